package com.moloco.sdk;

public final class R {
    public static final class attr {
        public static int mlcColorPrimary = 2130969373;
    }

    public static final class color {
        public static int moloco_button_background = 2131100317;
        public static int moloco_cta_background_blue = 2131100318;
        public static int moloco_dec_cta_background = 2131100319;
        public static int moloco_icon_button_ripple_fallback = 2131100320;
        public static int moloco_primary = 2131100321;
        public static int moloco_rewarded_timer_background = 2131100322;
    }

    public static final class dimen {
        public static int moloco_ad_badge_padding = 2131165657;
        public static int moloco_banner_mute_button_size = 2131165658;
        public static int moloco_countdown_text_button_horizontal_padding = 2131165659;
        public static int moloco_countdown_text_button_min_height = 2131165660;
        public static int moloco_countdown_text_button_min_width = 2131165661;
        public static int moloco_countdown_text_button_text_size = 2131165662;
        public static int moloco_dec_app_icon_border_width = 2131165663;
        public static int moloco_dec_app_icon_corner_radius = 2131165664;
        public static int moloco_dec_app_icon_size = 2131165665;
        public static int moloco_dec_cta_border_width = 2131165666;
        public static int moloco_dec_cta_horizontal_padding = 2131165667;
        public static int moloco_dec_cta_min_height = 2131165668;
        public static int moloco_dec_cta_min_width = 2131165669;
        public static int moloco_dec_cta_vertical_padding = 2131165670;
        public static int moloco_dec_cta_vertical_spacing = 2131165671;
        public static int moloco_dec_section_spacing = 2131165672;
        public static int moloco_dec_text_size = 2131165673;
        public static int moloco_default_ad_button_padding = 2131165674;
        public static int moloco_default_button_size = 2131165675;
        public static int moloco_moloco_vast_cta_corner_radius = 2131165676;
        public static int moloco_moloco_vast_cta_image_size = 2131165677;
        public static int moloco_moloco_vast_cta_image_text_gap = 2131165678;
        public static int moloco_moloco_vast_cta_max_width = 2131165679;
        public static int moloco_moloco_vast_cta_text_horizontal_padding = 2131165680;
        public static int moloco_moloco_vast_cta_text_size = 2131165681;
        public static int moloco_moloco_vast_cta_text_vertical_padding = 2131165682;
        public static int moloco_mute_button_size = 2131165683;
        public static int moloco_playback_control_horizontal_padding = 2131165684;
        public static int moloco_playback_control_padding = 2131165685;
        public static int moloco_rewarded_timer_custom_circle_padding = 2131165686;
        public static int moloco_rewarded_timer_custom_spacing = 2131165687;
        public static int moloco_rewarded_timer_custom_stroke_width = 2131165688;
        public static int moloco_rewarded_timer_custom_text_size = 2131165689;
        public static int moloco_rewarded_timer_stroke_width = 2131165690;
        public static int moloco_rewarded_timer_text_size = 2131165691;
        public static int moloco_text_icon_button_corner_radius = 2131165692;
        public static int moloco_text_icon_button_gap = 2131165693;
        public static int moloco_text_icon_button_horizontal_padding = 2131165694;
        public static int moloco_text_icon_button_min_height = 2131165695;
        public static int moloco_text_icon_button_vertical_padding = 2131165696;
        public static int moloco_vast_cta_corner_radius = 2131165697;
        public static int moloco_vast_cta_height = 2131165698;
        public static int moloco_vast_cta_image_size = 2131165699;
        public static int moloco_vast_cta_inner_padding = 2131165700;
        public static int moloco_vast_cta_max_width = 2131165701;
        public static int moloco_vast_cta_min_width = 2131165702;
        public static int moloco_vast_cta_stroke_width = 2131165703;
        public static int moloco_vast_icon_max_size = 2131165704;
        public static int moloco_vast_progress_bar_corner_radius = 2131165705;
        public static int moloco_vast_progress_bar_height = 2131165706;
    }

    public static final class drawable {
        public static int double_arrow_24 = 2131230906;
        public static int ic_round_close_24 = 2131231060;
        public static int ic_round_replay_24 = 2131231061;
        public static int ic_round_skip_next_24 = 2131231062;
        public static int ic_round_volume_off_24 = 2131231063;
        public static int ic_round_volume_up_24 = 2131231064;
        public static int info_badge = 2131231075;
        public static int moloco_close = 2131231252;
        public static int moloco_icon_button_background = 2131231253;
        public static int moloco_moloco_vast_cta_background = 2131231254;
        public static int moloco_privacy = 2131231255;
        public static int moloco_replay = 2131231256;
        public static int moloco_skip = 2131231257;
        public static int moloco_star = 2131231258;
        public static int moloco_twotone_pause_24 = 2131231259;
        public static int moloco_twotone_play_arrow_24 = 2131231260;
        public static int moloco_twotone_volume_off_24 = 2131231261;
        public static int moloco_twotone_volume_up_24 = 2131231262;
        public static int moloco_vast_cta_background = 2131231263;
        public static int moloco_volume_off = 2131231264;
        public static int moloco_volume_on = 2131231265;
    }

    public static final class id {
        public static int moloco_fullscreen_ad_view_id = 2131362487;
        public static int moloco_vast_progress_bar_id = 2131362488;
    }

    public static final class integer {
        public static int moloco_animated_visibility_fade_duration_ms = 2131427372;
        public static int moloco_countdown_button_crossfade_duration_ms = 2131427373;
        public static int moloco_playback_control_fade_duration_ms = 2131427374;
        public static int moloco_vast_renderer_crossfade_duration_ms = 2131427375;
    }

    public static final class string {
        public static int com_moloco_sdk_xenoss_player_learn_more = 2131886149;
        public static int com_moloco_sdk_xenoss_player_skip = 2131886150;
        public static int moloco_mute_button_content_description = 2131886400;
        public static int moloco_mute_button_icon_content_description = 2131886401;
        public static int moloco_playback_control_icon_content_description = 2131886402;
        public static int moloco_playback_control_parent_content_description = 2131886403;
        public static int moloco_playback_control_pause = 2131886404;
        public static int moloco_playback_control_play = 2131886405;
        public static int moloco_sponsored = 2131886406;
    }

    public static final class style {
        public static int FullscreenAdActivity = 2131951930;
        public static int Theme_Moloco = 2131952307;
    }
}
