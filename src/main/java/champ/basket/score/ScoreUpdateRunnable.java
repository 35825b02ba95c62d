/*
 * Dispatches score and foul input that MainScoreFragment gathered in its pending fields. When both
 * teams hold points, it first resolves which team keeps them. Then it calls the host
 * BasketMainActivity's addPanier or addFaute, or only refreshes scores, and finally zeroes every
 * pending field.
 */
package champ.basket.score;

import android.util.Log;

class ScoreUpdateRunnable implements Runnable {

	final MainScoreFragment fragment;
	
	ScoreUpdateRunnable(MainScoreFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void run() {
				Log.v("FragmentPrincipal", "panierts1"+fragment.scoreAPending+" "+fragment.scoreBPending);
				// When both teams have pending points and exactly one getSelectedDossard returns -1,
				// that team's points are dropped. Both at -1 drop both. The team left with points
				// is set on terrain, or it is reset.
				if ((fragment.scoreAPending> 0) && (fragment.scoreBPending > 0)) {
					int dossard1=BasketMainActivity.getSelectedDossard(1);
					int dossard2=BasketMainActivity.getSelectedDossard(2);
					if (((dossard1!=-1)&&(dossard2==-1))||((dossard1==-1)&&(dossard2==-1))) fragment.scoreBPending = 0;
					if (((dossard2!=-1)&&(dossard1==-1))||((dossard1==-1)&&(dossard2==-1))) fragment.scoreAPending = 0;
					if ((fragment.scoreAPending > 0) && (fragment.scoreBPending == 0)) MainScoreFragment.terrain.setEquipe(1); else
					if ((fragment.scoreAPending == 0) && (fragment.scoreBPending > 0)) MainScoreFragment.terrain.setEquipe(2); else MainScoreFragment.terrain.clearPosition();
				}
				Log.v("FragmentPrincipal", "panierts2"+fragment.scoreAPending+" "+fragment.scoreBPending);
				// With no points left, a foul code on either side goes to addFaute, otherwise
				// scores only refresh. With points, addPanier gets them, e.g. A=3, B=0 sends
				// (3,0).
				if ((fragment.scoreAPending == 0) && (fragment.scoreBPending == 0)) {
					if ((fragment.foulTeamCodeA == 0) &&(fragment.foulTeamCodeB == 0)) MainScoreFragment.refreshScores(); else
					((BasketMainActivity)MainScoreFragment.hostActivity).addFaute(fragment.foulTeamCodeA,fragment.foulTeamCodeB);
				} else
				if ((fragment.scoreAPending != 0) && (fragment.scoreBPending == 0))	((BasketMainActivity)MainScoreFragment.hostActivity).addPanier(fragment.scoreAPending,0); else
				if ((fragment.scoreAPending == 0) && (fragment.scoreBPending != 0))	((BasketMainActivity)MainScoreFragment.hostActivity).addPanier(0,fragment.scoreBPending); else
				((BasketMainActivity)MainScoreFragment.hostActivity).addPanier(fragment.scoreAPending,fragment.scoreBPending);
				// Zeroing all four fields means each run consumes the gathered input once.
				fragment.foulTeamCodeA=fragment.foulTeamCodeB=fragment.scoreAPending=fragment.scoreBPending=0;

	}

}
