/*
 * Draws three Camembert charts for one team, covering per-player play time, fouls and score over
 * one period or all of them, and shows a text line for a chosen player. onCreate styles the team
 * buttons, picks team 1 or, if it has no players, team 2, fetches the charts into static fields
 * and fills the period spinner. Selecting a period runs loadChartData, which queries
 * MatchDatabase, fills one array per chart and hands them with player numbers and names to each
 * chart. showPlayerDetail then writes one player's line through formatPlayerLine and highlights
 * that player on all three charts. The send item shares a text summary plus PNG snapshots of the
 * charts.
 */
package champ.basket.score;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/*
 * Statistiques sur la portion de camembert (3 camemberts par équipe)
 */

public class StatPlayersCamembert extends ActionBarActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * The charts are static, so every instance of this activity shares them, and the share code
     * reads them statically; each onCreate rebinds them to the current layout.
     */
    static Camembert chartTime;
    static Camembert chartFault;
    static Camembert chartScore;
    private Button buttonTeamA;
    private Button buttonTeamB;
    /**
     * Detail line for the selected player, or a hint text when no player line is shown.
     */
    private TextView detailText;
    /**
     * Badge showing the selected player's getDossardLabel text, hidden when no player is shown.
     */
    private TextView numberText;
    /**
     * Team being charted, 1 or 2.
     */
    int teamIndex;

    /**
     * Period last loaded: -1 for all periods, otherwise the spinner position.
     */
    int period;

    /**
     * Builds one player's text from the cursor's current row, so the caller must position the
     * cursor first. Column 1 is the player index, 2 the name, 3 fouls, 4 points, and 9 to 19
     * further counters passed to BasketMainActivity.computeScore.
     */
    private String formatPlayerLine(Cursor cursor) {
        long lastentry_time = MatchDatabase.computePlayerTime(teamIndex,cursor.getInt
                (1),period);
        // A negative value is shifted by the fixed offset plus Chrono.getElapsed() before it feeds
        // computeScore. The time shown in the text calls computePlayerTime again and does not get
        // this shift.
        if (lastentry_time < 0)
            lastentry_time = lastentry_time + 50000000 + Chrono.getElapsed();

        String result;
        // Unless the ver string resource equals the fixed literal, every player line is just the
        // version_demo text.
        if (!getString(StringResources.ver).equals("toto")) {
            result=getString(StringResources.version_demo);

        }
        else {
            // Minutes are whole: 150000 from computePlayerTime becomes 2. computeScore gets the
            // minutes of lastentry_time, then fouls, points, columns 9 to 16, the sum of columns
            // 17 and 18, and column 19.
            result = " "
                    + cursor.getString(2)
                    + " * "
                    + getString(StringResources.event_joueur_time)
                    + " : "
                    + (int) (MatchDatabase.computePlayerTime(teamIndex,cursor.getInt(1) ,
                    period) / 60000)
                    + " "
                    + getString(StringResources.event_unit_time)
                    + " * "
                    + getString(StringResources.event_joueur_score)
                    + " : "
                    + cursor.getInt(4)
                    + " * "
                    + getString(StringResources.event_joueur_faute)
                    + " : "
                    + cursor.getInt(3)
                    + " * "
                    + getString(StringResources.event_per)
                    + " : "
                    + BasketMainActivity.computeScore(
                    (int)(lastentry_time/60000), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(9),
                    cursor.getInt(10),
                    cursor.getInt(11),
                    cursor.getInt(12),
                    cursor.getInt(13),
                    cursor.getInt(14),
                    cursor.getInt(15),
                    cursor.getInt(16),
                    cursor.getInt(17) + cursor.getInt(18),
                    cursor.getInt(19));

        }
        return result;

    }

    /**
     * Renders the view at its current on-screen size, so the view must already be laid out; a zero
     * width or height makes createBitmap throw. The image goes to viewName.png at the external
     * storage root, replacing any earlier file there.
     */
    private String saveViewAsPng(View view, String viewName) {
        Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        view.draw(canvas);
        String saveFile = Environment.getExternalStorageDirectory()
                + "/" + viewName + ".png";
        try {
            OutputStream stream = new FileOutputStream(saveFile);
            // The quality value 80 has no effect for PNG, which is lossless.
            result.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; failures are only printed.
        return saveFile;
    }

    /*
     * Gestion de l'affichage correspondant aux numéros
     */
    void showPlayerDetail(int playerIndex) {
        // Same query as loadChartData, so the rows match the charts for the current team and
        // period.
        Cursor cursor = MatchDatabase.queryPlayerStats(teamIndex, period, true, false,
                true, false);
        // At least two rows are needed. Otherwise the hint text is shown and the badge is hidden,
        // while the charts still highlight the requested index.
        if (cursor != null && cursor.getCount() > 1) {
            boolean exist = false;
            cursor.moveToFirst();
            // The whole cursor is scanned, so if several rows carry playerIndex, the last one's
            // text is the one shown.
            do {
                if (cursor.getInt(1) == playerIndex) {
                    detailText.setText(formatPlayerLine(cursor));
                    numberText.setText(BasketMainActivity.getDossardLabel(this,playerIndex));
                    numberText.setVisibility(View.VISIBLE);

                    exist = true;
                }
                cursor.moveToNext();
            } while (!cursor.isAfterLast());

            // cas ou on a pas trouvé le joueur demandé
            if (exist == false) {
                cursor.moveToFirst();
                // Falls back to the first row and rewrites playerIndex, so the charts below
                // highlight that row's player. For example, showPlayerDetail(0) with no row for
                // index 0 highlights the first player in the cursor.
                playerIndex = cursor.getInt(1);
                detailText.setText(formatPlayerLine(cursor));
                numberText.setText(BasketMainActivity.getDossardLabel(this,playerIndex));

                numberText.setVisibility(View.VISIBLE);
            }
        } else {
            detailText.setText(this
                    .getString(StringResources.ly_camembert_clic));

            numberText.setVisibility(View.INVISIBLE);

        }
        if (cursor != null) cursor.close();
        // modification en mode "focus" des 3 graphiques
        chartTime.setMiseEnValeur(playerIndex);
        chartFault.setMiseEnValeur(playerIndex);
        chartScore.setMiseEnValeur(playerIndex);

    }

    final void loadChartData(int period) {
        // période choisi courante
        this.period = period;

        // tableau servant à stocker les données des 3 camemberts

        int[] fauteData = new int[MatchDatabase.countPlayers(teamIndex)];
        // Every array is sized by countPlayers and filled in cursor order, so slot k in each chart
        // refers to the same player.
        int[] scoreData = new int[MatchDatabase.countPlayers(teamIndex)];
        int[] temps_jeu = new int[MatchDatabase.countPlayers(teamIndex)];
        int[] numero = new int[MatchDatabase.countPlayers(teamIndex)];
        String[] nomJoueur = new String[MatchDatabase.countPlayers(teamIndex)];

        // remplissage des tableaux
        Cursor nameCursor = MatchDatabase.queryPlayerStats(teamIndex, period, true, false,
                true, false);
        // Arrays are filled only when there are two or more rows; otherwise they keep zeros and
        // null names.
        if (nameCursor != null && nameCursor.getCount() > 1) {
            int index = 0;
            nameCursor.moveToFirst();
            // Play time is stored in tens of seconds: 125000 from computePlayerTime becomes 12.
            do {
                // gestion des fautes
                fauteData[index] = nameCursor.getInt(3);
                // temps de jeu
                temps_jeu[index] = (int) (MatchDatabase.computePlayerTime(teamIndex,nameCursor.getInt
                        (1),period)/ 10000);
                // gestion des scores
                scoreData[index] = nameCursor.getInt(4);
                // Player indexes go to numero so each slice can be tied to the index that
                // setMiseEnValeur later receives.
                numero[index] = nameCursor.getInt(1);
                // Names of zero or one character are skipped, which leaves null in that slot; kept
                // names get a leading space.
                if (nameCursor.getString(2) != null
                        && nameCursor.getString(2).length() > 1)
                    nomJoueur[index] = " " + nameCursor.getString(2);
                nameCursor.moveToNext();
                index++;
            } while (!nameCursor.isAfterLast());
        }
        if (nameCursor != null) nameCursor.close();

        // affichage et initialisation des textes

        if (MatchDatabase.countPlayers(teamIndex) == 0) {
            ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                    .setText(this
                            .getString(StringResources.ly_camembert_rien));

        } else {
            if (MatchDatabase.countPlayers(teamIndex) == 1) {
                ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                        .setText(this
                                .getString(StringResources.ly_camembert_one));

            } else
                ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                        .setText(this
                                .getString(StringResources.ly_camembert_clic));

        }

        // Demande de trace des camemberts avec les infos collectées

        int mode = MatchDatabase.getTeamStyle(teamIndex);
        // mise en place des couleurs de focalisation des camemberts
        chartScore.setHighlightColors(getResources().getIntArray(
                ResourceIds.ColorMaillot1)[mode], getResources().getIntArray(
                ResourceIds.ColorMaillot2)[mode], getResources().getIntArray(
                ResourceIds.ColorText)[mode]);


        // Only the score chart receives highlight colours, taken from the ColorMaillot1,
        // ColorMaillot2 and ColorText arrays at the team's style index.
        chartFault.setData(fauteData, numero, nomJoueur);
        chartTime.setData(temps_jeu, numero, nomJoueur);
        chartScore.setData(scoreData, numero, nomJoueur);

        // gestion de la première affichage des informations

        if (MatchDatabase.countPlayers(teamIndex) == 0) {
            ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                    .setText(this
                            .getString(StringResources.ly_camembert_rien));
            // With no players the badge is hidden. Otherwise it is shown and styled like the team
            // button, with the style index used as background level and as the text colour index.
            numberText.setVisibility(View.INVISIBLE);
        } else {
            numberText.setVisibility(View.VISIBLE);
            numberText.getBackground().setLevel(mode);
            numberText.setTextColor(getResources().getIntArray(
                    ResourceIds.ColorText)[mode]);

            // on affiche les données du premier joueur
            if (MatchDatabase.countPlayers(teamIndex) == 1) {
                ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                        .setText(this
                                .getString(StringResources.ly_camembert_one));
            } else {
                // With several players, index 0 is shown; showPlayerDetail falls back to the first
                // cursor row when no row has index 0.
                this.showPlayerDetail(0);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.stat_camembert);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Gestion des bouton pour choix des équipes
        buttonTeamA = (Button) findViewById(ViewIds.ly_stat_equipA);

        buttonTeamB = (Button) findViewById(ViewIds.ly_stat_equipB);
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
        // Both text views must be looked up before loadChartData or showPlayerDetail runs, since
        // both methods write to them.
        numberText = (TextView) findViewById(ViewIds.ly_stat_number);
        detailText = (TextView) findViewById(ViewIds.ly_stat_detail_joueur);
        // par défaut, on commence par l'équipe 1
        teamIndex = 1;
        // Verification que celle-ci possède au moins un joueur
        if (MatchDatabase.countPlayers(teamIndex) == 0)
            teamIndex = 2;
        buttonTeamA.setOnClickListener(new PlayersModeOneListener(this));
        buttonTeamB.setOnClickListener(new PlayersModeTwoListener(this));
        // gestion des camemberts
        chartTime = (Camembert) findViewById(ViewIds.ly_stat_cam_temps_A);
        // The chart fields are assigned before the spinner is attached, because its selection
        // callback draws into them.
        chartScore = (Camembert) findViewById(ViewIds.ly_stat_cam_score_A);
        chartFault = (Camembert) findViewById(ViewIds.ly_stat_cam_faute_A);

        // initialisation des textes d'informations

        if (MatchDatabase.countPlayers(teamIndex) == 0) {
            ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                    .setText(this
                            .getString(StringResources.ly_camembert_rien));

        } else {
            if (MatchDatabase.countPlayers(teamIndex) == 1) {
                ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                        .setText(this
                                .getString(StringResources.ly_camembert_one));
            } else
                ((TextView) findViewById(ViewIds.ly_stat_detail_joueur))
                        .setText(this
                                .getString(StringResources.ly_camembert_clic));
        }


        // With getMaxPeriod() at 0, the activity is asked to finish.
        if (MatchDatabase.getMaxPeriod() == 0)
            finish();
        // Spinner position p maps to period p, and onItemSelected maps position 0, the ly_tout
        // entry, to -1.
        String[] list = new String[MatchDatabase.getMaxPeriod() + 1];
        list[0] = this.getResources().getString(StringResources.ly_tout);
        for (int i = 1; i < list.length; i++)
            list[i] = BasketMainActivity.getPeriodeLabel(this, i);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                StatPlayersCamembert.this, android.R.layout.simple_spinner_item,list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        Spinner spinner = (Spinner) findViewById(ViewIds.ly_stat_spin);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);

        // pour chaque graphique, gestion du focus sur un joueur par détection
        // tactile


        chartTime.setOnTouchListener(new PlayersTouchFirstListener(this));
        chartFault.setOnTouchListener(new PlayersTouchSecondListener(this));
        chartScore.setOnTouchListener(new PlayersTouchThirdListener(this));


    }


    /**
     * Création du menu d'option
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResources.menu_stat, menu);


        // masque l'item de l'écran courant
        menu.findItem(ViewIds.menu_camembert).setVisible(false);
        // menu_terrain is forced visible here, in addition to hiding this screen's own item.
        menu.findItem(ViewIds.menu_terrain).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Gestion du sélectionneur de périodes
     */

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // traitement de la case spéciale tout
        if (position == 0)
            this.loadChartData(-1);
        else
            this.loadChartData(position);
        // Called after every load, so the detail text ends as showPlayerDetail sets it. With fewer
        // than two rows, that is the ly_camembert_clic hint and a hidden badge, which replaces the
        // text loadChartData wrote.
        this.showPlayerDetail(0);
    }

    /**
     * Nothing to do; the charts keep the last loaded period.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * gestion des menus d'option
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Navigation items start their screen with FLAG_ACTIVITY_NO_HISTORY, as StatEvents does.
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
        // This item is hidden in this screen's menu; selecting it would open a new instance.
        if (item.getItemId() == ViewIds.menu_camembert) {

            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatPlayersCamembert.class);
            nouvelle_activite.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(nouvelle_activite);
        }
        if (item.getItemId() == ViewIds.menu_event) {

            Intent nouvelle_activite = new Intent(this.getBaseContext(),
                    StatEvents.class);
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

            // Envoi mail avec le détail des joueurs de l'équipe sélectionnée
            // et les images des 3 camemberts
            Cursor nameCursor = MatchDatabase.queryPlayerStats(teamIndex, period,
                    true, false, true, false);
            // Unlike the event export, this share uses the current period and sends text plus
            // images rather than a workbook. It also needs at least two rows.
            if (nameCursor != null && nameCursor.getCount() > 1) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(
                        StringResources.email_envoi));
                // Lines end with \n\r. The body lists both team names, then the selected team, the
                // spinner's current label and one line per player.
                String data = buttonTeamA.getText() +" / " + buttonTeamB.getText() +"\n\r";
                // équipe sélectionnée
                if (teamIndex == 1)
                    data = data + "> " + buttonTeamA.getText() +"\n\r";
                else
                    data = data  + "> " +buttonTeamB.getText() +"\n\r";
                // périodes concernées
                Spinner spinner = (Spinner) findViewById(ViewIds.ly_stat_spin);
                data = data + getString(StringResources.ly_periode) + " : "
                        + spinner.getSelectedItem()+"\n\r";
                // Each player line is the dossard label followed by formatPlayerLine's text, so
                // the version_demo check applies here too.
                nameCursor.moveToFirst();
                do {
                    data = data
                            + " - "+BasketMainActivity.getDossardLabel(this,nameCursor
                            .getInt(1)) + " "
                            + this.formatPlayerLine(nameCursor)+"\n\r";
                    nameCursor.moveToNext();
                } while (!nameCursor.isAfterLast());
                i.putExtra(Intent.EXTRA_TEXT, data);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Each chart is saved at the external storage root as a PNG named after its
                // localized label; saveViewAsPng needs the charts already laid out.
                Uri uriTemps = Uri.parse("file://"
                        + this
                        .saveViewAsPng(StatPlayersCamembert.chartTime,
                                this.getString(StringResources.event_joueur_time)));
                Uri uriScore = Uri.parse("file://"
                        + this
                        .saveViewAsPng(StatPlayersCamembert.chartScore,
                                this.getString(StringResources.event_joueur_score)));

                Uri uriFaute = Uri.parse("file://"
                        + this
                        .saveViewAsPng(StatPlayersCamembert.chartFault,
                                this.getString(StringResources.event_joueur_faute)));

                // Attachments are added in the order time, score, fault.
                uris.add(uriTemps);
                uris.add(uriScore);
                uris.add(uriFaute);
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Request code 0 is used, and this class does not override onActivityResult.
                startActivityForResult(Intent.createChooser(i, this
                                .getString(StringResources.email_envoi)),
                        0);

            }
        }
        return super.onOptionsItemSelected(item);
    }
}
