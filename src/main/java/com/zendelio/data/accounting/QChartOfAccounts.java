/*
 * Defines a query view of the whole chart of accounts, flattening each master with its accounts,
 * sub-accounts and details into rows.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QChartOfAccounts extends INQueryView
{
 /**
  * Returns SQL starting from Master, with the master id repeated as id_QChartOfAccounts. Every
  * level is left-joined, so a master with no accounts still yields one row with null child
  * columns. The record_deleted tests are join conditions, not a WHERE clause, so a deleted master
  * still appears, only without children.
  */
 public String getPersonalSQLQuery()
 {
    String sql ="select m.*,\n" +
                                "m.id_Master as id_QChartOfAccounts,\n" +
                                "ac.id_Accounts,\n" +
                                "ac.cod_Accounts,\n" +
                                "ac.description as account_description,\n" +
                                "sac.id_Sub_Accounts,\n" +
                                "sac.cod_Sub_Account,\n" +
                                "sac.description as sub_account_description,\n" +
                                "sac.full_Path_SubAccount,\n" +
                                "sad.cod_Details,\n" +
                                "sad.description as details_description,\n" +
                                "sad.full_Path_Details \n" +
                                "from Master m \n" +
                                "left join Accounts ac on \n" +
                                "ac.id_Master = m.id_Master and ac.record_deleted =false AND m.record_deleted =false\n" +
                                "left join Sub_Accounts sac on \n" +
                                "sac.id_Accounts = ac.id_Accounts and sac.record_deleted =FALSE and ac.record_deleted =False\n" +
                                "left join Sub_Accounts_Details sad on \n" +
                                "sad.id_Sub_Accounts = sac.id_Sub_Accounts  and sad.record_deleted =FALSE ";
     return sql;
 }
}
