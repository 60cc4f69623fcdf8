/*
 * Plays one video under its title. It uses a downloaded copy of the URL when one exists and
 * otherwise streams the URL. One ExoPlayer instance follows the activity lifecycle: it is created
 * and started in onCreate, paused in onPause and released in onDestroy.
 */
package co.altaria.education.ui.article;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import co.altaria.education.R;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.util.MediaUtil;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import javax.inject.Inject;

/**
 * Plays an article's video (EXTRA_VIDEO_URL, the downloaded copy when there is one) under its title.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Inject
    MediaUtil mediaUtil;

    /**
     * Created in onCreate; onPause and onDestroy both rely on it having been set there.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        TextView titleTextView = findViewById(R.id.text_view_video_title);
        titleTextView.setText(getIntent().getStringExtra("EXTRA_VIDEO_TITLE"));

        String url = getIntent().getStringExtra("EXTRA_VIDEO_URL");
        File file = mediaUtil.getFile(url);

        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        // A local file becomes a file Uri; otherwise the URL string is parsed as given.
        player.setMediaItem(MediaItem.fromUri(file.isFile() ? Uri.fromFile(file) : Uri.parse(url)));
        player.prepare();
        // Playback starts on its own once preparation finishes.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing in this class starts playback again on return, so the user has to press play.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // After release the player cannot be used again, so it is freed only when the activity is
        // destroyed.
        player.release();
        super.onDestroy();
    }
}
