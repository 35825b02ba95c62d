package champ.basket.score;

import android.view.View;

/**
 * Records the PANIER_1 key through the events adapter.
 */
class EventPanier1Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier1Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("PANIER_1");
    }
}
