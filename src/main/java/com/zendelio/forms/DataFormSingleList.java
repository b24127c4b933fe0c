/*
 * Builds a vertical-grid form holding one database list with inline editing enabled, and exposes
 * that list through getDblist so callers can configure it.
 */
package com.zendelio.forms;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;

public class DataFormSingleList extends INForm {


    /**
     * Stays null until initComponent runs, so getDblist returns null before then.
     */
    private INDBList dblist;

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param,session);

        setComponentLayout(INComponentLayout.VERTICAL_GRID);
        dblist=new INDBList();
        dblist.setInLineEdit(true);

        AddComponents(dblist);
    }

    public INDBList getDblist() {
        return dblist;
    }
}
