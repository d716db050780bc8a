/*
 * Shows a role-choice dialog over this activity's layout and passes the LoginInfo it received from
 * its caller on to RegisterActivity, adding role 1 when the owner option is picked and role 2 when
 * the housekeeping option is picked.
 */
package com.talvanor.easycartting.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.login.entity.LoginInfo;
import com.talvanor.easycartting.login.view.SelectorRoleDialog;

public class UserTypeSelectorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_selector);
        LoginInfo loginInfo= (LoginInfo) getIntent().getSerializableExtra("loginInfo");
        SelectorRoleDialog dialog=new SelectorRoleDialog(this,R.style.DialogTheme);
        // Touches outside the dialog do not dismiss it, so it stays in front of the layout until a
        // role is chosen or it is closed some other way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener(new SelectorRoleDialog.OnClickListener() {
            @Override
            public void selectorOwner() {
                startActivity(new Intent(getApplicationContext(),RegisterActivity.class).putExtra("loginInfo",loginInfo).putExtra("role",1));
            }

            @Override
            public void selectorHousekeeping() {
                startActivity(new Intent(getApplicationContext(),RegisterActivity.class).putExtra("loginInfo",loginInfo).putExtra("role",2));
            }
        });
        dialog.show();
    }
}
