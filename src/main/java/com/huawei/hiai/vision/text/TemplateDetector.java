/*
 * Runs template-based text recognition on an image using a caller-supplied template JSON.
 * detectTemplate gives the template and the image size to the card configuration, picks the bitmap
 * by process mode and sends it with getAsyncResult. A binder callback from getVisionCallback
 * either forwards the result to the caller or sets a shared code and wakes the waiting thread
 * through a per-call lock and condition. Synchronous calls wait up to 60 s and then copy the
 * TemplateText into the caller's object. convertResult parses a "common_text" JSON string into a
 * TemplateText separately.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.text.Card;
import com.huawei.hiai.vision.visionkit.text.config.TemplateConfiguration;
import com.huawei.hiai.vision.visionkit.text.config.VisionCardConfiguration;
import com.huawei.hiai.vision.visionkit.text.templateocr.TemplateText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDetector extends VisionBase {
    private static final int MAX_DETECT_TIME = 60000;
    private static final String TAG = TemplateDetector.class.getSimpleName();
    private VisionCardConfiguration mVisionConfiguration;
    /**
     * Used only by getEngineType; setVisionConfiguration does not change it.
     */
    private TemplateConfiguration mTemplateConfiguration;

    public TemplateDetector(Context context) {
        super(context);
        this.mVisionConfiguration = new VisionCardConfiguration.Builder().build();
        this.mTemplateConfiguration = new TemplateConfiguration();
    }

    public TemplateDetector(Context context, VisionCardConfiguration visionCardConfiguration) {
        super(context);
        // A null configuration falls back to a default built one.
        if (visionCardConfiguration == null) {
            this.mVisionConfiguration = new VisionCardConfiguration.Builder().build();
        } else {
            this.mVisionConfiguration = visionCardConfiguration;
        }
        this.mTemplateConfiguration = new TemplateConfiguration();
    }

    public int getEngineType() {
        return this.mTemplateConfiguration.getEngineType();
    }

    /**
     * True when the image or its bitmap is missing, when the template JSON is missing, or when
     * neither a result object nor a callback is given.
     */
    private boolean isInputParametersNull(VisionImage visionImage, JSONObject jSONObject, TemplateText templateText, VisionCallback<Card> visionCallback) {
        if (visionImage == null || visionImage.getBitmap() == null) {
            return true;
        } else if (jSONObject == null) {
            return true;
        } else {
            return templateText == null && visionCallback == null;
        }
    }

    /**
     * Returns 0 and fills templateText on success, 200 for missing inputs, or a prepare, wait or
     * engine error code otherwise.
     */
    public int detectTemplate(VisionImage visionImage, JSONObject jSONObject, TemplateText templateText, VisionCallback<Card> visionCallback) {
        HiAILog.d(TAG, "detect template in plugin");
        if (isInputParametersNull(visionImage, jSONObject, templateText, visionCallback)) {
            return 200;
        }
        // The template JSON is passed to the configuration with the original bitmap's width and
        // height, before any downscaling.
        this.mVisionConfiguration.setTemplateInputJson(jSONObject.toString(), visionImage.getBitmap().getWidth(), visionImage.getBitmap().getHeight());
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            return status;
        }
        boolean isAsync = visionCallback != null;
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        // Stays -1 until a callback sets the engine's code.
        final int[] resultCode = {-1};
        // Passed to the callback as its Card holder; onResult copies the parsed TemplateText into
        // it with setCard.
        final TemplateText asyncResult = new TemplateText();
        IHiAIVisionCallback hiAIVisionCallback = getVisionCallback(asyncResult, visionCallback, lock, condition, resultCode);
        // In process mode 1 the bitmap comes from getTargetBitmap; any other mode sends the
        // original.
        Bitmap bitmap = this.mVisionConfiguration.getProcessMode() == 1 ? getTargetBitmap(visionImage) : visionImage.getBitmap();
        Bundle param = this.mVisionConfiguration.getParam();
        param.putParcelable("bitmap_input", bitmap);
        HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
        getAsyncResult(param, this.mVisionConfiguration.getProcessMode(), hiAIVisionCallback);
        // Completion is detected as resultCode[0] leaving -1; the wait is bounded at 60000 ms and
        // a nonzero wait status is returned directly.
        int waitStatus = waitForResult(isAsync, lock, condition, () -> resultCode[0] != -1, 60000, TimeUnit.MILLISECONDS);
        if (waitStatus != 0) {
            return waitStatus;
        }
        // A sync onError leaves the engine's code here.
        if (resultCode[0] != 0) {
            HiAILog.e(TAG, "resultCodeArr index 0 not zero");
            return resultCode[0];
        }
        templateText.setCard(asyncResult);
        return waitStatus;
    }

    public void setVisionConfiguration(VisionCardConfiguration visionCardConfiguration) {
        // Stored as given, without the null fallback used by the constructor.
        this.mVisionConfiguration = visionCardConfiguration;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest pluginRequest = new PluginRequest(getAPIID());
        List<PluginRequest> arrayList = new ArrayList<>(1);
        arrayList.add(pluginRequest);
        return arrayList;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return this.mVisionConfiguration;
    }

    /**
     * Index 0 of resultCodeArr is both the result code and the completion flag. It is set before
     * the signal, under the same lock the waiter holds, so the wakeup is not lost.
     */
    private IHiAIVisionCallback getVisionCallback(final Card asyncResult, final VisionCallback<Card> visionCallBack,
            final Lock callbackLock, final Condition condition, final int[] resultCodeArr) {
        final boolean isAsync = visionCallBack != null;
        return new IHiAIVisionCallback.Stub() {
            public void onResult(Bundle bundle) throws RemoteException {
                resultCodeArr[0] = 0;
                TemplateText fromBundle = TemplateText.fromBundle(bundle);
                asyncResult.setCard(fromBundle);
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TemplateDetector.TAG, "onError");
                // In async mode errors reach only the caller's callback, and resultCodeArr is not
                // touched.
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                    return;
                }
                resultCodeArr[0] = errorCode;
                callbackLock.lock();
                try {
                    condition.signalAll();
                } finally {
                    callbackLock.unlock();
                }
            }

            // Progress info from the engine is ignored.
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };
    }

    @Override
    protected int getAPIID() {
        return 659512;
    }

    /**
     * Returns null for null input, a missing "common_text" key, a JSONException, or a Gson result
     * that is not a TemplateText, such as the JSON literal null.
     */
    public Card convertResult(JSONObject jSONObject) {
        if (jSONObject == null) {
            HiAILog.e(TAG, "JSONObject is null");
            return null;
        } else if (!jSONObject.has("common_text")) {
            HiAILog.e(TAG, "convertResult no common card result ");
            return null;
        } else {
            Gson gson = getGson();
            try {
                String string = jSONObject.getString("common_text");
                if (string == null) {
                    HiAILog.d(TAG, "There is no card in the object(result)");
                    return null;
                }
                Object fromJson = gson.fromJson(string, new TypeToken<TemplateText>() {
                }.getType());
                if (fromJson instanceof TemplateText) {
                    return (TemplateText) fromJson;
                }
                return null;
            } catch (JSONException e) {
                HiAILog.e(TAG, "get json string error: " + e.getMessage());
                return null;
            }
        }
    }
}
