package champ.basket.score;

import android.view.View;

/**
 * Records the EVENT_CONTRE key through the events adapter.
 */
class EventContreListener implements View.OnClickListener {
    final StatEvents events;

    EventContreListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("EVENT_CONTRE");
    }
}
