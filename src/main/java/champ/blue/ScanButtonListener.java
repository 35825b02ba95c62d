/*
 * Starts a scan when the button is tapped, then hides the button.
 */
package champ.blue;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {

	final ListAppareilBluethoot activity;

	ScanButtonListener(ListAppareilBluethoot a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {

		activity.startScan();
		view.setVisibility(View.GONE);
	}
}
