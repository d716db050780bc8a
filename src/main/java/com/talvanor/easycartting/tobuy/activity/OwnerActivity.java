/*
 * Hosts the main four-tab screen: the to-buy, books, message and me fragments are added once to
 * one container in init and are then switched only by show/hide transactions, while the matching
 * bottom LinearLayout is marked selected. The selected flags are the only record of the current
 * tab, so each switch checks isSelected before hiding the others. In the first three tabs the
 * fragment is also refreshed. On create it queues several Connector requests whose OkHttp
 * callbacks parse JSON with Gson on a worker thread and post to runOnUiThread before touching
 * views or opening dialogs. getUserInfo runs on every resume, replaces App.app.userData, picks a
 * bind, unbind or normal refresh, and sets noShowTobuy, which blocks the to-buy tab. Images
 * requested by a standby deduction dialog are compressed with Luban, uploaded to OSS with
 * temporary STS credentials and handed back to that dialog if it is still open.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StandbyChangeActivity;
import com.talvanor.easycartting.books.entity.StandbyEntity;
import com.talvanor.easycartting.books.entity.StandbyNoticeEntity;
import com.talvanor.easycartting.books.entity.StandbyNoticeInfo;
import com.talvanor.easycartting.books.fragment.BooksFragment;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog2;
import com.talvanor.easycartting.books.view.StandbyIncreaseDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.common.util.SelectTextHelper.SelectTextHelperUtil;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.login.entity.SystemNoticeEntity;
import com.talvanor.easycartting.login.entity.UserEntity;
import com.talvanor.easycartting.login.view.SystemNoticeDialog;
import com.talvanor.easycartting.me.entity.InvitesGroupEntity;
import com.talvanor.easycartting.me.entity.InvitesGroupInfo;
import com.talvanor.easycartting.me.fragment.MeOwnerFragment;
import com.talvanor.easycartting.me.view.GroupInvitedDialog;
import com.talvanor.easycartting.me.view.NewYearDialog;
import com.talvanor.easycartting.me.view.NotificationSetDialog;
import com.talvanor.easycartting.me.view.TaskHintDialog;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;
import com.talvanor.easycartting.tobuy.entity.SummarizeEntity;
import com.talvanor.easycartting.tobuy.entity.UnReadMsgNumEntity;
import com.talvanor.easycartting.tobuy.fragment.NoticeFragment;
import com.talvanor.easycartting.tobuy.fragment.ToBuyFragment;
import com.talvanor.easycartting.tobuy.view.SpeedyLoginHintDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * showToast, showLoading and hideLoading, used throughout, come from BaseActivity; every network
 * result below reaches the UI only through runOnUiThread.
 */
public class OwnerActivity extends BaseActivity  {

    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    /**
     * The four tab buttons; their selected state is the only record of which fragment is visible,
     * so every switch sets all four together to keep exactly one selected.
     */
    @BindView(R.id.ll_tobuy)
    LinearLayout ll_tobuy;

    @BindView(R.id.ll_books)
    LinearLayout ll_books;

    @BindView(R.id.ll_message)
    LinearLayout ll_message;

    @BindView(R.id.ll_me)
    LinearLayout ll_me;

    /**
     * Static handle to the most recently created instance, assigned in init; each new instance
     * overwrites it.
     */
    public static OwnerActivity ownerActivity;

    /**
     * Created once in init and kept for the activity's lifetime; methods here reach into their
     * public members (booksFragment.ll_standby1, noticeFragment.noticeMessageInfos,
     * meFragment.topHintDialog), so those members must exist when these calls run.
     */
    public ToBuyFragment toBuyFragment;
    public BooksFragment booksFragment;
    public NoticeFragment noticeFragment;
    public MeOwnerFragment meFragment;

    /**
     * Unread-count badge; init resizes it for the larger text sizes, and getUnReadMsgNum shows it
     * only for a positive count.
     */
    @BindView(R.id.ll_messagenumber)
    LinearLayout ll_messagenumber;

    @BindView(R.id.tv_messagenumber)
    TextView tv_messagenumber;
    

    /**
     * Request code passed with PhotographActivity when a StandbyDeductionDialog2 asks for an
     * image; onActivityResult matches it to start compression and upload.
     */
    private final int START_ALBUM_REQUESTCODE=11;

    /**
     * True only during the window after the first back press; a second press while it is set logs
     * out and finishes.
     */
    private boolean isexit = false;

    /**
     * What-code the handler matches to clear isexit.
     */
    final int LOGINOUT = 0;

    /**
     * Set when the current user's status is 1; while true, showToBuy only shows a toast and leaves
     * the selected tab as it is. Written by init and again by getUserInfo after each user fetch.
     */
    private boolean noShowTobuy ;
    
    
    /**
     * Receives the LOGINOUT message that onKeyDown posts with a 2000 ms delay; clearing isexit
     * re-arms the double-press check. Other what-codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOGINOUT) {
                // 取消退出
                isexit = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init reads the bound views straight away;
        // getSystemNotice and updateDeviceCode only start requests and return at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner);
        ButterKnife.bind(this);
        init();
        getSystemNotice();
        updateDeviceCode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra yields 0 and falls to the default, changing no tab. The mapping differs
        // from showFragment's "type": here 3 selects the me tab, while there 3 selects messages.
        int taskSkip=intent.getIntExtra("taskSkip",0);
        // Unlike showToBuy/showBooks/showMessage, these branches do no refresh of the shown
        // fragment.
        switch (taskSkip) {
            case 1:
                if (!ll_tobuy.isSelected()) {
                    ll_tobuy.setSelected(true);
                    ll_books.setSelected(false);
                    ll_message.setSelected(false);
                    ll_me.setSelected(false);

                    getSupportFragmentManager().beginTransaction().show(toBuyFragment).hide(booksFragment).hide(noticeFragment).hide(meFragment).commit();

                }
                break;
            case 2:
                if (!ll_books.isSelected()){
                    ll_tobuy.setSelected(false);
                    ll_books.setSelected(true);
                    ll_message.setSelected(false);
                    ll_me.setSelected(false);
                    getSupportFragmentManager().beginTransaction().hide(toBuyFragment).show(booksFragment).hide(noticeFragment).hide(meFragment).commit();
                }

                break;
            case 3:
                if (!ll_me.isSelected()){
                    ll_tobuy.setSelected(false);
                    ll_books.setSelected(false);
                    ll_message.setSelected(false);
                    ll_me.setSelected(true);

                    getSupportFragmentManager().beginTransaction().hide(toBuyFragment).hide(booksFragment).hide(noticeFragment).show(meFragment).commit();

                }

                break;
            default:

                break;

        }

        // Runs after the taskSkip switch, so when an intent carries both extras the tab chosen by
        // "type" wins; for example taskSkip 3 with type 2 first shows me, then books.
        showFragment(intent);

    }

    private void init(){

        // Badge height and minimum width follow the app text size: 16 dp for type 1 and 18 dp for
        // type 2; any other value keeps the size from the layout.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) ll_messagenumber.getLayoutParams();

        if (App.app.textSizeType== 1){

            layoutParams.height= ScaleUtils.dip2px(getApplicationContext(),16);
            ll_messagenumber.setLayoutParams(layoutParams);
            ll_messagenumber.setMinimumWidth(ScaleUtils.dip2px(getApplicationContext(),16));

        }else if (App.app.textSizeType== 2){

            layoutParams.height= ScaleUtils.dip2px(getApplicationContext(),18);
            ll_messagenumber.setLayoutParams(layoutParams);
            ll_messagenumber.setMinimumWidth(ScaleUtils.dip2px(getApplicationContext(),18));

        }

        ownerActivity=this;

        // Fresh fragment instances on every create; because both onSaveInstanceState overloads
        // clear their bundle, no saved fragments are restored next to these.
        toBuyFragment=new ToBuyFragment();

        booksFragment=new BooksFragment();

        noticeFragment=new NoticeFragment();

        meFragment=new MeOwnerFragment();

        // The me fragment reports back here: rescinding a binding reloads the user, which then
        // chooses the bind, unbind or normal refresh; a role change refreshes all fragments at
        // once; a task event opens the hint dialog.
        meFragment.setOnClickListener(new MeOwnerFragment.OnClickListener() {
            @Override
            public void rescindBind() {
                getUserInfo();
            }

            @Override
            public void changeRole() {
                changeRoleRefresh();
            }

            @Override
            public void showTaskEvents(long time) {
                // Created on first use and reused afterwards, so repeated task events show the
                // same dialog instance with updated text.
                if (taskHintDialog==null) {
                    taskHintDialog = new TaskHintDialog(OwnerActivity.this, R.style.DialogTheme);
                }
                taskHintDialog.show();
                // time arrives in milliseconds and is divided by 1000 for TimeUtils.getTimeStr2,
                // which takes seconds; for example 5000 ms becomes 5.
                taskHintDialog.getTv_time().setText("体验产品功能，可领现金奖励总奖金高达5000元，送完即止（即日起~"+ TimeUtils.getTimeStr2(time/1000)+"）");
            }
        });


        // All four fragments go into the same container in one transaction; from here on tabs
        // change only through show and hide, so each fragment keeps its views and loaded data
        // while hidden.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_linearlayout,toBuyFragment).add(R.id.fragment_linearlayout,booksFragment).add(R.id.fragment_linearlayout,noticeFragment).add(R.id.fragment_linearlayout,meFragment).commit();

        // Picks the starting tab: a user with status 1 starts on books and is barred from to-buy;
        // no user, or any other status, only marks the to-buy tab selected and issues no show/hide
        // transaction.
        if (App.app.userData.getUser()!=null) {

            if (App.app.userData.getUser().getStatus() == 1){
                noShowTobuy=true;
                ll_books.setSelected(true);
                getSupportFragmentManager().beginTransaction().hide(toBuyFragment).show(booksFragment).hide(noticeFragment).hide(meFragment).commit();
            }else{
                noShowTobuy=false;
                ll_tobuy.setSelected(true);
            }

        }else{
            noShowTobuy=false;
            ll_tobuy.setSelected(true);
        }


        // Uses the launch intent, so a start carrying "type" or "ShareText" is routed exactly as
        // onNewIntent routes a later intent.
        showFragment(getIntent());

        BiometricManager biometricManager= BiometricManager.from(this);

        // NONE_ENROLLED has no break: when fingerprint login had been set, it first clears both
        // stored flags and then falls into SUCCESS to offer the hint. For example, with both flags
        // true and no enrolled biometrics, both become false and the hint shows again. Any other
        // result shows nothing.
        switch (biometricManager.canAuthenticate()){
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                if (SharePreference.getBoolean("hasSetFingerprintLogin")){
                    SharePreference.putBoolean("hasShowSpeedyLoginHint",false);
                    SharePreference.putBoolean("hasSetFingerprintLogin",false);
                }
            case BiometricManager.BIOMETRIC_SUCCESS:
                showSpeedyLoginHint();
                break;
        }

        // The empty branch means nothing happens when push notifications are enabled and the
        // message config is 1; in every other case the notification-settings hint may be offered.
        if (PushAgent.getInstance(getApplicationContext()).isNotificationEnabled()&&App.app.userData.getMsgConfig()==1){

        }else{
            // Skipped for good once ShowedNoticeHint is true; otherwise shown when
            // ShowedNoticeTime is absent or differs from getTimeStr4 of the current time in
            // seconds. Neither key is written in this class.
            if (!SharePreference.getBoolean("ShowedNoticeHint")) {
                String time=SharePreference.getString("ShowedNoticeTime");

                if (time==null||!time.equals(TimeUtils.getTimeStr4(System.currentTimeMillis()/1000))){
                    NotificationSetDialog notificationSetDialog = new NotificationSetDialog(OwnerActivity.this, R.style.DialogTheme);
                    notificationSetDialog.show();
                }

            }
        }

        // The same stored-time-string gate as the notification hint, keyed by ShowedNewYearTime,
        // guards the summary dialog.
        String time2=SharePreference.getString("ShowedNewYearTime");
        if (time2==null||!time2.equals(TimeUtils.getTimeStr4(System.currentTimeMillis()/1000))){
            Calendar c=Calendar.getInstance();
            // Calendar.MONTH is zero-based, so the month literal is one less than the calendar
            // month it matches; outside this fixed year and day range no summary request is made.
            if (c.get(Calendar.YEAR)==2024&&c.get(Calendar.MONTH)==1 && c.get(Calendar.DATE) >=10 && c.get(Calendar.DATE) <=19) {

                Connector.getSummarize(new Callback() {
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

                        // The body is read and parsed on the OkHttp thread; only the dialog or the
                        // error toast is posted to the UI thread.
                        final String myResponse = response.body().string();
                        Gson gson = new Gson();
                        SummarizeEntity summarizeEntity = gson.fromJson(myResponse, SummarizeEntity.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (summarizeEntity.isOK()) {
                                    NewYearDialog newYearDialog=new NewYearDialog(OwnerActivity.this,R.style.DialogTheme);
                                    newYearDialog.show();
                                    newYearDialog.getTv_content().setText(summarizeEntity.getData());
                                }else{
                                    showToast(summarizeEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        }

        getStandbyNotice();
        getInvitesNotice();

    }

    /**
     * Routes an intent to a tab by "type": 1 to buy, 2 books, 3 message, 4 opens
     * StandbyChangeActivity. Any other value, including a missing extra (0), does nothing. Both
     * "ShareText" and "type" are read from the intent argument.
     */
    private void showFragment(Intent intent){

        // A shared text opens CuisineAddActivity first; routing by "type" still runs afterwards,
        // so one intent can do both.
        if (intent.getStringExtra("ShareText")!=null){
            Intent intent1=new Intent(getApplicationContext(),CuisineAddActivity.class);
            intent1.putExtra("ShareText",intent.getStringExtra("ShareText"));
            startActivity(intent1);
        }

        switch (intent.getIntExtra("type",0)){
            case 1:
                showToBuy();
                break;
            case 2:
                showBooks();
                break;
            case 3:
                showMessage();
                break;
            case 4:
                Intent intent1=new Intent(OwnerActivity.this, StandbyChangeActivity.class);
                startActivity(intent1);
                break;
            default:

                break;
        }
    }
    
    /**
     * The stored flags belong to one user id: when the saved fingerprint login id differs from the
     * current user, both flags are reset so the new user is offered the hint.
     */
    private void showSpeedyLoginHint(){
        if (SharePreference.getString("fingerprintLoginId")!=null && !SharePreference.getString("fingerprintLoginId").equals(App.app.userData.getId())){
            SharePreference.putBoolean("hasShowSpeedyLoginHint",false);
            SharePreference.putBoolean("hasSetFingerprintLogin",false);
        }

        // Shows the hint at most once per reset, then records that it was shown and the current
        // user id. For example, user B after user A: ids differ, flags cleared, dialog shown,
        // stored id becomes B.
        if (!SharePreference.getBoolean("hasShowSpeedyLoginHint") && !SharePreference.getBoolean("hasSetFingerprintLogin")){
         
            SpeedyLoginHintDialog speedyLoginHintDialog=new SpeedyLoginHintDialog(OwnerActivity.this,R.style.DialogTheme);
            speedyLoginHintDialog.show();
            SharePreference.putBoolean("hasShowSpeedyLoginHint",true);
            SharePreference.putString("fingerprintLoginId",App.app.userData.getId());
        }
    }

    /**
     * Fetches the unread count, updates the badge and the push badge, and forwards updataMessage
     * to the notice fragment only when the message tab is selected, so a hidden message tab is not
     * reloaded.
     */
    public void getUnReadMsgNum(boolean updataMessage){
        Connector.getUnReadMsgNum(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取未读消息失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String myResponse = response.body().string();

                Gson gson=new Gson();

                UnReadMsgNumEntity unReadMsgNumEntity=gson.fromJson(myResponse,UnReadMsgNumEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (unReadMsgNumEntity.isOK()){

                            // A count of zero or less hides the badge; a count of 3 shows it with
                            // the text "3".
                            if (unReadMsgNumEntity.getData()>0){

                                ll_messagenumber.setVisibility(View.VISIBLE);
                                
                                tv_messagenumber.setText(""+unReadMsgNumEntity.getData());
                            }else{
                                ll_messagenumber.setVisibility(View.GONE);
                            }

                            // The push badge receives the raw count, including zero, on every OK
                            // response.
                            PushAgent.getInstance(App.app).setBadgeNum(unReadMsgNumEntity.getData());

                            if (ll_message.isSelected()){
                                noticeFragment.getBindUser(updataMessage);
                            }

                        }else{
                            showToast(unReadMsgNumEntity.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * The me tab is switched inline and, unlike the other three, triggers no refresh of its
     * fragment.
     */
    @OnClick({R.id.ll_tobuy,R.id.ll_me,R.id.ll_message,R.id.ll_books})
    void OnClick(View view){
        switch (view.getId()){

            case R.id.ll_tobuy:
                showToBuy();
                break;

            case R.id.ll_books:
                showBooks();
                break;
            case R.id.ll_message:
                showMessage();
                break;
            case R.id.ll_me:
                
                if (!ll_me.isSelected()) {
                    ll_tobuy.setSelected(false);
                    ll_books.setSelected(false);
                    ll_message.setSelected(false);
                    ll_me.setSelected(true);

                    getSupportFragmentManager().beginTransaction().hide(toBuyFragment).hide(booksFragment).hide(noticeFragment).show(meFragment).commit();

                }
                break;
        }
    }

    /**
     * Switches tabs only if books is not already selected, but refreshes the books fragment on
     * every call, so tapping the selected tab reloads it.
     */
    private void showBooks(){
        if (!ll_books.isSelected()) {

            ll_tobuy.setSelected(false);
            ll_books.setSelected(true);
            ll_message.setSelected(false);
            ll_me.setSelected(false);

            getSupportFragmentManager().beginTransaction().hide(toBuyFragment).show(booksFragment).hide(noticeFragment).hide(meFragment).commit();

        }
        booksFragment.refreshBooks();
    }

    private void showToBuy(){
        // Checked before any selection change, so a blocked user stays on whichever tab is already
        // showing.
        if (noShowTobuy){
            showToast("当前用户已解绑，无法使用要买功能");
        }else {
            if (!ll_tobuy.isSelected()) {
                ll_tobuy.setSelected(true);
                ll_books.setSelected(false);
                ll_message.setSelected(false);
                ll_me.setSelected(false);

                getSupportFragmentManager().beginTransaction().show(toBuyFragment).hide(booksFragment).hide(noticeFragment).hide(meFragment).commit();

            }
            toBuyFragment.refresh();
        }
    }

    /**
     * Clears the notice list before asking for it again with true, so the reload starts from an
     * empty list.
     */
    private void showMessage(){
        if (!ll_message.isSelected()) {
            ll_tobuy.setSelected(false);
            ll_books.setSelected(false);
            ll_message.setSelected(true);
            ll_me.setSelected(false);

            getSupportFragmentManager().beginTransaction().hide(toBuyFragment).hide(booksFragment).show(noticeFragment).hide(meFragment).commit();


        }
        noticeFragment.noticeMessageInfos.clear();
        noticeFragment.getBindUser(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: the first back press sets isexit, shows a toast and schedules its
        // reset after 2000 ms; a second press before the reset logs out and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isexit) {
                isexit = true;
                Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // 利用handler延迟发送更改状态信息
                handler.sendEmptyMessageDelayed(LOGINOUT, 2000);
            } else {
                // Leaving through double back always calls App.app.logout before finishing.
                App.app.logout();
                finish();
            }

            // Back is consumed without calling super, so the default back handling never closes
            // the activity; only the second press within the window finishes it.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every new touch, anywhere in the window, first resets SelectTextHelperUtil; the event is
        // still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SelectTextHelperUtil.reset();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled pick never shows loading and leaves the
        // dialog as it was.
        if (resultCode ==RESULT_OK){

            switch (requestCode){

                case START_ALBUM_REQUESTCODE:

                    // Loading is cleared by the compression error, token failure, rejected token
                    // and upload callbacks further down.
                    showLoading();

                    String filePath="";

                    // The picker returns either a camera file path under "filePath" or a list
                    // under "selectorImageUrls"; only the first image of that list is used.
                    if (data.getBooleanExtra("photograph",false)){

                        filePath=data.getStringExtra("filePath");

                    }else{

                        List<ImageInfo> imageInfoList = (ArrayList<ImageInfo>) data.<ImageInfo>getParcelableArrayListExtra("selectorImageUrls");

                        ImageInfo imageInfo=imageInfoList.get(0);
                        filePath=imageInfo.getPath();

                    }

                    String finalFilePath = filePath;

                    // Compression runs off the UI thread; its success callback goes straight to
                    // upPhoto, which makes its own request and posts all UI work back with
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Compressed output is written to the directory that getPath returns
                            // under the app's files directory.
                            Luban.with(getApplicationContext())
                                    .load(finalFilePath)                                   //传入要压缩的图片
                                    .setTargetDir(getPath())                        //设置压缩后文件存储位置
                                    .ignoreBy(70)                                  //设置大小，大于该数值才压缩
                                    .setCompressListener(new OnCompressListener() { //设置回调
                                        @Override
                                        public void onStart() {
                                        }
                                        @Override
                                        public void onSuccess(File file) {
                                            upPhoto(file);

                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                        }
                                    }).launch();    //启动压缩

                        }
                    }).start();

                    break;

                    default:

                        break;
            }
        }
    }

    /**
     * Sends the push device token to the server when one is known.
     */
    private void updateDeviceCode(){

        // Skipped entirely while the device token is still null; nothing in this class retries it
        // later.
        if (App.app.deviceToken!=null) {

            // Neither callback touches the UI, so success or failure leaves the screen unchanged.
            Connector.updateDeviceCode(App.app.deviceToken,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final String myResponse =e.toString();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String myResponse =response.body().string();
                }
            });

        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including right after onCreate, so the unread badge
        // and the user binding state are re-fetched each time.
        super.onResume();

        getUnReadMsgNum(true);

        getUserInfo();

    }

    /**
     * Fetches pending standby notices only when a user is bound, and opens one dialog per notice.
     */
    private void getStandbyNotice(){
        if (App.app.userData.getUser()!=null) {
            Connector.getStandbyNotice(0,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("获取备用金待确认列表失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String myResponse = response.body().string();

                    Gson gson = new Gson();

                    StandbyNoticeEntity standbyNoticeEntity = gson.fromJson(myResponse, StandbyNoticeEntity.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (standbyNoticeEntity.isOK()) {
                                if (standbyNoticeEntity.getData()!=null&&standbyNoticeEntity.getData().size()>0) {
                                    // The loop runs from the last index down, so the notice at
                                    // index 0 is shown last and sits above the others; with 3
                                    // notices the labels read 3/3, then 2/3, and 1/3 on top.
                                    for (int i = standbyNoticeEntity.getData().size()-1; i >= 0; i--) {
                                        // posType 1 gets the plain deduction dialog for every
                                        // notice regardless of its type; other positions choose by
                                        // notice type: 0 opens the increase dialog, any other type
                                        // the deduction dialog that can take an uploaded image.
                                        if (App.app.userData.getPosType()==1){
                                            StandbyDeductionDialog standbyDeductionDialog=new StandbyDeductionDialog(OwnerActivity.this,R.style.DialogTheme);

                                            standbyDeductionDialog.setOnClickListener(new StandbyDeductionDialog.OnClickListener() {
                                                @Override
                                                public void confirm(StandbyNoticeInfo noticeInfo) {
                                                    // Every confirm or refuse reports the notice id; on
                                                    // success it refreshes the standby amount in books
                                                    // and closes only its own dialog, while a rejected
                                                    // response shows the server message and leaves the
                                                    // dialog open for another try.
                                                    Connector.comfirmStandby(noticeInfo.getId()+"", new Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showToast("确认失败");
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            final String myResponse = response.body().string();

                                                            Gson gson=new Gson();

                                                            BaseEntity baseEntity=gson.fromJson(myResponse,BaseEntity.class);

                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    if (baseEntity.isOK()){
                                                                        showToast("确认成功");
                                                                        getStandby();
                                                                        standbyDeductionDialog.dismiss();

                                                                    }else{
                                                                        showToast(baseEntity.getMessage());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void refusm(StandbyNoticeInfo noticeInfo,String refuse) {
                                                    Connector.comfirmRefuseStandby(noticeInfo.getId()+"",refuse, new Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showToast("确认拒绝失败");
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            final String myResponse = response.body().string();

                                                            Gson gson=new Gson();

                                                            BaseEntity baseEntity=gson.fromJson(myResponse,BaseEntity.class);

                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    if (baseEntity.isOK()){
                                                                        getStandby();
                                                                        showToast("确认拒绝成功");
                                                                        standbyDeductionDialog.dismiss();
                                                                    }else{
                                                                        showToast(baseEntity.getMessage());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });

                                            standbyDeductionDialog.show();

                                            // Data is set after show, labelled with its 1-based
                                            // position out of the total.
                                            standbyDeductionDialog.showData(standbyNoticeEntity.getData().get(i),(i+1)+"/"+standbyNoticeEntity.getData().size());

                                        }else {

                                            if (standbyNoticeEntity.getData().get(i).getType() == 0) {
                                                StandbyIncreaseDialog standbyIncreaseDialog = new StandbyIncreaseDialog(OwnerActivity.this, R.style.DialogTheme);
                                                standbyIncreaseDialog.setOnClickListener(new StandbyIncreaseDialog.OnClickListener() {
                                                    @Override
                                                    public void confirm(StandbyNoticeInfo noticeInfo) {
                                                        Connector.comfirmReceiveStandby(noticeInfo.getId() + "", new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToast("确认失败");
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                final String myResponse = response.body().string();

                                                                Gson gson = new Gson();

                                                                BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        if (baseEntity.isOK()) {
                                                                            showToast("确认成功");
                                                                            getStandby();
                                                                            standbyIncreaseDialog.dismiss();

                                                                        } else {
                                                                            showToast(baseEntity.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void refusm(StandbyNoticeInfo noticeInfo, String refuse) {
                                                        Connector.refuseReceiveStandby(noticeInfo.getId() + "", refuse, new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToast("确认拒绝失败");
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                final String myResponse = response.body().string();

                                                                Gson gson = new Gson();

                                                                BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        if (baseEntity.isOK()) {
                                                                            showToast("确认拒绝成功");
                                                                            getStandby();
                                                                            standbyIncreaseDialog.dismiss();
                                                                        } else {
                                                                            showToast(baseEntity.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });

                                                standbyIncreaseDialog.show();

                                                standbyIncreaseDialog.showData(standbyNoticeEntity.getData().get(i), (i + 1) + "/" + standbyNoticeEntity.getData().size());

                                            } else {

                                                StandbyDeductionDialog2 standbyDeductionDialog2 = new StandbyDeductionDialog2(OwnerActivity.this, R.style.DialogTheme);
                                                standbyDeductionDialog2.setOnClickListener(new StandbyDeductionDialog2.OnClickListener() {
                                                    @Override
                                                    public void addImage() {
                                                        // Remembers which dialog asked for the image, so
                                                        // upPhoto can return the uploaded URL to it; the
                                                        // dismiss listener below clears this field again.
                                                        showStandbyDeductionDialog2 = standbyDeductionDialog2;
                                                        startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 5), START_ALBUM_REQUESTCODE);
                                                    }

                                                    @Override
                                                    public void confirm(StandbyNoticeInfo noticeInfo) {
                                                        // Unlike the other confirm calls, this one sends the
                                                        // notice's payVoucher and type along with its id.
                                                        Connector.comfirmDeductionStandby(noticeInfo.getId() + "",noticeInfo.getPayVoucher(),noticeInfo.getType(), new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToast("确认失败");
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                final String myResponse = response.body().string();

                                                                Gson gson = new Gson();

                                                                BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        if (baseEntity.isOK()) {
                                                                            showToast("确认成功");
                                                                            getStandby();
                                                                            standbyDeductionDialog2.dismiss();
                                                                        } else {
                                                                            showToast(baseEntity.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void refusm(StandbyNoticeInfo noticeInfo, String refuse) {
                                                        Connector.refuseDeductionStandby(noticeInfo.getId() + "", refuse, new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showToast("确认拒绝失败");
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                final String myResponse = response.body().string();

                                                                Gson gson = new Gson();

                                                                BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        if (baseEntity.isOK()) {
                                                                            showToast("确认拒绝成功");
                                                                            getStandby();
                                                                            standbyDeductionDialog2.dismiss();
                                                                        } else {
                                                                            showToast(baseEntity.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                                // Clearing on every dismiss, whether after a
                                                // successful call or by the user, stops a later
                                                // upload from writing into a closed dialog.
                                                standbyDeductionDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        showStandbyDeductionDialog2=null;
                                                    }
                                                });

                                                standbyDeductionDialog2.show();

                                                standbyDeductionDialog2.showData(standbyNoticeEntity.getData().get(i), (i + 1) + "/" + standbyNoticeEntity.getData().size());

                                            }
                                        }

                                    }
                                }

                            }else{
                                showToast(standbyNoticeEntity.getMessage());
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Opens one GroupInvitedDialog per pending invite, in list order, so the last invite ends on
     * top; a null data list opens nothing.
     */
    public void getInvitesNotice(){

        Connector.getInvitesNotice(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取邀请入群消息失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String myResponse = response.body().string();

                Gson gson = new Gson();

                InvitesGroupEntity invitesGroupEntity = gson.fromJson(myResponse, InvitesGroupEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (invitesGroupEntity.isOK()) {
                            if (invitesGroupEntity.getData()!=null) {
                                for (InvitesGroupInfo invitesGroupInfo : invitesGroupEntity.getData()) {

                                    GroupInvitedDialog groupInvitedDialog = new GroupInvitedDialog(OwnerActivity.this, R.style.DialogTheme);
                                    groupInvitedDialog.setOnClickListener(new GroupInvitedDialog.OnClickListener() {
                                        @Override
                                        public void agree(long id) {
                                            Connector.acceptInviteGroup(id+"", new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("操作失败");
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    final String myResponse = response.body().string();

                                                    Gson gson = new Gson();

                                                    BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            if (baseEntity.isOK()) {

                                                                // Accepting dismisses first and then reloads the
                                                                // user, because joining a group can change the
                                                                // binding and getUserInfo chooses the bind, unbind
                                                                // or normal refresh.
                                                                groupInvitedDialog.dismiss();

                                                                getUserInfo();


                                                                showToast("加入成功");

                                                            } else {
                                                                showToast(baseEntity.getMessage());
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                        }

                                        @Override
                                        public void refuse(long id) {
                                            Connector.rejectInviteGroup(id+"", new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("操作失败");
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    final String myResponse = response.body().string();

                                                    Gson gson = new Gson();

                                                    BaseEntity baseEntity = gson.fromJson(myResponse, BaseEntity.class);

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            if (baseEntity.isOK()) {
                                                                // Refusing only closes the dialog; no user reload
                                                                // follows.
                                                                groupInvitedDialog.dismiss();
                                                                showToast("拒绝成功");
                                                            } else {
                                                                showToast(baseEntity.getMessage());
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });

                                    groupInvitedDialog.show();

                                    groupInvitedDialog.setInvitesGroupInfo(invitesGroupInfo);

                                }
                            }

                        }else{
                            showToast(invitesGroupEntity.getMessage());
                        }

                    }
                });
            }
        });

    }

    /**
     * Fetches the system notice and shows it in a dialog; a network failure is silent.
     */
    private void getSystemNotice(){
        Connector.getNotice(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String myResponse = response.body().string();

                // Malformed JSON is swallowed here; the try covers only parsing and posting the
                // runnable, not the dialog code that runs later on the UI thread.
                try {

                    Gson gson = new Gson();

                    SystemNoticeEntity systemNoticeEntity = gson.fromJson(myResponse, SystemNoticeEntity.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Status 0 is the only value that opens the notice dialog; every other
                            // status stays silent.
                            if (systemNoticeEntity.getStatus()==0){
                                SystemNoticeDialog systemNoticeDialog=new SystemNoticeDialog(OwnerActivity.this,R.style.DialogTheme);
                                systemNoticeDialog.show();
                                systemNoticeDialog.setData(systemNoticeEntity);

                            }
                        }
                    });

                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Reloads the logged-in user, replaces App.app.userData and refreshes the fragments to match;
     * called on resume, after rescinding a binding and after accepting an invite.
     */
    public void getUserInfo(){
        Connector.getLoginUser(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                // The raw response body is logged at error level on every fetch.
                Log.e("getUserInfo",myResponse);

                Gson gson=new Gson();

                UserEntity userEntity = gson.fromJson(myResponse, UserEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (userEntity.isOK()){

                            // The old App.app.userData is compared with the new data before it is
                            // replaced: no user before and one now means a new binding; a user
                            // before and none now means unbinding; anything else is a normal
                            // refresh. For example, a user present before and absent now takes the
                            // unbind branch. Every branch ends by reloading the standby amount.
                            if (App.app.userData.getUser()==null&&userEntity.getData().getUser()!=null){
                                App.app.userData=userEntity.getData();
                                bindRefresh();
                                getStandby();

                            }else if (App.app.userData.getUser()!=null&&userEntity.getData().getUser()==null){
                                App.app.userData=userEntity.getData();
                                unBindRefresh();
                                getStandby();

                            }else {
                                App.app.userData=userEntity.getData();
                                // Currency is recomputed only on this path, and before getStandby,
                                // which prefixes the standby amount with App.app.currency.
                                setCurrency();
                                normalRefresh();
                                getStandby();

                            }


                            // Runs after the refresh on every OK response: status 1 blocks to-buy,
                            // hides the books statistics and moves off the to-buy tab if it is
                            // selected; any other case unblocks to-buy and shows the statistics.
                            if (App.app.userData.getUser() != null&&App.app.userData.getUser().getStatus()==1) {
                                noShowTobuy=true;
                                booksFragment.ll_statistics.setVisibility(View.GONE);
                                if (ll_tobuy.isSelected()){
                                    showBooks();
                                }
                            }else{
                                noShowTobuy=false;
                                booksFragment.ll_statistics.setVisibility(View.VISIBLE);
                            }

                        }else{
                            showToast(userEntity.getMessage());
                        }
                    }
                });
            }
        });


    }

    /**
     * The four refresh helpers all reload to-buy the same way and differ only in which books and
     * me methods they call.
     */
    private void normalRefresh(){
        toBuyFragment.refresh();
        booksFragment.normalRefresh();
        meFragment.normalRefresh();
    }

    private void unBindRefresh(){
        toBuyFragment.refresh();
        booksFragment.unBindRefresh();
        meFragment.unBindRefresh();
    }

    private void bindRefresh(){
        toBuyFragment.refresh();
        booksFragment.bindRefresh();
        meFragment.bindRefresh();
    }

    private void changeRoleRefresh(){
        toBuyFragment.refresh();
        booksFragment.changeRoleRefresh();
        meFragment.changeRoleRefresh();
    }

    /**
     * Shows the current standby amount in the books fragment, or its empty view.
     */
    public void getStandby(){
        // With no bound user the empty view is shown directly and no request is made.
        if (App.app.userData.getUser()==null){
            booksFragment.ll_no_standby.setVisibility(View.VISIBLE);
            booksFragment.ll_standby1.setVisibility(View.GONE);
        }else{
            Connector.getStandby(0,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("获取备用金数据失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    final String myResponse = response.body().string();

                    Gson gson = new Gson();

                    StandbyEntity standbyEntity = gson.fromJson(myResponse, StandbyEntity.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (standbyEntity.isOK()) {

                                if (standbyEntity.getData()!=null) {
                                    booksFragment.ll_no_standby.setVisibility(View.GONE);
                                    booksFragment.ll_standby1.setVisibility(View.VISIBLE);

                                    // The text is App.app.currency followed by
                                    // TextUtils.getShowString of the amount's string form; with
                                    // "$" set, the symbol comes first and the formatted amount
                                    // follows it.
                                    booksFragment.tv_standby.setText(App.app.currency + TextUtils.getShowString(standbyEntity.getData().getAmount()+""));
                                }else{
                                    booksFragment.ll_no_standby.setVisibility(View.VISIBLE);
                                    booksFragment.ll_standby1.setVisibility(View.GONE);
                                }

                            }else{
                                showToast(standbyEntity.getMessage());
                            }
                        }
                    });
                }
            });

        }

    }

    /**
     * Dialog waiting for an uploaded image, or null when none is waiting; set by addImage and
     * cleared when that dialog is dismissed.
     */
    StandbyDeductionDialog2 showStandbyDeductionDialog2;

    /**
     * Fetches temporary STS credentials from the server, then uploads the compressed file with an
     * OSS client built from them; a new client and token are obtained for each upload.
     */
    private void upPhoto(File file) {

        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取阿里云对象存储参数失败");
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String myResponse = response.body().string();

                Gson gson=new Gson();

                OSSStsEntity ossStsEntity = gson.fromJson(myResponse, OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A token response that is not OK hides loading without a toast.
                        if (ossStsEntity.isOK()){

                            if (ossStsEntity.getData()!=null){

                                OSSStsTokenCredentialProvider credentialProvider =  new OSSStsTokenCredentialProvider(ossStsEntity.getData().getAccessKeyId(), ossStsEntity.getData().getAccessKeySecret(), ossStsEntity.getData().getSecurityToken());
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                                conf.setMaxErrorRetry(2); // 失败后最大重试2次

                                OSS oss=new OSSClient(getApplicationContext(),"https://oss-cn-shenzhen.aliyuncs.com",credentialProvider,conf);

                                // Object key is feedback/<user id>/<current millis>.jpg; for
                                // example user id 42 at 123456 ms gives feedback/42/123456.jpg.
                                String fileKey="feedback/"+App.app.userData.getId()+"/"+System.currentTimeMillis()+".jpg";

                                PutObjectRequest putObjectRequest=new PutObjectRequest("easycartting", fileKey ,file.getPath());

                                oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The public URL built from the key reaches the
                                                // dialog only if it is still open; otherwise only
                                                // the loading is hidden.
                                                if (showStandbyDeductionDialog2!=null){
                                                    showStandbyDeductionDialog2.addImages("https://easycartting.oss-cn-shenzhen.aliyuncs.com/"+fileKey);
                                                }
                                                hideLoading();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        // 请求异常
                                        Connector.updataLog("1","oss",clientExcepion != null ? clientExcepion.getMessage() : String.valueOf(serviceException));

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                // A client exception takes priority in the toast;
                                                // with neither exception present, no toast is shown.
                                                if (clientExcepion != null) {
                                                    // 本地异常如网络异常等
                                                    showToast("客服端异常");
                                                } else if (serviceException != null) {
                                                    // 服务异常
                                                    showToast("服务器异常");
                                                }
                                            }
                                        });
                                    }
                                });

                            }

                        }else{
                            hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the Luban output directory under the app's files directory, with a trailing slash.
     */
    private String getPath() {
        String path=getFilesDir()+"/Luban/image/";
        File file=new File(path);
        // mkdirs returns false when the directory already exists or cannot be made; the result is
        // ignored and the same path is returned either way.
        if (file.mkdirs()){

        }
        return path;
    }

    TaskHintDialog taskHintDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 998, and only by closing the me fragment's top hint dialog
        // when one exists; the grant results themselves are not read here.
        if (requestCode==998 && meFragment.topHintDialog != null){
            meFragment.topHintDialog.dismiss();
        }

    }

    /**
     * Maps the user's currency code 1 through 7 to a display symbol; any other code falls back to
     * the code-1 symbol, so this method always assigns App.app.currency.
     */
    private void setCurrency(){
        switch (App.app.userData.getCurrency()){

            case 1:
                App.app.currency="￥";
                break;

            case 2:
                App.app.currency="$";
                break;

            case 3:
                App.app.currency="€";
                break;

            case 4:
                App.app.currency="￡";
                break;

            case 5:
                App.app.currency="A$";
                break;

            case 6:
                App.app.currency="J¥";
                break;

            case 7:
                App.app.currency="C$";
                break;

                default:
                    App.app.currency="￥";
                    break;
        }
    }

    int REQUESTPERMISSIONS=10;

    /**
     * The persistable overload is called only for activities in persistable mode; it clears its
     * bundle in the same way as the other overload.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing after super drops everything saved, including fragment-manager state, so a
        // recreated activity has only the four fresh fragments that init adds.
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
