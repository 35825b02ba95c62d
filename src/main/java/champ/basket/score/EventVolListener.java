package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the EVENT_VOL column.
 */
class EventVolListener implements View.OnClickListener {
    final StatEvents events;

    EventVolListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("EVENT_VOL");
    }
}
