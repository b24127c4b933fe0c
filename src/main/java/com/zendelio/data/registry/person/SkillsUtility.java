/*
 * Looks up skill records through a session, by the owning person's id.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;

public class SkillsUtility {

    INWebSession session;

    public SkillsUtility(INWebSession session) {
        this.session = session;
    }

    public static SkillsUtility getNewInstance(INWebSession session) {
        return new SkillsUtility(session);
    }
    
    /**
     * Matches on the person id, which several skill rows can share, but returns the single record
     * the factory yields rather than a list.
     */
    public SkillsManagement getSkillListFromPersonID(String id_CustomersAndSuppliers){
        SkillsManagement skillList = (SkillsManagement)INFactoryRecords.getNewIstance(session, true).getSingleRecordObject(session.getCnn_sql(), SkillsManagement.class, "id_CustomersAndSuppliers", id_CustomersAndSuppliers);
        return skillList;
    }
}
