/*
 * Stores a goods movement header, either a load or an unload, whose lines are GoodsManagementList
 * rows sharing its id_GoodsManagement. Before an update, the movement and operation types are
 * copied from the GoodsMovementType named by movementCode. After a full update, the lines receive
 * the header's operation type, date and order code. A production load then regenerates one
 * raw-material unloading header per line, and the quantities of the affected article colors are
 * recomputed. Web-exposed methods attach documentaries, notes, notifications or new lines.
 * _createDocumentManagement turns the movement into a document holding only quantities not yet
 * documented.
 */
package com.zendelio.data.goodsman;

import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.INJSonUtility;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GoodsManagement extends INBaseRecord {

    /**
     * Links this header to its lines, documentaries, notes and notifications; every lookup in
     * these methods filters on this value.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_GoodsManagement = "";

    /**
     * Looked up as codMovement in GoodsMovementType before each update. The value UNLOADING_BM
     * marks headers generated from a production load, and actionEventCancelUpdate refuses to
     * cancel those.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String movementCode = ""; // riferimento al codice di movimento

    /**
     * Replaced from GoodsMovementType before update and then copied onto every live line.
     * PRODUCTION_LOAD triggers the raw-material unloading, and generated headers carry UNLOADING.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String operationType = ""; // scarico o carico

    /**
     * Replaced by the movement type's description before each update whenever a matching type
     * exists.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String movementType = ""; // descrizione del tipo di movimento

    /**
     * Key into CustomersAndSuppliers; it is passed on to generated unloading headers and to the
     * document built from this movement.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String personCode = "";

    /**
     * Unlike the other fields its save attribute is "0"; it is filled after each load from the
     * person's full description.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String personDescription = "";

    /**
     * Epoch milliseconds, defaulting to creation time; written onto every line after update and
     * copied to generated unloading headers and their lines.
     */
    @INAnnClass(save = "1", type = 3, size = 254, json_Include = "1")
    private long operationDate = System.currentTimeMillis();

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String documentNumber = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String lotNumber = "";

    /**
     * Epoch milliseconds, defaulting to creation time; _createDocumentManagement formats it as a
     * date into the generated document's note.
     */
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long documentDate = System.currentTimeMillis();

    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String movmentNote_64 = "";

    /**
     * On a generated unloading header, holds the id of the production-load line it came from;
     * saving or cancelling that production load deletes headers by this value.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_GoodsManagementList = "";

    /**
     * Copied onto every live line after update; when non-empty, _createDocumentManagement looks up
     * the order by it to take the payment type.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderCode = "";

    /**
     * Zero by default, unlike the other two dates, which start at creation time.
     */
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long orderDate = 0;
    
    /**
     * Generated unloading headers store here the article description, the production lot and the
     * id of the source movement.
     */
    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String movementDescription = "";

    public GoodsManagement() {
    }

    public String getMovementDescription() {
        return movementDescription;
    }

    public void setMovementDescription(String movementDescription) {
        this.movementDescription = movementDescription;
    }
    
    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getId_GoodsManagementList() {
        return id_GoodsManagementList;
    }

    public void setId_GoodsManagementList(String id_GoodsManagementList) {
        this.id_GoodsManagementList = id_GoodsManagementList;
    }

    public String getMovmentNote_64() {
        return movmentNote_64;
    }

    public void setMovmentNote_64(String movmentNote_64) {
        this.movmentNote_64 = movmentNote_64;
    }

    public String getId_GoodsManagement() {
        return id_GoodsManagement;
    }

    public void setId_GoodsManagement(String id_GoodsManagement) {
        this.id_GoodsManagement = id_GoodsManagement;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    public long getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(long documentDate) {
        this.documentDate = documentDate;
    }

    public String getMovementCode() {
        return movementCode;
    }

    public void setMovementCode(String movementCode) {
        this.movementCode = movementCode;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    /**
     * Fills the derived person description once the stored values are in place.
     */
    public void afterRecordLoad() {
        caricaCampiVirtuali();
    }

    /**
     * Soft updates skip all three steps. The order matters: lines first take the header's values,
     * then the unloading is regenerated, and last the colors of this header's own line articles
     * are recomputed.
     */
    public void afterRecordUpdate() {
        if (!_isSoftUpdate()) {
            updateGoodsManagementList();
            unloadingBasicMaterials();
            updateColorQuantity();
        }
    }

    /**
     * Values set by the caller are overwritten whenever a type with this code exists; with no
     * match, both fields keep their current values. Because afterRecordUpdate branches on
     * operationType, this lookup decides whether a save triggers raw-material unloading.
     */
    public void beforeRecordUpdate() {
        GoodsMovementType type = (GoodsMovementType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), GoodsMovementType.class, "codMovement", movementCode);
        if (type != null) {
            setMovementType(type.getMovementDescription());
            setOperationType(type.getOperationType());
        }
    }

    /**
     * An empty personCode skips the lookup, and a missing person leaves the description unchanged.
     * Any exception is logged and the description is left as it was.
     */
    private void caricaCampiVirtuali() {
        try {
            if (!personCode.isEmpty()) {
                CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), CustomersAndSuppliers.class, "personCode", personCode);
                if (person != null) {
                    setPersonDescription(person.getPersonFullDescription());
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * For each line, finds the ArticlesColors whose fullCodeProduct equals the line's codTot, has
     * it recompute its quantity and writes it back. Lines without a color are skipped. An
     * exception stops the loop and is only logged.
     */
    private void updateColorQuantity() {
        try {
            List<INAbstractRecordObject> lista_prodotti_assemblati = INFactoryRecords.getNewIstance(getWeb_Session()).
                    getRecordsObjects(getSql_connection(), "where id_GoodsManagement='" + sqlLiteral(id_GoodsManagement) + "'", "", "", GoodsManagementList.class);
            for (INAbstractRecordObject singolo_ass : lista_prodotti_assemblati) {
                GoodsManagementList movart = (GoodsManagementList) singolo_ass;

                ArticlesColors colore = (ArticlesColors) INFactoryRecords.getNewIstance(getWeb_Session()).
                        getSingleRecordObject(getSql_connection(), ArticlesColors.class, "fullCodeProduct", movart.getCodTot(), true);
                if (colore != null) {
                    colore.updateColorQuantity();
                    colore.updateCurrentIDToDB(true);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Generated unloading headers get a message box and no deletion. Every other case returns
     * null, after the clean-up for production loads.
     */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        //Se il movimento e` di carico di produzione non posso eliminare questo documento
        if (movementCode.equalsIgnoreCase("UNLOADING_BM")) {
            return new INActionEvt_ShowMessageBox("Questo movimento Non pu\u00f2 essere cancellato o modificato. E' stato generato da un carico di produzione!!!");
        }
        // Before a production load is cancelled, the unloading headers generated from each of its
        // lines are deleted with their lines. This happens whatever deleteRecord says.
        if (operationType.equalsIgnoreCase("PRODUCTION_LOAD")) {
            // Each production line's id is the id_GoodsManagementList stored on the unloading
            // header generated from it.
            List<INAbstractRecordObject> lista_prodotti_assemblati = INFactoryRecords.getNewIstance(getWeb_Session()).
                    getRecordsObjects(getSql_connection(), "where id_GoodsManagement='" + sqlLiteral(id_GoodsManagement) + "'", "", "", GoodsManagementList.class);
            for (INAbstractRecordObject singolo_ass : lista_prodotti_assemblati) {
                GoodsManagementList assem = (GoodsManagementList) singolo_ass;
                // Lines are deleted before headers because the subquery reaches them through
                // headers that still carry the line id. Reversing the order would leave those
                // lines behind.
                try (PreparedStatement stl = getSql_connection().prepareStatement("delete from GoodsManagementList where id_GoodsManagement in (select id_GoodsManagement from GoodsManagement where id_GoodsManagementList=?)");
                        PreparedStatement st = getSql_connection().prepareStatement("delete from GoodsManagement where id_GoodsManagementList=?")) {
                    stl.setString(1, assem.getId_GoodsManagementList());
                    stl.execute();
                    st.setString(1, assem.getId_GoodsManagementList());
                    st.execute();
                } catch (SQLException ex) {
                    // A failure on one line is logged, and the remaining lines are still
                    // processed.
                    Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return null;
    }

    /*
     * Cancello i dettagli generati dal carico di produzione
     */
    private void unloadingBasicMaterials() {

        //Creo lo scarico delle materie prime solo se il movimento e` un carico di produzione
        if (operationType.equalsIgnoreCase("PRODUCTION_LOAD")) {
            // Each save rebuilds the unloading from scratch. The headers and lines made by the
            // previous save are deleted first, so repeated saves of the same production load do
            // not add up.
            try {
                List<INAbstractRecordObject> lista_prodotti_assemblati = INFactoryRecords.getNewIstance(getWeb_Session()).
                        getRecordsObjects(getSql_connection(), "where id_GoodsManagement='" + sqlLiteral(id_GoodsManagement) + "'", "", "", GoodsManagementList.class);

                //Ho una lista di articoli caricati sulla pagina di carico
                for (INAbstractRecordObject singolo_ass : lista_prodotti_assemblati) {

                    //Singolo articolo caricato
                    GoodsManagementList assem = (GoodsManagementList) singolo_ass;
                    System.out.println("-> Elimino carichi relativi" + assem.getId_GoodsManagementList());

                    //CANCELLO TUTTI I MOVIMENTI CHE SONO STATI GENERATI DAL MOVIMENTO ORIGINARIO
                    try (PreparedStatement stl = getSql_connection().prepareStatement("delete from GoodsManagementList where id_GoodsManagement in (select id_GoodsManagement from GoodsManagement where id_GoodsManagementList=?)");
                            PreparedStatement st = getSql_connection().prepareStatement("delete from GoodsManagement where id_GoodsManagementList=?")) {
                        // As in actionEventCancelUpdate, the lines are deleted first so the
                        // subquery can still find them through their headers.
                        stl.setString(1, assem.getId_GoodsManagementList());
                        stl.execute();
                        st.setString(1, assem.getId_GoodsManagementList());
                        st.execute();
                    } catch (SQLException ex) {
                        Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
                    }

//ARTICOLO DA CUI E` STATO CREATO L'ARTICOLO PRESENTE SUL MOVIMENTO CORRENTE
                    ArticlesColors colore = (ArticlesColors) INFactoryRecords.getNewIstance(getWeb_Session()).
                            getSingleRecordObject(getSql_connection(), ArticlesColors.class, "fullCodeProduct", assem.getCodTot(), true);
                    // A line whose codTot has no ArticlesColors produces no unloading, and so does
                    // an article with no assembly list.
                    if (colore != null) {
                        System.out.println("-> carico lista assemblato" + colore.getFullCodeProduct());

                        // Estraggo la lista delle materie che sono state usate per creare l'assemblato
                        List<INAbstractRecordObject> lista_materie_prime = INFactoryRecords.getNewIstance(getWeb_Session()).
                                getRecordsObjects(getSql_connection(), "where id_ArticlesColors='" + sqlLiteral(String.valueOf(colore.getId_ArticlesColors())) + "'", "", "", ArticleRegistryAssembledList.class);

                        //Se ho 1 record scarico almeno l'articolo singolo
                        if (lista_materie_prime.size() > 0) {

//Ottengo la descrizione completa dell'articolo
                            String articleDes = ArticlesUtility.getNewInstance(null).getArticleFullDescriptionFromCodTot(getSql_connection(), assem.getCodTot());
                            // The internal log is written only when a session exists; a logging
                            // failure is recorded and does not stop the unloading.
                            if (getWeb_Session() != null) {
                                try {
                                    getWeb_Session().getFactoryInternalLog().log("Create Goods Movement of -> " + articleDes);
                                } catch (Exception ex) {
                                    Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }

                            System.out.println("-> Creo nuovo momentento di scarico" + colore.getFullCodeProduct());
                            // One unloading header is created per production line and tagged with
                            // UNLOADING_BM and the line's id, so later saves and cancellations can
                            // find and delete it. It inherits the operation date and the person of
                            // the production load.
                            GoodsManagement newmov = new GoodsManagement();
                            newmov.setSql_connection(getSql_connection());
                            newmov.setWeb_Session(getWeb_Session());
                            newmov.setMovementCode("UNLOADING_BM");
                            newmov.setOperationType("UNLOADING");
                            newmov.setMovementType("Scarico materie prime");
                            newmov.setOperationDate(getOperationDate());
                            newmov.setPersonCode(getPersonCode());
                            newmov.setMovementDescription("Scarico: " + articleDes + " - " + assem.getProductionLot() + " - Mov: " + getId_GoodsManagement());
                            newmov.setId_GoodsManagementList(assem.getId_GoodsManagementList());
                            // The header is stored before its lines because each line takes
                            // newmov._getPrimaryKeyID() as its id_GoodsManagement.
                            newmov.addToDB();

                            for (INAbstractRecordObject materiaprima : lista_materie_prime) {
                                ArticleRegistryAssembledList mat = (ArticleRegistryAssembledList) materiaprima;
                                System.out.println("-> Creo nuovo momentento di scarico -> aggiungo -> " + mat.getCodTot());
                                //Aggiungo la riga di scarico articolo singolo

                                GoodsManagementList listasingola = new GoodsManagementList();
                                listasingola.setSql_connection(getSql_connection());
                                listasingola.setWeb_Session(getWeb_Session());
                                listasingola.setId_GoodsManagement(newmov._getPrimaryKeyID());
                                listasingola.setCodTot(mat.getCodTot());
                                // The quantity is the per-unit amount in the assembly times the
                                // produced quantity; 2.5 per unit and 4 produced give an unloading
                                // of 10.
                                listasingola.setMovementQuantity(mat.getQuantity() * assem.getMovementQuantity());
                                listasingola.setOperationType("UNLOADING");
                                listasingola.setOperationDate(newmov.getOperationDate());
                                listasingola.addToDB();
                                listasingola.updateCurrentIDToDB(true);

                                // Each raw material's color is recomputed right after its
                                // unloading line is stored; raw materials without a color record
                                // are skipped.
                                ArticlesColors colore_new = (ArticlesColors) INFactoryRecords.getNewIstance(getWeb_Session()).
                                        getSingleRecordObject(getSql_connection(), ArticlesColors.class, "fullCodeProduct", mat.getCodTot(), true);
                                if (colore_new != null) {
                                    System.out.println("-> Aggiorno  " + colore_new.getFullCodeProduct());
                                    colore_new.updateColorQuantity();
                                    colore_new.updateCurrentIDToDB(true);
                                }

                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception ends the whole regeneration and is logged; what was already
                // deleted or created stays as it is.
                Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Only lines with record_deleted false are touched. A failed statement is logged and does not
     * undo the header update.
     */
    private void updateGoodsManagementList() {
        try {
            PreparedStatement st = getSql_connection().prepareStatement("update GoodsManagementList set operationType=?,operationDate=?, orderCode=?  where id_GoodsManagement=? and record_deleted=false");
            st.setString(1, operationType);
            st.setLong(2, operationDate);
            st.setString(3, orderCode);
            st.setString(4, id_GoodsManagement);
            st.execute();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(GoodsManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Links a new Documentary to the movement id from the request, with single quotes stripped. It
     * does not look the movement up first, unlike _getNewNote and _getNewNotification. On failure
     * it returns the insert status text; otherwise it returns the record as JSON, with the id read
     * from the connection's last insert.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_GoodsManagement");
        Documentary newlink = new Documentary();
        newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
        newlink.setClass_TableRef(GoodsManagement.class.getCanonicalName());
        newlink.setDocumentary_Date(System.currentTimeMillis());
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }

    /**
     * Adds an empty line under the movement id from the request, with single quotes stripped, and
     * returns the same way as _getNewDocumentary.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewGoodsList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_goods = param.getNoNullParamValue("id_GoodsManagement");

        GoodsManagementList newlink = new GoodsManagementList();
        newlink.setId_GoodsManagement(str_id_goods.replaceAll("'", ""));
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        newlink.setId_GoodsManagementList(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }

    /**
     * Does nothing without a web session. The document copies the movement's person and operation
     * date and, when the order is found, its payment type and description.
     */
    public void _createDocumentManagement() {
        if (getWeb_Session() != null) {
            OrderManagment order = null;
            String codicePagamento = "";
            // The payment code and description come from the order only when an order code is set
            // and the order exists; otherwise they stay empty.
            if (getOrderCode()!=null && !getOrderCode().isEmpty()) {
                order = (OrderManagment) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), OrderManagment.class, "orderCode", getOrderCode(), true);
                if (order != null) {
                    codicePagamento = order.getCodPaymentType();
                }
            }
            String codMovGenera = "";
            // The document's movement code is the type's codMovementAutoGen, not this movement's
            // own code; with no matching type it stays empty.
            GoodsMovementType typemov = (GoodsMovementType) INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(GoodsMovementType.class, "where codMovement='" + sqlLiteral(this.getMovementCode()) + "'");
            if (typemov != null) {
                codMovGenera = typemov.getCodMovementAutoGen();
            }
            
            DocumentManagement docManagement = new DocumentManagement();
            docManagement.setWeb_Session(getWeb_Session());
            docManagement.setSql_connection(getSql_connection());
            docManagement.setId_GoodsManagement(getId_GoodsManagement());
            docManagement.setDocumentDate(System.currentTimeMillis());
            docManagement.setPersonCode(getPersonCode());
            docManagement.setPersonDescription(getPersonDescription());
            docManagement.setGoodsOperationDate(getOperationDate());
            docManagement.setMovementCode(codMovGenera);
            // The note is stored as a Base64 string holding the movement id and its formatted
            // document date.
            docManagement.setMovmentNote_64(INJSonUtility.getNewInstance().getBase64String("Riferimento Mov -> "+getId_GoodsManagement()+"\ndel "+INJSonUtility.getNewInstance().getDateFromTimeStamp(getDocumentDate())));
            docManagement.setCodPaymentType(codicePagamento);
            docManagement.setPaymentTypedescription(order != null ? order.getPaymentTypedescription() : "");
            // The header is stored before the loop because each document line takes its id; it is
            // removed below if no line is added.
            docManagement.addToDB();
            // For each line, the query sums the quantities already placed on documents for the
            // same article, movement, price and lot. Only the remainder is carried over, so a line
            // split across several documents is never counted twice.
            try (PreparedStatement st = getWeb_Session().getCnn_sql().prepareStatement("select codTot, id_GoodsManagement, sum(movementQuantity) as quatot from DocumentManagementList WHERE codTot =? and record_deleted=false and id_GoodsManagement=? and articlePrice=? and productionLot=? group by codTot,id_GoodsManagement ")) {
                List<INAbstractRecordObject> lista = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects(getWeb_Session().getCnn_sql(), "where id_GoodsManagement='" + sqlLiteral(this.getId_GoodsManagement()) + "'", "", "", GoodsManagementList.class);
                double totmovmentQua = 0;
                int articoliAggiunti = 0;
                //CICLA GLI ARTICOLI PRESENTI SUL MOVIMENTO
                for(INAbstractRecordObject singolaRiga:lista){
                    GoodsManagementList singola = (GoodsManagementList) singolaRiga;
                    // Reset for each line, so a line with no earlier document rows counts as
                    // nothing already documented.
                    totmovmentQua = 0;
                    st.setString(1, singola.getCodTot());
                    st.setString(2, getId_GoodsManagement());
                    st.setObject(3, singola.getArticlePrice());
                    st.setString(4, singola.getProductionLot());
                    ResultSet rs = st.executeQuery();
                    if (rs.next()) {
                        totmovmentQua = rs.getDouble("quatot");
                    }
                    rs.close();
                    // A line of 10 with 6 already documented adds 4; with 10 or more already
                    // documented, the line is skipped.
                    if(!(singola.getMovementQuantity()-totmovmentQua > 0)){
                        continue;
                    }
                    DocumentManagementList singolomov = new DocumentManagementList();
                    singolomov.setId_DocumentManagement(docManagement.getId_DocumentManagement());
                    singolomov.setWeb_Session(getWeb_Session());
                    singolomov.setSql_connection(getWeb_Session().getCnn_sql());
                    singolomov.setId_GoodsManagement(getId_GoodsManagement());
                    singolomov.setCodTot(singola.getCodTot());
                    singolomov.setAutoPriceFromPriceList(singola.isAutoPriceFromPriceList());
                    singolomov.setMovementQuantity(singola.getMovementQuantity()-totmovmentQua);
                    singolomov.setArticlePrice(singola.getArticlePrice());
                    singolomov.setCodVat(singola.getCodVat());
                    singolomov.setVat(singola.getVat());
                    singolomov.setProductionLot(singola.getProductionLot());
                    singolomov.addToDB();
                    singolomov.updateCurrentIDToDB(true);
                    articoliAggiunti++;
                } // FINE CICLO ARTICOLI MOVIMENTO
                docManagement.setId_GoodsManagement(getId_GoodsManagement()); // Confido sempre il riferimento alla bolla in fattura
                docManagement.updateCurrentIDToDB(true);
                // When no quantity remains for any line, the header is deleted definitively;
                // calling this again on a fully documented movement leaves no empty header.
                if(articoliAggiunti==0){
                    // Nessun articolo aggiunto, cancello la testata
                    docManagement.deleteRecordDefinitive();
                }
            } catch (SQLException ex) {
                // A SQL failure stops adding lines and is logged; the header and any lines already
                // stored remain.
                Logger.getLogger(OrderManagment.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reads the movement from the session's last soft-updated record for this id, not from the
     * database. With none, it returns SQL_RECORD_NOT_FOUND and creates no note. The reference text
     * combines the id, movement and operation types, person, operation date and order code.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_GoodsManagement");
        GoodsManagement goods = (GoodsManagement) session.getLastSoftUpdateRecord(GoodsManagement.class, st_cust);
        if (goods != null) {
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
            newlink.setClass_TableRef(GoodsManagement.class.getCanonicalName());
            newlink.setNote_Date(System.currentTimeMillis());
            newlink.setDescription_record_Ref("Rif Documento: " + goods.getId_GoodsManagement() + " - " + goods.getMovementType() + " - " + goods.getOperationType() + " - " + goods.getPersonDescription() + " - " + INJSonUtility.getNewInstance().getDateFromTimeStamp(goods.getOperationDate()) + " Rif Ordine: " + goods.getOrderCode());
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        }
        return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
    }

    /**
     * Unlike _getNewNote, reads the movement from the database by id and links the notification to
     * the session's current app class; its reference text omits the order code.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_GoodsManagement");
        GoodsManagement goods = (GoodsManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), GoodsManagement.class, "id_GoodsManagement", st_cust);
        if (goods != null) {
            INNotification goods_notification = new INNotification();
            goods_notification.setWeb_Session(session);
            goods_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            goods_notification.setId_record_Ref(st_cust.replaceAll("'", ""));
            goods_notification.setClass_TableRef(GoodsManagement.class.getCanonicalName());
            goods_notification.setRecord_ref_detail("Rif Documento: " + goods.getId_GoodsManagement() + " - " + goods.getMovementType() + " - " + goods.getOperationType() + " - " + goods.getPersonDescription() + " - " + INJSonUtility.getNewInstance().getDateFromTimeStamp(goods.getOperationDate()));
            goods_notification.setSql_connection(session.getCnn_sql());
            SQL_EXECUTE_STATUS status = goods_notification.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }

            goods_notification.setId_INNotification(goods_notification._getLastInsertIDInConnection());
            return goods_notification.toJsonString();
        }
        return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
    }

    /**
     * Returns the three record classes that the web methods above attach to a movement by record
     * id and class name.
     */
    public List<Class> _getClassToCallAfterMyModify() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(INNotification.class);
        lista.add(Documentary.class);
        lista.add(Inc_Note.class);
        return lista;
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }

    /**
     * Escapes a value for the single-quoted literals built into where clauses: backslashes are
     * doubled and each quote is doubled, so a'b\c becomes a''b\\c. A null value gives an empty
     * string.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
