/*
 * Runs body pose estimation on a bitmap and returns body skeletons, through either a plugin engine
 * or an older vision service. Both detect methods call prepare first and then branch on
 * VisionBase.sPluginServiceFlag. When it is set, runModeDetect builds a parameter Bundle and runs
 * it on mEngine or through mReflect; without a caller callback, detect then blocks on a lock and
 * condition that the getVisionCallback stub signals. When it is clear, service.visionDetectImage
 * runs with a JSON feature. The two entry points call into each other: detectNew wraps the list
 * result as JSON, and detectOld unwraps the JSON into a list.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.huawei.hiai.vision.visionkit.image.detector.BodySkeletons;
import com.huawei.hiai.vision.visionkit.image.detector.PeConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.PoseEstimationConfiguration;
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

public class PoseEstimationDetector extends VisionBase {
    private static final String TAG = "PoseEstimationDetector";

    /**
     * Side length the image is scaled to before the old service call and for the 14-point model.
     * Width and height are equal, so a 640x480 image becomes 256x256 and its aspect ratio is not
     * kept.
     */
    private static final int RESIZED_HEIGHT = 256;

    private static final int RESIZED_WIDTH = 256;

    /**
     * runModeDetect reads detect type, detect model and process mode from this on every call. The
     * one-argument constructor fills it from a default builder; the other stores the caller's
     * object as given.
     */
    private PeConfiguration mVisionConfiguration;

    /**
     * create Pose estimation detector
     *
     * @param context context of the application
     */
    public PoseEstimationDetector(Context context) {
        super(context);
        mVisionConfiguration = new PeConfiguration.Builder().build();
    }

    /**
     * create Pose estimation detector
     *
     * @param context context of the application
     * @param config detector configuration
     */
    public PoseEstimationDetector(Context context,PeConfiguration config) {
        super(context);
        mVisionConfiguration = config;
    }

    /**
     * Takes effect on the next detect call, because runModeDetect reads the field each time.
     */
    public void setConfiguration(PeConfiguration config){
        mVisionConfiguration =  config;
    }


    @Override
    public PeConfiguration getConfiguration() {
        return mVisionConfiguration;
    }


    /**
     * Serialized to JSON as the feature parameters on the old-service path. It stays null until it
     * is set here or created by setOldPeDefaultConfig.
     */
    private PoseEstimationConfiguration mPoseEstimationConfiguration = null;


    /**
     * setPoseEstimationConfiguration
     *
     * @param poseEstimationConfiguration poseEstimationConfiguration
     */
    public void setPoseEstimationConfiguration(PoseEstimationConfiguration poseEstimationConfiguration) {
        mPoseEstimationConfiguration = poseEstimationConfiguration;
    }

    /**
     * Records the bitmap size before scaling. It creates the configuration on first use; otherwise
     * it overwrites the width and height of the caller's object, so other settings survive but the
     * caller's own size is replaced.
     */
    private void setOldPeDefaultConfig(Bitmap bitmap) {
        if (mPoseEstimationConfiguration == null) {
            mPoseEstimationConfiguration = new PoseEstimationConfiguration(bitmap.getWidth(), bitmap.getHeight());
        } else {
            mPoseEstimationConfiguration.setWidth(bitmap.getWidth());
            mPoseEstimationConfiguration.setHeight(bitmap.getHeight());
        }
        HiAILog.i(TAG, "setOldPeDefaultConfig!");
    }

    /**
     * The same id is passed to the PluginRequest built in getPluginRequest.
     */
    @Override
    protected int getAPIID() {
        return 657438;
    }

    @Override
    public int getEngineType() {
        // The deprecated path passes this same value to feature.addDetectType.
        return 131102;
    }

    /**
     * Deprecated method for point estimation
     * return a JSONObject containing a list of identified key points
     *
     * @param frame frame image data
     * @param callback to obtain result
     * @return JSONObject JSONObject
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        // checkFrame returning 211 selects the target bitmap and 210 selects the plain bitmap. Any
        // other code is wrapped and returned at once. The size is recorded before scaling to
        // 256x256, so the service gets the original dimensions alongside the scaled pixels.
        Bitmap outBitmap;
        int returnCode = checkFrame(frame);
        if (returnCode == 211) {
            outBitmap = frame.getTargetBitmap();
        } else if (returnCode == 210) {
            outBitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(returnCode);
        }

        setOldPeDefaultConfig(outBitmap);
        Bitmap bitmap = Bitmap.createScaledBitmap(outBitmap, RESIZED_WIDTH, RESIZED_HEIGHT, false);

        int prepareResult = 0;
        // prepare must succeed before either engine path. On failure the scaled bitmap is released
        // through recyclerBitmap and the code is returned wrapped in JSON.
        if ((prepareResult = prepare()) != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + prepareResult);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(prepareResult);
        }

        // The plugin path hands the frame to detectNew, which runs the synchronous VisionImage
        // detect on frame.getBitmap(). The callback argument is not used on this branch.
        if (VisionBase.sPluginServiceFlag) {
            HiAILog.i(TAG, "New engine is available");
            return detectNew(frame);
        }
        // The unscaled source is recycled only when scaling produced a separate bitmap, so the
        // pixels sent to the service stay valid.
        if (outBitmap != bitmap) {
            outBitmap.recycle();
        }
        try {
            Feature feature = new Feature();
            feature.addDetectType(131102);
            feature.setParameters(getGson().toJson(mPoseEstimationConfiguration));
            // Sends the 256x256 bitmap together with the configuration JSON. A null result or a
            // null result string yields code 101 wrapped in JSON.
            AnnotateResult result = service.visionDetectImage(bitmap, feature, callback);
            if (result == null || result.getResult() == null) {
                recyclerBitmap(frame, bitmap);
                return assemblerResultCode(101);
            }

            JSONObject jsonObject = null;
            // A parse failure is only logged, and null is returned instead of an error-code
            // object, so callers can receive null.
            try {
                jsonObject = new JSONObject(result.getResult());
                // resizeResult maps coordinates back by frame.getScale(), but only when the frame
                // asks for resizing.
                jsonObject = resizeResult(jsonObject, frame);

            } catch (JSONException e) {
                HiAILog.e(TAG, "get json result error: " + e.getMessage());
            }
            recyclerBitmap(frame, bitmap);
            return jsonObject;
        } catch (RemoteException e) {
            // A failed remote call releases the bitmap and returns code 521.
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(521);
        }
    }

    /**
     * Pose Estimation Detect function
     *
     * @param visionImage input visionImage
     * @param results output results
     * @param visionCallback callback
     * @return detect status
     */
    public int detect(VisionImage visionImage,final List<BodySkeletons> results, final VisionCallback<List<BodySkeletons>> visionCallback) {
        // Returns 0 on success, with skeletons appended to results, or a nonzero code otherwise.
        // checkVisionImage must return 210 before anything else runs. With visionCallback set,
        // getVisionCallback never writes engineCode, so the outcome reaches the caller only
        // through visionCallback.
        HiAILog.d(TAG, "doPoseEstimation");
        int ret =0;

        if ((ret = checkVisionImage(visionImage)) != 210) {
            return ret;
        }

        Bitmap outBitmap = visionImage.getBitmap();


        int prepareResult = 0;
        if ((prepareResult = prepare()) != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + prepareResult);
            // When prepare fails, the input bitmap is recycled and the prepare code is returned.
            recycleBitmap(outBitmap);
            return prepareResult;
        }

        // Each call creates its own lock and condition, so concurrent calls never wake each
        // other's waiters.
        if (sPluginServiceFlag) {
            Lock callbackLock = new ReentrantLock();
            Condition condition = callbackLock.newCondition();
            boolean isAsync = visionCallback != null;
            // The callback fills this list, and it is copied into results only after a successful
            // wait.
            final List<BodySkeletons> asyncResults = new ArrayList<>(0);
            // A one-element array lets the anonymous callback write the engine's code. -1 means no
            // answer yet, and the wait lasts while it holds.
            final int[] engineCode = {-1};
            IHiAIVisionCallback detectCallback = getVisionCallback(isAsync,asyncResults,visionCallback,callbackLock,condition,engineCode);
            HiAILog.e(TAG, "IHiAIVisionCallback");
            runModeDetect(outBitmap, detectCallback);
            // Waits up to 5000 ms for engineCode to leave -1.
            int result = waitForResult(isAsync, callbackLock, condition, () -> engineCode[0] != -1, 5000,
                    TimeUnit.MILLISECONDS);
            // An error the engine reported is returned in place of a successful wait.
            if (result == 0) {
                result = engineCode[0];
            }
            // Example: onError(7) sets engineCode to 7, the wait returns 0, result becomes 7 and
            // results stays empty.
            if (result == 0) {
                results.addAll(asyncResults);
                HiAILog.d(TAG, "get result");
            }
            return result;
        } else {
            HiAILog.i(TAG, "Old engine is available");
            // Without the plugin service the call goes to detectOld, which runs through the
            // deprecated Frame-based detect.
            return detectOld(visionImage,results,visionCallback);
        }

    }

    /**
     * In async mode the callback forwards to visionCallBack. In sync mode it records the engine's
     * code and signals the condition so the waiting thread in detect resumes.
     */
    private IHiAIVisionCallback getVisionCallback(
            final boolean isAsync,
            final List<BodySkeletons> asyncResults,
            final VisionCallback<List<BodySkeletons>> visionCallBack,
            final Lock callbackLock,
            final Condition condition,
            final int[] engineCode){
        // engineCode is written, and the condition signalled, only while holding callbackLock, the
        // same lock the waiting detect uses.
        IHiAIVisionCallback iHiAIVisionCallback = new IHiAIVisionCallback.Stub() {

            @Override
            public void onResult(Bundle argBundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                if (argBundle != null) {
                    // The engine returns the skeletons as a JSON array under pe_json. GsonUtil's
                    // Gson parses it into a list, which is appended to asyncResults.
                    String result = argBundle.getString("pe_json");
                    Gson gson = GsonUtil.getGson();
                    List<BodySkeletons> bodySkeletons = gson.fromJson(result,
                            new TypeToken<List<BodySkeletons>>() {}.getType());

                    asyncResults.addAll(bodySkeletons);
                } else {
                    HiAILog.i(TAG, "Bundle is null in pose estimation detector!");
                }
                // Async delivery passes asyncResults, which is empty when the bundle was null.
                // Sync delivery sets engineCode to 0 even then, so a null bundle counts as success
                // with no skeletons.
                if (isAsync) {
                    visionCallBack.onResult(asyncResults);
                } else {
                    callbackLock.lock();
                    try {
                        engineCode[0] = 0;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                // In async mode an engine error goes to visionCallBack. In sync mode the code
                // becomes engineCode, which detect returns. An errorCode of -1 would leave detect
                // waiting until its timeout.
                HiAILog.d(TAG, "onError");
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    callbackLock.lock();
                    try {
                        engineCode[0] = errorCode;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }

        };
        return iHiAIVisionCallback;
    }

    /**
     * fix_width and fix_height carry the unscaled size, and pe_yoga_if_one_frame is true only for
     * detect type 1. pe_point_num is 14 for detect model 14 and 20 for any other model. For model
     * 14 the bitmap is first scaled, so a 1280x720 input is sent as 256x256 with fix sizes 1280
     * and 720.
     */
    private void runModeDetect(Bitmap outBitmap,IHiAIVisionCallback callback){

        int fixWidth = outBitmap.getWidth();
        int fixHeight = outBitmap.getHeight();
        Bitmap inputBitmap = outBitmap;

        final Bundle param = new Bundle();
        int point_num = 20;
        param.putInt("fix_width", fixWidth);
        param.putInt("fix_height", fixHeight);
        if (mVisionConfiguration.getDetectType()== 1) {
            param.putBoolean("pe_yoga_if_one_frame", true);
        } else {
            param.putBoolean("pe_yoga_if_one_frame", false);
        }

        if(mVisionConfiguration.getDetectModel() == 14){
            point_num = 14;
            outBitmap = Bitmap.createScaledBitmap(outBitmap, RESIZED_WIDTH, RESIZED_HEIGHT, false);
            param.putInt("pe_point_num", point_num);
        }else{
            param.putInt("pe_point_num", point_num);
        }
        param.putParcelable("bitmap_input", outBitmap);
        // Process mode 1 runs on mEngine; any other value calls run through mReflect, and each
        // passes process_mode to the engine. Exceptions are only logged, so after a failed run a
        // synchronous detect waits until its timeout.
        if(mVisionConfiguration.getProcessMode() == 1){
            HiAILog.d(TAG, "out mode detect");
            try {
                param.putInt("process_mode",1);
                mEngine.run(param, callback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
            // After mEngine.run, only the scaled copy made for model 14 is recycled; the caller's
            // bitmap, still held in inputBitmap, is left alone.
            if(mVisionConfiguration.getDetectModel() == 14){
                if(outBitmap != null && outBitmap != inputBitmap && !outBitmap.isRecycled()){
                    outBitmap.recycle();
                }
            }
        }else{
            HiAILog.d(TAG, "in mode detect");
            try {
                param.putInt("process_mode",0);
                mReflect.call("run", Bundle.class, Object.class).invoke(param, callback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }

    }


    /**
     * resize the result of detection
     *
     * @param resultJson the pose estimation result
     * @param frame frame image data
     * @return JSONObject with original resolution
     */
    private JSONObject resizeResult(JSONObject resultJson, Frame frame) {
        // Divides every point by frame.getScale() and truncates to int, so with scale 0.5 a point
        // (100, 51) becomes (200, 102). The skeletons replace the engine's PoseEstimationResult
        // value as a JSON string. A missing or unparsable entry leaves resultJson unchanged.
        if (frame.isNeedResize()) {
            List<BodySkeletons> bodySkeletons = convertResult(resultJson);
            if (bodySkeletons != null) {
                Gson gson = getGson();
                int result_num = bodySkeletons.size();
                for (int i = 0; i < result_num; i++) {
                    BodySkeletons bodySkeleton = bodySkeletons.get(i);
                    List<Point> points = bodySkeleton.getPosition();
                    int points_num = points.size();
                    List<Point> out_points = new ArrayList<>(0);
                    for (int j = 0; j < points_num; j++) {
                        out_points.add(new Point((int)(points.get(j).x / frame.getScale()),
                                (int)(points.get(j).y / frame.getScale())));
                    }
                    bodySkeleton.setPosition(out_points);
                    bodySkeletons.set(i, bodySkeleton);
                }
                try {
                    resultJson.put("PoseEstimationResult", gson.toJson(bodySkeletons));
                } catch (JSONException e) {
                    HiAILog.e(TAG, "resizeResult error: " + e.getMessage());
                }
            }
        }
        return resultJson;
    }

    /**
     * convert the pose estimation result from JSONObject type to array
     *
     * @param result input value (JSONObject resultJson)
     * @return point array list
     */
    public List<BodySkeletons> convertResult(JSONObject result) {
        // Returns null for a null object, a missing PoseEstimationResult key or a JSON error.
        // Otherwise Gson parses the stored string into a list of skeletons.
        if (result == null) {
            HiAILog.e(TAG, "convertResult JSONObject is null");
            return null;
        }

        if (!result.has("PoseEstimationResult")) {
            HiAILog.e(TAG, "convertResult no BodySkeletons result ");
            return null;
        }

        Gson gson = getGson();
        try {
            String resultString = result.getString("PoseEstimationResult");
            if (resultString != null) {
                List<BodySkeletons> bodySkeletons = gson.fromJson(resultString,
                        new TypeToken<List<BodySkeletons>>() {}.getType());

                return bodySkeletons;
            }
            HiAILog.d(TAG, "convertResult, no BodySkeletons in the object(result)");
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertResult, json string error: " + e.getMessage());
            return null;
        }
        return null;
    }


    /**
     * Skips null and already recycled bitmaps, so it can be called on any exit path.
     */
    private void recycleBitmap(Bitmap mBitmap){
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    /**
     * Wraps the image in a Frame and runs the deprecated detect with no callback, then reads
     * resultCode from the JSON through getResultCode. On a nonzero code, visionCallback gets
     * onError if it was given, and the code is returned. On success, convertResult parses the
     * skeletons, which are then appended to results or delivered through visionCallback.
     */
    private int detectOld(VisionImage visionImage, final List<BodySkeletons> results, final VisionCallback<List<BodySkeletons>> visionCallback){
        HiAILog.d(TAG, "doPoseEstimation Old");
        Bitmap bitmap = visionImage.getBitmap();
        Frame frame = new Frame();
        frame.setBitmap(bitmap);
        JSONObject jsonObject = detect(frame, null);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (visionCallback != null) {
                visionCallback.onError(resultCode);
            }
            return resultCode;
        } else {
            HiAILog.i(TAG, "detect from non-plugin interface successfully");
            // A null JSON object on the success branch becomes code 101.
            if (jsonObject == null) {
                HiAILog.e(TAG, "JSONObject is null");
                return 101;
            }

            if(visionCallback == null){
                // In sync mode the parsed list is appended to the caller's results and the code
                // stays 0.
                List<BodySkeletons> bodySkeletons = convertResult(jsonObject);
                results.addAll(bodySkeletons);
            }else {
                List<BodySkeletons> bodySkeletonsResult = convertResult(jsonObject);
                visionCallback.onResult(bodySkeletonsResult);
                resultCode = 0;
            }

            return resultCode;
        }
    }

    /**
     * Adapts the plugin path back to the deprecated JSON format by running the synchronous
     * VisionImage detect on frame.getBitmap(). On code 0 it returns resultCode 0, with the
     * skeletons stored as a string under PoseEstimationResult, the key convertResult reads.
     * Nonzero codes come back through assemblerResultCode.
     */
    private JSONObject detectNew(Frame frame){
        VisionImage visionImage = VisionImage.fromBitmap(frame.getBitmap());
        final List<BodySkeletons> results = new ArrayList<>(0);
        int resultCode;
        if((resultCode = detect(visionImage,results,null)) == 0){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", 0);
                jsonObject.put("PoseEstimationResult", GsonUtil.getGson().toJson(results).toString());
                return jsonObject;
            } catch (JSONException e) {
                HiAILog.e(TAG,"detectNew interface convert result to json object error");
                return assemblerResultCode(resultCode);
            }
        }else{
            return assemblerResultCode(resultCode);
        }
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // Requests a single plugin under the same API id that getAPIID returns.
        PluginRequest pluginRequest = new PluginRequest(657438, 1000012202);

        List<PluginRequest> requests = new ArrayList<>(1);
        requests.add(pluginRequest);
        return requests;
    }
}
