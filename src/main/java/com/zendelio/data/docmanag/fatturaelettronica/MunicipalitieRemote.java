/*
 * Makes the municipality records (Municipalities) of INGestBancaDati available as a remote alias
 * record. getINHttpClient sets up a guest credential with a fixed id, wraps it in a config with a
 * fixed server address and port 8888, and returns a new client built from that config on each
 * call. The two class getters give the base class the remote record type and the application to
 * load.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.locality.Municipalities;

public class MunicipalitieRemote  extends INRemoteAliasRecord{

    @Override
    public INHTTPClient getINHttpClient() {
    
        INHTTPClientCredential credential=new INHTTPClientCredential();
        credential.setInceptiumID("ingest");
        credential.setLogin("ospite");
        credential.setPassword("<PASSWORD>");
        
        INHTTPClientConfig config= new INHTTPClientConfig(null);
        config.setInceptiumCredential(credential);
        config.setServerIP("192.168.33.20");
        config.setServerPort("8888");
        
        // An empty string is passed as the second client argument, and the client is returned
        // without being stored.
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return Municipalities.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
