package com.zendelio.data.orderman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class OrderMovementType extends INBaseRecord {

    /**
     * codMovement is the value matched against OrderManagment.orderTypeCode by the QOrderManagment
     * join and the QOrderManagmentLeftOver lookup.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_OrderMovementType = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codMovement = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String operationType = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String orderDescription = "";
    /**
     * Selected as showAutoNotification by the QOrderManagment query.
     */
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean showAutoNotification = false;
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String codMovementAutoGen = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String desMovementAutoGen = "";

    //DATI per i codici mail
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String codMailHeaders = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String desMailHeaders = "";

    public OrderMovementType() {
    }

    public String getCodMovementAutoGen() {
        return codMovementAutoGen;
    }

    public void setCodMovementAutoGen(String codMovementAutoGen) {
        this.codMovementAutoGen = codMovementAutoGen;
    }

    public String getDesMovementAutoGen() {
        return desMovementAutoGen;
    }

    public void setDesMovementAutoGen(String desMovementAutoGen) {
        this.desMovementAutoGen = desMovementAutoGen;
    }

    public boolean isShowAutoNotification() {
        return showAutoNotification;
    }

    public void setShowAutoNotification(boolean showAutoNotification) {
        this.showAutoNotification = showAutoNotification;
    }

    public String getId_OrderMovementType() {
        return id_OrderMovementType;
    }

    public void setId_OrderMovementType(String id_OrderMovementType) {
        this.id_OrderMovementType = id_OrderMovementType;
    }

    public String getCodMovement() {
        return codMovement;
    }

    public void setCodMovement(String codMovement) {
        this.codMovement = codMovement;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getCodMailHeaders() {
        return codMailHeaders;
    }

    public void setCodMailHeaders(String codMailHeaders) {
        this.codMailHeaders = codMailHeaders;
    }

    public String getDesMailHeaders() {
        return desMailHeaders;
    }

    public void setDesMailHeaders(String desMailHeaders) {
        this.desMailHeaders = desMailHeaders;
    }

    /**
     * Only deletions are checked. The comparison ignores case, so "in_retailers" is refused too.
     * Any other code, and any call with recordDelete false, returns null.
     */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean recordDelete) {
        if (recordDelete) {
            if (getCodMovement().equalsIgnoreCase("IN_RETAILERS") || getCodMovement().equalsIgnoreCase("IN_WEB_CLIENT")) {
                return new INActionEvt_ShowMessageBox("Questo Record Non può essere cancellato o modificato !!!");
            }
        }
        return null;
    }

    /**
     * A code already set before insert is kept, and only an empty one is replaced. The lock table
     * controller is built on this record's SQL connection and an INCodeGeneration configured with
     * "AAA" and false. It is asked for a new code unique for codMovement in this record's class.
     */
    public void beforeRecordInsert() {
        if (codMovement.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            setCodMovement(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codMovement"));
        }
    }

    /**
     * Returns null rather than a list.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }

}
