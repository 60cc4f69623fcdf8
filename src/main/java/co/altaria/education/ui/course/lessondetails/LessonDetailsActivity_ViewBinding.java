/*
 * Connects each view field of LessonDetailsActivity to its view in the inflated layout and later
 * clears them again. The two-argument constructor looks every id up under a root view and assigns
 * the result to the target's field, and unbind nulls the same fields so the activity stops holding
 * the views. As the ButterKnife binding class named after the activity, it is what
 * ButterKnife.bind(this) in the activity's onCreate locates and creates.
 */
package co.altaria.education.ui.course.lessondetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

import com.google.android.exoplayer2.ui.PlayerView;

public class LessonDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which also marks the binding as cleared.
   */
  private LessonDetailsActivity target;

  /**
   * Used for an activity: the window's decor view is the root searched, so the content view has to
   * be set before binding.
   */
  public LessonDetailsActivity_ViewBinding(LessonDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonDetailsActivity_ViewBinding(LessonDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent under
    // source or the view has another type, so each id here must exist in the layout with the
    // declared class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_video_view, "field 'videoViewRelativeLayout'", RelativeLayout.class);
    target.audioViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_audio_view, "field 'audioViewRelativeLayout'", RelativeLayout.class);
    target.completeQuizCardView = Utils.findRequiredViewAsType(source, R.id.card_view_complete_quiz, "field 'completeQuizCardView'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.nextPreviousButtonsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_buttons, "field 'nextPreviousButtonsRelativeLayout'", RelativeLayout.class);
    target.lessonPagesIndicatorRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_lesson_pages, "field 'lessonPagesIndicatorRecyclerView'", RecyclerView.class);
    target.previousButton = Utils.findRequiredViewAsType(source, R.id.button_previous, "field 'previousButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'nextButton'", Button.class);
    target.lessonContentTextView = Utils.findRequiredViewAsType(source, R.id.text_view_lesson_content, "field 'lessonContentTextView'", TextView.class);
    target.lessonNoTextView = Utils.findRequiredViewAsType(source, R.id.text_view_lesson_no, "field 'lessonNoTextView'", TextView.class);
    target.lessonTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_lesson_title, "field 'lessonTitleTextView'", TextView.class);
    // This id comes from co.altaria.agrilien.R, as in the field's annotation, and both must
    // name the same id.
    target.lessonCategoryTextView = Utils.findRequiredViewAsType(source, co.altaria.agrilien.R.id.text_view_article_category, "field 'lessonCategoryTextView'", TextView.class);
    target.lessonArticleDateTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_date, "field 'lessonArticleDateTextView'", TextView.class);
    target.lessonDurationTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_duration_, "field 'lessonDurationTextView'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.image_view_share, "field 'shareImageView'", ImageView.class);
    target.featuredImageView = Utils.findRequiredViewAsType(source, R.id.image_view_featured_image, "field 'featuredImageView'", ImageView.class);
    target.recommendationsParent = Utils.findRequiredViewAsType(source, R.id.ll_recommendations_views_parent, "field 'recommendationsParent'", LinearLayout.class);
    target.lessonDetails = Utils.findRequiredViewAsType(source, R.id.mainPage, "field 'lessonDetails'", RelativeLayout.class);
    target.recommendedArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommendations, "field 'recommendedArticlesRecyclerView'", RecyclerView.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.image_view_like, "field 'likeImageView'", ImageView.class);
    target.bookMarkImageView = Utils.findRequiredViewAsType(source, R.id.image_view_bookmark, "field 'bookMarkImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently, and the target is detached before its
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so a newly bound view needs a line in
    // both places.
    target.toolbar = null;
    target.videoViewRelativeLayout = null;
    target.audioViewRelativeLayout = null;
    target.completeQuizCardView = null;
    target.scrollView = null;
    target.nextPreviousButtonsRelativeLayout = null;
    target.lessonPagesIndicatorRecyclerView = null;
    target.previousButton = null;
    target.nextButton = null;
    target.lessonContentTextView = null;
    target.lessonNoTextView = null;
    target.lessonTitleTextView = null;
    target.lessonCategoryTextView = null;
    target.lessonArticleDateTextView = null;
    target.lessonDurationTextView = null;
    target.playerView = null;
    target.shareImageView = null;
    target.featuredImageView = null;
    target.recommendationsParent = null;
    target.lessonDetails = null;
    target.recommendedArticlesRecyclerView = null;
    target.likeImageView = null;
    target.bookMarkImageView = null;
  }
}
