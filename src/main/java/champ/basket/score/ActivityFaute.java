/*
 * Lets the user pick a player for a foul: team, coach flag and foul type are copied from the
 * launching intent into static fields, the layout is shown only when the team has players, and
 * onPosition returns the chosen number as the "dossard" extra with RESULT_OK.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * activité de sélection de la faute pour une équipe
 */
public class ActivityFaute extends FragmentActivity implements PositionListener {

	public static int equipeId;
	public static int fauteType;
	public static boolean coach;
	private Intent intent;


	@Override
	public void onPosition(int dossard) {
		intent.putExtra("dossard", dossard);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Team 2 is the default when no extras arrive; coach and fauteType then keep any earlier
		// values.
		ActivityFaute.equipeId = 2;
		if (intent.getExtras() != null) {
			equipeId = intent.getExtras().getInt("idEquipe");
			coach = intent.getExtras().getBoolean("coach");
			fauteType = intent.getExtras().getInt("faute");
		}
		if (MatchDatabase.countPlayers(equipeId) > 0) {
			setContentView(LayoutResources.faute_fragment);
		} else {
			setResult(Activity.RESULT_CANCELED, intent); // pas de joueurs , on ne fait rien
			finish();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

}
