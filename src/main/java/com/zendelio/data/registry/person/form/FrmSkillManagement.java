/*
 * Builds a dialog form for the skills recorded for one customer or supplier, each with a
 * description, price and VAT. The consultation list and the detail entry boxes share one
 * SkillsManagement data source, built with dblPerson as its alias argument. The VAT code box opens
 * a choice over ArticlesVATTable that fills the code, the rate and two nature fields. The rate and
 * the VAT-inclusive total are read-only boxes recalculated on lost focus. A Save button in its own
 * right-directed cell stores the record.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.articles.ArticlesVATTable;
import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.zendelio.data.registry.person.SkillsManagement;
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

public class FrmSkillManagement extends INStandardDataForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		setTitle("Gestione Competenze");
		setToolBarColor("#8e52ef");
		setDimension(1000, 750);
		setDialogFrame(true);

		INDataSource dataSource = new INDataSource(SkillsManagement.class,
				"id_SkillsManagement", "id_CustomersAndSuppliers", "dblPerson");
		// New skill records come from _getNewSkillsManagement on CustomersAndSuppliers, with the
		// customer id bound to @dblPerson.
		dataSource.setNewRecordCommand(CustomersAndSuppliers.class,
				"_getNewSkillsManagement",
				"id_CustomersAndSuppliers=@dblPerson");

		INDBList db_list = new INDBList("db_SkillsManagement", dataSource,
				this.getCard_detail());
		// The Cod column shows the customer id, not an id of the skill itself.
		db_list.AddDBListColumn("Cod", "id_CustomersAndSuppliers",
				INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Descrizione", "description",
				INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Prezzo", "price", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("IVA", "vat", INDBListColumnType.NUMERIC);
		db_list.AddDBListColumn("Tot", "totalPriceVAT",
				INDBListColumnType.CURRENCY);
		this.getCard_consultation().AddComponents(db_list);

		this.getCard_detail().setDataSource(dataSource);
		this.getCard_detail().AddNewDataEntryBox("Descrizione", "description",
				0, 0);
		INDataEntryBox price = this.getCard_detail().AddNewDataEntryBox("Prezzo",
				"price", 0, 0);
		price.setSuffix("€");
		price.setGrow(2);
		INDataEntryBox codVat = getCard_detail().AddNewDataEntryBox("Codice IVA",
				"codVat", 0, 0);
		codVat.setGrow(2);
		INDataEntryBox vat = this.getCard_detail().AddNewDataEntryBox("I.V.A.",
				"vat", 0, 0);
		vat.setDataCalculateOnLostFocus(true);
		vat.setEditableBox(false);
		// The choice is attached to the codVat box below. Each addNewAliasToPut pairs a target box
		// with a field of the chosen VAT row.
		INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(
				ArticlesVATTable.class, "Seleziona l'IVA");
		vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
		// natureCode and natureDescription are passed with no box, so on this form they have no
		// on-screen target.
		vat_choiche.addNewAliasToPut(null, "natureCode",
				INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(null, "natureDescription",
				INDataEntryBoxType.TEXT);
		codVat.setActionEvent(vat_choiche);
		INDataEntryBox tot = this.getCard_detail()
				.AddNewDataEntryBox("Totale + IVA", "totalPriceVAT", 0, 0);
		tot.setDataCalculateOnLostFocus(true);
		tot.setEditableBox(false);
		tot.setSuffix("€");
		tot.setGrow(2);

		INButton button_Salva = (INButton) this.getCard_detail()
				.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 1);
		button_Salva.setText("Salva");
		button_Salva.setActionEvent(new INActionEvt_UpdateDB(
				SkillsManagement.class, true, "Salvo i dati della scheda?"));

		// Runs after the button is placed at (0,1), so it sets the direction of the cell holding
		// Save to RIGHT.
		this.getCard_detail()._getPanelFromPosition(0, 1)
				.setComponentDirection(INComponentDirection.RIGHT);
	}

}
