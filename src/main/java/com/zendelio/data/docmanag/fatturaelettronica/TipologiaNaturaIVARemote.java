/*
 * Links this record to the TipologiaNaturaIVA type of the INGestBancaDati application. It supplies
 * the same fixed server connection and login as the payment-method alias and differs only in the
 * remote record class. The three overrides share no state.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.natura.TipologiaNaturaIVA;

public class TipologiaNaturaIVARemote extends INRemoteAliasRecord {

    @Override
    public INHTTPClient getINHttpClient() {
        // A new credential, config and client are built on every call and never reused, so edits
        // to these values take effect on the next call.
        INHTTPClientCredential inHTTPClientCredential = new INHTTPClientCredential();
        // inserisco i dati dello username , password e inceptiumID
        inHTTPClientCredential.setInceptiumID("ingest");
        inHTTPClientCredential.setLogin("ospite");
        inHTTPClientCredential.setPassword("CHANGE_ME");
        INHTTPClientConfig inHTTPClientConfig = new INHTTPClientConfig(null);
        inHTTPClientConfig.setInceptiumCredential(inHTTPClientCredential);
        inHTTPClientConfig.setServerIP("192.168.33.20");
        inHTTPClientConfig.setServerPort("8888");
        INHTTPClient inHttpClient = new INHTTPClient(inHTTPClientConfig, "");

        return inHttpClient;
    }
    @Override
    public Class<?> getInBaseRecordRemoteClass() {
        return TipologiaNaturaIVA.class;
    }

    @Override
    public Class<?> getAppClassToLoad() {
        return INGestBancaDati.class;
    }
}
