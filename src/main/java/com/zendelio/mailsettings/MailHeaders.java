/*
 * Stores a mail header template as a database record holding a code, a description, an object
 * text, a body, an extra notification field and a flag named disebleUserSend. Each field has an
 * INAnnClass annotation with the same save and json_Include settings and its own type code. On
 * insert, beforeRecordInsert fills an empty code with a new unique value taken from the lock
 * table. _getMailBody turns the stored body into tag-free text.
 */
package com.zendelio.mailsettings;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.INStringUtility;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class MailHeaders extends INBaseRecord {

    /**
     * Key column named by the data source in FrmMailHeaders. Every field starts as an empty string
     * or false, so a newly constructed record's getters return no nulls.
     */
    @INAnnClass(save="1",type = 2,json_Include = "1")
    private String id_MailHeaders="";

    @INAnnClass(save="1",type = 2, size = 254,json_Include = "1")
    private String description="";

    @INAnnClass(save="1",type = 2, size = 254,json_Include = "1")
    private String mailHeadersCode="";

    @INAnnClass(save="1",type = 2,json_Include = "1")
    private String object="";

    @INAnnClass(save="1",type = 6,json_Include = "1")
    private String body="";

    @INAnnClass(save="1",type = 2,json_Include = "1")
    private String notification_also="";

    @INAnnClass(save="1",type = 5,json_Include = "1")
    private boolean disebleUserSend=false;

    public MailHeaders() {
    }

    public String getId_MailHeaders() {
        return id_MailHeaders;
    }

    public void setId_MailHeaders(String id_MailHeaders) {
        this.id_MailHeaders = id_MailHeaders;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMailHeadersCode() {
        return mailHeadersCode;
    }

    public void setMailHeadersCode(String mailHeadersCode) {
        this.mailHeadersCode = mailHeadersCode;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String _getMailBody() {
        // Passes body to getDataFromBase64String and the result to removeHTMLtag, so body is read
        // as encoded content and callers receive processed text instead of the raw field.
        return INStringUtility.removeHTMLtag(INJSonUtility.getNewInstance().getDataFromBase64String(body));
    }

    public String getNotification_also() {
        return notification_also;
    }

    public void setNotification_also(String notification_also) {
        this.notification_also = notification_also;
    }

    public boolean isDisebleUserSend() {
        return disebleUserSend;
    }

    public void setDisebleUserSend(boolean disebleUserSend) {
        this.disebleUserSend = disebleUserSend;
    }

    @Override
    public void beforeRecordInsert() {
        // Runs only when the code is empty, so a code the caller has set is kept, even one made
        // only of spaces. isEmpty is called directly on the field, so mailHeadersCode must not be
        // null at insert.
        if (mailHeadersCode.isEmpty()){
            // The controller uses this record's SQL connection, which must therefore be set before
            // insert. It generates the value for this class's mailHeadersCode column with the
            // INCodeGeneration settings given here.
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            setMailHeadersCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "mailHeadersCode"));

        }
    }

    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
