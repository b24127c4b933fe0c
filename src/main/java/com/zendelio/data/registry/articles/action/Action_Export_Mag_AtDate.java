/*
 * Builds one spreadsheet in the TEMP area and queues an event to open it. RunAction reads and
 * checks the endDate parameter and turns it into the last millisecond of that day. It then writes
 * a header row and one row for each live QArticlesRegistrySizeColor variant with a codTot. The
 * last cell of each row is the quantity from ArticlesUtility.getArticleQuantity at that cutoff.
 * The workbook is saved before the URL is sent, and only encoding or SQL errors turn the result
 * into TASK_ERROR.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.exportdata.xlsx.INExcelExport;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.io.file.INFile;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Exports the stock of every article variant at the end of the day given as endDate (yyyy-MM-dd)
 * to a spreadsheet that the task opens.
 */
public class Action_Export_Mag_AtDate extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
            // getNoNullParamValue plus trim turns a missing parameter into "", which then fails
            // parsing below.
            String endDate = running_task.getInhttpparam().getNoNullParamValue("endDate").trim();
            LocalDate day;
            try {
                // LocalDate.parse accepts only ISO dates such as 2020-01-31, so the user must send
                // that format.
                day = LocalDate.parse(endDate);
            } catch (DateTimeParseException ex) {
                running_task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Data non valida: " + endDate + " (usare aaaa-mm-gg)"));
                // A bad date is shown to the user and ends the task normally, not as TASK_ERROR.
                return INTASK_STATUS.TASK_END;
            }
            // Movements up to the last millisecond of that day are counted.
            long endMillis = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;

            // The date and task ID in the file name keep exports for different days or runs from
            // overwriting each other.
            INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, session, "Export_mag_" + endDate + "_" + running_task.getTaskID() + ".xlsx");
            INExcelExport export = new INExcelExport(file.getOutputStream());
            Sheet sheet = export.getWorkBook().createSheet("Magazzino al " + endDate);

            // Row 0 holds the headers, so data rows start at 1 through currentRow.
            Row row = sheet.createRow(0);
            row.createCell(0).setCellValue("Code");
            row.createCell(1).setCellValue("BrandCode");
            row.createCell(2).setCellValue("Categoria");
            row.createCell(3).setCellValue("Descrizione");
            row.createCell(4).setCellValue("Formato");
            row.createCell(5).setCellValue("Colore");
            row.createCell(6).setCellValue("Quantità al " + endDate);

            int currentRow = 1;
            ArticlesUtility utility = ArticlesUtility.getNewInstance(session);
            // Rows with a null codTot are skipped because the quantity lookup needs a code; the
            // rest are sorted by description, then by code.
            PreparedStatement st = session.getCnn_sql().prepareStatement("select * from QArticlesRegistrySizeColor where record_deleted=false and codTot is not null order by ArticleDescription, codTot");
            ResultSet rs = null;
            try {
                rs = st.executeQuery();
                while (rs.next()) {
                    String codTot = rs.getString("codTot");
                    row = sheet.createRow(currentRow++);
                    row.createCell(0).setCellValue(codTot);
                    row.createCell(1).setCellValue(rs.getString("brandCode"));
                    row.createCell(2).setCellValue(rs.getString("PathDescription"));
                    row.createCell(3).setCellValue(rs.getString("ArticleDescription"));
                    row.createCell(4).setCellValue(rs.getString("articleSizeDes"));
                    row.createCell(5).setCellValue(rs.getString("articleColorDes"));
                    // The same endMillis cutoff is used for every row, so all quantities refer to
                    // the same moment.
                    row.createCell(6).setCellValue(utility.getArticleQuantity(endMillis, codTot, session.getCnn_sql(), ""));
                }
            } finally {
                // The nested finally closes the statement even if closing the result set throws.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } finally {
                    st.close();
                }
            }

            // The workbook must be written out before the client is told to open the file.
            export.saveWorkBookToFile();
            running_task.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException | SQLException ex) {
            // Any exception of another kind is not caught here and leaves this method.
            Logger.getLogger(Action_Export_Mag_AtDate.class.getName()).log(Level.SEVERE, null, ex);
        }
        return INTASK_STATUS.TASK_ERROR;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // 120 seconds must cover one stock calculation per variant row.
        return 120;
    }
}
