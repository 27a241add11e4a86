/*
 * The beep is prepared once in the constructor and the same player is reused. Each play rewinds
 * and restarts it, and vibration runs even when no player could be built. Both public methods are
 * synchronized on the manager, so a play and close cannot overlap.
 */
package com.jx.ksscreenx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.jx.ksscreenx.R;

import java.io.IOException;

/**
 * Plays res/raw/beep and vibrates when a QR code is read. The beep is left out while the ringer is
 * silent or on vibrate; the vibration is not. close releases the player.
 */
public class BeepManager {
    private static final String TAG = "BeepManager";
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // Volume keys pressed while this activity is in front then change the media volume.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = buildMediaPlayer(activity);
    }

    private static MediaPlayer buildMediaPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        // The descriptor is closed when the block ends, after setDataSource has already been given
        // it.
        try (AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep)) {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // 0.1 on both channels plays the beep at a tenth of the stream volume.
            player.setVolume(0.1f, 0.1f);
            // prepare runs synchronously, so the player is ready before the constructor returns.
            player.prepare();
            return player;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "beep not available", e);
            player.release();
            return null;
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mediaPlayer != null && audioManager != null
                && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Rewinding lets every scan replay the beep from the start, even if the last one has
            // finished or is still playing.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // VibrationEffect exists from API 26; older versions use the duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
