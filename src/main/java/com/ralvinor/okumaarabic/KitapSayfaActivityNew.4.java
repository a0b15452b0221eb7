package com.ralvinor.okumaarabic;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import com.ralvinor.okumaarabic.genel.TextIndent;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,  SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    
    static boolean gunduzModu = true;
    QMenuClass qMenuClass;
    Window window;
    static float metricsDensity;
    SharedPreferences mOkumaSettings;
    SampleView sw;
    ImageButton multi_sayfaGoster;
    PopupWindow kaydirmaPopupWindow;
    int kaydirmaZaman;
    int kaydirmaPixel;
    Dialog ekranAyarDialog;
    SayfaPreviewDialog sayfaPreviewDialog;

    DersNotData dersNotClass;
    PBilgiClass pBilgi;

    boolean sayfaNoGizle;
    boolean sayfaArasiCizgi;
    boolean landsNavBarSagda; //Landscape da nav bar sagda mi solda mi?
    
    int programBugunBasIndx;
    int programBugunSonIndx;
    
    TabLayout cokluKitapTabLayout;
    List<SayfaGecisClass> sayfaGecisList;
    LinearLayout cokluKitapTabPanel;
    FrameLayout multiKitapAraCizgi; //Dikey ekran multibook da ortadaki !
    /**
     * Counts down select callbacks that come from code rather than the user; while it is nonzero,
     * onTabSelected and onTabReselected only advance it instead of opening a book.
     */
    int tabListenerActive; //0:Tiklamalar isleniyor---1:Ilk onSelected bekleniyor---2:Ikinci onSelected bekleniyor

    ToggleButton multiSayfaTogButton;
    int noOfOpenedWindow=1;
    boolean windowsSynchMi=false;
    ImageButton imb_aktifSayfaWinSynch;

    Handler handler3 = new Handler();
    int ilkAcilis;
    FrameLayout mainFramesAnaFrame;
    LinearLayout ll_frame1TitleBar;
    LinearLayout ll_frame2TitleBar;
    FrameLayout mainFrame1;
    FrameLayout mainFrame2;
    Button b_frame1Close;
    Button b_frame2Close;
    LinearLayout ll_frameMain2;
    SampleView sw1;
    SampleView sw2;

    final Runnable hideUIRunnable;

    final Runnable showUIRunnable;

    public static class DrawableVars {
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable golgeDrawable;
        static Drawable closeDrawable1;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable not_mark;
        static Drawable prog_mark2;
        static Drawable ilkAcilisKitapResmi;
        static Drawable textSelectDrawable;
    }

    String programAdi;

    private MediaPlayer shMediaPlayer;
    private SayacClass sayacClass;

    void cokluEkranButtonDuzenleInner() {
        // First display: tabs are built from sayfaGecisList, plus a final "+" tab, so tab
        // positions equal list indices and the "+" tab is at size().
        if (cokluKitapTabLayout.getTabCount() == 0) {
            int aktifTabSirano=-1;
            for (int ii = 0; ii < sayfaGecisList.size(); ii++) {
                if (sayfaGecisList.get(ii).kName.equals(sw.kName) && sayfaGecisList.get(ii).pIndx == sw.lines2.getMadde(0).satirBasIndx) {
                    aktifTabSirano=ii;
                    break;
                }
            }
            // The current page is added at the front when no saved entry has both the same book
            // name and the same start index.
            if (aktifTabSirano<0) {
                sayfaGecisList.add(0, new SayfaGecisClass(sw.lines2.getMadde(0).satirBasIndx, sw.kName,sw.fileName));
                aktifTabSirano=0;
            }
            sw.sayfaGecisListeSiraNo=aktifTabSirano;
            multiButtonTextGuncelle();
            for (SayfaGecisClass sgc : sayfaGecisList) { //Paneldeki butonlari koyalim
                cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sgc.gorunenKName));
            }
            cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText("+"));
            TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(aktifTabSirano);
            if (tab != null) {
                tab.select();
            }
            tabLayoutSetOnLongClick();
            // Set to 0 only after the first tab.select(), so selecting the initial tab does not
            // reopen the book through tabClicked.
            tabListenerActive=0;

            cokluKitapTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tabListenerActive==0) { //Bekleme durumunda degil
                        tabClicked(tab,false);
                    }
                    else if (tabListenerActive==1) {
                        tabListenerActive=2;
                    }
                    else if (tabListenerActive==2) {
                        tabListenerActive=0;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tabListenerActive==0) { //Bekleme durumunda degil
                        tabClicked(tab,true);
                    }
                    else if (tabListenerActive==1) {
                        tabListenerActive=2;
                    }
                    else if (tabListenerActive==2) {
                        tabListenerActive=0;
                    }

                }
            });

        }
        else if (cokluKitapTabLayout.getTabCount()==2) {
            // Two tabs with a non-empty list means the tabs and the list disagree; only a message
            // is shown and nothing is added.
            if (sayfaGecisList.size()>0) {
                Toast.makeText(this,"Sayfa listesi hata var",Toast.LENGTH_SHORT).show();
            }
            else {
                sayfaGecisList.add(new SayfaGecisClass(sw.lines2.getMadde(0).satirBasIndx, sw.kName,sw.fileName));
                sw.sayfaGecisListeSiraNo=0;
                multiButtonTextGuncelle();
                // The tab.select() below and the callback that follows it are absorbed by the
                // counter, so the page just added is not reloaded.
                tabListenerActive=2; //Yeni eklenme icin collbackda ikinci select gelecek.
                TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
            }
        }
        // Runs in every branch so the highlighted tab always matches sw.sayfaGecisListeSiraNo.
        TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(sw.sayfaGecisListeSiraNo);
        if (tab != null) {
            tab.select();
        }
    }

    void cokluEkranButtonDuzenle(){
        if (cokluKitapTabPanel.getVisibility()== View.VISIBLE) {
            cokluKitapTabPanel.setVisibility(View.GONE);
            // The list is saved each time the panel is hidden, so tab changes persist.
            gecisListKaydet();
            multiSayfaTogButton.setChecked(false);
        }
        else {
            multiSayfaTogButton.setChecked(true);
            cokluKitapTabPanel.setVisibility(View.VISIBLE);
            // The list is created lazily, so cokluEkranButtonDuzenleInner never sees null.
            if (sayfaGecisList == null) {
                sayfaGecisList = new ArrayList<>();
            }
            cokluEkranButtonDuzenleInner();
        }
    }

    void tabClicked(TabLayout.Tab tab, boolean reSelected) {
        // Positions below the list size are books; the only other tab is "+".
        if (tab.getPosition() < sayfaGecisList.size()) { //Normal secim
            SayfaGecisClass sgc;
            // On reselect the book is already open, so only the index is updated.
            if (!reSelected) {//Bu islemler reSelect te yapilamaz
                sgc = sayfaGecisList.get(tab.getPosition());
                sw.yeniKitapAc(sgc.fName, sgc.kName, true, true, true, sgc.pIndx);
            }
            sw.sayfaGecisListeSiraNo = tab.getPosition();
        }
        else { //En sagdaki "+" sekmesi: yeni kitap ekleme
            qLugatFihristMenuDialogGoster(false,false,1, false, false);
        }
    }

    void imb_aktifSayfaWinSynchHazirla(){
        imb_aktifSayfaWinSynch.setVisibility(View.INVISIBLE);
        windowsSynchMi=false;
    }

    SampleView sampleViewOlustur(){
        return new SampleView(this, 2);
    }

    void homeButtonClick(){
        if (dersNotClass!=null && dersNotClass.dersNotPopup.isShowing())
            dersNotClass.dersNotPopupDaralt(false);

        // The last flag is true when the file name without its 4-character extension is a
        // substring of the fixed string; a file name shorter than 4 chars throws.
        qLugatFihristMenuDialogGoster(true,true,0, true,
                "osemirdag1osemirdag2oskastamonucelcelutiye".contains(sw.fileName.substring(0,sw.fileName.length()-4)));
    }

    void hideSystemUI() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19)  sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    void showSystemUI(boolean horizont) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (horizont) sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            else sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        
    }

    boolean landPortTamEkranAyarla() {
        // Immersive flags need API 19, so older devices always fall through to the normal path.
        if (Build.VERSION.SDK_INT < 19) return false;
        if (getSupportActionBar()==null || getSupportActionBar().isShowing()) return false;
        if(getResources().getBoolean(R.bool.lands)) {
            if (landsNavBarSagda)
                handler3.postDelayed(showUIRunnable,100);
            else
                handler3.postDelayed(hideUIRunnable,100);
        }
        else {
            handler3.postDelayed(hideUIRunnable,100);
        }
        return true;
    }

    void geceModu() {
        // Returning here keeps the low-profile flag from being applied while the full-screen setup
        // is pending.
        if (landPortTamEkranAyarla()) return; //full screen ayarlanirken sifirliyor.
        if (gunduzModu) return;
        if (Build.VERSION.SDK_INT >= 14) {
            sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    void parlaklikAyariYap(int par, int oto){
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        if (oto==0) {
            // Manual brightness is clamped to brightnessMinimum and mapped from 0–255 to 0–1, e.g.
            // 128 gives about 0.5; -1 lets the system choose.
            if (par < brightnessMinimum) par = brightnessMinimum;
            layoutpars.screenBrightness = par / (float) 255;
        }
        else layoutpars.screenBrightness = -1;
        window.setAttributes(layoutpars);
    }

    void settingsleriAl2(){
        anaSettingleriAl(mOkumaSettings, metricsDensity);
        if (sw.fileName.startsWith("ar")) sayfaNoGizle = sayfaNoGizle1;
        // The line between pages is shown only when the line between rows is off.
        sayfaArasiCizgi = sayfaArasiCizgi1 && satirArasiCizgi == false;
        gunduzModu = mOkumaSettings.getBoolean("gunduzModu", true);//true ilk defa icin;
        kaydirmaZaman = mOkumaSettings.getInt("kaydirZaman", 20);
        kaydirmaPixel = mOkumaSettings.getInt("kaydirPixel", 1);
        landsNavBarSagda=false;
        tamEkran = mOkumaSettings.getBoolean("tamEkran", false);
        sw1.uygunSettingsleriAssignEt();
        if (sw2!=null)
            sw2.uygunSettingsleriAssignEt();
        
    }

    void programBasSonIndxInit(){
        programBugunBasIndx = -1;
        programBugunSonIndx = -1;
        
        if (programAdi == null) {
            return;
        }
        
        int shBasStrEnterSayisi=getIntent().getIntExtra("shBasStrEnterSayisi",0);
        int shSonStrEnterSayisi=getIntent().getIntExtra("shSonStrEnterSayisi",0);
        int shBasStr=Integer.parseInt(getIntent().getStringExtra("shBasStr"));
        int shSonStr=Integer.parseInt(getIntent().getStringExtra("shSonStr"));
        // With no enter count, the end position is moved to the next one so that the whole last
        // entry is included.
        if (shSonStrEnterSayisi==0) shSonStr+=1;
        
        if (shBasStr >= 0) {
            programBugunBasIndx = sw1.shIndxBul(shBasStr);
            programBugunBasIndx=sw.sayfadaEnterSay(programBugunBasIndx, shBasStrEnterSayisi,pBilgi.programTuru== PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP);
            // Moves the start past two index units used by the chapter name.
            programBugunBasIndx+=2; //Sure adi icin...
        }

        if (shSonStr <= 0) return;
        programBugunSonIndx = sw1.shIndxBul(shSonStr);
        // If the end entry is not found, the program runs to the end of the buffer.
        if (programBugunSonIndx < 0)
            programBugunSonIndx = sw.buff.length-1;
        else if (programBugunSonIndx > 1) {
            if (shSonStrEnterSayisi > 0)
                programBugunSonIndx=sw.sayfadaEnterSay(programBugunSonIndx, shSonStrEnterSayisi, false);
            programBugunSonIndx-=2;
        }

    }
    
    @Override
    public void onConfigurationChanged(Configuration conf){
        super.onConfigurationChanged(conf);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        deviceHeight = metrics.heightPixels;
        deviceWidht  = metrics.widthPixels;
        dikeyEkran = (deviceHeight > deviceWidht);
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics2);
            deviceRealHeight=metrics2.heightPixels;
        }
        else deviceRealHeight = deviceHeight;
        
        sliderMenuWidhtAyarla();
        if (qMenuClass != null) qMenuClass.sliderMenuSettings();

        // All frames are emptied and the layout is inflated again for the new orientation; the
        // SampleViews are then reattached, since a view can have only one parent.
        mainFrame1.removeAllViews();
        mainFrame2.removeAllViews();
        mainFramesAnaFrame.removeAllViews();
      
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View mainFramesInclude = inflater.inflate(R.layout.drawer_ust_menu_frames_include_part, mainFramesAnaFrame, false);

        mainFramesAnaFrame.addView(mainFramesInclude);
        ll_frameMain2=findViewById(R.id.ll_frameMain2);
        mainFrame1=findViewById(R.id.FrameMain);
        mainFrame2=findViewById(R.id.FrameMain2);
        multiKitapAraCizgi=findViewById(R.id.fl_drawer_ust_multi_ara_cizgi);
        ll_frame1TitleBar=findViewById(R.id.ll_frame1TitleBar);ll_frame1TitleBar.setOnClickListener(this);
        ll_frame2TitleBar=findViewById(R.id.ll_frame2TitleBar);ll_frame2TitleBar.setOnClickListener(this);

        b_frame1Close=findViewById(R.id.b_frame1Close);b_frame1Close.setOnClickListener(this);
        b_frame2Close=findViewById(R.id.b_frame2Close);b_frame2Close.setOnClickListener(this);
        multi_sayfaGoster=findViewById(R.id.imb_multiSayfaGoster);
        
        if (sw1 != null) {
            mainFrame1.addView(sw1);
            sw1.isCurling = false;
            sw1.elleSayfaKaydirildi=false;
            // Pending curl and scroll runnables are removed and touch is unlocked, so a half-done
            // animation does not run on the new size.
            handler3.removeCallbacks(sw1.rn3);
            handler3.removeCallbacks(sw1.rn4);
            sw1.touchLock=false;
            // Curl speed and scroll rate are recomputed from the new screen size, e.g. 1080x1920
            // gives 154 and 108.
            sw1.mCurlSpeedSlip = Math.min(sw1.screenW / 7, sw1.screenH / 7);
            sw1.elleKaydirUpdateRate=sw1.screenW/10;
            if (sw2 != null) {
                multiKitapAraCizgi.setVisibility(View.VISIBLE);
                ll_frameMain2.setVisibility(View.VISIBLE);
                ll_frame1TitleBar.setVisibility(View.VISIBLE);
                ll_frame2TitleBar.setVisibility(View.VISIBLE);
                mainFrame2.addView(sw2);
                sw2.isCurling = false;
                sw2.elleSayfaKaydirildi=false;
                handler3.removeCallbacks(sw2.rn3);
                handler3.removeCallbacks(sw2.rn4);
                sw2.touchLock=false;
                sw2.mCurlSpeedSlip = Math.min(sw2.screenW / 7, sw2.screenH / 7);
                sw2.elleKaydirUpdateRate=sw2.screenW/10;
                aktifSayfaSec(1);
            }

            if (ekranAyarDialog!=null)
                ekranAyarDialog.cancel();

            ekranAyarDialog=null;

            // The first-open picture is fitted into a centered square whose side is the shorter
            // screen edge.
            if (ilkAcilis==1 && DrawableVars.ilkAcilisKitapResmi!=null) {
                int dimension=Math.min(sw.screenH,sw.screenW);
                if (dimension==sw.screenW)
                    DrawableVars.ilkAcilisKitapResmi.setBounds(0,
                            (sw.screenH - dimension) / 2, dimension,
                            (sw.screenH + dimension) / 2);
                else
                    DrawableVars.ilkAcilisKitapResmi.setBounds((sw.screenW - dimension) / 2, 0,
                            (sw.screenW + dimension) / 2, dimension);
            }

            if (kaydirmaPopupWindow!=null) {
                kaydirmaPopupWindow.dismiss();
                kaydirmaPopupWindow = null;
            }


            if (dersNotClass!=null && dersNotClass.dersNotPopup.isShowing()) {//Popup uzerinde iken yataya cevrilmis
                // dersNotPopupGoster opens the popup in its wide form, so the earlier narrow state
                // is read first and restored afterward.
                boolean genisMiydi=dersNotClass.genisMi;
                dersNotClass.dersNotPopupGoster();
                if (!genisMiydi)  dersNotClass.dersNotPopupDaralt(false);
            }
            if (sayacClass!=null && sayacClass.sayacPopup!=null && sayacClass.sayacPopup.isShowing()){
                sayacClass.sayacPopup.dismiss();
                String indxStr=sw.sayfayiBulInner();
                // The counter popup is shown again after 500 ms, once the new layout has been
                // measured, at the index of the current page.
                new Handler().postDelayed(() -> sayacClass.sayacPopupGoster(Integer.parseInt(indxStr)),500);
            }

        }
        if (noOfOpenedWindow==1)
            new Handler().postDelayed(() -> sayfaSetTitleOld(sw),500);

        if (sayfaPreviewDialog!=null && sayfaPreviewDialog.isVisible())
            sayfaPreviewDialog.dismiss();


    }

    TextIndent textIndentTersDon(int indx){
        switch (indx) {
            case 0:
                return TextIndent.LEFT;
            case 1:
                return TextIndent.RIGHT;
            case 2:
                return TextIndent.CENTER;
            case 3:
                return TextIndent.JUSTIFY;
        }
        // Unknown values fall back to LEFT.
        return TextIndent.LEFT;
    }
    
    
    void sayfaSesiCikar() {
        
        if (sayfaSesiVar == false) return;
        // The player is created once and reused; if creation throws, no sound is played and it
        // will be tried again next time.
        if (shMediaPlayer == null) {
            try {
                shMediaPlayer = MediaPlayer.create(this, R.raw.page_ses1);
            }
            catch (Exception e){
                return;
            }
        }
        shMediaPlayer.start();
    }
    
    /**
     * Index 0–5 maps to 250–1500 ms in 250 ms steps; other values give 1000 ms.
     */
    int uzunBasisSureVer () {
        switch (uzunBasisSuresi) {
            case 0: return 250;
            case 1: return 500;
            case 2: return 750;
            case 3: return 1000;
            case 4: return 1250;
            case 5: return 1500;
            default:return 1000;
        }
    }
    

    String kopyaMetniCekHarici(int st1, int st2, byte[] peykeEnd, int[] dokBasIndx6, String fName, int buffSize, int ilk20) {
        
        final StringBuilder kaydedilenMetin = new StringBuilder();
        
        // Orders the range so st1 is the lower index; the copy loop walks forward from
        // dokBasIndx6[0] and would copy nothing if st2 were below it.
        if (st1 >= st2) { //Kucuk olan baslangic olsun
            int temp = st2;
            st2 = st1;
            st1 = temp;
        }
        // dokBasIndx6 is an in/out cursor: wordCekInner advances element 0 past each word it
        // reads, so the loop below ends by position, not by a counter.
        dokBasIndx6[0] = st1;

        if (fName.startsWith("al")) {
            // For files starting with "al" the copy is capped at 3000 index units from the start,
            // e.g. st1=100 and st2=5000 becomes st2=3100.
            if (st2-dokBasIndx6[0] > 3000) {
                st2=dokBasIndx6[0]+3000; //3000 den fazla kopya almaya izin verilmiyor
            }
        }

        int su20 = 0;
        // Stops at the end of the buffer, at st2, or after ilk20 non-"#" words; ilk20 of 0 or less
        // returns an empty string.
        while (dokBasIndx6[0] < buffSize) {
            if (dokBasIndx6[0] >= st2 || su20 >= ilk20) break;

            String incWord=wordCekInner(dokBasIndx6,fName,peykeEnd,tefekkurModu).wordText;
            // An empty word ends the loop even if st2 and buffSize are not reached, so a read past
            // the text cannot spin forever.
            if (incWord.equals("")) break; //Eger kelime bos ise (butun metin bitmis demekir) beklenmedik hata olsa bile
            
            // Words starting with "#" are not copied; they only turn a trailing newline of the
            // copied text into a space, joining the lines around them.
            if (!incWord.startsWith("#")) {
                if (latinMiBul(incWord))
                    kaydedilenMetin.append(incWord);
                else {
                    // Non-Latin words are converted to Unicode before the line-break handling, so
                    // the newline test runs on the converted text.
                    incWord = textFuncs.nurFontToUnicode(incWord);
                    if (ilkHarfEnterMi(incWord)) {
                        incWord = incWord.replace('\n', ' ') + '\n';
                        incWord = incWord.replace('\r', ' ') + '\n';
                    }
                    kaydedilenMetin.append(incWord);
                }
                // Only copied words count toward ilk20; skipped "#" words do not use up the limit.
                su20++;
            } else if (kaydedilenMetin.length() > 0 && sonHarfEnterMi(kaydedilenMetin.toString()))
                kaydedilenMetin.setCharAt(kaydedilenMetin.length() - 1,' ');
        }
        //" (\ufeb9)" isaretlerini " (\ufdfa)" ile degistirelim
        int kelIniz =kaydedilenMetin.indexOf(" (\ufeb9)");
        // Each match is 4 chars long (space, parenthesis, symbol, parenthesis), so
        // replace(kelIniz, kelIniz+4) swaps exactly one marker; the search restarts after it.
        while (kelIniz >= 0) {
            kaydedilenMetin.replace(kelIniz,kelIniz+4," (\ufdfa)");
            kelIniz =kaydedilenMetin.indexOf(" (\ufeb9)",kelIniz+1);
        }
        // Angle brackets become spaces, so the returned text keeps the same length and no markup
        // reaches the clipboard.
        return kaydedilenMetin.toString().replaceAll("<", " ").replaceAll(">", " ");
    }
    

}
