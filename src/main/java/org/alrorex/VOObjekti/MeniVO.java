/*
 * Holds one menu row as plain fields with no checks, so an unset int reads as 0 and an unset
 * String as null. Only meniId, nazivMeni, opisMeni and meniForma have getters; the other fields
 * can be set but not read back through this class.
 */
package org.alrorex.VOObjekti;

/**
 * One row of a menu table.
 */
public class MeniVO {

    /**
     * Each setter stores its argument as given, so a null name or a negative id is kept unchanged.
     */
    private int meniId;
    private String nazivMeni;
    private String opisMeni;
    private String nivoMeni;
    /**
     * aktivan and podMeni are ints, so any int is accepted, not only 0 and 1.
     */
    private int aktivan;
    private int podMeni;
    private String meniTabela;
    private String meniForma;
    private int nadmeniId;
    private int pozicija;
    private String iconName;

    public int getMeniId() {
        return meniId;
    }

    public void setMeniId(int meniId) {
        this.meniId = meniId;
    }

    public String getNazivMeni() {
        return nazivMeni;
    }

    public void setNazivMeni(String nazivMeni) {
        this.nazivMeni = nazivMeni;
    }

    public String getOpisMeni() {
        return opisMeni;
    }

    public void setOpisMeni(String opisMeni) {
        this.opisMeni = opisMeni;
    }

    public void setNivoMeni(String nivoMeni) {
        this.nivoMeni = nivoMeni;
    }

    public void setAktivan(int aktivan) {
        this.aktivan = aktivan;
    }

    public void setPodMeni(int podMeni) {
        this.podMeni = podMeni;
    }

    public void setMeniTabela(String meniTabela) {
        this.meniTabela = meniTabela;
    }

    public String getMeniForma() {
        return meniForma;
    }

    public void setMeniForma(String meniForma) {
        this.meniForma = meniForma;
    }

    public void setNadmeniId(int nadmeniId) {
        this.nadmeniId = nadmeniId;
    }

    public void setPozicija(int pozicija) {
        this.pozicija = pozicija;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
