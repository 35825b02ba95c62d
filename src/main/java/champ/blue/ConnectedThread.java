package champ.blue;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns an open socket. Incoming bytes are split into messages on byte 13 and posted to the handler
 * with what=2.
 */
class ConnectedThread extends Thread {
	private final BluetoothSocket socket;
	private final InputStream inputStream;
	private final OutputStream outputStream;
	final ConnectionManager manager;

	public ConnectedThread(ConnectionManager c, BluetoothSocket s) {
		InputStream tmpIp = null;
		OutputStream tmpOut = null;
		manager = c;
		Log.d("ConnexdionEtablie", "create Thread: ");
		socket = s;
		try {
			tmpIp = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {

		}
		inputStream = tmpIp;
		outputStream = tmpOut;
	}

	public void cancel() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void write(byte[] buffer, int count) {
		try {
			outputStream.write(buffer, 0, count);
		} catch (IOException e) {
			cancel();
		}
	}

	@Override
	public void run() {

		int messageSize = 0;

		int numread = 0;
		// messageByte collects the current message across reads, so it has room for one more read.
		byte[] messageByte = new byte[2048];
		byte[] buffer = new byte[1024];

		try {
			while (true) {
				numread = inputStream.read(buffer);

				for (int i = 0; i < numread; i++) {
					// carriage return ends a message
					if (buffer[i] == manager.delimiter) {
						byte[] tmpData = new byte[messageSize];
						System.arraycopy(messageByte, 0, tmpData, 0, messageSize);

						// This uses the default charset, the same one write() encodes with.
						String message = new String(tmpData);
						// 2: message read
						manager.handler
							.obtainMessage(2,
							message.length(), 0, message).sendToTarget();
						messageSize = 0;

					} else if (buffer[i] != 0) {
						messageByte[messageSize++] = buffer[i];
					}
				}

				// Bytes still unterminated at the end of a read wait for the rest of their message, so
				// reads "ab" then "c\r" post "abc". Only a fragment longer than buffer is posted alone.
				if (messageSize > messageByte.length - buffer.length) {
					byte[] tmpData = new byte[messageSize];
					System.arraycopy(messageByte, 0, tmpData, 0, messageSize);

					String message = new String(tmpData);

					manager.handler
							.obtainMessage(2,
							message.length(), 0, message).sendToTarget();
					messageSize = 0;

				}
			}

		} catch (IOException e) {

			// This is reached when the socket closes, including through cancel().
			manager.setState(ConnectionManager.STATE_CONNEXION_FINISHED_ERROR);
		}
	}

}
