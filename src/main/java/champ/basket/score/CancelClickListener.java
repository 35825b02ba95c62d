/*
 * Dialog button listener that cancels whichever dialog delivered the click, whatever button was
 * pressed.
 */
package champ.basket.score;

import android.content.DialogInterface;

/**
 * Ferme la boite de dialogue.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final CorrectionDialogFragment owner;

    CancelClickListener(CorrectionDialogFragment owner) {
        this.owner=owner;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
