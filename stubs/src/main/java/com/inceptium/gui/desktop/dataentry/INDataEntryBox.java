/*
 * Stand-in for the framework class INDataEntryBox, written from the app's calls: a labelled box
 * bound to one field of the current record, holding the value shown in it.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.dataentry;

import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponent;

import java.util.ArrayList;
import java.util.List;

public class INDataEntryBox extends INComponent {

    private String label = "";
    private String fieldName = "";
    private INDataEntryBoxType boxType = INDataEntryBoxType.TEXT;
    private String value = "";
    private boolean editableBox = true;
    private boolean dataCalculateOnLostFocus = false;
    private String suffix = "";
    private final List<String> comboBoxList = new ArrayList<>();
    private boolean uploadButton = false;
    private INAreaContext uploadArea = null;
    private Class<?> uploadAppClass = null;
    private Class<?> uploadRecordClass = null;
    private String uploadRecordRef = "";

    public INDataEntryBox() {
    }

    public INDataEntryBox(String label, String fieldName, INDataEntryBoxType boxType) {
        this.label = label;
        this.fieldName = fieldName;
        this.boxType = boxType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public INDataEntryBoxType getBoxType() {
        return boxType;
    }

    public void setBoxType(INDataEntryBoxType boxType) {
        this.boxType = boxType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEditableBox() {
        return editableBox;
    }

    public void setEditableBox(boolean editableBox) {
        this.editableBox = editableBox;
    }

    public boolean isDataCalculateOnLostFocus() {
        return dataCalculateOnLostFocus;
    }

    public void setDataCalculateOnLostFocus(boolean dataCalculateOnLostFocus) {
        this.dataCalculateOnLostFocus = dataCalculateOnLostFocus;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /** The fixed choices of the box; empty when the box takes free input. */
    public List<String> getComboBoxList() {
        return comboBoxList;
    }

    public boolean isUploadButton() {
        return uploadButton;
    }

    public void setUploadButton(boolean uploadButton) {
        this.uploadButton = uploadButton;
    }

    /**
     * Where an uploaded file goes: the file area, the app class and record class it belongs to,
     * and the reference the app gives with them ("@alias" of the list whose selected record gets
     * the file, or a plain name such as "Logo").
     */
    public void buildUploadEndPoint(INAreaContext area, Class<?> appClass, Class<?> recordClass,
            String recordRef, INWebSession session) {
        this.uploadArea = area;
        this.uploadAppClass = appClass;
        this.uploadRecordClass = recordClass;
        this.uploadRecordRef = recordRef;
        setWeb_session(session);
    }

    public INAreaContext getUploadArea() {
        return uploadArea;
    }

    public Class<?> getUploadAppClass() {
        return uploadAppClass;
    }

    public Class<?> getUploadRecordClass() {
        return uploadRecordClass;
    }

    public String getUploadRecordRef() {
        return uploadRecordRef;
    }
}
