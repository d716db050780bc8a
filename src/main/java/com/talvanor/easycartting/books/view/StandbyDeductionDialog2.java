/*
 * Lets the user accept a reserve-fund notice by picking a payment type and attaching up to two
 * voucher images, or refuse it with a reason. The list images backs a two-column grid: real paths
 * come first, and an empty string at the end stands for the add slot. FeedbackImageAdapter reports
 * taps on that slot through addImage, and the host returns each chosen path through addImages. On
 * confirm, the chosen type and the comma-joined paths are written into the notice from showData
 * before it goes to the listener. The dialog must therefore be shown, filled by showData and given
 * a listener before the user acts.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyNoticeInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.me.adapter.FeedbackImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class StandbyDeductionDialog2 extends Dialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.et_refuse)
    EditText et_refuse;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;

    @BindView(R.id.ll_refuse)
    LinearLayout ll_refuse;

    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type4)
    TextView tv_type4;

    FeedbackImageAdapter feedbackImageAdapter;


    OnClickListener onClickListener;
    StandbyNoticeInfo standbyNoticeInfo;



    public StandbyDeductionDialog2(Context context) {
        super(context);
    }

    public StandbyDeductionDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_deduction2);
        ButterKnife.bind(this);
        // tv_type1 starts selected to match the initial type of 0, and the empty entry makes the
        // grid open with only the add slot.
        tv_type1.setSelected(true);
        images.add("");
        feedbackImageAdapter = new FeedbackImageAdapter(getContext(), images);
        feedbackImageAdapter.setOnClickListener(new FeedbackImageAdapter.OnClickListener() {
            @Override
            public void delete(String s) {
                // Removing a path can leave the list ending in a real path when it was full, so
                // the add slot is put back: [a, b] minus a gives [b, ""].
                images.remove(s);
                if (!images.get(images.size()-1).equals("")){
                    images.add("");

                }
                feedbackImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                onClickListener.addImage();
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(feedbackImageAdapter);

    }
    /**
     * Each entry is a file path or the empty add-slot marker; addImages and delete keep at most
     * two paths in it.
     */
    List<String> images = new ArrayList<>();


    /**
     * Inserts before the last entry, then trims the list to two. For example, [""] plus p1 gives
     * [p1, ""]. Adding p2 gives [p1, p2, ""], and removing index 2 drops the add slot, leaving
     * [p1, p2]. This relies on onCreate having added the marker and built the adapter.
     */
    public void addImages(String path){
        images.add(images.size()-1,path);
        if (images.size()>2){
            images.remove(2);
        }
        feedbackImageAdapter.notifyDataSetChanged();
    }

    public void showData(StandbyNoticeInfo standbyNoticeInfo, String receiptImg) {
        this.standbyNoticeInfo = standbyNoticeInfo;
        tv_title.setText("备用金确认"+receiptImg);
        tv_money.setText(App.app.currency + TextUtils.getShowString(standbyNoticeInfo.getAmount()));
        tv_remarks.setText("备注:" + standbyNoticeInfo.getRemark());

    }
    int type=0;

    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.tv_back,R.id.tv_confirm_refuse,R.id.tv_refuse,R.id.tv_type1,R.id.tv_type2,R.id.tv_type3,R.id.tv_type4})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Joins the non-empty entries with commas: [p1, ""] gives "p1" and [p1, p2] gives
                // "p1,p2".
                StringBuilder stringBuilder=new StringBuilder();
                for (String s : images) {
                    //图片最后一条为空条目
                    if (!s.equals("")){
                        if (stringBuilder.length()>0){
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(s);

                    }
                }
                if (stringBuilder.toString().length()==0){
                    Toast.makeText(getContext(), "请添加支付凭证", Toast.LENGTH_LONG).show();
                    // With no image, the notice is left unchanged and an event tag is passed to
                    // Connector.updataLog.
                    Connector.updataLog("2", "reserve-agreenoimg", "");

                }else{
                    // type is the code chosen by the tab buttons; it stays 0 unless another tab
                    // was clicked.
                    standbyNoticeInfo.setType(type);
                    standbyNoticeInfo.setPayVoucher(stringBuilder.toString());

                    onClickListener.confirm(standbyNoticeInfo);

                }
                break;
            case R.id.tv_back:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                ll_confirm.setVisibility(View.VISIBLE);
                ll_refuse.setVisibility(View.GONE);
                break;
            // Refuse swaps ll_1 and ll_confirm out for ll_2 and ll_refuse; tv_back restores them.
            case R.id.tv_refuse:
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                ll_confirm.setVisibility(View.GONE);
                ll_refuse.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm_refuse:
                // A blank reason is rejected after trimming and logged with its own event tag. The
                // trimmed text is what the listener receives.
                if (et_refuse.getText().toString().trim().length()==0){
                    Connector.updataLog("2", "reserve-rejectreducenoreason", "");
                    Toast.makeText(getContext(), "请简述我的拒绝原因", Toast.LENGTH_LONG).show();

                }else{
                    onClickListener.refusm(standbyNoticeInfo,et_refuse.getText().toString().trim());

                }

                break;
            // The four tabs act as a radio group: each one clears the others' selection and sets
            // type, and does nothing when it is already selected. The codes do not follow button
            // order: tv_type1 to tv_type4 give 0, 1, 3 and 2.
            case R.id.tv_type1:
                if (!tv_type1.isSelected()){
                    tv_type1.setSelected(true);
                    tv_type2.setSelected(false);
                    tv_type3.setSelected(false);
                    tv_type4.setSelected(false);
                    type=0;
                }
                break;
            case R.id.tv_type2:
                if (!tv_type2.isSelected()){
                    tv_type1.setSelected(false);
                    tv_type2.setSelected(true);
                    tv_type3.setSelected(false);
                    tv_type4.setSelected(false);
                    type=1;
                }
                break;
            case R.id.tv_type3:
                if (!tv_type3.isSelected()){
                    tv_type1.setSelected(false);
                    tv_type2.setSelected(false);
                    tv_type3.setSelected(true);
                    tv_type4.setSelected(false);
                    type=3;
                }
                break;
            case R.id.tv_type4:
                if (!tv_type4.isSelected()){
                    tv_type1.setSelected(false);
                    tv_type2.setSelected(false);
                    tv_type3.setSelected(false);
                    tv_type4.setSelected(true);
                    type=2;
                }
                break;

            default:
                break;
        }

    }


    public interface OnClickListener {
        void addImage();
        void confirm(StandbyNoticeInfo standbyNoticeInfo);
        void refusm(StandbyNoticeInfo standbyNoticeInfo,String reason);
    }
}
