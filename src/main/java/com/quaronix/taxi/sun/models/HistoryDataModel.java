/*
 * A read-only trip record with getters only, filled by deserialization and read by
 * TripHistoryAdapter. The adapter shows the times and addresses and passes every field on when a
 * row is tapped.
 */
package com.quaronix.taxi.sun.models;

/**
 * One finished trip of the history. Times are "yyyy-MM-ddTHH:mm:ss", distance is in metres and
 * TicketMoney is a percent when TiketIsPercent, else an amount.
 */
public class HistoryDataModel {
    /**
     * The field names are the JSON keys, including case: Id and Bs start upper case while
     * begin_time is lower case. Renaming a field stops its value from being read.
     */
    private int Id;
    private String begin_time;
    private String end_time;
    private DiaDiemModel begin_location;
    private DiaDiemModel end_location;
    /**
     * The pickup point as two numbers, kept apart from begin_location, which holds only address
     * text.
     */
    private double lat_pickup;
    private double lng_pickup;
    private double money;
    private double distance;
    private String driverName;
    private String driverPhone;
    private String taxiId;
    private String Bs;
    private double TicketMoney;
    private boolean TiketIsPercent;
    private int IdBangGiaTuyen;
    private int HinhThucThanhToan;
    private int LoaiCuoc;
    private int PhuPhi;

    public int getId() {
        return Id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public DiaDiemModel getBegin_location() {
        return begin_location;
    }

    public DiaDiemModel getEnd_location() {
        return end_location;
    }

    public double getLat_pickup() {
        return lat_pickup;
    }

    public double getLng_pickup() {
        return lng_pickup;
    }

    public double getMoney() {
        return money;
    }

    public double getDistance() {
        return distance;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getTaxiId() {
        return taxiId;
    }

    public String getBs() {
        return Bs;
    }

    public double getTicketMoney() {
        return TicketMoney;
    }

    public boolean isTiketIsPercent() {
        return TiketIsPercent;
    }

    public int getIdBangGiaTuyen() {
        return IdBangGiaTuyen;
    }

    public int getHinhThucThanhToan() {
        return HinhThucThanhToan;
    }

    public int getLoaiCuoc() {
        return LoaiCuoc;
    }

    public int getPhuPhi() {
        return PhuPhi;
    }
}
