/*
 * Loads one document-management record by the id in the request parameter id_record, exports it to
 * a PDF and, when a file comes back, queues an event that opens that file's domain URL. The
 * lookup, export and event all run inside one try block. UnsupportedEncodingException is the only
 * exception caught: it is logged and the task returns APP_ERROR. Every path that completes returns
 * TASK_END.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.data.docmanag.DocumentManagement;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_StampaDocumenti extends INActionBasicImplementation{


    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        String id_record="";
        try {
            
            id_record= running_task.getInhttpparam().getNoNullParamValue("id_record");
            DocumentManagement docman= (DocumentManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObjectFromID(session.getCnn_sql(), DocumentManagement.class, id_record, true);
            // If no record matches the id, or the export returns no file, nothing is opened, and
            // the task still ends with TASK_END rather than an error.
            if(docman!=null){
          
                INFile filepdf=docman.exportPdf();
                
                if(filepdf!=null){
                    // The second argument of the open-URL event is passed as true.
                    running_task.setNewEventFromTask(new INActionEvt_OpenURL(filepdf.getInFileDomainUrl(), true));
                }
                
                
            }
            
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_OpenUrl_FatturaXML.class.getName()).log(Level.SEVERE, null, ex);
        }
       
        return INTASK_STATUS.APP_ERROR;
   
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Gives the action at most 30 seconds, a span that has to cover both the record lookup and
        // the PDF export.
        return 30;
    }
    
    
    
}
