/*
 * Runs text tracking on one image through a plugin service and either returns at once, with the
 * outcome sent later to the caller's callback, or blocks briefly until the service answers. track
 * checks the image and the result targets, calls prepare, builds a per-call callback with
 * createVisionCallback, adds the image size and bitmap to the configuration's param bundle in
 * createInputBundle, and submits it with getAsyncResult. In sync mode the call waits on its own
 * lock and condition for at most MAX_TRACKING_TIME. It then copies the collected fields into the
 * caller's TrackingResult. The configuration field is shared by all calls and can be replaced with
 * setConfiguration between them.
 */
package com.huawei.hiai.vision.text.tracking;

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
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackerState;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackingConfiguration;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plug service that process text tracking functions
 */
public class OcrTracker extends VisionBase {
    private static final String TAG = "OcrTracker";

    /**
     * Sent with the API id in the single plugin request built by getPluginRequest.
     */
    private static final int ENGINE_VERSION = 1000006200;

    /**
     * Upper bound, in milliseconds, of one sync wait in track; a service that answers later makes
     * track return 102, and the late answer never reaches the caller's object.
     */
    private static final int MAX_TRACKING_TIME = 100;

    private TrackingConfiguration mVisionConfiguration;

    /**
     * Construct of Ocr Tracker
     */
    public OcrTracker(Context context) {
        super(context);

        // The default configuration comes from a builder with no settings; track calls
        // getTrackingControlInfo on this field, so the configuration must be non-null before track
        // runs.
        mVisionConfiguration = new TrackingConfiguration.Builder().build();
    }

    /**
     * Construct of Ocr Tracker
     */
    public OcrTracker(Context context, TrackingConfiguration visionConfiguration) {
        super(context);

        mVisionConfiguration = visionConfiguration;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        // Gives the base class the tracking configuration currently stored.
        return mVisionConfiguration;
    }

    /**
     * set vision configuration
     *
     * @param visionConfiguration tracking configuration
     */
    public void setConfiguration(TrackingConfiguration visionConfiguration) {
        // track reads this field several times within one call (control info, params, process
        // mode), so it should be replaced only between calls.
        mVisionConfiguration = visionConfiguration;
    }

    /**
     * In async mode results and errors go straight to the caller's callback. In sync mode the
     * callback fills asyncTrackingResult and wakes the thread blocked in track(); onError only
     * wakes it and writes nothing into asyncTrackingResult. syncState holds this call's outcome in
     * sync mode: index 0 is 1 after a result and 2 after an error, index 1 the error code. It is
     * written and read under callbackLock.
     */
    private IHiAIVisionCallback createVisionCallback(boolean isAsync, Lock callbackLock, Condition condition,
            TrackingResult asyncTrackingResult, VisionCallback<TrackingResult> trackingResultVisionCallback,
            int[] syncState) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle output) throws RemoteException {
                HiAILog.d(TAG, "onResult on mCvCallback");
                // A null bundle is only logged: in sync mode nothing signals, so track waits out
                // the full timeout and returns 102, and in async mode the caller's callback gets
                // nothing.
                if (output == null) {
                    HiAILog.e(TAG, "result is null");
                    return;
                }
                // Bundle.getBoolean yields false when the key is absent, so a bundle without it
                // marks the result unavailable.
                asyncTrackingResult.setResultAvailable(output.getBoolean("tracking_ocr_result_available"));
                Bundle tracking2DObjectBundle = output.getBundle("tracking_object");
                asyncTrackingResult.setTrackingObject(tracking2DObjectBundle);
                String trackerState = output.getString("tracking_ocr_state");
                // The state string is passed as read and is null when the key is missing.
                asyncTrackingResult.setTrackerState(TrackerState.parseTrackerState(trackerState));
                if (isAsync) {
                    HiAILog.d(TAG, "onResult in Async");
                    // asyncTrackingResult is created fresh in each track call, so every async call
                    // hands its own object to the callback.
                    trackingResultVisionCallback.onResult(asyncTrackingResult);
                } else {
                    HiAILog.d(TAG, "lock onResult");
                    callbackLock.lock();
                    try {
                        // The state is set under the lock before signalling, so track still sees a
                        // result that arrived before it began to wait, since it checks
                        // syncState[0] first.
                        syncState[0] = 1;
                        condition.signalAll();
                    } finally {
                        HiAILog.d(TAG, "unlock onResult");
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError on mCvCallback");
                if (isAsync) {
                    trackingResultVisionCallback.onError(errorCode);
                } else {
                    callbackLock.lock();
                    try {
                        // The code is stored before the state becomes 2, both under the lock, so
                        // track never reads state 2 with a stale code.
                        syncState[1] = errorCode;
                        syncState[0] = 2;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            // Info bundles from the service are ignored in both modes.
            @Override
            public void onInfo(Bundle info) throws RemoteException {
            }
        };
    }

    /**
     * detect and Tracking the img
     *
     * @param img image input
     * @param visionResult result output
     * @param callback callback listener
     * @return the status code of this tracking
     */

    public int track(VisionImage img, TrackingResult visionResult, VisionCallback<TrackingResult> callback) {
        /**
         * check image input
         */
        String trackingControlInfo = mVisionConfiguration.getTrackingControlInfo();

        // For the release and stop-recording control values the image is not checked and may be
        // null; createInputBundle then adds no size or bitmap keys.
        if (!trackingControlInfo.equals("tracker_release") &&
                !trackingControlInfo.equals("tracker_stop_recording")) {
            // Any check result other than 210 rejects the image with 200 before the service is
            // contacted.
            if (checkVisionImage(img) != 210) {
                HiAILog.e(TAG, "image input error");
                return 200;
            }
        }

        /**
         * check result input
         */
        if (visionResult == null && callback == null) {
            // At least one target is required; when both are given the callback is used and
            // visionResult is left untouched.
            return 200;
        }

        HiAILog.i(TAG, "start Tracking in plugin apk");

        // A non-zero code from prepare is returned unchanged, before any callback is built or
        // request sent.
        int connectRet = prepare();
        if (0 != connectRet) {
            return connectRet;
        }

        boolean isAsync = (callback != null);
        // Lock, condition, result holder and state array are new for each call, so overlapping
        // calls never wake each other.
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        TrackingResult asyncTrackingResult = new TrackingResult();
        int[] syncState = new int[2];
        IHiAIVisionCallback visionCallback = createVisionCallback(isAsync, callbackLock, condition,
                asyncTrackingResult, callback, syncState);

        // The image keys go into the bundle returned by getParam, and that same bundle is
        // submitted.
        Bundle param = mVisionConfiguration.getParam();
        createInputBundle(img, param);

        // The outcome of submission arrives only through visionCallback.
        getAsyncResult(param, mVisionConfiguration.getProcessMode(), visionCallback);

        if (isAsync) {
            // In async mode 700 is returned at once; results and errors reach the callback later.
            return 700;
        }

        HiAILog.d(TAG, "lock in Sync mod");
        callbackLock.lock();
        try {
            HiAILog.d(TAG, "start wait time out");
            // await returns false only when 100 ms pass with no signal, which yields 102; the lock
            // is released in the finally block on every path, including the early returns.
            if (syncState[0] == 0 && !condition.await(MAX_TRACKING_TIME, TimeUnit.MILLISECONDS)) {
                HiAILog.e(TAG, "time out for running");
                return 102;
            }
        } catch (InterruptedException exception) {
            HiAILog.e(TAG, "thread interrupted");
            // An interrupt during the wait returns 101 without filling visionResult.
            return 101;
        } finally {
            HiAILog.d(TAG, "unlock in Sync mod");
            callbackLock.unlock();
        }
        if (syncState[0] == 2) {
            // An error reported by the service is returned as its own code.
            return syncState[1];
        }
        // The caller's object is filled only after a sync wait that did not time out, get
        // interrupted or end in an error.
        visionResult.setResultAvailable(asyncTrackingResult.getResultAvailable());
        visionResult.setTrackingObject(asyncTrackingResult.getTrackingObject());
        visionResult.setTrackerState(asyncTrackingResult.getTrackerState());

        return 0;
    }

    @Override
    protected int getAPIID() {
        // API id reported to the base class and paired with ENGINE_VERSION in the plugin request.
        return 656475;
    }

    @Override
    public int getEngineType() {
        return -2;
    }

    @Override
    public List<PluginRequest> getPluginRequest() {
        HiAILog.d(TAG, "get ocrTracker pln Request");
        List<PluginRequest> requests = new ArrayList<>(1);
        requests.add(new PluginRequest(getAPIID(), ENGINE_VERSION));
        return requests;
    }

    private void createInputBundle(VisionImage image, Bundle opts) {
        // Adds nothing when the image or its bitmap is null.
        if (image != null && image.getBitmap() != null) {
            /**
             * set Width and Height
             */
            setWidthAndHeight(image, opts);

            /**
             * set bitmap input
             */
            Bitmap targetBitmap;
            // In process mode 1 the base class's getTargetBitmap supplies the bitmap; other modes
            // send the caller's bitmap. The log shows the size actually sent, while the origin
            // keys keep the caller's size.
            if (mVisionConfiguration.getProcessMode() == 1) {
                targetBitmap = getTargetBitmap(image);
            } else {
                targetBitmap = image.getBitmap();
            }
            opts.putParcelable("bitmap_input", targetBitmap);

            HiAILog.d(TAG,
                    "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
        }
    }

    /**
     * set the origin image size
     *
     * @param image image input
     * @param opts input configuration
     */
    private void setWidthAndHeight(VisionImage image, Bundle opts) {
        // Stores the caller's bitmap size under the origin keys before any mode-1 conversion; with
        // no bitmap both are set to 0.
        if (image != null && image.getBitmap() != null) {
            /**
             * set Width and Height
             */
            opts.putInt("origin_width", image.getBitmap().getWidth());
            opts.putInt("origin_height", image.getBitmap().getHeight());
        } else {
            opts.putInt("origin_width", 0);
            opts.putInt("origin_height", 0);
        }
    }
}
