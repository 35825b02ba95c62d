/*
 * Opens the SQLite database holding preferences, players, match events and teams, and migrates
 * older schemas up to version 10. getInstance hands out one shared helper built on the application
 * context, so every caller goes through the same helper. onUpgrade applies its blocks in sequence,
 * each guarded by the old version, so a single upgrade runs every step from the old version to the
 * current one.
 */
package champ.basket.score;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatchDatabaseHelper extends SQLiteOpenHelper {

	private static MatchDatabaseHelper instance;

    private MatchDatabaseHelper(Context context) {
        // Version 10 must match the last onUpgrade step; raising it without adding a new block
        // leaves the schema of existing installs unchanged.
        super(context, "match.db", null, 10);
    }

    public static synchronized MatchDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived singleton from holding on to an
            // Activity.
            instance = new MatchDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PREF " + "(CLEF STRING PRIMARY KEY ," + "VAL STRING" + ");");
		db.execSQL("CREATE TABLE JOUEUR "
				+ "(_IDJ INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "EQUIPE INTEGER NOT NULL," + "NOM_JOUEUR TEXT,"
				+ "NUM_JOUEUR INTEGER," + "LICENCE TEXT,"+ "DEL INTEGER,"+ "PLAYING INTEGER" + ");");
		// Matches the schema the upgrade path ends at, so fresh installs and upgraded ones have
		// the same columns.
		db.execSQL("CREATE TABLE MATCH (_IDE INTEGER PRIMARY KEY AUTOINCREMENT,_IDB INTEGER,_IDJ INTEGER REFERENCES JOUEUR (_IDJ),PERIODE INTEGER,TIME INTEGER,CODE INTEGER,FAUTE INTEGER,SCORE INTEGER,X REAL,Y REAL );");
		db.execSQL("CREATE TABLE EQUIPE (EQUIPE INTEGER PRIMARY KEY ,NOM TEXT,STYLE INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions 4 and 5 renumber event codes: 8->64, 9->65, 10->66, 11->67, 12->31, 13->72, 64->8.
		// Every insert reads the unchanged BACK table, so swapping 8 and 64 never touches an
		// already converted row.
		if (oldVersion == 5 || oldVersion == 4) {
			db.execSQL("ALTER TABLE MATCH RENAME TO BACK;");
			// This interim MATCH table has no _IDB, X or Y columns; the later steps for versions
			// below 8 and below 10 add them.
			db.execSQL("CREATE TABLE MATCH (_IDE INTEGER PRIMARY KEY AUTOINCREMENT,_IDJ INTEGER REFERENCES JOUEUR (_IDJ),PERIODE INTEGER,TIME INTEGER,CODE INTEGER,FAUTE INTEGER,SCORE INTEGER);");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE FROM BACK WHERE CODE NOT IN (8,9,10,11,12,13,64) ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,8,FAUTE,SCORE FROM BACK WHERE CODE =64 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,31,FAUTE,SCORE FROM BACK WHERE CODE =12 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,72,FAUTE,SCORE FROM BACK WHERE CODE =13 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,64,FAUTE,SCORE FROM BACK WHERE CODE =8 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,65,FAUTE,SCORE FROM BACK WHERE CODE =9 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,66,FAUTE,SCORE FROM BACK WHERE CODE =10 ;");
			db.execSQL("INSERT INTO MATCH (_IDE,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE)SELECT _IDE,_IDJ,PERIODE,TIME,67,FAUTE,SCORE FROM BACK WHERE CODE =11 ;");
			db.execSQL("DROP TABLE BACK;");
		}
		// Version 4 predates the EQUIPE table; versions below 4 keep no player or event data and
		// get the full current schema instead.
		if (oldVersion == 4) {
			db.execSQL("CREATE TABLE EQUIPE (EQUIPE INTEGER PRIMARY KEY ,NOM TEXT,STYLE INTEGER);");
		} else if (oldVersion < 4) {
			db.execSQL("DROP TABLE JOUEUR ;");
			db.execSQL("DROP TABLE MATCH ;");
			onCreate(db);
			// onCreate already builds the current schema
			return;
		}
		// Each column addition follows the same rename, recreate, copy and drop sequence; the BACK
		// name is reused, so each step must drop it before the next one begins.
		if (oldVersion < 7) { // transformation table joueur -> ajout champ DEL
			db.execSQL("ALTER TABLE JOUEUR RENAME TO BACK;");
			db.execSQL("CREATE TABLE JOUEUR "
					+ "(_IDJ INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "EQUIPE INTEGER NOT NULL," + "NOM_JOUEUR TEXT,"
					+ "NUM_JOUEUR INTEGER," + "LICENCE TEXT,"+ "DEL INTEGER,"+ "PLAYING INTEGER" + ");");
			// Existing players get DEL set to 0.
			db.execSQL("INSERT INTO JOUEUR (_IDJ,EQUIPE,NOM_JOUEUR,NUM_JOUEUR,LICENCE,DEL,PLAYING) SELECT _IDJ,EQUIPE,NOM_JOUEUR,NUM_JOUEUR,LICENCE,0 ,PLAYING FROM BACK ;");
			db.execSQL("DROP TABLE BACK;");
			
		}
		if (oldVersion < 8) { // transformation table match -> ajout champ _IDB
			db.execSQL("ALTER TABLE MATCH RENAME TO BACK;");
			db.execSQL("CREATE TABLE MATCH (_IDE INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "_IDB INTEGER,"
					+ "_IDJ INTEGER REFERENCES JOUEUR (_IDJ)," 
					+ "PERIODE INTEGER," 
					+ "TIME INTEGER,"
					+ "CODE INTEGER," 
					+ "FAUTE INTEGER," 
					+ "SCORE INTEGER" 
					+");");
			// Existing events get _IDB set to 0. For example, a version 6 install runs the DEL
			// step, then this step, then the PREF and coordinate steps.
			db.execSQL("INSERT INTO MATCH (_IDE,_IDB,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE) SELECT _IDE,0,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE FROM BACK ;");
			db.execSQL("DROP TABLE BACK;");

		}
		if (oldVersion < 9) { // ajout table PREF
			db.execSQL("CREATE TABLE PREF "
					+ "(CLEF STRING PRIMARY KEY ," + "VAL STRING" + ");");
		}
		if (oldVersion < 10) { // ajout coordonnees x et y
			db.execSQL("ALTER TABLE MATCH RENAME TO BACK;");
			db.execSQL("CREATE TABLE MATCH (_IDE INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "_IDB INTEGER,"
					+ "_IDJ INTEGER REFERENCES JOUEUR (_IDJ),"
					+ "PERIODE INTEGER,"
					+ "TIME INTEGER,"
					+ "CODE INTEGER,"
					+ "FAUTE INTEGER,"
					+ "SCORE INTEGER,"
					+ "X REAL, "
					+ "Y REAL" 
					+" );");
			// Rows migrated from before version 10 get X and Y set to 128.
			db.execSQL("INSERT INTO MATCH (_IDE,_IDB,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE,X,Y) SELECT _IDE,_IDB,_IDJ,PERIODE,TIME,CODE,FAUTE,SCORE ,128,128 FROM BACK ;");
			db.execSQL("DROP TABLE BACK;");
		}
		
	}
}
