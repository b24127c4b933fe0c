/*
 * Models a node in a tree of article categories linked by id_Father, and keeps two path strings
 * per node: one joins ids with "-", the other joins descriptions with "/". Before a save, both
 * paths are rebuilt by walking the father chain with one query per level. After a load, the node
 * is marked as a father if any category names it as parent. After a save, direct children whose
 * description path no longer starts with this node's path are rebuilt and saved. A web-exposed
 * method inserts an empty subcategory under a given parent and returns it as JSON, or returns the
 * failure status.
 */
package com.zendelio.data.registry.articles;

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

public class ArticlesCategory extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesCategory = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1", search_Include = true)
    private String description = "";
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1", search_Include = true)
    private String webDescription = "";
    /**
     * Parent category id; the recursive path methods stop when it matches no row or equals the
     * category's own id.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String id_Father = "";
    /**
     * Ids from the top of the chain down to this node, joined by "-" and rebuilt by _getPath in
     * beforeRecordUpdate.
     */
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1", createIndex = true)
    private String categoryFullPathCode = "";
    /**
     * Descriptions from the top of the chain down, joined by "/" and rebuilt by _getPathDes;
     * afterRecordUpdate tests children against it.
     */
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1", createIndex = true, search_Include = true)
    private String categoryFullPathDescription = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean exposeOnWeb = false;
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1")
    private String iconURL = "";
    /**
     * Set by afterRecordLoad from a lookup for children; its save flag is "0", unlike the stored
     * fields.
     */
    @INAnnClass(save = "0", type = 5, json_Include = "1")
    private boolean father = false;

    public ArticlesCategory() {
    }

    public void setId_ArticlesCategory(String id_ArticlesCategory) {
        this.id_ArticlesCategory = id_ArticlesCategory;

    }

    public String getDescription() {
        return description;
    }

    public void setId_Father(String id_Father) {
        this.id_Father = id_Father;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryFullPathCode() {
        return categoryFullPathCode;
    }

    public void setCategoryFullPathCode(String categoryFullPathCode) {
        this.categoryFullPathCode = categoryFullPathCode;
    }

    public boolean isExposeOnWeb() {
        return exposeOnWeb;
    }

    public void setExposeOnWeb(boolean exposeOnWeb) {
        this.exposeOnWeb = exposeOnWeb;
    }

    public String getWebDescription() {
        return webDescription;
    }

    public void setWebDescription(String WebDescription) {
        this.webDescription = WebDescription;
    }

    public boolean isFather() {
        return father;
    }

    public void setFather(boolean father) {
        this.father = father;
    }

    public void beforeRecordUpdate() {
        // Both paths are computed from the current id_Father before the "@" check below. A father
        // id starting with "@" is therefore still used for these lookups, and only then cleared to
        // empty.
        this.setCategoryFullPathCode(_getPath(getSql_connection()));
        this.setCategoryFullPathDescription(_getPathDes(getSql_connection()));
        if (id_Father.startsWith("@")) {
            id_Father = "";
        }

    }

    @Override
    public void afterRecordLoad() {
        super.afterRecordLoad();
        // Skipped when the id is empty, so father keeps its previous value.
        if (!id_ArticlesCategory.isEmpty()) {
            // A category is a father when at least one other category points to it
            ArticlesCategory cat = (ArticlesCategory) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ArticlesCategory.class, "id_Father = " + toSqlLiteral(this.id_ArticlesCategory), true);
            if (cat != null) {
                setFather(true);
            } else {
                setFather(false);
            }
        }
    }

    @Override
    public void afterRecordUpdate() {
        if (!description.isEmpty()) {
            // This loads only the direct children. Only the first child's stored description path
            // is tested against this category's full description path followed by "/" as a prefix.
            // If that path already starts with it, no child is rewritten. Otherwise each child is saved only when its stored path
            // differs, ignoring case, from a fresh _getPathDes.
            List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("id_Father = " + toSqlLiteral(this.id_ArticlesCategory), "", "", ArticlesCategory.class, false);
            if (list.size() > 0) {
                // Example: if this path became "Clothing/Men" and the first child is stored as
                // "Apparel/Men/Shirts", the prefix "Clothing/Men/" fails and every child is
                // rechecked.
                if (!((ArticlesCategory) list.get(0)).getCategoryFullPathDescription().startsWith(this.categoryFullPathDescription + "/")) {
                    for (INAbstractRecordObject single : list) {
                        ArticlesCategory cat = (ArticlesCategory) single;
                        // _getPathDes reads ancestor descriptions from the table, so the child's
                        // new path reflects the rows as stored when this runs; it is computed once
                        // for the test and once more for the value.
                        if (!cat.getCategoryFullPathDescription().equalsIgnoreCase(cat._getPathDes(getSql_connection()))) {
                            cat.setCategoryFullPathDescription(cat._getPathDes(getSql_connection()));
                            cat.updateCurrentIDToDB(true);
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds a quoted SQL literal for the filters above: null becomes '', and each backslash and
     * each single quote is doubled, so O'Neil yields 'O''Neil'.
     */
    private static String toSqlLiteral(String value) {
        String text = value == null ? "" : value;
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    public String getId_ArticlesCategory() {
        return id_ArticlesCategory;
    }

    public String getId_Father() {
        return id_Father;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    /**
     * When the id equals id_Father the result is "" and no query runs. Otherwise the father row is
     * loaded; if found, its path plus "-" plus this id is returned, else just this id. Example:
     * category 3 whose father id matches no row gives "3", and its child 7 gives "3-7".
     */
    public String _getPath(Connection cnn) {
        String paCode = "";
        String paDes = "";
        try {
            if (!this.getId_ArticlesCategory().equals(this.getId_Father())) {
                PreparedStatement st = cnn.prepareStatement("Select * from ArticlesCategory where id_ArticlesCategory=?");
                st.setString(1, this.getId_Father());
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    ArticlesCategory cat = new ArticlesCategory();
                    cat.setId_ArticlesCategory(rs.getString("id_ArticlesCategory"));
                    cat.setId_Father(rs.getString("Id_Father"));
                    paCode = cat._getPath(cnn) + "-" + this.getId_ArticlesCategory();
                } else {
                    paCode = "" + this.getId_ArticlesCategory();
                }
                rs.close();
                st.close();
            }

        } catch (SQLException ex) {
            // The error is logged and paCode is returned as it stands, which is "" if the failure
            // came before it was set.
            Logger.getLogger(ArticlesCategory.class.getName()).log(Level.SEVERE, null, ex);
        }
        return paCode;
    }

    /**
     * Same walk as _getPath, but it joins descriptions with "/" and uses the in-memory description
     * for the last segment. Example: "Clothing" with no father row gives "Clothing", and its child
     * "Shirts" gives "Clothing/Shirts".
     */
    public String _getPathDes(Connection cnn) {
        String paDes = "";
        try {
            if (!this.getId_ArticlesCategory().equals(this.getId_Father())) {
                PreparedStatement st = cnn.prepareStatement("Select * from ArticlesCategory where id_ArticlesCategory=?");
                st.setString(1, this.getId_Father());
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    ArticlesCategory cat = new ArticlesCategory();
                    cat.setId_ArticlesCategory(rs.getString("id_ArticlesCategory"));
                    cat.setId_Father(rs.getString("Id_Father"));
                    // Only the columns the recursion needs are copied into the temporary father
                    // object.
                    cat.setDescription(rs.getString("description"));
                    paDes = cat._getPathDes(cnn) + "/" + this.getDescription();
                } else {
                    paDes = this.getDescription();
                }
                rs.close();
                st.close();
            }

        } catch (SQLException ex) {
            Logger.getLogger(ArticlesCategory.class.getName()).log(Level.SEVERE, null, ex);
        }
        return paDes;
    }

    public List<Class> _getClassDependentTable() {
        // No dependent table classes are declared; callers get null, not an empty list.
        return null;
    }

    public boolean _isPartOfCompanySpace() {
        return true;
    }

    public String getCategoryFullPathDescription() {
        return categoryFullPathDescription;
    }

    public void setCategoryFullPathDescription(String categoryFullPathDescription) {
        this.categoryFullPathDescription = categoryFullPathDescription;
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getNewSubCategory(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        // The parent id comes from the id_ArticlesCategory parameter with single quotes stripped;
        // every other field of the new category keeps its default.
        String str_id_Articles = param.getNoNullParamValue("id_ArticlesCategory");

        ArticlesCategory cat = new ArticlesCategory();
        cat.setId_Father(str_id_Articles.replaceAll("\'", ""));
        cat.setSql_connection(session.getCnn_sql());
        cat.setWeb_Session(session);

        // The connection and session are attached first, so the insert and any method that calls
        // getSql_connection or getWeb_Session can use them.
        SQL_EXECUTE_STATUS status = cat.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {

            return status.toString();
        } else {
            // The id is set from _getLastInsertIDInConnection only after a successful insert and
            // before serializing, so the JSON includes it.
            cat.setId_ArticlesCategory(cat._getLastInsertIDInConnection());
            return cat.toJsonString();
        }

    }
}
