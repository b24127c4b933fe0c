/*
 * Standard data form for first-note directives. The consultation list shows code and description
 * and is bound to a detail card with editable boxes for those two fields. One button opens
 * FrmFirst_Note_Directives_List, and another saves through an update on First_Note_Directives.
 * Unlike FrmFirst_Note, the data source and list are local variables, so subclasses cannot reach
 * them.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.First_Note_Directives;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmFirst_Note_Directives extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Lista Causali");
        setDimension(1000, 700);
        // Keyed by id_First_Note_Directives, with no parent list.
        INDataSource datasource = new INDataSource(First_Note_Directives.class, "id_First_Note_Directives");
        INDBList db_list = new INDBList("dbl_First_Note_Directives",datasource,this.getCard_detail());
        db_list.AddDBListColumn("Codice Causale", "cod_First_Note_Directives", INDBListColumnType.TEXT);
        db_list.AddDBListColumn("Descrizione Causale", "description", INDBListColumnType.TEXT);
        db_list.setHeight(450);
        getCard_consultation().AddComponents(db_list);
        
        // The detail card has its own First_Note_Directives source, separate from the list's.
        INDataSource datascheda = new INDataSource(First_Note_Directives.class);
        getCard_detail().setDataSource(datascheda);       
        // Both boxes sit in row 0 and stay editable, unlike the read-only code box in
        // FrmFirst_Note.
        this.getCard_detail().AddNewDataEntryBox("Codice Causale", "cod_First_Note_Directives", 0,0);
        this.getCard_detail().AddNewDataEntryBox("Descrizione Causale", "description", 0,0);
        
        INButton fndList = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_fndList", 0, 1);
        fndList.setText("Definisci Causale");
        fndList.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note_Directives_List.class));   
        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva", 0, 2);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(First_Note_Directives.class));
        
        // Row 2 holds only the Save button and is aligned right.
        this.getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
    }
}
