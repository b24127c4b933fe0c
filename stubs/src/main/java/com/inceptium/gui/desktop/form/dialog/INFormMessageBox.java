/*
 * Stand-in for the framework class INFormMessageBox, written from the app's calls: the dialog
 * form that shows the title and message the app stored on the session with
 * setDialogDataSession. The real framework is not available here.
 */
package com.inceptium.gui.desktop.form.dialog;

import com.inceptium.gui.desktop.form.INForm;

public class INFormMessageBox extends INForm {

    public INFormMessageBox() {
        setDialogFrame(true);
    }
}
