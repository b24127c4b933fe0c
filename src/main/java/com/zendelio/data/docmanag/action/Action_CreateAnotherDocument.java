package com.zendelio.data.docmanag.action;

import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Copies a document under a new movement code, then copies its detail lines onto the copy.
 */
public class Action_CreateAnotherDocument extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        try {
            String id_record = intask.getInhttpparam().getNoNullParamValue("id_record");
            String typeDocument = intask.getInhttpparam().getNoNullParamValue("typeDocument");
            System.out.println(id_record);
            // escape del parametro prima di inserirlo nelle condizioni SQL
            String safeIdRecord = id_record.replace("\\", "\\\\").replace("'", "''");

            DocumentManagement doc = (DocumentManagement) INFactoryRecords.getNewIstance(inws).getSingleRecordObject(
                    inws.getCnn_sql(), DocumentManagement.class, "id_DocumentManagement='" + safeIdRecord + "'");

            if (doc != null) {
                //creo un altro documento
                doc.setMovementCode(typeDocument);
                // The copy starts without a number and short code, with the current time as
                // operation date, and with the XML and first-note flags cleared.
                doc.setDocumentNumber("");
                doc.setShortCode("");
                doc.setOperationDate(System.currentTimeMillis());
                doc.setFinalizeXML(false);
                doc.setGenerateXML(false);
                doc.setRecordInFirstNote(false);
                // This is set before addToDB, so createdBy takes the id the record was loaded
                // with.
                doc.setCreatedBy(doc.getId_DocumentManagement());
                doc.addToDB();
                //mi carico tutti i dati nel dettaglio
                List<INAbstractRecordObject> docList = INFactoryRecords.getNewIstance(inws).getRecordsObjects("where id_DocumentManagement='" + safeIdRecord + "'", "", "", DocumentManagementList.class);
                // <editor-fold defaultstate="collapsed" desc=" carico i dati nel dettaglio ">
                for (INAbstractRecordObject single : docList) {
                    DocumentManagementList article = (DocumentManagementList) single;
                    article.setId_DocumentManagement(doc.getId_DocumentManagement());
                    article.addToDB();
                }
                // </editor-fold>
                // A full save gives the copy its type's description and, for an auto-increment
                // type, its own number.
                doc.updateCurrentIDToDB(false);
                return INTASK_STATUS.TASK_END;
            }
        } catch (Exception ex) {
            Logger.getLogger(ActionCreateDueRegister.class.getName()).log(Level.SEVERE, null, ex);
        }
        // TASK_END is returned whether the document was found, not found, or an exception was
        // logged.
        return INTASK_STATUS.TASK_END;

    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60;
    }
}
