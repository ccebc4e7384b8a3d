package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does, a launcher and not a test (the test run leaves it out):
 * SplashActivity under Robolectric against the stand-in server, following the screens it opens
 * until one stays; prints the texts on that screen and writes target/screenshots/start.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Marked as a test only so that -Dtest can run it. The class comment says the test run leaves
     * it out.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandIn.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Follows each screen the current one starts. The loop ends when one opens nothing within
        // 5 s.
        for (Intent next = waitForNext(screen); next != null; next = waitForNext(screen)) {
            // The intent must name its component. An intent without one makes getComponent() null
            // here.
            Class<? extends Activity> opened = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(opened, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Settled on " + screen.getClass().getSimpleName() + ", showing:");
        printTexts(root);

        // The window must be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshots/start.png");
        // An existing directory is fine, since the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The screen the activity opens within 5 s of real time (its clock moving with it), or null. */
    private static Intent waitForNext(Activity screen) throws InterruptedException {
        // Each pass moves the looper 100 ms and sleeps 20 ms, so splash delays pass while real
        // threads answer.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text prints its hint in brackets. With neither text nor hint, nothing
            // prints.
            if (text.length() > 0 || hint != null) {
                System.out.println("  " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
