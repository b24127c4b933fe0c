/*
 * Stand-in for the framework class INActionEvt_ExecuteCommand, written from the app's calls:
 * runs an action (INAction or INActionBasicImplementation) as a task with request parameters;
 * values "@alias" stand for the row selected in that list or the value of that box. Before it
 * runs, the user may be asked to confirm and to fill boxes, whose values are sent under their
 * field names. The real framework is not available here.
 */
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_ExecuteCommand extends INActionEvent {

    /** One request parameter: its name, the description shown, its type and its value. */
    public static class RequestParameter {
        private final String name;
        private final String description;
        private final INActionParameterType type;
        private final String value;

        public RequestParameter(String name, String description, INActionParameterType type, String value) {
            this.name = name;
            this.description = description;
            this.type = type;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public INActionParameterType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    private final Class<?> actionClass;
    private final String methodName;
    private final String parameter;
    private final List<RequestParameter> requestParameters = new ArrayList<>();
    private final List<INDataEntryBox> dataEntryBoxes = new ArrayList<>();
    private boolean waitForEnd = false;
    private boolean confirmAction = false;
    private String confirmDescription = "";
    private String requestMessageToShow = "";

    public INActionEvt_ExecuteCommand(Class<?> actionClass) {
        this(actionClass, "", "");
    }

    /** Runs methodName of actionClass with the given parameter string. */
    public INActionEvt_ExecuteCommand(Class<?> actionClass, String methodName, String parameter) {
        this.actionClass = actionClass;
        this.methodName = methodName;
        this.parameter = parameter;
    }

    public void addNewRequestParameter(String name, String description, INActionParameterType type, String value) {
        requestParameters.add(new RequestParameter(name, description, type, value));
    }

    /** A box the user fills before the action runs; its value is sent as parameter fieldName. */
    public INDataEntryBox AddNewDataEntryBox(String label, String fieldName, INDataEntryBoxType type) {
        INDataEntryBox box = new INDataEntryBox(label, fieldName, type);
        box.setComponentName(fieldName);
        box.setAliasName(fieldName);
        dataEntryBoxes.add(box);
        return box;
    }

    public Class<?> getActionClass() {
        return actionClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParameter() {
        return parameter;
    }

    public List<RequestParameter> getRequestParameters() {
        return requestParameters;
    }

    public List<INDataEntryBox> getDataEntryBoxes() {
        return dataEntryBoxes;
    }

    public boolean isWaitForEnd() {
        return waitForEnd;
    }

    public void setWaitForEnd(boolean waitForEnd) {
        this.waitForEnd = waitForEnd;
    }

    public boolean isConfirmAction() {
        return confirmAction;
    }

    public void setConfirmAction(boolean confirmAction) {
        this.confirmAction = confirmAction;
    }

    public String getConfirmDescription() {
        return confirmDescription;
    }

    public void setConfirmDescription(String confirmDescription) {
        this.confirmDescription = confirmDescription;
    }

    /** A message shown to the user while the action runs. */
    public String getRequestMessageToShow() {
        return requestMessageToShow;
    }

    public void setRequestMessageToShow(String requestMessageToShow) {
        this.requestMessageToShow = requestMessageToShow;
    }
}
