/*
 * Cancel button handler for the minute picker whose click does nothing, so no preference changes
 * and no result is sent.
 */
package champ.basket.score;

import android.content.DialogInterface;

class TimeSettingsCancelListener implements DialogInterface.OnClickListener {
	final MinutePickerDialog owner;

	TimeSettingsCancelListener(MinutePickerDialog minutePicker) {
		owner = minutePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
