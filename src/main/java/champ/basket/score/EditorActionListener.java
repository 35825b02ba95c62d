/*
 * On the keyboard's Done action, the typed text becomes the fragment's team name and is saved with
 * its current id and style.
 */
package champ.basket.score;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
	final EquipeListeJoueurFragment fragment;
	
	EditorActionListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		// Only Done is consumed; every other action returns false and keeps its default handling.
		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			fragment.nom = v.getText().toString();
			MatchDatabase.saveTeam(fragment.idEquipe, fragment.nom, fragment.style);
			handled = true;
		}
		return handled;
	}
}
