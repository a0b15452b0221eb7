package com.ralvinor.okumaarabic;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentTransaction;

import com.telmevio.ColorPickerDialogFragment;
import com.telmevio.OnColorPickerSelect;
import com.google.android.material.tabs.TabLayout;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.SayacClass;

/**
 * Reading screen that can show one or two book windows (sw1, sw2). sw always points at the active
 * one, and most settings act on sw. It also hosts the play popups, the text-to-speech popups, the
 * highlight popup and the screen settings dialog, all routed through onClick.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    private SlidingUpPanelLayout mLayout;
    LinearLayout mainLinearContainer, ll_actionBarNormaParca,ll_aktifSayfaTitleBarPanel, ll_frame1TitleBar, ll_frame2TitleBar,ll_frameMain2;
    /**
     * Set back to 1 when the first window is closed. At that point only sw1 stays attached.
     */
    int noOfOpenedWindow=1;
    FrameLayout mainFrame1,mainFrame2,multiKitapAraCizgi;
    ToggleButton multiSayfaTogButton;
    int calanSwNo;
    DersNotData dersNotClass;
    TabLayout cokluKitapTabLayout;
    ImageButton imbMenuButton, imb_cokluEkranAyar, imb_aktifSayfaChange, imb_aktifSayfaWinSynch;
    ImageButton[] imbsVurguRenkSec;
    Button bt_aktifSayfaSec1,bt_aktifSayfaSec2;
    /**
     * Static, so it holds across instances of this activity. Icon choices below pick the "_beyaz"
     * drawables when this is false.
     */
    static boolean gunduzModu=true;
    SampleView sw,sw1,sw2;
    boolean windowsSynchMi=false, seslendirmeSecimVar;
    int osmLatSecimVarInt;
    Button b_frame1Close, b_frame2Close,bt_sliderMenuTamEkran;
    int[] vurguRenks;
    PopupWindow kaydirmaPopupWindow, playMenuPopup, ttsPlayMenuPopup;
    View ttsPlayPopupView;
    SharedPreferences kitapBoyama, mOkumaSettings;
    QMenuClass qMenuClass;

    Dialog ekranAyarDialog;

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
                // The same button opens and closes the notes panel. Closing leaves menuButonNo at
                // 0, so no button is marked as selected.
                if (dersNotClass == null) {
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

    /**
     * Commands for text-to-speech: next part, previous part, repeat the same part, stop.
     */
    enum TtsSpeak {SPEAK_SONRAKI, SPEAK_ONCEKI, SPEAK_AYNISI, SPEAK_STOP;}



}
