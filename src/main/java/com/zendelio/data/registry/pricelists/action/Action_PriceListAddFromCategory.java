/*
 * Runs a background task that adds each web-exposed article of one category to a price list,
 * skipping articles the list already holds. Settings choose the source: with sizes and colours
 * enabled, each variant row from QArticlesRegistrySizeColor becomes a detail keyed by its codTot;
 * otherwise each row from QArticlesRegistry becomes a detail keyed by its articlesBaseCode. Each
 * new detail takes its three selling prices from the article and, when the header is found in the
 * session, its discount defaults, before calculateDicount and the insert run. Failed inserts are
 * logged one by one and summed up in a single message box at the end.
 */
package com.zendelio.data.registry.pricelists.action;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.zendelio.data.setting.InGestSettings;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.log.INSingleLogLevel;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_PriceListAddFromCategory extends INActionBasicImplementation{

    /**
     * Reads list id, list code and category code from the task's HTTP parameters; if no session
     * matches the task, nothing is done and no message is shown, yet TASK_END is still returned.
     */
    @Override
    public INTASK_STATUS RunAction(INTask task, INWebSession inws) {
        
            try {
                task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);

                String rest = "";

                String str_id_PriceListsRegistry = task.getInhttpparam().getNoNullParamValue("id_PriceListsRegistry");
                String str_priceListsCode = task.getInhttpparam().getNoNullParamValue("priceListsCode");
                String str_id_CategoryCode = task.getInhttpparam().getNoNullParamValue("id_CategoryCode");

                INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());
                if (session != null) {

                    InGestSettings sett = new InGestSettings();
                    sett.setSession(session);
                    sett.loadValue();
                    // Turns true on the first failed insert and stays true, so the final message
                    // is the warning rather than the success one.
                    boolean problema=false;
                    if (sett.isEnableSizeAndColors()) {
                        PreparedStatement st = session.getCnn_sql().prepareStatement("select * from QArticlesRegistrySizeColor where exposeOnWeb=true and articlesCategoryCode=?");
                        st.setString(1, str_id_CategoryCode);
                        ResultSet rs = st.executeQuery();
                        try {

                        // The header is read once before the loop; when it is not in the session,
                        // details are still added but keep their own discount values.
                        PriceListsRegistry pl = (PriceListsRegistry) session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);

                        while (rs.next()) {

                            // Existence is checked per row by list id and codTot, so running the
                            // action twice on one category adds only variants not yet in the list.
                            PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry='" + escapeSqlValue(str_id_PriceListsRegistry) + "' and codTot='" + escapeSqlValue(rs.getString("codTot")) + "'");
                            if (det == null) {
                                //non esiste lo aggiungo
                                PriceListsDetails acc = new PriceListsDetails();
                                acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));

                                // The list code comes from the request parameter, not from the
                                // header record.
                                acc.setPriceListsCode(str_priceListsCode);
                                acc._setWeb_SessionAndSQLConnection(session);

                                acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));

                                acc.setCodTot(rs.getString("codTot"));
                                // All three price tiers start from the same variant price, e.g. a
                                // sellingPrice of 25.00 fills 001, 002 and 003 alike.
                                acc.setSellingPrice001(rs.getBigDecimal("sellingPrice") );
                                acc.setSellingPrice002(rs.getBigDecimal("sellingPrice"));
                                acc.setSellingPrice003(rs.getBigDecimal("sellingPrice"));
                               

                                if (pl != null) {
                                    acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
                                    acc.setTotaDiscount(pl.getTotaDiscount());
                                    acc.setEachXItems(pl.getEachXItems());
                                    acc.setArticleGift(pl.getArticleGift());
                                }
                                // Called only after prices and header defaults are on acc, so
                                // whatever it computes sees those values.
                                acc.calculateDicount(null);
                                
                                SQL_EXECUTE_STATUS status = acc.addToDB();
                                // A failed insert does not stop the loop: the article's code,
                                // description and size are logged under the 'Aggiunta Articoli
                                // Listino' category, which the final message points to, and the
                                // next row is processed.
                                if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                    task.setCurrentMessage("errore durante l'update -> ");
                                    session.getFactoryInternalLog().log(INSingleLogLevel.ERROR,"Aggiunta Articoli Listino", "Errore -> "+rs.getString("codTot")+" - "+rs.getString("ArticleDescription")+" - "+rs.getString("articleSizeDes"));
                                    problema=true;
                                }

                            }
                        }
                        } finally {
                        // The result set and statement are closed in finally even when a row
                        // throws, before the exception reaches the outer catch.
                        rs.close();
                        st.close();
                        }

                    } else {
                        PreparedStatement st = session.getCnn_sql().prepareStatement("select * from QArticlesRegistry where exposeOnWeb = true and articlesCategoryCode=?");
                        st.setString(1, str_id_CategoryCode);
                        ResultSet rs = st.executeQuery();
                        try {

                        PriceListsRegistry pl = (PriceListsRegistry) session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);

                        while (rs.next()) {

                            // In this path the articlesBaseCode serves as codTot, both for the
                            // existence check and for the new detail.
                            PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry = '" + escapeSqlValue(str_id_PriceListsRegistry) + "' and codTot='" + escapeSqlValue(rs.getString("articlesBaseCode"))+ "'");
                            // The full ArticlesRegistry record is loaded per row to take its
                            // selling price, unlike the variant path, which reads the price from
                            // the query row.
                            ArticlesRegistry re=(ArticlesRegistry)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), ArticlesRegistry.class, "where articlesBaseCode='" + escapeSqlValue(rs.getString("articlesBaseCode")) + "'");
                            if (det == null) {
                                //non esiste lo aggiungo
                                PriceListsDetails acc = new PriceListsDetails();
                                acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));

                                acc.setPriceListsCode(str_priceListsCode);
                                acc._setWeb_SessionAndSQLConnection(session);

                                acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));

                                acc.setCodTot(rs.getString("articlesBaseCode"));

                                acc.setSellingPrice001(re.getSellingPrice());
                                acc.setSellingPrice002(re.getSellingPrice());
                                acc.setSellingPrice003(re.getSellingPrice());

                                

                                if (pl != null) {
                                    acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
                                    acc.setTotaDiscount(pl.getTotaDiscount());
                                    acc.setEachXItems(pl.getEachXItems());
                                    acc.setArticleGift(pl.getArticleGift());
                                }
                                acc.calculateDicount(null);
                                
                                SQL_EXECUTE_STATUS status = acc.addToDB();
                                if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                   task.setCurrentMessage("errore durante l'update -> ");
                                    session.getFactoryInternalLog().log(INSingleLogLevel.ERROR,"Aggiunta Articoli Listino", "Errore -> "+rs.getString("codTot")+" - "+rs.getString("ArticleDescription")+" - "+rs.getString("articleSizeDes"));
                                   problema=true;
                                }

                            }
                        }
                        } finally {
                        rs.close();
                        st.close();
                        }
                    }
                    if(problema){
                        task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Ci sono stati problemi durante il carico degli articoli. \nControllare i log della categoria 'Aggiunta Articoli Listino'"));
                    }else{
                    
                        task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Operazione Conclusa con successo !!!"));
                    
                    }
                }
            } catch (UnsupportedEncodingException | SQLException ex) {
                Logger.getLogger(Action_PriceListAddFromCategory.class.getName()).log(Level.SEVERE, null, ex);
                task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Errore durante il carico degli articoli: " + ex.getMessage()));
            }
        
        return INTASK_STATUS.TASK_END;
    }

    /**
     * Doubles backslashes and then single quotes, so a'b becomes a''b; null is returned as null.
     */
    private static String escapeSqlValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Reports 60 seconds as the longest run allowed for this action.
     */
    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60;
    }

}
