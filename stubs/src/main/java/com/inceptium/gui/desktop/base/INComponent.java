/*
 * Stand-in for the framework class INComponent, written from the app's calls: the base of every
 * screen component. It keeps the common properties the app sets and the children in the order
 * they were added. The real framework is not available here.
 */
package com.inceptium.gui.desktop.base;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INComponent {

    private String componentName = "";
    private String componentType = getClass().getSimpleName();
    private String aliasName = "";
    private String title = "";
    private String text = "";
    private String inComponentDescription = "";
    private String backgroundColor = "";
    private int width = 0;
    private int height = 0;
    private int grow = 0;
    private int padding = 0;
    private INComponentDirection componentDirection = null;
    private INComponentLayout componentLayout = null;
    private INActionEvent actionEvent = null;
    private INWebSession web_session = null;
    private boolean request_permissions = false;
    private INHttpRequestParams requestParams = null;
    private final List<INComponent> components = new ArrayList<>();

    /**
     * Called by the host when the component is shown, with the request parameters and the
     * session; subclasses build their content here after calling super.
     */
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        this.requestParams = param;
        this.web_session = session;
    }

    public INHttpRequestParams getRequestParams() {
        return requestParams;
    }

    /** The children, in the order they were added. */
    public List<INComponent> getComponents() {
        return components;
    }

    public void AddComponents(INComponent component) {
        components.add(component);
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInComponentDescription() {
        return inComponentDescription;
    }

    public void setInComponentDescription(String inComponentDescription) {
        this.inComponentDescription = inComponentDescription;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGrow() {
        return grow;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public INComponentDirection getComponentDirection() {
        return componentDirection;
    }

    public void setComponentDirection(INComponentDirection componentDirection) {
        this.componentDirection = componentDirection;
    }

    public INComponentLayout getComponentLayout() {
        return componentLayout;
    }

    public void setComponentLayout(INComponentLayout componentLayout) {
        this.componentLayout = componentLayout;
    }

    /** The event fired when the component is used (button clicked, box's pick list, card shown). */
    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public INWebSession getWeb_session() {
        return web_session;
    }

    public void setWeb_session(INWebSession web_session) {
        this.web_session = web_session;
    }

    public boolean isRequest_permissions() {
        return request_permissions;
    }

    public void setRequest_permissions(boolean request_permissions) {
        this.request_permissions = request_permissions;
    }
}
