/*
 * Defines, as constants, the string keys and two int codes that name the inputs, settings and
 * results of the image and video features, so code refers to one shared spelling instead of
 * repeating literals. The members are grouped loosely by feature: image input and output, face,
 * OCR text and tables, video conversion, aesthetics, cloud, hyperspectral, document refine and
 * super-resolution. There is no state and nothing to call. Every member is static final and
 * initialised from a literal, which makes it a compile-time constant that Java copies into each
 * class using it, so changing a value also means rebuilding those classes.
 */
package com.huawei.hiai.vision.common;

/**
 * 业务层描述key常量类
 */
public class BundleKey {

    /**
     * This private constructor is the only one, so the class can be neither instantiated nor
     * subclassed from outside and its members are reached through the class name.
     */
    private BundleKey() {
    }

    /**
     * 识别项的结果
     */
    public static final String RESULT_CODE = "result_code";  // 服务器上传的结果
    public static final String ENGINE_VERSION = "engine_version";  // 引擎的版本号
    public static final String BITMAP_INPUT = "bitmap_input";  // bitmap格式数据
    public static final String BYTEARRAY_INPUT = "bytearray_input";  // YUV格式数据
    public static final String TEMPLATE_INPUT_JSON = "template_input_json";  // 模板的输入jsonstring
    public static final String BITMAP_OUTPUT = "bitmap_output";  // Bitmap格式数据输出结果
    public static final String BYTEARRAY_OUTPUT = "bytearray_output";  // YUV格式数据返回结果
    public static final String CLIENT_VERSION = "client_version";  // 客户端版本号
    public static final String CLIENT_PKG_NAME = "client_pkg_name";  // 客户端包名
    public static final String CLIENT_STATE = "client_state";  // 客户端状态，是否从service手动创建
    public static final String APP_TYPE = "app_type";
    public static final String DETECT_TYPE = "detect_type";  // 检测框架的类型
    public static final String DETECT_MODE = "detect_mode";  // 检测框架的模式
    public static final String LANGUAGE = "language";  // 检测业务的语言
    public static final String YUV_ROTATION_TYPE = "yuv_rotation_type";  // 相机旋转角度
    public static final String MAX_LONG_EDGE = "max_long_edge";  // 图片最大边
    public static final String MAX_SHORT_EDGE = "max_short_edge";  // 图片最小边
    public static final String OUTPUT_TYPE = "output_type";  // 输出类型，输出YUV或是Bitmap数据
    public static final String PROCESS_MODE = "process_mode";  // 处理模式
    /**
     * FIX_WIDTH/FIX_HEIGHT and ORIGIN_WIDTH/ORIGIN_HEIGHT below hold different strings, so a value
     * stored under one pair is not found when looked up under the other.
     */
    public static final String FIX_WIDTH = "fix_width";  // 摄像头旋转后图片宽度
    public static final String FIX_HEIGHT = "fix_height";  // 摄像头旋转后图片高度
    public static final String COMMON_TEXT = "common_text";  // 通用文字识别结果
    public static final String FACES = "faces";
    public static final String FACE_FEATURES = "face_features";
    public static final String ORIGIN_WIDTH = "origin_width";
    public static final String ORIGIN_HEIGHT = "origin_height";

    /**
     * Separate from MAX_LONG_EDGE/MAX_SHORT_EDGE and from the _3X/_1X edge keys at the end; each
     * pair has its own string, and setting one pair leaves the others unset.
     */
    public static final String MAX_WIDTH = "max_width";
    public static final String MAX_HEIGHT = "max_height";

    public static final String VIDEO_ANALYSIS_TYPE = "video_analysis_type"; // 视频分析类型

    public static final String LABEL = "label"; // 标签识别结果

    public static final String LEVEL = "level"; // 图像超分的超分等级

    public static final String BARCODE_FORMAT = "barcode_format";  // 二维码的格式
    public static final String BARCODE_INPUT = "barcode_input"; // 二维码输入框的入参
    public static final String BARCODE_RESULT = "barcode_result"; // 二维码结果

    public static final String VIDEO_SHOT = "video_shot";  // 视频流关键镜头

    public static final String CLOTHING_DETECTIONS = "clothing_detections";  // 服装检测API检测的五类服饰的位置和置信度

    public static final String FACE_INFO = "face_info";  // 人脸信息

    /**
     * The value keeps an upper-case O ("labelObject"); Java string comparison is case-sensitive,
     * so an all-lower-case spelling would be a different key.
     */
    public static final String LABELOBJECT_DETECT_TYPE = "labelObject_detect_type";  // 物体和标签检测类型

    public static final String SALIENCY_RECTS = "saliency_rects";

    public static final String SALIENCY_MASKS = "saliency_masks";

    /**
     * The stored strings are shortened to "saliency_originW" and "saliency_originH", which do not
     * follow the field names; code matching by string must use these exact values.
     */
    public static final String SALIENCY_ORIGIN_WIDTH = "saliency_originW";

    public static final String SALIENCY_ORIGIN_HEIGHT = "saliency_originH";

    public static final String VISION_TRACKER = "vision_tracker";

    public static final String FACE_CONFIGURATION = "face_configuration"; // 人脸年龄、性别、情绪、眼镜、外貌以及质量检测配置

    public static final String CAMERA_MOVEMENT = "camera_movement"; // 相机移动

    public static final String MULTIOBJECT_RECTS = "multiobject_rects"; // 多目标检测框

    public static final String MULTIOBJECT_RECTS_KEYS = "multiobject_rects_keys"; // 多目标物体类别

    public static final String MULTIOBJECT_INPUT_MODE = "multiobject_input_mode"; // 多目标输入图片格式

    /**
     * The value is "faceRating_info", in mixed case and not derived from the field name, so it
     * must be copied exactly wherever the key is spelled out.
     */
    public static final String FACE_RATING = "faceRating_info";  // 多人颜值信息

    /**
     * The value "face_params" carries no "rating" part even though the field is grouped with
     * FACE_RATING.
     */
    public static final String FACE_RATING_PARAMS = "face_params"; // 多人颜值入参

    /**
     *  headpose
     */
    public static final String HEADPOSE_CONFIDENCE = "headpose_confidence";  // headpose的置信度
    public static final String HEADPOSE_POSE = "headpose_pose";  // headpose的yaw，roll，pitch角度

    public static final String FRAME_RATE = "frame_rate";  // 视频的帧率
    public static final String AE_CONFIG = "ae_config"; // Aesthetic 美学配置
    public static final String AE_TYPE = "ae_type"; // Aesthetic 美学类型
    public static final String AE_RESULT = "ae_result";
    public static final String AE_CALLBACK = "ae_callback"; // 单图美学回调
    /**
     * The field name says VIDEO_ASYNC but the stored string is just "ae_async".
     */
    public static final String AE_VIDEO_ASYNC = "ae_async"; // 视频流美学异步回调
    /**
     * A different key from VISION_TEXT_CONFIG ("ocr_vision_text_config") although both share the
     * same description; a setting put under one is not read through the other.
     */
    public static final String TEXT_CONFIG = "ocr_text_config"; // 通用功能配置
    public static final String CARD_CONFIG = "ocr_card_config"; // 证件功能配置
    public static final String CARD_TYPE = "card_type"; // 卡类型
    public static final String TABLE_CONFIG = "ocr_table_config"; // 表格功能配置
    public static final String VIDEO_INPUT = "video_input"; // 视频转换输入
    /**
     * The VIDEO_MULTI values are bare words with no feature prefix, for example "result" rather
     * than the "cloud_result" or "ae_result" form used elsewhere. Any new key meant to sit
     * alongside them must avoid these plain words.
     */
    public static final String VIDEO_MULTI_MODE = "mode"; // 视频转换模式
    public static final String VIDEO_MULTI_TASKS = "tasks"; // 视频转换当前任务
    public static final String VIDEO_MULTI_PATH = "path"; // 视频转换保存路径
    public static final String VIDEO_MULTI_HUMAN = "human"; // 视频转换背景移除选择的人
    public static final String VIDEO_MULTI_RESULT = "result"; // 视频转换处理结果
    public static final String VIDEO_MULTI_PROGRESS_CALLBACK = "progress_callback"; // 视频转换进度回调
    public static final String VIDEO_MULTI_PROGRESS_UPPER = "progress_upper"; // 视频转换进度上限
    public static final String VIDEO_MULTI_PROGRESS_LOWER = "progress_lower";// 视频转换进度下限
    public static final String VIDEO_MULTI_AESTHIC_CALLBACK = "aesthetic_callback"; // 视频转换抽帧回调
    public static final String VIDEO_ANALYZE = "video_analyze"; // 视频流分析
    public static final String VISION_SISR_CONFIG = "vision_sisr_config"; // SUPER-RESOLUTION拓展配置
    /**
     * Holds "vision_face_cluster_configuration", a different string from
     * FACE_CLUSTER_CONFIGURATION ("face_cluster_configuration"), so the two cluster configurations
     * are kept apart.
     */
    public static final String VISION_FACE_CLUSTER_CONFIGURATION = "vision_face_cluster_configuration"; // 本地人脸聚类配置
    public static final String FACE_CMP_SAME_PERSON = "face_cmp_same_person";  // 人脸比对结果是否为同一个人
    public static final String FACE_CMP_SCORE = "face_cmp_score";  // 人脸比对区域相似度

    public static final String CURVE_SUPPORT = "curve_support"; // 渲染能力入参参数

    /**
     * Cloud
     */
    public static final String CLOUD_DEVICEID = "cloud_deviceid"; // 云侧设备标识
    public static final String CLOUD_LANGUAGE = "cloud_language"; // 云侧语言
    public static final String CLOUD_RESULT = "cloud_result"; // 云侧结果
    public static final String CLOUD_TIME = "cloud_time"; // 云侧时间
    public static final String CLOUD_TIMEZONE = "cloud_timezone"; // 云侧时区

    /**
     * Text
     */
    public static final String TEXT_CORNER_POINTS = "cornerPoints";
    /**
     * The Text keys are bare or camelCase words ("rect", "cornerPoints", "pageLanguage") with no
     * "text_" prefix, unlike most keys in this class.
     */
    public static final String TEXT_RECT = "rect";
    public static final String TEXT_LANGUAGE_TYPE = "languageType";
    public static final String TEXT_PROBABILITY = "probability";
    public static final String TEXT_VALUE = "value";
    public static final String TEXT_ELEMENTS = "elements";
    public static final String TEXT_LINES = "lines";
    public static final String TEXT_BLOCKS = "blocks";
    public static final String TEXT_PAGE_LANGUAGE = "pageLanguage";

    /**
     * Table
     */
    public static final String TABLE_CONTENT = "table_content";
    /**
     * VISION ASYNC Detect
     */
    public static final String VISION_SYNCE_DETECT = "vision_async_detect";
    /**
     * VISION TEXT
     */
    public static final String VISION_TEXT_CONFIG = "ocr_vision_text_config"; // 通用功能配置
    /**
     * VIDEO_SEG_ROTATION
     */
    public static final String VIDEO_SEG_ROTATION = "video_seg_rotation"; // 视频流插帧旋转参数
    /**
     * VIDEO_SEG_WIDTH
     */
    public static final String VIDEO_SEG_WIDTH= "video_seg_width"; // 视频流插帧视频宽度
    /**
     * VIDEO_SEG_HEIGHT
     */
    public static final String VIDEO_SEG_HEIGHT = "video_seg_height"; // 视频流插帧视频高度

    /**
     * VIDEO_CONTINUE_TYPE
     */
    public static final String VIDEO_CONTINUE_TYPE = "video_continue_type"; // 视频流插帧过渡特效选择

    /**
     * VIDEO_SEGSEMANTIC
     */
    public static final String VIDEO_SEGSEMANTIC = "video_segsemantic"; // 视频流mask

    /**
     * VIDEO_SEGSEMANTIC_TYPE
     */
    public static final String VIDEO_SEGSEMANTIC_TYPE = "video_segsemantic_type"; // 视频流mask类型

    /**
     * VISION_TRACKER_OCR
     */
    public static final String VISION_TRACKER_OCR_TRACKING_FLAG = "vision_tracker_ocr_tracking_flag";
    /**
     * The field ends in FORCE_OCR_FLAG while the stored string ends in "force_tracking"; only the
     * string value is what a lookup compares.
     */
    public static final String VISION_TRACKER_OCR_FORCE_OCR_FLAG = "vision_tracker_ocr_force_tracking";
    public static final String VISION_TRACKER_OCR_RELEASE = "vision_tracker_ocr_release";
    /**
     * 人脸聚类
     */
    public static final String FACE_CLUSTER = "face_cluster"; // 人脸聚类
    public static final String FACE_CLUSTER_INPUT = "face_cluster_input"; // 人脸聚类入参

    public static final String FACE_CLUSTER_CONFIGURATION = "face_cluster_configuration"; // 人脸聚类配置

    public static final String FACE_FEATURE_CONFIGURATION = "face_feature_configuration"; // 人脸特征配置

    public static final String SUPPORT_LANGUAGE_LIST = "support_language_list"; // 支持的语言类型

    // 超图识别
    public static final String HYPERSPECTRAL_WAVELENGTH_INPUT = "hyperspectral_wavelength_input"; // 超图输入

    /**
     * Shares its description with HYPERSPECTRAL_WAVELENGTH_INPUT, but the two strings differ, so
     * wavelength data and raw data travel under separate keys.
     */
    public static final String HYPERSPECTRAL_RAWDATA_INPUT = "hyperspectral_rawdata_input"; // 超图输入

    public static final String HYPERSPECTRAL_WAVELENGTH_RESULT = "hyperspectral_wavelength_result"; // 超图光谱信息结果

    public static final String HYPERSPECTRAL_DETECT_RESULT = "hyperspectral_detect_result"; // 超图检测结果


    // DOC_CONVERT
    public static final String DOC_CONVERT_STATE = "convert_state"; // 文档转换

    public static final String NEED_RESIZE = "need_resize"; // 缩放标志

    public static final String ROI = "roi"; // ROI

    // Video_PreEdit
    public static final String PE_YOGA_IF_ONE_FRAME = "pe_yoga_if_one_frame"; // 瑜伽视频处理是不是单帧处理的标志

    public static final String PE_JSON = "pe_json"; // 瑜伽视频类似目录的类型

    public static final String PE_POINT_NUM = "pe_point_num"; // 瑜伽视频的输入点的个数

    /**
     * DOCREFINE_FUNC_DETECT (0) and DOCREFINE_FUNC_REFINE (1) are the only int constants here;
     * they are numeric codes, not keys, and their values must stay different from each other.
     */
    public static final int DOCREFINE_FUNC_DETECT = 0;

    public static final int DOCREFINE_FUNC_REFINE = 1;

    /**
     * Unlike its neighbours, this string starts with "key_" ("key_docrefine_func").
     */
    public static final String DOCREFINE_FUNC = "key_docrefine_func";

    public static final String DOCREFINE_IN_COORD = "docrefine_in_coord";

    public static final String DOCREFINE_DETECT = "docrefine_detect";

    public static final String DOCREFINE_REFINE = "docrefine_refine";

    public static final String MIN_WIDTH = "min_width";

    public static final String MIN_HEIGHT = "min_height";

    public static final String MAX_PIXEL_SIZE = "max_pixel_size";

    public static final String FA_JSON = "fa_json";

    /**
     * The stored string is "land_mark", with an underscore the field name lacks.
     */
    public static final String LANDMARK = "land_mark";

    /**
     * These three callback keys continue the VIDEO_MULTI group and, like it, use prefix-free
     * values such as "face_callback".
     */
    public static final String VIDEO_MULTI_FEATURE_CALLBACK = "feature_callback"; // 视频转换特征回调

    public static final String VIDEO_MULTI_FACE_CALLBACK = "face_callback"; // 视频转换人脸回调

    public static final String VIDEO_MULTI_CLUSTER_CALLBACK = "cluster_callback"; // 视频转换聚类回调

    public static final String SCENE = "scene";

    // 单图超分的入参
    public static final String MAX_LONG_EDGE_3X = "max_long_edge_3x";   // 图片最大边3X
    public static final String MAX_SHORT_EDGE_3X = "max_short_edge_3x"; // 图片最小边3X
    /**
     * The _3X and _1X keys are distinct from MAX_LONG_EDGE/MAX_SHORT_EDGE
     * ("max_long_edge"/"max_short_edge"), so each scale limit is set independently of the plain
     * limits.
     */
    public static final String MAX_LONG_EDGE_1X = "max_long_edge_1x";   // 图片最大边1X
    public static final String MAX_SHORT_EDGE_1X = "max_short_edge_1x"; // 图片最小边1X
}
