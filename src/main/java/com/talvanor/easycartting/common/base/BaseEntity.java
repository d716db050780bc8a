/*
 * Common base for response objects that carry a message and a numeric status code; isOK treats
 * code 0 as success and code 401 as a lost login.
 */
package com.talvanor.easycartting.common.base;

import android.content.Intent;

import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.login.activity.LoginActivity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    private String msg;
    private long code;

    public String getMessage() {

        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }


    public boolean isOK() {
        if (code == 0) {
            return true;
        } else if (code == 401) {//登入状态
            App.app.logout();
            Intent intent = new Intent(App.app, LoginActivity.class);
            App.app.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
            return false;
        } else {
            return false;
        }
    }

    public long getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
