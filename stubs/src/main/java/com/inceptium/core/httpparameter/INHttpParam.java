/*
 * Stand-in for the framework class INHttpParam, written from the app's calls: one request
 * parameter, a name and its (already decoded) value. The real framework is not available here.
 */
package com.inceptium.core.httpparameter;

public class INHttpParam {

    private String httpParamName = "";
    private String value = "";

    public String getHttpParamName() {
        return httpParamName;
    }

    public void setHttpParamName(String httpParamName) {
        this.httpParamName = httpParamName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
