package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int upush_notification_content_color = 2131099979;
        public static final int upush_notification_title_color = 2131099980;

        private color() {
        }
    }

    public static final class id {
        public static final int upush_notification_app_name = 2131297098;
        public static final int upush_notification_banner = 2131297099;
        public static final int upush_notification_content = 2131297100;
        public static final int upush_notification_content_layout = 2131297101;
        public static final int upush_notification_date = 2131297102;
        public static final int upush_notification_large_iv = 2131297103;
        public static final int upush_notification_shade_iv = 2131297104;
        public static final int upush_notification_small_icon = 2131297105;
        public static final int upush_notification_title = 2131297106;
        public static final int upush_notification_top_layout = 2131297107;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout = 2131493229;
        public static final int upush_notification_shade_layout = 2131493230;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755118;

        private string() {
        }
    }
}
