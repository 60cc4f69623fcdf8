/*
 * Renders Recommendation rows in a RecyclerView. Lists are handed to ListAdapter, which uses the
 * DIFF callback to work out which rows were added, removed or changed.
 */
package co.altaria.education.ui.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;

/**
 * One row per recommendation, showing its text.
 */
public class RecommendationsAdapter extends ListAdapter<Recommendation, RecommendationsAdapter.ViewHolder> {

    /**
     * Both checks compare only the text, so recommendations with equal text count as the same row.
     * A changed text counts as a removal plus an insertion rather than an update. text must be
     * non-null for equals.
     */
    private static final DiffUtil.ItemCallback<Recommendation> DIFF = new DiffUtil.ItemCallback<Recommendation>() {
        @Override
        public boolean areItemsTheSame(@NonNull Recommendation oldItem, @NonNull Recommendation newItem) {
            return oldItem.text.equals(newItem.text);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Recommendation oldItem, @NonNull Recommendation newItem) {
            return oldItem.text.equals(newItem.text);
        }
    };

    public RecommendationsAdapter() {
        super(DIFF);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommendation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the row from the adapter's current list.
        holder.textView.setText(getItem(position).text);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every bind.
            textView = itemView.findViewById(R.id.text_view_recommendation);
        }
    }
}
