/*
 * Builds the goods movement form. A consultation card lists movements from QGoodsManagement, and a
 * detail card edits one GoodsManagement record. The detail card's buttons open related forms or
 * start Action_copy_from_order and Action_Make_Fatt. All components are created in initComponent,
 * which getNewIstance calls right after construction, so the getters return null until it has run.
 * Lookup boxes are filled through data-choice events that copy several fields of the chosen record
 * into boxes at once.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.goodsman.GoodsMovementType;
import com.zendelio.data.goodsman.QGoodsManagement;
import com.zendelio.data.goodsman.action.Action_Make_Fatt;
import com.zendelio.data.goodsman.action.Action_copy_from_order;
import com.zendelio.data.orderman.QOrderManagment;
import com.zendelio.data.orderman.form.FrmOrderManagementOfGoods;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmGoodsManagement extends INStandardDataForm {

    INButton bt_carica_ordine;
    INDataSource datasource;
    INDBList db_list;
    INDataEntryBox orderCode;
    INDataEntryBox id_GoodsManagement_box;
    /**
     * Read only inside initComponent, so it must be set before that method runs; changing it later
     * neither adds nor removes the invoice button. getNewIstance always builds with the default
     * true.
     */
    boolean show_button_create_fatt = true;

    public INDataEntryBox getId_GoodsManagement_box() {
        return id_GoodsManagement_box;
    }

    public boolean isShow_button_create_fatt() {
        return show_button_create_fatt;
    }

    public void setShow_button_create_fatt(boolean show_button_create_fatt) {
        this.show_button_create_fatt = show_button_create_fatt;
    }

    /**
     * @return the db_list
     */
    public INDBList getDb_list() {
        return db_list;
    }

    /**
     * @return the orderCode
     */
    public INDataEntryBox getOrderCode() {
        return orderCode;
    }

    /**
     * Construction and initComponent happen together here, so a form from this factory already has
     * all its components.
     */
    public static FrmGoodsManagement getNewIstance(INHttpRequestParams param, INWebSession session) {
        FrmGoodsManagement form = new FrmGoodsManagement();
        form.initComponent(param, session);
        return form;
    }

    public INButton getBt_carica_ordine() {
        return bt_carica_ordine;
    }

    public INDataSource getDatasource() {
        return datasource;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Movimenti di Magazzino");
        this.setDimension(1300, 750);
        this.getCard_consultation().setTitle("Consultazione");
        this.getCard_detail().setTitle("Scheda");
        this.getCard_functions().setTitle("Funzioni");

        // --------------------------------------
        // Lista
        // --------------------------------------
        datasource = new INDataSource(QGoodsManagement.class, "id_GoodsManagement");
        // The list reads from QGoodsManagement keyed on id_GoodsManagement, while updates are
        // written to GoodsManagement.
        datasource.setDataSourceClassNameForUpdate(GoodsManagement.class);
        // The name dbl_mov_magazzino is referenced as @dbl_mov_magazzino by the copy command below
        // and by FrmGoodsManagementDocumentry, so renaming the list breaks those links.
        db_list = new INDBList("dbl_mov_magazzino", datasource, getCard_detail());
        db_list.AddDBListColumn("ID", "id_GoodsManagement", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Tipo Movimento", "movementType", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Data Movimento", "operationDate", INDBListColumnType.DATE);
        db_list.AddDBListColumn("Ragione Sociale", "personFullDescription", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Cod. Ordine", "orderCode", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Mov. Des", "movementDescription", INDBListColumnType.TEXT);

        this.getCard_consultation().AddComponents(db_list);
        // ------------------------------------------
        // Scheda
        // ------------------------------------------

        INDataSource datascheda = new INDataSource(GoodsManagement.class);
        // The detail card binds to GoodsManagement, and each box below names one of its fields.
        // The two numbers give a grid position; components given the same pair share a panel, as
        // _getPanelFromPosition(0, 6) shows for the note, reminder and save buttons.
        this.getCard_detail().setDataSource(datascheda);
        id_GoodsManagement_box = this.getCard_detail().AddNewDataEntryBox("ID", "id_GoodsManagement", 0, 0);
        id_GoodsManagement_box.setEditableBox(false);
        // The invoice command reads the displayed ID through this alias.
        id_GoodsManagement_box.setAliasName("FrmGoodsManagment.card_detail.id_GoodsManagement_box");

        INDataEntryBox codMovement = this.getCard_detail().AddNewDataEntryBox("Cod. Tipo Movimento", "movementCode", 0, 0);
        codMovement.setDataCalculateOnLostFocus(true);

        INDataEntryBox movementType = this.getCard_detail().AddNewDataEntryBox("Tipo Movimento", "movementType", 0, 0);
        movementType.setEditableBox(false);
        movementType.setDataCalculateOnLostFocus(true);

        INDataEntryBox operationType = this.getCard_detail().AddNewDataEntryBox("Tipo Operazione", "operationType", 0, 0);
        operationType.setEditableBox(false);
        operationType.setDataCalculateOnLostFocus(true);

        // Choosing a GoodsMovementType writes its codMovement, movementDescription and
        // operationType into the code, type and operation boxes. The type and operation boxes are
        // read-only, so this chooser is how they receive values.
        INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(GoodsMovementType.class, "Seleziona il tipo di Movimento");
        datachoice.addNewAliasToPut(codMovement, "codMovement", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(movementType, "movementDescription", INDataEntryBoxType.TEXT);
        datachoice.addNewAliasToPut(operationType, "operationType", INDataEntryBoxType.TEXT);
        codMovement.setActionEvent(datachoice);

        INDataEntryBox personCode = this.getCard_detail().AddNewDataEntryBox("Cod Anagrafica", "personCode", 0, 1);

        INDataEntryBox personDescription = this.getCard_detail().AddNewDataEntryBox("Societa", "personDescription", 0, 1);
        personDescription.setEditableBox(false);
        personDescription.setGrow(3);
        personDescription.setDataCalculateOnLostFocus(true);

        // The same pattern applies to the customer or supplier: personCode goes into the code box
        // and personFullDescription into the read-only company box.
        INActionEvt_DataChoice datachoiceperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class, "Seleziona la ragione sociale");
        datachoiceperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
        datachoiceperson.addNewAliasToPut(personDescription, "personFullDescription", INDataEntryBoxType.TEXT);
        personCode.setActionEvent(datachoiceperson);

        INDataEntryBox documentNumber = this.getCard_detail().AddNewDataEntryBox("Num.", "documentNumber", 0, 2, INDataEntryBoxType.TEXT);
        documentNumber.setDataCalculateOnLostFocus(true);

        INDataEntryBox datareg = this.getCard_detail().AddNewDataEntryBox("Data", "operationDate", 0, 2, INDataEntryBoxType.DATE);
        datareg.setDataCalculateOnLostFocus(true);

        orderCode = this.getCard_detail().AddNewDataEntryBox("Rif. Ordine", "orderCode", 0, 2);
        orderCode.setDataCalculateOnLostFocus(true);

        INDataEntryBox orderDate = this.getCard_detail().AddNewDataEntryBox("del", "orderDate", 0, 2, INDataEntryBoxType.DATE);
        orderDate.setEditableBox(false);

        INActionEvt_DataChoice orderChoice = new INActionEvt_DataChoice(QOrderManagment.class, "Seleziona l'ordine");
        // Limits the order chooser to orders whose personCode matches the value referenced through
        // the person code box's alias and whose orderStatus is PREPARATION or PARTIALLY_COMPLETE.
        orderChoice.setUrlToCall("callappcommand?command=getrecords::class="
                + QOrderManagment.class.getCanonicalName() + "::incfilter=personCode<eq>'@"
                + personCode.getAliasName() + "'<and>(orderStatus<eq>'"
                + "PREPARATION" + "'<or>orderStatus<eq>'"
                + "PARTIALLY_COMPLETE" + "')");

        orderChoice.addNewAliasToPut(orderCode, "orderCode", INDataEntryBoxType.TEXT);
        // Passing null as the box for these four fields places none of them on this card; only
        // orderCode and orderDate land in boxes.
        orderChoice.addNewAliasToPut(null, "orderTypeDescription", INDataEntryBoxType.TEXT);
        orderChoice.addNewAliasToPut(null, "companyName", INDataEntryBoxType.TEXT);
        orderChoice.addNewAliasToPut(null, "personName", INDataEntryBoxType.TEXT);
        orderChoice.addNewAliasToPut(null, "personSurname", INDataEntryBoxType.TEXT);
        orderChoice.addNewAliasToPut(orderDate, "orderDate", INDataEntryBoxType.DATE);

        orderCode.setActionEvent(orderChoice);

        INButton bt_visualizza_ordine = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_visualizza_ordine", 0, 2);
        bt_visualizza_ordine.setText("Mostra Ordine");
        bt_visualizza_ordine.setBackgroundColor("#85c997");
        bt_visualizza_ordine.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementOfGoods.class));

        INDataEntryBox movementDescription = this.getCard_detail().AddNewDataEntryBox("Descrizione", "movementDescription", 0, 3);

        // The copy command takes the movement id from the @dbl_mov_magazzino list reference,
        // unlike the invoice button, which takes it from the ID box alias. The order code comes
        // from the order box's alias. Both values become the request parameters that
        // Action_copy_from_order reads.
        bt_carica_ordine = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_carica_da_ordine", 0, 4);
        bt_carica_ordine.setText("Copia lista da ordine");
        INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_copy_from_order.class);
        comando.addNewRequestParameter("id_GoodsManagement", "ID_Movimento", INActionParameterType.TEXT, "@dbl_mov_magazzino");
        comando.addNewRequestParameter("orderCode", "Cod. Ordine", INActionParameterType.TEXT, "@" + orderCode.getAliasName());
        comando.setWaitForEnd(true);
        bt_carica_ordine.setActionEvent(comando);

        INButton articoliMovimento = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_articoli_mov", 0, 4);
        articoliMovimento.setText("Articoli del Movimento");
        articoliMovimento.setBackgroundColor("#85c997");
        // The articles and documents of the movement open in their own forms; the documents form
        // filters by the movement selected in the list.
        articoliMovimento.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementList.class));

        INButton bt_altri_Doc = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altri_doc", 0, 4);
        bt_altri_Doc.setText("Documenti del Movimento");
        bt_altri_Doc.setBackgroundColor("#85c997");
        bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementDocumentry.class));

        // The invoice button exists only if the flag was true when this method ran. Its command
        // asks for confirmation first, then sends the ID box value as id_GoodsManagement, the
        // parameter Action_Make_Fatt reads.
        if (show_button_create_fatt) {
            INButton preparaMov = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_make_fatt", 0, 4);
            preparaMov.setText("Genera Fattura");
            preparaMov.setBackgroundColor("#f27702");
            INActionEvt_ExecuteCommand makeFattCommand = new INActionEvt_ExecuteCommand(Action_Make_Fatt.class);
            makeFattCommand.addNewRequestParameter("id_GoodsManagement", "ID Movimento", INActionParameterType.TEXT, "@" + id_GoodsManagement_box.getAliasName());
            makeFattCommand.setWaitForEnd(true);
            makeFattCommand.setConfirmAction(true);
            makeFattCommand.setConfirmDescription("Procedo alla generazione della fattura?");
            preparaMov.setActionEvent(makeFattCommand);
        }
        INTextEdit noteedit = (INTextEdit) (Object) this.getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "movmentNote_64", 0, 5);

        INButton bt_note = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 6);
        bt_note.setBackgroundColor("#e6a900");
        // When session is null, the button shows just Note instead of the current web user's name.
        if (session != null) {
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementNote.class));

        INButton bt_Notification = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Notification", 0, 6);
        bt_Notification.setText("Promemoria");
        bt_Notification.setBackgroundColor("#85c997");
        bt_Notification.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementNotificaiton.class));

        INButton bt_salva = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 6);
        bt_salva.setText("Salva");
        // Saving is an update event on GoodsManagement, the same class the list uses for updates.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(GoodsManagement.class));

        // allineamento a destra dell'ultima riga
        this.getCard_detail()._getPanelFromPosition(0, 6).setComponentDirection(INComponentDirection.RIGHT);
    }

}
