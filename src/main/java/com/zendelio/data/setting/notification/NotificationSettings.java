/*
 * A persisted settings record with a single flag, edited by FrmNotificationSettings. Both fields
 * have save and json_Include set to "1".
 */
package com.zendelio.data.setting.notification;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class NotificationSettings extends INVirtualRecordBasicImplementation{
	
	/**
	 * The key defaults to "01", so every new instance addresses the same row, which makes this one
	 * shared settings record.
	 */
	@INAnnClass(save = "1", type = 2,json_Include = "1")
	private String id_NotificationSettings = "01";

	/**
	 * Defaults to false, so the per-user option stays off until it is saved as true.
	 */
	@INAnnClass(save = "1", type = 5,json_Include = "1")
	private boolean notificationFromSingleUser = false;

	public String getId_NotificationSettings() {
		return id_NotificationSettings;
	}

	public void setId_NotificationSettings(String id_NotificationSettings) {
		this.id_NotificationSettings = id_NotificationSettings;
	}

	public boolean isNotificationFromSingleUser() {
		return notificationFromSingleUser;
	}

	public void setNotificationFromSingleUser(boolean notificationFromSingleUser) {
		this.notificationFromSingleUser = notificationFromSingleUser;
	}
}
