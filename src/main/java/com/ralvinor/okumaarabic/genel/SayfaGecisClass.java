/*
 * Holds a page position with book and file names, plus a display name shortened by
 * statikler.kitapNameKisalt; aktifMi and programSekmesiMi start false.
 */
package com.ralvinor.okumaarabic.genel;

import com.ralvinor.okumaarabic.statikler;

public class SayfaGecisClass {
    public String kName;
    public String fName;
    public String gorunenKName;
    public int pIndx;
    public boolean aktifMi;
    public boolean programSekmesiMi;

    public SayfaGecisClass(int aPIndx, String aKName, String aFName) {
        kName = aKName;
        fName = aFName;
        pIndx = aPIndx;
        gorunenKName = statikler.kitapNameKisalt(aKName);
    }
}
