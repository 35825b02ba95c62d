/*
 * Runs the app the way a launcher would and reports what its first screen shows, for a person to
 * inspect rather than to assert anything. TestApp.start() supplies the activity, and the looper is
 * then drained. After that, the view tree under the content frame is printed depth first, the
 * options menu is filled and printed, and the decor view is drawn into a PNG.
 */
package champ.basket.score;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program: launches champ.basket.scoredemo.Main inside Robolectric as a launcher would, follows it to
 * BasketMainActivity, prints what the screen shows and its options menu, and saves a picture of it.
 * Run with: mvn -q test -Dtest=StartApp (left out of the normal test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BasketMainActivity activity = TestApp.start();
        // Runs the tasks posted to the main thread during start-up, so that layout and any
        // deferred updates are done before the tree is printed and drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + activity.getClass().getName() + " is running ===");
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content), "  ");
        // The activity fills this plain menu itself. onPrepareOptionsMenu must come after
        // onCreateOptionsMenu because it adjusts the items that the first call created.
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                System.out.println("menu: " + item.getTitle() + (item.isEnabled() ? "" : " (disabled)"));
            }
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this depends on the decor view having
        // been laid out; the configured 1024x768 dp screen gives it a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property, when given, replaces the default folder, which is
        // relative to the working directory.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per view, then recurses into children with two more spaces of indent. A view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids with no resource entry make the lookup throw, so the raw id is printed in hex
            // instead.
            return Integer.toHexString(view.getId());
        }
    }
}
