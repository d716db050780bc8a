package com.talvanor.easycartting.me.activity;

import com.talvanor.easycartting.common.Connector;

import okhttp3.Callback;

/**
 * The housekeeper's unbinding in progress, waiting for the employer: it can be withdrawn.
 */
public class UnBindActivity2 extends UnBindActivity1 {

    @Override
    String content() {
        return "已申请解除关联，等待雇主确认。";
    }

    @Override
    String action() {
        return "撤回申请";
    }

    @Override
    void submit(Callback callback) {
        // Sends the withdrawal; the screen and its response handling come from UnBindActivity1.
        Connector.cancelUnbind(callback);
    }
}
