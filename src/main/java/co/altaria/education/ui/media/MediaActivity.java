/*
 * Shows the media found in one article and downloads what is missing. onCreate loads the article
 * on the io scheduler, and showMedia rebuilds mediaList from its featured image and HTML content.
 * refreshList turns mediaList into adapter rows, marked by whether the local file exists. The
 * download button runs a background loop over a copy of that list, fetches each missing file
 * through a temporary ".part" file, then refreshes the rows; onDestroy clears every Rx job.
 */
package co.altaria.education.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.altaria.education.App;
import co.altaria.education.R;
import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.repository.ArticleRepository;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.util.MediaUtil;
import co.altaria.education.util.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import timber.log.Timber;

/**
 * Lists an article's images, videos and audio (EXTRA_ARTICLE_ID) and downloads them for offline
 * reading: images and videos to MediaUtil.getFile(url), audio into the app's audio folder under
 * its file name. A finished download sends the "Media download" broadcast.
 */
public class MediaActivity extends BaseActivity {

    @Inject
    ArticleRepository articleRepository;

    @Inject
    RxSchedulers rxSchedulers;

    @Inject
    MediaUtil mediaUtil;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final OkHttpClient client = new OkHttpClient();
    private final List<Media> mediaList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Button downloadButton;
    private View progressBar;
    private TextView emptyTextView;

    private static class Media {
        final int typeName;
        final String url;
        final File file;

        Media(int typeName, String url, File file) {
            this.typeName = typeName;
            this.url = url;
            this.file = file;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        ListView listView = findViewById(R.id.list_view_media);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        downloadButton = findViewById(R.id.btn_download);
        progressBar = findViewById(R.id.progress_bar_media);
        emptyTextView = findViewById(R.id.text_view_no_media);
        downloadButton.setOnClickListener(v -> download());

        // A missing extra gives -1, which is passed straight to the repository.
        int articleId = getIntent().getIntExtra("EXTRA_ARTICLE_ID", -1);
        // Completion calls showMedia(null), which empties the list and shows the no-media text; an
        // error is logged and shown in a dialog.
        disposables.add(articleRepository.getArticle(articleId)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(this::showMedia, throwable -> {
                    Timber.e(throwable);
                    showErrorBottomDialog(throwable.getMessage());
                }, () -> showMedia(null)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Clearing first means each call rebuilds the list from scratch.
     */
    private void showMedia(ArticleWithCategory articleWithCategory) {
        mediaList.clear();
        if (articleWithCategory != null) {
            collectMedia(articleWithCategory.getArticle());
        }
        refreshList();
    }

    private void collectMedia(Article article) {
        if (article.getFeaturedImageUrl() != null) {
            add(R.string.media_image, article.getFeaturedImageUrl(), null);
        }
        // Null content is parsed as an empty document, so only the featured image can be listed.
        Document document = Jsoup.parse(article.getContent() == null ? "" : article.getContent());
        for (Element image : document.select("img")) {
            // absUrl resolves src against the document's base; a src it cannot resolve gives "",
            // which add drops. Video and audio use the raw src attribute instead.
            add(R.string.media_image, image.absUrl("src"), null);
        }
        for (Element video : document.select("video")) {
            add(R.string.media_video, video.attr("src"), null);
        }
        File audiosFolder = ((App) getApplication()).getAudiosFolder();
        for (Element audio : document.select("audio")) {
            // Audio files go into the app's audio folder under the url's file name, not under
            // MediaUtil's hashed name.
            add(R.string.media_audio, audio.attr("src"), audiosFolder);
        }
    }

    private void add(int typeName, String url, File folder) {
        // Empty urls are skipped. Duplicate urls are listed twice but fetched once, because the
        // second pass of the loop finds the file already saved.
        File file = url.isEmpty() ? null
                : folder == null ? mediaUtil.getFile(url) : FileUtils.getFile(folder, FilenameUtils.getName(url));
        if (file != null) {
            mediaList.add(new Media(typeName, url, file));
        }
    }

    private void refreshList() {
        adapter.clear();
        for (Media media : mediaList) {
            // The downloaded state is read from disk on every refresh, so rows reflect fetches
            // finished since the last one.
            adapter.add(getString(media.file.isFile() ? R.string.media_item_downloaded : R.string.media_item,
                    getString(media.typeName), FilenameUtils.getName(media.url)));
        }
        emptyTextView.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
        downloadButton.setEnabled(!mediaList.isEmpty());
    }

    private void download() {
        // The loop works on a copy, so a later showMedia clearing mediaList on the main thread
        // cannot change what is being downloaded.
        List<Media> toDownload = new ArrayList<>(mediaList);
        downloadButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Files are fetched one after another; the first failure stops the loop, leaving earlier
        // files saved and later ones missing.
        disposables.add(Completable.fromAction(() -> {
            for (Media media : toDownload) {
                if (!media.file.isFile()) {
                    fetch(media.url, media.file);
                }
            }
        })
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .doOnTerminate(() -> {
                    progressBar.setVisibility(View.GONE);
                    refreshList();
                })
                .subscribe(() -> sendBroadcast(new Intent("Media download")), throwable -> {
                    Timber.e(throwable);
                    showErrorBottomDialog(throwable.getMessage());
                }));
    }

    private void fetch(String url, File file) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Download failed with HTTP " + response.code() + ": " + url);
            }
            // Writing to ".part" and then renaming means the target exists only once fully
            // written, so isFile never counts a broken download as saved. copyInputStreamToFile
            // creates a missing parent folder, and a later attempt overwrites a leftover .part
            // file.
            File partFile = new File(file.getPath() + ".part");
            FileUtils.copyInputStreamToFile(response.body().byteStream(), partFile);
            if (!partFile.renameTo(file)) {
                throw new IOException("Could not save " + file);
            }
        }
    }
}
