/*
 * Stand-in for the framework class INHttpRequestParams, written from the app's calls: the
 * parameters of one request as name/value pairs. The constructor takes a query string
 * ("a=1&b=x%20y", may be empty) and decodes it as UTF-8; pairs added later through
 * getHttpParamsList() are kept as given. The real framework is not available here.
 */
package com.inceptium.core.httpparameter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class INHttpRequestParams {

    private final List<INHttpParam> httpParamsList = new ArrayList<>();

    public INHttpRequestParams(String queryString) {
        if (queryString == null || queryString.isEmpty()) {
            return;
        }
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            INHttpParam param = new INHttpParam();
            if (eq < 0) {
                param.setHttpParamName(URLDecoder.decode(pair, StandardCharsets.UTF_8));
                param.setValue("");
            } else {
                param.setHttpParamName(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8));
                param.setValue(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            httpParamsList.add(param);
        }
    }

    public List<INHttpParam> getHttpParamsList() {
        return httpParamsList;
    }

    /** The value of the first parameter with that name, or null when there is none. */
    public String getParamValue(String name) {
        for (INHttpParam param : httpParamsList) {
            if (param.getHttpParamName() != null && param.getHttpParamName().equals(name)) {
                return param.getValue();
            }
        }
        return null;
    }

    /** Like getParamValue, but "" instead of null. */
    public String getNoNullParamValue(String name) throws UnsupportedEncodingException {
        String value = getParamValue(name);
        return value == null ? "" : value;
    }
}
