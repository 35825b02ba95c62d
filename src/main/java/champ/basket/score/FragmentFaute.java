/*
 * Shows one team's players from MatchDatabase.queryPlayerStats in a FauteAdapter list and lets the
 * user pick a player by tapping. loadTeam builds the cursor and adapter, so it must run before any
 * click is handled. When the host activity implements PositionListener ("attached"), a pick is
 * reported to it, and in ActivityFaute.fauteType 31 a tap records an event instead. Otherwise a
 * pick clears itself after delay ms via clearTask, and the static fauteOne/fauteTwo references let
 * a pick in one team's list clear the other's.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ListView;

public class FragmentFaute extends ListFragment {
	/**
	 * Registered by view id in onActivityCreated so each instance can reach the other team's list
	 * and clear its selection.
	 */
	private static FragmentFaute fauteOne, fauteTwo;
	/**
	 * Shared by all instances and set in onAttach; used to build adapters and the gesture
	 * detector.
	 */
	private static Context context;
	int equipe;
	PositionListener listener;
	private Cursor cursor;
	FauteAdapter adapter;
	GestureDetector gestureDetector;
	View selectedView;
	boolean includeAll = false;
	/**
	 * -1 means no row is selected; loadTeam resets it to -1.
	 */
	int selectedPosition = 0;
	/**
	 * Milliseconds before clearTask clears an unattended selection.
	 */
	private final int delay = 3000;
	private boolean attached = false;
	private Handler handler = new Handler();
	private Runnable clearTask = new FauteResetRunnable(this);

	void insertPlayerEvent(int equipe, int joueur) {
		// event type depends on the player's state; once the period is over the event
		// goes to the start of the next period
		if (MatchDatabase.isPlaying(equipe, joueur)) {
			// Example: in period 2 with the chrono finished, the event is stored as period 3 at
			// elapsed 0; otherwise it is stored as period 2 at the current elapsed time.
			if (Chrono.isFinished()) {
				MatchDatabase.insertTimedEvent(2, BasketMainActivity.getPeriode() + 1, 0L, equipe, joueur, 128f, 128f);
			} else {
				MatchDatabase.insertTimedEvent(2, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, joueur, 128f, 128f);
			}
		} else if (Chrono.isFinished()) {
			MatchDatabase.insertTimedEvent(3, BasketMainActivity.getPeriode() + 1, 0L, equipe, joueur, 128f, 128f);
		} else {
			MatchDatabase.insertTimedEvent(3, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, joueur, 128f, 128f);
		}
	}

	/**
	 * Gives the adapter's getDossard for the selected row, or -1 when nothing is selected.
	 */
	public int getSelectedValue() {
		if (selectedPosition != -1)
			return adapter.getDossard(selectedPosition);
		else
			return -1;
	}

	public void loadTeam(int equipe, boolean includeAll) {
		this.equipe = equipe;
		// Closes the previous cursor before replacing it, and the new adapter resets selection
		// because the old row positions no longer apply.
		if (cursor != null) cursor.close();
		cursor = MatchDatabase.queryPlayerStats(equipe, -1, false, true, includeAll, false);
		adapter = new FauteAdapter(context, cursor, equipe, true);
		selectedPosition = -1;
		setListAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		includeAll = false;
		// The fragment's layout id decides its team (faute1 gives 1, faute2 gives 2) and which
		// static slot it fills.
		if (getId() == ViewIds.faute1) {
			equipe = 1;
			fauteOne = this;
			loadTeam(equipe, includeAll);
		}
		if (getId() == ViewIds.faute2) {
			equipe = 2;
			fauteTwo = this;
			loadTeam(equipe, includeAll);
		}
		gestureDetector = new GestureDetector(context, new FauteGestureListener(this));
		gestureDetector.setIsLongpressEnabled(true);
		FauteTouchListener gestureListener = new FauteTouchListener(this);
		getListView().setOnTouchListener(gestureListener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		// A host that is not a PositionListener leaves the fragment in unattached mode, where
		// picks time out instead of being reported.
		try {
			listener = (PositionListener) activity;
			attached = true;
			equipe = ActivityFaute.equipeId;
			includeAll = ActivityFaute.coach;
			loadTeam(equipe, includeAll);
		} catch (ClassCastException e) {
			// the activity does not implement PositionListener
			attached = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		if (attached) {
			// In this mode a tap records an event for the tapped player and reloads the list so
			// the stats refresh; no selection is made.
			if (ActivityFaute.fauteType == 31) {
				insertPlayerEvent(equipe, adapter.getDossard(position));
				loadTeam(equipe, includeAll);
				return;
			}
		}
		// Only checked rows can be selected; tapping the selected row again deselects it in the
		// else branch.
		if (adapter.isItemChecked(position)) {
			if (selectedPosition != -1)
				selectedView.setBackgroundDrawable(null);

			if (selectedPosition != position) {
				selectedPosition = position;
				selectedView = v;
				v.setBackgroundResource(R.drawable.cadre);
				// Cancels any pending clear so an older timer cannot wipe the new selection.
				handler.removeCallbacks(clearTask);
				if (attached) {
					listener.onPosition(adapter.getDossard(selectedPosition));
				} else {
					// Also clears the other team's highlight and timer, so at most one player
					// across both lists stays highlighted.
					handler.postDelayed(clearTask, delay);
					if (equipe == 1 && fauteTwo != null) {
						Log.v("FragmentFaute", "equipeA efface");
						fauteTwo.handler.removeCallbacks(fauteTwo.clearTask);
						if (fauteTwo.selectedPosition != -1)
							fauteTwo.selectedView.setBackgroundDrawable(null);
						fauteTwo.selectedPosition = -1;
					}
					if (equipe == 2 && fauteOne != null) {
						Log.v("FragmentFaute", "equipeB efface");
						fauteOne.handler.removeCallbacks(fauteOne.clearTask);
						if (fauteOne.selectedPosition != -1)
							fauteOne.selectedView.setBackgroundDrawable(null);
						fauteOne.selectedPosition = -1;
					}
				}
			} else {
				selectedView.setBackgroundDrawable(null);
				selectedPosition = -1;
				handler.removeCallbacks(clearTask);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
