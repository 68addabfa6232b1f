package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import support.AppTest;

/**
 * The start command (see README): starts the app the way the launcher does, against the backend
 * stand-in, lets it run a few seconds, then prints the screen showing and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity showing = Robolectric.buildActivity(activityOf(launcher), launcher).setup().get();
        List<String> under = new ArrayList<>();
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            // The clock moves with the run and each step draws a frame, as a device does: the
            // splash screen checks for its ad on each frame.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            showing.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            Intent next = shadowOf(showing).getNextStartedActivity();
            if (next != null && activityOf(next) != null) {
                if (!showing.isFinishing()) under.add(showing.getClass().getName());
                showing = Robolectric.buildActivity(activityOf(next), next).setup().get();
            }
            Thread.sleep(50);
        }
        View root = showing.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Showing: " + showing.getClass().getName());
        System.out.println("Under it: " + under);
        System.out.println("Texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The app's activity an intent starts, or null when it leaves the app. */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info == null ? null : info.activityInfo.name;
        return name == null ? null : Class.forName(name).asSubclass(Activity.class);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
