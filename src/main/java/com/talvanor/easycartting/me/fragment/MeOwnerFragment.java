/*
 * Renders a profile page from the shared App.app.userData: the user's avatar, name, role and
 * address, the linked account with its unbind status, and a grid of promotion cards loaded from
 * the server. onActivityCreated builds the unbind dialog, draws the profile from local data, then
 * starts two OkHttp requests whose JSON replies Gson parses on the worker thread; only the view
 * updates are posted to the UI thread. A host registers an OnClickListener to hear about role
 * changes, finished unbinds and a running task event, and calls the public refresh methods to
 * re-run parts of the loading. Changing the linked user's avatar chains a camera or album pick, a
 * crop screen and a dialog submit, all through onActivityResult.
 */
package com.talvanor.easycartting.me.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.PhotoUtil;
import com.talvanor.easycartting.common.util.UriPathUtils;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.common.view.TopHintDialog;
import com.talvanor.easycartting.me.activity.CommonProblemActivity;
import com.talvanor.easycartting.me.activity.CustomCaptureActivity;
import com.talvanor.easycartting.me.activity.FeedbackActivity;
import com.talvanor.easycartting.me.activity.GroupActivity;
import com.talvanor.easycartting.me.activity.ImageTailorActivity;
import com.talvanor.easycartting.me.activity.MeActivity;
import com.talvanor.easycartting.me.activity.PreferencesActivity;
import com.talvanor.easycartting.me.activity.PromoteActivity;
import com.talvanor.easycartting.me.activity.SearchHousekeepingActivity;
import com.talvanor.easycartting.me.activity.SetActivity;
import com.talvanor.easycartting.me.activity.SwitchBindActivity;
import com.talvanor.easycartting.me.activity.TaskActivity;
import com.talvanor.easycartting.me.activity.UnBindActivity1;
import com.talvanor.easycartting.me.activity.UnBindActivity2;
import com.talvanor.easycartting.me.activity.UserCodeActivity;
import com.talvanor.easycartting.me.adapter.PromoteAdapter;
import com.talvanor.easycartting.me.entity.PromoteEntity;
import com.talvanor.easycartting.me.entity.PromoteInfo;
import com.talvanor.easycartting.me.view.ChangeHousekeepNameDialog;
import com.talvanor.easycartting.me.view.ChangeHousekeepPhotoDialog;
import com.talvanor.easycartting.me.view.UnbundlingDialog;
import com.talvanor.easycartting.tobuy.entity.BindUserEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The host must call setOnClickListener before the unbind, promotion or MeActivity results arrive,
 * because those paths call onClickListener directly.
 */
public class MeOwnerFragment extends BaseFragment {

    @BindView(R.id.cv_photo)
    CircleImageView cv_photo;
    @BindView(R.id.tv_usertype)
    TextView tv_usertype;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_preferences)
    LinearLayout ll_preferences;
    @BindView(R.id.ll_group)
    LinearLayout ll_group;
    @BindView(R.id.iv_compile_name)
    ImageView iv_compile_name;
    @BindView(R.id.tv_compile_photo)
    TextView tv_compile_photo;
    @BindView(R.id.tv_bind_hint)
    TextView tv_bind_hint;
    @BindView(R.id.ll_bind_user)
    LinearLayout ll_bind_user;
    @BindView(R.id.cv_bind_user_photo)
    CircleImageView cv_bind_user_photo;
    @BindView(R.id.tv_bind_user_name)
    TextView tv_bind_user_name;
    @BindView(R.id.tv_bind_user_type)
    TextView tv_bind_user_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_switchover)
    TextView tv_switchover;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Request code for MeActivity. A RESULT_OK coming back under this code is passed to the host
     * as changeRole.
     */
    private final int CHANGEROLE = 99;

    /**
     * A new adapter is built on every successful promotion fetch that has items, and it replaces
     * the one on the grid.
     */
    PromoteAdapter promoteAdapter;
    /**
     * Created once in init. Its confirm callback sends the unbind request, so init must run before
     * tv_type can open it.
     */
    UnbundlingDialog unbundlingDialog;
    /**
     * Permission explanation dialog, created on the first permission request and reused after
     * that. onRequestPermissionsResult dismisses it.
     */
    public TopHintDialog topHintDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is attached to no parent, so the framework adds it. The @BindView fields are
        // only set after ButterKnife.bind, which is why loading waits for onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_me_owner, container,false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showUser runs synchronously from local data. The two fetches that follow are
        // asynchronous, so their replies can land in either order. They write to separate views,
        // so the order does not matter.
        init();
        showUser();
        getPromoteData();
        getBindDatas();
    }

    /**
     * Sets up only the unbind confirmation. Other dialogs are built lazily on first click.
     */
    private void init() {
        unbundlingDialog = new UnbundlingDialog(getActivity(), R.style.DialogTheme);
        unbundlingDialog.setOnClickListener(new UnbundlingDialog.OnClickListener() {
            @Override
            public void confirm() {
                // The group id is turned into a string by concatenation with an empty string. The
                // request unbinds against that group.
                Connector.unbindUser(App.app.userData.getGroupId()+"", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on a worker thread, so toasts and view changes are
                        // posted to the UI thread; a reply after the fragment is detached is dropped.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("操作失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response body can be read once only. It is parsed here on the OkHttp
                        // thread, and only the toast and listener calls are posted.
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the fragment does not redraw itself. The host's
                                // rescindBind decides what to refresh.
                                if (baseEntity.isOK()){
                                    onClickListener.rescindBind();
                                    showToast("解绑成功");
                                }else {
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
     * Fetches the promotion list and either fills the two-column grid or hides it. It also reports
     * the first active task event to the host.
     */
    private void getPromoteData() {
        Connector.getPromoteData(new Callback() {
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
                String json = response.body().string();
                final  PromoteEntity promoteEntity = new Gson().fromJson(json,PromoteEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list hides the grid, so a grid shown earlier disappears
                        // if a later refresh returns nothing.
                        if (promoteEntity.getData() != null && promoteEntity.getData().size()>0){
                            promoteAdapter = new PromoteAdapter(getContext(),promoteEntity.getData());
                            promoteAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // Click routing by item type. Type 3 with status 1 opens
                                    // search. Type 4 with status 1 opens the task screen with its
                                    // start and end times. Any other type opens PromoteActivity
                                    // with its detail as "photo", but only if detail is non-empty.
                                    // For example, {type 4, status 0} and {type 2, detail ""} both
                                    // do nothing.
                                    if (promoteEntity.getData().get(position).getType() ==  3){//搜索服务
                                        if (promoteEntity.getData().get(position).getStatus() == 1){
                                            startActivity(new Intent(getContext(),SearchHousekeepingActivity.class));

                                        }
                                    }else if (promoteEntity.getData().get(position).getType() ==  4){//活动任务
                                        if (promoteEntity.getData().get(position).getStatus() == 1){
                                            startActivity(new Intent(getContext(),TaskActivity.class)
                                                    .putExtra("startTime",promoteEntity.getData().get(position).getStartTime())
                                                    .putExtra("endTime",promoteEntity.getData().get(position).getEndTime()));
                                        }
                                    }else {
                                        if (promoteEntity.getData().get(position).getDetail() != null && !promoteEntity.getData().get(position).getDetail().equals("")){
                                            startActivity(new Intent(getContext(), PromoteActivity.class).putExtra("photo",promoteEntity.getData().get(position).getDetail()));
                                        }
                                    }
                                }
                            });
                            // Finds the first type 4, status 1 item whose startTime, compared in
                            // epoch milliseconds, is already past, and hands its endTime to the
                            // host. The break means showTaskEvents is called at most once per
                            // fetch. With startTime 1000 and the current time later, it fires. A
                            // future startTime skips the item.
                            for (PromoteInfo promoteInfo:promoteEntity.getData()) {
                                if (promoteInfo.getType() == 4 && promoteInfo.getStatus() == 1){
                                    if (promoteInfo.getStartTime() <System.currentTimeMillis()){
                                        onClickListener.showTaskEvents(promoteInfo.getEndTime());
                                        break;
                                    }
                                }
                            }
                            // The layout manager is set again on each fetch, with two columns per
                            // row.
                            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            recyclerview.setAdapter(promoteAdapter);
                            recyclerview.setVisibility(View.VISIBLE);
                        }else {
                            recyclerview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the bind list into bindUserInfos. It shows tv_switchover when the list has at least
     * one entry, and tv_unbind otherwise.
     */
    private void getBindDatas() {
        Connector.getBindUserList1(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取绑定列表失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BindUserEntity bindUserEntity = new Gson().fromJson(response.body().string(),BindUserEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-OK reply only toasts and leaves the list and both views as they
                        // were. On OK the list is cleared first, so repeated refreshes never pile
                        // up duplicates.
                        if (bindUserEntity.isOK()){
                            bindUserInfos.clear();
                            // A null data field is treated like an empty list: the list stays
                            // empty and tv_unbind is shown.
                            if (bindUserEntity.getData() != null){
                                bindUserInfos.addAll(bindUserEntity.getData());
                                if (bindUserEntity.getData().size() > 0){
                                    tv_switchover.setVisibility(View.VISIBLE);
                                    tv_unbind.setVisibility(View.GONE);
                                }else {
                                    tv_switchover.setVisibility(View.GONE);
                                    tv_unbind.setVisibility(View.VISIBLE);
                                }
                            }else {
                                tv_switchover.setVisibility(View.GONE);
                                tv_unbind.setVisibility(View.VISIBLE);
                            }
                        }else {
                            showToast(bindUserEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Full reload after a role change: local profile, promotions and bind list.
     */
    public void changeRoleRefresh(){
        showUser();
        getPromoteData();
        getBindDatas();
    }

    /**
     * Reloads the profile and bind list but keeps the current promotion grid.
     */
    public void normalRefresh(){
        showUser();
        getBindDatas();
    }

    /**
     * Redraws only from local userData. Nothing is fetched.
     */
    public void unBindRefresh(){
        showUser();
    }

    /**
     * Same work as normalRefresh, called after a bind.
     */
    public void bindRefresh(){
        showUser();
        getBindDatas();
    }

    /**
     * Draws everything from App.app.userData with no network call, so it reflects whatever the
     * shared object holds when it runs. posType 2 takes one branch, and every other value takes
     * the employer branch.
     */
    public void showUser(){

        GlideUtil.loadCircleImage(App.app.userData.getAvatar(),App.app.userData.getPosType(),cv_photo);
        // A null or empty nickname shows the fixed anonymous label.
        if (App.app.userData.getNickName() != null && !App.app.userData.getNickName().equals("")){
            tv_name.setText(App.app.userData.getNickName());
        }else {
            tv_name.setText("匿名");
        }
        // In the employer branch the preferences row is visible and the group row shows only when
        // hasGroup is non-zero. In the posType 2 branch, preferences goes INVISIBLE, so it keeps
        // its space, and the group row is always GONE.
        if(App.app.userData.getPosType() != 2){
            tv_usertype.setText("雇主");
            tv_location.setText("家庭住址："+App.app.userData.getAddress());
            ll_preferences.setVisibility(View.VISIBLE);
            if (App.app.userData.getHasGroup() == 0)  {
                ll_group.setVisibility(View.GONE);
            }else {
                ll_group.setVisibility(View.VISIBLE);
            }
        }else {
            tv_usertype.setText("家政");
            ll_preferences.setVisibility(View.INVISIBLE);
            // With posType 2, the location line shows the linked user's address, or a not-linked
            // label when there is no linked user.
            if (App.app.userData.getUser() != null){
                tv_location.setText("雇主住址: "+App.app.userData.getUser().getAddress());
            }else {
                tv_location.setText("尚未关联");
            }
            ll_group.setVisibility(View.GONE);
        }

        // These three views are reset on every call, so edit controls or a group hint from an
        // earlier call are cleared before the checks below set them again.
        tv_bind_hint.setText("关联账号：");
        iv_compile_name.setVisibility(View.GONE);
        tv_compile_photo.setVisibility(View.GONE);
        if (App.app.userData.getUser() == null){

            ll_bind_user.setVisibility(View.GONE);
        }else {
            ll_bind_user.setVisibility(View.VISIBLE);
            // Only posType 1 gets the name and photo edit controls. That visibility is what
            // OnClick later checks before opening the photo dialog.
            if (App.app.userData.getPosType() == 1){//从“雇主”角度显示
                tv_bind_user_type.setText("家政");
                iv_compile_name.setVisibility(View.VISIBLE);
                tv_compile_photo.setVisibility(View.VISIBLE);

                // position 3 only changes the hint text here. It also hides tv_type in the status
                // switch below.
                if (App.app.userData.getPosition() == 3){ //家政是否在群组
                    tv_bind_hint.setText("关联账号（来自群组）:");
                }
            }else {
                tv_bind_user_type.setText("雇主");
            }

            // The avatar style passed for the linked user is the opposite role: posType 1 gives 2,
            // and any other posType gives 1.
            GlideUtil.loadCircleImage(App.app.userData.getUser().getAvatar(),App.app.userData.getPosType() == 1?2:1,cv_bind_user_photo);
            if (App.app.userData.getUser().getNickName() != null && !App.app.userData.getUser().getNickName().equals("")){
                tv_bind_user_name.setText(App.app.userData.getUser().getNickName());
            }else {
                tv_bind_user_name.setText("匿名");
            }
            // Status 0 shows a selected "解绑" and status 2 a selected "解绑中", unless position is 3,
            // which hides the label. Status 1 always shows an unselected "已解绑". Any other status
            // leaves tv_type as an earlier call set it. The selected state decides whether a tap
            // on tv_type does anything.
            switch (App.app.userData.getUser().getStatus()){
                case 0:
                    if (App.app.userData.getPosition() == 3){
                        tv_type.setVisibility(View.GONE);
                    }else {
                        tv_type.setVisibility(View.VISIBLE);
                        tv_type.setText("解绑");
                        tv_type.setSelected(true);
                    }

                    break;
                case 1:
                    tv_type.setVisibility(View.VISIBLE);
                    tv_type.setText("已解绑");
                    tv_type.setSelected(false);
                    break;
                case 2:
                    if (App.app.userData.getPosition() == 3){
                        tv_type.setVisibility(View.GONE);
                    }else {
                        tv_type.setVisibility(View.VISIBLE);
                        tv_type.setText("解绑中");
                        tv_type.setSelected(true);
                    }
                    break;
            }
        }

    }
    /**
     * Request code for the storage permission needed by the album pick. onRequestPermissionsResult
     * maps it back to startAlbum.
     */
    private int REQUESTPERMISSIONS2 = 2;
    /**
     * Request code for the album pick, whose result goes to the crop screen.
     */
    private final int START_ALBUM_REQUESTCODE = 143;
    /**
     * Request code for ImageTailorActivity. Its result carries the cropped path as "photoUrl".
     */
    private final int CROP_RESULT_CODE = 144;
    /**
     * Results under this code are cropped from clip_temp.jpg in the app's files directory.
     */
    private final int CAMERA_WITH_DATA = 145;
    /**
     * ButterKnife sends clicks from every listed id here, and the switch routes them by view id.
     */
    @OnClick({R.id.tv_type, R.id.tv_switchover, R.id.ll_userdata,R.id.ll_scanning,R.id.ll_group,R.id.ll_preferences,R.id.ll_feedback,R.id.ll_set,
        R.id.ll_problem,R.id.ll_code,R.id.iv_compile_name,R.id.tv_compile_photo,R.id.cv_bind_user_photo})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.cv_bind_user_photo:
            case R.id.tv_compile_photo:
                // Both the linked avatar and the edit-photo text go through this check.
                // tv_compile_photo is visible only when showUser found posType 1 and a linked
                // user, so in other cases tapping the avatar does nothing.
                if (tv_compile_photo.getVisibility() == View.VISIBLE){
                    // The dialog and its listener are created once and reused on later taps.
                    if (changeHousekeepPhotoDialog == null){
                        changeHousekeepPhotoDialog = new ChangeHousekeepPhotoDialog(getContext(),R.style.DialogTheme);
                        changeHousekeepPhotoDialog.setOnClickListener(new ChangeHousekeepPhotoDialog.OnClickListener() {
                            @Override
                            public void photograph() {
                                // The camera path needs both storage and camera permission. If
                                // either is missing, it shows the explanation and asks for both
                                // under REQUESTPERMISSIONS. onRequestPermissionsResult starts the
                                // camera once both are granted.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                                    try {
                                        PhotoUtil.photograph(MeOwnerFragment.this);
                                    } catch (Exception e) {
                                    }
                                }else {
                                    if (topHintDialog == null){
                                        topHintDialog = new TopHintDialog(getContext(),R.style.DialogTheme);
                                    }
                                    topHintDialog.show();
                                    topHintDialog.setData("相机与存储权限说明","用于给头像，要买物品，已购物品，意见反馈等场景，提供对应场景的拍照，并将拍摄的照片存储在手机，或者获取手机相册中的照片。不授权该权限，将无法使用上述功能。");
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, REQUESTPERMISSIONS);
                                }
                            }

                            @Override
                            public void photoalbum() {
                                // The album path needs only the storage permission. Its request
                                // uses REQUESTPERMISSIONS2.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                    if (topHintDialog == null){
                                        topHintDialog = new TopHintDialog(getContext(),R.style.DialogTheme);
                                    }
                                    topHintDialog.show();
                                    topHintDialog.setData("存储权限说明","用于给更换头像时，获取手机存储中的照片。不授权该权限，将无法使用更换头像功能。");
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTPERMISSIONS2);
                                } else {
                                    try {
                                        startAlbum();
                                    } catch (Exception e) {
                                    }
                                }

                            }

                            @Override
                            public void submit(final String imagePath) {
                                // The same endpoint handles both edits. The photo submit sends a
                                // null name with the image path, and changeName sends the name
                                // with a null path.
                                Connector.setChangeHousekeepData(null, imagePath, new Callback() {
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
                                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (baseEntity.isOK()){
                                                    showToast("操作成功");

                                                    // The local linked-user record is updated, so later
                                                    // showUser calls show the new avatar without
                                                    // fetching it again.
                                                    App.app.userData.getUser().setAvatar(imagePath);
                                                    GlideUtil.loadCircleImage(App.app.userData.getUser().getAvatar(), App.app.userData.getPosType()==1?2:1,cv_bind_user_photo);

                                                    changeHousekeepPhotoDialog.dismiss();

                                                }else {
                                                    showToast(baseEntity.getMessage());
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                    changeHousekeepPhotoDialog.show();
                    // Each time the dialog opens, its state is reset: the previous image is
                    // cleared, the pick buttons are shown and submit is hidden. A later
                    // CROP_RESULT_CODE flips these back.
                    changeHousekeepPhotoDialog.imagePath = null;
                    changeHousekeepPhotoDialog.ll_selector.setVisibility(View.VISIBLE);
                    changeHousekeepPhotoDialog.ll_submit.setVisibility(View.GONE);
                    // The dialog text uses the linked user's nickname. This branch is only reached
                    // when showUser saw a linked user.
                    changeHousekeepPhotoDialog.tv_content.setText("正在为关联用户（"+App.app.userData.getUser().getNickName()+"）更改备注头像，修改后只有你本人能看见。");
                }
                break;
            case R.id.iv_compile_name:
                // Built once with its listener, like the photo dialog. The icon is visible only in
                // the posType 1 linked-user case, so getUser() below has a value.
                if (changeHousekeepNameDialog == null){
                    changeHousekeepNameDialog = new ChangeHousekeepNameDialog(getContext(),R.style.DialogTheme);
                    changeHousekeepNameDialog.setOnClickListener(new ChangeHousekeepNameDialog.OnClickListener() {
                        @Override
                        public void changeName(final String name) {
                            Connector.setChangeHousekeepData(name, null, new Callback() {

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
                                    final BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (baseEntity.isOK()){
                                                showToast("操作成功");

                                                // The local nickname is updated and the label
                                                // refreshed directly, with no refetch.
                                                App.app.userData.getUser().setNickName(name);
                                                tv_bind_user_name.setText(App.app.userData.getUser().getNickName());

                                                changeHousekeepNameDialog.dismiss();

                                            }else {
                                                showToast(baseEntity.getMessage());
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                changeHousekeepNameDialog.show();
                changeHousekeepNameDialog.tv_name.setText("对方当前昵称："+App.app.userData.getUser().getNickName());
                changeHousekeepNameDialog.tv_content.setText("正在为关联用户（"+App.app.userData.getUser().getNickName()+"）更改备注昵称，修改后只有你本人能看见。");
                break;
            case R.id.ll_userdata:
                // Started for a result, so a RESULT_OK return sends changeRole to the host.
                startActivityForResult(new Intent(getContext(), MeActivity.class),CHANGEROLE);
                break;
            case R.id.ll_code:
                startActivity(new Intent(getContext(), UserCodeActivity.class));
                break;
            case R.id.ll_scanning:
                // The scanner needs only camera permission. Code 998 matches neither branch in
                // onRequestPermissionsResult, so after granting, the hint is dismissed and the row
                // must be tapped again to open the scanner.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    if (topHintDialog == null){
                        topHintDialog = new TopHintDialog(getActivity(),R.style.DialogTheme);
                    }
                    topHintDialog.show();
                    topHintDialog.setData("相机权限说明","用于雇主角色扫码关联家政时，调用相机识别家政二维码；不授权该权限，将无法使用关联家政功能。");
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 998);
                } else {
                    startActivity(new Intent(getActivity(), CustomCaptureActivity.class));
                }

                break;
            case R.id.tv_switchover:
                startActivity(new Intent(getContext(), SwitchBindActivity.class));
                break;
            case R.id.tv_type:
                // A tap acts only while tv_type is selected, which showUser sets for status 0 or 2
                // when position is not 3. posType 1 gets the confirm dialog in both cases. Other
                // roles open UnBindActivity1 for status 0 and UnBindActivity2 for status 2.
                if (tv_type.isSelected()){
                    switch (App.app.userData.getUser().getStatus()){
                        case 0://解绑
                            if (App.app.userData.getPosType()  == 1){
                                unbundlingDialog.show();
                            }else {
                                startActivity(new Intent(getContext(), UnBindActivity1.class));
                            }
                            break;
                        case 2://解绑中
                            if (App.app.userData.getPosType() == 1){
                                unbundlingDialog.show();
                            }else {
                                startActivity(new Intent(getContext(), UnBindActivity2.class));
                            }
                            break;
                    }
                }

                break;
            case R.id.ll_group:
                startActivity(new Intent(getContext(), GroupActivity.class));
                break;
            case R.id.ll_preferences:
                startActivity(new Intent(getContext(), PreferencesActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.ll_set:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.ll_problem:
                startActivity(new Intent(getContext(), CommonProblemActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Created lazily on the first name-edit tap and kept for reuse.
     */
    ChangeHousekeepNameDialog changeHousekeepNameDialog;
    /**
     * Created lazily on the first photo-edit tap. Its imagePath and layout state are also driven
     * from onActivityResult.
     */
    ChangeHousekeepPhotoDialog changeHousekeepPhotoDialog;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. A cancelled crop leaves the photo dialog
        // showing its pick buttons.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Reports back to the host and leaves any refresh to it.
            case CHANGEROLE:
                onClickListener.changeRole();
                break;
            // Code 10 builds the photo path from PhotoUtil.imageName. It uses external storage
            // when that is mounted, otherwise the app's files directory, and sends the path to the
            // crop screen.
            case 10:
                File file = null;
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    file = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    if (!file.exists()) {
                        file = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    }
                } else {
                    file = new File(getActivity().getFilesDir() + PhotoUtil.imageName);
                    if (!file.exists()) {
                        file = new File(getActivity().getFilesDir() + PhotoUtil.imageName);
                    }
                }
                startCropImageActivity(file.getPath());
                break;
            case START_ALBUM_REQUESTCODE:
                // The album returns a content URI. UriPathUtils turns it into a file path for the
                // crop screen.
                startCropImageActivity(UriPathUtils.getRealFilePath(getContext(), data.getData()));
                break;
            case CROP_RESULT_CODE:
                // The cropped path is kept on the dialog for submit to use. The dialog switches
                // from the pick buttons to the submit layout and shows a preview.
                final String imagePath = data.getStringExtra("photoUrl");
                changeHousekeepPhotoDialog.imagePath = imagePath;
                changeHousekeepPhotoDialog.ll_selector.setVisibility(View.GONE);
                changeHousekeepPhotoDialog.ll_submit.setVisibility(View.VISIBLE);
                GlideUtil.loadCircularImage(imagePath,changeHousekeepPhotoDialog.riv_photo);

                break;
            case CAMERA_WITH_DATA:
                startCropImageActivity(getActivity().getFilesDir() + "/clip_temp.jpg");
                break;
        }
    }

    /**
     * Set by the host through setOnClickListener and called on the UI thread from the network
     * replies and onActivityResult.
     */
    OnClickListener onClickListener;
    /**
     * Events the host handles: showTaskEvents gets the endTime in milliseconds of the first active
     * task, rescindBind follows a successful unbind, and changeRole follows an OK return from
     * MeActivity.
     */
    public interface OnClickListener{
        void showTaskEvents(long endTime);
        void rescindBind();
        void changeRole();
    }

    /**
     * Returns the listener set by the host, or null if none has been set.
     */
    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Replaces any earlier listener. Only the newest one receives events.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Request code for the combined storage and camera request made before taking a photo.
     */
    private int REQUESTPERMISSIONS = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // topHintDialog was shown just before each permission request in this fragment, so it is
        // dismissed whatever the outcome. The camera request needs both of its permissions
        // granted.
        topHintDialog.dismiss();
        // Both entries must be granted. For example, grantResults [GRANTED, DENIED] starts
        // nothing, and the user has to tap again.
        if (requestCode == REQUESTPERMISSIONS){
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                PhotoUtil.photograph(this);
            }
        }
        if (requestCode == REQUESTPERMISSIONS2){
            // An empty grantResults array, as when the request is interrupted, fails the length
            // check and does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startAlbum();
            }
        }
    }

    /**
     * Opens an image picker over external media images. The chosen URI comes back under
     * START_ALBUM_REQUESTCODE.
     */
    private void startAlbum() {
        final Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, START_ALBUM_REQUESTCODE);
    }

    /**
     * Opens ImageTailorActivity with the source path after a 200 ms delay. The Handler is bound to
     * the calling thread's looper, here the main thread, because this is called from
     * onActivityResult. The cropped result returns under CROP_RESULT_CODE.
     */
    private void startCropImageActivity(final String path) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(getActivity(), ImageTailorActivity.class).putExtra("imagePath", path),CROP_RESULT_CODE);
            }
        },200);
    }
    /**
     * Public list, cleared and refilled by each successful getBindDatas reply, on the UI thread.
     */
    public List<BindUserInfo> bindUserInfos = new ArrayList<>();
    /**
     * Temporary crop file name. It matches the file name used in the CAMERA_WITH_DATA branch.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
}
