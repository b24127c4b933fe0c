/*
 * Polls a remote electronic-invoicing web service for invoices received by the company and stores
 * each file it has not seen before as a document record with its lines and its supplier. execute
 * opens an admin web session, loads the login token and company settings, lists the received
 * files, and downloads each filename that no DocumentManagement row holds yet. XMLDecode writes
 * the base64 payload to a private file. AddInviceOnDB parses that XML, inserts the document and
 * passes the first header to getElementHeader and the first body to getElementBody. The header
 * step finds or creates the supplier through AddCompany or AddUser; the body step sets date and
 * number, adds line rows and looks up the movement type into the static type field. execute then
 * reads that field, marks and saves the document, and may send a notification.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentManagementList;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.io.file.INFile;
import com.inceptium.util.INJSonUtility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Scheduled task; the timing getters at the end return 5000 ms for the first run and 90000 ms
 * between runs.
 */
public class Action_GetNewInvoiceRecived extends INTaskActionScheduler
{

    /**
     * This is set as a side effect of body parsing (setDocumentMovementTyoe) and read by execute
     * after AddInviceOnDB returns. Being static, it is shared by all runs, so execute clears and
     * reads it for each invoice while holding the class lock. It
     * is only replaced when a non-empty TipoDocumento is seen, and then it may become null if no
     * LOADING type matches.
     */
    private static DocumentMovmentType type = null;

    /**
     * Returns true on every path that returns normally, logged in or not; failures in the HTTP and
     * parsing work are logged rather than thrown, so the scheduler never sees them as a failed
     * run.
     */
    @Override
    public boolean execute(WebInceptiumID wiid, Connection cnctn)
    {
        // Asks the bridge's request container for an admin web session for the given id; the
        // returned object is cast straight to INWebSession, so this code expects that request type
        // to yield one.
        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_INWEBSessionAdminUser, new String[]
        {
            wiid.getInceptiumID(), "1800"
        }, "");
        INWebSession session = ((INWebSession) req.getReturnedObject());
        // The app is set on the session before ArubaAutentication and ImpostazioniAzienda load
        // their values through it.
        session.setCurrentApp(new AppZendelio());

        ArubaAutentication auth = new ArubaAutentication();
        auth.setSession(session);
        // loadValue fills the username and access token read below; isLogged then decides whether
        // this run queries the service at all.
        auth.loadValue();

        // When not logged in, nothing is fetched in this run; the session is still closed and true
        // is returned.
        if (auth.isLogged())
        {
            ImpostazioniAzienda azienda = new ImpostazioniAzienda();
            azienda.setSession(session);
            azienda.loadValue();

            // The listing query is built by plain concatenation of the username, the company
            // nation and its VAT number, inserted as they are.
            HttpGet post = new HttpGet("https://demows.fatturazioneelettronica.aruba.it/services/invoice/in/findByUsername?username=" + auth.getUsername() + "&countryReceiver=" + azienda.getNazione() + "&vatcodeReceiver=" + azienda.getPartitaIVA());

            post.setHeader(new BasicHeader("Accept", "application/json"));
            // The same bearer token is reused for every file download in the loop below.
            post.addHeader(new BasicHeader("Authorization", "Bearer " + auth.getAccess_token()));
            try
            {
                // Nested try-with-resources closes the response and then the client even when
                // parsing throws. A RuntimeException while handling one entry, such as a missing
                // "filename" key, ends the whole loop and reaches the outer catch, so later
                // entries wait for the next run.
                try (CloseableHttpClient httpClient = HttpClients.createDefault())
                {
                    try (CloseableHttpResponse response = httpClient.execute(post))
                    {
                        if (response != null)
                        {
                            // The whole body is read as a string; an empty body skips the run
                            // without error.
                            String result = EntityUtils.toString(response.getEntity());
                            if (!result.isEmpty())
                            {

                                JSONObject json = new JSONObject(result);

                                // Only a "content" array is processed; a response without it
                                // leaves the database untouched.
                                if (json.has("content"))
                                {
                                    JSONArray array = json.getJSONArray("content");
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        JSONObject json1 = array.getJSONObject(i);

                                        // ora dei risultati devo verificare che non sia già stato inserito a DB.
                                        DocumentManagement doc = (DocumentManagement) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DocumentManagement.class, "where arubaDocumentNumber='" + json1.getString("filename").replace("'", "''") + "'");

                                        // doc is null only when no row has this filename yet. The
                                        // filename is stored only after a successful parse, and
                                        // failed attempts delete their row, so a file that failed
                                        // before is downloaded again on a later run.
                                        if (doc == null)
                                        {
                                            // devo fare una richiesta al server per avere il documento
                                            String url = "https://demows.fatturazioneelettronica.aruba.it/services/invoice/in/getByFilename?filename=" + json1.getString("filename");

                                            // The filename is appended to the query string as it
                                            // is, with the same Accept header and token as the
                                            // listing.
                                            HttpGet get_file = new HttpGet(url);

                                            get_file.setHeader(new BasicHeader("Accept", "application/json"));
                                            get_file.addHeader(new BasicHeader("Authorization", "Bearer " + auth.getAccess_token()));

                                            try
                                            {
                                                // A separate client is opened and closed for each
                                                // file.
                                                try (CloseableHttpClient httpClient2 = HttpClients.createDefault())
                                                {
                                                    try (CloseableHttpResponse response2 = httpClient2.execute(get_file))
                                                    {
                                                        String fileBody = EntityUtils.toString(response2.getEntity());
                                                        DocumentMovmentType docType;
                                                        synchronized (Action_GetNewInvoiceRecived.class)
                                                        {
                                                            type = null;
                                                            // The null doc passed in is not read; AddInviceOnDB
                                                            // returns a new saved record, or null when the
                                                            // response had no "file" field or parsing failed. A
                                                            // JSON error thrown inside it is a RuntimeException
                                                            // that leaves the lock and reaches the outer catch.
                                                            doc = AddInviceOnDB(fileBody, i, session, doc);
                                                            docType = type;
                                                        }
                                                        if (doc != null)
                                                        {
                                                            // Storing the filename here is what the duplicate
                                                            // lookup above matches on in later runs.
                                                            doc.setArubaDocumentNumber(json1.getString("filename"));
                                                            doc.setGenerateXML(true);
                                                            doc.setFinalizeInProgress(true);
                                                            doc.setFinalizeXML(true);
                                                            // docType was set while parsing this invoice's body, or
                                                            // is null if none matched.
                                                            if (docType != null)
                                                            {
                                                                // Movement code and description come from the type
                                                                // matched on TipoDocumento; with no match the
                                                                // document keeps whatever values it already has.
                                                                doc.setMovementCode(docType.getCodMovement());
                                                                doc.setMovementType(docType.getMovementDescription());
                                                            }
                                                            // This second save persists the filename, the three
                                                            // flags and the movement fields on top of the row
                                                            // inserted during parsing.
                                                            doc.updateCurrentIDToDB(true);
                                                            try
                                                            {
                                                                // Any exception in this block, including one from
                                                                // reading this setting, makes the catch delete the
                                                                // document just saved, so it will be downloaded and
                                                                // parsed again on a later run.
                                                                String user_to_notify_new_unread_invoice = INLocalStorage.getNewInstance(DocumentManagement.class, session.getCnn_sql()).getValue("user_to_notify_new_unread_invoice");
                                                                if (!user_to_notify_new_unread_invoice.isEmpty())
                                                                {
                                                                    // The message uses the movement description, which
                                                                    // was set above only when a type matched.
                                                                    String risposta = "E' stata ricevuta una nuova " + doc.getMovementType();
                                                                    // Passes the current time and the current time plus
                                                                    // 10000 ms, and an id of "document_" followed by the
                                                                    // current time in milliseconds.
                                                                    INBridge.controllerINNotificationCenter.sendNotification(risposta, "", session.getInceptiumID(), user_to_notify_new_unread_invoice, System.currentTimeMillis(), System.currentTimeMillis() + 10000, AppZendelio.class, DocumentManagement.class, "", "document_" + System.currentTimeMillis());

                                                                }
                                                            }
                                                            catch (Exception ex)
                                                            {
                                                                Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
                                                                // Removes the whole record so that the filename
                                                                // lookup no longer finds it.
                                                                doc.deleteRecordDefinitive();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            catch (IOException ex)
                                            {
                                                // An I/O failure on one download is logged and the
                                                // loop moves on to the next entry.
                                                Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }
            catch (IOException | RuntimeException ex)
            {
                Logger.getLogger(Action_InvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The session is closed on both branches, once all entries have been handled.
            session.close();
            return true;
        }
        else
        {
            session.close();
            return true;
        }

    }

    // ora devo istanziare tutto
    private static DocumentManagement AddInviceOnDB(String result, int index, INWebSession session, DocumentManagement documentMenagement)
    {
        // A null file means the response had no "file" field; AddInviceOnDB then returns null
        // without touching the database.
        INFile file = XMLDecode(result, index, session);
        if (file != null)
        {
            // leggo il documento xml 
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try
            {
                // Secure processing turns on the parser's processing limits.
                dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                // niente entità esterne: il file arriva da terzi
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setXIncludeAware(false);
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc;
                try (FileInputStream in = new FileInputStream(file.getFile()))
                {
                    doc = db.parse(in, "UTF8");
                }
                // normalize merges adjacent text nodes, so getTextContent calls below see each
                // value as one string.
                doc.getDocumentElement().normalize();
                // Only the first header and first body are read. If either tag is absent, item(0)
                // is null and getNodeType throws. The general catch then removes the inserted
                // document and returns null.
                NodeList list = doc.getElementsByTagName("FatturaElettronicaHeader");
                Node nodeHead = list.item(0);
                // The incoming argument is replaced by a fresh record bound to this session and
                // its SQL connection.
                documentMenagement = new DocumentManagement();
                documentMenagement.setWeb_Session(session);
                documentMenagement.setSql_connection(session.getCnn_sql());
                documentMenagement.setInFileUrl(file.getInFileUrl());
                // The document is inserted before header and body are read because the line rows
                // created in getElementBody copy its id through getId_DocumentManagement.
                documentMenagement.addToDB();

                if (nodeHead.getNodeType() == Node.ELEMENT_NODE)
                {
                    getElementHeader(nodeHead, session, documentMenagement);
                }
                list = doc.getElementsByTagName("FatturaElettronicaBody");
                Node nodeBody = list.item(0);
                if (nodeBody.getNodeType() == Node.ELEMENT_NODE)
                {
                    getElementBody(nodeBody, session, documentMenagement);
                }
                // Returned even if getElementHeader or getElementBody logged an error, since both
                // catch their own exceptions; the record may then lack its person code, date,
                // number or some lines.
                return documentMenagement;

            }
            catch (ParserConfigurationException ex)
            {
                Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
                // Only setFeature and newDocumentBuilder throw this, both before addToDB, so no
                // record exists yet and nothing is deleted.
                return null;
            }
            catch (Exception ex)
            {
                Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
                // documentMenagement is still null when the failure came before the insert, for
                // example a file that cannot be opened or parsed.
                if (documentMenagement != null)
                {
                    documentMenagement.deleteRecordDefinitive();
                }
                return null;
            }
        }
        return null;
    }

    // ora mi occupo di prelevare l'header
    private static void getElementHeader(Node node, INWebSession session, DocumentManagement document)
    {
        try
        {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                NodeList list = node.getChildNodes();
                for (int temp = 0; temp < list.getLength(); temp++)
                {
                    Node node2 = list.item(temp);
                    if (!node2.getNodeName().equalsIgnoreCase("#text"))
                    {
                        if (node2.getNodeName().equals("CedentePrestatore"))
                        {
                            Element element = (Element) node2;
                            CustomersAndSuppliers customer = null;

                            // getElementsByTagName searches all descendants, so any IdCodice
                            // inside CedentePrestatore selects the company path keyed on VAT
                            // number; otherwise the person path keyed on CodiceFiscale is used.
                            if (element.getElementsByTagName("IdCodice").item(0) != null)
                            {
                                customer = AddCompany(element, session);
                            }
                            else
                            {
                                customer = AddUser(element, session);
                            }
                            // A missing tag inside AddCompany or AddUser (Provincia aside, which
                            // may be absent) throws before this point. The exception is logged and
                            // the document keeps no person code.
                            document.setPersonCode(customer.getPersonCode());
                            // Saves the person code at once on the row inserted in AddInviceOnDB.
                            document.updateCurrentIDToDB(true);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Errors are logged and swallowed here, so AddInviceOnDB still returns the document.
            Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // a questo punto devo sicuramente prelevare i dati -> ovvero importare il documento e poi da li le altre cose.
    private static void getElementBody(Node node, INWebSession session, DocumentManagement document)
    {
        try
        {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                NodeList list = node.getChildNodes();
                for (int temp = 0; temp < list.getLength(); temp++)
                {
                    Node node2 = list.item(temp);
                    if (!node2.getNodeName().equalsIgnoreCase("#text"))
                    {
                        if (node2.getNodeName().equals("DatiGenerali"))
                        {
                            Element element = (Element) node2;

                            // A missing TipoDocumento, Data or Numero makes item(0) null and
                            // throws; the catch at the end then skips every remaining body child,
                            // so no lines are added.
                            String typeString = element.getElementsByTagName("TipoDocumento").item(0).getTextContent();
                            setDocumentMovementTyoe(typeString, session);

                            String dateString = element.getElementsByTagName("Data").item(0).getTextContent();
                            // The date is parsed in the default time zone and stored as epoch
                            // milliseconds; a parse failure only prints a trace, leaves the
                            // operation date unset, and the number is still read.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                            try
                            {
                                Date d = f.parse(dateString);
                                document.setOperationDate(d.getTime());
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                            String Numero = element.getElementsByTagName("Numero").item(0).getTextContent();
                            document.setDocumentNumber(Numero);
                        }

                        if (node2.getNodeName().equals("DatiBeniServizi"))
                        {
                            BigDecimal tot=BigDecimal.ZERO;
                             NodeList list2 = node2.getChildNodes();
                             // Each non-text child that has a NumeroLinea descendant is taken as a
                             // detail line; children without one are skipped in this loop. Each
                             // such child is cast to Element.
                             for (int i = 0; i<list2.getLength();i++)
                             {
                                 Node node3 = list2.item(i);
                                  if (!node3.getNodeName().equalsIgnoreCase("#text"))
                                  {
                                      Element element = (Element) node3;
                                      if (element.getElementsByTagName("NumeroLinea").item(0)!=null)
                                      {
                                        String Descrizione = element.getElementsByTagName("Descrizione").item(0).getTextContent();
                                        Node nodeQuantita = element.getElementsByTagName("Quantita").item(0);
                                        // A line without Quantita counts as quantity 1.
                                        String Quantita = nodeQuantita != null ? nodeQuantita.getTextContent() : "1";
                                        String PrezzoUnitario = element.getElementsByTagName("PrezzoUnitario").item(0).getTextContent();
                                        String PrezzoTotale = element.getElementsByTagName("PrezzoTotale").item(0).getTextContent();
                                        String AliquotaIVA = element.getElementsByTagName("AliquotaIVA").item(0).getTextContent();
                                        DocumentManagementList listDocument = new DocumentManagementList();
                                        listDocument.setWeb_Session(session);
                                        listDocument.setSql_connection(session.getCnn_sql());
                                        listDocument.setId_DocumentManagement(document.getId_DocumentManagement());
                                        listDocument.setDescription(Descrizione);
                                        // Numbers go through Double.parseDouble and then
                                        // BigDecimal.valueOf, so text that is not a number throws
                                        // and stops the whole body.
                                        listDocument.setMovementQuantity(Double.parseDouble(Quantita));
                                        listDocument.setArticlePrice(BigDecimal.valueOf(Double.parseDouble(PrezzoUnitario)));
                                        listDocument.setVat(Double.parseDouble(AliquotaIVA));
                                        listDocument.setArticlePriceTotVat(BigDecimal.valueOf(Double.parseDouble(PrezzoTotale)));
                                        // Net total is unit price times quantity and tax is that
                                        // total times VAT over 100. For example 10.50 at quantity
                                        // 2 and 22 percent gives 10.5 × 2.0 = 21.00, then 21.00 ×
                                        // 22 = 462.00, and 462.00 / 100 = 4.62. Division by 100
                                        // always terminates, so divide without a rounding mode
                                        // never throws.
                                        listDocument.setArticlePriceTot(listDocument.getArticlePrice().multiply(BigDecimal.valueOf(listDocument.getMovementQuantity())));
                                        listDocument.setArticleTotTax(listDocument.getArticlePriceTot().multiply(new BigDecimal(listDocument.getVat())).divide(new BigDecimal(100)));
                                        listDocument.addToDB();
                                        listDocument.updateCurrentIDToDB(true);
                                      }
                                     
                                  }
                             }
                            // After the lines, one more row is added from the first Descrizione,
                            // Importo and Aliquota found anywhere below DatiBeniServizi in
                            // document order, so Descrizione is usually the first line's
                            // description. If any of these three tags is missing, item(0) is null
                            // and the method stops.
                            Element element = (Element) node2;
                                
                            String Descrizione = element.getElementsByTagName("Descrizione").item(0).getTextContent();
                            String Importo = element.getElementsByTagName("Importo").item(0).getTextContent();
                            String Aliquota = element.getElementsByTagName("Aliquota").item(0).getTextContent();

                            DocumentManagementList listDocument = new DocumentManagementList();
                            listDocument.setWeb_Session(session);
                            listDocument.setSql_connection(session.getCnn_sql());
                            listDocument.setId_DocumentManagement(document.getId_DocumentManagement());
                            listDocument.setDescription(Descrizione);
                            // This row always has quantity 1. For example Importo 5.00 and
                            // Aliquota 22 give a price of 5.0, a total of 5.00 and a tax of 110.00
                            // / 100 = 1.10.
                            listDocument.setMovementQuantity(1d);
                            listDocument.setArticlePrice(BigDecimal.valueOf(Double.parseDouble(Importo != null ? Importo : "0")));
                            listDocument.setVat(Double.parseDouble(Aliquota));
                            listDocument.setArticlePriceTot(listDocument.getArticlePrice().multiply(BigDecimal.valueOf(listDocument.getMovementQuantity())));
                            listDocument.setArticleTotTax(listDocument.getArticlePriceTot().multiply(new BigDecimal(listDocument.getVat())).divide(new BigDecimal(100)));
                            listDocument.addToDB();
                            listDocument.updateCurrentIDToDB(true);
                                
                            }
                        

                        // Matched but left empty, so payment data is not stored.
                        if (node2.getNodeName().equals("DatiPagamento"))
                        {

                        }

                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure ends the walk of the body, and rows already added stay attached to the
            // document.
            Logger.getLogger(Action_GetNewInvoiceRecived.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // questo mi permette di aggiungere l'utente se non esiste
    private static CustomersAndSuppliers AddUser(Element element, INWebSession session)
    {

        // If CodiceFiscale is absent, item(0) is null and the exception reaches getElementHeader's
        // catch.
        String CodiceFiscale = element.getElementsByTagName("CodiceFiscale").item(0).getTextContent();
        CustomersAndSuppliers cus = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class, "where companyFiscalCode='" + CodiceFiscale.replace("'", "''") + "'");
        if (cus != null)
        {
            return cus;
        }
        else
        {
            cus = new CustomersAndSuppliers();
            cus.setSql_connection(session.getCnn_sql());
            cus.setCompanyFiscalCode(CodiceFiscale);

            // Nome and Cognome are both required on the create path; a seller given only by
            // Denominazione without IdCodice throws here.
            String Nome = element.getElementsByTagName("Nome").item(0).getTextContent();
            String Cognome = element.getElementsByTagName("Cognome").item(0).getTextContent();
            cus.setPersonName(Nome);
            cus.setPersonSurname(Cognome);
            cus.setPersonType("PHYSICAL_PERSON");

            String Indirizzo = element.getElementsByTagName("Indirizzo").item(0).getTextContent();
            String CAP = element.getElementsByTagName("CAP").item(0).getTextContent();
            String Comune = element.getElementsByTagName("Comune").item(0).getTextContent();
            // Provincia is the only optional tag and falls back to an empty string.
            Node nodeProvincia = element.getElementsByTagName("Provincia").item(0);
            String Provincia = nodeProvincia != null ? nodeProvincia.getTextContent() : "";
            String Nazione = element.getElementsByTagName("Nazione").item(0).getTextContent();
            cus.setResidenceCity(Comune);
            cus.setResidencePostalCode(CAP);
            cus.setResidenceNation(Nazione);
            cus.setResidenceProvince(Provincia);
            cus.setResidenceStreet(Indirizzo);
            // The new record gets only the SQL connection, not the web session, before it is
            // inserted.
            cus.addToDB();
            return cus;
        }
    }

    // questo mi permette di aggiungere l'azienda se non esiste
    private static CustomersAndSuppliers AddCompany(Element element, INWebSession session)
    {
        // IdCodice is the lookup key against companyVATNumber and is also stored as the fiscal
        // code of a new company.
        String IdCodice = element.getElementsByTagName("IdCodice").item(0).getTextContent();
        CustomersAndSuppliers cus = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class, "where companyVATNumber='" + IdCodice.replace("'", "''") + "'");
        if (cus != null)
        {
            return cus;
        }
        else
        {
            cus = new CustomersAndSuppliers();
            cus.setSql_connection(session.getCnn_sql());
            cus.setCompanyVATNumber(IdCodice);
            cus.setCompanyFiscalCode(IdCodice);
            // Denominazione, address, CAP, Comune and Nazione are required here; Provincia alone
            // may be missing.
            String Denominazione = element.getElementsByTagName("Denominazione").item(0).getTextContent();
            cus.setCompanyName(Denominazione);
            cus.setPersonType("COMPANY");

            String Indirizzo = element.getElementsByTagName("Indirizzo").item(0).getTextContent();
            String CAP = element.getElementsByTagName("CAP").item(0).getTextContent();
            String Comune = element.getElementsByTagName("Comune").item(0).getTextContent();
            Node nodeProvincia = element.getElementsByTagName("Provincia").item(0);
            String Provincia = nodeProvincia != null ? nodeProvincia.getTextContent() : "";
            String Nazione = element.getElementsByTagName("Nazione").item(0).getTextContent();
            cus.setResidenceCity(Comune);
            cus.setResidencePostalCode(CAP);
            cus.setResidenceNation(Nazione);
            cus.setResidenceProvince(Provincia);
            cus.setResidenceStreet(Indirizzo);
            cus.addToDB();
            return cus;
        }
    }

    // questo mi permette di stabilire di che tipo di documento si tratta
    private static void setDocumentMovementTyoe(String tipoDocumento, INWebSession session)
    {
        // An empty TipoDocumento leaves type null, as execute clears it first.
        if (!tipoDocumento.isEmpty())
        {
            // The lookup matches both the electronic-invoicing code and operationType LOADING;
            // with no match getSingleRecordObject leaves type null, and the caller then keeps the
            // document's existing movement fields.
            type = (DocumentMovmentType) INFactoryRecords.getNewIstance(session).getSingleRecordObject(DocumentMovmentType.class, "where cod_Tipo_FatturazioneElettronica='" + tipoDocumento.replace("'", "''") + "' and operationType='LOADING'");
        }
    }

    // questo mi permette di decodificare il file-> lo salvo sul disco
    private static INFile XMLDecode(String result, int index, INWebSession session)
    {

        // Text that is not JSON makes this constructor throw a RuntimeException, which no catch in
        // AddInviceOnDB handles.
        JSONObject json = new JSONObject(result);

        if (json.has("file"))
        {
            // The file is named after the response's "filename" in the app's private area, so a
            // second download of the same name writes to that same path.
            INFile file = new INFile(AppZendelio.class, INAreaContext.PRIVATE, session, json.getString("filename"));
            // PrintWriter on a stream writes in UTF-8, and println
            // appends a line separator after the decoded content. If the file cannot be opened,
            // the INFile is still returned, and parsing it later fails in AddInviceOnDB.
            try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file.getFile()), StandardCharsets.UTF_8)))
            {
                // The base64 "file" value is decoded to text and written out before the parser
                // opens the file.
                writer.println(INJSonUtility.getNewInstance().getDataFromBase64String(json.getString("file")));
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
            }

            return file;
        }
        return null;
    }

    @Override
    public int getSleepTimeForAnyExecuteInMillisecond()
    {
        return 90000;//1.5 minuti
    }

    @Override
    public int getDelayTimeForFirstExecuteInMillisecond()
    {
        return 5000;// fra 5secondi parte la chamata
    }

    @Override
    public String getTaskName()
    {
        // The task name is the fully qualified class name.
        return this.getClass().getCanonicalName();
    }
}
