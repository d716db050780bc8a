/*
 * Activity the Umeng SDK opens when a notification is tapped through a vendor channel. If no user
 * is logged in or the owner screen is not alive, it starts MainActivity with a type chosen from
 * the title prefix. It then always closes itself.
 */
package com.talvanor.easycartting.common.util.push;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.login.activity.MainActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

public class UmengClickActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onMessage(UMessage uMessage) {
        super.onMessage(uMessage);
        // When a user session and the owner screen both exist, nothing is started and the activity
        // just finishes.
        if (App.app.userData == null || OwnerActivity.ownerActivity == null){
            // Title mapping: task notice gives 1, reserve-fund notice gives 4, list notice gives
            // 2, and any other title keeps 3.
            int defaultType = 3;
            if (uMessage.getTitle().startsWith("任务通知")){
                defaultType = 1;
            }else if (uMessage.getTitle().startsWith("备用金通知")){
                defaultType = 4;
            }else if (uMessage.getTitle().startsWith("清单通知")){
                defaultType = 2;
            }
            startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("type",defaultType));
        }
        finish();
    }
}
