/*
 * Stand-in for the framework class INActionEvt_DataChoice, written from the app's calls: a pick
 * list of the records of a class (or of the rows a command returns); choosing a row puts the
 * named fields of that row into the given boxes (a field with a null box is only shown in the
 * list). The real framework is not available here.
 */
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_DataChoice extends INActionEvent {

    /** One value to put: the target box (may be null), the chosen row's field and its type. */
    public static class AliasToPut {
        private final INDataEntryBox box;
        private final String fieldName;
        private final INDataEntryBoxType type;

        public AliasToPut(INDataEntryBox box, String fieldName, INDataEntryBoxType type) {
            this.box = box;
            this.fieldName = fieldName;
            this.type = type;
        }

        public INDataEntryBox getBox() {
            return box;
        }

        public String getFieldName() {
            return fieldName;
        }

        public INDataEntryBoxType getType() {
            return type;
        }
    }

    private final Class<?> recordClass;
    private final String title;
    private String urlToCall = "";
    private final List<AliasToPut> aliasesToPut = new ArrayList<>();

    public INActionEvt_DataChoice(Class<?> recordClass, String title) {
        this.recordClass = recordClass;
        this.title = title;
    }

    public void addNewAliasToPut(INDataEntryBox box, String fieldName, INDataEntryBoxType type) {
        aliasesToPut.add(new AliasToPut(box, fieldName, type));
    }

    public List<AliasToPut> getAliasesToPut() {
        return aliasesToPut;
    }

    public Class<?> getRecordClass() {
        return recordClass;
    }

    public String getTitle() {
        return title;
    }

    /** The command that selects the rows offered; "" means all the records of the class. */
    public String getUrlToCall() {
        return urlToCall;
    }

    public void setUrlToCall(String urlToCall) {
        this.urlToCall = urlToCall;
    }
}
