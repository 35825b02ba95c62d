package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the PANIER_1 column.
 */
class EventPanier1Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier1Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("PANIER_1");
    }
}
