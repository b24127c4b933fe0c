/*
 * Stand-in for the framework class INFrmTableUrlLink, written from the app's calls: the "files
 * and links" form of one record. The app opens it with the parameters class_app, class_TableRef
 * (the record's class) and id_recordref (the record's id); it lists the INTableUrlLink rows
 * attached to that record, with their file name and address, and adds files uploaded into the
 * PUBLIC area of the app.
 * The real framework is not available here.
 */
package com.inceptium.gui.desktop.form.uploadlink;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class INFrmTableUrlLink extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        String classTableRef = param == null || param.getParamValue("class_TableRef") == null
                ? "" : param.getParamValue("class_TableRef");
        String idRecordRef = param == null || param.getParamValue("id_recordref") == null
                ? "" : param.getParamValue("id_recordref");
        setTitle("File & Link");
        setDialogFrame(true);

        INDataSource datasource = new INDataSource(INTableUrlLink.class);
        datasource.setSelectRecordCommand("callappcommand?command=getrecords::class="
                + INTableUrlLink.class.getCanonicalName()
                + "::incfilter=class_TableRef<eq>'" + classTableRef.replace("'", "''")
                + "'<and>id_record_Ref<eq>'" + idRecordRef.replace("'", "''") + "'");
        datasource.setNewRecordCommand(INTableUrlLink.class, "_getNewUrlLink",
                "class_TableRef=" + classTableRef + "::id_record_Ref=" + idRecordRef);
        INDBList list = new INDBList("dbl_table_url_link", datasource, getCard_detail());
        list.AddDBListColumn("File", "fileName", INDBListColumnType.TEXT);
        list.AddDBListColumn("Url", "urlLinkDomain", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(list);

        getCard_detail().setDataSource(datasource);
        getCard_detail().AddNewDataEntryBox("File", "fileName", 0, 0);
        INDataEntryBox url = getCard_detail().AddNewDataEntryBox("Url", "urlLinkDomain", 0, 1);
        url.setUploadButton(true);
        try {
            url.buildUploadEndPoint(INAreaContext.PUBLIC, Class.forName(param.getParamValue("class_app")),
                    INTableUrlLink.class, "@dbl_table_url_link", session);
        } catch (ClassNotFoundException | NullPointerException e) {
            url.setUploadButton(false);
        }
        INButton save = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_save_link", 0, 2);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(INTableUrlLink.class));
    }
}
