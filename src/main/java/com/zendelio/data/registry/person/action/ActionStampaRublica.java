/*
 * Builds the address-book spreadsheet for the contacts list and hands it to the browser. RunAction
 * reads the two flags and collects the customer and supplier code sets through personCodesOf. It
 * then writes a header row, plus one row per matching contact, into a workbook in the temp area,
 * saves it and queues an open-URL event. A contact found in neither set is never printed, whatever
 * the flags say. Both sets are read once before the loop, so each contact costs two set lookups
 * rather than a query.
 */
package com.zendelio.data.registry.person.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Prints the address book (FrmPerson "Stampa Anagrafiche") to a spreadsheet that the task opens.
 * A contact is a customer when a document or goods movement UNLOADING (selling) names its
 * personCode, and a supplier when one LOADING (buying) names it. The parameters clienti and
 * fornitori choose which of the two groups are printed.
 */
public class ActionStampaRublica extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
            // parseBoolean yields true only for "true" in any letter case; a missing or different
            // value counts as not chosen.
            boolean clienti = Boolean.parseBoolean(running_task.getInhttpparam().getNoNullParamValue("clienti"));
            boolean fornitori = Boolean.parseBoolean(running_task.getInhttpparam().getNoNullParamValue("fornitori"));
            // With neither group chosen, the task ends normally after the message and no file is
            // written.
            if (!clienti && !fornitori) {
                running_task.setNewEventFromTask(new INActionEvt_ShowMessageBox(session.translate("Selezionare clienti, fornitori o entrambi")));
                return INTASK_STATUS.TASK_END;
            }
            Set<String> customers = personCodesOf("UNLOADING", session);
            Set<String> suppliers = personCodesOf("LOADING", session);

            // The task id goes into the file name, so the file of one run is named apart from the
            // files of other tasks.
            INFile file = new INFile(AppZendelio.class, INAreaContext.TEMP, session, "Rubrica_" + running_task.getTaskID() + ".xlsx");
            INExcelExport export = new INExcelExport(file.getOutputStream());
            Sheet sheet = export.getWorkBook().createSheet("Anagrafiche");
            // There are fifteen headings, in the same order as the values array below; a column
            // added to one array must be added to the other at the same position.
            String[] header = {"Codice", "Ruolo", "Tipologia", "Società", "Nome", "Cognome", "P. IVA", "CF",
                "Via", "CAP", "Città", "Provincia", "Nazione", "Telefono", "email"};
            Row row = sheet.createRow(0);
            for (int i = 0; i < header.length; i++) {
                row.createCell(i).setCellValue(header[i]);
            }

            // Row 0 holds the header, so data starts at row 1, and currentRow++ moves on one row
            // for each printed contact.
            int currentRow = 1;
            // The factory applies what this user may see; events are off, only stored fields are needed.
            List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "order by personFullDescription", "", CustomersAndSuppliers.class, true);
            for (INAbstractRecordObject single : list) {
                CustomersAndSuppliers person = (CustomersAndSuppliers) single;
                boolean customer = customers.contains(person.getPersonCode());
                boolean supplier = suppliers.contains(person.getPersonCode());
                // Skips the contact unless it is a customer while clienti is set, or a supplier
                // while fornitori is set. With clienti alone, a customer-only or dual contact is
                // printed and a supplier-only one is skipped.
                if (!(clienti && customer) && !(fornitori && supplier)) {
                    continue;
                }
                // Past the filter, at least one of customer and supplier is true, so "Fornitore"
                // here means a supplier only.
                String[] values = {person.getPersonCode(),
                    customer && supplier ? "Cliente e Fornitore" : customer ? "Cliente" : "Fornitore",
                    person.getPersonType(), person.getCompanyName(), person.getPersonName(), person.getPersonSurname(),
                    person.getCompanyVATNumber(), person.getCompanyFiscalCode(), person.getResidenceStreet(),
                    person.getResidencePostalCode(), person.getResidenceCity(), person.getResidenceProvince(),
                    person.getResidenceNation(), person.getPhoneNumber(), person.getEmailAddress()};
                row = sheet.createRow(currentRow++);
                for (int i = 0; i < values.length; i++) {
                    row.createCell(i).setCellValue(values[i]);
                }
            }

            // The workbook is written out before the open event is queued, so the URL points at a
            // complete file.
            export.saveWorkBookToFile();
            running_task.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException | SQLException ex) {
            Logger.getLogger(ActionStampaRublica.class.getName()).log(Level.SEVERE, null, ex);
        }
        return INTASK_STATUS.TASK_ERROR;
    }

    /**
     * The person codes named by live documents and goods movements of that operation type.
     */
    private static Set<String> personCodesOf(String operationType, INWebSession session) throws SQLException {
        Set<String> codes = new HashSet<>();
        // Both selects take the same operation type, hence two bound parameters. UNION already
        // drops repeated codes, and the HashSet would drop them too.
        PreparedStatement st = session.getCnn_sql().prepareStatement("select personCode from DocumentManagement where record_deleted=false and operationType=? "
                + "union select personCode from GoodsManagement where record_deleted=false and operationType=?");
        // The nested finally blocks close the result set and then the statement even when reading
        // fails, and the SQLException still propagates to RunAction.
        try {
            st.setString(1, operationType);
            st.setString(2, operationType);
            ResultSet rs = st.executeQuery();
            try {
                while (rs.next()) {
                    codes.add(rs.getString("personCode"));
                }
            } finally {
                rs.close();
            }
        } finally {
            st.close();
        }
        return codes;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The action's time limit in seconds, as the method name gives it.
        return 60;
    }
}
