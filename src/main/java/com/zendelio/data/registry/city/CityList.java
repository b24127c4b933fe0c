/*
 * Stores one city row: name, postal code, province and nation, each as a persisted string field.
 * Only cityName and capCode are marked as searchable, so lookups find a city by name or by CAP,
 * and the other two values come along from the chosen row.
 */
package com.zendelio.data.registry.city;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.List;

/**
 * A city with its postal code, province and nation: the pick list that fills a contact's
 * residence city, CAP, province and nation.
 */
public class CityList extends INBaseRecord {

    /**
     * The record key, starting empty.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_CityList = "";

    /**
     * Searchable, along with capCode, so a city can be found by typing its name.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1", search_Include = true)
    private String cityName = "";

    /**
     * Sized at 50, smaller than the name fields, and searchable so a CAP typed alone finds its
     * city.
     */
    @INAnnClass(save = "1", type = 2, size = 50, json_Include = "1", search_Include = true)
    private String capCode = "";

    /**
     * Not searchable; it is read from the row once a city is chosen.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String provinceName = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String nationalName = "";

    public String getId_CityList() {
        return id_CityList;
    }

    public void setId_CityList(String id_CityList) {
        this.id_CityList = id_CityList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCapCode() {
        return capCode;
    }

    public void setCapCode(String capCode) {
        this.capCode = capCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getNationalName() {
        return nationalName;
    }

    public void setNationalName(String nationalName) {
        this.nationalName = nationalName;
    }

    /**
     * Returns null rather than a list of classes.
     */
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
