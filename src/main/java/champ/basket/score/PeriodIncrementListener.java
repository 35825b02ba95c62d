/*
 * On click, raises the shared selectedValue of MesOldPreferences, capped at 60, and shows the
 * result in valueView.
 */
package champ.basket.score;

import android.view.View;
import android.widget.TextView;

class PeriodIncrementListener
	implements android.view.View.OnClickListener {
	
		final MesOldPreferences preferences;
		final TextView valueView;
		
		PeriodIncrementListener(MesOldPreferences mesoldpreferences, TextView textview) {
			preferences = mesoldpreferences;
			valueView = textview;
		}
		
		@Override
		public void onClick(View view) {
			// At 60 the value stays unchanged, but the text is still rewritten.
			if (preferences.selectedValue < 60)
				preferences.selectedValue++;
			valueView.setText("" + preferences.selectedValue);
		}
}
