/*
 * Shows the chart of accounts as three tabs added in this order: master, account and sub-account.
 * Each tab has a consultation panel holding a list and a detail group that the list is bound to.
 * The account data source names id_Master and the list "dbl_master", and the sub-account data
 * source names id_Accounts and "dbl_accounts". These strings must match the names given to the
 * master and account INDBList exactly, or the link breaks. The six cards are created with the form
 * and exposed through getters, and initComponent itself uses those getters to place the lists and
 * to set their detail targets.
 */
package com.zendelio.data.accounting.form;

import com.zendelio.data.accounting.Accounts;
import com.zendelio.data.accounting.Master;
import com.zendelio.data.accounting.Sub_Accounts;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.inceptium.gui.desktop.sstab.INSSTab;

public class FrmChartOfAccounts extends INForm
{
    /**
     * All six cards are final and built when the form is constructed, so their getters never
     * return null, even before initComponent runs.
     */
    private final INPanel card_master_consultation = new INPanel();
    private final INComponentGroup card_master_detail = new INComponentGroup();
    private final INPanel card_accounts_consultation = new INPanel();
    private final INComponentGroup card_accounts_detail = new INComponentGroup();
    private final INPanel card_sub_accounts_consultation = new INPanel();
    private final INComponentGroup card_sub_accounts_detail = new INComponentGroup();
    
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Piano dei Conti");
        setDimension(1100, 650);
        setAliasName("piano dei conti");
        // The form uses a horizontal grid, and the three tabs are added to it in order, so their
        // order on screen follows the order of the AddComponents calls below.
        setComponentLayout(INComponentLayout.HORIZONTAL_GRID);
          
        //master gestisce il master dei Conti
        INSSTab master_inSSTab = new INSSTab();
        master_inSSTab.setText("Mastro");
        master_inSSTab.setAliasName("master");
        card_master_consultation.setTitle("Consultazione");
        card_master_consultation.setComponentDirection(INComponentDirection.CENTER);
        card_master_detail.setTitle("Scheda");
        master_inSSTab.AddComponents(card_master_consultation);
        master_inSSTab.AddComponents(card_master_detail);
        
        AddComponents(master_inSSTab);
        // The master source is built from the class alone, while the account and sub-account
        // sources below also name a key, a parent field and a parent list.
        INDataSource dataSoruceMaster = new INDataSource(Master.class);
        dataSoruceMaster.setDataSourceClassNameForUpdate(Master.class);
        INDBList listMaster = new INDBList("dbl_master", dataSoruceMaster,this.getCard_master_scheda());
        listMaster.AddDBListColumn("Cod_Mastro", "cod_Master", INDBListColumnType.TEXT);
        listMaster.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        listMaster.AddDBListColumn("Tipo", "master_type", INDBListColumnType.TEXT);

        // getCard_master_consultazione returns card_master_consultation, so the master list lands
        // in the first tab.
        getCard_master_consultazione().AddComponents(listMaster);
       
        //accounts gestisce il conto
        INSSTab accounts_inSSTab = new INSSTab();
        accounts_inSSTab.setText("Conto");
        accounts_inSSTab.setAliasName("conto");
        accounts_inSSTab.setComponentDirection(INComponentDirection.CENTER);
        card_accounts_consultation.setTitle("Consultazione");
        card_accounts_consultation.setComponentDirection(INComponentDirection.CENTER);
        card_accounts_detail.setTitle("Scheda");
        accounts_inSSTab.AddComponents(card_accounts_consultation);
        accounts_inSSTab.AddComponents(card_accounts_detail);
        
        AddComponents(accounts_inSSTab);
        // The key is id_Accounts, the parent field id_Master and the parent list "dbl_master", the
        // list created above.
        INDataSource dataSoruceAccounts = new INDataSource(Accounts.class, "id_Accounts", "id_Master", "dbl_master");
        dataSoruceAccounts.setDataSourceClassNameForUpdate(Accounts.class);
        // This list is named "dbl_accounts", which is the parent-list name the sub-account source
        // uses below.
        INDBList listAccounts = new INDBList("dbl_accounts", dataSoruceAccounts,this.getCard_accounts_detail());
        listAccounts.AddDBListColumn("Cod_Conto", "cod_Accounts", INDBListColumnType.TEXT);
        listAccounts.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        listAccounts.AddDBListColumn("Stampa", "show_in_printer", INDBListColumnType.TEXT);
        
        getCard_accounts_consultation().AddComponents(listAccounts);

        //sub_accounts gestisce il sotto conto 
        INSSTab sub_accounts_inSSTab = new INSSTab();
        sub_accounts_inSSTab.setText("Sotto Conto");
        sub_accounts_inSSTab.setAliasName("sotto conto");
        // Unlike the other two tabs, which use CENTER, the sub-account tab is set to RIGHT.
        sub_accounts_inSSTab.setComponentDirection(INComponentDirection.RIGHT);
        card_sub_accounts_consultation.setTitle("Consultazione");
        card_sub_accounts_consultation.setComponentDirection(INComponentDirection.CENTER);
        card_sub_accounts_detail.setTitle("Scheda");
        sub_accounts_inSSTab.AddComponents(card_sub_accounts_consultation);
        sub_accounts_inSSTab.AddComponents(card_sub_accounts_detail);
        
        AddComponents(sub_accounts_inSSTab);
        // The key is id_Sub_Accounts, the parent field id_Accounts and the parent list
        // "dbl_accounts".
        INDataSource dataSoruceSub_Accounts = new INDataSource(Sub_Accounts.class, "id_Sub_Accounts", "id_Accounts", "dbl_accounts");
        dataSoruceSub_Accounts.setDataSourceClassNameForUpdate(Sub_Accounts.class);
        INDBList listSubAccounts = new INDBList("dbl_sub_accounts", dataSoruceSub_Accounts,this.getCard_sub_accounts_detail());
        listSubAccounts.AddDBListColumn("Cod_Sotto Conto", "cod_Sub_Account", INDBListColumnType.TEXT);
        listSubAccounts.AddDBListColumn("Descrizione", "description", INDBListColumnType.TEXT);
        listSubAccounts.AddDBListColumn("Tipo Sotto Conto", "sub_Accounts_Type", INDBListColumnType.TEXT);
            
        getCard_sub_accounts_consultation().AddComponents(listSubAccounts);
    }  

    /**
     * The two master getters are named getCard_master_consultazione and getCard_master_scheda,
     * which differ from their field names. The account and sub-account getters match their fields.
     */
    public INPanel getCard_master_consultazione() {
        return card_master_consultation;
    }

    public INComponentGroup getCard_master_scheda() {
        return card_master_detail;
    }

    public INPanel getCard_accounts_consultation() {
        return card_accounts_consultation;
    }

    public INComponentGroup getCard_accounts_detail() {
        return card_accounts_detail;
    }

    public INPanel getCard_sub_accounts_consultation() {
        return card_sub_accounts_consultation;
    }

    public INComponentGroup getCard_sub_accounts_detail() {
        return card_sub_accounts_detail;
    }
}
