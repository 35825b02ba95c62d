package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * All three lists are inline, so their entries sit directly under the root element with no
 * wrapping element per list.
 */
@Root
class ScoreData {

    @ElementList(inline=true)
    private List<TeamData> itemList;

    @ElementList(inline=true)
    private List<PdfCell> cellList;

    @ElementList(inline=true)
    private List<Section> sectionList;

    /**
     * Returns null when the list was never filled or the index is at or past the end.
     */
    public TeamData getItem(int i)
    {
        if (itemList == null || i >= itemList.size()) return null;
        return itemList.get(i);
    }
    // searches from the end; the first entry is returned when no later one matches
    public Section findSection (String name)
    {
        // Ends at -1 only for an empty list, which gives null. When names repeat, the last
        // matching entry wins. A null sectionList throws here.
        int i;
        for (i=sectionList.size()-1; i>0;i--)
        {
            Section elt=sectionList.get(i);
            if (elt.getName().equals(name))
                break;
        }
        if (i<0) return null;
        return sectionList.get(i);
    }
    public List<Section> getSectionList() {
        return sectionList;
    }
    // searches from the end; the first entry is returned when no later one matches
    public PdfCell findCell (String name)
    {
        // Same rule as findSection: null for an empty list, and the last match wins when names
        // repeat.
        int i;
        for (i=cellList.size()-1; i>0;i--)
        {
            PdfCell elt=cellList.get(i);
            if (elt.name.equals(name))
                break;
        }
        if (i<0) return null;
        return cellList.get(i);
    }
    public List<TeamData> getItemList() {
        return itemList;
    }

    public List<PdfCell> getCellList() {
        return cellList;
    }
}
