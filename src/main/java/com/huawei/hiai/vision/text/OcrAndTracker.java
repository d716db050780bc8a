/*
 * Coordinates a text tracker with a slower, asynchronous OCR detector over a stream of frames.
 * trackText sends each frame to a release, a forced OCR, or setFrame; in automatic mode setFrame
 * uses the last tracker feedback to choose between tracking, starting OCR or idling. callOcr
 * starts tracker recording, keeps copies of the frame and runs the TextDetector, whose result
 * handler feeds the recognized text back into the tracker with the held frame, or stops recording
 * on error. runTracking is the single path to OcrTracker: it sets a control string in a fresh
 * configuration and stores the tracker result as feedback for the next decision. One ReentrantLock
 * guards these steps, and the OCR-in-progress flag and a timestamp let only one OCR run at a time,
 * at least 300 ms apart.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.text.tracking.OcrTracker;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.VisionTextConfiguration;
import com.huawei.hiai.vision.visionkit.text.tracking.TextTrackingParam;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackerState;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackingConfiguration;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackingResult;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public class OcrAndTracker {
    private static final String TAG = "OcrAndTracker";

    private TextDetector mTextDetector;

    private OcrTracker mOcrTracker;

    /**
     * Minimum gap in milliseconds between an OCR result or error and the next automatic OCR. For
     * example, a result at time T allows OCR again only once the clock passes T+300.
     */
    private static final long OCR_MIN_TIME_GAP = 300;

    /**
     * Set from the constructor's run_mode. When true, setFrame decides on each frame; when false,
     * frames are only tracked and OCR runs only through the force flag in trackText.
     */
    private boolean autoRestartOCR = true;

    /**
     * IDEL makes setFrame return 0 without calling the tracker. decideMovement itself only ever
     * yields TRACK or OCR.
     */
    public enum MovementDecision {
        IDEL, TRACK, OCR
    }

    /**
     * 文字检测配置
     */
    private AtomicReference<VisionTextConfiguration> config = new AtomicReference<>();

    /**
     * 追踪状态
     */
    private TrackerState trackerState = null;

    /**
     * ocr激活状态，同时只能进行一次ocr，引入超时后需要注意
     */
    private volatile boolean isOCRWorking = false;

    /**
     * 是否需要调用ocr
     */
    private boolean needToOCR = false;

    /**
     * 下次允许提交ocr计算的时间
     */
    private volatile long nextOCRTimeStamp = 0;

    // tracking状态
    private TrackingResult latestTrackerFeedback = null;

    // 前一次调用追踪的bitmap，途中需要修改
    private Bitmap lastBitmap = null;

    // ocr使用的bitmap
    private Bitmap ocrBitmap = null;

    /**
     * Created once by initTextVisionCallback and reused for every OCR run, so its handlers always
     * act on the current ocrBitmap and lastBitmap fields.
     */
    private VisionCallback<Text> mTextVisionCallback = null;

    /**
     * Reentrant because callOcr holds it while runTracking takes it again. The OCR result and
     * error handlers also take it before changing the shared bitmaps, flag and timestamp.
     */
    private final ReentrantLock lock = new ReentrantLock();

    OcrAndTracker(Context context, TextDetector detector, boolean run_mode) {
        this.mTextDetector = detector;
        this.mOcrTracker = new OcrTracker(context);
        this.autoRestartOCR = run_mode;
    }

    public int prepare() {
        // The tracker's process mode mirrors the detector's. With no detector, the tracker is
        // prepared with whatever configuration it already holds.
        if (mTextDetector != null) {
            TrackingConfiguration configuration =
                    new TrackingConfiguration.Builder().setProcessMode(mTextDetector.getConfiguration().getProcessMode())
                            .build();
            mOcrTracker.setConfiguration(configuration);
        }
        return mOcrTracker.prepare();
    }

    /**
     * 帧入口，把帧交给tracking，然后根据current tracking state决定需不需要ocr
     *
     * @param image:输入图像
     * @param callback:回调
     */
    private int setFrame(VisionImage image, TrackingResult result, VisionCallback<TrackingResult> callback) {
        // On the first frame, with no feedback yet, tracking is chosen. After that, decideMovement
        // reads the feedback stored by the previous runTracking.
        if (autoRestartOCR) {
            MovementDecision decision = MovementDecision.TRACK;
            if (latestTrackerFeedback != null) {
                decision = this.decideMovement(latestTrackerFeedback);
            }
            switch (decision) {
                case OCR:
                    HiAILog.d(TAG, "tracking movement ocr");
                    // Tracker recording and the OCR both start from this same frame.
                    return this.callOcr(image, result, callback);
                case IDEL:
                    HiAILog.d(TAG, "tracking movement idle");
                    return 0;
                case TRACK:
                    HiAILog.d(TAG, "tracking movement track");
                    return this.runTracking(image, result, callback, "tracker_track");
                default:
                    return 200;
            }
        } else {
            // 非默认ocr显式动作触发
            return this.runTracking(image, result, callback, "tracker_track");
        }
    }

    int trackText(VisionImage image, TrackingResult result, TextTrackingParam param,
                  VisionCallback<TrackingResult> callback) {
        if (mTextDetector == null || param == null) {
            HiAILog.e(TAG, " TextDetector or tracking parameter is null");
            return 200;
        }
        // A nonzero release flag takes priority over the force flag. Among non-release calls, only
        // a zero force flag goes through the automatic setFrame decision.
        if (param.getTrackingRelease() == 0) {
            if (param.getIsForceOcr() == 0) {
                return this.setFrame(image, result, callback);
            } else {
                HiAILog.d(TAG, "force detect text in image");
                long start = System.currentTimeMillis();
                int ret = this.forceOcr(image, result, param, callback);
                long cost = System.currentTimeMillis() - start;
                HiAILog.d(TAG, "forceOcr cost time : " + cost);
                // 2002 means an earlier OCR is still in flight. Either way, the code from forceOcr
                // is passed back unchanged.
                if (ret == 2002) {
                    HiAILog.e(TAG, "ocr is working, cannot process now");
                    return 2002;
                } else {
                    return ret;
                }
            }
        } else {
            HiAILog.d(TAG, "release tracking cached images");
            return release(image, result, callback);
        }
    }

    private Text parseTrackerFeedbackBundle(TrackingResult feedback) {
        // Returns Text only when the result is marked available and carries a Bundle. An
        // unavailable result, a null object or any other Parcelable type gives null.
        if (feedback.getResultAvailable()) {
            Parcelable trackingResult = feedback.getTrackingObject();
            if (trackingResult != null && trackingResult instanceof Bundle) {
                Text text = Text.fromBundle((Bundle) trackingResult);
                return text;
            }
        }
        return null;
    }

    /**
     * 释放追踪缓存的图像
     *
     * @param image 当前画面数据
     * @param callback 回调接口
     * @return 错误码
     */
    public int release(VisionImage image, TrackingResult result, VisionCallback<TrackingResult> callback) {
        // Release needs no image, because runTracking skips the image check for this control
        // string and sends null to the tracker.
        return runTracking(image, result, callback, "tracker_release");
    }

    /**
     * 强制启动ocr检测，ocr正在运行时不提交
     *
     * @param image 当前画面数据
     * @param callback 回调接口
     * @return 错误码
     */
    public int forceOcr(VisionImage image, TrackingResult result, TextTrackingParam param,
                        VisionCallback<TrackingResult> callback) {
        // Returns 2002 while an earlier OCR has not yet reported a result or error. Otherwise OCR
        // is started and 0 is returned, whatever callOcr returns.
        if (isOCRWorking) {
            HiAILog.d(TAG, "forceRestartOCR called while ocr is running!");
            return 2002;
        }
        this.callOcr(image, result, callback);
        return 0;
    }

    /**
     * 触发ocr流程
     *
     * @param image 画面数据
     * @param callback 回调接口
     * @return 错误码
     */
    private int callOcr(VisionImage image, TrackingResult result, VisionCallback<TrackingResult> callback) {
        HiAILog.d(TAG, "callOcr ");
        lock.lock();
        try {
            // The recording start's code becomes this method's result as long as the frame bitmap
            // is still usable afterwards.
            int ret = runTracking(image, result, callback, "tracker_start_recording_images");
            Bitmap bitmap = image.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                HiAILog.e(TAG, "callOcr using a null or recycled bitmap");
                return 200;
            }
            isOCRWorking = true;
            // Setting the timestamp to Long.MAX_VALUE blocks automatic OCR until the result or
            // error handler sets a real time.
            nextOCRTimeStamp = Long.MAX_VALUE;
            // The previous held copy is recycled before it is replaced, so only one held frame
            // stays alive for the tracker update.
            if (lastBitmap != null && !lastBitmap.isRecycled()) {
                HiAILog.d(TAG, "last bitmap is recycling!");
                lastBitmap.recycle();
                lastBitmap = null;
            } else {
                HiAILog.d(TAG, "last bitmap is recycled!");
            }
            // Two mutable copies are made. lastBitmap is kept to pair with the OCR result in the
            // tracker update, and ocrBitmap goes to the detector and is recycled when it reports
            // back.
            lastBitmap = bitmap.copy(bitmap.getConfig(), true);
            ocrBitmap = bitmap.copy(bitmap.getConfig(), true);
            HiAILog.d(TAG,
                    "hold bitmap " + lastBitmap + " ocr bitmap " + ocrBitmap + " tracking bitmap " + bitmap);
            VisionTextConfiguration configuration = (VisionTextConfiguration) mTextDetector.getConfiguration();
            config.set(configuration);
            initTextVisionCallback();
            VisionImage visionImage = VisionImage.fromBitmap(ocrBitmap);
            // Detection runs asynchronously. Its outcome arrives through mTextVisionCallback,
            // which clears isOCRWorking and resets the throttle time.
            mTextDetector.detect(visionImage, null, mTextVisionCallback);
            return ret;
        } finally {
            lock.unlock();
        }
    }

    private void initTextVisionCallback() {
        if (mTextVisionCallback == null) {
            mTextVisionCallback = new VisionCallback<Text>() {
                @Override
                public void onProcessing(float progress) {

                }

                @Override
                public void onResult(Text result) {
                    HiAILog.d(TAG, "focus ocr result callback");
                    lock.lock();
                    try {
                        isOCRWorking = false;
                        // Restarts the throttle. For example, a result at 10000 ms allows the next
                        // automatic OCR only after 10300 ms.
                        nextOCRTimeStamp = OCR_MIN_TIME_GAP + System.currentTimeMillis();
                        if (ocrBitmap != null && !ocrBitmap.isRecycled()) {
                            HiAILog.d(TAG, "recycle ocrbitmap!" + ocrBitmap);
                            ocrBitmap.recycle();
                        }
                        TrackingResult taskRes = new TrackingResult();
                        // The recognized text is sent to the tracker as its tracking object,
                        // together with the frame captured when this OCR started. The null
                        // callback means no caller is notified of this update.
                        taskRes.setTrackingObject(result.toBundle());
                        // send new Result here
                        VisionImage image = VisionImage.fromBitmap(lastBitmap);
                        runTracking(image, taskRes, null, "tracker_update_detect_result");
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onError(int ret) {
                    lock.lock();
                    try {
                        isOCRWorking = false;
                        HiAILog.d(TAG, "focus ocr error callback " + ret);
                        nextOCRTimeStamp = OCR_MIN_TIME_GAP + System.currentTimeMillis();
                        if (ocrBitmap != null && !ocrBitmap.isRecycled()) {
                            HiAILog.d(TAG, "recycle ocrbitmap!" + ocrBitmap);
                            ocrBitmap.recycle();
                        }
                        TrackingResult taskRes = new TrackingResult();
                        // On failure no text is sent. Recording is stopped, and runTracking
                        // accepts this control string without an image.
                        runTracking(null, taskRes, null, "tracker_stop_recording");
                    } finally {
                        lock.unlock();
                    }
                }
            };
        }
    }

    /***
     * 判断下一步应该做什么，是否应该启动ocr
     *
     * @param result 最近一次的tracking结果
     * @return MovementDecision
     */
    private MovementDecision decideMovement(TrackingResult result) {
        // updateState first refreshes needToOCR from the feedback. OCR is chosen only when it is
        // needed and the throttle time has passed; otherwise tracking goes on.
        updateState(result);
        if (!needToOCR) {
            HiAILog.d(TAG, "decideMovement decide track don't need to ocr");
            return MovementDecision.TRACK;
        }
        if (!isTimeThresholdAllowToOCR()) {
            HiAILog.d(TAG, "decideMovement decide track need to ocr but time blocked");
            return MovementDecision.TRACK;
        }
        HiAILog.d(TAG, "decideMovement decide ocr");
        return MovementDecision.OCR;
    }

    /***
     * 更新需不需要ocr标识
     *
     * @param result 传进来的tracking结果
     */
    private void updateState(TrackingResult result) {
        if (result == null) {
            HiAILog.d(TAG, "tracker_state is null");
            // UNKNOW is not among the states excluded in needToOCRByTrackingState, so a null
            // result asks for OCR unless one is already running.
            trackerState = TrackerState.UNKNOW;
        } else {
            trackerState = result.getTrackerState();
            HiAILog.d(TAG, "Tracking State " + TrackerState.trackerStateToString(trackerState));
        }

        // check whether need ocr
        needToOCR = needToOCRByTrackingState();
        HiAILog.d(TAG, "needToOCR: " + needToOCR);
    }

    private int runTracking(VisionImage image, TrackingResult feedback, VisionCallback<TrackingResult> callback,
                            String tracker_invoke_control_str) {
        lock.lock();
        try {
            TrackingResult taskResult = new TrackingResult();
            if (tracker_invoke_control_str == null) {
                HiAILog.e(TAG, "controlInfo input null");
                // Validation failures still write an empty TrackingResult into feedback when one
                // is given.
                if (feedback != null) {
                    feedback.setTrackingResult(taskResult);
                }
                return 200;
            }

            // release and stop recording need no image
            if (!tracker_invoke_control_str.equals("tracker_release")
                    && !tracker_invoke_control_str.equals("tracker_stop_recording")) {
                if (image == null || image.getBitmap() == null || image.getBitmap().isRecycled()) {
                    HiAILog.e(TAG, "image input error");
                    if (feedback != null) {
                        feedback.setTrackingResult(taskResult);
                    }
                    return 200;
                }
            }
            HiAILog
                    .d(TAG, "start control tracking process " + tracker_invoke_control_str);

            // A fresh configuration is built on each call, carrying the detector's process mode
            // and the control string that selects the tracker's action.
            TrackingConfiguration.Builder builder = new TrackingConfiguration.Builder()
                    .setProcessMode(mTextDetector.getConfiguration().getProcessMode())
                    .setTrackingContolInfo(tracker_invoke_control_str);

            VisionImage imageSend = null;
            Bitmap bitmap;
            switch (tracker_invoke_control_str) {
                case "tracker_track":
                case "tracker_start_recording_images":
                    bitmap = image.getBitmap();
                    // The tracker gets an immutable copy of the frame, so the caller's bitmap and
                    // lastBitmap stay separate from what the tracker holds.
                    imageSend = VisionImage.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
                    break;
                case "tracker_update_detect_result":
                    if (feedback != null) {
                        builder.setTrackingObject(feedback.getTrackingObject());
                    }
                    bitmap = image.getBitmap();
                    imageSend = VisionImage.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
                    break;
                case "tracker_release":
                case "tracker_stop_recording":
                    imageSend = null;
                    break;
                default:
                    // Unknown control strings return 200 before the tracker is configured, and
                    // they leave the stored feedback unchanged.
                    return 200;
            }
            mOcrTracker.setConfiguration(builder.build());
            int ret = mOcrTracker.track(imageSend, taskResult, callback);
            // Every tracker call, including releases and OCR updates, replaces the feedback that
            // the next automatic decision reads.
            latestTrackerFeedback = taskResult;
            if (feedback != null) {
                feedback.setTrackingResult(taskResult);
            }
            return ret;
        } finally {
            lock.unlock();
        }
    }

    private boolean needToOCRByTrackingState() {
        // No new OCR is needed while one is running. Otherwise OCR is requested in every tracker
        // state except tracking working, no result yet and waiting for an OCR result.
        if (isOCRWorking) {
            return false;
        }
        switch (trackerState) {
            case TRACKING_WORKING:
            case TRACKING_NO_RESULT_YET:
            case WAITING_OCR_RESULT:
                return false;
            default:
                return true;
        }
    }

    private boolean isTimeThresholdAllowToOCR() {
        // The comparison is strict, so OCR is allowed only once the current time is past the
        // stored timestamp, and never while it holds Long.MAX_VALUE.
        if (nextOCRTimeStamp < System.currentTimeMillis()) {
            return true;
        }
        HiAILog.d(TAG, "ocr calling too frequent");
        return false;
    }
}
