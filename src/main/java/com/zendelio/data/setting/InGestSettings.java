/*
 * Holds the application settings record, whose flag chooses between price lists built from
 * per-colour article codes or from plain base codes. Every update of the record opens an admin
 * session and rebuilds the PriceListsDetails rows of every price list in the chosen mode. In
 * colour mode each detail row's article is resolved through its colour record, the base-code row
 * is deleted, and a row is added for each colour code not yet in the list. In plain mode each
 * matching article's per-colour rows are deleted and a base-code row is added when absent.
 * sqlLiteral escapes values concatenated into the where clauses.
 */
package com.zendelio.data.setting;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;
import com.inceptium.util.log.INSingleLogLevel;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InGestSettings extends INVirtualRecordBasicImplementation {

    /**
     * Defaults to "01", so a new instance starts with that id.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_InGestSettings = "01";

    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean enableSizeAndColors = true;

    public InGestSettings() {
        super();
    }

    public String getId_InGestSettings() {
        return id_InGestSettings;
    }

    public void setId_InGestSettings(String id_InGestSettings) {
        this.id_InGestSettings = id_InGestSettings;
    }

    public boolean isEnableSizeAndColors() {
        return enableSizeAndColors;
    }

    /**
     * Runs the price list resync after every update of this record, on an admin session of its
     * own, which the resync closes; the session of the update stays open.
     */
    @Override
    public void afterRecordUpdate() {
        super.afterRecordUpdate();
        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{this.getSession().getInceptiumID().getInceptiumID(), "1800"}, "");
        INWebSession session = (INWebSession) req.getReturnedObject();
        session.setCurrentApp(new AppZendelio());
        executeUpdateArticleInPriceList(session);
    }

    /**
     * Reads the flag from a fresh InGestSettings loaded through the admin session, not from this
     * object's field. Both branches visit every price list and every detail row in it, and each
     * ends by closing the session it was given.
     */
    private void executeUpdateArticleInPriceList(INWebSession session) { 
        //Se lasciato a true attiva le taglie e i colori
        //Se lasciato a false attiva gli articoli senza taglie e colori
        InGestSettings sett = new InGestSettings();
        sett.setSession(session);
        sett.loadValue();
        if (sett.isEnableSizeAndColors()) {

            // An empty where clause fetches every price list.
            List<INAbstractRecordObject> listPriceAll = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "", "", PriceListsRegistry.class);
            for (INAbstractRecordObject singlePriceListForAll : listPriceAll) {
                PriceListsRegistry listCheck = (PriceListsRegistry) singlePriceListForAll;

                // The list id is escaped and quoted, so an id such as O'Neil becomes 'O''Neil' in
                // the where clause.
                List<INAbstractRecordObject> listDetailAll = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_PriceListsRegistry='" + sqlLiteral(listCheck.getId_PriceListsRegistry()) + "'", "", "", PriceListsDetails.class);
                //Lista degli articoli del listino
                for (INAbstractRecordObject singleDetailForAll : listDetailAll) {
                    // The try wraps a single detail row, so an SQLException is logged and the loop
                    // moves on to the next row of the same list.
                    try {

                        PriceListsDetails detailCheck = (PriceListsDetails) singleDetailForAll;

                        //Controllo Articles
                        ArticlesColors color = ArticlesUtility.getNewInstance(session).getArticlesColorsFromBaseCode(session.getCnn_sql(), detailCheck.getCodTot());
                        // Rows whose code yields no colour record, or whose colour yields no
                        // article, are skipped without changes.
                        if (color == null) {
                            continue;
                        }
                        ArticlesRegistry base = ArticlesUtility.getNewInstance(session).getArticle(session.getCnn_sql(), color.getFullCodeProduct());
                        if (base == null) {
                            continue;
                        }

                        //Controllo Colori
                        List<INAbstractRecordObject> listColors = INFactoryRecords.getNewIstance(session).getRecordsObjects("where fullCodeProduct like '" + sqlLiteral(base.getArticlesBaseCode()) + "-%'", "", "", ArticlesColors.class);

                        for (INAbstractRecordObject singleColor : listColors) {
                            ArticlesColors colors = (ArticlesColors) singleColor;

                            //Controllo se l'articolo esiste già
                            PriceListsDetails esistenza = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry='" + sqlLiteral(detailCheck.getId_PriceListsRegistry()) + "' and codTot='" + sqlLiteral(colors.getFullCodeProduct()) + "'");

                            if (base != null) {
                                PreparedStatement sq;
                                // Removes the row keyed by the bare base code from this list, so
                                // after the sync the list holds colour codes instead. It runs once
                                // per colour; the repeats find nothing left to delete.
                                sq = session.getCnn_sql().prepareStatement("DELETE FROM PriceListsDetails where codTot=?"
                                        + " and id_PriceListsRegistry=?");
                                sq.setString(1, String.valueOf(base.getArticlesBaseCode()));
                                sq.setString(2, String.valueOf(listCheck.getId_PriceListsRegistry()));
                                sq.execute();
                                sq.close();
                            }

                            //Inserimento articoli
                            if (esistenza == null) {

                                PriceListsDetails acc = new PriceListsDetails();
                                acc.setId_PriceListsRegistry(detailCheck.getId_PriceListsRegistry());
                                acc.setPriceListsCode(detailCheck.getPriceListsCode());

                                acc._setWeb_SessionAndSQLConnection(session);

                                acc.setId_ArticlesRegistry(base.getId_ArticlesRegistry());
                                acc.setCodTot(colors.getFullCodeProduct());
                                acc.setArticleColorDes(colors.getDescription());
                                // All three selling prices take the colour's single selling price,
                                // while the discount threshold, discount, every-X quantity and
                                // gift article are copied from the detail row that triggered the
                                // sync.
                                acc.setSellingPrice001(colors.getSellingPrice());
                                acc.setSellingPrice002(colors.getSellingPrice());
                                acc.setSellingPrice003(colors.getSellingPrice());
                                acc.setSellingPriceRangeForDiscount(detailCheck.getSellingPriceRangeForDiscount());
                                acc.setTotaDiscount(detailCheck.getTotaDiscount());
                                acc.setEachXItems(detailCheck.getEachXItems());
                                acc.setArticleGift(detailCheck.getArticleGift());

                                // Runs before addToDB, so whatever it sets on the record is in
                                // place when the row is written.
                                acc.calculateDicount(BigDecimal.ZERO);

                                SQL_EXECUTE_STATUS status = acc.addToDB();

                                // A failed insert is only written to the session's internal log
                                // with the colour code, description and id; the loop continues.
                                if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                    session.getFactoryInternalLog().log(INSingleLogLevel.ERROR,
                                            "Aggiunta Articoli Listino", "Errore -> " + colors.getFullCodeProduct() + " - " + colors.getFullArticleDescription() + " - " + colors.getId_ArticlesColors());
                                }

                            }
                        }

                    } catch (SQLException ex) {
                        Logger.getLogger(InGestSettings.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            // Closed only after all price lists are processed, since every query above runs on
            // this session's connection.
            session.close();
        } else {

            //Lista di tutti i listini
            List<INAbstractRecordObject> listPriceAll = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "", "", PriceListsRegistry.class);
            for (INAbstractRecordObject singlePriceListForAll : listPriceAll) {
                PriceListsRegistry listCheck = (PriceListsRegistry) singlePriceListForAll;

                //Lista degli articoli del listino
                List<INAbstractRecordObject> listDetailAll = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_PriceListsRegistry='" + sqlLiteral(listCheck.getId_PriceListsRegistry()) + "'", "", "", PriceListsDetails.class);

                for (INAbstractRecordObject singleDetailForAll : listDetailAll) {
                    try {

                        PriceListsDetails detailCheck = (PriceListsDetails) singleDetailForAll;
                        
                        System.out.println("lista" + detailCheck.getCodTot());
                        //Controllo Articles
                        ArticlesRegistry base = ArticlesUtility.getNewInstance(session).getArticle(session.getCnn_sql(), detailCheck.getCodTot());

                        // Rows whose code is not an article are left untouched.
                        if (base != null) {

                            System.out.println("base" + base.getArticlesBaseCode());
                            ArticlesColors color = ArticlesUtility.getNewInstance(session).getArticlesColorsFromBaseCode(session.getCnn_sql(), base.getArticlesBaseCode());
                            // Fetches every article sharing the base code of the one found,
                            // including the one found.
                            List<INAbstractRecordObject> listBase = INFactoryRecords.getNewIstance(session).getRecordsObjects("where articlesBaseCode = '" + sqlLiteral(base.getArticlesBaseCode()) + "'", "", "", ArticlesRegistry.class);

                            for (INAbstractRecordObject singleBase : listBase) {
                                ArticlesRegistry nocolor = (ArticlesRegistry) singleBase;
                                //Controllo se l'articolo esiste già
                                PriceListsDetails esistenza = (PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), PriceListsDetails.class, "where id_PriceListsRegistry='" + sqlLiteral(detailCheck.getId_PriceListsRegistry()) + "' and codTot='" + sqlLiteral(nocolor.getArticlesBaseCode()) + "'");

                                PreparedStatement sq;
                                // Deletes the article's own per-colour rows of the list: those whose
                                // codTot begins with its base code and a dash.
                                sq = session.getCnn_sql().prepareStatement("DELETE FROM PriceListsDetails where codTot like ?  and id_PriceListsRegistry=?");
                                System.out.println("cancellocancellocancellocancellocancellocancello :" + (color == null ? null : color.getFullCodeProduct()));
                                // Binds the base code plus "-%", so for base ABC rows such as
                                // ABC-RED in this list are deleted.
                                sq.setString(1, nocolor.getArticlesBaseCode() + "-%");
                                sq.setString(2, String.valueOf(listCheck.getId_PriceListsRegistry()));
                                sq.execute();
                                sq.close();
                                
                                //Inserimento articoli
                                if (esistenza == null) {

                                    PriceListsDetails acc = new PriceListsDetails();
                                    acc.setId_PriceListsRegistry(detailCheck.getId_PriceListsRegistry());
                                    acc.setPriceListsCode(detailCheck.getPriceListsCode());

                                    acc._setWeb_SessionAndSQLConnection(session);

                                    acc.setId_ArticlesRegistry(base.getId_ArticlesRegistry());
                                    acc.setCodTot(nocolor.getArticlesBaseCode());
                                    acc.setArticlesDescription(base.getDescription());
                                    acc.setSellingPrice001(nocolor.getSellingPrice());
                                    acc.setSellingPrice002(nocolor.getSellingPrice());
                                    acc.setSellingPrice003(nocolor.getSellingPrice());
                                    acc.setSellingPriceRangeForDiscount(detailCheck.getSellingPriceRangeForDiscount());
                                    acc.setTotaDiscount(detailCheck.getTotaDiscount());
                                    acc.setEachXItems(detailCheck.getEachXItems());
                                    acc.setArticleGift(detailCheck.getArticleGift());

                                    acc.calculateDicount(BigDecimal.ZERO);

                                    SQL_EXECUTE_STATUS status = acc.addToDB();

                                    // Failures are logged with the base code, description and
                                    // category description, and processing goes on.
                                    if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                        session.getFactoryInternalLog().log(INSingleLogLevel.ERROR,
                                                "Aggiunta Articoli Listino", "Errore -> " + nocolor.getArticlesBaseCode() + " - " + nocolor.getDescription() + " - " + nocolor.getArticlesCategoryDes());
                                    }

                                }

                            }

                        }

                    } catch (SQLException ex) {
                        Logger.getLogger(InGestSettings.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

            }
            // The admin session opened for the update ends here in plain mode, as it does in
            // colour mode.
            session.close();
        }
    }

    /**
     * Turns the value into text with String.valueOf, doubles each backslash, then doubles each
     * single quote. A null value yields the text null, and a code such as A\B'C becomes A\\B''C.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public void setEnableSizeAndColors(boolean enableSizeAndColors) {
        this.enableSizeAndColors = enableSizeAndColors;
    }

}
