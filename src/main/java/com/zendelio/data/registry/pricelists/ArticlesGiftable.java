/*
 * Defines a stored record that links a source record, given by its id and table name, to an
 * article key with its descriptions, colour, size and quantity; each field's INAnnClass annotation
 * marks it for saving and JSON output. The web-exposed method builds a fresh instance from request
 * parameters and binds it to the session's SQL connection. It then inserts the record and fills
 * its primary key from that connection's last insert id. It returns either the record as JSON or
 * the text of the failing status.
 */
package com.zendelio.data.registry.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * <b>id_ArticlesGiftable</b>: PK <br/>
 * <p>
 * <b>id_RecordRef</b>: source FK <br/>
 * <p>
 * <b>classTableRef</b>: source Table Name <br/>
 * <p>  <br/>
 * <b>codTot</b>: key <br/>
 * <p>
 */
public class ArticlesGiftable extends INBaseRecord {
   @INAnnClass(type = 2, save = "1", json_Include = "1")
   private String id_ArticlesGiftable = "";

   @INAnnClass(type = 2, save = "1", json_Include = "1")
   private String id_RecordRef = "";

   @INAnnClass(type = 2, save = "1", json_Include = "1")
   private String classTableRef = "";

   /**
    * codTot is the only field flagged createIndex, and one of two flagged search_Include, with
    * fullArticleDescription.
    */
   @INAnnClass(type = 2, save = "1", json_Include = "1",
         search_Include = true, createIndex = true)
   private String codTot = "";

   @INAnnClass(type = 2, save = "1", json_Include = "1")
   private String pathDescription = "";

   @INAnnClass(type = 2, save = "1", json_Include = "1", search_Include =
         true)
   private String fullArticleDescription = "";
   /**
    * Unlike the string fields, this is a double with annotation type 9, and a new record starts at
    * 0.
    */
   @INAnnClass(type = 9, save = "1", json_Include = "1")
   private double quantityToGift = 0;

   @INAnnClass(type = 2, save = "1", json_Include = "1" )
   private String  articleColorDes = "";
   @INAnnClass(type = 2, save = "1", json_Include = "1"  )
   private String  articleSizeDes = "";


   public ArticlesGiftable() {
      super();

   }



   public String getId_ArticlesGiftable() {
      return id_ArticlesGiftable;
   }

   public void setId_ArticlesGiftable(String id_ArticlesGiftable) {
      this.id_ArticlesGiftable = id_ArticlesGiftable;
   }

   public String getId_RecordRef() {
      return id_RecordRef;
   }

   public void setId_RecordRef(String id_RecordRef) {
      this.id_RecordRef = id_RecordRef;
   }

   public String getClassTableRef() {
      return classTableRef;
   }

   public void setClassTableRef(String classTableRef) {
      this.classTableRef = classTableRef;
   }

   public String getCodTot() {
      return codTot;
   }

   public void setCodTot(String codTot) {
      this.codTot = codTot;
   }

   public String getPathDescription() {
      return pathDescription;
   }

   public void setPathDescription(String pathDescription) {
      this.pathDescription = pathDescription;
   }

   public String getFullArticleDescription() {
      return fullArticleDescription;
   }

   public void setFullArticleDescription(String fullArticleDescription) {
      this.fullArticleDescription = fullArticleDescription;
   }

   public String getArticleColorDes() {
      return articleColorDes;
   }

   public void setArticleColorDes(String articleColorDes) {
      this.articleColorDes = articleColorDes;
   }

   public String getArticleSizeDes() {
      return articleSizeDes;
   }

   public void setArticleSizeDes(String articleSizeDes) {
      this.articleSizeDes = articleSizeDes;
   }

   public double getQuantityToGift() {
      return quantityToGift;
   }

   public void setQuantityToGift(double quantityToGift) {
      this.quantityToGift = quantityToGift;
   }

   @Override
   public List<Class> _getClassDependentTable() {
      return null;
   }

   @INAnnClass(exposeOnWeb = true)
   public String _getArticlesGiftable(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
      // Only id_RecordRef and classTableRef come from the request; every other field keeps its
      // default.
      String id_recordref = param.getNoNullParamValue("id_RecordRef");
      String locla_class_TableRef  = param.getNoNullParamValue("classTableRef");

      ArticlesGiftable newlink = new ArticlesGiftable();
      // Single quotes are stripped from the id before it is stored, so "ab'1" becomes "ab1", while
      // classTableRef is stored exactly as received.
      newlink.setId_RecordRef(id_recordref.replaceAll("'", ""));
      newlink.setClassTableRef(locla_class_TableRef);
      // Connection and session are set before addToDB, and the last-insert lookup below reads from
      // this same connection.
      newlink.setSql_connection(session.getCnn_sql());
      newlink.setWeb_Session(session);
      SQL_EXECUTE_STATUS status = newlink.addToDB();
      // Any status other than SQL_UPDATE_SUCCESS is returned as text, and no id is read.
      if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
         return status.toString();
      // Reached only after a successful insert, so the last insert id on the shared connection
      // belongs to this row unless another insert ran on it in between.
      newlink.setId_ArticlesGiftable( newlink. _getLastInsertIDInConnection());
     // The JSON carries the new id and the two request values, with the other fields still empty
     // or 0.
     return newlink.toJsonString();



   }

}
