/*
 * Builds a background task that copies every row of the QArticlesRegistrySizeColor query into the
 * cart named by the id_UserCart request parameter, skipping articles that cart already holds. The
 * task gets the web session, reads all article rows over the session's SQL connection, looks up
 * each codTot among the cart's UserCartList records and inserts the missing ones. Failed inserts
 * are logged one by one and reported in a single message box at the end. An SQL or encoding
 * exception stops the loop and shows a partial-load warning.
 */
package com.zendelio.data.cart;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.log.INSingleLogLevel;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_UserCartAddAllArticles extends INAction {

    @Override
    public INTaskInterface getPersonalAction() {
        INTaskInterface task = new INTaskInterface() {

            @Override
            public void Run(INTask task) {
                try {
                    task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
                    String rest = "";

                    // Quotes are removed from the cart id both in the lookup filter and in the
                    // stored record, so the duplicate check and the insert use the same value.
                    String str_id_UserCart = task.getInhttpparam().getNoNullParamValue("id_UserCart");
                    //-------recupero la websession---------
                    INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                    // With no session, nothing is added and no message box is raised, but the task
                    // is still marked ended below.
                    if (session != null) {
                        // Set on any failed insert without leaving the loop, so the remaining
                        // articles are still tried and one summary message is chosen afterwards.
                        boolean problema = false;
                        try (Statement st = session.getCnn_sql().createStatement();
                                ResultSet rs = st.executeQuery("select * from QArticlesRegistrySizeColor ")) {
                        while (rs.next()) {
                            //--------verifico se l'articolo è gia inserito nel carrello
                            UserCartList ucl = (UserCartList) INFactoryRecords.getNewIstance().getSingleRecordObject(session.getCnn_sql(), UserCartList.class, "where id_UserCart='" + str_id_UserCart.replaceAll("'", "") + "' and codTot='" + rs.getString("codTot").replace("'", "''") + "'");
                            // An article already in the cart is left as is, so running the action
                            // again adds only articles created since.
                            if (ucl == null) {
                                //---nel caso non esiste lo aggiungo------
                                UserCartList newucl = new UserCartList();
                                newucl.setId_UserCart(str_id_UserCart.replaceAll("'", ""));
                                newucl.setSql_connection(session.getCnn_sql());
                                newucl.setCodTot(rs.getString("codTot"));
                                newucl.setArticlePrice(rs.getBigDecimal("sellingPrice"));
                                // Each new line starts at quantity 1, with price and VAT copied
                                // from the article row.
                                newucl.setCartQuantity(1.0);
                                newucl.setVat(rs.getDouble("vat"));
                                SQL_EXECUTE_STATUS status = newucl.addToDB();
                                // Any status other than SQL_UPDATE_SUCCESS counts as a failure for
                                // this article.
                                if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                    task.setCurrentMessage("errore durante l'update -> ");
                                    session.getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Carrello", "Errore -> " + rs.getString("codTot") + " - " + rs.getString("ArticleDescription") + " - " + rs.getString("articleSizeDes"));
                                    problema = true;
                                }
                            }
                        }

                        rs.close();
                        st.close();
                        }
                        if (problema) {
                            task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Ci sono stati problemi durante il carico degli articoli. \nControllare i log della categoria 'Aggiunta Articoli Listino'"));
                        } else {
                            task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Operazione Conclusa con successo !!!"));
                        }
                    }
                } catch (UnsupportedEncodingException | SQLException ex) {
                    Logger.getLogger(Action_UserCartAddAllArticles.class.getName()).log(Level.SEVERE, null, ex);
                    task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Si è verificato un errore durante il carico degli articoli. \nIl carrello potrebbe essere stato caricato solo in parte."));
                }

                // Reached after a normal run and after a caught exception, so the task is marked
                // ended in both cases.
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
            }

            @Override
            public int getMaxTimeToRunInSecond() {
                return 60;//aspetto 1 minuto per fare il giro
            }
        };
        return task;
    }

}
