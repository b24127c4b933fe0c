/*
 * Defines the maintenance form for goods movement types, with one GoodsMovementType data source
 * shared by the consultation list and the detail card. Each type has a code, an operation kind
 * picked from four fixed values, a description, a document movement type to generate
 * automatically, a mail header to send and a row colour. The two linked codes are chosen through
 * pickers over DocumentMovmentType and MailHeaders, each filling both the code and its read-only
 * description. The save button writes the card through GoodsMovementType.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.goodsman.GoodsMovementType;
import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

//Tipo del movimento
public class FrmGoodsMovementType extends INStandardDataForm
{

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) 
    {
        super.initComponent(param, session);
        setTitle("Definisci tipo di Movimento");
        setDimension(1000,750);
        
        getCard_consultation().setTitle("Consultazione");
        getCard_detail().setTitle("Scheda");
        getCard_functions().setTitle("Funzioni");
        
        //datasource
        INDataSource datasource = new INDataSource(GoodsMovementType.class,"id_GoodsMovementType");
        INDBList lista = new INDBList("dbl_mov_type", datasource, getCard_detail());
        lista.AddDBListColumn("Codice","codMovement", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Tipo Operazione","operationType", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione","movementDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Codice Movimento AutoGen","codMovementAutoGen", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione Movimento AutoGen","desMovementAutoGen", INDBListColumnType.TEXT);
        //Aggiungo la lista alla consultazione
        getCard_consultation().AddComponents(lista);
        
        // The list's data source object is reused for the card, so both work on the same
        // GoodsMovementType source.
        getCard_detail().setDataSource(datasource);
        INDataEntryBox codMov = getCard_detail().AddNewDataEntryBox("Codice", "codMovement", 0,0);
        // The code cannot be typed on the card; it stays as loaded with the record.
        codMov.setEditableBox(false);
        INDataEntryBox operationType = getCard_detail().AddNewDataEntryBox("Tipo di operazione","operationType", 0,0);
        // The combo offers exactly these four values, in this order.
        operationType.getComboBoxList().add("LOADING");
        operationType.getComboBoxList().add("UNLOADING");
        operationType.getComboBoxList().add("INVENTORY");
        operationType.getComboBoxList().add("PRODUCTION_LOAD");  
        getCard_detail().AddNewDataEntryBox("Descrizione","movementDescription",0,1);
        //gestione del movimento autogenerato
        INDataEntryBox codMovementAutoGen = getCard_detail().AddNewDataEntryBox("Cod. movimento da autogenerare","codMovementAutoGen",0,2); 
        // The description box is read-only, so the user cannot type in it; the picker below fills
        // it.
        INDataEntryBox desMovementAutoGen = getCard_detail().AddNewDataEntryBox("Descrizione movimento","desMovementAutoGen",0,2);
            desMovementAutoGen.setEditableBox(false);
            INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(DocumentMovmentType.class, "Seleziona il tipo di Movimento da Autogenerare");
            // The picked document type's codMovement and movementDescription go to the
            // auto-generate boxes; the source field names differ from the target names.
            datachoice.addNewAliasToPut(codMovementAutoGen, "codMovement", INDataEntryBoxType.TEXT);
            datachoice.addNewAliasToPut(desMovementAutoGen, "movementDescription", INDataEntryBoxType.TEXT);
            // operationType of the picked type is listed with no target box; this card's own
            // operation type box is not among the targets.
            datachoice.addNewAliasToPut(null, "operationType", INDataEntryBoxType.TEXT);
            codMovementAutoGen.setActionEvent(datachoice);    
        //gestione degli header per l'invio delle mail
        INDataEntryBox codMailHeaders = getCard_detail().AddNewDataEntryBox("Cod. mail da inviare","codMailHeaders",0,3); 
        INDataEntryBox desMailHeaders = getCard_detail().AddNewDataEntryBox("Descrizione mail","desMailHeaders",0,3);
            desMailHeaders.setEditableBox(false);
            INActionEvt_DataChoice datachoice_mail = new INActionEvt_DataChoice(MailHeaders.class, "Seleziona il tipo di Mail da Autoinviare");
            // Same pattern for mail: mailHeadersCode fills the code box and description fills the
            // read-only description box.
            datachoice_mail.addNewAliasToPut(codMailHeaders, "mailHeadersCode", INDataEntryBoxType.TEXT);
            datachoice_mail.addNewAliasToPut(desMailHeaders, "description", INDataEntryBoxType.TEXT);
            codMailHeaders.setActionEvent(datachoice_mail);
        // The colour box shares column position 3 with the two mail boxes.
        getCard_detail().AddNewDataEntryBox("Colore Distintivo", "colorRow",0,3);
                
        //salvataggio            
        INButton bt_salva = (INButton)getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva",0,4);
                // The button is centred in its own cell, while the grid panel at (0, 4) is set to
                // right alignment below; both lines shape where the button appears.
                bt_salva.setComponentDirection(INComponentDirection.CENTER);
                // Unlike the article-lines form, this save uses the single-argument update, with
                // no confirmation text and no extra flag.
                bt_salva.setActionEvent(new INActionEvt_UpdateDB(GoodsMovementType.class));
            bt_salva.setText("Salva");
            getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
    }
    
}
