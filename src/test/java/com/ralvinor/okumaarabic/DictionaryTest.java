/*
 * Tests the offline dictionary: bas finds the first word on the page containing the given text,
 * holds a finger on its centre for two seconds and returns the popup's text. The checks cover a
 * word with an entry, an inflected word whose suffix is dropped, a word without an entry that
 * shows only itself, and an Ottoman spelling that is compared after NFKC folds its presentation
 * forms.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvinor.okumaarabic.genel.WordType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.text.Normalizer;
import java.time.Duration;

/** A long press on a word of a sample page shows the offline dictionary's popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictionaryTest {

    /** The reader as the library opens the book of group g, number k. */
    static KitapSayfaActivityNew kitapAc(int g, int k) throws Exception {
        KitapSayfaActivityNew reader = TtsTest.openBook(g, k);
        AppStartTest.screen(reader, "dict");
        return reader;
    }

    /** Holds a finger on the first word that contains w and returns the popup's text. */
    static String bas(KitapSayfaActivityNew r, String w) {
        KitapSayfaActivityNew.SampleView sw = r.sw;
        for (int i = 0; i < sw.lines2.getSize(); i++)
            for (WordType wrd : sw.lines2.getMadde(i).words)
                if (wrd.trimmedWordText.contains(w)) {
                    // Unlike the date test, y adds only the scroll offset to the line's centre.
                    float x = wrd.draw_x + wrd.wordTrimmedLen / 2f, y = sw.lines2.getMadde(i).lineUstY + sw.lines2.getMadde(i).satirGenisligi / 2f + sw.kaydirmaY;
                    long t = SystemClock.uptimeMillis();
                    sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                    // The up event is timed two seconds after the down, matching the idle, so the
                    // gesture counts as a long press.
                    sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
                    PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    assertTrue(p.isShowing());
                    return ((TextView) p.getContentView().findViewById(R.id.TextViewQuickLugat)).getText().toString();
                }
        // The word is the message, so a missing match names the text that was searched for.
        throw new AssertionError(w);
    }

    @Test
    public void tappedWordShowsItsEntryAndAWordWithoutOneOnlyItself() throws Exception {
        KitapSayfaActivityNew r = kitapAc(3, 0);
        assertEquals("KİTAP: Yazılı eser, cilt.", bas(r, "kitap").trim());
        assertEquals("SAYFA: Kâğıdın bir yüzü, sahife.", bas(r, "sayfada").trim()); // suffix dropped
        assertEquals("Denemek", bas(r, "denemek").trim());
        // the Ottoman spelling from osmIndx, drawn in presentation forms
        assertEquals("Metin: متن", Normalizer.normalize(bas(r, "Metin").trim(), Normalizer.Form.NFKC));
    }
}
