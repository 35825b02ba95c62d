/*
 * Deletes the event selected in the correction dialog, then refreshes the score screen. It moves
 * CorrectionDialogFragment's static cursor to the adapter's selected row and deletes by the id in
 * column 7. When matchState is not 0, it sends "DEL/<_IDE>/<_IDB>" over bluetooth. It then
 * recomputes fouls, scores, timeouts and both teams' player lists.
 */
package champ.basket.score;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final CorrectionDialogFragment fragment;

	DeleteClickListener(CorrectionDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A selected position of -1 means no row is chosen, so the dialog stays open and nothing
		// is deleted.
		if (CorrectionDialogFragment.adapter.getSelectedPosition() == -1)
			return;
		
		dialog.cancel();
		CorrectionDialogFragment.cursor.moveToPosition(CorrectionDialogFragment.adapter.getSelectedPosition());
		MatchDatabase.deleteEvent(CorrectionDialogFragment.cursor.getLong(7));
		
		// Transmission de l'info aux esclaves
		// sauf si on etait en mode local
		if (BasketMainActivity.matchState != 0)
			BasketMainActivity.bluetooth
					.write("DEL/"
									+ CorrectionDialogFragment.cursor.getLong(CorrectionDialogFragment.cursor
											.getColumnIndex("_IDE"))
									+ "/"
									+ CorrectionDialogFragment.cursor.getLong(CorrectionDialogFragment.cursor
											.getColumnIndex("_IDB")));
		
		MainScoreFragment.updateFouls(); 
		MainScoreFragment.setScores(MatchDatabase.getTeamScore(1),
				MatchDatabase.getTeamScore(2));
		MainScoreFragment.updateTimeouts();
		BasketMainActivity.updateFaute(2);
		BasketMainActivity.updateFaute(1);
		MainScoreFragment.refreshPlayersByPeriod(1);
		MainScoreFragment.refreshPlayersByPeriod(2);
		
	}
	
}
