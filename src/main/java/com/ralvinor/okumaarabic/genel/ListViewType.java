/*
 * Row data for a list. The constructor copies its arguments into fields under other names
 * (isaretYolu to isaretIsmi, grupIsmi to fileName, grupUsulu to indexAdi) and builds kitap_sh as
 * kName + " - " + shNo.
 */
package com.ralvinor.okumaarabic.genel;

public class ListViewType {
    public String grupAdi;
    public String kName;
    public String shNo;
    public String indexAdi;
    public String tarih;
    public String isaretIsmi;
    public String isaretNickName;
    public String fileName;
    public String kitap_sh;
    public int grupNo;
    public int indxNo;

    public ListViewType(String isaretYolu, String irtar, String tName, String tSh, String grupIsmi, String grupUsulu, String aGrupAdi, int aGrupNo, int aIndxNo, String aIsaretNickName) {

        isaretIsmi = isaretYolu;
        kName = tName;
        shNo = tSh;
        kitap_sh = kName + " - "+shNo;
        grupAdi = aGrupAdi;
        tarih = irtar;
        grupNo = aGrupNo;
        indexAdi = grupUsulu;
        indxNo = aIndxNo;
        isaretNickName = aIsaretNickName;
        fileName = grupIsmi;
    }
}
