/*
 * Robolectric tests for the multi-book search screen, opened from the library, from a reader, from
 * the home-screen widget and by voice. Helpers open the search activity from a started intent,
 * type a query, wait while the latest dialog is showing and then read the per-book result rows
 * from its adapter. A hit shown in a reader is checked through the static offset
 * Cumle.cumleBasiSearch. The static field son keeps the controller of the newest search screen so
 * a test can pause and stop it before opening another.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.ralvinor.okumaarabic.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaarabic.genel.Cumle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen from the library (all books), the reader (this book), the widget and by voice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @org.junit.Before
    public void freshFileProvider() throws Exception {
        // Runs before every test, so each test starts from the state that
        // AppStartTest.freshFileProvider sets up.
        AppStartTest.freshFileProvider();
    }


    /**
     * Replaced each time aramaEkrani builds a screen, so it always refers to the latest one.
     */
    static ActivityController<KulliAramaTabbedActivity> son;

    static KulliAramaTabbedActivity aramaEkrani(Intent in) {
        assertEquals(KulliAramaTabbedActivity.class.getName(), in.getComponent().getClassName());
        // The looper then runs one second of posted work, so delayed startup tasks finish before
        // the test reads any views.
        son = Robolectric.buildActivity(KulliAramaTabbedActivity.class, in).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return son.get();
    }

    static KulliAramaTabbedActivity kutuphanedenAc(KitapSecMainActivity library) {
        library.aramaEkraniniAc();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return a different intent or null.
        return aramaEkrani(shadowOf(library).getNextStartedActivity());
    }

    /** Taps a button of the home-screen widget; returns the search screen it opens. */
    static KulliAramaTabbedActivity widgettenAc(int buton) {
        AppWidgetManager m = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The widget's button starts its intent through the application rather than an activity,
        // so the started intent is read from the application's shadow.
        shadowOf(m).getViewFor(shadowOf(m).createWidget(KulliAramaWidget.class, R.layout.kulli_arama_widget)).findViewById(buton).performClick();
        return aramaEkrani(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types q, presses the search button and waits for the search thread; returns the books with their counts. */
    static List<String> ara(KulliAramaTabbedActivity k, String q) throws Exception {
        ((EditText) k.findViewById(R.id.ed_arapcaEditText)).setText(q);
        k.findViewById(R.id.imageButtonAramaBulArab).performClick();
        return bekle(k);
    }

    static List<String> bekle(KulliAramaTabbedActivity k) throws Exception {
        // Polls at most 500 times at 10 ms each, about five seconds, while a dialog is showing;
        // each round idles the main looper so work posted back by the search thread can run. If no
        // dialog is showing, the loop never runs, and after 500 rounds the list is read as it
        // stands.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> l = new ArrayList<>();
        // Each row is a book name followed by its hit count, for example "الكلمات(2)".
        for (int i = 0; i < k.adapt.getCount(); i++) l.add(k.adapt.getItem(i));
        return l;
    }

    static CheckBox secenek(KulliAramaTabbedActivity k, int id) {
        // The option check boxes are looked up in the content view of aramaQuickTavsiyePopup
        // rather than in the activity's layout.
        return k.aramaQuickTavsiyePopup.getContentView().findViewById(id);
    }

    /** The reader shows and marks a hit of kelime (book bytes as chars). */
    static void isaretli(KitapSayfaActivityNew r, String kelime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The hit must start at the static offset Cumle.cumleBasiSearch. ISO-8859-1 maps each byte
        // to one char, so the slice compares byte for byte, and the range check requires the
        // offset to lie between the start of the first line and the end of the last line in
        // lines2.
        int o = Cumle.cumleBasiSearch;
        assertTrue(r.aramaVar);
        assertEquals(kelime, new String(r.sw.buff, o, kelime.length(), StandardCharsets.ISO_8859_1));
        assertTrue(o >= r.sw.lines2.getMadde(0).satirBasIndx && o <= r.sw.lines2.getSonMadde().satirSonIndx);
    }

    @Test
    public void libraryFindsAWordInEveryBookAndAResultOpensTheReaderAtIt() throws Exception {
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        KulliAramaTabbedActivity k = kutuphanedenAc(library);
        secenek(k, R.id.CheckBoxKulliArapcaHarekeliler).setChecked(true); // group 3, the Latin book
        assertEquals(Arrays.asList("Örnek Kitap(1)"), ara(k, "gönül")); // Turkish letters as the book stores them
        assertEquals(Arrays.asList("القرآن الكريم(8)", "الجوشن الكبير(1)", "حزب الحقائق(2)", "التسبيحات(1)", "الكلمات(1)", "الملاحق(1)"),
                ara(k, "تجريبي"));
        // adapt2 holds the snippets of the first book in the list, the Quran with its 8 hits.
        assertEquals(8, k.adapt2.getCount());
        assertTrue(k.adapt2.getItem(7).contains("<b><u>")); // the snippet marks the hit
        // pulling the list past its end moves to the next book
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(k.findViewById(R.id.swipe_kulli_arama))).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(k.adapt2.getItem(0).startsWith("..") && k.adapt2.getItem(1).contains("الجوشن الكبير"));

        // The search screen only sets a result whose actType is 10. The library receives it as
        // onActivityResult would and starts the reader, which opens cevsen.and.
        k.teferruatList.performItemClick(null, 1, 1);
        assertEquals(10, shadowOf(k).getResultIntent().getIntExtra("actType", 0));
        shadowOf(library).receiveResult(k.getIntent(), Activity.RESULT_OK, shadowOf(k).getResultIntent());
        KitapSayfaActivityNew r = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(library).getNextStartedActivity()).setup().get();
        assertEquals("cevsen.and", r.sw.fileName);
        // The reader's buffer does not hold Unicode, so the expected word is first converted with
        // autoUnicodeToAndCode.
        isaretli(r, textFuncs.autoUnicodeToAndCode("تجريبي"));
    }

    @Test
    public void optionsGroupsAndHistoryChangeTheSearchAndAShortQueryIsRefused() throws Exception {
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        KulliAramaTabbedActivity k = kutuphanedenAc(library);
        // A one-letter query is refused with the enaz2harf toast and no search is run.
        ara(k, "ت");
        assertEquals(k.getString(R.string.arama_activity_enaz2harf), ShadowToast.getTextOfLatestToast());
        // The same six books as in the first test, now found through a part of the word.
        assertEquals(6, ara(k, "ريبي").size());
        secenek(k, R.id.checkBoxArapAramaKelimeBastan).setChecked(true); // "ريبي" is only inside words
        assertEquals(Arrays.asList(), ara(k, "ريبي"));
        assertEquals(k.getString(R.string.kulli_arama_actitivty_10), ShadowToast.getTextOfLatestToast());
        // Turning off the Quran and Cevsen group and turning on group 4 leaves one hit in الكلمات
        // and brings in the Ottoman book.
        secenek(k, R.id.CheckBoxKulliKuranCevsenArab).setChecked(false);
        secenek(k, R.id.CheckBoxKulliArapcaKucukler).setChecked(true); // group 4, the Ottoman book
        List<String> kitap = ara(k, "كتاب");
        assertEquals(Arrays.asList("الكلمات(1)", "اورنك كتاب(2)"), kitap);
        // the next search screen offers the query from its history; a tap searches it again
        son.pause().stop();
        KulliAramaTabbedActivity k2 = kutuphanedenAc(library);
        assertTrue(k2.aramaQuickTavsiyePopup.isShowing());
        // Row 0 is built straight from the history adapter so that its text view can be read and
        // clicked.
        View mazi = k2.maziListView.getAdapter().getView(0, null, k2.maziListView).findViewById(R.id.tv_quickTavsiyeArab);
        assertEquals("كتاب", ((TextView) mazi).getText().toString());
        mazi.performClick();
        assertEquals(kitap, bekle(k2));
    }

    @Test
    public void dictionaryEntryCountingHitsInFiveBookGroupsIsRead() throws Exception {
        KulliAramaTabbedActivity k = kutuphanedenAc(Robolectric.buildActivity(KitapSecMainActivity.class).setup().get());
        secenek(k, R.id.CheckBoxKulliArapcaKucukler).setChecked(true); // group 4
        // "#KALEM:" and its '{' record: five group totals, each with its books' counts, 0xFF between groups, 0xFE at the end
        byte[] kayit = {'#', 'K', 'A', 'L', 'E', 'M', ':', '{', 0, 2, 0, 2, -1, 0, 1, 0, 1, -1, 0, 0, -1, 0, 0, -1, 0, 3, 0, 3, -2, '\n'};
        // Offset 1 points past the '#', so parsing starts at the word and the result is that word
        // followed by its total hit count.
        assertEquals("KALEM (6)", k.qLugatKelimeVeSonucAl(kayit, 1, true));
        assertNotNull(k.qLugatKitapPreAramalariAl(kayit, 1));
    }

    @Test
    public void readerSearchesItsBookExportsTheResultsAndGoesToTheChosenHit() throws Exception {
        // The search screen opened from a reader lists only that reader's book, here with three
        // hits for "sayfa".
        KitapSayfaActivityNew r = DictionaryTest.kitapAc(3, 0);
        r.findViewById(R.id.bt_sliding_arama).performClick();
        KulliAramaTabbedActivity k = aramaEkrani(shadowOf(r).getNextStartedActivity());
        assertEquals(Arrays.asList("Örnek Kitap(3)"), ara(k, "sayfa"));
        // the results as a text file shared through the FileProvider, and as a note
        shadowOf(k).clickMenuItem(3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent paylas = shadowOf(k).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", paylas.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(0, 7));
        String metin = new String(Files.readAllBytes(new File(k.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sayfa.txt").toPath()), "UTF-16");
        assertTrue(metin, metin.contains("3. Örnek Kitap=(3)") && metin.contains("[sayfa]"));
        // Menu item 7 followed by dialog item 0 opens NotYazActivity, whose text carries the hit
        // marked in bold and underline.
        shadowOf(k).clickMenuItem(7);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent not = shadowOf(k).getNextStartedActivity();
        assertEquals(NotYazActivity.class.getName(), not.getComponent().getClassName());
        assertTrue(not.getStringExtra("metin").contains("<b><u>sayfa</u></b>"));

        // Row 2 is the third of the three hits. The result goes back to the reader already open,
        // which then scrolls to the hit.
        k.teferruatList.performItemClick(null, 2, 2);
        shadowOf(r).receiveResult(k.getIntent(), Activity.RESULT_OK, shadowOf(k).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStartTest.screen(r, "search-reader"); // the scroll to the hit ends with a draw
        isaretli(r, "sayfa");
        // With three hits, row 2 is the last one, so its offset must equal the last index of
        // "sayfa" in the buffer.
        assertEquals(new String(r.sw.buff, StandardCharsets.ISO_8859_1).lastIndexOf("sayfa"), Cumle.cumleBasiSearch);
    }

    @Test
    public void widgetOpensTheSearchAndAResultOpensTheReader() throws Exception {
        KulliAramaTabbedActivity k = widgettenAc(R.id.imb_kAramaWidgetSearch);
        assertEquals(Arrays.asList("الكلمات(2)"), ara(k, "عربي"));
        k.teferruatList.performItemClick(null, 0, 0);
        // Opened from the widget, the search screen starts the reader itself rather than returning
        // a result to a library.
        KitapSayfaActivityNew r = Robolectric.buildActivity(KitapSayfaActivityNew.class, shadowOf(k).getNextStartedActivity()).setup().get();
        isaretli(r, textFuncs.autoUnicodeToAndCode("عربي"));
    }

    /** Hands in the recogniser's answer to the request a started; returns the list of words it shows. */
    static ListView duyulan(Activity a, int istek, String soz) {
        // The request is taken off the queue of results, and its code must match the caller: 55
        // from the library and 555 from the search screen.
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, f.intent.getAction());
        assertEquals(istek, f.requestCode);
        // The answer holds two alternatives, the spoken text and "zz".
        shadowOf(a).receiveResult(f.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(soz, "zz"))));
        // The looper is idled so the dialog fragment is added before kelimeListesi looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return kelimeListesi(a);
    }

    static ListView kelimeListesi(Activity a) {
        // Only an AlertSpeechIlkKelimelerDialog counts; if none is attached, the test fails with
        // an AssertionError.
        for (Fragment d : ((AppCompatActivity) a).getSupportFragmentManager().getFragments())
            if (d instanceof AlertSpeechIlkKelimelerDialog) return d.getView().findViewById(R.id.listViewAlertDialogListview);
        throw new AssertionError("no list of heard words");
    }

    @Test
    public void voiceSearchFromTheLibraryAndTheWidgetMic() throws Exception {
        // Registers an activity that resolves ACTION_RECOGNIZE_SPEECH, so the package manager
        // reports that a recogniser exists.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "recogniser";
        ri.activityInfo.name = "recogniser.Listen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), ri);

        ActivityController<KitapSecMainActivity> c = Robolectric.buildActivity(KitapSecMainActivity.class).setup();
        c.get().konus();
        duyulan(c.get(), 55, "örnek kitap"); // a book's name opens it
        // The list of heard books must still be there after the activity has been restored.
        c = ProgramTest.restored(c); // also once the system has ended the process behind the list and brought it back
        ListView kitaplar = kelimeListesi(c.get());
        assertEquals("Örnek Kitap", kitaplar.getItemAtPosition(0));
        kitaplar.performItemClick(null, 0, 0);
        // The chosen book is opened through its file name, ornek.and.
        assertEquals("ornek.and", shadowOf(c.get()).getNextStartedActivity().getStringExtra("fName"));

        KulliAramaTabbedActivity k = widgettenAc(R.id.imb_kAramaWidgetSpeech);
        secenek(k, R.id.CheckBoxKulliArapcaHarekeliler).setChecked(true); // group 3, the Latin book
        ListView kelimeler = duyulan(k, 555, "sayfa bir");
        // Of "sayfa bir" and "zz", only one word appears in the list.
        assertEquals(1, kelimeler.getCount()); // only words of the check list
        kelimeler.performItemClick(null, 0, 0);
        // Tapping the word searches for it, giving the same three hits as in the reader test.
        assertEquals(Arrays.asList("Örnek Kitap(3)"), bekle(k));
    }
}
