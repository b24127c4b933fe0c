/*
 * Builds a 1000 by 700 test form whose content flows in the BOTTOM direction and holds one
 * component group with a sample button, label and check box.
 */
package com.zendelio.forms;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.label.INLabel;
import com.inceptium.gui.desktop.panel.INPanel;

public class FrmTest extends INForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);

        setDimension(1000,700);
        setComponentDirection(INComponentDirection.BOTTOM);

        // INComponentGroup is held as an INPanel, so only panel methods are used to place the
        // three sample components in a centered vertical grid before the group is added to the
        // form.
        INPanel pannelloTop=new INComponentGroup();
        pannelloTop.setComponentLayout(INComponentLayout.VERTICAL_GRID);
        pannelloTop.setComponentDirection(INComponentDirection.CENTER);
        pannelloTop.AddComponents(new INButton("Prova Bottone"));
        pannelloTop.AddComponents(new INLabel("Prova Label"));
        pannelloTop.AddComponents(new INCheckBox("Prova Check Box"));
        AddComponents(pannelloTop);


    }
}
