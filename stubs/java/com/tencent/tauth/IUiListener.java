package com.tencent.tauth;

/** Stand-in for Tencent QQ's share listener. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
