/*
 * Keeps the session in static fields that live for the whole JVM. Login stores values through the
 * cuvaj methods and setMestoUpdate, and other classes read them later: ParametriNadzor uses the
 * connection and the update location, and BackupBazeLocal uses the url, user and password. A
 * second login overwrites every value it stores, and any field that is never stored keeps its old
 * value or stays null or 0.
 */
package org.alrorex.api;

import java.sql.Connection;

/**
 * The logged-in session: the connection and what login found out about the user, kept for the
 * whole program.
 */
public final class Konekcija {

    /**
     * Null until cuvajKonekciju runs, so ParametriNadzor's calls fail with a NullPointerException
     * if they come before login.
     */
    private static Connection konekcija;
    private static String korisnik;
    private static char[] lozinka;
    private static String url;
    private static String strDriver;
    private static String mestoPozivaPrograma;
    private static String ovlascenjeMeni;
    private static String tabelaMeni;
    private static int idReferenta;
    private static String mestoUpdate;

    /**
     * Private so that all access goes through the static methods.
     */
    private Konekcija() {
    }

    public static void cuvajKonekciju(Connection conn) {
        konekcija = conn;
    }

    public static Connection uzmiKonekciju() {
        return konekcija;
    }

    public static void cuvajKorisnika(String ime) {
        korisnik = ime;
    }

    public static String uzmiKorisnika() {
        return korisnik;
    }

    /**
     * Only the array reference is stored, so later changes to the caller's array also show through
     * uzmiLozinku.
     */
    public static void cuvajLozinku(char[] sifra) {
        lozinka = sifra;
    }

    public static char[] uzmiLozinku() {
        return lozinka;
    }

    public static void cuvajUrl(String adresa) {
        url = adresa;
    }

    public static String uzmiUrl() {
        return url;
    }

    public static void cuvajStrDriver(String driver) {
        strDriver = driver;
    }

    public static void cuvajMestoPozivaPrograma(String mesto) {
        mestoPozivaPrograma = mesto;
    }

    public static void cuvajOvlascenjeMeni(String ovlascenje) {
        ovlascenjeMeni = ovlascenje;
    }

    public static String uzmiOvlascenjeMeni() {
        return ovlascenjeMeni;
    }

    public static void cuvajTabelaMeni(String tabela) {
        tabelaMeni = tabela;
    }

    public static String uzmiTabelaMeni() {
        return tabelaMeni;
    }

    public static void cuvajIdReferenta(int id) {
        idReferenta = id;
    }

    public static int uzmiIdReferenta() {
        return idReferenta;
    }

    /**
     * Null means no update location was given, and ParametriNadzor.kontrolaUpdateReport then
     * returns its "Nema informacija" text instead of reading a file.
     */
    public static void setMestoUpdate(String mesto) {
        mestoUpdate = mesto;
    }

    public static String getMestoUpdate() {
        return mestoUpdate;
    }
}
