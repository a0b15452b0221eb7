/*
 * Runs a started Android service that reads a book file into a byte buffer and speaks it one
 * sentence at a time through TextToSpeech, moving on to the next sentence whenever a book
 * utterance finishes. Intent actions drive it: start loads the buffer and creates the engine,
 * whose onInit callback sets language, pitch and rate and speaks from the saved offset; other
 * actions pause, stop, replay, step forward or back, preview voice settings, or report engines and
 * voices. The current sentence is held as byte offsets konusmaBas and konusmaSon, which
 * publishResults broadcasts with a result code and saves to preferences on code 1. A custom
 * foreground notification offers previous, play/pause, next and stop buttons that come back into
 * onStartCommand, and a nested receiver maps headset media keys onto the same actions.
 */
package com.ralvinor.okumaarabic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TtsForegroundService extends Service implements TextToSpeech.OnInitListener {
    /**
     * Utterance id for voice previews; onDone only clears the playing flag for it, so a preview
     * never advances through the book.
     */
    private static final String END_OF_ORNEK_SPEECH = "ORNEK_END";
    /**
     * Utterance id for book sentences; when one finishes, onDone calls siradakiniCal, which is
     * what makes playback continue on its own.
     */
    private static final String END_OF_SPEECH = "END";
    public static final String ENGINES_NAMES = "enginesNames";
    public static final String ENGINES_PACKAGE_NAMES = "enginesPackageNames";
    public static final String RESULT = "serviceNeticesi";
    public static final String RESULTS_ARRAY = "serviceNeticesiArray";
    public static final String RESULTS_LOCALE = "serviceNeticesiLocale";
    public static final String CUMLE_BASI = "cumleBasi";
    public static final String CUMLE_SONU = "comleSonu";
    public static final String CURR_ENGINES_NAME = "currEngineName";
    /**
     * IS_TTS_PLAYING drives the play/pause toggle in onStartCommand, and IS_TTS_SERVICE_RUNNING,
     * set in onCreate and cleared in onDestroy, gates MediaButtonReceiver.
     */
    public static boolean IS_TTS_PLAYING=false;
    public static boolean IS_TTS_SERVICE_RUNNING=false;


    @Override
    public void onCreate() {
        super.onCreate();
        IS_TTS_SERVICE_RUNNING=true;
    }

    TextToSpeech tts=null;
    public static InputStream fis;
    /**
     * Whole book file, loaded on each start action; while it is null konusmaMetniAl returns an
     * empty string.
     */
    byte[] buff;
    String fileName;
    /**
     * Replaced by the current book's file name when a start intent carries data; until then it
     * keeps its initial text.
     */
    public static String PLAYING_KITAP_FNAME="playingKitapFName";
    /**
     * Start offset of the current sentence and the cursor position after its last word;
     * publishResults reports konusmaSon minus one as the sentence's last byte, and siradakiniCal
     * begins the next sentence at konusmaSon.
     */
    int konusmaBas,konusmaSon;
    String kName;
    String programName;
    /**
     * Passed through unchanged into the notification's activity action string.
     */
    int programBugunBasIndx,programBugunSonIndx;


    /**
     * One-element array so OkumaBaseActivity.byteCek can advance the read position in place;
     * konusmaMetniAl sets it and konusmaWordCek moves it forward.
     */
    int [] pIndxInner=new int[1];
    /**
     * When true, onInit begins reading at konusmaBas; tts_refresh clears it so a rebuilt engine
     * starts silently.
     */
    boolean ilkKonusVar=true;

    /**
     * Byte test used by oncekiniCal when scanning backward; line breaks count as sentence ends, so
     * each line is a boundary.
     */
    boolean cumleSonuMu(byte ch){
        if (ch=='.' || ch =='?' || ch==':' || ch=='!' || ch=='\n' || ch=='\r' ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Applied to each trimmed word; a word ending in . ? : ! stops the sentence being built.
     */
    boolean cumleSonuMu(String cumle){
        if (cumle.endsWith(".")|| cumle.endsWith("?") || cumle.endsWith(":")
                || cumle.endsWith("!")|| OkumaBaseActivity.sonHarfEnterMi(cumle))
            return true;
        else
            return false;
    }

    // sessiz harf kodlari
    boolean sessizHarfMi(byte ch) {
        // Byte codes tested by konusmaWordCek to separate a doubled letter with a space and to
        // decide how a '-' is read.
        switch (ch)
        {
            case 14:
            case 15:
            case 16:
            case 17:
            case 66:
            case 67:
            case 68:
            case 70:
            case 71:
            case 72:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 80:
            case 82:
            case 83:
            case 84:
            case 86:
            case 89:
            case 90:
            case 98:
            case 99:
            case 100:
            case 102:
            case 103:
            case 104:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 112:
            case 114:
            case 115:
            case 116:
            case 118:
            case 121:
            case 122:
                return true;
            default:
                return false;
        }

    }


    /**
     * Collects words from konBas until one ends a sentence or the buffer runs out; for example,
     * from offset 0 it appends words until one like "yaz." ends in a period, then sets konusmaSon
     * to where the following sentence begins.
     */
    String konusmaMetniAl(final int konBas) {
        if (buff==null)
            return "";
        else {
            StringBuilder word = new StringBuilder();
            pIndxInner[0] = konBas;
            konusmaBas = konBas;
            // If konBas is already at or past the end, no word is read, the result is empty and
            // konusmaSon equals konBas.
            while (pIndxInner[0] < buff.length) {
                String w=konusmaWordCek();
                word.append(w);
                //Eger cumle sonu ya da son karakter ise
                if (cumleSonuMu(w.trim()))
                    break;
            } //while
            konusmaSon = pIndxInner[0];
            return word.toString();
        }
    } //konusma metni al


    /**
     * A word starting with '#' is spoken only as a line break; a word whose Turkish-lowercased
     * form starts with "bazan" has those five characters replaced by "bazen" in the builder.
     */
    String kelimeDegis(StringBuilder word) {
        if (word.toString().startsWith("#"))
            return "\n";
        if (word.toString().toLowerCase(new Locale("tr")).startsWith("bazan"))
            word=word.replace(0,5,"bazen");
        return word.toString();
    }

    /**
     * Reads bytes from the shared cursor up to a NUL, space or line break, maps each to a letter
     * with the textFuncs converter picked from the locale of fileName, and drops bracket and
     * markup characters.
     */
    String konusmaWordCek(){
        StringBuilder word = new StringBuilder();

        Locale loc= new Locale("tr");
        Locale ttsLoc=ttsSeslendirmeLocale2(fileName);
        boolean mTurkce=(ttsLoc.equals(loc))?true:false;
        byte ch=OkumaBaseActivity.byteCek(pIndxInner,buff);
        // A zero or negative byte ends the word at once with an empty string.
        if (ch <=0)
            return "";

        while ( ch!='\0' &&   ch!=' ' && !OkumaBaseActivity.enterMi(ch)){
            if (mTurkce){
                //ozel sesli harf kodlarini duz harfe cevir
                if (ch==1 || ch==2 ) {
                    word.append('a');
                    ch='a'; }
                ;
                if (ch==3 || ch==4 ) {
                    word.append('u');
                    ch='u'; }
                ;
                if (ch==7 || ch==8 ) {
                    word.append('i');
                    ch='i'; }
                ;
                if (ch==11 || ch==12 )
                    ch='e';
                if (ch==5 || ch==6 )
                    ch='o';
                if (ch=='-'){
                    //eger onceki karakterde bosluk varsa ve su anki harf orneginin son harfi degirse
                    //yerine \0 koy. Yani ya bu herf kelimenin basinda tek baina geliyor. ya da sonunda yaz yaz yaz. gibi geliyordur.
                    //aksi halde bosluk olarak oku
                    if (word.length()>2 && sessizHarfMi((byte)word.charAt(word.length()-1)) &&
                            word.charAt(word.length()-2)==' ')
                        ch=0;
                    else
                        ch=' ';
                }
                // A '-' turned into 0 above, brackets, '*' and apostrophes are left out of the
                // spoken word.
                if (ch!=0 &&
                        ch!='{' && ch!='}' &&
                        ch!='<' && ch!='>' &&
                        ch!='(' && ch!=')' &&
                        ch!='[' && ch!=']' &&
                        ch!='*' && ch!='\''
                ){
                    // When the same byte repeats and is in the sessizHarfMi set, a space is placed
                    // between the two copies.
                    if (word.length()>0 && word.charAt(word.length()-1)==ch && sessizHarfMi(ch))
                        word.append(" ");

                    word.append(textFuncs.toTurkce(ch));

                }

            } else{
                // Non-Turkish branch: the same markup characters are dropped, and the converter is
                // chosen by the "ru" or "al" file name prefix, falling back to toTurkce.
                if (ch!='{' && ch!='}' &&
                        ch!='<' && ch!='>' &&
                        ch!='(' && ch!=')' &&
                        ch!='[' && ch!=']' &&
                        ch!='*' && ch!='\''
                    )
                if (fileName.startsWith("ru"))
                    word.append(textFuncs.toRussian(ch));
                else if (fileName.startsWith("al"))
                    word.append(textFuncs.toAlmanca(ch));
                else
                    word.append(textFuncs.toTurkce(ch));

            }
            ch = OkumaBaseActivity.byteCek(pIndxInner, buff);
        } //while

        // The terminator is kept, a line break as "\n" and a space as " ", so words joined by
        // konusmaMetniAl stay separated; a NUL adds nothing.
        if (OkumaBaseActivity.enterMi(ch))
            word.append("\n");

        if (ch==' ')
            word.append(" ");

        return kelimeDegis(word);

    }


    /**
     * Codes sent in the shown code: 1 when a sentence starts, 2 on pause, 3 on stop, 10 for the
     * voice list.
     */
    private void publishResults(int receivedCode) {
        publishResults(receivedCode,null,null);

    }

    /**
     * Broadcasts the state on the receiver action; with no engine both offsets are sent as -1.
     */
    private void publishResults(int receivedCode, String[] engNames, String engPkgNames) {
        Intent intent = new Intent("com.ralvinor.okumaarabic.service.tts_receiver");
        if (tts!=null) {
            intent.putExtra(CUMLE_BASI, this.konusmaBas);
            intent.putExtra(CUMLE_SONU, this.konusmaSon - 1);
        }else {
            intent.putExtra(CUMLE_BASI, -1);
            intent.putExtra(CUMLE_SONU, -1);
        }
        intent.putExtra(RESULT, receivedCode);
        intent.putExtra(RESULTS_ARRAY,engNames);//listi diziye cevirerek gonder.
        // get_voices passes the requested locale string here, not package names.
        intent.putExtra(RESULTS_LOCALE,engPkgNames);
        // Code 1 saves the sentence start and file name under "SeslendirmeCheck", so the last
        // spoken position is remembered each time a sentence begins.
        if (receivedCode==1) {
            SharedPreferences settings = getSharedPreferences("SeslendirmeCheck", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong("seslendirme_check_ind", konusmaBas);
            editor.putString("seslendirme_filename", fileName);
            editor.apply();
        }
        sendBroadcast(intent);
    }

    /**
     * Sample sentence for voice previews chosen by locale prefix; any other prefix gives an empty
     * string.
     */
    String ttsOrnekOkumaMetniAl(String locStr){
        String word="";
        if (locStr.startsWith("en"))
            word="Bismillah, In the Name of God, is the start of all things good.";
        else if (locStr.startsWith("de"))
            word="Bismillah das ist der Anbeginn alles Guten.";
        else if (locStr.startsWith("ru"))
            word="Бисмиллах начало всего благого и доброго.";
        return word;
    }



    /**
     * Moves back one sentence: the scan starts 10 bytes before konusmaBas so it passes the end
     * byte right before the current sentence, then walks back to the previous end byte and starts
     * just after it. Example: konusmaBas 50, scan from 40, '.' at 32 gives a new start of 33; with
     * no end byte found, or konusmaBas under 10, the start becomes 0.
     */
    void oncekiniCal() {
        int pIndx=Math.max(konusmaBas - 10, -1);
        while (pIndx>=0 && !cumleSonuMu(buff[pIndx])        )
            pIndx--;
        pIndx++;
        konusmaBas=pIndx;
        playerCal(konusmaMetniAl(konusmaBas));

    }

    /**
     * At the end of the buffer it pauses instead of reading further.
     */
    void siradakiniCal() {
        if (buff!=null && konusmaSon>=buff.length) {
            if (tts!=null)
                playerDur();
            return;
        }
        playerCal(konusmaMetniAl(konusmaSon));
    }

    void ayniYeriCal() {
        playerCal(konusmaMetniAl(konusmaBas));
    }

    /**
     * Pauses without releasing the engine or the position, shows the play icon and broadcasts code
     * 2; it needs a non-null tts.
     */
    void playerDur(){
        IS_TTS_PLAYING=false;
        tts.stop();
        updateNotification(true);
        publishResults(2);

    }
    /**
     * Each book sentence goes through here: speak it, show the pause icon, then broadcast code 1,
     * which also saves the position.
     */
    void playerCal(String cumle){
        playerCal(cumle,END_OF_SPEECH);
        updateNotification(false);
        publishResults(1);

    };

    /**
     * Without an engine it only creates one and speaks nothing now; onInit then calls ilkKonus,
     * which reads from konusmaBas. QUEUE_FLUSH drops any queued speech so a new sentence replaces
     * the current one, and the utterance id is what onDone checks.
     */
    void playerCal(String cumle,String uuid){
        if (tts==null) {
            ilkKonusVar=true;
            tts = new TextToSpeech(this, this);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, uuid);
            IS_TTS_PLAYING=true;
            tts.speak(cumle, TextToSpeech.QUEUE_FLUSH, params);

        }
    }

    /**
     * Full teardown: release the engine, optionally broadcast code 3, remove the notification,
     * leave the foreground and stop the service, after which onDestroy runs.
     */
    void playerStop(boolean publishNeeded){
        if (tts!=null) {
            tts.stop();
            IS_TTS_PLAYING=false;
            tts.shutdown();
            tts=null;
        }
        if (publishNeeded)
            publishResults(3);
        cancelNotification();
        stopForeground(true);
        stopSelf();

    }
    /**
     * Returns the names of engine voices whose name contains localeStr as a substring, or null
     * below API 21; it needs an initialized tts.
     */
    String[] voicesListesiAl(String localeStr) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<String> list=new ArrayList<String>();
            for (Voice voice : tts.getVoices()) {
                if (voice.getName().contains(localeStr)) {
                    list.add(voice.getName());

                }
            }
            return list.toArray(new String[0]);
        }
        return null;
    }

    public TtsForegroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which does nothing here.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null)
                switch (action) {
                    case "com.ralvinor.okumaarabic.foregroundservice.action.startforeground":
                        // Data holds six fields split on "___": file name, book name, start
                        // offset, program name and two program indexes. Without data the previous
                        // fileName and offset are reused.
                        if (intent.getDataString() != null) {
                            String args = intent.getDataString();
                            String[] can = args.split("___");
                            fileName=can[0];kName=can[1];konusmaBas=Integer.parseInt(can[2]);
                            programName=can[3];
                            programBugunBasIndx=Integer.parseInt(can[4]);programBugunSonIndx=Integer.parseInt(can[5]);
                            PLAYING_KITAP_FNAME=fileName;

                        }
                        buff = OkumaBaseActivity.f_connection_ac_inner(this, fileName);
                        // A new engine speaks once onInit runs; an existing one speaks right away
                        // through ilkKonus.
                        if (tts == null)
                        {
                            ilkKonusVar=true;
                            tts = new TextToSpeech(this, this);
                        } else {
                            ilkKonus();
                        }
                        break;
                    case "com.ralvinor.okumaarabic.foregroundservice.action.stopforeground":
                        playerStop(false);
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.dur":
                        playerDur();
                        break;
                    // Stops speech only, with no notification update or broadcast.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.sadece_dur":
                        IS_TTS_PLAYING=false;
                        if (tts!=null)
                            tts.stop();
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.stop":
                        playerStop(true);
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_aynisi":
                        ayniYeriCal();
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_start_stop":
                        // Toggles on the static playing flag, resuming at the start of the current
                        // sentence.
                        if (IS_TTS_PLAYING==true)
                            playerDur();
                        else
                            ayniYeriCal();
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_sonraki":
                        siradakiniCal();
                        break;
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_onceki":
                        oncekiniCal();
                        break;
                    // Data is "speed___pitch___locale"; the engine language still comes from
                    // fileName, and localeStr only picks the sample text, spoken with the preview
                    // id so playback does not move on.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metinli":
                        if (intent.getDataString() != null) {
                            String args = intent.getDataString();
                            String[] can = args.split("___");
                            float spd=Float.parseFloat(can[0]);
                            float pitch=Float.parseFloat(can[1]);
                            String localeStr=can[2];
                            tts.setPitch(pitch);
                            tts.setSpeechRate(spd);
                            Locale loc=this.ttsSeslendirmeLocale2(fileName);
                            tts.setLanguage(loc);
                            playerCal(ttsOrnekOkumaMetniAl(localeStr),END_OF_ORNEK_SPEECH);
                        }
                        break;
                    // Applies speed, pitch and language without speaking anything.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.ornek_cal_metin_yok":
                        if (intent.getDataString() != null) {
                            String args = intent.getDataString();
                            String[] can = args.split("___");
                            float spd=Float.parseFloat(can[0]);
                            float pitch=Float.parseFloat(can[1]);
                            String localeStr=can[2];
                            tts.setPitch(pitch);
                            tts.setSpeechRate(spd);
                            Locale loc=this.ttsSeslendirmeLocale2(fileName);
                            tts.setLanguage(loc);
                        }
                        break;

                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver":
                        publishResults(1);

                        break;
                    // Builds a new engine, with the engine package from the data when given;
                    // ilkKonusVar is cleared so its onInit does not start reading.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.tts_refresh":
                        ilkKonusVar=false;
                        if (intent.getDataString() != null) {
                            String packName = intent.getDataString();
                            tts=new TextToSpeech(this,this,packName);
                        }else{
                            tts=new TextToSpeech(this,this);
                        }

                        break;
                    // Replies with code 11, parallel arrays of engine labels and package names,
                    // the default engine, and the request's data string echoed back.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.get_engines": {
                            String resultLocale = intent.getDataString();
                            Intent mIntent = new Intent("com.ralvinor.okumaarabic.service.tts_receiver");
                            mIntent.putExtra(RESULT, 11);
                            List<TextToSpeech.EngineInfo> list = tts.getEngines();
                            if (list != null) {
                                String[] engineNames = new String[list.size()];
                                String[] enginePackageNames = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    engineNames[i] = list.get(i).label;
                                    enginePackageNames[i] = list.get(i).name;
                                }
                                mIntent.putExtra(ENGINES_NAMES, engineNames);
                                mIntent.putExtra(ENGINES_PACKAGE_NAMES, enginePackageNames);
                                mIntent.putExtra(CURR_ENGINES_NAME, tts.getDefaultEngine());
                            }
                            mIntent.putExtra(RESULTS_LOCALE, resultLocale);
                            sendBroadcast(mIntent);
                        }
                        break;
                    // Replies with code 10, the matching voice names in RESULTS_ARRAY and the
                    // locale in RESULTS_LOCALE.
                    case "com.ralvinor.okumaarabic.ttsforegroundservice.action.get_voices": {
                            String resultLocale = intent.getDataString();
                            String[] voices=voicesListesiAl(resultLocale);
                            publishResults(10,voices,resultLocale);
                        }
                        break;

                }


        }
        // 1 is Service.START_STICKY, so the system may restart the service with a null intent.
        return 1;  // if we get killed, restart
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_TTS_SERVICE_RUNNING=false;
        if (tts!=null)
            tts.shutdown();
        tts = null;
        cancelNotification();

    }

    /**
     * Registers the completion listener for the API level, then starts reading if ilkKonusVar is
     * set; END ids chain to the next sentence.
     */
    @Override
    public void onInit(int i) {
        // tts is checked because playerStop or onDestroy may have cleared it before initialization
        // finished.
        if (i==TextToSpeech.SUCCESS && tts!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        if (utteranceId.compareToIgnoreCase(END_OF_SPEECH)==0){
                            IS_TTS_PLAYING=false;
                            siradakiniCal();
                        }else if (utteranceId.compareToIgnoreCase(END_OF_ORNEK_SPEECH)==0){
                            IS_TTS_PLAYING=false;
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
            }else{
                tts.setOnUtteranceCompletedListener(utteranceId -> {
                    if (utteranceId.compareToIgnoreCase(END_OF_SPEECH)==0){
                        IS_TTS_PLAYING=false;
                        siradakiniCal();
                    }else if (utteranceId.compareToIgnoreCase(END_OF_ORNEK_SPEECH)==0){
                        IS_TTS_PLAYING=false;
                    }
                });
            }

            if (this.ilkKonusVar==true)
                ilkKonus();

        }else{
            // On a failed initialization only a toast is shown.
            String s=getResources().getString(R.string.kitap_sayfa_actitivty_26);
            Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the file name prefix to a speech locale: "en" English, "al" German, "ru" Russian,
     * anything else English; fileName must not be null.
     */
    static Locale ttsSeslendirmeLocale2(String fileName){
        Locale ret;
        if (fileName.startsWith("en"))
            ret=Locale.ENGLISH;
        else if (fileName.startsWith("al"))
            ret=Locale.GERMAN;
        else if (fileName.startsWith("ru"))
            ret=new Locale("ru");
        else
            ret=new Locale("en");
        return ret;

    }


    /**
     * Value -2 is TextToSpeech.LANG_NOT_SUPPORTED and aborts with a toast; otherwise it sets the
     * language, loads pitch and rate from "tts_prefs2" keyed by language code (for example
     * "tts_pitch_de" for an "al" book, default 1) and speaks from konusmaBas.
     */
    void ilkKonus() {

        if (tts!=null) {
            SharedPreferences prefs=getSharedPreferences("tts_prefs2",Context.MODE_PRIVATE);
            Locale loc = ttsSeslendirmeLocale2(fileName);
            int result=tts.isLanguageAvailable(loc);
            switch (result){
                case -2:
                    Toast.makeText(this,"Bu dil desteklenmemekte",Toast.LENGTH_SHORT).show();
                    return;
                default:
                    tts.setLanguage(loc);
                    float mPitch=prefs.getFloat("tts_pitch_"+loc.getLanguage(),1);
                    tts.setPitch(mPitch);
                    float mSpeech=prefs.getFloat("tts_speechrate_"+loc.getLanguage(),1);
                    tts.setSpeechRate(mSpeech);
                    playerCal(konusmaMetniAl(konusmaBas));
                    publishResults(1);
                    break;
            }
        }else
            Toast.makeText(this,"TTS hatası!",Toast.LENGTH_SHORT).show();

    } //void ilkKonus




    /**
     * Uses id 201, the same id given to startForeground.
     */
    private void cancelNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager!=null)
            notificationManager.cancel(201);

    }
    /**
     * Rebuilds the foreground notification: the content intent packs the book fields into its
     * action with "___", and the four button PendingIntents share request code 0 but stay distinct
     * because their actions differ.
     */
    private void updateNotification(boolean pause) {
        Intent notificationIntent = new Intent(this, KitapSayfaActivityNew.class);
        notificationIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.main"+"___"+
                fileName+"___"+kName+"___"+
                programName+"___"+programBugunBasIndx+"___"+programBugunSonIndx);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        //stop notif
        Intent stopIntent = new Intent(this, TtsForegroundService.class);
        stopIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.stop");
        PendingIntent pStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);

        //prev notif
        Intent prevIntent = new Intent(this, TtsForegroundService.class);
        prevIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_onceki");
        PendingIntent pPrevIntent = PendingIntent.getService(this, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE);

        //play-stop notif
        Intent playIntent = new Intent(this, TtsForegroundService.class);
        playIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_start_stop");
        PendingIntent pPlayIntent = PendingIntent.getService(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);

        //Next notif
        Intent nextIntent = new Intent(this, TtsForegroundService.class);
        nextIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_sonraki");
        PendingIntent pNextIntent = PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);

        RemoteViews notificationView = new RemoteViews(this.getPackageName(),
                R.layout.play_notification);

        notificationView.setOnClickPendingIntent(R.id.imb_play_notif_prev, pPrevIntent);

        // pause true means speech is stopped, so the button shows play.
        int img=R.drawable.vector_pause;
        if (pause)
            img=R.drawable.vector_play;
        notificationView.setImageViewResource(R.id.imb_play_notif_play,img);
        notificationView.setOnClickPendingIntent(R.id.imb_play_notif_play, pPlayIntent);

        notificationView.setOnClickPendingIntent(R.id.imb_play_notif_next, pNextIntent);

        notificationView.setOnClickPendingIntent(R.id.imb_play_notif_cancel, pStopIntent);
        notificationView.setTextViewText(R.id.tv_play_notif_ticker,
                "Risale-i Nur Okuma Programı");
        // The book name is drawn 1.2 times larger and colored, up to its own length.
        if (kName!=null) {

            SpannableString ss1 = new SpannableString(kName+" dinleniyor.");
            ss1.setSpan(new RelativeSizeSpan(1.2f), 0, kName.length(), 0); // set size
            ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.koyu_blue)), 0, kName.length(), 0);  // set color
            notificationView.setTextViewText(R.id.tv_play_notif_message, ss1);
        }else{
            notificationView.setTextViewText(R.id.tv_play_notif_message, "dinleniyor");
        }

        final String CHANNEL_ID="risale_channel_id_01";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //oreo icin notification channel gerekli.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Risale-i Nur Programı",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Risale-i Nur Programı Seslendirme");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager!=null)
                notificationManager.createNotificationChannel(notificationChannel);
        }




        Notification notification =
                new NotificationCompat.Builder(this,CHANNEL_ID)
                        .setSmallIcon(R.drawable.vector_volumeup_white)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setCustomContentView(notificationView)
                        .setCustomBigContentView(notificationView)
                        .build();


        // Each update replaces notification 201 and keeps the service in the foreground.
        startForeground(201,
                notification );

    }

    /**
     * Forwards headset and media keys to the service as intents, only while the service is running
     * and only on key down, so each press acts once: next, previous, and the hook button toggling
     * play and pause.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TtsForegroundService.IS_TTS_SERVICE_RUNNING){
                if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event == null) return;

                    // perform desired action based on the key code
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int keyCode = event.getKeyCode();
                        Intent serviceIntent = new Intent(context, TtsForegroundService.class);
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                            serviceIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_sonraki");
                            context.startService(serviceIntent);
                        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                            serviceIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_onceki");
                            context.startService(serviceIntent);

                        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            serviceIntent.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.cal_start_stop");
                            context.startService(serviceIntent);
                        }

                    }
                }

            }
        }
    }
}
