package com.pritenix.oguzhan.muratpasaandroid;

/**
 * One neighbourhood row: name, id, head, address and phone, all null until set. Muhtar and Adres
 * may carry HTML labels.
 */
public class Data {

    private String Title;
    private String MuhtarlikID;
    private String Muhtar;
    private String Adres;
    private String Telefon;


    public String getTitle() { return this.Title; }
    public String getMuhtarlikID() { return this.MuhtarlikID; }
    public String getMuhtar() { return this.Muhtar; }
    public String getAdres() { return this.Adres; }
    public String getTelefon() { return this.Telefon; }

    public void setTitle (String value){this.Title = value;}
    public void setMuhtarlikID (String value){this.MuhtarlikID = value;}
    public void setMuhtar (String value){this.Muhtar = value;}
    public void setAdres (String value){this.Adres = value;}
    public void setTelefon (String value){this.Telefon = value;}
}
