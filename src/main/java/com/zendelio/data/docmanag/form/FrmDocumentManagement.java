/*
 * Builds the document-management screen on the standard data form. The consultation card lists
 * DocumentManagement records, the detail card edits the selected record, and the functions card
 * holds export commands. The list is read through QDocumentManagement and saved through
 * DocumentManagement, keyed by id_DocumentManagement. Most commands and linked forms reach the
 * selected record through "@dbl_up_document", the name under which the list is created. The
 * show-button flags are read only while initComponent runs, so they must be set before it to
 * change which buttons appear.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.AppZendelio;
import com.zendelio.data.accounting.form.FrmFirst_NoteFromRifDocMan;
import com.zendelio.data.cart.UserCartPaymentType;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.DocumentMovmentType;
import com.zendelio.data.docmanag.QDocumentManagement;
import com.zendelio.data.docmanag.action.ActionCreateDueRegister;
import com.zendelio.data.docmanag.action.Action_CreateAnotherDocument;
import com.zendelio.data.docmanag.action.Action_ExportAllXML;
import com.zendelio.data.docmanag.action.Action_ExportXLSX;
import com.zendelio.data.docmanag.action.Action_GenerateAndFinalizeXML;
import com.zendelio.data.docmanag.action.Action_GenerateXML;
import com.zendelio.data.docmanag.action.Action_OpenUrl_FatturaXML;
import com.zendelio.data.docmanag.action.Action_StampaDocumenti;
import com.zendelio.data.inpute.InputeUnit;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INComboBox;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;
import com.inceptium.gui.desktop.panel.INPanel;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

import java.util.List;

public class FrmDocumentManagement extends INStandardDataForm {

	/**
	 * Read-only box filled from the chosen customer or supplier's personFullDescription, the same
	 * field the list shows in its company-name column.
	 */
	INDataEntryBox personDescription;

	/**
	 * Query source of the consultation list. It stays null until initComponent runs, as do lista
	 * and the entry boxes below.
	 */
	INDataSource datasource = null;

	INDBList lista = null;
	/**
	 * These detail boxes, unlike the others, are kept as fields so getters and setters can reach
	 * them after initComponent. A setter only replaces the reference and does not place a new box
	 * on the card.
	 */
	INDataEntryBox codMovement = null;
	INDataEntryBox personCode = null;
	INDataEntryBox documentNumber = null;
	INDataEntryBox datareg = null;
	INDataEntryBox codPaymentType = null;
	INDataEntryBox codImputabile = null;
	
	
	/**
	 * Builds the list's context menu; it is created and given the session inside initComponent,
	 * before any menu is made from it.
	 */
	private INMenu_Factory factoyMenu = null;

	/**
	 * Each flag decides, at the moment initComponent runs, whether one optional detail-card button
	 * is added; changing it afterwards neither adds nor removes a button. getNewInstance calls
	 * initComponent right after construction, so a form made by it always uses these true
	 * defaults.
	 */
	boolean showButtonPreparaScad = true;
	boolean showButtonShowInFirstNote = true;
	boolean showButtonGeneraxml = true;
	boolean showButtonBt_finalizza = true;
	/**
	 * Guards the "Genera un altro documento" button; inside that if block the same name is a local
	 * INButton that hides this field.
	 */
	boolean generateAnotherDocument = true;
	boolean showButtonShowDueRegister = true;
	boolean showButtonShowgenerateDocument = true;

	/**
	 * Handle to the "Articoli del Movimento" button, which is added on every build regardless of
	 * flags; the getter lets callers adjust it after initComponent.
	 */
	INButton articoliMovimento;

	public INButton getArticoliMovimento() {
		return articoliMovimento;
	}

	public boolean isShowButtonShowDueRegister() {
		return showButtonShowDueRegister;
	}

	public void setShowButtonShowDueRegister(boolean showButtonShowDueRegister) {
		this.showButtonShowDueRegister = showButtonShowDueRegister;
	}

	public INDataEntryBox getPersonDescription() {
		return personDescription;
	}

	public INDBList getLista() {
		return lista;
	}

	public INDataSource getDatasource() {
		return datasource;
	}

	public INDataEntryBox getCodMovement() {
		return codMovement;
	}

	public void setCodMovement(INDataEntryBox codMovement) {
		this.codMovement = codMovement;
	}

	public INDataEntryBox getPersonCode() {
		return personCode;
	}

	public void setPersonCode(INDataEntryBox personCode) {
		this.personCode = personCode;
	}

	public INDataEntryBox getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(INDataEntryBox documentNumber) {
		this.documentNumber = documentNumber;
	}

	public INDataEntryBox getDatareg() {
		return datareg;
	}

	public void setDatareg(INDataEntryBox datareg) {
		this.datareg = datareg;
	}

	public INDataEntryBox getCodPaymentType() {
		return codPaymentType;
	}

	public void setCodPaymentType(INDataEntryBox codPaymentType) {
		this.codPaymentType = codPaymentType;
	}

	public INDataEntryBox getCodImputabile() {
		return codImputabile;
	}

	public void setCodImputabile(INDataEntryBox codImputabile) {
		this.codImputabile = codImputabile;
	}

	public boolean isShowButtonPreparaScad() {
		return showButtonPreparaScad;
	}

	public void setShowButtonPreparaScad(boolean showButtonPreparaScad) {
		this.showButtonPreparaScad = showButtonPreparaScad;
	}

	public boolean isShowButtonShowInFirstNote() {
		return showButtonShowInFirstNote;
	}

	public void setShowButtonShowInFirstNote(boolean showButtonShowInFirstNote) {
		this.showButtonShowInFirstNote = showButtonShowInFirstNote;
	}

	public boolean isShowButtonGeneraxml() {
		return showButtonGeneraxml;
	}

	public void setShowButtonGeneraxml(boolean showButtonGeneraxml) {
		this.showButtonGeneraxml = showButtonGeneraxml;
	}

	public boolean isShowButtonBt_finalizza() {
		return showButtonBt_finalizza;
	}

	public void setShowButtonBt_finalizza(boolean showButtonBt_finalizza) {
		this.showButtonBt_finalizza = showButtonBt_finalizza;
	}

	/**
	 * Creates an empty form; no card content, list or box exists until initComponent is called.
	 */
	public FrmDocumentManagement() {
		super();
	}

	/**
	 * Creates the form and runs initComponent with no request parameters and the given session,
	 * which translates the labels.
	 */
	public static FrmDocumentManagement getNewInstance(INWebSession session) {
		FrmDocumentManagement frm = new FrmDocumentManagement();
		frm.initComponent(null, session);
		return frm;
	}

	/**
	 * Wires the whole screen in one pass. It sets up the list with its filter, menu and columns,
	 * then the detail boxes with their pick-lists and buttons in grid rows 0 to 7, then the export
	 * commands.
	 */
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// The inherited initComponent runs before anything else, ahead of every getCard_ call that
		// titles and fills the three cards.
		super.initComponent(param, session);
		
		setTitle("Carico Documenti");
		setDimension(1200, 750);
		getCard_consultation().setTitle("Consultazione");
		getCard_detail().setTitle("Scheda");
		getCard_functions().setTitle("Funzioni");

		// The list queries QDocumentManagement with id_DocumentManagement as its key column, while
		// updates go through DocumentManagement, set on the next line.
		datasource = new INDataSource(QDocumentManagement.class, "id_DocumentManagement");
		datasource.setDataSourceClassNameForUpdate(DocumentManagement.class);
		// Each "@dbl_up_document" parameter below refers to the list created here under the name
		// "dbl_up_document"; the detail card is passed so the list is tied to it.
		lista = new INDBList("dbl_up_document", datasource, this.getCard_detail());

		
		// The movement types are loaded once, when the form is built, so types added later appear
		// only in forms built after that.
		List<INAbstractRecordObject> type = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "", "",
				DocumentMovmentType.class);
		
		INComboBox filterMovementType = new INComboBox("Tipo Movimenti");
		filterMovementType.setField("movementType");
		// Each record's description becomes one entry of the filter on the movementType column.
		// Duplicate descriptions are added as they come, and if no records are returned the combo
		// has no entries.
		for (INAbstractRecordObject iNAbstractRecordObject : type) {
			
			filterMovementType.getParameterList().add(((DocumentMovmentType) iNAbstractRecordObject).getMovementDescription());
		}
		
		this.lista.getComboBox_list().add(filterMovementType);
		

		
		factoyMenu = new INMenu_Factory();
		factoyMenu.setWeb_session(session);
		INMenu startMenu = factoyMenu.createNewMenu("", 250);

		
		// STAMPA DOCUMENTO
	
		INActionEvt_ExecuteCommand action_stampa = new INActionEvt_ExecuteCommand(Action_StampaDocumenti.class);
		// The print command takes its id_record from the list's selected row and, like every
		// command in this form, is set to wait for its end.
		action_stampa.addNewRequestParameter("id_record", "ID Documento", INActionParameterType.TEXT,
				"@dbl_up_document");

		action_stampa.setWaitForEnd(true);

		// The print entry sits at position 0 and is the root menu's only child; the root then
		// becomes the list's menu.
		INMenu printDocument = startMenu.addNewChildren("Stampa Documento", 0);
		printDocument.setActionEvent(action_stampa);

		
		
		
		
		
		lista.getMenu_list().add(startMenu);

		// Each column names a field of the list's query source. The three currency columns show
		// net, VAT and gross totals, matching the read-only boxes of detail position (0,2).
		lista.AddDBListColumn("Finalizza", "finalizeXML", INDBListColumnType.BOOLEAN);
		lista.AddDBListColumn("Tipo Movimento", "movementType", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Ragionr Sociale", "personFullDescription", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Numero", "documentNumber", INDBListColumnType.TEXT);
		lista.AddDBListColumn("Data Movimento", "operationDate", INDBListColumnType.DATE);
		lista.AddDBListColumn("Imponibile", "documentTotalPrice", INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("IVA", "documentTotalVAT", INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("Totale", "documentTotalPriceVAT", INDBListColumnType.CURRENCY);
		lista.AddDBListColumn("Stato Fattura", "arubaDocumentStatus", INDBListColumnType.TEXT);

		// The list is given a fixed height and placed on the consultation card, which uses a
		// vertical grid.
		lista.setHeight(400);
		this.getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);
		this.getCard_consultation().AddComponents(lista);

		// The detail card binds to DocumentManagement, the class also used for list updates, so
		// every field name given to a detail box is a DocumentManagement field.
		INDataSource datascheda = new INDataSource(DocumentManagement.class);
		this.getCard_detail().setDataSource(datascheda);
		
		
		
		// The last two numbers of AddNewDataEntryBox pick the grid position, and boxes sharing one
		// are grouped together. For example, (0,2) holds number, date and the three totals.
		codMovement = this.getCard_detail().AddNewDataEntryBox(session.translate("Cod tipo Movimento"),
				"movementCode", 0, 0);
		codMovement.setDataCalculateOnLostFocus(true);

		INDataEntryBox movementType = this.getCard_detail().AddNewDataEntryBox(session.translate("Tipo Movimento"),
				"movementType", 0, 0);
		// movementType and operationType cannot be edited; only the movement-type pick-list
		// attached to codMovement fills them.
		movementType.setEditableBox(false);
		movementType.setDataCalculateOnLostFocus(true);

		INDataEntryBox operationType = this.getCard_detail().AddNewDataEntryBox(session.translate("Tipo Operazione"),
				"operationType", 0, 0);
		operationType.setEditableBox(false);
		operationType.setDataCalculateOnLostFocus(true);

		// Choosing a DocumentMovmentType copies its codMovement, movementDescription and
		// operationType into the three boxes of position (0,0).
		INActionEvt_DataChoice datachoice = new INActionEvt_DataChoice(DocumentMovmentType.class,
				session.translate("Seleziona il tipo di Movimento"));
		datachoice.addNewAliasToPut(codMovement, "codMovement", INDataEntryBoxType.TEXT);
		datachoice.addNewAliasToPut(movementType, "movementDescription", INDataEntryBoxType.TEXT);
		datachoice.addNewAliasToPut(operationType, "operationType", INDataEntryBoxType.TEXT);

		codMovement.setActionEvent(datachoice);

		personCode = this.getCard_detail().AddNewDataEntryBox("Cod Anagrafica", "personCode", 0, 1);
		personCode.setDataCalculateOnLostFocus(true);

		personDescription = this.getCard_detail().AddNewDataEntryBox("Societa",
				"personDescription", 0, 1);
		personDescription.setEditableBox(false);
		personDescription.setGrow(3);
		personDescription.setDataCalculateOnLostFocus(true);
		
		
		// Picks from CustomersAndSuppliers and fills personCode with the chosen code and
		// personDescription with its personFullDescription.
		INActionEvt_DataChoice datachoiceperson = new INActionEvt_DataChoice(CustomersAndSuppliers.class,
				session.translate("Seleziona il tipo di Movimento"));
		datachoiceperson.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
		datachoiceperson.addNewAliasToPut(personDescription, "personFullDescription", INDataEntryBoxType.TEXT);

		personCode.setActionEvent(datachoiceperson);

		documentNumber = this.getCard_detail().AddNewDataEntryBox(session.translate("Num."),
				"documentNumber", 0, 2, INDataEntryBoxType.TEXT);
		// Of the boxes in this form, only documentNumber is explicitly set not to recalculate on
		// lost focus.
		documentNumber.setDataCalculateOnLostFocus(false);

		datareg = this.getCard_detail().AddNewDataEntryBox(session.translate("Data"), "operationDate",
				0, 2, INDataEntryBoxType.DATE);
		datareg.setDataCalculateOnLostFocus(true);

		// The three totals are read-only and shown with the euro sign as suffix; this form never
		// lets the user type them.
		INDataEntryBox tot = this.getCard_detail().AddNewDataEntryBox(session.translate("Totale"),
				"documentTotalPrice", 0, 2);
		tot.setEditableBox(false);
		tot.setSuffix("\u20ac");

		INDataEntryBox iva = this.getCard_detail().AddNewDataEntryBox(session.translate("Iva"),
				"documentTotalVAT", 0, 2);
		iva.setEditableBox(false);
		iva.setSuffix("\u20ac");

		INDataEntryBox totiva = this.getCard_detail().AddNewDataEntryBox(session.translate("Totale + IVA"),
				"documentTotalPriceVAT", 0, 2);
		totiva.setEditableBox(false);
		totiva.setSuffix("\u20ac");

		codPaymentType = this.getCard_detail().AddNewDataEntryBox(session.translate("Codice pagamento"),
				"codPaymentType", 0, 3);
		codPaymentType.setDataCalculateOnLostFocus(true);

		INDataEntryBox paymentTypedescription = this.getCard_detail().AddNewDataEntryBox(
				session.translate("Metodo di pagamento"), "paymentTypedescription", 0, 3);
		paymentTypedescription.setEditableBox(false);

		// Choosing a UserCartPaymentType fills the code and description boxes of position (0,3).
		// It also registers four payment condition and mode fields with a null box, so no box on
		// screen is their target.
		INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(UserCartPaymentType.class,
				session.translate("Seleziona il metodo di pagamento"));
		data_choice.addNewAliasToPut(codPaymentType, "codPaymentType", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(paymentTypedescription, "paymentTypedescription",
				INDataEntryBoxType.TEXT);
		
		
		// Codici tipologia di condizioni e modalita di pagamento
		data_choice.addNewAliasToPut(null, "codTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(null, "descriptionTipologiaCondizioniPagamento", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(null, "codTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);
		data_choice.addNewAliasToPut(null, "descriptionTipologiaModalitaPagamento", INDataEntryBoxType.TEXT);

		codPaymentType.setActionEvent(data_choice);

		// Bound to id_InputeUnit and filled with the chosen InputeUnit's id; its full category
		// path appears in the read-only box beside it.
		codImputabile = this.getCard_detail().AddNewDataEntryBox(session.translate("Codice Imputabile"),
				"id_InputeUnit", 0, 3);

		INDataEntryBox descrizioneImputazione = this.getCard_detail().AddNewDataEntryBox(
				session.translate("Imputabile"), "categoryFullPathDescription", 0, 3);
		descrizioneImputazione.setGrow(3);
		descrizioneImputazione.setEditableBox(false);
		

		INActionEvt_DataChoice dataImputabile = new INActionEvt_DataChoice(InputeUnit.class,
				session.translate("Seleziona l'unita di Imputazione"));
		dataImputabile.addNewAliasToPut(codImputabile, "id_InputeUnit", INDataEntryBoxType.TEXT);
		dataImputabile.addNewAliasToPut(descrizioneImputazione, "categoryFullPathDescription",
				INDataEntryBoxType.TEXT);

		codImputabile.setActionEvent(dataImputabile);

		// BUTTON
		articoliMovimento = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_articoli_mov",
				0, 4);
		articoliMovimento.setText(session.translate("Articoli del Movimento"));
		articoliMovimento.setBackgroundColor("#85c997");
		// Opens the movement items form. It is added before the flagged buttons, so it comes first
		// in position (0,4).
		articoliMovimento.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagementList.class));

		// Buttons at (0,4) follow the order added: items, payments, register payment, first note,
		// generated documents. Each flagged one is skipped when its flag is false.
		if (showButtonShowDueRegister) {
			INButton showDueRegister = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,
					"bt_showDueRegister", 0, 4);
			showDueRegister.setText(session.translate("Mostra Pagamenti"));
			showDueRegister.setBackgroundColor("#85c997");
			showDueRegister.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagementDueRegister.class));
		}

		
		
		if (showButtonPreparaScad) {
			INButton preparaScad = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,
					"bt_prepara_rate", 0, 4);
			preparaScad.setText(session.translate("Registra Pagamento"));
			preparaScad.setBackgroundColor("#f27702");

			// Registering payment sends the selected document's id as id_DocumentManagement to
			// ActionCreateDueRegister, and only after the user confirms the instalment-generation
			// prompt.
			INActionEvt_ExecuteCommand comando = new INActionEvt_ExecuteCommand(ActionCreateDueRegister.class);
			comando.addNewRequestParameter("id_DocumentManagement", session.translate("Id. Documento"),
					INActionParameterType.TEXT, "@dbl_up_document");
			comando.setWaitForEnd(true);
			comando.setConfirmAction(true);
			comando.setConfirmDescription(session.translate("Procedo alla generazione delle rate?"));

			preparaScad.setActionEvent(comando);
		}


		if (showButtonShowInFirstNote) {
			INButton showInFirstNote = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,
					"bt_showInFirstNote", 0, 4);
			showInFirstNote.setText(session.translate("Mostra in Prima Nota"));
			showInFirstNote.setBackgroundColor("#85c997");
			// No parameter is set on this show action, unlike the generated-documents button
			// below.
			showInFirstNote.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_NoteFromRifDocMan.class));
		}

		
		if ((showButtonShowgenerateDocument)) {
			INButton showGenerateDocument = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_showGenerateDocument", 0, 4);
			showGenerateDocument.setText(session.translate("Mostra Documenti Generati"));
			showGenerateDocument.setBackgroundColor("#85c997");
			INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(FrmGenerateDocument.class);
			// Passes the selected document's id to FrmGenerateDocument as the id parameter.
			show.setParameter("id=@dbl_up_document");
			showGenerateDocument.setActionEvent(show);
		
		}
		
		
		// Checkbox bound to recordInFirstNote, placed in row 5 ahead of the link and XML buttons.
		INCheckBox recordInFirstNote = (INCheckBox) this.getCard_detail().AddNewDataBox(INCheckBox.class,
				"Caricato in Prima Nota", "recordInFirstNote", 0, 5);

		INButton mostraLInk = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "mostraLInk", 0,
				5);
		mostraLInk.setText("File & Link");

		INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(INFrmTableUrlLink.class);
		// Parameters are key=value pairs joined by "::": the application class, the referenced
		// table class and the selected record id. Both class names come from getCanonicalName, so
		// a rename is followed automatically.
		mostra.setParameter("class_app=" + AppZendelio.class.getCanonicalName() + "::class_TableRef="
				+ DocumentManagement.class.getCanonicalName() + "::id_recordref=@dbl_up_document");
		mostraLInk.setActionEvent(mostra);

		
		
		
		
		
		if (generateAnotherDocument){
			// Here generateAnotherDocument is the local button, not the boolean field tested on
			// the line above.
			INButton generateAnotherDocument = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,
					"bt_generateAnotherDocument", 0, 5);
			generateAnotherDocument.setText(session.translate("Genera un altro documento"));
			// Creating another document from the selected one asks for the copy's type and for
			// confirmation first, warning that it may take time, then waits for the result.
			INActionEvt_ExecuteCommand cmd_generateDocument = new INActionEvt_ExecuteCommand(Action_CreateAnotherDocument.class);
			cmd_generateDocument.addNewRequestParameter("id_record","ID",INActionParameterType.TEXT,"@dbl_up_document");
			// Adds a text box to the command's request, sent as typeDocument alongside id_record,
			// so the user names the new document's type.
			cmd_generateDocument.AddNewDataEntryBox("Tipo Documento", "typeDocument", INDataEntryBoxType.TEXT);
			cmd_generateDocument.setConfirmAction(true);
			cmd_generateDocument.setConfirmDescription("Attenzione l'operazione potrebbe richiedere un p\u00f2 di tempo!");
			cmd_generateDocument.setWaitForEnd(true);
			generateAnotherDocument.setActionEvent(cmd_generateDocument);
			
		}

		
		if (showButtonGeneraxml) {
			INButton generaxml = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_genera", 0,
					5);
			generaxml.setText(session.translate("Genera XML"));
			// Genera XML runs on the selected document with no confirmation step, unlike Finalizza
			// XML below.
			INActionEvt_ExecuteCommand cmd_generaxml = new INActionEvt_ExecuteCommand(Action_GenerateXML.class);
			cmd_generaxml.addNewRequestParameter("id_record", "ID", INActionParameterType.TEXT, "@dbl_up_document");
			cmd_generaxml.setWaitForEnd(true);
			generaxml.setActionEvent(cmd_generaxml);
		}

		
		
		if (showButtonBt_finalizza) {
			INButton bt_finalizza = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class,
					"bt_finalizza", 0, 5);
			bt_finalizza.setText(session.translate("Finalizza XML"));
			INActionEvt_ExecuteCommand cmd_finalizza = new INActionEvt_ExecuteCommand(
					Action_GenerateAndFinalizeXML.class);
			cmd_finalizza.addNewRequestParameter("id_record", "ID", INActionParameterType.TEXT, "@dbl_up_document");
			
			// Finalizing asks for confirmation first, warning that the document cannot be changed
			// once finalized.
			cmd_finalizza.setConfirmAction(true);
			cmd_finalizza.setConfirmDescription(session
					.translate("Attenzione dopo finalizzato non sara' piu possibile modificare questo documento!!!"));

			cmd_finalizza.setWaitForEnd(true);

			bt_finalizza.setActionEvent(cmd_finalizza);
		}

		// Scarica XML is added on every build, whatever the flags, and opens the selected
		// document's XML through Action_OpenUrl_FatturaXML.
		INButton bt_scarica_xml1 = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_scarica_xml",
				0, 5);
		bt_scarica_xml1.setBackgroundColor("#85c997");
		bt_scarica_xml1.setText(session.translate("Scarica XML"));
		INActionEvt_ExecuteCommand cmd_scarica_xml = new INActionEvt_ExecuteCommand(Action_OpenUrl_FatturaXML.class);
		cmd_scarica_xml.addNewRequestParameter("id_record", "ID", INActionParameterType.TEXT, "@dbl_up_document");
		cmd_scarica_xml.setWaitForEnd(true);
		bt_scarica_xml1.setActionEvent(cmd_scarica_xml);

		// Notes are bound to movmentNote_64 and take row 6 on their own.
		INTextEdit noteedit = (INTextEdit) this.getCard_detail().AddNewDataBox(INTextEdit.class, "Note",
				"movmentNote_64", 0, 6);

		INButton bt_altri_Doc = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altro", 0,
				7);
		bt_altri_Doc.setText(session.translate("Documenti del Documento"));
		bt_altri_Doc.setBackgroundColor("#85c997");
		bt_altri_Doc.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagementDocumentary.class));

		INButton bt_note = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 7);
		
		bt_note.setBackgroundColor("#e6a900");
		// When a session exists, the label includes the current web user; otherwise it reads plain
		// "Note".
		if (session != null) {
			bt_note.setText(session.translate("Note di -> ") + session.getCurrentWebUserStr());
		} else {
			bt_note.setText("Note");
		}
		bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagementNote.class));

	
		
		INButton bt_Notification = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_Notification",
				0, 7);
		bt_Notification.setText(session.translate("Promemoria"));
		bt_Notification.setBackgroundColor("#85c997");
		bt_Notification.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagementNotificaiton.class));

	

		
		
		
		// Save writes the detail card through INActionEvt_UpdateDB for DocumentManagement, the
		// same class the list datasource uses for updates.
		INButton bt_salva = (INButton) this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 7);
		bt_salva.setText(session.translate("Salva"));
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(DocumentManagement.class));
		
		
		// Sets the component direction of the panel at (0,7), which holds the other-documents,
		// notes, reminder and save buttons, to RIGHT.
		this.getCard_detail()._getPanelFromPosition(0, 7).setComponentDirection(INComponentDirection.RIGHT);
		
	
		// START AUTOMATISMI

		INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

		this.getCard_consultation().AddComponents(panel_automatismi);

		// Neither export command on the functions card takes a "@dbl_up_document" parameter, so
		// neither depends on the selected row.
		INButton bt_export = (INButton) this.getCard_functions().AddNewComponentInGrid(INButton.class, "bt_export", 0,
				0);
		bt_export.setText(session.translate("Esporta tutte le Fatture in XML"));
		INActionEvt_ExecuteCommand exportXML = new INActionEvt_ExecuteCommand(Action_ExportAllXML.class);
		exportXML.setWaitForEnd(true);
		bt_export.setActionEvent(exportXML);
		
		INButton bt_exportXLSX = (INButton) this.getCard_functions().AddNewComponentInGrid(INButton.class, "bt_exportXLSX", 0,
				0);
		bt_exportXLSX.setText(session.translate("Esporta i dati in un file XSLX"));
		
		// The XLSX export asks for a start and an end date, sent as startDate and endDate. It also
		// shows a message that it may take time, and waits for its end.
		INActionEvt_ExecuteCommand exportXLSX = new INActionEvt_ExecuteCommand(Action_ExportXLSX.class);
		exportXLSX.AddNewDataEntryBox("Data Inizio", "startDate", INDataEntryBoxType.DATE);


		exportXLSX.AddNewDataEntryBox("Data Fine", "endDate", INDataEntryBoxType.DATE);
		exportXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un p\u00f2 di tempo.");
		exportXLSX.setWaitForEnd(true);
		bt_exportXLSX.setActionEvent(exportXLSX);

	}



}
