/*
 * Holds nothing but public static final int constants, one per named view or menu item, with no
 * methods and no instance state. Each initializer is a literal, so the Java compiler copies the
 * number into every class that reads the field; callers never load this class at run time, and a
 * changed number reaches only code that is recompiled against it. The first run of fields is in
 * near-alphabetical order and the second, from LinearLayout1 on, is mostly grouped by shared name
 * prefix. Inside several groups the numbers rise by one in a fixed order, and the comments below
 * trace those steps for anyone who derives one id from another by arithmetic.
 */
package champ.basket.score;

/**
 * Resource ids of the views and menu items used by the application.
 */
public final class ViewIds {
  /**
   * ContainerMain (2131624248) and main_container (2131624115) are two separate constants despite
   * the similar names, so using one for the other compiles and yields a different id.
   */
  public static final int ContainerMain = 2131624248;
  /**
   * Compile-time constants like these may serve as switch case labels, but two of them can share
   * one switch only if their values differ, which the compiler then checks.
   */
  public static final int action0 = 2131624280;
  /**
   * action_bar_root (2131624076), action_mode_bar_stub, action_mode_bar, decor_content_parent,
   * action_bar_container, action_bar and action_context_bar (2131624082) run consecutively in that
   * numeric order, which is not the alphabetical order used here.
   */
  public static final int action_bar = 2131624081;
  public static final int action_bar_activity_content = 2131623936;
  public static final int action_bar_container = 2131624080;
  public static final int action_bar_root = 2131624076;
  public static final int action_bar_spinner = 2131623937;
  public static final int action_bar_subtitle = 2131624049;
  public static final int action_bar_title = 2131624048;
  public static final int action_context_bar = 2131624082;
  public static final int action_divider = 2131624284;
  public static final int action_menu_divider = 2131623938;
  public static final int action_menu_presenter = 2131623939;
  public static final int action_mode_bar = 2131624078;
  public static final int action_mode_bar_stub = 2131624077;
  public static final int action_mode_close_button = 2131624050;
  public static final int activity_chooser_view_content = 2131624051;
  public static final int add = 2131623969;
  public static final int adjust_height = 2131623995;
  public static final int adjust_width = 2131623996;
  public static final int alertTitle = 2131624063;
  /**
   * LinearLayout1 (2131624096) and the alert_chrono_ constants form one gapless run up to
   * 2131624102. alert_chrono_minPicker (2131624100) and alert_chrono_secondPicker (2131624102) are
   * two apart because separator takes 2131624101 between them.
   */
  public static final int alert_chrono_barre = 2131624098;
  public static final int alert_chrono_layout = 2131624099;
  public static final int alert_chrono_minPicker = 2131624100;
  public static final int alert_chrono_secondPicker = 2131624102;
  public static final int alert_chrono_val = 2131624097;
  /**
   * alert_minus_button (2131624294) and alert_plus_button (2131624292) bracket alert_valeur at
   * 2131624293, and layout_root at 2131624291 comes just before them.
   */
  public static final int alert_minus_button = 2131624294;
  public static final int alert_plus_button = 2131624292;
  public static final int always = 2131624000;
  public static final int android_pay = 2131624046;
  public static final int android_pay_dark = 2131624037;
  public static final int android_pay_light = 2131624038;
  public static final int android_pay_light_with_border = 2131624039;
  /**
   * The audio and text list pairs interleave: text_list_view 2131624141, audio_list_view
   * 2131624142, text_empty_message 2131624143, audio_empty_message 2131624144. For both pairs the
   * list id plus 2 gives the matching empty-message id.
   */
  public static final int audio_empty_message = 2131624144;
  public static final int audio_list_view = 2131624142;
  public static final int auto = 2131624018;
  public static final int background_image_view = 2131624116;
  public static final int background_place_holder_image_view = 2131624118;
  public static final int beginning = 2131623992;
  public static final int book_now = 2131624030;
  public static final int bottom = 2131624019;
  /**
   * The button_ ids are not contiguous. button_0 is 2131624124 and button_1 is 2131624125, but
   * button_play_pause_toggle holds 2131624126, so button_2 is 2131624127 and button_3 is
   * 2131624128. Computing button_0 + n returns the toggle for n = 2 and button_2 for n = 3.
   */
  public static final int button = 2131624132;
  public static final int buttonPanel = 2131624058;
  public static final int button_0 = 2131624124;
  public static final int button_1 = 2131624125;
  public static final int button_2 = 2131624127;
  public static final int button_3 = 2131624128;
  public static final int button_play_pause_toggle = 2131624126;
  public static final int button_scan = 2131624187;
  public static final int buyButton = 2131624027;
  public static final int buy_now = 2131624031;
  public static final int buy_with = 2131624032;
  public static final int buy_with_google = 2131624033;
  public static final int cancel_action = 2131624281;
  /**
   * The nine cast_button_type_ constants run without a gap, in the listed order, from 2131623940
   * (closed_caption) to 2131623948 (skip_previous). Adding an index from 0 to 8 to the first one
   * reaches each of them; index 9 already lands on cast_featurehighlight_help_text_body_view.
   */
  public static final int cast_button_type_closed_caption = 2131623940;
  public static final int cast_button_type_custom = 2131623941;
  public static final int cast_button_type_empty = 2131623942;
  public static final int cast_button_type_forward_30_seconds = 2131623943;
  public static final int cast_button_type_mute_toggle = 2131623944;
  public static final int cast_button_type_play_pause_toggle = 2131623945;
  public static final int cast_button_type_rewind_30_seconds = 2131623946;
  public static final int cast_button_type_skip_next = 2131623947;
  public static final int cast_button_type_skip_previous = 2131623948;
  public static final int cast_featurehighlight_help_text_body_view = 2131623949;
  public static final int cast_featurehighlight_help_text_header_view = 2131623950;
  public static final int cast_featurehighlight_view = 2131623951;
  public static final int cast_notification_id = 2131623952;
  public static final int center = 2131624135;
  public static final int checkbox = 2131624072;
  public static final int chronometer = 2131624287;
  public static final int classic = 2131624040;
  public static final int collapseActionView = 2131624001;
  public static final int contact = 2131623989;
  public static final int container_all = 2131624133;
  public static final int container_current = 2131624134;
  public static final int contentPanel = 2131624064;
  public static final int controllers = 2131624117;
  public static final int crash_reporting_present = 2131623953;
  public static final int custom = 2131624070;
  public static final int customPanel = 2131624069;
  public static final int dark = 2131623977;
  public static final int decor_content_parent = 2131624079;
  public static final int default_activity_button = 2131624054;
  public static final int demote_common_words = 2131624009;
  public static final int demote_rfc822_hostnames = 2131624010;
  public static final int disableHome = 2131623962;
  public static final int donate_with = 2131624034;
  public static final int donate_with_google = 2131624035;
  public static final int edit_query = 2131624083;
  public static final int email = 2131623990;
  public static final int end = 2131623993;
  public static final int end_padder = 2131624290;
  public static final int end_text = 2131624122;
  public static final int expand_activities_button = 2131624052;
  public static final int expanded_menu = 2131624071;
  public static final int faute_fragment = 2131624208;
  public static final int google_wallet_classic = 2131624041;
  public static final int google_wallet_grayscale = 2131624042;
  public static final int google_wallet_monochrome = 2131624043;
  public static final int grayscale = 2131624044;
  public static final int holo_dark = 2131624021;
  public static final int holo_light = 2131624022;
  public static final int home = 2131623954;
  public static final int homeAsUp = 2131623963;
  public static final int html = 2131624005;
  public static final int hybrid = 2131623997;
  public static final int icon = 2131624056;
  public static final int icon_only = 2131624015;
  public static final int icon_uri = 2131623979;
  public static final int icon_view = 2131624136;
  public static final int ifRoom = 2131624002;
  public static final int index_entity_types = 2131624011;
  public static final int info = 2131624289;
  public static final int instant_message = 2131623991;
  public static final int intent_action = 2131623980;
  public static final int intent_activity = 2131623981;
  public static final int intent_data = 2131623982;
  public static final int intent_data_id = 2131623983;
  public static final int intent_extra_data = 2131623984;
  public static final int lance_franc = 2131624314;
  public static final int large_icon_uri = 2131623985;
  public static final int layout_root = 2131624291;
  public static final int light = 2131623978;
  /**
   * line1 is 2131624285 and line3 is 2131624288. time (2131624286) and chronometer (2131624287)
   * lie between them.
   */
  public static final int line1 = 2131624285;
  public static final int line3 = 2131624288;
  public static final int linearLayout = 2131624253;
  /**
   * Java names are case-sensitive, so linearLayout1 (2131624313) and LinearLayout1 (2131624096)
   * are distinct constants, as are linearLayout2 (2131624320) and LinearLayout2 (2131624105).
   * Choosing the wrong capitalisation compiles silently and yields the other id.
   */
  public static final int linearLayout1 = 2131624313;
  public static final int linearLayout2 = 2131624320;
  public static final int linearLayout3 = 2131624340;
  public static final int linearLayout4 = 2131624254;
  public static final int LinearLayoutGlobal = 2131624196;
  public static final int LinearLayoutGlobal2 = 2131624247;
  public static final int listMode = 2131623959;
  public static final int list_item = 2131624055;
  /**
   * liste_joueur_equipe_fragment (2131624193), liste_joueur_equipe_fragment1 (2131624194, declared
   * in the second group) and liste_joueur_equipe_fragment2 (2131624195) are consecutive, with
   * LinearLayoutGlobal following at 2131624196.
   */
  public static final int liste_joueur_equipe_fragment = 2131624193;
  public static final int liste_joueur_equipe_fragment2 = 2131624195;
  public static final int loading_indicator = 2131624129;
  public static final int logo_only = 2131624036;
  public static final int ly_detail = 2131624172;
  public static final int main_container = 2131624115;
  public static final int match_global_nicknames = 2131624012;
  public static final int match_parent = 2131624029;
  public static final int media_actions = 2131624283;
  public static final int media_route_menu_item = 2131624370;
  /**
   * The menu_ constants from menu_configEquipeA (2131624371) to menu_terrain (2131624391) form a
   * gapless run of twenty-one, right after media_route_menu_item at 2131624370. menu_share,
   * menu_pdf and menu_send sit apart at 2131624410 to 2131624412, past the whole pop_menu_ run.
   */
  public static final int menu_anal = 2131624374;
  public static final int menu_analyse = 2131624373;
  public static final int menu_fiba = 2131624380;
  public static final int menu_listing = 2131624379;
  public static final int menu_pdf = 2131624411;
  public static final int middle = 2131623994;
  public static final int monochrome = 2131624045;
  /**
   * The mr_ constants, together with volume_item_container at 2131624272, fill 2131624255 to
   * 2131624279 with no gap. Their numeric order differs from the order here: for example
   * mr_chooser_route_icon (2131624256) comes before mr_chooser_route_name (2131624257) and
   * mr_chooser_route_desc (2131624258).
   */
  public static final int mr_art = 2131624266;
  public static final int mr_chooser_list = 2131624255;
  public static final int mr_chooser_route_desc = 2131624258;
  public static final int mr_chooser_route_icon = 2131624256;
  public static final int mr_chooser_route_name = 2131624257;
  public static final int mr_close = 2131624263;
  public static final int mr_control_divider = 2131624269;
  public static final int mr_control_play_pause = 2131624275;
  public static final int mr_control_subtitle = 2131624278;
  public static final int mr_control_title = 2131624277;
  public static final int mr_control_title_container = 2131624276;
  public static final int mr_custom_control = 2131624264;
  public static final int mr_default_control = 2131624265;
  public static final int mr_dialog_area = 2131624260;
  public static final int mr_expandable_area = 2131624259;
  public static final int mr_group_expand_collapse = 2131624279;
  public static final int mr_media_main_control = 2131624267;
  public static final int mr_name = 2131624262;
  public static final int mr_playback_control = 2131624268;
  public static final int mr_title_bar = 2131624261;
  public static final int mr_volume_control = 2131624270;
  public static final int mr_volume_group_list = 2131624271;
  public static final int mr_volume_item_icon = 2131624273;
  public static final int mr_volume_slider = 2131624274;
  public static final int multiply = 2131623970;
  public static final int never = 2131624003;
  public static final int new_devices = 2131624186;
  public static final int none = 2131623964;
  public static final int normal = 2131623960;
  public static final int omnibox_title_section = 2131624013;
  public static final int omnibox_url_section = 2131624014;
  public static final int paired_devices = 2131624184;
  public static final int parentPanel = 2131624060;
  public static final int pdf_list = 2131624295;
  public static final int plain = 2131624006;
  /**
   * The eight place_autocomplete_ ids are consecutive, from search_button at 2131624297 through
   * search_input, clear_button, separator, powered_by_google and progress to
   * prediction_secondary_text at 2131624304.
   */
  public static final int place_autocomplete_clear_button = 2131624299;
  public static final int place_autocomplete_powered_by_google = 2131624301;
  public static final int place_autocomplete_progress = 2131624302;
  public static final int place_autocomplete_search_button = 2131624297;
  public static final int place_autocomplete_search_input = 2131624298;
  public static final int place_autocomplete_separator = 2131624300;
  public static final int place_autocomplete_prediction_primary_text = 2131624303;
  public static final int place_autocomplete_prediction_secondary_text = 2131624304;
  /**
   * pop_menu_extend (2131624396) is numbered inside the pop_menu_ run of the second group, between
   * pop_menu_faute_3 (2131624395) and pop_menu_e_s (2131624397), even though it is declared among
   * the alphabetical names.
   */
  public static final int pop_menu_extend = 2131624396;
  public static final int production = 2131624023;
  public static final int progressBar = 2131624139;
  public static final int progress_circular = 2131623955;
  public static final int progress_horizontal = 2131623956;
  public static final int radio = 2131624074;
  public static final int radioSex = 2131624328;
  public static final int rfc822 = 2131624007;
  public static final int sandbox = 2131624024;
  public static final int satellite = 2131623998;
  public static final int screen = 2131623971;
  public static final int scrollIndicatorDown = 2131624068;
  public static final int scrollIndicatorUp = 2131624065;
  public static final int scrollView = 2131624066;
  public static final int scrollView1 = 2131624210;
  public static final int scrollView2 = 2131624339;
  /**
   * edit_query (2131624083) is followed by a gapless search_ run from search_bar (2131624084) to
   * search_voice_btn (2131624094). submit_area takes 2131624092 inside that run, between
   * search_close_btn and search_go_btn.
   */
  public static final int search_badge = 2131624085;
  public static final int search_bar = 2131624084;
  public static final int search_button = 2131624086;
  public static final int search_close_btn = 2131624091;
  public static final int search_edit_frame = 2131624087;
  public static final int search_go_btn = 2131624093;
  public static final int search_mag_icon = 2131624088;
  public static final int search_plate = 2131624089;
  public static final int search_src_text = 2131624090;
  public static final int search_voice_btn = 2131624094;
  /**
   * seek_bar_controls (2131624120), start_text, end_text and seek_bar (2131624123) are consecutive
   * and lead directly into button_0 at 2131624124.
   */
  public static final int seek_bar = 2131624123;
  public static final int seek_bar_controls = 2131624120;
  public static final int select_dialog_listview = 2131624095;
  public static final int selectionDetails = 2131624028;
  public static final int separator = 2131624101;
  public static final int shortcut = 2131624073;
  public static final int showCustom = 2131623965;
  public static final int showHome = 2131623966;
  public static final int showTitle = 2131623967;
  public static final int slide = 2131623976;
  public static final int sous_ly_eval = 2131624215;
  public static final int spacer = 2131624059;
  public static final int split_action_bar = 2131623957;
  public static final int src_atop = 2131623972;
  public static final int src_in = 2131623973;
  public static final int src_over = 2131623974;
  public static final int standard = 2131624016;
  public static final int start_text = 2131624121;
  public static final int status_bar_latest_event_content = 2131624282;
  public static final int status_text = 2131624119;
  public static final int strict_sandbox = 2131624025;
  public static final int submenuarrow = 2131624075;
  public static final int submit_area = 2131624092;
  public static final int subtitle_view = 2131624138;
  public static final int tabMode = 2131623961;
  public static final int tab_host = 2131624140;
  public static final int test = 2131624026;
  public static final int text1 = 2131623986;
  public static final int text2 = 2131623987;
  public static final int textSpacerNoButtons = 2131624067;
  public static final int textTitle = 2131624131;
  public static final int textView1 = 2131624047;
  public static final int textView2 = 2131624107;
  public static final int text_empty_message = 2131624143;
  public static final int text_list_view = 2131624141;
  public static final int thing_proto = 2131623988;
  public static final int time = 2131624286;
  public static final int title = 2131624057;
  /**
   * Each devices title id is exactly one below its list id: title_paired_devices 2131624183 and
   * paired_devices 2131624184, then title_new_devices 2131624185 and new_devices 2131624186.
   * button_scan follows at 2131624187.
   */
  public static final int title_new_devices = 2131624185;
  public static final int title_paired_devices = 2131624183;
  public static final int title_template = 2131624062;
  public static final int title_view = 2131624137;
  public static final int toolbar = 2131624130;
  public static final int top = 2131624020;
  public static final int topPanel = 2131624061;
  public static final int up = 2131623958;
  public static final int url = 2131624008;
  public static final int useLogo = 2131623968;
  public static final int volume_item_container = 2131624272;
  public static final int wide = 2131624017;
  public static final int withText = 2131624004;
  public static final int wrap_content = 2131623975;

  /**
   * The second group begins here and does not restart numbering. Its values interleave with those
   * of the first group, so a number alone does not tell which group a name belongs to.
   */
  public static final int LinearLayout1 = 2131624096;
  public static final int LinearLayout2 = 2131624105;
  public static final int RelativeLayout1 = 2131624227;
  public static final int RelativeLayout2 = 2131624241;
  public static final int Ly_stat_camembert = 2131624307;
  public static final int alert_valeur = 2131624293;
  public static final int but_termine = 2131624296;
  public static final int check = 2131624305;
  /**
   * color1 to color7 are consecutive, from 2131624329 to 2131624335, so colorN equals color1 + N −
   * 1. For example, color5 is 2131624329 + 4 = 2131624333. radioSex (2131624328) sits just below
   * the run and raz (2131624336) just above it.
   */
  public static final int color1 = 2131624329;
  public static final int color2 = 2131624330;
  public static final int color3 = 2131624331;
  public static final int color4 = 2131624332;
  public static final int color5 = 2131624333;
  public static final int color6 = 2131624334;
  public static final int color7 = 2131624335;
  public static final int detail_faute = 2131624165;
  /**
   * edit_0 + n gives edit_n for n from 0 to 4; for example, edit_3 is 2131624109 + 3 = 2131624112.
   * n = 5 reaches edit_signature at 2131624114, and edit_0 − 1 is edit_licence.
   */
  public static final int edit_0 = 2131624109;
  public static final int edit_1 = 2131624110;
  public static final int edit_2 = 2131624111;
  public static final int edit_3 = 2131624112;
  public static final int edit_4 = 2131624113;
  /**
   * edit_menu (2131624190), edit_annule (2131624191) and edit_delete (2131624192) are consecutive,
   * in that numeric order.
   */
  public static final int edit_annule = 2131624191;
  public static final int edit_delete = 2131624192;
  public static final int edit_dossard = 2131624104;
  public static final int edit_licence = 2131624108;
  public static final int edit_menu = 2131624190;
  public static final int edit_name = 2131624106;
  public static final int edit_signature = 2131624114;
  /**
   * Apart from ev_rebondd and ev_rebondo, the ev_ constants fill 2131624146 to 2131624163 with no
   * gap. Each ev_text_ id is one below its ev_prog_ partner: ev_text_un is 2131624148 and
   * ev_prog_un1 is 2131624149, and ev_text_time is 2131624156 and ev_prog_time1 is 2131624157.
   */
  public static final int ev_Dossard1 = 2131624146;
  public static final int ev_Name1 = 2131624147;
  public static final int ev_PER = 2131624163;
  public static final int ev_contre = 2131624159;
  public static final int ev_faut1 = 2131624155;
  public static final int ev_inter = 2131624161;
  public static final int ev_passe = 2131624160;
  public static final int ev_perte = 2131624162;
  public static final int ev_prog_deux1 = 2131624151;
  public static final int ev_prog_time1 = 2131624157;
  public static final int ev_prog_trois1 = 2131624153;
  public static final int ev_prog_un1 = 2131624149;
  public static final int ev_rebond = 2131624158;
  /**
   * ev_rebondd (2131624217) and ev_rebondo (2131624218) stand apart from the other ev_ ids,
   * between ly_titre (2131624216) and list_event (2131624219).
   */
  public static final int ev_rebondd = 2131624217;
  public static final int ev_rebondo = 2131624218;
  public static final int ev_score = 2131624154;
  public static final int ev_text_deux = 2131624150;
  public static final int ev_text_time = 2131624156;
  public static final int ev_text_trois = 2131624152;
  public static final int ev_text_un = 2131624148;
  public static final int event1 = 2131624249;
  public static final int event2 = 2131624252;
  public static final int faute1 = 2131624250;
  public static final int faute2 = 2131624251;
  public static final int image = 2131624053;
  /**
   * joueur_dossard (2131624164), detail_faute, joueur, list_nb_faute, list_score, joueur_name,
   * joueur_licence, joueur_edit and ly_detail (2131624172) run consecutively in that order.
   */
  public static final int joueur = 2131624166;
  public static final int joueur_dossard = 2131624164;
  public static final int joueur_edit = 2131624171;
  public static final int joueur_licence = 2131624170;
  public static final int joueur_name = 2131624169;
  public static final int list_event = 2131624219;
  public static final int list_nb_faute = 2131624167;
  public static final int list_score = 2131624168;
  public static final int listeA = 2131624326;
  public static final int listeB = 2131624337;
  public static final int liste_joueur_equipe_fragment1 = 2131624194;
  public static final int ly_main_14 = 2131624243;
  public static final int ly_main_24A = 2131624242;
  public static final int ly_eq_nom = 2131624188;
  public static final int ly_eq_spin_style = 2131624189;
  /**
   * The ly_event_ constants form three separate runs. The first runs from ly_event_periode
   * (2131624173) to ly_event_scoreB (2131624181). The second runs from ly_event_un (2131624198) to
   * ly_event_passe (2131624206), so ly_event_un + 2 is ly_event_trois. The third runs from
   * ly_event_b_faute (2131624220) to ly_event_liste (2131624226).
   */
  public static final int ly_event_nom_joueur2 = 2131624178;
  public static final int ly_event_passe = 2131624206;
  /**
   * ly_event_rebon_d (2131624204) is one above ly_event_rebon_o (2131624203), although it is
   * declared first.
   */
  public static final int ly_event_rebon_d = 2131624204;
  public static final int ly_event_rebon_o = 2131624203;
  public static final int ly_event_autre = 2131624223;
  public static final int ly_event_b_A = 2131624224;
  public static final int ly_event_b_B = 2131624225;
  public static final int ly_event_event = 2131624175;
  public static final int ly_event_deux = 2131624199;
  public static final int ly_event_joueur = 2131624176;
  public static final int ly_event_liste = 2131624226;
  public static final int ly_event_nom_joueur = 2131624177;
  public static final int ly_event_b_entree = 2131624222;
  public static final int ly_event_periode = 2131624173;
  public static final int ly_event_time = 2131624174;
  public static final int ly_event_periode_name = 2131624179;
  public static final int ly_event_b_faute = 2131624220;
  public static final int ly_event_b_panier = 2131624221;
  public static final int ly_event_scoreA = 2131624180;
  public static final int ly_event_scoreB = 2131624181;
  public static final int ly_event_un = 2131624198;
  public static final int ly_event_contre = 2131624205;
  public static final int ly_event_prise = 2131624201;
  public static final int ly_event_perte = 2131624202;
  public static final int ly_event_trois = 2131624200;
  /**
   * ly_info_titre is 2131624209 and ly_info_texte is 2131624211, because scrollView1 takes
   * 2131624210 between them. ly_info_qcode, ly_info_rate_it and ly_info_rate follow at 2131624212
   * to 2131624214.
   */
  public static final int ly_info_qcode = 2131624212;
  public static final int ly_info_rate = 2131624214;
  public static final int ly_info_rate_it = 2131624213;
  public static final int ly_info_texte = 2131624211;
  public static final int ly_layout_00 = 2131624338;
  public static final int ly_info_titre = 2131624209;
  public static final int ly_joueur_stat = 2131624325;
  public static final int ly_list = 2131624103;
  public static final int ly_main_score1 = 2131624236;
  public static final int ly_main_faute1 = 2131624237;
  public static final int ly_main_score2 = 2131624239;
  public static final int ly_main_faute2 = 2131624240;
  /**
   * The name, score and fault ids of the two sides are each three apart. ly_main_nom1,
   * ly_main_score1 and ly_main_faute1 are 2131624235 to 2131624237, and ly_main_nom2,
   * ly_main_score2 and ly_main_faute2 are 2131624238 to 2131624240.
   */
  public static final int ly_main_nom1 = 2131624235;
  public static final int ly_main_nom2 = 2131624238;
  public static final int ly_main_periode = 2131624197;
  public static final int ly_main_poss_droit = 2131624229;
  public static final int ly_main_poss_gauche = 2131624230;
  public static final int ly_main_correction = 2131624245;
  /**
   * ly_main_timeout2 (2131624231) is one below ly_main_timeout1 (2131624232), so timeout1 + 1
   * gives ly_main_timeoutA rather than timeout2.
   */
  public static final int ly_main_timeout2 = 2131624231;
  public static final int ly_main_timeout1 = 2131624232;
  public static final int ly_main_klaxon = 2131624246;
  public static final int ly_main_timeoutA = 2131624233;
  public static final int ly_main_start_stop = 2131624244;
  public static final int ly_main_time = 2131624228;
  public static final int ly_main_timeoutB = 2131624234;
  public static final int ly_presente_listView = 2131624207;
  public static final int ly_spin_mailot = 2131624306;
  /**
   * ly_stat_cam_temps_A (2131624315), ly_stat_cam_score_A (2131624317) and ly_stat_cam_faute_A
   * (2131624319) step by two. ly_stat_3p and ly_stat_nf fill the gaps between them, and
   * lance_franc (2131624314) comes just before.
   */
  public static final int ly_stat_cam_score_A = 2131624317;
  public static final int ly_stat_number = 2131624311;
  public static final int ly_stat_equipA = 2131624308;
  public static final int ly_stat_cam_temps_A = 2131624315;
  public static final int ly_stat_equipB = 2131624310;
  public static final int ly_stat_cam_faute_A = 2131624319;
  public static final int ly_stat_nf = 2131624318;
  public static final int ly_stat_spin = 2131624309;
  public static final int ly_stat_3p = 2131624316;
  public static final int ly_stat_detail_joueur = 2131624312;
  public static final int ly_stat_lf = 2131624343;
  /**
   * ly_stat_1 to ly_stat_5 step by four: 2131624350, 2131624354, 2131624358, 2131624362 and
   * 2131624366. Each of them precedes an A/B triple.
   */
  public static final int ly_stat_1 = 2131624350;
  public static final int ly_stat_inter = 2131624364;
  public static final int ly_stat_interA = 2131624363;
  public static final int ly_stat_interB = 2131624365;
  public static final int ly_stat_graphe = 2131624323;
  public static final int ly_stat_affichage = 2131624322;
  public static final int ly_stat_graphe_mini = 2131624324;
  /**
   * For tir, rebon, contre, inter and perte, the plain ly_stat_ id is the A id + 1 and the B id is
   * the A id + 2. For example, ly_stat_tirA, ly_stat_tir and ly_stat_tirB are 2131624351,
   * 2131624352 and 2131624353. ly_stat_lf breaks this pattern: lfA is 2131624341, lfAp is
   * 2131624342 and lf is 2131624343.
   */
  public static final int ly_stat_tir = 2131624352;
  public static final int ly_stat_tirA = 2131624351;
  public static final int ly_stat_tirB = 2131624353;
  public static final int ly_stat_lfBp = 2131624345;
  public static final int ly_stat_titre = 2131624321;
  public static final int ly_stat_rebon = 2131624356;
  public static final int ly_stat_rebonA = 2131624355;
  public static final int ly_stat_rebonB = 2131624357;
  public static final int ly_stat_lfB = 2131624344;
  public static final int ly_stat_lfAp = 2131624342;
  public static final int ly_stat_perte = 2131624368;
  public static final int ly_stat_perteA = 2131624367;
  public static final int ly_stat_perteB = 2131624369;
  public static final int ly_stat_2 = 2131624354;
  public static final int ly_stat_lfA = 2131624341;
  public static final int ly_stat_3 = 2131624358;
  public static final int ly_stat_contre = 2131624360;
  public static final int ly_stat_contreA = 2131624359;
  public static final int ly_stat_contreB = 2131624361;
  public static final int ly_stat_nfA = 2131624346;
  public static final int ly_stat_nfB = 2131624347;
  public static final int ly_stat_3pB = 2131624349;
  public static final int ly_stat_4 = 2131624362;
  public static final int ly_stat_3pA = 2131624348;
  public static final int ly_stat_5 = 2131624366;
  public static final int ly_titre = 2131624216;
  public static final int maillot = 2131624182;
  public static final int menu_camembert = 2131624377;
  public static final int menu_blue = 2131624387;
  public static final int menu_blue_off = 2131624388;
  /**
   * menu_configEquipe (2131624390) is not adjacent to menu_configEquipeA (2131624371) or
   * menu_configEquipeB (2131624372).
   */
  public static final int menu_configEquipe = 2131624390;
  public static final int menu_configEquipeA = 2131624371;
  public static final int menu_configEquipeB = 2131624372;
  public static final int menu_courbe = 2131624376;
  public static final int menu_equipe = 2131624384;
  public static final int menu_event = 2131624378;
  public static final int menu_inverse = 2131624389;
  public static final int menu_load = 2131624386;
  public static final int menu_pref = 2131624382;
  public static final int menu_raz = 2131624381;
  public static final int menu_save = 2131624385;
  public static final int menu_send = 2131624412;
  public static final int menu_share = 2131624410;
  public static final int menu_stat = 2131624375;
  public static final int menu_swap = 2131624383;
  public static final int menu_terrain = 2131624391;
  /**
   * pop_menu_faute (2131624392) opens a gapless run that ends at pop_menu_faute_d3 (2131624409).
   * The t, u and d variants each take three consecutive ids followed by one other constant. For
   * example, pop_menu_faute_u1 + 2 is pop_menu_faute_u3 at 2131624405, but u1 + 3 lands on
   * pop_menu_faute_disq.
   */
  public static final int pop_menu_faute = 2131624392;
  public static final int pop_menu_faute_d3 = 2131624409;
  public static final int pop_menu_e_s = 2131624397;
  public static final int pop_menu_faute_d2 = 2131624408;
  public static final int pop_menu_faute_d1 = 2131624407;
  public static final int pop_menu_faute_t1 = 2131624399;
  public static final int pop_menu_faute_u3 = 2131624405;
  public static final int pop_menu_faute_t3 = 2131624401;
  public static final int pop_menu_faute_u2 = 2131624404;
  public static final int pop_menu_faute_u1 = 2131624403;
  public static final int pop_menu_faute_t2 = 2131624400;
  public static final int pop_menu_faute_1 = 2131624393;
  public static final int pop_menu_faute_tech = 2131624398;
  public static final int pop_menu_faute_3 = 2131624395;
  public static final int pop_menu_faute_2 = 2131624394;
  public static final int pop_menu_faute_disq = 2131624406;
  public static final int pop_menu_faute_anti = 2131624402;
  public static final int raz = 2131624336;
  /**
   * terrain (2131623999), viewTerrain (2131624327) and menu_terrain (2131624391) are three
   * unrelated numbers, so none of them can be derived from another.
   */
  public static final int terrain = 2131623999;
  /**
   * text (2131624145) lies between audio_empty_message (2131624144) and ev_Dossard1 (2131624146),
   * which ends the list/empty run and begins the ev_ run.
   */
  public static final int text = 2131624145;
  public static final int viewTerrain = 2131624327;

}
