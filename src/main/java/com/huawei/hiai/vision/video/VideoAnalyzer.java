/*
 * Runs one video analysis at a time through a plugin service and reports progress, result or error
 * to the caller's callback. detect checks the video and that the configuration lists at least one
 * detect type. It refuses with -11 while mCvCallback still holds an earlier callback, calls
 * prepare, then submits the video path in the configuration's param bundle. The stub from
 * videoAnalyserDetectCallback passes progress on and turns the result bundle into a SparseArray
 * keyed by detect type through getObjectSparseArray. It clears mCvCallback after a result or error
 * so the next detect can start. stopDetect reuses the held callback to stop the running job.
 */
package com.huawei.hiai.vision.video;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.video.CameraMovementResult;
import com.huawei.hiai.vision.visionkit.video.VideoAnalysisConfiguration;
import com.huawei.hiai.vision.visionkit.video.VideoAnalyzeResult;
import com.huawei.hiai.vision.visionkit.video.VideoSegsemantic;
import com.huawei.hiai.vision.visionkit.video.VideoShotTypeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Video Analyzer
 */
public class VideoAnalyzer extends VisionBase {
    private static final int PLUGIN_ID = 662533;

    /**
     * Progress reported when the info bundle has no progress key.
     */
    private static final float DEFAULT_PROCESS = 1f;

    private static final String TAG = "VideoAnalyzer";

    /**
     * Bounds passed to checkVideoValid by both detect and stopDetect.
     */
    private static final int VIDEO_LENGTH_LIMIT_MAX = 3600000;

    private static final int VIDEO_LENGTH_LIMIT_MIN = 0;

    /**
     * Starts as null and must be set through setVideoConfiguration before detect or stopDetect,
     * since both read its detect type list.
     */
    private VideoAnalysisConfiguration mVisionConfiguration;

    /**
     * VideoAnalyzer Constructor
     *
     * @param context Context
     */
    public VideoAnalyzer(Context context) {
        super(context);
    }

    /**
     * Present from submission until onResult or onError; it acts both as the busy flag for detect
     * and as the handle stopDetect passes to stop.
     */
    private Optional<IHiAIVisionCallback> mCvCallback = Optional.empty();

    /**
     * detect video asynchronously, the result is delivered through the callback
     *
     * @param video Video
     * @param cb VisionCallback
     * @return 700 when started, otherwise an error code
     */
    public int detect(Video video, VisionCallback<VideoAnalyzeResult> cb) {
        // A check result other than 210, a null list or an empty list sends onError(200) and
        // returns 200; cb must be non-null because it is called directly.
        if (video.checkVideoValid(getContext(), VIDEO_LENGTH_LIMIT_MAX, VIDEO_LENGTH_LIMIT_MIN)
                != 210 || null == mVisionConfiguration.getDetectTypeList() ||
                !(mVisionConfiguration.getDetectTypeList().iterator().hasNext())) {
            HiAILog.e(TAG, "input error!");
            cb.onError(200);
            return 200;
        }
        if (mCvCallback.isPresent()) {
            // Returns -11 without calling cb while a detection is still held.
            return -11;
        }
        int ret = prepare();
        if (ret != 0) {
            cb.onError(ret);
            return ret;
        }
        VideoAnalyzeResult videoAnalyseResult = new VideoAnalyzeResult();
        // The callback is stored before submission, so a result arriving during getAsyncResult
        // clears the stored value rather than being overwritten by it.
        mCvCallback = Optional.ofNullable(videoAnalyserDetectCallback(videoAnalyseResult, cb));
        Bundle param = mVisionConfiguration.getParam();
        // The path is added to the bundle returned by getParam, and that bundle is submitted.
        param.putString("video_input", video.getPath());
        getAsyncResult(param, mVisionConfiguration.getProcessMode(), mCvCallback.get());
        return 700;
    }

    /**
     * stop detect
     *
     * @param video video
     * @return result code of stopping, 200 on invalid input or no running detection
     */
    public int stopDetect(Video video) {
        if (video.checkVideoValid(getContext(), VIDEO_LENGTH_LIMIT_MAX, VIDEO_LENGTH_LIMIT_MIN)
                != 210 || null == mVisionConfiguration.getDetectTypeList() ||
                !(mVisionConfiguration.getDetectTypeList().iterator().hasNext())) {
            // Same input checks as detect, but no callback is called.
            return 200;
        }
        if (mCvCallback.isPresent()) {
            Bundle param = mVisionConfiguration.getParam();
            param.putString("video_input", video.getPath());
            // mCvCallback is not cleared here; it stays until the service calls onResult or
            // onError.
            return super.stop(param, mCvCallback.get());
        }
        return 200;
    }

    /**
     * set vision configuration
     *
     * @param visionConfiguration video analysis configuration, a default one is used if null
     */
    public void setVideoConfiguration(VideoAnalysisConfiguration visionConfiguration) {
        // A null configuration is replaced by a default one.
        if (null == visionConfiguration) {
            HiAILog.d(TAG, "setVideoConfiguration configuration is null ");
            this.mVisionConfiguration = new VideoAnalysisConfiguration.Builder().build();
            return;
        }
        this.mVisionConfiguration = visionConfiguration;
    }

    private IHiAIVisionCallback videoAnalyserDetectCallback(VideoAnalyzeResult videoAnalyseResult,
            VisionCallback<VideoAnalyzeResult> callback) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onInfo(Bundle info) throws RemoteException {
                HiAILog.d(TAG, "videoAnalyser: onInfo");
                // The progress value goes to the caller as read, or DEFAULT_PROCESS when the key
                // is missing.
                callback.onProcessing(info.getFloat("progress_callback", DEFAULT_PROCESS));
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.e(TAG, "videoAnalyser: onError");
                // The caller always receives 101, whatever code the service sent.
                callback.onError(101);
                clearMemberCallback();
            }

            @Override
            public void onResult(Bundle output) throws RemoteException {
                HiAILog.d(TAG, "onResult videoAnalyser");
                // The map is built from the configuration current when the result arrives, so
                // replacing it during a run changes which keys are read.
                SparseArray<Object> resultMap = getObjectSparseArray(output);
                // Missing entries are only logged; the caller still gets the result.
                checkResult(resultMap);
                callback.onResult(new VideoAnalyzeResult(resultMap));
                clearMemberCallback();
            }

        };
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int getEngineType() {
        return -2;
    }

    @Override
    protected int getAPIID() {
        return PLUGIN_ID;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest pluginRequest = new PluginRequest(PLUGIN_ID);
        List<PluginRequest> pluginRequests = new ArrayList<>(1);

        pluginRequests.add(pluginRequest);

        return pluginRequests;
    }

    private void clearMemberCallback() {
        if (mCvCallback.isPresent()) {
            HiAILog.d(TAG, "mCvCallback set null now!");
            mCvCallback = Optional.empty();
        }
    }

    private SparseArray<Object> getObjectSparseArray(Bundle output) {
        SparseArray<Object> resultMap = new SparseArray<>();
        // Types 1, 2 and 3 each get an entry, null when their bundle is absent; other types get no
        // entry, and a repeated type overwrites the same key.
        mVisionConfiguration.getDetectTypeList().forEach(type -> {
            switch (type) {
                case 1:
                    if (output.getBundle("video_segsemantic") == null) {
                        resultMap.put(1, null);
                    } else {
                        resultMap.put(1,
                            VideoSegsemantic.fromBundle(output.getBundle("video_segsemantic")));
                    }
                    break;
                case 2:
                    if (output.getBundle("video_shot") == null) {
                        HiAILog.d(TAG, "detectVideo result is null!!");
                        resultMap.put(2, null);
                    } else {
                        resultMap.put(2,
                            VideoShotTypeResult.fromBundle(output.getBundle("video_shot")));
                    }
                    break;
                case 3:
                    if (output.getBundle("camera_movement") == null) {
                        HiAILog.d(TAG, "detectVideo result is null!!");
                        resultMap.put(3, null);
                    } else {
                        resultMap.put(3,
                            CameraMovementResult.fromBundle(output.getBundle("camera_movement")));
                    }
                    break;
                default:
                    break;
            }
        });
        return resultMap;
    }

    private void checkResult(SparseArray<Object> objectSparseArray) {
        mVisionConfiguration.getDetectTypeList().forEach(stringKey -> {
            // get returns null both for null entries and for types with no entry, so both are
            // logged the same way.
            if (objectSparseArray.get(stringKey) == null) {
                HiAILog.e(TAG, "do not get " + stringKey.toString() + "result");
            }
        });
    }
}
