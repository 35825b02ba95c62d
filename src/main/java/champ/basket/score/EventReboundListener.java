package champ.basket.score;

import android.view.View;

/**
 * Records the REBOND key, the same key EventReboundAltListener records.
 */
class EventReboundListener implements View.OnClickListener {
    final StatEvents events;

    EventReboundListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("REBOND");
    }
}
