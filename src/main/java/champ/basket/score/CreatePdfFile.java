/*
 * Builds a one-page match score sheet as a PDF, previews it, and lets the user share or open the
 * file. createSheet loads an XML layout of named cells, choosing the 2-period or 4-period version
 * from a preference, and draws the empty cells. It then replays the rosters and match events from
 * MatchDatabase onto the page and crosses out the unused score cells. The page stays open while
 * checklist dialogs add officials, coaches and signatures onto the same canvas. The terminate
 * button finishes the page, writes sheet.pdf and renders it back as a bitmap. The document, page,
 * canvas, paints, layout, running scores and team foul counters are static fields shared by the
 * static helpers, so createSheet must run before any drawing and renderPdfPreview must run last.
 */
package champ.basket.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Listens to three sources: the terminate button (onClick), the checklist rows (onItemClick) and
 * submitted dialogs (onSubmit), and draws every answer onto the page that createSheet opened.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CreatePdfFile extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SubmitListener {


    /**
     * Height of the page in points. It sets the page size and also converts each cell's top into a
     * canvas y value: a cell with top 100 is drawn at y 800.
     */
    public static int pageHeight = 900;
    /**
     * Opened only in renderPdfPreview, on the file that method has just written.
     */
    private static PdfRenderer pdfRenderer;

    /**
     * Canvas of the single open page. Every drawing call made here lands on it, and it can only be
     * drawn on between createSheet and the finishPage call in renderPdfPreview.
     */
    public static Canvas canvas;

    /**
     * Shared paints whose colour changes during the event replay: black for the roster, red for
     * period 1, then alternating at each period change.
     */
    public static Paint linePaint, textPaint;
    /**
     * Layout read from XML. Items 0 and 1 are the home and away blocks, each with 12 player rows,
     * two groups and a list of numbered members; top-level cells and sections hold the header and
     * the officials.
     */
    private static ScoreData gameSheet;
    private static File pdfFile;
    static Context appContext;
    private static PdfDocument pdfDocument;
    /**
     * In fillSheetData the scores are running totals that end at the final score, and
     * drawScoreLines then pushes them past 160 while drawing. The foul counts are team fouls in
     * the current period, reset at each period change.
     */
    private static int faultCountHome = 0, faultCountAway = 0, homeScore = 0, awayScore = 0;
    /**
     * Parsed from the prefNbPeriode preference. It picks the layout resource, and any period above
     * it is treated as overtime.
     */
    private static Integer periodCount;
    private static PdfDocument.Page currentPage;
    /**
     * Holds the render of page 0 that is shown in previewImage.
     */
    private static Bitmap pageBitmap;
    private ListView pageList;
    private File storageDir;
    private PdfRenderer.Page renderPage;
    /**
     * Records which checklist rows have received input. onItemClick will not reopen a row once it
     * is checked.
     */
    private ChecklistAdapter sheetAdapter;
    private ImageView previewImage;
    private Button terminateButton;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void renderPdfPreview() {
        // Finishing the page must come before writeTo, because only finished pages are written.
        // From here on the canvas can no longer be drawn on.
        pdfDocument.finishPage(currentPage);
        try {
            FileOutputStream os = new FileOutputStream(pdfFile);
            pdfDocument.writeTo(os);
        } catch (IOException e) {
            throw new RuntimeException("Error generating file", e);
        }
        // close the document
        pdfDocument.close();

        try {
            // Reopens the file that was just written, read-only, so the preview shows the saved
            // result and not the in-memory page.
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            e.printStackTrace();
        }
        renderPage = pdfRenderer.openPage(0);
        // The bitmap matches the page size, so the whole 600 by 900 sheet is rendered.
        pageBitmap = Bitmap.createBitmap(renderPage.getWidth(), renderPage.getHeight(), Bitmap.Config.ARGB_8888);
        renderPage.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        previewImage.setImageBitmap(pageBitmap);

        // Hiding the list and the button means no further dialog can be opened after the page has
        // been finished.
        terminateButton.setVisibility(View.INVISIBLE);
        pageList.setVisibility(View.INVISIBLE);
        previewImage.setVisibility(View.VISIBLE);

    }

    /**
     * For each of a team's 12 player rows, marks the first empty personal-foul cell, then joins
     * that position to the previous row's with drawBorders(4) cells. This leaves a stepped
     * boundary after each period between the fouls already given and the next ones. It runs at
     * every period change and once at the end of the match.
     */
    private static void updateFoulMarks(int teamId) {
        int foulindex, startIndex = -1;
        for (int k = 0; k < 12; k++) {
            // Stops at the first undrawn cell among 1 to 4. If cells 1 to 4 are all drawn it stops
            // at 5, because isDrawn is tested before the bound: three fouls give 4, four or five
            // fouls give 5.
            for (foulindex = 1; gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", foulindex).isDrawn() && foulindex < 5; foulindex++)
                ;
            // All five cells are filled. Cell 5 gets drawBorders(2), and the position is taken as
            // 6, one past the last cell.
            if (foulindex == 5 && gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", foulindex).isDrawn()) {
                gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", foulindex).drawBorders(2);
                foulindex = 6;
            } else {
                // The first free cell gets drawBorders(1).
                gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", foulindex).drawBorders(1);
            }
            // startIndex is the previous row's position; it is -1 for row 0, so the first row
            // links to nothing. If the previous row stopped at 2 and this one at 4, cells 2 and 3
            // of this row get drawBorders(4). If it went from 4 down to 2, cells 3 and 2 get it.
            if (startIndex > 0 && startIndex != foulindex) {
                if (startIndex < foulindex) {
                    while (startIndex != foulindex) {
                        gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", startIndex).drawBorders(4);
                        startIndex++;
                    }
                } else {
                    while (startIndex != foulindex) {
                        gameSheet.getItem(teamId).getItem(k).findCellByNameAndNumber("faute", startIndex - 1).drawBorders(4);
                        startIndex--;
                    }

                }
            }
            startIndex = foulindex;
        }
    }

    /**
     * Team foul cells are numbered period * 10 + count. The counter is raised first, so the first
     * foul of period 2 lands in cell 21 and the third in 23. fillSheetData resets both counters at
     * each period change. A foul past the period's last cell is not drawn.
     */
    private static void recordFoul(int team, int periode) {
        // Team 0 is the home block; any other value counts for the away block. The count goes up
        // even when no cell exists for it.
        if (team == 0) {
            faultCountHome++;
            if (gameSheet.getItem(0).findMemberByNumber("faute", (periode * 10) + faultCountHome) != null)
                gameSheet.getItem(0).findMemberByNumber("faute", (periode * 10) + faultCountHome).drawCross();

        } else {
            faultCountAway++;
            if (gameSheet.getItem(1).findMemberByNumber("faute", (periode * 10) + faultCountAway) != null)
                gameSheet.getItem(1).findMemberByNumber("faute", (periode * 10) + faultCountAway).drawCross();

        }
    }

    /**
     * Runs after fillSheetData, which leaves homeScore and awayScore at the final totals. It first
     * draws separators on every player, group and member cell of both teams. It then draws one
     * diagonal through each unused 40-cell column of the running score, so no point can be added
     * after the match.
     */
    private static void drawScoreLines() {
        PdfCell startCell, endCell;
        float startx, starty, endx, endy;

        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);
        for (int team = 0; team < 2; team++) {
            for (int row = 0; row < 12; row++) {
                for (int cell = 0; cell < gameSheet.getItem(team).getItem(row).getCells().size(); cell++) {
                    gameSheet.getItem(team).getItem(row).getCell(cell).drawSeparator();
                }
            }
            for (int group = 0; group < 2; group++) {
                for (int cell = 0; cell < gameSheet.getItemList().get(team).getGroups().get(group).getPlayers().size(); cell++) {
                    gameSheet.getItem(team).getGroups().get(group).getPlayer(cell).drawSeparator();
                }
            }

            for (int member = 0; member < gameSheet.getItemList().get(team).getMembers().size(); member++) {
                gameSheet.getItem(team).getMember(member).drawSeparator();
            }
        }
        // Start at the first unused score. For a final of 57: 58 is crossed to detailScore 80,
        // then the loop jumps to 81 (crossed to 120) and to 121 (crossed to 160), and 161 ends the
        // loop. A score of 0 crosses all four columns; a score of 160 crosses none.
        homeScore += 1;
        while (homeScore <= 160) {
            startCell = gameSheet.getItem(0).findMemberByNumber("score", homeScore);
            endCell = gameSheet.getItem(0).findMemberByNumber("detailScore", (40 * ((homeScore - 1) / 40)) + 40);
            startx = startCell.left;
            // Cell tops are subtracted from pageHeight, so they are measured upward from the page
            // bottom. The line runs from the top-left of the first unused cell to the bottom-right
            // of the last cell in that column.
            starty = pageHeight - startCell.top;
            endx = endCell.left + endCell.width;
            endy = pageHeight - endCell.top + endCell.height;
            canvas.drawLine(startx, starty, endx, endy, linePaint);
            homeScore = 41 + 40 * ((homeScore - 1) / 40);
        }

        // Same column arithmetic as for the home team, but the line starts on a detailScore cell
        // and ends on a score cell, because the away columns are laid out the other way round.
        awayScore += 1;
        while (awayScore <= 160) {
            startCell = gameSheet.getItem(1).findMemberByNumber("detailScore", awayScore);
            endCell = gameSheet.getItem(1).findMemberByNumber("score", (40 * ((awayScore - 1) / 40)) + 40);

            startx = startCell.left;
            starty = pageHeight - startCell.top;
            endx = endCell.left + endCell.width;
            endy = pageHeight - endCell.top + endCell.height;
            canvas.drawLine(startx, starty, endx, endy, linePaint);
            awayScore = 41 + 40 * ((awayScore - 1) / 40);
        }
    }

    /**
     * Fills the sheet from MatchDatabase in two passes: the roster for both teams, then every
     * match event in ascending order. The event pass rebuilds the running score from zero, splits
     * it into per-period totals, and records timeouts, personal fouls and team fouls. It also
     * marks players with X in the enJeu cell and circles the score at each period end. When it
     * returns, homeScore and awayScore hold the replayed totals, which drawScoreLines relies on.
     */
    private static void fillSheetData() {
        int joueurSlot1 = 0, score1medtr_tmp = 0, score2medtr_tmp = 0, homeOvertime = 0, awayOvertime = 0, homeTimeouts = 0, awayTimeouts = 0, periode = 1, timeoutPhase = 1;
        String letter;
        SparseIntArray fouls = new SparseIntArray();
        Cursor cursor;
        PackageManager manager = appContext.getPackageManager();
        SparseIntArray foulMapping = new SparseIntArray();
        // Reset before the replay, since recordFoul numbers team-foul cells from these counters.
        faultCountHome = faultCountAway = 0;
        try {
            // Writes the installed versionName. If the package lookup fails, a fixed label is
            // written instead.
            gameSheet.findCell("version").drawText("v" + manager.getPackageInfo(appContext.getPackageName(), 0).versionName.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            gameSheet.findCell("version").drawText("v2.6.4*");
        }

        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(9);


        // Both name cells of a block get the same team name. Database team 1 fills block 0 and
        // team 2 fills block 1.
        gameSheet.getItem(0).findMember("nom1").drawText(MatchDatabase.getTeamName(1));
        gameSheet.getItem(0).findMember("nom2").drawText(MatchDatabase.getTeamName(1));
        gameSheet.getItem(1).findMember("nom1").drawText(MatchDatabase.getTeamName(2));
        gameSheet.getItem(1).findMember("nom2").drawText(MatchDatabase.getTeamName(2));
        // The team style from the database is an index into the ColorEquipe string array.
        gameSheet.getItem(0).findMember("couleur").drawText(appContext.getResources().getStringArray(R.array.ColorEquipe)[MatchDatabase.getTeamStyle(1)]);
        gameSheet.getItem(1).findMember("couleur").drawText(appContext.getResources().getStringArray(R.array.ColorEquipe)[MatchDatabase.getTeamStyle(2)]);

        // These stored totals are written as the final scores and pick the winner. The replay
        // below recomputes the running score separately.
        homeScore = MatchDatabase.getTeamScore(1);
        awayScore = MatchDatabase.getTeamScore(2);

        gameSheet.getItem(0).findMember("scoreFinal").drawText(String.valueOf(homeScore));
        gameSheet.getItem(1).findMember("scoreFinal").drawText(String.valueOf(awayScore));
        // Only a strictly higher home score names the home team, so a tie writes the away team's
        // name.
        if (homeScore > awayScore) {
            gameSheet.findCell("gagant").drawText(MatchDatabase.getTeamName(1));
        } else {
            gameSheet.findCell("gagant").drawText(MatchDatabase.getTeamName(2));
        }
        for (int team = 0; team < 2; team++) {
            if (team == 0) {
                cursor = MatchDatabase.queryPlayerStats(1, -1, false, false, true, true);
            } else {
                cursor = MatchDatabase.queryPlayerStats(2, -1, false, false, true, true);
            }
            cursor.moveToFirst();
            int joueurSlot0 = 0;
            while (!cursor.isAfterLast()) {
                // Player number -1 is skipped. Numbers 500 and 501 go to groups 0 and 1, and
                // onItemClick reads number 500 as the coach. Every other number takes the next
                // free player row.
                switch (cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR"))) {
                    case (-1):
                        break;

                    case 500:
                        gameSheet.getItem(team).getGroup(0).findPlayer("nom").drawText(cursor.getString(cursor.getColumnIndex("NOM_JOUEUR")));
                        gameSheet.getItem(team).getGroup(0).findPlayer("numero").drawText(cursor.getString(cursor.getColumnIndex("LICENCE")));
                        break;

                    case 501:
                        gameSheet.getItem(team).getGroup(1).findPlayer("nom").drawText(cursor.getString(cursor.getColumnIndex("NOM_JOUEUR")));
                        gameSheet.getItem(team).getGroup(1).findPlayer("numero").drawText(cursor.getString(cursor.getColumnIndex("LICENCE")));
                        break;

                    default:
                        joueurSlot1 = cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR"));
                        // Rows are filled in cursor order. Players beyond the 12th are dropped and
                        // get no foul mapping, so their events do not mark any row.
                        if (joueurSlot0 < 12) {
                            gameSheet.getItem(team).getItem(joueurSlot0).findCellByName("nomPrenom").drawText(cursor.getString(cursor.getColumnIndex("NOM_JOUEUR")));
                            gameSheet.getItem(team).getItem(joueurSlot0).findCellByName("numero").drawText(cursor.getString(cursor.getColumnIndex("LICENCE")));
                            gameSheet.getItem(team).getItem(joueurSlot0).findCellByName("numMaillot").drawText(BasketMainActivity.getDossardLabel(appContext, joueurSlot1));
                            // The key adds 1000 for the away team, so home player 7 is key 7 and
                            // away player 7 is key 1007. The event loop builds the same key to
                            // find the player's row.
                            foulMapping.put(joueurSlot1 + team * 1000, joueurSlot0);
                            joueurSlot0++;
                        }
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        linePaint.setColor(Color.RED);
        textPaint.setColor(Color.RED);
        // Everything from here is drawn in red until the first period change switches to black.
        cursor = MatchDatabase.queryMatchEvents(-1, -1, -1, true, true, true, true, false, "ASC");
        cursor.moveToFirst();

        // The running score restarts at zero so each scoring event lands on its own cumulative
        // cell.
        awayScore = 0;
        homeScore = 0;
        while (!cursor.isAfterLast()) {
            // score1medtr_tmp is the home score at the start of the current period. Once it
            // exceeds 20 and the ver string differs from a fixed value, the version_demo text is
            // drawn large across the page. The cursor then jumps to its last row, so the loop ends
            // after one more moveToNext.
            if ((score1medtr_tmp > 20) && (!appContext.getString(R.string.ver).equals("toto"))) {
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(100);
                canvas.drawText((String) appContext.getText(R.string.version_demo), 50, 600, textPaint);
                cursor.moveToLast();
            } else {
                // Column 0 holds the event's period. The first event of a later period closes the
                // current one. periode stops at 5, so later periods go on as part of period 5.
                if (periode < cursor.getInt(0) && periode < 5) {
                    // In overtime the period's points are added up, so they can be written
                    // together in cell 5 at the end. A regular period writes its own points, for
                    // example 18 if home went from 0 to 18.
                    if (periode > periodCount) {
                        homeOvertime += homeScore - score1medtr_tmp;
                        awayOvertime += awayScore - score2medtr_tmp;
                    } else {
                        gameSheet.getItem(0).findMemberByNumber("scorePeriode", periode).drawText(String.valueOf(homeScore - score1medtr_tmp));
                        gameSheet.getItem(1).findMemberByNumber("scorePeriode", periode).drawText(String.valueOf(awayScore - score2medtr_tmp));
                    }

                    // Marks where each player's fouls stand at the end of the period that is
                    // closing.
                    updateFoulMarks(0);
                    updateFoulMarks(1);

                    // Separators go on the period's team-foul cells numbered periode*10+0 to
                    // periode*10+7; numbers with no cell are skipped.
                    for (int foulCell = 0; foulCell < 8; foulCell++) {
                        if (gameSheet.getItem(0).findMemberByNumber("faute", (periode * 10) + foulCell) != null)
                            gameSheet.getItem(0).findMemberByNumber("faute", (periode * 10) + foulCell).drawSeparator();
                        if (gameSheet.getItem(1).findMemberByNumber("faute", (periode * 10) + foulCell) != null)
                            gameSheet.getItem(1).findMemberByNumber("faute", (periode * 10) + foulCell).drawSeparator();

                    }

                    // Circles the running score where the period ended. markPeriodEnd(1) marks a
                    // period change; the end of the match uses 2. A score with no cell (0, or past
                    // 160) gets no mark.
                    if (periode > 0) {
                        if (gameSheet.getItem(0).findMemberByNumber("score", homeScore) != null) {
                            gameSheet.getItem(0).findMemberByNumber("detailScore", homeScore).drawCircle();
                            gameSheet.getItem(0).findMemberByNumber("detailScore", homeScore).drawUnderline(1);
                            gameSheet.getItem(0).findMemberByNumber("score", homeScore).drawUnderline(1);
                        }

                        if (gameSheet.getItem(1).findMemberByNumber("score", awayScore) != null) {
                            gameSheet.getItem(1).findMemberByNumber("detailScore", awayScore).drawCircle();
                            gameSheet.getItem(1).findMemberByNumber("detailScore", awayScore).drawUnderline(1);
                            gameSheet.getItem(1).findMemberByNumber("score", awayScore).drawUnderline(1);
                        }
                    }

                    // Ending an odd period switches to black and ending an even one back to red,
                    // so periods 1 and 3 are red and periods 2 and 4 are black.
                    if ((periode % 2) == 1) {

                        linePaint.setColor(Color.BLACK);
                        textPaint.setColor(Color.BLACK);
                    } else {
                        linePaint.setColor(Color.RED);
                        textPaint.setColor(Color.RED);
                    }
                    // Stores each team's score as the new period base, moves to the next period,
                    // and resets team fouls. periode advances by one per event, so a skipped
                    // period is closed on the following event.
                    if (periode < 5) {
                        score1medtr_tmp = homeScore;
                        score2medtr_tmp = awayScore;
                        periode++;
                        faultCountHome = 0;
                        faultCountAway = 0;
                    }

                    // With a period setting other than "4", the timeout phase advances at every
                    // period change. With "4" it advances only on entering periods 3 and 5. It
                    // stops at phase 3 and then restarts the counts so timeouts fill a fresh row.
                    if ((timeoutPhase < 3) && ((!BasketMainActivity.preferences.getString("prefNbPeriode", "4").equals("4")) || ((BasketMainActivity.preferences.getString("prefNbPeriode", "4").equals("4")) && (((periode - 1) % 2) == 0)))) {
                        timeoutPhase++;
                        awayTimeouts = 0;
                        homeTimeouts = 0;
                    }
                }

                // NUM_JOUEUR is read twice: once as the jersey label written in score cells, and
                // once as the key for foulMapping and fouls.
                String numeroJoueur = BasketMainActivity.getDossardLabel(appContext, cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR")));
                joueurSlot1 = cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR"));
                int team = 0;
                // EQUIPE 2 is the away team. It gets the same +1000 offset used in the roster
                // pass.
                if (cursor.getInt(cursor.getColumnIndex("EQUIPE")) == 2) {
                    joueurSlot1 = joueurSlot1 + 1000;
                    team = 1;
                }

                // The cases share some of their work: code 32 falls into 4 and then into 3, so a
                // timeout can also mark a player. Each foul group writes a letter, with a digit
                // for every code after the first one of its group.
                switch (cursor.getInt(cursor.getColumnIndex("CODE"))) {
                    case 32:
                        // time-out: the minute is written in the team's current half
                        if (cursor.getInt(6) == 1) {
                            // The minute, taken from column 1 divided by 60000, goes in tm cell
                            // timeoutPhase*10+count. For example, the second home timeout of phase
                            // 2 uses tm 21. Timeouts beyond the row's cells are counted but not
                            // drawn.
                            if (gameSheet.getItem(0).findMemberByNumber("tm", timeoutPhase * 10 + homeTimeouts) != null)
                                gameSheet.getItem(0).findMemberByNumber("tm", timeoutPhase * 10 + homeTimeouts).drawText(String.valueOf((int) (cursor.getLong(1) / 60000L)));
                            homeTimeouts++;
                        } else {
                            if (gameSheet.getItem(1).findMemberByNumber("tm", timeoutPhase * 10 + awayTimeouts) != null)
                                gameSheet.getItem(1).findMemberByNumber("tm", timeoutPhase * 10 + awayTimeouts).drawText(String.valueOf((int) (cursor.getLong(1) / 60000L)));
                            awayTimeouts++;
                        }
                        // falls through
                    case 4:
                        // In period 1 only, a mapped player gets a black X in enJeu and a red
                        // circle around it. The text colour is put back to red afterwards.
                        if ((foulMapping.get(joueurSlot1, -1) != -1) && (periode == 1)) {
                            textPaint.setColor(Color.BLACK);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByName("enJeu").drawText("X");
                            textPaint.setColor(Color.RED);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByName("enJeu").drawCircle();
                        }
                        // falls through
                    case 3:
                        // Marks enJeu with an X only if it is still empty, so a player is marked
                        // once however many events follow.
                        if ((foulMapping.get(joueurSlot1, -1) != -1) && (!gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByName("enJeu").isDrawn())) {
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByName("enJeu").drawText("X");
                        }
                        break;

                    // Adds the SCORE column to the scoring team's running total and writes on that
                    // total's cell; the cells passed over are left blank. For example, home at 10
                    // scoring 3 reaches 13: the jersey label goes in score 13, a tick in
                    // detailScore 13, and score 13 is circled. A 1 draws a dot and a 2 a tick.
                    // Totals above 160 are counted but not drawn.
                    case 16:
                        if (team == 0)
                            homeScore += cursor.getInt(cursor.getColumnIndex("SCORE"));
                        else
                            awayScore += cursor.getInt(cursor.getColumnIndex("SCORE"));
                        if (((team == 0) && (homeScore <= 160)) || ((team == 1) && (awayScore <= 160))) {
                            gameSheet.getItem(team).findMemberByNumber("score", (team == 0) ? homeScore : awayScore).drawText(numeroJoueur);
                            if (cursor.getInt(cursor.getColumnIndex("SCORE")) == 1)
                                gameSheet.getItem(team).findMemberByNumber("detailScore", (team == 0) ? homeScore : awayScore).drawDot();
                            else if (cursor.getInt(cursor.getColumnIndex("SCORE")) == 2)
                                gameSheet.getItem(team).findMemberByNumber("detailScore", (team == 0) ? homeScore : awayScore).drawTick(1, 1);
                            else {
                                gameSheet.getItem(team).findMemberByNumber("detailScore", (team == 0) ? homeScore : awayScore).drawTick(1, 1);
                                gameSheet.getItem(team).findMemberByNumber("score", (team == 0) ? homeScore : awayScore).drawCircle();
                            }
                        }
                        break;

                    case 96:
                    case 97:
                    case 98:
                    case 99:
                        letter = "U";
                        // Column 4's value sets the suffix: 96 writes "U" and 98 writes "U2". The
                        // P, T and D groups below follow the same rule from 64, 72 and 80.
                        if (cursor.getInt(4) != 96) {
                            letter += cursor.getInt(4) - 96;
                        }
                        // Every foul counts toward its team's total for the period, even when the
                        // player has no sheet row.
                        recordFoul(team, periode);
                        if (foulMapping.get(joueurSlot1, -1) != -1) {
                            // The player's personal count goes up first, so the nth foul lands in
                            // faute cell n of that player's row.
                            fouls.put(joueurSlot1, fouls.get(joueurSlot1) + 1);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByNameAndNumber("faute", fouls.get(joueurSlot1)).drawText(letter);
                        }
                        break;


                    case 64:
                    case 65:
                    case 66:
                    case 67:
                        letter = "P";
                        if (cursor.getInt(4) != 64) {
                            letter += cursor.getInt(4) - 64;
                        }
                        recordFoul(team, periode);
                        if (foulMapping.get(joueurSlot1, -1) != -1) {
                            fouls.put(joueurSlot1, fouls.get(joueurSlot1) + 1);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByNameAndNumber("faute", fouls.get(joueurSlot1)).drawText(letter);
                        }

                        break;

                    case 72:
                    case 73:
                    case 74:
                    case 75:
                        letter = "T";
                        if (cursor.getInt(4) != 72) {
                            letter += cursor.getInt(4) - 72;
                        }
                        recordFoul(team, periode);
                        if (foulMapping.get(joueurSlot1, -1) != -1) {
                            fouls.put(joueurSlot1, fouls.get(joueurSlot1) + 1);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByNameAndNumber("faute", fouls.get(joueurSlot1)).drawText(letter);
                        }
                        break;

                    case 80:
                    case 81:
                    case 82:
                    case 83:
                        letter = "D";
                        if (cursor.getInt(4) != 80) {
                            letter += cursor.getInt(4) - 80;
                        }
                        recordFoul(team, periode);
                        if (foulMapping.get(joueurSlot1, -1) != -1) {
                            fouls.put(joueurSlot1, fouls.get(joueurSlot1) + 1);
                            gameSheet.getItem(team).getItem(foulMapping.get(joueurSlot1)).findCellByNameAndNumber("faute", fouls.get(joueurSlot1)).drawText(letter);
                        }
                        break;
                }
            }
            cursor.moveToNext();
        }
        // The last period is written after the loop. If play ended in overtime, all overtime
        // points go in cell 5. For example, with 2 periods, 50 after regulation, 56 after the
        // first overtime and 60 at the end: 6 were accumulated, the base is 56, and 60+6-56 writes
        // 10.
        if (periode > periodCount) {
            gameSheet.getItem(0).findMemberByNumber("scorePeriode", 5).drawText(String.valueOf((homeScore + homeOvertime) - score1medtr_tmp));
            gameSheet.getItem(1).findMemberByNumber("scorePeriode", 5).drawText(String.valueOf((awayScore + awayOvertime) - score2medtr_tmp));
        } else {
            gameSheet.getItem(0).findMemberByNumber("scorePeriode", periode).drawText(String.valueOf(homeScore - score1medtr_tmp));
            gameSheet.getItem(1).findMemberByNumber("scorePeriode", periode).drawText(String.valueOf(awayScore - score2medtr_tmp));
        }
        // Foul positions are marked once more for the final period.
        updateFoulMarks(0);
        updateFoulMarks(1);

        // The final score gets drawUnderline(2) instead of the period-end value 1. Nothing is
        // marked if no event moved play past period 1, or if the score has no cell.
        if (periode > 1) {
            if (gameSheet.getItem(0).findMemberByNumber("score", homeScore) != null) {
                gameSheet.getItem(0).findMemberByNumber("detailScore", homeScore).drawCircle();
                gameSheet.getItem(0).findMemberByNumber("detailScore", homeScore).drawUnderline(2);
                gameSheet.getItem(0).findMemberByNumber("score", homeScore).drawUnderline(2);
            }

            if (gameSheet.getItem(1).findMemberByNumber("score", awayScore) != null) {
                gameSheet.getItem(1).findMemberByNumber("detailScore", awayScore).drawCircle();
                gameSheet.getItem(1).findMemberByNumber("detailScore", awayScore).drawUnderline(2);
                gameSheet.getItem(1).findMemberByNumber("score", awayScore).drawUnderline(2);
            }
        }
    }

    /**
     * Calls drawCell on every cell of the loaded layout: each team's rows, groups and members, the
     * sections, and the top-level cells. createSheet runs it before fillSheetData, so the data is
     * drawn over the empty sheet.
     */
    private void refreshSheetViews() {
        int index;
        // iterate through all data items and prepare each cell
        for (int team = 0; team < 2; team++) {
            for (int row = 0; row < 12; row++) {
                for (index = 0; index < gameSheet.getItem(team).getItem(row).getCells().size(); index++)
                    gameSheet.getItem(team).getItem(row).getCells().get(index).drawCell();
            }
            for (int group = 0; group < 2; group++) {
                for (index = 0; index < gameSheet.getItemList().get(team).getGroup(group).getPlayers().size(); index++)
                    gameSheet.getItem(team).getGroup(group).getPlayers().get(index).drawCell();
            }

            for (int member = 0; member < gameSheet.getItem(team).getMembers().size(); member++) {
                gameSheet.getItem(team).getMembers().get(member).drawCell();
            }
            for (int categorie = 0; categorie < gameSheet.getSectionList().size(); categorie++) {
                for (index = 0; index < gameSheet.getSectionList().get(categorie).getItems().size(); index++)
                    gameSheet.getSectionList().get(categorie).getItems().get(index).drawCell();
            }
        }
        // Top-level cells such as version, gagant and the header fields are drawn once, after both
        // team blocks.
        for (index = 0; index < gameSheet.getCellList().size(); index++)
            gameSheet.getCellList().get(index).drawCell();
    }

    /**
     * Draws a dialog's answer into the slot that matches element. Element 0 is the header with
     * five fields. Elements 1 and 2 are the home and away group-0 name, licence and signature.
     * Elements 3 to 9 write "second first" names and a signature into a section. Element 10 is
     * only a signature. It draws straight onto the open page, so it only has an effect before
     * renderPdfPreview.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSubmit(int element, String[] response, Path drawing) {
        Log.v("CreatePdfFile", "arbitre complete" + response[0]);
        switch (element) {
            case 0:
                gameSheet.findCell("type").drawText(response[0]);
                gameSheet.findCell("numero").drawText(response[1]);
                gameSheet.findCell("date").drawText(response[2]);
                gameSheet.findCell("heure").drawText(response[3]);
                gameSheet.findCell("lieu").drawText(response[4]);
                break;
            case 1:
                gameSheet.getItem(0).getGroup(0).findPlayer("nom").drawText(response[0]);
                gameSheet.getItem(0).getGroup(0).findPlayer("numero").drawText(response[1]);
                gameSheet.getItem(0).getGroup(0).findPlayer("signature").drawPath(drawing);
                break;
            case 2:
                gameSheet.getItem(1).getGroup(0).findPlayer("nom").drawText(response[0]);
                gameSheet.getItem(1).getGroup(0).findPlayer("numero").drawText(response[1]);
                gameSheet.getItem(1).getGroup(0).findPlayer("signature").drawPath(drawing);
                break;

            case 3:
                gameSheet.findSection("arbitre1").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("arbitre1").findItem("signature").drawPath(drawing);
                break;
            case 4:
                gameSheet.findSection("arbitre2").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("arbitre2").findItem("signature").drawPath(drawing);
                break;
            case 5:
                gameSheet.findSection("arbitre3").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("arbitre3").findItem("signature").drawPath(drawing);
                break;
            case 6:
                gameSheet.findSection("marqueur").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("marqueur").findItem("signature").drawPath(drawing);
                break;
            case 7:
                gameSheet.findSection("marqueur2").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("marqueur2").findItem("signature").drawPath(drawing);
                break;
            case 8:
                gameSheet.findSection("chrono").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("chrono").findItem("signature").drawPath(drawing);
                break;
            case 9:
                gameSheet.findSection("op").findItem("nom").drawText(response[1] + " " + response[0]);
                gameSheet.findSection("op").findItem("signature").drawPath(drawing);
                break;
            case 10:
                gameSheet.findCell("signaturePremiereReclamation").drawPath(drawing);
                break;

        }
        // The row is ticked only when the user gave some text in the first three answers or a
        // signature. After that, onItemClick ignores the row, so its answer cannot be entered
        // again.
        if ((!response[0].equals("")) || (!response[1].equals("")) || (!response[2].equals("")) || (!drawing.isEmpty())) {
            sheetAdapter.setChecked(element);
            sheetAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Must run before any other drawing, because it opens the document and the page and sets up
     * the canvas and paints. Then the layout is read, the empty cells are drawn, the data is
     * filled in and the score lines are crossed, in that order. Any exception in these steps is
     * only printed, which leaves a partly drawn page.
     */
    public void createSheet(Context context, File stockedPdfFile) {
        appContext = context;
        pdfDocument = new PdfDocument();
        // One page of 600 by pageHeight points, numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(600, CreatePdfFile.pageHeight, 1).create();
        // start a page
        currentPage = pdfDocument.startPage(pageInfo);
        canvas = currentPage.getCanvas();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setTextSize(8);
        linePaint.setStrokeWidth(0);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setTextSize(8);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Serializer serializer = new Persister();

        // "2" selects the 2-period layout; any other number loads the 4-period one.
        periodCount = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbPeriode", "4"));
        InputStream streamSource = null;
        // On charge la feuille de marque en 2 ou 4 périodes suivant cette option
        if (periodCount == 2) {
            streamSource = context.getResources().openRawResource(R.raw.marque_12j_2p_xml);
        } else {
            streamSource = context.getResources().openRawResource(R.raw.marque_12j_4p_xml);
        }
        try {
            // The Simple XML Persister maps the raw resource onto ScoreData, which gives gameSheet
            // its teams, rows, groups, members, sections and cells.
            gameSheet = serializer.read(ScoreData.class, streamSource);
            refreshSheetViews();
            fillSheetData();
            drawScoreLines();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the terminate button is handled here; other views registered later would be
        // ignored.
        if (v == terminateButton) {
            renderPdfPreview();

        }
    }

    /**
     * Sets up the checklist, the terminate button, the preview image and the target file. It then
     * calls createSheet at once, so the match data is already on the page before the user opens
     * any dialog.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;

        setContentView(R.layout.pdf);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pageList = (ListView) findViewById(R.id.pdf_list);
        sheetAdapter = new ChecklistAdapter(this, getResources().getStringArray(R.array.pdf_entries));
        pageList.setAdapter(sheetAdapter);
        pageList.setOnItemClickListener(this);


        terminateButton = (Button) findViewById(R.id.but_termine);
        terminateButton.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        previewImage = (ImageView) findViewById(R.id.image);

        // The PDF goes in a basket folder at the root of external storage, which is created if it
        // does not exist.
        storageDir = new File(Environment.getExternalStorageDirectory(), "/basket");
        // Make sure the path directory exists.
        if (!storageDir.exists()) {
            // Make it, if it doesn't exit
            storageDir.mkdirs();
        }
        pdfFile = new File(storageDir, "sheet.pdf");
        createSheet(appContext, pdfFile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_pdf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the input dialog for a checklist row that is not yet ticked. The dialog's id is the
     * element number that onSubmit receives back. Position 0 and any unlisted position open the
     * header dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogFragment newFragment = null;
        Date presentDate;
        DateFormat sdf, sdfh;
        if (!sheetAdapter.isChecked(position)) {
            switch (position) {
                case 1:
                    // The coach fields are pre-filled with the name and licence that the database
                    // holds for player number 500 of that team.
                    newFragment = ScoreInputDialog.newInstance(1, new String[]{appContext.getString(R.string.text_coach), appContext.getString(R.string.alert_licence)}, new String[]{(String) MatchDatabase.getPlayerName(1, 500), MatchDatabase.getPlayerLicence(1, 500)}, false, true, this);

                    break;
                case 2:
                    newFragment = ScoreInputDialog.newInstance(2, new String[]{appContext.getString(R.string.text_coach), appContext.getString(R.string.alert_licence)}, new String[]{(String) MatchDatabase.getPlayerName(2, 500), MatchDatabase.getPlayerLicence(2, 500)}, false, true, this);

                    break;

                case 3:
                    newFragment = ScoreInputDialog.newInstance(3, new String[]{appContext.getString(R.string.sheet_arbitre), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 4:
                    newFragment = ScoreInputDialog.newInstance(4, new String[]{appContext.getString(R.string.sheet_arbitre2), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 5:
                    newFragment = ScoreInputDialog.newInstance(5, new String[]{appContext.getString(R.string.sheet_arbitre2), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 6:
                    newFragment = ScoreInputDialog.newInstance(6, new String[]{appContext.getString(R.string.sheet_marqueur), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 7:
                    newFragment = ScoreInputDialog.newInstance(7, new String[]{appContext.getString(R.string.sheet_marqueur2), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 8:
                    newFragment = ScoreInputDialog.newInstance(8, new String[]{appContext.getString(R.string.sheet_chrono), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 9:
                    newFragment = ScoreInputDialog.newInstance(9, new String[]{appContext.getString(R.string.sheet_chrono2), appContext.getString(R.string.alert_licence)}, null, false, true, this);
                    break;

                case 10:
                    newFragment = ScoreInputDialog.newInstance(10, null, null, false, true, this);
                    break;

                default:
                    // The header dialog is pre-filled with today's date in medium format and the
                    // time as hh:mm, a 12-hour clock. Type, number and place start empty.
                    presentDate = new Date();
                    sdf = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
                    sdfh = new SimpleDateFormat("hh:mm");
                    newFragment = ScoreInputDialog.newInstance(0, new String[]{appContext.getString(R.string.sheet_type), appContext.getString(R.string.sheet_num), appContext.getString(R.string.sheet_date), appContext.getString(R.string.sheet_heure), appContext.getString(R.string.sheet_lieu)}, new String[]{"", "", sdf.format(presentDate), sdfh.format(presentDate), ""}, true, false, this);
                    break;
            }
            newFragment.show(getSupportFragmentManager(), "pdf");
        }
    }

    /**
     * Share sends sheet.pdf through a chooser, and the pdf item opens it in a viewer. Both use the
     * file that renderPdfPreview writes. Home closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("application/pdf");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_titre) + " " + MatchDatabase.getTeamName(1) + " / " + MatchDatabase.getTeamName(2));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_fichier));
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pdfFile.toString()));
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
        }
        if (item.getItemId() == R.id.menu_pdf) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user leaves
            // it.
            sendIntent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(sendIntent);
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the state straight to the superclass. None of the drawn sheet is saved into the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
