/*
 * On the seek-bar dialog's negative button, calls MainScoreFragment.startTimeout(10) without
 * saving the time picked on the bar.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoSeekDeadTimeListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoSeekDeadTimeListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainScoreFragment.startTimeout(10);
    }
}
