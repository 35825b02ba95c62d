/*
 * Picking a spinner entry makes its position the team style, puts it in the fragment's static
 * result intent under "style", saves name and style, then reloads the list.
 */
package champ.basket.score;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	final EquipeListeJoueurFragment fragment;
	
	SpinnerSelectionListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        fragment.style = pos;
		EquipeListeJoueurFragment.resultIntent.putExtra("style", fragment.style);
		MatchDatabase.saveTeam(fragment.idEquipe, fragment.nom, fragment.style); // Mise à jour du nom et du style
		fragment.reload();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
