package com.huawei.hiai.vision.visionkit.text.tracking;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.TextBlock;
import com.huawei.hiai.vision.visionkit.text.TextLine;

import java.util.List;

/**
 * TrackingUtils utils base class.
 *
 * @hide
 */
public class TrackingUtils {
    private static final String TAG = "TrackingUtils";

    /**
     * Check if the OcrResult valid.
     *
     * @param text Text object to verify.
     * @return true if Text is empty.
     */
    public static boolean isTextEmpty(Text text) {
        if (text == null) {
            HiAILog.e(TAG, "can't get text");
            return true;
        }

        List<TextBlock> blocks = text.getBlocks();
        if (blocks == null || blocks.size() == 0) {
            HiAILog.e(TAG, "can't get text blocks");
            return true;
        }

        List<TextLine> lines = blocks.get(0).getTextLines();
        if (lines == null || lines.size() == 0) {
            HiAILog.e(TAG, "can't get text lines.");
            return true;
        }
        return false;
    }
}
