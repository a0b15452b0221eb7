/*
 * Base Activity of the reader. Static fields hold reading settings that anaSettingleriAl loads
 * from SharedPreferences. Helpers map book names to catalogue groups in the statikler tables, load
 * and check book byte buffers, and search those buffers. Each search runs in two steps: a
 * preprocessing call fills the AramaKelimeType variant arrays and a 256-entry Horspool skip table
 * indexed by byte+128, then a scanner such as first_search walks a buffer. Results travel through
 * shared fields as well as return values: foundSonIndx, foundKelimeSira, indx,
 * aramaKelimeleriSearch, and the static groupNo that fileNoDon and kitapAdiNoDon set.
 */
package com.ralvinor.okumaarabic;

import android.content.res.AssetManager;
import android.graphics.Color;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaarabic.alerts.AlertAboutDialog;
import com.ralvinor.okumaarabic.genel.TextIndent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import com.ralvinor.okumaarabic.genel.Cumle;
import java.io.File;
import com.ralvinor.okumaarabic.genel.WordType;
import java.io.FileInputStream;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ralvinor.okumaarabic.genel.ListViewType;
import java.text.Collator;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import com.ralvinor.okumaarabic.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LinesType;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.io.InputStream;
import java.util.List;

/**
 * Instance fields below hold the state of the current search, so a second search on the same
 * instance overwrites the first one's results; the static fields are shared by every instance.
 */
public class OkumaBaseActivity extends AppCompatActivity {

    /**
     * Language modes; the enum is private, so only this class can assign its values, and it
     * assigns only turkce and arab.
     */
    private enum MultiLang {
        turkce,
        eng,
        alm,
        arab,
        multi
    }

    static final int LATIN_FONT_ARRAY_SIZE = 1212;
    static final int ARAB_FONT_ARRAY_SIZE = 510;
    static final int OSM_FONT_ARRAY_SIZE = 2930;

    /**
     * Read by the constructor and temaGrupNoAl; onCreate replaces the default arab with the stored
     * language choice.
     */
    public static MultiLang currAppLangType = MultiLang.arab;
    /**
     * Skip table used by speechKelimeleriListele and kelimeMevcud: 256 shifts indexed by a byte
     * value plus 128.
     */
    int[] skipSearch = new int[256];
    int[] skipLugat = new int[256];
    /**
     * Start of the matched range, written by cleverSearch only when every word was found.
     */
    int indx;
    /**
     * Index of the last byte of the most recent match, or -1 when there was none. first_search,
     * first_searchVeya and arapca_first_search write it, and cleverSearch overwrites it with the
     * end of its range.
     */
    int foundSonIndx;
    /**
     * Set by osmKelimeSearch: the _inner copy keeps the match end, while foundSonIndxOsm may be
     * moved on to the byte before the next tab.
     */
    int foundSonIndxOsm;
    int foundSonIndxOsm_inner;
    /**
     * Position in the word array of the alternative that first_searchVeya matched.
     */
    int foundKelimeSira;
    public static boolean draggingYapildi;

    /**
     * One-entry array built by osmKelimeleriBul; osmKelimeleriBulInner reads its word and writes
     * the match offset, extraChar and bulundu back into it.
     */
    AramaKelimeType[] aramaKelimeleriLugat;
    /**
     * Words from akilliAramaSearch, or null when no token survived. Index 0 is the anchor word,
     * and cleverSearch looks for the rest around it.
     */
    AramaKelimeType[] aramaKelimeleriSearch;
    /**
     * Every hit of every word inside a cleverSearch range when teferruat is requested, each stored
     * as start and end+1; aramaPreProcessing resets it to null.
     */
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    /**
     * Buffer filled by osmIndxFileAl; null when the asset is missing.
     */
    byte[] bOsmYazilis;
    LatArabOsm osmArabTakip;
    /**
     * Per-position candidate characters for first_searchVeya, built by aramaPreProcessingVeya; its
     * length is the shortest word's length.
     */
    String[] veyaKelimeler;

    /**
     * Eleven entries, the same count as downKNames and sesSizes; position 0 holds "__".
     */
    String[] downFNames = {"__", "arkelimat", "armektubat", "arlemaat", "arsuaat", "armesnevi", "arisarat", "arsaykal",
            "armelahik", "ar_tarihce", "arsiret"};
    String[] downKNames = {"\u0627\u0644\u0643\u062a\u0628 \u0627\u0644\u0639\u0631\u0628\u064a",
            "\u0627\u0644\u0643\u0644\u0645\u0627\u062a", "\u0627\u0644\u0645\u0643\u062a\u0648\u0628\u0627\u062a",
            "\u0627\u0644\u0644\u0651\u0645\u0639\u0627\u062a", "\u0627\u0644\u0634\u0639\u0627\u0639\u0627\u062a",
            "\u0627\u0644\u0645\u062b\u0646\u0648\u064a \u0627\u0644\u0639\u0631\u0628\u064a \u0627\u0644\u0646\u0648\u0631\u064a",
            "\u0625\u0634\u0627\u0631\u0627\u062a \u0627\u0644\u0625\u0639\u062c\u0627\u0632",
            "\u0635\u064a\u0642\u0644 \u0627\u0644\u0625\u0633\u0644\u0627\u0645",
            "\u0627\u0644\u0645\u0644\u0627\u062d\u0642",
            "\u0633\u064a\u0631\u0629 \u0628\u062f\u064a\u0639 \u0627\u0644\u0632\u0645\u0627\u0646",
            "\u0633\u064a\u0631\u0629 \u0630\u0627\u062a\u064a\u0629"};


    /**
     * Number of catalogue groups in statikler.butunKitaplarF plus three, fixed when the class is
     * initialised.
     */
    public static int RAFNO = statikler.butunKitaplarF.length+3;

    /**
     * Group row of the last successful fileNoDon or kitapAdiNoDon lookup. A lookup that finds
     * nothing leaves it unchanged, which is why temaGrupNoAl and fileNameToResim set it to zero
     * before calling.
     */
    public static int groupNo = 0;

    /**
     * Stream slot shared by the asset and book loaders; each loader reopens it before reading, so
     * its old value is never relied on.
     */
    public static InputStream fis;

    /**
     * Display sizes; slidingBarOtomatikExtraGenislemeDaralmaVar compares deviceHeight with
     * deviceRealHeight.
     */
    public static int deviceHeight, deviceRealHeight, deviceWidht;

    /**
     * Font number of the third settings profile, read from key "fontNo523".
     */
    public static int osmanlicaFontNo1; //kullanıcı seçimi
    static boolean satirArasiCizgi;
    /**
     * The initial values here last only until anaSettingleriAl runs, and that method supplies its
     * own defaults. For example, sayfaNoGizle1 starts true here but defaults to false there.
     */
    static boolean enterSecim1,
            cikistaSor, kitaptaBoldVar, copyTakkeVar,
            copyArabicVar1, copyNoktalamaVar1, copyFihristVar, copyMehazVar,
            hasiyeGizle = false, sayfaNoGizle1 = true, sayfaBasCutVar,
            titresimVar = true, arabiAyriSatir,
            sayfaSesiVar, sayfaArasiCizgi1 = true, brightnessMinimumIkazVar,
            sayfaAcilisAnimasyonVar, sesTakipBoya, sesTakipYok, ilkAnimasyonVar, sayfadaYonIsaretiVar;
    public static boolean sayacGoster, sayfaDokununcaDegissin, ekranMenusuOkIsaretiVar;
    public static boolean sesTusuylaNavigasyon;

    /**
     * Sizes, margins, fonts and styles, one set per profile: suffix 1 for the first profile, 2 for
     * the second, 3 for the third.
     */
    static int brightnessMinimum = 20,
            awakeLevel = 0, kaydirmaTuru = 0,
            kopyaSecim1 = 0, fontNo1, fontNo2, arabFontNo1, arabFontNo2, teferruatFontNo1,
            sayfaAnimasyonNo1 = 2, latinStyle1, arabStyle1, hasiyeStyle1, latinStyle2, arabStyle2, hasiyeStyle2,
            latinStyle3, arabStyle3, hasiyeStyle3;
    static int brightness = 100;
    static int brightnessMode;
    /**
     * Last special byte seen by wordCekInner; every call clears it to 0 first, so it describes
     * only the word just read.
     */
    static byte wCh;

    /**
     * Alignment of the third profile, read from key "latinIndent3" with default 1.
     */
    static int osmHizalama;

    static int paragArasi1, paragArasi2, paragArasi3;

    static int satirArasi1, satirArasi2, satirArasi3;
    static int satirBasi1, satirBasi2, satirBasi3;
    static int satirSonu1, satirSonu2, satirSonu3;
    static int enUst1, enUst2, enUst3;
    static int latinSize1, latinSize2, osmSize1;
    static int arabSize1, arabSize2, arabSize3;

    /**
     * Colours per profile; each *Gece field is read from the same key with a _GECE suffix.
     */
    static int arabRGB1, arabRGB1Gece, arabRGB2, arabRGB2Gece, arabRGB3, arabRGB3Gece;
    static int harekeRGB1, harekeRGB1Gece, harekeRGB2, harekeRGB2Gece, harekeRGB3, harekeRGB3Gece;
    static int latinRGB1, latinRGB1Gece, latinRGB2, latinRGB2Gece, latinRGB3, latinRGB3Gece;
    static int hasiyeRGB1, hasiyeRGB1Gece, hasiyeRGB2, hasiyeRGB2Gece, hasiyeRGB3, hasiyeRGB3Gece;
    static int backRGB1, backRGB1Gece, backRGB2, backRGB2Gece, backRGB3, backRGB3Gece;
    static boolean backDesenMi1, backDesenMi1Gece, backDesenMi2, backDesenMi2Gece, backDesenMi3, backDesenMi3Gece;
    static int backDesenNo1, backDesenNo1Gece, backDesenNo2, backDesenNo2Gece, backDesenNo3, backDesenNo3Gece;
    static int hizalama1, hizalama2;
    static int arabFontNo3;
    static boolean pageCurlHwAcc;

    static int sayfaCevirmeHiz = 3;
    public static final String TTS_PLAYER_RECEIVER = "com.ralvinor.okumaarabic.service.tts_receiver";
    public static final String MEDIA_PLAYER_RECEIVER = "com.ralvinor.okumaarabic.service.receiver";

    public static final String EXTRA_KEY_ISLEM = "com.ralvinor.shorcut_islemNo";
    public static final String EXTRA_KEY_GRUPNO = "com.ralvinor.shorcut_grupNo";
    public static final String EXTRA_KEY_KITAPNO = "com.ralvinor.shorcut_kitapNo";

    public static int seslendirmeNo = 0;

    /**
     * Same value as the 20-byte margin that teferruatliNetice passes to teferruatBasBul and that
     * teferruatSonBul adds literally.
     */
    public static final int NOOFTEFERRUATCHAR = 20;
    static boolean osmSecildi;
    static int uzunBasisSuresi = 3;
    static int[] sesSizes = {0, 836, 478, 453, 532, 341, 181, 259, 304, 758, 421};

    public static boolean dikeyEkran = false;
    public static boolean tamEkran = false;

    static boolean saatVar = true;

    public static int kuranHafizNo=0;

    /**
     * Set to 5 by the constructor and onCreate, only when the language is turkce; nothing here
     * sets it back.
     */
    public static int KUCUKLER_NO;
    public static boolean enSonKapatildi = false;

    /**
     * True only on API 19 or later, in full-screen mode, when the usable height is smaller than
     * the real height. For example, deviceHeight 1800 and deviceRealHeight 1920 with tamEkran set
     * give true.
     */
    public static boolean slidingBarOtomatikExtraGenislemeDaralmaVar(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && tamEkran && (deviceHeight < deviceRealHeight);
    }

    /**
     * Uses currAppLangType as an earlier onCreate left it, or the static default arab for the
     * first instance, because the stored preference is read only in onCreate.
     */
    public OkumaBaseActivity() {

        if (currAppLangType == MultiLang.turkce)
            KUCUKLER_NO=5;
    }

    /**
     * Reads the stored language before super.onCreate, so anything created during super.onCreate
     * already sees the new static value; every stored code other than "tr" also selects arab.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // DilSecActivity stores "tr" (Latin letters) or "os" (Arabic letters, the default)
        currAppLangType = getSharedPreferences(OkumaPrefs.PREFERENCES, MODE_PRIVATE).getString(OkumaPrefs.LANGUAGE_CODE, "os").equals("tr") ? MultiLang.turkce : MultiLang.arab;
        if (currAppLangType == MultiLang.turkce)
            KUCUKLER_NO=5;
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the display theme for a book key, after fileNoDon sets groupNo from that key. In
     * turkce mode, keys starting "ostefekkur" and groups 4 and 6 get OSM_ARB_TEMA, group 3 gets
     * EVRAD_TEMA except for keys starting bilmen, nimet or safii, and the rest get LATIN_TEMA. In
     * arab mode, "artesbihat" keys and every group but 0 get OSM_ARB_TEMA, and group 0 gets
     * EVRAD_TEMA. An unknown key leaves groupNo at 0, so in arab mode it gets EVRAD_TEMA.
     */
    public static TemaGrup temaGrupNoAl(String key){
        groupNo=0;
        // groupNo burada fileNoDon tarafından belirlenir
        fileNoDon(key);
        if (currAppLangType == MultiLang.turkce){
            if (key.startsWith("ostefekkur"))
                return TemaGrup.OSM_ARB_TEMA;
            if (groupNo == 3 && (!key.startsWith("bilmen")
                    && !key.startsWith("nimet")
                    && !key.startsWith("safii")))
                return TemaGrup.EVRAD_TEMA;
            else if (groupNo == 4 || groupNo == 6)
                return TemaGrup.OSM_ARB_TEMA;

            return TemaGrup.LATIN_TEMA;
        }
        else {
            if (currAppLangType == MultiLang.arab){
                if (key.startsWith("artesbihat"))
                    return TemaGrup.OSM_ARB_TEMA;
                return groupNo == 0 ? TemaGrup.EVRAD_TEMA : TemaGrup.OSM_ARB_TEMA;
            }
        }
        // Reached only by language values other than turkce and arab, which this class never
        // assigns.
        return TemaGrup.LATIN_TEMA;
    }

    /**
     * Drops one leading "ortak_" or "os": "ortak_kuran" gives "kuran" and "oskelimat" gives
     * "kelimat". "ortak_oskelimat" gives "oskelimat", because only one prefix is removed.
     */
    static String sadeFNameAl(String fName){
        return (fName.startsWith("ortak_"))
            ? fName.substring(6)
            : (fName.startsWith("os")) ? fName.substring(2) : fName;
    }

    /**
     * True when the first name, stripped by sadeFNameAl, begins with the stripped second name. For
     * example, "oskelimat2" and "kelimat" compare "kelimat2" with "kelimat" and give true.
     */
    static boolean seslendirmeSynchVarMi(String orgFName, String  orijinalFName){

        return sadeFNameAl(orgFName).startsWith( sadeFNameAl(orijinalFName)) ;
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07", while 12 stays "12".
     */
    public static String basaSifirKoy(int sure){
        return (sure>=10 ? "" : "0") + sure;
    }

    //dönecek dizi 7 elemanlı, "=" ile ayrılmış alanlar; kayıt yoksa null
    String[] isaretEntrySplit(String entryKey){

        // Looks up a bookmark entry in the "OkumaIsarets4" store, the same name as
        // OkumaPrefs.ISARETLER. It returns the entry's "="-separated fields, padded with empty
        // strings up to seven.
        String[] resultSplit = new String[7];
        //XStyle20TConscious23-28-166@yedek_fihrist
        SharedPreferences okumaIsaretPrefs
                = getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE);

        String ister = okumaIsaretPrefs.getString(entryKey, "");
        if (ister != null && ister.equals(""))
            return  null;

        for (int ui = 0; ui < 7; ui++)
            resultSplit[ui] = "";

        final String[] splt = ister.split("=");

        // Copies as many fields as the split produced; an entry with more than seven fields makes
        // arraycopy throw an IndexOutOfBoundsException.
        System.arraycopy(splt, 0, resultSplit, 0, splt.length);

        // Field 5 falls back to the localized R.string.grup_yok text when empty.
        if (resultSplit[5].equals(""))
            resultSplit[5] = getString(R.string.grup_yok);

        // Field 6 falls back to the key part before "@", except for keys starting "_". For
        // example, key "abc@def" with six stored fields gets "abc".
        if (resultSplit[6].equals("") && !entryKey.startsWith("_")) {
            String sPrev = entryKey.split("@")[0];//XStyle20TConscious23-28-166
            resultSplit[6] = sPrev;
        }
        return resultSplit;
    }

    /**
     * Copies stored values into the static setting fields. ldpi scales only the default sizes:
     * with ldpi 2.0 the latin default is 40 and the arabic default 70, while stored values are
     * used as they are.
     */
    static void anaSettingleriAl(SharedPreferences okumaPrefs, float ldpi){

        latinSize1 = okumaPrefs.getInt("latinSize", (int)(20*ldpi));
        arabSize1 = okumaPrefs.getInt("arabSize", (int)(35*ldpi));

        satirArasi1 = okumaPrefs.getInt("interSatir", 0);
        paragArasi1 = okumaPrefs.getInt("interParag", 1);

        satirBasi1 = okumaPrefs.getInt("leftX_dp", 5);
        satirSonu1 = okumaPrefs.getInt("rightX_dp", 5);
        enUst1 = okumaPrefs.getInt("ustY3_dp", 5);

        // Default colours are palette indexes looked up through indToColor; the second set serves
        // the _GECE keys.
        int currSahih = indToColor(12);
        int currSiyah = indToColor(3);
        int currKirmizi = indToColor(0);
        int currBeyaz = indToColor(8);
        int currEbru = indToColor(10);
        int currSahihG = indToColor(17);
        int currSiyahG = indToColor(13);
        int currKirmiziG = indToColor(2);
        int currBeyazG = indToColor(8);
        int currEbruG = indToColor(0);

        // Key names do not follow one pattern. The first profile's hareke and desen keys already
        // end in 2 (harekeColorRGB2, backDesenNo2), so the second and third profiles use the
        // endings 22 and 23 for them.
        arabRGB1 = okumaPrefs.getInt("arabColorRGB", currSahih);
        harekeRGB1 = okumaPrefs.getInt("harekeColorRGB2", currSiyah);
        latinRGB1 = okumaPrefs.getInt("latinColorRGB", currKirmizi);
        hasiyeRGB1 = okumaPrefs.getInt("hasiyeColorRGB", currBeyaz);
        backRGB1 = okumaPrefs.getInt("backColorRGB", currEbru);

        arabRGB1Gece = okumaPrefs.getInt("arabColorRGB_GECE", currSahihG);
        harekeRGB1Gece = okumaPrefs.getInt("harekeColorRGB2_GECE", currSiyahG);
        latinRGB1Gece = okumaPrefs.getInt("latinColorRGB_GECE", currKirmiziG);
        hasiyeRGB1Gece = okumaPrefs.getInt("hasiyeColorRGB_GECE", currBeyazG);
        backRGB1Gece = okumaPrefs.getInt("backColorRGB_GECE", currEbruG);

        backDesenNo1 = okumaPrefs.getInt("backDesenNo2", 0);
        backDesenMi1 = okumaPrefs.getBoolean("backDesenMi2", true);
        backDesenNo1Gece = okumaPrefs.getInt("backDesenNo2_GECE", 0);
        backDesenMi1Gece = okumaPrefs.getBoolean("backDesenMi2_GECE", false);

        hizalama1 = okumaPrefs.getInt("latinIndent", 0);
        fontNo1 = okumaPrefs.getInt("fontNo52", 1);
        arabFontNo1 = okumaPrefs.getInt("arabicFontNo", 1);
        latinStyle1 = okumaPrefs.getInt("latinStyle", 0);
        arabStyle1 = okumaPrefs.getInt("arabStyle", 0);
        hasiyeStyle1 = okumaPrefs.getInt("hasiyeStyle", 2);

        latinSize2 = okumaPrefs.getInt("latinSize2", (int)(20*ldpi));
        arabSize2 = okumaPrefs.getInt("arabSize2", (int)(35*ldpi));
        satirArasi2 = okumaPrefs.getInt("interSatir2", 0);
        paragArasi2 = okumaPrefs.getInt("interParag2", 1);

        satirBasi2 = okumaPrefs.getInt("leftX_dp2", 5);
        satirSonu2 = okumaPrefs.getInt("rightX_dp2", 5);
        enUst2 = okumaPrefs.getInt("ustY3_dp2", 5);

        arabRGB2 = okumaPrefs.getInt("arabColorRGB2", currSahih);
        harekeRGB2 = okumaPrefs.getInt("harekeColorRGB22", currSiyah);
        latinRGB2 = okumaPrefs.getInt("latinColorRGB2", currKirmizi);
        hasiyeRGB2 = okumaPrefs.getInt("hasiyeColorRGB2", currBeyaz);
        backRGB2 = okumaPrefs.getInt("backColorRGB2", currEbru);

        arabRGB2Gece = okumaPrefs.getInt("arabColorRGB2_GECE", currSahihG);
        harekeRGB2Gece = okumaPrefs.getInt("harekeColorRGB22_GECE", currSiyahG);
        latinRGB2Gece = okumaPrefs.getInt("latinColorRGB2_GECE", currKirmiziG);
        hasiyeRGB2Gece= okumaPrefs.getInt("hasiyeColorRGB2_GECE", currBeyazG);
        backRGB2Gece = okumaPrefs.getInt("backColorRGB2_GECE", currEbruG);

        backDesenNo2 = okumaPrefs.getInt("backDesenNo22", 0);
        backDesenMi2 = okumaPrefs.getBoolean("backDesenMi22", true);
        backDesenNo2Gece = okumaPrefs.getInt("backDesenNo22_GECE", 0);
        backDesenMi2Gece = okumaPrefs.getBoolean("backDesenMi22_GECE", false);

        hizalama2 = okumaPrefs.getInt("latinIndent2", 0);
        fontNo2 = okumaPrefs.getInt("fontNo522", 1);
        arabFontNo2 = okumaPrefs.getInt("arabicFontNo2", 1);
        latinStyle2 = okumaPrefs.getInt("latinStyle2", 0);
        arabStyle2 = okumaPrefs.getInt("arabStyle2", 0);
        hasiyeStyle2 = okumaPrefs.getInt("hasiyeStyle2", 2);

        // The third profile stores its main size in osmSize1 from key latinSize3, and its font in
        // osmanlicaFontNo1 from key fontNo523.
        osmSize1 = okumaPrefs.getInt("latinSize3", (int)(35*ldpi));
        arabSize3 = okumaPrefs.getInt("arabSize3", (int)(35*ldpi));
        satirArasi3 = okumaPrefs.getInt("interSatir3", 0);
        paragArasi3 = okumaPrefs.getInt("interParag3", 1);

        satirBasi3 = okumaPrefs.getInt("leftX_dp3", 5);
        satirSonu3 = okumaPrefs.getInt("rightX_dp3", 5);
        enUst3 = okumaPrefs.getInt("ustY3_dp3", 5);

        arabRGB3 = okumaPrefs.getInt("arabColorRGB3", currSahih);
        harekeRGB3 = okumaPrefs.getInt("harekeColorRGB23", currSiyah);
        latinRGB3 = okumaPrefs.getInt("latinColorRGB3", currKirmizi);
        hasiyeRGB3 = okumaPrefs.getInt("hasiyeColorRGB3", currBeyaz);
        backRGB3 = okumaPrefs.getInt("backColorRGB3", currEbru);

        arabRGB3Gece = okumaPrefs.getInt("arabColorRGB3_GECE", currSahihG);
        harekeRGB3Gece = okumaPrefs.getInt("harekeColorRGB23_GECE", currSiyahG);
        latinRGB3Gece = okumaPrefs.getInt("latinColorRGB3_GECE", currKirmiziG);
        hasiyeRGB3Gece= okumaPrefs.getInt("hasiyeColorRGB3_GECE", currBeyazG);
        backRGB3Gece = okumaPrefs.getInt("backColorRGB3_GECE", currEbruG);

        backDesenNo3 = okumaPrefs.getInt("backDesenNo23", 0);
        backDesenMi3 = okumaPrefs.getBoolean("backDesenMi23", true);
        backDesenNo3Gece = okumaPrefs.getInt("backDesenNo23_GECE", 0);
        backDesenMi3Gece = okumaPrefs.getBoolean("backDesenMi23_GECE", false);

        arabFontNo3 = okumaPrefs.getInt("arabicFontNo3", 1);
        osmHizalama = okumaPrefs.getInt("latinIndent3", 1);

        osmanlicaFontNo1 = okumaPrefs.getInt("fontNo523", 1);
        latinStyle3 = okumaPrefs.getInt("latinStyle3", 0);
        arabStyle3 = okumaPrefs.getInt("arabStyle3", 0);
        hasiyeStyle3 = okumaPrefs.getInt("hasiyeStyle3", 0);

        copyArabicVar1 = okumaPrefs.getBoolean("copyArabicVar", true);
        enterSecim1 = okumaPrefs.getBoolean("enterSecim", true);
        copyNoktalamaVar1 = okumaPrefs.getBoolean("copyNoktalamaVar", true);
        // The copy choice is stored as a string; a non-numeric value makes Integer.parseInt throw
        // a NumberFormatException.
        kopyaSecim1 = Integer.parseInt(okumaPrefs.getString("kopyaSecimStr", "0"));
        copyMehazVar = okumaPrefs.getBoolean("kopyaMehaz", true);
        copyFihristVar = okumaPrefs.getBoolean("kopyaFihrist", false);
        copyTakkeVar = okumaPrefs.getBoolean("kopyaTakkeVar", false);

        sayfaAnimasyonNo1 = okumaPrefs.getInt("sayfaAnimasyonNo", 2);
        pageCurlHwAcc = okumaPrefs.getBoolean("pageCurlHwAcc", true);
        sayfaCevirmeHiz = okumaPrefs.getInt("pageCurlHiz", 3);
        // The default here is 1, while the field itself starts at 0.
        awakeLevel = okumaPrefs.getInt("awakeLevel2", 1);

        kaydirmaTuru = okumaPrefs.getInt("kaydirmaTuru", 0);

        sayfaArasiCizgi1 =  okumaPrefs.getBoolean("sayfaArasiCizgi2", true);
        teferruatFontNo1 = okumaPrefs.getInt("teferruatFont", 1);
        saatVar =  okumaPrefs.getBoolean("saatGoster", true);
        titresimVar =  okumaPrefs.getBoolean("titresimVar", true);
        uzunBasisSuresi =  okumaPrefs.getInt("uzunBasisSuresi", 2);
        sayfadaYonIsaretiVar = okumaPrefs.getBoolean("sayfadaYonIsaretiVar", true);
        sayfaSesiVar = okumaPrefs.getBoolean("sayfaSesiVar", false);
        cikistaSor = okumaPrefs.getBoolean("cikistaSor", false);
        osmSecildi = okumaPrefs.getBoolean("osmanlicaSecildi", false);
        sayfaAcilisAnimasyonVar = okumaPrefs.getBoolean("sayfaAcilisAnimVar", true);

        seslendirmeNo =  okumaPrefs.getInt("seslendirmeNo3", 0);

        sayfaBasCutVar = okumaPrefs.getBoolean("sayfaCutVar", false);
        sesTakipYok = okumaPrefs.getBoolean("sesTakipYok", false);
        sesTakipBoya = okumaPrefs.getBoolean("sesTakipBoya", true);
        // The tefekkur fields are declared further down; the flags read here steer sentence
        // splitting in wordCekInner.
        tefekkurModu = okumaPrefs.getBoolean("tefekkurModu", false);
        sesTusuylaNavigasyon = okumaPrefs.getBoolean("sesTusuylaNavigasyon", false);
        arabiAyriSatir = okumaPrefs.getBoolean("arabiAyriSatir", false);
        satirArasiCizgi = okumaPrefs.getBoolean("satirArasiCizgi", false);

        tefekkurVirgulVar = okumaPrefs.getBoolean("tefekkurVirgulVar", false);
        tefekkurNoktaliVirgulVar = okumaPrefs.getBoolean("tefekkurNoktaVirgulVar", false);
        tefekkurIkiNoktaVar = okumaPrefs.getBoolean("tefekkurIkinoktaVar", false);
        tefekkurVeVar = okumaPrefs.getBoolean("tefekkurVeVar", false);

        sayfaNoGizle1 = okumaPrefs.getBoolean("sayfaNoGizle2", false);
        
        kuranHafizNo = okumaPrefs.getInt("kuranHafizNo3", 0);
        kitaptaBoldVar = okumaPrefs.getBoolean("kitaptaBoldVar", true);
        sayfaDokununcaDegissin = okumaPrefs.getBoolean("SayfaDokununcaDegissin", true);
        sayacGoster = okumaPrefs.getBoolean("SayacGoster", true);
        ekranMenusuOkIsaretiVar = okumaPrefs.getBoolean("ekranMenuOkVar", true);

        hasiyeGizle = okumaPrefs.getBoolean("hasiyeGizle", false);

    }

    public static boolean tefekkurModu;
    /**
     * When cumleKMu is passed to wordCekInner, these flags add comma, semicolon, colon and the
     * word "ve" to the marks that end a sentence.
     */
    static boolean tefekkurVirgulVar, tefekkurNoktaliVirgulVar, tefekkurIkiNoktaVar, tefekkurVeVar;

    /**
     * Builds an opaque colour from palette entry ind of statikler.renkRGB, reading its low 24 bits
     * as RGB; an entry 0x123456 gives 0xFF123456. An index outside the palette throws an
     * ArrayIndexOutOfBoundsException.
     */
    public static int indToColor(int ind){
        return Color.argb(255, (statikler.renkRGB[ind]>>16) & 0xFF, (statikler.renkRGB[ind] >> 8) & 0xFF, statikler.renkRGB[ind] & 0xFF );
    }
    /**
     * Reverses indToColor for opaque colours: adding 0x1000000 wraps 0xFF123456 round to
     * 0x00123456, which is then compared with each palette entry. The first matching index is
     * returned; an unmatched colour also gives 0, the same as a match at index 0.
     */
    static int colorToInd(int color){
        int rgb=color + 0xffffff+1;
        for(int i=0;i< statikler.renkRGB.length;i++)
            if(statikler.renkRGB[i]==rgb) return i;
        return 0;
    }
    /**
     * Encodes an alignment as 0 (LEFT or any other value), 1, 2 or 3; a null argument throws a
     * NullPointerException in the switch.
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
        // setRetainInstance keeps the dialog object across configuration changes; the tag lets the
        // fragment manager find it again.
        alertDialog.setRetainInstance(true);
        alertDialog.show(fm, "alert_dialog_about2");
    }
    /**
     * Walks back from index say past entries that begin with prefix followed by one to four tabs.
     * It returns the first other entry trimmed, or "" when it runs past the start. With {"A",
     * "-\tB", "-\t\tC"}, say 2 and prefix "-", both deeper entries are skipped and "A" comes back;
     * a say beyond the array throws.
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
     * Same walk, with indents of two, four, six or eight spaces after the prefix instead of tabs.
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
     * Maps a sound file name to its short prefix by how the name starts, and the order of tests
     * matters: "kurantemel" is tested before "kuran", so it gets "Kt" rather than "Kr". Other
     * names give their first character upper-cased in the default locale, so under a Turkish
     * locale "ilk" gives "İ". An empty name throws.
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
     * Pads to three digits: 5 gives "005", 42 gives "042", and 114 stays "114".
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
     * Builds the name of an audio file: ("arkelimat", 3, 17, false) gives "AK" + "003" + "-17" +
     * ".m4a" = "AK003-17.m4a". sesDosyasiExtensionVer returns ".m4a" as well, so the m4a flag does
     * not change the result.
     */
    static String calanDosyaName(String dosName, int suraNo, int ayetNo, boolean m4a) {
        String ext;
        if (m4a)
            ext = ".m4a";
        else ext = sesDosyasiExtensionVer(dosName);
        String nstr = basaSifirEkleYuzluk(suraNo);
        return sesDosyasiBaslik(dosName) + nstr + "-" + ayetNo + ext;
    }
    /**
     * True for names starting "os", "ar" or "fr"; wordCekInner uses it to decide whether three
     * leading spaces form a Latin word.
     */
    public static boolean kitapArabiFormatta(String kitapAdi) {
        return kitapAdi.startsWith("os") || kitapAdi.startsWith("ar") || kitapAdi.startsWith("fr");
    }
    /**
     * Decodes bytes from offSet up to sonOffSet or the array end. Each run of negative bytes is
     * gathered as chars 128–255 (byte+256), shaped by arabiShapedDon and converted by
     * nurFontToAutoUnicode as one piece. Each non-negative byte is converted alone by
     * textFuncs.toTurkce. For bytes {97, -100, -99, 98}, the middle pair forms one segment between
     * the two single conversions.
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
     * Converts bytes from offSet until LF, CR or the array end with textFuncs.toTurkce. When
     * asked, it lower-cases with Turkish rules, so "I" becomes "ı".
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
     * Reads the whole line around offSet. It walks back to the byte after the previous LF or CR
     * (or to index 0), collects bytes up to the next tab as chars byte+256, and shapes them. With
     * latinharflide it also reads the part after the tab up to LF and returns "latin\tshaped".
     */
    String osmKelimeyiAl(byte[] bytei, int offSet, boolean latinharflide) {
        while (offSet > 0) {
            if (enterMi(bytei[offSet])) {
                break;
            } else {
                offSet--;
            }
        }
        // Steps past the line break, so the line's first byte, not the break, starts the text.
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
    /**
     * Loads asset osmIndx/<dname>.and into bOsmYazilis, reading available() bytes in one read
     * call; a missing asset leaves the field null.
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
    /**
     * Horspool-style search for an index-file word. indxA is the buffer position under the
     * pattern's last byte. Each candidate is compared backwards against four variants per
     * position, and positions before index 0 count as equal. Returns the start index of the first
     * accepted match or -1, and sets foundSonIndxOsm and foundSonIndxOsm_inner.
     */
    public int osmKelimeSearch(byte bytei[], int[] search_index, int bas_indis, int son_indis, AramaKelimeType ara_kelime_type, boolean bulunsunMu, boolean aranirken_sonekler_atilmali) {
        int lenKelime = ara_kelime_type.lenKelime;
        byte[] ara_kelime1 = ara_kelime_type.ara_kelime1;
        byte[] ara_kelime2 = ara_kelime_type.ara_kelime2;
        byte[] ara_kelime_takke1 = ara_kelime_type.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = ara_kelime_type.ara_kelime_takke2;
        boolean bulunduMu = false;
        foundSonIndxOsm = foundSonIndxOsm_inner = 0;
        // The first alignment puts the pattern's last byte at bas_indis+lenKelime-1; with
        // lenKelime 3 and bas_indis 0 that is index 2.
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
                    // Bytes -81 lying in front of a matched byte are passed over and counted in
                    // atlananEkler, so they do not break a match and later lengthen it.
                    while (j > 1 && bulIndxSon >= 1) {
                        if (bytei[bulIndxSon - 1] == -81) {
                            bulIndxSon--; atlananEkler++;
                        } else break;
                    }
                    // With aranirken_sonekler_atilmali the same happens for bytes -126 and -81,
                    // and for any byte from -46 to -1 except -35.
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
            // sonIndx is the last byte of the match including skipped bytes: start-1 + lenKelime +
            // atlananEkler. A 3-byte word starting at 10 with one skipped byte ends at 9+3+1 = 13.
            if (ayniMi) {
                int sonIndx = bulIndxSon + lenKelime + atlananEkler;
                foundSonIndxOsm = foundSonIndxOsm_inner = sonIndx;
                if (bulunsunMu) {
                    // With bulunsunMu, a match counts only at a line start or index 0, and only
                    // when a tab or -126 follows, or -81 and then a tab or -126. foundSonIndxOsm
                    // then moves up to the byte before the tab.
                    if ((bulIndxSon == -1 || enterMi(bytei[bulIndxSon]))
                            && (bytei[sonIndx + 1] == 9
                            || bytei[sonIndx + 1] == -126
                            || (bytei[sonIndx + 1] == -81 && (bytei[sonIndx + 2] == 9 || bytei[sonIndx + 2] == -126)))) {
                        bulunduMu = true;
                        ilk = bulIndxSon + 1;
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
            // The shift is looked up for the byte under the window's last position, as in
            // Horspool, whether or not this window matched.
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
     * Chooses which osm_indx_XX.and files to scan from the word's first letter after Turkish
     * lower-casing, so "I" is looked up as 'ı'. Letters with no entry, digits and symbols give
     * null; an empty string throws a StringIndexOutOfBoundsException.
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
     * Runs first_search over each index file chosen by indxFileNamesVer and collects the distinct
     * lines that osmKelimeyiAl returns. The arguments are handed on: kelimeBirCharBosluk becomes
     * first_search's apostrophe flag, arabideAnlamAra its arama mode, and
     * aranirken_sonekler_atilmali its newline flag.
     */
    List<String> osmKelimeleriBulInner(int[] search_index, boolean kelimeBirCharBosluk, int arabideAnlamAra, boolean aranirken_sonekler_atilmali, boolean latinharflide) {
        List<String> kelimeList = new ArrayList<>();
        // Local buffer, separate from the bOsmYazilis field.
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
                // A file that fails to open keeps the previous file's buffer but leaves flength at
                // 0, so first_search returns -1 at once for it.
                if (bOsmYazilis != null) {
                    foundKelimeSira = 0;
                    foundSonIndx = -1;
                    int offSet = 0;
                    // Each pass resumes at the end of the previous match; the loop ends when
                    // first_search returns -1, since offSet must stay above 0.
                    do {
                        offSet = first_search(bOsmYazilis, search_index, offSet, flength, aramaKelimeleriLugat[0], kelimeBirCharBosluk, arabideAnlamAra,
                                aranirken_sonekler_atilmali);
                        if (offSet > -1) {
                            boolean devam = true;
                            // In modes 1 and 2 a hit must open the buffer or follow a tab, and
                            // must be followed by a line break unless it ends at the buffer
                            // length.
                            if (arabideAnlamAra != 0) {
                                if (offSet == 0 || bOsmYazilis[offSet - 1] == 9) {
                                    if (!(foundSonIndx == bOsmYazilis.length) && !enterMi(bOsmYazilis[foundSonIndx + 1])) {
                                        devam = false; //önekli-sonekli
                                    }
                                } else devam = false;
                            }
                            if (devam) {
                                aramaKelimeleriLugat[0].offSet = offSet;
                                // extraChar counts the bytes the match passed over: offSet 10,
                                // lenKelime 4 and foundSonIndx 14 give 14-10-4+1 = 1.
                                aramaKelimeleriLugat[0].extraChar = foundSonIndx - offSet - aramaKelimeleriLugat[0].lenKelime + 1;
                                aramaKelimeleriLugat[0].bulundu = true;
                                String fnd = osmKelimeyiAl(bOsmYazilis, offSet, latinharflide);
                                if (!kelimeList.contains(fnd))
                                    kelimeList.add(fnd);
                            }
                            offSet = foundSonIndx;
                        }
                    } while (offSet > 0);
                }
            }
        }
        return kelimeList;
    }
    /**
     * Prefixes ar, en, al and ru_ count as foreign; latinYabanciDilMi leaves out ar.
     */
    boolean yabanciDilMi(String dil) {
        return dil.startsWith("ar") || latinYabanciDilMi(dil);
    }
    boolean latinYabanciDilMi(String dil) {
        return dil.startsWith("en") || dil.startsWith("al") || dil.startsWith("ru_");
    }
    /**
     * Maps a language prefix to a locale code: "en" to "en", "al" to "de", "ru_" to "ru", "ar" to
     * "ar", and anything else to null.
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
     * Normalises a word for dictionary lookup. Latin text keeps letters, digits, apostrophes and
     * hyphens, then lower-cases with English rules for en, al and ru_ languages and Turkish rules
     * otherwise. Other text loses five bracket-like characters and is reversed and trimmed. Latin
     * words starting "#" give "".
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
            // A leading apostrophe is removed, and only then a trailing one: "'söz'" gives "söz",
            // while "söz'" keeps its apostrophe.
            if (kelime.length() > 0 && kelime.startsWith("'")) {
                kelime = kelime.substring(1);
                if (kelime.length() > 0 && kelime.endsWith("'")) {
                    kelime = kelime.substring(0, kelime.length() - 1);
                }
            }
            if (kelime.length() > 0) {
                // A digit-led word is cut at its first hyphen ("12-b" gives "12"); otherwise one
                // leading hyphen is removed ("-ki" gives "ki").
                if (Character.isDigit(kelime.charAt(0)) && kelime.contains("-")) {
                    kelime = kelime.substring(0, kelime.indexOf("-"));
                } else if (kelime.charAt(0) == '-') {
                    kelime = kelime.substring(1);
                }
            } else return "";
        } else {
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
     * True when the word ends in b, p, d, t, ğ, k, ç or c; null and empty input give false.
     * osmKelimeleriBul uses it to decide whether to retry with last-letter alternates.
     */
    boolean sonHarfSertSessizMi(String kelime) {
        if (kelime == null || kelime.length() == 0)
            return false;
        char lastChar = kelime.charAt(kelime.length() - 1);
        return lastChar == 'b' || lastChar == 'p' || lastChar == 'd' || lastChar == 't' || lastChar == 'ğ'
                || lastChar == 'k' || lastChar == 'ç' || lastChar == 'c';
    }
    /**
     * Finds index-file lines for a Latin word through a chain of ever looser searches, stopping at
     * the first pass that finds something. Digits, "ve" and one-letter words are answered
     * directly, without a search.
     */
    List<String> osmKelimeleriBul(String passedKelime, boolean isUserSearch) {
        List<String> kelimeler = new ArrayList<>();
        if(passedKelime == null || passedKelime.length() == 0) // boþ kelime gelmiþ
            return kelimeler;

        int i;
        // ÖNCELÝKLE 'sayý' mý diye bakalým. Ýndis numarasý olarak arayacaðýz...
        if(passedKelime.charAt(0) >= '0' && passedKelime.charAt(0) <= '9') {
            // Each digit becomes char digit+141, so '0' gives 189 and '9' gives 198. The string is
            // reversed before shaping, so "12" becomes chars 191 then 190.
            StringBuilder indisAra = new StringBuilder();
            for(i = 0; i < passedKelime.length(); i++){
                indisAra.append("");
                indisAra.append((char) (passedKelime.charAt(i) + 189 - 48));
            }
            kelimeler.add(textFuncs.arabiShapedDon(indisAra.reverse()));
            return kelimeler;
        }
        // Daha bir çok þey yapýlabilir, ancak þimdilik sadece 've', ya da 'o' kelimesinin bulunmasý yeterli

        if(passedKelime.toLowerCase(new Locale("tr")).equals("ve")) {
            kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 157))));
            return kelimeler;
        }
        // Only u, ü and o produce a result; any other single letter returns the empty list.
        if(passedKelime.length() == 1) { // tek harfli kelime... sadece u veya o veya ü olabilir
            switch (passedKelime.charAt(0)) {
                case 'u':
                case '\u00fc':
                    kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 157))));
                    break;
                case 'o':
                    kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 131) + ((char) 157))));
                    break;
            }
            return kelimeler;
        }

        // Skip table private to this call, separate from the skipSearch field.
        int[] skipTable = new int[256];

        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime(passedKelime);

        if(isUserSearch) {
            // A user search runs one pass with apostrophe handling, takke variants and last-letter
            // alternates, and returns lines together with their Latin part.
            aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, true);
            List<String> bulunanlar = osmKelimeleriBulInner(skipTable, true, 0, false, true);
            if(bulunanlar.size() > 0) { // bulunan sonuçlarý listeye aktar...
                for(String temp: bulunanlar){
                    if(!kelimeler.contains(temp))
                        kelimeler.add(temp);
                }
            }
        } else {
            // önce halihazýr kelimeye
            aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false, false, false, false, false, true, false);
            // First pass: case variants only, no alternates, mode 2. The hit must follow a tab and
            // be followed by a line break.
            kelimeler = osmKelimeleriBulInner(skipTable, false, 2, false, false);
            // bulunamadý ise ve kelime sert sessiz harf ile bitiyor ise son harflerin karþýlýklarý ile tekrar ara
            if (kelimeler.size() == 0 && sonHarfSertSessizMi(passedKelime)) {
                // Second pass, only for words ending in a letter that sonHarfSertSessizMi accepts:
                // the last letters may match their alternates.
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false,  false, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, false, 2, false, false);
            }

            // eðer hala bulunamadý ise büyük/küçük harf-takke durumuna bakmadan ara
            if (kelimeler.size() == 0) {
                // Third pass adds apostrophe handling and takke variants, still in mode 2.
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, true, 2, false, false);
            }
            if (kelimeler.size() == 0) {
                // Fourth pass uses mode 0, so the word may sit anywhere in a line.
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, true, 0, false, false);
            }
        }

        // son çare olarak kelimedeki '-' iþaretlerini temizleyip tekrar ara
        if(kelimeler.size() == 0){
            // Last resort: hyphens are removed from the word. The true newline flag lets
            // first_search pass over hyphens in the buffer too, and the passes then repeat as
            // above.
            String kelime2 = passedKelime.replace("-","");
            if(kelime2.length() > 1) {
                aramaKelimeleriLugat[0].setKelime(kelime2);
                if (isUserSearch) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                    List<String> bulunanlar = osmKelimeleriBulInner(skipTable, true, 0, true, true);
                    if (bulunanlar.size() > 0) { // bulunan sonuçlarý listeye aktar...
                        for (String temp : bulunanlar) {
                            if (!kelimeler.contains(temp))
                                kelimeler.add(temp);
                        }
                    }
                } else {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false, false, false, true, false, true, false);
                    kelimeler = osmKelimeleriBulInner(skipTable, false, 2, true, false);
                    // eðer hala bulunamadý ise büyük/küçük harf-takke durumuna bakmadan ara
                    if (kelimeler.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                        kelimeler = osmKelimeleriBulInner(skipTable, true, 2, true, false);
                    }
                    if (kelimeler.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                        kelimeler = osmKelimeleriBulInner(skipTable, true, 0, true, false);
                    }
                }
            }
        }

        return kelimeler;
    }
    /**
     * Splits the search text on spaces (or keeps it whole when dokum) and strips brackets and
     * hyphens at token edges. It drops tokens of one character or fewer and fills
     * aramaKelimeleriSearch, which stays null when no token survives.
     */
    void akilliAramaSearch(String arkelime, boolean dokum) {
        int i, j;

        String xx_1;
        String[] x;

        List<String> arkelimeler = new ArrayList<>();


        aramaKelimeleriSearch = null;

        if (dokum) {
            x = new String[1];
            x[0] = arkelime;
        } else
            x = arkelime.split(" ");

        // bu arkelime içinde noktalama iþareti olabilir. Ya da yine parantez ile baþlayabilir.
        // Hepsini kontrol et
        for (i = 0; i < x.length; i++) {
            xx_1 = x[i].trim();
            if (xx_1.length() > 1 && (xx_1.startsWith("-") || xx_1.startsWith("("))) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                xx_1 = xx_1.substring(1, xx_1.length() - 1);
            if (xx_1.length() > 1 && (xx_1.endsWith("-") || xx_1.endsWith(")"))) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                xx_1 = xx_1.substring(0, xx_1.length() - 1);
            if (xx_1.length() > 1) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                arkelimeler.add(xx_1);
        }

        if (arkelimeler.size() > 0) {

            aramaKelimeleriSearch = new AramaKelimeType[arkelimeler.size()];
            for (j = 0; j < arkelimeler.size(); j++) {
                aramaKelimeleriSearch[j] = new AramaKelimeType();
                aramaKelimeleriSearch[j].setKelime(arkelimeler.get(j));
                // orj_sira keeps the typed order, because aramaPreProcessing may reorder the
                // array.
                aramaKelimeleriSearch[j].orj_sira = j;
            }
        }
    }

/**
 * Picks the check-file letter for a word. It skips to the first letter harfMi accepts, folds
 * Turkish and circumflexed letters to a base letter, maps w to "v", and returns other letters
 * lower-cased. A word with no such letter gives "j"; for example, "Çiçek" gives "c" and "  ışık"
 * gives "i".
 */
String check_istimalHarfBul(String dizin) {

        int i = 0;
        while(i < dizin.length() && !harfMi(dizin.charAt(i))){ // ilk harfe kadar ilerle
            i++;
        }
        if( i < dizin.length()) {
            char ch = dizin.charAt(i);
            switch (ch) {
                case 'I':
                case 'i':
                case '\u00ce': // Î
                case '\u00ee': // î
                case '\u0130': // İ
                case '\u0131': // ı
                    return "i";
                case 'W':
                case 'w':
                    return "v";
                case '\u00c2': // Â
                case '\u00e2': // â
                    return "a";
                case '\u00c7': // Ç
                case '\u00e7': // ç
                    return "c";
                case '\u00ca': // Ê
                case '\u00ea': // ê
                    return "e";
                case '\u00d4': // Ô
                case '\u00d6': // Ö
                case '\u00f4': // ô
                case '\u00f6': // ö
                    return "o";
                case '\u00db': // Û
                case '\u00dc': // Ü
                case '\u00fb': // û
                case '\u00fc': // ü
                    return "u";
                case '\u011e': // Ğ
                case '\u011f': // ğ
                    return "g";
                case '\u015e': // Ş
                case '\u015f': // ş
                    return "s";
                default:
                    if ((ch >= 'a' && ch <= 'p') ||
                            (ch >= 'r' && ch <= 'v') ||
                            (ch >= 'y' && ch <= 'z') ||
                            (ch >= 'A' && ch <= 'P') ||
                            (ch >= 'R' && ch <= 'V') ||
                            (ch >= 'Y' && ch <= 'Z') ){
                        return ""+Character.toLowerCase(ch);
                    }
                    break;
            }
        }
        return "j";
    }

    /**
     * Fills each word's byte variant arrays and its own skip table. ara_kelime1 gets the
     * lower-case form (upper-case with tum_harfleri_buyut) and ara_kelime2 the upper-case form.
     * The takke arrays get either statikler's takke forms or, without dokus_harflerde, the same
     * case forms. lenKelime is the number of characters kept.
     */
    private void preProcess(AramaKelimeType[] arkelimeler, boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin) {

        int k, i;
        for (AramaKelimeType arkelime1 : arkelimeler) {
            k = 0;
            for (i = 0; i < arkelime1.getKelime().length(); i++) {
                // With ozel_apostof, apostrophes are dropped from the pattern, so "kitab'ı" keeps
                // six positions.
                if (arkelime1.getKelime().charAt(i) == '\'' && ozel_apostof) continue; // apostrofu atla
                if (tum_harfleri_buyut)
                    arkelime1.ara_kelime1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                else {
                    arkelime1.ara_kelime1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                }
                arkelime1.ara_kelime2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                // With dokus_harflerde the first takke pair holds statikler's takke forms and the
                // second pair the OzelA forms, and first_search accepts all six arrays.
                if (dokus_harflerde) {
                    arkelime1.ara_kelime_takke1[k] = statikler.takkeToLower(arkelime1.getKelime().charAt(i));
                    arkelime1.ara_kelime_takke2[k] = statikler.takkeToUpper(arkelime1.getKelime().charAt(i));

                    arkelime1.ara_kelime_2takke1[k] = statikler.takkeToLowerOzelA(arkelime1.getKelime().charAt(i));
                    arkelime1.ara_kelime_2takke2[k] = statikler.takkeToUpperOzelA(arkelime1.getKelime().charAt(i));
                }
                else {
                    if (tum_harfleri_buyut) {
                        arkelime1.ara_kelime_takke1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                        arkelime1.ara_kelime_2takke1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                    } else {
                        arkelime1.ara_kelime_takke1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                        arkelime1.ara_kelime_2takke1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                    }
                    arkelime1.ara_kelime_takke2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                    arkelime1.ara_kelime_2takke2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                }
                k++;
            }
            arkelime1.lenKelime = k;
        }

        // Interior letters (not the first or last) get an alternate in the takke slots: b and p, d
        // and t, and c and byte 16 stand in for each other. This overwrites any takke variant at
        // those positions.
        if (zikla_ilk_harf) {
            for (AramaKelimeType arkelime : arkelimeler) {
                for (i = 1; i < arkelime.lenKelime - 1; i++) // ilk ve son harfler oynamayacak
                {
                    // sert/yumuþak karþýlýðý da aransýn
                    switch (arkelime.ara_kelime1[i]) {
                        case 'b':
                            arkelime.ara_kelime_takke1[i] = 'p';
                            arkelime.ara_kelime_takke2[i] = 'P';
                            break;
                        case 'c':
                            arkelime.ara_kelime_takke1[i] = 16;
                            arkelime.ara_kelime_takke2[i] = 17;
                            break;
                        case 'd':
                            arkelime.ara_kelime_takke1[i] = 't';
                            arkelime.ara_kelime_takke2[i] = 'T';
                            break;
                        case 16:
                            arkelime.ara_kelime_takke1[i] = 'c';
                            arkelime.ara_kelime_takke2[i] = 'C';
                            break;
                        case 'p':
                            arkelime.ara_kelime_takke1[i] = 'b';
                            arkelime.ara_kelime_takke2[i] = 'B';
                            break;
                        case 't':
                            arkelime.ara_kelime_takke1[i] = 'd';
                            arkelime.ara_kelime_takke2[i] = 'D';
                            break;
                    }
                }
            }
        }

        // The last letter, tested in upper case, gets an alternate in the same way: B/P, D/T, C
        // with bytes 16–17, and K with bytes 18–19. The second-to-last letter gets one only when
        // i+ek > 2.
        if (zikla_son_harf) {
            for (AramaKelimeType arkelime : arkelimeler) {
                i = arkelime.lenKelime - 1;
                switch (arkelime.ara_kelime2[i]) {
                    case 'B':
                        arkelime.ara_kelime_takke1[i] = 'p';
                        arkelime.ara_kelime_takke2[i] = 'P';
                        break;
                    case 'C':
                        arkelime.ara_kelime_takke1[i] = 16;
                        arkelime.ara_kelime_takke2[i] = 17;
                        break;
                    case 'D':
                        arkelime.ara_kelime_takke1[i] = 't';
                        arkelime.ara_kelime_takke2[i] = 'T';
                        break;
                    case 17:
                        arkelime.ara_kelime_takke1[i] = 'c';
                        arkelime.ara_kelime_takke2[i] = 'C';
                        break;
                    case 19:
                        arkelime.ara_kelime_takke1[i] = 'k';
                        arkelime.ara_kelime_takke2[i] = 'K';
                        break;
                    case 'K':
                        arkelime.ara_kelime_takke1[i] = 18;
                        arkelime.ara_kelime_takke2[i] = 19;
                        break;
                    case 'P':
                        arkelime.ara_kelime_takke1[i] = 'b';
                        arkelime.ara_kelime_takke2[i] = 'B';
                        break;
                    case 'T':
                        arkelime.ara_kelime_takke1[i] = 'd';
                        arkelime.ara_kelime_takke2[i] = 'D';
                        break;
                }
                // i now indexes the second-to-last letter. For "kitap" (length 5) i is 3, so it is
                // checked; for "kalp" i is 2 and it is left alone.
                i--;
                int ek = 0;
                if (arkelime.getKelime().startsWith("#"))
                    ek = -1; // baþtaki '#' harf sayýlmasýn
                if (i + ek > 2) // kýsa kelimelerde sondan ikinci harfi deðiþtirme...
                {
                    switch (arkelime.ara_kelime2[i]) {
                        case 'B':
                            arkelime.ara_kelime_takke1[i] = 'p';
                            arkelime.ara_kelime_takke2[i] = 'P';
                            break;
                        case 'C':
                            arkelime.ara_kelime_takke1[i] = 16;
                            arkelime.ara_kelime_takke2[i] = 17;
                            break;
                        case 'D':
                            arkelime.ara_kelime_takke1[i] = 't';
                            arkelime.ara_kelime_takke2[i] = 'T';
                            break;
                        case 17:
                            arkelime.ara_kelime_takke1[i] = 'c';
                            arkelime.ara_kelime_takke2[i] = 'C';
                            break;
                        case 19:
                            arkelime.ara_kelime_takke1[i] = 'k';
                            arkelime.ara_kelime_takke2[i] = 'K';
                            break;
                        case 'K':
                            arkelime.ara_kelime_takke1[i] = 18;
                            arkelime.ara_kelime_takke2[i] = 19;
                            break;
                        case 'P':
                            arkelime.ara_kelime_takke1[i] = 'b';
                            arkelime.ara_kelime_takke2[i] = 'B';
                            break;
                        case 'T':
                            arkelime.ara_kelime_takke1[i] = 'd';
                            arkelime.ara_kelime_takke2[i] = 'D';
                            break;
                    }
                }
            }
        }

        // Per-word Horspool table: every byte shifts by the full length, and each byte at
        // positions 0 to len-2 shifts by its distance from the last position. For "kitap", k gives
        // 4, i 3, t 2 and a 1, while p keeps 5.
        for (AramaKelimeType arkelime : arkelimeler) {
            // atlama tablosu
            for (i = 0; i < 256; i++)
                arkelime.skip[i] = (arkelime.lenKelime);

            for (i = 1; i < arkelime.lenKelime; i++)
            {
                arkelime.skip[arkelime.ara_kelime1[i - 1] + 128] = arkelime.lenKelime - i;
                arkelime.skip[arkelime.ara_kelime2[i - 1] + 128] = arkelime.lenKelime - i;
                if (dokus_harflerde) {
                    arkelime.skip[arkelime.ara_kelime_takke1[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_takke2[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_2takke1[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_2takke2[i - 1] + 128] = arkelime.lenKelime - i;
                }
            }
            // Punctuation bytes, plus the apostrophe under ozel_apostof, always shift by 1, so the
            // window moves one byte at a time across them; first_search passes over several of
            // these inside a match.
            if (ozel_apostof)
                arkelime.skip['\''+128] = 1;

            arkelime.skip[','+128] = 1; // ,
            arkelime.skip['"'+128] = 1; // "
            arkelime.skip[';'+128] = 1; // ;
            arkelime.skip['.'+128] = 1; // .
            arkelime.skip[':'+128] = 1; // :
            arkelime.skip['?'+128] = 1; // ?

            arkelime.skip['!'+128] = 1; // !
            arkelime.skip['<'+128] = 1; // <
            arkelime.skip['>'+128] = 1; // >
        }
    }

    /**
     * Convenience form for a single word.
     */
    public void aramaPreProcessing(AramaKelimeType arkelime, int[] skipTable,
                                    boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                                    boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin, boolean sirasiz) {
        AramaKelimeType[] arkelimeler = new AramaKelimeType[1];
        arkelimeler[0] = arkelime;
        aramaPreProcessing(arkelimeler, skipTable, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, tum_harfleri_buyut, uzun_mu_bakilsin, sirasiz);
    }

    /**
     * Prepares several words for one search. Unless sirasiz, the caller's array is reordered in
     * place with the longest lenKelime first, so index 0 may change. The shared skipTable is then
     * built for index 0 only, while the other words keep their own skip arrays.
     */
    public void aramaPreProcessing(AramaKelimeType[] arkelimeler, int[] skipTable,
            boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin, boolean sirasiz) {
        // Old teferruat results are dropped whenever a new search is prepared.
        aramaKelimeleriSearchSonuclar = null;
        int i, j;
        if (!sirasiz) {
            // kelimeleri uzunluklarýna göre büyükten küçüðe sýrala
            AramaKelimeType tmp;
            for (i = 0; i < arkelimeler.length - 1; i++) {
                for (j = i + 1; j < arkelimeler.length; j++) {
                    if (arkelimeler[j].lenKelime > arkelimeler[i].lenKelime) {
                        tmp = arkelimeler[i];
                        arkelimeler[i] = arkelimeler[j];
                        arkelimeler[j] = tmp;
                    }
                }
            }
        }

        preProcess(arkelimeler, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, tum_harfleri_buyut, uzun_mu_bakilsin);

        // atlama tablosu ilk kelimeye göre
        for (i = 0; i < 256; i++)
            skipTable[i]  = arkelimeler[0].lenKelime;

        // The shared table follows the same rules as the per-word table in preProcess, applied to
        // index 0.
        for (i = 1; i < arkelimeler[0].lenKelime; i++)
        {
            skipTable[arkelimeler[0].ara_kelime1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            skipTable[arkelimeler[0].ara_kelime2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            if (dokus_harflerde) {
                skipTable[arkelimeler[0].ara_kelime_takke1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_takke2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_2takke1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_2takke2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            }
        }

        if (ozel_apostof)
            skipTable['\''+128] = 1;

        skipTable[','+128] = 1; // ,
        skipTable['"'+128] = 1; // "
        skipTable[';'+128] = 1; // ;
        skipTable['.'+128] = 1; // .
        skipTable[':'+128] = 1; // :
        skipTable['?'+128] = 1; // ?

        skipTable['!'+128] = 1; // !
        skipTable['<'+128] = 1; // <
        skipTable['>'+128] = 1; // >
        if (sirasiz)
            Cumle.init(1);
        else
            Cumle.init(3);
    }
    /**
     * Prepares an either-or search, in which any one of the words may match. After preProcess, the
     * shortest word is swapped to index 0 and the shared skip table is built over that length,
     * taking for each byte the smallest shift any word asks for. Only comma, double quote and
     * semicolon are forced to 1 here.
     */
    public void aramaPreProcessingVeya(AramaKelimeType[] arkelimeler, int[] skipTable,
                            boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf) {
        // Biz burada arkelime[0] lenKelime'nin en küçük olduðundan kendimizi emin etmek zorundayýz...
        int i;
        int k;
        AramaKelimeType tmp;
        int min, lenKelime;

        preProcess(arkelimeler, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, false, true);

        min = 0; lenKelime = arkelimeler[min].lenKelime;
        for (i = 1; i < arkelimeler.length; i++) {
            if (arkelimeler[i].lenKelime < lenKelime) {
                lenKelime = arkelimeler[i].lenKelime; min = i;
            }
        }
        if (min != 0) {
            tmp = arkelimeler[0];
            arkelimeler[0] = arkelimeler[min];
            arkelimeler[min] = tmp;
        }

        // atlama tablosu en kýsa kelimenin uzunluðuna göre
        for (i = 0; i < 256; i++)
            skipTable[i]  = lenKelime;

        AramaKelimeType arkelime;
        // Taking the minimum keeps the window from skipping an alignment where any word could end.
        // With "ab" and "cde" the length is 2, and both 'a' and 'c' shift by 1.
        for (i = 1; i < lenKelime; i++)
        {
            for (k = 0; k < arkelimeler.length; k++) {
                arkelime = ((AramaKelimeType) arkelimeler[k]);
                if (skipTable[arkelime.ara_kelime1[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime1[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime2[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime2[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime_takke1[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime_takke1[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime_takke2[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime_takke2[i - 1] + 128] = lenKelime - i;
            }
        }

        if (ozel_apostof)
            skipTable['\''+128] = 1;

        skipTable[','+128] = 1; // ,
        skipTable['"'+128] = 1; // "
        skipTable[';'+128] = 1; // ;

        // Veya kelimelerini hazýrla ---
        veyaKelimeler = new String[lenKelime];

        // veyaKelimeler[i] concatenates, as chars, the four variant bytes at position i of every
        // word, and first_searchVeya tests a buffer byte against it with indexOf. Negative bytes
        // become chars 0xFF80–0xFFFF on both sides, so the comparison stays consistent.
        for (i = 0; i < lenKelime; i++) {
            StringBuilder temp = new StringBuilder();
            for (k = 0; k < arkelimeler.length; k++) {
                arkelime = ((AramaKelimeType) arkelimeler[k]);
                temp.append("");
                temp.append(((char) arkelime.ara_kelime1[i]));
                temp.append(((char) arkelime.ara_kelime2[i]));
                temp.append(((char) arkelime.ara_kelime_takke1[i]));
                temp.append(((char) arkelime.ara_kelime_takke2[i]));
            }
            veyaKelimeler[i] = temp.toString();
        }

        Cumle.init(3);
    }

    /**
     * char_mi plus apostrophe, double quote and hyphen; first_search uses it in mode 2 to reject a
     * match followed by such a byte.
     */
    public boolean char_mi2(byte c) {
        return char_mi(c) || c == '\'' || c == '"' || c == '-' || c >= 131;
    }

    /**
     * char_mi plus apostrophe, double quote and hyphen; the teferruat helpers use it to find word
     * edges.
     */
    public boolean char_mi3(byte c) {
        return char_mi(c) || c == '\'' || c == '"' || c == '-' || (c < 0 && c >= (byte)(256 - 131));
    }
    /**
     * Steps back over bytes -81 ((byte)175) and -46 to -1 ((byte)210 and up). A word then starts
     * here if index 0 or below was reached, or if the byte is -126, -83 or greater than -81.
     */
    private boolean kelimeBasiMi(byte[] dizin, int ara_from) {
        while(ara_from >= 0 && dizin[ara_from] < 0 && ( dizin[ara_from] == (byte) 175 || dizin[ara_from] >= (byte)210))
            ara_from--;
        return (ara_from <= 0 || (dizin[ara_from] == (byte) 130 || dizin[ara_from] == (byte) 173 || dizin[ara_from] > (byte) 175));
    }

    /**
     * Forward mirror of kelimeBasiMi: it steps over the same bytes, then accepts the array end or
     * the same byte set.
     */
    private boolean kelimeSonuMu(byte[] dizin, int ara_from) {
        while(ara_from < dizin.length && dizin[ara_from] < 0 && ( dizin[ara_from] == (byte) 175 || dizin[ara_from] >= (byte)210))
            ara_from++;
        return (ara_from >= dizin.length || (dizin[ara_from] == (byte) 130 || dizin[ara_from] == (byte) 173 || dizin[ara_from] > (byte) 175));
    }

    /**
     * Short form: its apostof, skip_noktalama and dokus_harfler arguments land in apostrofCoz,
     * arama and newlineVar, with the line-start rule off.
     */
    public int first_search(byte[] dizin, int[] skip, int ara_from, int len, AramaKelimeType arkelime,
                            boolean apostof, int skip_noktalama, boolean dokus_harfler) {
        return first_search(dizin,skip,ara_from,len,arkelime, apostof, skip_noktalama, dokus_harfler, false);
    }

    /**
     * Horspool search for one word in buffIndxBas..buffIndxSon. Each window is compared from its
     * end backwards: some buffer bytes are passed over, a few stand in for a space in the pattern,
     * and any of six variant arrays may match. Returns the match start or -1, and sets
     * foundSonIndx to the last matched byte or -1.
     */
    public int first_search(byte[] aranan_byte, int[] skip, int buffIndxBas, int buffIndxSon,
                            AramaKelimeType aramaKelimeTypeBaseLocal, boolean apostrofCoz,
                            int arama, boolean newlineVar, boolean eskiTechniqueBereketVar)
    {
        int i;
        int lenKelime;

        lenKelime = aramaKelimeTypeBaseLocal.lenKelime;

        byte[] ara_kelime1 = aramaKelimeTypeBaseLocal.ara_kelime1;
        byte[] ara_kelime2 = aramaKelimeTypeBaseLocal.ara_kelime2;
        byte[] ara_kelime_takke1 = aramaKelimeTypeBaseLocal.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = aramaKelimeTypeBaseLocal.ara_kelime_takke2;
        byte[] ara_kelime_2takke1 = aramaKelimeTypeBaseLocal.ara_kelime_2takke1;
        byte[] ara_kelime_2takke2 = aramaKelimeTypeBaseLocal.ara_kelime_2takke2;

        boolean bulundu = false;

        int s = -1;
        int f = -1;

        // i is the buffer index under the pattern's last byte; j walks back through the buffer, m
        // counts pattern bytes still to match, and k counts buffer bytes passed over.
        i = buffIndxBas + lenKelime - 1;

        while( (i < buffIndxSon) && (!bulundu) )
        {
            int m = lenKelime;
            int j = i;
            int k = 0;
            while(m >= 1)
            {
                // By operator precedence only the hyphen depends on newlineVar. Double quote,
                // comma, semicolon, period, question mark and exclamation mark are always passed
                // over and counted in k.
                if ( newlineVar && (aranan_byte[j] == (byte) 45) ||
                        (aranan_byte[j] == (byte) 34) || (aranan_byte[j] == (byte) 44) ||
                        (aranan_byte[j] == (byte) 59) || (aranan_byte[j] == (byte) 46) ||
                        (aranan_byte[j] == (byte) 63) || (aranan_byte[j] == (byte) 33) )
                {
                    j--;
                    k++;
                    continue;
                }

                // Backslash, '>', '~' and byte 127 in the buffer match a space in the pattern and
                // use up that pattern position.
                if ( ( ( aranan_byte[j] == (byte) 92) || ( aranan_byte[j] == (byte) 62) ||
                                ( aranan_byte[j] == (byte) 126 ) || ( aranan_byte[j] == (byte) 127 ) ) &&
                        ((byte)ara_kelime1[m-1] == (byte) 32) )
                {
                    j--;
                    m--;
                    continue;
                }

                if ( (aranan_byte[j] == ara_kelime1[m - 1])                 ||
                        (aranan_byte[j] == ara_kelime2[m - 1])               ||
                        (aranan_byte[j] == ara_kelime_takke1[m - 1])         ||
                        (aranan_byte[j] == ara_kelime_takke2[m - 1])         ||
                        (aranan_byte[j] == ara_kelime_2takke1[m - 1])        ||
                        (aranan_byte[j] == ara_kelime_2takke2[m - 1])        )
                {

                    j--;
                    m--;
                    continue;
                }
                else  if ( (m > 0) && (apostrofCoz == true) && ( aranan_byte[j] == (byte) '\'' ) )
                {
                    j--;
                    k++;
                    continue;
                }

                // Any other byte ends the window as a mismatch.
                m=-1;
            }
            if (m == 0)
            {
                boolean kelimeBasi;
                // The line-start rule accepts only index 0 or a byte after '\n'. The normal rule
                // accepts a byte after a non-letter, or after a quote or hyphen that itself
                // follows a non-letter.
                if (eskiTechniqueBereketVar)
                {
                    // kelime satir basinda olmali
                    kelimeBasi = (j < 0) || (aranan_byte[j] == (byte) '\n');
                }
                else
                {
                    // yani baska harfin icinde olamaz
                    kelimeBasi = (j < 0) ||
                            ((aranan_byte[j] != (byte) '\'') && (aranan_byte[j] != (byte) '\"') && !char_mi(aranan_byte[j])) ||
                            (((aranan_byte[j] == (byte) '\'') || (aranan_byte[j] == (byte) '\"') || (aranan_byte[j] == (byte) '-')) &&
                                    !char_mi(aranan_byte[j - 1]));
                }

                if (kelimeBasi)
                {
                    s = j + 1;
                    // f is the last byte of the match including skipped bytes. Trace: pattern
                    // "abc" in "a,bc" matches at window end 3 with the comma counted in k, giving
                    // s = 0 and f = -1+3+1 = 3.
                    f = j + lenKelime + k;
                    bulundu = true;
                }

                if (bulundu)
                {
                    int sonIndx = j + lenKelime + k + 1;
                    boolean harfDevam = false;

                    // arama 1 rejects a match followed by a letter, or by an apostrophe and then a
                    // letter. arama 2 uses char_mi2 instead. Under arama 1 sonIndx is checked
                    // against the buffer end before it is read; under arama 2 it is not.
                    if ((lenKelime < aranan_byte.length) && (sonIndx < aranan_byte.length) && (arama == 1))
                    {
                        harfDevam = char_mi(aranan_byte[sonIndx]) ||
                                ((aranan_byte[sonIndx] == (byte) '\'') && (sonIndx + 1 < aranan_byte.length) &&
                                        char_mi(aranan_byte[sonIndx + 1]));
                    }
                    if (!harfDevam && (arama == 2))
                        harfDevam = char_mi2(aranan_byte[sonIndx]);

                    // kelimenin devaminda harf varsa bulunmamis say
                    if (harfDevam)
                    {
                        // A rejected hit resets s, and the scan goes on from the next window.
                        bulundu = false;
                        s = -1;
                    }
                }
            }
            i += skip[aranan_byte[i] + 128];
        }

        foundSonIndx = f;
        return s;
    }

    /**
     * Either-or search over the words prepared by aramaPreProcessingVeya. The window has the
     * shortest word's length and is compared backwards against veyaKelimeler; then each word is
     * checked forwards from the window start, in array order. Returns the start or -1, and sets
     * foundSonIndx and foundKelimeSira for the winning word.
     */
    public int first_searchVeya(byte[] aranan_byte, int[] skip, int buffIndxBas, int buffIndxSon,
                            AramaKelimeType[] aramaKelimeTypeBaseLocal, boolean apostrofCoz,
                            boolean newlineVar)
    {

        int i;

        int lenKelimeVeya = veyaKelimeler.length;

        int s = -1;
        int sira = 0;
        int f = -1;
        boolean bulundu = false;

        i = buffIndxBas + lenKelimeVeya - 1;

        while( (i < buffIndxSon) && (!bulundu) )
        {
            int m = lenKelimeVeya;
            int j = i;

            while(m >= 1)
            {
                // Comma, double quote and semicolon in the buffer are passed over without using a
                // pattern position.
                if (aranan_byte[j] == (byte) 44
                      || aranan_byte[j] == (byte) 34 || aranan_byte[j] == (byte) 59)
                {
                    j--;
                    continue;
                }

                 int indxOf = veyaKelimeler[m - 1].indexOf((char) aranan_byte[j]);
                if (indxOf == -1)
                {
                    m=-1;
                    continue;
                }
                else
                {
                    // With apostrofCoz, an apostrophe in front of a matched byte is jumped over
                    // together with it.
                    if ((j > 0) && (aranan_byte[j-1] == (byte) '\'') && (apostrofCoz ==true) )
                        j-=2;
                    else
                    j--;
                    m--;
                    continue;
                }
            }

            // Reached when the coarse test passed and the byte before the window is not a letter;
            // each word is now verified in full.
            if ((m == 0) && ((j < 0) || (!char_mi(aranan_byte[j]))))
            {
                int t;
                for (t=0; t < aramaKelimeTypeBaseLocal.length; t++)
                {
                    AramaKelimeType loopAramaKelimeType = aramaKelimeTypeBaseLocal[t];
                    m = 0;
                    boolean bulundu2 = true;
                    int ek = 0;
                    while ((m < loopAramaKelimeType.lenKelime) && (bulundu2))
                    {
                        // An apostrophe met during the forward check is skipped once by raising
                        // ek.
                        if (( (aranan_byte[j+m+ek+1] == '\'') && (apostrofCoz ==true)))
                            ek++;

                        if (
                                (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime1[m])                 ||
                                        (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime2[m])               ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_takke1[m])         ||
                                        (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime_takke2[m])         ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_2takke1[m])        ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_2takke2[m]))
                        {
                            m++;
                        }
                        else
                        {
                            bulundu2 = false;
                        }
                    }

                    if (m == loopAramaKelimeType.lenKelime)
                    {
                        int sonIndx = j + loopAramaKelimeType.lenKelime + ek + 1;
                        // With newlineVar, the word must not run on into a letter; the buffer end
                        // also ends it.
                        if ((!newlineVar) || (sonIndx >= aranan_byte.length) || (!char_mi(aranan_byte[sonIndx])))
                        {
                            s = j + 1;
                            f = j + loopAramaKelimeType.lenKelime + ek;
                            sira = t;
                            bulundu = true;
                            break;
                        }
                    }
                }
            }

            i += skip[aranan_byte[i] + 128];
        }

        foundSonIndx = f;
        foundKelimeSira = sira;
        return s;

    }

    /**
     * Tests for a two-byte paragraph break. Backwards (geri), the byte at indx must be a space
     * after a space or '%'; forwards, it must be a space or '%' followed by a space.
     */
    boolean paragrafBasiMi(byte[] aranan_byte, int indx, boolean geri)
    {
        boolean paragrafBasiMi = false;
        int bs = aranan_byte.length;

        if (geri)
        {
            if ((indx >= 0) && (aranan_byte[indx] == (byte) ' '))
            {
                if (((indx - 1) >= 0) && (aranan_byte[indx - 1] == (byte) ' ' || aranan_byte[indx - 1] == (byte) '%'))
                    paragrafBasiMi = true;
            }
        }
        else
        {
            if ((indx < bs) && (aranan_byte[indx] == (byte) ' ' || aranan_byte[indx] == (byte) '%'))
            {
                if (((indx+ 1 < bs)) && (aranan_byte[indx+1] == (byte) ' '))
                    paragrafBasiMi = true;
            }
        }
        return paragrafBasiMi;
    }

    /**
     * Decides whether byte indx ends a search range. With newlineVar: a paragraph break, '<' or
     * '>'. Inside parentheses (hariciRangeSonuVar): only a line break. Otherwise: '!', '?', ':', a
     * paragraph break, or a '.' not followed (forwards) or preceded (backwards) by another '.', so
     * in "a...b" going forward only the last dot ends the range.
     */
    boolean rangeSonuMu(byte[] aranan_byte, int indx, boolean ileri, boolean hariciRangeSonuVar, boolean newlineVar)
    {
        boolean range_sonu = false;
        byte aranacak_byte = aranan_byte[indx];

        if (newlineVar)
        {
            range_sonu = paragrafBasiMi(aranan_byte, indx, !ileri);
            if (range_sonu || (aranacak_byte == (byte) '>') || (aranacak_byte == (byte) '<'))
            {
                range_sonu = true;
            }
        }
        else if (hariciRangeSonuVar)
        {
            range_sonu = enterMi(aranacak_byte);
        }
        else if (
                  (aranacak_byte == (byte) '!' )||
                  (aranacak_byte == (byte) '?' )||
                  (aranacak_byte == (byte) ':' )||
                  (paragrafBasiMi(aranan_byte, indx, !ileri) ) )
        {
            range_sonu = true;
        }
        else if(aranacak_byte == (byte) '.' )
        {
            if (ileri)
            {
                if (aranan_byte[indx + 1] != (byte) '.')
                    range_sonu = true;
            }
            else
            {
                if (aranan_byte[indx - 1] != (byte) '.')
                    range_sonu = true;
            }
        }

        return range_sonu;
    }

    /**
     * Clears the scratch fields of words not yet found among the first loopTill entries; found
     * words keep their positions.
     */
    private void grupKelimeSifirla(int loopTill)
    {
        for (int i = 0; i < loopTill; i++)
        {
            if (!aramaKelimeleriSearch[i].bulundu)
            {
                aramaKelimeleriSearch[i].kelimeIndx = 0;
                aramaKelimeleriSearch[i].extraChar = 0;
                aramaKelimeleriSearch[i].tmpBulundu = false;
            }
        }
    }

    /**
     * Clears the results of every word except index 0, the anchor whose hit cleverSearch is built
     * around.
     */
    public void initGrup()
    {
        int len = aramaKelimeleriSearch.length;

        for (int i = 1; i < len; i++)
        {
            aramaKelimeleriSearch[i].bulundu = false;
            aramaKelimeleriSearch[i].tmpBulundu = false;
            aramaKelimeleriSearch[i].extraChar = 0;
            aramaKelimeleriSearch[i].offSet = 0;
        }

        grupKelimeSifirla(len);
    }

    /**
     * True only when every entry, index 0 included, is marked bulundu. cleverSearch never marks
     * index 0, so the caller must already have done so.
     */
    private boolean hepsiBulundu()
    {
        boolean hepsiBulundu=false;
        int i =0;
        for (; i < aramaKelimeleriSearch.length; i++)
        {
            if (! aramaKelimeleriSearch[i].bulundu)
                break;
        }
        if (i == aramaKelimeleriSearch.length)
            hepsiBulundu = true;

        return hepsiBulundu;
    }

    /**
     * If some word already sits at offset indx, returns the byte just past that word's match
     * (offSet+lenKelime+extraChar+1) so the search can resume there; otherwise returns -1.
     */
    int indxBosMu(int indx)
    {
        int indxRet = -1;
        for (AramaKelimeType loopAramaKelimeleriSearch : aramaKelimeleriSearch)
            if (indx == loopAramaKelimeleriSearch.offSet)
            {
                indxRet = loopAramaKelimeleriSearch.offSet + loopAramaKelimeleriSearch.lenKelime + loopAramaKelimeleriSearch.extraChar + 1;
                break;
            }
        return indxRet;
    }

    /**
     * True when no collected teferruat result starts at indx, which keeps duplicates out.
     */
    boolean indxBosMuTeferruat(int indx)
    {
        for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++)
            if (indx == aramaKelimeleriSearchSonuclar.get(i).offset)
                return false;
        return true;
    }

    /**
     * Checks whether all other search words occur in the same range as the anchor match
     * baslagicIndx..bitisIndx. It scans backwards and forwards to the range ends that rangeSonuMu
     * finds, searches each word in that range, and on success sets indx to the range start.
     * foundSonIndx always ends as the range end, and a single search word succeeds at once.
     */
    boolean cleverSearch(byte[] aranan_byte, int baslagicIndx, int bitisIndx, boolean apostrofCoz, boolean tamKelime, boolean newlineVar, boolean teferruat)
    {
        // baslartan bitise kadar olan kelimeleri bul
        // range_sonuna kadar git, oradan itibaren baslangictan bitise kadar olan kelimeleri bul
        // range_basi olunca kucuk bir kontrolt yap, geri kalan kisimlarini arat

        int bs = aranan_byte.length;
        int i;
        int basiRange;
        int sonuRange=0;
        boolean susluIcinde = false;
        boolean hariciRangeSonuVar =false;

        if (aramaKelimeleriSearch.length == 1)
            return  true;

        // The backward scan starts one byte before the anchor and never tests index 0 itself.
        i = baslagicIndx-1;

        // asagidaki forlari kelime rangelarini ayarlamak icin kullaniyor

        // baslangici bulma
        while (i > 0)
        {
            // Going back, a ')' switches to line-break-only ends until its '(' is passed, and a
            // '}' suspends ends until its '{'. A '{' with no '}' seen stops the scan.
            if ((!susluIcinde) && rangeSonuMu(aranan_byte, i, false, hariciRangeSonuVar, newlineVar))
                break;

            if (aranan_byte[i] == (byte) ')' )
                hariciRangeSonuVar = true;

            if (aranan_byte[i] == (byte) '}' )
                susluIcinde = true;

            if (aranan_byte[i] == (byte) '(' )
                hariciRangeSonuVar = false;

            if (aranan_byte[i] == (byte) '{' )
            {
                if (susluIcinde)
                    susluIcinde = false;
                else
                    break;
            }

            i--;
        }

        if (i<0)
            i=0;

        basiRange = i;

        // A range that starts on a line break leaves parenthesis mode, so the forward scan begins
        // with normal ends.
        if (enterMi(aranan_byte[i]))
        {
            hariciRangeSonuVar = false;
        }

        // sonu bulma
        susluIcinde = false;
        // Going forwards, the bracket roles are mirrored: '(' and '{' open, ')' and '}' close.
        i = bitisIndx+1;

        while (i < bs)
        {
            if ((!susluIcinde) && rangeSonuMu(aranan_byte, i, true, hariciRangeSonuVar, newlineVar))
                break;

            if (aranan_byte[i] == (byte) '(' )
                hariciRangeSonuVar =true;

            if (aranan_byte[i] == (byte) '{' )
                susluIcinde =true;

            if (aranan_byte[i] == (byte) ')' )
                hariciRangeSonuVar =false;

            if (aranan_byte[i] == (byte) '}' )
            {
                if (susluIcinde)
                    susluIcinde = false;
                else
                    break;
            }

            i++;
        }

        // If no end byte was met, the range ends at the last byte.
        if (i >= aranan_byte.length)
            i--;

        // With newlineVar, trailing tabs, '<', '>' and line breaks are trimmed off the range end.
        if (newlineVar)
        {
            while ((aranan_byte[i] == (byte) '\t') || (aranan_byte[i] == (byte) '<') || (aranan_byte[i] == (byte) '>') ||
                    (enterMi(aranan_byte[i])))
                i--;

        }

        sonuRange = i;

        // initGrup keeps index 0, so the anchor hit survives.
        initGrup();

        int son = bs;
        boolean bulundu = true;
        int cbulundu=son;
        int hataliBulunan;

        // Words may be found up to one byte past the range end: with sonuRange 40, son is 42 and
        // windows can end at 41.
        son = Math.min(son, i+2);

        // kelimeleri bulma
        for (int c = 1; c < aramaKelimeleriSearch.length; c++)
        {
            // tamKelime selects first_search mode 1, where no letter may follow the word;
            // otherwise mode 0.
            cbulundu = first_search(aranan_byte, aramaKelimeleriSearch[c].skip, basiRange, son, aramaKelimeleriSearch[c], apostrofCoz, tamKelime ? 1 : 0, false);

            // A hit at an offset another word already holds is skipped by searching again just
            // past that word.
            while (cbulundu > -1)
            {
                hataliBulunan = indxBosMu(cbulundu);
                if (hataliBulunan < 0)
                    break;
                cbulundu = first_search(aranan_byte, aramaKelimeleriSearch[c].skip, hataliBulunan, son, aramaKelimeleriSearch[c], apostrofCoz, tamKelime ? 1 : 0, false);
            }

            // One missing word fails the whole group and clears the scratch state.
            if (cbulundu <= -1)
            {
                grupKelimeSifirla(aramaKelimeleriSearch.length);
                bulundu = false;
                break;
            }
            else
            {
                aramaKelimeleriSearch[c].offSet = cbulundu;
                // extraChar is the number of buffer bytes the match passed over besides the
                // pattern bytes.
                aramaKelimeleriSearch[c].extraChar = foundSonIndx -  cbulundu  - (aramaKelimeleriSearch[c].lenKelime) + 1;
                aramaKelimeleriSearch[c].bulundu = true;
            }
        }

        if (!hepsiBulundu())
        {
            bulundu = false;
            grupKelimeSifirla(aramaKelimeleriSearch.length);
        }
        else if (teferruat)
        {
            int s;
            // Teferruat mode gathers every occurrence of every word in the range, each stored as
            // (start, last byte+1), leaving out duplicate starts.
            aramaKelimeleriSearchSonuclar = new ArrayList<>();
            for (AramaKelimeType loopAramaKelimeleriSearch : aramaKelimeleriSearch)
            {
                int f;
                f =  first_search(aranan_byte, loopAramaKelimeleriSearch.skip, basiRange, son, loopAramaKelimeleriSearch, apostrofCoz, tamKelime ? 1 : 0, false);
                while (f >= 0)
                {
                        if (indxBosMuTeferruat(f))
                            aramaKelimeleriSearchSonuclar.add(new TeferruatKelimeYerleri(f, foundSonIndx+1));

                    // The next search starts two bytes after the last matched byte.
                    s = foundSonIndx + 2;
                    f = first_search(aranan_byte, loopAramaKelimeleriSearch.skip, s, son, loopAramaKelimeleriSearch, apostrofCoz, tamKelime ? 1 : 0, false);
                }
            }
        }
        else
            aramaKelimeleriSearchSonuclar = null;

        foundSonIndx = sonuRange;
        if (bulundu)
            indx = basiRange;

        return bulundu;
    }

    /**
     * Parses the run of ASCII digits at indx as a page number: "57x" gives "57", and no digit
     * gives "0".
     */
    String sayfaToplam(byte[] teferruat_byte, int indx)
    {
        int sayfa_index = 0;

        while ((teferruat_byte[indx] >= (byte) '0') && (teferruat_byte[indx] <= (byte) '9'))
        {
            sayfa_index = sayfa_index * 10 + (teferruat_byte[indx] - '0');
            indx++;
        }

        return Integer.toString(sayfa_index);
    }

    /**
     * Finds the page marker for a position. If indx is on '#', it returns the number after it;
     * otherwise the number after the nearest earlier '#'; with none, "0". indx is first clamped
     * into the buffer.
     */
    String sayfayiBul(byte[] teferruat_byte, int indx)
    {
        String sayfaRet;
        int bufBs = teferruat_byte.length;

        if (indx >= bufBs)
            indx = bufBs - 1;
        if (indx < 0)
            indx = 0;

        if (teferruat_byte[indx] == (byte) '#')
        {
            indx++;
            sayfaRet = sayfaToplam(teferruat_byte, indx);
        }
        else
        {
            while ((indx >= 0) && (teferruat_byte[indx] != (byte) '#'))
                indx--;
            if (indx >= 0)
            {
                indx++;
                sayfaRet = sayfaToplam(teferruat_byte, indx);
            }
            else
                sayfaRet = "0";
        }
        return sayfaRet;
    }

    /**
     * Checks twelve bytes of one book segment against passwd_byte, with bs the segment length and
     * inc its offset in the buffer. Three bytes are read at each of bs/5, 2bs/5, 3bs/5 and 4bs/5
     * past inc; for bs 1000 and inc 0 these are 200–202, 400–402, 600–602 and 800–802. Each byte
     * is XORed with 0xAA, 0xBB or 0xCC and compared with the matching passwd_byte entry.
     */
    static void sifreKontrol(byte[] teferruat_byte, int bs, int inc, byte[] passwd_byte)
    {
        if ((bXOR(teferruat_byte[(bs / 5) + inc], (0xAA)) != passwd_byte[0]) ||
                (bXOR(teferruat_byte[(bs / 5) + 1 + inc], (0xBB)) != passwd_byte[1]) ||
                (bXOR(teferruat_byte[(bs / 5) + 2 + inc], (0xCC)) != passwd_byte[2]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + inc], (0xAA)) != passwd_byte[3]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + 1 + inc], (0xBB)) != passwd_byte[4]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + 2 + inc], (0xCC)) != passwd_byte[5]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + inc], (0xAA)) != passwd_byte[6]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + 1 + inc], (0xBB)) != passwd_byte[7]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + 2 + inc], (0xCC)) != passwd_byte[8]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + inc], (0xAA)) != passwd_byte[9]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + 1 + inc], (0xBB)) != passwd_byte[10]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + 2 + inc], (0xCC)) != passwd_byte[11]))
        {
            // Any mismatch ends the whole process at once, with no exception and no message.
            System.exit(0);
        }
        // After a pass, the twelve positions receive the passwd_byte values.
        teferruat_byte[(bs / 5) + inc] = passwd_byte[0];
        teferruat_byte[(bs / 5) + 1 + inc] = passwd_byte[1];
        teferruat_byte[(bs / 5) + 2 + inc] = passwd_byte[2];
        teferruat_byte[(bs / 5) * 2 + inc] = passwd_byte[3];
        teferruat_byte[(bs / 5) * 2 + 1 + inc] = passwd_byte[4];
        teferruat_byte[(bs / 5) * 2 + 2 + inc] = passwd_byte[5];
        teferruat_byte[(bs / 5) * 3 + inc] = passwd_byte[6];
        teferruat_byte[(bs / 5) * 3 + 1 + inc] = passwd_byte[7];
        teferruat_byte[(bs / 5) * 3 + 2 + inc] = passwd_byte[8];
        teferruat_byte[(bs / 5) * 4 + inc] = passwd_byte[9];
        teferruat_byte[(bs / 5) * 4 + 1 + inc] = passwd_byte[10];
        teferruat_byte[(bs / 5) * 4 + 2 + inc] = passwd_byte[11];
    }

    /**
     * Tells whether a book's files are present in the app's external files folder, after
     * kitapAdiNoDon sets groupNo and the index from the display name. Groups 0 to 5 return true
     * without a check. Other books need <name>.bnd, or the parts <name>1.bnd and <name>2.bnd, plus
     * part 3 for books dosyaCokBuyukMu accepts.
     */
    boolean hariciKitapExistMi(String prefDosya)
    {
        boolean hariciDosyaExistMi = true;
        int kitapAdiNo = kitapAdiNoDon(prefDosya);
        String kitapPref = statikler.butunKitaplarF[groupNo][kitapAdiNo];

        if (groupNo <= 5)
            return true;

        String externalFilesDir = null;
        File filesDir = this.getExternalFilesDir(null);
        if (filesDir != null)
            externalFilesDir = filesDir.getAbsolutePath() + "/";

        if (statikler.dosyaBuyukMu(kitapPref))
        {
            hariciDosyaExistMi = new File(externalFilesDir + kitapPref + 1 + ".bnd").exists();
            hariciDosyaExistMi = hariciDosyaExistMi && new File(externalFilesDir + kitapPref + 2 + ".bnd").exists();

            if (statikler.dosyaCokBuyukMu(kitapPref))
                hariciDosyaExistMi = hariciDosyaExistMi && new File(externalFilesDir + kitapPref + 3 + ".bnd").exists();
        }
        else
        {
            hariciDosyaExistMi = new File(externalFilesDir + kitapPref + ".bnd").exists();
        }
        return hariciDosyaExistMi;
    }

    /**
     * Fills containerBuff from fis block by block, placing blocks according to a table. The asset
     * books/<pref>.prc holds 3-byte records: a 2-byte little-endian block number and a 1-byte
     * block length. Blocks are read from fis in record order, and each goes to the summed length
     * of all lower-numbered blocks, plus indx.
     */
    static byte[] hariciBuffDoldur(Context context, InputStream fis, String kitapPref, byte[] containerBuff, int indx)
    {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try
        {
            is = am.open("books/" + kitapPref + ".prc");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);

            // dosyadan okudukimiz ile dosya icerisindeki uzunluklari bulmus oluyoruz
            int kaxbap[] = new int[size / 3];
            int kaxboq[] = new int[size / 3];
            int ect[] = new int[size / 3];

            int c, d, ipos;

            ipos = 0;
            for (c=0; c < kaxbap.length; c++)
            {
                // Bytes are decoded as unsigned: (5, 1) gives 5 + 1*256 = 261.
                d = ((buffer[ipos] < 0) ? 256+((int) buffer[ipos]) : (int) buffer[ipos]) + ((buffer[ipos+1] < 0) ? 256+((int) buffer[ipos+1]) : (int) buffer[ipos+1]) * 256;
                kaxbap[c] = d;
                ect[d] = buffer[ipos+2] < 0 ? 256+((int) buffer[ipos+2]) : (int) buffer[ipos+2];
                kaxboq[c] = ect[d];
                ipos += 3;
            }

            // eb[n] is the summed length of blocks 0 to n-1. With records (block 1, 3 bytes) then
            // (block 0, 2 bytes), eb = {0, 2}, so the first 3 bytes read go to offset 2 and the
            // next 2 to offset 0.
            int[] eb = new int[kaxboq.length];
            eb[0] = 0;

            for (c = 1; c < kaxboq.length; c++)
            {
                eb[c]= eb[c-1]+ect[c-1];
            }

            for (c = 0; c < eb.length; c++)
            {
                // Reads follow the 6-byte header the caller already consumed. The block numbers
                // must lie below size/3 and cover 0 to n-1 for the offsets to add up.
                fis.read(containerBuff, eb[kaxbap[c]]+indx, kaxboq[c]);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // An IOException is printed, and the buffer is returned as filled so far.
        return containerBuff;
    }

    /**
     * Loads a whole book into one byte array. Books that statikler.dosyaBuyukMu accepts come in
     * two or three parts, each looked up first in assets as books/<name>N.and and then in the
     * external files folder as <name>N.bnd; other books come from books/<fileName> or <name>.bnd.
     * Every part is a 6-byte header, the body and a 6-byte trailer, and sifreKontrol checks each
     * body. Any IOException gives null.
     */
    static byte[] f_connection_ac_inner(Context c, String fileName) {
        byte[] buffer = null;

        try {
            AssetManager am = c.getAssets();
            File extDir = c.getExternalFilesDir(null);
            String ff=null;
            if(extDir!=null)
                ff = extDir.getAbsolutePath();
            boolean buyukMu = false;
            // ********** Çok büyük kitapları okuyabilmek için kitap dosyası parçalara bölünerek ayrı dosyalara yazılmış ve 3 ayrı dosya sırayla okunacak. *******************
            String fileNameDot = fileName.substring(0, fileName.indexOf('.'));
            // fileName must contain a '.', or substring throws a StringIndexOutOfBoundsException,
            // which the IOException handler does not catch.
            if (statikler.dosyaBuyukMu(fileNameDot)) {
                // ilk dosyayı açma
                try {
                    fis = am.open("books/" + fileNameDot + "1.and");
                } catch (IOException e) {
                    fis = null;
                }

                // file-system, assets'den sonra bakılıyor.
                boolean ads1 = false, ads2 = false, ads3 = false;
                // The external path is used only when the asset is missing; a
                // FileNotFoundException for a missing file ends the whole load with null.
                if (fis == null && ff != null) {
                    File dosya = new File(ff + "/" + fileNameDot + "1.bnd");
                    fis = new FileInputStream(dosya);
                    ads1 = true;
                }

                // The body length is the stream size minus the 12 header and trailer bytes. Part
                // sizes 1012 and 512 give bodies of 1000 and 500, a 1500-byte buffer, and the
                // second body at offset 1000.
                int i1 = fis != null ? fis.available() - 12 : 0; // başlangıç ve bitiş imzası için 12 byte çıkarılıyor
                // ikinci dosyayı açma
                // önce assets'e gizli kitap
                InputStream fis2;
                try {
                    fis2 = am.open("books/" + fileNameDot + "2.and");
                } catch (IOException e) {
                    fis2 = null;
                }

                if (fis2 == null && ff != null) {
                    File dosya = new File(ff + "/" + fileNameDot + "2.bnd");
                    fis2 = new FileInputStream(dosya);
                    ads2 = true;
                }

                int i2 = 0;
                if (fis2 != null)
                    i2 = fis2.available() - 12;

                // ************* 3. dosyayı açma veya boş geçme *******************
                InputStream fis3;
                // A third part exists only for books that dosyaCokBuyukMu accepts.
                if (!statikler.dosyaCokBuyukMu(fileNameDot)) {
                    fis3 = null;
                }
                else {
                    // assets'e gizli kitap
                    try {
                        fis3 = am.open("books/" + fileNameDot + "3.and");
                    } catch (IOException e) {
                        e.printStackTrace();
                        fis3 = null;
                    }
                    if (fis3==null && ff != null) {
                        File dosya = new File(ff + "/" + fileNameDot + "3.bnd");
                        fis3 = new FileInputStream(dosya);
                        ads3 = true;
                    }
                }
                int i3 = 0;
                if (fis3 != null)
                    i3 = fis3.available() - 12;


                // ************* 3 dosyayı da tek buffer dizisinde toplama ************
                buffer = new byte[i1 + i2 + i3];

                // *********** birinci dosyayı okuma ***************
                byte[] sifreTmp =new byte[12];
                // Header bytes go to sifreTmp[0..5] and trailer bytes to sifreTmp[6..11], the
                // twelve bytes sifreKontrol compares against.
                fis.read(sifreTmp, 0, 6);
                // External parts are read block by block through hariciBuffDoldur; asset parts are
                // read in one call.
                if (ads1) {
                    buffer = hariciBuffDoldur(c, fis, fileNameDot + "1", buffer, 0);
                }
                else {
                    fis.read(buffer, 0, i1);
                }
                fis.read(sifreTmp, 6, 6);
                // ***************** şifreli kitap mı kontrolü *******************************************
                sifreKontrol(buffer, i1, 0, sifreTmp);

                fis.close();
                // *********** ikinci dosyayı okuma ***************
                if (fis2 != null) {
                    fis2.read(sifreTmp, 0, 6);
                    if (ads2) {
                        buffer = hariciBuffDoldur(c, fis2, fileNameDot + "2", buffer, i1);
                    }
                    else {
                        fis2.read(buffer, i1, i2);
                    }
                    fis2.read(sifreTmp, 6, 6);
                    // Each part is checked over its own body, here length i2 at offset i1.
                    sifreKontrol(buffer, i2, i1, sifreTmp);
                    fis2.close();
                }

                // ************************* 3. dosya okuma *************************************
                if (fis3 != null) {
                    fis3.read(sifreTmp, 0, 6);
                    if (ads3) {
                        buffer = hariciBuffDoldur(c, fis3, fileNameDot + "3", buffer, i1 + i2);
                    }
                    else {
                        fis3.read(buffer, i1 + i2, i3);
                    }
                    fis3.read(sifreTmp, 6, 6);
                    sifreKontrol(buffer, i3, i1 + i2, sifreTmp);
                    fis3.close();
                }
            }
            else {
                // *********** büyük kitap değil ****************
                try {
                    fis = am.open("books/" + fileName);
                } catch (IOException e) {
                    fis = null;
                }
                if (fis == null) {
                    File dosya = new File(ff + "/" + fileNameDot + ".bnd");
                    fis = new FileInputStream(dosya);
                    buyukMu = true;
                }

                // Small book: the body is the stream size minus 12, read in one call from assets
                // or block by block from external storage.
                int i4 = fis.available() - 12; // baş-son imza için
                byte[] sifreTmp = new byte[12];
                fis.read(sifreTmp, 0, 6);
                buffer = new byte[i4];
                if (buyukMu) {
                    buffer = hariciBuffDoldur(c, fis, fileNameDot, buffer, 0);
                }
                else {
                    fis.read(buffer);
                }
                fis.read(sifreTmp, 6, 6);
                sifreKontrol(buffer, i4, 0, sifreTmp);
                fis.close();
            }
            // Cumle.init(3) runs only after a book loaded without an IOException.
            Cumle.init(3);
        }
        catch (IOException ioe) {
            buffer = null;
            fis = null;
        }
        return buffer;
    }

    /**
     * Two-digit padding, like basaSifirKoy.
     */
    static String sifirEkle(int i) {
        if (i>=10)
            return "" +i;
        else
            return "0" + i;
    }
    /**
     * Reads the byte at cursor p_indx[0] and advances it, after resetting a negative cursor to 0.
     * At or past the end it returns 0 without advancing, so loops that test for positive or
     * negative bytes stop there.
     */
    static byte byteCek(int[] p_indx, byte[] satirlar) {
        if (p_indx[0]<0) p_indx[0]=0;
        if (p_indx[0] < satirlar.length)
            return satirlar[p_indx[0]++];
        else
            return 0;
    }

    /**
     * Wraps ready text as a Latin word at one byte position, with start and end both at p_indxBas.
     */
    WordType wordCekInner(int p_indxBas, String satir) {
        WordType kelimeEditTemp = new WordType();
        wCh = 0;
        kelimeEditTemp.p_indxBas = p_indxBas;
        kelimeEditTemp.p_indxSon = (int)p_indxBas;
        kelimeEditTemp.latinMi = true;
        kelimeEditTemp.wordTextEkle(satir);
        return kelimeEditTemp;
    }
    /**
     * Reads one word from the encoded buffer at cursor p_indx[0] and leaves the cursor after it.
     * Positive bytes form a Latin word, converted according to dilLatinMi's language prefix;
     * negative bytes form a word shaped by arabiShapedDon. Separators, line breaks and sentence
     * ends are folded into the text, special bytes go into wCh, and p_indxBas and p_indxSon record
     * the bytes used.
     */
    WordType wordCekInner(int[] p_indx, String dilLatinMi, byte[] satirlar, boolean cumleKMu) {
        WordType kelimeEditTemp = new WordType();
        wCh = 0;
        kelimeEditTemp.p_indxBas = p_indx[0];
        StringBuilder sbHarfBuffer= new StringBuilder();
        byte gecici=byteCek(p_indx, satirlar);
        // A leading '%' byte adds one space and is skipped.
        if (gecici==0x25) {
            sbHarfBuffer.append(" ");
            gecici=byteCek(p_indx, satirlar);
        }
        boolean boslukLatinMi;
        // A run of 0x20 or 0x82 bytes becomes spaces; the first byte of the run decides whether a
        // space-only word is Latin.
        if (gecici== (byte) 0x20 || gecici== (byte) 0x82) {
            if (gecici== (byte) 0x20) boslukLatinMi = true;
            else boslukLatinMi = false;
            while (gecici== (byte) 0x20 || gecici== (byte) 0x82) {
                sbHarfBuffer.append(" ");
                gecici=byteCek(p_indx, satirlar);
            }
            wCh = 0;
            // boşluklardan sonra 0x5c gelirse kelime yalnız boşluklardan oluşur.
            if (gecici == 0x5c) {
                // Spaces followed by 0x5c form a word of their own that ends at the 0x5c byte.
                sbHarfBuffer.append(" ");
                wCh = gecici;
                kelimeEditTemp.p_indxSon = p_indx[0] - 1; // loop un son çalışmasında indeks arttı. bir eksiğini hesaplamak gerek.
                kelimeEditTemp.latinMi = boslukLatinMi;
                if (boslukLatinMi)
                    kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
                else
                    kelimeEditTemp.wordTextEkle(textFuncs.arabiShapedDon(sbHarfBuffer));
                return kelimeEditTemp;
            }
        }

        // Latin word: bytes are converted until a space, line break, 0x5c, '>', '~', byte 127 or
        // the end (0).
        if (gecici> 0) {
            // eğer sonu 0x5c ya da 0x20 değilse ve enter de değilse ekle harfbuffer'a.
            while ((gecici> 0) && (gecici!=0x20) && !enterMi(gecici) && (gecici!=0x5c) && (gecici!=0x3e) && (gecici!=0x7e) && (gecici!=0x7f)) {
                // Braces, '<', bytes 0x1d to 0x1f and '|' stay in the text and are also noted in
                // wCh.
                if ((gecici==0x7b) || (gecici==0x7d) || (gecici==0x3c) || ((gecici>=0x1d) && (gecici<=0x1f)) || (gecici==0x7c))
                    wCh = gecici; // özel karakter wCh'de tutuluyor
                // The converter is chosen by language prefix; any prefix not listed uses
                // textFuncs.toTurkce.
                if (dilLatinMi.startsWith("ru")) {
                    sbHarfBuffer.append(textFuncs.toRussian(gecici));
                }
                else if (dilLatinMi.startsWith("al")) {
                    sbHarfBuffer.append(textFuncs.toAlmanca(gecici));
                }
                else if (dilLatinMi.startsWith("es")) {
                    sbHarfBuffer.append(textFuncs.toIspanyolca(gecici));
                }
                else if (dilLatinMi.startsWith("kz")) {
                    sbHarfBuffer.append(textFuncs.toKazak(gecici));
                }
                else if (dilLatinMi.startsWith("ki_")) {
                    sbHarfBuffer.append(textFuncs.toKazak(gecici));
                }
                else if (dilLatinMi.startsWith("tc_")) {
                    sbHarfBuffer.append(textFuncs.toTacik(gecici));
                }
                else if (dilLatinMi.startsWith("ozb_")) {
                    sbHarfBuffer.append(textFuncs.toTacik(gecici));
                }
                else if (dilLatinMi.startsWith("oz_lat_")) {
                    sbHarfBuffer.append(textFuncs.toLatOzbekce(gecici));
                }
                else if (dilLatinMi.startsWith("trk_")) {
                    sbHarfBuffer.append(textFuncs.toTurkmence(gecici));
                }
                else if (dilLatinMi.startsWith("hol_")) {
                    sbHarfBuffer.append(textFuncs.toHollandaca(gecici));
                }
                else if (dilLatinMi.startsWith("bos_")) {
                    sbHarfBuffer.append(textFuncs.toBosnakca(gecici));
                }
                else if (dilLatinMi.startsWith("yun_")) {
                    // For "yun_" text, a '_' byte becomes a zero-width non-joiner and the next
                    // byte is converted as Turkish.
                    if (gecici==0x5f) {
                        sbHarfBuffer.append((char)0x200c);
                        gecici=byteCek(p_indx, satirlar);
                        sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                    }
                    else
                        sbHarfBuffer.append(textFuncs.toYunanca(gecici));
                }
                else {
                    sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                }
                gecici=byteCek(p_indx, satirlar);
                // ************************************************************************
                if (cumleKMu) {
                    // In sentence mode, a '.', '?' or '!' (and ',', ';' or ':' when the tefekkur
                    // flags allow) is appended and the next byte is read. A following space
                    // becomes byte 10, so the word ends with a line break; a following 0x5c, '~'
                    // or byte 127 is kept in wCh and also becomes 10.
                    if ((gecici==0x2e)||(gecici==0x3f)||(gecici==0x21)||(tefekkurVirgulVar&&(gecici==0x2c))||(tefekkurNoktaliVirgulVar&&(gecici==0x3b))||(tefekkurIkiNoktaVar&&(gecici==0x3a))) {
                        sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                        gecici=byteCek(p_indx, satirlar);
                        if (gecici== (byte) 0x20) gecici=10; // space'ı enter gibi gösterince yeni cümleye başlayacak
                        else if ((gecici==92)||(gecici==126)||(gecici==127)) {
                            wCh = gecici;
                            gecici=10;
                        }
                    }
                }

                // *************************** NOKTA BİTTİ **********************
            }

            // ****************** BOŞLUK / RETURN *******************************
            if ((gecici == 0x20) && (p_indx[0] < satirlar.length) && (satirlar[p_indx[0]] == 0x0a)) {
                // A space directly before LF: both bytes are consumed and the word ends with "
                // \n".
                gecici = byteCek(p_indx, satirlar);
                sbHarfBuffer.append(' ');
            }
            if (gecici==0x0a) sbHarfBuffer.append("\n");
            if (gecici==0x0d) sbHarfBuffer.append("\r");
            if (gecici==0x20) {
                // Only a buffer that is exactly "ve" qualifies, so a leading space from '%' or a
                // space run prevents the line break.
                if (sbHarfBuffer.toString().toLowerCase(new Locale("tr")).equals("ve") && cumleKMu && tefekkurVeVar)
                    sbHarfBuffer.append("\n");
                else
                    sbHarfBuffer.append(" ");
            }
            if ((gecici == 0x5c) || (gecici == 0x7e) || (gecici == 0x7f)) {
                sbHarfBuffer.append(" ");
                wCh = gecici;
            }

            // '>' ends the word with a space, or in sentence mode with a line break after a
            // sentence mark. A line break right after '>' is consumed too, unless it is the
            // buffer's last byte.
            if (gecici==0x3e) {
                if (cumleKMu) {
                    if (sbHarfBuffer.length()>0) {
                        char sbb=sbHarfBuffer.charAt(sbHarfBuffer.length()-1);
                        if ((sbb=='.')||(sbb=='?')||(sbb=='!')||(tefekkurVirgulVar)&&(sbb==',')||(tefekkurNoktaliVirgulVar)&&(sbb==';')||(tefekkurIkiNoktaVar)&&(sbb==':') )
                            sbHarfBuffer.append("\n");
                        else
                            sbHarfBuffer.append(" "); // 0x20
                    }
                    else
                        sbHarfBuffer.append(" ");
                }
                else
                    sbHarfBuffer.append(" "); // 0x20
                wCh = gecici;
                if ((p_indx[0] < satirlar.length - 1) && (enterMi(satirlar[p_indx[0]]))) {
                    gecici = byteCek(p_indx, satirlar);
                    sbHarfBuffer.append(satirlar[p_indx[0] - 1] == 0x0a ? "\n" : "\r");
                }
            }
            // The end is the last byte consumed; the cursor already stands one past it.
            kelimeEditTemp.p_indxSon = p_indx[0] - 1; // son okunan harfi almadan küçültüyoruz.
            kelimeEditTemp.latinMi = true;
            kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
        }
        // latin değil
        else if (gecici< 0) {
            if (!kitapArabiFormatta(dilLatinMi) && sbHarfBuffer.toString().equals("   ")) {
                // Arapça formatta olmayan kitapta üç boşluk latin kelime sayılır; okunan bayt geri bırakılır.
                p_indx[0]--;
                kelimeEditTemp.p_indxSon = p_indx[0] - 1;
                kelimeEditTemp.latinMi = true;
                kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
                return kelimeEditTemp;
            }

            // Byte 203 moves osmArabTakip to arab unless it already holds latin.
            if ((osmArabTakip!=LatArabOsm.latin) && gecici==(byte)203)
                osmArabTakip=LatArabOsm.arab;
            // Bytes 199 and 203 at the start add '¼', and bytes 205, 207, 208 or 209 add a space;
            // each is noted in wCh.
            if ((gecici==(byte)199) || (gecici==(byte)203)) {
                wCh = gecici;
                sbHarfBuffer.append('¼');
                gecici = byteCek(p_indx, satirlar);
            }
            if ((gecici==(byte)205)||(gecici==(byte)207)||(gecici==(byte)208)||(gecici==(byte)209)) {
                wCh = gecici;
                sbHarfBuffer.append(' ');
                gecici=byteCek(p_indx, satirlar);
            }

            int tefekkurMarkSeen = 0;
            // Collects bytes as chars byte+256 until it meets a positive byte, the end, a space
            // (0x20 or 0x82), a line break, 0x5c, '~', byte 127, or one of the bytes 199–200 and
            // 202–209.
            while ((gecici< 0) && (gecici!=(byte)130) && (gecici!=0x20) && !enterMi(gecici)
                    && (gecici!=(byte)202) && (gecici!=0x5c) && (gecici!=0x7e)
                    && (gecici!=0x7f)
                    && (gecici!=(byte)204) && (gecici!=(byte)203)
                    && (gecici!=(byte)200) && (gecici!=(byte)199)
                    && (gecici!=(byte)206) && (gecici!=(byte)205) && (gecici!=(byte)207) && (gecici!=(byte)208) && (gecici!=(byte)209)
                ) {
                sbHarfBuffer.append((char)(gecici+256));

                // Bytes 184, 176 and 180 always count as sentence marks for the line-break rule
                // below; 182, 183 and 181 count only when the matching tefekkur flag is set.
                if ((gecici==(byte)184)  //  ¸
                    || (gecici==(byte)176) //  °
                    || (gecici==(byte)180) //  ´
                    || (tefekkurVirgulVar&&(gecici==(byte)182)) //  ¶
                    || (tefekkurNoktaliVirgulVar&&(gecici==(byte)183)) //  ·
                    || (tefekkurIkiNoktaVar&&(gecici==(byte)181)) //  µ
                )
                    tefekkurMarkSeen = 1;
                gecici=byteCek(p_indx, satirlar);
            }

            if ((gecici==(byte)200)||(gecici==(byte)206))
                wCh = gecici;

            // Bytes 200 and 204 at the end add '»'. Byte 206 adds '¯' before a 0x82 or a line
            // break, and a space otherwise.
            if ((gecici==(byte)200)||(gecici==(byte)204)) {
                sbHarfBuffer.append('»');
                gecici=byteCek(p_indx, satirlar);
            }
            if (gecici==(byte)206) {
                if (satirlar[p_indx[0]]==(byte)130 || enterMi(satirlar[p_indx[0]]) ) {
                    sbHarfBuffer.append('¯');
                    gecici=byteCek(p_indx, satirlar);
                    if (gecici==(byte)130 && satirlar[p_indx[0]] ==(byte)130) {
                        sbHarfBuffer.append(' ');
                        gecici=byteCek(p_indx, satirlar);
                    }
                }
                else
                    sbHarfBuffer.append(' ');
            }

            // cümle sonu işareti görüldüyse boşluk enter gibi değerlendirilir
            if (cumleKMu && ((tefekkurMarkSeen!=0) || sbHarfBuffer.toString().equals("\u009d")&&tefekkurVeVar)&&!(dilLatinMi.startsWith("hizb")))
            if ((gecici==0x20)||(gecici==(byte) 0x82)) gecici=0x0a;
            // Just before this, in sentence mode, a seen sentence mark (or the single char 157
            // with tefekkurVeVar) turns a following space into a line break, except for "hizb"
            // languages. Line breaks and spaces are inserted at the front of the buffer, while a
            // tab is appended at the end.
            if (gecici==0x0a) {
                sbHarfBuffer.insert(0,"\n");
            }
            if (gecici==0x0d) {
                sbHarfBuffer.insert(0,"\r");
            }
            if ((gecici==0x20)||(gecici==(byte) 0x82)) {
                sbHarfBuffer.insert(0," ");
            }
            if (gecici==(byte)9) {
                sbHarfBuffer.append("\t");
            }
            // 0x5c, 202, '~' and 127 add a leading space and are kept in wCh.
            if (gecici==0x5c || gecici==(byte)202 || gecici==0x7e || gecici==0x7f) {
                sbHarfBuffer.insert(0, " ");
                wCh = gecici;
            }
            // The end position is set as for Latin words, with latinMi false.
            kelimeEditTemp.p_indxSon = p_indx[0] - 1;
            kelimeEditTemp.latinMi = false;
            kelimeEditTemp.wordTextEkle(textFuncs.arabiShapedDon(sbHarfBuffer));
        }
        return kelimeEditTemp;

    }
    /**
     * Prepares a pattern in the book's own byte coding. Bytes 175 and 201 are left out of the
     * pattern, as are byte 130 when latinSizeMi and bytes 210–222 when latinMi. With
     * unluHarfSilinsinMi, any of 131, 164, 165 and 166 becomes a position that accepts all four,
     * and 158 and 159 stand in for each other in ara_kelime2. cagrilanBMH and akt.skip both
     * receive the same Horspool table.
     */
    public void arapcaAramaPreProcessing(AramaKelimeType akt, int[] cagrilanBMH, boolean latinSizeMi, boolean latinMi, boolean unluHarfSilinsinMi, boolean kitapM) {
        String hamKelime = akt.getKelime();
        byte[] arapcaAramaKelime1 = akt.ara_kelime1;
        byte[] arapcaAramaKelime2 = akt.ara_kelime2;
        byte[] arapcaAramaKelimeTakke1 = akt.ara_kelime_takke1;
        byte[] arapcaAramaKelimeTakke2 = akt.ara_kelime_takke2;
        int j = 0;
        for (int i = 0; i < hamKelime.length(); i++) {
            if (! (
                hamKelime.charAt(i) == (char)175
                || hamKelime.charAt(i) == ((char)201)
                || (hamKelime.charAt(i) == (char)130 && latinSizeMi)
                || (latinMi && (hamKelime.charAt(i) >= ((char)210) && hamKelime.charAt(i) <= ((char)222)))
                )
            ){
                if (unluHarfSilinsinMi && (hamKelime.charAt(i) == (char)131 || hamKelime.charAt(i) == (char)164 || hamKelime.charAt(i) == (char)165 || hamKelime.charAt(i) == (char)166)) {
                    arapcaAramaKelime1[j]=  ((byte) 0x83);
                    arapcaAramaKelime2[j]= ((byte) 0xa4);
                    arapcaAramaKelimeTakke1[j]=  ((byte) 0xa5);
                    arapcaAramaKelimeTakke2[j]=  ((byte) 0xa6);
                }
                else {
                    arapcaAramaKelime1[j]=  (byte) hamKelime.charAt(i);
                    if (hamKelime.charAt(i) == (char)158)
                        arapcaAramaKelime2[j]=  (byte) (0x9f);
                    else if (hamKelime.charAt(i) == (char)159)
                        arapcaAramaKelime2[j]=  (byte) (0x9e);
                    else
                        arapcaAramaKelime2[j]=  (byte) hamKelime.charAt(i);
                    arapcaAramaKelimeTakke1[j]= (byte) hamKelime.charAt(i);
                    arapcaAramaKelimeTakke2[j]= (byte) hamKelime.charAt(i);
                }
                j++;
            }
        }
        akt.lenKelime=j;

        for (int i = 0; i <256 ; i++) {
            cagrilanBMH[i] = j;
        }
        for (int i = 1; i < j; i++) {
            cagrilanBMH[((int) arapcaAramaKelime1[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelime2[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelimeTakke1[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelimeTakke2[i - 1]) + 128] = j - i;
        }
        // Index = byte+128: bytes -46 to -16 go to 82–112, 0x82 (-126) to 2, and 0xaf, 0xb9 and
        // 0xc9 (-81, -71, -55) to 47, 57 and 73. All of these shift by 1 because
        // arapca_first_search passes over such bytes inside a match.
        if (latinMi)
            for (byte i = -46; i < -15; i++) // -46 ile -16 arasındaki noktalama gibi harfleri pas geçer
                cagrilanBMH[i+128] = 1;
        if (latinSizeMi)
            cagrilanBMH[2] = 1; // 0x82 harfini pas geçer.
        cagrilanBMH[47] = 1; // 0xaf, 0xb9 ve 0xc9 baytları pas geçilir
        cagrilanBMH[57] = 1;
        cagrilanBMH[73] = 1;

        // aşağısı BMH skip tablosu için.
        for (int i = 0; i <256 ; i++)
            akt.skip[i] = j;
        for (int i = 1; i < j; i++) {
            akt.skip[((int) arapcaAramaKelime1[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelime2[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelimeTakke1[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelimeTakke2[i - 1]) + 128] = j - i;
        }
        if (latinMi)
            for (byte i = -46; i < -15; i++) // -46 ile -16 arasındaki noktalama gibi harfleri pas geçer
                akt.skip[i+128] = 1;
        if (latinSizeMi)
            akt.skip[2] = 1; // 0x82 harfini pas geçer.
        akt.skip[47] = 1; // 0xaf, 0xb9 ve 0xc9 baytları pas geçilir
        akt.skip[57] = 1;
        akt.skip[73] = 1;
        Cumle.init(!kitapM ? 3 : 1);
    }

    /**
     * Horspool search for a pattern from arapcaAramaPreProcessing. Each window is compared
     * backwards against four variants, and marker bytes between matched bytes are passed over and
     * counted in extraP. Optional checks require a word start before the match and a word end
     * after it. Returns the start or -1, and sets foundSonIndx to the last byte of the match.
     */
    public int arapca_first_search(byte [] fileStrArry, int[] buyuktenKucuge_offset, int hizliSearchİlkNo, int hizliSearchSonNo, AramaKelimeType aramaKelime, boolean searchContinue, boolean kelimeBasKontrol, boolean kelimeSonKontrol){

         int j,k;
       byte[] searchList = aramaKelime.ara_kelime1;
        byte[] searchList2 = aramaKelime.ara_kelime2;
          byte[] searchList_takke1 = aramaKelime.ara_kelime_takke1;
        byte[] searchList_takke2 = aramaKelime.ara_kelime_takke2;
        int naser_aramaList_len = aramaKelime.lenKelime;

        int retval = -1;
        boolean found_naser = false;
        foundSonIndx = 0;

        for (j = hizliSearchİlkNo + naser_aramaList_len - 1; j < hizliSearchSonNo; j += buyuktenKucuge_offset[fileStrArry[j] + 128]) {
            if (found_naser) {
               break;
            }
            {
                k = naser_aramaList_len;
                int m = j;
                int extraP = 0;
                while (k >= 1) {
                    if (fileStrArry[m] != searchList[k - 1] &&
                            fileStrArry[m] != searchList2[k - 1] &&
                            fileStrArry[m] != searchList_takke1[k - 1] &&
                            fileStrArry[m] != searchList_takke2[k - 1]) {
                        k = -1;
                        continue;
                    }

                    // skip the mark bytes that sit between the letters
                    while (k > 1) {
                        // Passed over: -126 when searchContinue, -81, -55, -71, and any byte from
                        // -46 to -1 except -35 and -51.
                        if (fileStrArry[m - 1] < 0 &&
                                ((searchContinue &&
                                        fileStrArry[m - 1] == -126)
                                        || fileStrArry[m - 1] == -81
                                        || fileStrArry[m - 1] == -55
                                        || fileStrArry[m - 1] == -71
                                        || (fileStrArry[m - 1] != -35
                                        && fileStrArry[m - 1] != -51
                                        && fileStrArry[m - 1] >= -46))) {
                            m--;
                            extraP++;
                        }
                        else {
                         break;
                        }
                    }


                    // A -35 that follows -125 is passed over as well.
                    if ((m > 1) &&
                            fileStrArry[m - 1] == -35 &&
                            fileStrArry[m - 2] == -125) {
                        m--;
                        extraP++;
                    }

                    m--;
                    k--;
                }

                if (k == 0){
                    if(!kelimeBasKontrol || (m < 0) || kelimeBasiMi(fileStrArry, m)) {
                        retval = m + 1;
                        found_naser = true;
                        // A 3-byte pattern starting at s with one passed-over byte gives
                        // foundSonIndx = s-1+3+1 = s+3.
                        foundSonIndx = m + naser_aramaList_len + extraP;
                    }
                }

                // A hit rejected by the word-end test keeps foundSonIndx as set, and the scan
                // moves on to the next window.
                if (found_naser && kelimeSonKontrol){
                    if (!kelimeSonuMu(fileStrArry, foundSonIndx+1))
                    {retval=-1;
                    found_naser = false;}
                }


            }
        }

        return retval;
    }




    /**
     * Returns the index at which string would keep the list sorted. That is the first entry whose
     * label (the nickname, or the name when the nickname is empty) is not smaller under Turkish
     * collation after Turkish lower-casing, or the list size if there is none. For labels "armut"
     * and "elma" and the string "çilek", the result is 1.
     */
    static int listeSiraliEkle(List<ListViewType> list, String string) {
         int in = 0;
        for (in = 0; in < list.size(); in++) {
            Locale locale = new Locale("tr", "TR");
            Collator collator = Collator.getInstance(locale);
            String bookListTx;
            if (list.get(in).isaretNickName.equals(""))
                bookListTx = list.get(in).isaretIsmi;
            else
                bookListTx = list.get(in).isaretNickName;
            if (collator.compare(string.toLowerCase(locale), bookListTx.toLowerCase(locale)) <= 0) {
                break;
            }
        }
        return in;
    }



    /**
     * Same insertion-point search over plain strings.
     */
    static int listeSiraliEkleStr(List<String> list, String string) {

   int in = 0;
                       for (in = 0; in < list.size(); in++) {
                            Locale locale = new Locale("tr", "TR");
                            Collator collator = Collator.getInstance(locale);
                            String bookListTx;
                          bookListTx = list.get(in);
                           if (collator.compare(string.toLowerCase(locale), bookListTx.toLowerCase(locale)) <= 0) {
                               break;
                           }
                        }

        return in;
    }

    /**
     * True when every character is below U+060E; an empty string also gives true.
     */
    boolean latinMiBul(String metin1)
    {
        int c =0;
        boolean tr = false;
        while (c < metin1.length()) {
            if (metin1.charAt(c) < 0x060E)
                c++;
            else
                break;
        }
        if (c == metin1.length())
            tr = true;
        return tr;
    }

    /**
     * True when any character lies in U+C864..U+C86D, other than U+C86A.
     */
    boolean seddesizHarekeliMiBul(String metin1)
    {
        boolean tr = false;
        int c = 0;
        while (c < metin1.length()) {
            if (metin1.charAt(c) >= 0xC864 && metin1.charAt(c) < 0xC86E &&
             metin1.charAt(c) != 0xC86A)
                tr = true;
            c++;
        }

        return tr;
    }

    /**
     * True when the text starts with at least three digits or is all digits: "12" and "1234ab"
     * give true, while "12ab" and "" give false.
     */
    boolean latinDigitMi(String metin1)
    {
        boolean tr = false;

        if (metin1.equals(""))
            return false;

        int c = 0;
        while (c < metin1.length()) {
            if (metin1.length() < 3 ) {
                if (Character.isDigit(metin1.charAt(c)))
                    c++;
                else
                break;
        }
            else
            {
                if (Character.isDigit(metin1.charAt(c)))
                    c++;
                else
                    break;
            }
        }
        if (c >= 3 || c == metin1.length())
            tr = true;
        return tr;
    }

    /**
     * True when any character lies in U+C768..U+C771.
     */
    boolean arabicDigitMi(String metin1)
    {
        boolean tr = false;

        if (metin1.equals(""))
            return false;

        int c = 0;
        while (c < metin1.length()) {
            if (metin1.charAt(c) >= 0xC768 &&
                    metin1.charAt(c) <= 0xC771)
                tr = true;
            c++;
        }
        return tr;

    }

    /**
     * Looks up a file name in statikler.butunKitaplarF after dropping ".and". On a match it sets
     * groupNo to the row and returns the column; otherwise it returns 0 and leaves groupNo as it
     * was.
     */
    public static int fileNoDon(String FnBookName) {

        if (FnBookName.endsWith(".and"))  {
            int endI = FnBookName.indexOf(".and");
            FnBookName = FnBookName.substring(0, endI);
        }

        for (int i=0;i<statikler.butunKitaplarF.length;i++)
            for (int k=0;k<statikler.butunKitaplarF[i].length;k++)
            {
                if (statikler.butunKitaplarF[i][k].equals(FnBookName)) {
                    groupNo = i;
                    return k;
                }
            }

        return 0;
    }

    /**
     * Relies on kitapAdiNoDon setting groupNo before the second call reads it.
     */
    static int butunKitaplarIlkSayfaVer(String FnBookName) {

        int knd = kitapAdiNoDon(FnBookName);
        return butunKitaplarIlkSayfaVer(groupNo,knd);
    }

    static int butunKitaplarSonSayfaVer(String FnBookName) {

        int knd =  kitapAdiNoDon(FnBookName);
        return butunKitaplarSonSayfaVer(groupNo,knd);
    }

    /**
     * The page count is inclusive: first page 5 and last page 24 give 20.
     */
    static int butunKitaplarToplamSayfaVer(String FnBookName) {

        int knd =  kitapAdiNoDon(FnBookName);
        return butunKitaplarSonSayfaVer(groupNo,knd)-butunKitaplarIlkSayfaVer(groupNo,knd)+1;
    }


    static int butunKitaplarIlkSayfaVer(int dizi0,int dizi1) {
        return statikler.butunKitaplarIlkSayfa[dizi0][dizi1];
    }

    static int butunKitaplarSonSayfaVer(int dizi0, int dizi1) {
        return statikler.butunKitaplarSonSayfa[dizi0][dizi1];
    }




    /**
     * Same lookup over the display names in statikler.butunKitaplarK.
     */
    static int kitapAdiNoDon(String FnBookName) {

        for (int i=0;i<statikler.butunKitaplarK.length;i++)
            for (int k=0;k<statikler.butunKitaplarK[i].length;k++)
            {
                if (statikler.butunKitaplarK[i][k].equals(FnBookName)) {
                    groupNo = i;
                    return k;
                }
            }

        return 0;
    }

    /**
     * kapak true selects kitapResimCek, and false selects kapakResimCek.
     */
    static int fileNameToResim(String FnBookName, boolean kapak) {

        groupNo = 0;
        if (FnBookName.endsWith(".and")) {
            int endI = FnBookName.indexOf('.');
            FnBookName = FnBookName.substring(0, endI);
        }
        int no = fileNoDon(FnBookName);
        if (kapak)
            return kitapResimCek(groupNo,no);
        else
            return kapakResimCek(groupNo,no);
    }

    /**
     * Finds where the context before a hit begins. It starts k bytes back from cmp_offset-1,
     * clamped to 0, then moves further back while the byte is a word byte (char_mi3) and not a
     * line break or tab. cmp_offset 100 and k 20 start at 79.
     */
    public int teferruatBasBul(byte[] strReadBuffer, int cmp_offset, int k)  {
         // k: how many bytes to go back from cmp_offset
         k = cmp_offset - 1 - k;
         if (k < 0) {
             k = 0;
         }
        // walk back to the beginning of the word
        if (k>0 && !enterMi(strReadBuffer[k]) && strReadBuffer[k] != 9 && char_mi3(strReadBuffer[k])) {

          while(k > 0 && (!enterMi(strReadBuffer[k]) && strReadBuffer[k] != 9 && char_mi3(strReadBuffer[k]))) {
              k--;
          }
      }

        return k;
    }

    /**
     * Finds where the context after a hit ends: 20 bytes past cmp_offset, clamped to the last
     * index when beyond the length, then forward while word bytes continue. A start exactly at the
     * length is returned unchanged.
     */
    private int teferruatSonBul(byte[] strReadBufferin, int cmp_offset)  {

        int tmpoff = cmp_offset+20;
       if (tmpoff > strReadBufferin.length) {
            tmpoff = strReadBufferin.length-1;
        }
        if (tmpoff < strReadBufferin.length && char_mi3(strReadBufferin[tmpoff])) {
            while (tmpoff < strReadBufferin.length && char_mi3(strReadBufferin[tmpoff])) {
                 tmpoff++;
            }
        }
        return tmpoff;
    }

    /**
     * Builds the HTML snippet for a hit. Bytes from tmpoff to tmpoffEnd are decoded with
     * wordCekInner, with bestword serving as the language prefix. Latin words are appended as they
     * are; others go through nurFontToUnicode, with a leading space or line break moved to the
     * end. Every hit is then wrapped in "<b><u>" and "</u></b>".
     */
    protected void teferruatliNetice(int[] kacinciK, byte[] strReadBufferin,
                                     String bestword, StringBuilder buf, int cmp_offset, int valSo, boolean valTe) {

        byte[] strReadBuffer;
        strReadBuffer = strReadBufferin;


        int tmpoff=cmp_offset+1;
        int tmpoffEnd=valSo+1;


        // With valTe, the snippet widens by about 20 bytes on each side, stopping at word edges.
        if (valTe) {
            tmpoff = teferruatBasBul (strReadBuffer, cmp_offset, 20);
            tmpoffEnd = teferruatSonBul(strReadBuffer, valSo);
        }
        String baa1 = "";

            kacinciK[0] = tmpoff;
            while (kacinciK[0] < tmpoffEnd) {
                // The cursor starts at tmpoff and wordCekInner moves it; an empty word stops the
                // loop.
                WordType wr = wordCekInner(kacinciK, bestword, strReadBuffer, false);
                baa1 = wr.wordText;
                if (baa1.equals("")) {
                    break;
                }
                else if (latinMiBul(baa1))
                    buf.append(baa1);
                else {
                    String aa = textFuncs.nurFontToUnicode(baa1);
                    if (aa.startsWith(" ")) {
                        buf.append(aa.substring(1));
                        buf.append(" ");
                    }

                    else if (
                            ilkHarfEnterMi(aa)) {
                        buf.append(aa.substring(1));
                        buf.append("\n");
                    } else
                        buf.append(aa);
                }
            }

            // every earlier highlight before this one has shifted the text by 14 inserted chars
            int m;
            // Tag positions are byte distances from tmpoff used as character positions in buf.
            // They line up only if buf was empty on entry and each decoded byte yielded one
            // character.
            int sayi=0;
            if (aramaKelimeleriSearchSonuclar!=null) {
                for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                    sayi = 0;
                    for (int n = 0; n < i; n++)
                        if (aramaKelimeleriSearchSonuclar.get(i).offset > aramaKelimeleriSearchSonuclar.get(n).offset)
                            sayi++;
                        // Hits at 10 and 30 with tmpoff 0: the first opens at 10 with no shift;
                        // the second has one earlier hit before it, so it opens at 30+14 = 44.
                        m = aramaKelimeleriSearchSonuclar.get(i).offset - tmpoff +sayi*14;
                    buf.insert(m, "<b><u>");
                    // +6 skips the "<b><u>" just inserted for this hit.
                    m = aramaKelimeleriSearchSonuclar.get(i).offsetSon - tmpoff +sayi*14+6;
                    buf.insert(m, "</u></b>");
                }
            }
            else {
                for (int i = 0; i < aramaKelimeleriSearch.length; i++) {
                    sayi = 0;
                    for (int n = 0; n < i; n++)
                        if (aramaKelimeleriSearch[i].offSet > aramaKelimeleriSearch[n].offSet)
                            sayi++;
                    m = aramaKelimeleriSearch[i].offSet - tmpoff + sayi * 14;
                    buf.insert(m, "<b><u>");
                    m = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime + aramaKelimeleriSearch[i].extraChar - tmpoff + sayi * 14 + 6;
                    buf.insert(m, "</u></b>");
                }
            }

    }

    /**
     * Same snippet, but only word kelimeIndx is marked, so no shift for other tags is needed.
     */
    protected void teferruatliNetice(int[] kacinciK, byte[] strReadBufferin,
                                     String bestword, StringBuilder buf, int cmp_offset, int valSo, boolean valTe, int kelimeIndx) {

        byte[] strReadBuffer;
        strReadBuffer = strReadBufferin;


        int tmpoff=cmp_offset+1;
         int tmpoffEnd=valSo+1;


        if (valTe) {
            tmpoff = teferruatBasBul(strReadBuffer, cmp_offset, 20);
            tmpoffEnd = teferruatSonBul(strReadBuffer, valSo);
        }
        String baa1 = "";
        kacinciK[0] = tmpoff;
        while (kacinciK[0] < tmpoffEnd) {
            WordType wr = wordCekInner(kacinciK, bestword, strReadBuffer, false);
            baa1 = wr.wordText;
            if (baa1.equals("")) {
                break;
            }
            else if (latinMiBul(baa1))
                buf.append(baa1);
            else {
                String aa =
                        textFuncs.nurFontToUnicode(baa1);
                if (aa.startsWith(" ")) {
                    buf.append(aa.substring(1));
                    buf.append(" ");
                }

                else if (
                        ilkHarfEnterMi(aa)) {
                    buf.append(aa.substring(1));
                    buf.append("\n");
                } else
                    buf.append(aa);
            }
        }



        // The opening tag goes at the byte distance from tmpoff, and the closing tag goes 6
        // further to pass over it.
        int m = aramaKelimeleriSearch[kelimeIndx].offSet - tmpoff;
        buf.insert(m, "<b><u>");
        m = aramaKelimeleriSearch[kelimeIndx].offSet + aramaKelimeleriSearch[kelimeIndx].lenKelime + aramaKelimeleriSearch[kelimeIndx].extraChar - tmpoff + 6;
        buf.insert(m, "</u></b>");
    }



    /**
     * Picks the picture for a commentary number; several numbers share one picture, and unknown
     * numbers give null.
     */
    Bitmap tarihceResimCek(int commentNo) {

        switch(commentNo) {
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.iii);
            case 20145:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);


            case 112:
            case 10149:
            case 40188:
            case 31032:
            case 60113:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);
            case 214:
            case 10277:
            case 60215:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r214);
            case 116:
            case 10155:
            case 20126:
            case 31033:
            case 60116:
            case 201142:
            case 401482:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r116);
            case 117:
            case 10156:
            case 60117:
            case 201141:
            case 401481:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r117);
            case 118:
            case 10157:
            case 60118:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r118);
            case 125:
            case 10165:
            case 31034:
            case 40138:
            case 60125:
            case 20105:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r125);
            case 148:
            case 10195:
            case 20146:
            case 40189:
            case 60149:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r148);
            case 153:
            case 10202:
            case 31035:
            case 20200:
            case 40263:
            case 60155:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r153);
            case 167:
            case 10219:
            case 60167:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r167);
            case 170:
            case 10222:
            case 60170:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r170);
            case 171:
            case 10223:
            case 60171:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r171);
            case 281:
            case 10363:
            case 20273:
            case 40363:
            case 60283:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r281);
            case 321:
            case 10415:
            case 20390:
            case 60325:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r321);
            case 322:
            case 10416:
            case 20391:
            case 60326:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r322);
            case 454:
            case 10579:
            case 60459:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r454);
            case 552:
            case 10711:
            case 60557:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r552);
            case 569:
            case 10728:
            case 60575:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569);
            case 20537:
            case 40679:
            case 31037:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_2);
            case 31036:
            return BitmapFactory.decodeResource(getResources(), R.drawable.r569_1);
            case 6721:
            case 108661:
            case 606791:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_1);
            case 6722:
            case 108662:
            case 606792:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_2);
            case 650:
            case 10838:
            case 20641:
            case 40819:
            case 60658:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r650);
            case 20678:
            return BitmapFactory.decodeResource(getResources(), R.drawable.r_msabir);
            case 677:
            case 10873:
            case 60685:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r677);
            case 679:
            case 10874:
            case 60686:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r679);
            case 683:
            case 10878:
            case 60691:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r683);
            case 40852:
            case 684:
            case 10879:
            case 20667:
            case 60692:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r684);
            case 706:
            case 31038:
            case 10908:
            case 60713:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r706);
            case 709:
            case 31039:
            case 10911:
            case 60716:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r709);
            case 50:
            case 60050:
            case 10067:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r50);
            case 714:
            case 20677:
            case 40867:
            case 10917:
            case 60721:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r714);
            case 723:
            case 10930:
            case 20689:
            case 40882:
            case 60730:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r723);
            case 724:
            case 10931:
            case 20688:
            case 40883:
            case 60731:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r724);
            case 739:
            case 10952:
            case 20704:
            case 60747:
            case 40902:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r739);
            case 1061:
            case 101421:
            case 601071:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_1);
            case 1062:
            case 101422:
            case 601072:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_2);
            default:
                return null;
        }
    }

    /**
     * Decodes the full background pattern for values 0 to 31, where 10 uses back11 and 11 uses
     * back2; other values give null.
     */
    Bitmap backDesenBitmapResourceAl(int backOptionVal) {

        switch(backOptionVal) {
            case 0:
                   return BitmapFactory.decodeResource(getResources(), R.drawable.back01a);
            case 1:
                return BitmapFactory.decodeResource(getResources(), R.drawable.nurris_back);
            case 2:
                return BitmapFactory.decodeResource(getResources(), R.drawable.naguba_back);
            case 3:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back3);
            case 4:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back4);
            case 5:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back5);
            case 6:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back6);
            case 7:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back7);
            case 8:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back8);
            case 9:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back9);
            case 10:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back11);
            case 11:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back2);
            case 12:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_1);
            case 13:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_2);
            case 14:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_3);
            case 15:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_4);
            case 16:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_5);
            case 17:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_6);
            case 18:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_7);
            case 19:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_8);
            case 20:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_9);
            case 21:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_10);
            case 22:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_11);
            case 23:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_12);
            case 24:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_13);
            case 25:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_14);
            case 26:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_15);
            case 27:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_16);
            case 28:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_17);
            case 29:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_18);
            case 30:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_19);
            case 31:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_20);
            default:
                return null;
        }

    }
    


    /**
     * Plain background colour that goes with each pattern index; unknown indexes give white.
     */
    int backDesenArkaRenkAl(int kaynakId) {
        int donecekVal;
        switch (kaynakId) {
            case 0:
                donecekVal = Color.rgb(240, 232, 209);
                break;
            case 1:
                donecekVal = Color.rgb(245, 243, 225);
                break;
            case 2:
                donecekVal = Color.rgb(239, 198, 144);
                break;
            case 3:
                donecekVal = Color.rgb(194, 156, 81);
                break;
            case 4:
                donecekVal = Color.rgb(174, 189, 222);
                break;
            case 5:
                // 221, 221, 221
                donecekVal = Color.rgb(221, 221, 221);
                break;
            case 6:
                donecekVal = Color.rgb(244, 239, 217);
                break;
            case 7:
                donecekVal = Color.rgb(232, 218, 209);
                break;
            case 8:
                donecekVal = Color.rgb(182, 225, 255);
                break;
            case 9:
                donecekVal = Color.rgb(254, 255, 189);
                break;
            case 10:
                donecekVal = Color.rgb(251, 234, 206);
                break;
            case 11:
                donecekVal = Color.rgb(255, 254, 211);
                break;
            case 12:
                donecekVal = Color.rgb(238, 239, 233);
                break;
            case 13:
                donecekVal = Color.rgb(206, 206, 206);
                break;
            case 14:
                donecekVal = Color.rgb(231, 231, 229);
                break;
            case 15:
                donecekVal = Color.rgb(252, 252, 252);
                break;
            case 16:
                donecekVal = Color.rgb(226, 227, 209);
                break;
            case 17:
                donecekVal = Color.rgb(247, 251, 192);
                break;
            case 18:
                donecekVal = Color.rgb(250, 251, 253);
                break;
            case 19:
                donecekVal = Color.rgb(155, 204, 219);
                break;
            case 20:
                donecekVal = Color.rgb(229, 229, 229);
                break;
            case 21:
                donecekVal = Color.rgb(223, 215, 204);
                break;
            case 22:
                donecekVal = Color.rgb(189, 170, 189);
                break;
            case 23:
                donecekVal = Color.rgb(255, 255, 255);
                break;
            case 24:
                donecekVal = Color.rgb(249, 248, 244);
                break;
            case 25:
                donecekVal = Color.rgb(222, 222, 222);
                break;
            case 26:
                donecekVal = Color.rgb(247, 236, 216);
                break;
                case 27:
                donecekVal = Color.rgb(87, 75, 61);
                break;
            case 28:
                donecekVal = Color.rgb(245, 242, 233);
                break;
            case 29:
                donecekVal = Color.rgb(92, 85, 77);
                break;
            case 30:
                donecekVal = Color.rgb(229, 225, 196);
                break;
            case 31:
                donecekVal = Color.rgb(160, 158, 135);
                break;
                default:
                    donecekVal = Color.rgb(255, 255, 255);
        }

        return donecekVal;
    }
    /**
     * Prepares text for sharing, with each step running when its flag is false. resimSil false
     * collapses every run of characters from code 1000 up into one "$". enterSil false turns line
     * breaks into spaces, noktaSil false turns punctuation and brackets into spaces, and sapki
     * false removes circumflexes. yaziTipi 1 folds all Turkish letters to ASCII; yaziTipi 2 folds
     * only ğ, İ, ı and ş.
     */
    String smsMetinDuzenle(String s, boolean resimSil, boolean enterSil, boolean noktaSil,
                                    int yaziTipi, boolean sapki) {
        String ss;
        if (resimSil)
            ss = s;
        else {
            // each run of characters from code 1000 up (with the spaces among them) becomes one "$"
            StringBuilder sb = new StringBuilder();
            int strLen = s.length();
            int i = 0;
            // Spaces inside or right after such a run are swallowed with it: "a XY z", with X and
            // Y at code 1000 or more, gives "a $z".
            while (i<strLen) {
                if (s.charAt(i) < 1000) sb.append(s.charAt(i++));
                else {
                    sb.append("$");
                    while ((i<strLen) && ((s.charAt(i)>=1000) || (s.charAt(i) == ' '))) i++;
                }
            }

            ss = sb.toString();

        }

        if (!enterSil) {
            ss = ss.replace('\n', ' ').replace('\r', ' ');
        }

        if (!noktaSil) {
            ss = ss.replace('.', ' ').replace(',', ' ').replace('(', ' ').replace(':', ' ');
            ss = ss.replace(';', ' ').replace(')', ' ').replace('!', ' ').replace('?', ' ');
        }
        if (!sapki) {
            ss = ss.replaceAll("â", "a");
            ss = ss.replaceAll("Â", "A");
            ss = ss.replaceAll("à", "a");
            ss = ss.replaceAll("À", "A");
            ss = ss.replaceAll("ê", "e");
            ss = ss.replaceAll("Ê", "E");
            ss = ss.replaceAll("Î", "I");
            ss = ss.replaceAll("î", "i");
            ss = ss.replaceAll("ô", "o");
            ss = ss.replaceAll("Ô", "O");
            ss = ss.replaceAll("û", "u");
            ss = ss.replaceAll("Û", "U");
        }

        if (yaziTipi == 1) {
            ss = ss.replaceAll("ö", "o");
            ss = ss.replaceAll("Ö", "O");
            ss = ss.replaceAll("ç", "c");
            ss = ss.replaceAll("Ç", "C");
            ss = ss.replaceAll("ğ", "g");
            ss = ss.replaceAll("Ğ", "G");
            ss = ss.replaceAll("İ", "I");
            ss = ss.replaceAll("ı", "i");
            ss = ss.replaceAll("ş", "s");
            ss = ss.replaceAll("Ş", "S");
            ss = ss.replaceAll("ü", "u");
            ss = ss.replaceAll("Ü", "U");
        } else if (yaziTipi == 2) {
            ss = ss.replaceAll("ğ", "g");
            ss = ss.replaceAll("Ğ", "G");
            ss = ss.replaceAll("İ", "I");
            ss = ss.replaceAll("ı", "i");
            ss = ss.replaceAll("ş", "s");
            ss = ss.replaceAll("Ş", "S");
        }

        return ss;
    }

    // ----------------------------------------------------dialogFragmentGoster
    // --------------------------------------
    void dialogFragmentGoster(DialogFragment dialogFragment) {
        // Shows any dialog under the same tag, retained across configuration changes.
        FragmentManager ft = getSupportFragmentManager();
        dialogFragment.setRetainInstance(true);
        dialogFragment.show(ft, "quick_tarih_cevirme_dialog");
    }

    // --------------------------------------speechYap
    // ----------------------------------------------------
    void speechYap(String ad, int requestCode2) {
        // Starts speech recognition in Turkish with up to ten results; the results come back to
        // the activity's result callback under requestCode2. Without a recogniser, a toast is
        // shown.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            Toast.makeText(this, R.string.kitap_sec_activity_1,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Create an intent with the RecognizerIntent.ACTION_RECOGNIZE_SPEECH
            // action.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Message to display while listening
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, ad);

            // Set the language model.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

            // Specify how many results you want to receive. The results will be
            // sorted
            // where the first result is the one with higher confidence.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

            // Specify the recognition language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr_TR");

            // Start the Voice recognizer activity for the result.
            startActivityForResult(intent, requestCode2);
        }

    }

    // --------------------------------------------------kelimeMevcud
    // ----------------------------------------------------
    boolean kelimeMevcud(AramaKelimeType kt, int[] _skipSearch) {
        // Tells whether a word occurs in the check list for its first letter, asset
        // check/check_<letter>.and, using the skip table _skipSearch prepared for that word. A
        // missing asset gives false; a read error gives false with a toast.
        boolean varMi = false;
        byte[] barr = null;
        try {
            AssetManager am = getAssets();
            try {
                String s = check_istimalHarfBul(kt.getKelime());
                fis = am.open("check/check_" + s + ".and");
            } catch (IOException io) {
                fis = null;
            }
            if (fis != null) {
                barr = new byte[fis.available()];
                fis.read(barr);
                fis.close();
            }

        } catch (IOException e) {
            fis = null;
            Toast.makeText(OkumaBaseActivity.this,
                    R.string.kulli_arama_actitivty_11, Toast.LENGTH_LONG).show();
            return false;
        }
        // Search mode 0 with apostrophes handled and no newline handling, so the word may be
        // followed by anything.
        if ((barr != null) && (first_search(barr, _skipSearch, 0, barr.length,
                kt, true, 0, false) >= 0))
            varMi = true;
        return varMi;
    }

    // ---------------------------------------------------speechKelimeleriListele
    // --------------------------------------------------------
    void speechKelimeleriListele(ArrayList<String> suggested) {
        // Keeps, from each recognised phrase, the tokens longer than two characters that
        // kelimeMevcud finds, joins them with spaces, and offers the distinct results in a dialog.
        // Null or empty input shows nothing.
        if ((suggested != null) && (suggested.size() != 0)) {
            String tumKelime;
            String tumKelime2;
            String kelime;
            ArrayList<String> secenekler = new ArrayList<>();
            AlertSpeechIlkKelimelerDialog alertResimGoster;

            String[] strArr;

            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < suggested.size(); j++) {
                tumKelime = suggested.get(j);
                strArr = tumKelime.split(" ");
                sb.setLength(0);
                for (String value : strArr) {
                    if (value.length() > 2) {
                        kelime = value;
                        // Each token is prepared as its own one-word search, overwriting
                        // aramaKelimeleriSearch and skipSearch.
                        akilliAramaSearch(kelime, false);
                        if (aramaKelimeleriSearch != null) {
                            aramaPreProcessing(aramaKelimeleriSearch, skipSearch,
                                    true, true, true, true, false,
                                    true, false);
                            if (kelimeMevcud(aramaKelimeleriSearch[0],
                                    skipSearch)) {
                                if (sb.length() > 0)
                                    sb.append(" ");
                                sb.append(aramaKelimeleriSearch[0].getKelime());
                            }
                        }

                    }
                }

                // A phrase that kept no token adds nothing.
                if (sb.length() > 0) {
                    tumKelime2 = sb.toString();
                    if (!secenekler.contains(tumKelime2)) {
                        secenekler.add(tumKelime2);
                    }
                }
            }

            // The dialog opens even when no phrase kept a token, with an empty list.
            alertResimGoster = AlertSpeechIlkKelimelerDialog
                    .newInstance(secenekler);
            alertResimGoster.setRetainInstance(true);
            alertResimGoster.show(getSupportFragmentManager(),
                    "alert_dialog_listview");

        }

    }

    // ---------------------------------------satirIndentBul
    // ------------------------
    public static TextIndent satirIndentBul(LinesType pt,
                                            TextIndent cikacak,
                                            boolean base) {
        // Paint types 2, 3 and 7, and 6 when base is set, centre the line; 10 aligns left and 4
        // right; others keep cikacak.
        if ((pt.paintType == 3) || (pt.paintType == 2) || (pt.paintType == 7)
                || ((pt.paintType == 6) && (base)))
            return TextIndent.CENTER;
        else if (pt.paintType == 10)
            return TextIndent.LEFT;
        else if (pt.paintType == 4)
            return TextIndent.RIGHT;
        return cikacak;
    }

    // ---------------------------------------internetConnectionControl
    // ------------------------
    public static boolean isInternetConnectionActive(Context context) {
        // True when the active network reports itself connected; a missing connectivity service
        // counts as offline.
        NetworkInfo networkInfo = null;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null)
            networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // ---------------------------------------sonHarfEnterMi
    // ----------------------------
    public static boolean sonHarfEnterMi(String kontrolKelime) {
        return (kontrolKelime.endsWith("\n")) || (kontrolKelime.endsWith("\r"));
    }

    // ---------------------------------------ilkHarfEnterMi
    // ----------------------------
    public static boolean ilkHarfEnterMi(String kontrolKelime) {
        return (kontrolKelime.startsWith("\n"))
                || (kontrolKelime.startsWith("\r"));
    }

    // ----------------------------------------------------dosyalariTasi
    // ----------------------------
    void dosyalariTasi(File kaynakDir, File hedefDir) {
        // Moves a folder tree. Files are renamed into hedefDir unless a file of that name is
        // already there, in which case the source is deleted. Subfolders are moved recursively and
        // then deleted. hedefDir is made with mkdir, so its parent must already exist.
        if (!hedefDir.exists())
            hedefDir.mkdir();

        File[] files = kaynakDir.listFiles();
        if (files == null)
            return;
        File kaynakFile;
        File hedefFile;

        for (File file : files) {
            kaynakFile = file;
            if (kaynakFile.isDirectory()) {
                hedefFile = new File(hedefDir.getAbsolutePath() + "/"
                        + kaynakFile.getName());
                dosyalariTasi(kaynakFile, hedefFile);
                // File.delete removes a folder only when it is empty.
                kaynakFile.delete();
            } else {
                hedefFile = new File(hedefDir.getAbsolutePath() + "/"
                        + kaynakFile.getName());
                if (!hedefFile.exists())
                    kaynakFile.renameTo(hedefFile);
                else
                    kaynakFile.delete();
            }
        }

    }

    // ------------------------------------------dosyalariPrivateAlanaYedekle
    // ------------------------
    void dosyalariPrivateAlanaYedekle(int dosyaTipi) {
        // Moves old files from the shared storage root into the app's external files folder. It
        // runs only on API 23 or later with read permission granted. Type 1 moves the whole
        // RNurOkuma folder; any other type moves the entries of RNurSesler whose names start with
        // "ar".
        File kaynakFile;
        File hedefDir;
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            return;
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        File digerDir = getExternalFilesDir(null);
        if (digerDir == null)
            return;
        String localStorage = digerDir.getPath();
        if (dosyaTipi == 1) {
            kaynakFile = new File(sdcard + "/RNurOkuma");
            if (kaynakFile.exists()) {
                hedefDir = new File(localStorage + "/RNurOkuma");
                dosyalariTasi(kaynakFile, hedefDir);
                kaynakFile.delete();
            }
        } else {
            kaynakFile = new File(sdcard + "/RNurSesler");
            if (kaynakFile.exists()) {
                File[] dosyalar = kaynakFile.listFiles();
                if (dosyalar == null)
                    return;
                for (File dosya : dosyalar) {
                    if (dosya.getName().startsWith("ar")) {
                        hedefDir = new File(localStorage + "/RnurSesler/"
                                + dosya.getName());
                        dosyalariTasi(dosya, hedefDir);
                        dosya.delete();
                    }
                }
            }
        }
    }

    /**
     * Copies the source with one transferTo call and then deletes it; the destination is created
     * or truncated. An IOException before the delete leaves the source in place.
     */
    public static void moveFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
            sourceFile.delete();
        }
    }

    /**
     * For every input the result equals the low eight bits of dataByte XOR charcount, since the
     * conversion maps each byte back to itself; 0x12 with 0xAA gives 0xB8.
     */
    static byte bXOR(byte dataByte, int charcount) {

        dataByte = (byte) ((dataByte > 0) ? dataByte : 256.0 + dataByte);
        return (byte) (dataByte ^ charcount);
    }

    /**
     * Letter test for the book byte coding: a–z, A–Z and control bytes 1–8, 11, 12 and 14–29
     * count; tab, line feed and carriage return do not.
     */
    private boolean char_mi(byte bVal) {
        return ((bVal >= 97) && (bVal <= 122) || (bVal >= 65) && (bVal <= 90)
                || (bVal >= 1 && bVal <= 8) || ((bVal == 11) || (bVal == 12))
                || ((bVal >= 14) && (bVal <= 29)));
    }

    // ------------------------------------------enterMi
    // ------------------------
    static boolean enterMi(byte b) {
        return (b == 10 || b == 13);
    }

    /**
     * Resource ID of the pattern thumbnail; patterns 3 to 11 have separate _k pictures, and the
     * others reuse the full picture. Unknown values give 0.
     */
    static int backDesenKucukImageAl(int desen) {
        int donecek;
        switch (desen) {
            case 0:
                donecek = R.drawable.back01a;
                break;
            case 1:
                donecek = R.drawable.nurris_back;
                break;
            case 2:
                donecek = R.drawable.naguba_back;
                break;
            case 3:
                donecek = R.drawable.back3_k;
                break;
            case 4:
                donecek = R.drawable.back4_k;
                break;
            case 5:
                donecek = R.drawable.back5_k;
                break;
            case 6:
                donecek = R.drawable.back6_k;
                break;
            case 7:
                donecek = R.drawable.back7_k;
                break;
            case 8:
                donecek = R.drawable.back8_k;
                break;
            case 9:
                donecek = R.drawable.back9_k;
                break;
            case 10:
                donecek = R.drawable.back11_k;
                break;
            case 11:
                donecek = R.drawable.back2_k;
                break;
            case 12:
                donecek = R.drawable.back100_1;
                break;
            case 13:
                donecek = R.drawable.back100_2;
                break;
            case 14:
                donecek = R.drawable.back100_3;
                break;
            case 15:
                donecek = R.drawable.back100_4;
                break;
            case 16:
                donecek = R.drawable.back100_5;
                break;
            case 17:
                donecek = R.drawable.back100_6;
                break;
            case 18:
                donecek = R.drawable.back100_7;
                break;
            case 19:
                donecek = R.drawable.back100_8;
                break;
            case 20:
                donecek = R.drawable.back100_9;
                break;
            case 21:
                donecek = R.drawable.back100_10;
                break;
            case 22:
                donecek = R.drawable.back100_11;
                break;
            case 23:
                donecek = R.drawable.back100_12;
                break;
            case 24:
                donecek = R.drawable.back100_13;
                break;
            case 25:
                donecek = R.drawable.back100_14;
                break;
            case 26:
                donecek = R.drawable.back100_15;
                break;
            case 27:
                donecek = R.drawable.back100_16;
                break;
            case 28:
                donecek = R.drawable.back100_17;
                break;
            case 29:
                donecek = R.drawable.back100_18;
                break;
            case 30:
                donecek = R.drawable.back100_19;
                break;
            case 31:
                donecek = R.drawable.back100_20;
                break;
            default:
                donecek = 0;
        }

        return donecek;
    }

    /**
     * Always ".m4a", whatever the name.
     */
    static String sesDosyasiExtensionVer(String ses) {
        return ".m4a";
    }

    /**
     * Both methods return true for every language.
     */
    static boolean sagdanSola(String dil) {
        return true;
    }
    static boolean sagdanSolaBul(String dil) {
        return true;
    }

    /**
     * Tracing the fall-through: (0, 5) misses case 0 and returns ar_isarat_k from case 1, and (3,
     * 1) returns ar_33soz_k from case 4. Group 4 past index 8 gives -1, groups 5 to 9 share one
     * cover, and any other group gives -1.
     */
    static int kitapResimCek(int kategori, int kitapIndis) {
        // an index not matched in a category falls through to the next category
        switch (kategori) {
            case 0:
                if (kitapIndis == 0)
                    return R.drawable.kuran_m5_2;
                else if (kitapIndis == 1)
                    return R.drawable.cevsen5_k;
                else if (kitapIndis == 2)
                    return R.drawable.hizb_4;
                else if (kitapIndis == 3)
                    return R.drawable.tesbihat_m4;
            case 1:
                if (kitapIndis == 0)
                    return R.drawable.ar_kelimat_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_mektubat_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_lemaat_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_suaat_k;
                else if (kitapIndis == 4)
                    return R.drawable.ar_mesnevi_k;
                else if (kitapIndis == 5)
                    return R.drawable.ar_isarat_k;
            case 2:
                if (kitapIndis == 0)
                    return R.drawable.ar_saykal_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_melahik_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_tarihce_yeni_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_siyer_k;
            case 3:
                if (kitapIndis == 0)
                    return R.drawable.ar_hkelimat;
            case 4:
                if (kitapIndis == 0)
                    return R.drawable.ar_23soz_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_33soz_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_hasir_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_ictihad_k;
                else if (kitapIndis == 4)
                    return R.drawable.ar_ksozler_k;
                else if (kitapIndis == 5)
                    return R.drawable.ar_klemaat_k;
                else if (kitapIndis == 6)
                    return R.drawable.ar_mirac_k;
                else if (kitapIndis == 7)
                    return R.drawable.ar_mkuraniye_k;
                else if (kitapIndis == 8)
                    return R.drawable.ar_enezerre_k;
                break;
            case 5: case 6: case 7: case 8: case 9:
                // the later groups of the sample catalogue (statikler) share one placeholder cover
                return R.drawable.kitap_ornek_k;

        }

        return -1;
    }

    /**
     * Unmatched pairs end at asamusa_kapak. Through the fall-through, (2, 5) reaches case 4 and
     * gets ar_lemaat_b.
     */
    static int kapakResimCek(int kategori, int kitapIndis) {
        // an index not matched in a category falls through to the next category
        switch (kategori) {
            case 0:
                if (kitapIndis == 0)
                    return R.drawable.kuran_kapak;
                else if (kitapIndis == 1)
                    return R.drawable.cevsen_plastik;
                else if (kitapIndis == 2)
                    return R.drawable.hhakaik_deri_ortaboy;
                else if (kitapIndis == 3)
                    return R.drawable.tesbihat_plastik;
            case 1:
                if (kitapIndis == 0)
                    return R.drawable.ar_kelimat_b2;
                else if (kitapIndis == 1)
                    return R.drawable.ar_mektubat_b2;
                else if (kitapIndis == 2)
                    return R.drawable.ar_lemaat_b2;
                else if (kitapIndis == 3)
                    return R.drawable.ar_suaat_b2;
                else if (kitapIndis == 4)
                    return R.drawable.ar_mesnevi_b2;
                else if (kitapIndis == 5)
                    return R.drawable.ar_isarat_b2;
            case 2:
                if (kitapIndis == 0)
                    return R.drawable.ar_saykal_b2;
                else if (kitapIndis == 1)
                    return R.drawable.ar_melahik_b2;
                else if (kitapIndis == 2)
                    return R.drawable.ar_tarihce_yeni_b;
                else if (kitapIndis == 3)
                    return R.drawable.ar_siret_b;
            case 3:
                if (kitapIndis == 0)
                    return R.drawable.ar_hkelimat_b;
            case 4:
                if (kitapIndis == 0)
                    return R.drawable.ar_23soz_b;
                else if (kitapIndis == 1)
                    return R.drawable.ar_33soz_b;
                else if (kitapIndis == 2)
                    return R.drawable.ar_hasir_b;
                else if (kitapIndis == 3)
                    return R.drawable.ar_ictihad_b;
                else if (kitapIndis == 4)
                    return R.drawable.ar_ksozler_b;
                else if (kitapIndis == 5)
                    return R.drawable.ar_lemaat_b;
                else if (kitapIndis == 6)
                    return R.drawable.ar_mirac_b;
                else if (kitapIndis == 7)
                    return R.drawable.ar_mkuraniye_b;
                else if (kitapIndis == 8)
                    return R.drawable.ar_enezerre_b;
                break;
        }
        return R.drawable.asamusa_kapak;
    }

    /**
     * Colour resource IDs for widget colours 0 to 8, else 0.
     */
    public static int widgetBackColorDon(int mColorIndex) {
        int color;
        switch (mColorIndex) {
            case 0:
                color = R.color.keep_beyaz;
                break;
            case 1:
                color = R.color.colornote_gri;
                break;
            case 2:
                color = R.color.colornote_siyah;
                break;
            case 3:
                color = R.color.colornote_kirmizi;
                break;
            case 4:
                color = R.color.colornote_turuncu;
                break;
            case 5:
                color = R.color.colornote_yesil;
                break;
            case 6:
                color = R.color.colornote_sari;
                break;
            case 7:
                color = R.color.colornote_eflatun;
                break;
            case 8:
                color = R.color.colornote_mavi;
                break;
            default:
                color = 0;
        }
        return color;
    }

    // Letters of the Turkish Latin alphabet (no q, x) plus their circumflexed forms
    boolean harfMi(char arg) {

        // w and W are accepted too, through the r–w range.
        return ((arg >= 'a' && arg <= 'p') || (arg >= 'r' && arg <= 'w') || (arg >= 'y' && arg <= 'z')
                || (arg >= 'A' && arg <= 'P') || (arg >= 'R' && arg <= 'W') || (arg >= 'Y' && arg <= 'Z')
                || arg == 'â' || arg == 'Â' || arg == 'ç' || arg == 'Ç'
                || arg == 'ê' || arg == 'Ê' || arg == 'ğ' || arg == 'Ğ'
                || arg == 'ı' || arg == 'İ' || arg == 'î' || arg == 'Î'
                || arg == 'ö' || arg == 'Ö' || arg == 'ô' || arg == 'Ô'
                || arg == 'ş' || arg == 'Ş' || arg == 'ü' || arg == 'Ü'
                || arg == 'û' || arg == 'Û');

    }
    /**
     * Pairs an icon resource ID with a name.
     */
    class ResimliListClass {
        int ikonId;
        String listName;
        ResimliListClass(int ikonId, String listName) {
            this.ikonId = ikonId;
            this.listName = listName;
        }
    }

    /**
     * Widget background drawables for colours 0 to 8, else 0; widgetBackTransDrawableDon gives the
     * _t versions of the same list.
     */
    public static int widgetBackDrawableDon(int deger) {
        switch (deger) {
            case 0:
                return R.drawable.widget_item_background_beyaz;
            case 1:
                return R.drawable.widget_item_background_gri;
            case 2:
                return R.drawable.widget_item_background_siyah;
            case 3:
                return R.drawable.widget_item_background_kirmizi;
            case 4:
                return R.drawable.widget_item_background_turuncu;
            case 5:
                return R.drawable.widget_item_background_yesil;
            case 6:
                return R.drawable.widget_item_background_sari;
            case 7:
                return R.drawable.widget_item_background_eflatun;
            case 8:
                return R.drawable.widget_item_background_mavi;
            default:
                return  0;
        }


    }
    public static int widgetBackTransDrawableDon(int deger) {

        switch (deger) {
            case 0:
                return R.drawable.widget_item_background_beyaz_t;
            case 1:
                return R.drawable.widget_item_background_gri_t;
            case 2:
                return R.drawable.widget_item_background_siyah_t;
            case 3:
                return R.drawable.widget_item_background_kirmizi_t;
            case 4:
                return R.drawable.widget_item_background_turuncu_t;
            case 5:
                return R.drawable.widget_item_background_yesil_t;
            case 6:
                return R.drawable.widget_item_background_sari_t;
            case 7:
                return R.drawable.widget_item_background_eflatun_t;
            case 8:
                return R.drawable.widget_item_background_mavi_t;

            default:
                return 0;
        }


    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T  {
        // The cast to T is unchecked and erased, so a checked exception passes through without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow$(e).
        throw (T) t;
    }

    /**
     * Preference file and key names. Several match literals used directly elsewhere in this class,
     * such as FONTNO and "fontNo52" in anaSettingleriAl.
     */
    public interface OkumaPrefs {
        String PREFERENCES = "OkumaPrefs";

        String KNAME = "kName";
        String ARABSIZE = "arabSize";
        String LATINSIZE = "latinSize";
        String WIDGET_TEXT_SIZE = "WidgetTextSize4";
        String ARAB_STYLE = "arabStyle";
        String LATIN_STYLE = "latinStyle";
        String LISTE_KONTROL = "SayfaListedenCagrildiKontrol";
        String FONTNO = "fontNo52";
        String GUNDUZ_MODU = "gunduzModu";
        String EKRAN_MENU_OK_VAR = "ekranMenuOkVar";
        String RIGHTX_DP = "rightX_dp";
        String AKTAR_YER = "aktarYer";
        String DEF_DOSYA = "defaultDosya";
        String MULTI_SHARED = "OkumaMultiShared3";
        String KAYDIRMA_TURU = "kaydirmaTuru";
        String KAYDIRMAPIXEL = "kaydirPixel";
        String KAYDIRMAZAMAN = "kaydirZaman";
        String PAGE_CURL_HW_ACC = "pageCurlHwAcc";
        String PAGE_CURL_HIZ = "pageCurlHiz";
        String TAM_EKRAN = "tamEkran";
        String AWAKE = "awakeLevel2";
        String BRIGTHNESS_MINIMUM = "brightnessMinimum38";
        String BRIGTHNESS = "brightnessLevel28";
        String COPYARABICVAR = "copyArabicVar";
        String COPYNOKTALAMAVAR = "copyNoktalamaVar";
        String DOSYA_FORMAT_NO = "dosyaFormatNo";
        String TEFEKKUR_MOD = "tefekkurModu";
        String SESLENDIRME_NO = "seslendirmeNo3";
        String PINDX = "p_indx";
        String KOPYASECIM = "kopyaSecimStr";
        String SDKART_NO = "sdKartNo";
        String FILENAME = "Filename";
        String DOSYA_ARKA_RENK = "dosyaArkaRenk";
        String DOSYA_FONT_RENK = "dosyaFontRenk";
        String DOSYA_FONT_SIZE = "dosyaFontSize";
        String NOTLAR = "OkumaKitapNotes";
        /**
         * The same store name that isaretEntrySplit opens by literal.
         */
        String ISARETLER = "OkumaIsarets4";
        String KISARET_GRUPS = "kisaretGrups2";
        String KOPYATAKKE = "kopyaTakkeVar";
        String KOPYAMEHAZ = "kopyaMehaz";
        String KOPYAFIHRIST = "kopyaFihrist";
        String HASIYECOLOR_RGB = "hasiyeColorRGB";
        String HAREKECOLOR_RGB = "harekeColorRGB2";
        String BOYAMA = "OkumaKitapBoyama";
        String ARABIC_FONTNO = "arabicFontNo";
        String FONTNO_HTC = "htcKontrol3";
        String DERS_NOTLARI = "OkumaDersNotlar2";
        String DERS_SECILI_NAME = "OkumaDersSeciliName";
        String DERS_ENSON_SECILI_NAME = "OkumaDersEnSonSeciliName";
        String DERS_ANA_LIST = "OkumaDersAnaList";
        String QMENU_SIRALAMA2 = "OkumaQMenu22";
        String SESLENDIRME_CHECK = "SeslendirmeCheck";
        String    TITRESIM = "titresimVar";
        String SAYFA_SESI = "sayfaSesiVar";
        String KITAP_LISTE_SELECTED_NO = "KitapListeSelectedNo3";
        String KITAPLIK_SHOW1 = "kitaplikShow101";
        String KITAPLIK_SHOW2 = "kitaplikShow102";
        String KITAPLIK_SHOW3 = "kitaplikShow103";
        String KITAPLIK_NO = "kitaplikListeNo";
        String KITAPLIKLAR = "kitaplikRaflar32";
        String RAF_SIRA = "kitaplikRafSirasi41";
        String KITAPLIK_SHOW_HIT = "kitaplikShowHit";
        String ENSON_KAPATILDI = "kitaplikEnSonKapali2";
        String GECMIS_LIST = "GecmisListesi";
        String GUNLUK_PROGRAM_PREFS = "GunlukProgramPrefs2";
        String NAMAZ_VAKITLER_PREFERENCES = "NamazVakitlerPrefsNew_";
        String NAMAZ_SORGU_KODU = "sorguKodu4";
        String BRIGTHNESS_MODE = "brightnessMode28";
        String BRIGTHNESS_MINIMUM_IKAZ = "brightnessMinimumIkaz2";
        String SATIR_ARASI_CIZGI = "satirArasiCizgi";
        String OSMANLICA_SECILDI = "osmanlicaSecildi";
        String WIDGET_PREFERENCES = "WidgetPrefs";
        String WIDGET_SIRA = "WidgetSira";
        String WIDGET_COUNT = "WidgetCount";
        String WIDGET_MEHAZ = "WidgetMehaz";
        String WIDGET_VECIZE = "WidgetVecize";
        String WIDGET_VECIZE_YERI = "WidgetVecizeYeri";
        String WIDGET_CHECKED = "WidgetChecked";
        String WIDGET_ALIGN = "widgetAlignment";
        String WIDGET_TEXT_BACK_COLOR_NO = "WidgetTextBackColorNo";
        String SAYFA_CIZGISI = "sayfaArasiCizgi2";
        String SAYAC_SETTINGS = "SayacSettingsNew";
        String GUNLUK_ARA_STR = "_@@@_";
        String GUNLUK_ARA_STR2 = "_@@@@@_";
        String OKUMA_USTRAF = "OkumaUstRaf";
        String OKUMA_ARA_RAFLAR = "OkumaAraRaflar";
        String OKUMA_PROGRAMS_KITAPLAR = "OkumaProgramKitaplar2";
        String OKUMA_SABITRAF = "OkumaSabitRaf3";
        String OKUMA_USTRAF_KITAPLAR = "UstRafKitaplar";
        String OKUMA_SABIT_KITAPLAR = "OkumaSabitKitaplar";
        String HARICI_YER = "hariciYer";
        String CIKISTA_SOR = "cikistaSor";
        String KULLI_KONTROL = "OkumaKulliKontrol";
        String LISTE_KONTROL_KULLIMI = "OkumaListeKontrolKulliMi";
        String LISTE_KONTROL_ACTIONNO = "OkumaListeKontrolActionNo";
        String KULLI_KONTROL_VAR = "OkumaKulliKontrolVar";
        String KULLI_KONTROL_VAR_ARAB = "OkumaKulliKontrolVarArab";
        String EQUALIZER = "OkumaEqualizer";

        String NOT_VURGU_BOYAMA_VAR = "notvurguBoyamaVar";
        String NOT_VURGU_ALT_CIZGI_VAR = "notVurguAltCizgiVar";
        String VURGU_BOYAMA_VAR = "vurguBoyamaVar";
        String SES_TAKIP_BOYA = "sesTakipBoya";
        String VURGU_ALT_CIZGI_VAR = "vurguAltCizgiVar2";
        String NOT_VURGU_RENK_RGB = "notVurguRenkRGB";
        String VURGU_RENK_RGB = "vurguRenkRGB4";
        String ARABCOLOR_RGB = "arabColorRGB";
        String LATINCOLOR_RGB = "latinColorRGB";
        String BACKCOLOR_RGB = "backColorRGB";
        String BACK_DESEN_MI = "backDesenMi2";
        String BACK_DESEN_NO = "backDesenNo2";
        String SES_TAKIP_YOK = "sesTakipYok";
        String TEFEKKUR_VIRGUL_VAR = "tefekkurVirgulVar";
        String TEFEKKUR_NOKTAVIRGUL_VAR = "tefekkurNoktaVirgulVar";
        String TEFEKKUR_IKINOKTA_VAR = "tefekkurIkinoktaVar";
        String SAYFADA_YON_ISARETI = "sayfadaYonIsaretiVar";
        String LEFTX_DP = "leftX_dp";
        String USTY_DP = "ustY3_dp";
        String TEFERRUAT_FONT = "teferruatFont";
        String SAYFA_NO_GIZLE = "sayfaNoGizle2";
        String KITAPTA_BOLD_VAR = "kitaptaBoldVar";
        String SES_TUSUYLA_NAVIG = "sesTusuylaNavigasyon";
        String SES_HIZI3 = "sesHizi3";
        String ACILIS_ANIMASYONU = "acilisAnimasyonu";
        String SAYFAANIMASYON = "sayfaAnimasyonNo";
        String SAYFA_ACILIS_ANIM = "sayfaAcilisAnimVar";
        String ENTERSECIM = "enterSecim";
        String TEFEKKUR_VE_VAR = "tefekkurVeVar";
        String SAYFA_DOKUNUNCA_DEGISSIN = "SayfaDokununcaDegissin";

        String SAYFA_CUT_VAR = "sayfaCutVar";
        String HASIYE_GIZLE = "hasiyeGizle";
        String HASIYE_STYLE = "hasiyeStyle";
        String INTERSATIR = "interSatir";
        String LATININDENT = "latinIndent";
        String INTERPARAG = "interParag";

        String ARABI_AYRI_SATIR = "arabiAyriSatir";
        String SAYAC_GOSTER = "SayacGoster";
        String SAAT_GOSTER = "saatGoster";

        String UZUN_SURESI = "uzunBasisSuresi";
        /**
         * Read by onCreate; "tr" selects turkce mode.
         */
        String LANGUAGE_CODE = "languageCode";

        String KURAN_HAFIZ_NO = "kuranHafizNo3";

        String TTS_PREFS = "tts_prefs2";
        String PLAY_REPEAT_AYET_NO2 = "playRepeatAyetNoStr2";
        String PLAY_REPEAT_SURE_NO2 = "playRepeatSuraNoStr2";
    }

    /**
     * Holds the two views of an icon-and-name row.
     */
    static class ResimViewHolder {
        ImageView resimli_item_ikon;
        TextView resimli_item_isim;
    }

    /**
     * Intent action strings: the first group under the foregroundservice prefix, the TTS group
     * under ttsforegroundservice.
     */
    interface ACTION {
        String MAIN_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.main";
        String PREV_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.prev";
        String PLAY_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.play";
        String NEXT_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.next";
        String SEEK_TIME = "com.ralvinor.okumaarabic.foregroundservice.action.seek_time";
        String REPEAT_VAR = "com.ralvinor.okumaarabic.foregroundservice.action.repeat_var";
        String REPEAT_YOK = "com.ralvinor.okumaarabic.foregroundservice.action.repeat_yok";
        String STARTFOREGROUND_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.startforeground";
        String STOPFOREGROUND_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.stopforeground";
        String STOP_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.stop";
        String EQ_GUNCELLE_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.eq_guncelle";
        String EQ_FETCH_VALUES_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.eq_degerleri_al";
        String MEDIA_SES_HIZ_GUNCELLE_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.ses_hiz_guncelle";
        String MEDIA_POS_VER_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.media_pos_ver";
        String YENI_SES_INIT_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.init_yenises";
        String FOREGROUND_OSM_LAT_SES_GUNCELLE_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.osm_lat_ses_guncelle";
        String BROADCAST_VER_ACTION = "com.ralvinor.okumaarabic.foregroundservice.action.broadcastver";


        String TTS_SADECE_DUR = "com.ralvinor.okumaarabic.ttsforegroundservice.action.sadece_dur";
        String TTS_STOP = "com.ralvinor.okumaarabic.ttsforegroundservice.action.stop";
        String TTS_DUR = "com.ralvinor.okumaarabic.ttsforegroundservice.action.dur";
        String TTS_REFRESH = "com.ralvinor.okumaarabic.ttsforegroundservice.action.tts_refresh";
        String TTS_GET_VOICES = "com.ralvinor.okumaarabic.ttsforegroundservice.action.get_voices";
        String TTS_GET_ENGINES = "com.ralvinor.okumaarabic.ttsforegroundservice.action.get_engines";
        String TTS_ORNEK_CAL_METINLI = "com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metinli";
        String TTS_ORNEK_CAL_METIN_YOK = "com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metin_yok";
        String TTS_CAL_START_STOP = "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_start_stop";
        String TTS_CAL_SONRAKI = "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_sonraki";
        String TTS_CAL_ONCEKI = "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_onceki";
        String TTS_CAL_AYNISI = "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_aynisi";
        String TTS_BROADCAST_VER_ACTION = "com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver";


    }

    /**
     * Notification IDs of the two foreground services, with distinct values.
     */
    interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
        int TTS_FOREGROUND_SERVICE = 201;
    }
}
