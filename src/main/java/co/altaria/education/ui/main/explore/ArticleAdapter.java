/*
 * Shows a list of article rows in a RecyclerView, using the item_article layout for each row.
 * refill replaces the whole backing list and redraws everything; onBindViewHolder then reads the
 * model at each position, loads the featured image with Picasso, fills the text views and sets
 * click listeners. Tapping a card opens ArticleActivity with the article id as an extra, while
 * bookmark and share taps go to the Callback passed at construction. refill copies the given
 * elements into the adapter's own list, so later changes to the caller's list are not seen.
 */
package co.altaria.education.ui.main.explore;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.ui.article.ArticleActivity;
import co.altaria.education.util.MediaUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until refill is called.
     */
    private List<ArticleListItemViewModel> viewModels;
    private Context context;
    private MediaUtil mediaUtil;
    private Callback callback;

    public ArticleAdapter(Context context, MediaUtil mediaUtil, Callback callback) {
        this.context = context;
        this.mediaUtil = mediaUtil;
        this.callback = callback;
        viewModels = new ArrayList<>();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // position comes from the RecyclerView and stays within 0 to getItemCount() - 1.
        final ArticleListItemViewModel viewModel = viewModels.get(position);

        // A null or empty image URL hides the whole image container and cancels a pending load.
        // Holders are recycled, so the other branch must set it and the initial back to VISIBLE.
        if (viewModel.getFeaturedImageUrl() == null || viewModel.getFeaturedImageUrl().isEmpty()) {
            Picasso.get().cancelRequest(holder.articleImageView);
            holder.articleImageCardViewContainer.setVisibility(View.GONE);
        } else {
            holder.articleImageCardViewContainer.setVisibility(View.VISIBLE);
            holder.articleImageLoadingTextView.setVisibility(View.VISIBLE);
            // The first letter of the title shows while the image loads, so the title must be
            // non-empty or charAt(0) throws.
            holder.articleImageLoadingTextView.setText(String.valueOf(viewModel.getTitle().charAt(0)));
            // Placeholder and error use the same background, and the letter stays visible unless
            // the load succeeds, so a failed load looks like one still in progress.
            Picasso.get()
                    .load(viewModel.getFeaturedImageUrl())
                    .error(R.drawable.bg_article_image)
                    .placeholder(R.drawable.bg_article_image)
                    .into(holder.articleImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Only a successful load hides the letter; the container is set
                            // visible again after any earlier hide.
                            holder.articleImageLoadingTextView.setVisibility(View.GONE);
                            holder.articleImageCardViewContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }

        holder.articleTitleTextView.setText(viewModel.getTitle());
        holder.articleDateTextView.setText(viewModel.getCreatedAt());
        holder.articleGistTextView.setText(viewModel.getGist());
        holder.articleCategoryTextView.setText(viewModel.getCategories());
        // The icon is chosen on every bind so a recycled holder never keeps the previous row's
        // bookmark state.
        holder.articleBookmarkImageView.setImageResource(viewModel.isBookmarked() ? R.drawable.ic_bookmarked : R.drawable.ic_nav_bookmark);

        // Listeners are reassigned on each bind and capture this position's viewModel, so a
        // recycled holder acts on the row it currently shows.
        holder.articleCardView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("EXTRA_ARTICLE_ID", viewModel.getId());
            context.startActivity(intent);
        });

        holder.articleBookmarkImageView.setOnClickListener(view -> {
            callback.onBookmark(viewModel);
        });

        holder.articleShareImageView.setOnClickListener(view -> {
            callback.onShare(viewModel);
        });
    }

    /**
     * Clear then addAll then a full notifyDataSetChanged; no per-item change is computed, and an
     * empty list empties the display.
     */
    public void refill(List<ArticleListItemViewModel> list) {
        viewModels.clear();
        viewModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Fields are package-visible rather than private so the binding class in the same package can
     * assign them.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view_article)
        CardView articleCardView;

        @BindView(R.id.image_view_article)
        ImageView articleImageView;

        @BindView(R.id.card_view_article_image_container)
        CardView articleImageCardViewContainer;

        @BindView(R.id.text_view_article_image_loading)
        TextView articleImageLoadingTextView;

        @BindView(R.id.text_view_article_title)
        TextView articleTitleTextView;

        @BindView(R.id.text_view_article_date)
        TextView articleDateTextView;

        @BindView(R.id.text_view_article_gist)
        TextView articleGistTextView;

        @BindView(R.id.text_view_article_category)
        TextView articleCategoryTextView;

        @BindView(R.id.image_view_bookmark)
        ImageView articleBookmarkImageView;

        @BindView(R.id.image_view_share)
        ImageView articleShareImageView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per inflated row; a view missing from item_article makes this
            // call throw.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives bookmark and share taps; the adapter itself neither changes bookmark state nor
     * shares anything.
     */
    public interface Callback {

        void onBookmark(ArticleListItemViewModel viewModel);

        void onShare(ArticleListItemViewModel viewModel);
    }

}
