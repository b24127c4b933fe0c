/*
 * Stores one colour variant of an article size, with its code, stock quantity, selling price and a
 * full product code built from its parent size. Before each update, beforeRecordUpdate rebuilds
 * the full code, recalculates quantity from article stock or the composed-product calculation,
 * refreshes assembled-list rows that point at this code, and, for assembled products, sets the
 * price to the sum of its component prices. That work runs either inline in the caller's session
 * or in a background task named "Update-<id>" on a separate admin session. The task name also
 * blocks a second task for the same id, and while the task exists a cancel returns a message box.
 * On load, quantity and the full description are recalculated; on insert, the full code is
 * computed and written back. Two web-exposed methods add an assembled-list link or a barcode row
 * for a colour.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArticlesColors extends INBaseRecord {

    /**
     * Key of this row; it also forms the task name "Update-<id>" and is the filter for component
     * rows in updateAssembledProductPrice.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesColors;
    /**
     * Parent size key; _getFatherSize loads the size by this value to build the full code.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_ArticlesSizes;
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String code;
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String description;
    /**
     * Recomputed on every load and before each update instead of being taken from the column; the
     * task path also writes it back with its own UPDATE.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1", createIndex = true)
    private double quantity;
    /**
     * Parent size full code, "-", then this code; it is the key used to look up the article, its
     * stock and the assembled-list rows that use this colour.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String fullCodeProduct;
    /**
     * For assembled products, updateAssembledProductPrice overwrites this with the sum of
     * component prices.
     */
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal sellingPrice;
    @INAnnClass(save = "1", type = 5, json_Include = "1", defaultValue = "false")
    private boolean assembledProduct;
    /**
     * Marked save "0", so it is not stored; caricaCampiVirtuali fills it from the full code on
     * load.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String fullArticleDescription;
    
    /**
     * False by default, which sends beforeRecordUpdate down the background-task path; true runs
     * the same steps inline in the record's own session.
     */
    private boolean noTaskUpdate;
    
    /**
     * Session used by updateRelativeAssembledProduct and updateAssembledProductPrice: the admin
     * session on the task path, the record's own web session on the inline path.
     */
    private INWebSession sessionFroUpdate;
    
    public ArticlesColors() {
        id_ArticlesColors = "";
        id_ArticlesSizes = "";
        code = "";
        description = "";
        quantity = 0.00;
        fullCodeProduct = "";
        sellingPrice = new BigDecimal(0);
        assembledProduct = false;
        fullArticleDescription = "";  
        noTaskUpdate = false;
        sessionFroUpdate = null;
    }
    
    public boolean isNoTaskUpdate() {
        return noTaskUpdate;
    }

    public void setNoTaskUpdate(boolean noTaskUpdate) {
        this.noTaskUpdate = noTaskUpdate;
    }
    
    public String getFullArticleDescription() {
        return fullArticleDescription;
    }

    public void setFullArticleDescription(String fullArticleDescription) {
        this.fullArticleDescription = fullArticleDescription;
    }
    /**
     * When true, both update paths skip updateColorQuantity and leave quantity unchanged.
     */
    private boolean no_excecute_update_quantity = false;

    public boolean isAssembledProduct() {
        return assembledProduct;
    }

    public void setAssembledProduct(boolean assembledProduct) {
        this.assembledProduct = assembledProduct;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getFullCodeProduct() {
        return fullCodeProduct;
    }

    public void setFullCodeProduct(String fullCodeProduct) {
        this.fullCodeProduct = fullCodeProduct;
    }

    public String getId_ArticlesColors() {
        return id_ArticlesColors;
    }

    public String getId_ArticlesSizes() {
        return id_ArticlesSizes;
    }

    public void setId_ArticlesColors(String id_ArticlesColors) {
        this.id_ArticlesColors = id_ArticlesColors;
    }

    public void setId_ArticlesSizes(String id_ArticlesSizes) {
        this.id_ArticlesSizes = id_ArticlesSizes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public boolean isNo_excecute_update_quantity() {
        return no_excecute_update_quantity;
    }

    public void setNo_excecute_update_quantity(boolean no_excecute_update_quantity) {
        this.no_excecute_update_quantity = no_excecute_update_quantity;
    }

    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        // The superclass event takes precedence; the running-task check is made only when it
        // returns null, so an existing "Update-<id>" task turns the cancel into a message box.
        INActionEvent evt = super.actionEventCancelUpdate(deleteRecord);
        if(evt == null){
            INTask task_update;
        
            task_update = INBridge.containerINWebTask.getTaskFromName("Update-"+this.getId_ArticlesColors());
        
            if(task_update != null){
                evt = new INActionEvt_ShowMessageBox("Operazione di aggiornamento in corso");
            }
        }
        
        return evt;
        
    }

    @Override
    public void afterRecordUpdate() {
     
        super.afterRecordUpdate();
 
    }
    
    /**
     * If a task for this id already exists, nothing is recalculated and no second task is queued.
     * On the task path the task changes fields of this same instance from its own thread, and
     * writes the recalculated quantity and price to the row itself.
     */
    public void beforeRecordUpdate() {
         INTask task_update;
        if(noTaskUpdate == false){
        // Locking on the class keeps the check for an existing task and the creation of the named
        // task together, so concurrent updates going through this block can't interleave between
        // the two.
        synchronized (ArticlesColors.class) {
           task_update = INBridge.containerINWebTask.getTaskFromName("Update-"+this.getId_ArticlesColors());
        if(task_update == null){
        // The task gets its own admin session, tied to the caller's InceptiumID and given a fresh
        // connection below; the task closes it in its finally block.
        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{this.getWeb_Session().getInceptiumID().getInceptiumID(), "1800"}, "");
        final INWebSession session = (INWebSession)req.getReturnedObject(); 

        session.setCurrentApp(new AppZendelio());
        session.setInceptiumID(this.getWeb_Session().getInceptiumID());
        session.setCnn_sql(session.getNewConnectionONInceptiumID());
        sessionFroUpdate = session;
        // Setting the full code here as well as inside the task means this instance already
        // carries it when the method returns, before the task has run.
        this.setFullCodeProduct(this._getFullCode());
        task_update = INBridge.containerINWebTask.getNewTask(session.getID_Session(), new INTaskInterface() {
            
            public void Run(INTask task) {
                task.setCurrentMessage("Aggiornamento ArticlesColors id: "+ArticlesColors.this.getId_ArticlesColors());
                System.out.println("Task Status : " + task.getCurrentStatus());
                System.out.println("Task ID : " + task.getTaskID() + " Session : " + session.getID_Session()); 
                System.out.println("Sono nel Tread seguo il codice"); 
                try {
                ArticlesColors.this.setFullCodeProduct(ArticlesColors.this._getFullCode());
                if(!no_excecute_update_quantity){
                    ArticlesColors.this.updateColorQuantity();
                }
                ArticlesColors.this.updateRelativeAssembledProduct();
                // Order matters: quantity first, then dependent assembled rows, then this colour's
                // own price, so the UPDATE below stores both recalculated values together.
                ArticlesColors.this.updateAssembledProductPrice();
                // The record was written when the task started, so the recalculated quantity and
                // price are stored here.
                try (PreparedStatement st = session.getCnn_sql().prepareStatement("update ArticlesColors set quantity=?, sellingPrice=? where id_ArticlesColors=?")) {
                    st.setDouble(1, ArticlesColors.this.quantity);
                    st.setBigDecimal(2, ArticlesColors.this.sellingPrice);
                    st.setString(3, ArticlesColors.this.id_ArticlesColors);
                    st.executeUpdate();
                } catch (SQLException e) {
                    Logger.getLogger(ArticlesColors.class.getName()).log(Level.SEVERE, null, e);
                }
                task.setCurrentStatus(INTASK_STATUS.TASK_END);
                } finally {
                // The admin session is closed once the steps have run or one of them has failed.
                session.close();
                }
                System.out.println("Task Status : " + task.getCurrentStatus());
                
            }
            
            public int getMaxTimeToRunInSecond() {
                // Run-time limit of 240 seconds (4 × 60).
                return 4 * 60;
            }
        }, "Update-"+this.getId_ArticlesColors());
        
        task_update.start();
        }
        }
        
        }else{
        // Inline path: the same steps on the caller's session, with no explicit UPDATE; the
        // results stay on this instance.
        sessionFroUpdate = this.getWeb_Session();
         System.out.println("seguo il codice"); 
         this.setFullCodeProduct(this._getFullCode());
                if(!no_excecute_update_quantity){
                    this.updateColorQuantity();
                }
                this.updateRelativeAssembledProduct();
                this.updateAssembledProductPrice();
        }

       
        System.out.println("Aggiornamento articolo: " + this.getFullCodeProduct() + " Effettuato");
          
    }

    /**
     * Picks the quantity source by the article's product derivation. Any exception, including a
     * missing article, is logged and leaves quantity as it was. It always uses this record's own
     * web session and connection, not sessionFroUpdate.
     */
    public void updateColorQuantity() {
        try {
            ArticlesRegistry artcle = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticle(this.getWeb_Session().getCnn_sql(), fullCodeProduct);
            if(artcle.getProductDerivation().equalsIgnoreCase("COMPOSED_PRODUCT")){//PRODOTTO COMPOSTO
                this.quantity = ArticlesUtility.getNewInstance(this.getWeb_Session()).calculateComposedProduct(this.getWeb_Session(),fullCodeProduct);
            }else{
                 
                // Non-composed articles take their stock quantity at the current time in
                // milliseconds.
                this.quantity = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticleQuantity(System.currentTimeMillis(), this.fullCodeProduct, this.getSql_connection(), "");
            }
            

        } catch (Exception e) {
            Logger.getLogger(ArticlesColors.class.getName()).log(Level.SEVERE, null, e);
            
        }

    }

    /**
     * Finds assembled-list rows whose codTot is this colour's full code but which belong to a
     * different colour, and for each one recomputes its price and writes it. sessionFroUpdate must
     * already be set, as beforeRecordUpdate does on both paths.
     */
    private void updateRelativeAssembledProduct() {
       List<INAbstractRecordObject> listaAssemblato = INFactoryRecords.getNewIstance(sessionFroUpdate).getRecordsObjects(sessionFroUpdate.getCnn_sql(), "where codTot='"
               + escapeSqlLiteral(this.getFullCodeProduct())+"' and id_ArticlesColors<>'"+escapeSqlLiteral(id_ArticlesColors)+"'", "", "",
               ArticleRegistryAssembledList.class, true);
        for (INAbstractRecordObject singolo_asse : listaAssemblato) {
          ArticleRegistryAssembledList s = (ArticleRegistryAssembledList) (Object) singolo_asse;
           s.updateAssembledProductPrice();
           s.updateCurrentIDToDB(true);
        }
    }

    /**
     * Only runs for assembled products. It adds each component's colour selling price multiplied
     * by that row's quantity: components priced 2.50 × 3 and 10 × 1 give 17.50. A row pointing at
     * this colour's own code is skipped, and so is a row whose article or colour can't be found.
     */
    public void updateAssembledProductPrice() {
        if (this.assembledProduct == true) {
                try {
                    // Callers other than beforeRecordUpdate may not have set the session, so it
                    // falls back to the record's own.
                    if(sessionFroUpdate == null){
                        sessionFroUpdate = this.getWeb_Session();
                    }

                    BigDecimal priceCost = new BigDecimal(0);
                    List<INAbstractRecordObject> product_list = INFactoryRecords.getNewIstance(sessionFroUpdate).getRecordsObjects(sessionFroUpdate.getCnn_sql(), "where id_ArticlesColors='"
                            + escapeSqlLiteral(this.id_ArticlesColors) + "'", "", "",
                            ArticleRegistryAssembledList.class);

                    for (INAbstractRecordObject single_product : product_list) {
                        ArticleRegistryAssembledList single = (ArticleRegistryAssembledList) (Object) single_product;

                        if (!single.getCodTot().equalsIgnoreCase(this.getFullCodeProduct())) {
                            ArticlesRegistry articolo = ArticlesUtility.getNewInstance(sessionFroUpdate).getArticle(sessionFroUpdate.getCnn_sql(), single.getCodTot());
                            if (articolo != null) {
                                ArticlesColors colore;
                                colore = ArticlesUtility.getNewInstance(sessionFroUpdate).getArticlesColors(sessionFroUpdate.getCnn_sql(), single.getCodTot());
                                

                                if (colore != null) {

                                    priceCost = priceCost.add(colore.getSellingPrice().multiply(new BigDecimal(single.getQuantity())));
                                }
                            }
                        }

                    }

                    // The price is set only after the loop completes, so an exception keeps the
                    // old price, and an empty component list gives 0.
                    this.setSellingPrice(priceCost);
                    

                } catch (Exception e) {
                    Logger.getLogger(ArticlesColors.class.getName()).log(Level.SEVERE, null, e);
                }
            }

    }

    /**
     * Prepares values for the quoted WHERE clauses above: null becomes empty, backslashes are
     * doubled and single quotes are doubled, so O'Neil becomes O''Neil.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Fills the unsaved full description only when a full code exists; errors are logged and leave
     * the previous value.
     */
    private void caricaCampiVirtuali() {
        try {
            if (!this.fullCodeProduct.isEmpty()) {

                
                fullArticleDescription = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticleFullDescriptionFromCodTot(this.getSql_connection(), fullCodeProduct);


            }

        } catch (Exception e) {
            Logger.getLogger(ArticlesColors.class.getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Quantity is recalculated on every load, not taken from the stored column. A missing article
     * (or an empty full code) counts as a product that is not composed. Unlike updateColorQuantity,
     * a failure here propagates out of the load.
     */
    @Override
    public void afterRecordLoad() {
       
        
        caricaCampiVirtuali();

        ArticlesRegistry artcle = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticle(this.getWeb_Session().getCnn_sql(), fullCodeProduct);
            if(artcle != null && artcle.getProductDerivation().equalsIgnoreCase("COMPOSED_PRODUCT")){//PRODOTTO COMPOSTO
                this.quantity = ArticlesUtility.getNewInstance(this.getWeb_Session()).calculateComposedProduct(this.getWeb_Session(),fullCodeProduct);
            }else{
                 
                this.quantity = ArticlesUtility.getNewInstance(this.getWeb_Session()).getArticleQuantity(System.currentTimeMillis(), this.fullCodeProduct, this.getSql_connection(), "");
            }
            
    }
    
    /**
     * Parent size full code plus "-" plus this code, for example "ABC-01" and "RED" give
     * "ABC-01-RED"; with no parent size found, the result is empty.
     */
    public String _getFullCode(){
        String fullCode = "" ;
         ArticlesSizes size = this._getFatherSize();
         if(size != null){
             System.out.println("Ecco il codice : "+size._getFullCode()+"-"+this.getCode());
              fullCode = size._getFullCode()+"-"+this.getCode();
         }
        return fullCode;
    }

    /**
     * Loads the parent size by id_ArticlesSizes and passes this record's web session on to it;
     * returns null when no size matches.
     */
    public ArticlesSizes _getFatherSize() {
        
        ArticlesSizes size = (ArticlesSizes)(Object) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(this.getSql_connection(), ArticlesSizes.class, "id_ArticlesSizes", this.id_ArticlesSizes);
       
        if (size != null) {
         
            size.setWeb_Session(this.getWeb_Session());
        }
        return size;
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _addNewAssembled(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String str_id_ArticlesColors = param.getNoNullParamValue("id_ArticlesColors");
        ArticleRegistryAssembledList newlink = new ArticleRegistryAssembledList();
        newlink.setId_ArticlesColors(str_id_ArticlesColors.replaceAll("'", ""));
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {

            return status.toString();
        }
        newlink.setId_ArticleRegistryAssembledList(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }
    
      @INAnnClass(exposeOnWeb = true)
    public String _getNewBarCode(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String str_id_ArticlesColors = param.getNoNullParamValue("id_ArticlesColors");
        String str_codTot = param.getNoNullParamValue("codTot");
        //Query per recuperare il cod tot
        try {
            // The codTot from the view replaces the request's value only when a row matches; with
            // no row or an SQL error, the request parameter is kept.
            try (PreparedStatement st = session.getCnn_sql().prepareStatement("Select * from QArticlesRegistrySizeColor where " +
                    "id_QArticlesRegistrySizeColor=?")) {
            st.setString(1, str_id_ArticlesColors);

            try (ResultSet rs = st.executeQuery()) {
            if(rs.next()){
               str_codTot = rs.getString("codTot");
                
            }
            }
            }
        } catch (SQLException ex) {
            Logger.getLogger(ArticlesColors.class.getName()).log(Level.SEVERE, null, ex);
        }
        
         
               
        ArticlesRegistryOtherCode barcode = new ArticlesRegistryOtherCode();
        barcode.setId_ArticlesColors(str_id_ArticlesColors.replaceAll("'", ""));
        barcode.setCodTot(str_codTot);
        barcode.setSql_connection(session.getCnn_sql());
        barcode.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = barcode.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {

            return status.toString();
        }
        barcode.setId_ArticlesRegistryOtherCode(barcode._getLastInsertIDInConnection());
        return barcode.toJsonString();
    }

    /**
     * Declares ArticlesSizes as the one table this record depends on.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();

       
        lista.add(ArticlesSizes.class);
          

        return lista;
    }

    /**
     * The full code depends on the parent size, so it is computed after the insert and written
     * back to this row.
     */
    public void afterRecordInsert() {
        this.setFullCodeProduct(this._getFullCode());
        this.updateCurrentIDToDB(true);
    }

    public boolean _isPartOfCompanySpace() {
       return false;
    }
    
}
