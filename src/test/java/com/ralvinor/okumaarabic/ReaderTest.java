/*
 * Opens books through KitapSecMainActivity.raftanKitabAc, as a shelf tap does, and drives the
 * reader with simulated frames and finger paths. kare moves the main looper on by 16 ms and draws
 * the decor view into a bitmap each frame, so work timed by the clock or by drawing moves forward.
 * parmak sends touches to the decor view in window coordinates, with four evenly spaced moves per
 * segment and two frames before each one. ac keeps and reuses one library activity per test, and
 * pages are read back through sayfayiBulInner and the first line's satirBasIndx.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.icu.text.ArabicShaping;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.ralvinor.okumaarabic.genel.WordType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The reader (KitapSayfaActivityNew) opened from the library as a tap on a book does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * Built by the first call to ac and reused for every book that test opens; JUnit gives each
     * test method a fresh instance, so each test starts without one.
     */
    KitapSecMainActivity library;

    /** The library's own opening of book k of group g; the reader after its cover fade. */
    KitapSayfaActivityNew ac(int g, int k) {
        if (library == null) library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        // The arguments go in as (k, g), the reverse of ac's order.
        library.raftanKitabAc(k, g);
        Intent open = shadowOf(library).getNextStartedActivity();
        KitapSayfaActivityNew r = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
        // One drawn frame before the three-second idle lets the reader's cover fade run.
        kare(r, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return r;
    }

    /** n frames of 16 ms: the clock moves and the window is drawn, as on a device. */
    static void kare(Activity a, int n) {
        View root = a.getWindow().getDecorView();
        // The bitmap matches the decor view's size; createBitmap throws if either side is 0, so
        // the window must already be laid out.
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565));
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(c);
        }
    }

    /** A finger on view v through the points x0,y0, x1,y1 ... (4 moves of 30 ms between points), given to the window. */
    static void parmak(Activity a, View v, int... xy) {
        int[] p = new int[2];
        // The view's offset in its window is added to every point, so xy is relative to v.
        v.getLocationInWindow(p);
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + xy[0], p[1] + xy[1], 0));
        for (int j = 2; j < xy.length; j += 2)
            for (int i = 1; i <= 4; i++) {
                kare(a, 2);
                // downTime stays t for the whole gesture while eventTime follows the clock.
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        p[0] + xy[j - 2] + (xy[j] - xy[j - 2]) * i / 4, p[1] + xy[j - 1] + (xy[j + 1] - xy[j - 1]) * i / 4, 0));
            }
        int n = xy.length;
        // UP is sent at the last point, 20 ms after the current clock.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 20, MotionEvent.ACTION_UP, p[0] + xy[n - 2], p[1] + xy[n - 1], 0));
    }

    static int sayfa(KitapSayfaActivityNew r) {
        // Throws NumberFormatException if sayfayiBulInner returns text that is not a whole number.
        return Integer.parseInt(r.sw.sayfayiBulInner());
    }

    static void ayar(String ad, int deger) {
        // commit writes synchronously, so the next reader opened reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).edit().putInt(ad, deger).commit();
    }

    @Test
    public void eachCatalogueBookOfGroups0To5OpensAtItsFirstPage() {
        // Every book of groups 0 to 5 in statikler.butunKitaplarF must lay out more than one line
        // and open at its butunKitaplarIlkSayfa page; the file name is the failure message.
        for (int g = 0; g <= 5; g++)
            for (int k = 0; k < statikler.butunKitaplarF[g].length; k++) {
                KitapSayfaActivityNew r = ac(g, k);
                String f = statikler.butunKitaplarF[g][k];
                assertTrue(f, r.sw.lines2.getSize() > 1);
                assertEquals(f, statikler.butunKitaplarIlkSayfa[g][k], sayfa(r));
            }
    }

    /** The page's glyphs, read back by textFuncs, hold the sample text in logical order with each letter in its contextual form. */
    @Test
    public void arabicAndOttomanPagesShowTheirLettersInOrder() throws Exception {
        // LETTERS_SHAPE turns each sample into its contextual letter forms, so it can be found in
        // the text nurFontToUnicode reads back from the page.
        ArabicShaping sekil = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
        String[][] ornekler = {{"1", "هذا كتاب"}, {"4", "بو كتاب"}};
        for (String[] o : ornekler) {
            KitapSayfaActivityNew r = ac(Integer.parseInt(o[0]), 0);
            StringBuilder sayfaMetni = new StringBuilder();
            for (int i = 0; i < r.sw.lines2.getSize(); i++)
                sayfaMetni.append(textFuncs.nurFontToUnicode(r.sw.lines2.getMadde(i).lineTextStr)).append('\n');
            assertTrue(sayfaMetni.toString(), sayfaMetni.indexOf(sekil.shape(o[1])) >= 0);
        }
        // Latin: the heading marker '<' sets the heading paint and shows as a space
        KitapSayfaActivityNew r = ac(3, 0);
        WordType baslik = r.sw.lines2.getMadde(1).words.get(0);
        assertEquals("Örnek", baslik.trimmedWordText.trim());
        assertEquals(2, r.sw.lines2.getMadde(1).paintType);
    }

    /** This app turns every book forward to the left (OkumaBaseActivity.sagdanSola): a tap on the left edge or a finger moving right. */
    @Test
    public void pagesTurnForwardAndBackByTapSlideAndCurl() {
        for (int animasyon : new int[]{2, 1}) { // the settings' page animation: 2 curl, 1 slide
            ayar("sayfaAnimasyonNo", animasyon);
            KitapSayfaActivityNew r = ac(3, 0);
            KitapSayfaActivityNew.SampleView sw = r.sw;
            int w = sw.screenW, y = sw.screenH * 3 / 4;
            // A tap 5 px from the left edge must reach page 2, one 5 px from the right edge must
            // return to page 1, and the first line must start at index 0.
            parmak(r, sw, 5, y);
            kare(r, 60);
            assertEquals(2, sayfa(r));
            parmak(r, sw, w - 5, y);
            kare(r, 60);
            assertEquals(1, sayfa(r));
            assertEquals(0, sw.lines2.getMadde(0).satirBasIndx);

            // A drag from a quarter to seven eighths of the width turns forward; two frames in,
            // the curl or the slide must be running.
            parmak(r, sw, w / 4, y, w * 7 / 8, y);
            kare(r, 2);
            assertTrue("the turn is animated", animasyon == 2 ? sw.isCurling : sw.elleSayfaKaydirildi);
            kare(r, 60);
            // After 60 frames nothing is still animating and touchLock has been released.
            assertFalse(sw.isCurling || sw.elleSayfaKaydirildi || sw.touchLock);
            assertEquals(2, sayfa(r));
            parmak(r, sw, w * 3 / 4, y, w / 8, y);
            kare(r, 60);
            assertEquals(1, sayfa(r));
        }
    }

    @Test
    public void aTurnDraggedBackOrPastTheStartKeepsThePage() {
        for (int animasyon : new int[]{2, 1}) {
            ayar("sayfaAnimasyonNo", animasyon);
            KitapSayfaActivityNew r = ac(3, 0);
            KitapSayfaActivityNew.SampleView sw = r.sw;
            int w = sw.screenW, y = sw.screenH * 3 / 4;
            // A forward drag carried back past its start to w/8 must leave page 1 in place.
            parmak(r, sw, w / 4, y, w * 3 / 4, y, w / 8, y);
            kare(r, 60);
            assertEquals(1, sayfa(r));
            assertEquals(0, sw.lines2.getMadde(0).satirBasIndx);
            // A backward drag on the first page has nowhere to go: the start index stays 0 and
            // touchLock is off.
            parmak(r, sw, w * 3 / 4, y, w / 8, y);
            kare(r, 60);
            assertEquals(0, sw.lines2.getMadde(0).satirBasIndx);
            assertFalse(sw.touchLock);
        }
    }

    @Test
    public void goToPageFromThePanelJumpsToTheTypedPage() {
        KitapSayfaActivityNew r = ac(3, 0);
        for (String yazilan : new String[]{"3", "9"}) { // page 9 is not in the book: the page stays
            r.findViewById(R.id.bt_sliding_sayfagit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment d = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("quick_sayfayagit_dialog");
            ((EditText) d.getDialog().findViewById(R.id.EditTextFihristSayfayaGit)).setText(yazilan);
            d.getDialog().findViewById(R.id.ButtonSayfayaGit).performClick();
            kare(r, 5);
            assertEquals(3, sayfa(r));
            // The first line must start at shIndxBul(3), the start index of page 3.
            assertEquals(r.sw.shIndxBul(3), r.sw.lines2.getMadde(0).satirBasIndx);
        }
        // shIndxBul gives -1 for a page the book does not have.
        assertEquals(-1, r.sw.shIndxBul(9));
    }

    @Test
    public void autoScrollFromThePanelAdvancesUntilATapStopsIt() {
        KitapSayfaActivityNew r = ac(3, 0);
        SlidingUpPanelLayout panel = r.findViewById(R.id.sliding_layout);
        r.findViewById(R.id.bt_sliding_kaydir).performClick();
        // About 1.6 s of frames of scrolling must move the first line's start past 0.
        kare(r, 100);
        int ilk = r.sw.lines2.getMadde(0).satirBasIndx;
        assertTrue(ilk > 0);
        parmak(r, r.sw, r.sw.screenW / 2, r.sw.screenH / 2);
        assertFalse(r.sw.kaydirmaSuruyor);
        kare(r, 60);
        assertEquals(PanelState.HIDDEN, panel.getPanelState()); // the scroll popup takes the panel's place
        // After the stop, 60 more frames leave the page where it was.
        assertEquals(ilk, r.sw.lines2.getMadde(0).satirBasIndx);
    }

    @Test
    public void thePanelOpensAnchorsAndCollapses() {
        KitapSayfaActivityNew r = ac(3, 0);
        SlidingUpPanelLayout panel = r.findViewById(R.id.sliding_layout);
        View tutamak = r.findViewById(R.id.dragView);
        KitapSayfaActivityNew.SampleView sw = r.sw;
        // The handle's top while the panel is collapsed, used as the baseline for the other
        // states.
        int kapali = tutamak.getTop();
        parmak(r, sw, sw.screenW / 2, sw.screenH / 2); // a tap in the middle opens the menu
        kare(r, 60);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        int acik = tutamak.getTop();
        assertTrue(acik < kapali);
        r.findViewById(R.id.imb_drawer_expand_collpase).performClick();
        kare(r, 60);
        assertEquals(PanelState.ANCHORED, panel.getPanelState());
        // The anchored handle must lie between the open and closed positions.
        assertTrue(tutamak.getTop() > acik && tutamak.getTop() < kapali);
        parmak(r, sw, sw.screenW / 2, sw.screenH / 8); // a tap on the page closes it
        kare(r, 60);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(kapali, tutamak.getTop());

        // a fling up opens it fully; a fling down stops at the anchor, a second one closes it
        int x = 5; // beside the expand button
        // A drag up by the panel's full height.
        parmak(r, tutamak, x, 5, x, 5 - panel.getHeight());
        kare(r, 60);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(acik, tutamak.getTop());
        // A drag down by a quarter of the panel's height; the first stops at the anchor and the
        // second collapses the panel.
        parmak(r, tutamak, x, 5, x, 5 + panel.getHeight() / 4);
        kare(r, 60);
        assertEquals(PanelState.ANCHORED, panel.getPanelState());
        parmak(r, tutamak, x, 5, x, 5 + panel.getHeight() / 4);
        kare(r, 60);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void aVerticalDragOnThePageScrollsItAndLeavesThePanel() {
        KitapSayfaActivityNew r = ac(3, 0);
        SlidingUpPanelLayout panel = r.findViewById(R.id.sliding_layout);
        KitapSayfaActivityNew.SampleView sw = r.sw;
        // A drag from three quarters of the height up to one quarter must scroll the page without
        // moving the panel.
        parmak(r, sw, sw.screenW / 2, sw.screenH * 3 / 4, sw.screenW / 2, sw.screenH / 4);
        kare(r, 60);
        assertTrue(sw.lines2.getMadde(0).satirBasIndx > 0);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void aColourChosenInTheDisplaySettingsReachesTheText() {
        KitapSayfaActivityNew r = ac(3, 0);
        r.findViewById(R.id.bt_sliding_ayarlar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View dugme = r.ekranAyarDialog.findViewById(R.id.imb_qAyarLatinFontRenk);
        int eski = r.sw.latinRGB;
        for (int secim : new int[]{-1, 5}) { // cancel keeps the colour, OK gives the chosen one
            dugme.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is looked up by its fragment tag on each pass.
            AlertDialog d = (AlertDialog) ((DialogFragment) r.getSupportFragmentManager().findFragmentByTag("color_picker_dialog")).getDialog();
            if (secim < 0) {
                d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                ((Spinner) ReadBookTest.find(d.getWindow().getDecorView(), Spinner.class)).setSelection(secim);
                d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Colour 5 must differ from the starting colour, otherwise the checks below would pass
        // without any change.
        assertNotEquals(eski, OkumaBaseActivity.indToColor(5));
        assertEquals(OkumaBaseActivity.indToColor(5), r.sw.latinRGB);
        // The colour must also reach latinPaints[0], not only latinRGB.
        assertEquals(OkumaBaseActivity.indToColor(5), r.sw.latinPaints[0].paint.getColor());
    }
}
