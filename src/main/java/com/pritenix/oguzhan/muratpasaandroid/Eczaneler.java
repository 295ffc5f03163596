/*
 * Plain data holder for one pharmacy: name, address, phone, latitude and longitude, all strings
 * set through setters. EczaneAdapter reads them to fill a row, and the coordinates reach
 * MapsActivity as text.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class Eczaneler {

    private String EczaneAdi;
    private String Adres;
    private String Telefon;
    private String Enlem;
    private String Boylam;

    public String getEczaneAdi() { return this.EczaneAdi; }
    public String getAdres() { return this.Adres; }
    public String getTelefon() { return this.Telefon; }
    public String getEnlem() { return this.Enlem; }
    public String getBoylam() { return this.Boylam; }

    public void setEczaneAdi (String value) {this.EczaneAdi = value;}
    public void setAdres  (String value){this.Adres = value;}
    public void setTelefon  (String value){this.Telefon = value;}
    public void setEnlem  (String value){this.Enlem = value;}
    public void setBoylam  (String value){this.Boylam = value;}
}
