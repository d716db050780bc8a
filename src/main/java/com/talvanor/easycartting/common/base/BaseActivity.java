/*
 * Base screen for the app's activities: it fixes portrait orientation, sets the status bar light
 * mode and passes the base context through MyContextWrapper.wrap before the activity uses it. A
 * two-finger pinch that changes the finger spacing by more than 100 pixels opens a text-size hint
 * dialog, unless setShowTextSizeSet(false) has turned that off. Each live instance registers its
 * own receiver for the "exit_app" broadcast on the application context and removes it in
 * onDestroy, so one such broadcast finishes every open screen. The loading and text-size dialogs
 * are created on first use and then reused.
 */
package com.talvanor.easycartting.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.MyContextWrapper;
import com.talvanor.easycartting.common.util.StatusBar.StatusBarUtil;
import com.talvanor.easycartting.common.view.LoadingDialog;
import com.talvanor.easycartting.common.view.TextSizeSetHintDialog;

public class BaseActivity extends AppCompatActivity {
    static float fontScale = 1.0F;
    /**
     * Created in onCreate and unregistered in onDestroy; the same instance must be passed both
     * times, since unregistering finds the receiver by that object.
     */
    MyReceiver receiver;
    LoadingDialog loadingDialog;
    TextSizeSetHintDialog textSizeSetHintDialog;

    boolean showTextSizeSet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered on the application context rather than the activity, so the unregister call
        // in onDestroy must also go through getApplicationContext().
        registerBroadcast();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setStatusBarLightMode(this, 0);
        super.onCreate(savedInstanceState);
    }

    private double nLenStart;//两个手指按下时的间距
    private double nLenEnd;//两个手指抬起时的间距
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showTextSizeSet) {
            int pointCount = event.getPointerCount();
            final int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            // getPointerCount() already includes the pointer that is going down or up, so a count
            // of 2 means the second finger is the one changing state.
            if (actionCode == MotionEvent.ACTION_POINTER_DOWN && pointCount == 2) {

                int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
                //勾股定律，求两个手指放下状态下，两点间距的长度
                nLenStart = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
            } else if (actionCode == MotionEvent.ACTION_POINTER_UP && pointCount == 2) {
                int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
                nLenEnd = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
                Log.e("onTouchEvent",(nLenEnd - nLenStart)+"");
                // Either direction counts: fingers that start 300 px apart and lift at 450 px give
                // 150, more than 100, so the dialog opens; 300 to 380 gives 80 and nothing
                // happens.
                if (nLenEnd - nLenStart > 100 || nLenStart - nLenEnd > 100) {

                    if (textSizeSetHintDialog == null) {
                        textSizeSetHintDialog = new TextSizeSetHintDialog(this, R.style.DialogTheme);
                    }
                    textSizeSetHintDialog.show();
                }
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "exit_app", so this matches every delivered intent and each
            // registered activity finishes itself.
            if (intent.getAction().equals("exit_app")) {
                finish();
            }
        }
    }

    private void registerBroadcast() {
        // 注册广播接收器
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_app");
        getApplicationContext().registerReceiver(receiver, filter);
    }

    public boolean isShowTextSizeSet() {
        return showTextSizeSet;
    }

    public void setShowTextSizeSet(boolean showTextSizeSet) {
        this.showTextSizeSet = showTextSizeSet;
    }


    public void showLoading() {
        //显示进度条
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.DialogTheme);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when showLoading was never called or the dialog is already dismissed.
     */
    public void hideLoading() {
        //隐藏进度条
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        getApplicationContext().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
