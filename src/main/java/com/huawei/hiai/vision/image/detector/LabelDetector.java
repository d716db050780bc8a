/*
 * Runs image label detection and video theme detection through a vision engine in one of two ways,
 * chosen by the inherited sPluginServiceFlag. With the flag set, a Bundle is sent to the engine
 * and the caller waits on a per-call lock and condition that an engine callback fills. Without it,
 * a Feature and a serialized LabelConfiguration go to the legacy service, which returns a JSON
 * result. The int-returning and the deprecated JSON-returning entry points each hand off to the
 * other style through detectOld/detectNew and detectVideoThemeOld/detectVideoThemeNew, so either
 * API works under either flag. mLabelConfiguration and mVisionConfiguration decide the engine type
 * and API id, and mPath keeps the last video path for stopDetect().
 */
package com.huawei.hiai.vision.image.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.pdk.utils.ProductTypeUtil;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.Video;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.Label;
import com.huawei.hiai.vision.visionkit.image.detector.LabelConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.VisionLabelConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detector whose plugin requests, API id and availability all depend on which configuration is
 * set, so setting a configuration changes which engine it targets.
 */
public class LabelDetector extends VisionBase {
    private static final String TAG = "LabelDetector";

    /**
     * Sent with the plugin request only when getAPIID() yields 656425; other API ids request no
     * engine version.
     */
    private static final int ENGINE_VERSION = 1000006200;

    /**
     * These three constants are the detect types read from mVisionConfiguration in getAPIID, where
     * 0, 1 and 2 map to API ids 656415, 656425 and 656417.
     */
    private static final int DETECT_LABEL_280_CLASS = 0;

    private static final int DETECT_LABEL_OBJECT = 1;

    private static final int DETECT_VIDEO_THEME = 2;

    /**
     * Configuration for the plugin interface; it supplies the request Bundle, the process mode and
     * the detect type used by getAPIID.
     */
    private VisionLabelConfiguration mVisionConfiguration;

    /**
     * Configuration for the legacy interface; while it is null, getEngineType returns 200 and
     * getAPIID uses the plugin configuration's detect type.
     */
    private LabelConfiguration mLabelConfiguration;

    /**
     * checkImage rejects bitmaps below 12 pixels on either side, so a 10 x 40 image makes detect
     * return 200.
     */
    private static final int IMAGE_MIN_WIDTH = 12;

    private static final int IMAGE_MIN_HEIGHT = 12;

    /**
     * Measured in seconds for video theme waits, while single image waits use 5000 milliseconds.
     */
    private static final int VIDEO_THEME_MAX_DETECT_TIME = 300;

    /**
     * Path of the most recently submitted video; it is not cleared when a detection ends, so
     * stopDetect() without arguments targets the latest video.
     */
    private String mPath = null;

    /**
     * Builds a default plugin configuration, and creates the legacy configuration only when the
     * plugin flag is off, so on plugin devices getAPIID follows the plugin configuration.
     */
    public LabelDetector(Context context) {
        super(context);
        mVisionConfiguration = new VisionLabelConfiguration.Builder().build();
        if (!sPluginServiceFlag) {
            mLabelConfiguration = new LabelConfiguration();
        }
    }

    /**
     * Leaves mLabelConfiguration null, so the detect type in the given configuration alone selects
     * the API id.
     */
    public LabelDetector(Context context, VisionLabelConfiguration visionLabelConfiguration) {
        super(context);
        mVisionConfiguration = visionLabelConfiguration;
    }

    @Override
    public int getEngineType() {
        if (mLabelConfiguration == null) {
            return 200;
        } else {
            List<Integer> list = mLabelConfiguration.getDetectTypes();
            if (list != null && list.size() > 0) {
                return mLabelConfiguration.getDetectTypes().get(0);
            } else {
                return 131073;
            }
        }
    }

    /**
     * api for labelDetector detect interface
     *
     * @param visionImage input VisionImage data
     * @param label detection result
     * @param callback detection result callback for single image detect, the first parameter is result error code, the second parameter is detection result
     * @return error code
     */
    public int detect(VisionImage visionImage, final Label label, final VisionCallback<Label> callback) {
        HiAILog.i(TAG, "label detector unsing plugin interface");
        int check = checkVisionImage(visionImage);
        // The image check must report 210, and the caller must give a label to fill or a callback
        // to notify; otherwise 200 is returned before the engine is touched.
        if (check != 210 || (label == null && callback == null)) {
            return 200;
        }
        if (!checkImage(visionImage)) {
            return 200;
        }
        // prepare() must succeed before either path runs, and its nonzero status is passed back
        // unchanged.
        int initStatus = prepare();
        if (initStatus != 0) {
            return initStatus;
        }
        // Without the plugin service, detectOld wraps the bitmap in a Frame and goes through the
        // deprecated JSON detect method.
        if (!sPluginServiceFlag) {
            return detectOld(visionImage, label, callback);
        }
        // With a callback, the engine callback forwards results to it; without one, the engine
        // callback signals the condition that waitForResult waits on.
        final boolean asyncJudge = callback != null;
        // The lock, condition, result holder and code array are created for each call, so each
        // request waits on its own signal.
        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final Label asyncLabelResult = new Label();
        // Starts at 101 so that a wait which ends without either engine callback firing is still
        // reported as a failure instead of success; the second slot marks that a callback ran.
        final int[] resultCode = {101, 0};
        IHiAIVisionCallback engineCallback = createVisionCallback(asyncJudge, lock, condition, asyncLabelResult, callback, resultCode);
        // Inputs are added to the Bundle taken from the plugin configuration.
        Bundle bundle = mVisionConfiguration.getParam();

        // Process mode 1 calls mEngine.run directly; any other mode calls the same run method
        // through mReflect, with Bundle and Object parameter types. Both branches put the same
        // keys.
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            // The target bitmap is sent in ARGB_8888, while originX and originY carry the width
            // and height of the source bitmap, which may differ from the target's.
            Bitmap bitmap = getTargetBitmap(visionImage);
            HiAILog.d(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
            bundle.putParcelable("bitmap_input", bitmapConversion(bitmap));
            HiAILog.d(TAG, "originX " + visionImage.getBitmap().getWidth() + " originY " + visionImage.getBitmap().getWidth());
            bundle.putInt("originX", visionImage.getBitmap().getWidth());
            bundle.putInt("originY", visionImage.getBitmap().getHeight());
            try {
                mEngine.run(bundle, engineCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            Bitmap bitmap = getTargetBitmap(visionImage);
            HiAILog.d(TAG, "target bitmap is" + bitmap.getWidth() + " * " + bitmap.getHeight());
            bundle.putParcelable("bitmap_input", bitmapConversion(bitmap));
            HiAILog.d(TAG, "originX " + visionImage.getBitmap().getWidth() + " originY " + visionImage.getBitmap().getWidth());
            bundle.putInt("originX", visionImage.getBitmap().getWidth());
            bundle.putInt("originY", visionImage.getBitmap().getHeight());
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, engineCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
        // Waits up to 5000 milliseconds for the engine callback to set the second slot; a nonzero
        // wait status is returned before the engine's own code is looked at.
        int status = waitForResult(asyncJudge, lock, condition, () -> resultCode[1] != 0, 5000, TimeUnit.MILLISECONDS);
        if (status != 0) {
            return status;
        }
        // A code stored by onError is returned as is, and the caller's label is left untouched.
        if (resultCode[0] != 0) {
            return resultCode[0];
        }
        // Copies the four result fields from the callback's holder into the caller's label.
        label.setCategory(asyncLabelResult.getCategory());
        label.setCategoryProbability(asyncLabelResult.getCategoryProbability());
        label.setObjectRects(asyncLabelResult.getObjectRects());
        label.setLabelContent(asyncLabelResult.getLabelContent());
        return status;
    }

    /**
     * Returns a mutable ARGB_8888 copy when the bitmap's config is anything else, a null config
     * included; otherwise it returns the same instance.
     */
    private Bitmap bitmapConversion(Bitmap bitmap) {
        if (!Bitmap.Config.ARGB_8888.equals(bitmap.getConfig())) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /**
     * api for Label Detector detect interface
     *
     * @param frame input Frame data
     * @param visionCallback detection result callback for batch video detect
     * @return JSONObject format resultCode.
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback visionCallback) {
        CVLog.d(TAG, "detect");

        int initStatus;
        Bitmap bitmap;
        // Status 211 selects the frame's target bitmap and 210 its original bitmap; any other
        // status is returned as a JSON result code.
        int frameStatus = checkFrame(frame);
        if (frameStatus == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (frameStatus == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(frameStatus);
        }
        // In the legacy branch, the converted bitmap is handed to recyclerBitmap together with the
        // frame on each exit.
        bitmap = bitmapConversion(bitmap);

        initStatus = prepare();
        if (initStatus != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + initStatus);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(initStatus);
        }
        // With the plugin flag, detectNew runs the int-returning detect on the frame's original
        // bitmap and packs the result into JSON.
        if (sPluginServiceFlag) {
            return detectNew(frame);
        } else {
            try {
                // The Feature carries the current engine type and the legacy configuration
                // serialized by Gson.
                Feature feature = new Feature();
                feature.addDetectType(getEngineType());
                feature.setParameters(getGson().toJson(mLabelConfiguration));
                AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, visionCallback);
                recyclerBitmap(frame, bitmap);
                if (annotateResult != null && annotateResult.getResult() != null) {
                    float factor = frame.getScale();
                    // Coordinates are scaled by 1/factor only for a positive factor other than 1;
                    // for example, a frame scale of 0.5 gives 2.0, so a left edge of 100 becomes
                    // 200.
                    if (factor != 1.0F && factor > 0) {

                        JSONObject jsonObject = new JSONObject(annotateResult.getResult());
                        return scaleResult(jsonObject, 1.0F / factor);
                    } else {
                        return new JSONObject(annotateResult.getResult());
                    }
                } else {
                    CVLog.e(TAG, "get null result from service");
                    return assemblerResultCode(101);
                }
            } catch (RemoteException e) {
                CVLog.e(TAG, "detect error: " + e.getMessage());
            } catch (JSONException e) {
                CVLog.e(TAG, "convert json error: " + e.getMessage());
            }
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(101);

        }
    }

    /**
     * api for video labelDetector detect interface
     *
     * @param video input video data
     * @param visionCallback detection result callback for batch video detect
     * @return JSONObject format resultCode.
     */
    @Deprecated
    public JSONObject detectVideoTheme(Video video, IVisionCallback visionCallback) {
        CVLog.i(TAG, "detect video theme, old api");
        // The legacy JSON path needs mLabelConfiguration; when it is null, 200 is returned as a
        // JSON result code.
        if (mLabelConfiguration == null) {
            CVLog.e(TAG, "configuration null");
            return assemblerResultCode(200);
        }
        int videoStatus = checkVideo(video);
        if (videoStatus != 210) {
            CVLog.e(TAG, "video invalid");
            return assemblerResultCode(videoStatus);
        }
        int initStatus = prepare();
        if (initStatus != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + initStatus);
            return assemblerResultCode(initStatus);
        }
        // With the plugin flag, detectVideoThemeNew calls the int-returning video method and wraps
        // its outcome in JSON.
        if (sPluginServiceFlag) {
            return detectVideoThemeNew(video);
        } else {

            try {
                Feature feature = new Feature();
                // The detect type is fixed at 327692 whatever types are configured.
                feature.addDetectType(327692);
                feature.setParameters(getGson().toJson(mLabelConfiguration));

                // The path is recorded before the service call, so stopDetect() can name the same
                // video.
                mPath = video.getPath();
                AnnotateResult annotateResult = service.visionDetectVideo(video.getPath(), feature, visionCallback);
                if (annotateResult != null && annotateResult.getResult() != null) {
                    return new JSONObject(annotateResult.getResult());
                } else {
                    CVLog.e(TAG, "get null result from service");
                    return assemblerResultCode(101);
                }
            } catch (RemoteException e) {
                CVLog.e(TAG, "detect error: " + e.getMessage());
            } catch (JSONException e) {
                CVLog.e(TAG, "convert json error: " + e.getMessage());
            }
            return assemblerResultCode(101);
        }
    }

    /**
     * api for video labelDetector detect interface
     *
     * @param video input video data
     * @param label detection result
     * @param callback detection result callback for batch video detect, the first parameter is result error code, the second parameter is detection result
     * @return error code
     */
    public int detectVideoTheme(Video video, Label label, VisionCallback<Label> callback) {
        CVLog.i(TAG, "detect video theme using plugin interface");
        // A null plugin configuration, possible through the second constructor or
        // setVisionConfiguration, returns 200.
        if (mVisionConfiguration == null) {
            CVLog.e(TAG, "configuration null");
            return 200;
        }
        int videoStatus = checkVideo(video);
        if (videoStatus != 210) {
            CVLog.e(TAG, "video invalid");
            return videoStatus;
        }
        // On legacy devices, an engine type other than 327692 is replaced by the single type
        // 327692, and mIsPrepared is cleared so the prepare() below does not count the earlier
        // preparation. The change persists, so later image calls also use type 327692.
        if (!sPluginServiceFlag && 327692 != getEngineType()) {
            mIsPrepared = false;
            List<Integer> engineTypeList = new ArrayList<Integer>();
            engineTypeList.add(327692);
            if (mLabelConfiguration == null) {
                mLabelConfiguration = new LabelConfiguration();
            }
            mLabelConfiguration.setDetectTypes(engineTypeList);
        }
        int initStatus = prepare();
        if (initStatus != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + initStatus);
            return initStatus;
        }
        // mLabelConfiguration is non-null here, because it either already yielded 327692 or was
        // just created, which the deprecated method reached through detectVideoThemeOld requires.
        if (!sPluginServiceFlag) {
            return detectVideoThemeOld(video, label, callback);
        }

        final boolean asyncJudge = callback != null;
        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final Label asyncLabelResult = new Label();
        final int[] resultCode = {101, 0};
        IHiAIVisionCallback engineCallback = createVisionCallback(asyncJudge, lock, condition, asyncLabelResult, callback, resultCode);
        Bundle bundle = mVisionConfiguration.getParam();

        // Both process modes send the video path under "video_input" and record it in mPath for
        // stopDetect().
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.d(TAG, "out mode detect");
            mPath = video.getPath();
            bundle.putString("video_input", video.getPath());
            try {
                mEngine.run(bundle, engineCallback);
            } catch (RemoteException e) {
                HiAILog.e(TAG, "out-built run error" + e.getMessage());
            }
        } else {
            HiAILog.d(TAG, "in mode detect");
            mPath = video.getPath();
            bundle.putString("video_input", video.getPath());
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(bundle, engineCallback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e(TAG, "mix-built run error" + e.getMessage());
            }
        }
        // Waits up to 300 seconds for either engine callback to mark the second slot.
        int status = waitForResult(asyncJudge, lock, condition, () -> resultCode[1] != 0, VIDEO_THEME_MAX_DETECT_TIME,
            TimeUnit.SECONDS);
        if (status != 0) {
            return status;
        }
        if (resultCode[0] != 0) {
            return resultCode[0];
        }
        label.setCategory(asyncLabelResult.getCategory());
        label.setCategoryProbability(asyncLabelResult.getCategoryProbability());
        label.setObjectRects(asyncLabelResult.getObjectRects());
        label.setLabelContent(asyncLabelResult.getLabelContent());
        return status;
    }

    /**
     * Builds the engine callback that shares the result holder and the two-slot code array with
     * the waiting caller. onResult parses the "label" string with Gson, copies its fields and
     * stores code 0; onError stores the engine's code. Each then notifies the caller's callback if
     * one was given, or else signals the condition.
     */
    private IHiAIVisionCallback createVisionCallback(final boolean asyncJudge, final Lock lock, final Condition condition,
        final Label asyncLabelResult, final VisionCallback<Label> callback, final int[] resultCode) {
        IHiAIVisionCallback engineCallback = new IHiAIVisionCallback.Stub() {
            @Override 
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                String labelString = bundle.getString("label");
                Label label = getGson().fromJson(labelString, Label.class);
                asyncLabelResult.setCategory(label.getCategory());
                asyncLabelResult.setCategoryProbability(label.getCategoryProbability());
                asyncLabelResult.setObjectRects(label.getObjectRects());
                asyncLabelResult.setLabelContent(label.getLabelContent());
                // Both slots are written after the fields are copied, so the condition checked by
                // waitForResult becomes true only once the holder is filled.
                resultCode[0] = 0;
                resultCode[1] = 1;
                if (asyncJudge) {
                    callback.onResult(asyncLabelResult);
                } else {
                    // The lock must be held to call signalAll on a ReentrantLock condition, and it
                    // is released in finally even if signalling throws.
                    lock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
            }
            @Override 
            public void onError(int error) throws RemoteException {
                HiAILog.d(TAG, "onError");
                resultCode[0] = error;
                resultCode[1] = 1;
                if (asyncJudge) {
                    callback.onError(error);
                } else {
                    lock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
            }

            // Info events are ignored and do not end the wait.
            @Override public void onInfo(Bundle bundle) throws RemoteException {

            }
        };
        return engineCallback;
    }

    /**
     * api for video stopDetection of videoLabelDetector
     *
     * @return true is stop success or false
     */
    public boolean stopDetect() {
        CVLog.i(TAG, "stopDetect");
        // With no recorded video, it returns false without contacting the service.
        if (mPath == null) {
            CVLog.e(TAG, "video path is null, no video detected now");
            return false;
        }
        String[] paths = {mPath};
        return stopDetect(paths);
    }

    /**
     * api for video stopDetection of videoLabelDetect
     *
     * @param paths video path list
     * @return true is stop success or false
     */
    public boolean stopDetect(String[] paths) {
        // Returns false when there is no service, no path array or a RemoteException; otherwise it
        // returns the service's answer.
        if (service == null) {
            CVLog.e(TAG, "service null");
            return false;
        }
        if (paths == null) {
            CVLog.e(TAG, "video path is null, no video detected now");
            return false;
        }
        try {
            Feature feature = new Feature();
            // The stop request is tagged with the first configured detect type. A video started
            // through the plugin leaves mLabelConfiguration null; a video is of the video theme
            // type, which the old path also sets before it starts one.
            feature.addDetectType(mLabelConfiguration == null ? 327692 : mLabelConfiguration.getDetectTypes().get(0));
            return service.visionStopDetectVideo(paths, feature);
        } catch (RemoteException e) {
            CVLog.e(TAG, "stop detect error: " + e.getMessage());
            return false;
        }
    }

    /**
     * api for LabelObject detector setting LabelConfiguration interface
     *
     * @param labelConfiguration mode configuration
     */
    public void setLabelConfiguration(LabelConfiguration labelConfiguration) {
        // A null argument is replaced by a default configuration, so afterwards
        // mLabelConfiguration is always non-null, and with the plugin flag getAPIID switches to
        // the engine-type mapping.
        if (labelConfiguration == null) {
            CVLog.d(TAG, "setLabelConfiguration labelConfiguration is null ");
            mLabelConfiguration = new LabelConfiguration();
        } else {
            mLabelConfiguration = labelConfiguration;
        }

    }
    /**
     * api for LabelObject detector setting VisionLabelConfiguration interface
     *
     * @param visionLabelConfiguration mode configuration
     */
    public void setVisionConfiguration(VisionLabelConfiguration visionLabelConfiguration) {
            // The value is stored as given, null included; the int video method checks for null,
            // while getAPIID reads it whenever there is no legacy configuration.
            mVisionConfiguration = visionLabelConfiguration;
    }

    @Override
    public List<PluginRequest> getPluginRequest() {
        // Always returns one request, and only API id 656425 also carries ENGINE_VERSION.
        if (getAPIID() == 656425) {
            HiAILog.d(TAG, "get labelDetector plugin Request");
            List<PluginRequest> list = new ArrayList<>(1);
            list.add(new PluginRequest(getAPIID(), ENGINE_VERSION));
            return list;
        }
        PluginRequest request = new PluginRequest(getAPIID());
        List<PluginRequest> list = new ArrayList<>(1);
        list.add(request);
        return list;
    }

    @Override
    protected int getAPIID() {
        // With the plugin flag and a legacy configuration, engine type 327692 maps to 656417 and
        // 131091 to 656425; otherwise the plugin configuration's detect type 0, 1 or 2 is used.
        // Any unmatched value falls through to 656415.
        if (sPluginServiceFlag && null != mLabelConfiguration) {
            CVLog.d(TAG, "plugin with old interface is detected !");
            int engineType = getEngineType();
            switch (engineType) {
                case 327692:
                    return 656417;
                case 131091:
                    return 656425;
                default:
                    ;
            }
        } else {
            CVLog.d(TAG, "plugin with new interface is detected !");
            int detectType = mVisionConfiguration.getDetectType();
            switch (detectType) {
                case DETECT_LABEL_280_CLASS:
                    return 656415;
                case DETECT_LABEL_OBJECT:
                    return 656425;
                case DETECT_VIDEO_THEME:
                    return 656417;
                default:
                    ;
            }
        }
        return 656415;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        // Lets the base class read the plugin configuration when it prepares the engine.
        return mVisionConfiguration;
    }

    private boolean checkImage(VisionImage visionImage) {
        // False for a null image, a null bitmap, or either side below 12 pixels.
        if (visionImage == null || visionImage.getBitmap() == null) {
            return false;
        }
        int imageHeight = visionImage.getBitmap().getHeight();
        int imageWidth = visionImage.getBitmap().getWidth();
        if (imageHeight < IMAGE_MIN_HEIGHT || imageWidth < IMAGE_MIN_WIDTH) {
            return false;
        }
        return true;
    }

    /**
     * Convert the result to Label
     *
     * @param result result
     * @return Label
     */
    public Label convertResult(JSONObject result) {
        // Returns null for a null object, a missing "label" key or a JSONException; otherwise Gson
        // parses the label string, which is the shape the service and detectNew both produce.
        if (result == null) {
            CVLog.e(TAG, "JSONObject is null");
            return null;
        }

        try {
            if (!result.has("label")) {
                CVLog.e(TAG, "convertResult no label result ");
                return null;
            }
            String labelInfo = result.getString("label");
            if (labelInfo != null) {
                return getGson().fromJson(labelInfo, Label.class);
            }
            CVLog.d(TAG, "There is no label in the object(result)");
            return null;
        } catch (JSONException e) {
            CVLog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }
    }

    @Override
    public int getAvailability() {
        // For API id 656425 on lite products, availability is reported as 0 without asking the
        // base class; otherwise the base result is used.
        if (getAPIID() == 656425) {
            if (ProductTypeUtil.isLite()) {
                HiAILog.d(TAG, "use labelobjectdetect clould engine");
                return 0;
            } else {
                int availability = super.getAvailability();
                HiAILog.d(TAG, "get labelObject Engine Availability = " + availability);
                return availability;
            }
        }
        return super.getAvailability();
    }

    /**
     * Each rectangle coordinate is multiplied by the factor and truncated toward zero; for
     * example, with a factor of 1/3, a top of 10 becomes 3. A missing or nonzero resultCode
     * returns the original object, and success returns a new object with resultCode 0 and the
     * label re-serialized.
     */
    private JSONObject scaleResult(JSONObject jsonObject, float factor) {
        Label label = convertResult(jsonObject);
        if (label == null) {
            CVLog.e(TAG, "label is null, return original result");
            return jsonObject;
        }
        for (Rect rect : label.getObjectRects()) {
            rect.top = (int) (rect.top * factor);
            rect.left = (int) (rect.left * factor);
            rect.right = (int) (rect.right * factor);
            rect.bottom = (int) (rect.bottom * factor);
        }
        int errorCode;
        try {
            errorCode = jsonObject.getInt("resultCode");
        } catch (JSONException e) {
            CVLog.e(TAG, "resizeResult label result error: " + e.getMessage());
            return jsonObject;
        }

        if (errorCode != 0) {
            return jsonObject;
        }
        CVLog.d(TAG, "scale result: " + factor);
        JSONObject object = new JSONObject();
        try {
            object.put("resultCode", 0);
            object.put("label", getGson().toJson(label));
        } catch (JSONException e) {
            CVLog.e(TAG, "resizeResult label result error: " + e.getMessage());
            return jsonObject;
        }
        return object;
    }

    /**
     * Sends the bitmap through the deprecated JSON detect method with no service callback, then
     * reads the status with getResultCode. On failure it notifies the callback, if any, and
     * returns the status; on success it fills the label when there is no callback, or else passes
     * the parsed label to the callback.
     */
    private int detectOld(VisionImage visionImage, Label label, VisionCallback<Label> callback) {
        Label errorResult = new Label();
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());

        JSONObject json = detect(frame, null);
        int status = getResultCode(json);
        if (status != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + status);
            if (callback != null) {
                callback.onError(status);
                return status;
            }
            return status;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (callback == null) {
            Label tempLabel = convertResult(json);
            if (tempLabel != null && tempLabel.getLabelContent() != null) {
                label.setLabelContent(tempLabel.getLabelContent());
            }

            label.setObjectRects(tempLabel.getObjectRects());
            label.setCategoryProbability(tempLabel.getCategoryProbability());
            label.setCategory(tempLabel.getCategory());
            return status;
        }

        callback.onResult(convertResult(json));
        return 0;
    }

    /**
     * Calls the int-returning detect with a fresh holder and no callback, then builds JSON with
     * resultCode and the holder as a Gson string. Because both methods check the same flag, this
     * hand-off and detectOld cross over only once.
     */
    private JSONObject detectNew(Frame frame) {
        Label asyncLabelResult = new Label();
        VisionCallback<Label> callback = null;
        VisionImage visionImage = VisionImage.fromBitmap(frame.getBitmap());
        int errorCode = detect(visionImage, asyncLabelResult, callback);
        if (errorCode != 0) {
            return assemblerResultCode(errorCode);
        }
        JSONObject errorResult = new JSONObject();
        try {
            Gson gson = getGson();
            errorResult.put("resultCode", errorCode);
            errorResult.put("label", gson.toJson(asyncLabelResult).toString());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error");
            return assemblerResultCode(101);
        }
        return errorResult;
    }

    /**
     * Same flow as detectOld for videos, using the deprecated JSON video method and copying the
     * parsed label into the caller's label or passing it to the callback.
     */
    private int detectVideoThemeOld(Video video, Label label, VisionCallback<Label> callback) {
        Label errorResult = new Label();
        JSONObject json = detectVideoTheme(video, null);
        int status = getResultCode(json);
        if (status != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + status);
            if (callback != null) {
                callback.onError(status);
                return status;
            }
            return status;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (callback == null) {
            Label tempLabel = convertResult(json);
            if (tempLabel.getLabelContent() != null) {
                label.setLabelContent(tempLabel.getLabelContent());
            }
            label.setObjectRects(tempLabel.getObjectRects());
            label.setCategoryProbability(tempLabel.getCategoryProbability());
            label.setCategory(tempLabel.getCategory());
            return status;
        }

        callback.onResult(convertResult(json));
        return 0;

    }

    /**
     * Runs the int-returning video method synchronously and wraps its error code, or its label as
     * a Gson string, into the JSON shape the deprecated API returns.
     */
    private JSONObject detectVideoThemeNew(Video video) {
        Label asyncLabelResult = new Label();
        VisionCallback<Label> callback = null;
        int errorCode = detectVideoTheme(video, asyncLabelResult, callback);
        if (errorCode != 0) {
            return assemblerResultCode(errorCode);
        }
        JSONObject errorResult = new JSONObject();
        try {
            Gson gson = getGson();
            errorResult.put("resultCode", errorCode);
            errorResult.put("label", gson.toJson(asyncLabelResult).toString());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error");
            return assemblerResultCode(101);
        }
        return errorResult;
    }
}
