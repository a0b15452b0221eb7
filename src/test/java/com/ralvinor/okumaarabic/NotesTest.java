/*
 * Tests book notes through the real reader and notes screens under Robolectric. sampleBook opens a
 * book by following the Intent the library starts, select long-presses a page point to raise the
 * selection popup, fillAndOk fills the latest AlertDialog's text fields in view-tree order and
 * presses OK, and notesScreen opens the notes list from the reader's menu button. Stored notes are
 * checked by building a new NotlarList each time, never through the screens' own lists. The main
 * looper is idled after every interaction because dialogs, popups and activity starts are posted
 * to it. notesScreen sets a system property that only the @After method clears.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvinor.okumaarabic.genel.Notlar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Book notes: added on a reader selection, listed, edited, chosen and deleted in the notes screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest {

    /** The library opens the Turkish sample book (as a shelf tap does) and the reader shows its first page. */
    static KitapSayfaActivityNew openSampleBook() throws Exception {
        // Only the activity is returned, so a caller cannot pause, stop or recreate the reader;
        // sampleBook returns the controller for that.
        return sampleBook().get();
    }

    static ActivityController<KitapSayfaActivityNew> sampleBook() throws Exception {
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        // Idling lets the shelves the library posts on start finish before a book is chosen from
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        library.kitapSecildi(statikler.butunKitaplarK[3][0], 0, null);
        // kitapSecildi only records the start request; the reader is built from that same Intent
        // so every extra the library put on it reaches the reader unchanged.
        Intent open = shadowOf(library).getNextStartedActivity();
        ActivityController<KitapSayfaActivityNew> c = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup();
        AppStartTest.screen(c.get(), "notes-reader");
        // Three seconds of looper time run the reader's delayed posts, so the first page is laid
        // out before callers read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return c;
    }

    /** Long-press on a word; the selection popup opens as the dictionary popup opens it. Returns the popup. */
    static View select(KitapSayfaActivityNew r, float x, float y) {
        // Both events share the down time t, and the up event's time is t + 1000, so the touch is
        // held for one second of looper time before it is released.
        long t = SystemClock.uptimeMillis();
        r.sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        r.sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // If the gesture left no showing popup, isaretle is called on r.sw so secimPopupWindow
        // exists; without this the next line could throw on a null window.
        if (r.secimPopupWindow == null || !r.secimPopupWindow.isShowing()) r.sw.isaretle();
        return r.secimPopupWindow.getContentView();
    }

    /**
     * Depth-first and in child order, so index 0 is the first EditText of the layout; fillAndOk
     * maps its arguments onto fields by this index.
     */
    static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static void fillAndOk(String... texts) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> e = edits(d.getWindow().getDecorView(), new ArrayList<>());
        // A null text leaves that field as it is and fields past the last text are untouched; for
        // example fillAndOk(null, "yeni metin") keeps the alias and replaces only the second
        // field, and fillAndOk() just presses OK. Passing more texts than there are fields throws.
        for (int i = 0; i < texts.length; i++) if (texts[i] != null) e.get(i).setText(texts[i]);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notlar onlyNote() {
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("OkumaKitapNotes", Context.MODE_PRIVATE);
        NotlarList l = new NotlarList(RuntimeEnvironment.getApplication(), null, null);
        // The failure message prints every OkumaKitapNotes entry, so a wrong count shows what was
        // actually written.
        assertEquals(p.getAll().toString(), 1, l.getSize());
        return l.notlarList.get(0);
    }

    static NotlarNewActivity notesScreen(KitapSayfaActivityNew r) throws Exception {
        r.findViewById(R.id.bt_sliding_notlar).performClick();
        // The click only records the start request; the notes screen is built from that Intent
        // below.
        Intent i = shadowOf(r).getNextStartedActivity();
        // A spinner tells its listener of a selection on layout, as on a device, not within setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        NotlarNewActivity n = Robolectric.buildActivity(NotlarNewActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.screen(n, "notes-list");
        return n;
    }

    /** Taps the row and picks the entry of the edit/go/delete menu. */
    private static void rowMenu(NotlarNewActivity n, int which) {
        // Row 0 is clicked, so the note under test must be the list's first row; which is 0 for
        // edit, 1 for go and 2 for delete.
        ListView lv = n.findViewById(android.R.id.list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noteOnSelectionIsStoredListedEditedChosenAndDeleted() throws Exception {
        KitapSayfaActivityNew r = openSampleBook();
        // The point 260,160 must fall on a word of the first page for the popup's add-note button
        // to act on a selection.
        select(r, 260, 160).findViewById(R.id.buttonQLugatNotEkle).performClick();
        fillAndOk("Notum", "ilk metin");
        Notlar not = onlyNote();
        assertEquals("ornek.and", not.fName);
        assertEquals(r.sw.kName, not.kName);
        assertEquals("Notum", not.notAlias);
        assertEquals("ilk metin", not.notMetin);
        // The selection is on the book's first page, so the note keeps page number "1" as a
        // string.
        assertEquals("1", not.shNo);
        // The note's start index is kept to check later that "go" brings this place back on
        // screen.
        int yer = not.kitapBoyamaBas;

        NotlarNewActivity n = notesScreen(r);
        Spinner filtre = n.findViewById(R.id.sp_notlarKitaptaFiltre);
        // Position 1 of the filter spinner must be the open book's name.
        assertEquals(r.sw.kName, filtre.getItemAtPosition(1));
        filtre.setSelection(1);
        // With the real spinner selection property set, the listener runs on the looper, so the
        // list is filtered only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = n.findViewById(android.R.id.list);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Notum", ((Notlar) lv.getAdapter().getItem(0)).notAlias);

        rowMenu(n, 0);
        fillAndOk(null, "yeni metin");
        assertEquals("yeni metin", onlyNote().notMetin);

        // The reader is first moved away, and the next line proves the note's place is no longer
        // on the first line, so the "go" step below is a real jump.
        r.sw.sayfayaGit(0, 3, true);
        assertTrue(r.sw.lines2.getMadde(0).satirBasIndx > yer);
        rowMenu(n, 1);
        assertTrue(n.isFinishing());
        // Robolectric does not deliver activity results by itself, so the notes screen's result
        // Intent is handed to the reader by hand.
        shadowOf(r).receiveResult(new Intent(r, NotlarNewActivity.class), Activity.RESULT_OK, shadowOf(n).getResultIntent());
        // After "go", the saved start index lies between the first line's start and the last
        // line's end of the page shown.
        assertTrue(r.sw.lines2.getMadde(0).satirBasIndx <= yer && yer <= r.sw.lines2.getSonMadde().satirSonIndx);

        n = notesScreen(r);
        rowMenu(n, 2);
        // The delete confirmation has no fields, so no texts are passed and only OK is pressed.
        fillAndOk();
        assertEquals(0, new NotlarList(n, null, null).getSize());
    }

    @After
    public void spinners() {
        // The property is global to the JVM; clearing it keeps later tests on Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void noteStoreKeepsAliasAndFindsNotesByLine() {
        Context ctx = RuntimeEnvironment.getApplication();
        Notlar k = new Notlar();
        k.fName = "ornek.and"; k.kName = "Örnek Kitap"; k.shNo = "2"; k.fihristName = "(Bölüm)";
        k.kitapBoyamaBas = 100; k.kitapBoyamaSon = 130;
        // The alias "a@b=c" comes back as "a@bc": the '=' is dropped while '@' stays, and the note
        // text "x = y" keeps its '='.
        new NotlarList(ctx, null, null).yeniNotEkle("a@b=c", "x = y", k);
        NotlarList l = new NotlarList(ctx, "ornek.and", null);
        Notlar n = l.notlarList.get(0);
        assertEquals("a@bc", n.notAlias);
        assertEquals("x = y", n.notMetin);
        assertEquals(130, n.kitapBoyamaSon);
        // The stored note spans 100 to 130; the query 120..140 overlaps it and matches.
        assertEquals(n, l.notAl("ornek.and", 120, 140)); // starts on an earlier line, runs into this one
        // A query ending exactly at the note's start, 100, still matches.
        assertEquals(n, l.notAl("ornek.and", 90, 100));
        // A query starting exactly at the note's end, 130, does not match, so for these numbers
        // the start counts as inside the note and the end does not.
        assertEquals(null, l.notAl("ornek.and", 130, 140));
        // A range covering the note still finds nothing under another book's file name.
        assertEquals(null, l.notAl("osornek.and", 90, 140));
        assertEquals(0, new NotlarList(ctx, "osornek.and", null).getSize());
    }
}
