/*
 * Standard data form for first-note records. A consultation list shows code, date, reference id,
 * description, directive code and total, and a detail card edits one record. The list's data
 * source and the list itself are stored in fields with getters. Subclasses can therefore replace
 * the select command or turn off adding once super.initComponent has run; both fields are null
 * before that. In the detail card, the directive-code box opens a picker over
 * First_Note_Directives that copies the chosen code and description back into two boxes. Buttons
 * open FrmFirst_Note_List and save through an update on First_Note.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note;
import com.zendelio.data.accounting.First_Note_Directives;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmFirst_Note extends INStandardDataForm
{
    /**
     * Package-private and assigned only in initComponent. Subclasses reach them through the
     * getters after calling super.
     */
    INDataSource datasource;
    INDBList db_list;

    /**
     * @return the db_list
     */
    public INDBList getDb_list() {
        return db_list;
    }

    /**
     * @return the datasource
     */
    public INDataSource getDatasource() {
        return datasource;
    }
    
    /**
     * Passes the request and session through to initComponent.
     */
    public static FrmFirst_Note getNewIstance(INHttpRequestParams param, INWebSession session)
    {
        FrmFirst_Note form = new FrmFirst_Note();
        form.initComponent(param, session);
        return form;
    }
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Prima Nota");
        setDimension(1000, 700);
        // Keyed by id_First_Note with no parent list, so nothing here limits the records. The two
        // subclasses narrow them by replacing the select command.
        datasource = new INDataSource(First_Note.class, "id_First_Note");
        db_list = new INDBList("dbl_First_Note",datasource,this.getCard_detail());
        db_list.AddDBListColumn("Codice Prima Nota", "codFirstNote", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Data", "dateFirstNote", INDBListColumnType.DATE);
        db_list.AddDBListColumn("Id Riferimento", "id_record_ref", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Codice Causale", "cod_First_Note_Directives", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Totale", "totalPrice", INDBListColumnType.CURRENCY);
        db_list.setHeight(450);
        getCard_consultation().AddComponents(db_list);
        
        // The detail card gets its own data source on First_Note, separate from the one behind the
        // list.
        INDataSource datascheda = new INDataSource(First_Note.class);
        getCard_detail().setDataSource(datascheda);
               
        
        // The code and reference-id boxes share row 0 and are read-only.
        INDataEntryBox codFirstNote = this.getCard_detail().AddNewDataEntryBox("Codice Prima Nota", "codFirstNote", 0,0);
        codFirstNote.setEditableBox(false);
        INDataEntryBox id_record_ref = this.getCard_detail().AddNewDataEntryBox("Id Riferimento", "id_record_ref", 0,0);
        id_record_ref.setEditableBox(false);
        
        INDataEntryBox cod_First_Note_Directives = this.getCard_detail().AddNewDataEntryBox("Codice Causale", "cod_First_Note_Directives", 0,1);
        // The directive code and the total are both set to recalculate when they lose focus.
        cod_First_Note_Directives.setDataCalculateOnLostFocus(true);
        INDataEntryBox description_First_Note_Directives = this.getCard_detail().AddNewDataEntryBox("Descrizione Causale", "description_First_Note_Directives", 0,1);
        description_First_Note_Directives.setEditableBox(false);
        // The picker copies the chosen row's cod_First_Note_Directives into the code box and its
        // description into the read-only description box. Editing the code box therefore also
        // refreshes the description beside it.
        INActionEvt_DataChoice data_choice = new INActionEvt_DataChoice(First_Note_Directives.class, "Selleziona il Codice Causale");
        data_choice.addNewAliasToPut(cod_First_Note_Directives, "cod_First_Note_Directives", INDataEntryBoxType.TEXT);
        data_choice.addNewAliasToPut(description_First_Note_Directives, "description", INDataEntryBoxType.TEXT);
        cod_First_Note_Directives.setActionEvent(data_choice);
        
        this.getCard_detail().AddNewDataEntryBox("Data", "dateFirstNote", 0,1,INDataEntryBoxType.DATE);
        INDataEntryBox totalPrice = this.getCard_detail().AddNewDataEntryBox("Totale", "totalPrice", 0,1);
        totalPrice.setSuffix("\u20ac");
        totalPrice.setDataCalculateOnLostFocus(true);
        this.getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0,2);
        
        // The list button sits in row 3. The Save button has row 4 to itself, and that row is
        // aligned right.
        INButton fndList = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_fndList", 0, 3);
        fndList.setText("Lista Prima Nota");
        fndList.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note_List.class));
        
        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva", 0, 4);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(First_Note.class));
              
        this.getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);
        
    }
}
