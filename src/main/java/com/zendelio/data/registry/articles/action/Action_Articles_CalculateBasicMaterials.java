/*
 * Builds an Excel sheet of the materials needed to produce a given quantity of one article color
 * variant, walking its list of assembled parts recursively. RunAction reads id_record and quantity
 * from the request and loads the component rows whose id_ArticlesColors equals id_record. It
 * writes a title row and a header row, then hands off to recursivAssembledProduct. That method
 * writes one row per component and descends into components that are themselves assembled
 * products, multiplying quantities level by level. The fields currentRow and headerCellStyle are
 * shared between the two methods, and the finished workbook is saved to a temp file whose URL is
 * sent to the client.
 */
package com.zendelio.data.registry.articles.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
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

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Action_Articles_CalculateBasicMaterials extends INActionBasicImplementation {

    /**
     * Index of the next sheet row to write, shared by RunAction and every recursion level; each
     * written row advances it, so nested lists continue below their parent.
     */
    int currentRow = 0;
    /**
     * Created once per run in RunAction; the recursion applies it to the rows of assembled
     * components only while it is not null.
     */
    CellStyle headerCellStyle = null;

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        OutputStream fileStream = null;
        try {

            String id_record = intask.getInhttpparam().getNoNullParamValue("id_record");
            // A missing or non-numeric quantity makes parseInt throw; the general catch below logs
            // it, no file event is sent, and the task still ends.
            int quantity = Integer.parseInt(intask.getInhttpparam().getNoNullParamValue("quantity"));

            // escape the request value before putting it into the where clause
            String safe_id_record = id_record.replace("\\", "\\\\").replace("'", "''");
            List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(inws).getRecordsObjects("where id_ArticlesColors='" + safe_id_record + "'", "", "", ArticleRegistryAssembledList.class, true);

            // The task ID in the file name keeps the output files of different runs apart.
            INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, inws, "Export_material_quantity_" + intask.getTaskID() + ".xlsx");
            fileStream = file.getOutputStream();
            INExcelExport export = new INExcelExport(fileStream);
            Sheet sheet = export.getWorkBook().createSheet("ArticleRegistryAssembledList");

            headerCellStyle = sheet.getWorkbook().createCellStyle();

            ArticlesColors articleToBeProduced = ArticlesUtility.getNewInstance(inws).getArticlesColorsFromID(inws.getCnn_sql(), id_record);

            Row row = sheet.createRow(0);
            // Row 0 holds this title, row 1 the column headers, and component rows start at row 2.
            row.createCell(0).setCellValue("Articolo da produrre: " + articleToBeProduced.getFullArticleDescription() + " Quantità: " + quantity);
            row = sheet.createRow(1);
            row.createCell(0).setCellValue("Articolo");
            row.getCell(0).setCellStyle(headerCellStyle);
            row.createCell(1).setCellValue("Quantita per singolo pezzo");
            row.getCell(1).setCellStyle(headerCellStyle);
            row.createCell(2).setCellValue("Quantita da produrre");
            row.getCell(2).setCellStyle(headerCellStyle);
            row.createCell(3).setCellValue("Totale Quantita");
            row.getCell(3).setCellStyle(headerCellStyle);
            row.createCell(4).setCellValue("Quantità nel magazzino");
            row.getCell(4).setCellStyle(headerCellStyle);

            // Must be reset before the recursion because rows 0 and 1 are already used by the
            // title and the headers.
            currentRow = 2;
            recursivAssembledProduct(list, sheet, inws, quantity);

            export.saveWorkBookToFile();

            // Reached only when saving succeeded, so the client is pointed at a complete file.
            intask.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));

        } catch (Exception ex) {
            // Every failure, a bad quantity included, ends here and the method still returns
            // TASK_END.
            Logger.getLogger(ArticleRegistryAssembledList.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // fileStream is still null if the failure came before the file was opened, so there is
            // nothing to close.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException ex) {
                    Logger.getLogger(ArticleRegistryAssembledList.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }

    /**
     * quantity is the number of parent units to produce. Each row shows the per-piece amount, that
     * quantity, and their product. Example: quantity 10 and a part needing 3 per piece gives 30;
     * if that part is assembled and needs 2 of a sub-part, the sub-part row shows 2, 30 and 60.
     */
    public void recursivAssembledProduct(List<INAbstractRecordObject> list, Sheet sheet, INWebSession session, double quantity) {

        for (INAbstractRecordObject single : list) {
            ArticleRegistryAssembledList article = (ArticleRegistryAssembledList) single;

            Row row = sheet.createRow(currentRow);
            ArticlesRegistry fullArticle = ArticlesUtility.getNewInstance(session).getArticle(session.getCnn_sql(), article.getCodTot());

            row = sheet.createRow(currentRow);
            String description = ArticlesUtility.getNewInstance(session).getArticleFullDescriptionFromCodTot(session.getCnn_sql(), article.getCodTot());
            // The color record supplies the stock quantity for column 4, which stays empty when no
            // record is found.
            ArticlesColors qua = ArticlesUtility.getNewInstance(session).getArticlesColors(session.getCnn_sql(), article.getCodTot());
            row.createCell(0).setCellValue(description);
            row.createCell(1).setCellValue(article.getQuantity());
            row.createCell(2).setCellValue(quantity);
            double articleQuantity = article.getQuantity();
            row.createCell(3).setCellValue(articleQuantity * quantity);
            // The cell is created even without stock data so that the styling step below always
            // finds five cells.
            row.createCell(4);
            if (qua != null) {
                row.getCell(4).setCellValue(qua.getQuantity());
            }
            
            // Only components marked ASSEMBLED_PRODUCT are highlighted and expanded into their own
            // parts.
            if (fullArticle.getProductDerivation().equals("ASSEMBLED_PRODUCT")) {

                if (headerCellStyle != null) {

                    row.getCell(0).setCellStyle(headerCellStyle);
                    row.getCell(1).setCellStyle(headerCellStyle);
                    row.getCell(2).setCellStyle(headerCellStyle);
                    row.getCell(3).setCellStyle(headerCellStyle);
                    row.getCell(4).setCellStyle(headerCellStyle);
                }

                // This repeats the lookup made for qua; here it supplies the color id used to load
                // the sub-parts.
                ArticlesColors id_color = ArticlesUtility.getNewInstance(session).getArticlesColors(session.getCnn_sql(), article.getCodTot());
                if (id_color != null) {
                    List<INAbstractRecordObject> listAssembled_Product = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_ArticlesColors='" + id_color.getId_ArticlesColors() + "'", "", "", ArticleRegistryAssembledList.class, true);

                    if (!listAssembled_Product.isEmpty()) {
                        // Moves past the parent row before descending. After the children return,
                        // the increment at the end of the loop adds one more, so a parent at row 5
                        // with two children uses rows 6 and 7, leaves row 8 blank, and the next
                        // sibling goes to row 9.
                        currentRow++;
                        // The children's quantity is the parent's total, so amounts multiply down
                        // every level.
                        recursivAssembledProduct(listAssembled_Product, sheet, session, articleQuantity * quantity);

                    }

                }

            }

            currentRow++;
        }
    }

}
