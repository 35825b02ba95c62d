/*
 * Dialog click handler that cancels the dialog it belongs to, whatever button index is passed.
 */
package champ.basket.score;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final BasketMainActivity owner;
	
	CancelDialogListener (BasketMainActivity basketMainActivity){
		owner=basketMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
