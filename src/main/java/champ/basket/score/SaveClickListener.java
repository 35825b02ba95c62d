/*
 * Purges players marked deleted through MatchDatabase, then reloads the fragment so its list
 * matches the database.
 */
package champ.basket.score;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
	final EquipeListeJoueurFragment fragment;
	
	SaveClickListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }

	@Override public void onClick(View v)
	{
		MatchDatabase.purgeDeletedPlayers();
		fragment.reload();
	}
}
