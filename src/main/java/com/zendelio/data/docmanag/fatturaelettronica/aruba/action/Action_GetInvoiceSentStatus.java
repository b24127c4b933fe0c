/*
 * Scheduled task that refreshes the delivery status of finalized outgoing documents from the
 * e-invoicing service for the given WebInceptiumID. It opens an admin web session and loads the
 * ArubaAutentication record. Only when that record is marked logged in does it query
 * DocumentManagement rows that have finalizeXML set and an arubaCodeStatus outside a fixed list.
 * It looks up each document with its Aruba document number as the filename and the stored token as
 * the bearer, and writes every returned invoice's number and status onto the document. The session
 * is closed after the loop and in the error branch.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.io.IOException;
import java.sql.Connection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Action_GetInvoiceSentStatus extends INTaskActionScheduler {

    @Override
    public boolean execute(WebInceptiumID wiid, Connection clctn) {
        // The second argument, 30 * 60 = 1800, goes in as a string next to the inceptium ID, and
        // the returned object is cast to INWebSession.
        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]{wiid.getInceptiumID(), ((30 * 60) + "")}, "");
        INWebSession session = (INWebSession) req.getReturnedObject();
        // The app is attached before any record is loaded through this session.
        session.setCurrentApp(new AppZendelio());
        ArubaAutentication ArubaAutentication = new ArubaAutentication();
        ArubaAutentication.setSession(session);
        ArubaAutentication.loadValue();
        if (ArubaAutentication.isLogged()) {
            ImpostazioniAzienda ia = new ImpostazioniAzienda();
            ia.setSession(session);
            ia.loadValue();
            // A document whose code matches one of the six excluded values is never fetched again,
            // while any other code, including an empty string, is polled on every run; a NULL code
            // fails each != test in SQL, so that row is skipped too.
            List<INAbstractRecordObject> listDocument
                    = INFactoryRecords.getNewIstance(session).getRecordsObjects("where finalizeXML = true and (arubaCodeStatus !='2' AND arubaCodeStatus !='4' AND arubaCodeStatus !='6' AND arubaCodeStatus !='8' AND arubaCodeStatus !='9' AND arubaCodeStatus !='10')", "", "", DocumentManagement.class);
            for (INAbstractRecordObject e : listDocument) {
                DocumentManagement doc = (DocumentManagement) e;
                doc.setFinalizeInProgress(true);
                HttpGet get = new HttpGet("https://demows.fatturazioneelettronica.aruba.it/services/invoice/out/getByFilename?filename=" + doc.getArubaDocumentNumber() + "&includePdf=true");
                get.setHeader(new BasicHeader("Accept", "application/json"));
                // The stored token is sent as it is; its expiry and token_type are not checked
                // here.
                get.addHeader(new BasicHeader("Authorization", "Bearer " + ArubaAutentication.getAccess_token()));
                try ( CloseableHttpClient httpClient = HttpClients.createDefault();  CloseableHttpResponse response = httpClient.execute(get)) {
                    if (response != null) {
                        String result = EntityUtils.toString(response.getEntity());
                        // An empty body leaves the document unchanged.
                        if (!result.isEmpty()) {
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("invoices")) {
                                JSONArray invoices = obj.getJSONArray("invoices");
                                // With several entries, each one overwrites the same two fields
                                // and saves, so the last entry wins: entries numbered 3 and then 5
                                // leave arubaCodeStatus at "5".
                                for (int i = 0; i < invoices.length(); i++) {
                                    JSONObject invoicesObj = invoices.getJSONObject(i);
                                    doc.setArubaCodeStatus(String.valueOf(invoicesObj.getInt("number")));
                                    doc.setArubaDocumentStatus(invoicesObj.getString("status"));
                                    doc.updateCurrentIDToDB(true);
                                }
                            }
                        }
                    }

                } catch (IOException | RuntimeException ex) {
                    Logger.getLogger(Action_InvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
                    session.close();
                    return true;
                }
            }

        }
        session.close();
        return true;
    }

    @Override
    public int getSleepTimeForAnyExecuteInMillisecond() {
        // 1000 * 60 * 60 = 3,600,000 ms between runs.
        return 1000 * 60 * 60; //Esegui ogni 1 ore
    }

    @Override
    public int getDelayTimeForFirstExecuteInMillisecond() {
        return 1000 * 5; //5 secondi
    }

    @Override
    public String getTaskName() {
        // The canonical class name identifies the task, so renaming or moving the class changes
        // the task name.
        return this.getClass().getCanonicalName();
    }

}
