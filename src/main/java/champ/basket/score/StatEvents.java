/*
 * Shows the recorded game events of one team as a list, filtered by a period chosen in a spinner,
 * and can export that team's events as a spreadsheet to share. onCreate styles the two team
 * buttons from the team names and styles in MatchDatabase, attaches a listener built on this
 * activity to each team button and column header, and fills the spinner. Selecting a spinner entry
 * calls loadEvents, which swaps in a new EventStatAdapter over a fresh cursor. teamIndex and
 * selectedPeriod are package-visible and feed each query. The options menu opens the other
 * statistics screens or starts the export.
 */
package champ.basket.score;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import jxl.write.WriteException;

/*
 *           Gestion des statistiques : liste des événements
 */
public class StatEvents extends ActionBarActivity implements
        AdapterView.OnItemSelectedListener {

    private Button buttonTeamA;
    private Button buttonTeamB;
    /**
     * Team whose events are listed and exported, matching getTeamName(1) or getTeamName(2);
     * onCreate starts it at 1.
     */
    int teamIndex;
    /**
     * Period last passed to loadEvents: -1 for all periods, otherwise the period number taken from
     * the spinner position.
     */
    int selectedPeriod;
    /**
     * Adapter currently on the list, kept so its cursor can be closed when loadEvents replaces it;
     * null until a query first returns rows.
     */
    EventStatAdapter eventAdapter;

    // constuction de l'adapter graphique à partir du contenu de la base de
    // données

    final void loadEvents(int period) {
        // The period is recorded even when the query returns null or no row. In that case the list
        // keeps whatever adapter it had before.
        selectedPeriod = period;
        ListView eventList = (ListView) findViewById(ViewIds.list_event);
        // récupération des événements de la base de données
        Cursor nameCursor = MatchDatabase.queryPlayerStats(teamIndex, period, true, false,
                true, true);
        if (nameCursor != null && nameCursor.getCount() > 0) {
            // The replaced adapter's cursor is no longer read once the new adapter is set.
            if (eventAdapter != null) eventAdapter.cursor.close();
            // The new adapter takes over nameCursor, which stays open while the adapter is shown.
            eventAdapter = new EventStatAdapter(this, nameCursor, teamIndex);
            // mise en place du mode d'affichage
            eventAdapter.setMode(false, true);
            eventList.setAdapter(eventAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar may be absent, hence the null check.
        if (actionBar != null) {actionBar.setDisplayShowHomeEnabled(true);
        }

        setContentView(LayoutResources.stat_events);
        // Gestion des bouton pour choix des équipes
        buttonTeamA = (Button) findViewById(ViewIds.ly_stat_equipA);

        buttonTeamB = (Button) findViewById(ViewIds.ly_stat_equipB);
        // Each team button shows the team name, takes its text colour from the ColorText array at
        // the team's style index, and uses that same style index as its background drawable level.
        buttonTeamA.setText(MatchDatabase.getTeamName(1));
        buttonTeamA.setTextColor(getResources().getIntArray(
                ResourceIds.ColorText)[MatchDatabase.getTeamStyle(1)]);
        buttonTeamA.getBackground().setLevel(
                MatchDatabase.getTeamStyle(1));
        buttonTeamB.setText(MatchDatabase.getTeamName(2));
        buttonTeamB.getBackground().setLevel(
                MatchDatabase.getTeamStyle(2));
        buttonTeamB.setTextColor(getResources().getIntArray(
                ResourceIds.ColorText)[MatchDatabase.getTeamStyle(2)]);
        // Team 1 is shown first; no list is loaded here, because the first load comes from the
        // spinner's selection callback.
        teamIndex = 1;
        buttonTeamA.setOnClickListener(new EventsModeOneListener(this));
        buttonTeamB.setOnClickListener(new EventsModeTwoListener(this));
        findViewById(ViewIds.ev_Name1).setOnClickListener(
                new EventNumJoueurListener(this));
        findViewById(ViewIds.ev_text_un).setOnClickListener(
                new EventPanier1Listener(this));
        findViewById(ViewIds.ev_text_deux).setOnClickListener(
                new EventPanier2Listener(this));
        findViewById(ViewIds.ev_text_trois).setOnClickListener(
                new EventPanier3Listener(this));
        findViewById(ViewIds.ev_score)
                .setOnClickListener(new EventScoreListener(this));
        findViewById(ViewIds.ev_faut1).setOnClickListener(
                new EventFauteListener(this));
        findViewById(ViewIds.ev_prog_time1).setOnClickListener(
                new EventTimeListener(this));
        findViewById(ViewIds.ev_contre).setOnClickListener(
                new EventContreListener(this));
        findViewById(ViewIds.ev_passe).setOnClickListener(
                new EventPasseListener(this));
        findViewById(ViewIds.ev_perte).setOnClickListener(
                new EventPerteListener(this));
        findViewById(ViewIds.ev_PER).setOnClickListener(
                new EventPerListener(this));
        findViewById(ViewIds.ev_inter).setOnClickListener(
                new EventVolListener(this));
        findViewById(ViewIds.ev_rebondd).setOnClickListener(
                new EventReboundListener(this));
        findViewById(ViewIds.ev_rebondo).setOnClickListener(
                new EventReboundAltListener(this));

        findViewById(ViewIds.ly_stat_affichage).setOnClickListener(
                new EventsLayoutToggleListener(this));

       // Gestion du spinner

        if (MatchDatabase.getMaxPeriod() == 0)
            finish();
        // One entry per period plus the leading ly_tout entry: with getMaxPeriod() at 4 the list
        // holds 5 labels, positions 1 to 4 carrying getPeriodeLabel for periods 1 to 4.
        String[] list = new String[MatchDatabase.getMaxPeriod() + 1];
        list[0] = this.getResources().getString(StringResources.ly_tout);
        for (int i = 1; i < list.length; i++)
            list[i] = BasketMainActivity.getPeriodeLabel(this, i);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                StatEvents.this, android.R.layout.simple_spinner_item,
                list);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        Spinner spinner = (Spinner) findViewById(ViewIds.ly_stat_spin);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);


    }

    /**
     * Création du menu d'option
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResources.menu_stat, menu);
        // masque l'item de l'écran courant
        menu.findItem(ViewIds.menu_event).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Gestion du sélectionneur de périodes
     */

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // traitement de la case spéciale tout

        if (position == 0)
            this.loadEvents(-1);
        else
            this.loadEvents(position);

    }

    /**
     * Nothing to do here; the list keeps the last loaded period.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * gestion des menus d'option
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested separately. Every navigation item starts its screen with
        // FLAG_ACTIVITY_NO_HISTORY, so that screen is not kept on the back stack once left.
        if (item.getItemId() == ViewIds.menu_stat) {

            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatistiqueEquipe.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }
        if (item.getItemId() == ViewIds.menu_courbe) {
            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatCourbeScore.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }

        // onCreateOptionsMenu hides this item on this screen; if it were selected, it would start
        // a fresh StatEvents.
        if (item.getItemId() == ViewIds.menu_event) {
            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatEvents.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }

        if (item.getItemId() == ViewIds.menu_camembert) {
            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatPlayersCamembert.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }
        if (item.getItemId() == ViewIds.menu_terrain) {
            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatTerrain.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }
        if (item.getItemId() == ViewIds.menu_send) {
            // Envoi par mail de la feuille excel des événements de l'équipe
            // sélectionnée
            Cursor eventCursor = MatchDatabase.queryPlayerStats(teamIndex, -1, true,
                    false, true, false);
            // The export reads all periods (-1), not selectedPeriod, and needs at least two rows;
            // with zero or one row nothing is written or shared.
            if (eventCursor != null && eventCursor.getCount() > 1) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                // The file goes to a basket folder under external storage, and stat.xls is
                // rewritten on each export.
                File basketDir = new File(Environment.getExternalStorageDirectory(),
                        "/basket");
                basketDir.mkdirs();
                File statFile = new File(basketDir, "stat.xls");

                // générer la feuille excel

                boolean exported = false;
                try {

                    // The sheet is titled with team 1's or team 2's name, picked by teamIndex.
                    ScoreSheetExporter.exportEventsWorkbook(this, statFile, teamIndex == 1 ? MatchDatabase
                            .getTeamName(1) : MatchDatabase
                            .getTeamName(2), eventCursor);
                    exported = true;

                } catch (WriteException e) {

                    // A failed export is logged and reported, and nothing is shared.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The cursor is closed here because the early return skips the close at the end of
                // this branch.
                if (!exported) {
                    eventCursor.close();
                    Toast.makeText(this, StringResources.mes_erreur_sd, Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(item);
                }

                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, this
                        .getString(StringResources.share_titre)
                         + " "
                        + MatchDatabase.getTeamName(1)
                        + " / "
                        + MatchDatabase.getTeamName(2));
                i.putExtra(Intent.EXTRA_TEXT, this
                        .getString(StringResources.email_fichier));
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
                        + statFile.toString()));
                // The chooser is started with request code 0; this class does not override
                // onActivityResult.
                startActivityForResult(Intent.createChooser(i, this
                                .getResources()
                                .getString(
                                        StringResources.share_via)),
                        0);

            }
            // Closes the cursor on the success path and also when too few rows were found.
            if (eventCursor != null) eventCursor.close();
        }

        return super.onOptionsItemSelected(item);
    }
}
