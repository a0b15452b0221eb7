package com.ralvinor.okumaarabic;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static boolean gunduzModu = true;
    int ilkAcilis;
    LinearLayout mainLinearContainer;
    LinearLayout ll_frameMain2;
    LinearLayout ll_actionBarNormaParca;
    FrameLayout multiKitapAraCizgi;
    FrameLayout mainFrame1;
    SampleView sw1;
    SampleView sw;
    FrameLayout mainFrame2;
    FrameLayout mainFramesAnaFrame;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar;
    Button b_frame1Close;
    Button b_frame2Close;
    Toolbar toolbar;
    Locale locale;
    ImageView slidingMenuHideCollapse;
    ImageView slidingMenuHideCollapseKucuk;

    private SlidingUpPanelLayout mLayout;

    Button bt_sliderMenuTamEkran;
    Button bt_sliderMenuTefekkur;
    Button bt_sliderMenuGeceGunduz;
    Button bt_sliderMenuSeslendir;
    View vw_sliderMenuUstBar;
    View vw_sliderMenuAltParca;
    View vw_sliderCizgi;
    int barHeight;
    private View dragView;
    LinearLayout mainAramaAltPanel;
    View mainAramaAltPanelCizgi;
    ImageButton aramaButtonOnceki;
    ImageButton aramaButtonSonraki;
    ImageButton aramaButtonGeri;
    ImageButton aramaImageButtonClose;
    Spinner arananKitaplarSpinner;
    TextView arananYerSayisiTextView;
    ContentResolver cResolver;
    Window window;
    int indNo;
    TextView titleKitapSayfa;
    TextView titleKitapFihrist;
    HorizontalScrollView kitapTitleScrollView;
    TextView titleSaat;
    TextView titleNamazVakit;
    ToggleButton multiSayfaTogButton;
    Button bt_aktifSayfaSec1;
    Button bt_aktifSayfaSec2;
    ImageButton multi_sayfaGoster;
    ImageButton imb_aktifSayfaChange;
    ImageButton imb_aktifSayfaWinSynch;
    LinearLayout ll_aktifSayfaTitleBarPanel;
    LinearLayout ll_hScrollBarsContainer2;
    int[] vurguRenks;
    SharedPreferences mOkumaSettings;
    String programAdi;
    List<SayfaGecisClass> sayfaGecisList;
    int programBugunBasIndx;
    int programBugunSonIndx;
    NamazVakitlerClass namazVakitlerClass;
    TabLayout cokluKitapTabLayout;
    LinearLayout cokluKitapTabPanel;
    ImageButton imb_cokluEkranAyar;
    ImageButton imbMenuButton;
    int noOfOpenedWindow = 1;
    Vibrator vibrator;
    boolean kulliMi;
    int actionNo;
    int ihtiyatActionNo;
    int calanSwNo;
    PBilgiClass pBilgi;
    static float metricsDensity;
    sonBasariliKitapType sonBasariliKitap;
    private boolean kAramaWidgetCagirdi;
    private Toast mukerrerToast;
    Handler actionHandler;
    int doubleTapTimeOut;
    int hareketTesbitPixelX;
    int hareketTesbitPixelY;
    int maxFlingSpeed;
    float metricsXDpi;
    int minFlingSpeed;
    QMenuClass qMenuClass;
    int touchSlop;

    Handler handler3 = new Handler();
    final Runnable rn_action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sw1 = new SampleView(this, 1);
        setContentView(R.layout.sliding_up_layout);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            View abView = View.inflate(this, R.layout.kitap_title_bar_saat2, null);
            abView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            actionBar.setCustomView(abView);
            // The custom view's parent is the support Toolbar, so the cast holds only after
            // setCustomView. Zero insets let the title bar fill the full width.
            Toolbar parent = (Toolbar) abView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
        }
        locale = new Locale("TR");

        mOkumaSettings = getSharedPreferences("OkumaPrefs", 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar_kitap_sec);

        slidingMenuHideCollapse = (ImageView) findViewById(R.id.imb_drawer_expand_collpase);
        slidingMenuHideCollapse.setOnClickListener(this);
        slidingMenuHideCollapseKucuk = (ImageView) findViewById(R.id.imb_drawer_expand_collpase_kucuk);
        slidingMenuHideCollapseKucuk.setOnClickListener(this);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Both collapsed and hidden states drop the small handle and show the collapse
                // icons. The large handle shows only when ekranMenusuOkIsaretiVar is set.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    slidingMenuHideCollapseKucuk.setVisibility(View.INVISIBLE);
                    imbMenuButton.setImageResource(R.drawable.vector_collpase_beyaz);
                    slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);
                    slidingMenuHideCollapse.setVisibility(!OkumaBaseActivity.ekranMenusuOkIsaretiVar ? View.INVISIBLE : View.VISIBLE);
                } else {
                    slidingMenuHideCollapse.setVisibility(View.VISIBLE);
                    slidingMenuHideCollapseKucuk.setVisibility(View.VISIBLE);
                    imbMenuButton.setImageResource(R.drawable.vector_expand_white);
                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2_beyaz);
                    } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                        // Only the anchored state picks its icon by day or night mode. The
                        // expanded state and the remaining states always use the white variants.
                        slidingMenuHideCollapse.setImageResource(gunduzModu ? R.drawable.vector_collapse2 : R.drawable.vector_collpase2_beyaz);
                    } else {
                        slidingMenuHideCollapse.setImageResource(R.drawable.vector_collpase2_beyaz);
                    }
                }
            }
        });

        // A tap on the panel toggles the menu, showing it unless qMenuClass reports the menu was
        // used. qMenuClass is never assigned in onCreate, so it must be set before the first tap.
        mLayout.setOnClickListener(v -> sliderPanelShowHide(!qMenuClass.menuKullanildiMi()));

        dragView = findViewById(R.id.dragView);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The list screen's hand-off values are read once and reset at once to -1 and false. A
        // later launch that does not set them again therefore starts without a pending action or a
        // kulli search.
        final SharedPreferences prefl = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE);
        kulliMi = prefl.getBoolean("OkumaListeKontrolKulliMi", false);
        ihtiyatActionNo = prefl.getInt("OkumaListeKontrolActionNo", -1);
        SharedPreferences.Editor editor2 = prefl.edit();
        editor2.putInt("OkumaListeKontrolActionNo", -1);
        editor2.putBoolean("OkumaListeKontrolKulliMi", false);
        editor2.apply();

        // Only a launch whose action contains the foreground service action, while that service or
        // the TTS service is still playing a file, reopens the playing book. Any other launch
        // reads the book from the intent extras.
        String action = getIntent().getAction();
        if (null != action && action.contains("com.ralvinor.okumaarabic.foregroundservice.action.main") &&
                (ForegroundService.IS_SERVICE_RUNNING && !ForegroundService.PLAYING_FILE_NAME.equals("") || TtsForegroundService.IS_TTS_SERVICE_RUNNING && !TtsForegroundService.PLAYING_KITAP_FNAME.equals(""))) {
            // The action string carries its values separated by "___". Index 1 is the file name, 2
            // the book name, 3 the program name, and 4 and 5 the day's start and end indexes. A
            // string with fewer parts throws ArrayIndexOutOfBoundsException here.
            String[] temp = action.split("___");
            indNo = -1;
            noOfOpenedWindow = 1;
            sw = sw1;
            calanSwNo = 1;
            sw.fileName = temp[1];
            sw.kName = temp[2];
            programAdi = temp[3];
            // The literal text "null" in the action means no program. In that case
            // programBugunBasIndx and programBugunSonIndx keep their defaults of 0.
            if (programAdi.equals("null")) programAdi = null;
            else {
                pBilgi = new PBilgiClass(getBaseContext(), programAdi);
                programBugunBasIndx = Integer.parseInt(temp[4]);
                programBugunSonIndx = Integer.parseInt(temp[5]);
            }
            kulliMi = false;
        } else {
            sw = sw1;
            sw.fileName = getIntent().getStringExtra("fName");
            sw.kName = getIntent().getStringExtra("kName");
            indNo = getIntent().getIntExtra("indNo", -1);
            sw.cagiranIsaretName = getIntent().getStringExtra("isaretName");
        }
        KulliAramaVars.takkeChecked1 = getIntent().getBooleanExtra("takkeChecked", true);
        KulliAramaVars.kesmeChecked1 = getIntent().getBooleanExtra("kesmeChecked", true);
        KulliAramaVars.sertSessizChecked1 = getIntent().getBooleanExtra("sertSessizChecked", true);
        KulliAramaVars.benzerHarfChecked1 = getIntent().getBooleanExtra("benzerHarfChecked", true);
        KulliAramaVars.tamKelimeChecked1 = getIntent().getBooleanExtra("tamKelimeChecked", false);
        KulliAramaVars.boslukChecked1 = getIntent().getBooleanExtra("boslukChecked", true);
        KulliAramaVars.kelimeBasChecked1 = getIntent().getBooleanExtra("kelimeBasChecked", false);
        KulliAramaVars.paragrafAramaVar1 = getIntent().getBooleanExtra("paragrafAramaVar", false);
        KulliAramaVars.herhangiBirKelime1 = getIntent().getBooleanExtra("herhangiBirKelime", false);
        KulliAramaVars.kulliLatinArabOsmMi = getIntent().getIntExtra("aramaLatinArapOsm", 0);
        kAramaWidgetCagirdi = getIntent().getBooleanExtra("kAramaWidgetCagirdi", false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // One twelfth of an inch in pixels on each axis. For example, an xdpi of 480 gives 40 px.
        hareketTesbitPixelX = (int) (metrics.xdpi / 12f);
        hareketTesbitPixelY = (int) (metrics.ydpi / 12f);
        metricsXDpi = metrics.xdpi;
        ViewConfiguration vc = ViewConfiguration.get(getBaseContext());
        touchSlop = vc.getScaledTouchSlop();
        // The double-tap window is widened to 1.5 times the system value. For example, 300 ms
        // becomes 450 ms, using integer division.
        doubleTapTimeOut = ViewConfiguration.getDoubleTapTimeout() * 3 / 2;
        minFlingSpeed = vc.getScaledMinimumFlingVelocity();
        maxFlingSpeed = vc.getScaledMaximumFlingVelocity();
        metricsDensity = metrics.density;
        deviceHeight = metrics.heightPixels;
        deviceWidht = metrics.widthPixels;
        barHeight = (int) getResources().getDimension(R.dimen.actinBarH);


        // getRealMetrics needs API 17. On older devices the usable height stands in, so
        // deviceRealHeight can be smaller than the real screen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplay = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(realDisplay);
            deviceRealHeight = realDisplay.heightPixels;
        } else deviceRealHeight = (int) (metrics.heightPixels);

        tamEkran = mOkumaSettings.getBoolean("tamEkran", false);
        // Portrait is decided by pixel size, so a square screen counts as landscape.
        dikeyEkran = deviceHeight > deviceWidht;

        bt_sliderMenuTamEkran = (Button) findViewById(R.id.bt_sliding_tamekran);
        bt_sliderMenuTamEkran.setOnClickListener(this);

        bt_sliderMenuTefekkur = (Button) findViewById(R.id.bt_sliding_tefekkur);
        bt_sliderMenuTefekkur.setOnClickListener(this);
        bt_sliderMenuTefekkur.setOnLongClickListener(v -> {
            if (tefekkurModu) {
                tefekkurDuzenle();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return true;
        });
        bt_sliderMenuGeceGunduz = (Button) findViewById(R.id.bt_sliding_gece_gunduz);
        bt_sliderMenuGeceGunduz.setOnClickListener(this);

        View bt = findViewById(R.id.bt_sliding_mehaz_topla);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_arama);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_sayfagit);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_fihrist);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_kitap_ac);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_kisaretler);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_kaydir);
        bt.setOnClickListener(this);

        bt_sliderMenuSeslendir = (Button) findViewById(R.id.bt_sliding_seslendir);
        bt_sliderMenuSeslendir.setOnClickListener(this);

        vw_sliderMenuUstBar = findViewById(R.id.ll_slider_menu_ust_bar);
        vw_sliderMenuAltParca = findViewById(R.id.sv_sliderMenuAltParca);
        vw_sliderCizgi = findViewById(R.id.vw_sliderCizgi);

        bt = findViewById(R.id.bt_sliding_ayarlar);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_gecmis);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_notlar);
        bt.setOnClickListener(this);

        bt = findViewById(R.id.bt_sliding_tarihcevir);
        bt.setOnClickListener(this);

        mainLinearContainer = (LinearLayout) findViewById(R.id.linear);
        ll_frameMain2 = (LinearLayout) findViewById(R.id.ll_frameMain2);
        ll_actionBarNormaParca = (LinearLayout) findViewById(R.id.ll_actionBarNormalParca);
        mainFrame1 = (FrameLayout) findViewById(R.id.FrameMain);
        mainFrame2 = (FrameLayout) findViewById(R.id.FrameMain2);
        mainFramesAnaFrame = (FrameLayout) findViewById(R.id.fl_drawer_ust_menu_double_books_main_frame);
        multiKitapAraCizgi = (FrameLayout) findViewById(R.id.fl_drawer_ust_multi_ara_cizgi);

        ll_frame1TitleBar = (LinearLayout) findViewById(R.id.ll_frame1TitleBar);
        ll_frame1TitleBar.setOnClickListener(this);
        ll_frame2TitleBar = (LinearLayout) findViewById(R.id.ll_frame2TitleBar);
        ll_frame2TitleBar.setOnClickListener(this);
        b_frame1Close = (Button) findViewById(R.id.b_frame1Close);
        b_frame1Close.setOnClickListener(this);
        b_frame2Close = (Button) findViewById(R.id.b_frame2Close);
        b_frame2Close.setOnClickListener(this);

        mainFrame1.addView(sw1);
        ll_frame1TitleBar.setVisibility(View.GONE);
        ll_frameMain2.setVisibility(View.GONE);
        sw = sw1;

        mainAramaAltPanel = (LinearLayout) findViewById(R.id.linearLayoutMainAramaAltPanel);
        mainAramaAltPanelCizgi = (View) findViewById(R.id.viewMainAramaAltPanel);

        aramaButtonOnceki = (ImageButton) findViewById(R.id.imageButtonAramaOnceki);
        aramaButtonOnceki.setOnClickListener(v -> sw.oncekiniGoster());
        aramaButtonSonraki = (ImageButton) findViewById(R.id.imageButtonAramaSonraki);
        aramaButtonSonraki.setOnClickListener(v -> sw.sonrakiniGoster());
        aramaButtonGeri = (ImageButton) findViewById(R.id.imageButtonAramaGeri);
        aramaButtonGeri.setOnClickListener(v -> {
            kulliMi = false;
            aramaPanelShowHide(false);
            if (KulliAramaVars.kulliSonuclari != null) {
                aramaEkraniniAc(KulliAramaVars.kulliAramaKelime, true, KulliAramaVars.kulliLatinArabOsmMi, KulliAramaVars.tamKelimeChecked1);
            }
        });
        aramaImageButtonClose = (ImageButton) findViewById(R.id.imageButtonAramaClose);
        aramaImageButtonClose.setOnClickListener(v -> aramaVarGoster(false));
        arananKitaplarSpinner = (Spinner) findViewById(R.id.spinnerAramaBarYerler);
        arananYerSayisiTextView = (TextView) findViewById(R.id.textViewAramaBarBulunanSayisi);
        noOfOpenedWindow = 1;
        int pindx2 = -1;
        int ilkIndx = indNo;
        // Only a launch with both an explicit page index and a pending list action opens exactly
        // indNo and reads pIndx2 for a highlight. Otherwise the saved position for this file is
        // used when one exists, else page 0. A negative indNo with no saved entry also falls to
        // page 0.
        if (indNo >= 0 && ihtiyatActionNo >= 0) {
            pindx2 = getIntent().getIntExtra("pIndx2", -1);
        } else if (mOkumaSettings.contains(sw.fileName)) {
            // The last page is stored as a long under the book's file name and narrowed to int
            // here.
            ilkIndx = (int) mOkumaSettings.getLong(sw.fileName, 0);
        } else {
            ilkIndx = 0;
        }

        // The start page must be set before ilkSayfaDoldur below, which fills the first page from
        // this index.
        sw1.pIndxInner[0] = ilkIndx; // ilk acilan sayfanin indeksi
        titleKitapSayfa = (TextView) findViewById(R.id.textViewKitapTitle);
        titleKitapFihrist = (TextView) findViewById(R.id.textViewKitapFihrist);
        kitapTitleScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewCustomTitleKitapAdiContainer);
        ll_hScrollBarsContainer2 = (LinearLayout) findViewById(R.id.ll_h_scrollBarsContainer2);
        ll_hScrollBarsContainer2.setOnClickListener(v -> homeButtonClick());
        titleSaat = (TextView) findViewById(R.id.textViewTitleSaat);
        titleNamazVakit = (TextView) findViewById(R.id.textViewTitleNamaz);

        findViewById(R.id.linearLayoutCustomTitleSaatContainer).setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            AlertNamazVakitDialog alertNamazVakitDialog = AlertNamazVakitDialog.newInstance(KitapSayfaActivityNew.this, namazVakitlerClass, metricsDensity);
            alertNamazVakitDialog.setRetainInstance(false);
            alertNamazVakitDialog.show(fm, "namaz_dialog");
        });

        namazVakitlerClass = new NamazVakitlerClass(this, titleNamazVakit);

        multiSayfaTogButton = (ToggleButton) findViewById(R.id.tb_TitleMultiScreen);
        multiSayfaTogButton.setOnClickListener(v -> cokluEkranButtonDuzenle());

        bt_aktifSayfaSec1 = (Button) findViewById(R.id.bt_aktifSayfa1);
        bt_aktifSayfaSec1.setOnClickListener(this);
        bt_aktifSayfaSec2 = (Button) findViewById(R.id.bt_aktifSayfa2);
        bt_aktifSayfaSec2.setOnClickListener(this);

        multi_sayfaGoster = (ImageButton) findViewById(R.id.imb_multiSayfaGoster);
        multi_sayfaGoster.setOnClickListener(this);
        imb_aktifSayfaChange = (ImageButton) findViewById(R.id.imb_aktifSayfaChange);
        imb_aktifSayfaChange.setOnClickListener(this);
        // The active page change button is offered only when no program is being followed.
        imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
        imb_aktifSayfaWinSynch = (ImageButton) findViewById(R.id.imb_aktifSayfaWindowsSynch);
        imb_aktifSayfaWinSynch.setOnClickListener(this);
        imb_aktifSayfaWinSynchHazirla();
        ll_aktifSayfaTitleBarPanel = (LinearLayout) findViewById(R.id.ll_aktifSayfa_title_panel);
        ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);
        gecisListeAc();
        cokluKitapTabLayout = (TabLayout) findViewById(R.id.coklu_ekran_tab_layout);
        cokluKitapTabPanel = (LinearLayout) findViewById(R.id.ll_cokluEkranAnaPanel);

        imb_cokluEkranAyar = (ImageButton) findViewById(R.id.imb_cokluEkranAyar);
        imb_cokluEkranAyar.setOnClickListener(this);
        imbMenuButton = (ImageButton) findViewById(R.id.imb_title_bar_menu);
        imbMenuButton.setOnClickListener(this);

        String buttonText = "+";
        // The button shows the number of pages in the transition list. One is added when the first
        // view is not yet in the list, which is when sayfaGecisListeSiraNo is negative. An empty
        // list shows "+". The list is loaded by gecisListeAc just above, which must run first.
        if (!sayfaGecisList.isEmpty())
            buttonText = String.format(new Locale("TR"), "%d", sw1.sayfaGecisListeSiraNo >= 0 ? sayfaGecisList.size() : sayfaGecisList.size() + 1);
        multiSayfaTogButton.setTextOn(buttonText);
        multiSayfaTogButton.setTextOff(buttonText);
        multiSayfaTogButton.setText(buttonText);

        cResolver = getContentResolver();
        window = getWindow();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The "28" and "38" suffixes are part of the preference key names. Changing them loses the
        // stored values.
        brightness = mOkumaSettings.getInt("brightnessLevel28", 120);
        brightnessMode = mOkumaSettings.getInt("brightnessMode28", 1);
        brightnessMinimum = mOkumaSettings.getInt("brightnessMinimum38", 20);
        brightnessMinimumIkazVar = mOkumaSettings.getBoolean("brightnessMinimumIkaz2", true);
        settingsleriAl2();
        actionNo = getIntent().getIntExtra("actionNo", 0);
        // Full screen is applied after the settings are read, since settingsleriAl2 may also
        // affect these values.
        if (tamEkran) {
            tamEkranYap();
        }

        // Fonts and the background pattern are prepared before any page is filled in
        // ilkSayfaDoldur.
        sw1.font_init();
        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);

        // Books in the Arabic format start with ilkAcilis set to 2, except those whose names start
        // with "ostefekkurname" or "ar", and except when osmSecildi is set. The "ostefekkurname"
        // check appears twice with the same prefix.
        if (kitapArabiFormatta(sw.fileName) && !sw.fileName.startsWith("ostefekkurname") && !sw.fileName.startsWith("ostefekkurname") && !sw.fileName.startsWith("ar") && !osmSecildi)
            ilkAcilis = 2;

        // A kulli search result always uses the ilkAcilis 2 opening, whatever the file.
        if (kulliMi) ilkAcilis = 2;

        if (ilkAcilis == 2) slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
        if (awakeLevel == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        DrawableVars.textSelectDrawable = ContextCompat.getDrawable(this, R.drawable.vector_ok_lollipop);
        vurguRenks = new int[]{
                ContextCompat.getColor(this, R.color.keep_sari),
                ContextCompat.getColor(this, R.color.keep_kirmizi),
                ContextCompat.getColor(this, R.color.keep_turuncu),
                ContextCompat.getColor(this, R.color.keep_eflatun),
                ContextCompat.getColor(this, R.color.keep_magenta),
                ContextCompat.getColor(this, R.color.keep_yesil),
                ContextCompat.getColor(this, R.color.keep_pembe)};
        // Bookmarks, notes and colourings are loaded before the optional highlight is added, so
        // that highlight goes into the already loaded list.
        sw.kitapIsaretleriCek();
        sw.kitapNotlariCek();
        sw.boyamalariCek();

        if (pindx2 >= 0) {
            // The Latin text colour is kept, and its alpha is replaced with 0x32, which is about
            // 20% opacity. For example, 0xFF336699 becomes 0x32336699.
            int renk = (sw.latinRGB & 0x00ffffff) | 0x32000000;
            sw.kitapVurgularList.vurguEkle(new Vurgular(indNo, pindx2, renk, false, false));
        }
        // This records the opening book and page as the last one that succeeded.
        sonBasariliKitap = new sonBasariliKitapType(sw.pIndxInner[0], sw.fileName, sw.kName);
        sw1.f_connection_ac();
        // The first page is filled here only when the view already has a width. Otherwise screenW
        // is still 0.
        if (sw.screenW > 0) sw.ilkSayfaDoldur(true);
        // Tesbihat books with no action, or with action 4, are forced to action 1. This also sets
        // ihtiyatActionNo so that the check below passes.
        if ((actionNo == 0 || actionNo == 4) && sw.fileName.startsWith("tesbihat")) {
            actionNo = 1;
            ihtiyatActionNo = 1;
        }
        // The action runs only when both the intent action and the stored hand-off value are
        // positive, and the stored value is below 200. Action 3 is delayed by 500 ms, and other
        // actions are posted at once.
        if (actionNo > 0 && ihtiyatActionNo > 0 && ihtiyatActionNo < 200) {
            actionHandler = new Handler();
            if (actionNo == 3) handler3.postDelayed(rn_action, 500);
            else handler3.postDelayed(rn_action, 0);
        }
        // A single toast is reused, so repeated messages replace each other rather than queueing.
        mukerrerToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
        sliderMenuWidhtAyarla();
        geceModu();
    }

    /**
     * These drawables are shared across instances as statics. textSelectDrawable is refreshed on
     * every onCreate.
     */
    public static class DrawableVars {
        static Drawable ilkAcilisKitapResmi;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable textSelectDrawable;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable not_mark;
        static Drawable closeDrawable1;
        static Drawable golgeDrawable;
    }

    /**
     * This holds the last book and page that opened successfully: the page index, file name and
     * book name.
     */
    private class sonBasariliKitapType {
        public int sonBasIndx;
        public String sonBasFileName;
        public String sonBaskName;

        sonBasariliKitapType(int pIndx, String kFileName, String kName) {
            sonBasIndx = pIndx;
            sonBasFileName = kFileName;
            sonBaskName = kName;
        }
    }
}
