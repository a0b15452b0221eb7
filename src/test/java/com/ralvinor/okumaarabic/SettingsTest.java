/*
 * Walks settings, launcher shortcuts, custom shortcut actions, the letter toggle and the about box
 * from their starting screens, building each next activity from the intent the previous one
 * recorded. start and run build an activity from an intent and idle the looper. shortcut plays the
 * launcher's create-shortcut exchange through the picker screens, passing each result back in
 * order. pickOpens hands a picked note or bookmark to the library and reads the page of the reader
 * it opens. Static state changed by the letter toggle and a system property are reset after every
 * test, since all tests share one JVM.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvinor.okumaarabic.genel.Notlar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Settings, launcher shortcuts, the letter toggle and the about box, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @After
    public void sonrakiTestIcin() {
        OkumaBaseActivity.KUCUKLER_NO = 0; // the app ends its process after the toggle; the test JVM goes on
        // Only the shortcut test turns real spinner selection on; clearing it keeps later tests on
        // Robolectric's default.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static <T extends Activity> T start(Class<T> c, Intent in) {
        // buildActivity builds c whatever the intent names, so the target is checked before
        // building.
        assertEquals(c.getName(), in.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, in).setup().get();
        idle();
        return a;
    }

    /** The launcher's CREATE_SHORTCUT request: picks row in ListExampleActivity (and book in the group list) and returns the shortcut's intent. */
    static Intent shortcut(int row, int book) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(ctx, SplashActivity.class.getName());
        // SplashActivity answers the create-shortcut action by starting the picker for a result,
        // which is read back next.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, create).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(splash).getNextStartedActivityForResult();
        ListExampleActivity list = start(ListExampleActivity.class, pick.intent);
        ((ListView) list.findViewById(R.id.listViewSchedule)).performItemClick(null, row, row);
        // A negative book means the picked row needs no second list. Otherwise the row opens a
        // book list, whose pick must reach the picker before the picker's own result goes to the
        // splash.
        if (book >= 0) {
            ShadowActivity.IntentForResult pickBook = shadowOf(list).getNextStartedActivityForResult();
            ListExampleTeferruatActivity books = start(ListExampleTeferruatActivity.class, pickBook.intent);
            ((ListView) books.findViewById(R.id.listViewSchedule)).performItemClick(null, book, book);
            shadowOf(list).receiveResult(pickBook.intent, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        }
        shadowOf(splash).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        // The splash must answer OK, with the shortcut's launch intent wrapped in
        // EXTRA_SHORTCUT_INTENT.
        return shadowOf(splash).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    }

    /** What SplashActivity starts for a shortcut's (or an action's) intent. */
    static Intent run(Intent shortcutIntent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcutIntent).setup().get();
        idle();
        // Returns the intent the splash forwards to, unbuilt, so the caller decides which screen
        // to build from it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void settingChangedInGenelAyarlarReachesTheReader() throws Exception {
        KitapSecMainActivity lib = LibraryTest.library();
        LibraryTest.tagged(lib, "3_" + LibraryTest.KURAN).performClick();
        KitapSayfaActivityNew r = LibraryTest.reader(shadowOf(lib).getNextStartedActivity());
        LibraryTest.firstIndex(r);
        // The reader starts with the line between pages shown.
        assertTrue(r.sayfaArasiCizgi);
        r.tumAyarlarEkraniniAc();
        ShadowActivity.IntentForResult req = shadowOf(r).getNextStartedActivityForResult();
        GenelAyarlarActivity ayarlar = start(GenelAyarlarActivity.class, req.intent);
        ((CheckBox) ayarlar.findViewById(R.id.checkBoxSayfaArasiCizgi)).performClick();
        // The check box toggles that setting, and leaving through the home item finishes the
        // settings screen with its result.
        shadowOf(ayarlar).clickMenuItem(android.R.id.home);
        assertTrue(ayarlar.isFinishing());
        shadowOf(r).receiveResult(req.intent, shadowOf(ayarlar).getResultCode(), shadowOf(ayarlar).getResultIntent());
        idle();
        // The reader applies the change once it receives that result, and the preference
        // sayfaArasiCizgi2 is stored as false.
        assertFalse(r.sayfaArasiCizgi);
        assertFalse(r.getSharedPreferences("OkumaPrefs", 0).getBoolean("sayfaArasiCizgi2", true));
    }

    @Test
    public void eachShortcutCodeReachesItsScreen() throws Exception {
        // a note and a bookmark on page 3 of the sample book
        Context ctx = RuntimeEnvironment.getApplication();
        Notlar not = new Notlar();
        not.fName = "ornek.and"; not.kName = "Örnek Kitap"; not.shNo = "3"; not.fihristName = "(İkinci Bölüm)";
        // The note and the bookmark both point at page 3 of ornek.and, at byte 340, so both later
        // jumps must land on page 3.
        not.kitapBoyamaBas = 340; not.kitapBoyamaSon = 350;
        new NotlarList(ctx, null, null).yeniNotEkle("Not", "metin", not);
        // The bookmark is one '='-separated preference value, under a key that starts with the
        // book name.
        ctx.getSharedPreferences("OkumaIsarets4", 0).edit().putString("Örnek Kitap@1:1:2026 [10:00]", "ornek.and=Örnek Kitap=340=3=(İkinci Bölüm)==Son").commit();
        // the picker's rows 0-4: the search screen, notes and bookmarks go through the library
        Class<?>[] screens = {KulliAramaTabbedActivity.class, DialogActivity.class, NotlarNewActivity.class, DialogActivity.class, KitapIsaretTabbedActivity.class};
        for (int row = 0; row < 5; row++) {
            Intent in = run(shortcut(row, -1));
            // Even rows (0, 2 and 4) go through the library, which then starts the real screen, so
            // that next intent is the one checked.
            if (row % 2 == 0) in = shadowOf(start(KitapSecMainActivity.class, in)).getNextStartedActivity();
            assertEquals(screens[row].getName(), in.getComponent().getClassName());
            if (row == 1 || row == 3) assertEquals(row == 1 ? 1 : 2, in.getIntExtra("ActionNo", 0)); // date, prayer times
        }
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the notes screen's filter
        KitapSecMainActivity lib = start(KitapSecMainActivity.class, run(shortcut(2, -1)));
        Intent istek = shadowOf(lib).getNextStartedActivity();
        // The library starts the notes screen for a result. Tapping the first note and choosing
        // the dialog's item 1 finishes that screen with the pick.
        NotlarNewActivity notlar = start(NotlarNewActivity.class, istek);
        ListView lv = notlar.findViewById(android.R.id.list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Git
        assertEquals("3", pickOpens(lib, istek, notlar));
        // the custom actions a home-screen shortcut sends
        Intent kisaretler = new Intent("android.intent.action.KISARETLER").setPackage(ctx.getPackageName());
        // The custom action is resolved through the manifest, so this also checks that an activity
        // declares it.
        kisaretler.setComponent(ctx.getPackageManager().resolveActivity(kisaretler, 0).getComponentInfo().getComponentName());
        lib = start(KitapSecMainActivity.class, run(kisaretler));
        istek = shadowOf(lib).getNextStartedActivity();
        KitapIsaretTabbedActivity t = start(KitapIsaretTabbedActivity.class, istek);
        // The bookmark list's first row is clicked as a view, and item 1 of its dialog returns the
        // pick.
        t.kisaretIlkListFragment.getListView().getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Git
        assertEquals("3", pickOpens(lib, istek, t));
        // TARIH and NAMAZ only need to resolve to DialogActivity; the screens behind them are
        // covered by rows 1 and 3 above.
        for (String action : new String[]{"android.intent.action.TARIH", "android.intent.action.NAMAZ"})
            assertEquals(DialogActivity.class.getName(), ctx.getPackageManager().resolveActivity(new Intent(action).setPackage(ctx.getPackageName()), 0).getComponentInfo().name);
    }

    /** The library receives the pick of the screen it started for a result; the page of the reader it opens. */
    static String pickOpens(KitapSecMainActivity lib, Intent istek, Activity screen) throws Exception {
        shadowOf(lib).receiveResult(istek, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        KitapSayfaActivityNew r = LibraryTest.reader(shadowOf(lib).getNextStartedActivity());
        LibraryTest.firstIndex(r);
        // sayfayiBulInner gives the reader's current page as text, e.g. "3" for the note and
        // bookmark above.
        return r.sw.sayfayiBulInner();
    }

    @Test
    public void shortcutToABookOpensThatBook() throws Exception {
        KitapSecMainActivity lib = LibraryTest.library();
        LibraryTest.menu(lib, 3, LibraryTest.CEVSEN, 5); // Ana ekrana kisayol ekle
        ShortcutManager sm = lib.getSystemService(ShortcutManager.class);
        // Menu item 5 of the Cevsen book pins a shortcut, and exactly one pinned shortcut must
        // exist.
        assertEquals(1, sm.getPinnedShortcuts().size());
        // The pinned intent is replayed through SplashActivity as a launcher would, and it must
        // open cevsen.and.
        Intent open = run(sm.getPinnedShortcuts().get(0).getIntent());
        KitapSayfaActivityNew r = LibraryTest.reader(open);
        assertEquals("cevsen.and", r.sw.fileName);

        open = run(shortcut(9, 0)); // the launcher's picker: Türkçe Eserler, first book
        r = LibraryTest.reader(open);
        assertEquals("ornek.and", r.sw.fileName);
        // The reader's book name must equal the name table entry for group 3, book 0.
        assertEquals(statikler.butunKitaplarK[3][0], r.sw.kName);
    }

    @Test
    public void letterToggleStoresTheChoiceAndTheNextStartFollowsIt() throws Exception {
        KitapSecMainActivity lib = LibraryTest.library();
        // ll_kitap_sec_grid_kucuk_item is absent before the toggle and must be present after the
        // restart.
        assertNull(lib.findViewById(R.id.ll_kitap_sec_grid_kucuk_item));
        lib.findViewById(R.id.vw_drawerLayoutMenuPanel1).findViewById(R.id.ll_drw_harf_inkilab).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog ends the process, which ShadowProcess records; the JVM keeps
        // running, so the test goes on with the recorded DilSecActivity intent.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent dilSec = shadowOf(lib).getNextStartedActivity();
        assertEquals(DilSecActivity.class.getName(), dilSec.getComponent().getClassName());
        ActivityController<DilSecActivity> dc = Robolectric.buildActivity(DilSecActivity.class, dilSec).setup();
        // DilSecActivity forwards at once, so its next intent is captured before the activity is
        // destroyed.
        Intent next = shadowOf(dc.get()).getNextStartedActivity();
        dc.pause().stop().destroy();
        // The toggle's choice is stored as the language code "tr", which the next start follows.
        assertEquals("tr", lib.getSharedPreferences("OkumaPrefs", 0).getString("languageCode", ""));
        lib = start(KitapSecMainActivity.class, next);
        AppStartTest.screen(lib, "lib-tr");
        assertNotNull(lib.findViewById(R.id.ll_kitap_sec_grid_kucuk_item));
    }

    @Test
    public void aboutShowsVersionAndContactLink() throws Exception {
        KitapSecMainActivity lib = LibraryTest.library();
        lib.findViewById(R.id.vw_drawerLayoutMenuPanel1).findViewById(R.id.ll_drw_about).performClick();
        idle();
        android.view.View about = lib.getSupportFragmentManager().findFragmentByTag("alert_dialog_about2").getView();
        // Child 1 of the about view must show BuildConfig.VERSION_NAME.
        assertTrue(((TextView) ((android.view.ViewGroup) about).getChildAt(1)).getText().toString().contains(BuildConfig.VERSION_NAME));
        TextView email = about.findViewById(R.id.TextViewAboutEmail);
        Spanned text = (Spanned) email.getText();
        // Calling the first clickable span directly performs the link's tap. The app wraps the
        // mail intent in a chooser, which is unwrapped through EXTRA_INTENT.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(email);
        Intent chooser = shadowOf(lib).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@app.example", mail.getDataString());
    }
}
