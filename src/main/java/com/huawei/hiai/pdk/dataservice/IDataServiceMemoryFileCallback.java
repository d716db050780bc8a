/*
 * Carries one notification with no arguments, onResult, across a binder. The receiving side
 * extends Stub and implements onResult; the sending side wraps the receiver's binder with
 * Stub.asInterface, which gives the stub itself when it lives in the same process and otherwise a
 * Proxy. The Proxy writes the interface token, transacts TRANSACTION_ON_RESULT and rethrows any
 * exception the receiver reported, while Stub.onTransact checks that token before calling
 * onResult, so both sides must share DESCRIPTOR and the code.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Tells the sender of a shared-memory value that the receiver has read it. */
public interface IDataServiceMemoryFileCallback extends IInterface {
    void onResult() throws RemoteException;

    abstract class Stub extends Binder implements IDataServiceMemoryFileCallback {
        private static final String DESCRIPTOR = "com.huawei.hiai.pdk.dataservice.IDataServiceMemoryFileCallback";

        /**
         * Proxy.onResult sends this code and Stub.onTransact dispatches on it, so the two sides
         * must agree on its value.
         */
        static final int TRANSACTION_ON_RESULT = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDataServiceMemoryFileCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IDataServiceMemoryFileCallback) {
                return (IDataServiceMemoryFileCallback) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers this code with the descriptor string alone, without calling onResult.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_RESULT:
                    // enforceInterface throws SecurityException when the token the proxy wrote
                    // differs from DESCRIPTOR, so onResult is never reached for a mismatched
                    // caller.
                    data.enforceInterface(DESCRIPTOR);
                    this.onResult();
                    // Marks success in the reply, so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDataServiceMemoryFileCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: transact blocks until the receiver's
                    // onTransact has finished.
                    mRemote.transact(TRANSACTION_ON_RESULT, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
