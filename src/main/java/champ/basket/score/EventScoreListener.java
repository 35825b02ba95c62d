package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the SCORE column.
 */
class EventScoreListener implements View.OnClickListener {
    final StatEvents events;

    EventScoreListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("SCORE");
    }
}
