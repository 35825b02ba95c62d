package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the EVENT_PERTE column.
 */
class EventPerteListener implements View.OnClickListener {
    final StatEvents events;

    EventPerteListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("EVENT_PERTE");
    }
}
