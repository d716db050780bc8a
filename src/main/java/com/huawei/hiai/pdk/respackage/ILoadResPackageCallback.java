/*
 * Defines a cross-process callback that reports a load result code with a list of per-package
 * results, plus integer progress updates. Stub is the receiving side: it decodes each incoming
 * transaction and calls the matching method on the local implementation. Proxy is the sending
 * side: it encodes the arguments into a Parcel and sends them through the remote binder. Both
 * sides must agree on the descriptor, the two transaction codes and the argument order (an int,
 * then the typed list) for a call to decode correctly.
 */
package com.huawei.hiai.pdk.respackage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The loadResPackage interface callback contains load results and progress
 */
public interface ILoadResPackageCallback extends IInterface {
    /**
     * Send results to the caller
     *
     * @param resultCode resource package loading result status
     * @param results resource package loading results
     */
    void onResult(int resultCode, List<ResPackageLoadResult> results) throws RemoteException;

    /**
     * Callback progress
     *
     * @param value progress
     */
    void onProgress(int value) throws RemoteException;

    /**
     * ILoadResPackageCallback.Stub
     */
    abstract class Stub extends Binder implements ILoadResPackageCallback {
        /**
         * Proxy writes this as the interface token and the stub checks it with enforceInterface,
         * which throws SecurityException if the two ends use different strings.
         */
        private static final String DESCRIPTOR = "com.example.pdkdemo.ILoadResPackageCallback";

        /**
         * Transaction codes are the only way the stub tells the calls apart, so both processes
         * must be built with the same values.
         */
        static final int TRANSACTION_ONRESULT = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_ONPROGRESS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts an IBinder object to an ILoadResPackageCallback object
         *
         * @param obj IBinder object
         * @return ILoadResPackageCallback object
         */
        public static ILoadResPackageCallback asInterface(IBinder obj) {
            // A null binder gives a null callback, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when the binder lives in this process and was attached with
            // the same descriptor; the local object is then called directly, with no parceling.
            IInterface iInALL = obj.queryLocalInterface(DESCRIPTOR);
            if (((iInALL != null) && (iInALL instanceof ILoadResPackageCallback))) {
                return ((ILoadResPackageCallback) iInALL);
            }
            // Any remote binder is wrapped in a new Proxy on each call.
            return new ILoadResPackageCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // This answers the framework's descriptor query, which is not a callback
                    // method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_ONRESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // The list is rebuilt through ResPackageLoadResult.CREATOR, so that class must
                    // read its fields in the same order it writes them; a list sent as null
                    // arrives as null.
                    List<ResPackageLoadResult> results = data.createTypedArrayList(ResPackageLoadResult.CREATOR);
                    this.onResult(resultCode, results);
                    // This marks the call as successful so that readException on the proxy side
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ONPROGRESS: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = data.readInt();
                    this.onProgress(value);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which does not treat them as handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Agent to convert binder to implement corresponding interface
         */
        private static class Proxy implements ILoadResPackageCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(int resultCode, List<ResPackageLoadResult> results) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, then the arguments in exactly the order the stub
                    // reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    data.writeTypedList(results);
                    // Flag 0 makes this a blocking two-way call that waits until the remote
                    // onResult has returned.
                    mRemote.transact(TRANSACTION_ONRESULT, data, reply, 0);
                    // An exception that the remote side wrote into the reply is thrown again here.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws, so they must not be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Same layout as onResult, with a single int after the token.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(TRANSACTION_ONPROGRESS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
