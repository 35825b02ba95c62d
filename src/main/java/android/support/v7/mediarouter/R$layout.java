package android.support.v7.mediarouter;

/**
 * Each value is an Android resource ID packed as 0xPPTTEEEE: a package byte, a type byte, then a
 * 16-bit entry index. Code passes these ints to the platform to inflate layouts, so each must
 * equal the ID in the resource table packaged with the app.
 */
public final class R$layout {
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
