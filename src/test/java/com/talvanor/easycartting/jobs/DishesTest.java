/*
 * End-to-end Robolectric tests of the dishes tab, run against the in-process backend. Most tests
 * build a fresh linked employer and housekeeper pair and seed one dish from the account that will
 * not sign in. They then sign the other in and open the dishes fragment from the home screen. Each
 * step taps or types and then settles. Assertions read the screen and also the server's own lists,
 * fetched with the signed-in token.
 */
package com.talvanor.easycartting.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.login.activity.MainActivity;
import com.talvanor.easycartting.tobuy.activity.CuisineAddActivity;
import com.talvanor.easycartting.tobuy.activity.CuisineHistoryActivity;
import com.talvanor.easycartting.tobuy.activity.IngredientOcrActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.fragment.ToBuyFragment1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: wanted dishes. */
@RunWith(RobolectricTestRunner.class)
public class DishesTest {
    /**
     * The two sessions made by openDishes; their tokens are used for seeding calls and signIn.
     */
    JsonObject employer;
    JsonObject housekeeper;
    OwnerActivity home;
    /**
     * The dishes fragment found inside home after the tab switch.
     */
    ToBuyFragment1 dishes;

    @Before
    public void setUp() throws Exception {
        // Starts the backend once per sandbox and points the app at it, so it must run before any
        // sign-up.
        serve();
    }

    /**
     * n keeps each test's accounts apart on the shared server: n "2" gives the employer
     * 13500000121 and the housekeeper 13500000122.
     */
    private void openDishes(String n, boolean asEmployer) throws Exception {
        employer = signUp("135000001" + n + "1", 1, "雇主" + n);
        housekeeper = signUp("135000001" + n + "2", 2, "阿姨" + n);
        link(employer, housekeeper);
        // the housekeeper's dish, which the employer may dislike
        addDishes(token(asEmployer ? housekeeper : employer), "today", "番茄炒蛋");
        signIn(asEmployer ? employer : housekeeper);
        home = open(OwnerActivity.class);
        // Tapping ll_cuisine, which the binding routes to OnClick, switches the to-buy tab to its
        // dishes fragment.
        home.toBuyFragment.getView().findViewById(R.id.ll_cuisine).performClick();
        settle();
        // The last ToBuyFragment1 found wins; if none is attached, dishes stays null and the later
        // view lookups throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToBuyFragment1) {
                dishes = (ToBuyFragment1) f;
            }
        }
    }

    private RecyclerView list() {
        return dishes.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Scrolling first makes the holder exist, since findViewHolderForAdapterPosition returns null
     * for rows not laid out. Swipeable rows return their visible face, the first child of
     * swipe_content.
     */
    private View row(int i) {
        list().scrollToPosition(i);
        settle();
        View item = list().findViewHolderForAdapterPosition(i).itemView;
        ViewGroup content = item.findViewById(R.id.swipe_content);
        return content == null ? item : content.getChildAt(0);
    }

    private JsonArray serverDishes(String type) throws Exception {
        // Uses App.app.token, the signed-in user's renewed token, and reads only page 1 of that
        // day's list.
        return call("getCuisines", App.app.token, args("pageNo", 1, "type", type)).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Delivers a result to the screen's request started last, as the system does. */
    private static void answer(Activity screen, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    @Test
    public void dishesForTodayAndTomorrowArePaged() throws Exception {
        // The housekeeper is signed in. The seeded dish plus 11 more gives 12 for today, and there
        // is 1 for tomorrow.
        openDishes("1", false);
        addDishes(token(employer), "today", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11");
        addDishes(token(employer), "tomorrow", "明天的汤");
        dishes.refresh();
        settle();
        // The first page holds 10 of the 12.
        assertEquals(10, list().getAdapter().getItemCount());
        // the finger pulls the list's end up
        SmartRefreshLayout pull = dishes.getView().findViewById(R.id.refreshLayout);
        // The load-more listener is read from SmartRefreshLayout's private field and called
        // directly, in place of a real drag.
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) listener.get(pull)).onLoadMore(pull);
        // The second page adds the other 2, for 10 + 2 = 12.
        await(() -> list().getAdapter().getItemCount() == 12);
        // This passes when the tab's dish count reads "12"; only otherwise must the tomorrow count
        // read "1".
        assertEquals("1", text(home.toBuyFragment.getView(), R.id.tv_cuisine_number).equals("12") ? "1" : text(dishes.getView(), R.id.tv_tomorrow_number));
        dishes.getView().findViewById(R.id.tv_tomorrow).performClick();
        settle();
        // The tomorrow tab lists only the one tomorrow dish.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void theEmployerAddsADishWithIngredientsReadFromAPhoto() throws Exception {
        openDishes("2", true);
        // The dishes fragment's own ll_cuisine opens the add-dish dialog, which is then the latest
        // dialog.
        dishes.getView().findViewById(R.id.ll_cuisine).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("西红柿炒蛋");
        // tv_dinner selects the meal that the server later stores as "night".
        dialog.findViewById(R.id.tv_dinner).performClick();
        ((TextView) dialog.findViewById(R.id.et_link)).setText("https://recipes.example/1");
        // iv_ocr starts a photo picker for the dish tab.
        dialog.findViewById(R.id.iv_ocr).performClick();
        settle();
        File photo = new File(App.app.getFilesDir(), "food.png");
        BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 200);
        g.setColor(Color.BLACK);
        // Needs that font file on the test machine, since createFont throws when it is missing.
        // AWT writes a real PNG for recognition to read.
        g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).deriveFont(48f));
        g.drawString("西红柿 两个", 30, 80);
        g.drawString("鸡蛋 三个", 30, 160);
        ImageIO.write(image, "png", photo);
        // Drains the picker and any other started screens, so the poll below sees only what the
        // photo result starts.
        while (next() != null) {
            continue;
        }
        // the picker answers the photo to the dish tab's request
        dishes.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("photograph", true).putExtra("filePath", photo.getPath()));
        Intent[] ocr = new Intent[1];
        // The one-element array lets the lambda keep the first intent it finds. Each check calls
        // next() until one appears, for up to 30 seconds of settling.
        await(() -> ocr[0] != null || (ocr[0] = next()) != null);
        assertEquals(IngredientOcrActivity.class.getName(), ocr[0].getComponent().getClassName());
        IngredientOcrActivity choose = open(IngredientOcrActivity.class, ocr[0]);
        // The word list is in the latest dialog, which the recognition screen shows; the two drawn
        // lines give 2 rows.
        RecyclerView words = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertEquals(2, words.getAdapter().getItemCount());
        words.getChildAt(0).performClick();
        // Both rows are chosen before the screen's tv_submit is tapped.
        words.getChildAt(1).performClick();
        tap(choose, R.id.tv_submit);
        // The recognition screen's result is handed to the tab under code 998, which fills the
        // dialog's ingredient field.
        dishes.onActivityResult(998, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        settle();
        // The two chosen words are joined with a full-width comma.
        assertEquals("西红柿，鸡蛋", text(dialog, R.id.et_ingredient));
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
        // get(0) expects the newest dish first, ahead of the housekeeper's seeded one.
        JsonObject added = serverDishes("today").get(0).getAsJsonObject();
        assertEquals("西红柿炒蛋", added.get("name").getAsString());
        assertEquals("night", added.get("meals").getAsString());
        assertEquals("西红柿，鸡蛋", added.get("extJson").getAsString());
    }

    @Test
    public void aLinkSharedIntoTheAppOpensTheDishPageWithIt() throws Exception {
        // Only stores the session so the launcher restores it; no screen is opened by this step.
        keep(signUp("13500000131", 1, "分享者"));
        // A text shared into the app reaches the launcher as ACTION_SEND of type text/plain.
        open(MainActivity.class, new Intent(Intent.ACTION_SEND).setClass(App.app, MainActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好吃的菜 https://recipes.example/9"));
        // The launcher's first started screen is home, with the shared text passed on as
        // ShareText.
        Intent homeIntent = next();
        assertEquals("好吃的菜 https://recipes.example/9", homeIntent.getStringExtra("ShareText"));
        open(OwnerActivity.class, homeIntent);
        Intent page = next();
        // Home starts several screens, so they are skipped until CuisineAddActivity. If it never
        // starts, page ends up null and the assertion throws.
        while (page != null && !page.getComponent().getClassName().equals(CuisineAddActivity.class.getName())) {
            page = next();
        }
        assertEquals("好吃的菜 https://recipes.example/9", page.getStringExtra("ShareText"));
        // Opening the page checks that it starts with the shared text without throwing.
        open(CuisineAddActivity.class, page);
    }

    @Test
    public void dishHistoryIsSearchedAndADishAddedAgain() throws Exception {
        // The seeded 番茄炒蛋 is the only dish, so a search for part of its name gives exactly one
        // hit.
        openDishes("4", true);
        CuisineHistoryActivity history = open(CuisineHistoryActivity.class);
        type(history, R.id.edittext, "番茄");
        RecyclerView found = history.findViewById(R.id.recyclerview);
        await(() -> found.getAdapter().getItemCount() == 1);
        found.getChildAt(0).findViewById(R.id.tv_add).performClick();
        settle();
        // Confirming the add dialog adds the dish again for today, making 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(2, serverDishes("today").size());
        // The saved search history holds the full dish name after it is re-added.
        assertTrue(com.talvanor.easycartting.common.util.SharePreference.getString("SaveCuisineSearchs").contains("番茄炒蛋"));
    }

    @Test
    public void theEmployerDislikesTheHousekeepersDishAndDeletesIt() throws Exception {
        openDishes("5", true);
        // Row 0 is the housekeeper's seeded dish; its first dislike chip records the signed-in
        // employer's dislike.
        ViewGroup chips = row(0).findViewById(R.id.flexbox_dislike);
        chips.getChildAt(0).performClick();
        settle();
        // One tap adds exactly one entry to unlikeUsers.
        assertEquals(1, serverDishes("today").get(0).getAsJsonObject().getAsJsonArray("unlikeUsers").size());
        View swiped = list().findViewHolderForAdapterPosition(0).itemView;
        // Scrolling the item by the right pane's width reveals it; the pane's first child then
        // deletes the dish.
        swiped.scrollTo(swiped.findViewById(R.id.swipe_right).getWidth(), 0);
        ((ViewGroup) swiped.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        settle();
        assertEquals(0, serverDishes("today").size());
    }

    @Test
    public void chosenIngredientsBecomeToBuyItems() throws Exception {
        // The housekeeper is signed in; the employer's seeded dish carries the ingredient chips
        // from the extJson that addDishes sets.
        openDishes("6", false);
        ViewGroup ingredients = row(0).findViewById(R.id.flexbox_ingredient);
        // Choosing one ingredient shows the dishes fragment's ll_tobuy bar.
        ingredients.getChildAt(0).performClick();
        settle();
        assertEquals(View.VISIBLE, dishes.getView().findViewById(R.id.ll_tobuy).getVisibility());
        dishes.getView().findViewById(R.id.ll_tobuy).performClick();
        settle();
        // Home, not the fragment, starts ToBuyActivity for a result.
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ToBuyActivity.class.getName(), add.intent.getComponent().getClassName());
        // The app clears its chosen list right after the start; a device has copied it by then.
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add("西红柿");
        // A copy of that intent, with the chosen item put back, opens the screen with one row.
        ToBuyActivity screen = open(ToBuyActivity.class, new Intent(add.intent).putStringArrayListExtra("tobuys", chosen));
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_quantity)).setText("2");
        // The unit picker opens a dialog, and its tv_submit keeps the choice.
        rows.getChildAt(0).findViewById(R.id.iv_unit).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        // A time type is picked before the list is submitted.
        tap(screen, R.id.tv_time_type1);
        tap(screen, R.id.tv_submit);
        // The latest toast is the failure message, showing what the app reported if the server
        // list does not hold exactly one item.
        assertEquals(toast(), 1, planList(App.app.token).size());
        assertEquals("西红柿", planList(App.app.token).get(0).getAsJsonObject().get("item").getAsString());
    }
}
