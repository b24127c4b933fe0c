/*
 * Builds a dialog for the tags and features of the article selected in dbl_articoli. The list
 * reads the QArticleFeatures view while saves go to ArticlesFeatures, and new rows come from the
 * article's _getNewFeatures command. In the card, the feature code box opens a chooser over
 * FeaturesRegistry that fills both the code and its read-only description. Salva writes the card
 * through INActionEvt_UpdateDB.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.data.registry.articles.ArticlesFeatures;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.FeaturesRegistry;
import com.zendelio.data.registry.articles.QArticleFeatures;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmArticlesFeatures extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.getCard_consultation().setText("Consultazione");
		this.getCard_detail().setText("Scheda");
		this.setToolBarColor("#bdac8e");
		this.getCard_functions().setText("Funzioni");		
		
		this.setDimension(800,600);	
		// The @art_description token in the title follows the same '@' alias form as the command
		// parameters below.
		this.setTitle("Tag e Caratteristiche di ( @art_description )");
		this.setDialogFrame(true);		
		
		this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);       		        														
		// The last two arguments pair the parent key id_ArticlesRegistry with the alias
		// dbl_articoli, the same pair the new-record command below passes.
		INDataSource dataSource = new INDataSource(QArticleFeatures.class,"id_ArticlesFeatures","id_ArticlesRegistry","dbl_articoli");
		dataSource.setDataSourceClassNameForUpdate(ArticlesFeatures.class);
		dataSource.setNewRecordCommand(ArticlesRegistry.class, "_getNewFeatures", "id_ArticlesRegistry=@dbl_articoli");
		
		INDBList lista = new INDBList("db_list_features", dataSource, this.getCard_detail());		
		lista.AddDBListColumn("Tag","description",INDBListColumnType.TEXT);
		lista.AddDBListColumn("Descrizione","note",INDBListColumnType.TEXT);	
	
		this.getCard_consultation().AddComponents(lista);

		// The card gets its own ArticlesFeatures source keyed by id_ArticlesFeatures, the same key
		// the list's view uses.
		INDataSource data_surce_scheda = new INDataSource(ArticlesFeatures.class,"id_ArticlesFeatures");					
        this.getCard_detail().setDataSource(data_surce_scheda);  
        
        INDataEntryBox id_FeaturesRegistry = (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Codice Caratteristica", "id_FeaturesRegistry" ,0, 0);	
        INDataEntryBox feature_description = (INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Caratteristica", "feature_description" ,0, 1);
        // Read-only, so the description is not typed in; the chooser fills it together with the
        // code, keeping the two matched.
        feature_description.setEditableBox(false);
        
      		
		INActionEvt_DataChoice data_cho = new INActionEvt_DataChoice(FeaturesRegistry.class,"Selezionare la caratteristica");  	
		// On a choice, the picked FeaturesRegistry row's id_FeaturesRegistry and description
		// columns are copied into the code and description boxes.
		data_cho.addNewAliasToPut(id_FeaturesRegistry, "id_FeaturesRegistry", INDataEntryBoxType.TEXT);
		data_cho.addNewAliasToPut(feature_description, "description", INDataEntryBoxType.TEXT);		
		id_FeaturesRegistry.setActionEvent(data_cho);
		
		INButton bt_salva = (INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0,2);
		bt_salva.setText("Salva");			
		// Called with only the class, without the confirmation flag and message passed to
		// INActionEvt_UpdateDB elsewhere.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesFeatures.class));	
     
	}
	
	
	
	
	
}
