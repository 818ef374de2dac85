/*
 * Mutable holder for one booking's state: an id, pickup and destination points with their
 * addresses and latch flags, a job status code, price and distance text, and a separate group of
 * _BGT values with their own flag. Every member is a plain getter or setter over one private field
 * with no validation and no derived values, so callers may set fields in any order but must fill
 * each one they later read.
 */
package com.quaronix.taxi.sun.models;

public class BookStatusModel {
    private String idBook;
    /**
     * Defaults to false; unlike the other booleans its getter is getFirstUsing rather than an
     * is-prefixed name.
     */
    private boolean firstUsing;
    /**
     * The coordinates are primitive doubles, so a point that was never set reads as 0.0 rather
     * than null, and callers cannot tell an unset point from a real zero.
     */
    private double lat_pickup;
    private double lng_pickup;
    private double lat_dest;
    private double lng_dest;
    private String token;
    private String dateBooking;
    private String address_pickup;
    private String address_dest;
    /**
     * Both latch flags default to false; the getters keep the "is" prefix, while the setters drop
     * it (setLatchedPickup, setLatchedDest).
     */
    private boolean isLatchedPickup;
    private boolean isLatchedDest;
    /**
     * A raw int with no range check; it reads as 0 until set.
     */
    private int jobStatus;
    /**
     * Price and distance are kept as Strings, unlike the double price and distance in
     * CuocDatHenModel, so any parsing or formatting is up to the caller.
     */
    private String price;
    private String distance;

    /**
     * The _BGT fields are independent of the booking fields above: setting isBGT neither fills nor
     * clears them, and the doubles stay 0.0 until set.
     */
    private boolean isBGT;
    private double giaTien_BGT;
    private double tienVuotTrenKm_BGT;
    private double kmKhongChe_BGT;
    private double timeKhongChe_BGT;
    private String tenTuyenCoDinh_BGT;

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int JobStatus) {
        this.jobStatus = JobStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress_pickup() {
        return address_pickup;
    }

    public void setAddress_pickup(String Address_pickup){
        this.address_pickup = Address_pickup;
    }

    public String getAddress_dest(){
        return address_dest;
    }

    public void setAddress_dest(String address_dest) {
        this.address_dest = address_dest;
    }

    public boolean isLatchedPickup() {
        return isLatchedPickup;
    }

    public void setLatchedPickup(boolean latchedPickup) {
        isLatchedPickup = latchedPickup;
    }

    public boolean isLatchedDest() {
        return isLatchedDest;
    }

    public void setLatchedDest(boolean latchedDest) {
        isLatchedDest = latchedDest;
    }

    public String getDateBooking() {
        return dateBooking;
    }

    public void setDateBooking(String DateBooking) {
        this.dateBooking = DateBooking;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String Token) {
        this.token = Token;
    }

    public String getIdBook() {
        return idBook;
    }

    public void setIdBook(String IdBook) {
        this.idBook = IdBook;
    }

    public double getLat_pickup() {
        return lat_pickup;
    }

    public void setLat_pickup(double Lat_pickup) {
        this.lat_pickup = Lat_pickup;
    }

    public double getLng_pickup() {
        return lng_pickup;
    }

    public void setLng_pickup(double Lng_pickup) {
        this.lng_pickup = Lng_pickup;
    }

    public double getLat_dest() {
        return lat_dest;
    }

    public void setLat_dest(double lat_dest) {
        this.lat_dest = lat_dest;
    }

    public double getLng_dest() {
        return lng_dest;
    }

    public void setLng_dest(double lng_dest) {
        this.lng_dest = lng_dest;
    }

    public boolean getFirstUsing() {
        return firstUsing;
    }

    public void setFirstUsing(boolean FirstUsing) {
        this.firstUsing = FirstUsing;
    }

    /**
     * Bean-style accessors for a boolean property named BGT: isBGT() reads it and setBGT(boolean)
     * writes it, while the field itself keeps the is prefix.
     */
    public boolean isBGT() {
        return isBGT;
    }

    public void setBGT(boolean BGT) {
        isBGT = BGT;
    }

    public double getGiaTien_BGT() {
        return giaTien_BGT;
    }

    public void setGiaTien_BGT(double giaTien_BGT) {
        this.giaTien_BGT = giaTien_BGT;
    }

    public double getTienVuotTrenKm_BGT() {
        return tienVuotTrenKm_BGT;
    }

    public void setTienVuotTrenKm_BGT(double tienVuotTrenKm_BGT) {
        this.tienVuotTrenKm_BGT = tienVuotTrenKm_BGT;
    }

    public double getKmKhongChe_BGT() {
        return kmKhongChe_BGT;
    }

    public void setKmKhongChe_BGT(double kmKhongChe_BGT) {
        this.kmKhongChe_BGT = kmKhongChe_BGT;
    }

    public double getTimeKhongChe_BGT() {
        return timeKhongChe_BGT;
    }

    public void setTimeKhongChe_BGT(double timeKhongChe_BGT) {
        this.timeKhongChe_BGT = timeKhongChe_BGT;
    }

    public String getTenTuyenCoDinh_BGT() {
        return tenTuyenCoDinh_BGT;
    }

    public void setTenTuyenCoDinh_BGT(String tenTuyenCoDinh_BGT) {
        this.tenTuyenCoDinh_BGT = tenTuyenCoDinh_BGT;
    }
}
