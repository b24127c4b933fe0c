/*
 * Holds the figures for one VAT rate as a mutable bean. These are the rate as a double, a rate
 * code and a nature code as strings, and four BigDecimal amounts: unit price, total, total with
 * VAT and total tax. Nothing here computes or checks these values; callers set them and read them
 * back. Every amount starts at zero and every string starts empty, so an untouched instance reads
 * as a zero rate with no code.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import java.math.BigDecimal;

public class SingleVat {
    
    
    /**
     * The rate is a double while the amounts are BigDecimal, so combining them needs a conversion
     * such as BigDecimal.valueOf(vat).
     */
    private double vat=0d;
    private String codVat="";
    private BigDecimal articlePrice=new BigDecimal(0);
    private BigDecimal articlePriceTot=new BigDecimal(0);
    private BigDecimal articlePriceTotVat=new BigDecimal(0);
    private BigDecimal articleTotTax=new BigDecimal(0);
    private String natureCode="";

    public String getNatureCode() {
        return natureCode;
    }

    public void setNatureCode(String natureCode) {
        this.natureCode = natureCode;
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

    public BigDecimal getArticlePrice() {
        return articlePrice;
    }

    /**
     * Setters store whatever reference is given, so a null argument replaces the zero default.
     */
    public void setArticlePrice(BigDecimal articlePrice) {
        this.articlePrice = articlePrice;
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
    
    
    
}
