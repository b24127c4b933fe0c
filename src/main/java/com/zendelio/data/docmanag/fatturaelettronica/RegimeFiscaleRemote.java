/*
 * Exposes the tax-regime records (RegimeFiscale) of INGestBancaDati as a remote alias record.
 * getINHttpClient fills a guest credential, puts it into a config together with a fixed server
 * address and port, and builds a new client each time it is called. getInBaseRecordRemoteClass and
 * getAppClassToLoad supply the remote record type and the owning application.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.regimefiscale.RegimeFiscale;

public class RegimeFiscaleRemote  extends INRemoteAliasRecord{

    @Override
    public INHTTPClient getINHttpClient() {
    
        INHTTPClientCredential credential=new INHTTPClientCredential();
        credential.setInceptiumID("ingest");
        credential.setLogin("ospite");
        credential.setPassword("<PASSWORD>");
        
        // Starting from a null config, the credential is attached first, then the address and port
        // are set, before the client is built.
        INHTTPClientConfig config= new INHTTPClientConfig(null);
        config.setInceptiumCredential(credential);
        config.setServerIP("192.168.33.20");
        config.setServerPort("8888");
        
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return RegimeFiscale.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
