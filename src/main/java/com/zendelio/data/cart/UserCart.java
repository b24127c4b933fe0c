/*
 * Keeps a persisted cart header whose totals and status are derived from the UserCartList line
 * rows that share its id_UserCart. After a load with a connection, it finds the customer whose
 * inceptiumUser matches cartDescription and takes that customer's price list. It then writes back
 * each line row and recomputes the totals; before an update it recomputes them again. Two
 * web-exposed methods create line rows, one blank and one for an article code and quantity, and
 * each answers with the line as JSON or with a status name on failure. ClearCart physically
 * deletes the lines and marks the cart EMPTY.
 */
package com.zendelio.data.cart;

import com.zendelio.data.cart.action.PaymentVerifiedType;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserCart extends INBaseRecord{

    @INAnnClass(save="1",type=2,           json_Include = "1")
    private String id_UserCart="";
    
    @INAnnClass(save="1",type=2,           json_Include = "1")
    private String cartTypeCode="";

    /**
     * Neither this nor operationType is assigned anywhere in this class; they change only through
     * their setters.
     */
    @INAnnClass(save="0",type=2,           json_Include = "1")
    private String cartTypeDescription="";

    @INAnnClass(save="0",type=2,           json_Include = "1")
    private String operationType="";

    
    @INAnnClass(save="1",type=2,size=500,  json_Include = "1")
    private String cartDescription="";

    /**
     * This total, the two below it and the three NODiscount totals are overwritten by
     * calcolaTotaleDocumento with sums over this cart's non-deleted UserCartList rows, so values
     * set directly are replaced at the next load or update.
     */
    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalPrice=new BigDecimal(0);            //totale senza imposta

    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalVAT=new BigDecimal(0);              //totale imposta

    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalPriceVAT=new BigDecimal(0);         //totale ivato

    
    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalPriceNODiscount=new BigDecimal(0);  //totale senza imposta

    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalVATNODiscount=new BigDecimal(0);       //totale imposta

    @INAnnClass(save="1",type=10,           json_Include = "1")
    private BigDecimal cartTotalPriceVATNODiscount=new BigDecimal(0);       //totale ivato

    
    
    /**
     * Only "EMPTY" and "FULL" are assigned in this class: FULL when the line sums are non-null,
     * EMPTY when there are no lines or after ClearCart.
     */
    @INAnnClass(save="1",type=2,           json_Include = "1")
    private String cartStatus="EMPTY";

    
    @INAnnClass(save="1",type=5,           json_Include = "1")
    private boolean showAvailability=false;

    @INAnnClass(save="1",type=2,           json_Include = "1")
    private String codPaymentType="";

    @INAnnClass(save="1",type=2,size=500,  json_Include = "1")
    private String paymentTypedescription="";
    
    /**
     * Starts as the string form of PaymentVerifiedType.NOT_VERIFIED; it is kept as a String, so
     * comparisons must use that same string form.
     */
    @INAnnClass(save="1",type=2,size=500,  json_Include = "1")
    private String paymentVerified=PaymentVerifiedType.NOT_VERIFIED.toString();
    
    @INAnnClass(save="1",type=2,size=500,  json_Include = "1")
    private String paymentVerifiedCod="";

    
    @INAnnClass(save="1",type=2,           json_Include = "1")
    private String id_PersonShippingAddress = "";
    
    
    
    //oggetto utente assiciato al carrello
    @INAnnClass(save="0",type=2,           json_Include = "1")
    private String id_CustomersAndSuppliers ="";


    /**
     * @return the cartTotalPriceNODiscount
     */
    public BigDecimal getCartTotalPriceNODiscount() {
        return cartTotalPriceNODiscount;
    }

    /**
     * @param cartTotalPriceNODiscount the cartTotalPriceNODiscount to set
     */
    public void setCartTotalPriceNODiscount(BigDecimal cartTotalPriceNODiscount) {
        this.cartTotalPriceNODiscount = cartTotalPriceNODiscount;
    }

    /**
     * @return the cartTotalVATNODiscount
     */
    public BigDecimal getCartTotalVATNODiscount() {
        return cartTotalVATNODiscount;
    }

    /**
     * @param cartTotalVATNODiscount the cartTotalVATNODiscount to set
     */
    public void setCartTotalVATNODiscount(BigDecimal cartTotalVATNODiscount) {
        this.cartTotalVATNODiscount = cartTotalVATNODiscount;
    }


    /**
     * @return the cartTotalPriceVATNODiscount
     */
    public BigDecimal getCartTotalPriceVATNODiscount() {
        return cartTotalPriceVATNODiscount;
    }

    /**
     * @param cartTotalPriceVATNODiscount the cartTotalPriceVATNODiscount to set
     */
    public void setCartTotalPriceVATNODiscount(BigDecimal cartTotalPriceVATNODiscount) {
        this.cartTotalPriceVATNODiscount = cartTotalPriceVATNODiscount;
    }

    
    
    
    
    //listino associato al cliente e calcolato quando lo si riesce a riconoscere
    private PriceListsRegistry listino=null;

    /**
     * @return the listino
     */
    public PriceListsRegistry getListino() {
        // Null until afterRecordLoad finds a customer for this cart, so callers must handle null.
        return listino;
    }

    /**
     * @param listino the listino to set
     */
    public void setListino(PriceListsRegistry listino) {
        this.listino = listino;
    }

    /**
     * @return the id_CustomersAndSuppliers
     */
    public String getId_CustomersAndSuppliers() {
        // Empty until afterRecordLoad matches a customer record to cartDescription.
        return id_CustomersAndSuppliers;
    }

    /**
     * @param id_CustomersAndSuppliers the id_CustomersAndSuppliers to set
     */
    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    


    /**
     * @return the id_PersonShippingAddress
     */
    public String getId_PersonShippingAddress() {
        return id_PersonShippingAddress;
    }

    /**
     * @param id_PersonShippingAddress the id_PersonShippingAddress to set
     */
    public void setId_PersonShippingAddress(String id_PersonShippingAddress) {
        this.id_PersonShippingAddress = id_PersonShippingAddress;
    }


    /**
     * @return the paymentVerified
     */
    public String getPaymentVerified() {
        return paymentVerified;
    }

    /**
     * @param paymentVerified the paymentVerified to set
     */
    public void setPaymentVerified(String paymentVerified) {
        this.paymentVerified = paymentVerified;
    }
    
       /**
     * @return the paymentVerifiedCod
     */
    public String getPaymentVerifiedCod() {
        return paymentVerifiedCod;
    }

    /**
     * @param paymentVerifiedCod the paymentVerifiedCod to set
     */
    public void setPaymentVerifiedCod(String paymentVerifiedCod) {
        this.paymentVerifiedCod = paymentVerifiedCod;
    }

    
    
    /**
     * @return the paymentTypedescription
     */
    public String getPaymentTypedescription() {
        return paymentTypedescription;
    }

    /**
     * @param paymentTypedescription the paymentTypedescription to set
     */
    public void setPaymentTypedescription(String paymentTypedescription) {
        this.paymentTypedescription = paymentTypedescription;
    }
    

    /**
     * @return the codPaymentType
     */
    public String getCodPaymentType() {
        return codPaymentType;
    }

    /**
     * @param codPaymentType the codPaymentType to set
     */
    public void setCodPaymentType(String codPaymentType) {
        this.codPaymentType = codPaymentType;
    }

    

    /**
     * @return the id_UserCart
     */
    public String getId_UserCart() {
        return id_UserCart;
    }

    /**
     * @param id_UserCart the id_UserCart to set
     */
    public void setId_UserCart(String id_UserCart) {
        this.id_UserCart = id_UserCart;
    }

    /**
     * @return the cartTypeCode
     */
    public String getCartTypeCode() {
        return cartTypeCode;
    }

    /**
     * @param cartTypeCode the cartTypeCode to set
     */
    public void setCartTypeCode(String cartTypeCode) {
        this.cartTypeCode = cartTypeCode;
    }

    /**
     * @return the cartTypeDescription
     */
    public String getCartTypeDescription() {
        return cartTypeDescription;
    }

    /**
     * @param cartTypeDescription the cartTypeDescription to set
     */
    public void setCartTypeDescription(String cartTypeDescription) {
        this.cartTypeDescription = cartTypeDescription;
    }

    /**
     * @return the operationType
     */
    public String getOperationType() {
        return operationType;
    }

    /**
     * @param operationType the operationType to set
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * @return the cartDescription
     */
    public String getCartDescription() {
        return cartDescription;

    }

    /**
     * @param cartDescription the cartDescription to set
     */
    public void setCartDescription(String cartDescription) {
        this.cartDescription = cartDescription;
    }

    /**
     * @return the cartTotalPrice
     */
    public BigDecimal getCartTotalPrice() {
        return cartTotalPrice;
    }

    /**
     * @param cartTotalPrice the cartTotalPrice to set
     */
    public void setCartTotalPrice(BigDecimal cartTotalPrice) {
        this.cartTotalPrice = cartTotalPrice;
    }

    /**
     * @return the cartTotalVAT
     */
    public BigDecimal getCartTotalVAT() {
        return cartTotalVAT;
    }

    /**
     * @param cartTotalVAT the cartTotalVAT to set
     */
    public void setCartTotalVAT(BigDecimal cartTotalVAT) {
        this.cartTotalVAT = cartTotalVAT;
    }

    /**
     * @return the cartTotalPriceVAT
     */
    public BigDecimal getCartTotalPriceVAT() {
        return cartTotalPriceVAT;
    }

    /**
     * @param cartTotalPriceVAT the cartTotalPriceVAT to set
     */
    public void setCartTotalPriceVAT(BigDecimal cartTotalPriceVAT) {
        this.cartTotalPriceVAT = cartTotalPriceVAT;
    }

    /**
     * @return the cartStatus
     */
    public String getCartStatus() {
        return cartStatus;
    }

    /**
     * @param cartStatus the cartStatus to set
     */
    public void setCartStatus(String cartStatus) {
        this.cartStatus = cartStatus;
    }
    
    
    /**
     * @return the showAvailability
     */
    public boolean isShowAvailability() {
        return showAvailability;
    }

    /**
     * @param showAvailability the showAvailability to set
     */
    public void setShowAvailability(boolean showAvailability) {
        this.showAvailability = showAvailability;
    }
    
    
    
    
    
        
    /**
     * Totals are recomputed from the line rows before every update, so the stored header totals
     * and status match the lines at that moment; this needs getSql_connection() to be set, because
     * calcolaTotaleDocumento prepares its query on it.
     */
    public void beforeRecordUpdate() {
        calcolaTotaleDocumento();
    
    }

    
   
    
    
    @Override
    public void afterRecordLoad(){
        // Without a connection nothing is resolved: the customer id stays empty, listino stays
        // null and the totals keep their loaded values.
        if (this.getSql_connection()!=null)
        {
            try{
                //ricerco il cliente associato a questo carrello
                
                CustomersAndSuppliers person=(CustomersAndSuppliers)INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(this.getSql_connection(), CustomersAndSuppliers.class, "inceptiumUser",this.getCartDescription());
                
                // When no customer matches, the previous customer id and listino are left
                // unchanged.
                if (person!=null) {
                    setId_CustomersAndSuppliers(person.getId_CustomersAndSuppliers());
                    listino=person._getPriceList();
                }
                
                // Single quotes and backslashes are stripped from the id before it goes into the
                // where clause; for example an id of 12'3 is searched as 123. The clause filters
                // on the cart id only.
                List<INAbstractRecordObject> listacarrello=INFactoryRecords.getNewIstance(this.getWeb_Session()).getRecordsObjects("where id_UserCart='"+this.getId_UserCart().replaceAll("['\\\\]", "")+"'", "", "", UserCartList.class);
                // Each line row is written back with updateCurrentIDToDB(true) before the totals
                // are summed, so the sums read whatever those writes stored.
                for (INAbstractRecordObject single : listacarrello) {
                    UserCartList ul=(UserCartList)single;
                    ul.updateCurrentIDToDB(true);
                }
                calcolaTotaleDocumento();
                
            }catch(Exception e){
                // Any exception here is logged and swallowed; steps already done stay applied and
                // the later ones are skipped, including the recalculation of the totals.
                Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
            }
            
        }
    }
   
    
    /**
     * Sums six amount columns over this cart's UserCartList rows whose record_deleted is false.
     * The id is bound as a parameter, so it needs no stripping here.
     */
    private void calcolaTotaleDocumento(){
         //CALCOLO IL TOTALE DEL DOCUMENTO
        try {
            String strQuery="select "
                    + "sum(articlepricetot) as cartTotalPrice,\n" +
                    "sum(articletottax) as cartTotalVAT,\n" +
                    "sum(articlePriceTotVat) as cartTotalPriceVAT,\n" +
                    
                    "sum(articlepricetot_NO_discount) as cartTotalPrice_NO_discount,\n" +
                    "sum(articletottax_NO_discount) as cartTotalVAT_NO_discount,\n" +
                    "sum(articlePriceTotVat_NO_discount) as cartTotalPriceVAT_NO_discount\n" +
                    
                    "from UserCartList ucl \n" +
                    "where record_deleted = false and id_UserCart = ?";
            PreparedStatement st = this.getSql_connection().prepareStatement(strQuery);
            st.setString(1, getId_UserCart());
            ResultSet rs=st.executeQuery();
            // A SUM over zero matching rows yields one row with NULL values, so a null
            // cartTotalPrice is treated as an empty cart. Example: two lines with articlepricetot
            // 10.00 and 5.50 give cartTotalPrice 15.50 and status FULL.
            if (rs.next() && rs.getBigDecimal("cartTotalPrice")!=null){
                final BigDecimal cartTotalPrice_db=rs.getBigDecimal("cartTotalPrice");
                
                
                final BigDecimal cartTotalPriceVAT_db=rs.getBigDecimal("cartTotalPriceVAT");
                
                final BigDecimal cartTotalVAT_db=rs.getBigDecimal("cartTotalVAT");
                setCartTotalPrice(cartTotalPrice_db);
                setCartTotalPriceVAT(cartTotalPriceVAT_db);
                setCartTotalVAT(cartTotalVAT_db);
                
                
                
                //importo visulizzati senza sconto
                setCartTotalPriceNODiscount(rs.getBigDecimal("cartTotalPrice_NO_discount"));
                setCartTotalPriceVATNODiscount(rs.getBigDecimal("cartTotalPriceVAT_NO_discount"));
                setCartTotalVATNODiscount(rs.getBigDecimal("cartTotalVAT_NO_discount"));
                
                
                
                //setto il carrello come PIENO
                setCartStatus("FULL");
            }else{
                // With no rows or a null sum, all six totals are zeroed and the cart is EMPTY.
                setCartTotalPrice(BigDecimal.ZERO);
                setCartTotalPriceVAT(BigDecimal.ZERO);
                setCartTotalVAT(BigDecimal.ZERO);
                setCartTotalPriceNODiscount(BigDecimal.ZERO);
                setCartTotalPriceVATNODiscount(BigDecimal.ZERO);
                setCartTotalVATNODiscount(BigDecimal.ZERO);
                setCartStatus("EMPTY");
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            // On SQL failure the error is logged and all totals and the status keep their previous
            // values.
            Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Physically deletes every line row of this cart, including rows flagged record_deleted, and
     * marks the cart EMPTY. The totals fields are not touched here; they are zeroed only at the
     * next calcolaTotaleDocumento.
     */
    public boolean ClearCart(){
        boolean rest=false;
        try {
            PreparedStatement st = this.getSql_connection().prepareStatement("delete from UserCartList where id_UserCart=?");
            st.setString(1, getId_UserCart());
            // executeUpdate returns the number of deleted rows, so this is true even when zero
            // rows were deleted. The result is false when preparing or running the delete throws,
            // and in that case the status is not changed.
            rest = st.executeUpdate() >= 0;
            setCartStatus("EMPTY");
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rest;
    }
    
    
    /**
     * Loads the line rows of this cart on this record's connection. The id is stripped of quotes
     * and backslashes as in afterRecordLoad, and the where clause does not filter on
     * record_deleted.
     */
    public  List<INAbstractRecordObject> _getUserCartList(){
        List<INAbstractRecordObject> listaArticoliNelCarrello=INFactoryRecords.getNewIstance(this.getWeb_Session()).getRecordsObjects(this.getSql_connection(),"where id_UserCart='"+this.getId_UserCart().replaceAll("['\\\\]", "")+"'","","",UserCartList.class);
        return  listaArticoliNelCarrello;
    }
    
    

    
    
  
    /**
     * Web-exposed: inserts one blank UserCartList row for the id_UserCart request parameter and
     * returns that row as JSON, or the status name when the insert does not report
     * SQL_UPDATE_SUCCESS.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewCartList(INHttpRequestParams param,INWebSession session)  throws UnsupportedEncodingException{
        String str_id_cart=param.getNoNullParamValue("id_UserCart");
        

        UserCartList newlink=new UserCartList();
        // Only single quotes are removed here, while the where clauses also strip backslashes.
        newlink.setId_UserCart(str_id_cart.replaceAll("'", ""));
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        
        // The row is inserted on the session connection because its generated id is read back from
        // that same connection right after, so the JSON carries the new row's key.
        SQL_EXECUTE_STATUS status=newlink.addToDB();
        if (status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
            return status.toString();
        }
        
        //recupero dal database il nuovo record apena caricato.
        newlink.setId_UserCartList(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }
    
    
    
    /**
     * Web-exposed: adds the given quantity of article codTot to cart id_UserCart, either merging
     * into an existing non-gift line or inserting a new one. It returns the line as JSON, or an
     * SQL_EXECUTE_STATUS name on any failure.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _addNewArticle(INHttpRequestParams param,INWebSession session)  throws UnsupportedEncodingException{
        String str_id_cart=param.getNoNullParamValue("id_UserCart");
        String codtott=param.getNoNullParamValue("codTot");
        String quantita=param.getNoNullParamValue("quantity");
        
        
        double qua=0;
        double vat=0;
        String codVat="";
        boolean sizeAndColors=false;
        
        
        
        // An empty or non-numeric quantity makes Double.valueOf throw, so the call ends with
        // SQL_UPDATE_ERROR before any database access.
        try{
            qua=Double.valueOf(quantita);
        }catch(NumberFormatException e){
            Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, e);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        }
        
        
        
        try {
            // The article's VAT rate, VAT code and sizes-and-colors flag come from the first
            // QArticlesRegistrySizeColor row for codTot. An unknown code returns SQL_UPDATE_ERROR
            // and nothing is written.
            PreparedStatement st = session.getCnn_sql().prepareStatement("Select * from QArticlesRegistrySizeColor where codTot=?");
            st.setString(1, codtott);
            final ResultSet rs = st.executeQuery();
            if (rs.next()){
                vat=rs.getDouble("vat");
                codVat=rs.getString("codVat");
                sizeAndColors=rs.getBoolean("sizesAndColors");
            }else{
                rs.close();
                st.close();
                return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(UserCart.class.getName()).log(Level.SEVERE, null, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR.toString();
        }
        
        
        
        // Stays an error unless the update or insert below reports otherwise.
        SQL_EXECUTE_STATUS status=SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        
        //se esiste gia questo articolo nel carrello e non e un regalo, allora lo incremento
        //(apici e backslash rimossi dai parametri per non alterare la clausola where)
        UserCartList newlink=(UserCartList)INFactoryRecords.getNewIstance(session).getSingleRecordObject( UserCartList.class,"where id_UserCart='"+str_id_cart.replaceAll("['\\\\]", "")+"' and codTot='"+codtott.replaceAll("['\\\\]", "")+"' and articleGift=false and record_deleted=false",true);
        // Gift lines and deleted lines are never merged into, so adding an article that is already
        // present only as a gift creates a separate line.
        if (newlink!=null){
            //incremento solo quantita
            newlink.setCartQuantity(newlink.getCartQuantity()+qua);
            newlink.priceUpdate();
            status=newlink.updateCurrentIDToDB(true);
        }else{
            newlink=new UserCartList();
            newlink.setId_UserCart(str_id_cart.replaceAll("'", ""));
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            newlink.setCodTot(codtott);
            newlink.setCartQuantity(qua);
            
            // The unit price comes from ArticlesUtility for the session user and the requested
            // quantity. priceUpdate runs after price, VAT and quantity are all set, so the
            // inserted row carries the computed amounts.
            newlink.setArticlePrice(ArticlesUtility.getNewInstance(session).getArticlePriceOfSessionUser(codtott, qua, null));
            newlink.setVat(vat);

            newlink.setCodVat(codVat);
            newlink.setSizesAndColors(sizeAndColors);

            newlink.priceUpdate();
            status=newlink.addToDB();
            //recupero dal database il nuovo record apena caricato.
            newlink.setId_UserCartList(newlink._getLastInsertIDInConnection());
        }
        
        
        
        // On both paths a non-success status returns its name instead of JSON.
        if (status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
            return status.toString();
        }
        
        return newlink.toJsonString();
    }
    

    public boolean _isRecordUserDependent() {
        return true;        
    }

    public List<Class> _getClassDependentTable() {
        // No dependent table classes are declared; null is returned, not an empty list.
        return null;
    }
}
