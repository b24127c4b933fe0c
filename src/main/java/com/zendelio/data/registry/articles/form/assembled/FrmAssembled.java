/*
 * Builds the dialog listing the colour variants of an article that can be assembled, taken from
 * QArticlesAssembled rows tied to the article selected in dbl_articoli. Before any setup it reads
 * the session's last loaded ArticlesRegistry and the soft-update record for its id. It leaves the
 * form unbuilt when that record's derivation is neither assembled nor composed. The list, shared
 * with the detail card, cannot add or delete rows. The card's buttons open FrmAssembledList for
 * the selected row or run Action_UpdateAssembledProduct on it.
 */
package com.zendelio.data.registry.articles.form.assembled;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.QArticlesAssembled;
import com.zendelio.data.registry.articles.action.Action_UpdateAssembledProduct;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmAssembled extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        // The check applies only when the session, the last loaded article and its soft-update
        // record are all non-null; if any of them is missing, the form is built regardless.
        if(session !=null){
            ArticlesRegistry articolo = (ArticlesRegistry)session.getLastRecordLoaded(ArticlesRegistry.class);
            if(articolo !=null){
                String id_articolo=articolo.getId_ArticlesRegistry();
                ArticlesRegistry articolo_soft = (ArticlesRegistry)session.getLastSoftUpdateRecord(ArticlesRegistry.class,id_articolo);
                if(articolo_soft !=null){
                    // The comparison ignores case, so a derivation of assembled_product passes,
                    // while any other value returns here. That skips everything below and leaves
                    // the form with only what super.initComponent set up: no title, size, list or
                    // buttons.
                    if(!articolo_soft.getProductDerivation().equalsIgnoreCase("ASSEMBLED_PRODUCT") && !articolo_soft.getProductDerivation().equalsIgnoreCase("COMPOSED_PRODUCT"))return;
                }
            }
        }
        setTitle("Seleziona il colore da assemblare");
        setDimension(1000,500);
        setToolBarColor("#bdac8e");
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        setDialogFrame(true);
        // Rows are keyed by id_QArticlesAssembled and linked through id_ArticlesRegistry to
        // dbl_articoli, the same link FrmSize uses for sizes.
        INDataSource datasource = new INDataSource(QArticlesAssembled.class,"id_QArticlesAssembled","id_ArticlesRegistry","dbl_articoli");
        INDBList lista = new INDBList("dbl_assembled",datasource,getCard_detail());
        // Adding is switched off here and deleting below, so this list only shows and selects
        // rows. FrmAssembledList and the raccorda command both read the selection through the name
        // dbl_assembled.
        lista.setAddRecord(false);
        lista.AddDBListColumn("Prodotto","description", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Misura / Formato","articleSizeDes", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Colore","articleColorDes", INDBListColumnType.TEXT);
        lista.AddDBListColumn("CodTot","codTot",INDBListColumnType.TEXT);
        lista.setDeleteRecord(false);
        getCard_consultation().AddComponents(lista);
        getCard_detail().setDataSource(datasource);
        INButton assembla = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class, "bt_assembla_dettaglio", 0, 0);
        assembla.setText("Assembla");
        assembla.setActionEvent(new INActionEvt_ShowComponent(FrmAssembledList.class));
        // This button shares grid position 0,0 with the Assembla button.
        INButton bt_raccorda= (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_raccorda_assemblato",0,0);
        bt_raccorda.setText("Raccorda assemblato");
        bt_raccorda.setBackgroundColor("#85c997");
        INActionEvt_ExecuteCommand updateevt = new INActionEvt_ExecuteCommand(Action_UpdateAssembledProduct.class);
        // The command takes id_ArticlesColors from the row selected in dbl_assembled. It requires
        // confirmation, and the client waits for it to finish before going on.
        updateevt.addNewRequestParameter("id_ArticlesColors", "ID Colore", INActionParameterType.TEXT, "@dbl_assembled");
        updateevt.setConfirmAction(true);
        updateevt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        updateevt.setWaitForEnd(true);
        bt_raccorda.setActionEvent(updateevt);
    }
}
