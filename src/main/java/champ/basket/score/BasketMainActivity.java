/*
 * Runs the live basketball scoreboard screen. It hosts the main score fragment and the two
 * per-team foul fragments, records baskets and fouls through MatchDatabase, and moves the game
 * through its periods with Chrono. Most helpers are static and reach the screen through the static
 * instance and preferences fields, so onCreate must run before any of them is called. When a
 * basket or foul needs a player and none is selected in the team's fragment, ActivityFaute is
 * started and the event is stored later in onActivityResult. Match state is sent to a Bluetooth
 * peer as slash-separated text lines and to a cast receiver as JSON commands.
 */
package champ.basket.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import champ.blue.ConnectionManager;
import champ.blue.ListAppareilBluethoot;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * matchState is read as a small code: at 0 nextPeriode skips all Bluetooth output, sendRaz only
 * sends at 1, and at 2 the menu locks reset, swap and team editing; both 1 and 2 swap the
 * Bluetooth connect item for the disconnect item.
 */
public class BasketMainActivity extends ActionBarActivity{
	// etats possible du match
	public static int matchState = 0;
	
	/**
	 * Shared by every static helper and assigned in onCreate; numeric settings are stored as
	 * strings and parsed with Integer.valueOf or Long.valueOf at each use.
	 */
	public static SharedPreferences preferences;

	/**
	 * onCreate starts this as an empty MediaPlayer so the first playBuzzer call has something to
	 * stop; each sound then replaces it with a new player.
	 */
	static MediaPlayer buzzerPlayer;
	
	/**
	 * Rebuilt in onResume with idEquipe and default extras, then reused by both addPanier and
	 * addFaute; each call overwrites only the extras it puts, so extras from an earlier call stay
	 * on the intent.
	 */
	Intent faulteIntentTeam1, faulteIntentTeam2;
	/**
	 * Request codes matched in onActivityResult; requestRaz is the code used when only team A is
	 * edited, and requestEquipe serves both the two-team screen and team B alone.
	 */
	final int requestScore = 1, requestRaz = 2, requestEquipe = 3, requestFaute=4, requestBluetooth=5, requestShare=6;
	// reveil ecran
	private WakeLock wakeLock;
	/**
	 * Written to and read back from the saved-instance bundle under "extras_cleared_out", and set
	 * to true when dialog 5 is built.
	 */
	private boolean extrasCleared;
	/**
	 * Team names captured just before a team editor is started, so onActivityResult can tell
	 * whether a name changed and the stored match id must be reset.
	 */
	private String lastTeam1Name;
	private String lastTeam2Name;
	
	//cast 
	private MediaRouter mediaRouter;
	/**
	 * Stays null unless the cast block in onCreate runs; onCreateOptionsMenu hands it to the route
	 * provider under the same condition.
	 */
	public static MediaRouteSelector mediaRouteSelector = null;
	public static CastDevice castDevice;

	/**
	 * Set in onCreate; the static helpers use it to reach the fragment manager and to start
	 * activities.
	 */
	static BasketMainActivity instance;
	
	/**
	 * Created once by initBluetooth while null, stopped and nulled by the disconnect menu item,
	 * and written to by sendRaz and nextPeriode.
	 */
	public static ConnectionManager bluetooth;
	public static BluetoothAdapter bluetoothAdapter;
	/**
	 * Shown in brackets in the disconnect menu title when the connection type is 1, and set back
	 * to 0 each time a device list is opened.
	 */
	int whistleBattery = 0;
	boolean lowBatteryShown = false;
	
	/**
	 * Retourne le joueur selectionne dans le fragment Fautes de l'equipe, ou -1.
	 */
	public static int getSelectedDossard(int idEquipe)
	{
		// Works only when the foul fragment is declared in the layout (isInLayout); a fragment
		// added any other way, or a missing one, yields -1, as does any team id other than 1 or 2.
		if (idEquipe == 1)
		{
			Fragment f = instance.getSupportFragmentManager().findFragmentById(R.id.faute1);
			if (f!=null && f.isInLayout())
				return ( (FragmentFaute) f).getSelectedValue();
		}
		if (idEquipe == 2)
		{
			Fragment f = instance.getSupportFragmentManager().findFragmentById(R.id.faute2);
			if (f!=null && f.isInLayout())
				return ( (FragmentFaute) f).getSelectedValue();
		}
		return -1;
	}


	/**
	 * Returns 0 whenever idTB is 0; otherwise only tl, tb3, cb2, cd and cb3 add and cl, ca, cb and
	 * tb2 subtract.
	 */
	public static float computeScore(int idTB, int tb, int tl, int ta, int td, int cb, int cl, int ca, int cd, int tb2, int cb2, int tb3, int cb3)
	{
		if (idTB == 0)
			return 0;
		
	    // All arithmetic is on ints, so multiplying then dividing by 10 gives back the same whole
	    // number before it becomes a float. Example: tl=4, tb3=2, cb2=1, cd=3, cb3=0 sum to 10;
	    // cl=1, ca=2, cb=1, tb2=2 sum to 6; (10-6)*10/10 = 4, returned as 4.0.
	    return (tl+tb3+cb2+cd+cb3-(cl+ca+cb+tb2)) * 10 / 10;
	}
	
	/**
	 * Inverse of getDossardLabel for its three special labels: the dossard00 label gives 100 and
	 * the two coach labels give 500 and 501. Any other text must be a plain integer, or
	 * Integer.valueOf throws NumberFormatException.
	 */
	public static int parseDossard(Context ctx,String str)
	{
		if (str.equals(ctx.getString(R.string.dossard00)))
			return 100;
		else if (str.equals(ctx.getString(R.string.dossard_coach)))
			return 500;
		else if (str.equals(ctx.getString(R.string.dossard_coach2)))
			return 501;
		else
			return Integer.valueOf(str);

	}
	
	// libelle de la periode (preliminaire, periode x/n ou prolongation)
	public static String getPeriodeLabel(Context ctx, int periode)
	{
		// With prefNbPeriode "4": periode 0 gives the preliminary label, periode 3 gives the
		// period label followed by "3/4", and periode 6 is above 4 so it gives the overtime label
		// followed by 6-4 = 2.
		if (periode == 0)
			return ctx.getResources().getString(R.string.ly_preliminaire);
		else if (periode <= Integer.valueOf(preferences.getString("prefNbPeriode", "4")))
			return ctx.getResources().getString(R.string.ly_periode)+" "+periode+"/"+preferences.getString("prefNbPeriode", "4");
		else
			return ctx.getResources().getString(R.string.ly_prolongation)+" "+
					(periode-Integer.valueOf(preferences.getString("prefNbPeriode", "4")));
	}
	
	/**
	 * Codes 100, 500 and 501 map back to the labels that parseDossard reads; any other number is
	 * shown as its decimal text.
	 */
	public static String getDossardLabel(Context ctx, int dossard)
	{
		String lbl;
		switch (dossard)
    	{
	    	case 100:
	    		lbl = ctx.getString(R.string.dossard00);
	    		break;
	    	case 500:
	    		lbl = ctx.getString(R.string.dossard_coach);
	    		break;
	    	case 501:
	    		lbl = ctx.getString(R.string.dossard_coach2);
	    		break;
	    	// -1 is the "no selection" value returned by getSelectedDossard. It is shown as "?".
	    	case -1:
	    		lbl = "?";
	    		break;
	    	default:
	    		lbl = String.valueOf(dossard);
	    		break;
    	}
		return lbl;
	}
    
	/**
	 * Holds a reference to this activity; onCreate registers it with the media router, and
	 * onDestroy removes it when a router exists.
	 */
	private final MediaRouter.Callback routerCallback = new CastRouteCallback(this);
	
	/**
	 * The current period lives only in preferences as the string "PeriodeCours"; 0 is the
	 * preparation period set by startPeriodTimer.
	 */
	public static int getPeriode()
	{
		return Integer.valueOf(preferences.getString("PeriodeCours","1"));
	}
	/**
	 * Advances the period, picks the clock length for it, flips the court drawing and tells the
	 * Bluetooth peer.
	 */
	public static void nextPeriode()
	{
		// The period is put on this editor but not committed until after the duration check, so
		// getPeriode() there still reads the period being left. With prefNbPeriode 4, leaving
		// period 3 (3<4) gives the next period prefPeriodeTime, while leaving period 4 gives
		// prefProlongationTime for the first overtime.
		Editor edit = BasketMainActivity.preferences.edit();

		// periode suivante
		edit.putString("PeriodeCours", String.valueOf(BasketMainActivity.getPeriode()+1));
		
		// choisi la duree du chrono
		if (BasketMainActivity.getPeriode() < Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4")))
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefPeriodeTime", "10")));
		else
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefProlongationTime", "5")));
			
		edit.putBoolean("timerOn", false);
		edit.commit();

		// Runs after the commit so the foul and timeout counters are computed for the new period.
		MainScoreFragment.updateFouls();
		MainScoreFragment.updateTimeouts();
		
		if (MainScoreFragment.terrain!=null)
		{
			// The court view is mirrored at each change of period; the menu_inverse item flips the
			// same flag by hand.
			MainScoreFragment.terrain.setInverse(!MainScoreFragment.terrain.isInverse());
		}
		
		// periode dans shot clock
		MainScoreFragment.shotClockStart = Chrono.getRemaining();
		
		// The "PER/" line is written after the commit, so it carries the new period number.
		if (BasketMainActivity.matchState!=0)
		{
			Chrono.sendState(0);
			bluetooth.write("PER/"+BasketMainActivity.getPeriode());
		}
	}
	/**
	 * Sets the match back to its first period: period 0 with the preparation length when
	 * prefPreparation is on, otherwise period 1 with the normal length.
	 */
	public static void startPeriodTimer()
	{
		Editor edit = BasketMainActivity.preferences.edit();

		// mode preparation
		if (BasketMainActivity.preferences.getBoolean("prefPreparation", false)==true)
		{
			edit.putString("PeriodeCours", "0");
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefPreparationTime", "3")));
		}
		else
		{
			edit.putString("PeriodeCours", "1");
			Chrono.setDuration(Long.valueOf(BasketMainActivity.preferences.getString("prefPeriodeTime", "10")));
		
		}

		// The clock is saved stopped with a reference time of 0, in the same keys that onPause
		// writes and onResume restores from.
		edit.putBoolean("chrono.run", false);
		edit.putLong("chrono.time", Chrono.getRemaining());
		edit.putLong("chrono.periode", Chrono.getDurationMinutes());
		edit.putLong("chrono.ref", 0);
		edit.commit();

		// Clears the match data while passing back each team's current name and style, so both
		// teams keep them.
		MatchDatabase.resetTeams(MatchDatabase.getTeamName(1),MatchDatabase.getTeamStyle(1),
							MatchDatabase.getTeamName(2),MatchDatabase.getTeamStyle(2));
		// First launch: the scoreboard is not built yet, it draws itself.
		if (MainScoreFragment.hostActivity != instance)
		{
			return;
		}
		// These calls need the fragment's static views, which is why the early return above comes
		// first.
		MainScoreFragment.updateFouls();
		MainScoreFragment.updateTimeouts();
		MainScoreFragment.shotClockStart = Chrono.getRemaining();
		MainScoreFragment.startStopButton.setImageResource(R.drawable.ic_chrono_on);
		
		MainScoreFragment.resetPossession();
	}


	/**
	 * Builds a JSON object with the keys command, equipe, joueur, code and data and passes its
	 * text to ServiceChromecast; a JSONException is only printed.
	 */
	public static void sendCommand(String command, int equipe, int joueur, int code, int data)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("command", command);
			json.put("equipe", equipe);
			json.put("joueur", joueur);
			json.put("code", code);
			json.put("data", data);
			ServiceChromecast.sendMessage(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same message as sendCommand except that data is a string rather than an int.
	 */
	public static void sendCommandText(String command, int equipe, int joueur, int code, String data)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("command", command);
			json.put("equipe", equipe);
			json.put("joueur", joueur);
			json.put("code", code);
			json.put("data", data);
			ServiceChromecast.sendMessage(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// correction du score mode rapide
	public static void showCorrectDialog()
	{
		Log.v("BasketActi","corige");
		// Shows the correction dialog on the static instance's fragment manager under the tag
		// "CORECT".
		CorrectionDialogFragment newFragment = CorrectionDialogFragment.newInstance();
	    newFragment.show(instance.getSupportFragmentManager(), "CORECT");
	}

	/**
	 * Plays the buzzer sound only when prefSonAllow is on, but always sends the klaxon command to
	 * the cast side.
	 */
	static void playBuzzer(Context ctx)
	{
		try {
			// Stopping a player that was never prepared throws IllegalStateException, which is
			// printed and ignored so the new sound can still start.
			buzzerPlayer.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		if (BasketMainActivity.preferences.getBoolean("prefSonAllow", false))
		{
			try {
				// A fresh player is created for every buzzer; any exception while creating or
				// starting it is printed and the method carries on.
				buzzerPlayer = MediaPlayer.create(ctx, R.raw.buzzer);
				buzzerPlayer.setLooping(false); 
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (!buzzerPlayer.isPlaying())
				{
					buzzerPlayer.start();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whatever prefSonAllow says, so the cast screen sounds even when the phone is
		// silent.
		playKlaxon();
	}


	private static void playKlaxon()
	{
		sendCommand("klaxon",0,0,0,0);
	}
	/**
	 * Redraws every part of the scoreboard from the database and then sends "initOk" to the cast
	 * receiver.
	 */
	public static void initMatch()
	{
		MainScoreFragment.updateTeamStyles();

		MainScoreFragment.updateFouls();
		MainScoreFragment.refreshScores();
		MainScoreFragment.updateTimeouts();
		MainScoreFragment.updatePeriod();
		
		MainScoreFragment.showTeamPlayers(1);
		MainScoreFragment.showTeamPlayers(2);

		onMatchInit();
		
		BasketMainActivity.sendCommand("initOk",0,0,0,0);
			
	}

	private static void onMatchInit()
	{
	}

	/**
	 * Sends the whole match to the Bluetooth peer, only when matchState is 1. The first line
	 * carries nine fields; with default preferences it reads "RAZ/false/3/10/5/false/5/5/4"
	 * (preparation, preparation time, period time, overtime time, half-time reset, team foul
	 * limit, player foul limit, period count).
	 */
	protected static void sendRaz()
	{
		// si bluetooth actif
		if (BasketMainActivity.matchState!=1)
			return;
		
		// envoi parametres shot clock
		bluetooth.write("RAZ/" +
					 (BasketMainActivity.preferences.getBoolean("prefPreparation", false) ? "true" : "false")+"/" +
					 BasketMainActivity.preferences.getString("prefPreparationTime", "3")+"/"+
					 BasketMainActivity.preferences.getString("prefPeriodeTime", "10")+"/" +
					 BasketMainActivity.preferences.getString("prefProlongationTime", "5")+"/" +
					 (BasketMainActivity.preferences.getBoolean("PrefRazHalfTime", false) ? "true" : "false")+"/" +
					 BasketMainActivity.preferences.getString("prefNbFauteEquipe", "5")+"/" +
					 BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5")+"/" +
					 BasketMainActivity.preferences.getString("prefNbPeriode", "4") );

		// envoi information equipe
		bluetooth.write("EQU/1/"+MatchDatabase.getTeamName(1)+"/"+MatchDatabase.getTeamStyle(1));
		// Team lines take the form "EQU/<team>/<name>/<style>".
		bluetooth.write("EQU/2/"+MatchDatabase.getTeamName(2)+"/"+MatchDatabase.getTeamStyle(2));

		// envoi tout les joueurs
		Cursor c = MatchDatabase.queryPlayerStats(-1,-1,false,false,true,false);
		// The cursor is walked from the first row until isAfterLast and closed afterwards; a null
		// cursor skips the player lines.
		if (c!=null)
		{
			c.moveToFirst();
			while (c.isAfterLast()==false)
			{
				// One line per player: team, player id, name, shirt number, licence and playing
				// flag, in that order.
				bluetooth.write("JOU/"+
				   				c.getInt(c.getColumnIndex("EQUIPE"))+"/"+
				   				c.getLong(c.getColumnIndex("_IDJ"))+"/"+
				   				c.getString(c.getColumnIndex("NOM_JOUEUR"))+"/"+
				   				c.getInt(c.getColumnIndex("NUM_JOUEUR"))+"/"+
				   				c.getString(c.getColumnIndex("LICENCE"))+"/"+
				   				c.getInt(c.getColumnIndex("PLAYING"))
				);
				c.moveToNext();
			}
			c.close();
		}
		
		// coach
		bluetooth.write("JOU/1/"+MatchDatabase.getPlayerId(1, -1)+"/-/"+"-1"+"/"+"-"+"/"+"0");
		// Three extra player lines with shirt number -1 and placeholder name and licence, for
		// teams 1, 2 and 10, each with the id getPlayerId returns for number -1.
		bluetooth.write("JOU/2/"+MatchDatabase.getPlayerId(2, -1)+"/-/"+"-1"+"/"+"-"+"/"+"0");
		bluetooth.write("JOU/10/"+MatchDatabase.getPlayerId(10, -1)+"/-/"+"-1"+"/"+"-"+"/"+"0");

		// envoi de tout les evenement
		c = MatchDatabase.queryAllEvents();
		// Every stored event follows as "EVE/" with event id, player id, code, time, period, foul,
		// score and the X and Y position.
		if (c!=null)
		{
			c.moveToFirst();
			while (c.isAfterLast()==false)
			{
				bluetooth.write("EVE/"+
						c.getLong(c.getColumnIndex("_IDE"))+"/"+
			   			c.getLong(c.getColumnIndex("_IDJ"))+"/"+
						c.getInt(c.getColumnIndex("CODE"))+"/"+
						c.getLong(c.getColumnIndex("TIME"))+"/"+
						c.getInt(c.getColumnIndex("PERIODE"))+"/"+
						c.getInt(c.getColumnIndex("FAUTE"))+"/"+
						c.getInt(c.getColumnIndex("SCORE"))+"/"+
						c.getFloat(c.getColumnIndex("X"))+"/"+
						c.getFloat(c.getColumnIndex("Y"))
	   			);
				c.moveToNext();
			}
			c.close();
		}
		// The period, clock state and the closing "AFF" come after all players and events, so the
		// peer gets them last.
		bluetooth.write("PER/" + BasketMainActivity.getPeriode());
		
		Chrono.sendState(0);
		bluetooth.write("AFF");
	}
	
	/*
	 * Marque un panier, en demandant le joueur si besoin. 
	 */
	public void addPanier(int panier1,int panier2)
	{
		// Starts the player chooser when it must, otherwise inserts the basket at once for the
		// selected shirt number, which may be -1.
		boolean openPanier = false;
		// Exactly one of panier1 and panier2 must be nonzero. If both are zero or both are set,
		// nothing is inserted and only the score display is refreshed.
		if (panier1!=0 && panier2==0)
		{
			faulteIntentTeam1.putExtra("panier", panier1); 
			faulteIntentTeam1.putExtra("coach", false); // un panier n'est jamais un coach
			faulteIntentTeam1.putExtra("periode", getPeriode()); 
			faulteIntentTeam1.putExtra("time", Chrono.getElapsed());
			
			// The chooser is used only if prefScoreJoueur is on, the team has players, and the
			// match is past the preparation period 0.
			openPanier = (BasketMainActivity.preferences.getBoolean("prefScoreJoueur", true)
					 	&& MatchDatabase.countPlayers(1) > 0
					 	&& getPeriode()>0);
			
			// On regarde le choix dans le fragment (soit selection joueur ou coach)
			int p = BasketMainActivity.getSelectedDossard(1);
			// When the chooser opens, nothing is inserted here; onActivityResult stores the basket
			// under requestScore with the extras put above.
			if (p==-1 && openPanier)
			{
				startActivityForResult(faulteIntentTeam1, requestScore);
			} else {
				// The position comes from the court view when it exists; otherwise the fixed point
				// (128, 128) is stored.
				if (MainScoreFragment.terrain!=null)
					MatchDatabase.insertBasket(panier1, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 1, p, MainScoreFragment.terrain.getX(), MainScoreFragment.terrain.getY());
				else
					MatchDatabase.insertBasket(panier1, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 1, p, 128, 128);

				// refresh fragment fautes (pour identifier les joueurs qui ont des fautes)
				BasketMainActivity.updateFaute(1);

				MainScoreFragment.refreshPlayer(1, p);
			}
		}
		else if (panier2!=0 && panier1==0)
		{
			faulteIntentTeam2.putExtra("panier", panier2);
			faulteIntentTeam2.putExtra("coach", false); // un panier n'est jamais un coach
			faulteIntentTeam2.putExtra("periode", getPeriode());
			faulteIntentTeam2.putExtra("time", Chrono.getElapsed());

			openPanier = (BasketMainActivity.preferences.getBoolean("prefScoreJoueur", true)
					 	&& MatchDatabase.countPlayers(2) > 0
					 	&& getPeriode()>0);

			// On regarde le choix dans le fragment (soit selection joueur ou coach)
			int p = BasketMainActivity.getSelectedDossard(2);
			if (p==-1 && openPanier)
			{
				startActivityForResult(faulteIntentTeam2, requestScore);
			} else {

				if (MainScoreFragment.terrain!=null)
					MatchDatabase.insertBasket(panier2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 2, p, MainScoreFragment.terrain.getX(), MainScoreFragment.terrain.getY());
				else
					MatchDatabase.insertBasket(panier2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 2, p, 128, 128);

				// refresh fragment fautes
				BasketMainActivity.updateFaute(2);

				MainScoreFragment.refreshPlayer(2, p);
			}
		}
		
		// Always runs, so when the chooser was opened the scores shown are those before the
		// pending basket.
		MainScoreFragment.setScores(MatchDatabase.getTeamScore(1), MatchDatabase.getTeamScore(2));
	}

	// montre les fragments des fautes si is y a des equipes
	void showFauteFragments(boolean showTeam1,boolean showTeam2)
	{
		// Builds one transaction that shows or hides each team's foul fragment; fragments that are
		// not found are left out.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		Fragment fx;
		if (showTeam1)
		{
			fx = getSupportFragmentManager().findFragmentById(R.id.faute1);
			if (fx!=null)
				transaction.show(fx);
		}
		else
		{
			fx = getSupportFragmentManager().findFragmentById(R.id.faute1);
			if (fx!=null)
				transaction.hide(fx);
		}

		if (showTeam2)
		{
			fx = getSupportFragmentManager().findFragmentById(R.id.faute2);
			if (fx!=null)
				transaction.show(fx);
		}
		else
		{
			fx = getSupportFragmentManager().findFragmentById(R.id.faute2);
			if (fx!=null)
				transaction.hide(fx);
		}

		// Commit the transaction
		transaction.commitAllowingStateLoss();
		
	}
	/**
	 * Reloads the foul list of one team, under the same isInLayout condition as
	 * getSelectedDossard.
	 */
	public static void updateFaute(int idEquipe)
	{
		if (idEquipe == 1)
		{
			Fragment f = instance.getSupportFragmentManager().findFragmentById(R.id.faute1);
			if (f!=null && f.isInLayout())
				( (FragmentFaute) f).loadTeam(idEquipe,false);
		}

		if (idEquipe == 2)
		{
			Fragment f = instance.getSupportFragmentManager().findFragmentById(R.id.faute2);
			if (f!=null && f.isInLayout())
				( (FragmentFaute) f).loadTeam(idEquipe,false);
		}
	}
	public void addFaute(int faute1,int faute2)
	{
		// on peut choisir le joueur si on a crocher pour le match *ou* si c'est une faute technique joueur
		boolean openFaute = false;

		// Stores a foul the same way addPanier stores a basket, but uses the foul request code and
		// adds an extra event when a player reaches the foul limit.
		if (faute1!=0)
		{
			faulteIntentTeam1.putExtra("faute", faute1); 
			faulteIntentTeam1.putExtra("periode", getPeriode()); 
			faulteIntentTeam1.putExtra("time", Chrono.getElapsed());
			// Fouls set coach to true, while baskets set it to false on the same shared intent.
			faulteIntentTeam1.putExtra("coach", true);
			// Code 31 opens the player chooser even when prefFauteJoueur is off. Unlike addPanier,
			// faute1 takes precedence here when both faute1 and faute2 are set.
			openFaute = ( ((BasketMainActivity.preferences.getBoolean("prefFauteJoueur", true))
				                       || faute1==31)
					 	&& MatchDatabase.countPlayers(1) > 0);
			
			// On regarde le choix dans le fragment (soit selection joueur ou coach)
			int p = BasketMainActivity.getSelectedDossard(1);
			// As in addPanier, the chooser returns through onActivityResult, which then stores the
			// foul and runs the foul-limit check itself.
			if (p==-1 && openFaute)
			{
				startActivityForResult(faulteIntentTeam1, requestFaute);
			} else {
				// After the insert, a player whose foul count reaches prefNbFauteJoueur gets an
				// extra event with code 2 at (128, 128). Example: with the limit "5", the fifth
				// foul makes getPlayerFouls return 5, and 5 >= 5 adds the event; a fourth foul
				// adds nothing.
				if (MainScoreFragment.terrain!=null)
					MatchDatabase.insertTimedEvent(faute1, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 1, p, MainScoreFragment.terrain.getX(), MainScoreFragment.terrain.getY());
				else
					MatchDatabase.insertTimedEvent(faute1, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 1, p, 128, 128);
		
				// ajout faute technique coach
				if (MatchDatabase.getPlayerFouls(1, p) >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5")))
					MatchDatabase.insertTimedEvent(2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 1, p, 128, 128);

				// refresh fragment fautes (pour identifier les joueurs qui ont des fautes)
				BasketMainActivity.updateFaute(1);
				MainScoreFragment.refreshPlayer(1, p);
			}
		}
		else if (faute2!=0)
		{
			faulteIntentTeam2.putExtra("faute", faute2);
			faulteIntentTeam2.putExtra("coach", true);
			faulteIntentTeam2.putExtra("periode", getPeriode());
			faulteIntentTeam2.putExtra("time", Chrono.getElapsed());
			openFaute = ((BasketMainActivity.preferences.getBoolean("prefFauteJoueur", true)
								   || faute2==31)
				 	&& MatchDatabase.countPlayers(2) > 0);

			// On regarde le choix dans le fragment (soit selection joueur ou coach)
			int p = BasketMainActivity.getSelectedDossard(2);
			if (p==-1 && openFaute)
			{
				startActivityForResult(faulteIntentTeam2, requestFaute);
			} else {
				if (MainScoreFragment.terrain!=null)
					MatchDatabase.insertTimedEvent(faute2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 2, p, MainScoreFragment.terrain.getX(), MainScoreFragment.terrain.getY());
				else
					MatchDatabase.insertTimedEvent(faute2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 2, p, 128, 128);
				// Same foul-limit rule as team 1, applied to team 2 and the selected shirt number
				// p.
				if (MatchDatabase.getPlayerFouls(2, p) >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5")))
					MatchDatabase.insertTimedEvent(2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), 2, p, 128, 128);

				MainScoreFragment.refreshPlayer(2, p);

				// refresh fragment fautes
				updateFaute(2);
			}
		}

		// refresh time outs (car elles ont pu etre declenche par les fautes d'equipes
		MainScoreFragment.updateFouls();
	}
	
	/**
	 * Refreshes both foul lists, the score pair and the period label; onResume and the swap item
	 * rely on it.
	 */
	public void refreshAll()
	{
		// mise a jour affichage
		updateFaute(1);
		updateFaute(2);
		MainScoreFragment.setScores(MatchDatabase.getTeamScore(1), MatchDatabase.getTeamScore(2));
		MainScoreFragment.updatePeriod();
	}
	
    // action apres choix equipe, dossard et type de panier
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {  
        // Each request code is checked in its own if, not as a chain; the team editor codes run
        // whatever the result code is.
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == requestScore) 
        {
            if (resultCode == RESULT_OK) 
            {
            	// The team, shirt number, period and time come back in the result extras; a
            	// missing team defaults to 1 and a missing shirt number to 0.
            	if (MainScoreFragment.terrain!=null)
	            	MatchDatabase.insertBasket(data.getIntExtra("panier",0), data.getIntExtra("periode", 0),
	            			data.getLongExtra("time", 0),
	            			data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0),
	            			MainScoreFragment.terrain.getX(),MainScoreFragment.terrain.getY());
            	else
	            	MatchDatabase.insertBasket(data.getIntExtra("panier",0), data.getIntExtra("periode", 0),
	            			data.getLongExtra("time", 0),
	            			data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0),
	            			128,128);
	            
	            MainScoreFragment.refreshPlayer(data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0));
            
	            MainScoreFragment.updateFouls();
            } 
            else 
            {
                 Log.v("Basket", "panier annul\u00e9");
            }
        }
        
        // action apres choix equipe, dossard et type de faute
        if (requestCode == requestFaute)
        {
        	if (resultCode == RESULT_OK) 
            {
            	// The stored event uses the period and time taken when the foul was entered, not
            	// those current when the chooser returns.
            	if (MainScoreFragment.terrain!=null)
	            	MatchDatabase.insertTimedEvent(data.getIntExtra("faute",0), data.getIntExtra("periode", 0),
	            			data.getLongExtra("time", 0),
	            			data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0),
	            			MainScoreFragment.terrain.getX(),MainScoreFragment.terrain.getY());            		
            	else
	            	MatchDatabase.insertTimedEvent(data.getIntExtra("faute",0), data.getIntExtra("periode", 0),
	            			data.getLongExtra("time", 0),
	            			data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0),
	            			128,128);            		            		
				// ajout faute technique coach
				if (MatchDatabase.getPlayerFouls(data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0)) >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5")))
					MatchDatabase.insertTimedEvent(2, data.getIntExtra("periode", 0),
							data.getLongExtra("time", 0),
							data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0), 128, 128);
               // Refreshes the team foul counters, since the new foul may change them, before the
               // player row.
               MainScoreFragment.updateFouls();
            	MainScoreFragment.refreshPlayer(data.getIntExtra("idEquipe",1), data.getIntExtra("dossard",0));
            }        	
        }
        
        // action apres l'ecran de modification de nom (afin de forcer le rechargement de la base si le nom change)
        if (requestCode == requestRaz)
        {
			// The names are compared ignoring case; a different team 1 name sets idMatch to -1,
			// the same value onCreate writes for a new database.
			if (lastTeam1Name.equalsIgnoreCase(MatchDatabase.getTeamName(1))==false)
			{
				Editor edit = BasketMainActivity.preferences.edit();
				edit.putLong("idMatch", -1);
				edit.commit();
			}
			MainScoreFragment.updateTeamStyles();
			MainScoreFragment.showTeamPlayers(1);
        	showFauteFragments(MatchDatabase.countPlayers(1) > 0, MatchDatabase.countPlayers(2) > 0);
        	sendRaz();
        }
        
        // menu_configEquipe (both teams) and menu_configEquipeB both return through this request
        // code: both teams' names are compared.
        if (requestCode == requestEquipe)
        {
			// A name change on either team resets idMatch, then both player lists and both foul
			// fragments are redrawn and the peer is resent the match.
			if (lastTeam1Name.equalsIgnoreCase(MatchDatabase.getTeamName(1)) == false || lastTeam2Name.equalsIgnoreCase(MatchDatabase.getTeamName(2)) == false)
			{
				Editor edit = BasketMainActivity.preferences.edit();
				edit.putLong("idMatch", -1);
				edit.commit();
			}
			MainScoreFragment.updateTeamStyles();
			MainScoreFragment.showTeamPlayers(1);
        	MainScoreFragment.showTeamPlayers(2);
        	showFauteFragments(MatchDatabase.countPlayers(1) > 0, MatchDatabase.countPlayers(2) > 0);
        	sendRaz();
        }

        // The chosen device address comes back in the extra named by
        // ListAppareilBluethoot.EXTRA_ADDRESS; a cancelled list does nothing.
        if (requestCode == requestBluetooth) {
            // If the user has chosen an item
            if (resultCode == RESULT_OK) {

            	// recupere l'adresse du device bluetooth selectionne
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(data.getExtras()
                        .getString(ListAppareilBluethoot.EXTRA_ADDRESS));
                if (bluetooth!=null)
                {
	                // A device with one fixed name is connected with type 1, any other with type
	                // 2; type 1 is the one for which the battery level appears in the menu.
	                if (device.getName().equals("HC-05"))
	    				bluetooth.connect(device,1);
	    			else
	    				bluetooth.connect(device,2);
                }
            }
        }
        
    }
	
	/**
	 * Sets up the database, preferences and static instance, opens a match file passed in by the
	 * intent, builds the scoreboard fragment, and seeds a new match when the database is empty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
	    super.onCreate(savedInstanceState);  
		// Built before preferences and instance are set; MatchDatabase.open is called further
		// down, after any incoming file is loaded.
		new MatchDatabase(this);

	    // definit les preferences de l'application + en cas de premier lancement
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);

	    // supprime le faux parametre de relancabilite
		if (savedInstanceState != null) 
			extrasCleared = savedInstanceState.getBoolean("extras_cleared_out", false);

		// Must be set before startPeriodTimer below, which compares the fragment's host against
		// it.
		instance = this;
		
		// Figure out which way we should get the file
        final String scheme = getIntent().getScheme();
        // Only content and file URIs are treated as a match file to open; any other launch skips
        // this block.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
        	try
        	{
				File input = new File(getIntent().getData().getPath());
				// a content URI's path names no file: its stream is first copied to the cache
				if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
					input = new File(getCacheDir(), "opened.bsk");
					InputStream in = getContentResolver().openInputStream(getIntent().getData());
					FileOutputStream out = new FileOutputStream(input);
					byte[] buffer = new byte[1024*512];
					for (int read; (read = in.read(buffer)) != -1; )
						out.write(buffer, 0, read);
					out.close();
					in.close();
				}
				// Any failure while copying or loading shows a short toast and the activity
				// continues with the existing database.
				LoadDialogFragment.loadFile(input,this);
        	}
        	catch (Exception e)
        	{
        		Toast.makeText(this, "error while opening the file.", Toast.LENGTH_SHORT).show();
        		e.printStackTrace();
        	}
        }
		
        // Opened after the incoming file is loaded, so the screen reads the loaded match.
        MatchDatabase.open();
        
        // creation des fragments
        setContentView(R.layout.main_fragment);
        Fragment fragment = new MainScoreFragment();
        fragment.setArguments(new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.ContainerMain, fragment,"FP2");
		// commit() only schedules the transaction, so the fragment's views do not exist yet when
		// startPeriodTimer runs below.
		transaction.commit();
        
        // creation de la base si besoin
        if (MatchDatabase.isEmpty()==true)
        {
 			// A new database starts with no season and no match id, then its tables are reset and
 			// the clock is set for the first period.
 			Editor edit = BasketMainActivity.preferences.edit();
 			
 			edit.putLong("season", -1);
 			edit.putLong("idMatch", -1);
 			edit.commit();
        	
 			MatchDatabase.resetDatabase();
 			BasketMainActivity.startPeriodTimer();
        }
	    
        // Gives playBuzzer a player to stop on its first call.
        buzzerPlayer = new MediaPlayer();
        
        
	     // cast
        if (getString(R.string.ver).equals("toto"))
        {
			// Cast discovery is set up only when the ver string resource equals a fixed value;
			// otherwise mediaRouter stays null and onDestroy skips it.
			mediaRouter = MediaRouter.getInstance(this);
		    mediaRouteSelector = new MediaRouteSelector.Builder()
		            .addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"))
		            .build();
		    mediaRouter.addCallback(mediaRouteSelector, 
		    							routerCallback,
		                                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }

	    // The wake lock is created here, acquired in onResume and released in onPause, so each
	    // acquire is matched by a release.
	    powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "unTag");
	   
	}
	
	public static void placeholder()
	{

	}

	// Cast status hooks called by ServiceChromecast and its callbacks; the scoreboard shows no cast state.
	static void onCastError()
	{
	}

	static void onCastDisconnected()
	{
	}

	private Runnable releaseBuzzerTask = new ReleasePlayerRunnable(this);

	
	private PowerManager powerManager;

	/**
	 * Builds the dialogs opened through showDialog; an unknown id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) 
	{
		AlertDialog dialog = null;
	    switch(id) 
	    {
	    // Ids 1 and 2 give the same reset confirmation; the menu_raz item opens id 2.
	    case 1:
	    case 2: {

	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	 // Set Dialog Title
	    	builder.setTitle(R.string.alert_raz);
	    	builder.setMessage(R.string.alert_raz_message);

	    	builder.setPositiveButton(R.string.alert_Ok, new ResetMatchListener(this));
	    	builder.setNegativeButton(R.string.alert_annul, new DismissDialogListener(this));

	    	dialog = builder.create();
	    	break;
	    }
	    // Shown by the menu_equipe item when no activity matches the team application's class
	    // name.
	    case 3: {

	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	 // Set Dialog Title
	    	builder.setTitle(R.string.menu_equipe);
	    	builder.setMessage(R.string.alert_menu_equipe_pub);

	    	builder.setPositiveButton(R.string.alert_equipe_market, new EquipeOkListener(this));
	    	builder.setNegativeButton(R.string.alert_annul, new CancelMatchDialogListener(this));

	    	dialog = builder.create();
	    	break;
	    }
	    case 5: {
	    		// Opened by onResume when the launcher extra asks for a new match; the message
	    		// adds the nomA and nomB extras as "A vs B".
	    		extrasCleared = true;

	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	 // Set Dialog Title
		    	builder.setTitle(R.string.alert_raz);
		    	Intent i = getIntent();
		    	builder.setMessage(getString(R.string.alert_raz_message)+"\n"+
		    			i.getStringExtra("nomA")+" vs "+i.getStringExtra("nomB"));

		    	builder.setPositiveButton(R.string.alert_Ok, new ContinueMatchListener(this));
		    	builder.setNegativeButton(R.string.alert_annul, new CancelDialogListener(this));

		    	dialog = builder.create();

				break;
	    }
	    }

	    return dialog;
	}
	
	/**
	 * Inflates the menu, hides the events item when prefEvents is off, and attaches the cast
	 * selector under the same condition as onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		
		menu.findItem(R.id.menu_event).setVisible(preferences.getBoolean("prefEvents", true));

		// fait paraitre l'icone cast
		if (getString(R.string.ver).equals("toto"))
		{
			MediaRouteActionProvider provider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item));
			provider.setRouteSelector(mediaRouteSelector);
		}
		
		String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// An extra menu item is added only for two fixed device identifiers; onOptionsItemSelected
		// finds it by its exact title text, trailing space included.
		if (androidId.equals("720ad4261803b2a3") || androidId.equals("3e44ebd759275deb"))
			menu.add("e-Marque (private) ");
		return true;
	}
	
	/**
	 * Closes the database, drops the media router callback, stops discovery and unregisters the
	 * Bluetooth state receiver when an adapter exists.
	 */
	@Override
	protected void onDestroy()
	{
		MatchDatabase.close();
		
		if(mediaRouter != null){
			mediaRouter.removeCallback(routerCallback);
		}

        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            if (bluetoothReceiver != null) {
                    unregisterReceiver(bluetoothReceiver);
            }
        }
        
		super.onDestroy();
	}
	
	/**
	 * Each menu id is checked in its own if; only the save branch returns early, and the rest fall
	 * through to the superclass call at the end.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		if (item.getItemId() == R.id.menu_pref)
		{
			Intent i = new Intent(this, MesOldPreferences.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_raz)
		{
			this.showDialog(2);
		}
		// Team editing is refused while matchState is 2, matching the items onPrepareOptionsMenu
		// disables.
		if (item.getItemId() == R.id.menu_configEquipe && matchState!=2)
		{
			Intent i = new Intent(getBaseContext(), EquipeListeJoueur.class);

			i.putExtra("idEquipe1", 1);
			i.putExtra("nom1", MatchDatabase.getTeamName(1));
			i.putExtra("style1", MatchDatabase.getTeamStyle(1));
			// The old names are captured before the editor starts so onActivityResult can compare
			// them with what the database holds afterwards.
			lastTeam1Name = MatchDatabase.getTeamName(1);
			i.putExtra("idEquipe2", 2);
			i.putExtra("nom2", MatchDatabase.getTeamName(2));
			i.putExtra("style2", MatchDatabase.getTeamStyle(2));
			
			lastTeam2Name = MatchDatabase.getTeamName(2);
			
			startActivityForResult(i,requestEquipe);
		}
		if (item.getItemId() == R.id.menu_configEquipeA && matchState!=2)
		{
			Intent i = new Intent(getBaseContext(), EquipeListeJoueur.class);
			i.putExtra("idEquipe", 1);
			i.putExtra("nom", MatchDatabase.getTeamName(1));
			i.putExtra("style", MatchDatabase.getTeamStyle(1));
			
			lastTeam1Name = MatchDatabase.getTeamName(1);

			// Team A alone returns through requestRaz, which compares only the team 1 name.
			startActivityForResult(i,requestRaz); // res 2
		}
		if (item.getItemId() == R.id.menu_configEquipeB && matchState!=2)
		{
			Intent i = new Intent(getBaseContext(), EquipeListeJoueur.class);
			i.putExtra("idEquipe", 2);
			i.putExtra("nom", MatchDatabase.getTeamName(2));
			i.putExtra("style", MatchDatabase.getTeamStyle(2));
			
			// Team B returns through requestEquipe, which compares both names, so both are
			// captured here.
			lastTeam1Name = MatchDatabase.getTeamName(1);
			lastTeam2Name = MatchDatabase.getTeamName(2);

			startActivityForResult(i,requestEquipe); // res 3
		}
		
		if (item.getItemId() == R.id.menu_listing)
		{
			Intent i = new Intent(getBaseContext(), Listing.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_stat)
		{
			Intent i = new Intent(getBaseContext(), StatistiqueEquipe.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_terrain)
		{
			Intent i = new Intent(getBaseContext(), StatTerrain.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_inverse && MainScoreFragment.terrain!=null)
		{
			MainScoreFragment.terrain.setInverse(!MainScoreFragment.terrain.isInverse());
			MainScoreFragment.terrain.invalidate();
		}
		if (item.getItemId() == R.id.menu_courbe)
		{
			Intent i = new Intent(getBaseContext(), StatCourbeScore.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_camembert)
		{
			Intent i = new Intent(getBaseContext(), StatPlayersCamembert.class);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_event)
		{
			Intent i = new Intent(getBaseContext(), StatEvents.class);
			startActivity(i);
		}


		// Exchanges the two teams, resets the match id, redraws every part of the scoreboard and
		// resends the match to the Bluetooth peer.
		if (item.getItemId() == R.id.menu_swap)
		{
			// Names and styles are read after swapTeams and then saved under the other team id.
			MatchDatabase.swapTeams();
						
			int style1 = MatchDatabase.getTeamStyle(1);
			int style2 = MatchDatabase.getTeamStyle(2);
			String name1 = MatchDatabase.getTeamName(1);
			String name2 = MatchDatabase.getTeamName(2);

			// reset id match
 			Editor edit = BasketMainActivity.preferences.edit();
 			// Same -1 match id that a renamed team gets in onActivityResult.
 			edit.putLong("idMatch", -1);
 			edit.commit();

			// met a jour la base
 			MatchDatabase.saveTeam(2, name1,style1);
 			MatchDatabase.saveTeam(1, name2,style2);
 			
 			// met a jour les interfaces
 			refreshAll();
 			MainScoreFragment.updateTeamStyles();
 			MainScoreFragment.updateFouls();
 			MainScoreFragment.updateTimeouts();
 			
 			// un peu dur mais ça evite de mixer les fautes des joueurs
			showFauteFragments(MatchDatabase.countPlayers(1) > 0, MatchDatabase.countPlayers(2) > 0);

			MainScoreFragment.refreshPlayersByPeriod(1);
			MainScoreFragment.refreshPlayersByPeriod(2);
			
			sendRaz();
		}
			
		if (item.getItemId() == R.id.menu_equipe)
		{
			// The team application is detected by asking the package manager whether its fixed
			// activity class resolves; at least one match starts LoadMatchTask, none shows dialog
			// 3.
			final PackageManager packageManager = getBaseContext().getPackageManager();
			Intent in = new Intent();
			in.setClassName("champ.basket.equipe", "champ.basket.equipe.EquipeActivity");

			List<ResolveInfo> list = packageManager.queryIntentActivities(in,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0)
			{
				new LoadMatchTask(this).execute();
			} else {
				this.showDialog(3);
			}

		}
		// Exports the match database to a .bsk file in the basket folder of external storage,
		// named "<team 1> vs <team 2> <date>.bsk".
		if (item.getItemId() == R.id.menu_save)
		{
			
			MatchDatabase.savePreferencesToDb();
			
			// Notify backup manager that data is changing.
			BackupManager backupManager = new BackupManager(this);
			backupManager.dataChanged();
			
			// nom du fichier
			Calendar cal = Calendar.getInstance();
			// The date uses the device's short date format; only "/" is replaced with "-", so a
			// date like d/m/y becomes d-m-y in the file name.
			String sd = DateFormat.getDateFormat(this).format(cal.getTime())+"";
			
			String filename = MatchDatabase.getTeamName(1)+" vs "+MatchDatabase.getTeamName(2)+" "+sd.replace("/", "-")+".bsk";
			
			// copie du fichier
			File fileInput = getDatabasePath("match.db");
			File dir = new File(Environment.getExternalStorageDirectory(), "/basket");
			if (!dir.exists())
				dir.mkdirs();
			File fileOutput = new File(dir, filename);

			// le fichier ne doit pas être ouvert pendant la copie pour être complet
			MatchDatabase.close();
			
			// The database is closed while it is copied and reopened afterwards whether or not the
			// copy worked; only a successful copy shows the path.
			if(copyFile(fileInput, fileOutput))
				Toast.makeText(this, getString(R.string.info_export_bdd)+"\n"+fileOutput, Toast.LENGTH_LONG).show();
			
			MatchDatabase.open();
			// Returns here so none of the later menu checks run for the save item.
			return true;
		}
		else if (item.getItemId() == R.id.menu_load)
		{
		    // The load dialog is opened in mode 1; the extra title-matched item uses mode 3.
		    LoadDialogFragment loadDialog= LoadDialogFragment.newInstance(1);
			loadDialog.show(getSupportFragmentManager(),"LOAD");
		}
		if (item.getTitle().equals("e-Marque (private) "))
		{
		    LoadDialogFragment loadDialog= LoadDialogFragment.newInstance(3);
			loadDialog.show(getSupportFragmentManager(),"LOAD");
		}
		
		if (item.getItemId() == R.id.menu_blue)
		{
        	// The battery shown in the menu starts at 0 for each new connection; the chosen device
        	// comes back under requestBluetooth.
        	whistleBattery = 0;
        	Intent serverIntent = new Intent(instance, ListAppareilBluethoot.class);
        	startActivityForResult(serverIntent,requestBluetooth);
		}
		if (item.getItemId() == R.id.menu_blue_off)
		{
			// After stopping the link, initBluetooth builds a new connection manager and listens
			// again when the adapter is on.
			if (bluetooth!=null)
				bluetooth.stop();
			bluetooth = null;
			initBluetooth();
		}

		if (item.getItemId() == R.id.menu_fiba)
		{
	    	// API 19 and above build a PDF in CreatePdfFile; older versions fill the spreadsheet
	    	// template and share it.
	    	if (Build.VERSION.SDK_INT >= 19)
	    	{
	    		Intent i = new Intent(getBaseContext(), CreatePdfFile.class);
	    		startActivity(i);
	    	}else{
	    		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    		shareIntent.setType("application/excel");
	    		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_titre)+" "+MatchDatabase.getTeamName(1)+" / "+MatchDatabase.getTeamName(2));
	    		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_fichier));
	    		File dir = new File(Environment.getExternalStorageDirectory(), "/basket");
	    		if (!dir.exists())
	    			dir.mkdirs();
	    		// The raw template is copied to temp.xls, filled into sheet.xls, and sheet.xls is
	    		// the file that gets shared.
	    		File sheetFile = new File(dir, "sheet.xls");
	    		File fileCopy = new File(dir, "temp.xls");
	    		InputStream myInput;
	    		myInput = getResources().openRawResource(R.raw.sheet);
	    		// A failed copy or export shares nothing and tells the user.
	    		if (!Listing.copyStreamToFile(myInput, fileCopy) || !ScoreSheetExporter.exportScoreSheet(this, fileCopy, sheetFile)) {
	    			Toast.makeText(this, R.string.mes_erreur_sd, Toast.LENGTH_SHORT).show();
	    			return super.onOptionsItemSelected(item);
	    		}
	    		// The sheet is attached as a file URI and the share chooser returns through
	    		// requestShare, which onActivityResult does not handle.
	    		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+sheetFile.toString()));
	    		startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)),requestShare);
	    	}		
		}		
		
	    return super.onOptionsItemSelected(item);
	}
	
 
	
	/**
	 * Releases the screen lock, saves the clock to preferences and stops any buzzer still playing.
	 */
	@Override
	protected void onPause() 
	{  
		wakeLock.release();
		
        Editor editor = BasketMainActivity.preferences.edit();
		editor.putBoolean("chrono.run",Chrono.isRunning());
		editor.putLong("chrono.time", Chrono.getRemaining());
		editor.putLong("chrono.periode", Chrono.getDurationMinutes());
		// The wall-clock time of the pause is saved next to the remaining time and running flag,
		// so onResume can pass all of them to Chrono.restore.
		editor.putLong("chrono.ref", System.currentTimeMillis());
		editor.commit();
		
		// arrete le son au cas ou il soit encore en train de jouer
		try{buzzerPlayer.stop();}catch (Exception e) {e.printStackTrace();}
		
		super.onPause();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
	}
	
	/**
	 * Enables and hides menu items from the period, matchState, the court view and the Bluetooth
	 * connection type.
	 */
	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		// The statistics items are usable only after the preparation period 0.
		menu.findItem(R.id.menu_stat).setEnabled(getPeriode()>0);
		menu.findItem(R.id.menu_courbe).setEnabled(getPeriode()>0);
		menu.findItem(R.id.menu_camembert).setEnabled(getPeriode()>0);
		
		
		// While a peer is linked (1 or 2) the connect item is hidden, the disconnect item shown,
		// and preferences cannot be opened.
		if (matchState==2 || matchState==1)
		{
			menu.findItem(R.id.menu_blue).setEnabled(false);
			menu.findItem(R.id.menu_blue).setVisible(false);
			menu.findItem(R.id.menu_blue_off).setEnabled(true);
			menu.findItem(R.id.menu_blue_off).setVisible(true);
			menu.findItem(R.id.menu_pref).setEnabled(false);
		}
		else
		{
			menu.findItem(R.id.menu_blue_off).setEnabled(false);
			menu.findItem(R.id.menu_blue_off).setVisible(false);
			menu.findItem(R.id.menu_blue).setEnabled(true);
			menu.findItem(R.id.menu_blue).setVisible(true);
			menu.findItem(R.id.menu_pref).setEnabled(true);
		}
	
		if (matchState==2)
		{
			menu.findItem(R.id.menu_raz).setEnabled(false);
			menu.findItem(R.id.menu_swap).setEnabled(false);
			// The menu has either separate team A and B items or a single team item; when team A
			// is present team B is assumed present too.
			if (menu.findItem(R.id.menu_configEquipeA)!=null)
			{
				menu.findItem(R.id.menu_configEquipeA).setEnabled(false);
				menu.findItem(R.id.menu_configEquipeB).setEnabled(false);
			}
			else
				menu.findItem(R.id.menu_configEquipe).setEnabled(false);
		}
		else
		{
			menu.findItem(R.id.menu_raz).setEnabled(true);
			menu.findItem(R.id.menu_swap).setEnabled(true);
			if (menu.findItem(R.id.menu_configEquipeA)!=null)
			{
				menu.findItem(R.id.menu_configEquipeA).setEnabled(true);
				menu.findItem(R.id.menu_configEquipeB).setEnabled(true);
			}
			else
				menu.findItem(R.id.menu_configEquipe).setEnabled(true);
		}

		if (MainScoreFragment.terrain==null)
		{
			menu.findItem(R.id.menu_inverse).setEnabled(false);
			menu.findItem(R.id.menu_inverse).setVisible(false);
		}
		else
		{
			menu.findItem(R.id.menu_inverse).setEnabled(true);
			menu.findItem(R.id.menu_inverse).setVisible(true);
		}

		// Only a type 1 connection shows the whistle battery level in the disconnect title.
		if (bluetooth!=null && bluetooth.getConnectType()==1)
			menu.findItem(R.id.menu_blue_off).setTitle(getString(R.string.menu_blue_off)+" ("+whistleBattery+")");
		
	    return true;
	}
	
	/**
	 * Keeps the screen on, handles a new match asked for by the launcher, rebuilds the fault
	 * intents, applies view preferences, restores the clock and starts Bluetooth.
	 */
	@Override
	protected void onResume() 
	{
		wakeLock.acquire();
		
		// Adds the keep-screen-on window flag on top of the wake lock acquired just above.
		WindowManager.LayoutParams lp = getWindow().getAttributes(); 
	    lp.flags|=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; 
	    getWindow().setAttributes(lp);
	    
	    // widget
	    Intent in = getIntent();
	    // The launcher extra is overwritten before the dialog is shown, so the same intent opens
	    // dialog 5 only once.
	    if (in.getStringExtra("Launcher")!=null && in.getStringExtra("Launcher").equals("NewMatch"))
	    {
	    	in.putExtra("Launcher","Match commenc\u00e9");
	    	showDialog(5);
	    }
	    
	    // Built fresh on each resume with team 1 or 2, no basket, period 1 and time 0 as defaults.
	    faulteIntentTeam1 = new Intent(getApplicationContext(), ActivityFaute.class);
		faulteIntentTeam1.putExtra("idEquipe", 1);
		faulteIntentTeam1.putExtra("panier", 0);
		faulteIntentTeam1.putExtra("periode", 1);
		faulteIntentTeam1.putExtra("time", 0);
		
		faulteIntentTeam2 = new Intent(getApplicationContext(), ActivityFaute.class);
		faulteIntentTeam2.putExtra("idEquipe", 2);
		faulteIntentTeam2.putExtra("panier", 0);
		faulteIntentTeam2.putExtra("periode", 1);
		faulteIntentTeam2.putExtra("time", 0);

		// Affiche / cache les fragments des evenements
		if (BasketMainActivity.preferences.getBoolean("prefEvents", true))
		{
			// The event fragments are shown or hidden together according to prefEvents.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			Fragment fx;
			fx = getSupportFragmentManager().findFragmentById(R.id.event1);
			if (fx!=null)
				transaction.show(fx);

			fx = getSupportFragmentManager().findFragmentById(R.id.event2);
			if (fx!=null)
				transaction.show(fx);

			// Commit the transaction
			transaction.commitAllowingStateLoss();
		}
		else
		{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			Fragment fx;
			fx = getSupportFragmentManager().findFragmentById(R.id.event1);
			if (fx!=null)
				transaction.hide(fx);

			fx = getSupportFragmentManager().findFragmentById(R.id.event2);
			if (fx!=null)
				transaction.hide(fx);

			// Commit the transaction
			transaction.commitAllowingStateLoss();
		}
		
	    // recree le fragment principal si la preference terrain a change
	    if ( ((MainScoreFragment.terrain==null)
	    				&& (BasketMainActivity.preferences.getBoolean("prefTerrain", true)))
	         || ((MainScoreFragment.terrain!=null)
	        	    && (BasketMainActivity.preferences.getBoolean("prefTerrain", true)==false)))
	    {
	    	// The main fragment is replaced only when prefTerrain disagrees with whether a court
	    	// view exists, so a change of that preference takes effect on return.
	    	Log.v("BasketActi","restart");
	        Fragment nouveauFragment = new MainScoreFragment();
	        
	        nouveauFragment.setArguments(new Bundle());

	        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	        transaction.replace(R.id.ContainerMain, nouveauFragment);
	        transaction.commit();
	    }

        // initialisation du chrono
		if (Chrono.isFinished()==false && getPeriode()==1
			&& Long.valueOf(preferences.getString("prefPeriodeTime", "10")) != Chrono.getDurationMinutes() )
	    {
	        // In period 1 with an unfinished clock, a changed prefPeriodeTime resizes the clock.
	        // Example: the clock at 10 and the preference changed to "12" gives Chrono a 12 minute
	        // duration.
	        Chrono.setDuration(Long.valueOf(preferences.getString("prefPeriodeTime", "10")));
	    }
	    // The saved clock is restored only once per Chrono initialisation; the last argument is
	    // true when a peer is linked.
	    if (Chrono.isInitialized()==false)
        	Chrono.restore(preferences.getLong("chrono.periode",10),
	        			preferences.getLong("chrono.time",0),
	        			preferences.getLong("chrono.ref",0),
	        			preferences.getBoolean("chrono.run",false),
	        			matchState==2 || matchState==1);
	    
		// The scoreboard is redrawn from the database on every resume, followed by the foul
		// fragments shown only for teams with players.
		refreshAll();
        MainScoreFragment.updateFouls();
        MainScoreFragment.updateTimeouts();

	        showFauteFragments(MatchDatabase.countPlayers(1) > 0, MatchDatabase.countPlayers(2) > 0);

		super.onResume();
		
        // Any result other than SUCCESS shows Google Play services' own error dialog.
        int api = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (api != ConnectionResult.SUCCESS) 
            GooglePlayServicesUtil.getErrorDialog(api, this, 0).show();
        
	    // The receiver is registered after initBluetooth and listens for adapter state changes;
	    // onDestroy unregisters it.
	    initBluetooth();
	    
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
	}

	
	/**
	 * Created with this activity at construction, so it exists before onResume registers it.
	 */
	public final BroadcastReceiver bluetoothReceiver = new BluetoothReceiver(this);
	
	// sauvegarde le parametre fallacieux de relancabilite
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Keeps extrasCleared across recreation under the same key onCreate reads.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("extras_cleared_out", extrasCleared);
	}

	/**
	 * Copies src to dst in 512 KiB blocks, closing both streams in finally blocks; returns true
	 * after a full copy and false on any IOException, including a missing source.
	 */
	public static boolean copyFile(File src, File dst) 
	{
		try 
		{
			FileInputStream inStream = new FileInputStream(src);
			try {
		        FileOutputStream fs = null;
		        try {
		                fs = new FileOutputStream(dst);
		                // The buffer is written only up to the count read, so the last partial
		                // block is copied exactly.
		                byte[] buffer = new byte[1024*512];
		                int read = 0;
		                while((read = inStream.read(buffer)) != -1) {
		                        fs.write(buffer, 0, read);
		                }
		        } finally {
		                if (fs != null)
		                        fs.close();
		        }
			} finally {
				inStream.close();
			}
		
			return true;
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches the default adapter into the static field; a device without Bluetooth leaves it null
	 * and creates no connection.
	 */
	final void initBluetooth() {
 	    // Get local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (bluetoothAdapter != null) {
			Log.v("BasketActi", "bluetooth ok");
			// A manager is made only when none exists, so repeated calls from onResume keep the
			// current connection.
			if (bluetooth == null) {
				Log.v("BasketActi", "bluetooth connexion");
				bluetooth = new ConnectionManager(instance, new CommHandler(
						this));
				// start smartphone as server
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					// Listening starts only if the adapter is already on at this call.
					Log.v("BasketActi", "bluetooth start serveur");
					bluetooth.listen();
				}
			}
		}
		Log.v("BasketActi", "blue fini");
	}
}
