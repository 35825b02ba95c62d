package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the NUM_JOUEUR column.
 */
class EventNumJoueurListener implements View.OnClickListener {
    final StatEvents events;

    EventNumJoueurListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("NUM_JOUEUR");
    }
}
