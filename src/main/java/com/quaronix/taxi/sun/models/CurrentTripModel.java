package com.quaronix.taxi.sun.models;

/**
 * Holds an Id, CompanyId and Name with one getter and setter each; the ints default to 0 and Name
 * to null.
 */
public class CurrentTripModel {
    private int Id;
    private int CompanyId;
    private String Name;

    public int getId() {
        return Id;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setCompanyId(int companyid) {
        this.CompanyId = companyid;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
