/*
 * JUnit rule that starts a LookupServer before each test and stops it afterwards.
 */
package com.syvenix.nuera_id.barcode.reader;

import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import lookup.LookupServer;

/** Runs the lookup server stand-in with its records on the port of the app's endpoint setting. */
public class LookupServerRule extends ExternalResource {
    private LookupServer server;

    @Override
    public void before() throws Exception {
        String endpoint = RuntimeEnvironment.getApplication().getString(R.string.nuera_restful_endpoint);
        // Uri.getPort gives -1 when the endpoint names no port, so the endpoint string must carry
        // one; the records path is relative and resolves against the test run's working directory.
        server = new LookupServer(Uri.parse(endpoint).getPort(), Path.of("stubs/server/lookups.tsv"));
        server.start();
    }

    @Override
    public void after() {
        server.stop();
    }
}
