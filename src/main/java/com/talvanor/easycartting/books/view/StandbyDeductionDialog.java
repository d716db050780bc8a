/*
 * Presents a reserve-fund notice with its amount, payment method and remark. The user can accept
 * it, open its payment voucher image, or refuse it with a typed reason. The dialog must be shown
 * first so that onCreate binds the views; showData then fills them. OnClick either swaps between
 * the accept panel ll_1 and the refusal panels ll_2 and ll_refuse, or hands the stored notice to
 * the registered OnClickListener.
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
import com.talvanor.easycartting.common.util.TextUtils;

public class StandbyDeductionDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.et_refuse)
    EditText et_refuse;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_refuse)
    LinearLayout ll_refuse;

    OnClickListener onClickListener;
    StandbyNoticeInfo standbyNoticeInfo;


    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public StandbyDeductionDialog(Context context) {
        super(context);
    }

    public StandbyDeductionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_deduction);
        ButterKnife.bind(this);
    }

    public void showData(StandbyNoticeInfo standbyNoticeInfo, String receiptImg) {
        this.standbyNoticeInfo = standbyNoticeInfo;
        tv_title.setText("备用金确认"+receiptImg);
        tv_money.setText(App.app.currency + TextUtils.getShowString(standbyNoticeInfo.getAmount()));
        tv_remarks.setText("备注:" + standbyNoticeInfo.getReason());
        // Codes 0 to 3 each set a fixed payment-method label. Any other code leaves tv_type as the
        // layout set it.
        switch (standbyNoticeInfo.getPayment()) {
            case 3:
                tv_type.setText("支付方式：现金支付");
                break;
            case 0:
                tv_type.setText("支付方式：微信支付");
                break;
            case 1:
                tv_type.setText("支付方式：支付宝支付");
                break;
            case 2:
                tv_type.setText("支付方式：银行卡支付");
                break;
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.tv_back, R.id.ll_image,R.id.tv_confirm_refuse,R.id.tv_refuse})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Accepting and refusing leave the dialog open; in this class only the close icon
                // dismisses it.
                onClickListener.confirm(standbyNoticeInfo);
                break;
            case R.id.tv_back:
                // Back restores the accept panel and hides both refusal panels, undoing what
                // tv_refuse did.
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                ll_refuse.setVisibility(View.GONE);
                break;
            case R.id.tv_refuse:
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                ll_refuse.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm_refuse:
                // A reason made only of spaces counts as empty because the text is trimmed first.
                // The trimmed text is what the listener receives.
                if (et_refuse.getText().toString().trim().length()==0){
                    Toast.makeText(getContext(), "请简述我的拒绝原因", Toast.LENGTH_LONG).show();

                }else{
                    onClickListener.refusm(standbyNoticeInfo,et_refuse.getText().toString().trim());

                }
                break;
            case R.id.ll_image:
                // The voucher path of the notice passed to showData travels as the imagePath
                // extra, so showData must run before this click can work.
                getContext().startActivity(new Intent(getContext(), ImageShowActivity.class).putExtra("imagePath", standbyNoticeInfo.getPayVoucher()));
                break;
            default:
                break;
        }

    }


    public interface OnClickListener {
        void confirm(StandbyNoticeInfo standbyNoticeInfo);
        void refusm(StandbyNoticeInfo standbyNoticeInfo,String reason);
    }
}
