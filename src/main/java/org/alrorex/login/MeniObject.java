/*
 * A mutable holder for seven text fields of a menu entry plus a boolean activation flag, set
 * through setters or from a string array.
 */
package org.alrorex.login;

public final class MeniObject {

    private String nivoMeni;
    private String nazivMeni;
    private String podMeni;
    private String aktivan;
    private String opisMeni;
    private String meniTabela;
    private String meniForma;
    /**
     * Not filled from the array. Both constructors leave it false until setAktivacija is called.
     */
    private boolean aktivacija;

    public MeniObject() {
    }

    /**
     * Needs at least seven elements, in the order level, name, submenu, active, description,
     * table, form. A shorter array throws ArrayIndexOutOfBoundsException, and extra elements are
     * ignored.
     */
    public MeniObject(String[] prvi) {
        setNivoMeni(prvi[0]);
        setNazivMeni(prvi[1]);
        setPodMeni(prvi[2]);
        setAktivan(prvi[3]);
        setOpisMeni(prvi[4]);
        setMeniTabela(prvi[5]);
        setMeniForma(prvi[6]);
        setAktivacija(false);
    }

    public String getNivoMeni() {
        return nivoMeni;
    }

    public String getNazivMeni() {
        return nazivMeni;
    }

    public String getPodMeni() {
        return podMeni;
    }

    public String getAktivan() {
        return aktivan;
    }

    public String getOpisMeni() {
        return opisMeni;
    }

    public String getMeniTabela() {
        return meniTabela;
    }

    public String getMeniForma() {
        return meniForma;
    }

    public boolean getAktivacija() {
        return aktivacija;
    }

    public void setNivoMeni(String nivo) {
        this.nivoMeni = nivo;
    }

    public void setNazivMeni(String naziv) {
        this.nazivMeni = naziv;
    }

    public void setPodMeni(String pod) {
        this.podMeni = pod;
    }

    public void setAktivan(String aktiv) {
        this.aktivan = aktiv;
    }

    public void setOpisMeni(String opis) {
        this.opisMeni = opis;
    }

    public void setMeniTabela(String tab) {
        this.meniTabela = tab;
    }

    public void setMeniForma(String forma) {
        this.meniForma = forma;
    }

    public void setAktivacija(boolean flag) {
        this.aktivacija = flag;
    }
}
