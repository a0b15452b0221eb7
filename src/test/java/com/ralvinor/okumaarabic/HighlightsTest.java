/*
 * Tests for highlights and copying in the reader. Each test opens the sample book through the
 * NotesTest helpers and selects text at a fixed point. It then checks two things against each
 * other: the highlight records in the "OkumaKitapBoyama" preferences, keyed by "ornek.and@" plus
 * the start index, and the list of highlights the reader draws. The copy test reads the clipboard
 * before and after changing the copy settings. It builds the settings screen from the intent the
 * reader starts, then hands its result back to the reader itself.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;

import com.ralvinor.okumaarabic.genel.BoyaAltCiz;
import com.ralvinor.okumaarabic.genel.VurguType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Highlights of a reader selection, and copying it as the copy settings say. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighlightsTest {

    /**
     * Returns the first drawn highlight on the page that starts at bas, or null if none does; the
     * removal checks rely on that null.
     */
    private static VurguType drawn(KitapSayfaActivityNew r, int bas) {
        for (VurguType v : r.sw.lines2.sayfaVurgulari) if (v.vurguBas == bas) return v;
        return null;
    }

    @Test
    public void highlightIsStoredWithItsColourDrawnAfterReopeningAndRemoved() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_secimVurgu).performClick();
        // The selection bounds are read before a colour is picked, because the start is the
        // record's key and the end is its first field.
        int bas = r.sw.vurgu1_pIndx, son = r.sw.vurgu2_pIndx;
        r.sw.vurguRenkSecPopupWindow.getContentView().findViewById(R.id.imbVurguRenkSec3).performClick();
        // The third colour button stands for index 2 of vurguRenks.
        int renk = r.vurguRenks[2];
        SharedPreferences boyama = r.getSharedPreferences("OkumaKitapBoyama", 0);
        // Record layout: end, colour, "false", "true", then empty fields. With bas 10, son 20 and
        // renk -65536, the key is "ornek.and@10" and the value "20@-65536@false@true@@@@".
        assertEquals(son + "@" + renk + "@false@true@@@@", boyama.getString("ornek.and@" + bas, null));
        assertEquals(renk, drawn(r, bas).vurguRGB);

        r.finish();
        // The reopened reader can only draw the highlight by reading it back from the preferences.
        r = NotesTest.openSampleBook();
        VurguType v = drawn(r, bas);
        assertEquals(renk, v.vurguRGB);
        assertEquals(son, v.vurguSon);

        NotesTest.select(r, 260, 160).findViewById(R.id.buttonQLugatVurguKaldir).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the cancelled dialog's work finish before the highlight is checked as still
        // present.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(drawn(r, bas));
        NotesTest.select(r, 260, 160).findViewById(R.id.buttonQLugatVurguKaldir).performClick();
        // Confirming this time removes both the stored record and the drawn highlight.
        NotesTest.fillAndOk();
        assertNull(boyama.getString("ornek.and@" + bas, null));
        assertNull(drawn(r, bas));
    }

    @Test
    public void copyFollowsTheCopySettingsEditedFromTheCopyButton() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        ClipboardManager cb = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_secimCopy).performClick();
        // The expected text comes from the reader's own extraction for the same bounds, so no page
        // text is written into the test.
        String metin = r.sw.kopyaMetniCek(r.sw.vurgu1_pIndx, r.sw.vurgu2_pIndx);
        // By default the copy appends a new line, the book name and " - 1".
        assertEquals(metin + "\n" + r.sw.kName + " - 1", cb.getPrimaryClip().getItemAt(0).getText().toString());

        NotesTest.select(r, 260, 160).findViewById(R.id.bt_secimCopy).performLongClick();
        // The long press starts the settings for a result, and Robolectric does not launch it, so
        // the test builds it from the captured intent.
        ShadowActivity.IntentForResult ayar = shadowOf(r).getNextStartedActivityForResult();
        PreferenceActivity a = Robolectric.buildActivity(KopyalamaAyarlarActivity.class, ayar.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.getListView().performItemClick(null, 4, 0); // kopyaMehaz off
        a.getListView().performItemClick(null, 5, 0); // kopyaFihrist on
        a.finish();
        // The result is delivered by hand so the reader picks up the changed settings before the
        // next copy.
        shadowOf(r).receiveResult(ayar.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

        NotesTest.select(r, 260, 160).findViewById(R.id.bt_secimCopy).performClick();
        // With the source off and the index on, the suffix becomes fihristAl of the selection
        // start.
        assertEquals(metin + "\n" + r.sw.fihristAl(r.sw.vurgu1_pIndx), cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void storedStylesAreReadWithTheirFallbacks() throws Exception {
        // The records are written before the book opens so the reader loads them on start. The
        // third field is the underline flag and the fourth the fill flag; older entries leave the
        // fourth empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("OkumaKitapBoyama", 0).edit()
                .putString("ornek.and@35", "39@1@true@@@@@")      // older entry: underline, no fill field
                .putString("ornek.and@40", "46@2@false@@@@@")     // older entry: no underline, so fill
                .putString("ornek.and@47", "52@3@false@false@@@@") // neither: fill is forced on
                .putString("ornek.and@53", "61@4@true@true@@@@")
                .putString("osornek.and@35", "39@5@false@true@@@@").commit();
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        // Underline true with no fill field gives underline only.
        assertEquals(BoyaAltCiz.SADECE_ALT_CIZ, drawn(r, 35).boyaAltCiz);
        assertEquals(1, drawn(r, 35).vurguRGB);
        assertEquals(BoyaAltCiz.SADECE_BOYA, drawn(r, 40).boyaAltCiz);
        // Both flags false still gives a fill, so a highlight never ends up invisible.
        assertEquals(BoyaAltCiz.SADECE_BOYA, drawn(r, 47).boyaAltCiz);
        assertEquals(BoyaAltCiz.HER_IKISDE, drawn(r, 53).boyaAltCiz);
        // Only four records are drawn, because the "osornek.and@35" key has another prefix and is
        // not read for this book.
        assertEquals(4, r.sw.lines2.sayfaVurgulari.size());
    }
}
