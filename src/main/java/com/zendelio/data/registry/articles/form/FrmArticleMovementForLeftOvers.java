/*
 * Builds a dialog that lists the orders for one article and lets the user edit, print and follow
 * up the selected order. The article comes from the request parameter "codTot", which filters the
 * QOrderManagmentLeftOver rows in the consultation list. The detail card edits the matching
 * OrderManagment record, and its lookup boxes fill neighbouring fields from choice dialogs. The
 * four show_* flags are read only inside initComponent, so they must be set before it runs;
 * getNewInstance builds the form at once with all of them true. Every component field stays null
 * unless initComponent ran with a non-null session and a codTot parameter.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.goodsman.action.Action_copy_from_order;
import com.zendelio.data.goodsman.form.FrmGoodsManagementOfOrder;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderMovementType;
import com.zendelio.data.orderman.QOrderManagmentLeftOver;
import com.zendelio.data.orderman.action.Action_StampaOrdini;
import com.zendelio.data.orderman.form.FrmOrderManagementDocumentry;
import com.zendelio.data.orderman.form.FrmOrderManagementList;
import com.zendelio.data.orderman.form.FrmOrderManagementNote;
import com.zendelio.data.orderman.form.FrmOrderNotificaiton;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class FrmArticleMovementForLeftOvers.
 */
public class FrmArticleMovementForLeftOvers extends INStandardDataForm {

    /** The ordercode. */
    INDataEntryBox ordercode;

    /** The db_list. */
    INDBList db_list;

    /** The data_mov. */
    INDataSource data_mov;

    /** The order type code. */
    INDataEntryBox orderTypeCode;

    /** The person code. */
    INDataEntryBox personCode;

    /** The datareg. */
    INDataEntryBox datareg;

    /** The status. */
    INDataEntryBox status;

    /** The articoli movimento. */
    INButton articoliMovimento;

    /** The cod payment type. */
    INDataEntryBox codPaymentType;

    /**
     * Gets the articoli movimento.
     *
     * @return the articoli movimento
     */
    public INButton getArticoliMovimento() {
        // Null until initComponent has built the detail card; the button it returns opens
        // FrmOrderManagementList.
        return articoliMovimento;
    }

    /** The show button movment. */
    boolean show_button_movment = true;

    /** The show button create order. */
    boolean show_button_create_order = true;

    /** The show combo status. */
    boolean show_combo_status = true;

    /** The show button save. */
    boolean show_button_save = true;

    /**
     * Checks if is show button save.
     *
     * @return true, if is show button save
     */
    public boolean isShow_button_save() {
        return show_button_save;
    }

    /**
     * Sets the show button save.
     *
     * @param show_button_save the new show button save
     */
    public void setShow_button_save(boolean show_button_save) {
        // Takes effect only if called before initComponent, which reads the flag once when it
        // decides whether to add the "Salva" button; changing it later adds or removes nothing.
        this.show_button_save = show_button_save;
    }

    /**
     * Gets the cod payment type.
     *
     * @return the cod payment type
     */
    public INDataEntryBox getCodPaymentType() {
        return codPaymentType;
    }

    /**
     * Checks if is show combo status.
     *
     * @return true, if is show combo status
     */
    public boolean isShow_combo_status() {
        return show_combo_status;
    }

    /**
     * Sets the show combo status.
     *
     * @param show_combo_status the new show combo status
     */
    public void setShow_combo_status(boolean show_combo_status) {
        // Read once by initComponent: when false, the order-status box is still created but gets
        // no combo entries.
        this.show_combo_status = show_combo_status;
    }

    /**
     * Checks if is show button movment.
     *
     * @return true, if is show button movment
     */
    public boolean isShow_button_movment() {
        return show_button_movment;
    }

    /**
     * Sets the show button movment.
     *
     * @param show_button_movment the new show button movment
     */
    public void setShow_button_movment(boolean show_button_movment) {
        // Read once by initComponent to decide whether the "Movimenti dell'ordine" button is
        // added.
        this.show_button_movment = show_button_movment;
    }

    /**
     * Checks if is show button create order.
     *
     * @return true, if is show button create order
     */
    public boolean isShow_button_create_order() {
        return show_button_create_order;
    }

    /**
     * Sets the show button create order.
     *
     * @param show_button_create_order the new show button create order
     */
    public void setShow_button_create_order(boolean show_button_create_order) {
        // Read once by initComponent to decide whether the "Prepara Movimento" button and its
        // copy-from-order command are added.
        this.show_button_create_order = show_button_create_order;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public INDataEntryBox getStatus() {
        return status;
    }

    /**
     * Gets the order type code.
     *
     * @return the order type code
     */
    public INDataEntryBox getOrderTypeCode() {
        return orderTypeCode;
    }

    /**
     * Gets the person code.
     *
     * @return the person code
     */
    public INDataEntryBox getPersonCode() {
        return personCode;
    }

    /**
     * Gets the datareg.
     *
     * @return the datareg
     */
    public INDataEntryBox getDatareg() {
        return datareg;
    }

    /**
     * Gets the db_list.
     *
     * @return the db_list
     */
    public INDBList getDb_list() {
        return db_list;
    }

    /**
     * Gets the datasource.
     *
     * @return the datasource
     */
    public INDataSource getDatasource() {
        // Returns the list's QOrderManagmentLeftOver source, not the OrderManagment source bound
        // to the detail card; it is null when the guarded block in initComponent did not run.
        return data_mov;
    }

    /**
     * Gets the ordercode.
     *
     * @return the ordercode
     */
    public INDataEntryBox getOrdercode() {
        return ordercode;
    }

    /**
     * Gets the new instance.
     *
     * @param param the param
     * @param session the session
     * @return the new instance
     */
    public static FrmArticleMovementForLeftOvers getNewInstance(INHttpRequestParams param, INWebSession session) {

        // The constructor builds nothing; initComponent must run before any getter returns a
        // component, and because it runs here the show_* flags are still at their default true.
        FrmArticleMovementForLeftOvers form = new FrmArticleMovementForLeftOvers();
        form.initComponent(param, session);
        return form;
    }

    /* (non-Javadoc)
     * @see com.inceptium.gui.desktop.form.data.INStandardDataForm#initComponent(com.inceptium.core.httpparameter.INHttpRequestParams, com.inceptium.core.websession.INWebSession) */
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);

        List<INAbstractRecordObject> statusList = null;
        if (param.getParamValue("codTot") != null) {}

        try {
            // Loads the GoodsManagementList records for the article; backslashes are doubled and
            // then single quotes are doubled, so codTot A'1\x becomes the literal 'A''1\\x' inside
            // the where clause.
            statusList = INFactoryRecords.getNewIstance(session)
                    .getRecordsObjects("where codTot='" + param.getNoNullParamValue("codTot").replace("\\", "\\\\").replace("'", "''") + "'", "", "", GoodsManagementList.class);
        } catch (UnsupportedEncodingException ex) {
            // On an encoding failure the error is logged at SEVERE, statusList stays null and the
            // form goes on building.
            Logger.getLogger(FrmArticleMovementForLeftOvers.class.getName()).log(Level.SEVERE, null, ex);
        }

        setTitle("Movimenti dell'articolo Selezionato");

        // Fixed dialog size of 1000 by 750; the card titles below are set whether or not the data
        // components get built.
        setDimension(1000, 750);
        getCard_consultation().setTitle("Consultazione");

        getCard_detail().setTitle("Scheda");

        getCard_functions().setTitle("Funzioni");

        if (session != null) {
            // The list, detail card and buttons exist only with a session and a codTot parameter;
            // otherwise the form keeps just its titles.
            if (param.getParamValue("codTot") != null) {
                try {
                    setDialogFrame(true);
                    // The list reads rows keyed by id_QOrderManagmentLeftOver, while saves go to
                    // the OrderManagment class set on the next line.
                    data_mov = new INDataSource(QOrderManagmentLeftOver.class, "id_QOrderManagmentLeftOver");
                    data_mov.setDataSourceClassNameForUpdate(OrderManagment.class);
                    // The server filter uses the same quote and backslash escaping as the query
                    // above; codTot A'1 yields incfilter=codTot<eq>'A''1'.
                    data_mov.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QOrderManagmentLeftOver.class.getCanonicalName() + "::incfilter=codTot<eq>'" + param.getNoNullParamValue("codTot").replace("\\", "\\\\").replace("'", "''") + "'");

                    // The name dbl_LeftoverMov is also the "@dbl_LeftoverMov" value of the print
                    // command's id_record parameter, so the two must stay identical.
                    INDBList lista = new INDBList("dbl_LeftoverMov", data_mov, getCard_detail());
                    db_list = lista;
                    lista.AddDBListColumn("Codice Ordine", "orderCode", INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Tipo Ordine", "orderTypeDescription", INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Ragione Sociale", "personDescription", INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Data Ordine", "orderDate", INDBListColumnType.DATE);
                    lista.AddDBListColumn("Stato", "orderStatus", INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Totale", "orderTotalPriceVAT", INDBListColumnType.NUMERIC);
                    // The list only shows orders for the article: rows cannot be added or deleted
                    // from it.
                    lista.setAddRecord(false);
                    lista.setDeleteRecord(false);
                    getCard_consultation().AddComponents(lista);
                    // The detail card has its own OrderManagment source, separate from the list's
                    // view source, so the boxes below are bound to OrderManagment field names.
                    INDataSource datascheda = new INDataSource(OrderManagment.class);
                    getCard_detail().setDataSource(datascheda);
                    // The Cod box must be created before the "Prepara Movimento" command, which
                    // takes its alias name; it is read-only so the order code cannot be changed
                    // here.
                    ordercode = getCard_detail().AddNewDataEntryBox("Cod", "orderCode", 0, 0);
                    ordercode.setEditableBox(false);
                    orderTypeCode = getCard_detail().AddNewDataEntryBox("Tipo Ordine", "orderTypeCode", 0, 0);
                    orderTypeCode.setDataCalculateOnLostFocus(true);

                    INDataEntryBox orderTypeDescription = getCard_detail().AddNewDataEntryBox("Tipo Movimento", "orderTypeDescription", 0, 0);
                    orderTypeDescription.setEditableBox(false);
                    INDataEntryBox operationType = getCard_detail().AddNewDataEntryBox("Tipo Operazione", "operationType", 0, 0);
                    operationType.setEditableBox(false);
                    // Picking an OrderMovementType copies its codMovement, orderDescription and
                    // operationType into the three boxes named here; the two description boxes are
                    // read-only, so they change only through this choice.
                    INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(OrderMovementType.class, "Seleziona il tipo di Movimento");
                    datachoice.addNewAliasToPut(orderTypeCode, "codMovement", INDataEntryBoxType.TEXT);
                    datachoice.addNewAliasToPut(orderTypeDescription, "orderDescription", INDataEntryBoxType.TEXT);
                    datachoice.addNewAliasToPut(operationType, "operationType", INDataEntryBoxType.TEXT);

                    orderTypeCode.setActionEvent(datachoice);

                    personCode = getCard_detail().AddNewDataEntryBox("Cod Anagrafica", "personCode", 0, 1);
                    personCode.setDataCalculateOnLostFocus(true);
                    INDataEntryBox personDescription = getCard_detail().AddNewDataEntryBox("Societa", "personDescription", 0, 1);
                    personDescription.setEditableBox(false);
                    personDescription.setGrow(3);
                    personDescription.setDataCalculateOnLostFocus(true);
                    // Picking a CustomersAndSuppliers record fills personCode and the company
                    // name; personName and personSurname are passed with no box to receive them in
                    // this form.
                    INActionEvt_DataChoice datachoiceperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class, "Seleziona la ragione sociale");
                    datachoiceperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
                    datachoiceperson.addNewAliasToPut(personDescription, "companyName", INDataEntryBoxType.TEXT);
                    datachoiceperson.addNewAliasToPut(null, "personName", INDataEntryBoxType.TEXT);
                    datachoiceperson.addNewAliasToPut(null, "personSurname", INDataEntryBoxType.TEXT);
                    personCode.setActionEvent(datachoiceperson);

                    // A DATE-typed box bound to orderDate.
                    datareg = getCard_detail().AddNewDataEntryBox("Data", "orderDate", 0, 2, INDataEntryBoxType.DATE);
                    datareg.setDataCalculateOnLostFocus(true);

                    // The three amount boxes are read-only and show the € suffix; the form offers
                    // no way to edit them.
                    INDataEntryBox tot = getCard_detail().AddNewDataEntryBox("Totale", "orderTotalPrice", 0, 2);
                    tot.setEditableBox(false);
                    tot.setSuffix("€");

                    INDataEntryBox iva = getCard_detail().AddNewDataEntryBox("I.V.A.", "orderTotalVAT", 0, 2);
                    iva.setEditableBox(false);
                    iva.setSuffix("€");

                    INDataEntryBox totiva = getCard_detail().AddNewDataEntryBox("Totale + I.V.A.", "orderTotalPriceVAT", 0, 2);
                    totiva.setEditableBox(false);
                    totiva.setSuffix("€");

                    codPaymentType = getCard_detail().AddNewDataEntryBox("Codice pagamento", "codPaymentType", 0, 3);
                    INDataEntryBox paymentTypedescription = getCard_detail().AddNewDataEntryBox("Metodo di pagamento", "paymentTypedescription", 0, 3);
                    paymentTypedescription.setEditableBox(false);
                    // Picking a UserCartPaymentType fills the payment code and description; the
                    // four payment-condition and payment-mode aliases have no box on this form.
                    INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(UserCartPaymentType.class, "Seleziona il metodo di pagamento");
                    data_choice.addNewAliasToPut(codPaymentType, "codPaymentType", INDataEntryBoxType.TEXT);
                    data_choice.addNewAliasToPut(paymentTypedescription, "paymentTypedescription", INDataEntryBoxType.TEXT);
                    data_choice.addNewAliasToPut(null, "codTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
                    data_choice.addNewAliasToPut(null, "descriptionTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
                    data_choice.addNewAliasToPut(null, "codTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
                    data_choice.addNewAliasToPut(null, "descriptionTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
                    codPaymentType.setActionEvent(data_choice);

                    // Kept in a field so callers can reach it through getArticoliMovimento; it
                    // opens the order's article list.
                    articoliMovimento = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_articoli_mov", 0, 4);
                    articoliMovimento.setText("Articoli nell'ordine");
                    articoliMovimento.setBackgroundColor("#85c997");
                    articoliMovimento.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementList.class));

                    if (show_button_movment) {
                        INButton bt_movimenti_ordine = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_movimenti_ordine", 0, 4);
                        bt_movimenti_ordine.setText("Movimenti dell'ordine");
                        bt_movimenti_ordine.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementOfOrder.class));
                    }

                    if (show_button_create_order) {

                        INButton preparaMov = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_prepara_mov", 0, 4);
                        preparaMov.setText("Prepara Movimento");
                        preparaMov.setBackgroundColor("#f27702");
                        INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_copy_from_order.class);
                        // The "@" prefix plus the Cod box's alias name passes the order code shown
                        // in the detail card as the orderCode parameter of Action_copy_from_order.
                        comando.addNewRequestParameter("orderCode", "Cod. Ordine", INActionParameterType.TEXT, "@" + ordercode.getAliasName());
                        // The user must confirm first, and the form waits for the copy to finish
                        // before continuing.
                        comando.setWaitForEnd(true);
                        comando.setConfirmAction(true);
                        comando.setConfirmDescription("Procedo alla generazione del movimento di magazzino?");
                        preparaMov.setActionEvent(comando);
                    }

                    // The status box is always added; the five fixed values below are offered as a
                    // combo only while show_combo_status is true.
                    status = getCard_detail().AddNewDataEntryBox("Stato Ordine", "orderStatus", 0, 4);

                    if (show_combo_status) {

                        status.getComboBoxList().add("UNREAD");
                        status.getComboBoxList().add("PENDING");
                        status.getComboBoxList().add("PREPARATION");
                        status.getComboBoxList().add("PARTIALLY_COMPLETE");
                        status.getComboBoxList().add("COMPLETE");

                    }

                    INButton bt_altri_Doc = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
                    bt_altri_Doc.setText("Documenti nell'ordine");
                    bt_altri_Doc.setBackgroundColor("#85c997");
                    bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementDocumentry.class));
                    INButton bt_note = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 5);
                    bt_note.setBackgroundColor("#e6a900");
                    // The label shows the current web user, from session.getCurrentWebUserStr().
                    if (session != null) {
                        bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
                    } else {
                        bt_note.setText("Note");
                    }

                    bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementNote.class));
                    // A multi-line text box bound to orderNote_64, on its own grid row under the
                    // note buttons.
                    INTextEdit noteedit = (INTextEdit) getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "orderNote_64", 0, 6);

                    INButton bt_Notification = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Notification", 0, 7);
                    bt_Notification.setText("Promemoria");
                    bt_Notification.setBackgroundColor("#85c997");
                    bt_Notification.setActionEvent(new INActionEvt_ShowComponent(FrmOrderNotificaiton.class));

                    // The save button writes the detail card through an OrderManagment update; its
                    // panel at (0, 8) is aligned right only after the button has put it there.
                    if (show_button_save) {
                        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 8);
                        bt_salva.setText("Salva");
                        bt_salva.setActionEvent(new INActionEvt_UpdateDB(OrderManagment.class));
                        getCard_detail()._getPanelFromPosition(0, 8).setComponentDirection(INComponentDirection.RIGHT);
                    }

                    // The print panel goes on the consultation card under the list rather than on
                    // the detail card.
                    INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

                    INButton bt_stampa_pdf = new INButton("Stampa Documento");
                    bt_stampa_pdf.setBackgroundColor("#fcba03");
                    INActionEvt_ExecuteCommand action_stampa = new INActionEvt_ExecuteCommand(Action_StampaOrdini.class);
                    // "@dbl_LeftoverMov" sends the id of the row selected in the list as id_record
                    // to Action_StampaOrdini.
                    action_stampa.addNewRequestParameter("id_record", "ID Documento", INActionParameterType.TEXT, "@dbl_LeftoverMov");
                    action_stampa.setWaitForEnd(true);
                    bt_stampa_pdf.setActionEvent(action_stampa);
                    panel_automatismi.AddComponents(bt_stampa_pdf);

                    getCard_consultation().AddComponents(panel_automatismi);
                    // A vertical grid stacks the list above the print panel.
                    getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
                } catch (UnsupportedEncodingException ex) {
                    // If encoding fails partway through, the error is logged and the components
                    // added before the failure remain on the form.
                    Logger.getLogger(FrmArticleMovementForLeftOvers.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

}
