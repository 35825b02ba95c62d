/*
 * Holds literal identifiers for the scan button, both device lists and their titles; each must
 * match the packaged resources.
 */
package champ.blue;

public final class IdRes {
	 public static final int button_scan            = 0x7f0e00fb;
	 public static final int new_devices             = 0x7f0e00fa;
	 public static final int paired_devices          = 0x7f0e00f8;
	 public static final int title_new_devices       = 0x7f0e00f9;
	 public static final int title_paired_devices    = 0x7f0e00f7;
	
}
