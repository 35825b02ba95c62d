package champ.basket.score;

import android.view.View;

class EventsModeTwoListener implements View.OnClickListener {
    final StatEvents events;

    EventsModeTwoListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        // Select team 2 first, because loadEvents reads teamIndex for the current period.
        events.teamIndex = 2;
        events.loadEvents(events.selectedPeriod);
    }
}
