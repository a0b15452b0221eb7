package com.ralvinor.okumaarabic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.BaseFontArray;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TextIndent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
    AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
    CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
    AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
    AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
    DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

  AlertFihristDialog alertGecmisGoster;
  int calanSwNo;
  int currSesLength;
  LinearLayout ll_actionBarNormaParca;
  LinearLayout ll_aktifSayfaTitleBarPanel;
  LinearLayout ll_frame1TitleBar;
  LinearLayout ll_frameMain2;
  Locale locale;
  FrameLayout mainFrame2;
  FrameLayout multiKitapAraCizgi;
  ToggleButton multiSayfaTogButton;
  PopupWindow playMenuPopup;
  View playPopupView;
  SampleView sw;
  int noOfOpenedWindow = 1;
  boolean windowsSynchMi = false;
  SampleView sw1;
  SampleView sw2;
  boolean prevNextFirst;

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

  enum TtsSpeak {
    SPEAK_SONRAKI, SPEAK_ONCEKI, SPEAK_AYNISI, SPEAK_STOP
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

  }

  @Override
  public void secimTamamlandi(File file, File mushafSureFile) {
  }
}
