/*
 * Resumes a saved match from extras on the activity's launching intent: it tags the intent as a
 * ContinueMatch launch, saves the match id and season to preferences, rebuilds both teams and
 * rosters in MatchDatabase, then restarts the period timer and refreshes the score screen.
 */
package champ.basket.score;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class ContinueMatchListener implements DialogInterface.OnClickListener{
	final BasketMainActivity owner;
	
	ContinueMatchListener(BasketMainActivity basketMainActivity) {
		owner=basketMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		final Intent intent = owner.getIntent();
		intent.putExtra("Launcher", "ContinueMatch");
		owner.setIntent(intent);

		final SharedPreferences.Editor editor = BasketMainActivity.preferences.edit();
		editor.putLong("idMatch", intent.getLongExtra("idMatch", -1));
		editor.putLong("season", intent.getLongExtra("season", -1));
		editor.commit();

		MatchDatabase.clearMatchesAndPlayers();
		MatchDatabase.resetTeams(intent.getStringExtra("nomA"), intent.getIntExtra("styleA", 0),
				intent.getStringExtra("nomB"), intent.getIntExtra("styleB", 1));
		int i;
		// Parallel arrays: index i of bib, name and licence is one player, so the name and licence
		// arrays must be at least as long as the bib array; team A is added as 1, team B as 2.
		for(i = 0; i < intent.getIntArrayExtra("dossardA").length; i++)
			MatchDatabase.addPlayer(
					1, intent.getStringArrayExtra("joueurA")[i],
					intent.getIntArrayExtra("dossardA")[i], intent.getStringArrayExtra("licenceA")[i] );
		for(i = 0; i < intent.getIntArrayExtra("dossardB").length; i++)
			MatchDatabase.addPlayer(
					2, intent.getStringArrayExtra("joueurB")[i],
					intent.getIntArrayExtra("dossardB")[i], intent.getStringArrayExtra("licenceB")[i] );

		BasketMainActivity.startPeriodTimer();
		owner.refreshAll();
		MainScoreFragment.updateTeamStyles();
		MainScoreFragment.updateFouls();
		MainScoreFragment.updateTimeouts();
		owner.showFauteFragments(
		 	MatchDatabase.countPlayers(1) > 0,
				MatchDatabase.countPlayers(2) > 0);
	}
}
