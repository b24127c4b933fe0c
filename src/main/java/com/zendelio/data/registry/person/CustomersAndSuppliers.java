/*
 * Holds one customer, supplier or prospect as string fields that the INBaseRecord framework saves
 * and serialises to JSON, plus hooks that derive values around loading, inserting and updating.
 * afterRecordLoad fills priceListDescription from the price list table, beforeRecordInsert assigns
 * a personCode when none is given, and beforeRecordUpdate rebuilds the full description and the
 * sharing fields from inceptiumUser. Methods marked exposeOnWeb read the id_CustomersAndSuppliers
 * request parameter and insert a linked child record, then reply with its JSON or with the failing
 * SQL status. The record's SQL connection and web session are shared state: the price list lookups
 * go through getSql_connection, while the person type lookups go through the web session.
 */
package com.zendelio.data.registry.person;

import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each persisted field uses INAnnClass with save="1" and json_Include="1"; only priceListCode and
 * priceListDescription also ask for createIndex, and note_b64 is the only field declared with type
 * 6 rather than type 2.
 */
public class CustomersAndSuppliers extends INBaseRecord {
     /**
      * Primary key of the row; the web-exposed methods below receive it as the
      * id_CustomersAndSuppliers request parameter and copy it into child records as their link
      * back to this person.
      */
     @INAnnClass(type = 2,save="1", json_Include = "1")       
     private String                                          id_CustomersAndSuppliers="";
     
    
    /**
     * Campo tipo persona indicare il tipo di appartenenza della persona come Prospect, cliente, fornitore
     * utilizzando la tabella person type
     */
    @INAnnClass(type = 2, size = 50, save = "1", json_Include = "1")
    private String                                          personType = "";

    /**
     * Codice cliente/fornitore automatico * 
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          personCode = "";
    
    /**
     * Campo Nome * 
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          personName = "";
    
    /**
     * Campo Cognome * 
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          personSurname = "";
    
    /**
     * Nome azienda
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          companyName = "";
    /**
     * Codice Partita iva azienda
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          companyVATNumber = "";
    
    /**
     * Codice fiscale azienda
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          companyFiscalCode = "";

    /**
     * Indirizzo residenza
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          residenceStreet = "";

    /**
     * Codice postale residenza
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          residencePostalCode = "";

    /**
     * Città residenza
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          residenceCity = "";

    /**
     * Provincia residenza
     */
      @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          residenceProvince = "";

    /**
     * Stato residenza
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          residenceNation = "";

    /**
     * Numero di telefono
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          phoneNumber = "";
    
       /**
     * Email
     */  
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          emailAddress = "";

    /**
     *  Listino  applicato  
    */
    @INAnnClass(type = 2, size = 254, save = "1", createIndex = true, json_Include = "1")
    private String                                          priceListCode = "";


    /**
     * Fronte di provenienza
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          contactSource = "";
    
    /**
     * SDI
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          sdi = "";
    
    /**
     * IBAN
     */
    @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1")
    private String                                          iban = "";   

     /**
     * Note On Customers
     */
    @INAnnClass(type = 6,save="1", json_Include = "1")
    private String                                          note_b64="";
    
    /**
     * Id utente inceptium creatore del record, usato per permettere agli altri utenti di visualizzare le persone in comune.
     */
    @INAnnClass(type = 2,save="1", json_Include = "1")
    private String                                          inceptiumUser = "";
    /**
     * Indica se la persona è Azienda o Privato
     */
    @INAnnClass(type = 2,save="1", json_Include = "1")
    private String                                          companyType = "";

    /**
     * indica il sesso della persona da utlizzare per scrivere indirizzi e lettere, indicare M=Maschile F=Femminile
     */
        @INAnnClass(type = 2,save="1", json_Include = "1")
    private String                                          personSex = "";

    /**
     * descrizione completa composta da nome, cognome e nome azienda
     */
        @INAnnClass(type = 2,size=500,save="1", json_Include = "1")
    private String   personFullDescription                  = "";

    /**
     * Descrizione lista da salvare nel db per recordare il contenuto
     */
     @INAnnClass(type = 2, size = 254, save = "1", json_Include = "1",createIndex=true)
    private String                                          priceListDescription= "";


    public String getPersonFullDescription() {
        
        // Recomputed on every call, so the stored field is overwritten each time it is read. With
        // name A, surname B and company C the result is "A B (C)"; with an empty company it is
        // just "A B", with no brackets.
        personFullDescription=getPersonName()+" "+getPersonSurname()+(getCompanyName().isEmpty()? "":" ("+
                getCompanyName()+")");
        return personFullDescription;
    }

    /**
     * Deliberately ignores its argument: the value always comes from the name, surname and
     * company, through the getter above or beforeRecordUpdate, so assigning it from outside has no
     * effect.
     */
    public void setPersonFullDescription(String personFullDescription) {
       
    }

    /**
     * @return the personSex
     */
    public String getPersonSex() {
        return personSex;
    }

    /**
     * @param personSex the personSex to set
     */
    public void setPersonSex(String personSex) {
        this.personSex = personSex;
    }

    /**
     * @return the companyType
     */
    public String getCompanyType() {
        return companyType;
    }

    /**
     * @param companyType the companyType to set
     */
    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    /**
     * @return the sdi
     */
    public String getSdi() {
        return sdi;
    }

    /**
     * @param sdi the sdi to set
     */
    public void setSdi(String sdi) {
        this.sdi = sdi;
    }

    /**
     * @return the iban
     */
    public String getIban() {
        return iban;
    }

    /**
     * @param iban the iban to set
     */
    public void setIban(String iban) {
        this.iban = iban;
    }

    /**
     * @return the companyFiscalCode
     */
    public String getCompanyFiscalCode() {
        return companyFiscalCode;
    }

    /**
     * @param companyFiscalCode the companyFiscalCode to set
     */
    public void setCompanyFiscalCode(String companyFiscalCode) {
        this.companyFiscalCode = companyFiscalCode;
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @param emailAddress the emailAddress to set
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * @return the priceListCode
     */
    public String getPriceListCode() {
        return priceListCode;
    }

    /**
     * @param priceListCode the priceListCode to set
     */
    public void setPriceListCode(String priceListCode) {
        this.priceListCode = priceListCode;
    }

    /**
     * @return the contactSource
     */
    public String getContactSource() {
        return contactSource;
    }

    /**
     * @param contactSource the contactSource to set
     */
    public void setContactSource(String contactSource) {
        this.contactSource = contactSource;
    }

    /**
     * @return the note_b64
     */
    public String getNote_b64() {
        return note_b64;
    }

    /**
     * @param note_b64 the note_b64 to set
     */
    public void setNote_b64(String note_b64) {
        this.note_b64 = note_b64;
    }
    
    /**
     * @return the residenceProvince
     */
    public String getResidenceProvince() {
        return residenceProvince;
    }

    /**
     * @param residenceProvince the residenceProvince to set
     */
    public void setResidenceProvince(String residenceProvince) {
        this.residenceProvince = residenceProvince;
    }

    /**
     * @return the priceListDescription
     */
    public String getPriceListDescription() {
        return priceListDescription;
    }

    /**
     * @param priceListDescription the priceListDescription to set
     */
    public void setPriceListDescription(String priceListDescription) {
        this.priceListDescription = priceListDescription;
    }

    /**
     * <p>
     * metodo di richiamo per un gestione del task alla scelta del record -ritorna
     * false se l 'operazione non deve avvenire
     */
    public boolean _chooseRecord() {
        //colore riga in base al tipo persona
        PersonType tp=(PersonType)INFactoryRecords.getNewIstance(getWeb_Session(),true).getSingleRecordObject(getWeb_Session().getCnn_sql(),PersonType.class, "personType", personType);
        // No PersonType row matches the personType code, for example when the code is empty, so
        // the row keeps its default colour.
        if (tp!=null)
        {
          // Only a non-null, non-empty colorRow replaces the distinctive colour; an empty string
          // leaves any earlier colour in place.
          if (tp.getColorRow()!=null && !tp.getColorRow().isEmpty())
          {
              setDistinctiveColor(tp.getColorRow());
          }
        }
        
        // Always true, so selecting a record is never vetoed here; the method only decorates the
        // row.
        return true;
    }


    /**
     * These flags return constants: the record is outside the company space, changes are logged,
     * and (below) it is group- and user-dependent.
     */
    public boolean _isPartOfCompanySpace() {
         return false;
    }
    
    public boolean _isEnableLog() {
        return true;
    }

    /**
     * @return the id_CustomersAndSuppliers
     */
    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    /**
     * @param id_CustomersAndSuppliers the id_CustomersAndSuppliers to set
     */
    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    /**
     * @return the personType
     */
    public String getPersonType() {
        return personType;
    }

    /**
     * @param personType the personType to set
     */
    public void setPersonType(String personType) {
        this.personType = personType;
    }

    /**
     * @return the personCode
     */
    public String getPersonCode() {
        return personCode;
    }

    /**
     * @param personCode the personCode to set
     */
    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    /**
     * @return the personName
     */
    public String getPersonName() {
        return personName;
    }

    /**
     * @param personName the personName to set
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * @return the personSurname
     */
    public String getPersonSurname() {
        return personSurname;
    }

    /**
     * @param personSurname the personSurname to set
     */
    public void setPersonSurname(String personSurname) {
        this.personSurname = personSurname;
    }

    /**
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName the companyName to set
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * @return the companyVATNumber
     */
    public String getCompanyVATNumber() {
        return companyVATNumber;
    }

    /**
     * @param companyVATNumber the companyVATNumber to set
     */
    public void setCompanyVATNumber(String companyVATNumber) {
        this.companyVATNumber = companyVATNumber;
    }

    /**
     * @return the residenceStreet
     */
    public String getResidenceStreet() {
        return residenceStreet;
    }

    /**
     * @param residenceStreet the residenceStreet to set
     */
    public void setResidenceStreet(String residenceStreet) {
        this.residenceStreet = residenceStreet;
    }

    /**
     * @return the residencePostalCode
     */
    public String getResidencePostalCode() {
        return residencePostalCode;
    }

    /**
     * @param residencePostalCode the residencePostalCode to set
     */
    public void setResidencePostalCode(String residencePostalCode) {
        this.residencePostalCode = residencePostalCode;
    }

    /**
     * @return the residenceCity
     */
    public String getResidenceCity() {
        return residenceCity;
    }

    /**
     * @param residenceCity the residenceCity to set
     */
    public void setResidenceCity(String residenceCity) {
        this.residenceCity = residenceCity;
    }

    /**
     * @return the residenceNation
     */
    public String getResidenceNation() {
        return residenceNation;
    }

    /**
     * @param residenceNation the residenceNation to set
     */
    public void setResidenceNation(String residenceNation) {
        this.residenceNation = residenceNation;
    }

    /**
     * @return the inceptiumUser
     */
    public String getInceptiumUser() {
        return inceptiumUser;
    }

    /**
     * @param inceptiumUser the inceptiumUser to set
     */
    public void setInceptiumUser(String inceptiumUser) {
        this.inceptiumUser = inceptiumUser;
    }

    /**
     * richiamato dopo il caricamento del record
     */
    @Override
    public void afterRecordLoad() {
        // Runs the virtual-field fill, so priceListDescription reflects the price list table each
        // time a record is loaded rather than only what was last saved.
        caricaCampiVirtuali();
    }

    

    public void beforeRecordLoad() {
       
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }
    
    
    
    /**
     * ritorna listino associato
     */
    public PriceListsRegistry _getPriceList()
    {
        // Without a SQL connection or with a null code the method returns null; an empty code
        // passes this check and is looked up as "".
        if (getSql_connection()!=null && getPriceListCode()!=null)
        {
            // Matches priceListCode against the priceListsCode column of PriceListsRegistry and
            // returns null when no row matches.
            PriceListsRegistry lit=(PriceListsRegistry)INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(
                    getSql_connection(),PriceListsRegistry.class, "priceListsCode", getPriceListCode());
            
            return lit;
        }
        return null;
    };
    
     /**
      * Sets priceListDescription from priceListCode: a null code changes nothing, an empty code
      * clears it, a code with a matching price list copies that list's description, and a code
      * with no match leaves the previous description untouched.
      */
     private void caricaCampiVirtuali()
    {
        try
        {
             if (priceListCode!=null)
             {
                 if (!priceListCode.isEmpty())
                {
                    PriceListsRegistry lit=(PriceListsRegistry) INFactoryRecords.getNewIstance(getSql_connection()).getSingleRecordObject(
                    getSql_connection(),PriceListsRegistry.class, "priceListsCode", priceListCode);
            
                    if (lit!=null)
                    {
                        // setta descrizione listino
                        setPriceListDescription(lit.getPriceListsDescription());
                    }
                }
                 else
                 {
                  
                   // Clearing here stops a description that was loaded with an earlier code from
                   // surviving once the code has been blanked.
                   setPriceListDescription("");
                 }
                
             }
        }
        catch (Exception e)
        {
            // Any failure in the lookup is logged at SEVERE and swallowed, so loading the record
            // still completes with whatever description was already there.
            Logger.getLogger(CustomersAndSuppliers.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Only an empty personCode triggers generation; a code supplied by the caller is kept as
     * given.
     */
    public void beforeRecordInsert() {
        //genera codici automaticamente se vuoto
        if (personCode.isEmpty())
        {
             // The lock controller asks for a code unique within the personCode column of this
             // class's table, built with the "AAAA" generator setting and false flag shown here.
             INLockTableController controller_lock=new INLockTableController(getSql_connection(),new INCodeGeneration("AAAA",false));
             setPersonCode(controller_lock.getNewUniqueCodeForTable(getClass(), "personCode"));
        }
        
    }

    public void beforeRecordUpdate() {
           
            // Same formula as getPersonFullDescription, so the saved column matches what the
            // getter returns; for example name A, surname B, company C is stored as "A B (C)".
            personFullDescription=getPersonName()+" "+getPersonSurname()+(getCompanyName().isEmpty()? "":" ("+
                getCompanyName()+")");
          // Both sharing fields hold the creating user followed by a colon, for example
          // inceptiumUser "u7" gives "u7:". Any earlier values are replaced on every update, not
          // appended to.
          setShareWith(getInceptiumUser() + ":");
          setShareUserUpdate(getInceptiumUser() + ":");
      
    }
    
    
    
    /**
     * Both flags are constant true, marking the record as dependent on group and on user.
     */
    public boolean _isGroupDependent() {
        return true;
    }
    
    public boolean _isRecordUserDependent() {
        return true;
    }

    
 
    
    
    /**
     * metodo richiamo breve per record
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewPersonShipping(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
   String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");

        PersonShippingAddress acc = new PersonShippingAddress();
        // Single quotes are removed from the id before it is stored as the link, so "'42'" becomes
        // "42".
        acc.setId_CustomersAndSuppliers(str_id_Customers.replaceAll("'", ""));
        acc.setSql_connection(session.getCnn_sql());
        acc.setWeb_Session(session);

        // Any status other than SQL_UPDATE_SUCCESS is returned as its string, and no JSON is
        // produced.
        SQL_EXECUTE_STATUS status = acc.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }

        // The new row's key is read back from the connection right after the insert and put on the
        // object, so the JSON reply carries the id it was stored under.
        acc.setId_PersonShippingAddress(acc._getLastInsertIDInConnection());
        return acc.toJsonString();

    }
    
        /**
     * metodo richiamo breve per record
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
         String st_cust = param.getNoNullParamValue("id_CustomersAndSuppliers");
       
        // The person is looked up through the session's getLastSoftUpdateRecord, not queried from
        // the table; a null result gives SQL_RECORD_NOT_FOUND and nothing is inserted.
        CustomersAndSuppliers person=(CustomersAndSuppliers)session.getLastSoftUpdateRecord(CustomersAndSuppliers.class, st_cust);
        
        if (person!=null)
        {
         Inc_Note newlink = new Inc_Note();
         newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
         newlink.setClass_TableRef(CustomersAndSuppliers.class.getCanonicalName());
         // Brackets are written even for an empty company: company C, name A, surname B gives "Rif
         // Contatto: (C) A B", and no company gives "Rif Contatto: () A B".
         newlink.setDescription_record_Ref("Rif Contatto: ("+person.getCompanyName()+") "+person.getPersonName()
                +" "+person.getPersonSurname());
         // The note date is the current time in epoch milliseconds.
         newlink.setNote_Date(System.currentTimeMillis());
         newlink.setSql_connection(session.getCnn_sql());
         newlink.setWeb_Session(session);
         SQL_EXECUTE_STATUS status = newlink.addToDB();
         if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) 
         {
              return status.toString();
          }

          newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
         return newlink.toJsonString();
        }
        else
        {
            // Returned when the person cannot be found; callers tell this apart from JSON by the
            // status string.
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
       
    }
    
      /**
     * metodo richiamo breve per record
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        // Unlike the note and notification methods, this inserts the document link without first
        // checking that the person exists.
        String st_cust = param.getNoNullParamValue("id_CustomersAndSuppliers");
       
        Documentary newlink = new Documentary();
        newlink.setId_record_Ref(st_cust.replaceAll("'", ""));
        newlink.setClass_TableRef(CustomersAndSuppliers.class.getCanonicalName());
        newlink.setDocumentary_Date(System.currentTimeMillis());
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);

        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) 
        {
             return status.toString();
        }

        newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }

    /**
     * restituisce oggetto di tipo persona associato.
     * @return 
     */
       public PersonType _getPersonType()
    {  
        PersonType t=null;
        if (getWeb_Session()!=null)
        {
           // The lookup needs the web session for both the factory and the connection, so without
           // a session the method returns null even if personType is set.
           t=(PersonType) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getWeb_Session().getCnn_sql(), PersonType.class, "personType", getPersonType());
        }
        return t;
        
    }
    
    /**
     * crea nuovo record notifica
     * @param param
     * @param session
     * @return 
     */
     @INAnnClass(exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String st_cust = param.getNoNullParamValue("id_CustomersAndSuppliers");
       
        // Looks the person up by the raw request value in the id_CustomersAndSuppliers column; a
        // miss ends with SQL_RECORD_NOT_FOUND before any notification is built.
        CustomersAndSuppliers person=(CustomersAndSuppliers)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "id_CustomersAndSuppliers", st_cust);
        if (person!=null)
        {
        INNotification person_notification=new INNotification();
        person_notification.setWeb_Session(session);
        // Records the canonical class name of the session's current application along with the
        // person's table class and id, so the notification points back to both.
        person_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
        person_notification.setId_record_Ref(st_cust.replaceAll("'", ""));
        person_notification.setClass_TableRef(CustomersAndSuppliers.class.getCanonicalName()); 
        // Differs from the full description: code P1, name A, surname B, company C gives "P1 - A B
        // ( C )", with spaces inside the brackets; with no company it ends at "A B".
        person_notification.setRecord_ref_detail(person.getPersonCode()+" - "+person.getPersonName()+" "+person.getPersonSurname()+
                (person.getCompanyName().isEmpty()? "":" ( "+person.getCompanyName()+" )"));
        person_notification.setSql_connection(session.getCnn_sql());
        
        
        SQL_EXECUTE_STATUS status=person_notification.addToDB(); 
        if (status!=SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
        {
            return status.toString();
        }
        
          // The id is read back immediately after addToDB, on the same connection, so it belongs
          // to the notification just inserted.
          person_notification.setId_INNotification(person_notification._getLastInsertIDInConnection());
          return person_notification.toJsonString();
       }
        else
        {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }
    
     /**
     * metodo richiamo breve per record
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewContactDetails(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
       String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");

        // Same create-and-return flow as the shipping address method, with no existence check on
        // the person.
        PersonOtherContactDetails acc = new PersonOtherContactDetails();
        acc.setId_CustomersAndSuppliers(str_id_Customers.replaceAll("'", ""));
        acc.setSql_connection(session.getCnn_sql());
        acc.setWeb_Session(session);

        SQL_EXECUTE_STATUS status = acc.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }

        acc.setId_PersonOtherContactDetails(acc._getLastInsertIDInConnection());
        return acc.toJsonString();

    }
    
     /**
     * metodo richiamo breve per record
     * elenco contatti dipendenti da azienda
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewPersonDepended(INHttpRequestParams param,INWebSession session) throws UnsupportedEncodingException {
        String rest = "";
        String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");
        
        // The owning person is loaded first because its personCode is copied into the dependent
        // row; if it is missing, no row is created.
        CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "id_CustomersAndSuppliers", str_id_Customers);
        if (person != null) {

            ListDependedPerson ldp = new ListDependedPerson();
            ldp.setId_CustomersAndSuppliers(str_id_Customers.replaceAll("'", ""));
            // The dependent entry gets the owner's personCode as companyCode, so both its id link
            // and its code point to the owner.
            ldp.setCompanyCode(person.getPersonCode());
            ldp.setSql_connection(session.getCnn_sql());
            ldp.setWeb_Session(session);

            SQL_EXECUTE_STATUS status = ldp.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }

            ldp.setId_ListDependedPerson(ldp._getLastInsertIDInConnection());
            return ldp.toJsonString();
        } else {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }
    /**
     * metodo richiamo breve per record
     * @param session
     * @return 
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewSkillsManagement(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_CustomersAndSuppliers = param.getNoNullParamValue("id_CustomersAndSuppliers");
        SkillsManagement management = new SkillsManagement();
        management.setWeb_Session(session);
        management.setSql_connection(session.getCnn_sql());
        // The id is stored exactly as received from the request.
        management.setId_CustomersAndSuppliers(str_id_CustomersAndSuppliers);
        SQL_EXECUTE_STATUS status = management.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        management.setId_SkillsManagement(management._getLastInsertIDInConnection());
        return management.toJsonString();
    }
            
        /**
     * aggiunge classi da notificare al termine di una modifica alla singola risorsa
     * @return 
     */
    public List<Class> _getClassToCallAfterMyModify() {
        // A new list is built on each call, naming the three kinds of record that the methods
        // above link to a person through class_TableRef: notes, notifications and documents.
        List<Class> lista=new ArrayList<>();
        lista.add(Inc_Note.class);
        lista.add(INNotification.class); 
        lista.add(Documentary.class);
        return lista;
    }

}
