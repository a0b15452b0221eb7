/*
 * Stores one word's text, script flag and paint number, and measures its width on screen. Callers
 * set the paint number with paintNoAta and the text with wordTextEkle, and only then call
 * wordLenYerlestir. That method picks a PaintClass from the view's arrays and fills the width
 * fields using the static measuring helpers. These helpers share each PaintClass's fontArray as a
 * per-character width cache, filled lazily, where a stored 0 means "not yet measured". For
 * non-Latin text, tradoArrayCharIndxConvers maps characters to cache slots; the Latin helpers
 * index the cache by the raw character code.
 */
package com.ralvinor.okumaarabic.genel;

import com.ralvinor.okumaarabic.KitapSayfaActivityNew;
import com.ralvinor.okumaarabic.LatArabOsm;

public class WordType {

    /**
     * Keeps the number exactly as given, including 10, while paintNoReal holds the value used to
     * index the paint arrays.
     */
    int paintNoVirtual;
    public int paintNoReal;
    public boolean latinMi;
    public LatArabOsm latArabOsm;
    public String tabsizTrimmedWordText;
    public String trimmedWordText;
    public String wordText;
    public int wordTrimmedLen;
    public int hasiyeBasSonWordLen;
    public String arabiHarekesizTrimmedWordText;
    public int p_indxBas;
    public int p_indxSon;
    public int wordLen;
    public PaintClass paintClass;
    public int draw_x;
    public int ustY;

    public void paintNoAta(int p) {
        paintNoVirtual = p;
        // Folds 10 onto 0, so paintNoAta(10) selects paint 0 and paintNoAta(3) selects paint 3;
        // wordLenYerlestir indexes its paint arrays with this value.
        paintNoReal = (p == 10 ? 0 :p);

    }

    public int paintNoVer() {

        return paintNoReal;

    }

    String harekesizDon(String inputStr) {
        StringBuilder outputStr = new StringBuilder("");

        for (int indx = 0; (indx < inputStr.length()); indx++) {


            if ((inputStr.charAt(indx) < '\uc864') || (inputStr.charAt(indx) > '\ucb20') || (inputStr.charAt(indx) == '\uc86f') ||
                    (inputStr.charAt(indx) == '\uc870') || ((inputStr.charAt(indx) >= '\uc896') && (inputStr.charAt(indx) <= '\uc8a5'))) {
                outputStr.append(inputStr.charAt(indx));
            }
        }
        return outputStr.toString();
    }

    public void wordTextEkle(String wText) {
        // wText must not be null, and latinMi must already be set, because it decides both the
        // spacing branch and whether the stripped copy is built.
        tabsizTrimmedWordText = wText.trim();
        wordText = wText;
        // Leading spaces are checked before trailing ones, so "  ab  " becomes "  ab" and its
        // trailing spaces are lost.
        if (wText.startsWith("   ")) {
            trimmedWordText = "   " + wText.trim();
        }
        else if (wText.startsWith("  ")) trimmedWordText = "  " + wText.trim();
        else {
            // A single leading space is kept only for Latin words; a non-Latin " ab" falls through
            // to the trailing checks and, unless it ends in spaces or a space plus line break,
            // becomes "ab".
            if (latinMi && wText.startsWith(" ")) {
                trimmedWordText = " " + wText.trim();
            } else {
                // Four or more trailing spaces, like exactly three, are cut to three: "ab     "
                // becomes "ab   ".
                if (wText.endsWith("    ")) {
                    trimmedWordText = wText.trim() + "   ";
                } else if (wText.endsWith("   ")) {
                    trimmedWordText = wText.trim() + "   ";
                } else if (wText.endsWith("  ")) {
                    trimmedWordText = wText.trim() + "  ";
                } else if (!latinMi && (wText.endsWith(" \n") || wText.endsWith(" \r"))) {
                    trimmedWordText = wText.trim() + " ";
                }
                else trimmedWordText = wText.trim();
            }
        }

        // For Latin words this field is not touched, so it keeps whatever value it had before.
        if (!latinMi) arabiHarekesizTrimmedWordText = harekesizDon(trimmedWordText);
    }

    static int arabTextMeasure2(String s, int kaç, int kactan, PaintClass pc, boolean mekanscale, int fontScaleNormalSize) {

        int indx;
        int tindx;
        int boy = s.length();

        // Only the end is clamped to the string length; a start past the end simply skips the loop
        // and gives 0.
        if (kactan > boy) kactan = boy;

        indx = kaç;
        float hamToplam = 0;


        while (indx <  kactan) {
            if (((s.charAt(indx) >= '\uc864') && (s.charAt(indx) <= '\uc8a5'))) ;
            else {
                // With no cache, each character is measured on its own, not as a run.
                if (pc.fontArray == null) hamToplam += pc.paint.measureText("" + s.charAt(indx));
                else {
                    tindx = tradoArrayCharIndxConvers(s.charAt(indx));
                    // Slot 0 counts as "no slot" unless the character itself is 0; such
                    // characters, and slots beyond the array, are measured directly and not
                    // cached.
                    if (tindx < pc.fontArray.length && (tindx != 0 || s.charAt(indx) == 0)) {
                        if (pc.fontArray[tindx] == 0) {

                            // Caching at the normal size stores widths in normal-size units, so
                            // the total can be rescaled to any current size; the current size is
                            // restored so later drawing is unaffected.
                            if (mekanscale) {

                                float mevcutPaintTextSize = pc.paint.getTextSize();
                                pc.paint.setTextSize(fontScaleNormalSize);

                                pc.fontArray[tindx] = pc.paint.measureText("" + s.charAt(indx));

                                pc.paint.setTextSize(mevcutPaintTextSize);
                            } else pc.fontArray[tindx] = pc.paint.measureText("" + s.charAt(indx));
                        }

                        hamToplam += pc.fontArray[tindx];
                    } else {
                        hamToplam += pc.paint.measureText("" + s.charAt(indx));
                    }
                }
            }
            indx++;
        }
        // Example: cached widths summing 100 at normal size 20 with current size 30 give round(100
        // × 30 / 20) = 150.
        if (mekanscale)
            return Math.round(hamToplam * (pc.paint.getTextSize() / fontScaleNormalSize)); // dönsüm

        else return Math.round(hamToplam);
    }
    public static int arabTextMeasure2(String s, PaintClass pc, boolean mekanscale, int fontScaleNormalSize) {
        return arabTextMeasure2(s, 0, s.length(), pc, mekanscale, fontScaleNormalSize);
    }



    public static int textMeasureNew(String s, PaintClass pc, int normFontsize) {
        return textMeasureNew(s, 0, s.length(), pc, normFontsize);
    }

    public static int textMeasureNew(String s, int kaç, int kactan, PaintClass pc, int normFontsize) {

        int indx;
        int tindx;
        int boy = s.length();

        if (kactan > boy) {
            kactan = boy;
        }

        // Without a cache, the whole range is measured in one call and no scaling is applied.
        if (pc.fontArray == null) return Math.round(pc.paint.measureText(s, kaç, kactan));

        indx = kaç;
        float hamToplam = 0;


        while (indx < kactan) {

            // Unlike the non-Latin helpers, the raw character code is the cache index here.
            tindx = s.charAt(indx);
            if (tindx < pc.fontArray.length) {
                if (pc.fontArray[tindx] == 0) {
                    float mevcutPaintTextSize = pc.paint.getTextSize();
                    pc.paint.setTextSize(normFontsize);

                    pc.fontArray[tindx] = pc.paint.measureText("" + s.charAt(indx));

                    pc.paint.setTextSize(mevcutPaintTextSize);
                }

                hamToplam += pc.fontArray[tindx];
            } else {
                hamToplam += pc.paint.measureText("" + s.charAt(indx));
            }

            indx++;
        }
        // The cache always holds normal-size widths here, so scaling is unconditional: a sum of 50
        // at normal 20 and current 40 returns 100.
        return Math.round(hamToplam * (pc.paint.getTextSize() / normFontsize)); // dönüsüm
    }

    static double textMeasureNewSingleChar(char karakter, PaintClass pc, int normFontsize) {

        // Returns 0 when there is no cache, while the non-Latin single-character helper measures
        // instead.
        if (pc.fontArray == null) return 0;
        if (karakter < pc.fontArray.length) {
            if (pc.fontArray[karakter] == 0) {
                float mevcutPaintTextSize = pc.paint.getTextSize();
                pc.paint.setTextSize(normFontsize);

                pc.fontArray[karakter] = pc.paint.measureText("" + karakter);

                pc.paint.setTextSize(mevcutPaintTextSize);
            }

            // Returns the cached normal-size width without rescaling; characters past the array
            // are measured at the current size.
            return pc.fontArray[karakter];
        } else {
            return pc.paint.measureText("" + karakter);
        }

    }

    public static int textMeasureNewArab(String s, int kaç, int kactan, PaintClass pc, boolean mekanscale, int fontScaleNormalSize) {

        int indx;
        int boy = s.length();

        if (kactan > boy) {
            kactan = boy;
        }


        indx = kaç;
        float hamToplam = 0;


        while (indx < kactan) {


            // Adds up the same per-character widths that arabTextMeasure2 computes inline, then
            // scales once after the loop.
            hamToplam += (float) textMeasureNewArabSingleChar(s.charAt(indx), pc, mekanscale, fontScaleNormalSize);

            indx++;
        }

        if (mekanscale) {
            return Math.round(hamToplam * (pc.paint.getTextSize() / fontScaleNormalSize)); // dönüsüm
        }
        return Math.round(hamToplam);
    }

    static double textMeasureNewArabSingleChar(char karakter, PaintClass pc, boolean mekanscale, int fontScaleNormalSize) {

        float mevcutPaintTextSize;

        if ((karakter >= '\uc864') && (karakter <= '\uc8a5')) return 0;
        if (pc.fontArray == null) return pc.paint.measureText("" + karakter);

        int lookUptindx = tradoArrayCharIndxConvers(karakter);

        if (lookUptindx < pc.fontArray.length && (lookUptindx != 0 || karakter == 0)) {
            if (pc.fontArray[lookUptindx] == 0) {

                if (mekanscale) {
                    mevcutPaintTextSize = pc.paint.getTextSize();
                    pc.paint.setTextSize(fontScaleNormalSize);
                    pc.fontArray[lookUptindx] = pc.paint.measureText("" + karakter);
                    pc.paint.setTextSize(mevcutPaintTextSize);
                } else pc.fontArray[lookUptindx] = pc.paint.measureText("" + karakter);
            }

            return pc.fontArray[lookUptindx];
        } else {
            return pc.paint.measureText("" + karakter);
        }

    }

    /**
     * trimmedWordText and latArabOsm must already be set, since both the measuring and the paint
     * choice depend on them.
     */
    public void wordLenYerlestir(KitapSayfaActivityNew.SampleView sv) {
        WordType wt = this;

        String wd = wt.wordText;
        // Line breaks are turned into spaces, so they are measured with a space's width.
        if (wd.contains("\n")) wd = wd.replaceAll("\n", " ");
        if (wd.contains("\r")) wd = wd.replaceAll("\r", " ");

        if (wt.latinMi) {
            // paintNoReal must be a valid index into latinPaints; paint 0's text size serves as
            // the normal size for the cache.
            wt.paintClass = sv.latinPaints[wt.paintNoReal];
            wt.wordLen = textMeasureNew(wd, wt.paintClass, (int) sv.latinPaints[0].paint.getTextSize());
            wt.wordTrimmedLen = textMeasureNew(wt.trimmedWordText, wt.paintClass, (int) sv.latinPaints[0].paint.getTextSize());

            // For text containing a brace, only the part before the first space is measured: "{ab
            // cd" gives the width of "{ab". Without a space, the full word width is used.
            if (wd.length() > 0) if (wd.contains("{") || wd.contains("}")) {
                int ndx = wd.indexOf(" ");
                if (ndx >= 0) {
                    wd = wd.substring(0, ndx);
                    wt.hasiyeBasSonWordLen = textMeasureNew(wd, wt.paintClass, (int) sv.latinPaints[0].paint.getTextSize());
                } else wt.hasiyeBasSonWordLen = wt.wordLen;
            }

        } else {
            // Any value other than arab, including null, selects the osm paints.
            if (wt.latArabOsm == LatArabOsm.arab)
                wt.paintClass = sv.arabPaints[wt.paintNoReal];
            else wt.paintClass = sv.osmPaints[wt.paintNoReal];
            // The scaling flag is false, so the normal-size argument plays no part and widths are
            // cached at this paint's current size.
            wt.wordLen = arabTextMeasure2(wd, wt.paintClass, false, (int) sv.osmPaints[0].paint.getTextSize());
            wt.wordTrimmedLen = arabTextMeasure2(wt.trimmedWordText, wt.paintClass, false, (int) sv.osmPaints[0].paint.getTextSize());

            // Only paints numbered 11 or 51 set this field, using the trimmed width; otherwise it
            // keeps its earlier value.
            if (wd.length() > 0 && (wt.paintClass.paintNo == 11 || wt.paintClass.paintNo == 51)) {
                if (wd.contains("\uc85f")) {
                    wt.hasiyeBasSonWordLen = wt.wordTrimmedLen;
                } else if (wd.contains("\uc85d")) wt.hasiyeBasSonWordLen = wt.wordTrimmedLen;
            }
        }
    }

    // Maps a character to its slot in the cached glyph-width array; 0 when it has none.
    static int tradoArrayCharIndxConvers(char inputChar) {
        if (inputChar <= 'z') return inputChar;
        if ((inputChar == '\u00ad')) return 123;
        if ((inputChar == '\u0131')) return 124;
        if ((inputChar == '\uc392') || (inputChar == '\uc393')) return ((int) inputChar - 50066 + 125);
        if ((inputChar == '\uc427') || (inputChar == '\uc428')) return ((int) inputChar - 50215 + 127);

        if ((inputChar >= '\uc739') && (inputChar <= '\uc8a5')) return ((int) inputChar - 51001 + 129);

        if ((inputChar == '\ucb66')) return 494 ;
        if ((inputChar == '\ucb6a')) return 495 ;
        if ((inputChar == '\ucb80')) return 496 ;
        if ((inputChar == '\ucbfe')) return 497 ;
        if ((inputChar == '\ucc0c')) return 498 ;

        if ((inputChar >= '\uce1b') && (inputChar <= '\uce20')) return ((int) inputChar - 52763 + 499) ;

        if ((inputChar >= '\ubfad') && (inputChar <= '\uc077')) return ((int) inputChar - 49069 + 505) ;
        if ((inputChar >= '\uc395') && (inputChar <= '\uc3b2')) return ((int) inputChar - 50069 + 708) ;
        if ((inputChar >= '\uc42f') && (inputChar <= '\uc671')) return ((int) inputChar - 50223 + 738) ;
        if ((inputChar >= '\uc972') && (inputChar <= '\uca35')) return ((int) inputChar - 51570 + 1317) ;
        if ((inputChar >= '\ucb65') && (inputChar <= '\ucc34')) return ((int) inputChar - 52069 + 1513) ;
        if ((inputChar >= '\ucf4d') && (inputChar <= '\ud264')) return ((int) inputChar - 53069 + 1721) ;
        if ((inputChar >= '\ud335') && (inputChar <= '\ud3ff')) return ((int) inputChar - 54069 + 2513) ;

        if ((inputChar >= '\ud71d') && (inputChar <= '\ud7e7')) return ((int) inputChar - 55069 + 2716) ;

        // Unmapped characters return 0, which callers treat as "no slot" unless the character is
        // itself 0.
        return (0);
    }

}
