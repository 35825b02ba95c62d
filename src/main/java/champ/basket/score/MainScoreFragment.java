/*
 * Drives the main basketball scoreboard screen: it binds the score, foul, timeout, period, game
 * clock and shot clock views, turns taps into pending score changes, foul menus, timeouts and
 * clock start or stop, and mirrors the displayed values to a remote display through
 * BasketMainActivity.sendCommand and sendCommandText. Nearly all state is static, so view
 * references, clock runnables and the timeout timestamp are shared, and the public static refresh
 * methods can be called without an instance. onCreateView must run before any of those static
 * methods because they dereference the views it assigns; onViewCreated then fills the first
 * values. Counts and scores are read back from MatchDatabase on each refresh rather than kept
 * here.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One instance acts as click, long-click, context-menu and touch listener for all its views; each
 * handler compares the incoming view with the stored references to decide what to do.
 */
public class MainScoreFragment extends Fragment implements View.OnClickListener, View.OnCreateContextMenuListener, View.OnLongClickListener, View.OnTouchListener {


	/**
	 * When true, toggleChrono clears it and advances to the next period instead of starting the
	 * clock.
	 */
	static boolean newPeriodPending = false;
	/**
	 * Wall-clock millis at which the current timeout began; 0 means no timeout. toggleChrono tests
	 * it before clearing the timeout display, and onResume uses it to tell whether 60 s have
	 * passed.
	 */
	static long timeoutStartTime = 0;
	private static Animation timeoutBlinkAnim;
	private static Handler uiHandler;
	static Button scoreButtonA;
	static Button scoreButtonB;
	private static Button foulButtonA;
	private static Button foulButtonB;
	private static Button shot24Button, shot14Button;
	static Button chronoButton;
	private static ImageButton possessionLeftButton, possessionRightButton;
	static ImageButton startStopButton;
	private static TextView nameViewA;

	private static TextView nameViewB;
	static TextView timeoutViewA, timeoutViewB;
	private static boolean timeoutAActive = false;
	private static boolean timeoutBActive = false;
	/**
	 * Foul button whose normal menu was opened; if it is still non-null when a foul menu is
	 * created, the extended foul menu is inflated instead and this is reset to null.
	 */
	static View pendingFoulView = null;
	static Activity hostActivity;
	/**
	 * Handler() binds to the looper of the thread that initializes the class, so the posted clock
	 * and timeout ticks run on that thread.
	 */
	static Handler chronoHandler = new Handler();
	static Handler timeoutHandler = new Handler();
	private static Runnable chronoTick = new ChronoStartRunnable();
	private static Runnable timeoutTick = new TimeoutCountdownRunnable();
	static View rootView;
	/**
	 * Milliseconds of quiet after the last score tap before commitRunnable runs; each tap removes
	 * and reposts it.
	 */
	private final int commitDelay = 1000;
	/**
	 * Points waiting to be committed by commitRunnable for each team; 0 means nothing pending.
	 * Repeated taps cycle a value through 1, 2, 3 and back to 0.
	 */
	int scoreAPending = 0;
	int scoreBPending = 0;
	/**
	 * Set to 1 and 0, or 0 and 1, when a foul menu opens to mark the team; the chosen item's code
	 * then overwrites the marked slot and both values go to addFaute.
	 */
	int foulTeamCodeA = 0;
	int foulTeamCodeB = 0;
	public static Terrain terrain;
	static boolean timeoutWarningGiven = false;
	/**
	 * Menu items of the last period menu in period order, so an item's index is the period number
	 * it selects.
	 */
	private ArrayList periodItems;
	private Runnable commitRunnable = new ScoreUpdateRunnable(this);
	/**
	 * Game clock remaining time, in ms, at which the shot clock reads a full 24 s; the 14 s button
	 * stores it 10000 ms higher so the same formula counts down from 14.
	 */
	public static long shotClockStart;
	/**
	 * While true, updateChrono recomputes and shows the shot clock; it turns false once that clock
	 * reaches zero.
	 */
	public static boolean shotClockOn;

	static {
		// uiHandler schedules the delayed score commit; reposting it with removeCallbacks first
		// keeps only one commit pending.
		uiHandler = new Handler();

	}

	public MainScoreFragment() {
	}

	/**
	 * Also used to replace pending "+n" or "---" text on the score buttons with the stored totals.
	 */
	public static void refreshScores() {
		setScores(MatchDatabase.getTeamScore(1), MatchDatabase.getTeamScore(2));
	}

	/**
	 * Stops the game clock, records a timeout event for the given team and starts the blinking
	 * timeout display with its countdown tick.
	 */
	public static void startTimeout(int codeEquipe) {
		stopChrono(false);
		// The event is stored before updateTimeouts runs so that the new timeout is already
		// counted in the icons.
		MatchDatabase.insertTeamEvent(32, BasketMainActivity.getPeriode(), Chrono.getElapsed(), codeEquipe, 128.0F, 128.0F);
		MainScoreFragment.updateTimeouts();
		timeoutStartTime = System.currentTimeMillis();

		// Team 1 or 2 shows only its own label and blinks its own icon while clearing the other's
		// animation; any other code shows and blinks both.
		if (codeEquipe == 1) {
			timeoutViewA.setVisibility(View.VISIBLE);
			timeoutViewB.setVisibility(View.INVISIBLE);
			timeoutAActive = true;
			timeoutBActive = false;
			rootView.findViewById(ViewIds.ly_main_timeout2).setAnimation(null);
			rootView.findViewById(ViewIds.ly_main_timeout1).startAnimation(timeoutBlinkAnim);
		} else if (codeEquipe == 2) {
			timeoutViewA.setVisibility(View.INVISIBLE);
			timeoutViewB.setVisibility(View.VISIBLE);
			timeoutAActive = false;
			timeoutBActive = true;
			rootView.findViewById(ViewIds.ly_main_timeout1).setAnimation(null);
			rootView.findViewById(ViewIds.ly_main_timeout2).startAnimation(timeoutBlinkAnim);
		} else {
			timeoutViewA.setVisibility(View.VISIBLE);
			timeoutViewB.setVisibility(View.VISIBLE);
			timeoutAActive = true;
			timeoutBActive = true;
			rootView.findViewById(ViewIds.ly_main_timeout1).startAnimation(timeoutBlinkAnim);
			rootView.findViewById(ViewIds.ly_main_timeout2).startAnimation(timeoutBlinkAnim);
		}

		// The first countdown tick runs after 100 ms; toggleChrono removes it when the clock
		// restarts.
		timeoutHandler.postDelayed(timeoutTick, 100);
	}

	/**
	 * Each team's score goes both to its button and to the remote as a "score" command for team 1
	 * or 2.
	 */
	public static void setScores(int scoreA, int scoreB) {
		scoreButtonA.setText(String.valueOf(scoreA));
		BasketMainActivity.sendCommand("score", 1, 0, 0, scoreA);
		scoreButtonB.setText(String.valueOf(scoreB));
		BasketMainActivity.sendCommand("score", 2, 0, 0, scoreB);
	}

	/**
	 * Sends the stop command with its flag argument set to 1, stops Chrono, cancels any pending
	 * clock tick and shows the stopped look: red time text and the start icon.
	 */
	public static void stopChrono(boolean chronoButtonClicked) {
		BasketMainActivity.sendCommandText("chrono", 0, 0, 1, "");
		Chrono.stop(chronoButtonClicked);
		MainScoreFragment.chronoHandler.removeCallbacks(chronoTick);
		chronoButton.setTextColor(0xFFD50000);
		startStopButton.setImageResource(R.drawable.ic_chrono_on);
	}

	/**
	 * Both possession arrows go to their off image; onClick lights one of them.
	 */
	public static void resetPossession() {
		possessionLeftButton.setBackgroundResource(R.drawable.fleche_g_off);
		possessionRightButton.setBackgroundResource(R.drawable.fleche_d_off);
	}

	/**
	 * Sends one team's roster to the remote: "joueurInit" on, one set of number, name, fouls and
	 * score commands per cursor row, then "equipeOk". A null or empty cursor sends only
	 * "joueurInit" off.
	 */
	public static void showTeamPlayers(int code) {
		Cursor cursor = MatchDatabase.queryPlayerStats(code, -1, false, false, true, false);
		Log.v("FragPrinc", "afficheEquipe" + code + "/" + (cursor != null ? cursor.getCount() : 0));
		if (cursor != null && cursor.getCount() > 0) {
			// Integer.valueOf throws NumberFormatException if the stored preference is not a
			// number; the default is "5".
			int nbMaxFaute = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));
			BasketMainActivity.sendCommandText("joueurInit", code, 0, 0, "on");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Cursor columns used: 1 is the Dossard value, 2 the name, 3 the fouls, 4 the
				// score; the row position is the slot index on the remote.
				BasketMainActivity.sendCommandText("joueurNum", code, cursor.getPosition(), 0, BasketMainActivity.getDossardLabel(MainScoreFragment.hostActivity, cursor.getInt(1)));
				BasketMainActivity.sendCommandText("joueurNom", code, cursor.getPosition(), 0, cursor.getString(2));
				BasketMainActivity.sendCommand("joueurFaute", code, cursor.getPosition(), nbMaxFaute, cursor.getInt(3));
				BasketMainActivity.sendCommand("joueurScore", code, cursor.getPosition(), 0, cursor.getInt(4));

				cursor.moveToNext();
			}
			// After the loop the cursor is past the last row, so getPosition() equals the row
			// count; with 12 players this sends 12.
			BasketMainActivity.sendCommand("equipeOk", code, cursor.getPosition(), 0, 0);
		} else BasketMainActivity.sendCommandText("joueurInit", code, 0, 0, "off");
		if (cursor != null) cursor.close();
	}

	/**
	 * Resends only the rows whose column 1 equals Dossard, using the same query as
	 * showTeamPlayers, so each row keeps the slot index it was first sent with.
	 */
	public static void refreshPlayer(int codeEquipe, int Dossard) {
		Cursor cursor = MatchDatabase.queryPlayerStats(codeEquipe, -1, false, false, true, false);
		if (cursor != null) {
			int nbMaxFaute = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (Dossard == cursor.getInt(1)) {
					BasketMainActivity.sendCommandText("joueurNum", codeEquipe, cursor.getPosition(), 0, BasketMainActivity.getDossardLabel(MainScoreFragment.hostActivity, cursor.getInt(1)));
					BasketMainActivity.sendCommandText("joueurNom", codeEquipe, cursor.getPosition(), 0, cursor.getString(2));
					BasketMainActivity.sendCommand("joueurFaute", codeEquipe, cursor.getPosition(), nbMaxFaute, cursor.getInt(3));
					BasketMainActivity.sendCommand("joueurScore", codeEquipe, cursor.getPosition(), 0, cursor.getInt(4));
				}
				cursor.moveToNext();
			}
			cursor.close();
		} else BasketMainActivity.sendCommand("joueurInit", codeEquipe, 0, 0, 1);
	}

	/**
	 * Clears any running timeout, then either advances the period when newPeriodPending is set or
	 * starts the game clock and its 100 ms tick; callers catch ChronoException.
	 */
	public static void toggleChrono(boolean fromTerrain) throws ChronoException {
		// A timeout in progress ends when the clock is started: both remote timeout clocks are
		// cleared, the icons stop blinking and the countdown tick is removed.
		if (timeoutStartTime > 0) {
			try {
				BasketMainActivity.sendCommandText("timeOutChrono", 1, 0, 0, "");
				BasketMainActivity.sendCommandText("timeOutChrono", 2, 0, 0, "");
				rootView.findViewById(ViewIds.ly_main_timeout2).setAnimation(null);
				rootView.findViewById(ViewIds.ly_main_timeout1).setAnimation(null);
				timeoutStartTime = 0;
				timeoutAActive = timeoutBActive = false;
				timeoutViewA.setVisibility(View.INVISIBLE);
				timeoutViewB.setVisibility(View.INVISIBLE);
				timeoutHandler.removeCallbacks(timeoutTick);
			} catch (Exception e) {
			}
		}

		// Starting from a pending period change only moves to the next period and redraws it; the
		// clock stays stopped and shows the stopped look.
		if (MainScoreFragment.newPeriodPending) {
			Log.v("fragprincip", "start time new per" + System.currentTimeMillis());
			MainScoreFragment.newPeriodPending = false;
			BasketMainActivity.nextPeriode();

			startStopButton.setImageResource(R.drawable.ic_chrono_on);
			chronoButton.setTextColor(0xFFD50000);
			updatePeriod();
		} else {
			// Zero elapsed time means a fresh period, so its starting clock value is stored before
			// Chrono.start.
			if (Chrono.getElapsed() == 0)
				MatchDatabase.startPeriode(BasketMainActivity.getPeriode(), Chrono.getRemaining());//Enregistre le premier chrono de la période
			Chrono.start(fromTerrain);
			// The first tick runs 100 ms later; stopChrono removes it.
			MainScoreFragment.chronoHandler.postDelayed(chronoTick, 100);
			chronoButton.setTextColor(0xFFFFFFFF);
			startStopButton.setImageResource(R.drawable.ic_chrono_off);
		}

	}

	/**
	 * Sums team fouls from the database for the range of periods that counts at the current
	 * period, then shows them with setFoulCounts.
	 */
	public static void updateFouls() {
		int period = BasketMainActivity.getPeriode();
		int nbPeriode = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4"));
		int foulsA = 0;
		int foulsB = 0;

		// With the half-time reset on and 4 periods, periods 0 to 2 sum fouls of periods 0, 1 and
		// 2, and any later period sums from 3 up to getMaxPeriod().
		if (BasketMainActivity.preferences.getBoolean("PrefRazHalfTime", false)) {
			if (period <= nbPeriode / 2) {
				for (int i = 0; i <= nbPeriode / 2; i++) {
					foulsA += MatchDatabase.getTeamFouls(1, i);
					foulsB += MatchDatabase.getTeamFouls(2, i);
				}
			} else {
				for (int i = (nbPeriode / 2) + 1; i <= MatchDatabase.getMaxPeriod(); i++) {
					foulsA += MatchDatabase.getTeamFouls(1, i);
					foulsB += MatchDatabase.getTeamFouls(2, i);
				}
			}
		} else {
			// Without the reset, a regular period counts only its own fouls; past the last regular
			// period, fouls are summed from nbPeriode up to getMaxPeriod().
			if (period <= nbPeriode) {
				foulsA = MatchDatabase.getTeamFouls(1, period);
				foulsB = MatchDatabase.getTeamFouls(2, period);
			} else {
				for (int i = nbPeriode; i <= MatchDatabase.getMaxPeriod(); i++) {
					foulsA += MatchDatabase.getTeamFouls(1, i);
					foulsB += MatchDatabase.getTeamFouls(2, i);
				}
			}
		}

		setFoulCounts(foulsA, foulsB);
	}

	/**
	 * Queries player rows for every team and calls refreshPlayer for each row whose column 0
	 * equals actualPeriod, using column 5 as team code and column 1 as Dossard; each match runs
	 * another query.
	 */
	public static void refreshPlayersByPeriod(int actualPeriod) {
		Cursor cursor = MatchDatabase.queryPlayerStats(-1, -1, false, false, true, false);
		if (cursor != null) {
			Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (actualPeriod == cursor.getInt(0))
					refreshPlayer(cursor.getInt(5), cursor.getInt(1));

				cursor.moveToNext();
			}
			cursor.close();
		} else {
			BasketMainActivity.sendCommand("joueurInit", 0, 0, 0, 1);
			BasketMainActivity.sendCommand("joueurInit", 1, 0, 0, 1);
		}
	}

	/**
	 * Writes "label : count" on both foul buttons and sends each count to the remote with a flag
	 * for the team-foul limit.
	 */
	private static void setFoulCounts(int fouls1, int fouls2) {
		foulButtonA.setText(hostActivity.getResources().getString(StringResources.ly_faute) + " : " + String.valueOf(fouls1));
		foulButtonB.setText(hostActivity.getResources().getString(StringResources.ly_faute) + " : " + String.valueOf(fouls2));

		// At or above prefNbFauteEquipe (default 5), the team-foul icon turns on and the remote
		// gets flag 1 instead of 0.
		if (fouls1 >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteEquipe", "5"))) {
			foulButtonA.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getResources().getDrawable(R.drawable.ballon_faute_on), null, null, null);
			BasketMainActivity.sendCommand("faute", 1, 0, 1, fouls1);
		} else {
			foulButtonA.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getResources().getDrawable(R.drawable.ballon_faute_off), null, null, null);
			BasketMainActivity.sendCommand("faute", 1, 0, 0, fouls1);
		}
		if (fouls2 >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteEquipe", "5"))) {
			BasketMainActivity.sendCommand("faute", 2, 0, 1, fouls2);
			// Team B's icon sits on the right side of its button, team A's on the left.
			foulButtonB.setCompoundDrawablesWithIntrinsicBounds(null, null, hostActivity.getResources().getDrawable(R.drawable.ballon_faute_on), null);
		} else {
			foulButtonB.setCompoundDrawablesWithIntrinsicBounds(null, null, hostActivity.getResources().getDrawable(R.drawable.ballon_faute_off), null);
			BasketMainActivity.sendCommand("faute", 2, 0, 0, fouls2);
		}
	}

	/**
	 * Counts timeouts per half: with 4 periods, period 1 sums periods 0 to 2, period 3 sums
	 * periods 3 and 4, and any period past 4 counts only itself.
	 */
	public static void updateTimeouts() {
		int period = BasketMainActivity.getPeriode();
		int nbPeriode = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4"));
		int timeoutsA = 0;
		int timeoutsB = 0;
		if (period <= nbPeriode / 2) {
			for (int i = 0; i <= nbPeriode / 2; i++) {
				timeoutsA += MatchDatabase.getTeamTimeouts(1, i);
				timeoutsB += MatchDatabase.getTeamTimeouts(2, i);
			}
		} else if (period <= nbPeriode) {
			for (int i = (nbPeriode / 2) + 1; i <= nbPeriode; i++) {
				timeoutsA += MatchDatabase.getTeamTimeouts(1, i);
				timeoutsB += MatchDatabase.getTeamTimeouts(2, i);
			}
		} else {
			timeoutsA = MatchDatabase.getTeamTimeouts(1, period);
			timeoutsB = MatchDatabase.getTeamTimeouts(2, period);
		}
		setTimeoutIcons(timeoutsA, timeoutsB);
	}

	/**
	 * Counts 0, 1 and 2 each have their own icon; 3 or any other value shows tm_3.
	 */
	private static void setTimeoutIcons(int timeoutsA, int timeoutsB) {
		switch (timeoutsA) {
			case 0:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout1)).setImageResource(R.drawable.tm_0);
				break;
			case 1:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout1)).setImageResource(R.drawable.tm_1);
				break;
			case 2:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout1)).setImageResource(R.drawable.tm_2);
				break;
			default:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout1)).setImageResource(R.drawable.tm_3);
				break;
		}
		switch (timeoutsB) {
			case 0:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout2)).setImageResource(R.drawable.tm_0);
				break;
			case 1:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout2)).setImageResource(R.drawable.tm_1);
				break;
			case 2:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout2)).setImageResource(R.drawable.tm_2);
				break;
			default:
				((ImageButton) rootView.findViewById(ViewIds.ly_main_timeout2)).setImageResource(R.drawable.tm_3);
				break;
		}

		// The count travels in the flag argument, the label in the text argument.
		BasketMainActivity.sendCommandText("tempsMort", 1, 0, timeoutsA, hostActivity.getString(StringResources.ly_temps_morts));
		BasketMainActivity.sendCommandText("tempsMort", 2, 0, timeoutsB, hostActivity.getString(StringResources.ly_temps_morts));
	}

	/**
	 * Shows and sends the current period label, then updateChrono so the clock text matches the
	 * period's clock.
	 */
	public static void updatePeriod() {
		((TextView) rootView.findViewById(ViewIds.ly_main_periode)).setText(
				BasketMainActivity.getPeriodeLabel(hostActivity, BasketMainActivity.getPeriode()));
		BasketMainActivity.sendCommandText("periode", 0, 0, 0, BasketMainActivity.getPeriodeLabel(hostActivity, BasketMainActivity.getPeriode()));

		updateChrono();

	}

	/**
	 * Shows and sends both team names, then applies each team's style code as the text color index
	 * and as the background drawable level of its score, foul and name views.
	 */
	public static void updateTeamStyles() {
		nameViewA.setText(MatchDatabase.getTeamName(1));
		nameViewB.setText(MatchDatabase.getTeamName(2));
		BasketMainActivity.sendCommandText("nom", 1, 0, 0, MatchDatabase.getTeamName(1));
		BasketMainActivity.sendCommandText("nom", 2, 0, 0, MatchDatabase.getTeamName(2));

		int styleCode = MatchDatabase.getTeamStyle(1);
		// The style code indexes the ColorText array directly, so a code outside its range throws
		// ArrayIndexOutOfBoundsException.
		int color = hostActivity.getResources().getIntArray(ResourceIds.ColorText)[styleCode];
		BasketMainActivity.sendCommand("style", 1, 0, 0, styleCode);

		scoreButtonA.setTextColor(color);
		// setLevel picks which variant a level-aware background drawable shows.
		scoreButtonA.getBackground().setLevel(styleCode);
		foulButtonA.setTextColor(color);
		nameViewA.setTextColor(color);
		scoreButtonA.getBackground().setLevel(styleCode);
		foulButtonA.getBackground().setLevel(styleCode);
		nameViewA.getBackground().setLevel(styleCode);

		styleCode = MatchDatabase.getTeamStyle(2);
		color = hostActivity.getResources().getIntArray(ResourceIds.ColorText)[styleCode];
		BasketMainActivity.sendCommand("style", 2, 0, 0, styleCode);
		scoreButtonB.setTextColor(color);
		foulButtonB.setTextColor(color);
		nameViewB.setTextColor(color);
		scoreButtonB.getBackground().setLevel(styleCode);
		foulButtonB.getBackground().setLevel(styleCode);
		nameViewB.getBackground().setLevel(styleCode);

	}

	static void updateChrono() {
		// Chrono.getRemaining() divided by 100 gives tenths of a second, so 600 below means 60.0 s.
		long timerValue = Chrono.getRemaining() / 100;

		// Above one minute show m:ss, below show ss.t
		if (timerValue > 600) {
			// Example: 125300 ms remaining gives 1253 tenths, then 125 s, and "0" + "5" trimmed to
			// two digits yields "2:05".
			timerValue = timerValue / 10;
			String intString = "0" + String.valueOf(timerValue % 60);
			chronoButton.setText((timerValue / 60) + ":" + intString.substring(intString.length() - 2));
			BasketMainActivity.sendCommandText("chrono", 0, 0, 0, (timerValue / 60) + ":" + intString.substring(intString.length() - 2));
		} else {
			// Example: 5200 ms gives 52 tenths, "0" + "5" stays "05", and the text is "05.2";
			// 45600 ms gives "45.6".
			String intString = "0" + String.valueOf(timerValue / 10);
			chronoButton.setText(intString.substring(intString.length() - 2) + "." + timerValue % 10);
			BasketMainActivity.sendCommandText("chrono", 0, 0, 0, intString.substring(intString.length() - 2) + "." + timerValue % 10);
		}

		// Shot clock time left, derived from the game clock value at reset
		long clockTimeLeft = 24000 - shotClockStart + Chrono.getRemaining();
		// The shot clock follows the game clock, so it freezes whenever the game clock is stopped;
		// after the 24 button, 500 ms of play leaves 23500.
		if (shotClockOn) {
			// Subtracting 5 then adding 1 after integer division rounds up: 23500 gives 24, 1000
			// gives 1, 1001 gives 2.
			shot24Button.setText(String.valueOf(((clockTimeLeft - 5) / 1000) + 1));
			BasketMainActivity.sendCommandText("24s", 0, 0, 0, String.valueOf(((clockTimeLeft - 5) / 1000) + 1));
			// At zero or below the displayed "1" is replaced by a red "0", the buzzer sounds once
			// and the shot clock turns off.
			if (clockTimeLeft <= 0) {
				flashKlaxon();
				shot24Button.setText("0");
				BasketMainActivity.sendCommandText("24s", 0, 0, 0, "0");
				shot24Button.setTextColor(0xffff0000);
				shotClockOn = false;
			} else {
				shot24Button.setTextColor(0xffffffff);
			}
		}
	}

	/**
	 * Plays the buzzer, removes the root background and blinks the whole screen with the clignote
	 * animation.
	 */
	static void flashKlaxon() {
		BasketMainActivity.playBuzzer(hostActivity);
		rootView.setBackgroundDrawable(null);
		Animation klaxonAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.clignote);
		rootView.startAnimation(klaxonAnim);
	}

	@Override
	public void onAttach(Activity activity) {
		// hostActivity is set here and again in onCreateView; the static methods read it for
		// resources and strings.
		hostActivity = activity;
		super.onAttach(activity);
	}

	/**
	 * Every branch is tested in turn, so a view matching none of them does nothing.
	 */
	public void onClick(View view) {
		if (view == possessionLeftButton) {
			possessionLeftButton.setBackgroundResource(R.drawable.fleche_g_on);
			possessionRightButton.setBackgroundResource(R.drawable.fleche_d_off);
		}

		if (view == possessionRightButton) {
			possessionLeftButton.setBackgroundResource(R.drawable.fleche_g_off);
			possessionRightButton.setBackgroundResource(R.drawable.fleche_d_on);
		}

		// A tap on A's score adds one pending point for A and cancels any pending points for B.
		if (view == scoreButtonA) {
			Log.v("FragmentPrincipal", "panierA" + scoreAPending + " " + scoreBPending);
			// Both can be pending only after a court touch with no player selected; tapping A then
			// keeps A's value, drops B's and tells the court view team 1.
			if (scoreAPending > 0 && scoreBPending > 0) {
				scoreBPending = 0;
				scoreButtonB.setText("-");
				terrain.setEquipe(1);
			} else {
				// Post-increment compares the old value: pending values 0, 1 and 2 become "+1",
				// "+2" and "+3", and a fourth tap from 3 resets to 0 and shows "---".
				if (scoreAPending++ > 2) {
					scoreAPending = 0;
					scoreButtonA.setText("---");
				} else {
					scoreButtonA.setText("+" + scoreAPending);
				}
				if (scoreBPending != 0) {
					scoreBPending = 0;
					scoreButtonB.setText("---");
				}
			}

			// The commit runs 1000 ms after the last tap, so quick taps add up before being
			// stored.
			uiHandler.removeCallbacks(commitRunnable);
			uiHandler.postDelayed(commitRunnable, commitDelay);

		}

		if (view == scoreButtonB) {
			if (scoreAPending > 0 && scoreBPending > 0) {
				scoreAPending = 0;
				scoreButtonA.setText("-");
				terrain.setEquipe(2);
			} else {
				if (scoreBPending++ > 2) {
					scoreBPending = 0;
					scoreButtonB.setText("---");
				} else {
					scoreButtonB.setText("+" + scoreBPending);
				}
				if (scoreAPending != 0) {
					scoreAPending = 0;
					scoreButtonA.setText("---");
				}
			}

			uiHandler.removeCallbacks(commitRunnable);
			uiHandler.postDelayed(commitRunnable, commitDelay);
		}

		// Start/stop toggles the game clock; if starting throws ChronoException, the clock
		// duration is reset in minutes from the stored period time divided by 60000.
		if (view == startStopButton) {
			if (!Chrono.isRunning()) {
				try {
					toggleChrono(false);
				} catch (ChronoException e) {
					Chrono.setDuration(MatchDatabase.getPeriodTime(BasketMainActivity.getPeriode()) / 60000);

				}
			} else stopChrono(false);
		}


		if (view == chronoButton)
		{
			if (!Chrono.isRunning()) {
				try {
					toggleChrono(false);
				} catch (ChronoException e) {
					Chrono.setDuration(MatchDatabase.getPeriodTime(BasketMainActivity.getPeriode()) / 60000);
				}
			} else
				stopChrono(false);
		}

		// Arms a full 24 s shot clock from the current game clock value.
		if (view == shot24Button) {
			shotClockOn = true;
			shot24Button.setText("24");
			shotClockStart = Chrono.getRemaining();
		}
		// The 14 s button writes its value on shot24Button, which is the button that shows the
		// running shot clock.
		if (view == shot14Button) {
			shotClockOn = true;
			shot24Button.setText("14");
			shotClockStart = Chrono.getRemaining() + 10000;
		}

		// A foul press stops the clock, drops pending score taps and restores the stored scores
		// before opening the foul menu.
		if (view == foulButtonA || view == foulButtonB) {
			stopChrono(false);
			if (scoreAPending != 0 || scoreBPending != 0) {
				scoreAPending = 0;
				scoreBPending = 0;
				uiHandler.removeCallbacks(commitRunnable);
				refreshScores();
			}
			// Cleared so that onCreateContextMenu inflates the normal foul menu first.
			pendingFoulView = null;
			// Registration attaches this fragment's context menu to the button so openContextMenu
			// can show it on a plain click.
			registerForContextMenu(view);
			hostActivity.openContextMenu(view);
		}

		if (view == rootView.findViewById(ViewIds.ly_main_klaxon)) {
			flashKlaxon();
		}

		if (view == rootView.findViewById(ViewIds.ly_main_correction)) {
			BasketMainActivity.showCorrectDialog();
		}

		// Timeout icons start a timeout for team 1 or team 2.
		if (view == rootView.findViewById(ViewIds.ly_main_timeout1)) {
			startTimeout(1);
		}

		if (view == rootView.findViewById(ViewIds.ly_main_timeout2)) {
			startTimeout(2);
		}


		// Team name taps open ActivityFaute with "idEquipe" set to that team.
		if (view == (rootView.findViewById(ViewIds.ly_main_nom1))) {
			final Intent intent = new Intent(hostActivity, ActivityFaute.class);
			intent.putExtra("idEquipe", 1);
			startActivity(intent);
		}
		if (view == rootView.findViewById(ViewIds.ly_main_nom2)) {
			final Intent intent = new Intent(hostActivity, ActivityFaute.class);
			intent.putExtra("idEquipe", 2);
			startActivity(intent);
		}


	}

	/**
	 * Items in periodItems change the period; any other item is a foul menu choice that is either
	 * opened further or sent to addFaute.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		if (periodItems == null || !periodItems.contains(item)) {
			// The foul code goes into the slot of the team the menu was opened for

			if (item.getItemId() == ViewIds.pop_menu_faute) {
				// For team A the menu left A at 1 and B at 0, so this stores 64 in A and addFaute
				// later receives (64, 0).
				if (foulTeamCodeA == 0)
					foulTeamCodeB = 64;
				else foulTeamCodeA = 64;
			}

			if (item.getItemId() == ViewIds.pop_menu_faute_1) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 65;
				else foulTeamCodeA = 65;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_2) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 66;
				else foulTeamCodeA = 66;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_3) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 67;
				else foulTeamCodeA = 67;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_disq) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 80;
				else foulTeamCodeA = 80;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_d1) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 81;
				else foulTeamCodeA = 81;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_d2) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 82;
				else foulTeamCodeA = 82;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_d3) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 83;
				else foulTeamCodeA = 83;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_anti) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 96;
				else foulTeamCodeA = 96;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_u1) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 97;
				else foulTeamCodeA = 97;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_u2) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 98;
				else foulTeamCodeA = 98;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_u3) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 99;
				else foulTeamCodeA = 99;
			}

			if (item.getItemId() == ViewIds.pop_menu_faute_tech) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 72;
				else foulTeamCodeA = 72;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_t1) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 73;
				else foulTeamCodeA = 73;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_t2) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 74;
				else foulTeamCodeA = 74;
			}
			if (item.getItemId() == ViewIds.pop_menu_faute_t3) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 75;
				else foulTeamCodeA = 75;
			}

			if (item.getItemId() == ViewIds.pop_menu_e_s) {
				if (foulTeamCodeA == 0) foulTeamCodeB = 31;
				else foulTeamCodeA = 31;
			}
			// The extended-menu item posts ContextMenuRunnable instead of recording a foul;
			// pendingFoulView still holds the button, so the next foul menu created is the
			// extended one.
			if (item.getItemId() == ViewIds.pop_menu_extend) {
				Log.v("FragmentPrincipal", "extend+:" + MainScoreFragment.pendingFoulView);
				Handler handler = new Handler();
				Runnable r = new ContextMenuRunnable(this);
				handler.postDelayed(r, 0);
			} else {
				// The pending score commit is cancelled before the foul is passed to the activity.
				uiHandler.removeCallbacks(commitRunnable);
				((BasketMainActivity) getActivity()).addFaute(foulTeamCodeA, foulTeamCodeB);
			}
		} else {
			// Choosing the current period does nothing; another index saves it as "PeriodeCours"
			// and sets the clock duration for that kind of period.
			if (periodItems.indexOf(item) != BasketMainActivity.getPeriode()) {
				SharedPreferences.Editor prefEdit = BasketMainActivity.preferences.edit();
				prefEdit.putString("PeriodeCours", String.valueOf(periodItems.indexOf(item)));
				// Index 0 uses the preparation time, indices up to prefNbPeriode the period time,
				// and later ones the overtime time; with 4 periods, index 5 takes
				// prefProlongationTime.
				if (periodItems.indexOf(item) == 0) {
					Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefPreparationTime", "3")));
				} else if (periodItems.indexOf(item) <= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4")))
				{
					Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefPeriodeTime", "10")));
				} else {
					Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefProlongationTime", "5")));
				}
				prefEdit.putBoolean("timerOn", false);
				prefEdit.commit();

				// While a match is active, the clock state 0 and "PER/" plus the index are also
				// sent over bluetooth.
				if (BasketMainActivity.matchState != 0) {
					Chrono.sendState(0);
					BasketMainActivity.bluetooth.write("PER/" + periodItems.indexOf(item));
				}

				// The new period changes which fouls and timeouts count, and the shot clock base
				// is reset to the new clock value.
				updateFouls();
				updateTimeouts();
				shotClockStart = Chrono.getRemaining();
				updatePeriod();

			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Builds either a foul menu for a foul button or a list of all periods for the period label.
	 */
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		if (view.equals(foulButtonB) || view.equals(foulButtonA)) {
			MenuInflater inflater = hostActivity.getMenuInflater();
			// A set pendingFoulView means this menu follows the extended-menu item, so the
			// extended menu is shown once and the marker is reset.
			if (MainScoreFragment.pendingFoulView != null) {
				inflater.inflate(MenuResources.menu_faute_extand, menu);
				pendingFoulView = null;
			} else {
				pendingFoulView = view;
				inflater.inflate(MenuResources.menu_faute, menu);
			}
			// Marks the team in the foul code pair; onContextItemSelected writes the chosen code
			// into the slot holding 1.
			if (view.equals(foulButtonA)) {
				menu.setHeaderTitle(MatchDatabase.getTeamName(1));
				foulTeamCodeA = 1;
				foulTeamCodeB = 0;
			} else {
				menu.setHeaderTitle(MatchDatabase.getTeamName(2));
				foulTeamCodeA = 0;
				foulTeamCodeB = 1;
			}
		}
		// Opening the period menu stops the clock first; one item is added per period from 0 to
		// getMaxPeriod(), so item index equals period number.
		if (view.equals(rootView.findViewById(ViewIds.ly_main_periode))) {
			stopChrono(false);
			menu.setHeaderTitle(StringResources.alert_periode_modif);
			periodItems = new ArrayList();
			for (int i = 0; i <= MatchDatabase.getMaxPeriod(); i++)
				periodItems.add(menu.add(BasketMainActivity.getPeriodeLabel(getActivity(), i)));
		}
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	/**
	 * Inflates the court layout or the plain layout depending on "prefTerrain", binds every view
	 * to the static fields and registers this fragment as their listener.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (BasketMainActivity.preferences.getBoolean("prefTerrain", true)) {
			rootView = inflater.inflate(LayoutResources.main_terrain, container, false);
			terrain = (Terrain) rootView.findViewById(ViewIds.terrain);
			if (terrain != null) {
				terrain.setOnTouchListener(this);
				// LAYER_TYPE_SOFTWARE exists from API 11, so older devices skip the call and keep
				// their default drawing.
				if (Build.VERSION.SDK_INT >= 11) {
					terrain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			}
		} else {
			rootView = inflater.inflate(LayoutResources.main, container, false);
			terrain = null;
		}
		hostActivity = getActivity();
		scoreButtonA = (Button) rootView.findViewById(ViewIds.ly_main_score1);
		foulButtonA = (Button) rootView.findViewById(ViewIds.ly_main_faute1);
		possessionLeftButton = (ImageButton) rootView.findViewById(ViewIds.ly_main_poss_gauche);
		possessionRightButton = (ImageButton) rootView.findViewById(ViewIds.ly_main_poss_droit);
		nameViewA = (TextView) rootView.findViewById(ViewIds.ly_main_nom1);
		timeoutViewA = (TextView) rootView.findViewById(ViewIds.ly_main_timeoutA);
		scoreButtonA.setOnClickListener(this);
		timeoutViewA.setText("----");
		timeoutViewA.setVisibility(View.INVISIBLE);
		timeoutBlinkAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.clignote_temps_mort);
		foulButtonA.setOnClickListener(this);
		possessionLeftButton.setOnClickListener(this);
		possessionRightButton.setOnClickListener(this);



		try {

			rootView.findViewById(ViewIds.ly_main_nom1).setOnClickListener(this);
			rootView.findViewById(ViewIds.ly_main_nom2).setOnClickListener(this);
		} catch (Exception e) {
		}

		scoreButtonB = (Button) rootView.findViewById(ViewIds.ly_main_score2);
		scoreButtonB.setOnClickListener(this);
		foulButtonB = (Button) rootView.findViewById(ViewIds.ly_main_faute2);
		nameViewB = (TextView) rootView.findViewById(ViewIds.ly_main_nom2);
		timeoutViewB = (TextView) rootView.findViewById(ViewIds.ly_main_timeoutB);
		timeoutViewB.setVisibility(View.INVISIBLE);
		foulButtonB.setOnClickListener(this);

		rootView.findViewById(ViewIds.ly_main_klaxon).
				setOnClickListener(this);

		rootView.findViewById(ViewIds.ly_main_correction).
				setOnClickListener(this);

		rootView.findViewById(ViewIds.ly_main_timeout1).
				setOnClickListener(this);


		rootView.findViewById(ViewIds.ly_main_timeout2).
				setOnClickListener(this);

		shot24Button = (Button) rootView.findViewById(ViewIds.ly_main_24A);
		shot24Button.setOnClickListener(this);
		shot14Button = (Button) rootView.findViewById(ViewIds.ly_main_14);
		shot14Button.setOnClickListener(this);

		// Called only after the score, foul and name views of both teams are assigned, since it
		// dereferences all of them.
		updateTeamStyles();
		chronoButton = (Button) rootView.findViewById(ViewIds.ly_main_time);
		startStopButton = (ImageButton) rootView.findViewById(ViewIds.ly_main_start_stop);
		startStopButton.setOnClickListener(this);
		chronoButton.setOnClickListener(this);
		chronoButton.setOnLongClickListener(this);
		// Setting a context-menu listener makes the period label open the period menu on long
		// press.
		rootView.findViewById(ViewIds.ly_main_periode).
				setOnCreateContextMenuListener(this);

		// Three global layout listeners are attached so their work runs once the buttons have been
		// measured.
		ViewTreeObserver vto = scoreButtonA.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new HeaderTextSizer(this));
		vto = scoreButtonB.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new SubtitleTextSizer(this));
		vto = chronoButton.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new NumberTextSizer(this));
		return rootView;
	}

	/**
	 * A long press on the clock opens the edit dialog only when the clock is not finished and
	 * isModified() is true, and returns true to consume the press; otherwise the press is not
	 * consumed.
	 */
	public boolean onLongClick(View view) {
		if (view == chronoButton) {

			if (!Chrono.isFinished() && Chrono.isModified()) {
				stopChrono(false);
				ChronoDialog.newInstance(Chrono.getRemaining(), Chrono.getDurationMinutes()).
						show(getFragmentManager(), "DIALOG EDIT CHRONO");
				return true;
			}

		}

		if (view == rootView.findViewById(ViewIds.ly_main_periode)) {
		}
		return false;
	}

	/**
	 * Restores the running or stopped clock look, restarts its tick, resumes a timeout less than
	 * 60 s old and redraws the court.
	 */
	public void onResume() {
		super.onResume();
		if (Chrono.isRunning()) {
			chronoButton.setTextColor(0xFFFFFFFF);
			startStopButton.setImageResource(R.drawable.ic_chrono_off);
			chronoHandler.postDelayed(chronoTick, 100);
		} else {
			chronoButton.setTextColor(0xFFD50000);
			startStopButton.setImageResource(R.drawable.ic_chrono_on);
		}
		// Example: a timeout started 45 s ago gives 60000 - 45000 = 15000, which is positive, so
		// the display and its tick resume; after 60 s nothing is restored.
		if (60000 - System.currentTimeMillis() + timeoutStartTime > 0 && timeoutAActive) {
			updateTimeouts();
			timeoutViewA.setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.ly_main_timeout2).setAnimation(null);
			rootView.findViewById(ViewIds.ly_main_timeout1).startAnimation(timeoutBlinkAnim);
			timeoutHandler.postDelayed(timeoutTick, 100);
		}
		if (60000 - System.currentTimeMillis() + timeoutStartTime > 0 && timeoutBActive) {
			updateTimeouts();
			timeoutViewB.setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.ly_main_timeout1).setAnimation(null);
			rootView.findViewById(ViewIds.ly_main_timeout2).startAnimation(timeoutBlinkAnim);
			timeoutHandler.postDelayed(timeoutTick, 100);
		}
		if (terrain != null) {
			terrain.initView();
			terrain.invalidate();
		}
	}

	/**
	 * A court touch stores the first pointer position, asks the court view for a point value for
	 * each team that may have scored, and shows the result as pending.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		terrain.setTouchPosition(event.getX(0), event.getY(0));

		int dossard1 = BasketMainActivity.getSelectedDossard(1);
		int dossard2 = BasketMainActivity.getSelectedDossard(2);
		// A team's value is recomputed when only that team has a selected player or when neither
		// team does; with both selected, both pending values stay as they were.
		if ((dossard1 != -1 && dossard2 == -1) || (dossard1 == -1 && dossard2 == -1)) {
			scoreAPending = terrain.pointTypeFor(1);
		}
		if ((dossard2 != -1 && dossard1 == -1) || (dossard1 == -1 && dossard2 == -1)) {
			scoreBPending = terrain.pointTypeFor(2);
		}

		// With only one team pending the court view is set to that team; otherwise both values are
		// shown and a score button tap picks the team.
		if (scoreAPending > 0 && scoreBPending == 0) {
			scoreButtonA.setText("+" + scoreAPending);
			terrain.setEquipe(1);
		} else if (scoreAPending == 0 && scoreBPending > 0) {
			scoreButtonB.setText("+" + scoreBPending);
			terrain.setEquipe(2);
		} else {
			scoreButtonA.setText("+" + scoreAPending);
			scoreButtonB.setText("+" + scoreBPending);
		}

		uiHandler.removeCallbacks(commitRunnable);
		// Court touches wait 2000 ms before committing instead of the 1000 ms used for button
		// taps.
		uiHandler.postDelayed(commitRunnable, 2000);
		return true;
	}

	/**
	 * Runs after onCreateView has assigned the views, so the static refresh methods can fill in
	 * fouls, scores and the period.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateFouls();
		refreshScores();
		updatePeriod();
	}
}
