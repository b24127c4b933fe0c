/*
 * Fetches the invoices the company has sent from the remote e-invoicing service and saves them as
 * temporary files. RunAction loads the login record and company settings from the session, lists
 * the outgoing invoices by sender country and VAT number, then fetches each one by filename.
 * XMLDecode and PDFDecode decode the Base64 fields of that response into files named through
 * fileNameOf. No event is raised for the saved files, so they are just left in the session's
 * temporary area.
 */
package com.zendelio.data.docmanag.fatturaelettronica.aruba.action;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.io.file.INFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64.Decoder;

public class Action_InvoiceSent extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask i, INWebSession ws) {
        // The request values xmlInclude, pdfInclude and size go into the service URLs unchanged; a
        // decode step runs only when its flag is the text true, in any case.
        try {
           // RECUPERO LE CONDIZIONI DI FILTRO DELLA CHIAMATA
           String xmlInclude =  i.getInhttpparam().getNoNullParamValue("xmlInclude");
           String pdfInclude =  i.getInhttpparam().getNoNullParamValue("pdfInclude");
           String size =  i.getInhttpparam().getNoNullParamValue("size");
           
           String ret="";
           String get_file_ret="";
           
            // *** LETTURA ISTANZA UTENTE CORRENTE ***//
           ArubaAutentication autentication=new ArubaAutentication();
           autentication.setSession(ws);
           autentication.loadValue();
            
            // *** LETTURA DETTAGLI AZIENDA ***//
            ImpostazioniAzienda cfgazienda=new ImpostazioniAzienda();
            cfgazienda.setSession(ws);
            cfgazienda.loadValue();

           // Without a recorded login no request is made, and the method ends with TASK_END and no
           // files.
           if(autentication.isLogged()==true){
           
           // *** CHIAMATA REST RECUPERO LISTA FATTURE IN USCITA***//
           HttpGet post = new HttpGet("https://demows.fatturazioneelettronica.aruba.it/services/invoice/out/findByUsername?username="+autentication.getUsername()+"&countrySender="+cfgazienda.getNazione()+"&vatcodeSender="+cfgazienda.getPartitaIVA()+"&size="+size);
           // The bearer token from the login record authorises this list call and each per-file
           // call.
           post.setHeader(new BasicHeader("Accept", "application/json"));
           post.addHeader(new BasicHeader("Authorization", "Bearer " +autentication.getAccess_token()));
             
           try (CloseableHttpClient httpClient = HttpClients.createDefault(); CloseableHttpResponse response = httpClient.execute(post)) {
           
           ret = EntityUtils.toString(response.getEntity());
           JSONObject obj = new JSONObject(ret);
           // A response without a content array skips the loop and ends with TASK_END.
           if(obj.has("content")){
           JSONArray contentArr=obj.getJSONArray("content");
               for(int c=0;c<contentArr.length();c++){
                   JSONObject cntobj=contentArr.getJSONObject(c);
                   
                   // *** CHIAMATA REST PER OTTENERE IL FILE ***//
                   String addifle="https://demows.fatturazioneelettronica.aruba.it/services/invoice/out/getByFilename?filename="+cntobj.getString("filename")+"&includeFile="+xmlInclude+"&includePdf="+pdfInclude;

                   // Each entry is fetched by its filename on a fresh client, with the two flags
                   // forwarded as includeFile and includePdf.
                   HttpGet get_file = new HttpGet(addifle);
                        get_file.setHeader(new BasicHeader("Accept", "application/json"));
                        get_file.addHeader(new BasicHeader("Authorization", "Bearer " +autentication.getAccess_token()));
                   // One failed download returns TASK_ERROR at once; files saved for earlier
                   // entries stay on disk.
                   try (CloseableHttpClient httpClient2 = HttpClients.createDefault(); CloseableHttpResponse response2 = httpClient2.execute(get_file)) {

                   //chiamo la classe per la decodifica del file
                   get_file_ret = EntityUtils.toString(response2.getEntity());
                           
                           
                        // Both decoders parse the same body, so with both flags true an entry
                        // yields an XML file and a PDF file.
                        if(xmlInclude.equalsIgnoreCase("true")){
                        XMLDecode(get_file_ret,c,ws);
                        }

                   if(pdfInclude.equalsIgnoreCase("true")){
                        PDFDecode(get_file_ret,c,ws);
                   }
                    
                 } catch (IOException ex) {
                    Logger.getLogger(Action_InvoiceSent.class.getName()).log(Level.SEVERE, null, ex);
                return INTASK_STATUS.TASK_ERROR;
            }

           }

           }

       } catch (IOException ex) {
           // IOExceptions from the list call also give TASK_ERROR; JSON errors and fileNameOf's
           // IllegalArgumentException are unchecked and leave RunAction.
           Logger.getLogger(Action_InvoiceSent.class.getName()).log(Level.SEVERE, null, ex);
           return INTASK_STATUS.TASK_ERROR;
       }
           return INTASK_STATUS.TASK_END;
            
        }
        
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_InvoiceSent.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
          
        }
        return INTASK_STATUS.TASK_END;
    }

    /**
     * Decodes the file field with commons-codec Base64 and rewrites it as UTF-8 text, with println
     * adding a line separator. When the field is absent nothing is written; if the target cannot
     * be opened, the stack trace is printed.
     */
    private static void XMLDecode(String get_file_ret,int c,INWebSession ws) {
            JSONObject obj2 = new JSONObject(get_file_ret);
            
            if(obj2.has("file")){
                byte[] decoded = Base64.decodeBase64(obj2.getString("file"));
                String s = new String(decoded, StandardCharsets.UTF_8);
                
                INFile destxml=new INFile(AppZendelio.class, INAreaContext.TEMP, ws,fileNameOf(obj2.getString("filename")));
                try (PrintWriter p=new PrintWriter(new OutputStreamWriter(new FileOutputStream(destxml.getFile()), StandardCharsets.UTF_8))) {
                      p.println(s);
                }
                catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                
            }
    }

    /**
     * The JDK MIME decoder skips line breaks and other non-Base64 characters, and the bytes are
     * written unchanged. IOExceptions are logged and swallowed, so the loop continues with the
     * next entry.
     */
    private static void PDFDecode(String get_file_ret_pdf,int c,INWebSession ws) {
        try {
            JSONObject obj2 = new JSONObject(get_file_ret_pdf);
            if(obj2.has("pdfFile")){
                
                //utilizzo il decoder di java
                Decoder decoder=java.util.Base64.getMimeDecoder();
                byte[] decodedBytes=decoder.decode(obj2.getString("pdfFile"));
                
                // A final .xml or .xml.p7m becomes .pdf, e.g. INV_001.xml.p7m gives INV_001.pdf;
                // other endings are kept.
                INFile destpdf=new INFile(AppZendelio.class, INAreaContext.TEMP, ws,fileNameOf(obj2.getString("filename")).replaceAll("\\.xml(\\.p7m)?$", ".pdf"));
                try (FileOutputStream fop=new FileOutputStream(destpdf.getFile())) {
                   
                fop.write(decodedBytes);
                fop.flush();
                fop.close();          
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(Action_InvoiceSent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Backslashes become slashes and only the last segment is kept, so a\b/c.xml gives c.xml; an
     * empty name, . or .. throws IllegalArgumentException.
     */
    private static String fileNameOf(String name) {
        String n = new File(name.replace('\\', '/')).getName();
        if (n.isEmpty() || n.equals(".") || n.equals("..")) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
        return n;
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        
        // The list call plus one download per listed invoice must fit in these 60 seconds.
        return 60;
    }
}
