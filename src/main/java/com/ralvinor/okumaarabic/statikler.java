/*
 * Holds the book catalogue as parallel tables indexed by group and book, along with Quran verse
 * counts. It also has static helpers for storage-size text, for year conversion between the Hijri,
 * Rumi and Gregorian calendars, and for mapping Turkish letters to the one-byte codes books are
 * stored in. That mapping covers both cases, with or without circumflex. The letter helpers fold
 * case with the dotted and dotless i kept apart, and all finish through kod, which uses
 * textFuncs.TURKCE as its table.
 */
package com.ralvinor.okumaarabic;

import java.io.File;
import java.util.Locale;

/**
 * The book catalogue (parallel [group][book] tables; groups 6-9 are the downloaded language groups) and
 * shared helpers. The catalogue lists small sample books of our own text (stand-ins for the real library)
 * shipped in assets/books, made by a script outside the repo.
 */
public class statikler {

    /**
     * Entry [i][k] of butunKitaplarF, butunKitaplarK, butunKitaplarIlkSayfa and
     * butunKitaplarSonSayfa describes the same book, so all four tables must keep the same shape.
     */
    public static String[][] butunKitaplarF = {
            {"kuran", "cevsen", "hizbulhakaik", "tesbihat"},
            {"arkelimat"},
            {"armelahik"},
            {"ornek"},
            {"osornek"},
            {"ortak_ornek"},
            {"arornek"},
            {"enornek"},
            {"alornek"},
            {"ru_ornek"}};

    public static String[][] butunKitaplarK = {
            {"القرآن الكريم", "الجوشن الكبير", "حزب الحقائق", "التسبيحات"},
            {"الكلمات"},
            {"الملاحق"},
            {"Örnek Kitap"},
            {"اورنك كتاب"},
            {"Ortak Örnek"},
            {"كتاب تجريبي"},
            {"Sample Book"},
            {"Beispielbuch"},
            {"Пример"}};

    /**
     * For example, group 0 book 3, "tesbihat", has first page 7 and last page 8.
     */
    public static int[][] butunKitaplarIlkSayfa = {{1, 1, 1, 7}, {1}, {1}, {1}, {1}, {1}, {1}, {1}, {1}, {1}};
    public static int[][] butunKitaplarSonSayfa = {{3, 2, 2, 8}, {3}, {2}, {3}, {3}, {3}, {2}, {2}, {2}, {2}};

    // program types Kur'an, Cevşen, Hizbü'l-Hakaik; the lugat pre-counts of groups 0, 1 and 2
    public static String[] kurCevIlmKName = butunKitaplarK[0];
    /**
     * kurCevIlmKName and these share the arrays of groups 0 to 2 instead of copying them, so a
     * change made through either name shows through both.
     */
    public static String[] kurCevIlmFName = butunKitaplarF[0];
    public static String[] arapcaBuyukFName = butunKitaplarF[1];
    public static String[] arapcaLahikaFName = butunKitaplarF[2];

    /**
     * One flag per catalogue group, ten in all.
     */
    public static boolean[] seciliArrayArabicTemel = {true, true, true, false, false, false, true, false, false, false};

    // verse counts by sura, in mushaf order and in the alphabetical order of books/kuranF2.txt
    public static int[] ayetNoKuranSirali = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128,
            111, 110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53,
            89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52, 52, 44,
            28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8,
            11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};
    /**
     * A lookup must use the index of the matching order; using an index from the other order gives
     * another sura's count.
     */
    public static int[] ayetNoHarfSirali = {52, 73, 35, 4, 111, 206, 19, 200, 112, 31, 25, 165, 75, 19, 22, 286,
            20, 8, 12, 18, 8, 29, 129, 8, 37, 11, 28, 52, 78, 99, 18, 29, 24, 59, 60, 78, 43, 60, 89, 8, 75, 54, 30, 8,
            227, 15, 53, 88, 182, 14, 11, 17, 12, 135, 49, 11, 42, 3, 19, 69, 26, 85, 7, 45, 29, 30, 77, 54, 5, 5, 45, 11,
            5, 4, 88, 52, 55, 40, 6, 110, 3, 34, 21, 7, 120, 22, 38, 56, 50, 98, 20, 5, 36, 44, 30, 13, 11, 118, 46, 6,
            40, 62, 128, 176, 3, 93, 28, 64, 9, 123, 96, 83, 111, 109};

    // 0xRRGGBB; R.array.colors has one name per entry
    public static int[] renkRGB = {0x1A1A1A, 0xC62828, 0xE0E0E0, 0xB00020, 0x2E7D32, 0x1565C0, 0xF9A825, 0x6A1B9A,
            0x00897B, 0xEF6C00, 0xFFF8E1, 0x795548, 0x000000, 0xFF8A80, 0xFFFFFF, 0x9E9E9E, 0x81D4FA, 0xFFECB3,
            0xA5D6A7, 0xF48FB1};

    public enum TarihCevirType {HICRI_MILADI, HICRI_RUMI, RUMI_MILADI, RUMI_HICRI, MILADI_HICRI, MILADI_RUMI}

    public static String fileNameBul(String kName) {
        // Scans every group in order and returns the file name at the first matching display name;
        // an unknown name gives "".
        for (int i = 0; i < butunKitaplarK.length; i++)
            for (int k = 0; k < butunKitaplarK[i].length; k++)
                if (butunKitaplarK[i][k].equals(kName))
                    return butunKitaplarF[i][k];
        return "";
    }

    public static String kitapNameKisalt(String kName) {
        // Names over 16 characters keep their first 14 and gain "..", so the result is never
        // longer than 16.
        return kName.length() > 16 ? kName.substring(0, 14) + ".." : kName;
    }

    // books stored in parts books/<F>1.and, <F>2.and (and <F>3.and)
    public static boolean dosyaBuyukMu(String fName) {
        return fName.equals("ortak_ornek");
    }

    public static boolean dosyaCokBuyukMu(String fName) {
        return fName.equals("ortak_ornek");
    }

    public static String FreeMemory(String path) {
        // Usable space is what this app can still write, which can be less than the raw free
        // space.
        return boyutYaz(new File(path).getUsableSpace());
    }

    public static String TotalMemory(String path) {
        return boyutYaz(new File(path).getTotalSpace());
    }

    static String boyutYaz(long bayt) {
        // One GiB and over prints one decimal, so 1610612736 bytes gives "1.5 GB". Smaller sizes
        // are whole MiB rounded down, so 524287999 bytes gives "499 MB".
        return bayt >= 1L << 30 ? String.format(Locale.US, "%.1f GB", bayt / (double) (1L << 30)) : (bayt >> 20) + " MB";
    }

    // years only: Rumi = Gregorian - 584; Hijri by the lunar/solar year ratio
    public static int tarihCevir(int yil, TarihCevirType tip) {
        // The int casts truncate, so converting a year one way and back can land one year off.
        switch (tip) {
            case HICRI_MILADI:
                return (int) (yil * 0.970229 + 621.5643);
            case HICRI_RUMI:
                return (int) (yil * 0.970229 + 621.5643) - 584;
            case RUMI_MILADI:
                return yil + 584;
            case RUMI_HICRI:
                return (int) ((yil + 584 - 621.5643) / 0.970229);
            case MILADI_HICRI:
                return (int) ((yil - 621.5643) / 0.970229);
            default:
                // The default branch is MILADI_RUMI.
                return yil - 584;
        }
    }

    // Latin letter -> book byte (the inverse of textFuncs.toTurkce); other chars stay as they are
    static byte kod(char c) {
        // For example, 'ş' sits at index 13 of TURKCE and becomes 14.
        int i = textFuncs.TURKCE.indexOf(c);
        return (byte) (i >= 0 ? i + 1 : c);
    }

    static char kucuk(char c) {
        // 'I' and 'İ' are handled by hand because Character.toLowerCase would turn both into the
        // same dotted i.
        return c == 'I' ? 'ı' : c == 'İ' ? 'i' : Character.toLowerCase(c);
    }

    static char buyuk(char c) {
        // Likewise, Character.toUpperCase('i') would give plain 'I'.
        return c == 'i' ? 'İ' : c == 'ı' ? 'I' : Character.toUpperCase(c);
    }

    public static byte toLower(char c) {
        // No circumflex folding happens here, so 'Â' lower-cases to 'â' and keeps its own code.
        return kod(kucuk(c));
    }

    // uzunMuBakilsin false: a circumflex letter matches its plain form
    public static byte toUpper(char c, boolean uzunMuBakilsin) {
        c = buyuk(c);
        if (!uzunMuBakilsin) {
            int i = "ÂÊÎÔÛ".indexOf(c);
            // Î becomes İ, not I, so the long dotted i matches the dotted capital.
            if (i >= 0) c = "AEİOU".charAt(i);
        }
        return kod(c);
    }

    // the circumflex counterpart: a<->â, e<->ê, i/ı<->î, o<->ô, u<->û, g<->ğ
    static char takke(char c, String duz, String takkeli) {
        int i = duz.indexOf(c);
        // duz is searched first, so a char found in both strings always gets its circumflex form.
        // A char found in neither is returned unchanged.
        if (i >= 0) return takkeli.charAt(i);
        i = takkeli.indexOf(c);
        return i >= 0 ? duz.charAt(i) : c;
    }

    public static byte takkeToLower(char c) {
        char k = kucuk(c);
        // 'ı' and 'I' both become 'î', since "aeioug" holds only the dotted i.
        return kod(k == 'ı' ? 'î' : takke(k, "aeioug", "âêîôûğ"));
    }

    public static byte takkeToUpper(char c) {
        char b = buyuk(c);
        // 'I' and 'ı' both become 'Î', and 'i' and 'İ' reach 'Î' through the table.
        return kod(b == 'I' ? 'Î' : takke(b, "AEİOUG", "ÂÊÎÔÛĞ"));
    }

    // second variant: every form of a also matches â (the book code has no other a)
    public static byte takkeToLowerOzelA(char c) {
        // 'a', 'A', 'â' and 'Â' all give the code of 'â'; every other letter behaves as in
        // takkeToLower.
        return kucuk(c) == 'a' || kucuk(c) == 'â' ? kod('â') : takkeToLower(c);
    }

    public static byte takkeToUpperOzelA(char c) {
        // The same folding for capitals, all of them to the code of 'Â'.
        return buyuk(c) == 'A' || buyuk(c) == 'Â' ? kod('Â') : takkeToUpper(c);
    }
}
