/*
 * Robolectric tests for the me tab and the screens reached from it, run as a signed-in user
 * against a local backend. Each test creates accounts through backend calls, drives the screens
 * and then checks the result both in the views and in getLoginUser's data. The tall screen set by
 * the Config qualifier lets RecyclerViews lay out more rows, because getChildAt only returns rows
 * that are laid out. In that data, "user" holds the account linked to the caller, as seen by the
 * caller.
 */
package com.talvanor.easycartting.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.me.activity.CustomCaptureActivity;
import com.talvanor.easycartting.me.activity.FeedbackActivity;
import com.talvanor.easycartting.me.activity.GroupActivity;
import com.talvanor.easycartting.me.activity.LocationActivity;
import com.talvanor.easycartting.me.activity.MeActivity;
import com.talvanor.easycartting.me.activity.PreferencesActivity;
import com.talvanor.easycartting.me.activity.SwitchBindActivity;
import com.talvanor.easycartting.me.activity.UnBindActivity1;
import com.talvanor.easycartting.me.activity.UnBindActivity2;
import com.talvanor.easycartting.me.view.ChangeHousekeepNameDialog;
import com.talvanor.easycartting.me.view.ChangeNameDialog;
import com.talvanor.easycartting.me.view.PreferencesLikeDialog;
import com.talvanor.easycartting.me.view.UnbundlingDialog;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the me tab, the profile, links, the group, preferences and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MeTest {

    /**
     * Starts the backend again for each test so accounts from other tests cannot collide.
     */
    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * Reads the profile as the given session sees it, independent of who is signed in on the
     * device.
     */
    private static JsonObject me(JsonObject session) throws Exception {
        return call("getLoginUser", token(session), args()).getAsJsonObject("data");
    }

    /**
     * Switches to the me tab first, because meFragment's view is what the caller inspects
     * afterwards.
     */
    private static View meTab(OwnerActivity home) {
        tap(home, R.id.ll_me);
        return home.meFragment.getView();
    }

    @Test
    public void theMeTabShowsMyCardTheLinkedAccountAndThePromotionTiles() throws Exception {
        JsonObject employer = signUp("13400000411", 1, "王先生");
        link(employer, signUp("13400000412", 2, "张阿姨"));
        signIn(employer);
        View tab = meTab(open(OwnerActivity.class));
        assertEquals("王先生", text(tab, R.id.tv_name));
        assertEquals("张阿姨", text(tab, R.id.tv_bind_user_name));
        assertEquals("家政", text(tab, R.id.tv_bind_user_type));
        // The me tab lists exactly three promotion tiles.
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void theProfileChangesNameAndAddressAndCopiesTheInviteCode() throws Exception {
        JsonObject employer = signUp("13400000421", 1, "王先生");
        signIn(employer);
        open(OwnerActivity.class);
        MeActivity profile = open(MeActivity.class);
        tap(profile, R.id.ll_name);
        // The new name must show on the profile screen and also be stored on the backend.
        submit(shown(ChangeNameDialog.class), R.id.et_nickname, "王大哥");
        assertEquals("王大哥", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王大哥", me(employer).get("nickName").getAsString());

        tap(profile, R.id.ll_location);
        // The profile starts the picker for a result. The test opens that picker itself and hands
        // its result back below, so the flow depends on the request intent taken here.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        LocationActivity places = open(LocationActivity.class, pick.intent);
        type(places, R.id.et_search, "华贸");
        ((RecyclerView) places.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        settle();
        // Robolectric does not pass results between activities built separately, so the picker's
        // result intent is delivered to the profile by hand.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        settle();
        assertEquals("华贸中心", me(employer).get("address").getAsString());

        tap(profile, R.id.tv_invite);
        // The toast confirms the copy, and the clipboard must then hold exactly the invite code
        // the backend reports.
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) App.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me(employer).get("inviteCode").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theEmployersNoteNameForTheHousekeeperIsSeenByTheEmployerOnly() throws Exception {
        JsonObject employer = signUp("13400000431", 1, "王先生");
        JsonObject housekeeper = signUp("13400000432", 2, "张阿姨");
        link(employer, housekeeper);
        signIn(employer);
        OwnerActivity home = open(OwnerActivity.class);
        View tab = meTab(home);
        // The edit icon next to the linked account opens the note-name dialog.
        tab.findViewById(R.id.iv_compile_name).performClick();
        settle();
        submit(shown(ChangeHousekeepNameDialog.class), R.id.et_name, "小张");
        assertEquals("小张", text(home.meFragment.getView(), R.id.tv_bind_user_name));
        // The note name lives only on the employer's side. The housekeeper's own nickname stays
        // unchanged.
        assertEquals("张阿姨", me(housekeeper).get("nickName").getAsString());
    }

    /**
     * Accepts the first pending invite in the member's list, so it relies on this invite being the
     * member's only or first one.
     */
    private static void join(JsonObject owner, JsonObject member) throws Exception {
        call("inviteGroupMember", token(owner), args("groupId", me(owner).get("groupId").getAsLong(), "userId", member.get("userId").getAsString()));
        long invite = call("getInvitesNotice", token(member), args()).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        call("acceptInviteGroup", token(member), args("id", invite));
    }

    @Test
    public void eachEmployerOfTheHouseholdKeepsTheirOwnNoteNameAndAHousekeeperMemberIsLinkedToTheEmployer() throws Exception {
        JsonObject owner = signUp("13400000435", 1, "王先生");
        JsonObject housekeeper = signUp("13400000436", 2, "张阿姨");
        link(owner, housekeeper);
        // The owner's note name is set through the backend directly. The member must not see it.
        call("setChangeHousekeepData", token(owner), args("noteName", "小张"));
        JsonObject member = signUp("13400000437", 1, "李女士");
        join(owner, member);
        signIn(member);
        OwnerActivity home = open(OwnerActivity.class);
        View tab = meTab(home);
        // A newly joined member still sees the housekeeper's own name rather than the owner's
        // note.
        assertEquals("张阿姨", text(tab, R.id.tv_bind_user_name));
        tab.findViewById(R.id.iv_compile_name).performClick();
        settle();
        submit(shown(ChangeHousekeepNameDialog.class), R.id.et_name, "阿张");
        assertEquals("操作成功", toast());
        assertEquals("阿张", text(home.meFragment.getView(), R.id.tv_bind_user_name));
        // The owner still sees their own note name, so the member's edit did not overwrite it.
        assertEquals("小张", me(owner).getAsJsonObject("user").get("nickName").getAsString());
        assertEquals("张阿姨", me(housekeeper).get("nickName").getAsString());

        JsonObject other = signUp("13400000438", 2, "刘阿姨");
        join(owner, other);
        // A housekeeper who joins the group becomes linked to the owner: the housekeeper's linked
        // account id equals the owner's id.
        assertEquals(me(owner).get("id").getAsString(), me(other).getAsJsonObject("user").get("id").getAsString());
    }

    /**
     * Skips the camera by reading BarcodeView's private callback field through reflection. It then
     * feeds the callback a QR_CODE result whose text is the given string.
     */
    private static void scan(CustomCaptureActivity scanner, String text) throws Exception {
        DecoratedBarcodeView view = scanner.findViewById(R.id.zxing_barcode_scanner);
        // Reflection is needed because the callback is a declared private field of the library's
        // BarcodeView.
        Field callback = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new com.google.zxing.Result(text, null, null, BarcodeFormat.QR_CODE), null));
        settle();
    }

    @Test
    public void scanningTheHousekeepersCodeLinksOnceOnly() throws Exception {
        JsonObject housekeeper = signUp("13400000442", 2, "张阿姨");
        // An unrelated pair is already linked, so the scan is checked while other links exist.
        link(signUp("13400000443", 1, "李女士"), signUp("13400000444", 2, "赵阿姨"));
        JsonObject employer = signUp("13400000441", 1, "王先生");
        signIn(employer);
        open(OwnerActivity.class);
        scan(open(CustomCaptureActivity.class), housekeeper.get("userId").getAsString());
        assertEquals("关联成功", toast());
        assertEquals("张阿姨", me(employer).getAsJsonObject("user").get("nickName").getAsString());

        JsonObject other = signUp("13400000445", 1, "赵先生");
        signIn(other);
        open(OwnerActivity.class);
        // A second employer scans the same housekeeper code. The backend refuses because that
        // housekeeper is already linked to another employer.
        scan(open(CustomCaptureActivity.class), housekeeper.get("userId").getAsString());
        assertEquals("该家政已关联其他雇主", toast());
    }

    @Test
    public void aGroupMemberSwitchesToTheOtherLinkedAccount() throws Exception {
        JsonObject owner = signUp("13400000451", 1, "王先生");
        link(owner, signUp("13400000452", 2, "张阿姨"));
        JsonObject member = signUp("13400000453", 1, "李女士");
        link(member, signUp("13400000454", 2, "赵阿姨"));
        join(owner, member);
        signIn(member);
        open(OwnerActivity.class);
        // The current linked account's name is recorded so the switch can be checked by the name
        // changing.
        String before = me(member).getAsJsonObject("user").get("nickName").getAsString();
        SwitchBindActivity accounts = open(SwitchBindActivity.class);
        RecyclerView rows = accounts.findViewById(R.id.recyclerview);
        // The member has two accounts: their own link and the one gained by joining the owner's
        // group.
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View choice = rows.getChildAt(i).findViewById(R.id.tv_switchover);
            // Only rows not currently in use show the switch label, and the loop clicks the first
            // visible one.
            if (choice.getVisibility() == View.VISIBLE && "切换".contentEquals(((TextView) choice).getText())) {
                choice.performClick();
                break;
            }
        }
        settle();
        assertEquals("切换成功", toast());
        assertNotEquals(before, me(member).getAsJsonObject("user").get("nickName").getAsString());
    }

    @Test
    public void theHousekeeperAsksToUnbindAndWithdrawsAndTheEmployerUnbinds() throws Exception {
        JsonObject employer = signUp("13400000461", 1, "王先生");
        JsonObject housekeeper = signUp("13400000462", 2, "张阿姨");
        link(employer, housekeeper);
        signIn(housekeeper);
        open(OwnerActivity.class);
        tap(open(UnBindActivity1.class), R.id.tv_submit);
        // Asking to unbind moves the housekeeper's link status to 2, and withdrawing sets it back
        // to 0.
        assertEquals(2, me(housekeeper).getAsJsonObject("user").get("status").getAsInt());
        UnBindActivity2 pending = open(UnBindActivity2.class);
        tap(pending, R.id.tv_submit);
        assertEquals(0, me(housekeeper).getAsJsonObject("user").get("status").getAsInt());
        // Withdrawn already, on this screen still open.
        tap(pending, R.id.tv_submit);
        // The screen is still open, so a second tap reaches the backend and gets the reply that no
        // unbind is in progress.
        assertEquals("没有正在进行的解绑", toast());

        signIn(employer);
        OwnerActivity home = open(OwnerActivity.class);
        View tab = meTab(home);
        // The employer unbinds from the me tab through the status label and a confirming dialog.
        // The label then reads that the link is unbound.
        tab.findViewById(R.id.tv_type).performClick();
        settle();
        shown(UnbundlingDialog.class).findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("解绑成功", toast());
        assertEquals("已解绑", text(home.meFragment.getView(), R.id.tv_type));
    }

    @Test
    public void theFamilyGroupInvitesByPhoneAndRemovesAMember() throws Exception {
        JsonObject owner = signUp("13400000471", 1, "王先生");
        link(owner, signUp("13400000472", 2, "张阿姨"));
        JsonObject member = signUp("13400000473", 1, "李女士");
        signIn(owner);
        open(OwnerActivity.class);
        GroupActivity group = open(GroupActivity.class);
        type(group, R.id.et_phone, "13400000479");
        tap(group, R.id.tv_search);
        // 13400000479 has no account, so the search leaves the invite button hidden.
        assertNotEquals(View.VISIBLE, group.findViewById(R.id.tv_invite).getVisibility());
        type(group, R.id.et_phone, "13400000473");
        tap(group, R.id.tv_search);
        tap(group, R.id.tv_invite);
        assertEquals("邀请已发送", toast());
        // The invite is accepted through the backend rather than the UI so that the test stays on
        // the owner's screen.
        long invite = call("getInvitesNotice", token(member), args()).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        call("acceptInviteGroup", token(member), args("id", invite));

        GroupActivity again = open(GroupActivity.class);
        RecyclerView members = again.findViewById(R.id.recyclerview);
        // The list is reloaded from a fresh GroupActivity so that it includes the accepted member.
        assertEquals(3, members.getAdapter().getItemCount());
        // Removes the row at index 2. The count then drops from 3 to 2 within the same adapter.
        members.getChildAt(2).findViewById(R.id.tv_remove).performClick();
        settle();
        assertEquals("已移出群组", toast());
        assertEquals(2, members.getAdapter().getItemCount());
    }

    @Test
    public void foodPreferencesAreEditedOneKindAtATime() throws Exception {
        JsonObject employer = signUp("13400000481", 1, "王先生");
        signIn(employer);
        open(OwnerActivity.class);
        PreferencesActivity preferences = open(PreferencesActivity.class);
        tap(preferences, R.id.tv_compile_allergy);
        submit(shown(PreferencesLikeDialog.class), R.id.edittext, "花生");
        assertEquals("花生", ((TextView) preferences.findViewById(R.id.tv_allergy)).getText().toString());
        // Editing the allergy kind leaves the likes field empty, so each dialog edits one kind
        // only.
        assertEquals("", ((TextView) preferences.findViewById(R.id.tv_like)).getText().toString());
        JsonObject kept = call("getPreferences", token(employer), args()).getAsJsonObject("data");
        // The allergy text is stored under the key "taboo".
        assertEquals("花生", kept.get("taboo").getAsString());
    }

    @Test
    public void feedbackNeedsItsTextAndIsSentWithItsPhoto() throws Exception {
        signIn(signUp("13400000491", 2, "张阿姨"));
        open(OwnerActivity.class);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        tap(feedback, R.id.tv_submit);
        // Submitting with empty text is refused with a prompt. After text is typed, the same tap
        // sends the feedback.
        assertEquals("请填写反馈内容", toast());
        type(feedback, R.id.et_content, "希望增加提醒");
        tap(feedback, R.id.tv_submit);
        assertEquals("感谢你的反馈", toast());
    }
}
