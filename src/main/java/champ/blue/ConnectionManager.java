/*
 * Coordinates one Bluetooth link through three workers: an accept thread for the server role, a
 * connect thread for the client role, and a connected thread that reads and writes the open
 * socket. listen() and connect() tear down stale workers and start their role's worker; both roles
 * end in connected(), which cancels the others and starts the reader. setState records each state
 * and posts it to the handler as message 1, and the reader posts message 2 for each received line.
 * The state and worker references are static, so every instance shares them.
 */
package champ.blue;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.UUID;

public class ConnectionManager {

	Handler handler;// handler pour envoier des msg a l'activiter.
	/**
	 * The server listens on this UUID, and the client uses it unless insecureMode is 1.
	 */
	static final UUID SECURE_UUID = UUID
			.fromString("a4fe7b88-826a-11e2-83df-f23c91aec05e");
	static final UUID INSECURE_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	BluetoothAdapter bluetoothAdapter;
	/**
	 * Package-visible so ConnectThread can check whether it is still the current attempt and clear
	 * itself.
	 */
	static ConnectThread connectThread;
	private static ConnectedThread connectedThread;
	private static AcceptThread acceptThread;
	/**
	 * Shown by ConnectThread's constructor and dismissed by either connecting thread's cancel().
	 */
	public ProgressDialog progressDialog;
	Context context;
	public int insecureMode = 0;
	static int state;
	/**
	 * Last mode passed to connect(), as returned by getConnectType().
	 */
	private int connectType = 0;

	/**
	 * Carriage return frames every message: write() appends it, and the reader splits on it.
	 */
	final byte delimiter = 13;

	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;

	public static final int STATE_CONNECTED = 3;

	/**
	 * Outcome states are posted just before connected() moves on to STATE_CONNECTED, or when an
	 * attempt or link fails.
	 */
	public static final int STATE_CONNECTION_FINISHED_CLIENT = 4;
	public static final int STATE_CONNECTION_FINISHED_SERVER = 5;
	public static final int STATE_CONNEXION_FINISHED_ERROR = 6;

	public ConnectionManager(Context c, Handler h) {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		state = STATE_NONE;
		handler = h;
		context = c;
	}

	/**
	 * Posts the state in arg1 and -1 in arg2.
	 */
	synchronized void setState(int s) {
		state = s;
		// 1: state change message
		handler.obtainMessage(1, s, -1)
				.sendToTarget();
	}

	public int getConnectType() {
		return connectType;
	}

	public synchronized void connect(BluetoothDevice d, int insecureMode) {
		connectType = insecureMode;
		// enable() only requests that the adapter turn on and returns before it is ready.
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}

		// The previous attempt and the accept thread are cancelled only while the state is still
		// CONNECTING.
		if (state == STATE_CONNECTING) {
			if (connectThread != null) {
				connectThread.cancel();
				connectThread = null;
			}
			if (acceptThread != null) {
				acceptThread.cancel();
				acceptThread = null;
			}
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		setState(STATE_CONNECTING);
		connectThread = new ConnectThread(this, d, insecureMode);
		connectThread.start();
	}

	/**
	 * Called by AcceptThread or ConnectThread with an open socket; any worker still referenced
	 * here is cancelled.
	 */
	public synchronized void connected(BluetoothSocket s) {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		connectedThread = new ConnectedThread(this, s);
		Log.v("Bluethoiot", "start dialogue");
		connectedThread.start();
		// Reaching STATE_CONNECTED also ends AcceptThread's accept loop.
		setState(STATE_CONNECTED);
	}

	public void write(String message) {
		// Example: write("12") sends the bytes of "12" followed by byte 13, encoded with the
		// platform default charset.
		byte[] b = (message + new String(new byte[] { delimiter })).getBytes();
		ConnectedThread r;
		// The worker is read under the lock but written to outside it, so a slow write does not
		// block other synchronized calls.
		synchronized (this) {
			// A message sent while not connected is dropped without notice.
			if (state != STATE_CONNECTED)
				return;
			r = connectedThread;
		}
		r.write(b, b.length);

	}

	public synchronized void listen() {
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}

		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		setState(STATE_LISTEN);
		if (acceptThread == null) {
			acceptThread = new AcceptThread(this);
			acceptThread.start();
		}

	}

	/**
	 * Cancels every worker, but neither changes the state nor posts a message.
	 */
	public synchronized void stop() {

		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
	}

}
