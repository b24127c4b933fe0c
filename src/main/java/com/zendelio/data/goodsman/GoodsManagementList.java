/*
 * Holds one article line of a goods movement, stored through the annotated fields, and keeps two
 * groups of derived values in step with it. On load, and again before an update, loadVirtualData
 * looks up the line's codTot in the article size/colour view and fills the display description and
 * the basic* fields. Before an update, updateprezzi first recomputes the three price totals from
 * unit price, quantity and VAT rate. Both helpers log SQL or arithmetic failures instead of
 * passing an exception to the caller.
 */
package com.zendelio.data.goodsman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GoodsManagementList extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_GoodsManagementList = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_GoodsManagement = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codTot = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String description = "";

    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double movementQuantity = 0;

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePrice = BigDecimal.ZERO;

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicDescription = "";

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicSizeDes = "";

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicColorDes = "";

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String basicPathDescription = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String operationType = "";

    @INAnnClass(save = "1", type = 3, size = 254, json_Include = "1")
    private long operationDate = System.currentTimeMillis();

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderCode = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String productionLot = "";

    public String getProductionLot() {
        return productionLot;
    }

    public void setProductionLot(String productionLot) {
        this.productionLot = productionLot;
    }

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePriceTot = new BigDecimal(0);

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articlePriceTotVat = new BigDecimal(0);//priceTot + vat

    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal articleTotTax = new BigDecimal(0);//is the vat price for art and qta

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codVat = "";

    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vat = 0;

    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean articleGift = false;

    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean autoPriceFromPriceList = true;

    public boolean isAutoPriceFromPriceList() {
        return autoPriceFromPriceList;
    }

    public void setAutoPriceFromPriceList(boolean autoPriceFromPriceList) {
        this.autoPriceFromPriceList = autoPriceFromPriceList;
    }

    public boolean isArticleGift() {
        return articleGift;
    }

    public void setArticleGift(boolean articleGift) {
        this.articleGift = articleGift;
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    @Override
    public void afterRecordLoad() {
        loadVirtualData();
    }
    
    public void beforeRecordUpdate() {
        // Totals are recomputed before the lookup refresh; the two steps write separate fields,
        // and the refresh rebuilds the description with the current gift flag.
        updateprezzi();
        loadVirtualData();
    }

    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        if (deleteRecord) {
            PreparedStatement st;
            try {
                st = getSql_connection().prepareStatement("delete from GoodsManagement where id_GoodsManagementList=?");
                st.setString(1, getId_GoodsManagementList());
                st.execute();
                st.close();
            } catch (SQLException ex) {
                Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return null;
    }

    private void loadVirtualData() {
        // With no article code there is nothing to look up, so no query is run.
        if (!codTot.isEmpty()) {
            PreparedStatement st;
            try {
                st = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where codtot=?");
                st.setString(1, codTot);
                ResultSet rs = st.executeQuery();
                // Only the first matching row is used; with no match, description and the basic*
                // fields keep their previous values.
                if (rs.next()) {

                    // Each part is added only when non-empty, with size and colour preceded by " -
                    // ": description Shirt, size M and no colour give "Shirt - M", while no
                    // description with size M gives " - M".
                    String descompleta = !restNoNullValue(rs.getString("ArticleDescription")).isEmpty() ? rs.getString("ArticleDescription") : "";
                    String misura = !restNoNullValue(rs.getString("articleSizeDes")).isEmpty() ? " - " + rs.getString("articleSizeDes") : "";
                    String colore = !restNoNullValue(rs.getString("articleColorDes")).isEmpty() ? " - " + rs.getString("articleColorDes") : "";
                    if (isArticleGift()) {
                        setDescription("(Omaggio) " + descompleta + misura + colore);
                    } else {
                        setDescription(descompleta + misura + colore);
                    }
                    setBasicDescription(rs.getString("ArticleDescription"));
                    setBasicSizeDes(rs.getString("articleSizeDes"));
                    setBasicColorDes(rs.getString("articleColorDes"));
                    setBasicPathDescription(rs.getString("PathDescription"));
                }
                rs.close();
                st.close();
            } catch (SQLException ex) {
                Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Turns null into an empty string so the isEmpty checks on nullable columns cannot throw.
     */
    private String restNoNullValue(String string) {
        if (string != null) {
            return string;
        }
        return "";
    }


    private void updateprezzi() {
        try {
            // A null unit price counts as zero, so all three totals come out as zero instead of
            // failing.
            if (articlePrice == null) {
                articlePrice = BigDecimal.ZERO;
            }
            // BigDecimal.valueOf(double) takes the decimal form of the quantity, so a fractional
            // quantity adds no extra digits to the total.
            articlePriceTot = articlePrice.multiply(BigDecimal.valueOf(movementQuantity));
            // Example: price 10.00, quantity 3 and vat 22 give a total of 30, a tax of 30 × 22 /
            // 100 = 6.6 and a VAT-inclusive total of 36.6. Dividing by 100 always has an exact
            // decimal result, so divide without a rounding mode cannot throw here.
            articleTotTax = articlePriceTot.multiply(BigDecimal.valueOf(vat)).divide(new BigDecimal(100));
            articlePriceTotVat = articlePriceTot.add(articleTotTax);
        } catch (Exception e) {
            Logger.getLogger(GoodsManagementList.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public String getBasicPathDescription() {
        return basicPathDescription;
    }

    public void setBasicPathDescription(String basicPathDescription) {
        this.basicPathDescription = basicPathDescription;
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

    public String getId_GoodsManagement() {
        return id_GoodsManagement;
    }

    public void setId_GoodsManagement(String id_GoodsManagement) {
        this.id_GoodsManagement = id_GoodsManagement;
    }

    public String getId_GoodsManagementList() {
        return id_GoodsManagementList;
    }

    public void setId_GoodsManagementList(String id_GoodsManagementList) {
        this.id_GoodsManagementList = id_GoodsManagementList;
    }

    /**
     * Builds a new list on each call, naming GoodsManagement as the only dependent class.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<>();
        list.add(GoodsManagement.class);
        return list;
    }

}
