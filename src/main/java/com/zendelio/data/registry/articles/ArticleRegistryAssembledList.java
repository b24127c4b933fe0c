/*
 * Holds one component line that points at an ArticlesColors record by id_ArticlesColors, stores an
 * article code (codTot) and a quantity, and carries three description fields looked up from the
 * QArticlesRegistrySizeColor view by codTot. After a load or an update, those descriptions are
 * refreshed. After an update or a delete, the referenced ArticlesColors is reloaded, flagged as
 * assembled, asked to recompute its price and written back. Changing or removing a line therefore
 * reprices the record it belongs to.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArticleRegistryAssembledList extends INBaseRecord{

     @INAnnClass(save = "1", type = 2,json_Include = "1")
     private String  id_ArticleRegistryAssembledList="";
    
     @INAnnClass(save = "1", type = 2,json_Include = "1")     
     private String  id_ArticlesColors="";
     
     @INAnnClass(save = "1", type = 2,json_Include = "1")
     private String  codTot="";
     
     /**
      * Filled by loadVirtualField from the view's ArticleDescription column; its save flag is "0",
      * unlike the id, code and quantity fields.
      */
     @INAnnClass(save = "0",type = 2,json_Include = "1")
     private String  basicDescription="";
     
     @INAnnClass(save = "0",type = 2,json_Include = "1")
     private String  basicSizeDes="";
     
     @INAnnClass(save = "0",type = 2,json_Include = "1")
     private String  basicColorDes="";
     
     @INAnnClass(save = "1", type = 9,json_Include = "1")
    private double quantity=0;

    public String getBasicSizeDes() {
        return basicSizeDes;
    }

    public void setBasicSizeDes(String basicSizeDes) {
        this.basicSizeDes = basicSizeDes;
    }

    public String getBasicColorDes() {
        return basicColorDes;
    }

    public void setBasicColorDes(String basicColorDes) {
        this.basicColorDes = basicColorDes;
    }
    
    
     
    
    public String getId_ArticleRegistryAssembledList() {
        return id_ArticleRegistryAssembledList;
    }

    public void setId_ArticleRegistryAssembledList(String id_ArticleRegistryAssembledList) {
        this.id_ArticleRegistryAssembledList = id_ArticleRegistryAssembledList;
    }

    public String getId_ArticlesColors() {
        return id_ArticlesColors;
    }

    public void setId_ArticlesColors(String id_ArticlesColors) {
        this.id_ArticlesColors = id_ArticlesColors;
    }

    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }

    public String getBasicDescription() {
        return basicDescription;
    }

    public void setBasicDescription(String basicDescription) {
        this.basicDescription = basicDescription;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    public void afterRecordLoad() {
        loadVirtualField();
    }

    @Override
    public void afterRecordUpdate() {
        loadVirtualField();
        // Descriptions are reloaded for the possibly changed codTot first, and the referenced
        // ArticlesColors is repriced afterwards.
        updateAssembledProductPrice();
    }
    
    // Fills the non-persisted description fields from the size/color view
    private void loadVirtualField(){
        try {
            // Only rows not flagged record_deleted match, and only the first row is read. With no
            // match, the three description fields keep whatever values they already held.
            PreparedStatement st=getSql_connection().prepareStatement("Select * from QArticlesRegistrySizeColor where codtot=? and record_deleted=false");
            st.setString(1, getCodTot());
            ResultSet rs=st.executeQuery();
            if(rs.next())
            {
               this.setBasicDescription(rs.getString("ArticleDescription"));
               this.setBasicSizeDes(rs.getString("articleSizeDes"));
               this.setBasicColorDes(rs.getString("articleColorDes"));

            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            // A SQL failure is logged and swallowed, leaving the descriptions as they were.
            Logger.getLogger(ArticleRegistryAssembledList.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
       
    public void afterRecordDeleted () {
         // On delete only the parent repricing runs; descriptions are not reloaded.
         updateAssembledProductPrice();
    }
    
    
    public void updateAssembledProductPrice() {
        // Looks up the ArticlesColors by id_ArticlesColors over the session's SQL connection; if
        // none is found, nothing is updated.
        ArticlesColors colore = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticlesColorsFromID(this.getWeb_Session().getCnn_sql(), this.getId_ArticlesColors());
        if (colore!=null) {
            // The parent is flagged no-task and assembled before its price is recomputed, then
            // saved with updateCurrentIDToDB(true).
            colore.setNoTaskUpdate(true);
            colore.setAssembledProduct(true);
            colore.updateAssembledProductPrice();
            colore.updateCurrentIDToDB(true);         
        }
    }
    
    /**
     * Declares ArticlesColors as the single dependent table class for this record.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista =  new ArrayList<Class>();
        lista.add(ArticlesColors.class);
        return lista;
    }


    
}
