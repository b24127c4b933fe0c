/*
 * Uploads one base64-encoded XML invoice for a document and records the file name the service
 * assigns to it. RunAction reads the document id and payload from the task parameters and loads
 * ArubaAutentication through the caller's session for its bearer token. It posts the payload as
 * JSON and, on an accepted reply, writes uploadFileName into the matching DocumentManagement
 * record. TASK_END means a stored result or nothing to send. TASK_ERROR covers a missing login, a
 * rejected reply or a failed call.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Action_SendInvoice extends INActionBasicImplementation {

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession session) {

        try {

            String idDocument = intask.getInhttpparam().getNoNullParamValue("id_DocumentManagement");
            String XMLb64 = intask.getInhttpparam().getNoNullParamValue("XMLb64");

            // An empty payload sends nothing and falls through to TASK_END, the same status a
            // successful upload returns.
            if (!XMLb64.isEmpty()) {

                ArubaAutentication auth = new ArubaAutentication();
                auth.setSession(session);
                auth.loadValue();
                String result = "";

                // Without a login no request is made, and the task ends with TASK_ERROR.
                if (auth.isLogged()) {

                    HttpPost httpPost = new HttpPost("https://demows.fatturazioneelettronica.aruba.it/services/invoice/upload");
                    httpPost.setHeader(new BasicHeader("Accept", "application/json"));
                    httpPost.addHeader(new BasicHeader("Authorization", "Bearer " + auth.getAccess_token()));
                    httpPost.addHeader(new BasicHeader("Content-type", "application/json;charset=UTF-8"));
                    JSONObject body = new JSONObject();
                    // The payload is placed in the body as given, so it must already be base64
                    // text.
                    body.put("dataFile", XMLb64);
                    StringEntity params = new StringEntity(body.toString());
                    httpPost.setEntity(params);

                    try {

                        // Both client and response are closed when this block exits, including
                        // through the early returns inside it.
                        try (CloseableHttpClient httpClient = HttpClients.createDefault(); CloseableHttpResponse response = httpClient.execute(httpPost)) {

                            result = EntityUtils.toString(response.getEntity());
                            JSONObject json = new JSONObject(result);
                            
                            System.out.println("Risultato : "+result);

                            // Only errorCode "0000" counts as accepted. Any other response
                            // returns TASK_ERROR without touching the document.
                            if (json.has("errorCode") && json.get("errorCode").equals("0000")) {

                                    // A JSON null in uploadFileName prints as "null", so an
                                    // accepted reply without a file name still ends in TASK_ERROR;
                                    // a missing key makes get throw JSONException, which the catch
                                    // below logs.
                                    if(json.get("uploadFileName").toString().equals("null")){
                                        return INTASK_STATUS.TASK_ERROR;
                                    }
                                
                                    // Single quotes in the id are doubled so the value stays
                                    // inside the SQL string literal.
                                    DocumentManagement doc = (DocumentManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DocumentManagement.class, "where id_DocumentManagement = '" + idDocument.replace("'", "''") + "'", true);
                                    // The record gets the session and its connection before
                                    // updateCurrentIDToDB, which writes through them.
                                    doc.setWeb_Session(session);
                                    doc.setSql_connection(session.getCnn_sql());
                                    // The name assigned by the service is what ties this document
                                    // to its upload.
                                    doc.setArubaDocumentNumber(json.get("uploadFileName").toString());
                                    doc.updateCurrentIDToDB(true);
                                    return INTASK_STATUS.TASK_END;
                                } 
                            
                            return INTASK_STATUS.TASK_ERROR;
                        }

                    } catch (IOException | JSONException ex) {
                        // An I/O or JSON failure is logged and falls through to TASK_ERROR.
                        Logger.getLogger(Action_SendInvoice.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                return INTASK_STATUS.TASK_ERROR;
            }

        } catch (Error ex) {
            // An Error thrown anywhere above is logged, and the method still reports TASK_END.
            Logger.getLogger(Action_SendInvoice.class.getName()).log(Level.SEVERE, null, ex);

        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_SendInvoice.class.getName()).log(Level.SEVERE, null, ex);
        }
        return INTASK_STATUS.TASK_END;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        // The task runner gets 30 seconds for one upload attempt.
        return 30;
    }
}
