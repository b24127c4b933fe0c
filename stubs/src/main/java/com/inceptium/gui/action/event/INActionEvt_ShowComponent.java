/*
 * Stand-in for the framework class INActionEvt_ShowComponent, written from the app's calls:
 * shows a component (a form or a panel) with parameters in "name=value" form joined by "::",
 * where a value "@alias" stands for the row selected in that list or the value of that box.
 * The real framework is not available here.
 */
package com.inceptium.gui.action.event;

public class INActionEvt_ShowComponent extends INActionEvent {

    private final Class<?> componentClass;
    private String parameter = "";

    public INActionEvt_ShowComponent(Class<?> componentClass) {
        this.componentClass = componentClass;
    }

    public Class<?> getComponentClass() {
        return componentClass;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
