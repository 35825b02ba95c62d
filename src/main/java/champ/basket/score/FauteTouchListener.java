/*
 * Forwards every touch to the fragment's gesture detector and reports it consumed exactly when the
 * detector does.
 */
package champ.basket.score;

import android.view.MotionEvent;
import android.view.View;

class FauteTouchListener implements View.OnTouchListener {

	final FragmentFaute fragment;
	
	FauteTouchListener(FragmentFaute frag) {
		fragment = frag;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.gestureDetector.onTouchEvent(event);
	}

}
