/*
 * Names six int constants with the consecutive values 2131165184 to 2131165189, in the same order
 * as their names. This range is separate from the color and menu values, and as compile-time
 * constants the numbers are copied into each caller when it is compiled.
 */
package champ.basket.score;

public final class RawResources {
    public static final int buzzer = 2131165184;
    public static final int gtm_analytics = 2131165185;
    public static final int marque_12j_2p_xml = 2131165186;
    public static final int marque_12j_4p_xml = 2131165187;
    public static final int sheet = 2131165188;
    public static final int sifflet = 2131165189;
}
