/*
 * Robolectric tests of SettingsActivity against the default shared preferences. Radio clicks store
 * the orientation and the scanning device; MainActivity applies the new orientation when resumed;
 * the camera button opens the scanner's settings screen; stored values outside the known choices
 * are replaced by the defaults.
 */
package com.syvenix.nuera_id.barcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void storesBothSettingsAppliesTheOrientationOnResumeAndOpensCameraSettings() {
        // MainActivity is kept as a controller so it can be paused and resumed later, which makes
        // it read the orientation again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.radio_btn_landscape).performClick();
        settings.findViewById(R.id.radio_btn_external).performClick();
        // Each click stores its value at once; no save step is needed.
        assertEquals("LANDSCAPE", preferences.getString("screen_orientation", null));
        assertEquals("EXTERNAL", preferences.getString("scanning_device", null));

        // The orientation is applied on resume, not only when the activity is created.
        main.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());

        settings.findViewById(R.id.button_camera_settings).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The intent from the camera settings button is used to build that screen and check its
        // title.
        assertEquals(CameraScannerSettingsActivity.class.getName(), next.getComponent().getClassName());
        CameraScannerSettingsActivity camera =
                Robolectric.buildActivity(CameraScannerSettingsActivity.class, next).setup().get();
        assertEquals("ADDITIONAL SETTINGS", camera.getTitle().toString());
    }

    @Test
    public void unknownStoredValuesShowAndStoreTheDefaults() {
        // Neither value is one of the choices the screen offers.
        preferences.edit().putString("screen_orientation", "SIDEWAYS").putString("scanning_device", "LASER").commit();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Unknown values select the default radio buttons and are overwritten in storage with
        // PORTRAIT and CAMERA.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_btn_portrait)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_btn_camera)).isChecked());
        assertEquals("PORTRAIT", preferences.getString("screen_orientation", null));
        assertEquals("CAMERA", preferences.getString("scanning_device", null));
    }
}
