/*
 * Maintenance form for DocumentMovmentType records: a list of code, operation type and
 * description, and a detail card that shares the same data source. Three pickers link each type to
 * a first-note directive, an electronic-invoice type and a mail header. Each picker writes the
 * chosen code back into the card, and the mail picker also writes its description. The card also
 * holds the auto-numbering flag, a prefix and a row colour, and saves through an update of
 * DocumentMovmentType.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.accounting.First_Note_Directives;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaFatturaRemote;
import com.zendelio.mailsettings.MailHeaders;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmDocumentMovementType extends INStandardDataForm {
	
	
	
	
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		
		super.initComponent(param, session);
		
		this.setTitle("Definisci tipo di Movimento");
		
		this.setDimension(800,600);
		
		this.getCard_consultation().setTitle("Consultazione");
		this.getCard_detail().setTitle("Scheda");
		this.getCard_functions().setTitle("Funzioni");
		
		// Only the key field is given, with no parent field or alias, so the list is not tied to a
		// document through @dbl_up_document.
		INDataSource datasource=new INDataSource(DocumentMovmentType.class,"id_DocumentMovmentType");
		
		INDBList lista=new INDBList("dbl_docman_type",datasource,getCard_detail());
		
		lista.AddDBListColumn("Codice", "codMovement", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Tipo Operazione", "operationType", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Descrizione", "movementDescription", INDBListColumnType.TEXT);
		
		
		this.getCard_consultation().AddComponents(lista);
		
		// The same data source serves both the list and the card, so both operate directly on
		// DocumentMovmentType fields.
		this.getCard_detail().setDataSource(datasource);
		
		
		
		//SCHEDA
		
		INDataEntryBox codMov= getCard_detail().AddNewDataEntryBox("Codice", "codMovement",0,0);
		codMov.setEditableBox(false);
		
		INDataEntryBox operationType=getCard_detail().AddNewDataEntryBox("Tipo di operazione", "operationType",0,0);
		
		// The combo list for the operation type holds exactly three strings, LOADING, UNLOADING
		// and INVENTORY, each added in that order.
		operationType.getComboBoxList().add("LOADING");
		operationType.getComboBoxList().add("UNLOADING");
		operationType.getComboBoxList().add("INVENTORY");
		
		getCard_detail().AddNewDataEntryBox("Descrizione", "movementDescription",0,1);
		
		INDataEntryBox cod_First_Note_Directives= getCard_detail().AddNewDataEntryBox("Cod Causale Pima Nota", "cod_First_Note_Directives",0,2);
		
		INActionEvt_DataChoice datac=new INActionEvt_DataChoice(First_Note_Directives.class, "Selezione la causale desiderata");
		// Picking a First_Note_Directives row copies its cod_First_Note_Directives into this box.
		// Its description is listed with no target box.
		datac.addNewAliasToPut(cod_First_Note_Directives, "cod_First_Note_Directives",INDataEntryBoxType.TEXT);
		datac.addNewAliasToPut(null, "description", INDataEntryBoxType.TEXT);
		cod_First_Note_Directives.setActionEvent(datac);
		
		
		INDataEntryBox cod_Tipo_FatturazioneElettronica=getCard_detail().AddNewDataEntryBox("Tipologia Fattura Elettronica", "cod_Tipo_FatturazioneElettronica",0,2);
		INActionEvt_DataChoice datac_fatt_ele=new INActionEvt_DataChoice(TipologiaFatturaRemote.class, "Seleziona il codice Tipologia Fattura Elettronica");
		// The picker's field is named codTipologiaFattura while the form field is
		// cod_Tipo_FatturazioneElettronica, so the alias maps the chosen value across the two
		// names.
		datac_fatt_ele.addNewAliasToPut(cod_Tipo_FatturazioneElettronica, "codTipologiaFattura",INDataEntryBoxType.TEXT);
		datac_fatt_ele.addNewAliasToPut(null, "descriptionTipologiaFattura", INDataEntryBoxType.TEXT);
		cod_Tipo_FatturazioneElettronica.setActionEvent(datac_fatt_ele);
		
		INCheckBox autoIncrement=getCard_detail().AddNewDataBox(INCheckBox.class, "Auto Numerazione", "autoIncrement",0,3);
		
		INDataEntryBox codMailHeaders =getCard_detail().AddNewDataEntryBox("Cod. mail da inviare", "codMailHeaders",0,4);
		INDataEntryBox desMailHeaders =getCard_detail().AddNewDataEntryBox("Descrizione mail", "desMailHeaders",0,4);
		// The mail description is not edited by hand. The mail picker fills it together with the
		// code, copying mailHeadersCode and description from MailHeaders.
		desMailHeaders.setEditableBox(false);
		INActionEvt_DataChoice datachoice_mail=new INActionEvt_DataChoice(MailHeaders.class, "Seleziona il tipo di Mail da Autoinviare");
		datachoice_mail.addNewAliasToPut(codMailHeaders, "mailHeadersCode", INDataEntryBoxType.TEXT);
		datachoice_mail.addNewAliasToPut(desMailHeaders, "description", INDataEntryBoxType.TEXT);
		codMailHeaders.setActionEvent(datachoice_mail);
		
	
		getCard_detail().AddNewDataEntryBox("Colore Distintivo", "colorRow",0,4);
		getCard_detail().AddNewDataEntryBox("Prefisso", "prefixMovement",0,3);
	
		
		
		INButton bt_salva=(INButton)getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0,5);
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DocumentMovmentType.class));
		bt_salva.setText("Salva");
		
		
		// Right-aligns the panel at grid position (0, 4), which holds the mail header boxes and
		// the colour box. The save button sits at (0, 5).
		getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
		
	}
}
