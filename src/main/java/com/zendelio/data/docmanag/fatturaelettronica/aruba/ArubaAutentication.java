/*
 * Saved record of one sign-in to the e-invoicing service: the username and password, the token set
 * returned at sign-in, the token's expiry and a logged-in flag. Action_ArubaAuth fills and saves
 * it after a successful sign-in. Action_GetInvoiceSentStatus loads it, goes on only when the flag
 * is set, and sends the access token as a bearer header. Every field is saved, and all but the
 * password are included in JSON.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

public class ArubaAutentication extends INVirtualRecordBasicImplementation {

    /**
     * Defaults to "01", and neither action sets it, so the record they save and the one they load
     * both carry this identifier.
     */
    @INAnnClass(save = "1", type = 2,json_Include = "1")
    private String id_ArubaAutentication = "01" ;

    @INAnnClass(save = "1", type = 2,json_Include = "1")
    private String username= "" ;
    
    // Kept for Action_RefreshToken's new login, but left out of the record's JSON.
    @INAnnClass(save = "1", type = 2,size = 256)
    private String password = "";

    @INAnnClass(save = "1", type = 2,size = 256,json_Include = "1")
    private String access_token = "";
    
    @INAnnClass(save = "1", type = 2,size = 256,json_Include = "1")
    private String token_type = "";
    
    @INAnnClass(save = "1", type = 2,size = 256,json_Include = "1")
    private String refresh_token = "";
    
    /**
     * Expiry in milliseconds since the epoch, taken from Date.getTime() on the sign-in response's
     * expiry field; it stays 0 until a sign-in stores one.
     */
    @INAnnClass(save = "1", type = 3,size = 256,json_Include = "1")
    private long expired_token = 0;
    
    /**
     * Set to true by Action_ArubaAuth only when the response holds an access token; while it is
     * false the scheduler polls no documents.
     */
    @INAnnClass(save = "1", type = 5,size = 256,json_Include = "1")
    private boolean logged = false;

    
    public String getId_ArubaAutentication() {
        return id_ArubaAutentication;
    }

    public void setId_ArubaAutentication(String id_ArubaAutentication) {
        this.id_ArubaAutentication = id_ArubaAutentication;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    
    
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpired_token() {
        return expired_token;
    }

    public void setExpired_token(long expired_token) {
        this.expired_token = expired_token;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }
    
    
}
