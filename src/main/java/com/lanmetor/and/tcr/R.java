package com.lanmetor.and.tcr;

public final class R {
    private R() {}

    public static final class anim {
        public static final int ch_mw_anim_rotate_cycle = 2130771968;
        private anim() {}
    }

    public static final class drawable {
        public static final int ch_mw_dialog_close = 2130837504;
        public static final int ch_mw_load = 2130837505;
        public static final int ch_mw_progressbar_drawable = 2130837506;
        public static final int ch_mw_progressbar_progress = 2130837507;
        public static final int ch_mw_sel_btn_cancel = 2130837508;
        public static final int ch_mw_sel_btn_ok = 2130837509;
        public static final int ch_mw_shape_dialog_bg = 2130837510;
        public static final int ch_mw_shape_dialog_update_top_bg = 2130837511;
        private drawable() {}
    }

    public static final class id {
        public static final int ch_dialog_alert_cancel = 2130903040;
        public static final int ch_dialog_alert_content = 2130903041;
        public static final int ch_dialog_alert_ok = 2130903042;
        public static final int ch_dialog_btn_layout = 2130903043;
        public static final int ch_dialog_download_bg = 2130903044;
        public static final int ch_dialog_download_close = 2130903045;
        public static final int ch_dialog_download_msg = 2130903046;
        public static final int ch_dialog_download_sb_process = 2130903047;
        public static final int ch_dialog_download_try = 2130903048;
        public static final int ch_dialog_download_tv_process = 2130903049;
        public static final int ch_dialog_update_btn = 2130903050;
        public static final int ch_dialog_update_cancel = 2130903051;
        public static final int ch_dialog_update_content = 2130903052;
        public static final int ch_dialog_update_layout = 2130903053;
        public static final int ch_dialog_update_title = 2130903054;
        public static final int container = 2130903055;
        public static final int progress = 2130903056;
        public static final int unitySurfaceView = 2130903057;
        public static final int webview = 2130903058;
        private id() {}
    }

    public static final class layout {
        public static final int activity_splash = 2130968576;
        public static final int ch_mw_dialog_alert_dialog = 2130968577;
        public static final int ch_mw_dialog_download = 2130968578;
        public static final int ch_mw_dialog_protocol_land = 2130968579;
        public static final int ch_mw_dialog_protocol_portrait = 2130968580;
        public static final int ch_mw_dialog_update = 2130968581;
        private layout() {}
    }

    public static final class mipmap {
        public static final int app_icon = 2131034112;
        public static final int app_icon_round = 2131034113;
        public static final int ic_launcher_background = 2131034114;
        public static final int ic_launcher_foreground = 2131034115;
        public static final int splash_bg = 2131034116;
        private mipmap() {}
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 2131099648;
        public static final int FreeformWindowOrientation_portrait = 2131099649;
        public static final int FreeformWindowSize_maximize = 2131099650;
        public static final int FreeformWindowSize_phone = 2131099651;
        public static final int FreeformWindowSize_tablet = 2131099652;
        public static final int app_name = 2131099653;
        public static final int game_view_content_description = 2131099654;
        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131165184;
        public static final int UnityThemeSelector = 2131165185;
        public static final int UnityThemeSelector_Translucent = 2131165186;
        public static final int ch_mw_no_bg_style = 2131165187;
        private style() {}
    }

    public static final class xml {
        public static final int chmw_fileprovider_paths = 2131230720;
        public static final int network_security_config = 2131230721;
        private xml() {}
    }
}
