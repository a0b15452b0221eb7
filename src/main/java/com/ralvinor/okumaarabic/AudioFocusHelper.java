/*
 * Pauses a shared MediaPlayer when the app loses audio focus and restarts it when focus comes
 * back, keeping a posted Runnable in step with playback. The caller calls requestFocus before
 * playing and abandonFocus when done, and the system calls onAudioFocusChange on this listener in
 * between. A flag records whether a pause came from a focus loss, so regaining focus only restarts
 * playback that this class itself stopped.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager mAudioManager;
    private MediaPlayer mp;
    /**
     * Set only when playerPause actually paused a playing player, and cleared on resume or on
     * release after an IllegalStateException.
     */
    private boolean playerPausedBecauseGain;
    private Runnable kuran_r;
    Handler handler;


    AudioFocusHelper(Context context, MediaPlayer mPlayer, Handler cHandler, Runnable k_r) {
        mp = mPlayer;
        handler=cHandler;
        kuran_r=k_r;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    boolean requestFocus(){
        // Request permanent audio focus on the music stream
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN));
    }


    void abandonFocus(){
        // Abandon audio focus when playback complete
        mAudioManager.abandonAudioFocus(this);
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (null != mp) {
                    if (playerPausedBecauseGain && !mp.isPlaying()) {
                        // Resume playback paused by a focus loss
                        playerPausedBecauseGain = false;
                        mp.start();
                        // The runnable was removed on focus loss, so it is posted again half a
                        // second after playback restarts.
                        if (null != kuran_r) handler.postDelayed(kuran_r, 500);
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Any focus loss pauses playback
                playerPause();
                break;
        }
    }
    private void playerPause(){
        if (null != mp) {
            try {
                if (mp.isPlaying()) {
                    mp.pause();
                    playerPausedBecauseGain = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // After an IllegalStateException the player is released and the flag cleared, so a
                // later focus gain will not call start on it.
                mp.release();
                playerPausedBecauseGain = false;
            }
            // The runnable is removed whenever mp is non-null, even when nothing was playing.
            if (null != kuran_r) handler.removeCallbacks(kuran_r);
        }
    }

}
