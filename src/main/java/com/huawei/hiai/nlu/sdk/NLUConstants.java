/*
 * Collects the string keys, request-type codes, size hints, limits and error codes shared across
 * the SDK. NLUAPIService accepts only REQUEST_TYPE_LOCAL and reads and rewrites replies under the
 * words, pos, word and tag keys. HOT_WORDS_MAX_LENGTH and HOT_WORDS_MAX_COUNT bound what
 * loadUserWord and TrieTree.insert will store. ErrorCode.SUCCESS_RESULT decides whether user-word
 * merging runs, and INVALID_PARAM is the code returned for a null request or an unsupported type.
 */
package com.huawei.hiai.nlu.sdk;

/**
 * Holds only static constants and cannot be instantiated, because its constructor is private. The
 * nested ErrorCode class keeps numeric codes together with the JSON keys used for error replies.
 */
public class NLUConstants {
    /**
     * 请求参数 文本
     */
    public static final String NLP_REQ_TEXT = "text";

    /**
     * 请求参数 类型
     */
    public static final String NLP_REQ_TYPE = "type";

    /**
     * 请求参数timestamp 时间戳 用于请求方校验
     */
    public static final String NLP_REQ_TIMESTAMP = "timestamp";

    /**
     * 内容 用于存放具体处理的数据
     */
    public static final String NLP_REQ_CATEGORY = "category";

    /**
     * 请求参数number 号码，用于存放具体处理的电话号码
     */
    public static final String NLP_REQ_NUMBER = "number";

    /**
     * 请求参数isSender 号码是否为发送方
     */
    public static final String NLP_REQ_ISSENDER = "isSender";

    /**
     * 请求参数modulePolicy 模型检测策略
     */
    public static final String NLP_REQ_MODULEPOLICY = "modulePolicy";

    /**
     * 请求参数 type 模型类型
     */
    public static final String NLP_REQ_MODULETYPE = "type";

    /**
     * 请求参数module 模型名称
     */
    public static final String NLP_REQ_MODULE = "module";

    /**
     * 服务绑定action
     */
    public static final String BIND_NLP_SERVICE_ACTION = "com.huawei.hiai.nlu.service.INLUService";

    /**
     * 服务绑定package
     */
    public static final String BIND_NLP_SERVICE_PACKAGE = "com.huawei.hiai";

    /**
     * 词库热词等级 一般 热度为 0
     */
    public static final int TYPE_WORDS_LOW = 0;

    /**
     * 词库热词等级 中 热度为 1
     */
    public static final int TYPE_WORDS_MIXED = 1;

    /**
     * 词库热词等级 高 热度为 0x7fffffffffffffff
     */
    public static final long TYPE_WORDS_HIGHT = 0x7fffffffffffffffL;

    /**
     * 调用类型：0 仅端侧（默认）
     */
    public static final int REQUEST_TYPE_LOCAL = 0;

    /**
     * 调用类型：1 仅云侧
     */
    public static final int REQUEST_TYPE_CLOUD = 1;

    /**
     * 调用类型：2：端侧优先，云侧辅助
     */
    public static final int REQUEST_TYPE_CLOUD_LOCAL = 2;

    /**
     * 分词JSON结果标签
     */
    public static final String JSON_WORDS_LABEL = "words";

    /**
     * 词性JSON结果标签
     */
    public static final String JSON_POS_LABEL = "pos";

    /**
     * 结果JSON单词标签
     */
    public static final String JSON_WORD_LABEL = "word";

    /**
     * 结果JSON单词词性标签
     */
    public static final String JSON_TAG_LABEL = "tag";

    /**
     * 默认一般集合数
     */
    public static final int DEFUTE_LIST_SIZE = 10;

    /**
     * 默认HashSet、HashMap的数量
     */
    public static final int DEFUTE_MAP_SIZE = 16;

    /**
     * 默认StringBuilder数量
     */
    public static final int DEFUTE_BUFFER_SIZE = 16;

    /**
     * 用户热词长度限制
     */
    public static final int HOT_WORDS_MAX_LENGTH = 20;

    /**
     * 用户热词数目限制
     */
    public static final int HOT_WORDS_MAX_COUNT = 10000;

    /**
     * 最长等待时间
     */
    public static final int WAIT_TIME = 10000;

    /**
     * 构造
     */
    private NLUConstants() {
    }

    /**
     * ErrorCode
     */
    public static class ErrorCode
    {
        /**
         * 成功返回
         */
        public static final int SUCCESS_RESULT = 0;

        /**
         * 系统繁忙，请稍后重试
         */
        public static final int SYSTEM_BUSY = 1;

        /**
         * 参数不合法
         */
        public static final int INVALID_PARAM = 2;

        /**
         * 其他错误（用于内部异常等一般错误情况使用）
         */
        public static final int SYSTEM_ERROR = 4;

        /**
         * 错误json的code 标签
         */
        public static final String CODE = "code";

        /**
         * 错误json的message 标签
         */
        public static final String MESSAGE = "message";
    }

}
