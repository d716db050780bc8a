/*
 * Runs several video analysis tasks on one video through a remote vision service and turns the
 * JSON reply into typed lists. A caller sets a VideoMultiConfiguration, then calls detect, which
 * checks the configuration and the video, prepares the engine, sends the configuration as JSON
 * parameters and returns the service's JSON result or an error-code object. The path of the last
 * video sent is kept so that stopDetect can cancel it. convertResult parses one keyed entry of the
 * returned JSON into a list of VideoFaceGroup or AestheticsScore.
 */
package com.huawei.hiai.vision.video;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.image.detector.AestheticsScore;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.ErrorResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.video.VideoFaceGroup;
import com.huawei.hiai.vision.visionkit.video.VideoMultiConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMultiDetector extends VisionBase {
    private static final String TAG = "VideoMultiDetector";

    private static final int FEATURE_MAP_SIZE = 4;

    /**
     * Filled by an instance initializer in an anonymous HashMap subclass; its four keys are the
     * same result keys that getTokenType maps to list types.
     */
    private static final Map<String, Integer> FEATURE_MAP = new HashMap<String, Integer>(FEATURE_MAP_SIZE) {
        {
            put("faces", 0x50002);
            put("facefeatures", 0x50003);
            put("faceCluster", 0x50004);
            put("aestheticsScoreList", 0x50005);
        }
    };

    /**
     * Must be set through setVideoMultiConfiguration before detect; while it is null, detect
     * returns 200 without touching the service.
     */
    private VideoMultiConfiguration mConfiguration;

    /**
     * Path of the video from the most recent detect, recorded just before the service call so
     * stopDetect() can cancel a detection that is still running; null until detect reaches that
     * point.
     */
    private String mPath;

    /**
     * 构造方法
     *
     * @param context 上下文环境
     */
    public VideoMultiDetector(Context context) {
        super(context);
        // 支持独立Service部署
        mPrivatePluginServiceFlag = true;
    }

    /**
     * 设置配置信息，可以设置任务列表和识别的结果获取
     *
     * @param configuration 配置信息
     */
    public void setVideoMultiConfiguration(VideoMultiConfiguration configuration) {
        this.mConfiguration = configuration;
    }

    @Override
    public int prepare() {
        CVLog.i(TAG, "detect");
        // Binding the vision service is tried first; if it fails, 521 is returned and the base
        // prepare never runs.
        if (!initVisionService(getContext())) {
            return 521;
        }
        return super.prepare();
    }

    /**
     * 多视频检测
     *
     * @param video 视频
     * @param cb 回调
     * @return 检测结果
     */
    @Deprecated
    public JSONObject detect(Video video, IVisionCallback cb) {
        CVLog.i(TAG, "detect");
        if (mConfiguration == null) {
            CVLog.e(TAG, "configuration null");
            return assemblerResultCode(200);
        }
        List<String> taskList = mConfiguration.getTaskList();
        if (taskList == null || taskList.size() == 0) {
            CVLog.e(TAG, "task list is empty");
            return assemblerResultCode(200);
        }

        // checkVideo reports a usable video with 210, so any other value is handed back to the
        // caller as the result code.
        int status = checkVideo(video);
        if (status != 210) {
            CVLog.e(TAG, "video invalid");
            return assemblerResultCode(status);
        }

        status = prepare();
        if (status != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + status);
            // The callback is told about a failed prepare as well as receiving the returned code;
            // a RemoteException while notifying it is only logged.
            if (cb != null) {
                try {
                    cb.onDetectedError(new ErrorResult(status));
                } catch (RemoteException e) {
                    CVLog.e(TAG, "detector throws RemoteException");
                }
            }
            return assemblerResultCode(status);
        }

        AnnotateResult annotateResult;
        try {
            Feature feature = new Feature();
            // 327690 is the engine type returned by getEngineType and used again by stopDetect, so
            // start and stop address the same engine.
            feature.addDetectType(327690);
            // The whole configuration, task list included, goes to the service as one JSON string.
            feature.setParameters(getGson().toJson(mConfiguration));

            mPath = video.getPath();
            annotateResult = service.visionDetectVideo(mPath, feature, cb);
            // A missing reply and a reply without a result string both give 101, as do the two
            // exceptions caught below.
            if (annotateResult == null || annotateResult.getResult() == null) {
                CVLog.e(TAG, "get null result from service");
                return assemblerResultCode(101);
            }
            return new JSONObject(annotateResult.getResult());
        } catch (RemoteException e) {
            CVLog.e(TAG, "VideoMultiDetect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
        }
        return assemblerResultCode(101);
    }

    /**
     * 停止多视频当前在处理的视频检测
     *
     * @return 返回是否停止多视频最近一个检测任务成功
     */
    public boolean stopDetect() {
        // Only the most recent path can be stopped here; before any detect has recorded a path,
        // false comes back without contacting the service.
        if (mPath != null) {
            return stopDetect(new String[]{mPath});
        }
        return false;
    }

    /**
     * 停止某几个指定的多视频检测
     *
     * @param paths 需要取消的视频地址
     * @return 返回指定的多视频任务是否全部停止成功
     */
    public boolean stopDetect(String[] paths) {
        CVLog.i(TAG, "stopDetect");

        // Without a service object there is nothing to cancel through, so false is returned.
        if (service == null) {
            CVLog.e(TAG, "service null");
            return false;
        }

        try {
            Feature feature = new Feature();
            feature.addDetectType(327690);
            return service.visionStopDetectVideo(paths, feature);
        } catch (RemoteException e) {
            CVLog.e(TAG, "stop detect error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 多视频检测结果获取辅助函数
     *
     * @param object 检测返回的结果
     * @param key    特征名称
     * @param <T>    泛型参数，返回的数据类型
     * @return 不同特征检测的具体结果
     */
    public <T> T convertResult(JSONObject object, String key) {
        // Null comes back for a null object, an empty key, a key absent from the object or a key
        // getTokenType does not know. T is unchecked, so the caller's target type must match the
        // key's list type; for example, convertResult(obj, "aestheticsScoreList") yields a
        // List<AestheticsScore>.
        if (object == null || TextUtils.isEmpty(key)) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        }
        if (!object.has(key)) {
            CVLog.i(TAG, "no key for " + key);
            return null;
        }
        Gson gson = getGson();
        try {
            // The value is read as text and parsed again by Gson, so a nested JSON array is first
            // turned back into its string form.
            String result = object.getString(key);
            Type type = getTokenType(key);
            if (type == null) {
                CVLog.i(TAG, "unsupported type " + key);
                return null;
            }
            if (result != null) {
                return gson.fromJson(result, type);
            }
            CVLog.d(TAG, "There is no video face in the object(result)");
            return null;
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
        }
        return null;
    }

    private Type getTokenType(String key) {
        switch (key) {
            case "faces":
            case "facefeatures":
            case "faceCluster":
                // All three face keys share the VideoFaceGroup list type.
                return new TypeToken<List<VideoFaceGroup>>() {
                }.getType();
            case "aestheticsScoreList":
                return new TypeToken<List<AestheticsScore>>() {
                }.getType();
            default:
                return null;
        }
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // The plugin request and getAPIID use the same id, 658503.
        PluginRequest pluginRequest = new PluginRequest(658503);
        List<PluginRequest> list = new ArrayList<>();
        list.add(pluginRequest);
        return list;
    }

    @Override
    protected int getAPIID() {
        return 658503;
    }

    @Override
    public int getEngineType() {
        return 327690;
    }
}
