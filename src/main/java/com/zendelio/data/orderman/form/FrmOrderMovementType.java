/*
 * Builds the form that defines order types, with a list of OrderMovementType records and a detail
 * card to edit one of them. Each type stores an IN or OUT operation, a goods movement type to
 * autogenerate, a mail header to send, and whether notifications are shown. Both lookups work the
 * same way: picking a record copies its code and description into a pair of boxes, and only the
 * code box of each pair is editable. Salva writes the card back through OrderMovementType.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.goodsman.GoodsMovementType;
import com.zendelio.data.orderman.OrderMovementType;
import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmOrderMovementType extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);

        setTitle("Definisci tipo di Ordine");
        setDimension(1000, 750);

        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");

        // This one data source serves both the list and the detail card, so both work on the same
        // OrderMovementType rows keyed by id_OrderMovementType.
        INDataSource datasource = new INDataSource(OrderMovementType.class, "id_OrderMovementType");

        INDBList lista = new INDBList("dbl_order_mov_type", datasource, getCard_detail());
        lista.AddDBListColumn("Codice", "codMovement", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Tipo Operazione", "operationType", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "orderDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Codice Movimento AutoGen", "codMovementAutoGen", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione Movimento AutoGen", "desMovementAutoGen", INDBListColumnType.TEXT);
        lista.setHeight(400);

        getCard_consultation().AddComponents(lista);

        getCard_detail().setDataSource(datasource);
        // The code is shown on the card but cannot be typed there.
        INDataEntryBox codMov = getCard_detail().AddNewDataEntryBox("Codice", "codMovement", 0, 0);codMov.setEditableBox(false);
        INDataEntryBox operationType = getCard_detail().AddNewDataEntryBox("Tipo di operazione", "operationType", 0, 0);
        // The combo offers only IN and OUT as operation types.
        operationType.getComboBoxList().add("IN");
        operationType.getComboBoxList().add("OUT");

        getCard_detail().AddNewDataEntryBox("Descrizione", "orderDescription", 0, 1);

        INDataEntryBox codMovementAutoGen = getCard_detail().AddNewDataEntryBox("Cod. movimento da autogenerare", "codMovementAutoGen", 0, 2);
        INDataEntryBox desMovementAutoGen = getCard_detail().AddNewDataEntryBox("Descrizione movimento", "desMovementAutoGen", 0, 2);
        desMovementAutoGen.setEditableBox(false);

        // Picking a goods movement type copies its codMovement and movementDescription into the
        // autogen boxes. Its operationType is carried with a null box, so no box on this card is
        // tied to it.
        INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(GoodsMovementType.class, "Seleziona il tipo di Movimento da Autogenerare");
        datachoice.addNewAliasToPut(codMovementAutoGen, "codMovement", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(desMovementAutoGen, "movementDescription", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(null, "operationType", INDataEntryBoxType.TEXT);
        codMovementAutoGen.setActionEvent(datachoice);

        INDataEntryBox codMailHeaders = getCard_detail().AddNewDataEntryBox("Cod. mail da inviare", "codMailHeaders", 0, 3);
        INDataEntryBox desMailHeaders = getCard_detail().AddNewDataEntryBox("Descrizione mail", "desMailHeaders", 0, 3);
        desMailHeaders.setEditableBox(false);

        // The mail lookup copies mailHeadersCode into the code box and description into the
        // read-only description box.
        INActionEvt_DataChoice datachoice_mail = new INActionEvt_DataChoice(MailHeaders.class, "Seleziona il tipo di Mail da Autoinviare");
        datachoice_mail.addNewAliasToPut(codMailHeaders, "mailHeadersCode", INDataEntryBoxType.TEXT);
        datachoice_mail.addNewAliasToPut(desMailHeaders, "description", INDataEntryBoxType.TEXT);
        codMailHeaders.setActionEvent(datachoice_mail);

       INCheckBox mostranotifiche= (INCheckBox)(Object)getCard_detail().AddNewDataBox(INCheckBox.class, "Mostra Notifiche", "showAutoNotification",  0, 4);

        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 5);
        bt_salva.setComponentDirection(INComponentDirection.CENTER);
        // This update event gets only the record class, with none of the confirmation message used
        // in the order-lines form.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(OrderMovementType.class));
        bt_salva.setText("Salva");
    }

}
