/*
 * Stand-in for the framework class INButton, written from the app's calls: a button with its
 * text, name and the event it fires (kept by INComponent). The real framework is not available here.
 */
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.desktop.base.INComponent;

public class INButton extends INComponent {

    public INButton() {
    }

    public INButton(String text) {
        setText(text);
    }
}
