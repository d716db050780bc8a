/*
 * Detects salient objects in an image and returns their rectangles and masks as float arrays in a
 * SaliencyResult. detect checks the image, prepares the engine, and has createInputBundle put the
 * original size and a scaled bitmap into the configuration's Bundle. It then runs that Bundle on
 * mEngine for process mode 1, or through mReflect otherwise. The createVisionCallback stub stores
 * a status in the rslt field; it either forwards to the caller's VisionCallback or signals the
 * condition a synchronous detect waits on for up to MAX_DETECT_TIME milliseconds. convertResult
 * separately parses the object entry of a JSON result into a SaliencyResult.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.SaliencyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * detect salient objects
 */
public class SaliencyDetector extends VisionBase {
    private static final String TAG = "SaliencyDetector";
    /**
     * Upper bound in milliseconds on the synchronous wait in detect.
     */
    private static final int MAX_DETECT_TIME = 5000;
    /**
     * Fallback scaled size, used when mAbility has no fix_width or fix_height.
     */
    private static final int IMAGE_WIDTH_SIZE = 192;
    private static final int IMAGE_HEIGHT_SIZE = 192;

    /**
     * Status of the latest run, shared between detect and the callback. It is -1 while pending, 0
     * on a complete result, and 101 on an error or an incomplete bundle.
     */
    private int rslt = -1;

    private SaliencyDetectConfiguration mVisionConfiguration;
    /**
     * create saliency detector
     *
     * @param context context of the application
     */
    public SaliencyDetector(Context context) {
        super(context);
        mVisionConfiguration = new SaliencyDetectConfiguration.Builder().build();
    }

    /**
     * create detector
     *
     * @param context context of the application
     * @param mVisionConfiguration detector configuration
     */
    public SaliencyDetector(Context context,SaliencyDetectConfiguration mVisionConfiguration) {
        super(context);
        this.mVisionConfiguration = mVisionConfiguration;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    public void setConfiguration(SaliencyDetectConfiguration config) {
        mVisionConfiguration = config;
    }

    @Override
    protected int getAPIID() {
        return 656435;
    }

    @Override
    public int getEngineType() {
        return -2;
    }

    /**
     * convert the object result from JSONObject to object
     *
     * @param resultJson the json result
     * @return object result
     */
    public SaliencyResult convertResult(JSONObject resultJson) {
        // Returns null for a null object or one without an object entry. Otherwise Gson parses the
        // entry's string form into a SaliencyResult.
        if (resultJson == null) {
            CVLog.e(TAG, "JSONObject is null");
            return null;
        }

        if (!resultJson.has("object")) {
            CVLog.e(TAG, "convertResult no Object result ");
            return null;
        }

        Gson gson = getGson();
        try {
            String resultString = resultJson.getString("object");
            if (resultString != null) {
                SaliencyResult SaliencyResult = gson.fromJson(resultString, SaliencyResult.class);
                return SaliencyResult;
            }
            CVLog.d(TAG, "There is no Object in the object(result)");
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }
        return null;
    }

    private IHiAIVisionCallback
    createVisionCallback(final boolean isAsync, final Lock callbackLock, final Condition condition, final SaliencyResult asyncSaliencyResult, final VisionCallback<SaliencyResult> saliencyResultVisionCallback) {
        IHiAIVisionCallback visionCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                CVLog.d(TAG, "onResult");
                // Both saliency_rects and saliency_masks must be present. If either is missing,
                // the status becomes 101 and async callers get onError(101).
                if (bundle == null || bundle.getFloatArray("saliency_rects") == null || bundle.getFloatArray("saliency_masks") == null) {
                    CVLog.e(TAG, "result is null");
                    rslt = 101;
                    if (isAsync) {
                        saliencyResultVisionCallback.onError(101);
                    } else {
                        signalAll(callbackLock, condition);
                    }
                } else {
                    rslt = 0;
                    // The arrays are kept in asyncSaliencyResult; a waiting detect later copies
                    // them into the caller's result.
                    asyncSaliencyResult.setObjectRects(bundle.getFloatArray("saliency_rects"));
                    asyncSaliencyResult.setObjectMasks(bundle.getFloatArray("saliency_masks"));
                    if (isAsync) {
                        saliencyResultVisionCallback.onResult(asyncSaliencyResult);
                    }else {
                        signalAll(callbackLock, condition);
                    }
                }

            }

            @Override
            public void onError(int i) throws RemoteException {
                CVLog.d(TAG, "onError");
                // Sync callers get 101 whatever the engine's code is; only async callers see the
                // code itself.
                rslt = 101;
                if (isAsync) {
                    saliencyResultVisionCallback.onError(i);
                }else {
                    signalAll(callbackLock, condition);
                }

            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {

            }
        };
        return visionCallback;
    }

    /**
     * Signalling requires holding the lock that owns the condition, so the lock is taken and
     * released around signalAll.
     */
    private void signalAll(Lock callbackLock,Condition condition) {
        callbackLock.lock();
        try {
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }

    /**
     * Records the original size as floats and adds a filtered copy scaled to fix_width by
     * fix_height from mAbility, falling back to 192x192. For example, when mAbility has no sizes,
     * a 1000x800 image is sent as 192x192 with originW 1000 and originH 800.
     */
    private void createInputBundle(VisionImage image, Bundle input) {
        Bitmap bitmap = image.getBitmap();
        Log.d(TAG, "target bitmap is"
                + bitmap.getWidth() + " * " + bitmap.getHeight());
        input.putFloat("saliency_originW", image.getBitmap().getWidth());
        input.putFloat("saliency_originH", image.getBitmap().getHeight());
        input.putParcelable("bitmap_input", Bitmap.createScaledBitmap(bitmap,mAbility.getInt("fix_width",IMAGE_WIDTH_SIZE), mAbility.getInt("fix_height",IMAGE_HEIGHT_SIZE),true));
    }

    /**
     * saliency detection method
     *
     * @param image input image
     * @param result async saliencyresult
     * @param callback  saliency callback
     *
     * @return request result
     */
    public int detect(VisionImage image, SaliencyResult result,
                      VisionCallback<SaliencyResult> callback) {
        // Sync mode requires a non-null result and returns the callback's status, 102 on timeout
        // or 101 when interrupted. Async mode returns 700 once the run has started, and the answer
        // goes to callback. An invalid image gives 200, which is also sent to callback in async
        // mode.
        CVLog.i(TAG, "saliency detector in plugin apk");
        boolean isAsync = false;
        if(callback != null){
            isAsync = true;
        }

        // This local rslt shadows the field; the callback writes the field.
        int rslt = checkVisionImage(image);
        if (rslt != 210 ) {
            if(isAsync){
                callback.onError(200);
            }
            return 200;
        }
        if(result == null && !isAsync){
            return 200;
        }

        int prepareResult = 0;
        if ((prepareResult = prepare()) != 0) {
            return prepareResult;
        }


        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        SaliencyResult asyncSaliencyResult = new SaliencyResult();
        // Reset before the run starts, so a status left by an earlier call cannot end this wait
        // early.
        this.rslt = -1;
        IHiAIVisionCallback visionCallback = createVisionCallback(isAsync, callbackLock, condition,asyncSaliencyResult,callback);
        // The input goes into the Bundle returned by getParam, so the configuration's own
        // parameters travel with the bitmap.
        Bundle imageInputData = mVisionConfiguration.getParam();
        if(mVisionConfiguration.getProcessMode() == 1){
            CVLog.d(TAG, "out mode detect");
            createInputBundle(image, imageInputData);
            try {
                // A failed run is only logged; in sync mode rslt stays -1 and the wait ends with
                // 102.
                mEngine.run(imageInputData, visionCallback);
            } catch (RemoteException e) {
                CVLog.e(TAG, "out-built run error" + e.getMessage());
            }
        }else{
            CVLog.d(TAG, "in mode detect");
            createInputBundle(image, imageInputData);
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(imageInputData, visionCallback);
            } catch (ReflectiveOperationException e) {
                CVLog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
        if(!isAsync){
            callbackLock.lock();
            try {
                // Waiting stops once the callback has set a status or after MAX_DETECT_TIME, which
                // yields 102. With a status set, the rects and masks are copied and the callback's
                // status is returned.
                long remainingNanos = TimeUnit.MILLISECONDS.toNanos(MAX_DETECT_TIME);
                while (this.rslt == -1 && remainingNanos > 0) {
                    remainingNanos = condition.awaitNanos(remainingNanos);
                }
                if(this.rslt != -1){
                    result.setObjectMasks(asyncSaliencyResult.getObjectMasks());
                    result.setObjectRects(asyncSaliencyResult.getObjectRects());
                    return this.rslt;
                }
                CVLog.e(TAG, "time out for running");
                return 102;
            } catch (InterruptedException e) {
                CVLog.e(TAG, "thread interrupted");
                return 101;
            } finally {
                callbackLock.unlock();
            }
        }

        // Reached only in async mode.
        return 700;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // Uses the same API id as getAPIID.
        PluginRequest pluginRequest = new PluginRequest(656435, 1000012202);

        List<PluginRequest> requests = new ArrayList<>();
        requests.add(pluginRequest);
        return requests;
    }
}
