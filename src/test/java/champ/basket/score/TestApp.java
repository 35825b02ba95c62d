package champ.basket.score;

import android.content.Intent;
import android.provider.Settings;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import champ.basket.scoredemo.Main;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way a launcher does: Main, then the activity it starts. */
public final class TestApp {
    public static ActivityController<BasketMainActivity> controller;

    private TestApp() {
    }

    public static BasketMainActivity start() {
        return start(null);
    }

    /** extras, when given, are added to the intent that Main hands to BasketMainActivity. */
    public static BasketMainActivity start(Intent extras) {
        // the host's part: a device has an ANDROID_ID, Robolectric leaves it null
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (extras != null) {
            intent.putExtras(extras);
            intent.setData(extras.getData());
        }
        controller = Robolectric.buildActivity(BasketMainActivity.class, intent).setup();
        return controller.get();
    }
}
