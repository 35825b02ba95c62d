/*
 * Cancel handler for the load dialog. Its click body runs nothing, so cancelling changes no match
 * data.
 */
package champ.basket.score;

import android.content.DialogInterface;

/**
 * Listener annulation pour la boite de dialogue du chargement
 * 
 *
 */
class LoadCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Nothing is done on cancel. The AlertDialog closes itself.
	 */
	final LoadDialogFragment dialog;

	LoadCancelListener(LoadDialogFragment dialog) {
		this.dialog = dialog;
	}

	/**
	 * annulation : aucune action
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
