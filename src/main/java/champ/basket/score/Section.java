/*
 * XML-mapped section with a name read from attribute "a" and an inline list of PdfCell items.
 */
package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class Section {

	@Attribute(name = "a")
	private String name;
	@ElementList(inline = true)
	private List<PdfCell> items;

	/**
	 * Scans backward, so the last item with a matching name wins; if nothing matches down to index
	 * 0, it returns null.
	 */
	public PdfCell findItem(String nom) {
		int i = items.size() - 1;
		while (!items.get(i).name.equals(nom) && i > 0)
			i--;
		if (!items.get(i).name.equals(nom)) {
			return null;
		} else {
			return items.get(i);
		}

	}

	public List<PdfCell> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

}
