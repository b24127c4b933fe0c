/*
 * Stand-in for the framework class INDBTreeView, written from the app's calls: a list shown as a
 * tree, each record under the one its data source's parent field names.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.db.INDataSource;

public class INDBTreeView extends INDBList {

    public INDBTreeView(String aliasName, INDataSource dataSource) {
        super(aliasName, dataSource);
    }
}
