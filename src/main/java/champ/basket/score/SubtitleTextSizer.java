/*
 * Runs after layout to size scoreButtonB's text in pixels by whichever of height or width is
 * tighter. It raises the text by a tenth of the height, then unregisters itself so later layouts
 * keep the size.
 */
package champ.basket.score;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class SubtitleTextSizer implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainScoreFragment fragment;
	
	SubtitleTextSizer(MainScoreFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void onGlobalLayout() {
			float textSize=(float) Math.min(MainScoreFragment.scoreButtonB.getHeight()*0.9, MainScoreFragment.scoreButtonB.getWidth()*0.9/1.7999999999999998);
			MainScoreFragment.scoreButtonB.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			MainScoreFragment.scoreButtonB.setPadding(0, (int)(-MainScoreFragment.scoreButtonB.getHeight()*.1), 0, 0);
			MainScoreFragment.scoreButtonB.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
