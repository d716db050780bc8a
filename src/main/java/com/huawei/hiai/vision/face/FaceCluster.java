/*
 * Clusters face feature vectors by handing them to a vision engine, and reports the outcome as a
 * status code or as a JSON object. Both plugin paths build a lock, its condition and a one-element
 * result-code array, pass a callback built over them to runCluster, and then wait up to
 * MAX_CLUSTER_TIME for the callback to store a code and signal. requestPluginId is shared state:
 * the 256-dimension cluster call switches it before prepare, and getAPIID and getPluginRequest
 * read it. The deprecated JSON path needs process mode 1 set through setConfiguration, and it
 * reads mFaceClusterConfiguration, whose groups are cleared once they have been copied into shared
 * memory.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceClusterConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceClusterData;
import com.huawei.hiai.vision.visionkit.face.FaceClusterResult;
import com.huawei.hiai.vision.visionkit.face.FaceClusterResultDim256;
import com.huawei.hiai.vision.visionkit.face.FaceGroupInfo;
import com.huawei.hiai.vision.visionkit.face.VisionFaceClusterConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.DataTransfer;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.internal.MemoryShare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceCluster extends VisionBase {
    /**
     * Wait limit in milliseconds for a cluster callback: 180000 ms is three minutes. A timeout
     * makes either cluster method return 102.
     */
    private static final int MAX_CLUSTER_TIME = 180000;

    private static final String TAG = "FaceCluster";

    private static final int PLUGIN_ID_DIM256 = 658496;

    /**
     * Default plugin id. The 256-dimension cluster method overwrites it, and nothing in this class
     * sets it back, so later getAPIID and getPluginRequest calls on the same instance use
     * PLUGIN_ID_DIM256.
     */
    private int requestPluginId = 658494;

    private FaceClusterConfiguration mFaceClusterConfiguration = null;

    /**
     * Mode 0 makes runCluster call the in-process "run" through reflection. The deprecated
     * cluster() rejects this mode with 101 until a configuration with mode 1 is set.
     */
    private VisionFaceClusterConfiguration mVisionConfiguration =
            new VisionFaceClusterConfiguration.Builder().setProcessMode(0).build();

    public FaceCluster(Context context) {
        super(context);
    }

    public void setFaceClusterConfiguration(FaceClusterConfiguration faceClusterConfiguration) {
        mFaceClusterConfiguration = faceClusterConfiguration;
    }

    /**
     * Averages the face vectors element by element into the group centre. For example, two faces
     * whose first elements are 1.0 and 3.0 give a centre whose first element is 2.0. It returns
     * 200 when there are no faces, more than 10000 faces, or any vector whose length is not 256,
     * and returns 0 on success.
     */
    public int calculateGroupFeatrue(FaceClusterData faceClusterData, FaceGroupInfo groupInfo) {
        int size = faceClusterData.getFaceFeature().size();
        if (size > 10000 || size == 0) {
            // at most 10000 faces are supported
            return 200;
        }
        float[] faceFeatures = new float[256];
        for (int featureIndex = 0; featureIndex < 256; featureIndex++) {
            faceFeatures[featureIndex] = 0.0f;
        }

        int feaLen = 256;
        for (Map.Entry<Integer, ArrayList<Float>> entry : faceClusterData.getFaceFeature().entrySet()) {
            ArrayList<Float> faceFeature = entry.getValue();
            if (faceFeature.size() != feaLen) {
                return 200;
            }
            for (int featureIndex = 0; featureIndex < 256; featureIndex++) {
                faceFeatures[featureIndex] += faceFeature.get(featureIndex);
            }
        }

        // The data is cleared only after every vector has passed the length check, so a 200 return
        // leaves both the input and groupInfo untouched.
        faceClusterData.clearData();

        ArrayList<Float> groupFeatrue = new ArrayList<Float>();
        for (int featureIndex = 0; featureIndex < 256; featureIndex++) {
            // The sum is divided by the number of map entries, which is the face count that was
            // checked above.
            groupFeatrue.add(faceFeatures[featureIndex] / size);
        }
        groupInfo.setCenterFeature(groupFeatrue);

        return 0;
    }

    /**
     * Checks run in order: configuration present and valid (else 200), process mode 1 (else 101),
     * then the engine status from prepare. After that the call goes either to the plugin flow or
     * to the remote visionClusterFaces service.
     */
    @Deprecated
    public JSONObject cluster() {
        HiAILog.d(TAG, "cluster");
        if (mFaceClusterConfiguration == null || !mFaceClusterConfiguration.isValid()) {
            HiAILog.i(TAG, "cluster input illegal.");
            return assemblerResultCode(200);
        }

        if (mVisionConfiguration.getProcessMode() != 1) {
            HiAILog.e(TAG, "mode error");
            return assemblerResultCode(101);
        }

        int statusCode = prepare();
        if (statusCode != 0) {
            HiAILog.e(TAG, "Can't start engine, status " + statusCode);
            return assemblerResultCode(statusCode);
        }

        if (sPluginServiceFlag) {
            return clusterNew();
        }

        Feature feature = new Feature();
        feature.addDetectType(65542);
        // The configuration has to be copied into shared memory before clearGroups runs, because
        // clearing empties the groups that the copy reads.
        List<MemoryShare> inputData = DataTransfer.transferToMemory(mFaceClusterConfiguration);
        // clear buffers of cluster raw data
        mFaceClusterConfiguration.clearGroups();
        if (inputData == null || inputData.size() == 0) {
            return assemblerResultCode(101);
        }
        try {
            feature.setParameters(getGson().toJson(mFaceClusterConfiguration));
            AnnotateResult ret = service.visionClusterFaces(inputData, feature, null);
            int dataSize = inputData.size();
            // Releases the shared-memory blocks once the service call has returned, since the
            // service no longer needs them.
            for (int index = 0; index < dataSize; index++) {
                inputData.get(index).release();
            }
            if (ret != null && ret.getResult() != null) {
                return new JSONObject(ret.getResult());
            }
            HiAILog.e(TAG, "get null result from service");
        } catch (RemoteException e) {
            HiAILog.e(TAG, "visionClusterFaces error " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "visionClusterFaces error " + e.getMessage());
        }

        // The service returned a null result, or one of the exceptions was caught.
        return assemblerResultCode(101);
    }

    /**
     * Synchronous only: a non-null callback returns -2 at once. It returns 200 for null or empty
     * data or a null result, and -2 when the plugin service is not available. Otherwise it returns
     * the callback's code, 102 on timeout or 101 on interrupt. Only a 0 return fills the result.
     */
    public int cluster(FaceClusterData data, FaceClusterResultDim256 result,
            VisionCallback<FaceClusterResultDim256> visionCallBack) {
        HiAILog.d(TAG, "cluster in plugin");
        boolean isAsync = visionCallBack != null;
        if (isAsync) {
            return -2;
        }
        // The id is set before prepare so that the engine is started for the 256-dimension plugin.
        requestPluginId = PLUGIN_ID_DIM256;
        if (data == null || data.getFaceFeature().size() == 0 || (result == null && visionCallBack == null)) {
            return 200;
        }
        if (!sPluginServiceFlag) {
            HiAILog.d(TAG, "Can't support pluginservice, status " + -2);
            return -2;
        }

        int statusCode = prepare();
        if (statusCode != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + statusCode);
            return statusCode;
        }

        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        FaceClusterResultDim256 asyncResult = new FaceClusterResultDim256();
        // -1 means no callback has run yet. The callback overwrites it with 0, 101 or an engine
        // error code.
        int[] resultCodeArr = {-1};
        IHiAIVisionCallback iHiAIVisionCallback = getVisionCallback(asyncResult, visionCallBack,
                callbackLock, condition, resultCodeArr);
        runCluster(data, iHiAIVisionCallback);

        callbackLock.lock();
        try {
            // The check is made while holding the lock, which unLock also takes. A callback that
            // finished before this point has already stored its code, so the method skips the wait
            // instead of sleeping through a signal it missed.
            if (resultCodeArr[0] == -1) {
                boolean waitStatus = condition.await(MAX_CLUSTER_TIME, TimeUnit.MILLISECONDS);
                if (!waitStatus) {
                    HiAILog.e(TAG, "time out for running");
                    return 102;
                }
            }
        } catch (InterruptedException interruptedException) {
            HiAILog.e(TAG, "thread interrupted");
            return 101;
        } finally {
            callbackLock.unlock();
        }
        if (resultCodeArr[0] != 0) {
            return resultCodeArr[0];
        }
        // The fields are copied from the callback's private result object into the caller's object
        // only after success.
        result.setGroup(asyncResult.getGroupAll());
        result.setGroupType(asyncResult.getGroupType());
        result.setFaceGroupId(asyncResult.getFaceGroupId());
        return 0;
    }

    /**
     * Expects the object built by convertFaceClusterResults, where "faceCluster" holds a JSON
     * string that is parsed into a list. It returns null when the object is null, the key is
     * missing, or reading the key throws.
     */
    @Deprecated
    public List<FaceClusterResult> convertResult(JSONObject result) {
        if (result == null) {
            HiAILog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (!result.has("faceCluster")) {
            HiAILog.e(TAG, "convertResult no cluster result ");
            return null;
        }
        Gson gson = getGson();
        try {
            String resultString = result.getString("faceCluster");
            if (resultString != null) {
                Type resultType = new TypeToken<List<FaceClusterResult>>() {
                }.getType();
                return gson.fromJson(resultString, resultType);
            } else {
                HiAILog.e(TAG, "There is cluster result in the object(result)");
            }
        } catch (JSONException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
        }
        return null;
    }

    public void setConfiguration(VisionFaceClusterConfiguration configuration) {
        mVisionConfiguration = configuration;
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    /**
     * Returns the current value of requestPluginId, which depends on whether the 256-dimension
     * cluster method has run on this instance.
     */
    @Override
    protected int getAPIID() {
        return requestPluginId;
    }

    @Override
    public int getEngineType() {
        return 65542;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single request for the plugin id that is currently selected.
        PluginRequest pluginRequest = new PluginRequest(requestPluginId);
        List<PluginRequest> list = new ArrayList<PluginRequest>(1);
        list.add(pluginRequest);
        return list;
    }

    /**
     * In mode 0 the bundle goes to the reflected "run" method. Any other mode marks the bundle
     * with process_mode 1 and sends it to mEngine. Failures are only logged, so no callback fires
     * and the waiting caller ends with 102 after the timeout.
     */
    private void runCluster(FaceClusterData inputData, IHiAIVisionCallback iHiAIVisionCallback) {
        Bundle bundle = inputData.putToBundle(mVisionConfiguration.getParam());
        if (mVisionConfiguration.getProcessMode() == 0) {
            HiAILog.d(TAG, "in mode detect");
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, iHiAIVisionCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "out mode detect");
            bundle.putInt("process_mode", 1);
            try {
                mEngine.run(bundle, iHiAIVisionCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        }
    }

    /**
     * Used by the deprecated configuration path. It copies the shared-memory list into an
     * ArrayList so it can be stored as a parcelable list. The blocks are released in the finally
     * block once run returns or throws.
     */
    private void runCluster(IHiAIVisionCallback iHiAIVisionCallback) {
        HiAILog.d(TAG, "out mode detect");
        List<MemoryShare> inputData = DataTransfer.transferToMemory(mFaceClusterConfiguration);
        List<MemoryShare> listClusterInput = new ArrayList<MemoryShare>(inputData);
        mFaceClusterConfiguration.clearGroups();
        Bundle bundle = mVisionConfiguration.getParam();
        bundle.putParcelableArrayList("face_cluster_input", (ArrayList<? extends Parcelable>) listClusterInput);
        try {
            mEngine.run(bundle, iHiAIVisionCallback);
        } catch (RemoteException e) {
            HiAILog.e(TAG, "out-built run error" + e.getMessage());
        } finally {
            for (MemoryShare memoryShare : inputData) {
                memoryShare.release();
            }
        }
    }

    /**
     * A null bundle stores 101, a parsed bundle stores 0, and onError stores the engine's code. In
     * synchronous mode each case then wakes the waiting thread. When a VisionCallback is given,
     * the code calls it instead, and a null bundle still delivers the empty asyncResult through
     * onResult.
     */
    private IHiAIVisionCallback getVisionCallback(FaceClusterResultDim256 asyncResult,
            VisionCallback<FaceClusterResultDim256> visionCallBack, Lock callbackLock, Condition condition,
            int[] resultCodeArr) {
        final boolean isAsync = visionCallBack != null;
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onInfo(Bundle res) throws RemoteException {
            }

            @Override
            public void onResult(Bundle res) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                if (res == null) {
                    resultCodeArr[0] = 101;
                    if (!isAsync) {
                        unLock(callbackLock, condition);
                    } else {
                        visionCallBack.onResult(asyncResult);
                    }
                    return;
                }

                asyncResult.getFromBundle(res);
                resultCodeArr[0] = 0;
                if (!isAsync) {
                    unLock(callbackLock, condition);
                } else {
                    visionCallBack.onResult(asyncResult);
                }
            }

            @Override
            public void onError(int error) throws RemoteException {
                HiAILog.e(TAG, "onError");
                resultCodeArr[0] = error;
                if (!isAsync) {
                    unLock(callbackLock, condition);
                } else {
                    visionCallBack.onError(error);
                }
            }
        };
    }

    /**
     * signalAll requires holding the condition's lock, so the lock is taken here even though the
     * callback thread has nothing else to guard.
     */
    private void unLock(Lock callbackLock, Condition condition) {
        callbackLock.lock();
        try {
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }

    /**
     * Callback for the list path. It parses the JSON string under "face_cluster" into
     * FaceClusterResult entries and appends them to asyncResult before waking the waiter.
     */
    private IHiAIVisionCallback getVisionCallback(List<FaceClusterResult> asyncResult, Lock callbackLock,
            Condition condition, int[] resultCodeArr) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle res) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                if (res == null) {
                    resultCodeArr[0] = 101;
                    unLock(callbackLock, condition);
                    return;
                }
                Gson gson = GsonUtil.getGson();
                Type resultType = new TypeToken<List<FaceClusterResult>>() {
                }.getType();
                List<FaceClusterResult> resultFromService = gson.fromJson(res.getString(
                        "face_cluster"), resultType);
                asyncResult.addAll(resultFromService);
                resultCodeArr[0] = 0;
                unLock(callbackLock, condition);
            }

            @Override
            public void onInfo(Bundle res) throws RemoteException {
            }

            @Override
            public void onError(int error) throws RemoteException {
                HiAILog.e(TAG, "onError");
                resultCodeArr[0] = error;
                unLock(callbackLock, condition);
            }
        };
    }

    /**
     * Runs the plugin flow with mFaceClusterConfiguration and wraps the list as JSON in the same
     * shape that convertResult reads. A failure status is passed through assemblerResultCode.
     */
    private JSONObject clusterNew() {
        List<FaceClusterResult> results = new ArrayList<FaceClusterResult>(0);
        int status = cluster(results);
        if (status == 0) {
            AnnotateResult annotateResult = convertFaceClusterResults(results);
            try {
                HiAILog.i(TAG, "detect from plugin interface successfully");
                return new JSONObject(annotateResult.getResult());
            } catch (JSONException e) {
                HiAILog.e(TAG, "detect from plugin interface failed. json error: " + e.getMessage());
            }
            return assemblerResultCode(101);
        } else {
            return assemblerResultCode(status);
        }
    }

    /**
     * Same wait protocol as the 256-dimension method. Here the input comes from
     * mFaceClusterConfiguration, and results are appended to the caller's list only when the code
     * is 0.
     */
    private int cluster(List<FaceClusterResult> result) {
        HiAILog.d(TAG, "cluster in plugin");
        if (mFaceClusterConfiguration == null || result == null) {
            return 200;
        }

        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            return status;
        }

        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        List<FaceClusterResult> asyncResult = new ArrayList<FaceClusterResult>(0);
        int[] resultCodeArr = {-1};
        IHiAIVisionCallback iHiAIVisionCallback =
                getVisionCallback(asyncResult, callbackLock, condition, resultCodeArr);
        runCluster(iHiAIVisionCallback);

        callbackLock.lock();
        try {
            if (resultCodeArr[0] == -1) {
                boolean waitStatus = condition.await(MAX_CLUSTER_TIME, TimeUnit.MILLISECONDS);
                if (!waitStatus) {
                    HiAILog.e(TAG, "time out for running");
                    return 102;
                }
            }
        } catch (InterruptedException interruptedException) {
            HiAILog.e(TAG, "thread interrupted");
            return 101;
        } finally {
            callbackLock.unlock();
        }
        if (resultCodeArr[0] != 0) {
            return resultCodeArr[0];
        }
        result.addAll(asyncResult);
        return 0;
    }

    /**
     * "faceCluster" is stored as a serialized JSON string rather than a nested array, which is why
     * convertResult reads it with getString before parsing. If building the JSON fails, the result
     * holds code 101 instead.
     */
    private AnnotateResult convertFaceClusterResults(List<FaceClusterResult> results) {
        AnnotateResult annotateResult = new AnnotateResult();
        Gson gson = GsonUtil.getGson();
        try {
            JSONObject resultObject = new JSONObject();
            resultObject.put("resultCode", 0);
            resultObject.put("faceCluster", gson.toJson(results));
            annotateResult.setResult(resultObject.toString());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertFaceClusterResults convert json error: " + e.getMessage());
            annotateResult.setResult(assemblerResultCode(101).toString());
        }

        return annotateResult;
    }
}
