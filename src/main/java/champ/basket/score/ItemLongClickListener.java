/*
 * Long-pressing a roster row either forwards the add row to the fragment's click handler or opens
 * PlayerEditDialog filled with the player's number, team id, name and licence.
 */
package champ.basket.score;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final EquipeListeJoueurFragment fragment;
	
	ItemLongClickListener(EquipeListeJoueurFragment fragment) { this.fragment = fragment; }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// The "+" row adds a player.
		if (fragment.adapter.getPlayerNumber(pos) == -1)
		{
			fragment.onListItemClick(fragment.getListView(), view, pos, id);
			// True consumes the press, so no item click follows.
			return true;
		}
		DialogFragment dialogFragment = PlayerEditDialog.newInstance(fragment.adapter.getPlayerNumber(pos), fragment.idEquipe, 
				MatchDatabase.getPlayerName(fragment.idEquipe, fragment.adapter.getPlayerNumber(pos)).toString(), MatchDatabase.getPlayerLicence(fragment.idEquipe, fragment.adapter.getPlayerNumber(pos)));
		// Request code 1 lets the dialog report back to this fragment.
		dialogFragment.setTargetFragment(fragment, 1);
		dialogFragment.show(fragment.getFragmentManager(), "DIALOG SAISON");
		return true;
	}
}
