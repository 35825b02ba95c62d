/*
 * Does nothing on the picker dialog's neutral button, so closing it leaves the clock unchanged.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoCancelListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoCancelListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
