/*
 * Does nothing on the seek-bar dialog's neutral button, so closing it keeps the clock as it was.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoSeekCancelListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoSeekCancelListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
