/*
 * Signs a user in to the e-invoicing service's authentication endpoint with a form POST that uses
 * the password grant and the username and password from the task's HTTP parameters. A response
 * with an error shows its description in a message box. A response with an access token is stored
 * as a new ArubaAutentication record marked logged in, and a success message box follows. Both
 * branches end the task normally, while an I/O failure is logged and reported as an application
 * error.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.form.dialog.INDialogDataForSessionBasic;
import com.inceptium.gui.desktop.form.dialog.INFormMessageBox;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class Action_ArubaAuth extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask cureent_task, INWebSession inWebSession) {

        try {
            String username = cureent_task.getInhttpparam().getNoNullParamValue("username");
            String password = cureent_task.getInhttpparam().getNoNullParamValue("password");

            try {
                String result = "";
                HttpPost post = new HttpPost("https://demoauth.fatturazioneelettronica.aruba.it/auth/signin");
                post.setHeader("Content-type", "application/x-www-form-urlencoded");
                List<NameValuePair> urlParameters = new ArrayList<>();
                urlParameters.add(new BasicNameValuePair("grant_type", "password"));
                urlParameters.add(new BasicNameValuePair("username", username));
                urlParameters.add(new BasicNameValuePair("password", password));
                // The parameters are URL-encoded as UTF-8 to match the form content type set
                // above; grant_type=password exchanges the user's own credentials for tokens.
                post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

                // The try-with-resources closes both the response and the client on every exit
                // from this block, including the early return.
                try ( CloseableHttpClient httpClient = HttpClients.createDefault();
                        CloseableHttpResponse response = httpClient.execute(post)) {
                    result = EntityUtils.toString(response.getEntity());
                    JSONObject obj = new JSONObject(result);
                    // Error is checked first, so a body with both keys shows the error and saves
                    // nothing; the service's error_description text is passed through translate
                    // before display.
                    if (obj.has("error")) {
                        inWebSession.setDialogDataSession(new INDialogDataForSessionBasic(inWebSession.translate("Info Sistema"), inWebSession.translate(obj.getString("error_description"))));
                        cureent_task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
                    } else if (obj.has("access_token")) {
                        // A new record is built and saved on every successful sign-in; its id
                        // keeps the class default, and the password is stored with it.
                        ArubaAutentication ArubaAutentication = new ArubaAutentication();
                        ArubaAutentication.setSession(inWebSession);
                        ArubaAutentication.setPassword(password);
                        ArubaAutentication.setUsername(username);
                        ArubaAutentication.setLogged(true);
                        ArubaAutentication.setAccess_token(obj.getString("access_token"));
                        ArubaAutentication.setToken_type(obj.getString("token_type"));
                        ArubaAutentication.setRefresh_token(obj.getString("refresh_token"));
                        // The .expires text is parsed with the legacy Date(String) constructor and
                        // kept as epoch milliseconds, the unit the expiry field holds.
                        Date expired = new Date(obj.getString(".expires"));
                        ArubaAutentication.setExpired_token(expired.getTime());
                        ArubaAutentication.SaveRecord(true);
                        inWebSession.setDialogDataSession(new INDialogDataForSessionBasic(inWebSession.translate("Info Sistema"), "Accesso avvenuto con successo!"));
                        cureent_task.setNewEventFromTask(new INActionEvt_ShowComponent(INFormMessageBox.class));
                    }
                    // Also reached when the body has neither error nor access_token; in that case
                    // nothing is saved and no dialog is shown.
                    return INTASK_STATUS.TASK_END;
                } catch (IOException ex) {
                    Logger.getLogger(Action_ArubaAuth.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(Action_ArubaAuth.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_ArubaAuth.class.getName()).log(Level.SEVERE, null, ex);
        }
        return INTASK_STATUS.APP_ERROR;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The action declares a limit of 30, in seconds as the method name states, which has to
        // cover the network round trip to the service.
        return 30;
    }

}
