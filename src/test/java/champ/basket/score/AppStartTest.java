/*
 * Starts the main activity as on a fresh install through TestApp.start. It checks that both team
 * names show the default resource strings and that both scores read 0.
 */
package champ.basket.score;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallOpensTheScoreboard() {
        BasketMainActivity activity = TestApp.start();
        // The names are compared with string resources, not literals, so translated text does not
        // break the test.
        assertEquals(activity.getString(R.string.EquipeA_nom_defaut), text(activity, ViewIds.ly_main_nom1));
        assertEquals(activity.getString(R.string.EquipeB_nom_defaut), text(activity, ViewIds.ly_main_nom2));
        assertEquals("0", text(activity, ViewIds.ly_main_score1));
        assertEquals("0", text(activity, ViewIds.ly_main_score2));
    }

    private static String text(BasketMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
