package com.quaronix.taxi.sun.models;

public class DetailTuyenModel extends TuyenModel {
    private int Id;
    /**
     * The money and time values are plain doubles, stored as given with no rounding, and they read
     * as 0.0 until set.
     */
    private double Tien2Chieu;
    private double Tien1Chieu;
    private double ThoiGianKhongChe1Chieu;
    private double ThoiGianKhongChe2Chieu;
    private double KmKhongChe;
    private double TienQuaKm;
    /**
     * An int that reads as 0 until set, with no check for negative values.
     */
    private int SoGhe;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSoGhe() {
        return SoGhe;
    }

    public void setSoGhe(int soGhe) {
        SoGhe = soGhe;
    }

    public double getTienQuaKm() {
        return TienQuaKm;
    }

    public void setTienQuaKm(double tienQuaKm) {
        TienQuaKm = tienQuaKm;
    }

    /**
     * Overrides the TuyenModel getter and setter, so callers holding a TuyenModel reference read
     * and write this class's field.
     */
    @Override
    public double getThoiGianKhongChe1Chieu() {
        return ThoiGianKhongChe1Chieu;
    }

    @Override
    public void setThoiGianKhongChe1Chieu(double thoiGianKhongChe1Chieu) {
        ThoiGianKhongChe1Chieu = thoiGianKhongChe1Chieu;
    }

    public double getTien1Chieu() {
        return Tien1Chieu;
    }

    public void setTien1Chieu(double tien1Chieu) {
        Tien1Chieu = tien1Chieu;
    }
}
