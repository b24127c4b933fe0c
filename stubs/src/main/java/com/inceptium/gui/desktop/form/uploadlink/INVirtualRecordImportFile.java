/*
 * Stand-in for the framework class INVirtualRecordImportFile, written from the app's calls: the
 * settings record (one row, id "01") that remembers the code and time of the last import from
 * file. The real framework is not available here.
 */
package com.inceptium.gui.desktop.form.uploadlink;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class INVirtualRecordImportFile extends INVirtualRecordBasicImplementation {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INVirtualRecordImportFile = "01";

    @INAnnClass(save = "1", type = 2, size = 256, json_Include = "1")
    private String lastImportCode = "";

    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long lastImportTime = 0;

    public INVirtualRecordImportFile() {
    }

    public String getId_INVirtualRecordImportFile() {
        return id_INVirtualRecordImportFile;
    }

    public void setId_INVirtualRecordImportFile(String id_INVirtualRecordImportFile) {
        this.id_INVirtualRecordImportFile = id_INVirtualRecordImportFile;
    }

    public String getLastImportCode() {
        return lastImportCode;
    }

    public void setLastImportCode(String lastImportCode) {
        this.lastImportCode = lastImportCode;
    }

    public long getLastImportTime() {
        return lastImportTime;
    }

    public void setLastImportTime(long lastImportTime) {
        this.lastImportTime = lastImportTime;
    }
}
