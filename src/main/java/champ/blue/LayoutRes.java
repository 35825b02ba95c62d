/*
 * Holds literal integer identifiers for two layout resources.
 */
package champ.blue;

public final class LayoutRes {
    
	 public static final int device_list  = 0x7f03002d;
	 public static final int device_name  = 0x7f03002e;
 
}
