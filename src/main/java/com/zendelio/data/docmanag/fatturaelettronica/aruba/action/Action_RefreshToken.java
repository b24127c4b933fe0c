/*
 * Keeps a stored Aruba token current as a scheduled background task. Each run opens an admin web
 * session for the given id and loads the saved ArubaAutentication record through it. If the token
 * is close to expiry, the stored username and password go to Action_ArubaAuth for a fresh login.
 * Otherwise the refresh token is posted to the sign-in endpoint and the returned tokens are saved.
 * The session is the shared link, since ArubaAutentication reads and writes through it.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Action_RefreshToken extends INTaskActionScheduler {

    /**
     * Runs once per schedule tick and returns true whatever happened, so failures show only in the
     * log and the next tick simply tries again.
     */
    @Override
    public boolean execute(WebInceptiumID wiid, Connection cnctn) {

        try {

            // create an admin web session for this id
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{wiid.getInceptiumID(), "1800"}, "");
            // The returned object is cast straight to INWebSession; everything below relies on it
            // being the admin session created for wiid.
            INWebSession session = (INWebSession) req.getReturnedObject();
            session.setCurrentApp(new AppZendelio());

            // load the stored Aruba credentials and tokens
            ArubaAutentication auth = new ArubaAutentication();
            auth.setSession(session);
            // loadValue must follow setSession, because the record is read through that session.
            auth.loadValue();

            // check if token expires within the next 30 minutes
            if (auth.getExpired_token() <= (System.currentTimeMillis() + 1800000)) {

                // if expired ask a new token
                Action_ArubaAuth authAruba = new Action_ArubaAuth();

                // Uses the same parameter names, username and password, that the login form passes
                // to Action_ArubaAuth.
                INHttpParam username = new INHttpParam();
                username.setHttpParamName("username");
                username.setValue(auth.getUsername());
                INHttpParam password = new INHttpParam();
                password.setHttpParamName("password");
                password.setValue(auth.getPassword());

                INHttpRequestParams param = new INHttpRequestParams("");
                param.getHttpParamsList().add(username);
                param.getHttpParamsList().add(password);

                // Action_ArubaAuth performs the login with the stored credentials; the session is
                // closed only after it returns.
                authAruba._executeAction(param, session);
                session.close();

            } else {

                String result = "";

                HttpPost httpPost = new HttpPost("https://demoauth.fatturazioneelettronica.aruba.it/auth/signin");
                httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
                List<NameValuePair> urlParameters = new ArrayList<>();
                // Form fields for a refresh_token grant; the stored refresh token is sent
                // unchanged.
                urlParameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
                urlParameters.add(new BasicNameValuePair("refresh_token", auth.getRefresh_token()));
                // Building the form entity with a named charset can throw the
                // UnsupportedEncodingException caught at the bottom of the method.
                httpPost.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));
                try {

                    try (CloseableHttpClient httpClient = HttpClients.createDefault(); CloseableHttpResponse response = httpClient.execute(httpPost)) {

                        result = EntityUtils.toString(response.getEntity());
                        JSONObject json = new JSONObject(result);

                        // A reply without access_token leaves the stored record untouched.
                        if (json.has("access_token")) {
                            auth.setAccess_token(json.getString("access_token"));
                            auth.setToken_type(json.getString("token_type"));
                            // The refresh token is replaced as well, so the next run sends the
                            // newly issued one.
                            auth.setRefresh_token(json.getString("refresh_token"));
                            // ".expires" is parsed with the Date(String) constructor and stored as
                            // epoch milliseconds, the same unit the look-ahead check compares
                            // against.
                            Date expired = new Date(json.getString(".expires"));
                            auth.setExpired_token(expired.getTime());
                            auth.SaveRecord(true);
                        }
                        session.close();
                    }

                } catch (IOException ex) {
                    // An I/O failure is only logged, and the record keeps its old tokens.
                    Logger.getLogger(Action_ArubaAuth.class.getName()).log(Level.SEVERE, null, ex);
                }
                session.close();
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_ArubaAuth.class.getName()).log(Level.SEVERE, null, ex);

        }
        return true;
    }

    @Override
    public int getSleepTimeForAnyExecuteInMillisecond() {
        // 1700000 ms is 28 minutes 20 seconds, shorter than the 30-minute look-ahead, so a token
        // with just over 30 minutes left at one run still has just over 1 minute 40 seconds left
        // at the next.
        return 1700000;
    }

    @Override
    public int getDelayTimeForFirstExecuteInMillisecond() {
        // The first run starts 5 seconds after the task is scheduled.
        return 5000;
    }

    @Override
    public String getTaskName() {
        // The class's canonical name serves as the task name, so it is distinct for each task
        // class.
        return this.getClass().getCanonicalName();
    }

}
