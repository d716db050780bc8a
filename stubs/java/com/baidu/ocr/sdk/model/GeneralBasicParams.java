package com.baidu.ocr.sdk.model;

import java.io.File;

/** Stand-in for Baidu OCR's request parameters: the image file to read. */
public class GeneralBasicParams {
    private File imageFile;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    /**
     * Stored only; Baidu's OCR then also reports the text's orientation.
     */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}
