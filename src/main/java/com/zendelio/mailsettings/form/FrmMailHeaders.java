/*
 * Builds the maintenance form for MailHeaders records on the consultation, detail and functions
 * cards of the standard data form. One data source keyed on id_MailHeaders feeds both the list of
 * codes and descriptions on the consultation card and the entry boxes on the detail card. The list
 * is also given the detail card. The save button hands the record to an update action bound to
 * MailHeaders.
 */
package com.zendelio.mailsettings.form;

import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmMailHeaders extends INStandardDataForm {


    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Definisci Intestazioni Mail");
        setDimension(1000,750);
        setToolBarColor("#92908e");

        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");

        INDataSource datasource = new INDataSource(MailHeaders.class,"id_MailHeaders");

        INDBList lista = new INDBList("dbl_MailHeaders",datasource,getCard_detail());
        lista.AddDBListColumn("Codice","mailHeadersCode",INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        lista.setHeight(400);

        getCard_consultation().AddComponents(lista);

        // The list is built with this data source before the detail card gets it, so both are
        // bound to one source before any entry boxes are added.
        getCard_detail().setDataSource(datasource);

        // Read-only because MailHeaders.beforeRecordInsert fills an empty code with a generated
        // one when a new record is inserted.
        INDataEntryBox mailHeadersCode = getCard_detail().AddNewDataEntryBox("Codice", "mailHeadersCode", 0, 0);
        mailHeadersCode.setEditableBox(false);
        getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 0);
        getCard_detail().AddNewDataEntryBox("Notifica anche", "notification_also", 0, 1);
        INCheckBox disebleUserSend = getCard_detail().AddNewDataBox(INCheckBox.class,"Disabilita l'invio all'utente","disebleUserSend",0,1);

        getCard_detail().AddNewDataEntryBox("Oggetto", "object", 0, 2);

        // The body field is edited here under the label Note. The value stored here is what
        // MailHeaders._getMailBody later passes through its decoding and tag removal.
        INTextEdit body = getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "body", 0, 3);

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
        bt_salva.setComponentDirection(INComponentDirection.CENTER);
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(MailHeaders.class));
        bt_salva.setText("Salva");

    }
}
