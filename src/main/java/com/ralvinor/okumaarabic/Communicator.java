/*
 * Callback interface through which UI parts reach their host for menus, program and book
 * selection, favorites, shortcuts, read-state changes and status dialogs. Only the method
 * signatures are declared here, and the behavior lies with implementing classes.
 */
package com.ralvinor.okumaarabic;

import android.widget.CheckBox;

public interface Communicator {
    void cikisYap();
    void uzunMenuOlustur(String[] tip_items, int akitap, String akitapKey);
    /**
     * Returns a String array built from the selected program and active menu indices.
     */
    String[] menuOlustur(int secilenProgram, int aktifMenu);
    void programSecildi(String name, int program);
    void silinenKitabinSonIslemleri(String id);
    void programEkleIstegi(String key);
    void favoriKitapEkle(String key);
    String[] kitapKNamesCek(int d);
    void respond(int requestCode, boolean success);
    void elleOkunduDegistir(String kitapKey, CheckBox kt_checkBox, boolean yeniValuee);
    void kitapSecildi(String key, int cuzNo, String dil);
    void favoriKitapEkleIstegi();
    void kisayolEkle(int secilenProgram, int aktifMenu);
    void actionBaraGeriEkle(boolean backMainActivity);
    int[] imagesCek(String[] kitapnos);
    void programOkunduDialogCalistir(String s);
    void programBitmisDialogCalistir(String s);
    void programBaslamadiDialogCalistir(String s);
    void programBilgiVer(String s);
}
