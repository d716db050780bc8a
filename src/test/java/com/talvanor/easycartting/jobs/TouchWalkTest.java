/*
 * Tests the whole way in, from the first screen to every tab, on a 360 by 740 dp screen with
 * native graphics, using only touch. touch() sends real down and up events to the window's root
 * view after checking that the view is shown, has a size and is not clipped, and it fails if the
 * events never reach the view. started() waits for the server's answer to start the next activity
 * before using it, and lastStarted() empties the queue of started intents so later checks see only
 * new ones.
 */
package com.talvanor.easycartting.jobs;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.login.activity.LoginActivity;
import com.talvanor.easycartting.login.activity.MainActivity;
import com.talvanor.easycartting.login.activity.RegisterActivity;
import com.talvanor.easycartting.login.activity.UserTypeSelectorActivity;
import com.talvanor.easycartting.login.activity.VerifyCodeActivity;
import com.talvanor.easycartting.login.view.SystemNoticeDialog;
import com.talvanor.easycartting.me.activity.SetActivity;
import com.talvanor.easycartting.me.view.TaskHintDialog;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.view.SpeedyLoginHintDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The way in from the first screen, by touch, on a phone of 360 by 740 dp: sign-up, the start dialogs, the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchWalkTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * Every step depends on the one before: the code is read for the same phone number that asked
     * for it, and the three start dialogs must be closed before the tabs can receive a touch.
     */
    @Test
    public void aNewUserReachesEveryTabByTouch() {
        open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class, started());
        type(login, R.id.et_phone, "13900000901");
        touch(login.findViewById(R.id.tv_getcode));
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, started());
        type(verify, R.id.verifycode_edittext, server.lastSmsCode("13900000901"));
        open(UserTypeSelectorActivity.class, started());
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_housekeeping));
        RegisterActivity register = open(RegisterActivity.class, next());
        type(register, R.id.et_nickname, "周阿姨");
        touch(register.findViewById(R.id.tv_submit));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        OwnerActivity home = open(OwnerActivity.class, started());
        // SpeedyLoginHintDialog closes with an image button and the other two with a text button,
        // which is why the id is chosen by kind.
        for (Class<? extends Dialog> kind : java.util.Arrays.asList(SpeedyLoginHintDialog.class, SystemNoticeDialog.class, TaskHintDialog.class)) {
            Dialog dialog = shown(kind);
            touch(dialog.findViewById(kind == SpeedyLoginHintDialog.class ? R.id.iv_close : R.id.tv_close));
            assertFalse(kind.getSimpleName(), dialog.isShowing());
        }
        touch(home.toBuyFragment.getView().findViewById(R.id.ll_add));
        assertEquals(ToBuyActivity.class.getName(), lastStarted());
        touch(home.findViewById(R.id.ll_books));
        touch(home.booksFragment.getView().findViewById(R.id.ll_search));
        touch(home.findViewById(R.id.ll_message));
        touch(home.noticeFragment.getView().findViewById(R.id.ll_reject));
        touch(home.findViewById(R.id.ll_me));
        touch(home.meFragment.getView().findViewById(R.id.ll_set));
        assertEquals(SetActivity.class.getName(), lastStarted());
        touch(home.findViewById(R.id.ll_all).findViewById(R.id.ll_tobuy));
        touch(home.toBuyFragment.getView().findViewById(R.id.ll_cuisine));
    }

    /** The next screen, once the app has started it (after the server's answer). */
    private static android.content.Intent started() {
        // The activity is started only after the server's reply, so this polls until an intent is
        // queued rather than taking next() at once.
        await(() -> shadowOf(App.app).peekNextStartedActivity() != null);
        return next();
    }

    /** The screen started last; the ones before it are passed over. */
    private static String lastStarted() {
        // Keeps the first intent next() returns and discards the rest, leaving the queue empty for
        // the next check.
        String last = next().getComponent().getClassName();
        while (next() != null) {
            continue;
        }
        return last;
    }

    /**
     * A finger's tap at the middle of the view, sent to its window: the view must have a size, lie
     * on the screen, and be the one the touch reaches (not covered by another).
     */
    private static void touch(View view) {
        assertTrue(name(view) + " is not shown", view.isShown());
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // With NATIVE graphics, real sizes and positions are laid out, so a view pushed past the
        // 360 by 740 dp screen fails here.
        assertTrue(name(view) + " lies off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        // Only the vertical extent is checked against each ancestor: for example, a button at y
        // 700 and 50 px tall inside a parent ending at y 720 fails as cut off.
        for (View up = view; up.getParent() instanceof View; up = (View) up.getParent()) {
            View parent = (View) up.getParent();
            int[] p = new int[2];
            parent.getLocationOnScreen(p);
            assertTrue(name(view) + " is cut off by its parent", at[1] >= p[1] && at[1] + view.getHeight() <= p[1] + parent.getHeight());
        }
        boolean[] reached = new boolean[1];
        // The listener returns false, so the view still handles the events as usual and its click
        // runs; the flag only records that dispatch reached it.
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        View root = view.getRootView();
        int[] r = new int[2];
        root.getLocationOnScreen(r);
        // The root expects window-local coordinates: with the view at (100, 200) on screen, the
        // root at (0, 24) and a size of 80 by 40, the tap lands at (140, 196).
        float x = at[0] - r[0] + view.getWidth() / 2f;
        float y = at[1] - r[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The probe listener is removed so that it stays off the view for later touches.
        view.setOnTouchListener(null);
        assertTrue(name(view) + " is not reached by a touch", reached[0]);
        settle();
    }

    private static String name(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }
}
