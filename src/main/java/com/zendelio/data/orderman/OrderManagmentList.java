/*
 * Holds one order line: an article code, quantity, unit price, VAT code and rate, and the totals
 * derived from them. After each load, the line reads its article from the
 * QArticlesRegistrySizeColor view to fill a display description and four display-only fields. When
 * automatic pricing is on, it also takes the VAT code and rate through the parent order's person
 * code. Before each update it reloads these values, recomputes the price and totals, and then
 * reloads again. The parent order is read from the web session by id_OrderManagment.
 */
package com.zendelio.data.orderman;

import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderManagmentList extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_OrderManagmentList = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_OrderManagment = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codTot = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double movementQuantity = 0;
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePrice = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePriceTot = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePriceTotVat = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articleTotTax = new BigDecimal(0);
    /**
     * These four fields are filled from the article view in loadVirtualData and, unlike the
     * others, are marked save "0".
     */
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicDescription = "";
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicSizeDes = "";
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicColorDes = "";
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicPathDescription = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codVat = "";
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vat = 0;
    /**
     * When true, loads take the VAT from the customer and updates take the price from
     * ArticlesUtility. When false, the stored codVat, vat and articlePrice are left as they are.
     */
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean autoPriceFromPriceList = true;

    public OrderManagmentList() {
    }

    public boolean isAutoPriceFromPriceList() {
        return autoPriceFromPriceList;
    }

    public void setAutoPriceFromPriceList(boolean autoPriceFromPriceList) {
        this.autoPriceFromPriceList = autoPriceFromPriceList;
    }

    @Override
    public void afterRecordLoad() {
        loadVirtualData();
    }

    /**
     * Does nothing when codTot is empty. Only the first matching row of the view is used, and if
     * no row matches, every field stays unchanged. SQL errors are logged and leave whatever was
     * already set.
     */
    private void loadVirtualData() {
        if (!codTot.isEmpty()) {
            try {
                PreparedStatement st = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where codtot=?");
                st.setString(1, codTot);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // restNoNullValue turns null columns into "", so a missing size or colour
                    // drops out along with its " - " separator. For example, description "Shirt",
                    // size "M" and a null colour give "Shirt - M".
                    String descompleta = !restNoNullValue(rs.getString("ArticleDescription")).isEmpty() ? rs.getString("ArticleDescription") : "";
                    String misura = !restNoNullValue(rs.getString("articleSizeDes")).isEmpty() ? " - " + rs.getString("articleSizeDes") : "";
                    String colore = !restNoNullValue(rs.getString("articleColorDes")).isEmpty() ? " - " + rs.getString("articleColorDes") : "";
                    // A unit price equal to zero at any scale, such as 0.00, adds the "(Omaggio) "
                    // prefix. A null price is treated like a non-zero one.
                    if (articlePrice != null) {
                        if (articlePrice.compareTo(BigDecimal.ZERO) == 0) {
                            setDescription("(Omaggio) " + descompleta + misura + colore);
                        } else {
                            setDescription(descompleta + misura + colore);
                        }
                    } else {
                        setDescription(descompleta + misura + colore);
                    }

                    // Unlike the description, these copy the raw columns, so they may become null.
                    setBasicDescription(rs.getString("ArticleDescription"));
                    setBasicSizeDes(rs.getString("articleSizeDes"));
                    setBasicColorDes(rs.getString("articleColorDes"));
                    setBasicPathDescription(rs.getString("PathDescription"));
                    if (autoPriceFromPriceList) {
                        // The code comes from the parent order's person code when the session
                        // holds that order; otherwise it comes from the view's codVat column. The
                        // rate comes from ArticlesVATTable for that code, and -1 marks "not
                        // found", in which case the view's vat column is used. For example, a
                        // person code giving codVat "X" with a table rate of 22 sets X and 22. If
                        // "X" has no table row, codVat is X but vat comes from the view.
                        String codVat = "";
                        if (getWeb_Session() != null) {
                            // Asks the session for the OrderManagment with this line's
                            // id_OrderManagment. A null result skips the person lookup.
                            OrderManagment order = (OrderManagment) getWeb_Session().getLastSoftUpdateRecord(OrderManagment.class, id_OrderManagment);
                            if (order != null) {
                                codVat = ArticlesUtility.getNewInstance(getWeb_Session()).getArticleCodVatFromPersonCode(codTot, order.getPersonCode());
                            }
                        }
                        double vat = -1;
                        if (!codVat.isEmpty()) {
                            ArticlesVATTable articlevat = (ArticlesVATTable) INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(ArticlesVATTable.class, "where codVat='" + codVat + "'");
                            if (articlevat != null) {
                                vat = articlevat.getVat();
                            }
                        }
                        setCodVat(!codVat.isEmpty() ? codVat : rs.getString("codVat"));
                        setVat(vat == -1 ? rs.getDouble("vat") : vat);
                    }
                }
                rs.close();
                st.close();
            } catch (SQLException ex) {
                Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Maps null to the empty string and returns any other value as is.
     */
    private String restNoNullValue(String string) {
        if (string != null) {
            return string;
        }
        return "";
    }

    /**
     * The first load refreshes codVat and vat so the totals use the current rate. The second
     * rebuilds the description with the recomputed price, so a line whose price turns to zero gets
     * the "(Omaggio) " prefix when saved.
     */
    public void beforeRecordUpdate() {
        loadVirtualData();
        updateprezzi();
        loadVirtualData();
    }

    /**
     * Recomputes articlePrice only when automatic pricing is on and a web session exists; in every
     * other case the current price is kept. Any exception is logged and leaves the remaining
     * fields as they were at that point.
     */
    private void updateprezzi() {
        try {
            //prezzo
            String person_code = "";
            if (autoPriceFromPriceList) {
                if (getWeb_Session() != null) {
                    OrderManagment order = (OrderManagment) getWeb_Session().getLastSoftUpdateRecord(OrderManagment.class, id_OrderManagment);
                    if (order != null) {
                        person_code = order.getPersonCode();
                    }

                    // Articles whose productDerivation is BASIC_MATERIAL are priced from a
                    // previous order for the same person and order id. Other articles, and codes
                    // not found in the registry, are priced from the person code and quantity.
                    // person_code stays "" when the order is not in the session.
                    ArticlesRegistry article = ArticlesUtility.getNewInstance(getWeb_Session()).getArticle(getWeb_Session().getCnn_sql(), codTot);
                    if (article != null) {
                        if (article.getProductDerivation().equals("BASIC_MATERIAL")) {
                            articlePrice = ArticlesUtility.getNewInstance(getWeb_Session()).getArticleBasicMaterialPriceFromPreviousOrder(codTot, movementQuantity, person_code, id_OrderManagment);
                        } else {
                            articlePrice = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlePriceFromPersonCode(codTot, movementQuantity, person_code, null);
                        }
                    } else {
                        articlePrice = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlePriceFromPersonCode(codTot, movementQuantity, person_code, null);
                    }
                }
            }
            // A null price, whether from the lookups or set from outside, becomes zero so the
            // multiplications below can run.
            if (articlePrice == null) {
                articlePrice = BigDecimal.ZERO;
            }
            //tot
            articlePriceTot = articlePrice.multiply(BigDecimal.valueOf(movementQuantity));
            articleTotTax = articlePriceTot.multiply(BigDecimal.valueOf(vat)).divide(new BigDecimal(100));
            articlePriceTotVat = articlePriceTot.add(articleTotTax);

        } catch (Exception e) {
            Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, e);
        }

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

    public BigDecimal getArticlePriceTot() {
        return articlePriceTot;
    }

    public void setArticlePriceTot(BigDecimal articlePriceTot) {
        this.articlePriceTot = articlePriceTot;
    }

    public BigDecimal getArticlePriceTotVat() {
        return articlePriceTotVat;
    }

    public void setArticlePriceTotVat(BigDecimal articlePriceTotVat) {
        this.articlePriceTotVat = articlePriceTotVat;
    }

    public BigDecimal getArticleTotTax() {
        return articleTotTax;
    }

    public void setArticleTotTax(BigDecimal articleTotTax) {
        this.articleTotTax = articleTotTax;
    }

    public String getBasicPathDescription() {
        return basicPathDescription;
    }

    public void setBasicPathDescription(String basicPathDescription) {
        this.basicPathDescription = basicPathDescription;
    }

    public String getId_OrderManagmentList() {
        return id_OrderManagmentList;
    }

    public void setId_OrderManagmentList(String id_OrderManagmentList) {
        this.id_OrderManagmentList = id_OrderManagmentList;
    }

    public String getId_OrderManagment() {
        return id_OrderManagment;
    }

    public void setId_OrderManagment(String id_OrderManagment) {
        this.id_OrderManagment = id_OrderManagment;
    }

    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getMovementQuantity() {
        return movementQuantity;
    }

    public void setMovementQuantity(double movementQuantity) {
        this.movementQuantity = movementQuantity;
    }

    public BigDecimal getArticlePrice() {
        return articlePrice;
    }

    public void setArticlePrice(BigDecimal articlePrice) {
        this.articlePrice = articlePrice;
    }

    public String getBasicDescription() {
        return basicDescription;
    }

    public void setBasicDescription(String basicDescription) {
        this.basicDescription = basicDescription;
    }

    public String getBasicSizeDes() {
        return basicSizeDes;
    }

    public void setBasicSizeDes(String basicSizeDes) {
        this.basicSizeDes = basicSizeDes;
    }

    public String getBasicColorDes() {
        return basicColorDes;
    }

    public void setBasicColorDes(String basicColorDes) {
        this.basicColorDes = basicColorDes;
    }

    /**
     * Returns a new one-element list naming OrderManagment as the class this record depends on.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<>();
        lista.add(com.zendelio.data.orderman.OrderManagment.class);
        return lista;
    }
}
