/*
 * Drives one quote end to end under Robolectric, in an order the steps depend on. It seeds
 * WidgetPrefs with two older quotes and opens the first book of the shelf
 * AppStartTest.firstShelfWithBooks returns. It selects the page's last line and asks the reader
 * for a quote, then edits, aligns, shares and saves it in WidgetDuzenleActivity. The same
 * WidgetPrefs entries are then read back through VecizeWidget's next and previous broadcasts and
 * through StackWidgetService's factory, so later steps only pass if the earlier ones stored their
 * changes.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.time.Duration;

/** A quote taken from a page in the reader, edited, and shown by the quote widget and the stack widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesTest {

    /**
     * Runs AppStartTest.freshFileProvider before each test, so this class shares that reset with
     * AppStartTest.
     */
    @org.junit.Before
    public void freshFileProvider() throws Exception {
        AppStartTest.freshFileProvider();
    }

    /**
     * The Robolectric application, used for SharedPreferences, the Downloads directory and the
     * widget manager.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of the view with this id inside a widget or card; a missing id gives a
     * NullPointerException and a view that is not a TextView gives a ClassCastException.
     */
    static String yazi(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void quoteFromAPageIsStoredCheckedAndBothWidgetsShowIt() throws Exception {
        // two quotes of an earlier session, the second not checked
        ctx.getSharedPreferences("WidgetPrefs", 0).edit().putInt("WidgetCount", 2)
                .putString("WidgetVecize0", "Eski söz").putString("WidgetMehaz0", "Eski kaynak").putBoolean("WidgetChecked0", true)
                .putString("WidgetVecize1", "Seçilmemiş").putBoolean("WidgetChecked1", false).commit();
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        // Lets work posted during setup finish before the shelf's views are searched and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.clickable(AppStartTest.firstShelfWithBooks(library.getWindow().getDecorView()).getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reader is built from the Intent the shelf tap started, so it opens the tapped book.
        KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        // AppStartTest.screen runs once on the page as built and once more after three seconds of
        // main-looper time have run its delayed work.
        AppStartTest.screen(reader, "quote-reader");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStartTest.screen(reader, "quote-reader");

        // a line selected on the page, then the popup's "quote" button (case 4)
        KitapSayfaActivityNew.SampleView sw = reader.sw1;
        // Index of the page's last line; its start and end text indexes become the selection range
        // below.
        int satir = sw.lines2.getSize() - 1;
        sw.vurguSatirNo1 = sw.vurguSatirNo2 = -1;
        sw.vurgu1_pIndx = sw.lines2.getMadde(satir).satirBasIndx;
        sw.vurgu2_pIndx = sw.lines2.getMadde(satir).satirSonIndx;
        sw.secimMenu(4);
        Intent duzenle = shadowOf(reader).getNextStartedActivity();
        // The mehaz extra must start with the book's kName followed by " - ".
        assertTrue(duzenle.getStringExtra("mehaz").startsWith(sw.kName + " - "));
        WidgetDuzenleActivity w = Robolectric.buildActivity(WidgetDuzenleActivity.class, duzenle).setup().get();
        // Three rows, the two seeded quotes plus the new one, and the new quote is at index 0.
        assertEquals(3, w.lView.getCount());
        assertEquals(duzenle.getStringExtra("vecize"), w.vecizeler.get(0));

        // edit it (KopyaMetinActivity), centre it, share the list, leave
        w.itemUzunPos = 0;
        w.duzenle(0);
        Intent kopya = shadowOf(w).getNextStartedActivity();
        KopyaMetinActivity k = Robolectric.buildActivity(KopyaMetinActivity.class, kopya).setup().get();
        k.et.setText("Yeni söz");
        k.bitir();
        // Robolectric does not pass results between activities itself, so KopyaMetinActivity's
        // result is handed back to the editor by hand.
        shadowOf(w).receiveResult(kopya, Activity.RESULT_OK, shadowOf(k).getResultIntent());
        w.findViewById(R.id.imb_vecizeAlignment).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        w.paylas();
        Intent paylas = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, paylas.getAction());
        // Sharing must have written a non-empty vecizeler.txt into the app's external Downloads
        // directory.
        assertTrue(new File(ctx.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "vecizeler.txt").length() > 0);
        w.bitir();
        // After bitir the edited quote at index 0 must be stored as checked.
        assertTrue(ctx.getSharedPreferences("WidgetPrefs", 0).getBoolean("WidgetChecked0", false));

        // VecizeWidget: next and previous step over the unchecked quote
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        int id = widgets.createWidget(VecizeWidget.class, R.layout.vecize_widget2);
        Intent next = new Intent(VecizeWidget.ACTION_WIDGET_RECEIVER_NEXT);
        // Each NEXT broadcast moves to the next checked quote: first Yeni söz, then Eski söz,
        // without showing Seçilmemiş; PREV then goes back to Yeni söz.
        new VecizeWidget().onReceive(ctx, next);
        assertEquals("Yeni söz", yazi(widgets.getViewFor(id), R.id.widget_textviewOrta));
        new VecizeWidget().onReceive(ctx, next);
        assertEquals("Eski söz", yazi(widgets.getViewFor(id), R.id.widget_textviewOrta));
        new VecizeWidget().onReceive(ctx, new Intent(VecizeWidget.ACTION_WIDGET_RECEIVER_PREV));
        assertEquals("Yeni söz", yazi(widgets.getViewFor(id), R.id.widget_textviewOrta));

        // the stack widget's factory lists the two checked quotes
        widgets.createWidget(StackWidgetProvider.class, R.layout.stack_widget);
        RemoteViewsService.RemoteViewsFactory f = Robolectric.buildService(StackWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        f.onCreate();
        // Two cards: the three stored quotes minus the unchecked one.
        assertEquals(2, f.getCount());
        // RemoteViews.apply inflates card 1 into a throwaway FrameLayout parent so its text views
        // can be read.
        View kart = f.getViewAt(1).apply(ctx, new FrameLayout(ctx));
        assertEquals("Eski söz", yazi(kart, R.id.tv_stackWidgetVecize));
        assertEquals("Eski kaynak", yazi(kart, R.id.tv_stackWidgetMehaz));
    }
}
