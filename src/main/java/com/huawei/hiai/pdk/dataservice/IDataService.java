/*
 * Defines the Binder interface for two synchronized-data calls, update and delete, with a Stub
 * that receives transactions and a Proxy that sends them. DataServiceManager passes the core
 * service's data-service binder through Stub.asInterface, which yields either the local object or
 * a Proxy. The Proxy writes the interface token, a presence flag with the metadata, the strings
 * and the callback binder; onTransact reads them back in the same order and hands them to
 * updateData or deleteData, which a subclass of Stub implements. Any change to the write order in
 * Proxy must be matched by the read order in onTransact.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * DataService interface definition.
 *
 */
public interface IDataService extends IInterface {
    /**
     * update synchronized data.
     *
     * @param metadata the metadata of the entity to be updated.
     * @param contactsJson the data to be updated from cloud entities.
     * @param extension the extension data.
     * @param dataServiceCallback the callback to be called after request completed.
     * @throws RemoteException exception when remote call.
     */
    void updateData(IdsEntitiesMetadata metadata, String contactsJson, String extension,
        IDataServiceCallback dataServiceCallback) throws RemoteException;

    /**
     * delete synchronized data.
     *
     * @param metadata the metadata of the entity to be deleted.
     * @param dataServiceCallback the callback to be called after request completed.
     * @throws RemoteException exception when remote call.
     */
    void deleteData(IdsEntitiesMetadata metadata, IDataServiceCallback dataServiceCallback) throws RemoteException;

    /**
     *  abstract class stub.
     */
    abstract class Stub extends Binder implements IDataService {
        /**
         * Proxy writes this with writeInterfaceToken and onTransact checks it with
         * enforceInterface, so both sides must hold the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.huawei.hiai.pdk.dataservice.IDataService";

        /**
         * Transaction codes are shared by Proxy and onTransact; if one side changes without the
         * other, calls go to the wrong method or fall through to super.onTransact.
         */
        static final int TRANSACTION_UPDATE_DATA = 1;
        static final int TRANSACTION_DELETE_DATA = 2;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, which DataServiceManager turns into an empty Optional. A local
         * IDataService is cast and called directly with no parceling; any other binder is wrapped
         * in a Proxy.
         */
        public static IDataService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof IDataService)) {
                return new IDataService.Stub.Proxy(iBinder);
            } else {
                return (IDataService)iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IdsEntitiesMetadata metadata;
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR, without running
                // enforceInterface first.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_UPDATE_DATA:
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero flag means a metadata object follows; 0 means the Proxy sent null
                    // and nothing else was written for it.
                    if (data.readInt() != 0) {
                        metadata = IdsEntitiesMetadata.CREATOR.createFromParcel(data);
                    } else {
                        metadata = null;
                    }

                    // Java evaluates arguments left to right, so the first readString is
                    // contactsJson and the second is extension, matching the Proxy's write order;
                    // the callback binder is read last.
                    this.updateData(metadata, data.readString(), data.readString(),
                        IDataServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    // Written only after updateData returns, so the Proxy's readException sees
                    // success.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DELETE_DATA:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        metadata = IdsEntitiesMetadata.CREATOR.createFromParcel(data);
                    } else {
                        metadata = null;
                    }

                    // Same layout as update but without the two strings: flag, optional metadata,
                    // then the callback binder.
                    this.deleteData(metadata, IDataServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes are left to the default Binder handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         *  private static class proxy.
         */
        private static class Proxy implements IDataService {
            /**
             * Binder of the service side; every Proxy call transacts on it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateData(IdsEntitiesMetadata metadata, String contactsJson, String extension,
                IDataServiceCallback dataServiceCallback) throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // For example, null metadata writes just a 0, so onTransact reads 0 and passes
                    // null on.
                    if (metadata != null) {
                        data.writeInt(1);
                        metadata.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeString(contactsJson);
                    data.writeString(extension);
                    // A null callback is sent as a null binder, and the Stub's
                    // IDataServiceCallback.Stub.asInterface then gives null.
                    data.writeStrongBinder(dataServiceCallback != null ? dataServiceCallback.asBinder() : null);
                    // Flags 0 makes this a synchronous call that waits for the reply;
                    // readException then rethrows any exception the remote side recorded in it.
                    mRemote.transact(TRANSACTION_UPDATE_DATA, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteData(IdsEntitiesMetadata metadata, IDataServiceCallback dataServiceCallback)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (metadata != null) {
                        data.writeInt(1);
                        metadata.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Delete sends no strings, so the callback binder comes directly after the
                    // metadata.
                    data.writeStrongBinder(dataServiceCallback != null ? dataServiceCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_DELETE_DATA, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
