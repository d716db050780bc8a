/*
 * Compares two face images and reports whether they show the same person, with a score, as a JSON
 * object or as a filled result object and an optional callback. The deprecated Frame-based
 * faceCompare calls the remote service directly. When sPluginServiceFlag is set, it goes through
 * faceCompareNew to the VisionImage-based faceCompare instead. The VisionImage-based faceCompare
 * does the reverse: without the flag it goes through faceCompareOld back to the Frame-based call
 * and parses the JSON with convertResult. With the flag, it runs the engine and blocks on a lock
 * and condition until the engine callback answers. Both public entry points call prepare() and
 * stop on a non-zero status before reaching any engine.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.FaceCompareConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceCompareResult;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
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
 * Returns results either as JSON, keyed by "resultCode" and "faceCompare", or as fields copied
 * into a caller-supplied FaceCompareResult.
 */
public class FaceComparator extends VisionBase {
    private static final int INPUT_SIZE = 2;
    private static final String TAG = "FaceComparator";
    /**
     * Null until setFaceCompareConfiguration is called; only the legacy service path serializes
     * it, with Gson, into the Feature parameters.
     */
    private FaceConfiguration mFaceCompareConfiguration;
    /**
     * Supplies the parameter Bundle and the process mode on the plugin path; built with defaults
     * in the constructor so that path works before setConfiguration is called.
     */
    private FaceCompareConfiguration mCompareConfiguration;

    public FaceComparator(Context context) {
        super(context);
        this.mCompareConfiguration = new FaceCompareConfiguration.Builder().build();
    }

    /**
     * Each frame is checked before the engine is prepared, so an invalid frame returns its check
     * code as JSON without starting anything.
     */
    @Deprecated
    public JSONObject faceCompare(Frame firstFrame, Frame secondFrame, IVisionCallback callback) {
        CVLog.d(TAG, "faceCompare");
        // Only check codes 211 and 210 are accepted: 211 selects the frame's target bitmap, 210
        // its plain bitmap, and any other code is returned unchanged through assemblerResultCode.
        int checkResult = checkFrame(firstFrame);
        Bitmap first;
        if (checkResult == 211) {
            first = firstFrame.getTargetBitmap();
        } else if (checkResult == 210) {
            first = firstFrame.getBitmap();
        } else {
            return assemblerResultCode(checkResult);
        }
        checkResult = checkFrame(secondFrame);
        Bitmap second;
        if (checkResult == 211) {
            second = secondFrame.getTargetBitmap();
        } else if (checkResult == 210) {
            second = secondFrame.getBitmap();
        } else {
            return assemblerResultCode(checkResult);
        }
        // When prepare fails, both chosen bitmaps go through recyclerBitmap before the status is
        // returned, as they do on the other legacy exits.
        int runTimeStatus = prepare();
        if (runTimeStatus != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + runTimeStatus);
            recyclerBitmap(firstFrame, first);
            recyclerBitmap(secondFrame, second);
            return assemblerResultCode(runTimeStatus);
        } else if (sPluginServiceFlag) {
            return faceCompareNew(firstFrame, secondFrame);
        } else {
            Feature feature = new Feature();
            // Uses the same detect type value that getEngineType returns.
            feature.addDetectType(65538);
            feature.setParameters(getGson().toJson(this.mFaceCompareConfiguration));
            try {
                // A null result or a Remote/JSON exception falls through to the shared cleanup
                // below, which recycles both bitmaps and returns code 101.
                AnnotateResult annotateResult = this.service.visionCompareFace(first, second, feature, callback);
                if (annotateResult != null) {
                    recyclerBitmap(firstFrame, first);
                    recyclerBitmap(secondFrame, second);
                    return new JSONObject(annotateResult.getResult());
                }
            } catch (RemoteException e) {
                CVLog.e(TAG, "faceCompare error: " + e.getMessage());
            } catch (JSONException e) {
                CVLog.e(TAG, "faceCompare json error: " + e.getMessage());
            }
            recyclerBitmap(firstFrame, first);
            recyclerBitmap(secondFrame, second);
            CVLog.d(TAG, "faceCompare result is null ");
            return assemblerResultCode(101);
        }
    }

    /**
     * Calls the VisionImage form with a null callback, so it runs synchronously. It wraps the
     * filled result as a Gson string under "faceCompare", the key convertResult later reads back.
     */
    private JSONObject faceCompareNew(Frame firstFrame, Frame secondFrame) {
        FaceCompareResult faceCompareResult = new FaceCompareResult();
        int errorCode = faceCompare(VisionImage.fromBitmap(firstFrame.getBitmap()), VisionImage.fromBitmap(secondFrame.getBitmap()), faceCompareResult, null);
        if (errorCode != 0) {
            return assemblerResultCode(errorCode);
        }
        JSONObject resultJsonObject = new JSONObject();
        Gson gson = getGson();
        String resultJsonStr = gson.toJson(faceCompareResult);
        try {
            resultJsonObject.put("resultCode", errorCode);
            resultJsonObject.put("faceCompare", resultJsonStr);
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error");
            return assemblerResultCode(101);
        }
        return resultJsonObject;
    }

    /**
     * Wraps each image's bitmap in a new Frame and calls the deprecated JSON method. It reads the
     * code with getResultCode and then either fills faceCompareResult or reports through the
     * callback; a callback error is also returned as the code.
     */
    private int faceCompareOld(VisionImage firstImage, VisionImage secondImage, FaceCompareResult faceCompareResult, VisionCallback<FaceCompareResult> callback) {
        HiAILog.i(TAG, "New faceCompare detector in old rom");
        Frame firstFrame = new Frame();
        firstFrame.setBitmap(firstImage.getBitmap());
        Frame secondFrame = new Frame();
        secondFrame.setBitmap(secondImage.getBitmap());
        JSONObject resultJo = faceCompare(firstFrame, secondFrame, null);
        int resultCode = getResultCode(resultJo);
        if (resultCode != 0) {
            CVLog.e(TAG, "Detect from non-plugin interface failed. result: " + resultCode);
            if (callback == null) {
                return resultCode;
            }
            callback.onError(resultCode);
            return resultCode;
        }
        CVLog.i(TAG, "Detect from non-plugin interface successfully");
        if (callback == null) {
            // Fields are copied one by one because the caller keeps its own reference to
            // faceCompareResult; a failed parse becomes code 101.
            FaceCompareResult tmp = convertResult(resultJo);
            if (tmp == null) {
                return 101;
            }
            faceCompareResult.setSamePerson(tmp.isSamePerson());
            faceCompareResult.setSocre(tmp.getSocre());
            return resultCode;
        }
        FaceCompareResult parsed = convertResult(resultJo);
        if (parsed == null) {
            callback.onError(101);
            return 101;
        }
        callback.onResult(parsed);
        return 0;
    }

    /**
     * Both images must check to 210, and at least one of faceCompareResult or callback must be
     * non-null; otherwise the method returns 200 before calling prepare.
     */
    public int faceCompare(VisionImage firstImage, VisionImage secondImage, FaceCompareResult faceCompareResult, VisionCallback<FaceCompareResult> callback) {
        HiAILog.i(TAG, "faceCompare detector in plugin apk");
        int firstErrorCode = checkVisionImage(firstImage);
        int secondErrorCode = checkVisionImage(secondImage);
        if (firstErrorCode != 210 || secondErrorCode != 210 || (faceCompareResult == null && callback == null)) {
            HiAILog.e(TAG, "Input image or bitmap or compareResult and compareCallback is null");
            return 200;
        }
        int errorCode = prepare();
        if (errorCode != 0) {
            return errorCode;
        }
        if (!sPluginServiceFlag) {
            return faceCompareOld(firstImage, secondImage, faceCompareResult, callback);
        }
        // With a callback, the engine replies are forwarded straight to it instead of signalling
        // the waiting thread.
        boolean isAnsyc = callback != null;
        // Per-call lock used to block the synchronous path until the engine answers
        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final FaceCompareResult asyncFaceCompare = new FaceCompareResult();
        // Starts at -1, so if no reply has set it by the time of the checks below, the method
        // returns -1 rather than copying an empty result.
        final int[] result = new int[]{-1};
        // Set under the lock so that a reply arriving before the wait starts is not missed: the
        // check before waitForResult sees it and skips waiting.
        final boolean[] answered = new boolean[]{false};
        final VisionCallback<FaceCompareResult> visionCallback = callback;
        IHiAIVisionCallback.Stub iHiAIVisionCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(FaceComparator.TAG, "onResult");
                // Reads the engine's verdict from the keys "face_cmp_same_person" and
                // "face_cmp_score" into the shared holder the calling thread copies from.
                asyncFaceCompare.setSamePerson(bundle.getBoolean("face_cmp_same_person"));
                asyncFaceCompare.setSocre(bundle.getFloat("face_cmp_score"));
                result[0] = 0;
                if (isAnsyc) {
                    visionCallback.onResult(asyncFaceCompare);
                    return;
                }
                // Signals under the same lock the caller holds while checking answered, so the
                // flag and the wake-up cannot interleave.
                lock.lock();
                try {
                    answered[0] = true;
                    condition.signalAll();
                } finally {
                    lock.unlock();
                }
                HiAILog.d(FaceComparator.TAG, "nofity All end");
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(FaceComparator.TAG, "onError");
                result[0] = errorCode;
                if (isAnsyc) {
                    visionCallback.onError(errorCode);
                    return;
                }
                lock.lock();
                try {
                    answered[0] = true;
                    condition.signalAll();
                } finally {
                    lock.unlock();
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };
        // The two bitmaps go into "bitmap_input" in order, first image then second, inside the
        // configuration's parameter Bundle.
        Bitmap firstBitmap = getTargetBitmap(firstImage);
        Bitmap secondBitmap = getTargetBitmap(secondImage);
        Bitmap[] bitmaps = new Bitmap[]{firstBitmap, secondBitmap};
        Bundle data = this.mCompareConfiguration.getParam();
        data.putParcelableArray("bitmap_input", bitmaps);
        // Process mode 1 runs through the mEngine binder; any other mode invokes "run"
        // reflectively on mReflect. Failures are only logged, so the outcome is then left to the
        // wait and result[0].
        if (this.mCompareConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            try {
                this.mEngine.run(data, iHiAIVisionCallback);
            } catch (RemoteException exception) {
                HiAILog.e(TAG, "out-built run error" + exception.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            try {
                this.mReflect.call("run", Bundle.class, Object.class).invoke(data, iHiAIVisionCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
        lock.lock();
        try {
            // Skips waiting if the reply already came; otherwise waits up to 5000 ms, and a
            // non-zero wait status is returned as is.
            errorCode = answered[0] ? 0 : waitForResult(isAnsyc, lock, condition, 5000, TimeUnit.MILLISECONDS);
        } finally {
            lock.unlock();
        }
        if (errorCode != 0) {
            return errorCode;
        }
        if (result[0] != 0) {
            return result[0];
        }
        // Reached only when both the wait status and the engine result are 0; copies the verdict
        // into the caller's object.
        faceCompareResult.setSamePerson(asyncFaceCompare.isSamePerson());
        faceCompareResult.setSocre(asyncFaceCompare.getSocre());
        return errorCode;
    }

    /**
     * Returns null for null input, a missing "faceCompare" key or a JSON error. Otherwise Gson
     * parses the string stored under that key, as written by faceCompareNew.
     */
    public FaceCompareResult convertResult(JSONObject resultObject) {
        if (resultObject == null) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (resultObject.has("faceCompare")) {
            Gson gson = getGson();
            try {
                String resultJson = resultObject.getString("faceCompare");
                if (resultJson != null) {
                    return gson.fromJson(resultJson, FaceCompareResult.class);
                }
                CVLog.d(TAG, "There is result for face compare!!! ");
                return null;
            } catch (JSONException e) {
                CVLog.e(TAG, "get json string error: " + e.getMessage());
                return null;
            }
        } else {
            CVLog.e(TAG, "convertResult no face compare result ");
            return null;
        }
    }

    /**
     * Takes effect on the next legacy service call, where it is serialized into the Feature.
     */
    public void setFaceCompareConfiguration(FaceConfiguration configuration) {
        this.mFaceCompareConfiguration = configuration;
    }

    /**
     * Replaces the parameters and process mode used by later plugin-path calls.
     */
    public void setConfiguration(FaceCompareConfiguration configuration) {
        this.mCompareConfiguration = configuration;
    }

    @Override
    protected int getAPIID() {
        // Same identifier that getPluginRequest puts in its single PluginRequest.
        return 658483;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A one-element list holding a request for this comparator's API identifier.
        PluginRequest request = new PluginRequest(658483);
        List<PluginRequest> requestList = new ArrayList<>(1);
        requestList.add(request);
        return requestList;
    }

    @Override
    public FaceCompareConfiguration getConfiguration() {
        return this.mCompareConfiguration;
    }

    @Override
    public int getEngineType() {
        // Same value the legacy path passes to Feature.addDetectType.
        return 65538;
    }
}
