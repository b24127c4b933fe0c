/*
 * Stores an additional code for an article, tied by id_ArticlesRegistry and codTot and tagged with
 * a codeType; the link, codTot, type and code fields each carry createIndex, and the load hooks do
 * nothing.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class OtherCodes extends INBaseRecord{
    
    
    
      @INAnnClass(save = "1", type = 2,json_Include = "1")
    private String id_OtherCodes = "";
      
        /**
         * Indexed, unlike the record's own id field above.
         */
        @INAnnClass(save = "1", type = 2,json_Include = "1" ,createIndex=true)
    private String id_ArticlesRegistry = "";
        
         @INAnnClass(save = "1", type = 2,size = 254,json_Include = "1" ,createIndex=true)
    private String codTot = "";
         
         
          /**
           * Size 254 with an index, matching codTot.
           */
          @INAnnClass(save = "1", type = 2,size = 254,json_Include = "1" ,createIndex=true)
    private String codeType = "";

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
         
          /**
           * The code itself, declared between the accessors, with size 1000 and an index.
           */
          @INAnnClass(save = "1", type = 2,size = 1000,json_Include = "1" ,createIndex=true)
    private String code = "";

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
    }

   
      
    public String getId_OtherCodes() {
        return id_OtherCodes;
    }

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_OtherCodes(String id_OtherCodes) {
        this.id_OtherCodes = id_OtherCodes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
     * Returns a new one-element list naming ArticlesRegistry, as the other article child records
     * do.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(ArticlesRegistry.class);
         return lista;
    }

    /**
     * Returns false, as ArticlesSizes does.
     */
    public boolean _isPartOfCompanySpace() {
        return false;
    }

    
    
    

}
