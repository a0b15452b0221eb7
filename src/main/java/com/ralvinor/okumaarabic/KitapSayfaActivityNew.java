package com.ralvinor.okumaarabic;

import android.view.WindowManager;
import android.widget.EditText;
import com.ralvinor.okumaarabic.alerts.AlertDersNotTanzim;
import com.ralvinor.okumaarabic.genel.LinkType;
import com.ralvinor.okumaarabic.genel.ListViewType;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import com.ralvinor.okumaarabic.genel.TextIndent;
import android.content.res.AssetManager;
import android.widget.ArrayAdapter;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import java.io.IOException;
import java.io.InputStream;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import androidx.appcompat.widget.PopupMenu;
import com.ralvinor.okumaarabic.alerts.AlertIsikKontrolDialog;
import com.ralvinor.okumaarabic.alerts.AlertTarihDialog;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.media.AudioManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.google.android.material.snackbar.Snackbar;
import java.util.Map;
import android.content.Context;
import android.content.IntentFilter;
import java.io.File;
import java.util.Calendar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentTransaction;
import com.telmevio.ColorPickerDialogFragment;
import com.telmevio.OnColorPickerSelect;
import android.graphics.Path;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.ralvinor.okumaarabic.genel.BaseFontArray;
import com.ralvinor.okumaarabic.genel.PaintClass;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.BitmapFactory;
import com.ralvinor.okumaarabic.genel.VurguType;
import com.ralvinor.okumaarabic.genel.WordType;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.HasiyeType;
import com.ralvinor.okumaarabic.genel.GecmisType;
import android.widget.Scroller;
import androidx.core.view.ViewCompat;
import com.ralvinor.okumaarabic.genel.BoyaAltCiz;
import android.graphics.Point;
import android.graphics.RectF;
import androidx.core.content.res.ResourcesCompat;
import android.graphics.PointF;
import android.graphics.PathMeasure;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.ListView;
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
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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

        TeferruatKelimeYerlerAdvanced()
        {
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


    @Override
    public int sayacInterfaceIlkPindxTesbit(int sayacTipi) {
        // Type 7 never searches and always reports "not found" (-1).
        if (sayacTipi == 7) {
            return -1;
        }
        akilliAramaSearch("#" + sayacTipi + "\n", true);
        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, true, false);

        int firstAraBuff = first_search(sw.buff, skipSearch, 0, sw.fileSize, aramaKelimeleriSearch[0], false, 0, false);

        // Cleared right after the lookup so the marker search does not show as an active search
        // highlight.
        aramaKelimeleriSearch = null;

        if (firstAraBuff != -1) {
            // skip the matched line and the line after it
            for (firstAraBuff = firstAraBuff + 8; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
            }
            // Skips the line that follows the matched marker line; after the increment below, the
            // index points at the first byte of the next line.
            for (firstAraBuff = firstAraBuff + 1; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
            }
            firstAraBuff++;
            // Type 134 skips one extra line, so its returned start lies one line further down than
            // for other types.
            if (sayacTipi == 134) {
                for (; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
                }
                firstAraBuff++;
            }
            return firstAraBuff;
        }
        return -1;
    }

    @Override
    public void sayacInterfaceAction(int pIndx) {
        sw.doldur_yazi(pIndx, false, false, false);
        sw.invalidate();
    }

    boolean seslendirmeVarMi(String dosyaAdi) {
        return dosyaAdi.startsWith("ar") && !dosyaAdi.startsWith("ar_h");
    }

    @Override
    public void alertIsaretlerDialogInterfaceAction(int islemKodu, int pIndx, ListViewType lType) {
        switch (islemKodu) {
            case 0:
                sw.lugatBas.lugat_satir_no = pIndx;
                break;
            case 1:
                geriAlPopup(0, null, 0, sw.yeniIsaretKaydet(), 0, null);
                break;
            case 2:
                kitapIsaretleriniAc("", sw.lines2.getMadde(pIndx).satirBasIndx, 1);
                break;
            case 3:
                kitapIsaretiniDegistir2((lType.isaretIsmi + "@" + lType.tarih),
                        lType.indxNo, lType.grupAdi, lType.isaretNickName);
                break;
            case 4:
                // Same reset as case 0 of alertSayfayaGitDialogInterfaceAction: ends search
                // display and selection and returns to the normal page mode.
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 5:
                String oldKName = (lType.isaretIsmi + "@" + lType.tarih);
                String kName = kitapIsaretiniDegistir2(oldKName, sw.lines2.getMadde(pIndx).satirBasIndx,
                        lType.grupAdi, lType.isaretNickName);
                // shNo and the fourth field of the entry returned for the moved bookmark must both
                // be numeric, or parseInt throws here.
                int satir1 = Integer.parseInt(lType.shNo);
                int satir2 = Integer.parseInt(isaretEntrySplit(kName)[3]);
                int geriAl;
                // Undo distance is only positive when the bookmark moved forward from a page above
                // 0; e.g. page 12 to page 15 gives 3, while moving back or starting at 0 gives 0.
                if (satir1 > 0 && satir2 > satir1) {
                    geriAl = (satir2 - satir1);
                } else {
                    geriAl = 0;
                }
                geriAlPopup(2, lType, 0, lType.isaretIsmi, geriAl, kName);
                break;
            case 6:
                // Captures the current page start before jumping, so the undo popup can return to
                // it.
                int sboyutu = sw.lines2.getMadde(0).satirBasIndx;
                sw.doldur_yazi(lType.indxNo, false, false, false);
                sw.sw_invalidate();
                geriAlPopup(1, lType, sboyutu, lType.isaretIsmi, 0, null);
                break;
            case 7:
                kitapIsaretiniSil(lType.isaretIsmi + "@" + lType.tarih);
                break;
        }
    }

    @Override
    public void notSecildi(Notlar notlar2) {
        alertNotlarAcDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Bağlantı İsmi:");

        final EditText input = new EditText(this);

        // With no selected note the field starts empty, but the OK handler still dereferences
        // seciliNotlar, so a note must be selected beforehand.
        if (seciliNotlar != null) {
            // An empty alias falls back to "bookname-pageNo" for the suggested link name.
            String newStr = seciliNotlar.notAlias.equals("") ? seciliNotlar.kName + "-" + seciliNotlar.shNo : seciliNotlar.notAlias;

            newStr += "<->";

            String notStr = notlar2.notAlias.equals("") ? notlar2.kName + "-" + notlar2.shNo : notlar2.notAlias;

            newStr += notStr;

            input.setText(newStr);
            input.selectAll();
        }

        builder.setView(input);

        builder.setPositiveButton(R.string.tamam, (dialog, which) -> {
            Toast.makeText(KitapSayfaActivityNew.this, input.getText().toString(), Toast.LENGTH_SHORT)
                    .show();
            NotlarList notlarList = new NotlarList(KitapSayfaActivityNew.this, null, sw);
            // The link is written on both notes, each pointing at the other, so the pair stays
            // navigable both ways.
            notlarList.notunLinkleriniGuncelle(seciliNotlar.notUniqueName, new LinkType(input.getText().toString(), notlar2.notUniqueName));
            notlarList.notunLinkleriniGuncelle(notlar2.notUniqueName, new LinkType(input.getText().toString(), seciliNotlar.notUniqueName));
            sw.kitapNotlariCek();
            notMetinPopupGoster(seciliNotlar.notUniqueName);
            dialog.cancel();
        });
        builder.setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel());

        final AlertDialog alert = builder.create();
        // getWindow may be null before the dialog is shown, hence the check; the keyboard opens
        // straight away for typing.
        if (alert.getWindow() != null){
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();

    }

    @Override
    public void alertSpeechKelimelerDialogInterfaceAction(List<Integer> removedEntries, int itemPosition) {
        sw.kelimeBul(removedEntries.get(itemPosition), 0, true, false, false, false, false);
        // A single result entry labelled with the book name and hit count lets the shared search
        // navigator step through the speech word hits.
        KulliAramaVars.kulliSonuclari = new String[]{sw.kName + "(" + removedEntries.size() + ")"};
        KulliAramaVars.kulliKitapSira = 0;
        KulliAramaVars.kulliTeferruatSira = itemPosition;
        sw.aramaGoster(true, false, 20);
    }

    @Override
    public void dersNotDataInterfaceAction(int islem) {
        if (islem == 0) {  //gizle-göster
            // 60 dp converted to pixels; e.g. density 2.0 gives 120 px as the collapsed/expanded
            // threshold.
            int x = (int) (metricsDensity * 60);
            if (dersNotClass.dersNotPopup.getHeight() > x) {
                dersNotClass.dersNotPopupDaralt(false);
            } else {
                // When expanding while text is selected, the selection is added as a new entry
                // (label, start index, end index) and selection mode then ends.
                if (secimPopupWindow != null && sw.vurguVar) {
                    dersNotClass.dersNotPopupListeMaddeEkle(sw.kName + "-" + sayfayiBul(sw.buff, sw.vurgu1_pIndx) + " " + sw.fihristAl(sw.vurgu1_pIndx), String.valueOf(sw.vurgu1_pIndx), String.valueOf(sw.vurgu2_pIndx));
                    dersNotClass.dersNotPopupGenisle(true);
                    secimModuBitti();
                } else {
                    dersNotClass.dersNotPopupGenisle();
                }
            }
        } else if (islem == 1) { //düzenle
            // The editor opens only when there is more than one entry.
            if (dersNotClass.data.length > 1) {
                AlertDersNotTanzim.newInstance(dersNotClass, dersNotClass.data).show(getSupportFragmentManager(), "");
                dersNotClass.selectedNo = -1;
            }
        } else if (islem == 2) { //kopyala

            StringBuilder sBuilder = new StringBuilder();

            byte[] metinBytes = null;
            // A one-element array so kopyaMetniCekHarici can carry its counter across all entries.
            int[] kopyaSiraMatris = {0};
            String dKitapAdi = "";

            String onceki_kitap = "";
            for (String[] listeMadde : dersNotClass.data) {
                sBuilder.append(listeMadde[0]);
                sBuilder.append("\n");

                sBuilder.append(listeMadde[1]);
                sBuilder.append("\n");

                // Fields 2 and 3 are the start and end byte indices stored when the entry was
                // added.
                int sn1 = Integer.parseInt(listeMadde[2]);
                int sn2 = Integer.parseInt(listeMadde[3]);

                // The entry label is split at the last "-" before any "(" so a book name that
                // itself contains "-" stays whole; e.g. "Kitap-Adi-12 (Bab)" yields "Kitap-Adi".
                int satirbasi = listeMadde[0].indexOf("(");
                int satirbasi2;
                if (satirbasi > 0) {
                    satirbasi2 = listeMadde[0].lastIndexOf("-", satirbasi);
                } else {
                    satirbasi2 = listeMadde[0].lastIndexOf("-");
                }
                // A label with no "-" makes lastIndexOf return -1, and substring then throws.
                String kitapIsmi = listeMadde[0].substring(0, satirbasi2).trim();
                // The book file is loaded only when the book changes, so consecutive entries from
                // one book reuse the same bytes.
                if (!kitapIsmi.equals(onceki_kitap)) {
                    int indxNo = kitapAdiNoDon(kitapIsmi);
                    dKitapAdi = statikler.butunKitaplarF[groupNo][indxNo] + ".and";
                    metinBytes = f_connection_ac_inner(sw.getContext(), dKitapAdi);
                } else {
                    kitapIsmi = onceki_kitap;
                }

                // Entries whose book file could not be read are left without body text and without
                // a separator line.
                if (metinBytes != null) {
                    sBuilder.append(kopyaMetniCekHarici(sn1, sn2, metinBytes, kopyaSiraMatris, dKitapAdi, metinBytes.length, Integer.MAX_VALUE));
                    sBuilder.append("----------");
                    sBuilder.append("\n");
                }

                onceki_kitap = kitapIsmi;

            }

            dersNotuKopyala(sBuilder.toString(), 0);

        }

    }

    @Override
    public void notlariGuncelle(String kName, String shNo, Notlar notlar) {
        sw.notEkle(kName, shNo, notlar);
    }

    @Override
    public void alertSayfayaGitDialogInterfaceAction(int islem, int shNotemp) {
        switch (islem) {
            case 0:
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 1:
                geceModu(); //gece-gündüz
                break;
            case 2:
                sw.sayfayaGit(0, shNotemp, true);
                geceModu();
                break;
            case 3:
                // Modes 4 and 3 need the current page number, which must parse as an integer.
                sw.sayfayaGit(4, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 4:
                sw.sayfayaGit(3, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 5:
                sw.sayfayaGit(1, 0, false);
                geceModu();
                break;
            case 6:
                sw.sayfayaGit(2, 0, false);
                geceModu();
                break;
        }
    }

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
        if (kulliMi) {
            KulliAramaVars.kulliSonuclari = getIntent().getStringArrayExtra("kulliSonuclari");
            KulliAramaVars.kulliAramaKelime = getIntent().getStringExtra("kulliAramaKelime");
            KulliAramaVars.kulliKitapSira = getIntent().getIntExtra("kulliKitapSira", 0);
            KulliAramaVars.kulliTeferruatSira = getIntent().getIntExtra("kulliTeferruatSira", 0);
        }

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
        mukerrerToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        sliderMenuWidhtAyarla();
        geceModu();
    }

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


	void synchKelimeEnBas(){
		if (sycnKelimeHandler==null){
			sycnKelimeHandler = new Handler();
		}
		// Removing the pending run before posting again means a burst of calls runs rn_synchKelime
		// once, 2000 ms after the last call.
		sycnKelimeHandler.removeCallbacks(rn_synchKelime);
		sycnKelimeHandler.postDelayed(rn_synchKelime, 2000);
	}
	void yeniTabdaKitabaGec(SampleView swv){
		swv.cumleSec = new CumleSec(Cumle.cumleBasiSearch, Cumle.cumleSonuSearch, true);
		swv.linesTipleri(swv.lines2, false);
		windowsSynchMi = true;
		imb_aktifSayfaWinSynchHazirla();
		// -1 marks "not in sayfaGecisList yet"; the loop keeps the last entry whose kName matches.
		swv.sayfaGecisListeSiraNo = -1;
		for (int i = 0; i < sayfaGecisList.size(); i++){
			if (sayfaGecisList.get(i).kName.equals(swv.kName)) swv.sayfaGecisListeSiraNo = i;
		}
		if (swv.sayfaGecisListeSiraNo == -1) {
			sayfaGecisList.add(new SayfaGecisClass(swv.cumleSec.cumleBasiSec, swv.kName, swv.fileName));
			swv.sayfaGecisListeSiraNo = sayfaGecisList.size() - 1;
			// A tab is added only once the layout already has more than one tab, and it goes
			// before the last tab, so the last tab keeps its place.
			if (cokluKitapTabLayout.getTabCount() > 1) {
				cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName), cokluKitapTabLayout.getTabCount() - 1);
				tabLayoutSetOnLongClick();
			}
		}
		else sayfaGecisList.get(swv.sayfaGecisListeSiraNo).pIndx = swv.cumleSec.cumleBasiSec;
	}

	boolean birebirMatch(int indx2,int indx2Son,int indx1,int indx1Son,byte[] bPencere){
		// aramadaki kelimeyle birebir karşılaştır
		int indxByte=indx2Son;

		indx2--;
		indx1--;
		while (indx2>=0 && (harekeMi(sw.buff[indx2]))) indx2--;
		while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		while (indx2>=0 && indx1>=0 && sw.buff[indx2]==bPencere[indx1]){
			indx2--;
			indx1--;
			while (indx2>=0 && (harekeMi(sw.buff[indx2]))) indx2--;
			while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		}
		while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		// The left side counts as a full match only if bPencere ran out at its start or the walk
		// stopped on an enter byte.
		if (indx1<0 || enterMi(bPencere[indx1])){

			indx2++;
			while (indx2<sw.buff.length && (sw.buff[indx2]>0 || (sw.buff[indx2]>-80 && sw.buff[indx2]<-56))) indx2++;
			// bulunan yerden sonra bak
			indx1 = indx1Son + 1;
			while (indxByte<sw.buff.length && (harekeMi(sw.buff[indxByte]))) indxByte++;
			while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			while (indxByte<sw.buff.length && indx1<bPencere.length && sw.buff[indxByte]==bPencere[indx1]){
				indxByte++;
				indx1++;
				while (indxByte<sw.buff.length && (harekeMi(sw.buff[indxByte]))) indxByte++;
				while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			}
			while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			// 9: tab karakteri
			if (indx1>=bPencere.length || bPencere[indx1]==9){
				// Both right-side indexes stop one past the last matched byte, so stepping back
				// one leaves foundSonIndxOsm on the last matched byte of bPencere.
				indx1--;
				indxByte--;
				// indx1 sonunda geriye bak
				while (indxByte>=0 && (sw.buff[indx2]>0 || (sw.buff[indx2]>-80 && sw.buff[indx2]<-56))) indxByte--;
				// bulunan kelimeleri kaydet
				foundSonIndxOsm =  indx1;
				return true;
			}
		}
		return false;
	}

	String qLugatKelimeyiAl(final byte[] bQuickLugat,int indxBasla,boolean trkDesc){
		// indx byte reference type
		int indx=indxBasla;
		boolean devam=true;
		String kOrig,kPuru;
		boolean tRead=trkDesc;
		StringBuilder sb = new StringBuilder();
		// Reading goes through sw.pIndxInner so wordCekInner can move the shared cursor forward
		// word by word.
		sw.pIndxInner[0] = indx;
		while (sw.pIndxInner[0] < bQuickLugat.length && devam) {
			// 123: '{'
			if (bQuickLugat[sw.pIndxInner[0]] == 123) break;
			if (tRead) {
				String tmp = wordCekInner(sw.pIndxInner,sw.fileName, bQuickLugat,false).wordText;
				// In trkDesc mode words are read with sw.fileName until one ends in ':'; after
				// that the "trk_turkmen" name is used.
				if (tmp.trim().endsWith(":")){
					tRead=false;
				}
				kOrig = tmp;
			}else{
				kOrig = wordCekInner(sw.pIndxInner,trkDesc?"trk_turkmen": sw.fileName, bQuickLugat,false).wordText;
			}
			// An empty word means the data has run out, which ends the entry.
			if (kOrig.equals("")) break;
			if (latinMiBul(kOrig)) sb.append(kOrig);
			else {
				String fontU = textFuncs.nurFontToUnicode(kOrig);
				if (fontU.startsWith(" ")) fontU = fontU.substring(1);
				sb.append(fontU).append(" ");
			}
			// teferruat varsa sonuna kader gitmiyoruz
			if (ilkHarfEnterMi(kOrig) || sonHarfEnterMi(kOrig)) devam = false;
		}
		kPuru = sb.toString();
		return kPuru;
	}
	boolean quickLugatDosyaAc(char ilkHarf){

		// Files whose names start with "en" use the englugat assets; all others use qlugat. The
		// two branches differ only in path, extension and the flag given to istimalHarfBul.
		if (sw.fileName.startsWith("en")){
			String sIstimal = textFuncs.istimalHarfBul(ilkHarf,false);
			try {
				AssetManager assetManager = getAssets();

				try {
					fis = assetManager.open("englugat/englugat" + sIstimal + ".lge");
				} catch (IOException e) {
					fis = null;
				}
				if (fis != null) {
					// The whole asset is read in one go, sized by available(); a short read only
					// shows a toast and keeps the partly filled buffer.
					qlugatFileSize = fis.available();

					bQuickLugat = new byte[qlugatFileSize];

					// Read the entire asset into the buffer.
					if (fis.read(bQuickLugat, 0, qlugatFileSize) < qlugatFileSize){
						Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
					}
					fis.close();

				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		else{
			String sIstimal = textFuncs.istimalHarfBul(ilkHarf,true);
			try {
				AssetManager assetManager = getAssets();

				try {
					fis = assetManager.open("qlugat/qLugat" + sIstimal + ".lgq");
				} catch (IOException e) {
					fis = null;
				}
				if (fis != null) {
					qlugatFileSize = fis.available();

					bQuickLugat = new byte[qlugatFileSize];

					// Read the entire asset into the buffer.
					if (fis.read(bQuickLugat, 0, qlugatFileSize) < qlugatFileSize){
						Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
					}
					fis.close();

				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}


		// If the asset is missing, fis is null and bQuickLugat keeps its data from an earlier
		// letter.
		return fis != null;
	}

	String quickLugatBul(String kelime,boolean tektekKelime,boolean normalFont,boolean trkDesc){
		String lugatIfade=null;
		aramaKelimeleriLugat = new AramaKelimeType[1];
		aramaKelimeleriLugat[0] = new AramaKelimeType();
		// Entries are stored as "#word:", so a trailing ':' finds only the whole headword, not a
		// prefix of a longer one.
		if (tektekKelime) aramaKelimeleriLugat[0].setKelime("#"+kelime +":");
		else aramaKelimeleriLugat[0].setKelime("#"+kelime);
		// With normalFont set, a search that passes true in the sixth argument is tried first; the
		// plain search below is the fallback.
		if (normalFont){
			aramaPreProcessing(aramaKelimeleriLugat[0],skipLugat,false,false,false,false,true, !sw.fileName.startsWith("en"),true);
			int ind = first_search(bQuickLugat,skipLugat,0,qlugatFileSize,aramaKelimeleriLugat[0],false,0,false);
			if (ind>=0) {
				// pIndx sonucu : kelimenin bittiği yer
				return qLugatKelimeyiAl(bQuickLugat,ind+1,trkDesc);

			}
		}
		aramaPreProcessing(aramaKelimeleriLugat[0],skipLugat,false,false,false,normalFont,true, !sw.fileName.startsWith("en"),true);
		int ind = first_search(bQuickLugat,skipLugat,0,qlugatFileSize,aramaKelimeleriLugat[0],false,0,false);
		if (ind>=0) {
			lugatIfade = qLugatKelimeyiAl(bQuickLugat,ind+1,trkDesc);
		}
		return lugatIfade==null? "":lugatIfade;
	}
	String arabLatinTarih(String tarihLatin){
		char harf;
		StringBuilder ifade = new StringBuilder();
		for (int i=0;i<tarihLatin.length();i++){
			// Maps the characters 51048..51057 to the digits '0'..'9' and drops everything else.
			// For example 51050 becomes 51050-51048+48 = 50, which is '2'. The result is reversed.
			if (tarihLatin.charAt(i)>=51048 && tarihLatin.charAt(i)<=51057){
				harf = (char) (tarihLatin.charAt(i)-51048+48);
				ifade.append(harf);
			}
		}
		return ifade.reverse().toString();
	}
	void aramaBarSpinnerDegisti(int selection){
		if (selection>=0) {
			KulliAramaVars.kulliKitapSira = selection;
			KulliAramaVars.kulliTeferruatSira = 0;
			String arananKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
			int index = arananKitap.indexOf('(');
			// Each spinner entry has the form "name(count)"; an entry with no '(' makes substring
			// throw.
			String secilenKitap = arananKitap.substring(0, index);
			// aranan bir yer bulundu
			String fileName;
			String kName;
			kName = secilenKitap;
			fileName = statikler.fileNameBul(kName) + ".and";

			sw.yeniKitapAc(fileName, kName, false,true);
			// A nonzero first byte in ara_kelime1 picks the Latin search; otherwise the Arabic
			// search runs.
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
				sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
			} else {
				sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
			}
			aramaYerSayisiniTazele(false);
		}

	}
	void aramaYerSayisiniTazele(boolean spinnerYenile){
		if (spinnerYenile) arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);

		String arananKitap ;
		if (KulliAramaVars.kulliSonuclari!=null) {
			arananKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
			// Takes the count between '(' and the final character, so "Book(12)" with sira 0 shows
			// "1/12".
			String sayi = arananKitap.substring(arananKitap.indexOf('(') + 1, arananKitap.length() - 1);
			arananYerSayisiTextView.setText(String.format(new Locale("TR"), "%d/%s", (KulliAramaVars.kulliTeferruatSira + 1), sayi));
		}

	}
	void aramaVarGoster(boolean goster){
		aramaVarGoster(goster,true);
	}

	void aramaPanelShowHide(boolean goster){

		if (goster){
			imbMenuButton.setVisibility(View.GONE);
			mainAramaAltPanel.setVisibility(View.VISIBLE);
			mainAramaAltPanelCizgi.setVisibility(View.VISIBLE);
			sliderPanelShowHideActual(false);
		}else{
			mainAramaAltPanel.setVisibility(View.GONE);
			mainAramaAltPanelCizgi.setVisibility(View.GONE);
			imbMenuButton.setVisibility(View.VISIBLE);
			sliderPanelShowHideActual(true);
		}

	}
	void aramaVarGoster(boolean goster,boolean imbAramaGeriGoster){
		if (goster) {
			if (mainAramaAltPanel.getVisibility() != View.VISIBLE) {
				aramaPanelShowHide(true);
				aramaVar = true;

				// Set before setAdapter and setSelection so the first onItemSelected, fired by
				// that setup, is skipped and does not reload the book.
				aramaSpinnerInit = true;
				aramaButtonGeri.setVisibility(imbAramaGeriGoster?View.VISIBLE:View.GONE);
				// spinner listesini doldur
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,R.layout.spinner_item,KulliAramaVars.kulliSonuclari);
				dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
				arananKitaplarSpinner.setAdapter(dataAdapter);
				// ilk index
				arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);
				arananKitaplarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
						if (aramaSpinnerInit) {
							aramaSpinnerInit = false;
						} else {
							aramaBarSpinnerDegisti(position);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						aramaBarSpinnerDegisti(-1);
					}
				});
				aramaYerSayisiniTazele(false);
			}
		}
		else {
			// When hiding, the search state is cleared only if the panel was not already gone.
			if (mainAramaAltPanel.getVisibility() != View.GONE){
				kulliMi = false;
				aramaVar = false;
				aramaKelimeleriSearch= null;
				mKelimeResult = null;
				aramaKelimeleriSearchSonuclar = null;
				aramaPanelShowHide(false);
			}
		}
	}

	String qLugatGoster(String kelime,boolean preferredFontCalisacak) {
		String uMetni = "";

		if (quickLugatDosyaAc(kelime.charAt(0))) uMetni = qLugatGoster_inner(kelime,false,preferredFontCalisacak);
		return uMetni;
	}
	String qLugatGoster_inner(String kelime,boolean trkDesc,boolean preferredFont) {
		String uMetni;
		String kisminKelime = kelime;

		// With two or more spaces, the phrase is cut to at most 4 characters past the last space,
		// and that phrase is tried before the last word is dropped.
		if (kisminKelime.contains(" ") && kisminKelime.indexOf(' ')!=kisminKelime.lastIndexOf(' ')){
			int enSonBosluk = kisminKelime.lastIndexOf(' ')+4; // içinde arasın
			if (enSonBosluk>=kisminKelime.length()) enSonBosluk = kisminKelime.length();
			kisminKelime = kisminKelime.substring(0,enSonBosluk);

			// önce 3 harfliye bak
			uMetni = quickLugatBul(kisminKelime,false,true,trkDesc);
			if (uMetni.length()>0) return uMetni;

			kisminKelime = kisminKelime.substring(0,kisminKelime.lastIndexOf(' '));
		}
		if (kisminKelime.contains(" ")) {
			uMetni = quickLugatBul(kisminKelime,true,false,trkDesc);
			int indx = kisminKelime.indexOf(' ');
			// Drops one letter at a time while more than two characters are left after the first
			// space.
			while (kisminKelime.length()> indx+2 && uMetni.length()==0){
				kisminKelime = kisminKelime.substring(0,kisminKelime.length()-1);
				uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
			}
			if (uMetni.length()>0 || preferredFont) return uMetni;
			kisminKelime = kisminKelime.substring(0, kisminKelime.lastIndexOf(' '));
		}
		uMetni = quickLugatBul(kisminKelime,true,false,trkDesc);
		// Words shorter than 3 characters get only the exact-headword lookup.
		if (uMetni.length()>0 || kisminKelime.length()<3) return uMetni;
		uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
		if (uMetni.length()>0 ) return uMetni;
		// kelime tireyle bitiyorsa ...
		int indx = kisminKelime.indexOf('-');
		// A '-' in the last three characters is cut off along with everything after it. With no
		// '-', indexOf gives -1, so this runs only for words of 2 or fewer characters, and those
		// have already returned above.
		if (indx>=kisminKelime.length()-3){
			kisminKelime = kisminKelime.substring(0,indx);
			uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
			if (uMetni.length()>0) return uMetni;
		}
		// English plural "ies" is tried as singular "y", for example "cities" becomes "city".
		if (sw.fileName.startsWith("en") && kisminKelime.toLowerCase(new Locale("en")).endsWith("ies")) {
			uMetni = quickLugatBul(kisminKelime.substring(0, kisminKelime.length() - 3) + "y", true, false,trkDesc);
		}
		// Drops trailing letters one at a time, stopping at 4 characters, until a hit is found.
		while (kisminKelime.length()>4 && uMetni.length()==0){
			kisminKelime = kisminKelime.substring(0,kisminKelime.length()-1); // son harf
			uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
		}
		// For non-English books, a 4-letter leftover is tried as a 3-letter stem, unless that stem
		// appears in qlugat3harfler.txt.
		if (!sw.fileName.startsWith("en") && uMetni.length()<=0 && kisminKelime.length()==4 ){
			String kisminKelime1 = kisminKelime.substring(0,3);
			AssetManager assetManager = getAssets();
			InputStream bgmstream;
			String str=null;
			// qlugat3harfler.txt
			try {
				bgmstream = assetManager.open("qlugat/qlugat3harfler.txt");
				int qlugatFileSize = bgmstream.available();

				byte[] bQuickLugat = new byte[qlugatFileSize];

				// Read the entire asset into a local byte buffer.
				if (bgmstream.read(bQuickLugat, 0, qlugatFileSize)<qlugatFileSize){
					Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
				}
				// The list asset is decoded as UTF-16.
				str = new String(bQuickLugat,"utf-16");
				bgmstream.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
			kisminKelime1 = kisminKelime1.toUpperCase(locale);
			if (str!=null) {
				if (!str.contains(kisminKelime1)) {
					uMetni = quickLugatBul(kisminKelime1, true, true,trkDesc);
				}
			}
		}
		return uMetni;
	}

	void osmFontSecildi(){
		osmSecildi = true;
		SharedPreferences.Editor editor = mOkumaSettings.edit();
		editor.putBoolean("osmanlicaSecildi", osmSecildi);
		editor.putInt("fontNo523", sw.osmanlicaFontNo2);
		editor.apply();
		sw.uygunSettingsleriAssignEt();
		sw.font_init();
		sw.samePage(true);
	}

	void secimModuBitti(){
		secimModuBitti(true);
	}

	void secimModuBitti(boolean secimiSifirla){
		if (secimPopupWindow!=null) secimPopupWindow.dismiss();
		if (sw1.qLugatClass.popUpIsShowing()) sw1.qLugatClass.dismissPopup();
		secimModu = false;
		sw1.vurguVar = false;
		sw1.vurguCancelBasildi = false;
		sw1.butonaBasildi = false;
		if (secimiSifirla){
			osmLatSecimVarInt = 0;
			aramaKelimeleriLugat = null;
			sw1.cumleSec = new CumleSec();
			sw1.lugatBas.hepsiniSifirla();
		}
		sw1.sw_invalidate();
		if (noOfOpenedWindow==2 && sw2.lines2.getSize()>0){
			sw2.vurguVar = false;
			sw2.vurguCancelBasildi = false;
			sw2.butonaBasildi = false;
			if (sw2.qLugatClass.popUpIsShowing()) sw2.qLugatClass.dismissPopup();
			if (secimiSifirla){
				sw2.cumleSec = new CumleSec();
				sw2.lugatBas.hepsiniSifirla();
			}
			sw2.sw_invalidate();
		}
		geceModu();
		sliderPanelShowHideActual(true);
	}

	void oncekiKitabaGeriDon(){
		Toast.makeText(this,getResources().getString(R.string.kitap_sayfa_onceki_no_kelime),Toast.LENGTH_SHORT).show();
		String fileName;
		// "os" önekiyle Osmanlıca ve karşılığı arasında geçiş
		if (sw.fileName.startsWith("os")) fileName = sw.fileName.substring(2);
		else fileName = "os" + sw.fileName;
		int fileNo = fileNoDon(fileName);
		String kName = statikler.butunKitaplarK[groupNo][fileNo];
		sw.yeniKitapAc(fileName, kName, false,true);
		multiSayfaTogButton.setVisibility(View.VISIBLE);
	}

	String tarihiCek(String tarih){
		StringBuilder ifade = new StringBuilder();
		// Collects only the leading digits and stops at the first non-digit; for example "1325 h"
		// gives "1325", and a string with no leading digit gives "".
		for (int i=0;i<tarih.length() && tarih.charAt(i)>='0' && tarih.charAt(i)<='9';i++){
			ifade.append(tarih.charAt(i));
		}
		return ifade.toString();
	}

    /**
     * Binds the auto-brightness toggle and the level bar to the shared brightness and
     * brightnessMode fields and saves changes to mOkumaSettings.
     */
    void isikAyarInner(final ToggleButton tg, final SeekBar bar) {
        cResolver = getContentResolver();
        window = getWindow();
        // set the initial progress to be the current brightness value
        bar.setProgress(brightness);

        tg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bar.setEnabled(!isChecked);
            if (!isChecked) {
                brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                parlaklikAyariYap(brightness, brightnessMode);
            } else {
                brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
                // In automatic mode 255 is passed as the level instead of the user's value; the
                // saved brightness stays unchanged, so turning auto off restores the last manual
                // level.
                parlaklikAyariYap(255, brightnessMode);
            }
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putInt("brightnessMode28", brightnessMode);
            editor.apply();
        });
        // The listener is set before setChecked so the initial state also runs through it, which
        // enables or disables the bar and writes brightnessMode28 once on open.
        tg.setChecked(brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The low-brightness warning is shown at most once: the flag is cleared and saved
                // right after the dialog opens, so later drags to the minimum stay silent.
                if (brightness == brightnessMinimum && brightnessMinimumIkazVar) {
                    FragmentManager fm = getSupportFragmentManager();
                    AlertIsikKontrolDialog alertDialog = new AlertIsikKontrolDialog();
                    alertDialog.show(fm, "alert_dialog_isik_kontrol");
                    brightnessMinimumIkazVar = false;
                    SharedPreferences.Editor editor = mOkumaSettings.edit();
                    editor.putBoolean("brightnessMinimumIkaz2", brightnessMinimumIkazVar);
                    editor.apply();
                }
                // The level is applied and saved only when the touch ends, not on every progress
                // change, so the window update and preference writes happen once per drag.
                parlaklikAyariYap(brightness, brightnessMode);

                SharedPreferences.Editor editor = mOkumaSettings.edit();
                editor.putInt("brightnessLevel28", brightness);
                editor.putInt("brightnessMode28", brightnessMode);
                editor.apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //change brightness value
                if (tg.isChecked()) {
                    tg.setChecked(false);
                    brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                }

                // Progress below brightnessMinimum is pushed back up to the minimum, so brightness
                // never drops under brightnessMinimum even if the bar's own range allows lower
                // values.
                if (progress >= brightnessMinimum) {
                    brightness = progress;
                } else {
                    seekBar.setProgress(brightnessMinimum);
                    brightness = brightnessMinimum;
                }

            }
        });
    }

    void tarihGoster() {
        tarihGoster(0, "");
    }

    void tarihGoster(int tip, String tarih) {
        FragmentManager fm = getSupportFragmentManager();
        AlertTarihDialog alertDialog = AlertTarihDialog.newInstance(this, tip, tarih);
        // The date dialog is retained across configuration changes instead of being recreated.
        alertDialog.setRetainInstance(true);
        alertDialog.show(fm, "quick_tarih_cevirme_dialog");
    }

    /**
     * Reopens a note by its unique name at the last popup position; the index from notuIsimdenBul
     * is used directly in get, so the name must exist in the list.
     */
    void notMetinPopupGoster(String notUniqueName) {
        int notId = sw.kitapNotlarList.notuIsimdenBul(notUniqueName);
        notMetinPopupGoster(sw.kitapNotlarList.notlarList.get(notId), kitapNotPopupEnSonX, kitapNotPopupEnSonY);

    }

    void notMetinPopupGoster(final Notlar notlar, int x, int y) {

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        final View popupView = inflater.inflate(R.layout.kitap_not_popup, mainLinearContainer, false);
        // Only one note popup is kept open at a time; the previous one is closed before a new one
        // replaces the field.
        if (kitapNotPopup != null)
            kitapNotPopup.dismiss();
        seciliNotlar = null;

        // The position is remembered so the single-argument overload can reopen a note at the same
        // spot.
        kitapNotPopupEnSonX = x;
        kitapNotPopupEnSonY = y;
        // The popup is 200 dp wide and 300 dp high; on a density of 2.0 that is 400 by 600 pixels.
        int width = (int) (100 * metricsDensity) * 2;
        int height = (int) (100 * metricsDensity) * 3;
        kitapNotPopup = new PopupWindow(popupView, width, height);
        kitapNotPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvKitapNotDar = popupView.findViewById(R.id.tv_kitapnot_dar_baslik);
        TextView tvKitapNotMetin = popupView.findViewById(R.id.tv_kitapnot_dar_metin);
        TextView tvKitapNotTarih = popupView.findViewById(R.id.tv_kitapNot_tarih);

        tvKitapNotDar.setText(notlar.notAlias);
        tvKitapNotTarih.setText(notlar.notTarihGoster);
        tvKitapNotMetin.setText(notlar.notMetin);

        //Link Render
        TextView tvlinkList = popupView.findViewById(R.id.tv_kitapNot_links);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        if (notlar.links != null && notlar.links.size() > 0) {
            int linkStart = 0;
            for (LinkType lnk : notlar.links) {
                spanTxt.append(lnk.baglantiName).append("\n");
                final String bName = lnk.baglantiName;
                spanTxt.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Toast.makeText(KitapSayfaActivityNew.this, bName, Toast.LENGTH_SHORT).show();
                    }
                }, linkStart, linkStart + lnk.baglantiName.length(), 0);
                // Each link name is followed by a newline, so the next span starts one character
                // past the end of this name; the offsets stay in step with the text appended
                // above.
                linkStart += lnk.baglantiName.length() + 1;
            }
        } else {
            // With a null or empty link list a placeholder line is shown instead of an empty view.
            spanTxt.append("<Bağlantı Yok>");
        }
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvlinkList.setMovementMethod(LinkMovementMethod.getInstance());
        tvlinkList.setText(spanTxt);
        //link render

        ImageButton imbKapat;
        imbKapat = popupView.findViewById(R.id.imb_kitapNot_kapat);
        imbKapat.setOnClickListener(v -> kitapNotPopup.dismiss());
        final ImageButton imbMenu = popupView.findViewById(R.id.imb_kitapNot_menu);
        imbMenu.setOnClickListener(v -> sayfaNotMenuClick(notlar, imbMenu));

        ImageButton imbLinkEkle = popupView.findViewById(R.id.imb_kitapNot_linkEkle);
        imbLinkEkle.setOnClickListener(v -> Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.henuz_hazir_degil), Toast.LENGTH_SHORT).show());

        kitapNotPopup.setOutsideTouchable(false);
        kitapNotPopup.setFocusable(true);

        // Taps in the left half open the popup at the left edge, taps in the right half pin it to
        // the right edge; either way it is raised by 0.75 of its width above the tap, which is 150
        // dp.
        if (x < (sw.screenW / 2)) {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.TOP | Gravity.START, 0, (int) (y - (1.5 * width / 2)));
        } else {
            kitapNotPopup.setAnimationStyle(R.style.dialogAnim2);
            kitapNotPopup.showAtLocation(mainLinearContainer, Gravity.TOP | Gravity.START, sw.screenW - width, (int) (y - (1.5 * width / 2)));
        }
    }

    // i is either a menu item id or the index of the fallback list item
    void sayfaMenuClickInner(int i, Notlar notlar) {
        // Each case pairs a fallback list index with a menu item id, so both the PopupMenu and the
        // plain list dialog reach the same action; list order must match 0 edit, 1 go, 2 delete.
        switch (i) {
            case 0:
            case R.id.kitap_not_menu_duzenle:
                sw.kitapNotlarList.qNotMenuGoster(notlar, this, mainLinearContainer, null);
                kitapNotPopup.dismiss();
                break;
            case 1:
            case R.id.kitap_not_menu_git:
                notlariAc(notlar);
                kitapNotPopup.dismiss();
                break;
            case 2:
            case R.id.kitap_not_menu_sil:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notlar_actitivty_7);
                builder
                        .setIcon(R.drawable.vector_warning)
                        .setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.sil), (dialog, which) -> {
                            // After deleting, the note list is reloaded and the page redrawn so
                            // the removed note's marker disappears.
                            kitapNotPopup.dismiss();
                            sw.kitapNotlarList.eskiNotuSil(notlar.notUniqueName);
                            sw.kitapNotlariCek();
                            sw.samePage(false);
                            dialog.cancel();
                        })
                        .setNegativeButton(getResources().getString(R.string.vazgec), (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
    }

    void sayfaNotMenuClick(final Notlar notlar, ImageButton imbMenu) {
        PopupMenu popup;
        // If the PopupMenu cannot be built or shown, the same three actions are offered in a plain
        // list dialog whose item index goes to sayfaMenuClickInner.
        try {
            popup = new PopupMenu(KitapSayfaActivityNew.this, imbMenu);
            popup.getMenuInflater().inflate(R.menu.kitap_not_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                sayfaMenuClickInner(item.getItemId(), notlar);
                return true;
            });
            popup.show();
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(KitapSayfaActivityNew.this);
            builder.setTitle("");
            builder.setItems(R.array.duzenle_notlar_sil, (dialog, which) -> sayfaMenuClickInner(which, notlar));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Each theme group writes to its own key set, and colors and background also split into day
     * and night keys by gunduzModu, so one group or mode never overwrites another's layout.
     */
    void ekranAyarlariniKaydet() {
        TemaGrup temaGrup = temaGrupNoAl(sw.fileName);
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        switch (temaGrup) {
            case LATIN_TEMA:
                editor.putInt("latinSize", sw.latinSize);
                editor.putInt("arabSize", sw.arabSize);
                editor.putInt("interSatir", sw.interSatir);
                editor.putInt("interParag", sw.interParag);
                editor.putInt("leftX_dp", sw.leftX_dp);
                editor.putInt("rightX_dp", sw.rightX_dp);
                editor.putInt("ustY3_dp", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo2", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2", sw.backDesenMi);
                    editor.putInt("arabColorRGB", sw.arabRGB);
                    editor.putInt("harekeColorRGB2", sw.harekeRGB);
                    editor.putInt("latinColorRGB", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB", sw.hasiyeRGB);
                    editor.putInt("backColorRGB", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo2_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi2_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB2_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo52", sw.fontNo);
                editor.putInt("arabicFontNo", sw.arabiFontNo);
                editor.putInt("latinStyle", sw.latinStyle);
                editor.putInt("arabStyle", sw.arabStyle);
                editor.putInt("hasiyeStyle", sw.hasiyeStyle);
                break;
            case EVRAD_TEMA:
                editor.putInt("latinSize2", sw.latinSize);
                editor.putInt("arabSize2", sw.arabSize);
                editor.putInt("interSatir2", sw.interSatir);
                editor.putInt("interParag2", sw.interParag);
                editor.putInt("leftX_dp2", sw.leftX_dp);
                editor.putInt("rightX_dp2", sw.rightX_dp);
                editor.putInt("ustY3_dp2", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo22", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22", sw.backDesenMi);
                    editor.putInt("arabColorRGB2", sw.arabRGB);
                    editor.putInt("harekeColorRGB22", sw.harekeRGB);
                    editor.putInt("latinColorRGB2", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo22_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi22_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB2_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB22_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB2_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB2_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB2_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent2", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo522", sw.fontNo);
                editor.putInt("arabicFontNo2", sw.arabiFontNo);
                editor.putInt("latinStyle2", sw.latinStyle);
                editor.putInt("arabStyle2", sw.arabStyle);
                editor.putInt("hasiyeStyle2", sw.hasiyeStyle);
                break;
            case OSM_ARB_TEMA:
                // This group stores osmSize under the latin size key and osmArFarsStyle under the
                // latin style key, so these keys hold different fields here than in the other
                // groups.
                editor.putInt("latinSize3", sw.osmSize);
                editor.putInt("arabSize3", sw.arabSize);
                editor.putInt("interSatir3", sw.interSatir);
                editor.putInt("interParag3", sw.interParag);
                editor.putInt("leftX_dp3", sw.leftX_dp);
                editor.putInt("rightX_dp3", sw.rightX_dp);
                editor.putInt("ustY3_dp3", sw.ustYTemel_dp);
                if (gunduzModu) {
                    editor.putInt("backDesenNo23", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23", sw.backDesenMi);
                    editor.putInt("arabColorRGB3", sw.arabRGB);
                    editor.putInt("harekeColorRGB23", sw.harekeRGB);
                    editor.putInt("latinColorRGB3", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3", sw.backRGB);
                } else {
                    editor.putInt("backDesenNo23_GECE", sw.backDesenNo);
                    editor.putBoolean("backDesenMi23_GECE", sw.backDesenMi);
                    editor.putInt("arabColorRGB3_GECE", sw.arabRGB);
                    editor.putInt("harekeColorRGB23_GECE", sw.harekeRGB);
                    editor.putInt("latinColorRGB3_GECE", sw.latinRGB);
                    editor.putInt("hasiyeColorRGB3_GECE", sw.hasiyeRGB);
                    editor.putInt("backColorRGB3_GECE", sw.backRGB);
                }
                editor.putInt("latinIndent3", textIndentDon(sw.latinIndent));
                editor.putInt("fontNo52", sw.fontNo);
                // For files starting with ostefekkurname the stored font number is left unchanged.
                if (!sw.fileName.startsWith("ostefekkurname")) {
                    editor.putInt("fontNo523", sw.osmanlicaFontNo2);
                }
                editor.putInt("arabicFontNo3", sw.arabiFontNo);
                editor.putInt("latinStyle3", sw.osmArFarsStyle);
                editor.putInt("arabStyle3", sw.arabStyle);
                editor.putInt("hasiyeStyle3", sw.hasiyeStyle);
                break;
        }

        // Scrolling, day mode and full-screen values are shared and written regardless of the
        // theme group.
        editor.putInt("kaydirZaman", kaydirmaZaman);
        editor.putInt("kaydirPixel", kaydirmaPixel);
        editor.putBoolean("gunduzModu", gunduzModu);
        editor.putBoolean("tamEkran", tamEkran);
        editor.apply();

        // Settings are read back after saving so the in-memory values match what was just stored.
        settingsleriAl2();
    }

    /**
     * Restores the defaults for the current theme group and day or night mode, then saves them,
     * reloads fonts and redraws the same page.
     */
    void ekranAyarReset() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA) {
            // Sizes and margins are kept both in dp and in pixels; with density 2.0 a 5 dp margin
            // becomes 10 pixels and a 35 dp size 70 pixels.
            sw.osmSize = (int) (35 * metrics.density);
            sw.leftX_dp = 5;
            sw.leftX = (int) (5 * metrics.density);
            sw.rightX_dp = 5;
            sw.rightX = (int) (5 * metrics.density);
            sw.latinIndent = textIndentTersDon(1);
            sw.fontNo = 0;
        } else {
            sw.latinSize = (int) (20 * metrics.density);

            sw.leftX = (int) (5 * metrics.density);
            sw.leftX_dp = 5;
            sw.rightX = (int) (5 * metrics.density);
            sw.rightX_dp = 5;
            sw.latinIndent = textIndentTersDon(0);
            sw.fontNo = 5;
        }
        sw.arabSize = (int) (35 * metrics.density);

        sw.interSatir = 0;
        sw.interParag = 1;

        sw.ustYTemel = (int) (5 * metrics.density);
        sw.ustYTemel_dp = 5;

        sw.backDesenNo = 0;
        // A background pattern is on by default in day mode and off at night.
        sw.backDesenMi = gunduzModu;

        sw.arabRGB = indToColor(gunduzModu ? 12 : 17);
        sw.harekeRGB = indToColor(gunduzModu ? 3 : 13);
        sw.latinRGB = indToColor(gunduzModu ? 0 : 8);
        sw.hasiyeRGB = indToColor(gunduzModu ? 8 : 8);
        sw.backRGB = indToColor(gunduzModu ? 10 : 0);

        sw.latinStyle = Typeface.NORMAL;
        sw.arabStyle = Typeface.NORMAL;
        sw.hasiyeStyle = Typeface.ITALIC;

        // Defaults are saved before font_init and the redraw so the page is rebuilt from the
        // stored state.
        ekranAyarlariniKaydet();
        sw.font_init();
        sw.samePage(true);
        Toast.makeText(this, getResources().getString(R.string.kitap_sayfa_actitivty_3), Toast.LENGTH_SHORT).show();
    }

    void ayarlarResetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_4));
        builder
                .setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    // The settings dialog is closed before the reset so it does not keep showing
                    // the old values.
                    ekranAyarDialog.dismiss();
                    ekranAyarReset();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    void sliderMenuWidhtAyarla() {
        LinearLayout sliderPanel = findViewById(R.id.slider_menu_ana_panel);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sliderPanel.getLayoutParams();
        // The slider panel width is taken from the dimension resource each time, so it follows the
        // current configuration.
        params.width = (int) getResources().getDimension(R.dimen.sliding_layout_widht);
        sliderPanel.setLayoutParams(params);
    }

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
        // Arabic-format books fill the first font spinner with Arabic font names and select
        // osmanlicaFontNo2, as its handler sets; others get the Latin font list, chosen by API
        // level, and select fontNo.
        if (kitapArabiFormatta(sw.fileName)) {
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
            // Books of the OSM_ARB_TEMA theme, which stores osmSize, drive this bar with osmSize and the
            // Arabic size range instead of latinSize and the Latin range.
            if(osmanlicaMi){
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

    void tumAyarlarEkraniniAc(){
        // The background bitmap is released before opening the settings screen to free memory; the
        // page must rebuild it when it is next drawn.
        if (sw.backBitmap != null) {sw.backBitmap.recycle();sw.backBitmap=null;}
        System.gc();
        startActivityForResult(new Intent(this, GenelAyarlarActivity.class),INPUT_REQUEST);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // aynı tema grubundaki ikinci ekran da aynı ayarı alır
        SampleView swTemp;
        // swTemp is the other pane, set only when a second pane exists and its theme group matches
        // sw's. Otherwise it stays null and the change affects sw alone.
        if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
            if (sw == sw1) swTemp = sw2;
            else swTemp = sw1;
        else swTemp = null;

        // The first selection event a spinner fires on setup is swallowed by its *Ilk flag, so
        // that merely opening the dialog does not re-layout the page.
        if (parent.getId() == R.id.spinnerParagArasi) {
            if (paragArasiIlk) {
                paragArasiIlk = false;
                return;
            }
            sw.interParag = pos;
            sw.samePage(false);
            if (swTemp != null) {
                swTemp.interParag = pos;
                swTemp.samePage(false);
            }
            return;
        }

        if (parent.getId() == R.id.font_name_spinner) {
            if (fontNoIlk) {
                fontNoIlk = false;
                return;
            }

            // Arabic-script books keep their font index in osmanlicaFontNo2 and reset both style
            // buttons to 0. Latin books use fontNo, with normal text and italic annotations
            // (hasiye).
            if (kitapArabiFormatta(sw.fileName)) {
                sw.osmanlicaFontNo2 = pos;
                ekranAyarArabiFontSitil((ImageButton) ekranAyarDialog.findViewById(R.id.imb_latin_font_sitil), 0);
                ekranAyarArabiFontSitil((ImageButton) ekranAyarDialog.findViewById(R.id.imb_hasiye_font_sitil), 0);
                sw.hasiyeStyle = 0;
            } else {
                sw.fontNo = pos;
                ekranAyarLatinFontSitil((ImageButton) ekranAyarDialog.findViewById(R.id.imb_latin_font_sitil), Typeface.NORMAL);
                ekranAyarLatinFontSitil((ImageButton) ekranAyarDialog.findViewById(R.id.imb_hasiye_font_sitil), Typeface.ITALIC);
                sw.hasiyeStyle = Typeface.ITALIC;
            }
            // A new font clears the bold/italic styles, and font_init must run before samePage so
            // that the relayout uses the new typeface.
            sw.latinStyle = 0;
            sw.osmArFarsStyle = 0;
            sw.font_init();
            sw.samePage(false);

            if (swTemp != null) {
                // The second pane picks its own font field from its own format, which may differ
                // from sw's. The style buttons are not touched here because the dialog shows only
                // sw's settings.
                if (kitapArabiFormatta(swTemp.fileName)) {
                    swTemp.osmanlicaFontNo2 = pos;
                } else {
                    swTemp.fontNo = pos;
                }
                swTemp.latinStyle = 0;
                swTemp.osmArFarsStyle = 0;
                swTemp.font_init();
                swTemp.samePage(false);
            }

            return;
        }


        if (parent.getId() == R.id.sp_arapca_font_name) {
            if (arabFontNoIlk) {
                arabFontNoIlk = false;
                return;
            }
            sw.arabiFontNo = pos;
            sw.font_init();
            sw.samePage(false);
            if (swTemp != null) {
                swTemp.arabiFontNo = pos;
                swTemp.font_init();
                swTemp.samePage(false);
            }
            return;
        }

        // The background spinner has no first-selection flag, so the setup-time event also
        // reapplies the current pattern.
        if (parent.getId() == R.id.SpinnerArkaRenk) {
            sw.backDesenDegistir(pos);
            if (swTemp != null) {
                swTemp.backDesenDegistir(pos);
            }
            return;
        }

        if (parent.getId() == R.id.SpinnerHizalama) {
            if (hizalamaIlk) {
                hizalamaIlk = false;
                return;

            }
            // The spinner position is mapped through textIndentTersDon rather than stored
            // directly.
            sw.latinIndent = textIndentTersDon(pos);
            sw.samePage(false);
            if (swTemp != null) {
                swTemp.latinIndent = textIndentTersDon(pos);
                swTemp.samePage(false);
            }
            return;
        }

        if (parent.getId() == R.id.spinnerSatirArasi) {
            if (satirArasiIlk) {
                satirArasiIlk = false;
                return;
            }
            sw.interSatir = pos;
            sw.samePage(false);
            if (swTemp != null) {
                swTemp.interSatir = pos;
                swTemp.samePage(false);
            }
        }

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean input) {
        // Only the label is updated while dragging. The value is applied in onStopTrackingTouch,
        // so a drag causes a single relayout.
        if (ekranAyarDialog != null) {
            if (seekBar.getId() == R.id.SeekBarArabSize) {
                // The SeekBar starts at 0, so the shown size is the resource minimum plus
                // progress. For example, progress 4 with a minimum of 12 shows 16.
                int tempDeger = progress + getResources().getInteger(R.integer.min_arab_size);
                TextView tvArabSize = ekranAyarDialog.findViewById(R.id.TextViewArabSize);
                String seekStr = getResources().getString(R.string.genel_ayarlar_activity_buyukluk);
                tvArabSize.setText(String.format(locale,"%s = %d", seekStr, tempDeger));
            } else if (seekBar.getId() == R.id.SeekBarLatinSize) {
                // The minimum used must match the one in onStopTrackingTouch. OSM_ARB_TEMA books
                // use the Arabic minimum for this bar too.
                int tempDeger = progress + (temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA
                        ? getResources().getInteger(R.integer.min_arab_size)
                        : getResources().getInteger(R.integer.min_lat_size));
                TextView tvLatinSize = ekranAyarDialog.findViewById(R.id.TextViewLatinSize);
                String seekStr = getResources().getString(R.string.genel_ayarlar_activity_buyukluk);
                tvLatinSize.setText(String.format(locale,"%s = %d", seekStr, tempDeger));
            } else if (seekBar.getId() == R.id.SeekBarSatirBasi) {
                int tempDeger = progress;
                TextView tvSatirBas = ekranAyarDialog.findViewById(R.id.TextViewSatirBas);
                String seekStr = getResources().getString(R.string.gorunum_ayar_activity_1);
                tvSatirBas.setText(String.format(locale,"%s = %d %s", seekStr, tempDeger,"dp"));
            } else if (seekBar.getId() == R.id.SeekBarSatirSonu) {
                int tempDeger = progress;
                TextView tvSatirSon = ekranAyarDialog.findViewById(R.id.TextViewSatirSon);
                String seekStr = getResources().getString(R.string.gorunum_ayar_activity_2);
                tvSatirSon.setText(String.format(locale,"%s = %d %s", seekStr, tempDeger,"dp"));
            } else if (seekBar.getId() == R.id.SeekBarUstMesafe) {
                int tempDeger = progress;
                TextView tvSatirSon = ekranAyarDialog.findViewById(R.id.TextViewEnUst);
                String seekStr = getResources().getString(R.string.gorunum_ayar_activity_3);
                tvSatirSon.setText(String.format(locale,"%s = %d %s", seekStr, tempDeger,"dp"));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SampleView swTemp;
        if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
            if (sw == sw1) swTemp = sw2;
            else swTemp = sw1;
        else swTemp = null;

        if (seekBar.getId() == R.id.SeekBarArabSize) {
            // The stored size is in pixels: (progress + minimum) times the screen density,
            // truncated. For example, (4 + 12) × 2.0 gives 32.
            sw.arabSize = (int) ((seekBar.getProgress()
                    + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);

            sw.font_init();
            sw.samePage(false);

            if (swTemp != null) {
                swTemp.arabSize = (int) ((seekBar.getProgress()
                        + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);

                swTemp.font_init();
                swTemp.samePage(false);
            }
            return;
        }

        if (seekBar.getId() == R.id.SeekBarSatirBasi) {
            // Margins are kept both in dp (the slider value) and in pixels (dp × density). Both
            // must be set together so that the saved dp and the drawn pixels agree.
            sw.leftX_dp = seekBar.getProgress();
            sw.leftX = (int) (sw.leftX_dp * metricsDensity);
            sw.samePage(false);

            if (swTemp != null) {
                swTemp.leftX_dp = seekBar.getProgress();
                swTemp.leftX = (int) (swTemp.leftX_dp * metricsDensity);
                swTemp.samePage(false);
            }
            return;
        }

        if (seekBar.getId() == R.id.SeekBarSatirSonu) {
            sw.rightX_dp = seekBar.getProgress();
            sw.rightX = (int) (sw.rightX_dp * metricsDensity);
            sw.samePage(false);

            if (swTemp != null) {
                swTemp.rightX_dp = seekBar.getProgress();
                swTemp.rightX = (int) (swTemp.rightX_dp * metricsDensity);
                swTemp.samePage(false);
            }
            return;
        }

        if (seekBar.getId() == R.id.SeekBarUstMesafe) {
            sw.ustYTemel_dp = seekBar.getProgress();
            sw.ustYTemel = (int) (sw.ustYTemel_dp * metricsDensity);
            sw.samePage(false);

            if (swTemp != null) {
                swTemp.ustYTemel_dp = seekBar.getProgress();
                swTemp.ustYTemel = (int) (swTemp.ustYTemel_dp * metricsDensity);
                swTemp.samePage(false);
            }
            return;
        }

        if (seekBar.getId() == R.id.SeekBarLatinSize) {
            if (temaGrupNoAl(sw.fileName) == TemaGrup.OSM_ARB_TEMA) {
                // In OSM_ARB_TEMA books this bar sets the Ottoman size, and the Latin size
                // follows at two thirds of it. For example, 48 px gives 32, using integer
                // division.
                sw.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                sw.latinSize = sw.osmSize * 2 / 3;
            } else {
                sw.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
            }

            sw.font_init();
            sw.samePage(false);

            if (swTemp != null) {
                if (temaGrupNoAl(swTemp.fileName) == TemaGrup.OSM_ARB_TEMA) {
                    swTemp.osmSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_arab_size)) * metricsDensity);
                    swTemp.latinSize = swTemp.osmSize * 2 / 3;
                } else {
                    swTemp.latinSize = (int) ((seekBar.getProgress() + getResources().getInteger(R.integer.min_lat_size)) * metricsDensity);
                }

                swTemp.font_init();
                swTemp.samePage(false);
            }
            return;
        }
    }

    void tabLayoutSetOnLongClick() {
        // Child 0 of a TabLayout is the strip that holds the tab views.
        LinearLayout tabStrip = ((LinearLayout) cokluKitapTabLayout.getChildAt(0));

        // The last tab is skipped, so it gets no long-click menu. The loop relies on the tab order
        // matching sayfaGecisList order.
        for (int i = 0; i < tabStrip.getChildCount() - 1; i++) {
            final int finalI = i;

            tabStrip.getChildAt(i).setOnLongClickListener(v -> {
                tabLayoutAyarMenuGoster(finalI);
                // Returning false lets the normal click handling still run after the menu opens.
                return false;
            });
        }
    }

    void tabLayoutAyarMenuGoster(int position) {
        // No menu is shown when there are two tabs or fewer. Together with skipping the last tab,
        // this means a removable tab always has at least one other entry left in the list.
        if (cokluKitapTabLayout.getTabCount() <= 2)  return;

        // Keeps the tab position within the list before indexing.
        if (position >= sayfaGecisList.size()) return;
        String gorunenKName = sayfaGecisList.get(position).gorunenKName;
        String[] sekme_sil_kaldir = getResources().getStringArray(R.array.sekme_sil_kaldir);
        // The resource array is indexed, so its entries must stay in the order that the switch
        // cases below expect.
        sekme_sil_kaldir[0] = gorunenKName + " " + sekme_sil_kaldir[0];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.acik_kitaplar)
                .setCancelable(true)
                .setItems(sekme_sil_kaldir, (dialog, which) -> {
                    switch (which) {
                        case 0: // bu sekmeyi kaldır
                            // Set before removing tabs so that the tab listener can tell this
                            // change was made by the program and not by the user.
                            tabListenerActive = 1;
                            cokluKitapTabLayout.removeTabAt(position);
                            sayfaGecisList.remove(position);
                            multiButtonTextGuncelle();
                            TabLayout.Tab temp =  cokluKitapTabLayout.getTabAt(0);
                            if (temp != null) temp.select();
                            // After removal, the first remaining entry is opened in sw, and sw's
                            // list index is reset to 0 to match.
                            SayfaGecisClass sgc = sayfaGecisList.get(0);
                            sw.yeniKitapAc(sgc.fName, sgc.kName, true, true, false, sgc.pIndx);
                            sw.sayfaGecisListeSiraNo = 0;
                            tabLayoutSetOnLongClick();
                            Toast.makeText(this, gorunenKName + " " + getString(R.string.kaldirildi), Toast.LENGTH_SHORT).show();
                            break;

                        case 1: // seçili olmayan sekmeleri kaldır
                            // Tabs are walked from the end so that removals do not shift the
                            // indexes still to visit. The last tab is skipped, as with the
                            // long-click listeners.
                            for (int i = cokluKitapTabLayout.getTabCount() - 2; i >= 0; i--) {
                                TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(i);
                                if (tab == null || tab.isSelected()) continue;
                                cokluKitapTabLayout.removeTabAt(i);
                            }
                            // The whole list is cleared, including the entry for the tab that
                            // stays selected.
                            sayfaGecisList.clear();
                            cokluEkranButtonDuzenle();
                            tabLayoutSetOnLongClick();
                            Toast.makeText(this, getString(R.string.hepsi_kaldirildi), Toast.LENGTH_SHORT).show();
                            break;

                        case 2: // çift ekran oluştur
                            sayfaGecisList.get(position).aktifMi = true;
                            // With exactly two entries, both are marked active and split-screen
                            // starts directly. With more, the user chooses the second book first.
                            if (sayfaGecisList.size() == 2) {
                                int i = 0;
                                if (position == 0) i = 1;
                                sayfaGecisList.get(i).aktifMi = true;
                                ciftEkranOlustur(position);
                            } else if (sayfaGecisList.size() > 2){
                                secondKitapSec();
                            } else {
                                Toast.makeText(this, getString(R.string.cift_sekme_yapilamaz), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case 3: // sekme sıralama
                            // The list is saved before the sort dialog opens; tabsSiralamaDegisti
                            // reloads it afterwards.
                            gecisListKaydet();
                            AlertKitaTabsSiralama alertKitaTabsSiralama = AlertKitaTabsSiralama.newInstance(this);
                            alertKitaTabsSiralama.show(getSupportFragmentManager(),"");
                    }
                    dialog.dismiss();
                });

        AlertDialog ad = builder.create();
        ad.show();
    }

    @Override
    public void tabsSiralamaDegisti(){
        gecisListeAc();
        // değişen sıralamayı sekmelere yansıt
        gecisListSiralamaSonrasiTabGuncelleme();
    }

    @Override
    public void cokluEkran_treeFihristtenYerAc(String baslik) {
        // Resets groupNo to 0 before looking up the book file, so the name is always resolved in
        // group 0.
        groupNo = 0;
        int i = kitapAdiNoDon(baslik);
        String fileNameTemp = statikler.butunKitaplarF[groupNo][i] + ".and";
        // Opens the book at the page last saved under its file name, or page 0 if none was saved.
        cokluEkran_treeFihristtenYerAc(fileNameTemp, baslik, (int) mOkumaSettings.getLong(fileNameTemp, 0));
    }

    @Override
    public void treeFihristtenYeniKitapAc(String baslik) {
        groupNo = 0;
        int i = kitapAdiNoDon(baslik);

        String fileNameTemp = statikler.butunKitaplarF[groupNo][i] + ".and";
        int pIndx = (int) mOkumaSettings.getLong(fileNameTemp, 0);

        if (alertFihristDialog != null) alertFihristDialog.dismiss();
        sw.yeniKitapAc(fileNameTemp, baslik, true, true, true, pIndx);
    }

    void cokluEkran_treeFihristtenYerAc(String fileNameTemp, String kName, int pageIndx) {
        if (alertFihristDialog != null) alertFihristDialog.dismiss();
        // The new entry is added at the end of the list, and its tab is inserted at the same index
        // so that list and tabs stay aligned.
        sayfaGecisList.add(new SayfaGecisClass(pageIndx, kName, fileNameTemp));
        cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName)
                , sayfaGecisList.size() - 1);
        // yeni eklenen sekmeye de uzun tıklama dinleyicisi atanır
        tabLayoutSetOnLongClick();

        TabLayout.Tab tab = cokluKitapTabLayout.getTabAt(sayfaGecisList.size() - 1);
        if (tab != null) tab.select();

        multiButtonTextGuncelle();
    }

    @Override
    public void treeFihristtenYerAc(int pageIndx, char tipi, boolean ara,
                                    int pos) {
        sw.gecmisKaydetNew();
        // A screenH of 0 means the view has not been measured yet, so only the target index is
        // stored for the first layout to use.
        if (sw.screenH == 0) {
            // ekran boyutu ölçülemediyse
            sw.pIndxInner[0] = sw.fihristBul(pageIndx, tipi, ara);
        } else {
            // For Quran books, any target other than 0 asks for a verse number first.
            if (sw.fileName.startsWith("kuran") && pageIndx != 0) {
                menuAyetSor(pageIndx, ara, tipi);
            } else {
                sw.doldur_yazi(sw.fihristBul(pageIndx, tipi, ara),
                        true, false, false);
                sw.sw_invalidate();
            }
        }
        if (alertFihristDialog != null) alertFihristDialog.dismiss();
        enSonAcikSekmeNo = pos;
    }

    void menuAyetSor(int pageIndx, boolean ara, char tipi) {
        // Targets beyond the sura table, or of type '&', go straight to the page without asking
        // for a verse.
        if (pageIndx > statikler.ayetNoKuranSirali.length
                || tipi == '&') {
            sw.doldur_yazi(sw.fihristBul(pageIndx, tipi, ara),
                    true, false, false);
            sw.sw_invalidate();
            return;
        }

        int sureNo = pageIndx;
        int[] ayetNors = ara ? statikler.ayetNoHarfSirali : statikler.ayetNoKuranSirali;

        // The table entry for the sura (1-based) gives the number of verses to offer. Item 0 is
        // the start, and item i is verse i+1. An entry of 0 would leave no room for item 0.
        final CharSequence[] ayetnosu = new CharSequence[ayetNors[sureNo - 1]];

        ayetnosu[0] = getString(R.string.en_basi);
        for (int i = 1; i < ayetnosu.length; i++) {
            ayetnosu[i] = (i + 1) + getString(R.string.nokta_ayet);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setIcon(R.drawable.vector_warning)
                .setTitle(R.string.kacinci_ayet)
                .setCancelable(true)
                .setItems(ayetnosu, (dialog, pos) -> {
                    // The chosen position is passed on as 1-based.
                    int index = sw.ayeteGit(sureNo, ara, tipi, pos + 1);
                    sw.doldur_yazi(index, true, false, false);
                    sw.sw_invalidate();

                });
        AlertDialog alert11 = builder.create();
        // getWindow can be null before the dialog is shown, so it is checked first.
        if (alert11.getWindow() != null)
            alert11.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert11.show();
    }

    void qLugatFihristMenuDialogGoster(boolean aramaTipi,
                                       boolean kelimeyiEt, int pageIndx,
                                       boolean ekSecenek, boolean manevi) {

        alertFihristDialog = AlertFihristDialog.newInstance(sw.fileName, aramaTipi, kelimeyiEt, pageIndx,
                enSonAcikSekmeNo, ekSecenek, manevi, gunduzModu);
        alertFihristDialog.show(getSupportFragmentManager(), "");
    }

    void qLugatGecmisMenuDialogGoster() {
        alertGecmisGoster = AlertFihristDialog.newInstanceGecmis(sw.fileName, sw.kName, gunduzModu);
        alertGecmisGoster.show(getSupportFragmentManager(), "");
    }

    int kitapDoldur(String[] ustList, String[] kitapArr, int son) {
        // Returns how many entries were written, so the caller can advance son. A null array
        // writes nothing and returns 0.
        if (kitapArr == null) return 0;
        for (int i = 0; i < kitapArr.length; i++) {
            // Each title is indented with a tab. ustList must have room for son plus the length of
            // kitapArr.
            ustList[i + son] = "\t" + kitapArr[i];
        }
        return kitapArr.length;
    }

    void qIsaretlerDialogGoster(int klavuzluMu) {
        FragmentManager manager = getSupportFragmentManager();
        isaretDialog = new AlertIsaretlerDialog(klavuzluMu, sw.f_tafsilatType);
        isaretDialog.setRetainInstance(true);
        isaretDialog.show(manager, "quick_isaretler_dialog");
    }


    void qLugatSayfayaGitDialogGoster() {
        FragmentManager manager = getSupportFragmentManager();
        AlertSayfayaGitDialog alertSayfayaGit = new AlertSayfayaGitDialog();
        alertSayfayaGit.setRetainInstance(true);
        alertSayfayaGit.show(manager, "quick_sayfayagit_dialog");
    }


    void playMenuRepeatTextViews(boolean visibility) {

        if (visibility) {
            tv_playRepeat1.setVisibility(View.VISIBLE);
            tv_playRepeat2.setVisibility(View.VISIBLE);
            // This local variable hides the mOkumaSettings field and reads the "OkumaPrefs" file.
            SharedPreferences mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
            int ayetNo2 = mOkumaSettings.getInt("playRepeatAyetNoStr2", 2);
            int suraNo2 = mOkumaSettings.getInt("playRepeatSuraNoStr2", 1);
            // Values above 10 are shown as "..." to fit the small labels.
            tv_playRepeat2.setText(ayetNo2 > 10 ? "..." : "" + ayetNo2);
            tv_playRepeat1.setText(suraNo2 <= 10 ? "" + suraNo2 : "...");
        } else {
            tv_playRepeat1.setVisibility(View.GONE);
            tv_playRepeat2.setVisibility(View.GONE);
        }
    }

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

    // registers the receiver for the broadcasts sent by the reading service
    void receiverKaydet() {
        // The setup is posted to the main looper instead of run inline. seslendirmeSecimVar
        // therefore takes the value sesTakipBoya holds when the post runs, not when this method is
        // called.
        Handler h = new Handler();
        h.post(() -> {
            seslendirmeSecimVar = sesTakipBoya;
            IntentFilter filter = new IntentFilter("com.ralvinor.okumaarabic.service.receiver");
            receiver = new InnerReceiver(KitapSayfaActivityNew.this);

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
            alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(eskiHamid2YeniHamidSecenek == 1001 ? 1 : 0, eskiHamid2YeniHamidSecenek == 1001 ? false : true);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 25 is answered by the TTS voice-data check; a pass starts the speech service,
        // anything else opens the system installer for the missing voice data.
        if (requestCode == 25) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, start the TTS service
               ttsStartService();
            } else {
                // missing data, install it
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        } else if (requestCode == SPEECH_REQUEST1 || requestCode == SPEECH_REQUEST2) {
            // The array is read by position below: entries 0 to 4 must stay in the order audio,
            // client, network, no match, server error, so it needs at least five items.
            String[] hataMesajlari = getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> sonuclar = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // With no recognised text there is no page number to try, so the word list dialog
                // is shown straight away with whatever came back.
                if (sonuclar == null || sonuclar.isEmpty()) {
                    speechKelimeleriListele(sonuclar);
                }else{
                    String sonuc = sonuclar.get(0);
                    try{
                        // Only the top result is treated as a page number; if it is not a whole
                        // number, parseInt throws and the catch below offers all results as words
                        // instead.
                        int sIndxFromInput = Integer.parseInt(sonuc);
                        // A result from the second request is routed to the second view only when
                        // that view exists and the current one is view 1. The field sw stays
                        // pointed at the new view after this call.
                        if (requestCode == SPEECH_REQUEST2 && sw2 != null && sw.swNo == 1){
                            sw = sw2;
                        }
                        // The first argument to sayfayaGit is 0 and the spoken number is the
                        // second, so "45" targets page index 45.
                        sw.sayfayaGit(0, sIndxFromInput, true);
                    }catch(Exception e){
                        // not a page number: offer the recognised words instead
                        speechKelimeleriListele(sonuclar);
                    }
                }
            }else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
                Toast.makeText(this, hataMesajlari[0], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
                Toast.makeText(this, hataMesajlari[1], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
                Toast.makeText(this, hataMesajlari[2], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
                Toast.makeText(this, hataMesajlari[3], Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
                Toast.makeText(this, hataMesajlari[4], Toast.LENGTH_SHORT)
                        .show();
            }
        }else {
            int indxLoc = 0;
            // The page index saved in preferences is the fallback position for the result types
            // below that keep the reader on the same page.
            mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
            indxLoc = mOkumaSettings.getInt("p_indx", 0);
            if (resultCode == Activity.RESULT_OK) {
                // A result without an "actType" extra carries no instruction, so nothing is
                // refreshed.
                if (data == null || !data.hasExtra("actType")) return;
                // Every result except type 1 needs the page lines built before it moves or
                // redraws, so they are filled here if still null.
                if (data.getIntExtra("actType", 0) != 1) {
                    if (sw.lines2 == null) sw.linesDoldur();
                }
                switch (data.getIntExtra("actType", 0)) {
                    case 999:
                        // Throughout the switch, swNo 2 selects the second view only when it
                        // exists; otherwise the current sw is used. The switch remains in effect
                        // after the result is handled.
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.samePage(false);
                        break;
                    case 9:
                        String fName9 = data.getStringExtra("fName");
                        String kName9 = data.getStringExtra("kName");
                        int indx9 = data.getIntExtra("indxNo", 0);
                        int swNo9 = data.getIntExtra("swNo", 1);
                        String isaretName9 = data.getStringExtra("isaretName");
                        // Opening a book position from outside cancels any running
                        // reading-tracking program, and the user is told by a toast.
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }

                        if (swNo9 == 2 && sw2!=null) sw = sw2;
                        // The book is reopened only when a different file is named. The order
                        // matters: the connection opens before settings, fonts and the background
                        // are applied for it. The old contents list and translation indexes are
                        // dropped so they are rebuilt for the new book.
                        if (!fName9.equals(sw.fileName) ) {
                            sw.fileName = fName9;
                            sw.kName = kName9;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames = null;
                            mealIndexes = null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.kitapNotlariCek();
                            sw.boyamalariCek();
                        }
                        sw.kitapIsaretleriCek();
                        // A screen height of 0 means the view has no size yet, so the target index
                        // is only stored for the first layout instead of drawing now.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indx9;
                        else {
                            sw.doldur_yazi(indx9,
                                    true, false, false);
                            sw.sw_invalidate();
                        }
                        // The calling bookmark name is kept only when one was sent; otherwise the
                        // earlier value stays.
                        if (isaretName9 != null) sw.cagiranIsaretName = isaretName9;
                        Toast.makeText(this, sw.sayfayiBulInner() + getString(R.string.nokta_sayfaya_gidildi), Toast.LENGTH_LONG).show();
                        break;
                    case 10:
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }
                        // Each search option falls back to its own default when the extra is
                        // missing: the first four default to on, the last three to off.
                        KulliAramaVars.kesmeChecked1 = data.getBooleanExtra("kesmeChecked", true);
                        KulliAramaVars.takkeChecked1 = data.getBooleanExtra("takkeChecked", true);
                        KulliAramaVars.sertSessizChecked1 = data.getBooleanExtra("sertSessizChecked", true);
                        KulliAramaVars.benzerHarfChecked1 = data.getBooleanExtra("benzerHarfChecked", true);
                        KulliAramaVars.tamKelimeChecked1 = data.getBooleanExtra("tamKelimeChecked", false);
                        KulliAramaVars.boslukChecked1 = data.getBooleanExtra("boslukChecked", false);
                        KulliAramaVars.kelimeBasChecked1 = data.getBooleanExtra("kelimeBasChecked", false);
                        if (data.getBooleanExtra("mehazToplaAktif", false)){
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu,mainLinearContainer);
                        }
                        latAramaType = data.getIntExtra("aramaTypeOzel", 0);
                        // The special search type is 1 for paragraph search and 3 for any-word
                        // search; other values leave both flags off.
                        KulliAramaVars.paragrafAramaVar1 = latAramaType == 1;
                        KulliAramaVars.herhangiBirKelime1 = latAramaType == 3;
                        latAramaTypeDepo = data.getIntExtra("aramaTypeDepo", 0);
                        kitaptaArandi = data.getBooleanExtra("kitaptaArandi", false);
                        KulliAramaVars.kulliLatinArabOsmMi = data.getIntExtra("aramaLatinArapOsm", 0);
                        // Mode 2 always ends up searching from word starts with the space option
                        // off, whatever the two checkboxes sent.
                        if (KulliAramaVars.kulliLatinArabOsmMi == 2) {
                            KulliAramaVars.boslukChecked1 = false;
                            KulliAramaVars.kelimeBasChecked1 = true;
                        }
                        String fName10 = data.getStringExtra("fName");
                        // An empty file name means only the options above are kept; no book is
                        // opened and no search is started.
                        if (!fName10.equals("")) {
                            KulliAramaVars.kulliSonuclari = data.getStringArrayExtra("kulliSonuclari");
                            KulliAramaVars.kulliAramaKelime = data.getStringExtra("aramaKelime");
                            KulliAramaVars.aramaKitaptaMiYapildi = data.getBooleanExtra("aramaKitaptaMiYapildi", false);
                            String kName10 = data.getStringExtra("kName");
                            KulliAramaVars.kulliKitapSira = data.getIntExtra("kitapSira", 0);
                            KulliAramaVars.kulliTeferruatSira = data.getIntExtra("teferruatSira", 0);
                            if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                            sw.fileName = "";
                            sw.yeniKitapAc(fName10, kName10, false, false);
                            // The new book starts at index 0, and the search runs from the detail
                            // position that was sent.
                            if (sw.screenH == 0) sw.pIndxInner[0] = 0;
                            else sw.doldur_yazi(0, false, false, false);
                            // Mode 0 goes through the Latin search; every other mode uses the
                            // Arabic search path.
                            if (KulliAramaVars.kulliLatinArabOsmMi == 0) {
                                sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                            } else {
                                sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                            }
                        }
                        break;
                    case 11:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.f_connection_ac();
                        sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                        if (data.getBooleanExtra("mehazToplaAktif", false)){
                            dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw,true,gunduzModu,mainLinearContainer);
                        }
                        aramaVarGoster(false);
                        osmLatSecimVarInt = 0;
                        // Types 11, 12 and 22 stay on the page saved in preferences and only
                        // reload the data named in each case.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else sw.samePage(false);
                        break;
                    case 12:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else sw.samePage(false);
                        break;
                    case 22:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw.samePage(false);
                        }
                        break;
                    case 19:
                        String fName = data.getStringExtra("fName");
                        String kName = data.getStringExtra("kName");
                        int indx19 = data.getIntExtra("indxNo", 0);
                        if (data.getIntExtra("swNo", 1) == 2 && sw2 != null) sw = sw2;
                         if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }

                        if (!fName.equals(sw.fileName) ) {
                            sw.fileName = fName;
                            sw.kName = kName;
                            sw.f_connection_ac();
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            sw.fihristNames = null;
                            mealIndexes = null;
                            sw.uygunSettingsleriAssignEt();
                            sw.font_init();
                        }
                        sw.kitapIsaretleriCek();
                        sw.kitapNotlariCek();
                        sw.boyamalariCek();
                        if (sw.screenH == 0) sw.pIndxInner[0] = indx19;
                        else {
                            sw.doldur_yazi(indx19,
                                    true, false, false);
                            sw.sw_invalidate();
                        }
                        break;
                    case 8755:
                        String fName4 = data.getStringExtra("fName");
                        // A page index of -1, the default when "pIndx1" is missing, means nothing
                        // is done for this result.
                        int sayfaIndx4 = data.getIntExtra("pIndx1", -1);
                        int kelimeIndx4 = data.getIntExtra("pIndx2", 0);
                        if (sayfaIndx4 >= 0) {
                            if (!fName4.equals(sw.fileName)) {
                                sw.fileName = fName4;
                                int dosyaNo = fileNoDon(fName4);
                                // The display name comes from the static book table for the
                                // current group, using the index fileNoDon returns for the file.
                                sw.kName = statikler.butunKitaplarK[groupNo][dosyaNo];
                                sw.f_connection_ac();
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                                sw.fihristNames = null;
                                mealIndexes = null;
                                sw.uygunSettingsleriAssignEt();
                                sw.font_init();
                                sw.kitapIsaretleriCek();
                                sw.kitapNotlariCek();
                            }
                            sw.boyamalariCek();
                            // The word index defaults to 0, so a highlight is added unless a
                            // negative index is sent explicitly.
                            if (kelimeIndx4 >= 0) {
                                // translucent highlight in the Latin text colour
                                int vurguRenk = sw.latinRGB & 0xffffff;
                                vurguRenk |= 0x32000000;
                                sw.kitapVurgularList.vurguEkle(new Vurgular(indNo, kelimeIndx4, vurguRenk, false, false));
                            }
                            if (sw.screenH == 0) sw.pIndxInner[0] = sayfaIndx4;
                            else {
                                sw.doldur_yazi(sayfaIndx4,
                                        true, false, false);
                                sw.sw_invalidate();
                            }
                        }
                        break;
                    case 20:
                        if (programAdi != null){
                            pBilgi = null;
                            programAdi = null;
                            Toast.makeText(this, R.string.okuma_takip_iptal, Toast.LENGTH_LONG).show();
                        }
                        // Each refresh flag defaults to true, so a result without flags reloads
                        // settings, bookmarks, widgets, notes and highlights.
                        if (data.getBooleanExtra("ayarGeri", true)) {
                            settingsleriAl2();
                            sw.font_init();
                            // The screen is kept on only when the awake level is 1; other levels
                            // never add the flag here.
                            if (awakeLevel == 1) getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            parlaklikAyariYap(brightness, brightnessMode);
                            sw.backBitmap = sw.backDesenAl(sw.backDesenNo);
                            if (sw2 != null) {
                                sw2.font_init();
                                sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            }
                        }
                        if (data.getBooleanExtra("isaretGeri", true)) {
                            sw1.kitapIsaretleriCek();
                            if (sw2 != null) sw2.kitapIsaretleriCek();
                        }
                        if (data.getBooleanExtra("vecizeGeri", true)) {
                            AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
                            int[] vecizeWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                                    VecizeWidget.class));
                            // The quote widget is redrawn only if at least one is placed. The
                            // stack widget is always told that its list data changed.
                            if (vecizeWidgetIds.length > 0) {
                                new VecizeWidget().onUpdate(getApplicationContext(), widgetManager, vecizeWidgetIds);
                            }
                            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                                    StackWidgetProvider.class)), R.id.stack_view);
                        }
                        if (data.getBooleanExtra("notlarGeri", true)) {
                            sw1.kitapNotlariCek();
                            if (sw2 != null) sw2.kitapNotlariCek();
                        }
                        if (data.getBooleanExtra("vurguGeri", true)) {
                            sw1.boyamalariCek();
                            if (sw2 != null) sw2.boyamalariCek();
                        }
                        // The size test uses the current view, but both views are redrawn when it
                        // has a size.
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw1.samePage(true);
                            if (sw2 != null) {
                                sw2.samePage(true);
                            }
                        }
                        break;
                    case 1:
                        if (awakeLevel == 1) getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // In type 1 the keep-screen-on flag is set before settings are reloaded,
                        // so it uses the earlier awake level. Brightness is applied last, after
                        // both views have been rebuilt.
                        settingsleriAl2();
                        sw1.font_init();
                        sw1.f_connection_ac();
                        sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
                        sayfaSetTitle(sw1);
                        if (sw2 != null) {
                            sw2.font_init();
                            sw2.f_connection_ac();
                            sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
                            sayfaSetTitle(sw2);
                        }
                        if (sw.screenH == 0) sw.pIndxInner[0] = indxLoc;
                        else {
                            sw1.samePage(true);
                            if (sw2 != null) {
                                sw2.samePage(true);
                            }
                        }
                        parlaklikAyariYap(brightness, brightnessMode);
                        break;
                    case 99:
                        if (data.getIntExtra("swNo",1) == 2 && sw2!=null) sw = sw2;
                        sw.kitapIsaretleriCek();
                        String isaretIsmi12 = data.getStringExtra("isaretIsmi");
                        String tarihh12 = data.getStringExtra("tarih");
                        int yeniIndx12 = data.getIntExtra("yeni_indxNo", 0);
                        // The bookmark entry is rebuilt as name@date and split into fields. Index
                        // 5 is the group, 2 must parse as an int, and 3 is read as the start page.
                        String[] ddizi12 = isaretEntrySplit(isaretIsmi12+"@"+tarihh12);
                        String grupAdi12 = ddizi12[5];
                        // indexOf gives -1 for an unknown group, so the group code is 0 in that
                        // case and 1-based otherwise.
                        int grupKod12 = isaretGruplari.indexOf(grupAdi12) + 1;
                        ListViewType lvItem12 = new ListViewType(isaretIsmi12, tarihh12, ddizi12[1], ddizi12[3],
                                ddizi12[0], ddizi12[4], ddizi12[5],
                                grupKod12, Integer.parseInt(ddizi12[2]),ddizi12[6] );
                        String kitapAdi12 = lvItem12.isaretIsmi+"@"+lvItem12.tarih;
                        String isaretName12 = kitapIsaretiniDegistir2(kitapAdi12, yeniIndx12, lvItem12.grupAdi, lvItem12.isaretNickName);
                        int sIndx12, eIndx12, aralik12=0;
                        sIndx12 = Integer.parseInt(lvItem12.shNo);
                        String[] ddizi122 = isaretEntrySplit(isaretName12);
                        eIndx12 = Integer.parseInt(ddizi122[3]);
                        // A range is passed only for a bookmark in the open file with a positive
                        // start before its new end. For example, start 40 and end 55 give a range
                        // of 15; otherwise it is 0.
                        if (lvItem12.fileName.equals(sw.fileName)) if (sIndx12 > 0 && eIndx12 > sIndx12) aralik12 = eIndx12 - sIndx12;
                        // The calling bookmark name is cleared before the undo popup, so it does
                        // not refer to the changed entry.
                        sw.cagiranIsaretName = null;
                        geriAlPopup(2, lvItem12,0, lvItem12.isaretIsmi, aralik12, isaretName12);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    void ekranSettingsleriniKaydet() {
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putString("Filename", sonBasariliKitap.sonBasFileName);
        editor.putString("kName", sonBasariliKitap.sonBaskName);
        editor.putInt("p_indx", sonBasariliKitap.sonBasIndx);
        editor.putInt("kaydirZaman", kaydirmaZaman);
        editor.putInt("kaydirPixel", kaydirmaPixel);
        editor.putBoolean("gunduzModu", gunduzModu);
        editor.putBoolean("tamEkran", tamEkran);
        editor.putBoolean("tefekkurModu", tefekkurModu);
        editor.putBoolean("hasiyeGizle", hasiyeGizle);
        editor.putBoolean("tefekkurVirgulVar",tefekkurVirgulVar);
        editor.putBoolean("tefekkurNoktaVirgulVar", tefekkurNoktaliVirgulVar);
        editor.putBoolean("tefekkurIkinoktaVar",tefekkurIkiNoktaVar);
        editor.putBoolean("tefekkurVeVar",tefekkurVeVar);
        editor.apply();
    }

    @Override
    protected void onPause() {

        // Keep-screen-on is cleared and brightness is reset before the popups are dismissed, so
        // the screen returns to normal whatever happens afterwards.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isActive = false;
        parlaklikAyariYap(120, 1);

        if (secimPopupWindow != null) {
            secimPopupWindow.dismiss();
            secimPopupWindow = null;
        }
        if (kaydirmaPopupWindow != null) {
            kaydirmaPopupWindow.dismiss();
        }

        sw1.qLugatClass.dismissPopup();
        if (sw2 != null) sw2.qLugatClass.dismissPopup();

        if (playMenuPopup != null) {
            playMenuPopup.dismiss();
        }
        if (ttsPlayMenuPopup != null) {
            ttsPlayMenuPopup.dismiss();
        }
        if (sw1.vurguRenkSecPopupWindow != null) {
            sw1.vurguRenkSecPopupWindow.dismiss();
        }
        if (sw2 != null && sw2.vurguRenkSecPopupWindow != null) {
            sw2.vurguRenkSecPopupWindow.dismiss();
        }

        if (dersNotClass != null && dersNotClass.dersNotPopup != null) {
            dersNotClass.dersNotPopup.dismiss();
        }
        if (kitapNotPopup != null) {
            kitapNotPopup.dismiss();
        }
        if (sayacClass != null && sayacClass.sayacPopup != null) {
            sayacClass.sayacPopup.dismiss();
        }

        // The quick menu order is persisted before the activity loses focus.
        if (qMenuClass != null) qMenuClass.actionArrayiKaydet();

        mKelimeResult = null;
        super.onPause();

        handler3.removeCallbacks(rn_ilkAnimasyon);
        handler3.removeCallbacks(rn_action);
        handler3.removeCallbacks(hideUIRunnable);
        handler3.removeCallbacks(showUIRunnable);
        handler2.removeCallbacks(rn2);

        sw1.doubleHandler.removeCallbacks(sw1.rnDoubleTouch);
        sw1.kaydirmaSuruyor = false;
        handler.removeCallbacks(sw1.rn);
        handler.removeCallbacks(rn_kaydirPopupDismiss);
        // Passing null removes every pending callback and message on that handler.
        if (mLayout.handler != null) mLayout.handler.removeCallbacks(null);

        if (saatHandler != null) saatHandler.removeCallbacks(rnSaat);

        if (sw1.isCurling) {
            handler3.removeCallbacks(sw1.rn4);
        }
        if (sw1.elleSayfaKaydirildi) {
            handler3.removeCallbacks(sw1.rn3);
        }
        if (sw2 != null) {
            sw2.doubleHandler.removeCallbacks(sw2.rnDoubleTouch);
            sw2.kaydirmaSuruyor = false;
            handler.removeCallbacks(sw2.rn);
            if (sw2.isCurling) {
                handler3.removeCallbacks(sw2.rn4);
            }
            if (sw2.elleSayfaKaydirildi) {
                handler3.removeCallbacks(sw2.rn3);
            }
            sw2.acikKitabiKaydet();
            sw2.sayfaGecisListesiGuncelle();
        }

        // Saving always works from the first view, whichever view was active.
        sw = sw1;
        // Program bookkeeping runs only when a page is laid out; with no lines there is nothing to
        // save and the saved book position is left as it was.
        if (sw1.lines2 != null && sw1.lines2.getSize() > 0) {

            sw1.acikKitabiKaydet();
            ekranSettingsleriniKaydet();
            if (programAdi != null) {
                int PROGRAM_SON_INDX = -1;
                for (int i = 0; i < sw1.lines2.lines.size(); i++) {
                    if (sw1.lines2.getMadde(i).programSonIsaretVar) {
                        PROGRAM_SON_INDX = i;
                        break;
                    }
                }
                int programBasIndx;
                if (PROGRAM_SON_INDX >= 0) {
                    // If the line right after the end mark is a separator row, the program resumes
                    // from that separator rather than from the marked line, so the next session
                    // starts at the divider.
                    if (PROGRAM_SON_INDX < sw1.lines2.lines.size() - 1 &&
                            (sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).lineTextStr.contains("* * *") || sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).lineTextStr.contains("\uc860 \uc860 \uc860"))) {
                        programBasIndx = sw1.lines2.getMadde(PROGRAM_SON_INDX + 1).satirBasIndx;
                    } else {
                        programBasIndx = sw1.lines2.getMadde(PROGRAM_SON_INDX).satirBasIndx;
                    }
                } else {
                    // With no end mark, the program span starts at the first line on screen.
                    programBasIndx = sw1.lines2.getMadde(0).satirBasIndx;
                }
                // sayfayiBul must return a numeric string here; anything else makes parseInt throw
                // and aborts the rest of onPause.
                int pNo = Integer.parseInt(sayfayiBul(sw1.buff, programBasIndx));
                // One past the last visible character; the page number is looked up one byte
                // further on.
                int sonBasIndx = sw1.lines2.getSonMadde().satirSonIndx + 1;
                int sonPno = Integer.parseInt(sayfayiBul(sw1.buff, sonBasIndx + 1));
                int sayfaSonInd = sonBasIndx + 1;
                // Clamp so the backward scan never starts past the buffer end, e.g. a length of
                // 500 with an index of 510 starts the scan at 499.
                if (sayfaSonInd >= sw1.buff.length) {
                    sayfaSonInd = sw1.buff.length - 1;
                }
                int ayetSayisi = 0;
                if (sayfaSonInd >= 0 && sayfaSonInd < sw1.buff.length) {
                    int count = sayfaSonInd;
                    // Walks backwards from the page end to the previous '#' marker, counting verse
                    // ends: line breaks for ordinary books, the marker byte for files whose name
                    // starts with "kuran". If no '#' lies before the start, the count check stops
                    // the scan at index -1.
                    while (sw1.buff[count] != '#') {
                        if (!sw1.fileName.startsWith("kuran") && enterMi(sw1.buff[count])) {
                            ayetSayisi += 1;
                        }
                        if (sw1.fileName.startsWith("kuran") && sw1.buff[count] == (byte) '\u00bc') {
                            ayetSayisi += 1;
                        }
                        count -= 1;
                        if (count < 0 || count >= sw1.buff.length)
                            break;
                    }
                }
                pBilgi.programiGuncelle(pNo, programBasIndx, sonPno, sonBasIndx, ayetSayisi);
                // True when the last visible line reaches the end of the buffer, so the reading is
                // treated as finished.
                boolean son = (sw1.lines2.getSonMadde().satirSonIndx + 1 >= sw1.buff.length);
                pBilgi.okumaBittiTamamla(son);
                // The program widget's list is refreshed only after the reading is marked as read.
                if (pBilgi._okundu) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getBaseContext(), ProgramVecizeWidget.class));
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_program_widget);
                }
            } else {
                // Without a program, the open page goes back into the tab list before the list is
                // written out.
                sw1.sayfaGecisListesiGuncelle();
            }
            gecisListKaydet();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Bitmaps are recycled here and rebuilt later, which keeps large page images from staying
        // in memory while the activity is paused.
        if (sw1.bm != null) {
            sw1.bm.recycle();
            sw1.bm = null;
        }
        if (sw1.bmDrawable != null) {
            sw1.bmDrawable = null;
        }

        if (sw2 != null) {
            if (sw2.bm != null) {
                sw2.bm.recycle();
                sw2.bm = null;
            }
            if (sw2.bmDrawable != null) {
                sw2.bmDrawable = null;
            }
        }
        Runtime.getRuntime().gc();

        // Shortcut launches close on pause unless playback is still going, so a shortcut does not
        // leave a reader behind it. The check sits before the receiver is unregistered, and a
        // second TTS-only check follows it.
        if ((!ForegroundService.IS_SERVICE_RUNNING || (!ForegroundService.IS_MEDIA_PLAYING || (!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING)))
                && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
            finish();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if ((!TtsForegroundService.IS_TTS_SERVICE_RUNNING || !TtsForegroundService.IS_TTS_PLAYING) && getIntent().getBooleanExtra("shortcutCagirdi", false) && shortcutFinishKontrol) {
            finish();
        }
        if (ttsReceiver != null) {
            unregisterReceiver(ttsReceiver);
            ttsReceiver = null;
        }
    }

    /**
     * Reads the tab list from keys "0", "1", … until the first missing or empty key, so a gap cuts
     * off everything after it. Each entry has the form "pIndx___kName___fName".
     */
    void gecisListeAc() {

        sayfaGecisList = new ArrayList<>();
        String gecisListStr;
        String[] gecisListItemStr;
        SharedPreferences sharedPreferences = getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE);
        int i = 1;
        gecisListStr = sharedPreferences.getString("0", "");
        while (gecisListStr != null && !gecisListStr.equals("")) {
            gecisListItemStr = gecisListStr.split("___");
            sayfaGecisList.add(new SayfaGecisClass(Integer.parseInt(gecisListItemStr[0]), gecisListItemStr[1], gecisListItemStr[2]));
            gecisListStr = sharedPreferences.getString("" + i, "");
            i++;
        }
        // A single tab is not treated as a multi-tab state, so it is dropped.
        if (sayfaGecisList.size() == 1) {
            sayfaGecisList.clear();
        }
        // In program mode, or when the list is empty, no tab is matched to the current page.
        if (programAdi != null || sayfaGecisList.isEmpty()) return;
        for (int i2 = 0; i2 < sayfaGecisList.size(); i2++) {
            if (sw.fileName.equals(sayfaGecisList.get(i2).fName) &&
                    sw.pIndxInner[0] == sayfaGecisList.get(i2).pIndx) {
                sw.sayfaGecisListeSiraNo = i2;
                return;
            }
        }
    }

    void gecisListSiralamaSonrasiTabGuncelleme() {

        cokluKitapTabLayout.removeAllTabs();
        cokluKitapTabLayout.clearOnTabSelectedListeners();
        cokluEkranButtonDuzenleInner();
        imb_cokluEkranAyar = findViewById(R.id.imb_cokluEkranAyar);
        imb_cokluEkranAyar.setOnClickListener(this);
        Toast.makeText(this, getString(R.string.tab_siralamasi_degisti), Toast.LENGTH_SHORT).show();

    }


    /**
     * The stored keys are cleared first, so a shorter list leaves no stale trailing entries for
     * gecisListeAc to read back.
     */
    void gecisListKaydet() {
        SharedPreferences.Editor editor = getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        String s;
        if (sayfaGecisList.size() > 1) {
            int i = 0;
            for( SayfaGecisClass sgc: sayfaGecisList){
                // Program tabs are skipped, and the numbering stays contiguous because i only
                // advances for saved entries.
                if(sgc.programSekmesiMi) continue;
                s = String.format(locale, "%d___%s___%s", sgc.pIndx, sgc.kName, sgc.fName);
                editor.putString(String.format(locale, "%d", i), s);
                i++;
            }
            editor.apply();
        } else if (sayfaGecisList.size() == 1) {
            sayfaGecisList.remove(0);
        }
        multiButtonTextGuncelle();
    }

    void multiButtonTextGuncelle() {
        if (sayfaGecisList.isEmpty()) {
            multiSayfaTogButton.setTextOn(String.format("+"));
            multiSayfaTogButton.setTextOff(String.format("+"));
            multiSayfaTogButton.setText(String.format("+"));
        } else {
            multiSayfaTogButton.setTextOn(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
            multiSayfaTogButton.setTextOff(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
            multiSayfaTogButton.setText(String.format(new Locale("TR"), "%d", sayfaGecisList.size()));
        }

        int pos;
        // The tab-order button is shown only when there are at least two tabs to reorder.
        pos = sayfaGecisList.size() > 1 ? View.VISIBLE : View.GONE;
        imb_cokluEkranAyar.setVisibility(pos);
    }


    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;
        shortcutFinishKontrol = true;
        dipNotGizle = true;

        cResolver = getContentResolver();
        window = getWindow();

        parlaklikAyariYap(brightness, brightnessMode);

        if (awakeLevel == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fonts may have been released while paused, so they are loaded again before drawing.
        if (sw1.arapca == null || sw1.times == null) {
            sw1.font_init();
            if (sw2 != null) sw2.font_init();
        }

        if (titleSaat != null) {
            if (saatVar) {
                saatHandler = new Handler();
                saatHandler.post(rnSaat);
            } else {
                titleSaat.setText("");
            }
        }

        // The page is laid out again only once the view has a measured height.
        if ((sw.lines2 == null || sw.lines2.getSize() == 0) && sw.screenH > 0) {
            sw.linesDoldur();
            sw.sw_invalidate();
        }

        geceModu();

        final TextView textView = findViewById(R.id.textViewCustomTitleBirinciCizgi);
        if (saatVar) {
            findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.VISIBLE);
            if (textView != null) textView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linearLayoutCustomTitleSaatContainer).setVisibility(View.GONE);
            if (textView != null) textView.setVisibility(View.GONE);
        }

        boolean canUseBroadcastReceiver = true;

        // While audio for another book is playing, that service is stopped; for the same book the
        // receiver is re-registered and the service is asked to broadcast its state again.
        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {//sesli kitap calisiyorsa
            canUseBroadcastReceiver = false;
            if (ForegroundService.PLAYING_FILE_NAME.equals(sw.fileName)) {
                receiverKaydet();
                Intent intent = new Intent(this, ForegroundService.class);
                intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.broadcastver");
                startForegroundServiceCompat(intent);
            } else {
                servisiBitir();
            }
        }
        // Audio is not playing, so a leftover narration selection is stopped.
        if (canUseBroadcastReceiver && seslendirmeSecimVar) {
            servisiBitirInner();
        }

        boolean ttsCanUseBroadcastReceiver = true;
        if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
            ttsCanUseBroadcastReceiver = false;
            if (TtsForegroundService.PLAYING_KITAP_FNAME.equals(sw.fileName)) {
                ttsReceiverKaydet();
                Intent intent = new Intent(this, TtsForegroundService.class);
                intent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver");
                startForegroundServiceCompat(intent);
            } else {
                ttsServisiBitir();
            }
        }

        //En son seslendirilen yer bu sayfada degilse oraya git.
        if ((canUseBroadcastReceiver || ttsCanUseBroadcastReceiver) && sw.lines2 != null && sw.lines2.getSize() > 0) {
            SharedPreferences preferences = getSharedPreferences("SeslendirmeCheck", Context.MODE_PRIVATE);
            String fileName = preferences.getString("seslendirme_filename", "");
            if (sw.fileName.equals(fileName)) {
                long lng = preferences.getLong("seslendirme_check_ind", -1);
                // Jump only when the saved narration position lies outside the visible range, then
                // clear it so the jump happens once.
                if (lng >= 0 && (lng < sw.lines2.getMadde(0).satirBasIndx || lng > sw.lines2.getSonMadde().satirSonIndx)) {
                    sw.doldur_yazi((int) lng, true, false, false);
                    sw.sw_invalidate();
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.kitap_yeri_en_son_seslendirmeye), Toast.LENGTH_SHORT).show();
                }
                preferences.edit().clear().apply();
            }
        }

        // The menu is rebuilt on each resume so it picks up current settings.
        qMenuClass = new QMenuClass();
        qMenuClass.sliderMenuSettings();

        if (dersNotClass != null) {
            dersNotClass.dersNotPopupGoster();
            dersNotClass.dersNotPopupDaralt(false);
        }
    }

    void saatGuncelle() {
        Calendar cal = Calendar.getInstance();
        titleSaat.setText(String.format("%s:%s", sifirEkle(cal.get(Calendar.HOUR_OF_DAY)), sifirEkle(cal.get(Calendar.MINUTE))));//Zaman saati belirle

        namazVakitlerClass.guncelle(cal);
    }

    void geriBasildiInner() {
        Intent intent = new Intent();
        intent.putExtra("actType", 1);
        intent.putExtra("fName", sw.fileName);
        intent.putExtra("kName", sw.kName);
        intent.putExtra("prgName", programAdi);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * && binds tighter than ||, so this reads (awakeLevel 2 and scrolling) or awakeLevel 1.
     */
    void geriBasildi() {
        if (awakeLevel == 2 && sw.kaydirmaSuruyor || awakeLevel == 1)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // At most one playback service is stopped, and the audio service is checked first.
        if (ForegroundService.IS_SERVICE_RUNNING)
            servisiBitir();
        else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING)
            ttsServisiBitir();

        if (sw.cagiranIsaretName != null) {
            String[] isaretArr = isaretEntrySplit(sw.cagiranIsaretName);
            if (isaretArr != null) {
                // Field 2 of the marker entry is its stored buffer index and must be numeric.
                int pInd = Integer.parseInt(isaretArr[2]);
                int ind = sw.lines2.getMadde(0).satirBasIndx;
                // The user is asked about moving the marker only when reading went more than 100
                // characters past it; the activity finishes after either answer.
                if (ind - pInd > 100) {
                    String cIsaretStr = sw.sayfayiBulInner();
                    String fihrist = sw.fihristAl();
                    String yeni = isaretArr[6].equals("") ? getString(R.string.isaretin_yeri_degissin_mi) :
                            isaretArr[6] + getString(R.string.isaretinin_yeri_degissin_mi);
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(this);
                    builder.setTitle(R.string.kitap_isaret_degisikligi).setMessage(yeni).
                            setPositiveButton(R.string.evet, (dialog, id) -> {
                        kitapIsaretiniDegistir3(sw.cagiranIsaretName, ind, cIsaretStr, fihrist, isaretArr);
                        // The result tells the caller the file, book and program that were open,
                        // with actType 1.
                        geriBasildiInner();
                    }).setNegativeButton(R.string.hayir, (dialog, id) -> geriBasildiInner());
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {
                    geriBasildiInner();
                }
            } else {
                geriBasildiInner();
            }
        } else {
            geriBasildiInner();
        }

    }
    enum TtsSpeak {
        SPEAK_SONRAKI,
        SPEAK_ONCEKI,
        SPEAK_AYNISI,
        SPEAK_STOP
    }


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
                        // '=' separates the bookmark value fields and '&' the stored group names, so
                        // both are replaced by a space in group names; a blank name keeps the dialog open.
                        isaretGruplariniDuzenle( grupIsmi.replace('=', ' ').replace('&', ' '),spinerGrup);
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



	// Gece / gündüz modu
	void geceGunduz()
    {
		gunduzModu = !gunduzModu;
		bt_sliderMenuGeceGunduz.setTypeface(gunduzModu ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

		// eski değerleri de kaydet
		TemaGrup temaGrup = temaGrupNoAl(sw.fileName);

		// Stores the current sizes under this book's theme group so each group keeps its own sizes
		// when the mode changes.
		if (temaGrup == TemaGrup.LATIN_TEMA)
		{
			latinSize1 = sw.latinSize; arabSize1 = sw.arabSize;
		}
		else if (temaGrup == TemaGrup.EVRAD_TEMA)
		{
			latinSize2 = sw.latinSize; arabSize2 = sw.arabSize;
		}
		else
		{
			// The stored osm size is 1.5 times the Latin size in integer math: latinSize 20 gives
			// 30, and 15 gives 22.
			osmSize1 = 3 * sw.latinSize / 2; arabSize3 = sw.arabSize;
		}
		// System UI flags exist only from API 14; from API 16 the layout-fullscreen flag is added.
		// Night mode also dims the bars with low profile.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (gunduzModu)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				else sw.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LOW_PROFILE);
				else sw.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			}
		}

		// renkleri de değiştir
		sw1.uygunSettingsleriAssignEt();
		sw1.font_init();
		sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
		sw1.samePage(true);
		if (sw2 != null)
		{
			sw2.uygunSettingsleriAssignEt();
			sw2.font_init();
			sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
			sw2.samePage(true);
		}
		if (qMenuClass != null) qMenuClass.geceGunduzAyari();

    }

	void seslendir()
	{
		if (seslendirmeVarMi(sw.fileName))
			startStopSes2();
		else if (latinYabanciDilMi(sw.fileName))
		{
			ttsInit();
			// Mode 4 is speech; the redraw shows the page in that mode.
			sayfaModu = 4;
			sw.sw_invalidate();
		}
		else
			Toast.makeText(this, R.string.kitap_sec_activity_8, Toast.LENGTH_SHORT).show();
	}

	// Tefekkür
	void tefeffurAcKapa()
    {
		tefekkurModu = !tefekkurModu;
		if (tefekkurModu)
		{
			bt_sliderMenuTefekkur.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else bt_sliderMenuTefekkur.setTypeface(Typeface.DEFAULT);

		// Both windows redraw before geceModu so the new tefekkür state is used.
		sw1.samePage(false);
		if (sw2 != null) sw2.samePage(false);
		geceModu();

		if (tefekkurModu)
			geriAlPopup(5, null, 0, null, 0, null );
		else Toast.makeText(this, R.string.tefekkur_kaldirildi, Toast.LENGTH_SHORT).show();
	}

	void kaydirmaPauseResume()
	{
		if (sw.kaydirmaSuruyor)		// otom. kaydırma yapılıyorsa
		{
			sw.kaydirmaSuruyor = false;
			// Removing the pending runnable stops scrolling at once; the flag alone would only
			// stop it after the next step.
			handler.removeCallbacks(sw.rn);
			kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
			kaydirmaGizle.setVisibility(View.INVISIBLE);
			if (kaydirmaTuru == 1) sw.samePage(false);
			handler.removeCallbacks(rn_kaydirPopupDismiss);
		}
		else
		{
			sw.kaydirmaSuruyor = true;
			// A negative kaydirmaY in scroll type 1 is treated as a restart: it goes back to zero
			// and refills from the first line's start index.
			if ((kaydirmaTuru == 1) && (sw.kaydirmaY < 0))		// yeniden başlatıyorsa
			{
				sw.elleKaydirmaYapiliyor = false;
				sw.kaydirmaY = 0;
				sw.doldur_yazi(sw.lines2.getMadde(0).satirBasIndx, false, false, false);
			}
			handler.post(sw.rn);
			kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
			kaydirmaGizle.setVisibility(View.VISIBLE);
			// Removing first keeps a single pending dismiss, so it fires 2500 ms after the latest
			// resume.
			handler.removeCallbacks(rn_kaydirPopupDismiss);
			handler.postDelayed(rn_kaydirPopupDismiss, 2500);
		}
	}

	void ciftEkranOlustur(int sayfaGecisListeSiraNo)
	{
		imbMenuButton.setVisibility(View.VISIBLE);
		noOfOpenedWindow = 2;
		sw1.sayfaGecisListeSiraNo = sayfaGecisListeSiraNo;
		// ekranları oluştur
		int sayfaGecisListeSiraNo2 = -1;			// 2. ekranın tab no'su
		// The first active tab other than the given one becomes window 2. If none is found, the
		// index stays -1 and sayfaGecisList.get(-1) throws.
		for (int i = 0; i < sayfaGecisList.size(); i ++)
		{
			if ((sayfaGecisList.get(i).aktifMi) && (i != sayfaGecisListeSiraNo))
			{
				sayfaGecisListeSiraNo2 = i;
				break;
			}
		}
		// The second SampleView is created once and reused on later calls.
		if (sw2 == null)
		{
			sw2 = sampleViewOlustur();
			mainFrame2.removeAllViews();
			mainFrame2.addView(sw2);
		}
		sw2.sayfaGecisListeSiraNo = sayfaGecisListeSiraNo2;
		sw2.basamaklaSonrasiYeniKitapAc(sayfaGecisList.get(sayfaGecisListeSiraNo2).fName,
				sayfaGecisList.get(sayfaGecisListeSiraNo2).kName, sayfaGecisList.get(sayfaGecisListeSiraNo2).pIndx);
		sw2.uygunSettingsleriAssignEt();
		sw2.font_init();
		sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
		// frame title bar'ları görünür yap
		ll_frame1TitleBar.setVisibility(View.VISIBLE);
		ll_frame2TitleBar.setVisibility(View.VISIBLE);
		multiKitapAraCizgi.setVisibility(View.VISIBLE);
		ll_frameMain2.setVisibility(View.VISIBLE);
		ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
		ll_actionBarNormaParca.setVisibility(View.GONE);		// görünmesin
		multiSayfaTogButton.setVisibility(View.GONE);			// görünmesin
		cokluKitapTabPanel.setVisibility(View.GONE);
		multiSayfaTogButton.setChecked(false);

		// SAHTE ( program sekmesi) tabı için window1'i gösterme işini bunun yerine yap
		if (sayfaGecisList.get(sw2.sayfaGecisListeSiraNo).programSekmesiMi)
		{
			// pencerelerdeki kitapların yerlerini değiştirelim
			String tmpFileName = sw1.fileName; String tmpKName = sw1.kName; int tmpPIndx = sw1.pIndxInner[0];
			// Both indexes are saved before the reloads, because basamaklaSonrasiYeniKitapAc may
			// change the view's state.
			int s2SayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
			int s1SayfaGecisListeSiraNo = sw1.sayfaGecisListeSiraNo;
			sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
			sw1.sayfaGecisListeSiraNo = 0;
			// If the program tab is already at index 0, the list entry is left as it is and only
			// the flag is set again.
			if (s2SayfaGecisListeSiraNo != 0)
			{
				sayfaGecisList.set(0, new SayfaGecisClass(sw1.pIndxInner[0], sw2.kName, sw2.fileName));
			}
			sayfaGecisList.get(0).programSekmesiMi = true;

			sw2.basamaklaSonrasiYeniKitapAc(tmpFileName, tmpKName, tmpPIndx);
			if (s2SayfaGecisListeSiraNo != 0)
			{
				sw2.sayfaGecisListeSiraNo = s2SayfaGecisListeSiraNo;
				sayfaGecisList.set(s2SayfaGecisListeSiraNo, new SayfaGecisClass(tmpPIndx, tmpKName, tmpFileName));
				sayfaGecisList.get(s2SayfaGecisListeSiraNo).programSekmesiMi = false;
			}
			else sw2.sayfaGecisListeSiraNo = s1SayfaGecisListeSiraNo;

			sw = sw1;
			// The active-window switch button is hidden so the program tab stays in window 1.
			imb_aktifSayfaChange.setVisibility(View.INVISIBLE);			// burası değiştirmesin.
			imb_aktifSayfaWinSynchHazirla();
			b_frame1Close.setVisibility(View.GONE);

		}
		else
		{
			imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
			imb_aktifSayfaWinSynchHazirla();
			b_frame1Close.setVisibility(programAdi != null ? View.INVISIBLE : View.VISIBLE);
		}

		// This runs last so the active-window selection sees the final sw1/sw2 contents and
		// visibility.
		aktifSayfaSec(1);		// sonuna koydum
	}

	void secondKitapSec()
	{
		final int sayfaGecisListeSiraNo = cokluKitapTabLayout.getSelectedTabPosition();
		// Lists every tab except the selected one, so it has one entry fewer than sayfaGecisList.
		// With tabs 0..3 and tab 1 selected, the dialog shows 0, 2, 3.
		String[] kitapListesi = new String[sayfaGecisList.size() - 1];
		for (int i = 0, j = 0; i < kitapListesi.length; i ++, j ++)
		{
			// Skips the selected tab; it is checked before each read so later indexes shift by
			// one.
			if (j == sayfaGecisListeSiraNo) j ++;
			kitapListesi[i] = sayfaGecisList.get(j).gorunenKName;
 		}
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(R.string.ikinci_kitabi_sec)
				.setCancelable(true)
				.setItems(kitapListesi, (dialog, position) ->
				{
					// Only the two chosen tabs stay active, so the search in ciftEkranOlustur
					// finds exactly the second one.
					for (SayfaGecisClass sayfaGecisClass : sayfaGecisList)
					{
						sayfaGecisClass.aktifMi = false;
					}
					sayfaGecisList.get(sayfaGecisListeSiraNo).aktifMi = true;
					// Maps the dialog position back to a list index: with tab 1 selected, position
					// 1 means list index 2.
					if (position >= sayfaGecisListeSiraNo) position ++;
					sayfaGecisList.get(position).aktifMi = true;
					ciftEkranOlustur(sayfaGecisListeSiraNo);
					dialog.dismiss();
				});
		alertbox.create().show();
	}

    /**
     * One dispatcher for every clickable view on this screen. Branches compare by view identity or
     * by id, and the first match wins. The final branch only runs when no drag took place.
     */
    @Override
    public void onClick(View v) {
        if (v == imb_cokluEkranAyar)  {
            int sekmeSira = cokluKitapTabLayout.getSelectedTabPosition();
            tabLayoutAyarMenuGoster(sekmeSira);
        } else if (v == imbMenuButton) {
            sliderPanelShowHide(true);
        } else if (v.getId() == R.id.imageButtonKaydirmaIptal) {
            sw.kaydirmaSonIptal();
        } else if (v.getId() == R.id.imageButtonGizle) {
            kaydirmaPopupWindow.dismiss();
        } else if (v.getId() == R.id.imageButtonKaydirmaDevamDur) {
            kaydirmaPauseResume();
        } else if (v.getId() == R.id.imb_play) {
            // The icon shows the state after the toggle. If media is playing now, the play icon is
            // shown because the play action sent below switches it off. The same action is sent in
            // both cases; the service decides what to do with it.
            if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING ) {
                if (gunduzModu)
                    ((ImageButton) v).setImageResource(R.drawable.vector_play);
                else
                    ((ImageButton) v).setImageResource(R.drawable.vector_play_beyaz);
            } else {
                if (gunduzModu)
                    ((ImageButton) v).setImageResource(R.drawable.vector_pause);
                else
                    ((ImageButton) v).setImageResource(R.drawable.vector_pause_beyaz);
            }
            Intent startIntent = new Intent(this, ForegroundService.class);
            startIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.play");
            startForegroundServiceCompat(startIntent);
        } else if (v.getId() == R.id.imb_stop) {
            servisiBitir();
            playMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_playMenuGizle) {
            playMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_ttsPlay) {
            // Unlike the media button, this branch sends a different command for each state: STOP
            // while speaking, or SPEAK_AYNISI (repeat the same part) when idle. The icon shows
            // stop while speech runs.
            if (TtsForegroundService.IS_TTS_PLAYING ) {
                if (gunduzModu)
                    ((ImageButton) v).setImageResource(R.drawable.vector_play);
                else
                    ((ImageButton) v).setImageResource(R.drawable.vector_play_beyaz);
                ttsSpeakStop(TtsSpeak.SPEAK_STOP);
            } else {
                if (gunduzModu)
                    ((ImageButton) v).setImageResource(R.drawable.vector_stop);
                else
                    ((ImageButton) v).setImageResource(R.drawable.vector_stop_beyaz);
                ttsSpeakStop(TtsSpeak.SPEAK_AYNISI);
            }
        } else if (v.getId() == R.id.imb_ttsPlayMenuGizle) {
            ttsPlayMenuPopup.dismiss();
        } else if (v.getId() == R.id.imb_ttsPlayMenuKapat) {
            ttsPlayMenuPopup.dismiss();
            ttsServisiBitir();
        } else if (v.getId() == R.id.imb_ttsPlayMenuPrev) {
            ttsSpeakStop(TtsSpeak.SPEAK_ONCEKI);
        } else if (v.getId() == R.id.imb_ttsPlayMenuNext) {
            ttsSpeakStop(TtsSpeak.SPEAK_SONRAKI);
        } else if (v.getId() == R.id.imb_ttsPlayAyarlar) {
            // Speech is stopped and the play icon reset before the settings open, so the popup
            // never shows a stop icon for speech that is no longer running.
            ImageButton imb_ttsPlay = ttsPlayPopupView.findViewById(R.id.imb_ttsPlay);
            if (gunduzModu)
                imb_ttsPlay.setImageResource(R.drawable.vector_play);
            else
                imb_ttsPlay.setImageResource(R.drawable.vector_play_beyaz);
            ttsSpeakStop(TtsSpeak.SPEAK_STOP);
            ttsAyarYap(sw.fileName);
        } else if (v.getId() == R.id.ll_ekranAyarMenuLatin) {
            FrameLayout fl_ekranFontAyarLatinPanel=ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarLatinPanel);
            ImageView iv_ekranAyarMenuLatinIcon=ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuLatinIcon);
            TextView tv_ekranAyarUstMenuLatinFontAyar=ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuLatinFontAyar);
            ekranFontAyarItemAyarla(fl_ekranFontAyarLatinPanel, iv_ekranAyarMenuLatinIcon, tv_ekranAyarUstMenuLatinFontAyar);
        } else if (v.getId() == R.id.ll_ekranAyarMenuArab) {
            FrameLayout fl_ekranFontAyarArabPanel=ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArabPanel);
            ImageView iv_ekranAyarMenuArabIcon=ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArabIcon);
            TextView tv_ekranAyarUstMenuArabFontAyar=ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArabFontAyar);
            ekranFontAyarItemAyarla(fl_ekranFontAyarArabPanel, iv_ekranAyarMenuArabIcon, tv_ekranAyarUstMenuArabFontAyar);
        } else if (v.getId() == R.id.ll_ekranAyarMenuHasiye) {
            FrameLayout fl_ekranFontAyarHasiyePanel=ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarHasiyePanel);
            ImageView iv_ekranAyarMenuHasiyeIcon=ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuHasiyeIcon);
            TextView tv_ekranAyarUstMenuHasiyeFontAyar=ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuHasiyeFontAyar);
            ekranFontAyarItemAyarla(fl_ekranFontAyarHasiyePanel, iv_ekranAyarMenuHasiyeIcon, tv_ekranAyarUstMenuHasiyeFontAyar);
        } else if (v.getId() == R.id.ll_ekranAyarMenuArkaAlan) {
            FrameLayout fl_ekranFontAyarArkaAlanPanel=ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarArkaAlanPanel);
            ImageView iv_ekranAyarMenuArkaAlanIcon=ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuArkaAlanIcon);
            TextView tv_ekranAyarUstMenuArkaAlan=ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuArkaAlan);
            ekranFontAyarItemAyarla(fl_ekranFontAyarArkaAlanPanel, iv_ekranAyarMenuArkaAlanIcon, tv_ekranAyarUstMenuArkaAlan);
        } else if (v.getId() == R.id.ll_ekranAyarMenuGorunum) {
            FrameLayout fl_ekranFontAyarGorunumPanel=ekranAyarDialog.findViewById(R.id.fl_ekranFontAyarGorunumPanel);
            ImageView iv_ekranAyarMenuGorunumIcon=ekranAyarDialog.findViewById(R.id.iv_ekranAyarMenuGorunumIcon);
            TextView tv_ekranAyarUstMenuGorunum=ekranAyarDialog.findViewById(R.id.tv_ekranAyarUstMenuGorunum);
            ekranFontAyarItemAyarla(fl_ekranFontAyarGorunumPanel, iv_ekranAyarMenuGorunumIcon, tv_ekranAyarUstMenuGorunum);
        } else if (v.getId() == R.id.imbVurguRenkSec1 || v.getId() == R.id.imbVurguRenkSec2 || v.getId() == R.id.imbVurguRenkSec3 ||
                v.getId() == R.id.imbVurguRenkSec4 || v.getId() == R.id.imbVurguRenkSec5 || v.getId() == R.id.imbVurguRenkSec6 ||
                v.getId() == R.id.imbVurguRenkSec7 || v.getId() == R.id.imbVurguRenkSecUnderline) {
            // Last used highlight colour, underline and fill flags. They default to the first
            // palette colour, no underline and fill on. They are changed below and then written
            // back, so the next highlight starts from these values.
            int vurguRenk = mOkumaSettings.getInt("vurguRenkRGB4", vurguRenks[0]);
            boolean altCizgiVar = mOkumaSettings.getBoolean("vurguAltCizgiVar2", false);
            boolean boyamaVar = mOkumaSettings.getBoolean("vurguBoyamaVar", true);
            if (imbsVurguRenkSec != null) {
                // Each colour button carries its palette index as a text tag. A tag that is not an
                // integer makes parseInt throw. Tag 7 is the underline toggle; 0 to 6 index
                // imbsVurguRenkSec and vurguRenks together.
                int sira = Integer.parseInt(v.getTag().toString());
                // The underline toggle keeps its on/off state in its own background: none means
                // off, so a tap turns it on.
                if (sira == 7) {
                    if (v.getBackground() == null) {
                        v.setBackgroundResource(R.drawable.vector_koyu);
                        altCizgiVar = true;
                    } else {
                        v.setBackgroundDrawable(null);
                        altCizgiVar = false;
                    }
                } else {
                    // Only the tapped colour can show the tick. Every other colour button loses
                    // it, so at most one fill colour looks selected.
                    for (int i = 0; i < imbsVurguRenkSec.length; i++) {
                        if (i == sira) {
                            if (imbsVurguRenkSec[i].getDrawable() == null) {
                                imbsVurguRenkSec[i].setImageResource(R.drawable.vector_accept_gri_kucuk);
                                boyamaVar = true;
                                vurguRenk = vurguRenks[i];
                            } else {
                                // Tapping the colour that is already ticked clears the fill, but
                                // only while underline is on. Without underline the fill stays, so
                                // a highlight never ends up with no style.
                                if (altCizgiVar) {
                                    imbsVurguRenkSec[i].setImageDrawable(null);
                                    boyamaVar = false;
                                }
                            }
                        } else
                            imbsVurguRenkSec[i].setImageDrawable(null);

                    }
                }
                // If both fill and underline are off (underline just turned off while fill was
                // cleared), fill comes back on with the last colour, and that colour's tick is
                // restored. Every saved highlight therefore has at least one style.
                if (!boyamaVar && !altCizgiVar) {
                    for (int i = 0; i < vurguRenks.length; i++) {
                        if (vurguRenk == vurguRenks[i]) {
                            imbsVurguRenkSec[i].setImageResource(R.drawable.vector_accept_gri_kucuk);
                            break;
                        }
                    }
                    boyamaVar = true;
                }
                // Must run before the word lookups below, because it sets vurguSatirNo1/2 and
                // vurguX1/2, which those lookups read.
                sw.vurguAyarla();
                SharedPreferences.Editor editor = kitapBoyama.edit();
                int indxBas = sw.lineNo_X_pixel_ToLineWord(sw.vurguSatirNo1, sw.vurguX1).wrd.p_indxBas;
                int indxSon = sw.lineNo_X_pixel_ToLineWord(sw.vurguSatirNo2, sw.vurguX2).wrd.p_indxSon;
                // One entry per highlight, keyed by book file and start index, so a new highlight
                // that starts on the same word replaces the old one. Example: file "k1", words 120
                // to 145, colour -256, underline on, fill off gives key "k1@120" and value
                // "145@-256@true@false@@@@". The trailing separators keep the field count fixed
                // for the reader.
                editor.putString(sw.fileName + "@" + indxBas, "" + indxSon + "@" + vurguRenk + "@" + altCizgiVar + "@" + boyamaVar + "@@@@");
                editor.apply();
                // Reloads the saved highlights so the entry just written is drawn by the page
                // refresh that follows.
                sw.boyamalariCek();
                sw.samePage(false, true);
                // Stored as the defaults read at the top of this branch the next time.
                SharedPreferences.Editor mOkumaEditor = mOkumaSettings.edit();
                mOkumaEditor.putInt("vurguRenkRGB4", vurguRenk);
                mOkumaEditor.putBoolean("vurguAltCizgiVar2", altCizgiVar);
                mOkumaEditor.putBoolean("vurguBoyamaVar", boyamaVar);
                mOkumaEditor.apply();
            }
        } else if (v.getId() == R.id.imb_latin_font_sitil) {
            // The other window gets the same style only when both books are in the same theme
            // group. It is the window that sw is not.
            SampleView seciliSw2 = null;
            if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
                seciliSw2 = (sw == sw1) ? sw2 : sw1;
            if (kitapArabiFormatta(sw.fileName)) {
                // Arabic-format books cycle between two styles (0 and 1); others cycle through
                // four (0 to 3). The counter is stored on sw, and the other window copies the
                // value rather than cycling by itself.
                sw.osmArFarsStyle++;
                if (sw.osmArFarsStyle > 1) sw.osmArFarsStyle = 0;
                if (seciliSw2 != null) seciliSw2.osmArFarsStyle = sw.osmArFarsStyle;
                ImageButton imb_latin_font_sitil=ekranAyarDialog.findViewById(R.id.imb_latin_font_sitil);
                ekranAyarArabiFontSitil(imb_latin_font_sitil, sw.osmArFarsStyle);
            } else {
                sw.latinStyle++;
                if (sw.latinStyle > 3) sw.latinStyle = 0;
                if (seciliSw2 != null) seciliSw2.latinStyle = sw.latinStyle;
                ImageButton imb_latin_font_sitil=ekranAyarDialog.findViewById(R.id.imb_latin_font_sitil);
                ekranAyarLatinFontSitil(imb_latin_font_sitil, sw.latinStyle);
            }
            // Fonts must be rebuilt before the page is redrawn, or the old typeface is still used.
            sw.font_init();
            sw.samePage(false);
            if (seciliSw2 != null) {
                seciliSw2.font_init();
                seciliSw2.samePage(false);
            }
        } else if (v.getId() == R.id.imb_hasiye_font_sitil) {
            SampleView seciliSw2 = null;
            if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
                seciliSw2 = (sw == sw1) ? sw2 : sw1;
            // Incremented before the branch so that both branches wrap the same new value: above 1
            // for Arabic format, above 3 otherwise.
            sw.hasiyeStyle++;
            if (kitapArabiFormatta(sw.fileName)) {
                if (sw.hasiyeStyle > 1) sw.hasiyeStyle = 0;
                if (seciliSw2 != null) seciliSw2.hasiyeStyle = sw.hasiyeStyle;
                ImageButton imb_hasiye_font_sitil=ekranAyarDialog.findViewById(R.id.imb_hasiye_font_sitil);
                ekranAyarArabiFontSitil(imb_hasiye_font_sitil, sw.hasiyeStyle);
            } else {
                if (sw.hasiyeStyle > 3) sw.hasiyeStyle = 0;
                if (seciliSw2 != null) seciliSw2.hasiyeStyle = sw.hasiyeStyle;
                ImageButton imb_hasiye_font_sitil=ekranAyarDialog.findViewById(R.id.imb_hasiye_font_sitil);
                ekranAyarLatinFontSitil(imb_hasiye_font_sitil, sw.hasiyeStyle);
            }
            sw.font_init();
            sw.samePage(false);
            if (seciliSw2 != null) {
                seciliSw2.font_init();
                seciliSw2.samePage(false);
            }
        } else if (v.getId() == R.id.imb_arabi_font_sitil) {
            SampleView seciliSw2 = null;
            if (sw2 != null && temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw.fileName))
                seciliSw2 = (sw == sw1) ? sw2 : sw1;
            sw.arabStyle++;
            if (sw.arabStyle > 1) sw.arabStyle = 0;
            if (seciliSw2 != null) seciliSw2.arabStyle = sw.arabStyle;
            ImageButton imb_arabi_font_sitil=ekranAyarDialog.findViewById(R.id.imb_arabi_font_sitil);
            ekranAyarArabiFontSitil(imb_arabi_font_sitil, sw.arabStyle);
            sw.font_init();
            sw.samePage(false);
            if (seciliSw2 != null) {
                seciliSw2.font_init();
                seciliSw2.samePage(false);
            }
        } else if (v.getId() == R.id.imb_qAyarLatinFontRenk || v.getId() == R.id.imb_qAyarArabiFontRenk ||
                v.getId() == R.id.imb_qAyarHarekeFontRenk || v.getId() == R.id.imb_qAyarHasiyeFontRenk ||
                v.getId() == R.id.imb_qAyarArkaRenk) {
            // Stays 0 only if no id below matches. That cannot happen here, because the outer
            // condition lists the same five ids.
            int rgb = 0;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (v.getId() == R.id.imb_qAyarLatinFontRenk)
                rgb = sw.latinRGB;
            else if (v.getId() == R.id.imb_qAyarArabiFontRenk)
                rgb = sw.arabRGB;
            else if (v.getId() == R.id.imb_qAyarHarekeFontRenk)
                rgb = sw.harekeRGB;
            else if (v.getId() == R.id.imb_qAyarHasiyeFontRenk)
                rgb = sw.hasiyeRGB;
            else if (v.getId() == R.id.imb_qAyarArkaRenk)
                rgb = sw.backRGB;

            ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(rgb);
            colorPickerDialogFragment.setOnAmbilWarnaListener(new OnColorPickerSelect() {

                @Override
                public void onOk(ColorPickerDialogFragment dialog, int color) {
                    // v is captured by this callback, so the target field is chosen from the
                    // button that opened the picker, not from the active view at the time of the
                    // click.
                    if (v.getId() == R.id.imb_qAyarLatinFontRenk) {
                        sw.latinRGB = color;
                    } else if (v.getId() == R.id.imb_qAyarArabiFontRenk) {
                        sw.arabRGB = color;
                    } else if (v.getId() == R.id.imb_qAyarHarekeFontRenk) {
                        sw.harekeRGB = color;
                    } else if (v.getId() == R.id.imb_qAyarHasiyeFontRenk) {
                        sw.hasiyeRGB = color;
                    } else if (v.getId() == R.id.imb_qAyarArkaRenk) {
                        sw.backRGB = color;
                    }
                    // Every paint is recoloured, not only the one for the changed field, because
                    // several paint groups share the same RGB values. Index 1 of each group takes
                    // the hasiye colour; the rest take latin or arab.
                    v.setBackgroundColor(color);
                    sw.latinPaints[0].paint.setColor(sw.latinRGB);
                    sw.latinPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.latinPaints[2].paint.setColor(sw.latinRGB);
                    sw.latinPaints[3].paint.setColor(sw.latinRGB);
                    sw.latinPaints[4].paint.setColor(sw.latinRGB);
                    sw.latinPaints[5].paint.setColor(sw.latinRGB);
                    sw.latinPaints[6].paint.setColor(sw.latinRGB);
                    sw.latinPaints[7].paint.setColor(sw.latinRGB);
                    sw.sayfaArasiPaint.setColor(sw.latinRGB);
                    sw.sayfaArasiPaint.setAlpha(100);
                    sw.arabPaints[0].paint.setColor(sw.arabRGB);
                    sw.arabPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.arabPaints[2].paint.setColor(sw.arabRGB);
                    sw.arabPaints[3].paint.setColor(sw.arabRGB);
                    sw.arabPaints[4].paint.setColor(sw.arabRGB);
                    sw.arabPaints[5].paint.setColor(sw.arabRGB);
                    sw.arabPaints[6].paint.setColor(sw.arabRGB);
                    sw.osmPaints[0].paint.setColor(sw.latinRGB);
                    sw.osmPaints[1].paint.setColor(sw.hasiyeRGB);
                    sw.osmPaints[2].paint.setColor(sw.latinRGB);
                    sw.osmPaints[3].paint.setColor(sw.latinRGB);
                    sw.osmPaints[4].paint.setColor(sw.latinRGB);
                    sw.osmPaints[5].paint.setColor(sw.latinRGB);
                    sw.osmPaints[6].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[0].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[1].paint.setColor(sw.hasiyeRGB);
                    sw.harekePaintOsm[2].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[3].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[4].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[5].paint.setColor(sw.latinRGB);
                    sw.harekePaintOsm[6].paint.setColor(sw.latinRGB);
                    sw.harekePaintArNormal.paint.setColor(sw.harekeRGB);
                    sw.harekePaintArHasiye.paint.setColor(sw.hasiyeRGB);
                    sw.esmaPaint.paint.setColor(sw.latinRGB);
                    // Highlight paints are rebuilt as new objects, so any earlier colour or alpha
                    // on them is dropped.
                    sw.boyamaSolidPaint = new Paint();
                    sw.boyamaSolidPaint.setColor(Color.YELLOW);
                    sw.boyamaSeffafPaint = new Paint();
                    sw.boyamaSeffafPaint.setColor(Color.YELLOW);
                    sw.boyamaSeffafPaint.setAlpha(150);
                    sw.samePage(false);
                    // Colours are copied to the other window only when both windows are in the
                    // same theme group. The other window is chosen by sw.swNo, not by comparing sw
                    // against sw1.
                    if (sw2 != null) {
                        if (temaGrupNoAl(sw1.fileName) == temaGrupNoAl(sw2.fileName)) {
                            SampleView seciliSw2 = (sw.swNo <= 1) ? sw2 : sw1;
                            seciliSw2.latinRGB = sw.latinRGB;
                            seciliSw2.arabRGB = sw.arabRGB;
                            seciliSw2.harekeRGB = sw.harekeRGB;
                            seciliSw2.hasiyeRGB = sw.hasiyeRGB;
                            seciliSw2.backRGB = sw.backRGB;
                            seciliSw2.latinPaints[0].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[1].paint.setColor(sw.hasiyeRGB);
                            seciliSw2.latinPaints[2].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[3].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[4].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[5].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[6].paint.setColor(sw.latinRGB);
                            seciliSw2.latinPaints[7].paint.setColor(sw.latinRGB);
                            seciliSw2.sayfaArasiPaint.setColor(sw.latinRGB);
                            seciliSw2.sayfaArasiPaint.setAlpha(100);
                            seciliSw2.arabPaints[0].paint.setColor(sw.arabRGB);
                            seciliSw2.arabPaints[1].paint.setColor(sw.hasiyeRGB);
                            seciliSw2.arabPaints[2].paint.setColor(sw.arabRGB);
                            seciliSw2.arabPaints[3].paint.setColor(sw.arabRGB);
                            seciliSw2.arabPaints[4].paint.setColor(sw.arabRGB);
                            seciliSw2.arabPaints[5].paint.setColor(sw.arabRGB);
                            seciliSw2.arabPaints[6].paint.setColor(sw.arabRGB);
                            seciliSw2.osmPaints[0].paint.setColor(sw.latinRGB);
                            seciliSw2.osmPaints[1].paint.setColor(sw.hasiyeRGB);
                            seciliSw2.osmPaints[2].paint.setColor(sw.latinRGB);
                            seciliSw2.osmPaints[3].paint.setColor(sw.latinRGB);
                            seciliSw2.osmPaints[4].paint.setColor(sw.latinRGB);
                            seciliSw2.osmPaints[5].paint.setColor(sw.latinRGB);
                            seciliSw2.osmPaints[6].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[0].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[1].paint.setColor(sw.hasiyeRGB);
                            seciliSw2.harekePaintOsm[2].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[3].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[4].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[5].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintOsm[6].paint.setColor(sw.latinRGB);
                            seciliSw2.harekePaintArNormal.paint.setColor(sw.harekeRGB);
                            seciliSw2.harekePaintArHasiye.paint.setColor(sw.hasiyeRGB);
                            seciliSw2.esmaPaint.paint.setColor(sw.latinRGB);
                            seciliSw2.boyamaSolidPaint = new Paint();
                            seciliSw2.boyamaSolidPaint.setColor(seciliSw2.renkBelirle3(false));
                            seciliSw2.boyamaSeffafPaint = new Paint();
                            seciliSw2.boyamaSeffafPaint.setColor(Color.YELLOW);
                            seciliSw2.boyamaSeffafPaint.setAlpha(50);
                            seciliSw2.samePage(false);
                        }
                    }
                }

                @Override
                public void onCancel(ColorPickerDialogFragment dialog) {
                }
            });
            colorPickerDialogFragment.show(ft, "color_picker_dialog");
        } else if (v.getId() == R.id.ll_frame1TitleBar) {
            // Tapping a window's title bar makes it active first, so the dialog that opens acts on
            // that window.
            aktifSayfaSec(1);
            qLugatFihristMenuDialogGoster(true, true, 0, false, false);
        } else if (v.getId() == R.id.ll_frame2TitleBar) {
            // The second title bar does nothing while only one window is open.
            if (sw2 != null) {
                aktifSayfaSec(2);
                qLugatFihristMenuDialogGoster(true, true, 0, false, false);
            }
        } else if (v == b_frame1Close) {
            /**
             * 2 pencere açıkken 1. pencereyi kapat
             */
            osmLatSecimVarInt=0;
            // Clears any sentence selection on sw1 before the window layout changes.
            sw1.cumleSec = new CumleSec();
            if (sw2 != null) {
                if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                    // Audio is only redirected when the window being closed is the one playing and
                    // a position is set (calanSira >= 0). With sync on, the service is pointed at
                    // the book from window 2, at the entry that matches the page and order now
                    // playing. Without sync, playback stops.
                    if (calanSwNo == 1 && ForegroundService.calanSira >= 0) {
                        if (windowsSynchMi) {
                            int sahifeNo = sw1.sesKitapSahifeNo[ForegroundService.calanSira];
                            int siraNo = sw1.sesKitapSiraNo[ForegroundService.calanSira];
                            calanSwNo = 1;
                            Intent intent = new Intent(this, ForegroundService.class);
                            intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.osm_lat_ses_guncelle");
                            intent.setData(Uri.parse(sw2.fileName + "___" + sw2.kName + "___" + sw2.kitaptaSesinSirasindanIndxBul(sahifeNo, siraNo)));
                            startForegroundServiceCompat(intent);
                        } else
                            servisiBitir();
                    }
                }
                if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                    ttsServisiBitir();
                }
                // The closing book's state is saved, and its name, file and history position are
                // copied before it is overwritten. The popup at the end uses them to offer
                // reopening it.
                sw1.acikKitabiKaydet();
                sw1.sayfaGecisListesiGuncelle();
                String fileName = sw1.fileName;
                String kName = sw1.kName;
                int pIndxInner = sw1.sayfaGecisListeSiraNo;
                // Window 2's book is loaded into sw1, so sw1 remains the only window after sw2 is
                // dropped. The history position is carried over with it.
                sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
                sw1.sayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
                boolean tekrarSes = false;
                // The spoken sentence range moves with the book, and playback is flagged to
                // restart from sw1.
                if (seslendirmeSecimVar) {
                    sw1.cumleBasiSeslendir = sw2.cumleBasiSeslendir;
                    sw1.cumleSonuSeslendir = sw2.cumleSonuSeslendir;
                    calanSwNo=1;
                    tekrarSes = true;
                }
                ll_frameMain2.setVisibility(View.GONE);
                multiKitapAraCizgi.setVisibility(View.GONE);
                ll_frame1TitleBar.setVisibility(View.GONE);
                // sw2 must be detached and cleared before sw is pointed at sw1, so nothing keeps
                // drawing into the second frame.
                mainFrame2.removeAllViews();
                sw2 = null;
                sw = sw1;
                mainFrame1.removeAllViews();
                mainFrame1.addView(sw);
                noOfOpenedWindow = 1;
                ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);
                ll_actionBarNormaParca.setVisibility(View.VISIBLE);
                // Meal entries from the combined view are removed once a single window remains.
                if (sw1.kitapVurgularList != null)
                    sw1.kitapVurgularList.deleteMealler();
                sw1.samePage(false);
                multiSayfaTogButton.setVisibility(View.VISIBLE);
                multiButtonTextGuncelle();
                sekmeGeriAlPopup(fileName, kName, 1, pIndxInner, tekrarSes);
            }
        } else if (v == b_frame2Close) {
            /**
             * 2 pencere açıkken 2. pencereyi kapat
             */
            osmLatSecimVarInt=0;
            // Closing the second window needs no book swap; sw1 keeps its own book.
            sw1.cumleSec = new CumleSec();
            multiWindIkinciClosed();
        }
        else if (v == bt_aktifSayfaSec1) {
            aktifSayfaSec(1);
        } else if (v == bt_aktifSayfaSec2) {
            aktifSayfaSec(2);
        } else if (v == imb_aktifSayfaWinSynch) {
            // The sync flag only changes the icon here. It is read when a window is closed during
            // playback.
            windowsSynchMi = !windowsSynchMi;
            imb_aktifSayfaWinSynchHazirla();
        }
        else if (v == imb_aktifSayfaChange) {
            // Swaps the books in the two windows. The values from sw1 are saved first, because sw1
            // is overwritten before sw2 is loaded.
            String fileName = sw1.fileName;
            String kName = sw1.kName;
            int pIndxInner = sw1.pIndxInner[0];
            int pIndxInner2Min = sw1.sayfaGecisListeSiraNo;
            int sw1Bass=-1,sw1Sons=-1,sw2Bass=-1,sw2Sons=-1;
            if (seslendirmeSecimVar) {
                sw1Bass = sw1.cumleBasiSeslendir;
                sw1Sons = sw1.cumleSonuSeslendir;
                sw2Bass = sw2.cumleBasiSeslendir;
                sw2Sons = sw2.cumleSonuSeslendir;
            }
            sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
            sw1.sayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
            sw2.basamaklaSonrasiYeniKitapAc(fileName, kName, pIndxInner);
            sw2.sayfaGecisListeSiraNo = pIndxInner2Min;
            // Sentence ranges are swapped along with the books, and the playing window number is
            // flipped. 0 or 1 becomes 2; 2 becomes 1.
            if (seslendirmeSecimVar) {
                sw1.cumleBasiSeslendir=sw2Bass;
                sw1.cumleSonuSeslendir=sw2Sons;
                sw2.cumleBasiSeslendir=sw1Bass;
                sw2.cumleSonuSeslendir=sw1Sons;
                if (calanSwNo <= 1)
                    calanSwNo=2;
                else
                    calanSwNo=1;
            }
            // After the swap, sw1 becomes the active window.
            sw = sw1;
        } else if (draggingYapildi == false) {
            // menüde seçili gösterilecek butonun numarası, 0 ise güncellenmez
            int menuButonNo = 0;
            // From expanded the panel goes to the anchor. From either anchor state it expands.
            // From collapsed it goes to the anchor. Any other state is left unchanged.
            if (v.getId() == R.id.imb_drawer_expand_collpase || v.getId() == R.id.imb_drawer_expand_collpase_kucuk) {
                if (mLayout != null) {
                    if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                            mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED2)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            } else if (v.getId() == R.id.bt_sliding_tamekran) {
                tamEkranYap();
                bt_sliderMenuTamEkran.setTypeface(tamEkran ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 1;
            }
            else if (v.getId() == R.id.bt_sliding_tefekkur) {
                tefeffurAcKapa();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 2;
            }
            else if (v.getId() == R.id.bt_sliding_gece_gunduz) {
                geceGunduz();
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 3;
            }
            else if (v.getId() == R.id.bt_sliding_mehaz_topla) {
                // The same button opens a new notes panel when none shows and closes the one that
                // shows. Closing leaves menuButonNo at 0, so no button is marked as selected.
                if (dersNotClass == null || !dersNotClass.dersNotPopup.isShowing()) {
                    dersNotClass = new DersNotData(this, sw, false, gunduzModu, mainLinearContainer);
                    menuButonNo = 4;
                } else {
                    dersNotClass.dersNotKapat();
                }
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_arama) {
                // Tells the search screen that the search was started from inside a book.
                KulliAramaVars.aramaKitaptaMiYapildi = true;
                aramaEkraniniAc("", false, 0, false);
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 5;
            }
            else if (v.getId() == R.id.bt_sliding_notlar) {
                menuButonNo = 14;
                notlariAc(null);
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_kisaretler) {
                // Bookmarks open at the first line of the page now shown.
                kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 9;
            }
            else if (v.getId() == R.id.bt_sliding_ayarlar) {
                menuButonNo = 12;
                // Current screen settings are saved before the dialog opens, so the dialog starts
                // from stored values.
                ekranSettingsleriniKaydet();
                ekranAyarMenuGoster();
                mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_fihrist) {
                qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 7;
            }
            else if (v.getId() == R.id.bt_sliding_kaydir) {
                menuButonNo = 10;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                sw.kaydirmaBasla();
            }
            else if (v.getId() == R.id.bt_sliding_seslendir) {
                seslendir();
                menuButonNo = 11;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_kitap_ac) {
                qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                menuButonNo = 8;
            }
            else if (v.getId() == R.id.bt_sliding_sayfagit) {
                qLugatSayfayaGitDialogGoster();
                menuButonNo = 6;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_gecmis) {
                qLugatGecmisMenuDialogGoster();
                menuButonNo = 13;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if (v.getId() == R.id.bt_sliding_tarihcevir) {
                tarihGoster();
                menuButonNo = 16;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            // 0 means no button should be marked, so the menu is left as it is.
            if (qMenuClass != null && menuButonNo > 0)
                qMenuClass.butonlariGuncelle(menuButonNo);
        }
    }

  public class SampleView extends View {
    int rightX_dp, leftX_dp;
    int now_x, now_y;

    public TextIndent latinIndent;

    boolean sagdanSolaIlk;
    boolean isSayfaTakipKaydirma;
    int minW;
    int basmaBoyama_x1, basmaBoyama_y1, basmaBoyama_x2, basmaBoyama_y2;
    public int now_x_lugat, now_y_lugat;

    int arabiFontNo, osmanlicaFontNo2;
    int latinSize;
    int latinStyle;
    int latinRGB;
    double latinArabScale;

    int arabSize;
    int arabRGB;
    int arabStyle;
    int osmSize;
    int osmArFarsStyle;
    int hasiyeStyle;
    int hasiyeRGB, harekeRGB;

    int backRGB, backDesenNo;
    boolean backDesenMi;


    float latinFont0[], latinFont1[], latinFont2[], latinFont3[], latinFont4[], latinFont5[], latinFont6[], latinFont7[], latinFont8[];
    float osmArray0[], osmArray1[], osmArray2[], osmArray3[], osmArray4[], osmArray5[], osmArray6[];
    float arabArray0[], arabArray1[], arabArray2[], arabArray3[], arabArray4[], arabArray5[], arabArray6[];
    int fontNo;

    BaseFontArray latinBaseFont, osmBaseFont, arabBaseFont;

    LinesTypeListe lines2;
    int elleAltUStIlkDeltaY, elleAltUstIlkSatirNo;
    boolean isFling, flingerStopped;
    boolean enSonSayfaModuMu;
    long gecenTime;

    public int oncekiUstY;
    Paint boyamaSeffafPaint;
    Paint boyamaSolidPaint;

    PaintClass harekePaintArHasiye, harekePaintArNormal;
    PaintClass esmaPaint;

    Bitmap backBitmap;

    Path myQuadPath1, myQuadPath2;

    public int rightX, leftX;
    public String fileName;
    String kName;
    public int first_y;
    float first_down_x, first_down_y;
    byte[] buff;
    int ilkSatir_y;
    double ilkDist;

    Typeface arapcaBoldHareke, arapcaBold, arapca, arapcaHareke, osmanBold, osmanFont;

    int canvasNowY;
    int gecisIndxPos[], gecisIndxSira[];
    int cumleSonuSeslendir, atanSatirNo, cumleBasiSeslendir;
    String eskiFileName, eskiKName;
    List<ListViewType> f_tafsilatType;

    int duzeltme;
    int duzeltmeAyar, formatTaraInnerIndx;

    int kuranDosyaSesIndx[];
    int isaretNo;
    int isaretNoEski;
    int interParag;            // paragraflar arası boşluk
    int interSatir;            // satirlar arası boşluk
    Map<String, ?> isarets;
    String cagiranIsaretName;

    int okPixelFarki;


    Bitmap bm_shadow1, bm_shadow2;
    int fileSize;
    int basOkX, basOkY;

    int butonaBasildiSatirNo;

    NotlarList kitapNotlarList;
    VurgularList kitapVurgularList;
    LinesTypeListe prevLines;

    Button bt_secimAramaYap, bt_secimVurgula;
    Button bt_secimPopupVurguKaldir;
    Button bt_dersNotEkle;

    int mCurlSpeedCurl;

        int ustYTemel = 0, ustYTemel_dp = 0;

        int[] sesKitapYerIndx, sesKitapSahifeNo, sesKitapSiraNo;

        public void f_sesIndAc(String fileName0) {
            try {
                AssetManager assetManager = KitapSayfaActivityNew.this.getAssets();
                try {
                    // A missing index asset is silent: fis becomes null and the arrays keep their
                    // previous values, possibly null.
                    fis = assetManager.open("sesIndx/" + fileName0 + "SesIndx.ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }
                // available() is used as the full asset length, and one read() fills the buffer; a
                // short read is only reported with a toast and parsing goes on over the unread
                // zero bytes.
                int inputstreamSize = fis.available();
                byte[] bytes = new byte[inputstreamSize];
                int readedCount = fis.read(bytes);
                if (readedCount < inputstreamSize)
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                // A trailing partial record is dropped by the division, but the loop still walks
                // it and would index past the arrays, so the file length must be a multiple of 6.
                sesKitapYerIndx = new int[inputstreamSize / 6];
                sesKitapSahifeNo = new int[sesKitapYerIndx.length];
                sesKitapSiraNo = new int[sesKitapYerIndx.length];
                for (int u = 0, z = 0; z < inputstreamSize; u++, z = z + 6) {
                    // Each 6-byte record is a 3-byte little-endian position, a 2-byte
                    // little-endian page number and a 1-byte order number; bytes 0x10 0x27 0x00
                    // give 16 + 39*256 = 10000.
                    sesKitapYerIndx[u] = (bytes[z] >= 0 ? bytes[z] : bytes[z] + 256)
                            + (bytes[z + 1] >= 0 ? bytes[z + 1] : bytes[z + 1] + 256) * 256
                            + (bytes[z + 2] >= 0 ? bytes[z + 2] : bytes[z + 2] + 256) * 256 * 256;
                    sesKitapSahifeNo[u] = (bytes[z + 3] >= 0 ? bytes[z + 3] : bytes[z + 3] + 256) + (bytes[z + 4] >= 0 ? bytes[z + 4] : bytes[z + 4] + 256) * 256;
                    // The order byte is taken signed, so values 128..255 come out negative and
                    // only match a negative siraNo.
                    sesKitapSiraNo[u] = bytes[z + 5];
                }
                fis.close();
            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }

        public void f_kuranDosyaSesIndAc(String fileName0) {
            // Drops the first two and last four characters of the name, so fileName0 must be at
            // least 6 characters long.
            String fileName1 = fileName0.substring(2, fileName0.length() - 4);
            try {
                AssetManager assetManager = KitapSayfaActivityNew.this.getAssets();
                try {
                    // The reciter number picks the index file prefix; any value other than 0, 1 or
                    // 2 opens nothing and fis keeps whatever it held before.
                    if (ForegroundService.CURR_SESLENDIREN_NO == 0)
                        fis = assetManager.open("sesIndx/kuran/" + fileName1 + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 1)
                        fis = assetManager.open("sesIndx/kuran/bicer" + fileName1 + "Indx.ind");
                    else if (ForegroundService.CURR_SESLENDIREN_NO == 2)
                        fis = assetManager.open("sesIndx/kuran/temel" + fileName1 + "Indx.ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }
                int inputstreamSize = fis.available();
                byte[] bytes = new byte[inputstreamSize];
                int readedCount = fis.read(bytes);
                if (readedCount < inputstreamSize)
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                // Each 3-byte record is one little-endian position, built the same way as the
                // position in f_sesIndAc; the length must be a multiple of 3.
                kuranDosyaSesIndx = new int[inputstreamSize / 3];
                for (int u = 0, z = 0; z < inputstreamSize; u++, z = z + 3) {
                    kuranDosyaSesIndx[u] = (bytes[z] >= 0 ? bytes[z] : bytes[z] + 256)
                            + (bytes[z + 1] >= 0 ? bytes[z + 1] : bytes[z + 1] + 256) * 256
                            + (bytes[z + 2] >= 0 ? bytes[z + 2] : bytes[z + 2] + 256) * 256 * 256;
                }
                fis.close();
            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, R.string.kuran_ses_indx_no, Toast.LENGTH_LONG).show();
            }
        }

        void sesIndexesInit() {
            // fileName must contain a '.', otherwise indexOf gives -1 and substring throws.
            String fileName2 = fileName.substring(0, fileName.indexOf('.'));
            f_sesIndAc(fileName2);
        }

        /**
         * Returns the last entry whose start position is at or before intBas, so the positions
         * must be ascending; a position before the first entry, or an empty index, gives 0.
         */
        int kitaptaSesinIndexiniBul(int intBas) {
            // If the asset is missing the array stays null and the loop below throws.
            if (sesKitapYerIndx == null)
                sesIndexesInit();
            int index = 0;
            for (int i = 0; i < sesKitapYerIndx.length; i++) {
                if (intBas >= sesKitapYerIndx[i])
                    index = i;
                else
                    break;
            }
            return index;
        }

        /**
         * Linear search for the record with this page and order number; -1 means no index or no
         * match.
         */
        int kitaptaSesinSirasindanIndxBul(int sayfa, int siraNo) {
            if (sesKitapYerIndx == null)
                sesIndexesInit();

            if (sesKitapYerIndx == null)
                return -1;

            int index = 0;
            for (int i = 0; i < sesKitapSahifeNo.length; i++) {
                if (sayfa == sesKitapSahifeNo[i] && siraNo == sesKitapSiraNo[i]) {
                    index = i;
                    break;
                }
            }
            // Index 0 is the default when nothing matched, so the match is checked again here
            // instead of trusting the index.
            if (index < sesKitapYerIndx.length && sayfa == sesKitapSahifeNo[index] && siraNo == sesKitapSiraNo[index])
                return index;
            else
                return -1;
        }

        /**
         * Copies one of the three theme groups' settings into the view fields; with no file name,
         * or a group outside these three, the fields keep their old values.
         */
        void uygunSettingsleriAssignEt() {
            if (fileName == null) return;
            TemaGrup temaGrup = temaGrupNoAl(fileName);

            if (temaGrup == TemaGrup.LATIN_TEMA) {
                latinSize = latinSize1;
                arabSize = arabSize1;
                interSatir = satirArasi1;
                interParag = paragArasi1;
                leftX_dp = satirBasi1;
                rightX_dp = satirSonu1;
                ustYTemel_dp = enUst1;
                // Margins are kept in dp and also converted to pixels with the screen density,
                // e.g. 16 dp at density 2.0 gives 32 px.
                rightX = (int) (satirSonu1 * metricsDensity);
                leftX = (int) (satirBasi1 * metricsDensity);
                ustYTemel = (int) (enUst1 * metricsDensity);
                if (gunduzModu) {
                    arabRGB = arabRGB1;
                    harekeRGB = harekeRGB1;
                    latinRGB = latinRGB1;
                    hasiyeRGB = hasiyeRGB1;
                    backRGB = backRGB1;
                    backDesenNo = backDesenNo1;
                    backDesenMi = backDesenMi1;
                } else {
                    arabRGB = arabRGB1Gece;
                    harekeRGB = harekeRGB1Gece;
                    latinRGB = latinRGB1Gece;
                    hasiyeRGB = hasiyeRGB1Gece;
                    backRGB = backRGB1Gece;
                    backDesenNo = backDesenNo1Gece;
                    backDesenMi = backDesenMi1Gece;
                }
                latinIndent = textIndentTersDon(hizalama1);
                fontNo = fontNo1;
                arabiFontNo = arabFontNo1;
                latinStyle = latinStyle1;
                arabStyle = arabStyle1;
                hasiyeStyle = hasiyeStyle1;
            } else if (temaGrup == TemaGrup.EVRAD_TEMA) {
                latinSize = latinSize2;
                arabSize = arabSize2;
                interSatir = satirArasi2;
                interParag = paragArasi2;
                leftX_dp = satirBasi2;
                rightX_dp = satirSonu2;
                ustYTemel_dp = enUst2;

                leftX = (int) (satirBasi2 * metricsDensity);
                rightX = (int) (satirSonu2 * metricsDensity);
                ustYTemel = (int) (enUst2 * metricsDensity);
                if (gunduzModu) {
                    arabRGB = arabRGB2;
                    harekeRGB = harekeRGB2;
                    latinRGB = latinRGB2;
                    hasiyeRGB = hasiyeRGB2;
                    backRGB = backRGB2;
                    backDesenNo = backDesenNo2;
                    backDesenMi = backDesenMi2;
                } else {
                    arabRGB = arabRGB2Gece;
                    harekeRGB = harekeRGB2Gece;
                    latinRGB = latinRGB2Gece;
                    hasiyeRGB = hasiyeRGB2Gece;
                    backRGB = backRGB2Gece;
                    backDesenNo = backDesenNo2Gece;
                    backDesenMi = backDesenMi2Gece;
                }
                latinIndent = textIndentTersDon(hizalama2);
                fontNo = fontNo2;
                arabiFontNo = arabFontNo2;
                latinStyle = latinStyle2;
                arabStyle = arabStyle2;
                hasiyeStyle = hasiyeStyle2;
            } else if (temaGrup == TemaGrup.OSM_ARB_TEMA) {
                // In this group the base size is the Ottoman size, and the Latin text uses two
                // thirds of it, e.g. 30 gives 20 with integer division.
                latinSize = osmSize = osmSize1;
                latinSize = latinSize * 2 / 3;
                arabSize = arabSize3;
                interSatir = satirArasi3;
                interParag = paragArasi3;
                leftX_dp = satirBasi3;
                rightX_dp = satirSonu3;
                ustYTemel_dp = enUst3;

                leftX = (int) (satirBasi3 * metricsDensity);
                rightX = (int) (satirSonu3 * metricsDensity);
                ustYTemel = (int) (enUst3 * metricsDensity);

                if (gunduzModu) {
                    arabRGB = arabRGB3;
                    harekeRGB = harekeRGB3;
                    latinRGB = latinRGB3;
                    hasiyeRGB = hasiyeRGB3;
                    backRGB = backRGB3;
                    backDesenNo = backDesenNo3;
                    backDesenMi = backDesenMi3;
                } else {
                    arabRGB = arabRGB3Gece;
                    harekeRGB = harekeRGB3Gece;
                    latinRGB = latinRGB3Gece;
                    hasiyeRGB = hasiyeRGB3Gece;
                    backRGB = backRGB3Gece;
                    backDesenNo = backDesenNo3Gece;
                    backDesenMi = backDesenMi3Gece;
                }
                latinIndent = textIndentTersDon(osmHizalama);
                fontNo = fontNo1;
                arabiFontNo = arabFontNo3;
                osmanlicaFontNo2 = osmanlicaFontNo1;
                // This book always uses Ottoman font 0, whatever the setting.
                if (fileName.startsWith("ostefekkurname"))
                    osmanlicaFontNo2 = 0;
                arabStyle = arabStyle3;
                // The third group's Latin style is used as the style of the Ottoman, Arabic and
                // Persian text.
                osmArFarsStyle = latinStyle3;
                hasiyeStyle = hasiyeStyle3;
            }
        }

        void backDesenDegistir(int desenNo) {
            backDesenNo = desenNo;
            backBitmap = backDesenAl(desenNo);
            samePage(false);
        }

        Bitmap backDesenAl(int desenNo) {
            if (backDesenMi)
                return backDesenBitmapResourceAl(desenNo);
            else
                return null;
        }

        /**
         * Rebuilds the bookmark list of the current file from the stored preferences and refreshes
         * the group names.
         */
        void kitapIsaretleriCek() {
            List<ListViewType> mListTitle;
            kitapIsaretler = KitapSayfaActivityNew.this.getSharedPreferences("OkumaIsarets4", 0);
            isarets = kitapIsaretler.getAll();
            Iterator<String> iteratoristaretler = isarets.keySet().iterator();
            // Refilled in place: the bookmarks dialog shows this same list.
            if (f_tafsilatType == null) f_tafsilatType = new ArrayList<ListViewType>();
            else f_tafsilatType.clear();
            String strGruplar = mOkumaSettings.getString("kisaretGrups2", "");
            isaretGruplari = new ArrayList<String>();
            if (strGruplar != null && !strGruplar.equals("")) {
                String[] iGr = strGruplar.split("&");
                Collections.addAll(isaretGruplari, iGr);
            }
            // Slot 0 holds the default group label, so a bookmark's group number is its position
            // in isaretGruplari plus one, and 0 when its group is not in the list.
            isaretGrups = new String[isaretGruplari.size() + 1];
            isaretGrups[0] = getResources().getString(R.string.kitap_isaret_tabbed_activity_14);
            for (int g = 0; g < isaretGruplari.size(); g++)
                isaretGrups[g + 1] = isaretGruplari.get(g);

            while (iteratoristaretler.hasNext()) {
                String key = iteratoristaretler.next();
                // Every key must contain '@'; the part before it is the bookmark name and the part
                // after it the date.
                int ind = key.indexOf('@');
                String isaretIsmi = key.substring(0, ind);
                String isaretTarih = key.substring(ind + 1);
                String[] isaretParcali = isaretEntrySplit(key);
                if (isaretParcali[0].equals(fileName)) {
                    mListTitle = f_tafsilatType;
                    // Entries are kept sorted by field 6, or by the whole key when that field is
                    // empty.
                    String sayfa_ = !isaretParcali[6].equals("") ? isaretParcali[6] : key;
                    int index0 = listeSiraliEkle(mListTitle, sayfa_);
                    // Field 2 must be an integer, or parseInt throws and the whole load stops.
                    mListTitle.add(index0, new ListViewType(isaretIsmi, isaretTarih, isaretParcali[1], isaretParcali[3], isaretParcali[0], isaretParcali[4], isaretParcali[5], isaretGruplari.indexOf(isaretParcali[5]) + 1, Integer.parseInt(isaretParcali[2]), isaretParcali[6]));
                }
            }
        }

        void kitapNotlariCek() {
            kitapNotlarList = new NotlarList(KitapSayfaActivityNew.this, fileName, this);
        }

        /**
         * Highlight keys have the form file@start and values the form
         * end@color@underline@[fill]@...; entries of other files are skipped.
         */
        void boyamalariCek() {
            int i;
            kitapBoyama = KitapSayfaActivityNew.this.getSharedPreferences("OkumaKitapBoyama", 0);
            Map<String, ?> kisaretBoyama = kitapBoyama.getAll();
            Iterator<String> ite = kisaretBoyama.keySet().iterator();

            kitapVurgularList = new VurgularList();
            try {
                while (ite.hasNext()) {
                    String key = ite.next();
                    int ind = key.indexOf('@');
                    String keyFile = key.substring(0, ind);
                    if (keyFile.equals(fileName)) {
                        Vurgular vurgular = new Vurgular();
                        vurgular.kitapBoyamaBas = Integer.parseInt(key.substring(ind + 1));
                        String value = (String) kisaretBoyama.get(key);
                        i = value.indexOf('@');
                        vurgular.kitapBoyamaSon = Integer.parseInt(value.substring(0, i));
                        int j = value.indexOf('@', i + 1);
                        vurgular.renkRGB = Integer.parseInt(value.substring(i + 1, j));
                        int k = value.indexOf('@', j + 1);
                        vurgular.altCizgi = Boolean.parseBoolean(value.substring(j + 1, k));

                        // An empty fill field means an older entry: fill is on exactly when there
                        // is no underline.
                        if (value.charAt(k + 1) != '@') {
                            int l = value.indexOf('@', k + 1);
                            vurgular.boyamaVarMi = Boolean.parseBoolean(value.substring(k + 1, l));
                            // A highlight with neither underline nor fill would not show, so fill
                            // is forced on.
                            if (!vurgular.altCizgi && !vurgular.boyamaVarMi)
                                vurgular.boyamaVarMi = true;
                        } else
                            vurgular.boyamaVarMi = !vurgular.altCizgi;

                        kitapVurgularList.vurguEkle(vurgular);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // saves a bookmark named after the book at the line chosen in the bookmarks dialog
        String yeniIsaretKaydet() {
            return kitapIsaretiniDegistir2(kName + "@", lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx, isaretGrups[0], "");
        }

        /**
         * Returns "name@date" of the first bookmark whose index lies in [pos21, pos3], or "" when
         * none does.
         */
        String isaretIsminiAl(int pos21, int pos3) {
            for (int a = 0; a < f_tafsilatType.size(); a++)
                if (f_tafsilatType.get(a).indxNo >= pos21 && f_tafsilatType.get(a).indxNo <= pos3)
                    return f_tafsilatType.get(a).isaretIsmi + "@" + f_tafsilatType.get(a).tarih;
            return "";
        }
        public int screenW;
        public int kaydirmaY;
        int sonOkY;
        QLugatClass qLugatClass;
        List<View> secimPopupSecimIlkGrup;
        List<View> secimPopupSecimArray;
        boolean vurguVar;
        boolean vurguCancelBasildi;
        PopupWindow vurguRenkSecPopupWindow;
        int vurgu1_pIndx,vurgu2_pIndx;
        int vurguX1,vurguX2,vurguSatirNo1,vurguSatirNo2;
        int vurguY1,vurguY2;
        boolean altUstModu=false;
        Context context;
        LugatBas lugatBas = new LugatBas();
        void vurguRenkSecDialog(){
            LayoutInflater inflater = (LayoutInflater) KitapSayfaActivityNew.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.vurgu_sec_dialog, mainLinearContainer, false);
            // create the popup window
            DisplayMetrics metrics = new DisplayMetrics();

            int popup_width = 0;
            KitapSayfaActivityNew.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A color picker that is already showing is closed before it is rebuilt, so only one
            // picker exists at a time.
            if(vurguRenkSecPopupWindow !=null && vurguRenkSecPopupWindow.isShowing()){

                vurguRenkSecPopupWindow.dismiss();
            }

            vurguRenkSecPopupWindow = new PopupWindow(layout);
            vurguRenkSecPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(KitapSayfaActivityNew.this.getApplicationContext(), android.R.color.transparent)));
            vurguRenkSecPopupWindow.setOutsideTouchable(true);
            vurguRenkSecPopupWindow.setFocusable(true);
            // Closing the picker hides the lesson-note add image and brings the slider panel back.
            vurguRenkSecPopupWindow.setOnDismissListener(() -> {
                vurguRenkSecPopupWindow.dismiss();

                if(dersNotClass!=null)
                    dersNotClass.img_ekle_var.setVisibility(View.GONE);
                sliderPanelShowHideActual(true);

            });
            vurguRenkSecPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);

            // The same 480dp width is used here, clamped to screenW so the popup never extends
            // past the view.
            popup_width = (int)(480 * metrics.density);
            if(popup_width>screenW){
                popup_width=screenW;
            }
            vurguRenkSecPopupWindow.setWidth(popup_width);
            vurguRenkSecPopupWindow.setHeight((int) getResources().getDimension(R.dimen.altpanelHeight));


            imbsVurguRenkSec=new ImageButton[]{(ImageButton)layout.findViewById(R.id.imbVurguRenkSec1), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec2),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec3), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec4),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec5), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec6),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec7)};

            int aktivRenkRGB=mOkumaSettings.getInt("vurguRenkRGB4",ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
            boolean altUstModuVar=mOkumaSettings.getBoolean("vurguAltCizgiVar2",false);
            // The color buttons and vurguRenks are matched by index, so vurguRenks needs at least
            // seven entries.
            for(int i=0;i<imbsVurguRenkSec.length;i++){
                imbsVurguRenkSec[i].setOnClickListener(KitapSayfaActivityNew.this);
                GradientDrawable gd=(GradientDrawable)imbsVurguRenkSec[i].getBackground();
                gd.setColor(vurguRenks[i]);
                // the active color gets a check mark
                imbsVurguRenkSec[i].setImageDrawable(vurguRenks[i]==aktivRenkRGB?ContextCompat.getDrawable(context,R.drawable.vector_accept_gri_kucuk):null);
            }

            ImageButton bt_ustAltGecur=layout.findViewById(R.id.imbVurguRenkSecUnderline);
            bt_ustAltGecur.setOnClickListener(KitapSayfaActivityNew.this);
            // The underline toggle shows a dark background only while underline mode is saved as
            // on.
            bt_ustAltGecur.setBackgroundDrawable(altUstModuVar?ContextCompat.getDrawable(SampleView.this.context,R.drawable.vector_koyu):null);

        }

        void popupVurguRenkSecMenuGoster(int locationX, int locationY){
            // The picker is built only on first use. Later calls reuse the same window, even after
            // it has been dismissed.
            if(vurguRenkSecPopupWindow==null){
                vurguRenkSecDialog();
            }
            vurguRenkSecPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, locationX, locationY);
        }
        void secimMenu(int secimKodu){
            vurguAyarla();
            String metin,mehaz;
            metin=kopyaMetniCek(vurgu1_pIndx,vurgu2_pIndx);
            String secilenMetin=metin;
            mehaz=kName+" - "+sayfayiBul(buff,vurgu1_pIndx);
            // The content-index line and the source line are appended after the selected text has
            // been saved in secilenMetin. The widget editor therefore gets only the bare text,
            // with the source passed separately.
            if(copyFihristVar){
                metin+="\n"+fihristAl(vurgu1_pIndx);
            }
            if(copyMehazVar ) {
                // A newline goes in before the source line only when the text does not already end
                // with one, so no blank line appears between them.
                metin += ((sonHarfEnterMi(metin) ? "" : "\n") + mehaz);
            }

            switch (secimKodu){
                case 1://kopyala btn
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", metin);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }

                    secimModuBitti();
                    Toast.makeText(KitapSayfaActivityNew.this,getResources().getString(R.string.kopyalama_activity_2), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    //paylaş
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, metin);
                    sendIntent.setType("text/plain");
                    // shortcutFinishKontrol is cleared before another activity starts, so leaving
                    // this screen for the chooser or the editor does not count as a shortcut exit.
                    shortcutFinishKontrol =false;
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.widget_duzenle_actitivty_5)));
                    secimModuBitti();
                    break;
                case 4:
                    Intent intnt = new Intent(KitapSayfaActivityNew.this, WidgetDuzenleActivity.class);
                    intnt.putExtra("vecize",secilenMetin);
                    intnt.putExtra("mehaz",mehaz);
                    intnt.putExtra("mehazYeri", fileName+"___"+vurgu1_pIndx+"___"+vurgu2_pIndx);
                    shortcutFinishKontrol =false;
                    KitapSayfaActivityNew.this.startActivityForResult(intnt, INPUT_REQUEST);
                    secimModuBitti();
                    break;
                case 8://ders notuna ekle btn
                    dersNotClass.dersNotPopupListeMaddeEkle(kName+"-"+sayfayiBul(buff,vurgu1_pIndx)+" "+fihristAl(vurgu1_pIndx),
                            String.valueOf(vurgu1_pIndx),String.valueOf(vurgu2_pIndx));
                    dersNotClass.dersNotPopupGenisle(true);
                    secimModuBitti();
                    break;
                case 100://vurgu btn
                    int aktivRenkRGB=mOkumaSettings.getInt("vurguRenkRGB4",ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
                    boolean altUstModuVar=mOkumaSettings.getBoolean("vurguAltCizgiVar2",false);
                    boolean vurguBoyamaVar=mOkumaSettings.getBoolean("vurguBoyamaVar",true);
                    SharedPreferences.Editor editor = kitapBoyama.edit();
                    // Each highlight is stored under the key fileName@startIndex, and the value
                    // holds the end index, color, underline flag and fill flag joined by '@'. A
                    // second highlight starting at the same index in the same file overwrites the
                    // first. Readers that split this value depend on the field order.
                    editor.putString(fileName+"@"+vurgu1_pIndx,vurgu2_pIndx+"@"+aktivRenkRGB+"@"+altUstModuVar+"@"+vurguBoyamaVar+"@@@@");
                    editor.apply();
                    // The stored highlights are reloaded before the page is redrawn, so the new
                    // highlight appears immediately.
                    boyamalariCek();
                    samePage(false,true);
                    int[] outLoc=new int[2];
                    // The color picker opens at the on-screen position of the selection popup's
                    // content, so it appears where that menu was. The selection popup must already
                    // exist at this point.
                    secimPopupWindow.getContentView().getLocationOnScreen(outLoc);
                    popupVurguRenkSecMenuGoster(outLoc[0],outLoc[1]);

                    secimModuBitti();
                    break;
                case 10://işaret btn
                    qIsaretlerDialogGoster(lugatBas.lugat_satir_no);
                    secimModuBitti();
                    break;

                case 11: //not ekle btn
                    // The page number for the note comes from the start index of the line tapped
                    // in the dictionary popup, not from the selection bounds.
                    kitapNotlarList.qNotMenuGoster(null,KitapSayfaActivityNew.this, mainLinearContainer,kName+"-"+sayfayiBul(buff,lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx));
                    secimModuBitti();

                    break;
                case 12: //ara btn
                    latAramaType = 2;
                    StringBuilder sonuc=new StringBuilder();
                    boolean normal=secimMetniniCek(sonuc);
                    if(normal){
                        metin=sonuc.toString().trim();
                    }
                    else{
                        // Non-plain selections are converted to the font's encoding and then
                        // reshaped before the search, so the query matches the book's stored
                        // Arabic text.
                        String xx=textFuncs.unicodeToNurFontStr(sonuc.toString().trim());
                        xx=textFuncs.arabiShapedByteDonArapcaArama(new StringBuilder(xx));

                        metin=xx;
                    }
                    int src=0;
                    // The search source is 0 when the selection is plain text. For non-plain text
                    // it is 2 when the file name starts with "os", and 1 otherwise.
                    if(!normal) {
                        if (fileName.startsWith("os"))
                            src = 2;
                        else
                            src = 1;
                    }
                    // In a file whose name starts with "os", the source still falls back to 1 when
                    // the tapped word is marked as Arabic.
                    if(src==2&&lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).latArabOsm== LatArabOsm.arab)
                        src=1;
                    aramaEkraniniAc(metin,false,src,false);
                    secimModuBitti();
                    break;
                case 14: //dynamic btn
                    qLugatClass.dismissPopup();
                    popupSecimMenuGoster(false);
                    break;
                case 16: //vurgu kaldır btn
                    alertVurguKaldirilsinMiDialog();
                    break;
                case 200:case 201: case 202://ders notu kopyala
                    // The lesson-note copy always carries the source line. It is appended here
                    // only when the copy settings have not already added it above.
                    if(!copyMehazVar) {
                        metin += ((sonHarfEnterMi(metin) ? "" : "\n") + mehaz);
                    }
                    ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("", metin);
                    if (mClipboard != null) {
                        mClipboard.setPrimaryClip(clip);
                    }
                    // Codes 200 to 202 become 0 to 2, so the offset selects the lesson-note copy
                    // variant. The click button sends 201 and the long-click sends 202.
                    dersNotuKopyala(metin,secimKodu-200);
                    secimModuBitti();
                    break;
            }

        }
        void isaretle(){
            int rgb=renkBelirle3(false);
            currVurguRengi=new Paint();
            currVurguRengi.setColor(rgb);
            LineWordNo lineWordBas=indxToLineWord(lugatBas.lugatBasPindx);
            LineWordNo lineWordSon=indxToLineWord(lugatBas.lugatSonPindx);

            // The selection bounds come from the dictionary popup's start and end indexes, which
            // are mapped to line and word positions for drawing.
            vurguX1=lineWordBas.wrd.draw_x;
            // The right edge is the start x of the last word plus its trimmed width, so the
            // highlight ends at the last glyph rather than in trailing space.
            vurguX2=lineWordSon.wrd.draw_x+lineWordSon.wrd.wordTrimmedLen;
            vurguY1=lineWordBas.satir.lineUstY;
            vurguY2=lineWordSon.satir.lineUstY;
            vurguSatirNo1=lineWordBas.lineNo;
            vurguSatirNo2=lineWordSon.lineNo;
            vurguVar=true;
            basOkY=lineWordBas.satir.lineUstY;
            sonOkY=lineWordSon.satir.lineUstY;

            // The view is redrawn before the popup is built, so the selection shows while the menu
            // inflates.
            sw_invalidate();
            secimModu=true;
            LayoutInflater inflater = (LayoutInflater) KitapSayfaActivityNew.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(gunduzModu?R.layout.sec_dialog:R.layout.sec_dialog_gece, mainLinearContainer, false);
            // create the popup window
            DisplayMetrics metrics = new DisplayMetrics();

            int popup_width = 0;
            KitapSayfaActivityNew.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // An open selection popup is dismissed before the new window replaces it; otherwise
            // the old window would stay on screen with no reference to close it.
            if(secimPopupWindow !=null && secimPopupWindow.isShowing()){

                secimPopupWindow.dismiss();
            }

            secimPopupWindow = new PopupWindow(layout);
            secimPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(KitapSayfaActivityNew.this.getApplicationContext(), android.R.color.transparent)));
            secimPopupWindow.setOutsideTouchable(true);
            secimPopupWindow.setOnDismissListener(() -> {

                if(dersNotClass!=null)
                    dersNotClass.img_ekle_var.setVisibility(View.GONE);
                // A scroll offset left at dismissal switches the view into altUstModu.
                if(kaydirmaY!=0){
                    altUstModu=true;
                }
                sliderPanelShowHideActual(true);

            });
            secimPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);


            // There are two button groups: the tap-menu group in secimPopupSecimIlkGrup and the
            // range-selection group in secimPopupSecimArray. popupSecimMenuGoster presumably shows
            // one and hides the other. The lesson-note, search and note buttons are in neither
            // list, so they are never toggled.
            secimPopupSecimIlkGrup=new ArrayList<>();
            secimPopupSecimArray=new ArrayList<>();
            Button pppButon=layout.findViewById(R.id.bt_secimCopy);
            pppButon.setOnClickListener((v) -> {
                secimMenu(1);
            });
            pppButon.setOnLongClickListener(v -> {
                shortcutFinishKontrol = false;
                KitapSayfaActivityNew.this.startActivityForResult(new Intent(KitapSayfaActivityNew.this, KopyalamaAyarlarActivity.class), INPUT_REQUEST);
                return true;
            });
            secimPopupSecimArray.add(pppButon);


            bt_dersNotEkle=layout.findViewById(R.id.bt_secimEkle);
            bt_dersNotEkle.setOnClickListener((v) -> {
                secimMenu(8);
            });

            Button secimPaylasDugmesi=layout.findViewById(R.id.bt_secimPaylas);
            secimPaylasDugmesi.setOnClickListener((v) -> {
                secimMenu(3);
            });
            secimPopupSecimArray.add(secimPaylasDugmesi);

            pppButon=layout.findViewById(R.id.bt_secimWidget);
            pppButon.setOnClickListener((v) -> {
                secimMenu(4);
            });
            secimPopupSecimArray.add(pppButon);


            // A divider view is part of the range group, so it hides and shows together with those
            // buttons.
            secimPopupSecimArray.add(layout.findViewById(R.id.view_secimGrup));


            bt_secimAramaYap=layout.findViewById(R.id.buttonQLugatArama);
            bt_secimAramaYap.setOnClickListener((v) -> {
                secimMenu(12);
            });

            pppButon=layout.findViewById(R.id.buttonQLugatNewIsaret);
            pppButon.setOnClickListener((v) -> {
                secimMenu(10);
            });
            secimPopupSecimIlkGrup.add(pppButon);


            pppButon=layout.findViewById(R.id.buttonQLugatNotEkle);
            pppButon.setOnClickListener((v) -> {
                secimMenu(11);
            });

            pppButon=layout.findViewById(R.id.buttonQLugatSecim);
            pppButon.setOnClickListener((v) -> {
                secimMenu(14);
            });
            secimPopupSecimIlkGrup.add(pppButon);


            bt_secimPopupVurguKaldir=layout.findViewById(R.id.buttonQLugatVurguKaldir);
            bt_secimPopupVurguKaldir.setOnClickListener((v) -> {
                secimMenu(16);
            });
            secimPopupSecimIlkGrup.add(bt_secimPopupVurguKaldir);

            bt_secimVurgula=layout.findViewById(R.id.bt_secimVurgu);
            bt_secimVurgula.setOnClickListener((v) -> {
                secimMenu(100);
            });
            secimPopupSecimArray.add(bt_secimVurgula);

            Button btn_dersCopyAc=layout.findViewById(R.id.bt_dersCopyAc);
            btn_dersCopyAc.setOnClickListener((v) -> {
                secimMenu(201);
            });
            btn_dersCopyAc.setOnLongClickListener(view -> {
                secimMenu(202);
                return true;
            });
            secimPopupSecimArray.add(btn_dersCopyAc);
            // set width manually
            popup_width = (int)(480 * metrics.density);
            if(popup_width>screenW){
                popup_width=screenW;
            }
            secimPopupWindow.setWidth(popup_width);
            secimPopupWindow.setHeight((int) getResources().getDimension(R.dimen.altpanelHeight));

            // The bottom slider panel is hidden while the popup is shown. The dismiss listener
            // shows it again.
            sliderPanelShowHideActual(false);
            popupSecimMenuGoster(true);

        }



        /**
         * Sets every view in the list to VISIBLE or GONE. With GONE the hidden views take no
         * space, so the remaining buttons close up. An empty list does nothing.
         */
        void secimPopupGosterGizleInner(List<View> dizi,boolean goster){
            for (View view :  dizi)
            {
                if(goster)view.setVisibility(View.VISIBLE);
                else view.setVisibility(View.GONE);
            }
        }
		int screenH;
		Typeface times;
		Typeface timesBold;
		Typeface timesItalic;
		Typeface timesBoldItalic;
		final Runnable rn;
		int swNo;
		boolean kaydirmaSuruyor;

		SampleView(Context context, int swNo) {
			super(context);
			this.context = context;
			this.swNo = swNo;
			qLugatClass = new QLugatClass(this);
			float yogunluk = context.getResources().getDisplayMetrics().density;
			GOLGE_WIDTH = 20 * yogunluk;
			KAYDIR_W = 2 * yogunluk;
			// other books' history entries older than 30 days are pruned
			DELTA_T = 30L * 24 * 60 * 60 * 1000;
			myEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			myFgPath = new Path();
			topMostPath = new Path();
			// auto-scroll step: type 0 moves the lines up, type 1 uncovers the next page
			rn = new Runnable() {
				@Override
				public void run() {
					if (!kaydirmaSuruyor) return;
					if (kaydirmaTuru == 0) kaydirma_yap2(kaydirmaPixel);
					else kaydirma_yap3(kaydirmaPixel);
					handler.postDelayed(this, kaydirmaZaman);
				}
			};
			// slide step: the old page (bm) slides off, or back and is restored if the drag was reversed
			rn3 = new Runnable() {
				@Override
				public void run() {
					boolean tamamla = sagdanSolaMove == sagdanSolaIlk;
					int fark = (!tamamla ? 0 : sagdanSolaIlk ? -screenW : screenW) - (now_x - now_x_lugat);
					touchLock = sayfaSonHareket = true;
					if (Math.abs(fark) > mCurlSpeedSlip) {
						now_x += fark > 0 ? mCurlSpeedSlip : -mCurlSpeedSlip;
						sw_invalidate();
						handler3.postDelayed(this, 15);
						return;
					}
					touchLock = sayfaSonHareket = elleSayfaKaydirildi = false;
					if (!tamamla) doldur_yazi(animasyonFirstSayfaBasIndx, false, false, false);
					sw_invalidate();
				}
			};
			// curl step: the curl point moves off the pinned corner until the fold leaves the page, or back
			rn4 = new Runnable() {
				@Override
				public void run() {
					boolean tamamla = curlingSoldanSagaNow == curlingSoldanSagaInit;
					int yon = (curlIstikamet == 0 || curlIstikamet == 2) ? -1 : 1;
					int adim = tamamla ? mCurlSpeedCurl : -mCurlSpeedCurl;
					int ilerleme = (now_x + yon * delta_x - (yon < 0 ? screenW : 0)) * yon + adim;
					touchLock = sayfaSonHareket = isCurlingAnim = true;
					if (tamamla ? ilerleme < 2 * (screenW - minW) : ilerleme > 0) {
						now_x += yon * adim;
						sw_invalidate_curling();
						handler3.postDelayed(this, 15);
						return;
					}
					touchLock = sayfaSonHareket = isCurlingAnim = isCurling = false;
					if (!tamamla) doldur_yazi(animasyonFirstSayfaBasIndx, false, false, false);
					sw_invalidate();
				}
			};
		}



		void secimPopupGosterGizle (int menuNo) {
			if (menuNo==1) {
				secimPopupGosterGizleInner (secimPopupSecimIlkGrup, true);
				secimPopupGosterGizleInner (secimPopupSecimArray, false);
			}
			else if (menuNo==2) {
				secimPopupGosterGizleInner (secimPopupSecimIlkGrup, false);
				secimPopupGosterGizleInner (secimPopupSecimArray, true);
			}
			if (dersNotClass!=null) {
				bt_dersNotEkle.setVisibility(View.VISIBLE);
				dersNotClass.img_ekle_var.setVisibility(View.VISIBLE);
				dersNotClass.imbOncekiMehaz.setVisibility(View.GONE);
				dersNotClass.imbSonrakiMehaz.setVisibility(View.GONE);
				int height=(int)(60*metricsDensity);
				// With notes active, the note popup shrinks to a 60 dp square centered vertically
				// at x = deviceWidht.
				dersNotClass.dersNotPopup.update(deviceWidht,(deviceHeight-height)/2,height, height);
			} else bt_dersNotEkle.setVisibility(View.GONE);
		}

		void popupSecimMenuGoster (boolean popupMenuGoster) {

			secimPopupGosterGizle(popupMenuGoster? 1 : 2);

			int vurguRenk = mOkumaSettings.getInt("vurguRenkRGB4", 1);

			Bitmap metinMark = BitmapFactory.decodeResource(getResources(), gunduzModu ? R.drawable.highlight_metin_r : R.drawable.highlight_metin_r_beyaz).copy(Bitmap.Config.ARGB_8888, true);
			int[] allpixels = new int[metinMark.getHeight() * metinMark.getWidth()];
			// The decoded bitmap is copied as mutable ARGB_8888 because setPixels below needs a
			// mutable bitmap.
			metinMark.getPixels(allpixels, 0, metinMark.getWidth(), 0, 0, metinMark.getWidth(), metinMark.getHeight());


			// A stored value of 1 means no color has been chosen, so a computed default is used
			// instead.
			if (vurguRenk == 1){
				vurguRenk = renkBelirle3(false);
			}

			// kırmızı pikseller vurgu rengine boyanır
			for (int i=0;i<metinMark.getHeight() * metinMark.getWidth();i++) {
				int pix=allpixels[i];
				// Only the RGB part is compared, so pure red pixels are repainted at any alpha.
				// The replacement takes vurguRenk as a whole, including its own alpha.
				if ((pix & 0xFFFFFF)==0xFF0000) allpixels[i]=vurguRenk;
			}

			metinMark.setPixels(allpixels, 0, metinMark.getWidth(), 0, 0, metinMark.getWidth(), metinMark.getHeight());

			BitmapDrawable highlightDrawable = new BitmapDrawable(getResources(), metinMark);
			bt_secimVurgula.setCompoundDrawablesWithIntrinsicBounds(null, highlightDrawable, null,null);



			int[] secUstAsamaVurgulariNo = basiliYerdekiVurguNo();


			// The remove-highlight button shows when several highlights are under the press, or
			// when the single one is not a meal highlight. The index [0] is read only after the
			// null check.
			if (secUstAsamaVurgulariNo!=null && (secUstAsamaVurgulariNo.length>1 || !lines2.sayfaVurgulari.get(secUstAsamaVurgulariNo[0]).mealMi)) bt_secimPopupVurguKaldir.setVisibility(View.VISIBLE);
			else bt_secimPopupVurguKaldir.setVisibility(View.GONE);

			Drawable drSearch = ContextCompat.getDrawable(getApplicationContext(), gunduzModu ? R.drawable.vector_search : R.drawable.vector_searh_beyaz);

			bt_secimAramaYap.setCompoundDrawablesWithIntrinsicBounds(null, drSearch, null,null);
			bt_secimAramaYap.setText(R.string.dialog_qlugat_ara);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);


			// The icons are set first, so they are updated even when the popup window has not been
			// created.
			if (secimPopupWindow==null) return;

			int pc[] = new int[2];
			getLocationOnScreen(pc);
			int ssW = screenW;
			int ssH = screenH;


			int popupH = (int) getResources().getDimension(R.dimen.altpanelHeight);
			if (popupMenuGoster) {
				secimPopupWindow.setWidth(ssW);
				secimPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, ssH + pc[1] - popupH);
			}

			else {
				int popupW = (int) (480 * metrics.density);
				if (popupW>ssW) popupW = ssW;
				int popupY;

				Log.d("aqw", "isaret:" + isaretNo + "  eskiIsaret:" + isaretNoEski + "  vurguSatirNo1:" + vurguSatirNo1 + "  vurguSatirNo2:" + vurguSatirNo2);

				// isaretNoEski of 1 or less anchors the popup at the start of the selection.
				// Larger values anchor it at the end.
				if (isaretNoEski<=1) {
					popupY = lines2.getMadde(vurguSatirNo1).lineUstY + kaydirmaY;
					// The popup goes 1.5 popup heights above the first selected line if it still
					// fits on screen. Otherwise it goes under the start marker, or under the end
					// marker when that would overlap it.
					if (popupY+pc[1] >= popupH * 3 / 2) {
						popupY = popupY - popupH * 3 / 2;
					} else {
						// son ok işaretiyle çakışma kontrolü
						int tmpY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
						if ((tmpY <= sonOkY && tmpY + popupH >= sonOkY) || (tmpY >= sonOkY && tmpY <= sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight())) {
							popupY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
						} else
							popupY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
					}
				} else {
					popupY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
					// When the popup would run off the bottom under the end marker, it moves above
					// the last selected line. If that hits the start marker, it moves above the
					// first line instead.
					if (popupY + popupH > this.screenH) {
						popupY = lines2.getMadde(vurguSatirNo2).lineUstY + kaydirmaY - popupH * 3 / 2;
						// baş ok işaretiyle çakışma kontrolü
						if ((popupY <= basOkY && popupY + popupH >= basOkY) || (popupY >= basOkY && popupY <= basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight())) {
							popupY = lines2.getMadde(vurguSatirNo1).lineUstY + kaydirmaY - popupH * 3 / 2;
						}
					}
				}
				secimPopupWindow.setWidth(popupW);
				// The popup is centered horizontally. Its width is capped at 480 dp and at the
				// view width.
				secimPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (ssW - popupW) / 2, popupY + pc[1]);
			}
		}

		void kaydirmaDialog (boolean duruldu) {
			// Returns early so a second tap does not stack another popup over a visible one.
			if (kaydirmaPopupWindow!=null && kaydirmaPopupWindow.isShowing()) return;
			// The slider panel is hidden while the scroll panel is open. The dismiss listener
			// shows it again.
			sliderPanelShowHideActual(false);

			int popupW = Math.min(mainLinearContainer.getWidth(), mainLinearContainer.getHeight());

			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View layout2 = inflater.inflate(gunduzModu ? R.layout.kaydirma_dialog : R.layout.kaydirma_dialog_gece, mainLinearContainer,
					false);

			kaydirmaPopupWindow = new PopupWindow(layout2, popupW, (int) (getResources().getDimension(R.dimen.altpanelKAydirmaHeight)));

	    	kaydirmaPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			kaydirmaPopupWindow.setOnDismissListener(() -> {
					sliderPanelShowHideActual(true);
			});

			ImageButton but2 = layout2
					.findViewById(R.id.imageButtonKaydirmaIptal);
			but2.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaDurBasla = layout2
					.findViewById(R.id.imageButtonKaydirmaDevamDur);
			kaydirmaDurBasla.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaGizle = layout2.findViewById(R.id.imageButtonGizle);
			kaydirmaGizle.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaCurrHizText = layout2.findViewById(R.id.textViewKaydirmaPanelHiz);
			kaydirmaHizAyar = layout2.findViewById(R.id.seekBarKaydirmaHiz);
			kaydirmaHizAyar.setMax(100);

			kaydirmaHizAyar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Progress 0..100 maps to seekBarVal 1..201 (odd only). Below 100 the pixel
					// step drops by one every 20 units and the delay cycles 10..29 ms, e.g.
					// progress 30 gives 61, so 6-3=3 px every 61%20+10=11 ms. From 100 up the step
					// is 1 px and the delay grows, e.g. progress 60 gives 121, so 1 px every 31
					// ms.
					int seekBarVal = 2 * (int) (seekBar.getProgress() * 1) + 1;
					if (seekBarVal >= 100) {
						kaydirmaPixel = 1;
						kaydirmaZaman = seekBarVal - 100 + 10;
					} else {
						kaydirmaPixel = 6 - seekBarVal / 20;
						kaydirmaZaman = seekBarVal % 20 + 10;
					}
					// The shown number runs opposite to progress, so 100 means the fastest
					// setting.
					kaydirmaCurrHizText.setText(String.format(locale, "%d", 100 - progress));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// The auto-dismiss is cancelled while the user drags, so the panel stays open.
					handler.removeCallbacks(rn_kaydirPopupDismiss);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The auto-dismiss is re-armed for 10 s only while scrolling is running.
					if (kaydirmaSuruyor)
						handler.postDelayed(rn_kaydirPopupDismiss, 1000 * 10);
				}
			});

			// Inverts the seek-bar mapping to restore the saved speed, e.g. 3 px and 11 ms give
			// 20*3+11-10=61, halved to progress 30. Integer division loses the odd +1, so round
			// trips stay on the same progress.
			int prog=kaydirmaPixel>1 ? 20*(6-kaydirmaPixel)+kaydirmaZaman-10 : kaydirmaZaman+90;
			prog=(int) (prog/2.0f);
			kaydirmaHizAyar.setProgress(prog);
			int landsOffset=0;
			// In landscape the second view sits to the right of the first, so the popup is shifted
			// by one view width.
			if (getResources().getBoolean(R.bool.lands) && swNo==2) landsOffset=screenW;
	    	// Anchored to the bottom when this is the only or the second view. Otherwise it is
	    	// placed 48 dp below this view's height.
	    	if (noOfOpenedWindow == 1 || (noOfOpenedWindow == 2 && sw.swNo == 2))
				kaydirmaPopupWindow.showAtLocation(this,
						Gravity.BOTTOM, landsOffset+(screenW - popupW)/2, 0);
			else
				kaydirmaPopupWindow.showAtLocation(this,
						Gravity.NO_GRAVITY, landsOffset+(screenW - popupW)/2, (int) (screenH
								+ metricsDensity*48));

			// When scrolling is paused, the scroll runnable is removed and the play icon is shown.
			// The hide button is made invisible, not gone, so the layout keeps its size.
			if (duruldu) {
				kaydirmaSuruyor = false;
				handler.removeCallbacks(rn);

				kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
				kaydirmaGizle.setVisibility(View.INVISIBLE);
				if (kaydirmaTuru == 1)
					samePage(false);
			} else {
				kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
				kaydirmaGizle.setVisibility(View.VISIBLE);
			}
		}



		/**
		 * Maps a style (0 normal, 1 bold, 2 italic, 3 bold italic, 4 bold) and a text form (0
		 * Latin, 1 Arabic, 2 Ottoman) to a typeface. Arabic and Ottoman have no italic, so italic
		 * falls back to the regular or bold face. Unknown values fall back to the regular face of
		 * the form, and finally to times.
		 */
		Typeface styleAyarla (int stil, int textForm) {
			switch (stil) {
			case 0:
				switch (textForm) {
				case 0:
					return times;
				case 1:
					return arapca;
				case 2:
					return osmanFont;
				}
				break;
			case 1:
				switch (textForm) {
				case 0:
					return timesBold;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			case 2:
				switch (textForm) {
				case 0:
					return timesItalic;
				case 1:
					return arapca;
				case 2:
					return osmanFont;
				}
				break;
			case 3:
				switch (textForm) {
				case 0:
					return timesBoldItalic;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			case 4:
				switch (textForm) {
				case 0:
					return timesBold;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			}
			switch (textForm) {
			case 0:
				return times;
			case 1:
				return arapca;
			case 2:
				return osmanFont;
			}
			return times;
		}

		/**
		 * Styles 0 and 2 use the regular vowel-mark font. Every other style uses bold.
		 */
		Typeface harekeTypeBul (int stil) {
			return (stil==0 || stil==2) ? arapcaHareke : arapcaBoldHareke;
		}

		Typeface harekeTypeBulArab (int stil) {
			// Latin-theme files always use the regular vowel-mark font, whatever the style.
			if (OkumaBaseActivity.temaGrupNoAl(fileName)==TemaGrup.LATIN_TEMA) return arapcaHareke;
			else return (stil==0 || stil==2) ? arapcaHareke : arapcaBoldHareke;
		}
        Paint sayfaArasiPaint;
        public PaintClass[] latinPaints = new PaintClass[10];
        public PaintClass[] arabPaints = new PaintClass[7];
        public PaintClass[] osmPaints = new PaintClass[7];
        PaintClass[] harekePaintOsm = new PaintClass[7];

        /**
         * Builds all typefaces first, then the Paints that use them, then attaches the width
         * arrays. Keep this order, because each PaintClass takes a typeface that must already be
         * assigned. fontNo, arabiFontNo, osmanlicaFontNo2, the sizes, styles, colours and fileName
         * must all be set before this runs.
         */
        void font_init() {
            AssetManager am = context.getAssets();
            // Only values 0 to 8 are handled. Any other fontNo leaves the four Latin typefaces as
            // they were, which is null on the first call.
            switch (fontNo) {
                case 0:
                    times = Typeface.createFromAsset(am, "fonts/TIMES.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/TIMESI.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/TIMESBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/TIMESBI.TTF");
                    break;
                case 1:
                    times = Typeface.SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 2:
                    times = Typeface.createFromAsset(am, "fonts/ARIAL.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/ARIALI.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/ARIALBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/ARIALBI.TTF");
                    break;
                case 3:
                    times = Typeface.createFromAsset(am, "fonts/verdana.ttf");
                    timesItalic = Typeface.createFromAsset(am, "fonts/verdanai.ttf");
                    timesBold = Typeface.createFromAsset(am, "fonts/verdanab.ttf");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/verdanaz.ttf");
                    break;
                case 4:
                    times = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    break;
                case 5:
                    times = Typeface.createFromAsset(am, "fonts/souvenir2.ttf");
                    timesItalic = Typeface.createFromAsset(am, "fonts/souveniri2.ttf");
                    timesBold = Typeface.createFromAsset(am, "fonts/souvenirbd2.ttf");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/souvenirbi2.ttf");
                    break;
                case 6:
                    times = Typeface.SANS_SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 7:
                    // Here bold and bold italic come from the condensed family while normal and
                    // italic come from the light family.
                    times = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                case 8:
                    times = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
            }
            latinLivaNur = Typeface.createFromAsset(am, "fonts/livanur.ttf");

//            Arabik fontlar
            switch (arabiFontNo) {
                case 0:
                    arapca = Typeface.createFromAsset(am, "fonts/nurAndroidHareke.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/nurAndroidHarekeBos.ttf");
                    // In the Latin theme a normal or italic Arabic style never needs a bold face,
                    // so the bold fields point to the regular typefaces and no extra asset is
                    // loaded.
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            arapcaBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/nurAndroidBHarekeBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/nurAndroidBHarekeBos.ttf");
                    }
                    break;
                case 1:
                    arapca = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroid.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBos.ttf");
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                    }
                    break;
                case 2:
                    arapca = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHareke.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHarekeBos.ttf");
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            // In this case the bold faces come from the uthmanTaha bold files, not
                            // from a hamdullah file.
                            arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                    }
                    break;
            }
//            Osmanlıca fontlar
            if (OkumaBaseActivity.kitapArabiFormatta(fileName)) {
                switch (osmanlicaFontNo2) {
                    case 0:
                        osmanFont = Typeface.createFromAsset(am, "fonts/nurAndroidHareke.ttf");
                        osmanBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        break;
                    case 1:
                        osmanFont = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroid.ttf");
                        osmanBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        break;
                    case 2:
                        osmanFont = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHareke.ttf");
                        // In this case the bold face comes from the nur bold file.
                        osmanBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        break;
                }
            }
            //ostefekkurname kitaplarında Osmanlıca font no sıfırlanır
            if (fileName.startsWith("ostefekkurname")) {
                osmanlicaFontNo2 = 0;
            }
            sayfaArasiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sayfaArasiPaint.setTypeface(styleAyarla(latinStyle, 0));
            sayfaArasiPaint.setColor(latinRGB);
            // An alpha of 100 out of 255 draws the page-separator text faded in the Latin colour.
            sayfaArasiPaint.setAlpha(100);
            //latinPaints[0] >>latin metni normal
            latinPaints[0] = new PaintClass(0, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[1] >>latin metni hasiye
            latinPaints[1] = new PaintClass(1, styleAyarla(hasiyeStyle, 0), latinSize, hasiyeRGB);
            //latinPaints[2] >>latin metni başlık
            latinPaints[2] = new PaintClass(2, (latinStyle <= 1) ? timesBold : timesBoldItalic, latinSize * 1.2F, latinRGB);
            //latinPaints[3] >>latin metni Türkçe algılama latin
            latinPaints[3] = new PaintClass(3, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[4] >>latin metni arka plan vb. latin
            latinPaints[4] = new PaintClass(4, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[5] >>latin bold font küçük harfler
            latinPaints[5] = new PaintClass(5, (kitaptaBoldVar) ? (latinStyle <= 1) ? timesBold : timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[8] >>latin italik font tümünü
            latinPaints[8] = new PaintClass(5, (kitaptaBoldVar) ? timesItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[9] >>latin bold italik font tümünü
            latinPaints[9] = new PaintClass(5, (kitaptaBoldVar) ? timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[6] >>latin ortak metni
            latinPaints[6] = new PaintClass(6, (fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? styleAyarla(latinStyle, 0) : timesBold,
                    latinSize * ((fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? 1.5F : 1.0F), latinRGB);
            //latinPaints[7] >>livanur fontu, 2.5 kat boyutta
            latinPaints[7] = new PaintClass(7, latinLivaNur, latinSize * 2.5f, latinRGB);


//            Latin yazı fontArray leri
            //sadece latin okuma için fontarray oluşturmak yeterli
            if (OkumaBaseActivity.temaGrupNoAl(fileName) != TemaGrup.OSM_ARB_TEMA) {
                // Slots 0, 3 and 4 share one array reference, so a write through one is seen by
                // all three.
                latinFont0 = latinFont3 = latinFont4 = initFontArray(latinStyle);    //latin metni
                latinFont1 = initFontArray(hasiyeStyle);    //latin metni hasiye
                //başlık için bold font
                latinFont2 = initFontArray((latinStyle <= 1) ? Typeface.BOLD : Typeface.BOLD_ITALIC);

                latinFont5 = initFontArray((latinStyle <= 1) ? Typeface.BOLD : Typeface.BOLD_ITALIC);//harekeli latin bold font küçük harfler
                // Uses the same prefix test as latinPaints[6], so the widths match the typeface
                // chosen there.
                latinFont6 = initFontArray((fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? latinStyle : Typeface.BOLD);//ortak metni
                latinFont7 = initFontArray(Typeface.ITALIC);
                latinFont8 = initFontArray(Typeface.BOLD_ITALIC);
            } else {
                latinFont0 =latinFont1 = latinFont2 =latinFont3 = latinFont4 =latinFont5 = latinFont6 =latinFont7 = latinFont8 = null ;
            }

            //fontKapısı atandı
            latinPaints[0].fontArray = latinFont0;
            latinPaints[1].fontArray = latinFont1;
            latinPaints[2].fontArray = latinFont2;
            latinPaints[3].fontArray = latinFont3;
            latinPaints[4].fontArray = latinFont4;
            latinPaints[5].fontArray = latinFont5;
            latinPaints[6].fontArray = latinFont6;
            latinPaints[7].fontArray = null;
            latinPaints[8].fontArray = latinFont7;
            latinPaints[9].fontArray = latinFont8;

//            arabPaint
            //arabPaints[0] >>arap metni normal
            arabPaints[0] = new PaintClass(10, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[1] >>arap metni hasiye
            arabPaints[1] = new PaintClass(11, styleAyarla(hasiyeStyle, 1), arabSize, hasiyeRGB);
            //arabPaints[2] >>arap metni türkçe-latin algılama
            arabPaints[2] = new PaintClass(12, arapcaBold, arabSize, arabRGB);
            //arabPaints[3] >>arap metni bkg gibi-noktalı ve haritalardaki
            arabPaints[3] = new PaintClass(13, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[4] >>arap metni latin algılama gibi bkg arap farklı boyutlarda arap
            arabPaints[4] = new PaintClass(14, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[5] >>kalın arap
            arabPaints[5] = new PaintClass(15, arapcaBold, arabSize, arabRGB);
            //arabPaints[6] >>başlık kalın arap
            arabPaints[6] = new PaintClass(16, arapcaBold, arabSize, arabRGB);

            //harekePaintOsm[0] > latin boyutunda hareke
            harekePaintOsm[0] = new PaintClass(20, harekeTypeBul(latinStyle), latinSize, latinRGB);
            harekePaintOsm[1] = new PaintClass(21, harekeTypeBul(hasiyeStyle), osmSize, hasiyeRGB);
            harekePaintOsm[2] = new PaintClass(22, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[3] = new PaintClass(23, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[4] = new PaintClass(24, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[5] = new PaintClass(25, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[6] = new PaintClass(26, harekeTypeBul(latinStyle), osmSize, latinRGB);
            //harekePaintArNormal > harekeli arap metni
            harekePaintArNormal = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, harekeRGB);
            //harekePaintArHasiye > arap metni hasiye harekesi
            harekePaintArHasiye = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, hasiyeRGB);
            //esmaPaint  > arap fontu, latin rengiyle
            esmaPaint = new PaintClass(40, styleAyarla(arabStyle, 1), arabSize, latinRGB);

            //osmPaints[0] > osmanlıca metni normal
            osmPaints[0] = new PaintClass(50, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[1] = new PaintClass(51, styleAyarla(hasiyeStyle, 2), osmSize, hasiyeRGB);
            osmPaints[2] = new PaintClass(52, osmanBold, osmSize, latinRGB);
            osmPaints[3] = new PaintClass(53, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[4] = new PaintClass(54, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[5] = new PaintClass(55, osmanBold, osmSize, latinRGB);
            osmPaints[6] = new PaintClass(56, osmanBold, osmSize, latinRGB);

            //            Arapça-Farsça-Osmanlıca yazı fontArray leri
            arabArray0 = arabArray3 = arabArray4 = initFontArrayArab(arabStyle);    //arap metni normali
            if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                arabArray1 = initFontArrayArab(hasiyeStyle);    //arap metni hasiye
                arabArray2 = arabArray5 = arabArray6 = initFontArrayArab(Typeface.BOLD);
            } else {
                // On this path arabArray1 and arabArray2 are not assigned, so they keep what an
                // earlier call left, which is null on the first call. The bold slots 5 and 6 reuse
                // the normal widths.
                arabArray5 = arabArray6 = arabArray0;
            }

            arabPaints[0].fontArray = arabArray0;
            arabPaints[1].fontArray = arabArray1;
            arabPaints[2].fontArray = arabArray2;
            arabPaints[3].fontArray = arabArray3;
            arabPaints[4].fontArray = arabArray4;
            arabPaints[5].fontArray = arabArray5;
            arabPaints[6].fontArray = arabArray6;

            // The hareke paints measure with the Arabic arrays slot for slot, not with the
            // Osmanlıca arrays.
            harekePaintOsm[0].fontArray = arabArray0;
            harekePaintOsm[1].fontArray = arabArray1;
            harekePaintOsm[2].fontArray = arabArray2;
            harekePaintOsm[3].fontArray = arabArray3;
            harekePaintOsm[4].fontArray = arabArray4;
            harekePaintOsm[5].fontArray = arabArray5;
            harekePaintOsm[6].fontArray = arabArray6;

            harekePaintArNormal.fontArray = arabArray0;
            // The hasiye hareke uses the normal Arabic widths, not arabArray1.
            harekePaintArHasiye.fontArray = arabArray0;
            esmaPaint.fontArray = arabArray0;

//            osmanlıca Paint Fontlar
            if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                osmArray0 = initOsmFontArray(osmArFarsStyle);    //osmanlıca metni
                osmArray1 = initOsmFontArray(hasiyeStyle);    //osmanlıca metni hasiye
                osmArray2 = initOsmFontArray(Typeface.BOLD);
                // osmArray5 shares osmArray2, but osmArray6 is a separate getArray call.
                osmArray3 = osmArray4 = osmArray0;
                osmArray5 = osmArray2;//Türkçe hareke bold
                osmArray6 = initOsmFontArray(Typeface.BOLD);//BaşlıkFont
            }
            osmPaints[0].fontArray = osmArray0;
            osmPaints[1].fontArray = osmArray1;
            osmPaints[2].fontArray = osmArray2;
            osmPaints[3].fontArray = osmArray3;
            osmPaints[4].fontArray = osmArray4;
            osmPaints[5].fontArray = osmArray5;
            osmPaints[6].fontArray = osmArray6;

//            boyamaSolidPaint, seçilen yeri boyamak için
            boyamaSolidPaint = new Paint();
            boyamaSolidPaint.setColor(renkBelirle3(false));
            boyamaSeffafPaint = new Paint();
            boyamaSeffafPaint.setColor(Color.YELLOW);
            // An alpha of 50 out of 255 gives a translucent yellow highlight.
            boyamaSeffafPaint.setAlpha(50);

            // Runs last, after every paint and width array is in place.
            prevLinesTypeListeOlustur();
        }

        /**
         * Returns the cached Latin width set. It is replaced only when the font number or
         * latinSize changes, so repeated calls with the same values return the same arrays. The
         * argument is a font number, not a style.
         */
        BaseFontArray initBaseArray(int idx) {
            if (latinBaseFont == null ||
                    latinBaseFont.fontNo != idx || latinBaseFont.fontSize != latinSize) {
                // A new set starts with four zero-filled arrays of 1212 entries each.
                latinBaseFont = new BaseFontArray(idx, latinSize);
                latinBaseFont.fontNormal = initFontArraySifirla();
                latinBaseFont.fontBold = initFontArraySifirla();
                latinBaseFont.fontItalic = initFontArraySifirla();
                latinBaseFont.fontBoldItalic = initFontArraySifirla();
            }
            return latinBaseFont;
        }

        float[] initFontArraySifirla() {
            float[] fontArray = new float[1212];
            for (int i = 0; i < fontArray.length; i++) {
                fontArray[i] = 0;
            }
            return fontArray;
        }

        /**
         * idx here is a Typeface style. The font number always comes from fontNo.
         */
        float[] initFontArray(int idx) {
            return initBaseArray(fontNo).getArray(idx);
        }

        /**
         * The Arabic width cache is keyed only on arabSize. Changing arabiFontNo at the same size
         * keeps the existing arrays.
         */
        BaseFontArray initArabBaseArray() {
            if (arabBaseFont == null ||
                    arabBaseFont.fontSize != arabSize) {
                arabBaseFont = new BaseFontArray(arabSize);
                arabBaseFont.fontNormal = initFontArrayArabSifirla();
                arabBaseFont.fontBold = initFontArrayArabSifirla();
                // Italic and bold italic are aliases of the normal and bold arrays, so Arabic text
                // has only two distinct width tables.
                arabBaseFont.fontItalic = arabBaseFont.fontNormal;
                arabBaseFont.fontBoldItalic = arabBaseFont.fontBold;
            }
            return arabBaseFont;
        }

        float[] initFontArrayArabSifirla() {
            // Each Arabic width table holds 510 entries, all starting at zero.
            float[] fontArray = new float[510];
            for (int i = 0; i < fontArray.length; i++) {
                fontArray[i] = 0;
            }
            return fontArray;
        }

        float[] initFontArrayArab(int idx) {
            return initArabBaseArray().getArray(idx);
        }

        int pIndxInner[] = new int[1];
		int upDownIstikamet = 0;

		/**
		 * The cached font array is rebuilt only when the font number or osmSize changes. The
		 * italic arrays share the normal and bold arrays instead of holding copies.
		 */
		BaseFontArray initOsmBaseArray(int osmanlicaFontNo2) {
			if (osmBaseFont == null
					|| osmBaseFont.fontNo != osmanlicaFontNo2
					|| osmBaseFont.fontSize != osmSize) {
				osmBaseFont = new BaseFontArray(osmanlicaFontNo2, osmSize);
				osmBaseFont.fontNormal = initOsmFontArraySifirla();
				osmBaseFont.fontBold = initOsmFontArraySifirla();
				osmBaseFont.fontItalic = osmBaseFont.fontNormal;
				osmBaseFont.fontBoldItalic = osmBaseFont.fontBold;
			}
			return osmBaseFont;
		}

		/**
		 * Returns a zero-filled table of 2930 widths. Java already zero-fills new arrays, so the
		 * loop only restates that.
		 */
		float[] initOsmFontArraySifirla() {
			float[] fArray = new float[2930];
			for (int i2 = 0; i2 < 2930; i2++)
				fArray[i2] = 0;
			return fArray;
		}

		float[] initOsmFontArray(int style) {
			return initOsmBaseArray(osmanlicaFontNo2).getArray(style);
		}

		void linesTypeListeOlustur() {
			lines2 = new LinesTypeListe(this);
		}

		void prevLinesTypeListeOlustur() {
			prevLines = new LinesTypeListe(this);
		}

		/**
		 * The file name, book name and page index are read from the "OkumaPrefs" preferences
		 * before the file is loaded and the page is filled from p_indx.
		 */
		void linesDoldur() {
			mOkumaSettings = getSharedPreferences("OkumaPrefs", 0);

			fileName = mOkumaSettings.getString("Filename", "");
			kName = mOkumaSettings.getString("kName", "");

			pIndxInner[0] = mOkumaSettings.getInt("p_indx", 0);

			KitapSayfaActivityNew.this.settingsleriAl2();
			f_connection_ac();

			doldur_yazi(pIndxInner[0], false, false,false);
		}

		/**
		 * buff is cleared first. If loading fails it stays null, and fileSize keeps its previous
		 * value.
		 */
		void f_connection_ac() {
			buff=null;
			byte[] buff1;

			buff1 = f_connection_ac_inner(getContext(), fileName);
			if (buff1 != null)
			{
				buff = buff1;
				fileSize = buff.length;
			}


		}

		/**
		 * Returns the index just past the requested number of line ends counted from sayfaBasIndx.
		 * Files starting with "kuran" count -68 bytes as line ends, or, when arabCopMu is set,
		 * stop at the first '&' (38). The result is capped at buff.length.
		 */
		int sayfadaEnterSay(int sayfaBasIndx, int enterSayisi,
				boolean arabCopMu) {
			int enterCounter = 0;
			int tempIndx;

			if (fileName.startsWith("kuran")) {
				if (!arabCopMu) {
					tempIndx = sayfaBasIndx;
					while (tempIndx < buff.length
							&& enterCounter < enterSayisi) {
						if (buff[tempIndx] == -68)
							enterCounter++;
						tempIndx++;
					}
				} else {
					tempIndx = sayfaBasIndx;
					while (tempIndx < buff.length && buff[tempIndx] != 38) {
						tempIndx++;
					}
				}
			} else {
				tempIndx = sayfaBasIndx;
				while (tempIndx < buff.length && enterCounter < enterSayisi) {
					if (enterMi(buff[tempIndx]))
						enterCounter++;
					tempIndx++;
				}
			}
			return tempIndx;
		}

		/**
		 * Records which line is under the touch point and the touch offset inside it. kaydirma_yap
		 * uses these to keep that line under the finger.
		 */
		void duzeltmeHesapla() {
			elleAltUstIlkSatirNo = y_pixelToLineNo(now_y);
			elleAltUStIlkDeltaY = now_y
					- (kaydirmaY + lines2.getMadde(elleAltUstIlkSatirNo).lineUstY);
			duzeltme = 0;
			duzeltmeAyar = 0;

		}

		/**
		 * kaymaY is the finger travel since the last reload. A negative value means the content
		 * moves up, so lines are pulled in below. A positive value pulls earlier lines in above.
		 * upDownIstikamet holds the last direction: 0 is none, 1 is up, 2 is down. On the first
		 * move, or a reversal, the line reload is forced.
		 */
		void kaydirma_yap(boolean testSol) {
			int sayfaY;
            int kaymaY = now_y - now_y_lugat - duzeltme;


            if (kaymaY < 0) {
                // An empty page, or a page of at most three lines that already reaches the file
                // end, cannot scroll further.
                if (lines2.getSize() == 0
                        || (lines2.getSize() <= 3 && lines2.getSonMadde().satirSonIndx + 1 >= fileSize))
                    return;

                kaymaY *= -1;
                if (upDownIstikamet == 0) {
                    atanSatirNo = 0;
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {

                        nextSatirKaydir(kaymaY - ilkSatir_y);
                    }
                    elleAltUstIlkSatirNo -= atanSatirNo;
                    now_y_lugat = now_y;
                    if (testSol) {
                        sayfaY = now_y - oncekiUstY
                                - lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                        duzeltmeAyar = elleAltUStIlkDeltaY - sayfaY;
                    }
                } else if (upDownIstikamet == 2) {
                    nextSatirKaydir(kaymaY - ilkSatir_y);
                    elleAltUstIlkSatirNo -= atanSatirNo;
                    now_y_lugat = now_y;
                } else {
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {
                        nextSatirKaydir(kaymaY - ilkSatir_y);
                        elleAltUstIlkSatirNo -= atanSatirNo;
                        now_y_lugat = now_y;
                    }
                }

                kaydirmaY = now_y - now_y_lugat
                        + oncekiUstY;

                // When testSol is set, duzeltme is the drift between the stored offset under the
                // finger and the actual one. It is subtracted so the touched line does not jump.
                if (testSol) {

                    sayfaY = now_y;
                    sayfaY -= lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    sayfaY -= kaydirmaY;

                    duzeltme = elleAltUStIlkDeltaY - sayfaY - duzeltmeAyar;
                    kaydirmaY -= duzeltme;
                }
                upDownIstikamet = 1;
                sw_invalidate();
                return;

            } else if (kaymaY > 0) {
                if (upDownIstikamet == 0) {
                    getPrevLines(kaymaY - ilkSatir_y,
                            lines2.getMadde(0).satirBasIndx - 1);
                    elleAltUstIlkSatirNo += atanSatirNo;
                    now_y_lugat = now_y;
                    if (testSol) {
                        sayfaY = now_y + ilkSatir_y - ustYTemel - oncekiUstY
                                - lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                        duzeltmeAyar = elleAltUStIlkDeltaY - sayfaY;
                    }
                } else if (upDownIstikamet == 1) {
                    getPrevLines(kaymaY - ilkSatir_y,
                            lines2.getMadde(0).satirBasIndx - 1);
                    elleAltUstIlkSatirNo += atanSatirNo;
                    now_y_lugat = now_y;
                } else {

                    // Earlier lines are fetched only if the page does not already start at byte 0.
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {
                        if (lines2.getMadde(0).satirBasIndx > 0) {
                            getPrevLines(kaymaY - ilkSatir_y, lines2
                                    .getMadde(0).satirBasIndx - 1);
                            elleAltUstIlkSatirNo += atanSatirNo;
                            now_y_lugat = now_y;
                        }
                    }
                }

                kaydirmaY = now_y
                        - now_y_lugat
                        - (ilkSatir_y)
                        + (ustYTemel)
                        + oncekiUstY;



                if (testSol) {
                    sayfaY = now_y;
                    sayfaY -= lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;

                    sayfaY -= kaydirmaY;

                    duzeltme = elleAltUStIlkDeltaY - sayfaY - duzeltmeAyar;

                    kaydirmaY -= duzeltme;
                }
                upDownIstikamet = 2;
                sw_invalidate();
            } else
                kaydirmaY = oncekiUstY;

		}

		// Scans back from startIndx to the nearest format marker and returns its format code.
		int formatTara(int startIndx) {
			int i = startIndx;

			this.formatTaraInnerIndx = -1;

			// buff and fileSize must describe the same loaded file. On a mismatch the user is
			// warned and format 0 is returned, leaving formatTaraInnerIndx at -1.
			if (fileSize != buff.length) {
				Toast.makeText(KitapSayfaActivityNew.this.getApplicationContext(),
						R.string.format_tara_hata, Toast.LENGTH_LONG).show();
				return 0;
			}

			// Clamps the start so the backward scan never reads past the buffer. For example, with
			// fileSize 500 and startIndx 520, the scan starts at 499.
			if (startIndx >= fileSize)
				startIndx = fileSize - 1;
			i = startIndx;

			boolean firstTurn = true;

			// Walks backward to the nearest marker byte. Index 0 is never examined as a marker, so
			// a scan that reaches the start falls through with i == 0.
			while (i > 0 && firstTurn) {
				while (i > 0) {
					if (buff[i] == 10 || buff[i] == '#' || buff[i] == '{'
							|| buff[i] == '}' || buff[i] == '<'
							|| buff[i] == '>' || buff[i] == -56
							|| buff[i] == -57 || buff[i] == -50
							|| buff[i] == -51 || buff[i] == -49
							|| buff[i] == -48 || buff[i] == -47
							|| buff[i] == 29 || buff[i] == 30 || buff[i] == 31
							|| buff[i] == '|' || buff[i] == 92
							|| buff[i] == -54 || buff[i] == '~'
							|| buff[i] == 127)
						break;
					i--;
				}
				// A newline followed by a space (or '%') and a space counts as a plain paragraph
				// start. It returns format 0 unless the nearest preceding '#', '{' or '}' is an
				// opening '{'. Any other newline is stepped over and the outer scan resumes.
				if (buff[i] == 10) {
					if (i < (buff.length - 3)
							&& ((buff[i + 1] == 32) || buff[i + 1] == '%')
							&& buff[i + 2] == 32) {
						int j = i - 1;
						while (j > 0) {
							if (buff[j] == '#' || buff[j] == '{'
									|| buff[j] == '}')
								break;
							j--;
						}
						if (buff[j] != '{') {
							formatTaraInnerIndx = j;
							return 0;
						}
					}
					i--;
				} else
					break;
			}

			if (buff[i] == '{' || buff[i] == -57) {
				formatTaraInnerIndx = i;
				return 1;
			}

			if (buff[i] == '<' || buff[i] == -51) {
				formatTaraInnerIndx = i;
				return 2;
			}

			if (buff[i] == 29) {
				formatTaraInnerIndx = i;
				return 6;
			}

			if (buff[i] == -49) {
				formatTaraInnerIndx = i;
				return 5;
			}

			if (buff[i] == 30 || buff[i] == -48) {
				formatTaraInnerIndx = i;
				return 3;
			}

			if (buff[i] == 31) {
				formatTaraInnerIndx = i;
				return 4;
			}

			if (buff[i] == -47) {
				formatTaraInnerIndx = i;
				return 10;
			}

			if (buff[i] == '|') {
				formatTaraInnerIndx = i;
				return 7;
			}

			// Markers that can open a bold run are checked by examineForBold. It can downgrade
			// them to 0 if a paragraph start lies between the marker and the requested position.
			if (buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
					|| buff[i] == 127) {
				formatTaraInnerIndx = i;
				int i_new = i + 1;
				return examineForBold(i_new, startIndx, buff[i]);
			}

			// A '#' line is followed by a line that begins with a space, which is treated as plain
			// text. Otherwise the scan keeps going back past further lines to find an enclosing
			// format marker.
			if (buff[i] == '#') {
				int i1 = i + 1;
				while (!enterMi(buff[i1]))
					i1++;
				i1++;

				if (buff[i1] == 32) {
					formatTaraInnerIndx = i1;
					return 0;
				}
				while (i > 0) {
					if (buff[i] == '{' || buff[i] == '}' || buff[i] == '<'
							|| buff[i] == '>' || buff[i] == -56
							|| buff[i] == -57 || buff[i] == -52
							|| buff[i] == -53 || buff[i] == -50
							|| buff[i] == -51 || buff[i] == -49
							|| buff[i] == -48 || buff[i] == -47
							|| buff[i] == 29 || buff[i] == 30 || buff[i] == 31
							|| buff[i] == 92 || buff[i] == -54
							|| buff[i] == '~' || buff[i] == 127)
						break;
					if (enterMi(buff[i])) {
						int j = i + 1;
						while (buff[j] == '#') {
							while (!enterMi(buff[j]))
								j++;
						}
						if (buff[j] == 32) {
							formatTaraInnerIndx = j;
							return 0;
						}
					}
					i--;
				}
				if (buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
						|| buff[i] == 127) {
					formatTaraInnerIndx = i;
					int i_new = i + 1;
					return examineForBold(i_new, startIndx, buff[i]);
				}
			}
			formatTaraInnerIndx = i;
			return 0;
		}

		/**
		 * Only -53 as the nearest marker selects Arabic. Every other marker, or reaching index 0,
		 * falls back to osmanlica.
		 */
		LatArabOsm osmArabFormatTara(int startIndx) {
			int i = startIndx;

			if (i >= buff.length)
				i = buff.length - 1;

			while (i > 0) {
				if (buff[i] == '#' || buff[i] == '{' || buff[i] == '}'
						|| buff[i] == '<' || buff[i] == '>' || buff[i] == -56
						|| buff[i] == -57 || buff[i] == -52 || buff[i] == -53
						|| buff[i] == -50 || buff[i] == -51 || buff[i] == -49
						|| buff[i] == -48 || buff[i] == -47 || buff[i] == 29
						|| buff[i] == 30 || buff[i] == 31 || buff[i] == '|'
						|| buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
						|| buff[i] == 127)
					break;
				i--;
			}
			if (buff[i] == -53) {
				return LatArabOsm.arab;
			}
			return LatArabOsm.osmanlica;
		}

		int examineForBold(int startIndx_b, int startIndx, byte b_getir) {
			int i = startIndx_b;


			// If the requested position itself is a paragraph start, meaning a space or -126
			// directly after an enter byte, the format ends there and the result is 0.
			if ((buff[startIndx] == 32 || buff[startIndx] == -126)
					&& enterMi(buff[startIndx - 1]))
				return 0;

			while (i < (startIndx - 1)) {
				if (enterMi(buff[i])) {
					if (buff[i + 1] == 32 || buff[i + 1] == -126)
						return 0;
				}
				i++;
			}

			// The result depends on which marker opened the run: '~' gives 9, 127 gives 8, and 92
			// or -54 give 5.
			if (b_getir == '~')
				return 9;
			else if (b_getir == 127)
				return 8;
			return 5;
		}

		/**
		 * Converts the scroll offset into whole lines moved to prevLines, so the page restarts at
		 * the first visible line. oncekiUstY keeps the leftover pixel offset.
		 */
		void elleSatirInit() {
			int sayfaY = Math.abs(kaydirmaY);

			prevLinesTypeListeOlustur();


			if (sayfaY > lines2.getMadde(0).satirGenisligi) {

				int temp2 = 0;
				int i = 0;
				while (i < lines2.getSize() && temp2 < sayfaY) {
					temp2 += lines2.getMadde(i).satirGenisligi;
					i++;
				}
				i--;
				oncekiUstY = temp2 - lines2.getMadde(i).satirGenisligi - sayfaY;

				for (int i2 = 0; i2 < i; i2++) {
					prevLines.addMadde(lines2.getMadde(0));
					lines2.removeMaddeSade(0);
				}

			} else
				oncekiUstY = kaydirmaY;
			doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true,false);

		}

		/**
		 * Moves lines from prevLines to the top of lines2 until the requested height is covered.
		 * The prevLines cache is rebuilt if it no longer ends right before the first shown line.
		 * It returns the negative remainder when the file start was reached, otherwise 0.
		 * atanSatirNo counts the lines added.
		 */
		int getPrevLines(int kaydirmaY, int sayfaBitisIndx) {
			atanSatirNo = 0;

			if (prevLines == null
					|| (prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2
							.getMadde(0).satirBasIndx - 1))
				prevLinesTypeListeOlustur();

			if (prevLines.getSize() == 0)
				prewLinesDoldur(prevLines, sayfaBitisIndx);
			if (prevLines.getSize() == 0)
				return 0;

			do {
				lines2.addMadde(0,prevLines.getSonMadde());
				atanSatirNo++;

				prevLines.removeMaddeSade(prevLines.getSize() - 1);
				kaydirmaY -= lines2.getMadde(0).satirGenisligi;
				if (kaydirmaY > 0 && prevLines.getSize() == 0)
					prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
			} while (kaydirmaY > 0 && prevLines.getSize() > 0);

			linesTipleri(lines2, true);

			sayfaSetTitle(this);

			ilkSatir_y = ustYTemel + lines2.getMadde(0).satirGenisligi;

			int kalanY = kaydirmaY + this.kaydirmaY;
			if (kalanY < 0)
				return kalanY;
			else
				return 0;
		}

		/**
		 * Returns " " when the word is empty or the line index is past the page.
		 */
		String lugatStringYap(String lugatWord, int lineIndex) {
            String lugatMetin=" ";

			if (lugatWord != null && lugatWord.length() > 0
					&& lineIndex < lines2.getSize())
				lugatMetin = lugatStringYapInner(fileName,lugatWord);
            return lugatMetin;
		}

		/**
		 * Finds the line containing pixel y and stores its top, bottom and index in lugatBas. The
		 * bottom excludes the inter-line gap. A y above the first line maps to line 0.
		 */
		int boyaSatirNoBul(float y) {
			int i = 0;
			int tempY = kaydirmaY + ustYTemel;
			int defaultIntervalDiff = satirArasiHesapla(interSatir);
			int satirNoInner = 0;

			lugatBas.lugat_boyama_y1 = tempY;

			while (tempY < y && satirNoInner < lines2.getSize()) {
				lugatBas.lugat_boyama_y1 = tempY;
				tempY += lines2.getMadde(satirNoInner).satirGenisligi;
				satirNoInner++;
			}

			if (satirNoInner > 0) {
				lugatBas.lugat_boyama_y2 = tempY - defaultIntervalDiff;
				satirNoInner = satirNoInner - 1;
				lugatBas.lugat_satir_no = satirNoInner;
				i = satirNoInner;
			} else {
				lugatBas.lugat_boyama_y2 = lines2.getMadde(0).satirGenisligiSade;
				i = 0;
				lugatBas.lugat_satir_no = i;
			}
			return i;
		}

		/**
		 * Returns the neighbouring word for right-to-left text: the next entry in the words list,
		 * or the first word of the previous line. Words touching a line end become empty. The
		 * characters are reversed for lookup.
		 */
		String osmOncekiKelimeAl() {
			int linesNo_kelime_no = lugatBas.lugat_kelime_no;

			String resultWord = "";
			if (linesNo_kelime_no < lines2.getMadde(lugatBas.lugat_satir_no).words
					.size() - 1) {
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no).words
						.get(lugatBas.lugat_kelime_no + 1).trimmedWordText;
			} else if (lugatBas.lugat_satir_no > 0)
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no - 1).words
						.get(0).trimmedWordText;

			if (ilkHarfEnterMi(resultWord) || sonHarfEnterMi(resultWord))
				resultWord = "";

			StringBuilder resultBuilder = new StringBuilder(resultWord);
			resultBuilder = resultBuilder.reverse();
			return resultBuilder.toString();
		}

		/**
		 * This is the mirror of osmOncekiKelimeAl. It takes the previous entry, or the last word
		 * of the following line, reversed.
		 */
		String osmSonrakiKelimeAl() {
			int linesNo_kelime_no = lugatBas.lugat_kelime_no;
			String resultWord = "";

			if (linesNo_kelime_no > 0
					&& lugatBas.lugat_kelime_no <= lines2.getMadde(
							lugatBas.lugat_satir_no).words.size()) {
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no).words
						.get(lugatBas.lugat_kelime_no - 1).trimmedWordText;
			} else if (lugatBas.lugat_satir_no < lines2.getSize() - 1)
				resultWord = lines2
						.getMadde(lugatBas.lugat_satir_no + 1).words
						.get(lines2.getMadde(lugatBas.lugat_satir_no + 1).words
								.size() - 1).trimmedWordText;

			if (ilkHarfEnterMi(resultWord) || sonHarfEnterMi(resultWord))
				resultWord = "";

			StringBuilder resultBuilder = new StringBuilder(resultWord);
			resultBuilder = resultBuilder.reverse();
			return resultBuilder.toString();
		}

        /**
         * Words shorter than two characters only open the popup with an empty result. Latin
         * foreign-language books go to the web lookup; the rest are looked up in the quick
         * dictionary together with up to two following and two preceding words.
         */
        void lugataBakLatinKelime(String kelimeStr){
            if(kelimeStr.length() >= 2){
                if (latinYabanciDilMi(fileName)) {
                    qLugatClass.qLugatPopupGoster("", "", 1, true);
                    String langStr = langDon(fileName);
                    if(langStr!=null) {
                        if(yandexWebOk==null)
                            yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                        yandexWebOk.loadUrl(langStr, kelimeStr);
                    }
                }else{
                    String str = kelimeStr;
                    int tmpLugatSatirNo = lugatBas.lugat_satir_no;
                    int tmpLugatKelimeNo = lugatBas.lugat_kelime_no;
                    List<WordType> curWords = lines2.getMadde(lugatBas.lugat_satir_no).words;
                    // A next word is joined only when the current word ends in a letter and is not
                    // the last word of a line ending in a newline, so phrases never cross a
                    // paragraph break.
                    if((curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() > 0 && Character.isLetter(curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.charAt(curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length()-1))
                    ) && !(lugatBas.lugat_kelime_no == (curWords.size()-1) && OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(lugatBas.lugat_satir_no).lineTextStr))){
                        if(curWords.size()>lugatBas.lugat_kelime_no+1){
                            str = kelimeStr + " " + lugatStringYap(curWords.get(lugatBas.lugat_kelime_no+1).tabsizTrimmedWordText, lugatBas.lugat_satir_no);
                            tmpLugatKelimeNo++;
                        }else{
                            if(lines2.getSize()>lugatBas.lugat_satir_no+1){
                                str = kelimeStr + " " + lugatStringYap(lines2.getMadde(lugatBas.lugat_satir_no+1).words.get(0).tabsizTrimmedWordText, lugatBas.lugat_satir_no+1);
                                tmpLugatSatirNo = lugatBas.lugat_satir_no+1;
                                tmpLugatKelimeNo = 0;
                            }
                        }
                        // The same test is repeated from the word just appended, adding at most a
                        // third word.
                        curWords = lines2.getMadde(tmpLugatSatirNo).words;
                        if((curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.length() > 0 && Character.isLetter(curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.charAt(curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.length()-1)))
                                && !(tmpLugatKelimeNo == (curWords.size()-1) && OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(tmpLugatSatirNo).lineTextStr))){
                            if(curWords.size()>tmpLugatKelimeNo+1){
                                str += " " + lugatStringYap(curWords.get(tmpLugatKelimeNo+1).tabsizTrimmedWordText, tmpLugatSatirNo);
                            }else{
                                if(lines2.getSize()>tmpLugatSatirNo+1){
                                    str += " " + lugatStringYap(lines2.getMadde(tmpLugatSatirNo+1).words.get(0).tabsizTrimmedWordText, tmpLugatSatirNo+1);
                                }
                            }
                        }
                    }
                    if(str.length()<=0)
                        return;
                    // The single-word result is expected as "headword: meaning"; indexOf(':')
                    // below needs that colon, since a non-empty result without one makes substring
                    // throw.
                    String tekLugatStr = qLugatGoster(str, false);
                    if(!tekLugatStr.equals("")){
                        lugatBas.lugatBoyaSonSatirNo = lugatBas.lugat_satir_no;
                        String ilkKelime = tekLugatStr.substring(0, tekLugatStr.indexOf(':'));
                        // A multi-word headword extends the highlight end (x2, end index, end
                        // line) over as many following words as the headword has beyond the first.
                        if(ilkKelime.contains(" ")){
                            String[] mainKelimeler = ilkKelime.split(" ");
                            int satirNo = lugatBas.lugat_satir_no;
                            int kelImeNo = lugatBas.lugat_kelime_no + 1;
                            for(int k = 1; k < mainKelimeler.length; k++){
                                if(lines2.getMadde(satirNo).words.size()>kelImeNo){
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x + lines2.getMadde(satirNo).words.get(kelImeNo).wordTrimmedLen;
                                    lugatBas.lugatSonPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxSon;
                                    kelImeNo++;
                                }else{
                                    if(lines2.getSize()>satirNo){
                                        satirNo++;
                                        kelImeNo = 0;
                                        lugatBas.lugatBoyaSonSatirNo = satirNo;
                                        lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x + lines2.getMadde(satirNo).words.get(kelImeNo).wordTrimmedLen;
                                        lugatBas.lugat_boyama_y2 = lines2.getMadde(satirNo).satirGenisligiSade;
                                        lugatBas.lugatSonPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxSon;
                                        kelImeNo++;
                                    }else{
                                        lugatBas.lugatBoyaSonSatirNo = satirNo;
                                        lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(lines2.getMadde(satirNo).words.size()-1).draw_x + lines2.getMadde(satirNo).words.get(lines2.getMadde(satirNo).words.size()-1).wordTrimmedLen;
                                        lugatBas.lugat_boyama_y2 = lines2.getMadde(satirNo).satirGenisligiSade;
                                        lugatBas.lugatSonPindx = lines2.getMadde(satirNo).getLastWord().p_indxSon;
                                        kelImeNo++;
                                        break;

                                    }
                                }
                            }

                        }
                    }
                    //ÖNCEKİ KELİMELERİ BUL-BAŞLANGIÇ
                    int satirNoBul = lugatBas.lugat_satir_no;
                    int kelImeNoBul = lugatBas.lugat_kelime_no;
                    List<WordType> wordsBul = null;
                    // Start of the backward search: the previous word on the same line, or the
                    // last word of the previous line if that line does not end in a newline.
                    if(kelImeNoBul>0){
                        wordsBul = lines2.getMadde(satirNoBul).words;
                        kelImeNoBul--;
                    }else{
                        if(satirNoBul>0){
                            satirNoBul--;

                            if(!OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(satirNoBul).lineTextStr)){
                                wordsBul = lines2.getMadde(satirNoBul).words;
                                kelImeNoBul = wordsBul.size()-1;
                            }
                        }
                    }

                    if(wordsBul!=null && (wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length() > 0 && Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length()-1)))){
                        // A leading non-letter character of the previous word is dropped before it
                        // is joined.
                        String preStr = Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(0))?wordsBul.get(kelImeNoBul).tabsizTrimmedWordText:wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.substring(1);
                        preStr = preStr+" "+ kelimeStr;
                        if(kelImeNoBul>0){
                            kelImeNoBul--;
                        }else{
                            if(satirNoBul>0){
                                satirNoBul--;
                                if(!OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(satirNoBul).lineTextStr)){
                                    wordsBul = lines2.getMadde(satirNoBul).words;
                                    kelImeNoBul = wordsBul.size()-1;
                                }else{
                                    wordsBul = null;
                                }
                            }else{
                                wordsBul = null;
                            }
                        }
                        // A second preceding word is added only when it also ends in a letter,
                        // giving at most two words before kelimeStr.
                        if(wordsBul!=null && (wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length() > 0 && Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length()-1)))){
                            preStr = (Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(0))?wordsBul.get(kelImeNoBul).tabsizTrimmedWordText:wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.substring(1)) + " " + preStr;
                        }
                        str = preStr;
                    }else{
                        str = kelimeStr;
                    }
                    //ÖNCEKİ KELİMELERİ BUL-BİTİŞ

                    String uzunStr1 = "";
                    if(str.contains(" ")){
                        // With three or more words the phrase is tried first, cut to two
                        // characters past its last space; on failure the first word is dropped.
                        if(str.indexOf(' ') != str.lastIndexOf(' ')){  //en az üç kelime varsa önce uzun hali aranıyor
                            String uzunStr = str.substring(0, Math.min(str.lastIndexOf(' ')+3, str.length()));
                            if(quickLugatDosyaAc(str.charAt(0))) {
                                uzunStr1 = quickLugatBul(uzunStr, false, true, false);
                                if(uzunStr1.length()==0){
                                    str = str.substring(str.indexOf(' ')+1);
                                }
                            }
                        }
                        if(uzunStr1.length()==0 && quickLugatDosyaAc(str.charAt(0))){
                            uzunStr1 = quickLugatBul(str, true, false, false);
                            int startPos = str.indexOf(' ');
                            // The phrase is shortened one character at a time until a match is
                            // found or only the first word and one character of the next remain.
                            while (str.length() > startPos+2 && uzunStr1.length()==0){
                                str = str.substring(0, str.length()-1);
                                uzunStr1 = quickLugatBul(str, true, true, false);
                            }
                        }
                    }

                    // For a multi-word match the highlight start moves back one word per extra
                    // word, crossing to earlier lines and stopping at the first line's start.
                    if(!uzunStr1.equals("") && str.contains(" ")){
                        String[] mainKelimeler = str.split(" ");
                        int satirNo = lugatBas.lugat_satir_no;
                        int kelImeNo = lugatBas.lugat_kelime_no -1;
                        for(int k = 1; k < mainKelimeler.length; k++){
                            if(kelImeNo>=0){
                                lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x;
                                lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxBas;
                            }else{
                                if(satirNo>0){
                                    satirNo--;
                                    kelImeNo = lines2.getMadde(satirNo).words.size()-1;
                                    lugatBas.lugatBoyaBasSatirNo = satirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x;
                                    lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxBas;
                                }else{
                                    lugatBas.lugatBoyaBasSatirNo = satirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).basX;
                                    lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(0).p_indxBas;
                                    break;
                                }
                            }
                            kelImeNo--;
                        }

                    }
                    // The single-word meaning is shown above the phrase meaning.
                    if(tekLugatStr.length()>0){
                        uzunStr1 = tekLugatStr + "\n" + uzunStr1;
                    }
                    // The quick dictionary bytes are dropped after each lookup, so the next lookup
                    // has to load them again.
                    bQuickLugat = null;
                    System.gc();
                    qLugatClass.qLugatPopupGoster(kelimeStr, uzunStr1, 1, false);
                }
            }else
                qLugatClass.qLugatPopupGoster(kelimeStr, "", 1, false);
        }

        void notEkle(String notAlias, String notMetin, Notlar not) {
            // Create a note over the current selection, with page and index name taken from the
            // line of the looked-up word; a non-null note is updated in place.
            if (not == null) { //null ise yeni ekle
                Notlar kParca = new Notlar();
                kParca.kitapBoyamaBas = vurgu1_pIndx;
                kParca.kitapBoyamaSon = vurgu2_pIndx;
                kParca.fName = fileName;
                kParca.kName = kName;
                kParca.shNo = sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);
                kParca.fihristName = fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);
                kitapNotlarList.yeniNotEkle(notAlias, notMetin, kParca);
            } else { //güncelle
                not.notAlias = notAlias;
                not.notMetin = notMetin;
                kitapNotlarList.eskiNotuGuncelle(not);
            }
            // Notes are reloaded and the page redrawn so the new or changed note shows at once.
            kitapNotlariCek();
            samePage(false, true);
            Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.notlar_actitivty_12), Toast.LENGTH_LONG).show();
        }

        /**
         * Indexes of all page highlights whose inclusive range holds the position; overlapping
         * highlights give several indexes.
         */
        int[] basiliYerdekiVurguNoInner(int wrdMidPos){   //varsa diziyi yoksa null döndürür
            List<Integer> nums = new ArrayList<Integer>();
            int i = 0;
            for(VurguType okuVrgu : lines2.sayfaVurgulari){
                if(wrdMidPos >= okuVrgu.vurguBas && wrdMidPos <= okuVrgu.vurguSon){     //basıdığımız kelime vurgünün sınırında
                    nums.add(i);
                }
                i++;
            }
            if(nums.size()>0){
                int[] miniTest = new int[nums.size()];
                int pos = 0;
                for(int num : nums){
                    miniTest[pos] = num;
                    pos++;
                }
                return miniTest;
            }
            return null;
        }

        int[] basiliYerdekiVurguNo(){   //varsa diziyi yoksa null döndürür
            LineWordNo basiliWord = pixelsToLineWord(now_x, now_y);
            // The middle of the pressed word is used, so a word only partly inside a highlight
            // still matches it.
            int basiliWordMidPos = (basiliWord.wrd.p_indxSon + basiliWord.wrd.p_indxBas)/2;
            return basiliYerdekiVurguNoInner(basiliWordMidPos);
        }
        void vurguyuKaldir(){
            int vurguNolar[] = basiliYerdekiVurguNo();
            if(vurguNolar!=null){
                SharedPreferences.Editor editor = kitapBoyama.edit();
                // Only the first matching highlight is removed; its pref key is the file name, "@"
                // and the highlight's start index.
                editor.remove(fileName+"@"+lines2.sayfaVurgulari.get(vurguNolar[0]).vurguBas);
                editor.apply();
                boyamalariCek();
                samePage(false);
            }
            secimModuBitti();
        }

        /**
         * Without a selection the looked-up word alone is taken. With a selection, the script of
         * the first word decides which words are kept: Latin words as they are, other words
         * converted to Unicode.
         */
        boolean secimMetniniCek(StringBuilder secimStr){    //boş ise yada latin harfli
            boolean ilkgeciyor = true;
            if(vurgu1_pIndx<=0){
                if(lines2.getMadde(lugatBas.lugat_satir_no).words.size()>lugatBas.lugat_kelime_no){
                    String newMetin = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).trimmedWordText;
                    secimStr.append(newMetin);
                    return latinMiBul(newMetin);
                }
            }else if(vurgu2_pIndx>0){
                pIndxInner[0]= vurgu1_pIndx;
                // Reads words from vurgu1_pIndx until the end of the selection or file, stopping
                // early on an empty word.
                while (pIndxInner[0]<fileSize && pIndxInner[0]<vurgu2_pIndx){
                    WordType okutekKelime = wordCekInner(pIndxInner, fileName, buff, false);
                    if(okutekKelime.wordText.equals(""))
                        break;
                    String newMetin = okutekKelime.wordText;
                    if(secimStr.length()==0)
                        ilkgeciyor = latinMiBul(newMetin);
                    if(latinMiBul(newMetin)){
                        if(ilkgeciyor){
                            secimStr.append(newMetin);
                        }
                    }else{
                        if(!ilkgeciyor){
                            secimStr.append(textFuncs.nurFontToUnicode(newMetin));
                        }
                    }
                }
            }
            //uzun seçim ilk kelimelerle sınırlanıyor
            String[] ayETStr = secimStr.toString().split(" ");
            // Selections longer than seven words are cut to their first ten words, each followed
            // by a space.
            if(ayETStr.length>7){
                secimStr.delete(0, secimStr.length());
                for(int i=0; i<10 && i<ayETStr.length; i++){
                    secimStr.append(ayETStr[i]);
                    secimStr.append(" ");
                }
            }
            return ilkgeciyor;
        }



        /**
         * Returns the offset five bytes past the marker where the count of 0xBC bytes after the
         * index from fihristBul first equals kacinciAyet - 1, or 0 if the buffer ends first. With
         * kacinciAyet 1 the target count is 0, so the very first byte checked already matches and
         * i + 5 is returned.
         */
        int ayeteGit(int arananPos, boolean enBasaGit, char sureNo, int kacinciAyet) {
            int i = fihristBul(arananPos, sureNo, enBasaGit);
            //şimdi ayetleri bul

            int kacinciAyet_ = 0;
            while (i < buff.length) {
                if (buff[i] == (byte) 0xBC) {
                    kacinciAyet_++;
                }
                // Checked after incrementing, so the hit is the 0xBC byte that brought the count
                // to kacinciAyet - 1 (except for kacinciAyet 1, which matches before any marker).
                if (kacinciAyet_ == (kacinciAyet - 1)) {
                    return i + 5;
                }
                i++;
            }
            return 0;
        }

        /**
         * Counts 0xBC bytes in the half-open range (basPos, sonPos], scanning backwards; basPos
         * itself is never counted, and the result is 0 when sonPos <= basPos.
         */
        int aradakiAyetSayisi(int basPos, int sonPos) {
            int i = sonPos;
            int ayetSayaci = 0;
            while (i >= 0) {
                if (i <= basPos)
                    break;
                if (buff[i] == (byte) 0xBC) {
                    ayetSayaci++;
                }
                i--;
            }
            return ayetSayaci;
        }
        void seslendirmeBoyamaYerAyarla(int okunanPrimaryPos) {
            // Scroll the display to the spoken position when the play menu is open or the spoken
            // sentence runs outside this page's first and last line; otherwise only repaint for
            // sentence highlighting.
            if (!sesTakipYok && (playMenuPopup != null && playMenuPopup.isShowing() || cumleBasiSeslendir < lines2.getMadde(0).satirBasIndx || cumleSonuSeslendir > lines2.getSonMadde().satirSonIndx)) {
                satiraGoreDisplayEtInner(okunanPrimaryPos);
            } else if (sesTakipBoya) {  //cümle takibi
                sw_invalidate();
            }
        }
        //satırdaki ayet sonu işaretinin yerini döndürür, yoksa -1
        int satirdaAyetSonuIndBul(int satirBasIndx, int satirSonIndx) {
            if (buff == null)
                return -1;
            int exInd = satirBasIndx;
            while (exInd < satirSonIndx) {
                if (buff[exInd] == (byte) 0xBC)
                    break;
                exInd++;
            }
            while (exInd < satirSonIndx) {
                if (buff[exInd] == (byte) 0xBB)
                    break;
                exInd++;
            }
            if (exInd == satirSonIndx)
                return -1;
            if (buff[exInd] == (byte) 0xBB) {
                // A 0xBB two bytes before the line end counts as no marker, so -1 is returned for
                // it as well.
                if (exInd == satirSonIndx - 2)
                    return -1;
                else
                    return exInd;
            }
            return -1;
        }
        /**
         * Span in buffer bytes of whichever of the two views (this one or its pair) shows the
         * longer page, tripled. Example: spans 400 and 520 give 1560.
         */
        int maxCharNoHesapla() {
            int boyamaSinir = lines2.getSonMadde().satirSonIndx - lines2.getMadde(0).satirBasIndx;
            SampleView otherSw = swNo==1?sw2:sw1;
            if (otherSw != null && otherSw.lines2.getSonMadde().satirSonIndx - otherSw.lines2.getMadde(0).satirBasIndx > boyamaSinir) {
                boyamaSinir = otherSw.lines2.getSonMadde().satirSonIndx - otherSw.lines2.getMadde(0).satirBasIndx;
            }
            return boyamaSinir*3;

        }


        Bitmap bm;

        Drawable bmDrawable;

        /**
         * Returns an index that lies on a laid-out line start; an index past the end of buff falls
         * back to 0.
         */
        int duzgun_p_indx_bul(int pIndx) {
            int forP_Indx;

            if (pIndx >= buff.length) {
                forP_Indx = 0;
            } else {
                forP_Indx = pIndx;
            }

            // already at the start of a paragraph
            if (forP_Indx == 0 || (forP_Indx > 0 && enterMi(buff[forP_Indx - 1])))
                return forP_Indx;

            // 1- forP_Indx linesListine sığdırilir
            // 2- pIndxInner pIndx satırine göre duzenlenir
            pIndxInner[0] = forP_Indx;
            wordCekInner(pIndxInner, fileName, buff, tefekkurModu);
            int son_satir_p_indx = pIndxInner[0];

            // Scan back from forP_Indx to the nearest line-break byte, or to -1 when none comes
            // before it.
            while (forP_Indx >= 0 && !enterMi(buff[forP_Indx])) {
                forP_Indx--;
            }
            // Step past the break so the range starts at the first byte of the paragraph, unless
            // the scan never moved from the byte just before the wrapped end.
            if (forP_Indx != son_satir_p_indx - 1)
                forP_Indx++;
            if (forP_Indx < 0) forP_Indx = 0;

            LinesTypeListe linesD = new LinesTypeListe(this);
            doldur_yazi_inner(buff, forP_Indx, son_satir_p_indx, linesD, false, false, true, 0, fileName);
            int yeniPIndx = son_satir_p_indx;
            // When the paragraph lays out to no lines, the end index returned by wordCekInner is
            // used as the start instead.
            if (linesD.getSize() > 0) {
                yeniPIndx = linesD.getSonMadde().satirBasIndx;
            }
            return yeniPIndx;
        }

        /**
         * Lays out the whole paragraph that ends just before mevcutPIndx into linesD.
         */
        void prewLinesDoldur(LinesTypeListe linesD, int mevcutPIndx) {
            // Starts one byte before mevcutPIndx so the paragraph that ends there is found, not
            // the one that starts there.
            int forP_Indx = mevcutPIndx - 1;

            while (forP_Indx >= 0 && !enterMi(buff[forP_Indx])) {
                forP_Indx--;
            }
            if (forP_Indx != mevcutPIndx - 1)
                forP_Indx++;
            if (forP_Indx < 0) forP_Indx = 0;

            doldur_yazi_inner(buff, forP_Indx, mevcutPIndx, linesD, false, false, true, 0, fileName);
        }

        void doldur_yazi_prewNew_inner(LinesTypeListe prewLines, int mevcutPIndx) {
            int yTemel = ustYTemel;
            boolean ekranaSiger = true;
            LinesTypeListe linesD;
            int sonMaddeYukseklik = 0;
            // Builds the previous page upward, one paragraph per pass, until the next line would
            // go past screenH or leave a gap smaller than the shortest line seen.
            while (mevcutPIndx >= 0 && ekranaSiger) {
                linesD = new LinesTypeListe(this);

                prewLinesDoldur(linesD, mevcutPIndx);

                int yBoslugu = Integer.MAX_VALUE;
                int i = linesD.getSize() - 1;

                // Walks the paragraph's lines from the bottom up, so each accepted line is put in
                // front of those already in prewLines.
                while (ekranaSiger && i >= 0 && sonMaddeYukseklik < screenH) {
                    sonMaddeYukseklik = yTemel + linesD.getMadde(i).satirGenisligiSade;
                    yTemel += linesD.getMadde(i).satirGenisligi;
                    if (linesD.getMadde(i).satirGenisligi < yBoslugu) {
                        yBoslugu = linesD.getMadde(i).satirGenisligi;
                    }

                    if (sonMaddeYukseklik <= screenH) {
                        prewLines.addMadde(0, linesD.getMadde(i));
                        // Stop once the space still left is less than the shortest line height
                        // seen, since no more line can fit.
                        if (screenH - yTemel < yBoslugu) {
                            ekranaSiger = false;
                        }
                    } else {
                        ekranaSiger = false;
                    }
                    i--;
                }
                // Step to the byte just before the first line of this paragraph so the next pass
                // lays out the paragraph above it.
                mevcutPIndx = linesD.getMadde(0).satirBasIndx - 1;
            }

            linesTipleri(prewLines, true);
        }

        void samePage(boolean ilkAcilmada) {
            samePage(ilkAcilmada, false);
        }

        void samePage(boolean ilkAcilmada, boolean sagdanSolaBasla) {
            if (lines2 == null) {
                linesDoldur();
            }
            if (lines2.getSize() > 0) {
                doldur_yazi(lines2.getMadde(0).satirBasIndx, ilkAcilmada, false, sagdanSolaBasla);
            } else {
                doldur_yazi(0, false, false, sagdanSolaBasla);
            }
            sw_invalidate();
        }

        // lays out the page at pIndxInner[0]; on first opening the index is moved to a line start
        void ilkSayfaDoldur(boolean ilkAcilmada) {
            doldur_yazi(pIndxInner[0], ilkAcilmada, false, false);
            sw_invalidate();
        }

        void samePageInnerIlkTamSatir() {
            if (lines2 == null) {
                linesDoldur();
            }
            if (lines2.getSize() > 0) {
                int lastSatir = 0;
                for (int i = 0; i < lines2.getSize(); i++) {
                    // Counts lines whose top is above the view after scrolling, so the page can
                    // restart at the first fully visible line.
                    if (ustYTemel + kaydirmaY + lines2.getMadde(i).lineUstY < 0) {
                        lastSatir = i + 1;
                    } else break;
                }
                // every line is above the top: move none of them
                if (lastSatir == lines2.getSize()) lastSatir = 0;

                if (lastSatir > 0) {
                    // Lines scrolled off the top go to prevLines, in order, so scrolling back can
                    // show them again.
                    if (prevLines == null) prevLinesTypeListeOlustur();
                    for (int i = 0; i < lastSatir; i++) {
                        prevLines.addMadde(lines2.getMadde(0));
                        lines2.removeMaddeSade(0);
                    }
                }
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            } else {
                doldur_yazi(0, false, false, false);
            }
            sw_invalidate();
        }

        boolean nextPageKaydirmali() {
            // In right-to-left books the forward gesture goes to the previous page, and the
            // backward gesture to the next.
            if (sagdanSola(fileName))
                return previousPageKaydirmali2();
            else
                return nextPageKaydirmali2();
        }

        void ciftParmakBmpDoldur() {
            // The bitmap is made again only when the screen height changes.
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            // Requires lines2 to hold at least one line.
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;

            // Lays out the current page again before it is drawn into the bitmap.
            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
        }

        boolean nextPageKaydirmali2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            // At the end of the file there is no next page, and the bitmap and lines are left
            // unchanged.
            if (sonrakiPIndx >= fileSize) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            // The current page is drawn into bm before lines2 is replaced, so the page-turn
            // animation has the old page as its picture.
            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 2, fileName);

            if (sayfaAnimasyonNo1 == 4)
                bmDrawable = new BitmapDrawable(getResources(), bm);

            // tam sayfalık yazıyı sayfaya doldur
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            // Must run after the new page is laid out; it trims lines past a page mark.
            nextPageCut();
            sw_invalidate();

            return true;
        }

        boolean nextPageCurling() {
            if (sagdanSola(fileName))
                return prevPageCurling2();
            else
                return nextPageCurling2();
        }

        boolean nextPageCurling2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            // tam sayfalık yazıyı sayfaya doldur
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();

            return true;
        }

        void nextPage() {
            if (sagdanSola(fileName))
                previousPage2();
            else
                nextPage2();
        }

        void nextPage2() {
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return;
            }
            doldur_yazi(sonrakiPIndx, false, false, false);
            nextPageCut();
            sw_invalidate();

        }

        void prevSayfaBasCut() {
            if (sayfaBasCutVar) {
                // The first page of the file is never trimmed.
                if (lines2.getMadde(0).satirBasIndx == 0) return;
                int cutSatirNo = -1;
                for (int i = lines2.getSize() - 1; i >= 0; i--) {
                    // The last line starting with "#" becomes the top of the page; the lines above
                    // it are dropped.
                    if (lines2.getMadde(i).lineTextStr.startsWith("#")) {
                        cutSatirNo = i;
                        break;
                    }
                }
                if (cutSatirNo >= 0) {
                    for (int i = 0; i < cutSatirNo; i++) {
                        lines2.removeMaddeRecyle(0);
                    }
                }
            }
        }

        void nextPageCut() {
            int cutSatirNo = -1;
            if (sayfaBasCutVar) {
                // Starts at 1 so a "#" heading on the first line does not cut the page to nothing;
                // the page ends just before the next heading.
                for (int i = 1; i < lines2.getSize(); i++) {
                    if (lines2.getMadde(i).lineTextStr.startsWith("#")) {
                        cutSatirNo = i - 1;
                        break;
                    }
                }
            } else {
                // Starts at 2 so a page-end mark can never leave fewer than three lines on the
                // page.
                for (int i = 2; i < lines2.getSize(); i++) {
                    if (lines2.getMadde(i).sayfaSonuIsaretiVar) {
                        cutSatirNo = i;
                        break;
                    }
                }
            }

            if (cutSatirNo >= 0) {
                for (int i = lines2.getSize() - 1; i > cutSatirNo; i--) {
                    lines2.removeMaddeRecyle(i);
                }
            }
        }

        boolean previousPageKaydirmali() {
            if (sagdanSola(fileName)) {
                return nextPageKaydirmali2();
            } else
                return previousPageKaydirmali2();
        }

        boolean previousPageKaydirmali2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            // Both checks return false at the start of the file, since no page comes before it.
            if (pIndx < 0) return false;

            if (pIndx <= 0) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            doldur_yazi5(pIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 1, fileName);

            if (sayfaAnimasyonNo1 == 4)
                bmDrawable = new BitmapDrawable(getResources(), bm);

            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);

            // Near the start of the file a short page is replaced by the first page laid out from
            // 0, so that page always begins at byte 0.
            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }
            sw_invalidate();
            return true;
        }

        boolean prevPageCurling() {
            if (sagdanSola(fileName)) {
                return nextPageCurling2();
            } else
                return prevPageCurling2();
        }

        boolean prevPageCurling2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx < 0) return false;

            if (pIndx <= 0) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            int pIndx2 = lines2.getSonMadde().satirSonIndx;
            doldur_yazi5(pIndx, pIndx2, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);

            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }
            return true;
        }

        void previousPage() {

            if (sagdanSola(fileName))
                nextPage2();
            else
                previousPage2();
        }

        void previousPage2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx < 0) return;

            doldur_yazi_prevNew(true, pIndx - 1);

            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }

            sw_invalidate();
        }

        void nextPageKaydir() {
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return;
            }
            // The previous page is laid out first when lines2 is empty.
            if (lines2.getSize() == 0) {
                previousPage();
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
        }


        int nextSatirKaydir(int kaydirmaY) {
            atanSatirNo = 0;
            if (lines2.getSize() == 0) return 0;

            // prevLines keeps about a fifth of a page, e.g. 12 lines give 12/5+1 = 3 lines kept.
            int maxLine = lines2.getSize() / 5 + 1;
            // At the end of the file only one line is moved up, and only while more than three
            // lines are left.
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) {
                if (lines2.getSize() > 3) {
                    int satirGenisligi = 0;
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        int llSize = prevLines.getSize();

                        if (llSize > maxLine) {
                            while (prevLines.getSize() > maxLine) {
                                prevLines.removeMaddeRecyle(0);
                            }
                        }
                        satirGenisligi = lines2.getMadde(0).satirGenisligi;
                        kaydirmaY -= satirGenisligi;
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    for (LinesType m : lines2.lines) {
                        // Shifting the remaining lines up by the removed height keeps their y
                        // values relative to the new top line.
                        m.lineUstY = m.lineUstY - satirGenisligi;
                    }

                    return -kaydirmaY - satirGenisligi;
                } else {
                    return 0;
                }
            } else {
                int satirGenisligi;
                // Moves top lines into prevLines until the scroll offset is used up, always
                // leaving at least one line.
                do {
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        int llSize = prevLines.getSize();

                        if (llSize > maxLine) {
                            while (prevLines.getSize() > maxLine) {
                                prevLines.removeMaddeRecyle(0);
                            }
                        }
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    satirGenisligi = lines2.getMadde(0).satirGenisligi;
                    kaydirmaY = kaydirmaY - satirGenisligi;
                } while (lines2.getSize() > 1 && kaydirmaY > 0);

                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
                // Negative remainder of the scroll, used as the new offset; 0 means it ended on a
                // line boundary.
                return -kaydirmaY - satirGenisligi;
            }
        }

        void previousSatir() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx <= 0) return;
            if (takipClassNew != null) {
                takipClassNew.sesTakibiYap = false;
            }

            doldur_yazi_prevNew(false, pIndx - 1);

            sw_invalidate();
        }

        int getYFromPIndx(int targetPI) {

            if (lines2 != null && lines2.getSize() != 0) {
                if (targetPI < lines2.getMadde(0).satirBasIndx) { //gri renkliler kismi

                    // When prevLines no longer ends right before the page, it is out of date and
                    // is started over.
                    if ((prevLines.getSize() > 0) && (prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)) {
                        prevLinesTypeListeOlustur();
                    }

                    if (prevLines.getSize() == 0) {
                        prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
                    }

                    int maxSatir = maxCharNoHesapla();

                    // Adds older paragraphs until the target is reached, the start of the file is
                    // reached, or about one page of bytes is held.
                    while ((prevLines.getMadde(0).satirBasIndx > 0)
                            && (prevLines.getMadde(0).satirBasIndx > targetPI)
                            && (prevLines.getSonMadde().satirSonIndx - prevLines.getMadde(0).satirBasIndx < maxSatir)) {
                        LinesTypeListe linesD = new LinesTypeListe(this);
                        prewLinesDoldur(linesD, prevLines.getMadde(0).satirBasIndx - 1);
                        prevLines.lines.addAll(0, linesD.lines);
                    }


                    if (prevLines.getMadde(0).satirBasIndx <= targetPI) {
                        int i = 0;
                        while (i < prevLines.getSize()) {
                            if (targetPI <= prevLines.getMadde(i).satirSonIndx)
                                break;
                            i++;
                        }
                        if (i < prevLines.getSize()) {
                            int kaydirmaY = 0;
                            for (int j = i; j < prevLines.getSize(); j++) {
                                kaydirmaY += prevLines.getMadde(j).satirGenisligi;
                            }
                            // Negative distance from the target line's top to the page top; 0
                            // means the target could not be placed.
                            return -kaydirmaY;
                        }
                    }


                } else {

                    // ekranda gozuken yazi linesliste de gozukmeli
                    // yoksa ekleyelim 2-3 sayfa kadar icinde yoksa 0 dönsün

                    LinesTypeListe tmpLines = new LinesTypeListe(this);
                    tmpLines.lines.addAll(lines2.lines);
                    int maxSatir = maxCharNoHesapla();

                    // A target past the page is looked up only within about one page of bytes
                    // after it.
                    if (targetPI > lines2.getSonMadde().satirSonIndx && targetPI - lines2.getSonMadde().satirSonIndx < maxSatir) {
                        LinesTypeListe linesD = new LinesTypeListe(this);
                        doldur_yazi_inner(buff, lines2.getSonMadde().satirSonIndx + 1, Math.min(lines2.getSonMadde().satirSonIndx + maxSatir, fileSize), linesD, false, false, true, 0, fileName);
                        // A target that is further away returns 0, so the caller lays out a new
                        // page from it.
                        if (linesD.getSonMadde().satirSonIndx < targetPI) {
                            return 0;
                        }
                        tmpLines.lines.addAll(linesD.lines);
                    }

                    int sonuc = 0;
                    for (LinesType tmpA : tmpLines.lines) {
                        if (targetPI >= tmpA.satirBasIndx && targetPI <= tmpA.satirSonIndx) {
                            return sonuc;
                        }
                        sonuc += tmpA.satirGenisligi;
                    }
                }
            }


            return 0;
        }

        void satiraGoreDisplayEtInner(int targetPI) {

            int yVal = getYFromPIndx(targetPI);
            // 0 also means the target is on the page's first line, which likewise starts a new
            // page from targetPI.
            if (yVal != 0) {
                flingerYapManuallyCalculate(-yVal);
            } else {
                doldur_yazi(targetPI, true, false, false);
                sw_invalidate();
            }
        }


        void doldur_yazi_prevNew(boolean asil, int indx) {
            linesTypeListeOlustur();

            if(!asil) {
                // When the previous pass is not the real one, it starts at indx if two line breaks
                // end there, which keeps a blank line. Otherwise it starts one byte earlier.
                if (indx>0 && enterMi(buff[indx]) && enterMi(buff[indx - 1]))
                    doldur_yazi(indx, true, false, false);
                else
                    doldur_yazi(indx - 1, true, false, false);
                return;
            }
            doldur_yazi_prewNew_inner(lines2, indx);

            // If the first line starts at the buffer start or earlier, the page is redrawn from 0
            // instead of being recorded.
            if(lines2.getSize()>0 && lines2.getMadde(0).satirBasIndx<=0){
                doldur_yazi(0,false,false,false);
            }
            else if(lines2.getSize()>0) {
                String szIndxSt = sayfayiBulInner();

                KitapSayfaActivityNew.this.sayfaSetTitle(this);
                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName=kName;
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;
                ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The top margin is added only while no scroll is in progress.
                if (!kaydirmaSuruyor) ilkSatir_y+=ustYTemel;

                // The counter is created once and then reused for later pages. The page string
                // must parse as an integer.
                if(sayacClass==null) sayacClass=new SayacClass(KitapSayfaActivityNew.this,fileName,mainLinearContainer,ilkAcilis);
                sayacClass.sayacPopupGoster(Integer.parseInt(szIndxSt));
            }
            else
                ilkSatir_y = 0;
        }

        String sayfayiBulInner() {
            return sayfayiBul(buff, lines2 != null && lines2.getSize() > 0 ? lines2.getMadde(0).satirBasIndx : pIndxInner[0]);
        }

        String sonSayfaBul() {
            if (buff == null) return "";
            // Searches back from the last byte so the page number of the book's last page is
            // found.
            pIndxInner[0] = buff.length - 1;
            sayfaBasiniBul();
            String szIndx = sayfayiBul(buff, pIndxInner[0]);
            return szIndx;
        }

        void kaydirma_yap2(int kaydir_y) {
        // Once the offset reaches the height of the first line, that line is scrolled off and the
        // reading position is saved. Otherwise the offset only grows.
        if(Math.abs(kaydirmaY) >=ilkSatir_y)
            {
                nextSatirKaydir(0);
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
            }
            else
            {
                kaydirmaY -=kaydir_y;
                sw_invalidate();
            }
        }

        void kaydirma_yap3(int kaydir_y) {    //kaydirmaY ==0 ise sonraki sayfaya geç ve kaydet, değilse de kaydır değerini arttır
            // A scroll offset of a full screen or more wraps to 0, which forces a page turn on
            // this call.
            if(kaydirmaY >=screenH) kaydirmaY =0;
            if(kaydirmaY ==0)
            {
                nextPageKaydir();
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
                // Starts at 1 rather than 0 so the next call keeps scrolling instead of turning
                // the page again.
                kaydirmaY =(1);
                sw_invalidate();
            }
            else {
                kaydirmaY +=kaydir_y;
                sw_invalidate();
            }
        }

        /**
         * Like getFormatNo, but it only ends a format. Formats 5, 8 and 9 end when the next line
         * starts with '<', '{', '#', a space or 0x82.
         */
        int getFormatNoParagSonu(byte b,int formatNo){
            if (b == '>' || b == '}'|| b == (byte)0xCC || b == ((byte)0xCE)|| b == ((byte)0xC8))
                formatNo = 0;
            else if (formatNo == 6 && enterMi(b)) {
                formatNo = 0;
            }
            else if(formatNo == 5 || formatNo == 9 || formatNo == 8) {
                int p = pIndxInner[0];
                // '#' ile başlayan satır atlanır, sonraki satırın ilk karakterine bakılır
                if (p < buff.length && buff[p] == '#') {
                    while (!enterMi(buff[p])) p++;
                    // Steps past the line break so p points at the first byte of the next line.
                    p++;
                }
                if (p < buff.length && (buff[p] == '<' || buff[p] == '{' || buff[p] == '#' || buff[p] == ' ' || buff[p] == ((byte) 0x82)))
                    formatNo = 0;
            }
            return formatNo;
        }

        int getFormatNo(byte b,int formatNo){
                if (b == '>' || b == '}'|| b == (byte)0xCC || b == ((byte)0xCE)|| b == ((byte)0xC8)) formatNo = 0;
                else if (formatNo == 6 && enterMi(b)) formatNo = 0;//paragraf sonunda da sıfır oluyor
                else if (b == 0x5c || b == (byte)0xCA) formatNo = 5;
            else if (b == '~')formatNo = 9;
            else if (b == (char)0x7f)formatNo = 8;
            return formatNo;
        }

        Bitmap tarihceResimVerInner(int p,int i){
            // dosya adının önekine göre resim numarasına sabit bir kaydırma eklenir
            if (fileName.contains("isarat") || fileName.contains("ensigns")) p = 0;
            else if(fileName.startsWith("os")) p+=10000;
            else if(fileName.startsWith("ortak"))p+=20000;
            else if(fileName.startsWith("al"))p+=30000;
            else if(fileName.startsWith("ar"))p+=40000;
            else if(fileName.startsWith("en"))p+=50000;
            else if(fileName.startsWith("ru_"))p+=60000;

            Bitmap btmp=KitapSayfaActivityNew.this.tarihceResimCek(p);
            if(btmp==null) {
                while(i>=0 && !(buff[i]=='#')  && !(buff[i] == '@')) i--;
                // The marker picks the fallback image: p*10+1 after '#', p*10+2 after '@'. For
                // example p=10003 tries 100031 or 100032.
                if(buff[i]=='#')
                    btmp=KitapSayfaActivityNew.this.tarihceResimCek(p*10+1);
                else
                    btmp=KitapSayfaActivityNew.this.tarihceResimCek(p*10+2);
            }
            return btmp;
        }


        /**
         * Passes -1 as the extra argument of the full overload.
         */
        void doldur_yazi_inner(byte[] buffer, int pIndx, int buffLength, LinesTypeListe lines, boolean asil, boolean satirsonubuldumu, boolean newParagStartMi, int satirGenisligi, String szIndxSt){
            doldur_yazi_inner(buffer,  pIndx,  buffLength,  lines,  asil,  satirsonubuldumu,  newParagStartMi,satirGenisligi, szIndxSt,-1);
        }
        public boolean elleKaydirmaYapiliyor;
        boolean hasiyeAcKapaBasildi;

        void doldur_yazi_inner(byte[] kitapBuff, int kbasIndx, int fileSize, LinesTypeListe lines, boolean ustBosluk, boolean kontrolOnly, boolean isKaydirma, int kaydirmaY2, String fileName2, int paintType0) {
            int kaydirmaY;
            // With scroll type 0 and a scroll in progress, the top offset ustYTemel is ignored and
            // layout starts at y = 0.
            if (OkumaBaseActivity.kaydirmaTuru == 0 && kaydirmaSuruyor)
                kaydirmaY = 0;
            else
                kaydirmaY = ustYTemel;

            if (ustBosluk) {
                // ekranın altına taşan son satırları çıkar
                if (!kontrolOnly) {
                    // Trims trailing lines whose top edge falls below the screen, but always keeps
                    // at least one line so later getSonMadde calls have something to read.
                    while (lines2.getSize() > 1 &&
                            lines2.getSonMadde().lineUstY + kaydirmaY > screenH)
                        lines2.removeMaddeSade(lines2.getSize() - 1);
                }

                if (lines2.getSize() > 0) {
                    // Resumes reading right after the last kept line. When that line holds a
                    // single index (start == end), the same index is read again instead of
                    // skipping past it.
                    kbasIndx = lines2.getSonMadde().satirSonIndx + 1;
                    // son satır tek karakterliyse aynı indeksten devam et
                    if (kbasIndx > 0 && lines2.getSonMadde().satirBasIndx == lines2.getSonMadde().satirSonIndx)
                        kbasIndx--;
                }
            }

            // kbasIndx can arrive as -1, so the read position is clamped to 0.
            pIndxInner[0] = kbasIndx < 0 ? 0 : kbasIndx; //kbasIndx = -1 olabiliyor.

            if (paintType0 < 0)
                paintType0 = formatTara(pIndxInner[0]);

            osmArabTakip = LatArabOsm.latin;
            if (OkumaBaseActivity.kitapArabiFormatta(fileName2))
                osmArabTakip = osmArabFormatTara(pIndxInner[0]);

            int interSatir3 = satirArasiHesapla(interSatir);
            int interParag3 = paragArasiHesapla(interParag);
            LinesType lineType = new LinesType(
                    pIndxInner[0],
                    paintType0,
                    interSatir3,
                    interParag3);
            int totalInterLine = 0;
            int satHalIlk = 0, satHalIlk2 = 0;
            if (ustBosluk && lines2.getSize() > 0) {
                // The new lines go under the kept ones, so y starts below the last kept line's top
                // plus its height.
                kaydirmaY += lines2.getSonMadde().lineUstY + lines2.getSonMadde().satirGenisligi;
                satHalIlk = lines2.getMadde(0).satirGenisligi;
                if (lines2.getSize() > 1)
                    satHalIlk2 = lines2.getMadde(1).satirGenisligi;
                if (kontrolOnly)
                    totalInterLine = kaydirmaY2 + satHalIlk * 2 + satHalIlk2;
            }

            // A control-only pass stops early only on a negative screen height. A normal pass
            // stops once y is already past the screen.
            if (kontrolOnly) {
                if (screenH < 0)
                    return;
            } else if (kaydirmaY > screenH)
                return;

            // While scrolling, the height limit is lifted so lines keep being built past the
            // visible area.
            int screenH2 = isKaydirma ? Integer.MAX_VALUE : screenH;
            // A value of 2 lets a control-only pass overflow once: the first overflow sets it to 1
            // and the next one returns. A normal pass (0) returns on the first overflow.
            int taskMesaj = kontrolOnly ? 2 : 0;
            for (; pIndxInner[0] < fileSize; ) {
                WordType wordType = wordCekInner(pIndxInner, fileName, kitapBuff, tefekkurModu);
                int hasiyeBaslatKapatTaskSure = 0;

                if (wCh == 123 || wCh == -57 && (wordType.wordText.contains("\uC73B") || wordType.wordText.contains("\uC740"))) {
                    if (wordType.wordText.contains("[*]") || wordType.wordText.contains("\uC740\uC860\uC741")) {
                        boolean ilkAcilisYorumGizleTask = !aramaVar && mainAramaAltPanel.getVisibility() != View.VISIBLE && dipNotGizle;
                        if (ilkAcilisYorumGizleTask) {
                            if (wordType.wordText.contains("[*]"))
                                wordType.wordTextEkle(wordType.wordText.substring(0, wordType.wordText.length() - 1) + "}" + wordType.wordText.substring(wordType.wordText.length() - 1));
                            else
                                wordType.wordTextEkle("\uC85D" + wordType.wordText);
                            // Marks that the hidden span must be skipped up to its closing marker
                            // once this word is laid out.
                            hasiyeBaslatKapatTaskSure = 1;
                        }
                    } else {
                        boolean ilkAcilisMainSecim = OkumaBaseActivity.hasiyeGizle && osmLatSecimVarInt == 0 && aramaVar == false &&
                                seslendirmeSecimVar == false && mainAramaAltPanel.getVisibility() == View.GONE;
                        if (ilkAcilisMainSecim) {
                            if (OkumaBaseActivity.wCh == 123) {
                                wordType.wordTextEkle(wordType.wordText.substring(0, wordType.wordText.length() - 1) + "}" + wordType.wordText.substring(wordType.wordText.length() - 1));
                                hasiyeBaslatKapatTaskSure = 1;
                            } else if (OkumaBaseActivity.wCh == -57 && wordType.wordText.contains("\uC73B")) {
                                wordType.wordTextEkle("\uC85D" + wordType.wordText.trim());
                                hasiyeBaslatKapatTaskSure = 1;
                            }
                        }
                    }
                }

                if (wordType == null || wordType.wordText.equals(""))
                    return;

                // A word starting with two spaces, with wCh 0, resets to paint 0 unless paint 1 is
                // active. The other wCh values pick a fixed paint type.
                if (OkumaBaseActivity.wCh == 0 && wordType.wordText.startsWith("  ") && paintType0 != 1) {
                    lineType.paintType = (byte) (paintType0 = 0);
                }
                else if (OkumaBaseActivity.wCh == 123 || OkumaBaseActivity.wCh == -57) {
                    lineType.paintType = (byte) (paintType0 = 1);
                } else if (OkumaBaseActivity.wCh == '<' || OkumaBaseActivity.wCh == -51) {
                    lineType.paintType = (byte) (paintType0 = 2);
                } else if (OkumaBaseActivity.wCh == 29 || OkumaBaseActivity.wCh == -49) {
                    lineType.paintType = (byte) (paintType0 = 6);
                } else if (OkumaBaseActivity.wCh == '|') {
                    lineType.paintType = (byte) (paintType0 = 7);
                } else if (OkumaBaseActivity.wCh == 30 || OkumaBaseActivity.wCh == -48) {
                    lineType.paintType = (byte) (paintType0 = 3);
                } else if (OkumaBaseActivity.wCh == 31) {
                    lineType.paintType = (byte) (paintType0 = 4);
                } else if (OkumaBaseActivity.wCh == -47) {
                    lineType.paintType = (byte) (paintType0 = 10);
                }

                // Any word containing '#' is drawn with paint 0 whatever the current type is.
                wordType.paintNoAta(wordType.wordText.contains("#") ? 0 : paintType0);

                if (wordType.latinMi) {
                    wordType.latArabOsm = LatArabOsm.latin;
                    wordType.wordLenYerlestir(this);
                    if (wordType.trimmedWordText.equals("@")) {
                        int resimSayfaNo = Integer.parseInt(sayfayiBul(kitapBuff, wordType.p_indxBas));
                        // The image height is the smaller of half the screen and 200 × density.
                        // The density is cast to int first, so 2.75 becomes 2 and gives 400. With
                        // screenH = 1600 and density 3, the result is min(800, 600) = 600.
                        int imgHeightMax2 = ((screenH) / 2) >= (int) metricsDensity * 200 ? (int) metricsDensity * 200 : (screenH) / 2;
                        // The image word takes the full screen width, so it always sits on a line
                        // of its own.
                        wordType.wordLen = wordType.wordTrimmedLen = screenW;
                        lineType.wordEkle(wordType);
                        lineType.satirGenisligi = lineType.satirGenisligiSade = imgHeightMax2;
                        Bitmap bm = tarihceResimVerInner(resimSayfaNo, wordType.p_indxBas - 3);
                        // The width keeps the bitmap's aspect ratio at the capped height. A
                        // 300×200 bitmap at height 600 becomes 900×600.
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, (int) (1.0f * imgHeightMax2 * (bm.getWidth() * 1f / bm.getHeight())), imgHeightMax2, false);
                        lineType.satirBmp = resizedBitmap;
                        lineType.resimVar = true;
                    }
                    // When Arabic text is shown on separate lines and the current line is not
                    // Latin, that line is closed before this Latin word is placed.
                    if (OkumaBaseActivity.arabiAyriSatir && lineType.words.size() > 0 && lineType.latArabOsm != LatArabOsm.latin) {
                        // Overflow check used at every line close: the line must fit within the
                        // limit plus the allowance. The very first line is always accepted.
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);

                        // The first two closed line heights feed the control-only allowance. The
                        // second one counts only when it is the second line in the list.
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }

                        kaydirmaY += lineType.satirGenisligi;
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                    // An empty line always takes the word, even if the word is wider than the
                    // usable width, so one long word cannot stall the loop.
                    if (lineType.words.size() == 0 ||
                            lineType.totalLength + wordType.wordTrimmedLen < screenW - leftX - rightX) {
                        lineType.wordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    } else {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        kaydirmaY += lineType.satirGenisligi;

                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                        // The image word was already placed on the closed line, so it is not
                        // carried onto the new one.
                        if (!wordType.trimmedWordText.equals("@"))
                            lineType.wordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    }

                    // A word ending in a line break closes the line. Image words are excluded
                    // because their line was already handled.
                    if (OkumaBaseActivity.sonHarfEnterMi(wordType.wordText) && wordType.trimmedWordText.equals("@") == false) {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }

                }
                else {
                    // Once Osmanlı mode is active, every following non-Latin word uses the
                    // osmanlica setting and the Osmanlı paint set. A paint index outside that set
                    // falls back to 0.
                    if (osmArabTakip == LatArabOsm.osmanlica) {
                        wordType.wordTextEkle(textFuncs.nesihAyari(wordType.wordText, true));
                        wordType.latArabOsm = LatArabOsm.osmanlica;
                        if (wordType.paintNoReal >= osmPaints.length)
                            wordType.paintNoAta(0);
                    }
                    else {
                        // arabi formatlı kitapta bu işaretten sonrası osmanlıca
                        if (OkumaBaseActivity.kitapArabiFormatta(fileName) && wordType.wordText.contains("\uC85D"))
                            osmArabTakip = LatArabOsm.osmanlica;
                        wordType.wordTextEkle(textFuncs.nesihAyari(wordType.wordText, false));
                        wordType.latArabOsm = LatArabOsm.arab;
                        // Arabic words never use paint 1 or an index beyond arabPaints. Both fall
                        // back to 0.
                        if (wordType.paintNoReal >= arabPaints.length || wordType.paintNoReal == 1)
                            wordType.paintNoAta(0);
                    }

                    wordType.wordLenYerlestir(this);

                    // With separate lines enabled, a change between Arabic and Osmanlı closes the
                    // current line first.
                    if (OkumaBaseActivity.arabiAyriSatir && lineType.words.size() > 0 &&
                            ((wordType.latArabOsm == LatArabOsm.osmanlica && lineType.latArabOsm != LatArabOsm.osmanlica) ||
                                    (wordType.latArabOsm == LatArabOsm.arab && lineType.latArabOsm != LatArabOsm.arab))
                    ) {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);

                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;

                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                    if (lineType.totalLength + wordType.wordTrimmedLen < screenW - leftX - rightX) {
                        lineType.trimmedWordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    } else {
                        // An empty line takes an oversized word as it is, for the same reason as
                        // in the Latin branch.
                        if (lineType.words.size() == 0) {
                            lineType.wordEkle(wordType);
                            paintType0 = getFormatNo(wCh, paintType0);
                        } else {
                            if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                                if (taskMesaj == 2) taskMesaj = 1;
                                else return;
                            kaydirmaY += lineType.satirGenisligi;

                            lines.addNewMadde(lineType);
                            if (satHalIlk == 0) {
                                satHalIlk = lineType.satirGenisligi;
                                if (kontrolOnly)
                                    totalInterLine = kaydirmaY2 + satHalIlk * 2;
                            } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                                satHalIlk2 = lineType.satirGenisligi;
                                if (kontrolOnly)
                                    totalInterLine += satHalIlk2;
                            }
                            lineType = new LinesType(
                                    lines.getSonMadde().satirSonIndx + 1,
                                    paintType0,
                                    interSatir3,
                                    interParag3);
                            lineType.wordEkle(wordType);
                            paintType0 = getFormatNo(wCh, paintType0);
                        }
                    }

                    if (OkumaBaseActivity.sonHarfEnterMi(wordType.wordText)) {
                        // The original break character is kept in the line text so that '\n' and
                        // '\r' stay distinguishable.
                        if (wordType.wordText.endsWith("\n"))
                            lineType.lineTextBuilder.append("\n");
                        else
                            lineType.lineTextBuilder.append("\r");

                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                }

                // gizlenen kısmın kapanış işaretinin sonrasına atla
                if (hasiyeBaslatKapatTaskSure == 1) {
                    // Skips the hidden span up to the first closing byte, then moves one past it.
                    // If no closing byte is found, the index ends past the buffer, which ends the
                    // loop.
                    int i = pIndxInner[0];
                    while (i < kitapBuff.length && kitapBuff[i] != '}' && kitapBuff[i] != -56)
                        i++;
                    pIndxInner[0] = i + 1;
                    // Text after a hidden span always restarts with paint 0.
                    paintType0 = 0;
                }
            }
            // Adds the unfinished last line when the text ends, so its words are not lost.
            if (lineType.words.size() > 0) {
                lines.addNewMadde(lineType);
            }
        }

        /**
         * No layout is done until a positive screen height is known.
         */
        void doldur_yazi(int indx, boolean ustBosluk, boolean isKontrolOnly, boolean isKaydirma) {
            if (screenH > 0) {
                doldur_yazi5(indx, fileSize, ustBosluk, isKontrolOnly, isKaydirma);
            }
        }

        void doldur_yazi5(int indx, int indx2, boolean ustBosluk, boolean isKontrolOnly, boolean isKaydirma) {
            if (screenH > 0) {
                if (OkumaBaseActivity.hasiyeGizle || dipNotGizle) {
                    formatTaraInnerIndx = -1;
                    // When notes or hashiye are being hidden and the start lies inside a paint-1
                    // span, the start moves to that span's opening index. The byte after the
                    // opening decides whether the span is a note or a hashiye.
                    if (formatTara(indx) == 1 && formatTaraInnerIndx > 0) {

                        boolean hasiyeBasladi = buff[formatTaraInnerIndx + 1] == '[' || buff[formatTaraInnerIndx + 1] == -6;
                        if ((hasiyeBasladi && dipNotGizle) || (hasiyeBasladi == false && OkumaBaseActivity.hasiyeGizle)) {
                            // After the toggle button is pressed, the start moves back 3 more
                            // bytes. The flag is cleared so this happens only once.
                            indx = formatTaraInnerIndx - (hasiyeAcKapaBasildi ? 3 : 0);
                            ustBosluk = true;
                            hasiyeAcKapaBasildi = false;
                        }
                    }
                }
                if (ustBosluk)
                    indx = duzgun_p_indx_bul(indx);

                // An out-of-range start, including a negative result of the adjustment above,
                // restarts the layout from the beginning of the file.
                if (indx < 0 || indx >= fileSize) indx = 0;
                // The current scroll offset is captured before it is reset, because the
                // control-only allowance needs the old value.
                int kaydirmaY2 = -kaydirmaY;
                if (isKaydirma == false)
                    kaydirmaY = 0;

                // A control-only pass appends to the existing list. Only a real layout starts a
                // new one.
                if (isKontrolOnly == false)
                    linesTypeListeOlustur();
                doldur_yazi_inner(
                        buff, indx, indx2,
                        lines2, isKontrolOnly, (kaydirmaTuru == 0 && kaydirmaSuruyor) || elleKaydirmaYapiliyor ||
                                isFling || isSayfaTakipKaydirma, false,
                        kaydirmaY2, fileName);
                linesTipleri(lines2, false);

                String yaziDetay = sayfayiBulInner();

                if (ilkAcilisBarAyariVar) {
                    sayfaSetTitle(this, "", "", "");
                    // On first open the title is blanked and then refilled 50 ms later. This
                    // happens only once because of the flag.
                    new Handler().postDelayed(() -> sayfaSetTitle(this), 50);
                    ilkAcilisBarAyariVar = false;
                } else
                    sayfaSetTitle(this);

                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName = kName;
                // Assumes the layout produced at least one line. The first line's start index is
                // stored as the last successful position.
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;

                this.ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The top offset is added to the first line height only when no scroll is running.
                if (kaydirmaSuruyor == false)
                    this.ilkSatir_y += this.ustYTemel;

                // The counter is created once, on the first layout, and reused on later passes.
                if (sayacClass == null) {
                    sayacClass = new SayacClass(KitapSayfaActivityNew.this, fileName, KitapSayfaActivityNew.this.mainLinearContainer, ilkAcilis);
                }
                // sayfayiBulInner must return a numeric string, or parseInt throws.
                sayacClass.sayacPopupGoster(Integer.parseInt(yaziDetay));
            }
        }
        List<String> fihristNames;
        List<Integer> fihristIndexes;

        void notSayfaSatirNoBul(LinesTypeListe lines2, int satirNo) {
            for (int k2 = 0; k2 < lines2.getSize(); k2++) {
                if(satirNo >= lines2.getMadde(k2).satirBasIndx
                    && satirNo <= lines2.getMadde(k2).satirSonIndx){
                    lines2.getMadde(k2).notVar=true;
                    break;
                }
            }
        }

        void linesTipleri(LinesTypeListe lines2, boolean sayfaSinir) {
            if (lines2.getSize() == 0) return;
            int oncekiSatirZ = 0, oncekiSatirNo = 0, yuksekligiAsanSatirNo = lines2.getSize() - 1;
            pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            lines2.getMadde(0).lineUstY=0;
            // Layout stops once the cumulative top of a line passes sinirY: one screen height plus
            // twice the first line's height, the second line's height and the absolute scroll
            // offset. Example: screenH 1000, first line 40, second 40, kaydirmaY -30 gives
            // 1000+80+40+30 = 1150.
            int sinirY = screenH + lines2.getMadde(0).satirGenisligi*2 + Math.abs(kaydirmaY);
            if(lines2.getSize()>1){
                sinirY+=lines2.getMadde(1).satirGenisligi;
            }
            // Each line's top is the sum of the heights of all lines before it, so line k sits at
            // the total height of lines 0..k-1.
            for (int k1 = 1; k1 < lines2.getSize(); k1++) {
                lines2.getMadde(k1).lineUstY=oncekiSatirZ + lines2.getMadde(k1-1).satirGenisligi;
                oncekiSatirZ += lines2.getMadde(k1-1).satirGenisligi;
                // With sayfaSinir, the last kept line is the one before the line whose top first
                // exceeds the limit; without it every line is kept and laid out.
                if(sayfaSinir && oncekiSatirZ > sinirY){
                    yuksekligiAsanSatirNo=oncekiSatirNo;
                    break;
                }
                oncekiSatirNo = k1;
            }
            // Lines past the cut are removed from the end backwards so earlier indexes stay valid
            // while removing.
            if(yuksekligiAsanSatirNo <lines2.getSize()-1){
                for(int k4=lines2.getSize()-1;k4>yuksekligiAsanSatirNo;k4--){
                    lines2.removeMaddeRecyle(k4);
                }
            }
            // Highlights and notes must be gathered before the note-marker pass below, which reads
            // lines2.sayfaVurgulari.
            sayfadakiVurgulariNotlariEkle(lines2);
            for (VurguType vt : lines2.sayfaVurgulari) {
                if(vt.notMu){
                    // A note that starts before the page and runs into it marks the first line; a
                    // note that starts on the page marks the line containing its start.
                    if(vt.vurguBas <=lines2.getMadde(0).satirBasIndx
                            && vt.vurguSon >lines2.getMadde(0).satirBasIndx) {
                        lines2.getMadde(0).notVar=true;
                    }
                    else if(vt.vurguBas >=lines2.getMadde(0).satirBasIndx
                            && vt.vurguBas < lines2.getSonMadde().satirSonIndx){
                        notSayfaSatirNoBul(lines2, vt.vurguBas);
                    }
                }
            }
            for (LinesType linesType : lines2.lines) {
                linesType.kitapIsaretVar=isaretVarMi(linesType.satirBasIndx,linesType.satirSonIndx);
                // Footnote spans are only collected for lines holding one of these bracket
                // characters; hasiyeVar then follows from whether any span was added.
                if(linesType.lineTextStr.contains("{")
                        || linesType.lineTextStr.contains("\uc85f")
                        || linesType.lineTextStr.contains("}")
                        || linesType.lineTextStr.contains("\uc85d") ){
                    for(WordType wt:linesType.words){
                        if(wt.hasiyeBasSonWordLen>0){
                            // The span runs horizontally from the word's draw position over
                            // hasiyeBasSonWordLen.
                            HasiyeType yeniHasiye=new HasiyeType(wt.draw_x,wt.draw_x+wt.hasiyeBasSonWordLen);
                            linesType.hasiyelerBasSon.add(yeniHasiye);
                        }
                    }
                }
                linesType.hasiyeVar=linesType.hasiyelerBasSon.size()>0;
                // Program marks are reset on every pass so stale flags from a recycled line never
                // survive; they are only set when a program is active.
                linesType.programBasIsaretVar=false;
                linesType.programSonIsaretVar=false;
                if(programAdi!=null){
                    if(programBugunBasIndx>=linesType.satirBasIndx
                                &&programBugunBasIndx<=linesType.satirSonIndx){
                        linesType.programBasIsaretVar=true;
                    }
                    if(programBugunSonIndx>=linesType.satirBasIndx
                            &&programBugunSonIndx<=linesType.satirSonIndx){
                        linesType.programSonIsaretVar=true;
                    }
                }
            }
        }

        String fihristAl(){
            return fihristAl(lines2.getMadde(0).satirBasIndx);
        }
        /**
         * Returns the index entry in effect at satirBasIndx: the last entry whose start index is
         * not past it. Returns "" when the index has at most one entry.
         */
        String fihristAl(int satirBasIndx){
            if(fihristNames==null) fihristIndxOlustur();
            if(fihristNames.size()<=1)return "";
            int k6 = 1;
            // fihristIndexes is scanned from 1 because entry 0 is the empty name added for the
            // first line of the index file; the loop leaves k6 one past the matching entry.
            for(k6=1;k6< fihristIndexes.size() &&
                    fihristIndexes.get(k6)<=satirBasIndx;k6++){}
            String cuz=fihristNames.get(k6-1);
            if(fileName.startsWith("kuran")&&k6<fihristNames.size()){
                int cuzNo=0,hizbNo=0;
                // For Quran files the position is taken from the page's first line, skipping 10
                // bytes when it begins with a '#' or '%' marker.
                satirBasIndx=lines2.getMadde(0).satirBasIndx
                        +(buff[lines2.getMadde(0).satirBasIndx]=='#'
                        || buff[lines2.getMadde(0).satirBasIndx]=='%' ? 10:0);
                // Counts every '&' from that position back to the start of the buffer.
                for(int m=satirBasIndx;m>=0;m--){
                    if(buff[m]=='&'){
                        hizbNo++;
                    }
                }
                // The count minus 2 is split into groups of four. Example: 11 marks gives 9, cüz
                // 9/4+1 = 3 and hizb 9%4+1 = 2. Counts below 2 fall back to 1 and 1.
                hizbNo-=2;
                cuzNo=hizbNo/4+1;
                hizbNo%=4;
                hizbNo++;
                if(hizbNo<=0){
                    hizbNo=1;cuzNo=1;
                }
                cuz+=" ("+cuzNo+". Cüz-"+hizbNo+". Hizb"+")";
            }
            return cuz;
        }

        void fihristIndxOlustur() {
            InputStream ins;
            // The second meal file shares the plain Quran index; the index file name swaps the
            // 4-character extension for "F.txt".
            String fihristDosyaAdi = fileName.equals("kuranmeal2.and")?
                    "kuran.and":fileName;
            fihristDosyaAdi=fihristDosyaAdi.substring(0,fihristDosyaAdi.length()-4)+"F.txt";
            byte[] buffer = null;
            try {
            ins =context.getAssets().open("books/"+fihristDosyaAdi);
                // available() is taken as the full asset size; a short read only shows a toast,
                // and parsing continues on the partly filled buffer.
                int size = ins.available();
                buffer=new byte[size];
                int read=ins.read(buffer, 0, size);
                if(read<size){
                    Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }
                String fihristText;
                // Files starting with "os" hold single-byte text: each byte is shifted by 256 into
                // a char, then each line is unshaped and mapped from the font encoding to Unicode.
                if(fileName.startsWith("os")){
                    StringBuilder osStr=new StringBuilder();
                    StringBuilder osOrjStr=new StringBuilder();
                    for(int k=0;k<size;k++){
                        if(buffer[k]=='\n'){
                            osOrjStr.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(osStr)));
                            osOrjStr.append("\r\n");
                            osStr=new StringBuilder();
                            continue;
                        }
                        osStr.append((char)(buffer[k]+256));
                    }
                    fihristText = osOrjStr.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(osStr))).toString();
                }else {
                    fihristText = new String(buffer, "utf-8");
                }
                ins.close();
                // Lines are split on CRLF only; the first line always maps to an empty name so
                // names line up with fihristIndexes, which starts at 0.
                String lines[] = fihristText.split("\r\n");
                int k4=0;
                fihristNames = new ArrayList<String>();
                if(!fileName.startsWith("os")) {
                    for (k4 = 0; k4 < lines.length; k4++) {
                        if (k4 == 0) {
                            fihristNames.add("");
                            continue;
                        }
                        // Deeper tab levels are tested first, since a line with five tabs also
                        // starts with one tab. Each name joins the nearest earlier headings of the
                        // shallower levels.
                        if (lines[k4].startsWith("\t\t\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t\t")
                                  + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t")) {
                            fihristNames.add("(" + lines[k4].trim() + ")");
                        }
                    }
                }else{
                    for (k4 = 0; k4 < lines.length; k4++) {
                        if (k4 == 0) {
                            fihristNames.add("");
                            continue;
                        }
                        // The "os" index uses two spaces per level instead of one tab, checked
                        // from deepest to shallowest for the same reason.
                        if (lines[k4].startsWith("          ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "      ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "        ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("        ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "      ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("      ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("    ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("  ")) {
                            fihristNames.add("(" + lines[k4].trim() + ")");
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            fihristIndexes=new ArrayList<Integer>();
            int k3=0;
            // Each '%' in the book marks an index entry; its position is moved back to the nearby
            // '#' page start so it matches line start indexes.
            for(k3=0;k3<fileSize;k3++){
                if(buff[k3]=='%'){
                    // '%' işaretinden önceki '#' sayfa başı aranır
                    if(k3<=10){
                        fihristIndexes.add(0);
                        continue;
                    }
                    // The '#' is looked for 5, 4, 3 and then 6 bytes back, in that order; if none
                    // is found the '%' position itself is used.
                    if(buff[k3-5]=='#'){
                        fihristIndexes.add(k3-5);
                        continue;
                    }
                    if(buff[k3-4]=='#'){
                        fihristIndexes.add(k3-4);
                        continue;
                    }
                    if(buff[k3-3]=='#'){
                        fihristIndexes.add(k3-3);
                        continue;
                    }
                    if(buff[k3-6]=='#'){
                        fihristIndexes.add(k3-6);
                        continue;
                    }
                    fihristIndexes.add(k3);
                }
            }
            // A count mismatch between names and markers only shows a warning; the lists are still
            // used, so names can be misaligned.
            if(fihristNames.size()!=fihristIndexes.size()){
                Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_21), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * True if any bookmark index falls within the inclusive range kBasIndx..kSonIndx.
         */
        boolean isaretVarMi(int kBasIndx, int kSonIndx) {
            boolean varMi=false;
            for(int k1=0;k1<f_tafsilatType.size();k1++){
                if(f_tafsilatType.get(k1).indxNo>=kBasIndx
                        &&f_tafsilatType.get(k1).indxNo<=kSonIndx){
                    varMi=true;
                    break;
                }
            }
            return varMi;
        }


        void sayfadakiVurgulariNotlariEkle(LinesTypeListe lines2) {
            for (int k=0;k<kitapVurgularList.getSize();k++){
                Vurgular vgr1=kitapVurgularList.vurguAl(k);
                int kVurguBas=vgr1.kitapBoyamaBas;
                int kVurguSon=vgr1.kitapBoyamaSon;
                int kSayfaBas=lines2.getMadde(0).satirBasIndx;
                int kSayfaSon=lines2.getSonMadde().satirSonIndx;
                // A highlight belongs to the page if it starts before the page and ends past the
                // page start, or if it starts within the page.
                if((kVurguBas < kSayfaBas && kVurguSon > kSayfaBas) || (
                        kVurguBas >=kSayfaBas
                                && kVurguBas < kSayfaSon)
                ){
                    boolean ekliVar=false;
                    for (VurguType oVurgu:lines2.sayfaVurgulari){
                        // Highlights are matched by start and end so a page that is laid out again
                        // does not get duplicates. A note with the same range as a highlight is
                        // skipped too.
                        if(oVurgu.vurguBas==kVurguBas && oVurgu.vurguSon == kVurguSon){
                            ekliVar=true;
                            break;
                        }
                    }
                    if(!ekliVar) {
                        VurguType sayfaVurgu = new VurguType();
                        sayfaVurgu.vurguBas = vgr1.kitapBoyamaBas;
                        sayfaVurgu.vurguSon = vgr1.kitapBoyamaSon;
                        sayfaVurgu.vurguRGB = vgr1.renkRGB;
                        sayfaVurgu.boyaAltCizAta(vgr1.boyamaVarMi, vgr1.altCizgi);
                        sayfaVurgu.dersNotMu= vgr1.dersNotuMu;
                        sayfaVurgu.mealMi=vgr1.mealMi;
                        // vurguListeNo keeps the position in the source list so the page entry can
                        // be traced back to the highlight or note.
                        sayfaVurgu.vurguListeNo=k;
                        sayfaVurgu.notMu=false;
                        lines2.sayfaVurgulari.add(sayfaVurgu);
                    }
                }
            }
            for (int k2 = 0; k2 < kitapNotlarList.getSize(); k2++) {
                Notlar vgr1 = kitapNotlarList.notlarList.get(k2);
                int kVurguBas = vgr1.kitapBoyamaBas;
                int kVurguSon = vgr1.kitapBoyamaSon;
                int kSayfaBas = lines2.getMadde(0).satirBasIndx;
                int kSayfaSon = lines2.getSonMadde().satirSonIndx;
                if ((kVurguBas < kSayfaBas && kVurguSon > kSayfaBas) || (
                        kVurguBas >= kSayfaBas
                                && kVurguBas < kSayfaSon)
                        ) {
                    boolean ekliVar = false;
                    for (VurguType oVurgu : lines2.sayfaVurgulari) {
                        if (oVurgu.vurguBas == kVurguBas && oVurgu.vurguSon == kVurguSon) {
                            ekliVar = true;
                            break;
                        }
                    }
                    if (!ekliVar) {
                        VurguType sayfaVurgu = new VurguType();
                        sayfaVurgu.vurguBas = vgr1.kitapBoyamaBas;
                        sayfaVurgu.vurguSon = vgr1.kitapBoyamaSon;
                        sayfaVurgu.vurguRGB = vgr1.renkRGB;
                        sayfaVurgu.boyaAltCizAta(vgr1.boyamaVarMi, vgr1.altCizgi);
                        sayfaVurgu.dersNotMu=false;
                        sayfaVurgu.mealMi=false;
                        sayfaVurgu.notMu = true;
                        sayfaVurgu.vurguListeNo = k2;
                        lines2.sayfaVurgulari.add(sayfaVurgu);
                    }
                }
            }
        }

        void sayfaBasiniBul() {
            // '#' sayfa başı işaretine kadar geri gider
            while (pIndxInner[0] >= 0 && buff[pIndxInner[0]] != '#') {
                pIndxInner[0]--;
            }
        }

        int fihristSay(int indx, char isaret, boolean kuranMi) {
            // The search reaches 10 bytes past a '#' page start, or 4 bytes otherwise, so a marker
            // just after the start is counted.
            int aramaSonu = buff[indx]=='#' ? indx+10 : indx+4;
            if(isaret=='%'){
                int k6;
                for(k6=1;k6< fihristIndexes.size() &&
                        fihristIndexes.get(k6)<=aramaSonu;k6++){}
                // For '%' the result is the index entry number. For Quran files it is instead the
                // first line of kuranF2.txt, after line 0, whose trimmed text appears in the entry
                // name, or 0 if none matches.
                if(!kuranMi) return k6-1;
                String fihristAdi=fihristNames.get(k6-1);
                try {
                    InputStream ins=context.getAssets().open("books/kuranF2.txt");
                    int size = ins.available();
                    byte[] buffer=new byte[size];
                    if(ins.read(buffer, 0, size)<size){
                        Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    String satirlar[] = new String(buffer, "utf-8").split("\r\n");
                    for(int k=1;k<satirlar.length;k++){
                        if(fihristAdi.contains(satirlar[k].trim())){
                            return k;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return 0;
            }
            int k=0, isaretSayisi=0;
            // For other markers it counts occurrences before aramaSonu, also counting a '&' at the
            // start of the next line when the scan stops on '#'. The result is one less than the
            // count, and never below 0.
            for(;k<buff.length && k<aramaSonu;k++){
                if(buff[k]==isaret){
                    isaretSayisi++;
                }
            }
            // sayfa başında ise bir sonraki satırın başındaki '&' da sayılır
            if(k<buff.length && buff[k]=='#'){
                int m=k+1;
                while(m<buff.length && !OkumaBaseActivity.enterMi(buff[m])){
                    m++;
                }
                // Skips the line break; the '&' is accepted at either of the next two bytes, which
                // covers a two-byte line ending.
                m++;
                if(m<buff.length && buff[m]=='&'){
                    isaretSayisi++;
                }else if(m+1<buff.length && buff[m+1]=='&'){
                    isaretSayisi++;
                }
            }
            return isaretSayisi>0 ? isaretSayisi-1 : 0;
        }

        String kopyaMetniCek(int basIndx, int ekAlan) {
            // Integer.MAX_VALUE means no limit on the number of characters read.
            return kopyaMetniCek(basIndx, ekAlan,Integer.MAX_VALUE);
        }
        String kopyaMetniCek(int basIndx, int ekAlan, int okunacakKarakterSayisi) {
            return kopyaMetniCekHarici(basIndx, ekAlan,buff, pIndxInner, fileName, fileSize,okunacakKarakterSayisi);
        }

        void kaydirmaBasla(){

            // The screen is only kept on during scrolling when awakeLevel is 2.
            if (awakeLevel == 2) {
                KitapSayfaActivityNew.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            kaydirmaSuruyor = true;
            if(kaydirmaTuru==0){
                samePage(false);
            }
            // The horizontal shadow is loaded once and kept in a static field for scroll mode 1.
            if(kaydirmaTuru==1 &&DrawableVars.golgeDrawable==null){
                DrawableVars.golgeDrawable = ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.golge_yatay);
            }

            // Scrolling starts by posting rn to the handler.
            handler.post(rn);
        }

        void yeniKitapAc(String newFileName, String bookName, boolean kaldir, boolean kAraEsasKitapOku){
            yeniKitapAc(newFileName, bookName, kaldir, kAraEsasKitapOku, false, -1);
        }
		CumleSec cumleSec = new CumleSec();
		final Runnable rn4;

		int renkBelirle3(boolean rColor) {
			if (rColor) {
				switch (temaGrupNoAl(fileName)) {
					case EVRAD_TEMA:
						return arabPaints[0].paint.getColor();
					case OSM_ARB_TEMA:
						return osmPaints[0].paint.getColor();
					default:
						return latinPaints[0].paint.getColor();
				}
			}
			return Color.argb(150,255, 255, 0);
		}


		void yeniKitapAc(String filename, String kitapAdi, boolean kontrolSonraKaydet, boolean sayfayaAc, boolean flanVar, int sayfaArama) {
			if (flanVar) sayfaGecisListesiGuncelle();
			// Reopening the same file is skipped unless a specific page (sayfaArama >= 0) is
			// requested.
			if (fileName.equals(filename) && sayfaArama < 0) {
				return;
			}

			if (kontrolSonraKaydet)
				acikKitabiKaydet();

		// Data belonging to the previous book is cleared before f_connection_ac so that nothing
		// stale survives into the new book.
		pBilgi = null;
		programAdi		= null;
			mKelimeResult = null;
			fihristNames = null;
			mealIndexes = null;
			sesKitapSiraNo = null;
			sesKitapSahifeNo = null;
			sesKitapYerIndx = null;
			kuranDosyaSesIndx = null;

			fileName = filename;
			f_connection_ac();
		kName			= kitapAdi;

			
			// Settings must be assigned before font_init and backDesenAl, because both depend on
			// them.
			uygunSettingsleriAssignEt();

			font_init();

			backBitmap = backDesenAl(backDesenNo);


			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			
			if (sayfayaAc) {
		        if(sayfaArama>=0){
		        	doldur_yazi(sayfaArama, true, false, false);
		        }
		        else if (mOkumaSettings.contains(fileName)) {
					int counter = (int)mOkumaSettings.getLong(fileName, 0);
		        	doldur_yazi(counter, true,false,false);
		        }
		        else {
		        	doldur_yazi(0, false, false, false);
		        }
		        sw_invalidate();
			}

		}

		/**
		 * Lighter reopening path: it keeps pBilgi, programAdi and the ses arrays, but resets
		 * cumleSec, and it records the opened position in pIndxInner[0].
		 */
		void basamaklaSonrasiYeniKitapAc(String filename, String kitapAdi, int sayfaArama) {
		mKelimeResult = null;

			fihristNames = null;
			mealIndexes = null;

			fileName = filename;

			f_connection_ac();
		kName = kitapAdi;
			cumleSec = new CumleSec();
			sesKitapYerIndx = null;

			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();

			uygunSettingsleriAssignEt();


			font_init();


			int counter;
			if(sayfaArama>=0){
				doldur_yazi(sayfaArama, true,false,false);
				counter = sayfaArama;
			}
			else if (mOkumaSettings.contains(fileName)) {
				counter = (int)mOkumaSettings.getLong(fileName, 0);

				doldur_yazi(counter, true,false,false);
			}
			else {
				doldur_yazi(0, false, false, false);
				counter = 0;
			}

			pIndxInner[0] = counter;
			sw_invalidate();
		}




		int fihristBul(int listeSira, char ayrilanKarakter, boolean mobi) {

			int kalbur = 0, temp=0;
			// Only '%' looks up the fihrist lists; any other separator is located by counting
			// occurrences of that byte in buff.
			if (ayrilanKarakter == '%') {

				// In mobi mode the listeSira-th line of the kuranF2.txt asset, with ")" appended,
				// is matched as a suffix against fihristNames and the matching entry's index is
				// returned.
				if (mobi) {

					try {
						InputStream is = context.getAssets().open("books/kuranF2.txt");

						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						// A short read only shows a toast; the partially filled buffer is still
						// decoded and searched.
						if (is.read(buffer, 0, size) < size)
							Toast.makeText(context, R.string.namaz_vakit_no_dosya,
								Toast.LENGTH_SHORT).show();

						// Convert the buffer into a string.
						String bilgi3 = null;
						bilgi3 = new String(buffer, "utf-8");

						// Lines are split on "\r\n", so the asset must use CRLF line endings; a
						// listeSira past the last line throws ArrayIndexOutOfBoundsException.
						bilgi3 = bilgi3.split("\r\n")[listeSira].trim() + ")";

						for (int i = 0; i < fihristNames.size(); i++) {
							if (fihristNames.get(i).endsWith(bilgi3)) {
								return fihristIndexes.get(i);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else
					if (listeSira < fihristIndexes.size())
					return fihristIndexes.get(listeSira);
			}


			else {
				// Stops just after the (listeSira+1)-th separator byte, or at fileSize if there
				// are fewer. For example, with listeSira 1 and separators at offsets 10 and 25,
				// the result is 26.
				while(true) {
					if (temp > listeSira || kalbur >= fileSize)	break;

					if (buff[kalbur] == ayrilanKarakter)	temp++;

					kalbur++;
				}
			}

			// Also reached when the '%' lookup finds nothing, and in that case it returns 0.
			return kalbur;
		}

		void rn4RunnableBaslat() {

			// The per-step page-curl distance shrinks as sayfaCevirmeHiz grows. For example, a
			// 720x1280 screen with speed 6 gives min(72, 128) = 72.
			mCurlSpeedCurl = Math.min(sw1.screenW / (OkumaBaseActivity.sayfaCevirmeHiz+4), sw1.screenH / (OkumaBaseActivity.sayfaCevirmeHiz+4));
			sayfaSesiCikar();

			handler3.post(rn4);
		}
		
		// buffer index of page shNo as in sayfayaGit: 0 up to the header number, -1 when absent
		int shIndxBul(int shNo) {
			int mmm = 0, yt = 1;
			while (!OkumaBaseActivity.enterMi(buff[yt])) mmm = mmm * 10 + (buff[yt++] - 48);
			if (shNo <= mmm) return 0;
			akilliAramaSearch("#" + shNo + "\n", true);
			aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, true, false);
			int first_search = first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);
			aramaKelimeleriSearch = null;
			return first_search;
		}

	    void sayfayaGit(int sgSayfaNo, int t, boolean xyz) {	    	
        switch(sgSayfaNo){
		case 0:
		if (xyz) gecmisKaydetNew();
		int mmm=0, yt=1;


		// Reads the decimal number that starts at buff[1] and ends at the first line end. For
		// example, the bytes "1","2" give mmm = 12. Any non-digit byte before the line end
		// corrupts the value.
		while (true) {
			if (OkumaBaseActivity.enterMi(buff[yt])) break;

			mmm = mmm*10 + (buff[yt++]-48);
		}


		// Targets at or below the number in the header open the start of the book; otherwise the
		// "#t" page marker is searched for.
		if (t<=mmm) {
							doldur_yazi(0,false,false,false);
							sw_invalidate();
						}
						else {
							
							akilliAramaSearch("#"+t+"\n", true);
							aramaPreProcessing(aramaKelimeleriSearch,skipSearch,false,false,false,false,false,true,false);
							
							int first_search = first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);

							if (first_search != -1) {
								doldur_yazi(first_search,false,false,false);
								// Clearing the search words here keeps this page jump from being
								// treated as an active text search.
								aramaKelimeleriSearch = null;
								sw_invalidate();
								Toast.makeText(context, t+getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
								
							}
							else Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();				
						}
					break;
		
		case 1:
			gecmisKaydetNew();			

				doldur_yazi(0, false, false,false);
				sw_invalidate();
			break;
			
					case 2:
			gecmisKaydetNew();			

			doldur_yazi_prevNew(true, fileSize-1);
				sw_invalidate();
			break;
		
			
		
		
		case 3:
			
			// Starts one byte before the first visible line and walks back to the nearest '#' page
			// marker, or to 0.
			int indx = lines2.getMadde(0).satirBasIndx-1;
			
			while (true) {
				if (indx <= 0 || buff[indx] == '#') break;
				indx--;
			}
			// indx can only be -1 when satirBasIndx was 0; this clamps it to the start of the
			// buffer.
			if (indx<0) indx=0;
			doldur_yazi(indx, false, false,false);
				sw_invalidate();
			break;
		
		case 4:
			// Starts one byte after the last visible line and walks forward to the next '#'. If
			// none is found, the last page is shown backwards from fileSize-1.
			int yeniSayfa = lines2.getMadde(0).satirSonIndx+1;
			while (true) {
				if (yeniSayfa >= fileSize || buff[yeniSayfa] == '#') break;
				yeniSayfa++;
			}			

			
			if (yeniSayfa >= fileSize) doldur_yazi_prevNew(true, fileSize-1);
			else doldur_yazi(yeniSayfa, false, false,false);				

				sw_invalidate();
			break;
				
		
			
			
			
		}
	    }
	    
	    void kaydirmaSonIptal() {

	    	kaydirmaSuruyor = false;

	    	handler.removeCallbacks(rn);
	    	
	    	// The keep-screen-on flag is released only at awakeLevel 2; other levels manage it
	    	// elsewhere.
	    	if (OkumaBaseActivity.awakeLevel==2) KitapSayfaActivityNew.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	        kaydirmaPopupWindow.dismiss();
			samePage(false);
	    }



	    /**
	     * Finds the next hit in the current book. On a miss during a multi-book search it moves to
	     * the next listed book; otherwise it wraps to the start with a toast.
	     */
	    void sonrakiniGoster() {
			boolean normalGec=true;
	    	aramaVar = true;
			
			// A positive first byte in ara_kelime1 selects the plain-word search; otherwise the
			// Arabic matcher is used.
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {

				if (kelimeBul(Cumle.cumleSonuSearch+2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira++;
					normalGec=false;
				}
					
				else if (!kitaptaArandi &&  KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira < KulliAramaVars.kulliSonuclari.length-1) {
					KulliAramaVars.kulliKitapSira++;
					KulliAramaVars.kulliTeferruatSira=0;

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					// Result entries have the form "name(count)"; the name is the text before '('.
					// An entry without '(' throws.
					kName = kName.substring(0, kName.indexOf('('));
					yeniKitapAc(statikler.fileNameBul(kName)+".and", kName, false, true);

					aramaSpinnerInit = true;

					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}

				else {
				Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true,20);
					normalGec=false;
				}
				}
			
			else {

		if (arapcaKelimeBul(Cumle.cumleSonuSearch+2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, true)) {

				    aramaGoster(true,20);
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira++;
                    normalGec=false;
                }

				else if (!kitaptaArandi &&  KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira < KulliAramaVars.kulliSonuclari.length-1) {
					KulliAramaVars.kulliKitapSira++;
					KulliAramaVars.kulliTeferruatSira=0;

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					yeniKitapAc(statikler.fileNameBul(kName)+".and", kName, false, true);

					aramaSpinnerInit = true;

					arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}

				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, true);
					aramaGoster(true,20);
					normalGec=false;
				}
					
			}
			
			aramaYerSayisiniTazele(normalGec);
			
		}
	    
	    /**
	     * Mirror of sonrakiniGoster. Going back into an earlier book restores kulliTeferruatSira
	     * to count-1 so that the last hit there is shown.
	     */
	    void oncekiniGoster() {
			boolean normalGec=true;
	    	aramaVar = true;
			
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {

				if (kelimeBul(0, Cumle.cumleBasiSearch-2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira--;
					normalGec=false;
				}
				else if (KulliAramaVars.kulliSonuclari != null  && KulliAramaVars.kulliKitapSira > 0) {
					KulliAramaVars.kulliKitapSira--;

					String teferruat = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					teferruat = teferruat.substring(teferruat.indexOf('(')+1, teferruat.indexOf(')'));

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					String dosyaAdi = statikler.fileNameBul(kName)+".and";
					// parseInt throws if the text between the parentheses is not a number.
					KulliAramaVars.kulliTeferruatSira = Integer.parseInt(teferruat)-1;
					yeniKitapAc(dosyaAdi, kName, false, true);

					aramaSpinnerInit = true;

					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}
				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true,20);
					normalGec=false;
				}
				}
			else {
				
				if (arapcaKelimeBul(aramaKelimeleriSearch,aramaKelimeleriSearch[0].skip, 0, Cumle.cumleBasiSearch-2, 0,KulliAramaVars.boslukChecked1,KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira--;
					normalGec=false;
				}
				else if (KulliAramaVars.kulliSonuclari != null  && KulliAramaVars.kulliKitapSira > 0) {
					KulliAramaVars.kulliKitapSira--;

					String teferruat = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					teferruat = teferruat.substring(teferruat.indexOf('(')+1, teferruat.indexOf(')'));

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					String dosyaAdi = statikler.fileNameBul(kName)+".and";
					KulliAramaVars.kulliTeferruatSira = Integer.parseInt(teferruat)-1;
					yeniKitapAc(dosyaAdi, kName, false, true);

					aramaSpinnerInit = true;

					arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}
				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					// Unlike the forward wrap, this call passes false as the last argument.
					arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, false);
					aramaGoster(true,20);
					normalGec=false;
				}
			}
			
			aramaYerSayisiniTazele(normalGec);
		}
		

		
		/**
		 * Collects every match of the first search word between arandiIndx and k, then picks the
		 * one whose relative position in that range best fits percent.
		 */
		boolean osmToLatKelimeBul(AramaKelimeType[] arananKelimeler, int skip[], int arandiIndx, int k, float percent) {
			
			List<Integer> bulunanlar =  new ArrayList<Integer>();
			int aramaIndx = arandiIndx;
			
			do {
				foundSonIndx = -1;

				aramaIndx = first_search(buff, skip, aramaIndx, k, arananKelimeler[0], true,1, false);
				// A match exactly at offset 0 counts as a miss and also ends the loop.
				if (aramaIndx > 0) {
					bulunanlar.add(aramaIndx);
					aramaIndx = foundSonIndx;
				}
			}

			while (aramaIndx > 0 && foundSonIndx <= k);
			
			if (bulunanlar.size()==0) return false;

			else if (bulunanlar.size()==1) return kelimeBul(arandiIndx, k, 0, true, true, false, false, false);

			float h = k-arandiIndx;
			
			float fark = 1,yeniFark;
			int hangiIndx=0;
			
			// aralik icindeki oranı percent'e yakin olan bulunani sec
			while (true) {
				// Keeps advancing while the distance from percent does not grow. The loop assumes
				// the distances fall and then rise, so it stops at the first increase. For
				// example, with a range of 100, hits at 10, 45 and 80, and percent 0.5, the
				// distances are 0.4, 0.05 and 0.3, so the loop stops at the third hit and returns
				// index 1.
				yeniFark = Math.abs((bulunanlar.get(hangiIndx)-arandiIndx)/h - percent);

				if (!(yeniFark > fark)) {
					hangiIndx++;
					if (hangiIndx < bulunanlar.size()) {
						fark = yeniFark;
						continue;
					}
				}

				// hangiIndx has already moved one past the chosen hit, so the index passed is
				// hangiIndx-1.
				return kelimeBul(arandiIndx, k, hangiIndx-1, true, true, false, false, false);
			}
		}

        void mustakilResultsDoldur(boolean kesmeChecked, boolean tamKelimeChecked)
        {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            // foundSonIndx is shared state written by first_search; it is reset so a stale end
            // from an earlier search is not reused.
            foundSonIndx = -1;

            if (aramaKelimeleriSearch.length == 1)
            {
                int[] skip = aramaKelimeleriSearch[0].skip;
                int iTemp = first_search(buff, skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                while (iTemp > -1) {
                    // A stored match covers offset to foundSonIndx inclusive, so the end is kept
                    // exclusive; e.g. a match at 10 with foundSonIndx 14 is stored as (10, 15).
                    mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                    // The next search starts one past the last matched byte, so matches never
                    // overlap and the loop always moves forward; it ends when first_search returns
                    // -1.
                    iTemp = first_search(buff, skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                }
            }
            else {

                for (AramaKelimeType aKt : aramaKelimeleriSearch) {
                    int[] skip = aKt.skip;
                    int iTemp = first_search(buff, skip, 0, buff.length, aKt, kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                    while (iTemp > -1) {
                        mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                        iTemp = first_search(buff, skip, foundSonIndx + 1, buff.length, aKt, kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                    }
                }
                // results of several words are ordered by their offset
                Collections.sort(mKelimeResult.results, (yerleri, t1) -> {
                    if(yerleri.offset == t1.offset)
                        return 0;
                    else if (yerleri.offset > t1.offset)
                        return 1;
                    else
                        return -1;
                });
            }
        }

        /**
         * Only the first search word is used here; further entries in aramaKelimeleriSearch are
         * ignored for Arabic searches.
         */
        void mustakilResultsDoldurArapca(boolean boslukChecked, boolean bosluktaBaslamaliChecked, boolean tamKelimeChecked)
        {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;

            int iTemp = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], boslukChecked, bosluktaBaslamaliChecked, tamKelimeChecked);
            while (iTemp > -1) {
                mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                iTemp = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], boslukChecked, bosluktaBaslamaliChecked, tamKelimeChecked);
            }
        }

        boolean kelimeBul(int position, int indx, boolean kesmeChecked, boolean tamKelimeChecked, boolean ozelArama, boolean veyaArama, boolean mustakilResultsKullan)
        {
            return kelimeBul(position, fileSize, indx, kesmeChecked, tamKelimeChecked, ozelArama, veyaArama, mustakilResultsKullan);
        }

        /**
         * Returns true when at least iIndx+1 matches are found in the range, counting from zero;
         * with mustakilResultsKullan the cached result list is used instead and seciliNo is set to
         * the chosen match.
         */
        boolean kelimeBul(final int startingAdress, final int endingAdress, final int iIndx, final boolean kesmeChecked1, final boolean tamKelimeChecked1, final boolean ozelArama, final boolean veyaArama, final boolean mustakilResultsKullan)
        {
            KulliAramaVars.kesmeChecked1 = kesmeChecked1;
            KulliAramaVars.tamKelimeChecked1 = tamKelimeChecked1;

            foundKelimeSira = 0;

            foundSonIndx = -1;
            // Several words without "or" search mode: each hit of the first word counts only if
            // cleverSearch accepts the other words around it.
            if ((aramaKelimeleriSearch.length > 1) && (!veyaArama)) {
                // When the range ends before the buffer end, every hit in the range is counted and
                // iIndx is ignored; otherwise counting stops once the iIndx-th accepted hit is
                // reached.
                if (endingAdress < buff.length) {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = startingAdress;
                    do {
                        iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                        if (iTemp > -1) {
                            aramaKelimeleriSearch[0].offSet = iTemp;
                            // extraChar is the number of bytes matched beyond the word's own
                            // length, e.g. a hit at 10 ending at 15 for a 5-byte word gives
                            // 15-10-5+1 = 1.
                            aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, mustakilResultsKullan))
                                kacKere++;
                        }
                        // The loop ends when first_search leaves foundSonIndx at -1 or 0, so that
                        // value must mark "no more matches".
                        pozisyon = foundSonIndx;
                    } while (pozisyon > 0);

                    return kacKere > 0;
                } else {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = startingAdress;
                    do {
                        iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                        if (iTemp > -1) {
                            aramaKelimeleriSearch[0].offSet = iTemp;
                            aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, mustakilResultsKullan))
                                kacKere++;
                        }
                        pozisyon = foundSonIndx;
                    } while ((kacKere <= iIndx) && (pozisyon > 0));

                    return kacKere > iIndx;

                }
            } else {
                if (mustakilResultsKullan) {

                    // The cached result list is built once and reused until mKelimeResult is
                    // cleared, so later calls with other check boxes still see the first search's
                    // results.
                    if(mKelimeResult == null)
                        mustakilResultsDoldur(kesmeChecked1, tamKelimeChecked1);

                    if (mKelimeResult.results.size() == 0) return false;
                    // The range is rejected when it lies wholly after the last match or before the
                    // first; the list is sorted by offset, so the ends bound all matches.
                    if (startingAdress > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1)) {
                        return false;
                    }
                    if (endingAdress < mKelimeResult.offsetVer(0)) {
                        return false;
                    }

                    mKelimeResult.seciliNo = 0;
                    // A positive iIndx selects the match by number directly; it is not checked
                    // against the list size here.
                    if (iIndx > 0) {
                        mKelimeResult.seciliNo = iIndx;
                    } else if (startingAdress > 0) {
                        int iii = 0;
                        // Selects the first match at or after startingAdress; if none is found
                        // seciliNo stays 0.
                        while ((iii < mKelimeResult.results.size()) && (startingAdress > mKelimeResult.offsetVer(iii)))
                            iii++;
                        if (iii < mKelimeResult.results.size())
                            mKelimeResult.seciliNo = iii;

                    } else if (endingAdress < buff.length) {
                        // With no start given, selects the last match at or before endingAdress,
                        // walking back from the end.
                        int iii = mKelimeResult.results.size() - 1;
                        while ((iii >= 0) && (endingAdress < mKelimeResult.offsetVer(iii))) {
                            iii--;
                        }
                        if (iii >= 0)
                            mKelimeResult.seciliNo = iii;
                    }
                    return true;
                } else {
                    int kacKere = 0;
                    if (!veyaArama) {
                        int iTemp = -1;
                        int pozisyon = startingAdress;
                        do {
                            iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                            if (iTemp > -1) {
                                aramaKelimeleriSearch[0].offSet = iTemp;
                                aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                                aramaKelimeleriSearch[0].bulundu = true;
                                if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, false))
                                    kacKere++;
                            }
                            pozisyon = foundSonIndx;
                        } while ((kacKere <= iIndx) && (pozisyon > 0));
                    } else {
                        int iTemp = -1;
                        int pozisyon = startingAdress;
                        do {
                            // In "or" mode any of the words may match; foundKelimeSira tells which
                            // one, and its offset is recorded.
                            iTemp = first_searchVeya(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch, kesmeChecked1, tamKelimeChecked1);
                            if (iTemp > -1) {
                                aramaKelimeleriSearch[foundKelimeSira].offSet = iTemp;
                                aramaKelimeleriSearch[foundKelimeSira].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;
                                kacKere++;
                            }
                            // Unlike the other loops this resumes one past the match end, so
                            // pozisyon stays positive even when foundSonIndx is 0, and the loop
                            // relies on kacKere or foundSonIndx being -1 to stop.
                            pozisyon = foundSonIndx + 1;
                        } while ((kacKere <= iIndx) && (pozisyon > 0));
                    }
                    // indx is left holding the offset of the last word found, even when the
                    // requested count was not reached.
                    indx = aramaKelimeleriSearch[foundKelimeSira].offSet;

                    return kacKere > iIndx;
                }
            }
        }


        /**
         * Finds the first word in the range, first requiring it to start at a word start, then
         * without that rule, and picks the hit whose relative position best matches orantemp (0 =
         * range start, 1 = range end).
         */
        boolean latToOsmKelimeAra(AramaKelimeType[] aKelimeleri, int[] skipTbl, int iBindx, int iEindx, float orantemp) {
            List<Integer> iOffsetleri = new ArrayList();
            int indx = iBindx;
            do {
                foundSonIndx = -1;
                indx = arapca_first_search(buff, skipTbl, indx, iEindx, aKelimeleri[0], false, true, true);
                // A hit at offset 0 is treated as not found, because 0 is also the stop value of
                // this loop.
                if (indx > 0) {
                    iOffsetleri.add(indx);
                    indx = foundSonIndx;
                }
            } while ((indx > 0) && (foundSonIndx <= iEindx));

            if (iOffsetleri.size() == 0) {
                //bulunamadi
                foundSonIndx = -1;

                indx = iBindx;
                do {
                    foundSonIndx = -1;
                    indx = arapca_first_search(buff, skipTbl, indx, iEindx, aKelimeleri[0], false, false, true);
                    if (indx > 0) {
                        iOffsetleri.add(indx);
                        indx = foundSonIndx;
                    }
                } while ((indx > 0) && (foundSonIndx <= iEindx));
            }
            if (iOffsetleri.size() == 0) {
                return false;
            }
            if (iOffsetleri.size() == 1) {
                boolean bulunanlar = arapcaKelimeBul(aKelimeleri, skipTbl, iBindx, iEindx, 0, false, false, true, false);
                return bulunanlar;
            } else {
                // picks the occurrence whose relative position is closest to orantemp
                int minIndex = -1;
                // The first difference is always 1 or less, so the first hit is taken at least.
                float orantempMin = 1f;
                int ii = 0;
                do {
                    float value = iOffsetleri.get(ii);
                    // Offsets are relative to the range, e.g. a hit at 150 in 100..300 gives
                    // (150-100)/200 = 0.25.
                    float oran = (value - iBindx) / (iEindx - iBindx);
                    float oranFark = Math.abs(oran - orantemp);
                    // Offsets grow along the list, so once the difference starts rising the
                    // closest hit has already been passed.
                    if (oranFark > orantempMin) {
                        //found. doesn't need checking further
                        break;
                    } else {
                        minIndex = ii;
                        orantempMin = oranFark;
                    }

                    ii++;
                } while (ii < iOffsetleri.size());
                // minIndex is passed as the match number, so the search counts that many hits
                // again from iBindx, now with the word-start rule on.
                boolean bulunanlar = arapcaKelimeBul(aKelimeleri, skipTbl, iBindx, iEindx, minIndex, false, true, true, false);
                return bulunanlar;
            }
        }

        boolean arapcaKelimeBul(int position, int indx, boolean boslukChecked1, boolean bosluktaBaslamaliChecked1, boolean tamKelimeChecked1, boolean mustakilResultsKullan) {

            return arapcaKelimeBul(aramaKelimeleriSearch, skipSearch, position, fileSize, indx, boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1, mustakilResultsKullan);
        }

        /**
         * Same selection rules as kelimeBul, but for the Arabic search with its space and
         * word-start options; only aKelimeleri[0] is searched.
         */
        boolean arapcaKelimeBul(AramaKelimeType[] aKelimeleri, int[] skipTbl, int position, int endPosition, int indx, boolean boslukChecked1, boolean bosluktaBaslamaliChecked1, boolean tamKelimeChecked1, boolean mustakilResultsKullan) {

            KulliAramaVars.boslukChecked1 = boslukChecked1;
            KulliAramaVars.kelimeBasChecked1 = bosluktaBaslamaliChecked1;
            arabiAramaTamKelime = tamKelimeChecked1;


            foundSonIndx = -1;
            if (mustakilResultsKullan) {

                if(mKelimeResult == null)
                    mustakilResultsDoldurArapca(boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1);

                if (mKelimeResult.results.size() == 0) return false;
                if (position > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1)) {
                    return false;
                }
                if (endPosition < mKelimeResult.offsetVer(0)) {
                    return false;
                }

                mKelimeResult.seciliNo = 0;
                if (indx > 0) {
                    mKelimeResult.seciliNo = indx;
                } else if (position > 0) {
                    int iii = 0;
                    while ((iii < mKelimeResult.results.size()) && (position > mKelimeResult.offsetVer(iii)))
                        iii++;
                    if (iii < mKelimeResult.results.size())
                        mKelimeResult.seciliNo = iii;

                } else if (endPosition < buff.length) {
                    int iii = mKelimeResult.results.size() - 1;
                    while ((iii >= 0) && (endPosition < mKelimeResult.offsetVer(iii))) {
                        iii--;
                    }
                    if (iii >= 0)
                        mKelimeResult.seciliNo = iii;
                }
                return true;
            } else {
                {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = position;
                    do {
                        iTemp = arapca_first_search(buff, skipTbl, pozisyon, endPosition, aKelimeleri[0], boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1);
                        if (iTemp > -1) {
                            aKelimeleri[0].offSet = iTemp;
                            aKelimeleri[0].extraChar = foundSonIndx - iTemp - aKelimeleri[0].lenKelime + 1;
                            aKelimeleri[0].bulundu = true;
                            kacKere++;
                        }
                        pozisyon = foundSonIndx;
                    } while ((kacKere <= indx) && (pozisyon > 0));
                    // Sets the activity's indx field, not the parameter of the same name, which
                    // shadows it here.
                    KitapSayfaActivityNew.this.indx = aKelimeleri[foundKelimeSira].offSet;

                    return kacKere > indx;
                }
            }
        }
        void aramaGoster(boolean araKnesmeksn, int foundKelimeSira)
        {
            aramaGoster(araKnesmeksn, true, foundKelimeSira);
        }
        List<GecmisType> gecmisArrayList;
        final Long DELTA_T;
        int sayfaGecisListeSiraNo;

        /**
         * Computes the span of the current match into Cumle.cumleBasiSearch and
         * Cumle.cumleSonuSearch. With several words the span runs from the smallest start to the
         * largest end, e.g. words at 120..125 and 90..97 give 90..125.
         */
        void aramaGoster(boolean aramaVarGosterilsin, boolean ikinciDurum, int teferruatTipi) {
            int cumleBasi;
            // In any-word mode only the selected match is shown, so the span is that one word, not
            // the union of all words.
            if (KulliAramaVars.herhangiBirKelime1) {
                if (mKelimeResult != null) {
                    Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    // A word's end is offSet + extraChar + lenKelime, e.g. 40 + 2 + 5 = 47.
                    Cumle.cumleBasiSearch = aramaKelimeleriSearch[foundKelimeSira].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[foundKelimeSira].offSet
                            + aramaKelimeleriSearch[foundKelimeSira].extraChar
                            + aramaKelimeleriSearch[foundKelimeSira].lenKelime;
                }
                cumleBasi = Cumle.cumleBasiSearch;
            } else if (aramaKelimeleriSearch.length == 1) {
                if (mKelimeResult != null) {
                    Cumle.cumleBasiSearch = mKelimeResult.offsetVer(mKelimeResult.seciliNo);
                    Cumle.cumleSonuSearch = mKelimeResult.offsetSonVer(mKelimeResult.seciliNo);
                } else {
                    Cumle.cumleBasiSearch = aramaKelimeleriSearch[0].offSet;
                    Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet
                            + aramaKelimeleriSearch[0].extraChar
                            + aramaKelimeleriSearch[0].lenKelime;
                }
                cumleBasi = Cumle.cumleBasiSearch;
            } else if (aramaKelimeleriSearchSonuclar != null) {
                // birden fazla kelimede en bastaki baslangic ve en sondaki bitis alinir
                cumleBasi = aramaKelimeleriSearchSonuclar.get(0).offset;
                for (int k = 1; k < aramaKelimeleriSearchSonuclar.size(); k++) {
                    if (aramaKelimeleriSearchSonuclar.get(k).offset < cumleBasi) {
                        cumleBasi = aramaKelimeleriSearchSonuclar.get(k).offset;
                    }
                }
                Cumle.cumleBasiSearch = cumleBasi;
                Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
                for (int k = 1; k < aramaKelimeleriSearchSonuclar.size(); k++) {
                    if (aramaKelimeleriSearchSonuclar.get(k).offsetSon > Cumle.cumleSonuSearch) {
                        Cumle.cumleSonuSearch = aramaKelimeleriSearchSonuclar.get(k).offsetSon;
                    }
                }
            } else {
                cumleBasi = aramaKelimeleriSearch[0].offSet;
                for (int k = 1; k < aramaKelimeleriSearch.length; k++) {
                    if (aramaKelimeleriSearch[k].offSet < cumleBasi) {
                        cumleBasi = aramaKelimeleriSearch[k].offSet;
                    }
                }
                Cumle.cumleBasiSearch = cumleBasi;
                Cumle.cumleSonuSearch = aramaKelimeleriSearch[0].offSet
                        + aramaKelimeleriSearch[0].extraChar
                        + aramaKelimeleriSearch[0].lenKelime;
                for (int k = 1; k < aramaKelimeleriSearch.length; k++) {
                    int kelimeSonu = aramaKelimeleriSearch[k].offSet
                            + aramaKelimeleriSearch[k].extraChar
                            + aramaKelimeleriSearch[k].lenKelime;
                    if (kelimeSonu > Cumle.cumleSonuSearch) {
                        Cumle.cumleSonuSearch = kelimeSonu;
                    }
                }
            }
            aramaGoster_sonKisim(cumleBasi, aramaVarGosterilsin, ikinciDurum, teferruatTipi);
        }

        void aramaGoster_sonKisim(int cumleBasi, boolean aramaVarGosterilsin, boolean ikinciDurum, int teferruatTipi) {
            int teferruatBas = KitapSayfaActivityNew.this.teferruatBasBul(buff, cumleBasi, teferruatTipi);
            if (aramaVarGosterilsin) {
                // The highlight is posted 50 ms later so it runs after the page has been redrawn
                // at the new position; a new Handler here binds to the calling thread's looper.
                new Handler().postDelayed(() -> KitapSayfaActivityNew.this.aramaVarGoster(true, ikinciDurum), 50L);
            } else {
                osmLatSecimVarInt = 1;
            }
            // Before the first layout screenH is zero and the page cannot be laid out, so only the
            // start index is stored for the first draw to use.
            if (screenH == 0) {
                // ekran boyutu henuz yoksa konum sadece saklanir
                pIndxInner[0] = teferruatBas;
            } else {
                // The stored index is advanced by one before display; the early branch keeps the
                // raw value, so both paths must stay in step if either changes.
                satiraGoreDisplayEtInner(teferruatBas + 1);
            }
        }

        void sayfaGecisListesiGuncelle() {
            if ( sayfaGecisListeSiraNo >=0 && sayfaGecisListeSiraNo < sayfaGecisList.size() ) {
                SayfaGecisClass sgc = new SayfaGecisClass(lines2.getMadde(0).satirBasIndx, kName, fileName);
                sgc.aktifMi = true;
                sgc.programSekmesiMi = swNo == 1 && programAdi != null;
                sayfaGecisList.set(sayfaGecisListeSiraNo, sgc);
            }
        }

        void sadeceAcikYeriKaydet(int indNo) {
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putLong(fileName, indNo);
            editor.apply();
        }

        void acikKitabiKaydet() {
            SharedPreferences.Editor editor = mOkumaSettings.edit();
            editor.putLong(fileName, pIndxInner[0]);
            if (programAdi != null && swNo <= 1) {
                editor.putLong(programAdi, pIndxInner[0]);
            }
            editor.apply();
            // bu kitabin adini SharedPreferences dosyası 'OkumaUstRaf'e kaydediyoruz
            String kName1 = fileName.substring(0, fileName.indexOf('.'));
            SharedPreferences settings = getSharedPreferences("OkumaUstRaf", MODE_PRIVATE);
            String kitaplar = settings.getString("UstRafKitaplar", "");
            StringBuilder sb2 = new StringBuilder();

            // After a search the recent-books shelf is left unchanged, but the history below is
            // still saved.
            if (!aramaVar) {  // Arama yapılmadıysa
                if (kitaplar != null && !kitaplar.equals("")) {
                    // Names are stored space separated, so a book name holding a space would split
                    // into two entries.
                    String[] kitapAdlari = kitaplar.split(" ");
                    int kitapNo = 0;
                    while (kitapNo < kitapAdlari.length) {
                        if (kitapAdlari[kitapNo].equals(kName1))
                            break;
                        kitapNo++;
                    }
                    if (kitapNo < kitapAdlari.length) {
                        // kitap listede varsa basa tasinir
                        while (kitapNo > 0) {
                            kitapAdlari[kitapNo] = kitapAdlari[kitapNo - 1];
                            kitapNo--;
                        }
                        kitapAdlari[0] = kName1;
                        for (String kitapAd : kitapAdlari) {
                            sb2.append(kitapAd).append(" ");
                        }
                    } else {
                        // yoksa basa eklenir, liste en fazla 12 kitap tutar
                        int sonDeger = 12;
                        if (kitapAdlari.length < 12)
                            sonDeger = kitapAdlari.length + 1;
                        sb2.append(kName1).append(" ");
                        for (int i = 0; i < sonDeger - 1; i++) {
                            sb2.append(kitapAdlari[i]).append(" ");
                        }
                    }
                } else {
                    sb2.append(kName1);
                }
                SharedPreferences.Editor editor3 = settings.edit();
                editor3.putString("UstRafKitaplar", sb2.toString().trim());
                editor3.apply();
            }
            gecmisKaydetNew();
        }

        void gecmisKaydetNew() {
            // A start index past the buffer means the page position is invalid; nothing is saved
            // in that case.
            if (lines2.getMadde(0).satirBasIndx >= buff.length ) {
                Toast.makeText(context, getString(R.string.gecmiste_sorun)+ " Kitap= "+ kName+"  - bufflen= "+ buff.length, Toast.LENGTH_SHORT).show();
                return;
            }

            SharedPreferences prefs4 = getSharedPreferences("GecmisListesi", Context.MODE_PRIVATE);
            /* arrayList null ise SharedPreferences deki liste cekilir. */
            if ( gecmisArrayList == null) { // gecmis listesi null ise
                Map<String, ?> gecmisList = prefs4.getAll(); // bu SharedPreferences'ten getirdigi veriyi "@" ile ayiriyoruz
                gecmisArrayList = new ArrayList<>();
                if (gecmisList.size() > 0) {
                    for (String l : gecmisList.keySet()) {
                        // anahtar zaman, deger: dosyaAdi@indNo@fihrist
                        long keyLong = Long.parseLong(l);
                        String value = (String) gecmisList.get(l);
                        if (value != null) {
                            String[] gecmisItems = value.split("@");
                            gecmisArrayList.add(new GecmisType(getContext(), keyLong, Integer.parseInt(gecmisItems[1]), gecmisItems[0], gecmisItems[2]));
                        }
                    }
                }
            }

            // gecmiste ayni kitaptan 15 veya daha fazla yer varsa o kitabin en eski yeri atılacak
            int ayniYeriSayisi = 0;
            int yeriEklenmemisDiyelim = 0;
            long eskiZaman = Long.MAX_VALUE;
            int ayniEskiYeSilinecek = -1;

            int bindNo = lines2.getMadde(0).satirBasIndx;
            long cTimiMili;
            cTimiMili = Calendar.getInstance().getTimeInMillis();
            int x = 0;
            // One pass counts this book's entries, finds its oldest one and refreshes the time of
            // an entry at the same position instead of adding a duplicate.
            while (x < gecmisArrayList.size()) {
                if (gecmisArrayList.get(x).fName.equals(fileName)) {
                    ayniYeriSayisi++;
                    if (gecmisArrayList.get(x).timeInMillis < eskiZaman) {
                        eskiZaman = gecmisArrayList.get(x).timeInMillis;
                        ayniEskiYeSilinecek = x;
                    }
                    if (gecmisArrayList.get(x).indNo == bindNo) {
                        gecmisArrayList.get(x).timeInMillis = cTimiMili;
                        yeriEklenmemisDiyelim = 1;
                    }
                } else if (gecmisArrayList.size() > 50 && (cTimiMili - gecmisArrayList.get(x).timeInMillis) > DELTA_T) {
                    // liste 50'yi gecince diger kitaplarin eski kayitlari silinir
                    gecmisArrayList.remove(x);
                    continue; // silinen elemanin yerine bir sonraki geldigi icin indeks artmiyor
                }
                x++;
            }

            // ayniEskiYeSilinecek was taken before later removals in the loop, but only entries
            // after it can be removed, so the index still points at the same element.
            if (ayniYeriSayisi >= 15 && ayniEskiYeSilinecek >= 0) { // bu kitaptaki ayni eleman sayisi 15 ise eskilerden silebiliriz
                gecmisArrayList.remove(ayniEskiYeSilinecek);
            }
            // A new entry is added only when no entry for this book already matches the position.
            if (yeriEklenmemisDiyelim == 0) {
                gecmisArrayList.add(new GecmisType(getContext(), Calendar.getInstance().getTimeInMillis(), bindNo, fileName, sayfayiBulInner() + " " + fihristAl()));
            }
            SharedPreferences.Editor editor1 = prefs4.edit();
            // All keys are cleared and rewritten, so the stored list exactly mirrors
            // gecmisArrayList. Entries that share the same millisecond time keep only the last
            // one.
            editor1.clear();
            editor1.apply();

            for (GecmisType gt : gecmisArrayList)
                editor1.putString( String.valueOf(gt.timeInMillis), gt.fName + "@" + gt.indNo + "@" + gt.fihrist);
            editor1.apply();
        }

        /**
         * Line spacing is the font spacing times tersBoyut divided by 4; with spacing 40 and
         * tersBoyut 3 this gives 30. A fixed 100 is used when the paint is not set yet.
         */
        int satirArasiHesapla(int tersBoyut) {
            final int satirArasi = 100;
            if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA)
                return latinPaints[0].paint != null ? (int) (tersBoyut *(latinPaints[0].paint.getFontSpacing() / 4)) : satirArasi;
            else if (temaGrupNoAl(fileName) == TemaGrup.EVRAD_TEMA)
                return arabPaints[0].paint != null ? (int) ((tersBoyut *(arabPaints[0].paint.getFontSpacing() / 4))) : satirArasi;
            else
                return  osmPaints[0].paint != null ? (int) ((tersBoyut *(osmPaints[0].paint.getFontSpacing() / 4))) : satirArasi;
        }

        /**
         * In tefekkur mode the given ratio is ignored and a fixed ratio is used: 4 for the Latin
         * theme, 3 for the others.
         */
        int paragArasiHesapla(int parag_ters_oran) {
            if (tefekkurModu) {
                if (temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA)
                    return satirArasiHesapla(4);
                else {
                    return satirArasiHesapla(3);
                }
            } else {
                return satirArasiHesapla(parag_ters_oran);
            }
        }


        void aramaBasla( String cevrilmisHarfKelime, int aramaYonuPax ) {
            // latAramaType 2 selects the second matching mode of akilliAramaSearch.
            akilliAramaSearch(cevrilmisHarfKelime, latAramaType == 2);
            boolean dondu = false;
            if (aramaKelimeleriSearch != null) {    // kelime aranacakları doldurduk.
                // aranan bütün kelimeler için ön işlemleri yapıyoruz
                if (KulliAramaVars.herhangiBirKelime1 && aramaKelimeleriSearch.length != 1) {
                    aramaPreProcessingVeya( aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1,  KulliAramaVars.takkeChecked1,
                            KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1);
                }
                else {
                    aramaPreProcessing(aramaKelimeleriSearch, skipSearch, KulliAramaVars.kesmeChecked1, KulliAramaVars.takkeChecked1,
                            KulliAramaVars.benzerHarfChecked1, KulliAramaVars.sertSessizChecked1, false, true,false);
                }
                dondu = kelimeBul(0, aramaYonuPax, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1,
                        KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1, true);
            }

            if (dondu) {    // aranan kelime bulunduysa
                aramaGoster(true, 20);
            } else
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();

        }
        void arapcaAramaBasla( String cevrilmisKelime, int aramaYonuPax ) {
            // tek kelime aranıyor
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(cevrilmisKelime);

            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch,
                   KulliAramaVars.boslukChecked1, true, true, false);

            boolean dondu = arapcaKelimeBul(0, aramaYonuPax,
                    KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,
                    arabiAramaTamKelime, true);
            if (dondu) {    // aranan kelime bulunduysa
                aramaGoster(true, 20);
            } else
                Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();

        }

        void lugataBak() {
            // Arabic digits are shown as a date conversion in the dictionary popup; other words of
            // books whose file name starts with "ar" go to the online lookup, Latin words to
            // lugataBakLatinKelime.
            if (arabicDigitMi(lugatBas.lugat_boyama_kelime)) { // rakam degeri
                qLugatClass.qLugatPopupGoster( arabLatinTarih(lugatBas.lugat_boyama_kelime), "", 2, false );
            }
            else {
                if( fileName.startsWith("ar")) {
                    qLugatClass.qLugatPopupGoster( "", "", 1, true);
                    String arapKelime = textFuncs.nurFontToAutoUnicode(lugatBas.lugat_boyama_kelime, false);
                    // The web reader is created on first use and reused afterwards.
                    if(yandexWebOk == null) yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                    yandexWebOk.loadUrl("ar",  arapKelime);
                } else if (lugatBas.latinMi) lugataBakLatinKelime(lugatBas.lugat_boyama_kelime);
            }
            // Closing the lookup clears the search state so the highlight disappears on the
            // following redraw.
            aramaVar = false;
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sw_invalidate();
        }

        /* ekranı yeniden cizdirir. donanim hizlandirma desteklenmezse yazilim katmanina gecer. */
        void sw_invalidate() {
            if(sw.getLayerType() != LAYER_TYPE_HARDWARE) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            try {
                invalidate();
            }
            catch  (UnsupportedOperationException e) {
                setLayerType(LAYER_TYPE_SOFTWARE, null); // HW olmuyor bu telefon.
                invalidate();
            }
        }
/**
 * page curl icin kullanilacak sw invalidate metodu
 */
    void sw_invalidate_curling() {

        // With page curl on, a hardware layer is used only from API 18; below that, or with curl
        // off, a software layer is forced.
        if( pageCurlHwAcc == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if(sw.getLayerType() != LAYER_TYPE_HARDWARE) {
                    setLayerType(LAYER_TYPE_HARDWARE, null);
                }
                try {
                    invalidate();
                }
                catch  (UnsupportedOperationException e){
                    setLayerType(LAYER_TYPE_SOFTWARE, null); // HW olmuyor bu telefon.
                }
            } else {   // android 4.2 ve alti icin
                if(sw.getLayerType() != LAYER_TYPE_SOFTWARE) {
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
                invalidate();
            }
        } // page curl kapalı derken
        else {
                if(sw.getLayerType() != LAYER_TYPE_SOFTWARE) {
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
                invalidate();
        }

    }

        void canvasaBackGround(Canvas canvas) {
            if (backDesenMi && backBitmap != null) {
                // Patterns 3 to 11 are stretched over the whole screen; all others are tiled.
                if (backDesenNo > 2 && backDesenNo < 12) {
                    // bu desenler ekrana gerilerek ciziliyor
                    Drawable drawable = new BitmapDrawable(getResources(), backBitmap);
                    drawable.setBounds(0, 0, screenW, screenH);
                    drawable.draw(canvas);
                    return;
                }
                // diger desenler ekrani dolduracak sekilde yan yana dizilir
                int desenGenislik = backBitmap.getWidth();
                int desenYukseklik = backBitmap.getHeight();
                // One extra tile in each direction covers the remainder; a 100 px tile on a 1080
                // px width gives 11 columns.
                int yatayAdet = screenW / desenGenislik + 1;
                int dikeyAdet = screenH / desenYukseklik + 1;
                for (int satir = 0; satir < dikeyAdet; satir++) {
                    for (int sutun = 0; sutun < yatayAdet; sutun++) {
                        canvas.drawBitmap(backBitmap, sutun * desenGenislik, satir * desenYukseklik, null);
                    }
                }
                return;
            }
            // A solid color is used when there is no pattern or the bitmap is not loaded.
            canvas.drawColor(backRGB);
        }

        int kaydirmaYonu;
        int landScapeMode = 0;

        private int lastY;
        private Scroller scroller;
        private int mCurlSpeedSlip;
        int elleKaydirUpdateRate;

        /**
         * Returns the entry whose half-open range [pos[i], pos[i+1]) holds pIndx. The last slot
         * only serves as an upper bound, so an index at or beyond it gives -1.
         */
        int gecis_pIndx_to_gecisSira(int pIndx) {
            for (int i = 0; i < gecisIndxPos.length - 1; i++) {
                if (pIndx >= gecisIndxPos[i] && pIndx < gecisIndxPos[i + 1]) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Linear search for an exact sira kodu; -1 when absent.
         */
        int gecis_siraKodu_to_gecisSira(int sK) {
            for (int i = 0; i < gecisIndxSira.length; i++) {
                if (sK == gecisIndxSira[i]) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Size of entry i in buffer bytes, from its start to the next entry's start, or to
         * fileSize - 1 for the last slot. For yabanciDilMi files, each '{' not followed by '('
         * starts a braced run whose bytes up to the '}' are subtracted, so those bytes do not
         * count toward the size.
         */
        public int gecisDeltaBolgeHesabi(int i) {
            int baslaIndx = gecisIndxPos[i];
            int sonIndx;
            if (i == gecisIndxPos.length - 1) {
                sonIndx = fileSize - 1;
            } else {
                sonIndx = gecisIndxPos[i + 1];
            }
            int delta = sonIndx - baslaIndx;
            if (yabanciDilMi(fileName)) {
                int j = baslaIndx;
                while (j < sonIndx - 1) {
                    if (buff[j] == '{' && buff[j + 1] != '(') {
                        // süslü parantez kapanana kadar devam et
                        int atlanan = 0;
                        // The inner scan may stop at sonIndx itself, one byte past the outer
                        // bound, when no '}' is found.
                        while (j <= sonIndx && buff[j] != '}') {
                            j++;
                            atlanan++;
                        }
                        delta -= atlanan;
                    } else {
                        j++;
                    }
                }
            }
            return delta;
        }


        public void f_gecisIndAc() {
            try {
                AssetManager assetManager = getAssets();
                String fileShortName;
                if (fileName.endsWith(".and")) {
                    fileShortName = fileName.substring(0, fileName.indexOf(".and"));
                } else {
                    fileShortName = fileName;
                }

                try {
                    // A book without an index asset leaves fis null and both gecis arrays
                    // untouched, so callers of the gecis lookups need them set from an earlier
                    // load.
                    fis = assetManager.open("gecisIndx/" + fileShortName + "GecisIndx.ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }

                // available() is taken as the whole asset length; if read returns fewer bytes a
                // message is shown but parsing still runs over the full length, on zeros for the
                // unread part.
                int available = fis.available();
                byte[] buff = new byte[available];
                int size = fis.read(buff);

                if (size < available) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                // her kayit 5 byte: 3 byte pozisyon, 2 byte sira kodu
                gecisIndxSira = new int[available / 5 + 1];
                gecisIndxPos = new int[available / 5 + 1];

                int j = 0;

                for (int indx = 0; indx < available; indx += 5) {
                    // Each 5-byte record holds a 3-byte little-endian position; a negative byte is
                    // lifted by 256 to read it unsigned, e.g. bytes 0x10, 0x02, 0x01 give 16 +
                    // 2*256 + 1*65536 = 66064.
                    int position = (buff[indx] < 0 ? 256 + buff[indx] : buff[indx]) + (buff[indx + 1] < 0 ? 256 + buff[indx + 1]
                            : buff[indx + 1]) * 256 + (buff[indx + 2] < 0 ? 256 + buff[indx + 2]
                            : buff[indx + 2]) * 65536;
                    gecisIndxPos[j] = position;
                    // The last 2 bytes are a little-endian sira kodu, e.g. 0x05, 0x01 give 5 + 256
                    // = 261.
                    int no = (buff[indx + 3] < 0 ? 256 + buff[indx + 3]
                            : buff[indx + 3]) + (buff[indx + 4] < 0 ? 256 + buff[indx + 4]
                            : buff[indx + 4]) * 256;
                    gecisIndxSira[j] = no;
                    j++;
                }
                // A sentinel entry closes the table: sira one past the last record and position
                // fileSize, so gecis_pIndx_to_gecisSira can test every real entry against a
                // following upper bound. With an empty file j is 0 and j - 1 indexes out of range.
                gecisIndxSira[j] = gecisIndxSira[j - 1] + 1;
                gecisIndxPos[j] = fileSize;
                fis.close();

            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }


        // recycles the line bitmaps of a list laid out for the old size
        void eskiLinesYokEt(LinesTypeListe lines) {
            if (lines == null) return;
            for (int i = lines.getSize() - 1; i >= 0; i--) lines.removeMaddeRecyle(i);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            screenW = w;
            screenH = h;

            minW = Math.min(h, w);
            // Size unit is one thirtieth of the short side, e.g. 1080x1920 gives 36.
            minW /= 30;
            // Slip step is a seventh of the smaller dimension, e.g. 1080x1920 gives 154.
            mCurlSpeedSlip = Math.min(w / 7, h / 7);

            super.onSizeChanged(w, h, oldw, oldh);


            // The first call only records orientation (1 lands, 2 port). Later, with the action
            // bar hidden and the nav bar on the right, a flip of the lands resource re-lays the
            // full screen and returns before the page is rebuilt.
            if (landScapeMode == 0) {
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    KitapSayfaActivityNew.this.getSupportActionBar() != null
                    && !KitapSayfaActivityNew.this.getSupportActionBar().isShowing()
                    && landsNavBarSagda &&
                    (
                            getResources().getBoolean(R.bool.lands) && landScapeMode == 2 ||
                                    !getResources().getBoolean(R.bool.lands) && landScapeMode == 1)) {

                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
                landPortTamEkranAyarla();
                return;
            }

            // Keeps the first visible line's buffer index so the rebuilt page starts at the same
            // text after the resize.
            if (lines2 != null && lines2.getSize() > 0) pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
                lugatBas.hepsiniSifirla();
            }
            // The bitmap is sized to the old view, so it is released here and recreated on the
            // next draw.
            if (bm != null) {
                bm.recycle();
                bm = null;
            }

            // prevLines ve lines2 temizlemek icin
            eskiLinesYokEt(prevLines);
            eskiLinesYokEt(lines2);
            System.gc();


            // Only an ihtiyatActionNo of 0 asks for the special first fill; it is then cleared to
            // -1 so later resizes do not repeat it.
            ilkSayfaDoldur(ihtiyatActionNo == 0);
            ihtiyatActionNo = -1;
            // a search result opened from the library or the search widget goes to its hit
            if (kulliMi && !aramaVar) {
                if (KulliAramaVars.kulliLatinArabOsmMi == 0) aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
                else arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
            }
        }


        /**
         * Starts a fixed-speed fling toward the side of yonSag, whose value then becomes the
         * scroller's final Y; a positive yonSag flings with negative velocity.
         */
        void flingerYapManuallyCalculate(int yonSag) {
            scrollerForceFinished();
            flingerStart(yonSag > 0 ? -5000 : 5000, yonSag);
        }

        void flingerStart(int velocityY) {
            flingerStart(velocityY, 0);
        }

        void flingerStart(int velocityY, int yonSag) {
            int max = 5 * Math.max(screenH, screenW);
            scroller = new Scroller(KitapSayfaActivityNew.this);
            // Travel is clamped to five screen lengths each way, e.g. 5 * 1920 = 9600.
            scroller.fling(0, 0, 0, velocityY, 0, 10, -max, max);
            if (yonSag != 0) {
                scroller.setFinalY(yonSag);
            }
            // A nonzero target marks the fling as a jump, so when it ends the page is aligned to
            // its first full line instead of entering alt/ust mode.
            enSonSayfaModuMu = yonSag != 0;
            lastY = 0;
            isFling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }

        void scrollerForceFinished() {
            if (scroller != null && !scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            if (isFling) {
                boolean isScrollRunning = scroller.computeScrollOffset();
                int currY = scroller.getCurrY();
                // The scroller reports absolute Y; only the change since the last frame is
                // applied, so each pixel of travel scrolls the text once.
                int disY = lastY - currY;
                if (scroller.isFinished()) {
                    isFling = false;
                    altUstModu = true;
                    if (enSonSayfaModuMu) {
                        altUstModu = false;
                        samePageInnerIlkTamSatir();
                    }
                    return;
                }
                if (disY != 0) {
                    lastY = currY;
                }
                flingYap(disY);
                if (isScrollRunning) {
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    isFling = false;
                }
            }
        }

        /**
         * Negative steps move back and set direction 1; zero and positive steps move forward and
         * set direction 2.
         */
        void flingYap(int y) {
            if (y < 0) {
                flingPrevs(y);
                sw_invalidate();
                kaydirmaYonu = 1;
            } else {
                flingNexts(y);
                sw_invalidate();
                kaydirmaYonu = 2;
            }
        }

        void flingPrevs(int y) {
            // While the shift stays within the current first line the offset is adjusted and the
            // page redrawn from the same start; otherwise earlier lines are loaded and the offset
            // comes back from getPrevLines.
            if (-kaydirmaY + y > 0) {
                kaydirmaY -= y;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else
                kaydirmaY = getPrevLines(-y, lines2.getMadde(0).satirBasIndx - 1);

        }

        void flingNexts(int y) {
            int fark = y - kaydirmaY;
            // Past ilkSatir_y the first line is scrolled out, so the page advances by whole lines
            // and carries the remainder, shifted by ustYTemel, as the new offset.
            if (fark < ilkSatir_y) {
                kaydirmaY -= y;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else {
                kaydirmaY = nextSatirKaydir(fark - ilkSatir_y + ustYTemel);
            }
        }

        void drawableBoya(Canvas canvas, LinesType lines, int y) {

            // Icons scale with the short side: marks are a quarter of it wide and a sixteenth
            // tall, the note icon a seventh square, and they sit on the right edge for
            // right-to-left books, the left edge otherwise.
            int part = Math.min(screenW, screenH);
            int y2 = (lines.lineUstY + y + lines.satirGenisligi / 2);

            if (lines.kitapIsaretVar) {

                if (DrawableVars.kitap_mark == null) {
                    DrawableVars.kitap_mark = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark);
                    DrawableVars.kitap_mark2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark_ters);
                }

                if (OkumaBaseActivity.sagdanSola(fileName)) {
                    DrawableVars.kitap_mark2.setBounds(screenW - part / 4, y2 - part / 32,
                            screenW, y2 + part / 32);
                    DrawableVars.kitap_mark2.draw(canvas);
                } else {
                    DrawableVars.kitap_mark.setBounds(0, y2 - part / 32, part / 4, y2 + part / 32);
                    DrawableVars.kitap_mark.draw(canvas);
                }
            }

            // Not iconu

            if (lines.notVar) {
                if (DrawableVars.not_mark == null)
                    DrawableVars.not_mark = ContextCompat.getDrawable(getContext(), R.drawable.blog_post_edit);
                if (OkumaBaseActivity.sagdanSola(fileName)) {
                    DrawableVars.not_mark.setBounds(screenW - part / 7, y2 - part / 14,
                            screenW, y2 + part / 14);
                    DrawableVars.not_mark.draw(canvas);
                } else {
                    DrawableVars.not_mark.setBounds(0, y2 - part / 14, part / 7, y2 + part / 14);
                    DrawableVars.not_mark.draw(canvas);
                }

            }
            if (lines.programBasIsaretVar || lines.programSonIsaretVar) {

                if (DrawableVars.prog_mark == null) {
                    DrawableVars.prog_mark = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari);
                    DrawableVars.prog_mark2 = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari_ters);
                }

                // The program start mark of a right-to-left book and the end mark of a
                // left-to-right one share the reversed right-edge drawable.
                if (OkumaBaseActivity.sagdanSola(fileName) && lines.programBasIsaretVar
                        || !OkumaBaseActivity.sagdanSola(fileName) && lines.programSonIsaretVar) {
                    DrawableVars.prog_mark2.setBounds(screenW - part / 4, y2 - part / 32,
                            screenW, y2 + part / 32);
                    DrawableVars.prog_mark2.draw(canvas);
                } else {
                    DrawableVars.prog_mark.setBounds(0, y2 - part / 32, part / 4, y2 + part / 32);
                    DrawableVars.prog_mark.draw(canvas);
                }
            }

        }


        /**
         * Falls back to line 0 and word 0 when cursorPos lies in no line or word.
         */
        LineWordNo indxToLineWord(int cursorPos) {
            int lineNo = 0;
            LinesType tLines;
            for (int i = 0; i < lines2.getSize(); i++) {
                if (cursorPos >= lines2.getMadde(i).satirBasIndx && cursorPos <= lines2.getMadde(i).satirSonIndx) {
                    lineNo = i;
                    break;
                }
            }

            int wordNo = 0;
            if (lineNo < lines2.getSize()) {
                tLines = lines2.getMadde(lineNo);
                for (int i = 0; i < tLines.words.size(); i++) {
                    if (cursorPos >= tLines.words.get(i).p_indxBas && cursorPos <= tLines.words.get(i).p_indxSon) {
                        wordNo = i;
                        break;
                    }
                }
            }
            return new LineWordNo(lineNo, lines2.getMadde(lineNo), wordNo, lines2.getMadde(lineNo).words.get(wordNo));

        }

        LineWordNo lineNo_X_pixel_ToLineWord(int lineNo, float xPos) {
            int wordNo = 0;
            if (lineNo < lines2.getSize()) {
                LinesType tLines = lines2.getMadde(lineNo);
                // An x past the last word's start selects the last word; an x left of every word
                // keeps word 0.
                if (tLines.getLastWord() == null || !(xPos >= tLines.getLastWord().draw_x)) {
                    for (int i = 0; i < tLines.words.size() - 1; i++) {
                        if (xPos >= tLines.words.get(i).draw_x && xPos < tLines.words.get(i + 1).draw_x) {
                            wordNo = i;
                            break;
                        }
                    }
                } else {
                    wordNo = tLines.words.size() - 1;
                }
            } else lineNo = 0;
            return new LineWordNo(lineNo, lines2.getMadde(lineNo), wordNo, lines2.getMadde(lineNo).words.get(wordNo));

        }

        int y_pixelToLineNo(float y) {
            int lineNo = -1;
            // Converts screen Y to page Y by removing the scroll offset and top margin; a Y
            // outside every line maps to the last line.
            y -= (kaydirmaY + ustYTemel);
            for (int i = 0; i < lines2.getSize(); i++) {
                if (y >= lines2.getMadde(i).lineUstY &&
                        y <= lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligi) {
                    lineNo = i;
                    break;
                }
            }
            if (lineNo == -1) lineNo = lines2.getSize() - 1;
            return lineNo;
        }

        LineWordNo pixelsToLineWord(float x, float y) {
            return lineNo_X_pixel_ToLineWord(y_pixelToLineNo(y), x);
        }

        void canvasRenklendirSecim(Canvas canvas_arg, CumleSec cumleSec, Paint tPaint, int brk_y, BoyaAltCiz _boyaAltCiz, boolean scrollGecisYapiliyorMu) {
            canvasRenklendirSecim(canvas_arg,
                    cumleSec.cumleBasiSec,
                    cumleSec.cumleSonuSec,
                    cumleSec.altDashedCizgi,
                    tPaint, brk_y, _boyaAltCiz, scrollGecisYapiliyorMu);
        }

        //secili araligi boyar, altini cizer, istenirse altina noktali cizgi ceker
        void canvasRenklendirSecim(Canvas canvas, int cumleBasiSec, int cumleSonuSec, boolean altDashedCizgi, Paint paint, int boyayUstX, BoyaAltCiz boyaAltCiz, boolean seffaf){
            Point pBas=new Point(); Point pSon=new Point();
            // A range that ends before the first visible line or starts after the last one draws
            // nothing; otherwise both ends are clamped to the visible lines before they are turned
            // into line and word positions.
            if (cumleSonuSec<lines2.getMadde(0).satirBasIndx || cumleBasiSec>lines2.getSonMadde().satirSonIndx) return;
            LineWordNo lwBas=indxToLineWord(cumleBasiSec>=lines2.getMadde(0).satirBasIndx?cumleBasiSec:lines2.getMadde(0).satirBasIndx);//satir-word x,y, cizilecek cerceve icin
            LineWordNo lwSon=indxToLineWord(cumleSonuSec<=lines2.getSonMadde().satirSonIndx?cumleSonuSec:lines2.getSonMadde().satirSonIndx);
            // A selection on one line with no Latin word in it is drawn as a single rectangle
            // between the two end words, whichever of them is further left, because right-to-left
            // words can make the last word lie left of the first.
            if (lwBas.lineNo==lwSon.lineNo && !lwBas.wrd.latinMi && !lwSon.wrd.latinMi){
                    boolean bitisikYazim=true;
                    for (int j=lwBas.wordNo+1; j<lwSon.wordNo; j++) {
                        if (lwBas.satir.words.get(j).latinMi) bitisikYazim=false;
                    }
                    // Any Latin word between the two ends breaks this shortcut and the
                    // word-by-word loop below is used instead.
                    if (bitisikYazim){//kelimelerin arasında latin kelime varsa tek dikdortgen yetmez, asagidaki for dan geçmeli.
                        int startBas = lwBas.wrd.draw_x;
                        int startSon = lwSon.wrd.draw_x;
                        pBas.set(startBas < startSon ? startBas : startSon, lwBas.satir.lineUstY);
                        pSon.set(startBas < startSon ? startSon + lwSon.wrd.wordTrimmedLen : startBas + lwBas.wrd.wordTrimmedLen, lwBas.satir.lineUstY + lwBas.satir.satirGenisligiSade);
                        // The underline sits at the plain line height below the line top, moved
                        // down by boyayUstX like the fill.
                        int ycizgi = lwBas.satir.lineUstY + pSon.y + boyayUstX;
                        if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint); else {
                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                            canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);//satir boyaniyor
                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ)
                            canvas.drawRect(pBas.x, ycizgi - metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                        }
                        return;
                    }
            }//satir basi ayni, lineNo ayni
            for (int i=lwBas.lineNo; i<=lwSon.lineNo; i++){
                // Lines strictly between the first and last are filled across their whole trimmed
                // width with the full line height.
                if (i!=lwBas.lineNo && i!=lwSon.lineNo){//aradaki satırlar boyanıyor...
                    pBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    pSon.set(lines2.getMadde(i).basX+lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligi);
                    int ycizgi=lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligiSade + boyayUstX;
                    if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint);else
                            if (!lines2.getMadde(i).lineTextStr.contains("#")){//sayfa notu satırları boyanmıyor
                                if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                                    canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);
                                if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ){
                                    canvas.drawRect(pBas.x, ycizgi-metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                                }
                                if (altDashedCizgi) {
                                    Drawable drawableSettings = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                    if (drawableSettings != null) {
                                        // The dashed line drawable is a band 6 density units high,
                                        // centred on the bottom edge of the box; at density 2 it
                                        // spans 6 px above to 6 px below.
                                        int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                        int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                        drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                        drawableSettings.draw(canvas);
                                    }
                                }
                            }
                    // Middle lines are finished; the per-word logic below is for the first and
                    // last lines only.
                    continue;
                }
                LinesType satir=lines2.getMadde(i);
                for (int x=0; x<satir.words.size(); x++){
                    WordType wr=satir.words.get(x);
                    if (wr.p_indxBas >=cumleBasiSec && wr.p_indxBas <= cumleSonuSec) { //kelime secili aralikta basliyor
                        // On the last selected line only the plain line height is used, so the
                        // fill does not reach into the spacing below it.
                        int yson=satir.lineUstY+(i==lwSon.lineNo?satir.satirGenisligiSade:satir.satirGenisligi);
                        pBas.set(wr.draw_x, satir.lineUstY);
                        if (x<(satir.words.size()-1) && satir.words.get(x+1).p_indxBas>=cumleBasiSec && satir.words.get(x+1).p_indxBas<=cumleSonuSec)
                            pSon.set(satir.words.get(x+1).draw_x,yson);else
                            pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                        int ycizgi=satir.lineUstY+satir.satirGenisligiSade + boyayUstX;
                        if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint);else {
                                    if (!wr.wordText.contains("#")) {
                                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                                            canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);
                                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ)
                                            canvas.drawRect(pBas.x, ycizgi-metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                                        if (altDashedCizgi) {
                                            Drawable drawableSettings = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                            if (drawableSettings != null) {
                                                int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                                int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                                drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                                drawableSettings.draw(canvas);
                                            }
                                        }
                                    }
                            }
                    }
                }
            }
        }

        /**
         * Convenience form that takes the range and the dashed-line flag from a CumleSec.
         */
        void canvasRenklendirKelimeler(Canvas canvas, final CumleSec cumleSec, Paint paint, int boyayUstX, boolean yuvarlatilmis, boolean sadeceCerceve){
            canvasRenklendirKelimeler(canvas, cumleSec.cumleBasiSec, cumleSec.cumleSonuSec, cumleSec.altDashedCizgi, paint, boyayUstX,yuvarlatilmis,sadeceCerceve);
        }
        //secili araligi kelime icindeki harf konumlarina gore boyar
        void canvasRenklendirKelimeler(Canvas canvas, int p_indxBas, int p_indxSon, boolean altDashedCizgi, Paint paint, int boyayUstX, boolean yuvarlatilmis, boolean sadeceCerceve){
            // Same visibility test as the selection painter: the range must overlap the indexes of
            // the visible lines.
            if (p_indxSon<lines2.getMadde(0).satirBasIndx || p_indxBas>lines2.getSonMadde().satirSonIndx) return;
            Point pBas=new Point(); Point pSon=new Point();
            // The style is set on the caller's paint object and stays set after this method
            // returns.
            if (sadeceCerceve) paint.setStyle(Paint.Style.STROKE);else paint.setStyle(Paint.Style.FILL);
            LineWordNo lwBas=indxToLineWord(p_indxBas>=lines2.getMadde(0).satirBasIndx?p_indxBas:lines2.getMadde(0).satirBasIndx);//satir-word x,y, cizilecek cerceve icin
            LineWordNo lwSon=indxToLineWord(p_indxSon<=lines2.getSonMadde().satirSonIndx?p_indxSon:lines2.getSonMadde().satirSonIndx);
            for (int i=lwBas.lineNo; i<=lwSon.lineNo; i++){
                if (i!=lwBas.lineNo && i!=lwSon.lineNo){
                    pBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    pSon.set(lines2.getMadde(i).basX+lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligi);
                    if (yuvarlatilmis) canvas.drawRoundRect(new RectF(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX), 5, 5, paint); else {canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);}
                    continue;
                }
                LinesType satir=lines2.getMadde(i);
                for (int x=0; x<satir.words.size(); x++){
                    WordType wr=satir.words.get(x);
                    // A word is handled here only if the selection's first or last index falls
                    // inside it; words fully inside the range on a first or last line are reached
                    // through the next-word check below.
                    if (p_indxBas >= wr.p_indxBas && p_indxBas < wr.p_indxSon || p_indxSon > wr.p_indxBas && p_indxSon<=wr.p_indxSon) {//secimin basi ya da sonu bu kelimede
                        int yson=satir.lineUstY+(i==lwSon.lineNo?satir.satirGenisligiSade:satir.satirGenisligi);
                        // Latin text is left to right, so the start offset is the width of the
                        // characters before the selection start, measured with the size of the
                        // first Latin paint.
                        if (wr.latinMi){
                            if (p_indxBas<=wr.p_indxBas) pBas.set(wr.draw_x, satir.lineUstY);else {
                                int mesafe= WordType.textMeasureNew(wr.wordText, 0, p_indxBas -wr.p_indxBas,wr.paintClass, (int) latinPaints[0].paint.getTextSize());
                                pBas.set(wr.draw_x+mesafe, satir.lineUstY);
                            }
                            if (p_indxSon>=wr.p_indxSon) {
                                // If the next word also starts inside the range, the box runs to
                                // that word's draw_x so the gap between the two words is covered
                                // too; otherwise it stops at the trimmed end of this word.
                                if (x < (satir.words.size() - 1) && satir.words.get(x + 1).p_indxBas >= p_indxBas && satir.words.get(x + 1).p_indxBas <= p_indxSon)
                                    pSon.set(satir.words.get(x + 1).draw_x, yson); else {
                                    pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                                }
                            }else {//secim kelime icinde bitiyor
                                int mesafe= WordType.textMeasureNew(wr.wordText, 0, p_indxSon -wr.p_indxBas,wr.paintClass, (int) latinPaints[0].paint.getTextSize());
                                pSon.set(wr.draw_x+mesafe, yson);
                            }
                        }else {//arapca sagdan sola olcuyor
                                // A selection that begins at or before this word covers it up to
                                // its end, or up to the next selected word.
                                if (p_indxBas<=wr.p_indxBas){
                                    if (x<(satir.words.size()-1) && satir.words.get(x+1).p_indxBas>=p_indxBas && satir.words.get(x+1).p_indxBas<=p_indxSon){
                                        pSon.set(satir.words.get(x+1).draw_x,yson);
                                    }else {
                                        pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                                    }
                                }else {
                                    // Arabic is measured from the right, so the end point of the
                                    // box is the word start plus the width of the text from the
                                    // selection start to the word's end (wr.p_indxSon - p_indxBas
                                    // characters).
                                    int mesafe=WordType.textMeasureNewArab(wr.trimmedWordText, 0, wr.p_indxSon-p_indxBas, wr.paintClass, false, (int) osmPaints[0].paint.getTextSize());
                                    pSon.set(wr.draw_x+mesafe,yson);
                                }
                                if (p_indxSon>=wr.p_indxSon){
                                    pBas.set(wr.draw_x, satir.lineUstY);
                                }else {
                                    // The start point is pushed right by the width of the part
                                    // after the selection end, so only the selected middle of a
                                    // right-to-left word is covered.
                                    int mesafe=WordType.textMeasureNewArab(wr.trimmedWordText, 0, wr.p_indxSon-p_indxSon, wr.paintClass, false, (int) osmPaints[0].paint.getTextSize());
                                    pBas.set(wr.draw_x+mesafe, satir.lineUstY);
                                }
                            }
                        if (yuvarlatilmis) canvas.drawRoundRect(new RectF(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX), 5, 5, paint);else {canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);}
                        if (altDashedCizgi) {
                            Drawable drawableSettings = ResourcesCompat.getDrawable(this.getResources(), R.drawable.dashed_line, null);
                            if (drawableSettings != null) {
                                int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                drawableSettings.draw(canvas);
                            }
                        }
                    }
                }
            }
        }

        //bosluklarla ayrilmis parcalardan ikinci (ve dorduncu varsa ucuncu) parcayi esmaPaint ile yazar
        void esmaYaz(Canvas canvas, WordType wrd, float cizY, String s){
            // Parts are split on single spaces; the first part and, for three parts, the third are
            // drawn with the word's own paint, and the rest with esmaPaint. For "a b c d" a and d
            // use the word's paint, b and c use esmaPaint.
            String[] dizi=s.split(" ");
            float cizX=wrd.draw_x;
            canvas.drawText(dizi[0], cizX, cizY, wrd.paintClass.paint);//text, baslangic x,y
            // Each step moves x by the width of the part plus one space, measured with the word's
            // paint even for parts drawn with esmaPaint.
            cizX+=WordType.arabTextMeasure2(dizi[0]+" ", wrd.paintClass, false, 0);//boyutu öğrendik
            canvas.drawText(dizi[1], cizX, cizY, esmaPaint.paint);
            if (dizi.length==3) {
                cizX+=WordType.arabTextMeasure2(dizi[1]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[2], cizX, cizY, wrd.paintClass.paint);
            }else
            if (dizi.length>3) {
                cizX+=WordType.arabTextMeasure2(dizi[1]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[2], cizX, cizY, esmaPaint.paint);
                cizX+=WordType.arabTextMeasure2(dizi[2]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[3], cizX, cizY, wrd.paintClass.paint);
            }
        }

        //ayet baslangic-bitis isaretleri arasindaki metni esmaPaint ile yazar
        void ayetleriRenklendir(Canvas canvas, WordType wrd, float cizY){
            String metin=wrd.arabiHarekesizTrimmedWordText;
            int indx1=metin.indexOf('\uc85d');
            float cizX=wrd.draw_x;
            int indx0=0;

            // Each pass draws the text before a start mark with the word's paint and then the text
            // from that mark through the next end mark with esmaPaint, then searches for the next
            // start mark after it.
            while (indx1>=0){
                String parca0=metin.substring(indx0, indx1);
                canvas.drawText(parca0, cizX, cizY, wrd.paintClass.paint);
                cizX+=WordType.arabTextMeasure2(parca0,wrd.paintClass,false,0);

                // The end index is one past the end mark, so the end mark is drawn in the
                // highlighted part.
                indx0=metin.indexOf('\uc85f', indx1+1)+1;
                String parca1=metin.substring(indx1, indx0);
                canvas.drawText(parca1, cizX, cizY, esmaPaint.paint);
                cizX+=WordType.arabTextMeasure2(parca1,esmaPaint, false, 0);
                indx1=metin.indexOf('\uc85d',indx0);
            }
            // Whatever follows the last highlighted part is drawn in the word's normal paint.
            if (indx0<metin.length()) canvas.drawText(metin.substring(indx0), cizX, cizY, wrd.paintClass.paint);
        }

        void canvasaYazSatirInner(Canvas canvas, LinesType satir, String fileName, int boyayUstX){
            for (WordType wrd:satir.words){
                if (wrd.latinMi) {
                    // When page numbers are hidden, Latin words on lines starting with '#' are
                    // skipped.
                    if (sayfaNoGizle && satir.lineTextStr.startsWith("#")) {}else {
                        // A line scale other than 1 is applied to the shared paint only for this
                        // draw and reset to 1 after, so other words using the same paint are not
                        // stretched.
                        if (satir.scaleX != 1) {
                            wrd.paintClass.paint.setTextScaleX(satir.scaleX);
                            canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                            wrd.paintClass.paint.setTextScaleX(1);
                        } else {
                            canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                        }
                    }
                }else
                if (wrd.latArabOsm==LatArabOsm.osmanlica) {
                    canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                } else {
                    //once harekeler, sonra harekesiz metin ustune yaziliyor
                    PaintClass pntClass=wrd.latArabOsm==LatArabOsm.arab?(wrd.paintNoVer()==1?harekePaintArHasiye:harekePaintArNormal):harekePaintOsm[satir.paintType];
                    canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, pntClass.paint);
                    // Only the Quran files colour verse parts, and only when the word has an end
                    // mark in it.
                    if ((fileName.equals("kuran.and") || fileName.startsWith("hizbkuran")) && wrd.arabiHarekesizTrimmedWordText.contains("\uc85f")){
                        ayetleriRenklendir(canvas, wrd, wrd.ustY + boyayUstX + wrd.paintClass.ascent);
                    }else
                    if ((fileName.startsWith("tesbihat") || fileName.startsWith("hizbulhakaik")) && wrd.arabiHarekesizTrimmedWordText.contains("\uc73a")){
                        // Both marks are turned into spaces so that esmaYaz can split the text
                        // into its coloured and plain parts.
                        String mtn=wrd.arabiHarekesizTrimmedWordText.replaceAll("\uc73a", " ").replaceAll("\uc73b", " ");
                        esmaYaz(canvas, wrd, wrd.ustY + boyayUstX + wrd.paintClass.ascent, mtn);
                    }else
                        canvas.drawText(wrd.arabiHarekesizTrimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                }
                if (sayfaArasiCizgi) {
                    if (wrd.wordText.contains("#")){
                        // For page note words only those starting with '#' draw the page separator
                        // at the top of the page.
                        if (wrd.wordText.startsWith("#")) canvas.drawLine(0, boyayUstX, screenW, boyayUstX, sayfaArasiPaint);
                    }else {
                        if (sayfaNoGizle1) {
                            canvas.drawLine(0, boyayUstX, screenW, boyayUstX, sayfaArasiPaint);
                        }
                    }
                }
                if (wrd.hasiyeBasSonWordLen>0) {
                    // The hasiye underline is drawn once per density unit, one pixel higher each
                    // time, so its thickness grows with density; at density 1 or less nothing is
                    // drawn.
                    for (int i=0; i<metricsDensity; i++) {
                        if (metricsDensity>1) canvas.drawLine(wrd.draw_x, wrd.ustY+ boyayUstX + wrd.paintClass.paint.getFontSpacing()-2f-i,
                                wrd.draw_x + wrd.hasiyeBasSonWordLen, wrd.ustY + boyayUstX + wrd.paintClass.paint.getFontSpacing()-2f-i, wrd.paintClass.paint);
                    }
                }
            }
            // The line separator is drawn at the plain line height below boyayUstX, the top offset
            // of the page.
            if (satirArasiCizgi) canvas.drawLine(0, satir.satirGenisligiSade+ boyayUstX, screenW, satir.satirGenisligiSade+ boyayUstX, sayfaArasiPaint);
        }
        boolean basmaBoyamaVar;
        int sonOkX;

        void canvasaKaliciYaz(Canvas canvas, int centerText_xVal2)
        {
            // The press highlight is drawn for one frame only. The flag is cleared here, so the
            // next invalidate no longer shows it.
            if (basmaBoyamaVar)
            {
                RectF rectf = new RectF(basmaBoyama_x1, basmaBoyama_y1, basmaBoyama_x2, basmaBoyama_y2);
                canvas.drawRoundRect(rectf, 20, 20, boyamaSolidPaint);
                basmaBoyamaVar = false;
            }


            // With no lines, only the press highlight above can appear; every later step reads
            // lines2 entries.
            if (lines2 == null || lines2.getSize() <= 0)
                return;


            int siraliUstYKaydirmaY = ustYTemel + kaydirmaY;
            // While scrolling, only one offset applies: kaydirmaY alone when kaydirmaTuru is 0,
            // otherwise ustYTemel alone. When not scrolling, the two are added, so every
            // highlight, line and handle below uses the same Y offset.
            int siraliUstYKaydirmaYToplu = kaydirmaSuruyor ?
                                                kaydirmaTuru == 0 ? kaydirmaY : ustYTemel
                                                : siraliUstYKaydirmaY;

            // The drawing order matters: highlights first, then the text lines, then the selection
            // handles. This puts text above the colour and the handles above the text.
            if (
                     lines2.sayfaVurgulari.size() > 0 )
            {

                for (VurguType mVurguType: lines2.sayfaVurgulari)
                {
                    Paint mPaint = new Paint();
                    // A vurguRGB of 1 is treated as "no own colour", so the current theme colour
                    // from renkBelirle3 is used instead.
                    if (mVurguType.vurguRGB != 1 )
                    {
                        mPaint.setColor(mVurguType.vurguRGB);
                    }
                    else
                    {
                        mPaint.setColor(renkBelirle3(false));
                    }
                    canvasRenklendirSecim(canvas, mVurguType.vurguBas, mVurguType.vurguSon, false, mPaint, siraliUstYKaydirmaYToplu, mVurguType.boyaAltCiz,
                            mVurguType.dersNotMu);

                }
            }


            //seçim tutamaçlarının yeri ve seçimin boyanması
            boolean vur1satirvar = true;
            boolean vur2satirvar = true;
            if (vurguVar)
            {
                // A selection end can lie on a row outside this page. That handle is then not
                // drawn, its Y stays 0, and its p_indx keeps its previous value.
                vur1satirvar = (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize());
                vur2satirvar = (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize());

                basOkX = vurguX1;
                sonOkX = vurguX2;

                basOkY = 0;
                if (vur1satirvar)
                {
                    int satirGenisligiSade = lines2.getMadde(vurguSatirNo1).satirGenisligiSade;
                    // The handle sits three quarters of the line height below the line top. For
                    // example, a line top of 100, a height of 40 and an offset of 0 give 130.
                    basOkY = lines2.lines.get(vurguSatirNo1).lineUstY + satirGenisligiSade * 3 / 4 + siraliUstYKaydirmaYToplu;
                    vurgu1_pIndx = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1).wrd.p_indxBas;
                }

                sonOkY = 0;
                if (vur2satirvar)
                {
                    int satirGenisligiSade = lines2.getMadde(vurguSatirNo2).satirGenisligiSade;
                    sonOkY = lines2.lines.get(vurguSatirNo2).lineUstY + satirGenisligiSade * 3 / 4 + siraliUstYKaydirmaYToplu;
                    vurgu2_pIndx = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2).wrd.p_indxSon;
                }

                // The selection is painted before the text loop, so the glyphs stay readable over
                // the solid colour.
                canvasRenklendirSecim(canvas, vurgu1_pIndx, vurgu2_pIndx, false, boyamaSolidPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
            }

            if (lugatBas.lugatiBoya)
            {
                canvasRenklendirKelimeler(canvas, lugatBas.lugatBasPindx, lugatBas.lugatSonPindx, false, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, false, false );
            }

            if (osmLatSecimVarInt == 1 && cumleSec.secimVar())
                {
                    canvasRenklendirKelimeler(canvas, cumleSec, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, false, false);
                }

            if (osmLatSecimVarInt==2 && cumleSec.secimVar())
            {
                canvasRenklendirSecim(canvas, cumleSec, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
            }

            if (mKelimeResult != null)  //Kelime kelime bulma sonucu
            {
                Paint mPaint = new Paint();
                mPaint.setColor(renkBelirle3(false));

                int x3,x4;

                // x3 and x4 are the first and last text offsets of this page. Only results inside
                // that range are painted.
                x3 = lines2.getMadde(0).satirBasIndx;
                        x4 = lines2.getSonMadde().satirSonIndx;

                int i = 0;
                // Skips results that start before the page. The second loop stops at the first
                // result past x4, so this relies on results being ordered by offset.
                for (; i<mKelimeResult.results.size(); i++) {
                    if (mKelimeResult.offsetVer(i) >= x3) {
                        break;
                    }
                }

                for (; i<mKelimeResult.results.size() && mKelimeResult.offsetVer(i) <= x4; i++) {
                    // The selected result gets a second pass in red, with the last flag set, on
                    // top of the normal colour.
                    if (mKelimeResult.seciliNo == i)
                    {
                        mPaint.setColor(renkBelirle3(false));
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, false);
                        mPaint.setColor(Color.RED);
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, true);
                    }
                    else
                    {
                        mPaint.setColor(renkBelirle3(false));
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, false);
                    }
                }
            }


            if (aramaKelimeleriSearchSonuclar != null)
            {
                Paint mPaint = new Paint();

                int x1,x2;
                int liLineMadde = lines2.getMadde(0).satirBasIndx, liLineMaddeSon = lines2.getSonMadde().satirSonIndx;


                for (TeferruatKelimeYerleri mKelimeYeri : aramaKelimeleriSearchSonuclar)
                {

                    // A search hit is painted only when it lies wholly inside the page. A hit that
                    // crosses the page start or end is skipped.
                    if (mKelimeYeri.offset >= liLineMadde && mKelimeYeri.offsetSon <= liLineMaddeSon) {

                        x1 = mKelimeYeri.offset;
                        x2 = mKelimeYeri.offsetSon;

                        mPaint.setColor(Color.YELLOW);
                        canvasRenklendirKelimeler(canvas, x1, x2, false, mPaint, siraliUstYKaydirmaYToplu, true, false);

                        mPaint.setColor(Color.RED);
                        canvasRenklendirKelimeler(canvas, x1, x2, false, mPaint, siraliUstYKaydirmaYToplu, true, true);
                    }
                }
            }


            if (seslendirmeSecimVar) {
                if (cumleBasiSeslendir >= 0) {
                    canvasRenklendirSecim(canvas, cumleBasiSeslendir, cumleSonuSeslendir, false, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
                }
            }


            if (osmLatSecimVarInt > 0 && closeDrawVar) {
                // The icon is loaded once and kept in the shared static field with reduced alpha.
                // Later frames reuse it.
                if (DrawableVars.closeDrawable1 == null) {
                    DrawableVars.closeDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_cancel);
                    if (DrawableVars.closeDrawable1 != null)
                        DrawableVars.closeDrawable1.setAlpha(150);
                }

                // The icon size unit is one eighteenth of the shorter screen side. For example, on
                // 1080x1920 the unit is 60, so the icon spans x 780..1020 and y 1260..1500, a
                // square 4 units wide.
                drawWidth = Math.min(screenW, screenH) / 18;
                DrawableVars.closeDrawable1.setBounds(screenW -drawWidth* 5, screenH -drawWidth* 11, screenW -drawWidth, screenH -drawWidth* 7);
                DrawableVars.closeDrawable1.draw(canvas);


            }


            // Keeps the Y value that belonged to this frame.
            canvasNowY = now_y;
            for (LinesType mLine : lines2.lines) {
                drawableBoya(canvas, mLine, siraliUstYKaydirmaYToplu);
                if (mLine.satirBmp != null) {
                    if (mLine.resimVar) {
                        // Image lines carry their own basX, added to the centering offset. Text
                        // bitmaps use only the centering offset.
                        canvas.drawBitmap(mLine.satirBmp, mLine.basX + centerText_xVal2, mLine.lineUstY + siraliUstYKaydirmaYToplu, null);
                    } else {
                        canvas.drawBitmap(mLine.satirBmp, centerText_xVal2, mLine.lineUstY + siraliUstYKaydirmaYToplu, null);
                    }
                } else {
                    // Lines without a prepared bitmap are drawn from their words directly.
                    canvasaYazSatirInner(canvas, mLine, fileName, mLine.lineUstY + siraliUstYKaydirmaYToplu);
                }
            }


            if (vurguVar)
            {
                // The handle height is 5 mm converted to pixels through the horizontal dpi. For
                // example, 254 dpi gives 50 px.
                int vurgu_alt_ok_height = Math.round(metricsXDpi * 5 / 25.4f);
                if (vur1satirvar)
                {
                    DrawableVars.textSelectDrawable.setBounds(basOkX - vurgu_alt_ok_height / 2, basOkY,
                            basOkX + vurgu_alt_ok_height / 2, basOkY+ vurgu_alt_ok_height);
                    DrawableVars.textSelectDrawable.draw(canvas);
                }

                if (vur2satirvar)
                {
                    DrawableVars.textSelectDrawable.setBounds(sonOkX - vurgu_alt_ok_height / 2, sonOkY,
                            sonOkX + vurgu_alt_ok_height / 2, vurgu_alt_ok_height + sonOkY);
                    DrawableVars.textSelectDrawable.draw(canvas);
                }
            }

        }


        // Seçim oklarının ekrandaki üçte birlik bölgelerine göre kaydırma farkı
        int bolgeFarkiBul()
        {
            // Returns 0, one third or two thirds of the screen height. For example, with H=1800: a
            // start above 600 and an end at or below 1200 gives 600. A start above 600 and an end
            // above 1200 gives 1200. Both ends in the middle third also gives 1200. Anything else
            // gives 0.
            int bolge = 0;
            if (basOkY < screenH / 3)
            {
                if (sonOkY >= screenH * 2 / 3)
                    bolge = 1;
                else
                    bolge = 2;
            }
            else if (basOkY < screenH * 2 / 3 && sonOkY < screenH * 2 / 3)
            {
                bolge = 2;
            }
            return bolge * screenH / 3;
        }


        // Seçimin uçlarını kelime sınırlarına oturtur
        void vurguAyarla()
        {
            // Nothing to adjust when neither end is on a page row.
            if (vurguSatirNo1 < 0 && vurguSatirNo2 < 0)
                return;

            // When both ends are on one line and both words are Arabic, the ends snap to the word
            // edges in one step and the method returns.
            if (vurguSatirNo1 == vurguSatirNo2)
            {
                LineWordNo basKelime = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                LineWordNo sonKelime = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (!basKelime.wrd.latinMi && !sonKelime.wrd.latinMi)
                {
                    boolean latinYok = true;
                    for (int j = basKelime.wordNo + 1; j < basKelime.wordNo; j++)
                    {
                        if (basKelime.satir.words.get(j).latinMi)
                            latinYok = false;
                    }
                    if (latinYok)
                    {
                        vurguX1 = basKelime.wrd.draw_x;
                        vurgu2_pIndx = basKelime.wrd.p_indxSon;
                        vurguX2 = sonKelime.wrd.draw_x + sonKelime.wrd.wordTrimmedLen;
                        vurgu1_pIndx = sonKelime.wrd.p_indxBas;
                        sw_invalidate();
                        return;
                    }
                }
            }

            // Each end is adjusted only when its row index is inside lines2. An end on another
            // page keeps its values.
            if (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize())
            {
                WordType wrd = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1).wrd;
                // Arabic runs right to left, so a start handle on an Arabic word moves to its
                // right edge (draw_x plus the trimmed length). A Latin word keeps its left edge.
                vurguX1 = wrd.latinMi ? wrd.draw_x : wrd.draw_x + wrd.wordTrimmedLen;
                vurgu1_pIndx = wrd.p_indxBas;
            }

            if (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize())
            {
                WordType wrd = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2).wrd;
                // This mirrors the start rule: the end handle goes to the right edge of a Latin
                // word and the left edge of an Arabic one.
                vurguX2 = wrd.latinMi ? wrd.draw_x + wrd.wordTrimmedLen : wrd.draw_x;
                vurgu2_pIndx = wrd.p_indxSon;
            }

            sw_invalidate();
        }


        void canvasaYazTmpSayfa(LinesTypeListe lines2, Canvas canvas, int lineXNo, String sayfaAd)
        {

            // The temporary page is drawn with the base offset only, without the scroll amount,
            // because it is not the page being scrolled.
            int siraliUstYKaydirma = ustYTemel;



            // Unlike the live page, every highlight here uses its stored colour, so a value of 1
            // is not replaced by the theme colour.
            if (lines2.sayfaVurgulari != null) {



                for (VurguType mVurguType: lines2.sayfaVurgulari)
                {
                    Paint mPaint = new Paint();
                    mPaint.setColor(mVurguType.vurguRGB);
                    canvasRenklendirSecim(canvas, mVurguType.vurguBas, mVurguType.vurguSon, false, mPaint, siraliUstYKaydirma, mVurguType.boyaAltCiz, mVurguType.dersNotMu);
                }


            }


            if (seslendirmeSecimVar)
            {
                if (cumleBasiSeslendir >= 0) {
                    canvasRenklendirSecim(canvas, cumleBasiSeslendir, cumleSonuSeslendir, false, boyamaSeffafPaint, siraliUstYKaydirma, BoyaAltCiz.SADECE_BOYA, false);
                }


            }


            for (LinesType mLine : lines2.lines)
            {
                drawableBoya(canvas, mLine, siraliUstYKaydirma);
                if (mLine.satirBmp != null)
                {
                    if (mLine.resimVar) {
                        // No centering offset is added here: text bitmaps start at x 0 and images
                        // at their basX.
                        canvas.drawBitmap(mLine.satirBmp, mLine.basX, mLine.lineUstY + siraliUstYKaydirma, null);
                    } else {
                        canvas.drawBitmap(mLine.satirBmp, 0, mLine.lineUstY + siraliUstYKaydirma, null);
                    }
                }
                else
                {
                    canvasaYazSatirInner(canvas, mLine, sayfaAd, mLine.lineUstY + siraliUstYKaydirma);
                }


            }


            // From lineXNo 1 onward, a two-pixel vertical border is drawn at both screen edges to
            // separate the pages.
            if (lineXNo >= 1 ) {
                canvas.drawLine(0, 0, 0, screenH, latinPaints[0].paint);
                canvas.drawLine(1, 0, 1, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW, 0, screenW, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW-1, 0, screenW-1, screenH, latinPaints[0].paint);
            }

        }
        public boolean elleSayfaKaydirildi;
        boolean sayfaSonHareket;
        boolean ciftParmak;
        float scaleFact;
        boolean isCurling = false;
        final float GOLGE_WIDTH;
        Paint drawPaint;

        @Override
        protected void onDraw(Canvas canvas) {
            // First frame: the book image is drawn as a centered square, and the fade-in runnable
            // is started. ilkAcilis is set to 1 before posting, so this branch runs only once.
            if (ilkAcilis == 0) {
                ilkAcilis = 1;
                DrawableVars.ilkAcilisKitapResmi = ContextCompat.getDrawable(getApplicationContext(), fileNameToResim(fileName, false));
                int minPoint = Math.min(screenH, screenW);
                // The square uses the shorter screen side and is centered along the longer one.
                if (minPoint == screenW) {
                    DrawableVars.ilkAcilisKitapResmi.setBounds(0, (screenH - minPoint) / 2, minPoint, (screenH + minPoint) / 2);
                } else {
                    DrawableVars.ilkAcilisKitapResmi.setBounds((screenW - minPoint) / 2, 0, (screenW + minPoint) / 2, minPoint);
                }
                DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
                handler3.postDelayed(rn_ilkAnimasyon, 100);
            } else if (ilkAcilis == 1) {
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
            } else if (ciftParmak) {
                if (bm == null) return;
                canvasaBackGround(canvas);
                // Pinch zoom scales around the top-center point, so the page stays anchored at the
                // top.
                canvas.scale(scaleFact, scaleFact, screenW / 2, 0);
                if (drawPaint == null) drawPaint = new Paint();
                canvas.drawBitmap(bm, 0, 0, drawPaint);
            } else if (isCurling) {

                if (bm == null) return;
                canvas.drawColor(Color.WHITE);

                if (drawPaint == null) {
                    drawPaint = new Paint();
                    drawPaint.setAntiAlias(false);
                }
                yeniCurlingDraw(canvas);
            } else if (kaydirmaSuruyor && (kaydirmaTuru == 1)) {

                if (bm == null) return;

                canvas.drawBitmap(bm, 0, 0, null);
                canvas.save();

                // Vertical scroll mode: the region above kaydirmaY is redrawn with the new content
                // over the old bitmap, and a shadow strip 30 dp tall is drawn at the boundary.
                canvas.clipRect(0, 0, screenW, kaydirmaY);
                canvasaBackGround(canvas);
                canvasaKaliciYaz(canvas, 0);
                canvas.restore();

                DrawableVars.golgeDrawable.setBounds(0, kaydirmaY, screenW, (int) (kaydirmaY + 30 * metricsDensity));
                DrawableVars.golgeDrawable.draw(canvas);
            } else {
                canvasaBackGround(canvas);
                // In animation mode 3 the incoming page is drawn next to the dragged one. It sits
                // one screen width to the left or right, depending on the drag direction.
                if (elleSayfaKaydirildi && (sayfaAnimasyonNo1 == 3)) {
                    if ((now_x - now_x_lugat) > 0) {
                        canvasaKaliciYaz(canvas, now_x - now_x_lugat - screenW);
                    } else {
                        canvasaKaliciYaz(canvas, screenW + now_x - now_x_lugat);
                    }
                } else {
                    canvasaKaliciYaz(canvas, 0);
                }
                // sayfa duruyorsa alt köşeye sayfa yönü işaretini çiz
                if ((sayfadaYonIsaretiVar) && !altUstModu && !kaydirmaSuruyor && !elleKaydirmaYapiliyor && !elleSayfaKaydirildi && !isFling && !sayfaSonHareket && !vurguVar) {
                    Drawable yonThumbDrawable;
                    // The direction marker is 6 units wide and 10 units tall, with a unit of 1/60
                    // of the shorter side. For example, on a 1080 px side it is 108 x 180 px.
                    int sizeYon = Math.min(screenH, screenW) / 60;
                    if (sagdanSola(fileName)) {
                        yonThumbDrawable = gunduzModu ? DrawableVars.sayfaYonIsaretiDrawableSol : DrawableVars.sayfaYonIsaretiDrawableSolGece;
                        if (yonThumbDrawable == null) {
                            yonThumbDrawable = gunduzModu ? getResources().getDrawable(R.drawable.kenarlik5_ters) : getResources().getDrawable(R.drawable.kenarlik5_ters_beyaz);
                        }
                        if (yonThumbDrawable != null) {
                            yonThumbDrawable.setBounds(0, screenH - sizeYon * 10, sizeYon * 6, screenH);
                            yonThumbDrawable.draw(canvas);
                        }
                    } else {
                        yonThumbDrawable = gunduzModu ? DrawableVars.sayfaYonIsaretiDrawableSag : DrawableVars.sayfaYonIsaretiDrawableSagGece;
                        if (yonThumbDrawable == null) {
                            yonThumbDrawable = gunduzModu ? getResources().getDrawable(R.drawable.kenarlik5) : getResources().getDrawable(R.drawable.kenarlik5_beyaz);
                        }
                        if (yonThumbDrawable != null) {
                            yonThumbDrawable.setBounds(screenW - sizeYon * 6, screenH - sizeYon * 10, screenW, screenH);
                            yonThumbDrawable.draw(canvas);

                        }

                    }

                }
                if (elleSayfaKaydirildi) {
                    if (bm == null) return;
                    // Animation mode 4 fades the dragged page as it moves. Alpha drops linearly
                    // from 255 to 55 at a full-width drag.
                    if (!(sayfaAnimasyonNo1 == 4) || (bmDrawable == null)) {
                        canvas.drawBitmap(bm, now_x - now_x_lugat, 0, null);
                    } else {
                        bmDrawable.setAlpha(255 - Math.abs(((now_x - now_x_lugat) * 200) / screenW));
                        bmDrawable.setBounds(now_x - now_x_lugat, 0, (now_x - now_x_lugat) + screenW, screenH);
                        bmDrawable.draw(canvas);
                    }
                }
            }

        }

        void drawBmpMesh(Canvas canvas, float[] verts, int tur) {

            int[] colors = null;

            int meshWidth = 1;

            final int vertsLength = verts.length;

            // verts holds (meshWidth+1) points per row, 2 floats each, so 4 floats per row. For
            // example, 8 floats gives meshHeight 1 and 12 floats gives meshHeight 2.
            int meshHeight = (vertsLength / 4) - 1;

            if (tur == 0) {
                // Shadow bitmaps are decoded lazily on first use and then kept for reuse on later
                // frames.
                if (bm_shadow1 == null)
                    bm_shadow1 = BitmapFactory.decodeResource(getResources(), R.drawable.golge3);

                canvas.drawBitmapMesh(bm_shadow1, meshWidth, meshHeight, verts, 0, colors, 0, null);
            } else {
                if (bm_shadow2 == null)
                    bm_shadow2 = BitmapFactory.decodeResource(getResources(), R.drawable.golge4);

                canvas.drawBitmapMesh(bm_shadow2, meshWidth, meshHeight, verts, 0, colors, 0, null);
            }
        }

        void golgeEdgeBas(Canvas canvas, float pageCurlRadius, PointF bezierStart1, PointF bezierControl1, int side) {
            float x0, x1, xControl, y0, y1, yControl;
            float f1, f2;
            float kayma = 0;
            if ((side == 0) || (side == 1)) { // bottom
                yControl = screenH;
            } else { // top
                yControl = 0;
            }
            // Where the curl edge line crosses the top or bottom border, found from the line
            // through bezierStart1 and bezierControl1. A horizontal edge would divide by zero
            // here.
            xControl = (yControl - bezierStart1.y) * (bezierStart1.x - bezierControl1.x) / (bezierStart1.y - bezierControl1.y) + bezierStart1.x;
            if ((side == 0) || (side == 2)) { // right
                x0 = screenW;
                f1 = pageCurlRadius;
            } else { // left
                x0 = 0;
                f1 = -pageCurlRadius;
            }
            // Where the same line crosses the left or right border. This divides by zero if the
            // edge is vertical.
            y0 = (bezierStart1.y - bezierControl1.y) * (x0 - bezierStart1.x) / (bezierStart1.x - bezierControl1.x) + bezierStart1.y;
            if ((side == 0) || (side == 1)) { // bottom
                f2 = pageCurlRadius;
            } else {
                f2 = -pageCurlRadius;
            }

            // The edge angle converts the perpendicular shadow width into horizontal (x3) and
            // vertical (y3) offsets. For a 45 degree edge both are about 1.414 * GOLGE_WIDTH.
            double d = (Math.atan((bezierStart1.y - bezierControl1.y) / (bezierStart1.x - bezierControl1.x)));
            float y3 = Math.abs((float) (GOLGE_WIDTH / (Math.sin(d))));
            float x3 = Math.abs((float) (GOLGE_WIDTH / (Math.cos(d))));

            if ((side == 0) || (side == 2)) {// right
                y3 = -y3;
            }
            if ((side == 0) || (side == 1)) {// bottom
                x3 = -x3;
            }

            // kenar ekran dışına fazla taşarsa gölge genişliğinde kes
            if (((side == 0) || (side == 1)) && (y0 < -GOLGE_WIDTH)) {
                y0 = -GOLGE_WIDTH;
                x0 = (-GOLGE_WIDTH - bezierControl1.y) * (bezierControl1.x - bezierStart1.x) / (bezierControl1.y - bezierStart1.y) + bezierControl1.x;
                kayma = y3;
                x3 = 0;
            } else if (((side == 2) || (side == 3)) && (y0 > screenH + GOLGE_WIDTH)) {
                y0 = screenH + GOLGE_WIDTH;
                x0 = (screenH + GOLGE_WIDTH - bezierControl1.y) * (bezierControl1.x - bezierStart1.x) / (bezierControl1.y - bezierStart1.y) + bezierControl1.x;
                kayma = y3;
                x3 = 0;
            }
            // Four vertices give a 1x1 mesh, meaning two rows of two points, which drawBmpMesh
            // infers from the array length.
            float[] v = new float[8];
            v[0] = x1 = xControl + f1;
            v[1] = y1 = yControl + f2;
            v[2] = x1 + y3;
            v[3] = y1;

            v[4] = x0 + f1;
            v[5] = y0 + f2;
            v[6] = v[4] + kayma;
            v[7] = v[5] + x3;

            drawBmpMesh(canvas, v, 0);

        }

        void golgeKoseBas(Canvas canvas, PointF bezierStart, PointF bezierControl, PointF bezierEnd, int side) {
            float[] v1 = new float[12];
            // A horizontal or vertical edge would make the slopes below divide by zero, so the
            // mesh is built from axis-aligned coordinates instead.
            if (((bezierControl.x == bezierStart.x) || (bezierControl.y == bezierEnd.y))) { // rectangle
                float f1, f2, f3, f4;
                if ((side == 0) || (side == 2)) {
                    f1 = -GOLGE_WIDTH;
                    f2 = screenW;
                } else {
                    f1 = (GOLGE_WIDTH);
                    f2 = 0;
                }
                if ((side == 0) || (side == 1)) {
                    f3 = (screenH);
                    f4 = (-GOLGE_WIDTH);
                } else {
                    f3 = (0);
                    f4 = (GOLGE_WIDTH);
                }
                v1[0] = bezierControl.x;
                v1[1] = f3;
                v1[2] = bezierControl.x + f1;
                v1[3] = f3;
                v1[4] = bezierControl.x;
                v1[5] = bezierControl.y;
                v1[6] = bezierControl.x + f1;
                v1[7] = bezierControl.y + f4;
                v1[8] = f2;
                v1[9] = bezierControl.y;
                v1[10] = f2;
                v1[11] = bezierControl.y + f4;
            } else {
                // birinci kenar, gölge genişliği kadar kaydırılmış
                double d1 = Math.atan((bezierControl.x - bezierStart.x) / (bezierStart.y - bezierControl.y));
                // Offsetting a line perpendicularly by GOLGE_WIDTH moves it horizontally by
                // GOLGE_WIDTH / cos(angle). For example, at 60 degrees a 10 px shadow shifts x by
                // 20 px.
                float x1Kayma = Math.abs((float) (GOLGE_WIDTH / Math.cos(d1)));
                if ((side == 0) || (side == 2)) {// right
                    x1Kayma = -x1Kayma;
                }
                float x1 = bezierStart.x + x1Kayma;
                float y1 = bezierStart.y;
                float x2 = bezierControl.x + x1Kayma;
                float y2 = bezierControl.y;

                // ikinci kenar, gölge genişliği kadar kaydırılmış
                double d3 = Math.atan((bezierEnd.y - bezierControl.y) / (bezierEnd.x - bezierControl.x));
                // For the second edge, y3 is the vertical offset and x3 the horizontal one needed
                // for a GOLGE_WIDTH-wide strip. Their signs are flipped toward the page interior
                // for each side.
                float y3 = Math.abs((float) (GOLGE_WIDTH / Math.sin(d3)));
                float x3 = Math.abs((float) (GOLGE_WIDTH / Math.cos(d3)));
                if ((side == 0) || (side == 2)) {// right
                    y3 = -y3;
                }
                if ((side == 0) || (side == 1)) {// bottom
                    x3 = -x3;
                }
                float x4 = bezierEnd.x;
                float y4 = bezierEnd.y + x3;
                float x5 = bezierControl.x;
                float y5 = bezierControl.y + x3;

                // kaydırılmış iki kenarın kesiştiği köşe
                float dy12 = y2 - y1;
                float dx12 = x2 - x1;
                float dx54 = x5 - x4;
                float f11 = dy12 * dx54;
                float f12 = (y5 - y4) * dx12;
                // Intersection of the two offset edges: line (x1,y1)-(x2,y2) and line
                // (x4,y4)-(x5,y5). The denominator f11 - f12 is zero when the edges are parallel,
                // and the rectangle branch above catches the axis-aligned case before this point.
                float polyX3 = (f11 * x2 - x5 * f12 + dx54 * dx12 * (y5 - y2)) / (f11 - f12);
                // polyY3 comes from the first offset edge's slope, so dx12 must be non-zero. A
                // vertical first edge means bezierControl.x == bezierStart.x, and that case takes
                // the rectangle branch.
                float polyY3 = dy12 * (polyX3 - x2) / dx12 + y2;

                // The first edge is extended to GOLGE_WIDTH beyond the top or bottom screen
                // border, so the shadow strip fully covers the visible part.
                float f1 = (side == 0 || side == 1) ? screenH + GOLGE_WIDTH : -GOLGE_WIDTH;
                float f2 = (f1 - bezierStart.y) * (bezierStart.x - bezierControl.x) / (bezierStart.y - bezierControl.y) + bezierStart.x;
                float f3 = (side == 0 || side == 2) ? screenW + GOLGE_WIDTH : -GOLGE_WIDTH;
                float f5 = (bezierEnd.y - bezierControl.y) * (f3 - bezierEnd.x) / (bezierEnd.x - bezierControl.x) + bezierEnd.y;
                float kayma = 0;

                // kenar ekran dışına fazla taşarsa gölge genişliğinde kes
                if (((side == 0) || (side == 1)) && (f5 < -GOLGE_WIDTH)) {
                    f5 = -GOLGE_WIDTH;
                    f3 = (f5 - bezierEnd.y) * (bezierEnd.x - bezierControl.x) / (bezierEnd.y - bezierControl.y) + bezierEnd.x;
                    kayma = y3;
                    x3 = 0;
                } else if (((side == 2) || (side == 3)) && (f5 > screenH + GOLGE_WIDTH)) {
                    f5 = screenH + GOLGE_WIDTH;
                    f3 = (f5 - bezierEnd.y) * (bezierEnd.x - bezierControl.x) / (bezierEnd.y - bezierControl.y) + bezierEnd.x;
                    kayma = y3;
                    x3 = 0;
                }

                // Six vertices form a 1x2 mesh: start edge, shared corner, and far edge. The inner
                // column of each row is shifted by the shadow offset.
                v1[0] = f2;
                v1[1] = f1;
                v1[2] = f2 + x1Kayma;
                v1[3] = f1;

                v1[4] = bezierControl.x;
                v1[5] = bezierControl.y;
                v1[6] = polyX3;
                v1[7] = polyY3;
                v1[8] = f3;
                v1[9] = f5;
                v1[10] = f3 + kayma;
                v1[11] = f5 + x3;
            }
            drawBmpMesh(canvas, v1, 1);
        }

        /**
         * Standard quadratic Bezier: (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2. A null control or end point
         * is treated as (0,0), but startPt must not be null.
         */
        PointF calcQuadraticBezier(float t, PointF startPt, PointF controlPt, PointF endPt) {
            if (controlPt == null) controlPt = new PointF(0, 0);
            if (endPt == null) endPt = new PointF(0, 0);
            float tt = 1 - t;

            float t2arti_x = t * t;
            float t2arti_y = t * t;

            return new PointF(tt * tt * startPt.x + 2 * t * tt * controlPt.x + t2arti_x * endPt.x,
                    tt * tt * startPt.y + 2 * t * tt * controlPt.y + t2arti_y * endPt.y);
        }
        boolean isCurlingAnim=false;
        int delta_y=0;
        int delta_x=0;
        final Path myFgPath; // Path that is the main bit that gets curled
        final Path topMostPath;
        final float KAYDIR_W;//minimum Width for corners
        int curlIstikamet;

        void golgeAltKisim(Canvas canvas, PointF gpolyOrtaAltBas, PointF topKesimTestBas, PointF bottomCurveCtrlA, PointF yariCapAlt, PointF ctrlATestBas, PointF yariCap, PointF bottomCurveCtrlB, PointF ctrlAUstBas, PointF ctrlAOrtaBas, float kaydir, int curlIstikamet){
            List<Float> noktalar = new ArrayList<>();
            if (gpolyOrtaAltBas != null && topKesimTestBas.y < screenH) {
                noktalar.add(gpolyOrtaAltBas.x);
                noktalar.add(gpolyOrtaAltBas.y);
            }
            //alt egri, bottomCurveCtrlA ya yaklastigi surece
            float altFark = Float.MAX_VALUE;
            // Points are sampled along the lower curve only while they keep getting closer to
            // bottomCurveCtrlA in y. The first sample that is no closer stops the loop, so the
            // shadow ends near that control point.
            for (float t = 0.0f; t < 1.0f; t = (float) (t + 0.01)) {
                PointF pf = calcQuadraticBezier(t, topKesimTestBas, ctrlATestBas, yariCapAlt);
                // The comparison is negated so that a NaN distance also stops the loop.
                if (!(Math.abs(bottomCurveCtrlA.y - pf.y) < altFark)) {
                    break;
                }
                altFark = Math.abs(bottomCurveCtrlA.y - pf.y);
                noktalar.add(pf.x);
                noktalar.add(pf.y);
            }
            // When bottomCurveCtrlB is past the pinned edge, the shadow is ended on the line
            // through the two control points. The cut is placed GOLGE_WIDTH beyond that edge, so
            // the blurred strip is not clipped short.
            if ((curlIstikamet == 0 || curlIstikamet == 1) && bottomCurveCtrlB.y < 0) {
                noktalar.add((-GOLGE_WIDTH - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x);
                noktalar.add(-GOLGE_WIDTH);
            } else if ((curlIstikamet == 2 || curlIstikamet == 3) && bottomCurveCtrlB.y > screenH) {
                noktalar.add((screenH + GOLGE_WIDTH - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x);
                noktalar.add(screenH + GOLGE_WIDTH);
            } else {
                noktalar.add(bottomCurveCtrlB.x);
                noktalar.add(bottomCurveCtrlB.y);
                //ust egri, bottomCurveCtrlB yi gectikten sonra ekleniyor
                float ustFark = Float.MAX_VALUE;
                boolean gecti = false;
                // Points on the upper curve are skipped until the x-distance to bottomCurveCtrlB
                // stops shrinking. From there on every point is added, until the curve leaves the
                // screen horizontally or goes past -GOLGE_WIDTH vertically.
                for (float t = 0.0f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, yariCap, ctrlAOrtaBas, ctrlAUstBas);
                    if (gecti) {
                        noktalar.add(pf.x);
                        noktalar.add(pf.y);
                        if (pf.x >= screenW || pf.y <= -GOLGE_WIDTH) {
                            break;
                        }
                    } else if (Math.abs(bottomCurveCtrlB.x - pf.x) < ustFark) {
                        ustFark = Math.abs(bottomCurveCtrlB.x - pf.x);
                    } else {
                        noktalar.add(pf.x);
                        noktalar.add(pf.y);
                        gecti = true;
                    }
                }
            }
            float kaydirX = (curlIstikamet == 0 || curlIstikamet == 2) ? -kaydir : kaydir;
            float kaydirY = (curlIstikamet == 0 || curlIstikamet == 1) ? -kaydir : kaydir;
            float golgeX = (curlIstikamet == 0 || curlIstikamet == 2) ? GOLGE_WIDTH : -GOLGE_WIDTH;
            float golgeY = (curlIstikamet == 0 || curlIstikamet == 1) ? GOLGE_WIDTH : -GOLGE_WIDTH;
            // each point gives a pair of mesh vertices: the point and its shadow-offset copy
            float[] mesh = new float[noktalar.size() * 2];
            for (int k = 0; k < noktalar.size(); k += 2) {
                int j = k * 2;
                mesh[j] = noktalar.get(k) + kaydirX;
                mesh[j + 1] = noktalar.get(k + 1) + kaydirY;
                mesh[j + 2] = noktalar.get(k) + golgeX + kaydirX;
                mesh[j + 3] = noktalar.get(k + 1) + golgeY + kaydirY;
            }
            drawBmpMesh(canvas, mesh, 0);
        }

        Path edgePathOlustur(PointF ortaUstBas, PointF yariCap, PointF bottomCurveCtrlB, PointF ctrlAOrtaBas, PointF ctrlAUstBas, PointF bottomCurveCtrlA, PointF topKesimTestBas, PointF ctrlATestBas, PointF yariCapAlt, boolean testBasladi, int curlIstikamet){
            Path _myFgPath=new Path();

            // The path is newly created, so this rewind has no visible effect.
            _myFgPath.rewind();
            _myFgPath.moveTo(ortaUstBas.x, ortaUstBas.y);
            // When the half-radius point falls past the pinned horizontal edge, the outline is cut
            // where the edge crosses the two curve chords, instead of following the curves.
            if((curlIstikamet == 0 || curlIstikamet == 1) && yariCap.y < 0  || (curlIstikamet == 2 || curlIstikamet == 3) && yariCap.y > screenH ) {
                PointF p1 = new PointF();
                p1.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                p1.x = (p1.y - yariCap.y) * (yariCap.x - ortaUstBas.x) / (yariCap.y - ortaUstBas.y) + yariCap.x;

                _myFgPath.lineTo(p1.x, p1.y);

                PointF p2 = new PointF();
                p2.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                p2.x = (p2.y - bottomCurveCtrlB.y) * (bottomCurveCtrlB.x - bottomCurveCtrlA.x) / (bottomCurveCtrlB.y - bottomCurveCtrlA.y) + bottomCurveCtrlB.x;

                _myFgPath.lineTo(p2.x, p2.y);
                _myFgPath.lineTo(bottomCurveCtrlA.x, bottomCurveCtrlA.y);
            }else {
                _myFgPath.lineTo(yariCap.x, yariCap.y);
                //topCurve seklini hesapla
                int topCurveTestBasladi = 0;
                float ustFark = Float.MAX_VALUE;
                // The upper curve is traced until it crosses the pinned horizontal edge, or until
                // it stops getting closer to bottomCurveCtrlB in x.
                for (float t = 0.01f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, yariCap, ctrlAOrtaBas, ctrlAUstBas);
                    if ((curlIstikamet == 0 || curlIstikamet == 1) && pf.y <= 0 || (curlIstikamet == 2 || curlIstikamet == 3) && pf.y >= screenH) {
                        _myFgPath.lineTo(pf.x, pf.y);
                        topCurveTestBasladi = 1;
                        break;
                    }
                    _myFgPath.lineTo(pf.x, pf.y);
                    if (Math.abs(bottomCurveCtrlB.x - pf.x) < ustFark) {
                        ustFark = Math.abs(bottomCurveCtrlB.x - pf.x);
                    } else {
                        break;
                    }
                }
                if (topCurveTestBasladi == 1) {
                    // curve left the screen: continue along the screen edge
                    float kenarY = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                    _myFgPath.lineTo((kenarY - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x, kenarY);
                }
                _myFgPath.lineTo(bottomCurveCtrlA.x, bottomCurveCtrlA.y);
            }

            //altCurve seklini üret
            if(testBasladi) {
                int testBasladi1 = 0;
                float altFark = Float.MAX_VALUE;
                // The lower curve starts at t=0.1. Points are only drawn once the x-distance to
                // bottomCurveCtrlA has started growing, so just the part past that point is added.
                for (float t = 0.1f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, topKesimTestBas, ctrlATestBas, yariCapAlt);
                    if (testBasladi1 == 1) {
                        _myFgPath.lineTo(pf.x, pf.y);
                    } else {
                        if (Math.abs(bottomCurveCtrlA.x - pf.x) < altFark) {
                            altFark = Math.abs(bottomCurveCtrlA.x - pf.x);
                        } else {
                            testBasladi1 = 1;
                        }
                    }
                }
            }

            return  _myFgPath;
        }

        private void yeniCurlingDraw(Canvas canvas){
            // Hardware drawing of the curl is used only from API 18 on, and only when
            // pageCurlHwAcc is set. Otherwise the software-layer path is taken.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && pageCurlHwAcc){
                yeniCurlingDrawHWAcc(canvas);
            }else {
                yeniCurlingDrawSWLayer(canvas);
            }
        }
        private void yeniCurlingDrawHWAcc(Canvas canvas){
            // Draw background
            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            // directions 0 and 2 are pinned to the right edge, 0 and 1 to the bottom edge
            int pinX=curlIstikamet==0 || curlIstikamet==2 ? screenW : 0;
            int pinY=curlIstikamet==0 || curlIstikamet==1 ? screenH : 0;

            // s and g1 are the screen edges opposite the pin, that is 0 or the full width and
            // height.
            int s = Math.abs(screenW - pinX);
            int g1= Math.abs(screenH - pinY);
            int curlX=now_x + ( (curlIstikamet==0 || curlIstikamet==2) ? -delta_x : delta_x) ;
            int curlY=now_y + ( (curlIstikamet==0 || curlIstikamet==1) ? delta_y : -delta_y);

            // The curl point is kept at least 2*minW away from the top and bottom edges. After
            // that it is held in the half of the screen that holds the pin, so dikeyFark never
            // flips sign relative to the pinned corner.
            if(curlY<minW*2)
                curlY=minW*2;
            else if(curlY>screenH-minW*2)
                curlY=screenH-minW*2;//corner lerden uzaklaşılmasın diye
            if(pinY==0){
                curlY=Math.max(1, Math.min(screenH/2, curlY));
            }
            else
            {
                curlY=Math.max(screenH/2, Math.min(screenH-1, curlY));
            }

            int g=Math.max(1, Math.abs(curlX-pinX));
            int dikeyFark = curlY - pinY;
            int c = Math.max(1, Math.abs(dikeyFark));
            // Both sides are clamped to at least 1 before dividing, so these integer divisions
            // never divide by zero. Example: g=100, c=200 gives m3=(40000/100+100)/2=250, the
            // distance from the pin along the pinned edge to where the fold line crosses it.
            int m3=(c*c/g+g)/2;
            if(pinX!=0)
                m3=pinX-m3;
            if(m3<0||m3>screenW){
                // cut point off screen: recompute the curl x from the screen width
                float dy = pinY - curlY;
                // The curl point is moved so that its distance across the page equals screenW,
                // which pulls the fold crossing back onto the screen. The fold crossing is then
                // recomputed from the new curlX.
                curlX = Math.abs(s - (int) Math.sqrt(screenW * screenW - dy * dy));
                g=Math.max(1, Math.abs(curlX-pinX));
                c = Math.max(1, Math.abs(dikeyFark));
                m3=(c*c/g+g)/2;
                if(pinX!=0)
                    m3=pinX-m3;
            }
            // This mirrors m3 on the other axis: the distance from pinY to where the fold crosses
            // the vertical edge. Example: g=100, c=200 gives (10000/200+200)/2=125.
            int mi4=(g*g/c+c)/2;

            if(pinY!=0)
                mi4=pinY-mi4;

            // r and r2 are half the distances from the curl point to the two fold crossings. They
            // take a negative sign when the pin is at 0, so that offsets like m3 - r always point
            // away from the pin.
            float farkX = curlX - m3;float farkY = dikeyFark;float r=(float)Math.sqrt(farkX * farkX + farkY * farkY ) / 2.0f;//oklid
            if (pinX == 0)
                r=-r;
            float farkX2 = (curlX-pinX);float farkY2 = (curlY-mi4);float r2=(float)Math.sqrt(farkX2 * farkX2 + farkY2 * farkY2 ) / 2.0f;//oklid
            if (pinY == 0)
                r2=-r2;
            //final path i hazırla
            myFgPath.rewind();

            //------------- path oluşturuyor -------------------
            PointF ortaUstBas=new PointF(curlX,curlY);
            PointF yariCap=new PointF((curlX+pinX)/2, (curlY+mi4)/2);
            PointF ctrlAUstBas =new PointF(pinX,mi4 - r2);
            PointF ctrlAOrtaBas =new PointF(pinX,mi4); //ctrlA icin
            float altKesimX = m3 - r;

            PointF gpolyOrtaAltBas;
            // The extra corner point on the pinned edge is kept only while the lower cut stays
            // within one screen width of the pin.
            if(Math.abs(altKesimX - pinX) < screenW)
                gpolyOrtaAltBas = new PointF(s, pinY);
            else
                gpolyOrtaAltBas=null;
            PointF topKesimTestBas;
            PointF yariCapAlt;
            PointF ctrlATestBas;
            // Three cases follow. If the lower cut is on screen, it is used directly. If only m3
            // is on screen, the curve starts at the far edge. Otherwise there is no lower curve,
            // and its nulls must be checked before use.
            if(altKesimX>=0 && altKesimX<=screenW){
                topKesimTestBas = new PointF(altKesimX, pinY);
                yariCapAlt = new PointF((curlX+m3)/2, (curlY+pinY)/2);
                ctrlATestBas = new PointF(m3, pinY);
            }
            else if(m3>=0 && m3 <= screenW){
                topKesimTestBas = new PointF(s, pinY);
                yariCapAlt = new PointF((curlX+m3)/2, (curlY+pinY)/2);
                ctrlATestBas = new PointF(m3, pinY);
            }
            else{
                topKesimTestBas = new PointF(s, pinY);
                yariCapAlt = null;
                ctrlATestBas = null;
            }

            // This control point lies one eighth of the way from the fold point toward the curl
            // point, raised by r2/4.
            PointF bottomCurveCtrlB= new PointF((7*pinX + curlX ) /  8, (7*mi4 + curlY - 2*r2) / 8.0f);
            PointF bottomCurveCtrlA;
            boolean testBasladi;
            if(altKesimX>=0 && altKesimX<=screenW) {
                bottomCurveCtrlA = new PointF((7*m3+curlX - 2*r) / 8.0f, (7*pinY + curlY  ) /  8);
                testBasladi = true;
            }else if (m3 < 0 || m3 > screenW) {
                bottomCurveCtrlA = new PointF(s, pinY);
                testBasladi = false;
            } else {
                // bottom curve ends on screen: use its top point
                topMostPath.rewind();
                topMostPath.moveTo(s, pinY);
                topMostPath.quadTo(m3, pinY, (curlX+m3)/2, (curlY+pinY)/2);
                float[] tepe = new float[2];
                findTopPoint(topMostPath, tepe, m3, pinY);
                bottomCurveCtrlA = new PointF(tepe[0], tepe[1]);
                testBasladi = true;
            }
            // The underside shadow is drawn only when no curl animation is running.
            if(!isCurlingAnim)
                golgeAltKisim(canvas, gpolyOrtaAltBas, topKesimTestBas, bottomCurveCtrlA, yariCapAlt, ctrlATestBas, yariCap, bottomCurveCtrlB, ctrlAUstBas, ctrlAOrtaBas, KAYDIR_W, curlIstikamet);

            myFgPath.moveTo(ortaUstBas.x, ortaUstBas.y);
            myFgPath.lineTo(yariCap.x, yariCap.y);
            myFgPath.quadTo(ctrlAOrtaBas.x, ctrlAOrtaBas.y, ctrlAUstBas.x, ctrlAUstBas.y);
            // The pin corner is added only while the upper control point stays within one screen
            // height of it.
            if(Math.abs(ctrlAUstBas.y - pinY) < screenH )
                myFgPath.lineTo(pinX, g1);
            myFgPath.lineTo(s, g1);
            if(gpolyOrtaAltBas!=null)
                myFgPath.lineTo(gpolyOrtaAltBas.x, gpolyOrtaAltBas.y);
            myFgPath.lineTo(topKesimTestBas.x, topKesimTestBas.y);
            if(yariCapAlt!=null)
                myFgPath.quadTo(ctrlATestBas.x, ctrlATestBas.y, yariCapAlt.x, yariCapAlt.y);

            canvas.save();
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            golgeKoseBas(canvas, yariCapAlt, ortaUstBas, yariCap, curlIstikamet);
            canvas.restore();
            // The paint takes the page's corner pixel color, so the folded flap is filled with the
            // page background.
            drawPaint.setColor(bm.getPixel(0, 0));
            //ortaFgPath oluşturuldu sade haliyle
            Path ortaFgPath =edgePathOlustur(ortaUstBas, yariCap, bottomCurveCtrlB, ctrlAOrtaBas, ctrlAUstBas, bottomCurveCtrlA, topKesimTestBas, ctrlATestBas, yariCapAlt, testBasladi, curlIstikamet);
            canvas.drawPath(ortaFgPath, drawPaint);

            // mirror the page bitmap onto the curled back side
            float gx=(curlX+m3)/2.0f;
            float gy=(curlY+pinY)/2.0f;
            // When neither fold crossing is on screen, the mirror pivot falls back to the corner
            // opposite the pin.
            if((altKesimX<0 || altKesimX>screenW) && (m3<0 || m3>screenW)){
                gx=s;
                gy=pinY;
            }
            float q = gx - curlX;
            float w = gy - curlY;
            float e = (float)Math.sqrt(q * q + w * w);
            float bmpX = gx-e;
            double oran = w / e;
            // asin only covers -90..90 degrees. When the pivot is left of the curl point, the
            // angle is reflected to 180 minus that value.
            float aci = (float) Math.toDegrees(Math.asin(oran));
            if(gx<curlX)
                aci=(float) Math.toDegrees(Math.PI - Math.asin(oran));
            canvas.save();
            canvas.clipPath(ortaFgPath);

            if(curlIstikamet==0) {
                canvas.rotate(aci, gx, gy);
                // The mirror flip is done around the canvas center, after the rotation about the
                // pivot. Directions 1 and 3 add 180 degrees because they are pinned on the left.
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, -bmpX, gy - screenH, drawPaint);
            }
            else if(curlIstikamet==2) {
                canvas.rotate(aci, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, -bmpX, gy, drawPaint);
            }
            else if(curlIstikamet==1) {
                canvas.rotate(aci + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, screenW-gx-e, gy - screenH, drawPaint);
            }
            else if(curlIstikamet==3) {
                canvas.rotate(aci + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, screenW-gx-e, gy, drawPaint);
            }

            // lighten the back side, more in day mode
            if(gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            //golge bas
            canvas.save();
            canvas.clipPath(ortaFgPath);
            golgeEdgeBas(canvas, KAYDIR_W, bottomCurveCtrlA, bottomCurveCtrlB, curlIstikamet);
            canvas.restore();
        }
        int animasyonFirstSayfaBasIndx=-1;  //0: sağ-alt, 1: sol-alt, 2: sağ-üst, 3: sol-üst köşeden kıvırma
        boolean curlingSoldanSagaNow=true, curlingSoldanSagaInit=true; //curling ekranında kıvrımın nereye kadar ulaşacağını belirlemek için x-y eksenlerindeki kaydırma farkları
        boolean enBasEnSon; //sağa sola kaydırma ve lugat işlemleri için X koordinatı
        int mOldMovementx;
        private final Paint myEdgePaint; //curlingte kıvrımın eğik iki köşesini çizmek için
        Path sayfaGolgePath;
        private void yeniCurlingDrawSWLayer(Canvas canvas) {
            canvasaBackGround(canvas);  // Zemini çiz (kıvrımın altında kalacak arka plan)
            canvasaKaliciYaz(canvas, 0); // Kalıcı metni çiz (kıvrımın altında kalacak metin)

            // 1. Kıvrılan köşenin koordinatlarını belirle
            int dragX = curlIstikamet == 0 || curlIstikamet == 2 ? this.screenW : 0;
            int dragY = curlIstikamet == 0 || curlIstikamet == 1 ? this.screenH : 0;

            // 2. Kıvrılan köşenin karşısındaki köşe
            int currentTP = Math.abs(this.screenW - dragX);
            int currentTPV = Math.abs(this.screenH - dragY);

            // 3. Dokunma noktasını (Touch Point) hesapla
            int tpX = now_x + (curlIstikamet == 0 || curlIstikamet == 2 ? -delta_x : delta_x);
            int tpY = now_y + (curlIstikamet == 0 || curlIstikamet == 1 ? delta_y : -delta_y);
            // The touch point is kept at least 2*minW from the top and bottom edges. The next line
            // also keeps it in the half of the screen that holds the dragged corner, so farkY
            // never changes sign across the fold.
            int touchYlimit = minW * 2;
            if (tpY < touchYlimit) tpY = touchYlimit;
            else if (tpY > screenH - touchYlimit) tpY = screenH - touchYlimit;
            tpY = dragY == 0 ? Math.max(1, Math.min(screenH / 2, tpY)) : Math.max(screenH / 2, Math.min(screenH - 1, tpY));

            // 4. Dokunma noktasının köşeye uzaklığı
            int centerX = Math.max(1, Math.abs(tpX - dragX));
            int farkY = tpY - dragY;
            int centerY = Math.max(1, Math.abs(farkY));

            // Kıvrım çizgisinin kenarları kestiği noktaları hesapla
            int bX = (centerY * centerY / centerX + centerX) / 2;
            if (dragX != 0) bX = dragX - bX;
            // If the fold line would leave the page horizontally, tpX is pulled back so the touch
            // point lies at most screenW from the fixed side, which keeps the page from tearing
            // away from its spine. bX is then worked out again from the new centerX.
            if (bX < 0 || bX > screenW) {
                float yFarki = dragY - tpY;
                // yFarki is at most screenH/2 after the clamps above. The sqrt stays real only
                // while that is not larger than screenW.
                tpX = Math.abs(currentTP - (int) Math.sqrt(screenW * screenW - yFarki * yFarki));
                centerX = Math.max(1, Math.abs(tpX - dragX));
                centerY = Math.max(1, Math.abs(farkY));
                bX = (centerY * centerY / centerX + centerX) / 2;
                if (dragX != 0) bX = dragX - bX;
            }
            // Same intercept rule on the vertical edge: (dx²/dy + dy)/2, measured from dragY.
            int bY = (centerX * centerX / centerY + centerY) / 2;
            if (dragY != 0) bY = dragY - bY;
            float shadowCornerX = tpX - bX;
            float shadowCornerY = farkY;
            float shadowtpRadius = (float) Math.sqrt(shadowCornerX * shadowCornerX + shadowCornerY * shadowCornerY) / 2.0f;
            // These half-distances set how far the corner curves start before the edges. The sign
            // is flipped for corners on the left or top so that subtracting them always moves
            // toward the page interior.
            if (dragX == 0) shadowtpRadius *= (-1);
            float shadowShadowCornerX = tpX - dragX;
            float shadowShadowCornerY = tpY - bY;
            float shadowLRadius = (float) Math.sqrt(shadowShadowCornerX * shadowShadowCornerX + shadowShadowCornerY * shadowShadowCornerY) / 2.0f;
            if (dragY == 0) shadowLRadius *= (-1);

            // 5. Kıvrılan sayfanın dışında kalan alanın yolunu oluştur
            myEdgePaint.setStyle(Paint.Style.FILL);
            myEdgePaint.setShadowLayer(50, 0, 0, 0xC0000000);
            myFgPath.rewind();
            myFgPath.moveTo(tpX, tpY);
            float midX = (tpX + dragX) / 2;
            float midY = (tpY + bY) / 2;
            myFgPath.lineTo(midX, midY);
            float sideEndY = bY - shadowLRadius;
            myFgPath.quadTo(dragX, bY, dragX, sideEndY);

            // The fixed side is closed down to the opposite corner only when the curve end is
            // still on the page. Otherwise the path goes straight to the far corner.
            if (Math.abs(sideEndY - dragY) < screenH) {
                myFgPath.lineTo(dragX, currentTPV);
            }
            myFgPath.lineTo(currentTP, currentTPV);
            float bottomRightX = bX - shadowtpRadius;
            if (Math.abs(bottomRightX - dragX) < screenW) {
                myFgPath.lineTo(currentTP, dragY);
            }

            if (myQuadPath1 == null) {
                myQuadPath1 = new Path();
                myQuadPath2 = new Path();
            }

            // 6. Köşe Bezier eğrileri için yol (path) oluştur
            float cornerMidX = (tpX + bX) / 2;
            float cornerMidY = (tpY + dragY) / 2;
            // There are three cases for where the fold meets the dragged-corner edge. Either the
            // curve start is on the page, or only bX is on the page, or the fold misses that edge
            // and the path just goes to the far corner. The back-face and shadow paths below
            // repeat the same three cases, so they must stay in step.
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                myFgPath.lineTo(bottomRightX, dragY);
                myFgPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                myQuadPath1.rewind();
                myQuadPath1.moveTo(bottomRightX, dragY);
                myQuadPath1.quadTo(bX, dragY, cornerMidX, cornerMidY);
                canvas.drawPath(myQuadPath1, myEdgePaint);
            } else if (bX >= 0 && bX <= screenW) {
                myFgPath.lineTo(currentTP, dragY);
                myFgPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                myQuadPath1.rewind();
                myQuadPath1.moveTo(currentTP, dragY);
                myQuadPath1.quadTo(bX, dragY, cornerMidX, cornerMidY);
                canvas.drawPath(myQuadPath1, myEdgePaint);
            } else {
                myFgPath.lineTo(currentTP, dragY);
            }

            myQuadPath2.rewind();
            myQuadPath2.moveTo(midX, midY);
            myQuadPath2.quadTo(dragX, bY, dragX, sideEndY);
            canvas.drawPath(myQuadPath2, myEdgePaint);

            // Kıvrılan sayfanın dışında kalan alana sayfanın kendisini çiz
            canvas.save();
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            canvas.restore();

            // page color
            int color = bm.getPixel(0, 0);
            myEdgePaint.setColor(color);
            float[] now_pt = new float[2];
            Path path0 = new Path();

            // Kıvrılan sayfanın arka yüzünün yolu
            path0.rewind();
            path0.moveTo(tpX, tpY);
            path0.lineTo(midX, midY);
            // The back face ends 7/8 of the way from the touch point to the corner's edges, and
            // the shadow path starts at that same point.
            float curlEndX = (tpX + dragX * 7) / 8;
            float curlEndY = (tpY + bY * 7 - shadowLRadius * 2.0f) / 8.0f;
            path0.quadTo((dragX * 3 + tpX) / 4, (bY * 3 + tpY) / 4, curlEndX, curlEndY);
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                path0.lineTo((bX * 7 + tpX - shadowtpRadius * 2.0f) / 8.0f, (dragY * 7 + tpY) / 8);
                path0.quadTo((bX * 3 + tpX) / 4, (dragY * 3 + tpY) / 4, (tpX + bX) / 2, (tpY + dragY) / 2);
            } else if (bX >= 0 && bX <= screenW) {
                topMostPath.rewind();
                topMostPath.moveTo(currentTP, dragY);
                topMostPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                // When only bX is on the page, the back-face edge stops where the corner curve
                // comes closest to (bX, dragY). now_pt stays (0,0) if findTopPoint returns without
                // writing to it.
                findTopPoint(topMostPath, now_pt, bX, dragY);
                path0.lineTo(now_pt[0], now_pt[1]);
                path0.quadTo((bX * 3 + tpX) / 4, (dragY * 3 + tpY) / 4, cornerMidX, cornerMidY);
            } else {
                path0.lineTo(currentTP, dragY);
            }

            // During animation the back face is filled with drawPaint instead of the edge paint.
            // This skips the shadow layer set earlier.
            if (isCurlingAnim) {
                drawPaint.setColor(color);
                canvas.drawPath(path0, drawPaint);
            } else {
                canvas.drawPath(path0, myEdgePaint);
            }

            // Path shaded
            float shadowPartBottomRightX = (tpX + bX) / 2.0f;
            float shadowPartBottomRightY = (tpY + dragY) / 2.0f;
            if ((bottomRightX < 0 || bottomRightX > screenW) && (bX < 0 || bX > screenW)) {
                shadowPartBottomRightX = currentTP;
                shadowPartBottomRightY = dragY;
            }
            float dx = shadowPartBottomRightX - tpX;
            float dy = shadowPartBottomRightY - tpY;
            float dpath = (float) Math.sqrt((dx * dx) + (dy * dy));
            float shadowPartX = shadowPartBottomRightX - dpath;
            // dpath can be 0 if the touch point lands exactly on the corner-side point. sin is
            // then NaN.
            float sin = dy / dpath;
            float rotatePath = (float) Math.toDegrees(Math.asin(sin));
            // asin only gives -90..90 degrees, so the angle is mirrored when the fold point lies
            // left of the touch point.
            if (shadowPartBottomRightX < tpX) {
                rotatePath = (float) Math.toDegrees(Math.PI - Math.asin(sin));
            }

            // The mirrored bitmap is drawn inside the back face. It is rotated along the fold and
            // flipped horizontally about the canvas centre, and the y offset shifts for bottom
            // corners versus top corners.
            canvas.save();
            canvas.clipPath(path0);
            if (curlIstikamet == 0) {
                canvas.rotate(rotatePath, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -shadowPartX, shadowPartBottomRightY - screenH, drawPaint);
            } else if (curlIstikamet == 2) {
                canvas.rotate(rotatePath, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -shadowPartX, shadowPartBottomRightY, drawPaint);
            } else if (curlIstikamet == 1) {
                canvas.rotate(rotatePath + 180, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, screenW - shadowPartBottomRightX - dpath, shadowPartBottomRightY - screenH, drawPaint);
            } else if (curlIstikamet == 3) {
                canvas.rotate(rotatePath + 180, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, screenW - shadowPartBottomRightX - dpath, shadowPartBottomRightY, drawPaint);
            }
            // A white veil makes the back face look see-through. It is stronger in day mode (160)
            // than in night mode (60).
            if (gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            if (sayfaGolgePath == null)
                sayfaGolgePath = new Path();
            sayfaGolgePath.rewind();
            sayfaGolgePath.moveTo(curlEndX, curlEndY);
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                sayfaGolgePath.lineTo((tpX + bX * 7 - 2.0f * shadowtpRadius) / 8.0f, (tpY + dragY * 7) / 8);
            } else if (bX >= 0 && bX <= screenW) {
                sayfaGolgePath.lineTo(now_pt[0], now_pt[1]);
            } else {
                sayfaGolgePath.lineTo(currentTP, dragY);
            }
            sayfaGolgePath.lineTo(dragX, dragY);

            // The shadow is offset toward the inside of the page, left for right-side corners and
            // right for left-side corners.
            if (curlIstikamet == 0 || curlIstikamet == 2)
                myEdgePaint.setShadowLayer(30, -10, 0, 0xC0000000);
            else
                myEdgePaint.setShadowLayer(30, 10, 0, 0xC0000000);

            // This clip is not restored and stays in force for the rest of this canvas pass.
            canvas.clipPath(path0);
            canvas.drawPath(sayfaGolgePath, myEdgePaint);
        }

        // Yol üzerinde (x, y) noktasına yaklaşılan son noktayı bulur; yol boyunca hep yaklaşılıyorsa arr değişmez
        void findTopPoint(Path path, float[] arr, int x, int y) {
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float pathLength = pathMeasure.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];
            float min = screenH, xq = 0, yq = 0;
            for (int i = 0; i < pathLength; i++) {
                pathMeasure.getPosTan(i, pos, tan);
                float cmin = (float) Math.sqrt((pos[0] - x) * (pos[0] - x) + (pos[1] - y) * (pos[1] - y));
                if (cmin < min) {
                    min = cmin;
                    xq = pos[0];
                    yq = pos[1];
                } else {
                    arr[0] = xq;
                    arr[1] = yq;
                    return;
                }
            }
        }

        /**
         * textRenk picks the area to highlight. Codes without a case still set basmaBoyamaVar and
         * invalidate, but they keep the previous rectangle.
         */
        void basmaBoyama(int textRenk) {
            basmaBoyamaVar = true;

            switch (textRenk) {
                case 3:
                    targetsSag();
                    break;
                case 60:
                    // "Satır Kaydı"
                    basmaBoyama_x1 = lines2.getMadde(lugatBas.lugat_satir_no).basX - 20;
                    basmaBoyama_x2 = screenW - lines2.getMadde(lugatBas.lugat_satir_no).basX + 20;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1 - 10;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2 + 10;
                    break;
                case 53:
                case 30:
                    // sol köşe
                    basmaBoyama_x1 = 0;
                    // The corner zones are a quarter of the shorter screen side wide. Example:
                    // 1080x1920 gives 270+5 = 275 px.
                    basmaBoyama_x2 = Math.min(screenH, screenW) / 4 + 5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 54:
                case 31:
                    // sağ köşe
                    basmaBoyama_x1 = (screenW - Math.min(screenH, screenW) / 4) + 5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 32:
                    // satır hizasında, sol kenarda kare alan
                    int basmaHeight = Math.max(lugatBas.lugat_boyama_y2 - lugatBas.lugat_boyama_y1, screenH / 10);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = basmaHeight;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 - basmaHeight) / 2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 + basmaHeight) / 2;
                    break;
                case 33:
                    // satır hizasında, sağ kenarda kare alan
                    int basmaHeight2 = Math.max(lugatBas.lugat_boyama_y2 - lugatBas.lugat_boyama_y1, screenH / 10);
                    basmaBoyama_x1 = screenW - basmaHeight2;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 - basmaHeight2) / 2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 + basmaHeight2) / 2;
                    break;
                case 100:
                    // sol kenarda, dokunulan bölgenin hizasında
                    int staticY = bolgeFarkiBul();
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = KitapSayfaActivityNew.this.drawWidth * 6;
                    basmaBoyama_y1 = staticY;
                    basmaBoyama_y2 = staticY + KitapSayfaActivityNew.this.drawWidth * 6;
                    break;
                case 101:
                    // sağ kenarda, dokunulan bölgenin hizasında
                    int bolgeFark = bolgeFarkiBul();
                    basmaBoyama_x1 = screenW - KitapSayfaActivityNew.this.drawWidth * 6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = bolgeFark;
                    basmaBoyama_y2 = bolgeFark + KitapSayfaActivityNew.this.drawWidth * 6;
                    break;
                default:
                    break;
            }

            sw_invalidate();
        }


        // close button of the Ottoman/Latin selection, bottom right (the hit area in onTouchEvent)
        void targetsSag() {
            basmaBoyama_x1 = screenW - KitapSayfaActivityNew.this.drawWidth * 6;
            basmaBoyama_x2 = screenW;
            basmaBoyama_y1 = screenH - KitapSayfaActivityNew.this.drawWidth * 12;
            basmaBoyama_y2 = screenH - KitapSayfaActivityNew.this.drawWidth * 6;
        }

        /**
         * The x bounds are given by the caller, and the vertical bounds are taken from the current
         * lugat highlight.
         */
        void basmaBoyama(int basmaBoyama_x1, int basmaBoyama_x2) {
            basmaBoyamaVar = true;
            this.basmaBoyama_x1 = basmaBoyama_x1;
            this.basmaBoyama_x2 = basmaBoyama_x2;

            this.basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
            this.basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
            sw_invalidate();
        }

        /**
         * This is called when a page turn starts. It clears lugat state, closes open popups and
         * stops sound tracking before choosing a turn style.
         */
        void sagSolKaydir() {
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
            }
            if (secimPopupWindow != null && secimPopupWindow.isShowing()) {
                secimPopupWindow.dismiss();
            }

            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;

            // In top/bottom drag mode, the page restarts from the second line once the drag passes
            // 2/3 of the first line's width. Otherwise it goes back to the first line. The mode is
            // then switched off.
            if (altUstModu) {
                if (Math.abs(kaydirmaY) > ((lines2.getMadde(0).satirGenisligi * 2) / 3))
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                else
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                sw_invalidate();
                altUstModu = false;
            }

            // Pending rn2 callbacks are cancelled so they cannot run during the page change.
            handler2.removeCallbacks(rn2);
            animasyonFirstSayfaBasIndx = lines2.getMadde(0).satirBasIndx;
            
            // For animation style 2, right-side corners curl forward and left-side corners curl
            // back. If the book cannot turn further, only enBasEnSon is set.
            if(OkumaBaseActivity.sayfaAnimasyonNo1==2) {
                if (curlIstikamet == 0 || curlIstikamet == 2) {
                    curlingSoldanSagaNow = false;
                    curlingSoldanSagaInit = false;
                    if (nextPageCurling())
                        isCurling = true;
                    else
                        enBasEnSon = true;
                } else {
                    curlingSoldanSagaNow = true;
                    curlingSoldanSagaInit = true;
                    if (prevPageCurling())
                        isCurling = true;
                    else
                        enBasEnSon = true;
                }
            }
            else{
                // A finger moving left of its start means forward. now_x_lugat is moved 2 px past
                // the finger so the first move event already has a direction.
                if(now_x<now_x_lugat) {  //ilerisi için
                    now_x_lugat=now_x+2;
                    sagdanSolaIlk = true;
                    if (nextPageKaydirmali()) {
                        elleSayfaKaydirildi = true;
                    } else {
                        enBasEnSon = true;
                    }
                } else {                  //geri için
                    now_x_lugat=now_x-2;
                    sagdanSolaIlk = false;
                    if (previousPageKaydirmali()) {
                        elleSayfaKaydirildi = true;
                    } else {
                        enBasEnSon = true;
                    }
                }
                mOldMovementx = now_x_lugat;
            }
        }

        double oldDist;

        VelocityTracker vt;
        boolean sagdanSolaMove;

        boolean ciftParmakKilidi, ucuncuParmak;

        boolean butonaBasildi;
        boolean touchLock = false;
        int curlingOldX = 0;


        Handler doubleHandler = new Handler();
        boolean doubleTapYapildi = false;
        // single tap in the middle column, cancelled by a double tap
        final Runnable rnDoubleTouch = () -> {
            if (!doubleTapYapildi) sliderPanelShowHide(!qMenuClass.menuKullanildiMi());
        };

        private long lugatLastClick;    // For multiple click prevention

        boolean lugatKelimeBoyamaVar;

        final Runnable rn3;

        boolean speakIptalEdildi;

        /**
         * Marks a pressed button and cancels any pending or running dictionary lookup so the same
         * touch does not also pick a word.
         */
        void butonaBasildiTrueYap() {
            butonaBasildi = true;
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
        }

        /**
         * Gives each selection end a line number. It is -1 above the first shown line and
         * lines2.getSize() below the last, so ends off the page still sort correctly against
         * visible lines.
         */
        void oklarinSatirNoBul() {

            if (vurgu1_pIndx < lines2.getMadde(0).satirBasIndx) {
                vurguSatirNo1 = -1;
            } else if (vurgu1_pIndx > lines2.getSonMadde().satirSonIndx) {
                vurguSatirNo1 = lines2.getSize();
            } else {
                vurguSatirNo1 = indxToLineWord(vurgu1_pIndx).lineNo;
            }

            if (vurgu2_pIndx < lines2.getMadde(0).satirBasIndx) {
                vurguSatirNo2 = -1;
            } else if (vurgu2_pIndx > lines2.getSonMadde().satirSonIndx) {
                vurguSatirNo2 = lines2.getSize();
            } else {
                vurguSatirNo2 = indxToLineWord(vurgu2_pIndx).lineNo;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            Log.d("aabbcc", "kaydirmaY" + kaydirmaY);

            // Touches are ignored until the first openings are done (ilkAcilis reaches 2) and
            // while touchLock is set. Returning false lets the parent handle them.
            if (ilkAcilis < 2 || touchLock) {
                return false;
            }
            // A lesson-note popup taller than 60 dp takes this touch. It shrinks only if a group
            // is chosen or there is at most one data entry. Otherwise the user is asked to pick a
            // group.
            int dersNotEsik = (int) (60 * metricsDensity);
            if (dersNotClass != null && dersNotClass.dersNotPopup != null && dersNotClass.dersNotPopup.isShowing() && (dersNotClass.dersNotPopup.getHeight() > dersNotEsik)) {
                if (!dersNotClass.enSonSecilenName.equals("") || dersNotClass.data.length <= 1) {
                    dersNotClass.dersNotPopupDaralt(false);
                } else {
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.bir_grup_secin), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            // In selection mode with no highlight yet, any touch ends the selection and nothing
            // else.
            if (secimModu && !vurguVar) {
                KitapSayfaActivityNew.this.secimModuBitti();
                return false;
            }

            final int action = ev.getAction();

            now_x = (int) ev.getX();
            now_y = (int) ev.getY();
            // touches outside the page finish any running scroll and are not consumed
            if ((now_y < 0 || now_y > screenH) || (now_x < 0 || now_x > screenW)) {
                lugatBas.hepsiniSifirla();
                // A move that leaves the page ends a manual scroll with its current fling speed,
                // or completes a page slide or curl. Otherwise the gesture would be left half
                // done.
                if (action == MotionEvent.ACTION_MOVE) {
                    if (!isCurling && !elleSayfaKaydirildi) {
                        if (elleKaydirmaYapiliyor) {
                            elleKaydirmaYapiliyor = false;
                            lugatBas.hepsiniSifirla();

                            if (vt == null) {
                                vt = VelocityTracker.obtain();
                            }
                            vt.addMovement(ev);
                            vt.computeCurrentVelocity(1000, maxFlingSpeed);
                            // Direction code for the scroll end: upDownIstikamet 1 maps to 2, any
                            // other value maps to 1.
                            kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;
                            elleKaydirHareketTamamla(vt.getYVelocity());
                            vt.recycle();
                            vt = null;
                        }
                    } else {
                        KitapSayfaActivityNew.this.sayfaSesiCikar();
                        if (isCurling) {
                            rn4RunnableBaslat();
                        } else {
                            handler3.post(rn3);
                        }
                    }
                }
                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);
                gecenTime = 0;
                return false;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                // && binds tighter than ||, so this reads as now_y < 10 || (now_y > screenH - 10
                // && ...). The top 10 px are always ignored while the action bar is hidden, so the
                // edge swipe is not taken as a page touch. The bottom 10 px are ignored too,
                // except in landscape with the navigation bar on the right.
                if (getSupportActionBar() != null && !getSupportActionBar().isShowing() && (now_y < 10 || now_y > screenH - 10 && (!getResources().getBoolean(R.bool.lands) || (getResources().getBoolean(R.bool.lands) && !landsNavBarSagda)))) {
                    return false;
                }
            }
            if (kaydirmaSuruyor) {
                kaydirmaDialog(true);
                return false;
            }
            // Button size unit, one eighteenth of the short side. For 1080x1920 this is 60 px.
            drawWidth = Math.min(screenW, screenH) / 18;

            // A second finger down starts a pinch. In line mode it instead returns to page mode
            // and locks out two-finger handling until the next up.
            if (!vurguVar && !butonaBasildi &&
                    (action & MotionEvent.ACTION_MASK) ==
                            MotionEvent.ACTION_POINTER_DOWN) {
                KitapSayfaActivityNew.this.aktifSayfaSec(swNo);
                if (!elleSayfaKaydirildi && !isCurling && !elleKaydirmaYapiliyor) {
                    if (altUstModu) {
                        sayfaModunaGec(0);
                        handler2.removeCallbacks(rn2);

                        ciftParmakKilidi = true;
                        return true;
                    } else {
                        if (ev.getPointerCount() == 2) {
                            // Finger distance is the larger of the vertical and horizontal gaps,
                            // not the straight-line distance.
                            ilkDist = oldDist = Math.max(Math.abs(ev.getY(0) - ev.getY(1)), Math.abs(ev.getX(0) - ev.getX(1)));
                            // Fixed at pinch start so both font sizes keep this ratio after
                            // scaling.
                            latinArabScale = (float) this.arabSize / this.latinSize;

                            ciftParmakBmpDoldur();
                            lugataBasKaldirildi = true;
                            lugatBas.hepsiniSifirla();
                            handler2.removeCallbacks(rn2);

                            ciftParmak = true;
                        }
                    }
                }

                return true;
            }

            if (action == MotionEvent.ACTION_DOWN) {

                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    butonaBasildi = false;
                    first_down_x = -1;
                    first_down_y = -1;
                    KitapSayfaActivityNew.this.aktifSayfaSec(swNo);

                    // After a two-finger switch out of line mode, touches are swallowed until the
                    // up clears the lock.
                    if (ciftParmakKilidi) {
                        return true;
                    }
                    if (vurguVar) {

                        int neyeTutuldu = Math.min(screenW, screenH) / 15;

                        // Handle hit boxes. With a 1080 px short side, neyeTutuldu = 1080 / 15 =
                        // 72, so a handle catches x within ±77 px of its point and y from 5 px
                        // above to 72 * 14 / 7 + 5 = 149 px below.
                        if ((now_x >= basOkX - neyeTutuldu - 5) && (now_x <= basOkX + neyeTutuldu + 5) && (now_y >= basOkY - 5) && (now_y <= basOkY + neyeTutuldu * 14 / 7 + 5)) {
                            isaretNo = 1;
                            // Keeps the finger's offset from the handle point so the handle does
                            // not jump under the finger when dragging starts. Every move subtracts
                            // this offset.
                            okPixelFarki = now_y - basOkY;
                        } else if ((now_x >= sonOkX - neyeTutuldu - 5) && (now_x <= sonOkX + neyeTutuldu + 5) && (now_y >= sonOkY - 5) && (now_y <= sonOkY + neyeTutuldu * 14 / 7 + 5)) {
                            isaretNo = 2;
                            okPixelFarki = now_y - sonOkY;
                        } else {
                            isaretNo = 0;
                        }
                        // Touching in selection mode closes any open dictionary popup. A touch
                        // away from both handles starts a new long-press lookup.
                        if (qLugatClass.popUpIsShowing()) {
                            qLugatClass.dismissPopup();
                        }
                        if (isaretNo == 0) {
                            handler2.removeCallbacks(rn2);
                            lugataBasildi = true;
                            lugataBasKaldirildi = false;
                            lugatBas.hepsiniSifirla();
                            handler2.post(rn2);
                        }
                        return true;
                    }

                    enBasEnSon = false;

                    // Double tap: a second down within the timeout, in the middle third
                    // horizontally and above the bottom quarter, goes full screen and cancels the
                    // pending single-tap action. Downs under 50 ms apart are dropped as bounce.
                    // gecenTime is not reset here.
                    long gecenSure = (ev.getEventTime() - gecenTime);
                    if (gecenSure <= doubleTapTimeOut && (now_x >= screenW / 3 && now_x <= screenW * 2 / 3) && (now_y < screenH * 3 / 4)) {
                        if (gecenSure >= 50) {
                            doubleHandler.removeCallbacks(rnDoubleTouch);

                            doubleTapYapildi = true;
                            KitapSayfaActivityNew.this.tamEkranYap();
                        }
                        return false;
                    } else {
                        doubleTapYapildi = false;
                    }
                    gecenTime = ev.getEventTime();
                    // Stored relative to the scroll offset so later moves measure from the
                    // content, not the screen.
                    first_y = (int) (ev.getY() - kaydirmaY);

                    lugataBasildi = true;
                    lugataBasKaldirildi = false;
                    now_x_lugat = now_x;
                    now_y_lugat = now_y;
                    mOldMovementx = now_x;

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    } else {
                        vt.clear();
                    }
                    vt.addMovement(ev);

                    if (now_x >= screenW / 2) {
                        // Curl corner by quadrant: right-top 2, right-bottom 0, left-top 3,
                        // left-bottom 1.
                        curlIstikamet = now_y < screenH / 2 ? 2 : 0;
                        curlingSoldanSagaInit = curlingSoldanSagaNow = false;
                    } else {
                        curlIstikamet = now_y < screenH / 2 ? 3 : 1;
                        curlingSoldanSagaInit = curlingSoldanSagaNow = true;
                    }

                    curlingOldX = now_x;
                    // Within minW * 5 of the top or bottom edge the curl starts flat. Elsewhere it
                    // is offset by the distance to the nearer edge minus minW * 2.
                    if (now_y >= screenH - (minW * 5) || now_y <= minW * 5) {
                        delta_y = 0;
                        delta_x = 0;
                    } else {
                        delta_x = (minW * 2);
                        delta_y = (now_y < screenH / 2) ? now_y - minW * 2 : (screenH - now_y) - (minW * 2);
                    }
                    if (mOldMovementx > screenW >> 1) {
                        // On the right half the direction flag is inverted, so it depends on both
                        // the touch side and the book's writing direction.
                        sagdanSolaIlk = !sagdanSola(fileName);
                        sagdanSolaMove = true;
                    } else {
                        sagdanSolaIlk = sagdanSola(fileName);
                        sagdanSolaMove = false;
                    }

                    handler2.removeCallbacks(rn2);
                    if (!isFling) {
                        // The lookup runnable is posted at most once per 300 ms, and never while a
                        // fling is running.
                        if (System.currentTimeMillis() - lugatLastClick > 300) {
                            lugatLastClick = System.currentTimeMillis();
                            handler2.post(rn2);
                        }
                    }

                    // stop the fling if it is not finished yet
                    flingerStopped = false;
                    if (isFling) {
                        scrollerForceFinished();
                        flingerStopped = true;
                    }

                    if (osmLatSecimVarInt > 0 && closeDrawVar) {
                        // Close button of the Ottoman/Latin selection, in the bottom-right. With a
                        // 60 px unit it is 360 px wide, between 720 and 360 px above the bottom.
                        if (now_x > screenW - drawWidth * 6 && now_y > screenH - drawWidth * 12 && now_y < screenH - drawWidth * 6) {
                            basmaBoyama(3);
                            butonaBasildiTrueYap();
                            return true;
                        }

                    } else if (sayfaModu == 1 || sayfaModu == 2) {

                        // Close button in the top-right corner, a square six units wide, in page
                        // modes 1 and 2.
                        if (now_x > screenW - drawWidth * 6 && now_y < drawWidth * 6) {
                            basmaBoyama(6);
                            butonaBasildiTrueYap();
                            return true;


                        }
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && !sagdanSola(fileName)) {
                        basmaBoyama(30);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (lines2.getMadde(boyaSatirNoBul(now_y)).resimVar && now_x > screenW / 5 && now_x < screenW * 4 / 5) {
                        basmaBoyama(60);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && sagdanSola(fileName)) {
                        basmaBoyama(31);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && !sagdanSola(fileName)) {
                        basmaBoyama(32);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && sagdanSola(fileName)) {
                        basmaBoyama(33);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && (lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && !sagdanSola(fileName) || lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && sagdanSola(fileName))) {
                        basmaBoyama(53);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && (lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && sagdanSola(fileName) || lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && !sagdanSola(fileName))) {
                        basmaBoyama(54);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (lines2.getMadde(boyaSatirNoBul(now_y)).hasiyeVar) {
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);

                        LinesType lines = lines2.getMadde(butonaBasildiSatirNo);
                        for (int i = 0; i < lines.hasiyelerBasSon.size(); i++) {
                            if (now_x >= lines.hasiyelerBasSon.get(i).hasiyeBasX && now_x <= lines.hasiyelerBasSon.get(i).hasiyeSonX) {
                                basmaBoyama(lines.hasiyelerBasSon.get(i).hasiyeBasX, lines.hasiyelerBasSon.get(i).hasiyeSonX);
                                butonaBasildi = true;
                                sayfaModu = 133;

                                return true;
                            }
                        }
                    }

                }

            } else if (action == MotionEvent.ACTION_MOVE) {

                if (ciftParmakKilidi) {
                    return true;
                } else if (secimPopupWindow != null && secimPopupWindow.isShowing() && secimPopupWindow.getContentView().findViewById(R.id.bt_secimPaylas).getVisibility() == View.GONE) {
                    return true;
                } else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {

                    if (!butonaBasildi && vurguVar) {
                        int satirNo = y_pixelToLineNo(now_y - okPixelFarki);
                        boolean kaydirmaVar = false;

                        if (isaretNo == 1) {
                            // Dragging the start handle past the end one swaps their roles, so
                            // handle 1 always marks the earlier position in the text and handle 2
                            // the later one.
                            if (satirNo > vurguSatirNo2 || (satirNo == vurguSatirNo2 && now_x > vurguX2)) {
                                isaretNo = 2;
                                vurguX1 = vurguX2;
                                vurguY1 = vurguY2;
                                vurguSatirNo1 = vurguSatirNo2;

                                vurguX2 = now_x;
                                vurguY2 = now_y - okPixelFarki;
                                vurguSatirNo2 = satirNo;
                                kaydirmaVar = true;
                                sw_invalidate();
                            }
                        } else if (isaretNo == 2) {
                            // Same swap the other way: the end handle dragged before the start
                            // handle becomes the start.
                            if (satirNo < vurguSatirNo1 || (satirNo == vurguSatirNo1 && now_x < vurguX1)) {
                                isaretNo = 1;
                                vurguX2 = vurguX1;
                                vurguY2 = vurguY1;
                                vurguSatirNo2 = vurguSatirNo1;

                                vurguX1 = now_x;
                                vurguY1 = now_y - okPixelFarki;
                                vurguSatirNo1 = satirNo;
                                kaydirmaVar = true;
                                sw_invalidate();
                            }
                        }
                        // Runs after any swap, so the handle now held follows the finger and its
                        // line number is worked out from the corrected point.
                        if (isaretNo == 1) {

                            vurguX1 = now_x;
                            vurguY1 = now_y - okPixelFarki;
                            vurguSatirNo1 = pixelsToLineWord(vurguX1, vurguY1).lineNo;
                            kaydirmaVar = true;
                            sw_invalidate();
                        } else if (isaretNo == 2) {
                            vurguX2 = now_x;
                            vurguY2 = now_y - okPixelFarki;
                            vurguSatirNo2 = pixelsToLineWord(vurguX2, vurguY2).lineNo;
                            kaydirmaVar = true;
                            sw_invalidate();
                        }
                        if (kaydirmaVar) {
                            return true;
                        }
                        if (!qLugatClass.popUpIsShowing()) {
                            // With no dictionary popup open, a vertical drag during selection
                            // scrolls the page and then refreshes the handle line numbers.
                            if (!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                                kaydirma_yap(false);
                                oklarinSatirNoBul();
                            } else if (first_down_y == -1) {
                                first_down_y = ev.getY();
                            } else if (Math.abs(first_down_y - ev.getY()) > touchSlop) {

                                altUstKaydir();

                            }
                            return true;
                        }

                    }
                    if (touchLock) {
                        return true;
                    }

                    if (speakIptalEdildi) {
                        return true;
                    }


                    // Once a long press has marked a dictionary word, later moves are ignored.
                    if (lugatBas.lugatBoyaBasSatirNo >= 0 && (ev.getEventTime() - gecenTime) >= KitapSayfaActivityNew.this.uzunBasisSureVer()) {
                        return true;
                    }

                    // A page slide in progress only records the drag direction and redraws.
                    if (elleSayfaKaydirildi) {
                        if (now_x < mOldMovementx) {
                            sagdanSolaMove = true;
                        } else {
                            sagdanSolaMove = false;
                        }
                        mOldMovementx = now_x;

                        sw_invalidate();
                        return true;
                    }

                    if (ciftParmak) {
                        if (ev.getPointerCount() > 1) {

                            float mesafe = Math.max(Math.abs(ev.getY(0) - ev.getY(1)), Math.abs(ev.getX(0) - ev.getX(1)));
                            if (mesafe > 10 && Math.abs(mesafe - oldDist) > 10) {
                                // The scale uses oldDist from the previous step, not mesafe, so it
                                // lags one step behind the fingers. The 10 px thresholds skip
                                // redraws on jitter. Factors outside 0.2 to 5 are not drawn and do
                                // not move oldDist.
                                scaleFact = (float) (oldDist / ilkDist);
                                if (scaleFact <= 5 && scaleFact >= 0.2) {
                                    sw_invalidate();
                                    oldDist = mesafe;
                                }
                            }
                            if (ev.getPointerCount() > 2) {
                                ucuncuParmak = true;
                            }
                        }
                        return true;
                    }
                    if (isCurling) {
                        if (now_x > curlingOldX) {
                            curlingSoldanSagaNow = true;
                        } else {
                            curlingSoldanSagaNow = false;
                        }
                        curlingOldX = now_x;

                        mOldMovementx = now_x;

                        sw_invalidate_curling();
                        return true;
                    }

                    if (this.vt == null) {
                        this.vt = VelocityTracker.obtain();
                    }
                    this.vt.addMovement(ev);


                    if (!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                        kaydirma_yap(true);
                        return true;
                    }
                    if (first_down_x == -1) {
                        first_down_x = ev.getX();
                        first_down_y = ev.getY();
                        return false;
                    } else {
                        float diffX = Math.abs(first_down_x - ev.getX());
                        float diffY = Math.abs(first_down_y - ev.getY());

                        // In line mode a vertical drag needs only three quarters of the touch slop
                        // to start scrolling.
                        if (altUstModu && diffY > touchSlop * 3 / 4) {
                            altUstKaydir();
                            if (butonaBasildi) {
                                butonaBasildi = false;
                                sayfaModu = 0;
                                sw_invalidate();
                            }
                            return false;
                        } else if (!altUstModu && (diffY > touchSlop || diffX > touchSlop)) {

                            boolean kaydirIste = false;

                            // Direction lock. One axis must move three times more than the other.
                            // If neither does, after 250 ms from the touch the larger axis wins.
                            // Before then the gesture stays undecided.
                            if (diffY > diffX * 3) {
                                altUstKaydir();
                                kaydirIste = true;
                            } else if (diffX > diffY * 3) {
                                sagSolKaydir();
                                kaydirIste = true;
                            } else {
                                long gecenSure = ev.getEventTime() - gecenTime;
                                if (gecenSure > 250) {
                                    if (diffY > diffX) {
                                        altUstKaydir();
                                    } else {
                                        sagSolKaydir();
                                    }
                                    kaydirIste = true;
                                }
                            }
                            if (kaydirIste) {
                                if (butonaBasildi) {
                                    butonaBasildi = false;
                                    sayfaModu = 0;
                                    sw_invalidate();
                                }
                                return false;
                            }
                        }
                    }

                } else {
                    handler2.removeCallbacks(rn2);
                    return true;
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                handler2.removeCallbacks(rn2);
                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    // With the panel anchored, a tap in the middle third near its top edge acts as
                    // the hide button.
                    if ((now_x >= screenW / 3 && now_x <= screenW * 2 / 3) && (now_y >= screenH - getResources().getDimension(R.dimen.slider_menu_ilk_part_h2) - getResources().getDimension(R.dimen.slider_menu_transp_area_h) * 2)) {
                        slidingMenuHideCollapse.performClick();
                        return true;
                    }
                }

                // Any other open panel state is collapsed by the tap and nothing else happens.
                if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return true;
                }

                if (ciftParmakKilidi) {
                    ciftParmakKilidi = false;
                    return true;
                }
                if (vurguVar) {
                    // isaretNoEski keeps which handle was released for the code run by the popup.
                    isaretNoEski = isaretNo;
                    if (isaretNo != 0) {
                        vurguAyarla();
                        isaretNo = 0;
                        popupSecimMenuGoster(false);
                    } else if (elleKaydirmaYapiliyor) {
                        elleKaydirmaYapiliyor = false;
                        lugatBas.hepsiniSifirla();

                        kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;

                        popupSecimMenuGoster(false);
                    } else if (!qLugatClass.bosStringDurumunuVer() && !qLugatClass.popUpIsShowing()) {
                        KitapSayfaActivityNew.this.secimModuBitti();
                        gecenTime = 0;
                        return true;
                    }
                    gecenTime = 0;
                    return true;
                }

                if (ciftParmak) {
                    // pinching in with three fingers opens the page preview
                    if (ucuncuParmak && scaleFact <= 0.5) {
                        KitapSayfaActivityNew.this.sayfaPreviewAc();
                        ucuncuParmak = false;
                        return true;
                    }
                    // For books not in Arabic format, the Latin size is scaled and the Arabic size
                    // follows the ratio taken at pinch start. For example, Latin 20 with factor
                    // 1.5 gives 30, and a ratio of 1.2 gives Arabic 36. Otherwise the Arabic and
                    // Ottoman sizes are scaled and the Latin size is derived from them.
                    if (!kitapArabiFormatta(fileName) && !fileName.startsWith("kuran") && !fileName.startsWith("cevsen") && !fileName.startsWith("hizbul")) {
                        latinSize = (int) (latinSize * scaleFact);
                        arabSize = (int) Math.round((latinSize * latinArabScale));
                    } else {
                        arabSize = (int) (arabSize * scaleFact);
                        osmSize = (int) (osmSize * scaleFact);
                        latinSize = (int) Math.round((arabSize / latinArabScale));
                    }
                    // Limits are density scaled and applied after the derivation, so clamping one
                    // size can break the ratio between the sizes.
                    int max_arab_size = (int) (getResources().getInteger(R.integer.max_arab_size) * metricsDensity);
                    int max_lat_size = (int) (getResources().getInteger(R.integer.max_lat_size) * metricsDensity);
                    int min_arab_size = (int) (getResources().getInteger(R.integer.min_arab_size) * metricsDensity);
                    int min_lat_size = (int) (getResources().getInteger(R.integer.min_lat_size) * metricsDensity);

                    if (arabSize > max_arab_size) {
                        arabSize = max_arab_size;
                    }
                    if (osmSize > max_arab_size) {
                        osmSize = max_arab_size;
                    }
                    if (latinSize > max_lat_size) {
                        latinSize = max_lat_size;
                    }

                    if (arabSize < min_arab_size) {
                        arabSize = min_arab_size;
                    }
                    if (osmSize < min_arab_size) {
                        osmSize = min_arab_size;
                    }
                    if (latinSize < min_lat_size) {
                        latinSize = min_lat_size;
                    }
                    font_init();
                    fontBuyukluguKaydet();
                    samePage(true);
                    gecenTime = 0;
                    SampleView sw;
                    // The other page view gets the same sizes. sw2 is used when this view is 1 or
                    // 0, sw1 when it is 2, and nothing happens if the second view does not exist.
                    if (swNo <= 1 && sw2 != null) {
                        sw = sw2;

                    } else if (swNo == 2) {
                        sw = sw1;

                    } else {
                        sw = null;
                    }
                    if (sw != null) {
                        sw.uygunSettingsleriAssignEt();
                        sw.font_init();
                        sw.samePage(true);
                    }


                    ciftParmak = false;
                    ucuncuParmak = false;
                    return true;
                }

                if (speakIptalEdildi) {
                    speakIptalEdildi = false;
                    gecenTime = 0;
                    return true;
                }

                if (enBasEnSon) {
                    enBasEnSon = false;
                    gecenTime = 0;
                    return true;
                }


                if (elleKaydirmaYapiliyor) {
                    elleKaydirmaYapiliyor = false;
                    lugatBas.hepsiniSifirla();

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    }
                    vt.addMovement(ev);
                    vt.computeCurrentVelocity(1000, maxFlingSpeed);
                    kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;
                    elleKaydirHareketTamamla(vt.getYVelocity());
                    vt.recycle();
                    vt = null;
                    gecenTime = 0;
                    return true;
                }

                if (vt != null) {
                    vt.recycle();
                    vt = null;
                }

                if (elleSayfaKaydirildi) {
                    lugatBas.hepsiniSifirla();
                    KitapSayfaActivityNew.this.sayfaSesiCikar();
                    handler3.post(rn3);
                    gecenTime = 0;
                    return true;

                }


                if (isCurling) {
                    lugatBas.hepsiniSifirla();
                    rn4RunnableBaslat();
                    gecenTime = 0;
                    return true;
                }
                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);

                // Ends a long press. A marked word stays marked, and a long press past the time
                // limit clears the marking.
                if (lugatBas.lugatBoyaBasSatirNo >= 0) {

                    if (lugatKelimeBoyamaVar) {
                        lugatKelimeBoyamaVar = false;
                        gecenTime = 0;
                        return true;
                    } else if ((ev.getEventTime() - gecenTime) >= KitapSayfaActivityNew.this.uzunBasisSureVer()) {
                        lugatBas.hepsiniSifirla();
                        sayfaModu = 0;

                        gecenTime = 0;
                        return true;
                    }
                }

                // The close button clears search and dictionary words and highlights in both
                // views. A running player or TTS service is asked to broadcast again so it can
                // refresh its state.
                if (osmLatSecimVarInt > 0 && butonaBasildi) {
                    butonaBasildi = false;
                    if (now_x > screenW - drawWidth * 6 && now_y > screenH - drawWidth * 12 && now_y < screenH - drawWidth * 6) {
                        osmLatSecimVarInt = 0;
                        aramaKelimeleriSearch = null;
                        aramaKelimeleriLugat = null;
                        cumleSec = new CumleSec();
                        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                            Intent startIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                            startIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.broadcastver");
                            KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntent);
                        } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                            Intent startIntnet = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                            startIntnet.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver");
                            KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntnet);
                        }
                        if (kitapVurgularList != null) {
                            kitapVurgularList.deleteMealler();
                        }
                        samePage(false);
                        gecenTime = 0;
                        SampleView sw;
                        if (swNo == 1) {
                            sw = sw2;
                        } else {
                            sw = sw1;
                        }
                        if (sw != null) {
                            sw.cumleSec = new CumleSec();
                            if (sw.kitapVurgularList != null) {
                                sw.kitapVurgularList.deleteMealler();
                            }
                            sw.samePage(false);
                        }

                        return true;
                    }

                } else if (sayfaModu > 0 && butonaBasildi) {

                    butonaBasildi = false;
                    // A marker word toggles directly by its text. Otherwise formatTara finds the
                    // enclosing format, and the byte after its start selects footnotes or side
                    // notes.
                    if (sayfaModu == 133) {
                        sayfaModu = 0;
                        LineWordNo lineWordNo = pixelsToLineWord(now_x, now_y);

                        // toggles either the footnotes or the side notes
                        if (lineWordNo.wrd.wordText.contains("{") || lineWordNo.wrd.wordText.contains("\uc85f")) {

                            if (lineWordNo.wrd.wordText.contains("[*]") || lineWordNo.wrd.wordText.contains("\uc740\uc860\uc741")) {
                                dipNotGizle = !dipNotGizle;
                            } else {
                                hasiyeGizle = !hasiyeGizle;
                            }

                        } else {
                            int hasiyeMi = formatTara(lineWordNo.wrd.p_indxBas);


                            if (hasiyeMi == 1 && formatTaraInnerIndx > 0) {
                                if (buff[formatTaraInnerIndx + 1] == '[' || buff[formatTaraInnerIndx + 1] == (byte) 0xFA) {
                                    dipNotGizle = !dipNotGizle;
                                } else {
                                    hasiyeGizle = !hasiyeGizle;
                                }
                                hasiyeAcKapaBasildi = true;
                            }
                        }
                        samePage(false);
                        if (sw2 != null) {
                            if (swNo <= 1) {
                                sw2.samePage(false);
                            } else {
                                sw1.samePage(false);
                            }
                        }
                        return true;
                    }

                    // A tap on the corner close button only leaves the mode.
                    if (sayfaModu <= 2 && now_x > screenW - drawWidth * 6 && now_y < drawWidth * 6) {
                        sayfaModu = 0;
                        sw_invalidate();
                        gecenTime = 0;
                        return true;
                    }
                    if (sayfaModu != 1) {
                        butonaBasildi = false;
                        if (lines2.getMadde(butonaBasildiSatirNo).kitapIsaretVar) {
                            KitapSayfaActivityNew.this.dialogTextEntryShow(isaretIsminiAl(lines2.getMadde(butonaBasildiSatirNo).satirBasIndx, lines2.getMadde(butonaBasildiSatirNo).satirSonIndx), false);
                        } else if (lines2.getMadde(butonaBasildiSatirNo).notVar) {
                            Notlar notlar = kitapNotlarList.notAl(fileName, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx, lines2.getMadde(butonaBasildiSatirNo).satirSonIndx);
                            KitapSayfaActivityNew.this.notMetinPopupGoster(notlar, (int) ev.getRawX(), (int) ev.getRawY());
                        } else if (lines2.getMadde(butonaBasildiSatirNo).resimVar) {
                            int resim = Integer.parseInt(KitapSayfaActivityNew.this.sayfayiBul(buff, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx));
                            final View customLayout = LayoutInflater.from(KitapSayfaActivityNew.this).inflate(R.layout.img_view, mainLinearContainer, false);
                            ((ImageView) customLayout.findViewById(R.id.imv_resimGoster)).setImageBitmap(tarihceResimVerInner(resim, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx - 3));

                            final AlertDialog b = new AlertDialog.Builder(KitapSayfaActivityNew.this).setView(customLayout).create();

                            if (b.getWindow() != null) {
                                b.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            }

                            b.show();

                        } else {
                            String metin = pBilgi._programAdi;
                            if (lines2.getMadde(butonaBasildiSatirNo).programBasIsaretVar) {
                                metin += KitapSayfaActivityNew.this.getString(R.string.prg_baslangic_notasi);
                            } else {
                                metin += KitapSayfaActivityNew.this.getString(R.string.prg_bitis_noktasi);
                            }


                            new AlertDialog.Builder(KitapSayfaActivityNew.this)
                                    .setTitle("")
                                    .setMessage(metin)
                                    .show();
                        }
                        sayfaModu = 0;
                        sw_invalidate();
                    }

                    gecenTime = 0;
                    return true;
                }
                // A tap that stopped a fling does nothing more.
                if (flingerStopped) {
                    doubleTapYapildi = false;

                    return true;
                }
                if (altUstModu) {
                    sayfaModunaGec(0);
                    if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                        KitapSayfaActivityNew.this.playMenuGoster();
                    } else {
                        if ((TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)) {
                            KitapSayfaActivityNew.this.ttsPlayMenuGoster();
                        }
                    }
                } else if (now_x < screenW * 7 / 10 && now_x > screenW * 3 / 10) {
                    if (now_y < screenH / 4) {
                        sayfaModunaGec(2);
                        gecenTime = 0;
                        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                                mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                            previousSatir();

                        } else {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    } else if (now_y >= screenH * 2 / 3) {
                        doubleHandler.post(rnDoubleTouch);
                    } else {
                        doubleHandler.postDelayed(rnDoubleTouch, doubleTapTimeOut + 15);
                    }
                } else if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED &&
                        mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (sayfaDokununcaDegissin) {
                    if (now_x >= screenW * 7 / 10) {
                        nextPageGecisYap();
                    } else if (now_x <= screenW * 3 / 10) {
                        prevPageGecisYap();
                    }
                }
            }
            return true;
        }


        /**
         * Starts a manual vertical scroll. It cancels lookup and its popup and turns off audio
         * follow so playback no longer moves the page. The correction must be computed before the
         * line state is set up.
         */
        void altUstKaydir() {
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
            }
            elleKaydirmaYapiliyor = true;
            now_y_lugat = now_y;
            upDownIstikamet = 0;
            if (takipClassNew != null) {
                takipClassNew.sesTakibiYap = false;
            }
            duzeltmeHesapla();
            elleSatirInit();
        }

        /**
         * Writes the current sizes both to the activity fields and to preferences under the key
         * set for the file's theme group, so each group keeps its own sizes.
         */
        void fontBuyukluguKaydet() {
            SharedPreferences.Editor mSettings = mOkumaSettings.edit();
            TemaGrup grupNo = OkumaBaseActivity.temaGrupNoAl(fileName);
            if(grupNo == TemaGrup.LATIN_TEMA) {
                latinSize1 = latinSize;
                arabSize1 = arabSize;
                mSettings.putInt("latinSize", latinSize);
                mSettings.putInt("arabSize", arabSize);
            } else if(grupNo == TemaGrup.EVRAD_TEMA) {
                latinSize2 = latinSize;
                arabSize2 = arabSize;
                mSettings.putInt("latinSize2", latinSize);
                mSettings.putInt("arabSize2", arabSize);
            } else {
                osmSize1 = osmSize;
                arabSize3 = arabSize;
                // The third theme group keeps osmSize under the "latinSize3" key, so a reader of
                // that key gets the osm size back.
                mSettings.putInt("latinSize3", osmSize);
                mSettings.putInt("arabSize3", arabSize);
            }
            mSettings.apply();
        }

        void elleKaydirHareketTamamla(float mVelocityx) {
            // When the first shown line starts at byte 0 the text is already at its top, so no
            // fling is started and the scroll offset is cleared.
            if (lines2.getMadde(0).satirBasIndx != 0) {
                // Non-short-circuit OR: both sides always run. A fling starts unless the last line
                // ends at the buffer's final byte and at most three lines are shown; otherwise the
                // page is snapped back with no offset.
                if ((lines2.getSonMadde().satirSonIndx + 1 != buff.length) | (lines2.getSize() > 3)) {
                    scrollerForceFinished();
                    flingerStart((int) mVelocityx);
                } else {
                    kaydirmaY = 0;
                    samePage(false);
                    altUstModu = false;
                }
            } else {
                kaydirmaY = 0;
                samePage(false);
                altUstModu = false;
            }
        }

        /**
         * Fakes a touch near the bottom edge so key-driven page turns follow the same curl and
         * direction path as a swipe: 90% of the width for next, 10% for previous. With a width of
         * 1000, next gives now_x 900 and prev gives 100.
         */
        void tuslarlaGecisIcinInit(boolean nextPage) {
            if (nextPage == true)
                now_x = screenW * 9 / 10;
            else
                now_x = screenW / 10;
            now_y = screenH - 5;
            now_x_lugat = now_x;
            now_y_lugat = now_y;
            mOldMovementx = now_x;
            // Since now_y is always near the bottom here, curlIstikamet only comes out as 0 (right
            // half) or 1 (left half).
            if (now_x >= screenW / 2) {
                if (now_y >= screenH / 2)
                    curlIstikamet = 0;
                else
                    curlIstikamet = 2;
                curlingSoldanSagaNow = false;
                curlingSoldanSagaInit = false;
            } else {
                if (now_y >= screenH / 2)
                    curlIstikamet = 1;
                else
                    curlIstikamet = 3;
                curlingSoldanSagaNow = true;
                curlingSoldanSagaInit = true;
            }
            curlingOldX = now_x;
            if (now_x > (screenW >> 1)) {
                // The first-move direction flips relative to the file's reading direction on the
                // right half, so right-to-left files turn the other way.
                sagdanSolaIlk = !OkumaBaseActivity.sagdanSola(fileName);
                sagdanSolaMove = true;
            } else {
                sagdanSolaIlk = OkumaBaseActivity.sagdanSola(fileName);
                sagdanSolaMove = false;
            }
        }

        /**
         * Leaves line-scroll mode by refilling the page from a line start. A flingS of 0 picks the
         * line by drag distance, 1 keeps the first line, and any other value takes the second
         * line. This does nothing unless altUstModu is set.
         */
        void sayfaModunaGec(int flingS) {
            if (altUstModu) {
                if (flingS == 0){ //flingse buraya bakılacak
                    // With no fling, the page lands on the second line only if the drag passed two
                    // thirds of the first line's width; for example, a width of 30 needs an offset
                    // above 20.
                    if ((Math.abs(kaydirmaY)) > (lines2.getMadde(0).satirGenisligi * 2 / 3))
                        doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                    else
                        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } else if (flingS == 1) //flingse buraya bakılacak
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                else //flingse buraya bakılacak
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                kaydirmaY = 0;
                sw_invalidate();
                altUstModu = false;
            }
        }


        /**
         * Settles any line-scroll offset onto the first line before turning, and stops sound
         * tracking so it does not pull the page back.
         */
        void nextPageGecisYap() {
            int flingS = 1;
            sayfaModunaGec(flingS);
            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;
            // Animation 1 and any value of 3 or more use the sliding turn, 2 uses curling, and all
            // other values switch the page with no animation.
            if ((sayfaAnimasyonNo1 == 1) || (sayfaAnimasyonNo1 >= 3)) {
                // A 2-pixel shift from now_x marks the motion as leftward for the slide. The
                // previous-page path subtracts the same amount.
                now_x_lugat = now_x + 2;
                sagdanSolaIlk = true;
                sagdanSolaMove = true;
                if (nextPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    // The sound and the animation runnable start only when the slide really moved
                    // to another page.
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else {
                if (sayfaAnimasyonNo1 == 2) {
                    curlingSoldanSagaNow = false;
                    curlingSoldanSagaInit = false;
                    if (nextPageCurling()){
                        isCurling = true;
                        rn4RunnableBaslat();
                    }
                    lugatBas.hepsiniSifirla();
                } else
                    nextPage();
            }
        }

        void prevPageGecisYap() {
            int flingS = 1;
            sayfaModunaGec(flingS);
            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;
            if ((sayfaAnimasyonNo1 == 1) || (sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x - 2;
                sagdanSolaIlk = false;
                sagdanSolaMove = false;
                if(previousPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else {
                if (sayfaAnimasyonNo1 == 2) {
                    curlingSoldanSagaNow = true;
                    curlingSoldanSagaInit = true;
                    if (prevPageCurling()) {
                        isCurling = true;
                        rn4RunnableBaslat();
                    }
                    lugatBas.hepsiniSifirla();
                } else
                    previousPage();
            }
        }
}

  class SeslendirmeParcaClass {
    int basIndxNo;
    int t0;

    public SeslendirmeParcaClass(int basIndx) {
      this.basIndxNo = basIndx;
    }
  }

  class SeslendirmeTakipClassNew {
    int sesBasMsec;  // ses başlangic milisaniye
    int sesSonMsec;
    int metinBasPIndx;
    int metinChSayisi;
    int metinSonPIndx;
    float hiz; // karakter basina milisaniye
    LinesTypeListe localLines;
    List<SeslendirmeParcaClass> sParcaList;
    int enSonGoruntulenenSatirBasPIndx;     // basIndx ile karsilastirilacak
    SampleView swInner;
    boolean sesTakibiYap;
    int ekranPxSayisi;
    int B;



    void satiraGoreDisplayEt(int basIndx) {
      if (sesTakibiYap) {
        // The view is only redrawn when the audio crosses into a different part, so repeated
        // progress callbacks within one part cost nothing.
        if (basIndx != enSonGoruntulenenSatirBasPIndx) {
          swInner.satiraGoreDisplayEtInner(basIndx);
          enSonGoruntulenenSatirBasPIndx = basIndx;
        }
      }
    }

    /**
     * Returns the part whose t0 is the last one not after the given time. Times past every t0 map
     * to the last part. A time below the first t0 at index 0 would read index -1, but t0 of part 0
     * is 0 and callers pass msec minus sesBasMsec.
     */
    int timeToParcaBasIndx(int time) {
      for (int k = 0; k < sParcaList.size(); k++) {
        if (time == sParcaList.get(k).t0) {
          return sParcaList.get(k).basIndxNo;
        } else if (time < sParcaList.get(k).t0) {
          return sParcaList.get(k - 1).basIndxNo;
        }
      }
      return sParcaList.get(sParcaList.size() - 1).basIndxNo; // ses bitmis
    }

    public SeslendirmeTakipClassNew(SampleView sw, int metinBasPIndx, int metinSonPIndx, int sesBasMsec, int sesSonMsec) {
      // metin icin istenen kisim indexleri ve ses baslangic/bitis milisaniye sureleri

      this.swInner = sw;
      this.metinBasPIndx = metinBasPIndx;
      this.metinSonPIndx = metinSonPIndx;
      this.sesBasMsec = sesBasMsec;
      this.sesSonMsec = sesSonMsec;
      metinChSayisi = metinSonPIndx - metinBasPIndx;

      // Characters per millisecond inverted: audio span divided by text span. For example, 60000
      // ms over 1200 characters gives 50 ms per character. An empty span (metinSonPIndx equal to
      // metinBasPIndx) makes this float division yield infinity or NaN rather than throw.
      hiz = (sesSonMsec - sesBasMsec) * 1.0f / metinChSayisi;

      // 0) en son goruntulenen satirBas pIndx i
      enSonGoruntulenenSatirBasPIndx = -1;
      sesTakibiYap = true;

      ekranPxSayisi = sw.screenH;
      B = ekranPxSayisi / 4;
      // 1) metnin satirlarini ve yuksekliklerini bulalim
      localLines = new LinesTypeListe(sw);
      // The start index is snapped before laying out lines, but hiz above was already computed
      // from the unsnapped start, and the t0 values below subtract this snapped value.
      metinBasPIndx = swInner.duzgun_p_indx_bul(metinBasPIndx);
      swInner.doldur_yazi_inner(swInner.buff, metinBasPIndx, metinSonPIndx, localLines, false, false, true, 0, swInner.fileName);


      // 2) satirlari ekran yuksekliginin dortte biri kadar parcalara bolelim
      sParcaList = new ArrayList<SeslendirmeParcaClass>();
      // Heights are accumulated from ustYTemel, so each part starts with the same top offset a
      // rendered page has. A part closes once the total reaches a quarter of the screen height.
      int t = swInner.ustYTemel, lk = 0;
      for (int k = 0; k < localLines.getSize(); k++) {
        t += localLines.getMadde(k).satirGenisligi;
        // A line is added before the test, so a part always holds at least one line and can run
        // past B by up to one line. Lines after the last closed part form no part.
        if (t >= B) {
          int satirBasIndx = localLines.getMadde(lk).satirBasIndx;
          sParcaList.add(new SeslendirmeParcaClass(satirBasIndx));
          lk = k + 1;
          t = swInner.ustYTemel;
        }
      }
      // 3) her parcanin t0 zamanini hesaplayalim, son parca cikarilir
      if (sParcaList.size() > 3) {
        sParcaList.get(0).t0 = 0;      //ilk parcayı 0 zamana cekelim
        for (int k = 1; k < sParcaList.size() - 1; k++) {
          // Each part's start time comes from the text offset of the part after it, shifted one
          // step ahead. The last part only supplies that offset and is then removed. For example,
          // with hiz 50 and a next part starting 400 characters in, t0 is 20000 ms.
          sParcaList.get(k).t0 = Math.round((sParcaList.get(k + 1).basIndxNo - metinBasPIndx) * hiz);
        }
        sParcaList.remove(sParcaList.size() - 1);
      } else {
        sParcaList = null; // yani bu durumda bu parcalar oynatilmayacak.
      }
    }

    void sayfaSesGoreTakip(int msec) {
      // 1) eğer playmenu acık varsa onu güncellele..
      if (playMenuPopup != null && playMenuPopup.isShowing()) {
        TextView tvCur = (TextView) playPopupView.findViewById(R.id.tv_playMenuCurrPos);
        TextView tvTot = (TextView) playPopupView.findViewById(R.id.tv_playMenuTotalLen);
        SeekBar sb = (SeekBar) playPopupView.findViewById(R.id.sb_playMenu);
        tvTot.setText(msecToStr(currSesLength));
        tvCur.setText(msecToStr(msec));
        // Right after a previous or next jump, the current position is shown once as raw
        // milliseconds instead of the formatted time. The flag is then cleared.
        if (prevNextFirst) {
          tvCur.setText(String.format(locale, "%d", msec));
        }
        prevNextFirst = false;
        sb.setMax(currSesLength);
        sb.setProgress(msec);
      }

      // 2) parcalar varsa sese gore satiri goster
      if (sParcaList != null && sParcaList.size() > 0)
        satiraGoreDisplayEt(timeToParcaBasIndx(msec - sesBasMsec));
    }
  }

  static class YandexWebOku {
    WebView w;
    Context context;
    SampleView smp;
    String kelime, lang;
    MyWebViewClient myWebViewClient;
    Handler handler = new Handler();
    final String tag11;

    public int tekerrur = 0;

    Runnable rn = new Runnable() {
      @Override
      public void run() {
        Log.d("abcdes", "runnable tekerrur=" + tekerrur);
        // Reloads the page up to three more times, each two seconds after the previous load. After
        // the limit the counter resets without rescheduling. sourceReceived cancels the chain as
        // soon as a parse succeeds.
        if (tekerrur < 3) {
          tekerrur++;
          loadURLInner(lang, kelime);
        } else tekerrur = 0;
      }
    };

    private String IlkHarfBuyuk(String s) {
      return s.substring(0, 1).toUpperCase(new Locale("tr")) + s.substring(1);
    }

    public YandexWebOku(Context context, SampleView sw) {
      tag11 = "\"fullTextTranslation\">";
      this.context = context;
      this.smp = sw;
      w = new WebView(context);
      w.getSettings().setJavaScriptEnabled(true);
    }

    public void resetRunnable() {
      handler.removeCallbacks(rn);
      tekerrur = 0;
    }

    private void sourceReceived(String source) {
      Log.d("abcdes", "sourceReceived");
      String s = getYandexKelimeler(source);
      if (s != null) {
        resetRunnable();
        Log.d("abcdes", "handler remove");
        smp.qLugatClass.qLugatPopupGoster(s, s, 1, false);
      }
    }

    public void viewSource() {
      w.getSettings().setJavaScriptEnabled(true);
      w.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    public void loadURLInner(String lang, String kelime) {
      String s = "https://ceviri.yandex.com.tr/?lang=" + lang + "-ar" + "&text=" + kelime;
      w.loadUrl(s);
      Log.d("abcdes", "handler post");
      handler.postDelayed(rn, 2000);
    }

    public void loadUrl(String lang, String kelime) {
      this.kelime = kelime;
      this.lang = lang;
      loadURLInner(lang, kelime);
      // The client is attached once and reused for later lookups. Only kelime and lang change
      // between calls.
      if (myWebViewClient == null) {
        myWebViewClient = new MyWebViewClient();
        w.setWebViewClient(myWebViewClient);
      }
    }

    String getYandexKelimeler(String source) {
      String s = "dictionary-meanings-item", s2 = "dictionary-item", s3 = "data-value=\"tr:";
      StringBuilder ms = new StringBuilder(kelime + ": ");
      String st = "\"fullTextTranslation\">";
      int t1 = source.indexOf(st), tend = 0, t2, t3, t_son, t3_3;
      String ms1;
      int indx = 1, dizkno = 1;
      boolean kelimeEklenecekMi = false;

      while (t1 > 0) {
        // 22 is the length of the fullTextTranslation marker, so this checks the first character
        // after it. Only translations that begin with a letter are appended. tend keeps the end of
        // the last one, and dictionary parsing starts there.
        if (Character.isLetter(source.charAt(t1 + 22))) {
          int tSpan = source.indexOf("</span", t1);
          if (tSpan > 0) {
            ms.append(IlkHarfBuyuk(source.substring(t1 + 22, tSpan)));
            tend = tSpan;
            kelimeEklenecekMi = true;
          }
        }
        t1 = source.indexOf(st, t1 + 22);
      }

      // Null means the translation has not rendered yet. The retry runnable then stays scheduled.
      if (!kelimeEklenecekMi) return null;


      t2 = source.indexOf(s3, tend);
      t3 = source.indexOf(s2, t2);
      t3_3 = source.indexOf(s, t2);

      if (t3 < 0) t3 = source.length();
      if (t3_3 < 0) t3_3 = source.length();

      while (t2 > 0) {
        // Passing the next dictionary-item boundary starts a new item, so numbering restarts at 1.
        // Passing only a meanings-item boundary starts the next numbered meaning within the same
        // item.
        if (t2 > t3) {
          t3 = source.indexOf(s2, t2);
          if (t3 < 0) t3 = source.length();
          t3_3 = source.indexOf(s, t2);
          if (t3_3 < 0) t3_3 = source.length();
          dizkno = 1;
          indx = 1;
        } else if (t2 > t3_3) {
          t3_3 = source.indexOf(s, t2);
          if (t3_3 < 0) t3_3 = source.length();
          dizkno++;
          indx = 1;
        }

        // 15 is the length of the data-value="tr: marker. The value runs up to the next quote.
        if (Character.isLetter(source.charAt(t2 + 15))) {
          t_son = source.indexOf("\"", t2 + 16);
          if (t_son > 0) {
            ms1 = IlkHarfBuyuk(source.substring(t2 + 15, t_son));
            if (indx == 1) {
              // The first meaning of a numbered group gets its number, with a line break before
              // group 1 and a semicolon before later groups. Further values in the group are comma
              // separated.
              ms.append((dizkno == 1) ? ".\n" : "; ").append(dizkno).append(". ");
              ms.append(ms1);
              indx = 0;
            } else {
              ms.append(", ").append(ms1);
            }
          }
        }
        t2 = source.indexOf(s3, t2 + 15);
      }

      return ms.append("\nYandex Translator, Google Translator").toString();
    }

    public class MyWebViewClient extends WebViewClient {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("source://")) {
          try {
            String source = URLDecoder.decode(url, "UTF-8");
            source = source.substring(9);
            sourceReceived(source);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          return true;
        }
        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        try {
          // Waits briefly on the UI thread before asking for the HTML, giving page scripts time to
          // fill in the translation. The retry runnable covers the case where this is still too
          // early.
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        viewSource();
      }
    }
  }

  void multiWindIkinciClosed() {
    int sesIndx;
    // If window 2 is playing and the windows are synchronised, playback is handed to window 1. The
    // same position is found in window 1's book from page and order numbers. Otherwise the service
    // is stopped.
    if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING && (calanSwNo == 2) && ForegroundService.calanSira>=0) {
      if (windowsSynchMi) {
        sesIndx = sw2.sesKitapSahifeNo[ForegroundService.calanSira];
        int siraNo = sw2.sesKitapSiraNo[ForegroundService.calanSira];
        calanSwNo = 1;
        sesIndx = sw1.kitaptaSesinSirasindanIndxBul(sesIndx, siraNo);
        Intent intent = new Intent(this, ForegroundService.class);
        intent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.osm_lat_ses_guncelle");
        intent.setData(Uri.parse(sw1.fileName + "___" + sw1.kName + "___" + sesIndx));
        startForegroundServiceCompat(intent);
      } else {
        servisiBitir();  // servis bitir
      }
    }
    if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
      ttsServisiBitir();
    }
    // sw is pointed back to window 1 before window 2 is saved and dropped. Its file, book and tab
    // position are copied first because sw2 is nulled before sekmeGeriAlPopup uses them.
    sw = sw1;
    sw2.acikKitabiKaydet();
    sw2.sayfaGecisListesiGuncelle();
    String fileName = sw2.fileName;
    String kName = sw2.kName;
    int gecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
    sw2 = null;
    ll_frameMain2.setVisibility(View.GONE);
    multiKitapAraCizgi.setVisibility(View.GONE);
    ll_frame1TitleBar.setVisibility(View.GONE);
    mainFrame2.removeAllViews();
    noOfOpenedWindow = 1;
    ll_aktifSayfaTitleBarPanel.setVisibility(View.GONE);
    ll_actionBarNormaParca.setVisibility(View.VISIBLE);

    if (sw1.kitapVurgularList != null) sw1.kitapVurgularList.deleteMealler();
    sw1.samePage(false);
    multiSayfaTogButton.setVisibility(View.VISIBLE);
    multiButtonTextGuncelle();
    sekmeGeriAlPopup(fileName, kName, 2, gecisListeSiraNo, false);
  }

  void ekranFontAyarItemAyarla(final FrameLayout fl, ImageView iv, TextView tv) {
    final Animation animFadeOut;
    // Toggles the panel. Hiding waits for the fade-out to end, so the animation stays visible
    // before the view is set to GONE.
    if (fl.getVisibility() == View.GONE) {
      fl.setVisibility(View.VISIBLE);
      fl.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
      iv.setImageResource(R.drawable.vector_expand);
      tv.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      animFadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
      fl.setAnimation(animFadeOut);
      animFadeOut.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
          fl.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

      });
      iv.setImageResource(R.drawable.vector_next);
      tv.setTypeface(Typeface.DEFAULT);
    }
  }

  @Override
  public void dialogDismissed() {
    geceModu();
  }

  @Override
  public void sayfayaGitCagir(int sayfaNo) {
    sw.sayfayaGit(0, sayfaNo, true);
  }

  @Override
  public void gecmisYerAc(String kName, int sayfaNo) {
    if (alertGecmisGoster != null) alertGecmisGoster.dismiss();
    int kno = fileNoDon(kName);
    sw.yeniKitapAc(kName, statikler.butunKitaplarK[groupNo][kno], true, false);
    sw.doldur_yazi(sayfaNo, true, false, false);
    sw.sw_invalidate();
  }

  @Override
  public void dismissOldu() {
    geceModu();
  }

  @Override
  public void yeniSayfaAc(int sayfaNo) {
    sw.ciftParmak = false;
    sw.doldur_yazi(sayfaNo, true, false, false);
    sw.sw_invalidate();
  }

  @Override
  public void dialogCancelEt() {
    kartDosyaSecici().dialogCancelEt();
  }

  boolean harekeMi(byte b) {
    // True for negative byte values -83 and -81 through -1. -82 is excluded.
    return ((b < 0 && (b == -83 || b >= -81)));
  }

  @Override
  public void notSecildi(int yeniVurgu, String vName, String vData, int tip) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  void sayfaPreviewAc() {
    // The preview shows what the title bar shows: book, title, contents heading, clock, next prayer.
    sayfaPreviewDialog = SayfaPreviewDialog.newInstance(sw.kName, titleKitapSayfa.getText().toString(), titleKitapFihrist.getText().toString(),
            titleSaat.getText().toString(), titleNamazVakit.getText().toString(), getSupportActionBar() != null && getSupportActionBar().isShowing());
    dialogFragmentGoster(sayfaPreviewDialog);
  }

  @Override
  public void secimTamamlandi(File file, File mushafSureFile) {
    kartDosyaSecici().dialogFileMoveYap(file, mushafSureFile);
  }

  // The file list of the picker that asked for the move; after the screen is rebuilt, that of the
  // picker the fragment manager kept.
  private FileListeClass kartDosyaSecici() {
    if (alertDosyaSecDialog == null)
      alertDosyaSecDialog = (AlertDosyaKlasorSecDialog) getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
    return alertDosyaSecDialog.fileListeClass;
  }

    class QLugatClass {
        private PopupWindow qlugatPopup;
        private SampleView sw;
        private boolean qLugatBosString;
        private View popupView;

        public QLugatClass(SampleView sw) {
            this.sw =sw;
            qlugatPopup = new PopupWindow();
        }

        public void dismissPopup() {
            qlugatPopup.dismiss();
        }

        public boolean popUpIsShowing() {
            return qlugatPopup.isShowing();
        }
        /**
         * Returns whether the last call was the empty case and resets the flag, so each empty case
         * is reported only once.
         */
        boolean bosStringDurumunuVer() {
            boolean retBool = qLugatBosString;
            qLugatBosString = false;
            return retBool;
        }

        void qLugatPopupGoster(String ozelMetin,
                               String metin,
                               int ozelMetinNo,
                               boolean loadoldu) {
            qLugatPopupGoster(ozelMetin,metin,ozelMetinNo,loadoldu,null,null);
        }
        void qLugatPopupGoster(String ozelMetin,
                               String metin,
                               int ozelMetinNo,
                               boolean loadoldu,
                               String onceki,
                               String sonraki) {
            qLugatBosString = false;
            // Empty input with nothing loading only clears the selection state and records the
            // empty case for bosStringDurumunuVer. No popup is shown.
            if (!loadoldu && ozelMetin.equals("") && metin.equals("")) {
                osmLatSecimVarInt =0;
                aramaKelimeleriLugat = null;
                sayfaModu = 0;
                qLugatBosString = true;
                sw.sw_invalidate();

                if (secimPopupWindow==null || !secimPopupWindow.isShowing())
                    sw.isaretle();
                return;
            }
            final LayoutInflater inflater = (LayoutInflater)
                    getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

            popupView = inflater.inflate(gunduzModu ? R.layout.quick_lugat_dialog2 : R.layout.quick_lugat_dialog_gece,
                    mainLinearContainer,
                    false);
            // Any earlier popup is closed before a new one replaces it, so only one lookup popup
            // is on screen at a time.
            if (qlugatPopup != null) {
                qlugatPopup.dismiss();
            }
            // The slider panel is hidden while the popup is open; the dismiss listener shows it
            // again.
            KitapSayfaActivityNew.this.sliderPanelShowHideActual(false);
            qlugatPopup = new PopupWindow(popupView,
                    sw.screenW,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            qlugatPopup.setOutsideTouchable(true);
            // On dismiss, clears the word highlights and any inserted meanings, then redraws the
            // page. A playing foreground service is asked to broadcast its state again, and night
            // mode is reapplied.
            qlugatPopup.setOnDismissListener(() -> {
                qlugatPopup.dismiss();
                KitapSayfaActivityNew.this.sliderPanelShowHideActual(true);
                sw.lugatBas.hepsiniSifirla();
                if (sw.kitapVurgularList != null) {
                    sw.kitapVurgularList.deleteMealler();
                    sw.samePage(true, true);
                }
                if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                    Intent startIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                    startIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.broadcastver");
                    KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntent);
                } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                    Intent startIntent = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                    startIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver");
                    KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntent);
                }
                aramaKelimeleriLugat = null;
                if (yandexWebOk != null) yandexWebOk.resetRunnable();
                geceModu();

            });
            qlugatPopup.setAnimationStyle(R.style.fade_in_out_anim);
            ScrollView lugatScroll = (ScrollView) popupView.findViewById(R.id.sw_qLugatText);
            FrameLayout pBar = (FrameLayout) popupView.findViewById(R.id.fl_qLugatPBar);
            pBar.setVisibility(View.GONE);
            LinearLayout tarihScroll = (LinearLayout) popupView.findViewById(R.id.ll_qTarihText);
            // ozelMetinNo selects the content: 1 is a dictionary meaning (a progress bar is shown
            // while loading), 2 is date conversion, 3 is plain text, and 4 is a word with extra
            // dictionary lookups.
            if (ozelMetinNo == 1) {
                tarihScroll.setVisibility(View.GONE);
                if (loadoldu) {
                    pBar.setVisibility(View.VISIBLE);
                    lugatScroll.setVisibility(View.GONE);
                } else {
                    lugatScroll.setVisibility(View.VISIBLE);
                    pBar.setVisibility(View.GONE);
                    if (metin != null && metin.length() > 0) {
                        qlugatTextViewDoldur(sw.fileName, metin.trim(), ozelMetin, false);
                    } else {
                        aramaKelimeleriLugat = new AramaKelimeType[1];
                        aramaKelimeleriLugat[0] = new AramaKelimeType();
                        List<String> kelimeler = osmKelimeleriBul(ozelMetin, false);
                        if (kelimeler.size() > 0) {
                            // The first match is tab-separated. The part after the first tab is
                            // the meaning; with no tab, indexOf returns -1 and the whole entry is
                            // used.
                            int tabIdx = kelimeler.get(0).indexOf('\t');
                            String anlam = kelimeler.get(0).substring(tabIdx + 1);
                            anlam = textFuncs.nurFontToUnicode(anlam);
                            qlugatTextViewDoldur(sw.fileName, ozelMetin + ": " + anlam, ozelMetin, false);
                        } else {
                            qlugatTextViewDoldur(sw.fileName, ozelMetin, ozelMetin, false);
                        }
                    }
                }
            } else if (ozelMetinNo == 2) {
                tarihScroll.setVisibility(View.VISIBLE);
                lugatScroll.setVisibility(View.GONE);
                String tarih = KitapSayfaActivityNew.this.tarihiCek(ozelMetin);
                Button d1 = (Button) popupView.findViewById(R.id.buttonQTarihHicri);
                // The date string is copied into a final variable so the click lambdas can capture
                // it.
                final String finalTarih1 = tarih;
                d1.setOnClickListener(v -> {
                    KitapSayfaActivityNew.this.
                            tarihGoster(0, finalTarih1);
                    secimModuBitti();
                });
                if (tarih.equals("")) {
                    d1.setText(getResources().getString(R.string.hicriden_cevir));
                } else {
                    // A non-empty date must be all digits, or parseInt throws.
                    int itar = Integer.parseInt(tarih);
                    String str2 = getResources().getString(R.string.hicriden_cevir) + ":";
                    int mil = statikler.tarihCevir(itar, statikler.TarihCevirType.HICRI_MILADI);
                    int rum = statikler.tarihCevir(itar, statikler.TarihCevirType.HICRI_RUMI);
                    String s = str2 +
                            "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + mil +
                            "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rum;
                    Spannable ss = new SpannableString(s);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    d1.setText(ss);
                }
                Button d2 = (Button) popupView.findViewById(R.id.buttonQTarihRumi);
                d2.setOnClickListener(v -> {
                    KitapSayfaActivityNew.this.
                            tarihGoster(1, finalTarih1);
                    secimModuBitti();
                });
                if (tarih.equals("")) {
                    d2.setText(getResources().getString(R.string.rumiden_cevir));
                } else {
                    int itar = Integer.parseInt(tarih);
                    String str2 = getResources().getString(R.string.rumiden_cevir) + ":";
                    int mil = statikler.tarihCevir(itar, statikler.TarihCevirType.RUMI_MILADI);
                    int hic = statikler.tarihCevir(itar, statikler.TarihCevirType.RUMI_HICRI);
                    String s = str2 +
                            "\n" + getString(R.string.alert_tarih_dialog_miladi) + ": " + mil +
                            "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hic;
                    Spannable ss = new SpannableString(s);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    d2.setText(ss);
                }
                Button d3 = (Button) popupView.findViewById(R.id.buttonQTarihMiladi);
                d3.setOnClickListener(v -> {
                    KitapSayfaActivityNew.this.
                            tarihGoster(2, finalTarih1);
                    secimModuBitti();
                });
                if (tarih.equals("")) {
                    d3.setText(getResources().getString(R.string.miladiden_cevir));
                } else {
                    int itar = Integer.parseInt(tarih);
                    String str2 = getResources().getString(R.string.miladiden_cevir) + ":";
                    int hic = statikler.tarihCevir(itar, statikler.TarihCevirType.MILADI_HICRI);
                    int rum = statikler.tarihCevir(itar, statikler.TarihCevirType.MILADI_RUMI);
                    String s = str2 +
                            "\n" + getString(R.string.alert_tarih_dialog_hicri) + ": " + hic +
                            "\n" + getString(R.string.alert_tarih_dialog_rumi) + ": " + rum;
                    Spannable ss = new SpannableString(s);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    d3.setText(ss);
                }
                TextView tvQTarih = (TextView) popupView.findViewById(R.id.TextViewQuickTarih);
                tvQTarih.setText(tarih);
            } else if (ozelMetinNo == 3) {
                tarihScroll.setVisibility(View.GONE);
                lugatScroll.setVisibility(View.VISIBLE);
                TextView tv = (TextView) popupView.findViewById(R.id.TextViewQuickLugat);
                tv.setText(ozelMetin);
            } else if (ozelMetinNo == 4) {
                tarihScroll.setVisibility(View.GONE);
                lugatScroll.setVisibility(View.VISIBLE);
                if (!metin.equals("")) {
                    lugatScroll.setVisibility(View.VISIBLE);

                    // The selected text is reversed before font conversion, then shown with the
                    // meaning as "word: meaning".
                    String ters = new StringBuilder(ozelMetin).reverse().toString();
                    ters = textFuncs.nurFontToUnicode(ters, false);
                    qlugatTextViewDoldur(sw.fileName, ters + ": " + metin, metin, true,onceki,sonraki);
                } else
                    lugatScroll.setVisibility(View.GONE);
            }
            // Selection state is cleared after the content is built, because the lookups above may
            // still read it.
            osmLatSecimVarInt = 0;
            aramaKelimeleriLugat = null;
            sayfaModu = 0;
            sw.sw_invalidate();
            if (secimPopupWindow==null || !secimPopupWindow.isShowing())
                sw.isaretle();
            int xOff = 0, yOff = 0;
            int yAsagi = 0;
            // In landscape the second page view sits to the right, so the popup is shifted by one
            // screen width. In portrait it sits below, so the shift is half the frame's height.
            if ((getResources().getBoolean(R.bool.lands)) &&
                    (sw.swNo == 2))
                xOff = sw.screenW;
            if ((!getResources().getBoolean(R.bool.lands)) &&
                    (sw.swNo == 2))
                yOff = mainFramesAnaFrame.getHeight()/2;

            // the popup goes below the selected line when that line is in the upper third of the screen
            LineWordNo lwn = sw.indxToLineWord(sw.lugatBas.lugatSonPindx);
            // Bottom edge of the selected line on screen: its top y plus its height plus the
            // current vertical scroll offset. For example, a line with top 120, height 40 and
            // scroll -60 ends at 100.
            int satirAsagi = lwn.satir.lineUstY + lwn.satir.satirGenisligi + sw.kaydirmaY;
            // The downward shift applies only while the line ends in the upper third of the view;
            // otherwise yAsagi stays 0 and the popup is placed at the top of the view's area.
            if (satirAsagi < (sw.screenH / 3)) {
                int wLoc[] = new int[2];
                sw.getLocationOnScreen(wLoc);
                // The offset starts from the view's absolute top on screen plus the selection
                // handle's height, so the popup clears both the line and the handle drawn beneath
                // it.
                yAsagi = (wLoc[1] + DrawableVars.textSelectDrawable.getIntrinsicHeight());
                yAsagi += satirAsagi;
            }
            // Exceptions from showing the popup are caught and logged, so a failed show does not
            // crash the activity.
            try {
                qlugatPopup.showAtLocation(sw,
                        Gravity.NO_GRAVITY,
                        xOff,
                        yOff + yAsagi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        void qlugatTextViewDoldur(String dosyaAdi,
                                  String qlugatText,
                                  String qlugatOzelKelime,
                                  boolean ekSozlukleriBakacak) {
            qlugatTextViewDoldur(dosyaAdi,qlugatText,qlugatOzelKelime,ekSozlukleriBakacak,null,null);
        }
        void qlugatTextViewDoldur(String dosyaAdi,
                                  String qlugatText,
                                  String qlugatOzelKelime,
                                  boolean ekSozlukleriBakacak,
                                  String oncekiKelime,
                                  String sonrakiKelime) {
            String ornekKelime="";
            // Empty text leaves the popup content unchanged.
            if (qlugatText.equals(ornekKelime))
                return;
            TextView tv = (TextView) popupView.findViewById(R.id.TextViewQuickLugat);
            int colorId;
            if (gunduzModu)
                colorId=R.color.kirmizi_koyu;
            else
                colorId=R.color.keep_turuncu;

            String dosyaDil = langDon(dosyaAdi);
            Locale loc;
            if (dosyaDil == null) loc = new Locale("tr");
            else loc = new Locale(dosyaDil);

            // Upper-cases the first character using the book's language, or Turkish when the
            // language is unknown. The empty-text check above is needed because substring(0, 1)
            // would throw on an empty string.
            qlugatText = qlugatText.substring(0, 1).toUpperCase(loc) + qlugatText.substring(1);

            String seciliCeviri;
            int yandexIndex = qlugatText.indexOf("Yandex Translator, Google Translator");
            // Extra dictionary lookups run only when asked for and only when the text does not
            // already carry the translator line. The word joined with the next word, and the
            // previous word joined with it, are appended on separate lines after a blank line.
            if (yandexIndex<0 && ekSozlukleriBakacak) {
                String yandexSonuc = qLugatGoster(qlugatOzelKelime, false);
                if (sonrakiKelime!=null) {
                    String sonrakiSonuc = qLugatGoster(qlugatOzelKelime + " " + sonrakiKelime, true);
                    if (sonrakiSonuc.length() > 0) {
                        if (yandexSonuc.length() > 0)
                            yandexSonuc += "\n";
                        yandexSonuc += sonrakiSonuc;
                    }
                }
                if (oncekiKelime!=null) {
                    String oncekiSonuc = qLugatGoster(oncekiKelime + " " + qlugatOzelKelime, true);
                    if (oncekiSonuc.length() > 0) {
                        if (yandexSonuc.length() > 0)
                            yandexSonuc += "\n";
                        yandexSonuc += oncekiSonuc;
                    }
                }
                if (yandexSonuc.length() > 0) {
                    qlugatText += "\n\n" + yandexSonuc;
                }
            }

            SpannableString ss = new SpannableString(qlugatText);
            // each line's text up to its first ':' is colored and bold
            int indx1 = -1;
            do {
                int sindx = indx1 + 1;
                int eindx = qlugatText.indexOf(':', sindx);
                eindx = eindx + 1;
                // A line with no ':' makes indexOf return -1, so eindx becomes 0 and the span is
                // skipped. A ':' found on a later line would stretch the span across the line
                // break.
                if (sindx>= 0 && eindx >0 && eindx > sindx) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(),
                            colorId)),
                            sindx,
                            eindx, 0);
                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                            sindx,
                            eindx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search for the next newline starts five characters past the current line's
                // start, so a line shorter than that is merged into the next one. The loop ends
                // when no newline remains.
                indx1 = qlugatText.indexOf('\n', sindx + 5);
            } while (indx1 >= 0);

            indx1 = -1;
            boolean secimVar=false;
            for (int i = 0; i < qlugatText.length(); i++) {
                // Characters from this code point upward are treated as one run. Each run that
                // ends before the text ends is colored. A run still open at the end of the text
                // gets no span.
                if (qlugatText.charAt(i)>='\u05dc' && !secimVar) {
                    indx1 = i;
                    secimVar=true;
                }
                if (qlugatText.charAt(i)<'\u05dc' && secimVar) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sw.getContext(),
                            colorId)),
                            indx1,
                            i, 0);
                    secimVar=false;
                }
            }
            if (yandexIndex>0) {
                if (dosyaDil != null) {
                    int yandexIndex2 = qlugatText.indexOf(",", yandexIndex);
                    if (yandexIndex2 > 0) {
                        // Everything from the translator marker to the end of the text is shrunk
                        // and aligned to the opposite side. The marker must be found and followed
                        // by a comma, or no links are added.
                        ss.setSpan(new RelativeSizeSpan(0.7f), yandexIndex, qlugatText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                                yandexIndex,
                                qlugatText.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The word sent to the online translators is the text before the first
                        // ':'. If the text starts with ':' or has none, the empty placeholder is
                        // used.
                        indx1 = qlugatText.indexOf(':');
                        if (indx1>0)
                            seciliCeviri=qlugatText.substring(0, indx1);
                        else seciliCeviri=ornekKelime;

                        // A link movement method is required for the clickable spans to react to
                        // taps.
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // Captured copies for the click handlers. The Yandex link covers the text
                        // from the marker up to the comma.
                        int finalIndx = yandexIndex2;
                        String finalDosyaDil = dosyaDil;
                        String finalSeciliCeviri = seciliCeviri;
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                secimModuBitti();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://ceviri.yandex.com.tr/?lang=" + finalDosyaDil + "-tr&text=" + finalSeciliCeviri));
                                startActivity(i);
                            }
                        }, yandexIndex, finalIndx, 0);

                        ClickableSpan googleSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                secimModuBitti();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://translate.google.com/" +
                                                "#view=home&op=translate&sl=" +
                                                finalDosyaDil +
                                                "&tl=tr&text="+
                                                finalSeciliCeviri));
                                startActivity(i);
                            }
                        };
                        // The Google link starts two characters after the comma, skipping the ", "
                        // separator, and runs to the end of the text.
                        ss.setSpan(googleSpan, yandexIndex2+2, qlugatText.length(), 0);
                    }
                }
            }
            tv.setText(ss, TextView.BufferType.SPANNABLE);
            // When translator links are present, the general tap-to-close listener is removed so
            // that taps reach the links instead of ending selection mode.
            if (yandexIndex<0)
                tv.setOnClickListener(v -> KitapSayfaActivityNew.this.secimModuBitti());
            else
                tv.setOnClickListener(null);

        }
    }
    static class DersNotViewHolder {
        LinearLayout ll_dersnot;
        ImageButton imb;
        TextView tv_mehaz;
        TextView tv_teferruat;
RadioButton rb;
    }
    /**
     * Controls the five shortcut buttons of the slider. Each button's tag holds its index as a
     * string, so the shared click handler can tell the buttons apart.
     */
    private class QMenuClass implements
            View.OnClickListener,
            View.OnLongClickListener {


        String ilkCommnds[]; // ilk konumlar... konum ve sırası önemlidir.
        final int NO_OF_BUTTONS = 5,
                STATIC_ASSIGN = 100000;
        /**
         * Holds one action per shortcut button, matching imgButtons index by index.
         */
        int actionArray[] = new int[NO_OF_BUTTONS];
        ImageButton[] imgButtons = new ImageButton[NO_OF_BUTTONS];

        int imgIdsGunduz[] = {
                R.drawable.ic_crop_free,
                R.drawable.circle_full_screen,
                R.drawable.circle_tefekkur,
                R.drawable.circle_gece_gunduz,
                R.drawable.circle_mehaz_topla,
                R.drawable.circle_full_arama,
                R.drawable.circle_sh_git,
                R.drawable.circle_fihrist,
                R.drawable.circle_yeni_kitap,
                R.drawable.circle_isaretler,
                R.drawable.circle_kaydir,
                R.drawable.circle_seslendir,
                R.drawable.circle_ayarlar,
                R.drawable.circle_gecmis,
                R.drawable.circle_notlar,
                R.drawable.circle_lugat,
                R.drawable.circle_tarih_cevir};
        int[] noOfHits;
        // kısayolların butonları
        QMenuClass() {
            ilkCommnds = getResources().getStringArray(R.array.alt_slider_menu);
            // Holds one usage counter for each command in the slider menu array.
            noOfHits = new int[ilkCommnds.length];
            imgButtons[0] = (ImageButton) findViewById(R.id.imb_sliding_kisayol1);
            imgButtons[1] = (ImageButton) findViewById(R.id.imb_sliding_kisayol2);
            imgButtons[2] = (ImageButton) findViewById(R.id.imb_sliding_kisayol3);
            imgButtons[3] = (ImageButton) findViewById(R.id.imb_sliding_kisayol4);
            imgButtons[4] = (ImageButton) findViewById(R.id.imb_sliding_kisayol5);
            for (int i = 0; i < imgButtons.length; i++) {
                imgButtons[i].setOnClickListener(this);
                imgButtons[i].setOnLongClickListener(this);
                imgButtons[i].setTag("" + i);
            }
            initButtons();
            geceGunduzAyari();
        }


        void sliderMenuSettings(){
            float hTotal = getResources().getDimension(R.dimen.slider_menu_h_total);
            // The usable height leaves out the status bar unless full screen is on.
            float hScrTotal = deviceHeight - ( tamEkran ? 0 : barHeight);
            // When the whole menu fits on screen, the anchor is a fixed 14% of the panel;
            // otherwise it is the first part's height over the usable height. Example: a 300px
            // first part on a 1500px screen gives an anchor of 0.2.
            if(hTotal < hScrTotal){
                mLayout.setAnchorPoint(0.14f, 1);
            } else {
                float panelIlkPartHeight = getResources().getDimension(R.dimen.slider_menu_ilk_part_h);
                float anchoPointVal = (panelIlkPartHeight*1.0f)/hScrTotal;
                mLayout.setAnchorPoint(anchoPointVal, 1);
            }
        }
        boolean menuKullanildiMi() {
            for (int no : actionArray) {
                // Hits grow in steps of 10, so 10 or more means the action on a quick button was
                // used at least once; action 0 never gains hits from a button press.
                if (noOfHits[no] >= 10) {
                    return true;
                }
            }
            return false;
        }
        void cancelSliderHandler(){
            // Pending panel callbacks are dropped and the anchor goes back to 14%, so a delayed
            // anchor change cannot run after a button press.
            if(mLayout.handler != null) {
                mLayout.handler.removeCallbacksAndMessages(null);
                mLayout.setAnchorPoint(0.14f, 1);
            }
        }
        void qMenuButonaBasildi(int selTag){
            boolean close = true;
            // Action 0 is the empty slot that opens the shortcut chooser, so it never gains hits.
            if(actionArray[selTag] >0){
                noOfHits[actionArray[selTag]] = noOfHits[actionArray[selTag]] + 10;
            }
            switch (actionArray[selTag]){
                case 0:
                    kisaYolSecDialog(selTag);
                    break;
                case 1:
                    tamEkranYap();
                    break;
                case 2:
                    tefeffurAcKapa();
                    break;
                case 3:
                    geceGunduz();
                    geceModu();
                    break;
                case 4:
                    // Making a new DersNotData does the work here; the reference is also kept in
                    // dersNotClass.
                    dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw, false, gunduzModu, mainLinearContainer);
                    break;
                case 5:
                    KulliAramaVars.aramaKitaptaMiYapildi = true;
                    close = false;
                    aramaEkraniniAc("", false, 0, false);
                    break;
                case 6:
                    qLugatSayfayaGitDialogGoster();
                    break;
                case 7:
                    qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                    break;
                case 8:
                    qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                    break;
                case 9:
                    close = false;
                    // Opens bookmarks from the start index of the first line on the page.
                    kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                    break;
                case 10:
                    sw.kaydirmaBasla();
                    break;
                case 11:
                    seslendir();
                    break;
                case 12:
                    close = false;
                    ekranSettingsleriniKaydet();
                    ekranAyarMenuGoster();
                    break;
                case 13:
                    qLugatGecmisMenuDialogGoster();
                    break;
                case 14:
                    notlariAc(null);
                    close = false;
                    break;
                case 15:
                    close = false;
                    break;
                case 16:
                    tarihGoster();
                    break;
            }
            // Pressing an empty slot only opens the chooser and leaves the panel as it is.
            if(actionArray[selTag] != 0) {
                cancelSliderHandler();
                // Actions that open another screen or dialog collapse the panel without the scroll
                // animation.
                if (close)
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                else
                    mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
        void geceGunduzAyari(){
            int bgColor, txtColor;
            int[] rossucesIslemciId;
            int altUstBarBgRScr;
            if(gunduzModu) {
                bgColor = R.color.beyaz_android_trans;
                txtColor = getResources().getColor(R.color.gri_android);
                // Both modes use the same icon set; only the colors change.
                rossucesIslemciId = imgIdsGunduz;
                vw_sliderCizgi.setBackgroundResource(R.color.gri_acik_solid);

            } else {
                txtColor = getResources().getColor(R.color.beyaz_android_trans);
                rossucesIslemciId = imgIdsGunduz;
                vw_sliderCizgi.setBackgroundResource(R.color.gri80_solid);
                bgColor = R.color.siyah_appcompat_dark_actionbar_trans;
            }
            // The bottom part and the top bar share the background color of the current mode.
            altUstBarBgRScr = bgColor;
            if(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2);
            else
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);

            vw_sliderMenuAltParca.setBackgroundResource(altUstBarBgRScr);
            vw_sliderMenuUstBar.setBackgroundResource(altUstBarBgRScr);
            butonlariDuzenle();

            bt_sliderMenuTamEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[1], 0, 0);
            bt_sliderMenuTamEkran.setTextColor(txtColor);
            bt_sliderMenuTefekkur.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[2], 0, 0);
            bt_sliderMenuTefekkur.setTextColor(txtColor);
            bt_sliderMenuGeceGunduz.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[3], 0, 0);
            bt_sliderMenuGeceGunduz.setTextColor(txtColor);
            Button btEkran = findViewById(R.id.bt_sliding_mehaz_topla);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[4], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_arama);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[5], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_sayfagit);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[6], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_fihrist);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[7], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kitap_ac);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[8], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kisaretler);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[9], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kaydir);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[10], 0, 0);
            btEkran.setTextColor(txtColor);
            bt_sliderMenuSeslendir.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[11], 0, 0);
            bt_sliderMenuSeslendir.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_ayarlar);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[12], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_gecmis);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[13], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_notlar);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[14], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_tarihcevir);
            // Index 15 is skipped because that action has no button of its own in the slider menu.
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[16], 0, 0);
            btEkran.setTextColor(txtColor);
        }
        // Puts the given action on a quick button, replacing the least used one;
        // actions chosen by the user carry +100000 hits and are not replaced.
        void butonlariGuncelle(int imgId){
            // Each use adds 10 hits, so a single use already reaches the threshold checked by
            // menuKullanildiMi.
            noOfHits[imgId] = noOfHits[imgId] + 10;
            for(int no : actionArray){
                if(no == imgId)
                    return;
            }
            // The scan starts at 100001 so any action not pinned by the user (below 100000 hits)
            // can win; ties go to the later slot because of <=. If every slot is pinned, the last
            // one is still picked.
            int minNo = 100001;
            int minIndx = -1;
            for(int i =0; i<actionArray.length; i++){
                if(minNo > 0 && noOfHits[actionArray[i]] <= minNo) {
                    minNo = noOfHits[actionArray[i]];
                    minIndx = i;
                }
            }
            // When the weakest slot has hits, later unpinned actions shift one slot left past
            // pinned ones and the new action goes to the last unpinned slot, so less used entries
            // drift toward the end. A slot with zero hits is overwritten in place.
            if(minIndx >= 0) {
                if (minNo != 0) {
                    int last = minIndx;
                    while (minIndx < (actionArray.length - 1)) {
                        int next = minIndx + 1;
                        while (next < actionArray.length && noOfHits[actionArray[next]] >= 100000)
                            next++;
                        if (next < actionArray.length) {
                            actionArray[minIndx] = actionArray[next];
                            last = next;
                        }
                        minIndx = next;
                    }
                    actionArray[last] = imgId;
                } else
                    actionArray[minIndx] = imgId;
                butonlariDuzenle();
            }
        }
        void butonlariDuzenle(){
            for(int i =0; i< actionArray.length ; i++ ){
                imgButtons[i].setImageResource(imgIdsGunduz[actionArray[i]]);
            }
        }
        @Override
        public void onClick(View view) {
            // A press that ends a drag of the panel is ignored, so dragging does not fire the
            // quick action.
            if(draggingYapildi)
                return;
            qMenuButonaBasildi(Integer.parseInt(view.getTag().toString()));
        }
        @Override
        public boolean onLongClick(View view) {
            kisaYolSecDialog(Integer.parseInt(view.getTag().toString()));
            // Returning false lets the normal click also run after the long press.
            return false;
        }
        void initButtons() {
            // Saved as pairs: "hits,buttonNo" for each action
            String strr = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE).getString("OkumaQMenu22", null);
            if(strr != null){
                String[] strrS = strr.split(",");
                // Every action reads two entries, hits then slot number, so action i uses entries
                // 2i and 2i+1. A stored string with fewer pairs than noOfHits.length throws
                // ArrayIndexOutOfBoundsException.
                for(int i =0, kk=0; i<noOfHits.length; i++, kk+=2){
                    noOfHits[i] = Integer.parseInt(strrS[kk]);
                    int yerNo = Integer.parseInt(strrS[kk+1]);
                    // A slot of -1 marks an action that is not on any button.
                    if(yerNo>=0 && yerNo<actionArray.length)
                        actionArray[yerNo] = i;
                }
            } else {
                // First run: only slot 0 holds action 3, the rest stay empty (0). The 6 hits stay
                // below 10, so menuKullanildiMi still returns false.
                actionArray[0] = 3;
                actionArray[1] = 0;
                actionArray[2] = 0;
                actionArray[3] = 0;
                actionArray[4] = 0;
                noOfHits[actionArray[0]] = 6;
            }
            butonlariDuzenle();
        }
        int assignedButtonNoVer(int image) {
            for(int i =0; i< actionArray.length ; i++ ){
                if(actionArray[i] == image)
                    return i;
            }
            return -1;
        }
        void actionArrayiKaydet(){
            SharedPreferences.Editor editor = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE).edit();
            StringBuilder result = new StringBuilder();
            // Writes the format initButtons reads: hits and slot for each action, with -1 for
            // actions not on a button. The leading comma is dropped by substring(1).
            for(int i =0; i< noOfHits.length ; i++ ){
                result.append(",");
                result.append(Integer.toString(noOfHits[i]));
                result.append(",");
                result.append(Integer.toString(assignedButtonNoVer(i)));
            }
            editor.putString("OkumaQMenu22", result.substring(1));
            editor.apply();
        }
        ArrayAdapter<ResimliListClass> resimliListAdapterVer(){
            List<ResimliListClass> resimliArrayList = new ArrayList<>();
            // List position equals the action number, because kisaYolSecDialog stores the chosen
            // position straight into actionArray.
            for(int i =0; i<ilkCommnds.length; i++){
                resimliArrayList.add(new ResimliListClass(imgIdsGunduz[i], ilkCommnds[i]));
            }
            return new ArrayAdapter<ResimliListClass>(KitapSayfaActivityNew.this, android.R.layout.simple_list_item_1, resimliArrayList){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ResimViewHolder resimViewHolder;
                    if (convertView == null) {
                        resimViewHolder = new ResimViewHolder();
                        LayoutInflater inflater1 = (LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater1.inflate(
                                R.layout.resimli_text_list_item,
                                parent, false);
                        resimViewHolder.resimli_item_isim = convertView.findViewById(R.id.resimli_item_isim);
                        resimViewHolder.resimli_item_ikon = convertView.findViewById(R.id.resimli_item_ikon);
                        convertView.setTag(resimViewHolder);
                    } else
                        resimViewHolder = (ResimViewHolder) convertView.getTag();
                    resimViewHolder.resimli_item_isim.setText(resimliArrayList.get(position).listName);
                    resimViewHolder.resimli_item_ikon.setImageResource(resimliArrayList.get(position).ikonId);
                    // CENTER shows each icon at its own size without scaling.
                    resimViewHolder.resimli_item_ikon.setScaleType(ImageView.ScaleType.CENTER);
                    return convertView;
                }
            };
        }
        void kisaYolSecDialog(int selTag){
            final AlertDialog.Builder builder = new AlertDialog.Builder(KitapSayfaActivityNew.this);
            View layout = View.inflate(KitapSayfaActivityNew.this, R.layout.alert_dialog_listview, null);
            final ListView listView = (ListView) layout.findViewById(R.id.listViewAlertDialogListview);
            listView.setAdapter(resimliListAdapterVer());
            builder.setView(layout).setTitle(R.string.kisayol_sec).setCancelable(true).setNegativeButton(R.string.vazgec, null);
            final AlertDialog faaliyetlerDialog = builder.create();
            AdapterView.OnItemClickListener mMessageClickedHandler = (parent, v, position, id) -> {
                // The action leaving the slot loses its user pin of 100000, and the new one gains
                // it unless it is action 0, the empty slot. Example: 30 hits become 100030 once
                // chosen and fall back to 30 when replaced.
                if (noOfHits[actionArray[selTag]] >= 100000)
                    noOfHits[actionArray[selTag]] -= 100000;
                if (position > 0)
                    noOfHits[position] += 100000;
                actionArray[selTag] = position;
                butonlariDuzenle();
                Toast.makeText(KitapSayfaActivityNew.this, "Kısa Yol '" + ilkCommnds[position] + "' olarak seçildi.", Toast.LENGTH_SHORT).show();
                faaliyetlerDialog.cancel();
            };
            listView.setOnItemClickListener(mMessageClickedHandler);
            faaliyetlerDialog.show();
        }
}
}
