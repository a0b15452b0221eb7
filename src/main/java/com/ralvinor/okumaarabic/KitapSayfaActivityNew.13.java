package com.ralvinor.okumaarabic;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading-screen activity. Among other things it handles the results returned by
 * other screens: it restores settings, bookmarks, notes and highlights, opens books
 * and searches, and reports speech recognition outcomes.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    static boolean gunduzModu = true;
    DersNotData dersNotClass;
    int indNo;
    List<String> isaretGruplari;
    int latAramaTypeDepo;
    SharedPreferences mOkumaSettings;
    LinearLayout mainLinearContainer;
    MealIndx[] mealIndexes;
    PBilgiClass pBilgi;
    String programAdi;
    SampleView sw;
    int osmLatSecimVarInt;
    int latAramaType;
    boolean kitaptaArandi;
    SampleView sw1;
    SampleView sw2;
    int SPEECH_REQUEST1;
    int SPEECH_REQUEST2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 25 is answered by the TTS voice-data check; a pass starts the speech service,
        // anything else opens the system installer for the missing voice data.
        if (requestCode == 25) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, start the TTS service
               ttsStartService();
            } else {
                // missing data, install it
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        } else if (requestCode == SPEECH_REQUEST1 || requestCode == SPEECH_REQUEST2) {
            // The array is read by position below: entries 0 to 4 must stay in the order audio,
            // client, network, no match, server error, so it needs at least five items.
            String[] hataMesajlari = getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> sonuclar = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // With no recognised text there is no page number to try, so the word list dialog
                // is shown straight away with whatever came back.
                if (sonuclar == null || sonuclar.isEmpty()) {
                    speechKelimeleriListele(sonuclar);
                }else{
                    String sonuc = sonuclar.get(0);
                    try{
                        // Only the top result is treated as a page number; if it is not a whole
                        // number, parseInt throws and the catch below offers all results as words
                        // instead.
                        int sIndxFromInput = Integer.parseInt(sonuc);
                        // A result from the second request is routed to the second view only when
                        // that view exists and the current one is view 1. The field sw stays
                        // pointed at the new view after this call.
                        if (requestCode == SPEECH_REQUEST2 && sw2 != null && sw.swNo == 1){
                            sw = sw2;
                        }
                        // The first argument to sayfayaGit is 0 and the spoken number is the
                        // second, so "45" targets page index 45.
                        sw.sayfayaGit(0, sIndxFromInput, true);
                    }catch(Exception e){
                        // not a page number: offer the recognised words instead
                        speechKelimeleriListele(sonuclar);
                    }
                }
            }else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
                Toast.makeText(this, hataMesajlari[0], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
                Toast.makeText(this, hataMesajlari[1], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
                Toast.makeText(this, hataMesajlari[2], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
                Toast.makeText(this, hataMesajlari[3], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
                Toast.makeText(this, hataMesajlari[4], Toast.LENGTH_SHORT)
                        .show();
            }
        }else {
            int indxLoc = 0;
            // The page index saved in preferences is the fallback position for the result types
            // below that keep the reader on the same page.
            mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            indxLoc = mOkumaSettings.getInt("p_indx", 0);
            if (resultCode == Activity.RESULT_OK) {
                // A result without an "actType" extra carries no instruction, so nothing is
                // refreshed.
                if (data == null || !data.hasExtra("actType")) return;
                // Every result except type 1 needs the page lines built before it moves or
                // redraws, so they are filled here if still null.
                if (data.getIntExtra("actType", 0) != 1) {
                    if (sw.lines2 == null) sw.linesDoldur();
                }
                switch (data.getIntExtra("actType", 0)) {
                    case 999:
                        // Throughout the switch, swNo 2 selects the second view only when it
                        // exists; otherwise the current sw is used. The switch remains in effect
                        // after the result is handled.
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.samePage(false);
                        break;
                    case 9:
                        String fName9 = data.getStringExtra("fName");
                        String kName9 = data.getStringExtra("kName");
                        int indx9 = data.getIntExtra("indxNo", 0);
                        int swNo9 = data.getIntExtra("swNo", 1);
                        String isaretName9 = data.getStringExtra("isaretName");
                        // Opening a book position from outside cancels any running
                        // reading-tracking program, and the user is told by a toast.
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }

                        if (swNo9 == 2 && sw2!=null) sw = sw2;
                        // The book is reopened only when a different file is named. The order
                        // matters: the connection opens before settings, fonts and the background
                        // are applied for it. The old contents list and translation indexes are
                        // dropped so they are rebuilt for the new book.
                        if (!fName9.equals(sw.fileName) ) {
                            sw.fileName = fName9;
                            sw.kName = kName9;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames = null;
                            mealIndexes = null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.kitapNotlariCek();
                            sw.boyamalariCek();
                        }
                        sw.kitapIsaretleriCek();
                        // A screen height of 0 means the view has no size yet, so the target index
                        // is only stored for the first layout instead of drawing now.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indx9;
                        else {
                            sw.doldur_yazi(indx9,
                                    true, false, false);
                            sw.sw_invalidate();
                        }
                        // The calling bookmark name is kept only when one was sent; otherwise the
                        // earlier value stays.
                        if (isaretName9 != null) sw.cagiranIsaretName = isaretName9;
                        Toast.makeText(this, sw.sayfayiBulInner() + getString(R.string.nokta_sayfaya_gidildi), Toast.LENGTH_LONG).show();
                        break;
                    case 10:
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }
                        // Each search option falls back to its own default when the extra is
                        // missing: the first four default to on, the last three to off.
                        KulliAramaVars.kesmeChecked1 = data.getBooleanExtra("kesmeChecked", true);
                        KulliAramaVars.takkeChecked1 = data.getBooleanExtra("takkeChecked", true);
                        KulliAramaVars.sertSessizChecked1 = data.getBooleanExtra("sertSessizChecked", true);
                        KulliAramaVars.benzerHarfChecked1 = data.getBooleanExtra("benzerHarfChecked", true);
                        KulliAramaVars.tamKelimeChecked1 = data.getBooleanExtra("tamKelimeChecked", false);
                        KulliAramaVars.boslukChecked1 = data.getBooleanExtra("boslukChecked", false);
                        KulliAramaVars.kelimeBasChecked1 = data.getBooleanExtra("kelimeBasChecked", false);
                        if (data.getBooleanExtra("mehazToplaAktif", false)){
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu,mainLinearContainer);
                        }
                        latAramaType = data.getIntExtra("aramaTypeOzel", 0);
                        // The special search type is 1 for paragraph search and 3 for any-word
                        // search; other values leave both flags off.
                        KulliAramaVars.paragrafAramaVar1 = latAramaType == 1;
                        KulliAramaVars.herhangiBirKelime1 = latAramaType == 3;
                        latAramaTypeDepo = data.getIntExtra("aramaTypeDepo", 0);
                        kitaptaArandi = data.getBooleanExtra("kitaptaArandi", false);
                        KulliAramaVars.kulliLatinArabOsmMi = data.getIntExtra("aramaLatinArapOsm", 0);
                        // Mode 2 always ends up searching from word starts with the space option
                        // off, whatever the two checkboxes sent.
                        if (KulliAramaVars.kulliLatinArabOsmMi == 2) {
                            KulliAramaVars.boslukChecked1 = false;
                            KulliAramaVars.kelimeBasChecked1 = true;
                        }
                        String fName10 = data.getStringExtra("fName");
                        // An empty file name means only the options above are kept; no book is
                        // opened and no search is started.
                        if (!fName10.equals("")) {
                            KulliAramaVars.kulliSonuclari = data.getStringArrayExtra("kulliSonuclari");
                            KulliAramaVars.kulliAramaKelime = data.getStringExtra("aramaKelime");
                            KulliAramaVars.aramaKitaptaMiYapildi = data.getBooleanExtra("aramaKitaptaMiYapildi", false);
                            String kName10 = data.getStringExtra("kName");
                            KulliAramaVars.kulliKitapSira = data.getIntExtra("kitapSira", 0);
                            KulliAramaVars.kulliTeferruatSira = data.getIntExtra("teferruatSira", 0);
                            if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                            sw.fileName = "";
                            sw.yeniKitapAc(fName10, kName10, false, false);
                            // The new book starts at index 0, and the search runs from the detail
                            // position that was sent.
                            if (sw.screenH == 0) sw.pIndxInner[0] = 0;
                            else sw.doldur_yazi(0, false, false, false);
                            // Mode 0 goes through the Latin search; every other mode uses the
                            // Arabic search path.
                            if (KulliAramaVars.kulliLatinArabOsmMi == 0) {
                                sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                            } else {
                                sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                            }
                        }
                        break;
                    case 11:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.f_connection_ac();
                        sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                        if (data.getBooleanExtra("mehazToplaAktif", false)){
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu,mainLinearContainer);
                        }
                        aramaVarGoster(false);
                        osmLatSecimVarInt = 0;
                        // Types 11, 12 and 22 stay on the page saved in preferences and only
                        // reload the data named in each case.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else sw.samePage(false);
                        break;
                    case 12:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else sw.samePage(false);
                        break;
                    case 22:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw.samePage(false);
                        }
                        break;
                    case 19:
                        String fName = data.getStringExtra("fName");
                        String kName = data.getStringExtra("kName");
                        int indx19 = data.getIntExtra("indxNo", 0);
                        if (data.getIntExtra("swNo", 1) == 2 && sw2 != null) sw = sw2;
                         if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }

                        if (!fName.equals(sw.fileName) ) {
                            sw.fileName = fName;
                            sw.kName = kName;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames = null;
                            mealIndexes = null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                        }
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indx19;
                        else {
                            sw.doldur_yazi(indx19,
                                    true, false, false);
                            sw.sw_invalidate();
                        }
                        break;
                    case 8755:
                        String fName4 = data.getStringExtra("fName");
                        // A page index of -1, the default when "pIndx1" is missing, means nothing
                        // is done for this result.
                        int sayfaIndx4 = data.getIntExtra("pIndx1", -1);
                        int kelimeIndx4 = data.getIntExtra("pIndx2", 0);
                        if (sayfaIndx4 >= 0) {
                            if (!fName4.equals(sw.fileName)) {
                                sw.fileName = fName4;
                                int dosyaNo = fileNoDon(fName4);
                                // The display name comes from the static book table for the
                                // current group, using the index fileNoDon returns for the file.
                                sw.kName = statikler.butunKitaplarK[groupNo][dosyaNo];
                                sw.f_connection_ac();
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                                sw.fihristNames = null;
                                mealIndexes = null;
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.kitapIsaretleriCek();
                                sw.kitapNotlariCek();
                            }
                            sw.boyamalariCek();
                            // The word index defaults to 0, so a highlight is added unless a
                            // negative index is sent explicitly.
                            if (kelimeIndx4 >= 0) {
                                // translucent highlight in the Latin text colour
                                int vurguRenk = sw.latinRGB & 0xffffff;
                                vurguRenk |= 0x32000000;
                                sw.kitapVurgularList.vurguEkle(new Vurgular(indNo, kelimeIndx4, vurguRenk, false, false));
                            }
                            if (sw.screenH == 0) sw.pIndxInner[0] = sayfaIndx4;
                            else {
                                sw.doldur_yazi(sayfaIndx4,
                                        true, false, false);
                                sw.sw_invalidate();
                            }
                        }
                        break;
                    case 20:
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }
                        // Each refresh flag defaults to true, so a result without flags reloads
                        // settings, bookmarks, widgets, notes and highlights.
                        if (data.getBooleanExtra("ayarGeri", true)) {
                            settingsleriAl2();
                            sw.font_init();
                            // The screen is kept on only when the awake level is 1; other levels
                            // never add the flag here.
                            if (awakeLevel == 1) getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            parlaklikAyariYap(brightness, brightnessMode);
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            if (sw2 != null) {
                                sw2.font_init();
                                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            }
                        }
                        if (data.getBooleanExtra("isaretGeri", true)) {
                            sw1.kitapIsaretleriCek();
                            if (sw2 != null) sw2.kitapIsaretleriCek();
                        }
                        if (data.getBooleanExtra("vecizeGeri", true)) {
                            AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
                            int[] vecizeWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                                    VecizeWidget.class));
                            // The quote widget is redrawn only if at least one is placed. The
                            // stack widget is always told that its list data changed.
                            if (vecizeWidgetIds.length > 0) {
                                new VecizeWidget().onUpdate(getApplicationContext(), widgetManager, vecizeWidgetIds);
                            }
                            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                                    StackWidgetProvider.class)), R.id.stack_view);
                        }
                        if (data.getBooleanExtra("notlarGeri", true)) {
                            sw1.kitapNotlariCek();
                            if (sw2 != null) sw2.kitapNotlariCek();
                        }
                        if (data.getBooleanExtra("vurguGeri", true)) {
                            sw1.boyamalariCek();
                            if (sw2 != null) sw2.boyamalariCek();
                        }
                        // The size test uses the current view, but both views are redrawn when it
                        // has a size.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw1.samePage(true);
                            if (sw2 != null) {
                                sw2.samePage(true);
                            }
                        }
                        break;
                    case 1:
                        if (awakeLevel == 1) getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // In type 1 the keep-screen-on flag is set before settings are reloaded,
                        // so it uses the earlier awake level. Brightness is applied last, after
                        // both views have been rebuilt.
                        settingsleriAl2();
                        sw1.font_init();
                        sw1.f_connection_ac();
                        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                        sayfaSetTitle(sw1);
                        if (sw2 != null) {
                            sw2.font_init();
                            sw2.f_connection_ac();
                            sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            sayfaSetTitle(sw2);
                        }
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw1.samePage(true);
                            if (sw2 != null) {
                                sw2.samePage(true);
                            }
                        }
                        parlaklikAyariYap(brightness, brightnessMode);
                        break;
                    case 99:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        String isaretIsmi12 = data.getStringExtra("isaretIsmi");
                        String tarihh12 = data.getStringExtra("tarih");
                        int yeniIndx12 = data.getIntExtra("yeni_indxNo", 0);
                        // The bookmark entry is rebuilt as name@date and split into fields. Index
                        // 5 is the group, 2 must parse as an int, and 3 is read as the start page.
                        String[] ddizi12 = isaretEntrySplit(isaretIsmi12+"@"+tarihh12);
                        String grupAdi12 = ddizi12[5];
                        // indexOf gives -1 for an unknown group, so the group code is 0 in that
                        // case and 1-based otherwise.
                        int grupKod12 = isaretGruplari.indexOf(grupAdi12) + 1;
                        ListViewType lvItem12 = new ListViewType(isaretIsmi12, tarihh12, ddizi12[1], ddizi12[3],
                                ddizi12[0], ddizi12[4], ddizi12[5],
                                grupKod12, Integer.parseInt(ddizi12[2]),ddizi12[6] );
                        String kitapAdi12 = lvItem12.isaretIsmi+"@"+lvItem12.tarih;
                        String isaretName12 = kitapIsaretiniDegistir2(kitapAdi12, yeniIndx12, lvItem12.grupAdi, lvItem12.isaretNickName);
                        int sIndx12, eIndx12, aralik12=0;
                        sIndx12 = Integer.parseInt(lvItem12.shNo);
                        String[] ddizi122 = isaretEntrySplit(isaretName12);
                        eIndx12 = Integer.parseInt(ddizi122[3]);
                        // A range is passed only for a bookmark in the open file with a positive
                        // start before its new end. For example, start 40 and end 55 give a range
                        // of 15; otherwise it is 0.
                        if (lvItem12.fileName.equals(sw.fileName)) if (sIndx12 > 0 && eIndx12 > sIndx12) aralik12 = eIndx12 - sIndx12;
                        // The calling bookmark name is cleared before the undo popup, so it does
                        // not refer to the changed entry.
                        sw.cagiranIsaretName = null;
                        geriAlPopup(2, lvItem12,0, lvItem12.isaretIsmi, aralik12, isaretName12);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
