package com.huawei.hiai.asr;

public final class R {

    public static final class string {

        public static final int app_name = 2131755118;

        private string() {
        }
    }

    private R() {
    }
}
