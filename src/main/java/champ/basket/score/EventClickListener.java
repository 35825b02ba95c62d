package champ.basket.score;

import android.view.View;

/**
 * Keeps the row's column 6 and column 7 values from bind time and forwards them on click.
 */
class EventClickListener implements View.OnClickListener {
    final GameEventAdapter adapter;
    final int position;
    final long time;

    EventClickListener(GameEventAdapter adap, int pos, long t) {
        adapter = adap;
        position = pos;
        time = t;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickCallback!=null) {
            adapter.clickCallback.onEventClick(position, time);
        }
    }
}
