/*
 * Converts between three forms of Arabic-script text: one-byte book codes, the book font's private
 * glyph code points in visual order, and Unicode in logical order. It also maps the Latin book
 * bytes to the letters of several alphabets. The static block fills glif and uni, which are
 * byte-indexed tables for non-letter bytes, and the reverse maps glifBayt and uniBayt. A letter's
 * glyph is not stored; arabiShapedDon computes it from the letter index and a joining form chosen
 * by the BAGLANTI types of its neighbours. The reverse paths recover bytes through harfGlifi and
 * bayt, and rakamlariCevir turns digit runs around in both directions.
 */
package com.ralvinor.okumaarabic;

import java.util.HashMap;

/**
 * Book (Nur) encoding. Latin codes: 1 â 2 Â 3 û 4 Û 5 ô 6 Ô 7 î 8 Î 11 ê 12 Ê 14 ş 15 Ş 16 ç 17 Ç 18 ğ 19 Ğ
 * 20 ı 21 İ 22 ö 23 Ö 24 ü 25 Ü 26 ʿ 27 ʾ 28 ’ (9/10/13 TAB/LF/CR, 29-31 paint markers, 0x20-0x7E ASCII).
 * Arabic bytes: 130 space, 131-174 letters (HARFLER, 173 soft hyphen), 175 tatweel, 176-186 punctuation,
 * 187/188 ornaments, 189-198 digits (stored reversed), 199-209 markers, 210-255 harakat (250/251 brackets).
 * Glyphs: letter i (byte 131+i) in form f (0 isolated, 1 final, 2 initial, 3 medial) is GLIF0 + 4i + f;
 * nesihAyari moves letters to the Ottoman block (+OSM_FARK).
 */
public class textFuncs {

    /**
     * 44 letters for bytes 131 to 174. BAGLANTI and SEKILLER use the same letter index, with four
     * SEKILLER entries per letter, which gives the 176 used in harfGlifi and nesihAyari.
     */
    static final String HARFLER = "\u0627\u0628\u062A\u062B\u062C\u062D\u062E\u062F\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063A\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064A\u0649\u067E\u0686\u0698\u06AF\u0623\u0625\u0622\u0629\u0621\u0624\u0626\u06AD\u06C0\u00AD\u06A4";
    // joining type per letter: D both sides, R right only, U none
    static final String BAGLANTI = "RDDDDDDRRRRDDDDDDDDDDDDDDDRDDDDRDRRRRURDDRUD";
    // presentation forms per letter: isolated, final, initial, medial
    static final String SEKILLER = "\uFE8D\uFE8E\uFE8D\uFE8E\uFE8F\uFE90\uFE91\uFE92\uFE95\uFE96\uFE97\uFE98\uFE99\uFE9A\uFE9B\uFE9C\uFE9D\uFE9E\uFE9F\uFEA0\uFEA1\uFEA2\uFEA3\uFEA4\uFEA5\uFEA6\uFEA7\uFEA8\uFEA9\uFEAA\uFEA9\uFEAA\uFEAB\uFEAC\uFEAB\uFEAC\uFEAD\uFEAE\uFEAD\uFEAE\uFEAF\uFEB0\uFEAF\uFEB0\uFEB1\uFEB2\uFEB3\uFEB4\uFEB5\uFEB6\uFEB7\uFEB8\uFEB9\uFEBA\uFEBB\uFEBC\uFEBD\uFEBE\uFEBF\uFEC0\uFEC1\uFEC2\uFEC3\uFEC4\uFEC5\uFEC6\uFEC7\uFEC8\uFEC9\uFECA\uFECB\uFECC\uFECD\uFECE\uFECF\uFED0\uFED1\uFED2\uFED3\uFED4\uFED5\uFED6\uFED7\uFED8\uFED9\uFEDA\uFEDB\uFEDC\uFEDD\uFEDE\uFEDF\uFEE0\uFEE1\uFEE2\uFEE3\uFEE4\uFEE5\uFEE6\uFEE7\uFEE8\uFEE9\uFEEA\uFEEB\uFEEC\uFEED\uFEEE\uFEED\uFEEE\uFEF1\uFEF2\uFEF3\uFEF4\uFEEF\uFEF0\uFBE8\uFBE9\uFB56\uFB57\uFB58\uFB59\uFB7A\uFB7B\uFB7C\uFB7D\uFB8A\uFB8B\uFB8A\uFB8B\uFB92\uFB93\uFB94\uFB95\uFE83\uFE84\uFE83\uFE84\uFE87\uFE88\uFE87\uFE88\uFE81\uFE82\uFE81\uFE82\uFE93\uFE94\uFE93\uFE94\uFE80\uFE80\uFE80\uFE80\uFE85\uFE86\uFE85\uFE86\uFE89\uFE8A\uFE8B\uFE8C\uFBD3\uFBD4\uFBD5\uFBD6\uFBA4\uFBA5\uFBA4\uFBA5\u00AD\u00AD\u00AD\u00AD\uFB6A\uFB6B\uFB6C\uFB6D";
    /**
     * Letter glyphs run from GLIF0 to GLIF0 + 175; their Ottoman twins take the same range shifted
     * by OSM_FARK.
     */
    static final char GLIF0 = '\uC430';
    static final int OSM_FARK = 0x740;
    /**
     * Entry j belongs to byte 210 + j, so "[" and "]" at entries 40 and 41 land on bytes 250 and
     * 251.
     */
    static final String HAREKELER = "\u064E\u064F\u0650\u064B\u064C\u064D\u0651\u0652\u0670\u0656\u0657\u0653\u0654\u0655\u06D6\u06D7\u06D8\u06D9\u06DA\u06DB\u06DC\u06DF\u06E0\u06E1\u06E2\u06E3\u06E4\u06E7\u06E8\u06EA\u06EB\u06EC\u06ED\u0658\u0659\u065A\u065B\u065C\u065D\u065E[]\u0610\u0611\u0612\u0613";
    /**
     * A zero in either table means the byte has no mapping.
     */
    static final char[] glif = new char[256], uni = new char[256];
    /**
     * Reverse maps from a glyph or a Unicode char back to its byte.
     */
    static final HashMap<Character, Integer> glifBayt = new HashMap<>(), uniBayt = new HashMap<>();

    static final String TURKCE = "\u00E2\u00C2\u00FB\u00DB\u00F4\u00D4\u00EE\u00CE\t\n\u00EA\u00CA\r\u015F\u015E\u00E7\u00C7\u011F\u011E\u0131\u0130\u00F6\u00D6\u00FC\u00DC\u02BF\u02BE\u2019";
    // code/letter pairs per alphabet; an ASCII lower-case key also maps its upper case; the rest is toTurkce
    static final String RUS = "a\u0430b\u0431c\u0446d\u0434e\u0435f\u0444g\u0433h\u0445i\u0438j\u0439k\u043Al\u043Bm\u043Cn\u043Do\u043Ep\u043Fq\u044Fr\u0440s\u0441t\u0442u\u0443v\u0432w\u0448x\u0449y\u044Bz\u0437"
            + "\1\u0436\2\u0416\3\u0447\4\u0427\5\u044A\6\u042A\7\u044C\10\u042C\13\u044D\14\u042D\16\u044E\17\u042E\20\u0451\21\u0401";
    /**
     * Codes written as \10 and up are octal escapes, so \20 is code 16. Pairs are tried in order
     * and the first match wins, so where KAZAK's own pairs reuse a RUS code, such as 5 or 'h',
     * KAZAK's letter is the one used.
     */
    static final String KAZAK = "\22\u04D9\23\u04D8\24\u0456\25\u0406\26\u04A3\27\u04A2\30\u0493\31\u0492\32\u04AF\33\u04AE\34\u04B1\5\u049B\6\u049A\20\u04E9\21\u04E8h\u04BB" + RUS;
    /**
     * TACIK's added codes, 18 to 28, are not used by RUS, so its pairs never compete with RUS's.
     */
    static final String TACIK = "\22\u0493\23\u0492\24\u04E3\25\u04E2\26\u049B\27\u049A\30\u04EF\31\u04EE\32\u04B3\33\u04B2\34\u04B7" + RUS;
    static final String YUNAN = "a\u03B1b\u03B2c\u03C8d\u03B4e\u03B5f\u03C6g\u03B3h\u03B7i\u03B9j\u03BEk\u03BAl\u03BBm\u03BCn\u03BDo\u03BFp\u03C0q;r\u03C1s\u03C3t\u03C4u\u03B8v\u03C9w\u03C2x\u03C7y\u03C5z\u03B6"
            + "\1\u03AC\2\u0386\3\u03AD\4\u0388\5\u03AE\6\u0389\7\u03AF\10\u038A\13\u03CC\14\u038C\16\u03CD\17\u038E\20\u03CE\21\u038F\22\u03CA\23\u03CB\24\u0390\25\u03B0";
    static final String ALMANCA = "\1\u00E4\2\u00C4\3\u00DF";
    static final String ISPANYOLCA = "\1\u00E1\2\u00C1\3\u00FA\4\u00DA\5\u00F3\6\u00D3\7\u00ED\10\u00CD\13\u00E9\14\u00C9\32\u00F1\33\u00D1\24\u00BF\25\u00A1";
    static final String LAT_OZBEKCE = "\32\u02BB\33\u2019";
    static final String TURKMENCE = "\1\u00E4\2\u00C4\3\u017E\4\u017D\5\u0148\6\u0147\7\u00FD\10\u00DD";
    static final String HOLLANDACA = "\1\u00E9\2\u00C9\3\u00EB\4\u00CB\5\u00E8\6\u00C8\7\u00EF\10\u00CF";
    static final String BOSNAKCA = "\20\u010D\21\u010C\22\u0107\23\u0106\16\u0161\17\u0160\24\u0111\25\u0110\32\u017E\33\u017D";

    static {
        glif[130] = uni[130] = ' ';
        // The soft hyphen stays itself in both tables.
        glif[173] = uni[173] = '\u00AD';
        String g = "\uC84D\uC742\uC743\uC744\uC73C\uC745\uC746\uC747\uC748\uC749\uC73A\uC860\uC85D\uC85F", u = "\u0640.()-\u061F:\u060C\u061B!\u00AB*\uFD3E\uFD3F";
        // Bytes 175 to 188 take the 14 chars of g and u, position by position.
        for (int i = 0; i < 14; i++) { glif[175 + i] = g.charAt(i); uni[175 + i] = u.charAt(i); }
        // The ten digit bytes map to consecutive glyph and Unicode code points, so a digit's value
        // can be recovered by subtraction.
        for (int d = 0; d < 10; d++) { glif[189 + d] = (char) (0xC768 + d); uni[189 + d] = (char) (0x660 + d); }
        g = "\uC85F\uC85D\uC73B \uC85F\uC85D     ";
        u = "\uFD3F\uFD3E\u00BB \uFD3F\uFD3E     ";
        // The spaces in g and u leave some marker bytes without a visible mapping, and the reverse
        // loop below skips them.
        for (int i = 0; i < 11; i++) { glif[199 + i] = g.charAt(i); uni[199 + i] = u.charAt(i); }
        // Each haraka byte gets a consecutive glyph and its HAREKELER char; bytes 250 and 251 then
        // get their own glyphs below.
        for (int b = 210; b < 256; b++) { glif[b] = (char) (0xC864 + b - 210); uni[b] = HAREKELER.charAt(b - 210); }
        glif[250] = '\uC741';
        glif[251] = '\uC740';
        // Walking down and overwriting means a value shared by several bytes maps back to the
        // lowest of them: the glyph shared by bytes 188, 199 and 203 maps back to 188. Only values
        // above ' ' are entered.
        for (int b = 255; b >= 130; b--) {
            if (glif[b] > ' ') glifBayt.put(glif[b], b);
            if (uni[b] > ' ') uniBayt.put(uni[b], b);
        }
        for (int i = 0; i < HARFLER.length(); i++) {
            // Letters are entered after the table loop, so they override any earlier entry for the
            // same char.
            uniBayt.put(HARFLER.charAt(i), 131 + i);
            // All four presentation forms of a letter lead back to one byte, so the form is
            // dropped on the way in and arabiShapedDon rebuilds it.
            for (int f = 0; f < 4; f++) uniBayt.put(SEKILLER.charAt(4 * i + f), 131 + i);
        }
        // Persian kaf/yeh as typed on keyboards, Latin and Persian digits
        for (char c : "\u06A9\uFB8E\uFB8F\uFB90\uFB91".toCharArray()) uniBayt.put(c, 152);
        // Extra keyboard variants fold onto the two letter bytes given here.
        for (char c : "\u06CC\uFBFC\uFBFD\uFBFE\uFBFF".toCharArray()) uniBayt.put(c, 158);
        // Both digit sets map to the same bytes, so either kind of digit input gives the same
        // codes.
        for (int d = 0; d < 10; d++) { uniBayt.put((char) ('0' + d), 189 + d); uniBayt.put((char) (0x6F0 + d), 189 + d); }
        // Turkish letters as the books store them (codes 1-28, statikler.kod)
        for (int i = 0; i < TURKCE.length(); i++) if (TURKCE.charAt(i) > ' ') uniBayt.put(TURKCE.charAt(i), i + 1);
    }

    static boolean harfMi(int c) {
        // The soft hyphen, 173, lies inside the letter range but is excluded from it.
        return c >= 131 && c <= 174 && c != 173;
    }

    static char tip(int c) {
        // Tatweel joins on both sides although it is not a letter; every other non-letter breaks
        // joining.
        if (c == 175) return 'D';
        return harfMi(c) ? BAGLANTI.charAt(c - 131) : 'U';
    }

    static boolean seffafMi(int c) {
        // Harakat are skipped when a letter's neighbours are found, except the bracket bytes 250
        // and 251, which break joining.
        return c >= 210 && c <= 255 && c != 250 && c != 251;
    }

    static int komsu(CharSequence s, int i, int yon) {
        // Steps by yon, -1 for the previous char and +1 for the next, past any transparent
        // harakat. Running off either end returns 0, which tip treats as 'U'.
        for (i += yon; i >= 0 && i < s.length(); i += yon)
            if (!seffafMi(s.charAt(i))) return s.charAt(i);
        return 0;
    }

    // letter glyph -> 4 * letter index + form, or -1
    static int harfGlifi(char c) {
        // For example, GLIF0 + 9 gives 9, which is letter index 2 in form 1 (final). An Ottoman
        // glyph first drops OSM_FARK.
        int k = c - GLIF0;
        if (k >= OSM_FARK && k < OSM_FARK + 176) k -= OSM_FARK;
        return k >= 0 && k < 176 ? k : -1;
    }

    static int bayt(char c) {
        int k = harfGlifi(c);
        // The form is dropped, so all four forms of letter 2 give byte 133.
        if (k >= 0) return 131 + k / 4;
        Integer b = glifBayt.get(c);
        // Returns -1 when the char is not a known glyph.
        return b == null ? -1 : b;
    }

    /** Book bytes (chars 0x80-0xFF; ASCII as b+256 in the os fihrist) -> glyphs in visual order, one per char. */
    public static String arabiShapedDon(StringBuilder sb) {
        int n = sb.length();
        char[] out = new char[n];
        for (int i = 0; i < n; i++) {
            char c = sb.charAt(i), g = c;
            // These chars stand for ASCII 0x00 to 0x7F and are output as that char.
            if (c >= 0x100 && c < 0x180) g = (char) (c - 256);
            else if (harfMi(c)) {
                // once holds when this letter can join backwards and the previous non-transparent
                // char joins forwards. sonra holds when this letter joins forwards and the next
                // char is not 'U'.
                boolean once = tip(c) != 'U' && tip(komsu(sb, i, -1)) == 'D';
                boolean sonra = tip(c) == 'D' && tip(komsu(sb, i, 1)) != 'U';
                // The form is 3 when joined on both sides, 1 when joined only to the previous
                // letter, 2 when joined only to the next, and 0 when alone. Two 'D' letters
                // therefore give initial, then final.
                g = (char) (GLIF0 + 4 * (c - 131) + (once ? (sonra ? 3 : 1) : (sonra ? 2 : 0)));
            } else if (c >= 0x80 && c <= 0xFF && glif[c] != 0) g = glif[c];
            // Filling from the end turns logical order into visual order.
            out[n - 1 - i] = g;
        }
        return new String(out);
    }

    /** Glyphs (visual order) -> book byte codes (logical order) for the Arabic search. */
    public static String arabiShapedByteDonArapcaArama(StringBuilder sb) {
        StringBuilder out = new StringBuilder();
        // Reading from the end turns visual order back into logical order.
        for (int i = sb.length() - 1; i >= 0; i--) {
            int b = bayt(sb.charAt(i));
            // Chars that are not a known glyph are kept as they are.
            out.append(b < 0 ? sb.charAt(i) : (char) b);
        }
        return out.toString();
    }

    static String unicodeyeCevir(String s, boolean ters, boolean sekilli) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = harfGlifi(c);
            // With sekilli set, the exact presentation form is used; otherwise the plain letter
            // HARFLER[k / 4].
            if (k >= 0) c = sekilli ? SEKILLER.charAt(k) : HARFLER.charAt(k / 4);
            else if (glifBayt.containsKey(c)) c = uni[glifBayt.get(c)];
            out.append(c);
        }
        // With ters set, the text is put into logical order before the digit runs are fixed.
        if (ters) out.reverse();
        return rakamlariCevir(out, '\u0660').toString();
    }

    // digit runs are stored reversed; turn each run around
    static StringBuilder rakamlariCevir(StringBuilder s, char sifir) {
        for (int i = 0, j; i < s.length(); i = j + 1) {
            // j stops at the first char outside the ten digits starting at sifir.
            for (j = i; j < s.length() && s.charAt(j) >= sifir && s.charAt(j) <= sifir + 9; j++) ;
            // A single digit is left as it is, and "123" becomes "321". The next pass starts at j
            // + 1, past the non-digit at j.
            if (j > i + 1) s.replace(i, j, new StringBuilder(s.substring(i, j)).reverse().toString());
        }
        return s;
    }

    public static String nurFontToUnicode(String s) {
        return unicodeyeCevir(s, true, true);
    }

    public static String nurFontToUnicode(String s, boolean ters) {
        return unicodeyeCevir(s, ters, true);
    }

    public static String nurFontToAutoUnicode(String s) {
        return unicodeyeCevir(s, true, false);
    }

    public static String nurFontToAutoUnicode(String s, boolean ters) {
        return unicodeyeCevir(s, ters, false);
    }

    /** Unicode Arabic (plain or presentation forms) -> book byte codes as chars; ' ' stays ' '. */
    public static String autoUnicodeToAndCode(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            Integer b = uniBayt.get(s.charAt(i));
            // Chars with no byte, including ' ', are copied unchanged.
            out.append(b == null ? s.charAt(i) : (char) (int) b);
        }
        // Each digit run is turned around, so "12" maps to bytes 190 and 191 and is stored as 191
        // then 190.
        return rakamlariCevir(out, (char) 189).toString();
    }

    /** Unicode Arabic (logical) -> shaped glyphs (visual); text that is already glyphs is returned as is. */
    public static String unicodeToNurFontStr(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only chars in the Arabic block or the presentation-form blocks trigger shaping; the
            // font's glyphs lie outside them.
            if (c >= 0x600 && c <= 0x6FF || c >= 0xFB50 && c <= 0xFEFF)
                return arabiShapedDon(new StringBuilder(autoUnicodeToAndCode(s)));
        }
        return s;
    }

    /** Letter glyphs to the Ottoman block (osmanlica) or back to the Arabic one; same length. */
    public static String nesihAyari(String s, boolean osmanlica) {
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) {
            int k = a[i] - GLIF0;
            // Only letter glyphs move; punctuation and harakat glyphs stay put. A second call with
            // the same flag changes nothing, and the two directions undo each other.
            if (osmanlica && k >= 0 && k < 176) a[i] += OSM_FARK;
            else if (!osmanlica && k >= OSM_FARK && k < OSM_FARK + 176) a[i] -= OSM_FARK;
        }
        return new String(a);
    }

    // the format markers '<', '|' and 29-31 show as spaces, as wordCekInner shows '%', '>' and their Arabic twins
    public static char toTurkce(byte b) {
        // b is a signed byte, so bytes 128 and up are negative here. They miss the 1 to 28 range
        // and return as chars 128 to 255 through b & 0xFF.
        if (b == '<' || b == '|' || (b >= 29 && b <= 31)) return ' ';
        // For example, byte 14 gives TURKCE[13], 'ş'.
        return b >= 1 && b <= 28 ? TURKCE.charAt(b - 1) : (char) (b & 0xFF);
    }

    static char cevir(byte b, String ozel) {
        char c = (char) b;
        // ozel holds code/letter pairs, so the keys sit at even indexes.
        for (int i = 0; i < ozel.length(); i += 2) {
            if (ozel.charAt(i) == c) return ozel.charAt(i + 1);
            // An upper-case ASCII byte matches a lower-case key and gets its letter upper-cased:
            // 'A' with RUS gives the capital of the letter paired with 'a'.
            if (c >= 'A' && c <= 'Z' && ozel.charAt(i) == c + 32) return Character.toUpperCase(ozel.charAt(i + 1));
        }
        // A code without a pair falls back to the Turkish table.
        return toTurkce(b);
    }

    /**
     * These wrappers all share cevir and differ only in the pair table they pass.
     */
    public static char toRussian(byte b) { return cevir(b, RUS); }

    public static char toAlmanca(byte b) { return cevir(b, ALMANCA); }

    public static char toIspanyolca(byte b) { return cevir(b, ISPANYOLCA); }

    public static char toKazak(byte b) { return cevir(b, KAZAK); }

    public static char toTacik(byte b) { return cevir(b, TACIK); }

    public static char toLatOzbekce(byte b) { return cevir(b, LAT_OZBEKCE); }

    public static char toTurkmence(byte b) { return cevir(b, TURKMENCE); }

    public static char toHollandaca(byte b) { return cevir(b, HOLLANDACA); }

    public static char toBosnakca(byte b) { return cevir(b, BOSNAKCA); }

    public static char toYunanca(byte b) { return cevir(b, YUNAN); }

    /** Dictionary file suffix for a first letter (Turkish folds like check_istimalHarfBul). */
    public static String istimalHarfBul(char c, boolean turkce) {
        // Character.toLowerCase does not follow Turkish rules, so 'I' gives 'i'.
        char k = Character.toLowerCase(c);
        if (turkce) {
            int p = "\u0131\u00EE\u00E2\u00E7\u00EA\u00F4\u00F6\u00FB\u00FC\u011F\u015Fw".indexOf(k);
            // The letter at position p folds to the plain letter at the same p, and 'w' folds to
            // 'v', so 'ş' gives "s".
            if (p >= 0) return "" + "iiaceoouugsv".charAt(p);
            // With turkce set, 'q' and 'x' share "j" with every letter outside a-z.
            if (k == 'q' || k == 'x') return "j";
        }
        // Any char outside a-z after lower-casing gives "j".
        return k >= 'a' && k <= 'z' ? "" + k : "j";
    }

    /** Keypad button tag (a book byte) -> the Unicode letter it types. */
    public static char isaretKodlari(char c) {
        // Letter bytes and the soft hyphen 173 are read from HARFLER, since uni has no entries for
        // letters.
        if (harfMi(c) || c == 173) return HARFLER.charAt(c - 131);
        // Other bytes use uni where it is set; anything else, including ASCII, is returned as
        // given.
        return c >= 130 && c <= 255 && uni[c] != 0 ? uni[c] : c;
    }
}
