/*
 * Stand-in for the framework class INVirtualBaseRecordTable, written from the app's calls. The
 * real framework is not available here.
 *
 * A table that settings records (INVirtualRecord) may share: its row "01" holds their columns.
 */
package com.inceptium.db.model.virtualrecord;

import com.inceptium.db.model.INBaseRecord;

public class INVirtualBaseRecordTable extends INBaseRecord {

    public INVirtualBaseRecordTable() {
    }
}
