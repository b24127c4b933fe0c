/*
 * Stand-in for the framework class INCheckBox, written from the app's calls: a check box bound
 * to a boolean field. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dataentry;

public class INCheckBox extends INDataEntryBox {

    public INCheckBox() {
        setValue("false");
    }

    public INCheckBox(String label) {
        this();
        setLabel(label);
    }
}
