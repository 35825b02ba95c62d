package champ.basket.score;

import android.view.View;

/**
 * Records the EVENT_PERTE key through the events adapter.
 */
class EventPerteListener implements View.OnClickListener {
    final StatEvents events;

    EventPerteListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("EVENT_PERTE");
    }
}
