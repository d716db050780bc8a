/*
 * Shows and edits three free-text preference entries, tv_like, tv_hate and tv_allergy, which are
 * backed by the elated, beast and taboo values of one PreferencesInfo. onCreate binds the views,
 * builds the three edit dialogs in init, and then loads the current values with
 * Connector.getPreferences. Each response is parsed with Gson and handed to runOnUiThread before
 * it touches views or shows a toast. Each dialog's listener sends only its own value to
 * Connector.changePreferences. On success it updates the cached PreferencesInfo and the text view,
 * then closes the dialog.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.me.entity.PreferencesEntity;
import com.talvanor.easycartting.me.entity.PreferencesInfo;
import com.talvanor.easycartting.me.view.PreferencesAllergyDialog;
import com.talvanor.easycartting.me.view.PreferencesHateDialog;
import com.talvanor.easycartting.me.view.PreferencesLikeDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PreferencesActivity extends BaseActivity {

    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_hate)
    TextView tv_hate;
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;

    /**
     * Starts as a fresh instance, so OnClick can read it before the load finishes. A successful
     * load replaces it entirely. Each successful save then updates one of its three values.
     */
    PreferencesInfo preferencesInfo = new PreferencesInfo();

    /**
     * Each dialog is created once in init and reused. OnClick refills its edit text every time it
     * opens.
     */
    PreferencesLikeDialog preferencesLikeDialog;
    PreferencesHateDialog preferencesHateDialog;
    PreferencesAllergyDialog preferencesAllergyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        // Binding must follow setContentView so the views exist. init runs before initData so the
        // dialogs exist whenever data or clicks arrive.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void initData() {
        Connector.getPreferences(new Callback() {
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
                // The body is read and parsed on the callback thread. Only the parsed entity is
                // passed into the UI-thread runnable.
                String s = response.body().string();
                final PreferencesEntity preferencesEntity = new Gson().fromJson(s, PreferencesEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the server reports success but sends no data, nothing changes, and
                        // the views keep their current contents.
                        if(preferencesEntity.isOK()){
                            if(preferencesEntity.getData() != null){
                                preferencesInfo = preferencesEntity.getData();
                                showPreferences();
                            }
                        }else{
                            // On an unsuccessful result the server's own message is shown and the
                            // cached values stay as they were.
                            showToast(preferencesEntity.getMessage());
                        }
                    }
                });
            }
        });

    }

    /**
     * Applies one rule to each of the three views: set the text, then align it to the top when it
     * is non-empty, or centre it when it is null or empty. For example, a getBeast() of "" centres
     * tv_hate, and "spicy" top-aligns it.
     */
    private void showPreferences() {
        tv_like.setText(preferencesInfo.getElated());
        if(preferencesInfo.getElated() != null && !preferencesInfo.getElated().equals("")){
            tv_like.setGravity(Gravity.TOP);
        }else{
            tv_like.setGravity(Gravity.CENTER);
        }

        tv_hate.setText(preferencesInfo.getBeast());
        if(preferencesInfo.getBeast() != null && !preferencesInfo.getBeast().equals("")){
            tv_hate.setGravity(Gravity.TOP);
        }else{
            tv_hate.setGravity(Gravity.CENTER);
        }

        tv_allergy.setText(preferencesInfo.getTaboo());
        if(preferencesInfo.getTaboo() != null && !preferencesInfo.getTaboo().equals("")){
            tv_allergy.setGravity(Gravity.TOP);
        }else{
            tv_allergy.setGravity(Gravity.CENTER);
        }
    }

    private void init() {
        preferencesLikeDialog = new PreferencesLikeDialog(this, R.style.DialogTheme);
        preferencesLikeDialog.setOnClickListener(new PreferencesLikeDialog.OnClickListener() {
            @Override
            public void like(String like) {

                // Only the like value is passed; the hate and allergy positions are null. The
                // other two dialogs use the second and third positions the same way.
                Connector.changePreferences(like, null, null, new Callback() {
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
                        String s = response.body().string();
                        final BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                    // The view and the cache change only after the server confirms
                                    // the change. On failure the dialog stays open with the typed
                                    // text, so the user can retry.
                                    tv_like.setText(like);
                                    preferencesInfo.setElated(like);

                                    // This follows the same alignment rule as showPreferences, but
                                    // tests only for the empty string.
                                    if(like.equals("")){
                                        tv_like.setGravity(Gravity.CENTER);
                                    }else{
                                        tv_like.setGravity(Gravity.TOP);
                                    }

                                    // The dialog is dismissed only on success. Network failures
                                    // and rejected requests both leave it open.
                                    preferencesLikeDialog.dismiss();
                                }else{
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });

            }
        });

        preferencesHateDialog = new PreferencesHateDialog(this, R.style.DialogTheme);
        preferencesHateDialog.setOnClickListener(new PreferencesHateDialog.OnClickListener() {
            @Override
            public void hate(String hate) {
                // This mirrors the like flow with the value in the second position, and stores it
                // through setBeast.
                Connector.changePreferences(null, hate, null, new Callback() {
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
                        String s = response.body().string();
                        final BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                    tv_hate.setText(hate);
                                    preferencesInfo.setBeast(hate);

                                    if(hate.equals("")){
                                        tv_hate.setGravity(Gravity.CENTER);
                                    }else{
                                        tv_hate.setGravity(Gravity.TOP);
                                    }

                                    preferencesHateDialog.dismiss();
                                }else{
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });

        preferencesAllergyDialog = new PreferencesAllergyDialog(this, R.style.DialogTheme);
        preferencesAllergyDialog.setOnClickListener(new PreferencesAllergyDialog.OnClickListener() {
            @Override
            public void allergy(String allergy) {
                // This mirrors the like flow with the value in the third position, and stores it
                // through setTaboo.
                Connector.changePreferences(null, null, allergy, new Callback() {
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
                        String s = response.body().string();
                        final BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                    tv_allergy.setText(allergy);
                                    preferencesInfo.setTaboo(allergy);

                                    if(allergy.equals("")){
                                        tv_allergy.setGravity(Gravity.CENTER);
                                    }else{
                                        tv_allergy.setGravity(Gravity.TOP);
                                    }

                                    preferencesAllergyDialog.dismiss();
                                }else{
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The binding class routes these four ids here. Each edit button opens its dialog and then
     * fills the edit text from the cached value, so reopening discards any unsaved text from the
     * last visit.
     */
    @OnClick({R.id.iv_back, R.id.tv_compile_like, R.id.tv_compile_hate, R.id.tv_compile_allergy})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_compile_like:
                preferencesLikeDialog.show();
                preferencesLikeDialog.edittext.setText(preferencesInfo.getElated());
                break;

            case R.id.tv_compile_hate:
                preferencesHateDialog.show();
                preferencesHateDialog.edittext.setText(preferencesInfo.getBeast());
                break;

            case R.id.tv_compile_allergy:
                preferencesAllergyDialog.show();
                preferencesAllergyDialog.edittext.setText(preferencesInfo.getTaboo());
                break;
        }
    }

}
