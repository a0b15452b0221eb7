package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    static boolean gunduzModu = true;
    SampleView sw;
    PopupWindow playMenuPopup;
    View playPopupView;
    Handler playProgressHandler;
    Runnable playProgressRunnable;
    long playPopupDismiss_t;
    AlertDialog sesCalmaAyarlari;
    View sesCalmaAyarlariView;
    float sesHiziInner;
    boolean playRepeatVar, ayetSureTekrarAyarlarIlk;
    boolean prevNextFirst;
    TextView tv_playRepeat1, tv_playRepeat2;
    SharedPreferences mOkumaSettings;
    LinearLayout mainLinearContainer;
    short eq_noOfBands;
    Locale locale;
    PopupWindow ttsPlayMenuPopup;
    View ttsPlayPopupView;

    /**
     * Shows the dialog that sets how many times each ayet and each sura repeats. Both values are
     * stored in OkumaPrefs and mirrored into tv_playRepeat1 (sura) and tv_playRepeat2 (ayet). This
     * assumes the play menu has already set those text views.
     */
    void ayetSureTekrarAyarlar() {
        View v = LayoutInflater.from(this).inflate(R.layout.repeat_ayet_sure_sec, mainLinearContainer, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v).setCancelable(true);

        final SharedPreferences sp = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
        int playRepeatAyetNoStr2 = sp.getInt("playRepeatAyetNoStr2", 2);
        int playRepeatSuraNoStr2 = sp.getInt("playRepeatSuraNoStr2", 1);
        // The flag is reset every time the dialog opens, so the "reset the other counter to 1"
        // rule applies only to the first tap in each session.
        ayetSureTekrarAyarlarIlk = true;    // sonsuz tekrar ayarı için

        Button bt_ayetTekrarSayisi = v.findViewById(R.id.bt_ayetTekrarSayisi);
        Button bt_sureTekrarSayisi = v.findViewById(R.id.bt_sureTekrarSayisi);
        String ayetTekrar = (playRepeatAyetNoStr2 > 10) ? "..." : String.valueOf(playRepeatAyetNoStr2);
        String sureTekrar = (playRepeatSuraNoStr2 > 10) ? "..." : String.valueOf(playRepeatSuraNoStr2);
        bt_ayetTekrarSayisi.setText(ayetTekrar);
        bt_sureTekrarSayisi.setText(sureTekrar);

        bt_ayetTekrarSayisi.setOnClickListener(v12 -> {
            String btAyetTekrar = bt_ayetTekrarSayisi.getText().toString();
            // The button cycles 1 → 2 → … → 5 → "..." → 1. Any other text reaching parseInt would
            // throw, so the label must only ever hold these values.
            if (btAyetTekrar.equals("...")) btAyetTekrar = "1";
            else if (btAyetTekrar.equals("5")) btAyetTekrar = "...";
            else btAyetTekrar = String.valueOf(Integer.parseInt(btAyetTekrar)+1);
            bt_ayetTekrarSayisi.setText(btAyetTekrar);
            // On the first tap after the dialog opens, choosing a count other than 1 resets the
            // sura count to 1. This way only one of the two counters starts out above 1. Later
            // taps leave the other counter alone.
            if (ayetSureTekrarAyarlarIlk && !btAyetTekrar.equals("1")) {
                // ilk seçimde diğer tekrar sayısı 1'e çekilir
                bt_sureTekrarSayisi.setText("1");
                tv_playRepeat1.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;
            // ayarları güncelle...
            SharedPreferences.Editor editor = sp.edit();
            // The "..." label is stored as 1000, the value that stands for endless repeat. On
            // reading, any stored count above 10 is shown as "..." again, so the two sides must
            // agree on this threshold.
            editor.putInt("playRepeatAyetNoStr2", bt_ayetTekrarSayisi.getText().toString().equals("...")
                    ? 1000 : Integer.parseInt(bt_ayetTekrarSayisi.getText().toString()));
            editor.putInt("playRepeatSuraNoStr2", bt_sureTekrarSayisi.getText().toString().equals("...")
                    ? 1000 : Integer.parseInt(bt_sureTekrarSayisi.getText().toString()));
            editor.apply();
            // After new counts are saved, the current repeat on/off state is sent again so the
            // service picks up the updated values.
            Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            writeIntent.setAction(playRepeatVar ? "com.ralvinor.okumaarabic.foregroundservice.action.repeat_var"
                    : "com.ralvinor.okumaarabic.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(writeIntent);
            tv_playRepeat1.setText(bt_sureTekrarSayisi.getText().toString());
            tv_playRepeat2.setText(bt_ayetTekrarSayisi.getText().toString());
        });
        bt_sureTekrarSayisi.setOnClickListener(v13 -> {
            String btAyetTekrar = bt_ayetTekrarSayisi.getText().toString();
            // The sura count is locked while the ayet count is endless, because an endless ayet
            // repeat would never reach the end of the sura. The first tap is exempt, since its own
            // branch below resets the ayet count to 1.
            if (!ayetSureTekrarAyarlarIlk && btAyetTekrar.equals("...")) {
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.ayet_sonsuz_secilmis), Toast.LENGTH_SHORT).show();
                return;
            }
            String btSureTekrar = bt_sureTekrarSayisi.getText().toString();
            if (btSureTekrar.equals("...")) btSureTekrar = "1";
            else if (btSureTekrar.equals("5")) btSureTekrar = "...";
            else btSureTekrar = String.valueOf(Integer.parseInt(btSureTekrar)+1);
            bt_sureTekrarSayisi.setText(btSureTekrar);
            if (ayetSureTekrarAyarlarIlk && !btSureTekrar.equals("1")) {
                // ilk seçimde diğer tekrar sayısı 1'e çekilir
                bt_ayetTekrarSayisi.setText("1");
                tv_playRepeat2.setText("1");
            }
            ayetSureTekrarAyarlarIlk = false;
            // ayarları güncelle...
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("playRepeatAyetNoStr2", bt_ayetTekrarSayisi.getText().toString().equals("...")
                    ? 1000 : Integer.parseInt(bt_ayetTekrarSayisi.getText().toString()));
            editor.putInt("playRepeatSuraNoStr2", bt_sureTekrarSayisi.getText().toString().equals("...")
                    ? 1000 : Integer.parseInt(bt_sureTekrarSayisi.getText().toString()));
            editor.apply();
            Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            writeIntent.setAction(playRepeatVar ? "com.ralvinor.okumaarabic.foregroundservice.action.repeat_var"
                    : "com.ralvinor.okumaarabic.foregroundservice.action.repeat_yok");
            startForegroundServiceCompat(writeIntent);
            tv_playRepeat1.setText(bt_sureTekrarSayisi.getText().toString());
            tv_playRepeat2.setText(bt_ayetTekrarSayisi.getText().toString());
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    void ttsPlayMenuYap() {
        // The slider panel is hidden while the popup is shown and brought back in the dismiss
        // listener.
        sliderPanelShowHideActual(false);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        int layoutResource = gunduzModu ? R.layout.play_tts_menu_dialog : R.layout.play_tts_menu_dialog_black;
        ttsPlayPopupView = layoutInflater.inflate(layoutResource, mainLinearContainer, false);
        // The popup is as wide as the page view (sw.screenW) and only as tall as its content. A
        // transparent background and outside touch let a tap outside close it.
        ttsPlayMenuPopup = new PopupWindow(ttsPlayPopupView, sw.screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        ttsPlayMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ttsPlayMenuPopup.setOutsideTouchable(true);
        // The dismiss handler restores the slider panel and night mode, clears the field, and
        // records the dismiss time in playPopupDismiss_t.
        ttsPlayMenuPopup.setOnDismissListener(() -> {
            ttsPlayMenuPopup.dismiss();
            sliderPanelShowHideActual(true);
            geceModu();
            ttsPlayMenuPopup = null;
            playPopupDismiss_t = System.currentTimeMillis();
        });

        ttsPlayMenuPopup.setAnimationStyle(R.style.PopupAnimation);

        ImageButton ttsPlayToggle = ttsPlayPopupView.findViewById(R.id.imb_ttsPlay);
        ttsPlayToggle.setVisibility(View.VISIBLE);
        ttsPlayToggle.setOnClickListener(this);
        if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)
            ttsPlayToggle.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
        else ttsPlayToggle.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
        ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuGizle).setOnClickListener(this);
        ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuKapat).setOnClickListener(this);
        ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuPrev).setOnClickListener(this);
        ttsPlayPopupView.findViewById(R.id.imb_ttsPlayMenuNext).setOnClickListener(this);
        ttsPlayPopupView.findViewById(R.id.imb_ttsPlayAyarlar).setOnClickListener(this);
    }

    /**
     * Builds the media play popup: play/stop, prev/next, seeking, repeat settings for "kuran"
     * files, speed, and reciter choice. Each control talks to ForegroundService through intent
     * actions.
     */
    void playMenuYap() {
        sliderPanelShowHideActual(false);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        int layoutResource = gunduzModu ? R.layout.play_menu_dialog : R.layout.play_menu_dialog_black;
        playPopupView = layoutInflater.inflate(layoutResource, mainLinearContainer, false);
        playMenuPopup = new PopupWindow(playPopupView, sw.screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        playMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        playMenuPopup.setOutsideTouchable(true);
        // Same cleanup as the TTS popup. The field is nulled so that code elsewhere can tell the
        // menu is closed.
        playMenuPopup.setOnDismissListener(() -> {
            playMenuPopup.dismiss();
            sliderPanelShowHideActual(true);
            geceModu();
            playMenuPopup = null;
            playPopupDismiss_t = System.currentTimeMillis();
        });

        playMenuPopup.setAnimationStyle(R.style.PopupAnimation);

        ImageButton playToggle = playPopupView.findViewById(R.id.imb_play);
        playToggle.setVisibility(View.VISIBLE);
        playToggle.setOnClickListener(this);
        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
            playToggle.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
        else playToggle.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
        playPopupView.findViewById(R.id.imb_stop).setOnClickListener(this);
        playPopupView.findViewById(R.id.imb_playMenuGizle).setOnClickListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);    // ses tuşları media playera bağlı
        playPopupView.findViewById(R.id.imb_playMenuPrev).setOnClickListener(view -> {
            prevNextFirst = true;
            Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            writeIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.prev");
            startForegroundServiceCompat(writeIntent);
        });
        playPopupView.findViewById(R.id.imb_playMenuNext).setOnClickListener(view -> {
            prevNextFirst = true;
            Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
            writeIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.next");
            startForegroundServiceCompat(writeIntent);

        });
        TextView playDialog_tv_currPos = playPopupView.findViewById(R.id.tv_playMenuCurrPos);
        SeekBar sb_playMenu = playPopupView.findViewById(R.id.sb_playMenu);
        sb_playMenu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                playDialog_tv_currPos.setText(msecToStr(progress));
                // After a prev/next tap, the first progress update shows the raw number instead of
                // a formatted time. prevNextFirst is then cleared, so later updates use msecToStr
                // again.
                if (prevNextFirst) playDialog_tv_currPos.setText(String.format(locale, "%d", progress));
                prevNextFirst = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // kaydırma başladığında döngüyü durdur
                playProgressHandler.removeCallbacks(playProgressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                writeIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.seek_time");
                // The seek position in milliseconds travels to the service as the intent data URI.
                // Progress updates resume 300 ms later, giving the service time to seek first.
                writeIntent.setData(Uri.parse("" + seekBar.getProgress()));
                startForegroundServiceCompat(writeIntent);
                playProgressHandler.postDelayed(playProgressRunnable, 300);
            }
        });

        View rl_play = playPopupView.findViewById(R.id.fl_playRepeat);
        tv_playRepeat1 = playPopupView.findViewById(R.id.tv_playRepeat1);
        tv_playRepeat2 = playPopupView.findViewById(R.id.tv_playRepeat2);
        playMenuRepeatTextViews(playRepeatVar);


        String playFileName = sw.fileName;
        // The ayet markers on the seekbar and the repeat controls exist only for files starting
        // with "kuran". For other files the repeat block is hidden.
        if (playFileName.startsWith("kuran")) {
            kuranSeekbarAyetIsaretle(sw, sb_playMenu);
            ToggleButton tg = playPopupView.findViewById(R.id.tg_playTekrar);
            tg.setChecked(playRepeatVar);
            tg.setOnClickListener(v -> {
                Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                playRepeatVar = tg.isChecked();
                playMenuRepeatTextViews(playRepeatVar);
                writeIntent.setAction(playRepeatVar ? "com.ralvinor.okumaarabic.foregroundservice.action.repeat_var"
                        : "com.ralvinor.okumaarabic.foregroundservice.action.repeat_yok");
                startForegroundServiceCompat(writeIntent);
            });
            // A long press first forces repeat on: the toggle is unchecked, then performClick
            // checks it again and sends repeat_var. After that the count dialog opens.
            tg.setOnLongClickListener(view -> {
                tg.setChecked(false);
                tg.performClick();
                ayetSureTekrarAyarlar();
                return true;
            });
        } else rl_play.setVisibility(View.GONE);

        ImageButton ttsPlayAyarlar = playPopupView.findViewById(R.id.imb_playAyarlar);
        ttsPlayAyarlar.setOnClickListener(v -> alertSesCalmaAyarDialog());
        // kayıtlı ses hızını uygula
        String playerSesHiziStr = mOkumaSettings.getString("sesHizi3", "1f");
        float playerSesHizi = Float.parseFloat(playerSesHiziStr);
        playerSesHiziGuncelle(playerSesHizi);

        // okuyan panel ayarla
        View ll_seslendirenPanel = playPopupView.findViewById(R.id.ll_seslendirenPanel);
        Spinner sp_seslendiren = playPopupView.findViewById(R.id.sp_seslendiren);
        int okuyanlarR_Varmi = okuyanSecenekler_R_id(playFileName); // genellikle sadece kuran var
        if (okuyanlarR_Varmi < 0) {
            ll_seslendirenPanel.setVisibility(View.GONE);
        } else {
            ll_seslendirenPanel.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                    okuyanlarR_Varmi, gunduzModu ? R.layout.spinner_item : R.layout.spinner_item_beyaz);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_seslendiren.setAdapter(adapter);
            int seciliHafiz = currOkuyanNo(playFileName);
            // The selection is applied after the adapter is set; with no adapter in place it would
            // have nothing to select.
            sp_seslendiren.setSelection(seciliHafiz);    // setAdapter'den sonra olacak !

            sp_seslendiren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The listener also fires for the initial setSelection. sesDegistiMi returns
                    // false when the position equals the current reciter, so that first call does
                    // not restart playback.
                    if (sesDegistiMi(sw.fileName, position)) {
                        servisiBitir();     // eski hâfizin servisini temizle
                        // The old reciter's service is stopped first. Playback restarts 300 ms
                        // later, then the repeat state from the toggle is sent again, because the
                        // new service starts without it.
                        new Handler().postDelayed(() -> {
                            startStopSes2();
                            ToggleButton tg = playPopupView.findViewById(R.id.tg_playTekrar);
                            playRepeatVar = tg.isChecked();
                            if (playRepeatVar) {
                                Intent writeIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                                writeIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.repeat_var");
                                startForegroundServiceCompat(writeIntent);
                            }
                        }, 300);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        playMenuSeslendirenFarkliKontrol();
    }

    /**
     * Returns the reciter list resource only for files whose names start with "kuran". For any
     * other file it returns -1, and the reciter panel is hidden.
     */
    int okuyanSecenekler_R_id(String fileName) {
        int okuyanlarR_Varmi = -1;
        if (fileName.startsWith("kuran")) okuyanlarR_Varmi = R.array.kuranHafiz;
        return okuyanlarR_Varmi;
    }

    /**
     * Returns -1 for files not starting with "kuran". It is only used when okuyanSecenekler_R_id
     * found a list.
     */
    int currOkuyanNo(String fileName) {
        int seciliHafiz = -1;
        if (fileName.startsWith("kuran")) seciliHafiz = kuranHafizNo;
        return seciliHafiz;
    }

    /**
     * Side effect: when the reciter changes, kuranHafizNo is updated and saved as kuranHafizNo3
     * before true is returned. Callers must therefore not call this twice for one change.
     */
    boolean sesDegistiMi(String fileName, int position) {
        if (fileName.startsWith("kuran") && position != kuranHafizNo) {
            kuranHafizNo = position;
            SharedPreferences.Editor ed = mOkumaSettings.edit();
            ed.putInt("kuranHafizNo3", kuranHafizNo);
            ed.apply();
            return true;
        }
        return false;
    }

    void alertSesCalmaAyarDialog() {
        sesCalmaAyarlariView = LayoutInflater.from(this).inflate(R.layout.quick_ses_hiz_ayar_dialog, mainLinearContainer, false);
        TextView tv = sesCalmaAyarlariView.findViewById(R.id.tv_sesHizDialogSesSeek);
        LinearLayout ll_sesHizAyarPanel = sesCalmaAyarlariView.findViewById(R.id.ll_sesHizAyarPanel);

        // Changing playback speed needs API 23, so on older versions the speed panel is hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            SeekBar sp_sesHiz = sesCalmaAyarlariView.findViewById(R.id.sp_sesHiz);
            sp_sesHiz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Maps seekbar progress to a playback speed in steps of 0.1, offset by 0.5:
                    // progress 0 gives 0.5, progress 5 gives 1.0, progress 15 gives 2.0. The
                    // inverse mapping further down must stay in step with this formula.
                    sesHiziInner = (float) (progress + 5) / 10;
                    tv.setText(String.format(new Locale("en"), "%.1f", sesHiziInner));
                    playerSesHiziGuncelle(sesHiziInner);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sesHiziInner = Float.parseFloat(mOkumaSettings.getString("sesHizi3", "1f"));
            // Inverse of the progress-to-speed mapping: a stored speed of 1.5 gives (int)(10 *
            // 1.0) = 10. Because of the int cast, a stored value that is not a multiple of 0.1 is
            // truncated toward the lower step. setProgress fires onProgressChanged when the value
            // changes, which applies the speed to the player again.
            sp_sesHiz.setProgress((int)(10 * (sesHiziInner - 0.5)));         // mevcut değer...
            tv.setText(String.format(new Locale("en"), "%.1f", sesHiziInner));
        } else {    // Android 23'ten daha eski ise
            ll_sesHizAyarPanel.setVisibility(View.GONE);
        }

        // equalizer parametrelerini al
        if (eq_noOfBands == 0) {
            Intent writeIntent = new Intent(this, ForegroundService.class);
            writeIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.eq_degerleri_al");
            startForegroundServiceCompat(writeIntent);
        } else {
            LinearLayout mSeekbarPlayerLayout = sesCalmaAyarlariView.findViewById(R.id.ll_PlayMenuEq);
            setupEqualizerFxAndUI(mSeekbarPlayerLayout);
        }

        // seslendirme ayarları
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.seslendirme_ayarlari);
        builder.setCancelable(true).setView(sesCalmaAyarlariView)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, i) -> dialog.cancel());

        sesCalmaAyarlari = builder.create();
        sesCalmaAyarlari.show();
    }
}
