/*
 * Wraps android.util.Log so that every message is prefixed with the caller's tag, written under
 * the single tag NLUSDK and passed through encodeLog before output. Per-level flags are set once
 * in the static initializer with only warning and error output enabled, so the verbose, debug and
 * info methods return without logging. The error methods also limit what a Throwable reveals: JSON
 * exceptions and a fixed set of exception types are logged without stack traces.
 */
package com.huawei.hiai.nlu.sdk;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * LogUtil
 */
public abstract class LogUtil {

    public static final String TAG = "NLUSDK";
    /**
     * Chunk size in characters that printLongLog uses for debug text.
     */
    private static final int MAX_LENGTH = 2000;

    /**
     * Returns the debug flag, which init leaves false.
     */
    public static boolean isDebugable() {
        return logd;
    }

    private static boolean loge;

    private static boolean logi;

    private static boolean logd;

    private static boolean logv;

    private static boolean logw;

    static {
        // Runs once at class load, before any logging method can read the flags.
        init();
    }

    private static void init() {
        logi = false;
        logd = false;
        logv = false;
        logw = true;
        loge = true;
    }

    /**
     * 详细日志
     */
    public static void v(String tag, String msg) {
        if (logv) {
            msg = encodeLog(tag + ": " + msg);
            Log.v(TAG, msg);
        }
    }

    /**
     * debug日志
     */
    public static void d(String tag, String msg) {
        if (logd) {
            // Only this debug overload splits long text through printLongLog; the other overloads
            // log in one call.
            msg = tag + ": " + msg;
            printLongLog(TAG, msg);
        }
    }

    /**
     * debug日志
     */
    public static void d(String tag, Throwable tr) {
        if (logd) {
            String msg = tag + ": ";
            msg = encodeLog(msg);
            Log.d(TAG, msg, tr);
        }
    }

    /**
     * debug日志
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (logd) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.d(TAG, msg, tr);
        }
    }

    /**
     * info日志
     */
    public static void i(String tag, String msg) {
        if (logi) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.i(TAG, msg);
        }
    }

    /**
     * info日志
     */
    public static void i(String tag, Throwable tr) {
        if (logi) {
            String msg = tag + ": ";
            msg = encodeLog(msg);
            Log.i(TAG, msg, tr);
        }
    }

    /**
     * info日志
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (logi) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.i(TAG, msg, tr);
        }
    }

    /**
     * warning日志
     */
    public static void w(String tag, String msg) {
        if (logw) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.w(TAG, msg);
        }
    }

    /**
     * warning日志
     */
    public static void w(String tag, Throwable tr) {
        if (logw) {
            String msg = tag + ": ";
            msg = encodeLog(msg);
            Log.w(TAG, msg, tr);
        }
    }

    /**
     * warning日志
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (logw) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.w(TAG, msg, tr);
        }
    }

    /**
     * error日志
     */
    public static void e(String tag, String msg) {
        if (loge) {
            msg = tag + ": " + msg;
            msg = encodeLog(msg);
            Log.e(TAG, msg);
        }
    }

    /**
     * error日志
     */
    public static void e(String tag, Throwable tr) {
        if (loge) {
            String msg = tag + ": ";
            // JSONException and its subclasses are logged with a fixed suffix and no stack trace.
            // The method then returns, so the exception object is never passed to Log.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                msg = encodeLog(msg);
                msg += " from JSONException!";
                Log.e(TAG, msg);
                return;
            }

            // Exceptions in the sensitive set contribute only their class name. Other non-null
            // throwables are logged with their stack trace, and a null throwable adds the text
            // null.
            if (tr != null && isSensitiveException(tr)) {
                msg = encodeLog(msg);
                msg += tr.getClass();
                Log.e(TAG, msg);
            } else if (tr != null) {
                msg = encodeLog(msg);
                Log.e(TAG, msg, tr);
            } else {
                msg = encodeLog(msg);
                msg += "null";
                Log.e(TAG, msg);
            }
        }
    }

    /**
     * error日志
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (loge) {
            msg = tag + ": " + msg;
            // Same handling as the tag-only overload, applied after the message is joined to the
            // tag.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                msg = encodeLog(msg);
                msg += " from JSONException!";
                Log.e(TAG, msg);
                return;
            }
            if (tr != null && isSensitiveException(tr)) {
                msg = encodeLog(msg);
                msg += tr.getClass();
                Log.e(TAG, msg);
            } else if (tr != null) {
                msg = encodeLog(msg);
                Log.e(TAG, msg, tr);
            } else {
                msg = encodeLog(msg);
                msg += "null";
                Log.e(TAG, msg);
            }
        }
    }

    /**
     * 打印大文本
     * @param log 需要打印的大文本
     * @param tag 打印身份标识
     */
    private static void printLongLog(String tag, String log) {
        int index = 0;
        int length = log.length();
        String sub;
        // Example: 4500 characters print as chunks of 2000, 2000 and 500, and an empty string
        // prints nothing. Each chunk is encoded separately, so an escaped chunk can exceed 2000
        // characters.
        while (index < length) {
            if (length <= index + MAX_LENGTH) {
                sub = log.substring(index);
            } else {
                sub = log.substring(index, index + MAX_LENGTH);
            }
            index += MAX_LENGTH;
            // 如果大于最大字数，就分行打印
            Log.d(tag, encodeLog(sub));
        }
    }

    /**
     * 日志处理，转换，替换日志中含有的特殊字符
     * @param msg 待转义的日志
     * @return 转义后的日志
     */
    private static String encodeLog(String msg) {
        // % must be escaped first, because escaping $ or line breaks earlier would add % signs
        // that this step would then turn into %25. Example: a%b followed by a newline becomes
        // a%25b%0A.
        if (msg.indexOf('%') >= 0) {
            msg = msg.replace("%", "%25");
        }

        if (msg.indexOf('$') >= 0) {
            msg = msg.replace("$", "%24");
        }

        if (msg.indexOf('\r') >= 0) {
            msg = msg.replace("\r", "%0D");
        }

        if (msg.indexOf('\n') >= 0) {
            msg = msg.replace("\n", "%0A");
        }
        // Everything from the JSONException class name onward is dropped and replaced by a fixed
        // suffix, so only the text before it remains.
        final int pos = msg.indexOf("org.json.JSONException");
        if (pos != -1) { //截掉JSONException之后的内容，避免打印其中的json内容
            String preMsg = msg.substring(0, pos);
            preMsg += " from JSONException!";
            msg = preMsg;
        }
        return msg;
    }

    /**
     * 判断异常是否敏感
     * @param t 要判断的异常
     * @return 异常是否敏感
     */
    private static boolean isSensitiveException(Throwable t) {
        // isAssignableFrom also matches subclasses of each listed type, and the chain stops
        // testing after the first match.
        boolean isSensitive = false;
        isSensitive = isSensitive || FileNotFoundException.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || JarException.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || MissingResourceException.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || ConcurrentModificationException.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || BindException.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || OutOfMemoryError.class.isAssignableFrom(t.getClass());
        isSensitive = isSensitive || StackOverflowError.class.isAssignableFrom(t.getClass());
        return isSensitive;
    }
}
