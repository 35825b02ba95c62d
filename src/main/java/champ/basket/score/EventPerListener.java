package champ.basket.score;

import android.view.View;

/**
 * Records the PER key through the events adapter.
 */
class EventPerListener implements View.OnClickListener {
    final StatEvents events;

    EventPerListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("PER");
    }
}
