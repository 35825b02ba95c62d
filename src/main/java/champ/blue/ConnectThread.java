/*
 * Performs the client side of a link. The constructor records the insecure flag on the manager,
 * shows a cancelable progress dialog naming the device, and creates an RFCOMM socket: on the
 * insecure UUID when the flag is 1, otherwise on the secure UUID. run() stops discovery, connects,
 * reports the client outcome and hands the socket to connected(). On failure it closes everything
 * and reports an error only if it is still the manager's current attempt. The manager calls
 * cancel() to abort an attempt.
 */
package champ.blue;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

class ConnectThread extends Thread {
	private final BluetoothSocket socket;
	private final BluetoothDevice device;
	final ConnectionManager manager;

	public ConnectThread(ConnectionManager manager, BluetoothDevice device,
			int insecureConnextion) {
		BluetoothSocket tmp = null;
		this.manager = manager;
		this.device = device;
		manager.insecureMode = insecureConnextion;
		manager.progressDialog = ProgressDialog.show(manager.context, null,
				"--> " + device.getName(), true, true);
		Log.v("Bluethoot", "start connect client");
		try {

			if (manager.insecureMode == 1) {
				tmp = device.createInsecureRfcommSocketToServiceRecord(ConnectionManager.INSECURE_UUID);

			} else {
				tmp = device.createRfcommSocketToServiceRecord(ConnectionManager.SECURE_UUID);

			}

		} catch (IOException e) {
		}
		socket = tmp;
	}

	public void cancel() {
		if (manager.progressDialog != null)
			manager.progressDialog.dismiss();
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		// Discovery is stopped before connect(), because a running scan slows connection setup.
		manager.bluetoothAdapter.cancelDiscovery();

		try {
			// A socket that could not be created fails like a refused connection.
			if (socket == null)
				throw new IOException("socket not created");
			// Blocks until the link is up or fails; closing the socket from cancel() makes it
			// throw.
			socket.connect();
			manager.progressDialog.dismiss();
		} catch (IOException connectException) {
			// cancel() closes the dialog and the socket. The handler gets the error state, unless
			// this attempt was cancelled and so already replaced.
			cancel();
			synchronized (manager) {
				if (ConnectionManager.connectThread == this)
					manager.setState(ConnectionManager.STATE_CONNEXION_FINISHED_ERROR);
			}
			return;
		}

		synchronized (manager) {
			// Cleared under the lock before connected() runs, because connected() cancels a
			// non-null connectThread, which would close the very socket it is being handed.
			ConnectionManager.connectThread = null;
		}
		manager.setState(ConnectionManager.STATE_CONNECTION_FINISHED_CLIENT);
		manager.connected(socket);

	}

}
