package champ.basket.score;

import android.view.View;

/**
 * Records the EVENT_VOL key through the events adapter.
 */
class EventVolListener implements View.OnClickListener {
    final StatEvents events;

    EventVolListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("EVENT_VOL");
    }
}
