/*
 * Exposes the records for other withholding types (TipoAltraRitenuta) of INGestBancaDati as a
 * remote alias record. getINHttpClient creates a guest credential, sets it on a new config along
 * with a fixed server address and port, and returns a client built from it on each call. The two
 * class overrides name the remote record type and the application to load.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.ritenuta.TipoAltraRitenuta;

public class TipoAltraRitenutaRemote extends INRemoteAliasRecord{

    @Override
    public INHTTPClient getINHttpClient() {
    
        INHTTPClientCredential credential=new INHTTPClientCredential();
        credential.setInceptiumID("ingest");
        credential.setLogin("ospite");
        credential.setPassword("<PASSWORD>");
        
        // The config is built from null; only the credential, address and port are set before use.
        INHTTPClientConfig config= new INHTTPClientConfig(null);
        config.setInceptiumCredential(credential);
        config.setServerIP("192.168.33.20");
        config.setServerPort("8888");
        
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return TipoAltraRitenuta.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
