package champ.basket.score;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

/**
 * boite de dialogue de saisie des temps de réglages pour le chrono
 * 
 *
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MinutePickerDialog extends DialogFragment {
	NumberPicker picker;
	SharedPreferences prefs;
	int value;
	private String title;
	int type;

	/**
	 * @param type type de temps pour le temps de préparation, prolongation ou periode
	 * @return boite de dialogue instancié
	 */
	public static DialogFragment newInstance(int type) {
		MinutePickerDialog frag = new MinutePickerDialog();
		Bundle args = new Bundle();
		args.putInt("type", type);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Construction de la boîte de dialogue de sélection des minutes avec ok et annuler.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		type = getArguments().getInt("type");
		// A type outside 1 to 3 leaves the title null and the value at 0.
		switch (type) {
		case 1:
			title = getString(StringResources.pref_preparation_time);
			// Times are stored as strings, so a non-numeric preference throws here. The defaults
			// are 3, 10 and 5 minutes.
			value = Integer.valueOf(prefs.getString(
					"prefPreparationTime", "3"));
			break;
		case 2:
			title = getString(StringResources.pref_periode_time);
			value = Integer.valueOf(prefs.getString(
					"prefPeriodeTime", "10"));
			break;
		case 3:
			title = getString(StringResources.pref_prolongation_time);
			value = Integer.valueOf( prefs.getString(
					"prefProlongationTime", "5"));
			break;
		}
		View pickerView = LayoutInflater.from(getActivity()).inflate(
				LayoutResources.alert_chrono_minute,
				null);
		picker = (NumberPicker) pickerView
				.findViewById(ViewIds.alert_chrono_minPicker);
		picker.setMinValue(0);
		// The picker allows 0 to 60 minutes.
		picker.setMaxValue(60);
		picker.setValue(value);
		picker.setWrapSelectorWheel(false);
		// Blocking descendant focus stops the keyboard from editing the number. Only the wheel
		// changes it.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Both handlers receive this fragment so they can read the picker and the type.
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setView(pickerView)

				.setPositiveButton(StringResources.alert_Ok,
						new TimeSettingsSaveListener(this))
				.setNegativeButton(StringResources.alert_annul,
						new TimeSettingsCancelListener(this)).create();
	}
}
