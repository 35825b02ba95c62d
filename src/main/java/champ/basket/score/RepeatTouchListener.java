/*
 * Auto-repeat touch handling: a press clears any pending repeater, clicks once and schedules it
 * after initialDelay; release or cancel removes it. Every event is consumed by returning true.
 */
package champ.basket.score;

import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener{
	final AutoRepeatButton owner;
	
	RepeatTouchListener(AutoRepeatButton autoRepeatButton) {
		owner=autoRepeatButton;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			owner.removeCallbacks(owner.repeater);
			owner.performClick();
			owner.postDelayed(owner.repeater, owner.initialDelay);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			owner.removeCallbacks(owner.repeater);
		}
		return true;
	}
}
