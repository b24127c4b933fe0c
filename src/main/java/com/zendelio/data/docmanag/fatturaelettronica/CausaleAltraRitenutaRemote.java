/*
 * Links a remote alias record to the CausaleAltraRitenuta record class and the INGestBancaDati
 * application, and supplies the HTTP client used to reach the remote server, built with fixed
 * credentials and a fixed endpoint.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.ritenuta.CausaleAltraRitenuta;

public class CausaleAltraRitenutaRemote extends INRemoteAliasRecord {
    /**
     * Builds and returns a new client on every call, so nothing is cached or shared between
     * callers.
     */
    public INHTTPClient getINHttpClient() {
        INHTTPClientCredential ic = new INHTTPClientCredential();
        ic.setInceptiumID("ingest");
        ic.setLogin("ospite");
        ic.setPassword("PASSWORD_PLACEHOLDER");

        // The credential and endpoint are set on this config before it is handed to the client
        // constructor.
        INHTTPClientConfig hc = new INHTTPClientConfig(null);
        hc.setInceptiumCredential(ic);
        hc.setServerIP("192.168.33.20");
        hc.setServerPort("8888");

        INHTTPClient inhttpClient = new INHTTPClient(hc, "");
        return inhttpClient;
    }

    public Class getInBaseRecordRemoteClass() {
        return CausaleAltraRitenuta.class;
    }

    public Class getAppClassToLoad() {
        return INGestBancaDati.class;
    }
}
