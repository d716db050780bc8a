/*
 * Receives the result of a WeChat authorization request and uses the returned code for one of four
 * server actions chosen by app state. With no stored user the code logs in; with a user it binds,
 * logs out or verifies, depending on App.app.WXType. onCreate hands the launching intent to the
 * shared API object, which calls back onResp; onResp shows a loading dialog and passes the code to
 * getAccess_token. Each network callback parses its body with Gson on the background thread, then
 * moves to the UI thread with runOnUiThread before it touches shared App state, starts the next
 * screen or finishes. Each handled outcome ends in finish(), so the activity only relays the
 * result and closes.
 */
package com.talvanor.easycartting.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.view.LoadingDialog;
import com.talvanor.easycartting.login.activity.LoginActivity;
import com.talvanor.easycartting.login.activity.UserTypeSelectorActivity;
import com.talvanor.easycartting.login.entity.LoginEntity;
import com.talvanor.easycartting.login.entity.UserEntity;
import com.talvanor.easycartting.me.activity.ChangeActivity2;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Implements IWXAPIEventHandler so the SDK can deliver parsed requests and responses back to this
 * instance through onReq and onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Holds the dialog built by showLoading; each call replaces the previous reference.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK payload from the launching intent and calls onReq or onResp
        // on this handler, so App.app.api must already be set up before WeChat launches this
        // activity.
        App.app.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The dialog is shown before the result is checked, so it stays visible during the network
        // calls that follow; on the failure branch the activity finishes right away.
        showLoading();
        Log.e("WXEntryActivity", "onResp:" + System.currentTimeMillis());
        // On success the response is cast to SendAuth.Resp to read the one-time code, so this
        // handler expects only authorization responses; another BaseResp subtype would fail the
        // cast.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            //用户同意
            String code = ((SendAuth.Resp) baseResp).code;
            getAccess_token(code);
        } else {
            Toast.makeText(getApplicationContext(), "请求微信失败", Toast.LENGTH_LONG).show();
            // Codes -1, -2 and -4 only show the toast; any other code is also sent to the server
            // log, for example errCode -3 uploads "errCode:-3;errStr:" followed by the SDK
            // message.
            if (baseResp.errCode != -1 && baseResp.errCode != -2 && baseResp.errCode != -4)
                Connector.updataLog("1", "wxlogin", "errCode:" + baseResp.errCode + ";errStr:" + baseResp.errStr);
            finish();
        }

    }

    private void getAccess_token(String code) {
        // A null userData means nobody is logged in, so the code goes to login; otherwise WXType
        // chooses which account operation the code is used for.
        if (App.app.userData == null) {
            Log.e("WXEntryActivity", "loginWX1:" + System.currentTimeMillis());
            // OkHttp calls these callbacks on its own worker thread, which is why every UI change
            // and finish() below is wrapped in runOnUiThread.
            Connector.loginWX(code, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("WXEntryActivity", "loginWX2:" + System.currentTimeMillis());
                    // A JsonParseException leaves parsed null, and null is handled below as a
                    // failed login; the copy into a final local lets the UI runnable capture it.
                    LoginEntity parsed = null;
                    try {
                        parsed = new Gson().fromJson(response.body().string(), LoginEntity.class);
                    } catch (JsonParseException e) {
                        Log.e("WXEntryActivity", "loginWX parse failed", e);
                    }
                    final LoginEntity loginEntity = parsed;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loginEntity != null && loginEntity.isOK()) {
                                // A userId of 0 means the server has no account for this WeChat
                                // user yet, so the login data goes to the user type screen as the
                                // "loginInfo" extra and no token is stored on this path.
                                if (loginEntity.getData().getUserId() == 0) {
                                    startActivity(new Intent(getApplicationContext(), UserTypeSelectorActivity.class).putExtra("loginInfo", loginEntity.getData()));
                                    finish();
                                } else {
                                    // The access token and expiry stay in memory only, while the
                                    // refresh token is written to preferences under "token"; all
                                    // three are set before getLoginUser is called.
                                    App.app.token = loginEntity.getData().getAccessToken();
                                    App.app.expiresTime = loginEntity.getData().getExpiresTime();
                                    SharePreference.putString("token", loginEntity.getData().getRefreshToken());
                                    Log.e("WXEntryActivity", "getLoginUser1:" + System.currentTimeMillis());
                                    Connector.getLoginUser(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            Log.e("WXEntryActivity", "getLoginUser2:" + System.currentTimeMillis());
                                            String body = response.body().string();
                                            // The body is read and parsed here on the worker
                                            // thread; only the finished UserEntity is handed to
                                            // the UI runnable.
                                            final UserEntity userEntity = new Gson().fromJson(body, UserEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (userEntity.isOK()) {
                                                        // userData has to be assigned before setCurrency,
                                                        // because setCurrency reads the currency code from
                                                        // it.
                                                        App.app.userData = userEntity.getData();
                                                        setCurrency();
                                                        startActivity(new Intent(getApplicationContext(), OwnerActivity.class));
                                                    } else
                                                        Toast.makeText(getApplicationContext(), userEntity.getMessage(), Toast.LENGTH_LONG).show();

                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // WXType 1 binds WeChat to the logged-in account; after a successful bind the user is
            // fetched again so App.app.userData matches the server.
            if (App.app.WXType == 1) {
                Connector.wxBind(code, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "微信绑定失败", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user is refetched only when the bind succeeds; a rejected
                                // bind shows the server's message and closes without touching
                                // userData.
                                if (baseEntity.isOK()) {
                                    Connector.getLoginUser(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getApplicationContext(), "微信绑定失败", Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String body = response.body().string();
                                            final UserEntity userEntity = new Gson().fromJson(body, UserEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (userEntity.isOK()) {
                                                        Toast.makeText(getApplicationContext(), "微信绑定成功", Toast.LENGTH_LONG).show();
                                                        // Replaces the cached user with the refreshed one;
                                                        // no new screen is started, so finishing returns to
                                                        // whichever screen started the bind.
                                                        App.app.userData = userEntity.getData();
                                                    } else
                                                        Toast.makeText(getApplicationContext(), userEntity.getMessage(), Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    Toast.makeText(getApplicationContext(), baseEntity.getMessage(), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                        });
                    }
                });
            } else if (App.app.WXType == 2) {
                // WXType 2 sends the code to the logout endpoint; on success the in-memory session
                // is cleared, the saved refresh token is overwritten and the login screen is
                // opened.
                Connector.logOut(code, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "微信注销失败", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    App.app.logout();
                                    // Overwrites the refresh token stored at login under the same
                                    // "token" key.
                                    SharePreference.putString("token", "");
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                } else
                                    Toast.makeText(getApplicationContext(), baseEntity.getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }
                });
            } else {
                // Any WXType other than 1 or 2 runs verification; only a successful check opens
                // ChangeActivity2, and otherwise the server's message is shown.
                Connector.wxVerfy(code, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "微信验证失败", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK())
                                    startActivity(new Intent(getApplicationContext(), ChangeActivity2.class));
                                else
                                    Toast.makeText(getApplicationContext(), baseEntity.getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Requests that WeChat starts are ignored; only responses to this app's own requests are
     * handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Maps the user's numeric currency code to a display symbol in App.app.currency, for example 3
     * gives "€" and 5 gives "A$"; codes outside 1 to 7, such as 0 or 9, fall back to the same
     * symbol as code 1.
     */
    private void setCurrency(){
        switch (App.app.userData.getCurrency()){
            case 1:App.app.currency="￥";break;
            case 2:App.app.currency="$";break;
            case 3:App.app.currency="€";break;
            case 4:App.app.currency="￡";break;
            case 5:App.app.currency="A$";break;
            case 6:App.app.currency="J\u00a5";break;
            case 7:App.app.currency="C$";break;
            default:App.app.currency="￥";break;
        }
    }
    /**
     * Builds a new dialog with the DialogTheme style on each call; onResp calls it once per
     * response.
     */
    public void showLoading() {
        loadingDialog = new LoadingDialog(this, R.style.DialogTheme);
        loadingDialog.show();
    }
}
