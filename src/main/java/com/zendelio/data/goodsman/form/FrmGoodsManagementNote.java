/*
 * Builds a notes dialog for one goods movement. The list holds only Inc_Note records whose
 * class_TableRef is the GoodsManagement class name and whose id_record_Ref equals
 * @dbl_mov_magazzino. New notes are created through GoodsManagement._getNewNote for that same key.
 * Editing of a selected note is handed to CardPanelNote, which receives the detail card and the
 * list.
 */
package com.zendelio.data.goodsman.form;

import com.zendelio.data.goodsman.GoodsManagement;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmGoodsManagementNote extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) 
    {
        super.initComponent(param, session);
        //Titolo form principale
        setTitle("Note");
        setDimension(800, 750);
        setToolBarColor("#ffc809");
        setDialogFrame(true);
        //Estrapolo la lista innota con il tableRef a Movimenti Magazzino
            INDataSource data = new INDataSource(Inc_Note.class, "id_Inc_Note");
            // The filter matches the full canonical class name, so renaming or moving
            // GoodsManagement would hide notes saved under the old name.
            data.setSelectRecordCommand("callappcommand?command=getrecords::class="+ Inc_Note.class.getCanonicalName()+
                "::incfilter=class_TableRef<eq>'"+GoodsManagement.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dbl_mov_magazzino' ");            
            data.setNewRecordCommand(GoodsManagement.class, "_getNewNote","id_GoodsManagement=@dbl_mov_magazzino");
            INDBList lista = new INDBList("db_list_note",data,getCard_detail());
                lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
                lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);    
                lista.AddDBListColumn("Proprietario", "userWhoWrites", INDBListColumnType.TEXT);

            getCard_consultation().AddComponents(lista);
        //Scheda al centro
            INDataSource data_sourceScheda = new INDataSource(Inc_Note.class);
            // The detail card gets its Inc_Note data source before CardPanelNote is built on it.
            getCard_detail().setDataSource(data_sourceScheda);
        //Card della nota
            CardPanelNote card = new CardPanelNote(getCard_detail(),lista);
                // init() is called right after construction, once the list is already placed in
                // the consultation card.
                card.init();
            
    }
}
