package com.u8.cocos2dx;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int progress_bar = 0x7f01000c;
    }

    public static final class dimen {
        private dimen() {}

        public static final int padding_large = 0x7f050086;
        public static final int padding_medium = 0x7f050087;
        public static final int padding_small = 0x7f050088;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_action_search = 0x7f060089;
        public static final int ic_launcher = 0x7f06008a;
        public static final int loading2 = 0x7f06008d;
        public static final int u8_splash_icon = 0x7f0600ab;
    }

    public static final class id {
        private id() {}

        public static final int dialog_view = 0x7f07004c;
        public static final int menu_settings = 0x7f07007e;
        public static final int u8_splash_img = 0x7f0700d4;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_splash = 0x7f09001e;
        public static final int loading_progress_layout = 0x7f090026;
        public static final int u8_splash = 0x7f090042;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_splash = 0x7f0a0000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0c0027;
        public static final int cocosvideoview_skip_label = 0x7f0c002c;
        public static final int hello_world = 0x7f0c0060;
        public static final int input_editbox_confirm_label = 0x7f0c0061;
        public static final int menu_settings = 0x7f0c0062;
        public static final int title_activity_splash = 0x7f0c00ae;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f0d0005;
        public static final int AppTheme = 0x7f0d0006;
        public static final int LoadingDialog = 0x7f0d00a7;
    }
}
