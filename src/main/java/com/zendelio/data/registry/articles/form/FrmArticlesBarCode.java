/*
 * Builds a dialog form for the alternative codes (bar code, QR code or other) of an article colour
 * variant. A consultation list and a detail card share one ArticlesRegistryOtherCode data source,
 * and the list is pointed at the card, so a row picked in the list is the one the card works on.
 * New records are created through an ArticlesColors command that receives the selected variant id
 * and its full code, and the Salva button writes the card back after a confirmation prompt.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistryOtherCode;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesBarCode  extends INStandardDataForm {

	public FrmArticlesBarCode() {
		super();
	}
	
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session)
	{		
		// Unlike every other setting in this method, this one is applied before
		// super.initComponent; keep it ahead of that call when reordering.
		this.setCardfunction(false);
		super.initComponent(param, session);	
		this.setDialogFrame(true);
		this.setTitle("Bar & QR Code");
		this.setPosition(20, 20);		
		this.setDimension(900, 500);
		
		this.getCard_consultation().setTitle("Consultazione");
		this.getCard_detail().setTitle("Scheda");
		this.getCard_functions().setTitle("Funzioni");
		
		this.getCard_consultation().setAliasName("consultazione_altri_codici");
		this.getCard_detail().setAliasName("scheda_altri_Codici");	
		this.getCard_detail().setRefINPanelAlias(this.getCard_consultation());		

		//***********************************************************************
		// Definizione Struttura Dati		
		
		INDataSource datasource = new INDataSource(ArticlesRegistryOtherCode.class);	
		// Parameters are separated by '::' and each '@' value names a component alias, so the new
		// record gets id_ArticlesColors from the dbl_articoli_code selection and codTot from the
		// component aliased codTot.
		datasource.setNewRecordCommand(ArticlesColors.class, "_getNewBarCode", "id_ArticlesColors=@dbl_articoli_code::codTot=@codTot");
		// id_ArticlesColors is the field that ties each code record to the id taken from the
		// dbl_articoli_code alias set on the next line.
		datasource.setFieldNameIDDependedClass("id_ArticlesColors");
		datasource.setRecoversIDFromAlias("dbl_articoli_code");		
		
		this.getCard_detail().setDataSource(datasource);
		
		//****************************************************
		//***  COMPONENTI LISTA
		
		INDBList lista_indirizzi = new INDBList("dbl_altri_codici", datasource);
		lista_indirizzi.setRefINDBpanelAlias(this.getCard_detail());		
		lista_indirizzi.setInLineEdit(false);			
		lista_indirizzi.AddDBListColumn("Tipo Recapito","codeType",INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Codice","code",INDBListColumnType.TEXT);		
		this.getCard_consultation().AddComponents(lista_indirizzi);
		
		//****************************************************
		//***  COMPONENTI SCHEDA
		
		INDataEntryBox codeType = (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Tipo Codice", "codeType", 0, 0);	
		// The combo choices are these three literal values; anything that branches on codeType
		// must use the same spellings.
		codeType.getComboBoxList().add("BAR_CODE");
		codeType.getComboBoxList().add("QR_CODE");
		codeType.getComboBoxList().add("OTHER");
		
		this.getCard_detail().AddNewDataEntryBox("Codice", "code", 0, 1);			
		
		INButton bt_salva = (INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0,2);	
		bt_salva.setText("Salva");			
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesRegistryOtherCode.class,true,"Salvo i dati della scheda?"));
			
	}
	

	
	
	
}
