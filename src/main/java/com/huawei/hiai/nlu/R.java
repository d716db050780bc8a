package com.huawei.hiai.nlu;

/**
 * 资源标识类
 */
public final class R {
    private R() {
    }

    /**
     * string id
     */
    public static final class string {

        /**
         * app_name id
         */
        public static final int app_name = 0x7f10006e;

        private string() {
        }
    }
}
