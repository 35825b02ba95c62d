package champ.basket.score;

import android.view.View;

/**
 * Records the TIME key through the events adapter.
 */
class EventTimeListener implements View.OnClickListener {
    final StatEvents events;

    EventTimeListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("TIME");
    }
}
