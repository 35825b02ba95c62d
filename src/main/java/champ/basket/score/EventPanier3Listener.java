package champ.basket.score;

import android.view.View;

/**
 * Records the PANIER_3 key through the events adapter.
 */
class EventPanier3Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier3Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("PANIER_3");
    }
}
