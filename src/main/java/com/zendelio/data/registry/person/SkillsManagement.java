/*
 * A stored priced item belonging to a person: a price, a VAT code and a VAT rate as a percentage,
 * plus two derived totals. The totals are recalculated from price and rate after every load and
 * before every update, so the stored and loaded totals follow the current price and rate. It
 * declares CustomersAndSuppliers as the table it depends on.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkillsManagement extends INBaseRecord {
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_SkillsManagement = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CustomersAndSuppliers = "";
    
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal price = new BigDecimal(0);
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String description = "";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codVat = "";
    
    /**
     * Held as a percentage; 22 means twenty-two percent.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vat = 0;
    
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal totalVATOnly = new BigDecimal(0);
    
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal totalPriceVAT = new BigDecimal(0);

    
    public String getId_SkillsManagement() {
        return id_SkillsManagement;
    }

    public void setId_SkillsManagement(String id_SkillsManagement) {
        this.id_SkillsManagement = id_SkillsManagement;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public BigDecimal getTotalVATOnly() {
        return totalVATOnly;
    }

    public void setTotalVATOnly(BigDecimal totalVATOnly) {
        this.totalVATOnly = totalVATOnly;
    }

    public BigDecimal getTotalPriceVAT() {
        return totalPriceVAT;
    }

    public void setTotalPriceVAT(BigDecimal totalPriceVAT) {
        this.totalPriceVAT = totalPriceVAT;
    }
    
    private void updatePrice(){
        
        try {
            
            // totalPriceVAT is zeroed before the math, so if a later step throws, it stays 0 while
            // totalVATOnly keeps its old value.
            totalPriceVAT = new BigDecimal(0);
            
            // With price 100 and vat 22: 100 × 22 = 2200, then 2200 / 100 = 22, so the total is 0
            // + 100 + 22 = 122. new BigDecimal(double) keeps the exact binary value, so a rate
            // such as 10.1 carries a long decimal expansion into the result. Dividing by 100
            // always gives a finite decimal, so the unscaled divide does not throw.
            totalVATOnly = price.multiply(new BigDecimal(vat)).divide(new BigDecimal(100));
            totalPriceVAT = totalPriceVAT.add(price);
            totalPriceVAT = totalPriceVAT.add(totalVATOnly);
            
        } catch (Exception ex) {
            
        }
        
    }
    
    /**
     * Recomputes the totals just before saving, so the stored totals match price and vat.
     */
    public void beforeRecordUpdate(){
        updatePrice();
    }
    
    @Override
    public void afterRecordLoad(){
        updatePrice();
    }

    public List<Class> _getClassDependentTable() {
        
        List <Class>lista = new ArrayList<>();
        lista.add(CustomersAndSuppliers.class);
        return lista;
        
    }
}
