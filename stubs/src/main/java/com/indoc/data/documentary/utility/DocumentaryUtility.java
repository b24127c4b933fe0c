/*
 * Stand-in for the documents module class DocumentaryUtility, written from the app's calls: only the members
 * the app uses. The real documents module is not available here.
 */
package com.indoc.data.documentary.utility;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;
import com.indoc.data.documentary.Documentary;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and copies the documentaries registered against a record (class_TableRef, id_record_Ref).
 */
public class DocumentaryUtility {

    private final INWebSession session;

    private DocumentaryUtility(INWebSession session) {
        this.session = session;
    }

    public static DocumentaryUtility getNewInstance(INWebSession session) {
        return new DocumentaryUtility(session);
    }

    /**
     * The documentaries of the record id_record_Ref of the class classTableRef (canonical name),
     * loaded without record events; an empty list when there are none or the read fails.
     */
    public List<INAbstractRecordObject> getDocumentary(INWebSession session, String id_record_Ref, String classTableRef) {
        INWebSession current = session != null ? session : this.session;
        try {
            List<INAbstractRecordObject> docs = INFactoryRecords.getNewIstance(current).getRecordsObjects(current.getCnn_sql(),
                    "where class_TableRef='" + escape(classTableRef) + "' and id_record_Ref='" + escape(id_record_Ref) + "'",
                    "", "", Documentary.class, true);
            return docs != null ? docs : new ArrayList<>();
        } catch (Exception ex) {
            Logger.getLogger(DocumentaryUtility.class.getName()).log(Level.SEVERE, null, ex);
            return new ArrayList<>();
        }
    }

    /**
     * Registers a copy of each given documentary against the record id_record_Ref of the class
     * classTableRef: each copy is a new Documentary row with its own id.
     */
    public void copyDocumentary(INWebSession session, String id_record_Ref, String classTableRef, List<INAbstractRecordObject> documentaries) {
        if (documentaries == null) {
            return;
        }
        INWebSession current = session != null ? session : this.session;
        for (INAbstractRecordObject record : documentaries) {
            Documentary old = (Documentary) record;
            Documentary copy = new Documentary();
            copy.setClass_TableRef(classTableRef);
            copy.setId_record_Ref(id_record_Ref);
            copy.setDocumentary_Date(old.getDocumentary_Date());
            copy.setType_Registration(old.getType_Registration());
            copy.setTitle(old.getTitle());
            copy.setSql_connection(current.getCnn_sql());
            copy.setWeb_Session(current);
            copy.addToDB();
        }
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "''");
    }
}
