/*
 * Opens a note dialog for the article selected in the dbl_articoli list: its list loads only
 * Inc_Note records whose class_TableRef is the ArticlesRegistry class name and whose id_record_Ref
 * is that article's id, and new notes are created through ArticlesRegistry._getNewNote for the
 * same id. CardPanelNote then builds the detail card around that list.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmArticlesNote extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		setTitle("Note");
		setToolBarColor("#ffc809");
		setDimension(800, 750);
		setDialogFrame(true);
		//LISTA DEI RECORD COLLEGATI
		
		INDataSource data = new INDataSource(Inc_Note.class,"id_Inc_Note");
		// The filter matches the owner by both class name and record id, so notes attached to
		// other tables under the same id are left out.
		data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + Inc_Note.class.getCanonicalName() 
				+ "::incfilter=class_TableRef<eq>'"+ArticlesRegistry.class.getCanonicalName() +  "'<and>id_record_Ref<eq>'@dbl_articoli' ");
        data.setNewRecordCommand(ArticlesRegistry.class,"_getNewNote", "id_ArticlesRegistry=@dbl_articoli");
		INDBList lista = new INDBList("db_list_note", data, this.getCard_detail());
		lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);
		lista.AddDBListColumn("Proprietario","userWhoWrites", INDBListColumnType.TEXT);
		this.getCard_consultation().AddComponents(lista);
	
		//PRENDO LA SCHEDA
		
		INDataSource data_sourceScheda = new INDataSource(Inc_Note.class);
		this.getCard_detail().setDataSource(data_sourceScheda);	
		CardPanelNote card = new CardPanelNote(this.getCard_detail(),lista);
		card.init();
	}
}
