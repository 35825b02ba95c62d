/*
 * Saves the seek-bar dialog's time. onProgressChanged keeps timerMillis current and the pickers
 * never exist on this path, so it goes straight to Chrono.restore.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ChronoSeekSaveListener implements DialogInterface.OnClickListener {
    final ChronoDialog chrono;

    ChronoSeekSaveListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Chrono.restore(chrono.periodMillis / 60000L, chrono.timerMillis, 0L, false, false);
        MainScoreFragment.updatePeriod();
        if (BasketMainActivity.matchState != 0)
            Chrono.sendState(0);
    }
}
