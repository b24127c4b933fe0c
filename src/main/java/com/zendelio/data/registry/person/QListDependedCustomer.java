/*
 * A query view that lists ListDependedPerson links joined with the dependent's description and
 * type, and adds to each row the number of dependents found at each depth, up to eight. For each
 * row, setOtherValueForRecord wraps the row's parent id in a request parameter, calls the
 * web-exposed level method and parses its JSON string into fields level1 to level8. The level
 * method walks the link tree one generation at a time. It counts each person's links through this
 * view and gets the next generation from the ListDependedPerson table via
 * getDependedCustomerLevel.
 */
package com.zendelio.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.httpparameter.INHttpParam;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QListDependedCustomer extends INQueryView {

    @Override
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
        // The base fields are filled first; the level fields are then added to the same record.
        super.setOtherValueForRecord(recordToPut, rs, web_session);
        
        try {
            
            //Get the list of level for the current customer
            INHttpParam param = new INHttpParam();
            param.setHttpParamName("id_CustomersAndSuppliers");
            param.setValue(rs.getString("id_CustomersAndSuppliers"));
            
            // Builds the same parameter shape a web call would send, so row filling and web calls
            // share one code path.
            INHttpRequestParams reqparam = new INHttpRequestParams("");
            reqparam.getHttpParamsList().add(param);
            
            String levels = _getLevelDependedFromCusID(reqparam, web_session);
            // If the level method returned "[]" after an SQL error, this parse throws
            // JSONException; it is caught below and the row gets no level fields.
            org.json.JSONObject json = new org.json.JSONObject(levels);
            
                recordToPut.put("level1", json.getNumber("level_1"));
                recordToPut.put("level2", json.getNumber("level_2"));
                recordToPut.put("level3", json.getNumber("level_3"));
                recordToPut.put("level4", json.getNumber("level_4"));
                recordToPut.put("level5", json.getNumber("level_5"));
                recordToPut.put("level6", json.getNumber("level_6"));
                recordToPut.put("level7", json.getNumber("level_7"));
                recordToPut.put("level8", json.getNumber("level_8"));
            
        } catch (SQLException | UnsupportedEncodingException | org.json.JSONException ex) {
            Logger.getLogger(QListDependedCustomer.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * The view id is the link id, so each link is one row. Both record_deleted checks sit in the
     * ON clause of a left join, so they never drop link rows; they only decide whether the person
     * columns are filled or null.
     */
    public String getPersonalSQLQuery() {

        //The view id is the ListDependedPerson id, joined with the person description and type
        String q = "Select ldp.id_ListDependedPerson as id_QListDependedCustomer, ldp.*,\n"
                + "cas.personFullDescription,\n"
                + "cas.personType\n"
                + "From " + " ListDependedPerson ldp\n"
                + "left join CustomersAndSuppliers cas on ((ldp.personCode = cas.personCode)\n"
                + "and cas.record_deleted = false and ldp.record_deleted = false)";

        return q;
    }

    /**
     * Returns a JSON object with keys level_1 to level_8, or "[]" if a database query fails. It
     * reads only the id_CustomersAndSuppliers parameter.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getLevelDependedFromCusID(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {

        try {
            
            //Declare the variabiles
            int support = 0;
            // Level 1 is always 1, the starting person alone.
            int level_1 = 1;
            int level_2 = 0;
            int level_3 = 0;
            int level_4 = 0;
            int level_5 = 0;
            int level_6 = 0;
            int level_7 = 0;
            int level_8 = 0;
            
            //Get the CustomersAndSuppliers ID from which the function will start
            String str_id_CustomersAndSuppliers = param.getNoNullParamValue("id_CustomersAndSuppliers");

            List<CustomersAndSuppliers> listPerson = new ArrayList<CustomersAndSuppliers>();
            List<CustomersAndSuppliers> listPersonForSupport = new ArrayList<CustomersAndSuppliers>();
            List<CustomersAndSuppliers> listPersonForSwitch = new ArrayList<CustomersAndSuppliers>();

            // Worked trace: A links to B and C, B links to D and E, and C has none. Depth 2 counts
            // 2 links for A and sets the list to [B, C]. Depth 3 adds 2 for B and 0 for C, so
            // level_3 = 2, and the list becomes [D, E]. No visited set is kept, so a person
            // reached by two paths, or through a loop, is counted on each pass. The fixed bound of
            // eight ends the walk.
            for (int depthLevel = 2; depthLevel <= 8; depthLevel++) {

                if (depthLevel == 2) {

                    try (PreparedStatement st = session.getCnn_sql().prepareStatement("select COUNT(qdc.personCode) as Livello\n"
                            + "from QListDependedCustomer qdc\n"
                            + "where qdc.id_CustomersAndSuppliers = ? and record_deleted = false")) {
                        st.setString(1, str_id_CustomersAndSuppliers);

                        try (ResultSet rs = st.executeQuery()) {

                            if (rs.next()) {
                                level_2 = rs.getInt("Livello");
                                support = 0;
                            }
                        }
                    }

                    // Counts come from the view, but the next generation holds only links whose
                    // personCode matches a person. A link with no person still counts here but
                    // adds no children later.
                    listPerson = getDependedCustomerLevel(session, str_id_CustomersAndSuppliers);

                } else {

                    for (CustomersAndSuppliers person : listPerson) {

                        listPersonForSupport.clear();

                        try (PreparedStatement st = session.getCnn_sql().prepareStatement("select COUNT(qdc.personCode) as Livello\n"
                                + "from QListDependedCustomer qdc\n"
                                + "where qdc.id_CustomersAndSuppliers = ? and record_deleted = false")) {
                            st.setString(1, person.getId_CustomersAndSuppliers());

                            try (ResultSet rs = st.executeQuery()) {

                                if (rs.next()) {
                                    // support adds up the counts of every person in the current
                                    // generation; it is reset after each level is stored.
                                    support = support + rs.getInt("Livello");
                                }
                            }
                        }

                        listPersonForSupport = getDependedCustomerLevel(session, person.getId_CustomersAndSuppliers());

                        for (CustomersAndSuppliers customersAndSuppliers : listPersonForSupport) {
                            listPersonForSwitch.add(customersAndSuppliers);
                        }

                    }

                    // The gathered children become the next generation. The switch list is cleared
                    // so they are not carried into the following level.
                    listPerson.clear();

                    for (CustomersAndSuppliers customersAndSuppliers : listPersonForSwitch) {
                        listPerson.add(customersAndSuppliers);
                    }

                    listPersonForSwitch.clear();

                    // Depth 2 is handled above, so only depths 3 to 8 reach this switch.
                    switch (depthLevel) {
                        case 3:
                            level_3 = support;
                            support = 0;
                            break;

                        case 4:
                            level_4 = support;
                            support = 0;
                            break;

                        case 5:
                            level_5 = support;
                            support = 0;
                            break;

                        case 6:
                            level_6 = support;
                            support = 0;
                            break;

                        case 7:
                            level_7 = support;
                            support = 0;
                            break;

                        case 8:
                            level_8 = support;
                            support = 0;
                            break;
                    }

                    
                }

            }

            // The JSON is built by hand; every value is an int, so no quoting is needed.
            return "{\"level_1\":" + level_1 + ", \"level_2\":" + level_2 + ", \"level_3\":" + level_3 + "" +
                    ", \"level_4\":" + level_4 + ", \"level_5\":" + level_5 + ", \"level_6\":" + level_6 +
                    ", \"level_7\":" + level_7 + ", \"level_8\":" + level_8 + "}";

        } catch (SQLException ex) {
            Logger.getLogger(QListDependedCustomer.class.getName()).log(Level.SEVERE, null, ex);
            return "[]";
        }

    }

    //Retrieves the related customers, who is dependent on the person passed as input
    private List<CustomersAndSuppliers> getDependedCustomerLevel(INWebSession session, String id_CustomersAndSuppliers) {

        // Codes are all read and the statement is closed before the per-code person lookups run on
        // the same connection. Codes with no matching person are skipped.
        try {

            List<CustomersAndSuppliers> listCus = new ArrayList<CustomersAndSuppliers>();
            List<String> personCodes = new ArrayList<String>();
            try (PreparedStatement st = session.getCnn_sql().prepareStatement("select ldp.personCode\n"
                    + "from ListDependedPerson ldp\n"
                    + "where ldp.id_CustomersAndSuppliers = ? and ldp.record_deleted = false")) {
                st.setString(1, id_CustomersAndSuppliers);
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        personCodes.add(rs.getString("personCode"));
                    }
                }
            }
            for (String personCode : personCodes) {
                CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "personCode", personCode);
                if (person != null) {
                    listCus.add(person);
                }
            }
            return listCus;

        } catch (Exception ex) {
            Logger.getLogger(QListDependedCustomer.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after an exception is logged, so callers get an empty generation instead of
        // an error.
        return new ArrayList<CustomersAndSuppliers>();
    }

}
