/*
 * Turns the recognition service's IAsrListener Binder callbacks into Messages on listenerHandler,
 * so the client code runs on that handler's looper rather than on a Binder thread. Each callback
 * maps to one MSG_ON_* code, and values travel either boxed in obj or in arg1, which is where
 * InternalHandle in AsrLocalEngine unpacks them.
 */
package com.huawei.hiai.asr.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hiai.asr.IAsrListener;

// 将服务端的跨进程回调转为消息发送到 listenerHandler
public final class InternalAsrServerListener extends IAsrListener.Stub {
    // 以下代表消息的类型
    protected static final int MSG_ON_BEGINNING_OF_SPEECH = 1;

    protected static final int MSG_ON_BUFFER_RECEIVED = 2;

    protected static final int MSG_ON_END_OF_SPEECH = 3;

    protected static final int MSG_ON_ERROR = 4;

    protected static final int MSG_ON_INIT = 5;

    protected static final int MSG_ON_RESULTS = 6;

    protected static final int MSG_ON_PARTIAL_RESULTS = 7;

    protected static final int MSG_ON_RMS_CHANGED = 8;

    protected static final int MSG_ON_EVENT = 9;

    protected static final int MSG_ON_END = 10;

    protected static final int MSG_ON_LEXICON_UPDATE = 11;

    protected static final int MSG_ON_RECORD_START = 12;

    protected static final int MSG_ON_RECORD_END = 13;

    protected static final int MSG_SERVICE_CONNECTED = 14;

    protected static final int MSG_SERVICE_DISCONNECTED = 15;

    /**
     * Replaced on each init so callbacks reach the newest client handler.
     */
    private Handler listenerHandler; // 监听器处理者

    public void setListenerHandler(Handler listenerHandler) {
        this.listenerHandler = listenerHandler;
    }

    @Override
    public void onBeginningOfSpeech() {
        Message.obtain(listenerHandler, MSG_ON_BEGINNING_OF_SPEECH).sendToTarget();
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Message.obtain(listenerHandler, MSG_ON_BUFFER_RECEIVED, buffer).sendToTarget();
    }

    @Override
    public void onEndOfSpeech() {
        Message.obtain(listenerHandler, MSG_ON_END_OF_SPEECH).sendToTarget();
    }

    @Override
    public void onRecordEnd() {
        Message.obtain(listenerHandler, MSG_ON_RECORD_END).sendToTarget();
    }

    @Override
    public void onError(int error) {
        // The int is autoboxed to an Integer, which InternalHandle checks for.
        Message.obtain(listenerHandler, MSG_ON_ERROR, error).sendToTarget();
    }

    @Override
    public void onInit(Bundle params) {
        Message.obtain(listenerHandler, MSG_ON_INIT, params).sendToTarget();
    }

    @Override
    public void onRecordStart() {
        Message.obtain(listenerHandler, MSG_ON_RECORD_START).sendToTarget();
    }

    @Override
    public void onResults(Bundle results) {
        Message.obtain(listenerHandler, MSG_ON_RESULTS, results).sendToTarget();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Message.obtain(listenerHandler, MSG_ON_PARTIAL_RESULTS, partialResults).sendToTarget();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The float is autoboxed to a Float.
        Message.obtain(listenerHandler, MSG_ON_RMS_CHANGED, rmsdB).sendToTarget();
    }

    @Override
    public void onEnd() {
        Message.obtain(listenerHandler, MSG_ON_END).sendToTarget();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // eventType fills both arg1 and arg2, and the reader uses arg1.
        Message.obtain(listenerHandler, MSG_ON_EVENT, eventType, eventType, params).sendToTarget();
    }

    @Override
    public void onLexiconUpdated(String lexiconName, int resultCode) {
        // resultCode fills arg1 and arg2, and the lexicon name goes in obj.
        Message.obtain(listenerHandler, MSG_ON_LEXICON_UPDATE, resultCode, resultCode, lexiconName).sendToTarget();
    }
}
