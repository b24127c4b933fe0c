/*
 * Stand-in for the framework class INTableUrlLink, written from the app's calls. The real
 * framework is not available here.
 *
 * A file linked to a record (class_TableRef = the record's class, id_record_Ref = its id): the
 * file's name and the address (urlLinkDomain) of the stored file.
 */
package com.inceptium.db.model.urllink;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

public class INTableUrlLink extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_INTableUrlLink = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String class_TableRef = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_record_Ref = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String fileName = "";
    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String urlLinkDomain = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String description = "";

    public INTableUrlLink() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrlLinkDomain() {
        return urlLinkDomain;
    }

    /** A new link of the record named by class_TableRef and id_record_Ref; the new row as JSON. */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewUrlLink(INHttpRequestParams param, INWebSession session) {
        INTableUrlLink link = new INTableUrlLink();
        link._setWeb_SessionAndSQLConnection(session);
        link.class_TableRef = java.util.Objects.toString(param.getParamValue("class_TableRef"), "");
        link.id_record_Ref = java.util.Objects.toString(param.getParamValue("id_record_Ref"), "");
        link.addToDB();
        return link.toJsonString();
    }

    /** The file's name is the last part of its address, where none was given. */
    @Override
    public void beforeRecordUpdate() {
        if (fileName.isEmpty() && !urlLinkDomain.isEmpty()) {
            fileName = urlLinkDomain.substring(urlLinkDomain.lastIndexOf('/') + 1);
        }
    }
}
