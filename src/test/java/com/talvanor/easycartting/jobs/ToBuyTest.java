/*
 * Robolectric tests that drive the app's to-buy list through its screens against the backend that
 * serve() starts before each test. Each test first creates a linked employer and housekeeper with
 * linkedPair, then sets up data as one of them through call or addItems. It then signs in as one
 * of them and opens OwnerActivity. Assertions read the list rows inside toBuyFragment2, or read
 * the stored items back with planList(App.app.token). Every click is followed by settle() before
 * anything is checked.
 */
package com.talvanor.easycartting.jobs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.tobuy.activity.OperatingInstructionActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.activity.WebViewActivity;
import com.talvanor.easycartting.tobuy.view.PreferencesDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the to-buy list. */
@RunWith(RobolectricTestRunner.class)
public class ToBuyTest {
    /**
     * Hold the JSON that signUp returns; token(employer) or token(housekeeper) is used to act as
     * that user directly, without the UI.
     */
    JsonObject employer;
    JsonObject housekeeper;
    /**
     * Set only by openAs, so list(), row() and the page lookups need openAs to have run first.
     */
    OwnerActivity home;

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * The digit n keeps each test's accounts apart: for n = "3" the phones are "13600000131" (role
     * 1, employer) and "13600000132" (role 2, housekeeper).
     */
    private void linkedPair(String n) throws Exception {
        employer = signUp("136000001" + n + "1", 1, "雇主" + n);
        housekeeper = signUp("136000001" + n + "2", 2, "阿姨" + n);
        link(employer, housekeeper);
    }

    /**
     * Signs in before opening the screen, so App.app.token is the chosen user's token when the
     * screen loads and when planList is called later.
     */
    private void openAs(JsonObject who) {
        signIn(who);
        home = open(OwnerActivity.class);
    }

    /**
     * Looks the RecyclerView up again on each call instead of caching it.
     */
    private RecyclerView list() {
        return home.toBuyFragment.toBuyFragment2.getView().findViewById(R.id.rv_tobuy);
    }

    /**
     * Scrolls and settles first because findViewHolderForAdapterPosition returns null for a
     * position with no laid-out holder, and reading itemView would then throw.
     */
    private View row(int i) {
        list().scrollToPosition(i);
        settle();
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    /**
     * Subtracts 86400000 ms (24 hours); the pattern "yyyy-M-d" writes month and day without zero
     * padding.
     */
    private static String yesterday() {
        return new SimpleDateFormat("yyyy-M-d").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    @Test
    public void theListShowsItsItemsWithCountsTabooAndOverdueMarksAndRefreshes() throws Exception {
        // The suffix "1" makes this pair's phones 13600000111 and 13600000112.
        linkedPair("1");
        // The taboo "虾" matches the first item's name, so row 0 must show tv_taboo; row 1's date
        // of yesterday must show tv_timeout.
        call("changePreferences", token(employer), args("taboo", "虾"));
        // addItems takes three strings per item, so this adds two items.
        addItems(token(employer), "虾", "0", "", "面粉", "3", yesterday());
        openAs(housekeeper);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("要买物品 (2件)", text(home.toBuyFragment.toBuyFragment2.getView(), R.id.tv_tobuy_number));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_taboo).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_timeout).getVisibility());
        // Added on the server after the screen loaded, so the count stays 2 until getPlanList()
        // refetches and then becomes 3.
        addItems(token(employer), "苹果", "1", "");
        home.toBuyFragment.toBuyFragment2.getPlanList();
        settle();
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void addingItemsSuggestsNamesAndUnitsAndPutsThemOnTheList() throws Exception {
        linkedPair("2");
        signIn(employer);
        // Built after signIn(employer), so the item submitted here is read back with the
        // employer's token.
        ActivityController<ToBuyActivity> screen = Robolectric.buildActivity(ToBuyActivity.class).setup();
        settle();
        ToBuyActivity add = screen.get();
        RecyclerView rows = add.findViewById(R.id.recyclerview);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_item)).setText("牛奶");
        settle();
        assertEquals("盒", text(rows.getChildAt(0), R.id.tv_unit));
        assertEquals("牛奶", text(rows.getChildAt(0).findViewById(R.id.flexbox_label), R.id.tv_content));
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_quantity)).setText("2");
        // Picking tv_time_type2 is what makes the stored buyType "1".
        tap(add, R.id.tv_time_type2);
        tap(add, R.id.tv_submit);
        assertEquals("提交成功", toast());
        JsonObject item = planList(App.app.token).get(0).getAsJsonObject();
        assertEquals("牛奶", item.get("item").getAsString());
        assertEquals("1", item.get("buyType").getAsString());
        assertEquals("盒", item.get("unit").getAsString());
        // leaving the screen ends its 15-minute refetch of upload credentials
        screen.pause().stop().destroy();
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMinutes() < 15);
    }

    @Test
    public void theHousekeeperMarksAnItemBoughtAndNotBought() throws Exception {
        linkedPair("3");
        addItems(token(employer), "鸡蛋", "0", "");
        openAs(housekeeper);
        // Each tap on ll_selector flips inCart on the server, 0 to 1 and then back to 0.
        click(row(0), R.id.ll_selector);
        assertEquals(1, planList(App.app.token).get(0).getAsJsonObject().get("inCart").getAsInt());
        click(row(0), R.id.ll_selector);
        assertEquals(0, planList(App.app.token).get(0).getAsJsonObject().get("inCart").getAsInt());
    }

    @Test
    public void theEmployerChangesWhenToBuy() throws Exception {
        linkedPair("4");
        addItems(token(employer), "黄瓜", "0", "");
        openAs(employer);
        click(row(0), R.id.iv_compile_time);
        // The time picker is a popup window, so it is read from the application shadow's latest
        // popup rather than from the row.
        View popup = org.robolectric.Shadows.shadowOf(App.app).getLatestPopupWindow().getContentView();
        // Choosing tv_2 and submitting is expected to store buyType "1".
        popup.findViewById(R.id.tv_2).performClick();
        settle();
        popup.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("1", planList(App.app.token).get(0).getAsJsonObject().get("buyType").getAsString());
    }

    @Test
    public void theHousekeeperLeavesTheNoteAndClearsIt() throws Exception {
        linkedPair("5");
        addItems(token(employer), "大米", "0", "");
        openAs(housekeeper);
        click(row(0), R.id.iv_leave_words);
        // Submitting without typing stores "家里还有" as the message; cancelling the reopened popup
        // clears it to JSON null.
        org.robolectric.Shadows.shadowOf(App.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("家里还有", planList(App.app.token).get(0).getAsJsonObject().get("message").getAsString());
        click(row(0), R.id.iv_leave_words);
        org.robolectric.Shadows.shadowOf(App.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertTrue(planList(App.app.token).get(0).getAsJsonObject().get("message").isJsonNull());
    }

    @Test
    public void theEmployerDislikesAnItemTheHousekeeperAdded() throws Exception {
        linkedPair("6");
        // The housekeeper adds the item so that the employer's row offers the "不喜欢" chip.
        addItems(token(housekeeper), "可乐", "0", "");
        openAs(employer);
        ViewGroup chips = row(0).findViewById(R.id.flexbox_dislike);
        assertEquals("不喜欢", text(chips.getChildAt(0), R.id.tv_name));
        chips.getChildAt(0).performClick();
        settle();
        JsonArray unlike = planList(App.app.token).get(0).getAsJsonObject().getAsJsonArray("unlikeUsers");
        // The click records the signed-in employer's id as the first entry of unlikeUsers.
        assertEquals(App.app.userData.getId(), unlike.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void itemsAreDeletedOneBySwipeAndSeveralInEditMode() throws Exception {
        linkedPair("7");
        addItems(token(employer), "土豆", "0", "", "白菜", "0", "", "葱", "0", "");
        openAs(employer);
        View swiped = row(0);
        // Scrolling the row by swipe_right's width uncovers its delete button, as a swipe would;
        // its first child is then clicked.
        swiped.scrollTo(swiped.findViewById(R.id.swipe_right).getWidth(), 0);
        ((ViewGroup) swiped.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        settle();
        // toast() is passed as the failure message, so a failed delete shows what the app
        // reported; three items drop to two.
        assertEquals(toast(), 2, planList(App.app.token).size());
        ((ViewGroup) row(0).findViewById(R.id.swipe_content)).getChildAt(0).performLongClick();
        settle();
        click(row(0), R.id.ll_selector);
        click(row(1), R.id.ll_selector);
        ViewGroup page = (ViewGroup) home.toBuyFragment.toBuyFragment2.getView();
        // The edit bar is the page's last row (the list's rows have a tv_delete of their own).
        page.getChildAt(page.getChildCount() - 1).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(toast(), 0, planList(App.app.token).size());
    }

    @Test
    public void aPhotoOpensLargeALinkOpensInTheWebViewAndTextIsCopied() throws Exception {
        linkedPair("8");
        JsonArray items = new JsonArray();
        // The item is built by hand so that it can carry buyImage and a remark with a URL inside
        // it.
        items.add(args("item", "酱油", "buyType", "0", "buyImage", "https://oss.example/a.jpg", "remark", "买这个 https://shop.example/soy"));
        JsonObject body = new JsonObject();
        body.add("items", items);
        call("addToBuy", token(employer), body);
        openAs(housekeeper);
        // Drains the intents started so far, so each next() below returns only the intent that the
        // following click starts.
        while (next() != null) {
            continue;
        }
        click(row(0), R.id.imageview);
        Intent image = next();
        assertEquals(ImageShowActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://oss.example/a.jpg", image.getStringExtra("imagePath"));
        // Opening the viewer with that intent gives a pager with exactly one page.
        assertEquals(1, ((ViewPager2) open(ImageShowActivity.class, image).findViewById(R.id.viewpager)).getAdapter().getItemCount());
        // a record with no picture, as a grant without a voucher, opens the screen with no page
        ImageShowActivity none = open(ImageShowActivity.class, new Intent(App.app, ImageShowActivity.class));
        assertEquals(0, ((ViewPager2) none.findViewById(R.id.viewpager)).getAdapter().getItemCount());
        // The remark click passes only the URL found in the remark, not the whole text.
        click(row(0), R.id.tv_remark);
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/soy", web.getStringExtra("Url"));
        // A long press shows a copy popup; its first child copies the remark with the "备注：" prefix
        // added.
        row(0).findViewById(R.id.tv_remark).performLongClick();
        settle();
        View copy = org.robolectric.Shadows.shadowOf(App.app).getLatestPopupWindow().getContentView();
        ((ViewGroup) copy).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("备注：买这个 https://shop.example/soy", clipboard.getText().toString());
    }

    @Test
    public void theInstructionsAndTheFamilyPreferencesOpen() throws Exception {
        linkedPair("9");
        // The "elated" value "清淡" is what the preferences dialog later shows in tv_like.
        call("changePreferences", token(employer), args("elated", "清淡", "taboo", "花生"));
        openAs(housekeeper);
        // Drained again so the next next() is the instructions screen that tv_hint opens.
        while (next() != null) {
            continue;
        }
        tap(home, R.id.tv_hint);
        assertEquals(OperatingInstructionActivity.class.getName(), next().getComponent().getClassName());
        tap(home, R.id.iv_preference);
        PreferencesDialog dialog = (PreferencesDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("清淡", text(dialog.getWindow().getDecorView(), R.id.tv_like));
    }
}
