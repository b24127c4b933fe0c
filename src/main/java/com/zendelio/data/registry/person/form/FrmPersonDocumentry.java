/*
 * Builds a dialog form that shows the documentary records attached to the person selected in
 * dblPerson, with CardPanelDocumentary driving the detail card. Rows are read from QDocumentary
 * but written as Documentary. The select command keeps rows whose class_TableRef is the
 * CustomersAndSuppliers canonical name and whose id_record_Ref equals the dblPerson value. New
 * rows come from CustomersAndSuppliers._getNewDocumentary.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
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

public class FrmPersonDocumentry extends INStandardDataForm{

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
          super.initComponent(param, session);    
                   setTitleColor("#FFFFFF");
                    setToolBarColor("#023e8a");
                    setTitle("Documentary");
                    
                    setDimension(800, 650);
                     setDialogFrame(true);
                    INDataSource data=new INDataSource(QDocumentary.class, "id_Documentary");
                    data.setDataSourceClassNameForUpdate(Documentary.class);
                    // '::' separates parameters and <eq> and <and> build the filter. The quoted
                    // '@dblPerson' stands for the value taken from the person list, so a person
                    // with id 42 gives id_record_Ref equal to '42' together with the full
                    // CustomersAndSuppliers class name.
                    data.setSelectRecordCommand("callappcommand?command=getrecords::class="+QDocumentary.class.getCanonicalName()+"::incfilter=class_TableRef<eq>'"+CustomersAndSuppliers.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dblPerson' ");
                     data.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewDocumentary", "id_CustomersAndSuppliers=@dblPerson");

                    INDBList lista=new INDBList("db_list_documentary", data,getCard_detail());
                    lista.AddDBListColumn("Tipo Registrazione", "type_Registration",INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Titolo", "title",INDBListColumnType.TEXT);
                    lista.AddDBListColumn("Data registrazione", "documentary_Date",INDBListColumnType.DATE);
                    getCard_consultation().AddComponents(lista);
                    
                    INDataSource data_sourceScheda = new INDataSource(Documentary.class);
                    getCard_detail().setDataSource(data_sourceScheda);
                    
                   INActionEvt_ShowComponent show=new INActionEvt_ShowComponent(CardPanelDocumentary.class);
                    // Unlike FrmPerson, only the detail card alias is passed here, followed by a
                    // trailing '::'.
                    show.setParameter("::cardDetailAlias=" + getCard_detail().getAliasName()+"::");
                    getCard_detail().setActionEvent(show);
    }
    
}
