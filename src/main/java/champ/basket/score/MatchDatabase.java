/*
 * Stores a basketball match in a SQLite database through static methods that all share one
 * connection. The tables are JOUEUR for players, MATCH for timed events, EQUIPE for team names and
 * styles, and PREF for saved settings. The constructor must run first to set the helper and
 * context, and then open(), because every other method uses the static database field. Event codes
 * drive the rest: codes 3 and 2 switch a player's PLAYING flag, codes 4, 3, 5 and 2 give time on
 * court, and the codes 1 and 5 written for a period mark it as started or ended. Each team has a
 * placeholder player numbered -1 that receives team events and the events of removed players.
 */
package champ.basket.score;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * All fields are static, so every instance shares one connection, helper and context, and
 * constructing another instance replaces the helper and context for all callers.
 */
public class MatchDatabase {

	/**
	 * Stays null until open() runs, and the query methods use it without a check, so calling them
	 * earlier throws a NullPointerException.
	 */
	private static SQLiteDatabase database;
	/**
	 * Set by the constructor; open() asks it for a writable database.
	 */
	private static MatchDatabaseHelper databaseHelper;
	/**
	 * Used only to read the default team names in getTeamName and resetDatabase.
	 */
	private static Context context;
	private static String matchLabel = "Match";

	/**
	 * Must run before open(), because open() reads databaseHelper set here.
	 */
	public MatchDatabase(Context c) {
		databaseHelper = MatchDatabaseHelper.getInstance(c);
		context = c;
	}

	/**
	 * Counts the team's JOUEUR rows while excluding the -1 placeholder, so the result is the
	 * number of real players; it returns 0 if no cursor comes back.
	 */
	public static int countPlayers(int team) {
		String whereClause = "EQUIPE =? AND NUM_JOUEUR!=-1";
		String[] whereArgs = { String.valueOf(team) };
		int nb = 0;
		String[] columns = { "_IDJ" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			nb = cursor.getCount();
			cursor.close();
		}
		return nb;

	}

	/**
	 * A key missing from PREF, as before a match is first saved, reads as 0. VAL is stored as text
	 * and read back as an int.
	 */
	private static int getPreference(String key) {
		int p = 0;
		String[] columns = { "VAL" };
		String whereClause = "CLEF=?";
		String[] whereArgs = { key };
		Cursor cursor = database.query("PREF", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				p = cursor.getInt(0);
			cursor.close();
		}
		return p;
	}

	/**
	 * Time on court is the sum of exit times minus the sum of entry times. Codes 4 and 3 are
	 * entries (period start, substitution in) and codes 5 and 2 are exits (period end,
	 * substitution out). If there are fewer exits than entries, the player is still on court, so
	 * the running clock is added. Example: enter at 0, leave at 300 and re-enter at 420 gives entries=2
	 * and exits=1, so 300 - 420 + elapsed 500 = 380.
	 */
	public static long computePlayerTime(int team, int numero, int periode) {
		int entries = 0;
		int exits = 0;
		long timeOnCourt = 0;
		String entryCondition = "M.CODE=4 OR M.CODE=3";
		String exitCondition = "M.CODE=5 OR M.CODE=2";
		String where = "M.PERIODE=?";
		// PERIODE>-1 keeps every period from 0 up, so the totals cover the whole match.
		if (periode == -1) {
			// tous
			where = "M.PERIODE>?";
		}
		Cursor entryCursor = database.rawQuery("SELECT COUNT(M.CODE),  SUM(M.TIME) FROM JOUEUR J  JOIN MATCH M  ON J._IDJ=M._IDJ " + "WHERE J.EQUIPE=? AND J.NUM_JOUEUR=? AND " + where + " AND (" + entryCondition + ")", new String[] { String.valueOf(team), String.valueOf(numero), String.valueOf(periode) });
		// An aggregate query with no GROUP BY always returns exactly one row, so this branch runs
		// whenever a cursor comes back, even if the player has no matching events.
		if (entryCursor != null && entryCursor.getCount() != 0) {
			Cursor exitCursor = database.rawQuery("SELECT COUNT(M.CODE),  SUM(M.TIME) FROM JOUEUR J  JOIN MATCH M  ON J._IDJ=M._IDJ " + "WHERE J.EQUIPE=? AND J.NUM_JOUEUR=? AND " + where + " AND (" + exitCondition + ")", new String[] { String.valueOf(team), String.valueOf(numero), String.valueOf(periode) });
			entryCursor.moveToLast();
			exitCursor.moveToLast();
			entries = entryCursor.getInt(0);
			exits = exitCursor.getInt(0);

			// With at least as many exits as entries the player is off court, so the closed
			// intervals alone give the time.
			if (exits >= entries) {
				timeOnCourt = exitCursor.getLong(1) - entryCursor.getLong(1);
			} else {
				timeOnCourt = exitCursor.getLong(1) - entryCursor.getLong(1) + Chrono.getElapsed();
			}
			exitCursor.close();
		}
		entryCursor.close();

		return timeOnCourt;
	}

	/**
	 * Builds the WHERE clause one condition at a time. A value of -1 for team, periode or numero
	 * switches its "=" test to ">" or ">=", which keeps all rows but still uses a placeholder, so
	 * the three bound arguments always line up in the order team, periode, numero. Each false flag
	 * adds more excluded codes.
	 */
	public static Cursor queryMatchEvents(int team, int periode, int numero, boolean code16, boolean autre, boolean scorings, boolean fautes, boolean events, String ordre) {
		String whereClause = "";
		if (team != -1) {
			whereClause += "J.EQUIPE=?";
		} else {
			whereClause += "J.EQUIPE>?";
		}
		if (!autre) {
			whereClause += " AND M.CODE NOT IN (64,65,66,67,72,73,74,75,96,97,98,99,80,81,82,83,32)";
		}
		if (!code16) {
			whereClause += " AND M.CODE!=16";
		}
		if (!scorings) {
			whereClause += " AND M.CODE!=1";
			whereClause += " AND M.CODE!=3";
			whereClause += " AND M.CODE!=2";
		}
		if (!fautes) {
			whereClause += " AND M.CODE!=4";
			whereClause += " AND M.CODE!=1";
		}
		if (periode != -1) {
			whereClause += " AND M.PERIODE=?";
		} else {
			whereClause += " AND M.PERIODE>=?";
		}
		// NUM_JOUEUR>=-1 includes the team placeholders, so events booked to the team as a whole
		// are listed too.
		if (numero != -1) {
			whereClause += " AND J.NUM_JOUEUR=?";
		} else {
			whereClause += " AND J.NUM_JOUEUR>=?";
		}
		// Drops every code of 128 and above, which queryPlayerStats counts as the EVENT_ columns.
		if (!events) {
			whereClause += " AND M.CODE<128 ";
		}

		// Codes 5 and 8 are always left out. ordre is pasted into the ORDER BY three times, so it
		// must be a bare sort direction such as ASC or DESC. Rows are sorted by period, then time,
		// then event id, which gives a stable order for events at the same time.
		return database.rawQuery("SELECT  M.PERIODE, M.TIME, J.NUM_JOUEUR, J.NOM_JOUEUR, M.CODE, M.SCORE, J.EQUIPE, M._IDE, M._IDB, M.X, M.Y FROM JOUEUR J  JOIN MATCH M ON J._IDJ=M._IDJ WHERE " + whereClause + " AND M.CODE!=5 AND M.CODE!=8 ORDER BY M.PERIODE " + ordre + ", M.TIME " + ordre + ", M._IDE " + ordre, new String[] { String.valueOf(team), String.valueOf(periode), String.valueOf(numero) });
	}

	/**
	 * Returns one row per player, using a LEFT OUTER JOIN so players with no events still appear
	 * with NULL sums. Here a team of -1 becomes EQUIPE>=-1 and matches every team, while a periode
	 * of -1 means no period filter. Column 0 is the player's _IDJ, which startPeriode and
	 * recordPeriodEvents depend on.
	 */
	public static Cursor queryPlayerStats(int team, int periode, boolean detail, boolean playing, boolean scores, boolean nuls) {
		String orderBy = "";
		String group = "";
		String whereClause = "";
		String columns = "";

		if (playing) {
			orderBy = " J.PLAYING DESC ,";
		} else {
			orderBy = " J.NUM_JOUEUR ASC ,";
		}

		if (team != -1) {
			whereClause += "J.EQUIPE=?";

		} else {
			whereClause += "J.EQUIPE>=?";

		}
		if (!scores) {
			// Numbers 500 and 501 are left out unless scores is true.
			whereClause += " AND J.NUM_JOUEUR NOT IN (500,501)";
		}
		if (!nuls) {
			// The -1 placeholders, one per team, are left out unless nuls is true.
			whereClause += " AND J.NUM_JOUEUR>-1 ";
		}
		// TIME adds the time of exit codes and subtracts the time of entry codes, with no running
		// clock added. Example: in at 0, out at 300, in at 420, period end at 600 gives -0 + 300 -
		// 420 + 600 = 480. HAVING keeps only players with some time, foul, score or event. It
		// refers to aliases that exist only in these detail columns, so the two must be added
		// together.
		if (detail) {
			group += " HAVING (SUM(CASE M.CODE WHEN '4' THEN -M.TIME WHEN '3' THEN -M.TIME WHEN '5' THEN +M.TIME WHEN '2' THEN +M.TIME END)>0 OR SUM(M.FAUTE)>0 OR SUM(M.SCORE)>0 OR EVENT_UN>0 OR  EVENT_DEUX>0 OR EVENT_TROIS>0 OR EVENT_VOL>0 OR EVENT_PERTE>0 OR EVENT_PASSE>0 OR EVENT_REBOND_O>0 OR EVENT_REBOND_D>0 OR EVENT_CONTRE>0) ";
			columns = ", SUM(M.SCORE=1) AS PANIER_1 , SUM(M.SCORE=3) AS PANIER_3 , SUM(CODE='129') AS EVENT_UN , SUM(CODE='130') AS EVENT_DEUX , SUM(CODE='131') AS EVENT_TROIS , SUM(CODE='132') AS EVENT_VOL , "
					+ "SUM(CODE='133') AS EVENT_PERTE , SUM(CODE='134') AS EVENT_PASSE , SUM(CODE='136') AS EVENT_REBOND_D , SUM(CODE='135') AS EVENT_REBOND_O , SUM(CODE='137') AS EVENT_CONTRE , "
					+ "SUM(CASE M.CODE WHEN '4' THEN -TIME WHEN '3' THEN -TIME WHEN '5' THEN +TIME WHEN '2' THEN +TIME END) AS TIME ";
		}

		String[] whereArgs = { String.valueOf(team) };
		// The period test sits in WHERE, not in the join, so a player with no event in that period
		// has a NULL PERIODE and drops out even though the join is an outer one. whereArgs grows
		// to two values only in this case.
		if (periode != -1) {
			whereClause += " AND M.PERIODE=?";
			whereArgs = new String[] { String.valueOf(team), String.valueOf(periode) };
		}
		// Sorted by team first, then by the chosen key (players on court first, or by number),
		// then by number as a tie-break.
		return database.rawQuery("SELECT J._IDJ, J.NUM_JOUEUR, J.NOM_JOUEUR, SUM(M.FAUTE) AS FAUTE , SUM(M.SCORE) AS SCORE , J.EQUIPE, J.PLAYING , J.LICENCE , J.DEL"
				+ columns + " FROM JOUEUR J  LEFT OUTER JOIN MATCH M ON J._IDJ=M._IDJ WHERE " + whereClause + " GROUP BY J._IDJ" + group + " ORDER BY J.EQUIPE ASC, " + orderBy + " J.NUM_JOUEUR ASC", whereArgs);
	}

	/**
	 * Must follow the constructor; every other method in the class reads the connection set here.
	 */
	public static void open() {
		database = databaseHelper.getWritableDatabase();
	}

	/**
	 * May come before the first open(), e.g. when a file is loaded at start.
	 */
	public static void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Here numero is stored straight into _IDJ, so callers pass the player's row id and not the
	 * shirt number, as recordPeriodEvents does. Code 31 is never stored, and codes 2 and 3 are
	 * skipped at time 0 or less. The PLAYING flag is still updated for 2 and 3 even when the row
	 * is skipped.
	 */
	private static void insertEvent(int code, int periode, long time, int numero) {
		int f = 0;
		if (!(time <= 0 & (code == 2 | code == 3)) && code != 31) {
			ContentValues values = new ContentValues();

			// Any code with bit 64 set counts as a foul, for example 65 gives f = 1 and 32 gives f
			// = 0.
			if ((code & 64) == 64) {
				f = 1;
			}

			values.put("FAUTE", f);
			values.put("CODE", code);
			values.put("SCORE", 0);
			values.put("PERIODE", periode);
			values.put("TIME", time);
			values.put("_IDJ", numero);

			long id = database.insert("MATCH", null, values);
			if (BasketMainActivity.matchState != 0) {

				// The message is sent only while matchState is nonzero. Its fields are event id,
				// _IDJ, code, time, period, foul, score 0, and then 128/128 in the two places
				// where insertBasket sends x and y.
				BasketMainActivity.bluetooth.write("MAT/" + id + "/" + numero + "/" + code + "/" + time + "/" + periode + "/" + f + "/0/128/128");
			}
		}
		if (code == 2) {
			setPlayingById(numero, false);
		}
		if (code == 3) {
			setPlayingById(numero, true);
		}
	}

	/**
	 * Books the event to the team's -1 placeholder, so it counts toward team fouls and scores but
	 * toward no player. If no placeholder matches equipe, _IDJ is stored as -1 and the row joins
	 * no player. The foul flag comes from bit 64 of the code, as in insertEvent.
	 */
	public static void insertTeamEvent(int code, int periode, long time, int equipe, float x, float y) {

		ContentValues values = new ContentValues();
		int f = 0;
		values.put("SCORE", 0);
		values.put("CODE", code);
		if ((code & 64) == 64) {
			f = 1;
		}
		values.put("FAUTE", f);
		values.put("PERIODE", periode);
		values.put("X", x);
		values.put("Y", y);
		values.put("TIME", time);

		String whereClause = "EQUIPE =? AND NUM_JOUEUR=-1";
		String[] whereArgs = { String.valueOf(equipe) };
		int result = -1;
		String[] columns = { "_IDJ" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getInt(0);
			cursor.close();
		}
		values.put("_IDJ", result);
		long id = database.insert("MATCH", null, values);

		if (BasketMainActivity.matchState != 0) {
			BasketMainActivity.bluetooth.write("MAT/" + id + "/" + result + "/" + code + "/" + time + "/" + periode + "/" + f + "/" + "0/128/128");
		}
	}

	/**
	 * Stores a basket as code 16 with SCORE set to points, so the team score sums pick it up. The
	 * player is found by team and shirt number, and _IDJ is -1 when none matches. The message sent
	 * out carries the points and the real coordinates.
	 */
	public static void insertBasket(int points, int periode, long time, int equipe, int numero, float x, float y) {

		ContentValues values = new ContentValues();
		values.put("SCORE", points);
		values.put("FAUTE", 0);
		values.put("CODE", 16);
		values.put("PERIODE", periode);
		values.put("TIME", time);
		values.put("X", x);
		values.put("Y", y);
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(equipe), String.valueOf(numero) };
		long result = -1;
		String[] columns = { "_IDJ" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getInt(0);
			cursor.close();
		}
		values.put("_IDJ", result);
		long id = database.insert("MATCH", null, values);

		if (BasketMainActivity.matchState != 0) {

			BasketMainActivity.bluetooth.write("MAT/" + id + "/" + result + "/" + 16 + "/" + time + "/" + periode + "/" + "0/" + points + "/" + x + "/" + y);
		}
	}

	/**
	 * Matches by team and shirt number, and every row that matches is updated; numbers are put
	 * straight into the SQL text.
	 */
	public static void setPlaying(int team, int numero, boolean playing) {
		ContentValues values = new ContentValues();
		if (playing) {
			values.put("PLAYING", 1);
		} else {
			values.put("PLAYING", 0);
		}
		String whereClause = "EQUIPE=" + team + " AND NUM_JOUEUR = " + numero;
		database.update("JOUEUR", values, whereClause, null);
	}

	/**
	 * Opens a period once. It returns at once for periods below 1, and also when a code 1 event
	 * already exists for the period. The code 1 team events written below are that marker, so a
	 * second call for the same period adds nothing. Every player with PLAYING = 1 gets a code 4
	 * entry at time 0, and everything is written in one transaction so a failure leaves no partial
	 * period start.
	 */
	public static void startPeriode(int periode, long time) {

		if (periode < 1) {
			return;
		}
		if (hasEvent(1, periode)) {
			return;
		}

		database.beginTransaction();
		// The same ContentValues is reused for every player and only _IDJ changes between inserts.
		ContentValues values = new ContentValues();
		values.put("FAUTE", 0);
		values.put("CODE", 4);
		values.put("SCORE", 0);
		values.put("PERIODE", periode);
		values.put("TIME", 0);
		try {
			// queryPlayers leaves out the placeholders and numbers 500 and 501, so only real
			// players get entry rows.
			Cursor team1Players = queryPlayers(1, -1, false);
			if (team1Players != null) {
				if (team1Players.getCount() > 0) {
					team1Players.moveToFirst();
					do {
						if (team1Players.getInt(team1Players.getColumnIndex("PLAYING")) == 1) {
							values.put("_IDJ", team1Players.getInt(0));
							database.insert("MATCH", null, values);
						}
					} while (team1Players.moveToNext());
					// Written only when team 1 has at least one player row, so for an empty team
					// the period is not marked by that team.
					insertTeamEvent(1, periode, 0, 1, 128, 128);
				}
			}
			Cursor team2Players = queryPlayers(2, -1, false);
			if (team2Players != null) {
				if (team2Players.getCount() > 0) {
					team2Players.moveToFirst();
					do {
						if (team2Players.getInt(team2Players.getColumnIndex("PLAYING")) == 1) {
							values.put("_IDJ", team2Players.getInt(0));
							database.insert("MATCH", null, values);
						}
					} while (team2Players.moveToNext());

					insertTeamEvent(1, periode, 0, 2, 128, 128);

				}
			}
			// Code 8 carries the period's clock value and is booked with equipe -1, not to either
			// team's placeholder.
			insertTeamEvent(8, periode, time, -1, 128, 128);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * replace makes SQLite insert or replace, so a row that clashes on a unique key is replaced
	 * instead of rejected.
	 */
	public static void saveTeam(int equipe, String nom, int attaque) {
		ContentValues values = new ContentValues();
		values.put("EQUIPE", equipe);
		values.put("NOM", nom);
		values.put("STYLE", attaque);
		database.replace("EQUIPE", null, values);
	}

	/**
	 * New rows start with PLAYING = 1 and DEL = 0. A number of -1 creates the team placeholder
	 * that insertTeamEvent and removePlayer use.
	 */
	public static void addPlayer(int equipe, String nom, int numero, String licence) {
		// does not add duplicates
		if (playerExists(equipe, numero)) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put("EQUIPE", equipe);
		values.put("NOM_JOUEUR", nom);
		values.put("LICENCE", licence);
		values.put("NUM_JOUEUR", numero);
		values.put("PLAYING", 1);
		values.put("DEL", 0);
		database.insert("JOUEUR", null, values);
	}

	/**
	 * Deleting a substitution undoes its effect on the flag: removing a code 2 puts the player
	 * back on court and removing a code 3 takes them off. The id must exist, because with no row
	 * moveToFirst leaves no data for getInt.
	 */
	public static void deleteEvent(long id) {
		Cursor cursor = database.query("MATCH", new String[] { "CODE", "_IDJ" }, "_IDE=? ", new String[] { String.valueOf(id) }, null, null, null, null);
		cursor.moveToFirst();
		if (cursor.getInt(0) == 2) {
			setPlayingById(cursor.getInt(1), true);
		}
		if (cursor.getInt(0) == 3) {
			setPlayingById(cursor.getInt(1), false);
		}
		cursor.close();
		database.delete("MATCH", "_IDE=? ", new String[] { String.valueOf(id) });
	}

	/**
	 * Moves event id to the player with this team and number; if no such player exists nothing
	 * changes.
	 */
	public static void linkEventToPlayer(long id, int equipe, int numero) {
		ContentValues values = new ContentValues();
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(equipe), String.valueOf(numero) };
		String[] columns = { "_IDJ" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				values.put("_IDJ", cursor.getInt(0));
				database.update("MATCH", values, "_IDE=" + id, null);
				cursor.close();
			}
		}
	}

	/**
	 * An id of -1 inserts a new player on court in team equipe. Any other id updates that row's
	 * licence, name and number and leaves its team unchanged.
	 */
	public static void savePlayer(long id, int equipe, int numero, String nom, String licence) {

		ContentValues values = new ContentValues();
		values.put("LICENCE", licence);
		values.put("NOM_JOUEUR", nom);
		values.put("NUM_JOUEUR", numero);

		if (id == -1) {
			values.put("EQUIPE", equipe);
			values.put("PLAYING", 1);
			database.insert("JOUEUR", null, values);

		} else {
			String whereClause = "_IDJ=" + id;
			database.update("JOUEUR", values, whereClause, null);
		}

	}

	/**
	 * A nonzero id_event deletes that one event. Otherwise every event sharing block id_block is
	 * deleted, and only the first row's code decides whether a PLAYING flag is reverted. The block
	 * must have at least one row.
	 */
	public static void deleteEvents(long id_block, long id_event) {
		if (id_event != 0) {
			deleteEvent(id_event);
		} else {
			Cursor cursor = database.query("MATCH", new String[] { "CODE", "_IDJ" }, "_IDB=? ", new String[] { String.valueOf(id_block) }, null, null, null, null);
			cursor.moveToFirst();
			if (cursor.getInt(0) == 2) {
				setPlayingById(cursor.getInt(1), true);

			}
			if (cursor.getInt(0) == 3) {
				setPlayingById(cursor.getInt(1), false);
			}
			cursor.close();
			database.delete("MATCH", "_IDB=? ", new String[] { String.valueOf(id_block) });
		}
	}

	/**
	 * Unlike insertEvent it stores every code and time, takes the foul flag and score from the
	 * caller, records the block id and coordinates, and sends nothing over Bluetooth. id_joueur is
	 * the player row id.
	 */
	public static void insertMatchEvent(long block, long id_joueur, int code, long time, int periode, int faute, int score, float x, float y) {

		ContentValues values = new ContentValues();

		values.put("SCORE", score);
		values.put("CODE", code);
		values.put("FAUTE", faute);
		values.put("PERIODE", periode);
		values.put("TIME", time);
		values.put("_IDJ", id_joueur);
		values.put("_IDB", block);
		values.put("X", x);
		values.put("Y", y);

		database.insert("MATCH", null, values);
		if (code == 2) {
			setPlayingById(id_joueur, false);
		}
		if (code == 3) {
			setPlayingById(id_joueur, true);
		}
	}

	/**
	 * Same as setPlaying but matches the row id _IDJ rather than team and number.
	 */
	public static void setPlayingById(long id_joueur, boolean playing) {
		ContentValues values = new ContentValues();
		if (playing) {
			values.put("PLAYING", 1);
		} else {
			values.put("PLAYING", 0);
		}
		String whereClause = "_IDJ=" + id_joueur;
		database.update("JOUEUR", values, whereClause, null);
	}

	/**
	 * Keeps the given _IDJ so that MATCH rows already holding that id stay linked to this player.
	 */
	public static void insertPlayer(Long equipe, Long id_joueur, String nom, Integer numero, String licence, Integer ignored) {
		ContentValues values = new ContentValues();
		values.put("EQUIPE", equipe);
		values.put("_IDJ", id_joueur);
		values.put("NOM_JOUEUR", nom);
		values.put("LICENCE", licence);
		values.put("NUM_JOUEUR", numero);
		values.put("PLAYING", 1);
		values.put("DEL", 0);

		database.insert("JOUEUR", null, values);
	}

	/**
	 * Clears every event and both team rows but keeps the players. It then recreates teams 1 and 2
	 * and makes sure each has its placeholder, since addPlayer skips numbers that already exist.
	 */
	public static void resetTeams(String nom1, int att1, String nom2, int att2) {
		database.delete("MATCH", null, null);
		database.delete("EQUIPE", null, null);
		ContentValues values = new ContentValues();
		values.put("EQUIPE", 1);
		values.put("NOM", nom1);
		values.put("STYLE", att1);
		database.insert("EQUIPE", null, values);
		values.put("EQUIPE", 2);
		values.put("NOM", nom2);
		values.put("STYLE", att2);
		database.insert("EQUIPE", null, values);
		addPlayer(1, "", -1, "");
		addPlayer(2, "", -1, "");
	}

	/**
	 * Returns true only when PLAYING is 1. The player must exist, since with no row moveToFirst
	 * leaves nothing for getInt to read.
	 */
	public static boolean isPlaying(int team, int numero) {
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
		boolean r = false;
		String[] columns = { "PLAYING" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getInt(0) == 1) {
				r = true;
				cursor.close();
			}
		}
		return r;
	}

	/**
	 * Adds SCORE over every event of the team's players, placeholder included. Fouls and other
	 * events store 0, so only baskets add to it.
	 */
	public static int getTeamScore(int team) {
		int result = 0;
		Cursor cursor = database.rawQuery("SELECT SUM(M.SCORE) FROM MATCH M  INNER JOIN JOUEUR J ON J._IDJ=M._IDJ WHERE J.EQUIPE = ? ", new String[] { String.valueOf(team) });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
				cursor.close();
			}
		}
		return result;
	}

	public static synchronized void lockDatabase() {
	}

	/**
	 * Moves the player's events to the team placeholder before deleting the row, inside one
	 * transaction, so team scores and fouls keep their totals. If there is no placeholder,
	 * getPlayerId gives -1 and the events get _IDJ -1.
	 */
	public static void removePlayer(int team, int numero) {
		database.beginTransaction();
		try {

			ContentValues cv = new ContentValues();
			cv.put("_IDJ", getPlayerId(team, -1));
			long id_joueur = getPlayerId(team, numero);

			database.update("MATCH", cv, "_IDJ=?", new String[] { String.valueOf(id_joueur) });

			String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
			String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
			database.delete("JOUEUR", whereClause, whereArgs);
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Stores the same codes as insertEvent and skips the same ones, but finds the player by team
	 * and shirt number. Its flag update matches by team and number too, so it works even when no
	 * row was stored.
	 */
	public static void insertTimedEvent(int code, int periode, long time, int team, int numero, float x, float y) {
		long f = 0;
		if (!(time <= 0 & (code == 2 | code == 3)) && code != 31) {
			ContentValues values = new ContentValues();
			if ((code & 64) == 64) {
				f = 1;
			}
			values.put("FAUTE", f);
			values.put("CODE", code);
			values.put("X", x);
			values.put("Y", y);
			values.put("SCORE", 0);
			values.put("PERIODE", periode);
			values.put("TIME", time);

			String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
			String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
			long result = -1;
			String[] columns = { "_IDJ" };
			Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					result = cursor.getInt(0);
					cursor.close();
				}
			}
			values.put("_IDJ", result);
			long id = database.insert("MATCH", null, values);
			if (BasketMainActivity.matchState != 0) {
				BasketMainActivity.bluetooth.write("MAT/" + id + "/" + result + "/" + code + "/" + time + "/" + periode + "/" + f + "/0/128/128");
			}
		}
		if (code == 2) {
			setPlaying(team, numero, false);
		}
		if (code == 3) {
			setPlaying(team, numero, true);
		}
	}

	/**
	 * Only flags the row. purgeDeletedPlayers later removes flagged players, while
	 * restoreDeletedPlayers clears the flags.
	 */
	public static void setPlayerDeleted(int team, int numero, boolean deleted) {
		ContentValues values = new ContentValues();
		int del = 0;
		if (deleted) {
			del = 1;
		}
		values.put("DEL", del);
		String whereClause = "EQUIPE=" + team + " AND NUM_JOUEUR = " + numero;
		database.update("JOUEUR", values, whereClause, null);
	}

	/**
	 * Closes a period once, the counterpart of startPeriode. It returns for periods below 1 and
	 * when any code 5 already exists in the period. Each player with PLAYING = 1 gets a code 5
	 * exit at the given time through insertEvent, which stores code 5 at any time. Every row is
	 * written in one transaction.
	 */
	public static void recordPeriodEvents(int periode, long time) {
		if (periode < 1) {
			return;
		}
		if (hasEvent(5, periode)) {
			return;
		}

		database.beginTransaction();
		try {
			Cursor team1Players = queryPlayers(1, -1, false);
			if (team1Players != null) {
				if (team1Players.getCount() > 0) {
					team1Players.moveToFirst();
					do {
						if (team1Players.getInt(team1Players.getColumnIndex("PLAYING")) == 1) {
							// Column 0 of queryPlayers is J._IDJ, which insertEvent stores
							// directly as the player id.
							insertEvent(5, periode, time, team1Players.getInt(0));
						}
					} while (team1Players.moveToNext());
				}
			}
			Cursor team2Players = queryPlayers(2, -1, false);
			if (team2Players != null) {
				if (team2Players.getCount() > 0) {
					team2Players.moveToFirst();
					do {
						if (team2Players.getInt(team2Players.getColumnIndex("PLAYING")) == 1) {
							insertEvent(5, periode, time, team2Players.getInt(0));
						}
					} while (team2Players.moveToNext());
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns the team's real players for all periods, without detail columns, sorted by shirt
	 * number; placeholders and numbers 500 and 501 are left out.
	 */
	private static Cursor queryPlayers(int team, int periode, boolean detail) {
		return queryPlayerStats(team, periode, detail, false, false, false);
	}

	/**
	 * Falls back to the default name resource when the team has no EQUIPE row; any team other than
	 * 1 gets the second default.
	 */
	public static String getTeamName(int team) {
		String nom = "";
		String[] columns = { "NOM" };
		String whereClause = "EQUIPE =? ";
		String[] whereArgs = { String.valueOf(team) };
		Cursor cursor = database.query("EQUIPE", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			nom = cursor.getString(0);
			cursor.close();
		} else {
			if (team == 1) {
				nom = context.getString(StringResources.EquipeA_nom_defaut);
			} else {
				nom = context.getString(StringResources.EquipeB_nom_defaut);
			}
		}

		return nom;
	}

	/*
	 * Copie les evenements des joueurs a supprimer vers ceux du joueur nul de
	 * leur equipe, puis supprime les joueurs a supprimer
	 */
	public static void purgeDeletedPlayers() {
		database.beginTransaction();
		try {
			database.execSQL("UPDATE MATCH SET _IDJ= ( SELECT _IDJ FROM JOUEUR WHERE NUM_JOUEUR = -1 AND EQUIPE=1 ) WHERE _IDJ IN ( SELECT _IDJ FROM JOUEUR WHERE DEL =1 AND EQUIPE=1) ;");
			database.execSQL("UPDATE MATCH SET _IDJ= ( SELECT _IDJ FROM JOUEUR WHERE NUM_JOUEUR = -1 AND EQUIPE=2 ) WHERE _IDJ IN ( SELECT _IDJ FROM JOUEUR WHERE DEL =1 AND EQUIPE=2) ;");
			// The delete runs after both reassignments in the same transaction, so events of
			// flagged players in teams 1 and 2 are reassigned to the placeholder before the player
			// rows go. Flagged players of any other team are deleted without that step.
			database.delete("JOUEUR", "DEL = 1", null);
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
		}
	}

	public static boolean playerExists(int team, int numero) {
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
		boolean res = false;
		String[] columns = { "_IDJ" };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {

			if (cursor.getCount() > 0) {
				res = true;
			}
			cursor.close();
		}
		return res;
	}

	/**
	 * With no EQUIPE row, team 1 defaults to 0 and every other team to 1, the same values
	 * resetDatabase writes.
	 */
	public static int getTeamStyle(int team) {
		int style = 0;
		String[] columns = { "STYLE" };
		String whereClause = "EQUIPE =? ";
		String[] whereArgs = { String.valueOf(team) };
		Cursor cursor = database.query("EQUIPE", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			style = cursor.getInt(0);
			cursor.close();
		} else {
			if (team == 1) {
				style = 0;
			} else {
				style = 1;
			}
		}

		return style;
	}

	public static void restoreDeletedPlayers() {
		ContentValues values = new ContentValues();
		values.put("DEL", 0);
		database.update("JOUEUR", values, "DEL= 1", null);
	}

	/**
	 * Serves as the once-only marker check for startPeriode (code 1) and recordPeriodEvents (code
	 * 5).
	 */
	public static boolean hasEvent(int code, int periode) {
		boolean r = false;
		String[] columns = { "_IDE" };
		String whereClause = "CODE =? AND PERIODE=?";
		String[] whereArgs = { String.valueOf(code), String.valueOf(periode) };
		Cursor cursor = database.query("MATCH", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				r = true;
			}
			cursor.close();
		}
		return r;
	}

	/**
	 * -1 means the whole match and falls through to getTeamScore; otherwise the sum is limited to
	 * period p.
	 */
	public static int getTeamScoreInPeriod(int team, int p) {
		int result = 0;

		if (p == -1) {
			result = getTeamScore(team);
		} else {
			Cursor cursor = database.rawQuery("SELECT SUM(M.SCORE) FROM MATCH M  INNER JOIN JOUEUR J ON J._IDJ=M._IDJ WHERE J.EQUIPE = ? AND M.PERIODE = ? ", new String[] { String.valueOf(team), String.valueOf(p) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					result = cursor.getInt(0);
					cursor.close();
				}
			}
		}

		return result;

	}

	/**
	 * Returns one aggregate row per team value, so placeholder teams such as 10 can show up too.
	 * LANCER adds a fixed weight of 1, 2 or 3 for each code listed and 0 for any other code.
	 * SUM(1) counts the joined rows. A periode of -1 removes the WHERE clause and passes null
	 * arguments.
	 */
	public static Cursor queryTeamStats(int periode) {
		String where = "WHERE PERIODE=?";
		String[] whereArgs = { String.valueOf(periode) };
		if (periode == -1) {
			where = "";
			whereArgs = null;
		}
		return database.rawQuery("SELECT J.EQUIPE, SUM(M.FAUTE) AS FAUTE , SUM(CASE  WHEN M.CODE = '65' THEN 1 WHEN M.CODE = '66' THEN 2" + " WHEN M.CODE = '81' THEN 1 WHEN M.CODE = '82' THEN 2 WHEN M.CODE = '83' THEN 3 WHEN M.CODE = '97' THEN 1"
				+ " WHEN M.CODE = '98' THEN 2 WHEN M.CODE = '99' THEN 3 WHEN M.CODE = '73' THEN 1 WHEN M.CODE = '74' THEN 2"
				+ " WHEN M.CODE = '75' THEN 3 WHEN M.CODE = '67' THEN 3 ELSE 0 END) AS LANCER, SUM(M.SCORE) AS SCORE" + " , SUM(SCORE==1) AS PANIER_1 , SUM(SCORE==2) AS PANIER_2 , SUM(SCORE==3) AS PANIER_3" + " , SUM(CODE='129') AS EVENT_UN , SUM(CODE='130') AS EVENT_DEUX , SUM(CODE='131') AS EVENT_TROIS"
				+ " , SUM(CODE='132') AS EVENT_VOL" + " , SUM(CODE='133') AS EVENT_PERTE , SUM(CODE='134') AS EVENT_PASSE" + " , SUM(CODE='136') AS EVENT_REBOND_D" + " , SUM(CODE='135') AS EVENT_REBOND_O" + " , SUM(CODE='137') AS EVENT_CONTRE"
				+ " , SUM(1) " + " FROM JOUEUR J  LEFT OUTER JOIN MATCH M ON J._IDJ=M._IDJ " + where + " GROUP BY J.EQUIPE ORDER BY J.EQUIPE ASC", whereArgs);
	}

	/**
	 * Wipes all three tables and writes the defaults again. That means teams 1 and 2 with styles 0
	 * and 1, placeholders for teams 1, 2 and 10, and players numbered 4 to 9 in each team, which
	 * is six per team.
	 */
	public static void resetDatabase() {
		database.delete("MATCH", null, null);
		database.delete("JOUEUR", null, null);
		database.delete("EQUIPE", null, null);
		ContentValues values = new ContentValues();
		values.put("EQUIPE", 1);
		values.put("NOM", context.getString(StringResources.EquipeA_nom_defaut));
		values.put("STYLE", 0);
		database.insert("EQUIPE", null, values);
		values.put("EQUIPE", 2);
		values.put("NOM", context.getString(StringResources.EquipeB_nom_defaut));
		values.put("STYLE", 1);
		database.insert("EQUIPE", null, values);
		addPlayer(1, "", -1, "");
		addPlayer(2, "", -1, "");
		addPlayer(10, "", -1, "");
		for (int i = 4; i <= 9; i++) {
			addPlayer(1, "", i, "");
			addPlayer(2, "", i, "");
		}
	}

	/**
	 * A p of -1 becomes PERIODE>=-1, so every period counts; placeholder events are included, so
	 * team fouls are counted as well.
	 */
	public static int getTeamFouls(int team, int p) {
		int result = 0;
		String where = " AND M.PERIODE=?";
		if (p == -1) {
			where = " AND M.PERIODE>=?";

		}
		Cursor cursor = database.rawQuery("SELECT SUM(M.FAUTE) FROM MATCH M  INNER JOIN JOUEUR J ON J._IDJ=M._IDJ WHERE J.EQUIPE = ? " + where, new String[] { String.valueOf(team), String.valueOf(p) });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * For one period this is the largest TIME recorded in it, or the period length saved in PREF
	 * (minutes, returned in ms) while it has none. For -1 the per-period maxima are added, e.g.
	 * 600 + 600 + 450 = 1650.
	 */
	public static long getPeriodTime(int p) {
		long td = 0;
		Cursor cursor;
		if (p != -1) {
			cursor = database.rawQuery("SELECT MAX(MATCH.TIME) FROM MATCH WHERE PERIODE=?", new String[] { String.valueOf(p) });
			// MAX over an empty period yields no value, so the saved length from PREF is used
			// instead. Period 0 uses the preparation time. Example: a prefPeriodeTime of 10 gives
			// 10 * 60000 = 600000 ms.
			if (!cursor.moveToFirst() || cursor.isNull(0)) {
				if (p == 0) {
					td = getPreference("prefPreparationTime") * 60000L;
				} else {
					// Periods past the saved number of regular periods use the extra-time length.
					if (p <= getPreference("prefNbPeriode")) {
						td = getPreference("prefPeriodeTime") * 60000L;
					} else {
						td = getPreference("prefProlongationTime") * 60000L;
					}

				}
			} else {
				cursor.moveToFirst();
				td = cursor.getLong(0);

			}

		} else {

			// Returns one maximum per period that has events, period 0 included, and adds them up.
			cursor = database.rawQuery("SELECT MAX(MATCH.TIME) FROM MATCH GROUP BY PERIODE", null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					td += cursor.getLong(0);
					cursor.moveToNext();
				}

			}
		}
		return td;
	}

	/**
	 * Keeps the EQUIPE rows, so team names and styles survive, and recreates only the three
	 * placeholders.
	 */
	public static void clearMatchesAndPlayers() {
		database.delete("MATCH", null, null);
		database.delete("JOUEUR", null, null);
		addPlayer(1, "", -1, "");
		addPlayer(2, "", -1, "");
		addPlayer(10, "", -1, "");
	}

	public static int getPlayerFouls(int team, int numero) {
		int result = 0;

		// An aggregate query, so one row always comes back even for an unknown player.
		Cursor cursor = database.rawQuery("SELECT SUM(M.FAUTE) FROM JOUEUR J  INNER JOIN MATCH M ON J._IDJ=M._IDJ WHERE J.EQUIPE=? AND J.NUM_JOUEUR=?", new String[] { String.valueOf(team), String.valueOf(numero) });
		cursor.moveToFirst();
		result = cursor.getInt(0);
		cursor.close();

		return result;
	}

	/**
	 * Every MATCH row with its columns in the order listed; the caller owns the cursor.
	 */
	public static Cursor queryAllEvents() {
		return database.rawQuery("SELECT  _IDE, _IDJ, PERIODE, TIME, CODE, FAUTE, SCORE, X, Y FROM MATCH", new String[0]);
	}

	public static int getMaxPeriod() {
		int result = 0;

		Cursor cursor = database.rawQuery("SELECT MAX(MATCH.PERIODE) FROM MATCH", null);
		if (cursor != null) {
			cursor.moveToFirst();
			result = cursor.getInt(0);

		}
		return result;
	}

	public static int getTeamTimeouts(int team, int p) {
		int result = 0;
		String where = " AND M.PERIODE=?";
		if (p == -1) {
			where = " AND M.PERIODE>=?";

		}
		// Counts the team's code 32 events; COUNT(M.FAUTE) counts rows whose FAUTE is not NULL.
		Cursor cursor = database.rawQuery("SELECT COUNT(M.FAUTE) FROM MATCH M  INNER JOIN JOUEUR J ON J._IDJ=M._IDJ WHERE J.EQUIPE = ? " + where + " AND M.CODE = 32", new String[] { String.valueOf(team), String.valueOf(p) });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);

			}
		}
		return result;
	}

	/**
	 * Returns an empty string when no such player exists.
	 */
	public static CharSequence getPlayerName(int team, int numero) {
		String nom = "";
		String[] columns = { "NOM_JOUEUR" };
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				nom = cursor.getString(0);
			}
		}

		return nom;
	}

	/**
	 * Swaps the team numbers of all player rows through a parking value of 666, because renaming 2
	 * to 1 directly would merge both teams into one. Events follow their players because MATCH
	 * refers to _IDJ. EQUIPE names and styles are not swapped, and any player already under 666
	 * would end up in team 2.
	 */
	public static void swapTeams() {
		database.beginTransaction();
		try {
			ContentValues parkTeam1 = new ContentValues();
			parkTeam1.put("EQUIPE", 666);
			database.update("JOUEUR", parkTeam1, "EQUIPE=?", new String[] { String.valueOf(1) });

			ContentValues team2To1 = new ContentValues();
			team2To1.put("EQUIPE", 1);
			database.update("JOUEUR", team2To1, "EQUIPE=?", new String[] { String.valueOf(2) });

			ContentValues team1To2 = new ContentValues();
			team1To2.put("EQUIPE", 2);
			database.update("JOUEUR", team1To2, "EQUIPE=?", new String[] { String.valueOf(666) });

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns an empty string when no such player exists.
	 */
	public static String getPlayerLicence(int team, int numero) {
		String licence = "";

		String[] columns = { "LICENCE" };
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				licence = cursor.getString(0);
			}
		}

		return licence;
	}

	/**
	 * True only when both JOUEUR and MATCH are empty. After resetDatabase or
	 * clearMatchesAndPlayers it is false, because placeholders are always added.
	 */
	public static boolean isEmpty() {

		boolean result = true;
		Cursor cursor = database.query("JOUEUR", new String[] { "_IDJ" }, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			result = false;
		} else {
			cursor = database.query("MATCH", new String[] { "_IDE" }, null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.close();
					result = false;
				}

			}
		}

		return result;
	}

	/**
	 * Returns -1 when no row matches; removePlayer relies on this when a placeholder is missing.
	 */
	public static long getPlayerId(int team, int numero) {
		long result = -1;
		String[] columns = { "_IDJ" };
		String whereClause = "EQUIPE =? AND NUM_JOUEUR=?";
		String[] whereArgs = { String.valueOf(team), String.valueOf(numero) };
		Cursor cursor = database.query("JOUEUR", columns, whereClause, whereArgs, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				result = cursor.getLong(0);
			}
		}

		return result;
	}

	/**
	 * Replaces the whole PREF table with the current settings, each read as text with a default,
	 * plus the clock's remaining value. getPreference and loadPreferencesFromDb read them back
	 * later.
	 */
	public static void savePreferencesToDb() {

		String[] columns = { "CLEF", "VAL" };
		Cursor cursor = database.query("PREF", columns, null, null, null, null, null, null);
		if (cursor != null) {
			// Every old row is deleted before the inserts, so each key appears only once.
			database.delete("PREF", null, null);
			cursor.close();
		}
		// One ContentValues is reused, and each pair of puts overwrites both CLEF and VAL before
		// the next insert.
		ContentValues values = new ContentValues();
		values.put("CLEF", "prefPreparationTime");
		values.put("VAL", BasketMainActivity.preferences.getString("prefPreparationTime", "3"));
		database.insert("PREF", null, values);

		values.put("CLEF", "prefProlongationTime");
		values.put("VAL", BasketMainActivity.preferences.getString("prefProlongationTime", "5"));
		database.insert("PREF", null, values);

		values.put("CLEF", "prefNbPeriode");
		values.put("VAL", BasketMainActivity.preferences.getString("prefNbPeriode", "4"));
		database.insert("PREF", null, values);

		values.put("CLEF", "prefPeriodeTime");
		values.put("VAL", BasketMainActivity.preferences.getString("prefPeriodeTime", "10"));
		database.insert("PREF", null, values);

		values.put("CLEF", "prefNbFauteJoueur");
		values.put("VAL", BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));
		database.insert("PREF", null, values);

		values.put("CLEF", "prefNbFauteEquipe");
		values.put("VAL", BasketMainActivity.preferences.getString("prefNbFauteEquipe", "5"));
		database.insert("PREF", null, values);

		values.put("CLEF", "PeriodeCours");
		values.put("VAL", "" + BasketMainActivity.preferences.getString("PeriodeCours", "0"));
		database.insert("PREF", null, values);
		values.put("CLEF", "CHRONO");
		values.put("VAL", String.valueOf(Chrono.getRemaining()));
		database.insert("PREF", null, values);

	}

	/**
	 * Lists the shirt numbers that have a code 4 entry in the period, in ascending order. It
	 * returns "-" when there are none.
	 */
	public static String getPlayerNumbersList(int team, int periode) {
		String result = "-";
		Cursor cursor = database.rawQuery("SELECT J.NUM_JOUEUR FROM JOUEUR J  JOIN MATCH M  ON J._IDJ=M._IDJ WHERE J.EQUIPE=? AND M.PERIODE=? AND M.CODE=4 ORDER BY J.NUM_JOUEUR ASC", new String[] { String.valueOf(team), String.valueOf(periode) });
		if (cursor != null && cursor.getCount() != 0) {
			result = "";
			cursor.moveToFirst();
			do {
				result += ", " + cursor.getInt(0);
			} while (cursor.moveToNext());
			// Each number was added as ", n", and substring(1) drops only the first comma.
			// Example: 4 and 7 build ", 4, 7", which gives " 4, 7" with its leading space.
			result = result.substring(1);
		}

		return result;
	}

	/**
	 * Copies every PREF row into the shared preferences as strings, including PeriodeCours and
	 * CHRONO. An empty table makes no changes. apply() writes asynchronously.
	 */
	public static void loadPreferencesFromDb() {
		Cursor cursor = database.query("PREF", new String[] { "CLEF", "VAL" }, null, null, null, null, null, null);
		if (cursor != null) {
			SharedPreferences.Editor e = BasketMainActivity.preferences.edit();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				e.putString(cursor.getString(cursor.getColumnIndex("CLEF")), cursor.getString(cursor.getColumnIndex("VAL")));
				cursor.moveToNext();
			}
			e.apply();
			cursor.close();

		}

	}
}
