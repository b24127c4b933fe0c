/*
 * Adds one price-list detail row to an existing price list for each article linked to a given
 * feature (tag), and skips articles whose code is already in that list. The request parameters
 * give the target list and the feature, and the session's settings choose between a per-variant
 * query and a per-base-article query. Each new detail gets the article's selling price in all
 * three price slots and the list header's discount settings when the header is found. It then
 * calls calculateDicount and is inserted. Insert failures are logged and flagged without stopping
 * the loop, and a final message box reports whether any occurred.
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

public class Action_PriceListAddFromTag  extends INActionBasicImplementation{

    @Override
        public INTASK_STATUS RunAction(INTask task, INWebSession inws) {
        try {
            task.setCurrentStatus(INTASK_STATUS.TASK_RUNNING);
            String rest = "";
            // The three request parameters are the target list id, the list code stored on each
            // new detail, and the feature id that selects the articles (bound to
            // af.id_FeaturesRegistry).
            String str_id_PriceListsRegistry = task.getInhttpparam().getNoNullParamValue("id_PriceListsRegistry");
            String str_priceListsCode = task.getInhttpparam().getNoNullParamValue("priceListsCode");
            String str_id_TagCode = task.getInhttpparam().getNoNullParamValue("id_TagCode");
            System.out.println("Tag Code : "+str_id_TagCode);
            // The session is fetched again by the task's session id instead of using the inws
            // argument. If none is found, nothing is read or written and no message is shown.
            INWebSession session = INBridge.controllerWebSession.getSession(task.getWebSessioID());


            if (session != null) {// sessione attiva
                // The session must be set before loadValue, because the loaded
                // isEnableSizeAndColors flag decides which branch below runs.
                InGestSettings sett = new InGestSettings();
                sett.setSession(session);
                sett.loadValue();
                // Set by any failed insert in either branch. The loop keeps going, and only the
                // final message reflects the failure.
                boolean problema = false;
                if(sett.isEnableSizeAndColors()){
                    // With sizes and colors enabled, each article is joined to its variant rows,
                    // so one feature can produce several details, each with its own codTot and
                    // sellingPrice. Because the join is a left join, an article with no variant
                    // row still yields a row with null variant columns.
                    try (PreparedStatement st = session.getCnn_sql().prepareStatement("SELECT * from ArticlesFeatures af\n"
                        + "left join QArticlesRegistrySizeColor qrsc on qrsc.id_ArticlesRegistry = af.id_ArticlesRegistry \n"
                        + "where af.id_FeaturesRegistry = ?")) {
                    st.setString(1, str_id_TagCode);
                    ResultSet rs = st.executeQuery();
                    // The header is read once before the loop and may be null, in which case the
                    // discount fields of new details are left unset.
                    PriceListsRegistry pl = (PriceListsRegistry) session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);
                    while(rs.next()){
                        System.out.println("Articolo: "+rs.getString("codTot")+" - "+rs.getString("id_ArticlesRegistry"));
                        // This is the duplicate check: a detail with the same list id and codTot
                        // means the article is already in the list and the row is skipped. Values
                        // are escaped by doubling quotes and backslashes, so O'Neil becomes
                        // O''Neil.
                        PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry='"+escapeSqlLiteral(str_id_PriceListsRegistry)+"' and codTot='"+escapeSqlLiteral(rs.getString("codTot"))+"'");
                        if (det == null) {
                            PriceListsDetails acc = new PriceListsDetails();
                            // The stored list id has every single quote removed, so 12'3 would be
                            // stored as 123.
                            acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));
                            acc.setPriceListsCode(str_priceListsCode);
                            // The record is bound to the session and its connection before any
                            // value is set and before the insert in addToDB.
                            acc._setWeb_SessionAndSQLConnection(session);
                            acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
                            acc.setCodTot(rs.getString("codTot"));
                            // The same variant sellingPrice fills all three price slots, so the
                            // three price levels start equal.
                            acc.setSellingPrice001(rs.getBigDecimal("sellingPrice"));
                            acc.setSellingPrice002(rs.getBigDecimal("sellingPrice"));
                            acc.setSellingPrice003(rs.getBigDecimal("sellingPrice"));
                            if(pl!=null){
                                acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
                                acc.setTotaDiscount(pl.getTotaDiscount());
                                acc.setEachXItems(pl.getEachXItems());
                                acc.setArticleGift(pl.getArticleGift());
                            }
                            // This runs only after the prices and the header's discount fields are
                            // set, so it sees their final values.
                            acc.calculateDicount(null);
                            SQL_EXECUTE_STATUS status = acc.addToDB();
                            // Any status other than SQL_UPDATE_SUCCESS counts as a failure. The
                            // row is logged under the category named in the final message, with
                            // its code, description and size description.
                            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                task.setCurrentMessage("errore durante l'update -> ");
                                session.getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Listino", "Errore -> "+rs.getString("codTot")+" - "+rs.getString("ArticleDescription")+" - "+rs.getString("articleSizeDes"));
                                problema = true;
                            }
                        }
                    }
                    rs.close();
                    st.close();
                    }
                }else{
                    // Without sizes and colors there is one row per base article, and
                    // articlesBaseCode serves as the detail's codTot.
                    try (PreparedStatement st = session.getCnn_sql().prepareStatement("SELECT * from ArticlesFeatures af\n"
                        + "left join QArticlesRegistry qrsc on qrsc.id_ArticlesRegistry = af.id_ArticlesRegistry \n"
                        + "where af.id_FeaturesRegistry = ?")) {
                    st.setString(1, str_id_TagCode);
                    ResultSet rs = st.executeQuery();
                    PriceListsRegistry pl = (PriceListsRegistry) session.getLastSoftUpdateRecord(PriceListsRegistry.class, str_id_PriceListsRegistry);
                    while(rs.next()){
                        // The duplicate check matches on the base code stored as codTot, mirroring
                        // the variant branch.
                        PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry = '"+escapeSqlLiteral(str_id_PriceListsRegistry)+"' and codTot='"+escapeSqlLiteral(rs.getString("articlesBaseCode"))+"'");
                        // The article record is loaded by base code because its selling price
                        // comes from this record rather than from the joined row. If it is
                        // missing, the row is skipped.
                        ArticlesRegistry re = (ArticlesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), ArticlesRegistry.class, "where articlesBaseCode='"+escapeSqlLiteral(rs.getString("articlesBaseCode"))+"'");
                        System.out.println("Articolo: "+rs.getString("articlesBaseCode")+" - "+rs.getString("id_ArticlesRegistry"));
                        if (det == null && re != null) {
                            PriceListsDetails acc = new PriceListsDetails();
                            acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));
                            acc.setPriceListsCode(str_priceListsCode);
                            acc._setWeb_SessionAndSQLConnection(session);
                            acc.setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
                            acc.setCodTot(rs.getString("articlesBaseCode"));
                            // All three price slots take the article record's single selling
                            // price.
                            acc.setSellingPrice001(re.getSellingPrice());
                            acc.setSellingPrice002(re.getSellingPrice());
                            acc.setSellingPrice003(re.getSellingPrice());
                            if(pl!=null){
                                acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
                                acc.setTotaDiscount(pl.getTotaDiscount());
                                acc.setEachXItems(pl.getEachXItems());
                                acc.setArticleGift(pl.getArticleGift());
                            }
                            acc.calculateDicount(null);
                            SQL_EXECUTE_STATUS status = acc.addToDB();
                            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                task.setCurrentMessage("errore durante l'update -> ");
                                // This log line has no size description, since base-article rows
                                // have no variant data.
                                session.getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Listino", "Errore -> "+rs.getString("articlesBaseCode")+" - "+rs.getString("ArticleDescription"));
                                problema = true;
                            }
                        }
                    }
                    rs.close();
                    st.close();
                    }
                }
                // The message reports only whether any insert failed. It does not give counts of
                // rows added or skipped.
                if(problema){
                    task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Ci sono stati problemi durante il carico degli articoli. \nControllare i log della categoria 'Aggiunta Articoli Listino'"));
                   
                }else{
                    task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Operazione Conclusa con successo !!!"));
                }
                
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_PriceListAddFromTag.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(Action_PriceListAddFromTag.class.getName()).log(Level.SEVERE, null, ex);
            task.setNewEventFromTask(new INActionEvt_ShowMessageBox("Errore durante il carico degli articoli: " + ex.getMessage()));
        }

        return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 60;
    }

    /**
     * Backslashes are doubled and then single quotes are doubled, so it\'s becomes it\\''s. A null
     * input returns null, which string concatenation turns into the text null inside the quotes.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
