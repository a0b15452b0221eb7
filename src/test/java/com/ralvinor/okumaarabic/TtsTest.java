/*
 * Drives read-aloud end to end under Robolectric. The library activity opens a book, and the
 * reader's read-aloud button checks for voice data. A TtsForegroundService is then started, with
 * Robolectric's TextToSpeech shadow as the engine. The tests read the shadow's spoken text and
 * trigger initialisation, notification buttons and looper steps by hand. The helpers run in order:
 * enornek places the book file and opens it, then okumayaBasla starts speech. Each test steps the
 * main looper itself to run posted work, including the chain in which one sentence's end starts
 * the next.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

/** Read-aloud of a Latin foreign-language book; Robolectric's TextToSpeech is the engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TtsTest {

    /** Opens book k of group g from the library as its shelf does (raftanKitabAc) and draws the first page. */
    static KitapSayfaActivityNew openBook(int g, int k) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KitapSecMainActivity library = Robolectric.buildActivity(KitapSecMainActivity.class, new Intent(app, KitapSecMainActivity.class)).setup().get();
        // Lets the library finish its posted start-up work before a book is opened.
        shadowOf(Looper.getMainLooper()).idle();
        // The argument order here is book then group, the reverse of openBook's parameters.
        library.raftanKitabAc(k, g);
        // Robolectric only records the started intent, so the reader is built from it by hand.
        Intent open = shadowOf(library).getNextStartedActivity();
        KitapSayfaActivityNew reader = Robolectric.buildActivity(KitapSayfaActivityNew.class, open).setup().get();
        AppStartTest.screen(reader, "book-" + statikler.butunKitaplarF[g][k]);
        // Advancing the clock three seconds runs delayed posts so the first page is drawn before
        // the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return reader;
    }

    /** enornek is a download-group book: its .bnd, from the stand-in's ingilizceler.zip, is put where a finished download leaves it. */
    static KitapSayfaActivityNew enornek() throws Exception {
        // Files.copy fails when the target already exists, so this copy succeeds only once per app
        // data directory.
        File to = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "enornek.bnd");
        try (ZipFile z = new ZipFile("stubs/files/ingilizceler.zip"); InputStream in = z.getInputStream(z.getEntry("enornek.bnd"))) {
            Files.copy(in, to.toPath());
        }
        // Group 7, index 0 is enornek's place in the catalog.
        return openBook(7, 0);
    }

    /** Starts read-aloud from the reader's panel with voice data present; the engine then reports ready. */
    static ServiceController<TtsForegroundService> okumayaBasla(KitapSayfaActivityNew reader) {
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        // The button asks the engine's data check for a result; the test answers it below with
        // PASS, as an installed engine would.
        ShadowActivity.IntentForResult check = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The service the reader asked for is built from the recorded intent and given start id 1.
        ServiceController<TtsForegroundService> c = Robolectric.buildService(TtsForegroundService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        c.create().startCommand(0, 1);
        // English is registered before onInit fires, so the shadow reports it as available when it
        // is queried.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // The shadow does not call onInit itself, so it is called here with SUCCESS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return c;
    }

    @Test
    public void readAloudSpeaksSentencesMarksThemAndStops() throws Exception {
        KitapSayfaActivityNew reader = enornek();
        ServiceController<TtsForegroundService> c = okumayaBasla(reader);
        Application app = RuntimeEnvironment.getApplication();
        TtsForegroundService s = c.get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // endsWith allows text spoken ahead of the first sentence in the same utterance.
        assertTrue(shadowOf(tts).getLastSpokenText().endsWith("This is a sample book for reading aloud. "));
        assertEquals(201, shadowOf(s).getLastForegroundNotificationId());
        // each sentence's end (onDone) starts the next; the looper is stepped up to the second sentence
        for (int i = 0; i < 20 && shadowOf(tts).getSpokenTextList().size() < 2; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Each sentence ends with a full stop.", shadowOf(tts).getSpokenTextList().get(1).trim());
        int bas = reader.sw.cumleBasiSeslendir, son = reader.sw.cumleSonuSeslendir;
        // The two offsets are inclusive positions in buff, hence the +1. ISO-8859-1 maps each byte
        // to one char, so the slice reads as it is stored, heading included.
        assertTrue(new String(reader.sw.buff, bas, son - bas + 1, "ISO-8859-1").trim().endsWith("Chapter One>\n  This is a sample book for reading aloud."));

        Notification n = shadowOf(s).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so its button
        // can be clicked. The click only records a service intent, which the next line delivers
        // with start id 2.
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.imb_play_notif_cancel).performClick();
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Stopping also removes the foreground notification.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reader.sayfaModu);   // the reader got the end and left speech mode
        c.destroy();
    }

    @Test
    public void previousAtTheBookStartRereadsItsFirstSentenceAndReadingStopsAtTheEnd() throws Exception {
        KitapSayfaActivityNew reader = enornek();
        ServiceController<TtsForegroundService> c = okumayaBasla(reader);
        Application app = RuntimeEnvironment.getApplication();
        TtsForegroundService s = c.get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        String first = shadowOf(tts).getLastSpokenText();
        Notification n = shadowOf(s).getLastForegroundNotification();
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.imb_play_notif_prev).performClick();
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        // At the book start, previous speaks the first sentence again instead of doing nothing.
        assertEquals(first, shadowOf(tts).getLastSpokenText());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra(TtsForegroundService.CUMLE_BASI, -1));   // the reader marks it from the start
        // each sentence's end starts the next, until the last one of the book
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals("It closes the book.", shadowOf(tts).getLastSpokenText().trim());
        c.destroy();
    }

    @Test
    public void missingVoiceDataOpensInstallerAndSettingsKeepRatePerLanguage() throws Exception {
        KitapSayfaActivityNew reader = enornek();
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        // Answering the data check with FAIL must send the user to the installer and start no
        // service.
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(reader).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Opens the settings dialog for this book's file, whose language decides the key suffix
        // "_en".
        reader.ttsAyarYap(reader.sw.fileName);
        ((SeekBar) reader.ttsAyarDialog.findViewById(R.id.sb_tts_rate)).setProgress(15);
        ((SeekBar) reader.ttsAyarDialog.findViewById(R.id.sb_tts_pitch)).setProgress(0);
        reader.ttsAyarDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences p = reader.getSharedPreferences("tts_prefs2", Context.MODE_PRIVATE);
        assertEquals(1.5f, p.getFloat("tts_speechrate_en", 0), 0.001);
        assertEquals(0.1f, p.getFloat("tts_pitch_en", 0), 0.001);   // a bar at 0 is raised to 0.1
        // The saved rate, pitch and language are also sent to the service, joined by "___".
        assertEquals("1.5___0.1___en___", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getDataString());
    }
}
