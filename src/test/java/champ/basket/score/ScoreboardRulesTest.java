/*
 * Checks the rules behind the main screen by writing preferences and team events straight into the
 * store, then reading back period labels, clock durations, foul and timeout counters and their
 * icons. Each test first clears the statics shared with ScoreboardTest, then drives the one
 * running activity through that class's helpers (start, prefs, menu, dialog, text, v). The small
 * helpers here set the current period through the "PeriodeCours" preference and insert team events
 * with codes 64 and 32, which the foul and timeout counters read back. Every test that uses them
 * calls start() beforehand.
 */
package champ.basket.score;

import static champ.basket.score.ScoreboardTest.*;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the main screen rests on: foul codes, periods, team fouls and timeouts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "champ.basket.score")
public class ScoreboardRulesTest {

    @Before
    public void reset() {
        // resetStatics is an instance method, so a throwaway instance is built just to call it.
        new ScoreboardTest().resetStatics();
    }

    /**
     * The period is stored as a string preference, and commit() writes it synchronously, so a
     * refresh called right after sees the new period.
     */
    static void period(int p) {
        prefs().edit().putString("PeriodeCours", String.valueOf(p)).commit();
    }

    /**
     * Stores code 64, the personal foul, for the team in period p at time 0; the last two
     * arguments are passed unchanged as 128.
     */
    static void foul(int team, int p) {
        MatchDatabase.insertTeamEvent(64, p, 0, team, 128, 128);
    }

    /**
     * Same as foul() but with code 32, the events the timeout counters read.
     */
    static void timeout(int team, int p) {
        MatchDatabase.insertTeamEvent(32, p, 0, team, 128, 128);
    }

    /**
     * With prefFauteJoueur off, fouls are stored without asking for the player, so each menu pick
     * adds exactly one event.
     */
    @Test
    public void foulMenusStoreTheirCodes() {
        prefs().edit().putBoolean("prefFauteJoueur", false).commit();
        start();
        // Items 0 to 3 store a foul at once; item 4 opens a second list whose twelve rows are then
        // picked one by one, giving 4 + 12 = 16 events in order.
        for (int i = 0; i < 4; i++) menu(R.id.ly_main_faute1, false, i);
        for (int i = 0; i < 12; i++) {
            menu(R.id.ly_main_faute1, false, 4);
            dialog().getListView().performItemClick(null, i, 0);
            idle();
        }
        List<Integer> codes = new ArrayList<>();
        for (int[] e : events()) codes.add(e[0]);
        // P, P1-P3, then T, T1-T3, U, U1-U3, D, D1-D3
        assertEquals(Arrays.asList(64, 65, 66, 67, 72, 73, 74, 75, 96, 97, 98, 99, 80, 81, 82, 83), codes);
        assertEquals("every one is a team foul", "Fautes : 16", text(R.id.ly_main_faute1));
        // E/S always asks for the player
        menu(R.id.ly_main_faute1, false, 5);
        // The player chooser is started even with prefFauteJoueur off, and its intent carries
        // "faute" = 31.
        assertEquals(31, org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("faute", 0));
    }

    /**
     * With four periods, 0 is the warm-up, 4 the last regular period and 6 the second overtime (6
     * − 4 = 2); with two periods, 3 is already the first overtime.
     */
    @Test
    public void periodLabelsAndDurations() {
        prefs().edit().putString("prefPeriodeTime", "8").putString("prefProlongationTime", "3")
                .putString("prefPreparationTime", "2").commit();
        start();
        assertEquals("Échauffement", BasketMainActivity.getPeriodeLabel(a, 0));
        assertEquals("Période 4/4", BasketMainActivity.getPeriodeLabel(a, 4));
        assertEquals("Prolongation 2", BasketMainActivity.getPeriodeLabel(a, 6));
        prefs().edit().putString("prefNbPeriode", "2").commit();
        assertEquals("Prolongation 1", BasketMainActivity.getPeriodeLabel(a, 3));
        prefs().edit().putString("prefNbPeriode", "4").commit();
        // Starting from period 3, the next period is the last regular one (8 min) and the one
        // after it is the first overtime (3 min).
        period(3);
        BasketMainActivity.nextPeriode();
        assertEquals(4, BasketMainActivity.getPeriode());
        assertEquals(8, Chrono.getDurationMinutes());
        BasketMainActivity.nextPeriode();
        assertEquals(5, BasketMainActivity.getPeriode());
        assertEquals(3, Chrono.getDurationMinutes());
        // With prefPreparation on, starting the period timer goes back to period 0 with the 2 min
        // preparation length, and the next period is a regular 8 min one.
        prefs().edit().putBoolean("prefPreparation", true).commit();
        BasketMainActivity.startPeriodTimer();
        assertEquals(0, BasketMainActivity.getPeriode());
        assertEquals(2, Chrono.getDurationMinutes());
        BasketMainActivity.nextPeriode();
        assertEquals(8, Chrono.getDurationMinutes());
    }

    @Test
    public void clockPastItsEndReadsZeroAndStaysFinished() throws Exception {
        start();
        // getRemaining is in ms: a 1 min clock lasts 60000 ms, and 61000 ms runs 1 s past its end,
        // yet the remaining time reads 0, not −1000.
        Chrono.setDuration(1);
        Chrono.start(true);
        advance(61000);
        assertEquals(0, Chrono.getRemaining());
        assertTrue(Chrono.isFinished());
    }

    @Test
    public void aPeriodWithoutEventsTakesTheSavedLength() {
        // 8 min × 60000 = 480000 ms is read from the saved settings, because period 2 has no
        // events to measure.
        prefs().edit().putString("prefPeriodeTime", "8").commit();
        start();
        MatchDatabase.savePreferencesToDb();
        assertEquals(480000, MatchDatabase.getPeriodTime(2));
    }

    @Test
    public void version4DatabaseGetsTheNewFoulCodes() {
        // A version-4 database is built by hand under the app's own file name before the activity
        // opens it, so start() runs the upgrade on its MATCH row with CODE 8.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("match.db"), null);
        db.execSQL("CREATE TABLE JOUEUR (_IDJ INTEGER PRIMARY KEY AUTOINCREMENT,EQUIPE INTEGER NOT NULL,NOM_JOUEUR TEXT,NUM_JOUEUR INTEGER,LICENCE TEXT,PLAYING INTEGER);");
        db.execSQL("CREATE TABLE MATCH (_IDE INTEGER PRIMARY KEY AUTOINCREMENT,_IDJ INTEGER REFERENCES JOUEUR (_IDJ),PERIODE INTEGER,TIME INTEGER,CODE INTEGER,FAUTE INTEGER,SCORE INTEGER);");
        db.execSQL("INSERT INTO JOUEUR VALUES (1, 1, '', -1, '', 0);");
        db.execSQL("INSERT INTO MATCH VALUES (1, 1, 1, 0, 8, 1, 0);");
        db.setVersion(4);
        db.close();
        start();
        assertTrue("the old code 8 is the personal foul 64", MatchDatabase.hasEvent(64, 1));
    }

    /**
     * Foul counts cover only the current period unless PrefRazHalfTime groups periods 1–2 and 3–4;
     * overtime adds to the last regular period.
     */
    @Test
    public void teamFoulsCountPerPeriodOrHalfAndLightTheIconAtTheLimit() {
        start();
        for (int i = 0; i < 4; i++) foul(1, 1);
        foul(2, 2);
        MainScoreFragment.updateFouls();
        TextView f1 = v(R.id.ly_main_faute1);
        assertEquals("Fautes : 4", f1.getText().toString());
        // Four team fouls are still below the limit, so the ball icon is off.
        assertEquals(R.drawable.ballon_faute_off, resOf(f1.getCompoundDrawables()[0]));
        foul(1, 1);
        MainScoreFragment.updateFouls();
        assertEquals("the 5th team foul (the settings page's limit)", R.drawable.ballon_faute_on, resOf(f1.getCompoundDrawables()[0]));
        // In period 2, team 1's four fouls from period 1 no longer count, while team 2's one foul
        // there does.
        period(2);
        MainScoreFragment.updateFouls();
        assertEquals("Fautes : 0", f1.getText().toString());
        assertEquals("Fautes : 1", text(R.id.ly_main_faute2));
        // With half-time reset on, periods 1 and 2 form one half: team 1's 4 + 1 fouls give 5.
        prefs().edit().putBoolean("PrefRazHalfTime", true).commit();
        MainScoreFragment.updateFouls();
        assertEquals("Fautes : 5", f1.getText().toString());
        period(3);
        MainScoreFragment.updateFouls();
        assertEquals("Fautes : 0", f1.getText().toString());
        prefs().edit().putBoolean("PrefRazHalfTime", false).commit();
        // One foul in period 4 plus one in period 5: the overtime count is 1 + 1 = 2.
        foul(1, 4);
        foul(1, 5);
        period(5);
        MainScoreFragment.updateFouls();
        assertEquals("overtime adds up from the last period", "Fautes : 2", f1.getText().toString());
    }

    /**
     * Timeouts count per half (periods 1–2, 3–4); each overtime period counts only its own.
     */
    @Test
    public void timeoutsCountPerHalfAndPerOvertime() {
        start();
        // Both timeouts in the first half show as tm_2 in period 2, while team 2 has none.
        timeout(1, 1);
        timeout(1, 2);
        period(2);
        MainScoreFragment.updateTimeouts();
        assertEquals(R.drawable.tm_2, imageOf(v(R.id.ly_main_timeout1)));
        assertEquals(R.drawable.tm_0, imageOf(v(R.id.ly_main_timeout2)));
        period(3);
        MainScoreFragment.updateTimeouts();
        assertEquals(R.drawable.tm_0, imageOf(v(R.id.ly_main_timeout1)));
        timeout(1, 3);
        timeout(1, 4);
        timeout(1, 4);
        MainScoreFragment.updateTimeouts();
        assertEquals("three or more", R.drawable.tm_3, imageOf(v(R.id.ly_main_timeout1)));
        // The two timeouts of period 4 do not carry into overtime: period 5 holds one, shown as
        // tm_1.
        timeout(1, 5);
        period(5);
        MainScoreFragment.updateTimeouts();
        assertEquals(R.drawable.tm_1, imageOf(v(R.id.ly_main_timeout1)));
    }
}
