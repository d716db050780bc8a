/*
 * Carries the progress and final results of a model load from one process to another over Binder.
 * Stub is the receiving side: onTransact checks the interface token, unpacks the arguments and
 * calls the implementer's onProgress or onResult. Proxy is the sending side and is returned by
 * asInterface for a remote binder. Each Proxy method parcels the token and arguments and makes a
 * blocking transact call, so both sides must agree on codes, argument order and descriptor.
 */
package com.huawei.hiai.pdk.aimodel.oucmodel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ILoadModelCallback extends IInterface {
    void onProgress(int progress) throws RemoteException;

    void onResult(int result, List<ModelLoadResult> resList) throws RemoteException;

    public static abstract class Stub extends Binder implements ILoadModelCallback {

        static final int TRANSACTION_ONPROGRESS = 2;
        static final int TRANSACTION_ONRESULT = 1;
        /**
         * Proxy writes this token first and enforceInterface checks it; if the two ends differ,
         * enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.huawei.hiai.pdk.aimodel.ILoadModelCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILoadModelCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parceling; otherwise a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ILoadModelCallback)) {
                return new Proxy(obj);
            }
            return (ILoadModelCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The literals 1 and 2 equal TRANSACTION_ONRESULT and TRANSACTION_ONPROGRESS, and
            // Proxy sends the same literals, so a code must change on both sides together.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // The int is read before the list because Proxy.onResult writes them in that
                // order; createTypedArrayList yields null if a null list was sent.
                onResult(data.readInt(), data.createTypedArrayList(ModelLoadResult.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onProgress(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements ILoadModelCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.huawei.hiai.pdk.aimodel.oucmodel.ILoadModelCallback
            public void onResult(int result, List<ModelLoadResult> resList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(result);
                    data.writeTypedList(resList);
                    // Flags 0 makes the call block until the Stub's onResult returns;
                    // readException then rethrows any exception the Stub wrote into the reply.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.hiai.pdk.aimodel.oucmodel.ILoadModelCallback
            public void onProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(progress);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
