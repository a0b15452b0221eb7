package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, 
        SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, 
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    SampleView sw;
    SampleView sw1,sw2;

    ToggleButton multiSayfaTogButton;
    ImageButton imb_cokluEkranAyar;
    TabLayout cokluKitapTabLayout;

    PBilgiClass pBilgi;
    public boolean shortcutFinishKontrol;
    ContentResolver cResolver;
    Window window;
    String programAdi;
    QMenuClass qMenuClass;
    PopupWindow secimPopupWindow;
    NamazVakitlerClass namazVakitlerClass;
    SharedPreferences mOkumaSettings;
    private SlidingUpPanelLayout mLayout;
    DersNotData dersNotClass;
    PopupWindow kitapNotPopup;
    PopupWindow playMenuPopup;
    private SayacClass sayacClass;
    private BroadcastReceiver receiver;
    private BroadcastReceiver ttsReceiver;

    Handler saatHandler;
    TextView titleSaat;
    final Runnable rnSaat;

    PopupWindow ttsPlayMenuPopup;
    static boolean gunduzModu = true;
    PopupWindow kaydirmaPopupWindow;
    int kaydirmaZaman, kaydirmaPixel;
    Locale locale;

    boolean seslendirmeSecimVar;
    boolean dipNotGizle;

    final Runnable rn_ilkAnimasyon;
    final Runnable rn_action;

    final Runnable hideUIRunnable;

    final Runnable showUIRunnable;

    Handler handler3 = new Handler();
    Handler handler2;
    final Runnable rn2;

    Handler handler;
    Runnable rn_kaydirPopupDismiss;
    List<SayfaGecisClass> sayfaGecisList;
    sonBasariliKitapType sonBasariliKitap;
    TeferruatKelimeYerlerAdvanced mKelimeResult;
    boolean isActive;

    void ekranSettingsleriniKaydet() {
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putString("Filename", sonBasariliKitap.sonBasFileName);
        editor.putString("kName", sonBasariliKitap.sonBaskName);
        editor.putInt("p_indx", sonBasariliKitap.sonBasIndx);
        editor.putInt("kaydirZaman", kaydirmaZaman);
        editor.putInt("kaydirPixel", kaydirmaPixel);
        editor.putBoolean("gunduzModu", gunduzModu);
        editor.putBoolean("tamEkran", tamEkran);
        editor.putBoolean("tefekkurModu", tefekkurModu);
        editor.putBoolean("hasiyeGizle", hasiyeGizle);
        editor.putBoolean("tefekkurVirgulVar",tefekkurVirgulVar);
        editor.putBoolean("tefekkurNoktaVirgulVar", tefekkurNoktaliVirgulVar);
        editor.putBoolean("tefekkurIkinoktaVar",tefekkurIkiNoktaVar);
        editor.putBoolean("tefekkurVeVar",tefekkurVeVar);
        editor.apply();
    }

    @Override
    protected void onPause() {

        // Keep-screen-on is cleared and brightness is reset before the popups are dismissed, so
        // the screen returns to normal whatever happens afterwards.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isActive = false;
        parlaklikAyariYap(120, 1);

        if (secimPopupWindow != null) {
            secimPopupWindow.dismiss();
            secimPopupWindow = null;
        }
        if (kaydirmaPopupWindow != null) {
            kaydirmaPopupWindow.dismiss();
        }

        sw1.qLugatClass.dismissPopup();
        if (sw2 != null) sw2.qLugatClass.dismissPopup();

        if (playMenuPopup != null) {
            playMenuPopup.dismiss();
        }
        if (ttsPlayMenuPopup != null) {
            ttsPlayMenuPopup.dismiss();
        }
        if (sw1.vurguRenkSecPopupWindow != null) {
            sw1.vurguRenkSecPopupWindow.dismiss();
        }
        if (sw2 != null && sw2.vurguRenkSecPopupWindow != null) {
            sw2.vurguRenkSecPopupWindow.dismiss();
        }

        if (dersNotClass != null && dersNotClass.dersNotPopup != null) {
            dersNotClass.dersNotPopup.dismiss();
        }
        if (kitapNotPopup != null) {
            kitapNotPopup.dismiss();
        }
        if (sayacClass != null && sayacClass.sayacPopup != null) {
            sayacClass.sayacPopup.dismiss();
        }

        // The quick menu order is persisted before the activity loses focus.
        if (qMenuClass != null) qMenuClass.actionArrayiKaydet();

        mKelimeResult = null;
        super.onPause();

        handler3.removeCallbacks(rn_ilkAnimasyon);
        handler3.removeCallbacks(rn_action);
        handler3.removeCallbacks(hideUIRunnable);
        handler3.removeCallbacks(showUIRunnable);
        handler2.removeCallbacks(rn2);

        sw1.doubleHandler.removeCallbacks(sw1.rnDoubleTouch);
        sw1.kaydirmaSuruyor = false;
        handler.removeCallbacks(sw1.rn);
        handler.removeCallbacks(rn_kaydirPopupDismiss);
        // Passing null removes every pending callback and message on that handler.
        if (mLayout.handler != null) mLayout.handler.removeCallbacks(null);

        if (saatHandler != null) saatHandler.removeCallbacks(rnSaat);

        if (sw1.isCurling) {
            handler3.removeCallbacks(sw1.rn4);
        }
        if (sw1.elleSayfaKaydirildi) {
            handler3.removeCallbacks(sw1.rn3);
        }
        if (sw2 != null) {
            sw2.doubleHandler.removeCallbacks(sw2.rnDoubleTouch);
            sw2.kaydirmaSuruyor = false;
            handler.removeCallbacks(sw2.rn);
            if (sw2.isCurling) {
                handler3.removeCallbacks(sw2.rn4);
            }
            if (sw2.elleSayfaKaydirildi) {
                handler3.removeCallbacks(sw2.rn3);
            }
            sw2.acikKitabiKaydet();
            sw2.sayfaGecisListesiGuncelle();
        }

        // Saving always works from the first view, whichever view was active.
        sw = sw1;
        // Program bookkeeping runs only when a page is laid out; with no lines there is nothing to
        // save and the saved book position is left as it was.
        if (sw1.lines2 != null && sw1.lines2.getSize() > 0) {

            sw1.acikKitabiKaydet();
            ekranSettingsleriniKaydet();
            if (programAdi != null) {
                int PROGRAM_SON_INDX = -1;
                for (int i = 0; i < sw1.lines2.lines.size(); i++) {
                    if (sw1.lines2.getMadde(i).programSonIsaretVar) {
                        PROGRAM_SON_INDX = i;
                        break;
                    }
                }
                int programBasIndx;
                if (PROGRAM_SON_INDX >= 0) {
                    // If the line right after the end mark is a separator row, the program resumes
                    // from that separator rather than from the marked line, so the next session
                    // starts at the divider.
                    if (PROGRAM_SON_INDX < sw1.lines2.lines.size() - 1 &&
                            (sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).lineTextStr.contains("* * *") || sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).lineTextStr.contains("\uc860 \uc860 \uc860"))) {
                        programBasIndx = sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).satirBasIndx;
                    } else {
                        programBasIndx = sw1.lines2.getMadde(PROGRAM_SON_INDX).satirBasIndx;
                    }
                } else {
                    // With no end mark, the program span starts at the first line on screen.
                    programBasIndx = sw1.lines2.getMadde(0).satirBasIndx;
                }
                // sayfayiBul must return a numeric string here; anything else makes parseInt throw
                // and aborts the rest of onPause.
                int pNo = Integer.parseInt(sayfayiBul(sw1.buff, programBasIndx));
                // One past the last visible character; the page number is looked up one byte
                // further on.
                int sonBasIndx = sw1.lines2.getSonMadde().satirSonIndx + 1;
                int sonPno = Integer.parseInt(sayfayiBul(sw1.buff, sonBasIndx + 1));
                int sayfaSonInd = sonBasIndx + 1;
                // Clamp so the backward scan never starts past the buffer end, e.g. a length of
                // 500 with an index of 510 starts the scan at 499.
                if (sayfaSonInd >= sw1.buff.length) {
                    sayfaSonInd = sw1.buff.length - 1;
                }
                int ayetSayisi = 0;
                if (sayfaSonInd >= 0 && sayfaSonInd < sw1.buff.length) {
                    int count = sayfaSonInd;
                    // Walks backwards from the page end to the previous '#' marker, counting verse
                    // ends: line breaks for ordinary books, the marker byte for files whose name
                    // starts with "kuran". If no '#' lies before the start, the count check stops
                    // the scan at index -1.
                    while (sw1.buff[count] != '#') {
                        if (!sw1.fileName.startsWith("kuran") && enterMi(sw1.buff[count])) {
                            ayetSayisi += 1;
                        }
                        if (sw1.fileName.startsWith("kuran") && sw1.buff[count] == (byte) '\u00bc') {
                            ayetSayisi += 1;
                        }
                        count -= 1;
                        if (count < 0 || count >= sw1.buff.length)
                            break;
                    }
                }
                pBilgi.programiGuncelle(pNo, programBasIndx, sonPno, sonBasIndx, ayetSayisi);
                // True when the last visible line reaches the end of the buffer, so the reading is
                // treated as finished.
                boolean son = (sw1.lines2.getSonMadde().satirSonIndx + 1 >= sw1.buff.length);
                pBilgi.okumaBittiTamamla(son);
                // The program widget's list is refreshed only after the reading is marked as read.
                if (pBilgi._okundu) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getBaseContext(), ProgramVecizeWidget.class));
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_program_widget);
                }
            } else {
                // Without a program, the open page goes back into the tab list before the list is
                // written out.
                sw1.sayfaGecisListesiGuncelle();
            }
            gecisListKaydet();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Bitmaps are recycled here and rebuilt later, which keeps large page images from staying
        // in memory while the activity is paused.
        if (sw1.bm != null) {
            sw1.bm.recycle();
            sw1.bm = null;
        }
        if (sw1.bmDrawable != null) {
            sw1.bmDrawable = null;
        }

        if (sw2 != null) {
            if (sw2.bm != null) {
                sw2.bm.recycle();
                sw2.bm = null;
            }
            if (sw2.bmDrawable != null) {
                sw2.bmDrawable = null;
            }
        }
        Runtime.getRuntime().gc();

        // Shortcut launches close on pause unless playback is still going, so a shortcut does not
        // leave a reader behind it. The check sits before the receiver is unregistered, and a
        // second TTS-only check follows it.
        if ((!ForegroundService.IS_SERVICE_RUNNING || (!ForegroundService.IS_MEDIA_PLAYING || (!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING)))
                && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
            finish();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if ((!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
            finish();
        }
        if (ttsReceiver != null) {
            unregisterReceiver(ttsReceiver);
            ttsReceiver = null;
        }
    }

    /**
     * Reads the tab list from keys "0", "1", … until the first missing or empty key, so a gap cuts
     * off everything after it. Each entry has the form "pIndx___kName___fName".
     */
    void gecisListeAc() {

        sayfaGecisList = new ArrayList<>();
        String gecisListStr;
        String[] gecisListItemStr;
        SharedPreferences sharedPreferences = getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE);
        int i = 1;
        gecisListStr = sharedPreferences.getString("0", "");
        while (gecisListStr != null && !gecisListStr.equals("")) {
            gecisListItemStr = gecisListStr.split("___");
            sayfaGecisList.add(new SayfaGecisClass(Integer.parseInt(gecisListItemStr[0]), gecisListItemStr[1], gecisListItemStr[2]));
            gecisListStr = sharedPreferences.getString("" + i, "");
            i++;
        }
        // A single tab is not treated as a multi-tab state, so it is dropped.
        if (sayfaGecisList.size() == 1) {
            sayfaGecisList.clear();
        }
        // In program mode, or when the list is empty, no tab is matched to the current page.
        if (programAdi != null || sayfaGecisList.isEmpty()) return;
        for (int i2 = 0; i2 < sayfaGecisList.size(); i2++) {
            if (sw.fileName.equals(sayfaGecisList.get(i2).fName) &&
                    sw.pIndxInner[0] == sayfaGecisList.get(i2).pIndx) {
                sw.sayfaGecisListeSiraNo = i2;
                return;
            }
        }
    }

    void gecisListSiralamaSonrasiTabGuncelleme() {

        cokluKitapTabLayout.removeAllTabs();
        cokluKitapTabLayout.clearOnTabSelectedListeners();
        cokluEkranButtonDuzenleInner();
        imb_cokluEkranAyar = findViewById(R.id.imb_cokluEkranAyar);
        imb_cokluEkranAyar.setOnClickListener(this);
        Toast.makeText(this, getString(R.string.tab_siralamasi_degisti), Toast.LENGTH_SHORT).show();

    }


    /**
     * The stored keys are cleared first, so a shorter list leaves no stale trailing entries for
     * gecisListeAc to read back.
     */
    void gecisListKaydet() {
        SharedPreferences.Editor editor = getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        String s;
        if (sayfaGecisList.size() > 1) {
            int i = 0;
            for( SayfaGecisClass sgc: sayfaGecisList){
                // Program tabs are skipped, and the numbering stays contiguous because i only
                // advances for saved entries.
                if(sgc.programSekmesiMi) continue;
                s = String.format(locale, "%d___%s___%s", sgc.pIndx, sgc.kName, sgc.fName);
                editor.putString(String.format(locale, "%d", i), s);
                i++;
            }
            editor.apply();
        } else if (sayfaGecisList.size() == 1) {
            sayfaGecisList.remove(0);
        }
        multiButtonTextGuncelle();
    }

    void multiButtonTextGuncelle() {
        if (sayfaGecisList.isEmpty()) {
            multiSayfaTogButton.setTextOn(String.format("+"));
            multiSayfaTogButton.setTextOff(String.format("+"));
            multiSayfaTogButton.setText(String.format("+"));
        } else {
            multiSayfaTogButton.setTextOn(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
            multiSayfaTogButton.setTextOff(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
            multiSayfaTogButton.setText(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
        }

        int pos;
        // The tab-order button is shown only when there are at least two tabs to reorder.
        pos = sayfaGecisList.size() > 1 ? View.VISIBLE : View.GONE;
        imb_cokluEkranAyar.setVisibility(pos);
    }


    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;
        shortcutFinishKontrol = true;
        dipNotGizle = true;

        cResolver = getContentResolver();
        window = getWindow();

        parlaklikAyariYap(brightness, brightnessMode);

        if (awakeLevel == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fonts may have been released while paused, so they are loaded again before drawing.
        if (sw1.arapca == null || sw1.times == null) {
            sw1.font_init();
            if (sw2 != null) sw2.font_init();
        }

        if (titleSaat != null) {
            if (saatVar) {
                saatHandler = new Handler();
                saatHandler.post(rnSaat);
            } else {
                titleSaat.setText("");
            }
        }

        // The page is laid out again only once the view has a measured height.
        if ((sw.lines2 == null || sw.lines2.getSize() == 0) && sw.screenH > 0) {
            sw.linesDoldur();
            sw.sw_invalidate();
        }

        geceModu();

        final TextView textView = findViewById(R.id.textViewCustomTitleBirinciCizgi);
        if (saatVar) {
            findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.VISIBLE);
            if (textView != null) textView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.GONE);
            if (textView != null) textView.setVisibility(View.GONE);
        }

        boolean canUseBroadcastReceiver = true;

        // While audio for another book is playing, that service is stopped; for the same book the
        // receiver is re-registered and the service is asked to broadcast its state again.
        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {//sesli kitap calisiyorsa
            canUseBroadcastReceiver = false;
            if (ForegroundService.PLAYING_FILE_NAME.equals(sw.fileName)) {
                receiverKaydet();
                Intent intent = new Intent(this, ForegroundService.class);
                intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.broadcastver");
                startForegroundServiceCompat(intent);
            } else {
                servisiBitir();
            }
        }
        // Audio is not playing, so a leftover narration selection is stopped.
        if (canUseBroadcastReceiver && seslendirmeSecimVar) {
            servisiBitirInner();
        }

        boolean ttsCanUseBroadcastReceiver = true;
        if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
            ttsCanUseBroadcastReceiver = false;
            if (TtsForegroundService.PLAYING_KITAP_FNAME.equals(sw.fileName)) {
                ttsReceiverKaydet();
                Intent intent = new Intent(this, TtsForegroundService.class);
                intent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver");
                startForegroundServiceCompat(intent);
            } else {
                ttsServisiBitir();
            }
        }

        //En son seslendirilen yer bu sayfada degilse oraya git.
        if ((canUseBroadcastReceiver || ttsCanUseBroadcastReceiver) && sw.lines2 != null && sw.lines2.getSize() > 0) {
            SharedPreferences preferences = getSharedPreferences("SeslendirmeCheck", Context.MODE_PRIVATE);
            String fileName = preferences.getString("seslendirme_filename", "");
            if (sw.fileName.equals(fileName)) {
                long lng = preferences.getLong("seslendirme_check_ind", -1);
                // Jump only when the saved narration position lies outside the visible range, then
                // clear it so the jump happens once.
                if (lng >= 0 && (lng < sw.lines2.getMadde(0).satirBasIndx || lng > sw.lines2.getSonMadde().satirSonIndx)) {
                    sw.doldur_yazi((int) lng, true, false, false);
                    sw.sw_invalidate();
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.kitap_yeri_en_son_seslendirmeye), Toast.LENGTH_SHORT).show();
                }
                preferences.edit().clear().apply();
            }
        }

        // The menu is rebuilt on each resume so it picks up current settings.
        qMenuClass = new QMenuClass();
        qMenuClass.sliderMenuSettings();

        if (dersNotClass != null) {
            dersNotClass.dersNotPopupGoster();
            dersNotClass.dersNotPopupDaralt(false);
        }
    }

    void saatGuncelle() {
        Calendar cal = Calendar.getInstance();
        titleSaat.setText(String.format("%s:%s", sifirEkle(cal.get(Calendar.HOUR_OF_DAY)), sifirEkle(cal.get(Calendar.MINUTE))));//Zaman saati belirle

        namazVakitlerClass.guncelle(cal);
    }

    void geriBasildiInner() {
        Intent intent = new Intent();
        intent.putExtra("actType", 1);
        intent.putExtra("fName", sw.fileName);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("prgName", programAdi);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * && binds tighter than ||, so this reads (awakeLevel 2 and scrolling) or awakeLevel 1.
     */
    void geriBasildi() {
        if (awakeLevel == 2 && sw.kaydirmaSuruyor || awakeLevel == 1)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // At most one playback service is stopped, and the audio service is checked first.
        if (ForegroundService.IS_SERVICE_RUNNING)
            servisiBitir();
        else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING)
            ttsServisiBitir();

        if (sw.cagiranIsaretName != null) {
            String[] isaretArr = isaretEntrySplit(sw.cagiranIsaretName);
            if (isaretArr != null) {
                // Field 2 of the marker entry is its stored buffer index and must be numeric.
                int pInd = Integer.parseInt(isaretArr[2]);
                int ind = sw.lines2.getMadde(0).satirBasIndx;
                // The user is asked about moving the marker only when reading went more than 100
                // characters past it; the activity finishes after either answer.
                if (ind - pInd > 100) {
                    String cIsaretStr = sw.sayfayiBulInner();
                    String fihrist = sw.fihristAl();
                    String yeni = isaretArr[6].equals("") ? getString(R.string.isaretin_yeri_degissin_mi) :
                            isaretArr[6] + getString(R.string.isaretinin_yeri_degissin_mi);
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(this);
                    builder.setTitle(R.string.kitap_isaret_degisikligi).setMessage(yeni).
                            setPositiveButton(R.string.evet, (dialog, id) -> {
                        kitapIsaretiniDegistir3(sw.cagiranIsaretName, ind, cIsaretStr, fihrist, isaretArr);
                        // The result tells the caller the file, book and program that were open,
                        // with actType 1.
                        geriBasildiInner();
                    }).setNegativeButton(R.string.hayir, (dialog, id) -> geriBasildiInner());
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {
                    geriBasildiInner();
                }
            } else {
                geriBasildiInner();
            }
        } else {
            geriBasildiInner();
        }

    }

}
