/*
 * Turns a tap on either device list into the activity's result. It stops discovery, looks up the
 * address and the displayed name at the tapped position in the matching lists, and finishes the
 * activity with RESULT_OK carrying both as extras. Positions beyond the address list belong to the
 * placeholder row and are ignored.
 */
package champ.blue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import champ.basket.score.ViewIds;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final ListAppareilBluethoot activity;

	DeviceItemClickListener(ListAppareilBluethoot a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// cannel scanning at this poen
		activity.bluetoothAdapter.cancelDiscovery();

		String address;
		String name;
		// Any list other than the paired one is treated as the newly found list.
		if (parent.equals(activity.findViewById(ViewIds.paired_devices))) {
			// the placeholder entry has no address
			if (position >= activity.pairedAddresses.size()) {
				return;
			}
			address = activity.pairedAddresses.get(position);
			name = activity.pairedDevicesAdapter.getItem(position);

		} else {
			if (position >= activity.newAddresses.size()) {
				return;
			}
			address = activity.newAddresses.get(position);
			name = activity.newDevicesAdapter.getItem(position);

		}

		Intent intent = new Intent();
		intent.putExtra(ListAppareilBluethoot.EXTRA_ADDRESS, address);
		intent.putExtra(ListAppareilBluethoot.EXTRA_NAME, name);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// ~ 2

		// The caller receives the address and name under EXTRA_ADDRESS and EXTRA_NAME.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
