/*
 * Holds one link attached to an article record, stored with its type, URL and optional codTot,
 * plus in-memory fields filled after loading. When a row is loaded, afterRecordLoad runs
 * caricaCampiVirtuali, which looks up the size and colour descriptions for codTot in
 * QArticlesRegistrySizeColor and takes the file name from the session-resolved URL. The resolved
 * URL and its 30-character short form are computed by the getters from urlLink and the web session
 * on each call. After an update, the session's base URL data is reloaded when a session is
 * attached.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.util.INUrlUtil;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArticlesRelativeLink extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesRelativeLink = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ArticlesRegistry = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String linkType = "";
    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String urlLink = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codTot = "";
    /**
     * Filled only by caricaCampiVirtuali from QArticlesRegistrySizeColor, together with
     * articleColorDes; stays empty when codTot is empty or no row matches.
     */
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String articleSizeDes = "";
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String articleColorDes = "";

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String fileName = "";

    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String urlLinkDomain = "";
    
    @INAnnClass(save = "0", type = 2, json_Include = "1")
    private String urlLinkDomainShort = "";

    /**
     * Returns the first 30 characters of the resolved URL; when it is shorter, substring throws
     * and the catch returns it whole, e.g. a 45-character URL gives 30 characters and a
     * 12-character one all 12.
     */
    public String getUrlLinkDomainShort() {
            
              // first 30 characters, or the whole URL when it is shorter
              try {
         String rest = getUrlLinkDomain().substring(0,30);
                 return rest;
              } catch (Exception e) {
        return getUrlLinkDomain(); 
              }
              
    }

    public void setUrlLinkDomainShort(String urlLinkDomainShort) {
        this.urlLinkDomainShort = urlLinkDomainShort;
    }

   
    
    /**
     * Resolves urlLink against the web session each time it is called, so the result can change
     * with the session attached to the record.
     */
    public String getUrlLinkDomain() {
        return INUrlUtil.restIncUrl(urlLink, getWeb_Session());
    }

    public void setUrlLinkDomain(String urlLinkDomain) {
        this.urlLinkDomain = urlLinkDomain;
    }

    public String getArticleSizeDes() {
        return articleSizeDes;
    }

    public void setArticleSizeDes(String articleSizeDes) {
        this.articleSizeDes = articleSizeDes;
    }

    public String getArticleColorDes() {
        return articleColorDes;
    }

    public void setArticleColorDes(String articleColorDes) {
        this.articleColorDes = articleColorDes;
    }

    public String getCodTot() {
        return codTot;
    }

    public void setCodTot(String codTot) {
        this.codTot = codTot;
    }

    public String getId_ArticlesRelativeLink() {
        return id_ArticlesRelativeLink;
    }

    public void setId_ArticlesRelativeLink(String id_ArticlesRelativeLink) {
        this.id_ArticlesRelativeLink = id_ArticlesRelativeLink;
    }

    public String getId_ArticlesRegistry() {
        return id_ArticlesRegistry;
    }

    public void setId_ArticlesRegistry(String id_ArticlesRegistry) {
        this.id_ArticlesRegistry = id_ArticlesRegistry;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void afterRecordLoad() {
        caricaCampiVirtuali();
    }

    @Override
    public void afterRecordUpdate() {
        // Skipped when no session is attached, so updates made without a web session do not fail
        // here.
        if (getWeb_Session() != null) {
            getWeb_Session().reloadBase_url_incID();
        }
    }

    private void caricaCampiVirtuali() {
        try {
            // The lookup needs the SQL connection already set on the record; only the first
            // matching row is used, and if none matches the previous descriptions are kept.
            if (!codTot.isEmpty()) {
                try (PreparedStatement st = getSql_connection().prepareStatement("select * from QArticlesRegistrySizeColor where codTot=?")) {
                    st.setString(1, getCodTot());
                    try (ResultSet rs = st.executeQuery()) {
                        if (rs.next()) {
                            articleColorDes = rs.getString("articleColorDes");
                            articleSizeDes = rs.getString("articleSizeDes");
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(ArticlesRelativeLink.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (!getUrlLinkDomain().isEmpty()) {
                // File.getName keeps only the part after the last separator, e.g. a URL resolving
                // to img/items/photo.jpg gives photo.jpg.
                File file = new File(getUrlLinkDomain());
                fileName = file.getName();
            }
        } catch (Exception e) {
            Logger.getLogger(ArticlesRelativeLink.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Returns a new one-element list naming ArticlesRegistry.
     */
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<Class>();
        list.add(ArticlesRegistry.class);
        return list;
    }
}
