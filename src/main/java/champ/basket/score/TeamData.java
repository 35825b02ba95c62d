/*
 * Simple XML model of team data holding three inline lists: PdfCellList items, PlayerGroup groups
 * and PdfCell members. The find methods scan members backward from the last entry, so the last
 * match wins.
 */
package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class TeamData
{
    @ElementList(inline=true)
    private List<PdfCellList> items;

    /**
     * Returns the last member whose name matches, or null when none does.
     */
    public PdfCell findMember(String name)
    {
        // An empty list starts at -1, so the loop is skipped and null returned.
        int index = members.size()-1;
        while(index>=0 && !members.get(index).name.equals(name)) index--;
        if(index<0) return null;
        else return members.get(index);
    }

    /**
     * Same scan, but both the name and the number must match.
     */
    public PdfCell findMemberByNumber(String name, int number)
    {
        int index = members.size()-1;
        while(index>=0 && (!members.get(index).name.equals(name) || members.get(index).number != number)) index--;
        if(index<0) return null;
        else return members.get(index);
    }

    @ElementList(inline=true)
    private List<PlayerGroup> groups;

    @ElementList(inline=true)
    private List<PdfCell> members;


    public TeamData(){}

    public PdfCellList getItem(int i)
    {
        return items.get(i);
    }
	
	public List<PlayerGroup> getGroups(){return groups;}
	public PlayerGroup getGroup(int i){return groups.get(i);}
	
	public List<PdfCell> getMembers(){return members;}
	public PdfCell getMember(int i){return members.get(i);}
}
