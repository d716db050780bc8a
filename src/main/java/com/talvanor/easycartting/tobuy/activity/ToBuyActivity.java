/*
 * Lets the user build a list of items to buy, each with a name, quantity, unit and optional photo,
 * choose a purchase day, and submit the complete rows to the server. The editable list lives in
 * goods, which ToBuyAddAdapter renders; adapter callbacks fetch name suggestions and a recommended
 * unit as the user types, delete rows, open the unit dialog and start photo selection. Group food
 * preferences are loaded once into groupPreferenceInfos, which two adapters share, and a banner
 * copy is shown or hidden as the inline list scrolls in and out of view. Photos are compressed
 * with Luban and uploaded to OSS with STS credentials that getSTSToken fetches at start-up and
 * renews every 15 minutes. Network callbacks arrive off the main thread, so each one hops back
 * through runOnUiThread before touching views or the shared lists.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.util.ViewCheckUtils;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.adapter.ToBuyAddAdapter;
import com.talvanor.easycartting.tobuy.adapter.ToBuyPreferenceAdapter;
import com.talvanor.easycartting.tobuy.adapter.ToBuyPreferenceAdapter2;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeInfo;
import com.talvanor.easycartting.tobuy.entity.GroupPreferenceEntity;
import com.talvanor.easycartting.tobuy.entity.GroupPreferenceInfo;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;
import com.talvanor.easycartting.tobuy.entity.RecommendUnitEntity;
import com.talvanor.easycartting.tobuy.entity.ToBuyGoodsEntity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;
import com.talvanor.easycartting.tobuy.view.AddGoodsTimeDialog;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView3;
import com.talvanor.easycartting.tobuy.view.UnitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ToBuyActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_preference)
    LinearLayout ll_preference;
    @BindView(R.id.recyclerview_preference)
    RecyclerView recyclerview_preference;
    @BindView(R.id.recyclerview_preference2)
    RecyclerView recyclerview_preference2;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_preference)
    TextView tv_preference;

    /**
     * Created in init and notified after every change to goods; it also reports user actions back
     * through the listener set in init.
     */
    ToBuyAddAdapter toBuyAddAdapter;
    /**
     * Both preference adapters are built over the same groupPreferenceInfos list, so one addAll in
     * getPreferences feeds both of them.
     */
    ToBuyPreferenceAdapter toBuyPreferenceAdapter;
    ToBuyPreferenceAdapter2 toBuyPreferenceAdapter2;
    /**
     * Row 0 is the entry row that ll_add validates; a fresh blank row is inserted at index 0 each
     * time one is accepted, so earlier rows move down.
     */
    List<ToBuyInfo> goods = new ArrayList<>();
    List<GroupPreferenceInfo> groupPreferenceInfos = new ArrayList<>();
    /**
     * Purchase-day code sent with each submitted row: 0 today, 1 tomorrow, 2 today and tomorrow, 3
     * a date picked in AddGoodsTimeDialog.
     */
    int buyType;
    /**
     * Stays null until a day is chosen, and tv_submit refuses to send while it is null, even
     * though buyType already defaults to 0.
     */
    String buyTime;
    AddGoodsTimeDialog addGoodsTimeDialog;
    /**
     * Request code for PhotographActivity; onActivityResult handles only results that carry this
     * code.
     */
    private final int START_ALBUM_REQUESTCODE = 11;
    /**
     * Latest STS credentials from getSTSToken; stays null until the first successful fetch, and
     * upPhoto reads it when a compressed file is ready.
     */
    OSSStsEntity ossStsEntity;
    /**
     * Used only for scheduling STS renewal, which lets onDestroy cancel everything queued on it.
     */
    Handler stsHandler = new Handler();
    /**
     * Row that tapped its photo control; every upload that finishes later writes its image URL
     * into this row.
     */
    ToBuyInfo selectorToBuyInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_buy2);
        ButterKnife.bind(this);
        init();
        // Runs after init so that toBuyPreferenceAdapter and toBuyPreferenceAdapter2 exist before
        // the response calls notifyDataSetChanged on them.
        getPreferences();
    }

    /**
     * Loads the group's food preferences once and appends them to groupPreferenceInfos. A
     * transport failure shows a toast, and a non-OK reply shows the server's message.
     */
    private void getPreferences(){
        Connector.getGroupPreferences(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsed on the OkHttp thread; only the view updates are posted to the UI thread.
                GroupPreferenceEntity groupPreferenceEntity = new Gson().fromJson(response.body().string(),GroupPreferenceEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(groupPreferenceEntity.isOK()){
                            if(groupPreferenceEntity.getData()!=null){
                                // Entries whose taboo is null or empty are dropped in place with
                                // the iterator, so only preferences with actual content reach the
                                // adapters and the summary line.
                                Iterator<GroupPreferenceInfo> iterator = groupPreferenceEntity.getData().iterator();
                                while (iterator.hasNext()) {
                                    GroupPreferenceInfo o = iterator.next();
                                    if(o.getTaboo()==null||o.getTaboo().equals("")){
                                        iterator.remove();
                                    }
                                }
                                if(groupPreferenceEntity.getData()!=null){
                                    groupPreferenceInfos.addAll(groupPreferenceEntity.getData());
                                    toBuyPreferenceAdapter.notifyDataSetChanged();
                                    if(groupPreferenceInfos.size()>0){
                                        // The collapsed summary shows only the first remaining
                                        // entry: its user name followed by its taboo text; the
                                        // full list appears in recyclerview_preference2 when
                                        // ll_show is expanded.
                                        tv_preference.setText(groupPreferenceInfos.get(0).getUserName()+"禁忌/过敏的食物或口味："+groupPreferenceInfos.get(0).getTaboo());
                                        toBuyPreferenceAdapter2.notifyDataSetChanged();
                                    }
                                }


                            }
                        }else {
                            showToast(groupPreferenceEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the item list and its adapter callbacks, the two preference lists and the date
     * dialog, then starts the first STS credential fetch.
     */
    private void init(){
        // A posType of 1 shows the calendar icon; the same check in OnClick decides whether
        // rl_time opens the custom date dialog.
        if(App.app.userData.getPosType()==1){
            iv_calendar.setVisibility(View.VISIBLE);
        }
        // Names passed in the "tobuys" extra each become a pre-filled row; without that extra the
        // list starts with a single blank entry row.
        if(getIntent().getStringArrayListExtra("tobuys")!=null){
            for (String data:
                    getIntent().getStringArrayListExtra("tobuys")) {
                ToBuyInfo info = new ToBuyInfo(data);
                goods.add(info);
            }
        }else {
            goods.add(0,new ToBuyInfo());
        }
        toBuyAddAdapter = new ToBuyAddAdapter(this,goods);
        toBuyAddAdapter.setOnClickListener(new ToBuyAddAdapter.OnClickListener() {
            @Override
            public void addFlexbox(FlexboxLayout flexbox) {
                flexboxLayouts.add(flexbox);
            }

            @Override
            public void getGood(EditText editText, FlexboxLayout flexbox_label,TextView tv_unit) {
                Connector.getToBuyGood(editText.getText().toString().trim(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ToBuyGoodsEntity toBuyGoodsEntity = new Gson().fromJson(response.body().string(),ToBuyGoodsEntity.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(toBuyGoodsEntity.isOK()){
                                    // Old labels are removed before new ones are added, so each
                                    // reply replaces the suggestions instead of adding to them.
                                    flexbox_label.removeAllViews();
                                    if(toBuyGoodsEntity.getData()!=null){
                                        int size = 0;
                                        // Caps the labels at six: a reply with 9 goods shows 6,
                                        // and a reply with 3 shows all 3.
                                        if(toBuyGoodsEntity.getData().size()>5){
                                            size = 6;
                                        }else {
                                            size = toBuyGoodsEntity.getData().size();
                                        }
                                        if(size>0){
                                            flexbox_label.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < size; i++) {
                                                FlexboxLabelView3 flexboxLabelView = new FlexboxLabelView3(getApplicationContext());
                                                flexboxLabelView.getTv_content().setText(toBuyGoodsEntity.getData().get(i).getName());
                                                // i is copied into an effectively final local so the
                                                // click listener can read it; tapping a label writes
                                                // that good's name into the row's EditText.
                                                int finalI = i;
                                                flexboxLabelView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        editText.setText(toBuyGoodsEntity.getData().get(finalI).getName());
                                                    }
                                                });
                                                flexboxLabelView.setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                flexbox_label.addView(flexboxLabelView);
                                            }
                                        }else {
                                            // A reply with no goods hides the label area; a null
                                            // data list leaves it empty but does not change its
                                            // visibility.
                                            flexbox_label.setVisibility(View.GONE);
                                        }

                                    }
                                    // Adding or removing labels changes the layout, so the
                                    // preference banner's visibility is checked again.
                                    showPreferences();
                                }
                            }
                        });
                    }
                });

                Connector.recommendUnit(editText.getText().toString().trim(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String value = response.body().string();
                            Log.e("recommendUnit",value);
                            RecommendUnitEntity recommendUnitEntity = new Gson().fromJson(value, RecommendUnitEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Takes the unit from the first search hit; any missing
                                        // level or an empty hit list throws, and the catch puts
                                        // the fixed default unit text in its place.
                                        tv_unit.setText(recommendUnitEntity.getHits().getHits().get(0).get_source().getUnit());
                                    }catch (Exception e){
                                        tv_unit.setText("份");
                                    }
                                }
                            });
                        }catch (Exception e){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_unit.setText("份");
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void delete(ToBuyInfo toBuyInfo) {
                goods.remove(toBuyInfo);
                flexboxLayouts.clear();
                toBuyAddAdapter.notifyDataSetChanged();
                showPreferences();
            }

            @Override
            public void selectorUnit(TextView textView) {
                UnitDialog unitDialog = new UnitDialog(ToBuyActivity.this,R.style.DialogTheme);
                unitDialog.getWindow().setGravity(Gravity.BOTTOM);
                unitDialog.setOnClickListener(new UnitDialog.OnClickListener() {
                    @Override
                    public void selector(String unit) {
                        textView.setText(unit);
                    }
                });
                unitDialog.show();
                unitDialog.getTv_title().setText("选择单位");
            }

            @Override
            public void selectorImageView(ToBuyInfo toBuyInfo) {
                selectorToBuyInfo = toBuyInfo;
                startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type",6),START_ALBUM_REQUESTCODE);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        recyclerview.setAdapter(toBuyAddAdapter);

        toBuyPreferenceAdapter = new ToBuyPreferenceAdapter(this,groupPreferenceInfos);
        recyclerview_preference.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_preference.setAdapter(toBuyPreferenceAdapter);

        toBuyPreferenceAdapter2 = new ToBuyPreferenceAdapter2(this,groupPreferenceInfos);
        recyclerview_preference2.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_preference2.setAdapter(toBuyPreferenceAdapter2);

        addGoodsTimeDialog = new AddGoodsTimeDialog(this,R.style.DialogTheme);
        addGoodsTimeDialog.setOnClickListener(new AddGoodsTimeDialog.OnClickListener() {
            @Override
            public void selectorTime(AddGoodsTimeInfo addGoodsTimeInfo) {
                tv_time.setSelected(true);
                buyType = 3;
                buyTime = addGoodsTimeInfo.getYear()+"-"+addGoodsTimeInfo.getMonth()+"-"+addGoodsTimeInfo.getDay();
                tv_time.setText(buyTime);
                addGoodsTimeDialog.dismiss();
            }
        });
        // Started at the end of init so that credentials are often ready before the user picks a
        // photo; upPhoto rejects uploads while ossStsEntity is still null.
        getSTSToken();
    }
    /**
     * Filled by addFlexbox and emptied before each full redraw of the item list; it is initialised
     * at construction, so it exists before init's callbacks use it.
     */
    List<FlexboxLayout> flexboxLayouts = new ArrayList<>();
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction( ) == MotionEvent.ACTION_DOWN) {
            for (FlexboxLayout flexboxLayout:flexboxLayouts) {
                if(flexboxLayout.getChildCount()>0){
                    // A press anywhere clears and hides each non-empty suggestion area after 300
                    // ms, which leaves the labels in place long enough for a quick tap on one to
                    // fire its click.
                    flexboxLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flexboxLayout.removeAllViews();
                            flexboxLayout.setVisibility(View.GONE);
                        }
                    },300);
                }
            }
        }else if(ev.getAction( ) == MotionEvent.ACTION_MOVE){
            // Dragging scrolls the list, so the banner is checked again for whether the inline
            // preference list is still on screen.
            showPreferences();
        }

        return super.dispatchTouchEvent(ev);
    }
    /**
     * Shows the ll_preference banner only while recyclerview_preference is not visible on screen,
     * as judged by ViewCheckUtils. It does nothing when there are no preferences.
     */
    private void showPreferences(){
        if(groupPreferenceInfos.size()==0){
            return;
        }
        // Waits 300 ms so that the list redraw or scroll that triggered the check has been laid
        // out before visibility is measured.
        ll_preference.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ViewCheckUtils.checkIsVisible(getApplicationContext(),recyclerview_preference)){
                    ll_preference.setVisibility(View.GONE);
                }else {
                    ll_preference.setVisibility(View.VISIBLE);
                }
            }
        },300);

    }
    @OnClick({R.id.iv_back,R.id.tv_time_type1,R.id.tv_time_type2,R.id.tv_time_type3,R.id.tv_submit,R.id.rl_time,R.id.ll_add,R.id.ll_show})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time_type1:
                tv_time.setSelected(true);
                buyType = 0;
                buyTime = TimeUtils.getTimeStr4(System.currentTimeMillis()/1000);
                tv_time.setText("今日购买");
                break;
            case R.id.tv_time_type2:
                tv_time.setSelected(true);
                buyType = 1;
                // Tomorrow is now plus 86400 seconds, one day.
                buyTime = TimeUtils.getTimeStr4(System.currentTimeMillis()/1000+86400);
                tv_time.setText("明日购买");
                break;
            case R.id.tv_time_type3:
                tv_time.setSelected(true);
                buyType = 2;
                // The two-day option stores today's date; buyType 2 is what marks it as covering
                // tomorrow as well.
                buyTime = TimeUtils.getTimeStr4(System.currentTimeMillis()/1000);
                tv_time.setText("今明两日");
                break;
            case R.id.rl_time:
                if(App.app.userData.getPosType()==1){
                    addGoodsTimeDialog.show();
                }
                break;
            // Toggles between the one-line summary in tv_preference and the full list in
            // recyclerview_preference2; the selected state of ll_show records which of the two is
            // showing.
            case R.id.ll_show:
                if(ll_show.isSelected()){
                    ll_show.setSelected(false);
                    tv_show.setText("展开");
                    tv_preference.setVisibility(View.VISIBLE);
                    recyclerview_preference2.setVisibility(View.GONE);
                }else {
                    ll_show.setSelected(true);
                    tv_show.setText("收起");
                    tv_preference.setVisibility(View.GONE);
                    recyclerview_preference2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_add:
                // Only row 0, the entry row, is checked. Each missing field shows its own prompt
                // and logs a reason code through Connector.updataLog, and the break stops at the
                // first missing field.
                if(TextUtils.isEmpty(goods.get(0).getItem())){
                    showToast("输入需购买物品名称");
                    Connector.updataLog("2","buyplan-noname","");
                    break;
                }

                if(TextUtils.isEmpty(goods.get(0).getQuantity())){
                    showToast("输入需购买物品数量");
                    Connector.updataLog("2","buyplan-noquantity","");
                    break;
                }

                if(TextUtils.isEmpty(goods.get(0).getUnit())){
                    showToast("输入需购买物品单位");
                    Connector.updataLog("2","buyplan-nounit","");
                    break;
                }
                // The accepted row is marked, and a blank entry row is inserted above it, so the
                // rows the user has added so far sit below the entry row.
                goods.get(0).setSelector(true);

                goods.add(0,new ToBuyInfo());
                flexboxLayouts.clear();
                toBuyAddAdapter.notifyDataSetChanged();
                showPreferences();
                break;
            case R.id.tv_submit:
                // isNull stays true unless at least one row has non-blank item, quantity and unit
                // after trimming; rows with only spaces do not count.
                boolean isNull = true;
                for (ToBuyInfo toBuyInfo:
                        goods) {
                    if(toBuyInfo.getItem()!=null&&toBuyInfo.getItem().trim().length()>0&&
                            toBuyInfo.getQuantity()!=null&&toBuyInfo.getQuantity().trim().length()>0&&
                            toBuyInfo.getUnit()!=null&&toBuyInfo.getUnit().trim().length()>0){
                        isNull = false;
                    }
                }
                if(isNull){
                    showToast("请输入需购买物品名称、数量和单位");
                    return;
                }

                // Collects every complete row by the same test; incomplete rows stay in goods and
                // are not sent.
                final List<ToBuyInfo> toBuyInfos = new ArrayList<>();
                for (ToBuyInfo toBuyInfo:
                        goods) {
                    if(toBuyInfo.getItem()!=null&&toBuyInfo.getItem().trim().length()>0&&
                            toBuyInfo.getQuantity()!=null&&toBuyInfo.getQuantity().trim().length()>0&&
                            toBuyInfo.getUnit()!=null&&toBuyInfo.getUnit().trim().length()>0){
                        toBuyInfos.add(toBuyInfo);
                    }
                }
                // This date check comes after the completeness check, so a user with no complete
                // rows is first told to fill them in.
                if(buyTime==null){
                    showToast("请先选择购买日期");
                    return;
                }
                // Every submitted row gets the same buyType, converted to a string, and buyTime,
                // whichever choice was made last.
                for (ToBuyInfo toBuyInfo:
                        toBuyInfos) {
                    toBuyInfo.setBuyType(buyType+"");
                    toBuyInfo.setBuyTime(buyTime);
                }
                Connector.addToBuy(toBuyInfos, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("提交失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                    showToast("提交成功");
                                    // RESULT_OK tells the caller that items were added, even
                                    // though the screen stays open for more entries.
                                    setResult(Activity.RESULT_OK);
                                    // Only submitted rows are removed. With three rows of which
                                    // two were complete, one row remains; if all were sent, a
                                    // blank row is added so the list always has an entry row.
                                    for (ToBuyInfo toBuyInfo:
                                            toBuyInfos) {
                                        goods.remove(toBuyInfo);
                                    }
                                    if(goods.size()==0){
                                        goods.add(new ToBuyInfo());
                                    }
                                    flexboxLayouts.clear();
                                    toBuyAddAdapter.notifyDataSetChanged();
                                    showPreferences();
                                }else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });


                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
        if(requestCode ==START_ALBUM_REQUESTCODE){
            boolean photo = data.getBooleanExtra("photograph",false);
            if(photo){
                upPhoto(data.getStringExtra("filePath"));
            }else {
                ArrayList<ImageInfo> picturePaths = data.getParcelableArrayListExtra("selectorImageUrls");
                for (ImageInfo imageInfo:
                        picturePaths) {
                    upPhoto(imageInfo.getPath());
                }
            }
            // The loading indicator is shown once for the whole batch, and each upload callback
            // hides it when it ends.
            showLoading();
        }
    }
    /**
     * Compresses the image on a new thread and uploads the result to OSS under the current user's
     * id; the row's image URL is set only after the upload succeeds.
     */
    private void upPhoto(String path){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(getApplicationContext())
                        .load(path)
                        .setTargetDir(getPath())
                        .ignoreBy(70)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }
                            @Override
                            public void onSuccess(File file) {
                                // With no STS credentials yet, the compressed file is not uploaded:
                                // the upload fails as a Luban error does.
                                if(ossStsEntity!=null&&ossStsEntity.getData()!=null){
                                    // The OSS client is built for each upload from the credentials
                                    // held at that moment, so an upload started after a renewal
                                    // uses the new token.
                                    OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossStsEntity.getData().getAccessKeyId(),ossStsEntity.getData().getAccessKeySecret(),ossStsEntity.getData().getSecurityToken());
                                    //初始化客户端
                                    ClientConfiguration conf = new ClientConfiguration();
                                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                    OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", ossStsTokenCredentialProvider, conf);

                                    // The key combines the user id with the current time in
                                    // milliseconds, so uploads from the same user get distinct
                                    // keys unless two start in the same millisecond.
                                    String objectKey = "feedback/"+App.app.userData.getId()+"/"+System.currentTimeMillis()+".jpg";
                                    // 构造上传请求。
                                    PutObjectRequest put = new PutObjectRequest("YOUR_BUCKET_NAME", objectKey, file.getPath());
                                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                            // 上传成功回调。
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                   // The public URL is a fixed prefix plus the object
                                                   // key; clearing flexboxLayouts and redrawing shows
                                                   // the new image in its row.
                                                   selectorToBuyInfo.setBuyImage("https://storage.example/"+objectKey);
                                                    flexboxLayouts.clear();
                                                   toBuyAddAdapter.notifyDataSetChanged();
                                                    hideLoading();
                                                }
                                            });

                                        }
                                        @Override
                                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                            hideLoading();
                                            // Logs the client error's message if there is one,
                                            // otherwise the service error's, otherwise an empty
                                            // string.
                                            Connector.updataLog("1","oss",clientExcepion!=null?clientExcepion.getMessage():(serviceException!=null?serviceException.getMessage():""));
                                        }
                                    });
                                }else {
                                    showToast("上传失败");
                                    hideLoading();
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                showToast("上传失败");
                                hideLoading();
                            }
                        }).launch();
            }
        }).start();
    }
    /**
     * Fetches STS credentials for OSS uploads. A transport failure or a non-OK reply hides the
     * loading indicator and schedules no further fetch, so the last stored credentials stay in
     * use.
     */
    private void getSTSToken(){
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
                OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(),OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(ossStsEntity.isOK()){
                            // Saves the new credentials and schedules another fetch in 15 minutes,
                            // so later uploads use a fresh token. Every successful fetch schedules
                            // the next one while the screen lives; onDestroy drops a waiting one.
                            ToBuyActivity.this.ossStsEntity = ossStsEntity;
                            // A reply can arrive after onDestroy has already emptied stsHandler;
                            // this check keeps such a reply from scheduling another fetch.
                            if (isDestroyed()) {
                                return;
                            }
                            // 每15分钟重新获取STS凭证
                            stsHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSTSToken();
                                }
                            },15*60*1000);
                        }else {
                            hideLoading();
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message queued on stsHandler, which holds only
        // the pending STS renewal.
        stsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the Luban output directory under the app's internal files dir, with a trailing
     * slash. mkdirs also returns false when the directory already exists, so its result is not
     * checked.
     */
    private String getPath() {
        String path = getFilesDir() + "/Luban/image/";
        if (new File(path).mkdirs()) {}
        return path;
    }
}
