/*
 * Exports every price list record into one .xlsx temporary file, one sheet per list, and then
 * sends the client an event to open the file's URL. For each list, RunAction creates a sheet,
 * writes a header row at row 0 and passes each non-deleted detail to ExportXLSX. ExportXLSX fills
 * the row at currentRow, looks up the detail's category in QPriceListsDetails and advances the
 * counter. The sheet, currentRow and newSheetCounter fields carry this shared state between the
 * two methods, so the header has to be written before any details and currentRow has to be reset
 * before the next list.
 */
package com.zendelio.data.registry.pricelists.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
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
import org.apache.poi.ss.util.WorkbookUtil;

public class Action_PriceListExport extends INActionBasicImplementation{
    /**
     * The sheet currently being filled. ExportXLSX writes nothing while it is null, so RunAction
     * must assign it first.
     */
    Sheet sheet;
    /**
     * The next free row in the current sheet. It resets to 0 for each list so that every sheet
     * starts with its header.
     */
    int currentRow=0;
    /**
     * Counts the sheets already created. It serves only as a prefix when a sheet name is already
     * taken.
     */
    int newSheetCounter = 0;

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        // The task id in the file name keeps exports started by different tasks from sharing one
        // file.
        INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, inws, "Export_data" + intask.getTaskID() + ".xlsx");

        INExcelExport export = new INExcelExport(file.getOutputStream());
        
        // With empty filter arguments this loads all price list records.
        List<INAbstractRecordObject> listPriceList = INFactoryRecords.getNewIstance(inws).getRecordsObjects("", "", "", PriceListsRegistry.class);
        
        for(INAbstractRecordObject singlePriceList: listPriceList){
        
            PriceListsRegistry per = (PriceListsRegistry) singlePriceList;
            // The sheet name joins the description, with / replaced by a space, and the list
            // number. For example, "A/B" with number 3 gives "Report A B3". Apache POI's
            // createSafeSheetName also replaces characters that sheet names forbid and truncates
            // the name to 31 characters.
            String sheetName = WorkbookUtil.createSafeSheetName("Report "+per.getPriceListsDescription().replace("/", " ")+per.getPriceListsNumber());
            // On a name clash the counter is prefixed, so the same name for a list at counter 1
            // becomes "1 Report A B3".
            if (export.getWorkBook().getSheet(sheetName) != null) {
                sheetName = WorkbookUtil.createSafeSheetName(newSheetCounter + " " + sheetName);
            }
            this.sheet=export.getWorkBook().createSheet(sheetName);
            
            // Since currentRow is 0 here, the header goes in row 0: column 0 holds the list
            // description and columns 1 to 9 hold the labels that ExportXLSX's columns follow.
            Row row=sheet.createRow(currentRow);
            row.createCell(0).setCellValue(per.getPriceListsDescription());
            row.createCell(1).setCellValue("Articolo");
            row.createCell(2).setCellValue("Categoria");
            row.createCell(3).setCellValue("da Range 1");
            row.createCell(4).setCellValue("a Range 1");
            row.createCell(5).setCellValue("da Range 2");
            row.createCell(6).setCellValue("a Range 2");
            row.createCell(7).setCellValue("da Range 3");
            row.createCell(8).setCellValue("a Range 3");
            row.createCell(9).setCellValue("Codice Tot");
            
            // Detail rows therefore start at row 1.
            currentRow++;

            // The details of this list are loaded, excluding records flagged deleted.
            List<INAbstractRecordObject> listArticles = INFactoryRecords.getNewIstance(inws).getRecordsObjects("id_PriceListsRegistry = '"+per.getId_PriceListsRegistry()+"' AND record_deleted=false", "", "", PriceListsDetails.class);
        
            if (per != null) {
                for (INAbstractRecordObject singleArticles : listArticles) {
                    PriceListsDetails prc = (PriceListsDetails) singleArticles;

                    if (prc != null) {

                        ExportXLSX(prc, inws, per);
                    }

                }
            }

            newSheetCounter++;
            // The next list's sheet starts again at row 0.
            currentRow = 0;
        }

        // The workbook is written only after every sheet is filled, so a failure partway through
        // leaves no saved output from this call.
        export.saveWorkBookToFile();

        intask.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));

        return INTASK_STATUS.TASK_END;
    }

    /**
     * Writes one detail row at currentRow and advances it. If no sheet is set, it writes nothing
     * and leaves currentRow unchanged.
     */
    private void ExportXLSX(PriceListsDetails absListsDetails, INWebSession session, PriceListsRegistry absPriceLists){
        
        if (sheet != null) {

                Row row=sheet.createRow(currentRow);
                row.createCell(1).setCellValue(absListsDetails.getArticlesDescription());
            // The category comes from a separate query per detail. If that query fails, the error
            // is caught here, the category cell is left empty, and the remaining cells and the row
            // increment still happen.
            try (Statement st = session.getCnn_sql().createStatement();
                 ResultSet rs = st.executeQuery("select * from QPriceListsDetails where id_PriceListsDetails = '"+absListsDetails.getId_PriceListsDetails()+"'")) {
                if(rs.next()){
                    row.createCell(2).setCellValue(rs.getString("art_category"));
                }    
            } catch (SQLException ex) {
                Logger.getLogger(Action_PriceListExport.class.getName()).log(Level.SEVERE, null, ex);
            }
                
                
                // Columns 3 to 8 hold the three from/to selling ranges, in the order of the header
                // labels.
                row.createCell(3).setCellValue(absListsDetails.getSellingRangeFrom001());
                row.createCell(4).setCellValue(absListsDetails.getSellingRangeTo001());
                row.createCell(5).setCellValue(absListsDetails.getSellingRangeFrom002());
                row.createCell(6).setCellValue(absListsDetails.getSellingRangeTo002());
                row.createCell(7).setCellValue(absListsDetails.getSellingRangeFrom003());
                row.createCell(8).setCellValue(absListsDetails.getSellingRangeTo003());
                row.createCell(9).setCellValue(absListsDetails.getCodTot());
                currentRow++;

        }
        
           
    }
    
    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60;
    }
    
}
