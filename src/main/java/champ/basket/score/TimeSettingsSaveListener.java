/*
 * Saves the minute picker's value as a string under the preference key chosen by type, commits,
 * then reports RESULT_OK to the target fragment with the activity's intent.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class TimeSettingsSaveListener implements DialogInterface.OnClickListener {
	final MinutePickerDialog owner;

	TimeSettingsSaveListener(MinutePickerDialog minutePicker) {
		owner = minutePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.value = owner.picker.getValue();

		SharedPreferences.Editor editor = owner.prefs.edit();
		// Types other than 1 to 3 write nothing, yet commit and the result still happen.
		switch (owner.type) {
		case 1:
			editor.putString("prefPreparationTime",
					String.valueOf(owner.value));
			break;
		case 2:
			editor
					.putString("prefPeriodeTime", String.valueOf(owner.value));
			break;
		case 3:
			editor.putString("prefProlongationTime",
					String.valueOf(owner.value));
			break;
		}
		editor.commit();

		owner.getTargetFragment().onActivityResult(
				owner.getTargetRequestCode(), Activity.RESULT_OK,
				owner.getActivity().getIntent());
	}
}
