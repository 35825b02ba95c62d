package champ.basket.score;

import android.view.View;

/**
 * Sorts the events table by the PANIER_3 column.
 */
class EventPanier3Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier3Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.sortBy("PANIER_3");
    }
}
