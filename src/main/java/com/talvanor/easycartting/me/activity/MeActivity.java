/*
 * Shows and edits the signed-in user's profile from the shared App.app.userData object: role,
 * avatar, nickname, address, phone, WeChat binding and invite code. onCreate binds the views and
 * builds each dialog once in init, and onResume copies userData into the views through initData.
 * Each edit sends a Connector request whose OkHttp callback parses a BaseEntity with Gson and then
 * uses runOnUiThread before it touches views or userData. A new avatar passes through a chain of
 * activity results: an album pick or a camera capture, then a delayed crop screen, then an upload
 * of the returned photoUrl.
 */
package com.talvanor.easycartting.me.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.PhotoUtil;
import com.talvanor.easycartting.common.util.UriPathUtils;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.common.view.TopHintDialog;
import com.talvanor.easycartting.login.entity.MyLocation;
import com.talvanor.easycartting.me.view.ChangeNameDialog;
import com.talvanor.easycartting.me.view.ChangeRoleDialog;
import com.talvanor.easycartting.me.view.ChangeRoleDialog1;
import com.talvanor.easycartting.me.view.SelectorPhotoDialog;
import com.talvanor.easycartting.me.view.WxBindDialog;
import com.talvanor.easycartting.me.view.WxDataDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 个人信息页面
 */

public class MeActivity extends BaseActivity {

    /**
     * Permission request code for the camera path, which asks for storage and camera together. It
     * shares the value 1 with START_ALBUM_REQUESTCODE, but permission results and activity results
     * come back through separate callbacks.
     */
    private int REQUESTPERMISSIONS = 1;
    private int REQUESTPERMISSIONS2 = 2;//存储权限
    /**
     * Request code for LocationActivity, used by both the location row and the employer-switch
     * dialog; the result is expected to carry a Serializable MyLocation under the "MyLocation"
     * extra.
     */
    final int LOCATION = 1001;
    @BindView(R.id.iv_photo) CircleImageView iv_photo;
    @BindView(R.id.iv_weixin) CircleImageView iv_weixin;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_phonenumber) TextView tv_phonenumber;
    @BindView(R.id.tv_weixin_unbind) TextView tv_weixin_unbind;
    @BindView(R.id.tv_role) TextView tv_role;
    @BindView(R.id.tv_location) TextView tv_location;
    @BindView(R.id.ll_location) LinearLayout ll_location;

    ChangeRoleDialog changeRoleDialog;//雇主变更身份提示框
    ChangeRoleDialog1 changeRoleDialog1;//家政变更身份提示框
    WxBindDialog wxBindDialog;//微信绑定提示框
    private WxDataDialog wxDataDialog;//微信解绑提示框
    ChangeNameDialog changeNameDialog;//修改名字
    SelectorPhotoDialog selectorPhotoDialog;//修改头像
    TopHintDialog topHintDialog;//公用权限说明弹窗

    /**
     * ButterKnife.bind must run after setContentView and before init, because the dialog callbacks
     * and initData reach the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);
        init();
    }

    /**
     * posType 1 shows the employer label with the address row visible, and any other value shows
     * the housekeeping label with the row hidden. A null or empty nickname shows the anonymous
     * placeholder and a null phone shows the unbound text. A null WeChat nickname hides the WeChat
     * avatar and shows the unbind label instead.
     */
    private void initData(){
        tv_role.setText(App.app.userData.getPosType()==1?"雇主":"家政");
        GlideUtil.loadCircleImage(App.app.userData.getAvatar(),App.app.userData.getPosType(),iv_photo);
        if(App.app.userData.getNickName()!=null&&!App.app.userData.getNickName().equals("")) {
            tv_name.setText(App.app.userData.getNickName());
        } else {
            tv_name.setText("匿名");
        }
        if(App.app.userData.getPosType() == 1){
            ll_location.setVisibility(View.VISIBLE);
            tv_location.setText(App.app.userData.getAddress());
        }else{
            ll_location.setVisibility(View.GONE);
        }
        if(App.app.userData.getPhone()==null) tv_phonenumber.setText("未绑定");
        else tv_phonenumber.setText(App.app.userData.getPhone());
        if(App.app.userData.getWxnickname()==null){
            tv_weixin_unbind.setVisibility(View.VISIBLE);
            iv_weixin.setVisibility(View.GONE);
        }else{
            tv_weixin_unbind.setVisibility(View.GONE);
            iv_weixin.setVisibility(View.VISIBLE);
            GlideUtil.loadCircleImage(App.app.userData.getWxavatar(),App.app.userData.getPosType(),iv_weixin);
        }
    }

    /**
     * Each dialog is created once and reused for the life of the activity, so OnClick only has to
     * show it.
     */
    private  void init(){
        changeRoleDialog = new ChangeRoleDialog(this,R.style.DialogTheme);
        changeRoleDialog.setOnClickListener(new ChangeRoleDialog.OnClickListener() {
            @Override
            public void confirm() {//修改为家政
                // Sends role "2". Only a parsed OK reply sets posType to 2, hides the address row
                // and calls setResult(RESULT_OK). On any failure the dialog stays open, so the
                // user can try again.
                Connector.changeRole("2", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("修改角色失败");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseEntity parsed = null;
                        try {
                            parsed = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        } catch (JsonParseException e) {
                            // A body that is not the JSON answer is told as a failed change below.
                        }
                        // Copied into a final local so the UI-thread Runnable can capture it.
                        final BaseEntity baseEntity = parsed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity != null && baseEntity.isOK()){
                                    App.app.userData.setPosType(2);
                                    tv_role.setText("家政");
                                    ll_location.setVisibility(View.GONE);
                                    setResult(RESULT_OK);
                                    changeRoleDialog.dismiss();
                                }else{
                                    showToast(baseEntity != null ? baseEntity.getMessage() : "修改角色失败");
                                }
                            }
                        });
                    }
                });
            }
        });
        // Switching to employer needs an address, so this dialog can start LocationActivity
        // itself; the LOCATION branch of onActivityResult refreshes it through showData while it
        // is still showing.
        changeRoleDialog1 = new ChangeRoleDialog1(this,R.style.DialogTheme);
        changeRoleDialog1.setOnClickListener(new ChangeRoleDialog1.OnClickListener() {
            @Override
            public void selectorLocation() {//选择地址
                startActivityForResult(new Intent(getApplicationContext(),LocationActivity.class),LOCATION);
            }

            @Override
            public void confirm() {//修改为雇主
                // Mirrors the switch above with role "1": on success posType becomes 1 and the
                // address row reappears with the stored address.
                Connector.changeRole("1", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("修改角色失败");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                    App.app.userData.setPosType(1);
                                    tv_role.setText("雇主");
                                    ll_location.setVisibility(View.VISIBLE);
                                    tv_location.setText(App.app.userData.getAddress());
                                    setResult(RESULT_OK);
                                    changeRoleDialog1.dismiss();
                                }else{
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        changeNameDialog = new ChangeNameDialog(this, R.style.DialogTheme);
        changeNameDialog.setOnClickListener(new ChangeNameDialog.OnClickListener() {
            @Override
            public void changeName(String name) {
                updataName(name);
            }
        });
        selectorPhotoDialog = new SelectorPhotoDialog(this,R.style.DialogTheme);
        // Anchored to the bottom of the window so the choice appears as a bottom sheet.
        selectorPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectorPhotoDialog.setOnClickListener(new SelectorPhotoDialog.OnClickListener() {
            @Override
            public void photograph() {//拍照
                // The camera path needs both storage and camera permission. If either is missing,
                // the explanation dialog is shown next to the system prompt.
                // onRequestPermissionsResult then closes the dialog and opens the camera once both
                // are granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The explanation dialog is created on first need and shared by both paths,
                    // with its title and text replaced for each request.
                    if (topHintDialog == null)
                        topHintDialog = new TopHintDialog(MeActivity.this, R.style.DialogTheme);
                    topHintDialog.show();
                    topHintDialog.setData("相机与存储权限说明", "用于给头像，要买物品，已购物品，意见反馈等场景，提供对应场景的拍照，并将拍摄的照片存储在手机，或者获取手机相册中的照片。不授权该权限，将无法使用上述功能。");
                    ActivityCompat.requestPermissions(MeActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUESTPERMISSIONS);
                }else {
                    try {
                        PhotoUtil.photograph(MeActivity.this);
                    }catch (Exception e){
                    }
                }
            }
            @Override
            public void photoalbum() {//从相册选择
                // The album needs only storage permission, and it asks under REQUESTPERMISSIONS2
                // so that the result handler starts the album instead of the camera.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (topHintDialog == null)
                        topHintDialog = new TopHintDialog(MeActivity.this, R.style.DialogTheme);
                    topHintDialog.show();
                    topHintDialog.setData("存储权限说明", "用于给更换头像时，获取手机存储中的照片。不授权该权限，将无法使用更换头像功能。");
                    ActivityCompat.requestPermissions(MeActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUESTPERMISSIONS2);
                }else{
                    try{
                        startAlbum();
                    }catch (Exception e){
                    }
                }
            }
        });
        wxDataDialog = new WxDataDialog(this,R.style.DialogTheme);
        wxDataDialog.setOnClickListener(new WxDataDialog.OnClickListener() {
            @Override
            public void unBind() {//解绑微信
                // A null phone means WeChat is the only binding, so unbinding is refused here
                // without a request and the dialog stays open.
                if(App.app.userData.getPhone()==null)
                    showToast("当前只绑定了微信，无法解绑");
                else {
                    Connector.wxUnBind(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("解除微信绑定失败");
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
                                        showToast("解除微信绑定成功");
                                        // Clearing wxnickname changes what OnClick and initData
                                        // test, so the next tap on the WeChat row opens the bind
                                        // dialog.
                                        App.app.userData.setWxavatar(null);
                                        App.app.userData.setWxnickname(null);
                                        tv_weixin_unbind.setVisibility(View.VISIBLE);
                                        iv_weixin.setVisibility(View.GONE);

                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }
                                }
                            });
                        }
                    });
                    // Dismissed right after the request is handed to Connector, without waiting
                    // for the reply, so a failure shows only as a toast.
                    wxDataDialog.dismiss();
                }
            }
        });
        wxBindDialog = new WxBindDialog(this, R.style.DialogTheme);
    }

    /**
     * Dispatches every tappable row by view id. The role row and the WeChat row pick their dialog
     * from the current userData, so each offers the opposite of the present state.
     */
    @OnClick({R.id.ll_name,R.id.ll_role,R.id.ll_location,R.id.ll_photo,R.id.ll_weixin,R.id.ll_phonenumber,R.id.iv_back,R.id.tv_invite})
    void OnClick(View view){
        switch(view.getId()){
            case R.id.ll_name:
                changeNameDialog.show();
                // Prefilled with the current nickname each time the dialog opens.
                changeNameDialog.et_nickname.setText(App.app.userData.getNickName());
                break;
            case R.id.ll_photo:
                selectorPhotoDialog.show();
                break;
            case R.id.ll_role:
                // posType 1 (employer) gets the dialog that switches to role 2, and any other
                // value gets the dialog that switches to role 1.
                if(App.app.userData.getPosType()==1) changeRoleDialog.show();
                else changeRoleDialog1.show();
                break;
            case R.id.ll_location:
                startActivityForResult(new Intent(getApplicationContext(),LocationActivity.class),LOCATION);
                break;
            case R.id.ll_weixin:
                if(App.app.userData.getWxnickname()==null) {
                    wxBindDialog.show();
                }else{
                    wxDataDialog.show();
                }
                break;
            // A null phone opens ChangeActivity2, otherwise ChangeActivity1; onResume shows the
            // new number when the user comes back.
            case R.id.ll_phonenumber:
                if(App.app.userData.getPhone()==null)
                    startActivity(new Intent(this, ChangeActivity2.class));
                else startActivity(new Intent(this, ChangeActivity1.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_invite:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Puts the invite code on the system clipboard as plain text.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", App.app.userData.getInviteCode()));
                showToast("复制成功");
                break;
        }
    }

    /**
     * Activity request codes for the avatar chain: album pick, camera with data, and crop. The
     * photo-return branch below uses the literal 10.
     */
    private final  int START_ALBUM_REQUESTCODE = 1;
    private final int CAMERA_WITH_DATA = 2;
    private final int CROP_RESULT_CODE = 3;//修改头像裁剪结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so a backed-out pick, crop or location choice
        // changes nothing.
        if(resultCode != RESULT_OK)
            return;
        File imageFile;
        switch (requestCode) {
            case START_ALBUM_REQUESTCODE:
                // The picked content Uri is turned into a file path for the crop screen.
                startCropImageActivity(UriPathUtils.getRealFilePath(getApplicationContext(),data.getData()));
                break;
            case CAMERA_WITH_DATA:
                // Crops the fixed clip_temp.jpg in the app's files directory, the same file name
                // as TMP_PATH.
                startCropImageActivity(getFilesDir() + "/clip_temp.jpg");
                break;
            case 10://拍照返回
                // The captured image is looked up under external storage when the state is
                // "mounted" and under the app files directory otherwise; both paths are joined
                // with PhotoUtil.imageName.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    imageFile = new File( Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    if(!imageFile.exists()){
                        imageFile = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                    }
                } else {
                    imageFile = new File(getFilesDir() + PhotoUtil.imageName);
                    if(!imageFile.exists()){
                        imageFile = new File(getFilesDir() + PhotoUtil.imageName);
                    }
                }
                startCropImageActivity(imageFile.getPath());
                break;
            case CROP_RESULT_CODE:
                // The crop screen returns a path under photoUrl, which updataPhoto sends as the
                // new avatar.
                updataPhoto(data.getStringExtra("photoUrl"));
                break;
            case LOCATION:
                MyLocation myLocation = (MyLocation)data.getSerializableExtra("MyLocation");
                // Sends the current role with only the location filled in. On success, both the
                // label and userData.address take myLocation.getKey().
                Connector.updateUser("" + App.app.userData.getPosType(), null, null, myLocation, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("修改地址失败");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        MeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    tv_location.setText(myLocation.getKey());
                                    App.app.userData.setAddress(myLocation.getKey());
                                    if(changeRoleDialog1.isShowing())
                                        changeRoleDialog1.showData();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new avatar path with the current role and no name or location. userData.avatar is
     * updated only after an OK reply, and the circle image then reloads from it.
     */
    private void updataPhoto(final String path){
        Connector.updateUser(""+App.app.userData.getPosType(),path, null, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("修改头像失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(baseEntity.isOK()){
                            App.app.userData.setAvatar(path);
                            GlideUtil.loadCircleImage(App.app.userData.getAvatar(),App.app.userData.getPosType(),iv_photo);
                        }else{
                            showToast(baseEntity.getMessage());
                        }
                    }
                });
            }
        });
    }
    /**
     * Called from the name dialog. The dialog closes and the label changes only on success, so a
     * rejected name keeps the dialog open and shows the server's message.
     */
    private void updataName(final String name){
        Connector.updateUser(""+App.app.userData.getPosType(), null,name,null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("修改昵称失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseEntity baseEntity = new Gson().fromJson(response.body().string(),BaseEntity.class);
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(baseEntity.isOK()){
                            App.app.userData.setNickName(name);
                            changeNameDialog.dismiss();
                            tv_name.setText(name);
                        }else{
                            showToast(baseEntity.getMessage());
                        }
                    }
                });
            }
        });
    }
    /**
     * The two request codes are checked separately; when permission is denied the explanation
     * dialog only closes and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // topHintDialog is set before every permission request on this screen, but it can be null
        // when the activity was recreated while the prompt was open.
        if (topHintDialog != null) topHintDialog.dismiss();
        // For the camera request, index 0 is WRITE_EXTERNAL_STORAGE and index 1 is CAMERA, so
        // both must be granted before the camera opens.
        if(requestCode == REQUESTPERMISSIONS && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED){
            PhotoUtil.photograph(MeActivity.this);
        }
        // The album request asks for storage alone, so a single granted entry is enough.
        if(requestCode == REQUESTPERMISSIONS2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            startAlbum();
        }
    }
    /**
     * Opens the system picker for images in shared media; the chosen item comes back under
     * START_ALBUM_REQUESTCODE.
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, START_ALBUM_REQUESTCODE);
    }
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * Starts ImageTailorActivity with the source path under "imagePath" after a 200 ms delay on a
     * Handler of the calling thread, and expects its result under CROP_RESULT_CODE.
     */
    private void startCropImageActivity(String path) {
        final String fPath = path;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(getApplicationContext(),
                        ImageTailorActivity.class).putExtra("imagePath", fPath), CROP_RESULT_CODE);
            }
        },200);
    }

    /**
     * onResume also runs after onCreate, so this is both the first filling of the views and the
     * refresh after returning from the phone, location or other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
