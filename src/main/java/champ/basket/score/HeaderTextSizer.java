/*
 * Runs after layout to size scoreButtonA's text in pixels by whichever of height or width is
 * tighter. It raises the text by a tenth of the height, then unregisters itself so later layouts
 * keep the size.
 */
package champ.basket.score;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class HeaderTextSizer implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainScoreFragment fragment;	
	HeaderTextSizer(MainScoreFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void onGlobalLayout() {
			// Taille du texte limitée par la hauteur ou par la largeur du bouton
			float textSize=(float) Math.min(MainScoreFragment.scoreButtonA.getHeight()*0.9, MainScoreFragment.scoreButtonA.getWidth()*0.9/1.7999999999999998);
			// For a 100×200 px button, min(90, 200×0.9/1.8 = 100) gives 90 px.
			MainScoreFragment.scoreButtonA.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			MainScoreFragment.scoreButtonA.setPadding(0, (int)(-MainScoreFragment.scoreButtonA.getHeight()*.1), 0, 0);
			MainScoreFragment.scoreButtonA.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
