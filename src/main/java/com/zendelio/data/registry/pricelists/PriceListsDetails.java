/*
 * Stores one price-list row that links an article code (codTot) to a parent price list through
 * id_PriceListsRegistry. The row holds five quantity bands, each with a base price, a percentage
 * discount and a derived discounted price, plus an order-value discount and a gift rule. The
 * record hooks keep it current: afterRecordLoad fills the article description fields from the
 * article views, and beforeRecordUpdate does the same and then recomputes the discounted prices
 * through calculateDicount. _getPriceFromQuantity picks a band's price for a quantity and can
 * first recompute with a cart total. The InGestSettings size-and-colour switch decides which view
 * every lookup queries.
 */
package com.zendelio.data.registry.pricelists;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.setting.InGestSettings;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.log.INSingleLogLevel;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PriceListsDetails extends INBaseRecord {

    /**
     * Key of this row; actionEventCancelUpdate excludes it so the row being saved is not reported
     * as its own duplicate.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PriceListsDetails = "";
    /**
     * Parent price list; together with codTot it identifies a row, and updatePriceListNew uses it
     * to gather a list's rows and to look up existing ones.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_PriceListsRegistry = "";
    /**
     * Lookup key for article data: when sizes and colours are enabled it is compared with codTot
     * in QArticlesRegistrySizeColor, otherwise with articlesBaseCode in QArticlesRegistry.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String codTot = "";

    /**
     * Overwritten from the view's ArticleDescription column on every load and before every update,
     * but only when the lookup finds a row; otherwise the old text stays.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String articlesDescription = "";

    /**
     * Refreshed only in size-and-colour mode, because the plain article view query does not read
     * this column.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String articleSizeDes = "";

    /**
     * None of the lookups in this class fill this field; it changes only through its setter.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String articleColorDes = "";

    /**
     * updatePriceListNew copies it unchanged from the row it iterates into each new row it
     * creates.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String priceListsCode = "";

    /**
     * Band 1 by default covers quantities 1 to 1000, band 2 covers 1001 to 10000 and band 3 covers
     * 10001 to 100000, all bounds inclusive; a fractional quantity such as 1000.5 lies in no band
     * and gets the fallback price.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom001 = 1;
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo001 = 1000;
    /**
     * Base price of band 1 and also the undiscounted fallback that _getPriceFromQuantity returns
     * when no band matches.
     */
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice001 = new BigDecimal("0.10");
    /**
     * Percentage, so 10 means ten percent off; calculateDicount adds the order-value discount to
     * it before applying it.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingDiscount001 = 0;


    /**
     * Derived value: calculateDicount overwrites it before each update, so anything set through
     * the setter is replaced on save.
     */
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceDiscount001 = new BigDecimal(0);

    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom002 = 1001;
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo002 = 10000;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice002 = new BigDecimal("0.10");
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingDiscount002 = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceDiscount002 = new BigDecimal(0);

    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom003 = 10001;
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo003 = 100000;

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice003 = new BigDecimal("0.10");
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingDiscount003 = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceDiscount003 = new BigDecimal(0);

    /**
     * Bands 4 and 5 default to an empty zero range and a zero price; calculateDicount computes
     * their discounted prices, but _getPriceFromQuantity never consults them.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom004 = 0;
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo004 = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice004 = new BigDecimal(0);
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingDiscount004 = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceDiscount004 = new BigDecimal(0);

    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom005 = 0;
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo005 = 0;

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice005 = new BigDecimal(0);
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double sellingDiscount005 = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceDiscount005 = new BigDecimal(0);

//Sconto basato sul valore ordine     
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPriceRangeForDiscount = new BigDecimal(0);
    /**
     * Extra percentage added to every band's own discount when a cart total reaches
     * sellingPriceRangeForDiscount; with that threshold at its default of 0, any non-null cart
     * total of zero or more qualifies.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double totaDiscount = 0;

    //Regola tipo compra 3 regala 1
    @INAnnClass(save = "1", type = 0, json_Include = "1")
    private int eachXItems = 0;
    /**
     * Like eachXItems, this is copied from the parent price list by updatePriceListNew; no pricing
     * method in this class reads either value.
     */
    @INAnnClass(save = "1", type = 0, json_Include = "1")
    private int articleGift = 0;
    /**
     * Filled from the id_ArticlesRegistry column of whichever article view the lookup uses.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)                                                                
    private String id_ArticlesRegistry = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")                                                                
    private String codVat = "";
    @INAnnClass(save = "1", type = 9, json_Include = "1")                                  
    private double vat=0;

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
    }

    public int getEachXItems() {
        return eachXItems;
    }

    public void setEachXItems(int eachXItems) {
        this.eachXItems = eachXItems;
    }

    public int getArticleGift() {
        return articleGift;
    }

    public void setArticleGift(int articleGift) {
        this.articleGift = articleGift;
    }

    public BigDecimal getSellingPriceRangeForDiscount() {
        return sellingPriceRangeForDiscount;
    }

    public void setSellingPriceRangeForDiscount(BigDecimal sellingPriceRangeForDiscount) {
        this.sellingPriceRangeForDiscount = sellingPriceRangeForDiscount;
    }

    public double getTotaDiscount() {
        return totaDiscount;
    }

    public void setTotaDiscount(double totaDiscount) {
        this.totaDiscount = totaDiscount;
    }

    public String getPriceListsCode() {
        return priceListsCode;
    }

    public void setPriceListsCode(String priceListsCode) {
        this.priceListsCode = priceListsCode;
    }

    public String getArticleColorDes() {
        return articleColorDes;
    }

    public void setArticleColorDes(String articleColorDes) {
        this.articleColorDes = articleColorDes;
    }

    public String getArticleSizeDes() {
        return articleSizeDes;
    }

    public void setArticleSizeDes(String articleSizeDes) {
        this.articleSizeDes = articleSizeDes;
    }

    public double getSellingDiscount001() {
        return sellingDiscount001;
    }

    public void setSellingDiscount001(double sellingDiscount001) {
        this.sellingDiscount001 = sellingDiscount001;
    }

    public BigDecimal getSellingPriceDiscount001() {
        return sellingPriceDiscount001;
    }

    public void setSellingPriceDiscount001(BigDecimal sellingPriceDiscount001) {
        this.sellingPriceDiscount001 = sellingPriceDiscount001;
    }

    public double getSellingDiscount002() {
        return sellingDiscount002;
    }

    public void setSellingDiscount002(double sellingDiscount002) {
        this.sellingDiscount002 = sellingDiscount002;
    }

    public BigDecimal getSellingPriceDiscount002() {
        return sellingPriceDiscount002;
    }

    public void setSellingPriceDiscount002(BigDecimal sellingPriceDiscount002) {
        this.sellingPriceDiscount002 = sellingPriceDiscount002;
    }

    public double getSellingDiscount003() {
        return sellingDiscount003;
    }

    public void setSellingDiscount003(double sellingDiscount003) {
        this.sellingDiscount003 = sellingDiscount003;
    }

    public BigDecimal getSellingPriceDiscount003() {
        return sellingPriceDiscount003;
    }

    public void setSellingPriceDiscount003(BigDecimal sellingPriceDiscount003) {
        this.sellingPriceDiscount003 = sellingPriceDiscount003;
    }

    public double getSellingDiscount004() {
        return sellingDiscount004;
    }

    public void setSellingDiscount004(double sellingDiscount004) {
        this.sellingDiscount004 = sellingDiscount004;
    }

    public BigDecimal getSellingPriceDiscount004() {
        return sellingPriceDiscount004;
    }

    public void setSellingPriceDiscount004(BigDecimal sellingPriceDiscount004) {
        this.sellingPriceDiscount004 = sellingPriceDiscount004;
    }

    public double getSellingDiscount005() {
        return sellingDiscount005;
    }

    public void setSellingDiscount005(double sellingDiscount005) {
        this.sellingDiscount005 = sellingDiscount005;
    }

    public BigDecimal getSellingPriceDiscount005() {
        return sellingPriceDiscount005;
    }

    public void setSellingPriceDiscount005(BigDecimal sellingPriceDiscount005) {
        this.sellingPriceDiscount005 = sellingPriceDiscount005;
    }

    public String getArticlesDescription() {
        return articlesDescription;
    }

    public void setArticlesDescription(String articlesDescription) {
        this.articlesDescription = articlesDescription;
    }

    public void setId_PriceListsDetails(String id_PriceListsDetails) {
        this.id_PriceListsDetails = id_PriceListsDetails;
    }

    public void setId_PriceListsRegistry(String id_PriceListsRegistry) {
        this.id_PriceListsRegistry = id_PriceListsRegistry;
    }

    public String getId_PriceListsDetails() {
        return id_PriceListsDetails;
    }

    public String getId_PriceListsRegistry() {
        return id_PriceListsRegistry;
    }

    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }

    public double getSellingRangeFrom001() {
        return sellingRangeFrom001;
    }

    public void setSellingRangeFrom001(double sellingRangeFrom001) {
        this.sellingRangeFrom001 = sellingRangeFrom001;
    }

    public double getSellingRangeTo001() {
        return sellingRangeTo001;
    }

    public void setSellingRangeTo001(double sellingRangeTo001) {
        this.sellingRangeTo001 = sellingRangeTo001;
    }

    public BigDecimal getSellingPrice001() {
        return sellingPrice001;
    }

    public void setSellingPrice001(BigDecimal sellingPrice001) {
        this.sellingPrice001 = sellingPrice001;
    }

    public double getSellingRangeFrom002() {
        return sellingRangeFrom002;
    }

    public void setSellingRangeFrom002(double sellingRangeFrom002) {
        this.sellingRangeFrom002 = sellingRangeFrom002;
    }

    public double getSellingRangeTo002() {
        return sellingRangeTo002;
    }

    public void setSellingRangeTo002(double sellingRangeTo002) {
        this.sellingRangeTo002 = sellingRangeTo002;
    }

    public BigDecimal getSellingPrice002() {
        return sellingPrice002;
    }

    public void setSellingPrice002(BigDecimal sellingPrice002) {
        this.sellingPrice002 = sellingPrice002;
    }

    public double getSellingRangeFrom003() {
        return sellingRangeFrom003;
    }

    public void setSellingRangeFrom003(double sellingRangeFrom003) {
        this.sellingRangeFrom003 = sellingRangeFrom003;
    }

    public double getSellingRangeTo003() {
        return sellingRangeTo003;
    }

    public void setSellingRangeTo003(double sellingRangeTo003) {
        this.sellingRangeTo003 = sellingRangeTo003;
    }

    public BigDecimal getSellingPrice003() {
        return sellingPrice003;
    }

    public void setSellingPrice003(BigDecimal sellingPrice003) {
        this.sellingPrice003 = sellingPrice003;
    }

    public double getSellingRangeFrom004() {
        return sellingRangeFrom004;
    }

    public void setSellingRangeFrom004(double sellingRangeFrom004) {
        this.sellingRangeFrom004 = sellingRangeFrom004;
    }

    public double getSellingRangeTo004() {
        return sellingRangeTo004;
    }

    public void setSellingRangeTo004(double sellingRangeTo004) {
        this.sellingRangeTo004 = sellingRangeTo004;
    }

    public BigDecimal getSellingPrice004() {
        return sellingPrice004;
    }

    public void setSellingPrice004(BigDecimal sellingPrice004) {
        this.sellingPrice004 = sellingPrice004;
    }

    public double getSellingRangeFrom005() {
        return sellingRangeFrom005;
    }

    public void setSellingRangeFrom005(double sellingRangeFrom005) {
        this.sellingRangeFrom005 = sellingRangeFrom005;
    }

    public double getSellingRangeTo005() {
        return sellingRangeTo005;
    }

    public void setSellingRangeTo005(double sellingRangeTo005) {
        this.sellingRangeTo005 = sellingRangeTo005;
    }

    public BigDecimal getSellingPrice005() {
        return sellingPrice005;
    }

    public void setSellingPrice005(BigDecimal sellingPrice005) {
        this.sellingPrice005 = sellingPrice005;
    }

    public String getCodVat() {
        return codVat;
    }

    public void setCodVat(String codVat) {
        this.codVat = codVat;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }
    
    
    
    /**
     * Looks up the article by codTot and copies its descriptive fields into this record; it reads
     * settings through this record's web session, so that session must be set first.
     */
    private void updateVirtualValue() {
        
        // A fresh settings object is built and loaded on every call, so a change to the
        // size-and-colour switch applies from the next load or save.
        InGestSettings sett = new InGestSettings();
        sett.setSession(getWeb_Session());

        sett.loadValue();
        try {
            if (sett.isEnableSizeAndColors()) {
                // The two string pieces join into one view name, QArticlesRegistrySizeColor, where
                // each size and colour variant has its own codTot.
                PreparedStatement st = getSql_connection().prepareStatement("Select * from QArticles" +
                        "RegistrySizeColor where codTot=?"
);
                st.setString(1, getCodTot());
                ResultSet rs = st.executeQuery();
                // Only the first matching row is used, and when nothing matches every field keeps
                // its previous value.
                if (rs.next()) {
                    setArticlesDescription(rs.getString("ArticleDescription"));
                    setArticleSizeDes(rs.getString("articleSizeDes"));
                    setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
                    }
                rs.close();
                st.close();
            } else {
                // Without sizes and colours a row refers to a base article, so codTot is matched
                // against articlesBaseCode instead.
                PreparedStatement st = getSql_connection().prepareStatement("Select * from QArticlesRegistry where articlesBaseCode=?");
                st.setString(1, getCodTot());
                
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    setArticlesDescription(rs.getString("ArticleDescription"));
                    setId_ArticlesRegistry(rs.getString("id_ArticlesRegistry"));
                    }
                rs.close();
                st.close();
            }
        } catch (SQLException ex) {
            // SQL errors are only logged; the caller goes on with the fields unchanged.
            Logger.getLogger(PriceListsDetails.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * For each size-and-colour variant exposed on the web, loads the ArticlesRegistry records with
     * the same base code and prints their codes to the console; it changes no data.
     */
    private void updatePriceList() {
         InGestSettings sett = new InGestSettings();
        sett.setSession(getWeb_Session());

        sett.loadValue();
        if (sett.isEnableSizeAndColors()) {
            // try-with-resources closes the result set and then the statement, even when an
            // exception is thrown.
            try (Statement st = getSql_connection().createStatement();
                    ResultSet rs = st.executeQuery("select * from QArticlesRegistrySizeColor where exposeOnWeb=true ")) {
                while (rs.next()) {

                    // The filter is built as text, so the base code passes through
                    // escapeSqlLiteral before it is placed between quotes.
                    List<INAbstractRecordObject> artList = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("where articlesBaseCode='" + escapeSqlLiteral(rs.getString("articlesBaseCode")) + "'", "", "", ArticlesRegistry.class);
                    for (INAbstractRecordObject single : artList) {
                        ArticlesRegistry article = (ArticlesRegistry) single;
                        System.out.println("------------------------------------------------------->" + article.getArticlesBaseCode());
                    }
                }

            } catch (SQLException ex) {
                Logger.getLogger(PriceListsDetails.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Expands price lists to size-and-colour variants: for every price list and each of its
     * non-deleted rows, it walks the exposed articles. Wherever the list already has a row whose
     * codTot equals an article's base code, it inserts a new row for each exposed variant of that
     * base code.
     */
    private void updatePriceListNew() {
         InGestSettings sett = new InGestSettings();
        sett.setSession(getWeb_Session());

        sett.loadValue();
        if (sett.isEnableSizeAndColors()) {
            try {
                Statement st = getSql_connection().createStatement();
                ResultSet rs = st.executeQuery("select * from QArticlesRegistry where exposeOnWeb=true ");
                System.out.println("a");
                // Loads every PriceListsRegistry with an empty filter; its discount and gift
                // settings are later copied into each new row.
                List<INAbstractRecordObject> listPriceList = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("", "", "", PriceListsRegistry.class);
                for (INAbstractRecordObject singlePriceList : listPriceList) {
                    PriceListsRegistry per = (PriceListsRegistry) singlePriceList;
                    System.out.println("bb" + per.getPriceListsDescription());
                    List<INAbstractRecordObject> listArticles = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("id_PriceListsRegistry = '" + escapeSqlLiteral(per.getId_PriceListsRegistry()) + "' AND record_deleted=false", "", "", PriceListsDetails.class);
                    for (INAbstractRecordObject singleArticles : listArticles) {
                        PriceListsDetails prc = (PriceListsDetails) singleArticles;
                        System.out.println("b");
                        if (prc != null) {
                            System.out.println("c");
                            // The exposed articles query runs again for each row of the list, so
                            // the result set read below starts from the first article each time.
                            rs = st.executeQuery("select * from QArticlesRegistry where exposeOnWeb=true ");
                            while (rs.next()) {

                                // Existing row of this list for the base article; the inserts
                                // below happen only when it is found, so a list gets variants only
                                // for base articles it already prices.
                                PriceListsDetails det = (PriceListsDetails) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), PriceListsDetails.class, "where id_PriceListsRegistry='" + escapeSqlLiteral(prc.id_PriceListsRegistry) + "' and codTot='" + escapeSqlLiteral(rs.getString("articlesBaseCode")) + "'");
                                // Each exposed variant of the current base code is read from a new
                                // prepared statement, which is closed once its rows are done.
                                PreparedStatement sx = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where exposeOnWeb=true and articlesBaseCode = ?");
                                sx.setString(1, rs.getString("articlesBaseCode"));
                                ResultSet rx = sx.executeQuery();
                                System.out.println("c1");
                                while(rx.next()){
                                System.out.println("d");    
                    
                                if (det != null) {
                                     PriceListsDetails acc = new PriceListsDetails();
                                      // Removes any single quotes from the copied list id before
                                      // it is stored.
                                      acc.setId_PriceListsRegistry(prc.id_PriceListsRegistry.replaceAll("'", ""));
                                      acc.setPriceListsCode(prc.priceListsCode);
                                      // Gives the new row its session and SQL connection; addToDB
                                      // and later lookups need them.
                                      acc._setWeb_SessionAndSQLConnection(getWeb_Session());
                                      acc.setId_ArticlesRegistry(rx.getString("id_ArticlesRegistry"));
                                          acc.setCodTot(rx.getString("codTot"));
                                          // Bands 1 to 3 all take the variant's single
                                          // sellingPrice, bands 4 and 5 keep their zero defaults,
                                          // and the quantity ranges keep the field defaults.
                                          acc.setSellingPrice001(rx.getBigDecimal("sellingPrice"));
                                           acc.setSellingPrice002(rx.getBigDecimal("sellingPrice"));
                                            acc.setSellingPrice003(rx.getBigDecimal("sellingPrice"));

                                      System.out.println("e");
                                      if(per != null){
                                            // Copies the parent list's order-value threshold, its
                                            // extra discount and its gift rule into the new row.
                                            acc.setSellingPriceRangeForDiscount(per.getSellingPriceRangeForDiscount());
                                            acc.setTotaDiscount(per.getTotaDiscount());
                                            acc.setEachXItems(per.getEachXItems());
                                            acc.setArticleGift(per.getArticleGift());
                                          System.out.println("f");
   
                                      }
                                        // With no cart total the order-value discount is not
                                        // applied, and because the band discounts are still 0,
                                        // each discounted price equals the variant's selling
                                        // price.
                                        acc.calculateDicount(null);
                                        SQL_EXECUTE_STATUS status = acc.addToDB();
                                        // Any status other than SQL_UPDATE_SUCCESS is logged with
                                        // the variant's code, description and size, and the loop
                                        // goes on to the next variant.
                                        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                            getWeb_Session().getFactoryInternalLog().log(INSingleLogLevel.ERROR, "Aggiunta Articoli Listino", "Errore -> " + rx.getString("codTot") + " - " + rx.getString("ArticleDescription") + " - " + rx.getString("articleSizeDes"));
                                        }
                                    }
                                }
                                rx.close();
                                sx.close();
                            }
                        }
                    }
                }


                rs.close();
                st.close();
            } catch (SQLException ex) {
                // An SQL error ends the whole expansion; rows already inserted stay in place.
                Logger.getLogger(PriceListsDetails.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Recomputes all five discounted prices as price minus price times (band discount plus order
     * discount) over 100; the cart total decides only whether the order discount counts.
     */
    public void calculateDicount(BigDecimal totalcart) {
        try {
            double momsc = 0;
            // The order discount applies only when a cart total is given and reaches the
            // threshold; for example, with a threshold of 100 and totaDiscount of 5, a cart of 120
            // gives momsc 5 and a cart of 80 gives 0.
            if (totalcart != null && sellingPriceRangeForDiscount != null && totalcart.compareTo(sellingPriceRangeForDiscount) >= 0) {
                momsc = totaDiscount;
            }

            // Worked example: price 0.10, band discount 10 and momsc 5 give 0.10 × 15 = 1.50,
            // divided by 100 gives 0.015, so the result is 0.085. Dividing by 100 always ends in a
            // finite decimal, so divide needs no rounding mode.
            sellingPriceDiscount001 = sellingPrice001.subtract(sellingPrice001.multiply(new BigDecimal(sellingDiscount001 + momsc)).divide(new BigDecimal(100)));
            // new BigDecimal(double) keeps the exact binary value of the summed percentage, so a
            // whole number such as 15 stays exact while a fraction can add many digits to the
            // result's scale.
            sellingPriceDiscount002 = sellingPrice002.subtract(sellingPrice002.multiply(new BigDecimal(sellingDiscount002 + momsc)).divide(new BigDecimal(100)));
            sellingPriceDiscount003 = sellingPrice003.subtract(sellingPrice003.multiply(new BigDecimal(sellingDiscount003 + momsc)).divide(new BigDecimal(100)));
            sellingPriceDiscount004 = sellingPrice004.subtract(sellingPrice004.multiply(new BigDecimal(sellingDiscount004 + momsc)).divide(new BigDecimal(100)));
            // Bands are computed in order, so if one base price is null the NullPointerException
            // stops the run there: earlier bands keep their new values and later bands keep their
            // old ones.
            sellingPriceDiscount005 = sellingPrice005.subtract(sellingPrice005.multiply(new BigDecimal(sellingDiscount005 + momsc)).divide(new BigDecimal(100)));

        } catch (Exception e) {
            // Any exception is logged and swallowed, and the fields hold whatever was assigned
            // before it.
            Logger.getLogger(PriceListsDetails.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Returns the discounted price of the first band whose inclusive range contains qua; with a
     * null cart total it uses the discounted prices already stored, which may come from an earlier
     * call with a cart.
     */
    public BigDecimal _getPriceFromQuantity(double qua, BigDecimal totalcart) {
        // A non-null cart total recomputes and stores the discounted prices on this object, so
        // later calls with a null total reuse that result.
        if (totalcart != null) {
            calculateDicount(totalcart);
        }

        // Bands are tested in order, so where ranges overlap the lower-numbered band wins; with
        // the defaults, 5 hits band 1 and 2000 hits band 2, while 0 or 200000 fall through.
        if (qua >= sellingRangeFrom001 && qua <= sellingRangeTo001) {
            return sellingPriceDiscount001;
        }
        if (qua >= sellingRangeFrom002 && qua <= sellingRangeTo002) {
            return sellingPriceDiscount002;
        }
        if (qua >= sellingRangeFrom003 && qua <= sellingRangeTo003) {
            return sellingPriceDiscount003;
        }
        // alla fine uscirà sempre con il primo valore
        return sellingPrice001;
    }

    /**
     * Runs before an update is saved: it refreshes the article fields and then stores discounted
     * prices that include only the band discounts, since no cart total is given here.
     */
    public void beforeRecordUpdate() {

        updateVirtualValue();
        calculateDicount(null);
    }

    /**
     * Looks for another row in the same price list with the same codTot and returns a message-box
     * event if one exists, or null if not; the recordDeletes flag is not read.
     */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean recordDeletes) {
        // The inequality on id_PriceListsDetails keeps the record being edited from matching
        // itself; all three values are escaped because they are placed inside quoted literals.
        PriceListsDetails detail = (PriceListsDetails) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), PriceListsDetails.class, "where id_PriceListsDetails<>'" + escapeSqlLiteral(this.getId_PriceListsDetails()) + "' and id_PriceListsRegistry='" + escapeSqlLiteral(this.getId_PriceListsRegistry()) + "' and codTot='" + escapeSqlLiteral(this.getCodTot()) + "'");
        if (detail != null) {
            return new INActionEvt_ShowMessageBox("L'articolo indicato è gia presente nel listino");
        }
        return null;
    }

    /**
     * Each loaded record runs its own article query, so loading many rows costs one query per row.
     */
    @Override
    public void afterRecordLoad() {
        updateVirtualValue();
    }

    /**
     * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal; for
     * example, O'Brien becomes O''Brien. A null argument becomes the text null, because
     * String.valueOf turns a null object into that word.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns a new list on every call, so a caller can change it without affecting other calls.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<>();
        lista.add(PriceListsRegistry.class);
        return lista;
    }

    /**
     * Builds a new list on every call, holding only ArticlesGiftable.
     */
    public List<Class> _getClassToCallAfterMyModify() {
        List<Class> lista = new ArrayList<>();
        lista.add(ArticlesGiftable.class);      
        return lista;
    }
  
}
