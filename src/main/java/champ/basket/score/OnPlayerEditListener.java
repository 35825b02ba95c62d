/*
 * Callback a fragment implements to receive the row position whose edit button was tapped in
 * PlayerAdapter.
 */
package champ.basket.score;

public interface OnPlayerEditListener {

	public void onEditPlayer(int position);
	
}
