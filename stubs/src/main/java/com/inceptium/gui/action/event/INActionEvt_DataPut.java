/*
 * Stand-in for the framework class INActionEvt_DataPut, written from the app's calls: puts
 * values into boxes named by "@alias". The real framework is not available here.
 */
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_DataPut extends INActionEvent {

    /** One value to put into the box named alias. */
    public static class DataToPut {
        private final String alias;
        private final INDataEntryBoxType type;
        private final String value;

        public DataToPut(String alias, INDataEntryBoxType type, String value) {
            this.alias = alias;
            this.type = type;
            this.value = value;
        }

        public String getAlias() {
            return alias;
        }

        public INDataEntryBoxType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    private final List<DataToPut> dataToPut = new ArrayList<>();

    public INActionEvt_DataPut() {
    }

    public void addDataToPut(String alias, INDataEntryBoxType type, String value) {
        dataToPut.add(new DataToPut(alias, type, value));
    }

    public List<DataToPut> getDataToPut() {
        return dataToPut;
    }
}
