package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the REBOND column, as EventReboundAltListener does.
 */
class EventReboundListener implements View.OnClickListener {
    final StatEvents events;

    EventReboundListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("REBOND");
    }
}
