/*
 * Holds the cells of a PDF layout read from inline XML elements under the root bx, and finds cells
 * by name or by name and number.
 */
package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "bx")
class PdfCellList {

	@ElementList(inline=true)
	private List<PdfCell> cells;

	public PdfCell getCell(int index) {
		return(cells.get(index));
	}

	/**
	 * The scan runs from the end and returns the last match; when nothing matches, it stops at
	 * index 0 and returns null. The list must not be empty.
	 */
	public PdfCell findCellByName(String name) {
		int i=0;
		// Recherche en partant de la fin de la liste
		for (i=cells.size()-1;(!cells.get(i).name.equals(name))&&(i>0);i--);
		if(cells.get(i).name.equals(name)) return(cells.get(i));
		else  return null;
	}
	
	public PdfCell findCellByNameAndNumber(String name, int number) {
		int i;
		
		for (i = cells.size() - 1;(!(cells.get(i).name.equals(name)&&cells.get(i).number==number))&&(i>0);i--);
		if (cells.get(i).name.equals(name)&&cells.get(i).number==number) return (cells.get(i));
		else return (null);
	}
	
	public List<PdfCell> getCells() {
		return cells;
	}	
}
