package com.ralvinor.okumaarabic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaarabic.alerts.AlertDosyaKlasorSecDialog;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    boolean landsNavBarSagda;
    int programBugunBasIndx;
    int programBugunSonIndx;
    boolean seslendirmeSecimVar;
    public boolean shortcutFinishKontrol;

    DersNotData dersNotClass;

    AlertDosyaKlasorSecDialog alertDosyaSecDialog;


    SampleView sw;
    int sayfaModu;

    Locale locale;
    int noOfOpenedWindow = 1;
    boolean playRepeatVar;
    TextView titleKitapSayfa;
    TextView titleKitapFihrist;

    int calanSwNo;
    int latAramaType;
    int latAramaTypeDepo;

    static boolean gunduzModu = true;
    private boolean kAramaWidgetCagirdi;

    SampleView sw1;
    SampleView sw2;


    HorizontalScrollView kitapTitleScrollView;
    LinearLayout ll_actionBarNormaParca;
    LinearLayout ll_hScrollBarsContainer2;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar;

    SeslendirmeTakipClassNew takipClassNew;


    QMenuClass qMenuClass;

    PBilgiClass pBilgi;
    String programAdi;
    String dersNotuMetin;

    SharedPreferences kitapIsaretler;
    SharedPreferences mOkumaSettings;

    private BroadcastReceiver receiver;

    int INPUT_REQUEST;

    // registers the receiver for the broadcasts sent by the reading service
    void receiverKaydet() {
        // The setup is posted to the main looper instead of run inline. seslendirmeSecimVar
        // therefore takes the value sesTakipBoya holds when the post runs, not when this method is
        // called.
        Handler h = new Handler();
        h.post(() -> {
            seslendirmeSecimVar = sesTakipBoya;
            IntentFilter filter = new IntentFilter("com.ralvinor.okumaarabic.service.receiver");
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (takipClassNew != null) {
                        // A broadcast without a "tip" extra leaves tip null, and the equals calls
                        // below would throw. Every sender must set it.
                        String tip = intent.getStringExtra("tip");

                        takipClassNew.takipEt(context, intent, tip);
                        // Every broadcast goes to takipEt first. The "basindex" and "sonindex"
                        // types only update tracking and never reach seslendirmeUygula.
                        if (!tip.equals("basindex") && !tip.equals("sonindex")) {
                            takipClassNew.seslendirmeUygula(context, intent, tip);
                        }
                        if (tip.equals("son") || tip.equals("bolum_all")) {
                            int ihtiyacilah = intent.getIntExtra("ihtiyacilah", 0);
                            String action = intent.getStringExtra("act");
                            // This unregisters the receiver and sets takipClassNew to null. Later
                            // broadcasts then fail the null check above, and the code below relies
                            // only on the intent extras and the views.
                            servisiBitirInner();
                            if (tip.equals("son")) {
                                MainActivity.maGunduzGeceAyarla();
                                // ihtiyacilah selects which toast is shown. It defaults to 0 when
                                // the extra is absent, and the 0 case also reads "act", so the
                                // sender must supply "act" in that case. Only 0 and 1 scroll the
                                // title back. 2 and 3 only show a toast, and any other value shows
                                // nothing.
                                if (ihtiyacilah == 0) {
                                    if (action.equals("tekrar")) {
                                        Toast.makeText(context, R.string.toast6, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, R.string.toast5, Toast.LENGTH_LONG).show();
                                    }
                                    KitapActivityCommon.sesBittiyscrollUygula(sw, kitapTitleScrollView);
                                } else if (ihtiyacilah == 1) {
                                    Toast.makeText(context, R.string.toast4, Toast.LENGTH_LONG).show();
                                    KitapActivityCommon.sesBittiyscrollUygula(sw, kitapTitleScrollView);
                                } else if (ihtiyacilah == 2) {
                                    Toast.makeText(context, R.string.toast3, Toast.LENGTH_LONG).show();

                                } else if (ihtiyacilah == 3) {
                                    Toast.makeText(context, R.string.toast7, Toast.LENGTH_LONG).show();
                                }
                                // Which views get redrawn depends on sesTakipBoya, the swNo of sw,
                                // and sayfaModu. sayfaModu 123 or 173 redraws both panes. The
                                // reset inside servisiBitirInner has already set sayfaModu to 0
                                // and rebuilt the CumleSec objects, so this repaint shows the
                                // cleared state. When sesTakipBoya is false, sw2 must be non-null
                                // here.
                                if (sesTakipBoya) {
                                    if (sw.swNo == 1) {
                                        if (sayfaModu == 123 || sayfaModu == 173) {
                                            sw1.samePage(false);
                                            sw2.samePage(false);
                                        } else {
                                            sw1.samePage(false);
                                        }
                                    } else {
                                        sw1.samePage(false);
                                    }
                                } else {
                                    sw2.samePage(false);
                                }

                            }
                            if (tip.equals("bolum_all")) {
                                int kitapSirasi = intent.getIntExtra("kitap_sirasi", 0);
                                int bolumSirasi = intent.getIntExtra("bolum_sirasi", 0);
                                cumleSec = new CumleSec();
                                String fName = intent.getStringExtra("fName");
                                // This local deliberately shadows the field sw, so section-change
                                // handling always works on the first pane, whatever pane is
                                // active.
                                SampleView sw = sw1;
                                // When the finished file equals the shown one, the end-of-playback
                                // toast and list refill are skipped; only the section reload below
                                // runs.
                                if (!sw.fileName.equals(fName)) { //iki bölüm arasındaki bitiş hariç
                                    // "act" must be present for bolum_all as well, or this equals
                                    // call throws.
                                    if (action.equals("tekrar")) {
                                        Toast.makeText(context, R.string.toast6, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, R.string.toast5, Toast.LENGTH_LONG).show();
                                    }
                                    KitapActivityCommon.sesBittiyscrollUygula(sw, kitapTitleScrollView);
                                    sw.kitaplarFillLists();
                                }
                                // This is always true inside this branch. Clearing programAdi
                                // drops any program-tracking state before the new section loads.
                                if (tip.equals("bolum_all")) {
                                    programAdi = null;
                                    String kName = intent.getStringExtra("kName");
                                    sw.kName = sw.titleBaslik = kName;
                                    sw.fileName = fName;


                                    sayfaSetTitle(sw);
                                    // The title is set before the buffer is read. sayfaSetTitle
                                    // therefore reads the page and index state from before the
                                    // load.
                                    sw.bufferFileOku(kitapSirasi, bolumSirasi, false, true);
                                }
                                // The page and index ids are looked up only when the index tab has
                                // entries. With an empty index, the old fihristSafhaId and
                                // fihristIdForTab are left as they were.
                                if (!sw.fihristTab.adaptor.isEmpty()) {
                                    sw.fihristSafhaId = sw.sayfayiBulInner();
                                    sw.fihristIdForTab = sw.fihrist_id_bul();
                                }
                            }
                        }
                    }

                }
            };

            // Registration runs inside the posted block, so the receiver exists only after the
            // main thread gets to it. Until then, servisiBitirInner finds receiver null and
            // unregisters nothing. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
            // app, and ContextCompat supplies the flag on platform levels that predate it.
            ContextCompat.registerReceiver(KitapSayfaActivityNew.this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        });
    }

    /**
     * This resets all playback state held by the activity. Calling it more than once is harmless:
     * the receiver is unregistered only while it is non-null. sw1 must be non-null, and sw2 is
     * optional.
     */
    void servisiBitirInner(){
        if (receiver != null) {
            // The field is nulled right after unregistering. A second unregister would throw
            // IllegalArgumentException.
            unregisterReceiver(receiver); //servis bittiğinde bu da bitecek.
            receiver = null;
        }
        sayfaModu = 0;
        calanSwNo = -1;
        seslendirmeSecimVar = false;

        sw1.cumleSec = new CumleSec();
        sw1.samePage(false);


        playRepeatVar = false;

        if (sw2!=null) {
            sw2.cumleSec = new CumleSec();
            sw2.samePage(false);
        }

        if (takipClassNew!=null) {
            takipClassNew=null;
        }
    }

    /**
     * The static running flag is cleared before the stop intent is sent, so anything that checks
     * it sees the service as stopped at once. The stop travels as an intent with the
     * stopforeground action. This does not call stopService.
     */
    void servisiBitir() {
        Intent stopIntent = new Intent(this, ForegroundService.class);
        stopIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.stopforeground");
        ForegroundService.IS_SERVICE_RUNNING=false;
        startForegroundServiceCompat(stopIntent);
        servisiBitirInner();
    }



    void sayfaSetTitle(SampleView sw) {
        String suAnkiPsyIndx = sw.sayfayiBulInner();
        String fihristAdi = sw.fihristAl();
        // psyIndx is passed with its " - " separator already attached. The "%s%s%s" formats join
        // it directly to the book name, so "Kitab" and page 12 give "Kitab - 12".
        sayfaSetTitle(sw, sw.kName, " - " + suAnkiPsyIndx, fihristAdi);
    }

    /**
     * With one window, the action-bar title and the frame 1 strip are both updated. With two
     * windows, only the strip of the pane matching swNo is updated, and the action bar is left
     * alone.
     */
    void sayfaSetTitle(SampleView swNew, String gelenKName, String psyIndx, String fihristAdi) {
        if (noOfOpenedWindow == 1) {
            sayfaSetTitleOld(swNew, gelenKName, psyIndx, fihristAdi);
            TextView tv_frame1ShStr=findViewById(R.id.tv_frame1ShStr);
            tv_frame1ShStr.setText(String.format(locale,"%s%s%s", gelenKName, "", psyIndx));
            TextView tv_frame1FihristStr=findViewById(R.id.tv_frame1FihristStr);
            tv_frame1FihristStr.setText(fihristAdi);
        } else {
            if (swNew.swNo == 1) {
                TextView tv_frame1ShStr=findViewById(R.id.tv_frame1ShStr);
                tv_frame1ShStr.setText(String.format(locale,"%s%s%s", gelenKName, "", psyIndx));
                TextView tv_frame1FihristStr=findViewById(R.id.tv_frame1FihristStr);
                tv_frame1FihristStr.setText(fihristAdi);
            } else {
                TextView tv_frame2ShStr=findViewById(R.id.tv_frame2ShStr);
                tv_frame2ShStr.setText(String.format(locale,"%s%s%s", gelenKName, "", psyIndx));
                TextView tv_frame2FihristStr=findViewById(R.id.tv_frame2FihristStr);
                tv_frame2FihristStr.setText(fihristAdi);
            }
        }

    }


    void sayfaSetTitleOld(SampleView sw) {
        String suAnkiPsyIndx = sw.sayfayiBulInner();
        String fihristAdi = sw.fihristAl();
        sayfaSetTitleOld(sw, sw.kName, " - " + suAnkiPsyIndx, fihristAdi);
    }

    void sayfaSetTitleOld(SampleView swNew, String gelenKName, String psyIndx, String fihristAdi) {
        // sonSayfaBul and fihristAl may move pIndxInner[0]. The value is saved here so it can be
        // put back after the title is built.
        int psyIndxS = swNew.pIndxInner[0];

        String kName2;
        if (gelenKName.equals("")) {
            kName2 = "";
            titleKitapSayfa.setText(kName2);
            titleKitapFihrist.setText(kName2);
        }else
        {
            if (titleKitapFihrist == null) {
                // The index name goes into the main title only when there is no separate index
                // view. Otherwise it gets its own TextView.
                kName2 = String.format("%s%s%s/%s %s", gelenKName, "", psyIndx, swNew.sonSayfaBul(), fihristAdi);
            } else {
                kName2 = String.format("%s%s%s/%s", gelenKName, "", psyIndx, swNew.sonSayfaBul());
                if (fihristAdi != null && !fihristAdi.equals("")) {
                    titleKitapFihrist.setText(fihristAdi);
                } else {
                    titleKitapFihrist.setText("");
                }
            }
            float kSayfaNameWidth = titleKitapSayfa.getPaint().measureText(kName2);

            // The text is measured with the title's own Paint. If it is wider than the action-bar
            // section, the book name is shortened and the title rebuilt. The width is 0 before
            // layout, so any non-empty title counts as too wide at that point and gets shortened.
            if (kSayfaNameWidth > ll_actionBarNormaParca.getWidth()) {
                String kitAp2 = statikler.kitapNameKisalt(gelenKName);
                if (titleKitapFihrist == null) {
                    kName2 = String.format("%s%s%s/%s %s", kitAp2, "", psyIndx, swNew.sonSayfaBul(), fihristAdi);
                } else {
                    kName2 = String.format("%s%s%s/%s", kitAp2, "", psyIndx, swNew.sonSayfaBul());

                }
            }
            titleKitapSayfa.setText(kName2);
        }
        // restore the page index read at the start
        swNew.pIndxInner[0] = psyIndxS;
        // Arabic-format books are aligned to the END edge, all others to START. The delayed scroll
        // below uses the same test, so the start of the text stays in view.
        if (kitapArabiFormatta(swNew.fileName)) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.END;
            ll_hScrollBarsContainer2.setLayoutParams(flp);
            titleKitapSayfa.setLayoutParams(llp);
            // On this path titleKitapFihrist must be non-null, even though the branch above allows
            // it to be null.
            titleKitapFihrist.setLayoutParams(llp);
        } else {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.START;
            ll_hScrollBarsContainer2.setLayoutParams(flp);
            titleKitapSayfa.setLayoutParams(llp);
            titleKitapFihrist.setLayoutParams(llp);

        }

        // The scroll is delayed by 100 ms so it runs after the new text and layout params have
        // been laid out. Scrolling now would use stale widths.
        kitapTitleScrollView.postDelayed(() -> kitapTitleScrollView.fullScroll(kitapArabiFormatta(swNew.fileName) ? View.FOCUS_RIGHT : View.FOCUS_LEFT), 100);
    }

    void aramaEkraniniAc(String aranacakKelime,boolean teferruataGit, int aramaLatinArapOsm, boolean tamKelime) {
        // Only a detail search keeps the previous search results. A new search clears them first.
        if (!teferruataGit) KulliAramaVars.kulliSonuclari = null;
        sw.eskiFileName = sw.fileName;
        sw.eskiKName = sw.kName;
        // When the search widget opened this activity, no new search screen is shown. The current
        // result positions go back to the caller, and this activity finishes.
        if (kAramaWidgetCagirdi) {
            Intent resultData = new Intent();
            resultData.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
            resultData.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
            setResult(RESULT_OK, resultData);
            finish();
        } else {
            if (aramaLatinArapOsm == 0) {
                latinAramaEkraniniAc(aranacakKelime, teferruataGit, tamKelime);
            } else {
                arabiAramaEkraniniAc( aranacakKelime, teferruataGit, aramaLatinArapOsm);
            }
        }
    }



    void latinAramaEkraniniAc( String aranacakKelime,boolean teferruataGit, boolean tamKelime){
            Intent intent = new Intent(this, KulliAramaTabbedActivity.class);
            intent.putExtra("kesmeChecked", KulliAramaVars.kesmeChecked1);
            intent.putExtra("takkeChecked", KulliAramaVars.takkeChecked1);
            intent.putExtra("sertSessizChecked", KulliAramaVars.sertSessizChecked1);
            intent.putExtra("benzerHarfChecked", KulliAramaVars.benzerHarfChecked1);
            if (tamKelime) {
                intent.putExtra("tamKelimeChecked", true);
            } else {
                intent.putExtra("tamKelimeChecked", false);
            }
            intent.putExtra("aramaKelime", aranacakKelime);
            intent.putExtra("aramaTypeOzel", latAramaType);
            intent.putExtra("aramaTypeDepo", latAramaTypeDepo);
            intent.putExtra("kulliMi", false);
            intent.putExtra("teferruataGit", teferruataGit);

            intent.putExtra("aramaLatinArapOsm", 0);
            intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
            intent.putExtra("kitaptaAramaVar", true);
            intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
            intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
            intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
            // fileName must contain a '.', because indexOf returning -1 would make substring
            // throw. "kitap.txt" is sent as "kitap".
            intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
            intent.putExtra("kName", sw.kName);
            // This overrides the kitaptaAramaVar value set above. Intent keeps the last put, so
            // the extra ends up true only for books not in Arabic format.
            intent.putExtra("kitaptaAramaVar", !kitapArabiFormatta(sw.fileName));
            intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
            intent.putExtra("swNo", sw.swNo);
            intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());

            SharedPreferences kulliKontrol = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE);
            SharedPreferences.Editor editor = kulliKontrol.edit();
            // The flag in the OkumaKulliKontrol preferences records that a search was opened from
            // a book. The Arabic-script search uses a separate key.
            editor.putBoolean("OkumaKulliKontrolVar", true);
            editor.apply();

            // Starting a child screen clears shortcutFinishKontrol before leaving. Every method
            // here that opens another activity does the same.
            shortcutFinishKontrol=false;

            startActivityForResult(intent, INPUT_REQUEST);
    }

    void arabiAramaEkraniniAc(String aranacakKelime,boolean teferruataGit, int aramaLatinArapOsm){
        Intent intent = new Intent(this, KulliAramaTabbedActivity.class);
        intent.putExtra("boslukChecked", KulliAramaVars.boslukChecked1);
        intent.putExtra("kelimeBasChecked", KulliAramaVars.kelimeBasChecked1);
        intent.putExtra("aramaKelime", aranacakKelime);
        intent.putExtra("kulliMi", false);
        intent.putExtra("teferruataGit", teferruataGit);

        intent.putExtra("aramaLatinArapOsm", aramaLatinArapOsm);
        intent.putExtra("kulliSonuclari", KulliAramaVars.kulliSonuclari);
        intent.putExtra("kulliKitapSira", KulliAramaVars.kulliKitapSira);
        intent.putExtra("kulliTeferruatSira", KulliAramaVars.kulliTeferruatSira);
        intent.putExtra("aramaKitaptaMiYapildi", KulliAramaVars.aramaKitaptaMiYapildi);
        intent.putExtra("kitaptaAramaVar", true);
        intent.putExtra("fileName", sw.fileName.substring(0, sw.fileName.indexOf('.')));
        intent.putExtra("kName", sw.kName);
        intent.putExtra("kitaptaArandi", true);
        intent.putExtra("yerIndx", sw.lines2.getMadde(0).satirBasIndx);
        intent.putExtra("swNo", sw.swNo);
        intent.putExtra("mehazSecAktif", dersNotClass != null && dersNotClass.dersNotPopup.isShowing());

        SharedPreferences kulliKontrol = getSharedPreferences("OkumaKulliKontrol", MODE_PRIVATE);
        SharedPreferences.Editor editor = kulliKontrol.edit();
        editor.putBoolean("OkumaKulliKontrolVarArab", true);
        editor.apply();

        shortcutFinishKontrol=false;
        startActivityForResult(intent, INPUT_REQUEST);
    }


    void tamEkranYap() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
            if (Build.VERSION.SDK_INT >= 19) {
                // In landscape with the navigation bar on the right, the system UI stays visible
                // in full-screen mode.
                if (getResources().getBoolean(R.bool.lands) && landsNavBarSagda) {
                    showSystemUI(true);
                } else {
                    hideSystemUI();
                }
            }
            tamEkran = true;
        } else {
            // In two-window mode, the first press while the pane title bars are visible hides only
            // those bars. The next press restores the action bar and system UI.
            if (noOfOpenedWindow == 2 && ll_frame1TitleBar.getVisibility() == View.VISIBLE) {
                ll_frame1TitleBar.setVisibility(View.GONE);
                ll_frame2TitleBar.setVisibility(View.GONE);
            } else {
                if (actionBar != null) {
                    actionBar.show();
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    // The system UI is restored with a flag that is true in night mode, so the
                    // bars follow the day or night theme.
                    KitapSayfaActivityNew.this.showSystemUI(!gunduzModu);
                }
                tamEkran = false;
                if (noOfOpenedWindow == 2) {
                    ll_frame1TitleBar.setVisibility(View.VISIBLE);
                    ll_frame2TitleBar.setVisibility(View.VISIBLE);
                }
            }

        }
        if (qMenuClass != null) qMenuClass.sliderMenuSettings();
    }

    void kitapIsaretiniSil(String isaretKey) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        editor.remove(isaretKey);
        editor.apply();
        sw.kitapIsaretleriCek();
        sw.samePage(false);
    }

    String kitapIsaretiniDegistir2(String isaretKey, int indx, String ekBilgi1, String ekBilgi2) {
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        // The old entry is removed only if the in-memory isarets map knows the key. A key present
        // only in preferences would remain next to the new one.
        if (sw.isarets.containsKey(isaretKey)) {
            editor.remove(isaretKey);
            editor.apply();
        }
        // The key must contain '@'. The part before it is the mark's name. The new key adds the
        // current time in the form "ad@5:3:2024 [09:07]", with the month 1-based and the hour and
        // minute zero-padded.
        String isaretAdi = isaretKey.substring(0, isaretKey.indexOf('@'));
        Calendar takvim = Calendar.getInstance();
        int gun = takvim.get(Calendar.DAY_OF_MONTH);
        int ay = takvim.get(Calendar.MONTH) + 1;
        int yil = takvim.get(Calendar.YEAR);
        int saat = takvim.get(Calendar.HOUR_OF_DAY);
        int dakika = takvim.get(Calendar.MINUTE);
        String yeniKey = isaretAdi + "@" + gun + ":" + ay + ":" + yil + " [" + sifirEkle(saat) + ":" + sifirEkle(dakika) + "]";
        String sayfaStr = sayfayiBul(sw.buff, indx);
        String fihristAdi = sw.fihristAl(indx);
        // The stored value is seven fields joined by '='. A '=' inside any field, such as a book
        // name, would shift the fields when the value is parsed back.
        editor.putString(yeniKey, sw.fileName + "=" + sw.kName + "=" + indx + "=" + sayfaStr + "=" + fihristAdi + "=" + ekBilgi1 + "=" + ekBilgi2);
        editor.apply();
        sw.kitapIsaretleriCek();
        sw.samePage(false);
        return yeniKey;
    }

    void kitapIsaretleriAc() {
        // An empty name, index -1 and action 0 open the mark list with no particular mark
        // selected.
        kitapIsaretleriniAc("", -1, 0);
    }

    void kitapIsaretleriniAc(String isaretAdi, int indxNo, int actionNo) {
        Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
        intent.putExtra("fName", sw.fileName);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("indxNo", indxNo);
        intent.putExtra("sayfaNo", sw.sayfayiBulInner());
        intent.putExtra("fihristAdi", sw.fihristAl());
        intent.putExtra("isaretAdi", isaretAdi);
        intent.putExtra("actionNo", actionNo);
        intent.putExtra("swNo", sw.swNo);
        shortcutFinishKontrol=false;
        startActivityForResult(intent, INPUT_REQUEST);
    }

    void notlariAc(Notlar notValue) {

        Intent intent2 = new Intent(this, NotlarNewActivity.class);
        if (notValue != null) {
            intent2.putExtra("notUniqueName", notValue.notUniqueName);
            intent2.putExtra("kName", notValue.kName);
            intent2.putExtra("notListeMi", true);
            intent2.putExtra("swNo", sw.swNo);
        }
        shortcutFinishKontrol=false;
        startActivityForResult(intent2, INPUT_REQUEST);
    }


    void dersNotuKopyala(String notMetin, int eskiHamid2YeniHamidSecenek) {
        dersNotuMetin = notMetin;
        // Option 1 writes straight to the default file when the path stored in preferences exists.
        // Otherwise it falls back to the file picker.
        if (eskiHamid2YeniHamidSecenek == 1) {
            String defaultDosyaPath = mOkumaSettings.getString("defaultDosya", "");
            File defaultFile = new File(defaultDosyaPath);

            if (defaultFile.exists()) {
                secimiNotaKopyala(2);
                return;
            }
        }
        secimiNotaKopyala(1);

    }

    void secimiNotaKopyala(int eskiHamid2YeniHamidSecenek) {
        // Codes 1, 1000 and 1001 open the picker. Only 1001 opens it in mode 1 with the second
        // flag false. Code 2 uses the stored default path, which may be empty. Any other code does
        // nothing.
        if (eskiHamid2YeniHamidSecenek == 1 || eskiHamid2YeniHamidSecenek == 1000 || eskiHamid2YeniHamidSecenek == 1001) {
            alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(this, eskiHamid2YeniHamidSecenek == 1001 ? 1 : 0, eskiHamid2YeniHamidSecenek == 1001 ? false : true);
            dialogFragmentGoster(alertDosyaSecDialog);
        } else if (eskiHamid2YeniHamidSecenek == 2) {
            String defaultDosyaPath = mOkumaSettings.getString("defaultDosya", "");
            secimTamamlandi(defaultDosyaPath);

        }
    }

    @Override
    public void secimTamamlandi(String pathName) {
        if (alertDosyaSecDialog != null) alertDosyaSecDialog.dismiss();
        Intent intent = new Intent(this, NotYazActivity.class);
        intent.putExtra("metin", dersNotuMetin);
        intent.putExtra("pathName", pathName);
        startActivity(intent);
        shortcutFinishKontrol=false;
    }

    @Override
    public void speechAranacakKelime(String aranacakKelime) {
        speechKelimeleriniAra(aranacakKelime);
    }

    void listeyeEkle(AramaKelimeType[] aramaKelimeleriDuz, int i, List<Integer> speechIndxler, List<String> speechKelimeler) {
        StringBuilder strB = new StringBuilder();
        // The result entry points at the smallest offset among the matched words. For offsets 40,
        // 12 and 30, index 12 is used.
        int indx = aramaKelimeleriDuz[0].offSet;
        if (aramaKelimeleriDuz.length > 1) {
            for (int k = 1; k < aramaKelimeleriDuz.length; k++) {
                if (aramaKelimeleriDuz[k].offSet < indx) indx = aramaKelimeleriDuz[k].offSet;
            }
        }
        speechIndxler.add(indx);

        String sayfaSiraStr = sayfayiBul(sw.buff, indx);

        // The entry reads as its 1-based number, the page label, the page, and the index name. The
        // builder starts out empty, so insert at 0 behaves the same as append.
        strB.insert(0, i + getString(R.string.nokta_sahife_no) + sayfaSiraStr + " " + sw.fihristAl(indx));

        speechKelimeler.add(strB.toString());
    }

    void speechKelimeleriniAra(String kelime) {
        // A voice search cancels any program tracking that is active, and tells the user so.
        if (programAdi != null) {
            pBilgi=null;
            programAdi=null;
            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
        }
        List<Integer> speechIndxler = new ArrayList<>();
        ArrayList<String> speechKelimeler = new ArrayList<>();
        akilliAramaSearch(kelime, false);
        if (aramaKelimeleriSearch!=null) {
            boolean mobilAlindi=true, lvAlindi = true,ramd=true, btnsAlindi=true, tashihKontrol=false, reverseSearch=true;

            aramaPreProcessing(aramaKelimeleriSearch, skipSearch, mobilAlindi, lvAlindi, ramd, btnsAlindi, tashihKontrol, reverseSearch, false);
            boolean bool = sw.kelimeBul(0, 0, true, false, false, false, false);

            // Each further search starts one character past the end of the last match,
            // foundSonIndx + 1. Overlapping matches are therefore not listed, and the loop ends
            // once kelimeBul finds nothing more.
            for (int i = 1; bool; i++) {
                listeyeEkle(aramaKelimeleriSearch,i, speechIndxler, speechKelimeler);
                bool = sw.kelimeBul(foundSonIndx + 1, 0, true, false, false, false, false);
            }
        }

        // A single match goes straight to that spot and stores a one-result search state, so a
        // later detail search can use it. Several matches open a picker list, and no match shows a
        // toast.
        if (speechIndxler.size() == 1) {
            sw.kelimeBul(speechIndxler.get(0), 0, true, false, false, false, false);
            KulliAramaVars.kulliSonuclari = new String[]{sw.kName+"(1)"};
            KulliAramaVars.kulliTeferruatSira = 0;
            KulliAramaVars.kulliAramaKelime=kelime;
            KulliAramaVars.kulliKitapSira=0;
            KulliAramaVars.kulliLatinArabOsmMi=0;
            sw.aramaGoster(true,false,20);
        } else if (speechIndxler.size() > 1) {
            FragmentManager fm = getSupportFragmentManager();
            AlertSpeechKelimelerDialog alertSpeechKelimelerDialog = new AlertSpeechKelimelerDialog(speechKelimeler, speechIndxler);
            alertSpeechKelimelerDialog.setRetainInstance(true);
            alertSpeechKelimelerDialog.show(fm, "alert_dialog_listview");
        } else { // 0 ise
            Toast.makeText(this, R.string.kulli_arama_actitivty_10, Toast.LENGTH_SHORT).show();
        }
    }

    void ttsStartService(){
        // The pane that is playing is recorded so that later playback events refer to this pane.
        calanSwNo=sw.swNo;
        Intent startIntent = new Intent(this, TtsForegroundService.class);
        startIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.startforeground");
        String pName;
        if (programAdi==null) pName="null";
        else pName=programAdi;

        // Fields are joined with "___" into a string that is passed as the intent's data Uri. A
        // missing program name is sent as the text "null". The file or book name must not contain
        // "___".
        Uri data = Uri.parse(sw.fileName + "___" + sw.kName + "___" + sw.lines2.getMadde(0).satirBasIndx+"___"+pName+"___"+programBugunBasIndx+"___"+programBugunSonIndx);
        startIntent.setData(data);

        // The TTS receiver is registered before the service starts, so that early broadcasts have
        // a listener.
        ttsReceiverKaydet();
        startForegroundServiceCompat(startIntent);
     }


}
