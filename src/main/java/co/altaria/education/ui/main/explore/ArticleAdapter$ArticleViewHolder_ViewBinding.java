/*
 * Binds the article row holder's view fields to the views found by id in an inflated item layout,
 * and clears them again on unbind. The constructor looks up ten views with Butter Knife's
 * Utils.findRequiredViewAsType, which fails when an id is missing or the view has another type,
 * naming the quoted field in its message. unbind works once; a second call throws because the
 * target reference is already null.
 */
package co.altaria.education.ui.main.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

public class ArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ArticleAdapter.ArticleViewHolder target;

  public ArticleAdapter$ArticleViewHolder_ViewBinding(ArticleAdapter.ArticleViewHolder target,
      View source) {
    // The target is stored before the lookups so unbind can later reach the same holder.
    this.target = target;

    target.articleCardView = Utils.findRequiredViewAsType(source, R.id.card_view_article, "field 'articleCardView'", CardView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.image_view_article, "field 'articleImageView'", ImageView.class);
    target.articleImageCardViewContainer = Utils.findRequiredViewAsType(source, R.id.card_view_article_image_container, "field 'articleImageCardViewContainer'", CardView.class);
    target.articleImageLoadingTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_image_loading, "field 'articleImageLoadingTextView'", TextView.class);
    target.articleTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_title, "field 'articleTitleTextView'", TextView.class);
    target.articleDateTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_date, "field 'articleDateTextView'", TextView.class);
    target.articleGistTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_gist, "field 'articleGistTextView'", TextView.class);
    target.articleCategoryTextView = Utils.findRequiredViewAsType(source, R.id.text_view_article_category, "field 'articleCategoryTextView'", TextView.class);
    target.articleBookmarkImageView = Utils.findRequiredViewAsType(source, R.id.image_view_bookmark, "field 'articleBookmarkImageView'", ImageView.class);
    target.articleShareImageView = Utils.findRequiredViewAsType(source, R.id.image_view_share, "field 'articleShareImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.ArticleViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind fail fast with this
    // exception rather than silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the holder keeps no reference to
    // the views after unbinding.
    target.articleCardView = null;
    target.articleImageView = null;
    target.articleImageCardViewContainer = null;
    target.articleImageLoadingTextView = null;
    target.articleTitleTextView = null;
    target.articleDateTextView = null;
    target.articleGistTextView = null;
    target.articleCategoryTextView = null;
    target.articleBookmarkImageView = null;
    target.articleShareImageView = null;
  }
}
