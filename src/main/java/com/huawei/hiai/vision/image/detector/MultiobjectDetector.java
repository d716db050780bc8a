/*
 * Detects multiple objects in a VisionImage and returns them as rectangles with IDs. detect
 * validates the image and prepares the engine, then packs the image into a Bundle. The image comes
 * from a ByteBuffer, a byte array or a scaled bitmap. Process mode 1 sends the Bundle to mEngine;
 * any other mode calls run through mReflect. Results come back through a binder callback. With a
 * user callback they are forwarded directly. Otherwise the callback writes a result code under a
 * lock and signals the condition that detect waits on for up to MAX_DETECT_TIME milliseconds.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.MultiobjectDetectResult;
import com.huawei.hiai.vision.visionkit.image.detector.VisionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MultiobjectDetector extends VisionBase {
    private static final String TAG = "MultiobjectDetector";

    /**
     * Fallback scale width used when mAbility has no "fix_width" value.
     */
    private static final int IMAGE_WIDTH_SIZE = 300;

    /**
     * Fallback scale height used when mAbility has no "fix_height" value.
     */
    private static final int IMAGE_HEIGHT_SIZE = 300;

    /**
     * Timeout in milliseconds passed to waitForResult in detect.
     */
    private static final int MAX_DETECT_TIME = 300;

    /**
     * Engine version sent with the single PluginRequest built in getPluginRequest.
     */
    private static final int ENGINE_VERSION = 1000002204;

    /**
     * Supplies the base input Bundle and the process mode that selects the engine path in detect.
     */
    private MultiobjectConfiguration mVisionConfiguration;

    /**
     * With the default configuration (single image, process mode 0), detect takes the reflection
     * path.
     */
    public MultiobjectDetector(Context context) {
        super(context);
        mVisionConfiguration = new MultiobjectConfiguration.Builder().build();
    }

    public MultiobjectDetector(Context context, MultiobjectConfiguration multiobjectConfiguration) {
        super(context);
        mVisionConfiguration = multiobjectConfiguration;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return this.mVisionConfiguration;
    }

    public void setConfiguration(MultiobjectConfiguration configuration) {
        mVisionConfiguration = configuration;
    }

    /**
     * Expects two parallel arrays: one ID per box and four floats per box, in left, top, right,
     * bottom order. Three IDs therefore need 12 floats, and a mismatch fails with nothing added.
     * Floats are truncated by the int cast, so 12.7 becomes 12. Boxes are appended to result, not
     * replacing what it holds.
     */
    private boolean constructResult(Bundle bundle, final MultiobjectDetectResult result) {
        int[] boxId;
        float[] boxSpace;

        if (bundle == null) {
            HiAILog.e(TAG, "result bundle is null");
            return false;
        }
        boxSpace = bundle.getFloatArray("multiobject_rects");
        boxId = bundle.getIntArray("multiobject_rects_keys");
        if (boxId == null) {
            HiAILog.e(TAG, "result rects id is null");
            return false;
        }
        if (boxSpace == null) {
            HiAILog.e(TAG, "result rects is null");
            return false;
        }
        // 每个框由left、top、right、bottom四个值组成
        if (boxSpace.length != boxId.length * 4) {
            HiAILog.e(TAG, "boxes length or boxedId length error");
            return false;
        }
        for (int num = 0; num < boxId.length; num++) {
            Rect corner = new Rect((int) boxSpace[num * 4 + 0],
                    (int) boxSpace[num * 4 + 1],
                    (int) boxSpace[num * 4 + 2],
                    (int) boxSpace[num * 4 + 3]);
            result.addVisionObject(new VisionObject(corner, boxId[num]));
        }
        return true;
    }

    /**
     * engineCode is a one-element array so the anonymous stub can write the outcome for detect to
     * read. In sync mode each write happens under callbackLock, followed by signalAll to wake the
     * waiter.
     */
    private IHiAIVisionCallback createVisionCallback(final boolean isAsync, final Lock callbackLock,
            final Condition condition, final MultiobjectDetectResult asyncMultiobjectDetectResult,
            final VisionCallback<MultiobjectDetectResult> multiobjectDetectResultVisionCallback,
            final int[] engineCode) {
        IHiAIVisionCallback resultCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                boolean ret = MultiobjectDetector.this.constructResult(bundle, asyncMultiobjectDetectResult);
                // When no result can be built it ends as error 101, for the waiter or the async
                // callback.
                if (!ret) {
                    HiAILog.e(TAG, "construct result failed");
                    this.onError(101);
                    return;
                }
                if (isAsync) {
                    HiAILog.d(TAG, "onResult in Async");
                    multiobjectDetectResultVisionCallback.onResult(asyncMultiobjectDetectResult);
                } else {
                    HiAILog.d(TAG, "lock onResult");
                    callbackLock.lock();
                    try {
                        // Overwrites the -1 set in detect; any value other than -1 ends the wait.
                        engineCode[0] = 0;
                        condition.signalAll();
                    } finally {
                        HiAILog.d(TAG, "unlock onResult");
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                // In sync mode an error is recorded for the waiter, and asyncResult stays empty.
                if (isAsync) {
                    multiobjectDetectResultVisionCallback.onError(errorCode);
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

            // Info messages from the engine are ignored.
            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };

        return resultCallback;
    }

    /**
     * Picks the first usable source. Raw bytes need metadata; a non-empty ByteBuffer is used
     * first, then a non-empty byte array, each sent with width, height and rotation. Without
     * metadata or raw bytes, a bitmap is scaled to the engine's fixed size. If no source matches,
     * the Bundle keeps only the configuration parameters.
     */
    private void createInputBundle(VisionImage image, Bundle inputBundle) {
        if (image.getMetadata() != null) {
            if (image.getByteBuffer() != null && image.getByteBuffer().remaining() != 0) {
                HiAILog.d(TAG, "get input from ByteBuffer");
                int byteBufferSize = image.getByteBuffer().remaining();
                byte[] buffer = new byte[byteBufferSize];
                // duplicate() gives an independent position, so copying out the bytes leaves the
                // caller's buffer position unchanged.
                image.getByteBuffer().duplicate().get(buffer);
                HiAILog.d(TAG, "image ByteBuffer length: " + byteBufferSize);
                inputBundle.putByteArray("bytearray_input", buffer);
                inputBundle.putInt("origin_width", image.getMetadata().getWidth());
                inputBundle.putInt("origin_height", image.getMetadata().getHeight());
                inputBundle.putInt("yuv_rotation_type", image.getMetadata().getRotation());
                return;
            }

            if (image.getByteArray() != null && image.getByteArray().length != 0) {
                HiAILog.d(TAG, "get input from ByteArray");
                inputBundle.putByteArray("bytearray_input", image.getByteArray());
                inputBundle.putInt("origin_width", image.getMetadata().getWidth());
                inputBundle.putInt("origin_height", image.getMetadata().getHeight());
                inputBundle.putInt("yuv_rotation_type", image.getMetadata().getRotation());
                return;
            }
        }

        if (image.getBitmap() != null) {
            HiAILog.d(TAG, "get input from Bitmap");
            Bitmap bitmap = image.getBitmap();
            Log.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());

            // Bitmap input sends its original size as floats, while the raw-byte branches send
            // ints under the same keys.
            inputBundle.putFloat("origin_width", (float) (image.getBitmap().getWidth()));
            inputBundle.putFloat("origin_height", (float) (image.getBitmap().getHeight()));
            inputBundle.putParcelable("bitmap_input", Bitmap.createScaledBitmap(bitmap,
                    mAbility.getInt("fix_width", IMAGE_WIDTH_SIZE),
                    mAbility.getInt("fix_height", IMAGE_HEIGHT_SIZE), true));
        }
    }

    /**
     * Returns 200 for an image failing checkVisionImage or when both the result holder and the
     * callback are null. Otherwise it returns the prepare status, the wait status, or the engine's
     * code.
     */
    public int detect(VisionImage image, final MultiobjectDetectResult multiobjectDetectResult,
            final VisionCallback<MultiobjectDetectResult> multiobjectDetectResultVisionCallback) {
        HiAILog.i(TAG, "multiobject detector in plugin apk");
        if (checkVisionImage(image) != 210
                || (multiobjectDetectResult == null && multiobjectDetectResultVisionCallback == null)) {
            return 200;
        }

        int prepareState = prepare();
        if (prepareState != 0) {
            HiAILog.e(TAG, "prepare failed");
            return prepareState;
        }
        // Async whenever a callback is supplied, even if a result holder is also passed.
        boolean isAsync = multiobjectDetectResultVisionCallback != null;
        int ret;
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        final MultiobjectDetectResult asyncResult = new MultiobjectDetectResult();
        // -1 means the engine has not answered yet; the wait predicate below watches for it to
        // change.
        final int[] engineCode = {-1};
        IHiAIVisionCallback resultCallback = createVisionCallback(isAsync, lock, condition, asyncResult,
                multiobjectDetectResultVisionCallback, engineCode);

        Bundle inputBundle = mVisionConfiguration.getParam();
        // Process mode 1 sends the Bundle over the engine binder; any other mode calls run through
        // mReflect. In both cases a call failure is only logged.
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            createInputBundle(image, inputBundle);
            try {
                mEngine.run(inputBundle, resultCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error: " + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            createInputBundle(image, inputBundle);
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(inputBundle, resultCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error: " + e.getMessage());
            }
        }

        ret = waitForResult(isAsync, lock, condition, () -> engineCode[0] != -1, MAX_DETECT_TIME,
                TimeUnit.MILLISECONDS);
        // An error the engine reported is returned in place of a successful wait. On success, the
        // objects collected by the callback are copied into the caller's holder.
        if (ret == 0) {
            ret = engineCode[0];
        }
        if (ret == 0) {
            multiobjectDetectResult.addVisionObjects(asyncResult.getVisionObjects());
        }

        return ret;
    }

    /**
     * Requests one plugin, identified by getAPIID and ENGINE_VERSION.
     */
    @Override
    public List<PluginRequest> getPluginRequest() {
        HiAILog.d(TAG, "get multiObjectDetector plugin Request");
        List<PluginRequest> result = new ArrayList<PluginRequest>(1);
        result.add(new PluginRequest(getAPIID(), ENGINE_VERSION));
        return result;
    }

    @Override
    protected int getAPIID() {
        HiAILog.d(TAG, "plugin ID 656436");
        return 656436;
    }

    @Override
    public int getEngineType() {
        return -2;
    }
}
