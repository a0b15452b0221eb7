package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.Locale;
import java.util.Map;

public class KitapSayfaActivityNew
        extends OkumaBaseActivity
        implements
        SplashComm,
        SpeechComm,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface
{

    static boolean gunduzModu = true;
    static float metricsDensity;
    String calanDosyaName;
    int calanSwNo;
    SampleView sw, sw1, sw2;
    SharedPreferences mOkumaSettings;
    boolean[] ilkSetMi;
    SharedPreferences kitapIsaretler;
    ImageButton multi_sayfaGoster;
    LinearLayout mainLinearContainer;
    Button bt_aktifSayfaSec1, bt_aktifSayfaSec2, b_frame1Close, b_frame2Close;
    Locale locale;
    PopupWindow playMenuPopup;
    long playPopupDismiss_t;
    PopupWindow ttsPlayMenuPopup;
    short eq_noOfBands;
    short eq_maxEQLevel;
    short eq_minEQLevel;
    int[] eq_centerFreq;
    short[] settArray;

      public void setupEqualizerFxAndUI(LinearLayout linLayout) {
        // Vertical linear layout.
        linLayout.setOrientation(LinearLayout.VERTICAL);

        // Add an empty TextView as top spacing.
        TextView emptyTextView = new TextView(KitapSayfaActivityNew.this);
        linLayout.addView(emptyTextView);

        // Create TextView
        TextView eqTextView = new TextView(this);
        eqTextView.setText(R.string.Ekolayzer);
        eqTextView.setTextColor(ContextCompat.getColor(this, R.color.kirmizi_youtube));
        linLayout.addView(eqTextView);

        // One first-set flag per band, all true, so restoring saved positions does not write
        // preferences or notify the service.
        ilkSetMi = new boolean[eq_noOfBands];

        // Create a Seek bar for controlling the Equalizer.
        for (short band = 0; band < eq_noOfBands; band++) {
            ilkSetMi[band] = true;
            TextView freqTextView = new TextView(this);
            freqTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            freqTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Center frequencies are in milliHertz, so dividing by 1000 gives Hz, e.g. 60000 shows
            // "60 Hz".
            freqTextView.setText((String.format(locale,"%d Hz", (eq_centerFreq[band] / 1000))));
            linLayout.addView(freqTextView);

            // Linear layout for holding each band.
            LinearLayout tmpLayout = new LinearLayout(this);
            tmpLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Min level on the left
            TextView minDbTextView = new TextView(this);
            minDbTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Levels are in millibels; dividing by 100 gives dB, e.g. -1500 shows "-15 dB".
            minDbTextView.setText((String.format(locale,"%d dB", eq_minEQLevel / 100)));

            // Max level on the right
            TextView maxDbTextView = new TextView(this);
            maxDbTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maxDbTextView.setText((String.format(locale,"%d dB", eq_maxEQLevel / 100)));

            // Place the SeekBar In between these MinDb,MaxDbTextViews
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;

            // SeekBar
            SeekBar bar = new SeekBar(this);
            bar.setLayoutParams(layoutParams);
            // The bar spans the equalizer's level range, e.g. min -1500 and max 1500 give 0..3000
            // steps.
            bar.setMax(eq_maxEQLevel - eq_minEQLevel);
            final String eqSharedPrefKey = "OkumaEqualizer";
            // The settings are reread on every band iteration, so settArray is rebuilt each time;
            // listeners index it by band, so it must hold at least eq_noOfBands entries.
            SharedPreferences mOkumaEqualizer = getSharedPreferences(eqSharedPrefKey, 0);
            Map<String, ?> settMap = mOkumaEqualizer.getAll();
            // With nothing saved, every band starts at eq_maxEQLevel as a progress value, which is
            // the middle of the bar when min is minus max.
            if (settMap.size() <= 0) {
                settArray = new short[eq_noOfBands];
                for (int i = 0; i < settArray.length; i++) {
                    settArray[i] = eq_maxEQLevel;
                }
            } else {
                // The array is sized by the number of saved entries, and any missing "bar"+i key
                // reads as 0.
                settArray = new short[settMap.size()];
                for (int i = 0; i < settMap.size(); i++) {
                    settArray[i] = (short) mOkumaEqualizer.getInt("bar" + i, 0);
                }
            }
            final short eqBand = band;
            bar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Record the new level for this band as the raw SeekBar progress
                            // (0..max-min), not a millibel level; equalizerGuncelle stores it
                            // under "bar"+index.
                            settArray[eqBand] = (short) progress;
                            // The first onProgressChanged per band is the initial setProgress
                            // below, so it only clears the flag; later changes persist and push
                            // the settings. ilkSetMi must be reset before setProgress or the first
                            // user move is swallowed.
                            if (!ilkSetMi[eqBand]) equalizerGuncelle();
                            else ilkSetMi[eqBand]=false;
                        }
                    }
            );

            // Set Progress to Current Equalizer Settings...
            bar.setProgress(settArray[band]);

            // Add MinDb, SeekBar and MaxDb to LinearLayout
            tmpLayout.addView(minDbTextView);
            tmpLayout.addView(bar);
            tmpLayout.addView(maxDbTextView);

            // Add LinearLayout to main Layout
            linLayout.addView(tmpLayout);
        }
    }

    /**
     * Writes every band position under "bar"+index and, only when the service is running, sends it
     * an action to reload them.
     */
    void equalizerGuncelle(){
        final String eqSharedPrefKey = "OkumaEqualizer";
        SharedPreferences mOkumaEqualizer = getSharedPreferences(eqSharedPrefKey, 0);
        SharedPreferences.Editor ed = mOkumaEqualizer.edit();
        for (int i=0;i<settArray.length;i++){
            ed.putInt("bar"+i,settArray[i]);
        }
        ed.apply();
        if (ForegroundService.IS_SERVICE_RUNNING){
            Intent intent = new Intent(this, ForegroundService.class);
            intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.eq_guncelle");
            startForegroundServiceCompat(intent);
        }
    }

    /**
     * The speed is saved as a string under "sesHizi3"; the running service is told only on API 23
     * and above.
     */
    void playerSesHiziGuncelle(float yeniSesHizi){
        SharedPreferences.Editor ed = mOkumaSettings.edit();
        ed.putString("sesHizi3", "" + yeniSesHizi);
        ed.apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ForegroundService.IS_SERVICE_RUNNING) {
                Intent intent = new Intent(this, ForegroundService.class);
                intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.ses_hiz_guncelle");
                startForegroundServiceCompat(intent);
            }
        }
    }

     /**
      * Formats milliseconds as minutes:seconds, e.g. 125000 gives "02:05" if sifirEkle pads to two
      * digits.
      */
     String msecToStr(int msec) {
        int mins = (msec / (60 * 1000));
        int secs = (msec % (60 * 1000)) / 1000;
        return sifirEkle(mins) + ":" + sifirEkle(secs);
    }

    /**
     * Draws a 10 px strip behind the SeekBar with a red tick at each cumulative boundary from
     * kuranDosyaSesIndx, scaled to the bar's track width.
     */
    void kuranSeekbarAyetIsaretle(SampleView kSw, SeekBar kuranSb) {
        kSw.f_kuranDosyaSesIndAc(calanDosyaName);
        int width, height;
        // The track is inset 16 dp on each side, so ticks use the screen width minus 32 dp and
        // start at 16 dp.
        width = (int) (kSw.screenW - 32 * metricsDensity);
        height = 10;
        Bitmap bmpWithBorder = Bitmap.createBitmap(kSw.screenW, height, Bitmap.Config.RGB_565);
        Canvas can = new Canvas(bmpWithBorder);
        // paint defines the background color,
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, gunduzModu ? R.color.beyaz_android_trans_full : R.color.chrom_gri));
        // modify canvas
        can.drawRect(0, 0, bmpWithBorder.getWidth(), bmpWithBorder.getHeight(), paint);
        Paint prgrsColor = new Paint();
        prgrsColor.setColor(Color.RED);
        float indxOran;
        float toplamPrsl = 0;
        int toplamSsIndx = 0;
        // The total of all entries is the denominator; if it is 0 the ratios are not finite.
        for (int val : kSw.kuranDosyaSesIndx) {
            toplamSsIndx += val;
        }
        float t = 0;
        float b = 10;

        // Each tick is two lines one pixel apart so it stays visible.
        can.drawLine(16 * metricsDensity, t, 16 * metricsDensity, b, prgrsColor);
        can.drawLine(1 + 16 * metricsDensity, t, 1 + 16 * metricsDensity, b, prgrsColor);

        // The first and last entries are skipped here because the start and end ticks are drawn
        // separately. A tick for entry i lies at the sum of entries 1..i over the total, e.g.
        // entries 0,30,70 with total 100 put one tick at 30 percent of the track width.
        for (int i = 1; i < kSw.kuranDosyaSesIndx.length - 1; i++) {
            toplamPrsl += kSw.kuranDosyaSesIndx[i];
            indxOran = toplamPrsl / toplamSsIndx;
            int xStart = (int) (indxOran * width + 16 * metricsDensity);
            can.drawLine(xStart, t, xStart, b, prgrsColor);
            can.drawLine(xStart + 1, t, xStart + 1, b, prgrsColor);
        }
        can.drawLine(bmpWithBorder.getWidth() - 16 * metricsDensity, t, bmpWithBorder.getWidth() - 16 * metricsDensity, b, prgrsColor);
        can.drawLine(bmpWithBorder.getWidth() - 16 * metricsDensity - 1, t, bmpWithBorder.getWidth() - 16 * metricsDensity - 1, b, prgrsColor);
        Drawable d = new BitmapDrawable(getResources(), bmpWithBorder);
        if (Build.VERSION.SDK_INT >= 16) {
            kuranSb.setBackground(d);
        } else {
            kuranSb.setBackgroundDrawable(d);
        }
    }

    void playMenuGoster() {
        // Ignores requests within one second of the popup being dismissed, so the touch that
        // closed it does not reopen it at once.
        if (System.currentTimeMillis() - playPopupDismiss_t >= 1000) {
            // While audio plays, the menu opens only on the page that started it.
            if (!ForegroundService.IS_MEDIA_PLAYING || calanSwNo == sw.swNo){
                playMenuYap();
                playMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    void ttsPlayMenuGoster() {
        if (System.currentTimeMillis() - playPopupDismiss_t >= 1000) {
            // While speech plays, the menu opens only on the page that started it.
            if (!TtsForegroundService.IS_TTS_PLAYING || calanSwNo == sw.swNo){
                ttsPlayMenuYap();
                ttsPlayMenuPopup.showAtLocation(mainLinearContainer, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Frame 1 highlights the first page's labels and makes sw1 active; any other value selects
     * frame 2 and sw2, which is null when only one page is shown.
     */
    void aktifSayfaSec(int frameNo) {
        if (frameNo == 1) {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow1_beyaz);
            sw = sw1;
        } else {
            ((TextView) findViewById(R.id.tv_frame1ShStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame1FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            ((TextView) findViewById(R.id.tv_frame2ShStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            ((TextView) findViewById(R.id.tv_frame2FihristStr)).setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            bt_aktifSayfaSec1.setTextColor(ContextCompat.getColor(this, R.color.gri_AA));
            bt_aktifSayfaSec2.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            b_frame1Close.setTextColor(ContextCompat.getColor(this, R.color.beyaz_trans));
            b_frame2Close.setTextColor(ContextCompat.getColor(this, R.color.keep_sari));
            multi_sayfaGoster.setImageResource(R.drawable.vector_arrow2_beyaz);
            sw = sw2;
        }
    }

    void alertVurguKaldirilsinMiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_17));
        builder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet), (dialog, id) -> {
                    sw.vurguyuKaldir();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each punctuation option updates its flag and redraws both pages at once, so the dialog
        // previews the change live; sw2 may be null.
        switch (buttonView.getId()) {
            case R.id.cb_tefekkurVirgulAlert:
                tefekkurVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null) sw2.samePage(true);
                break;
            case R.id.cb_tefekkurIkiNoktaAlert:
                tefekkurIkiNoktaVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null) sw2.samePage(true);
                break;
            case R.id.cb_tefekkurNoktaliVirgulAlert:
                tefekkurNoktaliVirgulVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null) sw2.samePage(true);
                break;
            case R.id.cb_tefekkurVeAlert:
                tefekkurVeVar = isChecked;
                sw1.samePage(true);
                if (sw2 != null) sw2.samePage(true);
                break;
        }
    }

    /**
     * The current flags are copied first so Cancel can restore them; OK keeps the live changes.
     */
    void tefekkurDuzenle() {
        final boolean tVirgulVar = tefekkurVirgulVar;
        final boolean tIkiNoktaVar = tefekkurIkiNoktaVar;
        final boolean tNoktaliVirgulVar = tefekkurNoktaliVirgulVar;
        final boolean tVeVar = tefekkurVeVar;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.alert_dialog_tefekkur, mainLinearContainer, false);
        CheckBox cb_tefekkurVirgul = view.findViewById(R.id.cb_tefekkurVirgulAlert);
        CheckBox cb_tefekkurNoktaliVirgul = view.findViewById(R.id.cb_tefekkurNoktaliVirgulAlert);
        CheckBox cb_tefekkurIkiNokta = view.findViewById(R.id.cb_tefekkurIkiNoktaAlert);
        CheckBox cb_tefekkurVe = view.findViewById(R.id.cb_tefekkurVeAlert);
        cb_tefekkurVirgul.setChecked(tefekkurVirgulVar);
        // Arabic-format books show the Arabic comma, semicolon and waw instead of the Latin forms.
        cb_tefekkurVirgul.setText(kitapArabiFormatta(sw.fileName) ? "(\u060c)" : "(,)");
        cb_tefekkurIkiNokta.setChecked(tefekkurIkiNoktaVar);
        cb_tefekkurNoktaliVirgul.setChecked(tefekkurNoktaliVirgulVar);
        cb_tefekkurNoktaliVirgul.setText(kitapArabiFormatta(sw.fileName) ? "(\u061b)" : "(;)");
        cb_tefekkurVe.setChecked(tefekkurVeVar);
        cb_tefekkurVe.setText(kitapArabiFormatta(sw.fileName) ? "(\u0648)" : "(ve)");
        // Listeners are attached after setChecked so filling in the current values does not redraw
        // the pages.
        cb_tefekkurVirgul.setOnCheckedChangeListener(this);
        cb_tefekkurIkiNokta.setOnCheckedChangeListener(this);
        cb_tefekkurNoktaliVirgul.setOnCheckedChangeListener(this);
        cb_tefekkurVe.setOnCheckedChangeListener(this);
        AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setCancelable(true)
                .setView(view)
                .setPositiveButton(R.string.tamam,
                        (dialog, which) -> {
                            dialog.cancel();
                        })
                .setNegativeButton(R.string.vazgec,
                        (dialog, which) -> {
                            // Restore the values from before the dialog was opened
                            tefekkurVirgulVar = tVirgulVar;
                            tefekkurIkiNoktaVar = tIkiNoktaVar;
                            tefekkurNoktaliVirgulVar = tNoktaliVirgulVar;
                            tefekkurVeVar = tVeVar;
                            sw1.samePage(true);
                            if (sw2 != null) sw2.samePage(true);
                            dialog.cancel();
                        });
        alert2.create().show();
    }


  /*
    undo snackbar.
  */

    void geriAlPopup(int actionGeriAl, ListViewType listViewType, int shSirasi, String kName,int artanSh,String isNot) {
        // actionGeriAl picks the message and the undo action: 0 and 4 edit, 1 page jump, 2 moved
        // bookmark, 3 deleted bookmark, 5 punctuation options.
        String geriAlString = "";
        String mesajString = "";
        switch (actionGeriAl) {
            case 1:
                geriAlString = getString(R.string.geri_don);
                mesajString = listViewType.kitap_sh +
                        getString(R.string.e_gidildi);
                break;
            case 2:
                geriAlString = getString(R.string.qisaret_gerial);
                mesajString = getString(R.string.isaretin_yeri_degisti) +
                        (artanSh>0?
                        artanSh + getString(R.string.sayfa_ilerlendi):"");
                break;
            case 3:
                geriAlString = getString(R.string.qisaret_gerial);
                mesajString = getString(R.string.qisaret_isaret_silindi);
                break;
            case 4:
                geriAlString = getString(R.string.duzenle);
                mesajString = getString(R.string.yeni_vurgu_eklendi);
                break;
            case 5:
                geriAlString = getString(R.string.duzenle);
                mesajString = getString(R.string.tefekkur_secildi);
                break;
            case 0:
                geriAlString = getString(R.string.duzenle);
                mesajString = getString(R.string.kitap_sayfa_actitivty_31);
                break;

        }
        Snackbar.make(mainLinearContainer, mesajString, Snackbar.LENGTH_LONG)
                .setAction(geriAlString,
                        view -> {
                            switch (actionGeriAl) {
                                case 0: //vurgu düzenle
                                    dialogTextEntryShow(kName, true);
                                    break;
                                case 1: //sayfadan sayfaya gitme geri al
                                    sw.doldur_yazi(shSirasi, false, false, false);
                                    sw.sw_invalidate();
                                    Toast.makeText(KitapSayfaActivityNew.this, R.string.geri_gelindi, Toast.LENGTH_SHORT).show();
                                    break;
                                case 2: //işaretin yerini değiştirmeyi geri al
                                    // Undoing a move removes the new entry under isNot, then falls
                                    // through to case 3 to write back the old one.
                                    SharedPreferences.Editor edit_isaret = kitapIsaretler.edit();
                                    edit_isaret.remove(isNot);
                                    edit_isaret.apply();
                                case 3: //işaret silmeyi geri al
                                    edit_isaret = kitapIsaretler.edit();
                                    // The bookmark is stored under "name@date" with its fields
                                    // joined by '=' in this order, so readers must split in the
                                    // same order.
                                    edit_isaret.putString(listViewType.isaretIsmi + "@" + listViewType.tarih
                                                    , listViewType.fileName + "="
                                                    + listViewType.kName + "="
                                                    + listViewType.indxNo + "="
                                                    + listViewType.shNo + "="
                                                    + listViewType.indexAdi + "="
                                                    + listViewType.grupAdi + "="
                                                    + listViewType.isaretNickName);
                                    edit_isaret.apply();
                                    sw.kitapIsaretleriCek();
                                    sw.samePage(false);
                                    // The toast text depends on whether a move (2) or a delete (3)
                                    // was undone.
                                    Toast.makeText(KitapSayfaActivityNew.this, actionGeriAl==2?R.string.isaretin_yeri_geri_alindi:R.string.isaret_geri_alindi, Toast.LENGTH_SHORT).show();
                                    break;
                                // Case 4 has no action here, so tapping its button only closes the
                                // snackbar.
                                case 5:
                                    tefekkurDuzenle();
                            }
                        }
                )
                .setActionTextColor(ContextCompat.getColor(getApplicationContext(),R.color.chrom_mavi))
                .show();


    }


}
