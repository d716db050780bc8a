package com.talvanor.easycartting.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.login.entity.LoginEntity;
import com.talvanor.easycartting.login.entity.LoginInfo;
import com.talvanor.easycartting.login.entity.UserEntity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The launcher: restores the stored session and opens home, handing on a push click's "type" and
 * text shared into the app as "ShareText"; with no session, a refused one, or fingerprint login
 * on (which restores the session only after the fingerprint check), it opens the login screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String refreshToken = SharePreference.getString("token");
        // With fingerprint login set, the session opens only after the check on the login screen,
        // so a stored token is not used here.
        if (refreshToken == null || SharePreference.getBoolean("hasSetFingerprintLogin")) {
            toLogin();
            return;
        }
        Intent home = new Intent(getApplicationContext(), OwnerActivity.class)
                .putExtra("type", getIntent().getIntExtra("type", 0));
        // Text shared into the app is passed on to home.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            home.putExtra("ShareText", getIntent().getStringExtra(Intent.EXTRA_TEXT));
        }
        // Any failure, including a network one, falls back to the login screen.
        restore(this, refreshToken, home, this::toLogin);
    }

    private void toLogin() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }

    /**
     * Turns the stored refresh token into a new session and opens home; a refused token is
     * forgotten and failed runs.
     */
    public static void restore(BaseActivity activity, String refreshToken, Intent home, Runnable failed) {
        Connector.refreshToken(refreshToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure keeps the token, so a later launch can try again.
                activity.runOnUiThread(() -> {
                    activity.showToast(e.toString());
                    failed.run();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoginEntity loginEntity = new Gson().fromJson(response.body().string(), LoginEntity.class);
                activity.runOnUiThread(() -> {
                    if (loginEntity.isOK()) {
                        openSession(activity, loginEntity.getData(), home, failed);
                    } else {
                        // A refused token is forgotten, which also hides fingerprint login on the
                        // next visit.
                        SharePreference.putString("token", null);
                        failed.run();
                    }
                });
            }
        });
    }

    /**
     * Keeps the session of a login answer (the access token in memory, the refresh token stored
     * under "token"), loads its user and opens home.
     */
    public static void openSession(BaseActivity activity, LoginInfo session, Intent home, Runnable failed) {
        // The access token lives only in memory; a relaunch gets a new one from the refresh token.
        App.app.token = session.getAccessToken();
        App.app.expiresTime = session.getExpiresTime();
        // Stored before the user is loaded, so it stays even if that load fails.
        SharePreference.putString("token", session.getRefreshToken());
        Connector.getLoginUser(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    activity.showToast(e.toString());
                    failed.run();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                activity.runOnUiThread(() -> {
                    if (userEntity.isOK()) {
                        App.app.userData = userEntity.getData();
                        App.app.currency = currencySymbol(App.app.userData.getCurrency());
                        // Home opens and this screen closes, so back does not return here.
                        activity.startActivity(home);
                        activity.finish();
                    } else {
                        activity.showToast(userEntity.getMessage());
                        failed.run();
                    }
                });
            }
        });
    }

    /** The symbol of currency code 1–7; any other code shows as code 1. */
    static String currencySymbol(int currency) {
        String[] symbols = {"￥", "$", "€", "￡", "A$", "J¥", "C$"};
        // Code 3 gives "€"; 0 or 8 fall back to "￥".
        return currency >= 1 && currency <= symbols.length ? symbols[currency - 1] : symbols[0];
    }
}
