/*
 * Serves files from stubs/files over a local HTTP server and points the app's download URLs at it,
 * so book and recording downloads travel over real HTTP on 127.0.0.1. AsyncTask work is run
 * inline, and DownloadActivity's scan of the recordings on a worker thread is waited out by
 * polling in taramaBitsin. DownloadManager only records requests under Robolectric, so the
 * recording test fetches the file itself and broadcasts completion. Each test gets a fresh server
 * in sunucu, which kapat stops afterwards.
 */
package com.ralvinor.okumaarabic;

import static com.ralvinor.okumaarabic.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.WordType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.FileServer;

/** Downloads from the local FileServer serving stubs/files: the books of the download groups, and the recordings of DownloadActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    /**
     * The application context, whose OkumaPrefs receive the server's address before each test.
     */
    Context ctx = RuntimeEnvironment.getApplication();
    File dir;
    HttpServer server;
    /**
     * The server's base URL with its chosen port and a trailing slash; file names are appended to
     * it.
     */
    String adres;

    @Before
    public void sunucu() throws Exception {
        // AsyncTasks run on the calling thread as they are submitted, so their work has ended when
        // a click returns. The last test swaps in a collecting executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir = new File("stubs/files"); // the stand-in's shipped files, served as they are
        // Port 0 lets the system pick a free port, which is read back for the address.
        server = FileServer.start(0, dir);
        adres = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Each of the four book groups gets its zip URL, and "sesIndirSunucu2" gets the bare base
        // address that recording zip names are added to.
        ctx.getSharedPreferences("OkumaPrefs", 0).edit().putString("indirUrlArapca", adres + "arapcalar.zip")
                .putString("indirUrlIngilizce", adres + "ingilizceler.zip").putString("indirUrlAlmanca", adres + "almancalar.zip")
                .putString("indirUrlRusca", adres + "ruscalar.zip").putString("sesIndirSunucu2", adres).commit();
    }

    @After
    public void kapat() {
        // Stops with no delay so the port is freed before the next test.
        server.stop(0);
    }


    static void evet() {
        // Confirms the most recent dialog through its positive button, then runs what the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** DownloadActivity from the library's drawer, once its scan of the recordings (a worker thread) has ended. */
    static DownloadActivity indirmeEkrani() throws Exception {
        return indirmeEkraniAc().get();
    }

    static ActivityController<DownloadActivity> indirmeEkraniAc() throws Exception {
        KitapSecMainActivity lib = DateTest.library();
        lib.findViewById(R.id.ll_drw_sesIndir).performClick();
        // Granted before the activity is built, so the permission is already held when setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<DownloadActivity> c = Robolectric.buildActivity(DownloadActivity.class, shadowOf(lib).getNextStartedActivity()).setup();
        // The controller is returned as well, so a test can recreate or destroy the screen.
        taramaBitsin(c.get());
        return c;
    }

    /** Waits for the screen's scan of the recordings, whose end fills both lists. */
    static void taramaBitsin(DownloadActivity da) throws Exception {
        // Polls at most 200 times, 10 ms apart (about two seconds), until downSilList is set and
        // the list has an adapter. Each idle lets work posted to the main looper run. On timeout
        // the loop just ends, and the test's own assertions fail.
        for (int i = 0; i < 200 && (da.downSilList == null || ((ListView) da.findViewById(R.id.listViewDownloadBooks)).getAdapter() == null); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void missingDownloadGroupBooksAreDownloadedUnzippedAndOpen() throws Exception {
        KitapSecMainActivity lib = DateTest.library();
        File ext = ctx.getExternalFilesDir(null);
        String[] kelime = {"كتاب", "reading", "schließt", "чтения"}; // a word of each group's sample text
        // Groups 6 to 9, each checked through its first book; kelime[g - 6] maps them to the
        // array's indexes 0 to 3.
        for (int g = 6; g <= 9; g++) {
            String f = statikler.butunKitaplarF[g][0];
            assertFalse(new File(ext, f + ".bnd").exists());
            lib.kitapSecildi(statikler.butunKitaplarK[g][0], 0, "");
            idle();
            // With AsyncTasks run inline, the download and unzip are done when the click returns,
            // so the toast and the .bnd file can be checked at once.
            evet(); // "Kitaplar indirilsin mi?"
            assertEquals(ctx.getString(R.string.indirme_tamamlandi), ShadowToast.getTextOfLatestToast());
            assertTrue(new File(ext, f + ".bnd").exists());
            Intent open = shadowOf(lib).getNextStartedActivity();
            // The downloaded book opens as its ".and" name, while the ".bnd" file is what the
            // download leaves on disk.
            assertEquals(f + ".and", open.getStringExtra("fName"));
            KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
            AppStartTest.screen(reader, "download-" + f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            StringBuilder sayfa = new StringBuilder();
            for (LinesType l : reader.sw.lines2.lines)
                for (WordType w : l.words) sayfa.append(w.latinMi ? w.trimmedWordText : textFuncs.nurFontToAutoUnicode(w.trimmedWordText)).append(' ');
            assertTrue(sayfa.toString(), sayfa.indexOf(kelime[g - 6]) >= 0);
        }
    }

    @Test
    public void recordingQueuedAsksTheStubAndTheCompletedFileIsMovedIntoItsFolder() throws Exception {
        DownloadActivity da = indirmeEkrani();
        ListView lv = da.findViewById(R.id.listViewDownloadBooks);
        View satir = lv.getAdapter().getView(1, null, lv); // the row of arkelimat, under the group's heading
        ((CheckBox) satir.findViewById(R.id.cb_down_back_item)).setChecked(true);
        da.findViewById(R.id.ib_download).performClick();
        idle();
        // The toast warns that Wi-Fi is off before the dialog asks to go on.
        assertEquals(ctx.getString(R.string.kablosuz_kapali), ShadowToast.getTextOfLatestToast()); // Robolectric's network is mobile
        evet(); // go on over mobile data

        DownloadManager dm = (DownloadManager) da.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The activity keeps the request's id, which the completion broadcast must carry back.
        long id = da.downloadingFiles.get(0);
        DownloadManager.Request r = shadowOf(dm).getRequest(id);
        assertEquals(adres + "arkelimat0.zip", shadowOf(r).getUri().toString());
        // After going on over mobile data, the request allows both Wi-Fi and mobile networks.
        assertEquals(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE, shadowOf(r).getAllowedNetworkTypes());
        File hedef = new File(shadowOf(r).getDestination().getPath());
        // The zip is fetched to the app's Downloads folder under its name prefixed with
        // "download".
        assertEquals(new File(da.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "downloadarkelimat0.zip"), hedef);

        // What DownloadManager does: fetch the file to the destination and broadcast its id.
        try (InputStream in = new URL(shadowOf(r).getUri().toString()).openStream()) {
            Files.copy(in, hedef.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        da.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // On completion the zip leaves the Downloads folder and goes into sesAnaPathStr, under a
        // folder named for the book.
        assertFalse(hedef.exists());
        assertTrue(new File(da.sesAnaPathStr, "arkelimat/arkelimat0.zip").exists());
        assertEquals(ctx.getString(R.string.sesler_tamamlandi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckedBookStaysCheckedWhenItsRowIsBuiltAgain() throws Exception {
        DownloadActivity da = indirmeEkrani();
        ListView lv = da.findViewById(R.id.listViewDownloadBooks);
        ((CheckBox) lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_down_back_item)).setChecked(true);
        // A null convertView makes the adapter build a new row, so the checked state must be kept
        // by the adapter rather than in the earlier view.
        View satir = lv.getAdapter().getView(1, null, lv); // scrolled off and back
        assertTrue(((CheckBox) satir.findViewById(R.id.cb_down_back_item)).isChecked());
    }

    @Test
    public void aCompletedRecordingUpdatesItsRowWhenABookWithoutRecordingsComesFirst() throws Exception {
        DownloadActivity da = indirmeEkrani();
        String[] k = da.downKNames;
        da.downFNames = new String[]{"__", "armektubat", "arkelimat"}; // armektubat has no recording index, so no row
        // The names are reordered to match the new file list, so k[1], arkelimat's name, now sits
        // at index 2.
        da.downKNames = new String[]{k[0], k[2], k[1]};
        Files.copy(new File(dir, "arkelimat0.zip").toPath(), new File(da.sesAnaPathStr, "arkelimat/arkelimat0.zip").toPath());
        assertTrue(da.listeTesbit("1-0")); // what the completion of row 1's first part reports
        String satir = da.downBooksHepsiList.get(1);
        // Row 1 of the list belongs to arkelimat, found at array index 2 because armektubat was
        // skipped. Its text must start with that name and show 100%.
        assertTrue(satir, satir.startsWith(k[1] + " (") && satir.contains("%100"));
    }

    /** The sample book's recordings folder, holding its zip and one recording. */
    private File kayitli() throws Exception {
        File kitap = new File(ctx.getExternalFilesDir(null), "RNurSesler/arkelimat");
        kitap.mkdirs();
        Files.copy(new File(dir, "arkelimat0.zip").toPath(), new File(kitap, "arkelimat0.zip").toPath());
        // A four-byte file is enough for the scan to find the book as having recordings.
        Files.write(new File(kitap, "AK001-1.m4a").toPath(), new byte[4]);
        return kitap;
    }

    @Test
    public void deletingABooksRecordingsEmptiesItsFolder() throws Exception {
        File kitap = kayitli();
        DownloadActivity da = indirmeEkrani();
        ListView lv = da.findViewById(R.id.listViewDownloadBooksYuklu);
        // The recorded book is the one row of the list of installed recordings.
        assertEquals(1, lv.getAdapter().getCount());
        lv.setItemChecked(0, true);
        da.findViewById(R.id.ib_download_sil).performClick();
        idle();
        evet(); // "Seçili sesler silinsin mi?"
        assertEquals(ctx.getString(R.string.silme_tamamlandi), ShadowToast.getTextOfLatestToast());
        // The folder remains but holds neither the zip nor the recording.
        assertEquals(0, kitap.list().length);
    }

    @Test
    public void afterATurnADeclinedDeletionLeavesDeleteOnAndOneEndingAfterTheScreenIsLeftDeletes() throws Exception {
        File kitap = kayitli();
        ActivityController<DownloadActivity> c = indirmeEkraniAc();
        c.recreate();
        // The recreated screen scans again, so its lists are waited for afresh.
        taramaBitsin(c.get());
        ((ListView) c.get().findViewById(R.id.listViewDownloadBooksYuklu)).setItemChecked(0, true);
        View sil = c.get().findViewById(R.id.ib_download_sil);
        sil.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the confirmation must leave the delete button usable.
        assertTrue(sil.isEnabled());
        List<Runnable> bekleyen = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(bekleyen::add); // the deletion runs once the screen is left
        sil.performClick();
        evet();
        c.pause().stop().destroy();
        // The collected deletion tasks run only after the activity is destroyed, and the files
        // must still be removed.
        bekleyen.forEach(Runnable::run);
        idle();
        assertFalse(new File(kitap, "arkelimat0.zip").exists() || new File(kitap, "AK001-1.m4a").exists());
    }
}
