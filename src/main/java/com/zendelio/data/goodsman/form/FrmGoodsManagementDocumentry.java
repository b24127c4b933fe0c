/*
 * Shows, in a dialog, the Documentary records attached to the goods movement selected in the
 * dbl_mov_magazzino list, and opens CardPanelDocumentary to edit one of them.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.GoodsManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.indoc.data.documentary.Documentary;
import com.indoc.data.documentary.QDocumentary;
import com.indoc.data.documentary.form.CardPanelDocumentary;

public class FrmGoodsManagementDocumentry extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        this.setTitle("Documentary");
        this.setToolBarColor("#023e8a");
        this.setDimension(800, 650);
        this.setDialogFrame(true);

        INDataSource data = new INDataSource(QDocumentary.class, "id_Documentary");
        data.setDataSourceClassNameForUpdate(Documentary.class);
        // Records are matched when class_TableRef equals GoodsManagement's canonical class name
        // and id_record_Ref equals the value behind @dbl_mov_magazzino. This makes the form depend
        // on that list name in FrmGoodsManagement.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + QDocumentary.class.getCanonicalName() + "::incfilter=class_TableRef<eq>'" + GoodsManagement.class.getCanonicalName() + "'<and>id_record_Ref<eq>'@dbl_mov_magazzino' ");
        // New records are created by calling _getNewDocumentary on GoodsManagement with
        // id_GoodsManagement taken from the same list reference, so new entries point at the
        // selected movement.
        data.setNewRecordCommand(GoodsManagement.class, "_getNewDocumentary", "id_GoodsManagement=@dbl_mov_magazzino");
        INDBList lista = new INDBList("db_list_documentary", data, getCard_detail());
        lista.AddDBListColumn("Tipo Registrazione", "type_Registration", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data registrazione", "documentary_Date", INDBListColumnType.DATE);
        this.getCard_consultation().AddComponents(lista);

        INDataSource data_sourceScheda = new INDataSource(Documentary.class);
        this.getCard_detail().setDataSource(data_sourceScheda);
        INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(CardPanelDocumentary.class);
        // The panel receives this detail card's alias as the cardDetailAlias parameter, wrapped in
        // the :: delimiters the other command strings use.
        show.setParameter("::cardDetailAlias=" + this.getCard_detail().getAliasName() + "::");
        this.getCard_detail().setActionEvent(show);

    }

}
