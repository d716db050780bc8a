/*
 * Maps one hyperspectral sample, given as 301 raw float values and 301 wavelengths, through a
 * vision engine and returns the mapped values and wavelengths. mapping validates the input,
 * prepares the engine, gathers the callback state into an InputParametersForVisionCallback and
 * builds an IHiAIVisionCallback from it. hyperspectralDataProcess then turns the lists into float
 * arrays and runs either the out-of-process engine or the reflected in-built one. Finally mapping
 * waits on a lock and condition shared with the callback, or the caller's VisionCallback receives
 * the result.
 */
package com.huawei.hiai.vision.hyperspectral;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionData;
import com.huawei.hiai.vision.visionkit.hyperspectral.HyperspectralConfiguration;
import com.huawei.hiai.vision.visionkit.hyperspectral.HyperspectralResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于视觉服务接口的高光谱图像检索Class
 */
public class Hyperspectrum extends VisionBase {
    private static final String TAG = "Hyperspectrum";
    private static final int MAX_DETECT_TIME = 1000; // 最大1000ms
    private static final int DATA_ARRAY_SIZE = 2;
    /**
     * Positions in the input list: index 0 holds the raw spectral values and index 1 the matching
     * wavelengths.
     */
    private static final int RAW_DATA_POS = 0;
    private static final int WAVE_LENGTH_POS = 1;
    /**
     * Both lists must have exactly this many entries, which checkInput checks and mapping checks
     * again after its type filter.
     */
    private static final int MODEL_INPUT_SIZE = 301; // 原始数据数目是301
    /**
     * Supplies the parameter Bundle and the process mode that chooses how the engine is called.
     */
    private HyperspectralConfiguration mVisionConfiguration;

    public Hyperspectrum(Context context) {
        super(context);
        // Without an explicit configuration, the builder's defaults decide the process mode and
        // the engine parameters.
        mVisionConfiguration = new HyperspectralConfiguration.Builder().build();
    }

    public Hyperspectrum(Context context, HyperspectralConfiguration configuration) {
        super(context);
        mVisionConfiguration = configuration;
    }

    /**
     * 高光谱数据、波长数据映射，call vision plugin engine interface
     *
     * @param input 输入信息，输入的高光谱数据数组、波长数组
     * @param output 输出信息，输出的高光谱数据和输出波长
     * @param visionCallback 高光谱检索结果callback
     * @return 检索结果
     */
    public int mapping(List<VisionData> input, HyperspectralResult output,
            VisionCallback<HyperspectralResult> visionCallback) {
        // checkInput guarantees two non-null entries that each hold a 301-element array, so the
        // get(0) calls below cannot hit an empty list.
        if (!checkInput(input, output, visionCallback)) {
            return 200;
        }
        VisionData inputData1 = input.get(RAW_DATA_POS);
        VisionData inputData2 = input.get(WAVE_LENGTH_POS);

        // These lists stay empty unless the first element is a Float. An empty list then fails the
        // size test and returns 200, so only lists whose first element is a Float reach the
        // engine.
        List rawDataArray = new ArrayList<>();
        List waveDataArray = new ArrayList<>();
        if (inputData1.getArray().get(0) instanceof Float) {
            rawDataArray = inputData1.getArray();
        }

        if (inputData2.getArray().get(0) instanceof Float) {
            waveDataArray = inputData2.getArray();
        }

        if (rawDataArray == null || waveDataArray == null) {
            return 200;
        }
        if (rawDataArray.size() != MODEL_INPUT_SIZE || waveDataArray.size() != MODEL_INPUT_SIZE) {
            return 200;
        }
        // 尝试获取引擎
        int result = prepare();
        // A nonzero prepare status is returned unchanged to the caller.
        if (result != 0) {
            return result;
        }

        // The call is asynchronous whenever a callback is supplied, even if output is also given.
        final boolean isAsync = visionCallback != null ? true : false;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        // result code reported by the callback
        final int[] resultCodeArr = new int[1];
        final HyperspectralResult hyperspectralResult = new HyperspectralResult();
        // The callback state travels in a single holder. The same resultCodeArr and
        // hyperspectralResult instances are read back here after the wait.
        final InputParametersForVisionCallback params = new InputParametersForVisionCallback();
        params.setAsync(isAsync);
        params.setCallbackLock(callbackLock);
        params.setCondition(condition);
        params.setAsyncResult(hyperspectralResult);
        params.setResultCodeArr(resultCodeArr);
        params.setVisionCallBack(visionCallback);
        IHiAIVisionCallback callback = createVisionCallback(params);
        // The request is sent before waitForResult. Run failures are only logged inside
        // hyperspectralDataProcess, so control always reaches the wait.
        hyperspectralDataProcess(rawDataArray, waveDataArray, callback);
        result = waitForResult(isAsync, callbackLock, condition, MAX_DETECT_TIME, TimeUnit.MILLISECONDS);
        // When result is 0, an error code from onError takes precedence. Otherwise the result and
        // wavelength arrays from the callback are handed to output.
        if (result == 0) {
            if (resultCodeArr[0] != 0) {
                return resultCodeArr[0];
            }
            output.setHyperspectralResult(hyperspectralResult.getHyperspectralResult());
            output.setHyperspectralWavelength(hyperspectralResult.getHyperspectralWavelength());
        }
        return result;
    }

    /**
     * Rejects the input, in this order, when there is no output target, the list is null or empty,
     * it has fewer than 2 entries, the entry at index 0 or 1 is null, either array is null, or
     * either array size is not 301. Entries after index 1 are ignored.
     */
    private boolean checkInput(List<VisionData> input, HyperspectralResult output,
            VisionCallback<HyperspectralResult> visionCallback) {
        if (output == null && visionCallback == null) {
            return false;
        }
        if (input == null || input.isEmpty()) {
            HiAILog.e(TAG, "input data is empty");
            return false;
        }
        if (input.size() < 2) {
            HiAILog.e(TAG, "out of bounds");
            return false;
        }
        VisionData inputData1 = input.get(RAW_DATA_POS);
        VisionData inputData2 = input.get(WAVE_LENGTH_POS);
        if (inputData1 == null || inputData2 == null) {
            return false;
        }
        if (inputData1.getArray() == null || inputData2.getArray() == null) {
            return false;
        }
        if (inputData1.getArray().size() != MODEL_INPUT_SIZE || inputData2.getArray().size() != MODEL_INPUT_SIZE) {
            return false;
        }
        return true;
    }

    public void setConfiguration(HyperspectralConfiguration configuration) {
        mVisionConfiguration = configuration;
    }

    @Override
    public HyperspectralConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // The plugin request uses the same id that getAPIID returns.
        PluginRequest rawRequest = new PluginRequest(663553);
        List<PluginRequest> pluginRequests = new ArrayList<>(1);
        pluginRequests.add(rawRequest);
        return pluginRequests;
    }

    @Override
    protected int getAPIID() {
        HiAILog.d(TAG, "get api id is 663553");
        return 663553;
    }

    /**
     * Unboxes both lists into float[] and adds them to the configuration's Bundle under the
     * raw-data and wavelength keys. Process mode 1 calls mEngine.run over binder; any other mode
     * invokes run on the in-built engine through mReflect.
     */
    private void hyperspectralDataProcess(List<Float> rawDataArray, List<Float> waveDataArray,
            IHiAIVisionCallback callback) {
        float[] rawData = convertFloatArray(rawDataArray);
        float[] waveData = convertFloatArray(waveDataArray);
        Bundle params = mVisionConfiguration.getParam();
        params.putFloatArray("hyperspectral_rawdata_input", rawData);
        params.putFloatArray("hyperspectral_wavelength_input", waveData);
        if (mVisionConfiguration.getProcessMode() == 1) {
            HiAILog.i(TAG, "out mode hyperspectral detect");
            HiAILog.i(TAG, "input raw data array length is" + rawDataArray.size());
            try {
                mEngine.run(params, callback);
            } catch (RemoteException e) {
                HiAILog.e("Hyperspectrum", "out-built run error" + e.getMessage());
            }
        } else { // in built engine
            HiAILog.i(TAG, "in mode hyperspectral detect");
            HiAILog.i(TAG, "input raw data array length is" + rawDataArray.size());
            try {
                mReflect.call("run", Bundle.class, Object.class).invoke(params, callback);
            } catch (ReflectiveOperationException e) {
                HiAILog.e("Hyperspectrum", "mix-built run error" + e.getMessage());
            }
        }
    }

    /**
     * Each element is unboxed, so a null entry throws NullPointerException. For example, [0.5,
     * 1.0] becomes a float[2] holding 0.5 and 1.0.
     */
    private float[] convertFloatArray(List<Float> input) {
        float[] output = new float[input.size()];
        for (int i = 0; i < input.size(); i++) {
            output[i] = input.get(i);
        }
        return output;
    }

    /**
     * Unpacks the holder once, so the anonymous callback captures plain final locals. The result
     * arrays and resultCodeArr[0] are written before any signal or forward.
     */
    private IHiAIVisionCallback createVisionCallback(final InputParametersForVisionCallback params) {
        final boolean isAsync = params.getIsAsync();
        final Lock callbackLock = params.getCallbackLock();
        final int[] resultCodeArr = params.getResultCodeArr();
        final Condition condition = params.getCondition();
        final HyperspectralResult asyncHyperspectralResult = params.getAsyncResult();
        final VisionCallback hyperspectralCallback = params.getVisionCallBack();
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // Both arrays are stored on the shared result object before callbackLock is taken,
                // so the unlock makes them visible to the thread waiting in mapping.
                asyncHyperspectralResult.setHyperspectralResult(resultBundle.getFloatArray("hyperspectral_detect_result"));
                asyncHyperspectralResult
                        .setHyperspectralWavelength(resultBundle.getFloatArray("hyperspectral_wavelength_result"));
                resultCodeArr[0] = 0;
                // An asynchronous caller receives the shared result directly. A synchronous caller
                // is woken by signalAll under callbackLock, the condition that mapping's
                // waitForResult waits on.
                if (isAsync) {
                    hyperspectralCallback.onResult(asyncHyperspectralResult);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle info) throws RemoteException {}

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                // The error code replaces slot 0, and mapping returns it instead of filling
                // output.
                resultCodeArr[0] = errorCode;
                if (isAsync) {
                    hyperspectralCallback.onError(errorCode);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    /**
     * 定义onResult的类
     */
    private class InputParametersForVisionCallback {
        private boolean mIsAsync;
        private Lock mCallbackLock;
        private Condition mCondition;
        private VisionCallback<HyperspectralResult> mVisionCallback;
        private HyperspectralResult asyncHyperspectralResult;
        private int[] mResultCodeArr;

        public void setAsync(boolean isAsync) {
            this.mIsAsync = isAsync;
        }

        public void setCallbackLock(Lock callbackLock) {
            this.mCallbackLock = callbackLock;
        }

        public void setCondition(Condition condition) {
            this.mCondition = condition;
        }

        public void setVisionCallBack(VisionCallback<HyperspectralResult> visionCallback) {
            this.mVisionCallback = visionCallback;
        }

        public void setAsyncResult(HyperspectralResult outputAsyncResult) {
            this.asyncHyperspectralResult = outputAsyncResult;
        }

        public void setResultCodeArr(int[] resultCodeArr) {
            this.mResultCodeArr = resultCodeArr;
        }

        public boolean getIsAsync() {
            return mIsAsync;
        }

        public Lock getCallbackLock() {
            return mCallbackLock;
        }

        public Condition getCondition() {
            return mCondition;
        }

        public VisionCallback<HyperspectralResult> getVisionCallBack() {
            return mVisionCallback;
        }

        public HyperspectralResult getAsyncResult() {
            return asyncHyperspectralResult;
        }

        public int[] getResultCodeArr() {
            return mResultCodeArr;
        }
    }

    @Override
    protected int getEngineType() {
        return -2;
    }
}
