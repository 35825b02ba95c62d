/*
 * Holds fixed integer identifiers under resource-style names as compile-time constants for other
 * code in the package. Since the values are literals, nothing checks a change here against
 * anything else.
 */
package champ.basket.score;

public final class ResourceIds {

	public static final int pdf_entries = 2131558407;

	public static final int cast_expanded_controller_default_control_buttons =
			2131558405;
	public static final int cast_mini_controller_default_control_buttons =
			2131558406;

	public static final int titre_nombres = 2131558408;
	public static final int titre_nombres_periode = 2131558409;

	public static final int ColorEquipe = 2131558400;

	public static final int ColorMaillot1 = 2131558401;
	public static final int ColorMaillot2 = 2131558402;
	public static final int ColorText = 2131558403;
	public static final int DessinMaillot = 2131558404;
}
