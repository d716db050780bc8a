/*
 * Finds a document's outline in an image and produces a refined bitmap of that document from given
 * outline coordinates, using one of two back ends. Frame-based methods validate the frame and
 * prepare the engine. They then either call the legacy service with a Feature and a JSON parameter
 * string or, when sPluginServiceFlag is set, hand over to the VisionImage-based methods, which in
 * turn fall back to the Frame-based ones when the flag is clear. On the plugin path the image and
 * coordinates travel in a Bundle, and an IHiAIVisionCallback either forwards the answer to the
 * caller's VisionCallback or wakes a synchronous caller blocked on a shared Lock and Condition for
 * up to 5000 ms. Coordinates are scaled into the size of the bitmap actually processed and scaled
 * back before being returned, and mDocCoordinates carries coordinates from legacy refinement or
 * setDocCoordinates into legacy detection.
 */
package com.huawei.hiai.vision.image.docrefine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;
import com.huawei.hiai.vision.visionkit.image.detector.DocRefineConfiguration;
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

public class DocRefine extends VisionBase {
    private static final String TAG = "DocRefine";

    /**
     * Smallest accepted height and width in pixels for the VisionImage entry points; checkImage
     * treats it as inclusive, so a 100 x 100 bitmap passes and a 99 x 500 one is rejected.
     */
    private static final int DETECT_MIN_LENGTH = 100;

    /**
     * Largest accepted height and width, also inclusive: a side of 10000 passes and 10001 is
     * rejected with code 200.
     */
    private static final int DETECT_MAX_LENGTH = 10000;

    /**
     * Set by setDocCoordinates and by the legacy branch of docRefine(Frame); only the legacy
     * branch of docDetect(Frame) reads it, sending it as JSON parameters when it is not null.
     */
    private DocCoordinates mDocCoordinates;

    /**
     * Built with default options; its process mode chooses between the engine call and the
     * reflective call, and its parameter Bundle carries each plugin request.
     */
    private VisionConfiguration mVisionConfiguration = new DocRefineConfiguration.Builder().build();

    /**
     * Constructor.
     *
     * @param mContext context
     */
    public DocRefine(Context mContext) {
        super(mContext);
    }

    /**
     * Detects the document in a frame.
     *
     * @param frame    input frame
     * @param callback callback
     * @return JSONObject with the result code and the detected coordinates
     */
    public JSONObject docDetect(Frame frame, IVisionCallback callback) {
        HiAILog.d(TAG, "doc Detect");
        // checkFrame chooses the input: 211 selects the frame's target bitmap, 210 the bitmap as
        // given, and any other value goes back to the caller as the result code without touching
        // the engine.
        int result = checkFrame(frame);
        Bitmap bitmap;
        if (result == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (result == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(result);
        }

        // The engine must be ready before either back end is used; on failure the bitmap is
        // recycled and prepare's status becomes the result code.
        result = prepare();
        if (result != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + result);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(result);
        }

        // With the plugin service, work moves to docDetectNew, which wraps frame.getBitmap() in a
        // VisionImage and runs the synchronous plugin path.
        if (sPluginServiceFlag) {
            return docDetectNew(frame);
        }

        try {
            Gson vGson = new Gson();
            Feature feature = new Feature();
            feature.addDetectType(131083);
            // Coordinates stored earlier through setDocCoordinates or a legacy refinement are sent
            // along as a JSON parameter string.
            if (mDocCoordinates != null) {
                feature.setParameters(vGson.toJson(mDocCoordinates));
            }
            AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, callback);
            // A missing result object or result string is reported as 101 instead of being parsed.
            if (annotateResult == null || annotateResult.getResult() == null) {
                HiAILog.e(TAG, "detect error: result is null");
                recyclerBitmap(frame, bitmap);
                return assemblerResultCode(101);
            }
            JSONObject resultObject = new JSONObject(annotateResult.getResult());
            // For a resized frame the "doc" coordinates found on the target bitmap are mapped back
            // to the original frame size.
            resultObject = resizeResult(resultObject, frame);
            recyclerBitmap(frame, bitmap);
            return resultObject;
        } catch (RemoteException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        // Reached only when the service call or the JSON parsing threw; both end in 101 after the
        // bitmap is recycled.
        recyclerBitmap(frame, bitmap);
        return assemblerResultCode(101);
    }

    /**
     * docDetect.
     *
     * @param visionImage input image
     * @param coordinates input coordinates
     * @param callback    callback
     * @return int
     */
    public int docDetect(VisionImage visionImage, DocCoordinates coordinates,
            VisionCallback<DocCoordinates> callback) {
        HiAILog.d(TAG, "detect doc in plugin");
        // Code 200 covers a null image, an image outside the size range, and a call with neither
        // output object nor callback; so in sync mode, where callback is null, coordinates is
        // known to be non-null when written at the end.
        if (visionImage == null || (coordinates == null && callback == null) || !checkImage(visionImage)) {
            return 200;
        }

        // Without the plugin service the request goes through docDetectOld, which reuses the
        // Frame-based legacy path.
        if (!sPluginServiceFlag) {
            return docDetectOld(visionImage, coordinates, callback);
        }

        int result = prepare();
        if (result != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + result);
            return result;
        }
        // A non-null callback selects asynchronous mode, where the callback receives the answer;
        // the lock, condition and code array are then used only by a sync waiter.
        boolean isAsync = (callback != null);
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();

        // Filled in by the engine callback, then scaled back and copied into coordinates on
        // success.
        DocCoordinates asyncResult = new DocCoordinates();
        // One-element array so the anonymous callback can hand its code back to the waiting
        // thread; it stays -1 until a callback ran.
        int[] resultCodeArrs = {-1};

        // The holder gives getDocDetectCallback the same mode flag, result object, lock, condition
        // and array that this method waits on.
        InputParametersForCvCallback inPara = new InputParametersForCvCallback();
        inPara.setIsAsync(isAsync);
        inPara.setAsyncResult(asyncResult);
        inPara.setVisionCallBack(callback);
        inPara.setCallbackLock(callbackLock);
        inPara.setCondition(condition);
        inPara.setResultCodeArr(resultCodeArrs);

        docDetectImageProcess(visionImage, getDocDetectCallback(inPara));

        // waitForResult gets the mode, the lock and condition, a test that turns true once a
        // callback has written a code, and a limit of 5000 ms; any nonzero status it returns is
        // passed straight back.
        result = waitForResult(isAsync, callbackLock, condition, () -> resultCodeArrs[0] != -1, 5000,
            TimeUnit.MILLISECONDS);
        if (result == 0) {
            // onResult writes 0 and onError the engine's code, so nonzero means a failure.
            if (resultCodeArrs[0] != 0) {
                result = resultCodeArrs[0];
            } else {
                // The coordinates were found on the bitmap that was sent, so resizeResult scales
                // them back before they are copied into the caller's object.
                coordinates.setDocCoordinates(resizeResult(asyncResult));
            }
        }

        return result;
    }

    /**
     * Sends a detection request to the engine with key_docrefine_func 0 in the configuration's
     * parameter Bundle. In process mode 1 the bitmap is the target from getTargetBitmap and the
     * call goes through mEngine; otherwise the VisionImage's own bitmap is sent through a
     * reflective "run" call. A failure of either call is only logged, so no result code reaches a
     * waiting caller from this method.
     */
    private void docDetectImageProcess(VisionImage visionImage, IHiAIVisionCallback visionCallback) {
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.e(TAG, "out mode doc detect");
            Bitmap bitmap = getTargetBitmap(visionImage);
            Bundle bundle = mVisionConfiguration.getParam();
            bundle.putParcelable("bitmap_input", bitmap);
            bundle.putInt("key_docrefine_func", 0);
            HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
            try {
                mEngine.run(bundle, visionCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            Bitmap bitmap = visionImage.getBitmap();
            Bundle bundle = mVisionConfiguration.getParam();
            bundle.putParcelable("bitmap_input", bitmap);
            bundle.putInt("key_docrefine_func", 0);
            HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());

            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, visionCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
    }

    /**
     * Docrefine.
     *
     * @param frame          input frame
     * @param inDocCoordinates input coordinates
     * @param callback       callback
     * @return ImageResult
     */
    public ImageResult docRefine(Frame frame, DocCoordinates inDocCoordinates, IVisionCallback callback) {
        HiAILog.d(TAG, "doc Refine ");
        // Same checkFrame rule as detection: 211 uses the target bitmap, 210 the bitmap as given,
        // and anything else is returned with a null bitmap.
        int result = checkFrame(frame);
        Bitmap bitmap;
        DocCoordinates docCoordinates = null;
        if (result == 211) {
            bitmap = frame.getTargetBitmap();
            // The target bitmap is resized, so the coordinates are scaled into its size first; for
            // 210 they are used unchanged.
            docCoordinates = scaleDocCoordinates(inDocCoordinates, frame);
        } else if (result == 210) {
            bitmap = frame.getBitmap();
            docCoordinates = inDocCoordinates;
        } else {
            return new ImageResult(null, result);
        }

        // Null coordinates give 200, after the bitmap has been recycled.
        if (docCoordinates == null) {
            HiAILog.e(TAG, "coordinates is null pls check!!");
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, 200);
        }

        result = prepare();
        if (result != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + result);
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, result);
        }

        if (sPluginServiceFlag) {
            // The plugin branch receives the unscaled input coordinates together with
            // frame.getBitmap(), and docRefine(VisionImage) applies its own scaling.
            return docRefineNew(frame, inDocCoordinates);
        }

        try {
            Gson vGson = getGson();
            Feature feature = new Feature();
            feature.addDetectType(131084);
            // The unscaled input is kept so that a later legacy docDetect(Frame) sends it as
            // parameters, while this request carries the scaled copy.
            mDocCoordinates = inDocCoordinates;
            feature.setParameters(vGson.toJson(docCoordinates));
            AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, callback);
            // The input bitmap is recycled once the service has answered; buildImageResult turns
            // the AnnotateResult into the returned ImageResult.
            recyclerBitmap(frame, bitmap);
            return buildImageResult(annotateResult, frame);
        } catch (RemoteException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        }
        recyclerBitmap(frame, bitmap);
        // Only a RemoteException reaches here, and it is reported as 521 with no bitmap.
        return new ImageResult(null, 521);
    }

    /**
     * docrefine.
     *
     * @param visionImage input image
     * @param coordinates input coordinates
     * @param refineImage receives the refined image in sync mode
     * @param callback    callback
     * @return int
     */
    public int docRefine(VisionImage visionImage, DocCoordinates coordinates, ImageResult refineImage,
            final VisionCallback<ImageResult> callback) {
        HiAILog.d(TAG, "refine doc in plugin");
        // As in detection, 200 means a null image, neither coordinates nor callback, or an image
        // that fails checkImage.
        if (visionImage == null || (coordinates == null && callback == null)) {
            return 200;
        }

        if (!checkImage(visionImage)) {
            return 200;
        }

        if (!sPluginServiceFlag) {
            // Without the plugin service the legacy Frame-based refinement handles the request.
            return docRefineOld(visionImage, coordinates, refineImage, callback);
        }

        int result = prepare();
        if (result != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + result);
            return result;
        }

        boolean isAsync = (callback != null);
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        // Written by the engine callback in both modes; in sync mode its code and bitmap are
        // copied to refineImage, which must then be non-null.
        ImageResult imgResult = new ImageResult();

        // Set by the callback under the lock, so an answer that came before the wait is not waited for.
        boolean[] answered = {false};
        IHiAIVisionCallback visionCallback = getDocRefineCallback(isAsync, imgResult, callback, callbackLock, condition,
            answered);

        docRefineImageProcess(visionImage, visionCallback, coordinates);

        if (isAsync) {
            // In async mode 700 is returned at once, and the result arrives later through
            // callback.onResult or onError.
            return 700;
        }

        // sync invoke
        callbackLock.lock();
        try {
            if (!answered[0] && !condition.await(5000L, TimeUnit.MILLISECONDS)) {
                HiAILog.e(TAG, "time out for running");
                // After 5000 ms without an answer the call returns 102 and refineImage is left
                // unchanged.
                return 102;
            }
            refineImage.setResultCode(imgResult.getResultCode());
            refineImage.setBitmap(imgResult.getBitmap());
            // The code returned is the one the callback stored: the bundle's result_code, 101 when
            // no bitmap came back, or the onError code.
            return refineImage.getResultCode();
        } catch (InterruptedException e) {
            HiAILog.e(TAG, "thread interrupted");
            return 101;
        } finally {
            callbackLock.unlock();
        }
    }

    /**
     * Sends a refinement request with key_docrefine_func 1 and the coordinates serialized under
     * docrefine_in_coord. In process mode 1 the target bitmap is sent, and the coordinates are
     * first scaled by getScaleX and getScaleY to match it, through a call on the caller's own
     * coordinates object. Otherwise the original bitmap and unscaled coordinates go through the
     * reflective "run" call. As with detection, call failures are only logged.
     */
    private void docRefineImageProcess(VisionImage visionImage, IHiAIVisionCallback visionCallback,
            DocCoordinates coordinates) {
        Gson vGson = getGson();

        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.e(TAG, "out mode doc refine");
            Bitmap bitmap = getTargetBitmap(visionImage);
            Bundle bundle = mVisionConfiguration.getParam();
            bundle.putParcelable("bitmap_input", bitmap);
            // Scaling has to come before serialization, since the JSON string is all the engine
            // receives; with scales of 0.5 the coordinates are adjusted for a bitmap half as wide
            // and high.
            coordinates.scaleDocCoordinates(getScaleX(), getScaleY());
            bundle.putString("docrefine_in_coord", vGson.toJson(coordinates));
            bundle.putInt("key_docrefine_func", 1);
            HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
            try {
                mEngine.run(bundle, visionCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode doc refine");
            Bitmap bitmap = visionImage.getBitmap();
            Bundle bundle = mVisionConfiguration.getParam();
            bundle.putParcelable("bitmap_input", bitmap);
            bundle.putString("docrefine_in_coord", vGson.toJson(coordinates));
            bundle.putInt("key_docrefine_func", 1);
            HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, visionCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
    }

    /**
     * Returns the input as it is when it is null or the frame needs no resize; otherwise it scales
     * a new DocCoordinates built from the input by frame.getScale() and leaves the input object
     * untouched.
     */
    private DocCoordinates scaleDocCoordinates(DocCoordinates coordinates, Frame frame) {
        if (coordinates == null || !frame.isNeedResize()) {
            return coordinates;
        }
        DocCoordinates resultCoordinates = new DocCoordinates(coordinates);
        resultCoordinates.scaleDocCoordinates(frame.getScale());
        return resultCoordinates;
    }

    /**
     * Maps a legacy detection result back to the original frame size by scaling the parsed "doc"
     * coordinates by 1 / frame.getScale() and writing them back as a JSON string under "doc"; a
     * scale of 0.25 gives a factor of 4.0. A missing or unreadable "doc" entry leaves the object
     * as it is, and a failed put is only logged.
     */
    private JSONObject resizeResult(JSONObject resultObject, Frame frame) {
        if (!frame.isNeedResize()) {
            return resultObject;
        }
        DocCoordinates docCoordinates = convertResult(resultObject);
        float scale = frame.getScale();
        // A scale of 0 is skipped because 1.0f / 0 would give an infinite factor.
        if (docCoordinates != null && scale != 0) {
            Gson vGson = getGson();
            docCoordinates.scaleDocCoordinates(1.0f / scale);
            try {
                resultObject.put("doc", vGson.toJson(docCoordinates));
            } catch (JSONException e) {
                HiAILog.e(TAG, "scaleResult error: " + e.getMessage());
            }
        }
        return resultObject;
    }

    /**
     * Undoes the plugin-side scaling on each axis by the reciprocal of getScaleX and getScaleY;
     * scales of 0.5 and 0.25, for example, give factors 2.0 and 4.0. When both scales are 1.0, or
     * the coordinates are null, the argument is returned unchanged.
     */
    private DocCoordinates resizeResult(DocCoordinates docCoordinates) {
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        if (scaleX != 1.0 || scaleY != 1.0) {
            if (docCoordinates != null) {
                docCoordinates.scaleDocCoordinates(1.0f / scaleX, 1.0f / scaleY);
            }
        }

        return docCoordinates;
    }

    @Override
    public int getEngineType() {
        return 131082;
    }

    /**
     * convert JSONObject result to DocCoordinates.
     *
     * @param objectResult object result
     * @return DocCoordinates
     */
    public DocCoordinates convertResult(JSONObject objectResult) {
        if (objectResult == null) {
            HiAILog.e(TAG, "convertResult object is null ");
            return null;
        }

        if (!objectResult.has("doc")) {
            HiAILog.e(TAG, "convertResult no docdetect result ");
            return null;
        }

        Gson vGson = getGson();
        try {
            return vGson.fromJson(objectResult.getString("doc"), DocCoordinates.class);
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertResult json error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Serves docDetect(VisionImage) without the plugin service by wrapping the bitmap in a new
     * Frame and calling the legacy docDetect(Frame) with no service callback. A nonzero code is
     * returned and, when a callback exists, also passed to its onError. On success the "doc" entry
     * is parsed; sync callers get it copied into coordinates, while async callers receive it
     * through onResult and the method returns 0.
     */
    private int docDetectOld(VisionImage visionImage, DocCoordinates coordinates,
            final VisionCallback<DocCoordinates> callback) {
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        JSONObject objectResult = docDetect(frame, null);
        int result = getResultCode(objectResult);
        if (result != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed.");
            if (callback == null) {
                return result;
            }
            callback.onError(result);
            return result;
        }

        DocCoordinates docCoordinates;
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        try {
            docCoordinates = GsonUtil.getGson().fromJson(objectResult.get("doc").toString(), DocCoordinates.class);
        } catch (JSONException e) {
            HiAILog.e(TAG, "json parse error");
            // A parse failure returns 101 without informing the callback.
            return 101;
        }
        if (callback == null) {
            coordinates.setDocCoordinates(docCoordinates);
            return result;
        } else {
            callback.onResult(docCoordinates);
            return 0;
        }
    }

    /**
     * Serves docRefine(VisionImage) without the plugin service through the legacy
     * docRefine(Frame). A nonzero code goes to onError when a callback exists and is returned
     * either way. On success the whole ImageResult goes to onResult, or in sync mode its code and
     * bitmap are copied into refineImage.
     */
    private int docRefineOld(VisionImage visionImage, DocCoordinates coordinates, ImageResult refineImage,
            final VisionCallback<ImageResult> callback) {
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());

        // Once the legacy request is sent, these coordinates are also kept in mDocCoordinates for
        // later legacy detection.
        ImageResult result = docRefine(frame, coordinates, null);
        int resultCode = result.getResultCode();
        if (resultCode != 0) {
            HiAILog.e(TAG, "refine from non-plugin interface failed. result: " + resultCode);
            if (callback != null) {
                callback.onError(resultCode);
            }
            return resultCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (callback != null) {
            callback.onResult(result);
        } else {
            refineImage.setResultCode(resultCode);
            refineImage.setBitmap(result.getBitmap());
        }
        return result.getResultCode();
    }

    /**
     * It is to set document coordinates.
     *
     * @param coordinates document coordinates.
     */
    public void setDocCoordinates(DocCoordinates coordinates) {
        // Read only by the legacy branch of docDetect(Frame), and replaced by the next legacy
        // docRefine(Frame).
        this.mDocCoordinates = coordinates;
    }

    /**
     * Accepts an image only when checkVisionImage returns 210 and both sides lie between 100 and
     * 10000 inclusive; a 50-pixel side, for example, fails.
     */
    private boolean checkImage(VisionImage visionImage) {
        if (checkVisionImage(visionImage) != 210) {
            return false;
        }
        int height = visionImage.getBitmap().getHeight();
        int width = visionImage.getBitmap().getWidth();
        // currently do not support too small or too big size bitmap detect
        return !(height < DETECT_MIN_LENGTH || width < DETECT_MIN_LENGTH || height > DETECT_MAX_LENGTH
                || width > DETECT_MAX_LENGTH);
    }

    /**
     * Builds the engine callback for detection from the holder's shared state. onResult converts
     * the integer list under docrefine_detect into coordinates kept in the shared result object,
     * and onError carries the engine's code. In async mode each event is forwarded to the caller's
     * VisionCallback. In sync mode the code goes into the shared array and the waiter is signalled
     * under the lock, while onInfo ignores its bundle.
     */
    private IHiAIVisionCallback getDocDetectCallback(final InputParametersForCvCallback inPara) {
        boolean isAsync = inPara.getIsAsync();
        DocCoordinates asyncResult = inPara.getAsyncResult();
        VisionCallback<DocCoordinates> visionCallBack = inPara.getVisionCallBack();
        Lock callbackLock = inPara.getCallbackLock();
        Condition condition = inPara.getCondition();
        int[] resultCodeArrs = inPara.getResultCodeArr();

        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                if (bundle != null) {
                    ArrayList<Integer> res = bundle.getIntegerArrayList("docrefine_detect");
                    // A null bundle or an empty list leaves the result object as constructed, and
                    // the sync code below is still set to 0.
                    if (res != null && res.size() > 0) {
                        DocCoordinates docCoordinates = DocCoordinates.toCoordinates(res);
                        asyncResult.setDocCoordinates(docCoordinates);
                    } else {
                        HiAILog.e(TAG, "get IntegerArrayList from bundle failed!");
                    }
                }
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    // The code is written before signalling, so the waiter's test sees a value
                    // other than -1 when it wakes.
                    resultCodeArrs[0] = 0;
                    // Sync sending, unblock detector
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    resultCodeArrs[0] = errorCode;
                    // Sync sending, unblock detector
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

    /**
     * Builds the engine callback for refinement. onResult takes the bitmap under docrefine_refine
     * together with the bundle's result_code, or sets 101 when the bundle or bitmap is missing;
     * onError stores the engine's code and clears the bitmap. Async mode forwards imgResult to the
     * caller, and sync mode sets answered and signals under the lock.
     */
    private IHiAIVisionCallback getDocRefineCallback(boolean isAsync, ImageResult imgResult,
            VisionCallback<ImageResult> visionCallBack, Lock callbackLock, Condition condition, boolean[] answered) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                if (bundle != null) {
                    Parcelable parcelable = bundle.getParcelable("docrefine_refine");
                    if (parcelable instanceof Bitmap) {
                        imgResult.setResultCode(bundle.getInt("result_code"));
                        imgResult.setBitmap((Bitmap) parcelable);
                    } else {
                        imgResult.setResultCode(101);
                    }
                } else {
                    imgResult.setResultCode(101);
                }
                if (isAsync) {
                    visionCallBack.onResult(imgResult);
                } else {
                    // Sync sending, unblock detector
                    callbackLock.lock();
                    try {
                        answered[0] = true;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                } else {
                    imgResult.setResultCode(errorCode);
                    imgResult.setBitmap(null);
                    // Sync sending, unblock detector
                    callbackLock.lock();
                    try {
                        answered[0] = true;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    /**
     * get plugin request.
     *
     * @return List of plugin requests
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        // Returns a one-element list holding a request for this detector's API id.
        PluginRequest request = new PluginRequest(getAPIID());
        List<PluginRequest> requestList = new ArrayList<>(1);
        requestList.add(request);
        return requestList;
    }

    @Override
    protected int getAPIID() {
        return 659567;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        // Each plugin request reads this object afresh, so a configuration set through
        // setVisionConfiguration applies from the next call.
        return mVisionConfiguration;
    }

    /**
     * Sets the vision configuration.
     *
     * @param configuration input configuration
     */
    public void setVisionConfiguration(DocRefineConfiguration configuration) {
        // The new configuration's process mode decides for later requests whether the engine call
        // with the target bitmap or the reflective call with the original bitmap is used.
        this.mVisionConfiguration = configuration;
    }

    /**
     * Runs plugin detection synchronously for a Frame and packs the result the legacy way: code 0
     * with the coordinates as JSON under "doc", or only the nonzero code. A failed put is logged
     * and the object is returned without "doc".
     */
    private JSONObject docDetectNew(Frame frame) {
        DocCoordinates coordinates = new DocCoordinates();
        VisionImage image = VisionImage.fromBitmap(frame.getBitmap());
        // No callback means sync mode, so coordinates is filled in before a 0 is returned.
        int res = docDetect(image, coordinates, null);
        if (res == 0) {
            JSONObject resultObject = assemblerResultCode(0);
            try {
                resultObject.put("doc", mGson.toJson(coordinates));
            } catch (JSONException e) {
                HiAILog.e(TAG, "docdetect set result fail " + e.getMessage());
            }
            return resultObject;
        }
        return assemblerResultCode(res);
    }

    /**
     * Runs plugin refinement synchronously and returns the ImageResult that receives the
     * callback's code and bitmap; the method's own return code is dropped, so after a timeout, an
     * interruption or an early failure imageResult is returned as constructed.
     */
    private ImageResult docRefineNew(Frame frame, DocCoordinates docCoordinates) {
        VisionImage visionImage = VisionImage.fromBitmap(frame.getBitmap());
        ImageResult imageResult = new ImageResult();
        docRefine(visionImage, docCoordinates, imageResult, null);
        return imageResult;
    }

    /**
     * Holds the state that docDetect(VisionImage) shares with its detection callback. Both sides
     * must refer to the same lock, condition, result object and one-element code array, so the
     * objects set here have to be the ones the caller waits on.
     */
    private class InputParametersForCvCallback {
        private boolean mIsAsync;

        private DocCoordinates mAsyncResult;

        private VisionCallback<DocCoordinates> mVisionCallBack;

        private Lock mCallbackLock;

        private Condition mCondition;

        private int[] mResultCodeArrs;

        public void setIsAsync(boolean isAsync) {
            mIsAsync = isAsync;
        }

        public void setAsyncResult(DocCoordinates asyncResult) {
            mAsyncResult = asyncResult;
        }

        public void setVisionCallBack(VisionCallback<DocCoordinates> visionCallback) {
            mVisionCallBack = visionCallback;
        }

        public void setCallbackLock(Lock callbackLock) {
            mCallbackLock = callbackLock;
        }

        public void setCondition(Condition condition) {
            mCondition = condition;
        }

        public void setResultCodeArr(int[] resultCodeArrs) {
            mResultCodeArrs = resultCodeArrs;
        }

        public boolean getIsAsync() {
            return mIsAsync;
        }

        public DocCoordinates getAsyncResult() {
            return mAsyncResult;
        }

        public VisionCallback<DocCoordinates> getVisionCallBack() {
            return mVisionCallBack;
        }

        public Lock getCallbackLock() {
            return mCallbackLock;
        }

        public Condition getCondition() {
            return mCondition;
        }

        public int[] getResultCodeArr() {
            return mResultCodeArrs;
        }
    }
}
