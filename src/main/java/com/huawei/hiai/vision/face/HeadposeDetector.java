/*
 * Detects head pose in a bitmap whose height is exactly three quarters of its width, through two
 * entry points that can call each other. The deprecated Frame-based detect returns JSON: after
 * prepare() it either calls the face service or, when sPluginServiceFlag is set, forwards to
 * detectNew, which runs the VisionImage-based detect and repacks its HeadPoseResult as JSON. The
 * VisionImage-based detect returns an int code and falls back to detectOld, and through it the
 * JSON path, when the flag is clear. In plugin mode the engine answers through a callback that
 * either forwards to the caller's VisionCallback or wakes the waiting thread through a lock and
 * condition owned by that one detect call.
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
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
import com.huawei.hiai.vision.visionkit.face.HeadPoseConfiguration;
import com.huawei.hiai.vision.visionkit.face.HeadPoseResult;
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

public class HeadposeDetector extends VisionBase {
    private static final String TAG = "HeadposeDetector";

    /**
     * Wait limit in milliseconds, passed with TimeUnit.MILLISECONDS to waitForResult when the
     * plugin path waits for the engine callback.
     */
    private static final int MAX_DETECT_TIME = 2000;

    /**
     * SIZE_FOUR and SIZE_THREE encode the aspect rule height * 4 == width * 3. For example,
     * 640x480 passes (1920 == 1920), while 640x360 fails (1440 vs 1920).
     */
    private static final int SIZE_FOUR = 4;

    private static final int SIZE_THREE = 3;

    /**
     * Gson serializes this into the Feature parameters on the non-plugin service path. In this
     * class it is assigned only by setFaceConfiguration, so it holds null until that is called.
     */
    private FaceConfiguration mFaceConfiguration;

    /**
     * Supplies the parameter Bundle and the process mode that chooses between the out-of-process
     * engine and the reflected in-built engine on the plugin path.
     */
    private HeadPoseConfiguration mVisionConfiguration;

    /**
     * constructor
     *
     * @param context app context
     */
    public HeadposeDetector(Context context) {
        super(context);
        // Without an explicit configuration, the builder's defaults decide the process mode and
        // the engine parameters.
        mVisionConfiguration = new HeadPoseConfiguration.Builder().build();
    }

    public HeadposeDetector(Context context, HeadPoseConfiguration configuration) {
        super(context);
        // The given configuration is stored as is and read on every plugin detect call.
        mVisionConfiguration = configuration;
    }

    /**
     * detect headpose, call vision know service interface
     *
     * @param frame headpose detect input
     * @param visionCallback headpose dect result
     * @return headpose detect result
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback visionCallback) {
        HiAILog.i(TAG, "headpose detector using non-plugin interface");
        Bitmap inputBitmap = null;
        // The code from checkFrame picks the source bitmap: 211 takes the frame's target bitmap,
        // 210 takes its plain bitmap, and any other value is returned at once, wrapped by
        // assemblerResultCode, before the engine is prepared.
        int checkFrameResult = checkFrame(frame);
        if (checkFrameResult == 211) {
            inputBitmap = frame.getTargetBitmap();
        } else if (checkFrameResult == 210) {
            inputBitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(checkFrameResult);
        }

        // prepare() must succeed before either path runs. If it fails, the chosen bitmap is
        // released through recyclerBitmap and the prepare status is returned as JSON.
        int result = prepare();
        if (result != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + result);
            recyclerBitmap(frame, inputBitmap);
            return assemblerResultCode(result);
        }
        // call plugin engine
        if (sPluginServiceFlag) {
            return detectNew(frame, visionCallback);
        }
        Feature feature = new Feature();
        // 65539 is the same value that getEngineType returns. The face configuration, not
        // mVisionConfiguration, is sent as the Feature parameters.
        feature.addDetectType(65539);
        feature.setParameters(getGson().toJson(mFaceConfiguration));
        try {
            AnnotateResult annotateResult = service.visionDetectFaces(inputBitmap, feature, visionCallback);
            // A missing AnnotateResult or a missing result string becomes code 101. That is the
            // same code returned after a RemoteException or a JSON parse failure.
            if (annotateResult == null || annotateResult.getResult() == null) {
                HiAILog.e(TAG, "get null result from service");
                recyclerBitmap(frame, inputBitmap);
                return assemblerResultCode(101);
            }
            recyclerBitmap(frame, inputBitmap);
            return new JSONObject(annotateResult.getResult());
        } catch (RemoteException e) {
            HiAILog.e(TAG, "headpose detect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "headpose json error: " + e.getMessage());
        }

        // Reached only after one of the caught exceptions, in which case code 101 is returned.
        recyclerBitmap(frame, inputBitmap);
        return assemblerResultCode(101);
    }

    /**
     * frame检查
     *
     * @param frame 图像帧
     * @return 错误
     */
    @Override
    protected int checkFrame(Frame frame) {
        // The base check runs first, and a 200 from it is returned straight away, so frame is not
        // dereferenced here when the base check rejected it.
        int result = super.checkFrame(frame);
        if (result == 200) {
            HiAILog.e(TAG, "Input frame or bitmap is null");
            return result;
        }

        // The aspect rule is checked on frame.getBitmap(). A frame that passes keeps the base
        // result, such as 210 or 211, which detect uses to choose its bitmap.
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            HiAILog.e(TAG, "bitmap is null");
            return 200;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Cross-multiplying integers avoids a division. 1024x768 gives 3072 == 3072 and passes;
        // 768x1024 gives 4096 vs 2304 and returns 200.
        if (height * SIZE_FOUR != width * SIZE_THREE) {
            HiAILog.e(TAG, String.format("Input illegal. width = %d, height = %d, height / width != 3/4", width, height));
            return 200;
        }

        return result;
    }

    /**
     * get headpose result from headpose detect result
     *
     * @param result headpose detect result
     * @return headpose result
     */
    public HeadPoseResult convertResult(JSONObject result) {
        // Returns null for a null object, a missing "headposevl" key or a value that getString
        // cannot read. Otherwise the value is parsed by Gson.
        if (result == null) {
            HiAILog.e(TAG, "JSONObject is null");
            return null;
        }
        if (!result.has("headposevl")) {
            HiAILog.e(TAG, "convertResult no head pose result ");
            return null;
        }

        HeadPoseResult headPoseResult = null;
        Gson gson = getGson();
        try {
            String headPoseString = result.getString("headposevl");
            if (headPoseString != null) {
                // The "headposevl" value is read as a string and parsed a second time into
                // HeadPoseResult. This is the reverse of convertHeadPoseResult, which stores the
                // result as a serialized JSON string.
                headPoseResult = gson.fromJson(headPoseString, new TypeToken<HeadPoseResult>() {
                }.getType());
            } else {
                HiAILog.d("HeadposeDetector", "There is no headpose in the object(result)");
            }
        } catch (JSONException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }

        return headPoseResult;
    }

    /**
     * convert headpose result to AnnotateResult
     *
     * @param headPoseResult headpose result
     * @return AnnotateResult
     */
    public AnnotateResult convertHeadPoseResult(HeadPoseResult headPoseResult) {
        // Builds {"resultCode":0,"headposevl":"<serialized result>"}, the shape that convertResult
        // reads, so detectNew can return plugin results in the JSON form of the deprecated detect.
        AnnotateResult annotateResult = new AnnotateResult();
        Gson gson = GsonUtil.getGson();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", 0);
            jsonObject.put("headposevl", gson.toJson(headPoseResult));
            annotateResult.setResult(jsonObject.toString());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertHeadPoseResult convert json error: " + e.getMessage());
            // On a JSON failure the result string is left null, and the caller must handle that.
            annotateResult.setResult(null);
        }
        return annotateResult;
    }

    /**
     * set face configuration
     *
     * @param configuration input configuration
     */
    public void setFaceConfiguration(FaceConfiguration configuration) {
        // Only the deprecated non-plugin service path reads this configuration.
        mFaceConfiguration = configuration;
    }

    /**
     * Builds the engine callback around state owned by a single detect call. The engine writes
     * pose and confidence into asyncHeadposeResult. Slot 0 of resultCodeArr takes the outcome
     * code, 0 on success, and slot 1 becomes 1 once a synchronous caller has been signalled.
     */
    private IHiAIVisionCallback createVisionCallback(final boolean isAsync, final Lock callbackLock,
            final Condition condition, final HeadPoseResult asyncHeadposeResult, final VisionCallback<HeadPoseResult> headPoseCallback,
            final int[] resultCodeArr) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle output) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // Both values are stored before callbackLock is taken, so the unlock followed by
                // the waiter's lock makes them visible to the thread woken in detect.
                asyncHeadposeResult.setHeadpose(output.getInt("headpose_pose"));
                asyncHeadposeResult.setConfidence(output.getFloat("headpose_confidence"));

                resultCodeArr[0] = 0;

                // An asynchronous caller receives the shared result object directly. A synchronous
                // caller is woken under callbackLock, and slot 1 records that the signal already
                // happened, so detect skips a wait whose signal has already been sent.
                if (isAsync) {
                    headPoseCallback.onResult(asyncHeadposeResult);
                } else {
                    callbackLock.lock();
                    try {
                        resultCodeArr[1] = 1;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle info) throws RemoteException {
            }

            @Override
            public void onError(int resultCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                // The error code replaces slot 0, and detect returns it instead of copying a
                // result.
                resultCodeArr[0] = resultCode;

                if (isAsync) {
                    headPoseCallback.onError(resultCode);
                } else {
                    callbackLock.lock();
                    try {
                        resultCodeArr[1] = 1;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    @Override
    public int getEngineType() {
        return 65539;
    }

    /**
     * detect headpose, call vision plugin engine interface.
     *
     * @param input headpose detect input
     * @param headPoseResult headpose result
     * @param visionCallback headpose detect result
     * @return result code
     */
    public int detect(VisionImage input, HeadPoseResult headPoseResult, VisionCallback<HeadPoseResult> visionCallback) {
        // Requires a VisionImage for which checkVisionImage returns 210, a bitmap with height
        // equal to three quarters of its width, and at least one of headPoseResult or
        // visionCallback. Any failure returns 200 before the engine is touched.
        HiAILog.i(TAG, "headpose detector unsing plugin interface");
        if (210 != checkVisionImage(input)
                || (headPoseResult == null && visionCallback == null)) {
            return 200;
        }

        if (!checkImage(input)) {
            return 200;
        }

        // 尝试获取引擎
        int result = prepare();
        // A nonzero prepare status is returned unchanged to the caller.
        if (result != 0) {
            return result;
        }

        // fall back to the non-plugin interface
        if (!sPluginServiceFlag) {
            return detectOld(input, headPoseResult, visionCallback);
        }

        // The call is asynchronous whenever a callback is supplied, even if headPoseResult is also
        // given.
        final boolean isAsync = visionCallback != null ? true : false;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        // result code reported by the callback, and a flag set once the callback has signalled
        final int[] resultCodeArr = {0, 0};
        final HeadPoseResult asyncHeadposeResult = new HeadPoseResult();
        IHiAIVisionCallback callback =
                createVisionCallback(isAsync, callbackLock, condition, asyncHeadposeResult, visionCallback, resultCodeArr);

        // The image goes into the configuration's Bundle under "bitmap_input". Process mode 1
        // sends getTargetBitmap(input) to mEngine over binder; any other mode sends the original
        // bitmap to the in-built engine's run method, found through mReflect.
        Bundle params = mVisionConfiguration.getParam();
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            Bitmap inputBitmap = getTargetBitmap(input);
            HiAILog.d(TAG, "target bitmap is" + inputBitmap.getWidth() + " * " + inputBitmap.getHeight());
            params.putParcelable("bitmap_input", inputBitmap);
            try {
                // A RemoteException or a reflection failure is only logged, and control still
                // falls through to the wait below.
                mEngine.run(params, callback);
            } catch (RemoteException e) {
                HiAILog.e("HeadposeDetector", "out-built run error" + e.getMessage());
            }
        } else { // in built engine
            HiAILog.d(TAG, "in mode detect");
            params.putParcelable("bitmap_input", input.getBitmap());
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(params, callback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e("HeadposeDetector", "mix-built run error" + e.getMessage());
            }
        }

        result = 0;
        // callbackLock is held while slot 1 is checked, so a callback cannot signal between the
        // check and the wait. If the synchronous callback has already run, the wait is skipped and
        // result stays 0. Asynchronous calls always reach waitForResult with isAsync set.
        callbackLock.lock();
        try {
            if (isAsync || resultCodeArr[1] == 0) {
                result = waitForResult(isAsync, callbackLock, condition, MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
            }
        } finally {
            callbackLock.unlock();
        }
        // When result is 0, a nonzero code from onError takes precedence. Otherwise pose and
        // confidence are copied from the callback's object into the caller's headPoseResult.
        if (result == 0) {
            if (resultCodeArr[0] != 0) {
                return resultCodeArr[0];
            }
            headPoseResult.setHeadpose(asyncHeadposeResult.getHeadpose());
            headPoseResult.setConfidence(asyncHeadposeResult.getConfidence());
        }

        return result;
    }

    /**
     * Applies the same 4:3 rule as checkFrame, on the VisionImage bitmap. For example, 800x600
     * passes because 2400 == 2400.
     */
    protected boolean checkImage(VisionImage input) {
        int actualWidth = input.getBitmap().getWidth();
        int actualHeight = input.getBitmap().getHeight();
        if (actualHeight * SIZE_FOUR != actualWidth * SIZE_THREE) {
            return false;
        }
        return true;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // The plugin request uses the same id that getAPIID returns.
        PluginRequest headposeRequest = new PluginRequest(658473);
        List<PluginRequest> pluginRequests = new ArrayList<>(1);
        pluginRequests.add(headposeRequest);
        return pluginRequests;
    }

    public void setConfiguration(HeadPoseConfiguration configuration) {
        mVisionConfiguration = configuration;
    }

    @Override
    public HeadPoseConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int getAPIID() {
        HiAILog.d(TAG, "getAPIID is 658473");
        return 658473;
    }

    /**
     * Adapts the JSON path to the int contract. A failing code goes to visionCallback.onError and
     * 700 is returned, or the code is returned directly when there is no callback. On success the
     * method either fills headPoseResult and returns 0, or passes the converted result to onResult
     * and returns 700.
     */
    private int detectOld(VisionImage input, HeadPoseResult headPoseResult,
                          VisionCallback<HeadPoseResult> visionCallback) {
        Frame frame = new Frame();
        frame.setBitmap(input.getBitmap());

        // detect(frame, null) runs checkFrame and prepare again. With sPluginServiceFlag still
        // clear, it takes the service path rather than returning to detectNew.
        JSONObject jsonObject = detect(frame, null);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (visionCallback != null) {
                visionCallback.onError(resultCode);
                return 700;
            }
            return resultCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");

        if (visionCallback == null) {
            HeadPoseResult tempResult = convertResult(jsonObject);
            headPoseResult.setConfidence(tempResult.getConfidence());
            headPoseResult.setHeadpose(tempResult.getHeadpose());
            return 0;
        }
        visionCallback.onResult(convertResult(jsonObject));
        return 700;
    }

    /**
     * Runs the plugin path synchronously with a null callback and rewraps the filled
     * HeadPoseResult as JSON. A nonzero code from it, or a JSON failure as 101, is wrapped with
     * assemblerResultCode.
     */
    private JSONObject detectNew(Frame frame, IVisionCallback visionCallback) {
        HeadPoseResult headPoseResult = new HeadPoseResult();
        VisionImage input = VisionImage.fromBitmap(frame.getBitmap());
        int result = detect(input, headPoseResult, null);
        if (result == 0) {
            // convert AnnotateResult to JsonObject
            AnnotateResult annotateResult = convertHeadPoseResult(headPoseResult);
            try {
                HiAILog.i(TAG, "detect from plugin interface successfully");
                return new JSONObject(annotateResult.getResult());
            } catch (JSONException e) {
                HiAILog.e(TAG, "detect from plugin interface failed. json error: " + e.getMessage());
                return assemblerResultCode(101);
            }
        }
        HiAILog.e(TAG, "detect from plugin interface failed. result: " + result);
        return assemblerResultCode(result);
    }
}
