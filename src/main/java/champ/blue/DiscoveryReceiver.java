/*
 * Feeds discovery broadcasts into the activity's second list. Each found device that is not bonded
 * adds a display name and its address at the same index. When discovery finishes, the progress
 * indicator and title are reset, and a placeholder row is added if nothing was found.
 */
package champ.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import champ.basket.score.StringResources;

class DiscoveryReceiver extends BroadcastReceiver {

	final ListAppareilBluethoot activity;

	DiscoveryReceiver(ListAppareilBluethoot a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Bonded devices already appear in the paired list, so they are skipped here.
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// A device whose name is not yet resolved is listed by its address.
				activity.newDevicesAdapter.add(device.getName() != null ? device.getName() : device.getAddress());
				// Added at the same index as the name, which DeviceItemClickListener relies on.
				activity.newAddresses.add(device.getAddress());
			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(StringResources.select_device);
			// The placeholder gets no address entry, so the click listener ignores taps on it.
			if (activity.newDevicesAdapter.getCount() == 0) {
				String nodevice = activity.getResources()
						.getText(StringResources.none_paired).toString();
				activity.newDevicesAdapter.add(nodevice);
			}
		}
	}
}
