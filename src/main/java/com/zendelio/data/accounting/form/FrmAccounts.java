/*
 * Dialog form for the accounts of a master record. A consultation list of accounts fills a detail
 * card, where the description and the print flag can be edited and saved. New records come from
 * the "_getNewAccounts" command on Master, with id_Master taken from the selection of
 * "dbl_Master". The description box is kept in a field so that code outside this form can reach it
 * through its getter.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.Accounts;
import com.zendelio.data.accounting.Master;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

public class FrmAccounts extends INStandardDataForm
{  
    /**
     * Assigned only in initComponent, so the getter returns null until the form is initialised.
     */
    INDataEntryBox description;
    
    public INDataEntryBox getDescription() {
        return description;
    }
    
    /**
     * Initialises with a null request and a null session, unlike FrmFirst_Note.getNewIstance,
     * which passes both on.
     */
    public static FrmAccounts getNewIstance()
    {
        FrmAccounts frm = new FrmAccounts();
        frm.initComponent(null, null);
        return frm;
    }
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        // The title text comes from the alias name of the description box of a form returned by
        // FrmMaster.getNewInstance().
        setTitle("Conto di - > @" + FrmMaster.getNewInstance().getDescription().getAliasName());
        setDimension(1000, 700);
        setDialogFrame(true);
        
        // Names the key id_Accounts and pairs the field id_Master with the list "dbl_Master". The
        // new-record command repeats this pairing as id_Master=@dbl_Master, so both must use the
        // same list name.
        INDataSource datasource = new INDataSource(Accounts.class, "id_Accounts","id_Master","dbl_Master");
        datasource.setDataSourceClassNameForUpdate(Accounts.class);
        datasource.setNewRecordCommand(Master.class,"_getNewAccounts","id_Master=@dbl_Master");
        // The list is given the detail card, which is the card that row selection fills.
        INDBList list = new INDBList("dbl_Accounts",datasource,this.getCard_detail());
        list.AddDBListColumn("Codice Conto", "fullPathAccount", INDBListColumnType.TEXT);
        list.AddDBListColumn("Descrizione Conto", "description", INDBListColumnType.TEXT);
        list.AddDBListColumn("Stampa", "print", INDBListColumnType.BOOLEAN);
        list.setHeight(450);
        getCard_consultation().AddComponents(list);
        
        
        INDataSource datascheda = new INDataSource(Accounts.class);
        getCard_detail().setDataSource(datascheda);
        // Code and full code share grid row 0 and are read-only, so only the description and the
        // print flag in row 1 can be edited.
        INDataEntryBox code = (INDataEntryBox) getCard_detail().AddNewDataEntryBox("Code", "cod_Accounts", 0, 0);
        code.setEditableBox(false);
        INDataEntryBox full_code = (INDataEntryBox) getCard_detail().AddNewDataEntryBox("Full Code", "fullPathAccount", 0, 0);
        full_code.setEditableBox(false);
        description = (INDataEntryBox) getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 1);
        INCheckBox print = (INCheckBox) getCard_detail().AddNewDataBox(INCheckBox.class,"Stampa", "print",0, 1);
        
        INButton bt_SubAccounts = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_Accounts", 0, 2);
        bt_SubAccounts.setText("Sotto Conto");
        bt_SubAccounts.setBackgroundColor("#85c997");
        // Opens FrmSubAccounts from the detail card.
        bt_SubAccounts.setActionEvent(new INActionEvt_ShowComponent(FrmSubAccounts.class));
        
        INButton bt_salva = (INButton) getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva", 0, 3);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(Accounts.class));
        
        // Row 3 holds only the Save button, which is pushed to the right.
        this.getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
    }
}
