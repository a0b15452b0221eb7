/*
 * Tests year conversion in the date dialog, opened from the library drawer, recreated with the
 * activity, and hosted by DialogActivity for the TARIH action, and in the popup shown for a year
 * in Arabic digits pressed in a book. cevir sets the conversion type, types a year, idles after
 * each step and returns both result fields. The Before and After pair switches the spinner to real
 * selection callbacks for these tests only.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.genel.WordType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Date conversion: AlertTarihDialog from the drawer and the TARIH action, and a year tapped in a book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateTest {

    // the spinner tells its listener of a selection after layout, as on a device
    @Before
    public void gercekSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnerEski() {
        // The property is cleared so other test classes in the same JVM keep the default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The library as the launcher opens it (through SplashActivity). */
    static KitapSecMainActivity library() {
        // library is shared with the backup and download tests as their way into the drawer.
        return AppStartTest.library().get();
    }

    /** Chooses the spinner position, types the year and returns the two results. */
    static String[] cevir(View v, int tip, String yil) {
        ((Spinner) v.findViewById(R.id.spinnerTarihCevirmeTip)).setSelection(tip);
        // Idling here lets the selection listener run before the year is typed, so the text is
        // converted under the new type.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) v.findViewById(R.id.EditTextCevrilecekTarih)).setText(yil);
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{((TextView) v.findViewById(R.id.TextViewFirstDeger)).getText().toString(),
                ((TextView) v.findViewById(R.id.textViewSecondDeger)).getText().toString()};
    }

    @Test
    public void drawerDialogGivesTheSixConversionsForTwoYears() {
        KitapSecMainActivity lib = library();
        lib.findViewById(R.id.ll_drw_tarih).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = ((DialogFragment) lib.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog")).getView();
        // hijri -> gregorian, rumi; rumi -> gregorian, hijri; gregorian -> hijri, rumi
        assertEquals("1882 1298", String.join(" ", cevir(v, 0, "1300")));
        // Worked example: hijri 1445 gives Gregorian 2023 and Rumi 1439, the same figures the book
        // popup shows below.
        assertEquals("2023 1439", String.join(" ", cevir(v, 0, "1445")));
        assertEquals("1884 1301", String.join(" ", cevir(v, 1, "1300")));
        assertEquals("1920 1338", String.join(" ", cevir(v, 1, "1336")));
        assertEquals("1317 1316", String.join(" ", cevir(v, 2, "1900")));
        assertEquals("1445 1440", String.join(" ", cevir(v, 2, "2024")));
    }

    @Test
    public void dialogOpenWhenTheAppIsRestoredComesBackWithItsYear() {
        ActivityController<KitapSecMainActivity> c = AppStartTest.library();
        c.get().findViewById(R.id.ll_drw_tarih).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cevir(((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog")).getView(), 2, "1900");
        // After the activity is recreated, the dialog comes back with the typed year and its
        // results restored.
        View v = ((DialogFragment) ProgramTest.restored(c).get().getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog")).getView();
        assertEquals("1900", ((TextView) v.findViewById(R.id.EditTextCevrilecekTarih)).getText().toString());
        assertEquals("1317 1316", ((TextView) v.findViewById(R.id.TextViewFirstDeger)).getText() + " " + ((TextView) v.findViewById(R.id.textViewSecondDeger)).getText());
    }

    @Test
    public void tarihActionWithEmptyOrBadFieldGivesTheCodesAnswer() {
        Activity host = Robolectric.buildActivity(DialogActivity.class, new Intent("android.intent.action.TARIH")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) ((DialogActivity) host).getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        View v = d.getView();
        assertEquals("Milâdî :", ((TextView) v.findViewById(R.id.TextViewFirstBaslik)).getText().toString());
        // An empty year leaves both results empty, so the joined pair is a single space.
        assertEquals(" ", String.join(" ", cevir(v, 1, "")));
        cevir(v, 2, "-");
        // A year that cannot be read shows the dialog's error toast instead of results.
        assertEquals(host.getString(R.string.alert_tarih_dialog_hata), ShadowToast.getTextOfLatestToast());
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog also finishes the activity that exists only to host it.
        assertTrue(host.isFinishing());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void tappedArabicDigitYearShowsItsConversions() throws Exception {
        KitapSecMainActivity lib = library();
        // Group 1, book 0 is chosen because its last page has an Arabic-digit year.
        lib.kitapSecildi(statikler.butunKitaplarK[1][0], 0, ""); // arkelimat: its last page ends with ١٤٤٥
        KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(lib).getNextStartedActivity()).setup().get();
        AppStartTest.screen(reader, "date-reader");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStartTest.screen(reader, "date-reader");
        float[] xy = null;
        // This finds the first Arabic-digit word and aims at its centre; the y value adds the
        // scroll offset and the top base to the line's top and half its height.
        for (int i = 0; i < reader.sw.lines2.getSize() && xy == null; i++)
            for (WordType w : reader.sw.lines2.getMadde(i).words)
                if (reader.arabicDigitMi(w.trimmedWordText))
                    xy = new float[]{w.draw_x + w.wordTrimmedLen / 2f, reader.sw.kaydirmaY + reader.sw.ustYTemel + reader.sw.lines2.getMadde(i).lineUstY + reader.sw.lines2.getMadde(i).satirGenisligi / 2f};
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent; the two-second idle makes it a long press, which shows the
        // popup.
        reader.sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        View v = p.getContentView();
        String s = ((TextView) v.findViewById(R.id.buttonQTarihHicri)).getText() + "|" + ((TextView) v.findViewById(R.id.buttonQTarihRumi)).getText();
        // The same 1445 is read both as hijri (2023, 1439) and as Rumi (2029, 1450).
        assertTrue(s, s.endsWith(": 2023\nRumî: 1439|Rumîden çevir:\nMilâdî: 2029\nHicrî: 1450"));
    }
}
