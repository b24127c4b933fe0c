/*
 * Builds the order form: a list of order rows on the consultation card and an editable detail card
 * bound to OrderManagment, with lookup pickers, status combos, buttons that open related
 * sub-forms, and a print menu on the list. initComponent picks one of two list sources. When the
 * request carries codTot, the form opens as a dialog listing QOrderManagmentLeftOver rows filtered
 * by that value; otherwise it opens as a sized window listing QOrderManagment. Both sources save
 * through OrderManagment. The show_* flags are read only while initComponent builds the card, so
 * on an instance made by getNewInstance their setters act too late.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.cart.action.PaymentVerifiedType;
import com.zendelio.data.goodsman.action.Action_copy_from_order;
import com.zendelio.data.goodsman.form.FrmGoodsManagementOfOrder;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderMovementType;
import com.zendelio.data.orderman.QOrderManagment;
import com.zendelio.data.orderman.QOrderManagmentLeftOver;
import com.zendelio.data.orderman.action.Action_StampaOrdini;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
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
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Form di visualizzazione della situazione degli ordini
 *
 */
public class FrmOrderManagement extends INStandardDataForm{
    
    /**
     * Component references filled in by initComponent and exposed through the getters; each stays
     * null until initComponent has run.
     */
    INDataEntryBox ordercode;
    INDBList db_list;
    INDataSource datasource;
    INDataEntryBox orderTypeCode;
    INDataEntryBox personCode;
    INDataEntryBox datareg;
    INDataEntryBox status;
    INDataEntryBox statusPayment;
    INButton articoliMovimento;
    INDataEntryBox codPaymentType;

    public INButton getArticoliMovimento() {
        return articoliMovimento;
    }
    
    
    /**
     * All four flags default to true. show_combo_status controls the preset choices of both the
     * order-status combo and the payment-status combo.
     */
    boolean show_button_movment = true;
    boolean show_button_create_order = true;
    boolean show_combo_status = true;
    boolean show_button_save=true;

    public boolean isShow_button_save() {
        return show_button_save;
    }

    public void setShow_button_save(boolean show_button_save) {
        this.show_button_save = show_button_save;
    }

    public INDataEntryBox getCodPaymentType() {
        return codPaymentType;
    }

    public boolean isShow_combo_status() {
        return show_combo_status;
    }

    public void setShow_combo_status(boolean show_combo_status) {
        this.show_combo_status = show_combo_status;
    }

    public boolean isShow_button_movment() {
        return show_button_movment;
    }

    public void setShow_button_movment(boolean show_button_movment) {
        this.show_button_movment = show_button_movment;
    }

    public boolean isShow_button_create_order() {
        return show_button_create_order;
    }

    public void setShow_button_create_order(boolean show_button_create_order) {
        this.show_button_create_order = show_button_create_order;
    }

    public INDataEntryBox getStatus() {
        return status;
    }

    public INDataEntryBox getOrderTypeCode() {
        return orderTypeCode;
    }

    public INDataEntryBox getPersonCode() {
        return personCode;
    }

    public INDataEntryBox getDatareg() {
        return datareg;
    }

    public INDBList getDb_list() {
        return db_list;
    }

    public INDataSource getDatasource() {
        return datasource;
    }

    public INDataEntryBox getOrdercode() {
        return ordercode;
    }
    
    /**
     * Constructs the form and builds it at once with the given request and session, so callers get
     * a fully populated form.
     */
    public static FrmOrderManagement getNewInstance(INHttpRequestParams param,INWebSession session){        
        FrmOrderManagement form=new FrmOrderManagement();
        form.initComponent(param,session);        
        return form;
    }

    @Override
    public void initComponent(INHttpRequestParams param,INWebSession session) {
        super.initComponent(param,session);
        
        // Only a null codTot selects the normal mode; an empty value still takes the filtered
        // branch and produces a filter against an empty string.
        if (param.getParamValue("codTot")!= null){
        try {
            setTitle("Movimenti dell'articolo Selezionato");
            
            setDimension(1000, 750);
            getCard_consultation().setTitle("Consultazione");
            getCard_detail().setTitle("Scheda");
            getCard_functions().setTitle("Funzioni");
            setDialogFrame(true);
            // Rows are keyed by id_QOrderManagmentLeftOver, but updates are still directed at
            // OrderManagment, as in the other branch.
            datasource = new INDataSource(QOrderManagmentLeftOver.class, "id_QOrderManagmentLeftOver");       
            datasource.setDataSourceClassNameForUpdate(OrderManagment.class);
            // The value is embedded in a quoted filter literal, so backslashes are doubled and
            // single quotes are doubled; for example codTot A'B becomes the filter
            // codTot<eq>'A''B'. If UnsupportedEncodingException is thrown here, it is only logged,
            // and building continues with the data source already created but without this select
            // command.
            datasource.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QOrderManagmentLeftOver.class.getCanonicalName() + "::incfilter=codTot<eq>'"+param.getNoNullParamValue("codTot").replace("\\", "\\\\").replace("'", "''")+"'");
                  
            
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(FrmOrderManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
        }else{
        
        
        // Normal mode sets no custom select command, so the list uses the data source's default
        // query over QOrderManagment. The window is resizable between 600×760 and 1300×800.
        setTitle("Movimenti Ordini");
        setPosition(20, 20);
        setDimension(1100, 760);
        setMinWidth(600);
        setMaxWidth(1300);
        setMinHeight(760);
        setMaxHeight(800);
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        
        datasource = new INDataSource(QOrderManagment.class, "id_OrderManagment");
        datasource.setDataSourceClassNameForUpdate(OrderManagment.class);
        }
        // The alias dbl_order_person is referenced as @dbl_order_person by the print action below
        // and by FrmOrderManagementDocumentry, so renaming it breaks both.
        db_list = new INDBList("dbl_order_person", datasource, getCard_detail());

        // These field names must exist on whichever query class was chosen above, including
        // QOrderManagmentLeftOver in codTot mode.
        db_list.AddDBListColumn("Cod", "orderCode", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Tipo Ordine", "orderTypeDescription", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Ragione Sociale", "personFullDescription", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Data Ordine", "orderDate", INDBListColumnType.DATE);
        db_list.AddDBListColumn("Stato", "orderStatus", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Stato Pagamento", "paymentVerified", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Totale", "orderTotalPriceVAT", INDBListColumnType.CURRENCY);
        
        db_list.setHeight(450);

        getCard_consultation().AddComponents(db_list);       
        
        
        // The detail card binds directly to OrderManagment rather than to the list's query class,
        // so the same class is used for editing and saving.
        INDataSource datascheda = new INDataSource(OrderManagment.class);
        getCard_detail().setDataSource(datascheda);
        
        // The last two arguments are grid coordinates; boxes that share the same second value
        // share a row. The order code is shown here but cannot be typed into.
        ordercode = getCard_detail().AddNewDataEntryBox("Cod", "orderCode", 0, 0);
        ordercode.setEditableBox(false);
        orderTypeCode = getCard_detail().AddNewDataEntryBox("Tipo Ordine", "orderTypeCode", 0, 0);
        orderTypeCode.setDataCalculateOnLostFocus(true);
        INDataEntryBox orderTypeDescription = getCard_detail().AddNewDataEntryBox("Tipo Movimento", "orderTypeDescription", 0, 0);
        orderTypeDescription.setEditableBox(false);
        INDataEntryBox operationType = getCard_detail().AddNewDataEntryBox("Tipo Operazione", "operationType", 0, 0);
        operationType.setEditableBox(false);
        // Choosing a movement type copies codMovement, orderDescription and operationType into the
        // three boxes. The last two are read-only, so this picker is the only way to fill them.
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
        // Picking a customer or supplier fills the code and company name. The entries with a null
        // target name fields that have no box on this card.
        INActionEvt_DataChoice datachoiceperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class, "Seleziona la ragione sociale");
        datachoiceperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
        datachoiceperson.addNewAliasToPut(personDescription, "companyName", INDataEntryBoxType.TEXT);
        datachoiceperson.addNewAliasToPut(null, "personName", INDataEntryBoxType.TEXT);
        datachoiceperson.addNewAliasToPut(null, "personSurname", INDataEntryBoxType.TEXT);
        personCode.setActionEvent(datachoiceperson);
        
        

        datareg = getCard_detail().AddNewDataEntryBox("Data", "orderDate", 0, 2, INDataEntryBoxType.DATE);
        datareg.setDataCalculateOnLostFocus(true);
        // The three totals are read-only with a euro suffix; nothing on this form computes them.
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
        // Payment-type picker: it fills the code and description boxes, and lists the four
        // condition and mode fields with null targets.
        INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(UserCartPaymentType.class, "Selleziona il metodo di pagamento");
        data_choice.addNewAliasToPut(codPaymentType, "codPaymentType", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(paymentTypedescription, "paymentTypedescription", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "codTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "descriptionTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "codTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(null, "descriptionTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
        codPaymentType.setActionEvent(data_choice);
        
        // This button is always added to row 4, while the next two buttons in that row depend on
        // their flags.
        articoliMovimento = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_articoli_mov", 0, 4);
        articoliMovimento.setText("Articoli nell'ordine");
        articoliMovimento.setBackgroundColor("#85c997");
        articoliMovimento.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementList.class));

        if (show_button_movment) {
            INButton bt_movimenti_ordine = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_movimenti_ordine", 0, 4);
            bt_movimenti_ordine.setText("Movimenti dell'ordine");
            bt_movimenti_ordine.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagementOfOrder.class));
        }

        if (show_button_create_order) {
            INButton preparaMov = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_prepara_mov", 0, 4);
            preparaMov.setText("Prepara Movimento");
            preparaMov.setBackgroundColor("#f27702");
            INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_copy_from_order.class);
            // The "@" prefix plus the order-code box alias passes that box's current value as
            // orderCode. The command asks for confirmation and waits for completion.
            comando.addNewRequestParameter("orderCode", "Cod. Ordine", INActionParameterType.TEXT, "@" + ordercode.getAliasName());
            comando.setWaitForEnd(true);
            comando.setConfirmAction(true);
            comando.setConfirmDescription("Procedo alla generazione del movimento di magazzino?");
            preparaMov.setActionEvent(comando);
        }

        // Both status boxes are always added; when show_combo_status is false they get no preset
        // choices. Order statuses are literal strings, whereas payment statuses come from
        // PaymentVerifiedType.toString().
        status = getCard_detail().AddNewDataEntryBox("Stato Ordine", "orderStatus", 0, 4);
        if (show_combo_status) {
            status.getComboBoxList().add("UNREAD");
            status.getComboBoxList().add("PENDING");
            status.getComboBoxList().add("PREPARATION");
            status.getComboBoxList().add("PARTIALLY_COMPLETE");
            status.getComboBoxList().add("COMPLETE");
        }
        statusPayment = getCard_detail().AddNewDataEntryBox("Stato Pagamento", "paymentVerified", 0, 4);
        if (show_combo_status) {
            statusPayment.getComboBoxList().add(PaymentVerifiedType.VERIFIED.toString());
            statusPayment.getComboBoxList().add(PaymentVerifiedType.NOT_VERIFIED.toString());
        }

        INButton bt_altri_Doc = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altro", 0, 5);
        bt_altri_Doc.setText("Documenti nell'ordine");
        bt_altri_Doc.setBackgroundColor("#85c997");
        bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementDocumentry.class));

       

        INButton bt_note = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 5);
        bt_note.setBackgroundColor("#e6a900");

        // The session may be null here, in which case the button falls back to the plain "Note"
        // label.
        if (session != null) {
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagementNote.class));
        // Text editor bound to the orderNote_64 field, placed alone in row 6.
        INTextEdit noteedit = (INTextEdit) (Object) getCard_detail().AddNewDataBox(INTextEdit.class,"Note", "orderNote_64",0, 6);

        INButton bt_Notification = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Notification", 0, 7);
        bt_Notification.setText("Promemoria");
        bt_Notification.setBackgroundColor("#85c997");
        bt_Notification.setActionEvent(new INActionEvt_ShowComponent(FrmOrderNotificaiton.class));

        // The row-8 panel is looked up only after the save button has been placed in it; it is
        // then right-aligned.
        if (show_button_save) {
            INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 8);
            bt_salva.setText("Salva");
            bt_salva.setActionEvent(new INActionEvt_UpdateDB(OrderManagment.class));
            getCard_detail()._getPanelFromPosition(0, 8).setComponentDirection(INComponentDirection.RIGHT);

        }

        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        // The menu factory receives the session before creating the root menu, which has an empty
        // title and a width of 250.
        INMenu_Factory factoyMenu = new INMenu_Factory();
        factoyMenu.setWeb_session(session);
        INMenu startMenu = factoyMenu.createNewMenu("", 250);
        INActionEvt_ExecuteCommand action_stampa = new INActionEvt_ExecuteCommand(Action_StampaOrdini.class);
        // id_record is taken from the row selected in the order list through its @dbl_order_person
        // alias.
        action_stampa.addNewRequestParameter("id_record", "ID Documento", INActionParameterType.TEXT, "@dbl_order_person");
        action_stampa.setWaitForEnd(true);
        INMenu stampaArticle = startMenu.addNewChildren("Stampa Documentoo ", 0);
        stampaArticle.setActionEvent(action_stampa);
        // The print entry is attached to the list's own menu, so it acts on list rows rather than
        // on the detail card.
        db_list.getMenu_list().add(startMenu);

        // The consultation card stacks the list and the extra panel vertically.
        getCard_consultation().AddComponents(panel_automatismi);
        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

    }
    
}
