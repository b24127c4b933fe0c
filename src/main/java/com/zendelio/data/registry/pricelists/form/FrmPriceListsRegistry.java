/*
 * Builds the price-list management form: a consultation card listing every price list, a detail
 * card for editing the selected one, and a functions card with a bulk export button. The list and
 * the detail card share one data source keyed on id_PriceListsRegistry, so the detail card edits
 * the record chosen in the list. Buttons and menu entries on the list pass the selected row
 * through the "@dblist_listini" reference to the gift-articles form, the duplicate action and the
 * single-list export. initComponent must run before the getters return anything but null.
 */
package com.zendelio.data.registry.pricelists.form;

import com.zendelio.data.registry.pricelists.Action_PricelistDuplicate;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.zendelio.data.registry.pricelists.action.Action_PriceListExport;
import com.zendelio.data.registry.pricelists.action.Action_PriceListSingleExport;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

public class FrmPriceListsRegistry extends INStandardDataForm {

    /**
     * These boxes are assigned only inside initComponent and exposed through getters; before that
     * call they are null.
     */
    private INDataEntryBox id_PriceListsRegistry = null;
    private INDataEntryBox priceListsCode = null;
    private INDataEntryBox priceListsDescription = null;

    public FrmPriceListsRegistry() {
    }

    /**
     * Calls initComponent with a null request and a null session, so on this path the menu factory
     * below is given a null session.
     */
    public static FrmPriceListsRegistry getNewInstance() {

        FrmPriceListsRegistry frm = new FrmPriceListsRegistry();
        frm.initComponent(null, null);

        return frm;

    }

    public INDataEntryBox getId_PriceListsRegistry() {
        return id_PriceListsRegistry;
    }

    public INDataEntryBox getPriceListsCode() {
        return priceListsCode;
    }

    public INDataEntryBox getPriceListsDescription() {
        return priceListsDescription;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        // Base form setup runs first, before any card is configured.
        super.initComponent(param, session);

        this.getCard_consultation().setText("Consultazione");
        this.getCard_detail().setText("Scheda");
        this.getCard_functions().setText("Funzioni");

        this.setDimension(1000, 750);
        this.setTitle("Gestione Listini");

        // One data source serves both the list and the detail card; its second argument names the
        // key field of PriceListsRegistry that identifies a row.
        INDataSource datasource = new INDataSource(PriceListsRegistry.class, "id_PriceListsRegistry");

        //Lista dei listini
        INDBList lista = new INDBList("dblist_listini", datasource, this.getCard_detail());
        // Each column pairs a label with a PriceListsRegistry field name. The list name
        // "dblist_listini" given above is what the "@dblist_listini" parameters below refer to, so
        // renaming one without the other breaks those links.
        lista.AddDBListColumn("Codice Listino", "priceListsCode", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "priceListsDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Esponi Web", "exposeOnWeb", INDBListColumnType.BOOLEAN);
        lista.AddDBListColumn("Listino Programmato", "isScheduled", INDBListColumnType.BOOLEAN);
        lista.AddDBListColumn("Data Inizio", "startingDate", INDBListColumnType.DATE);
        lista.AddDBListColumn("Data Fine", "endingDate", INDBListColumnType.DATE);
        lista.setHeight(450);

        this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

        this.getCard_consultation().AddComponents(lista);

        // Binding the detail card to the same data source as the list makes it show and edit the
        // record selected there.
        this.getCard_detail().setDataSource(datasource);

        //Dati specifici del listino
        id_PriceListsRegistry = this.getCard_detail().AddNewDataEntryBox("id", "id_PriceListsRegistry", 0, 0);
        // The key is shown read-only so the record's identity cannot be changed from the form.
        id_PriceListsRegistry.setEditableBox(false);

        priceListsCode = this.getCard_detail().AddNewDataEntryBox("Codice", "priceListsCode", 0, 0);
        // The code box gets an alias besides its field name and, like the id, is read-only in the
        // detail card.
        priceListsCode.setAliasName("frompricelist_detail_priceListsCode");
        priceListsCode.setEditableBox(false);

        priceListsDescription = this.getCard_detail().AddNewDataEntryBox("Descrizione", "priceListsDescription", 0, 1);
        priceListsDescription.setAliasName("frompricelist_detail_priceListsDescription");

        // Input  colonna sconto
        INDataEntryBox sellingPriceRangeForDiscount = this.getCard_detail().AddNewDataEntryBox("Totale carrello per ulteriore Sconto", "sellingPriceRangeForDiscount", 0, 2);
        sellingPriceRangeForDiscount.setSuffix("\u20ac");
        // Both discount inputs are flagged to calculate on lost focus rather than only on save.
        sellingPriceRangeForDiscount.setDataCalculateOnLostFocus(true);
        // Placed at the same grid coordinates (0, 2) as the threshold box, so the two sit
        // together.
        INDataEntryBox totaDiscount = this.getCard_detail().AddNewDataEntryBox("Sconto", "totaDiscount", 0, 2);
        totaDiscount.setDataCalculateOnLostFocus(true);

        this.getCard_detail().AddNewDataEntryBox("Ogni (X) articoli", "eachXItems", 0, 3);

        INButton bt_mostra_voc = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_mostra_voc", 0, 3);
        bt_mostra_voc.setText("Articoli in omaggio");

        INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(FrmArticlesGiftable.class);
        // Builds "classTableRef=" plus the canonical name of PriceListsRegistry, then
        // "::id_RecordRef=@dblist_listini", so the gift-articles form receives the table class and
        // the currently selected list row.
        mostra.setParameter("classTableRef=" + PriceListsRegistry.class.getCanonicalName() + "::id_RecordRef=@dblist_listini");
        bt_mostra_voc.setActionEvent(mostra);

        this.getCard_detail().AddNewDataEntryBox("Data inizio listino", "startingDate", 0, 4, INDataEntryBoxType.DATETIME);
        this.getCard_detail().AddNewDataEntryBox("Data fine listino ", "endingDate", 0, 4, INDataEntryBoxType.DATETIME);

        // Field for the main list code, filled by a data choice over PriceListsRegistry rather
        // than typed freely.
        INDataEntryBox priceListCodeGeneric = this.getCard_detail().AddNewDataEntryBox("Listino principale", "mainListCode", 0, 4);

        INActionEvt_DataChoice action_listino = new INActionEvt_DataChoice(PriceListsRegistry.class, "Selezionare il listino");
        // The chosen list's priceListsCode goes into the main-list box; its description is
        // requested with no target box.
        action_listino.addNewAliasToPut(priceListCodeGeneric, "priceListsCode", INDataEntryBoxType.TEXT);
        action_listino.addNewAliasToPut(null, "priceListsDescription", INDataEntryBoxType.TEXT);
        priceListCodeGeneric.setActionEvent(action_listino);

        INCheckBox esponiWeb = this.getCard_detail().AddNewDataBox(INCheckBox.class, "Esponi su web", "exposeOnWeb", 0, 5);
        INCheckBox isScheduled = this.getCard_detail().AddNewDataBox(INCheckBox.class, "Listino Programmato", "isScheduled", 0, 5);

        INButton bt_articoli_listino = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_misure", 0, 5);
        bt_articoli_listino.setText("Articoli nel listino");
        bt_articoli_listino.setBackgroundColor("#85c997");
        // Unlike the gift button, this opens FrmPriceListsDetails with no parameter string.
        bt_articoli_listino.setActionEvent(new INActionEvt_ShowComponent(FrmPriceListsDetails.class));

        INButton bt_salva = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 6);
        bt_salva.setText("Salva");
        // Saving writes the detail card's values through an update of PriceListsRegistry.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(PriceListsRegistry.class));

        //Sezione funzioni
        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        //Sezione menu listini
        INMenu_Factory factoyMenu = new INMenu_Factory();
        // The session comes straight from initComponent, so it is null when the form is built
        // through getNewInstance.
        factoyMenu.setWeb_session(session);
        INMenu startMenu = factoyMenu.createNewMenu("", 250);

        //Sezione duplica listino
        INActionEvt_ExecuteCommand action_duplica = new INActionEvt_ExecuteCommand(Action_PricelistDuplicate.class);
        // The list id is a text request parameter taken from the selected row of dblist_listini.
        action_duplica.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@dblist_listini");
        // Waits for the duplicate command to finish before control returns.
        action_duplica.setWaitForEnd(true);

        INMenu duplicateArticle = startMenu.addNewChildren("Duplica listino ", 0);
        duplicateArticle.setActionEvent(action_duplica);

        //Sezione listino singolo
        INActionEvt_ExecuteCommand action_SinglePriceList = new INActionEvt_ExecuteCommand(Action_PriceListSingleExport.class);
        action_SinglePriceList.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@dblist_listini");
        action_SinglePriceList.setWaitForEnd(true);

        INMenu singlePriceListExp = startMenu.addNewChildren("Esporta listino in un file EXCEL ", 0);
        singlePriceListExp.setActionEvent(action_SinglePriceList);

        // Attaching the menu to the list's own menu makes both actions apply to the row selected
        // there.
        lista.getMenu_list().add(startMenu);
        this.getCard_consultation().AddComponents(panel_automatismi);

        //Pulsante esportazione listini in Excel
        INButton bt_export = this.getCard_functions().AddNewComponentInGrid(INButton.class, "bt_export", 0, 0);
        bt_export.setText("Esporta Listini");

        INActionEvt_ExecuteCommand exportPriceList = new INActionEvt_ExecuteCommand(Action_PriceListExport.class);
        // Carries no request parameter, unlike the two menu actions, so it gets no selected list
        // id.
        exportPriceList.setWaitForEnd(true);
        bt_export.setActionEvent(exportPriceList);

    }

}
