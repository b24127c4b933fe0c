/*
 * Builds the dialog listing and editing the raw materials that make up the assembled item selected
 * in dbl_assembled in FrmAssembled. The list reads from QArticleRegistryAssembledList filtered by
 * id_ArticlesColors, while writes and the detail card use ArticleRegistryAssembledList. In the
 * card, a picker attached to the code box chooses the raw material and fills code, description,
 * size and colour. The user then sets the quantity and saves.
 */
package com.zendelio.data.registry.articles.form.assembled;

import com.zendelio.data.registry.articles.ArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.QArticleRegistryAssembledList;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmAssembledList extends INStandardDataForm {
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Materie Prime dell'assemblato");
        setDimension(1400,750);
        setToolBarColor("#bdac8e");
        // The maximum height and width repeat the 1400 by 750 dimension set above.
        setMaxHeight(750);
        setMaxWidth(1400);
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        setDialogFrame(true);
        // The list follows the row selected in dbl_assembled through id_ArticlesColors, so its
        // content changes with the colour variant chosen in FrmAssembled.
        INDataSource datasource = new INDataSource(QArticleRegistryAssembledList.class,"id_ArticleRegistryAssembledList","id_ArticlesColors","dbl_assembled");
        // The query class feeds the list, but updates are sent to ArticleRegistryAssembledList,
        // the same class the detail card and save button use.
        datasource.setDataSourceClassNameForUpdate(ArticleRegistryAssembledList.class);
        // New rows are created by _addNewAssembled on ArticlesColors, given the id of the variant
        // selected in dbl_assembled.
        datasource.setNewRecordCommand(ArticlesColors.class,"_addNewAssembled","id_ArticlesColors=@dbl_assembled");
        INDBList lista = new INDBList("dbl_assembled_list",datasource,getCard_detail());
        lista.AddDBListColumn("Derivazione","productDerivation", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione","ArticleDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Misura / Formato","articleSizeDes", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Colore","articleColorDes", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Qua","quantity", INDBListColumnType.NUMERIC);
        lista.AddDBListColumn("UM","unitOfMeasureCode", INDBListColumnType.TEXT);
        // Costo shows sellingPrice per row and Totale shows basicMatTotPrice, both formatted as
        // currency.
        lista.AddDBListColumn("Costo","sellingPrice",INDBListColumnType.CURRENCY);
        lista.AddDBListColumn("Totale","basicMatTotPrice",INDBListColumnType.CURRENCY);
        lista.setHeight(450);
        getCard_consultation().AddComponents(lista);
        INDataSource datascheda = new INDataSource(ArticleRegistryAssembledList.class);
        getCard_detail().setDataSource(datascheda);
        // Only codTot and quantity stay editable; the description, size and colour boxes are
        // read-only and receive their values from the picker.
        INDataEntryBox codTot = getCard_detail().AddNewDataEntryBox("Codice Materia Prima","codTot",0,0);
        INDataEntryBox basicDescription = getCard_detail().AddNewDataEntryBox("Descrizione","basicDescription",0,1);
        basicDescription.setEditableBox(false);
        // The size, colour and quantity boxes all sit at grid position 0,2.
        INDataEntryBox basicSizeDes = getCard_detail().AddNewDataEntryBox("Size","basicSizeDes",0,2);
        basicSizeDes.setEditableBox(false);
        INDataEntryBox basicColorDes = getCard_detail().AddNewDataEntryBox("Colore","basicColorDes",0,2);
        basicColorDes.setEditableBox(false);
        getCard_detail().AddNewDataEntryBox("Quantita'","quantity",0,2);
        INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class,"Seleziona la Materia prima");
        // Each call maps a picker field to a card box, and the names differ: the picker's
        // ArticleDescription lands in basicDescription and articleSizeDes in basicSizeDes.
        data_choice.addNewAliasToPut(codTot,"codTot", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(basicDescription,"ArticleDescription",INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(basicSizeDes,"articleSizeDes", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(basicColorDes,"articleColorDes",INDataEntryBoxType.TEXT);
        // The picker opens from the codTot box, so choosing a raw material there fills all four
        // mapped boxes at once.
        codTot.setActionEvent(data_choice);
        INButton salva = (INButton)getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,3);
        salva.setActionEvent(new INActionEvt_UpdateDB(ArticleRegistryAssembledList.class,true,"Salvo i dati nella scheda?"));
        salva.setText("Salva");
    }
}
