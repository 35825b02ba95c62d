/*
 * Plots scoring events on a court view and lets the user draw freehand strokes over it. Two player
 * lists, one per team, are filled from MatchDatabase through FauteAdapter. Toggling a player or
 * picking a period in the spinner re-runs showEvents, which rebuilds the Terrain markers from the
 * event cursor. Touches on the Terrain drive startStroke, continueStroke and endStroke in that
 * order, and these share path, lastX, lastY and pointCount, while the colour swatches set
 * pathColor for the next stroke. The menu opens the other statistics screens or mails the court
 * image.
 */
package champ.basket.score;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

public class StatTerrain extends ActionBarActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Set in onCreate; every other method dereferences it without a null check.
	 */
	Terrain terrain=null;
	
	/**
	 * Built by loadAdapter; showEvents asks both for isPlayerChecked, so both must exist before
	 * the first call, which onCreate ensures by loading them before the spinner listener is
	 * attached.
	 */
	FauteAdapter adapterA;
	FauteAdapter adapterB;
	
	private ListView listA;
	private ListView listB;
	
	/**
	 * Handed to Terrain when a stroke starts, so a swatch tap only affects strokes begun
	 * afterwards.
	 */
	private int pathColor;
	private Path path;
	/**
	 * Last accepted point and number of accepted moves since ACTION_DOWN; a count of 0 at release
	 * marks a tap.
	 */
	private float lastX = 0, lastY = 0;
	private int pointCount = 0;
	
	private Button teamAButton;
	private Button teamBButton;
	private static Spinner periodSpinner;
	private Button razButton;
	
	/**
	 * Last period shown; onItemClick reuses it so toggling a player keeps the current period
	 * filter.
	 */
	int period;
	
	/**
	 * On release. With s = smallArrow, a tap draws relative moves (-s,-s), (+2s,+2s), (-s,-s) back
	 * to the centre, then (+s,-s), (-2s,+2s), giving two crossing diagonals. After a drag, lineTo
	 * adds the final segment that the midpoint curves stop short of.
	 */
	private void endStroke() {
		int smallArrow = terrain.scaleToPixels(0.5);
		if(pointCount == 0) {
			// a single tap leaves a small cross
			path.rLineTo(-smallArrow, -smallArrow);
			path.rLineTo(2*smallArrow, 2*smallArrow);  
			path.rLineTo(-smallArrow, -smallArrow); 
			path.rLineTo(smallArrow, -smallArrow); 
			path.rLineTo(-2*smallArrow, 2*smallArrow);

		} else {
			path.lineTo(lastX, lastY);
		}
		terrain.setCurrentPath(path);
		path.reset();
	}
    /**
     * A fresh Path per stroke starts at the touch point with the counters reset, and Terrain is
     * told to open a new path in the current pathColor.
     */
    private void startStroke(float x, float y) {
		path = new Path();
		path.reset();
		path.moveTo(x, y);
		this.pointCount = 0;
		this.lastX = x;
		this.lastY = y;
	    terrain.setNewPath(this.pathColor);
	}

	/*
	 * Load ListView adapter with players of team equipe
	 */

	final void loadAdapter(int equipe) {
		Cursor listPlayers = MatchDatabase.queryPlayerStats(equipe, -1, false,
				true, false, true);
		// Team 1 fills listA; any other value fills listB.
		if (equipe == 1) {
			adapterA = new FauteAdapter(this, listPlayers, equipe, false);
			listA.setAdapter(adapterA);
		} else {
			adapterB = new FauteAdapter(this, listPlayers, equipe, false);
			listB.setAdapter(adapterB);
		}
	}

	/**
	 * Moves smaller than the scaled threshold on both axes are ignored and lastX/lastY stay put,
	 * so small jitter accumulates until it crosses the threshold. Each accepted point curves to
	 * the midpoint using the previous point as control: last (10,10), new (20,14), threshold 5
	 * gives dx 10 ≥ 5 and a curve to (15,12).
	 */
	private void continueStroke(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		int smallLine = terrain.scaleToPixels(0.5);
		if (dx >= smallLine || dy >= smallLine) {
			path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
			lastX = x;
			lastY = y;
            terrain.setCurrentPath(path);
			pointCount++;
		}
	}

	/**
	 * Clears the markers and reloads every event of the period in ascending order. A marker is
	 * added only for a row with SCORE above zero whose player is checked in that team's adapter,
	 * so rows whose EQUIPE is neither 1 nor 2 are skipped.
	 */
	final void showEvents(int periode) {
		float cam_x;
		float cam_y;
		int equipe;

		this.period = periode;
		ListView list = (ListView) findViewById(R.id.list_event);
		terrain.initMarkers();
		
		Cursor mCursor = MatchDatabase.queryMatchEvents(-1, periode, -1, true,
				false, false, false, false, "ASC");

		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
		// runs.
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			int score = mCursor.getInt(mCursor
					.getColumnIndex("SCORE"));
			cam_x = mCursor.getFloat(mCursor.getColumnIndex("X"));
			cam_y = mCursor.getFloat(mCursor.getColumnIndex("Y"));
			equipe = mCursor.getInt(mCursor
					.getColumnIndex("EQUIPE"));
			int num_joueur = mCursor.getInt((mCursor
					.getColumnIndex("NUM_JOUEUR")));
			if ((score > 0)
					&& ((equipe == 1 && adapterA
							.isPlayerChecked(num_joueur)) || 
							(equipe == 2 && adapterB
							.isPlayerChecked(num_joueur))))
				terrain.addMarker(cam_x, cam_y, equipe, num_joueur);
			mCursor.moveToNext();
		}
		mCursor.close();

		String version = getString(R.string.ver);
		if (version.equals("toto"))
			;
		else
			terrain.setShowDemo(true);
		
		// Redraws so the rebuilt markers appear.
		terrain.invalidate();
	}

	@Override
	public void onClick(View src) {
		// The swatch's background level, set in onCreate, indexes ColorMaillot1; since level 11 is
		// used, the array needs at least 12 entries.
		int level = src.getBackground().getLevel();
		Resources res = getResources();
		pathColor = res.getIntArray(R.array.ColorMaillot1)[level];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayShowHomeEnabled(true);
		
		setContentView(R.layout.stat_terrain);

		terrain = (Terrain) findViewById(R.id.viewTerrain);

		listA = (ListView) findViewById(R.id.listeA);
		listB = (ListView) findViewById(R.id.listeB);

		// Set list click listeners
		listA.setOnItemClickListener(this);
		listB.setOnItemClickListener(this);

		// Load players list
		loadAdapter(1);
		loadAdapter(2);

		teamAButton = (Button) findViewById(R.id.ly_stat_equipA);
		teamBButton = (Button) findViewById(R.id.ly_stat_equipB);
		teamAButton.setText(MatchDatabase.getTeamName(1));
		teamAButton.setTextColor(getResources().getIntArray(
				R.array.ColorText)[MatchDatabase.getTeamStyle(1)]);
		teamAButton.getBackground().setLevel(MatchDatabase.getTeamStyle(1));
		teamBButton.setText(MatchDatabase.getTeamName(2));
		teamBButton.getBackground().setLevel(MatchDatabase.getTeamStyle(2));
		teamBButton.setTextColor(getResources().getIntArray(
				R.array.ColorText)[MatchDatabase.getTeamStyle(2)]);


		// Set graphics listeners
		findViewById(R.id.color1).setOnClickListener(this);
		Resources res = getResources();
		// Default stroke colour, index 0, matches the level given to color1.
		pathColor = res.getIntArray(R.array.ColorMaillot1)[0];
		findViewById(R.id.color2).setOnClickListener(this);
		findViewById(R.id.color3).setOnClickListener(this);
		findViewById(R.id.color4).setOnClickListener(this);
		findViewById(R.id.color5).setOnClickListener(this);
		findViewById(R.id.color6).setOnClickListener(this);
		findViewById(R.id.color7).setOnClickListener(this);
		// These levels are what onClick reads back as colour indices.
		findViewById(R.id.color1).getBackground().setLevel(0); 

		findViewById(R.id.color2).getBackground().setLevel(1);
		findViewById(R.id.color3).getBackground().setLevel(3);
		findViewById(R.id.color4).getBackground().setLevel(4);
		findViewById(R.id.color5).getBackground().setLevel(11);
		findViewById(R.id.color6).getBackground().setLevel(8);
		findViewById(R.id.color7).getBackground().setLevel(10);

	    razButton = (Button) findViewById(R.id.raz);
		razButton.setOnClickListener(new TerrainResetListener(this));
		
		teamAButton.setOnClickListener(new TerrainModeOneListener(this));
		teamBButton.setOnClickListener(new TerrainModeTwoListener(this));

		// Spinner adapter
		String[] strings = new String[MatchDatabase.getMaxPeriod() + 1];

		strings[0] = this.getResources().getString(R.string.ly_tout);
		for (int i = 1; i < strings.length; i++) {
			strings[i] = BasketMainActivity.getPeriodeLabel(this, i);
		}
		ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strings);
		periodAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		// Setting and configuring the spinner
		periodSpinner = (Spinner) findViewById(R.id.ly_stat_spin);
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setOnItemSelectedListener(this);

		// Attached last, once terrain and the stroke helpers have everything they need.
		terrain.setOnTouchListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_stat, menu);
		MenuItem itemMenu = menu.findItem(R.id.menu_terrain);
		// The entry that leads to this screen is hidden here.
		itemMenu.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view,
			int position, long rowId) {
		// Both lists are checked separately; either way the markers are rebuilt for the stored
		// period.
		if (listView == listA) {
			adapterA.toggleItem(position);
			adapterA.notifyDataSetChanged();
			showEvents(period);
		}
		if (listView == listB) {
			adapterB.toggleItem(position);
			adapterB.notifyDataSetChanged();
			showEvents(period);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position,
			long rowId) {
		// The first entry is passed on as -1; any other position is passed as the period number.
		if (position == 0)
			showEvents(-1);
		else
			showEvents(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_stat) {
			Intent intent = new Intent(getBaseContext(),
					StatistiqueEquipe.class);
			// The started screen is not kept on the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.menu_courbe) {
			Intent intent = new Intent(getBaseContext(),
					StatCourbeScore.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.menu_camembert) {
			Intent intent = new Intent(getBaseContext(),
					StatPlayersCamembert.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.menu_event) {
			Intent intent = new Intent(getBaseContext(),
					StatEvents.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}

		if (item.getItemId() == R.id.menu_send) {

			// Envoi mail
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.email_envoi));

			String message = "\n\r";

			Spinner periodSpinner = (Spinner) findViewById(R.id.ly_stat_spin);
			message += getString(R.string.ly_periode) + " : "
					+ periodSpinner.getSelectedItem() + "\n\r";

			intent.putExtra(Intent.EXTRA_TEXT, message);

			Uri uri = Uri.parse("file://" + StatCourbeScore.saveGraphToFile(this, terrain, "graph"));
			intent.putExtra(Intent.EXTRA_STREAM, uri);

			startActivity(Intent.createChooser(intent,
					getString(R.string.email_envoi)));

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning true consumes every event so the MOVE and UP events of the gesture keep arriving;
	 * ACTION_DOWN must come first because it creates path.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.startStroke(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			this.continueStroke(x, y);
			terrain.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			this.endStroke();
			terrain.invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
