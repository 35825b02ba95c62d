/*
 * Runs after layout to size chronoButton's text in pixels by whichever of height or width is
 * tighter. It raises the text by 15% of the height, then unregisters itself so later layouts keep
 * the size.
 */
package champ.basket.score;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class NumberTextSizer implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainScoreFragment fragment;
	
	NumberTextSizer(MainScoreFragment frag) {
		fragment = frag;
	}
	
	
	@Override
	public void onGlobalLayout() {
			// Taille du texte limitée par la hauteur ou par la largeur du bouton
			float textSize=(float) Math.min(MainScoreFragment.chronoButton.getHeight()*0.9, MainScoreFragment.chronoButton.getWidth()*0.9/3.5999999999999996);
			// For a 100×200 px button, min(90, 180/3.6 = 50) gives 50 px, so the width limits it.
			MainScoreFragment.chronoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			MainScoreFragment.chronoButton.setPadding(0, (int)(-MainScoreFragment.chronoButton.getHeight()*.15), 0, 0);
			MainScoreFragment.chronoButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
