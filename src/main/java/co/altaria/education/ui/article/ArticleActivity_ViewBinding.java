/*
 * Looks up each view of ArticleActivity's layout under a given root and assigns it straight into
 * the activity's fields. The constructor must run after the layout is inflated, and unbind must
 * run only once; between the two, the activity holds references to every bound view. The field
 * groups follow the screen: toolbar and header, read and listen options, the audio player, the
 * text and web content, the loading and empty states, and the related and recommended article
 * sections.
 */
package co.altaria.education.ui.article;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

/**
 * Binds the article screen's view fields by id, and unbind clears them again.
 */
public class ArticleActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and reset to null by unbind; null marks the bindings as cleared.
     */
    private ArticleActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set; otherwise the first lookup finds nothing and throws.
     */
    public ArticleActivity_ViewBinding(ArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root for callers that inflate the layout themselves; every id below must
     * exist under that root.
     */
    public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
        // Stored first; unbind reads it to find the fields to clear.
        this.target = target;

        // Each findRequiredViewAsType throws IllegalStateException when the id is absent under
        // source or the view is not of the given class, and the quoted field name appears in that
        // message. The first failure stops the constructor, leaving earlier fields assigned and
        // later ones untouched. The fields are written directly, so in ArticleActivity they cannot
        // be private.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.articleScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_article, "field 'articleScrollView'", NestedScrollView.class);
        target.articleLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_article, "field 'articleLayout'", LinearLayout.class);
        target.articleImageContainerCardView = Utils.findRequiredViewAsType(source, R.id.card_view_article_image_container, "field 'articleImageContainerCardView'", CardView.class);
        // Id and Java type must agree with the layout: image_view_article has to be an ImageView
        // or a subclass, or the cast check fails as soon as the screen binds.
        target.articleImageView = Utils.findRequiredViewAsType(source, R.id.image_view_article, "field 'articleImageView'", ImageView.class);
        target.articleTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_title, "field 'articleTitleTextView'", TextView.class);
        target.articleCategoryTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_category, "field 'articleCategoryTextView'", TextView.class);
        target.optionsDivider = Utils.findRequiredViewAsType(source, R.id.view_options_divider, "field 'optionsDivider'", View.class);
        target.readFullArticleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_read_full_article, "field 'readFullArticleTextView'", TextView.class);
        target.likeImageView = Utils.findRequiredViewAsType(source, R.id.image_view_like, "field 'likeImageView'", ImageView.class);
        target.readOptionLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_read_option, "field 'readOptionLayout'", LinearLayout.class);
        target.listenOptionLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_listen_option, "field 'listenOptionLayout'", LinearLayout.class);
        target.readCountTextView = Utils.findRequiredViewAsType(source, R.id.text_view_read_count, "field 'readCountTextView'", TextView.class);
        target.shareImageView = Utils.findRequiredViewAsType(source, R.id.image_view_share, "field 'shareImageView'", ImageView.class);
        // Audio player views: the field types restrict what the layout may use here, so the three
        // buttons must be ImageButtons and the seek bar a SeekBar; swapping one for a plain View
        // in the layout breaks the binding.
        target.audioLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_article_details_listen_option, "field 'audioLinearLayout'", LinearLayout.class);
        target.audioLayoutImageViewListenToggleItem = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_view_listen_toggle_item, "field 'audioLayoutImageViewListenToggleItem'", ImageView.class);
        target.audioLayoutImageViewReadToggleItem = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_view_read_toggle_item, "field 'audioLayoutImageViewReadToggleItem'", ImageView.class);
        target.audioLayoutArticleTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_layout_text_view_article, "field 'audioLayoutArticleTitleTextView'", TextView.class);
        target.audioLayoutArticleCategoryTextView = Utils.findRequiredViewAsType(source, R.id.audio_layout_text_view_category, "field 'audioLayoutArticleCategoryTextView'", TextView.class);
        target.audioLayoutTimeElapsedTextView = Utils.findRequiredViewAsType(source, R.id.audio_layout_text_view_time_elapsed, "field 'audioLayoutTimeElapsedTextView'", TextView.class);
        target.audioLayoutTimeRemainingTextView = Utils.findRequiredViewAsType(source, R.id.audio_layout_text_view_time_remaining, "field 'audioLayoutTimeRemainingTextView'", TextView.class);
        target.audioLayoutLikeImageView = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_view_like, "field 'audioLayoutLikeImageView'", ImageView.class);
        target.audioLayoutShareImageView = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_view_share, "field 'audioLayoutShareImageView'", ImageView.class);
        target.audioLayoutPlayPauseImageBtn = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_btn_play_pause, "field 'audioLayoutPlayPauseImageBtn'", ImageButton.class);
        target.audioLayoutSeekForwardImageBtn = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_btn_seek_forward, "field 'audioLayoutSeekForwardImageBtn'", ImageButton.class);
        target.audioLayoutSeekBackwardImageBtn = Utils.findRequiredViewAsType(source, R.id.audio_layout_image_btn_seek_backward, "field 'audioLayoutSeekBackwardImageBtn'", ImageButton.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_audio, "field 'audioSeekBar'", SeekBar.class);
        // Text mode views are bound together with the audio views, so both sets must exist in the
        // inflated hierarchy, whatever is visible.
        target.textLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_text, "field 'textLinearLayout'", LinearLayout.class);
        target.articleDetailsTextOption = Utils.findRequiredViewAsType(source, R.id.linear_layout_article_details_text_option, "field 'articleDetailsTextOption'", LinearLayout.class);
        target.articleSummaryLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_article_summary, "field 'articleSummaryLayout'", LinearLayout.class);
        target.articleContentLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_article_content, "field 'articleContentLayout'", LinearLayout.class);
        target.articleSummaryTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_summary, "field 'articleSummaryTextView'", TextView.class);
        target.articleGistTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_detail_gist, "field 'articleGistTextView'", TextView.class);
        target.articleDateTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_date, "field 'articleDateTextView'", TextView.class);
        target.articleDurationTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_duration, "field 'articleDurationTextView'", TextView.class);
        // Bound like the rest, so a layout variant without this WebView fails the whole binding.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // The loading and empty-result containers are RelativeLayouts; their field types must
        // change together with the layout.
        target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_no_results, "field 'noResultsLayout'", RelativeLayout.class);
        target.noResultsTextView = Utils.findRequiredViewAsType(source, R.id.text_view_no_results, "field 'noResultsTextView'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_progress, "field 'progressLayout'", RelativeLayout.class);
        // Related articles, adaptation level setup and recommendations: each section's parent
        // LinearLayout is bound as its own field alongside its children.
        target.relatedArticlesViewParent = Utils.findRequiredViewAsType(source, R.id.ll_related_articles_views_parent, "field 'relatedArticlesViewParent'", LinearLayout.class);
        target.relatedArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_related_articles, "field 'relatedArticlesRecyclerView'", RecyclerView.class);
        target.relatedArticlesDividerView = Utils.findRequiredViewAsType(source, R.id.view_related_articles_divider, "field 'relatedArticlesDividerView'", View.class);
        target.setupAdaptationLevelViewParent = Utils.findRequiredViewAsType(source, R.id.ll_setup_adaptation_level_views_parent, "field 'setupAdaptationLevelViewParent'", LinearLayout.class);
        // setupAdaptationLevelBtn is declared as a CardView, so the view under
        // card_view_set_adaptation_zone must be a CardView whatever the field name suggests.
        target.setupAdaptationLevelBtn = Utils.findRequiredViewAsType(source, R.id.card_view_set_adaptation_zone, "field 'setupAdaptationLevelBtn'", CardView.class);
        target.tvNoAdapterInstructions = Utils.findRequiredViewAsType(source, R.id.tv_no_adapter_instructions, "field 'tvNoAdapterInstructions'", TextView.class);
        target.tvSetItNow = Utils.findRequiredViewAsType(source, R.id.tv_set_it_now, "field 'tvSetItNow'", TextView.class);
        target.recommendationsViewParent = Utils.findRequiredViewAsType(source, R.id.ll_recommendations_views_parent, "field 'recommendationsViewParent'", LinearLayout.class);
        target.recommendationTitle = Utils.findRequiredViewAsType(source, R.id.recommendation_title, "field 'recommendationTitle'", TextView.class);
        target.recommendationSubTitle = Utils.findRequiredViewAsType(source, R.id.recommendation_sub_title, "field 'recommendationSubTitle'", TextView.class);
        // This RecyclerView and relatedArticlesRecyclerView are only found here; adapters and
        // layout managers are not set by this class.
        target.recommendedArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommendations, "field 'recommendedArticlesRecyclerView'", RecyclerView.class);
        target.recommendationsDividerView = Utils.findRequiredViewAsType(source, R.id.view_recommendations_divider, "field 'recommendationsDividerView'", View.class);
        // A new view field needs a matching lookup here and a matching null in unbind; without the
        // first it stays null, and without the second it keeps its view referenced after unbind.
        target.climateAdaptationZoneTextView = Utils.findRequiredViewAsType(source, R.id.text_view_climate_adaptation_level, "field 'climateAdaptationZoneTextView'", TextView.class);
    }

    /**
     * Clears in the same order the constructor binds; afterwards, any use of these fields in the
     * activity throws NullPointerException.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be reset before the views are cleared.
        ArticleActivity target = this.target;
        // A second call finds target null and throws, so unbind must run only once per binding
        // object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets this binding object stop holding the activity.
        this.target = null;

        // Nulling every field drops the activity's references to its views, so they are no longer
        // reachable through the activity.
        target.toolbar = null;
        target.articleScrollView = null;
        target.articleLayout = null;
        target.articleImageContainerCardView = null;
        target.articleImageView = null;
        target.articleTitleTextView = null;
        target.articleCategoryTextView = null;
        target.optionsDivider = null;
        target.readFullArticleTextView = null;
        target.likeImageView = null;
        target.readOptionLayout = null;
        target.listenOptionLayout = null;
        target.readCountTextView = null;
        target.shareImageView = null;
        target.audioLinearLayout = null;
        target.audioLayoutImageViewListenToggleItem = null;
        target.audioLayoutImageViewReadToggleItem = null;
        target.audioLayoutArticleTitleTextView = null;
        target.audioLayoutArticleCategoryTextView = null;
        target.audioLayoutTimeElapsedTextView = null;
        target.audioLayoutTimeRemainingTextView = null;
        target.audioLayoutLikeImageView = null;
        target.audioLayoutShareImageView = null;
        target.audioLayoutPlayPauseImageBtn = null;
        target.audioLayoutSeekForwardImageBtn = null;
        target.audioLayoutSeekBackwardImageBtn = null;
        target.audioSeekBar = null;
        target.textLinearLayout = null;
        target.articleDetailsTextOption = null;
        target.articleSummaryLayout = null;
        target.articleContentLayout = null;
        target.articleSummaryTextView = null;
        target.articleGistTextView = null;
        target.articleDateTextView = null;
        target.articleDurationTextView = null;
        target.webView = null;
        target.noResultsLayout = null;
        target.noResultsTextView = null;
        target.progressLayout = null;
        target.relatedArticlesViewParent = null;
        target.relatedArticlesRecyclerView = null;
        target.relatedArticlesDividerView = null;
        target.setupAdaptationLevelViewParent = null;
        target.setupAdaptationLevelBtn = null;
        target.tvNoAdapterInstructions = null;
        target.tvSetItNow = null;
        target.recommendationsViewParent = null;
        target.recommendationTitle = null;
        target.recommendationSubTitle = null;
        target.recommendedArticlesRecyclerView = null;
        target.recommendationsDividerView = null;
        target.climateAdaptationZoneTextView = null;
    }
}
