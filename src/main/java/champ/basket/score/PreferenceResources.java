/*
 * Holds six fixed integer identifiers for preference categories, the preference header and the
 * preference screen, numbered consecutively from 0x7f060000 to 0x7f060005.
 */
package champ.basket.score;

public final class PreferenceResources {
    public static final int pref_cat_a_propos = 0x7f060000;
    public static final int pref_cat_match;
    public static final int pref_cat_plus;
    public static final int pref_cat_saisie;
    public static final int preference_header;
    public static final int preferences;

    static {
        pref_cat_match = 0x7f060001;
        pref_cat_plus = 0x7f060002;
        pref_cat_saisie = 0x7f060003;
        preference_header = 0x7f060004;
        preferences = 0x7f060005;
    }
}
