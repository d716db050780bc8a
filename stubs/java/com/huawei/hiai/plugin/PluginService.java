package com.huawei.hiai.plugin;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.google.gson.JsonObject;
import com.huawei.hiai.pdk.pluginservice.IPluginService;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.vision.common.BundleKey;
import com.huawei.hiai.vision.common.IHiAIEngine;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the HiAI engine of a Huawei device (the plugin service of package com.huawei.hiai),
 * which can't be had here. It holds the text plugins only (API ids 659457 and 659468). Their engine
 * reads the text of the bitmap it is sent with the machine's tesseract, by the same hand-off the
 * Baidu OCR stand-in makes, and answers on a worker thread with the lines joined by "\n".
 * A run binds it by handing its binder in for the component com.huawei.hiai/.plugin.PluginService.
 */
public class PluginService extends Service {
    private static final List<Integer> TEXT_PLUGINS = Arrays.asList(659457, 659468);

    @Override
    public IBinder onBind(Intent intent) {
        return new Plugins();
    }

    private static class Plugins extends IPluginService.Stub {
        @Override
        public boolean isOpen(int pluginId) {
            return TEXT_PLUGINS.contains(pluginId);
        }

        /** 0 when all are held, else the id of the first one that is not. */
        @Override
        public int checkPluginInstalled(List<PluginRequest> requests) {
            for (PluginRequest request : requests) {
                if (!TEXT_PLUGINS.contains(request.getPluginId())) {
                    return request.getPluginId();
                }
            }
            return 0;
        }

        @Override
        public IBinder getSplitBinder(int pluginId) {
            return TEXT_PLUGINS.contains(pluginId) ? new TextEngine() : null;
        }
    }

    private static class TextEngine extends IHiAIEngine.Stub {
        @Override
        public void run(final Bundle param, final IHiAIVisionCallback callback) {
            new Thread(() -> {
                try {
                    Bitmap bitmap = param.getParcelable("bitmap_input");
                    if (bitmap == null) {
                        callback.onError(200);
                        return;
                    }
                    File image = File.createTempFile("hiai", ".png");
                    try {
                        try (OutputStream out = new FileOutputStream(image)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        JsonObject text = new JsonObject();
                        text.addProperty(BundleKey.TEXT_VALUE, String.join("\n", OCR.recognize(image)));
                        Bundle result = new Bundle();
                        result.putString(BundleKey.COMMON_TEXT, text.toString());
                        callback.onResult(result);
                    } finally {
                        image.delete();
                    }
                } catch (IOException | OCRError e) {
                    try {
                        callback.onError(101);
                    } catch (RemoteException ignored) {
                        // the client is gone
                    }
                } catch (RemoteException ignored) {
                    // the client is gone
                }
            }).start();
        }

        /** Text runs cannot be stopped: 200, no stoppable request runs with those params. */
        @Override
        public int stop(Bundle param, IHiAIVisionCallback callback) {
            return 200;
        }
    }
}
