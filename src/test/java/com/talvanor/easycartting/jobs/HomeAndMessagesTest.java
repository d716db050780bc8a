/*
 * Robolectric tests that drive the home screen as a signed-in user against a local backend,
 * checking the unread-message badge, start-up dialogs, tab switching, group invitation dialogs and
 * push handling. Each test builds its accounts through backend calls, signs one of them in, opens
 * OwnerActivity and then checks both the views and the backend's replies. The employer and
 * housekeeper fields are shared only within one test. They are filled by linkedPair, which must
 * run before grant because grant acts as the stored employer. Dialogs are found through the local
 * shown helper, which reads Robolectric's record of shown dialogs.
 */
package com.talvanor.easycartting.jobs;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StandbyChangeActivity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.login.view.SystemNoticeDialog;
import com.talvanor.easycartting.me.view.GroupInvitedDialog;
import com.talvanor.easycartting.me.view.NotificationSetDialog;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;

/** Jobs: home, messages, a group invitation, push. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMessagesTest {
    /**
     * Set by linkedPair at the start of each test that uses them, since JUnit builds a fresh
     * instance per test.
     */
    JsonObject employer;
    JsonObject housekeeper;

    /**
     * Runs before every test so each one talks to a freshly started backend.
     */
    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * The suffix keeps every test's phone numbers distinct: n = "1" gives 13700000111 for the
     * employer and 13700000112 for the housekeeper.
     */
    private void linkedPair(String n) throws Exception {
        employer = signUp("137000001" + n + "1", 1, "雇主" + n);
        housekeeper = signUp("137000001" + n + "2", 2, "阿姨" + n);
        link(employer, housekeeper);
    }

    /**
     * Needs linkedPair first, since it uses the employer's token. In these tests each grant adds
     * one unread message for the linked housekeeper, which is why the expected badge counts rise
     * with the number of grants.
     */
    private void grant(String amount) throws Exception {
        call("changeStandby", token(employer), args("amount", amount, "payVoucher", "https://oss.example/v.jpg", "payment", 0, "bindId", 0, "type", 0));
    }

    /**
     * Returns an empty list when no matching dialog is showing, so a caller's get(0) then fails
     * with an index error instead of a null.
     */
    private static List<Dialog> shown(Class<?> type) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later dismissed stay in Robolectric's record, so
            // isShowing filters them out.
            if (type.isInstance(d) && d.isShowing()) {
                found.add(d);
            }
        }
        return found;
    }

    @Test
    public void homeSwitchesTabsAndShowsBadgeNoticeAndNotificationPrompt() throws Exception {
        linkedPair("1");
        // Turns the housekeeper's message setting off, the value the settings switch also stores,
        // so that the prompt to enable notifications is expected on the home screen.
        call("setMsgConfig", token(housekeeper), args("msgConfig", 0));
        grant("100");
        signIn(housekeeper);
        OwnerActivity home = open(OwnerActivity.class);
        // the link's system message and the grant's
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_messagenumber));
        assertEquals(1, shown(SystemNoticeDialog.class).size());
        assertEquals(1, shown(NotificationSetDialog.class).size());
        // Showing the system notice records when it was shown, while the New Year key stays unset.
        assertNotNull(SharePreference.getString("ShowedNoticeTime"));
        assertNull(SharePreference.getString("ShowedNewYearTime"));
        tap(home, R.id.ll_books);
        assertTrue(home.findViewById(R.id.ll_books).isSelected());
        // Selecting the books tab hides the to-buy fragment rather than only marking the tab.
        assertFalse(home.toBuyFragment.isVisible());
        tap(home, R.id.ll_me);
        assertTrue(home.meFragment.isVisible());
    }

    @Test
    public void readingTheMessagesOfALinkAndCategoryLowersTheBadge() throws Exception {
        linkedPair("2");
        grant("50");
        grant("60");
        signIn(housekeeper);
        OwnerActivity home = open(OwnerActivity.class);
        // The link adds one message and each of the two grants adds one, giving 3.
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.tv_messagenumber));
        tap(home, R.id.ll_message);
        View notices = home.noticeFragment.getView();
        // Only the two grant messages fall under the standby category.
        assertEquals("2", text(notices, R.id.tv_standby_number));
        notices.findViewById(R.id.ll_standby).performClick();
        settle();
        RecyclerView messages = notices.findViewById(R.id.rv_message);
        assertEquals(2, messages.getAdapter().getItemCount());
        // the tab opened on the system messages, then the standby ones: all read now
        assertEquals(View.GONE, home.findViewById(R.id.ll_messagenumber).getVisibility());
        // The backend's count must agree with the hidden badge, so the read state has been stored
        // on the server and not only in the UI.
        assertEquals(0, call("getUnReadMsgNum", App.app.token, args()).get("data").getAsInt());
    }

    @Test
    public void aGroupInvitationOnStartJoinsOnAgreeAndDropsOnRefuse() throws Exception {
        linkedPair("3");
        JsonObject invitee = signUp("13700000139", 1, "家人");
        JsonObject profile = call("getLoginUser", token(employer), args());
        // Puts the whole reply into the failure message so a non-zero code shows why the backend
        // refused.
        assertEquals(profile.toString(), 0, profile.get("code").getAsInt());
        long groupId = profile.getAsJsonObject("data").get("groupId").getAsLong();
        call("inviteGroupMember", token(employer), args("groupId", groupId, "userId", invitee.get("userId").getAsString()));
        signIn(invitee);
        open(OwnerActivity.class);
        // Tapping submit on the first invitation dialog accepts the invite. settle is then run
        // before the backend is checked.
        shown(GroupInvitedDialog.class).get(0).findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(groupId, call("getLoginUser", App.app.token, args()).getAsJsonObject("data").get("groupId").getAsLong());

        JsonObject other = signUp("13700000138", 1, "邻居");
        call("inviteGroupMember", token(employer), args("groupId", groupId, "userId", other.get("userId").getAsString()));
        signIn(other);
        open(OwnerActivity.class);
        shown(GroupInvitedDialog.class).get(0).findViewById(R.id.tv_cancel).performClick();
        settle();
        // Refusing removes the pending invite, and the user stays without a group, shown by a
        // groupId of 0.
        assertEquals(0, call("getInvitesNotice", App.app.token, args()).getAsJsonArray("data").size());
        assertEquals(0, call("getLoginUser", App.app.token, args()).getAsJsonObject("data").get("groupId").getAsLong());
    }

    @Test
    public void aDeliveredPushRefreshesTheBadgeAndItsTapOpensWhatItIsAbout() throws Exception {
        linkedPair("4");
        signIn(housekeeper);
        OwnerActivity home = open(OwnerActivity.class);
        // Before the grant only the link's message is unread.
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_messagenumber));
        grant("80");
        UMessage message = new UMessage("备用金通知", "雇主发放了备用金");
        message.after_open = UMessage.NOTIFICATION_GO_ACTIVITY;
        // Delivering the push is what makes the badge refresh. The grant alone does not change the
        // count until this point.
        PushAgent.getInstance(App.app).deliver(message);
        settle();
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_messagenumber));
        // Drains the activities started so far so that the next read after the click is the one
        // the push tap started.
        while (next() != null) {
            continue;
        }
        PushAgent.getInstance(App.app).click(message);
        assertEquals(StandbyChangeActivity.class.getName(), next().getComponent().getClassName());
    }
}
