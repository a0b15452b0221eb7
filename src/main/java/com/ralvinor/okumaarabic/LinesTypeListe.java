/*
 * Holds the laid-out lines of a page for a SampleView and places each word horizontally when a
 * line is added. addNewMadde first freezes the line's text, then runs lineSonIslemler. That method
 * sets line height and alignment and writes each word's draw_x from the view's screenW, leftX and
 * rightX. The other members read this list, step between words across line boundaries, and insert
 * or remove lines. Removing a line can also recycle its bitmap.
 */
package com.ralvinor.okumaarabic;

import android.graphics.Bitmap;

import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import com.ralvinor.okumaarabic.genel.TextIndent;
import com.ralvinor.okumaarabic.genel.VurguType;
import com.ralvinor.okumaarabic.genel.WordType;

import java.util.ArrayList;
import java.util.List;

public class LinesTypeListe {

    /**
     * Line order here is the page order, and the neighbour-word methods and getSonMadde index
     * straight into it.
     */
    List<LinesType> lines = new ArrayList<>();

    List<VurguType> sayfaVurgulari = new ArrayList<>();
    /**
     * Supplies the screen width, margins, latinIndent and fileName that lineSonIslemler uses for
     * alignment and spacing.
     */
    KitapSayfaActivityNew.SampleView swInner;

    LinesTypeListe(KitapSayfaActivityNew.SampleView swInner) { //Kurucu metot
        this.swInner = swInner;
    }

    /**
     * An out-of-range index returns a new empty LinesType(0, 0, 0, 0) instead of throwing, so
     * callers can probe past either end.
     */
    LinesType getMadde(int sPt) {
        if ((sPt >= 0) && (sPt < lines.size())) {
            return lines.get(sPt);
        } else {
            return new LinesType(0, 0, 0, 0);
        }
    }

    /**
     * Indexes size - 1 directly, so the list must hold at least one line.
     */
    LinesType getSonMadde() {
        return lines.get(lines.size() - 1);
    }

    private WordType getWord(int satirSpt, int wrdSpt) {
        return lines.get(satirSpt).words.get(wrdSpt);
    }

    private int getWordsSize(int spt) {
        return lines.get(spt).words.size();
    }

    WordType birOncekiWrdVerSagdanSola(int satirSpt, int wrdSpt) {
        if (wrdSpt < getWordsSize(satirSpt) - 1) {
            return getWord(satirSpt, wrdSpt + 1);
        } else if (satirSpt > 0) {
            return getWord(satirSpt - 1, 0);
        } else {
            return null;
        }
    }

    /**
     * Mirror of the previous method: it steps to the next lower index, or from word 0 to the
     * highest-index word of the line below. It returns null on the last line's word 0.
     */
    WordType birSonrakiWrdVerSagdanSola(int satirSpt, int wrdSpt) {
        if (wrdSpt > 0) {
            return getWord(satirSpt, wrdSpt - 1);
        } else if (satirSpt < getSize() - 1) {
            satirSpt = satirSpt + 1;
            return getWord(satirSpt, getWordsSize(satirSpt) - 1);
        } else {
            return null;
        }
    }

    int getSize() {
        if (lines != null) {
            return lines.size();
        } else
            return 0;
    }

    /**
     * Lays words end to end using the full wordLen, so gaps come from the widths themselves; e.g.
     * bx 40 with lengths 100 and 80 gives draw_x 40 and 140.
     */
    private void wordBasXDoldur(LinesType lt, int bx) {
        lt.basX = bx; // resimler için gerekli.. ancak bunu her hangi bir şekilde çizim vs'de kullanmaya gerek yok...
        for (WordType wrd : lt.words) {
            wrd.draw_x = bx;
            bx = bx + wrd.wordLen;
        }
    }


    /**
     * Keeps only ASCII digits and skips everything else, so "6" gives 6, "1a2" gives 12, and a
     * string with no digits gives 0.
     */
    private int shStrToInt(String str) {//Sadece havale parantezi içindeki sayı için kullanıyoruz. sdece sayı
        int retIn = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                retIn = retIn * 10 + str.charAt(i) - '0';
            }
        }
        return retIn;
    }

    /**
     * Text lines must have at least one word, because word 0 and the last word are read without a
     * check. Picture lines only get a centred basX and skip everything below.
     */
    private LinesType lineSonIslemler(LinesType lt) {

        if (lt.resimVar) {
            // Resmin yatayda ortalamak için bir konuma ayarı başka bir şey yok.
            lt.basX = (swInner.screenW - lt.satirBmp.getWidth()) / 2;
            return lt;
        } else { //Metinn Normal

            // A "#" marker line whose page number is hidden collapses to height 1, so it takes no
            // vertical space.
            if ((OkumaBaseActivity.sayfaNoGizle1) && lt.words.get(0).wordText.startsWith("#")) {
                lt.satirGenisligiSade = 1;
                lt.satirGenisligi = 1;
            } else {
                // A newline at the start or end of the line marks a paragraph edge, so the
                // paragraph gap is added to its height.
                if (lt.words.get(0).wordText.contains("\n") || lt.words.get(lt.words.size() - 1).wordText.contains("\n")) {
                    lt.satirGenisligi = lt.satirGenisligi + lt.paragArasi; // paragraf arasını bul
                }
            }

            /**SATIR HANGİ TARAFA GÖRE AYARLANMALI... maddenin text indent ayarı*/
            lt.satirIndent = OkumaBaseActivity.satirIndentBul(lt, swInner.latinIndent, swInner.fileName.startsWith("ortak_")
                    || swInner.fileName.startsWith("en") || swInner.fileName.startsWith("al"));
            if (lt.latArabOsm == LatArabOsm.arab) {
                lt.satirIndent = TextIndent.CENTER;
            }

            /***MADDE ÖZEL DEĞERLERİ */
            if (lt.words.get(0).wordText.contains("#")) { //resulllah keliminde #6 gibi üstte sayfa numarasını yazarım
                int diynTemSayi = lt.words.get(0).wordText.indexOf('#');
                String diynSayStr = lt.words.get(0).wordText.substring(diynTemSayi + 1).trim();
                int diynSayi = shStrToInt(diynSayStr);
                if (OkumaBaseActivity.kitapArabiFormatta(swInner.fileName)) {
                    lt.satirIndent = diynSayi % 2 == 0 ? TextIndent.RIGHT : TextIndent.LEFT;

                } else {   //örneğin ortak_kitap2 için
                    lt.satirIndent = diynSayi % 2 == 0 ? TextIndent.LEFT : TextIndent.RIGHT;
                }
            }
            /***MADDE ÖZEL DEĞERLERİ */


            if ((lt.words.size() == 1) && (lt.basX + lt.totalTrimmedLength) > swInner.screenW) {
                // Example: screenW 1000, basX 0, rightX 20 and width 1960 give scaleX 980 / 1960 =
                // 0.5.
                lt.scaleX = (float) (1f * (swInner.screenW - lt.basX - swInner.rightX)) / (lt.totalTrimmedLength * 1f); // tek kelimelik satır ekrandan daha uzunsa
            } else{
            switch (lt.satirIndent) {
                case LEFT:
                    wordBasXDoldur(lt, swInner.leftX);
                    break;

                case CENTER:
                    int toplamSatirGentisligi = lt.totalTrimmedLength;
                    int pt = 0;
                    // A leading two- or three-space word is excluded from the centred width. Word
                    // 0 keeps bxx, and the loop starts at word 1, also from bxx.
                    if ((lt.words.get(0).wordText.equals("  ")) || lt.words.get(0).wordText.equals("   ")) {
                        toplamSatirGentisligi = toplamSatirGentisligi - lt.words.get(0).wordLen; // listeyi eklemede bir düşeklik olabilir. örneğin satır içindeki liste gibi
                        pt = 1;
                    }
                    // Example: screenW 1080 and width 600 give bxx (1080 - 600) / 2 = 240.
                    int bxx = ((swInner.screenW - (toplamSatirGentisligi)) / 2);

                    lt.basX = bxx;

                    lt.words.get(0).draw_x = bxx;


                    for (int j = pt; j < lt.words.size(); j++) {
                        lt.words.get(j).draw_x = bxx;
                        bxx = bxx + lt.words.get(j).wordLen;
                    }
                    break;

                case RIGHT: //sağ hizalı
                    wordBasXDoldur(lt, swInner.screenW - lt.totalTrimmedLength - swInner.rightX);
                    break;


                case JUSTIFY:

                    // Only a line with several words and no newline at either end is stretched.
                    // Paragraph-edge and single-word lines fall to the else branch.
                    if ((!OkumaBaseActivity.sonHarfEnterMi(lt.lineTextStr)) && (lt.words.size() != 1) && (!OkumaBaseActivity.ilkHarfEnterMi(lt.lineTextStr))) { // normal satır iki iki ayarlı

                        int bxx1 = swInner.leftX;
                        lt.basX = bxx1;
                        // A justified line fills the whole text area, so both stored lengths are
                        // overwritten with that width.
                        lt.totalLength = lt.totalTrimmedLength = swInner.screenW - swInner.leftX - swInner.rightX;
                        lt.words.get(0).draw_x = bxx1;
                        int satirSonKelimeSay = lt.words.size();
                        int sonMesafeGrSay = lt.words.size() - 1;
                        // virgul is the running x after the last placed word. It starts at the end
                        // of word 0, or at the end of word 1 when word 0 is a leading blank.
                        float virgul = lt.words.get(0).wordTrimmedLen + bxx1;
                        int ilkKelime = 1;
                        // A leading blank pins word 1 right after it, and a trailing blank pins
                        // itself to the right margin. Either way one fewer gap is shared, and a
                        // trailing blank is left out of the loop.
                        if ((lt.words.get(0).wordText.equals("  ")) || (lt.words.get(0).wordText.equals("   "))) {

                            // başlangıçtaki boşluktan sonraki kelime boşluğun hemen arkasına
                            lt.words.get(1).draw_x = bxx1 + lt.words.get(0).wordLen;
                            sonMesafeGrSay--;

                            virgul = virgul + lt.words.get(1).wordTrimmedLen;
                            ilkKelime = 2;

                        } else if ((lt.words.get(lt.words.size() - 1).wordText.equals("  ")) || (lt.words.get(lt.words.size() - 1).wordText.equals("   "))) {
                            lt.words.get(lt.words.size() - 1).draw_x = swInner.screenW - swInner.rightX - lt.words.get(lt.words.size() - 1).wordLen;

                            sonMesafeGrSay--;
                            satirSonKelimeSay--;
                        }

                        int toplamKelimeUzunlugu = 0;
                        for (WordType wrd : lt.words) {
                            toplamKelimeUzunlugu = toplamKelimeUzunlugu + wrd.wordTrimmedLen;
                        }

                        // Example: screenW 1080, margins 40 and 40, words summing to 800 and 4
                        // gaps give bosluk 200 / 4 = 50. Word 1 then sits at 40 + len0 + 50.
                        if (sonMesafeGrSay > 0) {
                            // kelimeler arası boşluk (tam sayı bölme)
                            float bosluk = (swInner.screenW - swInner.leftX - swInner.rightX - toplamKelimeUzunlugu) / sonMesafeGrSay;
                            virgul = virgul + bosluk;

                            // Each remaining word is rounded to an int position while virgul keeps
                            // accumulating, so the spacing stays even across the line.
                            for (int j = ilkKelime; j < satirSonKelimeSay; j++) {
                                lt.words.get(j).draw_x = Math.round(virgul);
                                virgul = virgul + lt.words.get(j).wordTrimmedLen + bosluk;
                            }
                        }

                    } else {

                        // Lines that are not stretched are right-aligned for the OSM_ARB_TEMA
                        // theme group and left-aligned otherwise.
                        if (OkumaBaseActivity.temaGrupNoAl(swInner.fileName) == TemaGrup.OSM_ARB_TEMA) {
                            wordBasXDoldur(lt, swInner.screenW - lt.totalTrimmedLength - swInner.rightX);
                        } else {

                            wordBasXDoldur(lt, swInner.leftX);
                        }
                    }
                    break;
            }




                // Words whose font spacing is smaller than the plain line height are shifted down
                // by half the difference. For example, height 60 and spacing 40 give ustY 10.
                if(lt.formatKarisik){ //Arap (ailesi) karışık metinler için. Noktaları çerçeveye sığacak şekilde ayarlıyoruz.
                        for (WordType wrd : lt.words) {
                            if (wrd.paintClass.fontSpacing < lt.satirGenisligiSade) {
                                wrd.ustY = (lt.satirGenisligiSade - wrd.paintClass.fontSpacing) / 2;
                            }
                        }
                    }
            }
        }
        return lt;
    }


    /**
     * lineTextStr must be set before layout, because the JUSTIFY test reads it.
     */
    void addNewMadde(LinesType lt) {
        lt.lineTextStr = lt.lineTextBuilder.toString();

        lines.add(lineSonIslemler(lt));
    }   //Yeni madde oluşturma

    /**
     * Appends without any layout pass, so draw_x, height and indent stay as the caller set them.
     */
    void addMadde(LinesType lt) {
        lt.lineTextStr = lt.lineTextBuilder.toString();
        lines.add(lt);
    }

    /**
     * Same as addMadde, but inserts at the given index and shifts the later lines down.
     */
    void addMadde(int sayfaSpt, LinesType lt) {
        lt.lineTextStr = lt.lineTextBuilder.toString();
        lines.add(sayfaSpt, lt);
    }

    /**
     * Recycles the line's bitmap before dropping it, so that bitmap must not be drawn again.
     * removeMaddeSade leaves the bitmap untouched.
     */
    void removeMaddeRecyle(int spt) {
        bmpBosaldi(lines.get(spt).satirBmp);
        removeMaddeSade(spt);
    }

    void removeMaddeSade(int spt) {
        lines.remove(spt);
    }


    private void bmpBosaldi(Bitmap dBitmap) {
        if (dBitmap != null)
            dBitmap.recycle();
    }

}
