package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Stand-in for Baidu OCR's result listener (cloud OCR service, not served by any registry). */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
