package champ.basket.score;

import android.view.View;

class EventsModeOneListener implements View.OnClickListener {
    final StatEvents events;

    EventsModeOneListener(StatEvents events) {
        this.events = events;
    }

    @Override
    public void onClick(View v) {
        // Select team 1 first, because loadEvents reads teamIndex for the current period.
        events.teamIndex = 1;
        events.loadEvents(events.selectedPeriod);
    }
}
