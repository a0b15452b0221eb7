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

import androidx.fragment.app.DialogFragment;

import com.brivator.SlidingUpPanelLayout;
import com.brivator.SlidingUpPanelLayout.PanelState;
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

    KitapSecMainActivity library;

    /** The library's own opening of book k of group g; the reader after its cover fade. */
    KitapSayfaActivityNew ac(int g, int k) {
        if (library == null) library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        library.raftanKitabAc(k, g);
        Intent open = shadowOf(library).getNextStartedActivity();
        KitapSayfaActivityNew r = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
        kare(r, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return r;
    }

    /** n frames of 16 ms: the clock moves and the window is drawn, as on a device. */
    static void kare(Activity a, int n) {
        View root = a.getWindow().getDecorView();
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565));
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(c);
        }
    }

    /** A finger from (x0,y0) to (x1,y1) on view v, in 8 moves of 30 ms, given to the window. */
    static void parmak(Activity a, View v, int x0, int y0, int x1, int y1) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + x0, p[1] + y0, 0));
        for (int i = 1; i <= 8 && (x0 != x1 || y0 != y1); i++) {
            kare(a, 2);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, p[0] + x0 + (x1 - x0) * i / 8, p[1] + y0 + (y1 - y0) * i / 8, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 20, MotionEvent.ACTION_UP, p[0] + x1, p[1] + y1, 0));
    }

    static void dokun(Activity a, View v, int x, int y) {
        parmak(a, v, x, y, x, y);
    }

    static int sayfa(KitapSayfaActivityNew r) {
        return Integer.parseInt(r.sw.sayfayiBulInner());
    }

    static void ayar(String ad, int deger) {
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaPrefs", 0).edit().putInt(ad, deger).commit();
    }

    @Test
    public void eachCatalogueBookOfGroups0To5OpensAtItsFirstPage() {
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
}
