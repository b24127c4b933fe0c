/*
 * Builds the warehouse availability screen: a read-only list of QArticlesAvaible rows, and a
 * detail card on the matching ArticlesColors record. Buttons on the detail card start the
 * basic-materials calculation for the selected article or open its movements. The functions card
 * exports either the whole archive or the stock at a chosen date. The list and the materials
 * command are linked by the list name dbl_Articles_Availability.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.QArticlesAvaible;
import com.zendelio.data.registry.articles.action.Action_Articles_CalculateBasicMaterials;
import com.zendelio.data.registry.articles.action.Action_Export_Disponibilita;
import com.zendelio.data.registry.articles.action.Action_Export_Mag_AtDate;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

/**
 * The Class FrmArticlesAvailability.
 */
public class FrmArticlesAvailability extends INStandardDataForm {

    /* (non-Javadoc)
     * @see com.inceptium.gui.desktop.form.data.INStandardDataForm#initComponent(com.inceptium.core.httpparameter.INHttpRequestParams, com.inceptium.core.websession.INWebSession) */
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Disponibilita Magazzino");
        setDimension(1100, 700);

        // The list reads the QArticlesAvaible view, keyed by id_QArticlesAvaible, while updates
        // are directed at ArticlesColors.
        INDataSource datasouce = new INDataSource(QArticlesAvaible.class, "id_QArticlesAvaible");
        datasouce.setDataSourceClassNameForUpdate(ArticlesColors.class);

        // The name dbl_Articles_Availability is also the "@dbl_Articles_Availability" value below,
        // which passes the selected row's id to the materials calculation.
        INDBList list = new INDBList("dbl_Articles_Availability", datasouce, getCard_detail());
        list.setDataSource(datasouce);
        // Adding, deleting and in-line editing are all switched off, so the list is view-only.
        list.setAddRecord(false);
        list.setDeleteRecord(false);
        list.setInLineEdit(false);
        list.AddDBListColumn("Code", "codTot", INDBListColumnType.TEXT);
        list.AddDBListColumn("BrandCode", "brandCode", INDBListColumnType.TEXT);
        list.AddDBListColumn("Categoria", "PathDescription", INDBListColumnType.TEXT);
        list.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
        list.AddDBListColumn("Formato", "articleSizeDes", INDBListColumnType.TEXT);
        list.AddDBListColumn("Colore", "articleColorDes", INDBListColumnType.TEXT);
        list.AddDBListColumn("Quantità", "quantity", INDBListColumnType.TEXT);
        list.AddDBListColumn("Prezzo", "sellingPrice", INDBListColumnType.TEXT);
        list.setWidth(400);

        getCard_consultation().AddComponents(list);

        // The detail card binds to ArticlesColors keyed by id_ArticlesColors and shows
        // fullCodeProduct, while the list column shows codTot.
        INDataSource datasourceScheda = new INDataSource(ArticlesColors.class, "id_ArticlesColors");

        getCard_detail().setDataSource(datasourceScheda);
        INDataEntryBox codTot = getCard_detail().AddNewDataEntryBox("Code", "fullCodeProduct", 0, 0);
        codTot.setEditableBox(false);
        INDataEntryBox brandCode = getCard_detail().AddNewDataEntryBox("BrandCode", "brandCode", 0, 0);
        brandCode.setEditableBox(false);
        INDataEntryBox pathDescription = getCard_detail().AddNewDataEntryBox("Categoria", "PathDescription", 0, 0);
        pathDescription.setEditableBox(false);
        INDataEntryBox fullArticlePathDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "fullArticleDescription", 0, 1);
        fullArticlePathDescription.setEditableBox(false);

        INDataEntryBox sellingPrice = getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice", 0, 2);
        sellingPrice.setEditableBox(false);
        INDataEntryBox quantity = getCard_detail().AddNewDataEntryBox("Quantita", "quantity", 0, 2);
        quantity.setEditableBox(false);
        INButton bt_material_quantity = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_material_quantity", 0, 2);
        bt_material_quantity.setText("Calcola materie prime");

        // The command receives the selected row as id_record and a quantity whose default value is
        // "1", shows a warning message before it runs, and the form waits for it to end.
        INActionEvt_ExecuteCommand execute = new INActionEvt_ExecuteCommand(Action_Articles_CalculateBasicMaterials.class);
        execute.addNewRequestParameter("id_record", "Codice Articolo", INActionParameterType.TEXT, "@dbl_Articles_Availability");
        execute.addNewRequestParameter("quantity", "Quantita'", INActionParameterType.TEXT, "1");
        execute.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.  Sicuro di procedere");
        execute.setWaitForEnd(true);
        bt_material_quantity.setActionEvent(execute);

        INButton bt_mostra_voc = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_mostra_voc", 0, 2);
        bt_mostra_voc.setText("Mostra Movimenti");
        // Opens FrmArticleMovement for the movements of the selected article.
        bt_mostra_voc.setActionEvent(new INActionEvt_ShowComponent(FrmArticleMovement.class));

        INButton bt_export = getCard_functions().AddNewComponentInGrid(INButton.class, "bt_export", 0, 0);
        bt_export.setText("Esporta Archivio in Excel");
        // Exports the whole archive only after the user confirms, and the form waits for the
        // export to finish.
        INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_Export_Disponibilita.class);
        comando.setConfirmAction(true);
        comando.setConfirmDescription("Procedo all'esportazione dell'intero archivio?");
        comando.setWaitForEnd(true);
        bt_export.setActionEvent(comando);

        INButton bt_exportatDate = getCard_functions().AddNewComponentInGrid(INButton.class, "bt_exportatDate", 0, 0);
        bt_exportatDate.setText(session.translate("Esporta Archivio in Excel alla data"));
        INActionEvt_ExecuteCommand exportMag = new INActionEvt_ExecuteCommand(Action_Export_Mag_AtDate.class);
        // The endDate parameter is labelled "Data Inizio", and its default value is the literal
        // pattern text yyyy-MM-dd.
        exportMag.addNewRequestParameter("endDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
        exportMag.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
        exportMag.setWaitForEnd(true);
        bt_exportatDate.setActionEvent(exportMag);

    }
}
