/*
 * Timeout prompt whose ignore button stays locked during a countdown. show() sends message 1 to
 * the dialog's Handler, which starts a Timer that ticks once a second. Each tick posts label and
 * selected-state changes to tv_cancel, and tv_cancel only dismisses once it is selected. tv_set
 * calls the caller's listener, then dismisses.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 超时提示，倒计时结束后才可忽略
 */
public class TimeOutHintDialog extends Dialog {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    OnClickListener onClickListener;
    Timer timer;

    public TimeOutHintDialog(@NonNull Context context) {
        super(context);
    }

    public TimeOutHintDialog(@NonNull Context context, int themeResId) {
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
        setContentView(R.layout.dialog_timeout_hint);
        ButterKnife.bind(this);
        // Outside touches are ignored so they cannot end the dialog before the countdown finishes.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a fresh Timer whose count begins again at 5.
        handler.sendEmptyMessage(1);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_set})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (tv_cancel.isSelected()) dismiss();
                break;
            case R.id.tv_set:
                // onClickListener is called without a null check, so setOnClickListener must be
                // called before tv_set can be tapped.
                onClickListener.setSet();
                dismiss();
                break;
        }
    }

    public interface OnClickListener{
        void setSet();
    }

    /**
     * Built with the no-argument constructor, the Handler uses the Looper of the thread that
     * constructs the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    // Ticks run at 0, 1, 2, 3 and 4 seconds, and the decrement comes first, so the
                    // label reads 4S, 3S, 2S, then 1S. The tick at the fourth second reaches 0,
                    // unlocks the button and cancels the timer.
                    int time = 5;
                    @Override
                    public void run() {
                        time--;
                        // TimerTask runs on the Timer thread, so the view updates are posted to
                        // the UI thread.
                        final int left = time;
                        if (time <= 0){
                            tv_cancel.post(() -> {
                                tv_cancel.setSelected(true);
                                tv_cancel.setText("忽略 ");
                            });
                            timer.cancel();
                        }else{
                            tv_cancel.post(() -> {
                                tv_cancel.setSelected(false);
                                tv_cancel.setText("忽略 (" + left + "S)");
                            });
                        }
                    }
                },0, 1000);
            }
        }
    };
}
