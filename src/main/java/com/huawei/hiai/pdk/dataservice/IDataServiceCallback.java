package com.huawei.hiai.pdk.dataservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback a client hands to IDataService with each update or delete. It travels as a binder;
 * nothing in this SDK copy calls a method on it.
 */
public interface IDataServiceCallback extends IInterface {
    abstract class Stub extends Binder implements IDataServiceCallback {
        private static final String DESCRIPTOR = "com.huawei.hiai.pdk.dataservice.IDataServiceCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the object itself when it lives in this process, otherwise a
         * Proxy. The interface declares no methods, so the Proxy can only hand the binder back.
         */
        public static IDataServiceCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IDataServiceCallback) {
                return (IDataServiceCallback) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Holds the remote binder so the callback can be passed on again as a binder.
         */
        private static class Proxy implements IDataServiceCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
