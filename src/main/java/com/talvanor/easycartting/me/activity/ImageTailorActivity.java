/*
 * Lets the user crop an image, then compresses the result and uploads it to Alibaba Cloud OSS,
 * returning the public address to the caller. init decodes the file named by the "imagePath" extra
 * into the crop view. Confirming runs a chain of steps: clip the image and save a temporary JPEG,
 * compress it with Luban on a new thread, fetch temporary STS credentials through Connector, then
 * upload. A successful upload finishes with RESULT_OK and a "photoUrl" extra. The loading
 * indicator shown at the start is hidden when compression, the token request or the upload fails.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.BitmapUtils;
import com.talvanor.easycartting.common.view.ClipImageLayout;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * des:头像选取裁剪
 */
public class ImageTailorActivity extends BaseActivity {

    @BindView(R.id.clipImageLayout)
    ClipImageLayout clipImageLayout;

    /**
     * Holds the path of the source image from the intent; bitmap holds the full-size decoded image
     * shown in the crop view.
     */
    private String path;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("onActivityResult", "onCreate");

        setContentView(R.layout.activity_image_tailor);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setShowTextSizeSet(false);

        path = getIntent().getStringExtra("imagePath");

        try {
            // decodeFile reads the whole image at full size. Any exception from decoding or
            // display is only printed, and the screen stays open.
            bitmap = BitmapFactory.decodeFile(path);
            clipImageLayout.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_confirm})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                compressPhoto();
                break;
        }
    }

    /**
     * 压缩上传图片
     */
    private void compressPhoto() {
        showLoading();

        // clip returns the part of the image inside the crop frame. It is written to a fixed file
        // in app storage, so each confirm overwrites the previous temporary copy.
        Bitmap mBitmap = clipImageLayout.clip();

        String path1 = getFilesDir() + "/clip_temp.jpg";

        BitmapUtils.saveBitmap(mBitmap, path1);

        // Compression runs off the main thread. The network callback inside upPhoto switches back
        // to the UI thread itself before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(getApplicationContext())
                        .load(path1)                     //传人要压缩的图片
                        .setTargetDir(getPath())            //设置压缩后文件存储位置
                        .ignoreBy(70)                        //不压缩的阈值，单位为K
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
    }

    // 获取压缩后图片的存储目录
    private String getPath() {
        // mkdirs returns false when the folder already exists, so its result is ignored and the
        // same path is returned either way.
        String path = getFilesDir() + "/Luban/image/";
        if (new File(path).mkdirs()) {
        }
        return path;
    }

    /**
     * 上传头像
     */
    private void upPhoto(final File file) {
        // Runs two network steps in order. The OSS upload starts only after the credential request
        // succeeds, reports OK and carries data.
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
                // The body is read and parsed on OkHttp's callback thread, which keeps the network
                // read off the main thread; only the parsed entity is passed to the UI runnable.
                final OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(), OSSStsEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ossStsEntity.isOK()) {
                            if (ossStsEntity.getData() != null) {
                                // The temporary key id, secret and security token returned by the
                                // server authorize the OSS client built below for this upload.
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                        ossStsEntity.getData().getAccessKeyId(),
                                        ossStsEntity.getData().getAccessKeySecret(),
                                        ossStsEntity.getData().getSecurityToken());

                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

                                OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", credentialProvider, conf);

                                // The object key is a fixed folder plus the current time in
                                // milliseconds, as in headPhoto/0000/<millis>.jpg, so uploads are
                                // told apart only by that timestamp.
                                final String name = "headPhoto/0000/" + System.currentTimeMillis() + ".jpg";

                                // 构造上传请求
                                PutObjectRequest orcPut = new PutObjectRequest("easycartting", name, file.getPath());

                                oss.asyncPutObject(orcPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                        // The returned address joins a fixed public prefix with
                                        // the same object key, so it points at the object just
                                        // uploaded. The caller reads it as the "photoUrl" extra.
                                        setResult(RESULT_OK, new Intent().putExtra("photoUrl", "https://media-bucket.example/" + name));

                                        hideLoading();

                                        ImageTailorActivity.this.finish();
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, final ClientException clientExcepion, ServiceException serviceException) {
                                        // Logs the client exception's message if there is one,
                                        // otherwise the service exception's message, or null when
                                        // neither is set.
                                        Connector.updataLog("1", "oss", clientExcepion != null ? clientExcepion.getMessage()
                                                : (serviceException != null ? serviceException.getMessage() : null));

                                        ImageTailorActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();

                                                // Client-side and server-side failures get different
                                                // toasts; if neither exception is set, only the
                                                // loader is hidden.
                                                if (clientExcepion != null) {
                                                    showToast("客服端异常");
                                                } else if (serviceException != null) {
                                                    showToast("服务器异常");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // A response that is not OK ends the flow with the loader hidden and
                            // no message shown.
                            hideLoading();
                        }
                    }
                });
            }
        });
    }

}
