/*
 * Holds the company's registry data as one virtual record: name, tax codes, address, bank,
 * contacts and logo URL. Every field is a persisted string, and the id starts as "01". Getters
 * pass each field through noNull, so callers can append or test the values without null checks
 * even after a setter stored null. getAziendaFullAddress builds on those getters to join the
 * address fields into one display line.
 */
package com.zendelio.data.docmanag.activitysetting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.virtualrecord.INVirtualRecordBasicImplementation;

/**
 * Company settings (Impostazioni > Azienda). The id defaults to "01", so every instance refers to
 * the same single record. Getters never return null: a null stored value reads as "".
 */
public class ImpostazioniAzienda extends INVirtualRecordBasicImplementation {

    /**
     * The id holds "01" until a setter changes it.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_ImpostazioniAzienda = "01";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String ragioneSociale = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String partitaIVA = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String codiceFiscale = "";

    /**
     * The street line, together with cap, comune, provincia and nazione, is what
     * getAziendaFullAddress joins.
     */
    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String indirizzo = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String cap = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String comune = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String provincia = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String nazione = "";

    @INAnnClass(save = "1", type = 2, size = 500, json_Include = "1")
    private String istitutoFinanziario = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String iban = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String telefono = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String email = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String pec = "";

    /**
     * url_logo declares the largest size of any field in this record.
     */
    @INAnnClass(save = "1", type = 2, size = 10000, json_Include = "1")
    private String url_logo = "";

    /**
     * The address on one line, e.g. "Via Roma 1 - 81100 Caserta (CE) - IT"; empty parts and their
     * separators are left out.
     */
    public String getAziendaFullAddress() {
        // Trimming drops the space when either cap or comune is empty, e.g. an empty cap with
        // comune "Caserta" gives "Caserta", not " Caserta".
        String place = (getCap() + " " + getComune()).trim();
        if (!getProvincia().isEmpty()) {
            // When cap and comune are both empty, the second trim turns " (CE)" into "(CE)".
            place = (place + " (" + getProvincia() + ")").trim();
        }
        StringBuilder address = new StringBuilder();
        // The parts keep a fixed order: street, then postcode, town and province, then nation.
        for (String part : new String[]{getIndirizzo(), place, getNazione()}) {
            if (!part.isEmpty()) {
                // The " - " separator goes only between two non-empty parts, so with only nazione
                // "IT" the result is just "IT", and with everything empty it is "".
                address.append(address.length() == 0 ? "" : " - ").append(part);
            }
        }
        return address.toString();
    }

    /**
     * Setters store null as given, and this helper makes every getter return "" in its place.
     */
    private static String noNull(String value) {
        return value == null ? "" : value;
    }

    public String getId_ImpostazioniAzienda() {
        return noNull(id_ImpostazioniAzienda);
    }

    public void setId_ImpostazioniAzienda(String id_ImpostazioniAzienda) {
        this.id_ImpostazioniAzienda = id_ImpostazioniAzienda;
    }

    public String getRagioneSociale() {
        return noNull(ragioneSociale);
    }

    public void setRagioneSociale(String ragioneSociale) {
        this.ragioneSociale = ragioneSociale;
    }

    public String getPartitaIVA() {
        return noNull(partitaIVA);
    }

    public void setPartitaIVA(String partitaIVA) {
        this.partitaIVA = partitaIVA;
    }

    public String getCodiceFiscale() {
        return noNull(codiceFiscale);
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public String getIndirizzo() {
        return noNull(indirizzo);
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getCap() {
        return noNull(cap);
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getComune() {
        return noNull(comune);
    }

    public void setComune(String comune) {
        this.comune = comune;
    }

    public String getProvincia() {
        return noNull(provincia);
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getNazione() {
        return noNull(nazione);
    }

    public void setNazione(String nazione) {
        this.nazione = nazione;
    }

    public String getIstitutoFinanziario() {
        return noNull(istitutoFinanziario);
    }

    public void setIstitutoFinanziario(String istitutoFinanziario) {
        this.istitutoFinanziario = istitutoFinanziario;
    }

    public String getIban() {
        return noNull(iban);
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getTelefono() {
        return noNull(telefono);
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return noNull(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPec() {
        return noNull(pec);
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public String getUrl_logo() {
        return noNull(url_logo);
    }

    public void setUrl_logo(String url_logo) {
        this.url_logo = url_logo;
    }
}
