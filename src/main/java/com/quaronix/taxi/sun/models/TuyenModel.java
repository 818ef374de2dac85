/*
 * A mutable route record with no constructor; callers fill it field by field through setters, and
 * readers get back the name and the two limits.
 */
package com.quaronix.taxi.sun.models;

/**
 * A fixed route: its name, order, car type, and its km and one-way hour limits.
 */
public class TuyenModel {
    private int IdTuyen;
    private String TenTuyen;
    private int Sothutu;
    private String LoaiXe;
    private double KmKhongChe;
    /**
     * Both limits are doubles, so fractional values such as 1.5 hours are kept exactly as they
     * were set.
     */
    private double ThoiGianKhongChe1Chieu;

    public void setIdTuyen(int idTuyen) {
        IdTuyen = idTuyen;
    }

    public String getTenTuyen() {
        return TenTuyen;
    }

    public void setTenTuyen(String tenTuyen) {
        TenTuyen = tenTuyen;
    }

    public void setSothutu(int sothutu) {
        Sothutu = sothutu;
    }

    public void setLoaiXe(String loaiXe) {
        LoaiXe = loaiXe;
    }

    public double getKmKhongChe() {
        return KmKhongChe;
    }

    public void setKmKhongChe(double kmKhongChe) {
        KmKhongChe = kmKhongChe;
    }

    public double getThoiGianKhongChe1Chieu() {
        return ThoiGianKhongChe1Chieu;
    }

    public void setThoiGianKhongChe1Chieu(double thoiGianKhongChe1Chieu) {
        ThoiGianKhongChe1Chieu = thoiGianKhongChe1Chieu;
    }
}
