/*
 * Runs image segmentation through a vision service over two entry paths: a legacy Frame path
 * driven by mSegmentationConfiguration, and a VisionImage path driven by mVisionConfiguration
 * (SegConfiguration). Each path calls prepare first, then hands off to the other when
 * sPluginServiceFlag does not match it. While the SegConfiguration type is -1, engine type and API
 * ID come from the legacy configuration instead. On the plugin path, a synchronous call blocks on
 * a per-call lock and condition until a service callback fills a shared ImageResult and the
 * instance field rslt, or until 5000 ms pass. Asynchronous calls return 700 at once and report
 * through the user callback.
 */
package com.huawei.hiai.vision.image.segmentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.common.VisionImageMetadata;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.segmentation.SegmentationConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageSegmentation extends VisionBase {
    private static final String TAG = "ImageSegmentation";

    private static final int EVEN_DIVISOR = 2;

    /**
     * An NV21 frame stores one luma byte per pixel plus a quarter-resolution interleaved chroma
     * plane, so a valid buffer holds width*height*1.5 bytes.
     */
    private static final double YUV_SIZE = 1.5;

    /**
     * Pixel limit reported to the base class through getPicelLimit.
     */
    private static final int MAX_SIZE = 12_600_000;

    /**
     * Timeout in milliseconds for the synchronous wait on a service callback.
     */
    private static final int MAX_DETECT_TIME = 5000;

    /**
     * Equals SegConfiguration.DEFAULT_SEGTYPE, so a SegConfiguration built without a type makes
     * getEngineType and getAPIID read the legacy configuration.
     */
    private static final int INVALID_SEGMENTATION_TYPE = -1;

    /**
     * Shared by every call on this instance: callbacks write 0 on success or 101 on failure, and
     * the synchronous paths return whatever was last stored after their wait succeeds; it starts
     * at -1.
     */
    private int rslt = -1;

    private SegConfiguration mVisionConfiguration;

    private SegmentationConfiguration mSegmentationConfiguration;

    /**
     * The default-built configuration has type -1, so until setConfiguration or doSegmentationNew
     * replaces it, engine type and API ID are chosen from mSegmentationConfiguration.
     */
    public ImageSegmentation(Context context) {
        super(context);
        mVisionConfiguration = new SegConfiguration.Builder().build();
    }

    public ImageSegmentation(Context context, SegConfiguration config) {
        super(context);
        mVisionConfiguration = config;
    }

    /**
     * Maps TYPE_SEMANTIC to 131086 and TYPE_PORTRAIT_SEGMENTATION_VIDEO to 131099; every other
     * value, TYPE_PORTRAIT included, falls to 131088.
     */
    private int getEngineTypeNew() {
        int engineType;
        if (mVisionConfiguration.getSegmentationType() == SegConfiguration.TYPE_SEMANTIC) {
            engineType = 131086;
        } else if (mVisionConfiguration.getSegmentationType() == SegConfiguration.TYPE_PORTRAIT_SEGMENTATION_VIDEO) {
            engineType = 131099;
        } else {
            engineType = 131088;
        }
        return engineType;
    }

    /**
     * Same mapping on the legacy numeric types, where 1 and 2 equal TYPE_SEMANTIC and
     * TYPE_PORTRAIT_SEGMENTATION_VIDEO in SegConfiguration.
     */
    private int getEngineTypeOld() {
        int engineType;
        if (mSegmentationConfiguration.getSegmentationType() == 1) {
            engineType = 131086;
        } else if (mSegmentationConfiguration.getSegmentationType() == 2) {
            engineType = 131099;
        } else {
            engineType = 131088;
        }
        return engineType;
    }

    @Override
    public int getEngineType() {
        int engineType;
        if (mVisionConfiguration.getSegmentationType() != INVALID_SEGMENTATION_TYPE) {
            engineType = getEngineTypeNew();
        } else {
            engineType = getEngineTypeOld();
        }
        return engineType;
    }

    public void setSegmentationConfiguration(SegmentationConfiguration segmentationConfiguration) {
        mSegmentationConfiguration = segmentationConfiguration;
    }

    /**
     * Accepts only legacy types 0, 1 and 2; a missing configuration or any other type makes
     * doSegmentation(Frame) return 200.
     */
    private boolean checkConfig() {
        if (mSegmentationConfiguration == null) {
            CVLog.e(TAG, "mSegmentationConfiguration is null");
            return false;
        }
        if (mSegmentationConfiguration.getSegmentationType() != 0 && mSegmentationConfiguration
                .getSegmentationType() != 1
                && mSegmentationConfiguration.getSegmentationType() != 2) {
            CVLog.e(TAG, "invalid config type");
            return false;
        }
        return true;
    }

    /**
     * Legacy synchronous path: it validates the frame and the legacy configuration, starts the
     * engine, then either reroutes to the plugin path or calls visionDetectImage with a Feature
     * carrying the type code and the configuration as JSON. A RemoteException becomes result code
     * 521.
     */
    public ImageResult doSegmentation(Frame frame, IVisionCallback callback) {
        CVLog.d(TAG, "doSegmentation");
        Bitmap bitmap = null;
        // checkFrame returning 211 means the frame's target bitmap is used, and 210 means its
        // original bitmap; any other code is returned unchanged inside an ImageResult with no
        // bitmap.
        int rs = checkFrame(frame);
        if (rs == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (rs == 210) {
            bitmap = frame.getBitmap();
        } else {
            return new ImageResult(null, rs);
        }
        if (!checkConfig()) {
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, 200);
        }
        rs = prepare();
        if (rs != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status. " + rs);
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, rs);
        }
        // When the plugin service is available, doSegmentationNew copies the legacy type into a
        // new SegConfiguration and runs the VisionImage overload synchronously.
        if (sPluginServiceFlag) {
            CVLog.i(TAG, "New engine is available");
            return doSegmentationNew(frame);
        }
        try {
            Feature feature = new Feature();
            int featureType;
            // Picks the same code as getEngineTypeOld: type 1 gives 131086, 2 gives 131099,
            // anything else 131088.
            if (mSegmentationConfiguration.getSegmentationType() == 1) {
                featureType = 131086;
            } else if (mSegmentationConfiguration.getSegmentationType() == 2) {
                featureType = 131099;
            } else {
                featureType = 131088;
            }
            CVLog.d(TAG, "featureType = " + featureType);
            feature.addDetectType(featureType);
            feature.setParameters(getGson().toJson(mSegmentationConfiguration));
            AnnotateResult result = this.service.visionDetectImage(bitmap, feature, callback);
            // The chosen bitmap is handed to recyclerBitmap after the service call returns, and
            // again on each error exit before it.
            recyclerBitmap(frame, bitmap);
            return buildImageResult(result, frame);
        } catch (RemoteException e) {
            CVLog.e(TAG, "detect error: " + e.getMessage());
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, 521);
        }
    }

    /**
     * Plugin bitmap path: TYPE_PORTRAIT_SEGMENTATION_VIDEO is redirected to the NV21 byte path.
     * Other types are validated, and the engine is started. When sPluginServiceFlag is unset the
     * call falls back to the legacy Frame path; otherwise the bitmap is sent to getAsyncResult.
     */
    public int doSegmentation(VisionImage input, ImageResult output, VisionCallback<ImageResult> callback) {
        if (mVisionConfiguration.getSegmentationType() == SegConfiguration.TYPE_PORTRAIT_SEGMENTATION_VIDEO) {
            return doSegmentationByte(input, output, callback);
        }
        boolean isAsync = callback != null;
        Bitmap bitmap;
        int rs = checkVisionImageAndConfig(input, false);
        // A validation failure is reported to an async caller through onError as well as returned;
        // a prepare failure is only returned.
        if (rs != 210) {
            if (isAsync) {
                callback.onError(rs);
            }
            return rs;
        }
        bitmap = input.getBitmap();
        rs = prepare();
        if (rs != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + rs);
            return rs;
        }
        if (!sPluginServiceFlag) {
            CVLog.i(TAG, "Old engine is available");
            return doSegmentationOld(input, output, callback);
        }
        Lock callbackLock = new ReentrantLock();
        Condition callbackCondition = callbackLock.newCondition();
        ImageResult asyncResult = new ImageResult();
        // The callback captures asyncResult, the user callback and this call's own lock and
        // condition, so separate calls do not signal each other's waiters.
        IHiAIVisionCallback hiAIVisionCallback = getVisionCallback(isAsync, asyncResult, callback, callbackLock, callbackCondition);
        Bundle bundle = mVisionConfiguration.getParam();
        // The input bitmap travels inside the bundle from SegConfiguration.getParam, next to its
        // output_type entry.
        bundle.putParcelable("bitmap_input", bitmap);
        // Holding the lock across getAsyncResult makes a callback on another thread block in
        // signalAll until wait's await releases the lock. A callback on this same thread re-enters
        // the reentrant lock and is remembered in the signalled set.
        if (!isAsync) {
            callbackLock.lock();
        }
        getAsyncResult(bundle, mVisionConfiguration.getProcessMode(), hiAIVisionCallback);
        if (!isAsync) {
            int waitState;
            try {
                waitState = wait(callbackLock, callbackCondition);
            } finally {
                callbackLock.unlock();
            }
            // A 102 timeout or a 101 interruption is returned without touching output.
            if (waitState != 1) {
                return waitState;
            }
            output.setBitmap(asyncResult.getBitmap());
            output.setResultCode(asyncResult.getResultCode());
            CVLog.d(TAG, "get result");
            // Returns 0 when the callback delivered a bitmap_output and 101 when the bundle lacked
            // one or onError fired.
            return rslt;
        } else {
            // 700 tells an async caller that the request was submitted; the result arrives later
            // through callback.
            return 700;
        }
    }

    // returns 1 when signaled, 102 on timeout and 101 when interrupted
    private int wait(Lock lock, Condition condition) {
        // Stays 101 only when await is interrupted, because the catch leaves it unchanged.
        int waitStatus = 101;
        // The lock is reentrant, and the bitmap path already holds it here; await releases every
        // hold while waiting, so signalAll can still acquire it.
        lock.lock();
        try {
            // A signal sent before await starts is remembered, so a callback that arrives too
            // fast is not taken for a 102 timeout.
            boolean signaled = signalled.contains(condition) || condition.await(MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
            // Removing the condition keeps the set from growing; each call creates a fresh
            // condition, so an entry never carries over to another call.
            signalled.remove(condition);
            if (signaled) {
                return 1;
            }
            HiAILog.e(TAG, "time out for running");
            waitStatus = 102;
        } catch (InterruptedException e) {
            // do nothing
        } finally {
            lock.unlock();
        }
        return waitStatus;
    }

    /**
     * NV21 byte path for video portrait segmentation. It validates the buffer and starts the
     * engine, with no legacy fallback. It then puts the bytes, width, height and rotation into the
     * bundle, and waits or returns 700 just like the bitmap path.
     */
    public int doSegmentationByte(VisionImage input, ImageResult output, VisionCallback<ImageResult> callback) {
        boolean isAsync = callback != null;
        byte[] inputByteArray;
        int rs = checkVisionImageAndConfig(input, true);
        if (rs != 210) {
            if (isAsync) {
                callback.onError(rs);
            }
            return rs;
        }
        inputByteArray = input.getByteArray();
        rs = prepare();
        if (rs != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + rs);
            return rs;
        }
        // Unlike the bitmap path, the lock is not held during getAsyncResult. A callback that
        // finishes before wait begins is still seen through the signalled set, and wait returns 1
        // at once.
        Lock callbackLock = new ReentrantLock();
        Condition callbackCondition = callbackLock.newCondition();
        ImageResult asyncResult = new ImageResult();
        Bundle bundle = mVisionConfiguration.getParam();
        // Non-null here because checkByteInput rejects input without metadata.
        VisionImageMetadata metadata = input.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        int imageRotation = metadata.getRotation();
        bundle.putByteArray("bytearray_input", inputByteArray);
        bundle.putInt("video_seg_width", width);
        bundle.putInt("video_seg_height", height);
        bundle.putInt("video_seg_rotation", imageRotation);
        IHiAIVisionCallback hiAIVisionCallback = getByteVisionCallback(isAsync, asyncResult, callback, callbackLock, callbackCondition);
        getAsyncResult(bundle, mVisionConfiguration.getProcessMode(), hiAIVisionCallback);
        if (!isAsync) {
            int waitState = wait(callbackLock, callbackCondition);
            if (waitState != 1) {
                return waitState;
            }
            output.setByteArray(asyncResult.getByteArray());
            output.setResultCode(asyncResult.getResultCode());
            CVLog.d(TAG, "get result");
            return rslt;
        } else {
            return 700;
        }
    }

    /**
     * Builds the service callback for the bitmap path. In sync mode it stores into asyncResult and
     * rslt and then signals the waiter. In async mode it forwards to the user callback instead;
     * onInfo is ignored.
     */
    private IHiAIVisionCallback getVisionCallback(boolean isAnsyc, ImageResult asyncResult, VisionCallback<ImageResult> callback, Lock callbackLock, Condition callbackCondition) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                CVLog.d(TAG, "onResult" + isAnsyc);
                Bitmap bitmapTmp = null;
                // A bundle without a "bitmap_output" counts as failure. In async mode the user
                // callback gets an error; otherwise the waiter is signaled.
                if (bundle != null && (bitmapTmp = (Bitmap) bundle.getParcelable("bitmap_output")) != null) {
                    rslt = 0;
                    asyncResult.setBitmap(bitmapTmp);
                    if (isAnsyc) {
                        callback.onResult(asyncResult);
                    } else {
                        signalAll(callbackLock, callbackCondition);
                    }
                } else {
                    rslt = 101;
                    if (isAnsyc) {
                        callback.onError(101);
                    } else {
                        signalAll(callbackLock, callbackCondition);
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                // In sync mode the service's errorCode is dropped, and the waiting caller sees
                // only 101 through rslt.
                CVLog.d(TAG, "onError");
                rslt = 101;
                if (isAnsyc) {
                    callback.onError(errorCode);
                } else {
                    signalAll(callbackLock, callbackCondition);
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };
    }

    /**
     * Same contract as getVisionCallback, but the result is read from the byte array under
     * bytearray_output and stored with setByteArray.
     */
    private IHiAIVisionCallback getByteVisionCallback(boolean isAnsyc, ImageResult asyncResult, VisionCallback<ImageResult> callback, Lock callbackLock, Condition callbackCondition) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                CVLog.d(TAG, "onResult");
                if (bundle != null && bundle.getByteArray("bytearray_output") != null) {
                    rslt = 0;
                    byte[] bitmapByte = bundle.getByteArray("bytearray_output");
                    asyncResult.setByteArray(bitmapByte);
                    if (isAnsyc) {
                        callback.onResult(asyncResult);
                    } else {
                        signalAll(callbackLock, callbackCondition);
                    }
                } else {
                    rslt = 101;
                    if (isAnsyc) {
                        callback.onError(101);
                    } else {
                        signalAll(callbackLock, callbackCondition);
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                CVLog.d(TAG, "onError");
                rslt = 101;
                if (isAnsyc) {
                    callback.onError(errorCode);
                } else {
                    signalAll(callbackLock, callbackCondition);
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };
    }

    /** Conditions that a callback has signalled, so a waiter that comes later does not wait. */
    private final Set<Condition> signalled = ConcurrentHashMap.newKeySet();

    /**
     * Recording the condition before signalling lets a waiter that has not yet reached await see
     * the signal in the set instead of sleeping until the 5000 ms timeout.
     */
    private void signalAll(Lock lock, Condition condition) {
        lock.lock();
        try {
            signalled.add(condition);
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected int getPicelLimit() {
        return MAX_SIZE;
    }

    /**
     * Requests RGB_565 bitmaps only for engine 131099, the video portrait type; other types use
     * the base class default.
     */
    @Override
    protected Bitmap.Config getConfig() {
        if (getEngineType() == 131099) {
            return Bitmap.Config.RGB_565;
        } else {
            return super.getConfig();
        }
    }

    public void setConfiguration(SegConfiguration configuration) {
        this.mVisionConfiguration = configuration;
    }

    // check input, segmentation type and bitmap or byte array
    private int checkVisionImageAndConfig(VisionImage input, boolean isByteArrayInput) {
        if (input == null) {
            CVLog.e(TAG, "Input frame or bitmap or bytes is null");
            return 200;
        }
        // Only types 0, 1 and 2 pass; the default -1 yields 200, so the plugin path needs an
        // explicitly set segmentation type.
        if (mVisionConfiguration.getSegmentationType() != SegConfiguration.TYPE_PORTRAIT_SEGMENTATION_VIDEO
                && mVisionConfiguration.getSegmentationType() != SegConfiguration.TYPE_SEMANTIC
                && mVisionConfiguration.getSegmentationType() != SegConfiguration.TYPE_PORTRAIT) {
            CVLog.e(TAG, "Segmentation type is illegal!");
            return 200;
        }
        // Bitmap input is checked by checkVisionImage, which yields 210 on success; byte input
        // gets the NV21 checks below.
        if (!isByteArrayInput) {
            int ret = checkVisionImage(input);
            if (ret != 210) {
                CVLog.e(TAG, "Input frame or bitmap or bytes is null");
                return ret;
            } else {
                return 210;
            }
        } else {
            return checkByteInput(input);
        }
    }

    /**
     * Accepts a non-empty buffer whose length matches NV21 for the metadata size and whose
     * dimensions are both even. For example, 640x480 needs exactly 460800 bytes. For 3x2 the
     * length 9 matches, but width 3 is odd, so the result is 200.
     */
    private int checkByteInput(VisionImage input) {
        if (input == null || input.getByteArray() == null || input.getByteArray().length == 0) {
            CVLog.e(TAG, "Input byteArray is null");
            return 200;
        }
        VisionImageMetadata metadata = input.getMetadata();
        if (metadata == null) {
            CVLog.e(TAG, "Input byteArray is illegal");
            return 200;
        }
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        long length = input.getByteArray().length;
        // Math.round turns the product into a whole count, so 640x480x1.5 compares as 460800; a
        // zero dimension is rejected before the length test.
        if (width == 0 || height == 0 || (length != Math.round(width * height * YUV_SIZE))) {
            CVLog.e(TAG, "Input byteArray should be NV21 format");
            return 200;
        }
        if ((width % EVEN_DIVISOR) != 0 || (height % EVEN_DIVISOR) != 0) {
            CVLog.e(TAG, "Input width and height should be even");
            return 200;
        }
        CVLog.i(TAG, "Input byteArray is valid");
        return 210;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public SegConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    /**
     * The API ID follows the same type split as the engine type: semantic gives 657409, video
     * portrait 657419, and any other value 657418.
     */
    private int getApiIdNew() {
        int apiId;
        if (mVisionConfiguration.getSegmentationType() == SegConfiguration.TYPE_SEMANTIC) {
            apiId = 657409;
        } else if (mVisionConfiguration.getSegmentationType() == SegConfiguration.TYPE_PORTRAIT_SEGMENTATION_VIDEO) {
            apiId = 657419;
        } else {
            apiId = 657418;
        }
        return apiId;
    }

    private int getApiIdOld() {
        int apiId;
        if (mSegmentationConfiguration.getSegmentationType() == 1) {
            apiId = 657409;
        } else if (mSegmentationConfiguration.getSegmentationType() == 2) {
            apiId = 657419;
        } else {
            apiId = 657418;
        }
        return apiId;
    }

    /**
     * The ID chosen here is the one wrapped into the single PluginRequest by getPluginRequest.
     */
    @Override
    protected int getAPIID() {
        int apiid;
        if (mVisionConfiguration.getSegmentationType() != INVALID_SEGMENTATION_TYPE) {
            apiid = getApiIdNew();
        } else {
            apiid = getApiIdOld();
        }
        return apiid;
    }

    /**
     * Legacy fallback for the VisionImage API. It replaces mSegmentationConfiguration with a new
     * one carrying the current type, then runs the Frame overload synchronously. It cannot bounce
     * back, because this is reached only while sPluginServiceFlag is unset.
     */
    private int doSegmentationOld(VisionImage input, ImageResult output, VisionCallback<ImageResult> callback) {
        Frame frame = new Frame();
        frame.setBitmap(input.getBitmap());
        mSegmentationConfiguration = new SegmentationConfiguration();
        mSegmentationConfiguration.setSegmentationType(mVisionConfiguration.getSegmentationType());
        // Passing null as the callback makes the legacy call synchronous. Its bitmap result is
        // copied into output on success.
        ImageResult imageResults = this.doSegmentation(frame, null);
        int result = imageResults.getResultCode();
        if (result != 0) {
            CVLog.e(TAG, "segmentation from non-plugin interface failed. result: " + result);
            if (callback == null) {
                return result;
            } else {
                callback.onError(result);
                return result;
            }
        }
        CVLog.i(TAG, "segmentation from non-plugin interface successfully");
        if (callback == null) {
            output.setBitmap(imageResults.getBitmap());
            output.setResultCode(imageResults.getResultCode());
        } else {
            // In async mode the callback receives output with the legacy result copied into it.
            output.setBitmap(imageResults.getBitmap());
            output.setResultCode(imageResults.getResultCode());
            callback.onResult(output);
        }
        return 0;
    }

    /**
     * Plugin route for the Frame API. It replaces mVisionConfiguration with a builder default
     * (process mode 0, binary image output) carrying the legacy type. It then runs the VisionImage
     * overload with no callback, which fills imageResult on success.
     */
    private ImageResult doSegmentationNew(Frame frame) {
        ImageResult imageResult = new ImageResult();
        VisionImage visionImage = VisionImage.fromBitmap(frame.getBitmap());
        mVisionConfiguration = new SegConfiguration.Builder().setSegmentationType(mSegmentationConfiguration.getSegmentationType()).build();
        int result = doSegmentation(visionImage, imageResult, null);
        if (result == 0) {
            CVLog.i(TAG, "segmentation from plugin interface successfully");
            imageResult.setBitmap(imageResult.getBitmap());
            imageResult.setResultCode(result);
            return imageResult;
        } else {
            CVLog.i(TAG, "segmentation from plugin interface failed, result: " + result);
            imageResult.setResultCode(result);
            return imageResult;
        }
    }

    /**
     * Requests exactly one plugin, identified by the current API ID.
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest request = new PluginRequest(getAPIID());
        List<PluginRequest> requestList = new ArrayList<PluginRequest>(1);
        requestList.add(request);
        return requestList;
    }
}
