/*
 * Shared constants for the unified-access HTTP layer: thread-pool sizing, JSON field and header
 * names, numeric result codes, and the content types and multipart boundary used to build and read
 * multipart messages. ParseResponse reads several of them to find the response boundary, classify
 * each part and pick the JSON keys it reads, so changing a value here changes how responses are
 * parsed. The private constructor keeps the class from being instantiated.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import okhttp3.MediaType;

public class HttpConfig {
    /**
     * 常量类，不允许实例化
     */
    private HttpConfig() {
    }

    /**
     * 线程池初始容量值
     */
    public static final int THREADPOOL_CAPACITY = 4;

    /**
     * 线程池核心线程数
     */
    public static final int THREADPOOL_COREPOOLSIZE = 4;

    /**
     * 线程池最大线程数
     */
    public static final int THREADPOOL_MAXPOOLSIZE = 8;

    /**
     * 线程池空闲线程存活时间(毫秒)
     */
    public static final int THREADPOOL_KEEPALIVETIME = 5000;

    /**
     * 访问配置相关字段
     */
    public static final String ACCESS_INTERACTIONID = "interactionId";

    public static final String ACCESS_PERSON = "person";

    public static final String ACCESS_SENDER = "sender";

    public static final String ACCESS_RECEIVER = "receiver";

    public static final String ACCESS_APP_VERSION = "app-version";

    public static final String ACCESS_EMUI_VERSION = "EMUI-version";

    /**
     * Same text as CONTENT_TYPE below; ParseResponse lowercases part header names before lookup,
     * so this lowercase form matches any casing the server sends.
     */
    public static final String ACCESS_CONTENT_TYPE = "content-type";

    public static final String ACCESS_DESCRIPTION = "description";

    public static final String ACCESS_RETCODE = "retCode";

    public static final String ACCESS_MESSAGEID = "messageId";

    public static final String ACCESS_SESSIONID = "sessionId";

    public static final String ACCESS_DEVICEID = "deviceId";

    public static final String ACCESS_DEVICETYPE = "deviceType";

    public static final String ACCESS_TOKEN = "token";

    public static final String ACCESS_MESSAGENAME = "messageName";

    public static final String ACCESS_LANGUAGE = "language";

    public static final String ACCESS_LOCATE = "locate";
    public static final String ACCESS_RESULT_STRING = "result";

    /**
     * Content Type
     */
    public static final String CONTENT_TYPE = "content-type";

    /**
     * 接口名称
     */
    public static final String AUTH_NAME = "auth";
    public static final String ACCESS_NAME = "access";

    public static final String ACCESSTOKEN_NAME = "accessToken";
    public static final String EXPIRE_TIME = "expireTime";
    /**
     * ParseResponse checks whether the request URL contains this text to choose between the
     * retCode/description keys and the errorCode/errorMsg keys.
     */
    public static final String URL_COMPONENT_IDS = "ids";
    public static final String AUTH_APP_VERSION = "appVersion";
    public static final String RELEASE_ALL_THREAD = "release finish";

    public static final int RESULT_CODE_FAIL = -1;

    /**
     * Success is 0 and the other codes are distinct negative values.
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    public static final int RESULT_CODE_NO_NETWORK = -2;

    public static final int RESULT_CODE_INVALID = -3;

    /**
     * 异常信息
     */
    public static final String ERROR_CODE_NAME = "errorCode";
    public static final String ERROR_MESSAGE_NAME = "errorMsg";
    public static final String ERROR_MESSAGE_NO_NETWORK = "no network available";

    public static final String ERROR_MESSAGE_INVALID = "invalid";

    /**
     * CONTENT TYPE及相关常量
     */
    public static final String JSON = "application/json";
    /**
     * Parsed once when the class is initialised; the literal is a well-formed media type.
     */
    public static final MediaType MEDIA_STREAM_TYPE = MediaType.parse("audio/mp3");
    /**
     * Resolves to "application/json; charset=UTF-8".
     */
    public static final String APPLICATION_JSON = "application/json" + "; charset=UTF-8";
    /**
     * ParseResponse treats a part as audio when its content type contains this text, and as JSON
     * when it contains JSON; the JSON test runs first.
     */
    public static final String APPLICATION_AUDIO = "audio/mp3";

    /**
     * multipart 相关常量
     */
    public static final String BOUNDARY_NAME = "boundary";
    public static final String BOUNDARY = "hivoice-boundary";
    public static final String JSON_NAME = "json";
    public static final String AUDIO_NAME = "audio";
    public static final String STREAM_NAME = "stream";
    /**
     * Resolves to "multipart/form-data; boundary=hivoice-boundary";
     * ParseResponse.getHeaderParameter pulls "hivoice-boundary" back out of a header shaped like
     * this.
     */
    public static final String FORM_MULTIPART = "multipart/form-data" + "; " + BOUNDARY_NAME + "=" + BOUNDARY;

    public static final String RELATED_MULTIPART = "multipart/related" + "; " + BOUNDARY_NAME + "=" + BOUNDARY;
    /**
     * Placed before a part name and followed by MULTIPART_HEADER_MESSAGE, this gives a disposition
     * value such as form-data; name="json" when the name is JSON_NAME.
     */
    public static final String MULTIPART_HEADER = "form-data; " + "name=\"";

    public static final String MULTIPART_HEADER_MESSAGE = "\"";

    public static final String CONTENT_DISPOSITION = "Content-Disposition";


}
