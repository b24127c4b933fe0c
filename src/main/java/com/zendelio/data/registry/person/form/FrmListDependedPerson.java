/*
 * Builds a dialog form that lists the dependents linked to the person selected in the dblPerson
 * list, with a detail card for picking a dependent and saving it. The list reads
 * QListDependedCustomer records but writes through ListDependedPerson. New rows come from
 * CustomersAndSuppliers._getNewPersonDepended, keyed on the current dblPerson value. In the detail
 * card, a data-choice event on the code box picks a CustomersAndSuppliers record and copies its
 * code, description and type into the three boxes. The save button stores the card as a
 * ListDependedPerson.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.ListDependedPerson;
import com.zendelio.data.registry.person.QListDependedCustomer;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmListDependedPerson extends INStandardDataForm{

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
       super.initComponent(param, session);
       setTitle("Dipendenti");
       setToolBarColor("#8e52ef");
       setDimension(1000, 750);
       setDialogFrame(true);
              
        // Besides the query class, the arguments give two id field names and the alias dblPerson,
        // the same name the new-record command below refers to as @dblPerson.
        INDataSource dataSource = new INDataSource(QListDependedCustomer.class, "id_QListDependedCustomer", "id_CustomersAndSuppliers", "dblPerson");        
        // Reads come from the QListDependedCustomer query class, but updates go to
        // ListDependedPerson, the same class used by the detail card's data source and the save
        // button.
        dataSource.setDataSourceClassNameForUpdate(ListDependedPerson.class);
        dataSource.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewPersonDepended", "id_CustomersAndSuppliers=@dblPerson");
        
        // The detail card passed here is the same card whose data source is set to
        // ListDependedPerson a few lines below.
        INDBList db_list = new INDBList("db_ListDependedPerson", dataSource, getCard_detail());
        db_list.AddDBListColumn("Cod", "personCode", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Descrizione", "personFullDescription", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Tipologia", "personType", INDBListColumnType.TEXT);
        
        getCard_consultation().AddComponents(db_list);
        
        INDataSource dataScheda = new INDataSource(ListDependedPerson.class);
        getCard_detail().setDataSource(dataScheda);
        // Creo i campi necessari per la ricerca
        INDataEntryBox personCode = getCard_detail().AddNewDataEntryBox("Codice Dipendente", "personCode", 0, 0);
        INDataEntryBox personDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "personFullDescription", 0, 0);
        // Description and type cannot be edited by hand; only the data-choice event on the code
        // box fills them.
        personDescription.setEditableBox(false);
        INDataEntryBox personType = getCard_detail().AddNewDataEntryBox("Tipologia", "personType", 0, 0);
        personType.setEditableBox(false);
           INActionEvt_DataChoice action_dependedperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class, "Selezionare il dipendente");
           action_dependedperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
           action_dependedperson.addNewAliasToPut(personDescription, "personFullDescription", INDataEntryBoxType.TEXT);
           action_dependedperson.addNewAliasToPut(personType, "personType", INDataEntryBoxType.TEXT);
           // inceptiumUser is listed as an alias to copy but has no target box on this card, so
           // null is passed in place of a box.
           action_dependedperson.addNewAliasToPut(null, "inceptiumUser", INDataEntryBoxType.TEXT);
           // The choice dialog is attached to the code box, so picking a dependent starts from the
           // code and the two read-only boxes follow from that pick.
           personCode.setActionEvent(action_dependedperson);

        INButton button_Salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 2);
        button_Salva.setText("Salva");
       
        button_Salva.setActionEvent(new INActionEvt_UpdateDB(ListDependedPerson.class, true, "Salvo i dati della scheda?"));
        // Grid cell (0, 2) is where the save button was placed above; setting the panel's
        // direction to RIGHT applies to that cell's panel.
        getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
       
    }
}
