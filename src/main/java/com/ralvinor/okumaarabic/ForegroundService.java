/*
 * Plays spoken audio for passages of a book as an Android foreground service, driven by action
 * intents that activities, the notification buttons and the nested MediaButtonReceiver send to
 * onStartCommand. The start action parses a file name and a text position, loads an asset index
 * that maps text positions to audio page and order numbers, and sets up a MediaPlayer with an
 * equalizer and audio focus. It then finds the matching audio in the RNurSesler folders, either
 * inside a zip, as a byte-transformed .dat file copied to a temporary p.m4a, or as a plain file,
 * and plays it. Results go out as broadcasts whose RESULT extra is an event code, while a
 * Handler-posted runnable polls the play position. For kuran files a second index of per-verse
 * durations drives verse tracking and verse and surah repeats, and the completion listener moves
 * on to the next piece.
 */
package com.ralvinor.okumaarabic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ForegroundService extends Service{

    /**
     * Extra keys for the result broadcasts; CALAN_SIRA and CALAN_SW_NO both carry calanSira, and
     * CALAN_SH_NO carries its page number.
     */
    public final static String CALAN_DOSYA_NAME = "calanDosyaName";
    public final static String CALAN_SIRA = "calanSira";
    public final static String CALAN_SW_NO = "calanSwNo";
    public final static String CALAN_SH_NO = "calanShNo";

    /**
     * Text-range and length extras of the "started" event (code 1); the two position extras below
     * carry millisecond offsets computed by araAyetlerTimeHesapla.
     */
    public final static String CUMLE_BASI = "cumleBasi";
    public final static String CUMLE_SONU = "comleSonu";
    public final static String SES_LENGTH = "sesLength";
    public final static String KURAN_SES_PARCA_BAS_POS = "kuranSesParcaBasPos"; //ayetBasi
    public final static String KURAN_SES_PARCA_SON_POS = "kuranSesParcaSonPos"; //AyetSonu
    public final static String KURAN_SES_SIRA = "kuranSesSira"; //ayetSirasi
    public final static String EQ_CENTER_FREQ = "eq_centerFreq";
    public final static String EQ_BANDS_NO = "eqBandsNo";
    public final static String EQ_BAND_LEVEL0 = "eqBandLevelRange0";
    public final static String EQ_BAND_LEVEL1 = "eqBandLevelRange1";
    /**
     * Event codes sent under this key: 0 equalizer info, 1 sound started, 2 sound ended, 3 sound
     * could not be played, 4 media position, 5 reader number.
     */
    public final static String RESULT = "serviceNeticesi";
    public final static String OKUYAN_NO = "okuyanNo";
    public final static String MEDIA_POS = "mediaPos";

    /**
     * Set in playerCal from the folder where the audio was found, and read by f_kuranDosyaSesIndAc
     * to pick the file-name prefix of the verse index.
     */
    public static int CURR_SESLENDIREN_NO = 0; // 0: varsayilan, 1: bicer / h_vakfi, 2: temel
    /**
     * Last known position in milliseconds; the poll runnable, the seek_time action and playerCal
     * each update it.
     */
    public static int CURR_MEDIA_POS=0;
    /**
     * One shared stream slot: both index readers and the .dat reader assign it, so only one of
     * them may use it at a time.
     */
    public static InputStream fis;
    /**
     * Set true right after start() and false on pause or stop; static so other classes can read
     * the play state without binding.
     */
    public static boolean IS_MEDIA_PLAYING = false;
    /**
     * MediaButtonReceiver checks this flag and ignores key presses while it is false.
     */
    public static boolean IS_SERVICE_RUNNING = false;
    public static String PLAYING_FILE_NAME = "";
    public static String PLAYING_SOUND_FILE_NAME = "";


    /**
     * Names MediaButtonReceiver so hardware media keys can be registered in mPlayerInit and
     * unregistered in playerStop.
     */
    ComponentName mReceiverComponentName;
    /**
     * Root folders searched for audio: slot 0 is the primary external files folder, slot 1 the
     * secondary storage if one exists; a null slot is skipped by the search in playerCal.
     */
    String[] sesReadPathsShort = new String[3];

    /**
     * Per-verse lengths in milliseconds for the current kuran file; entry 0 is the stretch before
     * verse 1, so summing the first n entries gives the start of verse n. Example: {2000, 5000,
     * 4000} puts verse 1 at 2000 ms and verse 2 at 7000 ms.
     */
    int[] kuranDosyaSesIndx;
    /**
     * Current verse within the kuran file, counted from 1.
     */
    int kuranSesIndSira = 1;
    /**
     * Poll interval of the runnable in milliseconds; after a verse change it waits five intervals,
     * and the end-of-file check uses two.
     */
    int delay_msec=100;
    int repeatedAyetSayisi=0;
    int repeatedSureSayisi=0;
    boolean repeatVar;
    /**
     * Number of extra plays for a verse or surah: the repeat_var action stores the preference
     * value minus 1, so a setting of 2 plays a verse twice in all.
     */
    int ayetTekrarNo;
    int sureTekrarNo;
    /**
     * Created in mPlayerInit on the calling thread; the runnable is posted and removed only
     * through this handler.
     */
    Handler kuranHandler;
    String sesAnaPathDegisNew;
    /**
     * Display name shown in the notification text.
     */
    String kName;
    String fileName;
    /**
     * These three are only carried back into the notification's content intent so the opened
     * activity gets them.
     */
    String programName;
    int programBugunBasIndx;
    int programBugunSonIndx;
    AudioFocusHelper audioFocusHelper;
    AudioManager audioManager;
    /**
     * Three parallel arrays with one row per audio piece, filled by f_sesIndAc: the text position
     * where the piece starts, its page number (also the zip number times 100) and its order
     * number. A row whose page and order are both 0 has no recording.
     */
    int[] sesKitapYerIndx;
    int[] sesKitapSahifeNo;
    int[] sesKitapSiraNo;
    /**
     * Row of the loaded piece in the parallel arrays; -1 means none, which makes the next
     * playerCal load a file even for the same row.
     */
    public static int calanSira;
    /**
     * Set when the last load failed, so the next playerCal with the same row tries loading again
     * instead of resuming.
     */
    boolean sesYuklenemedi = false;
    MediaPlayer playMediaPlayer;
    private Equalizer mEqualizer;
    /**
     * Equalizer band values stored as offsets above the lower band limit, the same form the
     * equalizer preferences use.
     */
    short[] barSettingsArray = null;
    /**
     * Path of the temporary p.m4a written for zip and .dat audio; onDestroy deletes it.
     */
    String calinanEncryptSesName = null;
    int BUFF_SIZE = 4096;

    /**
     * Passed as the verse number to mean "start at the last verse of the file", used when stepping
     * back into a previous kuran piece.
     */
    final int MAX_INDX = 10000;

    // Surelerin baslangic yerleri: "sahife-sira"
    String[] sureBaslari = new String[]{"001-1", "001-2", "049-1", "076-1", "105-2", "127-1", "150-1", "176-1", "186-1",
            "207-1", "220-2", "234-2", "248-1", "254-2", "261-1", "266-2", "281-1", "292-3", "304-1", "311-2",
            "321-1", "331-1", "341-1", "349-1", "358-2", "366-1", "376-1", "384-2", "395-2", "403-2", "410-1",
            "414-1", "417-1", "427-1", "433-2", "439-2", "445-1", "452-1", "457-2", "466-2", "476-1", "482-1",
            "488-2", "495-1", "498-1", "501-2", "506-1", "510-1", "514-2", "517-1", "519-2", "522-2", "525-1",
            "527-3", "530-2", "533-2", "536-2", "541-1", "544-2", "548-1", "550-2", "552-1", "553-2", "555-1",
            "557-1", "559-1", "561-1", "563-2", "565-2", "567-2", "569-2", "571-1", "573-1", "574-2", "576-2",
            "577-2", "579-2", "581-1", "582-2", "584-1", "585-2", "586-2", "587-1", "588-2", "589-3", "590-2",
            "591-1", "591-2", "592-2", "593-2", "594-2", "595-1", "595-2", "596-2", "596-3", "597-2", "598-1",
            "598-2", "599-1", "599-2", "600-1", "600-2", "601-1", "601-2", "601-3", "602-1", "602-2", "602-3",
            "603-1", "603-2", "603-3", "604-1", "604-2", "604-3"};

    // Calma pozisyonunu takip eder; Kuran icin ayet gecislerini ve tekrarlari yonetir
    Runnable kuran_r = new Runnable() {
        @Override
        public void run() {
            // Each run samples the player position; for kuran files it works out which verse is
            // playing, handles verse repeats and broadcasts a new "started" event when the verse
            // changes; otherwise it only broadcasts the position while playing. It always reposts
            // itself, so it runs until removeCallbacks is called.
            CURR_MEDIA_POS = playMediaPlayer.getCurrentPosition();
            if(fileName.startsWith("kuran")) {
                // Index of the verse segment holding the position; see sesIndSiraBul for how it is
                // counted.
                int tempCurrentPos = sesIndSiraBul(CURR_MEDIA_POS);

                // The found index is at or past the current verse number, so playback has left the
                // current verse. Example: with kuranSesIndSira 1, a found index of 1 counts as
                // crossing into the next verse.
                if( tempCurrentPos > kuranSesIndSira - 1 ) { //yani kuranIndSira geçmişse
                    // While repeating and below the limit, jump back to the start of the same
                    // verse; otherwise reset the count and take the next verse as current.
                    if (repeatVar && repeatedAyetSayisi < ayetTekrarNo) {
                        repeatedAyetSayisi++;
                        playMediaPlayer.seekTo(araAyetlerTimeHesapla(kuranSesIndSira));
                    } else {
                        repeatedAyetSayisi = 0;
                        kuranSesIndSira = ++tempCurrentPos;
                    }

                    // The text range is this row's start up to one before the next row's start, or
                    // Integer.MAX_VALUE for the last row.
                    int ayetBasiPosi = sesKitapYerIndx[calanSira];
                    int ayetSonPosi  = calanSira < sesKitapYerIndx.length-1 ? sesKitapYerIndx[calanSira + 1]-1 : Integer.MAX_VALUE;
                    int totalCurrentPos = playMediaPlayer.getDuration();
                    int currentPos = kuranSesIndSira;
                    int ayetMinIndx = araAyetlerTimeHesapla(kuranSesIndSira);
                    int ayetMaxIndx = araAyetlerTimeHesapla(kuranSesIndSira + 1);

                    publishResults(1,ayetBasiPosi,ayetSonPosi,totalCurrentPos, currentPos,0,ayetMinIndx,ayetMaxIndx); // ses basladi
                    // After a verse change the next check waits five intervals, 500 ms at the
                    // default.
                    kuranHandler.postDelayed(this, delay_msec * 5);
                    return;
                } else if( repeatVar) {
                    if(++tempCurrentPos >= kuranDosyaSesIndx.length-1) {
                        if((playMediaPlayer.getDuration() - CURR_MEDIA_POS) < delay_msec * 2 &&
                                repeatedAyetSayisi < ayetTekrarNo) //ve sonraki bulunana kadar tekrar
                        {repeatedAyetSayisi++;
                            playMediaPlayer.seekTo(araAyetlerTimeHesapla(kuranSesIndSira));kuranHandler.postDelayed(this, delay_msec * 5);return;}
                    }
                }
            }
            // Plain position update, code 4, sent only while playing.
            if(IS_MEDIA_PLAYING)
                publishResultsCurrPos(CURR_MEDIA_POS);
            kuranHandler.postDelayed(this, delay_msec);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the service as running for MediaButtonReceiver.
        IS_SERVICE_RUNNING = true;
    }

    /**
     * Reads the asset sesIndx/<name>SesIndx.ind in 6-byte records: a 3-byte little-endian text
     * position, a 2-byte little-endian page number and a 1-byte order number. Example: bytes 16,
     * 2, 0, 5, 0, 3 give position 16 + 256*2 = 528, page 5, order 3. If the asset cannot be
     * opened, fis becomes null and the arrays keep their previous contents.
     */
    public void f_sesIndAc(Context _mContext, String _fName)
    {
        try {
            AssetManager am = getAssets();
            try {
                fis = am.open("sesIndx/" + _fName + "SesIndx.ind");
            }catch (IOException ex2) {
                fis = null;
                return;
            }
            // The whole asset is read in one go sized by available(); if read returns fewer bytes
            // a toast is shown and the unread tail of the buffer stays zero.
            int siz=fis.available();
            //noinspection UnusedAssignment
            int result = 0;
            byte[] buffer = new byte[siz];
            result = fis.read(buffer);
            if(result < siz)
                Toast.makeText(this, "Dosya eksik", Toast.LENGTH_SHORT).show();

            // int olarak sesKitapYerIndx
            // int oalrak sesKitapSahifeNo
            // int olarak sesKitapSiraNo
            sesKitapYerIndx = new int[siz/6];
            sesKitapSahifeNo = new int[siz/6];
            sesKitapSiraNo = new int[siz/6];
            int hane = 0;
            // The row counter advances in the loop header while the byte offset advances by 3, 2
            // and 1 in the body.
            for(int i=0;i<siz;hane++)
            {
                int byte4_1 = buffer[i];
                // Java bytes are signed, so negatives are shifted by 256 to get the unsigned
                // value.
                if(byte4_1 < 0) byte4_1 += 256;
                int byte4_2 = buffer[i+1];
                if(byte4_2 < 0) byte4_2 += 256;
                int byte3_1 = buffer[i+2];
                if(byte3_1 < 0) byte3_1 += 256;
                sesKitapYerIndx[hane] = byte4_1+ 256*byte4_2+ 256*256*byte3_1;  i+=3;
                byte4_1 = buffer[i];
                if(byte4_1 < 0) byte4_1 += 256;
                byte4_2 = buffer[i+1];
                if(byte4_2 < 0) byte4_2 += 256;
                sesKitapSahifeNo[hane] = byte4_1+ 256*byte4_2;
                i+=2;
                byte4_1 = (int)buffer[i];
                sesKitapSiraNo[hane] = byte4_1;
                i++;
            }

            fis.close();
        }
        catch (IOException ex) {
            fis = null;
            Toast.makeText(_mContext, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Loads the per-verse durations for a kuran audio file from sesIndx/kuran, with the prefix
     * chosen by CURR_SESLENDIREN_NO, which playerCal sets just before calling this. Records are
     * 3-byte little-endian values, one per verse segment.
     */
    public void f_kuranDosyaSesIndAc(String _fName)
    {
        // Drops the first two characters and the last four (a dot and a three-letter extension).
        // Example: "ab5.dat" gives "5".
        String fName = _fName.substring(2, _fName.length() - 4);

        try {
            AssetManager am = getAssets();
            try {
                if(CURR_SESLENDIREN_NO == 0)
                fis = am.open("sesIndx/kuran/" + fName + "Indx.ind");
                else if(CURR_SESLENDIREN_NO == 1)
                fis = am.open("sesIndx/kuran/bicer" + fName + "Indx.ind");
                else if(CURR_SESLENDIREN_NO == 2)
                fis = am.open("sesIndx/kuran/temel" + fName + "Indx.ind");
            } catch (IOException ex2) {
                fis = null;
                return;
            }
            int siz=fis.available();
            //noinspection UnusedAssignment
            int result = 0;
            byte[] buffer = new byte[siz];
            result = fis.read(buffer);
            if(result < siz)
                Toast.makeText(this, "Dosya eksik", Toast.LENGTH_SHORT).show();

            // One entry per 3 bytes; entry 0 is the segment before verse 1.
            kuranDosyaSesIndx = new int[siz/3];
            int hane = 0;
            for(int i=0;i<siz;)
            {
                int byte4_1 = buffer[i];
                if(byte4_1 < 0) byte4_1 += 256;
                int byte4_2 = buffer[i+1];
                if(byte4_2 < 0) byte4_2 += 256;
                int byte3_1 = buffer[i+2];
                if(byte3_1 < 0) byte3_1 += 256;
                kuranDosyaSesIndx[hane] = byte4_1+ 256*byte4_2+ 256*256*byte3_1;
                    i+=3; hane++;
            }

            fis.close();
        }
        catch (IOException ex) {
            fis = null;
            Toast.makeText(this, "Kuran Ses Indx Bulunamadı", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gives the audio folder name for a book file. Kuran files map to kuranbicer or kurantemel
     * when kuranHafizNo is 1 or 2; other names lose an "os" or "ortak_" prefix and the part from
     * the first dot. Example: "ortak_dua.abc" gives "dua" and "ossozler.abc" gives "sozler".
     */
    String fKlasorNameSadeCek(String fName) {
        String klasorName = fName.substring(0, fName.indexOf('.'));
        if(klasorName.startsWith("kuran") && OkumaBaseActivity.kuranHafizNo == 1)
            return "kuranbicer";
        else if(klasorName.startsWith("kuran") && OkumaBaseActivity.kuranHafizNo == 2)
            return "kurantemel";
        if(fName.startsWith("os"))
            klasorName = fName.substring(2, fName.indexOf('.'));
        else if(fName.startsWith("ortak_"))
            klasorName = fName.substring(6, fName.indexOf('.'));
        else
            klasorName = fName.substring(0, fName.indexOf('.'));
        return klasorName;
    }
    /**
     * Loads the position index for the current fileName, cut at its first dot, and returns its
     * folder name.
     */
    String sesIndexesInit() {
        String _fName = this.fileName;
        String fName = _fName.substring(0, _fName.indexOf('.'));
        f_sesIndAc(this, fName);
        return fKlasorNameSadeCek(_fName);
    }
    /**
     * Prepares for playback: loads the index, sets the storage paths, makes a fresh Handler and,
     * only when no player exists, builds the MediaPlayer with its completion listener, audio
     * focus, media-key registration and equalizer. Because playerStop releases the player and sets
     * it to null, the next start action rebuilds all of this.
     */
    void mPlayerInit() {
        sesIndexesInit();
        sesAnaPathDegisNew = getExternalFilesDir(null).getPath() + "/RNurSesler/";
        sesReadPathsShort[0] = getExternalFilesDir(null).getPath() + "/RNurSesler/";
        // A second entry from getExternalFilesDirs, when present and mounted, is removable or
        // secondary storage.
        File [] extPaths = getExternalFilesDirs(null);
        if (extPaths.length > 1 && extPaths[1] != null) {
            String extStorageDir = extPaths[1].getAbsolutePath();
            sesReadPathsShort[1] = extStorageDir + "/RNurSesler/";
        } else sesReadPathsShort[1] = null;

        File sesAnaFileDegis = new File(sesAnaPathDegisNew);
        // mkdir creates only the last folder level; its parent is the app's own files folder.
        if (!sesAnaFileDegis.exists()) sesAnaFileDegis.mkdir();

        kuranHandler = new Handler();
        if(playMediaPlayer == null) {
            try {
                playMediaPlayer = new MediaPlayer();
                // On completion, surah repeat is tried first, then the next piece is started, and
                // with nothing loaded an "ended" event is sent instead.
                playMediaPlayer.setOnCompletionListener(mp -> {
                    // mediaplay Bitti.... siradaki varsa cal!
                    if(repeatVar && repeatedSureSayisi < sureTekrarNo) {
                        // biten sureyi tekrar oynat
                        int prevSurahVal = -1;
                        // The surah just finished is found through the next piece: if the next row
                        // starts a surah listed in sureBaslari, the entry before it is the start
                        // of the finished surah. binarySearch works because the entries are
                        // zero-padded "ppp-o" strings in sorted order.
                        if(calanSira + 1 < sesKitapSahifeNo.length) {
                            // sonraki parca bir sure basi ise, biten surenin basini bul.
                            int currentVal = sesKitapSahifeNo[calanSira + 1];
                            int currentVal2 = sesKitapSiraNo[calanSira + 1];
                            String aranacak = OkumaBaseActivity.basaSifirEkleYuzluk(currentVal) + "-" + currentVal2;
                            String aranacakBefore;
                            int indx = Arrays.binarySearch(sureBaslari, aranacak);
                            // An index above 0 means found and not the first entry. Example: a
                            // next row of page 49, order 1 matches "049-1" at index 2, so the
                            // start "001-2" gives page 1 and order 2.
                            if(indx > 0){
                                aranacakBefore = sureBaslari[indx-1];
                                // The first three characters are the page and what follows the
                                // dash is the order.
                                int sura1 = Integer.parseInt(aranacakBefore.substring(0,3));
                                int ayet1 = Integer.parseInt(aranacakBefore.substring(4));
                                for(int k=0; k<sesKitapSahifeNo.length; k++) {
                                    if(sura1 == sesKitapSahifeNo[k] && ayet1 == sesKitapSiraNo[k]) {
                                        prevSurahVal = k;
                                        break;
                                    }
                                }
                            }
                        }
                        if(prevSurahVal >= 0) {
                            repeatedSureSayisi++;
                            kuranSesIndSira = 1;
                            // Resetting calanSira to -1 makes playerCal load the file even when
                            // the surah start is the current row.
                            calanSira = -1;
                            playerCal(prevSurahVal, 0);
                            return;
                        }
                    }
                    if( calanSira >= 0) {
                        kuranSesIndSira = 1;
                        // sure tekrar sayaci yalnizca sure sonunda sifirlanir
                        boolean sureSonu = calanSira + 1 >= sesKitapSahifeNo.length || Arrays.binarySearch(sureBaslari,
                                OkumaBaseActivity.basaSifirEkleYuzluk(sesKitapSahifeNo[calanSira + 1]) + "-" + sesKitapSiraNo[calanSira + 1]) >= 0;
                        // Automatic advance starts the next piece at verse 1.
                        sonrakiParca( 1); //Automatik
                        repeatedAyetSayisi = 0;
                        if(sureSonu) repeatedSureSayisi = 0;
                    }
                    else {
                        publishResults(2);  // ses bitti, Play icon donmesi icin
                        cancelNotification();
                        repeatedAyetSayisi = repeatedSureSayisi = 0;
                    }
                });
                // No row loaded yet, so the first playerCal loads a file.
                calanSira = -1;
                if(audioFocusHelper==null) {
                    audioFocusHelper = new AudioFocusHelper(this, playMediaPlayer, null, null); //Sadece Audio Focus icin
                }
                else{
                    audioFocusHelper = null;
                }
                if(audioFocusHelper!=null) audioFocusHelper.requestFocus();

                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mReceiverComponentName = new ComponentName(this, MediaButtonReceiver.class);
                audioManager.registerMediaButtonEventReceiver(mReceiverComponentName);
                if(mEqualizer == null) {
                    // Equalizer at priority 0 on the player's audio session; its band count and
                    // limits are broadcast once when it is created.
                    mEqualizer = new Equalizer(0, playMediaPlayer.getAudioSessionId());
                    mEqualizer.setEnabled(true);
                    publishInit(mEqualizer.getNumberOfBands(), mEqualizer.getBandLevelRange()[0], mEqualizer.getBandLevelRange()[1]);
                }
                // Applies the saved or default band levels to the new equalizer.
                equalizerGuncelle();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Applies band levels from the "OkumaEqualizer" preferences, keys "bar0", "bar1" and so on,
     * taking the count from the number of keys in that file. Stored values are offsets above the
     * lower limit, so the applied level is value plus lower. Example: with limits -1500..1500, a
     * stored 1500 becomes 0; with nothing saved every band gets the upper limit as its value,
     * which also yields 0 for that range.
     */
    void equalizerGuncelle() {
        SharedPreferences settingsAyar = getSharedPreferences("OkumaEqualizer", MODE_PRIVATE);
        Map<String,?> keys = settingsAyar.getAll();
        short band = 0;
        if(keys.size()>0) {
            barSettingsArray=new short[keys.size()];
            for(int i=0;i<keys.size();i++) {
                barSettingsArray[i] = (short) settingsAyar.getInt("bar" + i, 0);
            }
        }
        else{
            short upperEqualizerBandLevel = mEqualizer.getBandLevelRange()[1]; // ust
            barSettingsArray = new short[mEqualizer.getNumberOfBands()];
            for(int i=0; i<barSettingsArray.length;i++)
            {
                barSettingsArray[i] = upperEqualizerBandLevel;
            }
        }

        short lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0]; // alt
        for(band = 0; band < barSettingsArray.length; band++) {
            mEqualizer.setBandLevel(band, (short) (barSettingsArray[band] + lowerEqualizerBandLevel));
        }
    }
    // responsible for publicing result
    private void publishResultsCurrPos(int currentPos) {
        Intent intent = new Intent("com.ralvinor.okumaarabic.service.receiver");
        intent.putExtra(RESULT, 4); // media pozisyonu
        intent.putExtra(MEDIA_POS, currentPos);
        sendBroadcast(intent);
    }
    private void publishResults(int event) {
        publishResults(event, 0,0,0, 0,0,0,0);
    }
    private void publishResults(int event, int okuyanNo) {
        publishResults(event, 0,0,0,0, okuyanNo,0,0);
    }
    /**
     * Sends one broadcast with every field and the current piece, and for code 1 also stores the
     * text start and file name in the "SeslendirmeCheck" preferences. Once the index is loaded,
     * calanSira must be a valid row because the page number is read from it.
     */
    private void publishResults(int event, int cumleBasi, int cumleSonu, int sesLength, int kuranSesSira, int okuyanNo, int kuranSesParcaBasPos, int kuranSesParcaSonPos) {
        Intent intent = new Intent("com.ralvinor.okumaarabic.service.receiver");
        intent.putExtra(CUMLE_BASI, cumleBasi);
        intent.putExtra(CUMLE_SONU, cumleSonu);
        intent.putExtra(SES_LENGTH, sesLength);
        intent.putExtra(KURAN_SES_PARCA_BAS_POS, kuranSesParcaBasPos);
        intent.putExtra(KURAN_SES_PARCA_SON_POS, kuranSesParcaSonPos);
        intent.putExtra(KURAN_SES_SIRA, kuranSesSira);
        intent.putExtra(CALAN_DOSYA_NAME, PLAYING_SOUND_FILE_NAME);
        intent.putExtra(CALAN_SIRA, calanSira);
        intent.putExtra(CALAN_SW_NO, calanSira);
        intent.putExtra(CALAN_SH_NO, sesKitapSahifeNo != null ? sesKitapSahifeNo[calanSira] : 0);
        intent.putExtra(OKUYAN_NO, okuyanNo);
        intent.putExtra(RESULT, event);
        if(event == 1) { // ses basladi
            SharedPreferences seslendirmeCheckPrefs = getSharedPreferences("SeslendirmeCheck", MODE_PRIVATE);
            SharedPreferences.Editor seslendirmeCheck_edit = seslendirmeCheckPrefs.edit();
            seslendirmeCheck_edit.putLong("seslendirme_check_ind", cumleBasi);
            seslendirmeCheck_edit.putString("seslendirme_filename", fileName);
            seslendirmeCheck_edit.apply();
        }
        sendBroadcast(intent);
    }
    /**
     * Sends code 0 with the band count, limits and each band's center frequency, which Equalizer
     * reports in milliHertz.
     */
    private void publishInit(int numberOfFreqBands, int lowerEqualizerBandLevel, int upperEqualizerBandLevel) {
        Intent intent = new Intent("com.ralvinor.okumaarabic.service.receiver");
        intent.putExtra(RESULT, 0); // equalizer bilgileri
        intent.putExtra(EQ_BANDS_NO, numberOfFreqBands);
        intent.putExtra(EQ_BAND_LEVEL0, lowerEqualizerBandLevel);
        intent.putExtra(EQ_BAND_LEVEL1, upperEqualizerBandLevel);
        int[] array = new int[numberOfFreqBands]; short band = 0;
        for (band = 0; band < numberOfFreqBands; band++) {
            array[band] = mEqualizer.getCenterFreq(band);
        }
        intent.putExtra(EQ_CENTER_FREQ, array);
        sendBroadcast(intent);
    }
    /**
     * Moves to the row after calanSira if there is one. For tesbihat files, a next row on a higher
     * page only advances calanSira and starts nothing. A row with no recording shows a toast and
     * stops the service. The argument is the verse to start at and is passed on to playerCal.
     */
    void sonrakiParca(int liste) {
        if( calanSira + 1 < sesKitapYerIndx.length ) {
            if(kuranHandler!=null) kuranHandler.removeCallbacks(kuran_r);
            if(fileName.startsWith("tesbihat")) {
                if( calanSira >= 0 && sesKitapSahifeNo[calanSira+1] > sesKitapSahifeNo[calanSira]) {
                    calanSira ++;
                    return;
                }
            }
            if(sesKitapSahifeNo[calanSira+1] == 0 && sesKitapSiraNo[calanSira+1] == 0) {
                Toast.makeText(this, getString(R.string.bu_kismin_seslendirmesi_yok) ,Toast.LENGTH_SHORT).show();
                playerStop();
                return;
            }
            playerCal(calanSira + 1, liste);
        }
    }
    /**
     * Loads and plays the audio for row ses_sira starting at verse ayetIndx, or resumes the
     * prepared player when the row is unchanged and the last load succeeded. It searches the
     * candidate folders, fills the player from the found source, publishes the reader number and
     * the "started" event, then posts the poll runnable and starts playback.
     */
    void playerCal(int ses_sira, int ayetIndx) {
        // A new file is loaded only when the index changes or the last load failed. Calling this
        // with the current index just resumes the prepared player.
        if(calanSira != ses_sira || sesYuklenemedi) {calanSira = ses_sira; sesYuklenemedi = false;
            // Two rows with the same text position share one passage, so the later row is played.
            // Example: rows 4 and 5 both at 528 make row 5 play.
            if(ses_sira < sesKitapYerIndx.length-1 && sesKitapYerIndx[ses_sira]==sesKitapYerIndx[ses_sira+1])      calanSira = ses_sira +1;
            if(sesKitapSahifeNo[calanSira] == 0 && sesKitapSiraNo[calanSira] == 0) {  Toast.makeText(this ,getString(R.string.bu_kismin_seslendirmesi_yok), Toast.LENGTH_SHORT) .show();  playerStop(); return; }
            String dosyaYeri = null;
            File file = null;
            String dosyaNameEnc = null;
            String dosyaNameZip = null;
            List<String> harfseslerinisizKlasorler = new ArrayList<>();
            // Removes the 4-character extension and any "ortak_" or "os" prefix. Example:
            // "ortak_dua.abc" gives "dua".
            String fNameSade = fileName.substring(0, fileName.length()-4); //ortak_ veya os gidiyor
            if(fNameSade.startsWith("ortak_"))fNameSade = fNameSade.substring(6);
            else if(fNameSade.startsWith("os"))fNameSade = fNameSade.substring(2);
            // For kuran files the reader chosen by kuranHafizNo is searched first and the other
            // two follow as fallbacks.
            if(fileName.startsWith("kuran")) {
                if(OkumaBaseActivity.kuranHafizNo == 0) {
                    harfseslerinisizKlasorler.add("kuran");
                    harfseslerinisizKlasorler.add("kuranbicer");
                    harfseslerinisizKlasorler.add("kurantemel");
                }
                else if(OkumaBaseActivity.kuranHafizNo == 1) {
                    harfseslerinisizKlasorler.add("kuranbicer");
                    harfseslerinisizKlasorler.add("kurantemel");
                    harfseslerinisizKlasorler.add("kuran");
                }
                else if(OkumaBaseActivity.kuranHafizNo == 2) {
                    harfseslerinisizKlasorler.add("kurantemel");
                    harfseslerinisizKlasorler.add("kuranbicer");
                    harfseslerinisizKlasorler.add("kuran");
                }
            }
            else {
                harfseslerinisizKlasorler.add(fNameSade);
            }

            // ses dosyasinin (zip ya da tek dosya) bulundugu klasoru ara
            int lst;
            // For each folder in order and each storage root, the piece is found if either the
            // group zip <root><folder>/<folder><page/100>.zip or the single file exists. Example:
            // page 249 looks for zip number 2. For ortak_ files, pages from 900 up use the folder
            // "ortak_<name>" with zip number 0.
            for(lst=0; dosyaYeri==null && lst < harfseslerinisizKlasorler.size();lst++) {
                String klasor = harfseslerinisizKlasorler.get(lst);
                String[] sesReadPaths = sesReadPathsShort.clone();
                int zipNo = sesKitapSahifeNo[calanSira]/100;
                for(String sesReadPath: sesReadPaths) {
                    if(sesReadPath == null) continue;
                    if(fileName.startsWith("ortak_") && sesKitapSahifeNo[calanSira] >= 900) {
                        klasor = "ortak_" + fNameSade;
                        zipNo = 0;
                    }
                    String sesPathKlasor = sesReadPath + klasor +"/";
                    dosyaNameEnc = OkumaBaseActivity.calanDosyaName(klasor, sesKitapSahifeNo[calanSira], sesKitapSiraNo[calanSira], false);
                    dosyaNameZip = OkumaBaseActivity.calanDosyaName(klasor, sesKitapSahifeNo[calanSira], sesKitapSiraNo[calanSira], true);
                    file = new File(sesPathKlasor +klasor+zipNo+".zip");
                    if (file.exists() || new File(sesPathKlasor + dosyaNameEnc).exists()) {
                        dosyaYeri = sesPathKlasor;
                        break;
                    }
                }
            }
            // The outer loop adds one more after the inner break, so this steps back to the folder
            // where the file was found.
            lst--;
            if (dosyaYeri == null) {
                sesYuklenemedi = true;
                publishResults(3); // ses calinamadi
                return;
            }
            // The reader number comes from the folder that held the file: 1 for the bicer and
            // h_vakfi folders, 2 for temel, 0 for the rest.
            CURR_SESLENDIREN_NO = 0;
            String klasorName = harfseslerinisizKlasorler.get(lst);
            switch (klasorName) {
                case "mesnevi_h_vakfi":
                case "sozler_h_vakfi":
                case "kuranbicer":
                    CURR_SESLENDIREN_NO = 1;
                    break;
                case "kurantemel":
                    CURR_SESLENDIREN_NO = 2;
                    break;
            }
            publishResults(5, CURR_SESLENDIREN_NO); // okuyan bilgisi

            try {
                int result = 0, size = 0;

                // When the zip exists, the entry is copied out to p.m4a and the player is pointed
                // at that copy. If the copied length differs from the bytes read, the method
                // returns without starting playback.
                if (file.exists()) {
                    ZipFile zf = new ZipFile(file);
                    ZipEntry ze = zf.getEntry(dosyaNameZip);
                    PLAYING_SOUND_FILE_NAME = dosyaNameZip; //ZIP icinki hali atanıyor

                    BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(ze));

                    File sessizDosyaFile = new File(sesAnaPathDegisNew + "p.m4a");
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sessizDosyaFile), BUFF_SIZE);

                    byte[] buffer = new byte[BUFF_SIZE];

                    size = 0;
                    {
                        while ((result = bis.read(buffer, 0, BUFF_SIZE)) != -1) {
                            bos.write(buffer, 0, result);
                            size += result;
                        }
                    }
                    bos.flush();        bos.close();        bis.close();        zf.close();

                    if (sessizDosyaFile.length() != size) {
                        return;
                    }
                    calinanEncryptSesName = sesAnaPathDegisNew + "p.m4a";


                    playMediaPlayer.reset();
                    playMediaPlayer.setDataSource(calinanEncryptSesName);

                }
                else if( !file.exists() && OkumaBaseActivity.sesDosyasiExtensionVer(fNameSade).equals(".dat")) {

                    PLAYING_SOUND_FILE_NAME = dosyaNameEnc; //sifreli hali atanıyor

                    java.io.File dizin = new java.io.File(dosyaYeri + "/"+dosyaNameEnc) ;
                    fis = new FileInputStream(dizin);
                    byte anahtar = (byte) (fis.available() & 0xFF);
                    File sessizDosyaFile = new File(sesAnaPathDegisNew + "p.m4a");
                    int hane;    byte[] buffer = new byte[BUFF_SIZE];
                    FileOutputStream fos = new FileOutputStream(sessizDosyaFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, BUFF_SIZE);
                    size = 0;
                    {
                        while ((result = fis.read(buffer, 0, BUFF_SIZE)) != -1) {
                            // Veriyi coz
                            for (hane = 0; hane < result; hane++) {
                                buffer[hane] = (byte) (buffer[hane] ^ anahtar);
                            }
                            bos.write(buffer, 0, result);
                            size += result;
                        }
                    }

                    bos.flush();        bos.close();        fis.close();

                    if (sessizDosyaFile.length() != size) { return; }
                    calinanEncryptSesName = sesAnaPathDegisNew + "p.m4a";

                    playMediaPlayer.reset();
                    playMediaPlayer.setDataSource(calinanEncryptSesName);
                }
                else {

                    // Any other file is played straight from its folder.
                    PLAYING_SOUND_FILE_NAME = dosyaNameEnc; //normal hali atanıyor

                    playMediaPlayer.reset();
                    playMediaPlayer.setDataSource(dosyaYeri + "/" + dosyaNameEnc);
                }
                // prepare() is synchronous, so duration and seeks are usable right after; the
                // speed is applied once prepared.
                playMediaPlayer.prepare();
                sesHiziAyarla();
            } catch (Exception ex) {
                sesYuklenemedi = true;
                publishResults(3); // ses calinamadi
                return;
            }

            // A kuran file gets its verse index, a MAX_INDX request is turned into the last verse,
            // and the player seeks to the start of the chosen verse.
            if(fileName.startsWith("kuran")) {
                f_kuranDosyaSesIndAc(dosyaNameEnc);

                if (ayetIndx == MAX_INDX) // onceki sureye geciste son ayetten baslamak icin
                    ayetIndx = kuranDosyaSesIndx.length - 1;
                kuranSesIndSira = ayetIndx;
                playMediaPlayer.seekTo(araAyetlerTimeHesapla(ayetIndx));
            }

            // Millisecond bounds of the current verse, kept at 0 for non-kuran files.
            int sesstartPosi = 0;
            int sesStopPosi = 0;
            if(fileName.startsWith("kuran")) {
                sesstartPosi = araAyetlerTimeHesapla(kuranSesIndSira);
                sesStopPosi = (araAyetlerTimeHesapla(kuranSesIndSira + 1));
            }

            publishResults(1, sesKitapYerIndx[calanSira], calanSira < sesKitapYerIndx.length-1 ? sesKitapYerIndx[calanSira + 1] - 1 : Integer.MAX_VALUE,
                    playMediaPlayer.getDuration(), kuranSesIndSira, 0, sesstartPosi, sesStopPosi); // ses basladi

            CURR_MEDIA_POS = playMediaPlayer.getCurrentPosition();

        }

        // The runnable is posted on every call, also when only resuming, and first runs after one
        // second.
        if(kuranHandler != null)
            kuranHandler.postDelayed(kuran_r, 1000);

        if(playMediaPlayer!=null) {
            playMediaPlayer.start();
            IS_MEDIA_PLAYING = true;
        }
        else IS_MEDIA_PLAYING = false;
    }
    /**
     * Returns the first index i at which the sum of entries 1 through i+1 reaches the position,
     * and at most length-1; entry 0 is left out of the sum. Example: {2000, 5000, 4000, 3000} with
     * position 6000 gives 1, since 5000 falls short and 5000+4000 reaches it.
     */
    int sesIndSiraBul(int seek) {  //Sadece Kuran icin ses pozisyonuna göre ayet sirasini verir
        int i=0, uzaklial = 0;
        while( i<kuranDosyaSesIndx.length-1 ) {
            if( kuranDosyaSesIndx[i+1] + uzaklial >= seek) {
                break;
            }
            uzaklial += kuranDosyaSesIndx[i + 1];
            Log.d("aa1", "sure: " + uzaklial);
            i++;
        }
        Log.d("aa1", "currPos: " + seek + "  i:" + i);
        return i;
    }

    /**
     * Start time in milliseconds of verse gelen: the sum of the first gelen durations, capped at
     * the array length, or 0 before any index is loaded. Example: {2000, 5000, 4000} gives 7000
     * for 2 and 11000 for 5.
     */
    int araAyetlerTimeHesapla(int gelen) {

        if(kuranDosyaSesIndx == null) return 0;
        if(gelen > kuranDosyaSesIndx.length) gelen = kuranDosyaSesIndx.length;
        int Position=0;
        for (int i =0; i< gelen; i++) {
            Position += kuranDosyaSesIndx[i];
        }
        return Position;
    }
    /**
     * Ends playback fully: releases the player, gives up audio focus and media keys, saves the
     * equalizer bars and releases the equalizer, stops polling, sends code 2 and removes the
     * notification before stopping the service. The equalizer is saved only when a player existed.
     */
    void playerStop() {
        if(playMediaPlayer!=null) {
            try{
                playMediaPlayer.stop(); IS_MEDIA_PLAYING = false;
                playMediaPlayer.release(); playMediaPlayer = null;
                if(audioFocusHelper != null) audioFocusHelper.abandonFocus();
                if(audioManager != null) audioManager.unregisterMediaButtonEventReceiver(mReceiverComponentName);
                if(mEqualizer != null) {
                    SharedPreferences settingsAyar = getSharedPreferences("OkumaEqualizer", MODE_PRIVATE);
                    SharedPreferences.Editor edit = settingsAyar.edit();
                    for(int i=0; i<barSettingsArray.length;i++) {
                        edit.putInt("bar" + i, barSettingsArray[i]);
                    }
                    edit.apply();
                    mEqualizer.release();mEqualizer=null;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if(kuranHandler != null) kuranHandler.removeCallbacks(kuran_r);
        publishResults(2); // ses bitti
        cancelNotification();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Returns the last row whose text start is at or below cumleIndx, scanning rows in order, so
     * starts must ascend. Example: starts {0, 528, 900} give row 1 for 600 and row 0 for 100 or
     * for any value below 0.
     */
    int kitaptaSesinIndexiniBul(int cumleIndx) {
        int i =0;
        for( ; i< sesKitapYerIndx.length; i++) {
            if(cumleIndx >= sesKitapYerIndx[i])  continue;
            break;
        }
        if(i>0) return i-1;
        else return 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null) {
            String action = intent.getAction();
            if(action == null) return START_STICKY;

            switch (action) {
                // The data string holds seven "___"-separated fields: file name, display name,
                // text position, starting verse, program name and the program's two indices. The
                // position picks the row and the fourth field is passed through as the verse to
                // start at.
                case "com.ralvinor.okumaarabic.foregroundservice.action.startforeground":
                    int pos = 0;
                    int repeatTag = 0;
                    if(intent.getDataString() != null) {
                        String[] dataStr = intent.getDataString().split("___");
                        fileName = dataStr[0];
                        kName = dataStr[1];
                        pos = Integer.parseInt(dataStr[2]);
                        repeatTag = Integer.parseInt(dataStr[3]);

                        programName = dataStr[4];
                        programBugunBasIndx = Integer.parseInt(dataStr[5]);
                        programBugunSonIndx = Integer.parseInt(dataStr[6]);

                        PLAYING_FILE_NAME = fileName;
                    }
                    mPlayerInit();
                    int wantedCalanSira = kitaptaSesinIndexiniBul(pos);
                    // Toggles: a player that is already playing is paused instead of restarted.
                    startStopSes(wantedCalanSira, repeatTag);
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.eq_degerleri_al":
                    // Replies with the equalizer info and also re-broadcasts the incoming intent.
                    publishInit(mEqualizer.getNumberOfBands(), mEqualizer.getBandLevelRange()[0], mEqualizer.getBandLevelRange()[1]);
                    sendBroadcast(intent);
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.prev":

                    prevParcaCal();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.next":

                    nextParcaCal();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.play":
                    // Same row as now, so playerCal resumes the prepared player unless the last
                    // load failed.
                    int currentPlayedSesSira = calanSira;
                    startStopSes(currentPlayedSesSira, 0);
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.stopforeground":
                case "com.ralvinor.okumaarabic.foregroundservice.action.stop":
                    playerStop();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.broadcastver":

                    if(playMediaPlayer != null) {
                        if(fileName.startsWith("kuran")) {
                            int ayetBasiPosi = sesKitapYerIndx[calanSira];
                            int ayetSonPosi = calanSira < sesKitapYerIndx.length-1 ?  sesKitapYerIndx[calanSira + 1]-1 : Integer.MAX_VALUE;
                            int totalCurrentPos = playMediaPlayer.getDuration();
                            int currentPos = kuranSesIndSira;
                            int ayetMinIndx = araAyetlerTimeHesapla(kuranSesIndSira);
                            int ayetMaxIndx = araAyetlerTimeHesapla(kuranSesIndSira + 1);

                            publishResults(1,ayetBasiPosi,ayetSonPosi,totalCurrentPos, currentPos,0,ayetMinIndx,ayetMaxIndx);
                        }
                        else {
                            int ayetBasiPosi = sesKitapYerIndx[calanSira];
                            int ayetSonPosi = calanSira < sesKitapYerIndx.length-1 ?  sesKitapYerIndx[calanSira + 1]-1 : Integer.MAX_VALUE;
                            int totalCurrentPos = playMediaPlayer.getDuration();
                            int currentPos = kuranSesIndSira;
                            publishResults(1,ayetBasiPosi,ayetSonPosi,totalCurrentPos, currentPos,0,0,0);
                        }

                    }
                    else
                        publishResults(1,-1,-1,-1, -1,0,0,0);

                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.repeat_yok":
                    repeatVar = false;
                    repeatedAyetSayisi = repeatedSureSayisi = 0;

                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.repeat_var":
                    // Preference defaults 2 and 1 give one extra play per verse and no surah
                    // repeat.
                    repeatVar = true;
                    SharedPreferences libPrefs = getSharedPreferences("OkumaPrefs",Context.MODE_PRIVATE);
                    ayetTekrarNo = libPrefs.getInt("playRepeatAyetNoStr2",2) - 1;
                    sureTekrarNo = libPrefs.getInt("playRepeatSuraNoStr2",1) - 1;
                    repeatedAyetSayisi = repeatedSureSayisi = 0;
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.seek_time":
                    // The data string is the new position in milliseconds.
                    String dataString = intent.getDataString();
                    int newPos = Integer.parseInt(dataString);
                    CURR_MEDIA_POS = newPos;
                    playMediaPlayer.seekTo(newPos);
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.eq_guncelle":
                    equalizerGuncelle();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.osm_lat_ses_guncelle":
                    // Switches to another file and row without playing anything; only the position
                    // index is reloaded, so the next play loads the new row.
                    if(intent.getDataString() != null) {
                        String[] dataStr2 = intent.getDataString().split("___");
                        fileName = dataStr2[0];
                        kName = dataStr2[1];
                        int pos2 = Integer.parseInt(dataStr2[2]);
                        calanSira = pos2;
                        PLAYING_FILE_NAME = fileName;
                    }
                    sesIndexesInit();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.ses_hiz_guncelle":
                    sesHiziAyarla();
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.init_yenises":
                    // Reloads the current row at the current verse after a source change; setting
                    // calanSira to -1 forces the file to be read again.
                    mPlayerInit();
                    int playingSonSes = calanSira;
                    calanSira = -1;
                    playerCal(playingSonSes, kuranSesIndSira);
                    break;
                case "com.ralvinor.okumaarabic.foregroundservice.action.media_pos_ver":
                    Intent intent1 = new Intent("com.ralvinor.okumaarabic.service.receiver");
                    // -1 when no player exists.
                    intent1.putExtra(MEDIA_POS, playMediaPlayer != null ? playMediaPlayer.getCurrentPosition() : -1);
                    intent1.putExtra(RESULT, 4); // media pozisyonu
                    sendBroadcast(intent1);
                    break;
            }
        }
        return START_STICKY;
    }
    /**
     * For kuran files this steps to the next verse of the same file, or to verse 1 of the next row
     * after the last verse. Lowering calanSira by one makes sonrakiParca request the same row
     * again, and because that now differs from calanSira, playerCal reloads and seeks. Example:
     * row 7 at verse 3 becomes playerCal(7, 4).
     */
    void nextParcaCal() {
        if(fileName == null) {
            playerStop(); return;
        }
        if( calanSira >= 0) {
            if(fileName.startsWith("kuran")) {
                if(kuranSesIndSira < kuranDosyaSesIndx.length-1) {
                    kuranSesIndSira++; calanSira--;}
                else kuranSesIndSira = 1;
                sonrakiParca(kuranSesIndSira);
            }
            else
                sonrakiParca(0);
        }
    }
    /**
     * Mirror of nextParcaCal: above verse 1 it raises calanSira so oncekiParca requests the same
     * row at the earlier verse. At verse 1 with an earlier row it asks for that row's last verse,
     * and at verse 1 of row 0 nothing happens.
     */
    void prevParcaCal() {

        if(fileName == null) {
            playerStop(); return;
        }
        if( calanSira >= 0) {
            if(fileName.startsWith("kuran")) {
                if(kuranSesIndSira > 1) {
                    kuranSesIndSira--; calanSira++; }
                else if(calanSira > 0) kuranSesIndSira = MAX_INDX;
                oncekiParca(kuranSesIndSira);
            }
            else
                oncekiParca(0);
        }
    }

    void sesHiziAyarla() {
        // Playback speed exists only from API 23; the rate is kept as a string preference and
        // parsed as a float.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            SharedPreferences settings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
            float callmaHizi = Float.parseFloat(settings.getString("sesHizi3", "1f"));
            playMediaPlayer.setPlaybackParams(playMediaPlayer.getPlaybackParams().setSpeed(callmaHizi));
        }
    }
    /**
     * Plays the row before calanSira, if any, at the given verse.
     */
    void oncekiParca(int liste) {
        if( calanSira - 1 >= 0 ) {
            if(kuranHandler!=null) kuranHandler.removeCallbacks(kuran_r);
            playerCal( calanSira - 1, liste);
        }
    }
    /**
     * Pauses and stops polling; the player stays prepared, so play resumes at the same spot.
     */
    void playerPause() {
        if(fileName == null) {
            playerStop(); return;
        }
        playMediaPlayer.pause();
        IS_MEDIA_PLAYING = false;
        if(kuranHandler!=null) kuranHandler.removeCallbacks(kuran_r);
    }
    /**
     * Play/pause toggle; the notification shows the play icon while paused and the pause icon
     * while playing.
     */
    void startStopSes(int ses_sira, int ayetIndx) {
        if(fileName == null) {
            playerStop(); return;
        }
        if(playMediaPlayer!=null && playMediaPlayer.isPlaying() ) {
            playerPause();
            updateNotification(true);
        }
        else {
            playerCal(ses_sira, ayetIndx);
            updateNotification(false);
        }
    }
    private void cancelNotification() {
        // Id 101 matches the one given to startForeground.
        NotificationManager mNotifyMgr  = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if(mNotifyMgr != null) mNotifyMgr.cancel(101);
    }
    /**
     * Builds the foreground notification with a custom layout whose prev, play, next and cancel
     * buttons send matching actions back to this service. The content intent opens
     * KitapSayfaActivityNew with the state packed into its action string. All service
     * PendingIntents share request code 0 but differ by action, so the system keeps them apart.
     */
    private void updateNotification(boolean ic_pause) {
        Intent mainIntent = new Intent(this, KitapSayfaActivityNew.class);
        mainIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.main___" + fileName + "___" +
                kName + "___" +
                programName + "___" + programBugunBasIndx + "___" + programBugunSonIndx);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        Intent rebootintent = new Intent(this, ForegroundService.class);
        rebootintent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.stop");
        PendingIntent prevnIntent = PendingIntent.getService(this, 0, rebootintent, PendingIntent.FLAG_IMMUTABLE);
        Intent intentDel = new Intent(this, NotificationBroadcastReceiver.class);
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, 0, intentDel , PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent ambilIntent = new Intent(this,ForegroundService.class);
        ambilIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.prev");
        PendingIntent ambilPendingIntent = PendingIntent.getService(this, 0, ambilIntent, PendingIntent.FLAG_IMMUTABLE);
        Intent stopIntent = new Intent(this, ForegroundService.class);
        stopIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.play");
        PendingIntent stopPrevIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        Intent ambilPauseIntent = new Intent(this, ForegroundService.class);
        ambilPauseIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.next");
        PendingIntent ambilPauseP = PendingIntent.getService(this, 0, ambilPauseIntent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews notification005 = new RemoteViews(getPackageName(), R.layout.play_notification);

        notification005.setOnClickPendingIntent(R.id.imb_play_notif_prev, ambilPendingIntent);
        // ic_pause true means playback is paused, so the button shows the play icon.
        notification005.setImageViewResource(R.id.imb_play_notif_play, ic_pause ? R.drawable.vector_play : R.drawable.vector_pause);
        notification005.setOnClickPendingIntent(R.id.imb_play_notif_play, stopPrevIntent);
        notification005.setOnClickPendingIntent(R.id.imb_play_notif_next, ambilPauseP);
        notification005.setOnClickPendingIntent(R.id.imb_play_notif_cancel, prevnIntent);
        notification005.setTextViewText(R.id.tv_play_notif_ticker,getString(R.string.app_name));
        if(kName != null){
            // Only the display name part is enlarged by 1.2 and colored.
            SpannableString ss = new SpannableString(kName + " " + getString(R.string.dinleniyor));
            ss.setSpan(new RelativeSizeSpan(1.2f), 0, kName.length(), 0);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.koyu_blue)), 0, kName.length(), 0);
            notification005.setTextViewText(R.id.tv_play_notif_message, ss);
        }else
            notification005.setTextViewText(R.id.tv_play_notif_message,getString(R.string.dinleniyor));

        // Create a NotificationChannel
        String NOTIFICATION_CHANNEL_ID = "risale_channel_id_01";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; creating one that already exists is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getResources().getString(R.string.app_name);
            String Description = getString(R.string.rnur_seslendirme);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(Description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if(notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        // An ongoing, low-priority notification; swiping it away fires
        // NotificationBroadcastReceiver.
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.vector_volumeup_white)
                .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_LOW)
                .setWhen(System.currentTimeMillis()).setOngoing(true)
                .setCustomContentView(notification005).setDeleteIntent(pendingDeleteIntent)
                .setCustomBigContentView(notification005).build();
        // Using the same id 101 updates the existing notification on later toggles.
        startForeground(101, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {    return null;    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_SERVICE_RUNNING = false;
        if(kuranHandler!=null) kuranHandler.removeCallbacks(kuran_r);
        if(playMediaPlayer != null)
            playMediaPlayer.release();
        playMediaPlayer = null;
        if(calinanEncryptSesName != null) {
            File f1 = new File(calinanEncryptSesName);
            if(f1.exists()) f1.delete();
            calinanEncryptSesName = null;
        }
        cancelNotification();
    }

    /**
     * Turns hardware media keys into service actions: next, previous, and the headset hook as
     * play/pause. Only key-down events are handled, so one press sends one action, and nothing is
     * sent while the service is not running.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent4) {

            if(!IS_SERVICE_RUNNING) return;
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent4.getAction())) {
                KeyEvent event = intent4.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return;}
                int keycode = event.getKeyCode();
                Intent intentNew = new Intent(context, ForegroundService.class);
                if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    intentNew.setAction("com.ralvinor.okumaarabic.foregroundservice.action.next");//Next işlemini burada veriyoruz
                    context.startService(intentNew);
                }
                else if (keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    intentNew.setAction("com.ralvinor.okumaarabic.foregroundservice.action.prev");//Prev işlemini burada veriyoruz
                    context.startService(intentNew);
                }
                else if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                    intentNew.setAction("com.ralvinor.okumaarabic.foregroundservice.action.play");//Play-Stop işlemini burada veriyoruz
                    context.startService(intentNew);
                }
            }
        }
    }
}
