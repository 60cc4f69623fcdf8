/*
 * Boots the application and its main activity under Robolectric with native graphics on a tall 400
 * by 1600 dp screen. It then lets queued work settle for about five seconds before capturing the
 * home screen. The capture first walks the decor view tree printing visible texts, then renders
 * the same tree into a PNG. The base URL is written to preferences before the activity is built,
 * so the activity has it from its first start.
 */
package co.altaria.education;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.altaria.education.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's harness, not a test (tools/start.sh runs it by name): starts App and MainActivity
 * against the base URL given as -Dstart.baseUrl, prints the texts the home screen shows and saves its
 * picture to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class StartHarness {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // System.getProperty returns null when the property is absent, and that null is passed on
        // as is.
        app.getAppComponent().prefManager().setBaseUrl(System.getProperty("start.baseUrl"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fifty rounds of draining the main looper, each followed by a 100 ms real sleep, give
        // background work such as network responses about five seconds to post their results back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("---- home screen ----");
        print(root);
        // Measuring and laying out at the window's current size with EXACTLY specs forces a fresh
        // layout pass, so views changed while idling have up-to-date bounds before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The root must have a nonzero width and height here, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so gone or invisible views and
     * all their descendants are skipped; only TextViews with non-empty text are printed, in tree
     * order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
