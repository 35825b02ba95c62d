package android.support.v7.mediarouter;

/**
 * These are compile-time constants, so Java inlines their values into any class that reads them.
 * Changing a value here does not affect callers that are already compiled until they are rebuilt
 * with the matching resources.
 */
public final class R$string {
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
