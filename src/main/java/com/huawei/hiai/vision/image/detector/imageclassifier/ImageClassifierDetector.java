package com.huawei.hiai.vision.image.detector.imageclassifier;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.Reflect;
import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The detector used to do image classify.
 */
public class ImageClassifierDetector extends VisionBase {
    private static final String TAG = "ImageClassifier_Detector";

    private static final int QUEUE_CAPACITY = 100;

    private static final ArrayBlockingQueue<ConnectionCallback> OUTSIDE_CONNECT_CALLBACK_QUEUE =
            new ArrayBlockingQueue<>(QUEUE_CAPACITY);

    private static final Object LOCK1 = new Object();

    private static final Object LOCK2 = new Object();

    private static final Object LOCK3 = new Object();

    private static final String KEY_SOFTMAX_RESULT = "softmax_result";

    private static Reflect mImageClassifierReflect = null;

    // 保存模型的相关信息
    private final Bundle mModelBundle = new Bundle();

    private boolean isDetectorPrepared = false;

    private Uri mModelUri;

    private Context mContext;

    private ImageClassifierConfiguration mVisionConfiguration;

    private ClassLoader remoteClassLoader;

    /**
     * Construct method of ImageClassifierDetector.
     *
     * @param context the context of outside app
     * @param predictModelUri the model address input by outside app
     */
    public ImageClassifierDetector(Context context, Uri predictModelUri) {
        super(context);
        mContext = context;
        mModelUri = predictModelUri;
        mVisionConfiguration = new ImageClassifierConfiguration.Builder().build();
    }

    /**
     * Construct method of ImageClassifierDetector.
     *
     * @param context the context of outside app
     * @param predictModelUri the model address input by outside app
     * @param visionConfiguration the ImageClassifierConfiguration input by outside app used to config detector's inner properties
     */
    public ImageClassifierDetector(Context context, Uri predictModelUri,
                                   ImageClassifierConfiguration visionConfiguration) {
        super(context);
        mContext = context;
        mModelUri = predictModelUri;
        if (visionConfiguration == null) {
            mVisionConfiguration = new ImageClassifierConfiguration.Builder().build();
        } else {
            mVisionConfiguration = visionConfiguration;
        }
    }

    /**
     * Init the ImageClassifier.
     *
     * @param context the context of outside app
     * @param callback the ConnectionCallback input by outside app
     * @return true when init successfully
     */
    public static synchronized boolean initImageClassifier(Context context, ConnectionCallback callback) {
        // API level 28 or lower is rejected and the callback is told disconnect immediately, never
        // connect.
        if (getCurrnetMoblieSdkVersion() <= 28) {
            CVLog.e(TAG, "only support android sdk 29 or higher, current is " + getCurrnetMoblieSdkVersion());
            if (callback != null) {
                callback.onServiceDisconnect();
            }
            return false;
        }
        if (callback != null) {
            // Throws IllegalStateException once 100 callbacks are queued without a disconnect to
            // drain them.
            OUTSIDE_CONNECT_CALLBACK_QUEUE.add(callback);
        }
        return VisionBase.init(context, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                CVLog.d(TAG, "Detector onServiceConnect ok");
                // Every queued callback is notified once and then removed from the queue.
                while (!OUTSIDE_CONNECT_CALLBACK_QUEUE.isEmpty()) {
                    OUTSIDE_CONNECT_CALLBACK_QUEUE.poll().onServiceConnect();
                }
            }

            @Override
            public void onServiceDisconnect() {
                CVLog.d(TAG, "Detector onServiceDisconnect ok");
                // Disconnect drains the queue, so each callback gets at most one disconnect and
                // must be registered again by a later init; connect drains the queue as well.
                while (!OUTSIDE_CONNECT_CALLBACK_QUEUE.isEmpty()) {
                    OUTSIDE_CONNECT_CALLBACK_QUEUE.poll().onServiceDisconnect();
                }
            }
        });
    }

    /**
     * Set the ImageClassifierConfiguration which included some inner properties for this detector.
     *
     * @param visonConfiguration the visionConfigration given by outside apps
     */
    public void setConfiguration(ImageClassifierConfiguration visonConfiguration) {
        if (visonConfiguration != null) {
            mVisionConfiguration = visonConfiguration;
        } else {
            mVisionConfiguration = new ImageClassifierConfiguration.Builder().build();
        }
    }

    /**
     * Check the current ability is available or not for this detector.
     *
     * @return 0 if available, otherwise an error code
     */
    @Override
    public int getAvailability() {
        synchronized (LOCK1) {
            // Error codes returned here: -2 for old SDK, base state or prepare code if nonzero, -1
            // for reflect failure, 600 for model parse failure, 101 for missing model version.
            if (getCurrnetMoblieSdkVersion() <= 28) {
                return -2;
            }
            long getAvailability_startTime = System.currentTimeMillis();
            int superState = super.getAvailability();
            printTimeSpan("getAvailability-getAvailability_in_VisionBase", getAvailability_startTime);
            if (superState != 0) {
                return superState;
            }

            long superPrepare_startTime = System.currentTimeMillis();
            // The base prepare must succeed first, since mEngine, used to query the reflect
            // package path, is checked right after.
            int superPrepare = super.prepare();
            printTimeSpan("prepare-superPrepare", superPrepare_startTime);
            if (superPrepare != 0) {
                return superPrepare;
            }

            // init the reflect
            if (!isOkCreateReflect()) {
                CVLog.e(TAG, "init reflect failed");
                return -1;
            }

            // parse model
            long isAvailiable_startTime = System.currentTimeMillis();
            if (!isOkParseModel()) {
                CVLog.e(TAG, "parse model failed");
                return 600;
            }
            printTimeSpan("getAvailability-parseModelInreflect_all", isAvailiable_startTime);

            // check ability
            if (mImageClassifierReflect == null) {
                return -1;
            }

            try {
                long isAvailiableInreflect_startTime = System.currentTimeMillis();
                if (mModelBundle.getString("version") == null) {
                    CVLog.e(TAG, "model version is null!");
                    return 101;
                }
                int ret = (int) mImageClassifierReflect.call("getAvailability", String.class)
                        .invoke(mModelBundle.getString("version"));
                printTimeSpan("getAvailability-isAvailable_in_reflect", isAvailiableInreflect_startTime);
                return ret;
            } catch (ReflectiveOperationException reflectiveOperationException) {
                CVLog.e(TAG, "imageclassifier ability is not available, exception: " + Log.getStackTraceString(
                        reflectiveOperationException));
            }
            return -1;
        }
    }

    /**
     * initReflect.
     * create reflect
     */
    private boolean isOkCreateReflect() {
        try {
            // The reflect object is static and shared by all detectors; once built by any
            // instance, this instance skips its own remote init.
            if (mImageClassifierReflect != null) {
                return true;
            }
            if (remoteClassLoader == null) {
                long getRemoteClassloder_startTime = System.currentTimeMillis();
                // The remote class loader is fetched once per instance and reused on later
                // attempts.
                remoteClassLoader = getRemoteClassLoader(getAPIID());
                printTimeSpan("isOkCreateReflect-get_remoteLoader", getRemoteClassloder_startTime);
            }

            if (mEngine == null) {
                CVLog.e(TAG, "prepare failed");
                return false;
            }
            Bundle recvBundle;
            Bundle sendBundle = new Bundle();
            sendBundle.putString("OP_TYPE", "get_reflect_package_path");
            recvBundle = mEngine.process(sendBundle); // query the reflect package path
            if (recvBundle == null) {
                CVLog.e(TAG, "get reflect package path failed");
                return false;
            }
            mImageClassifierReflect =
                    Reflect.Builder.on(recvBundle.getString("get_reflect_package_path"), remoteClassLoader).create();
            if (mImageClassifierReflect != null) {
                CVLog.d(TAG, "mVisionConfiguration.getParam().getString(BundleKey.CLIENT_VERSION): "
                        + mVisionConfiguration.getParam().getString("client_version"));
                Context remoteContext = getRemoteContext(getAPIID());
                if (remoteContext == null) {
                    CVLog.e(TAG, "remote context is null");
                    return false;
                }
                // Creation counts as successful only if the remote init returns true; otherwise the
                // reflect object is cleared so a later attempt builds it again.
                boolean isInitOk = (boolean) mImageClassifierReflect.call("init", Context.class, Context.class,
                        String.class).invoke(mContext, remoteContext,
                                mVisionConfiguration.getParam().getString("client_version"));
                if (!isInitOk) {
                    mImageClassifierReflect = null;
                }
                return isInitOk;
            }
        } catch (ReflectiveOperationException reflectiveOperationException) {
            CVLog.e(TAG, "can not access imageclassifer, please update hiaiengine apk, exception: " + Log.getStackTraceString(
                    reflectiveOperationException));
        } catch (RemoteException e) {
            CVLog.e(TAG, "get reflect pa" + Log.getStackTraceString(e));
        }
        CVLog.e(TAG, "create reflect failed");
        return false;
    }

    /**
     * parse Model
     */
    private boolean isOkParseModel() {
        // A non-empty bundle means the model was parsed already; parsing writes its results into
        // mModelBundle in place.
        if (!mModelBundle.isEmpty()) {
            return true;
        }
        if (mImageClassifierReflect == null) {
            return false;
        }
        try {
            return (boolean) mImageClassifierReflect.call("parseModel", Uri.class, Bundle.class)
                    .invoke(mModelUri, mModelBundle);
        } catch (ReflectiveOperationException re) {
            CVLog.e(TAG, "parse model failed, exception: " + Log.getStackTraceString(re));
            return false;
        }
    }

    /**
     * Init engine parameters.
     *
     * @return 0 if init and prepare successfully
     */
    @Override
    public int prepare() {
        synchronized (LOCK2) {
            // Preparation is done once; the flag is cleared only by release.
            if (isDetectorPrepared) { // has been prepared
                return 0;
            }

            // check available
            long getAvailability_startTime = System.currentTimeMillis();
            // This runs getAvailability under LOCK2, taking LOCK1 nested inside, so prepare never
            // holds LOCK1 alone first.
            int isAvailable = getAvailability();
            printTimeSpan("prepare-isAvailable_all", getAvailability_startTime);
            if (isAvailable != 0) {
                CVLog.e(TAG, "getAvailability failed");
                return isAvailable;
            }
            if (mImageClassifierReflect == null) {
                return -1;
            }
            int state;
            try {
                long prepareInreflect_startTime = System.currentTimeMillis();
                // getString returns null for absent keys, so an absent version or verify info ends
                // in an exception here rather than a 101.
                if (mModelBundle == null || mModelBundle.getString("version").isEmpty()
                        || mModelBundle.getByteArray("sub_model_buffer") == null
                        || mModelBundle.getString("sub_model_verify_info").isEmpty()) {
                    CVLog.e(TAG, "model bundle is null!");
                    return 101;
                }
                state = (int) mImageClassifierReflect.call("prepare", IInterface.class, String.class, byte[].class,
                        String.class, int.class)
                        .invoke(mEngine, mModelBundle.getString("version"),
                                mModelBundle.getByteArray("sub_model_buffer"),
                                mModelBundle.getString("sub_model_verify_info"),
                                mModelBundle.getInt("label_count"));
                printTimeSpan("prepare-prepareInreflect_all", prepareInreflect_startTime);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                CVLog.e(TAG, "prepare detector failed, exception: " + Log.getStackTraceString(
                        reflectiveOperationException));
                return -1;
            }
            // Only a 0 state marks the detector prepared; any other code lets the next call retry.
            if (state == 0) {
                isDetectorPrepared = true;
            }
            return state;
        }
    }

    private static int getCurrnetMoblieSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Detect prediction from given VisionImage.
     *
     * @param visionImageInput VisionImage original image input by outside app
     * @param predictionListResult the list to contain label's classify result
     * @param cb the VisionCallback input by outside app used to set listener for classify progress
     * @return 0 when process successfully
     */
    private int detect(VisionImage visionImageInput, ArrayList<Prediction> predictionListResult,
                       VisionCallback<ArrayList<Prediction>> cb) {
        int checkInputImageResult = checkVisionImage(visionImageInput);
        // 210 is the code checkVisionImage gives for an accepted image; any other value is passed
        // back unchanged.
        if (checkInputImageResult != 210) {
            return notifyError(cb, checkInputImageResult);
        }

        // check whether prepared
        if (!isDetectorPrepared) {
            CVLog.e(TAG, "imageclassifier detector not prepared, please init first, then prepare");
            // An unprepared detector prepares first and then classifies; a prepare result of -6 is
            // mapped to 601.
            int prepareState = prepare();
            if (prepareState != 0) {
                return notifyError(cb, prepareState == -6
                        ? 601
                        : prepareState);
            }
        }

        // do process
        if (mImageClassifierReflect == null) {
            return -1;
        }
        float[] softmaxPredictResult;
        int state;
        Bundle inOut = new Bundle();
        // A null result list means callback mode: results and errors go to cb instead of the list.
        boolean isAddAll = (predictionListResult != null);
        try {
            if (mModelBundle.getString("version") == null
                    || mModelBundle.getString("sub_model_verify_info") == null) {
                CVLog.e(TAG, "model bundle is null!");
                return notifyError(cb, 101);
            }
            state = (int) mImageClassifierReflect.call("run", Object.class, String.class, String.class, Bundle.class,
                    Object.class)
                    .invoke(visionImageInput, mModelBundle.getString("version"),
                            mModelBundle.getString("sub_model_verify_info"), inOut, cb);

            if (state == 0) {
                if (mModelBundle.getStringArray("labels") == null || inOut.getFloatArray(KEY_SOFTMAX_RESULT) == null) {
                    CVLog.e(TAG,"model output bundle is null!");
                    return notifyError(cb, 101);
                }
                softmaxPredictResult = inOut.getFloatArray(KEY_SOFTMAX_RESULT);
                ArrayList<Prediction> tempPredictResult =
                        sortSoftmaxAndMapToLabels(softmaxPredictResult, mModelBundle.getStringArray("labels"));
                if (isAddAll) {
                    predictionListResult.addAll(tempPredictResult);
                } else {
                    // sortSoftmaxAndMapToLabels can return null, so the callback may receive null.
                    cb.onResult(tempPredictResult);
                }
            } else {
                if (!isAddAll) {
                    cb.onError(state);
                }
            }
            return state;
        } catch (ReflectiveOperationException reflectiveOperationException) {
            CVLog.e(TAG, "detect image meet unkown exception: " + Log.getStackTraceString(reflectiveOperationException));
        }
        return -1;
    }

    /**
     * detect with callback.
     *
     * @param visionImageInput the VisionImage input by outside app
     * @param cb the callback function.
     * @return the error code.
     */
    public int detect(final VisionImage visionImageInput, final VisionCallback<ArrayList<Prediction>> cb) {
        if (cb == null){
            return 200;
        }
        // run the detection on a separate thread
        final ExecutorService th = Executors.newSingleThreadExecutor();
        th.submit(new Runnable() {
            @Override
            public void run() {
                detect(visionImageInput, null, cb);
            }
        });
        th.shutdown();
        // 700 only means the task was queued; the real outcome arrives through cb.
        return 700;
    }

    /**
     * blocked detect.
     *
     * @param visionImageInput the VisionImage input by outside app
     * @param predictList the predict list
     * @return the error code.
     */
    public int detect(VisionImage visionImageInput, ArrayList<Prediction> predictList) {
        if (predictList == null) {
            return 200;
        }
        // The caller's list is emptied first, so it holds only this run's predictions.
        predictList.clear();
        // blocked thread
        return detect(visionImageInput, predictList, null);
    }

    /**
     * sort the predict results and maped to labels.
     *
     * @param predictReuslt the predict results.
     * @param labels the labels.
     * @return the result list.
     */
    private ArrayList<Prediction> sortSoftmaxAndMapToLabels(float[] predictReuslt, String[] labels) {
        // check labels and softmax size
        if (predictReuslt == null || predictReuslt.length == 0 || labels == null || labels.length == 0) {
            return null;
        }
        ArrayList<Prediction> predictList = new ArrayList<Prediction>(labels.length);
        // Sized by labels, so the softmax array must have at least as many entries as there are
        // labels; for example 3 labels with 2 scores throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) {
            predictList.add(new Prediction(labels[i], predictReuslt[i]));
        }

        // sort with softmax
        Collections.sort(predictList, new MyComparator());
        return predictList;
    }

    /**
     * Orders predictions by descending confidence.
     */
    private class MyComparator implements Comparator {
        @Override
        public int compare(Object arg1, Object arg2) {
            Prediction prediction1 = (Prediction) arg1;
            Prediction prediction2 = (Prediction) arg2;
            // Higher confidence sorts first; for example scores 0.2, 0.7, 0.1 come out as 0.7,
            // 0.2, 0.1. Equal scores keep their label order since the sort is stable.
            if (prediction1.getConfidence() < prediction2.getConfidence()) {
                return 1;
            } else if (prediction1.getConfidence() > prediction2.getConfidence()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Release the imageclassifier engine.
     *
     * @return 0 when release successfully
     */
    @Override
    public int release() {
        synchronized (LOCK3) {
            // Not prepared is treated as already released and returns 0 without any remote call.
            if (!isDetectorPrepared) { // has been released
                return 0;
            }
            if (mImageClassifierReflect == null) {
                return -1;
            }
            try {
                if (mModelBundle.getString("version") == null
                        || mModelBundle.getString("sub_model_verify_info") == null) {
                    CVLog.e(TAG, "model bundle is null!");
                    return 101;
                }
                int isReleaseSuccess =
                        (int) mImageClassifierReflect.call("release", String.class, String.class)
                                .invoke(mModelBundle.getString("version"),
                                        mModelBundle.getString("sub_model_verify_info"));
                // The prepared flag is cleared whatever the remote result, so a failed release is
                // not retried by a later release call.
                isDetectorPrepared = false;
                if (isReleaseSuccess != 0 && isReleaseSuccess != 100) {
                    CVLog.e(TAG, "model release failed");
                    return isReleaseSuccess;
                } else {
                    CVLog.i(TAG, "current model released");
                    // 100 means the last model was freed: the shared reflect object is dropped and
                    // the base engine released, so the next getAvailability rebuilds both.
                    if (isReleaseSuccess == 100) {
                        mImageClassifierReflect = null;
                        super.release();
                        CVLog.i(TAG, "all model released");
                    }
                    return 0;
                }
            } catch (ReflectiveOperationException reflectiveOperationException) {
                CVLog.e(TAG, "release failed, exception: " + Log.getStackTraceString(reflectiveOperationException));
            }
            return -1;
        }
    }

    /**
     * Get the configuration of this detector.
     *
     * @return the current configuration
     */
    @Override
    protected VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    /**
     * Get the detector's API version.
     *
     * @return ID of API
     */
    @Override
    protected int getAPIID() {
        return 661505;
    }

    /**
     * Return the type of target engine.
     *
     * @return type of target engine
     */
    @Override
    protected int getEngineType() {
        return 0;
    }

    /**
     * Imageclassifier detector use plugin
     *
     * @return PluginRequests for the list of plugins to be loaded
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest imageclassifierPlugin =
                new PluginRequest(661505, 1000012202);
        List<PluginRequest> listPlugins = new ArrayList<>(1);
        listPlugins.add(imageclassifierPlugin);
        return listPlugins;
    }

    /**
     * Helper function to convert the Prediction result into JSONArray.
     *
     * @param result the result from detector
     * @return the JSONArray object contains the result
     */
    public JSONArray convertResult(List<Prediction> result) {
        JSONArray jsonResult = null;
        try {
            jsonResult = new JSONArray(GsonUtil.getGson().toJson(result));
        } catch (JSONException e) {
            CVLog.e(TAG, "error convert result to JSONArray: " + e.getMessage());
        }
        return jsonResult;
    }

    private int notifyError(VisionCallback<ArrayList<Prediction>> cb, int code) {
        if (cb != null) {
            cb.onError(code);
        }
        return code;
    }

    private void printTimeSpan(String tag, long startTime) {
        long stopTime = System.currentTimeMillis();
        CVLog.d(TAG, tag + " timeSpan: " + (stopTime - startTime) + "ms");
    }
}
