package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.io.InputStream;
import java.util.List;

public class OkumaBaseActivity extends AppCompatActivity {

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
     * This static default decides the branches in temaGrupNoAl and the constructor for every
     * instance.
     */
    public static MultiLang currAppLangType = MultiLang.arab;
    /**
     * There is one slot per possible byte value, so a byte can be used directly as an index once
     * it is masked to 0..255.
     */
    int[] skipSearch = new int[256];
    int[] skipLugat = new int[256];
    int indx;
    int foundSonIndx;
    int foundSonIndxOsm;
    int foundSonIndxOsm_inner;
    int foundKelimeSira;
    public static boolean draggingYapildi;

    AramaKelimeType[] aramaKelimeleriLugat;
    AramaKelimeType[] aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    byte[] bOsmYazilis;
    LatArabOsm osmArabTakip;
    String[] veyaKelimeler;

    /**
     * Index 0 is a placeholder so the file names line up by index with the titles in downKNames.
     * Both arrays have eleven entries, and they must grow together.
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
     * This static initializer reads statikler.butunKitaplarF when the class loads, giving three
     * slots more than that array's length.
     */
    public static int RAFNO = statikler.butunKitaplarF.length+3;

    public static int groupNo = 0;

    public static InputStream fis;

    public static int deviceHeight, deviceRealHeight, deviceWidht;

    public static int osmanlicaFontNo1; //kullanıcı seçimi
    static boolean satirArasiCizgi;
    static boolean enterSecim1,
            cikistaSor, kitaptaBoldVar, copyTakkeVar,
            copyArabicVar1, copyNoktalamaVar1, copyFihristVar, copyMehazVar,
            hasiyeGizle = false, sayfaNoGizle1 = true, sayfaBasCutVar,
            titresimVar = true, arabiAyriSatir,
            sayfaSesiVar, sayfaArasiCizgi1 = true, brightnessMinimumIkazVar,
            sayfaAcilisAnimasyonVar, sesTakipBoya, sesTakipYok, ilkAnimasyonVar, sayfadaYonIsaretiVar;
    public static boolean sayacGoster, sayfaDokununcaDegissin, ekranMenusuOkIsaretiVar;
    public static boolean sesTusuylaNavigasyon;

    static int brightnessMinimum = 20,
            awakeLevel = 0, kaydirmaTuru = 0,
            kopyaSecim1 = 0, fontNo1, fontNo2, arabFontNo1, arabFontNo2, teferruatFontNo1,
            sayfaAnimasyonNo1 = 2, latinStyle1, arabStyle1, hasiyeStyle1, latinStyle2, arabStyle2, hasiyeStyle2,
            latinStyle3, arabStyle3, hasiyeStyle3;
    static int brightness = 100;
    static int brightnessMode;
    static byte wCh;

    static int osmHizalama;

    static int paragArasi1, paragArasi2, paragArasi3;

    static int satirArasi1, satirArasi2, satirArasi3;
    static int satirBasi1, satirBasi2, satirBasi3;
    static int satirSonu1, satirSonu2, satirSonu3;
    static int enUst1, enUst2, enUst3;
    static int latinSize1, latinSize2, osmSize1;
    static int arabSize1, arabSize2, arabSize3;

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

    public static final int NOOFTEFERRUATCHAR = 20;
    static boolean osmSecildi;
    static int uzunBasisSuresi = 3;
    static int[] sesSizes = {0, 836, 478, 453, 532, 341, 181, 259, 304, 758, 421};

    public static boolean dikeyEkran = false;
    public static boolean tamEkran = false;

    static boolean saatVar = true;

    public static int kuranHafizNo=0;

    public static int KUCUKLER_NO;
    public static boolean enSonKapatildi = false;

    public static boolean slidingBarOtomatikExtraGenislemeDaralmaVar(){
        // The check needs KitKat or later and full screen. It is true only when the usable height
        // is smaller than the real display height, i.e. when system bars take some of the screen.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && tamEkran && (deviceHeight < deviceRealHeight);
    }

    public OkumaBaseActivity() {

        // KUCUKLER_NO is set only for turkce. For other languages it stays at the int default 0.
        if (currAppLangType == MultiLang.turkce)
            KUCUKLER_NO=5;
    }

    public static TemaGrup temaGrupNoAl(String key){
        // groupNo is shared static state. It is reset to 0 so a key that fileNoDon does not match
        // is not judged by the previous call's group.
        groupNo=0;
        // groupNo burada fileNoDon tarafından belirlenir
        fileNoDon(key);
        // The prefix checks run before the group checks, so "ostefekkur..." keys always get
        // OSM_ARB_TEMA whatever their group. Languages other than turkce and arab always fall
        // through to LATIN_TEMA.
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
                // For arab, only group 0 gets EVRAD_TEMA, except keys starting with "artesbihat".
                return groupNo == 0 ? TemaGrup.EVRAD_TEMA : TemaGrup.OSM_ARB_TEMA;
            }
        }
        return TemaGrup.LATIN_TEMA;
    }

    static String sadeFNameAl(String fName){
        // "ortak_" is tested first and only one prefix is removed. "ortak_osabc" gives "osabc",
        // not "abc", and "osabc" gives "abc".
        return (fName.startsWith("ortak_"))
            ? fName.substring(6)
            : (fName.startsWith("os")) ? fName.substring(2) : fName;
    }

    static boolean seslendirmeSynchVarMi(String orgFName, String  orijinalFName){

        // This is a prefix match after both names are reduced. "ortak_kelimat2" against
        // "oskelimat" compares "kelimat2" with "kelimat" and returns true.
        return sadeFNameAl(orgFName).startsWith( sadeFNameAl(orijinalFName)) ;
    }

    public static String basaSifirKoy(int sure){
        // Pads to two digits for time display, e.g. 7 gives "07" and 12 gives "12".
        return (sure>=10 ? "" : "0") + sure;
    }

    //dönecek dizi 7 elemanlı, "=" ile ayrılmış alanlar; kayıt yoksa null
    String[] isaretEntrySplit(String entryKey){

        String[] resultSplit = new String[7];
        //XStyle20TConscious23-28-166@yedek_fihrist
        SharedPreferences okumaIsaretPrefs
                = getSharedPreferences("OkumaIsarets4", Context.MODE_PRIVATE);

        // A missing key returns the "" default, which is how an absent entry is told apart and
        // turned into null below.
        String ister = okumaIsaretPrefs.getString(entryKey, "");
        if (ister != null && ister.equals(""))
            return  null;

        // Every slot is set to "" first so the fallbacks for fields 5 and 6 below can compare with
        // equals() without meeting null.
        for (int ui = 0; ui < 7; ui++)
            resultSplit[ui] = "";

        final String[] splt = ister.split("=");

        // String.split drops trailing empty fields, so a stored value with fewer than seven fields
        // leaves the rest as "". It must not yield more than seven fields, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(splt, 0, resultSplit, 0, splt.length);

        if (resultSplit[5].equals(""))
            resultSplit[5] = getString(R.string.grup_yok);

        // Keys starting with "_" get no fallback for field 6. Other keys use the part before "@",
        // e.g. "XStyle20TConscious23-28-166@yedek_fihrist" gives "XStyle20TConscious23-28-166".
        if (resultSplit[6].equals("") && !entryKey.startsWith("_")) {
            String sPrev = entryKey.split("@")[0];//XStyle20TConscious23-28-166
            resultSplit[6] = sPrev;
        }
        return resultSplit;
    }

    /**
     * This loads three display profiles (suffix 1, 2, 3), each with day colors and night ("Gece")
     * colors. The preference key names do not follow the field suffixes: profile 1 uses unsuffixed
     * keys or "...2" keys, such as backDesenNo2. Renaming a key loses the users' saved values.
     */
    static void anaSettingleriAl(SharedPreferences okumaPrefs, float ldpi){

        // Size defaults scale with density, e.g. ldpi 1.5 gives 30 for Latin and 52 for Arabic
        // after int truncation.
        latinSize1 = okumaPrefs.getInt("latinSize", (int)(20*ldpi));
        arabSize1 = okumaPrefs.getInt("arabSize", (int)(35*ldpi));

        satirArasi1 = okumaPrefs.getInt("interSatir", 0);
        paragArasi1 = okumaPrefs.getInt("interParag", 1);

        satirBasi1 = okumaPrefs.getInt("leftX_dp", 5);
        satirSonu1 = okumaPrefs.getInt("rightX_dp", 5);
        enUst1 = okumaPrefs.getInt("ustY3_dp", 5);

        // The defaults are resolved once and reused for all three profiles. Night white uses the
        // same index, 8, as day white.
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

        // Profile 3 stores the Ottoman size under the "latinSize3" key, and its default is the
        // Arabic size of 35*ldpi, not 20*ldpi.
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
        // Profile 3 alignment defaults to 1, while profiles 1 and 2 default to 0.
        osmHizalama = okumaPrefs.getInt("latinIndent3", 1);

        osmanlicaFontNo1 = okumaPrefs.getInt("fontNo523", 1);
        latinStyle3 = okumaPrefs.getInt("latinStyle3", 0);
        arabStyle3 = okumaPrefs.getInt("arabStyle3", 0);
        // Profile 3 footnote style defaults to 0, unlike the default of 2 in the other profiles.
        hasiyeStyle3 = okumaPrefs.getInt("hasiyeStyle3", 0);

        copyArabicVar1 = okumaPrefs.getBoolean("copyArabicVar", true);
        enterSecim1 = okumaPrefs.getBoolean("enterSecim", true);
        copyNoktalamaVar1 = okumaPrefs.getBoolean("copyNoktalamaVar", true);
        // This value is saved as a string. A stored value that is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        kopyaSecim1 = Integer.parseInt(okumaPrefs.getString("kopyaSecimStr", "0"));
        copyMehazVar = okumaPrefs.getBoolean("kopyaMehaz", true);
        copyFihristVar = okumaPrefs.getBoolean("kopyaFihrist", false);
        copyTakkeVar = okumaPrefs.getBoolean("kopyaTakkeVar", false);

        sayfaAnimasyonNo1 = okumaPrefs.getInt("sayfaAnimasyonNo", 2);
        pageCurlHwAcc = okumaPrefs.getBoolean("pageCurlHwAcc", true);
        sayfaCevirmeHiz = okumaPrefs.getInt("pageCurlHiz", 3);
        awakeLevel = okumaPrefs.getInt("awakeLevel2", 1);

        kaydirmaTuru = okumaPrefs.getInt("kaydirmaTuru", 0);

        sayfaArasiCizgi1 =  okumaPrefs.getBoolean("sayfaArasiCizgi2", true);
        teferruatFontNo1 = okumaPrefs.getInt("teferruatFont", 1);
        saatVar =  okumaPrefs.getBoolean("saatGoster", true);
        titresimVar =  okumaPrefs.getBoolean("titresimVar", true);
        // The preference default of 2 overrides the field initializer of 3 once this method runs.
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
        tefekkurModu = okumaPrefs.getBoolean("tefekkurModu", false);
        sesTusuylaNavigasyon = okumaPrefs.getBoolean("sesTusuylaNavigasyon", false);
        arabiAyriSatir = okumaPrefs.getBoolean("arabiAyriSatir", false);
        satirArasiCizgi = okumaPrefs.getBoolean("satirArasiCizgi", false);

        tefekkurVirgulVar = okumaPrefs.getBoolean("tefekkurVirgulVar", false);
        tefekkurNoktaliVirgulVar = okumaPrefs.getBoolean("tefekkurNoktaVirgulVar", false);
        tefekkurIkiNoktaVar = okumaPrefs.getBoolean("tefekkurIkinoktaVar", false);
        tefekkurVeVar = okumaPrefs.getBoolean("tefekkurVeVar", false);

        // The field initializer is true, but after loading, the default is false under the
        // "sayfaNoGizle2" key.
        sayfaNoGizle1 = okumaPrefs.getBoolean("sayfaNoGizle2", false);
        
        kuranHafizNo = okumaPrefs.getInt("kuranHafizNo3", 0);
        kitaptaBoldVar = okumaPrefs.getBoolean("kitaptaBoldVar", true);
        sayfaDokununcaDegissin = okumaPrefs.getBoolean("SayfaDokununcaDegissin", true);
        sayacGoster = okumaPrefs.getBoolean("SayacGoster", true);
        ekranMenusuOkIsaretiVar = okumaPrefs.getBoolean("ekranMenuOkVar", true);

        hasiyeGizle = okumaPrefs.getBoolean("hasiyeGizle", false);

    }

    /**
     * These are static fields, so declaring them after anaSettingleriAl still lets that method
     * assign them.
     */
    public static boolean tefekkurModu;
    static boolean tefekkurVirgulVar, tefekkurNoktaliVirgulVar, tefekkurIkiNoktaVar, tefekkurVeVar;

}
