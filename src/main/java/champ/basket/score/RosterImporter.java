package champ.basket.score;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.simpleframework.xml.core.Persister;

/**
 * Imports the two team rosters from an archive: extracts equipe_a.xml and equipe_b.xml into
 * /basket, then adds their players to the database.
 */
public class RosterImporter
{
	// Lecture d'un fichier d'équipe extrait dans /basket :
	private static boolean parseXml(String fName)
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// A parse error is printed and gives false, and the import carries on with the other team.
		boolean parsed = false;
		try {
			SAXParser saxParser = factory.newSAXParser();
			// The SAX pass adds the players to the database; the Persister read below only logs
			// their display names.
			saxParser.parse(new File(Environment.getExternalStorageDirectory() + "/basket/" + fName), new  RosterSaxHandler());
			parsed = true;

			Persister serializer = new Persister();
			PlayerList playerList = serializer.read(PlayerList.class, new File(Environment.getExternalStorageDirectory()+ "/basket/" + fName));
			for(int i=0; i<playerList.getPlayers().size(); i++) Log.v("EMarque", "simple:" + ((PlayerInfo) playerList.getPlayers().get(i)).getDisplayName());

		} catch(Exception e) { e.printStackTrace(); }
		return parsed;
	}

	/**
	 * Read and incremented by RosterSaxHandler while parsing; set them before each parseXml call.
	 */
	static int teamIndex;
	static int playerIndex;

	public static boolean importTeams(File file, Context context) // IMPORTER LES EQUIPES
	{
		boolean success = true;
		try {
			// Both files are extracted before the database is cleared.
			if (!extractEntry(file, "equipe_a.xml") || !extractEntry(file, "equipe_b.xml")) return false;
		} catch (FileNotFoundException e) { e.printStackTrace(); return false; }

		BasketMainActivity.startPeriodTimer();
		new MatchDatabase(context);

		// Must run before parsing, because the handler adds players directly.
		MatchDatabase.clearMatchesAndPlayers();	// Effacer tous les joueurs et les matches de la base de données
		MatchDatabase.resetTeams("A", 0, "B", 1); // Effacer le nom des équipes

		// Import des joueurs de chaque équipe :
		teamIndex = 1;
		// Numbering restarts at 4 for each team, e.g. three players get 4, 5, 6.
		playerIndex = 4;
		success &= parseXml("equipe_a.xml");
		teamIndex = 2;
		playerIndex = 4;
		success &= parseXml("equipe_b.xml");

		MatchDatabase.lockDatabase(); // Verrouillage des informations en base
		return success;
	}

	// Extrait de l'archive les entrées dont le nom contient name vers /basket/name
	private static boolean extractEntry(File file, String name) throws FileNotFoundException
	{
		// Returns false on a read or write error, otherwise true, even if no entry matched.
		try (FileInputStream fin = new FileInputStream(file);
				ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin))) {
			ZipEntry ze = null;
			byte[] buffer = new byte[1024];
			while((ze = zin.getNextEntry()) != null)
			{
				Log.v("EMarque", "entry :" + ze);
				// Matches by substring, so "x/equipe_a.xml" is also written to
				// /basket/equipe_a.xml; a later match overwrites an earlier one.
				if(ze.getName().contains(name))
				{
					FileOutputStream fout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/basket/" + name);
					int n;
					try { while((n = zin.read(buffer)) != -1) { fout.write(buffer, 0, n); Log.v("EMarque", "content :" + buffer); } }
					finally { fout.close(); }
				}
				zin.closeEntry();
			}
		}
		catch(IOException e) { e.printStackTrace(); return false; }

		return true;
	}
}
