package android.support.v7.mediarouter;

public final class R {
    /**
     * Each value is an Android resource ID packed as 0xPPTTEEEE: a package byte, a type byte, then a
     * 16-bit entry index. Code passes these ints to the platform to inflate layouts, so each must
     * equal the ID in the resource table packaged with the app.
     */
    public static final class layout {
        /**
         * 2130903041 is 0x7F030001: package 0x7F, type 0x03, entry 1. Every layout ID here shares the
         * 0x7F03 prefix.
         */
        public static final int abc_action_bar_title_item = 2130903041;
        public static final int abc_action_bar_up_container = 2130903042;
        public static final int abc_action_bar_view_list_nav_layout = 2130903043;
        public static final int abc_action_menu_item_layout = 2130903044;
        public static final int abc_action_menu_layout = 2130903045;
        public static final int abc_action_mode_bar = 2130903046;
        public static final int abc_action_mode_close_item_material = 2130903047;
        public static final int abc_activity_chooser_view = 2130903048;
        public static final int abc_activity_chooser_view_list_item = 2130903049;
        public static final int abc_alert_dialog_button_bar_material = 2130903050;
        public static final int abc_alert_dialog_material = 2130903051;
        public static final int abc_dialog_title_material = 2130903052;
        public static final int abc_expanded_menu_layout = 2130903053;
        public static final int abc_list_menu_item_checkbox = 2130903054;
        public static final int abc_list_menu_item_icon = 2130903055;
        public static final int abc_list_menu_item_layout = 2130903056;
        public static final int abc_list_menu_item_radio = 2130903057;
        public static final int abc_popup_menu_header_item_layout = 2130903058;
        public static final int abc_popup_menu_item_layout = 2130903059;
        public static final int abc_screen_content_include = 2130903060;
        public static final int abc_screen_simple = 2130903061;
        public static final int abc_screen_simple_overlay_action_mode = 2130903062;
        public static final int abc_screen_toolbar = 2130903063;
        public static final int abc_search_dropdown_item_icons_2line = 2130903064;
        public static final int abc_search_view = 2130903065;
        public static final int abc_select_dialog_material = 2130903066;
        /**
         * Entries jump from 26 to 58 here, so IDs are not contiguous. Never derive one by adding an
         * offset to a neighbour.
         */
        public static final int mr_chooser_dialog = 2130903098;
        public static final int mr_chooser_list_item = 2130903099;
        public static final int mr_controller_material_dialog_b = 2130903100;
        public static final int mr_controller_volume_item = 2130903101;
        public static final int mr_playback_control = 2130903102;
        public static final int mr_volume_control = 2130903103;
        public static final int notification_media_action = 2130903104;
        public static final int notification_media_cancel_action = 2130903105;
        public static final int notification_template_big_media = 2130903106;
        public static final int notification_template_big_media_narrow = 2130903107;
        public static final int notification_template_lines = 2130903108;
        public static final int notification_template_media = 2130903109;
        public static final int notification_template_part_chronometer = 2130903110;
        public static final int notification_template_part_time = 2130903111;
        public static final int select_dialog_item_material = 2130903119;
        public static final int select_dialog_multichoice_material = 2130903120;
        public static final int select_dialog_singlechoice_material = 2130903121;
        public static final int support_simple_spinner_dropdown_item = 2130903129;
    }

    /**
     * These are compile-time constants, so Java inlines their values into any class that reads them.
     * Changing a value here does not affect callers that are already compiled until they are rebuilt
     * with the matching resources.
     */
    public static final class string {
        /**
         * 2131230720 is 0x7F080000: package 0x7F, type 0x08, entry 0. Every string ID here starts with
         * 0x7F08.
         */
        public static final int abc_action_bar_home_description = 2131230720;
        public static final int abc_action_bar_home_description_format = 2131230721;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
        public static final int abc_action_bar_up_description = 2131230723;
        public static final int abc_action_menu_overflow_description = 2131230724;
        public static final int abc_action_mode_done = 2131230725;
        public static final int abc_activity_chooser_view_see_all = 2131230726;
        public static final int abc_activitychooserview_choose_application = 2131230727;
        public static final int abc_capital_off = 2131230728;
        public static final int abc_capital_on = 2131230729;
        /**
         * Declaration order does not follow ID order. These font-family entries start at 0x7F08012A,
         * above names declared later such as abc_search_hint at 0x7F08000A. Look IDs up by name, never
         * by position.
         */
        public static final int abc_font_family_body_1_material = 2131231018;
        public static final int abc_font_family_body_2_material = 2131231019;
        public static final int abc_font_family_button_material = 2131231020;
        public static final int abc_font_family_caption_material = 2131231021;
        public static final int abc_font_family_display_1_material = 2131231022;
        public static final int abc_font_family_display_2_material = 2131231023;
        public static final int abc_font_family_display_3_material = 2131231024;
        public static final int abc_font_family_display_4_material = 2131231025;
        public static final int abc_font_family_headline_material = 2131231026;
        public static final int abc_font_family_menu_material = 2131231027;
        public static final int abc_font_family_subhead_material = 2131231028;
        public static final int abc_font_family_title_material = 2131231029;
        public static final int abc_search_hint = 2131230730;
        public static final int abc_searchview_description_clear = 2131230731;
        public static final int abc_searchview_description_query = 2131230732;
        public static final int abc_searchview_description_search = 2131230733;
        public static final int abc_searchview_description_submit = 2131230734;
        public static final int abc_searchview_description_voice = 2131230735;
        public static final int abc_shareactionprovider_share_with = 2131230736;
        public static final int abc_shareactionprovider_share_with_application = 2131230737;
        public static final int abc_toolbar_collapse_description = 2131230738;
        public static final int mr_button_content_description = 2131230793;
        /**
         * These cast button strings, like mr_controller_volume_slider, sit in the high 0x7F0801xx
         * block rather than beside the other mr_ entries. No ID range groups names by prefix.
         */
        public static final int mr_cast_button_connected = 2131231043;
        public static final int mr_cast_button_connecting = 2131231044;
        public static final int mr_cast_button_disconnected = 2131231045;
        public static final int mr_chooser_searching = 2131230794;
        public static final int mr_chooser_title = 2131230795;
        public static final int mr_controller_album_art = 2131230796;
        public static final int mr_controller_casting_screen = 2131230797;
        public static final int mr_controller_close_description = 2131230798;
        public static final int mr_controller_collapse_group = 2131230799;
        public static final int mr_controller_disconnect = 2131230800;
        public static final int mr_controller_expand_group = 2131230801;
        public static final int mr_controller_no_info_available = 2131230802;
        public static final int mr_controller_no_media_selected = 2131230803;
        public static final int mr_controller_pause = 2131230804;
        public static final int mr_controller_play = 2131230805;
        public static final int mr_controller_stop = 2131230806;
        public static final int mr_controller_volume_slider = 2131231046;
        public static final int mr_system_route_name = 2131230807;
        public static final int mr_user_route_category_name = 2131230808;
        public static final int search_menu_title = 2131230811;
        public static final int status_bar_notification_info_overflow = 2131230812;
    }
}
