/*
 * Builds a 1000 by 650 form holding a single tree list of InputeUnit records that can be edited in
 * line, with a path column and a description column. The data source reads and updates InputeUnit
 * by id_InputeUnit, links child records through id_Father, and recovers IDs from the alias
 * dbl_inputeUnit, which is the name given to the tree list.
 */
package com.zendelio.data.inpute.form;

import com.zendelio.data.inpute.InputeUnit;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.dblist.INDBTreeView;
import com.inceptium.gui.desktop.form.INForm;

public class FrmInputeUnit extends INForm {

    @Override
    public void initComponent(INHttpRequestParams request_Parameter, INWebSession web_session) {
        super.initComponent(request_Parameter, web_session);
        setTitle("Centri di impotazione");
        setDimension(1000, 650);

        INDataSource dataSource = new INDataSource(InputeUnit.class, "id_InputeUnit");
        dataSource.setDataSourceClassNameForUpdate(InputeUnit.class);
        dataSource.setFieldNameIDDependedClass("id_Father");
        // This alias and the @dbl_inputeUnit in the new-record parameter must match the name given
        // to the tree view below, so renaming one means renaming all three. New records are made
        // by InputeUnit._getNewSubInputeUnit.
        dataSource.setRecoversIDFromAlias("dbl_inputeUnit");
        dataSource.setNewRecordCommand(InputeUnit.class, "_getNewSubInputeUnit", "id_InputeUnit=@dbl_inputeUnit");

        INDBTreeView bTreeView = new INDBTreeView("dbl_inputeUnit", dataSource);
        bTreeView.setInLineEdit(true);
        bTreeView.setDataSource(dataSource);
        bTreeView.AddDBListColumn("Percorso", "categoryFullPathDescription", INDBListColumnType.TEXT);
        bTreeView.AddDBListColumn("Imputabile", "description", INDBListColumnType.TEXT);

        AddComponents(bTreeView);
    }

}
