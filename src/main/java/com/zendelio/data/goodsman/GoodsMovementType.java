package com.zendelio.data.goodsman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class GoodsMovementType extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_GoodsMovementType = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codMovement = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String operationType = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String movementDescription = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String colorRow = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String codMovementAutoGen = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String desMovementAutoGen = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String codMailHeaders = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String desMailHeaders = "";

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

    public String getColorRow() {
        return colorRow;
    }

    public void setColorRow(String colorRow) {
        this.colorRow = colorRow;
    }

    public String getId_GoodsMovementType() {
        return id_GoodsMovementType;
    }

    public void setId_GoodsMovementType(String id_GoodsMovementType) {
        this.id_GoodsMovementType = id_GoodsMovementType;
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

    public String getMovementDescription() {
        return movementDescription;
    }

    public void setMovementDescription(String movementDescription) {
        this.movementDescription = movementDescription;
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


    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
      // Compared case-insensitively and regardless of deleteRecord, so both deleting and editing
      // this type return the message box; its Italian text says the record cannot be deleted or
      // modified.
      if (getCodMovement().equalsIgnoreCase("UNLOADING_BM")) {
            return new INActionEvt_ShowMessageBox("Questo Record Non può essere cancellato o modificato !!!");
        }else{
          return null;
      }
    }
    
    public void beforeRecordInsert() {
        // Only a blank code is generated; a code already set by the caller is kept as given.
        if (codMovement.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            // The generator is given this class and the codMovement column, so the new code is
            // produced for this table's code column.
            setCodMovement(controller_lock.getNewUniqueCodeForTable(this.getClass(),
                     "codMovement"));

        }
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }



}
