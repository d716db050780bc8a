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
import com.talvanor.easycartting.tobuy.activity.CorrelationBuyedActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.UpBuyedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of part 2: recording a purchase and the books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class BooksTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /** A camera photo taken now. */
    private static File photo(String name) throws Exception {
        File file = new File(App.app.getFilesDir(), name);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(Color.WHITE);
        image.getGraphics().fillRect(0, 0, 200, 200);
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()));
        exif.saveAttributes();
        return file;
    }

    private static void answer(Activity screen, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** A receipt the housekeeper recorded on another device. */
    private static void recorded(JsonObject housekeeper, String market) throws Exception {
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
        RecyclerView months = home.booksFragment.getView().findViewById(R.id.recyclerview);
        RecyclerView receipts = months.getChildAt(0).findViewById(R.id.recyclerview);
        return receipts.getChildAt(0);
    }

    private static void swipeMenu(View row) {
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
        swipeMenu(receiptRow(home));
        android.app.Dialog reject = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        reject.findViewById(R.id.tv_2).performClick();
        ((TextView) reject.findViewById(R.id.edittext)).setText("金额不对");
        settle();
        reject.findViewById(R.id.tv_submit).performClick();
        settle();
        JsonObject receipt = call("getReceipts", App.app.token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date())))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, receipt.get("rejected").getAsInt());
        assertEquals(2, receipt.get("rejectedReason").getAsInt());
        receiptRow(home).findViewById(R.id.tv_cancel_reject).performClick();
        settle();
        assertEquals(4, call("getReceiptInfo", App.app.token, args("id", receipt.get("id").getAsInt())).getAsJsonObject("data").get("rejected").getAsInt());

        signIn(housekeeper);
        home = open(OwnerActivity.class);
        tap(home, R.id.ll_books);
        swipeMenu(receiptRow(home));
        assertEquals(0, call("getReceipts", App.app.token, args("pageNo", 1, "year", new SimpleDateFormat("yyyy").format(new Date())))
                .getAsJsonArray("data").size());
    }

    @Test
    public void aRecordedPurchaseSettlesItsItemsAndShowsInTheBooksByMonth() throws Exception {
        JsonObject employer = signUp("13400000111", 1, "雇主");
        JsonObject housekeeper = signUp("13400000112", 2, "阿姨");
        link(employer, housekeeper);
        addItems(token(employer), "牛奶", "0", "");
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
        assertEquals("请上传小票或者线上订单截图", toast());

        tap(form, R.id.ll_bill_image);
        answer(form, new Intent().putExtra("photograph", true).putExtra("filePath", photo("bill.jpg").getPath()));
        await(() -> form.findViewById(R.id.ll_bill_image).getVisibility() != View.VISIBLE);
        tap(form, R.id.tv_selector);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        CorrelationBuyedActivity items = open(CorrelationBuyedActivity.class, pick.intent);
        ((RecyclerView) items.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        tap(items, R.id.tv_submit);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        settle();
        RecyclerView rows = form.findViewById(R.id.rv_tobuys);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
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
        assertEquals(0, planList(App.app.token).size());
        tap(home, R.id.ll_books);
        RecyclerView months = home.booksFragment.getView().findViewById(R.id.recyclerview);
        View month = months.getChildAt(0);
        assertEquals(new SimpleDateFormat("M").format(new Date()) + "月", text(month, R.id.tv_month));
        assertEquals("永辉超市", text(((ViewGroup) month.findViewById(R.id.recyclerview)).getChildAt(0), R.id.tv_name));
    }
}
