/*
 * Checked exception that start throws when no duration has been set.
 */
package champ.basket.score;

public class ChronoException extends Exception{

	public ChronoException(String message){
		super(message);
	}

}
