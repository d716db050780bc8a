/*
 * Declares how an engine reports on a vision request: a result bundle, an error code or an info
 * bundle, each delivered across binder.
 */
package com.huawei.hiai.vision.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The callback an engine answers a detector's request through. */
public interface IHiAIVisionCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(int resultCode) throws RemoteException;

    void onInfo(Bundle info) throws RemoteException;

    /**
     * The constructor attaches the stub under DESCRIPTOR so a same-process queryLocalInterface
     * finds it; a detector passes such a stub to IHiAIEngine.run and stop.
     */
    abstract class Stub extends Binder implements IHiAIVisionCallback {
        private static final String DESCRIPTOR = "com.huawei.hiai.vision.common.IHiAIVisionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
