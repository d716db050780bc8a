/*
 * Detects tables in an image and returns them either as a Table object or as a JSON result. The
 * deprecated Frame-based detect sends the image through service.visionDetectTexts, configured by
 * mTableConfiguration, when the plugin service flag is off; when the flag is on it hands the frame
 * to detectNew, which uses the VisionImage-based detect. That VisionImage detect falls back to
 * detectOld, and so to the Frame path, when the flag is off. Otherwise it builds a parameter
 * Bundle from mVisionConfiguration, may downscale the image, and sends the request with
 * getAsyncResult. The binder callback from getVisionCallback then either forwards the result to
 * the caller or wakes the waiting thread through a per-call lock and condition.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.text.config.TableConfiguration;
import com.huawei.hiai.vision.visionkit.text.config.VisionTableConfiguration;
import com.huawei.hiai.vision.visionkit.text.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TableDetector extends VisionBase {
    private static final int MAX_DETECT_TIME = 60000;
    private static final String TAG = TableDetector.class.getSimpleName();
    /**
     * Scale factors are written only when getTableBitmap downscales; the two end up equal, and
     * they keep the values from the last downscale.
     */
    private float mScaleX = 1.0F;
    private float mScaleY = 1.0F;
    /**
     * The legacy configuration supplies the engine type and the JSON parameters for the non-plugin
     * path; the vision configuration supplies the parameter Bundle, the process mode and
     * getConfiguration().
     */
    private TableConfiguration mTableConfiguration;
    private VisionTableConfiguration mVisionConfiguration;

    public TableDetector(Context context) {
        super(context);
        this.mTableConfiguration = new TableConfiguration();
        this.mVisionConfiguration = new VisionTableConfiguration.Builder().build();
    }

    /**
     * mTableConfiguration is left at its defaults and is not derived from the argument, so
     * getEngineType and the non-plugin path use default settings.
     */
    public TableDetector(Context context, VisionTableConfiguration visionTableConfiguration) {
        super(context);
        this.mVisionConfiguration = visionTableConfiguration;
        this.mTableConfiguration = new TableConfiguration();
    }

    public int getEngineType() {
        return this.mTableConfiguration.getEngineType();
    }

    /**
     * Returns null for null input, for a missing "table_content" key or on a JSONException;
     * otherwise Gson parses that string into a Table.
     */
    public Table convertResult(JSONObject jSONObject) {
        if (jSONObject == null) {
            HiAILog.e(TAG, "JSONObject is null");
            return null;
        } else if (!jSONObject.has("table_content")) {
            HiAILog.e(TAG, "convertResult no common text result ");
            return null;
        } else {
            Gson gson = getGson();
            try {
                String string = jSONObject.getString("table_content");
                if (string != null) {
                    // The anonymous TypeToken subclass captures Table as the target type for Gson.
                    return (Table) gson.fromJson(string, new TypeToken<Table>() {
                    }.getType());
                }
                HiAILog.d(TAG, "There is no table in the object(result)");
                return null;
            } catch (JSONException e) {
                HiAILog.e(TAG, "get json string error: " + e.getMessage());
                return null;
            }
        }
    }

    @Deprecated
    public void setTableConfiguration(TableConfiguration tableConfiguration) {
        if (tableConfiguration == null) {
            HiAILog.e(TAG, "setCardConfiguration null == cardConfiguration");
            return;
        }
        this.mTableConfiguration = tableConfiguration;
        // Both configuration fields are updated together, the vision one derived from the legacy
        // one, so either path sees the same settings.
        this.mVisionConfiguration = VisionTableConfiguration.fromTableConfiguration(tableConfiguration);
    }

    public void setVisionConfiguration(VisionTableConfiguration visionTableConfiguration) {
        this.mVisionConfiguration = visionTableConfiguration;
        // The reverse of setTableConfiguration: the legacy configuration is rebuilt from the
        // vision one.
        this.mTableConfiguration = VisionTableConfiguration.toTableConfiguration(this.mVisionConfiguration);
    }

    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback iVisionCallback) {
        HiAILog.d(TAG, "Table detect");
        if (frame == null || frame.getBitmap() == null) {
            HiAILog.e(TAG, "Input frame is null");
            return assemblerResultCode(200);
        }
        int checkFrame = checkFrame(frame);
        Bitmap bitmap = null;
        // Check code 211 selects frame.getTargetBitmap() and 210 selects frame.getBitmap(); any
        // other code is returned as the error result.
        if (checkFrame == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (checkFrame == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(checkFrame);
        }
        // The engine must report 0 from prepare() before either path runs; on failure the chosen
        // bitmap is recycled and the status returned.
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        } else if (sPluginServiceFlag) {
            // This branch ignores iVisionCallback and the bitmap chosen above; detectNew works
            // from frame.getBitmap().
            return detectNew(frame);
        } else {
            try {
                Gson gson = getGson();
                Feature feature = new Feature();
                feature.addDetectType(this.mTableConfiguration.getEngineType());
                // The engine receives the legacy configuration serialized as JSON, together with
                // its engine type as the detect type.
                feature.setParameters(gson.toJson(this.mTableConfiguration));
                AnnotateResult visionDetectTexts = this.service.visionDetectTexts(bitmap, feature, iVisionCallback);
                // A null service result, a RemoteException or a JSONException all fall through to
                // code 101 after the bitmap is recycled.
                if (visionDetectTexts != null) {
                    recyclerBitmap(frame, bitmap);
                    return new JSONObject(visionDetectTexts.getResult());
                }
            } catch (RemoteException e) {
                HiAILog.e(TAG, "detect error: " + e.getMessage());
            } catch (JSONException e) {
                HiAILog.e(TAG, "convert json error: " + e.getMessage());
            }
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(101);
        }
    }

    /**
     * Returns 0 and fills table on success. Returns 200 if both table and callback are null, the
     * check code if the image fails checkVisionImage, or a prepare, wait or engine error code
     * otherwise.
     */
    public int detect(VisionImage visionImage, Table table, VisionCallback<Table> visionCallback) {
        HiAILog.d(TAG, "detect text in plugin");
        if (table == null && visionCallback == null) {
            return 200;
        }
        int checkResult = checkVisionImage(visionImage);
        if (checkResult != 210) {
            return checkResult;
        }
        if (!sPluginServiceFlag) {
            // The Frame-based detect only re-enters the plugin path when sPluginServiceFlag is
            // set, and this branch runs only when it is not, so the two do not recurse.
            return detectOld(visionImage, table, visionCallback);
        }
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            return status;
        }
        boolean isAsync = visionCallback != null;
        // The lock and condition are created per call and shared only with the callback built
        // below.
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        // A two-element array lets the binder callback hand its result code back to this thread,
        // with a second element set to 1 under the lock once a sync callback has arrived.
        final int[] resultCode = new int[2];
        // The callback fills this holder; on success it is copied into the caller's table.
        final Table asyncResult = new Table();
        Bundle param = this.mVisionConfiguration.getParam();
        // Origin width and height are written before any downscaling, so the engine receives the
        // original image size.
        setWidthAndHeight(visionImage, param);
        // In process mode 1 the image is shrunk to the engine's limits by getTableBitmap; any
        // other mode sends the original bitmap.
        Bitmap tableBitmap = this.mVisionConfiguration.getProcessMode() == 1 ? getTableBitmap(visionImage) : visionImage.getBitmap();
        param.putParcelable("bitmap_input", tableBitmap);
        IHiAIVisionCallback hiAIVisionCallback = getVisionCallback(asyncResult, visionCallback, lock, condition, resultCode);
        HiAILog.d(TAG, "target bitmap is " + tableBitmap.getWidth() + " * " + tableBitmap.getHeight());
        getAsyncResult(param, this.mVisionConfiguration.getProcessMode(), hiAIVisionCallback);
        // Waits at most 60000 ms for the callback to set resultCode[1]; a nonzero wait status is
        // returned as is.
        int waitStatus = waitForResult(isAsync, lock, condition, () -> resultCode[1] != 0, 60000, TimeUnit.MILLISECONDS);
        if (waitStatus != 0) {
            return waitStatus;
        }
        // resultCode[0] is 0 after onResult and holds the engine's code after a sync onError.
        if (resultCode[0] == 0) {
            table.setTable(asyncResult);
            return waitStatus;
        }
        return resultCode[0];
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single request carrying this detector's API id.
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
     * Async callers get the result or the error forwarded to their callback. Sync callers get
     * resultCodeArr filled, with index 1 set to 1 under the lock before signalling, so the waiting
     * predicate sees completion.
     */
    private IHiAIVisionCallback getVisionCallback(final Table asyncResult, final VisionCallback<Table> visionCallBack,
            final Lock callbackLock, final Condition condition, final int[] resultCodeArr) {
        final boolean isAsync = visionCallBack != null;
        return new IHiAIVisionCallback.Stub() {
            public void onResult(Bundle bundle) throws RemoteException {
                HiAILog.d(TableDetector.TAG, "onResult");
                // The code and the table are stored before the signal, so the woken thread reads
                // finished values.
                resultCodeArr[0] = 0;
                asyncResult.setTable(Table.fromBundle(bundle));
                if (isAsync) {
                    visionCallBack.onResult(asyncResult);
                } else {
                    // Setting the flag and signalling under the same lock that the waiter holds
                    // means the signal cannot fall between its check of the predicate and its
                    // await.
                    callbackLock.lock();
                    try {
                        resultCodeArr[1] = 1;
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TableDetector.TAG, "onError");
                // In async mode the error goes only to the caller's callback, and resultCodeArr is
                // left untouched.
                if (isAsync) {
                    visionCallBack.onError(errorCode);
                    return;
                }
                resultCodeArr[0] = errorCode;
                callbackLock.lock();
                try {
                    resultCodeArr[1] = 1;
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
        return 659496;
    }

    /**
     * Runs the synchronous VisionImage detect and wraps the Table as JSON in the shape
     * convertResult reads: resultCode 0 plus "table_content" as a Gson string.
     */
    private JSONObject detectNew(Frame frame) {
        Table table = new Table();
        int detect = detect(VisionImage.fromBitmap(frame.getBitmap()), table, null);
        if (detect == 0) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("resultCode", 0);
                jSONObject.put("table_content", GsonUtil.getGson().toJson(table).toString());
                return jSONObject;
            } catch (JSONException e) {
                HiAILog.e(TAG, "detectNew interface convert result to json object error");
                return assemblerResultCode(detect);
            }
        } else {
            return assemblerResultCode(detect);
        }
    }

    /**
     * Wraps the image in a Frame, runs the non-plugin detect and takes the code from its JSON. A
     * nonzero code goes to visionCallback and is returned; otherwise the parsed Table goes to the
     * callback, or into table when there is none.
     */
    private int detectOld(VisionImage visionImage, Table table, VisionCallback<Table> visionCallback) {
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        JSONObject detect = detect(frame, null);
        int resultCode = getResultCode(detect);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (visionCallback != null) {
                visionCallback.onError(resultCode);
            }
            return resultCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (visionCallback != null) {
            visionCallback.onResult(convertResult(detect));
            return 0;
        }
        table.setTable(convertResult(detect));
        return resultCode;
    }

    // Downscales the image to the engine's max size, keeping the aspect ratio
    private Bitmap getTableBitmap(VisionImage visionImage) {
        Bitmap bitmap = visionImage.getBitmap();
        // Without engine ability data the original bitmap is returned unscaled.
        if (this.mAbility != null) {
            int maxHeight = this.mAbility.getInt("max_height");
            int maxWidth = this.mAbility.getInt("max_width");
            // A limit of 0 or less means no limit for that side; scaling happens only when a
            // positive limit is exceeded.
            if (!((maxHeight <= 0 && maxWidth <= 0) || ((maxHeight <= 0 || bitmap.getHeight() <= maxHeight)
                    && (maxWidth <= 0 || bitmap.getWidth() <= maxWidth)))) {
                this.mScaleX = maxWidth > 0 ? (float) maxWidth / bitmap.getWidth() : 1.0F;
                this.mScaleY = maxHeight > 0 ? (float) maxHeight / bitmap.getHeight() : 1.0F;
                // The smaller factor is used for both sides; for 4000x3000 with limits 2000x2000,
                // scaleX 0.5 and scaleY 0.667 give 0.5, so the result is 2000x1500.
                if (this.mScaleX > this.mScaleY) {
                    this.mScaleX = this.mScaleY;
                } else {
                    this.mScaleY = this.mScaleX;
                }
                int width = (int) (bitmap.getWidth() * this.mScaleX);
                // Truncation can reach 0 for very thin images, so each side is clamped to at least
                // one pixel.
                if (width <= 0) {
                    width = 1;
                }
                int height = (int) (bitmap.getHeight() * this.mScaleY);
                if (height <= 0) {
                    height = 1;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return bitmap;
    }

    private void setWidthAndHeight(VisionImage visionImage, Bundle bundle) {
        bundle.putInt("origin_width", visionImage.getBitmap().getWidth());
        bundle.putInt("origin_height", visionImage.getBitmap().getHeight());
    }
}
