/*
 * Opens a picker on the activity of preferences and routes the chosen value to targetFragment. The
 * two fragments may differ. Apart from the argument 3, it works like the Period and Preparation
 * picker listeners.
 */
package champ.basket.score;

import android.app.DialogFragment;
import android.preference.Preference;

/**
 * Opens the minute picker with argument 3, targeting targetFragment so the result goes there.
 * Returning true marks the click as handled.
 */
class ProlongationPickerClickListener implements Preference.OnPreferenceClickListener {

	final MesFragmentPreferences preferences;
	final MesFragmentPreferences targetFragment;
	
	ProlongationPickerClickListener(MesFragmentPreferences mesfragmentpreferences ,MesFragmentPreferences targetFragment) {
		preferences = mesfragmentpreferences;
		this.targetFragment = targetFragment;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		DialogFragment newFragment = MinutePickerDialog.newInstance(3);
		// Target before show, so it is recorded when the dialog fragment is added.
		newFragment.setTargetFragment(targetFragment, 0);
		// preferences must be attached when clicked, or there is no activity to supply the
		// fragment manager.
		newFragment.show(preferences.getActivity().getFragmentManager(), "dialog");
		
		return true;
	}
}
