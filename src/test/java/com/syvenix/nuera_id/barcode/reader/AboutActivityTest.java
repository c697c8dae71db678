/*
 * Robolectric test that takes AboutActivity through its full lifecycle, then checks what its web
 * view was given and which options menu items it shows.
 */
package com.syvenix.nuera_id.barcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAboutPageWithOnlyHomeAndClose() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        WebView webView = about.findViewById(R.id.webview_1);
        // Only a loadDataWithBaseURL call is recorded here, so the page must be passed in as
        // inline HTML; if that method was never called, page is null and the next line fails.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The asset root as base lets relative links in the HTML resolve against the app's assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<h1>Barcode Reader</h1>"));

        Menu menu = shadowOf(about).getOptionsMenu();
        // Home and Close are shown, while About and Settings are hidden on this screen.
        assertTrue(menu.findItem(R.id.action_home).isVisible());
        assertTrue(menu.findItem(R.id.action_close).isVisible());
        assertFalse(menu.findItem(R.id.action_about).isVisible());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
    }
}
