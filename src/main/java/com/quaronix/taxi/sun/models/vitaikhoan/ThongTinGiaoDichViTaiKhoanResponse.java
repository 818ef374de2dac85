/*
 * A read-only transaction filled by deserialization and sorted by time; ThongTinGiaoDichAdapter
 * shows its time, text, amount and balance.
 */
package com.quaronix.taxi.sun.models.vitaikhoan;

import android.support.annotation.NonNull;

/**
 * One wallet transaction. Its natural order is by TimeUpdate ("yyyy-MM-ddTHH:mm:ss"), oldest first.
 */
public class ThongTinGiaoDichViTaiKhoanResponse implements Comparable<ThongTinGiaoDichViTaiKhoanResponse> {
    private int Id;
    private String TimeUpdate;
    private String NoiDung;
    private double SoTien;
    private double SoDu;

    public int getId() {
        return Id;
    }

    public String getTimeUpdate() {
        return TimeUpdate;
    }

    public String getNoiDung() {
        return NoiDung;
    }

    public double getSoTien() {
        return SoTien;
    }

    public double getSoDu() {
        return SoDu;
    }

    @Override
    public int compareTo(@NonNull ThongTinGiaoDichViTaiKhoanResponse o) {
        // Plain string order matches time order because every part is zero-padded and fixed-width:
        // "T09:05:00" sorts before "T10:00:00". A null TimeUpdate throws.
        return TimeUpdate.compareTo(o.TimeUpdate);
    }
}
