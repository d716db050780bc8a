/*
 * Performs video semantic segmentation by handing the video to a VideoAnalyzer set for detect type
 * 1, with the process mode taken from the segmentation configuration. With a callback, results and
 * errors are forwarded to it and detect returns 700 at once. Without a callback, detect blocks on
 * a per-call lock and condition until the analyzer answers or ten minutes pass, and copies labels
 * and interval into the caller's object. A weak-keyed set records conditions that were already
 * signalled, so an answer that arrives before the wait begins is not lost.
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
import com.huawei.hiai.vision.visionkit.video.VideoAnalysisConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoAnalyzeResult;
import com.huawei.hiai.vision.visionkit.video.VideoSegmanticConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoSegsemantic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoSemanticDetector extends VisionBase {
    private static final String TAG = "VideoSemanticDetector";

    /**
     * Upper bound for a synchronous wait in milliseconds: 600000 ms is ten minutes.
     */
    private static final int MAX_DETECT_TIME = 600000;

    private VideoSegmanticConfiguration visionConfiguration;

    /**
     * Set on every detect call and read later by the analyzer callbacks to choose between
     * forwarding to the caller's callback and filling the caller's object.
     */
    private boolean isAsync = false;

    private VideoAnalyzer videoAnalyzer;

    /**
     * Holds conditions whose signal may have fired before wait began. Weak keys let an entry go
     * once its condition is no longer referenced, and the synchronized wrapper lets callback
     * threads add entries.
     */
    private final Set<Condition> signalledConditions =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Condition, Boolean>()));

    public VideoSemanticDetector(Context context) {
        super(context);
        videoAnalyzer = new VideoAnalyzer(context);
    }

    /**
     * 语义分割功能初始化
     *
     * @param videoSegmanticConfiguration 配置语义分割的参数
     */
    public void setVideoSesemanticConfig(VideoSegmanticConfiguration videoSegmanticConfiguration) {
        // A null argument is replaced by the builder's defaults, so after this setter detect finds
        // a non-null configuration.
        if (videoSegmanticConfiguration == null) {
            CVLog.d(TAG, "setVideoConfiguration configuration is null ");
            this.visionConfiguration = new VideoSegmanticConfiguration.Builder().build();
        } else {
            this.visionConfiguration = videoSegmanticConfiguration;
        }
    }

    /**
     * 视频语义分割
     *
     * @param video                    语义分割的视频地址
     * @param videoSegsemantic         返回值对象
     * @param visionCallback           结果返回的回调接口
     * @return 语义分割结果将通过结果返回的回调接口visionCallback返回
     */
    public int detect(Video video, final VideoSegsemantic videoSegsemantic, final VisionCallback<VideoSegsemantic> visionCallback) {
        ArrayList<Integer> detectTypeList = new ArrayList<>();
        detectTypeList.add(1);
        // The process mode is read from visionConfiguration, so setVideoSesemanticConfig must run
        // before detect. The cast is needed because setProcessMode returns a builder type that
        // lacks setDetectTypeList.
        VideoAnalysisConfiguration videoAnalysisConfiguration = ((VideoAnalysisConfiguration.Builder) new VideoAnalysisConfiguration.Builder()
                .setProcessMode(visionConfiguration.getProcessMode()))
                .setDetectTypeList(detectTypeList).build();
        videoAnalyzer.setVideoConfiguration(videoAnalysisConfiguration);
        HiAILog.i(TAG, "detect begin!!!");
        isAsync = (visionCallback != null);
        // A synchronous call needs an object to copy into; without one it fails with 200 before
        // the engine is prepared.
        if (!isAsync && videoSegsemantic == null) {
            return 200;
        }
        int prepare = prepare();
        if (prepare != 0) {
            if (isAsync) {
                HiAILog.e(TAG, "prepare error");
                visionCallback.onError(prepare);
            }
            return prepare;
        }
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();

        HiAILog.d(TAG, "run analyzer");
        runVideoAnylyzer(video, videoSegsemantic, visionCallback, callbackLock, condition);
        // Only the synchronous path waits. A wait result of 102 (timeout) or 101 (interrupted) is
        // returned as is; otherwise 700, as for the asynchronous path.
        if (!isAsync) {
            int ret = wait(callbackLock, condition);
            if (ret != 0) {
                return ret;
            }
        }
        return 700;
    }

    /**
     * 停止视频语义分割
     *
     * @param video 视频地址
     * @return 视频分析器停止检测的结果
     */
    public int stopDetect(Video video) {
        HiAILog.i(TAG, "stopDetect begin!!!");
        return videoAnalyzer.stopDetect(video);
    }

    /**
     * 此功能没有开放,直接返回0
     */
    public int continueDetect(Video video, VideoSegmanticConfiguration videoSegmanticConfiguration) {
        HiAILog.i(TAG, "continueDetect begin!!!");
        return 0;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return visionConfiguration;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        List<PluginRequest> list = new ArrayList<>(1);
        PluginRequest request = new PluginRequest(662529);
        list.add(request);
        return list;
    }

    @Override
    protected int getAPIID() {
        return 662529;
    }

    @Override
    protected int getEngineType() {
        return -2;
    }

    private int runVideoAnylyzer(Video video, final VideoSegsemantic videoSegsemantic,
            final VisionCallback<VideoSegsemantic> visionCallback, final Lock callbackLock,
            final Condition condition) {
        int ret = videoAnalyzer.detect(video, new VisionCallback<VideoAnalyzeResult>() {
            @Override
            public void onResult(VideoAnalyzeResult videoAnalyzeResult) {
                HiAILog.i(TAG, "onResult");
                // Type 1 is the detect type set in detect, so its single result is cast to
                // VideoSegsemantic.
                VideoSegsemantic resultSegsemantic = (VideoSegsemantic) videoAnalyzeResult
                        .getSingleResult(1).get();
                if (isAsync) {
                    visionCallback.onResult(resultSegsemantic);
                } else {
                    // The caller's own object is filled field by field before the waiter is woken.
                    videoSegsemantic.setVideoLabels(resultSegsemantic.getVideoLabels());
                    videoSegsemantic.setInterval(resultSegsemantic.getInterval());
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onError(int i) {
                HiAILog.e(TAG, "onError");
                if (isAsync) {
                    visionCallback.onError(i);
                } else {
                    // A synchronous error only wakes the waiter and leaves the caller's object
                    // untouched.
                    signalAll(callbackLock, condition);
                }

            }

            @Override
            public void onProcessing(float v) {
                /* this is empty */ }
        });
        return ret;
    }

    private int wait(Lock callbackLock, Condition condition) {
        int ret = 101;
        callbackLock.lock();
        try {
            // For example, if the analyzer answers on another thread before this lock is taken,
            // signalAll has already stored the condition, so it is removed here and 0 is returned
            // with no waiting. Otherwise await gives up after 600000 ms and the result is 102.
            if (signalledConditions.remove(condition)) {
                ret = 0;
            } else if (!condition.await(MAX_DETECT_TIME, TimeUnit.MILLISECONDS)) {
                HiAILog.e(TAG, "time out for running");
                ret = 102;
            } else {
                // The entry stored by signalAll is dropped so it does not linger in the set.
                signalledConditions.remove(condition);
                ret = 0;
            }
        } catch (InterruptedException e) {
            ret = 101;
        } finally {
            callbackLock.unlock();
        }
        return ret;
    }

    private void signalAll(Lock callbackLock, Condition condition) {
        callbackLock.lock();
        try {
            // The condition is recorded before signalling because signalAll on a condition with no
            // waiting thread has no effect.
            signalledConditions.add(condition);
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }

}
