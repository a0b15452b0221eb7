package com.ralvinor.okumaarabic;

import com.ralvinor.okumaarabic.genel.WordType;

/**
 * Tracks which occurrence of a dictionary word to highlight, and where.
 */
public class LugatBas {
    // lugat_boyama_kelime kelimesini belli bir konumdan itibaren boyayabilmek için gerekli

    int lugat_satir_no;
    /**
     * A value of -1 means no highlight line range is set.
     */
    int lugatBoyaBasSatirNo = -1;
    int lugatBoyaSonSatirNo = -1;

    int lugat_kelime_no; //Aynı kelimenin geçme sırası bu bilgi lazım
    int lugat_boyama_x1, lugat_boyama_x2, lugat_boyama_y1, lugat_boyama_y2; // Boyamak için kullanılacak
    WordType wrd; //Boyanacak kelime öncesinde arama sırasında bunu kullanıyoruz.

    boolean lugatiBoya;
    boolean latinMi;



    int lugatBasPindx;
    int lugatSonPindx;

    String lugat_boyama_kelime;

    LugatBas(){
        hepsiniSifirla();
    }

    /**
     * Clears the highlight. lugat_kelime_no, lugat_satir_no, wrd, latinMi and the index fields are
     * left unchanged.
     */
    void hepsiniSifirla(){
        lugat_boyama_x2 = 0;
        lugat_boyama_x1 = 0;
        lugat_boyama_y2 = 0;
        lugat_boyama_y1 = 0;

        lugat_boyama_kelime = "";
        lugatBoyaBasSatirNo = -1;
        lugatBoyaSonSatirNo = -1;

        lugatiBoya = false;
    }

}
