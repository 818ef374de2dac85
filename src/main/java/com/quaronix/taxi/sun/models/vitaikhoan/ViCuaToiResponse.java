/*
 * Read-only wallet data filled by deserialization; every value comes back from its getter exactly
 * as received.
 */
package com.quaronix.taxi.sun.models.vitaikhoan;

/**
 * The user's wallet: balance, type (0 prepaid, 1 postpaid), customer code and debt.
 */
public class ViCuaToiResponse {
    private double SoTien;
    /**
     * Kept as the raw int; nothing here maps it to a name or checks its range.
     */
    private int Type;
    private String MaCode;
    private double GioiHanGhiNo;
    private double SoTienDaNo;
    private String Message;

    public double getSoTien() {
        return SoTien;
    }

    public int getType() {
        return Type;
    }

    public String getMaCode() {
        return MaCode;
    }

    public double getGioiHanGhiNo() {
        return GioiHanGhiNo;
    }

    public double getSoTienDaNo() {
        return SoTienDaNo;
    }

    public String getMessage() {
        return Message;
    }
}
