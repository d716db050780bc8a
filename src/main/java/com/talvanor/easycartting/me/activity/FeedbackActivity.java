/*
 * Collects feedback text and pictures, uploading each picture as soon as it is picked. A picture
 * comes back from PhotographActivity. upload then gets temporary STS credentials, stores the file
 * in OSS and adds its public address to images, which the grid adapter shows directly. images is
 * the shared state: its trailing empty string is dropped once four pictures are in and returns
 * when one is deleted. submit sends the text with the addresses, leaving the empty entry out.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.me.adapter.FeedbackImageAdapter;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Feedback: a text and up to four pictures, which go to OSS under feedback/.
 */
public class FeedbackActivity extends BaseActivity {
    private static final int PHOTOGRAPH = 1;
    /**
     * Also the grid's column count, so a full set of pictures fills one row.
     */
    private static final int MAX_IMAGES = 4;
    /** The uploaded pictures' addresses, then the empty add slot. */
    final List<String> images = new ArrayList<>();
    /**
     * Holds the same images list, so changes to the list show after notifyDataSetChanged.
     */
    FeedbackImageAdapter feedbackImageAdapter;
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        et_content = findViewById(R.id.et_content);
        // The empty slot starts alone, so the grid first shows only the add slot.
        images.add("");
        feedbackImageAdapter = new FeedbackImageAdapter(this, images);
        feedbackImageAdapter.setOnClickListener(new FeedbackImageAdapter.OnClickListener() {
            @Override
            public void delete(String s) {
                // remove drops only the first equal address. If the list was full and had no empty
                // slot, the slot is put back at the end: with four pictures, deleting one leaves
                // three pictures and the slot.
                images.remove(s);
                if (!images.contains("")) {
                    images.add("");
                }
                feedbackImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                // Extra type 5 is what this screen passes to PhotographActivity; the reply arrives
                // in onActivityResult under PHOTOGRAPH.
                startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 5), PHOTOGRAPH);
            }
        });
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(feedbackImageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored, so nothing is uploaded.
        if (requestCode != PHOTOGRAPH || resultCode != RESULT_OK) {
            return;
        }
        String path;
        // A photo taken with the camera comes as a file path; otherwise the picked list is read,
        // and only its first entry is used.
        if (data.getBooleanExtra("photograph", false)) {
            path = data.getStringExtra("filePath");
        } else {
            List<ImageInfo> chosen = data.getParcelableArrayListExtra("selectorImageUrls");
            path = chosen.get(0).getPath();
        }
        upload(path);
    }

    private void upload(String path) {
        // The loading indicator covers both the token request and the upload, and each failure or
        // refusal hides it.
        showLoading();
        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast("上传失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(), OSSStsEntity.class);
                if (!ossStsEntity.isOK()) {
                    runOnUiThread(() -> {
                        hideLoading();
                        showToast(ossStsEntity.getMessage());
                    });
                    return;
                }
                // A new client is built for every upload from the freshly issued key pair and
                // security token.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossStsEntity.getData().getAccessKeyId(),
                        ossStsEntity.getData().getAccessKeySecret(), ossStsEntity.getData().getSecurityToken());
                OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", credentialProvider, new ClientConfiguration());
                // The user id plus the current milliseconds keeps keys apart between users and
                // between uploads.
                String fileKey = "feedback/" + App.app.userData.getId() + "/" + System.currentTimeMillis() + ".jpg";
                oss.asyncPutObject(new PutObjectRequest("easycartting", fileKey, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        runOnUiThread(() -> {
                            hideLoading();
                            // Inserting at size minus one puts the new address before the empty
                            // slot: with picture a and the slot, adding b gives a, b, slot.
                            images.add(images.size() - 1, "https://easycartting.oss-cn-shenzhen.aliyuncs.com/" + fileKey);
                            // A fifth entry means four pictures plus the slot, so the slot goes
                            // and no further picture can be added.
                            if (images.size() > MAX_IMAGES) {
                                images.remove("");
                            }
                            feedbackImageAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(() -> {
                            hideLoading();
                            showToast("上传失败");
                        });
                    }
                });
            }
        });
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        // Empty or whitespace-only text stops here before any request; pictures alone are not
        // enough.
        if (content.isEmpty()) {
            showToast("请填写反馈内容");
            return;
        }
        // A copy is trimmed, so the shown list keeps its empty slot if the request fails.
        List<String> uploaded = new ArrayList<>(images);
        uploaded.remove("");
        Connector.feedback(content, uploaded, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("提交失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast("感谢你的反馈");
                        finish();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        });
    }
}
