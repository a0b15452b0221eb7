/*
 * One history entry: a timestamp, an index, a file name and a fihrist. The constructor takes the
 * display name kName from statikler.butunKitaplarK, using OkumaBaseActivity.groupNo and the file
 * number worked out from fName. Three methods format timeInMillis with the default-locale
 * Calendar, and each returns a placeholder when the time is zero. The stored context is used only
 * to read the day-name array.
 */
package com.ralvinor.okumaarabic.genel;

import android.content.Context;

import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.statikler;

import java.util.Calendar;

public class GecmisType {
    public String kName,fihrist,fName;
    public int indNo;
    /**
     * Kept for the lifetime of the entry so the formatting methods can read R.array.gun_array.
     */
    private Context context;
    public long timeInMillis;

    public GecmisType(Context c,long time,int inxno,String fName,String fihrist){
        context=c;
        this.indNo=inxno;
        this.fihrist=fihrist;
        this.fName=fName;
        // groupNo is read at construction, so kName follows whatever group is current at that
        // moment, not the group in use later.
        int fileNo= OkumaBaseActivity.fileNoDon(fName);
        this.kName=statikler.butunKitaplarK[OkumaBaseActivity.groupNo][fileNo];
        timeInMillis=time;
    }
    /**
     * Builds "year:month:day:weekday" text for now and for the stored time and compares the two
     * strings. A match returns the localized bugun string; otherwise it returns the stored date's
     * text. A zero time returns "00".
     */
    public String gunuVer(){
        if (timeInMillis==0)
            return "00";
        Calendar cal = Calendar.getInstance();
        int gun2=cal.get(Calendar.DAY_OF_MONTH);
        int ay2=cal.get(Calendar.MONTH)+1;
        int yil2=cal.get(Calendar.YEAR);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0
        // to 6; gun_array therefore needs seven entries beginning with Sunday.
        int dow2=cal.get(Calendar.DAY_OF_WEEK)-1;
        String[] gunler=context.getResources().getStringArray(R.array.gun_array);
        String tarihText2=String.format("%s:%s:%s:%s",yil2, OkumaBaseActivity.basaSifirKoy(ay2),
                OkumaBaseActivity.basaSifirKoy(gun2),gunler[dow2]);

        // The same Calendar is reused, now set to the stored time, once today's fields have been
        // read.
        cal.setTimeInMillis(timeInMillis);
        int gun1=cal.get(Calendar.DAY_OF_MONTH);
        int ay1=cal.get(Calendar.MONTH)+1;
        int yil1=cal.get(Calendar.YEAR);
        int dow1=cal.get(Calendar.DAY_OF_WEEK)-1;
        String tarihText1=String.format("%s:%s:%s:%s",yil1,OkumaBaseActivity.basaSifirKoy(ay1),
                OkumaBaseActivity.basaSifirKoy(gun1),gunler[dow1]);
        if (tarihText1.equals(tarihText2)){
            return context.getResources().getString(R.string.bugun);
        }
        return tarihText1;
    }
    /**
     * Returns " [day:month:year weekday (hour:minute)]" with a leading space, in 24-hour time, or
     * an empty string when the time is zero.
     */
    public String gunAyYilSaatDakikaVer(){
        if (timeInMillis==0)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        int gun=cal.get(Calendar.DAY_OF_MONTH);
        int ay=cal.get(Calendar.MONTH)+1;
        int yil=cal.get(Calendar.YEAR);
        int saat=cal.get(Calendar.HOUR_OF_DAY);
        int dakika=cal.get(Calendar.MINUTE);
        int dow=cal.get(Calendar.DAY_OF_WEEK)-1;
        String[] gunler=context.getResources().getStringArray(R.array.gun_array);
        String tarihText=String.format(" [%s:%s:%s %s (%s:%s)]",OkumaBaseActivity.basaSifirKoy(gun),
                OkumaBaseActivity.basaSifirKoy(ay),yil,gunler[dow],
                OkumaBaseActivity.basaSifirKoy(saat),
                OkumaBaseActivity.basaSifirKoy(dakika));
        return tarihText;
    }
    /**
     * Returns " (hour:minute)" in 24-hour time, or an empty string when the time is zero.
     */
    public String saatDakikaVer(){
        if (timeInMillis==0)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        int saat=cal.get(Calendar.HOUR_OF_DAY);
        int dakika=cal.get(Calendar.MINUTE);
        String tarihText=String.format(" (%s:%s)",OkumaBaseActivity.basaSifirKoy(saat),
                OkumaBaseActivity.basaSifirKoy(dakika));
        return tarihText;
    }
}
