/*
 * Runs the server side of a link. The constructor opens an RFCOMM server socket on the secure
 * UUID, and run() accepts incoming sockets until the manager reports connected or accept() fails.
 * A socket that arrives while the manager is listening or connecting is handed to connected(), and
 * the server socket is then closed; otherwise the new socket is closed. cancel() dismisses the
 * manager's progress dialog and closes the server socket, which also unblocks a pending accept().
 */
package champ.blue;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

class AcceptThread extends Thread {
	private final BluetoothServerSocket serverSocket;
	final ConnectionManager manager;

	public AcceptThread(ConnectionManager c) {
		BluetoothServerSocket tmp = null;
		manager = c;
		Log.v("Bluethoot", "start ConnectServeur");

		try {

			tmp = c.bluetoothAdapter
					.listenUsingRfcommWithServiceRecord("BluetoothSecure",
							ConnectionManager.SECURE_UUID);

		} catch (IOException e) {
			Log.e("ConnectServeur", "Socket Type: listen() failed", e);

		}
		// Stays null when listen() failed, so run() returns at once.
		serverSocket = tmp;
	}

	public void cancel() {
		if (manager.progressDialog != null)
			manager.progressDialog.dismiss();
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
		}

	}

	@Override
	public void run() {
		BluetoothSocket socket = null;
		// When listen() failed there is no server socket, and nothing to accept.
		while (serverSocket != null && ConnectionManager.state != ConnectionManager.STATE_CONNECTED) {
			try {
				socket = serverSocket.accept();

			} catch (IOException e) {
				// Any accept error ends the loop, including the one raised when cancel() closes
				// the socket.
				break;
			}

			if (socket != null) {

				// Holding the manager's lock keeps the state from changing between this check and
				// the hand-off.
				synchronized (manager) {

					switch (ConnectionManager.state) {
					case ConnectionManager.STATE_LISTEN:
					case ConnectionManager.STATE_CONNECTING:

						manager.setState(ConnectionManager.STATE_CONNECTION_FINISHED_SERVER);
						manager.connected(socket);
						try {
							serverSocket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						break;

					case ConnectionManager.STATE_NONE:
					case ConnectionManager.STATE_CONNECTED:

						try {

							socket.close();
						} catch (IOException e) {

						}
						break;

					}
				}
			}
		}

	}

}
