/*
 * Sets up a single-list form for person types. After the base setup, it binds the inherited list
 * to a PersonType data source under the alias dblpersontype. It then defines four text columns for
 * type, note, sub-account code and row colour, and fixes the list height at 400.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.PersonType;
import com.zendelio.forms.DataFormSingleList;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;

public class FrmPersonType extends DataFormSingleList {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		// Must run before getDblist is used, because the list is only configured here, not
		// created.
		super.initComponent(param, session);
		
		setTitleColor("#FFFFFF");
		setToolBarColor("#8ad19d");	
		setDimension(1200, 600);
		setTitle("Tipologie di Persone");
		
		INDataSource datasouce = new INDataSource(PersonType.class);
		getDblist().setDataSource(datasouce);
		getDblist().setAliasName("dblpersontype");
		getDblist().AddDBListColumn("Tipologia Cliente", "personType", INDBListColumnType.TEXT);
		getDblist().AddDBListColumn("Note", "typeNote", INDBListColumnType.TEXT);
		getDblist().AddDBListColumn("Codice Conto", "selectSubAccountCod", INDBListColumnType.TEXT);
		getDblist().AddDBListColumn("Colore Distintivo", "colorRow", INDBListColumnType.TEXT);
		getDblist().setHeight(400);

	}

}
