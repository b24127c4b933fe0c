/*
 * Builds a 1000 by 800 form laid out as a vertical grid. It holds a centred label asking for a
 * year, followed by a button list with OK and Rimuovi Contatto arranged to the right.
 */
package com.zendelio.data.registry.person.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.base.INHorizontalAlignement;
import com.inceptium.gui.desktop.base.INVerticalAlignement;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.button.INButtonList;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.label.INLabel;

public class FrmRichiesta extends INForm {

	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		setHeight(800);
		setWidth(1000);
		setComponentLayout(INComponentLayout.VERTICAL_GRID);
		
		INLabel label = new INLabel();
		label.setComponentDirection(INComponentDirection.TOP);
		label.setText("Inserire anno");
		label.setHorizzontalAlignement(INHorizontalAlignement.CENTER);
		label.setVerticalAlignement(INVerticalAlignement.CENTER);
		
		
		
		INButtonList btlist = new INButtonList();
		INButton temp = new INButton("OK");
		btlist.getComponents().add(temp);
		// Reusing temp is fine, because the first button is already in the list, which keeps its
		// own reference.
		temp =  new INButton("Rimuovi Contatto");
		btlist.getComponents().add(temp);
		btlist.setComponentDirection(INComponentDirection.RIGHT);
		
		// Components are added in this order, so the label comes before the buttons in the
		// vertical grid.
		this.getComponents().add(label);
		this.getComponents().add(btlist);
		
	}

}
