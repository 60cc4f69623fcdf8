/*
 * Shows one image with its title, both taken from the launching intent. If a downloaded copy of
 * the image URL exists, that copy is shown, so the image can appear without a network fetch.
 */
package co.altaria.education.ui.article;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import co.altaria.education.R;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.util.MediaUtil;

import com.bumptech.glide.Glide;

import java.io.File;

import javax.inject.Inject;

/**
 * Shows an article's image (EXTRA_IMAGE_URL, the downloaded copy when there is one) and its title.
 */
public class ImageViewerActivity extends BaseActivity {

    @Inject
    MediaUtil mediaUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        TextView titleTextView = findViewById(R.id.text_view_image_title);
        titleTextView.setText(getIntent().getStringExtra("EXTRA_IMAGE_TITLE"));

        String url = getIntent().getStringExtra("EXTRA_IMAGE_URL");
        // MediaUtil maps the URL to a local path. Only if a regular file exists there is it
        // loaded; otherwise Glide fetches the URL itself.
        File file = mediaUtil.getFile(url);
        ImageView imageView = findViewById(R.id.image_view_image);
        // If loading fails, the article background drawable takes the image's place.
        Glide.with(this)
                .load(file.isFile() ? file : url)
                .error(R.drawable.bg_article_image)
                .into(imageView);
    }
}
