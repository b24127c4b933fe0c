/*
 * Stand-in for the framework class INPanel, written from the app's calls: a container. Besides
 * the children added in order, it lays components out on a grid: position (x, y) is column x,
 * row y; the grid's columns are child panels named "col_x", each holding row panels named
 * "row_y", and the components of one cell sit side by side in that row panel.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.panel;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class INPanel extends INComponent {

    /** The grid's column panels, in column order (they are also children of this panel). */
    private final List<INPanel> gridColumns = new ArrayList<>();

    public INPanel() {
    }

    public INPanel(INComponentLayout layout) {
        setComponentLayout(layout);
    }

    /**
     * Creates a component of the given class (no-argument constructor), names it and puts it in
     * the grid cell (x, y).
     */
    public <T> T AddNewComponentInGrid(Class<T> componentClass, String componentName, int x, int y) {
        T component;
        try {
            component = componentClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException
                | InvocationTargetException e) {
            throw new IllegalArgumentException("cannot create " + componentClass.getName(), e);
        }
        INComponent c = (INComponent) component;
        c.setComponentName(componentName);
        // Named like a box: the panel's alias and the name, the same in every instance of a form (groups name it).
        c.setAliasName(getAliasName().isEmpty() ? componentName : getAliasName() + "_" + componentName);
        addInGrid(c, x, y);
        return component;
    }

    /** Puts an existing component in the grid cell (x, y). */
    protected void addInGrid(INComponent component, int x, int y) {
        _getPanelFromPosition(x, y).AddComponents(component);
    }

    /** The row panel of grid cell (x, y), created with the rows and columns before it if needed. */
    public INPanel _getPanelFromPosition(int x, int y) {
        while (gridColumns.size() <= x) {
            INPanel column = new INPanel(INComponentLayout.VERTICAL_GRID);
            column.setComponentName("col_" + gridColumns.size());
            gridColumns.add(column);
            AddComponents(column);
        }
        INPanel column = gridColumns.get(x);
        while (column.getComponents().size() <= y) {
            INPanel row = new INPanel(INComponentLayout.HORIZONTAL_GRID);
            row.setComponentName("row_" + column.getComponents().size());
            column.AddComponents(row);
        }
        return (INPanel) column.getComponents().get(y);
    }
}
