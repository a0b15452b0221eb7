package com.ralvinor.okumaarabic;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import com.ralvinor.okumaarabic.genel.TextIndent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {

    SharedPreferences kitapIsaretler;
    SharedPreferences kitapBoyama;
    SharedPreferences mOkumaSettings;

    static float metricsDensity;
    static boolean gunduzModu = true;

    public class SampleView extends View {
        int fontNo, arabiFontNo, arabRGB, latinRGB, hasiyeRGB, harekeRGB, backRGB;
        int osmanlicaFontNo2;
        int backDesenNo;
        boolean backDesenMi;

        public TextIndent latinIndent;
        public int leftX, rightX;
        int leftX_dp, rightX_dp;
        int ustYTemel = 0, ustYTemel_dp = 0;
        int latinSize, arabSize, interSatir, interParag;
        int arabStyle, latinStyle, osmArFarsStyle, hasiyeStyle, osmSize;
        Map<String, ?> isarets;

        NotlarList kitapNotlarList;
        VurgularList kitapVurgularList;

        List<ListViewType> f_tafsilatType;

        public String fileName;

        int[] sesKitapYerIndx, sesKitapSahifeNo, sesKitapSiraNo;

        int[] kuranDosyaSesIndx;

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
            f_tafsilatType = new ArrayList<ListViewType>();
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
    }

    List<String> isaretGruplari;
    String[] isaretGrups;
}
