package champ.basket.score;

import android.view.View;

/**
 * Records the SCORE key through the events adapter.
 */
class EventScoreListener implements View.OnClickListener {
    final StatEvents events;

    EventScoreListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("SCORE");
    }
}
