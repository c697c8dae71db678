/*
 * Reads an HTML asset, whose file name comes from a string resource, line by line into one string
 * and renders it in the fragment's web view.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 
 * @category Fragment
 */
public class AboutFragment extends Fragment {
    private static final String LOG_TAG = AboutFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
    
        WebView webview = rootView.findViewById(R.id.webview_1);
    
        StringBuilder about = new StringBuilder();
        BufferedReader in = null;
        String assetFile = getString(R.string.assets_about_html);
        // readLine drops line terminators, so consecutive lines are appended directly with no
        // separator between them.
        try {
            in = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(assetFile)));
    
            String line;
            while ((line = in.readLine()) != null) about.append(line);
        } catch (IOException e) {
            // On a read failure the error is logged and whatever was read so far, possibly
            // nothing, is still handed to the web view below.
            Log.e(LOG_TAG, "Unexpected error when loading asset: " + assetFile, e);
        } finally {
            if (in != null) try { in.close(); } catch (IOException e) {
                Log.e(LOG_TAG, "Unexpected error when closing asset: " + assetFile, e);
            }
        }
        // Using the asset folder as the base URL lets relative links, images and stylesheets in
        // the page resolve to other bundled assets.
        webview.loadDataWithBaseURL("file:///android_asset/", about.toString(), "text/html", "utf-8", null);
        
        return rootView;
    }
}
