/*
 * Holds one record of five strings and the int draid, each with a getter and setter and no checks.
 * quanJin, require_money and quanEndTime stay strings, so any numeric comparison or date check
 * needs parsing by the caller.
 */
package com.galdenia.beans;

public class QuanBean {

    private String quanId;
    private String quanJin;
    private String require_money;
    private String quanEndTime;
    private String vType;
    private int draid;

    /**
     * Arguments are positional and the first five are all Strings, so a swapped pair still
     * compiles. The order matches the field declarations.
     */
    public QuanBean(String quanId, String quanJin, String require_money,
                    String quanEndTime, String vType, int draid) {
        this.quanId = quanId;
        this.quanJin = quanJin;
        this.require_money = require_money;
        this.quanEndTime = quanEndTime;
        this.vType = vType;
        this.draid = draid;
    }

    public String getQuanId() {
        return quanId;
    }

    public void setQuanId(String quanId) {
        this.quanId = quanId;
    }

    public String getQuanJin() {
        return quanJin;
    }

    public void setQuanJin(String quanJin) {
        this.quanJin = quanJin;
    }

    public String getRequire_money() {
        return require_money;
    }

    public void setRequire_money(String require_money) {
        this.require_money = require_money;
    }

    public String getQuanEndTime() {
        return quanEndTime;
    }

    public void setQuanEndTime(String quanEndTime) {
        this.quanEndTime = quanEndTime;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public int getDraid() {
        return draid;
    }

    public void setDraid(int draid) {
        this.draid = draid;
    }
}
