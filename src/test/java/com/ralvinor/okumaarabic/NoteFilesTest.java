/*
 * Covers note files kept in an "RNurOkuma" folder on the card, the editor NotYazActivity,
 * lesson-note copies and the lesson-notes panel. Notes are made from the fab menu of the notes
 * screen's card tab or the reader's file picker, and they are moved with the
 * "notlar_kartta_folder_sec" dialog fragment. Results are checked on disk, where saved notes are
 * read as UTF-16 with their spans listed after a marker line. The lesson panel stores selections
 * in "OkumaDersNotlar2" under "<Grup1>", separated by "_@@@@@_", and AlertDersNotTanzim reorders
 * them. Several tests recreate or restore activities, then check that open dialogs come back,
 * finish their work and close.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mobeta.android.dslv.DragSortListView;
import com.ralvinor.okumaarabic.alerts.AlertDersNotTanzim;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Note files on the card, the note editor, lesson-note copies and the lesson-notes panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteFilesTest {


    /** The notes screen from the reader's slider, on its card tab. */
    private static NotlarNewActivity cardTab(KitapSayfaActivityNew r) throws Exception {
        // Page 1 of the notes screen's pager is the card tab.
        NotlarNewActivity n = NotesTest.notesScreen(r);
        ((ViewPager) n.findViewById(R.id.vp_notlar_new)).setCurrentItem(1);
        idle();
        AppStartTest.screen(n, "note-files");
        return n;
    }

    /** The fab's "new folder" (0) or "new note file" (1) entry, named. */
    private static void yeni(View root, int which, String isim) {
        // The fab opens a menu, item which is picked, and NotesTest.fillAndOk enters the name and
        // confirms.
        root.findViewById(R.id.fab_newFolderNote).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        NotesTest.fillAndOk(isim);
    }

    private static View row(ListView lv, String isim) {
        // A ListView creates child views only once it is laid out, so it is given a fixed 480x800
        // size before its children are scanned. Only rows that fit are found, and a name not found
        // throws an AssertionError carrying it. The match returned is the row's tv_item_kartta
        // TextView, which callers click or long-click.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_item_kartta);
            if (t.getText().toString().equals(isim)) return t;
        }
        throw new AssertionError(isim);
    }

    private static NotYazActivity editor(Intent i) {
        NotYazActivity e = Robolectric.buildActivity(NotYazActivity.class, i).setup().get();
        // A one-second idle lets the editor's delayed loading finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return e;
    }

    @After
    public void spinners() {
        // Cleared after every test, since some tests turn on real spinner selection and it must
        // not carry over.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void noteFileIsWrittenWithASpanSavedAndReopened() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        NotlarNewActivity n = cardTab(r);
        // Item 1 makes a note file; the editor is then started with the file's path in "pathName".
        yeni(n.getWindow().getDecorView(), 1, "not1");
        Intent ac = shadowOf(n).getNextStartedActivity();
        NotYazActivity e = editor(ac);
        e.ed2.setText("Kalın ve düz");
        e.ed2.getText().setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        // The text "Kalın ve düz" has 12 characters, so the red span runs from 9 to its very end.
        e.ed2.getText().setSpan(new ForegroundColorSpan(Color.RED), 9, 12, 0); // to the end of the text
        // Home saves the note; the file is read straight after.
        shadowOf(e).clickMenuItem(android.R.id.home);
        File f = new File(ac.getStringExtra("pathName"));
        String kayit = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_16);
        // The saved file holds the text, then the marker line, then one line per span with its
        // fields separated by commas.
        assertTrue(kayit, kayit.contains("@-@-@-@-@-@-@-@-@-@\nStyleSpan,,0,0,0,5,1\n"));

        // Reopening from the list must bring back the text and both spans with their ends, 5 and
        // 12, including the span that reaches the end of the text.
        row(n.findViewById(R.id.lv_fileSystem), "not1").performClick();
        e = editor(shadowOf(n).getNextStartedActivity());
        assertTrue(e.ed2.getText().toString().startsWith("Kalın ve düz"));
        StyleSpan[] s = e.ed2.getText().getSpans(0, e.ed2.length(), StyleSpan.class);
        assertEquals(1, s.length);
        assertEquals(Typeface.BOLD, s[0].getStyle());
        assertEquals(5, e.ed2.getText().getSpanEnd(s[0]));
        ForegroundColorSpan[] renk = e.ed2.getText().getSpans(0, e.ed2.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, renk[0].getForegroundColor());
        assertEquals(12, e.ed2.getText().getSpanEnd(renk[0]));
    }

    @Test
    public void noteBoldToItsEndKeepsItsTextAndSpanOverTwoSaves() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NotYazActivity.class)
                .putExtra("pathName", new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "not4").getPath());
        NotYazActivity e = editor(i);
        e.ed2.setText("Kalın");
        e.ed2.getText().setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        shadowOf(e).clickMenuItem(android.R.id.home);
        // A second save with no edit must not change the text or the span.
        shadowOf(editor(i)).clickMenuItem(android.R.id.home);
        e = editor(i);
        // The text must come back exactly, so neither save added anything to it.
        assertEquals("Kalın", e.ed2.getText().toString());
        StyleSpan[] s = e.ed2.getText().getSpans(0, e.ed2.length(), StyleSpan.class);
        assertEquals(5, e.ed2.getText().getSpanEnd(s[0]));
    }

    @Test
    public void folderIsMadeAndAFileMovedIntoItThenDeleted() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        NotlarNewActivity n = cardTab(r);
        View root = n.getWindow().getDecorView();
        yeni(root, 0, "klasor");
        yeni(root, 1, "not2");
        File kok = new File(n.getExternalFilesDir(null), "RNurOkuma");
        // Making the folder creates its directory at once.
        assertTrue(new File(kok, "klasor").isDirectory());

        ListView lv = n.findViewById(R.id.lv_fileSystem);
        tasi(n, lv, "not2", "klasor");
        assertTrue(new File(kok, "klasor/not2").isFile());
        assertFalse(new File(kok, "not2").exists());

        // A folder that still holds a note is not deleted.
        row(lv, "..").performClick();
        row(lv, "klasor").performLongClick();
        // Menu item 2 with its confirmation deletes, but a folder that still holds a note stays
        // with its note.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        NotesTest.fillAndOk();
        assertTrue(new File(kok, "klasor/not2").isFile());

        row(lv, "klasor").performClick();
        row(lv, "not2").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        NotesTest.fillAndOk();
        // Deleted from inside the folder, the note itself is removed.
        assertFalse(new File(kok, "klasor/not2").exists());
    }

    /** "Taşı" on the file's menu, then the folder in the move dialog and its OK. */
    private static void tasi(FragmentActivity a, ListView lv, String dosya, String klasor) {
        tasiAc(lv, dosya);
        tasiBitir(a, klasor);
    }

    /** The notes root on the card, holding a folder "klasor" and an empty note beside it. */
    private static File klasorVeNot(KitapSayfaActivityNew r, String not) throws Exception {
        File kok = new File(r.getExternalFilesDir(null), "RNurOkuma");
        new File(kok, "klasor").mkdirs();
        Files.write(new File(kok, not).toPath(), new byte[0]);
        return kok;
    }

    /** "Taşı" on the file's menu. */
    private static void tasiAc(ListView lv, String dosya) {
        row(lv, dosya).performLongClick();
        // Item 3 of the long-click menu opens the move dialog as a fragment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
    }

    /** The folder in the open move dialog, and its OK. */
    private static void tasiBitir(FragmentActivity a, String klasor) {
        // The dialog is looked up by tag each time, so a fragment restored after recreation is the
        // one used.
        View d = a.getSupportFragmentManager().findFragmentByTag("notlar_kartta_folder_sec").getView();
        row(d.findViewById(R.id.lv_tasiFileSystem), klasor).performClick();
        d.findViewById(R.id.imb_tasiFileSystemOk).performClick();
        idle();
    }

    @Test
    public void aMoveDialogOpenWhenTheNotesScreenTurnsAndIsRestoredMovesIntoTheFolderPickedAndCloses() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        File kok = klasorVeNot(r, "not5");
        r.findViewById(R.id.bt_sliding_notlar).performClick();
        // Real spinner selection is turned on before the screen is built, and the @After method
        // clears it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as NotesTest.notesScreen
        ActivityController<NotlarNewActivity> c = Robolectric.buildActivity(NotlarNewActivity.class, shadowOf(r).getNextStartedActivity()).setup();
        ((ViewPager) c.get().findViewById(R.id.vp_notlar_new)).setCurrentItem(1);
        idle();
        tasiAc(c.get().findViewById(R.id.lv_fileSystem), "not5");
        // The screen is recreated with the move dialog open and then restored after process death,
        // so the dialog must survive both.
        c.recreate();
        idle();
        c = ProgramTest.restored(c); // then the system ends the process and brings the screen back
        tasiBitir(c.get(), "klasor");
        assertTrue(new File(kok, "klasor/not5").isFile());
        // After OK, the dialog fragment is gone from the restored manager.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("notlar_kartta_folder_sec"));
    }

    @Test
    public void aSaveThatCannotWriteTheNoteSaysSoInsteadOfSaved() throws Exception {
        File dosya = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "dosya7");
        // The note's parent path is a plain file, so its folder cannot be made and the save must
        // fail.
        Files.write(dosya.toPath(), new byte[0]); // a file where the note's folder would be
        NotYazActivity e = editor(new Intent(RuntimeEnvironment.getApplication(), NotYazActivity.class)
                .putExtra("pathName", new File(dosya, "not7").getPath()));
        e.ed2.setText("Metin");
        shadowOf(e).clickMenuItem(7); // save
        idle();
        // Confirms the save prompt. The failure must then be reported with kayit_yapilamadi rather
        // than a saved message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(e.getString(R.string.kayit_yapilamadi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPassageCopiedToAnotherNoteFileIsThereOnceAfterTheScreenTurnsAndIsSavedInThatFile() throws Exception {
        File kok = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "RNurOkuma");
        kok.mkdirs();
        Files.write(new File(kok, "b").toPath(), "B".getBytes(StandardCharsets.UTF_16));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NotYazActivity.class)
                .putExtra("pathName", new File(kok, "a").getPath()).putExtra("metin", "Bir parça - 1");
        ActivityController<NotYazActivity> c = Robolectric.buildActivity(NotYazActivity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A button in the editor's geriAlPopupWindow opens the note-file picker as the
        // "notlar_kartta_fragment" fragment.
        c.get().geriAlPopupWindow.getContentView().findViewById(R.id.bt_notyazDosyaDegistir).performClick();
        idle();
        row(c.get().getSupportFragmentManager().findFragmentByTag("notlar_kartta_fragment").getView().findViewById(R.id.lv_fileSystem), "b").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String metin = c.get().ed2.getText().toString();
        // The passage appears once, since its first and last positions are equal, so recreation
        // did not add it a second time.
        assertEquals(metin, metin.indexOf("Bir parça"), metin.lastIndexOf("Bir parça"));
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        // On save, file "b" keeps its text "B", then a blank line, then the passage, and "a" is
        // never written.
        assertTrue(new String(Files.readAllBytes(new File(kok, "b").toPath()), StandardCharsets.UTF_16).startsWith("B\n\nBir parça - 1"));
        assertFalse(new File(kok, "a").exists());
    }

    @Test
    public void aFileMovedInTheReadersNoteFilePickerLandsInTheChosenFolder() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        File kok = klasorVeNot(r, "not3");
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_dersCopyAc).performClick();
        idle();
        // The move dialog belongs to the reader's fragment manager, so the reader is the activity
        // passed to tasi.
        tasi(r, r.alertDosyaSecDialog.getView().findViewById(R.id.lv_fileSystem), "not3", "klasor");
        assertTrue(new File(kok, "klasor/not3").isFile());
        assertFalse(new File(kok, "not3").exists());
    }

    @Test
    public void aMoveFromTheReadersNoteFilePickerWhenTheReaderTurnsAndIsRestoredLandsAndCloses() throws Exception {
        ActivityController<KitapSayfaActivityNew> c = NotesTest.sampleBook();
        File kok = klasorVeNot(c.get(), "not3");
        NotesTest.select(c.get(), 260, 160).findViewById(R.id.bt_dersCopyAc).performClick();
        idle();
        tasiAc(c.get().alertDosyaSecDialog.getView().findViewById(R.id.lv_fileSystem), "not3");
        c.recreate();
        // Longer idles follow recreation and restoring, since the reader reloads its book each
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c = ProgramTest.restored(c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tasiBitir(c.get(), "klasor");
        assertTrue(new File(kok, "klasor/not3").isFile());
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("notlar_kartta_folder_sec"));
    }

    @Test
    public void lessonNoteCopyGoesToTheDefaultNoteFileWithItsSource() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_dersCopyAc).performClick();
        idle();
        // The note-file picker is taken to be the last fragment the reader holds.
        Fragment secim = r.getSupportFragmentManager().getFragments().get(r.getSupportFragmentManager().getFragments().size() - 1);
        yeni(secim.getView(), 1, "ders");
        Intent ac = shadowOf(r).getNextStartedActivity();
        assertEquals(NotYazActivity.class.getName(), ac.getComponent().getClassName());
        String metin = ac.getStringExtra("metin");
        // The copied text ends with a line giving the book's kName and " - 1".
        assertTrue(metin, metin.endsWith("\n" + r.sw.kName + " - 1"));
        NotYazActivity e = editor(ac);
        shadowOf(e).clickMenuItem(android.R.id.home);
        File f = new File(ac.getStringExtra("pathName"));
        assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_16).contains(metin));
        // Saving the copy also stores its file as "defaultDosya" in OkumaPrefs.
        assertEquals(f.getPath(), r.getSharedPreferences("OkumaPrefs", 0).getString("defaultDosya", ""));

        // Once there is a default note file, the copy opens it straight away.
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_dersCopyAc).performClick();
        // No picker now: the editor is started at once with the default file's path.
        assertEquals(f.getPath(), shadowOf(r).getNextStartedActivity().getStringExtra("pathName"));
    }

    @Test
    public void lessonPanelAddsSelectionsToALessonAndReordersThem() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        r.findViewById(R.id.bt_sliding_mehaz_topla).performClick();
        NotesTest.select(r, 260, 160).findViewById(R.id.bt_secimEkle).performClick();
        NotesTest.select(r, 100, 300).findViewById(R.id.bt_secimEkle).performClick();
        // Both selections stored under "<Grup1>", the first starting with the book's kName and "-1
        // ".
        String[] satirlar = r.getSharedPreferences("OkumaDersNotlar2", 0).getString("<Grup1>", "").split("_@@@@@_");
        assertEquals(2, satirlar.length);
        assertTrue(satirlar[0], satirlar[0].startsWith(r.sw.kName + "-1 "));

        r.dersNotClass.dersNotPopup.getContentView().findViewById(R.id.imb_dersnot_siralama).performClick();
        idle();
        AlertDersNotTanzim t = null;
        // The last AlertDersNotTanzim in the list is kept.
        for (Fragment f : r.getSupportFragmentManager().getFragments()) if (f instanceof AlertDersNotTanzim) t = (AlertDersNotTanzim) f;
        ((DragSortListView) t.getChildFragmentManager().findFragmentByTag("dslvTag").getView()).moveItem(1, 0);
        t.getView().findViewById(R.id.imb_dersnot_tanzim_ok).performClick();
        // After OK, the stored order is reversed.
        assertArrayEquals(new String[]{satirlar[1], satirlar[0]},
                r.getSharedPreferences("OkumaDersNotlar2", 0).getString("<Grup1>", "").split("_@@@@@_"));

        // closed by its own button, the panel opens again from the slider
        r.dersNotClass.dersNotPopup.getContentView().findViewById(R.id.imb_dersnot_popup_kapat).performClick();
        assertFalse(r.dersNotClass.dersNotPopup.isShowing());
        r.findViewById(R.id.bt_sliding_mehaz_topla).performClick();
        assertTrue(r.dersNotClass.dersNotPopup.isShowing());
    }

    @Test
    public void lessonReorderDialogClosesOnOkAfterTheReaderRotates() throws Exception {
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        // Opens the first book of list 3 from the library, then the reader from the intent it
        // started.
        library.kitapSecildi(statikler.butunKitaplarK[3][0], 0, null);
        ActivityController<KitapSayfaActivityNew> c = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(library).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.get().findViewById(R.id.bt_sliding_mehaz_topla).performClick();
        NotesTest.select(c.get(), 260, 160).findViewById(R.id.bt_secimEkle).performClick();
        NotesTest.select(c.get(), 100, 300).findViewById(R.id.bt_secimEkle).performClick();
        c.get().dersNotClass.dersNotPopup.getContentView().findViewById(R.id.imb_dersnot_siralama).performClick();
        idle();
        // The reader is recreated with the reorder dialog open.
        c.recreate();
        idle();
        // After recreation, the dialog is the reader's first fragment.
        AlertDersNotTanzim t = (AlertDersNotTanzim) c.get().getSupportFragmentManager().getFragments().get(0);
        t.getView().findViewById(R.id.imb_dersnot_tanzim_ok).performClick();
        idle();
        // OK must remove the restored dialog, leaving the reader with no fragments.
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
