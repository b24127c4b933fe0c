/*
 * Builds a dialog form that lists the Inc_Note records linked to the person selected in dblPerson.
 * It uses the same class_TableRef and id_record_Ref filter as the other person sub-forms, and new
 * notes are created by CustomersAndSuppliers._getNewNote. The detail card gets Inc_Note as its
 * data source and is then handed, together with the list, to CardPanelNote.
 */
package com.zendelio.data.registry.person.form;

import com.zendelio.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmPersonNote  extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
           super.initComponent(param, session);
           setToolBarColor("#ffc809");
           setTitle("Note");
           setDimension(800, 750);
           setDialogFrame(true);
           
           // Reads and writes use the same Inc_Note class, so no separate update class is set,
           // unlike the documentary form.
           INDataSource data = new INDataSource(Inc_Note.class,"id_Inc_Note");
            data.setSelectRecordCommand("callappcommand?command=getrecords::class="+Inc_Note.class .getCanonicalName()+ "::incfilter=class_TableRef<eq>'"+CustomersAndSuppliers.class.getCanonicalName()+"'<and>id_record_Ref<eq>'@dblPerson' ");
            data.setNewRecordCommand(CustomersAndSuppliers.class, "_getNewNote", "id_CustomersAndSuppliers=@dblPerson");
           
           INDBList lista = new INDBList("db_list_note", data,getCard_detail());
           lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
           lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);
           lista.AddDBListColumn("Proprietario", "userWhoWrites", INDBListColumnType.TEXT);
           getCard_consultation().AddComponents(lista);
           
           INDataSource data_sourceScheda = new INDataSource(Inc_Note.class);
           getCard_detail().setDataSource(data_sourceScheda);
           // CardPanelNote receives both the detail card and the list, and its init() is called
           // only after setDataSource has been applied to the detail card.
           CardPanelNote card = new CardPanelNote(getCard_detail(),lista);
           card.init();
           
    }
    
}
