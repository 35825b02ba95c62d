package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the TIME column.
 */
class EventTimeListener implements View.OnClickListener {
    final StatEvents events;

    EventTimeListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("TIME");
    }
}
