/*
 * Builds a view-only browser of article variants: a list over QArticlesAvaible keyed by
 * id_QArticlesAvaible, with adding and deleting turned off, beside a detail card. The two cards
 * are given aliases and linked to each other, and the list is linked to the detail card. The
 * detail card shares the list's data source and shows code, category, description, size and colour
 * in non-editable boxes, with no save action. A button on the functions card runs
 * Action_ExportCode, and a detail button opens FrmArticlesBarCode.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.QArticlesAvaible;
import com.zendelio.data.registry.articles.action.Action_ExportCode;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesRegistryOtherCode extends INStandardDataForm{
	
  @Override
  public void initComponent(INHttpRequestParams request,
                            INWebSession web_session) {
    super.initComponent(request, web_session);
   this.setPosition(20, 20);
   this.setDimension(1100, 750);
   // The title is passed as is, while the export button label below is translated.
   this.setTitle("Gestione   Articoli");
   // The aliases are set before the list is linked to the detail card, and the detail card
   // references the consultation card by this alias.
   getCard_consultation().setAliasName("panel_consultazione_articles_code");
   getCard_detail().setAliasName("scheda_ArticleRegistryCode");
   getCard_detail().setRefINPanelAlias(getCard_consultation());
   INDataSource datasource = new INDataSource(QArticlesAvaible.class, "id_QArticlesAvaible");
   // Unlike the other forms, the list is built without a target card, and the link is made
   // afterward through setRefINDBpanelAlias.
   INDBList lista_dati = new INDBList("dbl_articoli_code", datasource);
   // With add and delete off and every detail box read-only, this form can only view records.
   lista_dati.setDeleteRecord(false);
   lista_dati.setAddRecord(false);
   lista_dati.setRefINDBpanelAlias(getCard_detail());
   lista_dati.setDataSource(datasource);
   lista_dati.AddDBListColumn("Codice", "articlesBaseCode", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Categoria", "PathDescription", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Descrizione", "ArticleDescription", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Size","articleSizeDes", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("Color","articleColorDes", INDBListColumnType.TEXT);
   lista_dati.AddDBListColumn("CodTot","codTot", INDBListColumnType.TEXT);
   
   getCard_consultation().AddComponents(lista_dati);
   
   
   
   INComponentGroup dbpanel = getCard_detail();
   // The detail card uses the same data source object as the list, not a separate one as in the
   // registry form.
   dbpanel.setDataSource(datasource);
   
   INDataEntryBox codTot = dbpanel.AddNewDataEntryBox("Cod Tot", "codTot", 0, 0);
   codTot.setEditableBox(false);
   // This box, labelled "id_ArticlesColors", shows the id_QArticlesAvaible key field.
   INDataEntryBox articlesBaseCode = dbpanel.AddNewDataEntryBox("id_ArticlesColors", "id_QArticlesAvaible", 0, 0);
   articlesBaseCode.setEditableBox(false);
   INDataEntryBox fulpatcategory =  dbpanel.AddNewDataEntryBox("Categoria Articolo",  "CategoryDescription", 0, 1);
   fulpatcategory.setEditableBox(false);
   fulpatcategory.setGrow(2);
   INDataEntryBox art_des =  dbpanel.AddNewDataEntryBox("Descrizione",  "ArticleDescription", 0, 2);
   art_des.setEditableBox(false);
   INDataEntryBox art_Size = dbpanel.AddNewDataEntryBox("Size",  "articleSizeDes", 0, 3);
   art_Size.setEditableBox(false);
   INDataEntryBox art_color = dbpanel.AddNewDataEntryBox("Color",  "articleColorDes", 0, 3);     
   art_color.setEditableBox(false);
   
   
   // The export button sits on the functions card rather than the detail card, and its label is
   // translated through the session.
   INButton bt_exportCode = (INButton) getCard_functions().AddNewComponentInGrid(INButton.class,"bt_exportCode",0, 1);
   bt_exportCode.setText(web_session.translate("Esporta codici a barre in un file"));
   // No request parameters are added, so the export is not tied to the selected row; a message is
   // shown with the request, and the action is flagged to wait for the end.
   INActionEvt_ExecuteCommand Action_ExportCode1 = new INActionEvt_ExecuteCommand(Action_ExportCode.class);
   Action_ExportCode1.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
   Action_ExportCode1.setWaitForEnd(true);
   bt_exportCode.setActionEvent(Action_ExportCode1);
   
   //Bar and QR Code
   INButton bt_altr_des = (INButton) dbpanel.AddNewComponentInGrid(INButton.class, "bt_link",0, 4);
   bt_altr_des.setText("Bar & QR Code");
   bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesBarCode.class));
   bt_altr_des.setBackgroundColor("#85c997");
   
   
   
  }
}
