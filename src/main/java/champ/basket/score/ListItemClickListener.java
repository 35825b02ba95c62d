/*
 * Tapping a row records its position as the selection in the adapter that CorrectionDialogFragment
 * holds statically, so the choice is shared across that class.
 */
package champ.basket.score;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
	@SuppressWarnings("unused") final CorrectionDialogFragment fragment;
	
	ListItemClickListener(CorrectionDialogFragment fragment) { this.fragment = fragment; }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
	{
		CorrectionDialogFragment.adapter.setSelectedPosition(pos);
	}
}
