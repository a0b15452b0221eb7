/*
 * Tests for the library screen. Views are found by their tags: "<shelf>_<book>" for a book and
 * "<nn>tv" for a shelf title. Long-press menus are driven through the latest AlertDialog, and the
 * reader is built from the intent the library starts, since Robolectric starts no activity by
 * itself. The tests check the stored results in the "OkumaSabitRaf3", "OkumaAraRaflar" and
 * "OkumaPrefs" preferences. readKuranPage2 leaves a saved place and history entries behind, and
 * the later tests open a fresh library on top of that state.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dslv.DSLVFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The library screen: shelves, list view, the long-press menu, reordering and the history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    /**
     * The first two names in the first row of statikler.butunKitaplarK; the tags below are built
     * from them.
     */
    static final String KURAN = statikler.butunKitaplarK[0][0], CEVSEN = statikler.butunKitaplarK[0][1];


    /** The launcher's path: SplashActivity, then the library it starts. */
    static KitapSecMainActivity library() throws Exception {
        KitapSecMainActivity lib = AppStartTest.library().get();
        AppStartTest.screen(lib, "lib");
        return lib;
    }

    static View tagged(KitapSecMainActivity lib, String tag) throws Exception {
        AppStartTest.screen(lib, "lib");
        // The search covers the whole activity window, drawer included. Passing the tag as the
        // assertion message makes a failure name the missing view.
        View v = lib.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, v);
        return v;
    }

    /** Long-presses the book kName on shelf position shelf and picks menu item. */
    static void menu(KitapSecMainActivity lib, int shelf, String kName, int item) throws Exception {
        // Shelf 3 and KURAN give the tag "3_" + KURAN; item is the zero-based row in the menu
        // dialog.
        tagged(lib, shelf + "_" + kName).performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static KitapSayfaActivityNew reader(Intent open) {
        // The target is checked first, so a wrong launch fails here rather than inside the
        // reader's setup.
        assertEquals(KitapSayfaActivityNew.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
    }

    /** Where the page shown begins, after the first draw and the cover's fade. */
    static int firstIndex(KitapSayfaActivityNew r) throws Exception {
        AppStartTest.screen(r, "reader");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return r.sw.lines2.getMadde(0).satirBasIndx;
    }

    /** Taps KURAN on its group shelf, goes to page 2 as the page dialog does, and leaves the reader. */
    static int readKuranPage2(KitapSecMainActivity lib) throws Exception {
        tagged(lib, "3_" + KURAN).performClick();
        // The reader is built from the intent the tap started.
        ActivityController<KitapSayfaActivityNew> rc = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(lib).getNextStartedActivity()).setup();
        firstIndex(rc.get());
        // The jump waits until firstIndex has seen the first page drawn.
        rc.get().sayfayaGitCagir(2);
        int place = rc.get().sw.lines2.getMadde(0).satirBasIndx;
        // Running the reader through pause, stop and destroy leaves the state the later tests
        // expect to find: the place to reopen and the history rows.
        rc.pause().stop().destroy();
        idle();
        return place;
    }

    @Test
    public void shelfTapOpensBookAtSavedPlaceAlsoFromListView() throws Exception {
        KitapSecMainActivity lib = library();
        tagged(lib, "09tv").performClick(); // a download group: its book is not on the device, so the download is offered
        tagged(lib, "9_" + statikler.butunKitaplarK[6][0]).performClick();
        idle();
        assertEquals(lib.getString(R.string.kitaplar_indirilsin_mi), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(lib).getNextStartedActivity());
        // A place above 0 shows that the jump moved past the book's start.
        int place = readKuranPage2(lib);
        assertTrue(place > 0);

        // A fresh library reads the saved place back from storage.
        lib = library();
        lib.rb_liste1.performClick();
        idle();
        ListView groups = lib.kitapSecListeFragment.listFragment.getListView();
        // Position 2 of the group list; the id argument repeats it.
        groups.performItemClick(null, 2, 2); // En son okunanlar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tagged(lib, KURAN).performClick();
        // The book opens from the list view at the same first index the reader was left on.
        assertEquals(place, firstIndex(reader(shadowOf(lib).getNextStartedActivity())));
    }

    @Test
    public void listViewAfterARotationShowsTheGroupPicked() throws Exception {
        ActivityController<KitapSecMainActivity> c = AppStartTest.library();
        c.get().rb_liste1.performClick();
        idle();
        c.recreate(); // the pager restores its pages without asking the fragment for them
        idle();
        // The list is reached through the child fragment manager, where the restored fragment
        // lives after the recreate.
        KitapSecListeFragment liste = c.get().kitapSecListeFragment;
        ((KitapSecListeListFragment) liste.getChildFragmentManager().getFragments().get(0)).getListView().performItemClick(null, 3, 3);
        idle();
        // Passing means the picked group's books were listed.
        tagged(c.get(), KURAN); // the group's books in the detail list
    }

    @Test
    public void addAndRemoveFavourite() throws Exception {
        KitapSecMainActivity lib = library();
        android.content.SharedPreferences sabit = lib.getSharedPreferences("OkumaSabitRaf3", 0);
        // Row 4 of the long-press menu stores the book under "OkumaSabitKitaplar" as "kuran".
        menu(lib, 3, KURAN, 4); // Sabit rafa ekle
        assertEquals("kuran", sabit.getString("OkumaSabitKitaplar", ""));
        tagged(lib, "01tv").performClick(); // opens the favourites shelf
        menu(lib, 1, KURAN, 1); // Raftan kaldır
        // The positive button confirms the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The key is kept with an empty value, so the null default is not returned.
        assertEquals("", sabit.getString("OkumaSabitKitaplar", null));
        AppStartTest.screen(lib, "lib");
        // After a redraw the favourites shelf holds no view for the book.
        assertNull(lib.getWindow().getDecorView().findViewWithTag("1_" + KURAN));
    }

    /** Moves row from to row to as a drag and drop does, and presses OK. */
    static void dragAndOk(DialogFragment d, int from, int to) {
        // Remove, then insert, is what a drop does to the adapter: moving row 3 to 0 turns
        // [a,b,c,d] into [d,a,b,c].
        ArrayAdapter<String> rows = ((DSLVFragment) d.getChildFragmentManager().findFragmentByTag("dslvTag")).getAdapter();
        String moved = rows.getItem(from);
        rows.remove(moved);
        rows.insert(moved, to);
        // OK stores the adapter's order.
        d.getView().findViewById(R.id.imb_kitaplik_tanzim_ok).performClick();
        idle();
    }

    @Test
    public void reorderBooksOnAShelfAndTheShelves() throws Exception {
        KitapSecMainActivity lib = library();
        menu(lib, 3, KURAN, 6); // Sıralamayı değiştir
        // The fourth book moves first. The stored space-separated order "tesbihat kuran cevsen
        // hizbulhakaik" shows it.
        dragAndOk(lib.icTanzimDialog, 3, 0);
        assertEquals("tesbihat kuran cevsen hizbulhakaik", lib.getSharedPreferences("OkumaAraRaflar", 0).getString("OkumaAraRaflar0", ""));
        AppStartTest.screen(lib, "lib");
        // The first book view on the first shelf that has books now carries butunKitaplarK[0][3],
        // the moved one.
        assertEquals("3_" + statikler.butunKitaplarK[0][3], AppStartTest.clickable(AppStartTest.firstShelfWithBooks(lib.getWindow().getDecorView()).getChildAt(0)).getTag());

        lib.ll_raf_ayarlar1.performClick(); // the drawer's shelf order
        idle();
        // The same move on the shelf-order dialog puts shelf 3 in front.
        dragAndOk(lib.tanzimDialog, 3, 0);
        // Shelves are stored as indexes joined by "_"; only the start is checked.
        assertTrue(lib.getSharedPreferences("OkumaPrefs", 0).getString("kitaplikRafSirasi41", "").startsWith("3_0_1_2_4"));
        View title = tagged(lib, "00tv");
        // Title "00tv", the first position, now shows group 3's name from kitap_gruplar22.
        assertEquals(lib.getResources().getStringArray(R.array.kitap_gruplar22)[3], ((TextView) title).getText().toString());
        title.performClick();
        // The shelf prefix of a book's tag follows the displayed position, so KURAN now sits under
        // "0_".
        tagged(lib, "0_" + KURAN);
    }

    @Test
    public void reorderDialogsStillWorkWhenTheLibraryIsRestored() throws Exception {
        ActivityController<KitapSecMainActivity> c = AppStartTest.library();
        menu(c.get(), 3, KURAN, 6); // Sıralamayı değiştir
        // After the restore, the dialog is looked up again by its tag in the new activity's
        // fragment manager.
        c = ProgramTest.restored(c);
        dragAndOk((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog"), 3, 0);
        assertEquals("tesbihat kuran cevsen hizbulhakaik", c.get().getSharedPreferences("OkumaAraRaflar", 0).getString("OkumaAraRaflar0", ""));

        c.get().ll_raf_ayarlar1.performClick(); // the drawer's shelf order
        c = ProgramTest.restored(c);
        // Both reorder dialogs use the tag "alert_tanzimDialog".
        dragAndOk((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog"), 3, 0);
        assertTrue(c.get().getSharedPreferences("OkumaPrefs", 0).getString("kitaplikRafSirasi41", "").startsWith("3_0_1_2_4"));
    }

    @Test
    public void historyListsPlacesReadAndOpensOne() throws Exception {
        // Reading page 2 leaves history entries behind for the drawer's list.
        assertTrue(readKuranPage2(library()) > 0);
        KitapSecMainActivity lib = library();
        lib.findViewById(R.id.vw_drawerLayoutMenuPanel1).findViewById(R.id.ll_drw_Gecmis).performClick();
        idle();
        ListView rows = lib.alertGecmisDialog.getView().findViewById(R.id.lv_simple);
        // today, then the places read, latest first: page 2 (where the reader was left), page 1 (left by the jump)
        assertEquals(3, rows.getCount());
        // Row 2 is the oldest place, page 1, so the reader is asked for indNo 0 and opens at index
        // 0.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.ll_fihristGit).performClick();
        idle();
        Intent open = shadowOf(lib).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("indNo", -1));
        assertEquals(0, firstIndex(reader(open)));
    }

    @Test
    public void aLongPressOnAHistoryEntryLeavesTheHistoryOpen() throws Exception {
        readKuranPage2(library());
        KitapSecMainActivity lib = library();
        lib.findViewById(R.id.vw_drawerLayoutMenuPanel1).findViewById(R.id.ll_drw_Gecmis).performClick();
        idle();
        ListView rows = lib.alertGecmisDialog.getView().findViewById(R.id.lv_simple);
        // A long press on a row starts nothing and leaves the dialog open.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_fihristGit).performLongClick();
        idle();
        assertNull(shadowOf(lib).getNextStartedActivity());
        assertTrue(lib.alertGecmisDialog.getDialog().isShowing());
    }
}
