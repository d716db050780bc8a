/*
 * Runs several image analyses on one frame and merges their answers into one JSON object keyed by
 * task name ("label", "faces", "common_text", "aestheticsScore"). A caller must set a
 * MultiDetectConfiguration first. detect then checks the frame, maps the configured task names to
 * ability IDs through FEATURE_MAP, and sends them as a Feature. In plugin-service mode, detectNew
 * prepares, runs and releases each child detector one after another. Otherwise the whole Feature
 * goes to the remote service in one call. A failing ability still gets an entry, built by
 * assembleNoneSuccessResult, so the result keeps the same keys.
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IResultConverter;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.face.FaceDetector;
import com.huawei.hiai.vision.text.TextDetector;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.detector.AestheticsScore;
import com.huawei.hiai.vision.visionkit.image.detector.Label;
import com.huawei.hiai.vision.visionkit.image.detector.MultiDetectConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.text.Text;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MultiDetector implementation class
 */
public class MultiDetector extends VisionBase implements IResultConverter {
    private static final String TAG = "MultiDetector";

    /**
     * Category written into the placeholder Label when label detection fails, so a caller can tell
     * the label was not recognised.
     */
    private static int DEFAULT_LABEL_CATEGORY = -2;

    /**
     * Initial capacity for FEATURE_MAP, which holds exactly four task names.
     */
    private static final int FEATURE_MAP_SIZE = 4;

    /**
     * Largest pixel count checkFrame accepts; checkFrame rejects only counts above it, so a 2560 x
     * 2560 image (6553600 pixels) still passes.
     */
    private static final int PICEL_LIMIT_MULTI = 6553600;

    /**
     * Stays null until setMultiDetectConfiguration is called, and detect returns 200 while it is
     * null.
     */
    private MultiDetectConfiguration mConfig;

    private FaceDetector mFaceDetector;

    private AestheticsScoreDetector mAestheticsScoreDetector;

    private LabelDetector mLabelDetector;

    private TextDetector mTextDetector;

    /**
     * All four child detectors share the caller's context; detectNew prepares and releases them
     * per call, so constructing them here starts no engine.
     */
    public MultiDetector(Context context) {
        super(context);
        // 初始化各个能力的Detector
        mFaceDetector = new FaceDetector(context);
        mAestheticsScoreDetector = new AestheticsScoreDetector(context);
        mLabelDetector = new LabelDetector(context);
        mTextDetector = new TextDetector(context);
    }

    public void setMultiDetectConfiguration(MultiDetectConfiguration config) {
        mConfig = config;
    }

    /**
     * In plugin-service mode each child detector prepares its own engine inside detectNew, so this
     * detector reports 0 without preparing anything itself.
     */
    @Override
    public int prepare() {
        if (sPluginServiceFlag) {
            return 0;
        } else {
            return super.prepare();
        }
    }

    /**
     * Returns true for a null frame, or when the frame has neither a non-empty file path nor a
     * bitmap with a non-zero byte count; a file path alone is enough to count as input.
     */
    private boolean isInputNull(Frame input) {
        boolean isInputEmpty = true;
        if (input == null) {
            return true;
        } // 判断input是否为空
        if (!TextUtils.isEmpty(input.getFilePath())) { // 从路径导入图片
            isInputEmpty = false; // input不为空的必要条件
        } else if (input.getBitmap() != null && input.getBitmap().getByteCount() != 0) {
            // 从Bitmap导入图片
            isInputEmpty = false;
        }

        return isInputEmpty;
    }

    /**
     * Steps run in order: config and input check (200), frame and size check, engine preparation,
     * then detection. Any service or JSON failure ends as result code 101.
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback visionCallBack) {
        HiAILog.d(TAG, "detect");

        if (mConfig == null || isInputNull(frame)) {
            return assemblerResultCode(200);
        }

        // The base and size checks signal success with 210; any other status is returned to the
        // caller as the result code.
        int status = checkFrame(frame);
        if (status != 210) {
            return assemblerResultCode(status);
        }

        status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            return assemblerResultCode(status);
        }

        try {
            Feature feature = new Feature();
            HiAILog.d(TAG, mConfig.getTaskList().toString());
            // Task names missing from FEATURE_MAP are skipped, so an unknown name adds no ability
            // and raises no error.
            for (String taskType : mConfig.getTaskList()) {
                Integer detectType = FEATURE_MAP.get(taskType);
                if (detectType != null) {
                    feature.addDetectType(detectType); // 添加能力类型
                }
            }
            // The whole configuration is sent as JSON parameters alongside the ability IDs.
            feature.setParameters(getGson().toJson(mConfig));
            AnnotateResult result;
            if (sPluginServiceFlag) {
                // The plugin path returns its hand-built string straight away; a malformed string
                // raises JSONException and ends as code 101 below.
                String multiResult = detectNew(feature, frame, visionCallBack);
                return new JSONObject(multiResult);
            } else {
                result = service.visionMultiDetect(frame.getBitmap(), feature, visionCallBack);
            }

            // Only the remote-service path reaches here; a missing result object or missing result
            // string gives 101.
            if ((result == null) || (result.getResult() == null)) {
                HiAILog.e(TAG, "get null result from service");
                return assemblerResultCode(101);
            }

            return new JSONObject(result.getResult());
        } catch (RemoteException e) {
            HiAILog.e(TAG, "MultiDetect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        return assemblerResultCode(101);
    }

    /**
     * 静态映射，从能力字符串转换到能力ID，任务列表由客户按需指定
     */
    private static final Map<String, Integer> FEATURE_MAP = new HashMap<String, Integer>(FEATURE_MAP_SIZE) {
        {
            // These keys are the same strings detectNew uses as JSON keys, so a configured task
            // name comes back as the key of its own result.
            put("label", 131073);
            put("faces", 65537);
            put("common_text", 196609);
            put("aestheticsScore", 131074);
        }
    };

    /**
     * 从插件的能力层调接口实现的多能力检测
     */
    public String detectNew(Feature feature, Frame frame, IVisionCallback visionCallBack) {
        // Builds the JSON object text by hand, appending "key":value for each ability. The value
        // is the child detector's whole JSON object or a placeholder. For types [131073, 65537]
        // the output is {"label":{...},"faces":{...}}. The closing brace is written only together
        // with the entry at the last index.
        List<Integer> detectTypeList = feature.getDetectTypes();
        StringBuffer multiResultBuffer = new StringBuffer();
        multiResultBuffer.append("{"); // 以{作开头，是为了生成json格式的字符串

        for (int i = 0; i < detectTypeList.size(); i++) {
            String resultId = null;
            String resultValue = null;
            // IDs outside the four cases leave resultId null, so the check below adds nothing for
            // them.
            switch (detectTypeList.get(i)) {
                case 131073: // label
                    resultId = "label"; // 物体识别taskId
                    resultValue = detectLabel(frame, visionCallBack, resultId);
                    HiAILog.d(TAG, "multiResult detectLabel resultValue = " + resultValue);
                    break;
                case 65537: // face
                    resultId = "faces"; // 人脸识别taskId
                    resultValue = detectFace(frame, visionCallBack, resultId);
                    HiAILog.d(TAG, "multiResult detectFace resultValue = " + resultValue);
                    break;
                case 131074: // aestheticsScore
                    resultId = "aestheticsScore"; // 美学打分taskId
                    resultValue = detectAestheticsScore(frame, visionCallBack, resultId);
                    HiAILog.d(TAG, "multiResult detectAestheticsScore resultValue = " + resultValue);
                    break;
                case 196609: // common_text
                    resultId = "common_text"; // 普通文字识别taskId
                    resultValue = detectText(frame, visionCallBack, resultId);
                    HiAILog.d(TAG, "multiResult detectText resultValue = " + resultValue);
                    break;
                default:
                    break;
            }

            // A null or empty value, such as the empty string assembleNoneSuccessResult returns on
            // a JSON error, adds no entry.
            if (resultId != null && resultValue != null && resultValue.length() > 0) {
                String formatStr = null;
                // 最后一个添加时用带有}格式的字符传，以{开头，}结束来构成json字符串
                if (i == (detectTypeList.size() - 1)) {
                    formatStr = "\"%s\":%s}";
                } else {
                    formatStr = "\"%s\":%s,";
                }
                multiResultBuffer.append(String.format(formatStr, resultId, resultValue));
            }
        }
        String multiResult = multiResultBuffer.toString();

        HiAILog.d(TAG, "multiResult = " + multiResult);
        return multiResult;
    }

    /**
     * 根据Frame、回调、key给label能力打标签
     */
    private String detectLabel(Frame frame, IVisionCallback visionCallBack, String key) {
        // Prepares the label engine, runs it and releases it within this call. A prepare failure
        // returns a placeholder carrying the prepare status. A non-zero resultCode returns a
        // placeholder with that code, and a missing resultCode gives -1. Only a zero code returns
        // the detector's own JSON.
        int status = mLabelDetector.prepare();
        JSONObject jsonResult = null;

        if (status == 0) {
            jsonResult = mLabelDetector.detect(frame, visionCallBack);
            // Released straight after detect and before the result is inspected, so the engine is
            // not held between tasks.
            mLabelDetector.release();

            HiAILog.d(TAG, "multiResult detectLabel = " + jsonResult.toString());
            try {
                int resultCode = jsonResult.getInt("resultCode");
                if (resultCode != 0) {
                    return assembleNoneSuccessResult(resultCode, key);
                }
            } catch (JSONException e) {
                return assembleNoneSuccessResult(-1, key);
            }
            return jsonResult.toString();
        } else {
            return assembleNoneSuccessResult(status, key);
        }
    }

    /**
     * 根据Frame、回调、key给人脸能力打标签
     *
     * @param frame 输入图片的Frame
     */
    private String detectFace(Frame frame, IVisionCallback visionCallBack, String key) {
        // Same prepare, detect, release and resultCode handling as detectLabel, using the face
        // detector.
        int status = mFaceDetector.prepare();
        JSONObject jsonResult = null;

        if (status == 0) {
            jsonResult = mFaceDetector.detect(frame, visionCallBack);
            mFaceDetector.release();

            try {
                int resultCode = jsonResult.getInt("resultCode");
                if (resultCode != 0) {
                    return assembleNoneSuccessResult(resultCode, key);
                }
            } catch (JSONException e) {
                return assembleNoneSuccessResult(-1, key);
            }
            return jsonResult.toString();
        } else {
            return assembleNoneSuccessResult(status, key);
        }
    }

    /**
     * 给图片打美学分数
     *
     * @param frame
     *            输入图片Frame
     */
    private String detectAestheticsScore(Frame frame, IVisionCallback visionCallBack, String key) {
        // Same sequence as detectLabel, using the aesthetics score detector.
        int status = mAestheticsScoreDetector.prepare();
        JSONObject jsonResult = null;

        if (status == 0) {
            jsonResult = mAestheticsScoreDetector.detect(frame, visionCallBack);
            mAestheticsScoreDetector.release();

            try {
                int resultCode = jsonResult.getInt("resultCode");
                if (resultCode != 0) {
                    return assembleNoneSuccessResult(resultCode, key);
                }
            } catch (JSONException e) {
                return assembleNoneSuccessResult(-1, key);
            }
            return jsonResult.toString();
        } else {
            return assembleNoneSuccessResult(status, key);
        }
    }

    /**
     * 从图片中识别文字
     *
     * @param frame
     *            输入图片Frame
     */
    private String detectText(Frame frame, IVisionCallback visionCallBack, String key) {
        // Checks availability before preparing. An availability of -2 is passed through in the
        // placeholder; any other non-zero availability is reported as 601.
        int status = mTextDetector.getAvailability();
        JSONObject jsonResult = null;
        if (status != 0) {
            if (status == -2) {
                // 对于availability属于-2的，属于不支持的，直接返回-2
                return assembleNoneSuccessResult(status, key);
            }
            return assembleNoneSuccessResult(601, key);
        }
        // Reached only when availability is 0; from here the prepare, detect and release handling
        // matches detectLabel.
        status = mTextDetector.prepare();
        if (status == 0) {
            jsonResult = mTextDetector.detect(frame, visionCallBack);
            mTextDetector.release();

            try {
                int resultCode = jsonResult.getInt("resultCode");
                if (resultCode != 0) {
                    return assembleNoneSuccessResult(resultCode, key);
                }
            } catch (JSONException e) {
                return assembleNoneSuccessResult(-1, key);
            }
            return jsonResult.toString();
        } else {
            return assembleNoneSuccessResult(status, key);
        }
    }

    /**
     * 组装某个能力检测失败时的结果，带上错误码并填入该能力的默认空结果
     */
    private String assembleNoneSuccessResult(int status, String key) {
        // Produces {"resultCode":status, key: default}. For example, status 601 with key
        // "common_text" gives an object whose "common_text" value is the Gson text of an empty
        // Text. The label, aesthetics and text defaults are stored as JSON strings, while faces
        // gets an empty JSONArray. An unknown key yields only resultCode.
        String detectResult = "";
        try {
            JSONObject noSuccessResult = new JSONObject();
            noSuccessResult.put("resultCode", status);
            switch (key) {  // 根据能力提前退出的返回，填0补充
                case "label":
                    Label labels = new Label();
                    labels.setCategory(DEFAULT_LABEL_CATEGORY); // 默认-2让客户知道该字段没有识别到
                    labels.setLabelContent(new ArrayList<>()); // 空列表
                    noSuccessResult.put("label", GsonUtil.getGson().toJson(labels));
                    break;
                case "faces":
                    List<Object> faceList = new ArrayList<>();
                    noSuccessResult.put("faces", new JSONArray(GsonUtil.getGson().toJson(faceList)));
                    break;
                case "aestheticsScore":
                    AestheticsScore aestheticsScore = new AestheticsScore();
                    JSONObject aestheticsScoreObject = new JSONObject();
                    aestheticsScoreObject.put("score", aestheticsScore.getScore());
                    // The aesthetics placeholder carries two fields: the score object as a string
                    // under the key, and the full AestheticsScore as Gson text under
                    // "aestheticsScoreList".
                    noSuccessResult.put(key, aestheticsScoreObject.toString());
                    noSuccessResult.put("aestheticsScoreList", GsonUtil.getGson().toJson(aestheticsScore));
                    break;
                case "common_text":
                    Text text = new Text();
                    noSuccessResult.put(key, GsonUtil.getGson().toJson(text));
                    break;
                default:
                    break;
            }
            // Stays empty if a JSONException is thrown above, and detectNew then leaves the task
            // out.
            detectResult = noSuccessResult.toString();
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        return detectResult;
    }

    @Override
    protected int checkFrame(Frame frame) {
        // Every base-check failure is collapsed to 200. A passing frame is then rejected if its
        // bitmap exceeds the pixel limit; for example, 3000 x 2500 = 7500000 > 6553600 gives 200.
        int ret = super.checkFrame(frame);
        if (ret != 210) {
            return 200;
        } else {
            Bitmap bitmap = frame.getBitmap();
            int pixelNum = bitmap.getHeight() * bitmap.getWidth();
            if (pixelNum > getPicelLimit()) {
                HiAILog.e(TAG, "Image is too large than " + getPicelLimit());
                return 200;
            }
            return 210;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T convertResult(JSONObject result, String key) {
        // Reads the string stored under key, parses it, and creates the class API_CLZ_MAP holds
        // for that key through its Context constructor. It then reflectively calls that class's
        // convertResult(JSONObject). A JSON error or any reflection failure is logged and returns
        // null.
        try {
            String FeatureTypeResult = result.getString(key);
            HiAILog.d(TAG, "result : " + FeatureTypeResult);

            if (FeatureTypeResult != null) {
                JSONObject jsonResult = new JSONObject(FeatureTypeResult);
                Object obj = API_CLZ_MAP.get(key).getDeclaredConstructor(Context.class).newInstance(getContext());
                return (T) API_CLZ_MAP.get(key).getDeclaredMethod("convertResult", JSONObject.class).invoke(obj,
                        jsonResult);
            }
            HiAILog.w(TAG, key + " result is null");
        } catch (JSONException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        } catch (InstantiationException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        } catch (NoSuchMethodException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        } catch (InvocationTargetException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }

        return null;

    }

    /**
     * Requests no plugins for this detector itself.
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        return new ArrayList<PluginRequest>(1);
    }

    @Override
    protected int getPicelLimit() {
        return PICEL_LIMIT_MULTI;
    }

    /**
     * Always reports available; availability of individual abilities is checked per task, as in
     * detectText.
     */
    @Override
    public int getAvailability() {
        return 0;
    }

    @Override
    public int getEngineType() {
        return 131075;
    }

    /**
     * Mirrors prepare: in plugin-service mode nothing was started here, so there is nothing to
     * release.
     */
    @Override
    public int release() {
        if (sPluginServiceFlag) {
            return 0;
        } else {
            return super.release();
        }
    }
}
