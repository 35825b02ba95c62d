/*
 * Robolectric tests of match persistence and file exchange: saving and loading .bsk files, opening
 * them by intent, sending results to the companion app or its store page, writing shared text,
 * importing roster zips and filtering player stats. Most tests drive the real menu handlers with
 * RoboMenuItem and work the load dialog through pickInLoadDialog. State sits in static
 * MatchDatabase, Chrono and BasketMainActivity fields, so the order of calls inside a test
 * matters.
 */
package champ.basket.score;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The folder that save writes .bsk files into, and where the load dialog finds the names it
     * lists.
     */
    private File basket;

    @Before
    public void newProcess() throws Exception {
        TestApp.newProcess();
        basket = new File(Environment.getExternalStorageDirectory(), "basket");
        // mkdirs returns false when the folder already exists. The result is ignored, since only
        // its presence matters.
        basket.mkdirs();
    }

    /**
     * Saves a match, changes it, then loads the file. Every value must match the saved state,
     * which shows that load replaces the current match rather than merging into it.
     */
    @Test
    public void savedMatchLoadsBack() {
        BasketMainActivity a = TestApp.start();
        MatchDatabase.saveTeam(1, "Lyon", 0);
        MatchDatabase.saveTeam(2, "Nice", 2);
        MatchDatabase.insertBasket(2, 1, 30000, 1, 4, 10f, 20f);
        MatchDatabase.insertBasket(3, 1, 45000, 2, 5, 10f, 20f);
        MatchDatabase.insertTimedEvent(65, 1, 60000, 1, 5, 128f, 128f);
        MatchDatabase.insertTeamEvent(32, 1, 95000, 2, 128f, 128f);
        Chrono.setRemaining(540000);

        assertTrue(a.onOptionsItemSelected(menuItem(R.id.menu_save)));
        // The part after "Lyon vs Nice " varies, so only the prefix and suffix are fixed, and
        // exactly one file must match.
        File[] saved = basket.listFiles((d, n) -> n.startsWith("Lyon vs Nice ") && n.endsWith(".bsk"));
        assertEquals(1, saved.length);
        // The toast must end with the full path of the written file.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));

        // the match goes on after the save, then the saved file replaces it
        MatchDatabase.insertBasket(2, 1, 70000, 1, 4, 10f, 20f);
        MatchDatabase.saveTeam(1, "Autre", 1);
        Chrono.setRemaining(1000);
        a.onOptionsItemSelected(menuItem(R.id.menu_load));
        // The list shows names without the .bsk extension, so it is stripped before matching.
        pickInLoadDialog(a, saved[0].getName().replace(".bsk", ""));

        // Every later change must be undone: team 1 reads Lyon, not Autre, the score is 2, not 4,
        // and the chrono is 540000, not 1000.
        assertEquals("Lyon", text(a, ViewIds.ly_main_nom1));
        assertEquals("Nice", text(a, ViewIds.ly_main_nom2));
        assertEquals("2", text(a, ViewIds.ly_main_score1));
        assertEquals("3", text(a, ViewIds.ly_main_score2));
        assertEquals(540000, Chrono.getRemaining());
        assertEquals(1, MatchDatabase.getTeamFouls(1, 1));
        assertEquals(1, MatchDatabase.getTeamTimeouts(2, 1));
    }

    /**
     * Saves and reloads without touching any setting. The stored preferences must then hold the
     * listed strings, with the clock showing 10:00 beside prefPeriodeTime 10.
     */
    @Test
    public void settingsNeverChangedKeepThePageValuesThroughSaveAndLoad() {
        BasketMainActivity a = TestApp.start();
        a.onOptionsItemSelected(menuItem(R.id.menu_save));
        a.onOptionsItemSelected(menuItem(R.id.menu_load));
        // Relies on the one save being the only file in the folder.
        pickInLoadDialog(a, basket.list()[0].replace(".bsk", ""));
        String[][] pages = {{"prefPreparationTime", "3"}, {"prefPeriodeTime", "10"}, {"prefNbFauteJoueur", "5"}, {"prefNbFauteEquipe", "5"}};
        for (String[] p : pages) {
            // The key is the assertion message, so a failure names the preference. The null
            // default makes a missing key fail instead of passing.
            assertEquals(p[0], p[1], BasketMainActivity.preferences.getString(p[0], null));
        }
        assertEquals("10:00", text(a, ViewIds.ly_main_time));
    }

    /**
     * Builds a .bsk file by hand, opens it through a VIEW intent, then again through a content
     * URI.
     */
    @Test
    public void bskFileOpensByIntent() throws Exception {
        File file = new File(basket, "Lyon vs Nice.bsk");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The helper's own onCreate gives the file the app's tables. setVersion then writes the
        // SQLite user_version header.
        MatchDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).onCreate(db);
        db.setVersion(10);
        db.execSQL("INSERT INTO EQUIPE VALUES (1,'Lyon',0),(2,'Nice',1)");
        // Rows are inserted by position, so these literals must follow the column order that
        // onCreate defines.
        db.execSQL("INSERT INTO JOUEUR VALUES (1,1,'',-1,'',0,1),(2,2,'',-1,'',0,1),(3,1,'DUPONT Jean',4,'VT1',0,1)");
        // MATCH names its columns, so its other columns take their defaults. This single row is
        // what yields the score of 2 checked below.
        db.execSQL("INSERT INTO MATCH (_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE) VALUES (3,1,30000,16,0,2)");
        db.execSQL("INSERT INTO PREF VALUES ('prefNbPeriode','4'),('prefPeriodeTime','10'),('PeriodeCours','1'),('CHRONO','540000')");
        // Closed before the activity opens the file.
        db.close();

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream");
        // Checks that the manifest routes this VIEW type to BasketMainActivity before the test
        // starts it.
        assertEquals(BasketMainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        BasketMainActivity a = TestApp.start(view);

        // Only the exact English error text fails this check.
        assertNotEquals("error while opening the file.", ShadowToast.getTextOfLatestToast());
        assertEquals("Lyon", text(a, ViewIds.ly_main_nom1));
        assertEquals("Nice", text(a, ViewIds.ly_main_nom2));
        assertEquals("2", text(a, ViewIds.ly_main_score1));
        assertEquals(540000, Chrono.getRemaining());

        // a shared or downloaded file comes as a content URI, whose path names no file
        MatchDatabase.saveTeam(1, "Autre", 1);
        Uri content = Uri.parse("content://downloads/document/12");
        // Serves the file's bytes behind the content URI, so the app can only get them through the
        // ContentResolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(content, new FileInputStream(file));
        a = TestApp.start(new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/octet-stream"));
        // Team 1 was renamed Autre before this start, so reading Lyon again proves the content
        // stream was loaded.
        assertEquals("Lyon", text(a, ViewIds.ly_main_nom1));
    }

    /**
     * First without the companion app, then with it. Team A has 2 points from number 4 and an
     * event for number 5, which shows as fauteA [0,1]. Team B has 3 points from number 4 and 1
     * from number 6, hence scoreB 4, 3pointB [1,0] and 1pointB [0,1].
     */
    @Test
    public void resultGoesToCompanionOrItsStorePage() {
        BasketMainActivity a = TestApp.start();
        MatchDatabase.savePlayer(MatchDatabase.getPlayerId(1, 4), 1, 4, "DUPONT Jean", "VT1");
        MatchDatabase.insertBasket(2, 1, 30000, 1, 4, 10f, 20f);
        MatchDatabase.insertTimedEvent(65, 1, 40000, 1, 5, 128f, 128f);
        MatchDatabase.insertBasket(3, 1, 50000, 2, 4, 10f, 20f);
        MatchDatabase.insertBasket(1, 1, 60000, 2, 6, 10f, 20f);

        // no companion app: dialog 3 offers its store page
        a.onOptionsItemSelected(menuItem(R.id.menu_equipe));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=champ.basket.equipe"), shadowOf(a).getNextStartedActivity().getData());

        // Registering the companion activity makes it resolvable, so the same menu item now sends
        // the result instead of showing the dialog.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(new ComponentName("champ.basket.equipe", "champ.basket.equipe.EquipeActivity"));
        // AsyncTask work then runs inline, so the intent is ready after one looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.onOptionsItemSelected(menuItem(R.id.menu_equipe));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes what it returns. The store intent was taken above, so
        // this one is the result intent.
        Intent sent = shadowOf(a).getNextStartedActivity();

        assertEquals("champ.basket.equipe.EquipeActivity", sent.getComponent().getClassName());
        assertEquals("ResultMatch", sent.getStringExtra("Launcher"));
        assertEquals(2, sent.getIntExtra("scoreA", -1));
        assertEquals(4, sent.getIntExtra("scoreB", -1));
        // Player 5 has no saved name, so that slot holds the empty string.
        assertArrayEquals(new String[] { "DUPONT Jean", "" }, sent.getStringArrayExtra("joueurA"));
        assertArrayEquals(new int[] { 4, 5 }, sent.getIntArrayExtra("dossardA"));
        assertArrayEquals(new int[] { 2, 0 }, sent.getIntArrayExtra("pointA"));
        assertArrayEquals(new int[] { 0, 1 }, sent.getIntArrayExtra("fauteA"));
        assertArrayEquals(new int[] { 4, 6 }, sent.getIntArrayExtra("dossardB"));
        assertArrayEquals(new int[] { 1, 0 }, sent.getIntArrayExtra("3pointB"));
        assertArrayEquals(new int[] { 0, 1 }, sent.getIntArrayExtra("1pointB"));
    }

    @Test
    public void sharedTextIsWrittenToFiles() throws Exception {
        // An ACTION_SEND of plain text, with subject and body extras.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Lyon / Nice").putExtra(Intent.EXTRA_TEXT, "Lyon : 2");
        // The manifest must route this share to Receiver.
        assertEquals(Receiver.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);

        // storage not mounted: error toast, no file
        Receiver r = Robolectric.buildActivity(Receiver.class, send).create().get();
        assertEquals(r.getString(R.string.mes_erreur_sd), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(basket, "result.txt").exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        r = Robolectric.buildActivity(Receiver.class, send).create().get();
        // After a successful write the activity finishes itself.
        assertTrue(r.isFinishing());
        assertEquals(r.getString(R.string.mes_save_OK), ShadowToast.getTextOfLatestToast());
        // The subject and text are joined by two CRLF pairs, with nothing after the text.
        assertEquals("Lyon / Nice\r\n\r\nLyon : 2", new String(Files.readAllBytes(new File(basket, "result.txt").toPath())));
        Robolectric.buildActivity(Receiver.class, send).create();
        // A second share with result.txt present writes result0.txt instead of overwriting.
        assertTrue(new File(basket, "result0.txt").exists());
    }

    /**
     * Imports a zip holding team A and team B XML files, and checks both rosters.
     */
    @Test
    public void rosterZipImportsBothTeams() throws Exception {
        BasketMainActivity a = TestApp.start();
        // The entries sit under an export/ folder inside the zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(basket, "rencontre.zip")))) {
            entry(zip, "export/equipe_a.xml", "<equipe><licencie licence=\"VT1\"><nom>DUPONT</nom><prenom>Jean</prenom></licencie>"
                    + "<licencie licence=\"VT2\"><nom>MARTIN</nom><prenom>Paul</prenom></licencie></equipe>");
            entry(zip, "export/equipe_b.xml", "<equipe><licencie licence=\"BC1\"><nom>DURAND</nom><prenom>Luc</prenom></licencie>"
                    + "<licencie licence=\"BC2\"><nom>PETIT</nom><prenom>Marc</prenom></licencie></equipe>");
        }

        // Shows the load dialog with argument 3 directly, without the menu, under the tag that
        // pickInLoadDialog looks up.
        LoadDialogFragment.newInstance(3).show(a.getSupportFragmentManager(), "LOAD");
        pickInLoadDialog(a, "rencontre");

        // Name A is expected, since the XML carries no team name. Players fill numbers 4 and 5 in
        // file order, as NOM then prénom joined by a space.
        assertEquals("A", MatchDatabase.getTeamName(1));
        assertEquals(2, MatchDatabase.countPlayers(1));
        assertEquals(2, MatchDatabase.countPlayers(2));
        assertEquals("DUPONT Jean", MatchDatabase.getPlayerName(1, 4));
        assertEquals("VT2", MatchDatabase.getPlayerLicence(1, 5));
        assertEquals("PETIT Marc", MatchDatabase.getPlayerName(2, 5));
    }

    /**
     * A truncated roster zip must leave the current match as it was.
     */
    @Test
    public void rosterZipCutShortKeepsTheMatch() throws Exception {
        BasketMainActivity a = TestApp.start();
        MatchDatabase.savePlayer(MatchDatabase.getPlayerId(1, 4), 1, 4, "DUPONT Jean", "VT1");
        MatchDatabase.insertBasket(2, 1, 30000, 1, 4, 10f, 20f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "equipe_a.xml", "<equipe><licencie licence=\"VT2\"><nom>MARTIN</nom><prenom>Paul</prenom></licencie></equipe>");
            entry(zip, "equipe_b.xml", "<equipe><licencie licence=\"BC1\"><nom>DURAND</nom><prenom>Luc</prenom></licencie></equipe>");
        }
        // a download cut off inside the first entry
        Files.write(new File(basket, "rencontre.zip").toPath(), Arrays.copyOf(bytes.toByteArray(), 60));

        LoadDialogFragment.newInstance(3).show(a.getSupportFragmentManager(), "LOAD");
        pickInLoadDialog(a, "rencontre");

        // Player 4's name and the score of 2 survive the failed import.
        assertEquals("DUPONT Jean", MatchDatabase.getPlayerName(1, 4));
        assertEquals(2, MatchDatabase.getTeamScore(1));
    }

    /**
     * Points the storage root at a path under an ordinary file, so the directory can neither exist
     * nor be made. File.listFiles returns null for it, yet the dialog must still show.
     */
    @Test
    public void loadDialogOpensWithoutStorage() throws Exception {
        BasketMainActivity a = TestApp.start();
        File notFolder = new File(basket, "card");
        notFolder.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(new File(notFolder, "sd").toPath());

        a.onOptionsItemSelected(menuItem(R.id.menu_load));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog d = (AlertDialog) ((LoadDialogFragment) a.getSupportFragmentManager().findFragmentByTag("LOAD")).getDialog();
        assertTrue(d.isShowing());
    }

    /**
     * Players 4 to 9 of team 1, where only 4 has points, only 5 has an event and only 6 was on
     * court. 7 to 9 have none of these and must be left out.
     */
    @Test
    public void playerStatsKeepPlayersWithPointsFoulsOrCourtTime() {
        TestApp.start();
        for (int n = 4; n <= 9; n++) {
            // Of numbers 4 to 9, only 6 is marked playing before period 1 starts.
            MatchDatabase.setPlaying(1, n, n == 6);
        }
        MatchDatabase.startPeriode(1, 600000);
        MatchDatabase.insertBasket(2, 1, 30000, 1, 4, 10f, 20f);
        MatchDatabase.insertTimedEvent(65, 1, 40000, 1, 5, 128f, 128f);
        // Closes period 1 at 600000 after the two events.
        MatchDatabase.recordPeriodEvents(1, 600000);
        MatchDatabase.setPlaying(1, 4, true);
        MatchDatabase.setPlaying(1, 5, true);
        // each one's last row is then a period-2 entry at time 0
        MatchDatabase.startPeriode(2, 600000);

        Cursor c = MatchDatabase.queryPlayerStats(1, -1, true, false, true, false);
        List<Integer> numbers = new ArrayList<Integer>();
        while (c.moveToNext()) {
            // Column 1 of each row is compared with player numbers.
            numbers.add(c.getInt(1));
        }
        assertEquals("[4, 5, 6]", numbers.toString());
    }

    /**
     * Only the id matters to the menu handler. The title is set empty rather than left unset.
     */
    private static RoboMenuItem menuItem(int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setTitle("");
        return item;
    }

    /**
     * Idles first so the dialog fragment and its dialog exist, checks every row whose text equals
     * name, presses OK, then idles again so the load finishes before the assertions.
     */
    private static void pickInLoadDialog(BasketMainActivity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ((LoadDialogFragment) a.getSupportFragmentManager().findFragmentByTag("LOAD")).getDialog();
        // android.R.id.custom holds the view passed to setView, so the list is its first child.
        ListView list = (ListView) ((android.view.ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                // Each matching row is checked. If none match, nothing is checked and OK is still
                // pressed.
                list.setItemChecked(i, true);
            }
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void entry(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        // Written as UTF-8, and each entry is closed before the next starts.
        zip.write(xml.getBytes("UTF-8"));
        zip.closeEntry();
    }

    private static String text(BasketMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
