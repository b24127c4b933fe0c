/*
 * Builds a dialog for the extra documents and media of the article selected in dbl_articoli, with
 * one ArticlesRelativeLink data source shared by the link list and the detail card. In the card
 * the user picks the size and colour variant through a chooser limited to the current article's
 * base code, chooses a link type, and types or uploads a URL. A button opens the selected link
 * through Action_OpenUrl, and Salva writes the card after confirmation. The urlLinkDomain value is
 * shown both as read-only text and as a stretched image.
 */
package com.zendelio.data.registry.articles.form;

import com.zendelio.AppZendelio;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.zendelio.data.registry.articles.QArticlesRegistrySizeColor;
import com.zendelio.data.registry.articles.action.Action_OpenUrl;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.image.INImage;
import com.inceptium.gui.desktop.image.INImageAspectSize;

public class FrmArticlesLink extends INStandardDataForm {

	public FrmArticlesLink() {
		super();
	}

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		this.setDialogFrame(true);
		this.setToolBarColor("#4286f4");
		this.setTitle("Altri documenti o media");
		this.setPosition(20, 20);
		this.setDimension(1000, 700);

		
		INDataSource datasource = new INDataSource(ArticlesRelativeLink.class);	
		// New records come from the ArticlesRegistry _getNewArticlesLink command, fed the
		// dbl_articoli selection. id_ArticlesRegistry is the field tied to the id recovered from
		// that same alias.
		datasource.setNewRecordCommand(ArticlesRegistry.class, "_getNewArticlesLink", "id_ArticlesRegistry=@dbl_articoli");		
		datasource.setFieldNameIDDependedClass("id_ArticlesRegistry");	
		datasource.setRecoversIDFromAlias("dbl_articoli");
		
		// Imposto la tabella dati legata alla scheda
		this.getCard_detail().setDataSource(datasource);
		
		//****************************************************
		//***  COMPONENTI LISTA
		
		INDBList lista_indirizzi = new INDBList("dbl_altri_link", datasource);
		lista_indirizzi.setRefINDBpanelAlias(this.getCard_detail());		
		lista_indirizzi.setInLineEdit(false);			
		lista_indirizzi.AddDBListColumn("Nome File","fileName",INDBListColumnType.TEXT);
		lista_indirizzi.AddDBListColumn("Tipo Link","linkType",INDBListColumnType.TEXT);
		// The list shows urlLinkDomainShort, while the card shows urlLink and urlLinkDomain.
		lista_indirizzi.AddDBListColumn("Url","urlLinkDomainShort",INDBListColumnType.TEXT);
		lista_indirizzi.setHeight(400);
		this.getCard_consultation().AddComponents(lista_indirizzi);
		
		//****************************************************
		//***  COMPONENTI SCHEDA
		INDataEntryBox codiceMisuraColore= this.getCard_detail().AddNewDataEntryBox("Codice articolo di riferimento", "codTot", 0, 0);		
		
		INDataEntryBox articleSizeDes= this.getCard_detail().AddNewDataEntryBox("Misura", "articleSizeDes", 0, 0);		
		INDataEntryBox articleColorDes= this.getCard_detail().AddNewDataEntryBox("Colore", "articleColorDes", 0, 0);		
		articleColorDes.setEditableBox(false);
		// Size and colour are not typed in; the chooser on the code box fills them, so they stay
		// matched to the chosen codTot.
		articleSizeDes.setEditableBox(false);
		
		INActionEvt_DataChoice datachoice= new INActionEvt_DataChoice(QArticlesRegistrySizeColor.class,"Selleziona Misura e colore");		
		// The filter compares articlesBaseCode with '@' plus the alias of the base-code box, read
		// from FrmArticlesRegistry.getNewInstance(session). Renaming that alias there changes
		// which records this chooser shows.
		datachoice.setUrlToCall("callappcommand?command=getrecords::class="+QArticlesRegistrySizeColor.class.getCanonicalName() +"::incfilter=articlesBaseCode<eq>'@"+ FrmArticlesRegistry.getNewInstance(session).getArticlesBaseCode().getAliasName() +"'"	);				
		// Choosing a row copies its codTot, articleSizeDes and articleColorDes into the three
		// boxes above.
		datachoice.addNewAliasToPut(codiceMisuraColore, "codTot",INDataEntryBoxType.TEXT);
		datachoice.addNewAliasToPut(articleSizeDes, "articleSizeDes",INDataEntryBoxType.TEXT);
		datachoice.addNewAliasToPut(articleColorDes, "articleColorDes",INDataEntryBoxType.TEXT);
		codiceMisuraColore.setActionEvent(datachoice);
		
		INDataEntryBox urlType =(INDataEntryBox)this.getCard_detail().AddNewDataEntryBox("Tipo URL", "linkType", 0, 1);
		// Six fixed link types; the chosen value is stored in linkType and shown in the list's
		// Tipo Link column.
		urlType.getComboBoxList().add("FOTO");
		urlType.getComboBoxList().add("VIDEO_YOUTUBE");
		urlType.getComboBoxList().add("VIDEO_FACEBOOK");
		urlType.getComboBoxList().add("VIDEO_VIMEO");		
		urlType.getComboBoxList().add("FILE");
		urlType.getComboBoxList().add("WEB_URL");
		
		
		
		INDataEntryBox urllink =this.getCard_detail().AddNewDataEntryBox("URL", "urlLink", 0, 1);
		// Marked for calculation when the box loses focus, that is, once the user leaves the URL
		// after editing it.
		urllink.setDataCalculateOnLostFocus(true);
		urllink.setAliasName("article_relative_foto_link");		
		urllink.setUploadButton(true);
		// Uploads are addressed to the PUBLIC area context for AppZendelio and
		// ArticlesRelativeLink, with '@dbl_altri_link' naming the row selected in the list.
		urllink.buildUploadEndPoint(INAreaContext.PUBLIC, AppZendelio.class, ArticlesRelativeLink.class, "@dbl_altri_link", session);		
		
		INDataEntryBox urllinkDomain =this.getCard_detail().AddNewDataEntryBox("URL", "urlLinkDomain", 0, 1);
		urllinkDomain.setEditableBox(false);
		
		INButton mostraLInk = (INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "mostraLInk", 0,1);
		mostraLInk.setText("Apri link");
		
		INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(Action_OpenUrl.class);	
		// Sends the id of the row selected in dbl_altri_link as the text parameter id_record, so
		// the opened link follows the list selection.
		comando.addNewRequestParameter("id_record",  "ID",  INActionParameterType.TEXT,  "@dbl_altri_link");
		comando.setWaitForEnd(true);		
		mostraLInk.setActionEvent(comando);
	
		INImage imm = (INImage)this.getCard_detail().AddNewComponentInGrid(INImage.class, "urlLinkDomain_image", 0,2);	
		imm.setAspect(INImageAspectSize.STRETCH);
		// The image is bound to the same urlLinkDomain field as the read-only box above and is
		// stretched to fill its cell.
		imm.setFieldName("urlLinkDomain");
				
		INButton bt_salva = (INButton)this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0,3);
		bt_salva.setText("Salva");			
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ArticlesRelativeLink.class,true,"Salvo i dati della scheda?"));			
	}
	

	
	
	
}
