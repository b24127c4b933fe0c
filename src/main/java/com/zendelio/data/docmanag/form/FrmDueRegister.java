/*
 * Builds the due-register form: a list of DueRegister rows on the consultation card and an editing
 * card for one row, both bound to one datasource keyed by id_DueRegister. On the detail card the
 * reference box opens a lookup over QDueRegister that fills the read-only document, counterpart,
 * payment and imputation boxes. The user edits due date, installment, amount and the paid flags,
 * then saves through an update event. A button opens the first-note form. The datasource and list
 * are created only in initComponent, so their getters return null before it has run.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.accounting.form.FrmFirst_NoteFromRifDueReg;
import com.zendelio.data.docmanag.DueRegister;
import com.zendelio.data.docmanag.QDueRegister;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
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

public class FrmDueRegister extends INStandardDataForm {

    /**
     * Created in initComponent; shared with callers through getDb_list.
     */
    INDBList db_list;
    /**
     * The single datasource behind both the list and the detail card, so selecting a row and
     * editing it act on the same record set.
     */
    INDataSource datasource;

    public INDataSource getDatasource() {
        return datasource;
    }



    /**
     * Builds a ready form without a request or session: initComponent, and so the base form's
     * setup, receives null for both.
     */
    public static FrmDueRegister getNewInstance() {
        FrmDueRegister frm = new FrmDueRegister();
        frm.initComponent(null, null);
        return frm;
    }

    public INDBList getDb_list() {
        return db_list;
    }




    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // Base setup runs before anything is added to the consultation, detail and functions cards
        // used below.
        super.initComponent(param, session);
        setDimension(1200, 750);
        setTitle("Scadenzario");
        setToolBarColor("#51bb8f");
        this.getCard_consultation().setTitle("Consultazione");
          this.getCard_detail().setTitle("Scheda");
        this.getCard_functions().setTitle("Funzioni");
        datasource = new INDataSource(DueRegister.class, "id_DueRegister");
        // Passing the detail card ties the list to it, so the row picked in the list is the one
        // shown for editing.
        db_list = new INDBList("dbl_DueRegister", datasource, this.getCard_detail());
        db_list.AddDBListColumn("ID", "id_DueRegister", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Rif", "id_DocumentManagement", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Data di Scadenza", "expirationDate", INDBListColumnType.DATE);
        db_list.AddDBListColumn("Rata", "installments", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn("Da Pagare", "installmentsPrice", INDBListColumnType.CURRENCY);
        db_list.AddDBListColumn("Pagato", "paid", INDBListColumnType.BOOLEAN);
        // Records are not created from the list; editing happens on the detail card.
        db_list.setAddRecord(false);
        db_list.setHeight(450);
        this.getCard_consultation().AddComponents(db_list);
        //Sezione dettaglio      ======================================================

        
        this.getCard_detail().setDataSource(datasource);

        // The two numbers are the box's grid position; boxes with the same second number share a
        // row, for example the three movement and operation boxes in row 1.
        INDataEntryBox id_DueRegister = this.getCard_detail().AddNewDataEntryBox("ID", "id_DueRegister", 0, 0);
        id_DueRegister.setEditableBox(false);

        // Left editable because the document lookup is attached to it; the read-only boxes in rows
        // 1 to 4 are filled by that lookup, not typed.
        INDataEntryBox id_DocumentManagement = this.getCard_detail().AddNewDataEntryBox("Rif", "id_DocumentManagement", 0, 0);

        INDataEntryBox movementCode = this.getCard_detail().AddNewDataEntryBox("Cod Movimento", "movementCode", 0, 1);
        movementCode.setEditableBox(false);

        INDataEntryBox movementType = this.getCard_detail().AddNewDataEntryBox("Tipo Movimento", "movementType", 0, 1);
        movementType.setEditableBox(false);

        INDataEntryBox operationType = this.getCard_detail().AddNewDataEntryBox("Tipo Operazione", "operationType", 0, 1);
        operationType.setEditableBox(false);



        INDataEntryBox personCode = this.getCard_detail().AddNewDataEntryBox("Cod Anagrafica", "personCode", 0, 2);
        personCode.setEditableBox(false);

        INDataEntryBox personDescription = this.getCard_detail().AddNewDataEntryBox("Societa", "personDescription", 0, 2);
        personDescription.setEditableBox(false);
        personDescription.setGrow(3);

        INDataEntryBox datareg = this.getCard_detail().AddNewDataEntryBox("Data", "operationDate", 0, 3, INDataEntryBoxType.DATE);
        datareg.setEditableBox(false);

        INDataEntryBox totiva = this.getCard_detail().AddNewDataEntryBox("Totale + IVA", "documentTotalPriceVAT", 0, 3);
        totiva.setEditableBox(false);
        totiva.setSuffix("€");

        INDataEntryBox codPaymentType = this.getCard_detail().AddNewDataEntryBox("Codice pagamento", "codPaymentType", 0, 3);
        codPaymentType.setEditableBox(false);

        INDataEntryBox paymentTypedescription = this.getCard_detail().AddNewDataEntryBox("Metodo di pagamento", "paymentTypedescription", 0, 3);
        paymentTypedescription.setEditableBox(false);

        INDataEntryBox codImputabile = this.getCard_detail().AddNewDataEntryBox("Codice Imputabile", "id_InputeUnit", 0, 4);
        codImputabile.setEditableBox(false);

        INDataEntryBox descrizioneImputazione = this.getCard_detail().AddNewDataEntryBox("Imputabile", "categoryFullPathDescription", 0, 4);
        descrizioneImputazione.setEditableBox(false);
        descrizioneImputazione.setGrow(3);

        // Each alias below copies one column of the chosen record into a box, with the type used
        // to render it; operationDate arrives as a DATE and documentTotalPriceVAT as a CURRENCY.
        INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(QDueRegister.class, "Seleziona il Documento");
        datachoice.addNewAliasToPut(id_DocumentManagement, "id_DocumentManagement", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(movementCode, "movementCode", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(movementType, "movementType", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(operationType, "operationType", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(personDescription, "personDescription", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(datareg, "operationDate", INDataEntryBoxType.DATE);
        datachoice.addNewAliasToPut(totiva, "documentTotalPriceVAT", INDataEntryBoxType.CURRENCY);
        datachoice.addNewAliasToPut(codPaymentType, "codPaymentType", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(paymentTypedescription, "paymentTypedescription", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(codImputabile, "id_InputeUnit", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(descrizioneImputazione, "categoryFullPathDescription", INDataEntryBoxType.TEXT);
        // The lookup opens from the reference box, which is why that box alone among the document
        // fields stays editable.
        id_DocumentManagement.setActionEvent(datachoice);



        // Row 5 holds the fields the user actually maintains for each due date.
        this.getCard_detail().AddNewDataEntryBox("Data di Scadenza", "expirationDate", 0, 5, INDataEntryBoxType.DATE);
        this.getCard_detail().AddNewDataEntryBox("Rata", "installments", 0, 5);
        this.getCard_detail().AddNewDataEntryBox("Da Pagare", "installmentsPrice", 0, 5);
        INCheckBox paid = (INCheckBox) this.getCard_detail().AddNewDataBox(INCheckBox.class, "Pagato", "paid", 0, 5);
        INButton showInFirstNote = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_showInFirstNote", 0, 6);
        showInFirstNote.setText("Mostra in Prima Nota");
        showInFirstNote.setBackgroundColor("#85c997");
        // Opens FrmFirst_NoteFromRifDueReg from the detail card.
        showInFirstNote.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_NoteFromRifDueReg.class));
        INCheckBox recordInFirstNote = (INCheckBox) this.getCard_detail().AddNewDataBox(INCheckBox.class, "Caricato in Prima Nota", "recordInFirstNote", 0, 6);
        INButton bt_salva = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 7);
        bt_salva.setText("Salva");
        // Writes the detail card's values back to the DueRegister record.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(DueRegister.class));
        // Right-aligns row 7 so the Save button sits at the right edge of the card.
        FrmDueRegister.this.getCard_detail()._getPanelFromPosition(0, 7).setComponentDirection(INComponentDirection.RIGHT);
    }
}
