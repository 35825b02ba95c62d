package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the PER column.
 */
class EventPerListener implements View.OnClickListener {
    final StatEvents events;

    EventPerListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("PER");
    }
}
