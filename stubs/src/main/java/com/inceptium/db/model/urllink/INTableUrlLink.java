/*
 * Stand-in for the framework class INTableUrlLink, written from the app's calls. The real
 * framework is not available here.
 *
 * A file linked to a record (class_TableRef = the record's class, id_record_Ref = its id): the
 * file's name and the address (urlLinkDomain) of the stored file.
 */
package com.inceptium.db.model.urllink;

import com.inceptium.core.classtodb.INAnnClass;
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
}
