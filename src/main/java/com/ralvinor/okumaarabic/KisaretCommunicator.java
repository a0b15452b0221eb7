/*
 * Declares seven parameterless void callbacks that let a holder of this type trigger work in
 * whichever class implements it.
 */
package com.ralvinor.okumaarabic;

public interface KisaretCommunicator {
    void birinciListeyiDoldur();

    void ikinciListeyiDoldur();

    void grupAdapterDoldur();

    void gruplariGuncelle();

    void isaretGruplariniAl();

    void yeniIsaretEkle();

    public void fragmentlariYenile();
}
