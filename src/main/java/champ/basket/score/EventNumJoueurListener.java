package champ.basket.score;

import android.view.View;

/**
 * Records the NUM_JOUEUR key through the events adapter.
 */
class EventNumJoueurListener implements View.OnClickListener {
    final StatEvents events;

    EventNumJoueurListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("NUM_JOUEUR");
    }
}
