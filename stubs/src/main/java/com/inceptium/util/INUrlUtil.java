/*
 * Stand-in for the framework class INUrlUtil, written from the app's calls: turns a stored link
 * (a file's URL as INFile gives it, or a full web address) into the address a browser opens. A
 * full address (with a scheme such as http:) is kept; a relative one is put after the session's base
 * address (the system property zendelio.base.url) when that is set, and kept as it is otherwise.
 * The real framework is not available here.
 */
package com.inceptium.util;

import com.inceptium.core.websession.INWebSession;

public class INUrlUtil {

    public static String restIncUrl(String url, INWebSession session) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return url;
        }
        String base = session != null ? session.getBase_url_incID() : System.getProperty("zendelio.base.url", "");
        if (base.isEmpty()) {
            return url;
        }
        String path = url;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return (base.endsWith("/") ? base : base + "/") + path;
    }
}
