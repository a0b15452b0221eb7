package com.ralvinor.okumaarabic;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener,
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
        SayacClass.SayacInterface {
    FrameLayout mainFramesAnaFrame;
    LinearLayout mainLinearContainer;
    static boolean gunduzModu=true;
    Locale locale;
    PopupWindow secimPopupWindow;
    SampleView sw;
    YandexWebOku yandexWebOk;
    int osmLatSecimVarInt;
    int sayfaModu;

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

    /**
     * Drawables shared across the class. textSelectDrawable's height is used when placing the
     * lookup popup.
     */
    public static class DrawableVars {
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;

        static Drawable ilkAcilisKitapResmi;
        static Drawable textSelectDrawable;
        static Drawable golgeDrawable;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable not_mark;
        static Drawable closeDrawable1;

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
    }
}
