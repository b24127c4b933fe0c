/*
 * A persisted settings record that holds the Stripe public and private API keys and is edited by
 * FrmStripeSettings. Every field has save and json_Include set to "1".
 */
package com.zendelio.data.stripe;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class StripeSettings extends INVirtualRecordBasicImplementation{

	/**
	 * The fixed default key "01" makes every new instance point at the same single settings row.
	 */
	@INAnnClass(save = "1", type = 2,json_Include = "1")
    private String id_StripeSettings = "01";
	
	/**
	 * Both keys start as empty strings rather than null, so callers get "" until a value is saved.
	 */
	@INAnnClass(save = "1", type = 2,json_Include = "1")
	private String publicApiKey = "";

	/**
	 * Only the private key declares size = 256; the other string fields set no size.
	 */
	@INAnnClass(save = "1", type = 2,size = 256,json_Include = "1")
	private String privateApiKey = "";
	
	public String getId_StripeSettings() {
		return id_StripeSettings;
	}

	public void setId_StripeSettings(String id_StripeSettings) {
		this.id_StripeSettings = id_StripeSettings;
	}

	public String getPublicApiKey() {
		return publicApiKey;
	}

	public void setPublicApiKey(String publicApiKey) {
		this.publicApiKey = publicApiKey;
		
	}

	public String getPrivateApiKey() {
		return privateApiKey;
	}

	public void setPrivateApiKey(String privateApiKey) {
		this.privateApiKey = privateApiKey;
	}
}
