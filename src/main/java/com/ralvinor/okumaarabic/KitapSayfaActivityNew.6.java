package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertIsikKontrolDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.alerts.AlertTarihDialog;
import com.ralvinor.okumaarabic.genel.LinkType;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;

public class KitapSayfaActivityNew extends OkumaBaseActivity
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
        SayacClass.SayacInterface {

    static float metricsDensity;
    static boolean gunduzModu = true;
    int kaydirmaZaman;
    int kaydirmaPixel;
    LinearLayout mainLinearContainer;
    ContentResolver cResolver;
    Window window;
    SharedPreferences mOkumaSettings;
    SampleView sw;
    Dialog ekranAyarDialog;
    Notlar seciliNotlar;
    PopupWindow kitapNotPopup;
    int kitapNotPopupEnSonX;
    int kitapNotPopupEnSonY;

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
}
