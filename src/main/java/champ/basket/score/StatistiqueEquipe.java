/*
 * Shows side-by-side team totals for a chosen period and tints each row's label toward the team
 * with the higher value. onCreate styles the two team headers, caches their style levels and text
 * colours, and fills a period spinner. Each selection calls loadStats, which reads one cursor row
 * per team from queryTeamStats, derives counts and integer percentages, writes them to text views
 * and calls highlightHigher for each row. When the prefEvents preference is off, the rows built
 * from recorded events are dimmed or hidden instead. The menu opens the other statistics screens
 * or a mail chooser.
 */
package champ.basket.score;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class StatistiqueEquipe extends ActionBarActivity implements AdapterView.OnItemSelectedListener {


	/**
	 * Style level and text colour per team, set in onCreate before any spinner callback, and read
	 * by highlightHigher.
	 */
	private int levelA,levelB,colorA,colorB;

	private TextView teamANameView;
	private TextView teamBNameView;
	
	/**
	 * A side wins only when it is more than 10% above the other: ValA 11 vs ValB 10 gives 11 >
	 * 11.0, false, so the label goes neutral; ValA 12 gives team A. A neutral result, including
	 * both zero, uses the axis colour and background level 1000.
	 */
	private void highlightHigher(float ValA, float ValB, TextView view){
		
		if (ValA > ValB*1.1) {
			view.setTextColor(colorA);
			view.getBackground().setLevel(levelA);
			} else if (ValB > ValA*1.1) {
				view.setTextColor(colorB);
				view.getBackground().setLevel(levelB);
			} else  {
				view.setTextColor(getResources().getColor(R.color.graphique_axes));
				view.getBackground().setLevel(1000);
			}
	}
	
	@SuppressLint("NewApi")
	private void loadStats(int periode) {

		// Everything starts at zero, so a team without a usable row shows zeros.
		int faute1 = 0, faute2 = 0;
		int lfptA = 0, lfptB = 0;
		int lfeff1 = 0, lfeff2 = 0;
		int t3ptA = 0, t3ptB = 0;
		int traptA = 0, traptB = 0;
		int tetpA = 0, tetpB = 0;
		int rebondA = 0, rebondB = 0;
		int contreA = 0, contreB = 0;
		int perteA = 0, perteB = 0;
		int interA = 0, interB = 0;
		int etptA = 0, etptB = 0;

		// The first row is read as team A and the second as team B; a row is used only if it
		// exists and has more than 13 columns.
		Cursor mCursor = MatchDatabase.queryTeamStats(periode);
		
		mCursor.moveToFirst();
		if (!mCursor.isAfterLast()
				&& mCursor.getColumnCount() > 13) {

			lfeff1 = mCursor.getInt(mCursor
					.getColumnIndex("LANCER"));
			faute1 = mCursor.getInt(mCursor
					.getColumnIndex("FAUTE"));
			lfptA = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_1"));
			t3ptA = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_3"));
			// trapt sums PANIER_2 and PANIER_3, and tetp adds EVENT_TROIS to EVENT_DEUX.
			traptA = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_2"))
					+ mCursor.getInt(mCursor
							.getColumnIndex("PANIER_3"));
			etptA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_TROIS"));

			tetpA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_DEUX"))
					+ etptA;
			rebondA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_REBOND_O"))
					+ mCursor.getInt(mCursor
							.getColumnIndex("EVENT_REBOND_D"));
			contreA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_CONTRE"));
			interA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_VOL"));
			perteA = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_PERTE"));
		}
		// After the last row this moves past the end, so the second block is skipped and team B
		// keeps zeros.
		mCursor.moveToNext();
		if (!mCursor.isAfterLast()
				&& mCursor.getColumnCount() > 13) {

			lfeff2 = mCursor.getInt(mCursor
					.getColumnIndex("LANCER"));
			faute2 = mCursor.getInt(mCursor
					.getColumnIndex("FAUTE"));
			lfptB = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_1"));
			t3ptB = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_3"));
			traptB = mCursor.getInt(mCursor
					.getColumnIndex("PANIER_2"))
					+ mCursor.getInt(mCursor
							.getColumnIndex("PANIER_3"));
			etptB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_TROIS"));

			tetpB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_DEUX"))
					+ etptB;
			rebondB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_REBOND_O"))
					+ mCursor.getInt(mCursor
							.getColumnIndex("EVENT_REBOND_D"));
			contreB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_CONTRE"));
			interB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_VOL"));
			perteB = mCursor.getInt(mCursor
					.getColumnIndex("EVENT_PERTE"));
		}
		mCursor.close();

		// /////////////////////
		// Répartition des données
		// /////////////////////

		((TextView) findViewById(R.id.ly_stat_nfA)).setText("" + faute1);
		((TextView) findViewById(R.id.ly_stat_nfB)).setText("" + faute2);
		// Arguments are passed B first, so the label takes team A's colour when team B has more
		// fouls.
		highlightHigher(faute2,faute1,((TextView) findViewById(R.id.ly_stat_nf)));

		// Lancers-francs
		if (lfeff2 == 0  || lfeff2 < lfptA) {
			((TextView) findViewById(R.id.ly_stat_lfAp)).setText("");
			((TextView) findViewById(R.id.ly_stat_lfA)).setText(""
					+ lfptA);
		} else {
			((TextView) findViewById(R.id.ly_stat_lfA)).setText(lfptA
					+ "/" + lfeff2);
			((TextView) findViewById(R.id.ly_stat_lfAp)).setText(lfptA * 100
					/ lfeff2 + " %");
		}
		
		// A zero count, or one below the made count, shows just the made count with a blank
		// percentage. Otherwise it shows made/count and a truncated percentage, e.g. 7 and 10 give
		// "7/10" and "70 %".
		if (lfeff1 == 0 || lfeff1 < lfptB) {
			((TextView) findViewById(R.id.ly_stat_lfBp)).setText("");
			((TextView) findViewById(R.id.ly_stat_lfB)).setText(""
					+ lfptB);
			} else {
				((TextView) findViewById(R.id.ly_stat_lfB)).setText(lfptB
						+ "/" + lfeff1);
				((TextView) findViewById(R.id.ly_stat_lfBp)).setText(lfptB * 100
						/ lfeff1 + " %");
			}
		// Percentages are compared only when both divisors are positive, otherwise the raw made
		// counts; integer division truncates, so 2 of 3 gives 66.
		if (lfeff1 > 0 && lfeff2 > 0) highlightHigher(lfptA*100/lfeff2,lfptB*100/lfeff1,((TextView) findViewById(R.id.ly_stat_lf)));
		else highlightHigher(lfptA,lfptB,((TextView) findViewById(R.id.ly_stat_lf)));

		// Tirs 3 points
		if (BasketMainActivity.preferences.getBoolean("prefEvents",true) == true && etptA != 0
				 && etptB != 0) {
			((TextView) findViewById(R.id.ly_stat_3pA))
					.setText(t3ptA + "/" + (etptA + t3ptA));
			((TextView) findViewById(R.id.ly_stat_3pB))
					.setText(t3ptB + "/" + (t3ptB + etptB));
			// Both branches compare made three-pointers; only the text differs, with made/(made +
			// EVENT_TROIS) shown when the preference is on and both counts are nonzero.
			highlightHigher(t3ptA,t3ptB,((TextView) findViewById(R.id.ly_stat_3p)));			
		} else {
			((TextView) findViewById(R.id.ly_stat_3pA)).setText(""
					+ t3ptA);
			((TextView) findViewById(R.id.ly_stat_3pB)).setText(""
					+ t3ptB);
			highlightHigher(t3ptA,t3ptB,((TextView) findViewById(R.id.ly_stat_3p)));
		}
		
		// The preference defaults to true when it has never been set.
		if (BasketMainActivity.preferences.getBoolean("prefEvents",true) == true) {
		// Tirs2 points
		if (traptA + tetpA> 0) {
			((TextView) findViewById(R.id.ly_stat_tirA))
					.setText(traptA * 100 / (traptA + tetpA) + " %");
		} else
			((TextView) findViewById(R.id.ly_stat_tirA)).setText("-");

		// Percentage is trapt*100/(trapt+tetp): 6 and 9 give 600/15 = 40 %. A zero sum shows "-"
		// rather than dividing by zero.
		if (traptB + tetpB> 0) {
			((TextView) findViewById(R.id.ly_stat_tirB))
					.setText(traptB * 100 / (traptB + tetpB) + " %");
		} else
			((TextView) findViewById(R.id.ly_stat_tirB)).setText("-");

		// If either team has no shots, the row is forced neutral.
		if (traptA + tetpA> 0  && traptB + tetpB> 0)
		highlightHigher(traptA * 100 / (traptA + tetpA),traptB * 100 / (traptB + tetpB),(TextView) findViewById(R.id.ly_stat_tir));
		else highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_tir));	
		// Rebonds
		((TextView) findViewById(R.id.ly_stat_rebonA)).setText(""
				+ rebondA);
		((TextView) findViewById(R.id.ly_stat_rebonB)).setText(""
				+ rebondB);
		highlightHigher(rebondA,rebondB,((TextView) findViewById(R.id.ly_stat_rebon)));

		// Contres
		((TextView) findViewById(R.id.ly_stat_contreA)).setText(""
				+ contreA);
		((TextView) findViewById(R.id.ly_stat_contreB)).setText(""
				+ contreB);
		highlightHigher(contreA,contreB,((TextView) findViewById(R.id.ly_stat_contre)));

		// Interceptions
		((TextView) findViewById(R.id.ly_stat_interA)).setText(""
				+ interA);
		((TextView) findViewById(R.id.ly_stat_interB)).setText(""
				+ interB);
		highlightHigher(interA,interB,((TextView) findViewById(R.id.ly_stat_inter)));

		// Pertes de balles
		((TextView) findViewById(R.id.ly_stat_perteA))
				.setText("" + perteA);
		((TextView) findViewById(R.id.ly_stat_perteB))
				.setText("" + perteB);
		 // Arguments are passed B first, so team A's colour appears when team B lost the ball
		 // more.
		 highlightHigher(perteB,perteA,((TextView) findViewById(R.id.ly_stat_perte)));
		 
		}
		else {
			// setAlpha needs API level 11, hence the check; older versions hide the five rows
			// instead of dimming them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_tir));
	            highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_perte));
	            highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_rebon));
	            highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_contre));
	            highlightHigher(0, 0,(TextView) findViewById(R.id.ly_stat_inter));
	            findViewById(R.id.ly_stat_1).setAlpha(0.5f);
	            findViewById(R.id.ly_stat_2).setAlpha(0.5f);
	            findViewById(R.id.ly_stat_3).setAlpha(0.5f);
	            findViewById(R.id.ly_stat_4).setAlpha(0.5f);
	            findViewById(R.id.ly_stat_5).setAlpha(0.5f);
	        }	else {
				  findViewById(R.id.ly_stat_1).setVisibility(View.INVISIBLE);  
				  findViewById(R.id.ly_stat_2).setVisibility(View.INVISIBLE);
				  findViewById(R.id.ly_stat_3).setVisibility(View.INVISIBLE);
				  findViewById(R.id.ly_stat_4).setVisibility(View.INVISIBLE);
				  findViewById(R.id.ly_stat_5).setVisibility(View.INVISIBLE);
			}
		}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
		}
		setContentView(R.layout.statistique);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayShowHomeEnabled(true);


		teamANameView = (TextView) findViewById(R.id.ly_stat_equipA);
		teamBNameView = (TextView) findViewById(R.id.ly_stat_equipB);
		teamANameView.setText(MatchDatabase.getTeamName(1));
		teamANameView.setTextColor(getResources().getIntArray(
				R.array.ColorText)[MatchDatabase.getTeamStyle(1)]);
		teamANameView.getBackground().setLevel(MatchDatabase.getTeamStyle(1));
		teamBNameView.setText(MatchDatabase.getTeamName(2));
		teamBNameView.getBackground().setLevel(MatchDatabase.getTeamStyle(2));
		teamBNameView.setTextColor(getResources().getIntArray(
				R.array.ColorText)[MatchDatabase.getTeamStyle(2)]);

		// couleur texte colonnes par défaut (suspense)
		levelA =  MatchDatabase.getTeamStyle(1);
		levelB =  MatchDatabase.getTeamStyle(2);
		colorA =  getResources().getIntArray(R.array.ColorText)[levelA];
		colorB =  getResources().getIntArray(R.array.ColorText)[levelB];
		
		// Reapplies the headers from the cached values.
		teamANameView.setTextColor(colorA);
		teamANameView.getBackground().setLevel(levelA);
		
		teamBNameView.getBackground().setLevel(levelB);
		teamBNameView.setTextColor(colorB);
		

		// finish() does not return, so the rest of onCreate still runs and the spinner is built
		// with only its first entry.
		if (MatchDatabase.getMaxPeriod() == 0)
			finish();

		// Spinner adapter
		String[] strings = new String[MatchDatabase.getMaxPeriod() + 1];

		// Position 0 is a fixed label; positions 1..max carry period labels matching their period
		// numbers.
		strings[0] = this.getResources().getString(R.string.ly_tout);
		for (int i = 1; i < strings.length; i++) {
			strings[i] = BasketMainActivity.getPeriodeLabel(this, i);
		}
		ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strings);
		periodAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		// Setting and configuring the spinner
		Spinner periodSpinner = (Spinner) findViewById(R.id.ly_stat_spin);
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setOnItemSelectedListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_stat, menu);
		// Hides this screen's own entry and the send entry, and shows the court entry.
		MenuItem itemMenu = menu.findItem(R.id.menu_stat);
		itemMenu.setVisible(false);
		itemMenu = menu.findItem(R.id.menu_send);
		itemMenu.setVisible(false);
		itemMenu = menu.findItem(R.id.menu_terrain);
		itemMenu.setVisible(true);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position,
			long rowId) {
		// The first entry is passed on as -1; any other position is passed as the period number.
		if (position == 0)
			loadStats(-1);
		else
			loadStats(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_stat) {
			Intent intent = new Intent(getBaseContext(),
					StatistiqueEquipe.class);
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
		// Opens the court screen, without keeping it on the back stack once the user leaves it.
		if (item.getItemId() == R.id.menu_terrain) {
			Intent intent = new Intent(getBaseContext(),
					StatTerrain.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.menu_send) {

			// Envoi mail
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.email_envoi));

			// The mail body carries only the team names and the selected period label, with no
			// attachment.
			String message = teamANameView.getText() + " / "
					+ teamBNameView.getText() + "\n\r";

			Spinner periodSpinner = (Spinner) findViewById(R.id.ly_stat_spin);
			message += getString(R.string.ly_periode) + " : "
					+ periodSpinner.getSelectedItem() + "\n\r";

			intent.putExtra(Intent.EXTRA_TEXT, message);

			startActivityForResult(Intent.createChooser(intent,
					getString(R.string.email_envoi)), 0);

		}

		return super.onOptionsItemSelected(item);
	}

}
