/*
 * Plain data holder for one car entry: position (lat, lng, angle), rating values (vote_number,
 * vote_avg), and car and contact fields. Each field has one getter and one setter that copy the
 * value unchanged; nothing is computed, checked or shared between instances.
 */
package com.quaronix.taxi.sun.models;

public class CarModel {
    /**
     * Primitive doubles, so an unset position reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String avatar;
    /**
     * Stored exactly as passed; no range check or normalisation is applied.
     */
    private double angle;
    private int vote_number;
    private String name;
    private String phone;
    private int taxi_seat;
    private String taxi_model;
    /**
     * Kept apart from vote_number; nothing here recomputes it or keeps the two consistent, so
     * callers must set both together.
     */
    private double vote_avg;
    private String driverId;
    private int age;
    private String taxi_no;

    public double getAngle() {
        return angle;
    }

    public void setAngle(double Angle) {
        this.angle = Angle;
    }

    public double getVote_avg() {
        return vote_avg;
    }

    public void setVote_avg(double Vote_avg) {
        this.vote_avg = Vote_avg;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double Lng) {
        this.lng = Lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double Lat) {
        this.lat = Lat;
    }

    public int getVote_number() {
        return vote_number;
    }

    public void setVote_number(int Vote_number) {
        this.vote_number = Vote_number;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int Age) {
        this.age = Age;
    }

    public int getTaxi_seat() {
        return taxi_seat;
    }

    public void setTaxi_seat(int Taxi_seat) {
        this.taxi_seat = Taxi_seat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String Phone) {
        this.phone = Phone;
    }

    public String getTaxi_model() {
        return taxi_model;
    }

    public void setTaxi_model(String Taxi_model) {
        // Written without this., which still assigns the field because the parameter name differs
        // in case (Taxi_model against taxi_model).
        taxi_model = Taxi_model;
    }

    public String getTaxi_no() {
        return taxi_no;
    }

    public void setTaxi_no(String Taxi_no) {
        this.taxi_no = Taxi_no;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String DriverId) {
        this.driverId = DriverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String Avatar) {
        this.avatar = Avatar;
    }
}
