/*
 * Builds a dialog listing the documentary records attached to the article selected in
 * dbl_articoli, reading the QDocumentary view and writing changes to Documentary. The detail card
 * has no fields of its own. It is filled by a CardPanelDocumentary panel that is told this card's
 * alias.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.indoc.data.documentary.Documentary;
import com.indoc.data.documentary.QDocumentary;
import com.indoc.data.documentary.form.CardPanelDocumentary;

public class FrmArticlesDocumentry extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		
		this.setTitle("Documentary");	
		this.setToolBarColor("#023e8a");		
		this.setDimension(1000, 700);		
		this.setDialogFrame(true);			
		
		INDataSource data = new INDataSource(QDocumentary.class,"id_Documentary");
		data.setDataSourceClassNameForUpdate(Documentary.class);			
		// The filter keeps rows whose class_TableRef equals the ArticlesRegistry canonical class
		// name and whose id_record_Ref equals the selected dbl_articoli id. It uses <eq> and <and>
		// as operators and '::' between parameters.
		data.setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentary.class.getCanonicalName()
									+"::incfilter=class_TableRef<eq>'"+ArticlesRegistry.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_articoli' ");					
		// New documentary records come from the ArticlesRegistry _getNewDocumentary command, fed
		// the same dbl_articoli selection the filter uses.
		data.setNewRecordCommand(ArticlesRegistry.class, "_getNewDocumentary", "id_ArticlesRegistry=@dbl_articoli");		
		
		INDBList lista = new INDBList("db_list_documentary",data,this.getCard_detail());	
		
		lista.AddDBListColumn("Tipo Registrazione","type_Registration",INDBListColumnType.TEXT);
		lista.AddDBListColumn("Titolo","title",INDBListColumnType.TEXT);
		lista.AddDBListColumn("Data registrazione","documentary_Date",INDBListColumnType.DATE);	
		
		this.getCard_consultation().AddComponents(lista);	
		
		// SCHEDA DETTAGLIO		
		INDataSource data_sourceScheda = new INDataSource(Documentary.class);		
		this.getCard_detail().setDataSource(data_sourceScheda);	
		
		// Carico il pannello di scheda 
		INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(CardPanelDocumentary.class);		
		// The card alias is wrapped in '::' separators, the same parameter form the command
		// strings in this form use.
		show.setParameter("::cardDetailAlias="+this.getCard_detail().getAliasName()+"::");		
		this.getCard_detail().setActionEvent(show);		
		
	}	
}
