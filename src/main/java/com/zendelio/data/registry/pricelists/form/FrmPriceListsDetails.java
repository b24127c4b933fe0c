/*
 * Builds the dialog that manages the articles of one price list. The consultation card lists
 * PriceListsDetails rows for the price list selected in dblist_listini. Below the list, a panel
 * holds three bulk-add commands: all articles, one category, or one tag. The detail card edits a
 * single row: the article, three quantity ranges each with price, discount and total, VAT, a
 * cart-total discount, and an "every X items" value. From the detail card, a button opens
 * FrmArticlesGiftable for the selected row. The size-and-colour setting, loaded once at the start,
 * decides both the list columns and which article picker the detail card uses.
 */
package com.zendelio.data.registry.pricelists.form;

import com.zendelio.data.registry.articles.ArticlesCategory;
import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.articles.FeaturesRegistry;
import com.zendelio.data.registry.articles.QArticlesRegistry;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.zendelio.data.registry.pricelists.Action_PriceListAddAllArticles;
import com.zendelio.data.registry.pricelists.PriceListsDetails;
import com.zendelio.data.registry.pricelists.PriceListsRegistry;
import com.zendelio.data.registry.pricelists.QPriceListsDetails;
import com.zendelio.data.registry.pricelists.action.Action_PriceListAddFromCategory;
import com.zendelio.data.registry.pricelists.action.Action_PriceListAddFromTag;
import com.zendelio.data.setting.InGestSettings;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;

/**
 * All setup happens in initComponent. The base initComponent must run first, because the cards it
 * creates are used throughout.
 */
public class FrmPriceListsDetails extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);

        getCard_consultation().setText("Consultazione");
        getCard_detail().setText("Scheda");
        getCard_functions().setText("Funzioni");

        setDimension(1000, 750);
        setDialogFrame(true);

        // The @-prefixed alias places the selected price list's description in the dialog title.
        setTitle("Articoli nel Listino (@frompricelist_detail_priceListsDescription)");
        setDialogFrame(true);
        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

        //Lista 
        
        InGestSettings sett = new InGestSettings();
        // The session is set before loadValue. Both calls must come before the two
        // isEnableSizeAndColors checks, which read the loaded value.
        sett.setSession(session);
        sett.loadValue();
        
        // Rows are read through the QPriceListsDetails class and filtered by id_PriceListsRegistry
        // against dblist_listini. The next line routes updates to PriceListsDetails instead.
        INDataSource dataSource = new INDataSource(QPriceListsDetails.class, "id_PriceListsDetails", "id_PriceListsRegistry", "dblist_listini");
        dataSource.setDataSourceClassNameForUpdate(PriceListsDetails.class);
        // New rows are created by _getNewPriceListsDetails on PriceListsRegistry, with the
        // selected list id and price-list code passed in as @-references.
        dataSource.setNewRecordCommand(PriceListsRegistry.class, "_getNewPriceListsDetails", "id_PriceListsRegistry=@dblist_listini::priceListsCode=@frompricelist_detail_priceListsCode");
        INDBList lista = new INDBList("db_list_price_details", dataSource, getCard_detail());
        
        lista.AddDBListColumn("Cod. Art", "codTot", INDBListColumnType.TEXT);
        
        // With sizes and colours on, the list shows category, ArticleDescription, size and colour.
        // With them off, it shows only articlesDescription. The two modes read different
        // description fields.
        if (sett.isEnableSizeAndColors()) {
            lista.AddDBListColumn("Categoria", "art_category", INDBListColumnType.TEXT);
            lista.AddDBListColumn("Articolo", "ArticleDescription", INDBListColumnType.TEXT);
            lista.AddDBListColumn("Formato", "sizeDes", INDBListColumnType.TEXT);
            lista.AddDBListColumn("Colore", "colorDes", INDBListColumnType.TEXT);
        } else {
            lista.AddDBListColumn("Articolo", "articlesDescription", INDBListColumnType.TEXT);
        }
        
        // Range N shows sellingPriceDiscount00N. The detail card shows the same field as the
        // "Totale" box of range N.
        lista.AddDBListColumn("Range 1", "sellingPriceDiscount001", INDBListColumnType.CURRENCY);
        lista.AddDBListColumn("Range 2", "sellingPriceDiscount002", INDBListColumnType.CURRENCY);
        lista.AddDBListColumn("Range 3", "sellingPriceDiscount003", INDBListColumnType.CURRENCY);

        lista.setHeight(400);
        getCard_consultation().AddComponents(lista);

        // The detail card has its own PriceListsDetails source, keyed on id_PriceListsDetails.
        INDataSource datasourceScheda = new INDataSource(PriceListsDetails.class, "id_PriceListsDetails");
        getCard_detail().setDataSource(datasourceScheda);

        //Scheda
        INDataEntryBox codRef = getCard_detail().AddNewDataEntryBox("listino", "id_PriceListsRegistry", 0, 0);
        codRef.setEditableBox(false);

        INDataEntryBox codTot = getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot", 0, 0);
        // The article code is the only editable article box, and it recalculates on lost focus.
        // The description, size, colour and category boxes are read-only and are filled by the
        // picker attached to it.
        codTot.setDataCalculateOnLostFocus(true);
        INDataEntryBox articlesDescription = getCard_detail().AddNewDataEntryBox("Articolo", "articlesDescription", 0, 0);
        articlesDescription.setEditableBox(false);
        
        if (sett.isEnableSizeAndColors()) {
            INDataEntryBox articleSizeDes = getCard_detail().AddNewDataEntryBox("Formato", "articleSizeDes", 0, 0);
            articleSizeDes.setEditableBox(false);
            INDataEntryBox articleColorDes = getCard_detail().AddNewDataEntryBox("Colore", "articleColorDes", 0, 0);
            articleColorDes.setEditableBox(false);

            // In size/colour mode the picker lists QArticlesRegistrySizeColor rows and copies
            // their codTot into codTot. PathDescription is registered without a target box.
            INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class, "Selezionare l'articolo");
            data_cho.addNewAliasToPut(codTot, "codTot", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articlesDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(null, "PathDescription", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articleSizeDes, "articleSizeDes", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articleColorDes, "articleColorDes", INDataEntryBoxType.TEXT);
            codTot.setActionEvent(data_cho);
        } else {
            INDataEntryBox articlesCategory = getCard_detail().AddNewDataEntryBox("Categoria", "PathDescription", 0, 0);
            articlesCategory.setEditableBox(false);
            
            // Without size/colour, the picker lists QArticlesRegistry. It fills codTot from
            // articlesBaseCode, and the category box gets no mapping from this picker.
            INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(QArticlesRegistry.class, "Selezionare l'articolo");
            data_cho.addNewAliasToPut(codTot, "articlesBaseCode", INDataEntryBoxType.TEXT);
            data_cho.addNewAliasToPut(articlesDescription, "ArticleDescription", INDataEntryBoxType.TEXT);
            codTot.setActionEvent(data_cho);
        }
        
        // Three ranges follow, grouped by the trailing number: range 1 uses 2, range 2 uses 4 and
        // range 3 uses 6. Each range has from/to, price, discount and total boxes.
        getCard_detail().AddNewDataEntryBox("Range Da", "sellingRangeFrom001", 0, 2);
        getCard_detail().AddNewDataEntryBox("Range A", "sellingRangeTo001", 0, 2);
        INDataEntryBox sellingPrice001 = getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice001", 0, 2);
        sellingPrice001.setSuffix("€");
        INDataEntryBox sellingDiscount001 = getCard_detail().AddNewDataEntryBox("Sconto", "sellingDiscount001", 0, 2);
        getCard_detail().AddNewDataEntryBox("Totale", "sellingPriceDiscount001", 0, 2);
        // Price and discount recalculate when focus leaves them. The total box itself has no such
        // flag.
        sellingPrice001.setDataCalculateOnLostFocus(true);
        sellingDiscount001.setDataCalculateOnLostFocus(true);

        getCard_detail().AddNewDataEntryBox("Range Da", "sellingRangeFrom002", 0, 4);
        getCard_detail().AddNewDataEntryBox("Range A", "sellingRangeTo002", 0, 4);
        INDataEntryBox sellingPrice002 =   getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice002", 0, 4);
        sellingPrice002.setSuffix("€");
        INDataEntryBox sellingDiscount002 =   getCard_detail().AddNewDataEntryBox("Sconto", "sellingDiscount002", 0, 4);
        getCard_detail().AddNewDataEntryBox("Totale", "sellingPriceDiscount002", 0, 4);
        sellingPrice002.setDataCalculateOnLostFocus(true);
        sellingDiscount002.setDataCalculateOnLostFocus(true);

        getCard_detail().AddNewDataEntryBox("Range Da", "sellingRangeFrom003", 0, 6);
        getCard_detail().AddNewDataEntryBox("Range A", "sellingRangeTo003", 0, 6);
        INDataEntryBox sellingPrice003 = getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice003", 0, 6);
        sellingPrice003.setSuffix("€");
        INDataEntryBox sellingDiscount003 = getCard_detail().AddNewDataEntryBox("Sconto", "sellingDiscount003", 0, 6);
        getCard_detail().AddNewDataEntryBox("Totale", "sellingPriceDiscount003", 0, 6);
        sellingPrice003.setDataCalculateOnLostFocus(true);
        sellingDiscount003.setDataCalculateOnLostFocus(true);
        
        // The VAT code recalculates on lost focus and can also be set through the VAT picker
        // below. The rate box next to it is read-only.
        INDataEntryBox codVat = getCard_detail().AddNewDataEntryBox("Codice IVA", "codVat", 0, 7);
        codVat.setDataCalculateOnLostFocus(true);
        codVat.setGrow(2);
        INDataEntryBox vat = getCard_detail().AddNewDataEntryBox("I.V.A.", "vat", 0, 7);
        vat.setEditableBox(false);

        INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(ArticlesVATTable.class, "Seleziona l'IVA");
        vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
        // The nature code and description are registered with no box on this card.
        vat_choiche.addNewAliasToPut(null, "natureCode", INDataEntryBoxType.TEXT);
        vat_choiche.addNewAliasToPut(null, "natureDescription", INDataEntryBoxType.TEXT);
        codVat.setActionEvent(vat_choiche);
        
        // A cart total and a discount, grouped together (8).
        INDataEntryBox sellingPriceRangeForDiscount = getCard_detail().AddNewDataEntryBox("Totale carrello per ulteriore Sconto", "sellingPriceRangeForDiscount", 0, 8);
        sellingPriceRangeForDiscount.setSuffix("€");
        getCard_detail().AddNewDataEntryBox("Sconto", "totaDiscount", 0, 8);
        
        // The X threshold for gifts. The button beside it opens the gift articles whose quantity
        // is labelled "(Y)".
        getCard_detail().AddNewDataEntryBox("Ogni (X) articoli", "eachXItems", 0, 9);

        INButton bt_mostra_voc = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_mostra_voc", 0, 9);
        bt_mostra_voc.setText("Articoli in omaggio");
        INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(FrmArticlesGiftable.class);
        // These two parameters are what FrmArticlesGiftable reads. classTableRef is this class's
        // canonical name, and id_RecordRef refers to the row selected in the db_list_price_details
        // list created above.
        mostra.setParameter("classTableRef=" + PriceListsDetails.class.getCanonicalName() + "::id_RecordRef=@db_list_price_details");
        bt_mostra_voc.setActionEvent(mostra);

        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 10);
        bt_salva.setText("Salva");
        // Unlike the gift form, this save event is built with the class only.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(PriceListsDetails.class));

        //Sezione Automatismi 
        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        //Bottone Inserisci tutti articoli
        INButton bt_aggiungi_tutti = new INButton("Aggiungi tutti gli articoli");
        bt_aggiungi_tutti.setBackgroundColor("#85c997");
        INActionEvt_ExecuteCommand updateevt = new INActionEvt_ExecuteCommand(Action_PriceListAddAllArticles.class);
        // The list id and code are resolved from the aliases of the boxes on
        // FrmPriceListsRegistry. A fresh instance is created only to read each alias name. The
        // same two parameters are repeated for all three commands.
        updateevt.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getId_PriceListsRegistry().getAliasName());
        updateevt.addNewRequestParameter("priceListsCode", "Codice Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getPriceListsCode().getAliasName());
        // Each command asks for confirmation, warning that the run may be long, and waits until
        // the command finishes.
        updateevt.setConfirmAction(true);
        updateevt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        updateevt.setWaitForEnd(true);

        bt_aggiungi_tutti.setActionEvent(updateevt);

        //Bottone aggiungi tutti geli articoli appartenenti ad una categoria articoli
        INButton bt_aggiungi_cat = new INButton("Aggiungi una categoria selezionata");
        bt_aggiungi_cat.setBackgroundColor("#85c997");

        INActionEvt_ExecuteCommand addFromCat = new INActionEvt_ExecuteCommand(Action_PriceListAddFromCategory.class);
        addFromCat.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getId_PriceListsRegistry().getAliasName());
        addFromCat.addNewRequestParameter("priceListsCode", "Codice Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getPriceListsCode().getAliasName());

        // The category command also collects a category in its own prompt boxes. The description
        // box is read-only and is filled by the category picker.
        INDataEntryBox articlesCategoryCode = addFromCat.AddNewDataEntryBox("Categoria", "id_CategoryCode", INDataEntryBoxType.TEXT);
        INDataEntryBox articlesCategoryDes = addFromCat.AddNewDataEntryBox("Categoria Articolo", "articlesCategoryDes", INDataEntryBoxType.TEXT);
        articlesCategoryDes.setEditableBox(false);

        articlesCategoryCode.setDataCalculateOnLostFocus(true);
        INActionEvt_DataChoice cat_choiche = new INActionEvt_DataChoice(ArticlesCategory.class, "Seleziona la Categoria");
        // The picker writes categoryFullPathCode into the id_CategoryCode box, so the command
        // receives the full path code.
        cat_choiche.addNewAliasToPut(articlesCategoryDes, "categoryFullPathDescription", INDataEntryBoxType.TEXT);
        cat_choiche.addNewAliasToPut(articlesCategoryCode, "categoryFullPathCode", INDataEntryBoxType.TEXT);

        articlesCategoryCode.setActionEvent(cat_choiche);

        addFromCat.setConfirmAction(true);
        addFromCat.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        addFromCat.setWaitForEnd(true);
        bt_aggiungi_cat.setActionEvent(addFromCat);
        
        //Bottone aggiungi tutti gli articoli appartenenti ad un tag
        INButton bt_aggiungi_Tag = new INButton("Aggiungi un Tag selezionato");
        bt_aggiungi_Tag.setBackgroundColor("#85c997");

        INActionEvt_ExecuteCommand addFromTag = new INActionEvt_ExecuteCommand(Action_PriceListAddFromTag.class);
        addFromTag.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getId_PriceListsRegistry().getAliasName());
        addFromTag.addNewRequestParameter("priceListsCode", "Codice Listino", INActionParameterType.TEXT, "@" + FrmPriceListsRegistry.getNewInstance().getPriceListsCode().getAliasName());

        // The tag command takes id_TagCode. The feature picker fills it from
        // FeaturesRegistry.id_FeaturesRegistry, together with a read-only description.
        INDataEntryBox id_FeaturesRegistry = addFromTag.AddNewDataEntryBox("Codice Caratteristica", "id_TagCode", INDataEntryBoxType.TEXT);
        INDataEntryBox feature_description = addFromTag.AddNewDataEntryBox("Caratteristica", "feature_description", INDataEntryBoxType.TEXT);
        feature_description.setEditableBox(false);

        INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(FeaturesRegistry.class, "Selezionare la caratteristica");
        data_cho.addNewAliasToPut(id_FeaturesRegistry, "id_FeaturesRegistry", INDataEntryBoxType.TEXT);
        data_cho.addNewAliasToPut(feature_description, "description", INDataEntryBoxType.TEXT);
        id_FeaturesRegistry.setActionEvent(data_cho);

        addFromTag.setConfirmAction(true);
        addFromTag.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        addFromTag.setWaitForEnd(true);
        bt_aggiungi_Tag.setActionEvent(addFromTag);

        panel_automatismi.AddComponents(bt_aggiungi_tutti);
        panel_automatismi.AddComponents(bt_aggiungi_cat);
        panel_automatismi.AddComponents(bt_aggiungi_Tag);
        getCard_consultation().AddComponents(panel_automatismi);
    }
}
