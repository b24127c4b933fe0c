/*
 * Stores a business document header whose detail rows are kept in DocumentManagementList. It fills
 * display descriptions from lookup codes, assigns shortCode and documentNumber, recomputes totals
 * from the saved rows, prints a PDF and builds an electronic invoice XML tree. Load fills the
 * descriptions through caricaCampiVirtuali. beforeRecordInsert sets shortCode.
 * actionEventCancelUpdate refuses changes to a finalized document and otherwise draws the number.
 * beforeRecordUpdate copies movement-type fields, totals and sharing.
 * _getXMLDocumentFatturaElettronica reads this state together with company and invoice settings,
 * and createXMLFatt writes that tree to a file and records where it is. The exposed web methods
 * create child records linked by id_DocumentManagement.
 */
package com.zendelio.data.docmanag;

import com.zendelio.AppZendelio;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.docmanag.fatturaelettronica.ImpostazioniFatturaElettronica;
import com.zendelio.data.docmanag.fatturaelettronica.SingleVat;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.utility.ArticlesUtility;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonUtility;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.io.file.INFile;
import com.inceptium.report.INReport;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.INUrlUtil;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.Base64;

public class DocumentManagement extends INBaseRecord{
    
    /**
     * Key of the document that every child record created below stores. During numbering it is
     * compared case-insensitively with the id of the session's last loaded document.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String id_DocumentManagement="";
    
    /**
     * Generated in beforeRecordInsert when empty. It names the XML file in createXMLFatt and fills
     * ProgressivoInvio, so both expect it to be set.
     */
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String shortCode="";
    
    
    /**
     * Key into DocumentMovmentType through its codMovement column. It decides movementType and
     * operationType, which numbering sequence is used, and whether an electronic invoice can be
     * built at all.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String movementCode="";
    
    /**
     * Copied from the movement type in beforeRecordUpdate, so a value set by hand is overwritten
     * whenever the type is found.
     */
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String operationType="";
    
    /**
     * Description of the movement type. It is refreshed both after load and before update.
     */
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String movementType="";
    
    /**
     * Customer or supplier key. It feeds personDescription, the sharing set in updateShareUser and
     * the buyer data in the XML.
     */
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String personCode="";
    
    /**
     * Filled from the person lookup after load and used in the reference text of notes and
     * notifications. It stays empty while personCode is empty or matches no person.
     */
    @INAnnClass(save = "0",type = 2,size = 254,json_Include = "1")
    private String personDescription="";
    
    /**
     * Defaults to the moment the object is created. Numbering counts only documents whose
     * operationDate falls in the current calendar year, and payment due dates are computed from
     * this date.
     */
    @INAnnClass(save = "1",type = 3,size = 254,json_Include = "1")
    private long operationDate = System.currentTimeMillis();
    
    /**
     * Kept as text because a prefixed sequence stores values made of digits, a dash and the
     * movement prefix, such as 12-ABC, while an unprefixed sequence stores plain digits.
     */
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String documentNumber="";
    
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String lotNumber="";
    
    /**
     * Written as the XML Data element in yyyy-MM-dd form. Unlike operationDate it plays no part in
     * numbering or in due dates.
     */
    @INAnnClass(save = "1",type = 3,size = 254,json_Include = "1")
    private long documentDate = System.currentTimeMillis();
    
    @INAnnClass(save = "1",type = 6,json_Include = "1")
    private String movmentNote_64="";
    
    
    /**
     * All three totals are overwritten by calcolaTotaleDocumento on every update with sums of the
     * saved rows, so a value set directly lasts only until the next update.
     */
    @INAnnClass(save = "1",type = 10,json_Include = "1")
    private BigDecimal documentTotalPrice= new BigDecimal(0);
        
    @INAnnClass(save = "1",type = 10,json_Include = "1")
    private BigDecimal documentTotalVAT= new BigDecimal(0);
    
    /**
     * VAT-inclusive total. Rounded to two places it becomes the XML document amount and the base
     * of every payment amount.
     */
    @INAnnClass(save = "1",type = 10,json_Include = "1")
    private BigDecimal documentTotalPriceVAT= new BigDecimal(0);
    
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String id_InputeUnit="";
    
    
    @INAnnClass(save = "1",type = 2,size = 254,json_Include = "1")
    private String categoryFullPathDescription="";
    
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String id_GoodsManagement="";
    
    @INAnnClass(save = "1",type = 3,size = 254,json_Include = "1")
    private long goodsOperationDate =0;
    
    /**
     * Key into UserCartPaymentType. When no payment type matches, the XML gets neither payment
     * data nor an attachment.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String codPaymentType="";
    
    /**
     * Refreshed from the payment type after load whenever codPaymentType is not empty.
     */
    @INAnnClass(save = "1",type = 2,size = 500,json_Include = "1")
    private String paymentTypedescription="";
    
    @INAnnClass(save = "1",type = 5,json_Include = "1")
    private boolean recordInFirstNote=false;
    
    /**
     * Set to true by createXMLFatt once the XML file has been written and its location stored.
     */
    @INAnnClass(save = "1",type = 5,json_Include = "1")
    private boolean generateXML=false;
    /**
     * While true, createXMLFatt returns at once and actionEventCancelUpdate refuses the change,
     * unless finalizeInProgress is also true.
     */
    @INAnnClass(save = "1",type = 5,json_Include = "1")
    private boolean finalizeXML=false;
    @INAnnClass(save = "1",type = 5,json_Include = "1")
    private boolean signedXML=false;

    
    /**
     * Location of the generated XML file, set by createXMLFatt. getUrlLinkDomain derives its value
     * from this field.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String inFileUrl="";
    
    @INAnnClass(save = "0",type = 2,json_Include = "1")
    private String urlLinkDomain="";
    
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String createdBy="";
    
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String arubaDocumentNumber="";
    
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String arubaCodeStatus="";
    
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String arubaDocumentStatus="";
    
    
    /**
     * Carries no annotation, unlike the stored fields. While true it lets actionEventCancelUpdate
     * go on for a document whose finalizeXML is already true.
     */
    private boolean finalizeInProgress=false;

    public boolean isFinalizeInProgress() {
        return finalizeInProgress;
    }

    public void setFinalizeInProgress(boolean finalizeInProgress) {
        this.finalizeInProgress = finalizeInProgress;
    }
    
    
    
    
    
    public boolean isFinalizeXML() {
        return finalizeXML;
    }

    public void setFinalizeXML(boolean finalizeXML) {
        this.finalizeXML = finalizeXML;
    }

    public boolean isSignedXML() {
        return signedXML;
    }

    public void setSignedXML(boolean signedXML) {
        this.signedXML = signedXML;
    }
    

    
    public String getInFileUrl() {
        return inFileUrl;
    }

    public void setInFileUrl(String inFileUrl) {
        this.inFileUrl = inFileUrl;
    }
    
   
       
    /**
     * Computed on every call from inFileUrl and the session through INUrlUtil.restIncUrl. The
     * value stored by setUrlLinkDomain is not read here.
     */
    public String getUrlLinkDomain() {
        return INUrlUtil.restIncUrl(this.inFileUrl, getWeb_Session());
    }

    public void setUrlLinkDomain(String urlLinkDomain) {
        this.urlLinkDomain = urlLinkDomain;
    }

    
    public boolean isRecordInFirstNote() {
        return recordInFirstNote;
    }

    public void setRecordInFirstNote(boolean recordInFirstNote) {
        this.recordInFirstNote = recordInFirstNote;
    }

    public long getGoodsOperationDate() {
        return goodsOperationDate;
    }

    public void setGoodsOperationDate(long GoodsOperationDate) {
        this.goodsOperationDate = GoodsOperationDate;
    }

    
    public String getId_GoodsManagement() {
        return id_GoodsManagement;
    }

    public void setId_GoodsManagement(String id_GoodsManagement) {
        this.id_GoodsManagement = id_GoodsManagement;
    }
    
    public String getId_InputeUnit() {
        return id_InputeUnit;
    }

    public void setId_InputeUnit(String id_InputeUnit) {
        this.id_InputeUnit = id_InputeUnit;
    }

    public String getCategoryFullPathDescription() {
        return categoryFullPathDescription;
    }

    public void setCategoryFullPathDescription(String categoryFullPathDescription) {
        this.categoryFullPathDescription = categoryFullPathDescription;
    }

    public BigDecimal getDocumentTotalPrice() {
        return documentTotalPrice;
    }

    public void setDocumentTotalPrice(BigDecimal documentTotalPrice) {
        this.documentTotalPrice = documentTotalPrice;
    }

    public BigDecimal getDocumentTotalVAT() {
        return documentTotalVAT;
    }

    public void setDocumentTotalVAT(BigDecimal documentTotalVAT) {
        this.documentTotalVAT = documentTotalVAT;
    }

    public BigDecimal getDocumentTotalPriceVAT() {
        return documentTotalPriceVAT;
    }

    public void setDocumentTotalPriceVAT(BigDecimal documentTotalPriceVAT) {
        this.documentTotalPriceVAT = documentTotalPriceVAT;
    }

    
    public String getMovementCode() {
        return movementCode;
    }

    public void setMovementCode(String movementCode) {
        this.movementCode = movementCode;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getMovmentNote_64() {
        return movmentNote_64;
    }

    public void setMovmentNote_64(String movmentNote_64) {
        this.movmentNote_64 = movmentNote_64;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    
    
    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    
    
    public String getId_DocumentManagement() {
        return id_DocumentManagement;
    }

    public void setId_DocumentManagement(String id_DocumentManagement) {
        this.id_DocumentManagement = id_DocumentManagement;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {  
        this.operationType = operationType;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public long getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(long documentDate) {
        this.documentDate = documentDate;
    }

    public String getCodPaymentType() {
        return codPaymentType;
    }

    public void setCodPaymentType(String codPaymentType) {
        this.codPaymentType = codPaymentType;
    }

    public String getPaymentTypedescription() {
        return paymentTypedescription;
    }

    public void setPaymentTypedescription(String paymentTypedescription) {
        this.paymentTypedescription = paymentTypedescription;
    }

    public boolean isGenerateXML() {
        return generateXML;
    }

    public void setGenerateXML(boolean generateXML) {
        this.generateXML = generateXML;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getArubaDocumentNumber() {
        return arubaDocumentNumber;
    }

    public void setArubaDocumentNumber(String arubaDocumentNumber) {
        this.arubaDocumentNumber = arubaDocumentNumber;
    }

    public String getArubaDocumentStatus() {
        return arubaDocumentStatus;
    }

    public void setArubaDocumentStatus(String arubaDocumentStatus) {
        this.arubaDocumentStatus = arubaDocumentStatus;
    }

    public String getArubaCodeStatus() {
        return arubaCodeStatus;
    }

    public void setArubaCodeStatus(String arubaCodeStatus) {
        this.arubaCodeStatus = arubaCodeStatus;
    }

    
    
    
    
    //------------------------------EVENTI---------------------------------/
    @Override
    public void afterRecordLoad() {
        // After each load the descriptions are rebuilt from their codes, so they show the current
        // person, movement and payment records.
        caricaCampiVirtuali();
        
    }
    
    //--------------------------FUNZIONI--------------------------------------//
    public INFile exportPdf(){
        // Renders the invoice report into a temporary PDF and returns that file. It returns null
        // when opening a resource, reading the logo or exporting raises an IOException. The three
        // compiled report streams are opened together and closed when the block ends.
        try (InputStream streamJasper = AppZendelio.class.getResourceAsStream("report/docman/StampaFattura.jasper");
            InputStream streamJasperListaDoc = AppZendelio.class.getResourceAsStream("report/docman/risorse/ListaDocumenti.jasper");
            InputStream streamJasperListaImposte = AppZendelio.class.getResourceAsStream("report/docman/risorse/ListaImposte.jasper")) {
            
            // The file is placed in the session's TEMP area and named after the document id, so
            // exporting the same document again uses the same name.
            INFile fileToExport = new INFile(AppZendelio.class, INAreaContext.TEMP, getWeb_Session(),"Fatt_"+getId_DocumentManagement()+".pdf");
            INReport report = new INReport(fileToExport, streamJasper);
            report.addSubReport("Sub_ListaDocumenti", streamJasperListaDoc);
            report.addSubReport("Sub_ListaImposte", streamJasperListaImposte);
            
            ImpostazioniAzienda impazienda = new ImpostazioniAzienda();
            impazienda.setSession(getWeb_Session());
            // loadValue fills the settings, so it has to run before any getter below is read.
            impazienda.loadValue();
            
            Map<String, Object> mappa = new HashMap<>();
            // The report receives the document id as id_record. The rows and taxes it prints are
            // not passed in the map.
            mappa.put("id_record", getId_DocumentManagement());
            mappa.put("TitoloAzienda", impazienda.getRagioneSociale());
            mappa.put("TitoloAziendaRiga2", impazienda.getAziendaFullAddress());
            // For example, VAT number V and fiscal code F produce the text "PIVA: V CF: F".
            mappa.put("TitoloAziendaRiga3","PIVA: "+ impazienda.getPartitaIVA()+" CF: "+impazienda.getCodiceFiscale());
            mappa.put("IBAN",impazienda.getIban());
            
            // The logo path comes from the company settings. ImageIO.read returns null when no
            // registered reader understands the bytes, and that null is passed on as imm_logo.
            INFile fileimmagine = new INFile(impazienda.getUrl_logo(), getWeb_Session());
            BufferedImage image;
            try (InputStream streamLogo = fileimmagine.getInputStream()) {
                image = ImageIO.read(streamLogo);
            }
            mappa.put("imm_logo",image);
            
            
            // exportToPDF writes into fileToExport, which is why that same object is returned
            // afterwards.
            report.exportToPDF(mappa);
            return fileToExport;
        } catch (IOException ex) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
   /**
    * Once finalizeXML is true the stored XML is left as it is, so a finalized invoice cannot be
    * regenerated through this method.
    */
   public void createXMLFatt(){
        if(isFinalizeXML()){
            return;
        }
        try {
            
           // A null tree means the document is not eligible or the XML parser could not be
           // configured. Not eligible means no movement code, an unknown movement type, or a type
           // without an electronic invoicing code. In that case nothing is written and both fields
           // keep their values.
           Document xmldoc = _getXMLDocumentFatturaElettronica();
           if(xmldoc != null){
               // Written to the session's PRIVATE area under the name fat_ followed by shortCode
               // and .xml, so the same document always gets the same name.
               INFile file = new INFile(AppZendelio.class, INAreaContext.PRIVATE, getWeb_Session(), "fat_" + getShortCode() + ".xml");
               Transformer tr = TransformerFactory.newInstance().newTransformer();
               // INDENT only adds line breaks and indentation to the output; the element content
               // is unchanged.
               tr.setOutputProperty(OutputKeys.INDENT, "yes");
               // The stream is closed before the location is recorded, so the file is complete by
               // the time inFileUrl points at it.
               try (OutputStream out = file.getOutputStream()) {
                   tr.transform(new DOMSource(xmldoc), new StreamResult(out));
               }
               // Only in-memory fields change here. Nothing in this method saves the record, so
               // inFileUrl and generateXML persist only when the record is saved afterwards.
               setInFileUrl(file.getInFileUrl());
               setGenerateXML(true);
           }
       } catch (TransformerConfigurationException ex) {
           Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);

       } catch (TransformerException ex) {
           Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
       } catch (IOException ex) {
           Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
       }
       
   }
        
    //-------------------------FUNZIONI PRIVATE-----------------------------//
    
    private void caricaCampiVirtuali(){
        // Each lookup runs only when its code is not empty. It overwrites the description only
        // when a record is found; otherwise the field keeps the value it had.
        try {
            if(!personCode.isEmpty()){
                    CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), CustomersAndSuppliers.class, "personCode", personCode);
                    if(person != null){
                        setPersonDescription(person.getPersonFullDescription());
                    }
                }
                if(!movementCode.isEmpty()){
                    // The same codMovement lookup is repeated in updateFieldMovmentType, which
                    // also copies operationType.
                    DocumentMovmentType type = (DocumentMovmentType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(),DocumentMovmentType.class,"codMovement",movementCode);
                    if(type != null){
                        setMovementType(type.getMovementDescription());
                    }
                }
                if(!codPaymentType.isEmpty()){
                    UserCartPaymentType typepag = (UserCartPaymentType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), UserCartPaymentType.class, "codPaymentType", codPaymentType, true);
                    if(typepag != null){
                        this.paymentTypedescription = typepag.getPaymentTypedescription();
                    }
                }
        } catch (Exception e) {
            // All three lookups share one try, so a failure in one is logged and the lookups after
            // it are skipped.
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    
    /**
     * Assigns documentNumber from a sequence kept per movement code and per calendar year, and
     * only for auto-incrementing movement types. The seed is the highest numeric documentNumber
     * among non-deleted documents with the same movementCode whose operationDate falls in the
     * current year. That seed goes to INLockTableController, and its getNextUniqueNumber result,
     * keyed by documentNumber_ plus movementCode, becomes the new number. An existing number is
     * kept, except that it is taken back from the session's last loaded copy of this same
     * document.
     */
    private void generaNumeroDocumento(){
        try {
            //Prendo il tipo movimento scelto
            DocumentMovmentType type  = (DocumentMovmentType)INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), DocumentMovmentType.class, "codMovement", movementCode); 
            
            //Controllo se va aggiornato
            if(!documentNumber.isEmpty()){
                //Il numero è stato modificato a manina
                if(type == null || !type.isAutoIncrement()){
                    // A number typed on a movement without auto-increment, or on a document whose
                    // movement type is not found, is left exactly as typed.
                    return;
                }
                
                //Controlol di provare a vedere se e l'ultimo record aggiornato
                DocumentManagement olddoc = (DocumentManagement)getWeb_Session().getLastRecordLoaded(DocumentManagement.class);
                if(olddoc != null && olddoc.getId_DocumentManagement().equalsIgnoreCase(id_DocumentManagement)){
                    documentNumber = olddoc.getDocumentNumber();
                    return;
                }
                // When the last loaded document is a different one, the number already present
                // stays unchanged.
                return;
            }
            
            //Se il movimento non è stato scelto esco
            if(movementCode.isEmpty()){
                // Without a movement code there is no sequence to draw from, so the number stays
                // empty.
                return;
            }
            
            //Se cercare l'incremento automatico non devo aggiornare nulla esco
            if(type == null){
                // An unknown movement code also leaves the number empty.
                return;
            }
            // Non-incrementing types leave numbering to the user, so the field stays empty.
            if(!type.isAutoIncrement()){
                return;
            }
            
            //Prendo l'ultimo record aggiornato
            DocumentManagement olddoc = (DocumentManagement)getWeb_Session().getLastRecordLoaded(DocumentManagement.class);
            
            //Preso l'ultimo record aggiornato e confrontando gli ID vedo se e lo stesso se si riprendo mantengo il numero precedente
            if(olddoc != null && olddoc.getId_DocumentManagement().equalsIgnoreCase(id_DocumentManagement) && !olddoc.getDocumentNumber().isEmpty()){
                // Saving the same document again keeps its stored number instead of drawing a new
                // one. An empty stored number falls through to a new draw.
                documentNumber = olddoc.getDocumentNumber();
                return;
            }
            
            //Lo preso come mai salvato allora aggiorno in automatico l'incremento del prefisso
           
            Calendar cal = Calendar.getInstance();
            // The window is the current calendar year by the clock, not the year of operationDate.
            // Both bounds are set to 1 January at 00:00:00 on a Calendar in the default time zone:
            // one for this year and one for the next.
            int year = cal.get(Calendar.YEAR);
            Calendar yearCal = Calendar.getInstance();
            yearCal.set(year, 0, 1,0,0,0);
            long currentYear = yearCal.getTimeInMillis();
            yearCal.add(Calendar.YEAR, 1);
            long nextYear = yearCal.getTimeInMillis();
            
            try {
                ResultSet rs;
                // A null prefix uses the plain query below. An empty prefix counts only numbers
                // without a dash. A non-empty prefix counts only numbers ending in a dash followed
                // by that prefix.
                if(type.getPrefixMovement() != null){
                     // The year bounds are spliced in as long literals, while movementCode and the
                     // prefix pattern are bound parameters. MySQL's CAST to UNSIGNED reads the
                     // leading digits, so 12-ABC counts as 12 and the maximum follows numeric
                     // order, with 10 above 9.
                     PreparedStatement st = getSql_connection().prepareStatement(
                             "select MAX(CAST(documentNumber AS UNSIGNED)) as num\n"
                            + "FROM DocumentManagement m \n"
                            + "where movementCode = ? \n"
                            + "And (operationDate <" + nextYear + "\n"
                            + "and operationDate >="+ currentYear + ") "
                            + "and record_deleted=false \n"
                            + (type.getPrefixMovement().isEmpty()?"AND `documentNumber` NOT LIKE '%-%'":"and `documentNumber` LIKE ?")
                    );
                    st.setString(1, movementCode);
                    if(!type.getPrefixMovement().isEmpty()){
                        // For example, prefix ABC gives the pattern %-ABC. It matches 7-ABC and
                        // 12-ABC but not 12 or 12-XYZ.
                        st.setString(2, "%-" + type.getPrefixMovement());
                    }
                    rs = st.executeQuery();
                    // An aggregate without GROUP BY returns one row. With no matching documents
                    // the num column is SQL NULL.
                    if(rs != null && rs.next()){
                        if(type.getPrefixMovement().isEmpty()){
                            // getInt turns that NULL into 0, so the first document of the year is
                            // seeded with 0.
                            int newnumber = rs.getInt("num");
                            INLockTableController controller = new INLockTableController(getSql_connection(), newnumber);
                            // The controller issues the number under the key documentNumber_ plus
                            // movementCode. The prefixed branch below uses the same key.
                            newnumber = controller.getNextUniqueNumber(this.getClass(), "documentNumber_"+movementCode+"");
                            setDocumentNumber(String.valueOf(newnumber));
                        } else {
                            // Read as text so that a NULL stays null here and can fall back to
                            // "0".
                            String newnumber = rs.getString("num");
                            System.out.println("Questo è il numeroooooooooooo: "+newnumber);
                            String number = "0";
                            if(newnumber != null){
                                // The cast already returns digits only, so the split keeps the
                                // value whole. The new number is then written as digits, a dash
                                // and the prefix, for example N-ABC.
                                number = newnumber.split("-")[0];
                            }
                            // parseInt throws when the value does not fit an int. The outer catch
                            // logs that, and no new number is set.
                            INLockTableController controller = new INLockTableController(getSql_connection(), Integer.parseInt(number));
                            newnumber = controller.getNextUniqueNumber(this.getClass(), "documentNumber_"+movementCode+"")+"";
                            setDocumentNumber(newnumber+"-"+type.getPrefixMovement());
                        }
                    }
                    rs.close();
                    st.close();
                } else {
                    // With a null prefix, every number of this movement in the year is counted,
                    // including numbers that contain a dash.
                    PreparedStatement st = getSql_connection().prepareStatement(
                        "select MAX(CAST(documentNumber AS UNSIGNED)) as num\n"
                       + "FROM DocumentManagement m \n"
                       + "where movementCode = ? \n"
                       + "And (operationDate <" + nextYear + "\n"
                       + "and operationDate >="+ currentYear + ") "
                       + "and record_deleted=false \n"
                    );
                    st.setString(1, movementCode);
                    rs = st.executeQuery();
                    if(rs != null && rs.next()){
                        int newnumber = rs.getInt("num");
                        INLockTableController controller = new INLockTableController(getSql_connection(), newnumber);
                        newnumber = controller.getNextUniqueNumber(this.getClass(), "documentNumber_"+movementCode+"");
                        setDocumentNumber(String.valueOf(newnumber));
                    }
                    rs.close();
                    st.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception e) {
            // The outer catch covers lookup and parsing failures and only logs them.
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    
    /**
     * Runs three refreshes before an update: the movement-type fields, the totals from the saved
     * rows, and sharing with the person's user. Each catches and logs its own failures, so one
     * that fails does not stop the next.
     */
    public void beforeRecordUpdate(){
        updateFieldMovmentType();
        calcolaTotaleDocumento();
        updateShareUser();
    }
    
    
    private void updateShareUser(){
        try {
            // Sharing is set to the person's user followed by a colon, so user u1 gives u1:. When
            // personCode matches no person, shareWith is left as it was.
            CustomersAndSuppliers person  = PersonUtility.getNewInstance(getWeb_Session()).getPersonFromPersonCode(personCode);
            if(person != null){
                setShareWith(person.getInceptiumUser()+":");
            }
        } catch (Exception e) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    
    public void beforeRecordInsert(){
        //Faccio generare lo short code
        if(shortCode.isEmpty()){
            try {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // The lock controller makes the code unique in the shortCode column. Its prefix is
                // the current year without its first digit, so a four-digit year contributes its
                // last three digits.
                INLockTableController controller_lock = new INLockTableController(getSql_connection(),new INCodeGeneration("AAAAAA",false));
                setShortCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "shortCode",String.valueOf(year).substring(1)));
            } catch (Exception e) {
                // On failure shortCode stays empty. The XML then gets an empty ProgressivoInvio
                // and the file name fat_.xml.
                Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }
    
    private void updateFieldMovmentType(){
        try {
            if(getMovementCode() != null){
                // Unlike caricaCampiVirtuali, this also copies operationType. An empty code is
                // still looked up, and when no type matches, both fields keep their values.
                DocumentMovmentType tipomov = (DocumentMovmentType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), DocumentMovmentType.class, "codMovement", getMovementCode());
                if(tipomov != null){
                    setMovementType(tipomov.getMovementDescription());
                    setOperationType(tipomov.getOperationType());
                }
            }
        } catch (Exception e) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
        }
        
    }
    
        
    /**
     * The totals come from non-deleted rows in the database, not from in-memory rows. With no such
     * rows all three totals become zero.
     */
    private void calcolaTotaleDocumento(){
        try {
            PreparedStatement st = getSql_connection().prepareStatement(
                 "select coalesce(sum(articlepricetot),0) as documentTotalPrice,\n"
               + "coalesce(sum(articletottax),0) as documentTotalVAT,\n"
               + "coalesce(sum(articlePriceTotVat),0) as documentTotalPriceVAT\n"
               + "from DocumentManagementList\n"
               + "where record_deleted = false and id_DocumentManagement = ?"
            );
            // The sums are restricted to rows that carry this document's id.
            st.setString(1, getId_DocumentManagement());
            ResultSet rs = st.executeQuery();
            // An aggregate query without GROUP BY returns exactly one row, so on success all three
            // setters run.
            if(rs.next()){
                setDocumentTotalPrice(rs.getBigDecimal("documentTotalPrice"));
                setDocumentTotalPriceVAT(rs.getBigDecimal("documentTotalPriceVAT"));
                setDocumentTotalVAT(rs.getBigDecimal("documentTotalVAT"));
            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    
    
    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        // The superclass check runs first, and any event it returns is returned unchanged.
        INActionEvent firsControllo = super.actionEventCancelUpdate(deleteRecord);
        if(firsControllo != null){
           return firsControllo;
        }
        
        // A finalized document is refused here whatever the deleteRecord flag says, unless
        // finalization itself is running. The message is translated only when a session is
        // present.
        if(isFinalizeXML()&& !isFinalizeInProgress()){
            
            String messaggio="Attenzione documento gia' finalizzato!!!";
            if(getWeb_Session() != null){
               messaggio = getWeb_Session().translate(messaggio);
            }
            return new INActionEvt_ShowMessageBox(messaggio);
        }
        //Prima si fa il controllo poi devo fare questa cosa
        if(!isSoftUpdate())  {
            // Numbering comes after the finalized check, so a refused change never draws a number.
            // Soft updates skip numbering entirely.
            generaNumeroDocumento();
        }
        return null;
    }

    
    //--------------------------ACTIONEVENT-----------------------//
    //RICHIEDE UN NUOVO DOCUMENTARIO COLLEGATO AL DOCUMENTO.
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        // Creates a Documentary linked to this class and the given document id, dated now. It
        // inserts the record and returns its JSON with the new key, or the status as text when the
        // insert fails. Single quotes are removed from the id before it is stored.
        String st_cust = param.getNoNullParamValue("id_DocumentManagement");
        
        Documentary newlink = new Documentary();
        newlink.setId_record_Ref(st_cust.replaceAll("'",""));
        newlink.setClass_TableRef(DocumentManagement.class.getCanonicalName());
        newlink.setDocumentary_Date(System.currentTimeMillis());
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if(status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
            return status.toString();
        }
        // The new key is read from the same connection right after a successful insert. That is
        // why the status check comes first.
        newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }  
    
    
    //RICHIEDE UNA NUOVA LISTA ARTICOLI(DETTAGLI DEL DOCUMENTO).
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentList(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        // Creates an empty row that carries only the document id and a connection. It returns the
        // row's JSON with its generated key, or the failure status as text.
        String str_id_goods = param.getNoNullParamValue("id_DocumentManagement");
        
        DocumentManagementList newlink = new DocumentManagementList();
        newlink.setId_DocumentManagement(str_id_goods.replaceAll("'",""));
        newlink.setSql_connection(session.getCnn_sql());
        
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if(status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
            return status.toString();
        }
        newlink.setId_DocumentManagementList(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }  
    
    
    //RICHIEDE UNA NUOVA NOTA PER VISUALIZZARE, MODIFICARE LE NOTE SUL DOCUMENTO.
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        // A note is created only when the session holds a soft-update copy of this document for
        // the given id; otherwise SQL_RECORD_NOT_FOUND is returned as text. The note is linked by
        // class and id and dated now.
        String st_cust = param.getNoNullParamValue("id_DocumentManagement");
        
        DocumentManagement doc = (DocumentManagement)session.getLastSoftUpdateRecord(DocumentManagement.class, st_cust);
        if(doc != null){
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(st_cust.replaceAll("'",""));
            newlink.setClass_TableRef(DocumentManagement.class.getCanonicalName());
            newlink.setNote_Date(System.currentTimeMillis());
            // The reference text joins id, movement type, operation type, person description and
            // formatted operation date with " - ". For example: Rif Documento: 5 - T - O - P -
            // date.
            newlink.setDescription_record_Ref( "Rif Documento: "+ doc.getId_DocumentManagement() + " - "+    
                    doc.getMovementType() + " - "+ doc.getOperationType() + " - "+ doc.getPersonDescription() + " - "+INJSonUtility.getNewInstance().getDateFromTimeStamp(doc.getOperationDate()));
            
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            if(status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
                return status.toString();
            }
            newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        }
        return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        String st_cust = param.getNoNullParamValue("id_DocumentManagement");
        
        // Unlike _getNewNote, the document is read from the database, so it must already be saved.
        // Its id must match the parameter exactly, since the quotes are stripped only when the id
        // is stored.
        DocumentManagement doc  = (DocumentManagement)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), DocumentManagement.class, "id_DocumentManagement", st_cust);
        if(doc != null){
            INNotification document_notification= new INNotification();
            document_notification.setWeb_Session(session); 
            // Besides the table class and id, the notification stores the class of the session's
            // current application.
            document_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            document_notification.setId_record_Ref(st_cust.replaceAll("'",""));
            document_notification.setClass_TableRef(DocumentManagement.class.getCanonicalName());           
            document_notification.setRecord_ref_detail("Rif Documento: "+ doc.getId_DocumentManagement() + " - "+    
                    doc.getMovementType() + " - "+ doc.getOperationType() + " - "+ doc.getPersonDescription() + " - "+INJSonUtility.getNewInstance().getDateFromTimeStamp(doc.getOperationDate()));
            document_notification.setSql_connection(session.getCnn_sql());
            SQL_EXECUTE_STATUS status = document_notification.addToDB();
            if(status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
                return status.toString();
            }
            document_notification.setId_INNotification(document_notification._getLastInsertIDInConnection());
            return document_notification.toJsonString();
        }
        return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        
    } 
    
      
     //RICHIEDE UNA NUOVA RATA DI SCADENZA PER IL DOCUMENTO.
    @INAnnClass(exposeOnWeb = true)
    public String _getNewinstallment(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException{
        // Creates a DueRegister installment that carries only the document id, session and
        // connection. It returns its JSON with the new key, or the failure status as text.
        String str_id_doc = param.getNoNullParamValue("id_DocumentManagement");
        
        DueRegister newlink = new DueRegister();
        newlink.setId_DocumentManagement(str_id_doc.replaceAll("'",""));
        
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if(status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS){
            return status.toString();
        }
        newlink.setId_DueRegister(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }    
    
    
    /**
     * Lists the three linked record classes that the exposed methods above tie to documents
     * through class_TableRef and id_record_Ref.
     */
    public List<Class> _getClassToCallAfterMyModify() {
        List<Class> lista = new ArrayList<>();
        lista.add(INNotification.class);
        lista.add(Documentary.class);
        lista.add(Inc_Note.class);
        return lista;
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }
    
    /**
     * Builds the electronic invoice DOM tree from this record, its saved rows, the person, the
     * movement type, the company and invoice settings, and the payment type. The header holds
     * transmission data, seller, buyer and issuer. The body holds general data, lines, VAT
     * summaries, and, when a payment type is found, payment details and at most one attachment.
     * Children appear in the order they are appended. The result is null when the movement makes
     * the document ineligible or the parser cannot be configured.
     */
    public Document _getXMLDocumentFatturaElettronica(){
        
        DocumentMovmentType tipomov = null;
        if(getMovementCode() != null){
            if(getMovementCode().isEmpty()){
                return null;
            }
            tipomov = (DocumentMovmentType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), DocumentMovmentType.class, "codMovement", getMovementCode());
            if(tipomov != null){
                // An empty electronic invoicing code ends the build. When present, the same code
                // later becomes TipoDocumento.
                if(tipomov.getCod_Tipo_FatturazioneElettronica().isEmpty()){
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        
        ImpostazioniAzienda impAzienda = new ImpostazioniAzienda();
        impAzienda.setSession(getWeb_Session());
        // Both settings objects are loaded before any getter is read.
        impAzienda.loadValue();
        
        ImpostazioniFatturaElettronica impFatEle = new ImpostazioniFatturaElettronica();
        impFatEle.setSession(getWeb_Session());
        impFatEle.loadValue();
        
        try {
            // Formats VAT rates with exactly two decimals, so 22 becomes 22.00 and 4.5 becomes
            // 4.50.
            DecimalFormat df2 = new DecimalFormat("0.00");
            df2.setRoundingMode(RoundingMode.HALF_DOWN);
            
            // The person supplies the recipient code and all the buyer data below.
            CustomersAndSuppliers person = PersonUtility.getNewInstance(getWeb_Session()).getPersonFromPersonCode(getPersonCode());
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document dom = builder.newDocument();
            
            //Aggancio prima l'elemento principale.
            //FatturaElettronica
            Element FatturaElettronica = dom.createElementNS("http://ivaservizi.agenziaentrate.gov.it/docs/xsd/fatture/v1.2", "ns3:FatturaElettronica");
            FatturaElettronica.setAttribute("xmlns:ns2", "http://www.w3.org/2000/09/xmldsig#");

            FatturaElettronica.setAttribute("versione", "FPR12");
            dom.appendChild(FatturaElettronica);
            //Ora devo aggiungere i due nodi che sono l'header e il body
            
            //FatturaElettronicaHeader
            Element FatturaElettronicaHeader = dom.createElement("FatturaElettronicaHeader");
            FatturaElettronica.appendChild(FatturaElettronicaHeader);
            
            //FatturaElettronicaBody
            Element FatturaElettronicaBody = dom.createElement("FatturaElettronicaBody");
            FatturaElettronica.appendChild(FatturaElettronicaBody);
            
            //Ora Inizio a creare il mio header e body
            //Datiterasmissione
            Element DatiTrasmissione = dom.createElement("DatiTrasmissione");
            FatturaElettronicaHeader.appendChild(DatiTrasmissione);
            //IdtrasMittente
            Element IdTrasmittente = dom.createElement("IdTrasmittente");
            DatiTrasmissione.appendChild(IdTrasmittente);
            //////////////IdPaese
            Element IdPaese = dom.createElement("IdPaese");
            // The transmitter country is fixed, while the seller country below comes from the
            // company settings.
            IdPaese.setTextContent("IT");
            //////////Id Codice
            Element IdCodice = dom.createElement("IdCodice");
            // The transmitter id is the company VAT number, or the fiscal code when the VAT number
            // is empty.
            IdCodice.setTextContent(impAzienda.getPartitaIVA().isEmpty()?impAzienda.getCodiceFiscale():impAzienda.getPartitaIVA());
            //Aggiungo quindi IdPaese e IdCodice all'elemento dati trasmissione
            IdTrasmittente.appendChild(IdPaese);
            IdTrasmittente.appendChild(IdCodice);
            //ProgressivoInvio
            //Si inserice uno shortcode ogni invio
            Element ProgressivoInvio = dom.createElement("ProgressivoInvio");
            // ProgressivoInvio reuses shortCode, so each document's shortCode serves as its
            // transmission sequence value.
            ProgressivoInvio.setTextContent(getShortCode());
            DatiTrasmissione.appendChild(ProgressivoInvio);
            Element FormatoTrasmissione = dom.createElement("FormatoTrasmissione");
            FormatoTrasmissione.setTextContent("FPR12");
            DatiTrasmissione.appendChild(FormatoTrasmissione);
            Element CodiceDestinatario = dom.createElement("CodiceDestinatario");
            // Uses the person's SDI code, or a fixed seven-character default when that code is
            // empty.
            CodiceDestinatario.setTextContent(person.getSdi().isEmpty()?"0000000":person.getSdi());
            DatiTrasmissione.appendChild(CodiceDestinatario);
            
            //Opzionale
            if(!impAzienda.getTelefono().isEmpty() || !impAzienda.getEmail().isEmpty()){
                Element ContattiTrasmittente = dom.createElement("ContattiTrasmittente");
                if(!impAzienda.getTelefono().isEmpty()){
                    Element Telefono = dom.createElement("Telefono");
                    Telefono.setTextContent(impAzienda.getTelefono());
                    ContattiTrasmittente.appendChild(Telefono);
                }
                if(!impAzienda.getEmail().isEmpty()){
                    Element Email = dom.createElement("Email");
                    Email.setTextContent(impAzienda.getEmail());
                    ContattiTrasmittente.appendChild(Email);
                }
                DatiTrasmissione.appendChild(ContattiTrasmittente);
            }
            
            //Cedente Prestatore
            Element CedentePrestatore = dom.createElement("CedentePrestatore");
            FatturaElettronicaHeader.appendChild(CedentePrestatore);
            //Dati Anagrafici
            Element DatiAnagrafici   = dom.createElement("DatiAnagrafici");
            CedentePrestatore.appendChild(DatiAnagrafici);
            //IdFiscaleIVA
            Element IdFiscaleIVA = dom.createElement("IdFiscaleIVA");
            DatiAnagrafici.appendChild(IdFiscaleIVA);
            Element IdPaese2 = dom.createElement("IdPaese");
            IdPaese2.setTextContent(impAzienda.getNazione());
            Element IdCodice2 = dom.createElement("IdCodice");
            // The seller's IdCodice is the VAT number alone, with no fallback to the fiscal code
            // as the transmitter has.
            IdCodice2.setTextContent(impAzienda.getPartitaIVA());
            IdFiscaleIVA.appendChild(IdPaese2);
            IdFiscaleIVA.appendChild(IdCodice2);
            
            Element CodiceFiscale = dom.createElement("CodiceFiscale");
            CodiceFiscale.setTextContent(impAzienda.getCodiceFiscale());
            DatiAnagrafici.appendChild(CodiceFiscale);
            
            Element Anagrafica = dom.createElement("Anagrafica");
            DatiAnagrafici.appendChild(Anagrafica);
            Element Denominazione = dom.createElement("Denominazione");
            Denominazione.setTextContent(impAzienda.getRagioneSociale());
            Anagrafica.appendChild(Denominazione);
            
            Element RegimeFiscale = dom.createElement("RegimeFiscale");
            RegimeFiscale.setTextContent(impFatEle.getRegimeFiscale());
            DatiAnagrafici.appendChild(RegimeFiscale);
            
            Element Sede = dom.createElement("Sede");
            CedentePrestatore.appendChild(Sede);
            Element Indirizzo = dom.createElement("Indirizzo");
            Indirizzo.setTextContent(impAzienda.getIndirizzo());
            Element CAP = dom.createElement("CAP");
            CAP.setTextContent(impAzienda.getCap());
            Element Comune = dom.createElement("Comune");
            Comune.setTextContent(impAzienda.getComune());
            Element Provincia = dom.createElement("Provincia");
            Provincia.setTextContent(impAzienda.getProvincia());
            Element Nazione = dom.createElement("Nazione");
            Nazione.setTextContent(impAzienda.getNazione());
            
            Sede.appendChild(Indirizzo);
            Sede.appendChild(CAP);
            Sede.appendChild(Comune);
            Sede.appendChild(Provincia);
            Sede.appendChild(Nazione);
            
            // The REA block always receives all five children, even when the invoice settings hold
            // empty values.
            Element IscrizioneREA = dom.createElement("IscrizioneREA");
            CedentePrestatore.appendChild(IscrizioneREA);
            Element Ufficio = dom.createElement("Ufficio");
            Ufficio.setTextContent(impFatEle.getUfficioProvinciale());
            Element NumeroREA = dom.createElement("NumeroREA");
            NumeroREA.setTextContent(impFatEle.getNumeroRea());
            Element CapitaleSociale = dom.createElement("CapitaleSociale");
            CapitaleSociale.setTextContent(impFatEle.getCapitaleSociale());
            Element SocioUnico = dom.createElement("SocioUnico");
            SocioUnico.setTextContent(impFatEle.isSocioUnico()?"SU":"SM");
            Element StatoLiquidazione = dom.createElement("StatoLiquidazione");
            StatoLiquidazione.setTextContent(impFatEle.isInLiquidazione()?"LS":"LN");
            IscrizioneREA.appendChild(Ufficio);
            IscrizioneREA.appendChild(NumeroREA);
            IscrizioneREA.appendChild(CapitaleSociale);
            IscrizioneREA.appendChild(SocioUnico);
            IscrizioneREA.appendChild(StatoLiquidazione);
            
            //CessionarioCommittente
            Element CessionarioCommittente = dom.createElement("CessionarioCommittente");
            FatturaElettronicaHeader.appendChild(CessionarioCommittente);
            Element DatiAnagrafici2   = dom.createElement("DatiAnagrafici");
            CessionarioCommittente.appendChild(DatiAnagrafici2);
            // The buyer's VAT identifier appears only when the VAT number is not empty. Its
            // country comes from the residence nation.
            if(!person.getCompanyVATNumber().isEmpty()){
                Element IdFiscaleIVA2 = dom.createElement("IdFiscaleIVA");
                DatiAnagrafici2.appendChild(IdFiscaleIVA2);
                Element IdPaese3 = dom.createElement("IdPaese");
                IdPaese3.setTextContent(person.getResidenceNation());
                Element IdCodice3 = dom.createElement("IdCodice");
                IdCodice3.setTextContent(person.getCompanyVATNumber());
                IdFiscaleIVA2.appendChild(IdPaese3);
                IdFiscaleIVA2.appendChild(IdCodice3);
            }
            
            if(!person.getCompanyFiscalCode().isEmpty()){
                Element CodiceFiscale2 = dom.createElement("CodiceFiscale");
                CodiceFiscale2.setTextContent(person.getCompanyFiscalCode());
                DatiAnagrafici2.appendChild(CodiceFiscale2);
            }
            Element Anagrafica2 = dom.createElement("Anagrafica");
            DatiAnagrafici2.appendChild(Anagrafica2);
            
            // The company type is compared case-insensitively with PHYSICAL_PERSON. A physical
            // person gets Nome and Cognome; any other type gets Denominazione from the company
            // name.
            if(!person.getCompanyType().equalsIgnoreCase("PHYSICAL_PERSON")){
                Element Denominazione2 = dom.createElement("Denominazione");
                Denominazione2.setTextContent(person.getCompanyName());
                Anagrafica2.appendChild(Denominazione2);
            } else {
                Element Nome = dom.createElement("Nome");
                Nome.setTextContent(person.getPersonName());
                Element Cognome = dom.createElement("Cognome");
                Cognome.setTextContent(person.getPersonSurname());
                Anagrafica2.appendChild(Nome);
                Anagrafica2.appendChild(Cognome);
            }
            
            Element Sede2 = dom.createElement("Sede");
            // The buyer address always comes from the residence fields, whichever company type the
            // person has.
            CessionarioCommittente.appendChild(Sede2);
            Element Indirizzo2 = dom.createElement("Indirizzo");
            Indirizzo2.setTextContent(person.getResidenceStreet());
            Element CAP2 = dom.createElement("CAP");
            CAP2.setTextContent(person.getResidencePostalCode());
            Element Comune2 = dom.createElement("Comune");
            Comune2.setTextContent(person.getResidenceCity());
            Element Provincia2 = dom.createElement("Provincia");
            Provincia2.setTextContent(person.getResidenceProvince());
            Element Nazione2 = dom.createElement("Nazione");
            Nazione2.setTextContent(person.getResidenceNation());
            Sede2.appendChild(Indirizzo2);
            Sede2.appendChild(CAP2);
            Sede2.appendChild(Comune2);
            Sede2.appendChild(Provincia2);
            Sede2.appendChild(Nazione2);
            //Il soggetto emittente viene preso dalle impostazioni della fattura elettronica
            Element SoggettoEmittente = dom.createElement("SoggettoEmittente");
            SoggettoEmittente.setTextContent(impFatEle.getSoggettoEmittente());
            // SoggettoEmittente is the last child of the header, after the buyer block.
            FatturaElettronicaHeader.appendChild(SoggettoEmittente);
            
            //FatturaElettronicaBody
            Element DatiGenerali = dom.createElement("DatiGenerali");
            FatturaElettronicaBody.appendChild(DatiGenerali);
            Element DatiGeneraliDocumento = dom.createElement("DatiGeneraliDocumento");
            DatiGenerali.appendChild(DatiGeneraliDocumento);
            
            Element TipoDocumento = dom.createElement("TipoDocumento");
            TipoDocumento.setTextContent(tipomov.getCod_Tipo_FatturazioneElettronica());
            Element Divisa = dom.createElement("Divisa");
            Divisa.setTextContent(impFatEle.getValuta());
            //La data è in millisecondi, la formatto come yyyy-MM-dd
            DateFormat fr = new SimpleDateFormat("yyyy-MM-dd");
            Element dataDoc   = dom.createElement("Data");
            dataDoc.setTextContent(fr.format(getDocumentDate()));
            
            Element Numero = dom.createElement("Numero");
            Numero.setTextContent(getDocumentNumber());
            
            Element ImportoTotaleDocumento = dom.createElement("ImportoTotaleDocumento");
            //devo riportare il totale da controllare
            BigDecimal total = getDocumentTotalPriceVAT().setScale(2,BigDecimal.ROUND_HALF_DOWN);
            ImportoTotaleDocumento.setTextContent(String.valueOf(total));
            
            DatiGeneraliDocumento.appendChild(TipoDocumento);
            DatiGeneraliDocumento.appendChild(Divisa);
            DatiGeneraliDocumento.appendChild(dataDoc);
            DatiGeneraliDocumento.appendChild(Numero);
            DatiGeneraliDocumento.appendChild(ImportoTotaleDocumento);
            
            //DatiBeniServizi
            Element DatiBeniServizi = dom.createElement("DatiBeniServizi");
            FatturaElettronicaBody.appendChild(DatiBeniServizi);
            
            // Rows are loaded by document id with the id escaped, and sorted by codVat so that
            // equal codes sit next to each other. The grouping below depends on this order.
            List<INAbstractRecordObject>  listadoc  = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("where id_DocumentManagement='"+escapeSqlString(getId_DocumentManagement())+"'", "order by codVat ", "2000", DocumentManagementList.class);
            // linea numbers the line elements from 1 and advances only when a row produced an
            // element, so the numbers have no gaps.
            int linea = 1;
            List<SingleVat> containerRiepilogo = new ArrayList<>();
            SingleVat svat = null;
            
            String old_vat="";
            ArticlesVATTable vattable=null;
            for(INAbstractRecordObject singola : listadoc){
                
                DocumentManagementList s = (DocumentManagementList)singola;
 
                // A row whose code differs case-insensitively from the previous row's code closes
                // the current summary and starts a new one.
                if(!s.getCodVat().equalsIgnoreCase(old_vat)) {
                    old_vat = s.getCodVat();
                    if(svat != null){
                        containerRiepilogo.add(svat);
                    }
                    svat = new SingleVat();
                    
                    // The VAT table is looked up once per group. When none is found, the group's
                    // nature code stays unset.
                    vattable = ArticlesUtility.getNewInstance(getWeb_Session()).getArticlesVATTable(old_vat);
                   
                }
                // The rate and code are rewritten by every row of the group, so the group keeps
                // the last row's rate.
                svat.setVat(s.getVat());
                svat.setCodVat(s.getCodVat());
                
                if(vattable!=null){
                    svat.setNatureCode(vattable.getNatureCode());
                }
                
                // For example, two rows under the same code with taxable amounts 100 and 50 give a
                // summary of 150. Taxes are added the same way.
                svat.setArticlePriceTot(svat.getArticlePriceTot().add(s.getArticlePriceTot()));
                svat.setArticleTotTax(svat.getArticleTotTax().add(s.getArticleTotTax()));
                Element ele_riga = s._getXMLElement(dom, linea);
                if(ele_riga != null){
                    DatiBeniServizi.appendChild(ele_riga);
                    linea++;
                }
            }
            //Alla fine bisogna aggiungere l'ultimo elemento
            if(svat != null){
                // Only a change of code flushes a summary inside the loop, so the last group is
                // added here. With no rows, nothing is added.
                containerRiepilogo.add(svat);
            }
            
            for (SingleVat singleVat : containerRiepilogo) {
                Element DatiRiepilogo = dom.createElement("DatiRiepilogo");
                Element AliquotaIVA = dom.createElement("AliquotaIVA");
                Element ImponibileImporto = dom.createElement("ImponibileImporto");
                Element Imposta = dom.createElement("Imposta");
                
                AliquotaIVA.setTextContent(df2.format(singleVat.getVat()));
                // Both amounts are rounded HALF_DOWN to two places, the same as the document
                // total.
                ImponibileImporto.setTextContent(String.valueOf(singleVat.getArticlePriceTot().setScale(2,BigDecimal.ROUND_HALF_DOWN)));
                Imposta.setTextContent(String.valueOf(singleVat.getArticleTotTax().setScale(2,BigDecimal.ROUND_HALF_DOWN)));
                
                DatiRiepilogo.appendChild(AliquotaIVA);
                // A zero rate adds Natura between AliquotaIVA and ImponibileImporto. Other rates
                // carry no Natura element.
                if(singleVat.getVat() == 0){
                    Element Natura  = dom.createElement("Natura");
                    Natura.setTextContent(singleVat.getNatureCode());
                    DatiRiepilogo.appendChild(Natura);
                } 
                DatiRiepilogo.appendChild(ImponibileImporto);
                DatiRiepilogo.appendChild(Imposta);
                DatiBeniServizi.appendChild(DatiRiepilogo);
            }
            
            
            //Dati Pagamento che potrebbero non esserci
            UserCartPaymentType pag = (UserCartPaymentType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), UserCartPaymentType.class, "codPaymentType", getCodPaymentType());
            if(pag != null){
                //CondizioniPagamento    
                Element DatiPagamento = dom.createElement("DatiPagamento");
                
                Element CondizioniPagamento  = dom.createElement("CondizioniPagamento");
                // Built once. In the installment loop it is appended only at i equal to 0, ahead
                // of the first detail.
                CondizioniPagamento.setTextContent(pag.getCodTipologiaCondizioniPagamento());
                //DettaglioPagamento
                
                if(pag.getInstallmentsOfThePayment() > 1){
                    //Serve per scegliere la data se la metto in questo modo e lo stesso giorno
                    Calendar cal  = Calendar.getInstance();
                    // Due dates start from operationDate, not documentDate, in the default time
                    // zone.
                    cal.setTimeInMillis(getOperationDate());
                    //La data di apppoggio mi serve per andare la ciclo successivo se no la data e uguale la modifico
                    Date date = null;
                    
                    //Vedo quanti pagamenti ci sono per fare il pagamento con alte diciture
                    for(int i=0;i < pag.getInstallmentsOfThePayment();i++){
                        Element DettaglioPagamento  = dom.createElement("DettaglioPagamento");
                         //Metto il tipo pagamento se sono 4 avro 4 RIGHE
                        Element ModalitaPagamento  = dom.createElement("ModalitaPagamento");
                        //Mi viene data da pag 
                        ModalitaPagamento.setTextContent(pag.getCodTipologiaModalitaPagamento());
                        
                        //Modifico la data di pag solo se e al primo ciclo ricordiamoci che ricevo la data del pag se no e la data iniziale
                        if(i == 0){
                            // First due date: add startingFrom days, then move to the last day of
                            // that month. For example, day 10 plus 30 days in a 30-day month lands
                            // on day 10 of the next month, and then on that month's last day.
                            cal.add(Calendar.DATE, pag.getStartingFrom());
                            //Di default parto dal fondo mese compreso
                            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                            date = cal.getTime();
                        } else {
                            //Da qui in poi posso modificare
                            //Riprendo sempre l'ultima data utilizzata
                            cal.setTime(date);
                            // Each later installment is one month after the previous due date,
                            // then moved to the last day of its month, so every due date falls at
                            // a month end.
                            cal.add(Calendar.MONTH, 1);
                            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                            date = cal.getTime();
                        }
                        //Cosi  pronta la data di pag
                        //DataScadenzaPagamento
                        Element DataScadenzaPagamento  = dom.createElement("DataScadenzaPagamento");
                        // Formatted from cal, which holds the date just computed for this
                        // installment.
                        DataScadenzaPagamento.setTextContent(fr.format(cal.getTimeInMillis()));
                        //ImportoPagamento
                        Element ImportoPagamento  = dom.createElement("ImportoPagamento");
                        double div= pag.getInstallmentsOfThePayment()   ;
                        // Each amount but the last is the rounded total divided by the installment
                        // count, rounded half-up to two decimals, and the last takes the remainder.
                        // For example, 100.00 over 4 installments
                        // gives 25.00 each. This rounding mode differs from the half-down used for
                        // the total.
                        BigDecimal rata = total.divide(new BigDecimal(div), 2,  RoundingMode.HALF_UP);
                        // The last installment takes the remainder, so rounding never changes the
                        // sum. For example, 100.00 over 3 gives 33.33, 33.33 and 100.00 minus
                        // 66.66, which is 33.34.
                        if(i == pag.getInstallmentsOfThePayment() - 1){
                            rata = total.subtract(rata.multiply(new BigDecimal(i)));
                        }
                        ImportoPagamento.setTextContent(String.valueOf(pag.getInstallmentsOfThePayment() != 0 ? rata : total));
                        
                        //IstitutoFinaziario
                        Element IstitutoFinanziario  = dom.createElement("IstitutoFinanziario");
                        IstitutoFinanziario.setTextContent(impAzienda.getIstitutoFinanziario());
                        //IBAN
                        Element IBAN  = dom.createElement("IBAN");
                        IBAN.setTextContent(impAzienda.getIban());
                        
                        DettaglioPagamento.appendChild(ModalitaPagamento);
                        DettaglioPagamento.appendChild(DataScadenzaPagamento);
                        DettaglioPagamento.appendChild(ImportoPagamento);
                        DettaglioPagamento.appendChild(IstitutoFinanziario);
                        DettaglioPagamento.appendChild(IBAN);
                        
                        if(i == 0){
                            DatiPagamento.appendChild(CondizioniPagamento);
                        }
                        DatiPagamento.appendChild(DettaglioPagamento);
                    }
                //Se non sono da considerare pagamenti successivi    
                }else{
                    //Pag singola date tutte uguali il ciclo non mi serve
                    //Aggiungo quindi solo un pagamento non devo considerare successioni di date
                    
                    Element DettaglioPagamento  = dom.createElement("DettaglioPagamento");
                    //Metto il tipo pagamento se sono 4 avro 4 RIGHE
                    Element ModalitaPagamento  = dom.createElement("ModalitaPagamento");
                    //Mi viene data da pag 
                    ModalitaPagamento.setTextContent(pag.getCodTipologiaModalitaPagamento());
                    //Pag singole presumo il totale da pagare si puo dare non serve iterare il discorso
                    Calendar cal  = Calendar.getInstance();
                    // A single payment is due operationDate plus startingFrom days, with no move
                    // to the month end, and its amount is the whole rounded total.
                    cal.setTimeInMillis(getOperationDate());
                    cal.add(Calendar.DATE, pag.getStartingFrom());
                    Element DataScadenzaPagamento  = dom.createElement("DataScadenzaPagamento");
                    DataScadenzaPagamento.setTextContent(fr.format(cal.getTimeInMillis()));
                    //ImportoPagamento
                    Element ImportoPagamento  = dom.createElement("ImportoPagamento");
                    ImportoPagamento.setTextContent(String.valueOf(total));
                    
                    //IstitutoFinaziario
                    Element IstitutoFinanziario  = dom.createElement("IstitutoFinanziario");
                    IstitutoFinanziario.setTextContent(impAzienda.getIstitutoFinanziario());
                    //IBAN
                    Element IBAN  = dom.createElement("IBAN");
                    IBAN.setTextContent(impAzienda.getIban());

                    DettaglioPagamento.appendChild(ModalitaPagamento);
                    DettaglioPagamento.appendChild(DataScadenzaPagamento);
                    DettaglioPagamento.appendChild(ImportoPagamento);
                    DettaglioPagamento.appendChild(IstitutoFinanziario);
                    DettaglioPagamento.appendChild(IBAN);

                    // Here CondizioniPagamento is always followed by exactly one detail.
                    DatiPagamento.appendChild(CondizioniPagamento);
                    DatiPagamento.appendChild(DettaglioPagamento);
                }
                //Rinseco il pezzo
                FatturaElettronicaBody.appendChild(DatiPagamento);
                
                //Rinserisco il pezzo
                //ALLEGATI
                try {
                    // The attachment is the link record found for this class and document id, with
                    // both values escaped. NomeAttachment takes its file name.
                    INTableUrlLink attachment = (INTableUrlLink) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(INTableUrlLink.class, "where class_TableRef='"+escapeSqlString(DocumentManagement.class.getCanonicalName())+"' and id_record_Ref='"+escapeSqlString(getId_DocumentManagement())+"'");
                    if(attachment != null){
                        Element Allegati  = dom.createElement("Allegati");
                        Element NomeAttachment  = dom.createElement("NomeAttachment");
                        NomeAttachment.setTextContent(attachment.getFileName());
                        try {
                            // The whole file is read into memory and Base64-encoded into the
                            // Attachment text, so the size of the tree grows with the file.
                            INFile file                =  new INFile(attachment.getUrlLinkDomain(),getWeb_Session());
                            //Trasformo il file in un array di byte
                            byte[] input_file          = FileUtils.readFileToByteArray(file.getFile());
                            //Creo un encoder
                            Base64.Encoder encoder     = Base64.getEncoder();
                            //Trasformo il mio array di byte in Base64
                            String encodedPdf          = encoder.encodeToString(input_file);
                            
                            Element Attachment = dom.createElement("Attachment");
                            Attachment.setTextContent(encodedPdf);
                            
                            Allegati.appendChild(NomeAttachment);
                            Allegati.appendChild(Attachment);
                            
                            // Allegati is appended only after the read succeeded. On an
                            // IOException the attachment is left out, and the tree is still
                            // returned.
                            FatturaElettronicaBody.appendChild(Allegati);
                        } catch (IOException ex) {
                            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                } catch (Exception ex) {
                    // A failure in the attachment lookup is logged, and the tree is returned
                    // without an attachment.
                    Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            //restituisco il documento xml
            return dom;
        } catch (ParserConfigurationException ex) {
            // Only a parser configuration failure is caught here.
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Prepares a value for splicing inside single quotes in the where-clauses above. null becomes
     * empty, backslashes and single quotes are doubled, so a'b\c becomes a''b\\c.
     */
    private static String escapeSqlString(String value){
        if(value == null){
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public boolean _isGroupDependent()
    {
        return true;
    }

    public boolean _isRecordUserDependent()
    {
        return true;
    }
    
}
