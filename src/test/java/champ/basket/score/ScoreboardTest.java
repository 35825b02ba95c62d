/*
 * Drives the main scoring screen through Robolectric with clicks, long presses, list picks and raw
 * touch events, then checks the texts, images, clock state and stored events that follow. The
 * static field a holds the activity opened by start() or startNewMatch(), and every view helper
 * acts on it, so a test must open the screen first. Time moves only when advance() idles the main
 * looper for some milliseconds, which also runs the app's posted clock and shot-clock updates;
 * idle() runs only what is already due. Stored events are read straight from MatchDatabase through
 * events() and last(), and answers from the player chooser go back through choose().
 */
package champ.basket.score;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The main screen's features, each from the running app. The app's classes are instrumented so that
 * their clock (System.currentTimeMillis) follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "champ.basket.score")
public class ScoreboardTest {
    /**
     * Replaced on every start() or startNewMatch(); it is static so that ScoreboardRulesTest and
     * the static helpers share the same activity.
     */
    static BasketMainActivity a;

    @Before
    public void resetStatics() {
        // Robolectric keeps statics between tests
        MainScoreFragment.newPeriodPending = false;
        // 0 here means no timeout is running, as the timeout tests assert once one ends.
        MainScoreFragment.timeoutStartTime = 0;
        MainScoreFragment.shotClockOn = false;
        // Registers a 500 ms media entry for the buzzer resource, so the shadow player has media
        // info for it when the app plays its horn.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://champ.basket.score/" + R.raw.buzzer),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static BasketMainActivity start() {
        // idle() lets the work posted during creation run before a test looks at the views.
        a = TestApp.start();
        idle();
        return a;
    }

    /** A new match handed in by the team app: Lions (4 Ana, 5 Bea) against Tigres (7 Cleo). */
    static BasketMainActivity startNewMatch() {
        Intent i = new Intent().putExtra("Launcher", "NewMatch").putExtra("nomA", "Lions").putExtra("nomB", "Tigres")
                .putExtra("styleA", 2).putExtra("styleB", 3)
                .putExtra("dossardA", new int[] {4, 5}).putExtra("joueurA", new String[] {"Ana", "Bea"})
                .putExtra("licenceA", new String[] {"L4", "L5"})
                .putExtra("dossardB", new int[] {7}).putExtra("joueurB", new String[] {"Cleo"})
                .putExtra("licenceB", new String[] {"L7"});
        a = TestApp.start(i);
        idle();
        // Opening the match this way shows a dialog, which is accepted with its positive button
        // before the test goes on.
        button(DialogInterface.BUTTON_POSITIVE);
        return a;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void advance(int ms) {
        // Moves the looper's clock forward by ms while running every task that falls due, so a
        // 1000 ms wait lets one-second timers fire.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static <T extends View> T v(int id) {
        // Unchecked cast: the caller's target type must match the view, or a ClassCastException
        // shows up where the result is used.
        return (T) a.findViewById(id);
    }

    static String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    static void click(int id) {
        v(id).performClick();
        idle();
    }

    static AlertDialog dialog() {
        // Only the newest dialog is returned, so a helper that opens a second dialog reads that
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Opens the view's context menu (click or long-press) and picks the item at pos. */
    static void menu(int id, boolean longPress, int pos) {
        // Both a click and a long press are expected to show a list dialog; the idle() between
        // them lets it appear before its row is picked.
        if (longPress) v(id).performLongClick();
        else v(id).performClick();
        idle();
        dialog().getListView().performItemClick(null, pos, 0);
        idle();
    }

    static int resOf(Drawable d) {
        // Compares icons by the resource id the drawable was built from, which Robolectric's
        // shadow records.
        return shadowOf(d).getCreatedFromResId();
    }

    static int imageOf(View v) {
        return resOf(((ImageView) v).getDrawable());
    }

    static DialogFragment fragment(String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static ListView fauteList(int id) {
        // Team 1's list is in R.id.faute1 and team 2's in R.id.faute2, as the tests use them.
        return ((FragmentFaute) a.getSupportFragmentManager().findFragmentById(id)).getListView();
    }

    /** Taps the row of the player list at pos, as a finger would. */
    static void tapRow(ListView l, int pos) {
        // The row's real view is built and passed in, so listeners that read the clicked view get
        // one, unlike performItemClick(null, …).
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
        idle();
    }

    /** Events stored, one {code, team, number, period, score, X} per row, oldest first. */
    static java.util.List<int[]> events() {
        java.util.List<int[]> r = new java.util.ArrayList<>();
        // Rows come back in "ASC" order; X is rounded so that court positions compare as whole
        // numbers.
        Cursor c = MatchDatabase.queryMatchEvents(-1, -1, -1, true, true, true, true, true, "ASC");
        while (c.moveToNext())
            r.add(new int[] {c.getInt(c.getColumnIndex("CODE")), c.getInt(c.getColumnIndex("EQUIPE")),
                    c.getInt(c.getColumnIndex("NUM_JOUEUR")), c.getInt(c.getColumnIndex("PERIODE")),
                    c.getInt(c.getColumnIndex("SCORE")), Math.round(c.getFloat(c.getColumnIndex("X")))});
        c.close();
        return r;
    }

    static int[] last(int code) {
        // Each later match overwrites r, so the newest event with that code wins; null when there
        // is none.
        int[] r = null;
        for (int[] e : events())
            if (e[0] == code) r = e;
        return r;
    }

    /** Answers the player chooser that the app opened: taps row pos in ActivityFaute and hands its result back. */
    static void choose(int pos) {
        // Taking the next started intent consumes it, so a later check for a started activity sees
        // only newer ones.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityFaute f = Robolectric.buildActivity(ActivityFaute.class, asked).setup().get();
        tapRow(((ListFragment) f.getSupportFragmentManager().findFragmentById(R.id.faute_fragment)).getListView(), pos);
        // The result is delivered between pause and resume, as when a real activity returns to the
        // screen.
        TestApp.controller.pause();
        shadowOf(a).receiveResult(asked, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        TestApp.controller.resume();
        idle();
    }

    static void touchCourt(float courtX) {
        Terrain t = MainScoreFragment.terrain;
        // The court is drawn into a bitmap of its own size first, as the court fit test also does
        // before using scaleToPixels.
        t.draw(new Canvas(Bitmap.createBitmap(t.getWidth(), t.getHeight(), Bitmap.Config.ARGB_8888)));
        // The touch lands at the vertical middle and courtX court units right of the horizontal
        // middle; courtX 12 is 12 scaled units right of center.
        t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t.getWidth() / 2 + t.scaleToPixels(courtX), t.getHeight() / 2, 0));
        idle();
    }

    static Menu optionsMenu() {
        // The PopupMenu only supplies an empty Menu; both create and prepare run, since the
        // enabled and visible states are set by them.
        Menu m = new PopupMenu(a, v(R.id.ly_main_time)).getMenu();
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        return m;
    }

    static boolean playing(int team, int number) {
        return MatchDatabase.isPlaying(team, number);
    }

    /**
     * A 2 min period with sound on, run through pause, restart and its end.
     */
    @Test
    public void gameClockCountsDownEndsThePeriodAndStartsTheNext() {
        prefs().edit().putString("prefPeriodeTime", "2").putBoolean("prefSonAllow", true).commit();
        startNewMatch();
        assertEquals("2:00", text(R.id.ly_main_time));
        click(R.id.ly_main_start_stop);
        assertTrue(Chrono.isRunning());
        advance(5000);
        assertEquals("1:55", text(R.id.ly_main_time));
        // A tap on the time stops the clock: after 3 more seconds it still reads 1:55.
        click(R.id.ly_main_time);
        advance(3000);
        assertFalse(Chrono.isRunning());
        assertEquals("1:55", text(R.id.ly_main_time));
        click(R.id.ly_main_time);
        // Under one minute the clock shows seconds and tenths: 1:55 less 60 s reads 55.0.
        advance(60000);
        assertEquals("55.0", text(R.id.ly_main_time));
        assertTrue(MatchDatabase.hasEvent(1, 1));
        // 56 s covers the 55 left, so the period ends within this wait.
        advance(56000);
        // end of period: clock stopped at 0, next-period icon, horn and flash, exits recorded
        assertFalse(Chrono.isRunning());
        assertEquals("00.0", text(R.id.ly_main_time));
        assertEquals(R.drawable.ic_chrono_suiv, imageOf(v(R.id.ly_main_start_stop)));
        assertEquals(R.raw.buzzer, shadowOf(BasketMainActivity.buzzerPlayer).getSourceResId());
        assertTrue(MatchDatabase.hasEvent(5, 1));
        boolean inverse = MainScoreFragment.terrain.isInverse();
        // After the end, the start button moves to period 2, sets the clock back to 2:00 without
        // starting it, and flips the court direction.
        click(R.id.ly_main_start_stop);
        assertEquals("Période 2/4", text(R.id.ly_main_periode));
        assertEquals("2:00", text(R.id.ly_main_time));
        assertFalse(Chrono.isRunning());
        assertNotEquals(inverse, MainScoreFragment.terrain.isInverse());
    }

    @Test
    public void clockEditorSetsTheTimeOrCallsATimeout() {
        start();
        // Before the clock has ever started, a long press opens no editor.
        v(R.id.ly_main_time).performLongClick();
        idle();
        assertNull("a period not yet started is not edited", fragment("DIALOG EDIT CHRONO"));
        click(R.id.ly_main_start_stop);
        advance(3000);
        v(R.id.ly_main_time).performLongClick();
        idle();
        ChronoDialog d = (ChronoDialog) fragment("DIALOG EDIT CHRONO");
        assertFalse(Chrono.isRunning());
        // 4 min 30 s is 4 × 60000 + 30 × 1000 = 270000 ms.
        d.minutePicker.setValue(4);
        ((NumberPicker) d.getDialog().findViewById(R.id.alert_chrono_secondPicker)).setValue(30);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(270000, Chrono.getRemaining());
        assertEquals("4:30", text(R.id.ly_main_time));
        v(R.id.ly_main_time).performLongClick();
        idle();
        // The editor's negative button calls a timeout instead: its start time is set and both
        // timeout counters are shown.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MainScoreFragment.timeoutStartTime > 0);
        assertTrue(v(R.id.ly_main_timeoutA).isShown() && v(R.id.ly_main_timeoutB).isShown());
    }

    @Test
    public void clockEditorKeepsAFullPeriod() {
        start();
        click(R.id.ly_main_start_stop);
        v(R.id.ly_main_time).performLongClick();
        idle();
        // Accepting the editor unchanged just after the start keeps the full 10 min, 600000 ms.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(600000, Chrono.getRemaining());
    }

    @Test
    public void clockStaysStoppedUnderTheEditorOpenedByALongPress() {
        start();
        click(R.id.ly_main_start_stop);
        advance(3000);
        View time = v(R.id.ly_main_time);
        // A press held for 1 s is turned into a long press by the view, as a finger would do it.
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, time.getWidth() / 2, time.getHeight() / 2, 0));
        advance(1000);
        time.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, time.getWidth() / 2, time.getHeight() / 2, 0));
        idle();
        assertNotNull(fragment("DIALOG EDIT CHRONO"));
        assertFalse(Chrono.isRunning());
        button(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(Chrono.isRunning());
        // The clock ran past the 3 s into the held press until the editor stopped it; the neutral
        // button closes without restarting, so it shows 9:56.
        assertEquals("9:56", text(R.id.ly_main_time));
    }

    @Test
    public void runningClockGoesOnAfterTheProcessIsEnded() {
        start();
        click(R.id.ly_main_start_stop);
        advance(5000);
        // Pausing and stopping the activity while 3 s pass stands in for the ended process.
        TestApp.controller.pause().stop();
        advance(3000);
        start();
        assertTrue(Chrono.isRunning());
        // The clock is worked out from the time elapsed: 600000 − 5000 − 3000 = 592000 ms, within
        // 1 s.
        assertEquals("3 s away, as on a wall clock", 592000, Chrono.getRemaining(), 1000);
        advance(100);
        assertTrue(text(R.id.ly_main_time).startsWith("9:5"));
    }

    @Test
    public void periodChangesFromThePreparationOnward() {
        prefs().edit().putBoolean("prefPreparation", true).putString("prefPreparationTime", "3").commit();
        start();
        assertEquals("Échauffement", text(R.id.ly_main_periode));
        assertEquals("3:00", text(R.id.ly_main_time));
        click(R.id.ly_main_start_stop);
        advance(10000);
        Terrain court = MainScoreFragment.terrain;
        TestApp.controller.pause().resume();
        // 3:00 less 10.2 s shows 2:49, so the pause kept the clock running.
        advance(200);
        assertSame("the scoreboard is not rebuilt on resume", court, MainScoreFragment.terrain);
        assertEquals("a pause keeps the preparation clock", "2:49", text(R.id.ly_main_time));
        // 10.2 s + 170 s passes the 180 s preparation, so the next tap starts period 1.
        advance(170000);
        click(R.id.ly_main_start_stop);
        assertEquals("Période 1/4", text(R.id.ly_main_periode));
        assertEquals("10:00", text(R.id.ly_main_time));
        click(R.id.ly_main_start_stop);
        advance(1000);
        // Item 0 of the period's long-press menu goes back to the warm-up and stops the clock;
        // item 1 then sets period 1 again.
        menu(R.id.ly_main_periode, true, 0);
        assertFalse(Chrono.isRunning());
        assertEquals("Échauffement", text(R.id.ly_main_periode));
        assertEquals("3:00", text(R.id.ly_main_time));
        menu(R.id.ly_main_periode, true, 1);
        assertEquals("1", prefs().getString("PeriodeCours", ""));
        assertEquals("10:00", text(R.id.ly_main_time));
    }

    @Test
    public void basketsFromTapsTheChooserTheSelectionOrTheCourt() {
        startNewMatch();
        // +1 +2 +3, a fourth tap cancels
        for (int i = 0; i < 4; i++) click(R.id.ly_main_score2);
        assertEquals("---", text(R.id.ly_main_score2));
        advance(1000);
        assertEquals("0", text(R.id.ly_main_score2));
        // no player selected: the chooser asks who scored
        click(R.id.ly_main_score1);
        click(R.id.ly_main_score1);
        assertEquals("+2", text(R.id.ly_main_score1));
        advance(1000);
        choose(1);
        assertEquals("2", text(R.id.ly_main_score1));
        // {code 16, team 1, number 5, period 1, 2 points}.
        assertArrayEquals(new int[] {16, 1, 5, 1, 2}, java.util.Arrays.copyOf(last(16), 5));
        // a selected player scores straight in
        tapRow(fauteList(R.id.faute2), 0);
        click(R.id.ly_main_score2);
        advance(1000);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("1", text(R.id.ly_main_score2));
        assertArrayEquals(new int[] {16, 2, 7, 1, 1}, java.util.Arrays.copyOf(last(16), 5));
        // a touch near team A's basket, then team A's score: 2 points at that spot
        advance(3000);
        // A touch 12 court units right of center already shows +2 on team A's score before any
        // tap.
        touchCourt(12);
        assertEquals("+2", text(R.id.ly_main_score1));
        click(R.id.ly_main_score1);
        advance(1000);
        choose(0);
        assertEquals("4", text(R.id.ly_main_score1));
        // The basket keeps the touched court position as its X.
        assertEquals(12, last(16)[5]);
    }

    @Test
    public void foulsCountForTeamAndPlayerAndSubstitute() {
        // Limits of 2 fouls per player and 2 per team make both limits reachable with two fouls.
        prefs().edit().putString("prefNbFauteJoueur", "2").putString("prefNbFauteEquipe", "2").commit();
        startNewMatch();
        // Row 0 of team 1 is Ana, number 4; the foul goes to her without the chooser.
        tapRow(fauteList(R.id.faute1), 0);
        menu(R.id.ly_main_faute1, false, 0);
        assertArrayEquals(new int[] {64, 1, 4}, java.util.Arrays.copyOf(last(64), 3));
        assertEquals("Fautes : 1", text(R.id.ly_main_faute1));
        assertEquals(R.drawable.ballon_faute_off, resOf(((TextView) v(R.id.ly_main_faute1)).getCompoundDrawables()[0]));
        advance(3000);
        // Item 1 asks for the player, and row 0 is Ana again, whose second foul reaches the player
        // limit.
        menu(R.id.ly_main_faute1, false, 1);
        choose(0);
        assertArrayEquals(new int[] {65, 1, 4}, java.util.Arrays.copyOf(last(65), 3));
        assertFalse("the player's second foul takes him off", playing(1, 4));
        assertEquals("Fautes : 2", text(R.id.ly_main_faute1));
        assertEquals(R.drawable.ballon_faute_on, resOf(((TextView) v(R.id.ly_main_faute1)).getCompoundDrawables()[0]));
        // "more" opens the extended menu; U2 is code 98
        menu(R.id.ly_main_faute2, false, 4);
        // Row 6 of the extended list.
        dialog().getListView().performItemClick(null, 6, 0);
        idle();
        choose(0);
        assertArrayEquals(new int[] {98, 2, 7}, java.util.Arrays.copyOf(last(98), 3));
        // E/S: the chooser stays open and a tap sends the player off or on
        menu(R.id.ly_main_faute1, false, 5);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityFaute f = Robolectric.buildActivity(ActivityFaute.class, asked).setup().get();
        ListView l = ((ListFragment) f.getSupportFragmentManager().findFragmentById(R.id.faute_fragment)).getListView();
        // With Ana off, row 0 is Bea; tapping her sends her off and leaves the chooser open.
        tapRow(l, 0);
        assertFalse(playing(1, 5));
        assertFalse(f.isFinishing());
        tapRow(l, 1); // off-court players are listed by number: Ana, Bea
        assertTrue(playing(1, 5));
    }

    /**
     * Timeouts stop the clock, show a countdown only for the calling team, and end at 60 s or when
     * the clock restarts.
     */
    @Test
    public void timeoutsStopTheClockAndCountDown() {
        prefs().edit().putBoolean("prefSonAllow", true).commit();
        start();
        click(R.id.ly_main_start_stop);
        advance(2000);
        click(R.id.ly_main_timeout1);
        assertFalse(Chrono.isRunning());
        assertEquals(R.drawable.tm_1, imageOf(v(R.id.ly_main_timeout1)));
        assertEquals(R.drawable.tm_0, imageOf(v(R.id.ly_main_timeout2)));
        assertTrue(v(R.id.ly_main_timeoutA).isShown());
        assertFalse(v(R.id.ly_main_timeoutB).isShown());
        advance(30000);
        // 30 s into the timeout the countdown reads 30, give or take 1.
        assertEquals(30, Integer.parseInt(text(R.id.ly_main_timeoutA)), 1);
        // 30 + 31 = 61 s passes the end: the countdown is hidden and the start time cleared.
        advance(31000);
        assertFalse(v(R.id.ly_main_timeoutA).isShown());
        assertEquals(0, MainScoreFragment.timeoutStartTime);
        assertEquals("horn under 10 s and at 0", R.raw.buzzer, shadowOf(BasketMainActivity.buzzerPlayer).getSourceResId());
        click(R.id.ly_main_timeout2);
        assertEquals(R.drawable.tm_1, imageOf(v(R.id.ly_main_timeout2)));
        assertTrue(v(R.id.ly_main_timeoutB).isShown());
        // restarting the clock ends it; a later resume does not bring it back
        click(R.id.ly_main_start_stop);
        assertFalse(v(R.id.ly_main_timeoutB).isShown());
        advance(70000);
        TestApp.controller.pause().resume();
        assertFalse(v(R.id.ly_main_timeoutB).isShown());
        // Team A's timeout, called while the clock runs, survives the pause and resume; team B's,
        // ended by the restart, stays hidden.
        click(R.id.ly_main_timeout1);
        TestApp.controller.pause().resume();
        assertFalse("only team A's timeout comes back", v(R.id.ly_main_timeoutB).isShown());
    }

    @Test
    public void shotClockArrowsAndHorn() {
        prefs().edit().putBoolean("prefSonAllow", true).commit();
        start();
        click(R.id.ly_main_start_stop);
        // Team A's shot clock starts at 24: 5 s later it reads 19.
        click(R.id.ly_main_24A);
        advance(5000);
        assertEquals("19", text(R.id.ly_main_24A));
        // The 14 button sets 14, so 1 s later it reads 13 and 13 s after that it hits 0, stops and
        // sounds.
        click(R.id.ly_main_14);
        advance(1000);
        assertEquals("13", text(R.id.ly_main_24A));
        advance(13000);
        assertEquals("0", text(R.id.ly_main_24A));
        assertFalse(MainScoreFragment.shotClockOn);
        assertEquals(R.raw.buzzer, shadowOf(BasketMainActivity.buzzerPlayer).getSourceResId());
        // The possession arrows are exclusive: lighting one turns the other off.
        click(R.id.ly_main_poss_gauche);
        assertEquals(R.drawable.fleche_g_on, resOf(v(R.id.ly_main_poss_gauche).getBackground()));
        assertEquals(R.drawable.fleche_d_off, resOf(v(R.id.ly_main_poss_droit).getBackground()));
        click(R.id.ly_main_poss_droit);
        assertEquals(R.drawable.fleche_g_off, resOf(v(R.id.ly_main_poss_gauche).getBackground()));
        assertEquals(R.drawable.fleche_d_on, resOf(v(R.id.ly_main_poss_droit).getBackground()));
        // A fresh player and a cleared animation make sure the sound and flash checked next come
        // from the horn button alone.
        BasketMainActivity.buzzerPlayer = new MediaPlayer();
        MainScoreFragment.rootView.clearAnimation();
        v(R.id.ly_main_klaxon).performClick();
        assertTrue(BasketMainActivity.buzzerPlayer.isPlaying());
        assertNotNull(MainScoreFragment.rootView.getAnimation());
    }

    @Test
    public void correctionDeletesAnEventOfThePeriod() {
        // With prefScoreJoueur off, baskets are stored without the chooser.
        prefs().edit().putBoolean("prefScoreJoueur", false).commit();
        start();
        click(R.id.ly_main_score1);
        advance(1000);
        // Three taps give team 2 a 3-point basket, after team 1's 1 point.
        for (int i = 0; i < 3; i++) click(R.id.ly_main_score2);
        advance(1000);
        click(R.id.ly_main_correction);
        // Both baskets of the period are listed for correction.
        assertEquals(2, ((ListView) dialog().findViewById(R.id.ly_list)).getCount());
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("the newest is selected first", "0", text(R.id.ly_main_score2));
        assertEquals("1", text(R.id.ly_main_score1));
        click(R.id.ly_main_correction);
        ((ListView) dialog().findViewById(R.id.ly_list)).performItemClick(null, 0, 0);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", text(R.id.ly_main_score1));
        click(R.id.ly_main_correction);
        // With no event left, the list is disabled.
        assertFalse(dialog().findViewById(R.id.ly_list).isEnabled());
    }

    @Test
    public void playerListsSelectAndSendPlayersOnAndOff() {
        startNewMatch();
        ListView l1 = fauteList(R.id.faute1);
        assertEquals(2, l1.getCount());
        // Row 1 is Bea, number 5; a selected row gets the cadre background.
        View row = l1.getAdapter().getView(1, null, l1);
        l1.performItemClick(row, 1, 0);
        idle();
        assertEquals(R.drawable.cadre, resOf(row.getBackground()));
        assertEquals(5, BasketMainActivity.getSelectedDossard(1));
        tapRow(fauteList(R.id.faute2), 0);
        assertEquals("one selection across both lists", -1, BasketMainActivity.getSelectedDossard(1));
        advance(3000);
        assertEquals(-1, BasketMainActivity.getSelectedDossard(2));
        // a long press on Ana's row sends her off; the list is reloaded with players on court first
        View first = l1.getChildAt(0);
        // A 1 s press on Ana's row is a long press on it.
        l1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getWidth() / 2, first.getTop() + first.getHeight() / 2, 0));
        advance(1000);
        assertFalse(playing(1, 4));
        // The list is reloaded with players on court first, so Bea moves to row 0.
        assertEquals(5, ((FauteAdapter) l1.getAdapter()).getDossard(0));
        // a swipe on Bea's row does the same once the row has slid out
        int y = first.getTop() + first.getHeight() / 2, w = l1.getWidth();
        // A drag from the right edge to the left, in 80 ms, slides the row out.
        l1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 2, y, 0));
        l1.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, w / 2, y, 0));
        l1.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 2, y, 0));
        advance(1000);
        assertFalse(playing(1, 5));
    }

    @Test
    public void swipeOnAScrolledListSendsThatRowsPlayerOff() {
        startNewMatch();
        // Adds numbers 10 to 29, so the list is long enough to scroll.
        for (int i = 10; i < 30; i++) MatchDatabase.addPlayer(1, "P" + i, i, "");
        FragmentFaute f = (FragmentFaute) a.getSupportFragmentManager().findFragmentById(R.id.faute1);
        f.loadTeam(1, false);
        ListView l = f.getListView();
        l.setSelection(10);
        idle();
        // y falls in the first visible child, so the swipe must act on the player at the first
        // visible position, not at adapter position 0.
        int n = f.adapter.getDossard(l.getFirstVisiblePosition()), y = l.getChildAt(0).getHeight() / 2, w = l.getWidth();
        boolean was = playing(1, n);
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 2, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, w / 2, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 2, y, 0));
        advance(1000);
        assertNotEquals(was, playing(1, n));
    }

    @Test
    public void autoRepeatStopsWhenTheTouchIsCancelled() {
        MesOldPreferences p = Robolectric.buildActivity(MesOldPreferences.class).setup().get();
        p.showDialog(0);
        idle();
        View plus = dialog().findViewById(R.id.alert_plus_button);
        // A press followed by a cancel 100 ms later.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        advance(2000);
        // The value stays where the single press left it: no repeated steps fire over the next 2
        // s.
        assertEquals("11", ((TextView) dialog().findViewById(R.id.alert_valeur)).getText().toString());
    }

    @Test
    public void courtFitsAViewWiderThanItsShape() {
        start();
        Terrain t = MainScoreFragment.terrain;
        // A 600 × 300 view is wider than the court's shape, so the scale must be set by the
        // height.
        t.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        t.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        assertTrue("the 15-unit court height fits in 300 px", t.scaleToPixels(15) <= 300);
    }

    @Test
    public void statEventButtonsStoreTheEventAndCourtPosition() {
        startNewMatch();
        // Row 1 of team 1 is Bea, number 5.
        tapRow(fauteList(R.id.faute1), 1);
        a.getSupportFragmentManager().findFragmentById(R.id.event1).getView().findViewById(R.id.ly_event_passe).performClick();
        // {code 134, team 1, number 5, period 1, score 0}, from the passe button.
        assertArrayEquals(new int[] {134, 1, 5, 1, 0}, java.util.Arrays.copyOf(last(134), 5));
        advance(3000);
        touchCourt(5);
        a.getSupportFragmentManager().findFragmentById(R.id.event2).getView().findViewById(R.id.ly_event_contre).performClick();
        // After the selection lapses, team 2's contre button stores number −1 with the touched
        // court position 5 as X.
        assertArrayEquals(new int[] {137, 2, -1, 1, 0, 5}, last(137));
    }

    @Test
    public void optionsMenuResetsSwapsInvertsAndNewMatchFillsTeams() {
        startNewMatch();
        assertEquals("Lions", text(R.id.ly_main_nom1));
        assertEquals("Tigres", text(R.id.ly_main_nom2));
        // The team style from the intent, 2 for Lions, becomes the name background's level.
        assertEquals(2, v(R.id.ly_main_nom1).getBackground().getLevel());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.faute1).isVisible());
        assertEquals(1, fauteList(R.id.faute2).getCount());
        Menu m = optionsMenu();
        assertTrue(m.findItem(R.id.menu_stat).isEnabled() && m.findItem(R.id.menu_raz).isEnabled());
        assertTrue(m.findItem(R.id.menu_blue).isVisible() && !m.findItem(R.id.menu_blue_off).isVisible());
        a.onOptionsItemSelected(m.findItem(R.id.menu_swap));
        idle();
        assertEquals("Tigres", text(R.id.ly_main_nom1));
        // After the swap, Tigres and its style 3 are on side 1.
        assertEquals(3, v(R.id.ly_main_nom1).getBackground().getLevel());
        boolean inverse = MainScoreFragment.terrain.isInverse();
        a.onOptionsItemSelected(m.findItem(R.id.menu_inverse));
        assertNotEquals(inverse, MainScoreFragment.terrain.isInverse());
        click(R.id.ly_main_score1);
        advance(1000);
        choose(0);
        assertEquals("1", text(R.id.ly_main_score1));
        // The reset clears scores and events after its confirmation, yet keeps the swapped sides:
        // side 1 still lists only Cleo.
        a.onOptionsItemSelected(m.findItem(R.id.menu_raz));
        idle();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", text(R.id.ly_main_score1));
        assertEquals("Tigres", text(R.id.ly_main_nom1));
        assertEquals(1, fauteList(R.id.faute1).getCount());
        // while a remote board follows (state 2) the match cannot be reset, swapped or edited
        BasketMainActivity.matchState = 2;
        m = optionsMenu();
        assertFalse(m.findItem(R.id.menu_raz).isEnabled() || m.findItem(R.id.menu_swap).isEnabled()
                || m.findItem(R.id.menu_configEquipeA).isEnabled() || m.findItem(R.id.menu_pref).isEnabled());
        assertTrue(m.findItem(R.id.menu_blue_off).isVisible() && !m.findItem(R.id.menu_blue).isVisible());
        // Set back to 0 by hand, since Robolectric keeps statics between tests.
        BasketMainActivity.matchState = 0;
        // without the court, the screen is rebuilt on the plain layout and "invert" is hidden
        prefs().edit().putBoolean("prefTerrain", false).commit();
        // Pausing and resuming applies the changed court preference.
        TestApp.controller.pause().resume();
        idle();
        assertNull(MainScoreFragment.terrain);
        assertFalse(optionsMenu().findItem(R.id.menu_inverse).isVisible());
    }
}
