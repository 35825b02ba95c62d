package champ.basket.score;

import android.view.View;

/**
 * Clears the recorded events at once, with no confirmation.
 */
class EventsResetListener implements View.OnClickListener {
    final StatEvents events;

    EventsResetListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.reset();
    }
}
