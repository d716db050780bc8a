/*
 * Runs a multi-stage document conversion on one image through a vision engine and reports each
 * stage to a SlideCallback. detectSlide checks the callback and image, prepares the engine, adds
 * the bitmap and its size to the configuration's parameter bundle, and starts the engine with a
 * binder callback built by getDocConverterCallback. That callback forwards detection coordinates,
 * the refined bitmap, the super-resolution bitmap and the recognized text as each arrives. It
 * completes a CompletableFuture on any failure or on the final text stage, and detectSlide blocks
 * on that future so its return value is the completion code, or a timeout or failure code.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.DocConverterConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 文档转换类，主要包含文档检测、文档矫正、超分和文字识别
 */
public class DocConverter extends VisionBase {
    private static final String TAG = "DocConverter";

    /**
     * Starts as a configuration built from the builder's defaults. setVisionConfiguration replaces
     * it, and detectSlide reads its parameter bundle on each call, so a replacement takes effect
     * from the next conversion.
     */
    private DocConverterConfiguration mVisionConfiguration = new DocConverterConfiguration.Builder().build();

    public DocConverter(Context context) {
        super(context);
    }

    /**
     * 获取intelligent callback
     *
     * @param input 回调需要的参数
     * @return 结果封装类
     */
    private IHiAIVisionCallback getDocConverterCallback(final InputParametersForCvCallback input) {
        // The callback and future are read once here, so every result, error and info path of one
        // conversion reports to the same caller and releases the same waiting detectSlide call.
        final SlideCallback callback = input.getCallback();
        final CompletableFuture<Integer> future = input.getFuture();
        // Completing the future is the only way to release the thread blocked in detectSlide.
        // Paths that return without completing it leave that thread waiting for the next stage or
        // for the 60 second timeout.
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                // A null bundle is handled like a failed stage with code 200, so the waiting
                // caller is released instead of timing out.
                if (bundle == null) {
                    HiAILog.e(TAG, "bundle from engine is null!");
                    callback.onError(200);
                    future.complete(200);
                    return;
                }
                // Bundle.getInt returns 0 for a missing key, so a bundle without result_code is
                // treated as a success.
                int convertState = bundle.getInt("convert_state");
                int errorcode = bundle.getInt("result_code");
                if (errorcode != 0) {
                    HiAILog.e(TAG, "Docconvert failed: " + errorcode + ", state: " + convertState);
                    callback.onError(errorcode);
                    // A failure at any stage completes the future and returns its code from
                    // detectSlide.
                    future.complete(errorcode);
                    return;
                }
                // Each stage arrives as a separate onResult call. Among successful stages only
                // stage 4 completes the future, and unknown states are ignored.
                switch (convertState) {
                    case 1:
                        ArrayList<Integer> coordinates = bundle.getIntegerArrayList("docrefine_detect");
                        // A missing or empty coordinate list is reported through onError and
                        // completes the future with the same code.
                        if (coordinates == null || coordinates.size() == 0) {
                            callback.onError(200);
                            future.complete(200);
                            return;
                        }
                        // The flat integer list is turned into a DocCoordinates object by its
                        // static factory before it is handed to the caller.
                        DocCoordinates result = DocCoordinates.toCoordinates(coordinates);
                        callback.onDocDetect(result);
                        break;
                    case 2:
                        // getParcelable returns null when the key is absent, and that null is
                        // passed straight to onDocRefine. The same holds for the super-resolution
                        // bitmap below.
                        Bitmap resultBitmap = bundle.getParcelable("docrefine_refine");
                        callback.onDocRefine(resultBitmap);
                        break;
                    case 3:
                        Bitmap small_result = bundle.getParcelable("bitmap_output");
                        callback.onSuperResolution(small_result);
                        break;
                    case 4:
                        // The Text is rebuilt from the whole bundle. errorcode is always 0 here
                        // because nonzero codes returned earlier, so a full conversion makes
                        // detectSlide return 0.
                        Text text = Text.fromBundle(bundle);
                        callback.onTextRecognition(text);
                        future.complete(errorcode);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(int masterErrCode) throws RemoteException {
                // Engine-level errors are passed to the caller and complete the future.
                HiAILog.e(TAG, "onError: " + masterErrCode);
                callback.onError(masterErrCode);
                future.complete(masterErrCode);
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
                // Info bundles are only logged and never complete the future.
                HiAILog.e(TAG, "onInfo");
            }
        };
    }

    /**
     * 文档转换操作
     *
     * @param image:待处理图片数据
     * @param callback:回调类
     * @return 错误码
     */
    public int detectSlide(VisionImage image, SlideCallback callback) {
        HiAILog.d(TAG, "convert doc");
        int ret;
        // Without a callback there is nowhere to report errors, so 200 is returned without calling
        // onError.
        if (null == callback) {
            HiAILog.e(TAG, "input is invalid");
            return 200;
        }
        // Only a result of 210 from checkVisionImage lets the conversion go on. Any other value is
        // both passed to onError and returned.
        ret = checkVisionImage(image);
        if (ret != 210) {
            HiAILog.e(TAG, "image is null!");
            callback.onError(ret);
            return ret;
        }
        // prepare must return 0 before mEngine is used. Otherwise its status goes to the callback
        // and to the caller.
        ret = prepare();
        if (ret != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + ret);
            callback.onError(ret);
            return ret;
        }
        CompletableFuture<Integer> completableFuture = new CompletableFuture<>();
        InputParametersForCvCallback inputParameter = new InputParametersForCvCallback();
        inputParameter.setCallback(callback);
        inputParameter.setFuture(completableFuture);
        IHiAIVisionCallback hiAIVisionCallback = getDocConverterCallback(inputParameter);
        // This value stays 101 if run throws, the wait is interrupted, or the future fails; it is
        // 102 when no result comes within 60 seconds.
        int runResultCode = 101;
        // The width and height of this bitmap are sent with it. For example, a 1920x1080 bitmap
        // gives fix_width 1920 and fix_height 1080.
        Bitmap bitmap = getTargetBitmap(image);

        Bundle param = mVisionConfiguration.getParam();
        param.putParcelable("bitmap_input", bitmap);
        param.putInt("fix_width", bitmap.getWidth());
        param.putInt("fix_height", bitmap.getHeight());

        try {
            mEngine.run(param, hiAIVisionCallback);
            // This blocks the calling thread until a stage-4 result or an error completes the
            // future, or the wait times out.
            runResultCode = completableFuture.get(60000, TimeUnit.MILLISECONDS);
        } catch (RemoteException e) {
            // After a RemoteException the future is not awaited, so the method returns the initial
            // 101.
            HiAILog.e(TAG, "out-built run error" + e.getMessage());
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "ExecutionException");
        } catch (InterruptedException e) {
            HiAILog.e(TAG, "InterruptedException");
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "time out for running");
            // A completion that arrives after the timeout goes to a future no one reads any more.
            // The SlideCallback methods are still called for those late stages.
            runResultCode = 102;
        }
        return runResultCode;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        // Returns the object last stored by setVisionConfiguration, or the default configuration.
        return mVisionConfiguration;
    }

    @Override
    protected int getAPIID() {
        return 656465;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // The plugin list holds exactly one request, built from the same id that getAPIID returns.
        PluginRequest pluginRequest = new PluginRequest(getAPIID());
        List<PluginRequest> pluginRequestList = new ArrayList<>(1);
        pluginRequestList.add(pluginRequest);
        return pluginRequestList;
    }

    /**
     * 设置启动时的配置
     *
     * @param visionConfiguration 文档转换配置
     */
    public void setVisionConfiguration(DocConverterConfiguration visionConfiguration) {
        // The new configuration is read by the next detectSlide call when it builds the engine
        // parameters.
        this.mVisionConfiguration = visionConfiguration;
    }

    @Override
    public int getEngineType() {
        return 196615;
    }

    /**
     * Carries the caller's SlideCallback and a per-call future into getDocConverterCallback.
     * detectSlide makes a fresh instance on each call, so separate conversions never share a
     * future.
     */
    private class InputParametersForCvCallback {
        private SlideCallback mCallback;

        private CompletableFuture<Integer> mFuture;

        public void setCallback(SlideCallback callback) {
            this.mCallback = callback;
        }

        public void setFuture(CompletableFuture<Integer> future) {
            this.mFuture = future;
        }

        public SlideCallback getCallback() {
            return this.mCallback;
        }

        public CompletableFuture<Integer> getFuture() {
            return this.mFuture;
        }
    }
}
