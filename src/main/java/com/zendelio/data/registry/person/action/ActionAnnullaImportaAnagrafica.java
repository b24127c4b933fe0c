/*
 * Undoes the most recent registry import by deleting every row that carries the import code stored
 * in INVirtualRecordImportFile. WebUsers rows are deleted through a separate server connection
 * obtained from INBridge. CustomersAndSuppliers and INWebGoupsOfUser rows are deleted through the
 * session's own connection. Success or an SQLException each show a dialog, and the method returns
 * TASK_END or TASK_ERROR.
 */
package com.zendelio.data.registry.person.action;

import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.desktop.form.uploadlink.INVirtualRecordImportFile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionAnnullaImportaAnagrafica extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        // Starts as null so the finally block can tell whether a server connection was ever
        // obtained.
        Connection cnn_server = null;
        PreparedStatement st = null;
        try {

            // loadValue fills the record from its stored state, and the last import code is then
            // the single key used by all three deletes.
            INVirtualRecordImportFile importaFile = new INVirtualRecordImportFile();
            importaFile.setSession(session);
            importaFile.loadValue();
            // The NEW_SQLCONNECTION_SERVER request hands back a Connection as its returned object;
            // only the WebUsers delete runs on it.
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_SQLCONNECTION_SERVER, null, "");
            cnn_server = (Connection) req.getReturnedObject();
            st = cnn_server.prepareStatement("delete from WebUsers where lastImportCode=?");
            st.setString(1, importaFile.getLastImportCode());
            st.execute();
            st.close();

            // The connection is closed here on the success path; closeQuietly in finally covers an
            // exception thrown before this point.
            cnn_server.close();

            // The session's connection is not passed to closeQuietly, so it stays open for the
            // session after these two deletes.
            st = session.getCnn_sql().prepareStatement("delete from CustomersAndSuppliers where lastImportCode=?");
            st.setString(1, importaFile.getLastImportCode());
            st.execute();
            st.close();

            st = session.getCnn_sql().prepareStatement("delete from INWebGoupsOfUser where lastImportCode=?");
            st.setString(1, importaFile.getLastImportCode());
            st.execute();
            st.close();

            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session, session.translate("Info Sistema"), session.translate("L'ultima importazione annullata!!!")));

            return INTASK_STATUS.TASK_END;
        } catch (SQLException ex) {
            Logger.getLogger(ActionAnnullaImportaAnagrafica.class.getName()).log(Level.SEVERE, null, ex);
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session, session.translate("Info Sistema"), session.translate("Ci sono stati problemi durante l'annullamento")));

        } finally {
            closeQuietly(st, cnn_server);
        }

        return INTASK_STATUS.TASK_ERROR;
    }

    /**
     * The statement and the connection are closed in separate try blocks, so a failure closing the
     * statement still lets the connection close; each failure is logged as WARNING.
     */
    private static void closeQuietly(PreparedStatement st, Connection cnn) {
        try {
            if (st != null) {
                st.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ActionAnnullaImportaAnagrafica.class.getName()).log(Level.WARNING, null, ex);
        }
        try {
            if (cnn != null) {
                cnn.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(ActionAnnullaImportaAnagrafica.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The task is allowed 120 seconds.
        return 120;
    }

}
