package champ.basket.score;

import android.content.DialogInterface;

/**
 * listener de la boite de dialogue pour la saistie d'information pour la feuille
 * 
 *
 */
class CancelListener implements DialogInterface.OnClickListener {
	/**
	 * Cancel never calls the submit listener. The AlertDialog closes itself.
	 */
	final ScoreInputDialog dialog;

	/**
	 * 
	 * @param dialog boite de dialogue
	 */
	CancelListener(ScoreInputDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 *  annulation : aucune action
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
