/*
 * Shows the log of one standby-fund deduction record as a dialog. showData fills a header (name,
 * creation time, amount, optional remark) and then reveals extra sections chosen by the record's
 * confirm and flag codes. Tapping the image opens ImageShowActivity on the payment voucher. Views
 * are bound in onCreate, so showData and clicks only work once the dialog has been created,
 * usually by calling show() first. The record passed to showData is kept in a field and read again
 * by the click handler, and show() widens the window to the screen width once it is displayed.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;

/**
 * The sections ll_2 through ll_5 are only ever made visible in this class, never hidden, so their
 * starting visibility comes from the dialog_deduction_log layout.
 */
public class StandbyDeductionLogDialog extends Dialog {
    /**
     * tv_name1 to tv_name3 all receive the same nickname, shortened by the same rule, each with a
     * different status suffix.
     */
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_name3)
    TextView tv_name3;
    @BindView(R.id.tv_reduce_time)
    TextView tv_reduce_time;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    /**
     * ll_2 groups tv_time2 and tv_reason2 and is opened only when confirm is 2 and flag is 0.
     */
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_reason2)
    TextView tv_reason2;
    /**
     * ll_3 shows staff name, pay time and payment method; it is opened in every branch except
     * confirm 0 with flag 0, confirm 2 with flag 0, and confirm values outside 0 to 2.
     */
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.tv_homemaking_name)
    TextView tv_homemaking_name;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * ll_4 with tv_time4 is opened only when confirm is 1 and flag is non-zero, and it shows the
     * update time.
     */
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.tv_time4)
    TextView tv_time4;
    /**
     * ll_5 with tv_time5 and tv_reason5 is opened only when confirm is 2 and flag is non-zero.
     */
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.tv_time5)
    TextView tv_time5;
    @BindView(R.id.tv_reason5)
    TextView tv_reason5;

    DialogInterface.OnClickListener onClickListener;

    public DialogInterface.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Set by showData and read by the click handler for the voucher path; it stays null until
     * showData runs.
     */
    StandbyRecordInfo standbyRecordInfo;

    public StandbyDeductionLogDialog(Context context) {
        super(context);
    }

    public StandbyDeductionLogDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deduction_log);
        // Every @BindView field stays null until this binding runs, so calling showData before the
        // dialog is created would fail on its first setText.
        ButterKnife.bind(this);
    }

    /**
     * Expects a non-null record. It fills the header first and then picks sections from the
     * confirm code (0, 1 or 2) and whether flag is zero; any other confirm value leaves only the
     * header filled.
     */
    public void showData(StandbyRecordInfo standbyRecordInfo) {
        this.standbyRecordInfo = standbyRecordInfo;

        // Names longer than three characters are cut to their first three plus an ellipsis, so
        // "Jonathan" becomes "Jon… - 扣减备用金". A name of exactly three characters, such as "Tom", is
        // kept whole.
        if (standbyRecordInfo.getNickname() != null&&standbyRecordInfo.getNickname().length()>3){
            tv_name1.setText(standbyRecordInfo.getNickname().substring(0,3)+"… - 扣减备用金");
            tv_name2.setText(standbyRecordInfo.getNickname().substring(0,3)+"… - 已确认收款");
            tv_name3.setText(standbyRecordInfo.getNickname().substring(0,3)+"… -已拒绝收款");
        }else {
            tv_name1.setText(standbyRecordInfo.getNickname()+" - 扣减备用金");
            tv_name2.setText(standbyRecordInfo.getNickname()+" - 已确认收款");
            tv_name3.setText(standbyRecordInfo.getNickname()+" - 已拒绝收款");
        }

        // Every timestamp in this method is integer-divided by 1000 before TimeUtils.getTimeStr1
        // formats it, so 1,234,567 is passed on as 1,234.
        tv_reduce_time.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getCreateTime() / 1000));
        // The text is the fixed label, then App.app.currency, then TextUtils.getShowString of the
        // amount, with no space between the symbol and the number.
        tv_money.setText("扣减金额: " + App.app.currency + TextUtils.getShowString(standbyRecordInfo.getAmount()));
        // The remark row is hidden for a null or empty remark. A remark of only spaces is not
        // empty, so it is still shown.
        if (standbyRecordInfo.getRemark() != null && !standbyRecordInfo.getRemark().equals("")) {
            tv_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText("备注：" + standbyRecordInfo.getRemark());
        } else {
            tv_remarks.setVisibility(View.GONE);
        }


        // Confirm 0 shows payment info only for a non-zero flag. Confirm 1 always shows payment
        // info and adds ll_4 for a non-zero flag. Confirm 2 shows the ll_2 rejection for flag 0,
        // and otherwise payment info plus the ll_5 rejection.
        switch (standbyRecordInfo.getConfirm()) {
            case 0:
                if (standbyRecordInfo.getFlag() != 0) {

                    ll_3.setVisibility(View.VISIBLE);
                    // Staff names use the same three-character cut as the nickname, for example
                    // "Margaret" becomes "Mar… - 已支付".
                    if (standbyRecordInfo.getStaffName() != null&&standbyRecordInfo.getStaffName().length()>3){
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName().substring(0,3)+"… - 已支付");
                    }else {
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName()+" - 已支付");
                    }
                    tv_time3.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getPayTime() / 1000));
                    // Payment codes map 0 to WeChat, 1 to Alipay, 2 to bank card and 3 to cash.
                    // Any other code leaves tv_type with the text it already had. The same mapping
                    // repeats in each branch below.
                    switch (standbyRecordInfo.getPayment()) {
                        case 0:
                            tv_type.setText("支付方式：微信支付");
                            break;
                        case 1:
                            tv_type.setText("支付方式：支付宝支付");
                            break;
                        case 2:
                            tv_type.setText("支付方式：银行卡支付");
                            break;
                        case 3:
                            tv_type.setText("支付方式：现金支付");
                            break;
                    }

                }
                break;
            case 1:
                if (standbyRecordInfo.getFlag() == 0) {
                    ll_3.setVisibility(View.VISIBLE);
                    if (standbyRecordInfo.getStaffName() != null&&standbyRecordInfo.getStaffName().length()>3){
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName().substring(0,3)+"… - 已支付");
                    }else {
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName()+" - 已支付");
                    }
                    tv_time3.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getPayTime() / 1000));
                    switch (standbyRecordInfo.getPayment()) {
                        case 0:
                            tv_type.setText("支付方式：微信支付");
                            break;
                        case 1:
                            tv_type.setText("支付方式：支付宝支付");
                            break;
                        case 2:
                            tv_type.setText("支付方式：银行卡支付");
                            break;
                        case 3:
                            tv_type.setText("支付方式：现金支付");
                            break;
                    }
                }else {
                    // Both ll_3 and ll_4 are opened here. tv_time3 keeps the pay time, while
                    // tv_time4 takes the update time.
                    ll_3.setVisibility(View.VISIBLE);
                    ll_4.setVisibility(View.VISIBLE);
                    if (standbyRecordInfo.getStaffName() != null&&standbyRecordInfo.getStaffName().length()>3){
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName().substring(0,3)+"… - 已支付");
                    }else {
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName()+" - 已支付");
                    }
                    tv_time3.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getPayTime() / 1000));
                    switch (standbyRecordInfo.getPayment()) {
                        case 0:
                            tv_type.setText("支付方式：微信支付");
                            break;
                        case 1:
                            tv_type.setText("支付方式：支付宝支付");
                            break;
                        case 2:
                            tv_type.setText("支付方式：银行卡支付");
                            break;
                        case 3:
                            tv_type.setText("支付方式：现金支付");
                            break;
                    }
                    tv_time4.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getUpdateTime() / 1000));
                }
                break;
            case 2:
                // With flag 0, no staff payment section is opened, yet tv_type is still written
                // while ll_3 keeps its layout visibility.
                if (standbyRecordInfo.getFlag() == 0) {
                    ll_2.setVisibility(View.VISIBLE);
                    tv_time2.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getUpdateTime() / 1000));
                    switch (standbyRecordInfo.getPayment()) {
                        case 0:
                            tv_type.setText("支付方式：微信支付");
                            break;
                        case 1:
                            tv_type.setText("支付方式：支付宝支付");
                            break;
                        case 2:
                            tv_type.setText("支付方式：银行卡支付");
                            break;
                        case 3:
                            tv_type.setText("支付方式：现金支付");
                            break;
                    }
                    tv_reason2.setText("拒绝原因：" + standbyRecordInfo.getReason());
                } else {
                    // The rejection follows a recorded payment here, so the payment details go
                    // into ll_3 and the update time and reason go into ll_5.
                    ll_3.setVisibility(View.VISIBLE);
                    ll_5.setVisibility(View.VISIBLE);
                    if (standbyRecordInfo.getStaffName() != null&&standbyRecordInfo.getStaffName().length()>3){
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName().substring(0,3)+"… - 已支付");
                    }else {
                        tv_homemaking_name.setText(standbyRecordInfo.getStaffName()+" - 已支付");
                    }
                    tv_time3.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getPayTime() / 1000));

                    switch (standbyRecordInfo.getPayment()) {
                        case 0:
                            tv_type.setText("支付方式：微信支付");
                            break;
                        case 1:
                            tv_type.setText("支付方式：支付宝支付");
                            break;
                        case 2:
                            tv_type.setText("支付方式：银行卡支付");
                            break;
                        case 3:
                            tv_type.setText("支付方式：现金支付");
                            break;
                    }

                    tv_time5.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getUpdateTime() / 1000));
                    tv_reason5.setText("拒绝原因：" + standbyRecordInfo.getReason());
                }
                break;

        }

    }


    @Override
    public void show() {
        super.show();
        // The layout params are applied after super.show(), on the displayed window, so the dialog
        // spans the screen width and is only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.iv_image})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                // Reads the record stored by showData, so a tap only works after showData has run.
                // The payment voucher is passed under the extra key imagePath.
                getContext().startActivity(new Intent(getContext(), ImageShowActivity.class).putExtra("imagePath",standbyRecordInfo.getPayVoucher()));
                break;
        }
    }
}
