/*
 * Robolectric test of MainActivity's first start: the default preferences it stores and applies,
 * its upper-cased title and button texts, and its options menu with the Exit item. It also
 * provides assertAppFont, which NotFoundActivityTest reuses on menu titles.
 */
package com.syvenix.nuera_id.barcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.syvenix.nuera_id.barcode.reader.util.text.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The title's span carries the app font: DejaVu Sans, loaded from the assets. */
    static void assertAppFont(CharSequence text) {
        // The cast throws ClassCastException when the text carries no spans at all, as a plain
        // String does.
        Spanned spanned = (Spanned) text;
        TypefaceSpan[] spans = spanned.getSpans(0, spanned.length(), TypefaceSpan.class);
        // Exactly one TypefaceSpan must cover the text, no more and no fewer.
        assertEquals(1, spans.length);
        TextPaint paint = new TextPaint();
        // The span is applied to a fresh paint, and the typeface it leaves there must differ from
        // Typeface.DEFAULT.
        spans[0].updateDrawState(paint);
        assertNotEquals(Typeface.DEFAULT, paint.getTypeface());
    }

    @Test
    public void startsWithDefaultsTitleButtonsAndExitMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The null default makes a key that was never written fail the assertion instead of
        // matching a fallback.
        assertEquals("PORTRAIT", preferences.getString("screen_orientation", null));
        assertEquals("CAMERA", preferences.getString("scanning_device", null));
        // The stored PORTRAIT value has already been applied to the requested orientation during
        // setup.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        assertEquals("BARCODE READER", activity.getTitle().toString());
        assertAppFont(activity.getTitle());
        assertEquals("SCAN", ((Button) activity.findViewById(R.id.button_scan)).getText().toString());
        assertEquals("ABOUT", ((Button) activity.findViewById(R.id.button_about)).getText().toString());
        assertEquals("SETTINGS", ((Button) activity.findViewById(R.id.button_settings)).getText().toString());

        // The menu is filled by calling onCreateOptionsMenu directly, not through the shadow's
        // menu.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_home).isVisible());
        MenuItem close = menu.findItem(R.id.action_close);
        assertEquals("Exit", close.getTitle().toString());
        // On this screen the Close item is titled Exit, and selecting it finishes the activity.
        activity.onOptionsItemSelected(close);
        assertTrue(activity.isFinishing());
    }
}
