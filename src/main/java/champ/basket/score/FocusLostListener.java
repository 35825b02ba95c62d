/*
 * When the name field loses focus, its text becomes the fragment's team name and is saved with the
 * current id and style.
 */
package champ.basket.score;

import android.view.View;
import android.widget.EditText;

class FocusLostListener implements View.OnFocusChangeListener
{
	final EquipeListeJoueurFragment fragment;
	
	FocusLostListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }

	@Override
	public void onFocusChange(View textView, boolean hasFocus)
	{
		if(!hasFocus)
		{
			// The cast assumes this listener is attached to an EditText.
			EditText textEdit = (EditText)textView;
			fragment.nom = textEdit.getText().toString();
			MatchDatabase.saveTeam(fragment.idEquipe, fragment.nom, fragment.style);
		}
	}
}
