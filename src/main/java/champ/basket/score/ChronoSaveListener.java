/*
 * On OK, rebuilds the time from the pickers and passes it to Chrono.restore, with the period
 * turned back into minutes. It then refreshes the period display and sends state 0 unless
 * matchState is 0.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoSaveListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoSaveListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chrono.refreshTime();
        Chrono.restore(chrono.periodMillis / 60000L, chrono.timerMillis, 0L, false, false);
        MainScoreFragment.updatePeriod();
        if (BasketMainActivity.matchState != 0)
            Chrono.sendState(0);
    }
}
