/*
 * An activity that lets the user pick a Bluetooth device and returns its address and name.
 * onCreate fills the first list from the adapter's bonded devices and registers DiscoveryReceiver
 * for found devices and for the end of discovery. The scan button calls startScan(), and the
 * receiver adds each device it reports to the second list. Each list adapter is paired with an
 * address list that holds the address at the same index as its name, so DeviceItemClickListener
 * can map a tapped row to an address. The result stays cancelled until a row is picked.
 */
package champ.blue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import champ.basket.score.LayoutResources;
import champ.basket.score.StringResources;
import champ.basket.score.ViewIds;

import java.util.ArrayList;
import java.util.Set;

public class ListAppareilBluethoot extends Activity {

	/**
	 * Null on hardware without Bluetooth; onCreate, onDestroy and startScan check for it.
	 */
	BluetoothAdapter bluetoothAdapter;// bluetooth paramettre systeme
	ArrayAdapter<String> pairedDevicesAdapter;
	ArrayAdapter<String> newDevicesAdapter;
	/**
	 * Placeholder rows have no entry here, so these lists can be shorter than their adapters.
	 */
	ArrayList<String> pairedAddresses;
	ArrayList<String> newAddresses;

	public static String EXTRA_ADDRESS = "mac";
	public static String EXTRA_NAME="name";
	private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(
			this);
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutResources.device_list);
		// Leaving without a pick returns RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		Button scanButton = (Button) findViewById(ViewIds.button_scan);
		scanButton.setOnClickListener(new ScanButtonListener(this));

		pairedDevicesAdapter = new ArrayAdapter<String>(this,
				LayoutResources.device_name);
		newDevicesAdapter = new ArrayAdapter<String>(this, LayoutResources.device_name);
		pairedAddresses = new ArrayList<String>();
		newAddresses = new ArrayList<String>();

		// Devices dia deja parre
		ListView pairedListView = (ListView) findViewById(ViewIds.paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(itemClickListener);

		// lis nouwo bluethoot decouvert
		ListView newDevicesListView = (ListView) findViewById(ViewIds.new_devices);
		newDevicesListView.setAdapter(newDevicesAdapter);
		newDevicesListView.setOnItemClickListener(itemClickListener);

		// reciver pou gen deucouvert pa bluethoot
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// One receiver is registered once for each action, and the single unregister in onDestroy
		// removes both.
		this.registerReceiver(discoveryReceiver, filter);

		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(discoveryReceiver, filter);

		// get bluethoot system awareness
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			Set<BluetoothDevice> pairedDevices = bluetoothAdapter
					.getBondedDevices();
			// The paired title is shown only when bonded devices exist; otherwise the list gets a
			// placeholder row with no address.
			if (pairedDevices != null && pairedDevices.size() > 0) {
				findViewById(ViewIds.title_paired_devices).setVisibility(View.VISIBLE);
				for (BluetoothDevice device : pairedDevices) {
					pairedDevicesAdapter.add(device.getName());
					pairedAddresses.add(device.getAddress());
				}
			} else {
				String noDevices = getResources().getText(StringResources.none_paired)
						.toString();
				pairedDevicesAdapter.add(noDevices);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null) {
			// Stops any scan still running so it does not outlive the activity.
			bluetoothAdapter.cancelDiscovery();
		}
		this.unregisterReceiver(discoveryReceiver);
	}

	/**
	 * Invoked by ScanButtonListener.
	 */
	final void startScan() {
		// without an adapter there is nothing to scan with
		if (bluetoothAdapter == null)
			return;
		// show progrecives
		setProgressBarIndeterminateVisibility(true);
		setTitle(StringResources.scaning);

		// show the title of the new devices list
		findViewById(ViewIds.title_new_devices).setVisibility(View.VISIBLE);

		// if we are searching for device
		if (bluetoothAdapter.isDiscovering()) {
			// A scan already running is restarted rather than left to finish.
			bluetoothAdapter.cancelDiscovery();
		}
		// search device
		bluetoothAdapter.startDiscovery();
	}
}
