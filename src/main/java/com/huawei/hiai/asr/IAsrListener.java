/*
 * Declares the events an asr engine reports back to its client: speech start and end, recording
 * start and end, audio buffers, volume changes, partial and final results, errors, init, lexicon
 * updates and other events, each a method that may throw RemoteException.
 */
package com.huawei.hiai.asr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The asr engine's callback into the client, one method per event it reports. */
public interface IAsrListener extends IInterface {
    void onBeginningOfSpeech() throws RemoteException;

    void onBufferReceived(byte[] buffer) throws RemoteException;

    void onEndOfSpeech() throws RemoteException;

    void onRecordStart() throws RemoteException;

    void onRecordEnd() throws RemoteException;

    void onError(int error) throws RemoteException;

    void onInit(Bundle params) throws RemoteException;

    void onResults(Bundle results) throws RemoteException;

    void onPartialResults(Bundle partialResults) throws RemoteException;

    void onRmsChanged(float rmsdB) throws RemoteException;

    void onEnd() throws RemoteException;

    void onEvent(int eventType, Bundle params) throws RemoteException;

    void onLexiconUpdated(String lexiconName, int resultCode) throws RemoteException;

    /**
     * A subclass supplies the thirteen event methods; the constructor attaches it under DESCRIPTOR
     * so a queryLocalInterface for that string in the same process returns this object, and
     * asBinder hands back the stub itself.
     */
    abstract class Stub extends Binder implements IAsrListener {
        private static final String DESCRIPTOR = "com.huawei.hiai.asr.IAsrListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
