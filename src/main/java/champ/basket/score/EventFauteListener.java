package champ.basket.score;

import android.view.View;

/**
 * Records the FAUTE key through the events adapter.
 */
class EventFauteListener implements View.OnClickListener {
    final StatEvents events;

    EventFauteListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("FAUTE");
    }
}
