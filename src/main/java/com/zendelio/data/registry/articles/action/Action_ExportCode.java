/*
 * Exports one spreadsheet row per article color variant, with description, category path, size,
 * color and codTot read from the QArticlesAvaible view. RunAction writes a header row, loads every
 * ArticlesColors record and calls ExportXLSX for each one. ExportXLSX queries the view by the
 * color id and writes the first matching row. The fields sheet and currentRow carry the open sheet
 * and the next row index between the two methods. newSheetCounter is read only once, for the sheet
 * name, before the loop.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.pricelists.action.Action_PriceListExport;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.exportdata.xlsx.INExcelExport;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Action_ExportCode extends INActionBasicImplementation{
/**
 * Set in RunAction before any export call; ExportXLSX does nothing while it is null.
 */
Sheet sheet;
    int currentRow=0;
    int newSheetCounter=0;

    
     @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
     // The task ID in the name keeps the files of different runs apart.
     INFile file=new  INFile(AppZendelio.class,INAreaContext.TEMP,inws,"Export_data"+intask.getTaskID()+".xlsx"); 
                
             INExcelExport export=new INExcelExport(file.getOutputStream());
           
              sheet =export.getWorkBook().createSheet("Report "+newSheetCounter);
              Row row=sheet.createRow(currentRow);
             
                 row.createCell(0).setCellValue("Articolo");
                 row.createCell(1).setCellValue("Categoria");
                 row.createCell(2).setCellValue("Taglia");
                 row.createCell(3).setCellValue("Colore");
                 row.createCell(4).setCellValue("Bar_Code");
              // Header in row 0, so data rows start at row 1.
              currentRow++;
             
                  
                            // Empty filter strings, so every color record is loaded and exported
                            // one by one.
                            List<INAbstractRecordObject> listArticles =INFactoryRecords.getNewIstance(inws).getRecordsObjects("", "", "", ArticlesColors.class);
                            for(INAbstractRecordObject singleArticles : listArticles){
                                 ArticlesColors color =(ArticlesColors) singleArticles;
                                
                                     if(color!=null)ExportXLSX(inws,color);
                                
                                newSheetCounter++;
                           }
                  
        // RunAction has no exception handling of its own, so a failure while saving propagates to
        // the caller.
        export.saveWorkBookToFile();    
         intask.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(),false));
        return INTASK_STATUS.TASK_END;
    }
    
    private void ExportXLSX(INWebSession session,ArticlesColors absArt) {
           if(sheet!=null){
             try {
                    
                                        
                    try (Statement st=session.getCnn_sql().createStatement();
                    ResultSet rs=st.executeQuery("select * from QArticlesAvaible where id_QArticlesAvaible= '"+absArt.getId_ArticlesColors()+"' and record_deleted=FALSE ORDER BY id_ArticlesRegistry ")) {
                     Row row;
                      // The row is created before checking for a match, but currentRow only
                      // advances on a match, so the next article writes at the same index.
                      row=sheet.createRow(currentRow);
                    // Only the first row of the result is written; the ORDER BY decides which one
                    // that is.
                    if(rs.next()){
                         
                        row.createCell(0).setCellValue(rs.getString("ArticleDescription"));
                        row.createCell(1).setCellValue(rs.getString("PathDescription"));
                        row.createCell(2).setCellValue(rs.getString("articleSizeDes"));
                        row.createCell(3).setCellValue(rs.getString("articleColorDes"));
                        row.createCell(4).setCellValue(rs.getString("codTot"));
                       
                        
              
                                
                          currentRow++;
                                
                           }
                               
                           // Both objects are also closed by the try-with-resources; under JDBC a
                           // second close has no effect.
                           rs.close();
                           st.close();   
                    }
                   } catch (SQLException ex) {
                         // SQL errors are logged under the price-list export logger, and RunAction
                         // moves on to the next article.
                         Logger.getLogger(Action_PriceListExport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                  }
        }
 
    
    
    
     @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30; 
    }

}
