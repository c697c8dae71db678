/*
 * Resolves a URL from the launching intent's data and its barcode extra, then loads that URL with
 * JavaScript enabled in a web view and offers a rescan button. A nested WebViewClient shows a
 * progress dialog while each page loads. On a file-not-found error it hands the barcode to the
 * not-found screen and closes this one; other errors appear as a toast. Scan results arriving back
 * here are passed to BarcodeUtils.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.syvenix.nuera_id.barcode.reader.util.BarcodeUtils;

/**
 * 
 * @category Fragment
 */
public class DisplayFragment extends Fragment {
    private static final String LOG_TAG = DisplayActivity.class.getSimpleName();
    /**
     * Kept so the nested web client can reach a context for its dialog and toasts.
     */
    private View rootView = null;
    private WebView webView = null;
    private Handler handler = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_display, container, false);

        webView = rootView.findViewById(R.id.webview_1);
        handler = new Handler();

        // Rescan button
        Button btn = rootView.findViewById(R.id.button_rescan);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BarcodeUtils.scanBarcode(getActivity());
            }
        });

        // Set before loadUrl so the first load already shows the progress dialog. The client's
        // constructor reads rootView, which was assigned above.
        webView.setWebViewClient(new NuEraWebClient());

        // Check if activity is triggered by barcode input
        Intent intent = getActivity().getIntent();
        String url = intent.getDataString();
        String barcode = intent.getStringExtra("barcode");
        // Both the raw data string and the barcode extra go through BarcodeUtils, and only the
        // data URI of the returned intent is used here.
        Uri uri = BarcodeUtils.createDisplayBarcodeIntent(getActivity(), DisplayActivity.class, url, barcode).getData();
        Log.d(LOG_TAG, String.format("url '%s', barcode '%s', uri '%s'", url, barcode, uri));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(uri.toString());

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BarcodeUtils.handleScanBarcodeOnActivityResult(getActivity(), requestCode, resultCode, intent);
    }


    public final class NuEraWebClient extends WebViewClient {
        private ProgressDialog progressDialog = null;


        public NuEraWebClient() {
            // Created once per client, using the fragment view's context and resource strings.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(rootView.getContext());
                progressDialog.setTitle(R.string.please_wait);
                progressDialog.setMessage(getString(R.string.loading_message));
            }
        }


        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view itself load every navigated link instead of
            // handing it to another app.
            return false;
        }


        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }


        @Override
        public final void onPageFinished(WebView view, String url) {
            // Guarded so a finish without a matching show does nothing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.w(LOG_TAG, String.format("The following error has occured: errorCode '%d', failingUrl '%s', description '%s'", errorCode, failingUrl, description));
            switch (errorCode) {
                // The barcode extra is copied from this activity's intent so the not-found screen
                // receives the same code. Finishing keeps this screen out of the back stack.
                case ERROR_FILE_NOT_FOUND: {
                    Intent i = new Intent(getActivity(), NotFoundActivity.class);
                    i.putExtra("barcode", getActivity().getIntent().getStringExtra("barcode"));
                    startActivity(i);
                    getActivity().finish();
                    break;
                }
                default: {
                    Toast.makeText(rootView.getContext(), description, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
