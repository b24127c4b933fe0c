/*
 * Persists one article record through the base record class, with lifecycle hooks that keep
 * related rows in step. On insert, beforeRecordInsert generates a base code when none is given,
 * and afterRecordInsert creates a default size "001". On update, beforeRecordUpdate derives the
 * category description and the product-kind flags. afterRecordUpdate then pushes the assembled
 * flag and the selling price onto ArticlesColors rows whose fullCodeProduct starts with the base
 * code plus a hyphen. On load, the same derivation runs and a FOTO link fills imageURL.
 * _chooseRecord filters visibility per web user, and the web-exposed _getNew* methods create child
 * rows, returning JSON or a status name.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.INUrlUtil;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArticlesRegistry extends INBaseRecord{
    
    /**
     * Primary key held as a string; the _getNew* endpoints receive it as the id_ArticlesRegistry
     * request parameter, and afterRecordInsert reads the key through _getPrimaryKeyID.
     */
    @INAnnClass(save="1",type=2,json_Include="1")
    private String id_ArticlesRegistry="";
    
    /**
     * Article code. beforeRecordInsert fills it with a generated unique code when it is empty, and
     * actionEventCancelUpdate rejects a value held by another record. It is also the prefix
     * matched in ArticlesColors.fullCodeProduct as "CODE-%" and in PriceListsDetails.codTot as
     * "CODE%".
     */
    @INAnnClass(save="1",type=2,size=254, json_Include="1",createIndex=true,search_Include=true)
    private String articlesBaseCode= "";
    /**
     * Matched against ArticlesCategory.categoryFullPathCode to find the description copied into
     * articlesCategoryDes.
     */
    @INAnnClass(save="1",type=2,size=500,json_Include="1",search_Include=true,createIndex=true)
    private String articlesCategoryCode="";
    /**
     * Filled from the matching category's full path description by updateVirtualValue on load and
     * before update; it keeps its previous value when no category matches.
     */
    @INAnnClass(save="0",type=2,size=500,json_Include="1")
    private String articlesCategoryDes="";
    @INAnnClass(save="1",type=2,size=254, json_Include="1",createIndex=true,search_Include=true)
    private String articlesBrandCode= "";
    
    @INAnnClass(save="1",type=2,json_Include="1")
    private String id_CustomersAndSuppliers="";
    
    @INAnnClass(save="1",type=2,size=500,json_Include="1",search_Include=true)
    private String description="";
    @INAnnClass(save="1",type=2,size=500,json_Include="1")
    private String note="";
    @INAnnClass(save="1",type=6,json_Include="1")
    private String note_b64="";
    
    /**
     * Starts as null, unlike the selling prices, which start at zero, so readers must handle a
     * missing value.
     */
    @INAnnClass(save="1",type=10,json_Include="1")
    private BigDecimal lastPurchasePrice=null;
    
    @INAnnClass(save="1",type=2,size=254,json_Include="1")
    private String unitOfMeasureCode="";
    
    @INAnnClass(save="1",type=9,json_Include="1")
    private double quantity=0;
    
    @INAnnClass(save="1",type=2,json_Include="1")
    private String codVat="";
    
    @INAnnClass(save="1",type=1,json_Include="1")
    private long vat=0;
    
    /**
     * Set on every load by loadBaseImageUrl from the article's FOTO link; it stays empty when no
     * such link exists or the lookup throws.
     */
    @INAnnClass(save="0",type=2,size=500,json_Include="1")
    private String imageURL="";
    
    @INAnnClass(save="1",type=5,json_Include="1",defaultValue = "false")
    private boolean sizesAndColors=false;
    
    /**
     * Overwritten from productDerivation by updateVirtualValue, then copied to matching colour
     * rows after each update.
     */
    @INAnnClass(save="1",type=5,json_Include="1",defaultValue = "false")
    private boolean assembledProduct=false;
    
    /**
     * Like assembledProduct and servicesProduct, this is derived from productDerivation, and at
     * most one of the three is true after derivation.
     */
    @INAnnClass(save="1",type=5,json_Include="1",defaultValue = "false")
    private boolean basicMaterial=false;
    
    @INAnnClass(save="1",type=5,json_Include="1",defaultValue = "false")
    private boolean servicesProduct=false;
    
    /**
     * Drives the flags in updateVirtualValue. ASSEMBLED_PRODUCT, BASIC_MATERIAL and SERVICE,
     * compared case-insensitively, each set one flag and clear the other two. The default PRODUCT
     * clears all three.
     */
    @INAnnClass(save="1",type=2,size=50,json_Include="1",search_Include=true)
    private String productDerivation = "PRODUCT";
    
    /**
     * A non-null, non-zero value is copied to each matching colour row by replacePrice after every
     * update; zero or null leaves colour prices untouched.
     */
    @INAnnClass(save="1",type=10,json_Include="1")
    private BigDecimal sellingPrice=new BigDecimal(0);
    
    @INAnnClass(save="1",type=10,json_Include="1")
    private BigDecimal sellingPriceTax=new BigDecimal(0);
    
    @INAnnClass(save="0",type=10,json_Include="1")
    private BigDecimal sellingPriceTotVat=new BigDecimal(0);
    
    @INAnnClass(save="1",type=2,size=254,json_Include="1")
    private String warehousesDescription="";
    
    @INAnnClass(save="1",type=2,size=254,json_Include="1")
    private String warehousesCode="";
    
    @INAnnClass(save="1",type=6,json_Include="1")
    private String commandToExecute="";

    public String getWarehousesDescription() {
        return warehousesDescription;
    }

    public void setWarehousesDescription(String warehousesDescription) {
        this.warehousesDescription = warehousesDescription;
    }

    public String getWarehousesCode() {
        return warehousesCode;
    }

    public void setWarehousesCode(String warehousesCode) {
        this.warehousesCode = warehousesCode;
    }
    
    
    
    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public BigDecimal getSellingPriceTax() {
        return sellingPriceTax;
    }

    public void setSellingPriceTax(BigDecimal sellingPriceTax) {
        this.sellingPriceTax = sellingPriceTax;
    }

    public BigDecimal getSellingPriceTotVat() {
        return sellingPriceTotVat;
    }

    public void setSellingPriceTotVat(BigDecimal sellingPriceTotVat) {
        this.sellingPriceTotVat = sellingPriceTotVat;
    }
    
    

    public String getProductDerivation() {
        return productDerivation;
    }

    public void setProductDerivation(String productDerivation) {
        this.productDerivation = productDerivation;
    }

    public boolean isServicesProduct() {
        return servicesProduct;
    }

    public void setServicesProduct(boolean servicesProduct) {
        this.servicesProduct = servicesProduct;
    }

    public boolean isSizesAndColors() {
        return sizesAndColors;
    }

    public void setSizesAndColors(boolean sizesAndColors) {
        this.sizesAndColors = sizesAndColors;
    }

        
    public String getNote_b64() {
        return note_b64;
    }

    public void setNote_b64(String note_b64) {
        this.note_b64 = note_b64;
    }

   
    
    public String getNote() {
        return note;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getArticlesBaseCode() {
        return articlesBaseCode;
    }

    public void setArticlesBaseCode(String articlesBaseCode) {
        this.articlesBaseCode = articlesBaseCode;
    }

    public String getArticlesCategoryCode() {
        return articlesCategoryCode;
    }

    public void setArticlesCategoryCode(String articlesCategoryCode) {
        this.articlesCategoryCode = articlesCategoryCode;
    }

    public String getArticlesBrandCode() {
        return articlesBrandCode;
    }

    public void setArticlesBrandCode(String articlesBrandCode) {
        this.articlesBrandCode = articlesBrandCode;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BigDecimal getLastPurchasePrice() {
        return lastPurchasePrice;
    }

    public void setLastPurchasePrice(BigDecimal lastPurchasePrice) {
        this.lastPurchasePrice = lastPurchasePrice;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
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

    public long getVat() {
        return vat;
    }

    public void setVat(long vat) {
        this.vat = vat;
    }

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public boolean isAssembledProduct() {
        return assembledProduct;
    }

    public void setAssembledProduct(boolean assembledProduct) {
        this.assembledProduct = assembledProduct;
    }

    public boolean isBasicMaterial() {
        return basicMaterial;
    }

    public void setBasicMaterial(boolean basicMaterial) {
        this.basicMaterial = basicMaterial;
    }

    public String getCommandToExecute() {
        return commandToExecute;
    }

    public void setCommandToExecute(String commandToExecute) {
        this.commandToExecute = commandToExecute;
    }

   
    
    
    /**
     * Copies the assembled flag onto ArticlesColors rows whose fullCodeProduct starts with the
     * base code and a hyphen; for example, base code AB12 matches AB12-RED but not AB123. The
     * boolean is written into the SQL text while the pattern is bound as a parameter. SQL errors
     * are only logged, so afterRecordUpdate still goes on to replacePrice.
     */
    private void updateColorsAssembedProduct() {
        try (PreparedStatement st= this.getSql_connection().prepareStatement("update ArticlesColors set assembledProduct="+(this.assembledProduct?"true":"false")+" where fullCodeProduct like ?")) {
           st.setString(1, this.articlesBaseCode+"-%");
           st.execute();
           st.close();
        } catch (SQLException ex) {
            Logger.getLogger(ArticlesRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    /**
     * When no code was supplied, a lock-table controller returns a code unique within this class's
     * articlesBaseCode column, built by the generator with the given pattern. A supplied code is
     * kept as is; duplicates are caught by actionEventCancelUpdate.
     */
    public void beforeRecordInsert() {
        //Codice non definito: ne genero uno univoco
        if(articlesBaseCode.isEmpty()){
            INLockTableController controller_lock = new INLockTableController(this.getSql_connection(), new INCodeGeneration("AAAAA", false));
            setArticlesBaseCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "articlesBaseCode"));
        }
    }

    /**
     * Looks up a record by this base code and returns a message box event when it belongs to a
     * different id. It returns null otherwise, including when the match is this very record.
     */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean recordDeleted) {
       ArticlesRegistry art=(ArticlesRegistry) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(getSql_connection(), ArticlesRegistry.class, "articlesBaseCode", getArticlesBaseCode());
       if(art!=null){
           if(!art.getId_ArticlesRegistry().equals(this.getId_ArticlesRegistry())){
               return new INActionEvt_ShowMessageBox("Codice Articolo già presente !!!");
           }
       }
       return null;
    }

    /**
     * Recomputes values derived from other fields. It runs after load and before update but not
     * before insert, so on update the stored flags follow productDerivation whenever it is
     * non-empty, overriding values set through the setters.
     */
    private void updateVirtualValue() {
        ArticlesCategory cat=(ArticlesCategory) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(getSql_connection(), ArticlesCategory.class, "categoryFullPathCode", getArticlesCategoryCode());
        if(cat!=null){
            this.setArticlesCategoryDes(cat.getCategoryFullPathDescription());
        }
        // A null or empty productDerivation skips the block, leaving the flags as loaded or set.
        if(this.productDerivation!= null && !this.productDerivation.isEmpty()){
            setAssembledProduct(this.productDerivation.equalsIgnoreCase("ASSEMBLED_PRODUCT"));
            setBasicMaterial(this.productDerivation.equalsIgnoreCase("BASIC_MATERIAL"));
            setServicesProduct(this.productDerivation.equalsIgnoreCase("SERVICE"));
     
        }
    }

    /**
     * Decides whether the current web user may see this article. Profile "admins" (any case) and
     * members of the application class's group see everything. A user linked to a person with a
     * price list sees the article only if a non-deleted PriceListsDetails row of that list has
     * codTot starting with the base code. A missing session, a person without a price list, or a
     * SQL error all yield false.
     */
    public boolean _chooseRecord() {
        //Se amministratore vede tutto ... 
        if(getWeb_Session()!=null){
            // The current user is dereferenced without a check, so any session reaching here must
            // carry a user.
            if(getWeb_Session().getCurrentWebUser().getUser_profile().equalsIgnoreCase("admins"))
                return true;
            if(getWeb_Session().getCurrentWebUser()._isInGroup(AppZendelio.class.getCanonicalName(),this.getSql_connection()))
                return true;
            
            // A user with no linked person falls through to the final false.
            CustomersAndSuppliers persona=PersonUtility.getNewInstance(getWeb_Session()).getPersonFromCurrentInceptiumUser();
            if(persona!=null){
                //Seleziono solo quelli che hanno necessitano di listino
                if(!persona.getPriceListCode().isEmpty()){
                    try (PreparedStatement st=this.getSql_connection().prepareStatement("select * from PriceListsDetails where priceListsCode=? and record_deleted=false and codTot like ?")) {
                         st.setString(1, persona.getPriceListCode());
                         // This is a prefix match without a hyphen, so base code AB12 also accepts
                         // a price line for AB123.
                         st.setString(2, this.articlesBaseCode+"%");
                         ResultSet rs=st.executeQuery();
                         // One row is enough; no column of the result is read.
                         if(!rs.next()){
                             rs.close();
                             st.close();
                             return false;
                         }
                         
                         rs.close();
                         st.close();
                         return true;
                         
                    } catch (SQLException ex) {
                        Logger.getLogger(ArticlesRegistry.class.getName()).log(Level.SEVERE, null, ex);
                        return false;
                    }
               }
            }
        }
        
        return false;
    }
    
    public void beforeRecordUpdate() {
        updateVirtualValue();
    }

    /**
     * Runs the colour-row updates in a fixed order, first the assembled flag and then the selling
     * price; both select rows by the base code plus hyphen prefix.
     */
    @Override
    public void afterRecordUpdate() {
       updateColorsAssembedProduct();
       replacePrice();
    }

    @Override
    public void afterRecordLoad() {
        // Fills the derived display values each time a record is read: category description,
        // product flags and image URL.
        updateVirtualValue();
        loadBaseImageUrl();
    }
    
    
    /**
     * Gives every new article a default size with code 001 and an empty description, using this
     * record's connection and session. The size is linked through _getPrimaryKeyID, so this must
     * run after the insert has assigned the key.
     */
    public void afterRecordInsert() {
        //Creo una taglia base ...
        ArticlesSizes art_size=new ArticlesSizes();
        art_size.setSql_connection(getSql_connection());
        art_size.setId_ArticlesRegistry(this._getPrimaryKeyID());
        art_size.setWeb_Session(getWeb_Session());
        art_size.setCode("001");
        art_size.setDescription("");
        art_size.addToDB();
        art_size.updateCurrentIDToDB(true);
        
    }
    
    /**
     * Looks up a related link of type FOTO for this article and converts its stored URL with
     * INUrlUtil.restIncUrl for the current session. Any exception is logged, and imageURL then
     * keeps its previous value.
     */
    private void loadBaseImageUrl(){
        try {
            ArticlesRelativeLink link=(ArticlesRelativeLink) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(this.getSql_connection(), ArticlesRelativeLink.class, "where id_ArticlesRegistry='"+getId_ArticlesRegistry()+"' and linkType='FOTO'");
            if(link!=null){
                setImageURL(INUrlUtil.restIncUrl(link.getUrlLink(), this.getWeb_Session()));
            }
            
        } catch (Exception e) {
            Logger.getLogger(ArticlesRegistry.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public String getArticlesCategoryDes() {
        return articlesCategoryDes;
    }

    public void setArticlesCategoryDes(String articlesCategoryDes) {
        this.articlesCategoryDes = articlesCategoryDes;
    }
    
    /**
     * Declares no dependent tables for articles, whereas ArticlesRegistryOtherCode lists
     * ArticlesColors.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
    
    public boolean _isPartOfCompanySpace() {
        return false;
    }

    public boolean _isEnableLog() {
        return true;
    }
    
//This function updates the prices of the articles in the colorsArticles    
    
    public void replacePrice() {
        
        // Zero is tested with compareTo, so 0.00 counts as zero just like 0. The colour rows are
        // selected with the base code escaped and followed by "-%"; each non-null row gets this
        // selling price and is written back with updateCurrentIDToDB(true).
        if(sellingPrice!=null && sellingPrice.compareTo(new BigDecimal(0))!=0){
                    List<INAbstractRecordObject> listColors= INFactoryRecords.getNewIstance(this.getWeb_Session()).getRecordsObjects("where fullCodeProduct like '"
                                                            + escapeSqlLiteral(this.articlesBaseCode)+"-%'", "", "", ArticlesColors.class);
                    for (INAbstractRecordObject singleColor : listColors) {
                        ArticlesColors color=(ArticlesColors) singleColor;
                        if(color!=null){
                            color.setSellingPrice(this.sellingPrice);
                            color.updateCurrentIDToDB(true);
                            System.out.println(color.getSellingPrice().toString()+"colore");
                            System.out.println(color.getSellingPrice().toString()+"colore2");
                            System.out.println(color.getFullCodeProduct());
                         
                        }
                    }     
        }
    }

    /**
     * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal; for
     * example, O'B\X becomes O''B\\X. Null becomes an empty string, which would turn the
     * replacePrice pattern into "-%".
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }




    /**
     * Creates an ArticlesRelativeLink for the article id in the request, copying the article's
     * base code into codTot when the article is found. A missing article still produces a link,
     * just without codTot. It returns the status name if the insert fails, otherwise the new link
     * as JSON.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewArticlesLink(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
      String str_id_Articles=param.getNoNullParamValue("id_ArticlesRegistry");

      ArticlesRegistry articolo=(ArticlesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), ArticlesRegistry.class, "id_ArticlesRegistry", str_id_Articles);  
      
      
      ArticlesRelativeLink newlink=new ArticlesRelativeLink();
      // Single quotes are stripped from the stored id, while the lookup above used the raw
      // parameter.
      newlink.setId_ArticlesRegistry(str_id_Articles.replaceAll("'", ""));
      
      if(articolo!=null)
        newlink.setCodTot(articolo.getArticlesBaseCode());

      newlink.setSql_connection(session.getCnn_sql());
      
      SQL_EXECUTE_STATUS status= newlink.addToDB();
      
       if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
             return status.toString();
       
      // The key is the connection's last insert id, so nothing else may insert on
      // session.getCnn_sql() between addToDB and this call; the same holds for the other creators
      // below.
      newlink.setId_ArticlesRelativeLink(newlink._getLastInsertIDInConnection());
      
       return newlink.toJsonString();
        
      
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewSize(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
      String str_id_Articles=param.getNoNullParamValue("id_ArticlesRegistry");

      String str_code=ArticlesUtility.getNewInstance(session).generateCodeSubArticlesSize(session.getCnn_sql(), str_id_Articles);
      
      ArticlesSizes newSize=new ArticlesSizes();
      newSize.setId_ArticlesRegistry(str_id_Articles.replaceAll("'", ""));
      newSize.setSql_connection(session.getCnn_sql());
      newSize.setCode(str_code);
      newSize.setWeb_Session(session);

      SQL_EXECUTE_STATUS status= newSize.addToDB();
      
       if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
             return status.toString();
       
      newSize.setId_ArticlesSizes(newSize._getLastInsertIDInConnection());
      
       return newSize.toJsonString();
        
      
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
      String str_id_Articles=param.getNoNullParamValue("id_ArticlesRegistry");
      
      Documentary newlink=new Documentary();
      newlink.setId_record_Ref(str_id_Articles.replaceAll("'", ""));
      newlink.setClass_TableRef(ArticlesRegistry.class.getCanonicalName());
      newlink.setDocumentary_Date(System.currentTimeMillis());
      newlink.setSql_connection(session.getCnn_sql());
      newlink.setWeb_Session(session);
      
      SQL_EXECUTE_STATUS status= newlink.addToDB();
      
       if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
             return status.toString();
       
      newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
      
       return newlink.toJsonString();
        
      
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewFeatures(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
      String str_id_Articles=param.getNoNullParamValue("id_ArticlesRegistry");
      
      ArticlesFeatures features=new ArticlesFeatures();
      features.setId_ArticlesRegistry(str_id_Articles.replaceAll("'", ""));
  
      features.setSql_connection(session.getCnn_sql());
      features.setWeb_Session(session);
      SQL_EXECUTE_STATUS status= features.addToDB();
      
       if(status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
             return status.toString();
       
      features.setId_ArticlesFeatures(features._getLastInsertIDInConnection());
      
       return features.toJsonString();
        
      
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_ArticlesRegistry");
        ArticlesRegistry articolo=(ArticlesRegistry) session.getLastSoftUpdateRecord(ArticlesRegistry.class, st_cust);  
        if(articolo!=null){
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
            newlink.setClass_TableRef(ArticlesRegistry.class.getCanonicalName());
            newlink.setDescription_record_Ref("Rif Article: " + articolo.getArticlesBaseCode() + " - " + articolo.getDescription());
            newlink.setNote_Date(System.currentTimeMillis());
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);

            SQL_EXECUTE_STATUS status = newlink.addToDB();

            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        }
        else {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
            
        
        
        
    }
    
    /**
     * Returns a new list on each call with three classes; Inc_Note and Documentary are also the
     * types that _getNewNote and _getNewDocumentary attach to articles by class name and id.
     */
    public List<Class> _getClassToCallAfterMyModify() {
        List<Class> lista=new ArrayList<Class>();
        lista.add(Inc_Note.class);
        lista.add(INNotification.class);
        lista.add(Documentary.class);
        return lista;
    }
    
    @Override
    public boolean _isSyncOtherServer() {
        
        return super._isSyncOtherServer();
    }



}
