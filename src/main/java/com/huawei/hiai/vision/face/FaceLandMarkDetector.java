/*
 * Detects facial landmark points in a bitmap and returns them as FaceLandmark objects or as JSON,
 * by one of two routes. The deprecated Frame entry validates the frame and calls prepare. It then
 * either sends the bitmap with a Feature to the vision service or, when sPluginServiceFlag is set,
 * forwards to the VisionImage entry through detectLandMarkNew. The VisionImage entry does the
 * reverse: without the flag it falls back to the Frame entry through detectLandMarkOld, otherwise
 * it runs the plugin engine with a Bundle and a callback that fills the caller's list or calls the
 * caller's VisionCallback. Points are scaled back to the input size on both routes, and
 * convertResult parses the landmark JSON array with gson.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceLandMarkConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceLandmark;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of VisionBase that supplies the landmark engine type, plugin request ID, size limits
 * and result parsing; prepare, waitForResult and the scale values are inherited.
 */
public class FaceLandMarkDetector extends VisionBase {
    private static final String TAG = "FaceLandMarkDetector";

    /**
     * Smallest width and height accepted by checkVisionImage, so a side of 63 pixels is rejected.
     */
    private static final int MIN_WIDTH = 64;

    private static final int MIN_HEIGHT = 64;

    /**
     * Pixel limit handed to the base class through getPicelLimit.
     */
    private static final int MAX_SIZE = 12600000;

    /**
     * Configuration whose Bundle and process mode drive the plugin run; it starts as a Builder
     * default and is replaced as a whole by setConfiguration.
     */
    private FaceLandMarkConfiguration mVisionConfiguration = new FaceLandMarkConfiguration.Builder().build();
    /**
     * Serialized by gson into the Feature parameters on the service route.
     */
    private FaceConfiguration mFaceConfiguration;

    /**
     * the constructor of FaceLandMarkDetector
     *
     * @param context Context
     */
    public FaceLandMarkDetector(Context context) {
        super(context);
    }

    /**
     * detect the facelandmark of the bitmap which contained in the frame
     *
     * @param frame    Frame
     * @param callback IVisionCallback
     * @return JSON object , the result of the request
     * @deprecated This function will be delete in the future, please use the new function {@link #detectLandMark(VisionImage, List, VisionCallback)}
     */
    @Deprecated
    public JSONObject detectLandMark(Frame frame, IVisionCallback callback) {
        HiAILog.d(TAG, "detect");
        // checkFrame defers to checkFrameLP; 211 selects the frame's target bitmap and 210 its own
        // bitmap, and any other code is returned as a JSON result code without reaching the
        // service.
        int result = checkFrame(frame);
        Bitmap bitmap;

        if (result == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (result == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(result);
        }

        // The engine must be prepared before either route; on failure the chosen bitmap goes to
        // recyclerBitmap before the status is returned.
        int status = this.prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start LandMarkEngine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        }

        // With the plugin service active the work goes to the VisionImage overload, which reads
        // frame.getBitmap() rather than the bitmap picked above.
        if (sPluginServiceFlag) {
            return detectLandMarkNew(frame);
        }

        try {
            Feature feature = new Feature();
            feature.addDetectType(getEngineType());
            // The Feature carries the engine type from getEngineType and the face configuration as
            // gson JSON.
            feature.setParameters(getGson().toJson(mFaceConfiguration));

            AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, callback);
            // A null result or an empty result string is reported as code 101.
            if (annotateResult == null || TextUtils.isEmpty(annotateResult.getResult())) {
                HiAILog.e(TAG, "detect error: result is null");
                recyclerBitmap(frame, bitmap);
                return assemblerResultCode(101);
            }

            JSONObject jsonObject = new JSONObject(annotateResult.getResult());
            // The raw JSON is rescaled by resizeResult before the bitmap is recycled and the
            // object returned.
            jsonObject = resizeResult(jsonObject, frame);
            recyclerBitmap(frame, bitmap);
            return jsonObject;
        } catch (RemoteException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        // Reached only after a RemoteException or JSONException; both end with code 101.
        recyclerBitmap(frame, bitmap);
        return assemblerResultCode(101);
    }

    /**
     * detect the LandMark of the bitmap of the frame in the new mode
     *
     * @param frame Frame
     * @return JSONObject, the result of the request in json format
     */
    private JSONObject detectLandMarkNew(Frame frame) {
        // No callback is passed below, so the plugin route fills this list synchronously.
        List<FaceLandmark> landMark = new ArrayList<FaceLandmark>(0);
        int result = detectLandMark(VisionImage.fromBitmap(frame.getBitmap()), landMark, null);
        if (result == 0) {
            JSONObject objectResult = new JSONObject();
            Gson gsonObj = getGson();
            try {
                objectResult.put("resultCode", result);
                // On success the JSON holds resultCode and the list as a gson string under
                // landmark, the same key convertResult reads back.
                objectResult.put("landmark", new GsonBuilder().disableHtmlEscaping().create().toJson(landMark));
            } catch (JSONException e) {
                CVLog.e(TAG, "convert json error");
                return assemblerResultCode(101);
            }
            return objectResult;
        } else {
            return assemblerResultCode(result);
        }
    }

    /**
     * detect the LandMark of the bitmap of the frame in the old mode
     *
     * @param visionImage  VisionImage
     * @param faceLandmark List<FaceLandmark>
     * @param callback     VisionCallback
     * @return int, the result code of the function
     */
    private int detectLandMarkOld(VisionImage visionImage, List<FaceLandmark> faceLandmark,
        VisionCallback<List<FaceLandmark>> callback) {
        // Wraps the image bitmap in a new Frame so the service route of the Frame overload can be
        // reused.
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        JSONObject jsObject = detectLandMark(frame, null);
        // getResultCode reads the code from the returned JSON; any nonzero value goes to
        // callback.onError and is returned.
        int result = getResultCode(jsObject);
        if (result != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + result);
            if (callback != null) {
                callback.onError(result);
            }
            return result;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        // The parsed list is appended to the caller's list rather than replacing its contents, and
        // the same parsed list is passed to onResult.
        List<FaceLandmark> faceLandmarkTmp = convertResult(jsObject);
        if (faceLandmark != null) {
            faceLandmark.addAll(faceLandmarkTmp);
        }
        if (callback != null) {
            callback.onResult(faceLandmarkTmp);
        }
        return 0;
    }

    /**
     * detect the LandMark
     *
     * @param visionImage  VisionImage object
     * @param faceLandmark List<FaceLandmark>
     * @param callback     VisionCallback , the result of the request
     * @return int , status of this interface
     */
    public int detectLandMark(VisionImage visionImage, List<FaceLandmark> faceLandmark,
        VisionCallback<List<FaceLandmark>> callback) {
        HiAILog.i(TAG, "face land mark detector in plugin apk");
        // Returns 200 when the image fails checkVisionImage, which includes the 64x64 minimum, or
        // when the caller gives neither a list nor a callback and the result would have nowhere to
        // go.
        boolean checkParam =
            checkVisionImage(visionImage) != 210 || (faceLandmark == null
                && callback == null);
        if (checkParam) {
            return 200;
        }

        // Without the plugin service the request goes through detectLandMarkOld and the Frame
        // overload.
        if (!sPluginServiceFlag) {
            return detectLandMarkOld(visionImage, faceLandmark, callback);
        }

        int status = this.prepare();
        if (status != 0) {
            return status;
        }

        // A non-null callback makes the call asynchronous; the lock and condition are created per
        // call, and the one-element array lets the anonymous callback write the code, which starts
        // at -1 until an answer arrives.
        boolean isAsync = (callback != null);
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        int[] resultCode = {-1};
        IHiAIVisionCallback visionCallback =
            getVisionCallback(resultCode, faceLandmark, callback, callbackLock, condition);
        // The bitmap from getTargetBitmap is placed in the configuration Bundle under bitmap_input
        // for the engine to read.
        Bitmap bitmap = getTargetBitmap(visionImage);
        Bundle configuration = mVisionConfiguration.getParam();
        configuration.putParcelable("bitmap_input", bitmap);
        // Process mode 1 runs through mEngine, and any other mode invokes run on mReflect by
        // reflection; errors in either are only logged, so the outcome rests on the callback and
        // the wait.
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            try {
                // out mode
                this.mEngine.run(configuration, visionCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            try {
                // in mode
                mReflect.call("run", Bundle.class, Object.class)
                    .invoke(configuration, visionCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }

        // Waits up to 5000 ms for the callback to move resultCode off -1, passing isAsync to the
        // base class; when the wait returns 0, a nonzero code from onError takes precedence.
        int result = this.waitForResult(isAsync, callbackLock, condition, () -> resultCode[0] != -1, 5000,
            TimeUnit.MILLISECONDS);
        if (result == 0
            && resultCode[0] != 0) {
            return resultCode[0];
        }
        return result;
    }

    /**
     * Get callback
     *
     * @param resultCode   int[]
     * @param faceLandmark List<FaceLandmark>
     * @param callback     VisionCallback
     * @param callbackLock Lock
     * @param condition    Condition
     * @return IHiAIVisionCallback
     */
    private IHiAIVisionCallback getVisionCallback(final int[] resultCode, final List<FaceLandmark> faceLandmark,
        final VisionCallback<List<FaceLandmark>> callback, final Lock callbackLock, final Condition condition) {
        // Same test as in detectLandMark, recomputed here so the Stub can choose between notifying
        // the caller and waking the waiting thread.
        final boolean isAsync = (callback != null);
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle param) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // A missing Bundle or empty land_mark string is routed to onError with 101, which
                // records the code and signals like any other error.
                if (param == null || TextUtils.isEmpty(param.getString("land_mark"))) {
                    onError(101);
                    return;
                }

                String result = param.getString("land_mark");

                List<FaceLandmark> faceLandmarkList;
                try {
                    faceLandmarkList = convertResult(new JSONObject(result));
                } catch (JSONException e) {
                    HiAILog.e(TAG, "convert json result failed!");
                    return;
                }

                // Results go into the caller's list when one is given; otherwise a new list is
                // built, which happens only in the async case because detectLandMark rejects calls
                // that give neither.
                List<FaceLandmark> resultList = (faceLandmark != null) ? faceLandmark : new ArrayList<FaceLandmark>();
                for (FaceLandmark landMark : faceLandmarkList) {
                    resultList.add(landMark);
                }
                // Coordinates are scaled back before the code is set, so a woken waiter sees
                // finished points.
                resizeResultNew(resultList);
                resultCode[0] = 0;

                if (isAsync) {
                    callback.onResult(resultList);
                } else {
                    // In the sync case the condition is signalled while holding callbackLock, as
                    // Condition requires.
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                    HiAILog.d(TAG, "nofity All end");
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }

            @Override
            public void onError(int err) throws RemoteException {
                HiAILog.d(TAG, "onError");
                resultCode[0] = err;
                if (isAsync) {
                    callback.onError(err);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    private JSONObject resizeResult(JSONObject jsonObject, Frame frame) {
        // Only frames marked as resized need their points mapped back; others are returned
        // unchanged.
        if (!frame.isNeedResize()) {
            return jsonObject;
        }
        List<FaceLandmark> landmarkList = this.convertResult(jsonObject);
        if (landmarkList != null) {
            Gson gsonObj = getGson();
            int count = landmarkList.size();
            for (int i = 0; i < count; ++i) {
                FaceLandmark landmark = landmarkList.get(i);
                // Each point is divided by the frame scale and truncated to int, e.g. scale 0.5
                // turns x 41 into 82 and x 40.7 into 81.
                landmark.getPositionF()
                    .set((int) (landmark.getPositionF().x / frame.getScale()),
                        (int) (landmark.getPositionF().y / frame.getScale()));
            }

            try {
                // The rescaled list replaces the landmark entry; a failed put is only logged and
                // the same JSON object is still returned.
                jsonObject.put("landmark", gsonObj.toJson(landmarkList));
            } catch (JSONException e) {
                HiAILog.e(TAG, "scaleResult error: " + e.getMessage());
            }
        }

        return jsonObject;
    }

    private void resizeResultNew(List<FaceLandmark> faceLandmark) {
        if (faceLandmark == null) {
            return;
        }
        // Skipped when both scales are 1.0; otherwise x and y are each divided by their own scale
        // and truncated, e.g. scaleX 0.25 maps x 30 to 120.
        if (this.getScaleX() != 1.0f || this.getScaleY() != 1.0f) {
            for (FaceLandmark landMark : faceLandmark) {
                landMark.getPositionF()
                    .set((int) (landMark.getPositionF().x / this.getScaleX()),
                        (int) (landMark.getPositionF().y / this.getScaleY()));
            }
        }
    }

    @Override
    protected int checkVisionImage(VisionImage visionImage) {
        // Base checks run first, and only a 210 from them moves on to the 64x64 minimum, so a
        // bitmap 200 wide and 63 high returns 200.
        int result = super.checkVisionImage(visionImage);
        if (result != 210) {
            return result;
        }

        int height = visionImage.getBitmap().getHeight();
        int width = visionImage.getBitmap().getWidth();

        if (height < MIN_HEIGHT || width < MIN_WIDTH) {
            return 200;
        }

        return 210;
    }

    /**
     * convert the json result to a list of FaceLandmark
     *
     * @param resultJsonObject JSONObject
     * @return List<FaceLandmark>
     */
    public List<FaceLandmark> convertResult(JSONObject resultJsonObject) {
        // Returns null, not an empty list, both for a null object and for one lacking landmark.
        if (resultJsonObject == null) {
            HiAILog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (!resultJsonObject.has("landmark")) {
            HiAILog.e(TAG, "convertResult no docdetect result ");
            return null;
        }

        Gson gsonObj = getGson();

        // The TypeToken subclass keeps the generic List<FaceLandmark> type so gson builds
        // FaceLandmark elements instead of maps.
        Type type = new TypeToken<List<FaceLandmark>>() {
        }.getType();
        List<FaceLandmark> result;
        try {
            result = gsonObj.fromJson(resultJsonObject.getString("landmark"), type);
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertResult json error: " + e.getMessage());
            return null;
        }
        return result;
    }

    @Override
    protected int checkFrame(Frame frame) {
        // Frame checks use the base class's checkFrameLP variant.
        return super.checkFrameLP(frame);
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single plugin request carrying the same ID that getAPIID returns.
        PluginRequest pluginRequest = new PluginRequest(658433);
        List<PluginRequest> result = new ArrayList<>(1);
        result.add(pluginRequest);
        return result;
    }

    /**
     * set intelligent capbility configuration
     *
     * @param configuration FaceLandMarkConfiguration
     */
    public void setConfiguration(FaceLandMarkConfiguration configuration) {
        // Replaces the whole configuration; later plugin runs read its Bundle and process mode.
        mVisionConfiguration = configuration;
    }

    @Override
    public FaceLandMarkConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int getPicelLimit() {
        return MAX_SIZE;
    }

    @Override
    protected int getAPIID() {
        return 658433;
    }

    @Override
    public int getEngineType() {
        return 131087;
    }
}
