package com.huawei.hiai.vision.visionkit;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The legacy engine's callback for a detection's result. */
public interface IVisionCallback extends IInterface {
    /**
     * The legacy route's single event: the whole result in one Bundle.
     */
    void onResult(Bundle result) throws RemoteException;
}
