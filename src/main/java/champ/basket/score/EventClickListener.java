/*
 * Holds one event row's team and event id and forwards a tap on that row to the adapter's click
 * callback.
 */
package champ.basket.score;

import android.view.View;

class EventClickListener implements View.OnClickListener {
    final GameEventAdapter adapter;
    final int team;
    final long eventId;

    EventClickListener(GameEventAdapter adapter, int team, long eventId) {
        this.adapter = adapter;
        this.team = team;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        // The adapter's callback is read at click time, and while it is null a tap does nothing.
        if (adapter.clickCallback!=null) {
            adapter.clickCallback.onEventClick(team, eventId);
        }
    }
}
