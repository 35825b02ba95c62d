package champ.basket.score;

/**
 * Single-method callback that receives a position as an int.
 */
public interface PositionListener {
	  
    public void onPosition(int pos);
 
}
