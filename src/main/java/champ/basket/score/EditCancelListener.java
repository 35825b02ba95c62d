/*
 * Ignores the player dialog's cancel button: nothing is saved and the target fragment gets no
 * result.
 */
package champ.basket.score;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnClickListener {
    final PlayerEditDialog dialog;

    EditCancelListener(PlayerEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
