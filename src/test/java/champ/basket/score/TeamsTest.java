/*
 * Robolectric tests for the scoreboard's team editor, settings screens and about page, all reached
 * through the main activity's options menu. A menu tap is captured as a started intent, and the
 * test then builds the target activity from that intent with Robolectric. Results are checked
 * through MatchDatabase's static queries, the shared BasketMainActivity.preferences and the main
 * activity's views. The main looper is idled after taps because dialog fragments and settings
 * pages only appear once their posted transactions run.
 */
package champ.basket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    /**
     * Main activity rebuilt before every test; its shadow records the intents the menu starts and
     * lets a test deliver results back to it.
     */
    private BasketMainActivity main;

    @Before
    public void startApp() {
        main = TestApp.start();
    }

    // ---- team editor from the main menu ----

    @Test
    public void editTeamAFromMenuRenamesAndRestylesTheScoreboard() {
        // Team A's editor is started with requestRaz, while team B and both-teams editors use
        // requestEquipe (see the second test).
        IntentForResult r = menu(R.id.menu_configEquipeA);
        assertEquals(main.requestRaz, r.requestCode);
        // Built from the captured intent so the editor gets exactly the extras the menu item set,
        // such as which team to show.
        EquipeListeJoueur editor = Robolectric.buildActivity(EquipeListeJoueur.class, r.intent).setup().get();
        EquipeListeJoueurFragment f = fragment(editor, R.id.liste_joueur_equipe_fragment1);
        assertEquals(1, f.idEquipe);
        // A single-team editor fills only the first container and hides the second.
        assertEquals(View.GONE, editor.findViewById(R.id.liste_joueur_equipe_fragment2).getVisibility());
        EditText nom = (EditText) f.getView().findViewById(ViewIds.ly_eq_nom);
        assertEquals(main.getString(R.string.EquipeA_nom_defaut), nom.getText().toString());

        nom.setText("Lions");
        // Simulates the keyboard's Done key; the next assertion shows the name is already in
        // MatchDatabase at this point.
        nom.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Lions", MatchDatabase.getTeamName(1));
        Spinner jersey = (Spinner) f.getView().findViewById(ViewIds.ly_eq_spin_style);
        // Twelve jersey styles are offered; style 6 indexes both the spinner and the ColorText
        // array used below.
        assertEquals(12, jersey.getCount());
        selectJersey(jersey, 6); // black jersey
        assertEquals(6, MatchDatabase.getTeamStyle(1));

        editor.finish();
        // Hands RESULT_OK to the main activity as if the editor had returned, which is what
        // refreshes the scoreboard name and colour.
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, null);
        TextView nameA = (TextView) main.findViewById(ViewIds.ly_main_nom1);
        assertEquals("Lions", nameA.getText().toString());
        // The name colour is entry 6 of R.array.ColorText, the same index as the chosen jersey.
        assertEquals(main.getResources().getIntArray(R.array.ColorText)[6], nameA.getCurrentTextColor());
    }

    @Test
    public void editTeamBAndBothTeamsSideBySideButNotDuringAMatch() {
        IntentForResult r = menu(R.id.menu_configEquipeB);
        assertEquals(main.requestEquipe, r.requestCode);
        EquipeListeJoueur editor = Robolectric.buildActivity(EquipeListeJoueur.class, r.intent).setup().get();
        assertEquals(2, fragment(editor, R.id.liste_joueur_equipe_fragment1).idEquipe);

        r = menu(R.id.menu_configEquipe);
        assertEquals(main.requestEquipe, r.requestCode);
        editor = Robolectric.buildActivity(EquipeListeJoueur.class, r.intent).setup().get();
        EquipeListeJoueurFragment f2 = fragment(editor, R.id.liste_joueur_equipe_fragment2);
        assertEquals(1, fragment(editor, R.id.liste_joueur_equipe_fragment1).idEquipe);
        assertEquals(2, f2.idEquipe);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.liste_joueur_equipe_fragment2).getVisibility());
        assertEquals(main.getString(R.string.EquipeB_nom_defaut),
                ((EditText) f2.getView().findViewById(ViewIds.ly_eq_nom)).getText().toString());
        // renaming team 1 alone there starts a new match id too
        BasketMainActivity.preferences.edit().putLong("idMatch", 7).commit();
        EditText nom1 = (EditText) fragment(editor, R.id.liste_joueur_equipe_fragment1).getView().findViewById(ViewIds.ly_eq_nom);
        nom1.setText("Lions");
        nom1.onEditorAction(EditorInfo.IME_ACTION_DONE);
        editor.finish();
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(-1, BasketMainActivity.preferences.getLong("idMatch", 0));

        // With matchState at 2, neither team-editor item starts an activity, as the null check
        // below shows.
        BasketMainActivity.matchState = 2;
        clickMenu(R.id.menu_configEquipeA, R.string.menu_equipe_A);
        clickMenu(R.id.menu_configEquipe, R.string.menu_equipe_AB);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    // ---- inside the editor ----

    @Test
    public void addEditMarkAndDeletePlayers() {
        EquipeListeJoueurFragment f = editorTeamA();
        ListView list = f.getListView();
        int plus = f.adapter.getCount() - 1; // fresh install: bibs 4..9, then the "+" row
        // Six rows for bibs 4 to 9, so the "+" row sits at position 6.
        assertEquals(6, plus);

        // add: the "+" row opens an empty dialog
        shadowOf(list).performItemClick(plus);
        PlayerEditDialog d = dialog(f);
        // A dossard argument of -100 is how the dialog is told it is adding a new player.
        assertEquals(-100, d.getArguments().getInt("dossard"));
        // The bib is chosen by its label in the dialog's spinner list.
        fillAndSave(d, "Paul", "L-23", "23");
        assertEquals("Paul", MatchDatabase.getPlayerName(1, 23).toString());
        assertEquals("L-23", MatchDatabase.getPlayerLicence(1, 23));

        // edit through the row's edit button: name, licence and a new bib
        View row = f.adapter.getView(0, null, list);
        ((ImageButton) row.findViewById(ViewIds.joueur_edit)).performClick();
        d = dialog(f);
        assertEquals(4, d.getArguments().getInt("dossard"));
        // The dossard00 label is stored as bib 100; the player is renumbered, not copied, so bib 4
        // disappears.
        fillAndSave(d, "Marc", "", d.getString(R.string.dossard00));
        assertEquals("Marc", MatchDatabase.getPlayerName(1, 100).toString());
        assertFalse(MatchDatabase.playerExists(1, 4));

        // mark bib 5 (position 0 now): cross on the bib, edit bar shown
        MatchDatabase.insertBasket(3, 1, 0, 1, 5, 0, 0);
        shadowOf(list).performItemClick(0);
        View bar = f.getView().findViewById(ViewIds.edit_menu);
        assertEquals(View.VISIBLE, bar.getVisibility());
        row = f.adapter.getView(0, null, list);
        // A marked row's bib background is no longer the LevelListDrawable, and its edit button is
        // hidden.
        assertFalse(row.findViewById(ViewIds.joueur_dossard).getBackground() instanceof LevelListDrawable);
        assertEquals(View.INVISIBLE, row.findViewById(ViewIds.joueur_edit).getVisibility());
        // tapping again unmarks it and hides the bar
        shadowOf(list).performItemClick(0);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // cancel the marks: the player stays
        shadowOf(list).performItemClick(1); // bib 6
        f.getView().findViewById(ViewIds.edit_annule).performClick();
        assertTrue(MatchDatabase.playerExists(1, 6));
        // Cancelling clears the DEL flag back to 0 rather than removing the player.
        assertEquals(0, delFlag(1, 6));

        // delete the marked player: its basket moves to the team's hidden row
        shadowOf(list).performItemClick(0); // bib 5
        f.getView().findViewById(ViewIds.edit_delete).performClick();
        assertFalse(MatchDatabase.playerExists(1, 5));
        // The deleted player's 3 points now sit on the team row (bib -1), so the team total is
        // still 3.
        assertEquals(3, teamRowScore(1));
        assertEquals(3, MatchDatabase.getTeamScore(1));
        // Every row except "+" is a player, so the adapter count minus one must equal the
        // database's player count.
        assertEquals(f.adapter.getCount() - 1, MatchDatabase.countPlayers(1));
    }

    @Test
    public void bibListOffersOnlyFreeBibsPlusSpecialOnes() {
        EquipeListeJoueurFragment f = editorTeamA();
        // Opens the edit dialog for list position 1, which is bib 5 on a fresh install.
        f.onEditPlayer(1); // bib 5
        PlayerEditDialog d = dialog(f);
        assertTrue(d.dossards.contains("5"));
        for (String used : new String[] {"4", "6", "7", "8", "9"}) assertFalse(used, d.dossards.contains(used));
        // 100 + 3 special entries - the 5 bibs held by teammates (4, 6, 7, 8, 9) gives 98 entries;
        // bib 5 stays because it is the edited player's own.
        assertEquals(100 + 3 - 5, d.dossards.size());
        String[] special = {d.getString(R.string.dossard00), d.getString(R.string.dossard_coach), d.getString(R.string.dossard_coach2)};
        int[] codes = {100, 500, 501};
        for (int i = 0; i < 3; i++) {
            assertTrue(d.dossards.contains(special[i]));
            // Each special label and its code convert both ways: dossard00 is 100, the two coach
            // labels are 500 and 501.
            assertEquals(codes[i], BasketMainActivity.parseDossard(d.getActivity(), special[i]));
            assertEquals(special[i], BasketMainActivity.getDossardLabel(d.getActivity(), codes[i]));
        }
        assertEquals("5", ((Spinner) d.getDialog().findViewById(ViewIds.edit_dossard)).getSelectedItem());
    }

    @Test
    public void longPressOnPlusRowAddsAPlayerAndKeepsTheTeamRow() {
        EquipeListeJoueurFragment f = editorTeamA();
        // Id of the hidden team row, stored under bib -1.
        long teamRow = MatchDatabase.getPlayerId(1, -1);
        ListView list = f.getListView();
        int plus = f.adapter.getCount() - 1;
        // The long-press listener is called directly with the "+" position, mirroring what a real
        // long press delivers.
        list.getOnItemLongClickListener().onItemLongClick(list, null, plus, plus);
        PlayerEditDialog d = dialog(f);
        assertEquals(-100, d.getArguments().getInt("dossard"));
        fillAndSave(d, "Zoe", "", "12");
        // Adding through a long press leaves the team row in place under the same id.
        assertEquals(teamRow, MatchDatabase.getPlayerId(1, -1));
        assertEquals("Zoe", MatchDatabase.getPlayerName(1, 12).toString());
        // a long press on a player edits that player
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(4, dialog(f).getArguments().getInt("dossard"));
    }

    @Test
    public void markingReloadsClosesTheOldCursorAndRecycledRowsDropTheCross() {
        EquipeListeJoueurFragment f = editorTeamA();
        ListView list = f.getListView();
        PlayerAdapter old = f.adapter;
        shadowOf(list).performItemClick(0); // marks bib 4
        // Marking reloads the list into a new adapter, so f.adapter must be reread after each tap;
        // the old one can no longer find bib 5.
        assertEquals(-1, old.findPositionForNumber(5)); // the previous list's cursor is closed
        // Bib 4's marked row is passed back as the recycled view for bib 5, which must get the
        // normal bib background back.
        View row = f.adapter.getView(1, f.adapter.getView(0, null, list), list); // bib 5 in bib 4's row
        assertTrue(row.findViewById(ViewIds.joueur_dossard).getBackground() instanceof LevelListDrawable);
    }

    @Test
    public void typedNameIsKeptWhenTheJerseyChangesBeforeDone() {
        EquipeListeJoueurFragment f = editorTeamA();
        EditText nom = (EditText) f.getView().findViewById(ViewIds.ly_eq_nom);
        nom.setText("Aigles");
        // The jersey change happens before Done is pressed, yet the typed name survives and is
        // saved with the style.
        selectJersey((Spinner) f.getView().findViewById(ViewIds.ly_eq_spin_style), 3);
        assertEquals("Aigles", nom.getText().toString());
        assertEquals("Aigles", MatchDatabase.getTeamName(1));
        assertEquals(3, MatchDatabase.getTeamStyle(1));
    }

    // ---- settings ----

    @Test
    public void settingsPagesHoldEveryKeyWithTheReadersDefaults() {
        Intent i = settings();
        // Each page call builds a fresh settings activity from the same intent and opens one
        // header: 0 match, 1 entry, 2 extras.
        MesFragmentPreferences match = page(i, 0);
        MesFragmentPreferences saisie = page(i, 1);
        MesFragmentPreferences plus = page(i, 2);
        SharedPreferences p = BasketMainActivity.preferences;
        // Key and default pairs; the default must be both stored in the preferences and shown as
        // the list entry.
        String[][] lists = {{"prefNbPeriode", "4"}, {"prefNbFauteJoueur", "5"}, {"prefNbFauteEquipe", "5"}};
        for (String[] l : lists) {
            // A null default makes the check fail if the key was never written.
            assertEquals(l[0], l[1], p.getString(l[0], null));
            assertEquals(l[1], ((ListPreference) match.findPreference(l[0])).getEntry());
        }
        assertEquals("10", match.findPreference("prefPeriodeTime").getSummary());
        assertEquals("5", match.findPreference("prefProlongationTime").getSummary());
        assertEquals("3", plus.findPreference("prefPreparationTime").getSummary());
        Object[][] checks = {{match, "PrefRazHalfTime", false}, {saisie, "prefScoreJoueur", true}, {saisie, "prefFauteJoueur", true},
                {saisie, "prefEvents", true}, {saisie, "prefTerrain", true}, {plus, "prefPreparation", false}, {plus, "prefSonAllow", false}};
        for (Object[] c : checks) {
            assertTrue((String) c[1], ((MesFragmentPreferences) c[0]).findPreference((String) c[1]) instanceof CheckBoxPreference);
            // The fallback is the opposite of the expected value, so a missing key fails the
            // assertion instead of passing by default.
            assertEquals((String) c[1], c[2], p.getBoolean((String) c[1], !(Boolean) c[2]));
        }
        // This checkbox is disabled and is never written to the preferences.
        assertFalse(plus.findPreference("prefSifflet").isEnabled());
        assertFalse(p.contains("prefSifflet"));
    }

    @Test
    public void minutePickersSaveTheTimesAndToolbarClosesTheSettings() {
        Intent i = settings();
        MesFragmentPreferences match = page(i, 0);
        MesFragmentPreferences plus = page(i, 2);
        String[][] times = {{"prefPeriodeTime", "12"}, {"prefProlongationTime", "3"}};
        for (String[] t : times) pickMinutes(match, t[0], Integer.parseInt(t[1]));
        Preference preparation = plus.findPreference("prefPreparationTime");
        // Opens the preparation picker and confirms it without moving the wheel.
        preparation.getOnPreferenceClickListener().onPreferenceClick(preparation);
        idleMainLooper();
        ((AlertDialog) ((MinutePickerDialog) plus.getActivity().getFragmentManager().findFragmentByTag("dialog")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Confirming untouched still writes "3", the value the page showed.
        assertEquals("the wheel opens at the page's value", "3", BasketMainActivity.preferences.getString("prefPreparationTime", null));
        pickMinutes(plus, "prefPreparationTime", 7);
        for (String[] t : times) {
            assertEquals(t[1], BasketMainActivity.preferences.getString(t[0], null));
            assertEquals(t[1], match.findPreference(t[0]).getSummary());
        }
        assertEquals("7", BasketMainActivity.preferences.getString("prefPreparationTime", null));

        Activity headers = plus.getActivity();
        // The toolbar is found by walking three parents up from the header list and taking the
        // first child, so this depends on the layout's nesting.
        Toolbar bar = (Toolbar) ((ViewGroup) headers.findViewById(android.R.id.list).getParent().getParent().getParent()).getChildAt(0);
        assertNotNull(bar.getNavigationIcon());
        // Clicking the toolbar's image button, its navigation button, must finish the settings
        // activity.
        for (int c = 0; c < bar.getChildCount(); c++)
            if (bar.getChildAt(c) instanceof ImageButton) bar.getChildAt(c).performClick();
        assertTrue(headers.isFinishing());
    }

    @Test
    public void settingsChangesTakeEffectOnReturn() {
        MesFragmentPreferences saisie = page(settings(), 1);
        assertNotNull(main.findViewById(ViewIds.terrain));
        ((CheckBoxPreference) saisie.findPreference("prefTerrain")).setChecked(false);
        ((CheckBoxPreference) saisie.findPreference("prefEvents")).setChecked(false);
        // Pausing and resuming the main activity is what makes it reread the changed checkboxes.
        TestApp.controller.pause().resume();
        idleMainLooper();
        assertNull(main.findViewById(ViewIds.terrain));
        // With events off, the event1 fragment stays attached but hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.event1).isHidden());
    }

    // ---- about page ----

    @Test
    public void aboutPageShowsVersionAndRateOpensTheStorePage() throws Exception {
        MesFragmentPreferences page = page(settings(), 3);
        // The about page title must contain the installed version name.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertTrue(((TextView) page.getView().findViewById(R.id.ly_info_titre)).getText().toString().contains(version));
        page.getView().findViewById(ViewIds.ly_info_rate_it).performClick();
        Intent store = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button opens a view intent on the store page for this package name.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    // ---- helpers ----

    /** A tap on the main menu item (its title as the menu shows it). */
    private void clickMenu(int item, int title) {
        main.onOptionsItemSelected(new RoboMenuItem(item).setTitle(main.getString(title)));
    }

    private IntentForResult menu(int item) {
        // Maps the item id to the title the real menu shows; any id other than A or B gets the
        // both-teams title.
        clickMenu(item, item == R.id.menu_configEquipeA ? R.string.menu_equipe_A
                : item == R.id.menu_configEquipeB ? R.string.menu_equipe_B : R.string.menu_equipe_AB);
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        // Fails the test if the item started anything other than the team editor.
        assertEquals(EquipeListeJoueur.class.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private EquipeListeJoueurFragment editorTeamA() {
        EquipeListeJoueur editor = Robolectric.buildActivity(EquipeListeJoueur.class, menu(R.id.menu_configEquipeA).intent).setup().get();
        return fragment(editor, R.id.liste_joueur_equipe_fragment1);
    }

    private static EquipeListeJoueurFragment fragment(EquipeListeJoueur editor, int container) {
        return (EquipeListeJoueurFragment) editor.getSupportFragmentManager().findFragmentById(container);
    }

    private static void selectJersey(Spinner jersey, int style) {
        jersey.setSelection(style);
        // The test calls the selection listener itself rather than relying on setSelection to
        // deliver it, then idles so work it posted runs.
        jersey.getOnItemSelectedListener().onItemSelected(jersey, null, style, style);
        idleMainLooper();
    }

    private static PlayerEditDialog dialog(EquipeListeJoueurFragment f) {
        // Idles first so the dialog fragment's pending show transaction has committed and can be
        // found by its tag.
        idleMainLooper();
        return (PlayerEditDialog) f.getFragmentManager().findFragmentByTag("DIALOG SAISON");
    }

    private static void fillAndSave(PlayerEditDialog d, String name, String licence, String bib) {
        AlertDialog a = (AlertDialog) d.getDialog();
        ((EditText) a.findViewById(ViewIds.edit_name)).setText(name);
        ((EditText) a.findViewById(ViewIds.edit_licence)).setText(licence);
        ((Spinner) a.findViewById(ViewIds.edit_dossard)).setSelection(d.dossards.indexOf(bib));
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    private static int delFlag(int team, int bib) {
        Cursor c = MatchDatabase.queryPlayerStats(team, -1, false, false, true, true);
        // Stays -1 when the bib is not found; if a bib appears more than once, the last row wins.
        int del = -1;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            if (c.getInt(c.getColumnIndex("NUM_JOUEUR")) == bib) del = c.getInt(c.getColumnIndex("DEL"));
        c.close();
        return del;
    }

    private static int teamRowScore(int team) {
        Cursor c = MatchDatabase.queryPlayerStats(team, -1, false, false, true, true);
        c.moveToFirst(); // NUM_JOUEUR ascending: -1 first
        // Guards the ordering assumption: the first row must be the team row.
        assertEquals(-1, c.getInt(c.getColumnIndex("NUM_JOUEUR")));
        int score = c.getInt(c.getColumnIndex("SCORE"));
        c.close();
        return score;
    }

    private Intent settings() {
        clickMenu(R.id.menu_pref, R.string.menu_pref);
        Intent i = shadowOf(main).getNextStartedActivity();
        // Fails the test if the settings item started anything other than MesOldPreferences.
        assertEquals(MesOldPreferences.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the settings and taps a header of their list; the page shows in the same activity. */
    private static MesFragmentPreferences page(Intent settings, int header) {
        MesOldPreferences a = Robolectric.buildActivity(MesOldPreferences.class, settings).setup().get();
        // Four headers: match, entry, extras and the about page.
        assertEquals(4, a.getListAdapter().getCount());
        shadowOf(a.getListView()).performItemClick(header);
        idleMainLooper();
        // The page is taken from the framework fragment manager, not the support one, since it
        // shows inside the same preference activity.
        return (MesFragmentPreferences) a.getFragmentManager().getFragments().get(0);
    }

    private static void pickMinutes(MesFragmentPreferences page, String key, int minutes) {
        Preference p = page.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        idleMainLooper();
        MinutePickerDialog d = (MinutePickerDialog) page.getActivity().getFragmentManager().findFragmentByTag("dialog");
        // Sets the wheel value directly, then confirms with the positive button; the final idle
        // lets the saved value and summary update.
        d.picker.setValue(minutes);
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }
}
