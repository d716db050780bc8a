/*
 * Detects face attributes in a bitmap and returns them either as a JSON object or as a list of
 * FaceAttributesInfo, reaching the engine through a plugin route or an older service route chosen
 * by sPluginServiceFlag. The deprecated Frame entry hands plugin-route work to detectNew, which
 * calls the VisionImage entry, while the VisionImage entry hands old-route work to detectOld,
 * which calls the Frame entry. On the plugin route, runDetect passes the bitmap to the engine, and
 * a callback from getiHiAiVisionCallback fills a shared list and result code. When no
 * VisionCallback is given, that callback wakes the waiting caller through a lock and condition.
 * Both image checks reject bitmaps under 64 pixels on either side.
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
import com.huawei.hiai.vision.visionkit.face.FaceAttributeConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceAttributesInfo;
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
 * Holds two separate configurations: mFaceAttributeConfiguration is serialized into the old-route
 * request, and mAttributeConfiguration supplies the plugin-route parameter bundle and process
 * mode.
 */
public class FaceAttributesDetector extends VisionBase {
    private static final int MIN_WIDTH = 64;
    private static final int MIN_HEIGHT = 64;
    private static final String TAG = "FaceAttributesDetector";
    /**
     * Stays null until setFaceAttributeConfiguration is called.
     */
    private FaceConfiguration mFaceAttributeConfiguration;
    /**
     * Built with defaults so that runDetect has a bundle and a process mode even if
     * setConfiguration is never called.
     */
    private FaceAttributeConfiguration mAttributeConfiguration = new FaceAttributeConfiguration.Builder().build();


    /**
     * Returned by getPicelLimit as the pixel limit for the base class.
     */
    private static final int MAX_SIZE = 12600000;

    public FaceAttributesDetector(Context context) {
        super(context);

    }

    @Override
    protected int checkVisionImage(VisionImage input) {
        // Any base result other than 210 is passed back unchanged, so only images the base check
        // accepted reach the size test.
        int flag = super.checkVisionImage(input);
        if (flag != 210) {
            return flag;
        }
        int inputImageHeight = input.getBitmap().getHeight();
        int inputImageWidth = input.getBitmap().getWidth();
        // Either side under 64 fails: a 64x63 bitmap returns 200, while a 64x64 one returns 210.
        if (inputImageHeight < MIN_HEIGHT || inputImageWidth < MIN_WIDTH) {
            return 200;
        }
        return 210;
    }


    /**
     * Returns either the engine's own JSON or the JSON that assemblerResultCode builds from a
     * status code; detectOld reads either shape through getResultCode.
     */
    @Deprecated
    public JSONObject detectFaceAttributes(Frame frame, IVisionCallback iVisionCallback) {
        HiAILog.d(TAG, "detectFaceAttributes");
        int frameResult = checkFrame(frame);
        Bitmap bitmap;
        // A check result of 211 selects the frame's target bitmap and 210 selects its plain
        // bitmap; any other value becomes an error JSON without the engine being called.
        if (frameResult == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (frameResult == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(frameResult);
        }
        // The engine must be prepared before either route runs; on failure the chosen bitmap is
        // released and the status is returned as JSON.
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        }

        JSONObject faceAttributesJsonObject;
        // The plugin route is handed to detectNew, which reads frame.getBitmap() rather than the
        // bitmap chosen above.
        if (sPluginServiceFlag) {
            return detectNew(frame);
        }

        try {
            // The request is tagged with 131090, the value getEngineType also returns, and carries
            // the Gson form of mFaceAttributeConfiguration.
            Feature feature = new Feature();
            feature.addDetectType(131090);
            feature.setParameters(getGson().toJson(mFaceAttributeConfiguration));
            AnnotateResult faceAttributeDetectResult = service.visionDetectImage(bitmap, feature, iVisionCallback);
            // Only a non-null result with a non-null string is parsed; every other outcome,
            // including RemoteException and malformed JSON, reaches the shared cleanup and returns
            // code 101.
            if (faceAttributeDetectResult != null) {
                String faceAttributeResult = faceAttributeDetectResult.getResult();
                if (faceAttributeResult != null) {
                    faceAttributesJsonObject = new JSONObject(faceAttributeResult);
                    recyclerBitmap(frame, bitmap);
                    return faceAttributesJsonObject;
                }
            }
            HiAILog.e(TAG, "detect error: result is null");
        } catch (RemoteException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        recyclerBitmap(frame, bitmap);
        return assemblerResultCode(101);
    }


    /**
     * Needs a result list, a callback, or both, and returns 200 when both are null. An image-check
     * failure is reported through callback.onError as well as through the return value.
     */
    public int detectFaceAttributes(VisionImage input,
                                    List<FaceAttributesInfo> faceAttributesInfoList,
                                    VisionCallback<List<FaceAttributesInfo>> callback) {
        HiAILog.d(TAG, "doDetectFaceAttributes");
        if (faceAttributesInfoList == null && callback == null) {
            return 200;
        }
        boolean hasCallback = callback != null;
        int imageCheckResult = checkVisionImage(input);
        if (imageCheckResult != 210) {
            if (hasCallback) {
                callback.onError(imageCheckResult);
            }
            return imageCheckResult;
        }

        // The target bitmap is taken before the route is chosen; detectOld works from
        // input.getBitmap() instead.
        Bitmap bitmap = getTargetBitmap(input);
        // 非plugin service接口
        if (!sPluginServiceFlag) {
            return detectOld(input, faceAttributesInfoList, callback);
        }


        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            recycleBitmap(bitmap);
            return status;
        }

        // Each call creates its own lock, condition, result list and one-element code array and
        // shares them with the engine callback. The array lets the anonymous callback write the
        // code, and -1 means no answer has arrived yet.
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        List<FaceAttributesInfo> resultList = new ArrayList<>(0);
        int[] resultCode = {-1};
        IHiAIVisionCallback callBack = getiHiAiVisionCallback(callback, lock, condition, resultList, resultCode);

        runDetect(bitmap, callBack);

        // waitForResult receives hasCallback, a predicate that turns true once any code other than
        // -1 is written, and a limit of 5000 ms.
        int result = waitForResult(hasCallback, lock, condition, () -> resultCode[0] != -1, 5000,
                TimeUnit.MILLISECONDS);
        // When the wait returns 0, a non-zero engine code is returned as is; with code 0 the
        // collected results are copied into the caller's list.
        if (result == 0) {
            if (resultCode[0] != 0) {
                return resultCode[0];
            }
            faceAttributesInfoList.addAll(resultList);
            HiAILog.d(TAG, "get result");
        }

        return result;
    }

    private void runDetect(Bitmap bitmap, IHiAIVisionCallback callBack) {
        // The configuration's bundle gets the bitmap under bitmap_input. Process mode 1 sends it
        // through mEngine.run; every other mode calls run(Bundle, Object) on mReflect by
        // reflection. A failure in either call is only logged, so resultCode stays -1 and the
        // outcome is left to waitForResult.
        Bundle bundle = mAttributeConfiguration.getParam();
        bundle.putParcelable("bitmap_input", bitmap);
        if (mAttributeConfiguration.getProcessMode() == 1) {
            HiAILog.e(TAG, "out mode detect");
            try {
                mEngine.run(bundle, callBack);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, callBack);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
    }

    /**
     * With a VisionCallback, each result or error is forwarded to it. Without one, the blocked
     * caller is woken by signalAll while the shared lock is held.
     */
    private IHiAIVisionCallback getiHiAiVisionCallback(final VisionCallback<List<FaceAttributesInfo>> callback,
                                                       final Lock lock, final Condition condition,
                                                       final List<FaceAttributesInfo> resultList, final int[] resultCode) {
        final boolean hasCallback = callback != null;
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // The engine sends the list as JSON under fa_json, which is parsed into
                // FaceAttributesInfo objects with GsonUtil's Gson.
                String json = bundle.getString("fa_json");
                List<FaceAttributesInfo> detectResults = GsonUtil.getGson().fromJson(
                        json, new TypeToken<List<FaceAttributesInfo>>() {
                        }.getType());
                resultList.addAll(detectResults);
                // The code is set to 0 before the signal, so the waiter's predicate already sees
                // an answer when it wakes.
                resultCode[0] = 0;
                if (hasCallback) {
                    callback.onResult(resultList);
                } else {
                    HiAILog.d(TAG, "lock onResult");
                    lock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        HiAILog.d(TAG, "unlock onResult");
                        lock.unlock();
                    }
                }
            }

            @Override
            public void onError(int i) throws RemoteException {
                HiAILog.d(TAG, "onError");
                // The engine's error code becomes the result code that detectFaceAttributes
                // returns after a successful wait.
                resultCode[0] = i;
                if (hasCallback) {
                    callback.onError(i);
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
            public void onInfo(Bundle bundle) throws RemoteException {

            }
        };
    }

    /**
     * Rebuilds the deprecated JSON shape from the plugin route, with resultCode set to 0. The
     * first result goes under face_attributes, or an empty FaceAttributesInfo when none was found,
     * and the whole list goes under face_emotion_attributes; each value is a Gson string.
     * convertResultEx reads face_emotion_attributes first, so it gets the full list back.
     */
    private JSONObject detectNew(Frame frame) {
        Bitmap bitmap = frame.getBitmap();

        VisionImage input = VisionImage.fromBitmap(bitmap);
        List<FaceAttributesInfo> faceAttributesInfoList = new ArrayList<>(0);
        // No callback is passed, so detectFaceAttributes blocks until the engine answers or the
        // wait ends.
        int result = detectFaceAttributes(input, faceAttributesInfoList, null);

        if (result != 0) {
            return assemblerResultCode(result);
        }

        JSONObject resultJsonObject = new JSONObject();
        Gson gson = getGson();
        try {
            resultJsonObject.put("resultCode", result);

            if (faceAttributesInfoList.size() > 0) {
                resultJsonObject.put("face_attributes", gson.toJson(faceAttributesInfoList.get(0)));
            } else {
                resultJsonObject.put("face_attributes", gson.toJson(new FaceAttributesInfo()));
            }

            resultJsonObject.put("face_emotion_attributes", gson.toJson(faceAttributesInfoList));
            return resultJsonObject;
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error");
        }

        return assemblerResultCode(101);
    }

    /**
     * Runs the JSON entry without a callback and turns its result back into a list, which feeds
     * the caller's list when one is given and the callback when one is given.
     */
    private int detectOld(VisionImage input, List<FaceAttributesInfo> faceAttributesInfoList,
                          VisionCallback<List<FaceAttributesInfo>> callback) {
        Frame frame = new Frame();
        frame.setBitmap(input.getBitmap());
        JSONObject jsonObject = detectFaceAttributes(frame, null);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (callback != null) {
                callback.onError(resultCode);
            }
            return resultCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");

        List<FaceAttributesInfo> resultList = convertResultEx(jsonObject);
        if (faceAttributesInfoList != null) {
            faceAttributesInfoList.addAll(resultList);
        }
        if (callback != null) {
            callback.onResult(resultList);
        }
        return 0;
    }

    /**
     * Returns the single face_attributes entry parsed with Gson. Returns null for a null object, a
     * missing key, or a JSONException while reading the key.
     */
    public FaceAttributesInfo convertResult(JSONObject jsonObject) {
        if (jsonObject == null) {
            HiAILog.e(TAG, "convertResult object is null ");
            return null;
        }

        if (!jsonObject.has("face_attributes")) {
            HiAILog.e(TAG, "convertResult no docdetect result ");
            return null;
        }

        FaceAttributesInfo faceAttributesInfo;

        Gson gson = getGson();
        try {
            String docDetectResult = jsonObject.getString("face_attributes");
            faceAttributesInfo = gson.fromJson(docDetectResult, FaceAttributesInfo.class);
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertResult json error: " + e.getMessage());
            return null;
        }

        return faceAttributesInfo;
    }

    /**
     * Prefers face_emotion_attributes parsed as a list; otherwise wraps the single face_attributes
     * result in a one-item list. Returns null when the object is null, a read fails, or neither
     * key yields a result.
     */
    public List<FaceAttributesInfo> convertResultEx(JSONObject jsonObject) {
        if (jsonObject == null) {
            HiAILog.e(TAG, "convertResult object is null ");
            return null;
        }

        if (jsonObject.has("face_emotion_attributes")) {
            HiAILog.d(TAG, "convertResult face emotion attribute result " + "face_emotion_attributes");
            Gson gson = getGson();
            try {
                String docDetectResult = jsonObject.getString("face_emotion_attributes");
                return gson.fromJson(docDetectResult, new TypeToken<List<FaceAttributesInfo>>() {
                }.getType());
            } catch (JSONException e) {
                HiAILog.e(TAG, "convertResult json error: " + e.getMessage());
                return null;
            }
        } else if (jsonObject.has("face_attributes")) {
            FaceAttributesInfo faceAttributesInfo = convertResult(jsonObject);
            if (faceAttributesInfo != null) {
                List<FaceAttributesInfo> results = new ArrayList<>(0);
                results.add(faceAttributesInfo);
                return results;
            }
        }

        HiAILog.d(TAG, "convertResult no docdetect result " + "face_emotion_attributes");

        return null;
    }


    @Override
    protected int checkFrame(Frame frame) {
        // Only a base result of 210 reaches the size test; 211 and every other value are returned
        // unchanged.
        int result = super.checkFrame(frame);
        if (result != 210) {
            return result;
        }
        int inputImageHeight = frame.getBitmap().getHeight();
        int inputImageWidth = frame.getBitmap().getWidth();
        if (inputImageHeight < MIN_HEIGHT || inputImageWidth < MIN_WIDTH) {
            HiAILog.e(TAG, "check input: input image width or height < " + MIN_HEIGHT);
            return 200;
        }
        return 210;
    }

    /**
     * Affects only the old-route request; the plugin route never reads this field.
     */
    public void setFaceAttributeConfiguration(FaceConfiguration configuration) {
        this.mFaceAttributeConfiguration = configuration;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single plugin request whose id matches the value getAPIID returns.
        PluginRequest pluginRequest = new PluginRequest(658453);
        List<PluginRequest> pluginRequestList = new ArrayList<>(1);
        pluginRequestList.add(pluginRequest);
        return pluginRequestList;
    }

    @Override
    protected int getAPIID() {
        return 658453;
    }


    /**
     * runDetect reads this configuration on each later detection for its bundle and process mode.
     */
    public void setConfiguration(FaceAttributeConfiguration configuration) {
        mAttributeConfiguration = configuration;
    }

    @Override
    public FaceAttributeConfiguration getConfiguration() {
        return mAttributeConfiguration;
    }

    /**
     * Skips null and already-recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected int getPicelLimit() {
        return MAX_SIZE;
    }

    @Override
    public int getEngineType() {
        // The same engine type that the old-route Feature is tagged with.
        return 131090;
    }
}
