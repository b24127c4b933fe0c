/*
 * Stores an additional code attached to one colour row: each record holds id_ArticlesColors, a
 * codTot, a codeType and the code itself, all indexed. ArticlesColors is declared as its dependent
 * table, and both load hooks are empty.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Questa classe descrive una tabella di terminologie correlate ai colori
 * 
 */
public class ArticlesRegistryOtherCode extends INBaseRecord{
    
    @INAnnClass(save="1",type=2,json_Include="1")
    private String id_ArticlesRegistryOtherCode="";
    
    @INAnnClass(save="1",type=2,json_Include="1",createIndex=true)
    private String id_ArticlesColors="";
    
    @INAnnClass(save="1",type=2,size=254, json_Include="1",createIndex=true)
    private String codTot="";

    @INAnnClass(save="1",type=2,size=254, json_Include="1",createIndex=true)
    private String codeType="";
    
    /**
     * Declared at 1000 characters, larger than the 254 of the other code columns.
     */
    @INAnnClass(save="1",type=2,size=1000,json_Include="1",createIndex=true)
    private String code="";

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    
    
    
    
    public ArticlesRegistryOtherCode() {
        super();
    }

    public String getId_ArticlesRegistryOtherCode() {
        return id_ArticlesRegistryOtherCode;
    }

    public void setId_ArticlesRegistryOtherCode(String id_ArticlesRegistryOtherCode) {
        this.id_ArticlesRegistryOtherCode = id_ArticlesRegistryOtherCode;
    }

    public String getId_ArticlesColors() {
        return id_ArticlesColors;
    }

    public void setId_ArticlesColors(String id_ArticlesColors) {
        this.id_ArticlesColors = id_ArticlesColors;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Both load hooks are empty, so no derived values are computed when a row is read.
     */
    @Override
    public void afterRecordLoad() {
       
    }

    public void beforeRecordLoad() {
       
    }

    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }
    
    /**
     * Returns a new list on each call naming ArticlesColors as the only dependent table, matching
     * the id_ArticlesColors link held by every row.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista=new ArrayList<Class>();
        lista.add(ArticlesColors.class);
        return lista;
    }
    
    public boolean _isPartOfCompanySpace() {
        return false;
    }
    
 
    
}
