/*
 * Stand-in for the framework class INImage, written from the app's calls: an image whose address
 * is the value of a field of the current record. The real framework is not available here.
 */
package com.inceptium.gui.desktop.image;

import com.inceptium.gui.desktop.base.INComponent;

public class INImage extends INComponent {

    private INImageAspectSize aspect = null;
    private String fieldName = "";

    public INImage() {
    }

    public INImageAspectSize getAspect() {
        return aspect;
    }

    public void setAspect(INImageAspectSize aspect) {
        this.aspect = aspect;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
