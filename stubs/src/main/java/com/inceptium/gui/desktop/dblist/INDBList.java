/*
 * Stand-in for the framework class INDBList, written from the app's calls: a list of records
 * from a data source, with its columns, its filters, its menu, and the card that shows the
 * selected row. The real framework is not available here.
 */
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.menu.INMenu;

import java.util.ArrayList;
import java.util.List;

public class INDBList extends INComponent {

    /** One column: its title, the record field it shows and how the value is shown. */
    public static class Column {
        private final String title;
        private final String fieldName;
        private final INDBListColumnType type;

        public Column(String title, String fieldName, INDBListColumnType type) {
            this.title = title;
            this.fieldName = fieldName;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getFieldName() {
            return fieldName;
        }

        public INDBListColumnType getType() {
            return type;
        }
    }

    private INDataSource dataSource = null;
    private INComponentGroup detailCard = null;
    private final List<Column> columns = new ArrayList<>();
    private final List<INComboBox> comboBox_list = new ArrayList<>();
    private final List<INMenu> menu_list = new ArrayList<>();
    private boolean addRecord = true;
    private boolean deleteRecord = true;
    private boolean search = true;
    private boolean inLineEdit = false;

    public INDBList() {
    }

    public INDBList(String aliasName, INDataSource dataSource) {
        setAliasName(aliasName);
        setComponentName(aliasName);
        this.dataSource = dataSource;
    }

    /** A list whose selected row is shown in detailCard. */
    public INDBList(String aliasName, INDataSource dataSource, INComponentGroup detailCard) {
        this(aliasName, dataSource);
        this.detailCard = detailCard;
    }

    public void AddDBListColumn(String title, String fieldName, INDBListColumnType type) {
        columns.add(new Column(title, fieldName, type));
    }

    public List<Column> getColumns() {
        return columns;
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The card that shows the selected row. */
    public INComponentGroup getDetailCard() {
        return detailCard;
    }

    /** Ties the list to the card that shows the selected row. */
    public void setRefINDBpanelAlias(INComponentGroup detailCard) {
        this.detailCard = detailCard;
    }

    /** The filters offered above the list. */
    public List<INComboBox> getComboBox_list() {
        return comboBox_list;
    }

    /** The menus of the list (their items act on the selected row). */
    public List<INMenu> getMenu_list() {
        return menu_list;
    }

    public boolean isAddRecord() {
        return addRecord;
    }

    public void setAddRecord(boolean addRecord) {
        this.addRecord = addRecord;
    }

    public boolean isDeleteRecord() {
        return deleteRecord;
    }

    public void setDeleteRecord(boolean deleteRecord) {
        this.deleteRecord = deleteRecord;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isInLineEdit() {
        return inLineEdit;
    }

    public void setInLineEdit(boolean inLineEdit) {
        this.inLineEdit = inLineEdit;
    }
}
