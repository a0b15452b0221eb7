/*
 * Tests reading programs end to end. yeniProgram goes from the library's add request through
 * YeniProgramActivity's form to kaydet, hands the form's result back to the library and returns
 * the prgName key. Checks rebuild PBilgiClass from that key after each change. Moving
 * _baslangicTarihiGunBased back and calling verileriYazInner stands for days passing. Other tests
 * follow the alarm to receiver to service to notification to ProgramWidgetSecildiActivity chain,
 * the widget's list factory and click broadcast, and dialogs kept across recreation through
 * restored. The library field is only set by yeniProgram, so a test that uses it must call
 * yeniProgram first.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

/** Reading programs made in YeniProgramActivity, opened from the library, reminded and listed on the widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramTest {
    /**
     * The Robolectric application of the running test, used for preferences, system services and
     * building PBilgiClass.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by each yeniProgram call, so it is the library of the last program created.
     */
    KitapSecMainActivity library;

    /** Library → "new program" → type (position in R.array.program_tipi), name, book, reminder → save; returns the stored key. */
    String yeniProgram(int tur, String kitap, boolean uyari) {
        library = Robolectric.buildActivity(KitapSecMainActivity.class).setup().get();
        // A null key asks for a new program; the tests that edit pass the stored key instead.
        library.programEkleIstegi(null);
        Intent yeni = shadowOf(library).getNextStartedActivity();
        YeniProgramActivity y = Robolectric.buildActivity(YeniProgramActivity.class, yeni).setup().get();
        // setSelection alone does not notify the spinner's listener; the layout pass below does.
        y.sp_program_turu2.setSelection(tur);
        android.view.View root = y.getWindow().getDecorView();
        // 1 << 30 is MeasureSpec.EXACTLY, so these are exact specs of 480 by 800 pixels.
        root.measure(480 | 1 << 30, 800 | 1 << 30); // a layout pass reports the spinner's selection
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the type opens the name dialog; "Okuma" typed here is the title the widget row
        // shows later.
        android.app.AlertDialog isim = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) isim.findViewById(R.id.username_edit2)).setText("Okuma");
        isim.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only types that need a book pass one; the type 3 and 5 programs below pass null and
        // check the book the type brings.
        if (kitap != null) { // the form's book picker: tap the book list, tap the book, OK
            android.text.Spanned link = (android.text.Spanned) y.tv_kitapListesi.getText();
            // The book list is a link: the first ClickableSpan of the text opens the picker
            // fragment tagged alert_tanzimDialog.
            link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(y.tv_kitapListesi);
            AppStartTest.idle();
            View picker = y.getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog").getView();
            ReadBookTest.find(picker, kitap).performClick();
            picker.findViewById(R.id.imb_prg_kitap_sec_ok).performClick();
            assertEquals(kitap, y.tv_kitapListesi.getText().toString());
        }
        y.sw_uyariVar.setChecked(uyari);
        // The widget switch is always on, so every program made here can appear on the widget.
        y.sw_widgetVar.setChecked(true);
        y.kaydet();
        // kaydet must finish the form for the result handed back below to exist.
        assertTrue(y.isFinishing());
        // The same Intent the library started is passed, so the library can match the result to
        // its request.
        shadowOf(library).receiveResult(yeni, Activity.RESULT_OK, shadowOf(y).getResultIntent());
        return shadowOf(y).getResultIntent().getStringExtra("prgName");
    }

    @Test
    public void programOverSampleBookGivesTodaysAndALaterDaysRange() {
        String key = yeniProgram(0, "Örnek Kitap", false);
        assertTrue(key.startsWith("prg@"));
        // The new key must be listed in the OkumaProgramKitaplar2 string of GunlukProgramPrefs2.
        assertTrue(ctx.getSharedPreferences("GunlukProgramPrefs2", 0).getString("OkumaProgramKitaplar2", "").contains(key));
        PBilgiClass p = new PBilgiClass(ctx, key);
        // On the first day the range is page 1 to page 1.
        assertEquals(1, p.olmasiGerekenBasSayfaNo);
        assertEquals(1, p.olmasiGerekenSonSayfaNo);
        // Moving the start two days back makes today day three, and with one page a day the range
        // now starts at page 3.
        p._baslangicTarihiGunBased -= 2; // two days later
        p.verileriYazInner();
        p = new PBilgiClass(ctx, key);
        assertEquals(3, p.olmasiGerekenBasSayfaNo);
        assertFalse(p.programBitti);
    }

    @Test
    public void readingPastTodaysRangeMarksItRead() throws Exception {
        String key = yeniProgram(0, "Örnek Kitap", false);
        // Opening the program from the library must start the reader with actionNo 5 and today's
        // last page "1".
        library.programSecildi(key, 0);
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(5, open.getIntExtra("actionNo", 0));
        assertEquals("1", open.getStringExtra("shSonStr"));
        ActivityController<KitapSayfaActivityNew> c = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup();
        AppStartTest.screen(c.get(), "program-reader");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppStartTest.screen(c.get(), "program-reader");
        c.pause(); // the sample book's three pages fit on one screen: it ends past today's page 1
        PBilgiClass p = new PBilgiClass(ctx, key);
        // The page at the screen's end must be saved as 3 when the reader pauses.
        assertEquals(3, p._currSayfaNoEkranSonu);
        assertTrue(p._okundu);
    }

    @Test
    public void reminderAtItsHourPostsTheNotificationThatOpensTheReaderAtTheRange_offCancelsIt() {
        String key = yeniProgram(0, "Örnek Kitap", true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar saat = Calendar.getInstance();
        saat.setTimeInMillis(alarm.getTriggerAtMs());
        // yeniProgram never sets an hour, so 18 is the hour the form saves without one.
        assertEquals(18, saat.get(Calendar.HOUR_OF_DAY));

        // The alarm is not fired by Robolectric; the Intent kept in its PendingIntent is passed to
        // the receiver by hand.
        new NotAlarmReceiver().onReceive(ctx, shadowOf(alarm.operation).getSavedIntent());
        Intent servis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is run through create and startCommand so it posts the notification.
        Robolectric.buildService(AlarmServisi.class, servis).create().startCommand(0, 1);
        // The notification is posted with the program key as its tag and id 552233.
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(key, 552233);
        // The notification's content Intent opens ProgramWidgetSecildiActivity, which must start
        // the reader on today's range, page 1 to page 1.
        ProgramWidgetSecildiActivity w = Robolectric.buildActivity(ProgramWidgetSecildiActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        Intent open = shadowOf(w).getNextStartedActivity();
        assertEquals(KitapSayfaActivityNew.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("shBasStr"));
        assertEquals("1", open.getStringExtra("shSonStr"));

        PollReceiver.cancelAlarm(ctx, key); // a reboot loses the alarms; the boot broadcast sets them again
        new PollReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After the boot broadcast exactly one alarm is scheduled again.
        assertEquals(1, alarms.getScheduledAlarms().size());
        library.programEkleIstegi(key); // edit: reminder off
        YeniProgramActivity y = Robolectric.buildActivity(YeniProgramActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        y.sw_uyariVar.setChecked(false);
        y.kaydet();
        // Saving the edit with the reminder off must leave no scheduled alarm at all.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void libraryListViewReusesAProgramRowForTheAddRow() {
        yeniProgram(0, "Örnek Kitap", false);
        // Switching the library to list view and idling lets its fragments attach before they are
        // read.
        library.rb_liste1.performClick();
        AppStartTest.idle();
        library.kitapSecListeFragment.listFragment.getListView().performItemClick(null, 0, 0); // programs
        AppStartTest.idle();
        ListView rows = library.kitapSecListeFragment.detailedFragment.getListView();
        // Row 0 is the program and row 1 the add row.
        View program = rows.getAdapter().getView(0, null, rows);
        // Passing the program row as convertView checks that the adapter resets the tag when it
        // reuses a row; the add row must carry three spaces.
        View ekle = rows.getAdapter().getView(1, program, rows); // a row scrolled off comes back for the next one
        assertEquals("   ", ekle.findViewById(R.id.fl_kitap_sec_item).getTag());
    }

    @Test
    public void widgetListsTheProgramAndItsCheckboxMarksItRead() {
        String key = yeniProgram(0, "Örnek Kitap", false);
        shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(ProgramVecizeWidget.class, R.layout.program_widget);
        ShadowAlarmManager.ScheduledAlarm saatlik = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The widget update alarm repeats every 3600000 ms, one hour.
        assertEquals(3600000, saatlik.interval);
        assertEquals(ProgramWidgetUpdateAlarmReceiver.class.getName(), shadowOf(saatlik.operation).getSavedIntent().getComponent().getClassName());
        RemoteViewsService.RemoteViewsFactory f = Robolectric.buildService(ListWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        f.onCreate();
        assertEquals(1, f.getCount());
        // The RemoteViews are applied to a real view tree so their text can be read.
        View row = f.getViewAt(0).apply(ctx, new FrameLayout(ctx));
        assertEquals("Okuma", ((TextView) row.findViewById(R.id.tv_program_widget1)).getText().toString());
        // The button shows the book name then today's range, 1 - 1.
        assertEquals("Örnek Kitap 1 - 1", ((TextView) row.findViewById(R.id.bt_programWidget)).getText().toString());

        // The broadcast carries 300 as the item's element number together with the program key.
        Intent tik = new Intent(ProgramVecizeWidget.SEC_ACTION).putExtra(ProgramVecizeWidget.EXTRA_ITEM_ELEMAN_NO, 300)
                .putExtra(ProgramVecizeWidget.EXTRA_PROGRAM_ADI, key);
        new ProgramVecizeWidget().onReceive(ctx, tik);
        // ProgramVecizeWidget's onReceive starts ProgramWidgetSecildiActivity; confirming its
        // dialog must mark the program read.
        Intent secildi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(ProgramWidgetSecildiActivity.class, secildi).setup();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new PBilgiClass(ctx, key)._okundu);
        // the title shows the program's info, opening a read program says so
        assertTrue(durum(100, key).findFragmentByTag("program_dialog") instanceof ProgramBilgiDialog);
        assertTrue(durum(200, key).findFragmentByTag("alert_dialog_listview") instanceof ProgramOkunduDialog);
    }

    @Test
    public void bookPickerStillPicksAfterTheScreenRotates() {
        String key = yeniProgram(0, "Örnek Kitap", false);
        library.programEkleIstegi(key);
        ActivityController<YeniProgramActivity> c = Robolectric.buildActivity(YeniProgramActivity.class, shadowOf(library).getNextStartedActivity()).setup();
        // linkAc opens the book picker directly, without going through the form's link.
        c.get().linkAc();
        AppStartTest.idle();
        c.recreate();
        AppStartTest.idle();
        // After recreate the picker is looked up again on the new activity, since views of the old
        // one are gone.
        View picker = c.get().getSupportFragmentManager().findFragmentByTag("alert_tanzimDialog").getView();
        // btn_hicbiriSec is pressed before the book is picked again.
        picker.findViewById(R.id.btn_hicbiriSec).performClick();
        ReadBookTest.find(picker, "Örnek Kitap").performClick();
        picker.findViewById(R.id.imb_prg_kitap_sec_ok).performClick();
        assertEquals("Örnek Kitap", c.get().tv_kitapListesi.getText().toString());
    }

    /** The screen as the system brings it back after ending the process behind it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> restored(ActivityController<T> c) {
        // Unlike recreate(), the new instance gets only the saved Bundle and the original Intent.
        AppStartTest.idle();
        android.os.Bundle saved = new android.os.Bundle();
        c.pause().stop().saveInstanceState(saved);
        // getClass gives Class<? extends Activity>, hence the unchecked cast to Class<T>.
        c = Robolectric.buildActivity((Class<T>) c.get().getClass(), c.get().getIntent()).setup(saved);
        AppStartTest.idle();
        return c;
    }

    @Test
    public void notStartedFinishedAndInfoProgramDialogsWorkWhenTheLibraryIsRestored() {
        String key = yeniProgram(0, "Örnek Kitap", false);
        ActivityController<KitapSecMainActivity> c = Robolectric.buildActivity(KitapSecMainActivity.class).setup();
        c.get().programBaslamadiDialogCalistir(key);
        // restored returns a new controller, so c is replaced and later calls reach the restored
        // library.
        c = restored(c);
        String mesaj = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message must start with the program's start date followed by a space.
        assertTrue(mesaj, mesaj.startsWith(new PBilgiClass(ctx, key)._baslangicTarihi + " "));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        c.get().programBilgiVer(key);
        c = restored(c);
        // The info dialog is the fragment tagged quick_tarih_cevirme_dialog; its start date field
        // must show _baslangicTarihi.
        androidx.fragment.app.DialogFragment bilgi = (androidx.fragment.app.DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        assertEquals(new PBilgiClass(ctx, key)._baslangicTarihi, ((TextView) bilgi.getView().findViewById(R.id.tv_bilgiBaslamaTarihi)).getText().toString());
        bilgi.dismiss();

        c.get().programBitmisDialogCalistir(key);
        c = restored(c);
        // Item 1 of the finished program's list is restart, which must start the reader.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // restart
        assertEquals(KitapSayfaActivityNew.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    androidx.fragment.app.FragmentManager durum(int actionNo, String key) {
        // The actionNo and prgName extras are put on the Intent directly, without going through
        // the widget broadcast.
        Intent i = new Intent(ctx, ProgramWidgetSecildiActivity.class).putExtra("actionNo", actionNo).putExtra("prgName", key);
        ProgramWidgetSecildiActivity a = Robolectric.buildActivity(ProgramWidgetSecildiActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager();
    }

    @Test
    public void hizbulHakaikAndKuranCuzProgramsFollowTheirPlanTables() {
        // Four weeks make 28 days, as asserted below.
        PBilgiClass p = new PBilgiClass(ctx, yeniProgram(5, null, false)); // 4 weeks, one row of hhakaik/hh_h4.txt a day
        assertEquals(statikler.kurCevIlmKName[2], p.olmasiGerekenBasKitapName);
        assertEquals(28, p.toplamGun);
        assertEquals(1, p.olmasiGerekenBasSayfaNo);
        p._baslangicTarihiGunBased -= 14;
        p.verileriYazInner();
        // With the start moved 14 days back, the range must start at page 2.
        assertEquals(2, new PBilgiClass(ctx, p.programName).olmasiGerekenBasSayfaNo);

        // 120 rows at 4 a day give the 30 days asserted below.
        String cuz = yeniProgram(3, null, false); // 4 of the 120 rows of hhakaik/cuz_hizb.txt a day
        p = new PBilgiClass(ctx, cuz);
        assertEquals(30, p.toplamGun);
        library.programSecildi(cuz, 0);
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals("kuran.and", open.getStringExtra("fName"));
        assertEquals("1", open.getStringExtra("shBasStr"));
    }

    @Test
    public void dismissingThePlaybackNotificationStopsPlayback() {
        // The receiver is called with an explicit Intent carrying no extras.
        new NotificationBroadcastReceiver().onReceive(ctx, new Intent(ctx, NotificationBroadcastReceiver.class));
        Intent dur = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), dur.getComponent().getClassName());
        // It must start ForegroundService with this stop action.
        assertEquals("com.ralvinor.okumaarabic.foregroundservice.action.stop", dur.getAction());
    }
}
