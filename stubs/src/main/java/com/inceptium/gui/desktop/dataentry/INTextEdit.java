/*
 * Stand-in for the framework class INTextEdit, written from the app's calls: a multi-line text
 * editor bound to a field. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dataentry;

public class INTextEdit extends INDataEntryBox {

    public INTextEdit() {
        setBoxType(INDataEntryBoxType.TEXT_AREA);
    }
}
