/*
 * Loads one reading-plan record from the "GunlukProgramPrefs2" shared preferences, works out where
 * the reader should be today, and writes progress back to the same record. The two-argument
 * constructor runs fieldDoldur, which splits the stored string on "_@@@_" into the underscore
 * fields. It then runs yerHesapla, which derives the total, the end date and today's target range
 * from those fields, from per-book values in OkumaBaseActivity, or, for two program types, from
 * rows that hhakaikDataCek reads out of an asset file. Most progress methods change the underscore
 * fields and persist them through verileriYazInner, whose slot order must match the indices
 * fieldDoldur reads. Day numbers throughout are whole days counted from the base date set in
 * baseTimeVerMsec.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PBilgiClass {
    /**
     * Number of reading units in the plan, set by yerHesapla: the rows left for the row-based
     * type, or the remaining total divided by sayfaSayisi for the other types.
     */
    int toplamGun;
    /**
     * toplamSayfa sums the per-book counts of every listed book, minus what is skipped at the
     * start. sayfaSayisi is the leading number of the chosen option string and serves as the
     * amount per period; for the row-based type it also picks the asset file, and seven times it
     * gives the row count.
     */
    int toplamSayfa, sayfaSayisi;
    private int olmasiGerekenSonKitapNo;
    /**
     * Today's target range as start and end page numbers, filled by yerHesapla. The EnterSay pair
     * refines these within a page for the asset-row types and is 0 for the page-based ones.
     */
    int olmasiGerekenSonSayfaNo, olmasiGerekenBasSayfaNo;
    String olmasiGerekenSonKitapName, olmasiGerekenBasKitapName;
    String currentKitapName;
    /**
     * Names of the books around the target book. Following names that would run past the list end
     * become the first book, and all of them are null for the asset-row types.
     */
    String siradakiKitapName1, siradakiKitapName2, siradakiKitapName3, oncekiKitapName;
    int olmasiGerekenBasSayfaNoEnterSay;
    int olmasiGerekenSonSayfaNoEnterSay;
    String[] kitapListesiArray;
    int currentKitapIndx;
    ProgramTuru programTuru;
    /**
     * programBitti is set when today's index lies past the plan end. programHesaplandi stays false
     * when today precedes the start date; in that case the target fields are not touched.
     */
    boolean programBitti;
    boolean programHesaplandi;

    /**
     * Stored values, one per slot of the preference string; the underscore-prefixed ones are those
     * fieldDoldur reads and verileriYazInner writes.
     */
    int _programTuru;

    String _programAdi;
    String _kitapListesiStr;
    String _baslangicTarihi;
    /**
     * Start date as a day number from dateToGunBasedInt. All end-date and elapsed-time arithmetic
     * uses this value rather than the formatted _baslangicTarihi string.
     */
    int _baslangicTarihiGunBased;
    /**
     * _sayfaBasEkleme is taken off the start of the total and moves every daily index forward.
     * _sayfaSonraEkleme shortens the plan and also moves the index. programiYenidenBaslat clears
     * both.
     */
    int _sayfaSayisiIndx, _sayfaSonraEkleme, _sayfaBasEkleme;
    int _currKitapNo, _currSayfaNo, _currKitap_pIndx, _currSayfaNoEkranSonu, _currSayfaEnterSay
            , _currKitap_pIndxEkranSonu;
    /**
     * For the end date, _period 0 counts days, 1 counts weeks and any other value counts months.
     * When yerHesapla turns elapsed days into elapsed periods, only 2 is treated as months.
     */
    int _uyariGoster, _uyariSaat, _uyariMin, _period;
    boolean _okundu;
    int _okundu_isaretlendi_gunBased;
    boolean _programTekrarla;
    int _widgetGoster;
    int _sonlamaYeri;
    /**
     * Book name and page where the plan starts once _sayfaBasEkleme is skipped, set by yerHesapla.
     */
    String baslamaKName;
    int baslamaSh;
    /** 1 Ocak 2000 tarihinin msec sonucunu verir.
     * */
    static long baseTimeVerMsec() {
        // The milliseconds field is not set, so it keeps the value from getInstance. The whole-day
        // divisions and date-only formatting that use this base ignore that sub-second part.
        Calendar cal = Calendar.getInstance();
        /* months are 0 based */
        cal.set(2000,0,1,0,0,0);
        return cal.getTimeInMillis();
    }
    /** 1 Ocak 2000'den itibaren (Çağrıldığı tarihin) kaç. günde olunduğu veriliyor.
     * */
    static int dateToGunBasedInt(Calendar cal) {
        // The passed calendar is modified: its hour and minute are overwritten. Moving the time to
        // 18:20 keeps the span well past a whole number of days. The truncating division by 86 400
        // 000 ms therefore gives the whole-day count, even if a daylight-saving change shifts the
        // span by an hour; the day after the base gives 1.
        long baseTime = baseTimeVerMsec();
        cal.set(Calendar.HOUR_OF_DAY, 18);
        cal.set(Calendar.MINUTE, 20);
        return (int) ((cal.getTimeInMillis() - baseTime) / 86400000L);
    }
    /**
     * Milliseconds in a 24-hour day. Multiplying it by a stored day number and adding
     * baseTimeVerMsec turns a day count back into a Date; because ORAN is long, the product does
     * not overflow int.
     */
    static final long ORAN = 86400000;
    /**
     * Program türüne göre sayfa sayısı seçeneklerinin dizi kaynağını verir.
     */
    static int sayfaSayisiArrayResourceVer(PBilgiClass.ProgramTuru programTuru) {
        // Each program type gets its own string-array resource of options. yerHesapla indexes the
        // result with _sayfaSayisiIndx and parses the text before the first space, so every entry
        // must start with a number followed by a space.
        switch (programTuru) {
            case CEVSEN_TAKIP:
                return R.array.ukdeSayisi;
            case HHAKAIK_TAKIP:
                return R.array.hhakaikHaftaSayisi;
            case KURAN_CUZ_TAKIP:
                return R.array.kuranCuzHizbSayfaSayisi;
            default:
                return R.array.sayfaSayisiArr;
        }
    }
    Context context;
    String bitisTarihi;
    int bitisTarihiFark;
    /**
     * Program types. The stored _programTuru is used as an index into values(), so the declaration
     * order must stay in step with the number given to each constant.
     */
    public enum ProgramTuru  {
        KULLIYAT_TAKIP(0),
        OSM_KULLIYAT_TAKIP(1),
        KURAN_SAYFA_TAKIP(2),
        CEVSEN_TAKIP(3),
        HHAKAIK_TAKIP(4),
        HKURAN_TAKIP(5),
        CELCELUTIYE_TAKIP(6),
        TEFEKKURNAME_TAKIP(7),
        KURAN_CUZ_TAKIP(8),
        SEC(9);

        private int _val;
        ProgramTuru(int val) {
            this._val = val;
        }
        /**
         * Returns the number declared with the constant, which equals its position in values().
         */
        public int getVal() {
            return _val;
        }
    };
    void fieldDoldur() {
        // A missing key yields the empty string, whose split gives one empty element, so the first
        // parseInt throws NumberFormatException. Slots 1, 4, 8, 9 and those after 26 are not read.
        SharedPreferences prefs = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
        String[] fieldlar = prefs.getString(programName, "").split("_@@@_");
        // Indices must match the slot order built in verileriYazInner; for example, slot 10 holds
        // _currKitapNo and slot 26 holds _sonlamaYeri.
        _programTuru = Integer.parseInt(fieldlar[0]);
        _programAdi = fieldlar[2];
        _kitapListesiStr = fieldlar[3];
        _sayfaSayisiIndx = Integer.parseInt(fieldlar[5]);
        _baslangicTarihi = fieldlar[6];
        _baslangicTarihiGunBased = Integer.parseInt(fieldlar[7]);

        _currKitapNo = Integer.parseInt(fieldlar[10]);
        _currSayfaNo = Integer.parseInt(fieldlar[11]);
        _currKitap_pIndx = Integer.parseInt(fieldlar[12]);
        _currSayfaNoEkranSonu = Integer.parseInt(fieldlar[13]);
        _currKitap_pIndxEkranSonu = Integer.parseInt(fieldlar[14]);
        // parseBoolean gives true only for the text true, ignoring case, so any other stored text
        // reads as false.
        _okundu = Boolean.parseBoolean(fieldlar[15]);
        _okundu_isaretlendi_gunBased = Integer.parseInt(fieldlar[16]);
        _currSayfaEnterSay = Integer.parseInt(fieldlar[17]);
        _programTekrarla = Boolean.parseBoolean(fieldlar[18]);
        _sayfaBasEkleme = Integer.parseInt(fieldlar[19]);
        _sayfaSonraEkleme = Integer.parseInt(fieldlar[20]);
        _widgetGoster = Integer.parseInt(fieldlar[21]);
        _uyariGoster = Integer.parseInt(fieldlar[22]);
        _uyariSaat = Integer.parseInt(fieldlar[23]);
        _uyariMin = Integer.parseInt(fieldlar[24]);
        _period = Integer.parseInt(fieldlar[25]);
        _sonlamaYeri = Integer.parseInt(fieldlar[26]);

    }

    /**
     * One line of the asset file: a sequence number, then the start page with its EnterSay value,
     * then the end page with its EnterSay value, separated by single spaces. Fewer than five
     * fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
     * NumberFormatException.
     */
    public class HHakaikProgramData {
        HHakaikProgramData(String rawText) {
            String[] fields = rawText.split(" ");
            sira = Integer.parseInt(fields[0]);
            basSh = Integer.parseInt(fields[1]);
            basShSira = Integer.parseInt(fields[2]);
            sonSh = Integer.parseInt(fields[3]);
            sonShSira = Integer.parseInt(fields[4]);
        }
        int sira;
        int basSh;
        int basShSira;
        int sonSh;
        int sonShSira;
    }
    String programName;
    /**
     * Loads nothing, so the stored fields keep their Java defaults of null strings and zeros.
     * yerHesapla depends on the load-then-compute order that the other constructor follows.
     */
    public PBilgiClass(Context context) {
        this.context = context;
    }

    public PBilgiClass(Context context, String programName) {
        this.context = context;
        this.programName = programName;
        // fieldDoldur must run first because yerHesapla reads every field it fills.
        fieldDoldur();
        yerHesapla();
    }

    /**
     * Starts as a zero-length array, so a failed read leaves an empty array rather than null;
     * yerHesapla indexes it directly.
     */
    HHakaikProgramData[] hHakaikProgramDatas = new HHakaikProgramData[0];

    /**
     * Reads the whole asset into memory. The row-based type picks a file by sayfaSayisi (4 opens
     * hhakaik/hh_h4.txt), and the other caller opens a fixed file. The text is split on CRLF, and
     * each line becomes one HHakaikProgramData in a new array that replaces the old one.
     */
    void hhakaikDataCek(boolean isHHakaik) {
        byte[] buffer = null;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            is = isHHakaik ? am.open("hhakaik/hh_h" + sayfaSayisi + ".txt")
                    : am.open("hhakaik/cuz_hizb.txt");
            // available() is taken as the full length. A shorter read shows a toast but still
            // parses whatever the buffer holds.
            int size = is.available();
            buffer = new byte[size];
            int len = is.read(buffer, 0, size);
            if (len < size ) Toast.makeText(context, context
                    .getString(R.string.namaz_vakit_no_dosya), Toast.LENGTH_SHORT).show();
            // Decodes with the platform default charset.
            String strData = new String(buffer);
            is.close();
            String[] strDatas = strData.split("\r\n");
            hHakaikProgramDatas = new HHakaikProgramData[strDatas.length];
            for (int i = 0; i < hHakaikProgramDatas.length; i++) {
                HHakaikProgramData hHakaikProgramData = new HHakaikProgramData(strDatas[i]);
                hHakaikProgramDatas[i] = hHakaikProgramData;
            }

        } catch (IOException ex) {
            // On IOException only the stack trace is printed, so hHakaikProgramDatas keeps
            // whatever it held before.
            ex.printStackTrace();

        }

    }

    /**
     * Works in stages: a per-type total and end day, then the periods elapsed since the start,
     * then a per-type lookup of today's range. Finally it clears a read mark left from an earlier
     * day if the reader is short of today's target.
     */
    void yerHesapla() {
        // A stored type number outside values() throws ArrayIndexOutOfBoundsException here.
        programTuru = ProgramTuru.values()[_programTuru];

        String[] sonekler = context.getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(programTuru));
        String s = sonekler[_sayfaSayisiIndx];
        // An entry such as "5 ..." gives 5. An entry without a space makes indexOf return -1, and
        // substring then throws.
        sayfaSayisi = Integer.parseInt(s.substring(0, s.indexOf(' ')));

        // The book list is stored as names joined by underscores, and _currKitapNo indexes this
        // split result.
        kitapListesiArray = _kitapListesiStr.split("_");
        currentKitapName = kitapListesiArray[_currKitapNo];
        Integer toplamSayfaTemp = 0;
        for (String kName : kitapListesiArray) {
            toplamSayfaTemp += OkumaBaseActivity.butunKitaplarToplamSayfaVer(kName);
        }
        toplamSayfa = toplamSayfaTemp;

        int son;

        // Row-based type: one asset row per day, with sayfaSayisi times 7 rows in all.
        if (programTuru == ProgramTuru.HHAKAIK_TAKIP) {
            hhakaikDataCek(true);
            // Replaces the skipped amount with the page distance from row 0 to the first row used.
            toplamSayfa = toplamSayfa - hHakaikProgramDatas[_sayfaBasEkleme].basSh
                    + hHakaikProgramDatas[0].basSh;
            // With sayfaSayisi 4 there are 28 rows. Skipping 2 at the start and 1 at the end gives
            // toplamGun 25, son at start + 25 and the unshortened end at start + 26, so
            // bitisTarihiFark is -1; here it always equals minus _sayfaSonraEkleme.
            toplamGun = sayfaSayisi * 7 - _sayfaBasEkleme - _sayfaSonraEkleme;

            son = _baslangicTarihiGunBased + toplamGun;
            int sonOlmasiGerekenGun = _baslangicTarihiGunBased + sayfaSayisi * 7 - _sayfaBasEkleme;
            bitisTarihiFark = son - sonOlmasiGerekenGun;

            baslamaKName = kitapListesiArray[0];
            baslamaSh = hHakaikProgramDatas[_sayfaBasEkleme].basSh;
        } else if (programTuru == ProgramTuru.KURAN_CUZ_TAKIP) {
            hhakaikDataCek(false);
            toplamSayfa = toplamSayfa - hHakaikProgramDatas[_sayfaBasEkleme].basSh
                    + hHakaikProgramDatas[0].basSh;
            // toplamSayfaAzalt is the rows left after both offsets, and toplamSayfaTam the rows
            // left after only the start offset. Their difference drives bitisTarihiFark.
            int toplamSayfaAzalt = 120 - _sayfaBasEkleme - _sayfaSonraEkleme;
            int toplamSayfaTam = 120 - _sayfaBasEkleme;
            // Both operands are int, so the division truncates before Math.round sees it: 120 rows
            // at 7 per day gives 17.
            toplamGun = Math.round(toplamSayfaAzalt / sayfaSayisi);
            if (_period == 0) {
                son = _baslangicTarihiGunBased + Math.round(toplamSayfaAzalt / sayfaSayisi) - 1;
                int sonOlmasiGerekenGun = _baslangicTarihiGunBased
                        + Math.round(toplamSayfaTam / sayfaSayisi) - 1;
                bitisTarihiFark = son - sonOlmasiGerekenGun;
            } else if (_period == 1) {
                // Weeks are rounded up. 117 rows at 7 per week is 16 remainder 5, so 17 weeks and
                // son is start + 118. The full 120 rows make 18 weeks, ending at start + 125, so
                // bitisTarihiFark is (118 - 125) / 7 = -1.
                int toplamHafta = (toplamSayfaAzalt / sayfaSayisi)
                                    + ((toplamSayfaAzalt % sayfaSayisi) > 0 ? 1 : 0);
                son = _baslangicTarihiGunBased + toplamHafta * 7 - 1;
                int sonOlmasiGerekenHafta = (toplamSayfaTam / sayfaSayisi)
                        + ((toplamSayfaTam % sayfaSayisi) > 0 ? 1 : 0);
                int sonOlmasiGerekenGun =_baslangicTarihiGunBased + sonOlmasiGerekenHafta * 7 - 1;
                bitisTarihiFark = (son - sonOlmasiGerekenGun) / 7;
            } else {
                // Kaç aylık program olduğu hesaplanıp başlangıç tarihine eklenir; bir gün
                // çıkarılarak bulunan son gün 'son' değişkenine verilir.
                int ayKadarProgram = (toplamSayfaAzalt / sayfaSayisi)
                        + ((toplamSayfaAzalt % sayfaSayisi) > 0 ? 1 : 0);
                // Turns the start day number back into a Date using fixed 24-hour days. It then
                // adds whole calendar months and steps back one day, so a 3-month plan ends the
                // day before the same day of the month three months later.
                long baslamaTime = baseTimeVerMsec() + (long)(ORAN * _baslangicTarihiGunBased);
                Date tarihtx = new Date(baslamaTime);
                Calendar bitisTarihGetir = Calendar.getInstance();
                bitisTarihGetir.setTime(tarihtx);
                bitisTarihGetir.add(Calendar.MONTH,ayKadarProgram);
                bitisTarihGetir.add(Calendar.DATE,-1);
                // Converts the computed end date back to a day number.
                son = dateToGunBasedInt(bitisTarihGetir);

                int sonOlmasiGerekenAy = (toplamSayfaTam / sayfaSayisi)
                        + ((toplamSayfaTam % sayfaSayisi) > 0 ? 1 : 0);
                // In the month case the difference is counted in months, not days.
                bitisTarihiFark = ayKadarProgram - sonOlmasiGerekenAy;
            }
            baslamaKName = kitapListesiArray[0];
            baslamaSh = hHakaikProgramDatas[_sayfaBasEkleme].basSh;
        } else {
            // Page-based types: the start offset is removed from the total.
            toplamSayfa = toplamSayfa - _sayfaBasEkleme;
            // Float division then rounding. With 990 pages left, 15 dropped at the end and 20 per
            // day, 975 / 20 = 48.75 rounds to 49.
            toplamGun = Math.round((float)(toplamSayfa - _sayfaSonraEkleme) / ((float)sayfaSayisi));

            if (_period == 0) {
                // In the same example son is start + 49 and the unshortened end is start +
                // round(49.5) = start + 50, so bitisTarihiFark is -1.
                son = _baslangicTarihiGunBased + Math.round((float)(toplamSayfa-_sayfaSonraEkleme) / (sayfaSayisi*1f));
                int sonOlmasiGerekenGun = _baslangicTarihiGunBased + Math.round(((float)toplamSayfa) / (sayfaSayisi*1f));
                bitisTarihiFark = son - sonOlmasiGerekenGun;
            } else if (_period == 1) {
                // Rounds up: the integer part, plus one if any remainder is left.
                int toplamHafta = (int)((float)(toplamSayfa - _sayfaSonraEkleme) / (float)sayfaSayisi)
                        + ((float)(toplamSayfa-_sayfaSonraEkleme) % (float)sayfaSayisi > 0.0 ? 1 : 0);
                son = _baslangicTarihiGunBased + toplamHafta * 7 - 1;
                int sonOlmasiGerekenHafta = (int)((float)toplamSayfa / (float)sayfaSayisi)
                        + ((float)toplamSayfa % (float)sayfaSayisi > 0.0 ? 1 : 0);
                int sonOlmasiGerekenGun =_baslangicTarihiGunBased + sonOlmasiGerekenHafta * 7 - 1;
                bitisTarihiFark = (son - sonOlmasiGerekenGun) / 7;
            } else {
                // Kaç aylık program olduğu hesaplanıp başlangıç tarihine eklenir; bir gün
                // çıkarılarak bulunan son gün 'son' değişkenine verilir.
                int ayKadarProgram = (int)((float)(toplamSayfa-_sayfaSonraEkleme) / (float)sayfaSayisi)
                        + ((float)(toplamSayfa-_sayfaSonraEkleme) % (float)sayfaSayisi > 0.0 ? 1 : 0);
                long baslamaTime = baseTimeVerMsec() + (long)(ORAN * _baslangicTarihiGunBased);
                Date tarihtx = new Date(baslamaTime);
                Calendar bitisTarihGetir = Calendar.getInstance();
                bitisTarihGetir.setTime(tarihtx);
                bitisTarihGetir.add(Calendar.MONTH,ayKadarProgram);
                bitisTarihGetir.add(Calendar.DATE,-1);
                son = dateToGunBasedInt(bitisTarihGetir);

                int sonOlmasiGerekenAy = (int)((float)toplamSayfa / (float)sayfaSayisi)
                        + ((float)toplamSayfa % (float)sayfaSayisi > 0.0 ? 1 : 0);
                bitisTarihiFark = ayKadarProgram - sonOlmasiGerekenAy;
            }

            // baslamaSh, baslamaKName hesaplamasi
            Integer toplamSayfaHesap = 0;
            // Adds whole books while their running total stays at or below _sayfaBasEkleme. With
            // books of 100 and 200 and 150 skipped, the walk stops at the second book and starts
            // 50 pages past its first page. If the offset reaches the full total, kitapNo equals
            // the list length and the array access below throws.
            int kitapNo = 0;
            for (kitapNo = 0; kitapNo < kitapListesiArray.length; kitapNo++) {
                String kitapName = kitapListesiArray[kitapNo];
                if ((toplamSayfaHesap + OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapName))
                        <= _sayfaBasEkleme) {
                    toplamSayfaHesap += OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapName);
                } else {
                    break;
                }
            }
            baslamaKName = kitapListesiArray[kitapNo];
            baslamaSh = _sayfaBasEkleme - toplamSayfaHesap
                    + OkumaBaseActivity.butunKitaplarIlkSayfaVer(baslamaKName);
        }

        // Today's day number. farkGun is the days elapsed since the start, turned into whole weeks
        // for period 1 (20 days is 2) or whole months for period 2.
        int bugun = dateToGunBasedInt(Calendar.getInstance());
        int farkGun = bugun - _baslangicTarihiGunBased;
        if (_period  == 1 && farkGun >= 0) {
            farkGun = farkGun / 7;
        } else if (_period == 2 && farkGun >= 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date( baseTimeVerMsec() + (long)(ORAN * _baslangicTarihiGunBased)));
            // Called as (now, start), so the result counts whole months elapsed since the start.
            farkGun = getMonthDifference(Calendar.getInstance(), cal);
        }

        // The end date is formatted before the early return below, so bitisTarihi is set even
        // before the start date is reached.
        Date tarihtx2 = new Date(baseTimeVerMsec() + (long)(ORAN * son));
        bitisTarihi = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR")).
                format(tarihtx2.getTime());

        // Before the start date no position is computed and the target fields keep their previous
        // values.
        if (farkGun < 0) {
            programHesaplandi = false;
            return;
        }

        if (programTuru == ProgramTuru.HHAKAIK_TAKIP) {
            int ultimoKitapNo = 0;
            olmasiGerekenBasKitapName = kitapListesiArray[0];
            olmasiGerekenSonKitapNo = ultimoKitapNo;
            olmasiGerekenSonKitapName = kitapListesiArray[ultimoKitapNo];
            oncekiKitapName = null;
            siradakiKitapName1 = null;
            siradakiKitapName2 = null;
            siradakiKitapName3 = null;
            // Sayfa indeksi doğrudan hesaplanır.
            int sayfaIndx = farkGun + _sayfaBasEkleme + _sayfaSonraEkleme;
            if (sayfaIndx >= (toplamGun + _sayfaBasEkleme + _sayfaSonraEkleme)
                || sayfaIndx >= hHakaikProgramDatas.length) {
                programBitti = true;
                olmasiGerekenBasSayfaNo = hHakaikProgramDatas[hHakaikProgramDatas.length - 1]
                        .sonSh;
                olmasiGerekenBasSayfaNoEnterSay = 0;
                olmasiGerekenSonSayfaNo = hHakaikProgramDatas[hHakaikProgramDatas.length - 1]
                        .sonSh;
                olmasiGerekenSonSayfaNoEnterSay = hHakaikProgramDatas[hHakaikProgramDatas.length - 1]
                        .sonShSira;
            } else {
                programBitti = false;
                olmasiGerekenBasSayfaNo = hHakaikProgramDatas[sayfaIndx].basSh;
                olmasiGerekenSonSayfaNo = hHakaikProgramDatas[sayfaIndx].sonSh;
                olmasiGerekenBasSayfaNoEnterSay = hHakaikProgramDatas[sayfaIndx].basShSira;
                olmasiGerekenSonSayfaNoEnterSay = hHakaikProgramDatas[sayfaIndx].sonShSira;
            }
        } else if (programTuru == ProgramTuru.KURAN_CUZ_TAKIP) {
            int ultimoKitapNo = 0;
            olmasiGerekenBasKitapName = kitapListesiArray[0];
            olmasiGerekenSonKitapNo = ultimoKitapNo;
            olmasiGerekenSonKitapName = kitapListesiArray[ultimoKitapNo];
            oncekiKitapName = null;
            siradakiKitapName1 = null;
            siradakiKitapName2 = null;
            siradakiKitapName3 = null;
            // Advances sayfaSayisi rows per elapsed period, so 3 periods at 4 rows with no offsets
            // covers rows 12 to 15. The end row is clamped to the last row.
            int sayfaIndx = farkGun * sayfaSayisi + _sayfaBasEkleme + _sayfaSonraEkleme;
            // Finished when today is past the end day computed above, or when the start row lies
            // beyond the data.
            if (bugun > son
                    || sayfaIndx >= hHakaikProgramDatas.length) {
                programBitti = true;
                olmasiGerekenBasSayfaNo = hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonSh;
                olmasiGerekenBasSayfaNoEnterSay = 0;
                olmasiGerekenSonSayfaNo = hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonSh;
                olmasiGerekenSonSayfaNoEnterSay = hHakaikProgramDatas[hHakaikProgramDatas.length - 1].sonShSira;
            } else {
                programBitti = false;
                olmasiGerekenBasSayfaNo = hHakaikProgramDatas[sayfaIndx].basSh;
                olmasiGerekenBasSayfaNoEnterSay = hHakaikProgramDatas[sayfaIndx].basShSira;
                olmasiGerekenSonSayfaNo = hHakaikProgramDatas[sayfaIndx + sayfaSayisi - 1 < hHakaikProgramDatas.length
                        ? sayfaIndx + sayfaSayisi - 1 : hHakaikProgramDatas.length - 1].sonSh;
                olmasiGerekenSonSayfaNoEnterSay = hHakaikProgramDatas[sayfaIndx + sayfaSayisi - 1 < hHakaikProgramDatas.length
                        ? sayfaIndx + sayfaSayisi - 1 : hHakaikProgramDatas.length - 1].sonShSira;
            }
        }
        else {

            // Page-based types have no within-page position, so both EnterSay values are 0.
            olmasiGerekenBasSayfaNoEnterSay = 0;
            olmasiGerekenSonSayfaNoEnterSay = 0;

            // Global page offset for today: 3 days at 20 per day with 10 skipped gives 70. The
            // loop finds the book whose cumulative range contains that offset.
            int sayfaIndx = farkGun * sayfaSayisi + _sayfaBasEkleme + _sayfaSonraEkleme;
            int toplamSayfaHesap = 0;
            int kitapNo;
            for (kitapNo = 0; kitapNo < kitapListesiArray.length; kitapNo++) {
                int kitapSonuToplam = OkumaBaseActivity.butunKitaplarToplamSayfaVer(kitapListesiArray[kitapNo])
                        + toplamSayfaHesap;
                // Books ending at or before the offset are passed over, and their count is added
                // to toplamSayfaHesap.
                if (kitapSonuToplam <= sayfaIndx) {
                    toplamSayfaHesap = kitapSonuToplam;
                    continue;
                }
                programBitti = false;
                olmasiGerekenBasKitapName = kitapListesiArray[kitapNo];
                // The offset inside the book plus that book's first page number.
                olmasiGerekenBasSayfaNo = sayfaIndx - toplamSayfaHesap
                        + OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[kitapNo]);
                // When today's range runs past the book's last page, it continues in the next
                // book.
                if (olmasiGerekenBasSayfaNo + sayfaSayisi - 1
                        > OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[kitapNo])) {
                    // günlük okuma kitabın sonunu aşıyor
                    if (kitapNo < kitapListesiArray.length - 1) {
                        int sonrakiKitapNo = kitapNo + 1;
                        olmasiGerekenSonKitapName = kitapListesiArray[sonrakiKitapNo];
                        // Say the last page is 300, the start page 295, 10 pages per day, and the
                        // next book starts at page 1. Pages 295 to 300 take 6, so the end is 295 +
                        // 10 - 300 + 1 - 2 = 4.
                        olmasiGerekenSonSayfaNo = olmasiGerekenBasSayfaNo + sayfaSayisi
                                - OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[kitapNo])
                                + OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[sonrakiKitapNo]) - 2;
                        olmasiGerekenSonKitapNo = sonrakiKitapNo;
                        // A range longer than the whole next book is clamped to that book's last
                        // page.
                        if (olmasiGerekenSonSayfaNo
                                > OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[sonrakiKitapNo])) {
                            olmasiGerekenSonSayfaNo = OkumaBaseActivity.butunKitaplarSonSayfaVer(
                                    kitapListesiArray[olmasiGerekenSonKitapNo]);
                        }
                    } else {
                        // In the last book the range stops at its last page.
                        olmasiGerekenSonKitapName = olmasiGerekenBasKitapName;
                        olmasiGerekenSonSayfaNo = OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[kitapNo]);
                        olmasiGerekenSonKitapNo = kitapNo;
                    }
                } else {
                    olmasiGerekenSonKitapName = olmasiGerekenBasKitapName;
                    olmasiGerekenSonSayfaNo = olmasiGerekenBasSayfaNo + sayfaSayisi - 1;
                    olmasiGerekenSonKitapNo = kitapNo;
                }

                // önceki ve sıradaki kitap adları
                oncekiKitapName = null;
                if (kitapNo > 0) {
                    oncekiKitapName = kitapListesiArray[kitapNo - 1];
                }
                // Up to three following names, each becoming the first book when its index runs
                // past the list end. When there are fewer books, the extra names stay null.
                siradakiKitapName1 = null;
                if (kitapListesiArray.length > 1) {
                    if (kitapNo < kitapListesiArray.length - 1) {
                        siradakiKitapName1 = kitapListesiArray[kitapNo + 1];
                    } else {
                        siradakiKitapName1 = kitapListesiArray[0];
                    }
                }
                siradakiKitapName2 = null;
                if (kitapListesiArray.length > 2) {
                    if (kitapNo < kitapListesiArray.length - 2) {
                        siradakiKitapName2 = kitapListesiArray[kitapNo + 2];
                    } else {
                        siradakiKitapName2 = kitapListesiArray[0];
                    }
                }
                siradakiKitapName3 = null;
                if (kitapListesiArray.length > 3) {
                    if (kitapNo < kitapListesiArray.length - 3) {
                        siradakiKitapName3 = kitapListesiArray[kitapNo + 3];
                    } else {
                        siradakiKitapName3 = kitapListesiArray[0];
                    }
                }
                programHesaplandi = true;
                // currentKitapIndx records the target book, which can differ from _currKitapNo,
                // the reader's stored book.
                currentKitapIndx = kitapNo;
                break;
            }

            // The loop ran off the list, so the offset is past every book and the target becomes
            // the last book's last page.
            if (kitapNo >= kitapListesiArray.length) {
                programBitti = true;
                olmasiGerekenBasKitapName = kitapListesiArray[kitapListesiArray.length - 1];
                olmasiGerekenBasSayfaNo = OkumaBaseActivity.butunKitaplarSonSayfaVer(
                        kitapListesiArray[kitapListesiArray.length - 1]);
                olmasiGerekenSonKitapName = olmasiGerekenBasKitapName;
                olmasiGerekenSonSayfaNo = olmasiGerekenBasSayfaNo;
                olmasiGerekenSonKitapNo = kitapListesiArray.length - 1;
                siradakiKitapName1 = null;
                if (kitapListesiArray.length > 1) {
                    siradakiKitapName1 = kitapListesiArray[0];
                }
                siradakiKitapName2 = null;
                if (kitapListesiArray.length > 2) {
                    siradakiKitapName2 = kitapListesiArray[1];
                }
            }

        }



        // A read mark from an earlier day is cleared and saved when the reader's book differs from
        // the target end book, or when their screen-end page is short of the target end page. A
        // mark set today is kept.
        if (!programBitti && _okundu
                && bugun > _okundu_isaretlendi_gunBased
                && (!currentKitapName.equals(olmasiGerekenSonKitapName)
                || _currSayfaNoEkranSonu < olmasiGerekenSonSayfaNo)) {
            okunduDegisti(false);
        }

        // Reached on every path that did not return early, including finished plans.
        programHesaplandi = true;

    }
    /**
     * Counts whole months from date2 to date1. Day 10 of a month against day 15 two months earlier
     * gives 1, because the day of the month has not yet been reached.
     */
    static int getMonthDifference(Calendar date1, Calendar date2) {
        int m1 = date1.get(Calendar.YEAR) * 12 + date1.get(Calendar.MONTH);
        int m2 = date2.get(Calendar.YEAR) * 12 + date2.get(Calendar.MONTH);

        int d1 = date1.get(Calendar.DAY_OF_MONTH);
        int d2 = date2.get(Calendar.DAY_OF_MONTH);
        int mdiff = m1 - m2;

        // If, based on the day, one month hasn't elapsed, we'll reduce it by one.
        if (d1 < d2) {
            return mdiff - 1;
        }
        return mdiff + 0;
    }

    void verileriYazInner() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);

        // Rebuilds the whole record in the slot order fieldDoldur reads, writing 0 into unread
        // slots. The trailing separator leaves an empty last piece that split discards. A name or
        // book list containing the separator would shift every later slot when read back.
        String data = Integer.toString(_programTuru)
                + "_@@@_"
                + "0" + "_@@@_"
                + _programAdi
                + "_@@@_"
                + _kitapListesiStr
                + "_@@@_"
                + "0"
                + "_@@@_" + _sayfaSayisiIndx
                + "_@@@_" + _baslangicTarihi
                + "_@@@_" + _baslangicTarihiGunBased
                + "_@@@_" + "0"
                + "_@@@_" + "0"
                + "_@@@_" + _currKitapNo
                + "_@@@_" + _currSayfaNo
                + "_@@@_" + _currKitap_pIndx
                + "_@@@_" + _currSayfaNoEkranSonu
                + "_@@@_" + _currKitap_pIndxEkranSonu
                + "_@@@_" + _okundu
                + "_@@@_" + _okundu_isaretlendi_gunBased
                + "_@@@_" + _currSayfaEnterSay
                + "_@@@_" + _programTekrarla
                + "_@@@_" + _sayfaBasEkleme
                + "_@@@_" + _sayfaSonraEkleme
                + "_@@@_" + _widgetGoster
                + "_@@@_" + _uyariGoster
                + "_@@@_" + _uyariSaat
                + "_@@@_" + _uyariMin
                + "_@@@_" + _period
                + "_@@@_" + _sonlamaYeri
                + "_@@@_" + "0"
                + "_@@@_" + "0"
                + "_@@@_"
        ;

        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(programName, data).apply();

    }
    void programiGuncelle(int sayfaNo, int pIndx, int sayfaNoEkranSonu,
            int pIndxEkranSonu, int sayfaEnterSay) {
        // Records the reader's position and saves at once. _currKitapNo is not changed here;
        // listedekiKitapNoyuGuncelle sets it.
        _currSayfaNo = sayfaNo;
        _currKitap_pIndx = pIndx;
        _currSayfaNoEkranSonu = sayfaNoEkranSonu;
        _currKitap_pIndxEkranSonu = pIndxEkranSonu;
        _currSayfaEnterSay = sayfaEnterSay;
        verileriYazInner();
    }

    /**
     * Okundu elle işaretlenince güncel sayfa bir sonraki okuma yerine taşınır.
     */
    void okunduElleDegisti(boolean okundu) {
        // Marking as read moves the stored position to just past today's target end. Clearing the
        // mark changes only the mark and its day.
        if (okundu) {
            // If the target ends on the last page of its book, the position moves to the next
            // book's first page. If that was the last book, it stays on that last page.
            if (olmasiGerekenSonSayfaNo == OkumaBaseActivity.butunKitaplarSonSayfaVer(
                    olmasiGerekenSonKitapName)) {
                if (olmasiGerekenSonKitapNo < kitapListesiArray.length - 1) {
                    int sonrakiKitapNo = olmasiGerekenSonKitapNo + 1;
                    _currKitapNo = sonrakiKitapNo;
                    _currKitap_pIndx = 0;
                    int shNumn = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[sonrakiKitapNo]);
                    _currSayfaNo = shNumn;
                    _currSayfaEnterSay = 0;
                    _currKitap_pIndxEkranSonu = 10;
                    _currSayfaNoEkranSonu = shNumn;
                } else {
                    _currKitapNo = olmasiGerekenSonKitapNo;
                    _currKitap_pIndx = -1;
                    int shNumn = OkumaBaseActivity.butunKitaplarSonSayfaVer(kitapListesiArray[olmasiGerekenSonKitapNo]);
                    _currSayfaNo = shNumn;
                    _currSayfaEnterSay = 0;
                    _currKitap_pIndxEkranSonu = -1;
                    _currSayfaNoEkranSonu = shNumn;
                }
            } else {
                // Asset-row types: finds the row whose end page equals the target end and moves to
                // the start of the following row, or stays at the end of the final row.
                if (programTuru == ProgramTuru.HHAKAIK_TAKIP
                || programTuru == ProgramTuru.KURAN_CUZ_TAKIP) {
                    _currKitap_pIndx = -1;
                    _currKitap_pIndxEkranSonu = -1;
                    int indx = 0;
                    while (indx < hHakaikProgramDatas.length) {
                        if (hHakaikProgramDatas[indx].sonSh == olmasiGerekenSonSayfaNo) break;
                        indx++;
                    }
                    if (indx < hHakaikProgramDatas.length - 1) {
                        indx++;
                        _currSayfaNo = hHakaikProgramDatas[indx].basSh;
                        _currSayfaEnterSay = hHakaikProgramDatas[indx].basShSira;
                    } else {
                        _currSayfaNo = hHakaikProgramDatas[indx].sonSh;
                        _currSayfaEnterSay = hHakaikProgramDatas[indx].sonShSira;
                    }
                    _currSayfaNoEkranSonu = _currSayfaNo;
                } else {
                    // Page-based types: the page after the target end, in the same book.
                    _currKitapNo = olmasiGerekenSonKitapNo;
                    _currKitap_pIndx = -1;
                    int shNumn = olmasiGerekenSonSayfaNo + 1;
                    _currSayfaNo = shNumn;
                    _currSayfaEnterSay = 0;
                    _currKitap_pIndxEkranSonu = -1;
                    _currSayfaNoEkranSonu = shNumn;
                }
            }
        }
        // Stamps today's day number and persists the record in both cases.
        okunduDegisti(okundu);
    }
    /**
     * Okundu durumunu ve işaretlendiği günü kaydeder.
     */
    private void okunduDegisti(boolean okundu) {
        _okundu = okundu;
        _okundu_isaretlendi_gunBased = dateToGunBasedInt(Calendar.getInstance());
        verileriYazInner();
    }

    void programiYenidenBaslat() {
        // Restarts from today at the first book's first page, with both offsets and the read mark
        // cleared, then saves. Derived fields such as the target range are not recomputed here.
        Calendar tarih = Calendar.getInstance();
        _baslangicTarihiGunBased = dateToGunBasedInt(tarih);
        _baslangicTarihi = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR")).
                format(tarih.getTime());
        _currKitapNo = 0;
        _currSayfaNo = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[0]);
        _currSayfaEnterSay = 0;
        _currKitap_pIndx = 0;
        _currSayfaNoEkranSonu = OkumaBaseActivity.butunKitaplarIlkSayfaVer(kitapListesiArray[0]);
        _currKitap_pIndxEkranSonu = 0;
        _okundu = false;
        _okundu_isaretlendi_gunBased = dateToGunBasedInt(tarih);
        _sayfaBasEkleme = 0;
        _sayfaSonraEkleme = 0;
        verileriYazInner();

    }

    /**
     * zorla : true ise okundu olarak işaretlenir (hhakaik ve cüz programları dışında).
     */
    void okumaBittiTamamla(boolean zorla) {
        // Nothing is recorded once the plan is finished.
        if (programBitti) return;

        // Once the reader's screen end reaches the current book's last page, the reader moves to
        // the next book with the mark cleared. If it was the last book, the plan is marked read.
        if (_currSayfaNoEkranSonu >= OkumaBaseActivity.butunKitaplarSonSayfaVer(
                kitapListesiArray[_currKitapNo])) {
            if (_currKitapNo < kitapListesiArray.length - 1) { // hatmi tamamlayınca
                int shNumn = OkumaBaseActivity.butunKitaplarIlkSayfaVer(
                        kitapListesiArray[++_currKitapNo]);
                _currSayfaNo = shNumn;
                _currSayfaEnterSay = 0;
                _currKitap_pIndx = 0;
                _currSayfaNoEkranSonu = shNumn;
                _currKitap_pIndxEkranSonu = 0;
                currentKitapName = kitapListesiArray[_currKitapNo];
                okunduDegisti(false);
            } else {
                okunduDegisti(true);
            }

        } else {
            // Page-based types count as read when the reader is in the target end book past the
            // target end page, or when zorla is set. Because && binds tighter than ||, zorla alone
            // is enough.
            if (programTuru != ProgramTuru.HHAKAIK_TAKIP
                    && programTuru != ProgramTuru.KURAN_CUZ_TAKIP) {
                if (currentKitapName.equals(olmasiGerekenSonKitapName)
                        && _currSayfaNoEkranSonu > olmasiGerekenSonSayfaNo
                        || zorla) {
                    okunduDegisti(true);
                }
            } else {
                // Asset-row types compare the page first and, on the same page, the EnterSay
                // value; zorla plays no part here.
                if (_currSayfaNoEkranSonu > olmasiGerekenSonSayfaNo
                    || _currSayfaNoEkranSonu == olmasiGerekenSonSayfaNo
                    && _currSayfaEnterSay >= olmasiGerekenSonSayfaNoEnterSay) {
                okunduDegisti(true);
            }

            }
        }
    }
    void listedekiKitapNoyuGuncelle(String kitapName) {
        // güncel kitap adı liste içinde aranıyor
        for (int i=0; i < kitapListesiArray.length; i++) {
            if (kitapName.equals(kitapListesiArray[i])) {
                _currKitapNo = i;
                break;
            }
        }
    }

    String programAdiVer() {
        // Maps the type to its display string resource; SEC gives an empty string.
        switch (programTuru) {
            case KULLIYAT_TAKIP:
                return context.getResources().getString(R.string.takip_kulliyat_takip);
            case OSM_KULLIYAT_TAKIP:
                return context.getResources().getString(R.string.takip_osm_kulliyat_takip);
            case KURAN_SAYFA_TAKIP:
                return context.getResources().getString(R.string.takip_hatim_sayfa);
            case CEVSEN_TAKIP:
                return context.getResources().getString(R.string.takip_cevsen);
            case HHAKAIK_TAKIP:
                return context.getResources().getString(R.string.takip_hhakaik);
            case KURAN_CUZ_TAKIP:
                return context.getResources().getString(R.string.takip_hatim_cuz);
            case HKURAN_TAKIP:
                return context.getResources().getString(R.string.takip_hkuran);
            case CELCELUTIYE_TAKIP:
                return context.getResources().getString(R.string.takip_celcelutiye);
            case TEFEKKURNAME_TAKIP:
                return context.getResources().getString(R.string.takip_tefekkurname);
            default:
                return "";
        }
    }
}
