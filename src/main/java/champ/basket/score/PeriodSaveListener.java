/*
 * When the dialog button is pressed, stores selectedValue as a string under "prefPeriodeTime" and
 * shows it as that preference's summary.
 */
package champ.basket.score;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PeriodSaveListener implements android.content.DialogInterface.OnClickListener {

	final MesOldPreferences preferences;

	PeriodSaveListener(MesOldPreferences mesoldpreferences) {
		preferences = mesoldpreferences;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = preferences.sharedPrefs.edit();
		editor.putString("prefPeriodeTime", "" + preferences.selectedValue);
		// commit writes synchronously, so the stored value is in place before the summary changes.
		editor.commit();
		preferences.findPreference("prefPeriodeTime").setSummary("" + preferences.selectedValue);
	}
}
