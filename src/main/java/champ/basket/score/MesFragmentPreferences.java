/*
 * Preference fragment that serves several settings categories, chosen by the "pref" string
 * argument. For each category it loads the matching XML and fills summaries from stored values. It
 * attaches number-picker click listeners to the time settings. The about category gets a custom
 * info view instead of a preference list. It listens for preference changes from onCreate until
 * onDestroy, updates the changed summary and refreshes MainScoreFragment for the foul limit and
 * the court setting.
 */
package champ.basket.score;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MesFragmentPreferences extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Static, so it is shared by every instance; each onCreate reassigns it to the same default
	 * preferences.
	 */
	private static SharedPreferences sharedPrefs;

	/**
	 * A list shows its chosen entry label and an edit-text shows its text; other types and null
	 * are left alone.
	 */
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes the time summaries after a picker returns. The null checks are needed because
		// the match category holds only the period and overtime times and the plus category holds
		// only the preparation time.
		if (findPreference("prefPeriodeTime") != null) {
			findPreference("prefPeriodeTime").setSummary(sharedPrefs.getString("prefPeriodeTime", "10"));
		}
		if (findPreference("prefProlongationTime") != null) {
			findPreference("prefProlongationTime").setSummary(sharedPrefs.getString("prefProlongationTime", "5"));
		}
		if (findPreference("prefPreparationTime") != null) {
			findPreference("prefPreparationTime").setSummary(sharedPrefs.getString("prefPreparationTime", "3"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

		// Requires arguments carrying "pref"; with none, getArguments() is null and this throws.
		String prefCategory = getArguments().getString("pref");

		if ("pref_cat_match".equals(prefCategory)) {
			addPreferencesFromResource(R.xml.pref_cat_match);
			updateSummary(findPreference("prefNbPeriode"));
			updateSummary(findPreference("prefNbFauteJoueur"));
			updateSummary(findPreference("prefNbFauteEquipe"));
			// Time values are stored as strings; 10 and 5 are shown when nothing is stored yet.
			findPreference("prefPeriodeTime").setSummary(sharedPrefs.getString("prefPeriodeTime", "10"));
			findPreference("prefProlongationTime").setSummary(sharedPrefs.getString("prefProlongationTime", "5"));

			findPreference("prefPeriodeTime").setOnPreferenceClickListener(
					new PeriodPickerClickListener(this, this));
			findPreference("prefProlongationTime").setOnPreferenceClickListener(
					new ProlongationPickerClickListener(this, this));
		}
		if ("pref_cat_saisie".equals(prefCategory)) {
			addPreferencesFromResource(R.xml.pref_cat_saisie);
		}
		if ("pref_cat_plus".equals(prefCategory)) {
			addPreferencesFromResource(R.xml.pref_cat_plus);
			// prefSifflet is read as an int; only a positive value enables it, otherwise the XML
			// state stands.
			if (sharedPrefs.getInt("prefSifflet", 0) > 0) {
				findPreference("prefSifflet").setEnabled(true);
			}
			findPreference("prefPreparationTime").setSummary(sharedPrefs.getString("prefPreparationTime", "3"));
			findPreference("prefPreparationTime").setOnPreferenceClickListener(
					new PreparationPickerClickListener(this, this));
		}
		if ("pref_cat_a_propos".equals(prefCategory)) {
		}

		sharedPrefs.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;

		String prefCategory = getArguments().getString("pref");
		// The about category loads no XML in onCreate, so it gets its own layout here instead of
		// the preference list.
		if ("pref_cat_a_propos".equals(prefCategory)) {
			v = inflater.inflate(R.layout.info, null);
			ImageButton btn = (ImageButton) v.findViewById(R.id.ly_info_rate_it);
			btn.setOnClickListener(new RateItClickListener(this));
		} else {
			v = super.onCreateView(inflater, container, savedInstanceState);
		}
		return v;
	};

	@Override
	public void onDestroy() {
		sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Keys missing from this fragment's screen give null, which updateSummary ignores.
		updateSummary(findPreference(key));

		// A new player foul limit reloads the players of both teams.
		if ("prefNbFauteJoueur".equals(key)) {
			MainScoreFragment.refreshPlayersByPeriod(1);
			MainScoreFragment.refreshPlayersByPeriod(2);

		}
		if ("prefTerrain".equals(key)) {
			MainScoreFragment.updatePeriod();
		}
	}

}
