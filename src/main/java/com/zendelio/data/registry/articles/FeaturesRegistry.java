/*
 * Describes one feature with a description, a note, a web-exposure flag and an icon URL, all saved
 * and included in JSON; the load hooks do nothing.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

public class FeaturesRegistry extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_FeaturesRegistry = "";
    @INAnnClass(save = "1", type = 2,size=254,json_Include = "1")
    private String description = "";
    @INAnnClass(save = "1", type = 2,size=254,json_Include = "1")
    private String note = "";
    /**
     * The only boolean field here, declared with annotation type 5 and defaulting to false.
     */
    @INAnnClass(save = "1", type = 5,json_Include = "1")
    private boolean exposeOnWeb = false;
    
    
      /**
       * Given size 10000, far above the 254 used for description and note, so long icon URLs fit.
       */
      @INAnnClass(save = "1" , type = 2,size=10000,json_Include = "1")
    private String iconURL = "";

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }



   
    public String getId_FeaturesRegistry() {
        return id_FeaturesRegistry;
    }

    public void setId_FeaturesRegistry(String id_FeaturesRegistry) {
        this.id_FeaturesRegistry = id_FeaturesRegistry;
    }

    public boolean isExposeOnWeb() {
        return exposeOnWeb;
    }

    public void setExposeOnWeb(boolean exposeOnWeb) {
        this.exposeOnWeb = exposeOnWeb;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

  

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void afterRecordLoad() {
    }

    public void beforeRecordLoad() {
    }

    /**
     * Returns null, as ArticlesVATTable does.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }

    /**
     * Returns true, unlike ArticlesSizes and OtherCodes, which return false.
     */
    public boolean _isPartOfCompanySpace(){
        return true;
    }
}
