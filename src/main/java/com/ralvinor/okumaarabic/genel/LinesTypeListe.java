/*
 * Keeps the ordered lines of a page view and lays each line out on screen when it is added through
 * addNewMadde. lineSonIslemler picks a horizontal placement for a text line (left, centre, right
 * or justified) and writes each word's draw_x. It may also set a shrink factor or vertical
 * offsets, while image lines are only centred. Screen width, margins, Latin indent and file name
 * all come from the SampleView given to the constructor. The neighbour-word methods walk across
 * line boundaries, and removal recycles a line's bitmap.
 */
package com.ralvinor.okumaarabic.genel;

import android.graphics.Bitmap;

import com.ralvinor.okumaarabic.KitapSayfaActivityNew;
import com.ralvinor.okumaarabic.LatArabOsm;
import com.ralvinor.okumaarabic.OkumaBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LinesTypeListe {
    private List<LinesType> lines;

    private KitapSayfaActivityNew.SampleView swInner;

    LinesTypeListe(KitapSayfaActivityNew.SampleView svInner) {
        lines = new ArrayList<>();
        swInner = svInner;
    }

    /**
     * Out-of-range positions yield a fresh empty LinesType that is not stored, so callers never
     * get null.
     */
    LinesType getMadde(int pozici) {
        if (pozici >= 0 && pozici < lines.size())
            return lines.get(pozici);
        else
            return new LinesType(0, 0,0,0);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    LinesType getSonMadde() {
        return lines.get(lines.size() - 1);
    }

    private WordType getWord(int linesIndex, int wordsIndex) {
        return lines.get(linesIndex).words.get(wordsIndex);
    }

    private int getWordsSize(int linesIndex) {
        return lines.get(linesIndex).words.size();
    }

    WordType birOncekiWrdVerSagdanSola(int adesi, int pwIndx) {
        if (pwIndx < getWordsSize(adesi)-1)
            return getWord(adesi, pwIndx+1);
        else
        if (adesi > 0)
            return getWord(adesi-1, 0);
        else
            return null;
    }

    /**
     * Mirror of the method above: steps to pwIndx-1, then to the last word of line adesi+1, and
     * returns null from word 0 of the last line.
     */
    WordType birSonrakiWrdVerSagdanSola(int adesi, int pwIndx) {
        if (pwIndx > 0)
            return getWord(adesi, pwIndx-1);
        else
        if (adesi < getSize()-1)
            return getWord(adesi+1, getWordsSize(adesi+1)-1);
        else
            return null;
    }

    int getSize() {
        if (lines != null)
            return lines.size();
        else
            return 0;
    }

    /**
     * Places words one after another from tx, so each draw_x is tx plus the wordLen of the earlier
     * words; tx 20 with lengths 50 and 30 gives 20 and 70.
     */
    private void wordBasXDoldur(LinesType madde, int tx) {
        madde.basX = tx;
        for (WordType wrdItem : madde.words) {
            wrdItem.draw_x = tx;
            tx += wrdItem.wordLen;
        }
    }

    /**
     * Reads only the digit characters as one decimal number and skips everything else, so "12a3"
     * gives 123 and a string with no digits gives 0; very long digit runs wrap as int.
     */
    private int shStrToInt(String shStr) {
        int hashNo = 0;
        for (int j=0; j<shStr.length(); j++)
            if (shStr.charAt(j) >= '0' && shStr.charAt(j) <= '9')
                hashNo = hashNo * 10 + (shStr.charAt(j)-48);
        return hashNo;
    }

    /**
     * lineTextStr must already be set, and a text line needs at least one word because
     * words.get(0) is read without a check.
     */
    private LinesType lineSonIslemler(LinesType madde, boolean buMaddeBirSonrakininBasligiMi) {
        if (madde.resimVar) {
            // Image lines are centred, so a 400-wide bitmap on a 1000-wide screen starts at 300;
            // no word positions are computed for them.
            madde.basX = (swInner.screenW - madde.satirBmp.getWidth()) / 2;
            return madde;
        } else {
            // A "#" heading that belongs to the following line is squeezed to height 1.
            if (buMaddeBirSonrakininBasligiMi && madde.words.get(0).wordText.startsWith("#")) {
                madde.satirGenisligiSade = 1;
                madde.satirGenisligi = 1;
            } else
            if (madde.words.get(0).wordText.contains("\n") || madde.words.get(madde.words.size()-1).wordText.contains("\n")) {
                madde.satirGenisligi += madde.paragArasi;
            }

            // The last argument is true for files whose name starts with "ortak_", "en" or "al";
            // lines marked LatArabOsm.arab are then forced to the centre.
            madde.satirIndent = OkumaBaseActivity.satirIndentBul(madde, swInner.latinIndent, (swInner.fileName.startsWith("ortak_") || swInner.fileName.startsWith("en") || swInner.fileName.startsWith("al")));
            if (madde.latArabOsm == LatArabOsm.arab)
                madde.satirIndent = TextIndent.CENTER;

            // A "#" in the first word overrides the indent by the parity of the digits after it.
            // When kitapArabiFormatta is true, "#4" goes right and "#3" goes left; otherwise the
            // sides swap.
            if (madde.words.get(0).wordText.contains("#")) {
                int j = madde.words.get(0).wordText.indexOf('#');
                int shNo = shStrToInt(madde.words.get(0).wordText.substring(j + 1).trim());
                if (OkumaBaseActivity.kitapArabiFormatta(swInner.fileName))
                    madde.satirIndent = (shNo % 2 == 0 ? TextIndent.RIGHT : TextIndent.LEFT);
                else
                    madde.satirIndent = (shNo % 2 == 0 ? TextIndent.LEFT : TextIndent.RIGHT);
            }

            // A single word wider than the screen is not repositioned. It gets a horizontal scale
            // that fits it between basX and the right margin, e.g. (1000 - 0 - 20) / 1960 = 0.5,
            // and the vertical offsets below are skipped.
            if (madde.words.size() == 1 && madde.basX + madde.totalTrimmedLength > swInner.screenW) {
                madde.scaleX = (float)(swInner.screenW - madde.basX - swInner.rightX) / (1.0f * madde.totalTrimmedLength);
            } else {
                switch (madde.satirIndent) {
                    case LEFT:
                        wordBasXDoldur(madde, swInner.leftX);
                        break;
                    case CENTER:
                        int maddeGenisligi = madde.totalTrimmedLength;
                        int w=0;
                        // A leading two- or three-space word is left out of the width so the
                        // visible text is centred; it and the first real word get the same start
                        // x.
                        if (madde.words.get(0).wordText.equals("  ") || madde.words.get(0).wordText.equals("   ")) {
                            maddeGenisligi -= madde.words.get(0).wordLen;
                            w=1;
                        }
                        int tx = (swInner.screenW - maddeGenisligi) / 2;
                        madde.basX = tx;
                        madde.words.get(0).draw_x = tx;
                        for (int i=w; i<madde.words.size(); i++) {
                            madde.words.get(i).draw_x = tx;
                            tx += madde.words.get(i).wordLen;
                        }
                        break;
                    case RIGHT:
                        wordBasXDoldur(madde, swInner.screenW - madde.totalTrimmedLength - swInner.rightX);
                        break;
                    case JUSTIFY: {
                        // Lines that start or end with Enter, or hold one word, are not stretched.
                        // Files in the OSM_ARB_TEMA group align them right, and all others align
                        // them left.
                        if (OkumaBaseActivity.sonHarfEnterMi(madde.lineTextStr) || madde.words.size()==1 || OkumaBaseActivity.ilkHarfEnterMi(madde.lineTextStr)) {
                            if (OkumaBaseActivity.temaGrupNoAl(swInner.fileName) == TemaGrup.OSM_ARB_TEMA)
                                wordBasXDoldur(madde, swInner.screenW - madde.totalTrimmedLength - swInner.rightX);
                            else
                                wordBasXDoldur(madde, swInner.leftX);
                        } else {
                            int i, k = 1, tx2 = swInner.leftX;
                            int kelimeUzunluklariToplami = 0;
                            madde.basX = tx2;
                            // After justification the line counts as filling the whole width
                            // between the margins.
                            madde.totalLength = madde.totalTrimmedLength = swInner.screenW - swInner.leftX - swInner.rightX;
                            madde.words.get(0).draw_x = tx2;
                            int son = madde.words.size();
                            int boslukSayisi = madde.words.size() - 1;
                            // x position where the first spaced word begins
                            float toplam_kelime_uzunluklari = madde.words.get(0).wordTrimmedLen + swInner.leftX;
                            // A leading blank word keeps its natural width and the next word
                            // follows it directly, so stretching starts at word 2 with one gap
                            // fewer.
                            if (madde.words.get(0).wordText.equals("  ") || madde.words.get(0).wordText.equals("   ")) {
                                madde.words.get(1).draw_x = tx2 + madde.words.get(0).wordLen;
                                boslukSayisi--;
                                toplam_kelime_uzunluklari += madde.words.get(1).wordTrimmedLen;
                                k = 2;
                            } else if (madde.words.get(son-1).wordText.equals("  ") || madde.words.get(son-1).wordText.equals("   ")) {
                                madde.words.get(son - 1).draw_x = swInner.screenW - swInner.rightX - madde.words.get(son - 1).wordLen;
                                boslukSayisi--;
                                son--;
                            }
                            for (WordType wordItem : madde.words)
                                kelimeUzunluklariToplami += wordItem.wordTrimmedLen;

                            if (boslukSayisi > 0) {
                                // Spare width is shared equally among the gaps. With screen 1000,
                                // margins 20 and trimmed lengths 100, 200 and 300, f = (960 - 600)
                                // / 2 = 180, so the words start at 20, 300 and 680 and the last
                                // one ends at 980.
                                float f = (swInner.screenW - swInner.leftX - swInner.rightX - kelimeUzunluklariToplami) / boslukSayisi;

                                float kx = toplam_kelime_uzunluklari + f;
                                for (i = k; i < son; i++) {
                                    madde.words.get(i).draw_x = Math.round(kx);
                                    kx += f + madde.words.get(i).wordTrimmedLen;
                                }
                            }
                        }
                    }
                }

                // In mixed-format lines, words whose font is shorter than the line's plain height
                // are pushed down by half the difference, so 60 and 40 give ustY 10.
                if (madde.formatKarisik) {
                    for (WordType word : madde.words) {
                        if (word.paintClass.fontSpacing < madde.satirGenisligiSade)
                            word.ustY = (madde.satirGenisligiSade - word.paintClass.fontSpacing)/2;
                    }
                }
            }
            return madde;
        }
    }

    void addNewMadde(LinesType madde, boolean buMaddeBirSonrakininBasligiMi) {
        // lineTextStr is frozen from the builder before layout because the justify branch reads
        // it.
        madde.lineTextStr = madde.lineTextBuilder.toString();
        lines.add(lineSonIslemler(madde, buMaddeBirSonrakininBasligiMi));
    }

    /**
     * Both addMadde overloads store the line without any layout, so its positions must already be
     * set.
     */
    void addMadde(LinesType madde) {
        madde.lineTextStr = madde.lineTextBuilder.toString();
        lines.add(madde);
    }

    void addMadde(int pozisyon, LinesType madde) {
        madde.lineTextStr = madde.lineTextBuilder.toString();
        lines.add(pozisyon, madde);
    }

    /**
     * The bitmap is recycled before removal, so anything still holding this line must not draw it
     * again.
     */
    void removeMaddeRecyle(int pozisyon) {
        bmpBosaldi(lines.get(pozisyon).satirBmp);
        removeMaddeSade(pozisyon);
    }

    private void removeMaddeSade(int pozisyon) {
        lines.remove(pozisyon);
    }

    private void bmpBosaldi(Bitmap bmp) {
        if (bmp != null)
            bmp.recycle();
    }
}
