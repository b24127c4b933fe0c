/*
 * Stand-in for the framework class INJSonUtility, written from the app's calls: small JSON, Base64
 * and date helpers (JSON through json-lib, net.sf.json). The real framework is not available here.
 */
package com.inceptium.util;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

public class INJSonUtility {

    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    /** The date of a millisecond time stamp as dd/MM/yyyy. */
    public String getDateFromTimeStamp(long timeStamp) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(timeStamp));
    }

    /** The text as Base64 of its UTF-8 bytes. */
    public String getBase64String(String text) {
        if (text == null) {
            return "";
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The UTF-8 text of a Base64 string (line breaks and spaces in it are ignored); "" for null or empty. */
    public String getDataFromBase64String(String base64) {
        if (base64 == null) {
            return "";
        }
        String clean = base64.replaceAll("\\s", "");
        if (clean.isEmpty()) {
            return "";
        }
        return new String(Base64.getDecoder().decode(clean), StandardCharsets.UTF_8);
    }

    /**
     * The rows in a JSON text: the text itself when it is an array, or, when it is an object, its
     * first member that is an array (e.g. {"records":[...]}); only the objects among the rows are
     * kept. An empty array for an empty text or one with no rows.
     */
    public JSONArray getJSONArrayFromStringFiltering(String text) {
        JSONArray result = new JSONArray();
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        JSON json = JSONSerializer.toJSON(text.trim());
        JSONArray rows = null;
        if (json instanceof JSONArray) {
            rows = (JSONArray) json;
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Object key : object.keySet()) {
                Object value = object.get(key);
                if (value instanceof JSONArray) {
                    rows = (JSONArray) value;
                    break;
                }
            }
        }
        if (rows != null) {
            for (Object row : rows) {
                if (row instanceof JSONObject) {
                    result.add(row);
                }
            }
        }
        return result;
    }
}
