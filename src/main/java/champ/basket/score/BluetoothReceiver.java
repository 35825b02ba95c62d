/*
 * Reacts to adapter state broadcasts by tearing down the Bluetooth manager kept in the static
 * BasketMainActivity.bluetooth and asking the owning activity to rebuild it.
 */
package champ.basket.score;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the Bluetooth link when the adapter is switched on or off: the old manager is stopped
 * and initBluetooth makes a new one, which listens only while the adapter is on.
 */
class BluetoothReceiver extends BroadcastReceiver {
	final BasketMainActivity activity;

	BluetoothReceiver(BasketMainActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		// Turning-on and turning-off states are ignored, and so is the ERROR default used when the
		// extra is missing.
		if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
			if (BasketMainActivity.bluetooth != null)
				BasketMainActivity.bluetooth.stop();
			// Nulled before initBluetooth runs, so the stopped manager is never left in place.
			BasketMainActivity.bluetooth = null;
			activity.initBluetooth();
		}
	}
}
