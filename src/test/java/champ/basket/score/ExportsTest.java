/*
 * Checks both score-sheet exports against one fixed match. startMatch resets the match tables and
 * records the same teams, players and events each time. openSheet drives the scoreboard menu to
 * start CreatePdfFile, and the helpers then query the canvas history cell by cell through the
 * static gameSheet layout. The PDF test renders the written file and counts dark pixels instead,
 * and the workbook tests fill the raw spreadsheet template and read its cells back with jxl. Every
 * test calls startMatch before openSheet or exportWorkbook, because both read whatever the
 * database holds at that moment.
 */
package champ.basket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * LEGACY graphics mode makes the canvas a ShadowLegacyCanvas that records drawn text, lines and
 * circles, which is what page() casts to. Only the PDF test switches to NATIVE, to get real
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ExportsTest {

    /**
     * Lions (team 1): #4 DUPONT 2 pts, #5 MARTIN 3 pts, foul P by #4, U by #5, a time-out at minute 3;
     * Aigles (team 2): #7 DURAND 13 three-pointers (39). Period 2: #4 a free throw (6), P by #5, P1 by #7.
     */
    private static BasketMainActivity startMatch() {
        // The activity is started first and the tables are cleared after it, so nothing stored
        // during start-up survives into the match.
        BasketMainActivity a = TestApp.start();
        MatchDatabase.clearMatchesAndPlayers();
        MatchDatabase.saveTeam(1, "Lions", 9);
        MatchDatabase.saveTeam(2, "Aigles", 1);
        MatchDatabase.addPlayer(1, "DUPONT Jean", 4, "VT1");
        MatchDatabase.addPlayer(1, "MARTIN Paul", 5, "VT2");
        // The workbook test relies on this number-500 entry being listed after every player.
        MatchDatabase.addPlayer(1, "BERNARD Luc", 500, "CO1");
        MatchDatabase.addPlayer(2, "DURAND Marc", 7, "BC1");
        // Read as points, period, time, team and shirt number, the arguments match the javadoc's
        // figures. The Lions reach 2 and then 5 in period 1, and period 2 adds 1 to make 6.
        MatchDatabase.insertBasket(2, 1, 60000, 1, 4, 0, 0);
        MatchDatabase.insertBasket(3, 1, 120000, 1, 5, 0, 0);
        MatchDatabase.insertTimedEvent(64, 1, 130000, 1, 4, 0, 0);
        MatchDatabase.insertTimedEvent(96, 1, 140000, 1, 5, 0, 0);
        MatchDatabase.insertTeamEvent(32, 1, 200000, 1, 0, 0);
        // 13 × 3 = 39, which is all of the Aigles' points.
        for (int i = 0; i < 13; i++) {
            MatchDatabase.insertBasket(3, 1, 300000 + i, 2, 7, 0, 0);
        }
        MatchDatabase.insertBasket(1, 2, 60000, 1, 4, 0, 0);
        MatchDatabase.insertTimedEvent(64, 2, 65000, 1, 5, 0, 0);
        MatchDatabase.insertTimedEvent(65, 2, 70000, 2, 7, 0, 0);
        return a;
    }

    /** The scoreboard's menu_fiba starts CreatePdfFile, which builds the sheet. */
    private static CreatePdfFile openSheet(BasketMainActivity a) {
        // The PopupMenu is built only to get a real Menu that onCreateOptionsMenu can inflate
        // into.
        Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.menu_fiba));
        // The Intent is passed on unchanged, so the sheet sees whatever extras the scoreboard put
        // in it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatePdfFile.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. The helpers read the canvas right after it
        // returns, so the sheet has to be drawn by then.
        return Robolectric.buildActivity(CreatePdfFile.class, intent).setup().get();
    }

    private static TeamData team(int t) {
        // gameSheet is static and is set by the last CreatePdfFile built, so after two openSheet
        // calls this reads the second sheet's layout.
        return ((ScoreData) ReflectionHelpers.getStaticField(CreatePdfFile.class, "gameSheet")).getItem(t);
    }

    private static ShadowLegacyCanvas page() {
        return (ShadowLegacyCanvas) Shadow.extract(CreatePdfFile.canvas);
    }

    private static boolean inside(PdfCell c, float x, float y) {
        // Cell tops count up from the page bottom while canvas y counts down, hence pageHeight -
        // c.top. For example, with a page height of 900 and c.top 100, the cell spans canvas y 800
        // to 800 + height.
        float top = CreatePdfFile.pageHeight - c.top;
        return x >= c.left && x <= c.left + c.width && y >= top && y <= top + c.height;
    }

    /** Text drawn in the cell (null: none). */
    private static String text(PdfCell c) {
        String s = null;
        for (int i = 0; i < page().getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent e = page().getDrawnTextEvent(i);
            // Every text whose origin falls in the cell is joined in drawing order, so a cell
            // drawn into twice reads as both strings run together.
            if (inside(c, e.x, e.y)) s = s == null ? e.text : s + e.text;
        }
        return s;
    }

    private static boolean line(float x1, float y1, float x2, float y2) {
        for (int i = 0; i < page().getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent l = page().getDrawnLine(i);
            // End points must match exactly and in this direction; a line drawn the other way
            // round is not found.
            if (l.startX == x1 && l.startY == y1 && l.stopX == x2 && l.stopY == y2) return true;
        }
        return false;
    }

    /** Circle centred in the cell: radius 2 is a dot, -1 the cell's own circle (half its smaller side). */
    private static boolean circle(PdfCell c, float radius) {
        // For a 20 by 12 cell, -1 gives a radius of 6.
        if (radius < 0) radius = Math.min(c.width, c.height) / 2;
        for (int i = 0; i < page().getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent e = page().getDrawnCircle(i);
            // The centre must be the cell's middle in canvas coordinates, using the same vertical
            // flip as inside().
            if (e.centerX == c.left + c.width / 2 && e.centerY == CreatePdfFile.pageHeight - c.top + c.height / 2
                    && e.radius == radius) return true;
        }
        return false;
    }

    private static boolean struck(TeamData t, String first, int from, String last, int to) {
        PdfCell a = t.findMemberByNumber(first, from), b = t.findMemberByNumber(last, to);
        // The strike runs from the first cell's top-left corner to the last cell's bottom-right
        // corner. Which column is named first therefore depends on which one lies on the left for
        // that team.
        return line(a.left, CreatePdfFile.pageHeight - a.top, b.left + b.width, CreatePdfFile.pageHeight - b.top + b.height);
    }

    /** drawTick(1,1): the slash from bottom-left to top-right. */
    private static boolean tick(PdfCell c) {
        float top = CreatePdfFile.pageHeight - c.top;
        return line(c.left, top + c.height, c.left + c.width, top);
    }

    private static boolean cross(PdfCell c) {
        float top = CreatePdfFile.pageHeight - c.top;
        // This is the opposite diagonal to tick: from top-left down to bottom-right.
        return line(c.left, top, c.left + c.width, top + c.height);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buildsFillsAndWritesThePdfSheet() throws Exception {
        CreatePdfFile pdf = openSheet(startMatch());
        ListView list = (ListView) pdf.findViewById(R.id.pdf_list);
        assertEquals(11, list.getAdapter().getCount());

        // the referee (entry 3): name, licence and signature
        shadowOf(list).performItemClick(3);
        // Idling the main looper lets the dialog fragment show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) pdf.getSupportFragmentManager().findFragmentByTag("pdf")).getDialog();
        EditText name = (EditText) dialog.findViewById(R.id.edit_0);
        assertEquals(View.VISIBLE, name.getVisibility());
        // For the referee entry the third text field is hidden and only the first two are used.
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_2).getVisibility());
        name.setText("Paul");
        ((EditText) dialog.findViewById(R.id.edit_1)).setText("ROBERT");
        View pad = dialog.findViewById(R.id.edit_signature);
        // A down, two moves and an up draw one two-segment stroke. That stroke later leaves more
        // than 10 dark pixels in the signature cell.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 120, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 120, 50, 0));
        // Confirming ticks entry 3 only; entry 4 stays unticked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ChecklistAdapter) list.getAdapter()).isChecked(3));
        assertFalse(((ChecklistAdapter) list.getAdapter()).isChecked(4));

        // The file is read on the next line, so finishing must have written basket/sheet.pdf by
        // the time performClick returns.
        pdf.findViewById(R.id.but_termine).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "basket/sheet.pdf");
        BufferedImage image;
        try (PDDocument doc = Loader.loadPDF(file)) {
            assertEquals(1, doc.getNumberOfPages());
            // Rendering at scale 1 gives one image pixel per page unit, so cell coordinates index
            // the image directly.
            image = new PDFRenderer(doc).renderImage(0, 1f);
        }
        assertEquals(600, image.getWidth());
        assertEquals(900, image.getHeight());
        ScoreData sheet = ReflectionHelpers.getStaticField(CreatePdfFile.class, "gameSheet");
        PdfCell referee = sheet.findSection("arbitre1").findItem("nom");
        // More than 20 dark pixels shows the typed name was drawn, while the second referee's
        // empty name cell has none.
        assertTrue(ink(image, null, referee) > 20);
        assertTrue(ink(image, null, sheet.findSection("arbitre1").findItem("signature")) > 10);
        assertEquals(0, ink(image, null, sheet.findSection("arbitre2").findItem("nom")));
        assertTrue(ink(image, null, team(0).findMember("nom1")) > 20);
        assertTrue(ink(image, null, team(1).getItem(0).findCellByName("nomPrenom")) > 20);
        // Total 5 was reached and its cell holds ink. Total 3 was jumped by the three-pointer, and
        // it lies before the struck range that starts at 7, so it stays blank.
        assertTrue(ink(image, null, team(0).findMemberByNumber("score", 5)) > 10);
        assertEquals(0, ink(image, null, team(0).findMemberByNumber("score", 3)));

        // the preview shows the written page; the checklist and the button are gone
        ImageView preview = (ImageView) pdf.findViewById(R.id.image);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        // The preview bitmap has the same page size, so the same cell check works on it through
        // the Bitmap branch of ink.
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        assertTrue(ink(null, shown, referee) > 20);

        shadowOf(pdf).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser. The actual send intent is its EXTRA_INTENT, which
        // carries the PDF type and the written file's path.
        Intent send = shadowOf(pdf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals(file.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** Dark pixels inside the cell, its frame left out. */
    private static int ink(BufferedImage image, Bitmap bitmap, PdfCell c) {
        // The 2-pixel inset on every side keeps the cell's frame lines out of the count.
        int n = 0;
        int top = CreatePdfFile.pageHeight - c.top;
        for (int x = c.left + 2; x < c.left + c.width - 2; x++) {
            for (int y = top + 2; y < top + c.height - 2; y++) {
                int rgb = image != null ? image.getRGB(x, y) : bitmap.getPixel(x, y);
                // A pixel counts as ink when red, green and blue sum to under 500 out of 765.
                // White (765) and light grey are skipped; black (0) counts.
                if (((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) < 500) n++;
            }
        }
        return n;
    }

    @Test
    public void runningScoreGoesToTheScorersCells() {
        openSheet(startMatch());
        TeamData lions = team(0), aigles = team(1);
        // 2 by #4: number in score 2, slash through 2; 3 by #5: number circled in score 5
        assertEquals("4", text(lions.findMemberByNumber("score", 2)));
        assertTrue(tick(lions.findMemberByNumber("detailScore", 2)));
        assertEquals("5", text(lions.findMemberByNumber("score", 5)));
        assertTrue(circle(lions.findMemberByNumber("score", 5), -1));
        assertTrue(tick(lions.findMemberByNumber("detailScore", 5)));
        // free throw: a dot
        assertEquals("4", text(lions.findMemberByNumber("score", 6)));
        assertTrue(circle(lions.findMemberByNumber("detailScore", 6), 2));
        // The Lions never reached 1, 3, 4 or 7, so those score cells carry no text.
        for (int n : new int[]{1, 3, 4, 7}) {
            assertEquals(null, text(lions.findMemberByNumber("score", n)));
        }
        // end of period 1 (5) and of the match (6) are circled in the number column
        assertTrue(circle(lions.findMemberByNumber("detailScore", 5), -1));
        assertTrue(circle(lions.findMemberByNumber("detailScore", 6), -1));
        // Thirteen three-pointers take the Aigles to 39, written with #7's number.
        assertEquals("7", text(aigles.findMemberByNumber("score", 39)));

        // unused cells struck from the first one to the column's end: 7..40, 41..80 (Lions); 40..40, 41..80 (Aigles)
        assertTrue(struck(lions, "score", 7, "detailScore", 40));
        assertTrue(struck(lions, "score", 41, "detailScore", 80));
        assertTrue(struck(aigles, "detailScore", 40, "score", 40));
        assertTrue(struck(aigles, "detailScore", 41, "score", 80));
    }

    @Test
    public void foulsGoToPlayerRowsAndTeamBoxesOnEverySheet() {
        BasketMainActivity a = startMatch();
        openSheet(a);
        // The second build must show each foul only once. Because text() joins every draw in a
        // cell, a foul drawn twice would read "PP".
        openSheet(a);
        TeamData lions = team(0), aigles = team(1);
        // Row 0 is #4 and row 1 is #5, and each foul by a player fills that row's next numbered
        // cell.
        assertEquals("P", text(lions.getItem(0).findCellByNameAndNumber("faute", 1)));
        assertEquals("U", text(lions.getItem(1).findCellByNameAndNumber("faute", 1)));
        assertEquals("P", text(lions.getItem(1).findCellByNameAndNumber("faute", 2)));
        assertEquals("P1", text(aigles.getItem(0).findCellByNameAndNumber("faute", 1)));
        // team fouls: period * 10 + count
        assertTrue(cross(lions.findMemberByNumber("faute", 11)));
        assertTrue(cross(lions.findMemberByNumber("faute", 12)));
        assertFalse(cross(lions.findMemberByNumber("faute", 13)));
        assertTrue(cross(lions.findMemberByNumber("faute", 21)));
        assertTrue(cross(aigles.findMemberByNumber("faute", 21)));
        assertFalse(cross(aigles.findMemberByNumber("faute", 11)));
        // time-out of phase 1 at minute 3
        assertEquals("3", text(lions.findMemberByNumber("tm", 10)));
        assertEquals(null, text(aigles.findMemberByNumber("tm", 10)));
    }

    @Test
    public void aFifthTeamFoulHasNoBoxAndTheSheetGoesOn() {
        BasketMainActivity a = startMatch();
        for (int i = 0; i < 3; i++) {
            // Three more fouls by #4 in period 1 bring that period's team fouls to five and #4's
            // own fouls to four.
            MatchDatabase.insertTimedEvent(64, 1, 150000 + i, 1, 4, 0, 0);
        }
        openSheet(a);
        TeamData lions = team(0);
        assertTrue(cross(lions.findMemberByNumber("faute", 14)));
        // Period 1 has only four team-foul boxes, so the fifth foul has nowhere to go. Drawing
        // still carries on: period 2's box and #4's fourth foul cell are filled.
        assertNull(lions.findMemberByNumber("faute", 15));
        assertNull(lions.findMember("faute15"));
        assertTrue(cross(lions.findMemberByNumber("faute", 21)));
        assertEquals("P", text(lions.getItem(0).findCellByNameAndNumber("faute", 4)));
    }

    /** Lions score 2 in each of periods 3, 4 and 5 (first overtime), then 2 and 2 in period 6. */
    @Test
    public void secondOvertimeGoesOnAsPartOfPeriodFive() throws Exception {
        BasketMainActivity a = startMatch();
        // With four regular periods, period 5 is the first overtime and period 6 has no column of
        // its own.
        BasketMainActivity.preferences.edit().putString("prefNbPeriode", "4").commit();
        for (int p = 3; p <= 6; p++) {
            MatchDatabase.insertBasket(2, p, 30000, 1, 4, 0, 0);
        }
        MatchDatabase.insertBasket(2, 6, 40000, 1, 4, 0, 0);
        openSheet(a);
        // Period 5's cell adds its own 2 to the 2 + 2 from period 6, giving 6.
        assertEquals("2", text(team(0).findMemberByNumber("scorePeriode", 4)));
        assertEquals("6", text(team(0).findMemberByNumber("scorePeriode", 5)));
        Workbook book = exportWorkbook(a);
        Sheet s = book.getSheet(0);
        // The workbook shows the same 6. The Lions' running total goes 6 after period 2, then 8,
        // 10 and 12 through periods 3 to 5, then 14 and 16, with 16 written in brackets.
        assertEquals("6", s.getCell(25, 52).getContents());
        assertEquals("14", s.getCell(16, 20).getContents());
        assertEquals("(16)", s.getCell(16, 22).getContents());
        book.close();
    }

    @Test
    public void periodScoresOnTheTwoHalvesSheetWithOvertime() {
        BasketMainActivity a = startMatch();
        // With two halves, the period-3 basket goes to the overtime column, number 5.
        BasketMainActivity.preferences.edit().putString("prefNbPeriode", "2").commit();
        MatchDatabase.insertBasket(2, 3, 30000, 1, 5, 0, 0);
        openSheet(a);
        TeamData lions = team(0), aigles = team(1);
        assertEquals("5", text(lions.findMemberByNumber("scorePeriode", 1)));
        assertEquals("1", text(lions.findMemberByNumber("scorePeriode", 2)));
        assertEquals("2", text(lions.findMemberByNumber("scorePeriode", 5)));
        assertEquals("39", text(aigles.findMemberByNumber("scorePeriode", 1)));
        assertEquals("0", text(aigles.findMemberByNumber("scorePeriode", 2)));
        // 5 + 1 + 2 = 8 against the Aigles' 39, so the Aigles are named winner.
        assertEquals("8", text(lions.findMember("scoreFinal")));
        assertEquals("Aigles", text(((ScoreData) ReflectionHelpers.getStaticField(CreatePdfFile.class, "gameSheet")).findCell("gagant")));
        assertEquals("Lions", text(lions.findMember("nom1")));
        assertEquals(a.getString(R.string.maillotRouge), text(lions.findMember("couleur")));
    }

    /** Copies the raw template as Listing does and exports the match into basket/sheet.xls. */
    private static Workbook exportWorkbook(BasketMainActivity a) throws Exception {
        // The exporter reads the copy and writes a second file, so the template has to be copied
        // to temp.xls first.
        File dir = new File(Environment.getExternalStorageDirectory(), "basket");
        dir.mkdirs();
        File temp = new File(dir, "temp.xls"), out = new File(dir, "sheet.xls");
        assertTrue(Listing.copyStreamToFile(a.getResources().openRawResource(R.raw.sheet), temp));
        ScoreSheetExporter.exportScoreSheet(a, temp, out);
        // The caller is responsible for closing the workbook.
        return Workbook.getWorkbook(out);
    }

    @Test
    public void scoreSheetWorkbookIsFilledFromTheMatch() throws Exception {
        BasketMainActivity a = startMatch();
        // twelve players in all for the Lions, listed before their coach (500)
        for (int n = 10; n < 20; n++) {
            // Numbers 10 to 19 add ten players to #4 and #5, making twelve in all.
            MatchDatabase.addPlayer(1, "JOUEUR " + n, n, "");
        }
        Workbook book = exportWorkbook(a);
        Sheet s = book.getSheet(0);
        assertEquals("Lions", s.getCell(4, 0).getContents());
        assertEquals("Aigles", s.getCell(17, 0).getContents());
        assertEquals("DUPONT Jean", s.getCell(3, 11).getContents());
        assertEquals("4", s.getCell(6, 11).getContents());
        // The players fill rows 11 to 22 in number order, so #19 lands on row 22. The coach takes
        // row 23, with his licence in front of his name.
        assertEquals("JOUEUR 19", s.getCell(3, 22).getContents());
        assertEquals("CO1 BERNARD Luc", s.getCell(4, 23).getContents());
        assertEquals("7", s.getCell(6, 33).getContents());
        // running score: 1 (small) and 2 by #4, 5 by #5 (three), free throw 6 bracketed at the end
        assertEquals("1", s.getCell(16, 7).getContents());
        assertEquals("2", s.getCell(16, 8).getContents());
        assertEquals("4", s.getCell(15, 8).getContents());
        assertEquals("(5)", s.getCell(15, 11).getContents());
        assertEquals("(*)", s.getCell(16, 12).getContents());
        // player fouls, team fouls per period, time-out minute, period and final scores, winner
        assertEquals("P", s.getCell(9, 11).getContents());
        assertEquals("U", s.getCell(9, 12).getContents());
        assertEquals("P", s.getCell(10, 12).getContents());
        assertEquals("2", s.getCell(9, 6).getContents());
        assertEquals("1", s.getCell(12, 6).getContents());
        assertEquals("3", s.getCell(2, 6).getContents());
        assertEquals("5", s.getCell(25, 48).getContents());
        assertEquals("1", s.getCell(25, 49).getContents());
        assertEquals("39", s.getCell(31, 48).getContents());
        assertEquals("6", s.getCell(23, 54).getContents());
        assertEquals("Aigles", s.getCell(21, 56).getContents());
        book.close();
    }
}
