/*
 * Holds the outcome of one service call: parserResult reads the integer "code" and string
 * "message" keys from a JSON reply and keeps the raw reply text, while the two-argument
 * constructor builds a result directly from a code and a message.
 */
package com.huawei.hiai.nlu.model;

import com.huawei.hiai.nlu.sdk.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回结果
 */
public class ResponseResult {
    private String jsonRes;
    private int code;
    private String message;

    public ResponseResult() {
    }

    public ResponseResult(int errorCode, String message) {
        this.code = errorCode;
        this.message = message;
    }

    public String getJsonRes() {
        return this.jsonRes;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * parserResult ResponseResult
     */
    public static ResponseResult parserResult(String result) {
        // A null reply yields code 4 with null message and raw text; unparseable JSON keeps the
        // raw text and leaves code and message at whatever was set before the failing key; a
        // nonzero code is only logged.
        ResponseResult ret = new ResponseResult();
        if (result != null) {
            try {
                ret.jsonRes = result;
                JSONObject retObj = new JSONObject(result);
                ret.code = retObj.getInt("code");
                ret.message = retObj.getString("message");
                if (ret.getCode() != 0) {
                    LogUtil.e("ResponseResult", "get ResponseResult fail. errorCode=" + ret.getCode());
                    LogUtil.e("ResponseResult", "get ResponseResult fail. message=" + ret.getMessage());
                }
            } catch (JSONException e) {
                LogUtil.e("ResponseResult", "ResponseResult parserResult.");
            }
        } else {
            ret.code = 4;
        }
        return ret;
    }
}
