/*
 * Runs the library's text detector under Robolectric, with drawn bitmaps as input. ocr chains
 * init, the connection callback, prepare and detect, and ends every path in one string future so
 * the tests can assert on it. The first test registers a plugin service binder for the engine's
 * component so the library's bind connects and recognition really runs. The second registers
 * nothing and expects the disconnect path.
 */
package com.huawei.hiai.vision.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.huawei.hiai.plugin.PluginService;
import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.VisionTextConfiguration;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The receipt screen's HiAI text detection, called as BookRejectActivity1.ocrFile calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDetectorTest {
    /**
     * The component the library binds to; the first test registers a service under exactly this
     * name.
     */
    private static final ComponentName ENGINE = new ComponentName("com.huawei.hiai", "com.huawei.hiai.plugin.PluginService");

    /** The screen's sequence, reporting "disconnect", the prepare status, or the text or error. */
    private static CompletableFuture<String> ocr(Application app, Bitmap bitmap) {
        // Completed by whichever callback ends first; CompletableFuture ignores later complete
        // calls, so one outcome is kept.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        VisionBase.init(app, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                TextDetector detector = new TextDetector(app);
                // Configuration passed with the same values the receipt screen uses, so the test
                // exercises that setup.
                detector.setVisionConfiguration(new VisionTextConfiguration.Builder().setProcessMode(0).setDetectType(196611).setLanguage(0).build());
                int status = detector.prepare();
                // A nonzero status ends here without calling detect, and the status is put into
                // the result string.
                if (status != 0) {
                    outcome.complete("prepare " + status);
                    return;
                }
                detector.detect(VisionImage.fromBitmap(bitmap), new Text(), new VisionCallback<Text>() {
                    @Override
                    public void onResult(Text text) {
                        // The recognised text, with all lines together, becomes the result.
                        outcome.complete(text.getValue());
                    }

                    @Override
                    public void onError(int code) {
                        outcome.complete("error " + code);
                    }

                    @Override
                    public void onProcessing(float progress) {
                    }
                });
            }

            @Override
            public void onServiceDisconnect() {
                outcome.complete("disconnect");
            }
        });
        // Idling the main looper runs the queued connection callbacks; without it, neither connect
        // nor disconnect would fire before get.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void detectDeliversTheTextOfTheBitmapThroughTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for an intent aimed at the engine connect to the binder of a
        // Robolectric-built PluginService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(ENGINE), ENGINE,
                Robolectric.setupService(PluginService.class).onBind(null));
        // 900 by 240 leaves room for two 72-pixel lines drawn from x 40 at baselines 100 and 200.
        Bitmap bitmap = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black anti-aliased text on white gives the detector clear contrast; native graphics mode
        // means the pixels are really drawn.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText("MILK 12.50", 40, 100, paint);
        canvas.drawText("BREAD 3.20", 40, 200, paint);

        // get throws TimeoutException if no callback completes the future within 60 seconds.
        String text = ocr(app, bitmap).get(60, TimeUnit.SECONDS);

        // contains is used because the value holds both lines plus separators; the whole text is
        // the failure message.
        assertTrue(text, text.contains("MILK 12.50"));
        assertTrue(text, text.contains("BREAD 3.20"));
    }

    @Test
    public void withoutAnEngineTheScreenHearsDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A blank bitmap is enough because detection is never reached.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

        assertEquals("disconnect", ocr(app, bitmap).get(5, TimeUnit.SECONDS));
        // Without a connection, prepare returns this fixed nonzero status instead of zero.
        assertEquals(521, new TextDetector(app).prepare());
    }
}
