package com.jalnoren.app;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on screen: find a view by type and text, wait for background answers.
 */
public class Views {

    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Asserts the view is as wide as its text, or as its parent's room when the text is wider.
     */
    public static void assertFits(TextView view) {
        View parent = (View) view.getParent();
        float needed = view.getPaint().measureText(view.getText().toString()) + view.getTotalPaddingLeft() + view.getTotalPaddingRight();
        float room = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        assertTrue(view.getText() + ": " + view.getWidth() + " px", view.getWidth() >= Math.min(needed, room) - 1);
    }

    /**
     * Runs the main looper until done holds (5 s at most) and asserts it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
