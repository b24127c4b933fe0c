/*
 * Builds a dialog that lists the Documentary records attached to one DocumentManagement record and
 * shows the chosen one in a detail card. The list reads through QDocumentary but writes through
 * Documentary. New records come from DocumentManagement._getNewDocumentary, which receives the
 * document id taken from @dbl_up_document. CardPanelDocumentary lays out the detail card.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.DocumentManagement;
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

public class FrmDocumentManagementDocumentary extends INStandardDataForm{

	public void initComponent(INHttpRequestParams param, INWebSession session) {
		
		super.initComponent(param, session);
		
		this.setTitle("Documentary");
		this.setToolBarColor("#023e8a");
		this.setDimension(800, 650); 
		this.setDialogFrame(true);
		
		INDataSource data=new INDataSource(QDocumentary.class,"id_Documentary");
		data.setDataSourceClassNameForUpdate(Documentary.class);
		// A row is shown only when class_TableRef equals the canonical name
		// com.zendelio.data.docmanag.DocumentManagement and id_record_Ref equals the value
		// substituted for @dbl_up_document, so only records attached to the current document
		// appear.
		data.setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentary.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+DocumentManagement.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_up_document' ");
		data.setNewRecordCommand(DocumentManagement.class,"_getNewDocumentary","id_DocumentManagement=@dbl_up_document");
	
		
		INDBList lista=new INDBList("db_list_documentary", data
		, getCard_detail());
		
		lista.AddDBListColumn("Tipo Registrazione", "type_Registration", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Data registrazione", "documentary_Date", INDBListColumnType.DATE);
		
		this.getCard_consultation().AddComponents(lista);

		//SCHEDA
		
		INDataSource data_sourceScheda=new INDataSource(Documentary.class);
		this.getCard_detail().setDataSource(data_sourceScheda);
		INActionEvt_ShowComponent show=new INActionEvt_ShowComponent(CardPanelDocumentary.class);
		// The panel receives the detail card's alias between :: delimiters, the same delimiter
		// style the select command uses.
		show.setParameter("::cardDetailAlias="+getCard_detail().getAliasName()+"::");
		this.getCard_detail().setActionEvent(show);
	}
	
}
