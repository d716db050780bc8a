/*
 * Scores images and videos for aesthetics and derives video cover and summary results by sending
 * requests to a vision engine along two routes. The legacy route calls the bound `service` with a
 * `Feature` and returns a `JSONObject`. The plugin route puts `ae_config` and the input into a
 * `Bundle`, runs the engine out of process or through reflection, and collects the outcome in a
 * callback guarded by a lock and condition. The two routes bridge into each other. When `service`
 * is null and the plugin flag is set, the legacy methods call the plugin methods and rebuild the
 * legacy JSON. When the flag is clear, the plugin methods call the legacy ones and convert their
 * JSON back. The shared field `mImageDetectType` selects the plugin request and API id, and
 * `setPrepareState` clears `mIsPrepared` when that type changes so the next `prepare()` loads the
 * matching engine.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.image.detector.AEDetectVideoStatus;
import com.huawei.hiai.vision.visionkit.image.detector.AEModelConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.AEVideoResult;
import com.huawei.hiai.vision.visionkit.image.detector.AeVisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.AestheticsScore;
import com.huawei.hiai.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoCover;
import com.huawei.hiai.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoLiveCover;
import com.huawei.hiai.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoStaticCover;
import com.huawei.hiai.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoSummerization;
import com.huawei.hiai.vision.visionkit.image.detector.aestheticsmodel.AestheticsScorePlus;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.video.VideoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads inherited state from `VisionBase`: `service`, `mEngine`, `mReflect`, `sPluginServiceFlag`
 * and `mIsPrepared`. Of these, only `mIsPrepared` is written here, by `setPrepareState` and
 * `getCover`.
 */
public class AestheticsScoreDetector extends VisionBase {
    private static final String TAG = "AestheticsScoreDetector";

    /**
     * Minimum total duration in milliseconds of all videos in one check, compared with the sum of
     * `METADATA_KEY_DURATION` values; 5000 ms is 5 seconds.
     */
    private static final int VIDEO_LENGTH_LIMIT_MIN = 5000;

    /**
     * Maximum running total of durations in milliseconds; 600000 ms is 10 minutes, and it is
     * checked after each video is added.
     */
    private static final int VIDEO_LENGTH_LIMIT_MAX = 600000;

    /**
     * Lower bound applied to the smaller of a video's width and height, not to the width alone.
     */
    private static final int VIDEO_WIDTH_MIN = 144;

    /**
     * Upper bound for that same smaller side, so a 3840 x 2160 video passes with 2160 and a 4096 x
     * 2304 video fails with 2304.
     */
    private static final int VIDEO_WIDTH_MAX = 2160;

    /**
     * Largest number of videos one call to `checkVideos` accepts; 11 or more return 200 before any
     * file is opened.
     */
    private static final int LENGTH_TEN = 10;

    /**
     * Current detect type, shared by every entry point. `getPluginRequest` and `getAPIID` switch
     * on it, and it is changed by `setPrepareState`, `getCover` and `getCoverNew`. The initial
     * 131074 maps to 656385 in both switches.
     */
    private int mImageDetectType = 131074;

    /**
     * Supplies the parameter `Bundle` and the process mode used by the plugin entry points. It is
     * also returned by `getConfiguration`.
     */
    private AeVisionConfiguration mVisionConfiguration;

    /**
     * Serialized with Gson into every request, either as `Feature` parameters or as the
     * `ae_config` string. The setter replaces null with a default, so this field is not null after
     * construction or after `setAeModelConfiguration`.
     */
    private AEModelConfiguration mAeModelConfiguration = new AEModelConfiguration();

    /**
     * Builds a default configuration so the plugin paths have a `Bundle` and a process mode to
     * read.
     */
    public AestheticsScoreDetector(Context context) {
        super(context);
        mVisionConfiguration = new AeVisionConfiguration.Builder().build();

    }

    /**
     * Stores the configuration as given. The plugin entry points call `getParam` and
     * `getProcessMode` on it, so it must be non-null for them.
     */
    public AestheticsScoreDetector(Context context, AeVisionConfiguration visionConfiguration) {
        super(context);
        mVisionConfiguration = visionConfiguration;
    }

    /**
     * A null argument installs a fresh default instead of keeping the previous configuration, and
     * logs a warning.
     */
    public void setAeModelConfiguration(AEModelConfiguration aeModelConfigu) {
        if (aeModelConfigu != null) {
            mAeModelConfiguration = aeModelConfigu;
        } else {
            mAeModelConfiguration = new AEModelConfiguration();
            CVLog.w(TAG, "setAeModelConfiguration: configuration is null, using default value");
        }
    }

    /**
     * Returns whichever type the last `setPrepareState` or direct assignment left. After
     * `detectVideo` it is 131092 rather than the initial 131074.
     */
    @Override
    public int getEngineType() {
        return mImageDetectType;
    }

    /**
     * Legacy image path. It validates the frame, picks a bitmap, prepares the engine, then either
     * calls the service or, without a service but with the plugin flag set, delegates to
     * `detectNew`. Every failure returns the JSON built by `assemblerResultCode` instead of
     * throwing.
     */
    private JSONObject detectInner(Frame frame, IVisionCallback callback, int aeType) {
        CVLog.d(TAG, "detectInner");
        // A status of 210 selects `frame.getBitmap()` and 211 selects `frame.getTargetBitmap()`.
        // Any other status is reported to the callback and returned as the result code unchanged.
        int checkStatus = checkFrame(frame);
        Bitmap tmpBitmap = null;
        if (checkStatus == 210) {
            tmpBitmap = frame.getBitmap();
        } else if (checkStatus == 211) {
            tmpBitmap = frame.getTargetBitmap();
        } else {
            onDetectedError(checkStatus, callback);
            return assemblerResultCode(checkStatus);
        }
        // The engine must be prepared before `service` is read. On failure the bitmap chosen above
        // is recycled, because it is not used again.
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            CVLog.e(TAG, "detectInner Can't start engine, try restart app, status " + prepareStatus);
            onDetectedError(prepareStatus, callback);
            recyclerBitmap(frame, tmpBitmap);
            return assemblerResultCode(prepareStatus);
        }
        // A null `service` is normal in plugin mode. `detectNew` then re-reads `frame.getBitmap()`
        // and goes through `detectImage`.
        if (service == null) {
            if (sPluginServiceFlag) {
                return detectNew(frame);
            }
            HiAILog.e(TAG, "detectInner null == service");
            recyclerBitmap(frame, tmpBitmap);
            return assemblerResultCode(500);
        }
        Gson gson = getGson();
        try {
            Feature feature = new Feature();
            feature.addDetectType(aeType);
            // The model configuration travels as JSON inside the `Feature`, together with the
            // detect type passed in by the caller.
            feature.setParameters(gson.toJson(mAeModelConfiguration));
            AnnotateResult annotateResult = service.visionDetectImage(tmpBitmap, feature, callback);
            // The bitmap is recycled as soon as the remote call returns, before the result is
            // parsed, so nothing below touches it.
            recyclerBitmap(frame, tmpBitmap);

            // A missing result returns 101 without calling `onDetectedError`. Only the exception
            // paths below notify the callback.
            if (annotateResult != null && annotateResult.getResult() != null) {
                return new JSONObject(annotateResult.getResult());
            } else {
                CVLog.e(TAG, "detectInner detect error: result is null");
                return assemblerResultCode(101);
            }
        } catch (RemoteException e) {
            CVLog.e(TAG, "detectInner detect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "detectInner convert json error: " + e.getMessage());
        }
        // Reached only after a `RemoteException` or `JSONException`. Both are logged above, then
        // handled the same way here.
        recyclerBitmap(frame, tmpBitmap);
        onDetectedError(101, callback);
        return assemblerResultCode(101);
    }

    /**
     * AI Aesthetics Score Detect Method
     *
     * @param frame frame contains an image. This may be needed to store frame's metadata.
     * @param callback callback. Notifies the engine's semantic analysis results.
     * @return this AI Aesthetics Score detect result
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        // Setting type 131074 before `detectInner` makes `prepare()` load the image plugin,
        // 656385. If a video call ran earlier, the change also clears `mIsPrepared` in plugin
        // mode.
        CVLog.d(TAG, "detect");
        setPrepareState(131074);
        return detectInner(frame, callback, mImageDetectType);
    }

    /**
     * Checks `aestheticsScoreList` first and falls back to `aestheticsScore`. An object with both
     * keys is read from the list key. The string value is parsed as one `AestheticsScore`, which
     * matches `convertAeScoreResult`, since that method writes the same single score under both
     * keys.
     */
    public AestheticsScore convertResult(JSONObject jsonObject) {
        AestheticsScore aestheticsScore;
        if (jsonObject == null) {
            CVLog.e(TAG, "convertResult: Input JSONObject is null");
            return null;
        }

        String aestheticsScoreName = "aestheticsScoreList";
        // An object with neither key, such as an error result holding only a result code, gives
        // null here rather than an exception.
        if (!jsonObject.has("aestheticsScoreList") &&
                !jsonObject.has("aestheticsScore")) {
            CVLog.e(TAG, "convertResult no aesthetics score result ");
            return null;
        }

        if (!jsonObject.has("aestheticsScoreList")) {
            aestheticsScoreName = "aestheticsScore";
        }

        Gson gson = getGson();
        try {
            // A `JSONException` from this lookup is caught below and turned into a null return, so
            // callers get null for both a missing result and a malformed one.
            String str = jsonObject.getString(aestheticsScoreName);
            if (str != null) {
                aestheticsScore = gson.fromJson(str, AestheticsScore.class);
            } else {
                CVLog.d(TAG, "There is no value in the object(result)");
                return null;
            }
        } catch (JSONException e) {
            CVLog.e(TAG, "convertResult get json string error: " + e.getMessage());
            return null;
        }
        return aestheticsScore;
    }

    /**
     * Both `processingStatus` and `processPercent` must be present and readable as ints. If either
     * is missing, the `JSONException` turns into a null return.
     */
    public AEDetectVideoStatus convertDetectVideoStatusResult(JSONObject jsonObject) {
        int processingStatus;
        int processPercent;
        AEDetectVideoStatus aeDetectVideoStatus;
        if (jsonObject == null) {
            CVLog.e(TAG, "convertDetectVideoStatusResult: Input JSONObject is null");
            return null;
        }
        try {
            processingStatus = jsonObject.getInt("processingStatus");
            processPercent = jsonObject.getInt("processPercent");
            aeDetectVideoStatus = new AEDetectVideoStatus(processingStatus, processPercent);
        } catch (JSONException e) {
            CVLog.e(TAG, "convertDetectVideoStatusResult get json string error: " + e.getMessage());
            return null;
        }
        return aeDetectVideoStatus;
    }

    /**
     * Each failure branch returns an empty list from `Arrays.asList` rather than null. That list
     * is fixed-size, so callers cannot add to it.
     */
    public List<AestheticsScore> convertVideoScoreResult(JSONObject jsonObject) {
        AestheticsScore[] aestheticsScores;
        if (jsonObject == null) {
            CVLog.e(TAG, "Input JSONObject is null");
            return Arrays.asList(new AestheticsScore[0]);
        }

        if (!jsonObject.has("aestheticsScoreList")) {
            CVLog.e(TAG, "convertResult no AestheticsScore[] result ");
            return Arrays.asList(new AestheticsScore[0]);
        }

        Gson gson = getGson();
        try {
            // The value is expected to be a JSON array string, the shape
            // `convertAeScoreListResult` produces, and is parsed into `AestheticsScore[]`.
            String str = jsonObject.getString("aestheticsScoreList");
            if (str != null) {
                aestheticsScores = gson.fromJson(str, AestheticsScore[].class);
            } else {
                CVLog.d(TAG, "There is no value in the object(result)");
                return Arrays.asList(new AestheticsScore[0]);
            }
        } catch (JSONException e) {
            CVLog.e(TAG, "convertVideoScoreResult: get json string error: " + e.getMessage());
            return Arrays.asList(new AestheticsScore[0]);
        }
        return Arrays.asList(aestheticsScores);
    }

    /**
     * Rejects a null or zero-length array; `checkVideos` maps a false result here to 200.
     */
    private boolean checkVideosNotNull(Video[] videos) {
        if (videos == null || videos.length == 0) {
            CVLog.e(TAG, "getVideoCover no videos");
            return false;
        }
        return true;
    }

    /**
     * A `Video` without a path cannot be opened for metadata, so it fails the check the same way a
     * null entry does.
     */
    private boolean checkVideoNotNull(Video video) {
        if (video == null || video.getPath() == null) {
            CVLog.e(TAG, "Input frame or bitmap is null");
            return false;
        }
        return true;
    }

    /**
     * Wraps each path in a `Video` so string input gets exactly the same checks. `videoArrays`
     * must be non-null because its length is read; `getCover` returns 200 for null paths before
     * calling this.
     */
    private int checkVideos(String[] videoArrays) {
        List<Video> videoList = new ArrayList<Video>();
        for (int j = 0; j < videoArrays.length; j++) {
            Video featureVideoTmp = new Video();
            featureVideoTmp.setPath(videoArrays[j]);
            videoList.add(featureVideoTmp);
        }
        return checkVideos(videoList.toArray(new Video[videoList.size()]));
    }

    private int checkVideos(Video[] videos) {
        // The running sum is checked against the 600000 ms limit after each video is added, and
        // against the 5000 ms minimum once all videos are read. With videos of 3000 ms and 4000 ms
        // the call passes, since together they reach 7000 ms.
        if (!checkVideosNotNull(videos)) {
            return 200;
        }
        // The count limit is checked before any file is opened, so a list of 11 videos fails
        // without reading metadata.
        if (videos.length > LENGTH_TEN) {
            CVLog.e(TAG, "getVideoCover too many videos, larger than 10");
            return 200;
        }
        long totalLengthLong = 0;
        for (Video video : videos) {
            if (!checkVideoNotNull(video)) {
                return 200;
            }
            // A new retriever is opened per video. The `finally` block releases it and calls
            // `VideoUtils.close()` even when a catch branch returns 200.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String timeStr = "";
            String videoHeight = "";
            String videoWidth = "";

            try {
                retriever.setDataSource(VideoUtils.getFileDescriptor(video.getPath(), getContext()));
                // `extractMetadata` can return null. A null duration or dimension then reaches
                // `Long.parseLong` or `Integer.parseInt`, throws `NumberFormatException`, and the
                // call returns 200.
                timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } catch (IllegalArgumentException illegalArgumentException) {
                CVLog.e(TAG, "IllegalArgumentException");
                return 200;
            } catch (IllegalStateException illegalStateException) {
                CVLog.e(TAG, illegalStateException.getMessage());
                return 200;
            } finally {
                VideoUtils.close();
                retriever.release();
            }
            CVLog.v(TAG, "duration of the video selected, onActivityResult: " + timeStr);
            try {
                // The running total stays in a `long`, and the maximum is enforced per step.
                // Example: 400000 ms then 300000 ms fails on the second video at 700000 ms, before
                // its dimensions are examined.
                long tmpLength = Long.parseLong(timeStr);
                totalLengthLong += tmpLength;
                if (totalLengthLong > VIDEO_LENGTH_LIMIT_MAX) {
                    CVLog.e(TAG, "Invalid video length, less than 5s or larger than 10min");
                    return 200;
                }
                int videoHeightSize;
                // Keeps the smaller side. A 1920 x 1080 video yields 1080 and passes; a 200 x 100
                // video yields 100 and fails the 144 minimum.
                if (Integer.parseInt(videoHeight) > Integer.parseInt(videoWidth)) {
                    videoHeightSize = Integer.parseInt(videoWidth);
                } else {
                    videoHeightSize = Integer.parseInt(videoHeight);
                }
                if (videoHeightSize < VIDEO_WIDTH_MIN || videoHeightSize > VIDEO_WIDTH_MAX) {
                    CVLog.e(TAG, "Video is smaller than 144 or larger than 2160");
                    return 200;
                }

            } catch (NumberFormatException e) {
                CVLog.e(TAG, e.getMessage());
                return 200;
            }

        }
        if (totalLengthLong < VIDEO_LENGTH_LIMIT_MIN) {
            CVLog.e(TAG, "Invalid video length, less than 5s or larger than 10min");
            return 200;
        }
        // 210 is the pass code that every caller compares against; all other outcomes here are
        // 200.
        return 210;
    }

    /**
     * AI AestheticsScore Detect Method
     *
     * @param video frame contains an image. This may be needed to store frame's metadata.
     * @param callback callback. Notifies the engine's semantic analysis results.
     * @return this AI AestheticsScore video detect result
     */
    @Deprecated
    public JSONObject detectVideo(Video video, IVisionCallback callback) {
        // Deprecated single-video scoring over `service`. Validation runs before `prepare()`, so
        // invalid input never starts the engine.
        CVLog.d(TAG, "detectVideo");
        Video[] videos = {video};
        int checkStatus = checkVideos(videos);
        if (checkStatus != 210) {
            onDetectedError(checkStatus, callback);
            return assemblerResultCode(checkStatus);
        }
        // The type is switched to 131092 only in plugin mode. Without the flag the type stays as
        // it was, which differs from `detect`, where it is always set.
        if (sPluginServiceFlag) {
            setPrepareState(131092);
        }
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            CVLog.e(TAG, "detectVideo Can't start engine, try restart app, status " + prepareStatus);
            onDetectedError(prepareStatus, callback);
            return assemblerResultCode(prepareStatus);
        }
        // Without a bound service but with the plugin flag set, scoring goes through the plugin
        // `detectVideo` overload, and its list result is rebuilt as legacy JSON.
        if (service == null) {
            if (sPluginServiceFlag) {
                return detectVideoNew(video);
            }
            HiAILog.e(TAG, "detectVideo null == service");
            return assemblerResultCode(500);
        }
        Gson gson = getGson();
        try {
            Feature feature = new Feature();
            feature.setParameters(gson.toJson(mAeModelConfiguration));
            feature.addDetectType(131092);
            // The engine receives the file path, not file contents. The path was already checked
            // for duration and size above.
            AnnotateResult annotateResult = service.visionDetectVideoScore(video.getPath(), feature, callback);
            if (annotateResult != null && annotateResult.getResult() != null) {
                return new JSONObject(annotateResult.getResult());
            } else {
                CVLog.e(TAG, "detectVideo detect error: result is null");
                return assemblerResultCode(101);
            }
        } catch (RemoteException e) {
            CVLog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "detectVideo: convert json error: " + e.getMessage());
        }
        onDetectedError(101, callback);
        return assemblerResultCode(101);
    }

    /**
     * @param video frame contains an video. This may be needed to store frame's metadata.
     * @param aestheticsScoreList list. store aestheticsScores' result.
     * @param callback callback. Notifies the engine's semantic analysis results.
     */
    public int detectVideo(Video video, List<AestheticsScore> aestheticsScoreList,
            VisionCallback<List<AestheticsScore>> callback) {
        // The type is set before any validation, so even a call with invalid input changes
        // `mImageDetectType` and may clear `mIsPrepared`.
        setPrepareState(131092);
        HiAILog.i(TAG, "AestheticsScore detector detectVideo using plugin interface");
        Video[] videos = {video};
        int status = checkVideos(videos);
        if (status != 210) {
            return 200;
        }
        // `checkVideos` already returns 200 for a null video, so the part of this test that can
        // still fail is the rule that a list or a callback must be given.
        if (video == null || (aestheticsScoreList == null && callback == null)) {
            return 200;
        }
        // Without the plugin flag, `detectVideoOld` takes over through the deprecated overload and
        // converts its JSON into the list or the callback.
        if (!sPluginServiceFlag) {
            return detectVideoOld(video, aestheticsScoreList, callback);
        }
        int resultCode = prepare();
        if (resultCode != 0) {
            return resultCode;
        }
        // A callback makes the call asynchronous: results go to that callback. Without one, this
        // thread blocks until the engine callback writes `engineCode`.
        final boolean isAsync = callback != null;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        final List<AestheticsScore> asyncAeResult = new ArrayList<>();
        // A single-element array lets the anonymous callback write the outcome. The value -1 means
        // no outcome yet; the predicate passed to `waitForResult` tests for any other value.
        final int[] engineCode = {-1};
        final IHiAIVisionCallback detectVideoCallback = getDetectVideoCallback(isAsync, asyncAeResult,
                callback, callbackLock, condition, engineCode);

        // Keys are added to the `Bundle` returned by `getParam`: `ae_config` carries the model
        // configuration and `video_input` holds one path.
        Bundle params = mVisionConfiguration.getParam();
        params.putString("ae_config", getGson().toJson(mAeModelConfiguration));
        // 0 : in process mode
        // 1 : out process mode
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "detectVideo: out mode detect");
            params.putStringArray("video_input", new String[]{video.getPath()});
            try {
                // A `RemoteException` is only logged. `engineCode` then stays -1, and the outcome
                // is whatever `waitForResult` returns for an unmet predicate.
                mEngine.run(params, detectVideoCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "detectVideo: out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "detectVideo: in mode detect");
            params.putStringArray("video_input", new String[]{video.getPath()});
            try {
                mReflect.call("run",
                        Bundle.class, Object.class).invoke(params, detectVideoCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "detectVideo: mix-built run error" + e.getMessage());
            }
        }
        // The bound passed here is 5000 in `TimeUnit.SECONDS`, whereas `detectImage` passes 5000
        // in `TimeUnit.MILLISECONDS`.
        int waitResultCode = waitForResult(isAsync, callbackLock, condition, () -> engineCode[0] != -1, 5000,
                TimeUnit.SECONDS);
        // After the wait the engine's own code decides: an error it reported is returned.
        if (waitResultCode == 0) {
            waitResultCode = engineCode[0];
        }
        HiAILog.d(TAG, "detectVideo waitResultCode" + waitResultCode);
        // Results are copied into the caller's list only when the final code is 0. In asynchronous
        // mode the callbacks never write `engineCode`; results reach the user through the callback
        // directly.
        if (waitResultCode == 0) {
            for (AestheticsScore aestheticsScore : asyncAeResult) {
                aestheticsScoreList.add(aestheticsScore);
            }
        }
        return waitResultCode;
    }

    /**
     * Shared legacy route for the static cover, live cover and summary requests; `aeType` is
     * passed to the engine inside the `Feature`.
     */
    private JSONObject getVideoCover(Video[] videos, IVisionCallback callback, int aeType) {
        CVLog.d(TAG, "getVideoCover");
        int checkStatus = checkVideos(videos);
        if (checkStatus != 210) {
            onDetectedError(checkStatus, callback);
            return assemblerResultCode(checkStatus);
        }
        // All three cover types use 131095 here. `getPluginRequest` and `getAPIID` map 131093,
        // 131094 and 131095 to the same 656387, so the same plugin is prepared whichever type is
        // requested.
        if (sPluginServiceFlag) {
            setPrepareState(131095);
        }
        // Paths are read only after `checkVideos` passed, which guarantees a non-null array of 1
        // to 10 entries, each with a path.
        String[] videoPaths = new String[videos.length];
        for (int j = 0; j < videos.length; j++) {
            videoPaths[j] = videos[j].getPath();
        }
        int prepareStatus = prepare();
        if (prepareStatus != 0) {
            CVLog.e(TAG, "getVideoCover Can't start engine, try restart app, status " + prepareStatus);
            onDetectedError(prepareStatus, callback);
            return assemblerResultCode(prepareStatus);
        }
        if (service == null) {
            if (sPluginServiceFlag) {
                // The plugin fallback receives the requested `aeType`, not the 131095 used for
                // preparation. `getCoverNew` stores it as the current type.
                return getCoverNew(videoPaths, aeType);
            }
            HiAILog.e(TAG, "getVideoCover null == service");
            return assemblerResultCode(500);
        }
        Gson gson = getGson();
        try {
            Feature feature = new Feature();
            feature.setParameters(gson.toJson(mAeModelConfiguration));
            feature.addDetectType(aeType);
            // The engine receives the full path array, so a summary can span several videos.
            AnnotateResult annotateResult = service.visionGetVideoCover(videoPaths,
                    feature, callback);
            if (annotateResult != null && annotateResult.getResult() != null) {
                return new JSONObject(annotateResult.getResult());
            } else {
                CVLog.e(TAG, "getVideoCover detect error: result is null");
                return assemblerResultCode(101);
            }
        } catch (RemoteException e) {
            CVLog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
        }
        onDetectedError(101, callback);
        return assemblerResultCode(101);
    }

    /**
     * get the aestheticsScore of video cover.
     *
     * @param video
     * @param callback callback
     * @return JSONObject.
     */
    @Deprecated
    public JSONObject getVideoStaticCover(Video video, IVisionCallback callback) {
        // Wraps one video in an array so it goes through the same multi-video checks and engine
        // call.
        Video[] videos = {video};
        return getVideoCover(videos, callback, 131093);
    }

    /**
     * get the AESummary of video cover.
     *
     * @param video
     * @param callback callback
     * @return JSONObject.
     */
    @Deprecated
    public JSONObject getVideoLiveCover(Video video, IVisionCallback callback) {
        // Single-video wrapper like the one above, with a different type passed to
        // `getVideoCover`.
        Video[] videos = {video};
        return getVideoCover(videos, callback, 131094);
    }

    /**
     * get the AESummary of video.
     *
     * @param videos, can be more than one.
     * @param callback callback
     * @return JSONObject.
     */
    @Deprecated
    public JSONObject getVideoSummerization(Video[] videos, IVisionCallback callback) {
        // Accepts 1 to 10 videos whose durations together fall between 5000 and 600000 ms, as
        // enforced by `checkVideos`.
        return getVideoCover(videos, callback, 131095);
    }

    /**
     * Needs at least one of the three keys. Each key present fills its field, and absent keys
     * leave the `AEVideoResult` defaults. A summary array that parses to null discards the whole
     * result and returns null.
     */
    public AEVideoResult convertVideoSummaryResult(JSONObject jsonObject) {
        AEVideoResult aeVideoResult;
        if (jsonObject == null) {
            CVLog.e(TAG, "Input JSONObject is null");
            return null;
        }
        if (!jsonObject.has("videoStaticCover")
                && !jsonObject.has("videoLiveCover")
                && !jsonObject.has("videoSummerization")) {
            CVLog.e(TAG, "convertResult no AEVideoResult result ");
            return null;
        }

        Gson gson = getGson();
        aeVideoResult = new AEVideoResult();
        try {
            if (jsonObject.has("videoStaticCover")) {
                // Read as a number with `getLong`; `convertAeResult` writes this key as a number.
                Long videoStaticCover = jsonObject.getLong("videoStaticCover");
                aeVideoResult.setVideoStaticCover(videoStaticCover);
            }

            if (jsonObject.has("videoLiveCover")) {
                // The live cover is stored as a JSON object string. Its start and end timestamps
                // become a `Pair`, and a null parse leaves the field unset.
                AestheticVideoLiveCover videoSummerization = gson.fromJson(
                        jsonObject.getString("videoLiveCover"), AestheticVideoLiveCover.class);
                if (videoSummerization != null) {
                    Pair<Long, Long> summaryPair = new Pair<Long, Long>(videoSummerization.getStartFrameTimeStamp(),
                            videoSummerization.getEndFrameTimeStamp());
                    aeVideoResult.setVideoLiveCover(summaryPair);
                }
            }

            if (jsonObject.has("videoSummerization")) {
                AestheticVideoSummerization[] videoSummerizations = gson.fromJson(
                        jsonObject.getString("videoSummerization"), AestheticVideoSummerization[].class);
                if (videoSummerizations == null) {
                    CVLog.e(TAG, "videoSummerizations result is null ");
                    return null;
                }
                aeVideoResult.setVideoSummerization(Arrays.asList(videoSummerizations));
            }
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }
        return aeVideoResult;
    }

    /**
     * AI Video AestheticsScore stop Detect Method
     *
     * @param videos to be detect. May be you want to stop.
     * @param aeType to be detect. May be you want to stop.
     * @return true or false
     */
    public boolean stopDetectVideo(Video[] videos, int aeType) {
        int checkStatus = checkVideos(videos);
        if (checkStatus != 210) {
            return false;
        }
        checkStatus = prepareService();
        if (checkStatus != 0) {
            return false;
        }
        try {
            Feature feature = new Feature();
            feature.addDetectType(aeType);
            String[] videoStrings = new String[videos.length];
            for (int i = 0; i < videos.length; i++) {
                videoStrings[i] = videos[i].getPath();
            }
            // Returns the service's answer directly; only a `RemoteException` reaches the false
            // return below.
            return service.visionStopDetectVideo(videoStrings, feature);
        } catch (RemoteException e) {
            CVLog.e(TAG, "stopDetectVideo error: " + e.getMessage());
        }
        CVLog.e(TAG, "stopDetectVideo: does not supported now");
        return false;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest pluginRequest;
        switch (mImageDetectType) {
            case 131092:
                pluginRequest = new PluginRequest(656386);
                break;
            case 131093:
            case 131094:
            case 131095:
                pluginRequest = new PluginRequest(656387);
                break;
            default:
                pluginRequest = new PluginRequest(656385);
                break;
        }
        List<PluginRequest> pluginRequestList = new ArrayList<>(1);
        pluginRequestList.add(pluginRequest);
        return pluginRequestList;
    }

    @Override
    public AeVisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int getAPIID() {
        int apiId;
        switch (mImageDetectType) {
            case 131074:
                apiId = 656385;
                HiAILog.d(TAG, "case1: getAPIID is " + apiId);
                return apiId;
            case 131092:
                apiId = 656386;
                HiAILog.d(TAG, "case2: getAPIID is " + apiId);
                return apiId;
            case 131093:
            case 131094:
            case 131095:
                apiId = 656387;
                HiAILog.d(TAG, "case3: getAPIID is " + apiId);
                return apiId;
            default:
                apiId = 656385;
                HiAILog.d(TAG, "case4: getAPIID is " + apiId);
                return apiId;
        }
    }

    /**
     * @param src src 待检图结构
     * @param scoreDst 检图结果
     * @param callback 异步方法回调
     */
    public int detectImage(VisionImage src, AestheticsScore scoreDst,
            VisionCallback<AestheticsScore> callback) {
        setPrepareState(131074);
        HiAILog.i(TAG, "AestheticsScore detector detectImage using plugin interface");
        int status = checkVisionImage(src);
        if (status != 210 || (scoreDst == null && callback == null)) {
            return 200;
        }
        if (!sPluginServiceFlag) {
            return detectOld(src, scoreDst, callback);
        }
        int resultCode = prepare();
        if (resultCode != 0) {
            return resultCode;
        }

        // `getTargetBitmap` chooses the bitmap sent to the engine; the out-of-process branch logs
        // its size, so it is expected non-null there.
        Bitmap bitmap = getTargetBitmap(src);
        final boolean isAsync = callback != null;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        // An empty score object that the callback fills. Its four fields are copied into
        // `scoreDst` only after a successful synchronous wait.
        final AestheticsScore asyncAeResult = new AestheticsScore();

        final int[] engineCode = {-1};
        final IHiAIVisionCallback detectImageCallback = getDetectImageCallback(isAsync, asyncAeResult,
                callback, callbackLock, condition, engineCode);

        Bundle params = mVisionConfiguration.getParam();
        params.putString("ae_config", getGson().toJson(mAeModelConfiguration));
        // 0 : in process mode
        // 1 : out process mode
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "target bitmap is" + bitmap.getWidth() + " * " + bitmap.getHeight());
            params.putParcelable("bitmap_input", bitmap);
            try {
                mEngine.run(params, detectImageCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "detectImage: out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "detectImage: in mode detect");
            params.putParcelable("bitmap_input", bitmap);
            try {
                mReflect.call("run",
                        Bundle.class, Object.class).invoke(params, detectImageCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "detectImage: mix-built run error" + e.getMessage());
            }
        }

        // The engine must answer within 5000 milliseconds here, a tighter bound than the video and
        // cover calls use.
        int waitResultCode = waitForResult(isAsync, callbackLock, condition, () -> engineCode[0] != -1, 5000,
                TimeUnit.MILLISECONDS);
        if (waitResultCode == 0) {
            waitResultCode = engineCode[0];
        }
        HiAILog.d(TAG, "detectImage waitResultCode" + waitResultCode);
        // Only four fields are transferred: the score, the frame timestamp, the HF score and the
        // OSP scores.
        if (waitResultCode == 0) {
            scoreDst.setScore(asyncAeResult.getScore());
            scoreDst.setFrameTimeStamp(asyncAeResult.getFrameTimeStamp());
            scoreDst.setHFSCore(asyncAeResult.getHFSCore());
            scoreDst.setOSPScores(asyncAeResult.getOSPScores());
        }
        return waitResultCode;
    }

    /**
     * get the Enhanced AESummary(static_cover、hightlights、video_summary) of video or videos.
     *
     * @param paths, can be one or more.
     * @param resCover, enhanced AESummary
     * @param mImageType, static_cover、hightlights、video_summary
     * @return errorCode
     */
    public int getCover(String[] paths, AEVideoResult resCover, int mImageType, VisionCallback<AEVideoResult> callback) {
        if (paths == null) {
            return 200;
        }
        if (sPluginServiceFlag) {
            setPrepareState(mImageType);
        } else {
            // In non-plugin mode the type is reset to 131074 and preparation is cleared directly,
            // so the legacy `getVideoCover` prepares with the default type.
            mIsPrepared = false;
            mImageDetectType = 131074;
            HiAILog.i(TAG, "old getCover set default mImageType!");
        }
        HiAILog.i(TAG, "AestheticsScore detector getCover using plugin interface" + mImageType);
        int status = checkVideos(paths);
        if (status != 210) {
            return 200;
        }
        // Validation of the paths comes first, so invalid videos return 200 even when neither a
        // result holder nor a callback is given.
        if (resCover == null && callback == null) {
            return 200;
        }
        if (!sPluginServiceFlag) {
            return detectCoverOld(paths, resCover, mImageType, callback);
        }
        int resultCode = prepare();
        if (resultCode != 0) {
            return resultCode;
        }
        final boolean isAsync = callback != null;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        final AEVideoResult asyncAeResult = new AEVideoResult();
        final int[] engineCode = {-1};
        final IHiAIVisionCallback getCoverCallback = getCoverCallback(isAsync, asyncAeResult,
                callback, callbackLock, condition, engineCode);
        Bundle params = mVisionConfiguration.getParam();
        params.putString("ae_config", getGson().toJson(mAeModelConfiguration));
        // Only cover requests add `ae_type`, because one plugin, 656387, serves all three cover
        // types and needs the type to tell them apart.
        params.putInt("ae_type", mImageType);
        // 0 : in process mode
        // 1 : out process mode
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "getCover: out mode detect");
            params.putStringArray("video_input", paths);
            try {
                mEngine.run(params, getCoverCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "getCover: out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "getCover: in mode detect");
            params.putStringArray("video_input", paths);
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(params, getCoverCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "getCover: mix-built run error" + e.getMessage());
            }
        }
        // Like `detectVideo`, this waits with 5000 in `TimeUnit.SECONDS`.
        int waitResultCode = waitForResult(isAsync, callbackLock, condition, () -> engineCode[0] != -1, 5000,
                TimeUnit.SECONDS);
        if (waitResultCode == 0) {
            waitResultCode = engineCode[0];
        }
        HiAILog.d(TAG, "getCover waitResultCode" + waitResultCode);
        if (waitResultCode == 0) {
            // The static cover is copied when present and explicitly cleared otherwise. The live
            // cover and summary are copied as they are, so they may be null when the engine
            // omitted them.
            if (asyncAeResult.getVideoStaticCover() != null) {
                resCover.setVideoStaticCover(asyncAeResult.getVideoStaticCover());
            } else {
                resCover.setVideoStaticCover(null);
            }
            resCover.setVideoLiveCover(asyncAeResult.getVideoLiveCover());
            resCover.setVideoSummerization(asyncAeResult.getVideoSummerization());
        }
        return waitResultCode;
    }

    /**
     * Bridges the legacy image API onto the plugin API. It scores synchronously with a null
     * callback, then rebuilds the legacy JSON through `convertAeScoreResult` so callers see the
     * same shape as a service result. A non-zero status becomes the result code.
     */
    private JSONObject detectNew(Frame frame) {
        AestheticsScore scoreDst = new AestheticsScore();
        VisionImage src = VisionImage.fromBitmap(frame.getBitmap());
        int status = detectImage(src, scoreDst, null);
        if (status == 0) {
            AnnotateResult resultDst = convertAeScoreResult(scoreDst);
            try {
                HiAILog.i(TAG, "detect from plugin interface successfully");
                return new JSONObject(resultDst.getResult());
            } catch (JSONException e) {
                HiAILog.e(TAG, "detect from plugin interface failed. json error: " + e.getMessage());
                return assemblerResultCode(101);
            }
        } else {
            HiAILog.e(TAG, "detect from plugin interface failed. result: " + status);
            return assemblerResultCode(status);
        }
    }

    /**
     * Reverse bridge: it wraps the bitmap in a `Frame`, calls the deprecated `detect` with no
     * callback, and reads the code with `getResultCode`. Only a code of 0 goes on to
     * `convertResult`.
     */
    private int detectOld(VisionImage src, AestheticsScore dst, VisionCallback<AestheticsScore> callback) {
        Frame frame = new Frame();
        frame.setBitmap(src.getBitmap());
        JSONObject jsonObject = detect(frame, null);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detectOld: detect from non-plugin interface failed. result: " + resultCode);
            if (callback == null) {
                return resultCode;
            } else {
                callback.onError(resultCode);
                return resultCode;
            }
        }
        HiAILog.i(TAG, "detectOld: detect from non-plugin interface successfully");
        if (callback == null) {
            AestheticsScore scoreTmp = convertResult(jsonObject);
            if (scoreTmp != null) {
                dst.setScore(scoreTmp.getScore());
                dst.setFrameTimeStamp(scoreTmp.getFrameTimeStamp());
                dst.setHFSCore(scoreTmp.getHFSCore());
                dst.setOSPScores(scoreTmp.getOSPScores());
            }
            return resultCode;
        } else {
            // The callback receives `convertResult`'s output, which is null when the JSON lacks
            // both score keys, yet the return value is still 0.
            callback.onResult(convertResult(jsonObject));
            return 0;
        }
    }

    /**
     * Writes the Gson string of one score under both keys, plus `resultCode` 0. `convertResult`
     * then finds either key, reads it with `getString` and parses the same string back.
     */
    public AnnotateResult convertAeScoreResult(AestheticsScore scoreDst) {
        AnnotateResult resultDst = new AnnotateResult();
        Gson gson = GsonUtil.getGson();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aestheticsScore", gson.toJson(scoreDst));
            jsonObject.put("aestheticsScoreList", gson.toJson(scoreDst));
            jsonObject.put("resultCode", 0);
            resultDst.setResult(jsonObject.toString());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error");
            resultDst.setResult(null);
        }

        return resultDst;
    }

    /**
     * Video counterpart of `detectNew`: a synchronous plugin call with no callback, followed by
     * `convertAeScoreListResult` to produce legacy-shaped JSON.
     */
    private JSONObject detectVideoNew(Video video) {
        List<AestheticsScore> scoreDst = new ArrayList<>();
        int status = detectVideo(video, scoreDst, null);
        if (status == 0) {
            AnnotateResult resultDst = convertAeScoreListResult(scoreDst);
            try {
                HiAILog.i(TAG, "detectVideoNew from plugin interface successfully");
                return new JSONObject(resultDst.getResult());
            } catch (JSONException e) {
                HiAILog.e(TAG, "detectVideoNew from plugin interface failed. json error: " + e.getMessage());
                return assemblerResultCode(101);
            }
        } else {
            HiAILog.e(TAG, "detectVideoNew from plugin interface failed. result: " + status);
            return assemblerResultCode(status);
        }
    }

    /**
     * Bridges plugin video scoring onto the deprecated overload. The JSON is converted with
     * `convertVideoScoreResult`, and each score is appended to the caller's list in order.
     */
    private int detectVideoOld(Video video, List<AestheticsScore> dst, VisionCallback<List<AestheticsScore>> callback) {
        JSONObject jsonObject = detectVideo(video, null);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detectVideoOld: detect from non-plugin interface failed. result: " + resultCode);
            if (callback == null) {
                return resultCode;
            } else {
                callback.onError(resultCode);
            }
        }
        HiAILog.i(TAG, "detectVideoOld: detect from non-plugin interface successfully");
        if (callback == null) {
            List<AestheticsScore> scoreTmp = convertVideoScoreResult(jsonObject);
            for (AestheticsScore aestheticsScore : scoreTmp) {
                dst.add(aestheticsScore);
            }
            return resultCode;
        } else {
            callback.onResult(convertVideoScoreResult(jsonObject));
            return 0;
        }
    }

    /**
     * The type is assigned directly here. When `getCover` then calls `setPrepareState` with the
     * same type, it sees no change and keeps the preparation `getVideoCover` just made for 131095.
     * That preparation serves all three cover types, since they share plugin 656387.
     */
    private JSONObject getCoverNew(String[] videoPaths, int aeType) {
        mImageDetectType = aeType;
        AEVideoResult resCover = new AEVideoResult();
        int status = getCover(videoPaths, resCover, aeType, null);
        if (status == 0) {
            AnnotateResult resultDst = convertAeResult(resCover);
            try {
                HiAILog.i(TAG, "getCoverNew from plugin interface successfully");
                return new JSONObject(resultDst.getResult());
            } catch (JSONException e) {
                HiAILog.e(TAG, "getCoverNew from plugin interface failed. json error: " + e.getMessage());
                return assemblerResultCode(101);
            }
        } else {
            HiAILog.e(TAG, "getCoverNew from plugin interface failed. result: " + status);
            return assemblerResultCode(status);
        }
    }

    /**
     * Turns paths into `Video` objects and runs the legacy cover route with no callback. On
     * success the parsed `AEVideoResult` is copied into `resCover` field by field.
     */
    private int detectCoverOld(String[] paths, AEVideoResult resCover, int mImageType, VisionCallback<AEVideoResult> callback) {
        List<Video> videoList = new ArrayList<Video>();
        for (String featureVideoTmpPath : paths) {
            Video featureVideoTmp = new Video();
            featureVideoTmp.setPath(featureVideoTmpPath);
            videoList.add(featureVideoTmp);
        }
        Video[] videos = videoList.toArray(new Video[videoList.size()]);
        JSONObject jsonObject = getVideoCover(videos, null, mImageType);
        int resultCode = getResultCode(jsonObject);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detectCoverOld: detect from non-plugin interface failed. result: " + resultCode);
            if (callback == null) {
                return resultCode;
            } else {
                callback.onError(resultCode);
            }
        }
        HiAILog.i(TAG, "detectCoverOld: detect from non-plugin interface successfully");
        if (callback == null) {
            AEVideoResult aeVideoResult = convertVideoSummaryResult(jsonObject);
            if (aeVideoResult != null) {
                if (aeVideoResult.getVideoStaticCover() != null) {
                    resCover.setVideoStaticCover(aeVideoResult.getVideoStaticCover());
                } else {
                    resCover.setVideoStaticCover(null);
                }
                resCover.setVideoLiveCover(aeVideoResult.getVideoLiveCover());
                resCover.setVideoSummerization(aeVideoResult.getVideoSummerization());
            } else {
                resCover.setVideoStaticCover(null);
            }
            return resultCode;
        } else {
            callback.onResult(convertVideoSummaryResult(jsonObject));
            return 0;
        }
    }

    /**
     * Serializes the whole list as a JSON array string under both keys. `convertVideoScoreResult`
     * reads the list key back as `AestheticsScore[]`.
     */
    public AnnotateResult convertAeScoreListResult(List<AestheticsScore> scoreDst) {
        AnnotateResult resultDst = new AnnotateResult();
        Gson gson = GsonUtil.getGson();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aestheticsScore", gson.toJson(scoreDst));
            jsonObject.put("aestheticsScoreList", gson.toJson(scoreDst));
            jsonObject.put("resultCode", 0);
            resultDst.setResult(jsonObject.toString());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertAeScoreListResult json error");
            resultDst.setResult(null);
        }
        return resultDst;
    }

    /**
     * Produces the JSON read by `convertVideoSummaryResult`. The static cover is written as a
     * number, the live cover as a Gson object string with start and end timestamps, and the
     * summary as a Gson array string, together with `resultCode` 0.
     */
    public AnnotateResult convertAeResult(AEVideoResult resCover) {
        // Store the result as json.
        AnnotateResult resultDst = new AnnotateResult();
        AestheticVideoCover aestheticVideoCover = new AestheticVideoCover();
        Gson gson = GsonUtil.getGson();
        JSONObject jsonObject = new JSONObject();
        try {
            if (resCover.getVideoStaticCover() != null) {
                AestheticVideoStaticCover videoStaticCover = new AestheticVideoStaticCover();
                videoStaticCover.setFrameTimeStamp(resCover.getVideoStaticCover());
                aestheticVideoCover.setVideoStaticCover(videoStaticCover);
                jsonObject.put("videoStaticCover", resCover.getVideoStaticCover());
            } else {
                // `JSONObject.put` with a null value removes the key, so a missing cover leaves no
                // entry in the output rather than a JSON null.
                jsonObject.put("videoStaticCover", null);
            }

            if (resCover.getVideoLiveCover() != null) {
                AestheticVideoLiveCover videoSummerization = new AestheticVideoLiveCover();
                videoSummerization.setStartFrameTimeStamp(resCover.getVideoLiveCover().first);
                videoSummerization.setEndFrameTimeStamp(resCover.getVideoLiveCover().second);
                aestheticVideoCover.setVideoLiveCover(videoSummerization);
                jsonObject.put("videoLiveCover", gson.toJson(aestheticVideoCover.getVideoLiveCover()));
            } else {
                jsonObject.put("videoLiveCover", null);
            }

            aestheticVideoCover.setVideoSummerization(resCover.getVideoSummerization());
            jsonObject.put("videoSummerization", gson.toJson(aestheticVideoCover.getVideoSummerizations()));
            jsonObject.put("resultCode", 0);
            resultDst.setResult(jsonObject.toString());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
            resultDst.setResult(null);
        }
        return resultDst;
    }

    /**
     * Clears `mIsPrepared` only when the type really changes and the plugin flag is set. Example:
     * after an image call at 131074, a plugin video call at 131092 forces the next `prepare()` to
     * load 656386. Without the flag the type is still updated, but preparation is kept.
     */
    private void setPrepareState(int imageDetectType) {
        if (mImageDetectType != imageDetectType) {
            mImageDetectType = imageDetectType;
            if (sPluginServiceFlag) {
                HiAILog.d(TAG, "prepare state changed! " + imageDetectType);
                mIsPrepared = false;
            } else {
                HiAILog.i(TAG, "prepare state not changed! " + imageDetectType);
            }
        } else {
            HiAILog.i(TAG, "detectType not changed! " + imageDetectType);
        }
    }

    /**
     * Builds the engine callback for video scoring. In synchronous mode, both outcomes record the
     * engine's code and signal the waiting thread. In asynchronous mode, they are forwarded to the
     * user callback instead.
     */
    private IHiAIVisionCallback getDetectVideoCallback(final boolean isAsync, final List<AestheticsScore> asyncAeResult,
                                                       final VisionCallback<List<AestheticsScore>> scoreVisionCallback, final Lock callbackLock,
                                                       final Condition condition, final int[] engineCode) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult video");
                if (bundle != null && bundle.getString("ae_result") != null) {
                    String aeResultJson = bundle.getString("ae_result");
                    Gson gson = GsonUtil.getGson();
                    // The TypeToken makes Gson build `AestheticsScorePlus` elements; they are then
                    // appended one by one to the shared list that `detectVideo` copies from.
                    List<AestheticsScore> scoreDst = gson.fromJson(aeResultJson,
                            new TypeToken<List<AestheticsScorePlus>>() {
                            }.getType());
                    for (AestheticsScore aestheticsScore : scoreDst) {
                        asyncAeResult.add(aestheticsScore);
                    }
                    if (isAsync) {
                        scoreVisionCallback.onResult(asyncAeResult);
                    } else {
                        // The code is written and `signalAll` is called while holding the same
                        // lock the waiting thread uses, so the waiter sees the new value once it
                        // wakes.
                        callbackLock.lock();
                        try {
                            engineCode[0] = 0;
                            condition.signalAll();
                        } finally {
                            callbackLock.unlock();
                        }
                    }
                } else {
                    HiAILog.d(TAG, "detectVideo: BundleKey.AE_RESULT string is null!!");
                    // A missing `ae_result` string is reported as error 101 through `onError`, so
                    // the waiter or the user callback is notified the same way as for an engine
                    // error.
                    this.onError(101);
                }
            }

            @Override
            public void onError(int errCode) throws RemoteException {
                HiAILog.d(TAG, "detectVideo: onError");
                if (isAsync) {
                    // In asynchronous mode the error goes only to the user callback, and
                    // `engineCode` keeps its -1 value.
                    scoreVisionCallback.onError(errCode);
                } else {
                    callbackLock.lock();
                    try {
                        engineCode[0] = errCode;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onError");
            }
        };
    }

    /**
     * Image version of the engine callback. It copies four fields of the parsed score into the
     * shared object, then either passes that object to the user or records code 0 and wakes the
     * waiter.
     */
    private IHiAIVisionCallback getDetectImageCallback(final boolean isAsync, final AestheticsScore asyncAeResult,
                                                       final VisionCallback<AestheticsScore> scoreVisionCallback, final Lock callbackLock,
                                                       final Condition condition, final int[] engineCode) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult image");
                if (bundle != null && bundle.getString("ae_result") != null) {
                    String aeResultJson = bundle.getString("ae_result");
                    Gson gson = GsonUtil.getGson();
                    // The result string is parsed as a single `AestheticsScore`, the same shape
                    // the legacy `aestheticsScore` key carries.
                    AestheticsScore scoreTmp = gson.fromJson(aeResultJson, AestheticsScore.class);
                    asyncAeResult.setScore(scoreTmp.getScore());
                    asyncAeResult.setFrameTimeStamp(scoreTmp.getFrameTimeStamp());
                    asyncAeResult.setHFSCore(scoreTmp.getHFSCore());
                    asyncAeResult.setOSPScores(scoreTmp.getOSPScores());
                    if (isAsync) {
                        scoreVisionCallback.onResult(asyncAeResult);
                    } else {
                        callbackLock.lock();
                        try {
                            engineCode[0] = 0;
                            condition.signalAll();
                        } finally {
                            callbackLock.unlock();
                        }
                    }
                } else {
                    HiAILog.d(TAG, "detectImage: BundleKey.AE_RESULT string is null!!");
                    this.onError(101);
                }
            }

            @Override
            public void onError(int errCode) throws RemoteException {
                HiAILog.d(TAG, "detectImage: onError");
                if (isAsync) {
                    scoreVisionCallback.onError(errCode);
                } else {
                    callbackLock.lock();
                    try {
                        // The engine's own error code is stored, so `detectImage` returns it
                        // unchanged after the wait.
                        engineCode[0] = errCode;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onInfo: onError");
            }
        };
    }

    /**
     * Cover version of the engine callback. It parses the same three keys as
     * `convertVideoSummaryResult` into the shared `AEVideoResult`; keys that are absent leave
     * their fields unset.
     */
    private IHiAIVisionCallback getCoverCallback(final boolean isAsync, final AEVideoResult asyncAeResult,
                                                 final VisionCallback<AEVideoResult> scoreVisionCallback, final Lock callbackLock,
                                                 final Condition condition, final int[] engineCode) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult cover");
                if (bundle != null && bundle.getString("ae_result") != null) {
                    String aeResultJson = bundle.getString("ae_result");
                    Gson gson = GsonUtil.getGson();
                    try {
                        JSONObject jsonObject = new JSONObject(aeResultJson);
                        if (jsonObject.has("videoStaticCover")) {
                            Long videoStaticCover = jsonObject.getLong("videoStaticCover");
                            asyncAeResult.setVideoStaticCover(videoStaticCover);
                        }

                        if (jsonObject.has("videoLiveCover")) {
                            AestheticVideoLiveCover videoSummerization = gson.fromJson(
                                    jsonObject.getString("videoLiveCover"), AestheticVideoLiveCover.class);
                            if (videoSummerization != null) {
                                Pair<Long, Long> summaryPair = new Pair<Long, Long>(videoSummerization.getStartFrameTimeStamp(),
                                        videoSummerization.getEndFrameTimeStamp());
                                asyncAeResult.setVideoLiveCover(summaryPair);
                            }
                        }

                        if (jsonObject.has("videoSummerization")) {
                            List<AestheticVideoSummerization> videoSummerizations = Arrays.asList(gson.fromJson(
                                    jsonObject.getString("videoSummerization"), AestheticVideoSummerization[].class));
                            asyncAeResult.setVideoSummerization(videoSummerizations);
                        }
                    } catch (JSONException e) {
                        CVLog.e(TAG, "get json string error: " + e.getMessage());
                    }
                    if (isAsync) {
                        // The shared result object itself is handed to the user callback, so it
                        // holds whatever was parsed before any exception.
                        scoreVisionCallback.onResult(asyncAeResult);
                    } else {
                        callbackLock.lock();
                        try {
                            engineCode[0] = 0;
                            condition.signalAll();
                        } finally {
                            callbackLock.unlock();
                        }
                    }
                } else {
                    HiAILog.d(TAG, "getCover: BundleKey.AE_RESULT string is null!!");
                    this.onError(101);
                }
            }

            @Override
            public void onError(int errCode) throws RemoteException {
                HiAILog.d(TAG, "getCover: onError");
                if (isAsync) {
                    // In asynchronous mode the error is forwarded to the user callback only; the
                    // waiting logic in `getCover` is not signalled.
                    scoreVisionCallback.onError(errCode);
                } else {
                    callbackLock.lock();
                    try {
                        engineCode[0] = errCode;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onError");
            }
        };
    }
}
