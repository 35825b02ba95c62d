package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the FAUTE column.
 */
class EventFauteListener implements View.OnClickListener {
    final StatEvents events;

    EventFauteListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("FAUTE");
    }
}
