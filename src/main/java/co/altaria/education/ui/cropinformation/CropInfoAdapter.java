/*
 * Lists crops with their name and image and lets the user toggle crops into a selection held in
 * selectedCrops. Each tap flips the crop's membership, rebinds its row so the activated state
 * follows, and sends the callback a copy of the selection. The adapter sets no limit on the
 * selection's size; CropInfoPresenter rejects more than CROP_SELECTION_LIMIT.
 */
package co.altaria.education.ui.cropinformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;
import co.altaria.education.model.Crop;
import co.altaria.education.util.MediaUtil;
import co.altaria.education.util.UserInterfaceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CropInfoAdapter extends RecyclerView.Adapter<CropInfoAdapter.CropViewHolder> {

    public interface Callback {
        void onSelectionChanged(List<Crop> selectedCrops);
    }

    private final Context context;
    private final MediaUtil mediaUtil;
    /**
     * The list is held as passed, not copied.
     */
    private final List<Crop> crops;
    private final Callback callback;
    private final List<Crop> selectedCrops = new ArrayList<>();

    public CropInfoAdapter(Context context, MediaUtil mediaUtil, List<Crop> crops, Callback callback) {
        this.context = context;
        this.mediaUtil = mediaUtil;
        this.crops = crops;
        this.callback = callback;
    }

    /**
     * Returns a copy so callers cannot change the adapter's selection. Membership follows Crop's
     * equals.
     */
    public List<Crop> getCurrentlySelectedCrops() {
        return new ArrayList<>(selectedCrops);
    }

    @NonNull
    @Override
    public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crop_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {
        Crop crop = crops.get(position);
        holder.nameTextView.setText(crop.getName());
        // Activated mirrors the selection, so a recycled holder shows the state of the crop it is
        // bound to now.
        holder.itemView.setActivated(selectedCrops.contains(crop));

        // The placeholder is set first so a recycled row does not keep the previous crop's image
        // while the new one loads.
        holder.imageView.setImageResource(R.drawable.ic_crop_placeholder);
        String imageUrl = crop.getImageUrl();
        // The locally stored file is tried first. If there is no file, or setLocalImageWithPicasso
        // returns false, the remote URL is loaded instead.
        File file = imageUrl == null || imageUrl.isEmpty() ? null : mediaUtil.getFile(imageUrl);
        if (file == null || !UserInterfaceUtil.setLocalImageWithPicasso(file.getPath(), holder.imageView, null)) {
            UserInterfaceUtil.setImageWithPicasso(imageUrl, holder.imageView, context, null);
        }

        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the crop was not selected, so one call both deselects a
            // selected crop and shows when the crop must be added.
            if (!selectedCrops.remove(crop)) {
                selectedCrops.add(crop);
            }
            // The holder's current adapter position is used because the row may have moved since
            // it was bound.
            notifyItemChanged(holder.getAdapterPosition());
            callback.onSelectionChanged(getCurrentlySelectedCrops());
        });
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    static class CropViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;
        final ImageView imageView;

        CropViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.text_view_crop_name);
            imageView = itemView.findViewById(R.id.image_view_crop);
        }
    }
}
