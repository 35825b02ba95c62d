/*
 * Minus button of a small number picker. It lowers the selectedValue field shared with the plus
 * button on MesOldPreferences, then shows it in the given TextView.
 */
package champ.basket.score;

import android.view.View;
import android.widget.TextView;

class PreparationDecrementListener implements android.view.View.OnClickListener {

	final MesOldPreferences preferences;
	final TextView valueView;

	PreparationDecrementListener(MesOldPreferences mesoldpreferences, TextView textview) {
		preferences = mesoldpreferences;
		valueView = textview;
	}

	@Override
	public void onClick(View view) {
		// Lower bound of 1. At 1 the click only redraws the text.
		if (preferences.selectedValue > 1)
			preferences.selectedValue--;
		// Adding the empty string turns the int into text. setText on a bare int would read it as
		// a resource id.
		valueView.setText("" + preferences.selectedValue);
	}
}
