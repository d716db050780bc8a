/*
 * Robolectric tests that drive the login screens end to end, each starting from the server that
 * serve() brings up. A test opens a screen with open(), acts with type() and tap(), then reads
 * with next() the intent that screen started and checks its target class, its extras and
 * App.app.userData. App.app.userData, App.app.token and SharePreference carry state from one step
 * to the next inside a test, so the order of steps matters. The tests cover stored and refused
 * sessions, SMS code login, sign-up by phone and by WeChat, fingerprint login and logging out.
 */
package com.talvanor.easycartting.jobs;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.login.activity.LoginActivity;
import com.talvanor.easycartting.login.activity.MainActivity;
import com.talvanor.easycartting.login.activity.RegisterActivity;
import com.talvanor.easycartting.login.activity.UserTypeSelectorActivity;
import com.talvanor.easycartting.login.activity.VerifyCodeActivity;
import com.talvanor.easycartting.login.entity.LoginInfo;
import com.talvanor.easycartting.me.activity.CommonProblemActivity;
import com.talvanor.easycartting.me.activity.SetActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;

/** Jobs: cold start, phone login, sign-up, WeChat login, fingerprint login, leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Runs before every test, so signUp, server.lastSmsCode and the screens all work against the
     * server that serve() starts.
     */
    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void coldStartRestoresTheStoredSessionAndHandsOnThePushType() throws Exception {
        // The account gets role 1 and the nickname 王先生, and keep hands its session over before the
        // cold start that should restore it.
        keep(signUp("13900000101", 1, "王先生"));
        // The type extra of 2 must come through unchanged on the intent for home, which the next
        // assertions check.
        open(MainActivity.class, new Intent(App.app, MainActivity.class).putExtra("type", 2));
        Intent home = next();
        assertEquals(OwnerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("type", 0));
        // The nickname shows that userData was filled from the stored session and that the screen
        // did more than navigate.
        assertEquals("王先生", App.app.userData.getNickName());
    }

    @Test
    public void coldStartWithARefusedSessionForgetsItAndOpensLogin() {
        // Stores a token the server does not know where the session is looked for.
        SharePreference.putString("token", "no-such-token");
        open(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The refused token must be removed from preferences as well as bypassed.
        assertNull(SharePreference.getString("token"));
    }

    @Test
    public void phoneLoginTakesTheSentCodeAndRefusesAWrongOne() throws Exception {
        // The phone already has an account with role 2, so a correct code should lead straight
        // home rather than to role selection.
        signUp("13900000102", 2, "张阿姨");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "13900000102");
        tap(login, R.id.tv_getcode);
        // Opens the verify screen with the intent the login screen started, so it gets whatever
        // extras login put there.
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, next());
        String code = server.lastSmsCode("13900000102");
        // Chooses a code sure to be wrong: 111111 if the sent code happens to be 000000, and
        // otherwise 000000.
        type(verify, R.id.verifycode_edittext, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", toast());
        // Asking for a new code at once is refused with 请稍后尝试, so no second code is sent.
        tap(verify, R.id.tv_getcode);
        assertEquals("请稍后尝试", toast());
        // The first code still works after a wrong try and a refused resend.
        type(verify, R.id.verifycode_edittext, code);
        assertEquals(OwnerActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("张阿姨", App.app.userData.getNickName());
    }

    @Test
    public void aNewPhoneSignsUpInTheChosenRole() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "13900000103");
        tap(login, R.id.tv_getcode);
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, next());
        type(verify, R.id.verifycode_edittext, server.lastSmsCode("13900000103"));
        // An unknown phone is sent to role selection instead of home.
        open(UserTypeSelectorActivity.class, next());
        // In the role dialog, tv_housekeeping chooses role 2, which the register intent must carry
        // as its role extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_housekeeping).performClick();
        Intent register = next();
        assertEquals(2, register.getIntExtra("role", 0));
        RegisterActivity screen = open(RegisterActivity.class, register);
        type(screen, R.id.et_nickname, "李阿姨");
        // The first submit opens a confirm dialog, and that dialog's own tv_submit sends the
        // registration.
        tap(screen, R.id.tv_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // settle() runs before next() so that the registration's answer has arrived.
        settle();
        assertEquals(OwnerActivity.class.getName(), next().getComponent().getClassName());
        // The saved user keeps the chosen role and the phone typed at login.
        assertEquals(2, App.app.userData.getPosType());
        assertEquals("13900000103", App.app.userData.getPhone());
    }

    @Test
    public void weChatSignsANewAccountUpAndThenLogsItIn() {
        // Starts with no user, so WXEntryActivity cannot rely on an existing session.
        App.app.userData = null;
        open(WXEntryActivity.class, weChat("wx-account-1"));
        Intent selector = next();
        // The account code passed to weChat() must come back as loginInfo's wxCode.
        LoginInfo loginInfo = (LoginInfo) selector.getSerializableExtra("loginInfo");
        assertEquals("wx-account-1", loginInfo.getWxCode());
        // Opens registration directly with the WeChat loginInfo and role 2 instead of going
        // through the selector dialog.
        RegisterActivity screen = open(RegisterActivity.class, new Intent(App.app, RegisterActivity.class).putExtra("loginInfo", loginInfo).putExtra("role", 2));
        type(screen, R.id.et_nickname, "微信阿姨");
        tap(screen, R.id.tv_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(OwnerActivity.class.getName(), next().getComponent().getClassName());
        // Logs out and clears userData, so the second WeChat entry has to find the account it
        // registered above.
        App.app.logout();
        App.app.userData = null;
        open(WXEntryActivity.class, weChat("wx-account-1"));
        // The same WeChat code now goes straight home with no selector in between.
        assertEquals(OwnerActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("微信阿姨", App.app.userData.getNickName());
    }

    /**
     * Robolectric's BiometricManager is first made to report that the device can authenticate,
     * which the fingerprint switch and the fingerprint row depend on.
     */
    @Test
    public void fingerprintLoginReopensTheSessionOnlyAfterTheFingerprint() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(App.app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        keep(signUp("13900000104", 1, "赵先生"));
        open(MainActivity.class);
        // Takes the home intent off the list, so later next() calls see only intents started
        // afterwards.
        next();
        tap(open(SetActivity.class), R.id.sw_fingerprint);
        // Turning the switch on must persist hasSetFingerprintLogin.
        assertTrue(SharePreference.getBoolean("hasSetFingerprintLogin"));
        // Clearing userData leaves only the fingerprint path to get back in.
        App.app.userData = null;
        open(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class);
        // With the preference set, the login screen shows the fingerprint row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_fingerprint).getVisibility());
        tap(login, R.id.ll_fingerprint);
        // A failed prompt must leave userData null.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "失败");
        settle();
        assertNull(App.app.userData);
        tap(login, R.id.ll_fingerprint);
        // Only a successful prompt reopens the session of 赵先生.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertEquals(OwnerActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("赵先生", App.app.userData.getNickName());
    }

    @Test
    public void aRefusedSessionLogsOutAndBackTwiceOnHomeLogsOut() throws Exception {
        keep(signUp("13900000105", 1, "钱先生"));
        open(MainActivity.class);
        next();
        OwnerActivity home = open(OwnerActivity.class);
        // The first back press on home keeps the user logged in, and the second logs out and
        // finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(App.app.userData);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(App.app.userData);
        assertTrue(home.isFinishing());

        JsonObject session = signUp("13900000106", 1, "孙先生");
        keep(session);
        open(MainActivity.class);
        // Replaces the live token after the start, so later requests carry a token the server
        // refuses.
        App.app.token = "expired";
        // Takes every intent already started off the list, so the login intent checked below can
        // only come from CommonProblemActivity.
        while (next() != null) {
            continue;
        }
        // Opening CommonProblemActivity with the refused token must send the user to login and
        // clear userData.
        open(CommonProblemActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(App.app.userData);
    }
}
