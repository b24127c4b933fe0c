/*
 * Stand-in for the framework class INLabel, written from the app's calls: a text label.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.label;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INHorizontalAlignement;
import com.inceptium.gui.desktop.base.INVerticalAlignement;

public class INLabel extends INComponent {

    private INHorizontalAlignement horizzontalAlignement = null;
    private INVerticalAlignement verticalAlignement = null;

    public INLabel() {
    }

    public INLabel(String text) {
        setText(text);
    }

    public INHorizontalAlignement getHorizzontalAlignement() {
        return horizzontalAlignement;
    }

    public void setHorizzontalAlignement(INHorizontalAlignement horizzontalAlignement) {
        this.horizzontalAlignement = horizzontalAlignement;
    }

    public INVerticalAlignement getVerticalAlignement() {
        return verticalAlignement;
    }

    public void setVerticalAlignement(INVerticalAlignement verticalAlignement) {
        this.verticalAlignement = verticalAlignement;
    }
}
