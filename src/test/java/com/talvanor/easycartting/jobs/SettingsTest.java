/*
 * Robolectric tests for settings, the FAQ, the promotion tiles, the housekeeping company list and
 * reward tasks, each signing in a fresh account against a local backend. Taps and gestures are
 * driven on real activity instances. Checks read SharePreference, App.app state, backend replies,
 * toasts and the intents the activities started. The fingers helper builds two-pointer touch
 * events for the pinch gesture. The tile helper starts a promotion tile's screen from the me tab
 * and returns the intent for it.
 */
package com.talvanor.easycartting.jobs;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.view.TextSizeSetHintDialog;
import com.talvanor.easycartting.login.activity.LoginActivity;
import com.talvanor.easycartting.me.activity.CommonProblemActivity;
import com.talvanor.easycartting.me.activity.CurrencyActivity;
import com.talvanor.easycartting.me.activity.HousekeepingConpanyTypeActivity;
import com.talvanor.easycartting.me.activity.PromoteActivity;
import com.talvanor.easycartting.me.activity.SearchHousekeepingActivity;
import com.talvanor.easycartting.me.activity.SetActivity;
import com.talvanor.easycartting.me.activity.TaskActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;

/** Jobs: settings, FAQ, promotions, housekeeping companies and reward tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class SettingsTest {

    /**
     * A fresh backend per test keeps the fixed phone numbers in each test from clashing.
     */
    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * Builds a two-finger event: pointer 0 sits at the origin and pointer 1 sits at y = spread.
     * OR-ing 1 << ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the one going down or up.
     * The trailing arguments are zero times, meta and button states, precisions of 1, and zero
     * device, edge flags, source and flags.
     */
    private static MotionEvent fingers(int action, int spread) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The second pointer needs an id distinct from the first, which defaults to 0.
        properties[1].id = 1;
        coords[1].y = spread;
        return MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void settingsChangeCurrencyTextSizePushAndLogOut() throws Exception {
        JsonObject employer = signUp("13400000511", 1, "王先生");
        signIn(employer);
        open(OwnerActivity.class);
        CurrencyActivity currency = open(CurrencyActivity.class);
        ((RecyclerView) currency.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        tap(currency, R.id.tv_submit);
        // The first row in the currency list is the dollar, and the app-wide currency changes once
        // submit succeeds.
        assertEquals("更换成功", toast());
        assertEquals("$", App.app.currency);

        SetActivity settings = open(SetActivity.class);
        tap(settings, R.id.tv_size2);
        // The second size option is stored as 2 and marks its view as selected.
        assertEquals(2, SharePreference.getInt("textSizeType"));
        assertTrue(settings.findViewById(R.id.tv_size2).isSelected());
        // Spreading two fingers anywhere offers the text size setting.
        settings.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 100));
        // The finger gap grows from 100 to 400 between down and up. That spread is what brings up
        // the text-size dialog.
        settings.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 400));
        assertTrue(shown(TextSizeSetHintDialog.class).isShowing());

        ((Switch) settings.findViewById(R.id.sw_message)).setChecked(false);
        settle();
        // Turning the message switch off is saved to the backend as msgConfig 0.
        assertEquals(0, call("getLoginUser", token(employer), args()).getAsJsonObject("data").get("msgConfig").getAsInt());
        ((Switch) settings.findViewById(R.id.sw_fingerprint)).setChecked(true);
        settle();
        assertTrue(SharePreference.getBoolean("hasSetFingerprintLogin"));

        tap(settings, R.id.tv_logout);
        // Logging out starts LoginActivity and clears the app's token.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(App.app.token);
    }

    @Test
    public void theAccountIsCancelledOnlyWithTheWeChatItIsBoundTo() throws Exception {
        // Registers a package named com.tencent.mm with Robolectric's package manager so the app
        // finds WeChat installed and offers cancellation through it.
        android.content.pm.PackageInfo weChatApp = new android.content.pm.PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(App.app.getPackageManager()).installPackage(weChatApp);
        JsonObject employer = signUp("13400000561", 1, "王先生");
        // Binds the account to WeChat code "wx-561". Only a WeChat reply carrying this same code
        // may then cancel the account.
        call("wxBind", token(employer), args("code", "wx-561"));
        signIn(employer);
        open(OwnerActivity.class);
        SetActivity settings = open(SetActivity.class);
        tap(settings, R.id.tv_cancel_account);
        // Each attempt first taps cancel and then opens WXEntryActivity with WeChat's reply. A
        // mismatched code is refused with a toast.
        open(com.talvanor.easycartting.wxapi.WXEntryActivity.class, weChat("wx-other"));
        assertEquals("微信账号与当前账号不一致", toast());
        tap(settings, R.id.tv_cancel_account);
        open(com.talvanor.easycartting.wxapi.WXEntryActivity.class, weChat("wx-561"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // After cancellation a fresh SMS code is requested and used. The login then fails with the
        // backend's no-account code, so the account is gone and not just signed out.
        call("sendLoginMessage", null, args("phone", "13400000561", "type", 1));
        assertEquals(com.talvanor.easycartting.server.BackendServer.CODE_NO_ACCOUNT,
                call("login", null, args("phone", "13400000561", "code", server.lastSmsCode("13400000561"))).get("code").getAsLong());
    }

    @Test
    public void theFaqListsItsQuestionsAndAnswers() throws Exception {
        signIn(signUp("13400000521", 1, "王先生"));
        CommonProblemActivity faq = open(CommonProblemActivity.class);
        View first = ((RecyclerView) faq.findViewById(R.id.rv_problem)).getChildAt(0);
        // The FAQ's first question is fixed text, and its answer must not be empty.
        assertEquals("1.如何添加要买的物品？", text(first, R.id.tv_problem));
        assertFalse(text(first, R.id.tv_answer).isEmpty());
    }

    /** Taps the me tab's promotion tile of that type; answers the screen it starts. */
    private static Intent tile(OwnerActivity home, int position) {
        // Draining the started intents first ensures the returned intent comes from this tile's
        // click.
        tap(home, R.id.ll_me);
        while (next() != null) {
            continue;
        }
        ((RecyclerView) home.meFragment.getView().findViewById(R.id.recyclerview)).getChildAt(position).performClick();
        settle();
        return next();
    }

    @Test
    public void promotionTilesOpenTheLongImageTheCompaniesAndTheTasks() throws Exception {
        signIn(signUp("13400000531", 1, "王先生"));
        OwnerActivity home = open(OwnerActivity.class);
        // Tile positions map to screens: 2 opens the promotion image, 0 the company search and 1
        // the tasks.
        Intent promotion = tile(home, 2);
        assertEquals(PromoteActivity.class.getName(), promotion.getComponent().getClassName());
        assertTrue(promotion.getStringExtra("photo").endsWith(".png"));
        assertEquals(SearchHousekeepingActivity.class.getName(), tile(home, 0).getComponent().getClassName());
        Intent tasks = tile(home, 1);
        assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
        // The tasks screen receives an endTime extra later than the current time.
        assertTrue(tasks.getLongExtra("endTime", 0) > System.currentTimeMillis());
    }

    @Test
    public void companiesComeNearestFirstWithTypesPricesCallAndMap() throws Exception {
        // The device position is fixed through system properties before the screen opens, so the
        // list's nearest-first order is computed from that point.
        System.setProperty("location.latitude", "39.9093");
        System.setProperty("location.longitude", "116.4622");
        signIn(signUp("13400000541", 1, "王先生"));
        SearchHousekeepingActivity companies = open(SearchHousekeepingActivity.class);
        RecyclerView list = companies.findViewById(R.id.recyclerview);
        View nearest = list.getChildAt(0);
        assertEquals("安心家政服务有限公司", text(nearest, R.id.tv_name));
        nearest.findViewById(R.id.tv_call).performClick();
        settle();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with the company's number, not a direct call.
        assertEquals("tel:010-65550101", dial.getDataString());

        nearest.findViewById(R.id.ll_contact1).performClick();
        settle();
        companies.findViewById(R.id.rv_contact).findViewById(R.id.tv_goto).performClick();
        settle();
        shown(com.talvanor.easycartting.me.view.SelectorMapDialog.class).findViewById(R.id.tv_baidu).performClick();
        settle();
        // No map app is installed on the test device, so choosing one ends in the not-installed
        // toast.
        assertEquals("没有安装该地图应用", toast());

        ((RecyclerView) nearest.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        settle();
        // The intent started by the company's second service type opens that type's screen. The
        // screen selects the matching second option, ll_type2, and shows its price.
        HousekeepingConpanyTypeActivity type = open(HousekeepingConpanyTypeActivity.class, next());
        assertEquals("45.0元/1小时", ((TextView) type.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(type.findViewById(R.id.ll_type2).isSelected());
    }

    @Test
    public void aRewardIsClaimedOnceAndATasksGoOpensItsTab() throws Exception {
        JsonObject employer = signUp("13400000551", 1, "王先生");
        link(employer, signUp("13400000552", 2, "张阿姨"));
        signIn(employer);
        open(OwnerActivity.class);
        // The screen reads its task window from the startTime and endTime extras, so both are
        // passed in directly.
        TaskActivity tasks = open(TaskActivity.class, new Intent(App.app, TaskActivity.class)
                .putExtra("startTime", 1704067200000L).putExtra("endTime", 4102444800000L));
        View linkTask = ((RecyclerView) tasks.findViewById(R.id.rv_task1)).getChildAt(0);
        linkTask.findViewById(R.id.tv_get).performClick();
        settle();
        assertEquals("领取成功", toast());
        // The link task exists because the employer was linked above. Claiming it adds 1.0 to the
        // balance, adds one record and relabels the button as claimed.
        assertEquals("已领奖励：1.0元", ((TextView) tasks.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(1, ((RecyclerView) tasks.findViewById(R.id.rv_record)).getAdapter().getItemCount());
        assertEquals("已领", text(((RecyclerView) tasks.findViewById(R.id.rv_task1)).getChildAt(0), R.id.tv_get));

        ((RecyclerView) tasks.findViewById(R.id.rv_task2)).getChildAt(0).performClick();
        settle();
        Intent go = next();
        assertEquals(OwnerActivity.class.getName(), go.getComponent().getClassName());
        // A task's go action returns to OwnerActivity and carries a taskSkip extra for opening the
        // task's tab.
        assertTrue(go.hasExtra("taskSkip"));
    }
}
