/*
 * Checks the Arabic text path of textFuncs. Book bytes are shaped into a glyph string for the
 * app's font, which is then mapped either to Unicode presentation forms or to base Arabic letters.
 * A Unicode search string is mapped back to book bytes. The test also pins the byte-to-character
 * tables of toTurkce and toRussian. baytlar builds inputs from raw byte values, so they do not
 * depend on the source file's encoding.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFuncsTest {

    /**
     * Each int becomes one char of the same value (0 to 255 here), so the builder carries raw book
     * bytes one per char.
     */
    static StringBuilder baytlar(int... b) {
        StringBuilder sb = new StringBuilder();
        for (int x : b) sb.append((char) x);
        return sb;
    }

    // ¼ كتاب (alif does not join the next letter) 0x82 لد 0x82 ٢٥ (stored reversed) »
    static final StringBuilder KELIMELER = baytlar(188, 152, 133, 131, 132, 130, 153, 138, 130, 194, 191, 187);

    @Test
    public void sekillendirmeGorselSiradaVeGeriDoner() {
        String g = textFuncs.arabiShapedDon(KELIMELER);
        assertEquals("\uC85D\uC76A\uC76D \uC44D\uC48A \uC434\uC431\uC43B\uC486\uC85F", g);
        // The same glyph string gives contextual presentation forms through nurFontToUnicode but
        // plain letters through nurFontToAutoUnicode.
        assertEquals("\uFD3F\uFEDB\uFE98\uFE8E\uFE8F \uFEDF\uFEAA \u0662\u0665\uFD3E", textFuncs.nurFontToUnicode(g));
        assertEquals("\uFD3F\u0643\u062A\u0627\u0628 \u0644\u062F \u0662\u0665\uFD3E", textFuncs.nurFontToAutoUnicode(g));
        // Converting with true and then with false must give back the exact glyph string, and the
        // true form must still map to the same Unicode.
        assertEquals(textFuncs.nurFontToUnicode(g), textFuncs.nurFontToUnicode(textFuncs.nesihAyari(g, true)));
        assertEquals(g, textFuncs.nesihAyari(textFuncs.nesihAyari(g, true), false));
    }

    @Test
    public void toTurkceOzelKodlar() {
        String beklenen = "\u00E2\u00C2\u00FB\u00DB\u00F4\u00D4\u00EE\u00CE\t\n\u00EA\u00CA\r\u015F\u015E\u00E7\u00C7\u011F\u011E\u0131\u0130\u00F6\u00D6\u00FC\u00DC\u02BF\u02BE\u2019";
        // Codes 1 to 28 map in order onto the characters of beklenen; for example, 1 gives 'â' and
        // 9 gives a tab. An ordinary ASCII byte such as '#' maps to itself.
        for (int b = 1; b <= 28; b++) assertEquals(beklenen.charAt(b - 1), textFuncs.toTurkce((byte) b));
        assertEquals('#', textFuncs.toTurkce((byte) '#'));
        assertEquals('\u0436', textFuncs.toRussian((byte) 1));
        assertEquals('\u0416', textFuncs.toRussian((byte) 2));
        assertEquals('\u0411', textFuncs.toRussian((byte) 'B'));
    }

    @Test
    public void aramaUnicodedenKitapBaytlarina() {
        // kitap is KELIMELER with each byte 130 replaced by a plain space, which is the form both
        // search conversions must produce.
        String kitap = baytlar(188, 152, 133, 131, 132, ' ', 153, 138, ' ', 194, 191, 187).toString();
        assertEquals(kitap, textFuncs.autoUnicodeToAndCode("\uFD3F\u0643\u062A\u0627\u0628 \u0644\u062F \u0662\u0665\uFD3E"));
        String secim = textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(KELIMELER));
        // Covers a selection taken from the screen: shaped glyphs go to Unicode, back to glyphs,
        // then to book bytes.
        assertEquals(kitap, textFuncs.arabiShapedByteDonArapcaArama(new StringBuilder(textFuncs.unicodeToNurFontStr(secim))));
        String glifler = textFuncs.arabiShapedDon(baytlar(152, 133, 131, 132));
        // A string that is already glyphs passes through unicodeToNurFontStr unchanged and still
        // converts to the bytes it was shaped from.
        assertEquals(glifler, textFuncs.unicodeToNurFontStr(glifler));
        assertEquals(baytlar(152, 133, 131, 132).toString(), textFuncs.arabiShapedByteDonArapcaArama(new StringBuilder(glifler)));
    }
}
