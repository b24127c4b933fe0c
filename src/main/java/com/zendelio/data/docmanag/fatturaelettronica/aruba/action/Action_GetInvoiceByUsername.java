/*
 * Loads the Aruba credentials held in the web session and checks the token's expiry time. If the
 * token has expired, it runs Action_RefreshToken and reloads the values. It then POSTs a
 * findByUsername query to the Aruba demo invoice service with a JSON Accept header and a Bearer
 * token. The JSON reply is parsed and its "content" array is read. IO failures and Errors are
 * logged, and TASK_END is returned when no other exception escapes.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Action_GetInvoiceByUsername extends INActionBasicImplementation {
    @Override
    public INTASK_STATUS RunAction(INTask task, INWebSession webSession) {
            																				
          try{
            ArubaAutentication autentication= new ArubaAutentication();
            autentication.setSession(webSession);                    
            autentication.loadValue();
            // Expiry is compared with System.currentTimeMillis, so it is an epoch-millisecond
            // value, and a token expiring exactly now counts as expired.
            if (autentication.getExpired_token()<=System.currentTimeMillis())
            {
                Action_RefreshToken refreshtoken=new Action_RefreshToken();
                refreshtoken.RunAction(task, webSession);                                
                
                // Values are read again so the request uses what is stored after the refresh
                // rather than the expired token loaded above.
                autentication.loadValue();
            }

              String esitoJson = "";

                   //per messaggi JSON
                   HttpPost httppost = new HttpPost("https://demows.fatturazioneelettronica.aruba.it/services/invoice/in/findByUsername?username="+autentication.getUsername());

                   httppost.setHeader(new BasicHeader("Accept", "application/json"));
                   // The stored token goes into Authorization with the Bearer scheme prefix
                   // added here.
                   httppost.addHeader(new BasicHeader("Authorization", "Bearer " + autentication.getAccess_token()));

                    //API Aruba
                    try {
                        //--- API ARUBA    
                        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {        
                            // Try-with-resources closes the response and then the client, even
                            // when parsing throws.
                            try (CloseableHttpResponse response = httpClient.execute(httppost)) {
                                esitoJson = EntityUtils.toString(response.getEntity());
                                
                                JSONObject jsonMain = new JSONObject(esitoJson);
                                // fails if the response has no "content" array
                                jsonMain.getJSONArray("content");                                
                            }
                        }

                    }catch (IOException ex) {
                        // Network or read failures are logged here, and the action still returns
                        // TASK_END.
                        Logger.getLogger(Action_SendInvoice.class.getName()).log(Level.SEVERE, null, ex);                        
                    }        
                }catch (Error ex) {
                    // Only java.lang.Error is caught here, so a JSONException from parsing, being
                    // a RuntimeException, passes through both handlers.
                    Logger.getLogger(Action_SendInvoice.class.getName()).log(Level.SEVERE, null, ex);                    
                }        
        
        
      return INTASK_STATUS.TASK_END; //Azione di chiuusura
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // Time limit in seconds that the action reports to the framework.
        return 30;
    }
    
}
