/*
 * Tests of BarcodeUtils.createDisplayBarcodeIntent, which turns a scanned code into an intent: an
 * address to open, a record page in DisplayActivity, NotFoundActivity, or a web search, depending
 * on the code's form and on what the server on BASE answers. A further test checks that
 * handleScanBarcodeOnActivityResult starts nothing for cancelled results or unknown request codes.
 */
package com.syvenix.nuera_id.barcode.reader.util;

import static com.syvenix.nuera_id.barcode.reader.ScanTest.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syvenix.nuera_id.barcode.reader.DisplayActivity;
import com.syvenix.nuera_id.barcode.reader.LookupServerRule;
import com.syvenix.nuera_id.barcode.reader.MainActivity;
import com.syvenix.nuera_id.barcode.reader.NotFoundActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Routing of a code through the lookup server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeUtilsTest {
    @Rule
    public final LookupServerRule server = new LookupServerRule();

    private static Intent route(String code) {
        // The intent is returned directly, so any lookup it makes has finished before it returns.
        return BarcodeUtils.createDisplayBarcodeIntent(RuntimeEnvironment.getApplication(), DisplayActivity.class, BASE, code);
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With no component, the system picks the receiver, such as a browser.
        assertNull(intent.getComponent());
        assertEquals(uri, intent.getDataString());
    }

    private static void assertDisplay(String uri, Intent intent) {
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void literalUrlAndEmptyCodeAreOpenedAsAddresses() {
        // Spaces around the code are trimmed, and a blank code opens the server base itself.
        assertView("https://example.org/item?id=7", route(" https://example.org/item?id=7 "));
        assertView(BASE, route("  "));
    }

    @Test
    public void base64CodeKnownIsShownInUrlSafeFormAndUnknownIsNotFound() {
        // 24 characters with + and /: a known code is shown under its URL-safe key, while an
        // unknown one goes to NotFoundActivity rather than a search.
        assertDisplay(BASE + "/barcode/view/AbCd-EfGh_IjKlMnOpQrStUv", route("AbCd+EfGh/IjKlMnOpQrStUv"));
        assertEquals(NotFoundActivity.class.getName(), route("ZZZZ+ZZZZ/ZZZZZZZZZZZZZZ").getComponent().getClassName());
    }

    @Test
    public void otherCodeKnownIsShownUrlEncodedAndUnknownIsSearchedFor() {
        // Other codes are percent-encoded with %20 for a space, and an unknown one becomes a
        // Google search with the same encoding.
        assertDisplay(BASE + "/barcode/view/PART%2042", route("PART 42"));
        assertView("https://www.google.com/search?q=NO%20SUCH%20PART", route("NO SUCH PART"));
        // 23 characters: not a 24-character code, so looked up as another code.
        assertView("https://www.google.com/search?q=AbCd-EfGh_IjKlMnOpQrStU", route("AbCd-EfGh_IjKlMnOpQrStU"));
    }

    @Test
    public void aServerThatIsNotRunningKnowsNoCode() throws Exception {
        // With the server stopped every lookup fails, so the code is searched for; before() starts
        // it again for the rule's own after() to stop.
        server.after();
        assertView("https://www.google.com/search?q=4006381333931", route("4006381333931"));
        server.before();
    }

    @Test
    public void cancelledOrForeignResultsStartNothing() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 49374 and 2244 are the camera and external request codes; a cancelled result with null
        // data must start nothing.
        BarcodeUtils.handleScanBarcodeOnActivityResult(main, 49374, Activity.RESULT_CANCELED, null);
        BarcodeUtils.handleScanBarcodeOnActivityResult(main, 2244, Activity.RESULT_CANCELED, null);
        // 7 is neither request code, so even an OK result carrying contents is ignored.
        BarcodeUtils.handleScanBarcodeOnActivityResult(main, 7, Activity.RESULT_OK, new Intent().putExtra("CONTENTS", "4006381333931"));
        // The looper is idled first, so any lookup result that was posted would have started its
        // activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
