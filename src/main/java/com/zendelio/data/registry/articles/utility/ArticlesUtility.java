/*
 * Answers article queries for a web session: customer prices and gift items from price lists, VAT
 * codes, descriptions, past prices, stock levels, buildable quantities of composite products and
 * the next sub-article codes. The price, gift and VAT-code methods follow one chain: customer
 * record, then its price list code, then the price list, then the list's detail row for the
 * article, with the colour variant's selling price as the price fallback. Stock is built from
 * goods movements as the latest inventory plus later loadings and production loads minus later
 * unloadings, and calculateComposedProduct reuses that per component. Record lookups go through
 * INFactoryRecords on the session's SQL connection, while other methods run SQL directly on a
 * passed Connection. The session given at construction is the only shared state.
 */
package com.zendelio.data.registry.articles.utility;

import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.QArticlesMovGenNotYet;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.pricelists.ArticlesGiftable;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds nothing but the session, so a new instance can be made per call, as getNewInstance and
 * calculateComposedProduct do.
 */
public class ArticlesUtility {

    /**
     * Supplies the SQL connection, the current web user and the record factory. The price, gift,
     * VAT-code and history methods check it for null and then return zero, an empty string or an
     * empty list.
     */
    private final INWebSession web_session;

    public ArticlesUtility(INWebSession web_session) {
        this.web_session = web_session;

    }

    /**
     * Same as the constructor; calculateComposedProduct uses it to get an instance bound to the
     * session passed to it.
     */
    public static ArticlesUtility getNewInstance(INWebSession web_session) {
        return new ArticlesUtility(web_session);

    }

    /**
     * Delegates to getArticlePriceFromUserID with the current web user string as the user id; zero
     * when there is no session.
     */
    public BigDecimal getArticlePriceOfSessionUser(String codTot, double quantity, BigDecimal totchart) {
        if (this.web_session != null) {
            return getArticlePriceFromUserID(codTot, quantity, this.web_session.getCurrentWebUserStr(), totchart);
        }
        return new BigDecimal(0);
    }

    /**
     * Builds "codTot - description - size - colour" from the first matching row, e.g. "AB-12-03"
     * with "Shirt", "M" and "Red" gives "AB-12-03 - Shirt - M - Red". With no row the result is an
     * empty string. A NULL column shows as "null" through string concatenation.
     */
    public String getArticleFullDescriptionFromCodTot(Connection cnn, String codTot) {
        String rest = "";
        try {
            PreparedStatement st = cnn.prepareStatement("Select * from QArticlesRegistrySizeColor where codTot=?");
            st.setString(1, codTot);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                rest = codTot + " - " + rs.getString("ArticleDescription") + " - " + rs.getString("articleSizeDes") + " - " + rs.getString("articleColorDes");
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            // The error is logged, and the method returns whatever rest held at that point,
            // usually the empty string.
            Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rest;
    }

    /**
     * Fetches the VAT row whose codVat matches, through the record factory on the session
     * connection. The session is used here without a null check.
     */
    public ArticlesVATTable getArticlesVATTable(String codVat) {
        ArticlesVATTable vat = (ArticlesVATTable) INFactoryRecords.getNewIstance(this.web_session).getSingleRecordObject(this.web_session.getCnn_sql(),
                ArticlesVATTable.class,
                "codVat",
                codVat);
        return vat;
    }

    /**
     * Same row as getArticleFullDescriptionFromCodTot, but without the codTot prefix, and empty
     * size or colour parts are left out together with their separator. For example, description
     * "Shirt", size "" and colour "Red" gives "Shirt - Red".
     */
    public String getArticleSizeColorDescriptionFromCodTot(Connection cnn, String codTot) {
        String rest = "";
        try {
            PreparedStatement st = cnn.prepareStatement("Select * from QArticlesRegistrySizeColor where codTot=?");
            st.setString(1, codTot);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                rest = rs.getString("ArticleDescription") + (!rs.getString("articleSizeDes").isEmpty() ? " - " + rs.getString("articleSizeDes") : "")
                        + (!rs.getString("articleColorDes").isEmpty() ? " - " + rs.getString("articleColorDes") : "");
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rest;
    }

    /**
     * Returns the gift records of the price-list detail for codTot. The customer is the current
     * web user, not a passed id. When isQuantityValidatable is true and the detail's eachXItems is
     * positive, each gift's quantity is scaled by the number of complete eachXItems groups in
     * quantity. When isQuantityValidatable is true but eachXItems is zero or less, the list is
     * empty. When it is false, the gifts are returned unscaled. A missing user, an empty price
     * list code, a missing list or a missing detail all give an empty list.
     */
    public List<ArticlesGiftable> getGiftArticleNumberFromUserID(String codTot, double quantity, boolean isQuantityValidatable) {
        List<ArticlesGiftable> listGiftable = new ArrayList<>();
        String codiceListino = "";
        if (this.web_session != null) {
            System.out.println("com.zendelio.data.registry.articles.utility.ArticlesUtility.getGiftArticleNumberFromUserID()---------------------");

            CustomersAndSuppliers utente = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(this.web_session).
                    getSingleRecordObject(this.web_session.getCnn_sql(),
                            CustomersAndSuppliers.class,
                            "inceptiumUser",
                            this.web_session.getCurrentWebUserStr());
            if (utente != null) {
                codiceListino = utente.getPriceListCode();
                if (!codiceListino.isEmpty()) {
                    PriceListsRegistry listino = (PriceListsRegistry) INFactoryRecords.getNewIstance(this.web_session).
                            getSingleRecordObject(this.web_session.getCnn_sql(),
                                    PriceListsRegistry.class,
                                    "priceListsCode",
                                    codiceListino);
                    // A missing price list yields a null detail, which leads straight to the empty
                    // list.
                    PriceListsDetails dettaglio = listino != null ? listino.findArticleInPriceList(codTot) : null;
                    if (dettaglio != null) {
                        if (dettaglio.getEachXItems() > 0 && isQuantityValidatable) {
                            // The cast truncates: eachXItems 5 and quantity 12 give 2, and
                            // quantity 4 gives 0. With 0, the gifts stay in the list with quantity
                            // zero.
                            int quantityGiftable = (int) (quantity / dettaglio.getEachXItems());
                            // Gifts are linked to a detail by id_RecordRef holding the detail id
                            // and by classTableRef holding the canonical name of
                            // PriceListsDetails.
                            List<INAbstractRecordObject> obj = INFactoryRecords.getNewIstance(this.web_session)
                                    .getRecordsObjects("where id_RecordRef='" + dettaglio.getId_PriceListsDetails() + "' and classTableRef= '" + PriceListsDetails.class.getCanonicalName() + "'", "", "", ArticlesGiftable.class);
                            for (INAbstractRecordObject single : obj) {
                                ArticlesGiftable gift = (ArticlesGiftable) single;
                                // Changes the loaded record objects in memory. A gift with
                                // quantityToGift 1 and two complete groups becomes 2.
                                gift.setQuantityToGift(quantityGiftable * gift.getQuantityToGift());
                                listGiftable.add(gift);
                            }

                            return listGiftable;
                        } else if (!isQuantityValidatable) {
                            List<INAbstractRecordObject> obj = INFactoryRecords.getNewIstance(this.web_session)
                                    .getRecordsObjects("where id_RecordRef='" + dettaglio.getId_PriceListsDetails() + "' and classTableRef= '" + PriceListsDetails.class.getCanonicalName() + "'", "", "", ArticlesGiftable.class);
                            for (INAbstractRecordObject single : obj) {
                                ArticlesGiftable gift = (ArticlesGiftable) single;
                                listGiftable.add(gift);
                            }

                            return listGiftable;
                        }

                    }
                }

            }
        }

        return listGiftable;
    }

    /**
     * Finds the customer by inceptiumUser equal to user_id and walks the price-list chain. If the
     * list has the article, the detail computes the price from the quantity and the cart total. If
     * the list exists but lacks the article, the colour variant's selling price is used. No
     * session, no customer, an empty price list code, a missing list or a missing variant gives
     * zero. The variant fallback is not tried when the list itself is missing.
     */
    public BigDecimal getArticlePriceFromUserID(String codTot, double quantity, String user_id, BigDecimal totchart) {
        BigDecimal rest = new BigDecimal(0);
        String codiceListino = "";
        if (this.web_session != null) {

            CustomersAndSuppliers utente = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(this.web_session).
                    getSingleRecordObject(this.web_session.getCnn_sql(),
                            CustomersAndSuppliers.class,
                            "inceptiumUser",
                            user_id);
            if (utente != null) {
                codiceListino = utente.getPriceListCode();
                if (!codiceListino.isEmpty()) {
                    PriceListsRegistry listino = (PriceListsRegistry) INFactoryRecords.getNewIstance(this.web_session).
                            getSingleRecordObject(this.web_session.getCnn_sql(),
                                    PriceListsRegistry.class,
                                    "priceListsCode",
                                    codiceListino);
                    if (listino != null) {
                        PriceListsDetails dettaglio = listino.findArticleInPriceList(codTot);
                        if (dettaglio != null) {
                            return dettaglio._getPriceFromQuantity(quantity, totchart);
                        } else {
                            // The variant is found by its full code, so codTot must be the
                            // complete size-and-colour code.
                            ArticlesColors colore = (ArticlesColors) INFactoryRecords.getNewIstance(this.web_session).
                                    getSingleRecordObject(this.web_session.getCnn_sql(),
                                            ArticlesColors.class,
                                            "fullCodeProduct",
                                            codTot);
                            if (colore != null) {
                                return colore.getSellingPrice();
                            }
                        }

                    }
                }

            }
        }
        return new BigDecimal(0);
    }

    /**
     * Returns the articlePrice of the newest line for codTot in this person's orders, excluding
     * the order with id id_OrderManagment. The result is zero with no session, with no matching
     * line or on an SQL error (logged). A NULL articlePrice in the chosen row gives null.
     */
    public BigDecimal getArticleBasicMaterialPriceFromPreviousOrder(String codTot, double quantity, String personCode, String id_OrderManagment) {
        BigDecimal rest = new BigDecimal(0);
        String resto = "";
        String codiceListino = "";
        if (this.web_session != null) {
            try {
                // Rows are newest first, so the first row is the latest matching line of another
                // order; when none matches, the result is zero.
                PreparedStatement st = this.web_session.getCnn_sql().prepareStatement("select *\n"
                        + "from OrderManagmentList oml \n"
                        + "left join OrderManagment om \n"
                        + "on om.id_OrderManagment = oml.id_OrderManagment\n"
                        + "where oml.codTot =?\n"
                        + "and om.personCode =?\n"
                        + "and oml.record_deleted = 0\n"
                        + "and oml.id_OrderManagment <> ?\n"
                        + "order by om.orderDate DESC");
                // The bind order must follow the placeholders: article code, person code, then the
                // order to exclude.
                st.setString(1, codTot);
                st.setString(2, personCode);
                st.setString(3, id_OrderManagment);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    rest = rs.getBigDecimal("articlePrice");
                }
                rs.close();
                st.close();
                return rest;
            } catch (SQLException ex) {
                Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
                return new BigDecimal(0);
            }

        }
        return new BigDecimal(0);

    }

    /**
     * Returns articlePrice from the newest non-deleted document line for codTot whose document
     * operationDate is at or before date. The result is zero with no session, with no such line or
     * on an SQL error (logged).
     */
    public BigDecimal getArticlePriceAtDate(long date, String codTot) {
        BigDecimal rest = new BigDecimal(0);
        if (this.web_session != null) {
            try {
                // The date is placed in the SQL as a number. Because the where clause tests
                // dm.operationDate, lines whose document is deleted or missing get a NULL date
                // from the left join and are left out.
                PreparedStatement st = this.web_session.getCnn_sql().prepareStatement("select *\n"
                        + "from DocumentManagementList dml \n"
                        + "left join DocumentManagement dm \n"
                        + "on dm.id_DocumentManagement = dml.id_DocumentManagement  and dm.record_deleted = false\n"
                        + "where dml.record_deleted = 0\n"
                        + "and dml.codTot =?\n"
                        + "and dm.operationDate <= " + date + "\n"
                        + "order by dm.operationDate DESC ");
                st.setString(1, codTot);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    rest = rs.getBigDecimal("articlePrice");
                }
                rs.close();
                st.close();
                return rest;
            } catch (SQLException ex) {
                Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
                return new BigDecimal(0);
            }

        }
        return new BigDecimal(0);

    }

    /**
     * Same chain and fallbacks as getArticlePriceFromUserID, but the customer is matched on
     * personCode instead of the web user.
     */
    public BigDecimal getArticlePriceFromPersonCode(String codTot, double quantity, String personCode, BigDecimal totchart) {
        BigDecimal rest = new BigDecimal(0);

        String codiceListino = "";
        if (this.web_session != null) {

            CustomersAndSuppliers utente = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(this.web_session).
                    getSingleRecordObject(this.web_session.getCnn_sql(),
                            CustomersAndSuppliers.class,
                            "personCode",
                            personCode);
            if (utente != null) {
                codiceListino = utente.getPriceListCode();
                if (!codiceListino.isEmpty()) {
                    PriceListsRegistry listino = (PriceListsRegistry) INFactoryRecords.getNewIstance(this.web_session).
                            getSingleRecordObject(this.web_session.getCnn_sql(),
                                    PriceListsRegistry.class,
                                    "priceListsCode",
                                    codiceListino);
                    if (listino != null) {
                        PriceListsDetails dettaglio = listino.findArticleInPriceList(codTot);
                        if (dettaglio != null) {
                            return dettaglio._getPriceFromQuantity(quantity, totchart);
                        } else {
                            ArticlesColors colore = (ArticlesColors) INFactoryRecords.getNewIstance(this.web_session).
                                    getSingleRecordObject(this.web_session.getCnn_sql(),
                                            ArticlesColors.class,
                                            "fullCodeProduct",
                                            codTot);
                            if (colore != null) {
                                return colore.getSellingPrice();
                            }
                        }
                    }
                }

            }
        }
        return new BigDecimal(0);
    }

    /**
     * Returns the VAT code stored on the customer's price-list detail for codTot. An empty string
     * comes back both when the chain breaks at any step and when the detail has no VAT code, so
     * callers cannot tell these cases apart.
     */
    public String getArticleCodVatFromPersonCode(String codTot, String personCode) {
        String codiceListino = "";
        if (this.web_session != null) {
            CustomersAndSuppliers utente = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(this.web_session).
                    getSingleRecordObject(this.web_session.getCnn_sql(),
                            CustomersAndSuppliers.class,
                            "personCode",
                            personCode);
            if (utente != null) {
                codiceListino = utente.getPriceListCode();
                if (!codiceListino.isEmpty()) {
                    PriceListsRegistry listino = (PriceListsRegistry) INFactoryRecords.getNewIstance(this.web_session).
                            getSingleRecordObject(this.web_session.getCnn_sql(),
                                    PriceListsRegistry.class,
                                    "priceListsCode",
                                    codiceListino);
                    if (listino != null) {
                        PriceListsDetails dettaglio = listino.findArticleInPriceList(codTot);
                        if (dettaglio != null) {
                            if (!dettaglio.getCodVat().isEmpty()) {
                                return dettaglio.getCodVat();
                            }
                        }
                    }
                }

            }
        }
        return "";
    }

    /**
     * Looks up the variant by its full product code, passing true as the extra flag, as
     * calculateComposedProduct also does.
     */
    public ArticlesColors getArticlesColors(Connection cnn, String codTot) {
        ArticlesColors art = (ArticlesColors) INFactoryRecords.getNewIstance(this.web_session).
                getSingleRecordObject(
                        cnn,
                        ArticlesColors.class,
                        "fullCodeProduct",
                        codTot,
                        true);
        return art;
    }

    /**
     * Returns a variant whose full code starts with base_code. "AB-12" matches "AB-12-03-07" but
     * also "AB-123-01-01". cnn is not passed on; the lookup takes the overload without a
     * connection. Only quotes and backslashes are escaped, so % and _ in base_code keep their LIKE
     * meaning.
     */
    public ArticlesColors getArticlesColorsFromBaseCode(Connection cnn, String base_code) {
        ArticlesColors art = (ArticlesColors) INFactoryRecords.getNewIstance(this.web_session).
                getSingleRecordObject(
                        ArticlesColors.class,
                        "where fullCodeProduct like '" + escapeSqlLiteral(base_code) + "%'",
                        true);
        return art;
    }

    /**
     * Looks up a variant by its id_ArticlesColors key on the given connection.
     */
    public ArticlesColors getArticlesColorsFromID(Connection cnn, String id_ArticlesColors) {
        ArticlesColors art = (ArticlesColors) INFactoryRecords.getNewIstance(this.web_session).
                getSingleRecordObject(
                        cnn,
                        ArticlesColors.class,
                        "id_ArticlesColors",
                        id_ArticlesColors);
        return art;
    }

    /**
     * Resolves the parent article with disableEvent set to false.
     */
    public ArticlesRegistry getArticle(Connection cnn, String codTot) {
        return this.getArticle(cnn, codTot, false);
    }

    public ArticlesRegistry getArticle(Connection cnn, String codTot, boolean disableEvent) {
        ArticlesRegistry art;
        String articleBaseCode = "";
        try {
            // The base code is the code without its last two dash-separated segments (size and
            // colour), e.g. "AB-12-03-07" gives "AB-12" and "AAAAA-001-001" gives "AAAAA". With fewer
            // than three segments, the lookup runs with an empty base code. A null codTot makes
            // split throw, and the method returns null.
            String[] pezzi = codTot.split("-");
            if (pezzi.length > 2) {
                articleBaseCode = String.join("-", java.util.Arrays.copyOf(pezzi, pezzi.length - 2));
            }
        } catch (Exception e) {
            return null;
        }

        // The derived base code, possibly empty, is matched against articlesBaseCode, and
        // disableEvent is passed through to the factory.
        art = (ArticlesRegistry) INFactoryRecords.getNewIstance(this.web_session).
                getSingleRecordObject(
                        cnn,
                        ArticlesRegistry.class,
                        "articlesBaseCode",
                        articleBaseCode,
                        disableEvent);
        return art;
    }

    /**
     * Computes the stock of codTot at end_date from goods movements. The latest inventory at or
     * before end_date is summed first, and only the later movements are added to it. Example:
     * inventory 100 at time 10, a loading of 20 at 12, a production load of 5 at 13, an unloading
     * of 30 at 15 and end_date 20 give 95. An empty productionLot covers all lots. It returns 0
     * when cnn is null, and on an SQL error it returns 0 after logging.
     */
    public double getArticleQuantity(long end_date, String codTot, Connection cnn, String productionLot) {
        double result = 0;
        if (cnn != null) {
            long last_inventory_date = 0;
            double quantity_inventory = 0;
            double quantity_loading = 0;
            double quantity_unloading = 0;
            double product_loading = 0;

            // Ends with "and " so that it can sit directly after "where" in each of the four
            // queries; all four use the same lot filter.
            String lotCondiction = "";
            try {

                if (!productionLot.isEmpty()) {
                    lotCondiction = " productionLot='" + escapeSqlLiteral(productionLot) + "' and ";
                }
                ResultSet rs;
                PreparedStatement st = cnn.prepareStatement("select  movementQuantity, operationDate  from GoodsManagementList where " + lotCondiction + "codTot=? "
                        + "and operationType='INVENTORY'  and operationdate<=" + end_date + " and record_deleted=false order by operationDate DESC ");
                st.setString(1, codTot);
                rs = st.executeQuery();
                /* only the rows of the most recent inventory date are summed */
                while (rs.next()) {

                    // Rows arrive newest first. The first row fixes the inventory date, and the
                    // loop stops at the first older date, so earlier inventories are ignored. If
                    // the newest inventory has operationDate 0, the date stays 0 and every
                    // inventory row is summed.
                    if (last_inventory_date == 0 || last_inventory_date == rs.getLong("operationDate")) {
                        if (last_inventory_date == 0) {
                            last_inventory_date = rs.getLong("operationDate");
                        }
                        if (last_inventory_date == rs.getLong("operationDate")) {
                            quantity_inventory += rs.getDouble("movementQuantity");
                        }
                    } else {
                        break;
                    }
                }
                rs.close();
                st.close();
                /* get total Loading */
                st = cnn.prepareStatement("select sum(movementQuantity) as tot from GoodsManagementList where record_deleted=false and "
                        + lotCondiction + "codTot=?" + " and operationDate>" + last_inventory_date + " and operationDate<=" + end_date
                        + " and operationType='LOADING'");
                st.setString(1, codTot);
                rs = st.executeQuery();
                if (rs.next()) {
                    quantity_loading = rs.getDouble("tot");
                }
                rs.close();
                st.close();

                /* get total Unloading */
                st = cnn.prepareStatement("select sum(movementQuantity) as tot from GoodsManagementList where record_deleted=false and "
                        + lotCondiction + "codTot=?" + " and operationDate>" + last_inventory_date + " and operationDate<=" + end_date
                        + " and operationType='UNLOADING'");
                st.setString(1, codTot);
                rs = st.executeQuery();
                if (rs.next()) {
                    quantity_unloading = rs.getDouble("tot");
                }
                rs.close();
                st.close();
                st = cnn.prepareStatement("select sum(movementQuantity) as tot from GoodsManagementList where record_deleted=false and "
                        + lotCondiction + "codTot=?" + " and operationDate>" + last_inventory_date + " and operationDate<=" + end_date
                        + " and operationType='PRODUCTION_LOAD'");
                st.setString(1, codTot);
                rs = st.executeQuery();
                if (rs.next()) {
                    product_loading = rs.getDouble("tot");
                }

                // Unloadings are the only outflow; inventory, loadings and production loads all
                // add to the stock.
                result
                        = quantity_inventory + quantity_loading + product_loading - quantity_unloading;
                rs.close();
                st.close();
            } catch (SQLException ex) {
                Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    /**
     * Returns how many whole units of the composite product codTot the current stock of its
     * components can build. Each component line gives its stock divided by the quantity it needs,
     * truncated, and the result is the smallest of these. Example: stock 10 needing 3 gives 3,
     * stock 7 needing 2 gives 3, and stock 5 needing 1 gives 5, so the result is 3. The result is
     * zero when the variant is missing, when it has no component lines, or on any exception.
     */
    public double calculateComposedProduct(INWebSession session, String codTot) {
        try {
            double rest = 0;
            ArticlesColors colore = (ArticlesColors) INFactoryRecords.getNewIstance(session).
                    getSingleRecordObject(session.getCnn_sql(),
                            ArticlesColors.class,
                            "fullCodeProduct",
                            codTot,
                            true);
            if (colore == null) {
                return 0;
            }

            // Component lines are the ArticleRegistryAssembledList rows tied to the variant's
            // id_ArticlesColors.
            List<INAbstractRecordObject> lista_materie_prime = INFactoryRecords.getNewIstance(session)
                    .getRecordsObjects(session.getCnn_sql(),
                            "where id_ArticlesColors='" + colore.getId_ArticlesColors() + "'",
                            "", "", ArticleRegistryAssembledList.class);
            if (lista_materie_prime.size() <= 0) {
                return 0;
            }
            ArticleRegistryAssembledList materiaPrima;
            boolean first = true;
            for (INAbstractRecordObject single_materie_prime : lista_materie_prime) {
                int composedAvalable = 0;
                materiaPrima = (ArticleRegistryAssembledList) single_materie_prime;
                // Component stock is taken at the current time across all lots, using
                // getArticleQuantity.
                double materia_avalable = ArticlesUtility.getNewInstance(session).getArticleQuantity(System.currentTimeMillis(),
                        materiaPrima.getCodTot(),
                        session.getCnn_sql(),
                        "");
                // The division is in double, so a required quantity of 0 gives Infinity, which the
                // cast turns into Integer.MAX_VALUE, and that line does not limit the result. If
                // the stock is also 0, the NaN becomes 0. A negative stock can give a negative
                // count.
                composedAvalable = (int) (materia_avalable / materiaPrima.getQuantity());
                // The first component sets the starting minimum, so it is not compared against the
                // initial 0.
                if (first) {
                    rest = composedAvalable;
                    first = false;
                }
                if (composedAvalable < rest) {
                    rest = composedAvalable;
                }
            }
            return rest;
        } catch (Exception ex) {
            Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }

    }

    /**
     * Sums movementQuantity over every non-deleted UNLOADING movement of codTot, with no date or
     * lot limit. The result is 0 when cnn is null or nothing matches.
     */
    public double getArticleLeftOver(Connection cnn, String codTot) {
        double leftover = 0;
        if (cnn != null) {
            List<INAbstractRecordObject> listGoodsMan = INFactoryRecords.getNewIstance(cnn).
                    getRecordsObjects("codTot = '" + escapeSqlLiteral(codTot) + "' and record_deleted = false and operationType = 'UNLOADING' ", "", "", GoodsManagementList.class);
            for (INAbstractRecordObject singlePriceList : listGoodsMan) {
                GoodsManagementList per = (GoodsManagementList) singlePriceList;
                leftover += per.getMovementQuantity();

            }
            return leftover;
        }
        return leftover;

    }

    /**
     * Counterpart of getArticleLeftOver that sums the LOADING movements of codTot.
     */
    public double getArticleRightOver(Connection cnn, String codTot) {
        double rightover = 0;
        if (cnn != null) {
            List<INAbstractRecordObject> listGoodsMan = INFactoryRecords.getNewIstance(cnn).
                    getRecordsObjects("codTot = '" + escapeSqlLiteral(codTot) + "' and record_deleted = false and operationType = 'LOADING' ", "", "", GoodsManagementList.class);
            for (INAbstractRecordObject singlePriceList : listGoodsMan) {
                GoodsManagementList per = (GoodsManagementList) singlePriceList;
                rightover += per.getMovementQuantity();

            }
            return rightover;
        }
        return rightover;

    }

    /**
     * Returns the total movementQuantity over non-deleted order lines for codTot, read from the
     * scalar subquery. The outer query has count and no GROUP BY, so it yields one row, and the
     * joins only shape the codTot, orderCode and count columns. Both placeholders take codTot.
     * With no lines, the NULL sum reads as 0, and an SQL error is logged and gives 0.
     */
    public double getArticleSingleTot(String codTot, Connection cnn) {
        double singleQuantity = 0;
        double orderCount = 0;
        if (cnn != null) {
            try {
                PreparedStatement st = cnn.prepareStatement("select  oml.codTot as codTot ,  om.orderCode as orderCode,\n"
                        + "(select sum(oml2.movementQuantity) from OrderManagmentList oml2 where oml2.codTot =? and oml2.record_deleted = false) as quantity,\n"
                        + "count(DISTINCT om.orderCode)ordini from\n"
                        + "OrderManagmentList oml left join OrderManagment om on om.id_OrderManagment = oml.id_OrderManagment \n"
                        + "left join GoodsManagement gm on gm.orderCode = om.orderCode\n"
                        + "left join GoodsManagementList gml on gm.id_GoodsManagement  = gml.id_GoodsManagement \n"
                        + "where gm.record_deleted = false and om.record_deleted = false \n"
                        + "and oml.record_deleted = FALSE and gml.record_deleted = false and \n"
                        + "gm.record_deleted = false and oml.codTot =?");
                st.setString(1, codTot);
                st.setString(2, codTot);
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    // When no joined row survives the filters, codTot and orderCode come back
                    // NULL. The quantity is added in both branches.
                    if (rs.getString("codTot") == null && rs.getString("orderCode") == null) {
                        singleQuantity += rs.getDouble("quantity");
                    } else {
                        orderCount += rs.getDouble("ordini");
                        singleQuantity += rs.getDouble("quantity");

                    }

                }
                rs.close();
                st.close();

            } catch (SQLException ex) {
                Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return singleQuantity;
    }

    /**
     * Sums movementQuantity over the rows of codTot that the QArticlesMovGenNotYet query returns;
     * 0 when it fails or there is no connection.
     */
    public double getArticleSingleTotNoMovement(String codTot, Connection cnn) {
        double singleQuantity = 0;
        if (cnn != null) {
            try {

                // The query is run unfiltered and each row is compared in Java. Rows with another
                // codTot or a NULL codTot are skipped, since equals with a null argument is false.
                QArticlesMovGenNotYet sql = new QArticlesMovGenNotYet();
                Statement sx = cnn.createStatement();
                ResultSet rx = sx.executeQuery(sql.getPersonalSQLQuery());

                while (rx.next()) {
                    if (codTot.equals(rx.getString("codTot"))) {
                        singleQuantity += rx.getDouble("movementQuantity");
                    }

                }
                rx.close();
                sx.close();

            } catch (SQLException ex) {
                Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return singleQuantity;
    }

    /**
     * Genera il codice della sottoarticolo
     */
    public String generateCodeSubArticlesSize(Connection cnn, String id_code) {
        String code = "";
        try {
            // Computes the next code for a size of the article id_code: the highest code among
            // non-deleted sizes plus one, padded to three digits. A highest code of 7 gives "008",
            // 42 gives "043" and 120 gives "121". With no sizes, MAX is NULL, getInt reads it as
            // 0, and the code is "001". An SQL error is logged and gives "".
            PreparedStatement st = cnn.prepareStatement("select MAX(code) as code\n"
                    + "FROM ArticlesSizes \n"
                    + "where record_deleted =FALSE and id_ArticlesRegistry = ?");
            st.setString(1, id_code);
            ResultSet rs = st.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                    int numeroCod = rs.getInt("code");
                    code = this.setCodetogeneretor(numeroCod + 1);
                    rs.close();
                    st.close();
                    return code;
                }
            } else {
                code = "001";
            }

            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return code;
    }

    /**
     * Genera il codice della sottoarticolo
     */
    public String generateCodeSubArticlesColors(Connection cnn, String id_code) {
        String code = "";
        try {
            // Same scheme as generateCodeSubArticlesSize, applied to the non-deleted colours of
            // the size id_code; a size with no colours also starts at "001".
            PreparedStatement st = cnn.prepareStatement("select MAX(code) as code\n"
                    + "FROM ArticlesColors \n"
                    + "where record_deleted =FALSE and id_ArticlesSizes = ?");
            st.setString(1, id_code);
            ResultSet rs = st.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                    int numeroCod = rs.getInt("code");
                    code = this.setCodetogeneretor(numeroCod + 1);
                    rs.close();
                    st.close();
                    return code;
                }
            } else {
                code = "001";
            }

            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(ArticlesUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return code;
    }

    /**
     * Makes a value fit inside a single-quoted SQL literal by doubling backslashes and quotes, so
     * O'Neil becomes O''Neil. String.valueOf turns null into the text "null".
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Pads to three characters: 8 gives "008", 42 gives "042" and 120 gives "120", while 1000
     * gives "1000" with no truncation. Any value of 9 or less, zero included, gets "00" in front,
     * so 0 gives "000".
     */
    private String setCodetogeneretor(int code) {
        String codeToString = "";
        if (code <= 9) {
            codeToString = String.valueOf("00" + code);

        } else if (code <= 99) {
            codeToString = String.valueOf("0" + code);
        } else {
            codeToString = String.valueOf(code);
        }
        return codeToString;
    }
}
