/*
 * Links an article to an entry of the features registry and carries a feature description that is
 * not stored. After each update, update_virtual_fiels loads the feature by its id and copies its
 * description onto this record. If no feature matches, the previous description is kept.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

public class ArticlesFeatures extends INBaseRecord {

    
    @INAnnClass(save = "1" , type = 2 , json_Include = "1")
    private String id_ArticlesFeatures;
    
    @INAnnClass(save = "1" , type = 2 , json_Include = "1" , createIndex=true)
    private String id_ArticlesRegistry;
    
    @INAnnClass(save = "1" , type = 2 , json_Include = "1" , createIndex=true)
    private String id_FeaturesRegistry;
    
    /**
     * Marked save "0", so it is not stored; it is refreshed only after an update, not on load.
     */
    @INAnnClass(save = "0" , type = 2 , json_Include = "1" )
    private String feature_description;

    public ArticlesFeatures() {
        id_ArticlesFeatures = "";
        id_ArticlesRegistry = "";
        id_FeaturesRegistry = "";
        feature_description="";
    }

    public String getFeature_description() {
        return feature_description;
    }

    public void setFeature_description(String feature_description) {
        this.feature_description = feature_description;
    }
    
    public String getId_ArticlesFeatures() {
        return id_ArticlesFeatures;
    }

    public void setId_ArticlesFeatures(String id_ArticlesFeatures) {
        this.id_ArticlesFeatures = id_ArticlesFeatures;
    }
    
    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
    }

    public String getId_FeaturesRegistry() {
        return id_FeaturesRegistry;
    }

    public void setId_FeaturesRegistry(String id_FeaturesRegistry) {
        this.id_FeaturesRegistry = id_FeaturesRegistry;
    }

    @Override
    public void afterRecordUpdate() {
        
        this.update_virtual_fiels();
    }

    /**
     * Looks up the feature by id_FeaturesRegistry on this record's connection; a missing feature
     * leaves the description unchanged.
     */
    private void update_virtual_fiels() {
       
        FeaturesRegistry feat = (FeaturesRegistry)(Object) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(this.getSql_connection(),FeaturesRegistry.class, "id_FeaturesRegistry",this.getId_FeaturesRegistry());
        if(feat != null){
            this.setFeature_description(feat.getDescription()); 
        }
       
    }
    
    /**
     * Declares ArticlesRegistry as the one table this record depends on.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();

        lista.add(ArticlesRegistry.class);

        return lista;
    }

    public boolean _isPartOfCompanySpace() {
       return true;
    }
    
}
