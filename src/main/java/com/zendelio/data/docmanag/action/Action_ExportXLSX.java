/*
 * Builds a spreadsheet of document lines for documents whose operationType is 'UNLOADING' and
 * whose operationDate falls between two request dates, then lets the client open it. RunAction
 * parses startDate and endDate, creates a temporary xlsx file with a header row, and queries the
 * matching DocumentManagement records. For each document, ExportXLSX writes one row per linked
 * DocumentManagementList record into the shared sheet field and advances the shared currentRow
 * field. searchLine supplies the "Linea" column. RunAction must create the sheet before ExportXLSX
 * runs, and the workbook is saved only after every document has been written.
 */
package com.zendelio.data.docmanag.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.docmanag.fatturaelettronica.MunicipalitieRemote;
import com.zendelio.data.registry.articles.ArticlesFeatures;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.FeaturesRegistry;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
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
import com.ingestbancadati.data.locality.Municipalities;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Action_ExportXLSX extends INActionBasicImplementation {

    // VARIABLEs
    Sheet sheet;
    /**
     * Index of the next sheet row to write. It starts at 0 for the header, and every row written
     * successfully increments it. RunAction does not reset it.
     */
    int currentRow = 0;

    /**
     * Returns TASK_END once the file is saved and the open-URL event is queued. A ParseException
     * or UnsupportedEncodingException is caught, and the method returns TASK_ERROR with no URL
     * event.
     */
    @Override
    public INTASK_STATUS RunAction(INTask inTask_Obj, INWebSession inWebSession_Obj) {
        try {
            String startDate = inTask_Obj.getInhttpparam().getNoNullParamValue("startDate");
            String endDate = inTask_Obj.getInhttpparam().getNoNullParamValue("endDate");
            System.out.println("Data inizio : " + startDate + "\n Data Fine : " + endDate);
            // Expects a day name, month name, day, year, time, zone name and a trailing space.
            // Locale.ENGLISH makes the English day and month names parse whatever the server
            // locale is. Input in any other shape throws ParseException before any file is
            // created.
            SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss zzz ", Locale.ENGLISH);
            try {

                Date dateStart = f.parse(startDate);
                Date dateEnd = f.parse(endDate);
                System.out.println(dateStart.getTime());
                System.out.println(dateEnd.getTime());

                // -------------------- Creazione del File in cui inserire i dati -------------------- 
                INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, inWebSession_Obj, "Export_data" + inTask_Obj.getTaskID() + ".xlsx");
                INExcelExport export = new INExcelExport(file.getOutputStream());
                // Kept in a field so that ExportXLSX, which receives only the document and
                // session, can write rows into this sheet.
                this.sheet = export.getWorkBook().createSheet("Dati");

                // HEADER
                Row row = this.sheet.createRow(this.currentRow);
                row.createCell(0).setCellValue("Anno");
                row.createCell(1).setCellValue("Data");
                row.createCell(2).setCellValue("Cod");
                row.createCell(3).setCellValue("Prodotto");
                row.createCell(4).setCellValue("Cliente/Fornitore");
                row.createCell(5).setCellValue("PZ");
                row.createCell(6).setCellValue("Causale");
                row.createCell(7).setCellValue("Cod cliente / fornitore");
                row.createCell(8).setCellValue("Categoria");
                row.createCell(9).setCellValue("Importo riga");
                row.createCell(10).setCellValue("Prezzo");
                row.createCell(11).setCellValue("Linea");
                row.createCell(12).setCellValue("Mese");
                row.createCell(13).setCellValue("Tipo cliente");
                row.createCell(14).setCellValue("Regione");
                row.createCell(15).setCellValue("Provincia");
                row.createCell(16).setCellValue("Città");

                this.currentRow++; // Dopo l'header

                // Both bounds are inclusive and are compared as epoch milliseconds, using the
                // getTime() values of the parsed dates.
                List<INAbstractRecordObject> listDocument = INFactoryRecords.getNewIstance(inWebSession_Obj).getRecordsObjects("operationType = 'UNLOADING' and (operationDate >= " + dateStart.getTime() + " and operationDate <= " + dateEnd.getTime() + ")", "", "", DocumentManagement.class);
                for (INAbstractRecordObject singleDocument : listDocument) {

                    DocumentManagement doc = (DocumentManagement) singleDocument;

                    if (doc != null) {

                        // Export a XLSX
                        this.ExportXLSX(doc, inWebSession_Obj);

                    }
                }

                // Rendo il file disponibile
                export.saveWorkBookToFile();
                inTask_Obj.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));

                return INTASK_STATUS.TASK_END;

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_ExportXLSX.class.getName()).log(Level.SEVERE, null, ex);
        }

        return INTASK_STATUS.TASK_ERROR;
    }

    /**
     * Loads the lines whose id_DocumentManagement equals the document's id and writes one row per
     * line. For each line it also looks up the customer or supplier by person code and the full
     * article by codTot. An exception on one line is logged and skipped. currentRow is not
     * advanced in that case, so the next line's row is created at the same index.
     */
    private void ExportXLSX(DocumentManagement doc, INWebSession inWebSession_Obj) {

        List<INAbstractRecordObject> listArticles = INFactoryRecords.getNewIstance(inWebSession_Obj).getRecordsObjects("where id_DocumentManagement='" + doc.getId_DocumentManagement() + "'", "", "", DocumentManagementList.class, true);
        for (INAbstractRecordObject singleArticle : listArticles) {

            if (this.sheet != null) {
                try {

                    DocumentManagementList article = (DocumentManagementList) singleArticle;

                    // Truncates the operation date to midnight in the default time zone. The year,
                    // month and formatted date below all come from this truncated value.
                    Date date = new Date(doc.getOperationDate());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    date.setTime(cal.getTimeInMillis());

                    // ------------ Inserimento dati --------------
                    Row row = this.sheet.createRow(this.currentRow);

                    // Written as a number, not text, as is the month in column 12.
                    row.createCell(0).setCellValue(cal.get(Calendar.YEAR));

                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    row.createCell(1).setCellValue(format.format(date));

                    row.createCell(2).setCellValue(article.getCodTot());
                    row.createCell(3).setCellValue(article.getDescription());

                    // Either lookup may return null. The cells that depend on it then get an empty
                    // string, except column 14, which is left uncreated.
                    CustomersAndSuppliers person = PersonUtility.getNewInstance(inWebSession_Obj).getPersonFromPersonCode(doc.getPersonCode());
                    ArticlesRegistry fullArticle = ArticlesUtility.getNewInstance(inWebSession_Obj).getArticle(inWebSession_Obj.getCnn_sql(), article.getCodTot());
                    row.createCell(4).setCellValue((person != null) ? person.getPersonFullDescription() : "");

                    row.createCell(5).setCellValue(article.getMovementQuantity());
                    // Joins the movement type, the document number, " del " and the dd-MM-yyyy
                    // date into one text cell.
                    row.createCell(6).setCellValue(doc.getMovementType() + " " + doc.getDocumentNumber() + " del " + format.format(date));

                    row.createCell(7).setCellValue(doc.getPersonCode());
                    row.createCell(8).setCellValue((fullArticle != null) ? fullArticle.getProductDerivation() : "");

                    // Formats with the default locale's currency format and then removes any "$".
                    // Under a US default locale, 12.5 becomes "$12.50" and then "12.50". Under
                    // other locales, that locale's symbol is kept.
                    row.createCell(9).setCellValue(NumberFormat.getCurrencyInstance().format(article.getArticlePriceTot()).replace("$", ""));
                    row.createCell(10).setCellValue(NumberFormat.getCurrencyInstance().format(article.getArticlePrice()).replace("$", ""));

                    row.createCell(11).setCellValue(searchLine(fullArticle, inWebSession_Obj));

                    // Calendar.MONTH is zero-based, so 1 is added to give January as 1 and
                    // December as 12.
                    row.createCell(12).setCellValue(cal.get(Calendar.MONTH) + 1);
                    row.createCell(13).setCellValue((person != null) ? person.getPersonType() : "");

                    if (person != null) {

                        MunicipalitieRemote province = new MunicipalitieRemote();
                        // Looks up municipalities by the person's province abbreviation and takes
                        // the region from the first match. When nothing matches, the region cell
                        // is not created.
                        List<INAbstractRecordObject> regionList = province.getRecordsObjects("where provinceAbbreviation='" + person.getResidenceProvince() + "'", "", "");
                        if (regionList != null && !regionList.isEmpty()) {
                            Municipalities region = (Municipalities) regionList.get(0);
                            row.createCell(14).setCellValue(region.getRegion());

                        }

                    }

                    row.createCell(15).setCellValue((person != null) ? person.getResidenceProvince() : "");
                    row.createCell(16).setCellValue((person != null) ? person.getResidenceCity() : "");

                    // Advanced only after every cell of the row is written, so a failed line does
                    // not consume an index.
                    this.currentRow++;

                } catch (Exception ex) {
                    Logger.getLogger(Action_ExportXLSX.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }

    }

    /**
     * Joins the descriptions of all features linked to the article, each followed by " ; ". For
     * two features with descriptions "A" and "B", the result is "A ; B ; ". It returns an empty
     * string for a null article or an article with no features.
     */
    private String searchLine(ArticlesRegistry article, INWebSession inWebSession_Obj) {

        String result = "";

        if (article != null) {

            List<INAbstractRecordObject> listOfFeatures = INFactoryRecords.getNewIstance(inWebSession_Obj)
                    .getRecordsObjects("id_ArticlesRegistry='" + article.getId_ArticlesRegistry() + "'", "",
                            "", ArticlesFeatures.class, true);
            for (INAbstractRecordObject singlefeatures : listOfFeatures) {

                ArticlesFeatures features = (ArticlesFeatures) singlefeatures;

                // Each feature's registry record is fetched separately by id_FeaturesRegistry. An
                // exception thrown while building the line reaches the per-line catch in
                // ExportXLSX.
                FeaturesRegistry feturReg = (FeaturesRegistry) INFactoryRecords.getNewIstance(inWebSession_Obj).getSingleRecordObject(inWebSession_Obj.getCnn_sql(), FeaturesRegistry.class, "id_FeaturesRegistry", features.getId_FeaturesRegistry(), true);

                result += feturReg.getDescription() + " ; ";

            }

        }

        return result;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The framework's time limit for this action, in seconds.
        return 30;
    }
}
