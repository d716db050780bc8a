/*
 * Shows why a receipt record was rejected and counts down, once per second, the time left in a
 * 48-hour window that starts at the record's rejection time. The caller creates and shows the
 * dialog, then calls setReceiptsRecordInfo with the hosting Activity. That call fills the hint
 * text and starts a Timer whose ticks update the countdown on the UI thread. The close button
 * dismisses the dialog and cancels the Timer. The change button first passes the same record to
 * the registered OnClickListener, then dismisses.
 */
package com.talvanor.easycartting.books.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.common.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RejectInfoDialog extends Dialog {
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_time)
    TextView tv_time;

    OnClickListener onClickListener;
    ReceiptsRecordInfo receiptsRecordInfo;

    public ReceiptsRecordInfo getReceiptsRecordInfo() {
        return receiptsRecordInfo;
    }

    /**
     * tv_hint and tv_time are bound only in onCreate, so this must run after the dialog has been
     * created, for example after show(). The Activity is needed to post each tick to the UI
     * thread.
     */
    public void setReceiptsRecordInfo(Activity activity,ReceiptsRecordInfo receiptsRecordInfo) {
        this.receiptsRecordInfo = receiptsRecordInfo;
        String rejectedUser;
        if (receiptsRecordInfo.getRejectedUser()!=null){
            rejectedUser=receiptsRecordInfo.getRejectedUser();

        }else {
            rejectedUser="对方";
        }
        SpannableStringBuilder builder = new  SpannableStringBuilder();
        if (receiptsRecordInfo.getRejectedReason()==1){
            builder.append(rejectedUser+"对该笔账单存疑，已驳回了该笔账单，驳回原因：物品记录不全。");
        }else{
            builder.append(rejectedUser+"对该笔账单存疑，已驳回了该笔账单，驳回原因：内容记录有误。");
        }
        // In both message variants the six-character reason sits right before the final full stop,
        // 22 characters after the user name, so the span colours only that reason. With the
        // two-character fallback name the span runs from index 24 to 30.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f6724f")), 22+rejectedUser.length(), 28+rejectedUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setMovementMethod(LinkMovementMethod.getInstance());
        tv_hint.setText(builder);

        timer=new Timer();
        timer.schedule(new TimerTask() {
                        // Seconds left, computed once when the task is built: rejection time plus
                        // 172800000 ms (48 hours) minus now. A record rejected one hour ago gives
                        // 169200, and a window already past gives a negative start.
                        int time=(int) ((receiptsRecordInfo.getRejectedTime()+(172800000L)-System.currentTimeMillis())/1000L);

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick runs at once and decrements before display, so the first
                        // value shown is one less than the computed start. A start at or below 1
                        // goes straight to zero, shows the toast and stops.
                        time--;
                        if (time<=0){
                            tv_time.setText(TimeUtils.timeConversion(0));
                            Toast.makeText(getContext(),"账单已删除",Toast.LENGTH_LONG).show();
                            timer.cancel();
                        }else {
                            tv_time.setText(TimeUtils.timeConversion(time));
                        }

                    }
                });

            }
        },0,1_000);
    }

    private Timer timer;

    public RejectInfoDialog(Context context) {
        super(context);
    }

    public RejectInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject_hint);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_close, R.id.tv_change})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_change:
                onClickListener.change(receiptsRecordInfo);
                dismiss();
                break;
            default:
                break;
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        // Cancelling here stops later ticks from writing to the views and showing the toast after
        // the dialog is gone.
        super.dismiss();
        if (timer!=null){
            timer.cancel();

        }
    }

    public interface OnClickListener {
        void change(ReceiptsRecordInfo receiptsRecordInfo);
    }
}
