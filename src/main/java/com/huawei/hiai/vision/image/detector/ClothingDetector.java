/*
 * Runs clothing detection on a VisionImage by putting its bitmap in a Bundle, handing it to the
 * plugin, and turning the JSON reply into ClothingDetectionResult objects. detect checks its
 * inputs and calls prepare. It then builds a callback with getHiAiVisionCallback, submits the
 * bundle with getAsyncResult, and calls waitForResult. When a VisionCallback is given, results and
 * errors are forwarded to it. Otherwise the callback records the outcome in an int array shared
 * with detect and signals a per-call condition. The configuration supplies the request bundle and
 * process mode; it is set by a constructor or by setConfiguration.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.image.detector.ClothingDetectionResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implementation the function of Clothing Detection
 */
public class ClothingDetector extends VisionBase {
    /**
     * Time limit handed to waitForResult, read as milliseconds by detect.
     */
    private static final int MAX_DETECT_TIME = 5000;

    /**
     * Exclusive limit for each side in checkImage: a width of 32766 passes, 32767 fails.
     */
    private static final int MAX_IMAGE_SIZE = 32767;

    private static final String TAG = "ClothingDetector";

    private ClothingConfiguration mConfiguration;

    @Override
    public int getEngineType() {
        return 131103;
    }

    /**
     * Get an instance of clothing detection
     * 
     * @param context context
     */
    public ClothingDetector(Context context) {
        super(context);
        // The one-argument constructor uses a default built from an empty Builder.
        mConfiguration = new ClothingConfiguration.Builder().build();
    }

    /**
     * Constructor
     * 
     * @param context context
     * @param clothingConfiguration configuration
     */
    public ClothingDetector(Context context, ClothingConfiguration clothingConfiguration) {
        super(context);
        mConfiguration = clothingConfiguration;
    }

    /**
     * detect clothing detection result
     * 
     * @param image image
     * @param asyncClothingResult result clothing detection results
     * @param clothingCallback callback
     * @return result code
     */
    public int detect(VisionImage image, final List<ClothingDetectionResult> asyncClothingResult,
        VisionCallback<List<ClothingDetectionResult>> clothingCallback) {

        HiAILog.i(TAG, "clothing detector in plugin apk");

        // check result list and callback
        if (asyncClothingResult == null && clothingCallback == null) {
            // With neither a list nor a callback there is nowhere to deliver results, so detect
            // returns 200 before any plugin work.
            return 200;
        }

        // check image size
        if (!checkImage(image)) {
            // A rejected image also returns 200, the same code as the case above.
            return 200;
        }

        // prepare plugin
        int err = prepare();
        if (err != 0) {
            // A nonzero code from prepare is returned unchanged, before any bitmap is sent.
            return err;
        }

        // The lock and condition are created per call, so each detect call waits on its own
        // signal.
        final Lock mLock = new ReentrantLock();
        final Condition mCondition = mLock.newCondition();
        // The second element is set to 1 under the lock once a sync callback has arrived.
        final int[] resultCode = new int[2];
        // Filled by the callback's onResult. resultCode[0] holds 0 after onResult, or the code
        // passed to onError.
        final ArrayList<ClothingDetectionResult> clothingResult = new ArrayList<>();

        IHiAIVisionCallback hiAiVisionCallback =
            getHiAiVisionCallback(clothingResult, clothingCallback, mLock, mCondition, resultCode);
        Bundle bundle = mConfiguration.getParam();
        // In process mode 1 the bitmap comes from getTargetBitmap; any other mode sends the
        // image's own bitmap.
        bundle.putParcelable("bitmap_input", mConfiguration.getProcessMode() == 1
                ? getTargetBitmap(image) : image.getBitmap());
        getAsyncResult(bundle, mConfiguration.getProcessMode(), hiAiVisionCallback);

        // The first argument tells waitForResult whether a callback is in use. The lambda becomes
        // true once either callback method sets resultCode[1].
        int waitResultCode = waitForResult(clothingCallback != null, mLock, mCondition, () -> resultCode[1] != 0,
            MAX_DETECT_TIME, TimeUnit.MILLISECONDS);

        if (waitResultCode == 0) {
            // A zero wait code with a nonzero resultCode[0] means onError ran, so its code is
            // returned and no results are copied.
            if (resultCode[0] != 0) {
                return resultCode[0];
            }
            // In synchronous use, onResult fills clothingResult before raising the flag under the
            // lock, so this copy sees the full list.
            asyncClothingResult.addAll(clothingResult);
        }

        return waitResultCode;
    }

    /**
     * A null string and malformed JSON both give an empty list, so callers cannot tell a failure
     * from no detections.
     */
    private List<ClothingDetectionResult> convertResult(String resultObj) {
        if (resultObj == null) {
            HiAILog.e(TAG, "Result object is null");
            return new ArrayList<>();
        }

        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ClothingDetectionResult objects.
            Type type = new TypeToken<ArrayList<ClothingDetectionResult>>() {
            }.getType();
            return getGson().fromJson(resultObj, type);
        } catch (JsonSyntaxException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
            return new ArrayList<>();
        } catch (JsonParseException e) {
            HiAILog.e(TAG, "parse json error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public List<PluginRequest> getPluginRequest() {
        // One request, keyed by getAPIID.
        PluginRequest pluginRequest = new PluginRequest(getAPIID());
        List<PluginRequest> pluginRequestList = new ArrayList<>(1);
        pluginRequestList.add(pluginRequest);
        return pluginRequestList;
    }

    /**
     * init clothing configuration
     * 
     * @param configuration configuration
     */
    public void setConfiguration(ClothingConfiguration configuration) {
        mConfiguration = configuration;
    }

    @Override
    public ClothingConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    protected int getAPIID() {
        return 656485;
    }

    private boolean checkImage(VisionImage visionImage) {
        int checkResultCode = checkVisionImage(visionImage);
        // Any code other than 210 from checkVisionImage rejects the image before its bitmap is
        // read.
        if (checkResultCode != 210) {
            return false;
        }

        Bitmap bitmap = visionImage.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each side must be between 1 and 32766: 1920x1080 passes, while a side of 0 or 32767
        // fails.
        return (width > 0) && (width < MAX_IMAGE_SIZE) && (height > 0) && (height < MAX_IMAGE_SIZE);
    }

    private IHiAIVisionCallback getHiAiVisionCallback(final List<ClothingDetectionResult> asyncClothingResult,
        final VisionCallback<List<ClothingDetectionResult>> clothingCallback, final Lock mLock, final Condition mCondition,
        final int[] resultCode) {
        // Fixed when the callback is built, this decides in both methods whether to call the
        // caller's callback or wake the waiting detect call.
        final boolean isAsync = clothingCallback != null;

        return new IHiAIVisionCallback.Stub() {

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // The error slot is cleared, and parsed results are appended to the list passed
                // in, which is detect's clothingResult.
                resultCode[0] = 0;
                String resultObj = bundle.getString("clothing_detections");
                asyncClothingResult.addAll(convertResult(resultObj));
                if (isAsync) {
                    // The callback receives that same list object, not a copy.
                    clothingCallback.onResult(asyncClothingResult);
                } else {
                    // The flag is set and the signal sent while holding the lock, so a waiter that
                    // checks the flag under the same lock does not miss the wake-up.
                    mLock.lock();
                    try {
                        resultCode[1] = 1;
                        mCondition.signalAll();
                    } finally {
                        mLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                if (isAsync) {
                    clothingCallback.onError(errorCode);
                } else {
                    // The error code is stored before the flag is raised, so detect reads it once
                    // woken.
                    resultCode[0] = errorCode;
                    mLock.lock();
                    try {
                        resultCode[1] = 1;
                        mCondition.signalAll();
                    } finally {
                        mLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };
    }
}
