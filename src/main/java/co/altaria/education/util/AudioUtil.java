/*
 * Wraps one MediaPlayer for a single audio source. The constructor sets listeners and starts
 * asynchronous preparation, and until the prepared listener sets prepared, play and seeks do
 * nothing. While playing, progressUpdater reposts itself on the main-thread handler every 500 ms
 * to move the SeekBar and report elapsed and remaining milliseconds. Pause, completion and destroy
 * remove it.
 */
package co.altaria.education.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays one audio Uri with MediaPlayer, keeps the SeekBar in step and reports to the Callback.
 * After destroy every call is ignored.
 */
public class AudioUtil implements SeekBar.OnSeekBarChangeListener {

    public interface Callback {
        void onPlaying();

        void onPaused();

        void onBuffering();

        void onReady();

        void onProgress(long elapsedTime, long remainingTime);

        void onCompletion();

        void onDestroyed();
    }

    private static final long PROGRESS_INTERVAL = 500;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SeekBar seekBar;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (isAudioPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private boolean prepared;
    private boolean destroyed;

    public AudioUtil(Context context, SeekBar seekBar, Uri uri, Callback callback) throws IOException {
        this.seekBar = seekBar;
        this.callback = callback;

        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setDataSource(context, uri);
        // The SeekBar's max is the duration in milliseconds, so its progress and seekTo share one
        // unit.
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            seekBar.setMax(player.getDuration());
            reportProgress();
            callback.onReady();
        });
        mediaPlayer.setOnCompletionListener(player -> {
            handler.removeCallbacks(progressUpdater);
            reportProgress();
            callback.onPaused();
            callback.onCompletion();
        });
        seekBar.setOnSeekBarChangeListener(this);

        // Listeners are set before prepareAsync so the prepared event cannot be missed; the
        // callback sees onBuffering first and onReady once preparation ends.
        callback.onBuffering();
        mediaPlayer.prepareAsync();
    }

    public void play() {
        // The isPlaying check keeps a second play from posting a second updater.
        if (!prepared || destroyed || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        callback.onPlaying();
        handler.post(progressUpdater);
    }

    public void pause() {
        if (!isAudioPlaying()) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(progressUpdater);
        callback.onPaused();
    }

    public void seekForward(int milliseconds) {
        seekTo(mediaPlayer.getCurrentPosition() + milliseconds);
    }

    public void seekBackward(int milliseconds) {
        seekTo(mediaPlayer.getCurrentPosition() - milliseconds);
    }

    public boolean isAudioPlaying() {
        return prepared && !destroyed && mediaPlayer.isPlaying();
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        handler.removeCallbacks(progressUpdater);
        // The SeekBar listener is removed before release so later drags no longer reach this
        // object; destroyed makes the guarded calls return early from now on.
        seekBar.setOnSeekBarChangeListener(null);
        mediaPlayer.release();
        callback.onDestroyed();
    }

    private void seekTo(int position) {
        if (!prepared || destroyed) {
            return;
        }
        // Clamps into 0..duration: at 3000 ms, seekBackward(5000) asks for -2000 and lands on 0;
        // in a 60000 ms track at 58000, seekForward(5000) lands on 60000.
        mediaPlayer.seekTo(Math.max(0, Math.min(position, mediaPlayer.getDuration())));
        reportProgress();
    }

    private void reportProgress() {
        long elapsed = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        seekBar.setProgress((int) elapsed);
        // Remaining time never goes below zero; for example, elapsed 12000 of 60000 reports 48000.
        callback.onProgress(elapsed, Math.max(0, duration - elapsed));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress from reportProgress arrives with fromUser false, so only drags seek and the
        // player's own updates never feed back into seeks.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
