/*
 * Shows one article and lets the user read it as sanitised HTML in a WebView or listen to it as
 * audio. It also offers like, bookmark, share and star-style feedback, plus climate
 * recommendations. The activity is the passive view for ArticlePresenter. onNewIntent reads the
 * article id or deep-link path and asks the presenter to load it. The presenter then calls back
 * into showArticle, showRecommendations, setLiked, setBookmarked and the error methods. Leaving
 * the screen is a two-step round trip: onBackPressed asks the presenter whether to collect
 * feedback, and the answer comes back through setShowFeedbackView. Clicks inside the page reach
 * the activity through a JavaScript bridge, and HTML5 full-screen video is handled by swapping the
 * whole content view.
 */
package co.altaria.education.ui.article;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.agrilien.R;
import co.altaria.education.App;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.ui.impactzones.ClimateMapActivity;
import co.altaria.education.ui.main.explore.ArticleAdapter;
import co.altaria.education.ui.main.explore.ArticleListItemViewModel;
import co.altaria.education.ui.media.MediaActivity;
import co.altaria.education.util.AudioUtil;
import co.altaria.education.util.ClimateZoneUtil;
import co.altaria.education.util.HelperUtil;
import co.altaria.education.util.MediaUtil;
import co.altaria.education.util.UserInterfaceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import timber.log.Timber;

/**
 * Single click listener and scroll listener for its own views; the presenter is attached at the
 * end of onCreate and detached in onDestroy, so every presenter callback lands between those two
 * points.
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
public class ArticleActivity extends BaseActivity implements ArticleContract.View, View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    // Injections
    @Inject
    ArticlePresenter presenter;

    @Inject
    Gson gson;

    // Resolves a remote media URL to a local file; showArticle uses it to prefer a cached copy of
    // the featured image and of inline images.
    @Inject
    MediaUtil mediaUtil;

    // Source of the saved climate impact zone and adaptation level; a level below 1 means the user
    // has not set one.
    @Inject
    PrefManager prefManager;

    // Binds
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view_article)
    NestedScrollView articleScrollView;
    @BindView(R.id.linear_layout_article)
    LinearLayout articleLayout;
    @BindView(R.id.card_view_article_image_container)
    CardView articleImageContainerCardView;
    @BindView(R.id.image_view_article)
    ImageView articleImageView;
    @BindView(R.id.text_view_article_title)
    TextView articleTitleTextView;
    @BindView(R.id.text_view_article_category)
    TextView articleCategoryTextView;
    @BindView(R.id.view_options_divider)
    View optionsDivider;
    @BindView(R.id.text_view_read_full_article)
    TextView readFullArticleTextView;
    @BindView(R.id.image_view_like)
    ImageView likeImageView;
    @BindView(R.id.linear_layout_read_option)
    LinearLayout readOptionLayout;
    @BindView(R.id.linear_layout_listen_option)
    LinearLayout listenOptionLayout;
    @BindView(R.id.text_view_read_count)
    TextView readCountTextView;
    @BindView(R.id.image_view_share)
    ImageView shareImageView;

    // Audio bindings
    @BindView(R.id.linear_layout_article_details_listen_option)
    LinearLayout audioLinearLayout;
    @BindView(R.id.audio_layout_image_view_listen_toggle_item)
    ImageView audioLayoutImageViewListenToggleItem;
    @BindView(R.id.audio_layout_image_view_read_toggle_item)
    ImageView audioLayoutImageViewReadToggleItem;
    @BindView(R.id.audio_layout_text_view_article)
    TextView audioLayoutArticleTitleTextView;
    @BindView(R.id.audio_layout_text_view_category)
    TextView audioLayoutArticleCategoryTextView;
    @BindView(R.id.audio_layout_text_view_time_elapsed)
    TextView audioLayoutTimeElapsedTextView;
    @BindView(R.id.audio_layout_text_view_time_remaining)
    TextView audioLayoutTimeRemainingTextView;
    @BindView(R.id.audio_layout_image_view_like)
    ImageView audioLayoutLikeImageView;
    @BindView(R.id.audio_layout_image_view_share)
    ImageView audioLayoutShareImageView;
    @BindView(R.id.audio_layout_image_btn_play_pause)
    ImageButton audioLayoutPlayPauseImageBtn;
    @BindView(R.id.audio_layout_image_btn_seek_forward)
    ImageButton audioLayoutSeekForwardImageBtn;
    @BindView(R.id.audio_layout_image_btn_seek_backward)
    ImageButton audioLayoutSeekBackwardImageBtn;
    @BindView(R.id.seek_bar_audio)
    SeekBar audioSeekBar;

    // Text bindings
    @BindView(R.id.linear_layout_text)
    LinearLayout textLinearLayout;
    @BindView(R.id.linear_layout_article_details_text_option)
    LinearLayout articleDetailsTextOption;
    @BindView(R.id.linear_layout_article_summary)
    LinearLayout articleSummaryLayout;
    @BindView(R.id.linear_layout_article_content)
    LinearLayout articleContentLayout;
    @BindView(R.id.text_view_article_summary)
    TextView articleSummaryTextView;
    @BindView(R.id.text_view_article_detail_gist)
    TextView articleGistTextView;
    @BindView(R.id.text_view_article_date)
    TextView articleDateTextView;
    @BindView(R.id.text_view_article_duration)
    TextView articleDurationTextView;
    // Bound here and looked up again in onCreate; both refer to the same view in activity_article.
    @BindView(R.id.web_view)
    WebView webView;

    // No results
    @BindView(R.id.relative_layout_no_results)
    RelativeLayout noResultsLayout;

    @BindView(R.id.text_view_no_results)
    TextView noResultsTextView;

    // Progress
    @BindView(R.id.relative_layout_progress)
    RelativeLayout progressLayout;

    // Related Articles
    @BindView(R.id.ll_related_articles_views_parent)
    LinearLayout relatedArticlesViewParent;

    @BindView(R.id.recycler_view_related_articles)
    RecyclerView relatedArticlesRecyclerView;

    @BindView(R.id.view_related_articles_divider)
    View relatedArticlesDividerView;

    // Setup adaptation level
    @BindView(R.id.ll_setup_adaptation_level_views_parent)
    LinearLayout setupAdaptationLevelViewParent;

    @BindView(R.id.card_view_set_adaptation_zone)
    CardView setupAdaptationLevelBtn;

    @BindView(R.id.tv_no_adapter_instructions)
    TextView tvNoAdapterInstructions;

    @BindView(R.id.tv_set_it_now)
    TextView tvSetItNow;

    // Recommended Articles
    @BindView(R.id.ll_recommendations_views_parent)
    LinearLayout recommendationsViewParent;

    @BindView(R.id.recommendation_title)
    TextView recommendationTitle;

    @BindView(R.id.recommendation_sub_title)
    TextView recommendationSubTitle;

    @BindView(R.id.recycler_view_recommendations)
    RecyclerView recommendedArticlesRecyclerView;

    // Scroll position is judged against this divider: once it is visible inside the scroll view,
    // the user counts as having reached the bottom.
    @BindView(R.id.view_recommendations_divider)
    View recommendationsDividerView;

    @BindView(R.id.text_view_climate_adaptation_level)
    TextView climateAdaptationZoneTextView;

    // Variables
    private ArticleViewModel articleViewModel;
    // Latches to true the first time the recommendations divider scrolls into view and is never
    // reset within this activity.
    private boolean hasScrolledToBottom = false;
    // Kept as a field so the OK action can dismiss it and onDestroy can dismiss it if still
    // showing, avoiding a leaked window.
    private BottomSheetDialog errorBottomSheetDialog;
    // Created lazily on the first tap of the listen option; null means no player exists. It is
    // destroyed and nulled when switching to reading while playing, and destroyed in onDestroy.
    private AudioUtil audioUtil;
    // Captured in onCreateOptionsMenu; setBookmarked dereferences it, so it must not be called
    // before the menu exists.
    private Menu menu;
    private ActionBar actionBar;
    // Three states drive onBackPressed. Null means the presenter has not yet been asked, true
    // means show the feedback dialog, and false means just finish.
    private Boolean shouldShowFeedbackView;
    // Five ratings in ascending order; each value from 1 to 5 is what addRating receives, and each
    // name doubles as the tag that links an icon view to its entry.
    private List<FeedbackIcon> feedbackIcons;
    private ArticleAdapter adapter;
    private RecommendationsAdapter recommendationsAdapter;
    private ClimateZoneUtil climateZoneUtil;

    // Video view
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Full-screen video state for MyWebChromeClient: the black container, the WebView's video view
    // and the callback to notify on hide; customView being non-null means full screen is active.
    private FrameLayout customViewContainer;
    // Saved before swapping in the video container so onHideCustomView can put the same root view
    // back with all bound views intact.
    private CoordinatorLayout contentView; // This is activity_article root view
    private View customView;
    private MyWebChromeClient webChromeClient;

    // Order matters. Injection must run before the presenter is touched, ButterKnife can only bind
    // after setContentView, and attachView comes last so the presenter only talks to fully
    // configured views.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidInjection.inject(this);
        setContentView(R.layout.activity_article);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // Maps stored zone and level ids to display names and turns presenter data into
        // recommendation rows.
        climateZoneUtil = new ClimateZoneUtil(this, prefManager);

        // Initialize populate list
        feedbackIcons = Arrays.asList(
                new FeedbackIcon(getString(R.string.mde_feedback_terrible), 1, R.drawable.img_feedback_terrible_default, R.drawable.img_feedback_terrible_selected),
                new FeedbackIcon(getString(R.string.mde_feedback_confused), 2, R.drawable.img_feedback_confused_default, R.drawable.img_feedback_confused_selected),
                new FeedbackIcon(getString(R.string.mde_feedback_okay), 3, R.drawable.img_feedback_okay_default, R.drawable.img_feedback_okay_selected),
                new FeedbackIcon(getString(R.string.mde_feedback_good), 4, R.drawable.img_feedback_good_default, R.drawable.img_feedback_good_selected),
                new FeedbackIcon(getString(R.string.mde_feedback_great), 5, R.drawable.img_feedback_great_default, R.drawable.img_feedback_great_selected)
        );

        // Initialize layout
        articleScrollView.setOnScrollChangeListener(this);

        // All these views share onClick, which tells them apart by identity; the seek and
        // play/pause buttons are later re-pointed to the player.
        readFullArticleTextView.setOnClickListener(this);

        readOptionLayout.setOnClickListener(this);
        listenOptionLayout.setOnClickListener(this);

        likeImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);

        audioLayoutTimeElapsedTextView.setOnClickListener(this);
        audioLayoutTimeRemainingTextView.setOnClickListener(this);
        audioLayoutPlayPauseImageBtn.setOnClickListener(this);
        audioLayoutSeekForwardImageBtn.setOnClickListener(this);
        audioLayoutSeekBackwardImageBtn.setOnClickListener(this);
        audioLayoutImageViewListenToggleItem.setOnClickListener(this);
        audioLayoutImageViewReadToggleItem.setOnClickListener(this);
        audioLayoutLikeImageView.setOnClickListener(this);
        audioLayoutShareImageView.setOnClickListener(this);

        setupAdaptationLevelBtn.setOnClickListener(this);

        // Related articles scroll sideways while recommendations stack vertically.
        relatedArticlesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendedArticlesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        WebViewLocaleHelper webViewLocaleHelper = new WebViewLocaleHelper(this);
        webViewLocaleHelper.implementWorkaround();

        // Setup WebView
        webView = findViewById(R.id.web_view);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);


        // Custom chrome client so HTML5 videos can be shown in full screen
        webChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                presenter.onStartedReading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open outside through onLinkClicked, so no other page gets the JavaScript bridge.
                return true;
            }
        });
        // Exposes WebviewInterface to page scripts under the global name Android; only its
        // @JavascriptInterface methods are reachable.
        webView.addJavascriptInterface(new WebviewInterface(this), "Android");
        webView.setBackgroundColor(Color.TRANSPARENT);


        // Presenter
        presenter.attachView(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Timber.e("onPost resume called");
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();

        if (data != null) {
            Timber.i("DEEP LINKING URL: ");
            String url = data.getHost() + data.getPath();
            if (!url.isEmpty()) {
                presenter.loadArticle(url);
            }
        } else if (bundle != null) {
            if (intent.hasExtra("EXTRA_ARTICLE_ID")) {
                Object object = bundle.get("EXTRA_ARTICLE_ID");
                // The id may arrive as Long or Integer depending on the sender; a Long is narrowed
                // with intValue, so 12L loads article 12.
                int articleId = object instanceof Long ? ((Long) object).intValue() : (Integer) object;
                presenter.loadArticle(articleId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (errorBottomSheetDialog != null && errorBottomSheetDialog.isShowing()) {
            errorBottomSheetDialog.dismiss();
        }

        if (audioUtil != null) {
            audioUtil.destroy();
        }

        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Determine whether to show feedback view when exiting activity
        if (shouldShowFeedbackView == null) {
            presenter.onStoppedReading();
        } else if (shouldShowFeedbackView) {
            showFeedbackAlert();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_article, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_bookmark:

                if (articleViewModel != null) {
                    if (articleViewModel.isBookmarked()) {
                        presenter.removeBookmark();
                    } else {
                        presenter.addBookmark();
                    }
                }
                return true;
            case R.id.action_media:
                if (articleViewModel != null) {
                    Timber.i("%s", articleViewModel.getContent());
                    Intent mediaIntent = new Intent(ArticleActivity.this, MediaActivity.class);
                    mediaIntent.putExtra("EXTRA_ARTICLE_ID", articleViewModel.getId());
                    startActivity(mediaIntent);
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setShowFeedbackView(boolean showFeedbackView) {
        shouldShowFeedbackView = showFeedbackView;
        onBackPressed();
    }

    // Builds the rating dialog at run time with one ImageView per FeedbackIcon. Each view gets
    // weight 2 against a weight sum of twice the icon count, so five icons split the row into five
    // equal slots. A selected icon is 50dp tall and the others 40dp. Icon views are matched to
    // entries by tag equal to the icon name, so names must differ.
    public void showFeedbackAlert() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View feedbackView = inflater.inflate(R.layout.layout_feedback, null);
        final AlertDialog feedbackAlert = new AlertDialog.Builder(this)
                .setView(feedbackView)
                .create();

        final LinearLayout feedbackIconsLayout = feedbackView.findViewById(R.id.layout_feedback_icons);
        final TextView textViewFeedbackIconName = feedbackView.findViewById(R.id.text_view_feedback_icon_name);

        feedbackIconsLayout.removeAllViews();

        feedbackIconsLayout.setWeightSum(feedbackIcons.size() * 2);

        final List<ImageView> feedbackIconViews = new ArrayList<>();
        for (final FeedbackIcon feedbackIcon : feedbackIcons) {
            ImageView feedbackIconView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            feedbackIcon.isSelected() ? 50 : 40, getResources().getDisplayMetrics()),
                    2.0f);

            layoutParams.gravity = Gravity.CENTER;
            feedbackIconView.setLayoutParams(layoutParams);
            feedbackIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Selecting an icon marks exactly the entry whose name equals the clicked tag and
            // clears all others. It then refreshes every view's image and height, calling
            // requestLayout for the new height to take effect.
            feedbackIconView.setOnClickListener(v -> {
                for (FeedbackIcon icon : feedbackIcons) {
                    Timber.i("Icon: %s, Tag: %s", icon.getName(), v.getTag().toString());
                    icon.setSelected(v.getTag() != null && v.getTag().toString().equals(icon.getName()));
                }

                for (ImageView iconView : feedbackIconViews) {
                    for (int i = 0; i < feedbackIcons.size(); i++) {
                        FeedbackIcon icon = feedbackIcons.get(i);
                        if (iconView.getTag().toString().equals(icon.getName())) {
                            iconView.setImageResource(icon.isSelected() ?
                                    icon.getSelectedIcon() :
                                    icon.getDefaultIcon());

                            iconView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    icon.isSelected() ? 50 : 40, getResources().getDisplayMetrics());

                            if (icon.isSelected()) {
                                textViewFeedbackIconName.setVisibility(View.VISIBLE);
                                // Shows the clicked icon's name, which is the selected one, and
                                // fades it from opaque to transparent over 1500 ms before hiding
                                // it.
                                textViewFeedbackIconName.setText(feedbackIcon.getName());

                                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        textViewFeedbackIconName.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                textViewFeedbackIconName.setAnimation(alphaAnimation);
                            }
                        }
                    }
                    iconView.requestLayout();
                }
            });

            feedbackIconView.setTag(feedbackIcon.getName());
            feedbackIconViews.add(feedbackIconView);

            feedbackIconsLayout.addView(feedbackIconView);
        }

        // Pre-selects the last icon, the highest rating with value 5, so Submit always has a
        // selection unless the list changes.
        feedbackIconViews.get(feedbackIconViews.size() - 1).performClick();

        Button cancelButton = feedbackView.findViewById(R.id.btn_cancel);
        Button submitButton = feedbackView.findViewById(R.id.btn_submit);

        // The dialog cannot be dismissed by back or outside taps; the user has to choose Cancel or
        // Submit, and both end the activity through onBackPressed.
        feedbackAlert.setCancelable(false);
        feedbackAlert.setCanceledOnTouchOutside(false);

        feedbackAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelButton.setOnClickListener(v -> {
            feedbackAlert.dismiss();
            onBackPressed();
        });

        // Submits the first selected icon's value; if none is selected, the click does nothing and
        // the dialog stays open.
        submitButton.setOnClickListener(v -> {
            FeedbackIcon selectedFeedbackIcon = null;
            for (FeedbackIcon feedbackIcon : feedbackIcons) {
                if (feedbackIcon.isSelected()) {
                    selectedFeedbackIcon = feedbackIcon;
                    break;
                }
            }

            if (selectedFeedbackIcon != null) {
                presenter.addRating(selectedFeedbackIcon.getValue());
                feedbackAlert.dismiss();
                onBackPressed();
            }
        });

        // Set before showing, so the onBackPressed call from Cancel or Submit finishes instead of
        // reopening the dialog.
        shouldShowFeedbackView = false;
        feedbackAlert.show();
    }

    @Override
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showArticleNotFoundError() {
        // Hide article layout if it is showing
        articleScrollView.setVisibility(View.GONE);

        // Show error
        noResultsTextView.setText(getString(R.string.mde_no_article_results));
        noResultsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArticleNotFoundError() {
        noResultsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddingBookmarkSuccess() {
    }

    @Override
    public void showAddingBookmarkError() {
    }

    @Override
    public void showRemovingBookmarkSuccess() {
    }

    @Override
    public void showRemovingBookmarkError() {
    }

    @Override
    public void showAddingLikeSuccess() {
    }

    @Override
    public void showAddingLikeError() {
    }

    @Override
    public void showRemovingLikeSuccess() {
    }

    @Override
    public void showRemovingLikeError() {
    }

    @Override
    public void showNoNetworkAvailableError() {
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJsString(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    // Removes scripts, inline event handlers and javascript: URLs from article content
    private static void removeScripts(Document document) {
        document.select("script").remove();
        for (Element element : document.getAllElements()) {
            List<String> keys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey();
                String value = attribute.getValue().replaceAll("[\\s\\p{Cntrl}]", "").toLowerCase(Locale.ROOT);
                if (key.toLowerCase(Locale.ROOT).startsWith("on") || value.startsWith("javascript:")) {
                    keys.add(key);
                }
            }
            for (String key : keys) {
                element.removeAttr(key);
            }
        }
    }

    @Override
    public void showArticle(final ArticleViewModel articleViewModel) {
        // Show article layout
        articleScrollView.setVisibility(View.VISIBLE);

        // Get the Article Image
        if (articleViewModel.getFeaturedImageUrl() == null) {
            articleImageContainerCardView.setVisibility(View.GONE);
        } else {
            File file = mediaUtil.getFile(articleViewModel.getFeaturedImageUrl());

            // Loads the local cached file when one exists, otherwise the remote URL, with the same
            // placeholder used while loading and on error.
            Glide.with(getApplicationContext())
                    .load(file.isFile() ? file : articleViewModel.getFeaturedImageUrl())
                    .placeholder(R.drawable.bg_article_image)
                    .error(R.drawable.bg_article_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(articleImageView);

            articleImageContainerCardView.setVisibility(View.VISIBLE);
        }

        // Get the article
        articleTitleTextView.setText(articleViewModel.getTitle());
        articleCategoryTextView.setText(articleViewModel.getCategories());
        audioLayoutArticleTitleTextView.setText(articleViewModel.getTitle());
        articleGistTextView.setText(articleViewModel.getGist());
        articleSummaryTextView.setText(articleViewModel.getGist());
        audioLayoutArticleCategoryTextView.setText(articleViewModel.getCategories());
        articleDateTextView.setText(articleViewModel.getCreatedAt());
        // Only counts above 1 use the plural string: 1 or 0 minutes reads as singular, 3 as
        // plural.
        articleDurationTextView.setText(String.format(getString(articleViewModel.getReadingTimeInMinutes() > 1 ? R.string.mde_minutes_read_plural : R.string.mde_minutes_read_singular), articleViewModel.getReadingTimeInMinutes()));

        // Create a doc for html manipulation
        Document document = Jsoup.parse(articleViewModel.getContent());
        removeScripts(document);

        document.head().appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "target-densityDpi=device-dpi").attr("width", "device-width");

        document.head().appendElement("link rel=\"stylesheet\" href=\"article.css\"");
        document.head().appendElement("script src=\"article.js\"");

        // Get all video tags
        Elements videoElements = document.select("video");
        // The src gets the media fragment #t=0.1, so "clip.mp4" becomes "clip.mp4#t=0.1" and the
        // element opens at 0.1 s. Passing false to jsoup removes any preload attribute. The click
        // handler receives the URL as it was before the fragment was added.
        for (final Element videoElement : videoElements) {
            final String videoUrl = videoElement.attr("src");
            final String videoTitle = videoElement.attr("title");
            videoElement.attr("src", videoUrl + "#t=0.1");
            videoElement.attr("preload", false);
            videoElement.attr("controls", "controls");
            videoElement.attr("controlslist", "nodownload");

            videoElement.attr("onClick", "onVideoClicked('" + escapeJsString(videoUrl) + "', '" + escapeJsString(videoTitle) + "')");
        }

        // Get all audio tags
        Elements audioElements = document.select("audio");
        for (final Element audioElement : audioElements) {
            // Only the file name of src is kept: a source ending in ".../audio/track.mp3" is
            // looked up as track.mp3 in the app's audios folder. If it is not there, the original
            // remote src stays.
            String audioPath = FilenameUtils.getName(audioElement.attr("src"));

            File audioFile = FileUtils.getFile(((App) getApplication()).getAudiosFolder(), audioPath);
            Timber.e("AUDIO FILE EXISTS: %s", audioFile.isFile());

            if (audioFile.isFile()) {
                audioElement.attr("src", Uri.fromFile(audioFile).toString());
            }
            audioElement.attr("controls", "controls");
            audioElement.attr("controlslist", "nodownload");
        }

        // Get all image tags
        Elements imageElements = document.select("img");
        for (final Element imageElement : imageElements) {
            // absUrl resolves against the document's base URI; with no base given to Jsoup.parse,
            // a relative src yields an empty string. The click handler receives this URL, not the
            // local file URI.
            String imageUrl = imageElement.absUrl("src");
            String imageTitle = imageElement.attr("alt");

            File imageFile = mediaUtil.getFile(imageUrl);

            if (imageFile.isFile()) {
                imageElement.attr("src", Uri.fromFile(imageFile).toString());
            }

            imageElement.attr("onClick", "onImageClicked('" + escapeJsString(imageUrl) + "', '" + escapeJsString(imageTitle) + "')");
        }


        // Every anchor gets a click handler that hands its raw href to the bridge; together with
        // shouldOverrideUrlLoading returning true, links never navigate inside the WebView.
        Elements linksElements = document.select("a");
        for (final Element linkElement : linksElements) {
            String link = linkElement.attr("href");
            Timber.e("link : " + link);
            linkElement.attr("onClick", "onLinkClicked('" + escapeJsString(link) + "')");
        }

        Timber.e("HTML: %s", document.html());

        // The asset base URL makes relative references such as article.css and article.js resolve
        // against the app's asset folder, and gives the page a file origin for local media.
        webView.loadDataWithBaseURL("file:///android_asset/", document.html(), "text/html", "UTF-8", null);

        setReadCount(articleViewModel.getReadCount());
        setLiked(articleViewModel.isLiked());

        // setBookmarked needs the options menu, so the call is posted 100 ms later. The runnable
        // reads the field assigned further down, which by then holds this article's model.
        new Handler().postDelayed(() -> {
            if (this.articleViewModel != null) {
                setBookmarked(this.articleViewModel.isBookmarked());
            }
        }, 100);

        adapter = new ArticleAdapter(this, mediaUtil, new ArticleAdapter.Callback() {
            @Override
            public void onBookmark(ArticleListItemViewModel articleListItemViewModel) {
                presenter.addBookmark();
            }

            @Override
            public void onShare(ArticleListItemViewModel articleListItemViewModel) {
                // Builds the share link as share URL plus a slug of the title: "Dry Season Tips "
                // becomes "dry-season-tips". Each single space becomes a hyphen, so two spaces
                // become two hyphens.
                UserInterfaceUtil.shareArticle(ArticleActivity.this, articleListItemViewModel.getTitle(),
                        articleListItemViewModel.getCategories(), articleListItemViewModel.getShareUrl() + "/" +
                                articleListItemViewModel.getTitle().trim().toLowerCase(Locale.ROOT).replace(" ", "-"));
            }
        });


        // Stored only after the adapter is built; onClick and the options menu read this field and
        // expect it to be set by the time the user interacts.
        this.articleViewModel = articleViewModel;
        relatedArticlesRecyclerView.setAdapter(adapter);

        List<ArticleListItemViewModel> relatedArticleListItems = Collections.emptyList();
        adapter.refill(relatedArticleListItems);

        relatedArticlesViewParent.setVisibility(relatedArticleListItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRecommendations(List<ClimateRecommendation> climateRecommendations) {
        initRecommendationsAdapter();
        if (shouldSetupAdaptationLevel()) {
            return;
        }
        List<Recommendation> recommendations = climateZoneUtil.getRecommendationList(climateRecommendations);

        // If there are no recommendations don't show the recommendations section.
        if (recommendations.isEmpty()) {
            recommendationsViewParent.setVisibility(View.GONE);
            return;
        }
        recommendationsViewParent.setVisibility(View.VISIBLE);

        // Update recommendations list
        recommendationsAdapter.submitList(recommendations);

        // Show recommendations section
        recommendationTitle.setText(R.string.recommendations);
        recommendationSubTitle.setText(R.string.recommendations_sub_title);

        // Set climate adaptation level
        String climateAndAdaptationText = getClimateAndAdaptationDisplayText(null);
        climateAdaptationZoneTextView.setText(climateAndAdaptationText);
    }

    /*
    * This should check saved adaptation level.
    * If saved level does not not exist show setup button
    * and return true else return false
    * */
    private boolean shouldSetupAdaptationLevel() {
        int adaptationLevel = prefManager.getAdaptationLevel();
        int savedAdaptationLevel;
        if (adaptationLevel < 1) {
            // Assuming that the first record in our list of
            // adaptation level is the first level.
            savedAdaptationLevel = Math.max(adaptationLevel, 1);
        } else {
            savedAdaptationLevel = adaptationLevel;
        }

        // Show How To button
        if (adaptationLevel < 1) {
            setupAdaptationLevelViewParent.setVisibility(View.VISIBLE);
            tvNoAdapterInstructions.setText(
                    getString(R.string.recommendations_no_adatation_zone_sub_title));
            tvSetItNow.setText(getString(R.string.set_it_now));

            return true;
        }
        setupAdaptationLevelViewParent.setVisibility(View.GONE);
        return false;
    }

    // Creates a fresh adapter each time, so rows from an earlier article never remain in the list.
    private void initRecommendationsAdapter() {
        scrollToTop();
        recommendationsAdapter = new RecommendationsAdapter();
        recommendedArticlesRecyclerView.setAdapter(recommendationsAdapter);

    }

    // With a record, missing zone or level ids fall back to 1; without one, both come from
    // preferences.
    private String getClimateAndAdaptationDisplayText(ClimateRecommendation climateRecommendation) {
        // climate zone
        int climateZoneId;
        int adaptationLevelId;

        if (climateRecommendation == null) {
            climateZoneId = prefManager.getClimateImpactZone();
            adaptationLevelId = prefManager.getAdaptationLevel();
        } else {
            climateZoneId = climateRecommendation.getArticleClimateZoneId() == null ? 1 : climateRecommendation.getArticleClimateZoneId();
            adaptationLevelId = climateRecommendation.getArticleAdaptationLevelId() == null ? 1 : climateRecommendation.getArticleAdaptationLevelId();
        }

        return getRecommendationString(climateZoneId, adaptationLevelId);
    }

    // Lowercases the display names and strips the words "zone" and "level", so "Zone 3" becomes
    // "3" and "Level 2" becomes "2". A zone id of -1 switches to the unknown-zone format string,
    // which receives the same two arguments.
    private String getRecommendationString(int climateZoneId, int adaptationLevelId) {
        String recommendationType = getString(R.string.recommendations_zone_text_format);
        String climate = climateZoneUtil.getClimateZoneById(climateZoneId).toLowerCase()
                .replace("zone", "").trim();
        String adaptation = climateZoneUtil.getAdaptationLevelById(adaptationLevelId)
                .toLowerCase().replace("level", "").trim();

        if (climateZoneId == -1) {
            recommendationType = getString(R.string.recommendations_zone_text_format_unknown_variant);
        }

        return String.format(recommendationType, climate, adaptation);
    }

    @Override
    public void showArticleLoadingError() {
        errorBottomSheetDialog = UserInterfaceUtil.createActionOutcomePopupDialog(this,
                getString(R.string.mde_error_loading_article),
                getString(android.R.string.ok), false,
                () -> {
                    errorBottomSheetDialog.dismiss();
                    finish();
                });

        errorBottomSheetDialog.setCancelable(false);
        errorBottomSheetDialog.setCanceledOnTouchOutside(false);
        errorBottomSheetDialog.show();
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
        if (isBookmarked) {
            menu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_bookmarked_article_detail);
        } else {
            menu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_bookmark_article_detail);
        }
    }

    @Override
    public void setLiked(boolean isLiked) {
        if (isLiked) {
            likeImageView.setImageResource(R.drawable.ic_liked);
            audioLayoutLikeImageView.setImageResource(R.drawable.ic_audio_liked);
        } else {
            likeImageView.setImageResource(R.drawable.ic_like);
            audioLayoutLikeImageView.setImageResource(R.drawable.ic_audio_like);
        }
    }

    @Override
    public void setReadCount(String readCount) {
        readCountTextView.setText(String.format(getString(readCount.equals("1") ? 
                R.string.mde_read_count_singular : R.string.mde_read_count_plural), readCount));
    }

    @Override
    public void scrollToTop() {
        articleScrollView.setScrollY(0);
    }

    @Override
    public void onClick(View view) {
        if (view == likeImageView || view == audioLayoutLikeImageView) {
            if (articleViewModel.isLiked()) {
                presenter.removeLike();
            } else {
                presenter.addLike();
            }
        } else if (view == shareImageView || view == audioLayoutShareImageView) {
            UserInterfaceUtil.shareArticle(ArticleActivity.this, articleViewModel.getTitle(),
                    articleViewModel.getCategories(), articleViewModel.getShareUrl() + "/" +
                            articleViewModel.getTitle().trim().toLowerCase(Locale.ROOT).replace(" ", "-"));
        }

        if (view == audioLayoutImageViewReadToggleItem) {
            audioLayoutImageViewListenToggleItem.setBackgroundResource(0);
            audioLayoutImageViewListenToggleItem.setColorFilter(Color.BLACK);

            audioLayoutImageViewReadToggleItem.setBackgroundResource(R.drawable.bg_listen_read_toggle_item);
            audioLayoutImageViewReadToggleItem.setColorFilter(Color.WHITE);

            readOptionLayout.performClick();
        } else if (view == audioLayoutImageViewListenToggleItem) {
            audioLayoutImageViewReadToggleItem.setBackgroundResource(0);
            audioLayoutImageViewReadToggleItem.setColorFilter(Color.BLACK);

            audioLayoutImageViewListenToggleItem.setBackgroundResource(R.drawable.bg_listen_read_toggle_item);
            audioLayoutImageViewListenToggleItem.setColorFilter(Color.WHITE);

            listenOptionLayout.performClick();
        }

        // Showing the audio layout happens on every tap; the player is only built the first time,
        // and later taps return early to keep it.
        if (view == listenOptionLayout) {
            textLinearLayout.setVisibility(View.GONE);
            audioLinearLayout.setVisibility(View.VISIBLE);

            if (audioUtil != null) {
                return;
            }

            try {
                audioUtil = new AudioUtil(this, audioSeekBar,
                        Uri.parse("https://content.example/media/posts/audio/post-audio-1538553536-9.mp3")
                        , new AudioUtil.Callback() {

                    @Override
                    public void onPlaying() {
                        audioLayoutPlayPauseImageBtn.setImageResource(R.drawable.img_pause);
                    }

                    @Override
                    public void onPaused() {
                        audioLayoutPlayPauseImageBtn.setImageResource(R.drawable.img_play);
                    }

                    @Override
                    public void onBuffering() {
                        showProgress();
                    }

                    // Playback starts by itself once the player reports ready, after hiding the
                    // progress shown while buffering.
                    @Override
                    public void onReady() {
                        hideProgress();
                        audioUtil.play();
                    }

                    @Override
                    public void onProgress(long elapsedTime, long remainingTime) {
                        audioLayoutTimeElapsedTextView.setText(HelperUtil.getFormattedDuration(ArticleActivity.this, elapsedTime));
                        audioLayoutTimeRemainingTextView.setText(HelperUtil.getFormattedDuration(ArticleActivity.this, remainingTime));
                    }

                    @Override
                    public void onCompletion() {

                    }

                    @Override
                    public void onDestroyed() {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                showErrorBottomDialog(getString(R.string.audio_error));
                return;
            }

            // These listeners replace the activity as the buttons' click handler, so from here on
            // their taps go straight to the player. Seeks move 5000 units in either direction.
            audioLayoutSeekForwardImageBtn.setOnClickListener(view1 -> audioUtil.seekForward(5000));
            audioLayoutSeekBackwardImageBtn.setOnClickListener(view1 -> audioUtil.seekBackward(5000));
            audioLayoutPlayPauseImageBtn.setOnClickListener(view1 -> {
                if (audioUtil.isAudioPlaying()) {
                    audioUtil.pause();
                } else {
                    audioUtil.play();
                }
            });
        }

        // Switches back to full text and hides the summary. Only a player that is currently
        // playing is destroyed; a paused one is kept and reused on the next listen tap.
        if (view == readFullArticleTextView || view == readOptionLayout) {
            audioLinearLayout.setVisibility(View.GONE);

            textLinearLayout.setVisibility(View.VISIBLE);
            articleSummaryLayout.setVisibility(View.GONE);
            articleDetailsTextOption.setVisibility(View.VISIBLE);

            if (audioUtil != null && audioUtil.isAudioPlaying()) {
                audioUtil.destroy();
                audioUtil = null;
            }
        }

        // If any of the buttons has been clicked, consider the user having started the article
        if (view == readFullArticleTextView || view == readOptionLayout || view == listenOptionLayout) {
            presenter.onStartedReading();
        }

        // Opens the climate map so the user can choose a zone and level; the saved values are read
        // the next time recommendations are shown.
        if (view == setupAdaptationLevelBtn) {
            startActivity(new Intent(ArticleActivity.this, ClimateMapActivity.class));
        }
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
        if (UserInterfaceUtil.isViewVisibleInScrollView(view, recommendationsDividerView)) {
            Timber.i("DIVIDER VIEW IS VISIBLE");
            if (!hasScrolledToBottom) {
                hasScrolledToBottom = true;
            }
        } else {
            Timber.i("DIVIDER VIEW IS NOT VISIBLE");
        }
    }

    // Bridge object reachable from page scripts as Android. WebView calls its annotated methods on
    // a background thread, and each one only builds an intent and starts an activity.
    public class WebviewInterface {

        Context context;

        public WebviewInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onVideoClicked(String videoUrl, String videoTitle) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_TITLE", videoTitle);
            intent.putExtra("EXTRA_VIDEO_URL", videoUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void onImageClicked(String imageUrl, String imageTitle) {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            intent.putExtra("EXTRA_IMAGE_TITLE", imageTitle);
            intent.putExtra("EXTRA_IMAGE_URL", imageUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void onLinkClicked(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    // Handles HTML5 full-screen video by replacing the activity's whole content view with a black
    // container holding the video view. It restores the saved root view when the video leaves full
    // screen.
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * One MATCH_PARENT parameter object is shared by the container and the video view, so both
         * fill the screen.
         */
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            super.onShowCustomView(view, customViewCallback);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            contentView = findViewById(R.id.activity_article);
            contentView.setVisibility(View.GONE);

            // Create a new FrameLayout which covers the entire screen
            customViewContainer = new FrameLayout(ArticleActivity.this);
            customViewContainer.setLayoutParams(layoutParameters);
            customViewContainer.setBackgroundResource(android.R.color.black);

            view.setLayoutParams(layoutParameters);

            // Add the custom view to this new view container
            customViewContainer.addView(view);
            customView = view;
            enableFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            customViewCallback = callback;

            // Show the container
            customViewContainer.setVisibility(View.VISIBLE);
            setContentView(customViewContainer);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);

            // Remove custom view from the view hierarchy
            customViewContainer.removeView(customView);
            customView = null;

            disableFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customViewContainer.setVisibility(View.GONE);

            // Notify the WebView that the custom view has been hidden
            customViewCallback.onCustomViewHidden();

            // Show the content view.
            contentView.setVisibility(View.VISIBLE);
            setContentView(contentView);
        }
    }

}
