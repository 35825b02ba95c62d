/*
 * Handles Bluetooth events posted to this Handler: what 1 carries a connection state in arg1, and
 * what 2 carries a received text in obj. Connection states set BasketMainActivity.matchState to 1
 * for server, 2 for client and 0 after an error, and Chrono.sendState checks that value before
 * writing. A received text is matched on its first three letters and split on "/". Its fields then
 * go into MatchDatabase, shared preferences or Chrono, and the affected MainScoreFragment and
 * activity views are refreshed. progressDialog opens when a connection completes and closes on
 * MAJ, ARU or AFF.
 */
package champ.basket.score;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import champ.blue.ConnectionManager;

public final class CommHandler extends Handler {
	
	final BasketMainActivity activity;
	
	ProgressDialog progressDialog;

    public CommHandler(final BasketMainActivity anActivity) {
        super();
        activity = anActivity;
    }

    @Override
    public void handleMessage(final Message aMessage) {
        switch (aMessage.what) {
            case 1: // connection state change
               
                switch (aMessage.arg1) {
                	case ConnectionManager.STATE_LISTEN:Log.v("BasketActi","comm :ecoute...");
                		break;
                	case ConnectionManager.STATE_CONNECTING:Log.v("BasketActi","comm :connect...");
                		break;
                	case ConnectionManager.STATE_CONNECTED:Log.v("BasketActi","comm :connecté");
                			// Only the client writes MAJ. The side that receives it answers
                			// through sendRaz below.
                			if (BasketMainActivity.matchState == 2)
                				BasketMainActivity.bluetooth.write("MAJ");
                			break;
                	case ConnectionManager.STATE_CONNECTION_FINISHED_CLIENT:Log.v("BasketActi","comm :connecté client");
                			BasketMainActivity.matchState=2;
                			// Connect type 1 shows only a toast. Other types open an
                			// indeterminate, cancelable dialog that stays until a closing message
                			// arrives.
                			if (BasketMainActivity.bluetooth.getConnectType() == 1 ){
                				Toast.makeText(activity.getApplication(), StringResources.sifflet, Toast.LENGTH_LONG).show();
                			}else{
                				progressDialog = ProgressDialog.show(BasketMainActivity.instance, null, BasketMainActivity.instance.getString(StringResources.transfert),true,true);
                			}
                		break;
                	case ConnectionManager.STATE_CONNECTION_FINISHED_SERVER:Log.v("BasketActi","comm :connecté Serveur");
                			BasketMainActivity.matchState=1;
                			progressDialog = ProgressDialog.show(BasketMainActivity.instance, null, BasketMainActivity.instance.getString(StringResources.transfert),true,true);
                		break;
                	// matchState drops to 0 before bluetooth is nulled, so Chrono.sendState stops
                	// writing before the reference goes away.
                	case ConnectionManager.STATE_CONNEXION_FINISHED_ERROR:BasketMainActivity.matchState=0;Log.v("BasketActi","comm : fini");
                		BasketMainActivity.bluetoothAdapter.cancelDiscovery();
                		BasketMainActivity.bluetooth=null;
                		activity.initBluetooth();
                		break;
                	default: break;
                }
                 break;
            case 2: // message received from the remote device
                String msg = (String) aMessage.obj;
                Log.v("BasketActi","comm recu :"+msg);
                
                // These must match the whole text. RUN and MAJ also pass through the prefix checks
                // below, which neither of them matches.
                if (msg.equals("RUN"))
					try {
						MainScoreFragment.toggleChrono(false);
					} catch (ChronoException e1) {
						e1.printStackTrace();
					}
                if (msg.equals("MAJ"))
                {
                		BasketMainActivity.sendRaz();
                	if (progressDialog!=null )
						progressDialog.dismiss();
                }
                // A short or malformed message throws ArrayIndexOutOfBoundsException or
                // NumberFormatException, which is logged and the message dropped. Other exceptions
                // still escape, and database writes made before the failure stay in place.
                try {
                if (msg.length()>=3){
                if (msg.substring(0, 3).equals("ARU")   ){
                	if (progressDialog!=null )
						progressDialog.dismiss();
                	MainScoreFragment.stopChrono(false);
                	try{
                		// charAt(3) is the character right after "ARU", and getNumericValue maps a
                		// digit to 0–9. A missing character throws into the empty catch.
                		// lowBatteryShown limits the toast to one showing.
                		activity.whistleBattery = Character.getNumericValue(msg.charAt(3));
						if ( activity.whistleBattery < 93 && !activity.lowBatteryShown){
							Toast.makeText(activity.getApplication(), StringResources.decharge, Toast.LENGTH_LONG).show();
							activity.lowBatteryShown=true;
						}
					}catch (Exception e ){}
                }
                if (msg.substring(0, 3).equals("RAZ")){
                	MatchDatabase.clearMatchesAndPlayers();
                	
                	SharedPreferences.Editor prefEditor;
			        prefEditor = BasketMainActivity.preferences.edit();
			        
			        // Fields 1 to 8 fill the preferences. If the message is too short, the code
			        // fails before commit, so no preference is saved, but clearMatchesAndPlayers
			        // has already run.
			        prefEditor.putBoolean("prefPreparation", Boolean.valueOf(msg.split("/")[1]));
			        prefEditor.putString("prefPreparationTime", msg.split("/")[2]);
			        prefEditor.putString("prefPeriodeTime", msg.split("/")[3]);
			        prefEditor.putString("prefProlongationTime", msg.split("/")[4]);
			        prefEditor.putBoolean("PrefRazHalfTime", Boolean.valueOf(msg.split("/")[5]));
			        prefEditor.putString("prefNbFauteEquipe", msg.split("/")[6]);
			        prefEditor.putString("prefNbFauteJoueur", msg.split("/")[7]);
			        prefEditor.putString("prefNbPeriode", msg.split("/")[8]);

			        prefEditor.commit();
			        
			        MatchDatabase.removePlayer(1,-1);
			        MatchDatabase.removePlayer(2,-1);
			        MatchDatabase.removePlayer(10,-1);

                }
                
                if (msg.substring(0, 3).equals("EQU")){
                	
                	SharedPreferences.Editor prefEditor;
			        prefEditor = BasketMainActivity.preferences.edit();
					// LoadMatchTask later reads idMatch with -1 as its default.
					prefEditor.putLong("idMatch",-1);
					prefEditor.commit();
					
		        		MatchDatabase.saveTeam(Integer.valueOf(msg.split("/")[1]),msg.split("/")[2],Integer.valueOf(msg.split("/")[3]));
		        		MainScoreFragment.updateTeamStyles();
								
                }
                if (msg.substring(0, 3).equals("JOU")){
                		// Field 1 goes to insertPlayer as a long and to refreshPlayer as an int,
                		// together with field 4.
                		MatchDatabase.insertPlayer(Long.valueOf(msg.split("/")[1]),Long.valueOf(msg.split("/")[2]),msg.split("/")[3],Integer.valueOf(msg.split("/")[4]),msg.split("/")[5],Integer.valueOf(msg.split("/")[6]));
                		MainScoreFragment.refreshPlayer(Integer.valueOf(msg.split("/")[1]),Integer.valueOf(msg.split("/")[4]));
                }
                if (msg.substring(0, 3).equals("EVE")){
                	
                		MatchDatabase.insertMatchEvent(Long.valueOf(msg.split("/")[1]),Long.valueOf(msg.split("/")[2]),Integer.valueOf(msg.split("/")[3]),Long.valueOf(msg.split("/")[4]),Integer.valueOf(msg.split("/")[5]),Integer.valueOf(msg.split("/")[6]),Integer.valueOf(msg.split("/")[7]),Float.valueOf(msg.split("/")[8]),Float.valueOf(msg.split("/")[9]));
                }
                if (msg.substring(0, 3).equals("TIM")){
                	
                	// Field 3 is the peer's sendState code and doubles as restore's time, so with
                	// local true a 2 restarts startTime now. After that, 2 runs
                	// toggleChrono(true), 3 runs stopChrono(true), and any other value only
                	// refreshes the period.
                	Chrono.restore( Long.valueOf(msg.split("/")[1]), Long.valueOf(msg.split("/")[2]), Long.valueOf(msg.split("/")[3]), Boolean.valueOf(msg.split("/")[4]), true );
                	if ( Long.valueOf(msg.split("/")[3]) == 2){
                		try {
						MainScoreFragment.toggleChrono(true);
                		} catch (Exception e) {
                			e.printStackTrace();
                		}
                	}else if( Long.valueOf(msg.split("/")[3]) == 3){
                		MainScoreFragment.stopChrono(true);
                	}else
                		MainScoreFragment.updatePeriod();

                }
                
	                if (msg.substring(0, 3).equals("PER")){
	                	SharedPreferences.Editor prefEditor;
				        prefEditor = BasketMainActivity.preferences.edit();
				        // Stored as the raw string, with no parsing here.
				        prefEditor.putString("PeriodeCours",msg.split("/")[1]);
				        prefEditor.commit();
				        
	                	MainScoreFragment.updatePeriod();
	                	MainScoreFragment.updateTimeouts();

	                }
				                
	                // Refreshes scores, fouls, timeouts and period in one go, and also closes the
	                // transfer dialog.
	                if (msg.substring(0, 3).equals("AFF")){
	                	MainScoreFragment.updateFouls();
	                	MainScoreFragment.refreshScores();
	                	BasketMainActivity.updateFaute(1);
	      				BasketMainActivity.updateFaute(2);
	      				activity.showFauteFragments(MatchDatabase.countPlayers(1) > 0, MatchDatabase.countPlayers(2) > 0);
	                  	MainScoreFragment.updateTimeouts();
	                   	MainScoreFragment.updatePeriod();
	                	if (progressDialog!=null )
							progressDialog.dismiss();
	                }
	                if (msg.substring(0, 3).equals("DEL")){
	                	
	                	// Fields 1 and 2 select the events to delete, then the score views are
	                	// rebuilt.
	                	MatchDatabase.deleteEvents(Long.valueOf(msg.split("/")[1]),Long.valueOf(msg.split("/")[2]) );



	                	MainScoreFragment.updateFouls();
	                	MainScoreFragment.refreshScores();
	                	BasketMainActivity.updateFaute(1);
	      				BasketMainActivity.updateFaute(2);
	                  	MainScoreFragment.updateTimeouts();
	                   	MainScoreFragment.updatePeriod();
	                	
	                }
	                if (msg.substring(0, 3).equals("MAT")){

		                MatchDatabase.insertMatchEvent(Long.valueOf(msg.split("/")[1]),Long.valueOf(msg.split("/")[2]),Integer.valueOf(msg.split("/")[3]),Long.valueOf(msg.split("/")[4]),Integer.valueOf(msg.split("/")[5]),Integer.valueOf(msg.split("/")[6]),Integer.valueOf(msg.split("/")[7]),Float.valueOf(msg.split("/")[8]),Float.valueOf(msg.split("/")[9]) );
		                // Bit 0x40 of field 3 is tested here. Any value with that bit set is 64 or
		                // more, so it matches none of the switch cases below.
		                if((Integer.valueOf(msg.split("/")[3]) & 0x40) ==0x40)  //faute
		                {
		                	
		                	MainScoreFragment.updateFouls();
		                	BasketMainActivity.updateFaute(1);
		      				BasketMainActivity.updateFaute(2);
		                	MainScoreFragment.refreshPlayersByPeriod(Integer.valueOf(msg.split("/")[2]));

		                }
		                // Only the exact codes act: 2 and 3 refresh both teams' fouls, 32
		                // refreshes timeouts, and 16 refreshes scores, fouls and the players for
		                // field 2.
		                switch (Integer.valueOf(msg.split("/")[3])) {
		                case 2:
		                case 3:
		                	BasketMainActivity.updateFaute(1);
		      				BasketMainActivity.updateFaute(2);
						break;
		                case 32: //temps mort
		                	MainScoreFragment.updateTimeouts();
							break;
		                case 16: //remplacement
		                	MainScoreFragment.refreshScores();
		                	BasketMainActivity.updateFaute(1);
		      				BasketMainActivity.updateFaute(2);
		      				MainScoreFragment.refreshPlayersByPeriod(Integer.valueOf(msg.split("/")[2]));
							break;
		                default: break;
		                }
		             }

                }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                	Log.w("BasketActi","comm message ignore :"+msg, e);
                }
                	
                break;
            default:
                break;
        }
    }

}
