/*
 * Runs the general settings screen. onCreate loads every checkbox, spinner and seek bar from
 * settings fields inherited from the base activity. bitir reads each widget back into those
 * fields, writes them to the OkumaPrefs preferences and finishes with an OK result carrying
 * actType 1. Saving happens only through bitir, which both the back key and the action bar home
 * button call. Two listeners link the widgets: picking a lower minimum brightness asks for
 * confirmation, and the page-turn speed block shows only for the third animation choice on API 18
 * and above.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

public class GenelAyarlarActivity extends OkumaBaseActivity {
    CheckBox cb_sayfaArasiCizgi, cb_sayfaGizle, cb_saat, cb_progCikilsin, cb_sayfaAcilisAnimasyon, cb_titresim;
    CheckBox cb_sayfaBasCutVar, cb_sayfaKenaraDokunma, cb_sayfadaYonIsareti, cb_sayfaSesi;
    CheckBox cb_sesTakip, cb_sesBoya, cb_sesTusSayfaNavigate, cb_sayacGoster, cb_altMenuIsaretiGoster;
    CheckBox cb_ilkAnimasyon, cb_boldYerler, cb_arabiAyriSatir, cb_satirAraCizgi;
    CheckBox cb_tefekkurVirgul, cb_tefekkurNoktaliVirgul, cb_tefekkurIkiNokta;
    CheckBox cb_pageCurlHwAccelerate;
    SeekBar sb_sayfaCevirmeHiz;
    TextView tv_sayfaCevirmeHiz;
    Spinner kuranSesSpin, awakeSpin, kaydirmaSpin, animasyonSpin, uzunBasisSpin, parlaklikMinSpin;
    View ll_sayfaCevirmeAyar;
    /**
     * Guards the minimum-brightness dialog. It is false until the spinner's first selection
     * callback has run, and it is set false again after the user declines, so that restoring the
     * old position does not prompt a second time.
     */
    boolean minSpinDegissinMiSor;

    /**
     * Both kuranSesSpin and animasyonSpin use the adapter field in turn, and it is reassigned once
     * each spinner has its own adapter.
     */
    ArrayAdapter<CharSequence> adapter, adapterAwake, adapterKaydirma, adapterUzunBasis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genel_ayarlar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cb_sayfaArasiCizgi = findViewById(R.id.checkBoxSayfaArasiCizgi);
        cb_sayfaArasiCizgi.setChecked(sayfaArasiCizgi1);

        cb_sayfaGizle = findViewById(R.id.checkBoxSayfaNoGizle);
        cb_sayfaGizle.setChecked(sayfaNoGizle1);

        kuranSesSpin = findViewById(R.id.spinnerKuranSes);
        adapter = ArrayAdapter.createFromResource(this, R.array.kuranHafiz, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kuranSesSpin.setAdapter(adapter);
        // The stored index is used directly as the spinner position, so it must lie within the
        // kuranHafiz array.
        kuranSesSpin.setSelection(kuranHafizNo);

        cb_saat = findViewById(R.id.checkBoxSaatGoster);
        cb_saat.setChecked(saatVar);

        cb_titresim = findViewById(R.id.CheckBoxTitresimVar);
        cb_titresim.setChecked(titresimVar);

        cb_sayfadaYonIsareti = findViewById(R.id.checkBoxSayfadaYonIsareti);
        cb_sayfadaYonIsareti.setChecked(sayfadaYonIsaretiVar);

        cb_sayfaSesi = findViewById(R.id.checkBoxSayfaSesi);
        cb_sayfaSesi.setChecked(sayfaSesiVar);

        cb_progCikilsin = findViewById(R.id.checkBoxCikistaSor);
        cb_progCikilsin.setChecked(cikistaSor);

        cb_sayfaAcilisAnimasyon = findViewById(R.id.CheckBoxSayfaAcilisAnimasyon);
        cb_sayfaAcilisAnimasyon.setChecked(sayfaAcilisAnimasyonVar);

        cb_sayfaBasCutVar = findViewById(R.id.CheckSayfaBasCut);
        cb_sayfaBasCutVar.setChecked(sayfaBasCutVar);

        cb_sesBoya = findViewById(R.id.checkBoxGenelAyarSesBoya);
        cb_sesBoya.setChecked(sesTakipBoya);

        cb_sesTakip = findViewById(R.id.checkBoxGenelAyarSesTakip);
        // The checkbox shows the inverse of sesTakipYok, so checked means following is on; bitir
        // inverts it again when saving.
        cb_sesTakip.setChecked(!sesTakipYok);

        cb_sesTusSayfaNavigate = findViewById(R.id.checkBoxSesTusSayfa);
        cb_sesTusSayfaNavigate.setChecked(sesTusuylaNavigasyon);

        cb_sayfaKenaraDokunma = findViewById(R.id.cb_genelAyarSayfaDokunma);
        cb_sayfaKenaraDokunma.setChecked(sayfaDokununcaDegissin);

        cb_sayacGoster = findViewById(R.id.cb_genelAyarSayacGoster);
        cb_sayacGoster.setChecked(sayacGoster);

        cb_altMenuIsaretiGoster = findViewById(R.id.cb_genelAyarEkranMenusuAltOk);
        cb_altMenuIsaretiGoster.setChecked(ekranMenusuOkIsaretiVar);

        parlaklikMinSpin = findViewById(R.id.spinnerMinIsikSeviyesi2);
        ArrayAdapter<CharSequence> adapterMin = ArrayAdapter.createFromResource(this, R.array.parlalik_min_degeri, android.R.layout.simple_spinner_item);
        adapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // This is cleared before the adapter and listener are attached, so the selection callback
        // triggered by the initial setSelection only arms the flag and does not open the dialog.
        minSpinDegissinMiSor = false;
        parlaklikMinSpin.setAdapter(adapterMin);
        // spinner position = 10 - brightnessMinimum / 2 (brightnessMinimum = 20 - position * 2)
        parlaklikMinSpin.setSelection(10 - (brightnessMinimum / 2));
        parlaklikMinSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // This inverts the mapping used for the initial selection. For example, position 6
                // gives 20 - 12 = 8, and position 0 gives the top value of 20. An odd stored
                // minimum such as 7 maps to position 7 and back to 6.
                int spinMinDeger = 20 - parlaklikMinSpin.getSelectedItemPosition() * 2;
                // A prompt appears only when the new value is below the saved brightnessMinimum.
                // That field changes only in bitir, so the comparison is always against the value
                // saved when the screen opened, not against the previous selection.
                if (minSpinDegissinMiSor && spinMinDeger < brightnessMinimum) {
                    alertMinimumIsikDegissinMiDialog();
                }
                // It is set after the check, so the first callback merely arms the flag. Every
                // later selection can prompt.
                minSpinDegissinMiSor = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        cb_ilkAnimasyon = findViewById(R.id.checkBoxAcilisAnimasyonu);
        cb_ilkAnimasyon.setChecked(ilkAnimasyonVar);

        cb_boldYerler = findViewById(R.id.checkBoxKitaptaBoldlar);
        cb_boldYerler.setChecked(kitaptaBoldVar);

        cb_arabiAyriSatir = findViewById(R.id.checkBoxAyetlerAyriSatir);
        cb_arabiAyriSatir.setChecked(arabiAyriSatir);

        cb_satirAraCizgi = findViewById(R.id.cb_genelAyarSatirArasiCizgi);
        cb_satirAraCizgi.setChecked(satirArasiCizgi);

        cb_tefekkurVirgul = findViewById(R.id.cb_tefekkurVirgul);
        cb_tefekkurVirgul.setChecked(tefekkurVirgulVar);

        cb_tefekkurNoktaliVirgul = findViewById(R.id.cb_tefekkurNoktaliVirgul);
        cb_tefekkurNoktaliVirgul.setChecked(tefekkurNoktaliVirgulVar);

        cb_tefekkurIkiNokta = findViewById(R.id.cb_tefekkurIkiNokta);
        cb_tefekkurIkiNokta.setChecked(tefekkurIkiNoktaVar);

        cb_pageCurlHwAccelerate = findViewById(R.id.cb_pageCurlHwAcc);
        cb_pageCurlHwAccelerate.setChecked(pageCurlHwAcc);

        ll_sayfaCevirmeAyar = findViewById(R.id.ll_sayfaCevirmeAyar);
        // The page-turn settings block needs both API 18 or higher and animation index 2. On older
        // APIs it stays hidden whatever is chosen.
        ll_sayfaCevirmeAyar.setVisibility(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && sayfaAnimasyonNo1 == 2) ? View.VISIBLE : View.GONE);

        sb_sayfaCevirmeHiz = findViewById(R.id.sb_sayfaCevirmeHiz);
        sb_sayfaCevirmeHiz.setProgress(sayfaCevirmeHiz);
        // Speed can only be adjusted while hardware acceleration is checked. The listener below
        // keeps that link when the checkbox is toggled.
        sb_sayfaCevirmeHiz.setEnabled(pageCurlHwAcc);

        cb_pageCurlHwAccelerate.setOnCheckedChangeListener((buttonView, isChecked) -> sb_sayfaCevirmeHiz.setEnabled(isChecked));

        // The Turkish locale formats the speed number shown next to the seek bar, both initially
        // and on every change.
        Locale locale = new Locale("TR");
        tv_sayfaCevirmeHiz = findViewById(R.id.tv_sayfaCeirmeHiz);
        tv_sayfaCevirmeHiz.setText(String.format(locale, "%d", sayfaCevirmeHiz));

        sb_sayfaCevirmeHiz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                          @Override
                                                          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                              tv_sayfaCevirmeHiz.setText(String.format(locale, "%d", progress));
                                                              // The shared field is updated live as the bar moves,
                                                              // so it changes even if the screen is left without
                                                              // bitir. bitir reads the progress again before
                                                              // saving.
                                                              sayfaCevirmeHiz = progress;
                                                          }

                                                          @Override
                                                          public void onStartTrackingTouch(SeekBar seekBar) {
                                                          }

                                                          @Override
                                                          public void onStopTrackingTouch(SeekBar seekBar) {
                                                          }
                                                      }
        );

        animasyonSpin = findViewById(R.id.spinnerSayfaAnimasyon);
        adapter = ArrayAdapter.createFromResource(this, R.array.anim_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animasyonSpin.setAdapter(adapter);
        animasyonSpin.setSelection(sayfaAnimasyonNo1);
        animasyonSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // This matches the visibility rule in onCreate. Below API 18 the block is never
                // shown again, because it started out hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    ll_sayfaCevirmeAyar.setVisibility((arg2 == 2 ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        awakeSpin = findViewById(R.id.spinnerDisplayAwake);
        adapterAwake = ArrayAdapter.createFromResource(this, R.array.awake_names, android.R.layout.simple_spinner_item);
        adapterAwake.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        awakeSpin.setAdapter(adapterAwake);
        awakeSpin.setSelection(awakeLevel);

        kaydirmaSpin = findViewById(R.id.spinnerKaydirmaTuru2);
        adapterKaydirma = ArrayAdapter.createFromResource(this, R.array.kaydirma_names, android.R.layout.simple_spinner_item);
        adapterKaydirma.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kaydirmaSpin.setAdapter(adapterKaydirma);
        kaydirmaSpin.setSelection(kaydirmaTuru);

        uzunBasisSpin = findViewById(R.id.spinnerUzunSuresi);
        adapterUzunBasis = ArrayAdapter.createFromResource(this, R.array.uzun_basis_suresi, android.R.layout.simple_spinner_item);
        adapterUzunBasis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uzunBasisSpin.setAdapter(adapterUzunBasis);
        uzunBasisSpin.setSelection(uzunBasisSuresi);
    }

    /**
     * Confirms a lower minimum brightness. Yes keeps the new spinner position and leaves prompting
     * armed. No puts the spinner back to the position of the saved minimum.
     */
    void alertMinimumIsikDegissinMiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String thisTitle = getResources().getString(R.string.min_isik_ikaz);
        builder.setTitle(thisTitle);
        builder.setMessage(R.string.min_isik_mesaj)
                .setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet),
                        (dialog, id) -> {
                            minSpinDegissinMiSor = true;
                            dialog.cancel();
                        })
                .setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> {
                    // Disarming first means the selection callback caused by the next line only
                    // re-arms the flag and does not reopen this dialog.
                    minSpinDegissinMiSor = false;
                    parlaklikMinSpin.setSelection(10 - (brightnessMinimum / 2));
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // Settings are saved and the activity is finished before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bitir();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves all settings and closes the screen. Widget values are copied into the inherited fields
     * first, so the rest of the app sees them even before the asynchronous preference write
     * finishes.
     */
    void bitir() {
        Intent myIntent = new Intent();
        myIntent.putExtra("actType", 1);
        // Index 2 is the value that shows the page-turn speed block, both here and in onCreate.
        sayfaAnimasyonNo1 = animasyonSpin.getSelectedItemPosition();
        pageCurlHwAcc = cb_pageCurlHwAccelerate.isChecked();
        sayfaCevirmeHiz = sb_sayfaCevirmeHiz.getProgress();

        awakeLevel = awakeSpin.getSelectedItemPosition();
        kaydirmaTuru = kaydirmaSpin.getSelectedItemPosition();
        uzunBasisSuresi = uzunBasisSpin.getSelectedItemPosition();
        sayfaArasiCizgi1 = cb_sayfaArasiCizgi.isChecked();
        saatVar = cb_saat.isChecked();
        titresimVar = cb_titresim.isChecked();
        sayfadaYonIsaretiVar = cb_sayfadaYonIsareti.isChecked();
        sayfaSesiVar = cb_sayfaSesi.isChecked();
        cikistaSor = cb_progCikilsin.isChecked();
        sayfaAcilisAnimasyonVar = cb_sayfaAcilisAnimasyon.isChecked();
        sayfaBasCutVar = cb_sayfaBasCutVar.isChecked();
        // The checkbox is stored inverted, matching how it was loaded in onCreate.
        sesTakipYok = !cb_sesTakip.isChecked();
        sesTakipBoya = cb_sesBoya.isChecked();
        kuranHafizNo = kuranSesSpin.getSelectedItemPosition();
        sesTusuylaNavigasyon = cb_sesTusSayfaNavigate.isChecked();
        sayfaDokununcaDegissin = cb_sayfaKenaraDokunma.isChecked();
        sayacGoster = cb_sayacGoster.isChecked();
        ekranMenusuOkIsaretiVar = cb_altMenuIsaretiGoster.isChecked();
        sayfaNoGizle1 = cb_sayfaGizle.isChecked();
        ilkAnimasyonVar = cb_ilkAnimasyon.isChecked();
        kitaptaBoldVar = cb_boldYerler.isChecked();
        arabiAyriSatir = cb_arabiAyriSatir.isChecked();
        satirArasiCizgi = cb_satirAraCizgi.isChecked();
        tefekkurVirgulVar = cb_tefekkurVirgul.isChecked();
        tefekkurNoktaliVirgulVar = cb_tefekkurNoktaliVirgul.isChecked();
        tefekkurIkiNoktaVar = cb_tefekkurIkiNokta.isChecked();

        // Mode 0 is private mode. Several keys differ from the field names, such as pageCurlHiz,
        // awakeLevel2 and kuranHafizNo3, and loading code must read the same keys.
        SharedPreferences ayarYaz = getSharedPreferences("OkumaPrefs", 0);
        SharedPreferences.Editor editor = ayarYaz.edit();
        editor.putInt("sayfaAnimasyonNo", sayfaAnimasyonNo1);
        editor.putBoolean("pageCurlHwAcc", pageCurlHwAcc);
        editor.putInt("pageCurlHiz", sayfaCevirmeHiz);

        editor.putInt("awakeLevel2", awakeLevel);
        editor.putInt("kaydirmaTuru", kaydirmaTuru);
        editor.putBoolean("sayfaArasiCizgi2", sayfaArasiCizgi1);
        // teferruatFontNo1 and seslendirmeNo are not edited on this screen. They are written back
        // with whatever values the fields already hold.
        editor.putInt("teferruatFont", teferruatFontNo1);
        editor.putBoolean("saatGoster", saatVar);
        editor.putBoolean("titresimVar", titresimVar);
        editor.putInt("uzunBasisSuresi", uzunBasisSuresi);
        editor.putBoolean("sayfadaYonIsaretiVar", sayfadaYonIsaretiVar);
        editor.putBoolean("sayfaSesiVar", sayfaSesiVar);
        editor.putBoolean("cikistaSor", cikistaSor);
        editor.putBoolean("sayfaAcilisAnimVar", sayfaAcilisAnimasyonVar);
        editor.putInt("seslendirmeNo3", seslendirmeNo);
        editor.putBoolean("sayfaCutVar", sayfaBasCutVar);
        editor.putBoolean("sesTusuylaNavigasyon", sesTusuylaNavigasyon);
        editor.putBoolean("sesTakipYok", sesTakipYok);
        editor.putBoolean("sesTakipBoya", sesTakipBoya);
        editor.putBoolean("sayfaNoGizle2", sayfaNoGizle1);
        editor.putInt("kuranHafizNo3", kuranHafizNo);
        editor.putBoolean("acilisAnimasyonu", ilkAnimasyonVar);
        editor.putBoolean("kitaptaBoldVar", kitaptaBoldVar);
        editor.putBoolean("arabiAyriSatir", arabiAyriSatir);
        editor.putBoolean("satirArasiCizgi", satirArasiCizgi);
        editor.putBoolean("tefekkurVirgulVar", tefekkurVirgulVar);
        editor.putBoolean("tefekkurNoktaVirgulVar", tefekkurNoktaliVirgulVar);
        editor.putBoolean("tefekkurIkinoktaVar", tefekkurIkiNoktaVar);
        editor.putBoolean("SayfaDokununcaDegissin", sayfaDokununcaDegissin);
        editor.putBoolean("SayacGoster", sayacGoster);
        editor.putBoolean("ekranMenuOkVar", ekranMenusuOkIsaretiVar);

        // This uses the same position-to-value mapping as the listener. Position 10 gives 0 and
        // position 0 gives 20.
        brightnessMinimum = 20 - parlaklikMinSpin.getSelectedItemPosition() * 2;
        editor.putInt("brightnessMinimum38", brightnessMinimum);
        if (brightness < brightnessMinimum) { //minimumdan dusuk bir parlaklik olmaz
            brightness = brightnessMinimum;
            // The current brightness key is rewritten only when the level had to be raised to the
            // new minimum. Otherwise its stored value stays as it was.
            editor.putInt("brightnessLevel28", brightness);
        }

        // apply writes in the background without reporting failure. The in-memory fields set above
        // already hold the new values.
        editor.apply();

        // -1 is RESULT_OK. The caller can use the actType extra of 1 to recognise this screen's
        // result.
        setResult(-1, myIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home button saves and closes. Every item is reported as handled, including ones
        // this screen does not act on.
        if (item.getItemId() == android.R.id.home) bitir();
        return true;
    }

    @Override
    protected void onPause() {
        // The backup service is notified of changed data only on API levels below 23. On newer
        // levels this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final BackupManager backupManager = new BackupManager(this);
            backupManager.dataChanged();
        }
        super.onPause();
    }

}
