package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the PANIER_2 column.
 */
class EventPanier2Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier2Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("PANIER_2");
    }
}
