/*
 * Runs face parsing on a bitmap and returns an output bitmap in an ImageResult. The deprecated
 * Frame entry validates the frame and calls prepare. It then either sends the bitmap with a
 * Feature to the vision service or, when sPluginServiceFlag is set, forwards to the VisionImage
 * entry through doFaceParsingNew. Without the flag the VisionImage entry falls back to the Frame
 * entry through doFaceParsingOld; with it, the entry runs the plugin engine, and a callback fills
 * the shared ImageResult and either notifies the caller or wakes the waiting thread. On the plugin
 * route the output bitmap is resized back to the input scale.
 */
package com.huawei.hiai.vision.face;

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
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.BitmapUtils;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceParsingConfiguration;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclass of VisionBase that supplies the parsing engine type, plugin request ID, size limits and
 * result handling; prepare, waitForResult and the scale values are inherited.
 */
public class FaceParsing extends VisionBase {
    private static final String TAG = "FaceParsing";

    /**
     * Minimum width and height enforced by checkVisionImage.
     */
    private static final int MIN_WIDTH = 64;

    private static final int MIN_HEIGHT = 64;

    private static final int MAX_SIZE = 12600000;

    /**
     * Parsing configuration whose Bundle and process mode drive the plugin run; replaced as a
     * whole by setConfiguration.
     */
    private FaceParsingConfiguration mVisionConfiguration = new FaceParsingConfiguration.Builder().build();
    /**
     * Serialized by gson into the Feature parameters on the service route, and set through
     * setFaceConfiguration.
     */
    private FaceConfiguration mFaceConfiguration;

    /**
     * the constructor of FaceParsing
     *
     * @param context Context
     */
    public FaceParsing(Context context) {
        super(context);
    }

    /**
     * set FaceConfiguration
     *
     * @param faceConfiguration FaceConfiguration
     */
    public void setFaceConfiguration(FaceConfiguration faceConfiguration) {
        mFaceConfiguration = faceConfiguration;
    }

    /**
     * do face parsing
     *
     * @param frame    Frame
     * @param callback IVisionCallback
     * @return ImageResult, the result of this face parsing request in ImageResult format
     */
    public ImageResult doFaceParsing(Frame frame, IVisionCallback callback) {
        HiAILog.d(TAG, "detect");
        // 211 picks the frame's target bitmap and 210 its own bitmap; any other check code is
        // returned in an ImageResult with a null bitmap.
        int result = checkFrame(frame);

        Bitmap bitmap;
        if (result == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (result == 210) {
            bitmap = frame.getBitmap();
        } else {
            return new ImageResult(null, result);
        }

        // On a prepare failure the chosen bitmap is recycled and the status returned with a null
        // bitmap.
        int status = this.prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return new ImageResult(null, status);
        }

        // With the plugin service active, the frame's own bitmap goes to the VisionImage overload.
        if (sPluginServiceFlag) {
            return doFaceParsingNew(frame);
        }

        try {
            Feature feature = new Feature();
            feature.addDetectType(getEngineType());
            feature.setParameters(getGson().toJson(mFaceConfiguration));

            AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, callback);
            // The bitmap is recycled right after the service call, before buildImageResult reads
            // the annotate result.
            recyclerBitmap(frame, bitmap);

            return buildImageResult(annotateResult, frame);
        } catch (RemoteException e) {
            recyclerBitmap(frame, bitmap);
            // A RemoteException from the service gives code 521 after the bitmap is recycled.
            return new ImageResult(null, 521);
        }
    }

    /**
     * do face parsing for new interface(when calling old interface and plugin service, the system will call this interface)
     *
     * @param frame Frame
     * @return ImageResult, the result of this face parsing request in ImageResult format
     */
    private ImageResult doFaceParsingNew(Frame frame) {
        ImageResult imageResult = new ImageResult();
        // No callback is passed, so the plugin route fills imageResult synchronously; a nonzero
        // code is returned in a new ImageResult with no bitmap.
        int result = doFaceParsing(VisionImage.fromBitmap(frame.getBitmap()), imageResult, null);
        if (result == 0) {
            return imageResult;
        } else {
            return new ImageResult(null, result);
        }
    }

    /**
     * do face parsing for old interface
     *
     * @param visionImage   VisionImage
     * @param resultAsync   ImageResult
     * @param imageCallback VisionCallback
     * @return int, result of this interface
     */
    private int doFaceParsingOld(VisionImage visionImage, ImageResult resultAsync,
                                 VisionCallback<ImageResult> imageCallback) {
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        // Reuses the Frame overload's service route through a new Frame built on the image bitmap.
        ImageResult imageResult = doFaceParsing(frame, null);
        int result = imageResult.getResultCode();
        if (result != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + result);
            if (imageCallback != null) {
                imageCallback.onError(result);
            }
            return result;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        // On success the bitmap and code are copied into the caller's ImageResult, which is also
        // the object passed to onResult.
        resultAsync.setBitmap(imageResult.getBitmap());
        resultAsync.setResultCode(result);
        if (imageCallback != null) {
            imageCallback.onResult(resultAsync);
        }
        return 0;
    }

    /**
     * do face parsing for new interface
     *
     * @param visionImage   VisionImage
     * @param resultAsync   ImageResult
     * @param imageCallback VisionCallback
     * @return int, result of this interface
     */
    public int doFaceParsing(VisionImage visionImage, ImageResult resultAsync,
                             VisionCallback<ImageResult> imageCallback) {
        HiAILog.i(TAG, "face parsing detector in plugin apk");

        // Returns 200 for a null image or when neither a result holder nor a callback is given.
        if (visionImage == null || (resultAsync == null && imageCallback == null)) {
            return 200;
        }
        // An async caller may pass no holder, so one is created here and the callback always has
        // an ImageResult to fill.
        if (resultAsync == null) {
            resultAsync = new ImageResult();
        }

        // Any code other than 210 from checkVisionImage, including 200 for images under 64x64, is
        // returned as is.
        int checkVisionImageResult = checkVisionImage(visionImage);
        if (checkVisionImageResult != 210) {
            return checkVisionImageResult;
        }

        if (!sPluginServiceFlag) {
            return doFaceParsingOld(visionImage, resultAsync, imageCallback);
        }

        int status = this.prepare();
        if (status != 0) {
            return status;
        }

        // The lock and condition are created per call; resultCode starts at -1 and takes the
        // callback's code, which tells waitForResult that an answer arrived.
        boolean isAsync = (imageCallback != null);
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        int[] resultCode = {-1};

        IHiAIVisionCallback visionCallback =
            createVisionCallback(isAsync, callbackLock, condition, resultAsync, imageCallback, resultCode);
        Bitmap bitmap = getTargetBitmap(visionImage);
        Bundle configuration = mVisionConfiguration.getParam();
        configuration.putParcelable("bitmap_input", bitmap);
        // Mode 1 runs through mEngine, and any other mode calls run on mReflect by reflection;
        // failures to start are only logged.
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

        // Waits up to 5000 ms for resultCode to leave -1; if the wait returns 0 but the callback
        // reported an error, that error code is returned instead.
        int result = this.waitForResult(isAsync, callbackLock, condition, () -> resultCode[0] != -1, 5000,
            TimeUnit.MILLISECONDS);
        if (result == 0) {
            if (resultCode[0] != 0) {
                return resultCode[0];
            }
            HiAILog.d(TAG, "final result");
        }

        return result;
    }

    /**
     * set intelligent capbility configuration
     *
     * @param configuration FaceParsingConfiguration
     */
    public void setConfiguration(FaceParsingConfiguration configuration) {
        // Replaces the configuration whose Bundle and process mode later plugin runs read.
        mVisionConfiguration = configuration;
    }

    /**
     * create async callback
     *
     * @param isAsync       boolean
     * @param callbackLock  Lock
     * @param condition     Condition
     * @param resultAsync   ImageResult
     * @param imageCallback VisionCallback
     * @param resultCode    int[]
     * @return IHiAIVisionCallback
     */
    private IHiAIVisionCallback createVisionCallback(final boolean isAsync, final Lock callbackLock,
                                                     final Condition condition, final ImageResult resultAsync, final VisionCallback<ImageResult> imageCallback,
                                                     final int[] resultCode) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onError(int err) throws RemoteException {
                HiAILog.d(TAG, "onError");
                // The error is stored both in resultCode for the waiting caller and in resultAsync
                // for the result holder.
                resultCode[0] = err;
                resultAsync.setResultCode(err);
                if (isAsync) {
                    imageCallback.onError(err);
                } else {
                    // Sync callers are woken by signalAll while holding callbackLock, as Condition
                    // requires.
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onResult(Bundle param) throws RemoteException {
                // A missing Bundle or missing bitmap_output is treated as error 101 through
                // onError.
                if (param == null || param.getParcelable("bitmap_output") == null) {
                    onError(101);
                    return;
                }

                Bitmap result = (Bitmap) param.getParcelable("bitmap_output");
                resultAsync.setBitmap(result);
                resultAsync.setResultCode(0);
                // The bitmap is resized back before resultCode is set, so a woken waiter sees the
                // rescaled output.
                resizeResultNew(resultAsync);
                resultCode[0] = 0;
                if (isAsync) {
                    imageCallback.onResult(resultAsync);
                } else {
                    callbackLock.lock();
                    try {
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
    }

    /**
     * resize result
     *
     * @param imageResult ImageResult, the result to be resized
     */
    private void resizeResultNew(ImageResult imageResult) {
        // Nothing to resize when no bitmap was produced.
        if (imageResult.getBitmap() == null) {
            return;
        }

        // When either scale differs from 1.0, each dimension is divided by its own scale and
        // truncated, using getConfig() for the new bitmap; e.g. a 200x100 output with both scales
        // 0.5 becomes 400x200.
        if (this.getScaleX() != 1.0f || this.getScaleY() != 1.0f) {
            imageResult.setBitmap(BitmapUtils.resizeBitmap(imageResult.getBitmap(),
                (int) (imageResult.getBitmap().getWidth() / this.getScaleX()),
                (int) (imageResult.getBitmap().getHeight() / this.getScaleY()), getConfig()));
        }
    }

    @Override
    protected int checkVisionImage(VisionImage visionImage) {
        // Base checks run first, and only a 210 from them moves on to the 64x64 minimum, which
        // returns 200 below it.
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

    @Override
    public FaceParsingConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int checkFrame(Frame frame) {
        // Frame checks use the base class's checkFrameLP variant.
        return super.checkFrameLP(frame);
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single plugin request carrying the same ID that getAPIID returns.
        PluginRequest pluginRequest = new PluginRequest(658443);
        List<PluginRequest> result = new ArrayList<>(1);
        result.add(pluginRequest);
        return result;
    }

    @Override
    protected int getAPIID() {
        return 658443;
    }

    @Override
    public int getEngineType() {
        return 131089;
    }

    @Override
    protected int getPicelLimit() {
        return MAX_SIZE;
    }
}
