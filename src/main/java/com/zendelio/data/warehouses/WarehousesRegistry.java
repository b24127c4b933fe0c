/*
 * Stored warehouse record: an id, an indexed code and a searchable description. Before it is
 * inserted, the record fills in its own code when none was set. The code comes from a lock-table
 * controller over the record's SQL connection, and an existing code is kept as given.
 */
package com.zendelio.data.warehouses;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

/**
 * A warehouse (deposito). Articles name it by warehousesCode and warehousesDescription.
 */
public class WarehousesRegistry extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_WarehousesRegistry = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String warehousesCode = "";

    /**
     * search_Include is set only on the description, not on the code.
     */
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1", search_Include = true)
    private String warehousesDescription = "";

    public String getId_WarehousesRegistry() {
        return id_WarehousesRegistry;
    }

    public void setId_WarehousesRegistry(String id_WarehousesRegistry) {
        this.id_WarehousesRegistry = id_WarehousesRegistry;
    }

    public String getWarehousesCode() {
        return warehousesCode;
    }

    public void setWarehousesCode(String warehousesCode) {
        this.warehousesCode = warehousesCode;
    }

    public String getWarehousesDescription() {
        return warehousesDescription;
    }

    public void setWarehousesDescription(String warehousesDescription) {
        this.warehousesDescription = warehousesDescription;
    }

    /**
     * The code is read-only in the form, so it is generated here when none was set. It is unique
     * within the warehousesCode column of this table.
     */
    public void beforeRecordInsert() {
        // Generation runs only for an empty code, so a code set by a caller before insertion
        // survives unchanged.
        if (warehousesCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            setWarehousesCode(controller_lock.getNewUniqueCodeForTable(getClass(), "warehousesCode"));
        }
    }

    /**
     * Returns null, so no dependent table class is declared.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
