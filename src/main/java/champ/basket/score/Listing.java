/*
 * Shows a match's recorded events in a list, filtered by toggles for event kinds, for team A, team
 * B, and for grouping by player. refreshEvents builds a new GameEventAdapter from MatchDatabase
 * cursors and installs it. It runs at the end of onCreate, on every toggle click, and after an
 * event has been linked to a player. Tapping an event opens ActivityFaute for a result; on success
 * the event is linked to the returned team and bib number. The share menu item runs ResultLoadTask
 * and sends its text through a chooser. The other menu item copies a raw spreadsheet template to
 * external storage, exports it and shares the file. Widgets, cursor and adapter live in static
 * fields, so onCreate must assign them before refreshEvents reads them.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Listing extends Activity implements View.OnClickListener, EventClickCallback, ResultLoadCallback {

	/**
	 * Static, so these references outlive this activity instance and are overwritten by the next
	 * onCreate.
	 */
	private static ToggleButton panierToggle, autreToggle, faulteToggle, entreeToggle, teamAToggle, teamBToggle, joueurToggle;
	private Context context;
	private Intent intent;
	private static ListView listView;
	private static Cursor cursor;
	/**
	 * Replaced by a new adapter on each refresh rather than cleared.
	 */
	static GameEventAdapter eventAdapter;
	private void refreshEvents() {
		eventAdapter = new GameEventAdapter(this);
		// Team filter: -1 means both teams, 1 is team A, 2 is team B. onClick keeps at least one
		// team toggle checked, so "neither" never reaches this code; with only B checked the else
		// branch gives 2.
		int team = -1;
		if (teamAToggle.isChecked() && teamBToggle.isChecked()) {
			team = -1;
		} else {
			if (teamAToggle.isChecked()) {
				team = 1;
			} else {
				team = 2;
			}
		}

		if (joueurToggle.isChecked()) {
			// Player rows are read by column index: 1 is the bib number (also used as the player
			// filter), 2 is the name, 3 is shown as fouls, 4 as points and 5 as the team.
			Cursor joueurCursor = MatchDatabase.queryPlayerStats(team, -1, autreToggle.isChecked(), false, true, false);
			// Needs at least two rows; with one row or none the player toggle is unchecked and the
			// adapter stays empty for this pass.
			if (joueurCursor != null && joueurCursor.getCount() > 1) {
				joueurCursor.moveToFirst();
				do {
					// One event cursor per player: that player's team, all periods, with the same
					// kind toggles as the period view.
					cursor = MatchDatabase.queryMatchEvents(joueurCursor.getInt(5), -1, joueurCursor.getInt(1),
							panierToggle.isChecked(), faulteToggle.isChecked(), entreeToggle.isChecked(), false, autreToggle.isChecked(), "ASC");
					if (cursor != null) {
						String titre;

						if (joueurCursor.getInt(5) == 1) {
							titre = MatchDatabase.getTeamName(1)
									+ " "
									+ getResources().getString(R.string.event_joueur)
									+ BasketMainActivity.getDossardLabel(this, joueurCursor.getInt(1))
									+ " "
									+ joueurCursor.getString(2)
									+ " * "
									+ getResources().getString(R.string.event_joueur_score)
									+ " : "
									+ joueurCursor.getInt(4)
									+ " ("
									+ (joueurCursor.getInt(4) * 100 / Math.max(1, MatchDatabase.getTeamScore(1))) + "%)"
									+ " * " + getResources().getString(R.string.event_joueur_faute) + " : " + joueurCursor.getInt(3)
									+ " * " + getResources().getString(R.string.event_joueur_time) + " : "
									+ (MatchDatabase.computePlayerTime(1, joueurCursor.getInt(1), -1) / 60000L) + " "
									+ getResources().getString(R.string.event_unit_time);
						} else {
							titre = MatchDatabase.getTeamName(2)
									+ " "
									+ getResources().getString(R.string.event_joueur)
									+ joueurCursor.getInt(1)
									+ " "
									+ joueurCursor.getString(2)
									+ " * "
									+ getResources().getString(R.string.event_joueur_score)
									+ " : "
									+ joueurCursor.getInt(4)
									+ " ("
									+ (joueurCursor.getInt(4) * 100 / Math.max(1, MatchDatabase.getTeamScore(2))) + "%)"
									+ " * " + getResources().getString(R.string.event_joueur_faute) + " : " + joueurCursor.getInt(3)
									+ " * " + getResources().getString(R.string.event_joueur_time) + " : "
									+ (MatchDatabase.computePlayerTime(2, joueurCursor.getInt(1), -1) / 60000L) + " "
									+ getResources().getString(R.string.event_unit_time);
						}
						// Bib numbers 500 and 501 mark the coach and the second coach; their title
						// drops score and time and keeps only name and fouls.
						switch (joueurCursor.getInt(1)) {
						case 500: // coach
							titre = MatchDatabase.getTeamName(joueurCursor.getInt(5)) + " "
									+ getResources().getString(R.string.text_coach) + " " + joueurCursor.getString(2) + " * "
									+ getResources().getString(R.string.event_joueur_faute) + " : " + joueurCursor.getInt(3);
							break;
						case 501: // second coach
							titre = MatchDatabase.getTeamName(joueurCursor.getInt(5)) + " "
									+ getResources().getString(R.string.text_coach2) + " " + joueurCursor.getString(2) + " * "
									+ getResources().getString(R.string.event_joueur_faute) + " : " + joueurCursor.getInt(3);
							break;
						default:
							break;
						}
						// Added whenever the cursor is non-null, even if it has no rows, unlike
						// the period branch, which skips empty cursors.
						eventAdapter.addSection(cursor, titre);
					}

				} while (joueurCursor.moveToNext());
			} else {
				joueurToggle.setChecked(false);
			}
			// Only the player cursor is closed here; the event cursors were handed to the adapter.
			if (joueurCursor != null) joueurCursor.close();

		} else {
			// Periods run from 0 to getMaxPeriod inclusive. Each non-empty period becomes a
			// section headed by both teams' scores and player numbers for that period.
			for (int i = 0; i <= MatchDatabase.getMaxPeriod(); i++) {
				cursor = MatchDatabase.queryMatchEvents(team, i, -1, panierToggle.isChecked(), faulteToggle.isChecked(),
						entreeToggle.isChecked(), false, autreToggle.isChecked(), "ASC");
				if (cursor != null && cursor.getCount() > 0) {
					eventAdapter.addSectionWithScores(cursor, BasketMainActivity.getPeriodeLabel(this, i), MatchDatabase.getTeamScoreInPeriod(1, i) + "",
							MatchDatabase.getTeamScoreInPeriod(2, i) + "", MatchDatabase.getPlayerNumbersList(1, i),
							MatchDatabase.getPlayerNumbersList(2, i));
				}
			}
		}
		listView.setAdapter(eventAdapter);
	}

	/**
	 * Buffers the whole stream in memory in 1024-byte reads, then writes it in one go. A read or
	 * write error is printed and gives false; after a read error nothing is written.
	 */
	static boolean copyStreamToFile(InputStream in, File outFile) {

		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;

		try {
			while ((len = in.read(buf, 0, 1024)) >= 0) {
				bo.write(buf, 0, len);
			}
			in.close();

		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		final byte[] result = bo.toByteArray();
		FileOutputStream out;

		try {
			out = new FileOutputStream(outFile);

			out.write(result);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {

			e.printStackTrace();
			return false;
		}
		return true;

	}

	private void startExportTask() {
		ResultLoadTask task = new ResultLoadTask(this, this);

		// The task gets this activity both as context and as its callback, so onResult below
		// receives its text.
		String[] value = { "1" };
		task.execute(value);
	}

	@Override
	public void onEventClick(int idEquipe, long idEvent) {
		Intent faute_intent = new Intent(getApplicationContext(), ActivityFaute.class);
		faute_intent.putExtra("idEvent", idEvent);
		faute_intent.putExtra("idEquipe", idEquipe);
		// Request code 1 is the one onActivityResult acts on.
		startActivityForResult(faute_intent, 1);
	}

	@Override
	public void onResult(String result) {
		Intent intent2 = new Intent(Intent.ACTION_SEND);
		intent2.setType("text/plain");
		intent2.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_titre) + " "
				+ MatchDatabase.getTeamName(1) + " / " + MatchDatabase.getTeamName(2));
		intent2.putExtra(Intent.EXTRA_TEXT, result);
		startActivity(Intent.createChooser(intent2, getResources().getString(R.string.share_via)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Missing extras default to 0 and are passed to linkEventToPlayer as they are.
				long idEvent = data.getLongExtra("idEvent", 0);
				int idEquipe = data.getIntExtra("idEquipe", 0);
				int dossard = data.getIntExtra("dossard", 0);
				MatchDatabase.linkEventToPlayer(idEvent, idEquipe, dossard);
				refreshEvents();
			}
		}

	}

	@Override
	public void onClick(View v) {

		// Turning off one team toggle forces the other on. From both checked, tapping A leaves
		// only B, which gives team 2; tapping B then re-checks A, which gives team 1.
		if (v.getId() == teamAToggle.getId()) {
			if (!teamAToggle.isChecked()) {
				teamBToggle.setChecked(true);
			}
		}
		if (v.getId() == teamBToggle.getId()) {
			if (!teamBToggle.isChecked()) {
				teamAToggle.setChecked(true);
			}
		}
		refreshEvents();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		if (intent.getExtras() != null) {
		}
		setContentView(R.layout.listing);
		// finish() only schedules closing, so the rest of onCreate still runs when no events can
		// be queried.
		cursor = MatchDatabase.queryMatchEvents(-1, -1, -1, true, true, true, false, false, "ASC");
		if (cursor == null) {
			finish();
		}
		context = getApplicationContext();

		listView = (ListView) findViewById(R.id.ly_event_liste);
		// Until refreshEvents runs at the end, this is whatever adapter the static field already
		// holds, possibly null.
		listView.setAdapter(eventAdapter);
		panierToggle = (ToggleButton) findViewById(R.id.ly_event_b_panier);
		faulteToggle = (ToggleButton) findViewById(R.id.ly_event_b_faute);
		entreeToggle = (ToggleButton) findViewById(R.id.ly_event_b_entree);
		teamAToggle = (ToggleButton) findViewById(R.id.ly_event_b_A);
		teamBToggle = (ToggleButton) findViewById(R.id.ly_event_b_B);
		joueurToggle = (ToggleButton) findViewById(R.id.ly_event_joueur);
		autreToggle = (ToggleButton) findViewById(R.id.ly_event_autre);

		joueurToggle.setOnClickListener(this);
		panierToggle.setOnClickListener(this);
		entreeToggle.setOnClickListener(this);
		faulteToggle.setOnClickListener(this);
		autreToggle.setOnClickListener(this);
		teamAToggle.setOnClickListener(this);
		teamBToggle.setOnClickListener(this);
		teamAToggle.setTextOn(MatchDatabase.getTeamName(1));
		teamBToggle.setTextOn(MatchDatabase.getTeamName(2));
		// The team style is used both as a background drawable level and as an index into the
		// ColorText array, so it must lie within that array.
		teamAToggle.getBackground().setLevel(MatchDatabase.getTeamStyle(1));
		teamBToggle.getBackground().setLevel(MatchDatabase.getTeamStyle(2));
		teamAToggle.setTextColor(getResources().getIntArray(R.array.ColorText)[MatchDatabase.getTeamStyle(1)]);
		teamBToggle.setTextColor(getResources().getIntArray(R.array.ColorText)[MatchDatabase.getTeamStyle(2)]);
		// Both checked, so the first refresh shows both teams (team -1).
		teamAToggle.setChecked(true);
		teamBToggle.setChecked(true);
		refreshEvents();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_sheet, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_share) {
			startExportTask();
		}
		if (item.getItemId() == R.id.menu_fiba) {
			// The spreadsheet export runs only when the ver string resource equals this literal;
			// any other value shows the version_demo toast instead.
			if (getString(R.string.ver).equals("toto")) {
				Intent intent2 = new Intent(Intent.ACTION_SEND);
				intent2.setType("application/excel");
				intent2.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_titre) + " "
						+ MatchDatabase.getTeamName(1) + " / " + MatchDatabase.getTeamName(2));
				intent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_fichier));
				// The directory is created under external storage when it is absent; temp.xls and
				// sheet.xls are overwritten on each export.
				File path = new File(Environment.getExternalStorageDirectory(), "/basket");
				if (!path.exists()) {
					path.mkdirs();
				}
				File outFile = new File(path, "sheet.xls");
				File inFile = new File(path, "temp.xls");

				// The raw template must be copied to temp.xls before the exporter reads it and
				// writes sheet.xls.
				// A failed copy or export shares nothing and tells the user.
				if (!copyStreamToFile(getResources().openRawResource(R.raw.sheet), inFile)
						|| !ScoreSheetExporter.exportScoreSheet(this, inFile, outFile)) {
					Toast.makeText(this, R.string.mes_erreur_sd, Toast.LENGTH_SHORT).show();
					return super.onMenuItemSelected(featureId, item);
				}
				intent2.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + outFile.toString()));
				// Request code 0 is ignored by onActivityResult, which handles only 1.
				startActivityForResult(Intent.createChooser(intent2, getResources().getString(R.string.share_via)), 0);
			} else {
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(this, R.string.version_demo, 1).show();
			}
		}
		// Both menu items fall through to the superclass result.
		return super.onMenuItemSelected(featureId, item);
	}

}
