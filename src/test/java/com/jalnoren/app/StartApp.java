/*
 * Runs the app instead of testing it. It starts Backend and launches the activity named by the
 * activity property, or LauncherActivity by default, with string extras. It lets the activity
 * settle for about 2 s, prints each visible non-empty text in tree order and draws the screen into
 * target/screen.png.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.stubs.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts App, the backend stand-in and the launcher (or
 * -Dactivity=class with -Dextras=key=value,...), prints the texts on screen and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.BackendFirstApp.class)
public class StartApp {

    /**
     * App with the backend stand-in already serving at the manifest's SERVER_URL when the modules
     * start.
     */
    public static class BackendFirstApp extends App {
        @Override
        public void onCreate() {
            // The backend on port 8765 is started before super.onCreate, so it is already serving
            // while the app creates itself.
            Backend.start(8765);
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent intent = new Intent(App.get(), Class.forName(System.getProperty("activity", LauncherActivity.class.getName())));
        // Entries are comma-separated, and each is split at its first '='. For example, id=7,a=b=c
        // gives id→"7" and a→"b=c". An entry without '=' is skipped, including the empty default,
        // so a value can hold '=' but not ','.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // The class is read back from the intent's component, so it is the one named in the
        // activity property.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds of a 100 ms sleep followed by a main-looper idle give background work
        // about 2 s to post its results before the screen is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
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
