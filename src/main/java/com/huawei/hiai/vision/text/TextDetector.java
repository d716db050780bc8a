/*
 * Runs text recognition on bitmaps through a remote vision engine. It uses a plugin service when
 * sPluginServiceFlag is set and an older direct service binding otherwise. Configuration is kept
 * in two linked forms: a TextConfiguration sent as JSON on the old path, and a
 * VisionTextConfiguration whose Bundle feeds the plugin path; the setters keep the two in step.
 * The Frame-based detect and the VisionImage-based detect hand work to each other depending on the
 * flag, converting results between JSON and Text. Synchronous plugin calls block on a lock and
 * condition until the callback signals or a timeout passes.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.IPluginService;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.pdk.utils.ProductTypeUtil;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.TextConfiguration;
import com.huawei.hiai.vision.visionkit.text.config.VisionTextConfiguration;
import com.huawei.hiai.vision.visionkit.text.tracking.TextTrackingParam;
import com.huawei.hiai.vision.visionkit.text.tracking.TrackingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * service, mAbility, sPluginServiceFlag and the base checks used below are not declared here and
 * come from VisionBase or its ancestors.
 */
public class TextDetector extends VisionBase {
    /**
     * Same value as the one passed with plugin 659468 in getPluginRequest when the language is 11.
     */
    private static final int ARABIC_MIN_VERSION = 1000012200;
    private static final int DETECT_SCREEN_SHOT_MAXH = 15210;
    private static final int DETECT_SCREEN_SHOT_MAXW = 2200;
    /**
     * Matches the fixed height limit that checkFrame applies to engine type 196610.
     */
    private static final int DETECT_SCREEN_SHOT_MAX_GENERAL_H = 2560;
    /**
     * Timeout, in milliseconds, for the synchronous wait in detect(VisionImage, ...).
     */
    private static final int MAX_DETECT_TIME = 10000;
    private static final String TAG = "TextDetector";
    /**
     * Starts as codes 0 to 10 and is replaced by the engine's list in prepare when that list is
     * non-empty; prepare rejects any configured language not in it.
     */
    private ArrayList<Integer> mSupportLanguageList;
    private TextConfiguration mTextConfiguration;
    private VisionTextConfiguration mVisionConfiguration;
    /**
     * Created lazily by prepareTracking and kept across release, so later tracking reuses the same
     * instance.
     */
    private OcrAndTracker mOcrAndTracker = null;

    /**
     * Start at the DETECT_SCREEN_SHOT_MAXW/MAXH values; prepare overwrites each with a nonzero
     * value from the ability bundle.
     */
    private int maxScreenOcrWidth = 2200;
    private int maxScreenOcrHeight = 15210;

    /**
     * Kept for the runtime permission check in getAvailability.
     */
    private Context mContext;

    public TextDetector(Context context) {
        super(context);
        mContext = context;
        mVisionConfiguration = new VisionTextConfiguration.Builder().build();
        mTextConfiguration = new TextConfiguration();
        mSupportLanguageList = new ArrayList<>();
        addDefaultLanguage();
    }

    /**
     * mTextConfiguration is a fresh default here, not converted from the given configuration as
     * setVisionConfiguration does. If textConfiguration is null, prepare returns 200.
     */
    public TextDetector(Context context, VisionTextConfiguration textConfiguration) {
        super(context);
        mContext = context;
        mVisionConfiguration = textConfiguration;
        mTextConfiguration = new TextConfiguration();
        mSupportLanguageList = new ArrayList<>();
        addDefaultLanguage();
    }

    /**
     * Clears first so repeated calls leave exactly the eleven codes 0 to 10, with no duplicates.
     * Code 11, which getPluginRequest treats specially, is not in this default, so prepare returns
     * -2 for it unless the engine's list includes it.
     */
    private void addDefaultLanguage() {
        mSupportLanguageList.clear();
        mSupportLanguageList.add(0);
        mSupportLanguageList.add(1);
        mSupportLanguageList.add(2);
        mSupportLanguageList.add(3);
        mSupportLanguageList.add(4);
        mSupportLanguageList.add(5);
        mSupportLanguageList.add(6);
        mSupportLanguageList.add(7);
        mSupportLanguageList.add(8);
        mSupportLanguageList.add(9);
        mSupportLanguageList.add(10);
    }

    /**
     * Treats a 0 from the ability bundle as "keep the current value", and Bundle.getInt gives 0
     * for a missing key. Example: max_width 0 and max_height 4000 give limits of 2200 by 4000. The
     * language check runs even when super.prepare failed, so -2 can replace a failing status;
     * otherwise super's status is returned.
     */
    public int prepare() {
        int status = super.prepare();
        if (status == 0 && this.mAbility != null) {
            int maxWidth = this.mAbility.getInt("max_width");
            int maxHeight = this.mAbility.getInt("max_height");
            this.maxScreenOcrWidth = maxWidth == 0 ? this.maxScreenOcrWidth : maxWidth;
            this.maxScreenOcrHeight = maxHeight == 0 ? this.maxScreenOcrHeight : maxHeight;
            ArrayList<Integer> arrayList = this.mAbility.getIntegerArrayList("support_language_list");
            // A null or empty list leaves the current list as it is.
            if (!(arrayList == null || this.mAbility.getIntegerArrayList("support_language_list").size() <= 0)) {
                this.mSupportLanguageList.clear();
                this.mSupportLanguageList.addAll(this.mAbility.getIntegerArrayList("support_language_list"));
            }
        }
        // A null configuration gives 200 even when the base prepare succeeded.
        if (this.mVisionConfiguration == null) {
            return 200;
        }
        VisionTextConfiguration visionTextConfiguration = this.mVisionConfiguration;
        if (this.mSupportLanguageList == null || !this.mSupportLanguageList.contains(Integer.valueOf(visionTextConfiguration.getLanguage()))) {
            return -2;
        }
        return status;
    }

    /**
     * If the base check returns 200, that result stands. Otherwise the bitmap size is checked
     * against the limits for mTextConfiguration's engine type. Example: a 2000 by 3000 bitmap is
     * rejected with 200 under type 196610, because 3000 > 2560, but gives 210 under type 196609
     * with the default height of 15210.
     */
    protected int checkFrame(Frame frame) {
        int checkStatus = super.checkFrame(frame);
        if (checkStatus == 200) {
            return checkStatus;
        }
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            HiAILog.e(TAG, "bitmap is null");
            return 200;
        }
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();
        int engineType = this.mTextConfiguration.getEngineType();
        // Types 196611 and 196612 only record the original size in the configuration; these and
        // any other type pass the base status through.
        if (engineType != 196609) {
            if (engineType != 196610) {
                if (engineType == 196611 || engineType == 196612) {
                    this.mTextConfiguration.setOriImageWidth(bmW);
                    this.mTextConfiguration.setOriImageHeight(bmH);
                }
                return checkStatus;
            } else if (bmW <= this.maxScreenOcrWidth && bmH <= 2560) {
                return 210;
            } else {
                // The message names the constants, but the comparison uses maxScreenOcrWidth and
                // the literal 2560.
                HiAILog.e(TAG, "bmW(" + bmW + ")>DETECT_SCREEN_SHOT_MAXW || bmH(" + bmH + ")>" + "DETECT_SCREEN_SHOT_MAX" + "_GENERAL_H");
                return 200;
            }
        } else if (bmW <= this.maxScreenOcrWidth && bmH <= this.maxScreenOcrHeight) {
            return 210;
        } else {
            HiAILog.e(TAG, "bmW(" + bmW + ")>DETECT_SCREEN_SHOT_MAXW || bmH(" + bmH + ")>" + "DETECT_SCREEN_SHOT_MAX" + "H");
            return 200;
        }
    }

    /**
     * Reads the TextConfiguration side; getAPIID reads the detect type from the
     * VisionTextConfiguration instead.
     */
    public int getEngineType() {
        return this.mTextConfiguration.getEngineType();
    }

    /**
     * Returns a JSON result, or a JSON object built by assemblerResultCode from an error code.
     * With sPluginServiceFlag set, the work is passed to detectV2, so the plugin path runs through
     * detect(VisionImage, ...).
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        HiAILog.d(TAG, "Text detect");
        if (frame == null) {
            HiAILog.e(TAG, "Input frame is null");
            return assemblerResultCode(200);
        }
        int checkStatus = checkFrame(frame);
        Bitmap bitmap = null;
        // Status 211 selects the frame's target bitmap and 210 the original bitmap; any other
        // status is returned as the result code.
        if (checkStatus == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (checkStatus != 210) {
            return assemblerResultCode(checkStatus);
        } else {
            bitmap = frame.getBitmap();
        }
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();
        // prepare runs after checkFrame, so the size limits used in that check are the ones left
        // by the previous prepare or the defaults.
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        } else if (sPluginServiceFlag) {
            return detectV2(frame);
        } else {
            if (this.service == null) {
                HiAILog.e(TAG, "srevice == null");
                recyclerBitmap(frame, bitmap);
                return assemblerResultCode(500);
            }
            try {
                Feature feartureRequest = new Feature();
                int detecttype = this.mTextConfiguration.getEngineType();
                feartureRequest.addDetectType(detecttype);
                // Only right and bottom are clamped to the bitmap. Example: right 3000 on a
                // 2000-wide bitmap becomes 2000. The clipped rect is stored back into
                // mTextConfiguration, so it persists for later calls.
                Rect rect = this.mTextConfiguration.getROI();
                if (rect != null) {
                    rect.right = rect.right <= bmW ? rect.right : bmW;
                    rect.bottom = rect.bottom <= bmH ? rect.bottom : bmH;
                    this.mTextConfiguration.setROI(rect);
                }
                // The whole TextConfiguration travels to the service as a JSON string in the
                // feature parameters.
                feartureRequest.setParameters(getGson().toJson(this.mTextConfiguration));
                AnnotateResult apiResult = this.service.visionDetectTexts(bitmap, feartureRequest, callback);
                if (apiResult != null) {
                    recyclerBitmap(frame, bitmap);
                    return new JSONObject(apiResult.getResult());
                }
            } catch (RemoteException e) {
                HiAILog.e(TAG, "detect error: " + e.getMessage());
            } catch (JSONException e2) {
                HiAILog.e(TAG, "convert json error: " + e2.getMessage());
            }
            // A null result, RemoteException or JSONException all reach this point: the bitmap is
            // recycled and 101 is returned.
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(101);
        }
    }

    /**
     * Runs synchronously when visionCallback is null and then fills result; with a callback, the
     * result is delivered through it. Without the plugin flag, the work goes to detectV1, which
     * runs the Frame-based detect.
     */
    public int detect(VisionImage visionImage, Text result, VisionCallback<Text> visionCallback) {
        HiAILog.d(TAG, "detect text in plugin");
        int status2 = checkVisionImage(visionImage);
        if (status2 != 210) {
            return status2;
        }
        if (this.mVisionConfiguration == null || (result == null && visionCallback == null)) {
            return 200;
        }
        // checkImage limits only detect type 196609, and it uses the fixed 2200 by 15210 limits
        // rather than the values set by prepare.
        if (!checkImage(visionImage)) {
            return 200;
        } else if (!sPluginServiceFlag) {
            return detectV1(visionImage, result, visionCallback);
        } else {
            int status3 = prepare();
            if (status3 != 0) {
                HiAILog.e(TAG, "Can't start engine, try restart app, status " + status3);
                return status3;
            }
            Lock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            // Two-element holder that lets the anonymous callback hand a code back to this frame,
            // with a second element set to 1 under the lock once a sync callback has arrived.
            // The code starts at 0, so only onError in sync mode turns the outcome into a failure.
            int errorCode[] = new int[2];
            Text asyncResult = new Text();
            // The bundle from the configuration is filled with the original size and the input
            // bitmap before it is sent.
            Bundle param = this.mVisionConfiguration.getParam();
            setWidthAndHeight(visionImage, param);
            // Process mode 1 sends the target bitmap from getTargetBitmap; any other mode sends
            // the image's own bitmap.
            Bitmap targetBitmap = this.mVisionConfiguration.getProcessMode() == 1 ? getTargetBitmap(visionImage) : visionImage.getBitmap();
            param.putParcelable("bitmap_input", targetBitmap);
            HiAILog.d(TAG, "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
            getAsyncResult(param, this.mVisionConfiguration.getProcessMode(), getVisionCallback(asyncResult, visionCallback, lock, condition, errorCode));
            // Waits at most MAX_DETECT_TIME on the condition, with a predicate that turns true
            // once the synchronous callback has set errorCode[1]; a nonzero return from the wait
            // is returned as is.
            int status4 = waitForResult(visionCallback != null, lock, condition, () -> errorCode[1] != 0,
                    MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
            if (status4 != 0) {
                return status4;
            }
            // A code recorded by onError takes precedence; only on a zero code is the received
            // Text copied into the caller's result.
            if (errorCode[0] != 0) {
                status4 = errorCode[0];
            } else {
                result.setText(asyncResult);
            }
            return status4;
        }
    }

    /**
     * Needs result or visionCallback; prepares both the detector and the tracker before tracking.
     * trackText is called with no callback, so it finishes before any delivery below.
     */
    public int track(VisionImage visionImage, TextTrackingParam param, TrackingResult result, VisionCallback<TrackingResult> visionCallback) {
        HiAILog.d(TAG, "detect text in plugin, V2");
        int status = checkVisionImage(visionImage);
        if (status != 210) {
            return status;
        }
        if (result == null && visionCallback == null) {
            return 200;
        }
        int status2 = prepare();
        if (status2 != 0) {
            HiAILog.e(TAG, "Can't prepare text detect engine, try restart app, status " + status2);
            return status2;
        }
        int status3 = prepareTracking();
        if (status3 != 0) {
            HiAILog.e(TAG, "Can't prepare tracking, try restart app, status " + status3);
            return status3;
        }
        boolean isAsync = visionCallback != null;
        TrackingResult asyncResult = new TrackingResult();
        int status4 = this.mOcrAndTracker.trackText(visionImage, asyncResult, param, null);
        // In async mode the outcome goes to the callback on this thread and the method returns 700
        // whether tracking succeeded or failed.
        if (isAsync) {
            if (status4 == 0) {
                visionCallback.onResult(asyncResult);
            } else {
                visionCallback.onError(status4);
            }
            return 700;
        }
        // In sync mode result is filled only on success; the tracking status is returned either
        // way.
        if (status4 == 0) {
            result.setTrackingResult(asyncResult);
        }
        return status4;
    }

    /**
     * Expects the "common_text" key to hold a JSON string, the form that detectV2 writes. Returns
     * null for a null object, a missing key or a JSONException. The anonymous TypeToken gives Gson
     * the Text target type.
     */
    public Text convertResult(JSONObject object) {
        if (object == null) {
            HiAILog.e(TAG, "JSONObject is null");
            return null;
        } else if (!object.has("common_text")) {
            HiAILog.e(TAG, "convertResult no common text result ");
            return null;
        } else {
            Gson gson = getGson();
            try {
                String textString = object.getString("common_text");
                if (textString != null) {
                    return (Text) gson.fromJson(textString, new TypeToken<Text>() {
                    }.getType());
                }
                HiAILog.d(TAG, "There is no text in the object(result)");
                return null;
            } catch (JSONException e) {
                HiAILog.e(TAG, "get json string error");
                return null;
            }
        }
    }

    /**
     * A null argument is ignored and both configurations stay as they were. Otherwise the vision
     * configuration is derived from the new one so both stay in step.
     */
    public void setTextConfiguration(TextConfiguration textConfiguration) {
        if (textConfiguration == null) {
            HiAILog.e(TAG, "setTextConfiguration textConfiguration == null");
            return;
        }
        this.mTextConfiguration = textConfiguration;
        this.mVisionConfiguration = VisionTextConfiguration.fromTextConfiguration(textConfiguration);
    }

    /**
     * The text configuration is derived from the given one, keeping both in step.
     */
    public void setVisionConfiguration(VisionTextConfiguration textConfiguration) {
        this.mVisionConfiguration = textConfiguration;
        this.mTextConfiguration = VisionTextConfiguration.toTextConfiguration(textConfiguration);
    }

    /**
     * Normally a single request for getAPIID(). Example: a detect type other than 196609 with
     * language 11 gives two requests, plugin 659468 with 1000012200 and plugin 659488.
     */
    protected List<PluginRequest> getPluginRequest() {
        int pluginId = getAPIID();
        PluginRequest originRequest = new PluginRequest(pluginId);
        List<PluginRequest> requests = new ArrayList<>(1);
        if (pluginId != 659468 || this.mVisionConfiguration.getLanguage() != 11) {
            requests.add(originRequest);
            return requests;
        }
        requests.add(new PluginRequest(659468, 1000012200));
        requests.add(new PluginRequest(659488));
        return requests;
    }

    /**
     * Detect type 196609 maps to plugin 659457, and every other type to 659468.
     */
    protected int getAPIID() {
        return this.mVisionConfiguration.getDetectType() != 196609 ? 659468 : 659457;
    }

    /**
     * Without the plugin flag this is the prepare result, and plugin 659457 uses the base check.
     * For other plugins: 521 if there is no plugin service, -1 on a RemoteException from isOpen,
     * and -2 when the plugin is not open and the permission is not granted on API 23 or higher
     * (checkSelfPermission returns 0 when granted).
     */
    public int getAvailability() {
        if (!sPluginServiceFlag) {
            return prepare();
        }
        if (getAPIID() == 659457) {
            return super.getAvailability();
        }
        IPluginService pluginService = getPluginService();
        if (pluginService == null) {
            HiAILog.e(TAG, "getAvailability, pluginService is null");
            return 521;
        }
        boolean isOpen = false;
        try {
            isOpen = pluginService.isOpen(getAPIID());
        } catch (RemoteException e) {
            HiAILog.e(TAG, "getAvailability, RemoteException: " + e.getMessage());
            return -1;
        }
        if (!isOpen && Build.VERSION.SDK_INT >= 23 && this.mContext.checkSelfPermission("com.huawei.hiai.permission.HIAIENGINE_START_COMPONENT") != 0) {
            return -2;
        }
        int status = -1;
        try {
            status = pluginService.checkPluginInstalled(getPluginRequest());
            HiAILog.i(TAG, "getAvailability, result = " + status);
            // On lite products a failed check is turned into success if plugin 659487 is
            // installed.
            if (status != 0 && ProductTypeUtil.isLite()) {
                if (pluginService.checkPluginInstalled(Collections.singletonList(new PluginRequest(659487))) == 0) {
                    HiAILog.i(TAG, "check cloud ocr ok");
                    status = 0;
                }
            }
        } catch (RemoteException e2) {
            // After a RemoteException here, status keeps its last value: -1 if the first check
            // threw, otherwise that first check's result.
            HiAILog.e(TAG, "check pluginInstalled RemoteException: " + e2.getMessage());
        }
        return status;
    }

    protected VisionConfiguration getConfiguration() {
        return this.mVisionConfiguration;
    }

    /**
     * Creates the tracker once, bound to this detector, and calls its prepare on every tracking
     * call.
     */
    private int prepareTracking() {
        if (this.mOcrAndTracker == null) {
            this.mOcrAndTracker = new OcrAndTracker(getContext(), this, true);
        }
        return this.mOcrAndTracker.prepare();
    }

    /**
     * Releases the tracker before the base so it stops before the base service is torn down.
     */
    public int release() {
        OcrAndTracker ocrAndTracker = this.mOcrAndTracker;
        if (ocrAndTracker != null) {
            HiAILog.d(TAG, "releasing ocr tracker");
            ocrAndTracker.release(null, null, null);
        }
        return super.release();
    }

    private boolean checkImage(VisionImage visionImage) {
        Bitmap bitmap = visionImage.getBitmap();
        int height = bitmap.getHeight();
        if (this.mVisionConfiguration.getDetectType() != 196609) {
            return true;
        }
        if (bitmap.getWidth() > 2200 || height > 15210) {
            return false;
        }
        return true;
    }

    /**
     * In async mode both outcomes are forwarded straight to the caller's callback. In sync mode
     * the outcome is recorded in errorCode and the waiter is woken. errorCode[1] is set under the
     * lock before signalAll, so the wait predicate sees it even if the signal comes before the
     * wait starts.
     */
    private IHiAIVisionCallback getVisionCallback(final Text asyncResult, final VisionCallback<Text> visionCallBack, final Lock callbackLock, final Condition condition, final int[] errorCode) {
        final boolean isAsync = visionCallBack != null;
        return new IHiAIVisionCallback.Stub() {
            public void onResult(Bundle result) throws RemoteException {
                HiAILog.d(TextDetector.TAG, "onResult");
                // asyncResult is filled before the signal, so the woken caller reads a complete
                // result.
                errorCode[0] = 0;
                asyncResult.setText(Text.fromBundle(result));
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                    return;
                }
                callbackLock.lock();
                try {
                    errorCode[1] = 1;
                    condition.signalAll();
                } finally {
                    callbackLock.unlock();
                }
            }

            public void onError(int resultCode) throws RemoteException {
                HiAILog.d(TextDetector.TAG, "onError");
                if (isAsync) {
                    visionCallBack.onError(resultCode);
                    return;
                }
                errorCode[0] = resultCode;
                callbackLock.lock();
                try {
                    errorCode[1] = 1;
                    condition.signalAll();
                } finally {
                    callbackLock.unlock();
                }
            }

            // Info events are ignored.
            public void onInfo(Bundle result) throws RemoteException {
            }
        };
    }

    /**
     * Same delivery pattern as getVisionCallback but for TrackingResult; its sync branch only
     * signals the condition and sets no errorCode[1] flag.
     */
    private IHiAIVisionCallback getTrackingCallback(final TrackingResult asyncResult, final VisionCallback<TrackingResult> visionCallBack, final Lock callbackLock, final Condition condition, final int[] errorCode) {
        final boolean isAsync = visionCallBack != null;
        return new IHiAIVisionCallback.Stub() {
            public void onResult(Bundle result) throws RemoteException {
                HiAILog.d(TextDetector.TAG, "onResult");
                errorCode[0] = 0;
                asyncResult.setTrackingResult(TrackingResult.fromBundle(result));
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                    return;
                }
                callbackLock.lock();
                try {
                    condition.signalAll();
                } finally {
                    callbackLock.unlock();
                }
            }

            public void onError(int resultCode) throws RemoteException {
                HiAILog.d(TextDetector.TAG, "onError");
                if (isAsync) {
                    visionCallBack.onError(resultCode);
                    return;
                }
                errorCode[0] = resultCode;
                callbackLock.lock();
                try {
                    condition.signalAll();
                } finally {
                    callbackLock.unlock();
                }
            }

            public void onInfo(Bundle result) throws RemoteException {
            }
        };
    }

    /**
     * Wraps the bitmap in a Frame and runs the Frame-based detect with no callback, then reads the
     * code with getResultCode. A nonzero code goes to the callback, if any, and is returned. On
     * success the JSON is converted to Text, which convertResult may return as null.
     */
    private int detectV1(VisionImage visionImage, Text result, VisionCallback<Text> visionCallback) {
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        JSONObject resultJson = detect(frame, null);
        int errorCode = getResultCode(resultJson);
        if (errorCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + errorCode);
            if (visionCallback != null) {
                visionCallback.onError(errorCode);
            }
            return errorCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (visionCallback == null) {
            result.setText(convertResult(resultJson));
            return errorCode;
        }
        visionCallback.onResult(convertResult(resultJson));
        return 0;
    }

    /**
     * The plugin-path counterpart of detectV1: it runs the synchronous VisionImage detect and
     * repackages the Text as JSON. The "resultCode" 0 and a Gson string under "common_text" match
     * what convertResult and the Frame-based callers read.
     */
    private JSONObject detectV2(Frame frame) {
        VisionImage visionImage = VisionImage.fromBitmap(frame.getBitmap());
        Text result = new Text();
        int errorCode = detect(visionImage, result, null);
        if (errorCode != 0) {
            return assemblerResultCode(errorCode);
        }
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("resultCode", 0);
            resultJson.put("common_text", GsonUtil.getGson().toJson(result).toString());
            return resultJson;
        } catch (JSONException e) {
            HiAILog.e(TAG, "detectV2 interface convert result to json object error");
            return assemblerResultCode(errorCode);
        }
    }

    /**
     * A missing image or bitmap is recorded as width and height 0 instead of failing.
     */
    private void setWidthAndHeight(VisionImage visionImage, Bundle bundle) {
        if (visionImage == null || visionImage.getBitmap() == null) {
            bundle.putInt("origin_width", 0);
            bundle.putInt("origin_height", 0);
            return;
        }
        bundle.putInt("origin_width", visionImage.getBitmap().getWidth());
        bundle.putInt("origin_height", visionImage.getBitmap().getHeight());
    }

    /**
     * Returns the live list, so changes by the caller affect the language check in prepare.
     */
    public ArrayList<Integer> getSupportLanguageList() {
        return this.mSupportLanguageList;
    }
}
