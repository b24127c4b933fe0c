/*
 * Stores one node of a tree of imputation units, where id_Father links each unit to its parent.
 * Before an update, the code and description paths are rebuilt by walking up the parents with
 * direct SQL on the record's connection. After an update, direct children whose stored description
 * path differs get it rebuilt and saved. Loading a record also asks whether any unit names it as
 * father. _getNewSubInputeUnit is exposed on the web: it inserts an empty child under a given unit
 * and returns the new record as JSON.
 */
package com.zendelio.data.inpute;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A node in the tree of imputation units, with id_Father pointing to the parent. The full code and
 * description paths are stored copies, rebuilt from the father chain on every update.
 */
public class InputeUnit extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_InputeUnit = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1", search_Include = true)
    private String description = "";
    /**
     * Indexed because afterRecordLoad and afterRecordUpdate both look up units by id_Father.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String id_Father = "";
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1", createIndex = true)
    private String categoryFullPathCode = "";
    /**
     * Searchable, so users can find a unit by any ancestor's description, not just its own.
     */
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1", createIndex = true, search_Include = true)
    private String categoryFullPathDescription = "";
    /**
     * Unlike the other fields this one is marked save = "0" and gets its value in afterRecordLoad,
     * not from the stored row.
     */
    @INAnnClass(save = "0", type = 5, json_Include = "1")
    private boolean father = false;

    public InputeUnit() {
    }

    public String getId_InputeUnit() {
        return id_InputeUnit;
    }

    public void setId_InputeUnit(String id_InputeUnit) {
        this.id_InputeUnit = id_InputeUnit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId_Father() {
        return id_Father;
    }

    public void setId_Father(String id_Father) {
        this.id_Father = id_Father;
    }

    public String getCategoryFullPathCode() {
        return categoryFullPathCode;
    }

    public void setCategoryFullPathCode(String categoryFullPathCode) {
        this.categoryFullPathCode = categoryFullPathCode;
    }

    public String getCategoryFullPathDescription() {
        return categoryFullPathDescription;
    }

    public void setCategoryFullPathDescription(String categoryFullPathDescription) {
        this.categoryFullPathDescription = categoryFullPathDescription;
    }

    public boolean isFather() {
        return father;
    }

    public void setFather(boolean father) {
        this.father = father;
    }

    /**
     * Both paths are built from id_Father before the "@" check below, so they use the father value
     * as it arrived.
     */
    public void beforeRecordUpdate() {
        this.setCategoryFullPathCode(_getPath(getSql_connection()));
        this.setCategoryFullPathDescription(_getPathDes(getSql_connection()));
        // An "@"-prefixed father is an unresolved alias, so the stored id_Father is reset.
        if (id_Father.startsWith("@")) {
            id_Father = "";
        }
    }

    @Override
    public void afterRecordLoad() {
        super.afterRecordLoad();
        // A unit is a father when at least one other unit points to it.
        if (!id_InputeUnit.isEmpty()) {
            // Fetching one matching child is enough to answer yes or no, and a null result means
            // the unit is a leaf.
            InputeUnit child = (InputeUnit) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(InputeUnit.class, "id_Father = " + toSqlLiteral(this.id_InputeUnit), true);
            setFather(child != null);
        }
    }

    @Override
    public void afterRecordUpdate() {
        // Children store this unit's description in their paths, so they are rebuilt when it
        // changed.
        if (!description.isEmpty()) {
            // Only direct children are read here, and each is compared with a path rebuilt from
            // the parents' stored descriptions.
            List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("id_Father = " + toSqlLiteral(this.id_InputeUnit), "", "", InputeUnit.class, false);
            for (INAbstractRecordObject single : list) {
                InputeUnit child = (InputeUnit) single;
                // Because the compare ignores case, a change only in letter case leaves the
                // children's stored paths as they are.
                if (!child.getCategoryFullPathDescription().equalsIgnoreCase(child._getPathDes(getSql_connection()))) {
                    child.setCategoryFullPathDescription(child._getPathDes(getSql_connection()));
                    // The child is written back only when its rebuilt path differs, so unchanged
                    // children cause no write.
                    child.updateCurrentIDToDB(true);
                }
            }
        }
    }

    /**
     * Quotes a value for inline SQL by doubling backslashes and single quotes.
     */
    private static String toSqlLiteral(String value) {
        // A null value becomes the empty literal ''; e.g. O'Brien becomes 'O''Brien' and a\b
        // becomes 'a\\b'.
        String text = value == null ? "" : value;
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * The dash-joined id path from the root down, e.g. "1-5".
     */
    public String _getPath(Connection cnn) {
        // Returned unchanged, as "", when the unit is its own father or when a SQLException is
        // logged.
        String paCode = "";
        try {
            // Example: unit 5 with father 1, and unit 1 with father "". For unit 1 no row has id
            // "", so its path is "1", and unit 5 becomes "1-5". If unit 1 had father "1", its path
            // would be "", making unit 5 "-5".
            if (!this.getId_InputeUnit().equals(this.getId_Father())) {
                PreparedStatement st = cnn.prepareStatement("Select * from InputeUnit where id_InputeUnit=?");
                st.setString(1, this.getId_Father());
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // The parent is rebuilt with only its id and father, which is all the
                    // recursion reads.
                    InputeUnit unit = new InputeUnit();
                    unit.setId_InputeUnit(rs.getString("id_InputeUnit"));
                    unit.setId_Father(rs.getString("id_Father"));
                    // The recursion queries once per ancestor, so the depth of the tree sets the
                    // number of queries.
                    paCode = unit._getPath(cnn) + "-" + this.getId_InputeUnit();
                } else {
                    paCode = this.getId_InputeUnit();
                }
                rs.close();
                st.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(InputeUnit.class.getName()).log(Level.SEVERE, null, ex);
        }
        return paCode;
    }

    /**
     * The same walk as _getPath, joined with "/", e.g. "Sede/Amministrazione".
     */
    public String _getPathDes(Connection cnn) {
        String paDes = "";
        try {
            if (!this.getId_InputeUnit().equals(this.getId_Father())) {
                PreparedStatement st = cnn.prepareStatement("Select * from InputeUnit where id_InputeUnit=?");
                st.setString(1, this.getId_Father());
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    InputeUnit unit = new InputeUnit();
                    unit.setId_InputeUnit(rs.getString("id_InputeUnit"));
                    unit.setId_Father(rs.getString("id_Father"));
                    unit.setDescription(rs.getString("description"));
                    // Ancestors' descriptions come from the database, while this unit's own comes
                    // from memory, so during beforeRecordUpdate the new, unsaved description is
                    // used.
                    paDes = unit._getPathDes(cnn) + "/" + this.getDescription();
                } else {
                    // With no parent row, the path is just this unit's description.
                    paDes = this.getDescription();
                }
                rs.close();
                st.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(InputeUnit.class.getName()).log(Level.SEVERE, null, ex);
        }
        return paDes;
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getNewSubInputeUnit(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_InputeUnit = param.getNoNullParamValue("id_InputeUnit");

        InputeUnit unit = new InputeUnit();
        // Single quotes are removed from the parent id before it is stored.
        unit.setId_Father(str_id_InputeUnit.replaceAll("'", ""));
        unit.setSql_connection(session.getCnn_sql());
        unit.setWeb_Session(session);

        // The unit is inserted with an empty description, and any status other than
        // SQL_UPDATE_SUCCESS goes back to the caller as its name.
        SQL_EXECUTE_STATUS status = unit.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        // The generated id is only known after the insert, so it is set here before the record is
        // turned into JSON.
        unit.setId_InputeUnit(unit._getLastInsertIDInConnection());
        return unit.toJsonString();
    }
}
