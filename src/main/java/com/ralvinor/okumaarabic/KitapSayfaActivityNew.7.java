package com.ralvinor.okumaarabic;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static float metricsDensity;
    boolean arabFontNoIlk;

    void ekranAyarMenuGoster() {
        // Opening is delayed 300 ms so the dialog appears after the current touch or menu action
        // ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ekranAyarMenuGosterInner();
            }
        }, 300);
    }

    private View dragView;
    /**
     * With butonStateIn true the panel toggles between expanded and collapsed, a hidden panel
     * counting as collapsed; with false it toggles between anchored and collapsed.
     */
    void sliderPanelShowHide(boolean butonStateIn){
        // Any pending automatic slide from the quick menu is cancelled first so it does not
        // override this state change.
        qMenuClass.cancelSliderHandler();
        if(butonStateIn){
            if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED
                    && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }else
            {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }else{
            if(mLayout.getPanelState()!= SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }else{
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
    }
    /**
     * Shows or removes the panel itself: the drag view is hidden with it so nothing stays
     * touchable when the panel state is HIDDEN.
     */
    void sliderPanelShowHideActual(boolean butonStateIn){
        qMenuClass.cancelSliderHandler();
        if(butonStateIn){
            dragView.setVisibility(View.VISIBLE);
            mLayout.setPanelStateManually(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else{
            dragView.setVisibility(View.GONE);
            mLayout.setPanelStateManually(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    private SlidingUpPanelLayout mLayout;

    void ekranAyarMenuGosterInner() {
        // Only one settings dialog may be open; a second call while it is showing does nothing.
        if(ekranAyarDialog!=null && ekranAyarDialog.isShowing()){
            return;
        }
        aramaVarGoster(false);
        // Opening the settings clears search highlights and page mode and redraws the page so the
        // preview reflects plain text.
        osmLatSecimVarInt=0;
        ekranAyarDialogTamEkranResetVar=true;
        final int max_lat_size = getResources().getInteger(R.integer.max_lat_size);
        final int max_arab_size = getResources().getInteger(R.integer.max_arab_size);
        final int min_lat_size = getResources().getInteger(R.integer.min_lat_size);
        final int min_arab_size = getResources().getInteger(R.integer.min_arab_size);
        aramaKelimeleriLugat = null;
        aramaKelimeleriSearch = null;
        sayfaModu = 0;
        sw.sw_invalidate();
        boolean kitapArabiFormatta = kitapArabiFormatta(sw.fileName);
        ekranAyarDialog = new Dialog(this, R.style.AppNoActionBarTheme);

        Window window = ekranAyarDialog.getWindow();
        if(window!=null){
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancel is the only close path used here: the background tap, the outside touch and the
        // all-settings button all go through cancel, so settings are always saved in this
        // listener.
        ekranAyarDialog.setOnCancelListener(dialog -> {
            ekranAyarlariniKaydet();
            // Nulling the field lets the next call build a fresh dialog instead of returning
            // early.
            ekranAyarDialog = null;
            // Below API 19 the night mode is reapplied; from 19 on, full screen mode is restored
            // by briefly showing the system UI and hiding it again 100 ms later.
            if(Build.VERSION.SDK_INT<19){
                geceModu();
            }else{
                // ekranAyarDialogTamEkranResetVar is set true on every open, so code that clears
                // it can keep the system UI from being hidden again on close.
                if(tamEkran && ekranAyarDialogTamEkranResetVar) {
                    showSystemUI(false);
                    handler.postDelayed(hideUIRunnable, 100);
                }
            }
        });
        ekranAyarDialog.setCancelable(true);
        ekranAyarDialog.setCanceledOnTouchOutside(true);
        ekranAyarDialog.setContentView(R.layout.ekran_font_ayarlar);

        FrameLayout fl = ekranAyarDialog.findViewById(R.id.FrameLayoutEkranFontAyar);
        fl.setOnClickListener(view -> ekranAyarDialog.cancel());
        View vMenu = ekranAyarDialog.findViewById(R.id.ll_ekranFontAyarPanel);
        final Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        vMenu.setAnimation(animation);

        ToggleButton tgB = ekranAyarDialog.findViewById(R.id.tg_isikayar_ekran_menu);
        SeekBar sb = ekranAyarDialog.findViewById(R.id.sb_isik_ekran_menu);
        isikAyarInner(tgB,sb);

        Button buttonTumAyarlar = ekranAyarDialog.findViewById(R.id.buttonEkranAyarTumAyarlar);
        buttonTumAyarlar.setOnClickListener(view -> {
                tumAyarlarEkraniniAc();
                ekranAyarDialog.cancel();
                // Cleared after cancel so the activity started for the all-settings screen is not
                // treated as a shortcut finish.
                shortcutFinishKontrol=false;
        });

        boolean osmanlicaMi = temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA;

        Button buttonReset = ekranAyarDialog.findViewById(R.id.buttonReset);
        buttonReset.setOnClickListener(view -> {
                ayarlarResetDialog();
        });
        // These flags are set before any spinner gets its listener so onItemSelected can tell the
        // selection event fired when a listener is attached apart from a real user choice.
        harekeRenkIlk=true;
        arabFontNoIlk=true;
        fontNoIlk =true;
        paragArasiIlk=true;
        satirArasiIlk=true;
        hizalamaIlk=true;
        Spinner spinnerQuranFontNo = ekranAyarDialog.findViewById(R.id.font_name_spinner);
        // Ottoman-theme books fill the first font spinner with Arabic font names and select
        // osmanlicaFontNo2; others get the Latin font list, chosen by API level, and select
        // fontNo.
        if (osmanlicaMi) {
            spinnerQuranFontNo = ekranAyarDialog.findViewById(R.id.font_name_spinner);
            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                    R.array.arabic_font_names_uzun, R.layout.spinner_item);
            adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerQuranFontNo.setAdapter(adapter3);
            spinnerQuranFontNo.setSelection(sw.osmanlicaFontNo2);
        }else{
            if(Build.VERSION.SDK_INT >= 16){
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                        R.array.font_names_jb, R.layout.spinner_item);
                adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerQuranFontNo.setAdapter(adapter3);
            }else{
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                        R.array.font_names, R.layout.spinner_item);
                adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerQuranFontNo.setAdapter(adapter3);
            }
            spinnerQuranFontNo.setSelection(sw.fontNo);
        }
        spinnerQuranFontNo.setOnItemSelectedListener(this);


        ImageButton imbLatinFontSitil = ekranAyarDialog.findViewById(R.id.imb_latin_font_sitil);
        if(osmanlicaMi){
            ekranAyarArabiFontSitil(imbLatinFontSitil,sw.osmArFarsStyle);
        }else{
            ekranAyarLatinFontSitil(imbLatinFontSitil,sw.latinStyle);
        }
            imbLatinFontSitil.setOnClickListener(this);

        ImageButton imbQuranFontRenk = ekranAyarDialog.findViewById(R.id.imb_qAyarLatinFontRenk);
        imbQuranFontRenk.setBackgroundColor(sw.latinRGB);
        imbQuranFontRenk.setOnClickListener(this);

        Spinner spinnerArapcaFontNo = ekranAyarDialog.findViewById(R.id.sp_arapca_font_name);
            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                    R.array.arabic_font_names_uzun, R.layout.spinner_item);
            adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerArapcaFontNo.setAdapter(adapter3);
            spinnerArapcaFontNo.setSelection(sw.arabiFontNo);
            spinnerArapcaFontNo.setOnItemSelectedListener(this);

        ImageButton imbArabiFontSitil= ekranAyarDialog.findViewById(R.id.imb_arabi_font_sitil);
        ekranAyarArabiFontSitil(imbArabiFontSitil,sw.arabStyle);
        imbArabiFontSitil.setOnClickListener(this);

        ImageButton imbArabFontRenk = ekranAyarDialog.findViewById(R.id.imb_qAyarArabiFontRenk);
        imbArabFontRenk.setBackgroundColor(sw.arabRGB);
        imbArabFontRenk.setOnClickListener(this);

        ImageButton imbHarekeRenk = ekranAyarDialog.findViewById(R.id.imb_qAyarHarekeFontRenk);
        imbHarekeRenk.setBackgroundColor(sw.harekeRGB);
        imbHarekeRenk.setOnClickListener(this);

        ImageButton imbHasiyeFontSitil= ekranAyarDialog.findViewById(R.id.imb_hasiye_font_sitil);
        if(osmanlicaMi){
            ekranAyarArabiFontSitil(imbHasiyeFontSitil,sw.hasiyeStyle);
        }else{
            ekranAyarLatinFontSitil(imbHasiyeFontSitil,sw.hasiyeStyle);
        }
        imbHasiyeFontSitil.setOnClickListener(this);

        ImageButton imbHasiyeFontRenk = ekranAyarDialog.findViewById(R.id.imb_qAyarHasiyeFontRenk);
        imbHasiyeFontRenk.setBackgroundColor(sw.hasiyeRGB);
        imbHasiyeFontRenk.setOnClickListener(this);

            Spinner spinnerTaslamaRenk = ekranAyarDialog.findViewById(R.id.SpinnerArkaRenk);
            DesenAdapter dAdapter = new DesenAdapter(this, getResources().getStringArray(R.array.desen_names), getLayoutInflater());
            spinnerTaslamaRenk.setAdapter(dAdapter);
            spinnerTaslamaRenk.setSelection(sw.backDesenNo);
            spinnerTaslamaRenk.setOnItemSelectedListener(this);


        ImageButton imbTasmaRenk = ekranAyarDialog.findViewById(R.id.imb_qAyarArkaRenk);
        imbTasmaRenk.setBackgroundColor(sw.backRGB);
        imbTasmaRenk.setOnClickListener(this);

        CheckBox checkBoxArkaPlanDesen = ekranAyarDialog.findViewById(R.id.CheckBoxArkaPlanDesen);
        TextView TextViewArkaAlanDesenRenk = ekranAyarDialog.findViewById(R.id.TextViewArkaAlanDesenRenk);
        checkBoxArkaPlanDesen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // ikinci sayfa aynı tema grubundaysa ona da uygulanır
            SampleView swIki = null;
            // The pattern choice is copied to the other page only when a second page exists and
            // both pages share a theme group; swIki is whichever of sw1 and sw2 is not the current
            // page.
            if(sw2!=null && temaGrupNoAl(sw1.fileName)==temaGrupNoAl(sw.fileName)){
                swIki = sw1;
                if(sw==sw1) swIki = sw2;
            }
            sw.backDesenMi = isChecked;
            if (isChecked) {
                spinnerTaslamaRenk.setVisibility(View.VISIBLE);
                imbTasmaRenk.setVisibility(View.GONE);
                TextViewArkaAlanDesenRenk.setText(R.string.kitap_sayfa_actitivty_5);
                sw.backDesenDegistir(spinnerTaslamaRenk.getSelectedItemPosition());
            } else {
                spinnerTaslamaRenk.setVisibility(View.GONE);
                imbTasmaRenk.setVisibility(View.VISIBLE);
                TextViewArkaAlanDesenRenk.setText(R.string.kitap_sayfa_actitivty_6);
                sw.samePage(false);
            }
            if(swIki!=null){
                swIki.backDesenMi = isChecked;
                if(isChecked){
                    swIki.backDesenDegistir(spinnerTaslamaRenk.getSelectedItemPosition());
                }else{
                    swIki.samePage(false);
                }
            }
        });

            // Setting the checked state before show fires the listener, which also applies the
            // pattern to the page; the visibility block below repeats it for the case where the
            // state does not change and the listener is not called.
            checkBoxArkaPlanDesen.setChecked(sw.backDesenMi);
            if (sw.backDesenMi) {
                spinnerTaslamaRenk.setVisibility(View.VISIBLE);
                imbTasmaRenk.setVisibility(View.GONE);
                TextViewArkaAlanDesenRenk.setText(R.string.kitap_sayfa_actitivty_5);
            } else {
                spinnerTaslamaRenk.setVisibility(View.GONE);
                imbTasmaRenk.setVisibility(View.VISIBLE);
                TextViewArkaAlanDesenRenk.setText(R.string.kitap_sayfa_actitivty_6);
            }

                Spinner spinnerHizalama = ekranAyarDialog.findViewById(R.id.SpinnerHizalama);
                ArrayAdapter<CharSequence> adapterHizalama = ArrayAdapter.createFromResource(this,
                        R.array.gorunum_ayar_hizalamaLat, R.layout.spinner_item);
                adapterHizalama.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerHizalama.setAdapter(adapterHizalama);
                spinnerHizalama.setSelection(textIndentDon(sw.latinIndent));
                spinnerHizalama.setOnItemSelectedListener(this);


            Spinner spinnerSatirArasi = ekranAyarDialog.findViewById(R.id.spinnerSatirArasi);
            ArrayAdapter<CharSequence> adapterSatirParag = ArrayAdapter.createFromResource(this, R.array.satir_parag_arasi, R.layout.spinner_item);
            adapterSatirParag.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerSatirArasi.setAdapter(adapterSatirParag);
            spinnerSatirArasi.setSelection(sw.interSatir);
            spinnerSatirArasi.setOnItemSelectedListener(this);


            Spinner spinnerParagArasi = ekranAyarDialog.findViewById(R.id.spinnerParagArasi);
            // Line spacing and paragraph spacing share one adapter, so both spinners list the same
            // choices.
            spinnerParagArasi.setAdapter(adapterSatirParag);
            spinnerParagArasi.setSelection(sw.interParag);
            spinnerParagArasi.setOnItemSelectedListener(this);

        SeekBar seekBarSatirBasi = ekranAyarDialog.findViewById(R.id.SeekBarSatirBasi);
        seekBarSatirBasi.setProgress(sw.leftX);
        seekBarSatirBasi.setOnSeekBarChangeListener(this);
        TextView textViewSatirBasi = ekranAyarDialog.findViewById(R.id.TextViewSatirBas);
        textViewSatirBasi.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_1), sw.leftX));

        SeekBar seekBarSatirSonu = ekranAyarDialog.findViewById(R.id.SeekBarSatirSonu);
        seekBarSatirSonu.setProgress(sw.rightX);
        seekBarSatirSonu.setOnSeekBarChangeListener(this);
        TextView textViewSatirSonu = ekranAyarDialog.findViewById(R.id.TextViewSatirSon);
        textViewSatirSonu.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_2), sw.rightX));

        SeekBar seekBarUstMesafe = ekranAyarDialog.findViewById(R.id.SeekBarUstMesafe);
        seekBarUstMesafe.setProgress(sw.ustYTemel);
        seekBarUstMesafe.setOnSeekBarChangeListener(this);
        TextView textViewEnUst = ekranAyarDialog.findViewById(R.id.TextViewEnUst);
        textViewEnUst.setText(String.format(locale, "%s = %d dp", getResources().getString(R.string.gorunum_ayar_activity_3), sw.ustYTemel));


        SeekBar seekBarLatinBuyukluk = ekranAyarDialog.findViewById(R.id.SeekBarLatinSize);
            // Books in Arabic format drive this bar with osmSize and the Arabic size range instead
            // of latinSize and the Latin range, so the same bar edits a different field per book.
            if(kitapArabiFormatta){
                seekBarLatinBuyukluk.setMax(max_arab_size - min_arab_size);
                // Stored sizes are in pixels, so they are divided by density to get dp and shifted
                // by the minimum to get a zero-based progress; with density 2.0, osmSize 60 and
                // min_arab_size 20 the progress is 10.
                int progress = (int)(sw.osmSize/metricsDensity) - min_arab_size;
                // Clamping keeps a stored size outside the resource range from giving a negative
                // or too large progress; the label then shows the clamped value plus the minimum,
                // not the stored size.
                if(progress<0)progress=0;
                if(progress>seekBarLatinBuyukluk.getMax())progress= seekBarLatinBuyukluk.getMax();
                seekBarLatinBuyukluk.setProgress(progress);
                TextView TextViewQuranBuyukluk = ekranAyarDialog.findViewById(R.id.TextViewLatinSize);
                TextViewQuranBuyukluk.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), (progress + min_arab_size)));
            }else{
                seekBarLatinBuyukluk.setMax(max_lat_size - min_lat_size);
                int progress = (int)(sw.latinSize/metricsDensity) - min_lat_size;
                if(progress<0)progress=0;
                if(progress>seekBarLatinBuyukluk.getMax())progress= seekBarLatinBuyukluk.getMax();
                seekBarLatinBuyukluk.setProgress(progress);
                TextView TextViewQuranBuyukluk = ekranAyarDialog.findViewById(R.id.TextViewLatinSize);
                TextViewQuranBuyukluk.setText(String.format(locale, "%s = %d", getResources().getString(R.string.genel_ayarlar_activity_buyukluk), (progress + min_lat_size)));
            }
            seekBarLatinBuyukluk.setOnSeekBarChangeListener(this);

        SeekBar seekBarArapcaBuyukluk = ekranAyarDialog.findViewById(R.id.SeekBarArabSize);
        seekBarArapcaBuyukluk.setMax(max_arab_size - min_arab_size);
        // Same pixel to dp conversion and clamping as the Latin size bar; the Arabic bar always
        // uses the Arabic range whatever the book format.
        int progress = (int)(sw.arabSize/metricsDensity) - min_arab_size;
        if(progress<0)progress=0;
        if(progress>seekBarArapcaBuyukluk.getMax())progress= seekBarArapcaBuyukluk.getMax();
        seekBarArapcaBuyukluk.setProgress(progress);
        seekBarArapcaBuyukluk.setOnSeekBarChangeListener(this);
        TextView TextViewArapcaBuyukluk = ekranAyarDialog.findViewById(R.id.TextViewArabSize);
        TextViewArapcaBuyukluk.setText(String.format(locale, "%s = %d",  getResources().getString(R.string.genel_ayarlar_activity_buyukluk), (progress + min_arab_size)));


        TextView textViewUstMenu = ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar);
        TextView TextViewLatinFontSitil = ekranAyarDialog.findViewById(R.id.TextViewLatinFontSitil);
        // File names starting with "ar" get the Arabic font title on the top menu.
        if (sw.fileName.startsWith("ar")) {
            textViewUstMenu.setText(getString(R.string.arabi_font_ayar));
        } else {
            textViewUstMenu.setText(getResources().getString(R.string.kitap_sayfa_actitivty_7));
        }
        View ll_ekranAyarMenuLatin = ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuLatin);
        ll_ekranAyarMenuLatin.setOnClickListener(this);
        View ll_ekranAyarMenuArab = ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuArab);
        ll_ekranAyarMenuArab.setOnClickListener(this);
        View ll_ekranAyarMenuHasiye = ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuHasiye);
        ll_ekranAyarMenuHasiye.setOnClickListener(this);
        View ll_ekranAyarMenuArkaAlan = ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuArkaAlan);
        ll_ekranAyarMenuArkaAlan.setOnClickListener(this);
        View ll_ekranAyarMenuGorunum = ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuGorunum);
        ll_ekranAyarMenuGorunum.setOnClickListener(this);

        ekranAyarDialog.show();
    }

    /**
     * Style codes: 1 bold, 2 italic, 3 bold italic, any other value normal.
     */
    void ekranAyarLatinFontSitil(ImageButton imb, int no) {
        switch (no){
            case 1:
                imb.setImageResource(R.drawable.vector_a_bold);
                break;
            case 2:
                imb.setImageResource(R.drawable.vector_a_italic);
                break;
            case 3:
                imb.setImageResource(R.drawable.vector_a_bolditalic);
                break;
            default:
                imb.setImageResource(R.drawable.vector_a_normal);
        }
    }

    /**
     * Arabic styles only have bold for 1; every other value, including 2 and 3, shows the normal
     * icon.
     */
    void ekranAyarArabiFontSitil(ImageButton imb, int no) {
        switch (no){
            case 1:
                imb.setImageResource(R.drawable.vector_ayn_bold);
                break;
            default:
                imb.setImageResource(R.drawable.vector_ayn_normal);
        }
    }
    QMenuClass qMenuClass;
    public boolean shortcutFinishKontrol;

    void tumAyarlarEkraniniAc(){
        // The background bitmap is released before opening the settings screen to free memory; the
        // page must rebuild it when it is next drawn.
        if (sw.backBitmap != null) {sw.backBitmap.recycle();sw.backBitmap=null;}
        System.gc();
        startActivityForResult(new Intent(this, GenelAyarlarActivity.class),INPUT_REQUEST);
    }

    SampleView sw, sw1, sw2;
    int sayfaModu;
    Dialog ekranAyarDialog;
    int osmLatSecimVarInt;

    int INPUT_REQUEST;
    final Runnable hideUIRunnable;
    Handler handler;


    boolean ekranAyarDialogTamEkranResetVar;

    boolean fontNoIlk, harekeRenkIlk,
            paragArasiIlk,satirArasiIlk,hizalamaIlk;
    Locale locale;

}
