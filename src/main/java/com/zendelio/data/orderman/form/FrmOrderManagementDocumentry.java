/*
 * Dialog showing the documentary records attached to the order selected in the order list, with a
 * detail card for a single record. Both the record query and new-record creation use
 * @dbl_order_person, the alias of the order list in FrmOrderManagement, so this form depends on
 * that list's current selection.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.orderman.OrderManagment;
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

public class FrmOrderManagementDocumentry extends INStandardDataForm{
    

    public FrmOrderManagementDocumentry() {
        super();
    }
    
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session); 
        setTitle("Documentary");
        
        setToolBarColor("#023e8a");
        setDimension(1000, 750);
        setDialogFrame(true);
        
        final INDataSource data = new INDataSource(QDocumentary.class, "id_Documentary");
        data.setDataSourceClassNameForUpdate(com.indoc.data.documentary.Documentary.class);
        // Records are filtered on two conditions: class_TableRef must equal OrderManagment's
        // canonical name, and id_record_Ref must equal the selected order row. This keeps
        // documents of other entity types out of the list.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" 
                + com.indoc.data.documentary.QDocumentary.class.getCanonicalName()
                + "::incfilter=class_TableRef<eq>'" +
            OrderManagment.class.getCanonicalName() + "'"+
            "<and>id_record_Ref<eq>'@dbl_order_person' ");
        // New documents are created through OrderManagment's _getNewDocumentary, with
        // id_OrderManagment set from the selected order row.
        data.setNewRecordCommand(OrderManagment.class, "_getNewDocumentary","id_OrderManagment=@dbl_order_person");
        INDBList lista = new INDBList("db_list_documentary", data, getCard_detail());
        
        lista.AddDBListColumn("Tipo Registrazione", "type_Registration", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data registrazione","documentary_Date",INDBListColumnType.DATE);       
        getCard_consultation().AddComponents(lista);
        
        
        INDataSource data_sourceScheda = new INDataSource(Documentary.class);
         getCard_detail().setDataSource(data_sourceScheda);
      
        
        // The detail card's action opens CardPanelDocumentary and passes the card alias wrapped in
        // "::" delimiters, so that panel can locate the card it is meant to fill.
        INActionEvt_ShowComponent show=new INActionEvt_ShowComponent(CardPanelDocumentary.class);
        show.setParameter("::cardDetailAlias="+getCard_detail().getAliasName()+"::");
        getCard_detail().setActionEvent(show);
        
    }
    
}
