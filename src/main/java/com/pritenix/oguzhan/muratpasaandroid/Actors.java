/*
 * Plain holder for one feed row: projeler's background task fills each field from the matching
 * JSON key, ActorAdapter reads the title, short text, date and picture, and a row click copies
 * title, date, picture and detail into extras.
 */
package com.pritenix.oguzhan.muratpasaandroid;

/**
 * One news or project row: title, short text, HTML detail, date and picture URL, all null until
 * set.
 */
public class Actors {

    private String HaberBaslik;
    private String HaberKisatanim;
    private String Detay;
    private String HaberTarihi;
    private String HaberFoto;


    /**
     * Getters return whatever was last set, so a field never set comes back null.
     */
    public String getHaberBaslik() { return this.HaberBaslik; }
    public String getHaberKisatanim() { return this.HaberKisatanim; }
    public String getDetay() { return this.Detay; }
    public String getHaberTarihi() { return this.HaberTarihi; }
    public String getHaberFoto() { return this.HaberFoto; }

    public void setHaberBaslik (String value){this.HaberBaslik = value;}
    public void setHaberKisatanim (String value){this.HaberKisatanim = value;}
    public void setDetay (String value){this.Detay = value;}
    public void setHaberTarihi (String value){this.HaberTarihi = value;}
    public void setHaberFoto (String value){this.HaberFoto = value;}
}
