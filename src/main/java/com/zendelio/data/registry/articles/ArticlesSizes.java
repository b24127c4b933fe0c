/*
 * Represents one size of an article, linked by id_ArticlesRegistry, and keeps the colours beneath
 * it in step. Inserting a size adds a default colour with code 001; updating a size re-saves every
 * colour that points to it. The full code joins the parent article's base code with this size's
 * code, and _getNewColor is a web-exposed entry that creates a further colour with a code
 * generated by ArticlesUtility and answers with its JSON.
 */
package com.zendelio.data.registry.articles;

import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ArticlesSizes extends INBaseRecord {


    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesSizes = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesRegistry = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String code = "";
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", createIndex = true)
    private String description = "";

    public String getId_ArticlesSizes() {
        return id_ArticlesSizes;
    }

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_ArticlesSizes(String id_ArticlesSizes) {
        this.id_ArticlesSizes = id_ArticlesSizes;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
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

    /**
     * Joins the parent's base code and this code with a hyphen, e.g. base ART10 and code 002 give
     * ART10-002; returns an empty string when the parent article is not found.
     */
    public String _getFullCode() {
        String fullCode = "";
        ArticlesRegistry art = _getFatherArticle();
        if (art != null) {
            fullCode = art.getArticlesBaseCode() + "-" + getCode();
        }
        return fullCode;
    }

    /**
     * Loads the parent by id_ArticlesRegistry through the record factory and hands it this
     * record's web session so later calls on it run in the same context.
     */
    public ArticlesRegistry _getFatherArticle() {
        ArticlesRegistry art = (ArticlesRegistry) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), ArticlesRegistry.class, "id_ArticlesRegistry", id_ArticlesRegistry);
        if (art != null) {
            art.setWeb_Session(getWeb_Session());
        }
        return art;
    }

    @Override
    public void afterRecordLoad() {
    }

    public void beforeRecordLoad() {
    }

    @Override
    public void afterRecordUpdate() {
        updateColorSize();

    }

    private void updateColorSize() {
        // Selects every colour whose id_ArticlesSizes equals this size's id and calls
        // updateCurrentIDToDB(true) on each, after giving it the web session.
        List<INAbstractRecordObject> colors = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects(getSql_connection(), "where id_ArticlesSizes='" + id_ArticlesSizes + "'", "", "", ArticlesColors.class);
        for (INAbstractRecordObject color : colors) {
            ArticlesColors colore = (ArticlesColors) color;
            colore.setWeb_Session(getWeb_Session());
            colore.updateCurrentIDToDB(true);
        }
    }

    public void afterRecordInsert() {
        // Uses this size's _getPrimaryKeyID as the parent key of a default colour 001 with an
        // empty description.
        ArticlesColors art_color = new ArticlesColors();
        art_color.setSql_connection(getSql_connection());
        art_color.setId_ArticlesSizes(_getPrimaryKeyID());
        art_color.setWeb_Session(getWeb_Session());
        art_color.setCode("001");
        art_color.setDescription("");
        art_color.addToDB();
    }

    public void addBaseeColor() {
        // Builds the same default colour as afterRecordInsert but without attaching a web session
        // to it.
        ArticlesColors art_color = new ArticlesColors();
        art_color.setSql_connection(getSql_connection());
        art_color.setId_ArticlesSizes(_getPrimaryKeyID());
        art_color.setCode("001");
        art_color.setDescription("");
        art_color.addToDB();

    }

    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(ArticlesRegistry.class);
        return lista;
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getNewColor(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_ArticlesSize = param.getNoNullParamValue("id_ArticlesSizes");
        

        // The code is generated from the raw parameter, while the id stored on the colour has its
        // single quotes removed.
        String str_code = ArticlesUtility.getNewInstance(session).generateCodeSubArticlesColors(session.getCnn_sql(), str_id_ArticlesSize);
        
        ArticlesColors newColor = new ArticlesColors();
        newColor.setId_ArticlesSizes(str_id_ArticlesSize.replaceAll("'", ""));
        
        newColor.setSql_connection(session.getCnn_sql());
        newColor.setWeb_Session(session);
        newColor.setCode(str_code);
       
        SQL_EXECUTE_STATUS status = newColor.addToDB();
        // Any status other than SQL_UPDATE_SUCCESS is returned as its text instead of JSON, and no
        // id is read.
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        // The key is read from the connection right after the insert so the returned JSON carries
        // the id of the row just created.
        newColor.setId_ArticlesColors(newColor._getLastInsertIDInConnection());
        return newColor.toJsonString();
    }

    /**
     * Returns false, as OtherCodes does, while FeaturesRegistry returns true.
     */
    public boolean _isPartOfCompanySpace() {
        return false;
    }

   
   

   
}
