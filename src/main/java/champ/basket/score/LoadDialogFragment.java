/*
 * Lists the files of one kind kept in the "basket" folder of external storage, and loads a chosen
 * match file into the app. The "type" argument picks the extension: 2 gives "btk", 3 gives "zip",
 * and anything else gives "bsk". buildDialog stores that extension in a static field, which
 * LoadOkListener later uses to rebuild the full file name. For type 1, loadFile copies the file
 * over the database, resets the season, match and chrono, and then refreshes the scoreboard.
 */
package champ.basket.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Boite de dialogue pour le chargement d'un fichier
 * 
 *
 */
public class LoadDialogFragment extends DialogFragment {

	/**
	 * Shared static state: the most recently built dialog overwrites it, and LoadOkListener reads
	 * it after the user taps Ok.
	 */
	static String fileExtension;

	public static LoadDialogFragment newInstance(int type) {
		LoadDialogFragment frag = new LoadDialogFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		frag.setArguments(args);
		return frag;
	}


	/**
	 * Charge la base de donnée
	 * @param input fichier de saisi
	 * @param activity activité associée
	 */
	public static void loadFile(File input, Context activity) {
		Log.v("Alert_load", "load :" + input);

		// The database is closed before its file is overwritten and reopened afterwards, so the
		// open connection never points at replaced data.
		MatchDatabase.close();
		BasketMainActivity.copyFile(input, activity.getDatabasePath("match.db"));
		MatchDatabase.open();
		//si besoin on ajouter les équipes
		if (MatchDatabase.playerExists(1, -1) == false) {
			MatchDatabase.addPlayer(1, "", -1,
					"");
			MatchDatabase.addPlayer(2, "", -1,
					"");
			MatchDatabase.setPlayerDeleted( 1, 0, true);
			MatchDatabase.setPlayerDeleted( 2, 0, true);
			MatchDatabase.purgeDeletedPlayers();
		}
		MatchDatabase.loadPreferencesFromDb();
		//réinitialise la saison, le match et le chrono
		SharedPreferences.Editor pref = BasketMainActivity.preferences.edit();
		// A value of -1 clears the season and match selection, so neither refers to an id from the
		// previous database.
		pref.putLong("season", -1);
		pref.putLong("idMatch", -1);
		pref.commit();
		// If periods remain, the chrono uses the period length; otherwise it uses the preparation
		// time. For example, with the default of 4 periods, period 2 gives 10 minutes and period 4
		// gives 5 minutes.
		if (BasketMainActivity.getPeriode()<Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4"))) {
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences
					.getString("prefPeriodeTime", "10")));
		} else {
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences
					.getString("prefPreparationTime", "5")));
		}
		// A non-numeric "CHRONO" value throws here; the catch then resets the teams to A and B
		// instead of aborting the load.
		try {
			Chrono.setRemaining(Long.valueOf(BasketMainActivity.preferences
					.getString("CHRONO", "0")));
		} catch (Exception e) {
			MatchDatabase.resetTeams("A", 0, "B", 1);
			e.printStackTrace();
		}

		// A file opened at start comes before the scoreboard: the scoreboard reads it when built.
		if (MainScoreFragment.hostActivity != activity) return;
		((BasketMainActivity)activity).refreshAll();
		//raffraichissement
		MainScoreFragment.stopChrono(false);
		MainScoreFragment.refreshScores();
		MainScoreFragment.updatePeriod();
		MainScoreFragment.updateFouls();
		MainScoreFragment.updateTeamStyles();
		MainScoreFragment.updateTimeouts();
		//raffraichissement de la synchronise des 2 stats et compo visiteur et domicile
		MainScoreFragment.showTeamPlayers(1);
		MainScoreFragment.showTeamPlayers(2);
		((BasketMainActivity)activity).showFauteFragments(MatchDatabase.countPlayers(1)>0,MatchDatabase.countPlayers(2)>0);
	}

	/**
	 * Boite de dialogue de sélection des fichiers présent en mémoire externes
	 */
	public AlertDialog buildDialog(Bundle savedInstanceState) {

		ListView view = new ListView(getActivity());
		fileExtension = "bsk";
		if (getArguments().getInt("type") == 2) {
			fileExtension = "btk";
		}
		if (getArguments().getInt("type") == 3) {
			fileExtension = "zip";
		}
		File file = new File(Environment.getExternalStorageDirectory(),
				"/basket");
		// The folder is created on first use, so the list can be empty.
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] files = file.listFiles();
		List<String> list = new ArrayList<String>();
		// listFiles returns null when the folder cannot be read, which the loop guards against.
		// Names are shown without their extension, so "final.bsk" appears as "final".
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().endsWith("." + fileExtension)) {
				list.add(files[i].getName().replace("." + fileExtension, ""));
			}
		}
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, list);
		view.setAdapter(adapt);
		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		view.setSelector(android.R.color.darker_gray);
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setTitle(getString(StringResources.menu_load))
				.setPositiveButton(StringResources.alert_Ok,
						new LoadOkListener(this, view))
				.setNegativeButton(StringResources.alert_annul,
						new LoadCancelListener(this));
		return builder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}
}
