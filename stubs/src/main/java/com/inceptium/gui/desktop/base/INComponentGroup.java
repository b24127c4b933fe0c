/*
 * Stand-in for the framework class INComponentGroup, written from the app's calls: a grid panel
 * bound to a data source, whose data boxes edit the fields of the current record.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.base;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.panel.INPanel;

import java.lang.reflect.InvocationTargetException;

public class INComponentGroup extends INPanel {

    private INDataSource dataSource = null;
    private String refINPanelAlias = "";

    public INComponentGroup() {
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The alias of the panel (the list's card) this group refers to. */
    public String getRefINPanelAlias() {
        return refINPanelAlias;
    }

    public void setRefINPanelAlias(String refINPanelAlias) {
        this.refINPanelAlias = refINPanelAlias;
    }

    /** Refers to the given panel by its alias. */
    public void setRefINPanelAlias(INPanel panel) {
        this.refINPanelAlias = panel.getAliasName();
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String fieldName, int x, int y) {
        return AddNewDataEntryBox(label, fieldName, x, y, INDataEntryBoxType.TEXT);
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String fieldName, int x, int y,
            INDataEntryBoxType type) {
        INDataEntryBox box = new INDataEntryBox(label, fieldName, type);
        placeBox(box, x, y);
        return box;
    }

    /**
     * Creates a data box of the given class (a check box, a text editor...) bound to fieldName
     * and puts it in the grid cell (x, y).
     */
    public <T> T AddNewDataBox(Class<T> boxClass, String label, String fieldName, int x, int y) {
        T box;
        try {
            box = boxClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException
                | InvocationTargetException e) {
            throw new IllegalArgumentException("cannot create " + boxClass.getName(), e);
        }
        INDataEntryBox b = (INDataEntryBox) box;
        b.setLabel(label);
        b.setFieldName(fieldName);
        placeBox(b, x, y);
        return box;
    }

    /**
     * Names the box after its field and gives it an alias made of this group's alias and the
     * field, so that "@alias" references are the same for every instance of the same form.
     */
    private void placeBox(INDataEntryBox box, int x, int y) {
        box.setComponentName(box.getFieldName());
        String group = getAliasName();
        box.setAliasName(group == null || group.isEmpty() ? box.getFieldName() : group + "_" + box.getFieldName());
        addInGrid(box, x, y);
    }
}
