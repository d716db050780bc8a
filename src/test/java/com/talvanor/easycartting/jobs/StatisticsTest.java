/*
 * Robolectric tests of the employer's statistics screens, built on two receipts that bought()
 * records through a housekeeper linked to the employer. The receipts total 12.5 + 8 = 20.5 across
 * two markets, and the tests check the monthly tab's year total and market rows, then the category
 * tab's chart list before and after a category is removed. The tall qualifier gives the lists
 * room, since getChildCount counts only the rows that have been laid out.
 */
package com.talvanor.easycartting.jobs;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StatisticalActivity;
import com.talvanor.easycartting.books.activity.StatisticalCompileActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class StatisticsTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs the server from serve() before signUp, link and call can be used.
        serve();
    }

    /** Two receipts the housekeeper recorded: 牛奶 at one market, 面包 at another. */
    private static JsonObject bought(String employerPhone, String housekeeperPhone) throws Exception {
        // The employer is role 1 and the housekeeper role 2, matching the roles used at sign-up in
        // the login tests.
        JsonObject employer = signUp(employerPhone, 1, "雇主");
        JsonObject housekeeper = signUp(housekeeperPhone, 2, "阿姨");
        // Links the two accounts, so that the receipts the housekeeper adds count in the
        // employer's statistics.
        link(employer, housekeeper);
        // Two markets and 12.5 + 8 = 20.5 give the two market rows and the ￥20.50 year total
        // checked below.
        String[][] receipts = {{"永辉超市", "牛奶", "12.5"}, {"华润万家", "面包", "8"}};
        for (String[] r : receipts) {
            // Each receipt's amount equals that of its single plan item, so the receipt sums and
            // the item sums agree.
            JsonObject info = args("marketName", r[0], "amount", r[2]);
            JsonArray bills = new JsonArray();
            bills.add("https://oss.example/bill.jpg");
            info.add("receiptImg", bills);
            JsonArray plans = new JsonArray();
            plans.add(args("item", r[1], "img", "https://oss.example/item.jpg", "amount", r[2]));
            info.add("plans", plans);
            JsonObject body = new JsonObject();
            body.add("buyedInfo", info);
            // Posted with the housekeeper's token, because the housekeeper is the one who records
            // purchases.
            call("addBuyed", token(housekeeper), body);
        }
        // Returns the employer, since the statistics belong to the account the tests sign in as.
        return employer;
    }

    /**
     * Finds a fragment by its position among the activity's fragments; the tests use 0 for the
     * monthly tab and 1 for the category tab.
     */
    private static View fragmentView(StatisticalActivity screen, int index) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    @Test
    public void monthlyAndMarketTotalsForThisYearAndLast() throws Exception {
        signIn(bought("13400000311", "13400000312"));
        open(OwnerActivity.class);
        StatisticalActivity screen = open(StatisticalActivity.class);
        View monthly = fragmentView(screen, 0);
        // 12.5 + 8 is shown with two decimals as ￥20.50.
        assertEquals("￥20.50", text(monthly, R.id.tv_year_total));
        RecyclerView markets = monthly.findViewById(R.id.rv_year_market);
        assertEquals(2, markets.getChildCount());
        assertTrue(markets.isShown());
        // Rows are numbered, with 永辉超市 first, and its total is shown as ￥12.5, not padded to two
        // decimals like the year total.
        assertEquals("1.永辉超市:", text(markets.getChildAt(0), R.id.tv_marketName));
        assertEquals("￥12.5", text(markets.getChildAt(0), R.id.tv_total));

        // Last year has no receipts, so the total reads ￥ 0 (with a space) and the market list's
        // adapter is empty.
        monthly.findViewById(R.id.tv_last_year).performClick();
        settle();
        assertEquals("￥ 0", text(monthly, R.id.tv_year_total));
        assertEquals(0, markets.getAdapter().getItemCount());
    }

    @Test
    public void theCategoryChartListsTheChosenCategoriesOnly() throws Exception {
        signIn(bought("13400000321", "13400000322"));
        open(OwnerActivity.class);
        StatisticalActivity screen = open(StatisticalActivity.class);
        tap(screen, R.id.tv_tab2);
        View categories = fragmentView(screen, 1);
        WebView chart = categories.findViewById(R.id.echartview);
        // The browser engine reports the loaded page, as a device's does.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        settle();
        RecyclerView names = categories.findViewById(R.id.rv_echarts);
        // Two categories, one each for 牛奶 and 面包.
        assertEquals(2, names.getAdapter().getItemCount());

        categories.findViewById(R.id.tv_compile).performClick();
        // The compile screen is started for a result, so the request is taken from the shadow to
        // get its intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        StatisticalCompileActivity compile = open(StatisticalCompileActivity.class, request.intent);
        RecyclerView choices = compile.findViewById(R.id.recyclerview);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Clicking the 奶制品类 row takes it out of the chosen set, as the final assertions show.
            if (text(choices.getChildAt(i), R.id.tv_name).equals("奶制品类")) {
                choices.getChildAt(i).performClick();
            }
        }
        tap(compile, R.id.tv_submit);
        // Robolectric does not pass the result between the two activities itself, so the compile
        // screen's result intent is handed to the statistics screen by hand.
        shadowOf(screen).receiveResult(request.intent, android.app.Activity.RESULT_OK, shadowOf(compile).getResultIntent());
        settle();
        // The page finish is reported again so that the chart redraws with the new choice of
        // categories.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        settle();
        names = categories.findViewById(R.id.rv_echarts);
        assertEquals(1, names.getAdapter().getItemCount());
        // In the one remaining row, the second child holds the category name, and it must not be
        // the removed 奶制品类.
        assertNotEquals("奶制品类", ((TextView) ((android.view.ViewGroup) names.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
