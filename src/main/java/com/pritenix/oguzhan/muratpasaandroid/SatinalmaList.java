/*
 * Holder of string values with plain getters and setters that store and return them unchanged.
 * Accessor names mix capitalised and lowercase forms, such as getKod and getaciklama, so callers
 * must use each name exactly as written.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class SatinalmaList {
    private String aciklama;
    private String kod;
    private String kodt;
    private String nitelik;
    private String onayno;
    private String onaytrh;
    private String xxxxdurum;
    private String xxxxmd;

    public String getKod() {
        return kod;
    }

    public String getKodt() {
        return kodt;
    }

    public String getaciklama() {
        return aciklama;
    }

    public String getnitelik() {
        return nitelik;
    }

    public String getonayno() {
        return onayno;
    }

    public String getonaytrh() {
        return onaytrh;
    }

    public String getxxxxmd() {
        return xxxxmd;
    }

    public void setKod(final String kod) {
        this.kod = kod;
    }

    public void setKodt(final String kodt) {
        this.kodt = kodt;
    }

    public void setaciklama(final String aciklama) {
        this.aciklama = aciklama;
    }

    public void setnitelik(final String nitelik) {
        this.nitelik = nitelik;
    }

    public void setonayno(final String onayno) {
        this.onayno = onayno;
    }

    public void setonaytrh(final String onaytrh) {
        this.onaytrh = onaytrh;
    }

    public void setxxxxmd(final String xxxxmd) {
        this.xxxxmd = xxxxmd;
    }
}
