/*
 * Counts down a 60-second timeout from MainScoreFragment.timeoutStartTime, rescheduling every 300
 * ms. Each run updates both timeout views and passes the seconds left to
 * BasketMainActivity.sendCommand. It sounds the klaxon once below 10 s and again at zero, then
 * hides the views and stops.
 */
package champ.basket.score;

import android.view.View;

final class TimeoutCountdownRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// A start 42,500 ms ago leaves 17,500 ms, shown as "17".
			long tempsrestant = 60000 + MainScoreFragment.timeoutStartTime - System.currentTimeMillis();
			// Above 55 s the warning flag is cleared, so each new timeout warns again.
			if (tempsrestant > 55000) {MainScoreFragment.timeoutWarningGiven = false;}
			// A negative value or one above 60,000, such as a start time in the future, shows
			// "60".
			if ((tempsrestant < 0) || (tempsrestant > 60000))
			{
				MainScoreFragment.timeoutViewA.setText("60");
				MainScoreFragment.timeoutViewB.setText("60");
			} else
			{
				MainScoreFragment.timeoutViewA.setText("" + (int) (tempsrestant / 1000));
				MainScoreFragment.timeoutViewB.setText("" + (int) (tempsrestant / 1000));
			}
			// The first argument is 1 when view A is shown, otherwise 2.
			if (MainScoreFragment.timeoutViewA.isShown()) BasketMainActivity.sendCommand("timeOutChrono",1,0,0,(int)tempsrestant/1000);
			else  BasketMainActivity.sendCommand("timeOutChrono",2,0,0,(int)tempsrestant/1000);
			if (tempsrestant < 10000 && !MainScoreFragment.timeoutWarningGiven)
			{
				MainScoreFragment.timeoutWarningGiven = true;
				MainScoreFragment.flashKlaxon();
			}

			if (tempsrestant <= 0)
			{
				MainScoreFragment.flashKlaxon();
				MainScoreFragment.rootView.findViewById(R.id.ly_main_timeout2).setAnimation(null);
				MainScoreFragment.rootView.findViewById(R.id.ly_main_timeout1).setAnimation(null);
				MainScoreFragment.timeoutViewA.setVisibility(View.INVISIBLE);
				MainScoreFragment.timeoutViewB.setVisibility(View.INVISIBLE);
				BasketMainActivity.sendCommandText("timeOutChrono",1,0,0,"");
				BasketMainActivity.sendCommandText("timeOutChrono",2,0,0,"");
				MainScoreFragment.timeoutStartTime = 0;
			} else
				MainScoreFragment.timeoutHandler.postDelayed(this, 300);
		}
	}
