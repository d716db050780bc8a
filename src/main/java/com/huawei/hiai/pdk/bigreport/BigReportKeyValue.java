/*
 * Defines the fixed strings and ints used to build report records: digit-string event codes, key
 * names, type labels, result flags, report kinds and application-state values. No method computes
 * anything, so each value matters only by being spelled the same everywhere it is sent and
 * compared. Event codes are grouped by their leading digits, for example "2000" to "2008" for the
 * ASR_BINDER names and "3000" to "3009" for the translation names. The constants are declared in
 * name order, so a code's neighbours in the file are not its numeric neighbours.
 */
package com.huawei.hiai.pdk.bigreport;

public class BigReportKeyValue {
    /**
     * A plain word value, unlike the digit codes that follow.
     */
    public static final String DEFAULT_TYPE = "default";
    /**
     * Within the ASR_BINDER group the numbers do not follow name order: INIT is "2000" and
     * START_VOICE_DETECT is "2008". Check the whole group before adding a code so that no value is
     * used twice.
     */
    public static final String EVENT_ASR_BINDER_CANCEL = "2005";
    public static final String EVENT_ASR_BINDER_DESTROY = "2006";
    public static final String EVENT_ASR_BINDER_INIT = "2000";
    public static final String EVENT_ASR_BINDER_ONERROR = "2007";
    public static final String EVENT_ASR_BINDER_START_LISTENING = "2001";
    public static final String EVENT_ASR_BINDER_START_VOICE_DETECT = "2008";
    public static final String EVENT_ASR_BINDER_STOP_LISTENING = "2004";
    public static final String EVENT_ASR_BINDER_UPDATE_LEXICON = "2003";
    public static final String EVENT_ASR_BINDER_WRITE_PCM = "2002";
    /**
     * Awareness codes take "7000" to "7006"; "7007" and "7008" belong to other names further down
     * that share the same prefix.
     */
    public static final String EVENT_AWARENESS_GET_API_VERSION = "7004";
    public static final String EVENT_AWARENESS_GET_CAPABILITY = "7006";
    public static final String EVENT_AWARENESS_GET_CURRENT_STATUS = "7001";
    public static final String EVENT_AWARENESS_GET_FENCE_TRIGGER_RESULT = "7003";
    public static final String EVENT_AWARENESS_IS_CURRENT_IN_FENCE = "7005";
    public static final String EVENT_AWARENESS_REGISTER_FENCE = "7000";
    public static final String EVENT_AWARENESS_UNREGISTER_FENCE = "7002";
    /**
     * Two codes in the "50xx" range; "5000" to "5004" are declared further down under the
     * EVENT_SET_ names.
     */
    public static final String EVENT_CLICK_DATA_SOURCE = "5005";
    public static final String EVENT_CLICK_SERVICE_TERMS = "5006";
    /**
     * The CV_BINDER codes are four-digit strings with leading zeros, from "0001" up to "0120".
     * They must stay strings: parsing "0001" as an int gives 1, and the leading zeros are lost, so
     * the result no longer matches the string form.
     */
    public static final String EVENT_CV_BINDER_CAMERAMOVEMENT = "0086";
    public static final String EVENT_CV_BINDER_CLOTHING = "0120";
    public static final String EVENT_CV_BINDER_COMPAREFACE = "0003";
    public static final String EVENT_CV_BINDER_DETECTBARCODE = "0005";
    public static final String EVENT_CV_BINDER_DETECTFACES = "0001";
    public static final String EVENT_CV_BINDER_DETECTIMAGES_DEFAULT = "0074";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_DEFAULT = "0002";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_LABEL = "0011";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_LABEL_CLOUD = "0061";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_SALIENCY = "0070";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_SCENE = "0012";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_SCORE = "0010";
    public static final String EVENT_CV_BINDER_DETECTIMAGE_SR = "0013";
    public static final String EVENT_CV_BINDER_DETECTTEXTS = "0004";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_BANKCARD = "0077";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_DETECTIMAGE_280CLASS = "0065";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_DRIVINGLICENSE = "0075";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_DRIVINGPERMIT = "0076";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_FOCUS_SHOOT = "0055";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_FOCUS_SHOOT_CLOUD_OCR = "0089";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_FOCUS_SHOOT_EF = "0056";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_IDCARD = "0069";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_PASSPORT = "0071";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_TABLE = "0066";
    public static final String EVENT_CV_BINDER_DETECTTEXTS_TEMPLATE = "0088";
    public static final String EVENT_CV_BINDER_DETECTVIDEO = "0050";
    public static final String EVENT_CV_BINDER_DETECTVIDEO_LABEL = "0067";
    public static final String EVENT_CV_BINDER_DETECTVIDEO_THEME = "0068";
    public static final String EVENT_CV_BINDER_DETECT_FACE = "0024";
    public static final String EVENT_CV_BINDER_DETECT_HEADPOSE_VL = "0022";
    public static final String EVENT_CV_BINDER_DETECT_POSE_ESTIMATION = "0100";
    public static final String EVENT_CV_BINDER_DETECT_TXTIMAGE = "0016";
    public static final String EVENT_CV_BINDER_DETECT_VIDEO = "0023";
    public static final String EVENT_CV_BINDER_DOCCONVERTER = "0079";
    public static final String EVENT_CV_BINDER_DOC_DETECT = "0014";
    public static final String EVENT_CV_BINDER_DOC_REFINE = "0015";
    public static final String EVENT_CV_BINDER_EXTRACT_FACE_FEATURE = "0025";
    public static final String EVENT_CV_BINDER_FACERATING = "0080";
    public static final String EVENT_CV_BINDER_FACE_ATTRIBUTES = "0020";
    public static final String EVENT_CV_BINDER_FACE_CLUSTER = "0057";
    public static final String EVENT_CV_BINDER_FACE_PARSING = "0021";
    public static final String EVENT_CV_BINDER_GET_VIDEO_COVER = "0051";
    public static final String EVENT_CV_BINDER_GET_VIDEO_LIVE_COVER = "0052";
    public static final String EVENT_CV_BINDER_GET_VIDEO_SUMMERIZATION = "0053";
    public static final String EVENT_CV_BINDER_HIVISION_LABEL_OBJECT = "0060";
    public static final String EVENT_CV_BINDER_IMAGECLASSIFIER = "0110";
    public static final String EVENT_CV_BINDER_IMAGESHOT = "0087";
    public static final String EVENT_CV_BINDER_IMAGE_LANDMARK = "0017";
    public static final String EVENT_CV_BINDER_IMAGE_PLACE_LANDMARK = "0058";
    public static final String EVENT_CV_BINDER_IMAGE_SHOP_SIGN = "0059";
    public static final String EVENT_CV_BINDER_MULTIDETECT = "0006";
    public static final String EVENT_CV_BINDER_PORTRAIT_SEGMENTATION = "0019";
    public static final String EVENT_CV_BINDER_PORTRAIT_SEGMENTATION_VIDEO = "0064";
    public static final String EVENT_CV_BINDER_SCREEN_SHOOT_OCR = "0078";
    public static final String EVENT_CV_BINDER_SEM_SEGMENTATION = "0018";
    public static final String EVENT_CV_BINDER_STARTENGINE = "0008";
    public static final String EVENT_CV_BINDER_STOPENGINE = "0009";
    public static final String EVENT_CV_BINDER_STOP_DETECT_VIDEO = "0054";
    public static final String EVENT_CV_BINDER_VIDEOANALYZER = "0084";
    public static final String EVENT_CV_BINDER_VIDEODETECTLABELS = "0007";
    public static final String EVENT_CV_BINDER_VIDEOSEMANTIC = "0085";
    public static final String EVENT_CV_BINDER_VIDEOSHOT = "0088";
    /**
     * The CV_CLOUD codes use "0062" and "0063" inside the CV_BINDER range and "0200" to "0202"
     * above it.
     */
    public static final String EVENT_CV_CLOUD_DETECTTEXTS_FOCUS_SHOOT = "0063";
    public static final String EVENT_CV_CLOUD_DETECTTEXTS_SCREEN_SHOOT = "0062";
    public static final String EVENT_CV_CLOUD_LABEL_INTERNAL_STATISTICS = "0200";
    public static final String EVENT_CV_CLOUD_OCR_FOCUS_SHOOT_INTERNAL_STATISTICS = "0202";
    public static final String EVENT_CV_CLOUD_OCR_SCREEN_SHOOT_INTERNAL_STATISTICS = "0201";
    /**
     * This is the first "60xx" code; the EVENT_HIAI_ names further down continue the range from
     * "6002" to "6006".
     */
    public static final String EVENT_DDK_LOG_UPLOAD = "6001";
    /**
     * Every value from "8000" to "8018" is used exactly once. The values are spread across names
     * starting with EVENT_DO_, EVENT_SET_, EVENT_TTS_ and others, so a new "80xx" code must be
     * checked against all of them.
     */
    public static final String EVENT_DOWNLOAD_TARGET_ENGINE = "8012";
    public static final String EVENT_DO_INIT_AS = "8016";
    public static final String EVENT_DO_ONLY_SYNTHESIS = "8010";
    public static final String EVENT_DO_RELEASE = "8005";
    public static final String EVENT_DO_SPEAK = "8003";
    public static final String EVENT_DO_SPEAK_AS = "8017";
    public static final String EVENT_DO_SPEAK_LONG_TEXT = "8015";
    public static final String EVENT_DO_SPEAK_ONLY_PRE_DECODE = "8009";
    public static final String EVENT_DO_SPEAK_STOP = "8004";
    public static final String EVENT_GET_SUPPORT_MAX_LENGTH = "8014";
    public static final String EVENT_HIAI_AUDIO_SERVER_RESULT = "6006";
    public static final String EVENT_HIAI_CLOUD_REQUEST = "6002";
    public static final String EVENT_HIAI_IDS_RESULT = "6003";
    public static final String EVENT_HIAI_MODEL_DOWNLOAD_RESULT = "6005";
    public static final String EVENT_HIAI_PLUGIN_DOWNLOAD = "6004";
    /**
     * A "7xxx" code outside the awareness names, sitting after "7007" in numeric order.
     */
    public static final String EVENT_ISINTEGRADE_SENSORHUB = "7008";
    public static final String EVENT_IS_ENGINE_EXIST = "8011";
    /**
     * Maintenance codes have six digits, not four. The first two digits vary by name ("00", "01",
     * "03", "06", "08", "09") and the last four count within that group, for example "030001" and
     * "030002" for the two translation names.
     */
    public static final String EVENT_MAINTENANCE_CV_REQUEST = "000001";
    public static final String EVENT_MAINTENANCE_HIAI_REQUEST_GRS = "060001";
    public static final String EVENT_MAINTENANCE_NLU_ANALYZE_SHORT_TEXT = "010001";
    public static final String EVENT_MAINTENANCE_TRANSLATION_TEXT_TRANSLATE = "030002";
    public static final String EVENT_MAINTENANCE_TRANSLATION_VOICE_TRANSLATION = "030001";
    public static final String EVENT_MAINTENANCE_TTS_SYN = "080001";
    public static final String EVENT_MAINTENANCE_VOICEKIT_NLU = "090002";
    public static final String EVENT_MAINTENANCE_VOICEKIT_TRS = "090001";
    /**
     * Call-count limit codes "4000" to "4003"; their numbers do not follow the order of the names.
     */
    public static final String EVENT_MAX_API_DAY_CALL_TIMES = "4002";
    public static final String EVENT_MAX_API_MINUTE_CALL_TIMES = "4003";
    public static final String EVENT_MAX_MINUTE_CALL_TIMES = "4001";
    public static final String EVENT_MAX_ONE_DAY_CALL_TIMES = "4000";
    /**
     * The NLP_BINDER codes "1009" to "1016" continue the NLU_BINDER codes "1000" to "1008"
     * declared just below, so the two name groups share one "10xx" range.
     */
    public static final String EVENT_NLP_BINDER_ANALYZEASSISTANTTEXT = "1012";
    public static final String EVENT_NLP_BINDER_ANALYZEASSISTANTTEXT_LITE = "1015";
    public static final String EVENT_NLP_BINDER_ANALYZEGALLERYINTENTION = "1016";
    public static final String EVENT_NLP_BINDER_ANALYZELONGTEXT = "1010";
    public static final String EVENT_NLP_BINDER_ANALYZELONGTEXT_LITE = "1014";
    public static final String EVENT_NLP_BINDER_ANALYZESCENECARDTEXT = "1011";
    public static final String EVENT_NLP_BINDER_ANALYZESHORTTEXT = "1009";
    public static final String EVENT_NLP_BINDER_ANALYZESHORTTEXT_LITE = "1013";
    public static final String EVENT_NLU_BINDER_GETAPPNLPRESULT = "1006";
    public static final String EVENT_NLU_BINDER_GETASSISTANTINTENTION = "1004";
    public static final String EVENT_NLU_BINDER_GETCATEGORY = "1008";
    public static final String EVENT_NLU_BINDER_GETCHATINTENTION = "1003";
    public static final String EVENT_NLU_BINDER_GETCHATNLPRESULT = "1005";
    public static final String EVENT_NLU_BINDER_GETENTITY = "1002";
    public static final String EVENT_NLU_BINDER_GETKEYWORDS = "1007";
    public static final String EVENT_NLU_BINDER_GETWORDPOS = "1001";
    public static final String EVENT_NLU_BINDER_GETWORDSEGMENT = "1000";
    /**
     * Takes "8018", the highest value of the "80xx" group.
     */
    public static final String EVENT_PREPARE = "8018";
    /**
     * Setting-switch codes "5000" to "5004". Where both exist, each ON value is one below its OFF
     * value: ON "5000" and OFF "5001", ON "5002" and OFF "5003".
     */
    public static final String EVENT_SET_AI_ENGINE_CENTER_OFF = "5001";
    public static final String EVENT_SET_AI_ENGINE_CENTER_ON = "5000";
    public static final String EVENT_SET_AUTO_UPDATE_MODEL_STATE_OFF = "5003";
    public static final String EVENT_SET_AUTO_UPDATE_MODEL_STATE_ON = "5002";
    public static final String EVENT_SET_LANGUAGE_TYPE = "8013";
    public static final String EVENT_SET_LOG_LEVEL = "8006";
    public static final String EVENT_SET_PARAMS = "8002";
    public static final String EVENT_SET_REPORT_PERIOD = "7007";
    public static final String EVENT_SET_SAVE_DATA = "8001";
    public static final String EVENT_SET_STREAM_TYPE = "8007";
    public static final String EVENT_SET_USER_EXPERIENCE_IMPROVEMENT_SWITCH_ON = "5004";
    /**
     * Each value from "3000" to "3009" is used once in this group, with GRS taking the last one,
     * "3009".
     */
    public static final String EVENT_TRANSLATION_DESTROY_TRANSLATE_ENGINE = "3003";
    public static final String EVENT_TRANSLATION_DETECT = "3002";
    public static final String EVENT_TRANSLATION_GRS = "3009";
    public static final String EVENT_TRANSLATION_INIT_TRANSLATE_ENGINE = "3000";
    public static final String EVENT_TRANSLATION_SUPPORT_TEXT = "3004";
    public static final String EVENT_TRANSLATION_SUPPORT_TTS = "3006";
    public static final String EVENT_TRANSLATION_SUPPORT_VOICE = "3005";
    public static final String EVENT_TRANSLATION_TEXT_TRANSLATE = "3001";
    public static final String EVENT_TRANSLATION_TTS_REQUEST = "3007";
    public static final String EVENT_TRANSLATION_VOICE_TRANSLATION = "3008";
    /**
     * "8000" and "8008" are declared here, away from the other "80xx" names, because their names
     * sort under EVENT_TTS_.
     */
    public static final String EVENT_TTS_DO_INIT = "8000";
    public static final String EVENT_TTS_INIT_ON_APP_START = "8008";
    /**
     * A camel-case word rather than a digit code, although it sits beside the event constants.
     */
    public static final String HIAI_CLOUD_RESOURCE_REQUEST = "hiaiCloudResourceRequest";
    /**
     * Key names; as Java strings they compare case-sensitively, so "callPkg" and "callpkg" are
     * different keys.
     */
    public static final String KEY_AI_ENGINE_VERSION = "aiengineVersion";
    public static final String KEY_API_NAME = "apiName";
    public static final String KEY_CALL_PKG = "callPkg";
    public static final String KEY_CALL_STATE = "callState";
    public static final String KEY_CALL_TIMES = "callTimes";
    public static final String KEY_CALL_VERSION = "callVersion";
    public static final String KEY_CHILD_ENGINE_TYPE = "childEngineType";
    public static final String KEY_DETAIL_RESULT = "detailResult";
    public static final String KEY_END_TIME = "endTime";
    public static final String KEY_INTERFACE_NAME = "interface";
    public static final String KEY_OPERATION_TIME = "operationTime";
    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String KEY_RESULT = "result";
    public static final String KEY_RUN_TIME = "runTime";
    public static final String KEY_SERVER_URL = "serverUrl";
    public static final String KEY_START_TIME = "startTime";
    /**
     * The two report kinds are ints 0 and 1, unlike the string-valued RESULT_ and EVENT_
     * constants.
     */
    public static final int OPERATION_AND_MAINTENANCE_REPORT = 1;
    public static final int OPERATION_REPORT = 0;
    public static final String PKGNAME_INTELLIGENT_SUGGESTION = "com.huawei.pengine";
    /**
     * The result flags are the strings "0" and "1", not ints or booleans, so
     * RESULT_SUCCESS.equals(1) is false.
     */
    public static final String RESULT_FAIL = "0";
    public static final String RESULT_SUCCESS = "1";
    /**
     * Type labels must be copied exactly: several contain a space, such as "ai engine" and
     * "context awareness", while others are camel case, such as "dayCalltimes".
     */
    public static final String TYPE_AI_ENGINE = "ai engine";
    public static final String TYPE_ASR = "asr";
    public static final String TYPE_BARCODE = "barcode";
    public static final String TYPE_CONTEXT_AWARENESS = "context awareness";
    public static final String TYPE_DATA_SOURCE = "data source";
    public static final String TYPE_DAY_CALL_TIMES = "dayCalltimes";
    public static final String TYPE_FACE = "face";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_IMAGECLASSIFIER = "imageclassifier";
    public static final String TYPE_MINUTE_CALL_TIMES = "minuteCalltimes";
    public static final String TYPE_MODEL_UPDATE = "model update";
    public static final String TYPE_MULTI = "multi";
    public static final String TYPE_SERVICE_TERMS = "service terms";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TRANSLATION = "translation";
    public static final String TYPE_TTS = "tts";
    public static final String TYPE_VIDEO = "video";
    /**
     * The application-state ints are 0, 1 and 2. Foreground is 0, so an int field left at its
     * default value matches VALUE_FOREGROUND_APPLICATION.
     */
    public static final int VALUE_BACKGROUND_APPLICATION = 1;
    public static final int VALUE_FOREGROUND_APPLICATION = 0;
    public static final int VALUE_SILENTUPDATE_APPLICATION = 2;

    /**
     * The constructor is private and empty, so the class cannot be instantiated and only serves as
     * a holder for its constants.
     */
    private BigReportKeyValue() {
    }
}
