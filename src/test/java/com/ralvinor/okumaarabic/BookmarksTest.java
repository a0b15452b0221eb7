/*
 * Drives the reader, the library and the bookmarks screen under Robolectric and checks what lands
 * in the "OkumaIsarets4" preferences file, whose values are "="-separated fields read back by
 * position. The helpers chain: isaretler opens the bookmarks dialog from a word selection,
 * bookmarks follows the reader's slider button into the started KitapIsaretTabbedActivity, and
 * rowMenu taps that screen's first row and picks a menu entry. The bookmarks screen's result
 * intent is handed back by hand with receiveResult, because each activity is built on its own.
 * After clicks, queued main-looper work is run with idle() from AppStartTest.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

/** Bookmarks: saved from the reader's selection, edited, moved to a group, opened, deleted and moved on leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksTest {


    /**
     * Fails unless the file holds exactly one entry, using the whole map as the message so a wrong
     * count shows what was stored. Each call reads getAll again, so the key and value taken by two
     * calls come from the same single entry.
     */
    private static Map.Entry<String, ?> only(SharedPreferences p) {
        assertEquals(p.getAll().toString(), 1, p.getAll().size());
        return p.getAll().entrySet().iterator().next();
    }

    private static KitapIsaretTabbedActivity bookmarks(KitapSayfaActivityNew r) throws Exception {
        // The click makes the reader start the bookmarks screen, and getNextStartedActivity
        // consumes that intent. Each call therefore needs its own click, and the screen is built
        // from the real intent so its extras arrive as in a launch.
        r.findViewById(R.id.bt_sliding_kisaretler).performClick();
        KitapIsaretTabbedActivity t = Robolectric.buildActivity(KitapIsaretTabbedActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        idle();
        return t;
    }

    /** Taps the first row of the book's tab and picks an entry of its menu. */
    private static void rowMenu(KitapIsaretTabbedActivity t, int which) throws Exception {
        AppStartTest.screen(t, "bookmarks");
        ListView lv = t.kisaretIkinciListFragment.getListView();
        // Row 0 of the second list fragment, which the tests treat as the book's own tab.
        lv.getChildAt(0).performClick();
        // In the first test, item 0 opens the edit dialog, 1 opens the mark (sets a result intent)
        // and 2 deletes it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    /** The bookmarks dialog from the selection popup of a word on the page. */
    private static DialogFragment isaretler(KitapSayfaActivityNew r) {
        // Selects the word at the point 260,160 and clicks the new-bookmark button in the popup
        // that select returns. The lookup by tag yields null if the dialog was not shown.
        NotesTest.select(r, 260, 160).findViewById(R.id.buttonQLugatNewIsaret).performClick();
        idle();
        return (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("quick_isaretler_dialog");
    }

    @Test
    public void bookmarkIsSavedGroupedRenamedOpenedDeletedAndMovedOnLeaving() throws Exception {
        KitapSayfaActivityNew r = NotesTest.openSampleBook();
        DialogFragment d = isaretler(r);
        // Saving from the dialog writes the entry straight away, which is why only() finds it
        // before any screen is left.
        d.getDialog().findViewById(R.id.buttonIsaretlerDialogYeniIsaret).performClick();
        SharedPreferences isaretler = r.getSharedPreferences("OkumaIsarets4", 0);
        String key = only(isaretler).getKey();
        // The limit -1 keeps empty trailing fields, so indexes 5 and 6 exist even when the group
        // or title is empty. For example, "a=b==" splits into 4 parts this way, but into 2 without
        // the limit.
        String[] v = ((String) only(isaretler).getValue()).split("=", -1);
        assertTrue(key, key.startsWith(r.sw.kName + "@"));
        assertEquals("ornek.and", v[0]);
        assertEquals("1", v[3]);
        // The stored place, field 2, is checked later to lie inside the lines the reader shows
        // once the mark is opened.
        int yer = Integer.parseInt(v[2]);

        r.sw.sayfayaGit(0, 3, true);
        KitapIsaretTabbedActivity t = bookmarks(r);
        rowMenu(t, 0);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.username_edit_kisaret2)).setText("Okuma yeri");
        edit.findViewById(R.id.bt_grup_ismi_kisaret).performClick();
        NotesTest.fillAndOk("Grup1");
        ((Spinner) edit.findViewById(R.id.sp_grup_ismi_alert_kisaret)).setSelection(1);
        edit.findViewById(R.id.bt_kisaret_listede_kaydet).performClick();
        v = ((String) only(isaretler).getValue()).split("=", -1);
        assertEquals("Grup1", v[5]);
        assertEquals("Okuma yeri", v[6]);
        // The group adapter now lists Grup1 first, with the one mark under it.
        assertEquals("Grup1", t.grupAdapter.getGroup(0));
        assertEquals(1, t.grupAdapter.getChildrenCount(0));

        rowMenu(t, 1);
        // The bookmarks screen's result intent is passed to the reader as the result for its
        // request. The reader must then show a page whose first line starts at or before yer and
        // whose last line ends at or after it.
        shadowOf(r).receiveResult(new Intent(r, KitapIsaretTabbedActivity.class), Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertTrue(r.sw.lines2.getMadde(0).satirBasIndx <= yer && yer <= r.sw.lines2.getSonMadde().satirSonIndx);

        t = bookmarks(r);
        rowMenu(t, 2);
        assertEquals(0, isaretler.getAll().size());
        // The Snackbar's undo action is looked up by its name "snackbar_action" in the screen's
        // resources. Clicking it must bring back the deleted entry with its title.
        t.findViewById(t.getResources().getIdentifier("snackbar_action", "id", t.getPackageName())).performClick();
        assertEquals("Okuma yeri", ((String) only(isaretler).getValue()).split("=", -1)[6]);

        r.sw.sayfayaGit(0, 3, true);
        // The first line index of the page reached, which the reader is expected to store as the
        // mark's new place on leaving.
        int sayfa3 = r.sw.lines2.getMadde(0).satirBasIndx;
        r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on a page away from the mark brings up a prompt, accepted here with no text. The
        // mark's field 2 becomes sayfa3, while its group stays Grup1 and the reader finishes.
        NotesTest.fillAndOk();
        v = ((String) only(isaretler).getValue()).split("=", -1);
        assertEquals(sayfa3, Integer.parseInt(v[2]));
        assertEquals("Grup1", v[5]);
        assertTrue(r.isFinishing());
    }

    @Test
    public void bookmarkOpenedFromTheLibraryAsksNothingWhenLeftNearIt() throws Exception {
        SharedPreferences isaretler = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("OkumaIsarets4", 0);
        // Seeded by hand: place 340, "3" in field 3, an empty group and the title "Son".
        isaretler.edit().putString("Örnek Kitap@1:1:2026 [10:00]", "ornek.and=Örnek Kitap=340=3=(İkinci Bölüm)==Son").commit();
        KitapSecMainActivity lib = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        idle();
        lib.findViewById(R.id.ll_drw_kIsaretler).performClick();
        KitapIsaretTabbedActivity t = Robolectric.buildActivity(KitapIsaretTabbedActivity.class, shadowOf(lib).getNextStartedActivity()).setup().get();
        idle();
        AppStartTest.screen(t, "bookmarks-all");
        // The first row of the all-marks list; item 1 of its menu opens the mark.
        t.kisaretIlkListFragment.getListView().getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(lib).receiveResult(new Intent(lib, KitapIsaretTabbedActivity.class), Activity.RESULT_OK, shadowOf(t).getResultIntent());
        // The library starts the reader from the result it was given. The three-second idle below
        // lets the reader's delayed work finish before the page is read.
        KitapSayfaActivityNew r = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(lib).getNextStartedActivity()).setup().get();
        AppStartTest.screen(r, "bookmarks-reader");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3", r.sw.sayfayiBulInner());
        // Back is pressed with no prompt answered, and the reader still finishes, leaving the
        // stored place at 340.
        r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(r.isFinishing());
        // Field 2 is the only one read, so a split without a limit is enough here.
        assertEquals("340", ((String) only(isaretler).getValue()).split("=")[2]);
    }

    @Test
    public void groupMadeInTheEditDialogThenCancelledKeepsItsNameAndTheGroupTabWorks() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("OkumaIsarets4", 0).edit().putString("Örnek Kitap@1:1:2026 [10:00]", "ornek.and=Örnek Kitap=340=3=(İkinci Bölüm)=Grup1=Son").commit();
        // The group list kept in OkumaPrefs under "kisaretGrups2", seeded with Grup1 alone.
        app.getSharedPreferences("OkumaPrefs", 0).edit().putString("kisaretGrups2", "Grup1").commit();
        KitapSecMainActivity lib = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        idle();
        lib.findViewById(R.id.ll_drw_kIsaretler).performClick();
        KitapIsaretTabbedActivity t = Robolectric.buildActivity(KitapIsaretTabbedActivity.class, shadowOf(lib).getNextStartedActivity()).setup().get();
        ((ViewPager) t.findViewById(R.id.vp_kitap_isaret_main)).setCurrentItem(2);
        idle();
        t.kisaretIlkListFragment.getListView().getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        edit.findViewById(R.id.bt_grup_ismi_kisaret).performClick();
        // A new group whose name holds the character that joins names in the stored list.
        NotesTest.fillAndOk("Ders&Sohbet");
        edit.findViewById(R.id.bt_kisaret_listede_vazgec).performClick();
        // The group is kept although the edit is cancelled: new names come first, and the '&' of
        // the name comes back as a space, so the name and Grup1 stay two entries.
        assertEquals("Ders Sohbet&Grup1", app.getSharedPreferences("OkumaPrefs", 0).getString("kisaretGrups2", ""));

        // the mark's row in the group tab, under Grup1, which sorts last
        t.grupAdapter.getChildView(t.grupAdapter.getGroupCount() - 1, 0, true, null, new FrameLayout(t)).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The result carries actType 9 and the mark's stored place, 340, as indxNo.
        assertEquals(9, shadowOf(t).getResultIntent().getIntExtra("actType", 0));
        assertEquals(340, shadowOf(t).getResultIntent().getIntExtra("indxNo", 0));
    }

    @Test
    public void bookmarksDialogOpensAgainOnTheReaderBroughtBackAndARowDeletedLeavesItsList() throws Exception {
        ActivityController<KitapSayfaActivityNew> c = NotesTest.sampleBook();
        isaretler(c.get());
        c = ProgramTest.restored(c); // the system ends the process behind the reader, then brings it back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The dialog open before the process ended is not recreated, but the book's file name is
        // restored.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("quick_isaretler_dialog"));
        assertEquals("ornek.and", c.get().sw.fileName);
        // The dialog opened afresh still saves a mark.
        isaretler(c.get()).getDialog().findViewById(R.id.buttonIsaretlerDialogYeniIsaret).performClick();
        assertEquals(1, c.get().getSharedPreferences("OkumaIsarets4", 0).getAll().size());

        // deleted from the dialog's own list, the row leaves it
        DialogFragment d = isaretler(c.get());
        ListView lv = d.getDialog().findViewById(R.id.listViewIsaretlerDialog);
        // The row view is built straight from the adapter with no recycled view, and its delete
        // button is clicked.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.imb_kisaretMaddeSil).performClick();
        assertEquals(0, c.get().getSharedPreferences("OkumaIsarets4", 0).getAll().size());
        // The list is looked up again from the dialog, and its adapter must be empty as well as
        // the file.
        assertEquals(0, ((ListView) d.getDialog().findViewById(R.id.listViewIsaretlerDialog)).getAdapter().getCount());
    }
}
