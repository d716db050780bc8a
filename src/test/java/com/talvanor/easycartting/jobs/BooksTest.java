/*
 * Robolectric scenario tests for recording purchases and browsing the books. Each test signs up an
 * employer and a housekeeper with its own phone numbers and links them. It seeds data through
 * server calls, signs in one role and drives real screens by tapping, typing and answering started
 * activities. The checks compare both toasts and on-screen text with what the server's API reports
 * afterwards. Static helpers build camera photos, answer result requests, and find the first
 * receipt row in the books tab. Tests that change process-wide state, such as the locale,
 * Build.BRAND or the server clock, restore it in finally blocks.
 */
package com.talvanor.easycartting.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.google.android.flexbox.FlexboxLayout;
import com.talvanor.easycartting.books.activity.BookRejectActivity1;
import com.talvanor.easycartting.books.activity.BooksReceiptsImageActivity;
import com.talvanor.easycartting.books.activity.BooksSearchActivity;
import com.talvanor.easycartting.books.activity.BooksToBuyActivity;
import com.talvanor.easycartting.tally.view.LocationHintDialog1;
import com.talvanor.easycartting.tobuy.activity.CorrelationBuyedActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.UpBuyedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: recording a purchase and the books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class BooksTest {

    /**
     * Runs before every test, so each test starts with serve() already called.
     */
    @Before
    public void setUp() throws Exception {
        serve();
    }

    /** A camera photo taken now, of a paper with the given lines. */
    private static File photo(String name, String... lines) throws Exception {
        // The photo is written into the app's files directory, where the form expects a camera
        // capture.
        File file = new File(App.app.getFilesDir(), name);
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paper = image.createGraphics();
        paper.setColor(Color.WHITE);
        paper.fillRect(0, 0, image.getWidth(), image.getHeight());
        paper.setColor(Color.BLACK);
        paper.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Loads a CJK font from a fixed system path so the Chinese lines render. The test machine
        // must have that file, otherwise createFont throws.
        paper.setFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).deriveFont(48f));
        for (int i = 0; i < lines.length; i++) {
            // Lines sit 90 pixels apart from y=80, so three lines land at 80, 170 and 260 on the
            // 400-pixel-high page.
            paper.drawString(lines[i], 40, 80 + 90 * i);
        }
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        // Stamps the EXIF date in its own "yyyy:MM:dd HH:mm:ss" form with the current time, so the
        // photo reads as just taken.
        exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()));
        exif.saveAttributes();
        return file;
    }

    private static void answer(Activity screen, Intent data) {
        // The screen must already have started an activity for result; that pending request is
        // answered with RESULT_OK and the given data.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** A receipt the housekeeper recorded on another device. */
    private static void recorded(JsonObject housekeeper, String market) throws Exception {
        // Builds an addBuyed body for a receipt of 8 at the given market, with one bill image and
        // one bread item of 8. Code 0 means the server accepted it.
        JsonObject info = args("marketName", market, "amount", "8");
        JsonArray bills = new JsonArray();
        bills.add("https://oss.example/bill.jpg");
        info.add("receiptImg", bills);
        JsonArray plans = new JsonArray();
        plans.add(args("item", "面包", "img", "https://oss.example/bread.jpg", "amount", "8"));
        info.add("plans", plans);
        JsonObject body = new JsonObject();
        body.add("buyedInfo", info);
        assertEquals(0, call("addBuyed", token(housekeeper), body).get("code").getAsInt());
    }

    private static View receiptRow(OwnerActivity home) {
        // The books tab nests receipts inside month groups. The tab must be open and laid out, or
        // these children are missing.
        RecyclerView months = home.booksFragment.getView().findViewById(R.id.recyclerview);
        RecyclerView receipts = months.getChildAt(0).findViewById(R.id.recyclerview);
        return receipts.getChildAt(0);
    }

    private static void swipeMenu(View row) {
        // Scrolling the row by the width of its right-hand panel reveals that panel, as a swipe
        // would. The panel's first action is then clicked.
        row.scrollTo(row.findViewById(R.id.swipe_right).getWidth(), 0);
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void theEmployerRejectsAReceiptAndWithdrawsItAndTheHousekeeperDeletesOne() throws Exception {
        JsonObject employer = signUp("13400000121", 1, "雇主");
        JsonObject housekeeper = signUp("13400000122", 2, "阿姨");
        link(employer, housekeeper);
        recorded(housekeeper, "华润万家");
        signIn(employer);
        OwnerActivity home = open(OwnerActivity.class);
        tap(home, R.id.ll_books);
        // For the employer, the first swipe action opens the reject dialog.
        swipeMenu(receiptRow(home));
        android.app.Dialog reject = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The reason tv_2 is stored as rejectedReason 2, as checked below.
        reject.findViewById(R.id.tv_2).performClick();
        ((TextView) reject.findViewById(R.id.edittext)).setText("金额不对");
        settle();
        reject.findViewById(R.id.tv_submit).performClick();
        settle();
        JsonObject receipt = call("getReceipts", App.app.token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date())))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // A rejected receipt reports rejected 1. Withdrawing the rejection from the row turns it
        // into 4.
        assertEquals(1, receipt.get("rejected").getAsInt());
        assertEquals(2, receipt.get("rejectedReason").getAsInt());
        receiptRow(home).findViewById(R.id.tv_cancel_reject).performClick();
        settle();
        assertEquals(4, call("getReceiptInfo", App.app.token, args("id", receipt.get("id").getAsInt())).getAsJsonObject("data").get("rejected").getAsInt());

        signIn(housekeeper);
        home = open(OwnerActivity.class);
        tap(home, R.id.ll_books);
        // For the housekeeper the same first swipe action deletes the receipt, leaving page 1 of
        // this year empty.
        swipeMenu(receiptRow(home));
        assertEquals(0, call("getReceipts", App.app.token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date())))
                .getAsJsonArray("data").size());
    }

    @Test
    public void aRecordedPurchaseSettlesItsItemsAndShowsInTheBooksByMonth() throws Exception {
        JsonObject employer = signUp("13400000111", 1, "雇主");
        JsonObject housekeeper = signUp("13400000112", 2, "阿姨");
        link(employer, housekeeper);
        // Gives the employer's to-buy list one milk item, which the housekeeper later settles
        // against the receipt.
        addItems(token(employer), "牛奶", "0", "");
        // The coordinates are set before the form opens. The await below waits until a fix has
        // been stored in App.app.location.
        System.setProperty("location.latitude", "39.9093");
        System.setProperty("location.longitude", "116.4622");
        shadowOf(App.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn(housekeeper);
        OwnerActivity home = open(OwnerActivity.class);
        UpBuyedActivity form = open(UpBuyedActivity.class);
        await(() -> App.app.location != null);
        type(form, R.id.et_supermarket, "永辉超市");
        type(form, R.id.et_amount, "12.5");
        tap(form, R.id.tv_submit);
        // Without a bill image the form refuses to submit, even with market and amount filled.
        assertEquals("请上传小票或者线上订单截图", toast());

        tap(form, R.id.ll_bill_image);
        answer(form, new Intent().putExtra("photograph", true).putExtra("filePath", photo("bill.jpg").getPath()));
        // The bill-image placeholder hides once the photo has been taken in.
        await(() -> form.findViewById(R.id.ll_bill_image).getVisibility() != View.VISIBLE);
        tap(form, R.id.tv_selector);
        // The item picker is started for result. The test opens it with that same intent, picks
        // the first row, and feeds the picker's result back to the form.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        CorrelationBuyedActivity items = open(CorrelationBuyedActivity.class, pick.intent);
        ((RecyclerView) items.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        tap(items, R.id.tv_submit);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        settle();
        RecyclerView rows = form.findViewById(R.id.rv_tobuys);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // ll_hint on an item row asks for that item's photo, answered with a second capture.
        row.findViewById(R.id.ll_hint).performClick();
        settle();
        answer(form, new Intent().putExtra("photograph", true).putExtra("filePath", photo("milk.jpg").getPath()));
        await(() -> rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).getVisibility() == View.VISIBLE);
        ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_price)).setText("10");
        tap(form, R.id.tv_submit);
        assertEquals("填写的商品价格之和小于总金额", toast());
        ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_price)).setText("12.5");
        tap(form, R.id.tv_submit);
        assertEquals("提交成功", toast());

        JsonArray receipts = call("getReceipts", App.app.token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date()))).getAsJsonArray("data");
        assertEquals("永辉超市", receipts.get(0).getAsJsonObject().get("marketName").getAsString());
        // The settled milk item leaves the to-buy list empty.
        assertEquals(0, planList(App.app.token).size());
        tap(home, R.id.ll_books);
        RecyclerView months = home.booksFragment.getView().findViewById(R.id.recyclerview);
        View month = months.getChildAt(0);
        // "M" has no leading zero, so a receipt recorded in March shows "3月".
        assertEquals(new SimpleDateFormat("M").format(new Date()) + "月", text(month, R.id.tv_month));
        assertEquals("永辉超市", text(((ViewGroup) month.findViewById(R.id.recyclerview)).getChildAt(0), R.id.tv_name));
    }

    private static JsonObject firstReceipt(String token) throws Exception {
        return call("getReceipts", token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date())))
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /**
     * Calls next() until it returns null. This discards intents started so far, so the next()
     * after a click returns the one that click started.
     */
    private static void drain() {
        while (next() != null) {
            continue;
        }
    }

    @Test
    public void aReceiptOpensItsItemsAndItsReceiptImages() throws Exception {
        JsonObject employer = signUp("13400000131", 1, "雇主");
        JsonObject housekeeper = signUp("13400000132", 2, "阿姨");
        link(employer, housekeeper);
        recorded(housekeeper, "华润万家");
        signIn(housekeeper);
        OwnerActivity home = open(OwnerActivity.class);
        tap(home, R.id.ll_books);
        drain();
        receiptRow(home).findViewById(R.id.ll_goods).performClick();
        Locale locale = Locale.getDefault();
        // Only opening the detail runs under a comma-decimal locale. The amount must still read
        // "8" there. The default is restored even if open fails, so other tests keep their locale.
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        BooksToBuyActivity detail;
        try {
            detail = open(BooksToBuyActivity.class, next());
        } finally {
            Locale.setDefault(locale);
        }
        // The shown total is the app's currency sign followed by the receipt's 8.
        assertEquals(App.app.currency + "8", text(detail.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("华润万家", ((TextView) detail.findViewById(R.id.tv_marketName)).getText().toString());
        assertEquals("面包", text(((RecyclerView) detail.findViewById(R.id.recyclerview)).getChildAt(0), R.id.tv_name));
        receiptRow(home).findViewById(R.id.rv_bill).performClick();
        BooksReceiptsImageActivity images = open(BooksReceiptsImageActivity.class, next());
        assertEquals("订单-小票", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());
        // The recorded receipt has one bill image, so the counter reads "1-1".
        assertEquals("1-1", ((TextView) images.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void searchFindsReceiptsByItemAndKeepsOpenedItemsAsHistoryChips() throws Exception {
        JsonObject employer = signUp("13400000141", 1, "雇主");
        JsonObject housekeeper = signUp("13400000142", 2, "阿姨");
        link(employer, housekeeper);
        recorded(housekeeper, "华润万家");
        signIn(housekeeper);
        open(OwnerActivity.class);
        BooksSearchActivity search = open(BooksSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        // Search matches item names: "苹果" finds nothing, while "面包", the only item, finds the 华润万家
        // receipt.
        type(search, R.id.edittext, "苹果");
        assertEquals(0, results.getAdapter().getItemCount());
        type(search, R.id.edittext, "面包");
        assertEquals("华润万家", text(results.getChildAt(0), R.id.tv_name));
        results.getChildAt(0).findViewById(R.id.ll_goods).performClick();
        settle();

        BooksSearchActivity again = open(BooksSearchActivity.class);
        FlexboxLayout chips = again.findViewById(R.id.flexbox_label);
        // Opening a found receipt keeps its search term as one history chip. Tapping the chip puts
        // the term back into the search field.
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).performClick();
        settle();
        assertEquals("面包", ((TextView) again.findViewById(R.id.edittext)).getText().toString());
    }

    @Test
    public void aRejectedReceiptIsCorrectedWithin48HoursItsPhotosAtTheEmployersHome() throws Exception {
        JsonObject employer = signUp("13400000151", 1, "雇主");
        JsonObject housekeeper = signUp("13400000152", 2, "阿姨");
        link(employer, housekeeper);
        recorded(housekeeper, "华润万家");
        int id = firstReceipt(token(housekeeper)).get("id").getAsInt();
        // Rejected through the API with reason 1 before the housekeeper opens the correction form.
        call("receiptBook", token(employer), args("id", id, "rejectedReason", 1, "remark", "少了牛奶"));
        shadowOf(App.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("location.latitude", "31.2304");
        System.setProperty("location.longitude", "121.4737");
        // The stored fix is cleared so the await below only passes after the form gets a new one.
        App.app.location = null;
        signIn(housekeeper);
        open(OwnerActivity.class);
        // bookId must be put as a long to match how the form reads it.
        Intent correct = new Intent(App.app, BookRejectActivity1.class).putExtra("bookId", (long) id);
        BookRejectActivity1 form = open(BookRejectActivity1.class, correct);
        await(() -> App.app.location != null);
        type(form, R.id.et_supermarket, "永辉超市");
        tap(form, R.id.tv_submit);
        assertEquals("提交成功", toast());
        JsonObject receipt = call("getReceiptInfo", token(employer), args("id", id)).getAsJsonObject("data");
        assertEquals("永辉超市", receipt.get("marketName").getAsString());
        // After a correction the receipt is no longer marked rejected (1).
        assertNotEquals(1, receipt.get("rejected").getAsInt());

        call("receiptBook", token(employer), args("id", id, "rejectedReason", 2, "remark", "金额不对"));
        BookRejectActivity1 far = open(BookRejectActivity1.class, correct);
        RecyclerView rows = far.findViewById(R.id.rv_tobuys);
        // With its photo deleted, the item's photo slot shows LocationHintDialog1 when tapped.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_image).performClick();
        settle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_hint).performClick();
        settle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof LocationHintDialog1);
        far.finish();

        BookRejectActivity1 late = open(BookRejectActivity1.class, correct);
        // Moves the server clock 49 hours ahead, one past the 48-hour limit. The finally block
        // moves it back so later steps and tests see real time.
        server.passTime(49 * 3600 * 1000L);
        try {
            type(late, R.id.et_supermarket, "物美");
            tap(late, R.id.tv_submit);
            assertEquals("已超过48小时，账单已失效", toast());
        } finally {
            server.passTime(-49 * 3600 * 1000L);
        }
    }

    @Test
    public void aClosedReceiptFormHearsNoLaterLocationFix() throws Exception {
        JsonObject employer = signUp("13400000171", 1, "雇主");
        JsonObject housekeeper = signUp("13400000172", 2, "阿姨");
        link(employer, housekeeper);
        recorded(housekeeper, "华润万家");
        int id = firstReceipt(token(housekeeper)).get("id").getAsInt();
        shadowOf(App.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // With no coordinates set, no fix arrives and the form shows "定位失败".
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        signIn(housekeeper);
        Intent form = new Intent(App.app, BookRejectActivity1.class).putExtra("bookId", (long) id);
        // The toast count is reset before the first form opens, so told counts only the toasts one
        // open form produces.
        ShadowToast.reset();
        org.robolectric.android.controller.ActivityController<BookRejectActivity1> closed = org.robolectric.Robolectric.buildActivity(BookRejectActivity1.class, form).setup();
        await(() -> "定位失败".equals(toast()));
        settle();
        int told = ShadowToast.shownToastCount();
        closed.pause().stop().destroy();
        // Counting restarts for the second form alone. An equal count shows the destroyed first
        // form added no toast of its own.
        ShadowToast.reset();
        open(BookRejectActivity1.class, form);
        await(() -> "定位失败".equals(toast()));
        settle();
        // the closed form is not told again that no position was found
        assertEquals(told, ShadowToast.shownToastCount());
    }

    @Test
    public void onAHuaweiPhoneTheEngineReadsTheReceiptAndWithoutItBaiduOcrDoes() throws Exception {
        JsonObject employer = signUp("13400000161", 1, "雇主");
        JsonObject housekeeper = signUp("13400000162", 2, "阿姨");
        link(employer, housekeeper);
        // The HiAI plugin service is bound under its component name, and Build.BRAND is set to
        // HUAWEI by reflection. Both make the form take the on-device engine path. The brand is
        // restored in finally.
        android.content.ComponentName engine = new android.content.ComponentName("com.huawei.hiai", "com.huawei.hiai.plugin.PluginService");
        shadowOf(App.app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(engine), engine,
                org.robolectric.Robolectric.setupService(com.huawei.hiai.plugin.PluginService.class).onBind(null));
        String brand = android.os.Build.BRAND;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "BRAND", "HUAWEI");
        try {
            signIn(housekeeper);
            open(OwnerActivity.class);
            UpBuyedActivity form = open(UpBuyedActivity.class);
            tap(form, R.id.ll_bill_image);
            answer(form, new Intent().putExtra("photograph", true).putExtra("filePath", photo("engine.jpg", "永辉超市", "牛奶 12.50").getPath()));
            // Waits until the server has received lines read from this photo, which contains
            // "永辉超市".
            await(() -> server.lastOcrLines() != null && server.lastOcrLines().contains("永辉超市"));
            // The engine's lines come in reverse, as the screen wraps them.
            assertEquals("牛奶 12.50", server.lastOcrLines().get(0));

            // With the engine unbindable, the second photo is read through Baidu OCR. Its lines
            // keep the drawn order, so the market name comes first.
            shadowOf(App.app).declareComponentUnbindable(engine);
            tap(form, R.id.iv_bill_delete);
            tap(form, R.id.ll_bill_image);
            answer(form, new Intent().putExtra("photograph", true).putExtra("filePath", photo("baidu.jpg", "华润万家", "面包 8.00").getPath()));
            await(() -> server.lastOcrLines() != null && server.lastOcrLines().contains("华润万家"));
            assertEquals("华润万家", server.lastOcrLines().get(0));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "BRAND", brand);
        }
    }
}
