/*
 * Closes the MesOldPreferences screen by calling its finish() when the view is clicked.
 */
package champ.basket.score;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final MesOldPreferences preferences;

	FinishClickListener(MesOldPreferences mesoldpreferences) {
		preferences = mesoldpreferences;
	}

	@Override
	public void onClick(View view) {
		preferences.finish();
	}
}
