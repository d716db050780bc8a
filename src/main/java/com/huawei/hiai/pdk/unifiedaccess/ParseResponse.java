/*
 * Reads a multipart OkHttp response part by part and hands each part's content to the caller's
 * IAccessCallback. parseResponse takes the boundary from the response Content-Type header and
 * steps through the body with commons-fileupload MultipartStream. For each part, handlePart reads
 * the header lines into a lowercase-keyed map, reads the body bytes, and sends JSON parts to
 * handleJsonData and audio parts to handleAudioData. The string returned comes from the last part
 * handled. Only one instance is shared, built lazily through a holder class, and it keeps no
 * per-call state.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.io.LineIterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回结果类
 *
 */
public class ParseResponse {
    private static final String TAG = "ParseResponse";
    /**
     * 160 KiB (163840 bytes) of read buffer for MultipartStream.
     */
    private static final int BUFFER_SIZE = 1024 * 160;

    /**
     * get instance
     *
     * @return ParseResponse
     */
    public static ParseResponse getInstance() {
        // Holder idiom: the JVM builds INSTANCE once, on first access, with class-initialisation
        // locking.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Parse response result
     *
     * @param response okhttp response object
     * @param url      url
     * @param callback callback
     */
    public String parseResponse(Response response, String url, IAccessCallback callback) throws IOException {
        HiAILog.d(TAG, "futureAccessThread parseResponse");

        // A null response produces "" and no callbacks.
        if (response == null) {
            return "";
        }

        // Holds the boundary value rather than the whole header: "multipart/related;
        // boundary=hivoice-boundary" gives "hivoice-boundary".
        String contentType = getBoundary(response);
        String firstTag = "";
        MultipartStream multipartStream = null;
        if (null != contentType) {
            multipartStream = new MultipartStream(response.body()
                .byteStream(),
                contentType.getBytes(StandardCharsets.UTF_8),
                BUFFER_SIZE,
                null);
            // True when a first part follows the preamble.
            boolean nextPart = multipartStream.skipPreamble();
            while (true) {
                try {
                    if (nextPart) {
                        // Each iteration overwrites firstTag, so the result reflects the last
                        // part; an audio part or a part without headers sets it to "".
                        firstTag = handlePart(multipartStream, url, callback);
                        // False at the closing boundary, which ends the loop.
                        nextPart = multipartStream.readBoundary();
                    } else {
                        break;
                    }
                } catch (StreamResetException | JSONException e) {
                    HiAILog.e(TAG, "streamResetException or json exception");
                    break;
                }
            }
        } else {
            HiAILog.d(TAG, "return empty string");
            return "";
        }
        return firstTag;
    }

    private String handlePart(MultipartStream multipartStream, String url, IAccessCallback callback)
        throws IOException, JSONException {
        HiAILog.d(TAG, "handlePart");
        String jsonResult = "";

        Map<String, String> headers = getPartHeaders(multipartStream, url);
        HiAILog.d(TAG, "headers: " + headers.toString());

        if (null != headers && !headers.isEmpty()) {
            long timeTag = System.currentTimeMillis();
            // If reading the body fails, bytes stays empty; a JSON part then becomes "", which new
            // JSONObject rejects with a JSONException that ends the loop in parseResponse.
            byte[] bytes = new byte[0];

            try {
                bytes = getPartBytes(multipartStream);
            } catch (IOException ioe) {
                HiAILog.d(TAG, "handlePart io error");
            }
            String data;
            // JSON is tested before audio; both are substring matches on the part content type.
            if (isPartJson(headers)) {
                data = null;
                try {
                    // UTF-8 support is required of every Java platform, so the catch below is not
                    // expected to run.
                    data = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    HiAILog.d(TAG, "handlePart error");
                }
                jsonResult = handleJsonData(data, url, callback);
            } else if (isPartAudio(headers)) {
                handleAudioData(bytes, url, callback);
            } else {
                HiAILog.e(TAG, "unknown part.");
                jsonResult = "";
            }
        } else {
            HiAILog.w(TAG, "headers is null or empty");
        }
        return jsonResult;
    }

    private String handleJsonData(String data, String url, IAccessCallback callback) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);

        // URLs containing "ids" whose text lacks "errorCode" use retCode/description; everything
        // else must carry errorCode/errorMsg, or getInt throws a JSONException that ends parsing.
        if (url.contains(HttpConfig.URL_COMPONENT_IDS) && !data.contains(HttpConfig.ERROR_CODE_NAME)) {
            int errorCode = jsonObject.getInt(HttpConfig.ACCESS_RETCODE);
            if (callback != null) {
                // The callback gets the code and message first, then the raw part text.
                callback.onResultCode(jsonObject.getInt(HttpConfig.ACCESS_RETCODE),
                    jsonObject.getString(HttpConfig.ACCESS_DESCRIPTION));
                callback.onResult(data);
            } else if (callback == null && errorCode == 0) {
                return jsonObject.toString();
            } else {
                HiAILog.e(TAG, "json result error");
                return jsonObject.toString();
            }
        } else {
            int errCode = jsonObject.getInt(HttpConfig.ERROR_CODE_NAME);
            HiAILog.d(TAG, "error code : " + errCode);
            if (callback != null) {
                callback.onResultCode(jsonObject.getInt(HttpConfig.ERROR_CODE_NAME),
                    jsonObject.getString(HttpConfig.ERROR_MESSAGE_NAME));
                callback.onResult(data);
            } else if (callback == null && errCode == 0) {
                return jsonObject.toString();
            }
        }
        // When a callback is present, results go through it and the method returns "".
        return "";
    }

    private String handleAudioData(byte[] buff, String url, IAccessCallback callback) {
        if (callback != null) {
            // The whole part is already in memory, so the stream reads from a byte array; without
            // a callback the audio is dropped.
            callback.onResult(new ByteArrayInputStream(buff));
        } else {
            HiAILog.e(TAG, "call back is null");
        }
        return "";
    }

    private byte[] getPartBytes(MultipartStream multipartStream) throws IOException {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        // Copies the body bytes up to the next boundary.
        multipartStream.readBodyData(buff);
        return buff.toByteArray();
    }

    private Map<String, String> getPartHeaders(MultipartStream multipartStream, String url) throws IOException {
        // Each header line splits at its first colon: "Content-Type: application/json" gives key
        // "content-type" and value "application/json"; lines without a colon are skipped, and a
        // repeated name keeps the last value.
        String headersString = multipartStream.readHeaders();
        LineIterator lineIterator = new LineIterator(new StringReader(headersString));
        Map<String, String> headers = new HashMap<>(1);
        try {
            while (lineIterator.hasNext()) {
                String line = lineIterator.next();
                line = line.trim();
                if (!isBlank(line) && line.contains(":")) {
                    int colonOffset = line.indexOf(":");
                    String key = line.substring(0, colonOffset).trim();
                    String value = line.substring(colonOffset + 1).trim();
                    headers.put(key.toLowerCase(Locale.ENGLISH), value);
                }
            }
        } finally {
            // Closing in finally releases the reader even if parsing throws; a close failure is
            // only logged.
            try {
                lineIterator.close();
            } catch (IOException e) {
                HiAILog.e(TAG, "lineIterator close Exception");
            }
        }

        return headers;
    }

    private String getMultipartHeaderValue(Map<String, String> headers, String headerName) {
        // Lowercases the lookup name to match the lowercased keys from getPartHeaders.
        return headers.get(headerName.toLowerCase(Locale.ENGLISH));
    }

    private boolean isPartJson(Map<String, String> headers) {
        String contentType = getMultipartHeaderValue(headers, HttpConfig.CONTENT_TYPE);
        HiAILog.d(TAG, "contentType=" + contentType);
        return contains(contentType, HttpConfig.JSON);
    }

    private boolean isPartAudio(Map<String, String> headers) {
        String contentType = getMultipartHeaderValue(headers, HttpConfig.CONTENT_TYPE);
        return contains(contentType, HttpConfig.APPLICATION_AUDIO);
    }

    private String getBoundary(Response response) {
        // A missing header yields a null header value, which getHeaderParameter turns into "".
        return getHeaderParameter(response.header(HttpConfig.CONTENT_TYPE), HttpConfig.BOUNDARY_NAME);
    }

    /**
     * Get parameter from header
     *
     * @param headerValue    header value
     * @param parameterName  parameter name
     * @return String
     */
    private String getHeaderParameter(String headerValue, String parameterName) {
        // Null input yields "", never null.
        if (headerValue == null || parameterName == null) {
            return "";
        }

        String[] parts = headerValue.split(";");
        for (String part : parts) {
            part = part.trim();
            if (part.startsWith(parameterName)) {
                // Skips the name and the '=' after it, strips one leading and one trailing quote,
                // then trims: boundary="abc" gives abc. The first segment that starts with the
                // name wins.
                return part.substring(parameterName.length() + 1).replaceAll("(^\")|(\"$)", "").trim();
            }
        }
        return "";
    }

    /**
     * True for null, empty or all-whitespace text.
     */
    private boolean isBlank(final CharSequence charSequence) {
        if (charSequence == null) {
            return true;
        }
        int strLen = charSequence.length();
        if (charSequence.length() == 0) {
            return true;
        }

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(charSequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean contains(CharSequence charSequence1, CharSequence charSequence2) {
        // False if either argument is null; otherwise a plain substring test.
        return (charSequence1 != null && charSequence2 != null) && indexOf(charSequence1, charSequence2, 0) >= 0;
    }

    @SuppressWarnings({"JavadocMethod"})
    private int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        if (cs == null || searchChar == null) {
            return -1;
        } else {
            final String charSequence1 = cs.toString();
            final String charSequence2 = searchChar.toString();
            // String.indexOf from start, returning -1 when not found.
            return charSequence1.indexOf(charSequence2, start);
        }
    }

    /**
     * 单例持有类
     */
    private static final class InstanceHolder {
        private static final ParseResponse INSTANCE = new ParseResponse();
    }
}
