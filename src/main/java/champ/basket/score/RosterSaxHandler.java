/*
 * SAX handler that turns each licencie element of a roster file into a player row in
 * MatchDatabase. RosterImporter must set the static teamIndex and playerIndex before each parse.
 * Each finished licencie is added to that team under that index, which then goes up by one, so
 * starting at 4 the players get 4, 5, 6 and so on.
 */
package champ.basket.score;

import android.util.Log;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

class RosterSaxHandler extends DefaultHandler
{
    private String   licence;
    private String   lastName;
    private String   firstName;
    private Boolean  inLastName;
    private Boolean  inFirstName;
    /**
     * Created at every element other than licencie and emptied at the end of nom or prenom; SAX
     * may split text over several characters calls, so they are appended.
     */
    private StringBuffer    textBuffer;

    public RosterSaxHandler(){}

    @Override
    public void characters(char[] ch, int start, int length) // startElement() met fin à tout texte précédent, créé un nouveau buffer le cas échéant
    {
        String decodedStr = new String(ch, start, length);
        if(textBuffer != null) textBuffer.append(decodedStr);
    }

    @Override
    public void endDocument(){System.out.println("Fin du parsing");}

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
    {
        if(qName.equals("licencie")) // fin d'un licencié : ajout du joueur en base avec ses nom, prénom et licence
        {
            Log.v("EMarque", lastName + " " + firstName + "#" + RosterImporter.playerIndex + "/" + licence);
            // The stored name is the last name, a space, then the first name, e.g. nom A and
            // prenom B give "A B".
            MatchDatabase.addPlayer(RosterImporter.teamIndex, lastName + " " + firstName, RosterImporter.playerIndex, licence);
            RosterImporter.playerIndex ++;
        }
        else if(qName.equals("nom"))
        {
            lastName = textBuffer.toString();
            textBuffer = null;
            inLastName = false;
        }
        else if(qName.equals("prenom"))
        {
            firstName = textBuffer.toString();
            textBuffer = null;
            inFirstName = false;
        }
    }

    // Pas de résolution des entités externes
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
    {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument(){System.out.println("Début du parsing");}

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
    {
        if(qName.equals("licencie"))
        {
            licence = atts.getValue("licence");
            // Reset so a licencie lacking nom or prenom gets empty parts, not the previous
            // player's.
            lastName = "";
            firstName = "";
        }
        else // Autres balises :
        {
        	textBuffer = new StringBuffer();
        	if(qName.equals("nom")) inLastName = true;
        	else if(qName.equals("prenom")) inFirstName = true;
        }
    }
}
