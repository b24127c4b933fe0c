/*
 * Stand-in for the framework class INDataSource, written from the app's calls: where a list or a
 * card takes its records. It keeps the record class read, its key field, the parent field and the
 * alias of the parent list whose selected row filters it, the class written on save, the
 * command that builds a new record and the command that selects the rows.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.db;

public class INDataSource {

    private final Class<?> dataSourceClass;
    private String keyFieldName = "";
    private String fieldNameIDDependedClass = "";
    private String recoversIDFromAlias = "";
    private Class<?> dataSourceClassNameForUpdate = null;
    private Class<?> newRecordCommandClass = null;
    private String newRecordCommandMethod = "";
    private String newRecordCommandParameters = "";
    private String selectRecordCommand = "";

    public INDataSource(Class<?> dataSourceClass) {
        this.dataSourceClass = dataSourceClass;
    }

    public INDataSource(Class<?> dataSourceClass, String keyFieldName) {
        this.dataSourceClass = dataSourceClass;
        this.keyFieldName = keyFieldName;
    }

    /**
     * A data source whose rows depend on the row selected in another list: fieldNameIDDependedClass
     * must equal the id selected in the list named recoversIDFromAlias.
     */
    public INDataSource(Class<?> dataSourceClass, String keyFieldName, String fieldNameIDDependedClass,
            String recoversIDFromAlias) {
        this.dataSourceClass = dataSourceClass;
        this.keyFieldName = keyFieldName;
        this.fieldNameIDDependedClass = fieldNameIDDependedClass;
        this.recoversIDFromAlias = recoversIDFromAlias;
    }

    public Class<?> getDataSourceClass() {
        return dataSourceClass;
    }

    /** The key field given to the constructor; "" when none was given. */
    public String getKeyFieldName() {
        return keyFieldName;
    }

    public String getFieldNameIDDependedClass() {
        return fieldNameIDDependedClass;
    }

    public void setFieldNameIDDependedClass(String fieldNameIDDependedClass) {
        this.fieldNameIDDependedClass = fieldNameIDDependedClass;
    }

    public String getRecoversIDFromAlias() {
        return recoversIDFromAlias;
    }

    public void setRecoversIDFromAlias(String recoversIDFromAlias) {
        this.recoversIDFromAlias = recoversIDFromAlias;
    }

    /** The class records are written through; null means the data source class itself. */
    public Class<?> getDataSourceClassNameForUpdate() {
        return dataSourceClassNameForUpdate;
    }

    public void setDataSourceClassNameForUpdate(Class<?> dataSourceClassNameForUpdate) {
        this.dataSourceClassNameForUpdate = dataSourceClassNameForUpdate;
    }

    /**
     * A new record is built by calling methodName on an instance of commandClass, with the
     * parameters in "name=value" form (values may be "@alias" references).
     */
    public void setNewRecordCommand(Class<?> commandClass, String methodName, String parameters) {
        this.newRecordCommandClass = commandClass;
        this.newRecordCommandMethod = methodName;
        this.newRecordCommandParameters = parameters;
    }

    public Class<?> getNewRecordCommandClass() {
        return newRecordCommandClass;
    }

    public String getNewRecordCommandMethod() {
        return newRecordCommandMethod;
    }

    public String getNewRecordCommandParameters() {
        return newRecordCommandParameters;
    }

    /** The command that selects the rows (a "callappcommand?command=getrecords::..." string). */
    public String getSelectRecordCommand() {
        return selectRecordCommand;
    }

    public void setSelectRecordCommand(String selectRecordCommand) {
        this.selectRecordCommand = selectRecordCommand;
    }
}
