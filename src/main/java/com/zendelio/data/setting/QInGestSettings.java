package com.zendelio.data.setting;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QInGestSettings extends INQueryView {

    /**
     * Settings rows from INLocalStorageData written by com.zendelio classes with user_access true,
     * with their id exposed as id_QInGestSettings.
     */
    public String getPersonalSQLQuery() {
        String sql = "select *, id_INLocalStorageData as id_QInGestSettings "
                + "from INLocalStorageData where writingClass like 'com.zendelio.%' and user_access=true";
        return sql;
    }

    public int getOrder() {
        return 10;
    }

}
