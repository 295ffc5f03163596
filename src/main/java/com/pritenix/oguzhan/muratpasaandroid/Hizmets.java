/*
 * Plain data holder for one service: the unit name and its detail text. Hizmetler fills it from
 * JSON, and HizmetAdapter displays it.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class Hizmets {

    private String BirimAdi;
    private String HizmetDetayi;


    public String getBirimAdi() { return this.BirimAdi; }
    public String getHizmetDetayi() { return this.HizmetDetayi; }

    public void setBirimAdi (String value){this.BirimAdi = value;}
    public void setHizmetDetayi  (String value){this.HizmetDetayi = value;}
}
