package com.huawei.hiai.vision.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The engine of one vision plugin, handed out by the plugin service for the plugin's API id. It runs
 * a request and answers through the callback, and stops the request running with those params.
 */
public interface IHiAIEngine extends IInterface {
    void run(Bundle param, IHiAIVisionCallback callback) throws RemoteException;

    /**
     * Returns the engine's status, which VisionBase.stop hands back unchanged.
     */
    int stop(Bundle param, IHiAIVisionCallback callback) throws RemoteException;

    /**
     * There is no onTransact here, so calls from another process get only Binder's default
     * handling. asInterface therefore accepts local binders alone.
     */
    abstract class Stub extends Binder implements IHiAIEngine {
        private static final String DESCRIPTOR = "com.huawei.hiai.vision.common.IHiAIEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only an engine living in this process is reached: the transaction codes of the device's
         * engine are not part of this SDK copy, so a binder from another process gives null.
         */
        public static IHiAIEngine asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHiAIEngine ? (IHiAIEngine) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
