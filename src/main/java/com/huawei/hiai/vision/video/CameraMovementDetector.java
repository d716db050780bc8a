/*
 * Detects camera movement in a video by driving a VideoAnalyzer set to detect type 3 only, in sync
 * or async mode. detect builds an analysis configuration from the stored camera configuration's
 * process mode, calls prepare, and starts the analyzer with the inner callback from
 * runVideoAnylyzer. In async mode that callback passes the camera movement result or error on to
 * the caller. In sync mode it copies the movements and interval into the caller's object and
 * records a code in syncResultCodes under the per-call condition. detect waits on that condition
 * through waitForResult, then removes the code. stopDetect is passed straight to the analyzer.
 */
package com.huawei.hiai.vision.video;

import android.content.Context;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.video.CameraMovementResult;
import com.huawei.hiai.vision.visionkit.video.VideoAnalysisConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoAnalyzeResult;
import com.huawei.hiai.vision.visionkit.video.VideoCameraMovementConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Detects camera movement in a video
 */
public class CameraMovementDetector extends VisionBase {
    /**
     * Sync wait limit in milliseconds: 600000 ms is ten minutes.
     */
    private static final int MAX_DETECT_TIME = 600000;

    private static final String TAG = "CameraMovementDetector";

    private VideoCameraMovementConfiguration visionConfiguration;

    /**
     * The analyzer gets a newly built configuration at the start of each detect call.
     */
    private VideoAnalyzer videoAnalyzer;

    /**
     * Holds the mode of the most recent detect call.
     */
    private boolean isAsync = false;

    /**
     * Result codes of sync detect calls, keyed by the condition each call waits on: 0 once a
     * result arrived, else the reported error code. A code set before the wait begins ends it.
     */
    private final Map<Condition, Integer> syncResultCodes = new ConcurrentHashMap<>();

    /**
     * CameraMovementDetector
     *
     * @param activContext ActivityContext
     */
    public CameraMovementDetector(Context activContext) {
        super(activContext);
        // The analyzer is built with the same context and connects through its own prepare.
        videoAnalyzer = new VideoAnalyzer(activContext);
    }

    /**
     * set vision configuration
     *
     * @param visionConfiguration camera movement configuration, a default one is used if null
     */
    public void setCameraConfig(VideoCameraMovementConfiguration visionConfiguration) {
        // A null configuration falls back to the default, the same one detect builds if nothing
        // was ever set.
        if (null == visionConfiguration) {
            CVLog.d(TAG, "setVideoConfiguration configuration is null ");
            this.visionConfiguration = new VideoCameraMovementConfiguration.Builder().build();
            return;
        }
        this.visionConfiguration = visionConfiguration;
    }

    /**
     * detect video, support synchronized and asynchronous detection
     *
     * @param video Video
     * @param cameraMovementResults CameraMovementResult
     * @param cb VisionCallback
     * @return 700 asynchronous, otherwise the result code of the synchronous detection
     */
    public int detect(Video video, CameraMovementResult cameraMovementResults,
            VisionCallback<CameraMovementResult> cb) {
        ArrayList<Integer> detectTypeList = new ArrayList<>();
        // Only type 3 is requested, the key runVideoAnylyzer reads back from the analysis result.
        detectTypeList.add(3);
        if (null == visionConfiguration) {
            visionConfiguration = new VideoCameraMovementConfiguration.Builder().build();
        }
        // Only the process mode carries over from the camera configuration; the cast lets
        // setDetectTypeList be chained after setProcessMode, whose declared return type is not
        // VideoAnalysisConfiguration.Builder.
        VideoAnalysisConfiguration cameraMovementConf =
                ((VideoAnalysisConfiguration.Builder) new VideoAnalysisConfiguration.Builder()
                .setProcessMode(visionConfiguration.getProcessMode())).
                setDetectTypeList(detectTypeList).build();
        videoAnalyzer.setVideoConfiguration(cameraMovementConf);
        HiAILog.i(TAG, "detect begin!!!");
        isAsync = (cb != null);
        int ret = prepare();
        if (ret != 0) {
            HiAILog.e(TAG, "prepare failed!!!");
            // A prepare failure reaches an async caller twice: through onError and as the return
            // value.
            if (isAsync) {
                cb.onError(ret);
            }
            return ret;
        }
        // The condition also serves as the key in syncResultCodes, so concurrent sync calls never
        // read each other's codes.
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();
        HiAILog.d(TAG, "run analyzer");
        // The analyzer's return code is not used here; on invalid input it calls the inner onError
        // itself, so a sync call ends at once with that code. When the analyzer returns -11 it
        // makes no callback, and a sync call waits up to MAX_DETECT_TIME.
        runVideoAnylyzer(video, cameraMovementResults, cb, callbackLock, condition);
        if (!isAsync) {
            // In sync mode the caller gets the reported error code if any, else whatever
            // waitForResult returns, bounded by MAX_DETECT_TIME.
            int waitRet = waitForResult(isAsync, callbackLock, condition, () -> syncResultCodes.containsKey(condition),
                    MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
            // Removing the entry keeps the map from growing across calls; for example,
            // onError(200) leaves 200 here and detect returns 200, while a code of 0 or no entry
            // returns waitRet.
            Integer errorCode = syncResultCodes.remove(condition);
            return errorCode != null && errorCode != 0 ? errorCode : waitRet;
        }
        // Async calls return 700 even when the analyzer already reported an error through the
        // callback.
        return 700;
    }

    /**
     * stop detect
     *
     * @param video video
     * @return result code of stopping
     */
    public int stopDetect(Video video) {
        HiAILog.i(TAG, "stopDetect begin!!!");
        // Input checks and the no-running-detection case are handled inside the analyzer.
        return videoAnalyzer.stopDetect(video);
    }

    /**
     * continue detect
     *
     * @param video video
     * @param visionConfiguration visionConfiguration
     * @return always -2
     */
    public int continueDetect(Video video, VideoCameraMovementConfiguration visionConfiguration) {
        HiAILog.i(TAG, "continueDetect begin!!!");
        // Both arguments are ignored; the call always returns -2.
        return -2;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return visionConfiguration;
    }

    @Override
    protected int getEngineType() {
        return -2;
    }

    @Override
    protected int getAPIID() {
        return 662532;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        List<PluginRequest> requests = new ArrayList<>(1);
        // The request carries the API id only, with no engine version.
        requests.add(new PluginRequest(getAPIID()));
        return requests;
    }

    private int  runVideoAnylyzer(Video video, CameraMovementResult cameraMovementResults,
        VisionCallback<CameraMovementResult> cb, Lock callbackLock, Condition condition) {
        return videoAnalyzer.detect(video, new VisionCallback<VideoAnalyzeResult>() {
            @Override
            public void onResult(VideoAnalyzeResult result) {
                HiAILog.i(TAG, "onResult");
                CameraMovementResult videoAnalyseResult = new CameraMovementResult();
                if (result.getSingleResult(3).get()
                        instanceof CameraMovementResult){
                    // Any entry that is not a CameraMovementResult, including null, since
                    // instanceof is false for null, makes an async caller get onError(101); in
                    // sync mode code 0 is recorded and the caller's object stays unchanged.
                    videoAnalyseResult =
                        (CameraMovementResult) result.getSingleResult(3).get();
                } else {
                    if (cb != null) {
                        cb.onError(101);
                        return;
                    }
                    videoAnalyseResult = null;
                    signalAll(callbackLock, condition);
                }
                if (cb != null) {
                    cb.onResult(videoAnalyseResult);
                } else {
                    if (videoAnalyseResult != null) {
                        // The list and interval are copied into the caller's object; the
                        // analyzer's result object itself is not handed out.
                        cameraMovementResults.setVideoCameraMovements(videoAnalyseResult.getVideoCameraMovements());
                        cameraMovementResults.setInterval(videoAnalyseResult.getInterval());
                    }
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onError(int errorCode) {
                HiAILog.e(TAG, "onError");
                if (cb != null) {
                    cb.onError(errorCode);
                } else {
                    // The error is stored before signalAll, whose putIfAbsent then keeps it rather
                    // than replacing it with 0.
                    syncResultCodes.put(condition, errorCode);
                    signalAll(callbackLock, condition);
                }
            }
            @Override
            public void onProcessing(float progress) {
            }
        });
    }

    /**
     * putIfAbsent makes the first recorded code win; signalling while holding the lock reaches a
     * thread waiting on the same lock.
     */
    private void signalAll(Lock callbackLock, Condition condition) {
        callbackLock.lock();
        try {
            syncResultCodes.putIfAbsent(condition, 0);
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }
}
