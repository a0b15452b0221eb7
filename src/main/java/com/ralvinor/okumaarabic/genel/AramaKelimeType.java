/*
 * Holds one search word and its search state: six byte buffers, a 256-entry skip table, found
 * flags and position fields. setKelime stores the word and allocates every buffer to the word's
 * length, replacing any earlier buffers. The buffers are null until it is called.
 */
package com.ralvinor.okumaarabic.genel;

public class AramaKelimeType {
    private String mKelime;
    public boolean bulundu;
    public boolean tmpBulundu;
    public int lenKelime,offSet,extraChar,orj_sira,kelimeIndx;
    public byte[] ara_kelime1, ara_kelime2;
    public byte[] ara_kelime_takke1, ara_kelime_takke2;
    public byte[] ara_kelime_2takke1, ara_kelime_2takke2;
    /**
     * One entry for each possible byte value, 0 to 255.
     */
    public int[] skip=new int[256];
    public void setKelime(String kelime){
        this.mKelime=kelime;
        lenKelime=kelime.length();
        ara_kelime1=new byte[lenKelime];
        ara_kelime2=new byte[lenKelime];
        ara_kelime_takke1 = new byte[lenKelime];
        ara_kelime_takke2 = new byte[lenKelime];
        ara_kelime_2takke1 = new byte[lenKelime];
        ara_kelime_2takke2 = new byte[lenKelime];
    }
    public String getKelime(){
        return mKelime;
    }
}
