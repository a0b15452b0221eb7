/*
 * Shows a dialog where the user picks a country, city and district from bundled asset lists, then
 * shows that district's prayer times for one day from SharedPreferences cached per district code,
 * with a live clock and the time left until the next time. The picks cascade: the country
 * spinner's listener fills the city spinner, whose listener fills the district spinner, whose
 * listener calls vakitCek to show today's cached data. The update button starts a DownloadFile
 * task that fetches the district's times from a server, and datayiYaz parses the reply with three
 * running index fields and rewrites that district's cache. A Handler runs rnSaat every second from
 * onCreateView and onStart until onStop, which also saves the spinner positions and the shown
 * code.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlertNamazVakitDialog extends DialogFragment   {

    /**
     * Lines of the country asset file; genelAdapterOlustur takes each line's display name from
     * between the '_' marks, and urlCek takes its code after the last '_'.
     */
    private String[] ulkeler;
    private String[] sehirler;
    private String[] ilceler;
    private Spinner ulkeler_s;
    private Spinner sehirler_s;
    private Spinner ilceler_s;
    private DownloadFile downloadFile;
    /**
     * Seven labels in the order of vakitleriCek's joined string: six times, then the kible time at
     * index 6.
     */
    private TextView[] namazTexts;
    ImageButton onceki, curr;
    private ImageButton sonraki;
    /**
     * Day currently shown; the previous and next buttons shift this instance in place, and
     * vakitCek replaces it with now when isToday is true.
     */
    private Calendar showDate;
    /**
     * Running search offsets into the downloaded text; datayiYaz resets all three to 0, so each of
     * dateCek, vakitleriCek and hicriTarihCek resumes just after the record it read last.
     */
    private int takipIndxVakit, takipIndxHicri, takipIndxTarih;
    private TextView tarihTextView;
    private TextView hicriTextView;
    private TextView saatTextView;
    private TextView kalanTextView;
    /**
     * Minutes since midnight of the six times from imsak to yatsi, filled by vakitCek; the kible
     * time is not kept here.
     */
    private int[] vakitlerDakika;
    /**
     * Minutes of the next day's imsak, or -1 when that day is not cached; the countdown uses it
     * after yatsi.
     */
    private int sonrakiImsak;
    private SplashComm splashComm;
    /**
     * Date, as yyyy-MM-dd, that the clock last saw; saatGuncelle reloads the times when the
     * current date differs.
     */
    private String currDate;
    /**
     * Code that the next DownloadFile copies into its own field when it is constructed.
     */
    private String downloadSorguKod;
    /**
     * Code last passed to vakitCek; onStop saves it under "sorguKodu4".
     */
    private String seciliSorguKod;
    Context context;
    NamazVakitlerClass namazVakitlerClass;
    float metrics;
    Handler saatHandler;
    SharedPreferences mOkumaSettings;
    /**
     * Preference keys for the three saved spinner positions.
     */
    private static String ULKE_NO = "ulkeNoStr5";
    private static String SEHIR_NO = "sehirNoStr5";
    private static String ILCE_NO = "ilceNoSTR5";

    /**
     * The context and collaborators are passed through fields, not arguments, so a fragment
     * recreated by the system has them null; onCreateView then takes the activity as context.
     */
    public static AlertNamazVakitDialog newInstance(Context context, NamazVakitlerClass namazVakitlerClass, float metrics) {
        AlertNamazVakitDialog frag = new AlertNamazVakitDialog();
        frag.context = context;
        frag.namazVakitlerClass = namazVakitlerClass;
        frag.metrics = metrics;
        return frag;
    }

    public AlertNamazVakitDialog() {
        super();
        // Setting the date here keeps the first clock tick on the same day from reloading the
        // times.
        currDate = date_to_yil_ay_gun(Calendar.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already posted one tick, so removing before posting keeps a single
        // chain of one-second ticks.
        if (saatHandler != null) {
            saatHandler.removeCallbacks(rnSaat);
            saatHandler.post(rnSaat);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // splashComm is the activity, cast to SplashComm in onCreateView, so the hosting activity
        // must implement it.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.namaz, container);

        splashComm = (SplashComm) getActivity();
        if (getDialog() != null)
            getDialog().setTitle(getResources().getString(R.string.namaz_vakit_dialog_baslik));

        Button buttonGuncelle = (Button) view.findViewById(R.id.buttonNamazGuncelle);
        // urlCek is applied inside guncelle, so the full district line is passed here.
        buttonGuncelle.setOnClickListener(view1 -> guncelle(ilceler[ilceler_s.getSelectedItemPosition()]));

        onceki = (ImageButton) view.findViewById(R.id.imageButtonNamazOncek);
        // vakitCek with false keeps the shifted showDate; vakitCek enables this button only when
        // the day before is cached.
        onceki.setOnClickListener(view12 -> {
            if (showDate == null)
                showDate = Calendar.getInstance();
            showDate.add(Calendar.DATE, -1);
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), false);
        });
        sonraki = (ImageButton) view.findViewById(R.id.imageButtonNamazSonraki);
        sonraki.setOnClickListener(view13 -> {
            if (showDate == null)
                showDate = Calendar.getInstance();
            showDate.add(Calendar.DATE, 1);
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), false);
        });
        curr = (ImageButton) view.findViewById(R.id.imageButtonNamazSimdi);
        // Going back to today passes true, which resets showDate to now.
        curr.setOnClickListener(view14 -> vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), true));

        namazTexts = new TextView[7];
        namazTexts[0] = (TextView) view.findViewById(R.id.textViewNamazImsak);
        namazTexts[1] = (TextView) view.findViewById(R.id.textViewNamazGunes);
        namazTexts[2] = (TextView) view.findViewById(R.id.textViewNamazOgle);
        namazTexts[3] = (TextView) view.findViewById(R.id.textViewNamazIkidi);
        namazTexts[4] = (TextView) view.findViewById(R.id.textViewNamazAksam);
        namazTexts[5] = (TextView) view.findViewById(R.id.textViewNamazYatsi);
        namazTexts[6] = (TextView) view.findViewById(R.id.textViewNamazKible);

        vakitlerDakika = new int[6];
        kalanTextView = (TextView) view.findViewById(R.id.textViewNamazKalan);
        kalanTextView.setText("");
        tarihTextView = (TextView) view.findViewById(R.id.textViewNamazTarih);
        hicriTextView = (TextView) view.findViewById(R.id.tv_namazTarihHicri);

        saatTextView = (TextView) view.findViewById(R.id.textViewNamazSaat);
        // The Handler is made on the main thread, so rnSaat can update the views.
        saatHandler = new Handler();
        saatHandler.post(rnSaat);

        if (context == null)
            context = getActivity();
        mOkumaSettings = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        // The saved positions are applied down the cascade only while each parent selection still
        // matches the saved one.
        int ulkeNo = mOkumaSettings.getInt(ULKE_NO, 0);
        // The defaults apply when nothing has been saved yet: the first city of country 0 (ANKARA,
        // whose first district is NamazVakitlerClass's default 15553).
        int sehirNo = mOkumaSettings.getInt(SEHIR_NO, 0);
        int ilceNo = mOkumaSettings.getInt(ILCE_NO, 0);

        // ------------------ ulkeler_s

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("namaz_vakit/ulkeler.txt");
            // available() is taken as the whole asset size; a short read shows a toast but the
            // partial buffer is still decoded.
            int size = is.available();
            byte[] buffer = new byte[size];
            int readsize = is.read(buffer, 0, size);
            if (readsize < size) {
                Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            }
            String str = new String(buffer, "utf-8");
            // Asset lines are split on CRLF, so a file with other line endings would become a
            // single entry.
            ulkeler = str.split("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ulkeler_s = (Spinner) view.findViewById(R.id.spinnerNamazUlkeler);
        sehirler_s = (Spinner) view.findViewById(R.id.spinnerNamazSehirler);
        ilceler_s = (Spinner) view.findViewById(R.id.spinnerNamazIlceler);

        ArrayAdapter<String> adapter = genelAdapterOlustur(ulkeler);
        ulkeler_s.setAdapter(adapter);
        ulkeler_s.setSelection(ulkeNo);
        // The cascade to cities, districts and times starts only from this listener.
        ulkeler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int indx, long arg3) {
                String str = urlCek(ulkeler[indx]);
                // Only the saved country passes the saved city and district positions down; for
                // example, with saved positions 3, 5 and 2, picking country 7 calls
                // sehirSpinnerDegistir(code, 0, 0).
                if (indx == ulkeNo)
                    sehirSpinnerDegistir(str, sehirNo, ilceNo);
                else
                    sehirSpinnerDegistir(str, 0, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        return view;
    }

    private String urlCek(String string) {
        // With no '_' lastIndexOf gives -1, so the whole trimmed string is returned;
        // "x_ANKARA_500" gives "500".
        int indx = string.lastIndexOf('_');
        return string.substring(indx + 1).trim();
    }

    private ArrayAdapter<String> genelAdapterOlustur(String[] input) {
        String[] liste = new String[input.length];
        for (int i = 0; i < input.length; i++) {
            // With two or more '_' marks the name is the text between the first and second, as
            // "a_B_c" gives "B"; with one mark it is the text before it, as "B_c" gives "B".
            int indx1 = input[i].indexOf('_');
            int indx2 = input[i].indexOf('_', indx1 + 1);
            if (indx2 > 0)
                liste[i] = input[i].substring(indx1 + 1, indx2);
            else
                liste[i] = input[i].substring(0, indx1);
        }
        return new ArrayAdapter<String>(context, R.layout.text_view, liste);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling keeps a late result from rewriting the views of a stopped dialog.
        if (downloadFile != null)
            downloadFile.cancel(true);
        if (saatHandler != null)
            saatHandler.removeCallbacks(rnSaat);
        // The positions are saved so onCreateView can restore the same country, city and district
        // next time.
        SharedPreferences.Editor editor = mOkumaSettings.edit();
        editor.putInt(ULKE_NO, ulkeler_s.getSelectedItemPosition());
        editor.putInt(SEHIR_NO, sehirler_s.getSelectedItemPosition());
        editor.putInt(ILCE_NO, ilceler_s.getSelectedItemPosition());
        editor.putString("sorguKodu4", seciliSorguKod);
        editor.apply();
        // init is called after the new preferences have been applied.
        if (namazVakitlerClass != null)
            namazVakitlerClass.init();
    }

    // ------------------ sehirler_s
    private void sehirSpinnerDegistir(final String seciliUlkeUrl, final int seciliSehirNo, final int seciliIlceNo) {
        try {
            AssetManager am = context.getAssets();
            // City lists are named by the country's code; unlike the other loaders, a short read
            // here leaves the city spinner unchanged.
            InputStream is = am.open("namaz_vakit/sehirler/" + seciliUlkeUrl + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            int readsize = is.read(buffer, 0, size);
            if (readsize == size) {
                String str = new String(buffer, "utf-8");
                sehirler = str.split("\r\n");
                ArrayAdapter<String> adapter = genelAdapterOlustur(sehirler);
                sehirler_s.setAdapter(adapter);
                sehirler_s.setSelection(seciliSehirNo);
                sehirler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int indx, long arg3) {
                        // The saved district position is passed on only while the saved city is
                        // selected; any other city starts at its first district.
                        if (indx == seciliSehirNo)
                            ilceSpinnerDegistir(seciliUlkeUrl, sehirler[indx], seciliIlceNo);
                        else
                            ilceSpinnerDegistir(seciliUlkeUrl, sehirler[indx], 0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void ilceSpinnerDegistir(final String ulkeUrl, final String sehirName, final int seciliIlceNo) {
        String str = urlCek(sehirName);
        // Only for these four country codes is the city's code used to open a district file from
        // the same folder; for every other country the city line itself is the one district, so
        // its code goes to vakitCek.
        if (ulkeUrl.equals("2") || ulkeUrl.equals("13") || ulkeUrl.equals("33") || ulkeUrl.equals("52")) {
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("namaz_vakit/sehirler/" + str + ".txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                int readsize = is.read(buffer, 0, size);
                if (readsize < size) {
                    Toast.makeText(context, getResources().getString(R.string.namaz_vakit_no_dosya), Toast.LENGTH_SHORT).show();
                }
                str = new String(buffer, "utf-8");
                ilceler = str.split("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ilceler = new String[1];
            ilceler[0] = sehirName;
        }
        ArrayAdapter<String> adapter = genelAdapterOlustur(ilceler);
        ilceler_s.setAdapter(adapter);
        ilceler_s.setSelection(seciliIlceNo);
        // The listener keeps this array, so a later change of the ilceler field does not change
        // which line an index maps to.
        final String[] finalIlceler = ilceler;
        ilceler_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int indx, long arg3) {
                // Choosing a district always shows today.
                vakitCek(urlCek(finalIlceler[indx]), true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Reschedules itself every second; onStop removes it and onStart posts it again.
     */
    final Runnable rnSaat = new Runnable() {
        public void run() {
            saatGuncelle();
            // re-execute after 1 sn
            saatHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    String sifirEkle(int indx) {
        if (indx >= 10)
            return "" + indx;
        else
            return "0" + indx;
    }

    /**
     * Pads one-character strings: "5" gives "05"; other lengths come back unchanged.
     */
    String sifirEkle(String indx) {
        if (indx.length() == 1)
            return "0" + indx;
        else
            return indx;
    }

    private void butunVakitleriBeyazYap() {
        // Resets all seven labels to black before the current time is highlighted.
        for (TextView namazT : namazTexts)
            namazT.setTextColor(Color.BLACK);
    }

    private int seciliVaktiSariYap(Calendar cal) {
        // Finds the last time strictly before now. With times [300, 390, 780, 990, 1170, 1260] at
        // 13:30, dk is 810; the loop passes 300, 390 and 780, stops at index 3, and the step back
        // gives 2.
        int dk = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int secIndx = 0;
        while (secIndx < vakitlerDakika.length && dk > vakitlerDakika[secIndx])
            secIndx++;
        // Before or at the first time the result is -1, and after the last it is 5; a time equal
        // to dk does not count as passed.
        secIndx--;
        // The highlight is drawn only while curr is disabled, which vakitCek does when today is
        // shown.
        if (secIndx >= 0 && !curr.isEnabled())
            namazTexts[secIndx].setTextColor(ContextCompat.getColor(context, R.color.blue_holo_dark));
        return secIndx;
    }

    private void vakitGuncelle() {
        Calendar cal = Calendar.getInstance();
        int dk = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        butunVakitleriBeyazYap();
        int secIndx = seciliVaktiSariYap(cal);
        int donus;
        // With secIndx -1 this gives the minutes to the first time; with 5, after yatsi, the count
        // runs to the next day's imsak.
        if (secIndx < vakitlerDakika.length-1) {
            donus = vakitlerDakika[secIndx+1] - dk;
        } else {
            if (sonrakiImsak < 0)
                donus = -1;
            else
                donus = sonrakiImsak + 24*60 - dk;
        }
        String str;
        if (donus >= 0) {
            int saat = donus / 60;
            int dakika = donus % 60;
            str = "";
            if (saat > 0)
                str = saat + " " + getResources().getString(R.string.saat) + " ";
            str = str + sifirEkle(dakika) + " " + getResources().getString(R.string.dakika_kaldi);
        } else
            str = "???";
        kalanTextView.setText(str);
    }

    private String date_to_yil_ay_gun(Calendar cal) {
        int today = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so 1 is added; 12 July 2017 gives "2017-07-12", the key
        // format dateCek also produces.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return "" + year + '-' + OkumaBaseActivity.sifirEkle(month) + '-' + OkumaBaseActivity.sifirEkle(today);
    }

    void saatGuncelle() {
        Calendar cal0 = Calendar.getInstance();
        String dateToday = date_to_yil_ay_gun(cal0);
        // When the date has changed, today's times are reloaded, which also redraws the countdown,
        // and this tick skips the clock text.
        if (! dateToday.equals(currDate)) {
            vakitCek(urlCek(ilceler[ilceler_s.getSelectedItemPosition()]), true);
            currDate = dateToday;
        } else {
            String str = sifirEkle(cal0.get(Calendar.HOUR_OF_DAY)) + ":" + sifirEkle(cal0.get(Calendar.MINUTE)) +
                    ":" + sifirEkle(cal0.get(Calendar.SECOND));
            saatTextView.setText(str);
            // The countdown is refreshed once a minute, on the tick whose second is 0.
            if (cal0.get(Calendar.SECOND) == 0)
                vakitGuncelle();
        }
    }

    private void vakitCek(String dosyaAdi, boolean isToday) {
        // Records the shown code, which onStop saves.
        seciliSorguKod = dosyaAdi;
        Calendar cal;
        if (isToday) {
            cal = Calendar.getInstance();
            // showDate becomes the same instance as cal, so the previous and next buttons later
            // shift this day.
            showDate = cal;
        } else
            cal = showDate;
        int today = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        String today_yil_ay_gun = date_to_yil_ay_gun(cal);

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM", new Locale("TR"));
        String monthName = simpleDateformat.format(cal.getTime());
        simpleDateformat = new SimpleDateFormat("EEEE", new Locale("TR"));
        String dayName = simpleDateformat.format(cal.getTime());
        String tarihString = sifirEkle(today) + " " + monthName + " " + year + " " + dayName;

        // Each district has its own preferences file, named by its code and written by datayiYaz;
        // keys are dates holding "imsak_gunes_ogle_ikindi_aksam_yatsi_kible" and dates plus
        // "hicri" holding the Hijri date.
        SharedPreferences prefs = context.getSharedPreferences("NamazVakitlerPrefsNew_" + dosyaAdi, Context.MODE_PRIVATE);
        String vakitStr = prefs.getString(today_yil_ay_gun, null);
        String hicriStr = prefs.getString(today_yil_ay_gun + "hicri", null);
        hicriTextView.setText(hicriStr);

        // work on a copy so that showDate is not shifted
        Calendar komsuGun = (Calendar) cal.clone();
        komsuGun.add(Calendar.DATE, -1);
        String vakit = prefs.getString(date_to_yil_ay_gun(komsuGun), null);
        onceki.setEnabled(vakit != null);

        // Adding 2 to the day before reaches the day after.
        komsuGun.add(Calendar.DATE, 2);
        vakit = prefs.getString(date_to_yil_ay_gun(komsuGun), null);
        sonraki.setEnabled(vakit != null);
        sonrakiImsak = -1;
        // The first field of the next day's string is its imsak time.
        if (vakit != null)
            sonrakiImsak = saatToInt(vakit.split("_")[0]);
        tarihTextView.setText(tarihString);
        if (vakitStr == null) {
            for (TextView namazT : namazTexts) {
                namazT.setText("?????");
                namazT.setTextColor(Color.BLACK);
            }
            // Without cached data the now button stays enabled and the countdown is hidden.
            curr.setEnabled(true);
            kalanTextView.setVisibility(View.INVISIBLE);
        } else {
            // The kible label reads 00:00 unless the stored string has a seventh field.
            namazTexts[namazTexts.length-1].setText("00:00");
            String[] vakits = vakitStr.split("_");
            for (int i = 0; i < vakits.length; i++) {
                namazTexts[i].setText(vakits[i]);
                if (i < vakitlerDakika.length)
                    vakitlerDakika[i] = saatToInt(vakits[i]);
            }
            // The highlight and the countdown's visibility are settled below, once curr's state
            // for the shown day is set.
            vakitGuncelle();
        }
        Calendar cal0 = Calendar.getInstance();
        if (vakitStr != null) {
            // Only when the shown day is today is the now button disabled, the countdown shown and
            // the current time highlighted.
            if ((cal0.get(Calendar.DATE) == showDate.get(Calendar.DATE)) &&
                    (cal0.get(Calendar.MONTH) == showDate.get(Calendar.MONTH)) &&
                    (cal0.get(Calendar.YEAR) == showDate.get(Calendar.YEAR))) {
                curr.setEnabled(false);
                kalanTextView.setVisibility(View.VISIBLE);
                seciliVaktiSariYap(cal0);
            } else {
                curr.setEnabled(true);
                kalanTextView.setVisibility(View.INVISIBLE);
                butunVakitleriBeyazYap();
            }
        }
    }

    private int saatToInt(String saatStr) {
        // Turns "HH:mm" into minutes, so "05:12" gives 312; null, a missing ':' or non-digits give
        // 0.
        int saat, dakika;
        try {
            int indx1 = saatStr.indexOf(':');
            saat = Integer.parseInt(saatStr.substring(0, indx1));
            dakika = Integer.parseInt(saatStr.substring(indx1+1));
        } catch (Exception e) {
            return 0;
        }
        return  saat*60 + dakika;
    }

    // ------------------ downloading
    void guncelle(String dosyaAdi) {
        // downloadSorguKod is copied by each task when it is created, so a second guncelle before
        // the first finishes does not change the code the first task queries and stores under.
        downloadSorguKod = urlCek(dosyaAdi);
        // The toast shows at once; the results arrive in onPostExecute.
        Toast.makeText(context, getResources().getString(R.string.guncelleme_basladi), Toast.LENGTH_SHORT).show();
        downloadFile = new DownloadFile();
        // The string argument is not read by doInBackground.
        downloadFile.execute("");
    }

    /**
     * Reads the whole reply into neticeSBuff off the main thread; onPostExecute then stores it and
     * redraws on the main thread.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        StringBuffer neticeSBuff = null;
        final String sorguKod = downloadSorguKod;

        @Override
        protected String doInBackground(String... sUrl) {
            URLConnection conn;
            BufferedReader reader = null;
            try {
                // The server base comes from the "namazVakitSunucu" preference, with a built-in
                // default, and the district code is sent as the ilce parameter.
                URL url = new URL(mOkumaSettings.getString("namazVakitSunucu", "https://ezanvakti.herokuapp.com") + "/vakitler?ilce=" + sorguKod);
                conn = url.openConnection();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                neticeSBuff = new StringBuffer();
                String line;
                line = reader.readLine();
                while (line != null) {
                    // Lines are joined without separators; the parsers only search for markers, so
                    // line breaks are not needed.
                    neticeSBuff.append(line);
                    line = reader.readLine();
                }
            } catch (Exception e) {
                neticeSBuff = null;
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The result travels through the neticeSBuff field instead of the return value. It
            // is null when the connection or the reading fails.
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(String result) {
            // Once the fragment is no longer added, resources and views cannot be used, so the
            // result is dropped.
            if (!isAdded())
                return;
            String neticeStr;
            if (neticeSBuff == null)
                neticeStr = null;
            else
                neticeStr = neticeSBuff.toString();
            // Data is stored under the code this task copied when it was created.
            datayiYaz(sorguKod, neticeStr);
            vakitCek(downloadSorguKod, true);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    private void datayiYaz(String dosyaAdi, String data) {
        // An empty or failed download shows an error and leaves the old cache untouched.
        if (data == null || data.equals("")) {
            Toast.makeText(context, getResources().getString(R.string.guncelleme_hatasi), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("NamazVakitlerPrefsNew_"+dosyaAdi, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        takipIndxHicri = 0;
        takipIndxVakit = 0;
        takipIndxTarih = 0;
        String date = dateCek(data);
        // A reply without any date is rejected before clearing, so old data survives an unparsable
        // reply.
        if (date == null) {
            Toast.makeText(context, getResources().getString(R.string.guncelleme_hatasi), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing drops days from an earlier download that the new reply no longer contains.
        editor.clear();
        editor.apply();
        // Each pass reads one day's date, times and Hijri date; the three offsets move on
        // separately, so every record needs all three parts.
        while (date != null) {
            String vakit = vakitleriCek(data);
            editor.putString(date, vakit);
            String hicriTarih = hicriTarihCek(data);
            editor.putString(date+"hicri", hicriTarih);
            date = dateCek(data);
        }
        editor.apply();
        Toast.makeText(context, getResources().getString(R.string.guncelleme_basarili), Toast.LENGTH_SHORT).show();
    }

    private String dateCek(String input) {
        // 18 is the length of the marker, so the substring starts at the day digits.
        takipIndxTarih = input.indexOf("MiladiTarihKisa\":\"", takipIndxTarih);
        // A null result ends datayiYaz's loop once no more records are left.
        if (takipIndxTarih < 0)
            return null;
        int indx1 = input.indexOf('.', takipIndxTarih);
        // The date is read as d.m.yyyy; for example "12.7.2017" becomes gun "12", ay "07" and yil
        // "2017".
        String gun = sifirEkle(input.substring(takipIndxTarih+18, indx1));
        takipIndxTarih = indx1 + 1;
        indx1 = input.indexOf('.', takipIndxTarih);
        String ay = sifirEkle(input.substring(takipIndxTarih, indx1));
        takipIndxTarih = indx1 + 1;
        indx1 = input.indexOf('\"', takipIndxTarih);
        String yil = input.substring(takipIndxTarih, indx1);
        takipIndxTarih = indx1 + 1;
        return yil + '-' + ay + '-' + gun;   // 2017-07-12
    }


    private String hicriTarihCek(String input) {
        // 17 is the marker's length; the Hijri text runs up to the next quote and comma.
        takipIndxHicri = input.indexOf("HicriTarihUzun\":\"", takipIndxHicri);
        int indx1 = input.indexOf("\",", takipIndxHicri);
        String hicriTarih = input.substring(takipIndxHicri+17, indx1);
        takipIndxHicri = indx1 + 1;
        return hicriTarih;
    }

    private String vakitleriCek(String input) {
        // The seven fields are searched one after another from the last position, so within each
        // record they must appear in this order; the added offsets 8, 9, 13 and 7 match the marker
        // lengths.
        takipIndxVakit = input.indexOf("Aksam\":\"", takipIndxVakit);
        int indx1 = input.indexOf("\",", takipIndxVakit);
        String aksamStr = input.substring(takipIndxVakit+8, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("Gunes\":\"", takipIndxVakit);
        indx1 = input.indexOf("\",", takipIndxVakit);
        String gunesStr = input.substring(takipIndxVakit+8, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("Ikindi\":\"", takipIndxVakit);
        indx1 = input.indexOf("\",", takipIndxVakit);
        String ikindiStr = input.substring(takipIndxVakit+9, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("Imsak\":\"", takipIndxVakit);
        indx1 = input.indexOf("\",", takipIndxVakit);
        String imsakStr = input.substring(takipIndxVakit+8, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("KibleSaati\":\"", takipIndxVakit);
        indx1 = input.indexOf("\",", takipIndxVakit);
        String kibleStr = input.substring(takipIndxVakit+13, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("Ogle\":\"", takipIndxVakit);
        indx1 = input.indexOf("\",", takipIndxVakit);
        String ogleStr = input.substring(takipIndxVakit+7, indx1);
        takipIndxVakit = indx1 + 1;
        takipIndxVakit = input.indexOf("Yatsi\":\"", takipIndxVakit);
        // Yatsi is read up to a quote and brace, since it is the record's last field.
        indx1 = input.indexOf("\"}", takipIndxVakit);
        String yatsiStr = input.substring(takipIndxVakit+8, indx1);
        takipIndxVakit = indx1 + 1;
        // The fields are joined in day order, with kible last, matching the layout of namazTexts
        // and vakitlerDakika that vakitCek fills.
        return imsakStr + '_' + gunesStr + '_' + ogleStr + '_' + ikindiStr + '_' +
                aksamStr + '_' + yatsiStr + '_' + kibleStr;
    }
}
