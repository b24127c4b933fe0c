/*
 * Persists a price-list header record through the INBaseRecord mapping and keeps its detail rows
 * in step with it. Before an insert, an empty priceListsCode is filled from a lock-table
 * unique-code generator. After each update, detail rows of this header whose code is still null
 * receive the header's code. _getNewPriceListsDetails is exposed on the web: it takes the header
 * from the session's last soft-updated copy and inserts a new PriceListsDetails row that inherits
 * the header's code and discount defaults. findArticleInPriceList looks up one detail row by
 * header id and codTot, escaping both values before they are concatenated into the WHERE clause.
 */
package com.zendelio.data.registry.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PriceListsRegistry extends INBaseRecord{

    
    /**
     * Key of the header as a string; it is copied onto each detail made by
     * _getNewPriceListsDetails and is what afterRecordUpdate and findArticleInPriceList match
     * details on.
     */
    @INAnnClass(save = "1"
            ,type = 2
            ,json_Include = "1"
            )
    private String id_PriceListsRegistry = "";


    
    @INAnnClass(save = "1"
            ,type = 0
            ,json_Include = "1"
    )
    private int    priceListsNumber = 0;
    
    /**
     * Starts as an empty string, so beforeRecordInsert generates a code unless a caller sets one
     * first; afterRecordUpdate pushes the same value to details that lack one.
     */
    @INAnnClass(save = "1"
            ,type = 2
            ,size = 254
            ,json_Include = "1"
    )
    private String priceListsCode="";
    
    
    @INAnnClass(save = "1"
            ,type = 2
            ,size = 254
            ,json_Include = "1"
            )
    private String priceListsDescription="";
    
    /**
     * Marked with createIndex, so the column gets an index; this class reads it only through its
     * accessors.
     */
    @INAnnClass(save = "1"
            ,type = 2
            ,size = 254
            ,createIndex = true
            ,json_Include = "1"
            )
    private String mainListCode="";
    
    
    @INAnnClass(save = "1"
            ,type = 5
            ,json_Include = "1"
            )
    private boolean exposeOnWeb=false;
    
    
    @INAnnClass( save = "1"
            ,type = 5
            ,json_Include = "1"
            )
    private boolean isScheduled=false;
    
    
    /**
     * These four discount defaults (price range, total discount, every-X-items and gift article)
     * are copied onto each new detail, both by _getNewPriceListsDetails and by the
     * add-from-category action.
     */
    @INAnnClass( save = "1"
            ,type = 10
            ,json_Include = "1"
            )
    private BigDecimal sellingPriceRangeForDiscount=new BigDecimal(0);
    
    @INAnnClass( save = "1" 
           ,type = 9
           ,json_Include = "1"
           )
    private double totaDiscount=0;

   @INAnnClass(save = "1"
            ,type = 0
           ,json_Include = "1"
            )
    private int eachXItems=0;



    @INAnnClass(save = "1" 
            ,type = 0
            ,json_Include = "1"
    )
    private int articleGift=0;
    
    
    /**
     * Both dates are kept as long values defaulting to 0, and this class applies no check between
     * starting and ending date.
     */
    @INAnnClass(save = "1"
            ,type = 3
            ,json_Include = "1"
    )
    private long startingDate = 0;

    @INAnnClass(save = "1"
            ,type = 3
            ,json_Include = "1"
    )
    private long endingDate = 0;

    public int getEachXItems() {
        return eachXItems;
    }

    public void setEachXItems(int eachXItems) {
        this.eachXItems = eachXItems;
    }

    public int getArticleGift() {
        return articleGift;
    }

    public void setArticleGift(int articleGift) {
        this.articleGift = articleGift;
    }

    public BigDecimal getSellingPriceRangeForDiscount() {
        return sellingPriceRangeForDiscount;
    }

    public void setSellingPriceRangeForDiscount(BigDecimal sellingPriceRangeForDiscount) {
        this.sellingPriceRangeForDiscount = sellingPriceRangeForDiscount;
    }

    public double getTotaDiscount() {
        return totaDiscount;
    }

    public void setTotaDiscount(double totaDiscount) {
        this.totaDiscount = totaDiscount;
    }

    public boolean isExposeOnWeb() {
        return exposeOnWeb;
    }

    public void setExposeOnWeb(boolean exposeOnWeb) {
        this.exposeOnWeb = exposeOnWeb;
    }

    public String getPriceListsCode() {
        return priceListsCode;
    }

    public void setPriceListsCode(String priceListsCode) {
        this.priceListsCode = priceListsCode;
    }

    public String getId_PriceListsRegistry() {
        return id_PriceListsRegistry;
    }

    public void setId_PriceListsRegistry(String id_PriceListsRegistry) {
        this.id_PriceListsRegistry = id_PriceListsRegistry;
    }

    public int getPriceListsNumber() {
        return priceListsNumber;
    }

    public void setPriceListsNumber(int priceListsNumber) {
        this.priceListsNumber = priceListsNumber;
    }

    public String getPriceListsDescription() {
        return priceListsDescription;
    }

    public void setPriceListsDescription(String priceListsDescription) {
        this.priceListsDescription = priceListsDescription;
    }

    public long getStartingDate() {
        return startingDate;
    }

    public void setStartingDate(long startingDate) {
        this.startingDate = startingDate;
    }

    public long getEndingDate() {
        return endingDate;
    }

    public void setEndingDate(long endingDate) {
        this.endingDate = endingDate;
    }

    public boolean isIsScheduled() {
        return isScheduled;
    }

    public void setIsScheduled(boolean isScheduled) {
        this.isScheduled = isScheduled;
    }

    public String getMainListCode() {
        return mainListCode;
    }

    public void setMainListCode(String mainListCode) {
        this.mainListCode = mainListCode;
    }
    
    
     /**
      * Generates a code only when priceListsCode is empty, asking INLockTableController for a
      * value unique across the priceListsCode column of this table; a code set by the caller is
      * kept. The isEmpty check relies on the field being non-null, which holds for its initial
      * empty string.
      */
     @Override
    public void beforeRecordInsert() {
        if(priceListsCode.isEmpty()) {

            INLockTableController controller_lock = new INLockTableController(this.getSql_connection(), new INCodeGeneration("AAA", false));
            this.setPriceListsCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "priceListsCode"));
        }
    }
    
     
     /**
      * After an update, copies the header code onto this header's non-deleted detail rows whose
      * priceListsCode is still null, so details that already carry a code keep it. A SQLException
      * is logged at SEVERE and does not leave this method.
      */
     @Override
    public void afterRecordUpdate() {
        try (PreparedStatement st = this.getSql_connection().prepareStatement("update PriceListsDetails set priceListsCode=? "
                    + "where id_PriceListsRegistry=? "
                            + "and priceListsCode is null and record_deleted=false"
            )) {
            st.setString(1, priceListsCode);
            st.setString(2, id_PriceListsRegistry);
            st.execute();
            
        } catch (SQLException ex) {
            Logger.getLogger(PriceListsRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Declares no dependent table classes by returning null instead of a list.
     */
    @Override
    public List<Class> _getClassDependentTable() {
           return null;
        
    }
    
    /**
     * Builds a new list on each call holding only ArticlesGiftable, the one class to call after
     * this record is modified.
     */
    @Override
    public List<Class> _getClassToCallAfterMyModify() {
        List<Class> lista = new ArrayList<>();
        lista.add(ArticlesGiftable.class);
        return lista;
    }
    
    
    /**
     * Returns the detail row of this header whose codTot matches, as given by the record factory;
     * both the header id and codTot pass through escapeSqlValue because they are concatenated into
     * a quoted WHERE clause.
     */
    public PriceListsDetails findArticleInPriceList(String codTot) {
        
        PriceListsDetails dettaglio = (PriceListsDetails) INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(
                this.getSql_connection(), PriceListsDetails.class,
                "where id_PriceListsRegistry='"+escapeSqlValue(this.id_PriceListsRegistry)+"' and codTot='"+escapeSqlValue(codTot)+"'");
        return dettaglio;
        
    }
    
    /**
     * Doubles backslashes and then single quotes, so it's becomes it''s and a\b becomes a\\b; null
     * is returned as null.
     */
    private static String escapeSqlValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * Creates one detail row under the header named by the id_PriceListsRegistry parameter. The
     * header must already be in the session as a soft-updated record; if it is not, the text of
     * SQL_RECORD_NOT_FOUND is returned and nothing is inserted.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewPriceListsDetails(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        String rest="";
        
        String str_id_PriceListsRegistry=param.getNoNullParamValue("id_PriceListsRegistry");
       
        PriceListsRegistry pl=(PriceListsRegistry) session.getLastSoftUpdateRecord(PriceListsRegistry.class,str_id_PriceListsRegistry);
        if(pl!=null){
            
            PriceListsDetails acc=new PriceListsDetails();
            // Single quotes are stripped from the id before it is stored on the detail.
            acc.setId_PriceListsRegistry(str_id_PriceListsRegistry.replaceAll("'", ""));
            
            // The code is copied from the header found above.
            acc.setPriceListsCode(pl.getPriceListsCode());
            acc.setSql_connection(session.getCnn_sql());
            
            // The detail starts with the header's discount defaults, so a new line follows the
            // list's rule until edited.
            acc.setSellingPriceRangeForDiscount(pl.getSellingPriceRangeForDiscount());
            acc.setTotaDiscount(pl.getTotaDiscount());
            acc.setEachXItems(pl.getEachXItems());
            acc.setArticleGift(pl.getArticleGift());
             
            
            acc.setWeb_Session(session);
            // On any status other than SQL_UPDATE_SUCCESS the status name is returned instead of
            // JSON; on success the generated key is read back from the connection so the returned
            // JSON carries the new detail id.
            SQL_EXECUTE_STATUS status = acc.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            } else {
                acc.setId_PriceListsDetails(acc._getLastInsertIDInConnection());
            }
            return acc.toJsonString();
        }else{
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
       
         
    }
    
    
}
