/*
 * Tests reading through the real reader: books are opened by tapping their rows in the library's
 * laid-out view tree and building the reader from the Intent the library starts. The page is
 * checked through the word and line lists under r.sw.lines2 rather than drawn pixels. find lays a
 * root out tall enough for every row and searches it depth-first by exact text or by class; dokun
 * climbs from the found view to the nearest ancestor with a click listener and clicks it. Most
 * settings are checked twice, on the open page and after destroying the reader and reopening the
 * book from the same library controller, which shows they were saved. @After restores the default
 * Locale and clears the spinner property that some tests set.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dslv.DSLVFragment;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.WordType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/** Reading a book opened from the library's shelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBookTest {

    /**
     * Captured when the test instance is made, before any test changes the default Locale.
     */
    private final Locale yerel = Locale.getDefault();

    @After
    public void spinners() {
        // Only some tests set this property; clearing it keeps later tests on Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Locale.setDefault(yerel);
    }

    @Test
    public void pageShowsHeadingsNotesBoldAndPageNumbersAndFootnoteOpensOnTap() throws Exception {
        KitapSayfaActivityNew r = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap").get();
        String sayfa = text(r);
        // Page numbers appear as words such as "#1"; the footnote's text must be absent until it
        // is tapped.
        assertTrue(sayfa, sayfa.contains("#1") && sayfa.contains("#2") && !sayfa.contains("Dipnotun"));
        LinesType dipnot = null;
        for (LinesType l : r.sw.lines2.lines)
            for (WordType w : l.words) {
                if (w.trimmedWordText.contains("Kitap")) assertEquals(2, w.paintNoReal);      // heading
                if (w.trimmedWordText.contains("haşiyedir")) assertEquals(1, w.paintNoReal); // {hasiye}
                if (w.trimmedWordText.equals("Kalın")) assertEquals(5, w.paintNoReal);       // \bold
                // The line holding the "[*]" mark is kept for the tap below.
                if (w.trimmedWordText.contains("[*]")) dipnot = l;
            }
        assertNotNull(dipnot);
        // The tap goes to the horizontal middle of the line's first hasiye span and to the
        // vertical middle of the line, counted from ustYTemel plus lineUstY.
        tap(r.sw, (dipnot.hasiyelerBasSon.get(0).hasiyeBasX + dipnot.hasiyelerBasSon.get(0).hasiyeSonX) / 2, r.sw.ustYTemel + dipnot.lineUstY + dipnot.satirGenisligi / 2);
        assertTrue(text(r).contains("Dipnotun metni."));
    }

    @Test
    public void volumeKeyTurnsThePageAndThePlaceIsReopenedAfterLeaving() throws Exception {
        // general setting: volume keys turn pages; a big font (ornek's theme keeps it as latinSize3) so the book needs more pages
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).edit()
                .putBoolean("sesTusuylaNavigasyon", true).putInt("latinSize3", 75).commit();
        // The library is built only after the preferences are committed, so the reader opened from
        // it starts with both settings.
        ActivityController<KitapSecMainActivity> lib = AppStartTest.library();
        ActivityController<KitapSayfaActivityNew> c = open(lib, "Türkçe Eserler", "Örnek Kitap");
        // With the big font, "Kalın" must not fit on the first page.
        assertFalse(text(c.get()).contains("Kalın"));
        // every book of this build runs right to left (sagdanSola), so volume-up is the forward key
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // Two seconds let the page turn finish before the new first line is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the page curl
        // The first line's start index must be past 0 after the turn.
        int sonraki = c.get().sw.lines2.getMadde(0).satirBasIndx;
        assertTrue(sonraki > 0 && text(c.get()).contains("Kalın"));
        c.pause().stop().destroy();
        // Reopening from the same library must bring back the same start index.
        assertEquals(sonraki, open(lib, "Türkçe Eserler", "Örnek Kitap").get().sw.lines2.getMadde(0).satirBasIndx);
    }

    @Test
    public void tableOfContentsEntryJumpsToItsHeading() throws Exception {
        KitapSayfaActivityNew r = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap").get();
        r.findViewById(R.id.bt_sliding_fihrist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // dokun returns false if no row shows the heading, which fails the test.
        assertTrue(dokun(r.alertFihristDialog.getDialog().getWindow().getDecorView(), "İkinci Bölüm"));
        // text separates words with single spaces, so the first word "#3" is page 3's number, and
        // the leading space makes "İkinci Bölüm" match from a word's start.
        assertTrue(text(r), text(r).startsWith("#3") && text(r).contains(" İkinci Bölüm"));
    }

    @Test
    public void tableOfContentsOpenWhenTheScreenTurnsStillJumps() throws Exception {
        ActivityController<KitapSayfaActivityNew> c = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap");
        c.get().findViewById(R.id.bt_sliding_fihrist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.recreate(); // the system rebuilds the reader and the open dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStartTest.screen(c.get(), "read-turned");
        // The dialog is taken as the first fragment of the recreated activity's manager, so it
        // must be the only or first fragment there.
        AlertFihristDialog d = (AlertFihristDialog) c.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(dokun(d.getDialog().getWindow().getDecorView(), "İkinci Bölüm"));
        assertTrue(text(c.get()), text(c.get()).startsWith("#3"));
    }

    @Test
    public void latinColourAndSizeFromDisplaySettingsChangeThePageAndStay() throws Exception {
        ActivityController<KitapSecMainActivity> lib = AppStartTest.library();
        ActivityController<KitapSayfaActivityNew> c = open(lib, "Türkçe Eserler", "Örnek Kitap");
        KitapSayfaActivityNew r = c.get();
        r.findViewById(R.id.bt_sliding_ayarlar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ayarlar = ShadowDialog.getLatestDialog();
        ayarlar.findViewById(R.id.imb_qAyarLatinFontRenk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog renk = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour of position 3 must differ from the current one, or the checks below could
        // pass without any change.
        int yeni = OkumaBaseActivity.indToColor(3);
        assertNotEquals(yeni, r.sw.latinRGB);
        ((Spinner) find(renk.getWindow().getDecorView(), Spinner.class)).setSelection(3);
        renk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the size bar: ornek's theme keeps osmSize (latinSize3), the Latin text drawn at 2/3 of it
        SeekBar boy = ayarlar.findViewById(R.id.SeekBarLatinSize);
        int eski = r.sw.latinSize;
        boy.setProgress(boy.getProgress() + 10);
        // A setProgress call does not produce touch tracking callbacks, so the end of a drag is
        // called by hand.
        r.onStopTrackingTouch(boy);   // what the end of a drag calls
        int yeniBoy = r.sw.latinSize;
        assertTrue(yeniBoy > eski);
        // Closing the settings dialog must keep both the colour and the size.
        ayarlar.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // renk returns 0 when "kitap," is not on the page, so this check needs that word on the
        // first page.
        assertEquals(yeni, renk(r));
        c.pause().stop().destroy();
        KitapSayfaActivityNew yine = open(lib, "Türkçe Eserler", "Örnek Kitap").get();
        assertEquals(yeni, renk(yine));
        assertEquals(yeniBoy, yine.sw.latinSize);
    }

    @Test
    public void nightModeAndFullScreenButtonsSwitchAndStay() throws Exception {
        ActivityController<KitapSecMainActivity> lib = AppStartTest.library();
        ActivityController<KitapSayfaActivityNew> c = open(lib, "Türkçe Eserler", "Örnek Kitap");
        KitapSayfaActivityNew r = c.get();
        int gunduzZemin = r.sw.backRGB;
        r.findViewById(R.id.bt_sliding_gece_gunduz).performClick();
        r.findViewById(R.id.bt_sliding_tamekran).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int geceZemin = r.sw.backRGB;
        assertNotEquals(gunduzZemin, geceZemin);
        assertFalse(r.getSupportActionBar().isShowing());
        c.pause().stop().destroy();
        // After destroy both modes must be saved in OkumaPrefs: gunduzModu false and tamEkran
        // true.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).getBoolean("gunduzModu", true));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).getBoolean("tamEkran", false));
        KitapSayfaActivityNew yine = open(lib, "Türkçe Eserler", "Örnek Kitap").get();
        assertEquals(geceZemin, yine.sw.backRGB);
        assertFalse(yine.getSupportActionBar().isShowing());
        // and back (the modes are static fields, so later tests start in day mode, not full screen)
        yine.findViewById(R.id.bt_sliding_gece_gunduz).performClick();
        yine.findViewById(R.id.bt_sliding_tamekran).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gunduzZemin, yine.sw.backRGB);
        assertTrue(yine.getSupportActionBar().isShowing());
    }

    @Test
    public void secondBookOpensInATabAndTheTabOrderIsSaved() throws Exception {
        KitapSayfaActivityNew r = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap").get();
        // The multi-book button must give two tabs, the open book and a "+" tab.
        r.findViewById(R.id.tb_TitleMultiScreen).performClick();
        TabLayout tabs = r.cokluKitapTabLayout;
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();   // "+"
        shadowOf(Looper.getMainLooper()).idle();
        View liste = r.alertFihristDialog.getDialog().getWindow().getDecorView();
        // The "+" tab opens a book list in alertFihristDialog; the shelf is tapped, then the book.
        assertTrue(dokun(liste, "Osmanlıca Eserler") && dokun(liste, "اورنك كتاب"));
        assertEquals(3, tabs.getTabCount());
        // The third tab becomes the active one, showing osornek.and.
        assertEquals("osornek.and", r.sw.fileName);
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("ornek.and", r.sw.fileName);

        sekmeSiralamasi(r);
        Locale.setDefault(new Locale("ar")); // a phone set to Arabic, whose digits are not ASCII
        ikinciSekmeBasa(r);
        // The new order is saved under key "0" of OkumaMultiShared3, which must end with the moved
        // book's file name while the default Locale is Arabic.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("OkumaMultiShared3", 0).getString("0", "").endsWith("osornek.and"));
        // The first tab's label and the first sayfaGecisList entry must follow the new order.
        assertEquals(r.sayfaGecisList.get(0).gorunenKName, tabs.getTabAt(0).getText().toString());
        assertEquals("osornek.and", r.sayfaGecisList.get(0).fName);
    }

    private static void sekmeSiralamasi(KitapSayfaActivityNew r) {
        r.findViewById(R.id.imb_cokluEkranAyar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);   // tab order
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the second tab of the tab order dialog to the top, then OK. */
    private static void ikinciSekmeBasa(KitapSayfaActivityNew r) {
        // The loop keeps the last AlertKitaTabsSiralama found; if the dialog is not open, siralama
        // stays null and the next line throws.
        AlertKitaTabsSiralama siralama = null;
        for (Fragment f : r.getSupportFragmentManager().getFragments())
            if (f instanceof AlertKitaTabsSiralama) siralama = (AlertKitaTabsSiralama) f;
        // The sortable list is the child fragment tagged dslvTag; its adapter holds the tab names
        // in order.
        ArrayAdapter<String> sekmeler = ((DSLVFragment) siralama.getChildFragmentManager().findFragmentByTag("dslvTag")).getAdapter();
        String ikinci = sekmeler.getItem(1);
        sekmeler.remove(ikinci);   // what the list's drag and drop does
        sekmeler.insert(ikinci, 0);
        // The new order is saved only when OK is pressed.
        siralama.getView().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabOrderDialogOpenWhenTheScreenTurnsStillSavesTheNewOrder() throws Exception {
        ActivityController<KitapSayfaActivityNew> c = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap");
        c.get().findViewById(R.id.tb_TitleMultiScreen).performClick();
        c.get().cokluKitapTabLayout.getTabAt(1).select();   // "+"
        shadowOf(Looper.getMainLooper()).idle();
        View liste = c.get().alertFihristDialog.getDialog().getWindow().getDecorView();
        assertTrue(dokun(liste, "Osmanlıca Eserler") && dokun(liste, "اورنك كتاب"));
        sekmeSiralamasi(c.get());
        // Recreating between opening the order dialog and reordering checks that the rebuilt
        // dialog still saves; ikinciSekmeBasa reads the fragments of the new activity.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ikinciSekmeBasa(c.get());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("OkumaMultiShared3", 0).getString("0", "").endsWith("osornek.and"));
    }

    @Test
    public void tesbihatPage7CountsTapsAndKeepsTheCount() throws Exception {
        ActivityController<KitapSecMainActivity> lib = AppStartTest.library();
        ActivityController<KitapSayfaActivityNew> c = open(lib, "Kur'an ve Dualar", "التسبيحات");
        // The counter button lives in the latest popup window the reader showed.
        Button sayac = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_sayac);
        sayac.performClick();
        // One click must make it read "2", and the same "2" must come back after reopening the
        // book.
        assertEquals("2", sayac.getText().toString());
        c.pause().stop().destroy();
        open(lib, "Kur'an ve Dualar", "التسبيحات");
        Button yine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_sayac);
        assertEquals("2", yine.getText().toString());
    }

    @Test
    public void threeFingerPinchOpensThePagePreviewAndThePageChosenThereShows() throws Exception {
        KitapSayfaActivityNew r = open(AppStartTest.library(), "Türkçe Eserler", "Örnek Kitap").get();
        // a is two fifths of the width, so the first two fingers start four fifths of the width
        // apart; the third finger stays 50 pixels below the centre.
        int x = r.sw.screenW / 2, y = r.sw.screenH / 2, a = r.sw.screenW * 2 / 5;
        parmaklar(r.sw, MotionEvent.ACTION_DOWN, x - a, y);
        // The pointer index is shifted into the action, so this event adds pointer 1 and the next
        // adds pointer 2.
        parmaklar(r.sw, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - a, y, x + a, y);
        parmaklar(r.sw, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - a, y, x + a, y, x, y + 50);
        // For example, with screenW 480, a is 192 and each finger starts at 172 from the centre
        // (192 * 9 / 10); the last step has k = 2, giving 38 on each side.
        for (int k = 9; k >= 2; k--) // two fingers close in to a fifth of their distance
            parmaklar(r.sw, MotionEvent.ACTION_MOVE, x - a * k / 10, y, x + a * k / 10, y, x, y + 50);
        parmaklar(r.sw, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.sayfaPreviewDialog.getDialog().isShowing());
        // the strip laid out wide enough for all its pages; a tap on page 2
        View onizleme = r.sayfaPreviewDialog.getDialog().findViewById(R.id.re_sayfa_preview);
        // The strip is laid out 4000 pixels wide so every page item exists and can be searched.
        onizleme.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        onizleme.layout(0, 0, 4000, 300);
        View sayfa2 = search(onizleme, r.sw.kName + " - 2");
        while (!sayfa2.hasOnClickListeners()) sayfa2 = (View) sayfa2.getParent();
        sayfa2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // sayfayiBulInner must return "2" after the tap on the second page's item.
        assertEquals("2", r.sw.sayfayiBulInner());
    }

    /** One event of fingers at x0,y0, x1,y1 ... on the view. */
    static void parmaklar(View v, int action, int... xy) {
        // Pointer i takes xy[2i] and xy[2i+1] and the id i; an odd last value is left out by the
        // integer division.
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[p.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Each event gets its own down time t, and 30 ms of looper time run between events.
        long t = SystemClock.uptimeMillis();
        // The arguments after the coordinates set meta and button state 0, precision 1 on both
        // axes, and device, edge flags, source and flags 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    @Test
    public void aLatinBooksFontListNamesTheFontsItsChoiceSetsAndKeeps() throws Exception {
        // Set here so the font spinner's listener runs on layout, as on a device; @After clears
        // it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ActivityController<KitapSecMainActivity> lib = AppStartTest.library();
        ActivityController<KitapSayfaActivityNew> c = open(lib, "Türkçe Eserler", "Örnek Kitap"); // theme OSM_ARB_TEMA
        KitapSayfaActivityNew r = c.get();
        r.findViewById(R.id.bt_sliding_ayarlar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spinner fontlar = r.ekranAyarDialog.findViewById(R.id.font_name_spinner);
        r.ekranAyarDialog.findViewById(R.id.ll_ekranAyarMenuLatin).performClick(); // the font panel
        // Only find's layout pass is needed here; the view it returns is not used.
        find(r.ekranAyarDialog.getWindow().getDecorView(), ""); // the first layout tells the listener of the selection it starts with
        shadowOf(Looper.getMainLooper()).idle();
        fontlar.setSelection(2);
        find(r.ekranAyarDialog.getWindow().getDecorView(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing font 2 must set fontNo and show the second index of font_names_jb.
        assertEquals(2, r.sw.fontNo);
        assertEquals(r.getResources().getStringArray(R.array.font_names_jb)[2], fontlar.getSelectedItem().toString());
        r.ekranAyarDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, r.sw.fontNo);
        c.pause().stop().destroy();
        KitapSayfaActivityNew yine = open(lib, "Türkçe Eserler", "Örnek Kitap").get();
        assertEquals(2, yine.sw.fontNo);
        // After reopening, "kitap," must be drawn with the times typeface held by yine.sw.
        assertEquals(yine.sw.times, kelime(yine, "kitap,").paintClass.paint.getTypeface());
    }

    /** Taps the book on its shelf (opening the shelf first if it is closed) and starts the reader it asks for. */
    static ActivityController<KitapSayfaActivityNew> open(ActivityController<KitapSecMainActivity> lib, String shelf, String kName) throws Exception {
        // The book is tapped first; only if it is not found are the shelf and then the book
        // tapped, and the assertion fails if either is missing.
        View root = lib.get().getWindow().getDecorView();
        if (!dokun(root, kName)) assertTrue(dokun(root, shelf) && dokun(root, kName));
        // The reader is built from the Intent the tap started, so the library's extras reach it
        // unchanged.
        ActivityController<KitapSayfaActivityNew> c = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(lib.get()).getNextStartedActivity()).setup();
        AppStartTest.screen(c.get(), "read-" + kName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStartTest.screen(c.get(), "read-" + kName);
        return c;
    }

    /** Taps the row that shows TEXT; false if none does. */
    static boolean dokun(View root, String text) {
        // The first view showing exactly the text is found, then the walk goes up to the nearest
        // ancestor with a click listener.
        View v = find(root, text);
        if (v == null) return false;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // One second of looper time lets the click's posted work and any opened screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return true;
    }

    /** The view that shows TEXT, after laying ROOT out tall enough for every shelf or list row. */
    static View find(View root, String text) {
        // Exact specs of 480 by 4000 pixels make lists create rows far below a phone's height, so
        // rows that would be off screen can be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return search(root, text);
    }

    static View find(View root, Class<?> c) {
        // The layout pass comes first so class matches cover every row.
        find(root, "");
        return search(root, c);
    }

    private static View search(View v, Object o) {
        // A string matches a TextView whose text has exactly the same characters, so "" matches an
        // empty TextView; a class matches any instance of it.
        if (o instanceof String ? v instanceof TextView && ((String) o).contentEquals(((TextView) v).getText()) : ((Class<?>) o).isInstance(v)) return v;
        // The search checks the view before its children and stops at the first match, in child
        // order.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = search(((ViewGroup) v).getChildAt(i), o);
                if (r != null) return r;
            }
        return null;
    }

    static String text(KitapSayfaActivityNew r) {
        StringBuilder sb = new StringBuilder();
        for (LinesType l : r.sw.lines2.lines)
            for (WordType w : l.words) sb.append(w.trimmedWordText).append(' ');
        // Every word is followed by one space, so the result also ends with a space.
        return sb.toString();
    }

    /** The colour the page's plain text is drawn in. */
    static int renk(KitapSayfaActivityNew r) {
        WordType w = kelime(r, "kitap,");
        // Returns 0 when the word "kitap," is not on the current page.
        return w == null ? 0 : w.paintClass.paint.getColor();
    }

    static WordType kelime(KitapSayfaActivityNew r, String text) {
        for (LinesType l : r.sw.lines2.lines)
            for (WordType w : l.words) if (w.trimmedWordText.equals(text)) return w;
        return null;
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms, much shorter than the one-second hold that select in NotesTest
        // uses.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the tap's posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
