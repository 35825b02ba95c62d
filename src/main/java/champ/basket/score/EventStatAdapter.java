/*
 * Builds a per-player box-score list from a stats cursor, with optional team-total and average
 * rows after the player rows. The constructor reads every cursor row once into playerStats,
 * playerNames and teamTotals, adding three derived columns for rebounds, PER and two-point
 * baskets. sortBy reorders the two parallel arrays in place, and getView renders from them, not
 * from the cursor. The display mode (details, bars, or both) is held in static fields, so
 * toggleLayout affects every instance.
 */
package champ.basket.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Adapter whose rows come from arrays filled in the constructor; the cursor is kept mainly for
 * column lookups and the row count.
 */
public class EventStatAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int textColor;
	private int levelIndex;
	Cursor cursor;
	/**
	 * Static values set by the latest constructor call and shared by every instance.
	 */
	private static int nbFauteJoueur;
	private static long maxTime=0;
	private static boolean showDetails=true, showBars=true;
	private boolean showAverage=false, showTeam=false;
	/**
	 * Sum of each cursor column over every cursor row, including the first row when rowOffset is
	 * 1.
	 */
	private int[] teamTotals;
	/**
	 * One row per cursor row, with the cursor's columns plus three derived columns at
	 * reboundIndex, perIndex and panier2Index.
	 */
	private int[][] playerStats;
	private int reboundIndex,perIndex,panier2Index;
	private String[] playerNames;
	/**
	 * Set to 1 when the first cursor row has NUM_JOUEUR -1. That row is then skipped as a player
	 * row and left in place by sortBy.
	 */
	private int rowOffset=0;
	
	public EventStatAdapter(Context context, Cursor cursor, int profile) {
		this.context = context;
		this.cursor = cursor;
		
		// The cursor must hold at least one row, since the first row's NUM_JOUEUR is read straight
		// after this move.
		this.cursor.moveToFirst();
		if (this.cursor.getInt(this.cursor.getColumnIndex("NUM_JOUEUR")) == -1) {
			rowOffset = 1;
		}
		Log.v("EventStatAdapter", "j0"+this.cursor.getInt(this.cursor.getColumnIndex("NUM_JOUEUR"))+" -" + rowOffset);
		
		teamTotals = new int[this.cursor.getColumnCount()];
		playerStats = new int[this.cursor.getCount()][this.cursor.getColumnCount()+3];
		reboundIndex = this.cursor.getColumnCount();
		perIndex = reboundIndex+1;
		panier2Index = perIndex+1;
		// Reset here because the value is static; it ends up as the longest playing time, in
		// milliseconds, over this cursor's rows.
		EventStatAdapter.maxTime = 0;
		playerNames = new String[this.cursor.getCount()];
		
		// Find team totals
		int i=0;
		while (!this.cursor.isAfterLast()) {
			playerNames[i] = this.cursor.getString(2);
			for (int j=0; j<this.cursor.getColumnCount(); j++) {
				teamTotals[j] = teamTotals[j] + this.cursor.getInt(j);
				playerStats[i][j] = this.cursor.getInt(j);
			}
			// Two-point baskets are derived from points, e.g. SCORE 17, PANIER_1 3, PANIER_3 2
			// gives (17-3-6)/2 = 4.
			playerStats[i][panier2Index] = (playerStats[i][this.cursor.getColumnIndex("SCORE")]-playerStats[i][this.cursor.getColumnIndex("PANIER_1")]-3*playerStats[i][this.cursor.getColumnIndex("PANIER_3")])/2;
			playerStats[i][reboundIndex] = playerStats[i][this.cursor.getColumnIndex("EVENT_REBOND_D")]+playerStats[i][this.cursor.getColumnIndex("EVENT_REBOND_O")];
			long time = this.cursor.getLong(this.cursor.getColumnIndex("TIME"));
			// A negative TIME has Chrono.getElapsed() added before it is used as a duration.
			if (time <0) {
				time +=Chrono.getElapsed();
			}
			if (time > EventStatAdapter.maxTime) {
				EventStatAdapter.maxTime = time;
			}
			// Stored in seconds, e.g. 754000 ms becomes 754; maxTime stays in milliseconds.
			playerStats[i][this.cursor.getColumnIndex("TIME")] = (int)(time/1000);
			// The result is stored times ten as an int, keeping one decimal: 12.37 becomes 123 and
			// is shown as 12 by getView.
			playerStats[i][perIndex] = (int)(BasketMainActivity.computeScore((int)(time/(1000*60)),
					this.cursor.getInt(3),this.cursor.getInt(4),
					this.cursor.getInt(9),this.cursor.getInt(10),
					this.cursor.getInt(11),this.cursor.getInt(12),
					this.cursor.getInt(13),this.cursor.getInt(14),
					this.cursor.getInt(15),this.cursor.getInt(16),
					this.cursor.getInt(17)+this.cursor.getInt(18),this.cursor.getInt(19)
					)*10);
			this.cursor.moveToNext();
			i++;
		}
		// Integer.valueOf throws NumberFormatException if the preference holds a non-numeric
		// string.
		EventStatAdapter.nbFauteJoueur = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));
		this.textColor = this.context.getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(profile)];
		this.levelIndex = MatchDatabase.getTeamStyle(profile);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Gives the per-player mean to one decimal, truncated: 23 over 5 players gives 230/5 = 46,
	 * shown as 4.6. The divisor excludes the offset row and is at least 1.
	 */
	private float average(int column) {
		int temp = teamTotals[column]*10/Math.max(1, cursor.getCount()-rowOffset);
		return temp/10f;
	}
	
	/**
	 * Applies the static mode to one bar/text pair. When bars are shown alone they get 10 dp
	 * vertical padding, and when text is shown alone it uses the medium text style.
	 */
	private void applyRowVisibility(ProgressBar bar, TextView text) {
		float scale = context.getResources().getDisplayMetrics().density;
		if (EventStatAdapter.showBars) {
			bar.setVisibility(View.VISIBLE);
			if (!EventStatAdapter.showDetails) {
				bar.setPadding((int)scale, (int)(10*scale), (int)scale, (int)(10*scale));
			} else {
				bar.setPadding((int)scale, (int)scale, (int)scale, (int)scale);
			}
		} else {
			bar.setVisibility(View.GONE);
		}		
		if (EventStatAdapter.showDetails) {
			text.setVisibility(View.VISIBLE);
			if (!EventStatAdapter.showBars) {
				text.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			} else {
				text.setTextAppearance(context, android.R.style.TextAppearance_Small);
			}
		} else {
			text.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Cycles the mode from both shown, to details only, to bars only, and back to both.
	 */
	public void toggleLayout() {
		if (EventStatAdapter.showBars && EventStatAdapter.showDetails) {
			// Hide bars
			EventStatAdapter.showBars = false;
		} else if (!EventStatAdapter.showBars && EventStatAdapter.showDetails) {
			// Bars only
			EventStatAdapter.showDetails = false;
			EventStatAdapter.showBars = true;
		} else {
			// Display all
			EventStatAdapter.showDetails = true;
			EventStatAdapter.showBars = true;
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Accepts a cursor column name or PER, REBOND or PANIER_2. For any other name getColumnIndex
	 * returns -1, and indexing playerStats with it throws.
	 */
	public void sortBy(String column) {
		int sortIndex;
		if (column.equals("PER")) {
			sortIndex = perIndex;
		} else if (column.equals("REBOND")) {
			sortIndex = reboundIndex;
		} else if (column.equals("PANIER_2")) {
			sortIndex = panier2Index;
		} else {
			sortIndex = cursor.getColumnIndex(column);
		}

		final int offset=rowOffset;
		// Insertion sort in descending order. The strict < keeps equal rows in their current
		// order, and names move with their stats rows.
		for (int i=offset; i<cursor.getCount(); i++) {
			// Copied because the loop below overwrites slot i while shifting rows down.
			int[] tmpRow = playerStats[i].clone();
			String tmpName = playerNames[i];
			int j=i;
			while ((j>offset)&&(playerStats[j-1][sortIndex]<tmpRow[sortIndex])) {
				playerStats[j] = playerStats[j-1];
				playerNames[j] = playerNames[j-1];
				j--;
			}
			playerStats[j] = tmpRow;
			playerNames[j] = tmpName;
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Changes getCount and getView output, but notifies nothing; the list changes on the next
	 * refresh.
	 */
	public void setMode(boolean average, boolean team) {
		this.showAverage = average;
		this.showTeam = team;
	}
	
	/**
	 * Counts player rows (cursor rows minus the offset row) plus one row each for team totals and
	 * averages when enabled.
	 */
	@Override
	public int getCount() {
		if (this.showAverage && this.showTeam) {
			return cursor.getCount() + 2 - rowOffset;
		} else if (showAverage || showTeam) {
			return cursor.getCount() + 1 - rowOffset;
		} else {
			return cursor.getCount() - rowOffset;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Uses position directly as a cursor position, with neither rowOffset nor the sort order
	 * applied, and returns column 0 of that cursor row. It returns 0 when position is out of
	 * range.
	 */
	@Override
	public long getItemId(int position) {		
		if ((position >= cursor.getCount()) || (position < 0)) {
			return 0;
		} else {
			cursor.moveToPosition(position);
			return cursor.getInt(0);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		
		// Establish layout, reuse if convertView is not null
		if (convertView == null) {
			// Inflated without attaching, since the ListView adds the row itself.
			layout = (LinearLayout)inflater.inflate(LayoutResources.detail_events, parent, false);
		} else {
			layout = (LinearLayout) convertView;
		}

		TextView dossard = (TextView)layout.findViewById(ViewIds.ev_Dossard1);
		TextView joueur = (TextView)layout.findViewById(ViewIds.ev_Name1);
		ImageView faute = (ImageView)layout.findViewById(ViewIds.ev_faut1);
		TextView scoreTxt = (TextView)layout.findViewById(ViewIds.ev_score);
		ProgressBar unBar = (ProgressBar)layout.findViewById(ViewIds.ev_prog_un1);
		TextView unTxt = (TextView)layout.findViewById(ViewIds.ev_text_un);
		ProgressBar deuxBar = (ProgressBar)layout.findViewById(ViewIds.ev_prog_deux1);
		TextView deuxTxt = (TextView)layout.findViewById(ViewIds.ev_text_deux);
		ProgressBar troisBar = (ProgressBar)layout.findViewById(ViewIds.ev_prog_trois1);
		TextView troisTxt = (TextView)layout.findViewById(ViewIds.ev_text_trois);
		TextView rebond = (TextView)layout.findViewById(ViewIds.ev_rebond);
		TextView inter = (TextView)layout.findViewById(ViewIds.ev_inter);
		TextView contre = (TextView)layout.findViewById(ViewIds.ev_contre);
		TextView perte = (TextView)layout.findViewById(ViewIds.ev_perte);
		TextView passe = (TextView)layout.findViewById(ViewIds.ev_passe);
		TextView per = (TextView)layout.findViewById(ViewIds.ev_PER);
		ProgressBar timeBar = (ProgressBar)layout.findViewById(ViewIds.ev_prog_time1);
		TextView timeTxt = (TextView)layout.findViewById(ViewIds.ev_text_time);
		
		// Common style
		dossard.setTextColor(textColor);
		dossard.getBackground().setLevel(levelIndex);
		
		// Positions past the last player row are summary rows. The team row, when shown, is the first.
		if ((position==cursor.getCount()-rowOffset)&&(showTeam)) {
			// Team Totals			
			dossard.setVisibility(View.INVISIBLE);
			joueur.setText(StringResources.stat_team);
			faute.setVisibility(View.INVISIBLE);
			rebond.setText(teamTotals[cursor.getColumnIndex("EVENT_REBOND_D")]+" + "+teamTotals[cursor.getColumnIndex("EVENT_REBOND_O")]);
			perte.setText(""+teamTotals[cursor.getColumnIndex("EVENT_PERTE")]);
			inter.setText(""+teamTotals[cursor.getColumnIndex("EVENT_VOL")]);
			contre.setText(""+teamTotals[cursor.getColumnIndex("EVENT_CONTRE")]);
			passe.setText(""+teamTotals[cursor.getColumnIndex("EVENT_PASSE")]);
			timeBar.setVisibility(View.INVISIBLE);
			timeTxt.setVisibility(View.INVISIBLE);
			
			int total = teamTotals[cursor.getColumnIndex("SCORE")];
			scoreTxt.setText(""+total);
			int count1 = teamTotals[cursor.getColumnIndex("PANIER_1")];
			int count3 = teamTotals[cursor.getColumnIndex("PANIER_3")];
			// Same derivation as in the constructor, applied to team totals.
			int count2 = (total-count1-3*count3)/2;
			
			int rater1 = teamTotals[cursor.getColumnIndex("EVENT_UN")];
			// Shows made over attempted, e.g. 7 made and 3 missed gives "7/10".
			unTxt.setText(count1+"/"+(count1+rater1));
			if (count1+rater1 > 0) {
				unBar.setMax(count1+rater1);
				unBar.setProgress(count1);
				unBar.setVisibility(View.VISIBLE);
			} else {
				unBar.setVisibility(View.INVISIBLE);
			}
			
			int rater2 = teamTotals[cursor.getColumnIndex("EVENT_DEUX")];
			deuxTxt.setText(count2+"/"+(count2+rater2));
			if (count2+rater2 > 0) {
				deuxBar.setMax(count2+rater2);
				deuxBar.setProgress(count2);
				deuxBar.setVisibility(View.VISIBLE);
			} else {
				deuxBar.setVisibility(View.INVISIBLE);
			}
			
			int rater3 = teamTotals[cursor.getColumnIndex("EVENT_TROIS")];
			if (count3+rater3 > 0) {
				troisBar.setMax(count3+rater3);
				troisBar.setProgress(count3);
				troisBar.setVisibility(View.VISIBLE);
			} else {
				troisBar.setVisibility(View.INVISIBLE);
			}
			troisTxt.setText(count3+"/"+(count3+rater3));

			// Called after the bars are set so that a bars-hidden mode can still set them to GONE.
			applyRowVisibility(unBar, unTxt);
			applyRowVisibility(deuxBar, deuxTxt);
			applyRowVisibility(troisBar, troisTxt);
			// Clear PER string
			per.setVisibility(View.INVISIBLE);
		} else if ((position>=cursor.getCount()-rowOffset)&&(showAverage)){
			// Moyennes
			dossard.setVisibility(View.INVISIBLE);
			faute.setVisibility(View.INVISIBLE);
			joueur.setText(StringResources.stat_moyenne);
			rebond.setText(average(cursor.getColumnIndex("EVENT_REBOND_D"))+"+"+average(cursor.getColumnIndex("EVENT_REBOND_O")));
			perte.setText(""+average(cursor.getColumnIndex("EVENT_PERTE")));
			inter.setText(""+average(cursor.getColumnIndex("EVENT_VOL")));
			contre.setText(""+average(cursor.getColumnIndex("EVENT_CONTRE")));
			passe.setText(""+average(cursor.getColumnIndex("EVENT_PASSE")));
			timeBar.setVisibility(View.INVISIBLE);
			timeTxt.setVisibility(View.INVISIBLE);
			
			int total = teamTotals[cursor.getColumnIndex("SCORE")];
			scoreTxt.setText(""+total);
			int count1 = teamTotals[cursor.getColumnIndex("PANIER_1")];
			int count3 = teamTotals[cursor.getColumnIndex("PANIER_3")];
			int count2 = (total-count1-3*count3)/2;
			
			int rater1 = teamTotals[cursor.getColumnIndex("EVENT_UN")];
			unTxt.setText(average(cursor.getColumnIndex("PANIER_1"))+" "+
					(count1+rater1 > 0 ? 100*count1/(count1+rater1) : 0)+"%");
			if (count1+rater1 > 0) {
				unBar.setMax(count1+rater1);
				unBar.setProgress(count1);
				unBar.setVisibility(View.VISIBLE);
			} else {
				unBar.setVisibility(View.INVISIBLE);
			}
			
			int rater2 = teamTotals[cursor.getColumnIndex("EVENT_DEUX")];
			// Repeats the tenth-truncated average inline, because two-point baskets have no column
			// in teamTotals.
			deuxTxt.setText(count2*10/Math.max(1, cursor.getCount()-rowOffset)/10f+"/"+(count2+rater2 > 0 ? 100*count2/(count2+rater2) : 0)+"%");
			if (count2+rater2 > 0) {
				deuxBar.setMax(count2+rater2);
				deuxBar.setProgress(count2);
				deuxBar.setVisibility(View.VISIBLE);
			} else {
				deuxBar.setVisibility(View.INVISIBLE);
			}
			
			int rater3 = teamTotals[cursor.getColumnIndex("EVENT_TROIS")];
			troisTxt.setText(average(cursor.getColumnIndex("PANIER_3"))+" "+
					(count3+rater3 > 0 ? 100*count3/(count3+rater3) : 0)+"%");
			if (count3+rater3 > 0) {
				troisBar.setMax(count3+rater3);
				troisBar.setProgress(count3);
				troisBar.setVisibility(View.VISIBLE);
			} else {
				troisBar.setVisibility(View.INVISIBLE);
			}
			
			applyRowVisibility(unBar, unTxt);
			applyRowVisibility(deuxBar, deuxTxt);
			applyRowVisibility(troisBar, troisTxt);
			// Clear PER string
			per.setVisibility(View.INVISIBLE);
		} else {
			// Maps the list position past the skipped offset row into playerStats. Visibility is
			// restored here because a recycled view may come from a summary row that hid these
			// views.
			final int row = position+rowOffset;
			dossard.setVisibility(View.VISIBLE);
			faute.setVisibility(View.VISIBLE);	
			per.setVisibility(View.VISIBLE);

			// Player stats			
			dossard.setText(BasketMainActivity.getDossardLabel(context,playerStats[row][cursor.getColumnIndex("NUM_JOUEUR")]));
			joueur.setText(playerNames[row]);
			
			// Check if pro or demo
			if ((row>2)&&(!context.getString(StringResources.ver).equals("toto"))) {
				rebond.setText("DEMO");
			} else {
				// Faute
				faute.setImageLevel(playerStats[row][cursor.getColumnIndex("FAUTE")]+nbFauteJoueur*10);

				rebond.setText(playerStats[row][cursor.getColumnIndex("EVENT_REBOND_D")]+"+"+playerStats[row][cursor.getColumnIndex("EVENT_REBOND_O")]);
				perte.setText(""+playerStats[row][cursor.getColumnIndex("EVENT_PERTE")]);
				inter.setText(""+playerStats[row][cursor.getColumnIndex("EVENT_VOL")]);
				contre.setText(""+playerStats[row][cursor.getColumnIndex("EVENT_CONTRE")]);
				passe.setText(""+playerStats[row][cursor.getColumnIndex("EVENT_PASSE")]);
				// Scales every player's time bar against the longest time, in seconds.
				timeBar.setMax((int)(maxTime/1000));
				timeBar.setProgress(playerStats[row][cursor.getColumnIndex("TIME")]);
				// Formats seconds as minutes:seconds, e.g. 754 gives "12:34".
				timeTxt.setText(playerStats[row][cursor.getColumnIndex("TIME")]/60+String.format(":%02d", (playerStats[row][cursor.getColumnIndex("TIME")]%60)));

				// Applied before the bars are filled, so the bar updates below are guarded by
				// showBars to keep hidden bars from turning visible again.
				applyRowVisibility(timeBar, timeTxt);
				applyRowVisibility(unBar, unTxt);
				applyRowVisibility(deuxBar, deuxTxt);
				applyRowVisibility(troisBar, troisTxt);

				int total = playerStats[row][cursor.getColumnIndex("SCORE")];
				scoreTxt.setText(""+total);
				int count1 = playerStats[row][cursor.getColumnIndex("PANIER_1")];
				int count3 = playerStats[row][cursor.getColumnIndex("PANIER_3")];
				int count2 = (total-count1-3*count3)/2;
				
				// Uses the two-point count precomputed in the constructor for this row.
				int count2s = playerStats[row][panier2Index];
				
				int rater1 = playerStats[row][cursor.getColumnIndex("EVENT_UN")];
				unTxt.setText(count1+"/"+(count1+rater1));
				if (EventStatAdapter.showBars) {
					if (count1+rater1 > 0) {
						unBar.setMax(count1+rater1);
						unBar.setProgress(count1);
						unBar.setVisibility(View.VISIBLE);
					} else {
						unBar.setVisibility(View.INVISIBLE);
					}
				}
				
				int rater2 = playerStats[row][cursor.getColumnIndex("EVENT_DEUX")];
				deuxTxt.setText(count2s+"/"+(count2s+rater2));
				if (EventStatAdapter.showBars) {
					if (count2s+rater2 > 0) {
						deuxBar.setMax(count2s+rater2);
						deuxBar.setProgress(count2s);
						deuxBar.setVisibility(View.VISIBLE);
					} else {
						deuxBar.setVisibility(View.INVISIBLE);
					}
				}
				
				int rater3 = playerStats[row][cursor.getColumnIndex("EVENT_TROIS")];
				if (EventStatAdapter.showBars) {
					if (count3+rater3 > 0) {
						troisBar.setMax(count3+rater3);
						troisBar.setProgress(count3);
						troisBar.setVisibility(View.VISIBLE);
					} else {
						troisBar.setVisibility(View.INVISIBLE);
					}
				}
				troisTxt.setText(count3+"/"+(count3+rater3));		
				
				// A PER of exactly zero shows as "-". Otherwise the stored tenths are divided
				// back, truncating, e.g. 123 gives 12.
				if (playerStats[row][perIndex] == 0) {
					per.setText("-");
				} else {
					per.setText(""+playerStats[row][perIndex]/10);
				}
			}
		}
		return layout;
	}
}
