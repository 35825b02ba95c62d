/*
 * Writes one fixed two-period match into MatchDatabase before every test, then opens each
 * statistics screen the way a user would, through the main activity's options menu. The tests
 * check adapter rows, view texts, started intents and what gets drawn. The helper open() selects
 * the menu item, takes the intent that was started and builds the target activity from it. Rec is
 * a Canvas that records draw calls instead of painting them. MatchDatabase and a few
 * StatCourbeScore flags are static, so the fixture resets them each time.
 */
package champ.basket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Statistics and listing screens, opened from the main menu on a two-period match recorded the way
 * the scoreboard records it. Lions (4 Alain, 5 Bruno, 6 Cyril) 8 - 9 Tigres (7 Denis, 8 Eric, 9 Fabien).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /**
     * The started main activity, new for each test; open() drives its menu.
     */
    private BasketMainActivity main;

    @Before
    public void match() throws Exception {
        // These are static, and a test may change them, so every test starts the curve screen from
        // the same settings.
        StatCourbeScore.useGraphView = true;
        StatCourbeScore.animateGraph = true;
        StatCourbeScore.hasSelection = false;
        main = TestApp.start();
        MatchDatabase.saveTeam(1, "Lions", 0);
        MatchDatabase.saveTeam(2, "Tigres", 1);
        MatchDatabase.clearMatchesAndPlayers();
        String[] names = {"Alain", "Bruno", "Cyril", "Denis", "Eric", "Fabien"};
        // Jerseys 4 to 6 go to team 1 and 7 to 9 to team 2; names[n - 4] maps 4 to Alain and so on
        // up to 9 to Fabien.
        for (int n = 4; n <= 9; n++)
            MatchDatabase.addPlayer(n < 7 ? 1 : 2, names[n - 4], n, "");
        MatchDatabase.insertTimedEvent(2, 1, 0L, 2, 9, 128f, 128f); // Fabien starts on the bench
        // 600000 ms makes a ten-minute period, so a player on court in both periods shows 20:00 in
        // the player table. Event times count milliseconds into the period: 120000 appears in the
        // shared log as "2:00".
        MatchDatabase.startPeriode(1, 600000);
        // The first argument is the basket's value. Period 1 totals Lions 2 + 1 + 3 = 6 and Tigres
        // 1 + 1 + 2 + 3 = 7, the listing footer's 6 / 7. Period 2 adds 2 each, for the final 8 -
        // 9.
        MatchDatabase.insertBasket(2, 1, 60000, 1, 4, 9f, 2f);
        MatchDatabase.insertBasket(1, 1, 61000, 1, 4, 128f, 128f);
        event(130, 1, 90000, 1, 4);
        event(136, 1, 95000, 1, 4);
        event(134, 1, 100000, 1, 4);
        MatchDatabase.insertBasket(3, 1, 120000, 1, 5, 5f, -6f);
        event(131, 1, 125000, 1, 5);
        event(133, 1, 130000, 1, 5);
        event(66, 1, 150000, 1, 6);
        MatchDatabase.insertBasket(1, 1, 151000, 2, 7, 128f, 128f);
        MatchDatabase.insertBasket(1, 1, 152000, 2, 7, 128f, 128f);
        event(129, 1, 160000, 2, 7);
        for (int code : new int[] {135, 136, 137, 134, 134})
            event(code, 1, 170000, 1, 6);
        MatchDatabase.insertBasket(2, 1, 200000, 2, 7, 10f, 0f);
        MatchDatabase.insertBasket(3, 1, 250000, 2, 8, 7f, 5f);
        event(131, 1, 255000, 2, 8);
        event(64, 1, 260000, 2, 8);
        event(72, 1, 262000, 2, 7);
        event(133, 1, 265000, 2, 8);
        MatchDatabase.insertTeamEvent(32, 1, 300000, 2, 128f, 128f);
        // Period 1 is closed at 600000 ms before period 2 is started; the period-2 events below
        // then count from zero again.
        MatchDatabase.recordPeriodEvents(1, 600000);
        MatchDatabase.startPeriode(2, 600000);
        event(2, 2, 300000, 1, 6);
        MatchDatabase.insertBasket(2, 2, 400000, 1, 5, 11f, 1f);
        MatchDatabase.insertBasket(2, 2, 420000, 2, 7, 12f, -1f);
        // Jersey 9, on the bench from the start, has an event at 570000. With the period ending at
        // 600000, that leaves the 30 s (0:30) the player-table tests expect.
        event(3, 2, 570000, 2, 9);
        event(136, 2, 580000, 2, 9);
        MatchDatabase.recordPeriodEvents(2, 600000);
    }

    @After
    public void executor() {
        // Undoes any executor override a test installed, so inline AsyncTask execution does not
        // carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listingShowsPeriodsFiltersAndRelinksAnEvent() {
        Listing a = open(R.id.menu_listing, Listing.class);
        ListView list = (ListView) a.findViewById(R.id.ly_event_liste);
        // period 1: 7 baskets, 3 fouls, 1 timeout, footer; period 2: out, 2 baskets, in, footer
        assertEquals(17, list.getAdapter().getCount());
        // Period 1 takes rows 0 to 11, so row 11 is its footer; row 2 is the third basket, Bruno's
        // three-pointer at 2:00.
        View footer = row(list, 11);
        assertEquals("Période 1/4", text(footer, ViewIds.ly_event_periode_name));
        assertEquals("6", text(footer, ViewIds.ly_event_scoreA));
        assertEquals("7", text(footer, ViewIds.ly_event_scoreB));
        assertEquals(" + 3", text(row(list, 2), ViewIds.ly_event_event));
        assertEquals("5", text(row(list, 2), ViewIds.ly_event_joueur));

        a.findViewById(R.id.ly_event_autre).performClick(); // the 14 other stat events too
        // 17 rows plus the 14 other events.
        assertEquals(31, list.getAdapter().getCount());
        // A second click turns the extra events off again before the team filters are checked.
        a.findViewById(R.id.ly_event_autre).performClick();
        a.findViewById(R.id.ly_event_b_A).performClick(); // Lions hidden
        assertEquals(11, list.getAdapter().getCount());
        a.findViewById(R.id.ly_event_b_B).performClick(); // one team always stays: Lions only
        assertEquals(8, list.getAdapter().getCount());

        // the jersey of Alain's 2 points, given to Bruno through ActivityFaute
        row(list, 0).findViewById(ViewIds.ly_event_joueur).performClick();
        // Tapping a jersey starts ActivityFaute to pick a Lions player. The reply is passed back
        // as a result carrying dossard 5.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityFaute.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("idEquipe", 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent(pick).putExtra("dossard", 5));
        assertEquals("5", text(row(list, 0), ViewIds.ly_event_joueur));
        // Bruno had 3 + 2 = 5 points. Alain's 2 now count for him too, giving 7.
        assertEquals(7, score(MatchDatabase.queryPlayerStats(1, -1, false, false, true, false), 5));
    }

    @Test
    public void listingRecyclesRowsWithoutTheirOldListenerOrHiddenScores() {
        Listing a = open(R.id.menu_listing, Listing.class);
        ListView list = (ListView) a.findViewById(R.id.ly_event_liste);
        // Alain's basket row reused for the timeout: a tap relinks nothing
        list.getAdapter().getView(10, row(list, 0), list).findViewById(ViewIds.ly_event_joueur).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // a player's footer, which has no scores, reused for the footer of period 1
        a.findViewById(R.id.ly_event_joueur).performClick();
        // Searches for the first row of view type 0, which is a footer row. The loop assumes such
        // a row exists in the player listing.
        int p = 0;
        while (list.getAdapter().getItemViewType(p) != 0)
            p++;
        View playerFooter = row(list, p);
        a.findViewById(R.id.ly_event_joueur).performClick();
        // The period footer must make the scores visible again on a view that a player footer had
        // hidden.
        View footer = list.getAdapter().getView(11, playerFooter, list);
        assertEquals(View.VISIBLE, footer.findViewById(ViewIds.ly_event_scoreA).getVisibility());
    }

    @Test
    public void eventSectionsKeepTheirOwnFootersAndLineups() {
        android.database.Cursor lions = MatchDatabase.queryMatchEvents(1, 1, -1, true, false, false, false, false, "ASC");
        android.database.Cursor second = MatchDatabase.queryMatchEvents(-1, 2, -1, true, false, true, true, false, "ASC");
        GameEventAdapter adapter = new GameEventAdapter(main);
        // A section with no cursor adds no rows, not even a footer, which is why count leaves it
        // out.
        adapter.addSection(null, "none");
        adapter.addSection(lions, "");
        adapter.addSectionWithScores(second, "P2", "2", "2", "4 5 6", "7 8 9");
        // Each cursor section adds its rows plus one footer.
        int count = lions.getCount() + 1 + second.getCount() + 1;
        assertEquals(count, adapter.getCount());
        // The row right after the Lions rows is their footer, view type 0.
        assertEquals(0, adapter.getItemViewType(lions.getCount()));
        // The last row is the footer of the scored section, described with its name, its two
        // scores and two line ends.
        assertEquals("P2      2 / 2\r\n\r\n", adapter.describeEvent(count - 1).toString());
        // period 2 without a section of its own: its line-up falls back to "?"
        GameEventAdapter alone = new GameEventAdapter(main);
        alone.addSectionWithScores(second, "P2", "2", "2", "4 5 6", "7 8 9");
        int lineup = 0;
        // Moves to the first row whose column 4 holds 1; its index is the row whose description is
        // checked. The loop assumes such a row exists.
        for (second.moveToFirst(); second.getInt(4) != 1; second.moveToNext())
            lineup++;
        // Without an earlier section to take a line-up from, the starting line-up is printed as
        // "?".
        assertTrue(alone.describeEvent(lineup).toString().contains(main.getString(R.string.ly_joueur_debut) + "?"));
    }

    @Test
    public void listingShowsItsMenuInAnActionBar() {
        Listing a = open(R.id.menu_listing, Listing.class);
        // This is the framework action bar, not the support one the main activity uses.
        assertTrue(a.getActionBar().isShowing());
        assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.menu_share).isVisible());
    }

    @Test
    public void listingSharesTheLogAsText() {
        // Runs AsyncTask work on the calling thread so the log is built synchronously. The looper
        // idle below then delivers the result on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable r) {
                r.run();
            }
        });
        Listing a = open(R.id.menu_listing, Listing.class);
        shadowOf(a).clickMenuItem(R.id.menu_share);
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser; the real send intent sits inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String log = send.getStringExtra(Intent.EXTRA_TEXT);
        // Lines end with \r\n; the final score comes first, then the period blocks.
        assertTrue(log, log.startsWith("Lions : 8\r\nTigres : 9\r\n"));
        assertTrue(log, log.contains("Période 1/4      6 / 7"));
        // Bruno's three-pointer at 120000 ms, written as the time, the value, the team and the
        // jersey.
        assertTrue(log, log.contains("2:00; +  3 ; Lions; 5"));

        shadowOf(a).clickMenuItem(R.id.menu_fiba); // demo build: only the toast
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void teamComparisonPerPeriod() {
        StatistiqueEquipe a = open(R.id.menu_stat, StatistiqueEquipe.class);
        String[] ids = {"nfA", "nfB", "lfA", "lfB", "lfBp", "3pA", "3pB", "tirA", "tirB", "rebonA", "rebonB", "contreA", "perteB"};
        String[] all = {"1", "2", "1", "2/2", "100 %", "1/2", "1/2", "60 %", "75 %", "3", "1", "1", "1"};
        String[] second = {"0", "0", "0", "0", "", "0", "0", "100 %", "100 %", "0", "1", "0", "0"};
        // Spinner position 0 covers the whole match and position 2 covers period 2 alone, where
        // each team's only shot is a made two-pointer, hence 100 %.
        assertEquals(String.join(" ", all), values(a, ids));
        select(a, 2);
        assertEquals(String.join(" ", second), values(a, ids));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_courbe));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StatCourbeScore.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NO_HISTORY, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, next.getFlags());
    }

    @Test
    public void scoreCurveCyclesItsFourModesAndSharesThePicture() {
        StatCourbeScore a = open(R.id.menu_courbe, StatCourbeScore.class);
        // whole match: the axis reaches 9 + 3, per period 7 + 3
        assertTrue(drawn(a.graphique).contains("10"));
        // Each click moves to the next of four modes: the big curve per period, the big curve for
        // the match, the mini curve per period, the mini curve for the match. The fourth click
        // returns to the first.
        View toggle = a.findViewById(ViewIds.ly_stat_affichage);
        toggle.performClick();
        assertFalse(a.graphique.perPeriod);
        assertFalse(drawn(a.graphique).contains("10"));
        toggle.performClick();
        assertEquals(View.GONE, a.graphique.getVisibility());
        assertEquals(View.VISIBLE, a.miniGraphique.getVisibility());
        assertTrue(a.miniGraphique.perPeriod);
        toggle.performClick();
        assertFalse(a.miniGraphique.perPeriod);
        toggle.performClick();
        assertEquals(View.VISIBLE, a.graphique.getVisibility());
        assertTrue(a.graphique.perPeriod);

        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_send));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a file Uri whose path must exist once the menu item returns.
        assertTrue(new File(png.getPath()).exists());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Lions / Tigres"));
    }

    @Test
    public void miniCurveDrawsTheClosingLeadOfTeamBBelowTheLine() {
        StatCourbeScore a = open(R.id.menu_courbe, StatCourbeScore.class);
        View toggle = a.findViewById(ViewIds.ly_stat_affichage);
        toggle.performClick();
        toggle.performClick(); // the mini curve, its lead running on through the match: Tigres by 1 at the end
        // Runs the work posted after the mode change, so the mini curve is drawn in its final
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        Rec r = new Rec(a.miniGraphique);
        // rectTops keeps the last top drawn with each paint. Screen y grows downward, so a top
        // below half the height puts team B's fill under the middle line; Tigres end ahead 9 - 8.
        assertTrue(r.rectTops.get(a.miniGraphique.fillPaintB) > a.miniGraphique.getHeight() / 2);
    }

    @Test
    public void playerPieLabelsTakeTheJerseysSecondColour() {
        StatPlayersCamembert a = open(R.id.menu_camembert, StatPlayersCamembert.class);
        Rec pie = new Rec(StatPlayersCamembert.chartScore);
        // The label colour comes from the second jersey palette at the index
        // MatchDatabase.getTeamStyle returns for team 1.
        int colour = a.getResources().getIntArray(R.array.ColorMaillot2)[MatchDatabase.getTeamStyle(1)];
        assertEquals(colour, (int) pie.textColors.get(pie.texts.indexOf("4")));
        // on every jersey the label stands out from its slice
        int[] fills = a.getResources().getIntArray(R.array.ColorMaillot1), labels = a.getResources().getIntArray(R.array.ColorMaillot2);
        for (int i = 0; i < fills.length; i++) {
            float fill = android.graphics.Color.luminance(fills[i]), label = android.graphics.Color.luminance(labels[i]);
            // Contrast ratio of relative luminances, each plus 0.05, lighter over darker. White on
            // black gives 1.05 / 0.05 = 21; the test requires at least 3 for every style.
            assertTrue("style " + i, (Math.max(fill, label) + 0.05f) / (Math.min(fill, label) + 0.05f) >= 3);
        }
    }

    @Test
    public void playerPiesHighlightTheTouchedPlayer() {
        StatPlayersCamembert a = open(R.id.menu_camembert, StatPlayersCamembert.class);
        TextView number = (TextView) a.findViewById(ViewIds.ly_stat_number);
        assertEquals("4", number.getText().toString());
        // the biggest slice is centred at the top: Bruno's 5 points, Cyril's only foul
        touch(StatPlayersCamembert.chartScore, true);
        assertEquals("5", number.getText().toString());
        touch(StatPlayersCamembert.chartFault, true);
        assertEquals("6", number.getText().toString());
        List<String> time = drawn(StatPlayersCamembert.chartTime);
        // Every Lions jersey must appear on the time pie.
        assertTrue(time.containsAll(java.util.Arrays.asList("4", "5", "6")));

        // Switching team resets the highlight to Tigres' first jersey.
        a.findViewById(ViewIds.ly_stat_equipB).performClick();
        assertEquals("7", number.getText().toString());
        // Denis and Eric one foul each: the lower number takes the top half, Eric the bottom
        touch(StatPlayersCamembert.chartFault, false);
        assertEquals("8", number.getText().toString());
    }

    @Test
    public void playerPiesAreSentAsThreePictures() {
        StatPlayersCamembert a = open(R.id.menu_camembert, StatPlayersCamembert.class);
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_send));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> pies = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The HashSet proves the three Uris are distinct, not one file sent three times.
        assertEquals(3, new java.util.HashSet<>(pies).size());
        for (Uri pie : pies)
            assertTrue(pie.toString(), new File(pie.getPath()).length() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("> Lions"));
    }

    @Test
    public void playerTableSortsTogglesAndExports() throws Exception {
        StatEvents a = open(R.id.menu_event, StatEvents.class);
        ListView list = (ListView) a.findViewById(ViewIds.list_event);
        assertEquals(4, list.getAdapter().getCount()); // three players and the team
        // Alain's row reads jersey, free throws, two-pointers, three-pointers, points, rebounds
        // and time played, which is 20:00 for both ten-minute periods.
        assertEquals("4 1/1 1/2 0/0 3 1+0 20:00", line(list, 0));
        assertEquals("5 0/0 1/1 1/2 5 0+0 20:00", line(list, 1));
        View team = row(list, 3);
        assertEquals("8 1/1 2/3 1/2 2 + 1", text(team, ViewIds.ev_score) + " " + text(team, ViewIds.ev_text_un) + " "
                + text(team, ViewIds.ev_text_deux) + " " + text(team, ViewIds.ev_text_trois) + " " + text(team, ViewIds.ev_rebond));

        a.findViewById(ViewIds.ev_PER).performClick();
        // Clicking a column header sorts by it in descending order.
        assertEquals("6 5, 4 4, 5 3", per(list));
        a.findViewById(ViewIds.ev_score).performClick();
        // By points: Bruno 3 + 2 = 5, Alain 2 + 1 = 3, Cyril 0; per() shows jersey and PER, so "5
        // 3, 4 4, 6 5".
        assertEquals("5 3, 4 4, 6 5", per(list));

        View toggle = a.findViewById(ViewIds.ly_stat_affichage);
        toggle.performClick(); // text only
        assertEquals(View.GONE, row(list, 0).findViewById(ViewIds.ev_prog_un1).getVisibility());
        toggle.performClick(); // bars only
        assertEquals(View.GONE, row(list, 0).findViewById(ViewIds.ev_text_un).getVisibility());
        toggle.performClick(); // both again
        assertEquals(View.VISIBLE, row(list, 0).findViewById(ViewIds.ev_text_un).getVisibility());

        a.findViewById(ViewIds.ly_stat_equipB).performClick();
        // Tigres' table starts at jersey 7.
        assertEquals("7", text(row(list, 0), ViewIds.ev_Dossard1));

        File xls = new File(android.os.Environment.getExternalStorageDirectory(), "basket/stat.xls");
        // Sending the table creates the basket folder on external storage and writes the
        // spreadsheet there; the folder must be absent beforehand.
        assertFalse(xls.getParentFile().exists());
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_send));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + xls), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(xls.length() > 0);
    }

    @Test
    public void playerTableSummaryRowsAfterTheTeamsOwnRow() {
        event(136, 1, 280000, 1, -1); // a team rebound gives the Lions' table a first row of its own
        StatEvents a = open(R.id.menu_event, StatEvents.class);
        ListView list = (ListView) a.findViewById(ViewIds.list_event);
        a.eventAdapter.setMode(true, true);
        assertEquals(a.getString(R.string.stat_team), text(row(list, 3), ViewIds.ev_Name1));
        View average = row(list, 4);
        assertEquals(a.getString(R.string.stat_moyenne), text(average, ViewIds.ev_Name1));
        // 3 + 1 rebounds and 2 two-pointers made of 3 over the three players
        assertEquals("1.0+0.3 0.6/66%", text(average, ViewIds.ev_rebond) + " " + text(average, ViewIds.ev_text_deux));
        // With both summary flags off, only the three player rows remain.
        a.eventAdapter.setMode(false, false);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("6", text(row(list, 2), ViewIds.ev_Dossard1));
    }

    @Test
    public void playerTableOpensOnANewMatchAndSwitchesTeam() {
        MatchDatabase.clearMatchesAndPlayers();
        StatEvents a = open(R.id.menu_event, StatEvents.class);
        ListView list = (ListView) a.findViewById(ViewIds.list_event);
        // With no match recorded the table is empty, and switching team or period must leave it
        // empty without failing.
        assertEquals(0, list.getCount());
        a.findViewById(ViewIds.ly_stat_equipB).performClick();
        select(a, 0);
        assertEquals(0, list.getCount());
    }

    @Test
    public void perRuleAndPeriodFilterOfThePlayerTable() {
        StatEvents a = open(R.id.menu_event, StatEvents.class);
        ListView list = (ListView) a.findViewById(ViewIds.list_event);
        // points + rebounds + assists + steals + blocks - missed shots - turnovers
        assertEquals("4 4, 5 3, 6 5", per(list));
        a.findViewById(ViewIds.ly_stat_equipB).performClick();
        // Fabien played 30 s: under a minute the rating is left out
        assertEquals("7 5, 8 1, 9 -", per(list));

        select(a, 2);
        // In period 2 only Denis has a rating; Eric did not play and Fabien's 30 s is under a
        // minute.
        assertEquals("7 2, 8 -, 9 -", per(list));
        // Row 3 is the team row, with Tigres' 2 points of period 2.
        assertEquals("2", text(row(list, 3), ViewIds.ev_score));
        assertEquals("0:30", text(row(list, 2), ViewIds.ev_text_time));
    }

    @Test
    public void shotChartShowsCheckedPlayersAndDrawing() {
        StatTerrain a = open(R.id.menu_terrain, StatTerrain.class);
        // 9 baskets, each a jersey label on the court
        assertEquals(9, labels(a.terrain).size());
        select(a, 2);
        // Period 2 has two baskets, Bruno's and Denis's.
        assertEquals("[5, 7]", labels(a.terrain).toString());
        select(a, 0);
        ListView listA = (ListView) a.findViewById(R.id.listeA);
        // Finds Bruno's row in the list; the item click then unchecks him, removing his two
        // baskets from the court (9 - 2 = 7).
        int bruno = position(MatchDatabase.queryPlayerStats(1, -1, false, true, false, true), 5);
        listA.performItemClick(listA, bruno, 0);
        assertEquals(7, labels(a.terrain).size());
        a.findViewById(ViewIds.ly_stat_equipA).performClick(); // reloads the list all checked
        assertEquals(9, labels(a.terrain).size());

        a.findViewById(R.id.color5).performClick();
        // The palette entry at index 11 is the colour the color5 button is expected to select for
        // drawing.
        int violet = a.getResources().getIntArray(R.array.ColorMaillot1)[11];
        // A stroke on the court must leave a path in the chosen colour, and raz must remove it.
        stroke(a.terrain, 20, 20, 60, 40);
        assertTrue(new Rec(a.terrain).pathColors.contains(violet));
        a.findViewById(R.id.raz).performClick();
        assertFalse(new Rec(a.terrain).pathColors.contains(violet));

        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_send));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
    }

    // ---- helpers

    private static void event(int code, int periode, long time, int team, int numero) {
        // Every plain event is recorded at the fixed point 128, 128.
        MatchDatabase.insertTimedEvent(code, periode, time, team, numero, 128f, 128f);
    }

    /** Chooses the item of the main menu and builds the activity it starts. */
    private <T extends Activity> T open(int item, Class<T> cls) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        MenuItem entry = menu.findItem(item);
        assertTrue(entry.isVisible() && entry.isEnabled());
        main.onOptionsItemSelected(entry);
        Intent intent;
        // The main activity may start other activities first, so intents are skipped until one
        // targets cls. If none does, getNextStartedActivity returns null and the loop fails.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        // setup() takes the activity through create, start and resume, so its views are filled
        // before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void select(Activity a, int position) {
        Spinner spinner = (Spinner) a.findViewById(ViewIds.ly_stat_spin);
        spinner.setSelection(position);
        // The selection listener's work is posted, so the looper is drained before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // Passing no view to reuse makes the adapter inflate a fresh row each time.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String values(Activity a, String[] ids) {
        StringBuilder s = new StringBuilder();
        for (String id : ids)
            s.append(s.length() > 0 ? " " : "").append(text(a.getWindow().getDecorView(),
                    a.getResources().getIdentifier("ly_stat_" + id, "id", a.getPackageName())));
        return s.toString();
    }

    private static String line(ListView list, int position) {
        View r = row(list, position);
        int[] ids = {ViewIds.ev_Dossard1, ViewIds.ev_text_un, ViewIds.ev_text_deux, ViewIds.ev_text_trois,
                ViewIds.ev_score, ViewIds.ev_rebond, ViewIds.ev_text_time};
        StringBuilder s = new StringBuilder();
        for (int id : ids)
            s.append(s.length() > 0 ? " " : "").append(text(r, id));
        return s.toString();
    }

    /** "jersey PER" of each player row. */
    private static String per(ListView list) {
        StringBuilder s = new StringBuilder();
        // The last row is left out of per() because it is the team's row, not a player's.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View r = row(list, i);
            s.append(i > 0 ? ", " : "").append(text(r, ViewIds.ev_Dossard1)).append(" ").append(text(r, ViewIds.ev_PER));
        }
        return s.toString();
    }

    private static int score(android.database.Cursor c, int numero) {
        // An unknown jersey gives position -1; moveToPosition(-1) returns false, so the result is
        // -1.
        return c.moveToPosition(position(c, numero)) ? c.getInt(c.getColumnIndex("SCORE")) : -1;
    }

    private static int position(android.database.Cursor c, int numero) {
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            if (c.getInt(c.getColumnIndex("NUM_JOUEUR")) == numero)
                return c.getPosition();
        return -1;
    }

    private static void touch(View chart, boolean top) {
        // Only an ACTION_DOWN is sent, which is all the pie charts need to pick a slice.
        float y = top ? 2 : chart.getHeight() - 2;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, y, 0));
    }

    private static void stroke(View v, float x1, float y1, float x2, float y2) {
        // A down, two moves and an up with the same timestamp; the midpoint move gives the path
        // more than one segment.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static List<String> drawn(View v) {
        return new Rec(v).texts;
    }

    /** Texts drawn on the court other than the demo panel's. */
    private static List<String> labels(Terrain terrain) {
        List<String> l = new Rec(terrain).texts;
        // remove drops only the first copy of the demo text, and the sort makes the list
        // comparable as "[5, 7]".
        l.remove(terrain.getResources().getString(StringResources.version_demo));
        Collections.sort(l);
        return l;
    }

    /** Draws a view and keeps what it writes and the colours of its paths. */
    private static class Rec extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Integer> pathColors = new ArrayList<>();
        final List<Integer> textColors = new ArrayList<>();
        final java.util.Map<Paint, Float> rectTops = new java.util.HashMap<>();

        Rec(View v) {
            // createBitmap rejects a zero size, so views not yet laid out get a 1x1 bitmap.
            super(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
            v.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // The overrides record calls without calling super, so text, rects and paths are never
            // painted.
            texts.add(text);
            textColors.add(paint.getColor());
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // A second rect drawn with the same paint replaces the first, so only the last top is
            // kept.
            rectTops.put(paint, top);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            pathColors.add(paint.getColor());
        }
    }
}
