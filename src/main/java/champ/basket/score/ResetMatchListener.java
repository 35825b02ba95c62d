/*
 * On confirm, restarts the period timer, refreshes the whole activity, then calls
 * refreshPlayersByPeriod with 1 and then 2.
 */
package champ.basket.score;

import android.content.DialogInterface;

class ResetMatchListener implements DialogInterface.OnClickListener{
	final BasketMainActivity owner;
	
	ResetMatchListener (BasketMainActivity basketMainActivity){
		owner=basketMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BasketMainActivity.startPeriodTimer();
		owner.refreshAll();
		MainScoreFragment.refreshPlayersByPeriod(1);
		MainScoreFragment.refreshPlayersByPeriod(2);
	}
}
