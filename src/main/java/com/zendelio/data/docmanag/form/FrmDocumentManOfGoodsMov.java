/*
 * Reuses the document-management form as a dialog and filters its records by a goods-management
 * identifier. The extra setup in init2 runs after the inherited initialization, so its settings
 * are applied last.
 */
package com.zendelio.data.docmanag.form;

import com.zendelio.data.docmanag.QDocumentManagement;
import com.zendelio.data.goodsman.form.FrmGoodsManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentLayout;

public class FrmDocumentManOfGoodsMov extends FrmDocumentManagement {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
		init2(param, session);
	}
	
	private void init2(INHttpRequestParams param, INWebSession session){
		setDialogFrame(true);
		setComponentLayout(INComponentLayout.VERTICAL_GRID);
		// Builds a getrecords command for QDocumentManagement whose filter compares
		// id_GoodsManagement with '@' followed by the alias of a FrmGoodsManagement id box. For an
		// alias "a", the filter reads id_GoodsManagement<eq>'@a'.
		getDatasource().setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentManagement.class.getCanonicalName()+"::incfilter=id_GoodsManagement<eq>'@"+FrmGoodsManagement.getNewIstance(param, session).getId_GoodsManagement_box().getAliasName()+"'");
		
		getLista().setAddRecord(false);
		
	}

}
