/*
 * Settings activity with two paths chosen by Android version. Before Honeycomb it loads one
 * preferences XML and edits the three time settings through numeric dialogs that onCreateDialog
 * builds for ids 0, 1 and 2. From Honeycomb on, it shows headers from preference_header, and only
 * MesFragmentPreferences may be opened as a fragment. onPostCreate inserts a toolbar into the
 * framework layout, and onCreateView supplies AppCompat widgets before Lollipop. The preference
 * change listener is registered in onResume and removed in onPause, and it keeps summaries and
 * player lists current.
 */
package champ.basket.score;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class MesOldPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	SharedPreferences sharedPrefs;
	/**
	 * Holds the value a picker dialog starts from; the dialog listeners are given this activity.
	 */
	int selectedValue;

	private void updateSummary(Preference p) {
		if (p instanceof ListPreference) {
			ListPreference listPref = (ListPreference) p;
			p.setSummary(listPref.getEntry());
		}
		if (p instanceof EditTextPreference) {
			EditTextPreference editTextPref = (EditTextPreference) p;
			p.setSummary(editTextPref.getText());
		}
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// PreferenceActivity asks this before opening a header's fragment; any other class name is
		// refused.
		return MesFragmentPreferences.class.getName().equals(fragmentName);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_header, target);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Only this path loads a preference screen; the headers path leaves getPreferenceScreen()
		// null, so onResume and onPause skip the listener there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			addPreferencesFromResource(R.xml.preferences);

			updateSummary(findPreference("prefNbPeriode"));
			updateSummary(findPreference("prefNbFauteJoueur"));
			updateSummary(findPreference("prefNbFauteEquipe"));
			findPreference("prefPeriodeTime").setSummary(sharedPrefs.getString("prefPeriodeTime", "10"));
			findPreference("prefProlongationTime").setSummary(sharedPrefs.getString("prefProlongationTime", "5"));
			findPreference("prefPreparationTime").setSummary(sharedPrefs.getString("prefPreparationTime", "3"));

			findPreference("prefPeriodeTime").setOnPreferenceClickListener(new PeriodDialogClickListener(this));
			findPreference("prefProlongationTime").setOnPreferenceClickListener(new ProlongationDialogClickListener(this));
			findPreference("prefPreparationTime").setOnPreferenceClickListener(new PreparationDialogClickListener(this));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		View numberPickerView;
		TextView valeur;
		AlertDialog.Builder builder;
		switch (id) {
		case 0:
			// Each id inflates a fresh number-picker layout with its own minus and plus buttons.
			numberPickerView = LayoutInflater.from(this).inflate(R.layout.numberpiker, null);
			valeur = (TextView) numberPickerView.findViewById(R.id.alert_valeur);
			builder = new AlertDialog.Builder(this);
			builder.setView(numberPickerView);
			final AutoRepeatButton periodMinusButton = (AutoRepeatButton) numberPickerView
					.findViewById(R.id.alert_minus_button);
			final AutoRepeatButton periodPlusButton = (AutoRepeatButton) numberPickerView.findViewById(R.id.alert_plus_button);
			try {
				// A stored value that does not parse as an integer falls back to 10.
				selectedValue = Integer.valueOf(sharedPrefs.getString("prefPeriodeTime", "10"));
			} catch (Exception e) {
				selectedValue = 10;
			}
			valeur.setText(selectedValue + "");
			builder.setTitle(getString(R.string.pref_periode_time));
			periodMinusButton.setOnClickListener(new PeriodDecrementListener(this, valeur));
			periodPlusButton.setOnClickListener(new PeriodIncrementListener(this, valeur));
			builder.setPositiveButton(R.string.alert_Ok, new PeriodSaveListener(this));
			dialog = builder.create();
			break;
		case 1:
			numberPickerView = LayoutInflater.from(this).inflate(R.layout.numberpiker, null);
			valeur = (TextView) numberPickerView.findViewById(R.id.alert_valeur);
			builder = new AlertDialog.Builder(this);
			builder.setView(numberPickerView);
			final AutoRepeatButton prolongationMinusButton = (AutoRepeatButton) numberPickerView
					.findViewById(R.id.alert_minus_button);
			final AutoRepeatButton prolongationPlusButton = (AutoRepeatButton) numberPickerView.findViewById(R.id.alert_plus_button);
			try {
				// On a parse failure this falls back to 10, not to the default of 5.
				selectedValue = Integer.valueOf(sharedPrefs.getString("prefProlongationTime", "5"));
			} catch (Exception e) {
				selectedValue = 10;
			}
			valeur.setText(selectedValue + "");
			builder.setTitle(getString(R.string.pref_prolongation_time));
			prolongationMinusButton.setOnClickListener(new ProlongationDecrementListener(this, valeur));
			prolongationPlusButton.setOnClickListener(new ProlongationIncrementListener(this, valeur));
			builder.setPositiveButton(R.string.alert_Ok, new ProlongationSaveListener(this));
			dialog = builder.create();
			break;
		case 2:
			numberPickerView = LayoutInflater.from(this).inflate(R.layout.numberpiker, null);
			valeur = (TextView) numberPickerView.findViewById(R.id.alert_valeur);
			builder = new AlertDialog.Builder(this);
			builder.setView(numberPickerView);
			final AutoRepeatButton preparationMinusButton = (AutoRepeatButton) numberPickerView
					.findViewById(R.id.alert_minus_button);
			final AutoRepeatButton preparationPlusButton = (AutoRepeatButton) numberPickerView.findViewById(R.id.alert_plus_button);

			try {
				selectedValue = Integer.valueOf(sharedPrefs.getString("prefPreparationTime", "3"));
			} catch (Exception e) {
				selectedValue = 10;
			}
			valeur.setText(selectedValue + "");
			builder.setTitle(getString(R.string.pref_prolongation_time));
			preparationMinusButton.setOnClickListener(new PreparationDecrementListener(this, valeur));
			preparationPlusButton.setOnClickListener(new PreparationIncrementListener(this, valeur));
			builder.setPositiveButton(R.string.alert_Ok, new PreparationSaveListener(this));
			dialog = builder.create();
			break;

		}
		// Any id other than 0, 1 or 2 yields null.
		return dialog;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// The superclass factory goes first. Only when it gives no view, and only before Lollipop,
		// the five listed tags get AppCompat widgets. Any other case returns null so the inflater
		// builds its default view.
		final boolean isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
		View view = super.onCreateView(name, context, attrs);
		// Allow super to try and create a view first
		if (view != null)
			return view;

		if (isPreLollipop) {
			switch (name) {
			case "EditText":
				return new AppCompatEditText(this, attrs);
			case "Spinner":
				return new AppCompatSpinner(this, attrs);
			case "CheckBox":
				return new AppCompatCheckBox(this, attrs);
			case "RadioButton":
				return new AppCompatRadioButton(this, attrs);
			case "CheckedTextView":
				return new AppCompatCheckedTextView(this, attrs);
			}
		}

		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the registration in onResume, so the listener is active only while the activity
		// is in the foreground.
		if (getPreferenceScreen() != null) {
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Toolbar toolbar;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			// Relies on the framework layout, where the third ancestor of the list is a
			// LinearLayout; the toolbar goes in at index 0, above the list.
			LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
			toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
			root.addView(toolbar, 0);
		} else {
			// On the older layout the list is taken out and re-added under the toolbar, padded at
			// the top so its first rows are not hidden.
			ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);

			ListView content = (ListView) contentView.getChildAt(0);

			contentView.removeAllViews();
			toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, contentView, false);

			TypedValue typedValue = new TypedValue();
			int contentTopClearance = 0;

			// The padding is the theme's action bar height converted to pixels; if that attribute
			// cannot be resolved, the toolbar's current height is used.
			if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
				contentTopClearance = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources()
						.getDisplayMetrics());
			} else {
				contentTopClearance = toolbar.getHeight();
			}
			content.setPadding(0, contentTopClearance, 0, 0);
			contentView.addView(content);
			// Added after the list, so the toolbar is drawn over it.
			contentView.addView(toolbar);
		}
		// The navigation button click goes to FinishClickListener with this activity.
		toolbar.setNavigationOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getPreferenceScreen() != null) {
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Unlike the fragment version, a prefTerrain change triggers no update here.
		updateSummary(findPreference(key));

		if ("prefNbFauteJoueur".equals(key)) {
			MainScoreFragment.refreshPlayersByPeriod(1);
			MainScoreFragment.refreshPlayersByPeriod(2);

		}

	}
}
