/*
 * Extends RealmObject, so Realm persists each of these fields and instances read from a Realm are
 * managed by it. Access goes through getters and setters that each copy one field without checks.
 */
package com.quaronix.taxi.sun.models;

import io.realm.RealmObject;

public class CarItemRealm extends RealmObject {
    private int Id;
    private String Name;
    /**
     * Declared as Integer, so unlike the int fields it can be null both before it is set and when
     * stored; unboxing getNumberOrder() into an int throws NullPointerException in that case.
     */
    private Integer NumberOrder;
    private String CarType;
    private String CarTypeName;
    private int CountSeat;
    private boolean IsKhongMao;
    private String LoaiTru;
    private String Description;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getNumberOrder() {
        return NumberOrder;
    }

    public void setNumberOrder(Integer NumberOrder) {
        this.NumberOrder = NumberOrder;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.CarTypeName = CarTypeName;
    }

    public int getCountSeat() {
        return CountSeat;
    }

    public void setCountSeat(int CountSeat) {
        this.CountSeat = CountSeat;
    }

    /**
     * The boolean IsKhongMao is exposed as isKhongMao() and setKhongMao, with the Is prefix
     * dropped from the accessor names.
     */
    public boolean isKhongMao() {
        return IsKhongMao;
    }

    public void setKhongMao(boolean khongMao) {
        IsKhongMao = khongMao;
    }

    public String getLoaiTru() {
        return LoaiTru;
    }

    public void setLoaiTru(String loaiTru) {
        LoaiTru = loaiTru;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
