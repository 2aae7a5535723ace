package com.midavex.client;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int white = 2131034248;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_edit_search = 2131165266;
        public static int bg_init_welcome = 2131165267;
        public static int bg_onelogin_background = 2131165268;
        public static int font_111 = 2131165369;
        public static int gt_one_login_btn_normal = 2131165375;
        public static int icon = 2131165391;
        public static int new_login_xuanz = 2131165399;
        public static int one_login_logo = 2131165414;
        public static int onelogin_huibj = 2131165415;
        public static int onelogin_qx = 2131165416;
        public static int onelogin_weixuanz = 2131165417;
        public static int png_bg = 2131165418;
        public static int png_yt = 2131165419;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623964;
        public static int dcloud_privacy_prompt_accept_button_text = 2131624210;
        public static int dcloud_privacy_prompt_message = 2131624212;
        public static int dcloud_privacy_prompt_refuse_button_text = 2131624213;
        public static int dcloud_privacy_prompt_title = 2131624214;
    }

    public static final class style {
        private style() {}

        public static int AppInitTheme = 2131689480;
    }
}
