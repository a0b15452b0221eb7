package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertDosyaKlasorSecDialog;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertNotlarAcDialog;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,
		SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
		SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
		AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
		AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
		AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
		SayacClass.SayacInterface {

	/**
	 * Holds the index, file name and name stored together as one record for the last book that
	 * opened successfully.
	 */
	private class sonBasariliKitapType {
		public int sonBasIndx;
		public String sonBasFileName, sonBaskName;
		sonBasariliKitapType(int sonBasIndx, String sonBasFileName, String sonBaskName){
			this.sonBasIndx = sonBasIndx;
			this.sonBasFileName = sonBasFileName;
			this.sonBaskName = sonBaskName;
		}
	}
	sonBasariliKitapType sonBasariliKitap;

	ImageButton imbMenuButton, imb_aktifSayfaChange, imb_aktifSayfaWinSynch, imb_cokluEkranAyar;
	private SlidingUpPanelLayout mLayout;
    AlertFihristDialog alertFihristDialog, alertGecmisGoster;
    QMenuClass qMenuClass;

	TextView arananYerSayisiTextView, titleSaat, titleNamazVakit;
	Toolbar toolbar;
	SharedPreferences mOkumaSettings, kitapBoyama, kitapIsaretler;
    Spinner arananKitaplarSpinner;
    ImageButton aramaImageButtonClose, aramaButtonOnceki, aramaButtonGeri,  aramaButtonSonraki;
    HorizontalScrollView kitapTitleScrollView;
	/**
	 * Static, so the day/night choice carries over when the activity is recreated within the same
	 * process.
	 */
	static boolean gunduzModu = true;
	TextView titleKitapFihrist, titleKitapSayfa;
	Button b_frame1Close, b_frame2Close,  bt_aktifSayfaSec1, bt_aktifSayfaSec2,
			bt_sliderMenuSeslendir, bt_sliderMenuTefekkur,
			bt_sliderMenuGeceGunduz, bt_sliderMenuTamEkran;
	ImageButton[] imbsVurguRenkSec;
	int[] vurguRenks;
	LinearLayout mainLinearContainer, ll_frame1TitleBar,
			ll_frame2TitleBar, mainAramaAltPanel, cokluKitapTabPanel,
			ll_aktifSayfaTitleBarPanel, ll_hScrollBarsContainer2,
			ll_frameMain2, ll_actionBarNormaParca;
    TabLayout cokluKitapTabLayout;
	View mainAramaAltPanelCizgi;
	FrameLayout mainFramesAnaFrame, mainFrame1, mainFrame2, multiKitapAraCizgi;
	NamazVakitlerClass namazVakitlerClass;
	Window window;

	int drawWidth;
	float metricsXDpi;
	SampleView sw, sw1 = null, sw2 = null;

    Dialog ekranAyarDialog = null;
    AlertDialog sesCalmaAyarlari = null, ttsAyarDialog;

	int osmLatSecimVarInt = 0;

	SayfaPreviewDialog sayfaPreviewDialog;
	private SayacClass sayacClass;

	int touchSlop, minFlingSpeed, maxFlingSpeed;

	Vibrator vibrator;
	TextView tv_playRepeat1, tv_playRepeat2;

	Notlar seciliNotlar;
	AlertIsaretlerDialog isaretDialog;

	private View dragView;
	
	private BroadcastReceiver receiver;

	AlertDosyaKlasorSecDialog alertDosyaSecDialog;

	ImageView slidingMenuHideCollapse, slidingMenuHideCollapseKucuk;
	View vw_sliderCizgi, vw_sliderMenuAltParca, vw_sliderMenuUstBar;

	private MediaPlayer shMediaPlayer;

	TeferruatKelimeYerlerAdvanced mKelimeResult;
	Locale locale;
	Typeface latinLivaNur;

	ContentResolver cResolver;

	boolean arabFontNoIlk, fontNoIlk, arabiStyleIlk, latinStyleIlk, arabiAramaTamKelime = false,
		hasiyeStyleIlk, satirArasiIlk, paragArasiIlk, hizalamaIlk, ayetSureTekrarAyarlarIlk,
		harekeRenkIlk;

	boolean landsNavBarSagda;

	boolean sayfaNoGizle;
	private boolean kAramaWidgetCagirdi;
	
	int hareketTesbitPixelX, hareketTesbitPixelY;

	int indNo;
	final String noFihristBooks = "osemirdag1osemirdag2oskastamonucelcelutiye";

	int latAramaTypeDepo;
	int latAramaType = 0;
	boolean kitaptaArandi = false;
	int sayfaModu = 0;

	private static final int ACT_CHECK_TTS_DATA = 25;
	
	boolean playRepeatVar = false;
	boolean prevNextFirst = false;

	TextView kaydirmaCurrHizText;
	ImageButton kaydirmaDurBasla, kaydirmaGizle;
	PopupWindow kaydirmaPopupWindow, secimPopupWindow;
	SeekBar kaydirmaHizAyar;
	int kaydirmaPixel, kaydirmaZaman;

	boolean ekranAyarDialogTamEkranResetVar;
	
	int barHeight, enSonAcikSekmeNo = 0;

	YandexWebOku yandexWebOk;

	DersNotData dersNotClass;
	String dersNotuMetin;
	
	String programAdi;
	int programBugunBasIndx, programBugunSonIndx;
	PBilgiClass pBilgi;

	boolean closeDrawVar;

	Handler actionHandler;

	/**
	 * Both runnables are kept in final fields so the same instance that was posted can later be
	 * passed to removeCallbacks; a fresh lambda would never match a pending post.
	 */
	final Runnable hideUIRunnable = this::hideSystemUI;
	final Runnable showUIRunnable = () -> showSystemUI(true);
	
	// actionNo, rn_action'da yapılacak işi belirtiyor
	// 1) lugat fihrist menüsü  2) lugatta sayfaya git  3) kitap işaretleri
	// 4) intent'teki sayfa numarasına git
	// 5) programdan gelen indx ile kitabı doldur (indx < 0 ise sayfa numarasından bul)
	// 6) programdan gelen sayfa numarasıyla kitabı doldur
	int actionNo = 0;
	final Runnable rn_action = new Runnable() {
		public void run() {
			switch (actionNo) {
				case 1:
					qLugatFihristMenuDialogGoster(false, false, 0, false, false);
					break;
				case 2:
					qLugatSayfayaGitDialogGoster();
					break;
				case 3:
					kitapIsaretleriAc();
					break;
				// A missing or non-numeric "gidilecekShNo" makes parseInt throw, which is caught
				// here, so the page simply stays where it is.
				case 4: {
					String gidilecekShNo = getIntent().getStringExtra("gidilecekShNo");
					try {
						int shNo = Integer.parseInt(gidilecekShNo);
						sw1.sayfayaGit(0, shNo, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 5: {
					programAdi = getIntent().getStringExtra("programAdi");
					pBilgi = new PBilgiClass(getBaseContext(), programAdi);
					// A negative "indNo" means no usable index was passed, and the start position
					// is then worked out from the page number below.
					sw1.pIndxInner[0] = getIntent().getIntExtra("indNo", 0);
					programBasSonIndxInit();
					if (sw1.pIndxInner[0] < 0) {
						// Unlike case 4, this parse is not caught, so a program intent with a
						// negative index must carry a numeric "gidilecekShNo".
						int shNo = Integer.parseInt(getIntent().getStringExtra("gidilecekShNo"));
						int enterSayisi = getIntent().getIntExtra("gidilecekShNoEnterSayisi", 0);
						// The page start index is found first, then moved forward by the given
						// number of line breaks on that page.
						sw1.pIndxInner[0] = sw1.shIndxBul(shNo);
						sw1.pIndxInner[0] = sw1.sayfadaEnterSay(sw1.pIndxInner[0], enterSayisi, true);
					}
					sw1.ilkSayfaDoldur(false);
					break;
				}
				// Always positions by page number and line-break count, ignoring any "indNo"
				// extra; the same parse rule as case 5 applies.
				case 6: {
					programAdi = getIntent().getStringExtra("programAdi");
					pBilgi = new PBilgiClass(getBaseContext(), programAdi);
					programBasSonIndxInit();
					int shNo = Integer.parseInt(getIntent().getStringExtra("gidilecekShNo"));
					int enterSayisi = getIntent().getIntExtra("gidilecekShNoEnterSayisi", 0);
					sw1.pIndxInner[0] = sw1.shIndxBul(shNo);
					sw1.pIndxInner[0] = sw1.sayfadaEnterSay(sw1.pIndxInner[0], enterSayisi, true);
					sw1.ilkSayfaDoldur(false);
					break;
				}
				default:
					break;
			}
		}
	};
	public boolean shortcutFinishKontrol;
	// ilk kitap açılışı
	int ilkAcilis = 0;

	int ihtiyatActionNo = -1; 
	boolean lugataBasildi = false, lugataBasKaldirildi = true;

	/**
	 * Handlers built with no argument bind to the looper of the thread that creates the activity,
	 * so their runnables touch views on that thread.
	 */
	Handler handler2 = new Handler(), handler3 = new Handler();
	Handler handler = new Handler();
	// sürekli basildiktan sonra
	// otomatik lugat çıksın diye
	final Runnable rn2 = new Runnable() {
		public void run() {
			if (lugataBasildi) {
				lugataBasildi = false;
				handler2.postDelayed(this, uzunBasisSureVer());
			} else if (!lugataBasKaldirildi) {
                // The word is taken from the last touch position, so it follows the finger if it
                // moved during the wait.
                LineWordNo lineWordNo = sw.pixelsToLineWord(sw.now_x, sw.now_y);
                sw.lugatBas.lugatBasPindx = lineWordNo.wrd.p_indxBas;
                sw.lugatBas.lugatSonPindx = lineWordNo.wrd.p_indxSon;
                sw.lugatBas.lugat_satir_no = lineWordNo.lineNo;
                sw.lugatBas.lugat_kelime_no = lineWordNo.wordNo;
                sw.lugatBas.lugat_boyama_kelime = lugatStringYapInner(sw.fileName,
                        lineWordNo.wrd.trimmedWordText);
                sw.lugatBas.latinMi = lineWordNo.wrd.latinMi;
                sw.lugatBas.wrd = lineWordNo.wrd;
                sw.lugatBas.lugatiBoya = true;
				sw.sw_invalidate();
				if (titresimVar) 
					vibrator.vibrate(30);
				// eğer lugat gösteriliyorsa kapat
				if (sw.qLugatClass.popUpIsShowing())
					sw.qLugatClass.dismissPopup();
				sw.lugataBak();
				// Resets the page mode to 0 once the lookup has opened.
				sayfaModu = 0;
			}
		}
	};
	
	final Runnable rn_ilkAnimasyon = new Runnable() {
		public void run() {
			// Alpha starts at 50 and rises by 7 every 50 ms. It reaches 246 after 28 steps, about
			// 1.4 seconds, and then the fade ends.
			if (ilkAnimasyonAlpha < 245) {
				ilkAnimasyonAlpha += 7;
				DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
				handler3.postDelayed(this, 50);
			} else {
				// The fade stops rescheduling itself here. The drawable is released and ilkAcilis
				// is set to 2 to mark that the first-open animation has finished.
				ilkAcilis = 2;
				DrawableVars.ilkAcilisKitapResmi = null;
				slidingMenuHideCollapse.setVisibility(ekranMenusuOkIsaretiVar ? View.VISIBLE : View.INVISIBLE);
			}
			sw.sw_invalidate();
		}
	};

	boolean mealVar = true, ilkGoster = true;
	MealIndx[] mealIndexes;
	MealIndx mealSecIndx; 
	/**
	 * Both values are in milliseconds.
	 */
	final int DOUBLETAPMINTIME = 50, MINSWIPETIME = 250;
	int ilkAnimasyonAlpha = 50;

	static float metricsDensity;
	/**
	 * Static fields, so these drawables are shared by every instance in the process and outlive a
	 * single activity.
	 */
	public static class DrawableVars {
		static Drawable ilkAcilisKitapResmi, prog_mark, prog_mark2, kitap_mark, kitap_mark2, not_mark,
                textSelectDrawable, golgeDrawable, sayfaYonIsaretiDrawableSol, sayfaYonIsaretiDrawableSolGece,
				sayfaYonIsaretiDrawableSag, sayfaYonIsaretiDrawableSagGece, closeDrawable1;
	}

    /**
     * Keeps the start and end offsets of search hits; seciliNo points at the current hit.
     */
    private class TeferruatKelimeYerlerAdvanced {
        List<TeferruatKelimeYerleri> results = new ArrayList<>();
        int seciliNo = 0;
        void mustakilKelimeSearchResultEkle(int offset, int offsetSon) {
            results.add(new TeferruatKelimeYerleri(offset, offsetSon));
        }
        /**
         * An index outside 0..results.size()-1 throws IndexOutOfBoundsException, and so does any
         * call while the list is empty.
         */
        int offsetVer(int indx) {
            return results.get(indx).offset;
        }
        int offsetSonVer(int indx){
            return results.get(indx).offsetSon;
        }
    }

	boolean sayfaArasiCizgi;

	final int CURRENT_FILE_MAX_GECMIS = 15;

	int currSesLength, currSesPos;

	Paint currVurguRengi;

	int tabListenerActive;

	Handler playProgressHandler = new Handler();
	Runnable playProgressRunnable;
	PopupWindow playMenuPopup, ttsPlayMenuPopup;

	View playPopupView, ttsPlayPopupView, sesCalmaAyarlariView;
	long playPopupDismiss_t;

	int kitapNotPopupEnSonX, kitapNotPopupEnSonY;
	PopupWindow kitapNotPopup;

	public byte[] bQuickLugat = null;
	private BroadcastReceiver ttsReceiver;
    int qlugatFileSize;
    String calanDosyaName;
    int calanSwNo;

    private Toast mukerrerToast;
    ImageButton multi_sayfaGoster;
    ToggleButton multiSayfaTogButton;
    boolean aramaVar = false, dipNotGizle = true, seslendirmeSecimVar = false;

    String[] isaretGrups;

	List<String> isaretGruplari;

	boolean ilkSetMi[];

	AlertNotlarAcDialog alertNotlarAcDialog;

	final float SEEK_STEP = 2.0f;

	List<SayfaGecisClass> sayfaGecisList;

	boolean aramaSpinnerInit, secimModu = false;
	int doubleTapTimeOut;

	Handler sycnKelimeHandler;
	// arama ve lugat vurgularını her iki sayfada da sıfırlar
	Runnable rn_synchKelime = () -> {
		osmLatSecimVarInt = 0;
		aramaKelimeleriSearch = null;
		aramaKelimeleriLugat = null;
		// A new CumleSec replaces the old one, dropping any sentence selection along with the
		// highlights.
		sw1.cumleSec = new CumleSec();
		sw1.lugatBas.hepsiniSifirla();
		sw1.sw_invalidate();
		if (sw2 != null) {
			sw2.cumleSec = new CumleSec();
			sw2.lugatBas.hepsiniSifirla();
			sw2.sw_invalidate();
		}
	};
	int kuranSesParcaBasPos, kuranSesParcaSonPos;
	
	boolean kulliMi = false;

	SeslendirmeTakipClassNew takipClassNew;

	/**
	 * Starts at 1 because only the first page view is open when the screen first comes up.
	 */
	int noOfOpenedWindow = 1;
	boolean windowsSynchMi = false;
	boolean ilkAcilisBarAyariVar = true;

	int[] eq_centerFreq;
	short eq_maxEQLevel, eq_minEQLevel, eq_noOfBands;

	float sesHiziInner = 1.0f;
	short[] settArray = null;

	int INPUT_REQUEST = 0;
	int SPEECH_REQUEST1 = 155;
	int SPEECH_REQUEST2 = 255;

	/**
	 * The popup may never have been created, so a null is tolerated here.
	 */
	Runnable rn_kaydirPopupDismiss = new Runnable() {
		public void run() {
			if (kaydirmaPopupWindow != null)
				kaydirmaPopupWindow.dismiss();
		}
	};

	boolean isActive = false;

	Handler saatHandler;
	// saati dakikada bir günceller
	final Runnable rnSaat = new Runnable() {
		public void run() {
			saatGuncelle();
			saatHandler.postDelayed(this, 60000);
		}
	};

}
