/*
 * Robolectric tests of the scan flow that ends in a DisplayActivity intent. The camera path goes
 * through the ZXing SCAN action; the external path goes through InputBarcodeActivity, including
 * its Enter, Done and menu handling. Each test runs the lookup server through LookupServerRule and
 * runs AsyncTasks on the calling thread, so a scan result is looked up and its next intent started
 * within the test. answer and BASE are reused by DisplayActivityTest and BarcodeUtilsTest.
 */
package com.syvenix.nuera_id.barcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Must match the host and port of the app's nuera_restful_endpoint string, because the server
     * listens on that port and the expected URLs start with this.
     */
    public static final String BASE = "http://localhost:8765";

    @Rule
    public final LookupServerRule server = new LookupServerRule();

    @Before
    public void runLookupsAtOnce() {
        // It must run before any scan result arrives, so that the lookup's background work runs at
        // once instead of waiting on a thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Hands the activity the answer to its scan, and returns what the lookup then started. */
    static Intent answer(Activity activity, IntentForResult scan, int resultCode, Intent data) {
        // receiveResult matches the intent to the one started for a result and calls
        // onActivityResult with that request code.
        shadowOf(activity).receiveResult(scan.intent, resultCode, data);
        // Idling the main looper delivers what the lookup posted back, and that is what starts the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when the lookup started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cameraScanIsLookedUpAndShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.button_scan).performClick();
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The camera path answers with a SCAN_RESULT extra under this request code.
        assertEquals(49374, scan.requestCode);

        Intent display = answer(main, scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381333931"));
        assertEquals(DisplayActivity.class.getName(), display.getComponent().getClassName());
        // A digits-only code appears in the view path unchanged.
        assertEquals(BASE + "/barcode/view/4006381333931", display.getDataString());
    }

    @Test
    public void externalScannerCodeIsTypedTakenAndLookedUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit() writes synchronously, so the click below already reads EXTERNAL.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("scanning_device", "EXTERNAL").commit();

        main.findViewById(R.id.button_scan).performClick();
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.syvenix.nuera_id.barcode.util.SCAN", scan.intent.getAction());
        // The external path has its own action and request code, and the manifest must resolve
        // that action to InputBarcodeActivity.
        assertEquals(2244, scan.requestCode);
        assertEquals(InputBarcodeActivity.class.getName(),
                scan.intent.resolveActivity(main.getPackageManager()).getClassName());

        // The input screen is built from a copy of the scan intent, as the system would launch it.
        InputBarcodeActivity input = Robolectric.buildActivity(InputBarcodeActivity.class, new Intent(scan.intent)).setup().get();
        EditText text = input.findViewById(R.id.text_input_barcode);
        text.setText("typo");
        input.findViewById(R.id.button_clear).performClick();
        // Clear empties the field.
        assertEquals("", text.getText().toString());
        text.setText("AbCd+EfGh/IjKlMnOpQrStUv");
        input.findViewById(R.id.button_lookup).performClick();

        // Lookup finishes the input screen, empties the field and sets result code 2244 rather
        // than RESULT_OK, so the main screen's handler must treat 2244 as success for this
        // scanner.
        assertTrue(input.isFinishing());
        assertEquals("", text.getText().toString());
        assertEquals(2244, shadowOf(input).getResultCode());
        Intent display = answer(main, scan, 2244, shadowOf(input).getResultIntent());
        assertEquals(DisplayActivity.class.getName(), display.getComponent().getClassName());
        // Worked example: + and / in the typed code come back as - and _ in the view path.
        assertEquals(BASE + "/barcode/view/AbCd-EfGh_IjKlMnOpQrStUv", display.getDataString());
    }

    /** Enter from a keyboard scanner and the IME's Done take the code too; the menu only closes. */
    @Test
    public void enterDoneAndCloseInTheInputScreen() {
        InputBarcodeActivity enter = Robolectric.buildActivity(InputBarcodeActivity.class).setup().get();
        EditText text = enter.findViewById(R.id.text_input_barcode);
        text.setText("4006381333931");
        // A single ACTION_DOWN is enough to take the code; no key-up is sent.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(enter.isFinishing());
        // The code is returned in the CONTENTS extra.
        assertEquals("4006381333931", shadowOf(enter).getResultIntent().getStringExtra("CONTENTS"));

        InputBarcodeActivity done = Robolectric.buildActivity(InputBarcodeActivity.class).setup().get();
        text = done.findViewById(R.id.text_input_barcode);
        // The space is returned as typed; it is encoded only when the view URL is built.
        text.setText("PART 42");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(done.isFinishing());
        assertEquals("PART 42", shadowOf(done).getResultIntent().getStringExtra("CONTENTS"));

        InputBarcodeActivity close = Robolectric.buildActivity(InputBarcodeActivity.class).setup().get();
        // Home is not handled here and returns false; Close returns true and finishes the screen.
        assertFalse(close.onOptionsItemSelected(new RoboMenuItem(R.id.action_home)));
        assertFalse(close.isFinishing());
        assertTrue(close.onOptionsItemSelected(new RoboMenuItem(R.id.action_close)));
        assertTrue(close.isFinishing());
    }
}
