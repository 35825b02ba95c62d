/*
 * Launcher that sets "Range" to false, starts BasketMainActivity with "eerf" false, and then
 * finishes.
 */
package champ.basket.scoredemo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import champ.basket.score.BasketMainActivity;

public class Main extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
		pref.putBoolean("Range", false);  
		pref.commit(); 
		Intent intent = new Intent(getBaseContext(), BasketMainActivity.class); intent.putExtra("eerf",false);
		startActivity(intent);
		// Finishing removes the launcher from the back stack.
		finish();

	}
}
