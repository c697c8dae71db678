/*
 * Robolectric tests of DisplayActivity opened on a record page URL. One test calls the web view
 * client's callbacks itself to check the progress dialog, the toast for connection errors and the
 * hand-off to NotFoundActivity. The other starts a rescan from the screen and checks the intent
 * that the lookup produces. LookupServerRule keeps the lookup server running on the app's endpoint
 * port for each test, so lookups get real HTTP answers.
 */
package com.syvenix.nuera_id.barcode.reader;

import static com.syvenix.nuera_id.barcode.reader.ScanTest.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    private static final String PAGE = BASE + "/barcode/view/4006381333931";

    @Rule
    public final LookupServerRule server = new LookupServerRule();

    private static DisplayActivity display() {
        // The page URL travels as the intent's data; setup() runs create, start and resume, so by
        // the time it returns the web view has already been asked to load it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).setData(Uri.parse(PAGE));
        return Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithProgressAndHandlesErrors() {
        DisplayActivity activity = display();
        WebView webView = activity.findViewById(R.id.webview_1);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The test fires the page events by hand through the client that the fragment installed.
        client.onPageStarted(webView, PAGE, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog opened on page start must be the one that page finish closes.
        assertTrue(progress.isShowing());
        client.onPageFinished(webView, PAGE);
        assertFalse(progress.isShowing());

        // A connection error only shows its description as a toast and leaves the screen open.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", PAGE);
        assertEquals("net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A file-not-found error instead starts NotFoundActivity and finishes this screen.
        client.onReceivedError(webView, WebViewClient.ERROR_FILE_NOT_FOUND, "Not found", PAGE);
        assertEquals(NotFoundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rescanIsLookedUpAndShown() {
        // AsyncTask work then runs at once on the calling thread, so the lookup behind the rescan
        // finishes inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DisplayActivity activity = display();

        activity.findViewById(R.id.button_rescan).performClick();
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The rescan uses the same action and request code as a camera scan from the main screen.
        assertEquals(49374, scan.requestCode);

        // The scanned text contains + and /; the expected URL shows them as - and _, so the key is
        // sent in its URL-safe form.
        Intent next = ScanTest.answer(activity, scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "AbCd+EfGh/IjKlMnOpQrStUv"));
        assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BASE + "/barcode/view/AbCd-EfGh_IjKlMnOpQrStUv", next.getDataString());
    }
}
