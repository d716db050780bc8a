package com.huawei.hiai.pdk.pluginservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The HiAI engine's plugin service: which plugins are open and installed, and their engines. */
public interface IPluginService extends IInterface {
    boolean isOpen(int pluginId) throws RemoteException;

    /** 0 when every requested plugin is installed at its minimum version. */
    int checkPluginInstalled(List<PluginRequest> requests) throws RemoteException;

    /** The binder of the engine that serves the given plugin or API id, or null. */
    IBinder getSplitBinder(int pluginId) throws RemoteException;

    /**
     * There is no onTransact here, so this stub serves only callers in its own process.
     */
    abstract class Stub extends Binder implements IPluginService {
        private static final String DESCRIPTOR = "com.huawei.hiai.pdk.pluginservice.IPluginService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only a service living in this process is reached: the transaction codes of the device's
         * engine are not part of this SDK copy, so a binder from another process gives null.
         */
        public static IPluginService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields null, not a proxy, even over a live connection.
            // VisionBase.init treats that null as no service.
            return local instanceof IPluginService ? (IPluginService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
