/*
 * Sets up Umeng push for the app. init configures the SDK, installs the message and click handlers
 * through pushSetting, registers the device, and, in the main process only, registers the
 * phone-vendor channels. A successful registration stores the device token on App.app and, when a
 * user is logged in, uploads it through Connector. Received notifications and notification taps
 * are routed by the prefix of the message title, and they refresh or open screens through the
 * static OwnerActivity.ownerActivity. Most of that work therefore happens only while that instance
 * is set.
 */
package com.talvanor.easycartting.common.util.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.talvanor.easycartting.books.activity.StandbyChangeActivity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {


    private static final String TAG = "PushHelper";

    /**
     * Entry point for push setup. It must run before any other PushAgent use here, since
     * UMConfigure.init comes first.
     */
    public static void init(final Context context) {

        UMConfigure.init(context,PushConstants.APP_KEY,
                PushConstants.CHANNEL,UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);

        UMConfigure.setLogEnabled(false);

        final PushAgent instance = PushAgent.getInstance(context);
        // Tells the SDK to look up its notification resources under this package name.
        instance.setResourcePackageName("com.talvanor.easycartting");
        //设置通知数量、消息处理和通知点击处理
        pushSetting(context);

        // The handlers from pushSetting are already installed when registration starts. The
        // callback runs asynchronously once the SDK obtains a device token.
        instance.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                // The token is always kept on App.app so later code can send it. It is uploaded
                // right away only if a user is already logged in.
                App.app.deviceToken = s;
                // Clears the app icon badge count on each successful registration.
                PushAgent.getInstance(context).setBadgeNum(0);
                if (App.app.userData != null) {
                    Connector.updateDeviceCode(s, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.toString();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.body().toString();
                        }
                    });
                }

            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("registeronFailure","onFailure");
            }
        });

        // Other processes that call init still configure and register with Umeng, but skip the
        // vendor channel registration.
        if (UMUtils.isMainProgress(context)) {
            //厂商通道注册
            registerDeviceChannel(context);
        }


    }

    /**
     * Registers the Xiaomi, Huawei, Meizu, OPPO, vivo and Honor channels in turn. Huawei gets the
     * application context, and vivo and Honor take no keys here.
     */
    private static void registerDeviceChannel(Context context){
        //注册小米
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY,false);
       //注册华为
        HuaWeiRegister.register(context.getApplicationContext());
        //注册魅族
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //注册oppo
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        VivoRegister.register(context);
        HonorRegister.register(context);
    }

     /**
      * Installs the handler for arriving messages and the handler for notification taps on the
      * shared PushAgent.
      */
     private static void pushSetting(Context context){
         final PushAgent instance = PushAgent.getInstance(context);
        instance.setDisplayNotificationNumber(0);



        instance.setMessageHandler(new UmengMessageHandler(){
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                // The SDK's default display runs first. After that, any notification refreshes the
                // unread count and user info on the open owner screen, then a title-specific
                // refresh follows.
                if (OwnerActivity.ownerActivity != null) {
                    OwnerActivity.ownerActivity.getUnReadMsgNum(true);
                    OwnerActivity.ownerActivity.getUserInfo();
                    if (uMessage.getTitle().startsWith("流水通知")) {
                        // Resets paging to the first page before reloading receipts, so the list
                        // restarts from the top.
                        OwnerActivity.ownerActivity.booksFragment.pageNo = 1;
                        OwnerActivity.ownerActivity.booksFragment.getReceipts();
                    } else if (uMessage.getTitle().startsWith("系统通知-群组邀请") ||
                            uMessage.getTitle().startsWith("系统通知-移出群组")) {
                        // Both group-invite and group-removal titles reload the invite notices.
                        OwnerActivity.ownerActivity.getInvitesNotice();
                    } else if (uMessage.getTitle().startsWith("系统通知-邀请结果")) {

                    } else if (uMessage.getTitle().startsWith("系统通知-货币单位修改")) {

                    }


                }

            }

            // These overrides, and those in the click handler below, only delegate to the SDK
            // defaults.
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }



            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
            }
        });
        instance.setNotificationClickHandler(new UmengNotificationClickHandler(){
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                // The unbraced if guards the whole try block. Without a message, an owner screen
                // and a logged-in user, only the SDK default action runs.
                if (uMessage != null && OwnerActivity.ownerActivity != null && App.app.userData != null)
                    try {
                // Routing by title prefix: a task notice opens OwnerActivity with type 1, a
                // statement notice uses type 2, a reserve-fund notice opens StandbyChangeActivity,
                // and anything else uses type 3.
                if (uMessage.getTitle().startsWith("任务通知")){
                    // FLAG_ACTIVITY_NEW_TASK is needed because the handler's context is not
                    // guaranteed to be an Activity.
                    context.startActivity(new Intent(context, OwnerActivity.class).putExtra("type", 1).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (uMessage.getTitle().startsWith("备用金通知")){
                    context.startActivity(new Intent(context, StandbyChangeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (uMessage.getTitle().startsWith("流水通知")){
                    context.startActivity(new Intent(context, OwnerActivity.class).putExtra("type", 2).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context.startActivity(new Intent(context, OwnerActivity.class).putExtra("type", 3).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                    }catch (Exception e){
                        // Any exception during routing is shown to the user as a long toast with
                        // the exception text, instead of propagating.
                        Toast toast = Toast.makeText(context,e.toString(),Toast.LENGTH_LONG);
                        toast.show();
                    }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
            }
        });
    }



}
