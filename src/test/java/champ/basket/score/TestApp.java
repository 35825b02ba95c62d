/*
 * Starts BasketMainActivity under Robolectric the way a launch would. newProcess first resets the
 * static state that Robolectric keeps between tests. Then Main is built and set up, the intent it
 * started is taken, and BasketMainActivity is set up with that intent. The controller is kept in a
 * static field for later lifecycle calls.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import champ.basket.scoredemo.Main;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way a launcher does: Main, then the activity it starts. */
public final class TestApp {
    /**
     * Each start replaces this, so it refers to the latest activity started.
     */
    public static ActivityController<BasketMainActivity> controller;

    private TestApp() {
    }

    public static BasketMainActivity start() {
        return start(null);
    }

    /** extras, when given, are added to the intent that Main hands to BasketMainActivity. */
    public static BasketMainActivity start(Intent extras) {
        newProcess();
        // the host's part: a device has an ANDROID_ID, Robolectric leaves it null
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (shadowOf(main).getNextStartedActivityForResult() != null) ; // the same start, as Robolectric also lists it
        // Extras and data are merged into Main's own intent, so its target and flags are kept.
        // setData replaces Main's data, with null when extras carry none, and clears any type set
        // on the intent.
        if (extras != null) {
            intent.putExtras(extras);
            intent.setData(extras.getData());
        }
        controller = Robolectric.buildActivity(BasketMainActivity.class, intent).setup();
        return controller.get();
    }

    /** Robolectric keeps statics between tests: no database is open, no link, no scoreboard and no clock, as in a new process. */
    public static void newProcess() {
        BasketMainActivity.matchState = 0;
        if (BasketMainActivity.bluetooth != null) {
            BasketMainActivity.bluetooth.stop();
            BasketMainActivity.bluetooth = null;
        }
        try {
            // Fields are looked up by name, so a renamed field throws NoSuchFieldException, which
            // becomes an AssertionError below.
            setStatic(MatchDatabaseHelper.class.getDeclaredField("instance"));
            setStatic(MatchDatabase.class.getDeclaredField("database"));
            // Pairs of field name and value for Chrono's statics; Field.set unboxes each value
            // into its primitive field.
            Object[][] clock = {{"running", false}, {"startTime", 0L}, {"duration", -1L}, {"finished", true}};
            for (Object[] c : clock) {
                Field f = Chrono.class.getDeclaredField((String) c[0]);
                f.setAccessible(true);
                f.set(null, c[1]);
            }
            for (Field f : MainScoreFragment.class.getDeclaredFields()) {
                // Only statics whose type is a View, or exactly Activity, are cleared; other
                // MainScoreFragment statics keep the previous test's values.
                if (Modifier.isStatic(f.getModifiers()) && (View.class.isAssignableFrom(f.getType()) || f.getType() == Activity.class)) {
                    setStatic(f);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setAccessible lets private fields be cleared; a static final field would still throw
     * IllegalAccessException.
     */
    private static void setStatic(Field f) throws IllegalAccessException {
        f.setAccessible(true);
        f.set(null, null);
    }
}
