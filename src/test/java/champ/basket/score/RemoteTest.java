/*
 * Exercises the Bluetooth link between two scoreboards and with a clock remote. A Peer feeds the
 * app's socket input and reads its output as carriage-return-ended text on its own thread. The
 * app's link threads post to the main looper, so every wait goes through until, which keeps
 * pumping that looper. ConnectionManager's listening socket, connected socket and state are
 * reached by reflection. tearDown clears the static link and match state so each test starts
 * unlinked.
 */
package champ.basket.score;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import champ.blue.ConnectionManager;
import champ.blue.ListAppareilBluethoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth link tests, with Robolectric's Bluetooth shadows as the adapter and the test playing the peer. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /**
     * Several tests reuse this address, and device() sets the name each time. An HC-05 name makes
     * the link a clock remote, while Tablette makes it a scoring peer, as the tests below show.
     */
    private static final String ADDR = "00:11:22:33:44:55";
    private BluetoothAdapter adapter;
    private BasketMainActivity act;

    @Before
    public void setUp() {
        // The adapter is enabled before the activity starts, so that with the default shadow the
        // listening server socket already exists when serve() looks for it.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        act = TestApp.start();
    }

    @After
    public void tearDown() {
        // bluetooth and matchState are static. Stopping the link ends its threads, and resetting
        // both keeps one test's connection from leaking into the next.
        if (BasketMainActivity.bluetooth != null)
            BasketMainActivity.bluetooth.stop();
        BasketMainActivity.bluetooth = null;
        BasketMainActivity.matchState = 0;
    }

    @Test
    public void pickerListsPairedAndFoundDevicesAndReturnsTheChosenAddress() {
        BluetoothDevice paired = device("11:11:11:11:11:11", "Tablette");
        // Bonded devices fill the paired list with their names.
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        ListAppareilBluethoot picker = openPicker();
        assertEquals("Tablette", ((ListView) picker.findViewById(ViewIds.paired_devices)).getAdapter().getItem(0));

        picker.findViewById(ViewIds.button_scan).performClick();
        assertEquals(act.getString(R.string.scaning), picker.getTitle().toString());
        assertTrue(adapter.isDiscovering());
        // The broadcasts are sent through the picker, so its own receiver adds the found device
        // and then restores the title when discovery ends.
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device(ADDR, "HC-05")));
        picker.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals(act.getString(R.string.select_device), picker.getTitle().toString());

        ListView found = picker.findViewById(ViewIds.new_devices);
        assertEquals("HC-05", found.getAdapter().getItem(0));
        // Choosing a found device finishes the picker with RESULT_OK and that device's address.
        shadowOf(found).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(ADDR, shadowOf(picker).getResultIntent().getStringExtra(ListAppareilBluethoot.EXTRA_ADDRESS));
    }

    @Test
    public void pickerListsANamelessDeviceByItsAddressAndCannotScanWithoutAnAdapter() {
        ListAppareilBluethoot picker = openPicker();
        picker.findViewById(ViewIds.button_scan).performClick();
        // This device has no name set, so it is listed by its address.
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(ADDR)));
        idle();
        ListView found = picker.findViewById(ViewIds.new_devices);
        assertEquals(ADDR, ((TextView) found.getAdapter().getView(0, null, found)).getText().toString());

        // With no adapter reported, a new picker's scan never switches the title to scanning.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        picker = openPicker();
        picker.findViewById(ViewIds.button_scan).performClick();
        assertNotEquals(act.getString(R.string.scaning), picker.getTitle().toString());
    }

    @Test
    public void pickerWithoutPairedDevicesShowsAPlaceholderThatCannotBeChosen() {
        ListAppareilBluethoot picker = openPicker();
        ListView paired = picker.findViewById(ViewIds.paired_devices);
        assertEquals(act.getString(R.string.none_paired), paired.getAdapter().getItem(0));
        // The placeholder row is not a device, so clicking it leaves the picker open with no
        // result.
        shadowOf(paired).performItemClick(0);
        assertFalse(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void servesTheWholeMatchToAPeerAskingMaj() {
        MatchDatabase.saveTeam(1, "Lions", 0);
        MatchDatabase.saveTeam(2, "Tigres", 1);
        MatchDatabase.addPlayer(1, "Paul", 12, "L1");
        MatchDatabase.addPlayer(2, "Marc", 13, "L2");
        MatchDatabase.insertBasket(2, 1, 5000, 1, 12, 10, 20);
        MatchDatabase.insertBasket(3, 1, 6000, 2, 13, 30, 40);
        MatchDatabase.insertTimedEvent(65, 1, 7000, 2, 13, 128, 128);
        // The event count is taken first so the dump can be checked to carry every event.
        int events = MatchDatabase.queryAllEvents().getCount();

        Peer peer = serve();
        // A connected peer brings up the transfer dialog, which stays open until the match has
        // been sent.
        Dialog transfer = ShadowDialog.getLatestDialog();
        assertTrue(transfer.isShowing());
        peer.send("MAJ");
        List<String> dump = matchDump(peer);

        StringBuilder kinds = new StringBuilder();
        int eve = 0;
        // A kind is appended only when it differs from the last one appended. The resulting string
        // therefore also proves that each kind comes in one unbroken block, in this order.
        for (String s : dump) {
            String k = s.substring(0, 3);
            if (!kinds.toString().endsWith(k))
                kinds.append(k);
            if (k.equals("EVE"))
                eve++;
        }
        assertEquals("RAZEQUJOUEVEPERTIMAFF", kinds.toString());
        // The RAZ line has nine slash-separated fields.
        assertEquals(9, dump.get(0).split("/").length);
        assertEquals("EQU/1/Lions/0", dump.get(1));
        assertEquals("EQU/2/Tigres/1", dump.get(2));
        // Player lines carry the team, the sender's row id, and the values addPlayer stored,
        // followed by a 1.
        assertTrue(dump.contains("JOU/1/" + MatchDatabase.getPlayerId(1, 12) + "/Paul/12/L1/1"));
        assertTrue(dump.contains("JOU/2/" + MatchDatabase.getPlayerId(2, 13) + "/Marc/13/L2/1"));
        assertEquals(events, eve);
        // AFF ends the dump and closes the transfer dialog.
        assertFalse(transfer.isShowing());
    }

    @Test
    public void clientTakesOverThePeersMatch() throws Exception {
        BluetoothDevice tablet = device(ADDR, "Tablette");
        // The peer holds the device's socket before the app picks the device, so it can read the
        // MAJ the app sends as soon as it connects as a client.
        Peer peer = new Peer(tablet.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        pick(ADDR);
        assertEquals("MAJ", peer.next());
        // A client link sets matchState to 2, whereas the serving side in serve() reaches 1.
        assertEquals(2, BasketMainActivity.matchState);
        Dialog transfer = ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.transfert), shadowOf((ProgressDialog) transfer).getMessage().toString());

        // The app has to map the peer's row ids. For example, the EVE on id 12 is counted as a
        // foul for team 2's #9, because JOU/2/12 declared Marc as #9.
        peer.send("RAZ/false/3/12/5/false/5/5/4", "EQU/1/Lions/0", "EQU/2/Tigres/1",
                "JOU/1/11/Paul/7/L1/1", "JOU/2/12/Marc/9/L2/1", "JOU/1/13/-/-1/-/0", "JOU/2/14/-/-1/-/0",
                "EVE/1/11/16/5000/1/0/2/10.0/20.0", "EVE/2/12/16/6000/1/0/3/30.0/40.0",
                "EVE/3/12/65/7000/1/1/0/128.0/128.0", "PER/2", "TIM/12/600000/0/false", "AFF");
        until(() -> !transfer.isShowing());
        assertEquals("Lions", MatchDatabase.getTeamName(1));
        assertEquals("Tigres", MatchDatabase.getTeamName(2));
        // The third RAZ field, 12, becomes the period time preference.
        assertEquals("12", BasketMainActivity.preferences.getString("prefPeriodeTime", ""));
        assertEquals(3, MatchDatabase.queryAllEvents().getCount());
        assertEquals(1, MatchDatabase.getPlayerFouls(2, 9));
        // The replayed events give 2 to team 1 and 3 to team 2, and PER/2 sets the period.
        assertEquals("2", MainScoreFragment.scoreButtonA.getText().toString());
        assertEquals("3", MainScoreFragment.scoreButtonB.getText().toString());
        assertEquals(2, BasketMainActivity.getPeriode());
    }

    @Test
    public void aFreshDeviceTakingOverGetsEveryPlayerAndEvent() {
        // players added after install take the ids that a fresh device gives its new -1 rows on RAZ
        MatchDatabase.addPlayer(1, "Paul", 12, "L1");
        MatchDatabase.addPlayer(2, "Marc", 13, "L2");
        MatchDatabase.addPlayer(2, "Luc", 14, "L3");
        MatchDatabase.insertBasket(2, 1, 5000, 1, 12, 10, 20);
        MatchDatabase.insertBasket(3, 1, 6000, 2, 14, 30, 40);
        int events = MatchDatabase.queryAllEvents().getCount();
        Peer peer = serve();
        peer.send("MAJ");
        List<String> dump = matchDump(peer);

        // A new process plus a deleted database gives a device with no match at all.
        TestApp.newProcess();
        act.deleteDatabase("match.db");
        act = TestApp.start();
        // The dump is replayed straight into a handler, with no socket involved.
        CommHandler handler = new CommHandler(act);
        for (String m : dump)
            receive(handler, m);
        // Luc, the third player added, must exist here too, and his three-pointer gives team 2 its
        // 3.
        assertEquals("Luc", MatchDatabase.getPlayerName(2, 14).toString());
        assertEquals(events, MatchDatabase.queryAllEvents().getCount());
        assertEquals("3", MainScoreFragment.scoreButtonB.getText().toString());
    }

    @Test
    public void playerListsShowAsSoonAsTheMatchArrives() {
        Peer peer = serve();
        peer.send("MAJ");
        List<String> dump = matchDump(peer);
        // this device's own match has no players
        MatchDatabase.clearMatchesAndPlayers();
        // Pausing and resuming makes the activity reload from the now empty tables, which hides
        // the foul lists.
        TestApp.controller.pause().resume();
        idle();
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.faute2).isHidden());

        CommHandler handler = new CommHandler(act);
        // Replaying the dump must show both teams' foul lists without another resume.
        for (String m : dump)
            receive(handler, m);
        idle();
        assertFalse(act.getSupportFragmentManager().findFragmentById(R.id.faute1).isHidden());
        assertFalse(act.getSupportFragmentManager().findFragmentById(R.id.faute2).isHidden());
    }

    @Test
    public void mirrorsLiveEventsBothWays() {
        Peer peer = serve();
        BasketMainActivity.preferences.edit().putBoolean("prefScoreJoueur", false).commit(); // no scorer chooser
        // A 2-point basket for team 1 is mirrored as a MAT line that names team 1's row with
        // number -1.
        act.addPanier(2, 0);
        String mat = peer.next();
        assertTrue(mat, mat.matches("MAT/\\d+/" + MatchDatabase.getPlayerId(1, -1) + "/16/\\d+/\\d+/0/2/.*"));
        int events = MatchDatabase.queryAllEvents().getCount();
        // Confirming the correction dialog deletes the last event locally and sends a DEL for it.
        BasketMainActivity.showCorrectDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String del = peer.next();
        assertTrue(del, del.matches("DEL/\\d+/0"));
        assertEquals(events - 1, MatchDatabase.queryAllEvents().getCount());
        BasketMainActivity.nextPeriode();
        // nextOf skips any other lines that the period change produces.
        assertEquals("PER/" + BasketMainActivity.getPeriode(), peer.nextOf("PER"));

        int score = MatchDatabase.getTeamScore(2);
        // The peer's event id 900 is how the later DEL/900 finds this same event.
        peer.send("MAT/900/" + MatchDatabase.getPlayerId(2, -1) + "/16/1000/1/0/3/128.0/128.0");
        until(() -> MatchDatabase.getTeamScore(2) == score + 3);
        assertEquals(String.valueOf(score + 3), MainScoreFragment.scoreButtonB.getText().toString());
        peer.send("DEL/900/0");
        until(() -> MatchDatabase.getTeamScore(2) == score);
        // TIM ending in true starts the clock. Ending in false stops it and sets the remaining
        // time from the second field, here 250000.
        peer.send("TIM/10/300000/2/true");
        until(Chrono::isRunning);
        peer.send("TIM/10/250000/3/false");
        until(() -> !Chrono.isRunning());
        assertEquals(250000, Chrono.getRemaining());
        peer.send("PER/4");
        until(() -> BasketMainActivity.getPeriode() == 4);
    }

    @Test
    public void aMessageSplitOverTwoReadsArrivesWhole() throws Exception {
        Peer peer = serve();
        // The app's own connected socket is reached by reflection to watch how much of its input
        // is still unread.
        InputStream in = ((BluetoothSocket) get(get(null, ConnectionManager.class, "connectedThread"), null, "socket")).getInputStream();
        peer.out.write("PER/".getBytes(StandardCharsets.UTF_8));
        // Waiting until the app has consumed PER/ makes the two pieces arrive in separate reads.
        until(() -> {
            try {
                return in.available() == 0;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The 3 and its CR complete the message, and reaching period 3 proves the two pieces were
        // joined.
        peer.send("3");
        until(() -> BasketMainActivity.getPeriode() == 3);
    }

    @Test
    public void aWriteToAPeerThatHasClosedShutsTheLinkDown() throws Exception {
        BluetoothSocket socket = device(ADDR, "Tablette").createRfcommSocketToServiceRecord(UUID.randomUUID());
        // With the sink closed, the app's first write fails.
        shadowOf(socket).getOutputStreamSink().close();
        pick(ADDR); // connected as client, the app writes MAJ
        // The failed MAJ write closes the socket, while matchState stays 2.
        until(() -> BasketMainActivity.matchState == 2 && !socket.isConnected());
    }

    @Test
    @Config(shadows = AdapterTurningOn.class)
    public void linksThatCannotOpenFailCleanlyAndListeningStartsOver() throws Exception {
        // with this adapter setUp's setEnabled(true) has only started turning Bluetooth on
        ConnectionManager first = BasketMainActivity.bluetooth;
        // Here listen() fails because the adapter is still turning on.
        first.listen(); // the server socket cannot open yet
        device(ADDR, "HC-05");
        pick(ADDR); // nor can the remote's socket
        Dialog connecting = ShadowDialog.getLatestDialog();
        // The failure reaches the handler, which replaces the ConnectionManager and closes the
        // connecting dialog.
        until(() -> BasketMainActivity.bluetooth != first); // the handler got the failure
        assertFalse(connecting.isShowing());
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // Once STATE_ON is broadcast, the app listens again, reaching the same state 1 seen after
        // switching Bluetooth back on.
        act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(1, get(null, ConnectionManager.class, "state"));

        // a tablet out of range refuses the connection
        BluetoothSocket socket = device(ADDR, "Tablette").createRfcommSocketToServiceRecord(UUID.randomUUID());
        socket.close();
        ConnectionManager listening = BasketMainActivity.bluetooth;
        pick(ADDR);
        Dialog refused = ShadowDialog.getLatestDialog();
        until(() -> BasketMainActivity.bluetooth != listening);
        assertFalse(refused.isShowing());
        // After the refusal the app is back to listening.
        assertEquals(1, get(null, ConnectionManager.class, "state"));
    }

    @Test
    public void hc05RemoteStartsAndStopsTheClock() throws Exception {
        device(ADDR, "HC-05");
        pick(ADDR);
        // The toast comes through the link's handler, so the test polls for it.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(act.getString(R.string.sifflet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BasketMainActivity.bluetooth.getConnectType());
        // The remote's end is built on the connected socket itself, which is read by reflection.
        Peer remote = new Peer((BluetoothSocket) get(get(null, ConnectionManager.class, "connectedThread"), null, "socket"));
        assertEquals("MAJ", remote.next());

        // RUN starts the clock, and the app reports this as a TIM line ending in 2/true.
        remote.send("RUN");
        until(Chrono::isRunning);
        assertTrue(remote.nextOf("TIM").matches("TIM/\\d+/\\d+/2/true"));
        // ARU followed by a digit stops the clock, and that digit, here 7, appears beside the
        // disconnect menu entry.
        remote.send("ARU7");
        until(() -> !Chrono.isRunning());
        assertEquals(act.getString(R.string.menu_blue_off) + " (7)", menu().findItem(R.id.menu_blue_off).getTitle().toString());
    }

    @Test
    public void disconnectsThenListensAgainAndADroppedLinkEndsTheMatchLink() throws Exception {
        Peer peer = serve();
        ConnectionManager linked = BasketMainActivity.bluetooth;
        // Disconnecting from the menu replaces the manager and returns to listening.
        act.onOptionsItemSelected(menu().findItem(R.id.menu_blue_off));
        assertNotSame(linked, BasketMainActivity.bluetooth);
        assertEquals(1, get(null, ConnectionManager.class, "state"));

        // A dropped link resets matchState to 0, while the app keeps listening and the connect
        // entry shows again.
        peer.hangUp();
        until(() -> BasketMainActivity.matchState == 0);
        assertEquals(1, get(null, ConnectionManager.class, "state"));
        assertTrue(menu().findItem(R.id.menu_blue).isVisible());
    }

    @Test
    public void switchingBluetoothOffStopsListeningAndOnListensAgain() throws Exception {
        // Turning Bluetooth off stops listening (state 0), and turning it on listens again (state
        // 1).
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertEquals(0, get(null, ConnectionManager.class, "state"));
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(1, get(null, ConnectionManager.class, "state"));
    }

    @Test
    public void protocolRules() {
        CommHandler handler = new CommHandler(act);
        Chrono.setDuration(10);
        receive(handler, "RUN now");          // RUN must be the whole message
        assertFalse(Chrono.isRunning());
        receive(handler, "PER/3");            // other commands go by their first three letters
        receive(handler, "PERIODE/4");
        assertEquals(4, BasketMainActivity.getPeriode());
        receive(handler, "PER");              // a missing field skips the message
        receive(handler, "TIM/x/1/2/true");   // so does a field that is not a number
        receive(handler, "AB");               // shorter than a command: ignored
        assertEquals(4, BasketMainActivity.getPeriode());
        assertFalse(Chrono.isRunning());

        receive(handler, "RAZ/true/4");       // writes made before the missing field are kept
        assertEquals(0, MatchDatabase.countPlayers(1));
        assertFalse(BasketMainActivity.preferences.getBoolean("prefPreparation", false));

        receive(handler, "RUN");
        assertTrue(Chrono.isRunning());
        // Setting a known level makes it visible whether ARU without a digit changes it.
        act.whistleBattery = 5;
        receive(handler, "ARU");              // ARU without a digit stops the clock and keeps the battery level
        assertFalse(Chrono.isRunning());
        assertEquals(5, act.whistleBattery);
    }

    /** As on a device: enable() only starts turning Bluetooth on, and no server socket opens before it is on. */
    @Implements(BluetoothAdapter.class)
    public static class AdapterTurningOn extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean enable() {
            // enable() reports success but leaves the adapter in STATE_TURNING_ON.
            setState(BluetoothAdapter.STATE_TURNING_ON);
            return true;
        }

        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            // Refusing while not enabled makes the app's listen() fail, as it would on a device
            // that is still turning on.
            if (!isEnabled())
                throw new IOException("Bluetooth is not on");
            return super.listenUsingRfcommWithServiceRecord(name, uuid);
        }
    }

    /** What the peer reads after it asked for the match, up to and with AFF. */
    private static List<String> matchDump(Peer peer) {
        // At least one line is read, and reading stops after AFF. If AFF never comes, next() times
        // out after 30 seconds.
        List<String> dump = new ArrayList<>();
        do {
            dump.add(peer.next());
        } while (!dump.get(dump.size() - 1).equals("AFF"));
        return dump;
    }

    private static void receive(CommHandler handler, String text) {
        // handleMessage is called directly on the test thread, so each message is fully handled
        // before receive returns.
        handler.handleMessage(Message.obtain(handler, 2, text));
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    private ListAppareilBluethoot openPicker() {
        act.onOptionsItemSelected(menu().findItem(R.id.menu_blue));
        // peek leaves the intent queued, and the picker is built from that intent.
        Intent intent = shadowOf(act).peekNextStartedActivityForResult().intent;
        assertEquals(ListAppareilBluethoot.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ListAppareilBluethoot.class, intent).setup().get();
    }

    /** Chooses the device with this address in the picker the menu opens. */
    private void pick(String address) {
        act.onOptionsItemSelected(menu().findItem(R.id.menu_blue));
        // The picker never runs; a result carrying the address is delivered straight to the
        // activity.
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ListAppareilBluethoot.EXTRA_ADDRESS, address));
    }

    /** A peer connects to the app's listening server socket. */
    private Peer serve() {
        try {
            // acceptThread is a static field of ConnectionManager, hence the null owner. Its
            // serverSocket is the one the app is accepting on.
            Object server = get(get(null, ConnectionManager.class, "acceptThread"), null, "serverSocket");
            // deviceConnected hands a socket to the pending accept, and the peer wraps that same
            // socket.
            Peer peer = new Peer(shadowOf((android.bluetooth.BluetoothServerSocket) server).deviceConnected(device(ADDR, "Tablette")));
            // matchState 1 marks the app as the serving side of a connected link.
            until(() -> BasketMainActivity.matchState == 1);
            return peer;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Menu menu() {
        // A fresh, prepared menu on each call reflects the current titles and visibility.
        Menu menu = new RoboMenu(act);
        act.onCreateOptionsMenu(menu);
        act.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static Object get(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        // A null owner needs a type and reads a static field. getDeclaredField only sees fields
        // declared on that exact class, not inherited ones.
        Field f = (type != null ? type : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post to it). */
    private static void until(BooleanSupplier condition) {
        // The test fails with "timed out" after 30 seconds. The looper is idled before each check
        // so that posted work runs.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The other end of a socket: reads the app's CR-ended messages and writes its own. */
    private static final class Peer {
        /**
         * The reader thread fills this queue and next() drains it.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final OutputStream out;

        Peer(BluetoothSocket socket) {
            // The feeder writes into what the app's socket reads, and the sink reads what the
            // app's socket writes.
            out = shadowOf(socket).getInputStreamFeeder();
            InputStream in = shadowOf(socket).getOutputStreamSink();
            Thread reader = new Thread(() -> {
                StringBuilder b = new StringBuilder();
                try {
                    for (int c; (c = in.read()) >= 0; ) {
                        // 13 is the carriage return that ends each message.
                        if (c == 13) {
                            // Each byte was kept as one char, so the ISO-8859-1 round trip
                            // restores the raw bytes and UTF-8 rebuilds multi-byte characters. For
                            // example, é arrives as two bytes, becomes two chars, and comes out as
                            // é again.
                            received.add(new String(b.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                            b.setLength(0);
                        } else
                            b.append((char) c);
                    }
                } catch (Exception e) {
                    // the link is gone
                }
            });
            // The thread is a daemon, so a reader blocked on a dead link never keeps the JVM
            // running.
            reader.setDaemon(true);
            reader.start();
        }

        void send(String... messages) {
            try {
                for (String m : messages)
                    out.write((m + "\r").getBytes(StandardCharsets.UTF_8));
                // There is a single flush after all the messages, so several of them may reach the
                // app in one read.
                out.flush();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        String next() {
            // Blocks, pumping the looper, until the reader has a complete line.
            until(() -> !received.isEmpty());
            return received.poll();
        }

        /** The next message of this kind, skipping others. */
        String nextOf(String kind) {
            String m;
            while (!(m = next()).startsWith(kind + "/"))
                ;
            return m;
        }

        /** Writes from a thread that then ends, so the app's next read fails as on a lost link. */
        void hangUp() throws InterruptedException {
            Thread t = new Thread(() -> {
                try {
                    out.write(0);
                    out.flush();
                } catch (Exception e) {
                    // already gone
                }
            });
            t.start();
            // join makes sure the write has finished and its thread has ended before the test
            // waits for the drop.
            t.join();
        }
    }
}
