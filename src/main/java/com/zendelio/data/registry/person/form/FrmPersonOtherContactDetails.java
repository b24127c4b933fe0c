/*
 * Builds a dialog form, with no functions card, for the extra contact details of the person
 * selected in dblPerson. A single PersonOtherContactDetails data source feeds both the list and
 * the detail card. That source takes the owning person's id from the dblPerson alias into
 * id_CustomersAndSuppliers and calls CustomersAndSuppliers._getNewContactDetails before creating a
 * record. The detail card holds a contact-type combo, description and contact boxes, and a save
 * button.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.PersonOtherContactDetails;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmPersonOtherContactDetails extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // These three setters run before super.initComponent, so their values are already in place
        // while the base initialization runs; everything after that call works on the cards.
        setCardfunction(false);
        setTitleColor("#FFFFFF");
        setToolBarColor("#8ad19d");
        super.initComponent(param, session);
        setDialogFrame(true);
        setTitle("Altri Contatti");
        setPosition(20, 20);
        setDimension(900, 500);
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        // The two cards get fixed alias names, and the detail card is then linked back to the
        // consultation card by reference.
        getCard_consultation().setAliasName("consultazione_altri_contatti");
        getCard_detail().setAliasName("scheda_altri_contatti");
        getCard_detail().setRefINPanelAlias(getCard_consultation());
         // Unlike the sibling forms, the list and the detail card share this one data source
         // instead of using separate query and detail sources.
         INDataSource datasource = new INDataSource(PersonOtherContactDetails.class);
         datasource.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewContactDetails", "id_CustomersAndSuppliers=@dblPerson");//prima di creare un record fa questo passaggio
         datasource.setFieldNameIDDependedClass("id_CustomersAndSuppliers");
         datasource.setRecoversIDFromAlias("dblPerson"); // alias della lista persone da cui recuperare l'id
        getCard_detail().setDataSource(datasource);
        
        // Unlike the other forms, the list is built without the detail card as a constructor
        // argument; the link is set through setRefINDBpanelAlias on the next line.
        INDBList lista_indirizzi = new INDBList("dbl_altri_contatti", datasource);
        lista_indirizzi.setRefINDBpanelAlias(getCard_detail());
        lista_indirizzi.setInLineEdit(false);
        lista_indirizzi.AddDBListColumn("Tipo Recapito", "contactType", INDBListColumnType.TEXT);
        lista_indirizzi.AddDBListColumn("Descrizione", "contactDescription", INDBListColumnType.TEXT);
        lista_indirizzi.AddDBListColumn("Recapito", "contactDetails", INDBListColumnType.TEXT);
        
        getCard_consultation().AddComponents(lista_indirizzi);
        
        // The type box gets a fixed combo list of five entries, so the available contact types are
        // defined only here.
        INDataEntryBox contactType = getCard_detail().AddNewDataEntryBox("Tipo Recapito", "contactType", 0, 0);
        contactType.getComboBoxList().add("CELLULARE");
        contactType.getComboBoxList().add("FISSO");
        contactType.getComboBoxList().add("E-MAIL");
        contactType.getComboBoxList().add("PEC");
        contactType.getComboBoxList().add("OTHER");
         getCard_detail().AddNewDataEntryBox("Descrizione", "contactDescription", 0, 0);
         getCard_detail().AddNewDataEntryBox("Recapito", "contactDetails", 0, 0);
         
         // The save button sits in row 0, column 1 of the detail grid and saves the card as
         // PersonOtherContactDetails, with the question text passed to the update event.
         INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 1);
         bt_salva.setText("Salva");
         bt_salva.setActionEvent(new INActionEvt_UpdateDB(PersonOtherContactDetails.class, true, "Salvo i dati della scheda?"));

    }

}
