/*
 * Hands a preference click to showDialog on the MesOldPreferences activity, which creates the
 * dialog for that id through its onCreateDialog callback.
 */
package champ.basket.score;

import android.preference.Preference;

/**
 * Opens the activity's managed dialog with id 2. Returning true consumes the click.
 */
class PreparationDialogClickListener implements android.preference.Preference.OnPreferenceClickListener {

	final MesOldPreferences preferences;

	PreparationDialogClickListener(MesOldPreferences mesoldpreferences) {
		preferences = mesoldpreferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		preferences.showDialog(2);
		return true;
	}
}
