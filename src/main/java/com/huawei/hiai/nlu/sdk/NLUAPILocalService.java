/*
 * Client for the on-device NLU service: one shared instance binds to the remote INLUService and
 * forwards each text-analysis request. The public bindService stores the context, a connection
 * listener and a model-load flag; once connected, mConnection sets daService, runs systemInit if
 * the flag is set and reports success. Every request method first calls the private bindService,
 * which starts a bind when disconnected but returns true only once daService is set, so requests
 * made before the listener fires return null. An optional result listener is wrapped in an
 * INLUCallback that parses the service's reply into a ResponseResult.
 */
package com.huawei.hiai.nlu.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hiai.nlu.model.ResponseResult;
import com.huawei.hiai.nlu.service.INLUCallback;
import com.huawei.hiai.nlu.service.INLUService;

/**
 * com.huawei.hiai.nlu.sdk NLUAPILocalService
 */
public class NLUAPILocalService {

    private final static String TAG = NLUAPILocalService.class.getSimpleName();
    private static final int SUCCESS_CODE = 0;
    private static final int FAIL_CODE = -1;

    /**
     * Set by the public bindService when non-null and kept after unbinding, so later requests can
     * bind again.
     */
    private Context context = null;

    /**
     * Receives SUCCESS_CODE after connection and FAIL_CODE when a bind attempt fails. It is
     * replaced on each public bindService call, even when the context is null.
     */
    private OnResultListener<Integer> listener = null;

    /**
     * Eagerly created sole instance; the constructor is private, so the listener and flag read in
     * mConnection always belong to this object.
     */
    private static NLUAPILocalService sAPIService = new NLUAPILocalService();

    /**
     * Binder proxy; null means not connected, and isBind uses it as the connection state.
     */
    private INLUService daService;
    /**
     * When true, the connection callback calls systemInit before notifying the listener.
     */
    private boolean isLoadModel = false;

    /**
     * Service连接回调
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        // daService is set first so that the bind check inside systemInit passes. The listener
        // hears success only after that initialization call returns.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            LogUtil.i(TAG, "onServiceConnected...");
            daService = INLUService.Stub.asInterface(service);
            if (sAPIService != null) {
                if (sAPIService.isLoadModel) {
                    systemInit();
                }

                if (sAPIService.listener != null) {
                    listener.onResult(SUCCESS_CODE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // With the proxy cleared, later requests start a new bind and return null until it
            // connects.
            LogUtil.i(TAG, "onServiceDisconnected...");
            daService = null;
        }
    };

    private NLUAPILocalService() {
    }

    public static final NLUAPILocalService getInstance() {
        return sAPIService;
    }

    private boolean isBind() {
        if (daService == null) { //判断Service是否连接成功，未连接返回false
            LogUtil.i(TAG, "NLPAPILocalService is not binded.");
            return false;
        }
        return true;
    }

    /**
     * 绑定Service，连接后按需执行模型加载
     */
    public void bindService(Context context, OnResultListener<Integer> listener, boolean isLoadModel) {
        // The flag and listener are stored before the null check, so a null context still replaces
        // them but starts no bind and triggers no callback.
        this.isLoadModel = isLoadModel;
        this.listener = listener;
        if (context != null) {
            this.context = context;
            bindService();
        }
    }

    /**
     * 绑定Service
     */
    private boolean bindService() {
        // Requests made before any context was supplied fail here and log an error.
        if (this.context == null) {
            LogUtil.e(TAG, "local service not init.");
            return false;
        }

        // daService is normally still null after starting a bind, because the connection arrives
        // later through mConnection. In that case this call returns false and the caller gets no
        // result.
        if (daService == null) {
            try {
                LogUtil.i(TAG, "start bind NLPAPILocalService.");
                boolean ret = isRet();
                LogUtil.i(TAG, "bind service ret : " + ret);
            } catch (SecurityException e) {
                // A thrown bind error reports FAIL_CODE to the connection listener; a false return
                // from bindService does the same inside isRet.
                LogUtil.e(TAG, "bindService err SecurityException", e);
                if (listener != null) {
                    listener.onResult(FAIL_CODE);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "bindService err", e);
                if (listener != null) {
                    listener.onResult(FAIL_CODE);
                }
            }

        } else {
            LogUtil.i(TAG, "service is already binded.");
        }
        //判断Service是否连接成功
        return isBind();
    }

    /**
     * Binds by action name, limited to the named package, with BIND_AUTO_CREATE so the service is
     * created if needed.
     */
    private boolean isRet() {
        Intent intent = new Intent(
                "com.huawei.hiai.nlu.service.INLUService");
        intent.setPackage("com.huawei.hiai");
        boolean ret = context.bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
        if (!ret) {
            if (listener != null) {
                listener.onResult(FAIL_CODE);
            }
        }
        return ret;
    }

    /**
     * 解绑Service，解绑需要与绑定对应
     */
    public void unBindService() {
        // Unbinding when not bound throws IllegalArgumentException, which is logged; daService is
        // cleared either way.
        if (context != null) {
            try {
                context.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unbindService err", e);
            }
        }

        daService = null;
    }

    /**
     * 分词算法
     *
     * @param sparseArray 获取输入的分词结果信息,序列化传输
     * @return getWordSegment
     */
    public String getWordSegment(String sparseArray, OnResultListener<ResponseResult> listener) {
        // Each request method follows the same pattern. It returns null when not connected or on
        // RemoteException, and otherwise the service's string. The listener, if given, is wrapped
        // into a callback and handed to the service with the input.
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getWordSegment(sparseArray, callback);
            LogUtil.d(TAG, "getWordSegment :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getWordSegment err:", e);
            return null;
        }

        return resultJsonStr;
    }

    /**
     * 词性标注算法
     *
     * @param sparseArray 获取输入的分词结果信息,序列化传输
     * @return getWordPos
     */
    public String getWordPos(String sparseArray, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getWordPos(sparseArray, callback);
            LogUtil.d(TAG, "getWordPos :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getWordPos err:", e);
            return null;
        }

        return resultJsonStr;
    }

    /**
     * 命名实体识别
     *
     * @param sparseArray 获取输入的实体识别结果信息, 序列化传输
     * @return 返回命名实体识别结果
     */
    public String getEntity(String sparseArray, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getEntity(sparseArray, callback);
            LogUtil.d(TAG, "getEntity :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getEntity err:", e);
            return null;
        }

        return resultJsonStr;
    }


    /**
     * 聊天意图分类
     *
     * @param nerResultString 输入的用于进行意图分类的信息
     * @return 返回意图分类信息结果
     */
    public String getChatIntention(String nerResultString, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getChatIntention(nerResultString, callback);
            LogUtil.d(TAG, "getChatIntention :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getChatIntention err:", e);
            return null;
        }

        return resultJsonStr;
    }

    /**
     * 助手意图分类
     *
     * @param nerResultString 输入的用于进行意图分类的信息
     * @return 返回意图分类信息结果
     */
    public String getAssistantIntention(String nerResultString, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getAssistantIntention(nerResultString, callback);
            LogUtil.d(TAG, "getAssistantIntention :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getAssistantIntention err:", e);
            return null;
        }
        return resultJsonStr;
    }

    /**
     * 生成聊天NLP结果
     */
    public String getChatNlpResult(String nerResultString, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getChatNlpResult(nerResultString, callback);
            LogUtil.d(TAG, "getChatNlpResult :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getChatNlpResult err:", e);
            return null;
        }
        return resultJsonStr;
    }

    /**
     * 生成应用NLP结果
     *
     * @param sparseArray 获取输入的词性标注结果信息, 这里是序列化传输方式的输入
     */
    public String getAppNlpResult(String sparseArray, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getAppNlpResult(sparseArray, callback);
            LogUtil.d(TAG, "getAppNlpResult :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getAppNlpResult err:", e);
            return null;
        }
        return resultJsonStr;
    }

    /**
     * 关键词提取
     */
    public String getKeywords(String sparseArray, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getKeywords(sparseArray, callback);
            LogUtil.d(TAG, "getKeywords :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getKeywords err:", e);
            return null;
        }
        return resultJsonStr;
    }

    /**
     * 类目识别
     */
    public String getCategory(String stringFirstLine, OnResultListener<ResponseResult> listener) {
        String resultJsonStr;
        try {
            if (!bindService()) {
                return null;
            }
            INLUCallback callback = createINLUCallBack(listener);
            resultJsonStr = daService.getCategory(stringFirstLine, callback);
            LogUtil.d(TAG, "getCategory :" + resultJsonStr);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getCategory err:", e);
            return null;
        }
        return resultJsonStr;
    }

    /**
     * 聊天NLP服务初始化
     */
    public int systemInit() {
        // Returns FAIL_CODE (-1) when not connected or on RemoteException. Otherwise it returns
        // the service's own code, which is only logged here.
        int resultInt;
        try {
            if (!bindService()) {
                LogUtil.e(TAG, "systemInit bindService err:");
                return FAIL_CODE;
            }
            resultInt = daService.systemInit();
            LogUtil.d(TAG, "systemInit :" + resultInt);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "systemInit err:", e);
            return FAIL_CODE;
        }
        return resultInt;
    }

    /**
     * A null listener yields a null callback, which is passed to the service as is. Otherwise each
     * callback result is parsed by ResponseResult.parserResult, so a null string arrives as code
     * 4.
     */
    private INLUCallback createINLUCallBack(OnResultListener<ResponseResult> listenerDif) {
        if (listenerDif != null) {
            return new INLUCallback.Stub() {
                @Override
                public void onNluResult(String result) throws RemoteException {
                    ResponseResult responseResult = ResponseResult.parserResult(result);
                    listenerDif.onResult(responseResult);
                }
            };
        }
        return null;
    }
}
