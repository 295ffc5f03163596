/*
 * Holder of three string values whose setters and getters store and return them unchanged.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class SatinalmaDetayList {
    private String acik;
    private String obr;
    private String omik;

    public String getacik() {
        return acik;
    }

    public String getobr() {
        return obr;
    }

    public String getomik() {
        return omik;
    }

    public void setacik(final String acik) {
        this.acik = acik;
    }

    public void setobr(final String obr) {
        this.obr = obr;
    }

    public void setomik(final String omik) {
        this.omik = omik;
    }
}
