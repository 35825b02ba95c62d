package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the REBOND column, as EventReboundListener does.
 */
class EventReboundAltListener implements View.OnClickListener {
    final StatEvents events;

    EventReboundAltListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("REBOND");
    }
}
