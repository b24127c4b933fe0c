/*
 * Exposes the payment-terms type records (TipologiaCondizioniPagamento) of INGestBancaDati as a
 * remote alias record. getINHttpClient fills a guest credential, places it in a config with a
 * fixed server address and port, and returns a freshly built client every time.
 * getInBaseRecordRemoteClass and getAppClassToLoad report the remote record class and the
 * application that owns it.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.pagamenti.TipologiaCondizioniPagamento;

public class TipologiaCondizioniPagamentoRemote extends INRemoteAliasRecord{

    @Override
    public INHTTPClient getINHttpClient() {
    
        INHTTPClientCredential credential=new INHTTPClientCredential();
        credential.setInceptiumID("ingest");
        credential.setLogin("ospite");
        credential.setPassword("<PASSWORD>");
        
        // The credential must be set on the config before the client is built from that config.
        INHTTPClientConfig config= new INHTTPClientConfig(null);
        config.setInceptiumCredential(credential);
        config.setServerIP("192.168.33.20");
        config.setServerPort("8888");
        
        INHTTPClient client=new INHTTPClient(config,"");
        
        return client;
    
    }

    @Override
    public Class getInBaseRecordRemoteClass() {
       return TipologiaCondizioniPagamento.class; 
    }

    @Override
    public Class getAppClassToLoad() {
       return INGestBancaDati.class;
    }
    
    
    
     
    
}
