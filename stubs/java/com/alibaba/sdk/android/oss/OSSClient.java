package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for Aliyun OSS's client. The real SDK can reach only Aliyun's hosts, which these machines
 * can't; this one stores the uploaded object's bytes in the device's storage under
 * files/oss/BUCKET/KEY and answers on a worker thread as OSS does: success with the object's ETag,
 * a client failure when the file can't be read, a service failure (403) when the credentials are empty.
 */
public class OSSClient implements OSS {
    private final Context context;
    private final OSSCredentialProvider credentialProvider;

    /**
     * The endpoint and conf are ignored; Aliyun's client sends uploads to that endpoint with those
     * settings.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.context = context.getApplicationContext();
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            String keyId = credentialProvider == null ? null : credentialProvider.getAccessKeyId();
            // Only an empty key id fails here; the OSS service also rejects a wrong secret or an
            // expired security token.
            if (keyId == null || keyId.isEmpty()) {
                callback.onFailure(request, null, new ServiceException(403, "The OSS Access Key Id you provided does not exist.", "InvalidAccessKeyId"));
                return;
            }
            try {
                byte[] bytes = Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
                File target = new File(context.getFilesDir(), "oss/" + request.getBucketName() + "/" + request.getObjectKey());
                target.getParentFile().mkdirs();
                Files.write(target.toPath(), bytes);
                String eTag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                callback.onSuccess(request, new PutObjectResult(200, eTag));
            } catch (IOException | java.security.NoSuchAlgorithmException | RuntimeException e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }).start();
    }
}
