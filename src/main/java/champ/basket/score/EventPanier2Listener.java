package champ.basket.score;

import android.view.View;

/**
 * Records the PANIER_2 key through the events adapter.
 */
class EventPanier2Listener implements View.OnClickListener {
    final StatEvents events;

    EventPanier2Listener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        events.eventAdapter.recordEvent("PANIER_2");
    }
}
