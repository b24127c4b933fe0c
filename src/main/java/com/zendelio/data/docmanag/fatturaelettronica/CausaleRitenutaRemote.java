/*
 * Exposes the withholding-reason records (CausaleRitenuta) of the INGestBancaDati application as a
 * remote alias record. Each call to getINHttpClient builds a new client from scratch: a guest
 * credential, a config carrying it plus a fixed server address and port, and finally the client.
 * The other two overrides tell the base class which remote record class to read and which
 * application class to load.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.ritenuta.CausaleRitenuta;

public class CausaleRitenutaRemote extends INRemoteAliasRecord{

    @Override
    public INHTTPClient getINHttpClient() {
    
        INHTTPClientCredential credential=new INHTTPClientCredential();
        credential.setInceptiumID("ingest");
        credential.setLogin("ospite");
        credential.setPassword("<PASSWORD>");
        
        // The config is created with null and then filled field by field. No client is cached, so
        // each call repeats this setup.
        INHTTPClientConfig config= new INHTTPClientConfig(null);
        config.setInceptiumCredential(credential);
        config.setServerIP("192.168.33.20");
        config.setServerPort("8888");
        
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return CausaleRitenuta.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
