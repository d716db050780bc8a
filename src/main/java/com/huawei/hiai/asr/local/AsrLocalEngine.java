/*
 * Runs a speech recognizer as a client of a bound recognition service, turning its recognition
 * commands into messages handled in posting order on one shared background thread. Each command is
 * wrapped in MSG_PUT_MESSAGE. While the service binder is missing but a connection attempt exists,
 * the inner command waits in mPendingTasks and is replayed when the connect callback arrives. init
 * must come first: it creates the client-side handler, registers it with the
 * InternalAsrServerListener passed to the service, and starts binding. Service callbacks return
 * through that listener as messages to InternalHandle, which calls the AsrListener on the looper
 * init was called from, or on the worker thread if that caller has none.
 */
package com.huawei.hiai.asr.local;

import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_BEGINNING_OF_SPEECH;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_BUFFER_RECEIVED;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_END;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_END_OF_SPEECH;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_ERROR;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_EVENT;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_INIT;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_LEXICON_UPDATE;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_PARTIAL_RESULTS;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_RECORD_END;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_RECORD_START;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_RESULTS;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_ON_RMS_CHANGED;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_SERVICE_CONNECTED;
import static com.huawei.hiai.asr.local.InternalAsrServerListener.MSG_SERVICE_DISCONNECTED;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.hiai.asr.AsrListener;
import com.huawei.hiai.asr.AsrLog;
import com.huawei.hiai.asr.IAsrService;
import com.huawei.hiai.asr.ISdkAsrEngine;
import com.huawei.hiai.asr.RecognizerUtil;
import com.huawei.hiai.pdk.pluginservice.IPluginService;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The command codes below are read only by handleWorkHandlerMessage on mHandler, so they may share
 * values with the MSG_ON_* codes, which reach only InternalHandle.
 */
public class AsrLocalEngine implements ISdkAsrEngine {
    // msg what code
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_CANCEL = 3;
    private static final int MSG_INIT = 4;
    private static final int MSG_UPDATE_LEXICON = 5;
    private static final int MSG_WRITE_PCM = 6;
    private static final int MSG_DESTROY = 7;
    /**
     * Wrapper code: its obj is the real command message, which handlePutMessage runs now, parks in
     * mPendingTasks or drops.
     */
    private static final int MSG_PUT_MESSAGE = 8;

    // Tag for log output
    private static final String TAG = "AsrRecognizer";
    /**
     * Static, so every engine instance shares one worker thread; getWorkThreadLooper starts a new
     * one under THREAD_LOCK if it has died.
     */
    private static HandlerThread sHandlerThread = null;

    private final Context mContext;

    /**
     * Set when the service connects and cleared on disconnect or destroy; while null,
     * handlePutMessage parks or drops commands instead of running them.
     */
    private IAsrService mService;

    /**
     * Non-null from the first connectToService call until handleDestroy; handlePutMessage uses it
     * to tell a pending connection (park) from no connection (drop).
     */
    private Connection mConnection;

    private static final Object THREAD_LOCK = new Object(); // for create handlerThread

    /**
     * Also held while pending tasks are replayed; Java monitors are reentrant, so handlers that
     * take it again on the same thread do not block.
     */
    private static final Object HANDLER_LOCK = new Object(); // for mHandler

    /**
     * Client-side handler created by init on the caller's looper; it receives both service
     * callbacks and connect and disconnect notices.
     */
    private InternalHandle mInternalHandler = null;

    private Handler mHandler = null;

    /**
     * Binder object handed to every service call; disconnect and handleDestroy set it to null, and
     * init creates a new one if it is null.
     */
    private InternalAsrServerListener mListener = new InternalAsrServerListener();

    /**
     * Holds inner command messages in arrival order; destroy, disconnect and handleDestroy clear
     * it.
     */
    private final LinkedBlockingQueue<Message> mPendingTasks = new LinkedBlockingQueue<>(); // 操作：服务未连接，消息操作加入到此

    /**
     * Extra key under which handleInit adds SDK_VERSION_CODE to the init intent.
     */
    private static final String SDK_VERSION_NAME = "com.huawei.hiai.asr.sdk.version";

    // sdk version code sent to the service
    private static final int SDK_VERSION_CODE = 2;

    private static final boolean IS_DBG = false;

    /**
     * The handler is bound to the shared worker looper, so the commands of all engines run on one
     * thread, each engine's in the order it posted them.
     */
    public AsrLocalEngine(Context context) {
        mContext = context;

        synchronized (HANDLER_LOCK) {
            mHandler = new Handler(getWorkThreadLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleWorkHandlerMessage(msg);
                }
            };
        }
    }

    /**
     * On plugin-capable devices the received binder is a plugin service and the recognition
     * interface is fetched from it with getSplitBinder; otherwise the binder is used directly.
     */
    private void onHiAiServiceConnected(ComponentName name, IBinder service) {
        //old/new sdk
        if (RecognizerUtil.isSupportPlugin(mContext)) {
            IPluginService mPluginService = IPluginService.Stub.asInterface(service);
            try {
                mService = IAsrService.Stub.asInterface(mPluginService.getSplitBinder(65536));
                AsrLog.w(TAG, "onServiceConnected getBinder.");
            } catch (RemoteException e) {
                AsrLog.w(TAG, "onServiceConnected RemoteException!");
            }
        } else {
            mService = IAsrService.Stub.asInterface(service);
        }
        // A failed lookup is only logged: the connected notice and the replay still happen, and
        // each replayed command other than destroy then stops in checkOpenConnection with error 5.
        if (mService == null) {
            AsrLog.e(TAG, "mService = null");
        }
        AsrLog.d(TAG, "onServiceConnected - Success");

        // The notice is posted to the client's looper, while the replay below runs at once on this
        // thread.
        if (mInternalHandler != null) {
            Message.obtain(mInternalHandler, MSG_SERVICE_CONNECTED, null).sendToTarget();
        }
        executePendingTasks();
    }

    /**
     * Drops the listener and every queued command; mConnection stays set, so later commands are
     * parked again until a new connect callback replays them.
     */
    private void onHiAiServiceDisconnected(ComponentName name) {
        mService = null;
        mListener = null;
        mPendingTasks.clear();
        if (mInternalHandler != null) {
            Message.obtain(mInternalHandler, MSG_SERVICE_DISCONNECTED, null).sendToTarget();
        }
    }

    /**
     * Queued items are the inner messages, not MSG_PUT_MESSAGE wrappers. They are handled directly
     * here, ahead of any later calls, without queueing them again.
     */
    private void executePendingTasks() {
        synchronized (HANDLER_LOCK) {
            if (!mPendingTasks.isEmpty() && mHandler != null) {
                AsrLog.d(TAG, "handle pending tasks");
                while (!mPendingTasks.isEmpty()) {
                    Message msg = mPendingTasks.poll();
                    // poll can return null if another thread, such as destroy, emptied the queue
                    // after the isEmpty check.
                    if (msg == null) {
                        continue;
                    }
                    handleWorkHandlerMessage(msg);
                }
            }
        }
    }

    /**
     * Binds at most once per connection object; a failed bind reports error 5 to the client but
     * leaves mConnection set, so later commands keep being parked.
     */
    private void connectToService() {
        if (mConnection == null) {
            mConnection = new Connection();
            if (!RecognizerUtil.connectToService(mContext, mConnection)) {
                if (mListener != null) {
                    AsrLog.i(TAG, "will send error message to client");
                    mListener.onError(5);
                }
            }
        }
    }

    /**
     * Returns the bound service, or reports error 5 through the listener and returns null, after
     * which each caller returns without calling the service.
     */
    private IAsrService checkOpenConnection() {
        if (mService != null) {
            return mService;
        }
        if (mListener != null) {
            mListener.onError(5);
        }
        AsrLog.e(TAG, "not connected to the recognition service");
        return null;
    }

    /**
     * A message that neither switch knows is only logged.
     */
    private void handleWorkHandlerMessage(Message message) {
        // 内置消息的类别
        if (handleMessagePart1(message)) {
            return;
        } else if (handleMessagePart2(message)) {
            return;
        }
        AsrLog.i(TAG, "unknown message");
    }

    /**
     * Returns true for any command code, even when the payload has the wrong type and nothing
     * runs; false passes the message on to handleMessagePart2.
     */
    private boolean handleMessagePart1(Message message) {
        if (message == null) {
            AsrLog.d(TAG, "handleMessage,message is null");
            return false;
        }

        Object arg = message.obj;
        switch (message.what) {
            case MSG_START:
                if (arg instanceof Intent) {
                    handleStartListening((Intent) arg);
                }
                break;

            case MSG_STOP:
                handleStopMessage();
                break;

            case MSG_CANCEL:
                handleCancelMessage();
                break;

            case MSG_INIT:
                if (arg instanceof InitArgs) {
                    handleInit((InitArgs) arg);
                }
                break;

            case MSG_UPDATE_LEXICON:
                if (arg instanceof Intent) {
                    handleUpdateLexicon((Intent) arg);
                }
                break;

            // arg1 holds the byte count given to writePcm and obj the copied buffer; a null buffer
            // fails the type check and is skipped.
            case MSG_WRITE_PCM:
                if (arg instanceof byte[]) {
                    handleWritePcm((byte[]) arg, message.arg1);
                }
                break;

            case MSG_DESTROY:
                handleDestroy();
                break;

            default:
                return false;
        }
        return true;
    }

    private boolean handleMessagePart2(Message message) {
        if (message == null) {
            AsrLog.d(TAG, "handleMessage,message is null");
            return false;
        }

        switch (message.what) {
            // Only wrappers created by putMessage arrive here; their inner command decides what
            // runs.
            case MSG_PUT_MESSAGE:
                handlePutMessage(message);
                break;

            default:
                AsrLog.d(TAG, "handleMessage default");
                return false;
        }
        return true;
    }

    @Override
    public void init(final Intent intent, final AsrListener listener) {
        // Callbacks go to the caller's looper when it has one; for example, a plain thread that
        // never called Looper.prepare gets its callbacks on the worker thread.
        Looper handlerLooper = Looper.myLooper();
        if (handlerLooper == null) {
            handlerLooper = getWorkThreadLooper();
        }

        final Looper listenerCallbackLooper = handlerLooper;
        // Posted before the MSG_INIT wrapper on the same handler, so the client handler exists and
        // binding has started when that wrapper runs; MSG_INIT is then parked until the service
        // connects, unless it is already connected.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                mInternalHandler = new InternalHandle(listenerCallbackLooper);
                mInternalHandler.setAsrListener(listener);
                if (mListener == null) {
                    mListener = new InternalAsrServerListener();
                }
                // 更新服务端回调所用的 mInternalHandler
                synchronized (HANDLER_LOCK) {
                    mListener.setListenerHandler(mInternalHandler);
                }
                connectToService();
            }
        });

        putMessage(Message.obtain(null, MSG_INIT, new InitArgs(intent, listener)));
    }

    @Override
    public Bundle getRegion() {
        // Returns an empty bundle on every call.
        AsrLog.i(TAG, "getRegion");
        return new Bundle();
    }

    @Override
    public void updateLexicon(final Intent updateLexiconIntent) {//updateLexiconIntent 语料包
        // Checked on the caller's thread so the exception is thrown there and not on the worker
        // thread.
        if (updateLexiconIntent == null) {
            throw new IllegalArgumentException("intent must not be null");
        }
        putMessage(Message.obtain(null, MSG_UPDATE_LEXICON, updateLexiconIntent));
    }

    @Override
    public void startListening(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent must not be null");
        }
        putMessage(Message.obtain(null, MSG_START, intent));
    }

    @Override
    public void writePcm(byte[] inputData, int length) {
        // The length travels in arg1 and a copy of the buffer in obj, so the caller may reuse it.
        putMessage(Message.obtain(null, MSG_WRITE_PCM, length, 0,
                inputData == null ? null : inputData.clone()));
    }

    @Override
    public void stopListening() {
        putMessage(Message.obtain(null, MSG_STOP));
    }

    @Override
    public void cancel() {
        putMessage(Message.obtain(null, MSG_CANCEL));
    }

    @Override
    public void updateParams(Intent intent) {
        // Only logs; the intent is not sent to the service.
        AsrLog.i(TAG, "updateParams");
    }

    @Override
    public void authenticate(Intent intent) {
        // Only logs; nothing is sent to the service.
        AsrLog.i(TAG, "authenticate");
    }

    @Deprecated
    public void startPermissionRequestForEngine() {
        AsrLog.e(TAG, "permission will request by engine self");
    }

    @Override
    public int getEngineMode() {
        // Reports mode 0 on every call.
        return 0;
    }

    @Override
    public void deleteUserData(Intent intent, AsrListener mListener) {
        // Only logs; no user data is touched.
        AsrLog.i(TAG, "deleteUserData");
    }

    /**
     * Carries both init arguments in one Message.obj; handleInit reads only the intent.
     */
    private static class InitArgs {
        private final Intent intent;

        private final AsrListener listener;

        InitArgs(Intent intent, AsrListener listener) {
            this.intent = intent;
            this.listener = listener;
        }
    }

    // 此类中的这些方法从服务端收到结果后执行
    private static class InternalHandle extends Handler {
        /**
         * Set by init and cleared by handleDestroy; while null, every callback message is dropped.
         */
        private AsrListener asrListener;

        InternalHandle(Looper looper) {
            super(looper);
        }

        private void setAsrListener(AsrListener listener) {
            this.asrListener = listener;
        }

        private boolean handleMessagePart1(Message msg) {
            // A null listener counts as handled so handleMessagePart2 is not tried.
            if (asrListener == null) {
                AsrLog.d(TAG, "handleMessagePart1 listener is null");
                return true;
            }
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_ON_BEGINNING_OF_SPEECH:
                    asrListener.onBeginningOfSpeech();
                    break;
                case MSG_ON_BUFFER_RECEIVED:
                    if (obj instanceof byte[]) {
                        asrListener.onBufferReceived((byte[]) obj);
                    }
                    break;
                case MSG_ON_END_OF_SPEECH:
                    asrListener.onEndOfSpeech();
                    break;
                case MSG_ON_ERROR:
                    // onError boxes the code as an Integer, which this check matches.
                    if (obj instanceof Integer) {
                        asrListener.onError((int) obj);
                    }
                    break;
                case MSG_ON_INIT:
                    if (obj instanceof Bundle) {
                        asrListener.onInit((Bundle) obj);
                    }
                    break;
                case MSG_ON_RESULTS:
                    if (obj instanceof Bundle) {
                        asrListener.onResults((Bundle) obj);
                    }
                    break;
                case MSG_ON_PARTIAL_RESULTS:
                    if (obj instanceof Bundle) {
                        asrListener.onPartialResults((Bundle) obj);
                    }
                    break;
                default:
                    AsrLog.d(TAG, "mInternalHandler handleMessage default");
                    return false;
            }
            return true;
        }

        private boolean handleMessagePart2(Message msg){
            if (asrListener == null) {
                AsrLog.d(TAG, "handleMessagePart2 listener is null");
                return true;
            }
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_ON_RMS_CHANGED:
                    // The float from onRmsChanged arrives boxed as a Float.
                    if (obj instanceof Float) {
                        asrListener.onRmsChanged((float) obj);
                    }
                    break;
                case MSG_ON_EVENT:
                    if (obj instanceof Bundle) {
                        // The event type travels in arg1.
                        asrListener.onEvent(msg.arg1, (Bundle) obj);
                    }
                    break;
                case MSG_ON_END:
                    asrListener.onEnd();
                    break;
                case MSG_ON_LEXICON_UPDATE:
                    if (obj instanceof String) {
                        // The lexicon name is in obj and the result code in arg1.
                        asrListener.onLexiconUpdated((String)obj, msg.arg1);
                    }
                    break;
                case MSG_ON_RECORD_START:
                    asrListener.onRecordStart();
                    break;
                case MSG_ON_RECORD_END:
                    asrListener.onRecordEnd();
                    break;
                case MSG_SERVICE_CONNECTED:
                    asrListener.onServiceConnected();
                    break;
                case MSG_SERVICE_DISCONNECTED:
                    asrListener.onServiceDisconnected();
                    break;
                default:
                    AsrLog.d(TAG, "mInternalHandler handleMessage default");
                    return false;
            }
            return true;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper given at init, so every AsrListener call happens on that looper.
            if (asrListener == null) {
                AsrLog.d(TAG, "handleMessage listener is null");
                return;
            }
            if (handleMessagePart1(msg)) {
                return;
            } else if (handleMessagePart2(msg)) {
                return;
            }
            AsrLog.d(TAG, "unknown message");
        }
    }

    /** Handles the startup and shutdown of the connection to the service. */
    private class Connection implements ServiceConnection {

        @Override // 链接成功后，转移到子线程中执行回调通知
        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            AsrLog.w(TAG, "onServiceConnected");
            // If there is no handler or the post is refused, the callback runs on the calling
            // thread instead, so the connection is still recorded.
            boolean posted = false;
            synchronized (HANDLER_LOCK) {
                if (mHandler != null) {
                    posted = mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            onHiAiServiceConnected(name, service);
                        }
                    });
                }
            }
            if (!posted) {
                onHiAiServiceConnected(name, service);
            }

        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Same fallback as on connect: the disconnect is handled on the calling thread if it
            // cannot be posted.
            boolean posted = false;
            synchronized (HANDLER_LOCK) {
                if (mHandler != null) {
                    posted = mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            onHiAiServiceDisconnected(name);
                        }
                    });
                }
            }
            if (!posted) {
                onHiAiServiceDisconnected(name);
            }
            AsrLog.d(TAG, "onServiceDisconnected - Success");
        }
    }

    /**
     * The service first checks that it accepts SDK_VERSION_CODE; a refusal reports error 15, and a
     * remote or security failure reports error 24.
     */
    private void handleUpdateLexicon(Intent updateLexiconIntent) {
        final IAsrService asrService = checkOpenConnection();
        if (asrService == null || mListener == null) {
            return;
        }
        try {
            if(asrService.checkServerVersion(SDK_VERSION_CODE)) {
                asrService.updateLexicon(updateLexiconIntent, mListener);
            }else {
                mListener.onError(15);
            }
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "updateLexicon() failed");
            mListener.onError(24);
        }
    }

    /**
     * A remote or security failure reports error 5, as it does for start, stop and cancel.
     */
    private void handleWritePcm(byte[] inputData, int length) {
        IAsrService asrService = checkOpenConnection();
        if (asrService == null || mListener == null) {
            return;
        }
        try {
            asrService.writePcm(inputData, length , mListener);
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "writePcm() failed");
            mListener.onError(5);
        }
    }

    private void handleStartListening(Intent intent) {
        IAsrService asrService = checkOpenConnection();
        if (asrService == null || mListener == null) {
            return;
        }
        try {
            asrService.startListening(intent, mListener);
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "startListening() failed");
            mListener.onError(5);
        }
    }

    private void handleStopMessage() {
        IAsrService asrService = checkOpenConnection();
        if (asrService == null || mListener == null) {
            return;
        }
        try {
            asrService.stopListening(mListener);
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "stopListening() failed");
            mListener.onError(5);
        }
    }

    private void handleCancelMessage() {
        IAsrService asrService = checkOpenConnection();
        if (asrService == null || mListener == null) {
            return;
        }
        try {
            asrService.cancel(mListener);
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "cancel() failed");
            mListener.onError(5);
        }
    }

    /**
     * The version extra is written into the caller's own Intent object before it is sent; failures
     * report error 23.
     */
    private void handleInit(InitArgs args) {
        IAsrService asrService = checkOpenConnection();
        if (asrService == null || args.intent == null || mListener == null) {
            return;
        }
        try {
            args.intent.putExtra(SDK_VERSION_NAME, SDK_VERSION_CODE);
            asrService.init(args.intent, mListener);
            AsrLog.d(TAG, "service init command succeeded");
        } catch (RemoteException | SecurityException e) {
            AsrLog.e(TAG, "init() failed");
            mListener.onError(23);
        }
    }

    /**
     * Remote cancel and destroy are tried only while bound, but the client listener is cleared,
     * queued commands are dropped and the binding is released either way.
     */
    private void handleDestroy() {
        AsrLog.i(TAG, "handleDestroy");
        if (mService != null && mListener != null) {
            try {
                mService.cancel(mListener);
                mService.destroy(mListener);
            } catch (RemoteException | SecurityException e) {
                AsrLog.e(TAG, "destroy() failed");
            }
        }

        // 清除客户端回调监听
        synchronized (HANDLER_LOCK) {
            if (mInternalHandler != null) {
                mInternalHandler.setAsrListener(null);
            }
        }

        mPendingTasks.clear();
        if (mConnection != null) {
            try {
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException | SecurityException e) {
                AsrLog.e(TAG, "destroy exception");
            }
        }
        // With mConnection null, handlePutMessage drops later commands instead of parking them
        // until init binds again.
        mConnection = null;
        mService = null;
        mListener = null;
        AsrLog.i(TAG, "handleDestroy completed");
    }

    // 销毁前先清除所有未执行的消息和回调
    @Override
    public void destroy() {
        removeCallbacksAndMessages();
        mPendingTasks.clear();
        // MSG_DESTROY takes the same wrapper path: it runs at once only if bound, is parked and
        // runs on connect while a connection is pending, and is dropped when there is no
        // connection.
        putMessage(Message.obtain(null, MSG_DESTROY));
    }

    /**
     * Every command goes through this wrapper so the decision to run, park or drop it is made on
     * the worker thread in posting order.
     */
    private void putMessage(final Message msg) {
        sendMessageToWorkHandler(Message.obtain(null, MSG_PUT_MESSAGE, msg));
    }

    private void handlePutMessage(final Message msg) {
        if (msg == null) {
            return;
        }

        if (!(msg.obj instanceof Message)) {
            return;
        }

        Message arg = (Message) msg.obj;
        // Example: after init but before the connect callback, mService is null and mConnection is
        // set, so MSG_START from startListening is parked; before init or after handleDestroy both
        // are null, so it is dropped.
        if (mService == null) {
            if (!isConnectionNull()) {
                mPendingTasks.offer(arg);
            }
        } else {
            handleWorkHandlerMessage(arg);
        }
    }

    private boolean isConnectionNull() {
        return mConnection == null;
    }

    // 公用并且同一个，所以需要考虑线程同步问题
    private Looper getWorkThreadLooper() {
        synchronized (THREAD_LOCK) {
            // A thread that has quit is replaced; HandlerThread.getLooper blocks until the new
            // thread's looper is ready.
            if (sHandlerThread == null || !sHandlerThread.isAlive()) {
                AsrLog.i(TAG, "new thread");
                sHandlerThread = new HandlerThread(TAG);
                sHandlerThread.start();
            }
            return sHandlerThread.getLooper();
        }
    }

    private void postRunnable(Runnable r) {
        synchronized (HANDLER_LOCK) {
            // A null runnable or a missing handler is ignored without notice.
            if (r != null && mHandler != null) {
                mHandler.post(r);
            }
        }
    }

    // 通过handler将消息发送到handlerThread子线程中执行
    private void sendMessageToWorkHandler(Message msg) {
        synchronized (HANDLER_LOCK) {
            if (null != mHandler) {
                mHandler.sendMessage(msg);
            }
        }
    }

    // 清除所有消息和回调
    private void removeCallbacksAndMessages() {
        synchronized (HANDLER_LOCK) {
            if (null != mHandler) {
                // Removes only messages and runnables aimed at this engine's handler, not those of
                // other engines sharing the thread.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

}
