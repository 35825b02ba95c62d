package champ.basket.score;

import android.view.View;

/**
 * Records the REBOND key, the same key EventReboundListener records.
 */
class EventReboundAltListener implements View.OnClickListener {
    final StatEvents events;

    EventReboundAltListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("REBOND");
    }
}
