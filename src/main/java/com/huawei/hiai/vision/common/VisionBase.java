package com.huawei.hiai.vision.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.IPluginService;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the detectors. init binds the HiAI engine's plugin service (package com.huawei.hiai), the
 * way the asr code binds its engine. prepare checks that the detector's plugins are installed and
 * takes the engine of its API id, which then runs each request and answers through the callback.
 */
public abstract class VisionBase {
    private static final String TAG = "VisionBase";
    private static final String ENGINE_PACKAGE = "com.huawei.hiai";
    private static final String ENGINE_PLUGIN_SERVICE = "com.huawei.hiai.plugin.PluginService";
    /**
     * Smallest width and height, in pixels, that checkVisionImage accepts. A 63 x 500 bitmap gets
     * 200, and a 64 x 64 one gets 210.
     */
    private static final int MIN_SIDE = 64;

    /** True while the plugin service is connected: detectors then take the plugin route. */
    protected static boolean sPluginServiceFlag;
    /**
     * Static, so one binding serves every detector. Only init and its connection set or clear it;
     * prepare and getAvailability reach it through getPluginService.
     */
    private static IPluginService sPluginService;

    /** The engine's limits, when it reports them; null otherwise. */
    protected Bundle mAbility;
    /** The engine of older HiAI versions, reached without the plugin service. None is bound here. */
    protected VisionService service;
    protected IHiAIEngine mEngine;
    private final Context mContext;

    protected interface VisionService {
        AnnotateResult visionDetectTexts(Bitmap bitmap, Feature feature, IVisionCallback callback) throws RemoteException;
    }

    protected VisionBase(Context context) {
        mContext = context;
    }

    /**
     * Binds the plugin service. The callback hears onServiceConnect once it is there, and
     * onServiceDisconnect when it goes away or cannot be bound.
     */
    public static boolean init(Context context, final ConnectionCallback callback) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ENGINE_PACKAGE, ENGINE_PLUGIN_SERVICE));
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface gives null for a null binder. That case is reported below as a
                // disconnect, not a connect.
                sPluginService = IPluginService.Stub.asInterface(binder);
                sPluginServiceFlag = sPluginService != null;
                if (sPluginServiceFlag) {
                    callback.onServiceConnect();
                } else {
                    HiAILog.e(TAG, "no plugin service behind the binder");
                    callback.onServiceDisconnect();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sPluginService = null;
                sPluginServiceFlag = false;
                callback.onServiceDisconnect();
            }
        };
        boolean bound;
        try {
            // Binding can throw SecurityException. A throw and a false return lead to the same
            // path below.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            HiAILog.e(TAG, "bind to engine: " + e.getMessage());
            bound = false;
        }
        // On failure the callback hears onServiceDisconnect at once, on the calling thread. The
        // static state is cleared, so detectors see no plugin service.
        if (!bound) {
            HiAILog.e(TAG, "bind to engine failed");
            sPluginService = null;
            sPluginServiceFlag = false;
            callback.onServiceDisconnect();
        }
        return bound;
    }

    /**
     * Returns 0 once the engine is taken and 521 when there is no plugin service or it yields no
     * engine. A nonzero install status is passed on as it is, and a failed remote call gives -1.
     * getAsyncResult and stop answer 521 until this has succeeded.
     */
    public int prepare() {
        IPluginService pluginService = getPluginService();
        if (pluginService == null) {
            HiAILog.e(TAG, "prepare, pluginService is null");
            return 521;
        }
        try {
            int status = pluginService.checkPluginInstalled(getPluginRequest());
            if (status != 0) {
                HiAILog.e(TAG, "plugin not installed, status " + status);
                return status;
            }
            // The engine is only taken after the install check passes. A failed check or remote
            // call leaves mEngine as it was.
            mEngine = IHiAIEngine.Stub.asInterface(pluginService.getSplitBinder(getAPIID()));
        } catch (RemoteException e) {
            HiAILog.e(TAG, "prepare, RemoteException: " + e.getMessage());
            return -1;
        }
        return mEngine == null ? 521 : 0;
    }

    /**
     * Same codes as prepare's install check, but no engine is taken.
     */
    public int getAvailability() {
        IPluginService pluginService = getPluginService();
        if (pluginService == null) {
            return 521;
        }
        try {
            return pluginService.checkPluginInstalled(getPluginRequest());
        } catch (RemoteException e) {
            HiAILog.e(TAG, "getAvailability, RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Only the engine is dropped; the plugin service stays bound for the other detectors. prepare
     * must run again before the next request.
     */
    public int release() {
        mEngine = null;
        return 0;
    }

    /** 200 when there is no bitmap, 211 when the engine gets the scaled copy, else 210. */
    protected int checkFrame(Frame frame) {
        if (frame == null || frame.getBitmap() == null) {
            return 200;
        }
        return frame.isNeedResize() ? 211 : 210;
    }

    /** 200 when there is no bitmap or a side is under 64 px, else 210. */
    protected int checkVisionImage(VisionImage image) {
        if (image == null || image.getBitmap() == null) {
            return 200;
        }
        Bitmap bitmap = image.getBitmap();
        return bitmap.getWidth() < MIN_SIDE || bitmap.getHeight() < MIN_SIDE ? 200 : 210;
    }

    /**
     * Gives {"resultCode": n}, the form getResultCode reads back.
     */
    protected JSONObject assemblerResultCode(int resultCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
        } catch (JSONException e) {
            HiAILog.e(TAG, "assemblerResultCode: " + e.getMessage());
        }
        return result;
    }

    /** 101 when the result carries no code. */
    protected int getResultCode(JSONObject result) {
        if (result == null) {
            return 101;
        }
        try {
            return result.getInt("resultCode");
        } catch (JSONException e) {
            return 101;
        }
    }

    /** Recycles the bitmap only when it is the frame's scaled copy, never the caller's own. */
    protected void recyclerBitmap(Frame frame, Bitmap bitmap) {
        // The test is identity, not content. A target that is the same object as the frame's
        // bitmap is left alone, and isRecycled keeps a second recycle away.
        if (frame != null && bitmap != null && bitmap != frame.getBitmap() && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    protected Gson getGson() {
        return GsonUtil.getGson();
    }

    /**
     * The Frame stays local, so the caller cannot hand it to recyclerBitmap. To tell a copy from
     * the original, compare the result with image.getBitmap().
     */
    protected Bitmap getTargetBitmap(VisionImage image) {
        Frame frame = new Frame();
        frame.setBitmap(image.getBitmap());
        return frame.getTargetBitmap();
    }

    /**
     * Sends the request to the engine, which answers through the callback. The engine runs it the
     * same way in every process mode.
     */
    protected void getAsyncResult(Bundle param, int processMode, IHiAIVisionCallback callback) {
        try {
            // With no engine the callback hears onError(521) at once, on the calling thread, and
            // no remote call is made.
            if (mEngine == null) {
                HiAILog.e(TAG, "getAsyncResult, engine is null");
                callback.onError(521);
                return;
            }
            mEngine.run(param, callback);
        } catch (RemoteException e) {
            // A failed remote call is only logged and the callback hears nothing. A synchronous
            // caller then waits out its timeout and gets 102.
            HiAILog.e(TAG, "getAsyncResult, RemoteException: " + e.getMessage());
        }
    }

    protected int stop(Bundle param, IHiAIVisionCallback callback) {
        // Same 521 as getAsyncResult while prepare has not succeeded; -1 when the remote call
        // fails.
        if (mEngine == null) {
            return 521;
        }
        try {
            return mEngine.stop(param, callback);
        } catch (RemoteException e) {
            HiAILog.e(TAG, "stop, RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * An asynchronous caller gets 700 at once. A synchronous one waits for the callback's signal:
     * 0 when signalled, 102 on timeout, 101 when interrupted.
     */
    protected int waitForResult(boolean isAsync, Lock lock, Condition condition, long timeout, TimeUnit unit) {
        // Use the other overload when the callback may answer before the wait starts. Here a
        // signal sent before the lock is taken is not seen, and the wait runs to its timeout.
        return waitForResult(isAsync, lock, condition, () -> false, timeout, unit);
    }

    /**
     * The same, for a callback that sets answered under the lock before it signals: it is read
     * under the lock first, so an answer that came before the wait began is not waited for.
     */
    protected int waitForResult(boolean isAsync, Lock lock, Condition condition, BooleanSupplier answered,
            long timeout, TimeUnit unit) {
        if (isAsync) {
            return 700;
        }
        // The lock is taken before answered is read, so an answer cannot slip in between the read
        // and the await. The callback must set the flag and signal under this same lock.
        lock.lock();
        try {
            // await returns false when the time runs out, which gives 102.
            return answered.getAsBoolean() || condition.await(timeout, unit) ? 0 : 102;
        } catch (InterruptedException e) {
            // Catching InterruptedException cleared the interrupt flag. It is set again so the
            // caller's thread still sees it.
            Thread.currentThread().interrupt();
            return 101;
        } finally {
            lock.unlock();
        }
    }

    protected IPluginService getPluginService() {
        return sPluginService;
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract List<PluginRequest> getPluginRequest();

    protected abstract int getAPIID();

    protected abstract int getEngineType();

    protected abstract VisionConfiguration getConfiguration();
}
