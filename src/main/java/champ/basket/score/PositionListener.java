package champ.basket.score;

/**
 * Single-method callback that receives the chosen player's dossard as an int.
 */
public interface PositionListener {
	  
    public void onPosition(int dossard);
 
}
