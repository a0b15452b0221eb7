package com.ralvinor.okumaarabic;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import com.ralvinor.okumaarabic.genel.GecmisType;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    int indNo;
    TeferruatKelimeYerlerAdvanced mKelimeResult;
    SharedPreferences mOkumaSettings;
    String programAdi;
    List<SayfaGecisClass> sayfaGecisList;
    SampleView sw;
    YandexWebOku yandexWebOk;
    boolean arabiAramaTamKelime;
    boolean aramaVar;
    int osmLatSecimVarInt;
    int  latAramaType;

    public class SampleView extends View {
        Bitmap backBitmap;
        boolean backDesenMi; // arka planda desen kullanilip kullanilmadigi
        int backDesenNo;
        int backRGB;
        byte[] buff;
        public String fileName; // secilen kitap file adi
        String kName;
        LinesTypeListe lines2;
        int screenH;
        public int screenW;
        int[] pIndxInner = new int[1];

        public PaintClass[] latinPaints = new PaintClass[10];
        public PaintClass[] arabPaints = new PaintClass[7];
        public PaintClass[] osmPaints = new PaintClass[7];
        LugatBas lugatBas = new LugatBas();
        List<GecmisType> gecmisArrayList;
        final Long DELTA_T;
        Context context;
        int swNo;
        int sayfaGecisListeSiraNo;
        QLugatClass qLugatClass;

        /**
         * Computes the span of the current match into Cumle.cumleBasiSearch and
         * Cumle.cumleSonuSearch. With several words the span runs from the smallest start to the
         * largest end, e.g. words at 120..125 and 90..97 give 90..125.
         */
        void aramaGoster(boolean aramaVarGosterilsin, boolean ikinciDurum, int teferruatTipi) {
            int cumleBasi;
            // In any-word mode only the selected match is shown, so the span is that one word, not
            // the union of all words.
            if (KulliAramaVars.herhangiBirKelime1) {
                if (mKelimeResult != null) {
                    Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    // A word's end is offSet + extraChar + lenKelime, e.g. 40 + 2 + 5 = 47.
                    Cumle.cumleBasiSearch = aramaKelimeleriSearch[foundKelimeSira].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[foundKelimeSira].offSet
                            + aramaKelimeleriSearch[foundKelimeSira].extraChar
                            + aramaKelimeleriSearch[foundKelimeSira].lenKelime;
                }
                cumleBasi = Cumle.cumleBasiSearch;
            } else if (aramaKelimeleriSearch.length == 1) {
                if (mKelimeResult != null) {
                    Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    Cumle.cumleBasiSearch = aramaKelimeleriSearch[0].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet
                            + aramaKelimeleriSearch[0].extraChar
                            + aramaKelimeleriSearch[0].lenKelime;
                }
                cumleBasi = Cumle.cumleBasiSearch;
            } else if (aramaKelimeleriSearchSonuclar != null) {
                // birden fazla kelimede en bastaki baslangic ve en sondaki bitis alinir
                cumleBasi = aramaKelimeleriSearchSonuclar.get(0).offset;
                for (int k = 1; k < aramaKelimeleriSearchSonuclar.size(); k++) {
                    if (aramaKelimeleriSearchSonuclar.get(k).offset < cumleBasi) {
                        cumleBasi = aramaKelimeleriSearchSonuclar.get(k).offset;
                    }
                }
                Cumle.cumleBasiSearch = cumleBasi;
                Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
                for (int k = 1; k < aramaKelimeleriSearchSonuclar.size(); k++) {
                    if (aramaKelimeleriSearchSonuclar.get(k).offsetSon > Cumle.cumleSonuSearch) {
                        Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(k).offsetSon;
                    }
                }
            } else {
                cumleBasi = aramaKelimeleriSearch[0].offSet;
                for (int k = 1; k < aramaKelimeleriSearch.length; k++) {
                    if (aramaKelimeleriSearch[k].offSet < cumleBasi) {
                        cumleBasi = aramaKelimeleriSearch[k].offSet;
                    }
                }
                Cumle.cumleBasiSearch = cumleBasi;
                Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet
                        + aramaKelimeleriSearch[0].extraChar
                        + aramaKelimeleriSearch[0].lenKelime;
                for (int k = 1; k < aramaKelimeleriSearch.length; k++) {
                    int kelimeSonu = aramaKelimeleriSearch[k].offSet
                            + aramaKelimeleriSearch[k].extraChar
                            + aramaKelimeleriSearch[k].lenKelime;
                    if (kelimeSonu > Cumle.cumleSonuSearch) {
                        Cumle.cumleSonuSearch = kelimeSonu;
                    }
                }
            }
            aramaGoster_sonKisim(cumleBasi, aramaVarGosterilsin, ikinciDurum, teferruatTipi);
        }

        void aramaGoster_sonKisim(int cumleBasi, boolean aramaVarGosterilsin, boolean ikinciDurum, int teferruatTipi) {
            int teferruatBas = KitapSayfaActivityNew.this.teferruatBasBul(buff, cumleBasi, teferruatTipi);
            if (aramaVarGosterilsin) {
                // The highlight is posted 50 ms later so it runs after the page has been redrawn
                // at the new position; a new Handler here binds to the calling thread's looper.
                new Handler().postDelayed(() -> KitapSayfaActivityNew.this.aramaVarGoster(true, ikinciDurum), 50L);
            } else {
                osmLatSecimVarInt = 1;
            }
            // Before the first layout screenH is zero and the page cannot be laid out, so only the
            // start index is stored for the first draw to use.
            if (screenH == 0) {
                // ekran boyutu henuz yoksa konum sadece saklanir
                pIndxInner[0] = teferruatBas;
            } else {
                // The stored index is advanced by one before display; the early branch keeps the
                // raw value, so both paths must stay in step if either changes.
                satiraGoreDisplayEtInner(teferruatBas + 1);
            }
        }

        void sayfaGecisListesiGuncelle() {
            if ( sayfaGecisListeSiraNo >=0 && sayfaGecisListeSiraNo < sayfaGecisList.size() ) {
                SayfaGecisClass sgc = new SayfaGecisClass(lines2.getMadde(0).satirBasIndx, kName, fileName);
                sgc.aktifMi = true;
                sgc.programSekmesiMi = swNo == 1 && programAdi != null;
                sayfaGecisList.set(sayfaGecisListeSiraNo, sgc);
            }
        }

        void sadeceAcikYeriKaydet(int indNo) {
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putLong(fileName, indNo);
            editor.apply();
        }

        void acikKitabiKaydet() {
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putLong(fileName, pIndxInner[0]);
            if (programAdi != null && swNo <= 1) {
                editor.putLong(programAdi, pIndxInner[0]);
            }
            editor.apply();
            // bu kitabin adini SharedPreferences dosyası 'OkumaUstRaf'e kaydediyoruz
            String kName1 = fileName.substring(0, fileName.indexOf('.'));
            SharedPreferences settings = getSharedPreferences("OkumaUstRaf", MODE_PRIVATE);
            String kitaplar = settings.getString("UstRafKitaplar", "");
            StringBuilder sb2 = new StringBuilder();

            // After a search the recent-books shelf is left unchanged, but the history below is
            // still saved.
            if (!aramaVar) {  // Arama yapılmadıysa
                if (kitaplar != null && !kitaplar.equals("")) {
                    // Names are stored space separated, so a book name holding a space would split
                    // into two entries.
                    String[] kitapAdlari = kitaplar.split(" ");
                    int kitapNo = 0;
                    while (kitapNo < kitapAdlari.length) {
                        if (kitapAdlari[kitapNo].equals(kName1))
                            break;
                        kitapNo++;
                    }
                    if (kitapNo < kitapAdlari.length) {
                        // kitap listede varsa basa tasinir
                        while (kitapNo > 0) {
                            kitapAdlari[kitapNo] = kitapAdlari[kitapNo - 1];
                            kitapNo--;
                        }
                        kitapAdlari[0] = kName1;
                        for (String kitapAd : kitapAdlari) {
                            sb2.append(kitapAd).append(" ");
                        }
                    } else {
                        // yoksa basa eklenir, liste en fazla 12 kitap tutar
                        int sonDeger = 12;
                        if (kitapAdlari.length < 12)
                            sonDeger = kitapAdlari.length + 1;
                        sb2.append(kName1).append(" ");
                        for (int i = 0; i < sonDeger - 1; i++) {
                            sb2.append(kitapAdlari[i]).append(" ");
                        }
                    }
                } else {
                    sb2.append(kName1);
                }
                SharedPreferences.Editor editor3 = settings.edit();
                editor3.putString("UstRafKitaplar", sb2.toString().trim());
                editor3.apply();
            }
            gecmisKaydetNew();
        }

        void gecmisKaydetNew() {
            // A start index past the buffer means the page position is invalid; nothing is saved
            // in that case.
            if (lines2.getMadde(0).satirBasIndx >= buff.length ) {
                Toast.makeText(context, getString(R.string.gecmiste_sorun)+ " Kitap= "+ kName+"  - bufflen= "+ buff.length, Toast.LENGTH_SHORT).show();
                return;
            }

            SharedPreferences prefs4 = getSharedPreferences("GecmisListesi", Context.MODE_PRIVATE);
            /* arrayList null ise SharedPreferences deki liste cekilir. */
            if ( gecmisArrayList == null) { // gecmis listesi null ise
                Map<String, ?> gecmisList = prefs4.getAll(); // bu SharedPreferences'ten getirdigi veriyi "@" ile ayiriyoruz
                gecmisArrayList = new ArrayList<>();
                if (gecmisList.size() > 0) {
                    for (String l : gecmisList.keySet()) {
                        // anahtar zaman, deger: dosyaAdi@indNo@fihrist
                        long keyLong = Long.parseLong(l);
                        String value = (String) gecmisList.get(l);
                        if (value != null) {
                            String[] gecmisItems = value.split("@");
                            gecmisArrayList.add(new GecmisType(getContext(), keyLong, Integer.parseInt(gecmisItems[1]), gecmisItems[0], gecmisItems[2]));
                        }
                    }
                }
            }

            // gecmiste ayni kitaptan 15 veya daha fazla yer varsa o kitabin en eski yeri atılacak
            int ayniYeriSayisi = 0;
            int yeriEklenmemisDiyelim = 0;
            long eskiZaman = Long.MAX_VALUE;
            int ayniEskiYeSilinecek = -1;

            int bindNo = lines2.getMadde(0).satirBasIndx;
            long cTimiMili;
            cTimiMili = Calendar.getInstance().getTimeInMillis();
            int x = 0;
            // One pass counts this book's entries, finds its oldest one and refreshes the time of
            // an entry at the same position instead of adding a duplicate.
            while (x < gecmisArrayList.size()) {
                if (gecmisArrayList.get(x).fName.equals(fileName)) {
                    ayniYeriSayisi++;
                    if (gecmisArrayList.get(x).timeInMillis < eskiZaman) {
                        eskiZaman = gecmisArrayList.get(x).timeInMillis;
                        ayniEskiYeSilinecek = x;
                    }
                    if (gecmisArrayList.get(x).indNo == bindNo) {
                        gecmisArrayList.get(x).timeInMillis = cTimiMili;
                        yeriEklenmemisDiyelim = 1;
                    }
                } else if (gecmisArrayList.size() > 50 && (cTimiMili - gecmisArrayList.get(x).timeInMillis) > DELTA_T) {
                    // liste 50'yi gecince diger kitaplarin eski kayitlari silinir
                    gecmisArrayList.remove(x);
                    continue; // silinen elemanin yerine bir sonraki geldigi icin indeks artmiyor
                }
                x++;
            }

            // ayniEskiYeSilinecek was taken before later removals in the loop, but only entries
            // after it can be removed, so the index still points at the same element.
            if (ayniYeriSayisi >= 15 && ayniEskiYeSilinecek >= 0) { // bu kitaptaki ayni eleman sayisi 15 ise eskilerden silebiliriz
                gecmisArrayList.remove(ayniEskiYeSilinecek);
            }
            // A new entry is added only when no entry for this book already matches the position.
            if (yeriEklenmemisDiyelim == 0) {
                gecmisArrayList.add(new GecmisType(getContext(), Calendar.getInstance().getTimeInMillis(), bindNo, fileName, sayfayiBulInner() + " " + fihristAl()));
            }
            SharedPreferences.Editor editor1 = prefs4.edit();
            // All keys are cleared and rewritten, so the stored list exactly mirrors
            // gecmisArrayList. Entries that share the same millisecond time keep only the last
            // one.
            editor1.clear();
            editor1.apply();

            for (GecmisType gt : gecmisArrayList)
                editor1.putString( String.valueOf(gt.timeInMillis), gt.fName + "@" + gt.indNo + "@" + gt.fihrist);
            editor1.apply();
        }

        /**
         * Line spacing is the font spacing times tersBoyut divided by 4; with spacing 40 and
         * tersBoyut 3 this gives 30. A fixed 100 is used when the paint is not set yet.
         */
        int satirArasiHesapla(int tersBoyut) {
            final int satirArasi = 100;
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA)
                return latinPaints[0].paint != null ? (int) (tersBoyut *(latinPaints[0].paint.getFontSpacing() / 4)) : satirArasi;
            else if (temaGrupNoAl(fileName) == TemaGrup.EVRAD_TEMA)
                return arabPaints[0].paint != null ? (int) ((tersBoyut *(arabPaints[0].paint.getFontSpacing() / 4))) : satirArasi;
            else
                return  osmPaints[0].paint != null ? (int) ((tersBoyut *(osmPaints[0].paint.getFontSpacing() / 4))) : satirArasi;
        }

        /**
         * In tefekkur mode the given ratio is ignored and a fixed ratio is used: 4 for the Latin
         * theme, 3 for the others.
         */
        int paragArasiHesapla(int parag_ters_oran) {
            if (tefekkurModu) {
                if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA)
                    return satirArasiHesapla(4);
                else {
                    return satirArasiHesapla(3);
                }
            } else {
                return satirArasiHesapla(parag_ters_oran);
            }
        }


        void aramaBasla( String cevrilmisHarfKelime, int aramaYonuPax ) {
            // latAramaType 2 selects the second matching mode of akilliAramaSearch.
            akilliAramaSearch(cevrilmisHarfKelime, latAramaType == 2);
            boolean dondu = false;
            if (aramaKelimeleriSearch != null) {    // kelime aranacakları doldurduk.
                // aranan bütün kelimeler için ön işlemleri yapıyoruz
                if (KulliAramaVars.herhangiBirKelime1 && aramaKelimeleriSearch.length != 1) {
                    aramaPreProcessingVeya( aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1,  KulliAramaVars.takkeChecked1,
                            KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1);
                }
                else {
                    aramaPreProcessing(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1, KulliAramaVars.takkeChecked1,
                            KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1, false, true,false);
                }
                dondu = kelimeBul(0, aramaYonuPax, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1,
                        KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true);
            }

            if (dondu) {    // aranan kelime bulunduysa
                aramaGoster(true, 20);
            } else
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();

        }
        void arapcaAramaBasla( String cevrilmisKelime, int aramaYonuPax ) {
            // tek kelime aranıyor
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(cevrilmisKelime);

            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch,
                   KulliAramaVars.boslukChecked1, true, true, false);

            boolean dondu = arapcaKelimeBul(0, aramaYonuPax,
                    KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,
                    arabiAramaTamKelime, true);
            if (dondu) {    // aranan kelime bulunduysa
                aramaGoster(true, 20);
            } else
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();

        }

        void lugataBak() {
            // Arabic digits are shown as a date conversion in the dictionary popup; other words go
            // to the online lookup only for books whose file name starts with "ar".
            if (arabicDigitMi(lugatBas.lugat_boyama_kelime)) { // rakam degeri
                qLugatClass.qLugatPopupGoster( arabLatinTarih(lugatBas.lugat_boyama_kelime), "", 2, false );
            }
            else {
                if( fileName.startsWith("ar")) {
                    qLugatClass.qLugatPopupGoster( "", "", 1, true);
                    String arapKelime = textFuncs.nurFontToAutoUnicode(lugatBas.lugat_boyama_kelime, false);
                    // The web reader is created on first use and reused afterwards.
                    if(yandexWebOk == null) yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                    yandexWebOk.loadUrl("ar",  arapKelime);
                }
            }
            // Closing the lookup clears the search state so the highlight disappears on the
            // following redraw.
            aramaVar = false;
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sw_invalidate();
        }

        /* ekranı yeniden cizdirir. donanim hizlandirma desteklenmezse yazilim katmanina gecer. */
        void sw_invalidate() {
            if(sw.getLayerType() != LAYER_TYPE_HARDWARE) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            try {
                invalidate();
            }
            catch  (UnsupportedOperationException e) {
                setLayerType(LAYER_TYPE_SOFTWARE, null); // HW olmuyor bu telefon.
                invalidate();
            }
        }
/**
 * page curl icin kullanilacak sw invalidate metodu
 */
    void sw_invalidate_curling() {

        // With page curl on, a hardware layer is used only from API 18; below that, or with curl
        // off, a software layer is forced.
        if( pageCurlHwAcc == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if(sw.getLayerType() != LAYER_TYPE_HARDWARE) {
                    setLayerType(LAYER_TYPE_HARDWARE, null);
                }
                try {
                    invalidate();
                }
                catch  (UnsupportedOperationException e){
                    setLayerType(LAYER_TYPE_SOFTWARE, null); // HW olmuyor bu telefon.
                }
            } else {   // android 4.2 ve alti icin
                if(sw.getLayerType() != LAYER_TYPE_SOFTWARE) {
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
                invalidate();
            }
        } // page curl kapalı derken
        else {
                if(sw.getLayerType() != LAYER_TYPE_SOFTWARE) {
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
                invalidate();
        }

    }

        void canvasaBackGround(Canvas canvas) {
            if (backDesenMi && backBitmap != null) {
                // Patterns 3 to 11 are stretched over the whole screen; all others are tiled.
                if (backDesenNo > 2 && backDesenNo < 12) {
                    // bu desenler ekrana gerilerek ciziliyor
                    Drawable drawable = new BitmapDrawable(getResources(), backBitmap);
                    drawable.setBounds(0, 0, screenW, screenH);
                    drawable.draw(canvas);
                    return;
                }
                // diger desenler ekrani dolduracak sekilde yan yana dizilir
                int desenGenislik = backBitmap.getWidth();
                int desenYukseklik = backBitmap.getHeight();
                // One extra tile in each direction covers the remainder; a 100 px tile on a 1080
                // px width gives 11 columns.
                int yatayAdet = screenW / desenGenislik + 1;
                int dikeyAdet = screenH / desenYukseklik + 1;
                for (int satir = 0; satir < dikeyAdet; satir++) {
                    for (int sutun = 0; sutun < yatayAdet; sutun++) {
                        canvas.drawBitmap(backBitmap, sutun * desenGenislik, satir * desenYukseklik, null);
                    }
                }
                return;
            }
            // A solid color is used when there is no pattern or the bitmap is not loaded.
            canvas.drawColor(backRGB);
        }

    }   // public class SampleView extends View
}
