package champ.basket.score;

/**
 * Reposts itself every 100 ms while the chrono runs. The chain stops once it is stopped or
 * finished.
 */
final class ChronoStartRunnable implements Runnable
	{// Rafraîchit le chrono toutes les 100 ms tant qu'il tourne

		@Override
		public void run()
		{
			if (Chrono.isRunning())
			{
				MainScoreFragment.updateChrono();
				// Period over: stop, show the next-period icon, sound the horn and record its
				// time.
				if (Chrono.isFinished())
				{
					MainScoreFragment.stopChrono(false);
					MainScoreFragment.startStopButton.setImageResource(R.drawable.ic_chrono_suiv);
					MainScoreFragment.newPeriodPending = true;
					MainScoreFragment.flashKlaxon();
					MainScoreFragment.updatePeriod();
					// Enregistre le temps de la période de jeu
					MatchDatabase.recordPeriodEvents(BasketMainActivity.getPeriode(),Chrono.getElapsed());
					
				} else
					MainScoreFragment.chronoHandler.postDelayed(this, 100);
			} else
			{
				MainScoreFragment.startStopButton.setImageResource(R.drawable.ic_chrono_on);
			}

		}
	}
