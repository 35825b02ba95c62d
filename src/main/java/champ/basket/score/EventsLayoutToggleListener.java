/*
 * Holds no state itself: every click is passed to the eventAdapter of the StatEvents given at
 * construction.
 */
package champ.basket.score;

import android.view.View;

/**
 * Cycles the events table display: bars and text, text only, bars only.
 */
class EventsLayoutToggleListener implements View.OnClickListener {
    final StatEvents events;

    EventsLayoutToggleListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.toggleLayout();
    }
}
