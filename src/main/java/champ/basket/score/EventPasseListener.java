package champ.basket.score;

import android.view.View;

/**
 * Records the EVENT_PASSE key through the events adapter.
 */
class EventPasseListener implements View.OnClickListener {
    final StatEvents events;

    EventPasseListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("EVENT_PASSE");
    }
}
