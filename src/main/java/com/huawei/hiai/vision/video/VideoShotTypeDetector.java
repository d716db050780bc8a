/*
 * Classifies shot types for a single image or for a video. Each request is either synchronous,
 * with no callback and the result copied into a caller-supplied object, or asynchronous, with the
 * result sent to a VisionCallback and 700 returned. Images go through getAsyncResult, with the
 * bitmap placed in the configuration's parameter Bundle and a binder callback stub receiving the
 * reply; videos go through a VideoAnalyzer set for detect type 2. The configuration's getType flag
 * chooses the API and plugin id, and synchronous calls block on a per-call lock and condition for
 * up to ten minutes.
 */
package com.huawei.hiai.vision.video;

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
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.ImageShotTypeResult;
import com.huawei.hiai.vision.visionkit.video.VideoAnalysisConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoAnalyzeResult;
import com.huawei.hiai.vision.visionkit.video.VideoShotTypeConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoShotTypeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoShotTypeDetector extends VisionBase {
    private static final String TAG = "VideoShotTypeDetector";

    /**
     * Synchronous wait limit in milliseconds: ten minutes.
     */
    private static final int MAX_DETECT_TIME = 600000;

    private VideoShotTypeConfiguration visionConfiguration;

    /**
     * Written at the start of every detect and read later by the callbacks to choose between the
     * caller's callback and the caller's result object.
     */
    private boolean isAsync = false;

    private VideoAnalyzer videoAnalyzer;

    /**
     * 构造方法
     *
     * @param context 上下文环境
     */
    public VideoShotTypeDetector(Context context) {
        super(context);
        videoAnalyzer = new VideoAnalyzer(context);
    }

    /**
     * 视频场景类型分析功能初始化
     *
     * @param videoShotTypeConfiguration 用于识别视频场景类型的配置信息
     */
    public void setVideoShotConfig(VideoShotTypeConfiguration videoShotTypeConfiguration) {
        // Null is replaced by a default configuration, so getAPIID, getPluginRequest and
        // runImageShot, which read visionConfiguration directly, find a value after this setter
        // has run.
        if (videoShotTypeConfiguration == null) {
            HiAILog.d(TAG, "setVideoConfiguration configuration is null ");
            this.visionConfiguration = new VideoShotTypeConfiguration.Builder().build();
        } else {
            this.visionConfiguration = videoShotTypeConfiguration;
        }
    }

    /**
     * 图片场景分析的检测功能
     *
     * @param visionImage            带检测的图片
     * @param imageShotTypeResult    用于返回图片识别结果
     * @param visionCallback         检测结果返回的回调接口
     * @return 图片场景分析的检测结果将通过visionCallback异步返回
     */
    public int detect(VisionImage visionImage, final ImageShotTypeResult imageShotTypeResult,
            final VisionCallback<ImageShotTypeResult> visionCallback) {
        HiAILog.i(TAG, "detect begin!!!");
        final Lock callbackLock;
        final Condition condition;
        isAsync = (visionCallback != null);
        int ret = prepare();
        if (ret != 0) {
            if (isAsync) {
                HiAILog.e(TAG, "prepare error");
                visionCallback.onError(ret);
            }
            return ret;
        }
        // A missing bitmap is rejected with 200 only when a callback is present; a synchronous
        // call goes on to runImageShot with it.
        if (visionImage.getBitmap() == null && isAsync) {
            visionCallback.onError(200);
            return 200;
        }
        // A new lock and condition per call tie this request's callbacks to this call's wait only.
        callbackLock = new ReentrantLock();
        condition = callbackLock.newCondition();
        IHiAIVisionCallback listener = imageDetectCallback(imageShotTypeResult,
                visionCallback, callbackLock, condition);

        runImageShot(visionImage, listener);

        if (!isAsync) {
            // The synchronous result is the status from waitForResult, bounded by MAX_DETECT_TIME;
            // the caller's object holds shot type and probability only if onResult ran.
            return waitForResult(isAsync, callbackLock, condition, MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
        }
        return 700;
    }

    /**
     * 视频场景类型分析检测
     *
     * @param video                       输入视频
     * @param videoShotTypeResult         视频场景类型分析的结果通过videoShotTypeResult返回
     * @param visionCallback              视频场景类型分析结果通过visionCallback返回
     * @return                            同步调用返回等待结果的状态码，异步调用返回700
     */
    public int detect(Video video, final VideoShotTypeResult videoShotTypeResult,
            final VisionCallback<VideoShotTypeResult> visionCallback) {
        ArrayList<Integer> detectTypeList = new ArrayList<>();
        detectTypeList.add(2);
        // Unlike the image overload, the video overload builds a default configuration itself,
        // because the process mode below is read from it.
        if (visionConfiguration == null) {
            visionConfiguration = new VideoShotTypeConfiguration.Builder().build();
        }
        // The cast is needed because setProcessMode returns a builder type without
        // setDetectTypeList; type 2 is the entry that onResult later reads back.
        VideoAnalysisConfiguration videoAnalysisConfiguration = ((VideoAnalysisConfiguration.Builder) new VideoAnalysisConfiguration.Builder()
                .setProcessMode(visionConfiguration.getProcessMode()))
                .setDetectTypeList(detectTypeList).build();
        videoAnalyzer.setVideoConfiguration(videoAnalysisConfiguration);

        HiAILog.i(TAG, "detect begin!!!");
        isAsync = (visionCallback != null);
        int prepare = prepare();
        if (prepare != 0) {
            HiAILog.e(TAG, "prepare error" + prepare);
            if (isAsync) {
                visionCallback.onError(prepare);
            }
            return prepare;
        }
        Lock callbackLock = new ReentrantLock();
        Condition condition = callbackLock.newCondition();

        HiAILog.d(TAG, "run analyzer");
        // The lock is held until the wait starts, so a result that arrives early cannot signal
        // before the waiter is on the condition.
        callbackLock.lock();
        try {
            runVideoAnylyzer(video, videoShotTypeResult, visionCallback, callbackLock, condition);
            if (!isAsync) {
                // Returning from inside try still runs finally, so the lock is released on both
                // the synchronous and asynchronous paths.
                return waitForResult(isAsync, callbackLock, condition, MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
            }
        } finally {
            callbackLock.unlock();
        }
        // Asynchronous calls return 700 at once; the outcome arrives through visionCallback.
        return 700;
    }

    /**
     * 停止视频场景分析
     *
     * @param video                       输入视频
     * @return                            此功能没有开放
     */
    public int stopDetect(Video video) {
        HiAILog.i(TAG, "stopDetect no support!!!");
        return -2;
    }

    /**
     * 此功能没有开放,直接返回-2
     */
    public int continueDetect(Video video, VideoShotTypeConfiguration videoShotTypeConfiguration) {
        HiAILog.i(TAG, "continueDetect no support!!!");
        return -2;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return visionConfiguration;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest pluginRequest = null;

        // getAPIID tests the same flag, so the plugin requested and the API id agree: true gives
        // 662531, false gives 662530.
        if (visionConfiguration.getType()) {
            pluginRequest = new PluginRequest(662531);
        } else {
            pluginRequest = new PluginRequest(662530);
        }
        List<PluginRequest> list = new ArrayList<>(1);
        list.add(pluginRequest);
        return list;
    }

    @Override
    protected int getAPIID() {
        // type == true,图片场景分析识别，否则为视频场景分析识别
        if (visionConfiguration.getType()) {
            return 662531;
        } else {
            return 662530;
        }
    }

    @Override
    protected int getEngineType() {
        return -2;
    }

    private void signalAll(Lock callbackLock, Condition condition) {
        // Condition.signalAll must be called with its lock held, which is why the lock is taken
        // here for a single signal.
        callbackLock.lock();
        try {
            condition.signalAll();
        } finally {
            callbackLock.unlock();
        }
    }

    private int runVideoAnylyzer(Video video, final VideoShotTypeResult videoShotType,
            final VisionCallback<VideoShotTypeResult> visionCallback, final Lock callbackLock,
            final Condition condition) {
        int ret;
        ret = videoAnalyzer.detect(video, new VisionCallback<VideoAnalyzeResult>() {
            @Override
            public void onResult(VideoAnalyzeResult videoAnalyzeResult) {
                HiAILog.i(TAG, "onResult");
                VideoShotTypeResult resultShotType = new VideoShotTypeResult();
                // instanceof also rejects a null single result, so the cast below only runs on a
                // real VideoShotTypeResult.
                if (videoAnalyzeResult.getSingleResult(2)
                        .get() instanceof VideoShotTypeResult) {
                    resultShotType = (VideoShotTypeResult) videoAnalyzeResult
                            .getSingleResult(2).get();
                } else if (isAsync) {
                    visionCallback.onError(101);
                } else {
                    resultShotType = null;
                    signalAll(callbackLock, condition);
                }
                if (isAsync) {
                    visionCallback.onResult(resultShotType);
                } else {
                    if (resultShotType != null) {
                        // Shot types and interval are copied into the caller's object instead of
                        // replacing it, since the caller keeps its own reference.
                        videoShotType.setVideoShotTypes(resultShotType.getVideoShotTypes());
                        videoShotType.setInterval(resultShotType.getInterval());
                    }
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onError(int i) {
                HiAILog.e(TAG, "onError");
                if (isAsync) {
                    visionCallback.onError(i);
                } else {
                    // A synchronous error only wakes the waiter; the caller's object keeps
                    // whatever it held.
                    signalAll(callbackLock, condition);
                }
            }

            @Override
            public void onProcessing(float v) {
                /* this is empty */ }
        });
        return ret;
    }

    private IHiAIVisionCallback imageDetectCallback(final ImageShotTypeResult imageShotTypeResult, final VisionCallback<ImageShotTypeResult> visionCallback,
            final Lock callbackLock, final Condition condition) {
        // As a binder Stub this object is invoked by the vision service, so onResult and onError
        // may run on a binder thread rather than the caller's.
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult image");
                // An empty reply is treated as error 101. In synchronous mode onError already
                // wakes the waiter, and the extra signalAll has no effect when nobody is waiting.
                if (bundle == null) {
                    HiAILog.d(TAG, "detectImage result is null!!");
                    onError(101);
                    signalAll(callbackLock, condition);
                } else {
                    // Asynchronous callers get a fresh object built from the bundle's shot type
                    // and probability; synchronous callers have the same two fields written into
                    // their own object before the waiter is woken.
                    if (isAsync) {
                        HiAILog.d(TAG, "isAsync!!");
                        ImageShotTypeResult result = new ImageShotTypeResult();
                        result.setShotType(ImageShotTypeResult.fromBundle(bundle).getShotType());
                        result.setProbability(ImageShotTypeResult.fromBundle(bundle).getProbability());
                        visionCallback.onResult(result);
                    } else {
                        imageShotTypeResult.setShotType(ImageShotTypeResult.fromBundle(bundle).getShotType());
                        imageShotTypeResult.setProbability(ImageShotTypeResult.fromBundle(bundle).getProbability());
                        callbackLock.lock();
                        try {
                            condition.signalAll();
                        } finally {
                            callbackLock.unlock();
                        }
                    }
                }
            }

            @Override
            public void onError(int i) throws RemoteException {
                HiAILog.e(TAG, "detectImage: onError");
                if (isAsync) {
                    visionCallback.onError(i);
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
                /* this is empty */ }
        };
    }

    private void runImageShot(VisionImage visionImage, IHiAIVisionCallback listener) {
        Bitmap bmpInput = visionImage.getBitmap();
        // The bitmap is stored under "bitmap_input" in the Bundle returned by the configuration,
        // and the request then runs in the configuration's process mode, with the listener
        // receiving the reply.
        Bundle Param = visionConfiguration.getParam();
        Param.putParcelable("bitmap_input", bmpInput);
        getAsyncResult(Param, visionConfiguration.getProcessMode(), listener);
    }
}
