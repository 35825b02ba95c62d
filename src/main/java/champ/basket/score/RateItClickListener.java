/*
 * Two constructors resolve a Context up front, from a settings fragment's activity or from the
 * Info activity itself. onClick builds the market URI from that context's package name, so the
 * link follows the installed package.
 */
package champ.basket.score;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the application's page in the store, from the rate button of the about page (settings
 * header or Info screen).
 */
class RateItClickListener implements View.OnClickListener {
	final Context context;

	RateItClickListener(MesFragmentPreferences fragment) {
		// Read once here, so the fragment must already be attached when the listener is created.
		context = fragment.getActivity();
	}

	RateItClickListener(Info info) {
		context = info;
	}

	@Override
	public void onClick(View v) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no store application on this device: nothing to open
		}
	}
}
