/*
 * Tests the prayer-time dialog and the title-bar countdown against a local HTTP server. Before
 * each test the server starts on a free port and its address is written to namazVakitSunucu in
 * OkumaPrefs, so the app fetches from it. AsyncTasks are made to run inline, so a click followed
 * by idle() has finished its download. Times are stored per district in preferences named
 * NamazVakitlerPrefsNew_ plus a code, keyed by today's yyyy-MM-dd, each as seven
 * underscore-separated fields. A failed or partial answer must leave both the stored and the shown
 * times unchanged.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.PrayerTimesServer;

/** Prayer times from the local PrayerTimesServer: AlertNamazVakitDialog and the title bar's countdown. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    HttpServer server;
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Same yyyy-MM-dd form as the stored day keys; Locale.US keeps the digits ASCII whatever the
     * default locale.
     */
    String bugun = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void sunucu() throws Exception {
        // Makes a spinner tell its listener of a selection on layout, as on a device, so the city
        // and district choices below reach the dialog.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Runnable::run makes every AsyncTask body run on the thread that executes it, not on a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 takes any free port; the real port is read back from the server's address.
        server = PrayerTimesServer.start(0);
        ctx.getSharedPreferences("OkumaPrefs", 0).edit()
                .putString("namazVakitSunucu", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void kapat() {
        // Stops at once, with no delay, and clears the JVM-wide spinner property so it cannot leak
        // into later tests.
        server.stop(0);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }


    static String text(View v, int id) {
        // Throws ClassCastException if id is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingDistrictAndUpdatingStoresTheDaysAndShowsTodayAndAFailureKeepsThem() {
        KitapSecMainActivity lib = DateTest.library();
        // A tap on the title bar's clock area opens the dialog as the fragment tagged
        // quick_tarih_cevirme_dialog.
        lib.findViewById(R.id.linearLayoutCustomTitleKitapSecListeSaatContainer).performClick();
        idle();
        View v = ((DialogFragment) lib.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog")).getView();
        ((Spinner) v.findViewById(R.id.spinnerNamazSehirler)).setSelection(1); // İSTANBUL
        // Idling after each choice lets the next list or value load before the test goes on.
        idle();
        ((Spinner) v.findViewById(R.id.spinnerNamazIlceler)).setSelection(1); // ÜSKÜDAR_9542
        idle();
        v.findViewById(R.id.buttonNamazGuncelle).performClick();
        idle();
        SharedPreferences gunler = ctx.getSharedPreferences("NamazVakitlerPrefsNew_9542", 0);
        assertEquals(60, gunler.getAll().size()); // 30 days, each with its Hijri date
        // Seven fields, of which the asserts tie index 0 to the imsak view and index 5 to yatsi.
        // For example, "05:00_06:30_12:30_15:40_18:10_19:40_11:00" shows 05:00 and 19:40.
        String[] vakitler = gunler.getString(bugun, "").split("_");
        assertEquals(7, vakitler.length);
        assertEquals(vakitler[0], text(v, R.id.textViewNamazImsak));
        assertEquals(vakitler[5], text(v, R.id.textViewNamazYatsi));
        assertEquals(gunler.getString(bugun + "hicri", null), text(v, R.id.tv_namazTarihHicri));
        assertEquals(ctx.getString(R.string.guncelleme_basarili), ShadowToast.getTextOfLatestToast());

        // With the server stopped the next update cannot connect: the failure toast shows, yet the
        // 60 stored entries and the shown time stay.
        server.stop(0);
        v.findViewById(R.id.buttonNamazGuncelle).performClick();
        idle();
        assertEquals(ctx.getString(R.string.guncelleme_hatasi), ShadowToast.getTextOfLatestToast());
        assertEquals(60, gunler.getAll().size());
        assertEquals(vakitler[0], text(v, R.id.textViewNamazImsak));
    }

    @Test
    public void anAnswerWithoutDaysOrCutShortKeepsTheStoredTimes() throws Exception {
        SharedPreferences gunler = ctx.getSharedPreferences("NamazVakitlerPrefsNew_15553", 0);
        // Seeds one stored day for district 15553 so the test can see it survive both bad answers.
        gunler.edit().putString(bugun, "05:00_06:30_12:30_15:40_18:10_19:40_11:00").commit();
        // A second loopback server on any free port serves the two malformed replies.
        HttpServer bozuk = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bozuk.createContext("/bos", ex -> {
            ex.sendResponseHeaders(200, 2);
            // /bos answers with an empty JSON array, a well-formed reply that holds no days.
            ex.getResponseBody().write("[]".getBytes());
            ex.close();
        });
        bozuk.createContext("/kesik", ex -> { // a day a line, and the connection drops halfway through
            byte[] cevap = new String(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/vakitler?ilce=15553")
                    .openStream().readAllBytes(), "UTF-8").replace("},", "},\n").getBytes("UTF-8");
            // A length of 0 makes the JDK server send a chunked body; only half the bytes are
            // written before the handler throws, so the client sees a body that ends early.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(cevap, 0, cevap.length / 2);
            ex.getResponseBody().flush();
            throw new IOException("kesildi");
        });
        bozuk.start();
        // The NAMAZ action opens the dialog tagged namaz_dialog. It shows district 15553, as the
        // seeded 05:00 it displays proves.
        DialogActivity host = Robolectric.buildActivity(DialogActivity.class, new Intent("android.intent.action.NAMAZ")).setup().get();
        idle();
        View v = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("namaz_dialog")).getView();
        // Both paths must give the failure toast, keep exactly the one seeded entry and keep 05:00
        // on screen.
        for (String yol : new String[]{"/bos", "/kesik"}) {
            ctx.getSharedPreferences("OkumaPrefs", 0).edit()
                    .putString("namazVakitSunucu", "http://127.0.0.1:" + bozuk.getAddress().getPort() + yol).commit();
            v.findViewById(R.id.buttonNamazGuncelle).performClick();
            idle();
            assertEquals(ctx.getString(R.string.guncelleme_hatasi), ShadowToast.getTextOfLatestToast());
            assertEquals(1, gunler.getAll().size());
            assertEquals("05:00", text(v, R.id.textViewNamazImsak));
        }
        bozuk.stop(0);
    }

    @Test
    public void dialogOpenWhenTheAppIsRestoredComesBackWithTheTimes() {
        ctx.getSharedPreferences("NamazVakitlerPrefsNew_15553", 0).edit().putString(bugun, "05:00_06:30_12:30_15:40_18:10_19:40_11:00").commit();
        ActivityController<KitapSecMainActivity> c = AppStartTest.library();
        c.get().findViewById(R.id.linearLayoutCustomTitleKitapSecListeSaatContainer).performClick();
        idle();
        // restored() saves state, ends the library and rebuilds it from the bundle; the dialog
        // fragment is looked up in the new activity and must show the seeded times again.
        View v = ((DialogFragment) ProgramTest.restored(c).get().getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog")).getView();
        assertEquals("05:00", text(v, R.id.textViewNamazImsak));
        assertEquals("19:40", text(v, R.id.textViewNamazYatsi));
    }

    @Test
    public void namazActionUpdatesTheDefaultPlaceAndTitleBarFollowsTheClock() {
        DialogActivity host = Robolectric.buildActivity(DialogActivity.class, new Intent("android.intent.action.NAMAZ")).setup().get();
        idle();
        DialogFragment d = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("namaz_dialog");
        d.getView().findViewById(R.id.buttonNamazGuncelle).performClick();
        idle();
        // Dismissing the dialog must also finish its host activity.
        d.dismiss();
        idle();
        assertTrue(host.isFinishing());
        // The district code the update used is read back from sorguKodu4 to find the times it
        // stored.
        String kod = ctx.getSharedPreferences("OkumaPrefs", 0).getString("sorguKodu4", null);
        String[] vakitler = ctx.getSharedPreferences("NamazVakitlerPrefsNew_" + kod, 0).getString(bugun, "").split("_");

        KitapSecMainActivity lib = DateTest.library();
        TextView baslik = lib.findViewById(R.id.textViewTitleNamazKitapSecListe);
        // Fields 2 and 3 are taken as minutes since midnight for ogle and ikindi.
        int ogle = dakika(vakitler[2]), ikindi = dakika(vakitler[3]);
        // Twenty minutes before ogle, the title reads 0:20 in keep_kirmizi.
        lib.namazVakitlerClass.guncelle(saat(ogle - 20));
        assertEquals("0:20", baslik.getText().toString());
        assertEquals(ContextCompat.getColor(ctx, R.color.keep_kirmizi), baslik.getCurrentTextColor());
        lib.namazVakitlerClass.guncelle(saat(ogle + 10));
        // Past ogle the countdown runs to ikindi. With 12:30 and 15:40, kalan = 940 - 750 - 10 =
        // 180, shown as 3:00 in kitkat_yesil.
        int kalan = ikindi - ogle - 10;
        assertEquals(kalan / 60 + ":" + String.format("%02d", kalan % 60), baslik.getText().toString());
        assertEquals(ContextCompat.getColor(ctx, R.color.kitkat_yesil), baslik.getCurrentTextColor());
    }

    static int dakika(String s) {
        // Parses HH:mm by fixed positions, so it needs a two-digit hour: "12:30" gives 12 * 60 +
        // 30 = 750.
        return Integer.parseInt(s.substring(0, 2)) * 60 + Integer.parseInt(s.substring(3));
    }

    static Calendar saat(int dk) {
        // Today's date with the hour and minute set from minutes since midnight, so 750 gives
        // 12:30. Seconds and milliseconds keep the current time's values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, dk / 60);
        c.set(Calendar.MINUTE, dk % 60);
        return c;
    }
}
