package com.zendelio.data.registry.brand;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

/**
 * Brand Registry
 */
public class BrandRegistry extends INBaseRecord{
     
    
        
    /* id_BrandRegistry*/
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String                                              id_BrandRegistry="";


    /**
     * Brand code
     */
    @INAnnClass(save = "1",size=254, type = 2, json_Include = "1")
    private String brandCode="";

    /**
     * @return the id_BrandRegistry
     */
    public String getId_BrandRegistry() {
        return id_BrandRegistry;
    }

    /**
     * @param id_BrandRegistry the id_BrandRegistry to set
     */
    public void setId_BrandRegistry(String id_BrandRegistry) {
        this.id_BrandRegistry = id_BrandRegistry;
    }

    /**
     * @return the brandCode
     */
    public String getBrandCode() {
        return brandCode;
    }

    /**
     * @param brandCode the brandCode to set
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Always false for every brand record, and nothing in this class changes it.
     */
    public boolean _isPartOfCompanySpace() {
        return false;
    }

    /**
     * metodo richiamo indicazione script da eseguire al cambio record
     */
    @Override
    public void afterRecordLoad() {

    }

    /**
     * There is no work to do before a brand record loads.
     */
    public void beforeRecordLoad() {

    }

    /**
     * Returns null, not an empty list, so callers get no dependent tables and must handle null.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
