/*
 * Builds a dialog that lists and edits the notes attached to one order. Notes are generic Inc_Note
 * rows, so the list picks them out by class_TableRef equal to the OrderManagment class name and by
 * id_record_Ref equal to the @dbl_order_person token. New notes come from OrderManagment's
 * _getNewNote command for the same order. The detail card reads Inc_Note, and its contents are
 * built by CardPanelNote, which gets init() after construction.
 */
package com.zendelio.data.orderman.form;

import com.zendelio.data.orderman.OrderManagment;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmOrderManagementNote extends INStandardDataForm{
     @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Note");       
        setToolBarColor("#ffc809");
        setDimension(800,750); 
        setDialogFrame(true);
          
        INDataSource data = new INDataSource(Inc_Note.class, "id_Inc_Note");
        // The filter compares against the canonical class name as a string, so moving or renaming
        // OrderManagment would leave notes saved earlier unmatched.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + Inc_Note.class.getCanonicalName() + "::incfilter=class_TableRef<eq>'" + OrderManagment.class.getCanonicalName() + "'<and>id_record_Ref<eq>'@dbl_order_person' ");
        data.setNewRecordCommand(OrderManagment.class, "_getNewNote", "id_OrderManagment=@dbl_order_person");
        INDBList lista = new INDBList("db_list_note", data, getCard_detail() );
                   
        lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);
        lista.AddDBListColumn("Proprietario", "userWhoWrites", INDBListColumnType.TEXT);
              
        getCard_consultation().AddComponents(lista);
       
        INDataSource data_sourceScheda = new INDataSource(Inc_Note.class);
        getCard_detail().setDataSource(data_sourceScheda);
    
        CardPanelNote card= new CardPanelNote(getCard_detail(), lista);
        card.init();
        
    }
}
