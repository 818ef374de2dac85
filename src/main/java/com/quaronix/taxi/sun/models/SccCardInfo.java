/*
 * Pairs the result of a card check with the request body that produced it. The money value is the
 * only one that can change after construction.
 */
package com.quaronix.taxi.sun.models;

import com.quaronix.taxi.sun.networking.model.BodySCCRequest;

/**
 * An SCC card saved on the device, with the QR content it was checked with.
 */
public class SccCardInfo {
    private String mIdCard;
    private double mMoney;
    private String mThoiHan;
    private String mMessage;
    private BodySCCRequest bodyRequest;

    public SccCardInfo(String idCard, double money, String thoiHan, String message, BodySCCRequest bodyRequest) {
        this.mIdCard = idCard;
        this.mMoney = money;
        this.mThoiHan = thoiHan;
        this.mMessage = message;
        this.bodyRequest = bodyRequest;
    }

    public String getmIdCard() {
        return mIdCard;
    }

    public double getmMoney() {
        return mMoney;
    }

    /**
     * A new balance replaces mMoney, while the id, the limit, the message and the request stay as
     * they were built.
     */
    public void setmMoney(double money) {
        this.mMoney = money;
    }

    public String getmThoiHan() {
        return mThoiHan;
    }

    public String getmMessage() {
        return mMessage;
    }

    public BodySCCRequest getBodyRequest() {
        return bodyRequest;
    }
}
