/*
 * Restores players marked deleted in MatchDatabase, then reloads the fragment so its list shows
 * them again.
 */
package champ.basket.score;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
	final EquipeListeJoueurFragment fragment;
	
	ResetClickListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }

	@Override public void onClick(View v)
	{
		MatchDatabase.restoreDeletedPlayers();
		fragment.reload();
	}
}
