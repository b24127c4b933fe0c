/*
 * Stand-in for the framework class INVirtualRecordBasicImplementation, written from the app's
 * calls. The real framework is not available here.
 *
 * A settings record kept in its own table (see INVirtualRecord).
 */
package com.inceptium.db.model.virtualrecord;

public class INVirtualRecordBasicImplementation extends INVirtualRecord {

    public INVirtualRecordBasicImplementation() {
    }
}
