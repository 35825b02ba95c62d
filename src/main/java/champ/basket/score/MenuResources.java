/*
 * Names six int constants with the consecutive values 2131755008 to 2131755013, in the same order
 * as their names. None of these values appears in the color or raw classes, and like those classes
 * they are compile-time constants copied into callers.
 */
package champ.basket.score;

public final class MenuResources {
    public static final int menu = 2131755008;
    public static final int menu_faute = 2131755009;
    public static final int menu_faute_extand = 2131755010;
    public static final int menu_pdf = 2131755011;
    public static final int menu_sheet = 2131755012;
    public static final int menu_stat = 2131755013;
}
