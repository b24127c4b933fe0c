/*
 * Sets up a data form for ImpostazioniFatturaElettronica records: a list on the consultation card
 * and a detail group of entry boxes, both built on one shared data source. Most detail boxes hold
 * plain text. Six of them open a data-choice picker on a lookup class and put that class's code
 * alias into the box. A Save button fires a database update for the same record class. The method
 * calls the inherited initComponent first and then sets up the layout, the data source, the list
 * and the boxes, in that order.
 */
package com.zendelio.data.docmanag.fatturaelettronica.form;

import com.zendelio.data.docmanag.fatturaelettronica.CausaleRitenutaRemote;
import com.zendelio.data.docmanag.fatturaelettronica.ImpostazioniFatturaElettronica;
import com.zendelio.data.docmanag.fatturaelettronica.RegimeFiscaleRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipoAltraRitenutaRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipoCassaRemote;
import com.zendelio.data.docmanag.fatturaelettronica.TipologiaFatturaRemote;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmImpFatturaElettronica extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// The inherited setup runs first, so the layout, title, size and components set below are
		// applied after it.
		super.initComponent(param, session);

		setComponentLayout(INComponentLayout.VERTICAL_GRID);
		setTitle("Impostazioni Fattura Elettronica");
		setToolBarColor("#92908e");
		setDimension(900, 750);

		// This one data source, built with "id_ImpostazioniFatturaElettronica" as its second
		// argument, is given to both the detail group and the list, so both work on the same
		// records.
		INDataSource datasource = new INDataSource(ImpostazioniFatturaElettronica.class, "id_ImpostazioniFatturaElettronica");
		INComponentGroup gruppocampi = getCard_detail();
		gruppocampi.setDataSource(datasource);
		INDBList lista = new INDBList("db_list_fatt_ele", datasource, gruppocampi);
		lista.AddDBListColumn("Ragione Sociale", "ragioneSociale", INDBListColumnType.TEXT);
		// Adding, deleting and searching are switched off on the list, so existing records are
		// changed through the detail boxes and the Save button.
		lista.setAddRecord(false);
		lista.setDeleteRecord(false);
		lista.setSearch(false);

		getCard_consultation().AddComponents(lista);

		// Each box gets a label, a field alias and two integers; the fourth argument is not
		// unique, since Tipologia Soggetto and Titolo both pass 1.
		gruppocampi.AddNewDataEntryBox("Ragione Sociale", "ragioneSociale", 0, 0);
		INDataEntryBox tipologiaSoggetto = gruppocampi.AddNewDataEntryBox("Tipologia Soggetto", "tipologiaSoggetto", 0, 1);
		// Two fixed entries are added to the combo list of the subject-type box.
		tipologiaSoggetto.getComboBoxList().add("Persona Fisica");
		tipologiaSoggetto.getComboBoxList().add("Persona Giuridica");
		gruppocampi.AddNewDataEntryBox("Titolo", "titolo", 0, 1);
		// The six picker boxes that follow all use the same pattern: a data-choice event on a
		// lookup class with a prompt, a code alias tied to the box, a description alias, and the
		// event attached to the box.
		INDataEntryBox regimeFiscale = gruppocampi.AddNewDataEntryBox("Regime Fiscale", "regimeFiscale", 0, 2);
		INActionEvt_DataChoice regimeFiscaleRemote = new INActionEvt_DataChoice(RegimeFiscaleRemote.class, "Seleziona il tipo di Regime Fisacale");
		regimeFiscaleRemote.addNewAliasToPut(regimeFiscale, "codRegimeFiscale", INDataEntryBoxType.TEXT);
		// The description alias is registered with a null box, so only the code alias has a target
		// box in this form.
		regimeFiscaleRemote.addNewAliasToPut(null, "descriptionRegimeFiscale", INDataEntryBoxType.TEXT);
		regimeFiscale.setActionEvent(regimeFiscaleRemote);

		INDataEntryBox tipoCassa = gruppocampi.AddNewDataEntryBox("Tipo di Cassa", "tipoCassa", 0, 3);
		INActionEvt_DataChoice tipoCassaRemote = new INActionEvt_DataChoice(TipoCassaRemote.class, "Seleziona il Tipo di Cassa");
		tipoCassaRemote.addNewAliasToPut(tipoCassa, "codTipoCassa", INDataEntryBoxType.TEXT);
		tipoCassaRemote.addNewAliasToPut(null, "descriptionTipoCassa", INDataEntryBoxType.TEXT);
		tipoCassa.setActionEvent(tipoCassaRemote);

		INDataEntryBox causaleRitenuta = gruppocampi.AddNewDataEntryBox("Causale ritenuta di acconto", "causaleRitenuta", 0, 4);
		INActionEvt_DataChoice causaleRitenutaRemote = new INActionEvt_DataChoice(CausaleRitenutaRemote.class, "Seleziona il tipo di Causale ritenuta di acconto");
		causaleRitenutaRemote.addNewAliasToPut(causaleRitenuta, "codCausaleRitenuta", INDataEntryBoxType.TEXT);
		causaleRitenutaRemote.addNewAliasToPut(null, "descriptionCausaleRitenuta", INDataEntryBoxType.TEXT);
		causaleRitenuta.setActionEvent(causaleRitenutaRemote);

		INDataEntryBox tipoAltraRitenuta = gruppocampi.AddNewDataEntryBox("Tipo altra ritenuta di acconto", "tipoAltraRitenuta", 0, 5);
		INActionEvt_DataChoice tipoAltraRitenutaRemote = new INActionEvt_DataChoice(TipoAltraRitenutaRemote.class, "Seleziona il tipo Altra ritenuta di acconto");
		tipoAltraRitenutaRemote.addNewAliasToPut(tipoAltraRitenuta, "codTipoAltraRitenuta", INDataEntryBoxType.TEXT);
		tipoAltraRitenutaRemote.addNewAliasToPut(null, "descriptionTipoAltraRitenuta", INDataEntryBoxType.TEXT);
		tipoAltraRitenuta.setActionEvent(tipoAltraRitenutaRemote);

		INDataEntryBox causaleAltraRitenuta = gruppocampi.AddNewDataEntryBox("Causale pagamento altra ritenuta di acconto", "causaleAltraRitenuta", 0, 6);
		INActionEvt_DataChoice causaleAltraRitenutaRemote = new INActionEvt_DataChoice(com.zendelio.data.docmanag.fatturaelettronica.CausaleAltraRitenutaRemote.class, "Seleziona il tipo di Causale altra ritenuta di acconto");
		causaleAltraRitenutaRemote.addNewAliasToPut(causaleAltraRitenuta, "codCausaleAltraRitenuta", INDataEntryBoxType.TEXT);
		causaleAltraRitenutaRemote.addNewAliasToPut(null, "descriptionCausaleAltraRitenuta", INDataEntryBoxType.TEXT);
		causaleAltraRitenuta.setActionEvent(causaleAltraRitenutaRemote);

		INDataEntryBox tipologiaFattura = gruppocampi.AddNewDataEntryBox("Tipologia Fattura", "tipologiaFattura", 0, 7);
		INActionEvt_DataChoice tipologiaFatturaRemote = new INActionEvt_DataChoice(TipologiaFatturaRemote.class, "Seleziona il tipo di Fattura predefinita");
		tipologiaFatturaRemote.addNewAliasToPut(tipologiaFattura, "codTipologiaFattura", INDataEntryBoxType.TEXT);
		tipologiaFatturaRemote.addNewAliasToPut(null, "descriptionTipologiaFattura", INDataEntryBoxType.TEXT);
		tipologiaFattura.setActionEvent(tipologiaFatturaRemote);
		
		// These three boxes all pass 8 as the fourth argument, in the same way that the next three
		// pass 9 and the two after them pass 10.
		gruppocampi.AddNewDataEntryBox("Ufficio Provinciale", "ufficioProvinciale", 0, 8);
		gruppocampi.AddNewDataEntryBox("Numero Rea", "numeroRea", 0, 8);
		gruppocampi.AddNewDataEntryBox("Capitale Sociale", "capitaleSociale", 0, 8);
		// The check boxes are created through AddNewDataBox with the INCheckBox class, and the
		// result is cast back to INCheckBox.
		INCheckBox socioUnico = (INCheckBox)getCard_detail().AddNewDataBox(INCheckBox.class, "Socio Unico", "socioUnico", 0, 9);
		INCheckBox inLiquidazione = (INCheckBox)getCard_detail().AddNewDataBox(INCheckBox.class, "In Liquidazione", "inLiquidazione", 0, 9);
		gruppocampi.AddNewDataEntryBox(session.translate("Codice Destinatario"), "codiceDestinatario", 0, 9);
		
		// The label lists TZ and CC, but no picker or combo list is attached, so the value is
		// typed by hand.
		gruppocampi.AddNewDataEntryBox(session.translate("Soggetto Emittente: TZ = Terzo; CC = cessionario/committente"), "soggettoEmittente", 0, 10);
		gruppocampi.AddNewDataEntryBox(session.translate("Valuta (es: EUR, USD, GBP, CZK ...) "), "valuta", 0, 10);
		
		
		// The Save button's update event targets ImpostazioniFatturaElettronica, the same class
		// that backs the data source built above.
		INButton bt_salva = (INButton)gruppocampi.AddNewComponentInGrid(INButton.class, "bt_salvaImpFatt", 0, 11);
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(ImpostazioniFatturaElettronica.class));
		bt_salva.setText("Salva");
	}

}
