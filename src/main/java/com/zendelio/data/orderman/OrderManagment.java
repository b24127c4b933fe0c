/*
 * Represents an order record stored through the INBaseRecord framework. It generates a unique
 * order code on insert, recomputes its three totals from its non-deleted OrderManagmentList rows
 * before each update, and fills the customer, order-type and payment descriptions from related
 * tables after load. The web-exposed methods create documentary, order-line, note and notification
 * records keyed by the id_OrderManagment request parameter, returning them as JSON or returning a
 * status string on failure. _createGoodsMovement turns the order's lines into a GoodsManagement
 * movement, spreading each still-missing quantity across production lots that have stock since the
 * article's latest inventory. actionEventCancelUpdate gates edits and deletes by profile, group
 * rights and order status, and exportPdf prints the order through Jasper reports with company
 * header data and the company logo.
 */
package com.zendelio.data.orderman;

import com.zendelio.AppZendelio;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.cart.action.PaymentVerifiedType;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.io.file.INFile;
import com.inceptium.report.INReport;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Ordini
 */
public class OrderManagment extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_OrderManagment = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderCode = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderTypeCode = "";
    /**
     * Marked save = "0" like operationType; caricaCampiVirtuali fills both after load from the
     * OrderMovementType whose codMovement equals orderTypeCode.
     */
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String orderTypeDescription = "";
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String operationType = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String orderDescription = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String personCode = "";
    /**
     * Marked save = "0"; caricaCampiVirtuali rebuilds it after load from the CustomersAndSuppliers
     * record matching personCode.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String personDescription = "";
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String orderNote_64 = "";
    /**
     * Defaults to the creation instant in epoch milliseconds; the note and notification texts
     * format it as a date.
     */
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long orderDate =System.currentTimeMillis();
    /**
     * Starts as "UNREAD"; once it holds any other value, actionEventCancelUpdate stops the user
     * who wrote the record from editing or deleting it.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderStatus = "UNREAD";
    /**
     * The three totals are overwritten by calcolaTotaleDocumento before every update, so values
     * set through the setters do not survive a save.
     */
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal orderTotalPrice = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal orderTotalVAT = new BigDecimal(0);
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal orderTotalPriceVAT = new BigDecimal(0);

    /**
     * Key into UserCartPaymentType; after load it is used to fill paymentTypedescription when that
     * description is still empty.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codPaymentType = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String paymentTypedescription = "";
    /**
     * Starts as the text of PaymentVerifiedType.NOT_VERIFIED, stored as a string rather than as
     * the enum.
     */
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String paymentVerified = PaymentVerifiedType.NOT_VERIFIED.toString();
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String paymentVerifiedCod = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PersonShippingAddress = "";
    
    
    public String getId_PersonShippingAddress() {
		return id_PersonShippingAddress;
	}

	public void setId_PersonShippingAddress(String id_PersonShippingAddress) {
		this.id_PersonShippingAddress = id_PersonShippingAddress;
	}

	public String getPaymentTypedescription() {
        return paymentTypedescription;
    }

    public void setPaymentTypedescription(String paymentTypedescription) {
        this.paymentTypedescription = paymentTypedescription;
    }

    public String getPaymentVerified() {
        return paymentVerified;
    }

    public void setPaymentVerified(String paymentVerified) {
        this.paymentVerified = paymentVerified;
    }

    public String getPaymentVerifiedCod() {
        return paymentVerifiedCod;
    }

    public void setPaymentVerifiedCod(String paymentVerifiedCod) {
        this.paymentVerifiedCod = paymentVerifiedCod;
    }

    /**
     * Returns "" instead of null, so the UserCartPaymentType lookup in caricaCampiVirtuali never
     * receives a null key.
     */
    public String getCodPaymentType() {
        if(codPaymentType==null)
        return "";
        else
        return codPaymentType;
    }

    public void setCodPaymentType(String codPaymentType) {
        this.codPaymentType = codPaymentType;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    public String getId_OrderManagment() {
        return id_OrderManagment;
    }

    public void setId_OrderManagment(String id_OrderManagment) {
        this.id_OrderManagment = id_OrderManagment;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public String getOrderTypeDescription() {
        return orderTypeDescription;
    }

    public void setOrderTypeDescription(String orderTypeDescription) {
        this.orderTypeDescription = orderTypeDescription;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getOrderNote_64() {
        return orderNote_64;
    }

    public void setOrderNote_64(String orderNote_64) {
        this.orderNote_64 = orderNote_64;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(BigDecimal orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public BigDecimal getOrderTotalVAT() {
        return orderTotalVAT;
    }

    public void setOrderTotalVAT(BigDecimal orderTotalVAT) {
        this.orderTotalVAT = orderTotalVAT;
    }

    public BigDecimal getOrderTotalPriceVAT() {
        return orderTotalPriceVAT;
    }

    public void setOrderTotalPriceVAT(BigDecimal orderTotalPriceVAT) {
        this.orderTotalPriceVAT = orderTotalPriceVAT;
    }

    /**
     * Runs before the row is inserted. It only acts when orderCode is empty, so a code set by the
     * caller is kept; otherwise the lock-table controller returns a value unique in the orderCode
     * column of this class's table.
     */
    public void beforeRecordInsert() {
        if (orderCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAAAAA", false));
            setOrderCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "orderCode"));
        }
    }

    /**
     * Every load goes through caricaCampiVirtuali, so the descriptive fields reflect the related
     * tables at read time.
     */
    @Override
    public void afterRecordLoad() {
        caricaCampiVirtuali();
    }

    /**
     * Performs three independent lookups, and each is skipped when its key is empty. A lookup that
     * finds no record leaves the field as it was. The payment description is fetched only when the
     * stored one is empty, so a saved description wins over the current catalogue text.
     */
    private void caricaCampiVirtuali() {
        if (!personCode.isEmpty()) {
            CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), CustomersAndSuppliers.class, "personCode", personCode);
            if (person != null) {
                try {
                    setPersonDescription(person.getPersonFullDescription());
                } catch (Exception e) {
                    Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }
        if (!orderTypeCode.isEmpty()) {
            OrderMovementType ordertype = (OrderMovementType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), OrderMovementType.class, "codMovement", orderTypeCode);
            if (ordertype != null) {
                setOperationType(ordertype.getOperationType());
                setOrderTypeDescription(ordertype.getOrderDescription());
            }
        }
        if(paymentTypedescription.isEmpty()&&!codPaymentType.isEmpty()){
            UserCartPaymentType uCPType= (UserCartPaymentType)INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), UserCartPaymentType.class, "codPaymentType", getCodPaymentType());
            if(uCPType!=null){
                setPaymentTypedescription(uCPType.getPaymentTypedescription());
            }
        }
    }

    /**
     * The order of the checks matters. An "admins" profile, then a delete right when deleting,
     * then a write right, each return null at once, discarding even the result of super. Only a
     * user without these passes to the status checks.
     */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        INActionEvent firsControllo = super.actionEventCancelUpdate(deleteRecord);
        if (getWeb_Session() != null) {

            if (getWeb_Session().getCurrentWebUser().getUser_profile().equalsIgnoreCase("admins")) {
                return null;
            }

            if (deleteRecord && getWeb_Session().getCurrentWebUser()._isInGroupDeleted(OrderManagment.class.getCanonicalName(), getWeb_Session().getCnn_sql())) {
                return null;
            }

            if (getWeb_Session().getCurrentWebUser()._isInGroupWritable(OrderManagment.class.getCanonicalName(), getWeb_Session().getCnn_sql())) {
                return null;
            }

        }

        // These two checks only run when super raised no event. They block the user whose full
        // path matches getUserWhoWrites once the status has left "UNREAD": that user can delete or
        // edit only orders still unread.
        if (firsControllo == null && deleteRecord && getWeb_Session() != null && getWeb_Session().getCurrentWebUserFullPath().equalsIgnoreCase(getUserWhoWrites()) && !getOrderStatus().equalsIgnoreCase("UNREAD")) {
            return new INActionEvt_ShowMessageBox(getWeb_Session().translate("Non Sei autorizzato a cancellare quest'ordine!!!"));        	
        }
        if (firsControllo == null && !deleteRecord && getWeb_Session() != null && getWeb_Session().getCurrentWebUserFullPath().equalsIgnoreCase(getUserWhoWrites()) && !getOrderStatus().equalsIgnoreCase("UNREAD")) {
            return new INActionEvt_ShowMessageBox(getWeb_Session().translate("Non Sei autorizzato a modificare quest'ordine!!!"));        
        }
        return firsControllo;
    }

    /**
     * Creates a Documentary linked to the order id from the request, with single quotes stripped.
     * Unlike _getNewNote, it does not look up the order first. On success it reads the last insert
     * id from the connection, so the returned JSON carries the new key.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
       String st_cust = param.getNoNullParamValue("id_OrderManagment");
            Documentary newlink = new Documentary();
            newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
            newlink.setClass_TableRef(OrderManagment.class.getCanonicalName());
            newlink.setDocumentary_Date(System.currentTimeMillis());

            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            // Any status other than SQL_UPDATE_SUCCESS is returned as its text in place of JSON,
            // so callers tell the two cases apart by content.
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();

       
    }
    
    /**
     * Adds an empty OrderManagmentList row bound to the order. It follows the same insert,
     * read-back-id and JSON flow as _getNewDocumentary and does not check that the order exists.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewOrderList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException { 
    	String str_id_order = param.getNoNullParamValue("id_OrderManagment");
        OrderManagmentList newlink = new OrderManagmentList();
        newlink.setId_OrderManagment(str_id_order.replaceAll("'", ""));         
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        newlink.setId_OrderManagmentList(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();

    }

    /**
     * Unlike the two methods above, it requires the order to be found through the session's last
     * soft-update record, using the raw parameter with quotes kept. The note description is built
     * from it, for example "Rif Ordine: <person> DEL <date> - <type description>".
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_OrderManagment");
        OrderManagment ordine = (OrderManagment) session.getLastSoftUpdateRecord(OrderManagment.class, st_cust);
        if (ordine != null) {
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
            newlink.setClass_TableRef(OrderManagment.class.getCanonicalName());
            newlink.setNote_Date(System.currentTimeMillis());
            newlink.setDescription_record_Ref("Rif Ordine: " + ordine.getPersonDescription() + " DEL " + INJSonUtility.getNewInstance().getDateFromTimeStamp(ordine.getOrderDate()) + " - " + ordine.getOrderTypeDescription());
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        } else {
            // Returned when the session holds no matching order, so no note is written.
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }
   
    public boolean _isRecordUserDependent(){
        return true;
    }
      
    /**
     * Because totals are refreshed here, id_OrderManagment must already be set for the query to
     * match any lines.
     */
    public void beforeRecordUpdate() {
    calcolaTotaleDocumento();
    }

    /**
     * SUM over zero rows yields SQL NULL, so an order with no live lines gets 0 in all three
     * totals instead of null.
     */
    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Sums the line totals of the order, ignoring soft-deleted rows. The aggregate query always
     * returns one row, so the if only guards a missing result set. On SQLException the totals keep
     * their previous values.
     */
    private void calcolaTotaleDocumento(){
        PreparedStatement st = null;
        try {
            st = this.getSql_connection().prepareStatement("select sum(articlepricetot) as orderTotalPrice,\n" +
"sum(articletottax) as orderTotalVAT,\n" +
"sum(articlePriceTotVat) as orderTotalPriceVAT\n" +
"from OrderManagmentList oml \n" +
"where record_deleted = false and id_OrderManagment = ?");
            st.setString(1, getId_OrderManagment());
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
               setOrderTotalPrice(zeroIfNull(rs.getBigDecimal("orderTotalPrice")));
               setOrderTotalPriceVAT(zeroIfNull(rs.getBigDecimal("orderTotalPriceVAT")));
               setOrderTotalVAT(zeroIfNull(rs.getBigDecimal("orderTotalVAT")));
            }
            rs.close();
            st.close();

        } catch (SQLException ex) {
            Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    public boolean _isGroupDependent(){
        return true;
    }
    
    
   /**
    * Lists the same three classes that the web methods link to an order: notes, notifications and
    * documentaries.
    */
   public List<Class> _getClassToCallAfterMyModify(){
        List<Class> lista=new ArrayList<Class>();
        lista.add(Inc_Note.class);
        lista.add(INNotification.class);
        lista.add(Documentary.class);
        return lista;
   }

   
   /**
    * Returns null, not an empty list.
    */
   public List<Class> _getClassDependentTable() {
      return null;
     }

    /**
     * Doubles backslashes and single quotes so a value can sit inside a quoted SQL literal, for
     * example O'Brien becomes O''Brien and a\b becomes a\\b. Null passes through unchanged.
     */
    private static String escapeSqlText(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds the per-lot availability query for one article. The query keeps one codTot
     * placeholder that the caller must bind.
     */
    private String generateSqlLot(String codtot) {
        
        // Stays 0 when the article has no inventory at or before now, so the lot query then counts
        // the full movement history.
        long lastOperationDate = 0;
        try {
            PreparedStatement st = getWeb_Session().getCnn_sql().prepareStatement("select  operationDate  from GoodsManagementList where codTot=? and operationType='INVENTORY'  and operationdate<=" + System.currentTimeMillis() + " and record_deleted=false order by operationDate DESC ");
            st.setString(1, codtot);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                lastOperationDate=rs.getLong("operationDate");
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
        }
        

        // Groups movements since the last inventory by production lot, where dispLot = loading +
        // inventory + production load − unloading. For example, an inventory of 10, a loading of 5
        // and an unloading of 3 give a dispLot of 12.
        String sql = "select codTot ,productionLot ,\n"
                + "sum(if(operationType ='INVENTORY',movementQuantity,0))  as totlInventory,\n"
                + "sum(if(operationType ='PRODUCTION_LOAD',movementQuantity,0))  as totlProductLoad,\n"
                + "sum(if(operationType ='LOADING',movementQuantity,0))  as totload,\n"
                + "sum(if(operationType ='UNLOADING',movementQuantity,0))  as totlUnload,\n"
                + "sum(if(operationType ='LOADING',movementQuantity,0))+sum(if(operationType ='INVENTORY',movementQuantity,0))+sum(if(operationType ='PRODUCTION_LOAD',movementQuantity,0))-sum(if(operationType ='UNLOADING',movementQuantity,0)) as dispLot\n"
                + "from GoodsManagementList gml \n"
                + "where record_deleted = false and codTot = ? and operationDate >="+lastOperationDate+"\n"
                + "group by codTot , productionLot\n"
                + "order by operationDate asc";
        return sql;
    }
    

    public void _createGoodsMovement(String id_GoodsManagement) {
        
        if (getWeb_Session() != null) {
            GoodsManagement goodsManagement = (GoodsManagement) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getWeb_Session().getCnn_sql(), GoodsManagement.class, "id_GoodsManagement", id_GoodsManagement);
            if (goodsManagement == null) {
                String codMovGenera="";
                OrderMovementType typeorder=(OrderMovementType)INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), OrderMovementType.class, "codMovement", getOrderTypeCode());
                if(typeorder!=null)
                codMovGenera=typeorder.getCodMovementAutoGen();

                goodsManagement = new GoodsManagement();
                goodsManagement.setWeb_Session(getWeb_Session());
                goodsManagement.setSql_connection(getSql_connection());
                goodsManagement.setOrderCode(getOrderCode());
                goodsManagement.setDocumentDate(System.currentTimeMillis());
                goodsManagement.setPersonCode(getPersonCode());
                goodsManagement.setPersonDescription(getPersonDescription());
                goodsManagement.setOrderDate(getOrderDate());
                goodsManagement.setMovementCode(codMovGenera);
                goodsManagement.addToDB();
                goodsManagement.getId_GoodsManagement();                
            }
            try {
                // Loads every line of this order through a string filter, escaping the id because
                // it is concatenated into the clause.
                List<INAbstractRecordObject> lista = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects(getWeb_Session().getCnn_sql(), "where id_OrderManagment='" + escapeSqlText(getId_OrderManagment()) + "'", "", "", OrderManagmentList.class);
                double totmovmentQua = 0;
                int articoliAggiunti=0;                
                for (INAbstractRecordObject singolaRiga : lista) {
                    OrderManagmentList singola = (OrderManagmentList) singolaRiga;
                    // Reset for each line, because it holds the quantity already moved for that
                    // line's article and price only.
                    totmovmentQua = 0;
                    // A line is handled only when this header has no row yet with the same codTot
                    // and articlePrice, so running the method again does not duplicate rows
                    // already written.
                    GoodsManagementList articoloMovimento = (GoodsManagementList) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), GoodsManagementList.class, "where id_GoodsManagement='" + escapeSqlText(String.valueOf(goodsManagement.getId_GoodsManagement())) + "' and codTot='" + escapeSqlText(singola.getCodTot()) + "' and articlePrice="+singola.getArticlePrice());

                    // Vengono creati gli articoli se servono
                    if (articoloMovimento == null) {
                        
                        // Sums quantities across all movement headers for this order code, article
                        // and price, not just the current header, so goods moved earlier are
                        // subtracted.
                        PreparedStatement stQua = getWeb_Session().getCnn_sql().prepareStatement("select codTot, orderCode, sum(movementQuantity) as quatot from GoodsManagementList "
                                + "WHERE codTot = ? and record_deleted=false and orderCode=? and articlePrice=? group by codTot,orderCode ");
                        try {
                        stQua.setString(1, singola.getCodTot());
                        stQua.setString(2, orderCode);
                        stQua.setBigDecimal(3, singola.getArticlePrice());
                        ResultSet rs = stQua.executeQuery();
                        if (rs.next()) {                            
                          totmovmentQua = rs.getDouble("quatot");
                        }  
                        rs.close();
                        } finally {
                        stQua.close();
                        }
                        // The residual is ordered minus already moved, for example 10 − 4 = 6.
                        // Nothing is written for a line whose residual is zero or negative.
                        if((singola.getMovementQuantity()-totmovmentQua)>0)
                        {
                        PreparedStatement stLot = getWeb_Session().getCnn_sql().prepareStatement(generateSqlLot(singola.getCodTot()));
                        double momqua=singola.getMovementQuantity()-totmovmentQua;
                        double quaadd=0;
                        try {
                        stLot.setString(1, singola.getCodTot());
                        ResultSet rs2 = stLot.executeQuery();
                        // Walks the lots in query order and stops when the residual reaches zero
                        // or the lots run out. Lots with no positive availability are skipped.
                        while(rs2.next()&&momqua!=0)
                        {
                          if(rs2.getDouble("dispLot")>0)
                          {//sottraggo la distinta quantità dal totale ordinato 
                              
                              // Takes as much as the lot can give. For example, a residual of 6
                              // with lot A at 4 writes 4 and leaves 2; lot B at 5 then writes 2
                              // and leaves 0.
                              if(momqua>rs2.getDouble("dispLot"))
                              {
                                 momqua=momqua-rs2.getDouble("dispLot"); 
                                 quaadd=rs2.getDouble("dispLot");
                              }
                              else {
                                  quaadd=momqua;
                                  momqua=0;
                              }
                              
                              GoodsManagementList singolomov=new GoodsManagementList();                                  
                              singolomov.setId_GoodsManagement(goodsManagement.getId_GoodsManagement());
                              singolomov.setWeb_Session(getWeb_Session());
                              singolomov.setSql_connection(getWeb_Session().getCnn_sql());
                              singolomov.setOrderCode(orderCode);
                              singolomov.setCodTot(singola.getCodTot());
                              singolomov.setMovementQuantity(quaadd);
                              singolomov.setAutoPriceFromPriceList(singola.isAutoPriceFromPriceList());
                              singolomov.setArticlePrice(singola.getArticlePrice());   
                              // A zero price flags the movement row as a gift. The same rule is
                              // applied to the fallback row below.
                              if(singola.getArticlePrice().compareTo(BigDecimal.ZERO)==0)
                              singolomov.setArticleGift(true);
                              
                              singolomov.setCodVat(singola.getCodVat());
                              singolomov.setVat(singola.getVat());
                              singolomov.setDescription(singola.getDescription());
                              singolomov.setProductionLot(rs2.getString("productionLot")); 
                              singolomov.addToDB();
                              singolomov.updateCurrentIDToDB( true);                     
                          }                        
                        }
                        rs2.close();
                        } finally {
                        stLot.close();
                        }
                        // Quantity that no lot could cover is still written, as a row with lot
                        // "ND". For example, a residual of 6 with only 4 available adds a row of
                        // 2.
                        if(momqua>0)
                        {
                            // committiamo comunque la differenza
                            GoodsManagementList singolomov=new GoodsManagementList();                                  
                              singolomov.setId_GoodsManagement(goodsManagement.getId_GoodsManagement());
                              singolomov.setWeb_Session(getWeb_Session());
                              singolomov.setSql_connection(getWeb_Session().getCnn_sql());
                              singolomov.setOrderCode(orderCode);
                              singolomov.setCodTot(singola.getCodTot());
                              singolomov.setMovementQuantity(momqua);
                              singolomov.setAutoPriceFromPriceList(singola.isAutoPriceFromPriceList());
                              singolomov.setArticlePrice(singola.getArticlePrice());   
                              if(singola.getArticlePrice().compareTo(BigDecimal.ZERO)==0)
                              singolomov.setArticleGift(true);
                              singolomov.setCodVat(singola.getCodVat());
                              singolomov.setVat(singola.getVat());
                              singolomov.setDescription(singola.getDescription());
                              singolomov.setProductionLot("ND"); 
                              singolomov.addToDB();
                              singolomov.updateCurrentIDToDB( true);                               
                        }
                        
                        // Counts order lines that had a positive residual, not the number of
                        // movement rows written.
                        articoliAggiunti++;
                        
                        }
                    }
                }
                // Saves the header again with this order's code after all rows are added.
                goodsManagement.setOrderCode(orderCode);
                goodsManagement.updateCurrentIDToDB(true);
                // The permanent delete uses the passed id. Only a header created from an empty id
                // with no lines added is removed; a header created because a non-empty id was not
                // found is kept even when empty.
                if(articoliAggiunti==0 && id_GoodsManagement.isEmpty())
                goodsManagement.deleteRecordDefinitive();
            } catch (SQLException ex) {       
            Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
        }

        }
    }
    

    /**
     * Unlike _getNewNote, it reads the order from the database by id. The notification records the
     * current app class and a detail text of "code - type code - person - date".
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_OrderManagment");
        OrderManagment order = (OrderManagment) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), OrderManagment.class, "id_OrderManagment", st_cust);
        if (order != null) {
            INNotification order_notification = new INNotification();
            order_notification.setWeb_Session(session);
            order_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            order_notification.setId_record_Ref(st_cust.replaceAll("'", ""));
            order_notification.setClass_TableRef(OrderManagment.class.getCanonicalName());
            order_notification.setRecord_ref_detail(order.getOrderCode() + " - " + order.getOrderTypeCode() + " - " + order.getPersonDescription() + " - " + INJSonUtility.getNewInstance().getDateFromTimeStamp(order.getOrderDate()));
            order_notification.setSql_connection(session.getCnn_sql());

            SQL_EXECUTE_STATUS status = order_notification.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            order_notification.setId_INNotification(order_notification._getLastInsertIDInConnection());
            return order_notification.toJsonString();

        } else {
            // Returned when no order has that id, so no notification is inserted.
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }

    }

    /**
     * Accepts null and only logs close failures, so the finally blocks in exportPdf cannot throw
     * over an earlier result.
     */
    private static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Renders the order to "Order_<id>.pdf" in the TEMP area from three compiled Jasper resources
     * loaded relative to AppZendelio. It returns the file, or null when an IOException occurs. The
     * three report streams are closed in the finally block whatever the outcome.
     */
    public INFile exportPdf() {
        try {
            InputStream streamJasper = AppZendelio.class.getResourceAsStream("report/orderman/StampaOrdini.jasper");
            InputStream streamJasperListaDoc = AppZendelio.class.getResourceAsStream("report/orderman/risorse/ListaDocumenti.jasper");
            InputStream streamJasperListaImposte = AppZendelio.class.getResourceAsStream("report/orderman/risorse/ListaImposte.jasper");
            try {
           
            INFile fileToExport = new INFile(AppZendelio.class,INAreaContext.TEMP, getWeb_Session(), "Order_" + getId_OrderManagment() + ".pdf");
            INReport report = new INReport(fileToExport, streamJasper);
            report.addSubReport("Sub_ListaDocumenti", streamJasperListaDoc);
            report.addSubReport("Sub_ListaImposte", streamJasperListaImposte);
            // Loads the company settings from the session; they supply the header lines, tax codes
            // and IBAN passed to the report.
            ImpostazioniAzienda impazienda=new ImpostazioniAzienda();
            impazienda.setSession(getWeb_Session());
            impazienda.loadValue();
            Map<String, Object> mappa = new HashMap();
            // The report receives only the order id as "id_record"; the order lines do not pass
            // through this map.
            mappa.put("id_record", getId_OrderManagment());
            mappa.put("TitoloAzienda",impazienda.getRagioneSociale() );
            mappa.put("TitoloAziendaRiga2",impazienda.getAziendaFullAddress() );
            mappa.put("TitoloAziendaRiga3","PIVA: "+ impazienda.getPartitaIVA()+" CF: "+ impazienda.getCodiceFiscale());
            mappa.put("IBAN", impazienda.getIban());
                // The logo is read from the company's logo URL. ImageIO.read returns null for an
                // unrecognised format, so "imm_logo" can be null.
                INFile fileimmagine = new INFile(impazienda.getUrl_logo(), getWeb_Session());
                InputStream streamLogo = fileimmagine.getInputStream();
                try {
                    BufferedImage image = ImageIO.read(streamLogo);
                    mappa.put("imm_logo", image);
                } finally {
                    closeStream(streamLogo);
                }
                
            report.exportToPDF(mappa);
            return fileToExport;
            } finally {
                closeStream(streamJasper);
                closeStream(streamJasperListaDoc);
                closeStream(streamJasperListaImposte);
            }
        } catch (IOException ex) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
  
}
