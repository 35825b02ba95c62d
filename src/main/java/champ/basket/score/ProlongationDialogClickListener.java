/*
 * Passes a preference click to showDialog on the MesOldPreferences activity, and that activity's
 * onCreateDialog then builds the dialog for this id.
 */
package champ.basket.score;

import android.preference.Preference;

/**
 * Opens the activity's managed dialog with id 1. Returning true consumes the click.
 */
class ProlongationDialogClickListener implements android.preference.Preference.OnPreferenceClickListener {

	final MesOldPreferences preferences;

	ProlongationDialogClickListener(MesOldPreferences mesoldpreferences) {
		preferences = mesoldpreferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		preferences.showDialog(1);
		return true;
	}
}
