/*
 * Stand-in for the framework class INStringUtility, written from the app's calls: string helpers.
 * The real framework is not available here.
 */
package com.inceptium.util;

public class INStringUtility {

    /**
     * The text without its HTML: line-break and paragraph tags become line breaks, other tags are
     * dropped, and the common entities (&nbsp; &lt; &gt; &quot; &#39; &amp;) become their characters.
     */
    public static String removeHTMLtag(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p\\s*>", "\n")
                .replaceAll("(?s)<[^>]*>", "");
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}
