package com.ralvinor.okumaarabic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.ralvinor.okumaarabic.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.TextIndent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity holding shared helpers: background colours and images, text normalising for
 * sharing, speech input, asset word lookup and moving files into app-private storage.
 */
public class OkumaBaseActivity extends AppCompatActivity {

    /**
     * Shared static stream; kelimeMevcud reassigns it on every call and leaves it closed or null
     * afterwards, so it holds no open stream between calls.
     */
    public static InputStream fis;
    AramaKelimeType[] aramaKelimeleriSearch;
    /**
     * One slot per byte value, filled by aramaPreProcessing and passed to first_search as the skip
     * table for the current search word.
     */
    int[] skipSearch = new int[256];
    


    /**
     * Maps a background index to an RGB colour; indexes 0 to 31 have a colour, anything else falls
     * back to white, so unknown or future indexes still draw.
     */
    int backDesenArkaRenkAl(int kaynakId) {
        int donecekVal;
        switch (kaynakId) {
            case 0:
                donecekVal = Color.rgb(240, 232, 209);
                break;
            case 1:
                donecekVal = Color.rgb(245, 243, 225);
                break;
            case 2:
                donecekVal = Color.rgb(239, 198, 144);
                break;
            case 3:
                donecekVal = Color.rgb(194, 156, 81);
                break;
            case 4:
                donecekVal = Color.rgb(174, 189, 222);
                break;
            case 5:
                // 221, 221, 221
                donecekVal = Color.rgb(221, 221, 221);
                break;
            case 6:
                donecekVal = Color.rgb(244, 239, 217);
                break;
            case 7:
                donecekVal = Color.rgb(232, 218, 209);
                break;
            case 8:
                donecekVal = Color.rgb(182, 225, 255);
                break;
            case 9:
                donecekVal = Color.rgb(254, 255, 189);
                break;
            case 10:
                donecekVal = Color.rgb(251, 234, 206);
                break;
            case 11:
                donecekVal = Color.rgb(255, 254, 211);
                break;
            case 12:
                donecekVal = Color.rgb(238, 239, 233);
                break;
            case 13:
                donecekVal = Color.rgb(206, 206, 206);
                break;
            case 14:
                donecekVal = Color.rgb(231, 231, 229);
                break;
            case 15:
                donecekVal = Color.rgb(252, 252, 252);
                break;
            case 16:
                donecekVal = Color.rgb(226, 227, 209);
                break;
            case 17:
                donecekVal = Color.rgb(247, 251, 192);
                break;
            case 18:
                donecekVal = Color.rgb(250, 251, 253);
                break;
            case 19:
                donecekVal = Color.rgb(155, 204, 219);
                break;
            case 20:
                donecekVal = Color.rgb(229, 229, 229);
                break;
            case 21:
                donecekVal = Color.rgb(223, 215, 204);
                break;
            case 22:
                donecekVal = Color.rgb(189, 170, 189);
                break;
            case 23:
                donecekVal = Color.rgb(255, 255, 255);
                break;
            case 24:
                donecekVal = Color.rgb(249, 248, 244);
                break;
            case 25:
                donecekVal = Color.rgb(222, 222, 222);
                break;
            case 26:
                donecekVal = Color.rgb(247, 236, 216);
                break;
                case 27:
                donecekVal = Color.rgb(87, 75, 61);
                break;
            case 28:
                donecekVal = Color.rgb(245, 242, 233);
                break;
            case 29:
                donecekVal = Color.rgb(92, 85, 77);
                break;
            case 30:
                donecekVal = Color.rgb(229, 225, 196);
                break;
            case 31:
                donecekVal = Color.rgb(160, 158, 135);
                break;
                default:
                    donecekVal = Color.rgb(255, 255, 255);
        }

        return donecekVal;
    }
    /**
     * Note the inverted flags: resimSil true keeps characters of code 1000 and up, enterSil true
     * keeps line breaks, noktaSil true keeps punctuation and sapki true keeps circumflex letters.
     * Each false value strips or replaces.
     */
    String smsMetinDuzenle(String s, boolean resimSil, boolean enterSil, boolean noktaSil,
                                    int yaziTipi, boolean sapki) {
        String ss;
        if (resimSil)
            ss = s;
        else {
            // each run of characters from code 1000 up (with the spaces among them) becomes one "$"
            StringBuilder sb = new StringBuilder();
            int strLen = s.length();
            int i = 0;
            while (i<strLen) {
                // The index advances only through the append or the inner loop, so every pass
                // consumes at least one character and the loop ends.
                if (s.charAt(i) < 1000) sb.append(s.charAt(i++));
                else {
                    sb.append("$");
                    while ((i<strLen) && ((s.charAt(i)>=1000) || (s.charAt(i) == ' '))) i++;
                }
            }

            ss = sb.toString();

        }

        if (!enterSil) {
            // Each line break becomes a space rather than being removed, so words on either side
            // stay apart. A "\r\n" pair becomes two spaces.
            ss = ss.replace('\n', ' ').replace('\r', ' ');
        }

        if (!noktaSil) {
            // Punctuation becomes spaces, so the string keeps its length and words stay separated.
            // For example, "a,b." becomes "a b ".
            ss = ss.replace('.', ' ').replace(',', ' ').replace('(', ' ').replace(':', ' ');
            ss = ss.replace(';', ' ').replace(')', ' ').replace('!', ' ').replace('?', ' ');
        }
        if (!sapki) {
            // These patterns hold no regex metacharacters, so replaceAll acts as a plain literal
            // replacement here.
            ss = ss.replaceAll("â", "a");
            ss = ss.replaceAll("Â", "A");
            ss = ss.replaceAll("à", "a");
            ss = ss.replaceAll("À", "A");
            ss = ss.replaceAll("ê", "e");
            ss = ss.replaceAll("Ê", "E");
            ss = ss.replaceAll("Î", "I");
            ss = ss.replaceAll("î", "i");
            ss = ss.replaceAll("ô", "o");
            ss = ss.replaceAll("Ô", "O");
            ss = ss.replaceAll("û", "u");
            ss = ss.replaceAll("Û", "U");
        }

        // Type 1 folds all Turkish-specific letters to ASCII. Type 2 keeps ö, ç and ü and folds
        // only ğ, İ, ı and ş. Any other value leaves them alone.
        if (yaziTipi == 1) {
            ss = ss.replaceAll("ö", "o");
            ss = ss.replaceAll("Ö", "O");
            ss = ss.replaceAll("ç", "c");
            ss = ss.replaceAll("Ç", "C");
            ss = ss.replaceAll("ğ", "g");
            ss = ss.replaceAll("Ğ", "G");
            ss = ss.replaceAll("İ", "I");
            ss = ss.replaceAll("ı", "i");
            ss = ss.replaceAll("ş", "s");
            ss = ss.replaceAll("Ş", "S");
            ss = ss.replaceAll("ü", "u");
            ss = ss.replaceAll("Ü", "U");
        } else if (yaziTipi == 2) {
            ss = ss.replaceAll("ğ", "g");
            ss = ss.replaceAll("Ğ", "G");
            ss = ss.replaceAll("İ", "I");
            ss = ss.replaceAll("ı", "i");
            ss = ss.replaceAll("ş", "s");
            ss = ss.replaceAll("Ş", "S");
        }

        return ss;
    }

    // ----------------------------------------------------dialogFragmentGoster
    // --------------------------------------
    void dialogFragmentGoster(DialogFragment dialogFragment) {
        FragmentManager ft = getSupportFragmentManager();
        // Retaining the instance keeps the dialog across configuration changes such as rotation.
        dialogFragment.setRetainInstance(true);
        // Every dialog shown through this helper uses the same tag, so lookups by tag cannot tell
        // them apart.
        dialogFragment.show(ft, "quick_tarih_cevirme_dialog");
    }

    // --------------------------------------speechYap
    // ----------------------------------------------------
    void speechYap(String ad, int requestCode2) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // If no activity handles the recognize intent, startActivityForResult would throw, so a
        // toast is shown instead.
        if (activities.size() == 0) {
            Toast.makeText(this, R.string.kitap_sec_activity_1,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Create an intent with the RecognizerIntent.ACTION_RECOGNIZE_SPEECH
            // action.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Message to display while listening
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, ad);

            // Set the language model.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

            // Specify how many results you want to receive. The results will be
            // sorted
            // where the first result is the one with higher confidence.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

            // Specify the recognition language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr_TR");

            // Start the Voice recognizer activity for the result.
            startActivityForResult(intent, requestCode2);
        }

    }

    // --------------------------------------------------kelimeMevcud
    // ----------------------------------------------------
    boolean kelimeMevcud(AramaKelimeType kt, int[] _skipSearch) {
        boolean varMi = false;
        byte[] barr = null;
        try {
            AssetManager am = getAssets();
            try {
                String s = check_istimalHarfBul(kt.getKelime());
                // A missing asset is not an error: the stream becomes null and the method returns
                // false without showing a message.
                fis = am.open("check/check_" + s + ".and");
            } catch (IOException io) {
                fis = null;
            }
            if (fis != null) {
                // This reads the whole asset in one call, sized by available(). The result is a
                // single buffer that first_search scans from 0 to its length.
                barr = new byte[fis.available()];
                fis.read(barr);
                fis.close();
            }

        } catch (IOException e) {
            // Only a read failure after a successful open reaches here. The user sees a message
            // and the lookup reports the word as absent.
            fis = null;
            Toast.makeText(OkumaBaseActivity.this,
                    R.string.kulli_arama_actitivty_11, Toast.LENGTH_LONG).show();
            return false;
        }
        if ((barr != null) && (first_search(barr, _skipSearch, 0, barr.length,
                kt, true, 0, false) >= 0))
            varMi = true;
        return varMi;
    }

    // ---------------------------------------------------speechKelimeleriListele
    // --------------------------------------------------------
    void speechKelimeleriListele(ArrayList<String> suggested) {
        if ((suggested != null) && (suggested.size() != 0)) {
            String tumKelime;
            String tumKelime2;
            String kelime;
            ArrayList<String> secenekler = new ArrayList<>();
            AlertSpeechIlkKelimelerDialog alertResimGoster;

            String[] strArr;

            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < suggested.size(); j++) {
                tumKelime = suggested.get(j);
                strArr = tumKelime.split(" ");
                sb.setLength(0);
                for (String value : strArr) {
                    // Words of one or two characters are skipped before any lookup.
                    if (value.length() > 2) {
                        kelime = value;
                        // Sets aramaKelimeleriSearch for this word, or leaves it null, in which
                        // case the word is skipped.
                        akilliAramaSearch(kelime, false);
                        if (aramaKelimeleriSearch != null) {
                            // Fills the shared skip table for the first search word; kelimeMevcud
                            // then uses that table. These two calls must stay in this order.
                            aramaPreProcessing(aramaKelimeleriSearch, skipSearch,
                                    true, true, true, true, false,
                                    true, false);
                            if (kelimeMevcud(aramaKelimeleriSearch[0],
                                    skipSearch)) {
                                if (sb.length() > 0)
                                    sb.append(" ");
                                sb.append(aramaKelimeleriSearch[0].getKelime());
                            }
                        }

                    }
                }

                if (sb.length() > 0) {
                    tumKelime2 = sb.toString();
                    // Different suggestions can reduce to the same known words, so duplicate
                    // choices are added only once.
                    if (!secenekler.contains(tumKelime2)) {
                        secenekler.add(tumKelime2);
                    }
                }
            }

            // The dialog appears even when no suggestion matched, in which case its list is empty.
            alertResimGoster = AlertSpeechIlkKelimelerDialog
                    .newInstance(OkumaBaseActivity.this, secenekler);
            alertResimGoster.setRetainInstance(true);
            alertResimGoster.show(getSupportFragmentManager(),
                    "alert_dialog_listview");

        }

    }

    // ---------------------------------------satirIndentBul
    // ------------------------
    public static TextIndent satirIndentBul(LinesType pt,
                                            TextIndent cikacak,
                                            boolean base) {
        if ((pt.paintType == 3) || (pt.paintType == 2) || (pt.paintType == 7)
                || ((pt.paintType == 6) && (base)))
            return TextIndent.CENTER;
        else if (pt.paintType == 10)
            return TextIndent.LEFT;
        else if (pt.paintType == 4)
            return TextIndent.RIGHT;
        return cikacak;
    }

    // ---------------------------------------internetConnectionControl
    // ------------------------
    public static boolean isInternetConnectionActive(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null)
            networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // ---------------------------------------sonHarfEnterMi
    // ----------------------------
    public static boolean sonHarfEnterMi(String kontrolKelime) {
        // Checks for either newline or carriage return at the end, so both LF and CR line endings
        // are caught.
        return (kontrolKelime.endsWith("\n")) || (kontrolKelime.endsWith("\r"));
    }

    // ---------------------------------------ilkHarfEnterMi
    // ----------------------------
    public static boolean ilkHarfEnterMi(String kontrolKelime) {
        return (kontrolKelime.startsWith("\n"))
                || (kontrolKelime.startsWith("\r"));
    }

    // ----------------------------------------------------dosyalariTasi
    // ----------------------------
    void dosyalariTasi(File kaynakDir, File hedefDir) {
        if (!hedefDir.exists())
            hedefDir.mkdir();

        File[] files = kaynakDir.listFiles();
        // listFiles gives null when the source is missing or unreadable, and then nothing is
        // moved.
        if (files == null)
            return;
        File kaynakFile;
        File hedefFile;

        for (File file : files) {
            kaynakFile = file;
            if (kaynakFile.isDirectory()) {
                hedefFile = new File(hedefDir.getAbsolutePath() + "/"
                        + kaynakFile.getName());
                dosyalariTasi(kaynakFile, hedefFile);
                // The source folder is deleted after its contents are handled. delete succeeds
                // only on an empty folder, so it stays if any move failed.
                kaynakFile.delete();
            } else {
                hedefFile = new File(hedefDir.getAbsolutePath() + "/"
                        + kaynakFile.getName());
                if (!hedefFile.exists())
                    kaynakFile.renameTo(hedefFile);
                else
                    kaynakFile.delete();
            }
        }

    }

    // ------------------------------------------dosyalariPrivateAlanaYedekle
    // ------------------------
    void dosyalariPrivateAlanaYedekle(int dosyaTipi) {
        File kaynakFile;
        File hedefDir;
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            return;
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        File digerDir = getExternalFilesDir(null);
        if (digerDir == null)
            return;
        String localStorage = digerDir.getPath();
        if (dosyaTipi == 1) {
            kaynakFile = new File(sdcard + "/RNurOkuma");
            if (kaynakFile.exists()) {
                hedefDir = new File(localStorage + "/RNurOkuma");
                dosyalariTasi(kaynakFile, hedefDir);
                kaynakFile.delete();
            }
        } else {
            kaynakFile = new File(sdcard + "/RNurSesler");
            if (kaynakFile.exists()) {
                File[] dosyalar = kaynakFile.listFiles();
                if (dosyalar == null)
                    return;
                for (File dosya : dosyalar) {
                    if (dosya.getName().startsWith("ar")) {
                        // The target folder is spelled "RnurSesler", unlike the source
                        // "RNurSesler"; paths on external storage may be case-sensitive.
                        hedefDir = new File(localStorage + "/RnurSesler/"
                                + dosya.getName());
                        dosyalariTasi(dosya, hedefDir);
                        dosya.delete();
                    }
                }
            }
        }
    }

    /**
     * Copies by channel transfer and then deletes the source. Both channels close through
     * try-with-resources even if the copy throws, and the source is deleted only when the transfer
     * does not throw.
     */
    public static void moveFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             FileChannel outChannel = new FileOutputStream(destFile).getChannel()) {
            // A single transferTo call may move fewer bytes than requested, and its return value
            // is not checked here.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            sourceFile.delete();
        }
    }

    static byte bXOR(byte dataByte, int charcount) {

        // Adding 256 to a negative byte and casting back to byte gives the same bit pattern, so
        // this step leaves the value unchanged. For example, -1 becomes 255.0, which casts back to
        // -1.
        dataByte = (byte) ((dataByte > 0) ? dataByte : 256.0 + dataByte);
        // XOR with the low byte of charcount. For example, 0x41 ^ 3 gives 0x42.
        return (byte) (dataByte ^ charcount);
    }

    /**
     * True for ASCII letters and for control codes 1 to 8, 11, 12 and 14 to 29. Tab, line feed and
     * carriage return (9, 10, 13) are excluded.
     */
    private boolean char_mi(byte bVal) {
        return ((bVal >= 97) && (bVal <= 122) || (bVal >= 65) && (bVal <= 90)
                || (bVal >= 1 && bVal <= 8) || ((bVal == 11) || (bVal == 12))
                || ((bVal >= 14) && (bVal <= 29)));
    }

    // ------------------------------------------enterMi
    // ------------------------
    static boolean enterMi(byte b) {
        return (b == 10 || b == 13);
    }

    /**
     * Maps a background index 0 to 31 to its small preview image. Any other index returns 0, which
     * is not a valid resource id.
     */
    static int backDesenKucukImageAl(int desen) {
        int donecek;
        switch (desen) {
            case 0:
                donecek = R.drawable.back01a;
                break;
            case 1:
                donecek = R.drawable.nurris_back;
                break;
            case 2:
                donecek = R.drawable.naguba_back;
                break;
            case 3:
                donecek = R.drawable.back3_k;
                break;
            case 4:
                donecek = R.drawable.back4_k;
                break;
            case 5:
                donecek = R.drawable.back5_k;
                break;
            case 6:
                donecek = R.drawable.back6_k;
                break;
            case 7:
                donecek = R.drawable.back7_k;
                break;
            case 8:
                donecek = R.drawable.back8_k;
                break;
            case 9:
                donecek = R.drawable.back9_k;
                break;
            case 10:
                donecek = R.drawable.back11_k;
                break;
            case 11:
                donecek = R.drawable.back2_k;
                break;
            case 12:
                donecek = R.drawable.back100_1;
                break;
            case 13:
                donecek = R.drawable.back100_2;
                break;
            case 14:
                donecek = R.drawable.back100_3;
                break;
            case 15:
                donecek = R.drawable.back100_4;
                break;
            case 16:
                donecek = R.drawable.back100_5;
                break;
            case 17:
                donecek = R.drawable.back100_6;
                break;
            case 18:
                donecek = R.drawable.back100_7;
                break;
            case 19:
                donecek = R.drawable.back100_8;
                break;
            case 20:
                donecek = R.drawable.back100_9;
                break;
            case 21:
                donecek = R.drawable.back100_10;
                break;
            case 22:
                donecek = R.drawable.back100_11;
                break;
            case 23:
                donecek = R.drawable.back100_12;
                break;
            case 24:
                donecek = R.drawable.back100_13;
                break;
            case 25:
                donecek = R.drawable.back100_14;
                break;
            case 26:
                donecek = R.drawable.back100_15;
                break;
            case 27:
                donecek = R.drawable.back100_16;
                break;
            case 28:
                donecek = R.drawable.back100_17;
                break;
            case 29:
                donecek = R.drawable.back100_18;
                break;
            case 30:
                donecek = R.drawable.back100_19;
                break;
            case 31:
                donecek = R.drawable.back100_20;
                break;
            default:
                donecek = 0;
        }

        return donecek;
    }

    static String sesDosyasiExtensionVer(String ses) {
        return ".m4a";
    }

    static boolean sagdanSola(String dil) {
        return true;
    }
    static boolean sagdanSolaBul(String dil) {
        return true;
    }

    /**
     * Returns a book's small image for a category and index. A category 4 index outside 0 to 8, or
     * an unknown category, returns -1.
     */
    static int kitapResimCek(int kategori, int kitapIndis) {
        // an index not matched in a category falls through to the next category
        switch (kategori) {
            case 0:
                if (kitapIndis == 0)
                    return R.drawable.kuran_m5_2;
                else if (kitapIndis == 1)
                    return R.drawable.cevsen5_k;
                else if (kitapIndis == 2)
                    return R.drawable.hizb_4;
                else if (kitapIndis == 3)
                    return R.drawable.tesbihat_m4;
            case 1:
                if (kitapIndis == 0)
                    return R.drawable.ar_kelimat_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_mektubat_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_lemaat_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_suaat_k;
                else if (kitapIndis == 4)
                    return R.drawable.ar_mesnevi_k;
                else if (kitapIndis == 5)
                    return R.drawable.ar_isarat_k;
            case 2:
                if (kitapIndis == 0)
                    return R.drawable.ar_saykal_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_melahik_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_tarihce_yeni_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_siyer_k;
            case 3:
                if (kitapIndis == 0)
                    return R.drawable.ar_hkelimat;
            case 4:
                if (kitapIndis == 0)
                    return R.drawable.ar_23soz_k;
                else if (kitapIndis == 1)
                    return R.drawable.ar_33soz_k;
                else if (kitapIndis == 2)
                    return R.drawable.ar_hasir_k;
                else if (kitapIndis == 3)
                    return R.drawable.ar_ictihad_k;
                else if (kitapIndis == 4)
                    return R.drawable.ar_ksozler_k;
                else if (kitapIndis == 5)
                    return R.drawable.ar_klemaat_k;
                else if (kitapIndis == 6)
                    return R.drawable.ar_mirac_k;
                else if (kitapIndis == 7)
                    return R.drawable.ar_mkuraniye_k;
                else if (kitapIndis == 8)
                    return R.drawable.ar_enezerre_k;
                // This break stops the fall-through at the last category, so unmatched indexes
                // there reach the -1 return.
                break;

        }

        return -1;
    }

    /**
     * Returns a book's cover image for a category and index. Unmatched combinations get the
     * default cover instead of -1.
     */
    static int kapakResimCek(int kategori, int kitapIndis) {
        // an index not matched in a category falls through to the next category
        switch (kategori) {
            case 0:
                if (kitapIndis == 0)
                    return R.drawable.kuran_kapak;
                else if (kitapIndis == 1)
                    return R.drawable.cevsen_plastik;
                else if (kitapIndis == 2)
                    return R.drawable.hhakaik_deri_ortaboy;
                else if (kitapIndis == 3)
                    return R.drawable.tesbihat_plastik;
            case 1:
                if (kitapIndis == 0)
                    return R.drawable.ar_kelimat_b2;
                else if (kitapIndis == 1)
                    return R.drawable.ar_mektubat_b2;
                else if (kitapIndis == 2)
                    return R.drawable.ar_lemaat_b2;
                else if (kitapIndis == 3)
                    return R.drawable.ar_suaat_b2;
                else if (kitapIndis == 4)
                    return R.drawable.ar_mesnevi_b2;
                else if (kitapIndis == 5)
                    return R.drawable.ar_isarat_b2;
            case 2:
                if (kitapIndis == 0)
                    return R.drawable.ar_saykal_b2;
                else if (kitapIndis == 1)
                    return R.drawable.ar_melahik_b2;
                else if (kitapIndis == 2)
                    return R.drawable.ar_tarihce_yeni_b;
                else if (kitapIndis == 3)
                    return R.drawable.ar_siret_b;
            case 3:
                if (kitapIndis == 0)
                    return R.drawable.ar_hkelimat_b;
            case 4:
                if (kitapIndis == 0)
                    return R.drawable.ar_23soz_b;
                else if (kitapIndis == 1)
                    return R.drawable.ar_33soz_b;
                else if (kitapIndis == 2)
                    return R.drawable.ar_hasir_b;
                else if (kitapIndis == 3)
                    return R.drawable.ar_ictihad_b;
                else if (kitapIndis == 4)
                    return R.drawable.ar_ksozler_b;
                else if (kitapIndis == 5)
                    return R.drawable.ar_lemaat_b;
                else if (kitapIndis == 6)
                    return R.drawable.ar_mirac_b;
                else if (kitapIndis == 7)
                    return R.drawable.ar_mkuraniye_b;
                else if (kitapIndis == 8)
                    return R.drawable.ar_enezerre_b;
                break;
        }
        return R.drawable.asamusa_kapak;
    }

    /**
     * Maps a widget colour index 0 to 8 to a colour resource id. Other indexes return 0, which is
     * not a valid resource id.
     */
    public static int widgetBackColorDon(int mColorIndex) {
        int color;
        switch (mColorIndex) {
            case 0:
                color = R.color.keep_beyaz;
                break;
            case 1:
                color = R.color.colornote_gri;
                break;
            case 2:
                color = R.color.colornote_siyah;
                break;
            case 3:
                color = R.color.colornote_kirmizi;
                break;
            case 4:
                color = R.color.colornote_turuncu;
                break;
            case 5:
                color = R.color.colornote_yesil;
                break;
            case 6:
                color = R.color.colornote_sari;
                break;
            case 7:
                color = R.color.colornote_eflatun;
                break;
            case 8:
                color = R.color.colornote_mavi;
                break;
            default:
                color = 0;
        }
        return color;
    }
}
