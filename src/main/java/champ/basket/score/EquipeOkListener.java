/*
 * Launches the view intent from the owning BasketMainActivity, so the store page opens as a new
 * activity above it.
 */
package champ.basket.score;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the companion team application (champ.basket.equipe), from dialog 3
 * shown when that application is not installed.
 */
class EquipeOkListener implements DialogInterface.OnClickListener {
	final BasketMainActivity owner;

	EquipeOkListener(BasketMainActivity basketMainActivity) {
		owner = basketMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// When no app handles market URIs, the exception is caught, the click ends quietly and
			// the app keeps running.
			owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=champ.basket.equipe")));
		} catch (ActivityNotFoundException e) {
			// no store application on this device: nothing to open
		}
	}
}
