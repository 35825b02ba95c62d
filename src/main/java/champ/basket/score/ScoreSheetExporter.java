/*
 * Exports match data to Excel workbooks through the jxl library. exportScoreSheet copies a
 * template workbook and fills its first sheet as a scoresheet. It writes team names, final scores,
 * the winner and both player lists from MatchDatabase. It then replays the match events in
 * ascending order to write the running score, points and team fouls per period, player fouls,
 * time-outs and entry marks. exportEventsWorkbook builds a new one-sheet table with a header row
 * and one row of player statistics per cursor row. Every cell goes through writeFormattedTextCell,
 * so numbers are stored as text labels; writeNumberCell and writeTextCell use the static formats
 * that only exportEventsWorkbook assigns.
 */
package champ.basket.score;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * All members are static, and the two format fields below are the only state kept between calls.
 */
public class ScoreSheetExporter {

    //Création de deux polices privé
    private static WritableCellFormat plainFormat;
    /**
     * Only exportEventsWorkbook assigns these two fields, and writeNumberCell and writeTextCell
     * read them, so those two helpers must run after that assignment; exportScoreSheet passes its
     * own formats and never uses them.
     */
    private static WritableCellFormat boldFormat;



    /**
     * Copies the first sheet of the workbook read from myExternalSQL into myExternalScoreXls and
     * fills it from MatchDatabase. Any failure is printed and gives false; the output may then be
     * missing or not closed.
     */
    public static boolean exportScoreSheet(Context context, File myExternalSQL, File myExternalScoreXls)
    {
        // All work, including the final write and closes, sits in this try, so any exception from
        // reading, querying or writing ends the export with false.
        try {

            //Fichier source
            Workbook workbookSource= Workbook.getWorkbook(myExternalSQL);
            //Nouveau fichier sortie
            WritableWorkbook workbook = Workbook.createWorkbook(myExternalScoreXls, workbookSource);
            //Page de calcul
            WritableSheet worksheet = workbook.getSheet(0);

            //Police Arial 10
            WritableCellFormat formatTextArial = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD ,false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK));
            // Petite police Arial 6
            WritableCellFormat formatTextArialSmall = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 6, WritableFont.NO_BOLD ,false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK));
            //Police Red
            WritableCellFormat formatTextArialRed = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD ,false,UnderlineStyle.NO_UNDERLINE,Colour.RED));
            //Police Arial noire, Wrap true, centrée et bordure
            WritableCellFormat formatTextArialBoldNoir = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD ,false,UnderlineStyle.NO_UNDERLINE,Colour.BLACK));

            // All four formats are Arial without bold. They differ by size and colour, and by the
            // wrap, centring and thin borders added here; formatTextArial gets none of these
            // settings.
            formatTextArialRed.setWrap(true);
            formatTextArialRed.setAlignment(Alignment.CENTRE);
            formatTextArialSmall.setAlignment(Alignment.CENTRE);
            formatTextArialBoldNoir.setWrap(true);
            formatTextArialBoldNoir.setAlignment(Alignment.CENTRE);
            formatTextArialBoldNoir.setBorder(Border.ALL , BorderLineStyle.THIN) ;
            formatTextArialRed.setBorder(Border.ALL , BorderLineStyle.THIN) ;
            formatTextArialSmall.setBorder(Border.ALL , BorderLineStyle.THIN) ;

            // One bordered, centred format per colour in tabCouleurType; formatPeriode picks one
            // for each period, so period p uses tabCouleur[(p-1)%10].
            WritableCellFormat tabCouleur[] = new WritableCellFormat[10];
            Colour tabCouleurType[] = new Colour[]{Colour.RED, Colour.BLUE, Colour.DARK_RED, Colour.DARK_BLUE, Colour.DARK_RED2, Colour.DARK_BLUE2, Colour.BROWN, Colour.GRAY_80, Colour.DARK_PURPLE, Colour.BLACK};

            for(int i=0;i<10;i++){
                tabCouleur[i]=new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD ,false,UnderlineStyle.NO_UNDERLINE,tabCouleurType[i]));
                tabCouleur[i].setWrap(true);
                tabCouleur[i].setAlignment(Alignment.CENTRE);
                tabCouleur[i].setBorder(Border.ALL , BorderLineStyle.THIN) ;
            }

            //Nom Equipe 1
            writeFormattedTextCell(worksheet,4,0,MatchDatabase.getTeamName(1),formatTextArial);
            //Nom Equipe 1
            writeFormattedTextCell(worksheet,4,4,MatchDatabase.getTeamName(1),formatTextArial);
            //Nom Equipe 2
            writeFormattedTextCell(worksheet,17,0,MatchDatabase.getTeamName(2),formatTextArial);
            //Nom Equipe 2
            writeFormattedTextCell(worksheet,4,26,MatchDatabase.getTeamName(2),formatTextArial);
            //Points équipe 1
            int scoreFormdb1=MatchDatabase.getTeamScore(1);
            int scoreFormdb2=MatchDatabase.getTeamScore(2);

            // The helpers take column first and then row, so the team 1 score goes in column 23,
            // row 54.
            writeFormattedNumberCell(worksheet, 23, 54, scoreFormdb1, formatTextArial);
            //Points équipe 2
            writeFormattedNumberCell(worksheet, 30, 54, scoreFormdb2, formatTextArial);

            // A tie goes to the else branch and names team 2 as winner.
            if(scoreFormdb1>scoreFormdb2) {
               //Nom de l'équipe Vainqueur
                writeFormattedTextCell(worksheet, 21, 56, MatchDatabase.getTeamName(1), formatTextArial);
            }
                else{
                writeFormattedTextCell(worksheet, 21, 56, MatchDatabase.getTeamName(2), formatTextArial);
                }

                //Liste des joueurs équipe 1
                Cursor curseur;
                //Tableau de valeur pour les joueurs
                SparseIntArray playerRows = new SparseIntArray();


                //Première équipe
                curseur = MatchDatabase.queryPlayerStats(1,-1, false, false, true, true);
                // On an empty cursor isAfterLast is true, so the loop body never runs.
                curseur.moveToFirst();
                // ligne is the next free player row for team 1; it starts at 11 and the default
                // case stops writing once it reaches 23.
                int ligne = 11;

                // Team 1 players fill rows 11 to 22, at most 12; extra rows are ignored. Numbers
                // 500 and 501 have fixed rows 23 and 24, and -1 is skipped. playerRows maps each number to
                // its row.
                while(!curseur.isAfterLast()){
                    int currentPlayer=curseur.getInt(curseur.getColumnIndex("NUM_JOUEUR"));
                    switch (currentPlayer){
                        case -1:
                            break;
                        case 500:
                            writeFormattedTextCell(worksheet, 4, 23,
                                    curseur.getString(curseur.getColumnIndex("LICENCE")) + " " +
                                            curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")),
                                    formatTextArialBoldNoir);
                            // The +0 leaves team 1 keys unshifted, unlike the +1000 on team 2
                            // keys, so both teams share one playerRows map.
                            playerRows.put(currentPlayer+0,23);
                            break;
                        case 501:
                            writeFormattedTextCell(worksheet,4, 24,
                                    curseur.getString(curseur.getColumnIndex("LICENCE")) + " " +
                                            curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")),
                                    formatTextArialBoldNoir);
                            playerRows.put(currentPlayer+0,24);
                            break;
                        default:
                            if(ligne<23) {
                                writeFormattedTextCell(worksheet, 1, ligne, curseur.getString(curseur.getColumnIndex("LICENCE")), formatTextArialSmall);
                                writeFormattedTextCell(worksheet, 3, ligne, curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")), formatTextArialBoldNoir);
                                // Team 1 shows the label from getDossardLabel, while team 2 below
                                // writes the raw number.
                                writeFormattedTextCell(worksheet, 6, ligne, BasketMainActivity.getDossardLabel(context, currentPlayer), formatTextArialBoldNoir);
                                playerRows.put(currentPlayer+0, ligne);
                                ligne++;
                            }
                        break;
                    }
                    curseur.moveToNext();
                }
            curseur.close();

            // Team 2 uses rows 33 to 44 for players, and rows 45 and 46 for numbers 500 and 501.
            ligne=33;
            curseur = MatchDatabase.queryPlayerStats(2,-1, false, false, true, true);
            curseur.moveToFirst();
            while(!curseur.isAfterLast()){
                int currentPlayer=curseur.getInt(curseur.getColumnIndex("NUM_JOUEUR"));
                switch (currentPlayer){
                    case -1:
                        break;
                    case 500:
                        writeFormattedTextCell(worksheet, 4, 45,
                                curseur.getString(curseur.getColumnIndex("LICENCE")) + " " +
                                        curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")),
                                formatTextArialBoldNoir);
                        // With the 1000 shift, team 2 player 7 is stored under key 1007 and cannot
                        // clash with team 1 player 7.
                        playerRows.put(currentPlayer+1000,45);
                        break;
                    case 501:
                        writeFormattedTextCell(worksheet,4, 46,
                                curseur.getString(curseur.getColumnIndex("LICENCE")) + " " +
                                        curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")),
                                formatTextArialBoldNoir);
                        playerRows.put(currentPlayer+1000,46);
                        break;
                    default:
                        if(ligne<45) {
                            writeFormattedTextCell(worksheet, 1, ligne, curseur.getString(curseur.getColumnIndex("LICENCE")), formatTextArialSmall);
                            writeFormattedTextCell(worksheet, 3, ligne, curseur.getString(curseur.getColumnIndex("NOM_JOUEUR")), formatTextArialBoldNoir);
                            writeFormattedTextCell(worksheet, 6, ligne, "" + currentPlayer, formatTextArialBoldNoir);
                            playerRows.put(currentPlayer+1000, ligne);
                            ligne++;
                        }
                        break;
                }
                curseur.moveToNext();
            }
            curseur.close();

            // periode is the period now being replayed; it starts at 1 and the change test below
            // stops it at 5.
            int periode =1;

            //Ligne des temps-morts
            int time_out=1;

            //Score equipe1 et equipe2
            int score1 = 0;
            int score2 = 0;

            //Variable pour le calcul du score quart-temps
            int scorePeriode1 = 0;
            // Each holds its team's score at the start of the current period, so score minus this
            // value gives the points scored in that period.
            int scorePeriode2 = 0;

            //Compteur faute par quart-temps
            int faute1Periode = 0;
            int faute2Periode = 0;

            //Nombre de temps-morts par équipe
            int tempsMortsEquipe1 = 0;
            int tempsMortsEquipe2 = 0;

            //Compteur faute par joueur
            SparseIntArray compteurMax=new SparseIntArray();

            //Gestion des couleurs du score
            WritableCellFormat formatPeriode=tabCouleur[0];

            //Liste des évenements
            curseur = MatchDatabase.queryMatchEvents(-1,-1, -1,true, true, true, true, false, "ASC");
            curseur.moveToFirst();
            while(!curseur.isAfterLast()){
                // The test is checked before each event. Once team 1 had more than 20 points at
                // the start of a period and the ver string differs from the literal, the marker is
                // written and replay stops.
                if(scorePeriode1 > 20 && !context.getString(R.string.ver).equals("toto"))
                {
                    // The marker goes just after team 1's score: with score1 45 the column is
                    // 16+45/40*5 = 21 and the row is 45%40+5 = 10.
                    writeFormattedTextCell(worksheet,16+score1/40*5,score1%40+5,"DEMO...",formatTextArialBoldNoir);
                    // Jumping to the last row makes the moveToNext below pass the end, which ends
                    // the loop.
                    curseur.moveToLast();
                }
                else
                {
                    //Changement de période
                   if(periode<curseur.getInt(0) && periode<5){
                       //Points marqués par chaque équipe pendant la période
                       writeFormattedNumberCell(worksheet, 25, 47 + periode, score1 - scorePeriode1, formatTextArial);

                       writeFormattedNumberCell(worksheet,31,47+periode,score2-scorePeriode2,formatTextArial);
                       // Reads the cell that holds each team's current score and writes it back in
                       // parentheses to mark where the finished period ended.
                       if(periode>1){
                           //Encadre le dernier score de la période
                           writeFormattedTextCell(worksheet,16+(score1-1)/40*5,((score1-1)%40)+7,"("+worksheet.getCell(16+(score1-1)/40*5,((score1-1)%40)+7).getContents()+")",formatPeriode);
                           writeFormattedTextCell(worksheet,17+(score2-1)/40*5,((score2-1)%40)+7,"("+worksheet.getCell(17+(score2-1)/40*5,((score2-1)%40)+7).getContents()+")",formatPeriode);
                        }

                       //Inscrit le nombre de fautes d'équipe de la période
                       writeFormattedNumberCell(worksheet,9+((periode-1)%2)*3,6+(periode-1)/2,faute1Periode,formatPeriode);
                       writeFormattedNumberCell(worksheet,9+((periode-1)%2)*3,28+(periode-1)/2,faute2Periode,formatPeriode);

                       // The index is periode before the increment, so after period 1 ends
                       // tabCouleur[1] becomes the colour of period 2.
                       formatPeriode=tabCouleur[periode%10];

                        // The outer test already requires periode<5, so each change advances
                        // periode and resets the period counters and the period start scores.
                        if (periode<5 ) {
                            //Réinitialisation
                            periode++;
                            faute2Periode=0;
                            faute1Periode=0;
                            scorePeriode2 = score2;
                            scorePeriode1 = score1;
                        }

                        //Si 2 périodes, ou 4 périodes et période impaire
                        if (time_out < 3 && (!BasketMainActivity.preferences.getString("prefNbPeriode", "4").equals("4")
                                || (BasketMainActivity.preferences.getString("prefNbPeriode", "4").equals("4") && (periode-1) % 2 == 0)))
                        {
                            time_out++;
                            tempsMortsEquipe2 = 0;
                            tempsMortsEquipe1 = 0;
                        }
                   }

                    // Jersey label for the event's player, written next to scores.
                    String numeroJoueur=BasketMainActivity.getDossardLabel(context,curseur.getInt(2));

                    int idJoueur=curseur.getInt(2);
                    // idEquipe is added to the player number to build the playerRows and
                    // compteurMax key.
                    int idEquipe=0;
                    // Team 2 keys in playerRows are shifted by 1000, matching the player lists. Any team
                    // value other than 1 is scored as team 2, but only exactly 2 gets the shift.
                    if(curseur.getInt(6)==2){idEquipe=1000;}

                    // Codes handled: 16 for a score, four code ranges for fouls, 32 for a
                    // time-out, then 4 and 3 for entry marks; any other code writes nothing.
                    switch(curseur.getInt(4)) {
                        case 16:
                            if (curseur.getInt(6) == 1) {
                                //Score Equipe 1
                                score1 = score1 + curseur.getInt(5);
                                // Each block of 5 columns holds 40 points in rows 7 to 46, and
                                // four blocks reach 160, so beyond that the point cell and label
                                // are not written.
                                if (score1 <= 160) {
                                    if (curseur.getInt(5) == 1) {
                                        // With score1 41 the cell is at column 16+40/40*5 = 21,
                                        // row 40%40+7 = 7, the top of the second block. One point
                                        // writes "*", more points write the new total.
                                        writeFormattedTextCell(worksheet, 16 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7, "*", formatPeriode);
                                    } else {
                                        writeFormattedNumberCell(worksheet, 16 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7, score1, formatPeriode);
                                    }

                                    // A three-point basket puts the label in parentheses; other
                                    // scores write it bare in the column left of the score.
                                    if (curseur.getInt(5) == 3) {
                                        writeFormattedTextCell(worksheet, 15 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7, "(" + numeroJoueur + ")", formatPeriode);
                                    } else {
                                        writeFormattedTextCell(worksheet, 15 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7, numeroJoueur, formatPeriode);
                                    }
                                }

                                //pour les paniers à 2 ou 3 points, on inscrit les points intermédiaires
                                for (int i = 1; i < curseur.getInt(5); i++) {
                                    // Fills the skipped totals in the small format and blanks
                                    // their label cells. With score1 10 after a three-pointer, i=1
                                    // and i=2 write 9 and 8.
                                    writeFormattedNumberCell(worksheet, 16 + (score1 - i - 1) / 40 * 5, ((score1 - 1 - i) % 40) + 7, score1 - i, formatTextArialSmall);
                                    writeFormattedTextCell(worksheet, 15 + (score1 - i - 1) / 40 * 5, ((score1 - 1 - i) % 40) + 7, " ", formatTextArialBoldNoir);
                                }


                            } else {
                                //Score Equipe 2
                                score2 = score2 + curseur.getInt(5);
                                if (score2 <= 160){
                                    if (curseur.getInt(5) == 1) {
                                        // Team 2 mirrors team 1 to the right: score in column 17
                                        // of each block and label in column 18.
                                        writeFormattedTextCell(worksheet, 17 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7, "*", formatPeriode);
                                    } else {
                                        writeFormattedNumberCell(worksheet, 17 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7, score2, formatPeriode);
                                    }
                                    if (curseur.getInt(5) == 3) {
                                        writeFormattedTextCell(worksheet, 18 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7, "(" + numeroJoueur + ")", formatPeriode);
                                    } else {
                                        writeFormattedTextCell(worksheet, 18 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7, numeroJoueur, formatPeriode);
                                    }
                                }
                                for (int i = 1; i < curseur.getInt(5); i++) {
                                    writeFormattedNumberCell(worksheet, 17 + (score2 - i - 1) / 40 * 5, ((score2 - i - 1) % 40) + 7, score2 - i, formatTextArialSmall);
                                    writeFormattedTextCell(worksheet, 18 + (score2 - i - 1) / 40 * 5, ((score2 - i - 1) % 40) + 7, " ", formatTextArialBoldNoir);
                                }
                            }
                            break;
                        case 64: case 65: case 66: case 67:
                            // Code 64 gives "P", and codes 65 to 67 add the offset, so 66 gives
                            // "P2"; the other foul cases build "T", "D" and "U" the same way.
                            String typeFaute = "P";
                            if(curseur.getInt(4) != 64){
                                typeFaute="P"+(curseur.getInt(4)-64);
                            }
                            // Every foul code counts toward the team's foul total for the current
                            // period, whether or not the player has a row.
                            if (curseur.getInt(6) == 1) {

                                //On incrémente le comptuer de faute pour la première équipe
                                faute1Periode++;
                            } else {
                                faute2Periode++;
                            }

                            // Per-player marks are written only for numbers that have a row in
                            // playerRows, which includes 500 and 501.
                            if(playerRows.get(idJoueur+idEquipe,-1)!=-1) {

                                //On vérifie que la ligne du joeur existe
                                int colonne = compteurMax.get(idJoueur + idEquipe);
                                compteurMax.put(idJoueur+idEquipe,colonne+1);
                                // The column is 8 plus the updated count: first foul in column 9,
                                // third in column 11, with no upper limit.
                                writeFormattedTextCell(worksheet, compteurMax.get(idJoueur+idEquipe)+8, playerRows.get(idJoueur+idEquipe,-1), typeFaute, formatPeriode);
                            }
                            break;
                        case 72: case 73: case 74: case 75:
                            String typeFauteTech = "T";
                            if(curseur.getInt(4) != 72){
                                // 73 to 75 give "T1" to "T3".
                                typeFauteTech="T"+(curseur.getInt(4)-72);
                            }
                            if (curseur.getInt(6) == 1) {
                                //On incrémente le comptuer de faute pour la première équipe
                                faute1Periode++;
                            } else {
                                faute2Periode++;
                            }

                            if(playerRows.get(idJoueur+idEquipe,-1)!=-1) {
                                //On vérifie que la ligne du joeur existe
                                int colonne = compteurMax.get(idJoueur + idEquipe);
                                compteurMax.put(idJoueur + idEquipe, colonne + 1);
                                writeFormattedTextCell(worksheet, compteurMax.get(idJoueur + idEquipe)+8, playerRows.get(idJoueur+idEquipe,-1), typeFauteTech, formatPeriode);
                            }
                            break;


                        case 80: case 81: case 82: case 83:
                            String typeFauteDis="D";
                            if(curseur.getInt(4) != 80){
                                // 81 to 83 give "D1" to "D3".
                                typeFauteDis="D"+(curseur.getInt(4)-80);
                            }
                            if (curseur.getInt(6) == 1) {
                                //On incrémente le comptuer de faute pour la première équipe
                                faute1Periode++;
                            } else {
                                faute2Periode++;
                            }

                            if(playerRows.get(idJoueur+idEquipe,-1)!=-1) {
                                //On vérifie que la ligne du joeur existe
                                int colonne = compteurMax.get(idJoueur + idEquipe);
                                compteurMax.put(idJoueur + idEquipe, colonne + 1);
                                writeFormattedTextCell(worksheet, compteurMax.get(idJoueur+idEquipe)+8, playerRows.get(idJoueur+idEquipe,-1), typeFauteDis, formatPeriode);
                            }
                            break;

                        case 96: case 97: case 98: case 99:
                            String typeFauteAnti="U";
                            if(curseur.getInt(4) != 96){
                                // 97 to 99 give "U1" to "U3".
                                typeFauteAnti="U"+(curseur.getInt(4)-96);
                            }
                            if (curseur.getInt(6) == 1) {
                                //On incrémente le comptuer de faute pour la première équipe
                                faute1Periode++;
                            } else {
                                faute2Periode++;
                            }

                            if(playerRows.get(idJoueur+idEquipe,-1)!=-1) {
                                //On vérifie que la ligne du joeur existe
                                int colonne = compteurMax.get(idJoueur + idEquipe);
                                compteurMax.put(idJoueur + idEquipe, colonne + 1);
                                writeFormattedTextCell(worksheet, compteurMax.get(idJoueur+idEquipe)+8, playerRows.get(idJoueur+idEquipe,-1), typeFauteAnti, formatPeriode);
                            }
                            break;
                        //Time-out : continue ensuite comme une entrée en jeu
                        case 32:
                            // No break ends this case, so a time-out also runs the entry marking
                            // of cases 4 and 3 for the event's player.
                            if (curseur.getInt(6) == 1) {
                                //Temps-mort équipe 1
                                tempsMortsEquipe1 += 1;


                                // Integer division gives whole minutes, so 125000 gives 2.
                                int timeOut = (int) (curseur.getLong(1) / 60000);

                                    // The column is 1 plus the team's time-out count in the
                                    // current row, so the first goes in column 2; the count is
                                    // reset when time_out moves on.
                                    writeFormattedNumberCell(worksheet, 1 + tempsMortsEquipe1, 5 + time_out, timeOut, formatPeriode);

                            } else {
                                //Temps-mort équipe 2
                                tempsMortsEquipe2 += 1;
                                int timeOut = (int) (curseur.getLong(1) / 60000);
                                    writeFormattedNumberCell(worksheet, 1 + tempsMortsEquipe2, 27 + time_out, timeOut, formatPeriode);
                            }
                        case 4:
                            Log.v("creat", "en jeu" + curseur.getInt(2));
                            // "(X)" in column 7 marks players who come in during period 1; case 3
                            // below then leaves that mark alone.
                            if (playerRows.get(idJoueur + idEquipe, -1) != -1 && periode == 1) {
                                writeFormattedTextCell(worksheet, 7, playerRows.get(idJoueur + idEquipe, -1), "(X)", formatTextArialBoldNoir);
                            }
                        // Marks column 7 with "x" unless it already holds "(X)" or "x", so the
                        // first-period "(X)" is never overwritten. playerRows.get without a default
                        // returns 0 for an unknown key, so the log line reads row 0.
                        case 3:
                            Log.v("creat", "en jeu" + worksheet.getCell(7, playerRows.get(idJoueur + idEquipe)));
                            if (playerRows.get(idJoueur + idEquipe, -1) != -1 && !worksheet.getCell(7, playerRows.get(idJoueur + idEquipe, -1)).getContents().equals("(X)") && !worksheet.getCell(7, playerRows.get(idJoueur + idEquipe, -1)).getContents().equals("x")) {
                                writeFormattedTextCell(worksheet, 7, playerRows.get(idJoueur + idEquipe, -1), "x", formatPeriode);
                            }
                            break;
                    }
                    }
                        curseur.moveToNext();

            }
            curseur.close();

            // The last period never sees a later period change, so its points, team fouls and
            // final score bracket are written here in the same way.
            writeFormattedNumberCell(worksheet,25,47+periode,score1-scorePeriode1,formatTextArial);
            writeFormattedNumberCell(worksheet,31,47+periode,score2-scorePeriode2,formatTextArial);

            writeFormattedNumberCell(worksheet, 9 + ((periode - 1) % 2) * 3, 6 + (periode - 1) / 2, faute1Periode, formatPeriode);
            writeFormattedNumberCell(worksheet, 9 + ((periode - 1) % 2) * 3, 28 + (periode - 1) / 2, faute2Periode, formatPeriode);
            //Encadre le dernier score de la période
            if (periode > 1) {
                writeFormattedTextCell(worksheet, 16 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7, "(" + worksheet.getCell(16 + (score1 - 1) / 40 * 5, ((score1 - 1) % 40) + 7).getContents() + ")", formatPeriode);
                writeFormattedTextCell(worksheet, 17 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7, "(" + worksheet.getCell(17 + (score2 - 1) / 40 * 5, ((score2 - 1) % 40) + 7).getContents() + ")", formatPeriode);
            }
            // write saves the workbook, and must come before close.
            workbook.write();
            workbook.close();
            // The template is closed only after the copy is written, since the copy was made from
            // it.
            workbookSource.close();

        } catch (Exception e) {
            // The error is only printed; the caller sees only the false return.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // exports workbook
    public static void exportEventsWorkbook(Context context, File outputFile, String workbookTitle, Cursor cursor) throws IOException, WriteException {

        WorkbookSettings workbookSettings = new WorkbookSettings();
        // The locale is passed to jxl through the settings that create the workbook.
        workbookSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook writableWorkbook = Workbook.createWorkbook(outputFile, workbookSettings);

        // A new sheet named workbookTitle at index 0; unlike exportScoreSheet, no template is
        // used.
        WritableSheet worksheet = writableWorkbook.createSheet(workbookTitle, 0);

        WritableFont plainFont = new WritableFont(WritableFont.TIMES, 10);
        // These assignments set the shared static formats used by writeNumberCell and
        // writeTextCell in the rest of this method.
        plainFormat = new WritableCellFormat(plainFont);
        plainFormat.setWrap(true);

        WritableFont boldFont = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);
        boldFormat = new WritableCellFormat(boldFont);
        boldFormat.setWrap(true);

        CellView cellView = new CellView();
        cellView.setFormat(plainFormat);
        cellView.setFormat(boldFormat);
        cellView.setAutosize(true);

        // creates header row
        writeTextCell(worksheet, 1, 0, context.getString(R.string.alert_joueur));
        writeTextCell(worksheet, 2, 0, "+1");
        writeTextCell(worksheet, 3, 0, "+2");
        writeTextCell(worksheet, 4, 0, "+3");
        writeTextCell(worksheet, 5, 0, context.getString(R.string.event_un));
        writeTextCell(worksheet, 6, 0, context.getString(R.string.event_deux));
        writeTextCell(worksheet, 7, 0, context.getString(R.string.event_trois));
        writeTextCell(worksheet, 8, 0, context.getString(R.string.event_joueur_score));
        writeTextCell(worksheet, 9, 0, context.getString(R.string.event_joueur_faute));
        writeTextCell(worksheet, 10, 0, context.getString(R.string.event_joueur_time));
        writeTextCell(worksheet, 11, 0, context.getString(R.string.event_rebond_d));
        writeTextCell(worksheet, 12, 0, context.getString(R.string.event_rebond_o));
        writeTextCell(worksheet, 13, 0, context.getString(R.string.event_contre));
        writeTextCell(worksheet, 14, 0, context.getString(R.string.event_passe));
        writeTextCell(worksheet, 15, 0, context.getString(R.string.event_vol));
        writeTextCell(worksheet, 16, 0, context.getString(R.string.event_perte));

        // Data starts at row 1 under the header, one row per cursor row.
        int row = 1;
        long time;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // TIME is read as an int and widened to long before any adjustment.
            time = cursor.getInt(cursor.getColumnIndex("TIME"));
            if (time < 0) {
                // Negative times are rebased by adding the constant and Chrono.getElapsed() before
                // the minute conversion below.
                time = 50000000 + time + Chrono.getElapsed();
            }
            int score=cursor.getInt(cursor.getColumnIndex("SCORE"));
            int panier_1=cursor.getInt(cursor.getColumnIndex("PANIER_1"));
            int panier_3=cursor.getInt(cursor.getColumnIndex("PANIER_3"));
            // Two-point baskets are derived from the score. With score 15, panier_1 3 and panier_3
            // 2 this gives (15-3-6)/2 = 3; integer division drops any remainder.
            int panier_2=(score-panier_1-(panier_3*3))/2;

            // Column 0 holds the jersey label from cursor column 1 in plain format; column 1 holds
            // cursor column 2 through writeTextCell, so it is bold.
            writeFormattedTextCell(worksheet, 0, row, BasketMainActivity.getDossardLabel(context, cursor.getInt(1)), plainFormat);
            writeTextCell(worksheet, 1, row, cursor.getString(2));
            writeNumberCell(worksheet, 2, row, panier_1);
            writeNumberCell(worksheet, 3, row, panier_2);
            writeNumberCell(worksheet, 4, row, panier_3);
            writeNumberCell(worksheet, 5, row, cursor.getInt(cursor.getColumnIndex("EVENT_UN")));
            writeNumberCell(worksheet, 6, row, cursor.getInt(cursor.getColumnIndex("EVENT_DEUX")));
            writeNumberCell(worksheet, 7, row, cursor.getInt(cursor.getColumnIndex("EVENT_TROIS")));
            writeNumberCell(worksheet, 8, row, score);
            writeNumberCell(worksheet, 9, row, cursor.getInt(cursor.getColumnIndex("FAUTE")));
            // Converted to whole minutes, so 150000 gives 2.
            writeNumberCell(worksheet, 10, row, (int) (time / 60000));
            writeNumberCell(worksheet, 11, row, cursor.getInt(cursor.getColumnIndex("EVENT_REBOND_D")));
            writeNumberCell(worksheet, 12, row, cursor.getInt(cursor.getColumnIndex("EVENT_REBOND_O")));
            writeNumberCell(worksheet, 13, row, cursor.getInt(cursor.getColumnIndex("EVENT_CONTRE")));
            writeNumberCell(worksheet, 14, row, cursor.getInt(cursor.getColumnIndex("EVENT_PASSE")));
            writeNumberCell(worksheet, 15, row, cursor.getInt(cursor.getColumnIndex("EVENT_VOL")));
            writeNumberCell(worksheet, 16, row, cursor.getInt(cursor.getColumnIndex("EVENT_PERTE")));
            cursor.moveToNext();
            row++;
        }
        // The workbook is written and closed only after the loop; an exception before this leaves
        // it unwritten and open.
        writableWorkbook.write();
        writableWorkbook.close();
        
    }

    /**
     * Writes the number as a text label in plainFormat, so it needs exportEventsWorkbook to have
     * set that format first.
     */
    private static void writeNumberCell(WritableSheet worksheet, int column, int row, Integer value) throws WriteException {
        writeFormattedTextCell(worksheet, column, row, String.valueOf(value),plainFormat);
    }

    //Mise en forme d'un nombre
    private static void writeFormattedNumberCell(WritableSheet worksheet, int column, int row, Integer value,WritableCellFormat format) throws WriteException {
        // Like writeNumberCell but with the caller's format; exportScoreSheet writes all its
        // numbers this way, so they are stored as text.
        writeFormattedTextCell(worksheet, column, row, String.valueOf(value),format);
    }

    // writes text cell
    private static void writeTextCell(WritableSheet worksheet, int column, int row, String value) throws WriteException {
        // Always uses boldFormat, so header cells and player names in exportEventsWorkbook are
        // bold.
        worksheet.addCell(new Label(column, row, value, boldFormat));
    }

    //Mise en forme de texte
    private static void writeFormattedTextCell(WritableSheet worksheet, int column, int row, String value, WritableCellFormat format) throws WriteException {
        // Every other writer funnels into this one; jxl's Label takes column before row.
        worksheet.addCell(new Label(column, row, value,format));
    }
}
