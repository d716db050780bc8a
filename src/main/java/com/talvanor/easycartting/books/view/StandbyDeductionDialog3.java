package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.me.adapter.FeedbackImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The housekeeper pays a deduction back from its detail screen: the payment method and a voucher
 * picture, put on the record for confirm.
 */
public class StandbyDeductionDialog3 extends Dialog {
    /** Payment of each method's button: WeChat 0, Alipay 1, cash 3, bank card 2. */
    private static final int[] PAYMENTS = {0, 1, 3, 2};
    private static final int[] TYPE_IDS = {R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4};
    final List<String> images = new ArrayList<>();
    FeedbackImageAdapter feedbackImageAdapter;
    OnClickListener onClickListener;
    StandbyRecordInfo standbyRecordInfo;
    int type = PAYMENTS[0];

    public StandbyDeductionDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_deduction3);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        for (int i = 0; i < TYPE_IDS.length; i++) {
            int payment = PAYMENTS[i];
            findViewById(TYPE_IDS[i]).setOnClickListener(v -> selectType(payment));
        }
        selectType(type);
        images.add("");
        feedbackImageAdapter = new FeedbackImageAdapter(getContext(), images);
        feedbackImageAdapter.setOnClickListener(new FeedbackImageAdapter.OnClickListener() {
            @Override
            public void delete(String s) {
                images.remove(s);
                if (!images.get(images.size() - 1).equals("")) {
                    images.add("");
                }
                feedbackImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                onClickListener.addImage();
            }
        });
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(feedbackImageAdapter);
    }

    private void selectType(int payment) {
        type = payment;
        for (int i = 0; i < TYPE_IDS.length; i++) {
            findViewById(TYPE_IDS[i]).setSelected(PAYMENTS[i] == payment);
        }
    }

    /** Call after show(). */
    public void showData(StandbyRecordInfo standbyRecordInfo) {
        this.standbyRecordInfo = standbyRecordInfo;
        ((TextView) findViewById(R.id.tv_money)).setText(App.app.currency + TextUtils.getShowString(standbyRecordInfo.getAmount()));
        ((TextView) findViewById(R.id.tv_remarks)).setText("备注:" + standbyRecordInfo.getRemark());
    }

    /** The uploaded voucher; one picture, before the add slot. */
    public void addImages(String url) {
        images.add(images.size() - 1, url);
        if (images.size() > 2) {
            images.remove(2);
        }
        feedbackImageAdapter.notifyDataSetChanged();
    }

    private void confirm() {
        List<String> vouchers = new ArrayList<>(images);
        vouchers.remove("");
        if (vouchers.isEmpty()) {
            Toast.makeText(getContext(), "请添加支付凭证", Toast.LENGTH_LONG).show();
            return;
        }
        standbyRecordInfo.setType(type);
        standbyRecordInfo.setPayVoucher(String.join(",", vouchers));
        onClickListener.confirm(standbyRecordInfo);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void addImage();

        void confirm(StandbyRecordInfo standbyRecordInfo);
    }
}
