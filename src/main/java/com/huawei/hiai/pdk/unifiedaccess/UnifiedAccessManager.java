/*
 * Sends token and access requests to a remote access service over HTTP and turns the replies into
 * Bundles, callback events or raw Responses. Each request builds its headers from the arguments or
 * an AccessInfo, then resolves a base URL through getAccessUrl, which caches it in a static field
 * shared by all instances, and appends a fixed or caller-given path. Synchronous calls run the
 * post on a ten-thread pool and wait at most three seconds for the Response, except
 * getAccessResponseSync, which waits without a limit. Asynchronous calls either run on that pool
 * or are posted to one HandlerThread, which createHandlerThread starts again after releaseAll has
 * stopped it. Replies are parsed by ParseResponse and closed here, except in the raw-response
 * methods, which hand the Response to the caller.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hiai.pdk.cloudstrategy.CloudStrategyManager;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedAccessManager {
    private static final String TAG = "UnifiedAccessManager";
    /**
     * Service name and key passed to CloudStrategyManager.grsSyncProcess when no base URL is
     * cached yet.
     */
    private static final String GRS_SERVICE_NAME = "unifiedAccessService";
    private static final String GRS_SERVICE_KEY = "ROOT";
    /**
     * Seconds each bounded synchronous call waits on its Future before it stops waiting and parses
     * a null Response.
     */
    private static final long TIME_OUT = 3;
    /**
     * Size of the fixed pool, so at most ten posts run at once and later submissions wait in the
     * executor's queue.
     */
    private static final int THREAD_NUM = 10;
    private ExecutorService mFixedThreadPool;
    /**
     * Path appended to the base URL by preConnect.
     */
    private static final String HEARTBEAT_URL = "/hivoice/v3/hi";
    /**
     * Path appended to the base URL by both token methods.
     */
    private static final String AUTH_URL = "/auth/v3/generateToken";

    /**
     * Static, so a URL set or resolved by one instance is used by every instance; an empty value
     * means nothing has been resolved yet.
     */
    private static String sAccessUrl = "";
    /**
     * The single background thread and its Handler run the asynchronous token and raw-response
     * requests and preConnect one at a time, in the order they were posted; createHandlerThread
     * replaces both together.
     */
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    public UnifiedAccessManager() {
        // Each instance owns its own pool, while the cached URL is shared.
        mFixedThreadPool = Executors.newFixedThreadPool(THREAD_NUM);
        createHandlerThread();
    }

    /**
     * Starts a new thread only when none exists or the old one has quit, so calls made after
     * releaseAll get a fresh thread; the Handler is bound to the Looper that start makes
     * available.
     */
    private void createHandlerThread() {
        HiAILog.i(TAG, "createHandlerThread");
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * Get access token synchronously.
     * User can only called in child thread.
     *
     * @param sender            An identifier indicates who request this access token.
     * @param deviceId          The device id of current device.
     * @param authenticationKey Developer authentication key.
     * @param authenticationSK  Developer authentication SK value.
     * @param context           Application context.
     * @return Access token results.
     */
    public Bundle getAccessToken(final String sender, final String deviceId,
                                 final String authenticationKey, final String authenticationSK, final Context context)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        HiAILog.d(TAG, "getAccessToken");
        // Any null or empty argument gives errorCode -1 and errorMsg invalid without sending
        // anything.
        if (!isAuthInputParaValid(sender, deviceId, authenticationKey, authenticationSK, context)) {
            HiAILog.e(TAG, "input parameter invalid");
            return generateAuthResultBundle("");
        }

        final AuthHeader authHeader = new AuthHeader();
        // The receiver header carries the sender argument, while the key and SK go in the JSON
        // body.
        authHeader.setReceiver(sender);
        authHeader.setDeviceId(deviceId);
        final AuthBody authBody = new AuthBody();
        authBody.setAuthenticationAkValue(authenticationKey);
        authBody.setAuthenticationSkValue(authenticationSK);
        HiAILog.d(TAG, "auth process sessionId:" + authHeader.toString());
        // With nothing cached, this asks CloudStrategyManager and stores its answer in sAccessUrl
        // for later calls.
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "GRS Access Service URL is empty");
            return generateAuthResultBundle("");
        }
        final String authenticationUrl = accessServiceUrl + AUTH_URL;
        // The post runs on the pool rather than on this thread so that the wait below can be
        // bounded by TIME_OUT.
        Callable<Response> authFunction = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                return AuthUtil.getInstance(context)
                        .post(authenticationUrl, authBody.toString(), authHeader.toMap(), "auth");
            }
        };
        Future<Response> authFuture = mFixedThreadPool.submit(authFunction);
        Response getAccessResponse = null;
        try {
            // On timeout or a failed post, getAccessResponse stays null and is still handed to the
            // parser; InterruptedException is not caught and reaches the caller.
            getAccessResponse = authFuture.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessToken sync TimeoutException");
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessToken sync ExecutionException");
        }
        // With a null callback, parseResponse returns the result text, which is then turned into a
        // Bundle.
        String accessResult = ParseResponse.getInstance().parseResponse(
                getAccessResponse, authenticationUrl, null);
        // Closed only after parsing, so the body has been read before the connection is released.
        if (getAccessResponse != null) {
            getAccessResponse.close();
        }
        return generateAuthResultBundle(accessResult);
    }

    /**
     * Get access token asynchronously.
     * This API is asynchronous.
     *
     * @param receiver          An identifier indicates who request this access token.
     * @param deviceId          The device id of current device.
     * @param authenticationKey Developer authentication key.
     * @param authenticationSK  Developer authentication SK value.
     * @param context           Application context.
     * @param callback          The auth result callback, to notify the auth result.
     */

    public void getAccessToken(final String receiver, final String deviceId, final String authenticationKey,
                               final String authenticationSK, final Context context, final IAccessCallback callback) {
        // Returns at once; the work runs later on the handler thread, so results arrive only
        // through callback.
        HiAILog.i(TAG, "getAccessToken");
        // Restarts the thread if releaseAll stopped it, so the post below reaches a live Looper.
        createHandlerThread();
        if (mHandler != null) {
            mHandler.post(() -> getAccessTokenInner(receiver, deviceId, authenticationKey, authenticationSK,
                    context, callback));
        }
    }

    /**
     * Runs on the handler thread and posts directly with no timeout, blocking only that thread and
     * any tasks queued behind it.
     */
    private void getAccessTokenInner(final String receiver, final String deviceId, final String authenticationKey,
                                     final String authenticationSK, final Context context, final IAccessCallback callback) {
        HiAILog.d(TAG, "getAccessTokenInner");
        // With no callback there is nowhere to report, so it returns without a result.
        if (callback == null) {
            HiAILog.e(TAG, "call back is null");
            return;
        }
        if (!isAuthInputParaValid(receiver, deviceId, authenticationKey, authenticationSK, context)) {
            HiAILog.e(TAG, "input parameter invalid");
            // Every callback failure in this class reports code -1 with the message invalid.
            callback.onResultCode(-1, "invalid");
            return;
        }
        AuthHeader authHeader = new AuthHeader();
        authHeader.setReceiver(receiver);
        authHeader.setDeviceId(deviceId);
        AuthBody authBody = new AuthBody();
        authBody.setAuthenticationAkValue(authenticationKey);
        authBody.setAuthenticationSkValue(authenticationSK);
        HiAILog.d(TAG, "auth process sessionId:" + authHeader.toString());
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "Grs Access Service URL is empty");
            callback.onResultCode(-1, "invalid");
            return;
        }
        String authenticationUrl = accessServiceUrl + AUTH_URL;
        Response response = null;
        try {
            response = AuthUtil.getInstance(context).post(authenticationUrl,
                    authBody.toString(), authHeader.toMap(), "auth");
            // ParseResponse is given the callback here, so reporting the outcome is left to it;
            // only the path, not the full URL, is passed.
            ParseResponse.getInstance().parseResponse(response, AUTH_URL, callback);
        } catch (IOException e) {
            HiAILog.e(TAG, "getAccessTokenInner IOException");
            callback.onResultCode(-1, "invalid");
        } finally {
            // The finally block closes the Response whether parsing returned normally or threw.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Get access result by request info, this API is asynchronous.
     *
     * @param accessInfo     Access info, include header and body info, may include
     *                       location, album or something else.
     * @param context        Application context.
     * @param accessCallback Access result callback.
     */
    public void getAccessResult(final AccessInfo accessInfo, final Context context, final IAccessCallback accessCallback) {
        final AccessHeader accessHeader;
        HiAILog.d(TAG, "getAccessResult");
        // A missing callback, info or context returns without a result, since there may be no
        // callback to notify.
        if (accessCallback == null || accessInfo == null || context == null) {
            HiAILog.e(TAG, "getAccessResult miss input parameter");
            return;
        }
        accessHeader = new AccessHeader();
        // The header is filled only after checkRequiredParameter passes; otherwise the callback
        // gets -1 and nothing is sent.
        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "getAccessResult accessinfo input parameter is empty");
            accessCallback.onResultCode(-1, "invalid");
            return;
        }
        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        // The sender header is set only when the value is non-empty.
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }
        HiAILog.d(TAG, "Asynchronous access sessionId: " + accessHeader.toString());
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "GRS Access Service URL is empty");
            accessCallback.onResultCode(-1, "invalid");
            return;
        }
        // The request URL is the cached base followed by the path carried in accessInfo.
        final String accessServiceUrl1 = accessServiceUrl + accessInfo.getUrl();
        // Runs on the pool rather than the handler thread, so up to ten of these requests can be
        // in flight at once.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = AuthUtil.getInstance(context).post(accessServiceUrl1,
                            accessInfo.getJsonBody(), accessHeader.toMap(), "access");
                    ParseResponse.getInstance().parseResponse(response,
                            accessInfo.getUrl(), accessCallback);
                } catch (IOException e) {
                    // Network failure is reported as -1 and invalid; the finally block still
                    // closes any Response.
                    accessCallback.onResultCode(-1, "invalid");
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }

            }
        };
        // The returned Future is not kept; results reach the caller only through accessCallback.
        mFixedThreadPool.submit(task);
    }

    /**
     * Get access result by request info, this API is synchronous.
     *
     * @param accessInfo Access info, include header and body info, may include
     *                   location, album or something else.
     * @param context    Application context.
     * @return Access result, should parse by few keys, such as "retCode, description".
     */
    public Bundle getAccessResult(final AccessInfo accessInfo, final Context context)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        final AccessHeader accessHeader;
        // Null inputs and missing required fields both give retCode -1 and description invalid
        // without a request.
        if (accessInfo == null || context == null) {
            HiAILog.e(TAG, "accessinfo or context is null");
            return generateAccessResultBundle("");
        }
        accessHeader = new AccessHeader();
        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "accessinfo input parameter is empty");
            return generateAccessResultBundle("");
        }
        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }
        HiAILog.d(TAG, "Synchronous access sessionId: " + accessHeader.toString());
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            return generateAccessResultBundle("");
        }
        final String accessServiceUrl1 = accessServiceUrl + accessInfo.getUrl();
        // Runs the post on the pool so that the wait below can be bounded.
        Callable<Response> accessFuntion = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                return AuthUtil.getInstance(context).post(accessServiceUrl1,
                        accessInfo.getJsonBody(), accessHeader.toMap(), "access");
            }
        };
        Future<Response> accessFuture = mFixedThreadPool.submit(accessFuntion);
        Response getAccessResponse = null;
        try {
            // Same three-second limit as getAccessToken; after a timeout or a failed post, the
            // null Response is still passed to the parser.
            getAccessResponse = accessFuture.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessResult sync TimeoutException");
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessResult sync ExecutionException");
        }
        // A null callback makes parseResponse return the text that generateAccessResultBundle
        // turns into a Bundle.
        String accessResult = ParseResponse.getInstance().parseResponse(getAccessResponse, accessInfo.getUrl(), null);
        if (getAccessResponse != null) {
            getAccessResponse.close();
        }
        return generateAccessResultBundle(accessResult);
    }

    /**
     * Get access result by request info, this API is synchronous.
     *
     * @param accessInfo  Access info, include header and body info, may include
     *                    location, album or something else.
     * @param context     Application context.
     * @param requestBody the request body to post.
     * @return Access result, should parse by few keys, such as "retCode, description".
     */
    public Bundle getAccessResult(final AccessInfo accessInfo, final Context context, final RequestBody requestBody)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        final AccessHeader accessHeader;
        // requestBody is also required here, and it is sent in place of the JSON body from
        // accessInfo.
        if (accessInfo == null || context == null || requestBody == null) {
            HiAILog.e(TAG, "accessinfo or context is null");
            return generateAccessResultBundle("");
        }
        accessHeader = new AccessHeader();
        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "accessinfo input parameter is empty");
            return generateAccessResultBundle("");
        }
        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }
        HiAILog.d(TAG, "synchronous sessionId: " + accessHeader.toString());
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            return generateAccessResultBundle("");
        }
        final String accessServiceUrl1 = accessServiceUrl + accessInfo.getUrl();
        Callable<Response> accessFuntion = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                // Uses the post overload that takes a RequestBody, which carries its own media
                // type, and no label string.
                return AuthUtil.getInstance(context).post(accessServiceUrl1,
                        requestBody, accessHeader.toMap());
            }
        };
        Future<Response> accessFuture = mFixedThreadPool.submit(accessFuntion);
        Response getAccessResponse = null;
        try {
            getAccessResponse = accessFuture.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessResult sync TimeoutException");
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessResult sync ExecutionException");
        }
        // Parsed and closed in the same way as the JSON-body variant above.
        String accessResult = ParseResponse.getInstance().parseResponse(getAccessResponse, accessInfo.getUrl(), null);
        if (getAccessResponse != null) {
            getAccessResponse.close();
        }
        return generateAccessResultBundle(accessResult);
    }

    /**
     * Get access raw response asynchronously.
     *
     * @param accessInfo Access info, include header and body info, may include
     *                   location, album or something else.
     * @param context    Application context.
     * @param callback   Access response callback, to give caller the raw okhttp response
     *                   data
     */
    public void getAccessResponse(final AccessInfo accessInfo, final Context context, final IAccessCallback callback) {
        // Queued on the handler thread, so it runs after any earlier token requests or preConnect
        // posted there.
        HiAILog.d(TAG, "getAccessResponse");
        createHandlerThread();
        if (mHandler != null) {
            mHandler.post(() -> getAccessResponseInner(accessInfo, context, callback));
        }
    }

    /**
     * There is no null check on accessInfo, and callback is checked before each use.
     * The response is passed on without being closed, so the callback owns it and must close it.
     */
    private void getAccessResponseInner(final AccessInfo accessInfo, final Context context, final IAccessCallback callback) {
        HiAILog.d(TAG, "getAccessResponseInner");
        final AccessHeader accessHeader = new AccessHeader();
        HiAILog.d(TAG, "AccessInfo: " + accessInfo.toString());
        // When required fields are missing, the header is left empty but the request is still
        // sent.
        if (accessInfo.checkRequiredParameter()) {
            accessHeader.setReceiver(accessInfo.getReceiver());
            accessHeader.setMessageName(accessInfo.getMessageName());
            accessHeader.setDeviceId(accessInfo.getDeviceId());
            accessHeader.setDeviceType(accessInfo.getDeviceType());
            accessHeader.setLanguage(accessInfo.getLanguage());
            accessHeader.setPerson(accessInfo.getPerson());
            accessHeader.setToken(accessInfo.getToken());
            if (!TextUtils.isEmpty(accessInfo.getSender())) {
                accessHeader.setSender(accessInfo.getSender());
            }
        }
        HiAILog.d(TAG, "sessionId: " + accessHeader.toString());
        // An empty base URL is reported through the callback, if there is one, before any post.
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            if (callback != null) {
                callback.onResultCode(-1, "invalid");
            }
            return;
        }
        // Built from the base URL and the path carried in accessInfo.
        final String accessServiceUrl1 = accessServiceUrl + accessInfo.getUrl();
        Response response = null;
        try {
            // Only the post is guarded; on success the Response goes to onResponse unparsed.
            response = AuthUtil.getInstance(context).post(accessServiceUrl1,
                    accessInfo.getJsonBody(), accessHeader.toMap(), "access");
        } catch (IOException e) {
            HiAILog.e(TAG, "getAccessResponseInner IOException");
            if (callback != null) {
                callback.onResultCode(-1, "invalid");
            }
            return;
        }
        if (callback != null) {
            HiAILog.d(TAG, "callback exists");
            callback.onResponse(response);
        }
    }

    /**
     * This api is special for call getAccessResponse ok http raw response sync.
     *
     * @param accessInfo Access info, include header and body info, may include
     *                   location, album or something else.
     * @param context    Application context.
     * @return Access raw response.
     */
    public Response getAccessResponseSync(final AccessInfo accessInfo, final Context context)
            throws ExecutionException, InterruptedException {
        // Builds the header as getAccessResponseInner does, but on the calling thread.
        final AccessHeader accessHeader = new AccessHeader();
        if (accessInfo.checkRequiredParameter()) {
            accessHeader.setReceiver(accessInfo.getReceiver());
            accessHeader.setMessageName(accessInfo.getMessageName());
            accessHeader.setDeviceId(accessInfo.getDeviceId());
            accessHeader.setDeviceType(accessInfo.getDeviceType());
            accessHeader.setLanguage(accessInfo.getLanguage());
            accessHeader.setPerson(accessInfo.getPerson());
            accessHeader.setToken(accessInfo.getToken());
            if (!TextUtils.isEmpty(accessInfo.getSender())) {
                accessHeader.setSender(accessInfo.getSender());
            }
        }
        HiAILog.d(TAG, "sessionId: " + accessHeader.toString());
        String accessServiceUrl = getAccessUrl();
        if (TextUtils.isEmpty(accessServiceUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
        }
        final String accessServiceUrl1 = accessServiceUrl + accessInfo.getUrl();
        Callable<Response> accessFuntion = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                return AuthUtil.getInstance(context)
                        .post(accessServiceUrl1, accessInfo.getJsonBody(), accessHeader.toMap(), "access");
            }
        };
        Future<Response> accessFuture = mFixedThreadPool.submit(accessFuntion);
        // Waits with no time limit until the pool thread finishes; an IOException from the post
        // surfaces as ExecutionException, and the returned Response belongs to the caller to
        // close.
        Response getAccessResponse = accessFuture.get();
        return getAccessResponse;
    }

    /**
     * Empty text gives errorCode -1 and errorMsg invalid; otherwise it copies errorCode,
     * expireTime and errorMsg and adds accessToken only when errorCode is 0. getInt and getString
     * throw JSONException when a key is missing or the text is not JSON, so a reply without
     * expireTime fails even when it reports an error. Example:
     * {"errorCode":0,"expireTime":3600,"errorMsg":"ok","accessToken":"t"} yields four keys, while
     * the same reply with errorCode 5 yields three.
     */
    private Bundle generateAuthResultBundle(String authResult) throws JSONException {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(authResult)) {
            bundle.putInt("errorCode", -1);
            bundle.putString("errorMsg", "invalid");
            return bundle;
        }
        JSONObject authResultJson = new JSONObject(authResult);
        bundle.putInt("errorCode", authResultJson.getInt("errorCode"));
        HiAILog.d(TAG, "errorCode" + authResultJson.getInt("errorCode"));
        bundle.putInt("expireTime", authResultJson.getInt("expireTime"));
        HiAILog.d(TAG, "expireTime" + authResultJson.getInt("expireTime"));
        bundle.putString("errorMsg", authResultJson.getString("errorMsg"));
        HiAILog.d(TAG, "errorMsg" + authResultJson.getString("errorMsg"));
        if (authResultJson.getInt("errorCode") == 0) {
            bundle.putString("accessToken", authResultJson.getString("accessToken"));
        }
        return bundle;
    }

    /**
     * Copies retCode and description and keeps the whole reply text under result so callers can
     * read other fields; a missing key or non-JSON text throws JSONException. Example:
     * {"retCode":0,"description":"ok","data":1} gives retCode 0, description ok, and result
     * holding that same string.
     */
    private Bundle generateAccessResultBundle(String accessResult) throws JSONException {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(accessResult)) {
            bundle.putInt("retCode", -1);
            bundle.putString("description", "invalid");
            return bundle;
        }
        JSONObject accessResultJson = new JSONObject(accessResult);
        bundle.putInt("retCode", accessResultJson.getInt("retCode"));
        bundle.putString("description", accessResultJson.getString("description"));
        bundle.putString("result", accessResult);
        return bundle;
    }

    /**
     * Only null or zero-length strings and a null context count as invalid, so whitespace-only
     * values pass.
     */
    private boolean isAuthInputParaValid(String sender, String deviceId, String authenticationKey,
                                         String authenticationSK, Context context) {
        if (TextUtils.isEmpty(sender) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(authenticationKey)
                || TextUtils.isEmpty(authenticationSK) || context == null) {
            return false;
        }
        return true;
    }

    /**
     * Release the handler thread.
     */
    public String releaseAll() {
        // quit stops the Looper without joining the thread, and messages still queued are dropped.
        // mHandler keeps pointing at the old thread until createHandlerThread replaces it.
        HiAILog.d(TAG, "no join releaseAll start");
        if (mHandlerThread != null) {
            if (mHandlerThread.isAlive()) {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
        }
        HiAILog.d(TAG, "releaseAll end");
        return "release finish";
    }

    /**
     * Set access Url, in some specila case, the hosts address is decide by App,
     * we provide such API to support these cases.
     */
    public void setAccessUrl(String accessUrl) {
        // Writes the static field, so the new base applies to every instance; an empty or null
        // value makes the next getAccessUrl fall back to the lookup.
        sAccessUrl = accessUrl;
    }

    /**
     * Get access Url.
     */
    public String getAccessUrl() {
        // The lookup runs again only while the cached value is empty, so an empty answer is
        // retried on the next call.
        if (!TextUtils.isEmpty(sAccessUrl)) {
            return sAccessUrl;
        }
        sAccessUrl = CloudStrategyManager.getInstance().grsSyncProcess(GRS_SERVICE_NAME, GRS_SERVICE_KEY);
        return sAccessUrl;
    }

    /**
     * 创建okhttp链接，该api应用于提前创建链接，并非发请求，不涉及到同步和异步，方法内部采用异步实现
     */
    public void preConnect(final Context context) {
        HiAILog.d(TAG, "AS pre connect");
        createHandlerThread();
        if (mHandler != null) {
            // Runs on the handler thread, where the base URL is resolved and a GET is sent to the
            // heartbeat path.
            mHandler.post(() -> {
                try {
                    long start = System.currentTimeMillis();
                    // The reply is closed unread, and only the elapsed milliseconds are logged; an
                    // IOException is logged and otherwise ignored.
                    AuthUtil.getInstance(context).get(getAccessUrl() + HEARTBEAT_URL).close();
                    HiAILog.d(TAG, "preConnect cost: " + (System.currentTimeMillis() - start));
                } catch (IOException e) {
                    HiAILog.e(TAG, "IOException occurs");
                }
            });
        }
    }
}
