/*
 * Signs a user in with a phone number and a typed verification code: the number comes in as an
 * Intent extra, the code is entered in a VerifyCodeView, and finishing the input fires a login
 * request and then a user-profile request. Network callbacks arrive off the main thread, so each
 * one parses its body there and uses runOnUiThread before it touches views or App state. A Handler
 * on the main thread runs two jobs: a 60-second resend cooldown shown on tv_getcode, whose
 * selected state is the cooldown flag, and a delayed focus-and-keyboard step once the window gains
 * focus.
 */
package com.talvanor.easycartting.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.login.entity.LoginEntity;
import com.talvanor.easycartting.login.entity.LoginInfo;
import com.talvanor.easycartting.login.entity.UserEntity;
import com.talvanor.easycartting.login.view.VerifyCodeView;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VerifyCodeActivity extends BaseActivity {

    @BindView(R.id.verifycode_view)
    public VerifyCodeView verifycode_view;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    /**
     * Phone number from the launching Intent, reused for login, for resending and for the
     * LoginInfo handed to role selection.
     */
    String phonenumber;
    /**
     * Replaced each time a countdown starts (message 1), and cancelled when the countdown reaches
     * zero or the activity is destroyed.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        phonenumber = getIntent().getStringExtra("phonenumber");
        tv_hint.setText("已发送至  " + phonenumber);
        verifycode_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Runs once the view reports its input complete; getEditContent supplies the typed
                // code, which is sent with the stored phone number.
                Connector.login(phonenumber, verifycode_view.getEditContent(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Gson gson = new Gson();
                        // The body is read here on the OkHttp callback thread, because reading it
                        // can block, and only the parsed entity is handed to the UI thread.
                        String string = response.body().string();
                        LoginEntity loginEntity = gson.fromJson(string, LoginEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loginEntity.isOK()) {
                                    // The access token and its expiry are kept in memory on the
                                    // shared App instance, while only the refresh token is
                                    // persisted, under the key token.
                                    App.app.token = loginEntity.getData().getAccessToken();
                                    App.app.expiresTime = loginEntity.getData().getExpiresTime();
                                    SharePreference.putString("token", loginEntity.getData().getRefreshToken());
                                    // The profile request is issued only after the token fields
                                    // above are filled in, so these two requests always run in
                                    // this order.
                                    Connector.getLoginUser( new Callback() {
                                        @Override
                                        public void onFailure(Call userCall, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(e.toString());
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call userCall, Response userResponse) throws IOException {
                                            String userString = userResponse.body().string();
                                            UserEntity userEntity = new Gson().fromJson(userString, UserEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (userEntity.isOK()) {
                                                        App.app.userData = userEntity.getData();
                                                        // setCurrency reads App.app.userData, so it has to
                                                        // come after the assignment on the previous line.
                                                        setCurrency();
                                                        startActivity(new Intent(getApplicationContext(), OwnerActivity.class));
                                                        // RESULT_OK tells an activity that started this one
                                                        // for a result that login succeeded; finish then
                                                        // removes this screen so that back does not return
                                                        // to it.
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    } else {
                                                        showToast(userEntity.getMessage());
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // One specific failure code sends the number on to
                                    // UserTypeSelectorActivity inside a new LoginInfo instead of
                                    // showing the server message; this screen stays open. Any
                                    // other failure only shows the message.
                                    if (loginEntity.getCode()==1004003006l){
                                        LoginInfo loginInfo=new LoginInfo();
                                        loginInfo.setPhonenumber(phonenumber);
                                        startActivity(new Intent(getApplicationContext(), UserTypeSelectorActivity.class).putExtra("loginInfo",loginInfo));
                                    }else {
                                        showToast(loginEntity.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void invalidContent() {

            }
        });
        // The screen opens already in cooldown, so tv_getcode is marked selected and the countdown
        // starts at once rather than after a resend.
        tv_getcode.setSelected(true);
        handler.sendEmptyMessage(1);
    }

    @OnClick({R.id.iv_back, R.id.tv_getcode})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_getcode:
                // Selected means a countdown is still running; the button only resends after the
                // countdown has cleared the flag.
                if (tv_getcode.isSelected()) {
                    showToast("请稍后尝试");
                } else {
                    sendCode();
                }
                break;
        }
    }

    private void sendCode() {
        Connector.sendLoginMessage(phonenumber, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responses = response.body().string();
                Gson gson = new Gson();
                BaseEntity basedata = gson.fromJson(responses, BaseEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful resend restarts the cooldown; on failure the button
                        // stays unselected, so the user can try again right away.
                        if (basedata.isOK()) {
                            tv_getcode.setSelected(true);
                            handler.sendEmptyMessage(1);
                        } else {
                            showToast(basedata.getMessage());
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //延迟绑定定软键盘动作
            handler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Created on the UI thread with the no-argument constructor, so handleMessage runs on the main
     * looper and can change views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A new Timer is stored in the field on each start; it fires with no initial
                    // delay and then once per second.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        // The countdown value lives in the task and is changed only inside the
                        // posted Runnable, so it is read and written on the UI thread. Trace: the
                        // first tick drops 60 to 59 and shows 59, and the tick about 59 seconds
                        // later reaches 0, which clears the selected flag, shows the retry text
                        // and cancels the timer.
                        int time = 60;

                        @Override
                        public void run() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time--;
                                    if (time <= 0) {
                                        tv_getcode.setSelected(false);
                                        tv_getcode.setText("重新获取");
                                        timer.cancel();
                                    } else {
                                        tv_getcode.setText(time + "秒后重新获取");
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                    break;
                case 2:
                    // The edit text is made focusable before requestFocus, and then the input
                    // method manager is asked to show the keyboard for it with no flags.
                    verifycode_view.getVerifycode_edittext().setFocusable(true);
                    verifycode_view.getVerifycode_edittext().setFocusableInTouchMode(true);
                    verifycode_view.getVerifycode_edittext().requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) verifycode_view.getVerifycode_edittext().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(verifycode_view.getVerifycode_edittext(), 0);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Maps the loaded user's numeric currency to the symbol stored in App.app.currency; for
     * example 2 gives $ and 5 gives A$.
     */
    private void setCurrency() {
        switch (App.app.userData.getCurrency()) {
            case 1:
                App.app.currency = "￥";
                break;
            case 2:
                App.app.currency = "$";
                break;
            case 3:
                App.app.currency = "€";
                break;
            case 4:
                App.app.currency = "￡";
                break;
            case 5:
                App.app.currency = "A$";
                break;
            case 6:
                App.app.currency = "J¥";
                break;
            case 7:
                App.app.currency = "C$";
                break;

            // Any value outside 1 to 7 falls back to the same symbol as 1.
            default:
                App.app.currency = "￥";
                break;
        }
    }
}
