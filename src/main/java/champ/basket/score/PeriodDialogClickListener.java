/*
 * Routes a preference click to showDialog on the stored MesOldPreferences. The platform then
 * builds the dialog through that activity's onCreateDialog for the same id.
 */
package champ.basket.score;

import android.preference.Preference;

/**
 * Opens the activity's managed dialog with id 0. Returning true consumes the click.
 */
class PeriodDialogClickListener implements android.preference.Preference.OnPreferenceClickListener {

	final MesOldPreferences preferences;

	PeriodDialogClickListener(MesOldPreferences mesoldpreferences) {
		preferences = mesoldpreferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		preferences.showDialog(0);
		return true;
	}
}
