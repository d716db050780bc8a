/*
 * Detects barcodes in a bitmap through one of two backends, chosen by the inherited
 * sPluginServiceFlag. The older backend is a remote service call that returns JSON. The plugin
 * backend reports through an IHiAIVisionCallback. Each public detect method can serve the other's
 * style: the JSON detect hands plugin work to detectNew, and the list detect hands old-backend
 * work to detectOld. In the plugin path, a lock, a condition, a result list and a one-element code
 * array are shared between the calling thread and the callback when no VisionCallback is given.
 */
package com.huawei.hiai.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.barcode.Barcode;
import com.huawei.hiai.vision.visionkit.barcode.BarcodeConfiguration;
import com.huawei.hiai.vision.visionkit.barcode.ZxingBarcodeConfiguration;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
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

public class BarcodeDetector extends VisionBase {

    private static final String TAG = "BarcodeDetector";

    /**
     * Wait limit in milliseconds passed to waitForResult in the plugin path.
     */
    private static final int MAX_DETECT_TIME = 5000;

    /**
     * Settings for the older backend only; the deprecated detect serializes them to JSON into the
     * Feature.
     */
    private BarcodeConfiguration mBarcodeConfiguration = new BarcodeConfiguration();

    /**
     * Settings for the plugin backend: they supply the input Bundle and process mode, and
     * getConfiguration returns them.
     */
    private ZxingBarcodeConfiguration mVisionConfiguration;

    private static final int TARGET_SIZE = 720;

    /**
     * An image is scaled down only when 720 divided by its longer side is at or below this ratio,
     * that is when that side is 1440 pixels or more.
     */
    private static final double HALF = 0.5;

    /**
     * Above this value computeSampleSizeLarger rounds down to multiples of eight instead of powers
     * of two.
     */
    private static final int SIZE_EIGHT = 8;

    /**
     * construct function
     *
     * @param context context
     */
    public BarcodeDetector(Context context) {
        super(context);
        // Default plugin configuration, built when the caller gives none.
        mVisionConfiguration = new ZxingBarcodeConfiguration.Builder().build();
    }

    /**
     * construct function
     *
     * @param context       context
     * @param configuration configuration
     */
    public BarcodeDetector(Context context, ZxingBarcodeConfiguration configuration) {
        super(context);
        mVisionConfiguration = configuration;
    }

    @Override
    public ZxingBarcodeConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected int getAPIID() {
        HiAILog.d(TAG, "getAPIID is 659556");
        return 659556;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // Requests a single plugin, identified by the same number getAPIID returns.
        PluginRequest request = new PluginRequest(659556);
        List<PluginRequest> requestList = new ArrayList<>(1);
        requestList.add(request);
        return requestList;
    }

    /**
     * use {@link #detect(VisionImage, List, VisionCallback)} recommend.
     *
     * @param frame      frame info
     * @param cvCallback cvCallback
     * @return JSONObject
     */
    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback cvCallback) {
        CVLog.d(TAG, "detect");
        // Result codes 210 and 211 both let the frame through; any other code is returned as a
        // JSON result built by assemblerResultCode.
        int vrc = checkFrame(frame);
        if (vrc != 210 && vrc != 211) {
            return assemblerResultCode(vrc);
        }

        // prepare must return 0 before either backend is used; a nonzero status goes back to the
        // caller inside the JSON result.
        int result = prepare();
        if (result != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + result);
            return assemblerResultCode(result);
        }

        // detectNew
        if (sPluginServiceFlag) {
            // Plugin backend: detectNew runs the list-based detect synchronously and wraps its
            // list back into this method's JSON shape.
            return detectNew(frame);
        }

        // detectOld
        try {
            Feature feature = new Feature();
            // The older backend takes its settings as a JSON string of mBarcodeConfiguration, with
            // 262145 as the detect type, the same value getEngineType returns.
            feature.setParameters(getGson().toJson(mBarcodeConfiguration));
            feature.addDetectType(262145);
            Bitmap bitmap = decodeToThumbnail(frame);
            AnnotateResult barcodeResult = service.visionDetectBarcode(
                    bitmap, feature, cvCallback);
            // A missing reply or reply text yields code 101, as do the RemoteException and
            // JSONException handlers below, which fall through to the final return.
            if (barcodeResult != null && barcodeResult.getResult() != null) {
                return new JSONObject(barcodeResult.getResult());
            } else {
                CVLog.e(TAG, "detect error: result is null");
                return assemblerResultCode(101);
            }
        } catch (RemoteException re) {
            CVLog.e(TAG, "detect error: " + re.getMessage());
        } catch (JSONException je) {
            CVLog.e(TAG, "convert json error: " + je.getMessage());
        }
        return assemblerResultCode(101);
    }

    /**
     * interface for detect barcode message
     *
     * @param image        [in] image to detect
     * @param barcodes     [out]
     * @param barCodeCallback [in]
     * @return int
     */
    public int detect(VisionImage image, List<Barcode> barcodes, VisionCallback<List<Barcode>> barCodeCallback) {
        HiAILog.i(TAG, "barcode detector unsing plugin interface");
        // Only code 210 is accepted here, unlike the 210 or 211 accepted for frames, and the
        // caller must give an output list or a callback; otherwise 200 is returned.
        if (checkVisionImage(image) != 210
                || (null == barcodes && null == barCodeCallback)) {
            CVLog.e(TAG, "barCodeCallback or barCodeCallback is null");
            return 200;
        }

        int ret = prepare();
        if (ret != 0) {
            return ret;
        }
        Frame frame = new Frame();
        frame.setBitmap(image.getBitmap());
        // The image is wrapped in a Frame only to reuse decodeToThumbnail, so both backends
        // receive the reduced bitmap.
        Bitmap bitmap = decodeToThumbnail(frame);
        if (!sPluginServiceFlag) {
            // Old backend: detectOld calls the JSON detect, which takes its old branch because the
            // flag is false, so the two methods do not call each other in a loop.
            return detectOld(VisionImage.fromBitmap(bitmap), barcodes, barCodeCallback);
        } else {
            boolean isAsync = barCodeCallback != null;
            Lock callbackLock = new ReentrantLock();
            Condition condition = callbackLock.newCondition();
            List<Barcode> asyncBarcodeResult = new ArrayList<>();
            // Starts at -1 and only onResult sets it to 0; onError leaves it unchanged, so a
            // synchronous error that wakes the wait makes this method return -1.
            int[] resultCodeArr = new int[]{-1};

            IHiAIVisionCallback visionCallback = getVisionCallback(
                    asyncBarcodeResult,
                    barCodeCallback,
                    callbackLock,
                    condition,
                    resultCodeArr);

            Bundle inputBundle = mVisionConfiguration.getParam();
            // Adds the reduced bitmap under the bitmap_input key of the Bundle taken from the
            // plugin configuration.
            inputBundle.putParcelable("bitmap_input", bitmap);
            getAsyncResult(inputBundle, mVisionConfiguration.getProcessMode(), visionCallback);
            // Receives isAsync, the shared lock and condition, and the 5000 ms limit; a nonzero
            // return is passed back before the callback's own code is checked.
            int result = waitForResult(isAsync, callbackLock, condition, MAX_DETECT_TIME, TimeUnit.MILLISECONDS);

            if (result != 0) {
                return result;
            }
            if (resultCodeArr[0] != 0) {
                return resultCodeArr[0];
            } else {
                barcodes.addAll(asyncBarcodeResult);
                return result;
            }
        }
    }

    /**
     * Deserialize result
     *
     * @param resultJSON : {"barcode":[{
     *                   "checksumValid":true,
     *                   "encoding":"URL",
     *                   "length":0,
     *                   "location":[1,2,3,4],
     *                   "recNumSymDigit":0,
     *                   "recNumSymDigitData":[1,2,3],
     *                   "symCodewordValue":[1,2,3],
     *                   "symbology":"OCRB"
     *                   }],"resultCode":" 0"}
     * @return list of BarCode
     */
    public List<Barcode> convertResult(JSONObject resultJSON) {
        // Null input or a missing barcode key gives an empty list rather than null.
        if (null == resultJSON) {
            CVLog.e(TAG, "convertResult object is null ");
            return new ArrayList<Barcode>(0);
        }
        if (!resultJSON.has("barcode")) {
            CVLog.e(TAG, "convertResult no barcode result ");
            return new ArrayList<Barcode>(0);
        }

        Gson gson = getGson();
        try {
            // getString returns the value's JSON text whether barcode holds an array or, as
            // convertBarcodeResult writes it, a string, so Gson can parse either into a Barcode
            // list.
            return gson.fromJson(resultJSON.getString("barcode"),
                    new TypeToken<List<Barcode>>() {
                    }.getType());
        } catch (JSONException je) {
            CVLog.e(TAG, "convertResult json error: " + je.getMessage());
            return new ArrayList<Barcode>(0);
        }

    }

    /**
     * set barcode configuration
     *
     * @param barcodeConfiguration config parma
     */
    public void setBarcodeConfiguration(BarcodeConfiguration barcodeConfiguration) {
        if (null == barcodeConfiguration) {
            CVLog.e(TAG, "setBarcodeConfiguration barcodeConfiguration is null ");
            mBarcodeConfiguration = new BarcodeConfiguration();
        } else {
            mBarcodeConfiguration = barcodeConfiguration;
        }
    }
    /**
     * set zxing barcode configuration
     *
     * @param model configuration used by the plugin interface
     */
    public void setConfiguration(ZxingBarcodeConfiguration model) {
        mVisionConfiguration = model;
    }

    /**
     * convert result of plugin to old process style
     *
     * @param data plugin result
     * @return AnnotateResult
     */
    public AnnotateResult convertBarcodeResult(List<Barcode> data) {
        AnnotateResult annotateResult = new AnnotateResult();
        Gson gson = GsonUtil.getGson();
        JSONObject resultJson = new JSONObject();
        int resultCode = 0;
        try {
            // The code is the literal 0, matching the successful shape that detectNew hands to the
            // JSON caller.
            resultJson.put("resultCode", resultCode);
            // The list is stored as a JSON string value rather than a nested array; convertResult
            // reads it back through getString.
            resultJson.put("barcode", gson.toJson(data));
            annotateResult.setResult(resultJson.toString());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convertBarcodeResult convert json error: " + e.getMessage());
            annotateResult.setResult(null);
        }
        return annotateResult;
    }

    private Bitmap decodeToThumbnail(Frame frame) {
        // Source type 1 skips all resizing; other types are reduced as below before
        // ensureGlCompatibleBitmap.
        if (frame.getImageSourceType() != 1) {
            Bitmap bitmap = frame.getBitmap();
            // For source type 2 a coarse power-of-two or multiple-of-eight reduction runs first.
            // Example: 4000x3000 gives scale 0.18, 1/0.18 floors to 5, sample size 4, so the
            // bitmap becomes 1000x750.
            if (frame.getImageSourceType() == 2) {
                int originWidth = bitmap.getWidth();
                int originHeight = bitmap.getHeight();
                int maxSideLength = originWidth > originHeight ? originWidth : originHeight;
                float scale = TARGET_SIZE / (float) (maxSideLength);
                float sampleSize = computeSampleSizeLarger(scale);
                bitmap = resizeBitmapByScale(bitmap, 1 / sampleSize);
            }
            // Second pass on the longer side: 1000x750 gives 0.72, above HALF, so it stays;
            // 2000x1000 gives 0.36 and is drawn at 720x360. Nothing is enlarged here.
            float scale = TARGET_SIZE / (float) (bitmap.getWidth() > bitmap.getHeight()
                    ? bitmap.getWidth() : bitmap.getHeight());
            if (scale <= HALF) {
                bitmap = resizeBitmapByScale(bitmap, scale);
            }
            // convert bitmap's Config to ARGB_8888 for later GL processing
            bitmap = ensureGlCompatibleBitmap(bitmap);
            return bitmap;
        } else {
            return frame.getBitmap();
        }
    }

    /**
     * get sample size
     *
     * @param scale scale
     * @return sample size
     */
    private static int computeSampleSizeLarger(float scale) {
        // The whole number of times the longer side exceeds the target; 1 or less means no
        // reduction.
        int initialSize = (int) Math.floor(1.0 / scale);
        if (initialSize <= 1) {
            return 1;
        }

        // Up to 8 the size drops to the highest power of two not above it, so 5 to 7 give 4; above
        // 8 it drops to a multiple of eight, so 20 gives 16.
        return initialSize <= SIZE_EIGHT ? Integer.highestOneBit(initialSize) :
                (initialSize / SIZE_EIGHT) * SIZE_EIGHT;
    }

    /**
     * resize bitmap by scale. iff scale == 1, return origin bitmap
     *
     * @param scale scale
     * @param map   map
     * @return the new BitMap after scale
     */
    private static Bitmap resizeBitmapByScale(Bitmap map, float scale) {
        if (map == null) {
            CVLog.e(TAG, "resizeBitmapByScale: bitmap null");
            return null;
        }
        // Sizes are rounded, so a scale that rounds back to the current size returns the same
        // bitmap object instead of a copy.
        int newWidth = Math.round(map.getWidth() * scale);
        int newHeigth = Math.round(map.getHeight() * scale);
        if (map.getWidth() == newWidth && map.getHeight() == newHeigth) {
            return map;
        }
        Bitmap newMap = Bitmap.createBitmap(newWidth, newHeigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newMap);
        canvas.scale(scale, scale);
        canvas.drawBitmap(map, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return newMap;
    }

    /**
     * convert bitmap's Config to ARGB_8888 for later GL processing
     *
     * @param bitmap bitmap
     * @return bitmap
     */
    private static Bitmap ensureGlCompatibleBitmap(Bitmap bitmap) {
        // Only a bitmap whose getConfig returns null is copied, as an immutable ARGB_8888 bitmap;
        // any other config, and a null bitmap, pass through unchanged.
        if (bitmap != null && bitmap.getConfig() == null) {
            Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return newBitmap;
        }
        return bitmap;
    }

    private List<Barcode> getResultFromBundle(Bundle result) {
        List<Barcode> barCodeList;
        if (null == result || null == result.getString("barcode_result")) {
            HiAILog.e(TAG, "result is null");
            barCodeList = new ArrayList<>(0);
            return barCodeList;
        }
        String resultJson = result.getString("barcode_result");
        JSONObject jsonResult;
        try {
            // The string is parsed to JSON and handed to convertResult, which expects a barcode
            // key inside it.
            jsonResult = new JSONObject(resultJson);
            barCodeList = convertResult(jsonResult);
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json result failed!" + e.toString());
            barCodeList = new ArrayList<>(0);
        }
        return barCodeList;
    }

    /**
     * detect through the non-plugin interface
     *
     * @param image image to detect
     * @param barcodes output list, filled when no callback is given
     * @param callback optional asynchronous callback
     * @return result code
     */
    private int detectOld(VisionImage image, List<Barcode> barcodes, VisionCallback<List<Barcode>> callback) {
        Frame frame = new Frame();
        frame.setBitmap(image.getBitmap());
        // Runs the JSON detect without a callback; it reprocesses the bitmap and takes the old
        // backend while the plugin flag is off.
        JSONObject resultJSON = detect(frame, null);

        int result = getResultCode(resultJSON);
        if (result != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + result);
            if (null == callback) {
                return result;
            }
            callback.onError(result);
            return result;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (null == callback) {
            barcodes.addAll(convertResult(resultJSON));
        } else {
            callback.onResult(convertResult(resultJSON));
        }
        return 0;
    }

    /**
     * detect through the plugin interface and build a JSON style result
     *
     * @param frame frame info
     * @return JSONObject
     */
    private JSONObject detectNew(Frame frame) {
        List<Barcode> barcodes = new ArrayList<>();
        // A null callback selects the synchronous plugin path, so on success the list is filled
        // before this returns.
        int result = detect(VisionImage.fromBitmap(frame.getBitmap()), barcodes, null);
        if (result == 0) {
            // For build JSON style result
            AnnotateResult annotateResult = convertBarcodeResult(barcodes);
            // On code 0 the list is wrapped by convertBarcodeResult into JSON with resultCode 0;
            // other codes, or a JSON error, become results from assemblerResultCode.
            try {
                HiAILog.i(TAG, "detect from plugin interface successfully");
                return new JSONObject(annotateResult.getResult());
            } catch (JSONException je) {
                HiAILog.e(TAG, "detect from plugin interface failed. json error: " + je.getMessage());
                return assemblerResultCode(101);
            }
        } else {
            HiAILog.e(TAG, "detect from plugin interface failed. result: " + result);
            return assemblerResultCode(result);
        }
    }

    private IHiAIVisionCallback getVisionCallback(
            final List<Barcode> asyncBarcodeResult,
            final VisionCallback<List<Barcode>> barCodeCallback,
            final Lock callbackLock,
            final Condition condition,
            final int[] resultCodeArr) {
        final boolean isAsync = barCodeCallback != null;

        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // Parses the bundle into barcodes, adds them to the shared list and marks success
                // before forwarding or signalling.
                List<Barcode> barCodeList = getResultFromBundle(bundle);
                asyncBarcodeResult.addAll(barCodeList);
                resultCodeArr[0] = 0;
                if (isAsync) {
                    barCodeCallback.onResult(asyncBarcodeResult);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle info) throws RemoteException {

            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                // The error code reaches only an asynchronous caller; in the synchronous case the
                // waiter is woken but resultCodeArr stays -1.
                HiAILog.e(TAG, "onError");
                if (isAsync) {
                    barCodeCallback.onError(errorCode);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    @Override
    public int getEngineType() {
        // Same value used as the detect type in the older backend's Feature.
        return 262145;
    }

}
