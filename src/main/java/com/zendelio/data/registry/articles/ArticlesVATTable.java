/*
 * Holds one VAT table entry: a code, a nature code with its description and the rate as a whole
 * number, all saved and included in JSON.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

public class ArticlesVATTable extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesVATTable = "";
    
    @INAnnClass(save = "1", type = 2 ,json_Include = "1")
    private String codVat = "";
    @INAnnClass(save = "1", type = 2,json_Include = "1")
    private String natureCode = "";
    /**
     * Given size 1000 so longer nature descriptions fit.
     */
    @INAnnClass(save = "1", type = 2,size=1000,json_Include = "1")
    private String natureDescription = "";
    /**
     * Stored as a long with annotation type 1, unlike the text fields, so rates are whole numbers
     * with no decimal part.
     */
    @INAnnClass(save = "1", type = 1,json_Include = "1")
    private long vat = 0;
 
    
    public String getNatureDescription() {
        return natureDescription;
    }

    public void setNatureDescription(String natureDescription) {
        this.natureDescription = natureDescription;
    }

    
    
    public String getNatureCode() {
        return natureCode;
    }

    public void setNatureCode(String natureCode) {
        this.natureCode = natureCode;
    }
    

    
   
    public String getId_ArticlesVATTable() {
        return id_ArticlesVATTable;
    }

    public void setId_ArticlesVATTable(String id_ArticlesVATTable) {
        this.id_ArticlesVATTable = id_ArticlesVATTable;
    }

    
    
    public String getCodVat() {
        return codVat;
    }

    public void setCodVat(String codVat) {
        this.codVat = codVat;
    }

    public long getVat() {
        return vat;
    }

    public void setVat(long vat) {
        this.vat = vat;
    }

    /**
     * Returns null, while the article child records return a list naming ArticlesRegistry.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }

  

  

}
