/*
 * Tests the reader's recording playback. A small zip of named entries is written where the app
 * looks for recordings, and the reader's play button starts ForegroundService. The service's
 * notification buttons, audio focus changes and media-button broadcasts are then driven by hand.
 * Robolectric only records started services, so play and tap take each recorded intent and pass it
 * to the service themselves. assertPlays checks which zip entry was extracted to p.m4a, that the
 * player is running and which range the reader marks.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Playing a book's recordings; Robolectric's MediaPlayer stands in for the sound device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlaybackTest.Speed.class)
public class PlaybackTest {
    /** Robolectric's MediaPlayer has no playback parameters; the device answers with the defaults. */
    @Implements(MediaPlayer.class)
    public static class Speed extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recordings root under the app's external files directory; recordings() writes into it and
     * assertPlays reads p.m4a from it.
     */
    final File sesler = new File(app.getExternalFilesDir(null), "RNurSesler");

    /** Writes RNurSesler/arkelimat/arkelimat0.zip whose entries hold their own names (a short stand-in sound). */
    void recordings(String... entries) throws Exception {
        File dir = new File(sesler, "arkelimat");
        dir.mkdirs();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir, "arkelimat0.zip")))) {
            for (String e : entries) {
                z.putNextEntry(new ZipEntry(e));
                // Each entry's bytes are its own name, so reading the extracted file as text tells
                // which entry was chosen.
                z.write(e.getBytes());
            }
        }
        // ShadowMediaPlayer can only prepare a data source with registered media info. p.m4a gets
        // a 3000 ms duration and no preparation delay, so three seconds of looper time finish one
        // recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sesler, "p.m4a").getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Taps the reader's play button and starts the service it asks for. */
    ServiceController<ForegroundService> play(KitapSayfaActivityNew reader) {
        reader.findViewById(R.id.bt_sliding_seslendir).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The play button only records a service start; the service is built from that intent and
        // given onStartCommand with start id 1.
        ServiceController<ForegroundService> c = Robolectric.buildService(ForegroundService.class, shadowOf(app).getNextStartedService());
        c.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Taps a button of the service's notification and hands the service the intent its PendingIntent starts. */
    void tap(ForegroundService s, int id) {
        Notification n = shadowOf(s).getLastForegroundNotification();
        // contentView is inflated into a throwaway parent so clicking the button fires its
        // PendingIntent, which Robolectric records as a service start.
        n.contentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertPlays(String entry, int from, int to, KitapSayfaActivityNew reader, ForegroundService s) throws Exception {
        assertEquals(entry, new String(Files.readAllBytes(new File(sesler, "p.m4a").toPath())));
        assertTrue(s.playMediaPlayer.isPlaying());
        // Both ends are joined as from..to so a failure shows the whole range at once.
        assertEquals(from + ".." + to, reader.sw.cumleBasiSeslendir + ".." + reader.sw.cumleSonuSeslendir);
    }

    @Test
    public void playMarksTheIndexedRangeAndNotificationSteps() throws Exception {
        // Two parts for AK001 and one each for AK002 and AK003; the asserts below show each AK
        // number playing as the next page's recording.
        recordings("AK001-1.m4a", "AK001-2.m4a", "AK002-1.m4a", "AK003-1.m4a");
        KitapSayfaActivityNew reader = TtsTest.openBook(1, 0);
        ServiceController<ForegroundService> c = play(reader);
        ForegroundService s = c.get();
        assertEquals(101, shadowOf(s).getLastForegroundNotificationId());
        assertPlays("AK001-1.m4a", 0, 30, reader, s);   // sesIndx/arkelimatSesIndx.ind: 0 31 91 136
        tap(s, R.id.imb_play_notif_next);
        // Each range ends one before the next index start: with 0 31 91 136, the ranges are 0..30,
        // 31..90 and 91..135.
        assertPlays("AK001-2.m4a", 31, 90, reader, s);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the recording ends, the next page's plays (the reader follows it)
        assertPlays("AK002-1.m4a", 91, 135, reader, s);
        // Previous goes back across the page boundary, from AK002-1 to the last part of AK001.
        tap(s, R.id.imb_play_notif_prev);
        assertPlays("AK001-2.m4a", 31, 90, reader, s);

        shadowOf(s).getLastForegroundNotification().deleteIntent.send();   // dismissing it asks the service to stop
        shadowOf(Looper.getMainLooper()).idle();
        // Sending deleteIntent only records a STOP_ACTION start; the service is stopped below by
        // tapping its cancel button.
        assertEquals(OkumaBaseActivity.ACTION.STOP_ACTION, shadowOf(app).getNextStartedService().getAction());
        tap(s, R.id.imb_play_notif_cancel);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // Once playback has stopped, the reader's calanSwNo is -1.
        assertEquals(-1, reader.calanSwNo);
        c.destroy();
    }

    @Test
    public void aPauseByTheUserOutlastsACallThatTakesTheSound() throws Exception {
        recordings("AK001-1.m4a");
        ServiceController<ForegroundService> c = play(TtsTest.openBook(1, 0));
        ForegroundService s = c.get();
        tap(s, R.id.imb_play_notif_play);
        // The user's pause comes first; the focus loss and regain that follow must not resume
        // playback.
        assertFalse(s.playMediaPlayer.isPlaying());
        // The listener is taken from the last focus request the service made through AudioManager.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(s.playMediaPlayer.isPlaying());
        c.destroy();
    }

    @Test
    public void missingRecordingOffersTheDownload() throws Exception {
        // recordings() is not called, so no zip exists, and pressing play makes the reader start
        // DownloadActivity instead.
        KitapSayfaActivityNew reader = TtsTest.openBook(1, 0);
        play(reader).destroy();
        assertEquals(DownloadActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headsetButtonReachesTheServiceOnlyWhileItRuns() {
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertNull(shadowOf(app).getNextStartedService());   // nothing plays: the key is left alone
        // Creating the service, with no start command, is enough for the receiver to forward keys.
        ServiceController<ForegroundService> c = Robolectric.buildService(ForegroundService.class).create();
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("com.ralvinor.okumaarabic.foregroundservice.action.next", shadowOf(app).getNextStartedService().getAction());
        // Key-up events are ignored; the key-down of the headset hook maps to play, as media-next
        // maps to next.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertNull(shadowOf(app).getNextStartedService());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertEquals("com.ralvinor.okumaarabic.foregroundservice.action.play", shadowOf(app).getNextStartedService().getAction());
        c.destroy();
    }

    void press(int action, int key) {
        // The key event goes straight to the receiver class, and the looper is idled so onReceive
        // runs before the caller checks.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, ForegroundService.MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
