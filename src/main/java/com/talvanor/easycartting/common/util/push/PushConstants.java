/*
 * Holds the Umeng app key, channel and secrets, plus the Xiaomi, Meizu and OPPO credentials that
 * PushHelper passes to UMConfigure.init and the vendor registrations.
 */
package com.talvanor.easycartting.common.util.push;

public class PushConstants {

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Passed as the channel argument to UMConfigure.init.
     */
    public static final String CHANNEL = "icleary";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";


    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

}
