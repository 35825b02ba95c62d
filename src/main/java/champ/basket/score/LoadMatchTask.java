/*
 * Builds the end-of-match summary Intent on a background thread and starts another app's activity
 * with it on the UI thread. doInBackground calls buildIntent. That reads team names, styles and
 * scores from MatchDatabase, idMatch and season from shared preferences, and one row per player
 * from queryPlayerStats. Team 1 goes out under keys ending in A and team 2 under keys ending in B.
 * onPostExecute hands the Intent to launch.
 */
package champ.basket.score;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

class LoadMatchTask extends AsyncTask<Void, Void, Intent> {
        
	  final BasketMainActivity activity;

	  LoadMatchTask(BasketMainActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  protected Intent doInBackground(Void...params) { 
			// Runs off the main thread, so the database queries and cursor loops don't block the
			// UI. The result goes to onPostExecute.
			return buildIntent(params);
	  }
	  
		protected Intent buildIntent(Void...params) {
			Intent intent = new Intent();
			// With SINGLE_TOP, if the target activity is already at the top of its task, it is
			// reused and receives this Intent through onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Math.random() lies in [0,1), so the value lies in [1,10001) and the cast truncates
			// it to 1..10000, with a new value on each build.
			intent.putExtra("Id", (long) (Math.random() * 10000.0 + 1.0));
			// The target is named explicitly by package and class, so startActivity throws
			// ActivityNotFoundException if it is not installed.
			intent.setClassName("champ.basket.equipe",
					"champ.basket.equipe.EquipeActivity");
			// -1 when no idMatch is stored. CommHandler also resets it to -1 on EQU.
			intent.putExtra("idMatch", BasketMainActivity.preferences.getLong("idMatch", -1));
			intent.putExtra("Launcher", "ResultMatch");

			intent.putExtra("equipeA", MatchDatabase.getTeamName(1));
			intent.putExtra("equipeB", MatchDatabase.getTeamName(2));

			intent.putExtra("styleA", MatchDatabase.getTeamStyle(1));
			intent.putExtra("styleB", MatchDatabase.getTeamStyle(2));

			intent.putExtra("season", BasketMainActivity.preferences.getLong("season", -1));

			intent.putExtra("scoreA", MatchDatabase.getTeamScore(1));
			intent.putExtra("scoreB", MatchDatabase.getTeamScore(2));

			Cursor teamACursor = MatchDatabase.queryPlayerStats(1, -1, true,
					false, true, false);
			// If the cursor is null, none of the A arrays are added, but names, styles and scores
			// still are.
			if (teamACursor != null) {
				// All sixteen arrays take the cursor's row count, so index i refers to the same
				// player in every array.
				String[] joueurA = new String[teamACursor.getCount()];
				int[] dossardA = new int[teamACursor.getCount()];
				int[] fauteA = new int[teamACursor.getCount()];
				int[] pointA = new int[teamACursor.getCount()];
				int[] tempsA = new int[teamACursor.getCount()];
				int[] panier3A = new int[teamACursor.getCount()];
				int[] panier1A = new int[teamACursor.getCount()];
				int[] essai1A = new int[teamACursor.getCount()];
				int[] essai2A = new int[teamACursor.getCount()];
				int[] essai3A = new int[teamACursor.getCount()];
				int[] volA = new int[teamACursor.getCount()];
				int[] contreA = new int[teamACursor.getCount()];
				int[] rebondOA = new int[teamACursor.getCount()];
				int[] rebondDA = new int[teamACursor.getCount()];
				int[] passeA = new int[teamACursor.getCount()];
				int[] perteA = new int[teamACursor.getCount()];

				// Playing time comes from computePlayerTime by team and shirt number, not from the
				// cursor. Integer division by 60000 truncates, so 125000 ms gives 2.
				for (int i = 0; i < teamACursor.getCount(); i++) {
					// moveToPosition(i) must come before the column reads, and getColumnIndex
					// looks up each column by name on every row.
					teamACursor.moveToPosition(i);
					joueurA[i] = teamACursor.getString(teamACursor
							.getColumnIndex("NOM_JOUEUR"));
					dossardA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("NUM_JOUEUR"));
					fauteA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("FAUTE"));
					pointA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("SCORE"));
					// playing time in minutes
					tempsA[i] = (int) (MatchDatabase.computePlayerTime(1, dossardA[i], -1) / 60000);
					panier3A[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("PANIER_3"));
					panier1A[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("PANIER_1"));
					essai1A[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_UN"));
					essai2A[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_DEUX"));
					essai3A[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_TROIS"));
					volA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_VOL"));
					contreA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_CONTRE"));
					rebondOA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_REBOND_O"));
					rebondDA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_REBOND_D"));
					passeA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_PASSE"));
					perteA[i] = teamACursor.getInt(teamACursor
							.getColumnIndex("EVENT_PERTE"));

				}

				intent.putExtra("joueurA", joueurA);
				intent.putExtra("dossardA", dossardA);
				intent.putExtra("fauteA", fauteA);
				intent.putExtra("pointA", pointA);
				// These keys begin with the point value, so PANIER_3 goes out as "3pointA".
				intent.putExtra("3pointA", panier3A);
				intent.putExtra("1pointA", panier1A);
				intent.putExtra("tempsA", tempsA);
				intent.putExtra("essai1A", essai1A);
				intent.putExtra("essai2A", essai2A);
				intent.putExtra("essai3A", essai3A);
				intent.putExtra("volA", volA);
				intent.putExtra("contreA", contreA);
				intent.putExtra("rebondOA", rebondOA);
				intent.putExtra("rebondDA", rebondDA);
				intent.putExtra("passeA", passeA);
				intent.putExtra("perteA", perteA);
				// Closed only after every row has been copied into the arrays.
				teamACursor.close();
			}
			// Repeats the team 1 steps for team 2 under the B keys.
			Cursor teamBCursor = MatchDatabase.queryPlayerStats(2, -1, true,
					false, true, false);
			if (teamBCursor != null) {
				String[] joueurB = new String[teamBCursor.getCount()];
				int[] dossardB = new int[teamBCursor.getCount()];
				int[] fauteB = new int[teamBCursor.getCount()];
				int[] pointB = new int[teamBCursor.getCount()];
				int[] tempsB = new int[teamBCursor.getCount()];
				int[] panier3B = new int[teamBCursor.getCount()];
				int[] panier1B = new int[teamBCursor.getCount()];
				int[] essai1B = new int[teamBCursor.getCount()];
				int[] essai2B = new int[teamBCursor.getCount()];
				int[] essai3B = new int[teamBCursor.getCount()];
				int[] volB = new int[teamBCursor.getCount()];
				int[] contreB = new int[teamBCursor.getCount()];
				int[] rebondOB = new int[teamBCursor.getCount()];
				int[] rebondDB = new int[teamBCursor.getCount()];
				int[] passeB = new int[teamBCursor.getCount()];
				int[] perteB = new int[teamBCursor.getCount()];
				for (int i = 0; i < teamBCursor.getCount(); i++) {
					teamBCursor.moveToPosition(i);
					joueurB[i] = teamBCursor.getString(teamBCursor
							.getColumnIndex("NOM_JOUEUR"));
					dossardB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("NUM_JOUEUR"));
					fauteB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("FAUTE"));
					pointB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("SCORE"));
					// playing time in minutes
					tempsB[i] = (int) (MatchDatabase.computePlayerTime(2, dossardB[i], -1) / 60000);
					panier3B[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("PANIER_3"));
					panier1B[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("PANIER_1"));
					essai1B[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_UN"));
					essai2B[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_DEUX"));
					essai3B[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_TROIS"));
					volB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_VOL"));
					contreB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_CONTRE"));
					rebondOB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_REBOND_O"));
					rebondDB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_REBOND_D"));
					passeB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_PASSE"));
					perteB[i] = teamBCursor.getInt(teamBCursor
							.getColumnIndex("EVENT_PERTE"));
				}

				intent.putExtra("joueurB", joueurB);
				intent.putExtra("dossardB", dossardB);
				intent.putExtra("fauteB", fauteB);
				intent.putExtra("pointB", pointB);
				intent.putExtra("3pointB", panier3B);
				intent.putExtra("1pointB", panier1B);
				intent.putExtra("tempsB", tempsB);
				intent.putExtra("essai1B", essai1B);
				intent.putExtra("essai2B", essai2B);
				intent.putExtra("essai3B", essai3B);
				intent.putExtra("volB", volB);
				intent.putExtra("contreB", contreB);
				intent.putExtra("rebondOB", rebondOB);
				intent.putExtra("rebondDB", rebondDB);
				intent.putExtra("passeB", passeB);
				intent.putExtra("perteB", perteB);
				teamBCursor.close();
			}

			
			// Returned even when both cursors were null.
			return intent;

		}

		/**
		 * Starts the activity through the static BasketMainActivity.instance.
		 */
		protected void launch(Intent intent) {		
			BasketMainActivity.instance.startActivity(intent);
		}
	  

	  @Override
	  protected void onPostExecute(Intent intent) {
	    // onPostExecute runs on the UI thread, so the activity is started there.
	    launch(intent);
	  }

	}
