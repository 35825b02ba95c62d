/*
 * On a finger press, finds the slice under the touch point with chartScore.sliceAt and shows that
 * player's detail; moves and releases do nothing.
 */
package champ.basket.score;

import android.view.MotionEvent;
import android.view.View;

class PlayersTouchThirdListener implements View.OnTouchListener {
    final StatPlayersCamembert camembert;

    PlayersTouchThirdListener(StatPlayersCamembert camembert) {
        this.camembert = camembert;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                camembert.showPlayerDetail(StatPlayersCamembert.chartScore.sliceAt(event.getX(), event.getY()));
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
