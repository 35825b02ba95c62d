package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the EVENT_CONTRE column.
 */
class EventContreListener implements View.OnClickListener {
    final StatEvents events;

    EventContreListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("EVENT_CONTRE");
    }
}
