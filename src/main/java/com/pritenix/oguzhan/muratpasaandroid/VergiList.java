/*
 * Plain holder for eight string fields, each read and written through its own getter and setter
 * with no checks or conversion, so a field stays null until its setter is called.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class VergiList {
    /**
     * Every field is a String, so callers do any parsing or formatting of these values themselves.
     */
    private String borc_ode;
    private String borc_top;
    private String borc_zam;
    private String borcseri;
    private String dn;
    private String strh;
    private String xxxxgelir;
    private String yil;

    public String getBorc_ode() {
        return borc_ode;
    }

    public String getBorc_top() {
        return borc_top;
    }

    public String getBorc_zam() {
        return borc_zam;
    }

    public String getBorcseri() {
        return borcseri;
    }
    public String getDn() {
        return dn;
    }

    public String getStrh() {
        return strh;
    }

    public String getXxxxgelir() {
        return xxxxgelir;
    }

    public String getYil() {
        return yil;
    }

    /**
     * Setters only overwrite the field; passing null clears it back to the starting state.
     */
    public void setBorc_ode(String borc_ode) {
        this.borc_ode = borc_ode;
    }

    public void setBorc_top(String borc_top) {
        this.borc_top = borc_top;
    }

    public void setBorc_zam(String borc_zam) {
        this.borc_zam = borc_zam;
    }
    public void setBorcseri(String borcseri) {
        this.borcseri = borcseri;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setStrh(String strh) {
        this.strh = strh;
    }

    public void setXxxxgelir(String xxxxgelir) {
        this.xxxxgelir = xxxxgelir;
    }

    public void setYil(String yil) {
        this.yil = yil;
    }


}
