/*
 * Stand-in for the data-bank module class Municipalities, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati.data.locality;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import java.util.List;

/**
 * Table of the provinces with the region each belongs to, looked up by province abbreviation.
 */
public class Municipalities extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Municipalities = "";

    @INAnnClass(save = "1", type = 2, size = 10, json_Include = "1")
    private String provinceAbbreviation = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String region = "";

    public String getId_Municipalities() {
        return id_Municipalities;
    }

    public void setId_Municipalities(String id_Municipalities) {
        this.id_Municipalities = id_Municipalities;
    }

    public String getProvinceAbbreviation() {
        return provinceAbbreviation;
    }

    public void setProvinceAbbreviation(String provinceAbbreviation) {
        this.provinceAbbreviation = provinceAbbreviation;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /** No other table depends on this one. */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
