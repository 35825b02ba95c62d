/*
 * Holds named int constants that other code uses by name in place of raw numbers, one field per
 * entry, with no methods and no state beyond these fixed values. Every field is public static
 * final and set from a literal, so each is a compile-time constant. The compiler copies the number
 * into every class that reads it, so a changed value reaches those classes only once they are
 * recompiled. Fields are ordered by name, not by value, and no two fields here share a value.
 */
package champ.basket.score;

/**
 * Declared final so it cannot be subclassed, and it has no instance members, so callers only ever
 * read its static fields.
 */
public final class ColorResources {
    /**
     * The values form two runs of consecutive numbers. The lower run goes from 2131492864 to
     * 2131493009, which is 146 values. The upper run goes from 2131493010 to 2131493035, which is
     * 26 values. Together they give the 172 fields in this class, and this field is the first of
     * the upper run.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493010;
    public static final int abc_background_cache_hint_selector_material_light = 2131493011;
    public static final int abc_btn_colored_borderless_text_material = 2131493012;
    public static final int abc_color_highlight_material = 2131493013;
    /**
     * This field sits among abc_ names that take upper-run values, yet its own value comes from
     * the lower run. Alphabetical position therefore tells nothing about where a value falls.
     */
    public static final int abc_input_method_navigation_guard = 2131492865;
    public static final int abc_primary_text_disable_only_material_dark = 2131493014;
    public static final int abc_primary_text_disable_only_material_light = 2131493015;
    public static final int abc_primary_text_material_dark = 2131493016;
    public static final int abc_primary_text_material_light = 2131493017;
    /**
     * abc_search_url_text takes an upper-run value, while its _normal, _pressed and _selected
     * companions take consecutive lower-run values. A new entry needs a number unused in either
     * run, because a duplicate would make two of these constants clash as case labels in one
     * switch statement.
     */
    public static final int abc_search_url_text = 2131493018;
    public static final int abc_search_url_text_normal = 2131492866;
    public static final int abc_search_url_text_pressed = 2131492867;
    public static final int abc_search_url_text_selected = 2131492868;
    public static final int abc_secondary_text_material_dark = 2131493019;
    public static final int abc_secondary_text_material_light = 2131493020;
    public static final int abc_tint_btn_checkable = 2131493021;
    public static final int abc_tint_default = 2131493022;
    public static final int abc_tint_edittext = 2131493023;
    public static final int abc_tint_seek_thumb = 2131493024;
    public static final int abc_tint_spinner = 2131493025;
    public static final int abc_tint_switch_thumb = 2131493026;
    public static final int abc_tint_switch_track = 2131493027;
    /**
     * accent, at 2131492869, continues the lower run right after the four lower-run abc_ entries
     * at 2131492865 to 2131492868.
     */
    public static final int accent = 2131492869;
    public static final int accent_material_dark = 2131492870;
    public static final int accent_material_light = 2131492871;
    public static final int background_floating_material_dark = 2131492872;
    public static final int background_floating_material_light = 2131492873;
    public static final int background_material_dark = 2131492874;
    public static final int background_material_light = 2131492875;
    public static final int black = 2131492876;
    public static final int bright_foreground_disabled_material_dark = 2131492877;
    public static final int bright_foreground_disabled_material_light = 2131492878;
    public static final int bright_foreground_inverse_material_dark = 2131492879;
    public static final int bright_foreground_inverse_material_light = 2131492880;
    public static final int bright_foreground_material_dark = 2131492881;
    public static final int bright_foreground_material_light = 2131492882;
    /**
     * btn_pressed holds 2131492864, the lowest value in this class and the start of the lower run,
     * even though it sits midway through the alphabetical order.
     */
    public static final int btn_pressed = 2131492864;
    public static final int button_material_dark = 2131492883;
    public static final int button_material_light = 2131492884;
    public static final int cast_expanded_controller_background_color = 2131492885;
    public static final int cast_expanded_controller_progress_text_color = 2131492886;
    public static final int cast_expanded_controller_text_color = 2131492887;
    public static final int cast_intro_overlay_background_color = 2131492888;
    public static final int cast_intro_overlay_button_background_color = 2131492889;
    public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 2131492890;
    public static final int cast_libraries_material_featurehighlight_text_body_color = 2131492891;
    public static final int cast_libraries_material_featurehighlight_text_header_color = 2131492892;
    /**
     * Each of the four signin groups here has a base name in the upper run (2131493028,
     * 2131493029, 2131493030, 2131493031). Each group also has four suffixed _default, _disabled,
     * _focused and _pressed entries that take four consecutive lower-run values.
     */
    public static final int common_google_signin_btn_text_dark = 2131493028;
    public static final int common_google_signin_btn_text_dark_default = 2131492893;
    public static final int common_google_signin_btn_text_dark_disabled = 2131492894;
    public static final int common_google_signin_btn_text_dark_focused = 2131492895;
    public static final int common_google_signin_btn_text_dark_pressed = 2131492896;
    public static final int common_google_signin_btn_text_light = 2131493029;
    public static final int common_google_signin_btn_text_light_default = 2131492897;
    public static final int common_google_signin_btn_text_light_disabled = 2131492898;
    public static final int common_google_signin_btn_text_light_focused = 2131492899;
    public static final int common_google_signin_btn_text_light_pressed = 2131492900;
    public static final int common_plus_signin_btn_text_dark = 2131493030;
    public static final int common_plus_signin_btn_text_dark_default = 2131492901;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131492902;
    public static final int common_plus_signin_btn_text_dark_focused = 2131492903;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131492904;
    public static final int common_plus_signin_btn_text_light = 2131493031;
    public static final int common_plus_signin_btn_text_light_default = 2131492905;
    public static final int common_plus_signin_btn_text_light_disabled = 2131492906;
    public static final int common_plus_signin_btn_text_light_focused = 2131492907;
    public static final int common_plus_signin_btn_text_light_pressed = 2131492908;
    public static final int darkOrange = 2131492909;
    public static final int dim_foreground_disabled_material_dark = 2131492910;
    public static final int dim_foreground_disabled_material_light = 2131492911;
    public static final int dim_foreground_material_dark = 2131492912;
    public static final int dim_foreground_material_light = 2131492913;
    public static final int foreground_material_dark = 2131492914;
    public static final int foreground_material_light = 2131492915;
    /**
     * The six graphique_ entries take the consecutive values 2131492916 to 2131492921, in the same
     * order as their names.
     */
    public static final int graphique_axes = 2131492916;
    public static final int graphique_contour = 2131492917;
    public static final int graphique_courbe = 2131492918;
    public static final int graphique_fond = 2131492919;
    public static final int graphique_marquage = 2131492920;
    public static final int graphique_terrain = 2131492921;
    public static final int highlighted_text_material_dark = 2131492922;
    public static final int highlighted_text_material_light = 2131492923;
    public static final int hint_foreground_material_dark = 2131492924;
    public static final int hint_foreground_material_light = 2131492925;
    public static final int interligne = 2131492926;
    /**
     * The maillot_ entries come in pairs. Each name is followed by an _off name holding the next
     * number, for example maillot_blanc 2131492927 and maillot_blanc_off 2131492928. The pairing
     * exists only as adjacent values, and nothing in this class ties the two together.
     */
    public static final int maillot_blanc = 2131492927;
    public static final int maillot_blanc_off = 2131492928;
    public static final int maillot_bleu = 2131492929;
    public static final int maillot_bleu_off = 2131492930;
    public static final int maillot_bleuf = 2131492931;
    public static final int maillot_bleuf_off = 2131492932;
    public static final int maillot_gris = 2131492933;
    public static final int maillot_gris_off = 2131492934;
    public static final int maillot_jaune = 2131492935;
    public static final int maillot_jaune_off = 2131492936;
    public static final int maillot_marron = 2131492937;
    public static final int maillot_marron_off = 2131492938;
    public static final int maillot_noir = 2131492939;
    public static final int maillot_noir_off = 2131492940;
    public static final int maillot_orange = 2131492941;
    public static final int maillot_orange_off = 2131492942;
    public static final int maillot_rose = 2131492943;
    public static final int maillot_rose_off = 2131492944;
    public static final int maillot_rouge = 2131492945;
    public static final int maillot_rouge_off = 2131492946;
    public static final int maillot_vert = 2131492947;
    public static final int maillot_vert_off = 2131492948;
    public static final int maillot_violet = 2131492949;
    public static final int maillot_violet_off = 2131492950;
    /**
     * From here the material_ entries continue the lower run without gaps, from 2131492951 for
     * material_blue_grey_800 to 2131492962 for material_grey_900.
     */
    public static final int material_blue_grey_800 = 2131492951;
    public static final int material_blue_grey_900 = 2131492952;
    public static final int material_blue_grey_950 = 2131492953;
    public static final int material_deep_teal_200 = 2131492954;
    public static final int material_deep_teal_500 = 2131492955;
    public static final int material_grey_100 = 2131492956;
    public static final int material_grey_300 = 2131492957;
    public static final int material_grey_50 = 2131492958;
    public static final int material_grey_600 = 2131492959;
    public static final int material_grey_800 = 2131492960;
    public static final int material_grey_850 = 2131492961;
    public static final int material_grey_900 = 2131492962;
    public static final int place_autocomplete_prediction_primary_text = 2131492963;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131492964;
    public static final int place_autocomplete_prediction_secondary_text = 2131492965;
    public static final int place_autocomplete_search_hint = 2131492966;
    public static final int place_autocomplete_search_text = 2131492967;
    public static final int place_autocomplete_separator = 2131492968;
    public static final int primaire = 2131492969;
    public static final int primaireDark = 2131492970;
    public static final int primary_dark_material_dark = 2131492971;
    public static final int primary_dark_material_light = 2131492972;
    public static final int primary_material_dark = 2131492973;
    public static final int primary_material_light = 2131492974;
    public static final int primary_text_default_material_dark = 2131492975;
    public static final int primary_text_default_material_light = 2131492976;
    public static final int primary_text_disabled_material_dark = 2131492977;
    public static final int primary_text_disabled_material_light = 2131492978;
    public static final int ripple_material_dark = 2131492979;
    public static final int ripple_material_light = 2131492980;
    public static final int rouge = 2131492981;
    public static final int secondary_text_default_material_dark = 2131492982;
    public static final int secondary_text_default_material_light = 2131492983;
    public static final int secondary_text_disabled_material_dark = 2131492984;
    public static final int secondary_text_disabled_material_light = 2131492985;
    public static final int switch_thumb_disabled_material_dark = 2131492986;
    public static final int switch_thumb_disabled_material_light = 2131492987;
    /**
     * switch_thumb_material_dark and switch_thumb_material_light take the upper-run values
     * 2131493032 and 2131493033. The _disabled and _normal variants around them take lower-run
     * values.
     */
    public static final int switch_thumb_material_dark = 2131493032;
    public static final int switch_thumb_material_light = 2131493033;
    public static final int switch_thumb_normal_material_dark = 2131492988;
    public static final int switch_thumb_normal_material_light = 2131492989;
    public static final int texteColorPrimary = 2131492990;
    public static final int texte_blanc = 2131492991;
    public static final int texte_bleu = 2131492992;
    public static final int texte_noir = 2131492993;
    public static final int texte_rouge = 2131492994;
    public static final int titre = 2131492995;
    public static final int transparent = 2131492996;
    /**
     * The wallet_ entries up to wallet_link_text_light close the lower run at 2131493009.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131492997;
    public static final int wallet_bright_foreground_holo_dark = 2131492998;
    public static final int wallet_bright_foreground_holo_light = 2131492999;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131493000;
    public static final int wallet_dim_foreground_holo_dark = 2131493001;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131493002;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131493003;
    public static final int wallet_highlighted_text_holo_dark = 2131493004;
    public static final int wallet_highlighted_text_holo_light = 2131493005;
    public static final int wallet_hint_foreground_holo_dark = 2131493006;
    public static final int wallet_hint_foreground_holo_light = 2131493007;
    public static final int wallet_holo_blue_light = 2131493008;
    public static final int wallet_link_text_light = 2131493009;
    /**
     * These last two fields end the upper run at 2131493034 and 2131493035, the highest values in
     * this class.
     */
    public static final int wallet_primary_text_holo_light = 2131493034;
    public static final int wallet_secondary_text_holo_dark = 2131493035;
}
