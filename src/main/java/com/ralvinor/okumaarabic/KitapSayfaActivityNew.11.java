package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import java.util.List;

/**
 * Reading screen that shows one or two SampleView windows (sw1, sw2; sw is the active one) and
 * drives audio playback, TTS, and their highlighting through the services' broadcasts.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm
        , View.OnClickListener, AdapterView.OnItemSelectedListener
        , SeekBar.OnSeekBarChangeListener
        , DosyaSecCommunicator
        , CompoundButton.OnCheckedChangeListener
        , AlertFihristDialog.FihristComm
        , SayfaPreviewDialog.SayfaPrevComm
        , AlertKitaTabsSiralama.TabsSiralamaCom
        , NotlarCommunicator
        , AlertIsaretlerDialog.AlertIsaretlerDialogInterface
        , AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
        , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface
        , DersNotData.DersNotDataInterface
        , SayacClass.SayacInterface {

    FrameLayout mainFrame2, multiKitapAraCizgi;
    LinearLayout ll_frameMain2, ll_actionBarNormaParca;
    LinearLayout mainLinearContainer, ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar, ll_aktifSayfaTitleBarPanel;

    Button b_frame1Close;
    ImageButton imb_aktifSayfaChange;
    ToggleButton multiSayfaTogButton;
    List<SayfaGecisClass> sayfaGecisList;

    SampleView sw1, sw2, sw;
    int noOfOpenedWindow = 1;
    boolean windowsSynchMi = false;
    int currSesPos, currSesLength;

    int[] eq_centerFreq;
    short eq_noOfBands, eq_minEQLevel, eq_maxEQLevel;



    int calanSwNo, sayfaModu;
    private BroadcastReceiver ttsReceiver;
    AlertDialog ttsAyarDialog;
    String calanDosyaName;
    int kuranSesParcaSonPos, kuranSesParcaBasPos;
    View sesCalmaAyarlariView;
    AlertDialog sesCalmaAyarlari;
    PopupWindow playMenuPopup;
    View playPopupView;

    SeslendirmeTakipClassNew takipClassNew;
    boolean seslendirmeSecimVar;

    String programAdi;
    int programBugunBasIndx, programBugunSonIndx;

    public boolean shortcutFinishKontrol;

    /**
     * Offers a snackbar undo for a closed tab; the undo reopens two windows, putting the closed
     * book back in the window given by aktifPencere.
     */
    void sekmeGeriAlPopup(String yeniFileName, String yeniKName, int aktifPencere
            , int gecisListeNo, boolean senkronMu) {
        String sekmeGeriBaslik = getString(R.string.sekme_kapatildi);
        Snackbar mSnackbar = Snackbar.make(mainLinearContainer,sekmeGeriBaslik, Snackbar.LENGTH_LONG)
                .setAction(R.string.qisaret_gerial, v -> {
                    if (yeniFileName != null) {
                        noOfOpenedWindow = 2;
                        sw2 = sampleViewOlustur();
                        // Restoring into window 1 moves the book now in sw1 into sw2, so its file,
                        // page start, transition slot and voiced range are captured before sw1 is
                        // reloaded.
                        if(aktifPencere <= 1) {
                            String fileName = sw1.fileName;
                            String kName = sw1.kName;
                            int eskiSayfaBasi = sw1.pIndxInner[0];
                            int eskiGecisNo = sw1.sayfaGecisListeSiraNo;
                            int cumleBasiSeslendir = sw1.cumleBasiSeslendir;
                            int cumleSonuSeslendir = sw1.cumleSonuSeslendir;

                            sw1.basamaklaSonrasiYeniKitapAc(yeniFileName, yeniKName, -1);
                            // A negative gecisListeNo means the book had no entry in
                            // sayfaGecisList, so the list is left untouched.
                            if (gecisListeNo >= 0) {
                                sw1.sayfaGecisListeSiraNo = gecisListeNo;
                                sayfaGecisList.set(gecisListeNo
                                        , new SayfaGecisClass(sw1.pIndxInner[0], yeniKName, yeniFileName));
                            }
                            sw2.basamaklaSonrasiYeniKitapAc(fileName, kName, eskiSayfaBasi);
                            if(eskiGecisNo >= 0) {
                                sayfaGecisList.set(eskiGecisNo
                                        , new SayfaGecisClass(sw2.pIndxInner[0], kName, fileName));
                                sw2.sayfaGecisListeSiraNo = eskiGecisNo;
                            }
                            // When the closed tab was the one being voiced, its highlighted range
                            // follows it into sw2 and playback is marked as coming from window 2.
                            if(senkronMu) {
                                sw2.cumleBasiSeslendir = cumleBasiSeslendir;
                                sw2.cumleSonuSeslendir = cumleSonuSeslendir;
                                // With synced windows, the sentence voiced in sw2 is found by page
                                // and order number in sw1, so both windows highlight the same
                                // passage.
                                if(windowsSynchMi) {
                                    int kitaptaSesinIndexiniBul1 = sw2.kitaptaSesinIndexiniBul(sw2.cumleBasiSeslendir);
                                    int sayfaNo = sw2.sesKitapSahifeNo[kitaptaSesinIndexiniBul1];
                                    int siraNo = sw2.sesKitapSiraNo[kitaptaSesinIndexiniBul1];
                                    int kitaptaSesinSirasindanIndxBul1 = sw1.kitaptaSesinSirasindanIndxBul(sayfaNo, siraNo);

                                    // The index must be below length - 1 because the range end
                                    // comes from the next entry. For example, entries 100 and 180
                                    // give the range 100..179.
                                    if(kitaptaSesinSirasindanIndxBul1 >= 0 && kitaptaSesinSirasindanIndxBul1 < sw1.sesKitapYerIndx.length - 1) {
                                        sw1.cumleBasiSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul1];
                                        if(kitaptaSesinSirasindanIndxBul1 < sw1.sesKitapYerIndx.length - 1)
                                            sw1.cumleSonuSeslendir = sw1.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul1 + 1] - 1;
                                    }
                                }
                                else {
                                    // Without sync, sw1 keeps no highlight of its own.
                                    sw1.cumleBasiSeslendir = -1;
                                    sw1.cumleSonuSeslendir = -1;
                                }
                                calanSwNo = 2;
                            }
                        }
                        else {
                            sw2.basamaklaSonrasiYeniKitapAc(yeniFileName, yeniKName, -1);
                            if(gecisListeNo >= 0) {
                                sayfaGecisList.set(gecisListeNo
                                        , new SayfaGecisClass(sw2.pIndxInner[0], yeniKName, yeniFileName));
                                sw2.sayfaGecisListeSiraNo = gecisListeNo;
                            }
                            if(windowsSynchMi) {
                                int kitaptaSesinIndexiniBul1 = sw1.kitaptaSesinIndexiniBul(sw1.cumleBasiSeslendir);
                                int sayfaNo = sw1.sesKitapSahifeNo[kitaptaSesinIndexiniBul1];
                                int siraNo = sw1.sesKitapSiraNo[kitaptaSesinIndexiniBul1];
                                int kitaptaSesinSirasindanIndxBul1 = sw2.kitaptaSesinSirasindanIndxBul(sayfaNo, siraNo);
                                if(kitaptaSesinSirasindanIndxBul1 >= 0 && kitaptaSesinSirasindanIndxBul1 < sw2.sesKitapYerIndx.length - 1) {
                                    sw2.cumleBasiSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul1];
                                    if(kitaptaSesinSirasindanIndxBul1 < sw2.sesKitapYerIndx.length - 1)
                                        sw2.cumleSonuSeslendir = sw2.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul1 + 1] - 1;
                                }
                            }
                        }
                        // Both title bars, the divider and the second frame are shown only after
                        // both views are set up. The single-window toggle and the normal action
                        // bar part are hidden.
                        ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
                        imb_aktifSayfaChange.setVisibility((programAdi == null) ? View.VISIBLE : View.INVISIBLE);
                        imb_aktifSayfaWinSynchHazirla();
                        b_frame1Close.setVisibility(View.VISIBLE);

                        // Window 1 is made active before its settings, fonts and background are
                        // reapplied to both views.
                        aktifSayfaSec(1);
                        sw1.uygunSettingsleriAssignEt();
                        sw1.font_init();
                        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                        sw2.uygunSettingsleriAssignEt();
                        sw2.font_init();
                        sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                        ll_frame1TitleBar.setVisibility(View.VISIBLE);
                        ll_frame2TitleBar.setVisibility(View.VISIBLE);
                        multiKitapAraCizgi.setVisibility(View.VISIBLE);
                        ll_frameMain2.setVisibility(View.VISIBLE);
                        mainFrame2.removeAllViews();
                        mainFrame2.addView(sw2);
                        multiSayfaTogButton.setVisibility(View.GONE);
                        ll_actionBarNormaParca.setVisibility(View.GONE);
                        Toast.makeText(this, R.string.kapatilan_sekme_geri, Toast.LENGTH_SHORT).show();
                    }
                });
        mSnackbar.setActionTextColor(ContextCompat.getColor(this, R.color.chrom_mavi));
        mSnackbar.show();
    }
    void dosyaYok(boolean lblGoster) {
        if(lblGoster)
            Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, DownloadActivity.class);
        shortcutFinishKontrol = false;
        startActivity(intent);
    }

    /**
     * Toggles audio playback for the active window: it starts the foreground service if it is not
     * running, otherwise it ends it.
     */
    void startStopSes2() {
        String pAdi = sw.fileName;
        calanSwNo = sw.swNo;
        if (!ForegroundService.IS_SERVICE_RUNNING) {
            Intent intent = new Intent(this, ForegroundService.class);
            intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.startforeground");
            int basSatirIndx = 0;
            int ayetSayisi = 0;
            // For "kuran" files the start is moved to an ayah boundary and the ayah count within
            // the line is computed. Other files start near the end of the first visible line.
            if(pAdi.startsWith("kuran")) {
                basSatirIndx = sw.lines2.getMadde(0).satirBasIndx;
                if(basSatirIndx > 0 && !enterMi(sw.buff[basSatirIndx - 1]) && sw.buff[basSatirIndx - 2] != -69)
                    basSatirIndx = sw.satirdaAyetSonuIndBul(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx);
                // If no boundary is found in the first line, the code walks back to just after the
                // previous line break or -69 byte, or to 0 at the start of the buffer.
                if(basSatirIndx < 0) {
                    int ndx = sw.lines2.getMadde(0).satirBasIndx - 1;
                    while(ndx >= 0) {
                        if (enterMi(sw.buff[ndx]) || sw.buff[ndx] == -69)
                            break;
                        ndx--;
                    }
                    basSatirIndx = ndx + 1;
                }

                int ndx = basSatirIndx - 1;
                while(ndx >= 0) {
                    if (enterMi(sw.buff[ndx]))
                        break;
                    ndx--;
                }
                // The count runs from just after the last line break up to the start, plus one, so
                // a start at the line's beginning gives 1.
                ayetSayisi = sw.aradakiAyetSayisi(ndx + 1, basSatirIndx) + 1;
            }
            else
                basSatirIndx = Math.max(sw.lines2.getMadde(0).satirBasIndx, sw.lines2.getMadde(0).satirSonIndx - 2);

            // The service receives its fields joined by "___" in this exact order. A missing
            // program name is sent as the text "null".
            intent.setData(Uri.parse(sw.fileName+"___"+sw.kName+"___"
                    +basSatirIndx+"___"+ayetSayisi+"___"+
                    ((programAdi == null)?"null":programAdi)
                    +"___"+programBugunBasIndx+"___"+programBugunSonIndx)
            );
            // The receiver is registered before the service starts, so broadcasts sent right after
            // startup are caught.
            receiverKaydet();
            startForegroundServiceCompat(intent);
        }
        else {
            servisiBitir();
        }
    }

    void startForegroundServiceCompat(Intent intent) {
        // Newer platform versions need startForegroundService; older ones use startService.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            startForegroundService(intent);
        else
            startService(intent);
    }

    /**
     * Shows a warning in the play menu when the service voices the text with a different reciter
     * than the one chosen for this file.
     */
    void playMenuSeslendirenFarkliKontrol() {
        TextView tv_farkliOkuyanUyari = playPopupView.findViewById(R.id.tv_gercekSeslendiren);
        View llGercekSeslendiren = playPopupView.findViewById(R.id.ll_gercekSeslendirenPanel);
        playPopupView.findViewById(R.id.btn_playMenuSesIndireGit)
                .setOnClickListener(p1 -> {
                    servisiBitir();
                    playMenuPopup.dismiss();
                    dosyaYok(false);
                });
        int okuyanR_id =  okuyanSecenekler_R_id(sw.fileName);
        // Files with no reciter options (id not positive) never show the warning.
        if(okuyanR_id > 0) {
            int currOkuyanNo = currOkuyanNo(sw.fileName);
            if(ForegroundService.CURR_SESLENDIREN_NO != currOkuyanNo) {
                String[] okuyanSecenekler = getResources().getStringArray(okuyanR_id);
                String gercekSeslendiriciStr = okuyanSecenekler[currOkuyanNo]
                        + " sesi mevcut değil. " + okuyanSecenekler[ForegroundService.CURR_SESLENDIREN_NO]
                        + " okuyor!";
                llGercekSeslendiren.setVisibility(View.VISIBLE);
                tv_farkliOkuyanUyari.setText(gercekSeslendiriciStr);
            }
            else {
                llGercekSeslendiren.setVisibility(View.GONE);
            }
        }
        else {
            llGercekSeslendiren.setVisibility(View.GONE);
        }
    }

    /**
     * Handles TTS broadcasts: 3 ends TTS, 2 clears the highlight, and 1 carries a new sentence
     * range.
     */
    void ttsReceiverInner(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int neticeNo = bundle.getInt("serviceNeticesi", 0);
            if(neticeNo == 3) {
                ttsServisiBitir();
            }
            else if(neticeNo == 2) {
                sw.cumleSonuSeslendir = -1;
                sw.cumleBasiSeslendir = -1;
                sw.sw_invalidate();
            }
            else if(neticeNo == 1) {
                int cumleBasiSeslendir = bundle.getInt("cumleBasi", -1);
                int cumleSonuSeslendir = bundle.getInt("comleSonu", -1);
                // The end must be positive. Otherwise the highlight is cleared rather than drawn
                // with a bad range.
                if(cumleBasiSeslendir >= 0 && cumleSonuSeslendir > 0) {
                    sw.cumleBasiSeslendir = cumleBasiSeslendir;
                    sw.cumleSonuSeslendir = cumleSonuSeslendir;
                    // The page is refilled only when the voiced range falls outside the visible
                    // first-to-last lines.
                    if(sw.cumleBasiSeslendir < sw.lines2.getMadde(0).satirBasIndx
                            || sw.cumleSonuSeslendir > sw.lines2.getSonMadde().satirSonIndx) {
                        sw.doldur_yazi(cumleBasiSeslendir, true, false, false);
                    }
                    sw.sw_invalidate();
                }
                else {
                    sw.cumleSonuSeslendir = -1;
                    sw.cumleBasiSeslendir = -1;
                }
                sw.sw_invalidate();
            }
        }
    }

    void ttsReceiverKaydet() {
        Handler handler = new Handler();
        // Registration is posted to the handler, so it runs later on this thread's message loop
        // instead of inline.
        handler.post(() -> {
            seslendirmeSecimVar = sesTakipBoya;
            ttsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ttsReceiverInner(intent);
                }
            };
            ContextCompat.registerReceiver(this, ttsReceiver
                    , new IntentFilter("com.ralvinor.okumaarabic.service.tts_receiver")
                    , ContextCompat.RECEIVER_NOT_EXPORTED);
        });
    }

    void ttsServisiBitirInner() {
        // The null check and the reset let this run more than once without unregistering the same
        // receiver twice.
        if(ttsReceiver != null) {
            unregisterReceiver(ttsReceiver);
            ttsReceiver = null;
        }

        // Resets the mode, the playing window and the selections in every open view, so no stale
        // highlight remains.
        sayfaModu = 0;
        calanSwNo = -1;
        seslendirmeSecimVar = false;
        if (sw1 != null) {
            sw1.cumleSec = new CumleSec();
            sw1.sw_invalidate();
        }
        if (sw2 != null) {
            sw2.cumleSec = new CumleSec();
            sw2.sw_invalidate();
        }
    }

    void ttsServisiBitir() {
        Intent intent = new Intent(this, TtsForegroundService.class);
        intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.stopforeground");
        // The running flag is cleared before the stop intent is sent, so other code sees TTS as
        // stopped at once.
        TtsForegroundService.IS_TTS_SERVICE_RUNNING = false;
        startForegroundServiceCompat(intent);
        ttsServisiBitirInner();
        if(ttsAyarDialog != null) ttsAyarDialog.dismiss();
    }

    /**
     * Handles playback broadcasts: 0 brings equalizer data, 1 a new voiced range, 2 a service end,
     * 3 a missing audio file, and 4 the current media position.
     */
    void receiverInner(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int neticeNo = bundle.getInt("serviceNeticesi", 0);
            if(neticeNo == 0) {
                eq_noOfBands = (short)bundle.getInt("eqBandsNo", 0);
                eq_minEQLevel = (short)bundle.getInt("eqBandLevelRange0", 0);
                eq_maxEQLevel = (short)bundle.getInt("eqBandLevelRange1", 0);
                eq_centerFreq = bundle.getIntArray("eq_centerFreq");

                // The equalizer UI is rebuilt only if the settings dialog is open. Otherwise the
                // values are only stored for later.
                if(sesCalmaAyarlari != null && sesCalmaAyarlari.isShowing()) {
                    LinearLayout ll_PlayMenuEq = sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq);
                    setupEqualizerFxAndUI(ll_PlayMenuEq);
                }
            }
            else if(neticeNo == 1) {
                // pView: the view being voiced, pViewDestek: the synchronized other window
                SampleView pView;
                SampleView pViewDestek = null;
                if (sw2 != null) {
                    // A calanSwNo of 1 or less means sw1 is playing. The other window gets synced
                    // only if both files support synced voicing.
                    pView = (calanSwNo <= 1) ? sw1 : sw2;
                    if(windowsSynchMi && seslendirmeSynchVarMi(sw1.fileName, sw2.fileName))
                        pViewDestek = (calanSwNo <= 1) ? sw2 : sw1;
                }
                else
                    pView = sw;

                int cumleBasi = bundle.getInt("cumleBasi", 0);
                // A negative start means the service has nothing to voice, so playback is ended.
                if (cumleBasi >= 0) {
                    int comleSonu = bundle.getInt("comleSonu", 0);
                    // Integer.MAX_VALUE marks "to the end of the file" and is clamped to the last
                    // byte.
                    if (comleSonu == Integer.MAX_VALUE)
                        comleSonu = pView.fileSize - 1;
                    currSesLength = bundle.getInt("sesLength", 0);
                    calanDosyaName = bundle.getString("calanDosyaName");

                    kuranSesParcaBasPos = bundle.getInt("kuranSesParcaBasPos", 0);
                    kuranSesParcaSonPos = bundle.getInt("kuranSesParcaSonPos", 0);
                    if(!pView.fileName.startsWith("kuran")) {
                        pView.cumleBasiSeslendir = cumleBasi;
                        pView.cumleSonuSeslendir = comleSonu;
                    }
                    else {
                        int kuranSesSira = bundle.getInt("kuranSesSira", 1);
                        // The loop counts -68 bytes until the kuranSesSira-th item. For example,
                        // kuranSesSira 3 skips past two of them. The end stays exclusive.
                        int ndx = cumleBasi; //comleSonu dahil dega*
                        int ayetSira = 1;
                        while(ndx < comleSonu && ayetSira < kuranSesSira) {
                            if(pView.buff[ndx] == -68)
                                ayetSira++;
                            ndx++;
                        }
                        // The range is moved past the next -69 byte and one more byte only if the
                        // first loop advanced. The first item keeps cumleBasi.
                        if(ndx > cumleBasi) {
                            while(ndx < comleSonu) {
                                if (pView.buff[ndx] == -69)
                                    break;
                                ndx++;
                            }
                            ndx += 2;
                        }
                        pView.cumleBasiSeslendir = ndx;

                        // The end is the first -69 byte after the next -68, or comleSonu if none
                        // is found first.
                        while(ndx < comleSonu) {
                            if(pView.buff[ndx] == -68)
                                break;
                            ndx++;
                        }
                        while(ndx < comleSonu) {
                            if (pView.buff[ndx] == -69)
                                break;
                            ndx++;
                        }

                        pView.cumleSonuSeslendir = ndx;

                        if (playMenuPopup != null && playMenuPopup.isShowing()) {
                            SeekBar sb_playMenu = playPopupView.findViewById(R.id.sb_playMenu);
                            kuranSeekbarAyetIsaretle(pView, sb_playMenu);
                        }
                    }
                    if (playMenuPopup != null && playMenuPopup.isShowing()) {
                        playMenuSeslendirenFarkliKontrol();
                    }
                    // The page is scrolled to the voiced start and saved as the open position, so
                    // reopening returns here.
                    pView.pIndxInner[0] = pView.cumleBasiSeslendir;
                    pView.sadeceAcikYeriKaydet(pView.pIndxInner[0]);
                    pView.kaydirmaY = 0;
                    pView.seslendirmeBoyamaYerAyarla(pView.pIndxInner[0]);
                    if(pViewDestek != null) {
                        int kitaptaSesinIndexiniBul1 = pView.kitaptaSesinIndexiniBul(pView.cumleBasiSeslendir);

                        int kitaptaSesinSirasindanIndxBul = pViewDestek.kitaptaSesinSirasindanIndxBul(pView.sesKitapSahifeNo[kitaptaSesinIndexiniBul1], pView.sesKitapSiraNo[kitaptaSesinIndexiniBul1]);
                        int cumleNdxBasi = -1, cumleNdxSonu = -1;
                        if(kitaptaSesinSirasindanIndxBul >= 0 && kitaptaSesinSirasindanIndxBul < pViewDestek.sesKitapYerIndx.length - 1) {
                            cumleNdxBasi = pViewDestek.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul];
                            if(cumleNdxBasi >= 0)
                                cumleNdxSonu = pViewDestek.sesKitapYerIndx[kitaptaSesinSirasindanIndxBul + 1] - 1;
                        }
                        // The synced window is moved only when a full matching range was found.
                        // Otherwise it keeps its place.
                        if(cumleNdxBasi >= 0 && cumleNdxSonu >= 0) {
                            pViewDestek.cumleBasiSeslendir = cumleNdxBasi;
                            pViewDestek.cumleSonuSeslendir = cumleNdxSonu;
                            pViewDestek.pIndxInner[0] = pViewDestek.cumleBasiSeslendir;
                            pViewDestek.kaydirmaY = 0;
                            pViewDestek.seslendirmeBoyamaYerAyarla(pViewDestek.pIndxInner[0]);
                        }
                    }
                    if(pViewDestek != null)
                        pViewDestek.sadeceAcikYeriKaydet(pViewDestek.pIndxInner[0]);
                    // Other files track the whole audio length. "kuran" files track only the
                    // current part's start and end positions.
                    int startPos = 0, endPos = currSesLength;
                    if(pView.fileName.startsWith("kuran")) {
                        startPos = kuranSesParcaBasPos;
                        endPos = kuranSesParcaSonPos;
                    }
                    // A new tracker replaces the old one for each range. Position updates (code 4)
                    // go to it.
                    takipClassNew = new SeslendirmeTakipClassNew(pView, pView.cumleBasiSeslendir, pView.cumleSonuSeslendir, startPos, endPos);
                }
                else {
                    servisiBitir();
                }
            }
            else if(neticeNo == 2) {
                servisiBitirInner();
            }
            else if(neticeNo == 3) {
                servisiBitir();
                dosyaYok(true);
            }
            else if(neticeNo == 4) {
                currSesPos = bundle.getInt("mediaPos", 0);
                // A negative position ends the service, but the last tracker still gets the value.
                if(currSesPos < 0)
                    servisiBitir();
                if(takipClassNew != null) {
                    takipClassNew.sayfaSesGoreTakip(currSesPos);
                }
            }
        }
    }
}
