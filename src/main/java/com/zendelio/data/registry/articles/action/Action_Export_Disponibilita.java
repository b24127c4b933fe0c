/*
 * Writes every row of the QArticlesRegistrySizeColor view not marked as deleted to an xlsx file in
 * the PRIVATE area, then asks the client to open it. The statement, result set and output stream
 * are opened together in one try-with-resources, so all of them are closed before the open-URL
 * event is sent. SQL and I/O errors are logged, and the task ends either way.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.AppZendelio;
import com.inceptium.core.exportdata.xlsx.INExcelExport;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_Export_Disponibilita extends INActionBasicImplementation{

 @Override
    public INTASK_STATUS RunAction(INTask running_task,INWebSession session) {
       try {
                    
                        // Stored in the PRIVATE area, unlike the other exports, with the task ID
                        // in the name to keep runs apart.
                        INFile file=new  INFile(AppZendelio.class,INAreaContext.PRIVATE,session,"Export_mag_"+running_task.getTaskID()+".xlsx");
         
                            try (Statement st=session.getCnn_sql().createStatement();
                          
                           
                            ResultSet rs=st.executeQuery("Select * from QArticlesRegistrySizeColor where record_deleted=false");
                            OutputStream out=file.getOutputStream()) {
                            INExcelExport export=new INExcelExport(out,"ArticlesRegistrySizeColor");
                            // The whole result set is handed over in one call, so the columns
                            // match those of the view.
                            export.saveRecordsToFile(rs, session);
                            
                           rs.close();
                           st.close();
                            }
                           
                           // Sent only when the query and the write both completed without an
                           // exception.
                           running_task.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(),false));
                    
                } catch (SQLException ex) {
                   // Errors are logged under the Action_Export_Mag logger name.
                   Logger.getLogger(Action_Export_Mag.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                   Logger.getLogger(Action_Export_Mag.class.getName()).log(Level.SEVERE, null, ex);
                }
                
          // Returned on success and after a logged failure alike.
          return INTASK_STATUS.TASK_END;
    }
    
    
      @Override
    public int getActionMaxTimeToRunInSecond() {
        return 15; 
    }
}
