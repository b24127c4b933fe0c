/*
 * Writes one zip file in the TEMP area and then asks the client to open it. RunAction loads every
 * DocumentManagement record matching generateXML = true and copies the file at each record's
 * getUrlLinkDomain() into the zip as its own entry. The zip is finished and closed before the
 * open-URL event is queued. Any IOException, including one from a single document, stops the
 * export and the task ends as TASK_ERROR without opening anything.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.DocumentManagement;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gathers the XML of every live document whose XML has been generated into one zip file in the
 * TEMP area, one fat_<shortCode>.xml entry each, and opens it.
 */
public class Action_ExportAllXML extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask inTask_Obj, INWebSession inWebSession_Obj) {
        // The task ID in the name keeps two runs of this export from writing the same temp file.
        INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, inWebSession_Obj, "Fatture_XML" + inTask_Obj.getTaskID() + ".zip");
        // Try-with-resources closes the zip, which completes the archive, before the URL is handed
        // to the client after the block.
        try (ZipOutputStream zip = new ZipOutputStream(file.getOutputStream())) {
            List<INAbstractRecordObject> listDocument = INFactoryRecords.getNewIstance(inWebSession_Obj).getRecordsObjects("where generateXML = true", "", "", DocumentManagement.class, true);
            for (INAbstractRecordObject singleDocument : listDocument) {
                INFile xml = new INFile(((DocumentManagement) singleDocument).getUrlLinkDomain(), inWebSession_Obj);
                // Each entry takes the XML file's own name, so two documents whose files share a
                // name make putNextEntry throw a ZipException, which is an IOException and ends
                // the whole export.
                zip.putNextEntry(new ZipEntry(xml.getFileName()));
                try (InputStream in = xml.getInputStream()) {
                    // Each source stream is closed right after its bytes are copied, so only one
                    // document file is open at a time.
                    in.transferTo(zip);
                }
                zip.closeEntry();
            }
        } catch (IOException ex) {
            Logger.getLogger(Action_ExportAllXML.class.getName()).log(Level.SEVERE, null, ex);
            // Nothing is opened on failure, and the partly written zip stays in TEMP.
            return INTASK_STATUS.TASK_ERROR;
        }
        inTask_Obj.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));
        return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Sixty seconds must cover reading and zipping every selected document.
        return 60;
    }
}
