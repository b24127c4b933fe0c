/*
 * Builds a dialog form for the article lines of one goods movement: a consultation list of lines
 * and a detail card for editing one line. The list reads through QGoodsManagementList, but it
 * writes through GoodsManagementList and creates new lines through GoodsManagement. The card is
 * bound to its own GoodsManagementList data source. The article code box opens a picker over
 * QArticlesRegistrySizeColor that fills the code and the description, and the save button writes
 * the card back through GoodsManagementList.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.GoodsManagement;
import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.goodsman.QGoodsManagementList;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

/**
 * Righe di movimento
 */
public class FrmGoodsManagementList extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) 
    {
        super.initComponent(param, session);
        
        setTitle("Articoli del Movimento");
        setDimension(1000, 700);
        
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        
        setDialogFrame(true);
        
        //consultazione    
        INDataSource datasource = new INDataSource(QGoodsManagementList.class, "id_GoodsManagementList","id_GoodsManagement","dbl_mov_magazzino");
        //per quanto riguarda il salvataggio utilizzo la classe originale GoodsManagementList
        datasource.setDataSourceClassNameForUpdate(GoodsManagementList.class);
        // The list does not build new lines itself: it calls _getNewGoodsList on GoodsManagement
        // and passes id_GoodsManagement from @dbl_mov_magazzino, the same name given to the data
        // source above.
        datasource.setNewRecordCommand(GoodsManagement.class, "_getNewGoodsList", "id_GoodsManagement=@dbl_mov_magazzino");
        
        // The detail card is passed as the list's target; the card's own data source and boxes are
        // set up further down.
        INDBList lista = new INDBList("dbl_goods_list", datasource, getCard_detail());        
        
        lista.AddDBListColumn("CodTot", "codTot", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);     
        lista.AddDBListColumn("Qua", "movementQuantity", INDBListColumnType.NUMERIC);
        lista.AddDBListColumn("Lotto", "productionLot", INDBListColumnType.TEXT);  
        lista.setHeight(400);
        
        getCard_consultation().AddComponents(lista);       
        
        
        //Scheda
        INDataSource datascheda = new INDataSource(GoodsManagementList.class);
        getCard_detail().setDataSource(datascheda);
        
        // With calculation on lost focus enabled, leaving this box after typing a code lets the
        // card recompute its data, besides the picker attached further down.
        INDataEntryBox codtot = getCard_detail().AddNewDataEntryBox("Codice Articolo", "codTot",0,0);
            codtot.setDataCalculateOnLostFocus(true);
         
        //Categoria        
        INDataEntryBox basicPathDescription = getCard_detail().AddNewDataEntryBox("Categoria", "basicPathDescription",0,1);
            // Read-only: the category comes from the loaded record, and the article picker below
            // does not fill it.
            basicPathDescription.setEditableBox(false);
            
        //Descrizione
        INDataEntryBox basicDescription = getCard_detail().AddNewDataEntryBox("Descrizione","description", 0,2);
        
        //Articolo omaggio checkbox
        INCheckBox articleGift = (INCheckBox)getCard_detail().AddNewDataBox(INCheckBox.class,"Omaggio","articleGift",0,3);
        
        //quantita'
        getCard_detail().AddNewDataEntryBox("Quantita'","movementQuantity",0,3);
        
        //lotto
        getCard_detail().AddNewDataEntryBox("Lotto di Produzione", "productionLot",0,3);    
        
        //Imposto la ricerca dell'Articolo
        INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class, "Seleziona l'articolo");
        // Picker fields are copied by alias name: codTot goes to the code box, and the registry's
        // ArticleDescription lands in the line's description box.
        data_choice.addNewAliasToPut(codtot, "codTot", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(basicDescription, "ArticleDescription", INDataEntryBoxType.TEXT);  
        data_choice.addNewAliasToPut(null,"articleSizeDes",INDataEntryBoxType.TEXT); // alias senza campo di destinazione
        data_choice.addNewAliasToPut(null,"articleColorDes",INDataEntryBoxType.TEXT); 
        
        // The picker opens only from the code box; the description box has no picker of its own.
        codtot.setActionEvent(data_choice);
        
        //Salvataggio
        //Bottone salva            
        INButton salva = (INButton)getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0,4);
            // Saving goes through GoodsManagementList, the same class the list uses for updates,
            // and the message is the question asked before the card is written.
            salva.setActionEvent(new INActionEvt_UpdateDB(GoodsManagementList.class,true, "Salvo i dati nella scheda?"));
        salva.setText("Salva");
        
    }    
        
        
}
