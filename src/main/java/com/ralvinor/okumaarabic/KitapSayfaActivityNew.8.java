package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import java.util.List;
import java.util.Locale;

/**
 * Reading screen activity for one or two book views. sw is the view being edited, and sw1/sw2 are
 * the two panes when the screen is split. Most display settings are applied to sw and copied to
 * the other pane only when both books share a theme group.
 */
public class KitapSayfaActivityNew extends OkumaBaseActivity implements
        SplashComm,  SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    int enSonAcikSekmeNo;
    TextView tv_playRepeat1, tv_playRepeat2;
    TabLayout cokluKitapTabLayout;
    static boolean gunduzModu = true;
    List<SayfaGecisClass> sayfaGecisList;

    int tabListenerActive;

    SampleView sw;
    SampleView sw1, sw2;

    Locale locale;
    static float metricsDensity;
    SharedPreferences mOkumaSettings;

    // Spinner'lar ilk kurulduğunda gelen seçim olayını atlamak için
    boolean fontNoIlk, arabFontNoIlk, paragArasiIlk, satirArasiIlk, hizalamaIlk;

    AlertFihristDialog alertFihristDialog;
    AlertFihristDialog alertGecmisGoster;
    AlertIsaretlerDialog isaretDialog;
    Dialog ekranAyarDialog;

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
                // The minimum used must match the one in onStopTrackingTouch. Arabic-format books
                // use the Arabic minimum for this bar too.
                int tempDeger = progress + (kitapArabiFormatta(sw.fileName)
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
            if (kitapArabiFormatta(sw.fileName)) {
                // In Arabic-format books this bar sets the Ottoman size, and the Latin size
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
                if (kitapArabiFormatta(swTemp.fileName)) {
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
        alertFihristDialog.dismiss();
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

}
