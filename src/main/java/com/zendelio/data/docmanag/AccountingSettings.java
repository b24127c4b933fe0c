/*
 * Holds one string identifier, annotated with INAnnClass for saving and JSON inclusion, on an
 * INVirtualBaseRecordTable subclass whose empty constructor sets nothing else.
 */
package com.zendelio.data.docmanag;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualBaseRecordTable;

public class AccountingSettings extends INVirtualBaseRecordTable {

	public AccountingSettings() {
		
	}

	@INAnnClass(save="1", type=2,json_Include = "1")
	private String id_AccountingSettings="";

	public String getId_AccountingSettings() {
		return id_AccountingSettings;
	}

	public void setId_AccountingSettings(String id_AccountingSettings) {
		this.id_AccountingSettings = id_AccountingSettings;
	}
	
	 
}
