/*
 * Holds named integer identifiers for string resources. The values are written out as literals, so
 * each must match the identifier the packaged resources assign, or a lookup loads other text or
 * fails.
 */
package champ.blue;

public final class StringRes {
    
	public static final int scan                     = 						0x7f080149;
	public static final int deviceNouveau            = 						0x7f080140;
	public static final int deviceConnus             = 						0x7f08013f;
	public static final int patientez_client         = 						0x7f080147;
	public static final int patientez_serveur        = 						0x7f080148;
 
	public static final int app_name    =                                      0x7f0800fe;
	public static final int none_paired =                                      0x7f080146;
	public static final int scaning =   										0x7f08014a;
	public static final int select_device =                                    0x7f0800e5;
	
}
