/*
 * Imports people from the first sheet of an uploaded Excel workbook. Each row from index 2 on with
 * a non-empty column 28 and no existing web user with that login becomes a WebUsers, a group
 * membership and a CustomersAndSuppliers person, all stamped with one generated import code and
 * timestamp. After the loop the code and time are saved on INVirtualRecordImportFile, which the
 * cancel action reads to delete these same rows. A failing row is logged and skipped, while an
 * SQLException outside the loop ends the task with TASK_ERROR.
 */
package com.zendelio.data.registry.person.action;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.exportdata.xlsx.INExcelImport;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.groups.INWebGoupsOfUser;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.INActionImportFromFile;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.desktop.form.uploadlink.INVirtualRecordImportFile;
import com.inceptium.io.file.INFile;
import com.inceptium.util.code.INCodeGeneration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ActionImportaFileAnagrafica extends INActionImportFromFile {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session, INFile file) {
        Connection cnn_service = null;
        try {
            System.out.println(" importo file -> " + file.getFileName());

            INExcelImport imp = new INExcelImport();
            Workbook wb = imp.importFile(file.getInputStream());
            Sheet sheet = wb.getSheetAt(0);
            // Apache POI's getLastRowNum is the zero-based index of the last row, which is why the
            // loop below uses <=.
            int allrow = sheet.getLastRowNum();
            INVirtualRecordImportFile importRecordFile = new INVirtualRecordImportFile();
            importRecordFile.setSession(session);
            importRecordFile.loadValue();
            INCodeGeneration codGen = new INCodeGeneration("AAAA", true);
            // The first generated code is discarded. importCode then joins the server ID, two
            // further codes and the current milliseconds with "-", giving the shape
            // serverID-code-code-millis.
            codGen.getNewCode();
            String importCode = INBridge.infoServer.getServerID() + "-" + codGen.getNewCode() + "-" + codGen.getNewCode() + "-" + System.currentTimeMillis();
            // This is read separately from the millis inside importCode, so the two can differ
            // slightly; this value is the one stamped on every record.
            long currentImportTime = System.currentTimeMillis();
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_SQLCONNECTION_SERVER, null, "");
            cnn_service = (Connection) req.getReturnedObject();

            // Points the InceptiumID at the new server connection so the user lookup and creation
            // below run on it.
            session.getInceptiumID().setSql_connection(cnn_service);
            session.getInceptiumID().setWeb_Session(session);

            // Starting at 2 skips sheet rows 0 and 1.
            for (int i = 2; i <= allrow; i++) {
                try {
                    // POI returns null for an undefined row or cell, so a missing cell throws
                    // here, is caught below, and only that row is skipped.
                    if (!sheet.getRow(i).getCell(28).getStringCellValue().isEmpty()) {
                        System.out.println(" import -> " + sheet.getRow(i).getCell(26).getStringCellValue());
                        WebUsers user;
                        // Column 28 serves as both the login and the email. When a user already
                        // exists, the whole row is skipped and nothing is updated.
                        user = session.getInceptiumID()._getWebUser(sheet.getRow(i).getCell(28).getStringCellValue());
                        if (user == null) {
                            user = session.getInceptiumID().addNewWebUser(sheet.getRow(i).getCell(28).getStringCellValue(), "CHANGE_ME_PASSWORD", "users", "users");
                            user.setUser_name(sheet.getRow(i).getCell(21).getStringCellValue());
                            user.setUser_surname(sheet.getRow(i).getCell(20).getStringCellValue());
                            user.setUser_email(sheet.getRow(i).getCell(28).getStringCellValue());
                            user.setLastImportCode(importCode);
                            user.setLastImportTime(currentImportTime);
                            // The user is saved first so that getId_WebUsers has a value for the
                            // membership record.
                            user.updateCurrentIDToDB(true);

                            INWebGoupsOfUser appartenenza = new INWebGoupsOfUser();
                            appartenenza.setWeb_Session(session);
                            appartenenza.setId_WebUsers(user.getId_WebUsers());
                            // Every imported user joins the same fixed group id and name.
                            appartenenza.setId_INWebGroups("M01-LMZRJW-1613823933531");
                            appartenenza.setGroup_name("UtentiBase");
                            appartenenza.setLastImportCode(importCode);

                            appartenenza.setLastImportTime(currentImportTime);
                            appartenenza.addToDB();
                            // The person record is obtained from the new user's login, and the
                            // sheet columns are then copied onto it.
                            CustomersAndSuppliers person = PersonUtility.getNewInstance(session).getPersonFromInceptiumUser(user.getUser());
                            person.setCompanyFiscalCode(sheet.getRow(i).getCell(26).getStringCellValue());
                            person.setCompanyVATNumber(sheet.getRow(i).getCell(27).getStringCellValue());
                            person.setResidenceCity(sheet.getRow(i).getCell(24).getStringCellValue());
                            person.setResidencePostalCode(sheet.getRow(i).getCell(23).getStringCellValue());
                            person.setResidenceStreet(sheet.getRow(i).getCell(22).getStringCellValue());
                            person.setResidenceProvince(sheet.getRow(i).getCell(25).getStringCellValue());
                            // The nation is fixed to IT rather than read from the sheet.
                            person.setResidenceNation("IT");
                            person.setLastImportCode(importCode);
                            person.setLastImportTime(currentImportTime);
                            // The phone joins columns 29 and 30 with "-", so "02" and "1234"
                            // become "02-1234".
                            person.setPhoneNumber(sheet.getRow(i).getCell(29).getStringCellValue() + "-" + sheet.getRow(i).getCell(30).getStringCellValue());
                            person.updateCurrentIDToDB(true);
                        }
                    }
                } catch (Exception e) {
                    Logger.getLogger(ActionImportaFileAnagrafica.class.getName()).log(Level.SEVERE, null, e);
                }
            }

            // The import record is saved only after the loop, so a row already written still gets
            // this code even if later rows fail.
            importRecordFile.setLastImportCode(importCode);
            importRecordFile.setLastImportTime(currentImportTime);
            importRecordFile.SaveRecord(true);

            // Closed on the success path; the finally block repeats the close for the error path.
            cnn_service.close();
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session, session.translate("Info Sistema"), session.translate("Importazione Avvenuta Con succetto !!!")));

            return INTASK_STATUS.TASK_END;
        } catch (SQLException ex) {
            Logger.getLogger(ActionImportaFileAnagrafica.class.getName()).log(Level.SEVERE, null, ex);
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session, session.translate("Info Sistema"), session.translate("Ci sono stati problemi durante l'importazione")));

        } finally {
            if (cnn_service != null) {
                try {
                    cnn_service.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ActionImportaFileAnagrafica.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return INTASK_STATUS.TASK_ERROR;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The task is allowed 120 seconds.
        return 120;
    }

}
