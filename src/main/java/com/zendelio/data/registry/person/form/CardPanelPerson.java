/*
 * Builds the customer/supplier card. initComponent binds the cardDetail group to a
 * CustomersAndSuppliers data source and places data-entry boxes and buttons on a grid, with rows 0
 * to 9 holding fields and buttons and the save button on row 10 or 11. Lookup boxes carry
 * INActionEvt_DataChoice events that copy named fields of the chosen record into one or more
 * boxes. Buttons open related forms through INActionEvt_ShowComponent, and the notes button shows
 * a badge counting Inc_Note records linked to the record id. The request supplies id,
 * cardRefAlias, cardDetailAlias and panelOtherFromVisible.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.city.CityList;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonContactSource;
import com.zendelio.data.registry.person.PersonType;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.button.INButtonBadge;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.panel.INPanel;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CardPanelPerson extends INPanel {

    /**
     * Receives every field and button during initComponent and is only added to this panel as the
     * final step there.
     */
    public INComponentGroup cardDetail = new INComponentGroup();
    /**
     * Created only when panelOtherFromVisible is true during initComponent; otherwise it stays
     * null.
     */
    protected INPanel panelOtherForm = null;
    /**
     * Starts false, but initComponent overwrites it from the request and treats a missing
     * parameter as true.
     */
    protected boolean panelOtherFromVisible = false;

    /**
     * Get the value of personCode
     *
     * @return the value of personCode
     */
    public INDataEntryBox getPersonCode() {
        // This returns null until initComponent has run, because the field is only assigned there.
        return personCode;
    }
    protected INDataEntryBox personCode;

    /**
     * Costruttore del pannello, non esegue alcuna inizializzazione
     *
     * @param cartDetail
     * @param dblist_associato
     * @param session
     */
    public CardPanelPerson(INComponentGroup cartDetail, INDBList dblist_associato, INWebSession session) {

    }

    public boolean isPanelOtherFromVisible() {
        return panelOtherFromVisible;
    }

    public void setPanelOtherFromVisible(boolean panelOtherFromVisible) {
        this.panelOtherFromVisible = panelOtherFromVisible;
    }

    /**
     * Only this no-argument constructor runs init; the three-argument one leaves type and name
     * unset.
     */
    public CardPanelPerson() {
        init();
    }

    /**
     * Metodo di inizializzazione del form standard persone
     */
    private void init() {
        // The type is reported as INPanel, while the name is the runtime class's simple name, so a
        // subclass reports its own name.
        setComponentType(INPanel.class.getSimpleName());
        setComponentName(this.getClass().getSimpleName());
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {

        try {
            super.initComponent(param, session);

            // id_RecordRef is later tested with isEmpty and no null check, so this getter's result
            // is relied on to be non-null.
            String id_RecordRef = param.getNoNullParamValue("id");
            String cardRefAlias = param.getNoNullParamValue("cardRefAlias");
            String cardDetailAlias = param.getNoNullParamValue("cardDetailAlias");
            // A missing parameter defaults to "true". Boolean.valueOf is true only for "true" in
            // any case, so a value such as "yes" or "1" gives false.
            panelOtherFromVisible = Boolean.valueOf(param.getParamValue("panelOtherFromVisible") != null ? param.getParamValue("panelOtherFromVisible") : "true");

            INDataSource data_sourceScheda = new INDataSource(CustomersAndSuppliers.class);

            cardDetail.setRefINPanelAlias(cardRefAlias);
            cardDetail.setDataSource(data_sourceScheda);
            cardDetail.setAliasName(cardDetailAlias);

            // The last two arguments give the grid position. The same kind of pair is later passed
            // to _getPanelFromPosition to reach a row's panel.
            personCode = cardDetail.AddNewDataEntryBox("Codice", "personCode", 0, 0);
            personCode.setEditableBox(false);
            personCode.setAliasName("FrmPerson.personeCode");

            INDataEntryBox inceptiumUser = cardDetail.AddNewDataEntryBox("User ID", "inceptiumUser", 0, 0);
            // Choosing a WebUsers record copies its user field into the User ID box.
            INActionEvt_DataChoice action_incuser = new INActionEvt_DataChoice(WebUsers.class, "Selezionare l'utente");
            action_incuser.addNewAliasToPut(inceptiumUser, "user", INDataEntryBoxType.TEXT);
            inceptiumUser.setActionEvent(action_incuser);

            INDataEntryBox personType = cardDetail.AddNewDataEntryBox("Tipologia", "personType", 0, 0);
            INActionEvt_DataChoice action_type = new INActionEvt_DataChoice(PersonType.class, "Selezionare il tipo di utente");
            action_type.addNewAliasToPut(personType, "personType", INDataEntryBoxType.TEXT);
            // typeNote is registered with a null box, so this form gives it no box of its own.
            action_type.addNewAliasToPut(null, "typeNote", INDataEntryBoxType.TEXT);
            personType.setActionEvent(action_type);

            INDataEntryBox contactSource = cardDetail.AddNewDataEntryBox("Fonte", "contactSource", 0, 0);
            INActionEvt_DataChoice action_type_contact = new INActionEvt_DataChoice(PersonContactSource.class, "Selezionare la Fonte");
            action_type_contact.addNewAliasToPut(contactSource, "source", INDataEntryBoxType.TEXT);
            contactSource.setActionEvent(action_type_contact);

            INDataEntryBox priceListCode = cardDetail.AddNewDataEntryBox("Listino", "priceListCode", 0, 0);
            INActionEvt_DataChoice action_listino = new INActionEvt_DataChoice(PriceListsRegistry.class, "Selezionare il listino");
            action_listino.addNewAliasToPut(priceListCode, "priceListsCode", INDataEntryBoxType.TEXT);
            action_listino.addNewAliasToPut(null, "priceListsDescription", INDataEntryBoxType.TEXT);
            priceListCode.setActionEvent(action_listino);

            // The allowed values are limited to this fixed list of four.
            INDataEntryBox accountingType = cardDetail.AddNewDataEntryBox("Tipo Soggetto", "companyType", 0, 1);
            accountingType.getComboBoxList().add("COMPANY");
            accountingType.getComboBoxList().add("PHYSICAL_PERSON");
            accountingType.getComboBoxList().add("PUBLIC_ADMINISTRATION");
            accountingType.getComboBoxList().add("CONDOMINIUM");

            INDataEntryBox personName = cardDetail.AddNewDataEntryBox("Nome", "personName", 0, 1);
            // Name, surname and company name are the only boxes here set to recalculate data when
            // they lose focus.
            personName.setDataCalculateOnLostFocus(true);

            INDataEntryBox personSurname = cardDetail.AddNewDataEntryBox("Cognome", "personSurname", 0, 1);
            personSurname.setDataCalculateOnLostFocus(true);

            INDataEntryBox personSex = cardDetail.AddNewDataEntryBox("Sesso", "personSex", 0, 1);

            personSex.getComboBoxList().add("MALE");
            personSex.getComboBoxList().add("FEMALE");

            INDataEntryBox companyName = cardDetail.AddNewDataEntryBox("Nome Azienda", "companyName", 0, 2);
            companyName.setGrow(2);
            companyName.setDataCalculateOnLostFocus(true);

            cardDetail.AddNewDataEntryBox("P. IVA", "companyVATNumber", 0, 2);

            cardDetail.AddNewDataEntryBox("CF", "companyFiscalCode", 0, 2);

            cardDetail.AddNewDataEntryBox("Telefono", "phoneNumber", 0, 3);

            cardDetail.AddNewDataEntryBox("email", "emailAddress", 0, 3);

            // AddNewComponentInGrid creates an instance of the class passed in, so the cast must
            // match that class argument.
            INButton bt_altri_recapiti = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_altri_recapiti", 0, 3);
            bt_altri_recapiti.setText("Altri Recapiti");
            bt_altri_recapiti.setBackgroundColor("#85c997");

            bt_altri_recapiti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonOtherContactDetails.class));

            INDataEntryBox residenceStreet = cardDetail.AddNewDataEntryBox("Via", "residenceStreet", 0, 4);
            residenceStreet.setGrow(2);

            INDataEntryBox residenceCity = cardDetail.AddNewDataEntryBox("Città", "residenceCity", 0, 4);

            INDataEntryBox residencePostalCode = cardDetail.AddNewDataEntryBox("CAP", "residencePostalCode", 0, 5);

            INDataEntryBox residenceProvince = cardDetail.AddNewDataEntryBox("Provincia", "residenceProvince", 0, 5);

            INDataEntryBox residenceNation = cardDetail.AddNewDataEntryBox("Nazione", "residenceNation", 0, 5);

            INButton bt_altri_indirizzi = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
            bt_altri_indirizzi.setText("Altri Indirizzi");
            bt_altri_indirizzi.setBackgroundColor("#85c997");

            cardDetail.AddNewDataEntryBox("Cod. Destinatario", "sdi", 0, 6);

            INDataEntryBox iban = cardDetail.AddNewDataEntryBox("IBAN", "iban", 0, 6);
            iban.setGrow(2);

            // The note editor is bound to the note_b64 field on row 7.
            INTextEdit note = (INTextEdit) cardDetail.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 7);
            INActionEvt_ShowComponent evt_altro = new INActionEvt_ShowComponent(FrmPersonShipping.class);
            // The event for the "Altri Indirizzi" button is attached here, several lines after the
            // button was created.
            bt_altri_indirizzi.setActionEvent(evt_altro);

            // One CityList selection fills four boxes: city, postal code, province and nation.
            INActionEvt_DataChoice evtCitta = new INActionEvt_DataChoice(CityList.class, "Indicare la citta");
            evtCitta.addNewAliasToPut(residenceCity, "cityName", INDataEntryBoxType.TEXT);
            evtCitta.addNewAliasToPut(residencePostalCode, "capCode", INDataEntryBoxType.TEXT);
            evtCitta.addNewAliasToPut(residenceProvince, "provinceName", INDataEntryBoxType.TEXT);
            evtCitta.addNewAliasToPut(residenceNation, "nationalName", INDataEntryBoxType.TEXT);
            residenceCity.setActionEvent(evtCitta);

            INButton bt_promemoria = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_prom", 0, 8);
            bt_promemoria.setBackgroundColor("#ed534b");
            bt_promemoria.setAliasName("bt_promemoria");
            bt_promemoria.setText("Promemoria");
            bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmPersonNotificaiton.class));

            INButtonBadge bt_note = (INButtonBadge) cardDetail.AddNewComponentInGrid(INButtonBadge.class, "bt_note", 0, 8);
            bt_note.setAliasName("bt_note");
            bt_note.setBackgroundColor("#ffc809");
            // session may be null here, and then the label falls back to plain "Note".
            if (session != null) {
                bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
            } else {
                bt_note.setText("Note");
            }
            bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmPersonNote.class));
            // The note count is only looked up for an existing record id; a blank id leaves the
            // badge unset.
            if (!id_RecordRef.isEmpty()) {
                // the id comes from the request: escape it before putting it in the where clause
                String safeIdRecordRef = id_RecordRef.replace("\\", "\\\\").replace("'", "''");
                // The filter matches notes whose class_TableRef is the CustomersAndSuppliers
                // canonical name and whose id_record_Ref is the id. Doubling quotes turns an id
                // such as a'b into a''b, so the quote does not end the literal.
                List<INAbstractRecordObject> rec = INFactoryRecords.getNewIstance(session).getRecordsObjects("class_TableRef ='" + CustomersAndSuppliers.class.getCanonicalName() + "' and id_record_Ref='" + safeIdRecordRef + "' ", "", "", Inc_Note.class);
                // Zero notes gives an empty badge, and three notes gives "3".
                bt_note.setBadge(rec.size() != 0 ? String.valueOf(rec.size()) : "");

            }

            INButton bt_altri_Doc = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_altro", 0, 8);
            bt_altri_Doc.setText("Altri Documenti");
            bt_altri_Doc.setBackgroundColor("#85c997");
            bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDocumentry.class));

            INButton bt_scadenzario = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_scadenzarioi", 0, 8);
            bt_scadenzario.setText("Pagamenti Utente");
            bt_scadenzario.setBackgroundColor("#51bb8f");
            bt_scadenzario.setAliasName("bt_scadenzario");
            bt_scadenzario.setActionEvent(new INActionEvt_ShowComponent(FrmPersonDueRegister.class));

            INButton bt_lista_dipendenti = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_lista_dipendenti", 0, 8);
            bt_lista_dipendenti.setText("Lista Utenti Dipendenti");
            bt_lista_dipendenti.setBackgroundColor("#8e52ef");
            bt_lista_dipendenti.setAliasName("bt_lista_dipendenti");
            bt_lista_dipendenti.setActionEvent(new INActionEvt_ShowComponent(FrmListDependedPerson.class));

            INButton bt_skill_man = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_skill_man", 0, 9);
            bt_skill_man.setText("Gestione Competenze");
            bt_skill_man.setBackgroundColor("#8e52ef");
            bt_skill_man.setAliasName("bt_skill_man");
            bt_skill_man.setActionEvent(new INActionEvt_ShowComponent(FrmSkillManagement.class));
            
            // Assigned in exactly one of the two branches below.
            INButton button_Salva = null;

            // When true, an extra horizontal panel is appended and the save button moves down from
            // row 10 to row 11.
            if (panelOtherFromVisible) {
                panelOtherForm = new INPanel();
                // The name is computed before the panel is added, so with 10 existing children it
                // becomes "row_10".
                panelOtherForm.setComponentName("row_" + ((INComponent) cardDetail.getComponents().get(0)).getComponents().size());

                panelOtherForm.setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
                panelOtherForm.setComponentDirection(INComponentDirection.LEFT);
                ((INComponent) cardDetail.getComponents().get(0)).AddComponents(panelOtherForm);

                button_Salva = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 11);
                // Right-aligns the row holding the save button.
                cardDetail._getPanelFromPosition(0, 11).setComponentDirection(INComponentDirection.RIGHT);
            } else {

                button_Salva = (INButton) cardDetail.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 10);
                cardDetail._getPanelFromPosition(0, 10).setComponentDirection(INComponentDirection.RIGHT);
            }
            button_Salva.setText("Salva");
            // Saving updates the CustomersAndSuppliers record after a confirmation prompt.
            button_Salva.setActionEvent(new INActionEvt_UpdateDB(CustomersAndSuppliers.class, true, "Salvo i dati della scheda?"));

            // Runs last, so cardDetail is attached only once all of its children exist.
            this.AddComponents(cardDetail);
        } catch (UnsupportedEncodingException ex) 
        {
            Logger.getLogger(CardPanelPerson.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
