/*
 * Presents a standby-fund notice for the user to accept or refuse. showData fills the title,
 * amount, remark and payment method. The click handler switches between the normal controls and
 * the refusal form, opens the payment voucher, or reports a decision. Decisions reach the caller
 * through the nested OnClickListener interface along with the stored notice, so both
 * setOnClickListener and showData must run before confirm or refuse is tapped. Only iv_close
 * dismisses the dialog here; confirming or refusing leaves it open.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.books.entity.StandbyNoticeInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.util.TextUtils;

public class StandbyIncreaseDialog extends Dialog {



    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    @BindView(R.id.ll_refuse)
    LinearLayout ll_refuse;
    @BindView(R.id.et_refuse)
    EditText et_refuse;


    /**
     * Caller-supplied handler for decisions. It uses the nested interface, not
     * DialogInterface.OnClickListener as the deduction log dialog does.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * confirm receives the notice. refusm receives the notice plus the trimmed, non-blank reason
     * typed in et_refuse.
     */
    public interface OnClickListener {
        void confirm(StandbyNoticeInfo standbyNoticeInfo);
        void refusm(StandbyNoticeInfo standbyNoticeInfo,String refuesReason);
    }

    /**
     * Stored by showData and reused for the voucher path and for both listener calls.
     */
    StandbyNoticeInfo standbyNoticeInfo;

    public StandbyIncreaseDialog(Context context) {
        super(context);
    }

    public StandbyIncreaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_increase);
        ButterKnife.bind(this);
    }

    /**
     * nickNme is appended directly after the title text with no separator. Unlike in the deduction
     * log, the remark row is always filled, even when the remark is empty.
     */
    public void showData(StandbyNoticeInfo standbyNoticeInfo,String nickNme) {
        this.standbyNoticeInfo = standbyNoticeInfo;
        tv_title.setText("备用金确认"+nickNme);
        tv_money.setText(App.app.currency+TextUtils.getShowString(standbyNoticeInfo.getAmount()));
        tv_remarks.setText("备注:" + standbyNoticeInfo.getRemark());
        // Uses the same payment-code mapping as the deduction log (0 WeChat, 1 Alipay, 2 bank
        // card, 3 cash); other codes leave tv_type unchanged.
        switch (standbyNoticeInfo.getPayment()) {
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

    @OnClick({R.id.ll_image, R.id.tv_refuse, R.id.tv_back, R.id.tv_confirm, R.id.tv_confirm_refuse,R.id.iv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            // tv_refuse and tv_back toggle the same three containers in opposite directions.
            // et_refuse is never cleared, so typed text survives switching back and forth.
            case R.id.tv_refuse:
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                ll_refuse.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                ll_refuse.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                onClickListener.confirm(standbyNoticeInfo);
                break;
            case R.id.ll_image:
                getContext().startActivity(new Intent(getContext(), ImageShowActivity.class).putExtra("imagePath",standbyNoticeInfo.getPayVoucher()));

                break;
            case R.id.tv_confirm_refuse:
                // The reason is trimmed before the check, so "   " counts as empty. In that case a
                // toast asks for a reason, Connector.updataLog is called with fixed arguments, and
                // the listener is not called. Otherwise "  wrong amount " is passed on as "wrong
                // amount".
                if (et_refuse.getText().toString().trim().length()==0){
                    Toast.makeText(getContext(),"请简述我的拒绝原因", Toast.LENGTH_LONG).show();
                    Connector.updataLog("2", "reserve-norejectreason", "");
                }else {
                    onClickListener.refusm(standbyNoticeInfo,et_refuse.getText().toString().trim());
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
