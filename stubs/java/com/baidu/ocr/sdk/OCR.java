package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's cloud OCR. The text of the image is really recognised, by handing the file
 * to the machine's tesseract (Chinese and English); the answer comes back on a worker thread, as
 * the cloud's does, in Baidu's JSON shape {"log_id","words_result_num","words_result":[{"words"}]}.
 */
public class OCR {
    /** The tesseract program; a run may point it elsewhere with -Docr.tesseract=... */
    public static final String TESSERACT = System.getProperty("ocr.tesseract", "tesseract");
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * No initAccessToken call is needed here, unlike Baidu's OCR, which fails every request until
     * it is initialised.
     */
    public void recognizeAccurateBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                List<String> lines = recognize(params.getImageFile());
                JsonObject json = new JsonObject();
                json.addProperty("log_id", System.currentTimeMillis());
                json.addProperty("words_result_num", lines.size());
                JsonArray words = new JsonArray();
                for (String line : lines) {
                    JsonObject word = new JsonObject();
                    word.addProperty("words", line);
                    words.add(word);
                }
                json.add("words_result", words);
                listener.onResult(new GeneralResult(lines, json.toString()));
            } catch (OCRError e) {
                listener.onError(e);
            }
        }).start();
    }

    /** The non-blank lines that tesseract reads in the image file. */
    public static List<String> recognize(File image) throws OCRError {
        if (image == null || !image.isFile()) {
            throw new OCRError(216200, "empty image", null);
        }
        try {
            Process process = new ProcessBuilder(TESSERACT, image.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text;
            try (InputStream in = process.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                text = out.toString(StandardCharsets.UTF_8.name());
            }
            if (process.waitFor() != 0) {
                throw new OCRError(216201, "image format error", null);
            }
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        } catch (OCRError e) {
            throw e;
        } catch (Exception e) {
            throw new OCRError(283505, "recognition failed: " + e.getMessage(), e);
        }
    }
}
