/*
 * Holds the bank transfer details of a payment, namely an id, an IBAN and a beneficiary name, as a
 * virtual record. Its three string fields share the same INAnnClass settings and are read and
 * written only through plain getters and setters.
 */
package com.zendelio.data.cart;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class PaymentTransferCordinate extends INVirtualRecordBasicImplementation{
    
    /**
     * The id starts as "01" while IBAN and beneficiary start as empty strings, so a new instance
     * already carries that id.
     */
    @INAnnClass(save="1",type=2,json_Include = "1")
    private String id_PaymentTransferCordinate ="01";
    
    @INAnnClass(save="1",type=2,json_Include = "1")
    private String iban ="";
    
    @INAnnClass(save="1",type=2,json_Include = "1")
    private String beneficiary ="";

    public String getId_PaymentTransferCordinate() {
        return id_PaymentTransferCordinate;
    }

    public void setId_PaymentTransferCordinate(String id_PaymentTransferCordinate) {
        this.id_PaymentTransferCordinate = id_PaymentTransferCordinate;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    
}
