/*
 * Simple XML model of a group of PdfCell elements listed inline; findPlayer looks one up by name.
 */
package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class PlayerGroup
{
    @ElementList(inline=true)
    private List<PdfCell> players;

    public PdfCell getPlayer(int i) {return players.get(i);}

    public PdfCell findPlayer(String name)
    {
        // Scanning from the end means the last of several same-named players is returned.
        int index = players.size()-1;
        while(!players.get(index).name.equals(name) && index>0) index--;
        if(!players.get(index).name.equals(name)) return null;
        else return players.get(index);
    }

    public List<PdfCell> getPlayers() {return this.players;}
}
