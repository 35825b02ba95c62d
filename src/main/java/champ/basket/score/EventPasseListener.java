package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the EVENT_PASSE column.
 */
class EventPasseListener implements View.OnClickListener {
    final StatEvents events;

    EventPasseListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("EVENT_PASSE");
    }
}
