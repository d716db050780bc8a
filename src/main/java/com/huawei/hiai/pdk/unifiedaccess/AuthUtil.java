/*
 * Process-wide HTTP helper around one shared OkHttpClient. The client is built with the secure
 * socket factory and trust manager, strict hostname checks, short timeouts and a small connection
 * pool. getInstance builds it lazily and tries again whenever the last build left the client null.
 * The JSON post wraps the text in a single multipart form part and passes it to the body post,
 * which adds the header map and runs the request. get sends a plain GET. All requests run
 * synchronously through execute, which blocks the calling thread until a response or an
 * IOException.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import android.content.Context;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * AuthUtil
 */
public class AuthUtil {
    private static final String TAG = "AuthUtil";
    /**
     * Timeouts are in milliseconds: 500 to connect, 2000 to read and 2000 to write.
     */
    private static final long DEFAULT_TIME_OUT = 2000L;
    private static final long DEFAULT_CONNECTION_TIME_OUT = 500L;
    private static final long DEFAULT_WRITE_TIME_OUT = 2000L;
    /**
     * The pool keeps up to five idle connections, each for five seconds.
     */
    private static final int MAX_CONNECTIONPOOL_NUM = 5;
    private static final int ALIVE_TIME = 5;
    private static volatile AuthUtil instance;
    /**
     * Stays null if any exception is caught in the constructor, so post or get calls would throw
     * NullPointerException until a later getInstance call builds it again.
     */
    private static volatile OkHttpClient sOkHttpClient;

    /**
     * The client field is static, so each successful construction replaces the client used by
     * every AuthUtil instance, old or new.
     */
    private AuthUtil(Context context) {
        try {
            SecureSSLSocketFactory sslFactory = SecureSSLSocketFactory.getInstance(context);
            SecureX509TrustManager trustManager = new SecureX509TrustManager(context);
            // retryOnConnectionFailure lets OkHttp retry silently on some connection failures, so
            // one call may open more than one connection within the timeouts.
            sOkHttpClient = new OkHttpClient.Builder().sslSocketFactory(sslFactory, trustManager)
                    .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER).connectTimeout(
                            DEFAULT_CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS).readTimeout(DEFAULT_TIME_OUT,
                            TimeUnit.MILLISECONDS).writeTimeout(DEFAULT_WRITE_TIME_OUT,
                            TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).connectionPool(
                            new ConnectionPool(MAX_CONNECTIONPOOL_NUM, ALIVE_TIME, TimeUnit.SECONDS)).eventListener(
                            new NetworkMeterEventListener()).build();
        } catch (IOException e) {
            // Failures are logged by type only, with no message or stack trace.
            HiAILog.e(TAG, "IOException!");
        } catch (NoSuchAlgorithmException e) {
            HiAILog.e(TAG, "NoSuchAlgorithmException!");
        } catch (CertificateException e) {
            HiAILog.e(TAG, "CertificateException!");
        } catch (KeyStoreException e) {
            HiAILog.e(TAG, "KeyStoreException!");
        } catch (IllegalAccessException e) {
            HiAILog.e(TAG, "IllegalAccessException!");
        } catch (KeyManagementException e) {
            HiAILog.e(TAG, "KeyManagementException!");
        }
    }

    /**
     * POST request
     *
     * @param url     url
     * @param json    body
     * @param headers header
     * @param print   print string
     * @return Response
     * @throws IOException IOException
     */
    public Response post(String url, String json, Map<String, String> headers, String print)
            throws IOException {
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        // The print argument is only logged at debug level and never sent.
        HiAILog.d(TAG, print);
        // This boundary matches the one named in the content-type values of AccessHeader and
        // AuthHeader, so those header maps describe this body.
        MultipartBody.Builder builder = new MultipartBody.Builder("hivoice-boundary");
        builder.setType(MultipartBody.FORM);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"json\""), requestBody);

        return post(url, builder.build(), headers);
    }

    /**
     * POST request
     *
     * @param url     url
     * @param body    RequestBody object
     * @param headers header
     * @return Response
     * @throws IOException IOException
     */
    public Response post(String url, RequestBody body, Map<String, String> headers) throws IOException {
        HiAILog.i(TAG, "post body");
        Request.Builder builder = new Request.Builder().url(url);
        // The header map must not be null; an empty map adds no headers.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            try {
                builder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                // A header that OkHttp rejects is logged and skipped, and the request still goes
                // out with the remaining headers.
                HiAILog.e(TAG, "post IllegalArgumentException occurs");
            }
        }
        Request request = builder.post(body)
                .build();

        // Non-2xx statuses come back as a normal Response, not an exception. The caller owns the
        // Response and must close it to release the pooled connection.
        Response response = sOkHttpClient.newCall(request).execute();
        HiAILog.d(TAG, "POST complete, return value");
        return response;
    }

    /**
     * GET request
     *
     * @param url URL address
     * @return Server return content
     * @throws IOException IOException
     */
    public Response get(String url) throws IOException {
        HiAILog.d(TAG, "pre connect before access");
        Request request = new Request.Builder().url(url).get().build();

        // Same blocking behavior and Response ownership as post.
        return sOkHttpClient.newCall(request).execute();
    }

    /**
     * getInstance
     *
     * @param context context
     * @return AuthUtil
     */
    public static AuthUtil getInstance(Context context) {
        // Double-checked locking on volatile fields. It also rebuilds when the client is null, so
        // a failed build is retried on the next call. The context is used only by the call that
        // builds; later contexts are ignored.
        if (instance == null || sOkHttpClient == null) {
            synchronized (AuthUtil.class) {
                if (instance == null || sOkHttpClient == null) {
                    instance = new AuthUtil(context);
                }
            }
        }
        // If construction failed, the returned instance still has a null client.
        return instance;
    }
}
