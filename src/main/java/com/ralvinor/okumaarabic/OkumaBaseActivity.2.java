package com.ralvinor.okumaarabic;
import android.content.res.AssetManager;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaarabic.alerts.AlertAboutDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.TextIndent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the reading screens: colour-index conversion, index navigation, audio file
 * names and byte-level word search over the osmIndx asset buffers.
 */
public class OkumaBaseActivity extends AppCompatActivity {
    public static InputStream fis;
    AramaKelimeType[] aramaKelimeleriLugat;
    int foundSonIndx, foundKelimeSira;
    public static int indToColor(int ind){
        // Forces full opacity and keeps only the low 24 bits of the stored entry as RGB.
        return Color.argb(255, (statikler.renkRGB[ind]>>16) & 0xFF, (statikler.renkRGB[ind] >> 8) & 0xFF, statikler.renkRGB[ind] & 0xFF );
    }
    static int colorToInd(int color){
        // Adding 0x1000000 cancels the 0xFF alpha byte of an opaque colour, leaving plain RGB. For
        // example, 0xFFFF0000 (-65536) + 16777216 = 0xFF0000. Colours that match no entry map to
        // index 0.
        int rgb=color + 0xffffff+1;
        for(int i=0;i< statikler.renkRGB.length;i++)
            if(statikler.renkRGB[i]==rgb) return i;
        return 0;
    }
    /**
     * Numeric alignment codes: RIGHT=1, CENTER=2, JUSTIFY=3, anything else 0.
     */
    int textIndentDon(TextIndent aralik) {
        switch (aralik) {
            case RIGHT:
                return 1;
            case CENTER:
                return 2;
            case JUSTIFY:
                return 3;
            default:
                return 0;
        }
    }
    protected void showAboutDialog() {
        FragmentManager fm = getSupportFragmentManager();
        AlertAboutDialog alertDialog = new AlertAboutDialog();
        // Keeps the dialog instance across configuration changes such as rotation.
        alertDialog.setRetainInstance(true);
        alertDialog.show(fm, "alert_dialog_about2");
    }
    /**
     * Walks backwards from index say, skipping entries that start with prefix plus a tab, and
     * returns the first entry that doesn't, trimmed. Any prefix+"\t\t..." line also starts with
     * prefix+"\t", so the single-tab test decides. Returns "" when the walk runs past index 0.
     */
    public String oncekiniFihristVer(String[] fihrist, int say, String prefix) {
        while (say >= 0
                && (fihrist[say].startsWith(prefix + "\t")
                || fihrist[say].startsWith(prefix + "\t\t")
                || fihrist[say].startsWith(prefix + "\t\t\t")
                || fihrist[say].startsWith(prefix + "\t\t\t\t"))) {
            say--;
        }
        if (say >= 0)
            return fihrist[say].trim();
        return "";
    }
    /**
     * Same walk as above, but for space-indented entries. prefix plus two spaces already covers
     * the longer runs.
     */
    public String oncekiniFihristVerBosluklu(String[] fihrist, int say, String prefix) {
        while (say >= 0) {
            if (fihrist[say].startsWith(prefix + "  ")
                    || fihrist[say].startsWith(prefix + "    ")
                    || fihrist[say].startsWith(prefix + "      ")
                    || fihrist[say].startsWith(prefix + "        "))
                say--;
            else
                break;
        }
        if (say >= 0)
            return fihrist[say].trim();
        return "";
    }
    /**
     * Order matters: "kurantemel" must be tested before "kuran", or it would get "Kr". Unlisted
     * names fall back to their upper-cased first letter.
     */
    static String sesDosyasiBaslik(String name) {
        if (name.startsWith("artesbihat"))
            return "Ts";
        else if (name.startsWith("kurantemel"))
            return "Kt";
        else if (name.startsWith("hizbulhakaik"))
            return "Hh";
        else if (name.startsWith("kuran"))
            return "Kr";
        else if (name.startsWith("arkelimat"))
            return "AK";
        else if (name.startsWith("armektubat"))
            return "AM";
        else if (name.startsWith("arlemaat"))
            return "AL";
        else if (name.startsWith("arsuaat"))
            return "AS";
        else if (name.startsWith("arisarat"))
            return "Ai";
        else if (name.startsWith("armelahik"))
            return "Ah";
        else if (name.startsWith("armesnevi"))
            return "Av";
        else if (name.startsWith("arsaykal"))
            return "Ay";
        else if (name.startsWith("arsiret"))
            return "Sz";
        else if (name.startsWith("ar_tarihce"))
            return "ATh";
        return name.toUpperCase(Locale.getDefault()).charAt(0)+"";
    }
    /**
     * Pads to three digits: 7 -> "007", 42 -> "042", 114 -> "114".
     */
    static String basaSifirEkleYuzluk(int no) {
        if (no >= 100) {
            return Integer.toString(no);
        } else if (no >= 10) {
            return "0" + no;
        } else {
            return "00" + no;
        }
    }
    /**
     * For example, a name starting with "kuran", sura 2, ayet 5 and m4a true gives "Kr002-5.m4a".
     * Only the sura number is padded.
     */
    static String calanDosyaName(String dosName, int suraNo, int ayetNo, boolean m4a) {
        String ext;
        if (m4a)
            ext = ".m4a";
        else ext = sesDosyasiExtensionVer(dosName);
        String nstr = basaSifirEkleYuzluk(suraNo);
        return sesDosyasiBaslik(dosName) + nstr + "-" + ayetNo + ext;
    }
    public static boolean kitapArabiFormatta(String kitapAdi) {
        return kitapAdi.startsWith("os") || kitapAdi.startsWith("ar") || kitapAdi.startsWith("fr");
    }
    /**
     * Reads bytes from offSet up to, but not including, sonOffSet. Each run of negative bytes is
     * Arabic text. Adding 256 maps those bytes to chars 128..255, which are then shaped and
     * converted to Unicode. Non-negative bytes are converted one at a time as Turkish text.
     */
    String mealdenLatinKelimeyiAl(byte[] bytei, int offSet, int sonOffSet) {
        StringBuilder strB = new StringBuilder();
        while (offSet < bytei.length && offSet < sonOffSet) {
            if (bytei[offSet] < 0) {
                StringBuilder strBAr = new StringBuilder();
                while (offSet < bytei.length && offSet < sonOffSet) {
                    if (bytei[offSet] < 0) {
                        strBAr.append((char) (bytei[offSet] + 256));
                        offSet++;
                    } else break;
                }
                String unicodeliAr = textFuncs.nurFontToAutoUnicode(textFuncs.arabiShapedDon(strBAr));
                strB.append(unicodeliAr);
            } else {
                strB.append(textFuncs.toTurkce(bytei[offSet]));
                offSet++;
            }
        }
        return strB.toString();
    }
    /**
     * Reads from offSet up to the next line break, or to the end of the buffer.
     */
    String latinKelimeyiAl(byte[] bytei, int offSet, boolean kucultHarflere) {
        StringBuilder strB = new StringBuilder();
        while (offSet < bytei.length) {
            if (enterMi(bytei[offSet])) {
                break;
            } else {
                strB.append(textFuncs.toTurkce(bytei[offSet]));
                offSet++;
            }
        }
        if (kucultHarflere)
            return strB.toString().toLowerCase(new Locale("TR"));
        return strB.toString();
    }
    /**
     * Moves back to the start of the line containing offSet. The Arabic field runs up to the tab
     * (9). With latinharflide, the Latin field after the tab runs up to the line feed (10), and
     * the result is "latin<TAB>arabic".
     */
    String osmKelimeyiAl(byte[] bytei, int offSet, boolean latinharflide) {
        while (offSet > 0) {
            if (enterMi(bytei[offSet])) {
                break;
            } else {
                offSet--;
            }
        }
        // The backward walk stops on the break byte itself, so the start is one position after it.
        // At offset 0 there is no break to skip.
        if (enterMi(bytei[offSet]))
            offSet++;
        StringBuilder strB = new StringBuilder();
        while (offSet < bytei.length) {
            if (bytei[offSet] == 9) {
                break;
            } else {
                strB.append((char) (bytei[offSet] + 256));
                offSet++;
            }
        }
        if (latinharflide) {
            StringBuilder latin = new StringBuilder();
            while (++offSet < bytei.length) {
                if (bytei[offSet] == 10) {
                    break;
                } else {
                    latin.append(textFuncs.toTurkce(bytei[offSet]));
                }
            }
            return latin.toString() + "\t" + textFuncs.arabiShapedDon(strB);
        }
        return textFuncs.arabiShapedDon(strB);
    }
    byte[] bOsmYazilis;
    /**
     * Loads the whole asset into bOsmYazilis. It stays null when the asset can't be opened or
     * reading fails.
     */
    void osmIndxFileAl(String dname) {
        bOsmYazilis = null;
        try {
            AssetManager assetsDir = this.getAssets();
            try {
                fis = assetsDir.open("osmIndx/" + dname + ".and");
            } catch (IOException e) {
                fis = null;
            }
            if (fis != null) {
                int flength = fis.available();
                bOsmYazilis = new byte[flength];
                fis.read(bOsmYazilis, 0, flength);
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    int foundSonIndxOsm, foundSonIndxOsm_inner;
    /**
     * Skip-table search: each candidate end position is compared backwards against the word. Any
     * of the four byte variants matches a letter. The position then advances by search_index[byte
     * + 128]. Returns the start index of the match, or -1. foundSonIndxOsm receives the end index.
     */
    public int osmKelimeSearch(byte bytei[], int[] search_index, int bas_indis, int son_indis, AramaKelimeType ara_kelime_type, boolean bulunsunMu, boolean aranirken_sonekler_atilmali) {
        int lenKelime = ara_kelime_type.lenKelime;
        byte[] ara_kelime1 = ara_kelime_type.ara_kelime1;
        byte[] ara_kelime2 = ara_kelime_type.ara_kelime2;
        byte[] ara_kelime_takke1 = ara_kelime_type.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = ara_kelime_type.ara_kelime_takke2;
        boolean bulunduMu = false;
        foundSonIndxOsm = foundSonIndxOsm_inner = 0;
        // The first candidate end is lenKelime-1 bytes past bas_indis.
        int indxA = lenKelime + bas_indis - 1, ilk = -1;
        while (indxA < son_indis && !bulunduMu) {
            int bulIndxSon = indxA;
            boolean ayniMi;
            int j = lenKelime;
            int atlananEkler = 0;
            while (true) {
                if (j >= 1) {
                    // positions before the start of the buffer are not compared
                    if (bulIndxSon < 0 || bytei[bulIndxSon] == ara_kelime1[j - 1] || bytei[bulIndxSon] == ara_kelime2[j - 1]
                            || bytei[bulIndxSon] == ara_kelime_takke1[j - 1] || bytei[bulIndxSon] == ara_kelime_takke2[j - 1]) {
                        ayniMi = true;
                    } else {
                        ayniMi = false;
                    }
                } else {
                    ayniMi = true;
                    break;
                }
                if (!ayniMi) {
                    break;
                } else {
                    // Bytes equal to -81 between matched letters are always skipped and counted.
                    // This lets a marked spelling still match.
                    while (j > 1 && bulIndxSon >= 1) {
                        if (bytei[bulIndxSon - 1] == -81) {
                            bulIndxSon--; atlananEkler++;
                        } else break;
                    }
                    // When suffixes are to be ignored, selected negative bytes in the range at or
                    // above -46 (excluding -35), plus -126, are skipped the same way.
                    if (aranirken_sonekler_atilmali) {
                        while (j > 1 && bulIndxSon >= 1) {
                            if (bytei[bulIndxSon - 1] < 0
                                    && (bytei[bulIndxSon - 1] == -126
                                    || bytei[bulIndxSon - 1] == -81
                                    || (bytei[bulIndxSon - 1] != -35 && bytei[bulIndxSon - 1] >= -46))) {
                                bulIndxSon--; atlananEkler++;
                            } else break;
                        }
                    }
                }
                bulIndxSon--;
                j--;
            }
            if (ayniMi) {
                // The end index includes the skipped bytes, so it points at the real last byte of
                // the match.
                int sonIndx = bulIndxSon + lenKelime + atlananEkler;
                foundSonIndxOsm = foundSonIndxOsm_inner = sonIndx;
                if (bulunsunMu) {
                    // A whole-word match must start at the buffer start or just after a line
                    // break. It must end before a tab or -126, or before a single -81 that is
                    // itself followed by a tab or -126.
                    if ((bulIndxSon == -1 || enterMi(bytei[bulIndxSon]))
                            && (bytei[sonIndx + 1] == 9
                            || bytei[sonIndx + 1] == -126
                            || (bytei[sonIndx + 1] == -81 && (bytei[sonIndx + 2] == 9 || bytei[sonIndx + 2] == -126)))) {
                        bulunduMu = true;
                        ilk = bulIndxSon + 1;
                        // When the word ends before a marker rather than the tab, the end index is
                        // extended up to the byte before the tab.
                        if (bytei[sonIndx + 1] != 9) {
                            while (bytei[foundSonIndxOsm + 1] != 9) {
                                foundSonIndxOsm++;
                            }
                        }
                    }
                } else {
                    ilk = bulIndxSon + 1;
                    bulunduMu = true;
                }
            }
            indxA += search_index[bytei[indxA] + 128];
        }
        return ilk;
    }
    String arapTrim(String satir) {
        if (satir == null) return "";
        while (satir.length() > 0 && (satir.charAt(0) == '\u0082' || satir.charAt(0) == ' ')) {
            satir = satir.substring(1);
        }
        while (satir.length() > 0 && (satir.charAt(satir.length() - 1) == '\u0082' || satir.charAt(satir.length() - 1) == ' ')) {
            satir = satir.substring(0, satir.length() - 1);
        }
        return satir;
    }
    /**
     * Picks which osm_indx_ files to scan from the first letter, lower-cased with the Turkish
     * locale. Returns null for an unlisted letter. An empty string throws.
     */
    String[] indxFileNamesVer(String ara) {
        switch (ara.toLowerCase(new Locale("TR")).charAt(0)) {
            case 'a':case 'â':
                return new String[]{"02", "020", "021", "022", "21"};
            case 'b':
                return new String[]{"03"};
            case 'c':
                return new String[]{"07", "24"};
            case 'ç':
                return new String[]{"07","08"};
            case 'd':
                return new String[]{"05","11", "18", "19"};
            case 'e':
                return new String[]{"02", "020", "021"};
            case 'i': case 'ı': case 'î':
                return new String[]{"02", "022", "21"};
            case 'o':
                return new String[]{"02", "21"};
            case 'ö':
                return new String[]{"01", "02", "21"};
            case 'u':
                return new String[]{"02", "021", "21"};
            case 'ü':
                return new String[]{"01", "02", "021", "21"};
            case 'û':
                return new String[]{"02"};
            case 'f':
                return new String[]{"23"};
            case 'g':
                return new String[]{"22","25", "26"};
            case 'h':
                return new String[]{"09", "10", "30"};
            case 'j':
                return new String[]{"14"};
            case 'k':
                return new String[]{"22", "23", "24", "25"};
            case 'l':
                return new String[]{"27"};
            case 'm':
                return new String[]{"28", "29"};
            case 'n':
                return new String[]{"02", "29"};
            case 'p':
                return new String[]{"03", "04"};
            case 'r':
                return new String[]{"13"};
            case 's':
                return new String[]{"06","15", "16", "17"};
            case 't':
                return new String[]{"05","11","19"};
            case 'v': case 'w':
                return new String[]{"02", "31"};
            case 'y':
                return new String[]{"32"};
            case 'z':
                return new String[]{"12", "14", "18", "20"};
            case 'ş':
                return new String[]{"16"};
            default:
                return null;
        }
    }
    /**
     * Scans every index file for the first search word. Each distinct line found is collected
     * once, in the order it is found.
     */
    List<String> osmKelimeleriBulInner(int[] search_index, boolean kelimeBirCharBosluk, int arabideAnlamAra, boolean aranirken_sonekler_atilmali, boolean latinharflide) {
        List<String> kelimeList = new ArrayList<>();
        byte[] bOsmYazilis = null;
        String[] indxFN = indxFileNamesVer(aramaKelimeleriLugat[0].getKelime());
        if (indxFN != null) {
            for (String aIndxFN : indxFN) {
                int flength = 0;
                try {
                    AssetManager assetsDir = this.getAssets();
                    try {
                        fis = assetsDir.open("osmIndx/osm_indx_" + aIndxFN + ".and");
                    } catch (IOException e) {
                        fis = null;
                    }
                    if (fis != null) {
                        flength = fis.available();
                        bOsmYazilis = new byte[flength];
                        fis.read(bOsmYazilis, 0, flength);
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bOsmYazilis != null) {
                    foundKelimeSira = 0;
                    foundSonIndx = -1;
                    int offSet = 0;
                    do {
                        offSet = first_search(bOsmYazilis, search_index, offSet, flength, aramaKelimeleriLugat[0], kelimeBirCharBosluk, arabideAnlamAra,
                                aranirken_sonekler_atilmali);
                        if (offSet > -1) {
                            boolean devam = true;
                            if (arabideAnlamAra != 0) {
                                // When a meaning search is requested, the hit must start a field:
                                // at offset 0 or right after a tab. It must also end at a line
                                // break or at the buffer end. Prefixed or suffixed hits are
                                // dropped.
                                if (offSet == 0 || bOsmYazilis[offSet - 1] == 9) {
                                    if (!(foundSonIndx == bOsmYazilis.length) && !enterMi(bOsmYazilis[foundSonIndx + 1])) {
                                        devam = false; //önekli-sonekli
                                    }
                                } else devam = false;
                            }
                            if (devam) {
                                aramaKelimeleriLugat[0].offSet = offSet;
                                // extraChar is how many bytes the match is longer than the search
                                // word.
                                aramaKelimeleriLugat[0].extraChar = foundSonIndx - offSet - aramaKelimeleriLugat[0].lenKelime + 1;
                                aramaKelimeleriLugat[0].bulundu = true;
                                String fnd = osmKelimeyiAl(bOsmYazilis, offSet, latinharflide);
                                if (!kelimeList.contains(fnd))
                                    kelimeList.add(fnd);
                            }
                            // The next search resumes at the end of this hit. The loop stops once
                            // first_search no longer returns a positive offset.
                            offSet = foundSonIndx;
                        }
                    } while (offSet > 0);
                }
            }
        }
        return kelimeList;
    }
    boolean yabanciDilMi(String dil) {
        return dil.startsWith("ar") || latinYabanciDilMi(dil);
    }
    boolean latinYabanciDilMi(String dil) {
        return dil.startsWith("en") || dil.startsWith("al") || dil.startsWith("ru_");
    }
    /**
     * "al" maps to the language code "de".
     */
    String langDon(String dil) {
        if (dil.startsWith("en"))
            return "en";
        else if (dil.startsWith("al"))
            return "de";
        else if (dil.startsWith("ru_"))
            return "ru";
        else if (dil.startsWith("ar"))
            return "ar";
        return null;
    }
    /**
     * Latin words keep only letters, digits, apostrophes and hyphens, and are lower-cased. English
     * rules apply for the foreign Latin languages, Turkish rules otherwise. Words starting with
     * '#' give "".
     */
    String lugatStringYapInner(String dil, String kelime) {
        boolean latin = latinMiBul(kelime);
        if (latin) {
            if (kelime.startsWith("#"))
                return "";
            StringBuilder str = new StringBuilder();
            for (int j = 0; j < kelime.length(); j++) {
                if (Character.isLetter(kelime.charAt(j))
                        || kelime.charAt(j) == '\''
                        || kelime.charAt(j) == '-'
                        || Character.isDigit(kelime.charAt(j)))
                    str.append(kelime.charAt(j));
            }
            Locale loc;
            if (latinYabanciDilMi(dil))
                loc = new Locale("en");
            else loc = new Locale("tr");
            kelime = str.toString().toLowerCase(loc);
            // A leading apostrophe is dropped. A trailing one is removed only when a leading one
            // was.
            if (kelime.length() > 0 && kelime.startsWith("'")) {
                kelime = kelime.substring(1);
                if (kelime.length() > 0 && kelime.endsWith("'")) {
                    kelime = kelime.substring(0, kelime.length() - 1);
                }
            }
            if (kelime.length() > 0) {
                // A digit-led hyphenated token keeps only the part before the hyphen, for example
                // "12-3" -> "12". Otherwise a single leading hyphen is removed.
                if (Character.isDigit(kelime.charAt(0)) && kelime.contains("-")) {
                    kelime = kelime.substring(0, kelime.indexOf("-"));
                } else if (kelime.charAt(0) == '-') {
                    kelime = kelime.substring(1);
                }
            } else return "";
        } else {
            // For non-Latin words, listed marker characters and parentheses are removed, and the
            // character order is reversed before trimming.
            StringBuilder str = new StringBuilder();
            for (int j = 0; j < kelime.length(); j++) {
                if (kelime.charAt(j) == '\uc84d' || kelime.charAt(j) == '(' || kelime.charAt(j) == ')'
                        || kelime.charAt(j) == '\uc85d' || kelime.charAt(j) == '\uc85f')
                    continue;
                str.append(kelime.charAt(j));
            }
            kelime = str.reverse().toString().trim();
        }
        return kelime;
    }
    /**
     * True when the last letter is one of b, p, d, t, ğ, k, ç or c. Empty or null gives false.
     */
    boolean sonHarfSertSessizMi(String kelime) {
        if (kelime == null || kelime.length() == 0)
            return false;
        char lastChar = kelime.charAt(kelime.length() - 1);
        return lastChar == 'b' || lastChar == 'p' || lastChar == 'd' || lastChar == 't' || lastChar == 'ğ'
                || lastChar == 'k' || lastChar == 'ç' || lastChar == 'c';
    }
}
