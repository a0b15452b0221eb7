/*
 * Seeds the five preference stores and a lesson-note file, backs them up to the local zip through
 * the library drawer's backup dialog, wipes them and restores the chosen sections. kaydet writes
 * the data and returns a snapshot of every store. yedekle and geriAl drive the dialog's buttons
 * and the section picker, idling the main looper after each click so the queued work has finished.
 * The tests check that a full restore matches the snapshot, that a truncated zip fails with a
 * toast and leaves the dialog open, and that restoring one section leaves the other stores as they
 * were.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Local backup and restore through AlertYedekleDialog from the library's drawer. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Runs AppStartTest's provider setup before every test, because the share step below expects a
     * content URI handed out by that provider.
     */
    @org.junit.Before
    public void freshFileProvider() throws Exception {
        AppStartTest.freshFileProvider();
    }

    /**
     * The order is relied on by index: 0 bookmarks, 1 notes, 2 highlights, 3 programs, 4 quotes,
     * as kaydet fills them and as the partial-restore test reads them back.
     */
    static final String[] PREFS = {"OkumaIsarets4", "OkumaKitapNotes", "OkumaKitapBoyama", "GunlukProgramPrefs2", "WidgetPrefs"};
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The note file sits under the app's external files directory; only the cb_yedekKarttakiNotlar
     * box brings it back, which the partial-restore test relies on.
     */
    File not = new File(ctx.getExternalFilesDir(null), "RNurOkuma/dersler/not1.txt");

    /** A bookmark, a note, a highlight, a program and a quote in the forms the app writes them, and a note file. */
    Map<String, Map<String, ?>> kaydet() throws Exception {
        // The stored strings are only ever compared whole after a restore, so they need just the
        // shape the app writes, not meaningful content.
        ctx.getSharedPreferences(PREFS[0], 0).edit().putString("Birinci@14.12.2026", "ornek.and@Örnek Kitap@0@1@Birinci Bölüm@@").commit();
        ctx.getSharedPreferences(PREFS[1], 0).edit().putString("not@1", "ornek=Örnek Kitap=10=1=Birinci Bölüm=iki\nsatır=_=_=_=20=-256=true=false=true=1=").commit();
        ctx.getSharedPreferences(PREFS[2], 0).edit().putString("ornek@10", "ornek@10 → 20@-256@false@true@@@@").commit();
        PBilgiClass prg = new PBilgiClass(ctx); // as YeniProgramActivity.yeniProgramYaz fills it
        prg.programName = "prg@1";
        prg._programAdi = "Program";
        prg._kitapListesiStr = statikler.butunKitaplarK[3][0];
        prg._baslangicTarihi = "14.12.2026";
        // The start day comes from the current Calendar, so the stored program differs between
        // runs, but the snapshot is taken in the same run and still compares equal.
        prg._baslangicTarihiGunBased = PBilgiClass.dateToGunBasedInt(Calendar.getInstance());
        prg._uyariGoster = prg._widgetGoster = 1;
        // Both calls must come after every field is set; anything verileriYazInner writes to the
        // stores is captured only because the snapshot loop runs afterwards.
        prg.yerHesapla();
        prg.verileriYazInner();
        // The program list points at the program by the same name given to programName.
        ctx.getSharedPreferences(PREFS[3], 0).edit().putString("OkumaProgramKitaplar2", "prg@1").commit();
        ctx.getSharedPreferences(PREFS[4], 0).edit().putString("WidgetVecize0", "bir\nvecize").putString("WidgetMehaz0", "Örnek Kitap")
                .putString("WidgetVecizeYeri0", "ornek@10").putBoolean("WidgetChecked0", true).putInt("WidgetCount", 1).commit();
        // Files.write does not create missing parent directories, so without mkdirs the write
        // below would throw.
        not.getParentFile().mkdirs();
        Files.write(not.toPath(), "ders".getBytes());
        Map<String, Map<String, ?>> m = new HashMap<>();
        // Each getAll result is copied into a new map, so clearing and restoring the stores later
        // cannot change the expected values.
        for (String p : PREFS) m.put(p, new HashMap<>(ctx.getSharedPreferences(p, 0).getAll()));
        return m;
    }


    /** Opens the dialog from the drawer and backs up to the local zip. */
    static DialogFragment yedekle(KitapSecMainActivity lib) {
        lib.findViewById(R.id.ll_drw_yedekleAyarlari).performClick();
        idle();
        // The backup dialog is looked up under the tag the app shows it with; the fragment is
        // returned so geriAl can use the same open dialog.
        DialogFragment d = (DialogFragment) lib.getSupportFragmentManager().findFragmentByTag("quick_tarih_cevirme_dialog");
        // Idling after the click lets the zip be written and the result dialog appear before the
        // caller inspects them.
        d.getView().findViewById(R.id.bt_sdKartaYedekle).performClick();
        idle();
        return d;
    }

    /** Restores the sections whose check boxes are given. */
    static void geriAl(DialogFragment d, int... kutular) {
        d.getView().findViewById(R.id.bt_sdKarttanGeriAl).performClick();
        idle();
        AlertDialog secim = ShadowAlertDialog.getLatestAlertDialog();
        // Only the listed boxes are ticked; every other section keeps whatever state the picker
        // gave it.
        for (int id : kutular) ((CheckBox) secim.findViewById(id)).setChecked(true);
        // The positive button starts the restore, and the idle that follows lets it finish before
        // any assertions run.
        secim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void savedDataBackedUpClearedAndRestoredComesBack() throws Exception {
        Map<String, Map<String, ?>> once = kaydet();
        KitapSecMainActivity lib = DateTest.library();
        DialogFragment d = yedekle(lib);
        // The label's prefix shows that a last-backup time was recorded by the backup just made.
        assertTrue(((TextView) d.getView().findViewById(R.id.tv_yedeklemeSonSdYedekleme)).getText().toString().startsWith("En son yedekleme: "));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Paylaş
        idle();
        // The share goes through a chooser, so the real share intent is the one wrapped in
        // EXTRA_INTENT.
        Intent paylas = shadowOf(lib).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = paylas.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ralvinor.okuma.provider/dosyalar/RNurOkumaYedek/RNurOkumaYedek_Ar.zip", uri.toString());

        // Every store is cleared and the file deleted, so anything found afterwards can only have
        // come from the zip.
        for (String p : PREFS) ctx.getSharedPreferences(p, 0).edit().clear().commit();
        not.delete();
        geriAl(d, R.id.checkBoxIsaretYedek, R.id.checkBoxNotlarYedek, R.id.checkBoxVurgularYedek, R.id.checkBoxProgrmalarYedek, R.id.checkBoxVecizeYedek, R.id.cb_yedekKarttakiNotlar);
        // The store name is the assertion message, so a failure names the section that did not
        // come back.
        for (String p : PREFS) assertEquals(p, once.get(p), ctx.getSharedPreferences(p, 0).getAll());
        assertEquals("ders", new String(Files.readAllBytes(not.toPath())));
        // A successful restore dismisses the dialog; the failed-restore test expects the opposite.
        assertFalse(d.isAdded());
    }

    @Test
    public void aCutBackupZipIsReportedAsAFailedRestore() throws Exception {
        kaydet();
        KitapSecMainActivity lib = DateTest.library();
        DialogFragment d = yedekle(lib);
        File zip = new File(ctx.getExternalFilesDir(null), "RNurOkumaYedek/RNurOkumaYedek_Ar.zip");
        byte[] b = Files.readAllBytes(zip.toPath());
        // Keeping only the first half drops the zip's central directory at the end of the file, so
        // reading the archive fails.
        Files.write(zip.toPath(), Arrays.copyOf(b, b.length / 2));
        geriAl(d, R.id.checkBoxIsaretYedek, R.id.cb_yedekKarttakiNotlar);
        assertEquals("Geri Alma Başarısız oldu!", ShadowToast.getTextOfLatestToast());
        // On failure the dialog stays added, so the user can try again.
        assertTrue(d.isAdded());
    }

    @Test
    public void restoringOneSectionLeavesTheOthers() throws Exception {
        Map<String, Map<String, ?>> once = kaydet();
        KitapSecMainActivity lib = DateTest.library();
        DialogFragment d = yedekle(lib);
        // The Drive path is followed only as far as the sign-in activity it starts; nothing is
        // uploaded.
        d.getView().findViewById(R.id.bt_gDriveYedekle).performClick(); // goes as far as Google's sign-in
        idle();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", shadowOf(lib).getNextStartedActivity().getComponent().getClassName());
        for (String p : PREFS) ctx.getSharedPreferences(p, 0).edit().clear().commit();
        // A fresh note is written after the clear, to show that an unticked section is neither
        // overwritten nor cleared by the restore.
        ctx.getSharedPreferences(PREFS[1], 0).edit().putString("not@2", "yeni").commit();
        not.delete();
        geriAl(d, R.id.checkBoxIsaretYedek);
        assertEquals(once.get(PREFS[0]), ctx.getSharedPreferences(PREFS[0], 0).getAll());
        // The notes store holds only the fresh entry, so the backed-up note was not restored.
        assertEquals("{not@2=yeni}", ctx.getSharedPreferences(PREFS[1], 0).getAll().toString());
        assertTrue(ctx.getSharedPreferences(PREFS[2], 0).getAll().isEmpty());
        // The note file stays deleted because its box was not ticked.
        assertFalse(not.exists());
    }
}
