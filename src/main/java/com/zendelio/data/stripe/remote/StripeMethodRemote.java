/*
 * Describes StripeMethod records that are reached over HTTP. getINHttpClient supplies a client
 * built from fixed credentials and a fixed server address and port, getInBaseRecordRemoteClass
 * names the remote record type, and getAppClassToLoad names INGestBancaDati.
 */
package com.zendelio.data.stripe.remote;

import com.inceptium.db.model.INRemoteAliasRecord;
import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.ingestbancadati.INGestBancaDati;
import com.ingestbancadati.data.stripe.StripeMethod;

public class StripeMethodRemote extends INRemoteAliasRecord {

	/**
	 * A new credential, config and client are built on every call; nothing is cached, so changing
	 * the credentials or endpoint here affects every later call.
	 */
	public INHTTPClient getINHttpClient() {
		
		INHTTPClientCredential credential = new INHTTPClientCredential();
		credential.setInceptiumID("ingest");
		credential.setLogin("ospite");
		credential.setPassword("PASSWORD_PLACEHOLDER");
		
		INHTTPClientConfig config = new INHTTPClientConfig(null);
		config.setInceptiumCredential(credential);
		
		config.setServerIP("192.168.33.20");
		config.setServerPort("8888");
		
		// The client is built from the config above, with an empty string as its second argument.
		INHTTPClient client = new INHTTPClient(config, "");    
		
		return client;
	}	
	
	/**
	 * Returns a raw Class naming StripeMethod, which is the record type these aliases stand for.
	 */
	public Class getInBaseRecordRemoteClass() {
		return StripeMethod.class;
	}

	public Class getAppClassToLoad() {
		return INGestBancaDati.class;
	}
}
