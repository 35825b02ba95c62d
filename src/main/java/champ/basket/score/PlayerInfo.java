/*
 * Simple XML mapping of a player: root "cc", elements "a" and "b" required, "c" optional, read
 * into firstName, lastName and nickname.
 */
package champ.basket.score;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "cc")
class PlayerInfo {
	@Element(name = "a")
	private String firstName;
	@Element(name = "b")
	private String lastName;
	@Element(name = "c", required=false)
	private String nickname;

	public PlayerInfo() {
	}

	/**
	 * With a nickname, lastName is dropped and there is no space: firstName followed by the
	 * nickname in parentheses.
	 */
	public String getDisplayName() {
        if (nickname != null )
        	return firstName + "(" + nickname + ")";
        else
        	return firstName + " " + lastName;
    }

}
