/*
 * Robolectric scenario tests for the standby fund shared by a linked employer and housekeeper.
 * linked creates both accounts and stores them in fields for the test. change makes grants and
 * deductions through the server as the employer, as if from another device. Each test then drives
 * the standby screens and dialogs as one role. It checks toasts and text, then confirms the
 * outcome through API calls such as getStandbyInfo, getStandby and getStandbyNotice.
 */
package com.talvanor.easycartting.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StandbyChangeActivity;
import com.talvanor.easycartting.books.activity.StandbyDeductionInfoActivity;
import com.talvanor.easycartting.books.activity.StandbyIncreaseInfoActivity;
import com.talvanor.easycartting.books.activity.StandbyRecordActivity;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog;
import com.talvanor.easycartting.books.view.StandbyIncreaseDialog;
import com.talvanor.easycartting.books.view.StandbyWarnDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.talvanor.easycartting.jobs.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the standby fund. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class StandbyTest {
    /**
     * Set by linked at the start of each test and read by change and the tests.
     */
    private JsonObject employer;
    private JsonObject housekeeper;

    @Before
    public void setUp() throws Exception {
        serve();
    }

    private void linked(String employerPhone, String housekeeperPhone) throws Exception {
        employer = signUp(employerPhone, 1, "雇主");
        housekeeper = signUp(housekeeperPhone, 2, "阿姨");
        link(employer, housekeeper);
    }

    /** The employer grants (type 0) or deducts (type 1) on another device; answers the record's id. */
    private long change(int type, int amount) throws Exception {
        // Payment 0 is the way that later shows as "微信" on screen.
        call("changeStandby", token(employer), args("amount", amount, "payVoucher", "https://oss.example/pay.jpg",
                "payment", 0, "remark", "买菜", "bindId", 0, "type", type));
        // The first record on page 1 of this year is taken as the one just made. Its id is what
        // the confirm calls and detail screens take.
        JsonObject record = call("getStandbyRecord", token(employer), args("pageNo", 1, "year", year(), "bindId", 0))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        return record.get("id").getAsLong();
    }

    private static String year() {
        return new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
    }

    @Test
    public void theBalanceShowsOnTheBooksTabAndTheStandbyPageHasItsYearAndMonthlyLog() throws Exception {
        linked("13400000211", "13400000212");
        long grant = change(0, 500);
        call("comfirmReceiveStandby", token(housekeeper), args("id", grant));
        signIn(employer);
        OwnerActivity home = open(OwnerActivity.class);
        tap(home, R.id.ll_books);
        // The balance shows two decimals ("￥500.00") while the issued total below shows one
        // ("￥500.0").
        assertEquals("￥500.00", text(home.booksFragment.getView(), R.id.tv_standby));

        StandbyChangeActivity page = open(StandbyChangeActivity.class);
        assertEquals("￥500.00", ((TextView) page.findViewById(R.id.tv_standby)).getText().toString());
        assertEquals("￥500.0", ((TextView) page.findViewById(R.id.tv_issue)).getText().toString());
        View month = ((RecyclerView) page.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals(new java.text.SimpleDateFormat("M").format(new java.util.Date()) + "月", text(month, R.id.tv_month));
        View row = ((RecyclerView) month.findViewById(R.id.recyclerview)).getChildAt(0);
        // A grant paid with payment 0 reads "发放备用金（微信）" in its month's log.
        assertEquals("发放备用金（微信）", text(row, R.id.tv_content));
    }

    @Test
    public void theEmployerIssuesWithAVoucherAndCannotDeductAnEmptyFund() throws Exception {
        linked("13400000221", "13400000222");
        signIn(employer);
        open(OwnerActivity.class);
        StandbyRecordActivity form = open(StandbyRecordActivity.class);
        tap(form, R.id.ll_deduction);
        // A fund at zero cannot be deducted from, so the deduction entry only shows a toast.
        assertEquals("当前备用金无法扣减", toast());
        tap(form, R.id.ll_issue);
        tap(form, R.id.tv_submit);
        assertEquals("请输入金额", toast());
        type(form, R.id.edittext, "300");
        // ll_way2 selects the second way, sent as payment 1 as the notice confirms.
        tap(form, R.id.ll_way2);
        tap(form, R.id.tv_submit);
        assertEquals("请添加支付凭证", toast());

        File voucher = new File(App.app.getFilesDir(), "voucher.jpg");
        // A blank 100-by-100 image is enough to stand as the payment voucher file.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", voucher);
        addVoucher(form, voucher);
        tap(form, R.id.tv_submit);
        assertEquals("提交成功", toast());
        JsonObject notice = call("getStandbyNotice", token(housekeeper), args("bindId", 0)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(300, notice.get("amount").getAsDouble(), 0);
        assertEquals(1, notice.get("payment").getAsInt());

        // The form starts over: a typed letter and a pasted second point are refused, and the way
        // shown selected, the first, is the one sent.
        TextView amount = form.findViewById(R.id.edittext);
        amount.append("5");
        amount.append("0");
        amount.append("a");
        amount.append(".5");
        amount.append(".5");
        amount.append("1");
        // The result shows that the whole second ".5" is dropped, both of its characters, while
        // the later "1" is kept.
        assertEquals("50.51", amount.getText().toString());
        addVoucher(form, voucher);
        tap(form, R.id.tv_submit);
        assertEquals("提交成功", toast());
        com.google.gson.JsonArray notices = call("getStandbyNotice", token(housekeeper), args("bindId", 0)).getAsJsonArray("data");
        // notices.get(1) is the second notice, the one from the restarted form.
        assertEquals(50.51, notices.get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals(0, notices.get(1).getAsJsonObject().get("payment").getAsInt());
    }

    private static void addVoucher(Activity form, File voucher) {
        tap(form, R.id.ll_image);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("photograph", true).putExtra("filePath", voucher.getPath()));
        // The voucher placeholder hides once the photo has been taken in, which shows the voucher
        // is attached.
        await(() -> form.findViewById(R.id.ll_image).getVisibility() == View.GONE);
    }

    @Test
    public void theEmployerSetsTheLowBalanceReminderWhichTheHousekeeperDoesNotSee() throws Exception {
        linked("13400000231", "13400000232");
        signIn(employer);
        open(OwnerActivity.class);
        StandbyChangeActivity page = open(StandbyChangeActivity.class);
        tap(page, R.id.tv_warn);
        submit(shown(StandbyWarnDialog.class), R.id.edittext, "80");
        assertEquals("设置成功", toast());
        // The reminder is stored as the text "80", as typed.
        assertEquals("80", call("getStandbyWarn", token(employer), args("bindId", 0)).get("data").getAsString());

        signIn(housekeeper);
        open(OwnerActivity.class);
        // For the housekeeper the reminder control is hidden on the same page.
        assertEquals(View.GONE, open(StandbyChangeActivity.class).findViewById(R.id.tv_warn).getVisibility());
    }

    @Test
    public void pendingChangesAreAnsweredOnStartByEachRoleAndAnAnsweredOneIsRefused() throws Exception {
        linked("13400000241", "13400000242");
        long refused = change(0, 500);
        signIn(housekeeper);
        open(OwnerActivity.class);
        // On start, the housekeeper is shown the pending grant. Refusing needs a reason; an empty
        // one is refused with a toast.
        Dialog grant = shown(StandbyIncreaseDialog.class);
        grant.findViewById(R.id.tv_refuse).performClick();
        settle();
        grant.findViewById(R.id.tv_confirm_refuse).performClick();
        settle();
        assertEquals("请简述我的拒绝原因", toast());
        ((TextView) grant.findViewById(R.id.et_refuse)).setText("金额不对");
        grant.findViewById(R.id.tv_confirm_refuse).performClick();
        settle();
        assertEquals("确认拒绝成功", toast());
        // A refused grant reports confirm 2.
        assertEquals(2, call("getStandbyInfo", token(employer), args("id", refused)).getAsJsonObject("data").get("confirm").getAsInt());

        // Answered on another device while this one still shows it.
        long answered = change(0, 200);
        open(OwnerActivity.class);
        Dialog stale = shown(StandbyIncreaseDialog.class);
        // The grant is confirmed through the API while the dialog is still open. Confirming it
        // again from the screen is refused.
        call("comfirmReceiveStandby", token(housekeeper), args("id", answered));
        stale.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("这条记录不需要你处理", toast());

        // A deduction the housekeeper paid back waits for the employer, on the standby page.
        long deduction = change(1, 50);
        call("comfirmDeductionStandby", token(housekeeper), args("id", deduction, "payVoucher", "https://oss.example/back.jpg", "payment", 0));
        signIn(employer);
        open(OwnerActivity.class);
        StandbyChangeActivity page = open(StandbyChangeActivity.class);
        // The employer's page counts the deduction the housekeeper paid back as one message
        // waiting for confirmation.
        assertEquals("您有1条备用金消息等待确认", ((TextView) page.findViewById(R.id.tv_notice)).getText().toString());
        Dialog paid = shown(StandbyDeductionDialog.class);
        paid.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(1, call("getStandbyInfo", token(employer), args("id", deduction)).getAsJsonObject("data").get("confirm").getAsInt());
        // The refused 500 never counts, so the balance is 200 granted minus 50 deducted, 150.00.
        assertEquals("150.00", call("getStandby", token(employer), args("bindId", 0)).getAsJsonObject("data").get("amount").getAsString());
    }

    @Test
    public void aRecordsDetailShowsItsSteps() throws Exception {
        linked("13400000251", "13400000252");
        long grant = change(0, 500);
        call("comfirmReceiveStandby", token(housekeeper), args("id", grant));
        long deduction = change(1, 50);
        signIn(employer);
        open(OwnerActivity.class);
        // A controller is used so each detail screen can be destroyed before the next one is
        // built.
        org.robolectric.android.controller.ActivityController<StandbyIncreaseInfoActivity> grantDetail = org.robolectric.Robolectric.buildActivity(
                StandbyIncreaseInfoActivity.class, new Intent(App.app, StandbyIncreaseInfoActivity.class).putExtra("standbyInfoId", grant)).setup();
        settle();
        StandbyIncreaseInfoActivity granted = grantDetail.get();
        // The housekeeper has confirmed the grant, so it reads "已确认", and the housekeeper's action
        // panel is hidden for the employer.
        assertEquals("已确认", ((TextView) granted.findViewById(R.id.tv_type3)).getText().toString());
        assertEquals("支付方式：微信支付", ((TextView) granted.findViewById(R.id.tv_pay2)).getText().toString());
        assertEquals(View.GONE, granted.findViewById(R.id.ll_housekeeping_operate).getVisibility());
        grantDetail.pause().stop().destroy();

        org.robolectric.android.controller.ActivityController<StandbyDeductionInfoActivity> deductionDetail = org.robolectric.Robolectric.buildActivity(
                StandbyDeductionInfoActivity.class, new Intent(App.app, StandbyDeductionInfoActivity.class).putExtra("standbyInfoId", deduction)).setup();
        settle();
        StandbyDeductionInfoActivity deducted = deductionDetail.get();
        // The deduction amount shows one decimal, and it stays "待确认" because the housekeeper has
        // not answered it.
        assertEquals("￥50.0", ((TextView) deducted.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("待确认", ((TextView) deducted.findViewById(R.id.tv_type3)).getText().toString());
        deductionDetail.pause().stop().destroy();
    }
}
