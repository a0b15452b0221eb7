/*
 * Builds one text line word by word. Each added word updates the line text, the word list, the
 * lengths, the line height and the language. Latin words are appended at the end. Non-Latin words
 * are inserted at a fixed point just after the last Latin word, so a run of them ends up in
 * reverse order. For example, Latin A followed by non-Latin B then C gives words [A, C, B] and
 * text "ACB". The first word added sets the paint, the height and the language; later words can
 * only raise the height or mark the line as mixed.
 */
package com.ralvinor.okumaarabic.genel;

import android.graphics.Bitmap;

import com.ralvinor.okumaarabic.LatArabOsm;

import java.util.ArrayList;
import java.util.List;

public class LinesType {
    /**
     * Set from p_indxSon of the most recently added word, whatever its position in the list.
     */
    public int satirSonIndx;
    public int satirBasIndx;
    public boolean sayfaSonuIsaretiVar,kitapIsaretVar,resimVar,notVar,hasiyeVar;
    public boolean programBasIsaretVar,programSonIsaretVar;
    public StringBuilder lineTextBuilder;
    public String lineTextStr;

    private PaintClass linePaintClass;
    /**
     * insertNoktasi and insertYeri are the word index and character offset where the next
     * non-Latin word goes; only Latin words move them.
     */
    private int satirArasi,insertNoktasi,insertYeri;
    public float scaleX;
    public LatArabOsm latArabOsm;
    public int paintType, lineUstY;
    /**
     * totalLength is the sum of wordLen over all added words; totalTrimmedLength is the same sum
     * with the last word's trimmed length in place of its full length.
     */
    public int totalTrimmedLength, totalLength, satirGenisligi,satirGenisligiSade;
    public List<WordType> words;
    public TextIndent satirIndent;
    public boolean formatKarisik;
    public int paragArasi;

    /**
     * paintType and the language given here are replaced by the first word's values;
     * sayfaSonuIsaretiVar and both program flags start at the default false.
     */
    public LinesType(int satirBasIndx,int paintType,int satirArasi,int paragArasi) {
        this.satirBasIndx=satirBasIndx;
        this.insertNoktasi=0;
        this.insertYeri=0;
        this.lineTextBuilder = new StringBuilder();
        this.paintType=paintType;
        this.satirArasi=satirArasi;
        this.paragArasi=paragArasi;
        this.lineUstY=0;
        this.latArabOsm=LatArabOsm.tanimsiz;
        kitapIsaretVar=false;resimVar=false;notVar=false;hasiyeVar=false;
        formatKarisik=false;
        words=new ArrayList<WordType>();
        totalTrimmedLength =0;
        totalLength =0;
        satirGenisligi=0;
        satirGenisligiSade=0;
        hasiyeVar=false;
        hasiyelerBasSon=new ArrayList<HasiyeType>();
        scaleX =1;
    }
    /**
     * Adds a word with its untrimmed text; trimmedWordEkle does the same with trimmed text and its
     * own spacing.
     */
    public void wordEkle(WordType wrdType){
        if (words.size() == 0) {
            this.paintType = wrdType.paintNoVirtual;
            linePaintClass=wrdType.paintClass;
            satirGenisligiSade=wrdType.paintClass.fontSpacing;
            satirGenisligi=satirGenisligiSade+this.satirArasi;
            formatKarisik=false;//bu cümleye yeni gelen direk eklendiğinden karışık değil !
            latArabOsm=wrdType.latArabOsm;
            sayfaSonuIsaretiVar=false;
        }else{
            // Paints are compared by reference, so two different paint objects count as mixed even
            // if they look the same.
            if (linePaintClass != wrdType.paintClass) {//satır içerisindeki formatlar karık
                formatKarisik = true;
                // The line height only grows. With fontSpacing 40 and satirArasi 10 the height is
                // 50; a word with spacing 48 raises it to 58; a later word with spacing 30 leaves
                // it at 58.
                if (wrdType.paintClass.fontSpacing>satirGenisligiSade) {
                    satirGenisligiSade = wrdType.paintClass.fontSpacing;
                    satirGenisligi=satirGenisligiSade+this.satirArasi;
                }
            }
            // Arabic mixed with osmanlica becomes arab_osm_karisik; any other language mismatch
            // sets tanimsiz.
            if (latArabOsm != wrdType.latArabOsm){//satır içerisindeki dil karık
                if ((wrdType.latArabOsm==LatArabOsm.arab || wrdType.latArabOsm==LatArabOsm.osmanlica)
                        && (latArabOsm==LatArabOsm.arab || latArabOsm==LatArabOsm.osmanlica) ) {
                    latArabOsm = LatArabOsm.arab_osm_karisik;
                }else
                    latArabOsm=LatArabOsm.tanimsiz;
            }
        }
        satirSonIndx= wrdType.p_indxSon;
        if (wrdType.latinMi) {
            words.add(wrdType);
            lineTextBuilder.append(wrdType.wordText);
            this.insertNoktasi=words.size();
            this.insertYeri=lineTextBuilder.length();
            // The line text was already appended before this, so it keeps the hyphens; only the
            // word's trimmed text gets spaces.
            if (wrdType.trimmedWordText.contains("*-*-*")) {
                wrdType.trimmedWordText = wrdType.trimmedWordText.replaceAll("-", " ");
                sayfaSonuIsaretiVar=true;
            }
        } else {
            // Inserting at the same index every time puts each new non-Latin word before the
            // previous one.
            words.add(insertNoktasi, wrdType);
            lineTextBuilder.insert(insertYeri,wrdType.wordText);
            if (wrdType.trimmedWordText.contains("\uc860\uc73c\uc860\uc73c\uc860")) {
                wrdType.trimmedWordText = wrdType.trimmedWordText.replaceAll("\uc73c", " ");
                sayfaSonuIsaretiVar=true;
            }
        }
        // Worked example: words with wordLen 5 and 4 and trimmed lengths 4 and 3 give 4 then 8 for
        // totalTrimmedLength, and 5 then 9 for totalLength.
        totalTrimmedLength = totalLength + wrdType.wordTrimmedLen;
        totalLength += wrdType.wordLen;
    }
    public void trimmedWordEkle(WordType wrdType){
        if (words.size()==0) {
            this.paintType = wrdType.paintNoVirtual;
            linePaintClass=wrdType.paintClass;
            satirGenisligiSade=wrdType.paintClass.fontSpacing;
            satirGenisligi=satirGenisligiSade+this.satirArasi;
            formatKarisik=false;//bu cümleye yeni gelen direk eklendiğinden karışık değil !
            latArabOsm=wrdType.latArabOsm;
            sayfaSonuIsaretiVar=false;
        }else{
            if (linePaintClass != wrdType.paintClass) {//satır içerisindeki formatlar karık
                formatKarisik = true;
                if (wrdType.paintClass.fontSpacing>satirGenisligiSade) {
                    satirGenisligiSade=wrdType.paintClass.fontSpacing;
                    satirGenisligi=satirGenisligiSade+this.satirArasi;
                }
                // Here the language is compared only when the paint also differs, so a language
                // change under the same paint leaves latArabOsm as it was.
                if (latArabOsm != wrdType.latArabOsm){//satır içerisindeki dil karık
                    if ((wrdType.latArabOsm==LatArabOsm.arab || wrdType.latArabOsm==LatArabOsm.osmanlica)
                            && (latArabOsm==LatArabOsm.arab || latArabOsm==LatArabOsm.osmanlica) ) {
                        latArabOsm = LatArabOsm.arab_osm_karisik;
                    }else
                        latArabOsm=LatArabOsm.tanimsiz;
                }
            }
        }
        satirSonIndx= wrdType.p_indxSon;
        if (wrdType.latinMi) {

            words.add(wrdType);
            // Latin words get a leading space and non-Latin words a trailing space, so separators
            // sit between words in both directions.
            lineTextBuilder.append(" ").append(wrdType.trimmedWordText);
            this.insertNoktasi=words.size();
            this.insertYeri=lineTextBuilder.length();
            if (wrdType.trimmedWordText.contains("*-*-*")) {
                wrdType.trimmedWordText = wrdType.trimmedWordText.replaceAll("-", " ");
                sayfaSonuIsaretiVar=true;
            }
        } else {
            words.add(insertNoktasi, wrdType);
            lineTextBuilder.insert(insertYeri,wrdType.trimmedWordText+" ");
        }
        totalTrimmedLength = totalLength + wrdType.wordTrimmedLen;
        totalLength += wrdType.wordLen;
        // Runs after the word has been placed, for Latin and non-Latin words alike, so the line
        // text keeps the marker unchanged.
        if (wrdType.trimmedWordText.contains("\uc860\uc73c\uc860\uc73c\uc860")) {
            wrdType.trimmedWordText = wrdType.trimmedWordText.replaceAll("\uc73c", " ");
            sayfaSonuIsaretiVar=true;
        }
    }

    /**
     * Returns the last word in list order, which is not always the last one added. After A, B, C
     * in the class example it returns B.
     */
    public WordType getLastWord(){
        WordType ret;
        if (this.words.size()>0){
            ret=this.words.get(this.words.size()-1);
        }else{
            ret=null;
        }
        return ret;
    }
    /**
     * Codes for paint and layout kinds that callers compare with paintType.
     */
    public static final int HASIYE_DEF = 1, NORMAL_DEF = 0,BOLD_DEF=5,ITALIC_DEF=8,BOLD_ITALIC_DEF=9,BASLIK=6,BOLD_ORTA=2,NORMAL_ORTA=3,NORMAL_SAG=4,NORMAL_SOL_ARAPCA=10,EXTRA_BUYUK=7;
    /**
     * Size multipliers for the heading styles.
     */
    public static final float EXTRA_BASLIK_CARPAN=2.5f,ORTA_BASLIK_CARPAN_BOLD=1.2f,ORTA_BASLIK_CARPAN_NORMAL =1.5f,SOL_BASLIK_CARPANI=1f;
    public int basX;

    /**
     * Created empty in the constructor.
     */
    public List<HasiyeType> hasiyelerBasSon;

    public Bitmap satirBmp;
}
