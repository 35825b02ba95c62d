/*
 * On the picker dialog's negative button, calls MainScoreFragment.startTimeout(10) and does not
 * save the time being edited.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoDeadTimeListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoDeadTimeListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainScoreFragment.startTimeout(10);
    }
}
