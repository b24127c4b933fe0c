/*
 * Stores one payment option for a cart: a payment code and description, the number of instalments,
 * payment condition and payment mode codes with their descriptions, and a Stripe method code and
 * description. Before an insert, beforeRecordInsert generates a unique codPaymentType when none
 * has been given. The other members only get and set fields.
 */
package com.zendelio.data.cart;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class UserCartPaymentType extends INBaseRecord {
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String id_UserCartPaymentType = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codPaymentType = "";
    
    @INAnnClass(type = 2, size = 500, save = "1", json_Include = "1")
    private String paymentTypedescription = "";
    
    /**
     * Defaults to 0; nothing shown here checks or limits the value.
     */
    @INAnnClass(type = 0, save = "1", json_Include = "1")
    private int installmentsOfThePayment = 0;
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codTipologiaCondizioniPagamento = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String descriptionTipologiaCondizioniPagamento = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codTipologiaModalitaPagamento = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String descriptionTipologiaModalitaPagamento = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String codStripeMethod = "";
    
    @INAnnClass(type = 2, save = "1", json_Include = "1")
    private String descriptionStripeMethod = "";
    
    @INAnnClass(type = 0, save = "1", json_Include = "1")
    private int startingFrom = 0;

    public String getPaymentTypedescription() {
        return paymentTypedescription;
    }

    public void setPaymentTypedescription(String paymentTypedescription) {
        this.paymentTypedescription = paymentTypedescription;
    }

    public int getInstallmentsOfThePayment() {
        return installmentsOfThePayment;
    }

    public void setInstallmentsOfThePayment(int installmentsOfThePayment) {
        this.installmentsOfThePayment = installmentsOfThePayment;
    }

    public String getId_UserCartPaymentType() {
        return id_UserCartPaymentType;
    }

    public void setId_UserCartPaymentType(String id_UserCartPaymentType) {
        this.id_UserCartPaymentType = id_UserCartPaymentType;
    }

    public String getCodPaymentType() {
        return codPaymentType;
    }

    public void setCodPaymentType(String codPaymentType) {
        this.codPaymentType = codPaymentType;
    }

    public String getCodTipologiaCondizioniPagamento() {
        return codTipologiaCondizioniPagamento;
    }

    public void setCodTipologiaCondizioniPagamento(String codTipologiaCondizioniPagamento) {
        this.codTipologiaCondizioniPagamento = codTipologiaCondizioniPagamento;
    }

    public String getDescriptionTipologiaCondizioniPagamento() {
        return descriptionTipologiaCondizioniPagamento;
    }

    public void setDescriptionTipologiaCondizioniPagamento(String descriptionTipologiaCondizioniPagamento) {
        this.descriptionTipologiaCondizioniPagamento = descriptionTipologiaCondizioniPagamento;
    }

    public String getCodTipologiaModalitaPagamento() {
        return codTipologiaModalitaPagamento;
    }

    public void setCodTipologiaModalitaPagamento(String codTipologiaModalitaPagamento) {
        this.codTipologiaModalitaPagamento = codTipologiaModalitaPagamento;
    }

    public String getDescriptionTipologiaModalitaPagamento() {
        return descriptionTipologiaModalitaPagamento;
    }

    public void setDescriptionTipologiaModalitaPagamento(String descriptionTipologiaModalitaPagamento) {
        this.descriptionTipologiaModalitaPagamento = descriptionTipologiaModalitaPagamento;
    }

    public String getCodStripeMethod() {
        return codStripeMethod;
    }

    public void setCodStripeMethod(String codStripeMethod) {
        this.codStripeMethod = codStripeMethod;
    }

    public String getDescriptionStripeMethod() {
        return descriptionStripeMethod;
    }

    public void setDescriptionStripeMethod(String descriptionStripeMethod) {
        this.descriptionStripeMethod = descriptionStripeMethod;
    }

    public int getStartingFrom() {
        return startingFrom;
    }

    public void setStartingFrom(int startingFrom) {
        this.startingFrom = startingFrom;
    }
    
    /**
     * A codPaymentType set by the caller is kept. Only an empty code is replaced with one that the
     * lock-table controller reports as unused in this class's codPaymentType column.
     */
    public void beforeRecordInsert() {
        if (codPaymentType.isEmpty()) {

            //CREO IL CODICE UNIVOCO
            INLockTableController controller_lock = new INLockTableController(this.getSql_connection(), new INCodeGeneration("AAAAAA", false));

            setCodPaymentType(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codPaymentType"));
        }
    }
    
    
    /**
     * Returns null instead of a list, so any code that loops over the result must check for null
     * first.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
