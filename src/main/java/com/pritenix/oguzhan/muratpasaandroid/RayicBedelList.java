/*
 * Plain holder for one row of the value query reply: MyAsyncTask fills each field from the JSON
 * key of the same name and adds the row to rayicList.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class RayicBedelList {
    private String sulak;
    private String kirac;
    private String kurak;
    private String taban;
    private String rayic;
    private String xxxxsokadi;
    /**
     * An Integer, but when filled from optInt it is never null, and it is 0 when the key is
     * missing.
     */
    private Integer sok;

    public String getKirac() {
        return kirac;
    }

    public String getKurak() {
        return kurak;
    }

    public String getRayic() {
        return rayic;
    }

    public Integer getSok() {
        return sok;
    }

    public String getSulak() {
        return sulak;
    }

    public String getTaban() {
        return taban;
    }

    public String getXxxxsokadi() {
        return xxxxsokadi;
    }

    public void setKirac(final String kirac) {
        this.kirac = kirac;
    }

    public void setKurak(final String kurak) {
        this.kurak = kurak;
    }

    public void setRayic(final String rayic) {
        this.rayic = rayic;
    }

    public void setSok(final Integer sok) {
        this.sok = sok;
    }

    public void setSulak(final String sulak) {
        this.sulak = sulak;
    }

    public void setTaban(final String taban) {
        this.taban = taban;
    }

    public void setXxxxsokadi(final String xxxxsokadi) {
        this.xxxxsokadi = xxxxsokadi;
    }
}
