/*
 * Robolectric tests of NotFoundActivity: one checks the message and the code passed as the
 * "barcode" extra, the other checks the shared base menu. The menu test checks every item's font
 * with MainActivityTest.assertAppFont, then clicks each item in turn and reads the intents the
 * shadow recorded.
 */
package com.syvenix.nuera_id.barcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotFoundActivityTest {

    @Test
    public void showsTheMessageAndTheCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotFoundActivity.class)
                .putExtra("barcode", "ZZ-404");
        NotFoundActivity activity = Robolectric.buildActivity(NotFoundActivity.class, intent).setup().get();

        TextView code = activity.findViewById(R.id.text_barcode);
        // The message is taken as the first child of the code view's parent, so this test depends
        // on the layout keeping that order.
        TextView message = (TextView) ((ViewGroup) code.getParent()).getChildAt(0);
        assertEquals("This code is not known.", message.getText().toString());
        assertEquals("ZZ-404", code.getText().toString());
    }

    /** The base menu: each item in the app font; About, Settings, Home and Close do their work. */
    @Test
    public void baseMenuOpensAboutSettingsHomeAndCloses() {
        // Started without the barcode extra, since only the menu is exercised here.
        NotFoundActivity activity = Robolectric.buildActivity(NotFoundActivity.class).setup().get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Four items: About, Settings, Home and Close.
        assertEquals(4, menu.size());
        for (int m = 0; m < menu.size(); ++m) MainActivityTest.assertAppFont(menu.getItem(m).getTitle());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // About and Settings open their screens on top without finishing this one.
        assertFalse(activity.isFinishing());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_home));
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly these two; any extra flag fails the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first is already finishing after Home.
        NotFoundActivity other = Robolectric.buildActivity(NotFoundActivity.class).setup().get();
        assertTrue(shadowOf(other).clickMenuItem(R.id.action_close));
        assertTrue(other.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next activity
     * started, or null when none is left.
     */
    private static Intent nextStarted(NotFoundActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
