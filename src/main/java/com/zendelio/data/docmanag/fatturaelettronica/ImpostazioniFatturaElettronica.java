/*
 * Holds the electronic-invoice settings as a virtual record. Every field carries INAnnClass with
 * save and json_Include set to "1", with type 2 on each String field and type 5 on the two boolean
 * flags. getINVirtualBaseRecordTableToPut names AccountingSettings as the table its values go
 * into, and getId_record_ref returns an empty reference. The defaults give a new instance a usable
 * shape before anything is loaded: id "01", a placeholder company name, currency EUR, issuer CC
 * and a recipient code of seven zeros. The remaining text fields start empty, and both flags start
 * false.
 */
package com.zendelio.data.docmanag.fatturaelettronica;

import com.zendelio.data.docmanag.AccountingSettings;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecord;

public class ImpostazioniFatturaElettronica extends INVirtualRecord{
    
   //IDENTIFICAZIONE ATTIVITA
   @INAnnClass(save = "1",type = 2,json_Include = "1")
   private String id_ImpostazioniFatturaElettronica="01"; 
     
   @INAnnClass(save = "1",type = 2,json_Include = "1")
   private String ragioneSociale="(Inserire il nome dell'attivita')"; 
   
   @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String tipologiaSoggetto="";
    
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String titolo="";

    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String regimeFiscale="";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String tipoCassa="";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String causaleRitenuta="";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String tipoAltraRitenuta="";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String causaleAltraRitenuta="";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String tipologiaFattura="";
    
    // IN CASO DI SOCIETA
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String ufficioProvinciale="";
    
    /**
     * numeroRea and capitaleSociale are strings that default to "0", so readers get text rather
     * than a number.
     */
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String numeroRea="0";
    
    @INAnnClass(save = "1",type = 2, json_Include = "1")
    private String capitaleSociale="0";
    
    /**
     * Type 5 is used only on the two boolean fields here, and both default to false.
     */
    @INAnnClass(save = "1",type = 5, json_Include = "1")
    private boolean socioUnico=false;
    
    @INAnnClass(save = "1",type = 5, json_Include = "1")
    private boolean inLiquidazione=false;
    
    //Identificazione emittente 
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String soggettoEmittente="CC";
    
    /**
     * The getter and setter come before the field they use, which Java allows because field order
     * inside a class does not matter.
     */
    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }
    
    /**
     * Currency defaults to EUR.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String valuta="EUR";

    public String getSoggettoEmittente() {
        return soggettoEmittente;
    }

    public void setSoggettoEmittente(String soggettoEmittente) {
        this.soggettoEmittente = soggettoEmittente;
    }
     
    /**
     * The default is seven zero characters, so the field is never empty on a new instance.
     */
    @INAnnClass(save = "1",type = 2,json_Include = "1")
    private String codiceDestinatario="0000000";

    public String getCodiceDestinatario() {
        return codiceDestinatario;
    }

    public void setCodiceDestinatario(String codiceDestinatario) {
        this.codiceDestinatario = codiceDestinatario;
    }

    public String getRagioneSociale() {
        return ragioneSociale;
    }

    public void setRagioneSociale(String ragioneSociale) {
        this.ragioneSociale = ragioneSociale;
    }
    

    public String getId_ImpostazioniFatturaElettronica() {
        return id_ImpostazioniFatturaElettronica;
    }

    public void setId_ImpostazioniFatturaElettronica(String id_ImpostazioniFatturaElettronica) {
        this.id_ImpostazioniFatturaElettronica = id_ImpostazioniFatturaElettronica;
    }

    public String getTipologiaSoggetto() {
        return tipologiaSoggetto;
    }

    public void setTipologiaSoggetto(String tipologiaSoggetto) {
        this.tipologiaSoggetto = tipologiaSoggetto;
    }

    public String getRegimeFiscale() {
        return regimeFiscale;
    }

    public void setRegimeFiscale(String regimeFiscale) {
        this.regimeFiscale = regimeFiscale;
    }
    
    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }
    
    public String getTipoCassa() {
        return tipoCassa;
    }

    public void setTipoCassa(String tipoCassa) {
        this.tipoCassa = tipoCassa;
    }
    
    public String getCausaleRitenuta() {
        return causaleRitenuta;
    }

    public void setCausaleRitenuta(String causaleRitenuta) {
        this.causaleRitenuta = causaleRitenuta;
    }
    
    public String getTipoAltraRitenuta() {
        return tipoAltraRitenuta;
    }

    public void setTipoAltraRitenuta(String tipoAltraRitenuta) {
        this.tipoAltraRitenuta = tipoAltraRitenuta;
    }
    
    public String getCausaleAltraRitenuta() {
        return causaleAltraRitenuta;
    }

    public void setCausaleAltraRitenuta(String causaleAltraRitenuta) {
        this.causaleAltraRitenuta = causaleAltraRitenuta;
    }
    
    public String getTipologiaFattura() {
        return tipologiaFattura;
    }

    public void setTipologiaFattura(String tipologiaFattura) {
        this.tipologiaFattura = tipologiaFattura;
    }
    
    public String getUfficioProvinciale() {
        return ufficioProvinciale;
    }

    public void setUfficioProvinciale(String ufficioProvinciale) {
        this.ufficioProvinciale = ufficioProvinciale;
    }
    
    public String getNumeroRea() {
        return numeroRea;
    }

    public void setNumeroRea(String numeroRea) {
        this.numeroRea = numeroRea;
    }
    
    public String getCapitaleSociale() {
        return capitaleSociale;
    }

    public void setCapitaleSociale(String capitaleSociale) {
        this.capitaleSociale = capitaleSociale;
    }
    
    public boolean isSocioUnico() {
        return socioUnico;
    }

    public void setSocioUnico(boolean socioUnico) {
        this.socioUnico = socioUnico;
    }
    
    public boolean isInLiquidazione() {
        return inLiquidazione;
    }
    
    public void setInLiquidazione(boolean inLiquidazione) {
        this.inLiquidazione = inLiquidazione;
    }

    @Override
    public Class getINVirtualBaseRecordTableToPut() {
        // Names AccountingSettings as the base table that receives this virtual record's values.
        return AccountingSettings.class;
     }

    @Override
    public String getId_record_ref() {
     // The same empty string is returned for every instance, whatever its fields hold.
     return "";
    }
    
    
     
}
