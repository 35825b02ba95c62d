/*
 * Forwards a tap on a row's edit button to the PlayerAdapter's listener, with the row position
 * captured when the row was built.
 */
package champ.basket.score;

import android.view.View;

class PlayerEditClickListener implements View.OnClickListener {
	final int position;
	final PlayerAdapter adapter;

	PlayerEditClickListener(PlayerAdapter playeradapter, int rowPosition) {
		adapter = playeradapter;
		position = rowPosition;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onEditPlayer(position);
	}
}
