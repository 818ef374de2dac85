/*
 * One scheduled booking: an id, pickup and destination DiaDiemModel values, vehicle details, two
 * time strings, distance, price and a status code. Only the id comes from the constructor; every
 * other field keeps its default until a setter fills it. Instances order themselves by
 * thoiGianDatHen through compareTo, so sorting a list of them or placing them in a TreeSet
 * arranges them by that text.
 */
package com.quaronix.taxi.sun.models;

import android.support.annotation.NonNull;

public class CuocDatHenModel implements Comparable<CuocDatHenModel> {
    private String idCuoc;
    private DiaDiemModel diemDon;
    private DiaDiemModel diemDen;
    private String model;
    private int soCho;
    private String tenLoaiXe;
    private String thoiGianDatHen;
    private String thoiGianDon;
    private double distance;
    private double price;

    /**
     * These codes are instance fields rather than static, so each object carries its own copy and
     * they can only be read through an instance. The values are not contiguous: 2 to 5 and 8 are
     * not used.
     */
    public final int STATUS_WAIT = 0;                       //lịch đã đặt thành công
    public final int STATUS_XE_NHAN_DIEM = 1;               //Lịch đã cấp cho tài xế
    public final int STATUS_XE_BAT_DAU_CHAY = 6;            //Lịch đẫ bắt đầu được chở khách
    public final int STATUS_HOAN_TAT_CUOC = 7;              //Lịch trình hoàn tât
    public final int STATUS_KHACH_HANG_HUY = 9;             //Khách hàng gọi hủy
    public final int STATUS_TAI_XE_HUY = 10;                //Tài xế hủy vì lý do nào đó

    /**
     * Starts at 0, which equals STATUS_WAIT; setStatusScheduleBook accepts any int, not only the
     * codes listed above.
     */
    private int statusScheduleBook = 0;

    /**
     * The only constructor, so every instance needs an id at creation; a null id is still
     * accepted.
     */
    public CuocDatHenModel(String idCuoc) {
        this.idCuoc = idCuoc;
    }

    public String getIdCuoc() {
        return idCuoc;
    }

    public void setIdCuoc(String idCuoc) {
        this.idCuoc = idCuoc;
    }

    public DiaDiemModel getDiemDon() {
        return diemDon;
    }

    public void setDiemDon(DiaDiemModel diemDon) {
        this.diemDon = diemDon;
    }

    public DiaDiemModel getDiemDen() {
        return diemDen;
    }

    public void setDiemDen(DiaDiemModel diemDen) {
        this.diemDen = diemDen;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getSoCho() {
        return soCho;
    }

    public void setSoCho(int soCho) {
        this.soCho = soCho;
    }

    public String getTenLoaiXe() {
        return tenLoaiXe;
    }

    public void setTenLoaiXe(String tenLoaiXe) {
        this.tenLoaiXe = tenLoaiXe;
    }

    public String getThoiGianDatHen() {
        return thoiGianDatHen;
    }

    public void setThoiGianDatHen(String thoiGianDatHen) {
        this.thoiGianDatHen = thoiGianDatHen;
    }

    public String getThoiGianDon() {
        return thoiGianDon;
    }

    public void setThoiGianDon(String thoiGianDon) {
        this.thoiGianDon = thoiGianDon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatusScheduleBook() {
        return statusScheduleBook;
    }

    public void setStatusScheduleBook(int statusScheduleBook) {
        this.statusScheduleBook = statusScheduleBook;
    }

    @Override
    public int compareTo(@NonNull CuocDatHenModel o) {
        return this.getThoiGianDatHen().compareTo(o.getThoiGianDatHen());
    }
}
