/*
 * Exposes the invoice-type records (TipologiaFattura) of INGestBancaDati as a remote alias record.
 * On each call, getINHttpClient builds a guest credential, a config holding that credential with a
 * fixed server address and port 8888, and a new client from that config. The other two overrides
 * tell the base class which remote record type to read and from which application.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.fattura.TipologiaFattura;

public class TipologiaFatturaRemote  extends INRemoteAliasRecord{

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
        
        // The client is created per call from the config above and returned without being kept.
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return TipologiaFattura.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
