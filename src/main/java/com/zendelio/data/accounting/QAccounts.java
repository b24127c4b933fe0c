/*
 * Defines a query view listing accounts together with their sub-accounts and sub-account details.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QAccounts extends INQueryView
{
 /**
  * Returns SQL giving one row per detail, with the account id repeated as id_QAccounts. The left
  * joins keep accounts that have no sub-accounts or details, with those columns null. The
  * record_deleted tests sit in the join conditions rather than a WHERE clause, so they drop child
  * columns, not account rows.
  */
 public String getPersonalSQLQuery()
 {
     String sql ="select ac.*,\n" +
                                "ac.id_Accounts as id_QAccounts,\n" +
                                "sac.id_Sub_Accounts,\n" +
                                "sac.cod_Sub_Account,\n" +
                                "sac.description as sub_account_description,\n" +
                                "sac.full_Path_SubAccount,\n" +
                                "sad.cod_Details,\n" +
                                "sad.description as details_description,\n" +
                                "sad.full_Path_Details \n" +
                                "from Accounts ac\n" +
                                "left join Sub_Accounts sac on \n" +
                                "sac.id_Accounts = ac.id_Accounts and sac.record_deleted =FALSE and ac.record_deleted =FALSE \n" +
                                "left join Sub_Accounts_Details sad on \n" +
                                "sad.id_Sub_Accounts = sac.id_Sub_Accounts  and sad.record_deleted =FALSE ";
     return sql;
 }
}
