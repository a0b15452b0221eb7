/*
 * Static search options and the last search's state, shared across classes for the life of the
 * process. The boolean flags start false, and the other fields start at 0 or null until assigned.
 */
package com.ralvinor.okumaarabic;

public class KulliAramaVars {
    static boolean sertSessizChecked1  = false;
    static boolean takkeChecked1  = false;
    static boolean boslukChecked1 = false;
    static boolean kelimeBasChecked1 = false;
    static boolean tamKelimeChecked1 = false;

    static boolean kesmeChecked1 = false;
    static boolean benzerHarfChecked1 = false;
    static boolean paragrafAramaVar1 = false;
    static boolean herhangiBirKelime1 = false;
    static int kulliLatinArabOsmMi ;
    static boolean aramaKitaptaMiYapildi;
    static String kulliAramaKelime; //son aramadaki kelime
    static int kulliKitapSira;
    static int kulliTeferruatSira;



    /**
     * Results of the last search; null until assigned.
     */
    static String[] kulliSonuclari;



}
