/*
 * Extracts face features from a bitmap through a vision engine, by one of two paths.
 * extract(Frame) and the VisionImage extract each hand off to the other when sPluginServiceFlag
 * says their own path is not the active one. extractNew runs the plugin extract and repackages its
 * list as JSON, while extractOld wraps the image in a Frame and parses the JSON back into a list.
 * The two setters keep two configuration objects in step: one is serialized for the service call
 * and the other supplies the engine Bundle. Face coordinates are rescaled in place before each
 * engine call.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.EngineInfo;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.face.Face;
import com.huawei.hiai.vision.visionkit.face.FaceFeature;
import com.huawei.hiai.vision.visionkit.face.FaceFeatureConfiguration;
import com.huawei.hiai.vision.visionkit.face.VisionFaceFeatureConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of VisionBase that supplies the engine type, API id and plugin request, and uses the
 * inherited service, mEngine, mReflect, prepare and scale factors.
 */
public class FaceFeatureExtractor extends VisionBase {
    /**
     * Inclusive pixel bounds that checkImage applies to each side: a 100x10000 bitmap passes,
     * while 99x500 and 100x10001 fail.
     */
    private static final int DETECT_MAX_LENGTH = 10000;

    private static final int DETECT_MIN_LENGTH = 100;

    private static final String TAG = "FaceFeatureExtractor";

    /**
     * Serialized to JSON for the service path. Both setters keep it in step with
     * mVisionConfiguration, so assigning either field alone leaves the two paths with different
     * faces.
     */
    private FaceFeatureConfiguration mFeatureConfiguration;

    /**
     * Built up front so the plugin path can read faces and the param Bundle before any setter is
     * called.
     */
    private VisionFaceFeatureConfiguration mVisionConfiguration =
        new VisionFaceFeatureConfiguration.Builder().build();

    public FaceFeatureExtractor(Context context) {
        super(context);
        mFeatureConfiguration = new FaceFeatureConfiguration();
    }

    /**
     * Service-path extraction that returns the engine's JSON or a JSON-wrapped result code. Frames
     * checked as 200 or 201 are rejected, and check code 211 switches the input to the frame's
     * target bitmap.
     */
    public JSONObject extract(Frame frame, IVisionCallback callback) {
        CVLog.d(TAG, "extract");
        int checked = checkFrame(frame);
        if (checked == 200 || checked == 201) {
            return assemblerResultCode(200);
        }
        // With the plugin service active, the work goes to the plugin extract through extractNew,
        // before any face-list check.
        if (sPluginServiceFlag) {
            return extractNew(frame);
        }
        Bitmap bitmap = frame.getBitmap();
        if (checked == 211) {
            bitmap = frame.getTargetBitmap();
        }
        // The service call needs at least one input face; a null configuration, a null list or an
        // empty list all yield 200.
        boolean isListDataValid =
                mFeatureConfiguration != null
                        && mFeatureConfiguration.getFaces() != null
                        && mFeatureConfiguration.getFaces().size() != 0;
        if (!isListDataValid) {
            return assemblerResultCode(200);
        }
        // prepare must return 0 before service is used; any other status is returned as the result
        // code.
        int ret = prepare();
        if (ret != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + ret);
            return assemblerResultCode(ret);
        }
        JSONObject result;
        try {
            Feature feature = new Feature();
            // 65541 is the same value getEngineType returns.
            feature.addDetectType(65541);
            List<Face> faces = mFeatureConfiguration.getFaces();
            float scale = frame.getScale();
            // Faces are scaled in place inside the stored configuration, so the change persists
            // after this call; setFaces writes the same list back.
            if (scale != 1) {
                int size = faces.size();
                for (int i = 0; i < size; i++) {
                    faces.get(i).doScale(scale);
                }
                mFeatureConfiguration.setFaces(faces);
            }
            // The whole configuration, scaled faces included, travels to the service as one JSON
            // parameter string on the Feature.
            String parcels = getGson().toJson(mFeatureConfiguration);
            feature.setParameters(parcels);
            AnnotateResult annotateResult = service.visionDetectFaces(bitmap, feature, callback);
            // A null result object or a null result string gives 101, the same code used for the
            // remote and JSON failures below.
            if (annotateResult == null || annotateResult.getResult() == null) {
                CVLog.e(TAG, "get null result from service");
                return assemblerResultCode(101);
            }
            result = new JSONObject(annotateResult.getResult());
        } catch (RemoteException e) {
            CVLog.e(TAG, "extract error: " + e.getMessage());
            result = assemblerResultCode(101);
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
            result = assemblerResultCode(101);
        }
        return result;
    }

    /**
     * Plugin interface, extracts the face features from the input image.
     * Runs synchronously when no callback is given, otherwise the result is delivered to the callback.
     *
     * @param image Input image.
     * @param result List that receives the extracted face features in synchronous mode.
     * @param callback Callback for asynchronous mode, may be null.
     * @return result code.
     */
    public int extract(VisionImage image, List<FaceFeature> result, VisionCallback<List<FaceFeature>> callback) {
        HiAILog.d(TAG, "extract face features in plugin");
        // The image must pass checkVisionImage with 210, and there must be somewhere to deliver
        // results: a null list together with a null callback gives 200.
        if ((checkVisionImage(image) != 210) || (result == null && callback == null)) {
            return 200;
        }
        // Each side must also lie within 100 to 10000 pixels.
        if (!checkImage(image)) {
            return 200;
        }
        // Without the plugin service, falls back to the service path through extractOld.
        if (!sPluginServiceFlag) {
            return extractOld(image, result, callback);
        }
        int ret = prepare();
        if (ret != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + ret);
            return ret;
        }
        boolean isAsync = callback != null;
        // lock for sync interface
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        List<FaceFeature> asyncResult = new ArrayList<FaceFeature>();
        int[] ret2 = new int[] {-1};
        IHiAIVisionCallback visionCallBack =
                getVisionCallback(asyncResult, callback, lock, condition, ret2);
        // Faces are rescaled by the base scale factors before the param Bundle is read, then the
        // bitmap from getTargetBitmap is attached under bitmap_input.
        Bitmap targetBitmap = getTargetBitmap(image);
        mVisionConfiguration.setFaces(resizeResultNew(mVisionConfiguration.getFaces()));
        Bundle param = mVisionConfiguration.getParam();
        param.putParcelable("bitmap_input", targetBitmap);
        runExtractor(visionCallBack, param);
        // Waits up to 5000 ms for ret2 to leave -1, and a nonzero wait status is returned as is.
        // After a successful wait, an engine error code in ret2 is returned instead of features,
        // which are copied into the caller's list only when ret2 is 0.
        ret = waitForResult(isAsync, lock, condition, () -> ret2[0] != -1, 5000, TimeUnit.MILLISECONDS);
        if (ret == 0) {
            if (ret2[0] != 0) {
                return ret2[0];
            } else {
                result.addAll(asyncResult);
            }
        }
        return ret;
    }

    /**
     * Chooses the engine by process mode: mode 1 calls mEngine.run over binder, and any other mode
     * invokes run(Bundle, Object) by reflection through mReflect. Failures are only logged, so the
     * caller learns the outcome through waitForResult and ret2.
     */
    private void runExtractor(IHiAIVisionCallback visionCallBack, Bundle param) {
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.e(TAG, "out mode extract");
            try {
                mEngine.run(param, visionCallBack);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode extract");
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(param, visionCallBack);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
    }

    /**
     * Parses the facefeatures entry into a FaceFeature list with Gson. Returns null for null
     * input, a missing key or a JSONException. The entry is read as a string, so it must hold JSON
     * text, as convertFaceFeatures writes it.
     */
    public List<FaceFeature> convertResult(JSONObject result) {
        if (result == null) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        } else if (!result.has("facefeatures")) {
            CVLog.e(TAG, "convertResult no face features result ");
            return null;
        }
        Gson gson = getGson();
        try {
            String strResult = result.getString("facefeatures");
            if (strResult != null) {
                List<FaceFeature> remoteResult =
                        gson.fromJson(
                                strResult, new TypeToken<List<FaceFeature>>() {}.getType());
                return remoteResult;
            } else {
                CVLog.d(TAG, "There is no face features in the object(result)");
                return null;
            }
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sets both configurations at once, converting the service form into the plugin form so that
     * either extract path sees the same faces.
     */
    public void setFaceFeatureConfiguration(FaceFeatureConfiguration faceFeatureConfiguration) {
        this.mFeatureConfiguration = faceFeatureConfiguration;
        mVisionConfiguration =
                VisionFaceFeatureConfiguration.fromFaceFeatureConfiguration(faceFeatureConfiguration);
    }

    /**
     * Reads the version from the base class's EngineInfo and returns 101 when there is none.
     */
    public int getVersion() {
        EngineInfo enginInfo = getEngineInfo();
        if (enginInfo != null) {
            return enginInfo.getVersion();
        } else {
            return 101;
        }
    }

    @Override
    protected int getAPIID() {
        return 658493;
    }

    /**
     * Set the facial feature extraction configuration. If this API is not called, the configuration defined in {@link FaceFeatureConfiguration} is used by default.
     *
     * @param configs Facial feature extraction configuration to be set.
     */
    public void setConfiguration(VisionFaceFeatureConfiguration configs) {
        this.mVisionConfiguration = configs;
        mFeatureConfiguration =
                VisionFaceFeatureConfiguration.toFaceFeatureConfiguration(configs);
    }

    @Override
    public VisionConfiguration getConfiguration() {
        return this.mVisionConfiguration;
    }

    @Override
    public int getEngineType() {
        return 65541;
    }

    /**
     * Counterpart of convertResult: stores the list as a JSON string under facefeatures with
     * resultCode 0, so convertResult can read it back. On a JSON failure the 101 result-code JSON
     * is stored instead.
     */
    public AnnotateResult convertFaceFeatures(List<FaceFeature> result) {
        AnnotateResult annotateResult = new AnnotateResult();
        Gson gson = GsonUtil.getGson();
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject();
            jsonResult.put("resultCode", 0);
            jsonResult.put("facefeatures", gson.toJson(result));
            annotateResult.setResult(jsonResult.toString());
        } catch (JSONException e) {
            HiAILog.e(
                    TAG,
                    "convertFaceClusterResults convert json error: " + e.getMessage());
            jsonResult = assemblerResultCode(101);
            annotateResult.setResult(jsonResult.toString());
        }
        return annotateResult;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // Single-entry request list keyed by getAPIID.
        PluginRequest pluginRequest = new PluginRequest(getAPIID());
        List<PluginRequest> pluginRequests = new ArrayList<PluginRequest>(1);
        pluginRequests.add(pluginRequest);
        return pluginRequests;
    }

    /**
     * check the image size
     *
     * @param image image info.
     * @return true: the image size is right. false: the image size is wrong.
     */
    private boolean checkImage(VisionImage image) {
        if (null == image || null == image.getBitmap()) {
            return false;
        }
        int height = image.getBitmap().getHeight();
        int width = image.getBitmap().getWidth();
        if (height < DETECT_MIN_LENGTH) {
            return false;
        } else if (width < DETECT_MIN_LENGTH) {
            return false;
        } else if (height > DETECT_MAX_LENGTH) {
            return false;
        } else if (width > DETECT_MAX_LENGTH) {
            return false;
        }
        return true;
    }

    /**
     * Builds the binder callback that fills asyncResult and ret2. In async mode, results and
     * errors go straight to the caller's callback. In sync mode, it signals the condition under
     * the lock to wake the waiting thread.
     */
    private IHiAIVisionCallback getVisionCallback(List<FaceFeature> asyncResult,
            VisionCallback<List<FaceFeature>> visionCallBack, Lock lock, Condition condition, int[] ret2) {
        boolean isAsync = visionCallBack != null;
        IHiAIVisionCallback visionCallback =
                new IHiAIVisionCallback.Stub() {
                    @Override
                    public void onResult(Bundle bundle) throws RemoteException {
                        HiAILog.d(TAG, "onResult");
                        // Features arrive as a JSON string under face_features and are parsed with
                        // the same list type that convertResult uses.
                        String jsonResult = bundle.getString("face_features");
                        Gson gson = GsonUtil.getGson();
                        List<FaceFeature> data = gson.fromJson(jsonResult, new TypeToken<List<FaceFeature>>() {
                                }.getType());
                        asyncResult.addAll(data);
                        // Set before signalling so that the wait predicate sees a status other
                        // than -1 once woken.
                        ret2[0] = 0;
                        if (isAsync) {
                            visionCallBack.onResult(asyncResult);
                        } else {
                            lock.lock();
                            try {
                                condition.signalAll();
                            } finally {
                                lock.unlock();
                            }
                        }
                    }

                    @Override
                    public void onError(int i) throws RemoteException {
                        HiAILog.d(TAG, "onError");
                        ret2[0] = i;
                        if (isAsync) {
                            visionCallBack.onError(i);
                        } else {
                            lock.lock();
                            try {
                                condition.signalAll();
                            } finally {
                                lock.unlock();
                            }
                        }
                    }

                    @Override
                    public void onInfo(Bundle bundle) throws RemoteException {}
                };
        return visionCallback;
    }

    /**
     * Service-path fallback for the plugin interface: runs extract(Frame) with no callback, then
     * converts its JSON. A nonzero code goes to the callback, if there is one, and is also
     * returned.
     */
    private int extractOld(VisionImage image, List<FaceFeature> result,
            VisionCallback<List<FaceFeature>> callback) {
        Frame frame = new Frame();
        frame.setBitmap(image.getBitmap());
        JSONObject jsonResult = extract(frame, null);
        int resultCode = getResultCode(jsonResult);
        if (resultCode != 0) {
            HiAILog.e(TAG, "extract from non-plugin interface failed. result: " + resultCode);
            if (callback != null) {
                callback.onError(resultCode);
            }
            return resultCode;
        }
        HiAILog.i(TAG, "extract from non-plugin interface successfully");
        // In sync mode a null list returns 200 even after a successful extraction; the plugin
        // extract has already rejected a null list paired with a null callback.
        if (callback == null) {
            if (result == null) {
                return 200;
            } else {
                result.addAll(convertResult(jsonResult));
                return resultCode;
            }
        } else {
            // Async mode hands the parsed list to the callback and returns 0, leaving the caller's
            // list unfilled.
            result = convertResult(jsonResult);
            callback.onResult(result);
            return 0;
        }
    }

    /**
     * Runs the plugin extract synchronously into a fresh list and wraps that list as service-style
     * JSON; a nonzero code becomes a result-code JSON.
     */
    private JSONObject extractNew(Frame frame) {
        List<FaceFeature> extractResult = new ArrayList<FaceFeature>(0);
        int code = extract(VisionImage.fromBitmap(frame.getBitmap()), extractResult, null);
        if (code == 0) {
            AnnotateResult result = convertFaceFeatures(extractResult);
            try {
                HiAILog.i(TAG, "extract from plugin interface successfully");
                return new JSONObject(result.getResult());
            } catch (JSONException e) {
                HiAILog.e(
                        TAG,
                        "extract from plugin interface failed. json error: "
                                + e.getMessage());
                return assemblerResultCode(101);
            }
        } else {
            return assemblerResultCode(code);
        }
    }

    /**
     * Applies the smaller of the two base scale factors to both axes: with scaleX 0.5 and scaleY
     * 0.25, each face is scaled by 0.25. Faces change in place and the same list is returned, and
     * a null list passes through unchanged.
     */
    private List<Face> resizeResultNew(List<Face> faces) {
        if (faces == null) {
            return faces;
        }
        if (getScaleX() != 1.0f || getScaleY() != 1.0f) {
            float scale = getScaleX() > getScaleY() ? getScaleY() : getScaleX();
            for (Face face : faces) {
                face.doScale(scale);
            }
        }
        return faces;
    }
}
