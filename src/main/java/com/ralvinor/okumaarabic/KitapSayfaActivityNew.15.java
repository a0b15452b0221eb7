package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    private MediaPlayer shMediaPlayer;
    SampleView sw;
    private SlidingUpPanelLayout mLayout;
    AlertDialog ttsAyarDialog;
    enum TtsSpeak {
        SPEAK_SONRAKI,
        SPEAK_ONCEKI,
        SPEAK_AYNISI,
        SPEAK_STOP
    }

    Handler handler;
    PopupWindow kaydirmaPopupWindow;
    ToggleButton multiSayfaTogButton;

    boolean secimModu;
    SeekBar kaydirmaHizAyar;
    LinearLayout mainAramaAltPanel;
    LinearLayout mainLinearContainer;
    ImageButton aramaButtonGeri;
    LinearLayout cokluKitapTabPanel;
    int noOfOpenedWindow=1;
    List<String> isaretGruplari;
    String[] isaretGrups;
    SharedPreferences mOkumaSettings;
    SharedPreferences kitapIsaretler;
    boolean kulliMi;
    boolean aramaVar;
    DersNotData dersNotClass;
    Runnable rn_kaydirPopupDismiss;


    /**
     * Moves a bookmark: the old entry is removed and a new one is written under "bookName@d:m:yyyy
     * [hh:mm]", so the key always carries the time of the move and the old key is never reused.
     */
    void kitapIsaretiniDegistir3(String aranacak, int eskiSyfNo, String yeniSyfNo, String eskiSyfNoStr, String[] isaretEntryParts){
        SharedPreferences mLugatSettings =getSharedPreferences("OkumaIsarets4", MODE_PRIVATE);
        SharedPreferences.Editor mLugatSettingsEditor=mLugatSettings.edit();
        mLugatSettingsEditor.remove(aranacak);
        mLugatSettingsEditor.apply();
        // The book name is everything before the first '@'; a key without '@' makes indexOf return
        // -1 and substring throws.
        String kitapismi= aranacak.substring(0,aranacak.indexOf('@'));
        Calendar calender = Calendar.getInstance();
        int iGun=calender.get(Calendar.DAY_OF_MONTH);
        int iAy = calender.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so one is added to store January as 1.
        iAy++;
        int iYil=calender.get(Calendar.YEAR);
        int iSaat=calender.get(Calendar.HOUR_OF_DAY);
        int iDakika=calender.get(Calendar.MINUTE);
        // The value keeps the seven '='-separated fields: fields 0, 1, 5 and 6 are copied, field 2
        // gets the old page number, field 3 the new one and field 4 the old page text. Field 3 is
        // the page used for the gain shown below.
        mLugatSettingsEditor.putString(kitapismi +"@"+iGun+":"+iAy+":"+iYil+" ["+ sifirEkle(iSaat) +":"+ sifirEkle(iDakika) +"]",isaretEntryParts[0]+"="+isaretEntryParts[1]+"="+eskiSyfNo+"="+yeniSyfNo+"="+eskiSyfNoStr+"="+isaretEntryParts[5]+"="+isaretEntryParts[6]);
        mLugatSettingsEditor.apply();
        // The toast gives pages gained only when the new page is beyond the old one; for example
        // old page 40 and new "52" shows 12, and a move back shows no count.
        int kacSayfa=(Integer.parseInt(yeniSyfNo)-Integer.parseInt(isaretEntryParts[3]));
        Toast.makeText(this, getString(R.string.isaretin_yeri_degisti)
            +(kacSayfa>0?" "+kacSayfa+ getString(R.string.sayfa_ilerlendi):""),Toast.LENGTH_SHORT).show();
    }

    //ses tuşlarının bırakılma olayları tüketilir
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events of the volume keys are swallowed here; key-down still reaches
        // onKeyDown, so a press acts once and the release never reaches the system volume
        // handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            // The volume-up case has no break, so a volume-up key-down falls through into this
            // check, fails it too, and ends at super.dispatchKeyEvent.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until the page view exists every key is consumed, so no branch below can dereference sw
        // while it is still null.
        if(sw==null)
            return true;
        if(keyCode ==  KeyEvent.KEYCODE_MENU ) {
            if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
                playMenuGoster();
            else if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) ttsPlayMenuGoster();
            else sliderPanelShowHide(true);
            return true;
        }
        else if(keyCode ==  KeyEvent.KEYCODE_BACK ) {
            if(secimModu){
                secimModuBitti();
                return true;
            }
            if(cokluKitapTabPanel.getVisibility()==View.VISIBLE){
                cokluKitapTabPanel.setVisibility(View.GONE);
                gecisListKaydet();
                multiSayfaTogButton.setChecked(false);
                return true;
            }
            // Back collapses an open sliding panel first, unless the panel is in the middle of an
            // automatic widen or narrow step, in which case back goes on to the later checks.
            if (!((mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) || (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) && !slidingBarOtomatikExtraGenislemeDaralmaVar()) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return true;
            }
            if(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                servisiBitir();
                return true;
            }
            else if(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                ttsServisiBitir();
                return true;
            }
            if(dersNotClass!=null && dersNotClass.dersNotPopup.isShowing()){
                dersNotClass.dersNotKapat();
                return true;
            }
            if (mainAramaAltPanel.getVisibility() == View.VISIBLE) {
                kulliMi=false;
                aramaVar=false;
                aramaKelimeleriSearch=null;
                aramaPanelShowHide(false);
                // Leaving search returns to the full-search results screen only when the
                // back-to-results button is visible and earlier results are still kept; otherwise
                // the press ends here.
                if(aramaButtonGeri.getVisibility()!=View.VISIBLE || KulliAramaVars.kulliSonuclari==null)
                    return true;
                aramaEkraniniAc(KulliAramaVars.kulliAramaKelime,true,KulliAramaVars.kulliLatinArabOsmMi,KulliAramaVars.tamKelimeChecked1);
            }
            else if(sw.qLugatClass.popUpIsShowing()){
                sw.qLugatClass.dismissPopup();
                return true;
            }
            else if(noOfOpenedWindow==2) {
                multiWindIkinciClosed();
                return true;
            }
            else  {
                geriBasildi();
            }
        }
        else if(keyCode ==  KeyEvent.KEYCODE_VOLUME_UP && (sw.kaydirmaSuruyor || (kaydirmaPopupWindow!=null && kaydirmaPopupWindow.isShowing()))) {
            if(kaydirmaPopupWindow==null || !kaydirmaPopupWindow.isShowing()) sw.kaydirmaDialog(false);
            kaydirmaHizAyar.incrementProgressBy(-1);
            if(sw.kaydirmaSuruyor) {
                // Each speed change restarts the 2.5 second timer, so the speed popup is closed
                // only 2500 ms after the last press while scrolling runs.
                handler.removeCallbacks(rn_kaydirPopupDismiss);
                handler.postDelayed(rn_kaydirPopupDismiss, 2500);
            }
            return true;
        }
        else if(keyCode ==  KeyEvent.KEYCODE_VOLUME_DOWN && (sw.kaydirmaSuruyor || (kaydirmaPopupWindow!=null && kaydirmaPopupWindow.isShowing()))) {
            if(kaydirmaPopupWindow==null || !kaydirmaPopupWindow.isShowing()) sw.kaydirmaDialog(false);
            kaydirmaHizAyar.incrementProgressBy(1);
            if(sw.kaydirmaSuruyor) {
                handler.removeCallbacks(rn_kaydirPopupDismiss);
                handler.postDelayed(rn_kaydirPopupDismiss,2500);
            }
            return true;
        }
        //ses tuşları ile geçiş yap
        //medya oynatılmıyorsa
        if(sesTusuylaNavigasyon && !(ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING)
                    && !(TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)) {
            if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
                if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
                    sw.tuslarlaGecisIcinInit(true);
                    sw.nextPageGecisYap();
                    return true;
                }
                else {
                    sw.tuslarlaGecisIcinInit(false);
                    sw.prevPageGecisYap();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    void ttsInit(){
        Intent intent  = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Request code 25 marks the result of the TTS data check in the activity result.
        startActivityForResult(intent,25);
    }
    void ttsSettingsAc() {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    void ttsAyarYap(String lang){
        View mediaAyarView =LayoutInflater.from(this).inflate(R.layout.alert_dialog_tts, mainLinearContainer,false);
        SharedPreferences mediaSettings = getSharedPreferences("tts_prefs2", Context.MODE_PRIVATE);
        String soru="Türkçe";
        Locale locale=new Locale("tr");
        // Choices are matched on their language prefix; anything not matched falls back to
        // Turkish. The language code of the chosen locale keys the stored pitch, rate and voice.
        if(lang.startsWith("en")) {
            soru = "İngilizce";
            locale=Locale.ENGLISH;
        }
        else  if(lang.startsWith("al")){
            soru = "Almanca";
            locale= Locale.GERMAN;
        }
        else  if(lang.startsWith("ru_")){
            soru = "Rusça";
            locale=new Locale("ru");
        }
        SeekBar sp_speechRate=(SeekBar)mediaAyarView.findViewById(R.id.sb_tts_rate);
        SeekBar sp_pitch=(SeekBar)mediaAyarView.findViewById(R.id.sb_tts_pitch);
        Button bt_voices=(Button)mediaAyarView.findViewById(R.id.bt_tts_ozelSesSec);
        bt_voices.setVisibility(View.GONE);
        TextView tv=(TextView) mediaAyarView.findViewById(R.id.tts_tv_baslik);
        tv.setText(soru+" dil ayarları:");
        float pitch = mediaSettings.getFloat("tts_pitch_"+ locale .getLanguage(), 1);
        float speechRate = mediaSettings.getFloat("tts_speechrate_"+ locale .getLanguage(), 1);
        // Stored rate and pitch are floats with default 1.0 and the seek bars hold ten times that
        // value, so 1.0 shows as 10 and 1.25 rounds to 13.
        sp_speechRate.setProgress(Math.round(speechRate*10f));
        sp_pitch.setProgress(Math.round(pitch*10f));
        Locale locale2=locale;
        View.OnClickListener listener=(View)->{
            Intent servisIntent =new Intent(this, TtsForegroundService.class);
            servisIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metinli");
            float sprt=sp_speechRate.getProgress()/10f;
            float värde=sp_pitch.getProgress()/10f;
            // A bar at 0 would send a rate or pitch of 0, so it is raised to 0.1.
            if(sprt==0) sprt=0.1f;
            if(värde==0) värde=0.1f;
            String voiceName=mediaSettings.getString("tts_voice_"+ locale2.getLanguage(), "");

            // The sample settings go to the service as data in the form
            // "rate___pitch___language___voice", for example "1.2___0.9___en___" when no voice is
            // stored.
            servisIntent.setData(Uri.parse(sprt+"___"+ värde +"___"+ locale2.getLanguage() +"___"+voiceName));
            startForegroundServiceCompat(servisIntent);
        };
        mediaAyarView.findViewById(R.id.bt_tts_dinle).setOnClickListener(listener);
        mediaAyarView.findViewById(R.id.bt_tts_varsayilan).setOnClickListener((v)->{
            // Default puts both bars back to 10, which is a rate and pitch of 1.0.
            sp_speechRate.setProgress(10);
            sp_pitch.setProgress(10);
        });
        mediaAyarView.findViewById(R.id.bt_tts_sistem_ayarlari).setOnClickListener((v)->{
            AlertDialog ad= new AlertDialog.Builder(KitapSayfaActivityNew.this)
                    .setMessage("Sistemin \"Metin-Konuşma Çıktısı\" Ayarları açılacak. Bu alanda \"Tercih Edilen Motor\"un  Ayarlarına girin. \"Ses Verilerini Yükle\"yi seçin. Listeden istediğiniz lisanı seçip ses dosyasını indirin. İndikten sonra alttaki listeden farklı sesler arasında seçim yapabilirsiniz.")
                    .setCancelable(true).setPositiveButton(R.string.tamam,
                            (dialog, id) -> {
                                dialog.dismiss();
                                // Before opening the system TTS settings, playback is stopped and
                                // this dialog is cancelled, which also runs its cancel listener.
                                ttsServisiBitir();
                                ttsAyarDialog.cancel();
                                ttsSettingsAc();
                            }).create();
            ad.show();
        });
        ttsAyarDialog=new AlertDialog.Builder(KitapSayfaActivityNew.this)
                .setTitle(getResources().getString(R.string.tts_ayarlari))
                .setView(mediaAyarView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (d, which) -> {
                    // OK saves the bar values for this language, marks it as set up, and sends the
                    // new values to the service without sample text.
                    float sprt=sp_speechRate.getProgress()/10f;
                    float värde=sp_pitch.getProgress()/10f;
                    if(sprt==0) sprt=0.1f;
                    if(värde==0) värde=0.1f;
                    SharedPreferences.Editor mediaSettingsEditor=mediaSettings.edit();
                    mediaSettingsEditor.putFloat("tts_pitch_"+ locale2.getLanguage(), värde);
                    mediaSettingsEditor.putFloat("tts_speechrate_"+ locale2.getLanguage(), sprt);
                    mediaSettingsEditor.putBoolean("tts_ilkayar_"+ locale2.getLanguage(), true);
                    mediaSettingsEditor.apply();
                    String voiceName=mediaSettings.getString("tts_voice_"+ locale2.getLanguage(), "");
                    Intent servisIntent =new Intent(this, TtsForegroundService.class);
                    servisIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metin_yok");
                    servisIntent.setData(Uri.parse(sprt+"___"+ värde +"___"+ locale2.getLanguage() +"___"+voiceName));
                    startForegroundServiceCompat(servisIntent);
                    d.cancel();
                }).setNegativeButton(getResources().getString(R.string.iptal),
                        (d, i) -> {
                            //iptal edilince eski ayarlar servise gönderilir
                            String voiceName=mediaSettings.getString("tts_voice_"+ locale2.getLanguage(), "");
                            Intent servisIntent =new Intent(this, TtsForegroundService.class);
                            servisIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metin_yok");
                            // Cancel sends the rate and pitch read when the dialog opened, so any
                            // sample played with the bar values is replaced by the saved settings.
                            servisIntent.setData(Uri.parse(speechRate+"___"+ pitch +"___"+ locale2.getLanguage() +"___"+voiceName));
                            startForegroundServiceCompat(servisIntent);
                            d.cancel();
                        })
                .setOnCancelListener((d)->{
                    // Any cancel, including after OK or Cancel, only asks the service to stop when
                    // something is still playing.
                    if(TtsForegroundService.IS_TTS_PLAYING) {
                        Intent  ttsIntent=new Intent(this, TtsForegroundService.class);
                        ttsIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.sadece_dur");
                        startForegroundServiceCompat(ttsIntent);
                    }
                }).create();
        ttsAyarDialog.show();
    }

    /**
     * Maps each TtsSpeak value to one service action; the intent is sent even if no case matched.
     */
    void ttsSpeakStop(TtsSpeak ttsSpeakValue){
        Intent  ttsIntent=new Intent(this, TtsForegroundService.class);
        switch(ttsSpeakValue){
            case SPEAK_SONRAKI:
                ttsIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_sonraki");
                break;
            case SPEAK_ONCEKI:
                ttsIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_onceki");
                break;
            case SPEAK_AYNISI:
                ttsIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_aynisi");
                break;
            case SPEAK_STOP:
                ttsIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.dur");
                break;
        }
        startForegroundServiceCompat(ttsIntent);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The player is released once and nulled so a later check does not use a released
        // instance.
        if(shMediaPlayer!=null) {
            shMediaPlayer.release();
            shMediaPlayer=null;
        }
    }
    void isaretGruplariniDuzenle(String grupIsmi, Spinner spinerGrup){
        // The new group name is inserted at the sorted position so the stored list stays in order.
        int momentIndexOrayeEkle= listeSiraliEkleStr(isaretGruplari,grupIsmi);
        isaretGruplari.add(momentIndexOrayeEkle,grupIsmi);
        SharedPreferences.Editor mOkumaSettingsEditor=mOkumaSettings.edit();
        StringBuilder sb = new StringBuilder();
        // Groups are stored as one '&'-joined string; the trailing '&' is removed and an empty
        // list stores "".
        for ( String str : isaretGruplari ) {
            sb.append(str).append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        mOkumaSettingsEditor.putString("kisaretGrups2",sb.toString());
        mOkumaSettingsEditor.apply();
        // Bookmarks are reloaded first because the spinner below uses isaretGrups, not the list
        // just changed.
        sw.kitapIsaretleriCek();
        ArrayAdapter<String> adaptercrt = new ArrayAdapter<>(this, R.layout.spinner_item,isaretGrups);
        adaptercrt.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinerGrup.setAdapter(adaptercrt);
        spinerGrup.setSelection(0);
    }

    void yeniGrupOlustur(Spinner spinerGrup){
        View mediaAyarView =LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry_grup_ismi, mainLinearContainer,false);
        EditText etisaretGrupIsmi=(EditText)mediaAyarView.findViewById(R.id.username_edit2);
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(KitapSayfaActivityNew.this);
        alertDialog.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_29));
        alertDialog.setIcon(R.drawable.vector_warning);
        alertDialog.setView(mediaAyarView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (d, which) -> {
                    String grupIsmi=etisaretGrupIsmi.getText().toString().trim();
                    if( grupIsmi.length()>0) {
                        // '=' separates the bookmark value fields, so it is replaced by a space in
                        // group names; a blank name keeps the dialog open.
                        isaretGruplariniDuzenle( grupIsmi.replace('=', ' '),spinerGrup);
                        d.cancel();
                    }
        }).setNegativeButton(getResources().getString(R.string.iptal),
                        (d, i) -> d.cancel());
        AlertDialog ad =alertDialog.create();
        if(ad.getWindow()!=null)
            ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if(etisaretGrupIsmi.requestFocus()){ InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etisaretGrupIsmi, InputMethodManager.SHOW_IMPLICIT);
        }
        ad.show();
    }

    void dialogTextEntryShow(String aranacak, boolean klavyeAcikmi){
        View mediaAyarView =LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry_isaret,mainLinearContainer, false);
        ArrayAdapter<String> adaptercrt = new ArrayAdapter<>(this, R.layout.spinner_item,isaretGrups);
        adaptercrt.setDropDownViewResource(R.layout.spinner_dropdown_item);
        Spinner spinerGrup=(Spinner) mediaAyarView.findViewById(R.id.spinnerAlertDialogGrupIsmi);
        spinerGrup.setAdapter(adaptercrt);
        EditText etisaretIsmi=(EditText)mediaAyarView.findViewById(R.id.username_edit2);
        String []isaretEntryParts=isaretEntrySplit(aranacak);
        // The spinner is set one past the group's list index, so isaretGrups is expected to have
        // one extra first item; a group not in the list gives index 0.
        int index=isaretGruplari.indexOf(isaretEntryParts[5])+1;
        if(index<spinerGrup.getCount()) spinerGrup.setSelection(index);
        etisaretIsmi.setText(isaretEntryParts[6]);
        // The part after '@' in the key is the bookmark time and is shown in the title.
        String isaretMomenTar=aranacak.split("@")[1];
        Button btisaretListe=mediaAyarView.findViewById(R.id.buttonAlertDialogIsaretNewGrup);
        btisaretListe.setOnClickListener((v)->yeniGrupOlustur(spinerGrup));
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(KitapSayfaActivityNew.this);
        String title=getResources().getString(R.string.kitap_sayfa_actitivty_27) + " ("+isaretMomenTar+")";
        alertDialog.setTitle(title);
        alertDialog.setView(mediaAyarView);
        alertDialog.setCancelable(true);
        AlertDialog ad =alertDialog.create();
        if(klavyeAcikmi) if(ad.getWindow()!=null) ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if(etisaretIsmi.requestFocus()){ InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etisaretIsmi, InputMethodManager.SHOW_IMPLICIT);
        }
        ad.show();

        // Buttons are wired after show(), and each handler closes the dialog with ad.cancel().
        Button btKisaretKaydet=mediaAyarView.findViewById(R.id.bt_kisaretKaydet);
        btKisaretKaydet.setOnClickListener((v)->{
            String grupIsmi=isaretGrups[spinerGrup.getSelectedItemPosition()];
            SharedPreferences.Editor kitapIsaretlerEditor=kitapIsaretler.edit();
            // The bookmark is saved under the same key with fields 0 to 4 unchanged; only the
            // group and the typed name change.
            kitapIsaretlerEditor.putString(aranacak,isaretEntryParts[0]+"="+isaretEntryParts[1]+"="+isaretEntryParts[2]+"="+isaretEntryParts[3]+"="+isaretEntryParts[4]+"="+grupIsmi+"="+etisaretIsmi.getText());
            kitapIsaretlerEditor.apply();
            sw.kitapIsaretleriCek();
            Toast.makeText(this,getResources().getString(R.string.kitap_sayfa_actitivty_28),Toast.LENGTH_LONG).show();
            ad.cancel();
        });
        Button btKisaretListe=mediaAyarView.findViewById(R.id.bt_kisaretListe);
        btKisaretListe.setOnClickListener((v)->{
            kitapIsaretleriniAc(aranacak, Integer.parseInt(isaretEntryParts[2]),0);
            ad.cancel();
        });
        Button btKisaretSil=mediaAyarView.findViewById(R.id.bt_kisaretSil);
        btKisaretSil.setOnClickListener((v)->{
            kitapIsaretiniSil(aranacak);
            String []yeniAranacak= aranacak.split("@");
            // Before deleting, the entry's fields are kept in a ListViewType so the undo popup can
            // restore it.
            ListViewType lvtSil=new ListViewType(yeniAranacak[0],yeniAranacak[1],isaretEntryParts[1],isaretEntryParts[3],isaretEntryParts[0],isaretEntryParts[4],isaretEntryParts[5],index,Integer.parseInt(isaretEntryParts[2]),isaretEntryParts[6]);
            geriAlPopup(3,lvtSil,0,lvtSil.isaretIsmi,0,null);
            ad.cancel();
        });
        Button btKisaretIptal=mediaAyarView.findViewById(R.id.bt_kisaretIptal);
        btKisaretIptal.setOnClickListener((v)->ad.cancel());
    }

}
