/*
 * Stand-in for the framework class INComboBox, written from the app's calls: a filter of a list,
 * offering fixed values to compare with one field. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;

import java.util.ArrayList;
import java.util.List;

public class INComboBox extends INComponent {

    private String field = "";
    private final List<String> parameterList = new ArrayList<>();

    public INComboBox(String title) {
        setTitle(title);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /** The values offered. */
    public List<String> getParameterList() {
        return parameterList;
    }
}
