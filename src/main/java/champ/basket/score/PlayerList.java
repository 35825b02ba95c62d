/*
 * Simple XML root "cd" holding an inline list of "a" entries; the empty constructor lets the
 * library build it.
 */
package champ.basket.score;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "cd")
class PlayerList {
	@ElementList(name = "a", inline=true)
	private List players;

	public PlayerList() {

	}

	public List getPlayers() {
		return players;
	}

}
