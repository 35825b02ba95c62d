/*
 * Plus button paired with PreparationDecrementListener. Both edit MesOldPreferences.selectedValue
 * and redraw their TextView after each click.
 */
package champ.basket.score;

import android.view.View;
import android.widget.TextView;

class PreparationIncrementListener
	implements android.view.View.OnClickListener {
	
		final MesOldPreferences preferences;
		final TextView valueView;
		
		PreparationIncrementListener(MesOldPreferences mesoldpreferences, TextView textview) {
			preferences = mesoldpreferences;
			valueView = textview;
		}
		
		@Override
		public void onClick(View view) {
			// Upper bound of 30, so with the decrement listener the value stays between 1 and 30.
			if (preferences.selectedValue < 30)
				preferences.selectedValue++;
			// Redrawn on every click, even one that changed nothing, so the view always matches
			// the field.
			valueView.setText("" + preferences.selectedValue);
		}
}
