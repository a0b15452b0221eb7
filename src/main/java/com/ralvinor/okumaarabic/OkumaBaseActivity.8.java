package com.ralvinor.okumaarabic;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OkumaBaseActivity extends AppCompatActivity {

    // Letters of the Turkish Latin alphabet (no q, x) plus their circumflexed forms
    boolean harfMi(char arg) {

        // Only q and x fall outside the ASCII ranges. Both cases of w are accepted. Dotted 'i' and
        // capital 'I' come in through the a–p and A–P ranges. Dotless 'ı' and dotted 'İ' are
        // outside ASCII, so they are listed one by one below. Digits, spaces and punctuation give
        // false.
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
     * This is a non-static inner class, so every instance holds a reference to its enclosing
     * activity. An instance kept beyond the activity's lifetime keeps the activity alive with it.
     */
    class ResimliListClass {
        int ikonId;
        String listName;
        /**
         * Pairs a drawable resource id with the text shown beside it in an image list row. Neither
         * value is validated.
         */
        ResimliListClass(int ikonId, String listName) {
            this.ikonId = ikonId;
            this.listName = listName;
        }
    }

    /**
     * Maps a stored colour number from 0 to 8 to an opaque background drawable. Any other number
     * gives 0, which Android never assigns as a resource id, so callers must check for 0 before
     * using the result.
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
    /**
     * Uses the same numbering as widgetBackDrawableDon: the same index picks the same colour here,
     * in its "_t" form. Keep the two switches in step when adding or reordering colours, or a
     * stored colour number will show different colours in the two variants. Out-of-range numbers
     * give 0 here too.
     */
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
        // The cast to T is erased, so no check happens at runtime and the compiler accepts a
        // checked exception escaping without a throws clause. The method never returns normally.
        // The RuntimeException return type only lets callers write "throw rethrow$(t);" so the
        // compiler sees the branch end.
        throw (T) t;
    }

    /**
     * These strings are the actual keys and file names under which values are stored. Renaming a
     * value makes existing saved settings unreachable, though they stay stored. Numeric suffixes
     * such as "fontNo52" or "awakeLevel2" are part of the key. Changing one starts that setting
     * fresh from its default.
     */
    public interface OkumaPrefs {
        /**
         * Name of the main preferences file. MULTI_SHARED, GUNLUK_PROGRAM_PREFS,
         * WIDGET_PREFERENCES, TTS_PREFS and the others below are separate names, so values under
         * them live apart from this file.
         */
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
        /**
         * The trailing underscore is part of the stored name and must be kept.
         */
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
        /**
         * Used as a separator inside stored text, not as a key. Stored data written with it can
         * only be split back with the same string.
         */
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
        String LANGUAGE_CODE = "languageCode";

        String KURAN_HAFIZ_NO = "kuranHafizNo3";

        String TTS_PREFS = "tts_prefs2";
        String PLAY_REPEAT_AYET_NO2 = "playRepeatAyetNoStr2";
        String PLAY_REPEAT_SURE_NO2 = "playRepeatSuraNoStr2";
    }

    /**
     * This class is static, so unlike ResimliListClass it holds no activity reference and can be
     * cached in list views.
     */
    static class ResimViewHolder {
        ImageView resimli_item_ikon;
        TextView resimli_item_isim;
    }

    /**
     * Intent action strings. The sender and the receiving service compare them as exact text, so
     * both sides must use these constants unchanged. The ttsforegroundservice entries form a
     * separate namespace from the foregroundservice ones.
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
        /**
         * The two BROADCAST_VER actions differ only in their service prefix. Mixing them up sends
         * the broadcast to the other service.
         */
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
     * Notification ids for the two foreground services. They must stay distinct so that each
     * service keeps its own notification. Android does not accept 0 as a foreground notification
     * id.
     */
    interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
        int TTS_FOREGROUND_SERVICE = 201;
    }

    private enum MultiLang {
        turkce,
        eng,
        alm,
        arab,
        multi
    }

}
