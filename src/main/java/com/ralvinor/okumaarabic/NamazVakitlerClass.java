/*
 * Works out how long is left until the next prayer time of the day and shows it in an optional
 * TextView. The times are stored per day in shared preferences. init reads today's and tomorrow's
 * "_"-separated "H:mm" strings from a preferences file chosen by the stored query code, and turns
 * them into minutes since midnight. guncelle then places a given moment among those minutes and
 * writes the remaining time and a colour. When the calendar date differs from the one init loaded,
 * guncelle re-runs init itself, so callers can just call guncelle repeatedly.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

class NamazVakitlerClass {
    TextView tv;
    /**
     * Today's times as minutes since midnight, at most six; null when today has no stored entry,
     * which makes guncelle show "???".
     */
    private int[] vakitlerDakika;
    /**
     * Tomorrow's first time in minutes, used once today's last time has passed; -1 when tomorrow
     * has no stored entry.
     */
    private int sonrakiImsak;
    private String currDate;
    Context context;

    NamazVakitlerClass(Context context, TextView tv) {
        this.context = context;
        this.tv = tv;
        init();
    }

    NamazVakitlerClass(Context context) {
        this.context = context;
        this.tv = null;
        init();
    }

    /**
     * Builds the year-month-day key that each day's times are stored under, shifting Calendar's
     * 0-based month by one.
     */
    private String  date_to_yil_ay_gun(Calendar cal)
    {
        int gun = cal.get(Calendar.DAY_OF_MONTH);
        int ay = cal.get(Calendar.MONTH) + 1;
        int yil = cal.get(Calendar.YEAR);
        String sonuc = yil + "-" + OkumaBaseActivity.sifirEkle(ay) + "-" + OkumaBaseActivity.sifirEkle(gun);
        return sonuc;
    }

    void init() {
        SharedPreferences shPrefsOkuma = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        String sorguKodu = shPrefsOkuma.getString("sorguKodu4", "15553");

        ///// Bugünün namaz vakitleri
        Calendar now = Calendar.getInstance();
        currDate = date_to_yil_ay_gun(now);

        SharedPreferences shNamaz = context.getSharedPreferences("NamazVakitlerPrefsNew_" + sorguKodu, Context.MODE_PRIVATE);
        String vakitlerString = shNamaz.getString(currDate, null);

        //// Yarının imsak saati deeri lazım oluyor
        Calendar calT = (Calendar) now.clone();
        // The two adds together move one day forward from now.
        calT.add(Calendar.DATE, -1);
        calT.add(Calendar.DATE, 2);
        String yarin = date_to_yil_ay_gun(calT);
        String yarinVakitler = shNamaz.getString(yarin, null);
        sonrakiImsak = -1;

        if (yarinVakitler != null) {
            sonrakiImsak = saatToInt(yarinVakitler.split("_")[0]);
        }
        /////////////////////// yarının imsak saati tamam

        if (vakitlerString == null) {
            if (tv != null) {
                tv.setText("??");
                tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
            }
            vakitlerDakika = null;
        }
        else {
            String[] vakitler = vakitlerString.split("_");
            vakitlerDakika = new int[6];
            // The last "_" field is never converted: seven fields fill all six slots, and with
            // fewer fields the unfilled slots stay 0.
            for (int i = 0; i < vakitler.length - 1; i++) {
                if (i < vakitlerDakika.length) {
                    vakitlerDakika[i] = saatToInt(vakitler[i]);
                }
            }
        }

        guncelle(now);
    }

    /**
     * Converts "H:mm" into minutes since midnight, e.g. "05:30" gives 5*60+30 = 330; a missing
     * colon or a non-numeric part makes it return 0.
     */
    private int saatToInt(String saatString) {
        int saat, dakika, vakitDakika;

        try {
            int index = saatString.indexOf(':');
            String s = saatString.substring(0, index);
            saat = Integer.parseInt(s);
            s = saatString.substring(index + 1);
            dakika = Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
        vakitDakika = saat * 60 + dakika;
        return vakitDakika;
    }

    void guncelle(Calendar cal) {
        // tarih değişmişse temizleyip yeniden başlatıyoruz
        if (!date_to_yil_ay_gun(cal).equals(currDate)) {
            init();
            return;
        }
        int index = 0;
        if (vakitlerDakika != null) {
            int saatiDakika = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            int gecenDakika = -1;
            int kalanDakika = -1;

            // Stops at the first time not earlier than now; e.g. at 13:00 (780) with times 330,
            // 400, 720, 900 it stops at index 3. The decrement then makes index 2 the last time
            // already passed, or -1 before the first time.
            while (index < vakitlerDakika.length) {
                if (saatiDakika <= vakitlerDakika[index])
                    break;
                else
                    index++;
            }
            index--;
            if (index < vakitlerDakika.length - 1) {
                kalanDakika = vakitlerDakika[index + 1] - saatiDakika;
            }
            else {
                if (sonrakiImsak < 0)
                    kalanDakika = -1;
                else {
                    // After the last time, counts to tomorrow's first one: at 23:00 (1380) with
                    // sonrakiImsak 330 this gives 330 - 1380 + 1440 = 390, shown as 6:30.
                    kalanDakika = sonrakiImsak - saatiDakika;
                    kalanDakika += 1440;
                }
            }
            if (index >= 0)
                gecenDakika = saatiDakika - vakitlerDakika[index];

            // Equal minutes end the loop one slot early, so a time that starts exactly now gives
            // zero; it is then treated as passed and the count moves on to the time after it.
            if (kalanDakika == 0)
            {
                // the next vakit starts right now
                gecenDakika = 0;
                if (index < vakitlerDakika.length - 2) {
                    kalanDakika = vakitlerDakika[index + 2] - saatiDakika;
                }
                else {
                    if (sonrakiImsak >= 0) {
                        kalanDakika = sonrakiImsak - saatiDakika;
                        kalanDakika += 1440;
                    }
                }
            }

            if (tv != null) {
                if (kalanDakika >= 0) {
                    int saatler = kalanDakika / 60;
                    int dakikalar = kalanDakika % 60;
                    String vakitString = saatler + ":";
                    vakitString = vakitString + OkumaBaseActivity.sifirEkle(dakikalar);
                    tv.setText(vakitString);
                    // Red within 30 minutes before the next time, green within 30 minutes after
                    // the last passed one, grey otherwise; red wins when both hold.
                    if ((kalanDakika > 0) && (kalanDakika <= 30))
                        tv.setTextColor(ContextCompat.getColor(context, R.color.keep_kirmizi));
                    else if ((gecenDakika >= 0) && (gecenDakika <= 30))
                        tv.setTextColor(ContextCompat.getColor(context, R.color.kitkat_yesil));
                    else
                        tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
                } else {
                    tv.setText("???");
                    tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
                }
            }
        }
        else if (tv != null) {
            tv.setText("???");
            tv.setTextColor(ContextCompat.getColor(context, R.color.gri_AA));
        }
    }
}
